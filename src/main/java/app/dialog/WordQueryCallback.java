/*
 * receives the network lookup for one word and fills the WordPopupDialog's views from it. The
 * response body is stored in popup.word, the meaning is picked by popup.language and also written
 * into popup.localWordBook, then the pronunciation, detail and favourite views get their click
 * handlers. Those handlers are wired only after a usable response, so popup.word is set whenever
 * they read it. The favourite toggle flips popup.found and its icon at once and does the database
 * write on a new thread; a failed request is only logged
 */
package app.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordBean;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.LocalWordBookDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonHelper;
import network.ServerSetting;
import learn.words.learn.english.simple.R;

public final class WordQueryCallback implements Callback<WordBean> {
    public final WordPopupDialog popup;
    public final String word;

    /**
     * runs on a worker thread; finds the saved row by the queried word and deletes it
     */
    public static final class DeleteWordRunnable implements Runnable {
        public final WordQueryCallback.WordFavoriteClickListener listener;

        public DeleteWordRunnable(WordQueryCallback.WordFavoriteClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void run() {
            LocalWordBookDao dao = listener.query.popup.dao;
            dao.delete(dao.getDataByName(listener.query.word));
        }
    }

    public static final class WordFavoriteClickListener implements View.OnClickListener {
        public final WordQueryCallback query;

        /**
         * copies each field of the response data into a fresh WordLocalBean, stores it as JSON in
         * the reused localWordBook with the current time in milliseconds, then inserts it on a
         * worker thread
         */
        public final class SaveWordRunnable implements Runnable {
            public final WordQueryCallback.WordFavoriteClickListener listener;

            public SaveWordRunnable(WordQueryCallback.WordFavoriteClickListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public final void run() {
                listener.query.popup.localWord = new WordLocalBean();
                listener.query.popup.localWord.setWord(listener.query.popup.word.getData().getWord());
                listener.query.popup.localWord.setDefinition(listener.query.popup.word.getData().getDefinition());
                listener.query.popup.localWord.setId(listener.query.popup.word.getData().getId());
                listener.query.popup.localWord.setImage(listener.query.popup.word.getData().getImage());
                listener.query.popup.localWord.setMulti_tran(listener.query.popup.word.getData().getMulti_tran());
                listener.query.popup.localWord.setSentence_multi_tran(listener.query.popup.word.getData().getSentence_multi_tran());
                listener.query.popup.localWord.setSyllabify(listener.query.popup.word.getData().getSyllabify());
                listener.query.popup.localWord.setImage_oss(listener.query.popup.word.getData().getImage_oss());
                listener.query.popup.localWord.setSentence(listener.query.popup.word.getData().getSentence());
                listener.query.popup.localWord.setTran(listener.query.popup.word.getData().getTran());
                listener.query.popup.localWord.setUkphone(listener.query.popup.word.getData().getUkphone());
                listener.query.popup.localWord.setUsphone(listener.query.popup.word.getData().getUsphone());
                // localWordBook keeps the translation chosen in onResponse, so the saved row
                // carries the same meaning that was displayed
                listener.query.popup.localWordBook.setId(listener.query.popup.word.getData().getId());
                listener.query.popup.localWordBook.setWord(listener.query.popup.word.getData().getWord());
                listener.query.popup.localWordBook.setData(JsonHelper.toJson(listener.query.popup.localWord));
                listener.query.popup.localWordBook.setAddtime(System.currentTimeMillis());
                listener.query.popup.dao.insertData(listener.query.popup.localWordBook);
            }
        }

        public WordFavoriteClickListener(WordQueryCallback query) {
            this.query = query;
        }

        @Override
        public final void onClick(View view) {
            // found and the icon change before the thread starts, so the view reflects the new
            // state even if the database write fails
            if(this.query.popup.found) {
                WordPopupDialog popup = this.query.popup;
                popup.found = false;
                Glide.with(this.query.popup.context).load(R.drawable.ic_word_unsaved).into(this.query.popup.views.speakerView);
                new Thread(new WordQueryCallback.DeleteWordRunnable(this)).start();
            } else {
                WordPopupDialog popup1 = this.query.popup;
                popup1.found = true;
                Glide.with(this.query.popup.context).load(R.drawable.ic_word_saved).into(this.query.popup.views.speakerView);
                new Thread(new WordQueryCallback.WordFavoriteClickListener.SaveWordRunnable(this)).start();
            }
        }
    }

    /**
     * word is the text as queried; it is what wordView shows, what the pronunciation URL uses and
     * what deletion looks up, not the spelling in the response
     */
    public WordQueryCallback(WordPopupDialog popup, String word) {
        this.popup = popup;
        this.word = word;
    }

    @Override
    public final void onResponse(Call<WordBean> call, Response<WordBean> response) {
        WordBean body = response.body();
        this.popup.word = body;
        // a missing body or missing data dismisses the popup before any view or handler is set up
        if (this.popup.word == null || this.popup.word.getData() == null) {
            this.popup.dismiss();
            return;
        }
        this.popup.views.wordView.setText(this.word);
        StringBuilder phonetic = new StringBuilder();
        // Chinese uses the main tran field; every other language scans multi_tran
        if (TextUtils.equals(this.popup.language, "zh")) {
            this.popup.views.meaningView.setText(this.popup.word.getData().getTran());
            this.popup.localWordBook.setTran(this.popup.word.getData().getTran());
        } else if (this.popup.word.getData().getMulti_tran() != null) {
            for (int i = 0; i < this.popup.word.getData().getMulti_tran().size(); ++i) {
                // takes the first entry whose country code contains the language as a substring;
                // if none matches, meaningView and the stored translation stay unchanged
                if (this.popup.word.getData().getMulti_tran().get(i).getCountry_code().contains(this.popup.language)) {
                    if (this.popup.language.equals("en")) {
                        String[] tranLines = this.popup.word.getData().getMulti_tran().get(i).getTran().split("\n");
                        // a digit in the first line marks it as a numbered meaning rather than a
                        // heading
                        Pattern pattern = Pattern.compile("[0-9]");
                        // a single-line English translation is shown and stored alone, without "1."
                        if (tranLines.length <= 1) {
                            // split on a text without a newline yields a single line, so length 1
                            // covers it; the shown text drops every "1.", the stored one only the
                            // first match
                            this.popup.views.meaningView.setText(tranLines[0].replace("1.", ""));
                            this.popup.localWordBook.setTran(tranLines[0].replaceFirst("1.", ""));
                            break;
                        }

                        // for "1. a thing\n2. more" the first line has a digit, so " a thing" is
                        // used; for "noun\n1. a thing" it has none, so the heading and second line
                        // join as "noun a thing"
                        if (pattern.matcher(tranLines[0]).find()) {
                            this.popup.views.meaningView.setText(tranLines[0].replace("1.", ""));
                            this.popup.localWordBook.setTran(tranLines[0].replaceFirst("1.", ""));
                        } else {
                            this.popup.views.meaningView.setText(tranLines[0] + tranLines[1].replace("1.", ""));
                            this.popup.localWordBook.setTran(tranLines[0] + tranLines[1].replace("1.", ""));
                        }
                    } else {
                        this.popup.views.meaningView.setText(this.popup.word.getData().getMulti_tran().get(i).getTran());
                        this.popup.localWordBook.setTran(this.popup.word.getData().getMulti_tran().get(i).getTran());
                    }
                    break;
                }
            }
        }


        // US then UK, each skipped when empty: usphone "a" and ukphone "b" give "/a/ /b/", and
        // only ukphone "b" gives "/b/"
        if (!TextUtils.equals(this.popup.word.getData().getUsphone(), "")) {
            phonetic.append("/" + this.popup.word.getData().getUsphone() + "/ ");
        }

        if (!TextUtils.equals(this.popup.word.getData().getUkphone(), "")) {
            phonetic.append("/" + this.popup.word.getData().getUkphone() + "/");
        }

        // the view is hidden only when both phonetics are empty
        if (TextUtils.equals("", phonetic.toString())) {
            this.popup.views.phoneticView.setVisibility(View.GONE);
        }

        this.popup.views.phoneticView.setText(phonetic.toString());
        this.popup.views.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WordPopupDialog popup = WordQueryCallback.this.popup;
                String url = ServerSetting.url("http://dict.youdao.com/dictvoice?type=1&audio=" + WordQueryCallback.this.word);
                MediaPlayer player = popup.player;
                if (player.isPlaying()) {
                    player.stop();
                }
                try {
                    // reset returns the shared player to its idle state, which setDataSource
                    // requires after an earlier playback or a stop
                    player.reset();
                    player.setDataSource(url);
                    player.setOnPreparedListener(new PlayOnPreparedListener());
                    // preparation runs in the background and PlayOnPreparedListener starts
                    // playback when it completes
                    player.prepareAsync();
                } catch (IOException e) {
                    // an IOException is only logged, and the playing animation below still starts
                    e.printStackTrace();
                }
                View speaking = popup.views.playingIcon;
                // the animation drawable becomes the background and is started here; this handler
                // never stops it
                speaking.setBackgroundResource(R.drawable.anim_sound_playing);
                AnimationDrawable animation = (AnimationDrawable) speaking.getBackground();
                animation.start();
            }
        });


        this.popup.views.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WordPopupDialog popup = WordQueryCallback.this.popup;
                // the list entry is built from the response's id, word and translation, not from
                // the queried word
                WordListBean.DataEntity wordListData = new WordListBean.DataEntity(popup.word.getData().getId(), popup.word.getData().getWord(), popup.word.getData().getTran());
                WordSingleActivity.start(popup.getContext(), wordListData, 3, "");
            }
        });

        // the favourite toggle sits on speakerView, whose image also shows the saved or unsaved
        // icon
        this.popup.views.speakerView.setOnClickListener((View.OnClickListener) (new WordQueryCallback.WordFavoriteClickListener(this)));
    }

    @Override
    public final void onFailure(Call<WordBean> call, Throwable t) {
        // concatenating with "" turns a null message into the text "null"; the popup is left as it
        // was
        Log.i("request_failure", t.getMessage() + "");
    }
}
