/*
 * Carries one user's account, gold, experience, level and two schoolmate account strings as plain
 * fields with unchecked getters and setters; the no-argument constructor leaves strings null and
 * numbers zero.
 */
package learn.words.learn.english.simple.database;

//用户信息
public class UserInfo {
    /**
     * UserInfoDao_Impl uses this value as the key for lookup, update and delete.
     */
    private String account;//帐号
    private int gold;//金币
    private int exp;//经验
    private int level;//等级
    private String schoolmate;//我的学伴账号
    private String nowSchoolmate;//当前学伴账号

    public UserInfo(){}
    public String getAccount() {
        return account;
    }

    public int getExp() {
        return exp;
    }

    public int getGold() {
        return gold;
    }

    public int getLevel() {
        return level;
    }

    public String getNowSchoolmate() {
        return nowSchoolmate;
    }

    public String getSchoolmate() {
        return schoolmate;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNowSchoolmate(String nowSchoolmate) {
        this.nowSchoolmate = nowSchoolmate;
    }

    public void setSchoolmate(String schoolmate) {
        this.schoolmate = schoolmate;
    }
}
