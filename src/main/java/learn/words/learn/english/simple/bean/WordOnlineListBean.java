/*
 * Wraps a response of a code, a message and one data object. That object holds a count string and
 * a list of word entries, each with an id, frq, tran, word and the two strings ukphone and
 * usphone. Unlike WordListBean, none of these classes implements Serializable, and the nesting is
 * one level deeper: the entries are reached through getData().getData().
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

public class WordOnlineListBean {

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

    public static class DataEntity {

        /**
         * count is a String and is never compared with the list size, so the two can disagree.
         */
        private String count;
        /**
         * Returned as the same reference that was set, with no empty default, so a response
         * without entries may give null here.
         */
        private List<Entity> data;

        public String getCount() {
            return count;
        }

        public List<Entity> getData() {
            return data;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setData(List<Entity> data) {
            this.data = data;
        }

        /**
         * Static, so an Entity can be created on its own; it offers both a no-argument constructor
         * and a three-argument one.
         */
        public static class Entity {

            private int id;
            private String frq;
            private String tran;
            private String word;
            private String ukphone;
            private String usphone;

            public Entity() {
            }

            public String getFrq() {
                return frq;
            }

            public int getId() {
                return id;
            }

            public String getTran() {
                return tran;
            }

            public String getUkphone() {
                return ukphone;
            }

            public String getUsphone() {
                return usphone;
            }

            public String getWord() {
                return word;
            }

            public void setFrq(String frq) {
                this.frq = frq;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public void setUkphone(String ukphone) {
                this.ukphone = ukphone;
            }

            public void setUsphone(String usphone) {
                this.usphone = usphone;
            }

            public void setWord(String word) {
                this.word = word;
            }

            /**
             * Fills only id, word and tran; frq, ukphone and usphone stay null until they are set.
             */
            public Entity(int id, String word, String tran) {
                this.id = id;
                this.word = word;
                this.tran = tran;
            }
        }
    }
}
