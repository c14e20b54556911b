/*
 * Shows the results of one word search in SearchActivity and starts an affix lookup for the first
 * hit. onResponse first drops any reply the user has moved past. It then copies the words into the
 * activity's pendingItems. It then either sends the affix request, which CognateCallback handles,
 * or hides the affix button. Last, it refreshes the result list's adapter or creates it. All state
 * lives in SearchActivity fields (query, searchInput, pendingItems, affixButton, adapter,
 * resultList), so this class only holds the activity and the keyword its request was sent for.
 */
package learn.words.learn.english.simple.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.List;

import learn.words.learn.english.simple.bean.WordListBean;

import app.listeners.CognateCallback;
import network.DictApi;
import network.HttpClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles the reply to one search request. A reply whose keyword no longer matches the input box
 * is dropped, so a slow reply can't replace newer results.
 */
public final class SearchResultCallback implements Callback<WordListBean> {
    public final SearchActivity activity;
    /**
     * The text this request was sent for, fixed at construction and compared with the input box
     * when the reply arrives.
     */
    public final String keyword;

    public SearchResultCallback(SearchActivity searchActivity, String keyword) {
        this.activity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    public final void onFailure(Call<WordListBean> call, Throwable t) {
        // Failures are only logged. Appending "" turns a null message into the text "null".
        Log.i("request_failure", t.getMessage() + "");
    }

    @Override
    public final void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
        SearchActivity searchActivity = this.activity;

        // An empty query means the box was cleared after the request went out, so the reply is
        // ignored.
        if (searchActivity.query.equals("")) {
            return;
        }
        // 如果搜索的不是当前输入框中的内容，则舍弃
        Editable inputText = searchActivity.searchInput.getText();
        // TextUtils.equals compares the String with the Editable by content, so a request for
        // "app" whose reply arrives after the box reads "appl" is dropped here.
        if (!TextUtils.equals(keyword, inputText)) {
            return;
        }
        // 没读到
        if (response.body() == null || response.body().getData() == null) {
            // Retrofit leaves body() null for a non-2xx reply, so a failed status or a reply
            // without data returns here and the previous results stay on screen.
            return;
        }

        List<WordListBean.DataEntity> data = response.body().getData();

        // The list is replaced rather than appended to. The adapter below is handed this same list
        // object.
        searchActivity.pendingItems.clear();
        searchActivity.pendingItems.addAll(data);

        // Affixes are looked up only for the first result, in lower case. With no results the
        // affix button is hidden instead.
        if(searchActivity.pendingItems.size()>0){
            // A new Retrofit is built for every reply. The affix request sends the lower-cased
            // word, while CognateCallback receives the word as returned.
            String firstWord = searchActivity.pendingItems.get(0).getWord();
            // 查询第一个结果的词根词缀
            androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                    .baseUrl("https://api.example/wordapp/").client(HttpClientFactory.create(searchActivity))
                    .addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                    .affixByWord("v1/engword-new-wordbean/affix-by-word", firstWord.toLowerCase()).enqueue(new CognateCallback(searchActivity,firstWord));
        }else {
            searchActivity.affixButton.setVisibility(View.GONE);
        }

        // An existing adapter is reused by swapping in the new list. An adapter is created only on
        // the first reply.
        if (searchActivity.adapter != null) {
            searchActivity.adapter.words = searchActivity.pendingItems;
            // notifyDataSetChanged redraws every row, since the whole list content has just been
            // replaced.
            searchActivity.adapter.notifyDataSetChanged();
        } else {
            // SearchAdapter is an inner class of SearchActivity, so it is created through the
            // activity instance.
            searchActivity.adapter = searchActivity.new SearchAdapter(searchActivity.pendingItems);
            searchActivity.resultList.setAdapter(searchActivity.adapter);
        }
    }
}
