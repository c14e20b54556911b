/*
 * When its radio button becomes checked, it picks learning mode 0: reviewRadio and masterRadio are
 * unchecked by hand, and 0 is saved under LEARN_MODE, which LearnModeZeroListener also writes.
 * Unchecking does nothing.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleModeZeroListener implements CompoundButton.OnCheckedChangeListener {
    public final WordSingleActivity activity;

    public WordSingleModeZeroListener(
            WordSingleActivity wordSingleActivity) {
        this.activity = wordSingleActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            WordSingleActivity singleActivity = this.activity;
            singleActivity.reviewRadio.setChecked(false);
            singleActivity.masterRadio.setChecked(false);

            DianduPrefs.putInt(0, singleActivity, "LEARN_MODE");
        }
    }
}
