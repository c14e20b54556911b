/*
 * Reply holder for a word-detail request: code, msg and one WordLocalBean as data, with no logic.
 */
package learn.words.learn.english.simple.bean;

/**
 * 单词详情接口: the reply of the word-detail requests, whose data is one word in the same shape as
 * the stored word data.
 */
public class WordBean {

    private int code;
    private String msg;
    /**
     * Null until set; callers reading the word must expect that.
     */
    private WordLocalBean data;

    public int getCode() {
        return code;
    }

    public WordLocalBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(WordLocalBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
