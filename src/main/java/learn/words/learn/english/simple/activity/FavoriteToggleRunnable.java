/*
 * Worker-thread step of the favorite toggle. It checks whether the word's text is already in
 * favoriteWords. If not, it stamps the entry at currentPage with an add time and inserts it
 * through localWordBookDao; otherwise it deletes that entry. It then hands the view and list
 * update to the matching runnable through runOnUiThread.
 */
package learn.words.learn.english.simple.activity;

public final class FavoriteToggleRunnable implements Runnable {
                        public final FavoriteToggleListener listener;

                        public FavoriteToggleRunnable(FavoriteToggleListener runnableListener) {
                            this.listener = runnableListener;
                        }

                        @Override
                        public final void run() {
                            FavoriteToggleListener l = this.listener;
                            LearnActivity.WordListAdapter learnAdapter = l.adapter;
                            // Does nothing when currentPage is past the end of localWordBookList, so
                            // the get(currentPage) calls below stay in range.
                            if (learnAdapter.activity.currentPage < learnAdapter.activity.localWordBookList.size()) {
                                LearnActivity.WordListAdapter adapter = l.adapter;
                                // The decision uses l.word, but the add and delete below both act
                                // on the entry at currentPage.
                                if (!adapter.activity.favoriteWords.contains(l.word.getWord())) {
                                    // The time is set before insertData so the stored row carries
                                    // the moment of this click, in milliseconds since the epoch.
                                    adapter.activity.localWordBookList.get(adapter.activity.currentPage).setAddtime(System.currentTimeMillis());
                                    LearnActivity learnActivity = adapter.activity;
                                    learnActivity.localWordBookDao.insertData(learnActivity.localWordBookList.get(learnActivity.currentPage));
                                    // favoriteWords and the icon change only after insertData
                                    // returns. The hop to the UI thread is needed because Glide
                                    // and Toast touch views.
                                    adapter.activity.runOnUiThread(new FavoriteAddRunnable(this)
                                    );
                                } else {
                                    LearnActivity learnActivity = adapter.activity;
                                    learnActivity.localWordBookDao.delete(learnActivity.localWordBookList.get(learnActivity.currentPage));
                                    // Same order as the add path: the delete finishes before the
                                    // UI runnable is posted.
                                    adapter.activity.runOnUiThread(new FavoriteRemoveRunnable(this)
                                    );
                                }
                            }
                        }
                    }
