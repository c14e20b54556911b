package app.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
         * Rebuilds the marked words and the progress cache from the database and swaps them in on
         * the handler's thread, so removed entries disappear. It then reloads the plans and sends
         * message 1. Unlike the loader, it can leave dailyPlans null.
         */
        @Override
        public final void run() {
            final WordPlanFragment fragment = host;
            final List<String> newMarkedWords = new ArrayList<>();
            fragment.localBooks = fragment.localBookDao.getAllData();
            if (fragment.localBooks != null) {
                for (int i = 0; i < fragment.localBooks.size(); i++) {
                    newMarkedWords.add(fragment.localBooks.get(i).getWord());
                }
            }

            final LinkedHashMap newCache = new LinkedHashMap();
            List<WordProgress> list = DBManager.getInstance(fragment.getContext()).getWordCountList();
            if (list != null) {
                for (WordProgress word : list) {
                    newCache.put(word.getWord(), word);
                }
            }
            fragment.dailyPlans = DBManager.getInstance(fragment.getContext()).selectPlan(fragment.bookId);
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.markedWords.clear();
                    fragment.markedWords.addAll(newMarkedWords);
                    fragment.cache.clear();
                    fragment.cache.putAll(newCache);
                }
            });
            fragment.handler.sendEmptyMessage(1);
        }
    }
