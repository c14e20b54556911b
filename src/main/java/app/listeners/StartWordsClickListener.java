/*
 * Starts WordSingleActivity with words chosen by mode. Mode 0 passes the whole wordList. Mode 1
 * passes the current page's plan list with the activity's day and position. Any other mode passes
 * the current page's plan list with the fixed values 0 and 4.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.DailyPlanWordsActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;

/**
 * 点击开始学习
 */
public final class StartWordsClickListener implements View.OnClickListener {

    public final DailyPlanWordsActivity activity;

    public StartWordsClickListener(DailyPlanWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.mode == 0) {
            WordSingleActivity.start(activity, 0,
                    activity.wordList, 4, activity.bookId);
        } else {
            if (activity.mode == 1) {
                WordSingleActivity.start(activity, activity.planLists.get(
                        activity.currentPage), activity.day, activity.position, activity.bookId);
            } else {
                WordSingleActivity.start(activity, 0,
                        activity.planLists.get(activity.currentPage), 4, activity.bookId);
            }
        }
    }
}
