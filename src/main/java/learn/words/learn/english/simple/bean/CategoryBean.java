/*
 * Reply holder for the category request: a status code, a message and a list of id/name entries.
 * It has getters and setters and no logic.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

/**
 * 词库分类接口: the library categories shown as tabs. SelectLibraryActivity adds a local entry
 * with id -1.
 */
public class CategoryBean {

    private int code;
    private String msg;
    /**
     * Null until set, for example when a reply carries no data.
     */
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
     * One category. Its int id also holds the local entry's -1.
     */
    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
