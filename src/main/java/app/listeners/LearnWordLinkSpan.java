/*
 * A clickable span for one word inside a sentence. It keeps the activity, the list of words to
 * check, the sentence and the word, so a tap can decide whether to look the word up. It also draws
 * the link without an underline.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

import learn.words.learn.english.simple.activity.LearnActivity;

/**
 * 单词链接点击查词设置
 */

public final class LearnWordLinkSpan extends ClickableSpan {

    public final LearnActivity activity;

    public final List words;
    public final String sentence, word;

    public LearnWordLinkSpan(LearnActivity activity, List words, String sentence, String word) {
        this.activity = activity;
        this.words = words;
        this.sentence = sentence;
        this.word = word;
    }

    /**
     * A tap does nothing when the sentence contains any entry of words; only otherwise is word
     * looked up in the app.
     */
    @Override
    public final void onClick(View widget) {
        // 如果段落中的单词包含该短语，无响应
        for (String word : (List<String>) words) {
            // words is cast to List<String>, so a non-String entry throws ClassCastException when
            // the loop reaches it.
            if (sentence.contains(word)) {
                return;
            }
        }
        // 应用内查词
        LearnActivity.showWordBubble(activity, word);

    }

    /**
     * Because super is not called, both the default underline and the default link color are
     * skipped.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
