/*
 * Retrofit callback for one suggestion request, made with the fragment it asked about. On success
 * it refills the activity's word preview adapter and places the suggestion list next to the
 * cursor; on failure it hides the list. It reads and writes the activity's fields directly and
 * relies on Retrofit on Android delivering callbacks on the main thread.
 */
package learn.words.learn.english.simple.activity;

import android.text.Layout;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.DensityUtils;

/**
 * Turns the server's word list for the typed fragment into at most five suggestions shown next to
 * the cursor.
 */
public final class CustomerEditSuggestionCallback implements Callback<WordListBean> {
  public final CustomerEditActivity activity;
  /**
   * The fragment as it was when the request was sent, compared with activity.emptyText when the
   * reply comes.
   */
  public final String query;

  public CustomerEditSuggestionCallback(CustomerEditActivity activity, String query) {
    this.activity = activity;
    this.query = query;
  }

  @Override
  public final void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
    // Responses are applied only while the current fragment still equals the query this request
    // was sent for, and never for an empty fragment, so older answers are dropped.
    if (!(activity.emptyText.equals("")) && activity.emptyText.equals(query) && response.body() != null && response.body().getData() != null) {
      ArrayList<String> suggestions = new ArrayList<>();
      for (WordListBean.DataEntity entity : response.body().getData()) {
        suggestions.add(entity.getWord());
        // Stops after five words, so a longer server list is cut to its first five, in server
        // order.
        if (suggestions.size() >= 5) break;
      }

      // An empty server list hides the popup and leaves the adapter's earlier items in place.
      if (suggestions.size() == 0) {
        activity.suggestionList.setVisibility(View.GONE);
        return;
      }
      // Update adapter data
      activity.wordPreviewAdapter.items.clear();
      activity.wordPreviewAdapter.items.addAll(suggestions);
      activity.wordPreviewAdapter.notifyDataSetChanged();

      int cursorPosition = activity.wordInputEdit.getSelectionStart();
      // Find the X/Y position of the cursor
      Layout layout = activity.wordInputEdit.getLayout();
      // Layout offsets are in the EditText's own coordinates; adding the field's getX and getY
      // shifts them by the field's position in its parent.
      int line = layout.getLineForOffset(cursorPosition);
      int baseline = layout.getLineBaseline(line);
      int ascent = layout.getLineAscent(line);
      // The x position of the cursor's offset on its line, e.g. just after the last typed letter.
      float x = layout.getPrimaryHorizontal(cursorPosition);
      activity.suggestionList.setVisibility(View.VISIBLE);
      // The popup sits 20 dp right of and below the cursor; baseline plus ascent gives the top of
      // the cursor's line, because ascent is negative.
      activity.suggestionList.setTranslationX(activity.wordInputEdit.getX() + x + DensityUtils.dpToPx(20.0F, activity));
      activity.suggestionList.setTranslationY(activity.wordInputEdit.getY() + (baseline + ascent) + DensityUtils.dpToPx(20.0F, activity));
    }
  }

  @Override
  public final void onFailure(Call<WordListBean> call, Throwable t) {
    // Appending "" makes a null message log as the text "null".
    Log.i("request_failure", t.getMessage() + "");
    // On failure the popup is hidden, but the previous suggestions stay in the adapter.
    activity.suggestionList.setVisibility(View.GONE);
  }
}
