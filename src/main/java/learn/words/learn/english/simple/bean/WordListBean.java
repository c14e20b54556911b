/*
 * Carries a response made of a numeric code, a message and a list of word entries. Each entry
 * holds an id, a frq string, a tran string, the word, and two lists of records that pair a tran
 * with a country_code. Every class here implements Serializable, and the nested classes are
 * static, so an entry can be built, stored or passed on without an outer instance. Nothing is
 * validated: fields are filled by setters or, for an entry, by its constructor, and any reference
 * that is never set stays null.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class WordListBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Getters return this list reference itself with no copy, so changes a caller makes to it show
     * up in the bean.
     */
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

    public static class DataEntity implements Serializable {

        private int id;
        private String frq;
        private String tran;
        private String word;
        private List<Multi_tranEntity> multi_tran;
        private List<Sentence_multi_tranEntity> sentence_multi_tran;

        /**
         * This is the only constructor, so Java code must supply id, word and tran to create an
         * entry; frq and both lists start null until their setters run.
         */
        public DataEntity(int id, String word, String tran) {
            this.id = id;
            this.word = word;
            this.tran = tran;
        }

        public int getId() {
            return id;
        }

        public String getFrq() {
            return frq;
        }

        public String getTran() {
            return tran;
        }

        public String getWord() {
            return word;
        }

        public List<Multi_tranEntity> getMulti_tran() {
            return multi_tran;
        }

        public List<Sentence_multi_tranEntity> getSentence_multi_tran() {
            return sentence_multi_tran;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFrq(String frq) {
            this.frq = frq;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setMulti_tran(List<Multi_tranEntity> multi_tran) {
            this.multi_tran = multi_tran;
        }

        public void setSentence_multi_tran(List<Sentence_multi_tranEntity> sentence_multi_tran) {
            this.sentence_multi_tran = sentence_multi_tran;
        }

        /**
         * Prints only the word, so entries with the same word but different ids or translations
         * look alike, and a null word prints as DataEntity{word=null}.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "word=" + word +
                    '}';
        }

        /**
         * Has the same two string fields as Sentence_multi_tranEntity, but the two are separate
         * types, so a list of one cannot be assigned to a field typed with the other.
         */
        public static class Multi_tranEntity implements Serializable {

            private String tran;
            private String country_code;

            public String getTran() {
                return tran;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }
        }

        public static class Sentence_multi_tranEntity implements Serializable {

            private String tran;
            private String country_code;

            public String getTran() {
                return tran;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }
        }
    }
}
