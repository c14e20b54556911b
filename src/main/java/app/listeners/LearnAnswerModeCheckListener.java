/*
 * Makes the third learn-mode radio exclusive: checking it unchecks the other two and stores mode 2
 * in the activity and under LEARN_MODE.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnAnswerModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public LearnAnswerModeCheckListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so the setChecked(false) calls made by the other radios'
        // listeners do nothing here.
        if (isChecked) {
            activity.modeRadio.setChecked(false);
            activity.modeRadioSecond.setChecked(false);
            activity.learnMode = 2;
            DianduPrefs.putInt(2, activity, "LEARN_MODE");
        }
    }
}
