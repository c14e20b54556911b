/*
 * Turns typing in the book search field into dictionary lookups. Each inserted character is
 * appended to the activity's pendingTitle. Every non-blank character sends the whole title,
 * lowercased, with the activity's language2 to DictApi's search endpoint through Retrofit. A
 * newline or a space resets pendingTitle instead of searching. The suggestion list view is hidden
 * before and during every change.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import network.DictApi;
import network.HttpClientFactory;
import learn.words.learn.english.simple.activity.CustomerBookActivity;
import learn.words.learn.english.simple.activity.SuggestionCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CustomerBookSearchWatcher implements TextWatcher {
    public final CustomerBookActivity activity;

    public CustomerBookSearchWatcher(
            CustomerBookActivity customerBookActivity) {
        this.activity = customerBookActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {
        this.activity.customerBookListView.setVisibility(View.GONE);
    }

    public final void onTextChanged(CharSequence charSequence, int i, int before, int count) {
        CustomerBookActivity activity2 = this.activity;
        activity2.customerBookListView.setVisibility(View.GONE);
        // This is the index of the last inserted character: typing "k" at position 4 gives start 4
        // and count 1, so the index is 4.
        int lastIndex = i + count + -1;
        if (lastIndex >= 0 && charSequence.length() > 0) {
            char cCharAt = charSequence.charAt(lastIndex);
            if (String.valueOf(cCharAt).equals("\n")) {
                activity2.pendingTitle = "";
                return;
            }
            activity2.pendingTitle += cCharAt;
            if (!String.valueOf(cCharAt).equals(" ")) {
                String str = activity2.pendingTitle;
                // enqueue runs the request asynchronously. SuggestionCallback receives the title
                // as typed, while the query itself uses the lowercased copy.
                androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://dict.example/wordapp/").client(HttpClientFactory.create(activity2)).addConverterFactory(GsonConverterFactory.create()), DictApi.class).search("v1/dict/search", str.toLowerCase(), activity2.language2).enqueue(new SuggestionCallback(activity2, str));
                return;
            }
            activity2.pendingTitle = "";
        }
    }
}
