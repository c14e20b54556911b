/*
 * Checking the second learn-mode radio unchecks modeRadio and modeRadioThird, sets learnMode to 1
 * and saves 1 under LEARN_MODE.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public LearnModeCheckListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked change acts; the false events caused by other radios' setChecked(false)
        // calls pass through.
        if (isChecked) {
            activity.modeRadio.setChecked(false);
            activity.modeRadioThird.setChecked(false);
            activity.learnMode = 1;
            DianduPrefs.putInt(1, activity, "LEARN_MODE");
        }
    }
}
