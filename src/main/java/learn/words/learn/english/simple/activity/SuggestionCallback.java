/*
 * Fills the word-suggestion popup for the custom book's word input and places it near the cursor.
 * Each request carries the word it asked for, and onResponse drops the result unless that word
 * still equals the activity's pendingTitle. Only the latest typed word can therefore update the
 * list. Up to five words replace the adapter's contents, and the list view is moved next to the
 * cursor line.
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

public final class SuggestionCallback implements Callback<WordListBean> {
    public final CustomerBookActivity activity;
    public final String requestWord;

    public SuggestionCallback(CustomerBookActivity activity, String requestWord) {
        this.activity = activity;
        this.requestWord = requestWord;
    }

    @Override
    public final void onFailure(Call<WordListBean> call, Throwable throwable) {
        Log.i("request_failure", "" + throwable.getMessage());
    }

    @Override
    public final void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
        // An empty pendingTitle, or one that differs from requestWord, means the response belongs
        // to an older query, so it is dropped without touching the popup.
        if (activity.pendingTitle.equals("") || !activity.pendingTitle.equals(requestWord)) {
            return;
        }
        // A null body or a null data list ends the call without changing the popup.
        if (response.body() == null || response.body().getData() == null) {
            return;
        }
        ArrayList<String> suggestions = new ArrayList<>();
        for (WordListBean.DataEntity entity : response.body().getData()) {
            suggestions.add(entity.getWord());
            // 最多显示 5 条联想词
            if (suggestions.size() >= 5) {
                break;
            }
        }
        // With no words the popup is hidden rather than shown empty.
        if (suggestions.size() == 0) {
            activity.customerBookListView.setVisibility(View.GONE);
            return;
        }

        activity.customerBookAdapter.words.clear();
        activity.customerBookAdapter.words.addAll(suggestions);
        activity.customerBookAdapter.notifyDataSetChanged();
        // 将联想列表放到光标位置附近
        int selectionStart = activity.wordInput.getSelectionStart();
        Layout layout = activity.wordInput.getLayout();
        int line = layout.getLineForOffset(selectionStart);
        // Example: with ascent -30 and baseline 40 on the cursor line, baseline plus ascent is 10,
        // the top of that line inside the layout. The list goes 20dp right of the cursor and 20dp
        // below that top, offset by the input's own position.
        int lineBaseline = layout.getLineBaseline(line);
        int lineAscent = layout.getLineAscent(line);
        float primaryHorizontal = layout.getPrimaryHorizontal(selectionStart);
        activity.customerBookListView.setVisibility(View.VISIBLE);
        activity.customerBookListView.setTranslationX(activity.wordInput.getX() + primaryHorizontal + util.DensityUtils.dpToPx(20.0F, activity));
        activity.customerBookListView.setTranslationY(activity.wordInput.getY() + (float) (lineBaseline + lineAscent) + util.DensityUtils.dpToPx(20.0F, activity));
    }
}
