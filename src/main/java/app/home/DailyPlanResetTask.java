/*
 * Runs on a thread started by UserDataLoadTask after that task has set the fragment's bookList and
 * savedKey, and rebuilds the home page's daily counters from them. For each book it brings the
 * stored day marker up to savedKey, resetting page and progress state when the day changed. It
 * then loads the book's plan rows and works out which plan day is due and which earlier days fall
 * on a review interval. Counts add up across books into learnedCount and reviewCount, and newCount
 * comes from the TODAY_LEARNED_WORD preference. WORD_LOADING_COMPLETE goes to uiHandler when the
 * loop finishes or breaks on a missing plan.
 */
package app.home;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.prefs.DianduPrefs;
import app.prefs.FileUtils;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * 按当天日期重置各单词书的进度，并统计今日计划单词数、复习数和已学单词数
 */
public final class DailyPlanResetTask implements Runnable {

    /**
     * The fragment is both input and output: bookList, savedKey, reviewIntervals and learnMode are
     * read, while the counters, dailyPlans and pendingDays are written.
     */
    public final HomeFragment fragment;

    public DailyPlanResetTask(HomeFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public final void run() {
        // The counters are zeroed first because each book below adds to them rather than assigning
        // them.
        this.fragment.learnedCount = 0;
        this.fragment.reviewCount = 0;
        this.fragment.newCount = 0;
        for (int i = 0; i < this.fragment.bookList.size(); i = i + 1) {
            // 首次使用或日期变化时重置当天进度
            if (this.fragment.bookList.get(i).getDayone() == null) {
                if (this.fragment.getContext() != null) {
                    // A book that was never stamped gets today's key, a day count of 0 and the
                    // new-day flag, and its saved page goes back to 0. Progress is not touched in
                    // this branch.
                    this.fragment.bookList.get(i).setDayone(this.fragment.savedKey);
                    this.fragment.bookList.get(i).setTotalDay(0);
                    this.fragment.bookList.get(i).setNewDay(true);
                    this.fragment.bookDao.upData(this.fragment.bookList.get(i));
                    DianduPrefs.putInt(0, this.fragment.getContext(), this.fragment.bookList.get(i).getBook_id() + "page");
                }
            } else if (!this.fragment.bookList.get(i).getDayone().equals(this.fragment.savedKey)) {
                // On a day change progress goes back to 0 but totalDay is kept, so the step below
                // can move to totalDay + 1. The clock start point becomes -1 and the cached files
                // under filesDir/wordPicture are deleted.
                if (this.fragment.getContext() != null) {
                    this.fragment.bookList.get(i).setDayone(this.fragment.savedKey);
                    this.fragment.bookList.get(i).setProgress(0);
                    this.fragment.bookList.get(i).setNewDay(true);
                    this.fragment.bookDao.upData(this.fragment.bookList.get(i));
                    DianduPrefs.putInt(0, this.fragment.getContext(), this.fragment.bookList.get(i).getBook_id() + "page");
                    DianduPrefs.putLong2(this.fragment.getContext(), "DAILY_CLOCK_START_POINT" + this.fragment.bookList.get(i).getBook_id(), -1L);
                    if (this.fragment.getContext() != null) {
                        File pictureDir = new File(androidx.appcompat.widget.SharedSteps.appendPath(new StringBuilder()
                                .append(this.fragment.getContext().getFilesDir().getAbsolutePath()), File.separator, "wordPicture"));
                        if (pictureDir.exists() && pictureDir.isDirectory()) {
                            File[] listFiles = pictureDir.listFiles();
                            for (File file : listFiles) {
                                FileUtils.deleteRecursively(file);
                            }
                        }
                    }
                    // The table lookup runs on its own thread so this loop does not wait for it.
                    new Thread(new TableLookupTask(this.fragment)).start();
                }
            }
            // pendingDays is the 1-based plan day due today. A new day moves on to the next day,
            // so totalDay 3 gives 4. Otherwise it stays at totalDay, or 1 when totalDay is 0.
            if (this.fragment.bookList.get(i).isNewDay()) {
                this.fragment.pendingDays = this.fragment.bookList.get(i).getTotalDay() + 1;
            } else if (this.fragment.bookList.get(i).getTotalDay() != 0) {
                this.fragment.pendingDays = this.fragment.bookList.get(i).getTotalDay();
            } else {
                this.fragment.pendingDays = 1;
            }
            // The shared lists are emptied for each book, and dailyPlans is then replaced by that
            // book's own plan rows.
            List<DailyPlan> list = this.fragment.dailyPlans;
            if (list != null) {
                list.clear();
            }
            ArrayList<Integer> arrayList = this.fragment.logItems;
            if (arrayList != null) {
                arrayList.clear();
            }
            // With no context the task ends here, and no completion message is sent.
            if (this.fragment.getContext() == null) {
                return;
            }
            List<DailyPlan> selectPlan = DBManager.getInstance(this.fragment.getContext()).selectPlan(this.fragment.bookList.get(i).getBook_id());
            this.fragment.dailyPlans = selectPlan;
            // With no plan rows, the book's daily mission is counted as learned, the book is
            // downloaded, and the loop stops, so later books are not counted.
            if (selectPlan == null) {
                int learnedCount = this.fragment.learnedCount;
                HomeFragment bookListFragment = this.fragment;
                bookListFragment.learnedCount = learnedCount + bookListFragment.bookList.get(i).getWordDayMission();
                HomeFragment.downloadBook(this.fragment, this.fragment.bookList.get(i).getBook_id(), this.fragment.bookList.get(i).getOss());
                break;
            }
            int pendingDays = this.fragment.pendingDays;
            // When the due day is past the last plan row it drops by one. For example, 5 rows and
            // pendingDays 6 give 5.
            if (this.fragment.pendingDays > this.fragment.dailyPlans.size()) {
                this.fragment.pendingDays = pendingDays - 1;
            }
            this.fragment.pendingCount = 0;
            // Each interval marks day pendingDays minus interval for review when that day is 1 or
            // later. For example, pendingDays 8 with intervals 1, 2, 4, 7 and 15 gives days 7, 6,
            // 4 and 1, so pendingCount is 4.
            for (int intervalIndex = 0; intervalIndex < this.fragment.reviewIntervals.length; intervalIndex++) {
                int reviewDay = this.fragment.pendingDays - this.fragment.reviewIntervals[intervalIndex];
                if (reviewDay > 0) {
                    this.fragment.pendingCount = this.fragment.pendingCount + 1;
                    arrayList.add(Integer.valueOf(reviewDay));
                }
            }
            if (this.fragment.pendingDays - 1 < this.fragment.dailyPlans.size()) {
                // Adds the number of slash-separated ids in today's plan row. The row index is
                // pendingDays - 1 because rows are 0-based.
                this.fragment.learnedCount += this.fragment.dailyPlans.get(this.fragment.pendingDays - 1).getIds().split("/").length;
            }
            // Mode 2 counts one full day mission for each due review day. Mode 1 counts a single
            // mission when any review day is due, and other modes add nothing.
            if (this.fragment.learnMode == 2) {
                this.fragment.reviewCount += this.fragment.pendingCount * this.fragment.bookList.get(i).getWordDayMission();
            } else if (this.fragment.learnMode == 1 && this.fragment.pendingCount > 0) {
                this.fragment.reviewCount += this.fragment.bookList.get(i).getWordDayMission();
            }
            // Creates the book's <id>_plan_tab table when the database does not have it yet.
            if (!DBManager.getInstance(this.fragment.getContext()).exitDataBase(this.fragment.bookList.get(i).getBook_id() + "_plan_tab")) {
                DBManager.getInstance(this.fragment.getContext()).addTablePlan(this.fragment.bookList.get(i).getBook_id());
            }
        }
        // Splitting an empty string would still give one element, so an empty TODAY_LEARNED_WORD
        // is skipped and newCount stays 0.
        if (!DianduPrefs.getString2(this.fragment.getContext(), "TODAY_LEARNED_WORD").equals("")) {
            this.fragment.newCount = DianduPrefs.getString2(this.fragment.getContext(), "TODAY_LEARNED_WORD").split("/").length;
        }
        this.fragment.uiHandler.sendEmptyMessage(HomeFragment.WORD_LOADING_COMPLETE);
    }
}
