/*
 * Holds one daily plan entry, a day number, a progress value and whether the plan is set, with
 * plain getters and setters that do no checking.
 */
package learn.words.learn.english.simple.database;

//每日计划
public class TablePlan {
    private int day;
    private int progress;
    private boolean isSet;

    public TablePlan() {
    }

    public int getDay() {
        return day;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSet(boolean set) {
        isSet = set;
    }

    /**
     * Fills all three fields at once, as an alternative to the no-argument constructor followed by
     * setters.
     */
    public TablePlan(int day, int progress, boolean isSet) {
        this.day = day;
        this.progress = progress;
        this.isSet = isSet;
    }
}
