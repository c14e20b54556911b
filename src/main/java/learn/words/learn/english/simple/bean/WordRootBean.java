/*
 * Models a response whose data holds a book_id and three lists, prefix, suffix and word_root. All
 * three lists use the same entry type, which has an affix, a meaning, an int word_num and a list
 * of country_code and tran pairs. The nested classes are inner classes, not static, so each
 * instance keeps a hidden reference to the object it was created from and needs one to be built: a
 * DataEntity comes from bean.new DataEntity(), and an Entity comes from dataEntity.new Entity().
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class WordRootBean {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The hidden reference to the creating WordRootBean is part of every DataEntity, so that outer
     * bean stays reachable for as long as any of its DataEntity objects is.
     */
    public class DataEntity implements Serializable {

        private String book_id;
        private List<Entity> prefix;
        private List<Entity> suffix;
        /**
         * prefix, suffix and word_root share one Entity type, so code that reads one of these
         * lists can read the others the same way.
         */
        private List<Entity> word_root;

        public String getBook_id() {
            return book_id;
        }

        public List<Entity> getPrefix() {
            return prefix;
        }

        public List<Entity> getSuffix() {
            return suffix;
        }

        public List<Entity> getWord_root() {
            return word_root;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setPrefix(List<Entity> prefix) {
            this.prefix = prefix;
        }

        public void setSuffix(List<Entity> suffix) {
            this.suffix = suffix;
        }

        public void setWord_root(List<Entity> word_root) {
            this.word_root = word_root;
        }

        public class Entity implements Serializable {

            private String affix;
            private String meaning;
            /**
             * A primitive int, so a word_num that was never set reads as 0, and nothing checks it
             * against any list length.
             */
            private int word_num;
            private List<Meaning_multi_tranEntity> meaning_multi_tran;

            public String getAffix() {
                return affix;
            }

            public String getMeaning() {
                return meaning;
            }

            public int getWord_num() {
                return word_num;
            }

            public List<Meaning_multi_tranEntity> getMeaning_multi_tran() {
                return meaning_multi_tran;
            }

            public void setAffix(String affix) {
                this.affix = affix;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public void setWord_num(int word_num) {
                this.word_num = word_num;
            }

            public void setMeaning_multi_tran(List<Meaning_multi_tranEntity> meaning_multi_tran) {
                this.meaning_multi_tran = meaning_multi_tran;
            }

            /**
             * Also an inner class, this time of Entity, so building one takes an Entity instance:
             * entity.new Meaning_multi_tranEntity().
             */
            public class Meaning_multi_tranEntity implements Serializable {

                private String country_code;
                private String tran;

                public String getCountry_code() {
                    return country_code;
                }

                public String getTran() {
                    return tran;
                }

                public void setCountry_code(String country_code) {
                    this.country_code = country_code;
                }

                public void setTran(String tran) {
                    this.tran = tran;
                }
            }
        }
    }
}
