/*
 * Guards LearnActivity's word-term switch. Unchecking it is undone when audio question,
 * translation, picture, half dictation and word dictation are all off. Otherwise the state goes to
 * wordTermOn and the PRACTICE_WORD_TERM preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnPracticeWordToggle implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;

    public LearnPracticeWordToggle(LearnActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && !(this.activity.audioQuestionOn) && !(this.activity.translationOn) && !(this.activity.pictureOn) && !(this.activity.halfDictationOn) && !(this.activity.wordDictationOn)) {
            // The else branch does the same job as an early return would: a forced re-check writes
            // no field, no preference and no settingsChanged flag.
            this.activity.wordTermCheck.setChecked(true);
        } else {
            this.activity.wordTermOn = isChecked;
            //练习题显示单词的状态,并保存
            DianduPrefs.putBoolean(this.activity, "PRACTICE_WORD_TERM", isChecked);
            this.activity.settingsChanged = true;
        }
    }
}
