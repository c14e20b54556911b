/*
 * Groups words into a correct list and a wrong list of WordsBean, alongside ignoreList, which is a
 * single String rather than a list. All three start null, and the setters store the given
 * references as they are.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

public class DictationBean {
    private List<WordsBean> correctList;
    private String ignoreList;
    private List<WordsBean> wrongList;

    public List<WordsBean> getCorrectList() {
        return correctList;
    }

    public String getIgnoreList() {
        return ignoreList;
    }

    public List<WordsBean> getWrongList() {
        return wrongList;
    }

    public void setCorrectList(List<WordsBean> correctList) {
        this.correctList = correctList;
    }

    public void setIgnoreList(String ignoreList) {
        this.ignoreList = ignoreList;
    }

    public void setWrongList(List<WordsBean> wrongList) {
        this.wrongList = wrongList;
    }
}
