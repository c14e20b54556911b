/*
 * Click handler for a row's favorite icon that moves the work off the UI thread. Each click starts
 * a new Thread running FavoriteToggleRunnable, which does the database write and then posts
 * FavoriteAddRunnable or FavoriteRemoveRunnable back.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

 public final class FavoriteToggleListener implements View.OnClickListener {
                    public final LearnActivity.WordListAdapter adapter;
                    /**
                     * getWord() of this bean decides add versus remove in the runnable chain.
                     */
                    public final WordLocalBean word;
                    public final LearnActivity.WordListAdapter.WordViewHolder viewHolder;

                    public FavoriteToggleListener(
                        LearnActivity.WordListAdapter.WordViewHolder viewHolder,
                        LearnActivity.WordListAdapter adapter,
                        WordLocalBean word) {
                        // Captured variables stored as fields
                        this.adapter = adapter;
                        this.word = word;
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public final void onClick(View v) {
                        // The listener itself is handed on, so the runnables can reach the
                        // adapter, word and viewHolder captured here.
                        new Thread(new FavoriteToggleRunnable(this)).start();
                    }
                }
