package learn.words.learn.english.simple.activity;

import android.view.View;

import androidx.appcompat.widget.k_2;

import api.ApiService2;
import api.HttpClientFactory;

import java.util.Arrays;
import java.util.List;

import json.JsonHelper;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Background loader for WordSingleActivity. It reads all words and the book's ignore list, builds
 * wordList according to loadMode, and finishes the pager and progress setup on the UI thread.
 */
public final class WordListLoader implements Runnable {
    public final WordSingleActivity activity;

    public WordListLoader(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WordSingleActivity a = this.activity;
        a.allWords.addAll(a.wordDao.getAllWord());

        // The book is looked up only for a non-empty name. Otherwise wordBook and ignoreList keep
        // their earlier values.
        if (a.bookName != null && !a.bookName.equals("")) {
            a.wordBook = a.bookDao.getDataByName(a.bookName);
            if (a.wordBook != null) {
                a.ignoreList = a.wordBook.getIgnoreList();
                if (a.ignoreList != null) {
                    // The ignore list is slash-separated. For example, "apple/pear" adds two
                    // ignore entries.
                    a.ignoreWords.addAll(Arrays.asList(a.wordBook.getIgnoreList().split("/")));
                } else {
                    // A book with no ignore list gets an empty string rather than null.
                    a.ignoreList = "";
                }
            }
        }

        // Mode 6 takes the intent's "data" words and resolves each one through wordDao. A word
        // with no local data goes to recordMissingWord with the index it would have had.
        if (a.loadMode == 6) {
            List<WordListBean.DataEntity> mData = (List<WordListBean.DataEntity>) a.getIntent().getSerializableExtra("data");
            if (mData.size() == 0) {
                return;
            }
            for (WordListBean.DataEntity dataEntity : mData) {
                WordLocalBean localBean;
                if (dataEntity != null) {
                    // The stored data is turned into a WordLocalBean by a round trip through JSON.
                    localBean  = (WordLocalBean) JsonHelper.fromJson(JsonHelper.toJson(a.wordDao.getDataByName(dataEntity.getWord()).getData()), WordLocalBean.class);
                    if (localBean == null) {
                        WordSingleActivity.recordMissingWord(a, dataEntity.getWord(), a.wordList.size());
                    } else {
                        a.wordList.add(localBean);
                    }
                }
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The indicator is 1-based. For example, position 0 of 20 reads "1/20".
                    a.pageIndicator.setText(a.currentPosition + 1 + "/" + a.wordList.size());
                    a.listTitle.setText("list " + (a.listIndex + 1));
                    a.pagerAdapter = a.new WordPagerAdapter();
                    a.wordPager.setAdapter(a.pagerAdapter);
                    a.wordPager.a0(a.currentPosition);
                    // Speech and detail loading run only when the saved position lies inside the
                    // list that was built.
                    if (a.currentPosition < a.wordList.size()) {
                        if (a.autoSpeak && a.wordList.get(a.currentPosition) != null) {
                            a.speak(((WordLocalBean) a.wordList.get(a.currentPosition)).getWord(), "eng");
                        }
                        a.currentWord = ((WordLocalBean) a.wordList.get(a.currentPosition)).getWord();
                        ((WordLocalBean) a.wordList.get(a.currentPosition)).getId();
                        a.loadWordDetail(a.currentWord);
                    }
                    a.progressBar.setMax(a.wordList.size());
                    a.progressBar.setProgress(a.currentPosition);
                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        } else if (a.loadMode == 0 || a.loadMode == 1 || a.loadMode == 2) {
            // Modes 0–2 read the book's word table. A null result ends the load without any UI
            // step, and the loading dialog stays open.
            List<Word> mWords = DBManager.getInstance(a).select(a.bookName);
            if (mWords == null) {
                return;
            }
            if (a.loadMode == 0) {
                // This is checked before the loop fills wordList, so it sees only entries already
                // present.
                if (a.wordList.size() == 1) {
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                }
                for (Word word : mWords) {
                    a.wordList.add((WordLocalBean) k_2.k(word, WordLocalBean.class));
                }
            } else if (a.loadMode == 1) {
                if (a.wordList.size() == 1) {
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                }
                // In mode 1, wordHoldCount is a slash-separated list of ids. Each id takes the
                // first word whose JSON data contains "id":<id>, so the list follows the id order.
                if (a.wordBook != null) {
                    String count = a.wordBook.getWordHoldCount();
                    String[] ls = count.split("/");
                    for (String s : ls) {
                        for (Word w : mWords) {
                            // The trailing comma stops id 1 from matching "id":12.
                            if (w.getData().contains("\"id\":" + s + ",")) {
                                a.wordList.add((WordLocalBean) k_2.k(w, WordLocalBean.class));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Mode 2 collects the book's ignored words in ignore-list order, each matched by
                // exact spelling.
                for (int i = 0; i < a.ignoreWords.size(); i++) {
                    for (Word w : mWords) {
                        if (w.getWord().equals(a.ignoreWords.get(i))) {
                            a.wordList.add((WordLocalBean) k_2.k(w, WordLocalBean.class));
                            break;
                        }
                    }
                }
            }
            a.runOnUiThread(new WordSingleUiUpdater(a));

        } else if (a.loadMode == 3 || a.loadMode == 5) {

            // Modes 3 and 5 show a single entry passed in as "data".
            a.currentEntry = (WordListBean.DataEntity) a.getIntent().getSerializableExtra("data");
            if (a.currentEntry == null) {
                return;
            }
            a.currentWord = a.currentEntry.getWord();
            a.currentEntry.getId();
            if (a.loadMode == 5) {
                // Mode 5 reads that entry from the local book table.
                Word mWord = DBManager.getInstance(a).getWordByName(a.bookName, a.currentEntry.getWord());
                a.wordList.add((WordLocalBean) JsonHelper.fromJson(JsonHelper.toJson(mWord.getData()), WordLocalBean.class));
            } else if (a.loadMode == 3) {
                // Mode 3 fetches the detail over the network. DictionaryCallback handles the reply
                // asynchronously, so the UI block below may run before the reply arrives.
                int wordId = a.currentEntry.getId();
                ((ApiService2) k_2.l(new Retrofit.Builder()
                        .baseUrl("https://res.wordservice.example/wordapp/")
                        .client(HttpClientFactory.create(a))
                        .addConverterFactory(GsonConverterFactory.create()), ApiService2.class))
                        .getDictDetail("v1/dict/detail", wordId)
                        .enqueue(new DictionaryCallback(a));
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (a.loadMode == 3) {
                        a.extraButton.setVisibility(View.INVISIBLE);
                    }
                    a.pagerAdapter = a.new WordPagerAdapter();
                    a.wordPager.setAdapter(a.pagerAdapter);
                    a.wordPager.a0(a.currentPosition);
                    if (a.autoSpeak) {
                        a.speak(a.currentEntry.getWord(), "eng");
                    }
                    // There is only one entry, so the bar maximum is 1 and both navigation buttons
                    // are hidden.
                    a.progressBar.setMax(1);
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                    a.loadWordDetail(a.currentWord);
                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        } else {

            // All other modes look up the intent's words in the book table. A word not found there
            // is passed to recordMissingWord.
            List<WordListBean.DataEntity> mData = (List<WordListBean.DataEntity>) a.getIntent().getSerializableExtra("data");
            if (mData.size() == 0) {
                return;
            }
            WordLocalBean localBean;
            Word dbWord;
            for (WordListBean.DataEntity dataEntity : mData) {
                dbWord = DBManager.getInstance(a).getWordByName(a.bookName, dataEntity.getWord());
                if (dbWord != null) {
                    localBean = (WordLocalBean) k_2.k(dbWord, WordLocalBean.class);
                    a.wordList.add(localBean);
                    continue;
                }
                int current = a.wordList.size();
                WordSingleActivity.recordMissingWord(a, dataEntity.getWord(), a.wordList.size());
                // The wait ends when wordList grows, or reaches the input size, or reaches the
                // target: 51, or currentPosition when that is larger.
                int target = a.currentPosition < 51 ? 51 : a.currentPosition;
                // Busy-wait until the missing word has been added or the limit is reached
                while (current == a.wordList.size() && a.wordList.size() < mData.size() && a.wordList.size() < target) {
                }
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // When nothing resolved, the pager setup is skipped but the dialog is still
                    // dismissed.
                    if (a.wordList.size() > 0) {
                        a.pageIndicator.setText(a.currentPosition + 1 + "/" + a.wordList.size());
                        a.listTitle.setText("list " + (a.listIndex + 1));
                        a.pagerAdapter = a.new WordPagerAdapter();
                        a.wordPager.setAdapter(a.pagerAdapter);
                        a.wordPager.a0(a.currentPosition);
                        if (a.currentPosition < a.wordList.size()) {
                            if (a.autoSpeak) {
                                a.speak(((WordLocalBean) a.wordList.get(a.currentPosition)).getWord(), "eng");
                            }
                            a.currentWord = ((WordLocalBean) a.wordList.get(a.currentPosition)).getWord();
                            ((WordLocalBean) a.wordList.get(a.currentPosition)).getId();
                        }
                        a.progressBar.setMax(a.wordList.size());
                        a.progressBar.setProgress(a.currentPosition);
                        a.loadWordDetail(a.currentWord);
                    }

                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        }
    }
}
