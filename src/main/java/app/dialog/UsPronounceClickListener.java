/*
 * On click, plays the sheet's current word with type 1, reading the word from localWord, which
 * must therefore be non-null.
 */
package app.dialog;

import android.view.View;

public final class UsPronounceClickListener implements View.OnClickListener {
    public final WordDetailSheet owner;

    public UsPronounceClickListener(WordDetailSheet wordSheetDialog) {
        owner = wordSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.playWord(1, this.owner.localWord.getWord());
    }
}
