/*
 * Saves the sentence-practice switch under PRACTICE_SENTENCE. It refuses to turn the switch off
 * while every other exercise type is off, so at least one type stays enabled.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

/**
 * 句子练习设置
 */
public final class PracticeSentenceListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public PracticeSentenceListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b && !activity.termOn && !activity.translationOn && !activity.pictureOn && !activity.halfDictationOn && !activity.wordDictationOn && !activity.audioQuestionOn) {
            // 如果所有练习设置为false，则不能取消该选项
            activity.sentenceBox.setChecked(true);
        } else {
            // Turning the option on always reaches this save, whatever the other settings are.
            DianduPrefs.putBoolean(activity, "PRACTICE_SENTENCE", b);
        }

    }
}
