/*
 * Holds a personal word book's id, name, picture, total word count and a free-form data string as
 * plain mutable properties, with no checks in any setter. It has no table in the schema that
 * DataBaseSingleton_Impl creates. totalCount starts at 0 and the strings start as null until set.
 */
package learn.words.learn.english.simple.database;

/**
 * 个人词库
 */

public class CustomerWordBook {
    private String data;
    private String book_id;
    private String name;
    private String picture;
    private int totalCount;

    public String getBook_id() {
        return book_id;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
