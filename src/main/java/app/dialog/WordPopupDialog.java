/*
 * Shows a bubble for one tapped word. The constructor cleans the word, enqueues a remote detail
 * lookup handled by WordQueryCallback, inflates the bubble views and checks the local word book on
 * a background thread. A hit there is posted to the handler, which sets found and swaps in the
 * ic_uncollect image. The MediaPlayer's completion resets the playing icon, and the player is
 * released when the bubble leaves the window.
 */
package app.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import network.DictApi;
import network.HttpClientFactory;

public final class WordPopupDialog extends com.xujiaji.happybubble.BubbleDialog {
    public static final int DEFAULT_STATE = 0;
    public final Context context;
    /**
     * Becomes true only through the handler after a local word-book hit; otherwise it stays false.
     */
    public boolean found = false;
    public WordLocalBean localWord;
    public final LocalWordBookDao dao;
    /**
     * One player per dialog. It is released on detach and can't be used after that.
     */
    public final MediaPlayer player;
    public final String language;
    public final LocalWordBook localWordBook = new LocalWordBook();
    public String text;
    public final BubbleHolder views;
    public WordBean word;

    public static final class BubbleHolder {
        public final TextView meaningView;
        public final TextView phoneticView;
        public final TextView wordView;
        public final TextView tagView;
        public final LinearLayout detailLayout;
        public final ImageView speakerView;
        public final ImageView playingIcon;

        public BubbleHolder(View view) {
            this.wordView = (TextView) view.findViewById(R.id.word_text);
            this.phoneticView = (TextView) view.findViewById(R.id.phonetic_text);
            this.meaningView = (TextView) view.findViewById(R.id.translation_text);
            this.detailLayout = (LinearLayout) view.findViewById(R.id.definition_layout);
            this.tagView = (TextView) view.findViewById(R.id.tag_text);
            this.speakerView = (ImageView) view.findViewById(R.id.speaker);
            this.playingIcon = (ImageView) view.findViewById(R.id.playing_image);
        }
    }

    public WordPopupDialog(Context context, String text) {
        super(context);
        this.context = context;
        this.dao = DataBaseSingleton.getInstance(context).localWordBookDao();
        this.player = new MediaPlayer();
        // Strip ASCII and full-width punctuation from the word
        this.text = Pattern.compile("[`~!@#$%^&*\"()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(text).replaceAll("").trim();
        String sCharSequence = this.text;
        // Example: "Hello!" becomes "hello". A result that is exactly "I" keeps its capital, and
        // every other result is lowercased.
        if (!TextUtils.equals(sCharSequence, "I")) {
            this.text = sCharSequence.toLowerCase();
        }
        this.language = context.getResources().getConfiguration().locale.getLanguage();
        String sLowerCase = this.text;
        // The cleaned word is sent and also handed to WordQueryCallback along with this dialog.
        androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                .baseUrl("https://api.wordservice.example/wordapp/")
                .client(HttpClientFactory.create(getContext()))
                .addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                .getWordDetail("v1/dict/detail-by-word", sLowerCase).enqueue(new WordQueryCallback(this, sLowerCase));
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.bubble_word, null);
        this.views = new BubbleHolder(viewInflate);
        addContentView(viewInflate);
        // The DAO lookup runs on its own thread, and the result goes through the handler so the
        // view change happens on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (WordPopupDialog.this.dao.getDataByName(WordPopupDialog.this.text) != null) {
                    // Only a hit sends a message. A miss sends nothing, leaving found false.
                    WordPopupDialog.this.handler.sendEmptyMessage(0);
                }
            }
        }).start();
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                WordPopupDialog.this.views.playingIcon.setBackgroundResource(R.drawable.ic_speaker);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before the lookup
     * thread starts. It binds to the constructing thread's Looper, and the constructor throws if
     * that thread has none.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            WordPopupDialog.this.found = true;
            com.bumptech.glide.Glide.with(WordPopupDialog.this.context).load(R.drawable.ic_uncollect).into(WordPopupDialog.this.views.speakerView);
            // Returning false also lets Handler.handleMessage run, which does nothing in a plain
            // Handler.
            return false;
        }
    });

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is stopped and freed together with the bubble, so playback can't outlive it.
        this.player.stop();
        this.player.release();
    }
}
