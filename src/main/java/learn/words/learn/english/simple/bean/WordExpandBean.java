/*
 * Holds a code and msg around one DataEntity that describes a single word in depth. It has up to
 * three affix and meaning slots (affix/affix2/affix3, meaning/meaning2/meaning3); each meaning has
 * its own translation list and each affix its own word list. It also carries syllable, structure,
 * explain and several string lists. Fields with the same numeric suffix are not linked: nothing
 * here requires that a set slot has its partners set. DataEntity declares its own
 * Affix_wordlistEntity and Multi_tranEntity, which shadow the top-level classes of the same names.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class WordExpandBean {
    private int code;
    /**
     * A single object rather than a list, and null until setData is called, so
     * getData().getMeaning() throws NullPointerException on a bean without data.
     */
    private DataEntity data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, created as bean.new DataEntity(), and Serializable. Every list
     * setter stores the given reference, so later changes to that list are visible through the
     * getters.
     */
    public class DataEntity implements Serializable {
        private String affix;
        private String affix2;
        private String affix3;
        private String combination;
        /**
         * Held as one String even though its name ends in list, unlike the List-typed fields
         * below; it is not parsed here.
         */
        private String example_list;
        private String explain;
        /**
         * Primitive int, so an unset id reads 0.
         */
        private int id;
        private String meaning;
        private String meaning2;
        private String meaning3;
        /**
         * structure also appears on each Affix_wordlistEntity entry; this word-level value is
         * independent of those.
         */
        private String structure;
        /**
         * Stored separately from syllable_meaning; no code here keeps the two in step.
         */
        private String syllable;
        private String syllable_meaning;
        /**
         * Affix strings kept as a list alongside affix, affix2 and affix3; nothing here keeps the
         * list in step with those three fields.
         */
        private List<String> affix_list;
        /**
         * Inside DataEntity the simple name Affix_wordlistEntity resolves to the nested class
         * declared below, not the top-level class in this package, so a list of top-level entries
         * cannot be set here.
         */
        private List<Affix_wordlistEntity> affix_wordlist;
        private List<Affix_wordlistEntity> affix_wordlist2;
        private List<Affix_wordlistEntity> affix_wordlist3;
        /**
         * derive_wordlist, exchange, phrase, similar and synonym are plain String lists, each
         * independent and possibly null.
         */
        private List<String> derive_wordlist;
        private List<String> exchange;
        private List<Multi_tranEntity> meaning2_multi_tran;
        private List<Multi_tranEntity> meaning3_multi_tran;
        /**
         * The element type is the nested Multi_tranEntity, so a List of the top-level
         * Multi_tranEntity cannot be passed to setMeaning_multi_tran. The same holds for
         * meaning2_multi_tran and meaning3_multi_tran.
         */
        private List<Multi_tranEntity> meaning_multi_tran;
        private List<String> phrase;
        private List<String> similar;
        private List<String> synonym;

        public String getAffix() {
            return affix;
        }

        public String getAffix2() {
            return affix2;
        }

        public String getAffix3() {
            return affix3;
        }

        public String getCombination() {
            return combination;
        }

        public String getExample_list() {
            return example_list;
        }

        public String getExplain() {
            return explain;
        }

        public int getId() {
            return id;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getMeaning2() {
            return meaning2;
        }

        public String getMeaning3() {
            return meaning3;
        }

        public String getStructure() {
            return structure;
        }

        public String getSyllable() {
            return syllable;
        }

        public String getSyllable_meaning() {
            return syllable_meaning;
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

        public List<String> getDerive_wordlist() {
            return derive_wordlist;
        }

        public List<String> getExchange() {
            return exchange;
        }

        public List<Multi_tranEntity> getMeaning2_multi_tran() {
            return meaning2_multi_tran;
        }

        public List<Multi_tranEntity> getMeaning3_multi_tran() {
            return meaning3_multi_tran;
        }

        public List<Multi_tranEntity> getMeaning_multi_tran() {
            return meaning_multi_tran;
        }

        public List<String> getPhrase() {
            return phrase;
        }

        public List<String> getSimilar() {
            return similar;
        }

        public List<String> getSynonym() {
            return synonym;
        }

        public void setAffix(String affix) {
            this.affix = affix;
        }

        public void setAffix2(String affix2) {
            this.affix2 = affix2;
        }

        public void setAffix3(String affix3) {
            this.affix3 = affix3;
        }

        public void setCombination(String combination) {
            this.combination = combination;
        }

        public void setExample_list(String example_list) {
            this.example_list = example_list;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setMeaning2(String meaning2) {
            this.meaning2 = meaning2;
        }

        public void setMeaning3(String meaning3) {
            this.meaning3 = meaning3;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public void setSyllable(String syllable) {
            this.syllable = syllable;
        }

        public void setSyllable_meaning(String syllable_meaning) {
            this.syllable_meaning = syllable_meaning;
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

        public void setDerive_wordlist(List<String> derive_wordlist) {
            this.derive_wordlist = derive_wordlist;
        }

        public void setExchange(List<String> exchange) {
            this.exchange = exchange;
        }

        public void setMeaning2_multi_tran(List<Multi_tranEntity> meaning2_multi_tran) {
            this.meaning2_multi_tran = meaning2_multi_tran;
        }

        public void setMeaning3_multi_tran(List<Multi_tranEntity> meaning3_multi_tran) {
            this.meaning3_multi_tran = meaning3_multi_tran;
        }

        public void setMeaning_multi_tran(List<Multi_tranEntity> meaning_multi_tran) {
            this.meaning_multi_tran = meaning_multi_tran;
        }

        public void setPhrase(List<String> phrase) {
            this.phrase = phrase;
        }

        public void setSimilar(List<String> similar) {
            this.similar = similar;
        }

        public void setSynonym(List<String> synonym) {
            this.synonym = synonym;
        }

        /**
         * Same three fields as the top-level Affix_wordlistEntity but a separate type, bound to a
         * DataEntity instance and created as data.new Affix_wordlistEntity(). Converting between
         * the two means copying each field.
         */
        public class Affix_wordlistEntity implements Serializable {
            private String structure;
            private String translation;
            private String word;

            public String getStructure() {
                return structure;
            }

            public String getTranslation() {
                return translation;
            }

            public String getWord() {
                return word;
            }

            public void setStructure(String structure) {
                this.structure = structure;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }

        /**
         * Mirrors the top-level Multi_tranEntity but has no toString override, so printing one
         * gives the default class-name-and-hash form rather than the country_code and tran values.
         */
        public class Multi_tranEntity implements Serializable {
            private String country_code;
            private String tran;

            public String getCountry_code() {
                return country_code;
            }

            public String getTran() {
                return tran;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }
        }
    }
}
