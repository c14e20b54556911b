/*
 * Holds one word book's settings and progress as a mutable bean, with one property per column of
 * the EnglishWordBook table that DataBaseSingleton_Impl creates. It is the type that
 * EnglishWordBookDao inserts, updates, deletes and returns. Setters accept any value. In storage,
 * book_id is the primary key and so must be non-null and unique among rows.
 */
package learn.words.learn.english.simple.database;

/**
 * 本地的单词列表
 */
public class EnglishWordBook {
    private String book_id;//单词列表的ID
    private String name;//单词列表的名称
    private String picture;//单词列表的图片
    private String dayone;//学习第一天的时间

    /**
     * Stored as an INTEGER NOT NULL column. Its accessors are isNewDay and setNewDay, not
     * getIsNewDay.
     */
    private boolean isNewDay;//是否是新的一天
    private int wordDayMission;//每天背诵的任务量

    private int totalCount;//总量
    private int totalDay;//总共要学习多少天

    /**
     * oss, ignoreList and wordHoldCount are free-form strings stored as nullable TEXT, and nothing
     * in this class parses or checks them.
     */
    private String oss;
    private String ignoreList;
    private String wordHoldCount;
    private String account;//所属用户
    private String version;//版本号

    /**
     * Starts at 0 for a new object and is stored as a non-null integer.
     */
    private int progress;// 单词列表的当前进度
    /**
     * A boolean flag stored as INTEGER NOT NULL and read through isDiction.
     */
    private boolean diction;

    public String getAccount() {
        return account;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getDayone() {
        return dayone;
    }

    public String getIgnoreList() {
        return ignoreList;
    }

    public String getName() {
        return name;
    }

    public String getOss() {
        return oss;
    }

    public String getPicture() {
        return picture;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public String getVersion() {
        return version;
    }

    public int getWordDayMission() {
        return wordDayMission;
    }

    public String getWordHoldCount() {
        return wordHoldCount;
    }

    public boolean isDiction() {
        return diction;
    }

    public boolean isNewDay() {
        return isNewDay;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setDayone(String dayone) {
        this.dayone = dayone;
    }

    public void setDiction(boolean diction) {
        this.diction = diction;
    }

    public void setIgnoreList(String ignoreList) {
        this.ignoreList = ignoreList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDay(boolean newDay) {
        isNewDay = newDay;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWordDayMission(int wordDayMission) {
        this.wordDayMission = wordDayMission;
    }

    public void setWordHoldCount(String wordHoldCount) {
        this.wordHoldCount = wordHoldCount;
    }
}
