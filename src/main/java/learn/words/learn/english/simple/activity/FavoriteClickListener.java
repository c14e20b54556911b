/*
 * Click handler for a row's favourite icon. It holds the adapter, bean and view holder that
 * ToggleFavoriteTask and its done tasks read to pick add or remove and to update the same row.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

public final class FavoriteClickListener implements View.OnClickListener {
  public final WordSingleActivity.WordListAdapter activityHolder;
  public final WordLocalBean bean;
  public final WordSingleActivity.WordListAdapter.WordViewHolder viewHolder;

  public FavoriteClickListener(WordSingleActivity.WordListAdapter.WordViewHolder viewHolder, WordSingleActivity.WordListAdapter activityHolder, WordLocalBean bean) {
    this.activityHolder = activityHolder;
    this.bean = bean;
    this.viewHolder = viewHolder;
  }

  @Override
  public final void onClick(View v) {
    // Database work runs on this new thread, and UI changes come back through runOnUiThread.
    new Thread(new ToggleFavoriteTask(this)).start();
  }
}
