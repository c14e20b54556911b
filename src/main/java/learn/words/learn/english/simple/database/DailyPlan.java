/*
 * Holds one day's study plan as mutable properties: the day number, the word ids, words and
 * translations each packed into a single string, a review count and a progress string. Nothing
 * here splits or checks those strings. It has no table in the DataBaseSingleton_Impl schema. day
 * and checkTimes start at 0 until set.
 */
package learn.words.learn.english.simple.database;

/**
 * 每天的单词计划
 */
public class DailyPlan {
  private int day;//第几天
  private String ids;//单词id
  private String words;//单词
  private String trans;//翻译
  private int checkTimes;//复习次数
  private String progress;//进度

  public int getCheckTimes() {
    return checkTimes;
  }

  public int getDay() {
    return day;
  }

  public String getIds() {
    return ids;
  }

  public String getProgress() {
    return progress;
  }

  public String getTrans() {
    return trans;
  }

  public String getWords() {
    return words;
  }

  public void setCheckTimes(int checkTimes) {
    this.checkTimes = checkTimes;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public void setIds(String ids) {
    this.ids = ids;
  }

  public void setProgress(String progress) {
    this.progress = progress;
  }

  public void setTrans(String trans) {
    this.trans = trans;
  }

  public void setWords(String words) {
    this.words = words;
  }
}
