package app.home;

import java.util.List;

import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;

    /**
     * 单词计划数据刷新任务
     */
    public final class WordDataRefreshTask implements Runnable {
        public final WordPlanFragment host;

        public WordDataRefreshTask(WordPlanFragment host) {
            this.host = host;
        }

        /**
         * Clears and rebuilds the marked words and the progress cache from the database, so
         * removed entries disappear. It then reloads the plans and sends message 1. Unlike the
         * loader, it can leave dailyPlans null.
         */
        @Override
        public final void run() {
            WordPlanFragment fragment = host;
            fragment.markedWords.clear();
            fragment.localBooks = fragment.localBookDao.getAllData();
            if (fragment.localBooks != null) {
                for (int i = 0; i < fragment.localBooks.size(); i++) {
                    fragment.markedWords.add(fragment.localBooks.get(i).getWord());
                }
            }

            fragment.cache.clear();
            List<WordProgress> list = DBManager.getInstance(fragment.getContext()).getWordCountList();
            if (list != null) {
                for (WordProgress word : list) {
                    fragment.cache.put(word.getWord(), word);
                }
            }
            fragment.dailyPlans = DBManager.getInstance(fragment.getContext()).selectPlan(fragment.bookId);
            fragment.handler.sendEmptyMessage(1);
        }
    }
