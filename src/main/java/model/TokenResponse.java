/*
 * Plain holder for the reply's code and msg, filled when the JSON is read and read back through
 * the getters; until then they are 0 and null.
 */
package model;

/**
 * The reply to a word-feedback post. Only its arrival matters to the caller; the body is the
 * server's usual code and msg.
 */
public class TokenResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
