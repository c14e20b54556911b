/*
 * When its radio button becomes checked, it selects learning mode 0: the two other mode radios are
 * unchecked by hand, the activity's learnMode is set, and 0 is saved under LEARN_MODE. Unchecking
 * the button does nothing.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnModeZeroListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public LearnModeZeroListener(
            LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            LearnActivity learnActivity = this.activity;
            learnActivity.modeRadioSecond.setChecked(false);
            learnActivity.modeRadioThird.setChecked(false);
            learnActivity.learnMode = 0;

            DianduPrefs.putInt(0, learnActivity, "LEARN_MODE");
        }
    }
}
