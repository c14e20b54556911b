/*
 * Pairs an int code and String msg with a list of DataEntity records that each describe one book
 * by id, grade, name, publisher, version, volume and word count. It mirrors BookListBean but has
 * grade and publisher fields in place of category, and neither it nor its entries implement
 * Serializable. Accessors only store and return fields, so the list stays shared with whoever
 * passed it to setData.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

public class LibraryBean {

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
     * Static nested, so records can be created with new LibraryBean.DataEntity() and kept after
     * the wrapper is dropped; unset String fields read as null.
     */
    public static class DataEntity {
        private String book_id;
        private String grade;
        /**
         * Kept separate from grade; no code here links the two, so setting one leaves the other
         * unchanged.
         */
        private String grade_code;
        private String name;
        private String oss;
        private String preview;
        private String publisher;
        private String shortname;  //简写
        private String version;
        private String volume;
        /**
         * Being primitive, an unset value reads as 0 and cannot be told apart from a real zero.
         */
        private int word_num; //单词数量

        public String getBook_id() {
            return book_id;
        }

        public String getGrade() {
            return grade;
        }

        public String getGrade_code() {
            return grade_code;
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

        public String getPublisher() {
            return publisher;
        }

        public String getShortname() {
            return shortname;
        }

        public String getVersion() {
            return version;
        }

        public String getVolume() {
            return volume;
        }

        public int getWord_num() {
            return word_num;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGrade_code(String grade_code) {
            this.grade_code = grade_code;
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

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWord_num(int word_num) {
            this.word_num = word_num;
        }
    }
}
