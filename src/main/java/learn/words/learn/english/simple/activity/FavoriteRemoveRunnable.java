/*
 * UI-thread half of removing a favorite. Once FavoriteToggleRunnable has deleted the entry on its
 * worker thread, this drops the word from favoriteWords, loads the unmarked icon into the row
 * through Glide and shows a short toast.
 */
package learn.words.learn.english.simple.activity;

import android.widget.Toast;

import learn.words.learn.english.simple.R;

public final class FavoriteRemoveRunnable implements Runnable {
                        public final FavoriteToggleRunnable runnable;

                        public FavoriteRemoveRunnable(FavoriteToggleRunnable runnable) {
                            this.runnable = runnable;
                        }

                        @Override
                        public final void run() {
                            FavoriteToggleRunnable r = this.runnable;
                            FavoriteToggleListener l = r.listener;
                            // Once the word is gone from favoriteWords, the next toggle's contains
                            // check fails and that click adds it again.
                            l.adapter.activity.favoriteWords.remove(l.word.getWord());
                            com.bumptech.glide.Glide.with(r.listener.adapter.activity).load(R.drawable.icon_xin_20_1).into(r.listener.viewHolder.favoriteIcon);
                            Toast.makeText(r.listener.adapter.activity, r.listener.adapter.activity.getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
                        }
                    }
