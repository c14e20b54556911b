/*
 * Holds a code and msg with a single DataEntity, not a list, carrying one word, its affix, a
 * meaning string and a list of per-code translations. Reading runs getData() then
 * getMeaning_multi_tran(), and each step can yield null when nothing was set.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

/**同根词
 */
public class CognateBean {
    private int code;
    private DataEntity data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class: each instance belongs to a CognateBean, so outside code must create
     * it as bean.new DataEntity().
     */
    public class DataEntity {
        private String affix;
        private String meaning;
        private List<Meaning_multi_tranEntity> meaning_multi_tran;
        private String word;

        public String getAffix() {
            return affix;
        }

        public String getMeaning() {
            return meaning;
        }

        public List<Meaning_multi_tranEntity> getMeaning_multi_tran() {
            return meaning_multi_tran;
        }

        public String getWord() {
            return word;
        }

        public void setAffix(String affix) {
            this.affix = affix;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setMeaning_multi_tran(List<Meaning_multi_tranEntity> meaning_multi_tran) {
            this.meaning_multi_tran = meaning_multi_tran;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * Inner to DataEntity, so it needs a DataEntity instance to be created. It repeats the
         * country_code and tran pair of the top-level Multi_tranEntity but is a distinct type, so
         * the two cannot be assigned to each other.
         */
        public class Meaning_multi_tranEntity {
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
