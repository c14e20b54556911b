/*
 * Carries a response of a code, a message and a list of entries, each pairing a word and its tran
 * with two image strings, image and image_oss. The classes have only getters, setters and default
 * constructors, and they do not implement Serializable.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

public class WordPicBean {

    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * image and image_oss are independent, so setting one never fills the other and either may
         * be null on its own.
         */
        private String image;
        private String image_oss;
        private String tran;
        private String word;

        public String getImage() {
            return image;
        }

        public String getImage_oss() {
            return image_oss;
        }

        public String getTran() {
            return tran;
        }

        public String getWord() {
            return word;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImage_oss(String image_oss) {
            this.image_oss = image_oss;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
