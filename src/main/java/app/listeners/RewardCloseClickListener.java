/*
 * Closes RewardActivity when its close view is tapped, by finishing the activity.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.RewardActivity;

public final class RewardCloseClickListener implements View.OnClickListener {
    public final RewardActivity activity;

    public RewardCloseClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
