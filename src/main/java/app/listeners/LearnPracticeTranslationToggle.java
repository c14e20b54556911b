/*
 * Guards LearnActivity's translation switch. Unchecking it is undone when word term, audio
 * question, picture, half dictation and word dictation are all off. Otherwise the state goes to
 * translationOn and the PRACTICE_TRANSLATION preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnPracticeTranslationToggle implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;
    public LearnPracticeTranslationToggle(LearnActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && !(this.activity.wordTermOn) && !(this.activity.audioQuestionOn) && !(this.activity.pictureOn) && !(this.activity.halfDictationOn) && !(this.activity.wordDictationOn)) {
            this.activity.translationCheck.setChecked(true);
            return;
        }

        this.activity.translationOn = isChecked;
        //练习题显示翻译的状态,并保存
        DianduPrefs.putBoolean(this.activity, "PRACTICE_TRANSLATION", isChecked);
        // settingsChanged is raised only for accepted changes, never when the switch is forced
        // back on.
        this.activity.settingsChanged = true;
    }
}
