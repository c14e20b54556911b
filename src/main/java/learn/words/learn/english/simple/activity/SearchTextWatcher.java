/*
 * Sends a dictionary search for each text change and restores the search history when the field is
 * emptied.
 */
package learn.words.learn.english.simple.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import network.DictApi;
import network.HttpClientFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The latest text is stored on the activity so that response handlers can check whether it
        // has since been cleared.
        this.activity.query = s.toString();
        if (this.activity.query.length() > 0) {
            String query = this.activity.query;
            this.activity.getClass();
            // A new Retrofit service is built on each change. The request sends the lowercased
            // text and the activity's language code.
            DictApi dictApi = androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                    .baseUrl("https://dict-service.example/wordapp/")
                    .client(HttpClientFactory.create(this.activity))
                    .addConverterFactory(GsonConverterFactory.create()), DictApi.class);
            // The query string is captured for the callback, so the callback knows which text its
            // result belongs to.
            dictApi.search(
                    "v1/dict/search",
                    query.toLowerCase(),
                    this.activity.languageCode
            ).enqueue(new SearchResultCallback(this.activity, query));
            // While text is present, the clear button is shown and the clear-history button is
            // hidden.
            this.activity.clearButton.setVisibility(View.VISIBLE);
            this.activity.clearHistoryButton.setVisibility(View.GONE);
        } else if (this.activity.adapter != null) {
            this.activity.clearButton.setVisibility(View.GONE);
            this.activity.searchInput.requestFocus();
            this.activity.loadHistory();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
