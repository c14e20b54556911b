/*
 * Mirrors the match-practice checkbox into the activity flag and saved preference and marks the
 * settings as changed. Any state is accepted, and the other toggles' guards do not count this one.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnMatchListener implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;

    public LearnMatchListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.matchOn = isChecked;
        DianduPrefs.putBoolean(activity,"PRACTICE_MATCH", isChecked);
        activity.settingsChanged = true;
    }

}
