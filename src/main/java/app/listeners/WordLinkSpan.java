/*
 * A clickable span that opens the word's bubble when tapped and drops the default link underline.
 * A tap does nothing if the span's text contains any of the given keywords.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class WordLinkSpan extends ClickableSpan {
   public final WordDetailActivity activity;
   public final List keywords;
   public final String text;
   public final String word;

   public WordLinkSpan(
      WordDetailActivity activity, 
      List keywords,
      String text,
      String word
   ) {
      super();
      this.activity = activity;
      this.keywords = keywords;
      this.text = text;
      this.word = word;
   }

   @Override
   public final void onClick(View v) {
      // This is a substring test, not a whole-word match: one keyword found anywhere in the text
      // suppresses the bubble, while an empty keyword list lets every tap through.
      Iterator it = keywords.iterator();
      while (it.hasNext()) {
         String keyword = (String) it.next();
         if (text.contains(keyword)) {
            return;
         }
      }
      WordDetailActivity.showBubble(activity, word);
   }

   @Override
   public final void updateDrawState(TextPaint ds) {
      ds.setUnderlineText(false);
   }
}
