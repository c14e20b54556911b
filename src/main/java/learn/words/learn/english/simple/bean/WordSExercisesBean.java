/*
 * Describes one exercise item with several parts. It has a function number, a title, a list of
 * options, and the strings url, audio, result, phonetic, cognate and hint. It also has an int
 * answer and an attached WordBean holding a word's id, word, phonetic and trans. Both classes
 * implement Serializable, and only toString has logic, printing a subset of the fields one per
 * line.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class WordSExercisesBean implements Serializable {

    private int function;
    private String title;
    private List<String> option;
    private String url;
    private String audio;
    private String result;
    /**
     * This phonetic is separate from the wordBean's own phonetic field, so setting one does not
     * update the other.
     */
    private String phonetic;
    private WordBean wordBean;
    private String cognate;
    /**
     * Starts at -1 rather than Java's default of 0, so an answer that was never set differs from
     * one set to 0, and it prints as answer:-1.
     */
    private int answer = -1;
    private String hint;

    public int getAnswer() {
        return answer;
    }

    public String getAudio() {
        return audio;
    }

    public String getCognate() {
        return cognate;
    }

    public int getFunction() {
        return function;
    }

    public String getHint() {
        return hint;
    }

    public List<String> getOption() {
        return option;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public WordBean getWordBean() {
        return wordBean;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCognate(String cognate) {
        this.cognate = cognate;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWordBean(WordBean wordBean) {
        this.wordBean = wordBean;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("function:").append(function).append("\n");
        builder.append("title:").append(title).append("\n");
        builder.append("option:");
        // option must be non-null here, because the loop dereferences it and a null list throws
        // NullPointerException. Each option is followed by a newline, and the first sits on the
        // same line as the label: options a and b give option:a, a newline, b, a newline.
        for (String s : option) {
            builder.append(s).append("\n");
        }
        builder.append("url:").append(url).append("\n");
        builder.append("answer:").append(answer).append("\n");
        builder.append("audio:").append(audio).append("\n");
        builder.append("result:").append(result).append("\n");
        // phonetic, cognate, hint and wordBean are left out of this text.
        return builder.toString();
    }

    /**
     * Static nested, so a WordBean needs no outer instance; it is created with the default
     * constructor and filled by its setters.
     */
    public static class WordBean implements Serializable {

        private String word;
        private int id;
        private String phonetic;
        private String trans;

        public int getId() {
            return id;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public String getTrans() {
            return trans;
        }

        public String getWord() {
            return word;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
