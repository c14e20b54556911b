/*
 * Every run first adds localWordBookDao's words to ignoredWords, and for a non-empty bookId also
 * splits the book's ignore list into favoriteWords. function then chooses the source of words.
 * Mode 6 reads intent words through localWordBookDao; modes 0 to 2 read the book's table through
 * DBManager; modes 3 and 5 show one intent word; any other value looks intent words up in the book
 * table and fetches missing ones. Each early return on empty or missing input skips the UI step,
 * so the loading dialog stays shown.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import androidx.appcompat.widget.SharedCalls;

import network.DictApi;
import network.HttpClientFactory;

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
 * words according to function, and finishes the pager and progress setup on the UI thread.
 */
public final class WordListLoader implements Runnable {
    public final WordSingleActivity activity;

    public WordListLoader(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WordSingleActivity a = this.activity;
        // This runs before any mode-specific loading, and the whole result of getAllWord is added.
        a.ignoredWords.addAll(a.localWordBookDao.getAllWord());

        // The book is looked up only for a non-empty name. Otherwise englishWordBook and favoriteText keep
        // their earlier values.
        if (a.bookId != null && !a.bookId.equals("")) {
            a.englishWordBook = a.englishWordBookDao.getDataByName(a.bookId);
            if (a.englishWordBook != null) {
                a.favoriteText = a.englishWordBook.getIgnoreList();
                if (a.favoriteText != null) {
                    // Example: an ignore list "apple/banana" adds "apple" and then "banana".
                    a.favoriteWords.addAll(Arrays.asList(a.englishWordBook.getIgnoreList().split("/")));
                } else {
                    // A null ignore list is stored as favoriteText "" and adds no favorite words.
                    a.favoriteText = "";
                }
            }
        }

        // Mode 6 takes the intent's "data" words and resolves each one through localWordBookDao. A word
        // with no local data goes to fetchDictDetail with the index it would have had.
        if (a.function == 6) {
            List<WordListBean.DataEntity> mData = (List<WordListBean.DataEntity>) a.getIntent().getSerializableExtra("data");
            // Returning here skips the UI block, so the counter, adapter and loading dialog are
            // left as they were.
            if (mData.size() == 0) {
                return;
            }
            for (WordListBean.DataEntity dataEntity : mData) {
                WordLocalBean localBean;
                if (dataEntity != null) {
                    // Passing getData through toJson and fromJson turns the stored value into a
                    // WordLocalBean.
                    localBean  = JsonHelper.fromJson(JsonHelper.toJson(a.localWordBookDao.getDataByName(dataEntity.getWord()).getData()), WordLocalBean.class);
                    if (localBean == null) {
                        WordSingleActivity.fetchDictDetail(a, dataEntity.getWord(), a.words.size());
                    } else {
                        a.words.add(localBean);
                    }
                }
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The counter is 1-based: currentIndex 0 with 20 words shows "1/20". The title
                    // shows day + 1 the same way.
                    a.counterLabel.setText(a.currentIndex + 1 + "/" + a.words.size());
                    a.titleText.setText("list " + (a.day + 1));
                    a.adapter = a.new WordListAdapter();
                    a.wordRecycler.setAdapter(a.adapter);
                    a.wordRecycler.scrollToPosition(a.currentIndex);
                    // This guard keeps the get calls in range when fewer words loaded than
                    // currentIndex expects.
                    if (a.currentIndex < a.words.size()) {
                        if (a.wordAutoPlay && a.words.get(a.currentIndex) != null) {
                            a.playAudio(a.words.get(a.currentIndex).getWord(), "eng");
                        }
                        a.currentWord = a.words.get(a.currentIndex).getWord();
                        a.words.get(a.currentIndex).getId();
                        a.updateFavoriteIcon(a.currentWord);
                    }
                    // The progress bar counts words: max is the list size and progress is
                    // currentIndex.
                    a.progressBar.setMax(a.words.size());
                    a.progressBar.setProgress(a.currentIndex);
                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        } else if (a.function == 0 || a.function == 1 || a.function == 2) {
            // A null result from select returns without any UI step.
            List<Word> mWords = DBManager.getInstance(a).select(a.bookId);
            if (mWords == null) {
                return;
            }
            if (a.function == 0) {
                // This is checked before the loop fills words, so it sees only entries already
                // present.
                if (a.words.size() == 1) {
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                }
                for (Word word : mWords) {
                    // Mode 0 takes every row of the book's table, in the order select returns
                    // them.
                    a.words.add(SharedCalls.readWordData(word, WordLocalBean.class));
                }
            } else if (a.function == 1) {
                if (a.words.size() == 1) {
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                }
                // Mode 1 adds the first row whose JSON data contains "id":n, for each n in
                // getWordHoldCount split on "/", in that order. Example: "12/7" adds the row with
                // "id":12, then the row with "id":7. Without a book, words stays empty.
                if (a.englishWordBook != null) {
                    String count = a.englishWordBook.getWordHoldCount();
                    String[] ls = count.split("/");
                    for (String s : ls) {
                        for (Word w : mWords) {
                            if (w.getData().contains("\"id\":" + s + ",")) {
                                a.words.add(SharedCalls.readWordData(w, WordLocalBean.class));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Mode 2 lists the favorites in favoriteWords order, each matched to a row by
                // exact word text. A favorite with no matching row is skipped.
                for (int i = 0; i < a.favoriteWords.size(); i++) {
                    for (Word w : mWords) {
                        if (w.getWord().equals(a.favoriteWords.get(i))) {
                            a.words.add(SharedCalls.readWordData(w, WordLocalBean.class));
                            break;
                        }
                    }
                }
            }
            // WordSingleUpdater does the UI setup for modes 0 to 2.
            a.runOnUiThread(new WordSingleUpdater(a));

        } else if (a.function == 3 || a.function == 5) {

            // Modes 3 and 5 show one word from the intent's "data" extra. A missing extra returns
            // with no UI step.
            a.entity = (WordListBean.DataEntity) a.getIntent().getSerializableExtra("data");
            if (a.entity == null) {
                return;
            }
            a.currentWord = a.entity.getWord();
            a.entity.getId();
            if (a.function == 5) {
                // Mode 5 reads the word from the book table and converts its data through JSON
                // into the only entry of words.
                Word mWord = DBManager.getInstance(a).getWordByName(a.bookId, a.entity.getWord());
                a.words.add(JsonHelper.fromJson(JsonHelper.toJson(mWord.getData()), WordLocalBean.class));
            } else if (a.function == 3) {
                // Mode 3 fetches the detail over the network. WordSingleAddCallback handles the reply
                // asynchronously, so the UI block below may run before the reply arrives.
                int wordId = a.entity.getId();
                SharedCalls.createService(new Retrofit.Builder()
                        .baseUrl("https://res.wordservice.example/wordapp/")
                        .client(HttpClientFactory.create(a))
                        .addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                        .getDictDetail("v1/dict/detail", wordId)
                        .enqueue(new WordSingleAddCallback(a));
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Mode 3 hides the favorite controls.
                    if (a.function == 3) {
                        a.favoriteLayout.setVisibility(View.INVISIBLE);
                    }
                    a.adapter = a.new WordListAdapter();
                    a.wordRecycler.setAdapter(a.adapter);
                    a.wordRecycler.scrollToPosition(a.currentIndex);
                    if (a.wordAutoPlay) {
                        a.playAudio(a.entity.getWord(), "eng");
                    }
                    // With a single word, the bar max is 1 and both navigation buttons are hidden.
                    a.progressBar.setMax(1);
                    a.prevButton.setVisibility(View.INVISIBLE);
                    a.nextButton.setVisibility(View.INVISIBLE);
                    a.updateFavoriteIcon(a.currentWord);
                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        } else {

            // All other modes look up the intent's words in the book table. A word not found there
            // is passed to fetchDictDetail.
            List<WordListBean.DataEntity> mData = (List<WordListBean.DataEntity>) a.getIntent().getSerializableExtra("data");
            if (mData.size() == 0) {
                return;
            }
            WordLocalBean localBean;
            Word dbWord;
            for (WordListBean.DataEntity dataEntity : mData) {
                // Words found in the book table are added right away, with no wait.
                dbWord = DBManager.getInstance(a).getWordByName(a.bookId, dataEntity.getWord());
                if (dbWord != null) {
                    localBean = SharedCalls.readWordData(dbWord, WordLocalBean.class);
                    a.words.add(localBean);
                    continue;
                }
                // current and replies are snapshots taken before the request, so the wait below
                // can detect either a new word or a new reply.
                int current = a.words.size();
                int replies = a.dictReplies;
                WordSingleActivity.fetchDictDetail(a, dataEntity.getWord(), a.words.size());
                // The wait ends when words grows, or the reply came without a word, or words
                // reaches the input size, or reaches the target: 51, or currentIndex when that is
                // larger.
                int target = a.currentIndex < 51 ? 51 : a.currentIndex;
                // Busy-wait until the missing word has been answered or the limit is reached
                while (current == a.words.size() && replies == a.dictReplies && a.words.size() < mData.size() && a.words.size() < target) {
                    // The list grows on the UI thread: reading the volatile dictReplies makes its
                    // new size seen here.
                    Thread.yield();
                }
            }
            a.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // When no words loaded, the views keep their state and only the loading dialog
                    // is dismissed.
                    if (a.words.size() > 0) {
                        a.counterLabel.setText(a.currentIndex + 1 + "/" + a.words.size());
                        a.titleText.setText("list " + (a.day + 1));
                        a.adapter = a.new WordListAdapter();
                        a.wordRecycler.setAdapter(a.adapter);
                        a.wordRecycler.scrollToPosition(a.currentIndex);
                        if (a.currentIndex < a.words.size()) {
                            if (a.wordAutoPlay) {
                                a.playAudio(a.words.get(a.currentIndex).getWord(), "eng");
                            }
                            a.currentWord = a.words.get(a.currentIndex).getWord();
                            a.words.get(a.currentIndex).getId();
                        }
                        a.progressBar.setMax(a.words.size());
                        a.progressBar.setProgress(a.currentIndex);
                        a.updateFavoriteIcon(a.currentWord);
                    }

                    if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                        a.loadingDialog.dismiss();
                    }
                }
            });
        }
    }
}
