/*
 * Holds one entry of a word list, with its order, chinese text, symbol, word, a unit flag and a
 * location string, all filled through setters.
 */
package learn.words.learn.english.simple.bean;

/**
 * 单词的实体类
 */
public class WordsBean {

    private int order;//顺序
    private String chinese;
    private String symbol;//音标
    private String word;//英文
    /**
     * The getter is isUnit() and the setter is setUnit(), so bean tools see this as a property
     * named unit.
     */
    private boolean isUnit;//是否是单元
    private String location;
    public WordsBean(){

    }

    /**
     * Sets only word; order stays 0, isUnit stays false and the other strings stay null.
     */
    public WordsBean(String word) {
        this.word = word;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isUnit() {
        return isUnit;
    }

    public void setUnit(boolean unit) {
        isUnit = unit;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


}
