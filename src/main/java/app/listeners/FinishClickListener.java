/*
 * Click handler that finishes the given single-word activity, closing that screen whichever view
 * triggers it.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.WordSingleActivity;

/**
 * 关闭
 */
public final class FinishClickListener implements View.OnClickListener {
    public final WordSingleActivity activity;

    public FinishClickListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
