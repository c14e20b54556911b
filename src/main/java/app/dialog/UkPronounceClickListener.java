/*
 * On click, plays the sheet's current word with type 0, reading the word from localWord, which
 * must therefore be non-null.
 */
package app.dialog;

import android.view.View;

public final class UkPronounceClickListener implements View.OnClickListener {
    public final WordDetailSheet owner;

    public UkPronounceClickListener(WordDetailSheet wordSheetDialog) {
        owner = wordSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.playWord(0, this.owner.localWord.getWord());
    }
}
