/*
 * UI-thread half of adding a favorite. Once FavoriteToggleRunnable has stored the entry on its
 * worker thread, this records the word in favoriteWords, swaps the row's favorite icon through
 * Glide and shows a short toast.
 */
package learn.words.learn.english.simple.activity;

import android.widget.Toast;

import learn.words.learn.english.simple.R;

public final class FavoriteAddRunnable implements Runnable {
                        public final FavoriteToggleRunnable runnable;

                        public FavoriteAddRunnable(FavoriteToggleRunnable runnable) {
                            this.runnable = runnable;
                        }

                        @Override
                        public final void run() {
                            FavoriteToggleRunnable r = this.runnable;
                            FavoriteToggleListener l = r.listener;
                            // Once the word is in favoriteWords, the next toggle of this row finds
                            // it there and takes the remove path.
                            l.adapter.activity.favoriteWords.add(l.word.getWord());
                            com.bumptech.glide.Glide.with(r.listener.adapter.activity).load(R.drawable.icon_xin_20).into(r.listener.viewHolder.favoriteIcon);
                            Toast.makeText(r.listener.adapter.activity, r.listener.adapter.activity.getString(R.string.favorite), Toast.LENGTH_SHORT).show();
                        }
                    }
