/*
 * Clickable span tied to one word that opens the learn screen's word bubble on tap and draws the
 * text without an underline.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import learn.words.learn.english.simple.activity.LearnActivity;

/**
 * 点击事件处理
 */
public final class WordClickableSpan extends ClickableSpan {
    public final LearnActivity activity;
    public final String word;

    public WordClickableSpan(LearnActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View widget) {
        LearnActivity.showWordBubble(activity, word);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Since super is not called, the default link colour is not applied either.
        ds.setUnderlineText(false);
    }
}
