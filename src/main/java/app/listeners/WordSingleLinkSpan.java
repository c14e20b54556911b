/*
 * Makes a word in WordSingleActivity's text clickable; a tap passes the word to
 * WordSingleActivity.showBubble.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleLinkSpan extends ClickableSpan {
    public final WordSingleActivity activity;
    public final String word;

    public WordSingleLinkSpan(WordSingleActivity wordSingleActivity, String str) {
        this.activity = wordSingleActivity;
        this.word = str;
    }

    @Override
    public final void onClick(View widget) {
        WordSingleActivity.showBubble(this.activity, this.word);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are both skipped and the
        // word keeps the surrounding text style.
        ds.setUnderlineText(false);
    }
}
