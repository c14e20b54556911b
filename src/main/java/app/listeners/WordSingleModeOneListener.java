/*
 * When its radio button becomes checked, it picks learning mode 1: newWordRadio and masterRadio
 * are unchecked by hand, and 1 is saved under LEARN_MODE, the same key the mode-0 listeners write.
 * Unchecking does nothing.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleModeOneListener implements CompoundButton.OnCheckedChangeListener {
    public final WordSingleActivity activity;

    public WordSingleModeOneListener(
            WordSingleActivity wordSingleActivity) {
        this.activity = wordSingleActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            WordSingleActivity singleActivity = this.activity;
            singleActivity.newWordRadio.setChecked(false);
            singleActivity.masterRadio.setChecked(false);

            DianduPrefs.putInt(1, singleActivity, "LEARN_MODE");
        }
    }
}
