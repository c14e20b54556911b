/*
 * Plain data holder for one local word-book entry: an int id, the book_id it belongs to, the word,
 * its tran text, a data string, an istop flag and an addtime long. It has only getters and
 * setters, with no validation.
 */
package learn.words.learn.english.simple.database;

public class LocalWordBook {
    /**
     * Until set, the fields keep Java defaults: 0 for id and addtime, null for the strings and
     * false for istop.
     */
    private int id;
    private String book_id;
    private String word;
    private String tran;
    private String data;
    private boolean istop;
    private long addtime;

    public long getAddtime() {
        return addtime;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getTran() {
        return tran;
    }

    public String getWord() {
        return word;
    }

    public boolean isIstop() {
        return istop;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
