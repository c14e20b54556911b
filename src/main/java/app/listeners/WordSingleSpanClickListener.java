/*
 * Clickable span for WordSingleActivity that shows the bubble for its word unless its text
 * contains an entry of ignoreList. Drawing keeps the text without an underline.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleSpanClickListener extends ClickableSpan {
    public final WordSingleActivity activity;
    public final List ignoreList;
    public final String text;
    public final String word;

    public WordSingleSpanClickListener(WordSingleActivity wordSingleActivity, List ignoreList, String text, String word) {
        this.activity = wordSingleActivity;
        this.ignoreList = ignoreList;
        this.text = text;
        this.word = word;
    }

    @Override
    public final void onClick(View widget) {
        Iterator it = this.ignoreList.iterator();
        while (it.hasNext()) {
            // Matching is by substring: with ignoreList ["go"], text "going" returns here and no
            // bubble shows; an empty list lets every tap through.
            if (this.text.contains((String) it.next())) {
                return;
            }
        }
        WordSingleActivity.showBubble(this.activity, this.word);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so neither the default link color nor the underline is applied.
        textPaint.setUnderlineText(false);
    }
}
