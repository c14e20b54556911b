/*
 * Saves a tapped search result into the search history preference, then opens WordSingleActivity
 * for it. History is one string of "id/word/translation" records joined by "|", stored under
 * activity.historyKey.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.WordListBean;

import app.prefs.DianduPrefs;

public final class SearchItemClickListener implements View.OnClickListener {
    public final SearchActivity.SearchAdapter adapter;
    public final WordListBean.DataEntity entry;
    public final SearchActivity.SearchAdapter.SearchViewHolder holder;

    public SearchItemClickListener(SearchActivity.SearchAdapter searchAdapter, WordListBean.DataEntity entity, SearchActivity.SearchAdapter.SearchViewHolder viewHolder) {
        this.adapter = searchAdapter;
        this.entry = entity;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = adapter.activity;
        String old = DianduPrefs.getString(activity, activity.historyKey);

        // A word already present as "/word/" is not added again, but the detail screen still
        // opens.
        if (!old.contains("/" + entry.getWord() + "/")) {
            StringBuilder new_value = new StringBuilder();
            // With nine or more items, the string is rebuilt from historyItems indexes 8 down to 0
            // rather than appended to the stored value.
            if(activity.historyItems.size()>=9){
                // 记录已满时只保留前9条
                for(int i = activity.historyItems.size();i>=0;i--){
                    if(i<9){
                        new_value.append(activity.historyItems.get(i).getId()).append("/").append(activity.historyItems.get(i).getWord()).append("/").append(activity.historyItems.get(i).getTran()).append("|");
                    }
                }
            }else{
                if(!old.equals("")){
                    new_value.append(old).append("|");
                }
            }
            // The new record takes its translation from the row's visible text. Example: stored
            // "12/apple/fruit" plus id 7 "pear" shown as "a fruit" gives "12/apple/fruit|7/pear/a
            // fruit".
            new_value.append(this.entry.getId()).append("/").append(this.entry.getWord()).append("/").append(this.holder.translationView.getText().toString());
            DianduPrefs.putString(activity, activity.historyKey, new_value.toString());
        }
        WordSingleActivity.start(activity, this.entry, 3, "");
    }
}
