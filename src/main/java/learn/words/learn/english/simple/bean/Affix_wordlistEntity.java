/*
 * Holds three strings, structure, translation and word, each read and written through a plain
 * getter and setter with no checks; unset fields read as null, and the class can go through Java
 * serialization.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;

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
