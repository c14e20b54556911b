/*
 * Wraps an int code and a String msg around a list of DataEntity records, each describing one book
 * by id, category, name, version, word count and a few other string fields. Callers read getData()
 * and then walk the entries. Every accessor only stores or returns its field, so nothing validates
 * the code, copies the list or guards against null.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 词库接口
 */
public class BookListBean {
    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so entries can be built and passed around on their own without a
     * BookListBean. It is Serializable while the outer class is not, so only the entries, not the
     * holder, can go through Java serialization.
     */
    public static class DataEntity implements Serializable {
        private String book_id;
        private String category;
        private String category_code;
        private String name;
        private String oss;
        private String preview;
        private String version;
        /**
         * Primitive int, so an entry whose count was never set reads as 0 rather than null.
         */
        private int word_num;

        public String getBook_id() {
            return book_id;
        }

        public String getCategory() {
            return category;
        }

        public String getCategory_code() {
            return category_code;
        }

        public String getName() {
            return name;
        }

        public String getOss() {
            return oss;
        }

        public String getPreview() {
            return preview;
        }

        public String getVersion() {
            return version;
        }

        public int getWord_num() {
            return word_num;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategory_code(String category_code) {
            this.category_code = category_code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOss(String oss) {
            this.oss = oss;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setWord_num(int word_num) {
            this.word_num = word_num;
        }
    }
}
