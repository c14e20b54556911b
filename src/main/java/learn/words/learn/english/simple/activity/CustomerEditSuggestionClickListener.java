/*
 * Click handler for one row of CustomerEditActivity's suggestion list. It hides the list and swaps
 * the fragment just typed before the cursor for the chosen word, working on the activity reached
 * through the adapter.
 */
package learn.words.learn.english.simple.activity;

import android.text.Editable;
import android.view.View;

public final class CustomerEditSuggestionClickListener implements View.OnClickListener {
  public final CustomerEditActivity.WordPreviewAdapter holder;
  public final String suggestion;

  public CustomerEditSuggestionClickListener(CustomerEditActivity.WordPreviewAdapter holder, String suggestion) {
    this.holder = holder;
    this.suggestion = suggestion;
  }

  @Override
  public final void onClick(View v) {
    holder.activity.suggestionList.setVisibility(View.GONE);

    int cursorPosition = holder.activity.wordInputEdit.getSelectionStart();
    Editable editable = holder.activity.wordInputEdit.getEditableText();
    // The typed fragment is taken to end at the cursor and to be emptyText long. For example,
    // cursor 7 and fragment "app" replace chars 4 to 7 with the suggestion.
    int start = cursorPosition - holder.activity.emptyText.length();
    int end = Math.min(cursorPosition, editable.length()); // Prevent out-of-bounds
    // Replacing through the Editable runs any text watchers on the field, which may react to the
    // changed text.
    editable.replace(start, end, suggestion);
  }
}
