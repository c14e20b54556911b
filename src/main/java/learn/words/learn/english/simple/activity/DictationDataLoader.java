/*
 * Prepares a dictation session. run reads the book's word list, word book and daily plans into the
 * activity and fills three parallel lists on it: unused holds ids, and words and meanings hold the
 * text. It then hands over to DictationQuestionBuilder on the UI thread, which builds one fragment
 * per word and attaches the pager. 300 ms later, DictationStartTimerTask posts
 * DictationPageShowTask back to the UI thread to focus the input and, if enabled, play the current
 * word. The three lists must stay the same length, because the builder reads them at the same
 * index. With no plans or a negative listIndex, the activity is finished instead.
 */
package learn.words.learn.english.simple.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class DictationDataLoader implements Runnable {
    public final DictationTestActivity activity;

    public DictationDataLoader(DictationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // wordList holds the full stored data for the book; the builder searches it later for
        // phonetics.
        this.activity.wordList = DBManager.getInstance(this.activity).select(this.activity.bookId);
        this.activity.wordBook = this.activity.englishWordBookDao.getDataByName(this.activity.bookId);
        // ignoreList is a "/"-separated string, so "apple/pear" adds "apple" and "pear" to
        // learnedWords. A null or empty value leaves ignoreList untouched.
        if (this.activity.wordBook.getIgnoreList() != null
                && !this.activity.wordBook.getIgnoreList().equals("")) {
            this.activity.ignoreList = this.activity.wordBook.getIgnoreList();
            this.activity.learnedWords.addAll(Arrays.asList(this.activity.ignoreList.split("/")));
        }
        List<DailyPlan> selectPlan = DBManager.getInstance(this.activity).selectPlan(this.activity.bookId);
        if (selectPlan != null && this.activity.listIndex >= 0) {
            // These locals alias the activity's own lists, so every add below fills the activity
            // directly.
            ArrayList<Integer> unused = this.activity.unused;
            ArrayList<String> words = this.activity.words;
            ArrayList<String> meanings = this.activity.meanings;
            ArrayList<WordListBean.DataEntity> unusedList = this.activity.unusedList;
            int function = this.activity.function;
            // Function 0 tests the single plan chosen by listIndex; any other value gathers words
            // from the plans by the ids in wordsExtra.
            if (function == 0) {
                DailyPlan dailyPlan = selectPlan.get(this.activity.listIndex);
                String[] ids = dailyPlan.getIds().split("/");
                String[] words1 = dailyPlan.getWords().split("/");
                // ids, words and trans are parallel "/"-separated strings. With words "cat/dog"
                // and trans "gato/", split yields only ["gato"], so "dog" gets "dog" as its
                // meaning.
                String[] split = dailyPlan.getTrans().split("/");
                for (int i = 0; i < words1.length; i++) {
                    // Only words answered correctly fewer than 3 times are tested
                    WordProgress wordCount = DBManager.getInstance(this.activity).getWordCount(words1[i]);
                    if (wordCount == null || wordCount.getCount() < 3) {
                        // ids needs at least as many entries as words, and each entry must be
                        // numeric, or this line throws.
                        unused.add(Integer.parseInt(ids[i]));
                        words.add(words1[i]);
                        // Trailing empty translations are dropped by split; fall back to the word
                        meanings.add(i < split.length ? split[i] : words1[i]);
                    }
                }
            } else {
                // Collect the words of all plans whose ids are listed in wordsExtra
                List asList = Arrays.asList(this.activity.wordsExtra.split("/"));
                for (int planIndex = 0; planIndex < selectPlan.size(); planIndex++) {
                    String[] split2 = selectPlan.get(planIndex).getIds().split("/");
                    String[] split3 = selectPlan.get(planIndex).getWords().split("/");
                    String[] split4 = selectPlan.get(planIndex).getTrans().split("/");
                    for (int wordIndex = 0; wordIndex < split2.length; wordIndex++) {
                        if (split2[wordIndex] != null && asList.contains(split2[wordIndex])) {
                            int parseInt = Integer.parseInt(split2[wordIndex]);
                            // This uses the same fallback to the word when translations run short.
                            // If the word list is short, the id is skipped.
                            if (wordIndex >= split4.length) {
                                if (wordIndex < split3.length) {
                                    unusedList.add(new WordListBean.DataEntity(parseInt, split3[wordIndex],
                                            split3[wordIndex]));
                                }
                            } else if (wordIndex < split3.length) {
                                unusedList.add(new WordListBean.DataEntity(parseInt, split3[wordIndex],
                                        split4[wordIndex]));
                            }
                        }
                    }
                }
                // Applies the same filter to the collected entries: only words with fewer than 3
                // correct answers are kept.
                for (int wordIndex = 0; wordIndex < unusedList.size(); wordIndex++) {
                    WordProgress wordCount2 = DBManager.getInstance(this.activity).getWordCount(unusedList.get(wordIndex).getWord());
                    if (wordCount2 == null || wordCount2.getCount() < 3) {
                        unused.add(unusedList.get(wordIndex).getId());
                        words.add(unusedList.get(wordIndex).getWord());
                        meanings.add(unusedList.get(wordIndex).getTran());
                    }
                }
            }
            // The return keeps a successful load from reaching finish below.
            this.activity.runOnUiThread(new DictationQuestionBuilder(this));
            return;
        }
        this.activity.finish();
    }

    /**
     * Runs on the UI thread. For each word it creates a DictationItemFragment whose arguments come
     * from the parallel lists at the same index, then attaches the pager adapter and schedules the
     * start of the session.
     */
    public final class DictationQuestionBuilder implements Runnable {
        public final DictationDataLoader loader;

        public DictationQuestionBuilder(DictationDataLoader loader) {
            this.loader = loader;
        }

        @Override
        public final void run() {
            String str;
            for (int i = 0; i < this.loader.activity.words.size(); i++) {
                // The mode flag is drawn at random for each word and kept in the activity field,
                // which is left holding the last word's value.
                this.loader.activity.released = new Random().nextBoolean();
                // When language3 is "en" and the meaning is empty or equals the word (the fallback
                // used during loading), the mode is forced to false.
                if (this.loader.activity.language3.equals("en") && (this.loader.activity.meanings.get(i).equals(this.loader.activity.words.get(i))
                        || this.loader.activity.meanings.get(i).equals(""))) {
                    this.loader.activity.released = false;
                }
                String phonetic = "";
                int wordListIndex = 0;
                // Linear search for the first wordList entry with the same text. It uses the US
                // phonetic unless that is empty, else the UK one; with no match the phonetic stays
                // "".
                while (true) {
                    if (wordListIndex >= this.loader.activity.wordList.size()) {
                        break;
                    } else if (this.loader.activity.wordList.get(wordListIndex).getWord().equals(this.loader.activity.words.get(i))) {
                        WordLocalBean wordLocalBean = androidx.appcompat.widget.SharedCalls.readWordData(this.loader.activity.wordList.get(wordListIndex), WordLocalBean.class);
                        if (!wordLocalBean.getUsphone().equals("")) {
                            str = wordLocalBean.getUsphone();
                        } else {
                            str = wordLocalBean.getUkphone();
                        }
                        phonetic = str;
                        break;
                    } else {
                        wordListIndex++;
                    }
                }
                ArrayList<DictationTestActivity.DictationItemFragment> fragments = this.loader.activity.fragments;
                new DictationTestActivity.DictationItemFragment();
                String bookId = this.loader.activity.bookId;
                boolean z = this.loader.activity.released;
                int intValue = this.loader.activity.unused.get(i).intValue();
                String word = this.loader.activity.words.get(i);
                String meaning = this.loader.activity.meanings.get(i);
                String ignoreList = this.loader.activity.ignoreList;
                DictationTestActivity.DictationItemFragment dictationItemFragment2 = new DictationTestActivity.DictationItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("book", bookId);
                bundle.putBoolean("mode", z);
                bundle.putString("word", word);
                bundle.putInt("id", intValue);
                bundle.putString("phonic", phonetic);
                bundle.putString("tran", meaning);
                bundle.putString("ignore", ignoreList);
                dictationItemFragment2.setArguments(bundle);
                fragments.add(dictationItemFragment2);
                if (i == 0) {
                    this.loader.activity.fragments.get(i).getClass();
                }
            }
            // The adapter is created only after every fragment has been added, so it sees the full
            // list.
            this.loader.activity.pagerAdapter = this.loader.activity.new DictationPagerAdapter(this.loader.activity.getSupportFragmentManager());
            this.loader.activity.viewPager.setAdapter(this.loader.activity.pagerAdapter);
            this.loader.activity.progressBar.setMax(this.loader.activity.fragments.size());
            // The counter starts at the first page, so 20 words show "1/20".
            this.loader.activity.counterText.setText("1/" + this.loader.activity.fragments.size());
            // The Timer runs its task on its own thread, which is why the next step posts back to
            // the UI thread.
            new Timer().schedule(new DictationStartTimerTask(this), 300);
        }
    }

    public final class DictationStartTimerTask extends TimerTask {
        public final DictationQuestionBuilder builder;

        public DictationStartTimerTask(DictationQuestionBuilder builder) {
            this.builder = builder;
        }

        @Override
        public final void run() {
            // TimerTask runs off the main thread, and view work must go through runOnUiThread.
            this.builder.loader.activity.runOnUiThread(new DictationPageShowTask(this));
        }
    }

    public final class DictationPageShowTask implements Runnable {
        public final DictationStartTimerTask timerTask;

        public DictationPageShowTask(DictationStartTimerTask dictationStartTimerTask) {
            this.timerTask = dictationStartTimerTask;
        }

        @Override
        public final void run() {
            // The input is focused whether or not autoplay runs. The sound icon is only reset when
            // a word is actually played.
            this.timerTask.builder.loader.activity.pagerAdapter.focusCurrentInput(true);
            // The index check keeps words.get inside its range, for example when no word passed
            // the filter. Audio plays only when wordAudioAutoPlay is set.
            if (this.timerTask.builder.loader.activity.currentIndex < this.timerTask.builder.loader.activity.fragments.size()
                    && this.timerTask.builder.loader.activity.wordAudioAutoPlay) {
                DictationTestActivity.playWordAudio(this.timerTask.builder.loader.activity, this.timerTask.builder.loader.activity.words.get(this.timerTask.builder.loader.activity.currentIndex));
                this.timerTask.builder.loader.activity.pagerAdapter.loadResultGif(true);
            }
        }
    }
}
