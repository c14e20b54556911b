/*
 * Shows the soft keyboard for a dictation fragment's answer input whenever the attached view is
 * touched.
 */
package learn.words.learn.english.simple.activity;

import android.view.MotionEvent;
import android.view.View;

import app.prefs.KeyboardController;

public final class DictationTouchListener implements View.OnTouchListener {
    public final DictationTestActivity.DictationItemFragment fragment;

    public DictationTouchListener(DictationTestActivity.DictationItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        new KeyboardController(fragment.getActivity(), fragment.getContext(), fragment.answerInput).showKeyboard();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
