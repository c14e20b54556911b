/*
 * Click handler for one suggestion row. It hides the suggestion list, then swaps the fragment
 * typed before the cursor in wordInput for the suggestion text.
 */
package learn.words.learn.english.simple.activity;

import android.text.Editable;
import android.view.View;

public final class SuggestionClickListener implements View.OnClickListener {
    public final CustomerBookActivity.WordListAdapter holder;
    public final String text;

    public SuggestionClickListener(final CustomerBookActivity.WordListAdapter holder, final String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        holder.activity.customerBookListView.setVisibility(View.GONE);
        int cursorPos = holder.activity.wordInput.getSelectionStart();
        Editable edit = holder.activity.wordInput.getEditableText();

        // Replace the word at cursor with the suggestion
        edit.replace(cursorPos - holder.activity.pendingTitle.length(), Math.min(cursorPos, edit.length()), text);
    }
}
