/*
 * Pairs a word with a deckInfo string, both set by the only constructor. Declaring that
 * constructor leaves the class without a no-arg constructor. It can go through Java serialization.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;

public class WordDeck implements Serializable {
    private String word;
    private String deckInfo;

    public WordDeck(String word, String deckInfo ) {
        this.word = word;
        this.deckInfo = deckInfo;
    }

    public String getDeckInfo() {
        return deckInfo;
    }

    public String getWord() {
        return word;
    }

    public void setDeckInfo(String deckInfo) {
        this.deckInfo = deckInfo;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Example: word apple with a null deckInfo prints WordDeck{word='apple', deckInfo='null'}.
     */
    @Override
    public String toString() {
        return "WordDeck{"+ "word='" + word + '\'' +", deckInfo='" + deckInfo + '\'' +'}';
    }
}
