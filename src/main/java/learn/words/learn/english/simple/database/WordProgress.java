/*
 * Plain holder of a word and its answer count.
 */
package learn.words.learn.english.simple.database;

import java.io.Serializable;

/**
 * How often a word was answered, keyed by the word (the WordProgress table of WordProgressDao_Impl
 * and DBManager's WordSpellCount). Serializable because lists of it travel in intent extras.
 */
public class WordProgress implements Serializable {
    private String word;
    /**
     * Starts at 0 until set.
     */
    private int count;

    /**
     * Without an equals override, two objects with the same word and count are still different in
     * contains().
     */
    public int getCount() {
        return count;
    }

    public String getWord() {
        return word;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
