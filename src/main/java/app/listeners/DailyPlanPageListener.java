/*
 * Keeps the daily plan screen's title and stored page index in step with the pager as the user
 * moves between pages.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import learn.words.learn.english.simple.activity.DailyPlanWordsActivity;

/**
 * 监听分页
 */
public final class DailyPlanPageListener implements ViewPager.OnPageChangeListener {
    public final DailyPlanWordsActivity activity;

    public DailyPlanPageListener(DailyPlanWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        DailyPlanWordsActivity act = activity;
        // Pages are zero-based, so position 2 shows "list 3"; currentPage keeps the raw zero-based
        // value.
        act.titleView.setText("list " + (position + 1));
        act.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float f, int positionOffsetPixels) {

    }
}
