/*
 * Value class for one stored word row. Its equals and hashCode cover all three fields, so two Word
 * objects built from the same row compare equal.
 */
package learn.words.learn.english.simple.database;

/**
 * One row of a book's word table in DBManager: _id, the word, and data (the word's JSON, read as
 * WordLocalBean). Fields stay 0 or null until set.
 */
public class Word {
    private int id;
    private String word;
    private String data;

    public Word() {
    }

    public Word(int id, String word, String data) {
        this.id = id;
        this.word = word;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Rows are equal when id, word and data are: the Anki re-import (HomeFragment.importAnkiDeck)
     * looks the stored rows up among the new ones with contains() to keep what was learned of them.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Word)) {
            return false;
        }
        Word other = (Word) o;
        // Objects.equals counts two null words, or two null data strings, as equal. A row
        // differing only in data is a different Word.
        return id == other.id && java.util.Objects.equals(word, other.word) && java.util.Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, so equal Words land in the same bucket of
        // a HashSet or HashMap.
        return java.util.Objects.hash(id, word, data);
    }
}
