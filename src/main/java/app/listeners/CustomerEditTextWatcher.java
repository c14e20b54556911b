/*
 * Turns typing in CustomerEditActivity into dictionary suggestion requests. onTextChanged keeps
 * the word being typed in the activity's emptyText, which CustomerEditKeyListener also edits, and
 * for each ordinary character sends that fragment through DictApi.search with a
 * CustomerEditSuggestionCallback. A newline or space ends the word instead. The suggestion list is
 * hidden on every change, so old suggestions do not stay visible while a new request is out.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import network.DictApi;
import network.HttpClientFactory;
import learn.words.learn.english.simple.activity.CustomerEditActivity;
import learn.words.learn.english.simple.activity.CustomerEditSuggestionCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CustomerEditTextWatcher implements TextWatcher {
    public final CustomerEditActivity activity;

    public CustomerEditTextWatcher(CustomerEditActivity customerEditActivity) {
        this.activity = customerEditActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.suggestionList.setVisibility(View.GONE);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CustomerEditActivity customerEditActivity = this.activity;
        customerEditActivity.suggestionList.setVisibility(View.GONE);
        // lastIndex is the last character this change inserted; typing "c" after "ab" gives start
        // 2 and count 1, so index 2.
        int end = start + count;
        int lastIndex = end - 1;
        // An empty field, or a change at the start that inserts nothing, has no such character.
        if (lastIndex < 0 || s.length() <= 0) {
			return;
		}
        char lastChar = s.charAt(lastIndex);
        if (String.valueOf(lastChar).equals("\n")) {
            customerEditActivity.emptyText = "";
            return;
        }
        // The character is appended before the space test, so a space still ends with the fragment
        // cleared and no request sent.
        customerEditActivity.emptyText += lastChar;
        if (String.valueOf(lastChar).equals(" ")) {
            customerEditActivity.emptyText = "";
            return;
        }
        // Otherwise each keystroke searches the fragment in lower case, and CustomerEditSuggestionCallback
        // gets the original-case text.
        String str = customerEditActivity.emptyText;
        androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                .baseUrl("https://words.example/wordapp/")
                .client(HttpClientFactory.createHttpClient(customerEditActivity))
                .addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                .search("v1/dict/search", str.toLowerCase(), customerEditActivity.languageCode)
                .enqueue(new CustomerEditSuggestionCallback(customerEditActivity, str));
    }
}
