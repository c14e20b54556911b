/*
 * Holds one word's full record as flat, independent fields: strings such as usphone, ukphone,
 * syllabify and definition, string lists such as phrase, synonym and sentence, and lists of
 * Multi_tranEntity and Affix_wordlistEntity records. Each field has only a plain getter and
 * setter, so setting one field never changes another. Those two element types are neither imported
 * nor nested here, so by Java's name rules they resolve to types of the same name in this package.
 * The class implements Serializable, and Java serialization of an instance also writes the
 * contents of every list it holds.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class WordLocalBean implements Serializable {
    /**
     * usphone and ukphone are separate strings, and neither is filled from the other when one is
     * missing.
     */
    private String usphone;

    private String collins;

    private String word;

    /**
     * List fields are stored and returned by reference, so a list passed to a setter stays shared
     * with the caller, and later edits on either side are seen by both.
     */
    private List<String> phrase;

    /**
     * A primitive int, so an id that was never set reads as 0 rather than null and cannot be told
     * apart from a real id of 0.
     */
    private int id;

    /**
     * frq, collins and bnc are plain strings, and this class does no parsing or range check on
     * them.
     */
    private String frq;

    private String syllabify;

    private String ukphone;

    private List<String> affix_list;

    private String structure;

    /**
     * Uses the same element type as multi_tran and the three meaning lists, so one
     * Multi_tranEntity shape serves both sentence and meaning translations.
     */
    private List<Multi_tranEntity> sentence_multi_tran;

    private String combination;

    private String syllable;

    /**
     * A single String, unlike sentence and sentence_ky, which are lists; any splitting of it is
     * left to the code that reads it.
     */
    private String example_list;

    private String image_oss;

    private List<String> synonym;

    private List<String> exchange;

    private String meaning;

    private List<String> sentence_ky;

    /**
     * affix_wordlist, affix_wordlist2 and affix_wordlist3 share one element type and sit beside
     * affix, affix2 and affix3, but nothing in this class links a list to its affix string.
     */
    private List<Affix_wordlistEntity> affix_wordlist2;

    private String bnc;

    private String tran;

    private String affix;

    /**
     * meaning, meaning2 and meaning3 are stored apart from meaning_multi_tran, meaning2_multi_tran
     * and meaning3_multi_tran, so updating a meaning string leaves its list untouched.
     */
    private String meaning3;
    private String syllable_meaning;

    /**
     * image and image_oss are two independent strings, and the setter for one leaves the other as
     * it was.
     */
    private String image;

    private List<Affix_wordlistEntity> affix_wordlist3;

    private String meaning2;
    private String affix2;
    private String definition;

    private String affix3;

    private List<Multi_tranEntity> meaning_multi_tran;
    private List<String> similar;

    private List<Affix_wordlistEntity> affix_wordlist;
    private List<Multi_tranEntity> meaning2_multi_tran;

    /**
     * derive_wordlist holds plain strings, whereas the affix word lists hold Affix_wordlistEntity
     * records.
     */
    private List<String> derive_wordlist;
    private List<Multi_tranEntity> meaning3_multi_tran;
    /**
     * explain and definition are separate strings, with no fallback from one to the other.
     */
    private String explain;
    private List<Multi_tranEntity> multi_tran;
    private List<String> sentence;


    /**
     * Getters return the stored value directly, with no copy and no default, so a reference field
     * that was never set comes back null.
     */
    public String getAffix() {
        return affix;
    }

    public String getAffix2() {
        return affix2;
    }

    public String getAffix3() {
        return affix3;
    }

    public List<String> getAffix_list() {
        return affix_list;
    }

    public List<Affix_wordlistEntity> getAffix_wordlist() {
        return affix_wordlist;
    }

    public List<Affix_wordlistEntity> getAffix_wordlist2() {
        return affix_wordlist2;
    }

    public List<Affix_wordlistEntity> getAffix_wordlist3() {
        return affix_wordlist3;
    }

    public String getBnc() {
        return bnc;
    }

    public String getCollins() {
        return collins;
    }

    public String getCombination() {
        return combination;
    }

    public String getDefinition() {
        return definition;
    }

    public List<String> getDerive_wordlist() {
        return derive_wordlist;
    }

    public String getExample_list() {
        return example_list;
    }

    public List<String> getExchange() {
        return exchange;
    }

    public String getExplain() {
        return explain;
    }

    public String getFrq() {
        return frq;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_oss() {
        return image_oss;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getMeaning2() {
        return meaning2;
    }

    public List<Multi_tranEntity> getMeaning2_multi_tran() {
        return meaning2_multi_tran;
    }

    public String getMeaning3() {
        return meaning3;
    }

    public List<Multi_tranEntity> getMeaning3_multi_tran() {
        return meaning3_multi_tran;
    }

    public List<Multi_tranEntity> getMeaning_multi_tran() {
        return meaning_multi_tran;
    }

    public List<Multi_tranEntity> getMulti_tran() {
        return multi_tran;
    }

    public List<String> getPhrase() {
        return phrase;
    }

    public List<String> getSentence() {
        return sentence;
    }

    public List<String> getSentence_ky() {
        return sentence_ky;
    }

    public List<Multi_tranEntity> getSentence_multi_tran() {
        return sentence_multi_tran;
    }

    public List<String> getSimilar() {
        return similar;
    }

    public String getStructure() {
        return structure;
    }

    public String getSyllabify() {
        return syllabify;
    }

    public String getSyllable() {
        return syllable;
    }

    public String getSyllable_meaning() {
        return syllable_meaning;
    }

    public List<String> getSynonym() {
        return synonym;
    }

    public String getTran() {
        return tran;
    }

    public String getUkphone() {
        return ukphone;
    }

    public String getUsphone() {
        return usphone;
    }

    public String getWord() {
        return word;
    }

    /**
     * Setters assign without null checks or copying, so passing null clears the field.
     */
    public void setAffix(String affix) {
        this.affix = affix;
    }

    public void setAffix2(String affix2) {
        this.affix2 = affix2;
    }

    public void setAffix3(String affix3) {
        this.affix3 = affix3;
    }

    public void setAffix_list(List<String> affix_list) {
        this.affix_list = affix_list;
    }

    public void setAffix_wordlist(List<Affix_wordlistEntity> affix_wordlist) {
        this.affix_wordlist = affix_wordlist;
    }

    public void setAffix_wordlist2(List<Affix_wordlistEntity> affix_wordlist2) {
        this.affix_wordlist2 = affix_wordlist2;
    }

    public void setAffix_wordlist3(List<Affix_wordlistEntity> affix_wordlist3) {
        this.affix_wordlist3 = affix_wordlist3;
    }

    public void setBnc(String bnc) {
        this.bnc = bnc;
    }

    public void setCollins(String collins) {
        this.collins = collins;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDerive_wordlist(List<String> derive_wordlist) {
        this.derive_wordlist = derive_wordlist;
    }

    public void setExample_list(String example_list) {
        this.example_list = example_list;
    }

    public void setExchange(List<String> exchange) {
        this.exchange = exchange;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFrq(String frq) {
        this.frq = frq;
    }

    /**
     * Accepts any int, including 0 and negatives, without checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_oss(String image_oss) {
        this.image_oss = image_oss;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setMeaning2(String meaning2) {
        this.meaning2 = meaning2;
    }

    public void setMeaning2_multi_tran(List<Multi_tranEntity> meaning2_multi_tran) {
        this.meaning2_multi_tran = meaning2_multi_tran;
    }

    public void setMeaning3(String meaning3) {
        this.meaning3 = meaning3;
    }

    public void setMeaning3_multi_tran(List<Multi_tranEntity> meaning3_multi_tran) {
        this.meaning3_multi_tran = meaning3_multi_tran;
    }

    public void setMeaning_multi_tran(List<Multi_tranEntity> meaning_multi_tran) {
        this.meaning_multi_tran = meaning_multi_tran;
    }

    public void setMulti_tran(List<Multi_tranEntity> multi_tran) {
        this.multi_tran = multi_tran;
    }

    public void setPhrase(List<String> phrase) {
        this.phrase = phrase;
    }

    public void setSentence(List<String> sentence) {
        this.sentence = sentence;
    }

    public void setSentence_ky(List<String> sentence_ky) {
        this.sentence_ky = sentence_ky;
    }

    public void setSentence_multi_tran(List<Multi_tranEntity> sentence_multi_tran) {
        this.sentence_multi_tran = sentence_multi_tran;
    }

    public void setSimilar(List<String> similar) {
        this.similar = similar;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setSyllabify(String syllabify) {
        this.syllabify = syllabify;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public void setSyllable_meaning(String syllable_meaning) {
        this.syllable_meaning = syllable_meaning;
    }

    public void setSynonym(List<String> synonym) {
        this.synonym = synonym;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    public void setUkphone(String ukphone) {
        this.ukphone = ukphone;
    }

    public void setUsphone(String usphone) {
        this.usphone = usphone;
    }

    public void setWord(String word) {
        this.word = word;
    }


    /**
     * Shows only the word, so two records for the same word print identically, and a null word
     * prints as word:null.
     */
    @Override
    public String toString() {
        return "word:" + word;
    }
}
