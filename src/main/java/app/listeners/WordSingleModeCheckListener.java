/*
 * Checking this WordSingleActivity radio unchecks newWordRadio and reviewRadio and saves 2 under
 * LEARN_MODE, the key LearnActivity's listeners also write.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WordSingleActivity activity;

    public WordSingleModeCheckListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks caused by the other radios arrive as false and are ignored.
        if (isChecked) {
            activity.newWordRadio.setChecked(false);
            activity.reviewRadio.setChecked(false);
            DianduPrefs.putInt(2, activity, "LEARN_MODE");
        }
    }
}
