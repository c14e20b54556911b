/*
 * Reply holder for the version request. data wraps wordbook_version, a list of book_id and version
 * pairs, one per word book. The classes only carry values: getters and setters with no logic.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

/**
 * 版本接口: the current version of each word book, compared with a saved book's version to offer
 * an update.
 */
public class VersionBean {

    /**
     * Status code of the reply.
     */
    private int code;
    private String msg;
    private DataEntity data;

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

    public static class DataEntity {
        /**
         * Null until set, for example when the reply has no version list.
         */
        private List<Wordbook_versionEntity> wordbook_version;

        public List<Wordbook_versionEntity> getWordbook_version() {
            return wordbook_version;
        }

        public void setWordbook_version(List<Wordbook_versionEntity> wordbook_version) {
            this.wordbook_version = wordbook_version;
        }

        /**
         * One book's current version. The underscored names book_id and wordbook_version mirror
         * the reply's keys.
         */
        public static class Wordbook_versionEntity {
            private String book_id;
            /**
             * Kept as text, so whether two versions count as equal depends on how the caller
             * compares strings.
             */
            private String version;

            public String getBook_id() {
                return book_id;
            }

            public String getVersion() {
                return version;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
