/*
 * Wraps a code and msg around a list of DataEntity records. Each record holds an id, a word with
 * its structure, explain, meaning and tran strings, a list of affix strings and two lists of
 * translations. Both translation lists use the Multi_tranEntity nested in DataEntity, which
 * shadows the top-level class of the same name inside DataEntity's body. Getters return the stored
 * list references, so changes made through them show up in the bean.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;
import java.util.List;

public class RootWordListBean {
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
     * Non-static inner class, so each record needs an enclosing RootWordListBean and is made with
     * bean.new DataEntity(). id is a primitive int and reads 0 when unset.
     */
    public class DataEntity implements Serializable {
        private String explain;
        private int id;
        private String meaning;
        private String structure;
        private String tran;
        private String word;
        private List<String> affix_list;
        /**
         * Same element type as multi_tran below. Nothing here ties either list to meaning or tran,
         * so each one must be set on its own.
         */
        private List<Multi_tranEntity> meaning_multi_tran;
        private List<Multi_tranEntity> multi_tran;

        public List<String> getAffix_list() {
            return affix_list;
        }

        public String getExplain() {
            return explain;
        }

        public int getId() {
            return id;
        }

        public String getMeaning() {
            return meaning;
        }

        public List<Multi_tranEntity> getMeaning_multi_tran() {
            return meaning_multi_tran;
        }

        public List<Multi_tranEntity> getMulti_tran() {
            return multi_tran;
        }

        public String getStructure() {
            return structure;
        }

        public String getTran() {
            return tran;
        }

        public String getWord() {
            return word;

        }

        public void setAffix_list(List<String> affix_list) {
            this.affix_list = affix_list;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setMeaning_multi_tran(List<Multi_tranEntity> meaning_multi_tran) {
            this.meaning_multi_tran = meaning_multi_tran;
        }

        public void setMulti_tran(List<Multi_tranEntity> multi_tran) {
            this.multi_tran = multi_tran;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public void setWord(String word) {
            this.word = word;

        }

        /**
         * Declared inside DataEntity, so within DataEntity the simple name Multi_tranEntity means
         * this class, not the top-level one. Code outside must name it
         * RootWordListBean.DataEntity.Multi_tranEntity and create it from a DataEntity instance.
         */
        public class Multi_tranEntity {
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
