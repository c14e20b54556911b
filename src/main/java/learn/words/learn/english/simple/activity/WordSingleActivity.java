/*
 * Shows the cards of one word list one at a time in a sideways-scrolling RecyclerView, with word
 * and sentence pronunciation, a favorite heart and a settings drawer. onCreate reads the intent
 * extras and DianduPrefs values, wires the views and listener objects, starts WordListLoader on a
 * background thread and shows a loading dialog. The listener classes reach this activity's state
 * through its public fields. showWord moves currentIndex and refreshes the counter, progress bar
 * and heart. playAudio feeds the one shared MediaPlayer from a cached mp3 or a remote URL, and its
 * completion listener can chain the example-sentence audio once per card.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import app.dialog.WordPopupDialog;
import app.listeners.FinishClickListener;
import app.listeners.PronunciationSpeedClickListener;
import app.listeners.SentenceAudioAutoListener;
import app.listeners.VerticalLayoutManager;
import app.listeners.WordAudioAutoListener;
import app.listeners.WordSingleAudioToggle;
import app.listeners.WordSingleDialogClickListener;
import app.listeners.WordSingleDictationListener;
import app.listeners.WordSingleHalfDictationListener;
import app.listeners.WordSingleIgnoreListUpdater;
import app.listeners.WordSingleLinkSpan;
import app.listeners.WordSingleModeCheckListener;
import app.listeners.WordSingleModeOneListener;
import app.listeners.WordSingleModeZeroListener;
import app.listeners.WordSinglePracticePictureToggle;
import app.listeners.WordSinglePracticeTranslationToggle;
import app.listeners.WordSinglePracticeWordToggle;
import app.listeners.WordSingleSentenceListener;
import app.listeners.WordSingleSpanClickListener;
import app.prefs.AudioFocusHelper;
import app.prefs.DianduPrefs;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import network.DictApi;
import network.HttpClientFactory;
import network.ServerSetting;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import locale.LocaleUtil;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import json.JsonHelper;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBookDao;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordSingleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both DAOs come from DataBaseSingleton in onCreate. They are public so code outside this
     * class can reach them through the activity.
     */
    public LocalWordBookDao localWordBookDao;
    /**
     * Copied from the "function" extra, defaulting to DEFAULT_FUNCTION. In this class, 8 is the
     * daily-list flow: the last card shows to_learn on the next button, and pressing it opens
     * OnlyExercisesActivity. Values 3 and 6 hide the edit and favorite controls on each card.
     * Values 3 and 5 make the pronunciation button play `entity` when it is set.
     */
    public int function;
    /**
     * Language code of the configuration locale, such as "zh" or "en". Each card is bound with it
     * to choose which translation, definition and sentence text to show.
     */
    public String language;
    public EnglishWordBookDao englishWordBookDao;


    /**
     * counterLabel shows the one-based position over the total, set in showWord.
     */
    public TextView counterLabel, titleText;

    public ImageView backButton;

    public RecyclerView wordRecycler;

    public WordListAdapter adapter;


    public ImageView favoriteIcon;
    public RelativeLayout favoriteLayout;

    public ImageView prevButton, nextButton, playButton;
    public RelativeLayout pronunciationLayout;


    public ProgressBar progressBar;

    public DrawerLayout drawerLayout;
    public LinearLayout drawerContent;

    /**
     * Card data. The adapter's item count is its size, and currentIndex, the counter and the
     * favorite toggle all index into it. LoadWordTask replaces single entries on the UI thread.
     */
    public final ArrayList<WordLocalBean> words = new ArrayList<>();
    /** Replies to fetchDictDetail so far, whether they added a word or not (WordSingleInsertCallback). */
    public volatile int dictReplies;
    /**
     * Starts at the "position" extra. showWord changes it only for positions inside words, so it
     * never goes past the list through navigation.
     */
    public int currentIndex = 0;
    /**
     * favoriteWords and favoriteText hold the same words: the list serves contains checks, and the
     * text joins them with a "/" after each, e.g. "apple/pear/". The favorite click in onClick
     * updates both together.
     */
    public final ArrayList<String> favoriteWords = new ArrayList<>();
    public String favoriteText = "";
    /**
     * From the "id" extra. LoadWordTask uses it for the lookup by name, and it is forwarded to
     * OnlyExercisesActivity.
     */
    public String bookId;

    /**
     * One player is reused for word and sentence audio. playAudio resets it before every new
     * source, so starting one sound always cuts off the previous one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The "= false" initializer applies only to sentenceAutoPlay. onCreate overwrites both from
     * preferences, with defaults true for words and false for sentences.
     */
    public boolean wordAutoPlay, sentenceAutoPlay = false;
    /**
     * 0 shows the UK phonetic row on cards and 1 shows the US row. The value is also sent as the
     * type parameter of the pronunciation URL.
     */
    public int pronunciationType;

    public CheckBox audioQuestionBox, termBox, translationBox,
            pictureBox, halfDictationBox, wordDictationBox, sentenceBox;

    public RadioButton newWordRadio, reviewRadio, masterRadio;
    /**
     * Preference value 0, 1 or 2. onCreate maps it to playbackSpeed, which onPrepared applies to
     * each sound.
     */
    public int speedSetting;
    public float playbackSpeed;

    /**
     * Shown at the end of onCreate and cancelable only with the back key. It is public so other
     * code holding the activity can dismiss it.
     */
    public AlertDialog loadingDialog;


    /**
     * Read from the "day" and "progress" extras with default 0. They are forwarded to
     * OnlyExercisesActivity, and day + 1 is shown in the empty-list toast.
     */
    public int day, progress;
    /**
     * A single word record. When it is non-null, the completion listener checks it instead of the
     * words range, and functions 3 and 5 play its word from the pronunciation button.
     */
    public WordListBean.DataEntity entity;
    public EnglishWordBook englishWordBook;

    /**
     * Words whose card heart is drawn black in onBindViewHolder. All other cards get the white
     * heart.
     */
    public final ArrayList<String> ignoredWords = new ArrayList<>();

    /**
     * These four strings are read from preference keys "ak", "sk", "token" and "expiration" in
     * onCreate.
     */
    public String accessKey;
    public String secretKey;
    public String token;
    public String expiration;

    public WordSingleActivity() {
        new ArrayList<>(10);
    }

    /**
     * The list is cast to Serializable for the extra, so the caller must pass a list type that
     * implements it, such as ArrayList. Otherwise the cast throws ClassCastException here.
     */
    public static void start(Context context, int index, List<WordListBean.DataEntity> wordData, int functionType, String bookId) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("id", bookId);
        intent.putExtra("data", (Serializable) wordData);
        intent.putExtra("function", functionType);
        context.startActivity(intent);

    }

    /**
     * Launches the daily-list flow: it always opens on the first card with function 8, and it
     * carries day and progress for the exercise screen that follows the last card.
     */
    public static void start(Context context, List wordData, int day, int progress, String bookId) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("id", bookId);
        intent.putExtra("day", day);
        intent.putExtra("progress", progress);
        intent.putExtra("data", (Serializable) wordData);
        intent.putExtra("function", 8);
        context.startActivity(intent);

    }

    /**
     * Passes a single word instead of a list, with no position extra, so currentIndex starts at 0.
     */
    public static void start(Context context, WordListBean.DataEntity word, int functionType, String bookId) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("data", word);
        intent.putExtra("id", bookId);
        intent.putExtra("function", functionType);
        context.startActivity(intent);
    }

    /**
     * Carries only position, book id and function, with no "data" extra.
     */
    public static void startAt(int index, int functionType, Context context, String bookId) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("id", bookId);
        intent.putExtra("function", functionType);
        context.startActivity(intent);
    }

    /**
     * Mirrors whether the header heart is drawn filled. updateFavoriteIcon sets it from
     * favoriteWords, and onClick flips it after a toggle.
     */
    public boolean isFavorite = false;
    /**
     * showWord sets this to true for each new card. The completion listener clears it after
     * starting the sentence audio, so the sentence's own completion does not start it again.
     */
    public boolean autoPlayPending = true;

    /**
     * Order matters here. The content view must be set before any findViewById. The preference
     * fields must be read before the switches and check boxes are initialized from them. The
     * loader thread starts only after currentIndex and bookId are read from the intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordsingle);

        function = getIntent().getIntExtra("function", DEFAULT_FUNCTION);
        localWordBookDao = DataBaseSingleton.getInstance(WordSingleActivity.this).localWordBookDao();
        englishWordBookDao = DataBaseSingleton.getInstance(WordSingleActivity.this).englishWordBookDao();

        Resources res = getResources();
        Configuration configuration = res.getConfiguration();
        language = configuration.locale.getLanguage();
        pronunciationType = DianduPrefs.getInt2(0, WordSingleActivity.this, "PRONUNCIATION_TYPE");
        wordAutoPlay = DianduPrefs.getBoolean2(WordSingleActivity.this, "WORD_AUDIO_PLAY_AUTO", true);
        sentenceAutoPlay = DianduPrefs.getBoolean2(WordSingleActivity.this, "SENTENCE_AUDIO_PLAY_AUTO", false);

        speedSetting = DianduPrefs.getInt2(1, this, "PRONUNCIATION_SPEED");

        // Example: speedSetting 0 gives 0.8f and 2 gives 1.2f. The default of 1, or any other
        // stored value, gives normal speed 1f.
        if (speedSetting == 0) {
            playbackSpeed = 0.8f;
        } else if (speedSetting == 2) {
            playbackSpeed = 1.2f;
        } else {
            playbackSpeed = 1f;
        }

        counterLabel = findViewById(R.id.tv_word_counter);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FinishClickListener(this));


        wordRecycler = findViewById(R.id.rv_word_list);
        // The layout manager is turned horizontal, so cards sit side by side. Here currentIndex
        // changes only through showWord, which the buttons call together with scrollToPosition.
        VerticalLayoutManager layoutManager = new VerticalLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        wordRecycler.setLayoutManager(layoutManager);
        findViewById(R.id.iv_drawer).setOnClickListener(this);
        favoriteIcon = findViewById(R.id.iv_favorite);
        favoriteLayout = findViewById(R.id.rl_favorite);
        favoriteLayout.setOnClickListener(this);
        prevButton = findViewById(R.id.iv_previous);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        ((RelativeLayout) findViewById(R.id.rl_pronunciation_layout)).setOnClickListener(this);
        progressBar = findViewById(R.id.pb_progress);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open, but openDrawer from the iv_drawer click
        // still opens it because programmatic opening ignores this lock mode.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerContent = findViewById(R.id.drawer_content_layout);
        ((TextView) findViewById(R.id.tv_title_setting)).setText(getString(R.string.wordlist_setting));
        findViewById(R.id.iv_setting_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_wordstore).setVisibility(View.GONE);

        Switch wordAutoSwitch = findViewById(R.id.sw_wordauto);
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not fire WordAudioAutoListener. The same order is used for every switch and check
        // box below.
        wordAutoSwitch.setChecked(wordAutoPlay);
        wordAutoSwitch.setOnCheckedChangeListener(new WordAudioAutoListener(this));

        Switch sentenceAutoSwitch = findViewById(R.id.sw_sentenceauto);
        sentenceAutoSwitch.setChecked(sentenceAutoPlay);
        sentenceAutoSwitch.setOnCheckedChangeListener(new SentenceAudioAutoListener(this));

        // Saved practice options: audio question, term, translation and picture default to on,
        // while half dictation, word dictation and sentence default to off.
        audioQuestionBox = findViewById(R.id.cb_audio);
        audioQuestionBox.setChecked(DianduPrefs.getBoolean2(this, "AUDIO_QUESTION", true));
        audioQuestionBox.setOnCheckedChangeListener(new WordSingleAudioToggle(this));
        termBox = findViewById(R.id.cb_term);
        termBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_TERM", true));
        termBox.setOnCheckedChangeListener(new WordSinglePracticeWordToggle(this));
        translationBox = findViewById(R.id.cb_translation);
        translationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_TRANSLATION", true));
        translationBox.setOnCheckedChangeListener(new WordSinglePracticeTranslationToggle(this));
        pictureBox = findViewById(R.id.cb_picture);
        pictureBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_PICTURE", true));
        pictureBox.setOnCheckedChangeListener(new WordSinglePracticePictureToggle(this));
        halfDictationBox = findViewById(R.id.cb_half);
        halfDictationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_HALF_DICTATION", false));
        halfDictationBox.setOnCheckedChangeListener(new WordSingleHalfDictationListener(this));
        wordDictationBox = findViewById(R.id.cb_word);
        wordDictationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_DICTATION", false));
        wordDictationBox.setOnCheckedChangeListener(new WordSingleDictationListener(this));
        sentenceBox = findViewById(R.id.cb_sentence);
        sentenceBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_SENTENCE", false));
        sentenceBox.setOnCheckedChangeListener(new WordSingleSentenceListener(this));

        RelativeLayout speedSelector = findViewById(R.id.rl_pronunciation_speed);
        speedSelector.setOnClickListener(new PronunciationSpeedClickListener(this));

        DianduPrefs.getInt2(0, this, "LEARN_MODE");

        newWordRadio = findViewById(R.id.radio_newword);
        newWordRadio.setOnCheckedChangeListener(new WordSingleModeZeroListener(this));
        reviewRadio = findViewById(R.id.radio_review);
        reviewRadio.setOnCheckedChangeListener(new WordSingleModeOneListener(this));
        masterRadio = findViewById(R.id.radio_mastered);
        masterRadio.setOnCheckedChangeListener(new WordSingleModeCheckListener(this));

        // The listeners are attached before setChecked, so restoring the mode does fire the
        // matching mode listener. A stored value other than 0, 1 or 2 leaves no radio checked.
        int learnMode = DianduPrefs.getInt2(0, this, "LEARN_MODE");

        switch (learnMode) {
            case 0:
                newWordRadio.setChecked(true);
                break;
            case 1:
                reviewRadio.setChecked(true);
                break;
            case 2:
                masterRadio.setChecked(true);
                break;
        }

        pronunciationLayout = findViewById(R.id.rl_pronunciation);
        pronunciationType = DianduPrefs.getInt2(0, WordSingleActivity.this, "PRONUNCIATION_TYPE");
        pronunciationLayout.setOnClickListener(new WordSingleDialogClickListener(this));

        // Created once per activity and released in onDestroy. The completion listener handles
        // sentence chaining and resets the header play icon.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Sentence chaining needs sentenceAutoPlay and a pending flag. With a single
                // entity the check is entity != null, otherwise currentIndex must be inside words.
                // startPlayingIcon calls playAudio on this same player, and clearing
                // autoPlayPending stops the sentence's completion from chaining again.
                if (entity != null) {
                    if (autoPlayPending) {
                        if (sentenceAutoPlay) {
                            if (adapter != null) {
                                adapter.startPlayingIcon();
                            }
                            autoPlayPending = false;

                        }
                    }
                } else {
                    if (currentIndex < words.size() && autoPlayPending) {
                        if (sentenceAutoPlay) {
                            if (adapter != null) {
                                adapter.startPlayingIcon();
                            }
                            autoPlayPending = false;

                        }
                    }
                }

                // The header icon is restored only while the card list is visible and the activity
                // is alive, because the completion callback can arrive after leaving the screen.
                if (wordRecycler.getVisibility() == View.VISIBLE && !isDestroyed()) {
                    playButton.setBackgroundResource(R.drawable.play_b);
                }
                if (adapter != null) {
                    adapter.stopPlayingIcon();
                }
            }
        });


        // position and id are read before the loader thread starts below.
        currentIndex = getIntent().getIntExtra("position", 0);
        bookId = getIntent().getStringExtra("id");


        accessKey = DianduPrefs.getString2(this, "ak");
        secretKey = DianduPrefs.getString2(this, "sk");
        token = DianduPrefs.getString2(this, "token");
        expiration = DianduPrefs.getString2(this, "expiration");

        // The loader runs off the UI thread, so any change it makes to views has to be posted
        // back, as LoadWordTask does with runOnUiThread.
        new Thread(new WordListLoader(this)).start();

        day = getIntent().getIntExtra("day", 0);
        progress = getIntent().getIntExtra("progress", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(WordSingleActivity.this, R.style.DialogTheme);
        builder.setView(R.layout.loading_dialog_layout);
        loadingDialog = builder.create();
        // The user can dismiss the dialog with the back key but not by tapping outside it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // The 200 dp width is written after show(). The dialog's window receives its own layout
        // while showing, so an earlier change could be overwritten.
        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();
        p.width = DensityUtils.dpToPx(200, this);
        loadingDialog.getWindow().setAttributes(p);
    }

    /**
     * Word of the last card passed to showWord. It stays null until the first successful showWord,
     * and onResume skips the heart refresh while it is null.
     */
    public String currentWord;

    /**
     * An out-of-range position is ignored completely, so the previous and next buttons at either
     * end leave the index, counter and audio unchanged. Example: with 20 words, showWord(20) and
     * showWord(-1) do nothing.
     */
    public final void showWord(int position) {
        if (position >= 0 && position < words.size()) {
            currentIndex = position;
            autoPlayPending = true;

            // Stopping here also resets the header icon; playAudio would stop the player anyway
            // but leaves the icon alone.
            if (!isDestroyed() && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playButton.setBackgroundResource(R.drawable.play_b);
            }
            if (currentIndex < words.size()) {
                if (wordAutoPlay) {
                    playAudio(words.get(currentIndex).getWord(), "eng");
                }
                // In the daily flow, the last card (position 19 of 20) shows the to_learn image on
                // the next button. Other cards show next_b, using the current image as placeholder
                // so the button does not go blank while Glide loads.
                if (function == 8) {
                    if (position == words.size() - 1) {
                        Glide.with(this).load(R.drawable.to_learn).into(nextButton);
                    } else {
                        ((RequestBuilder) Glide.with(this).load(R.drawable.next_b).placeholder(nextButton.getDrawable())).into(nextButton);
                    }
                }
                // Java evaluates currentIndex + 1 before the string join, so currentIndex 4 with
                // 20 words shows "5/20", not "41/20".
                counterLabel.setText(currentIndex + 1 + "/" + words.size());
            }
            // The bar receives the zero-based index, so the first card reports 0.
            progressBar.setProgress(currentIndex);
            this.currentWord = words.get(currentIndex).getWord();
            words.get(currentIndex).getId();
            updateFavoriteIcon(currentWord);
        }
    }

    /**
     * It returns early on a destroyed activity because Glide refuses to start a load for one.
     * Otherwise it sets isFavorite and both heart images from favoriteWords membership.
     */
    public final void updateFavoriteIcon(String word) {
        if (isDestroyed()) {
            return;
        }
        if (favoriteWords.contains(word)) {
            isFavorite = true;
            Glide.with(this).load(R.drawable.isfavorite).into(favoriteIcon);
            favoriteLayout.setBackgroundResource(R.drawable.xml_favorite_b);
        } else {
            isFavorite = false;
            Glide.with(this).load(R.drawable.favorite_b).into(favoriteIcon);
            favoriteLayout.setBackgroundResource(R.drawable.xml_favorite_un);
        }
    }

    /**
     * Spaces become "+" for both the URL and the cache name, so "ice cream" is fetched as
     * audio=ice+cream and cached as music/ice+cream.mp3. On a cache miss, the download thread
     * saves the file while the same URL streams, so later plays use the local file.
     */
    public final void playAudio(String word, String lang) {
        if (isDestroyed() || word == null) {
            return;
        }
        if (word.contains(" ")) {
            word = word.replace(" ", "+");
        }
        String audioUrl = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + pronunciationType + "&audio=" + word + "&le=" + lang);
        File audioFile = new File(getFilesDir().getAbsolutePath() + File.separator + "music/" + word + ".mp3");
        if (!audioFile.isFile()) {
            new AudioDownloadThread(audioUrl, audioFile.getAbsolutePath()).start();
        } else {
            audioUrl = audioFile.getAbsolutePath();
        }

        // reset() returns the player to its idle state so setDataSource can be called again.
        // prepareAsync keeps network preparation off the UI thread.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    float speed = playbackSpeed;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!isDestroyed()) {
                            PlaybackParams params = mediaPlayer.getPlaybackParams();
                            // 设置播放速度
                            params.setSpeed(speed);
                            mediaPlayer.setPlaybackParams(params);
                        }
                    }
                    if (adapter != null) {
                        adapter.stopPlayingIcon();
                    }
                    mp.start();
                    if (wordRecycler.getVisibility() == View.VISIBLE && !isDestroyed()) {
                        startSpeakingAnimation(WordSingleActivity.this, playButton);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every call that passes the early return reaches this line, even one whose setDataSource
        // failed.
        AudioFocusHelper.requestFocusIfPlaying(this);
    }

    /**
     * Used when the launching intent has no "function" extra.
     */
    public static final int DEFAULT_FUNCTION = 0;

    /**
     * Coordinates of the last finger-down, recorded for every touch in the window. showBubble uses
     * them to aim the word popup.
     */
    public float touchX, touchY;

    /**
     * The coordinates are recorded before super dispatches, so touches that child views consume
     * still update them. The super result is returned unchanged, so touch handling is not altered.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Only request code 1 with RESULT_OK reloads the current card from the database. Other results
     * leave the cards as they are.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            new Thread(new LoadWordTask(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_drawer:
                drawerLayout.openDrawer(drawerContent);
                break;

            case R.id.rl_favorite:
                // The guard skips the toggle when the list is still empty. Removal drops only the
                // first matching entry from favoriteWords, and LocaleUtil.removeEntry drops the
                // word from favoriteText. Adding appends to both, e.g. "apple/" becomes
                // "apple/pear/".
                if (currentIndex < words.size()) {
                    String currentWord = words.get(currentIndex).getWord();
                    if (favoriteWords.contains(currentWord)) {
                        for (int i = 0; i < favoriteWords.size(); i++) {

                            if (favoriteWords.get(i).equals(currentWord)) {

                                favoriteWords.remove(i);
                                break;
                            }
                        }

                        favoriteText = LocaleUtil.removeEntry(favoriteText, currentWord);

                    } else {

                        favoriteWords.add(currentWord);
                        favoriteText = favoriteText + currentWord + "/";
                    }
                    // The updater thread starts after both favorite lists have changed. The header
                    // heart is then flipped from isFavorite instead of being recomputed from the
                    // list.
                    new Thread(new WordSingleIgnoreListUpdater(this)).start();
                    if (isFavorite) {
                        isFavorite = false;
                        Glide.with(this).load(R.drawable.favorite_b).into(favoriteIcon);
                        favoriteLayout.setBackgroundResource(R.drawable.xml_favorite_un);
                    } else {
                        isFavorite = true;
                        Glide.with(this).load(R.drawable.isfavorite).into(favoriteIcon);
                        favoriteLayout.setBackgroundResource(R.drawable.xml_favorite_b);
                    }
                }
                break;

            // On the first card, showWord(-1) is ignored, so the index and counter stay as they
            // are.
            case R.id.iv_previous:
                wordRecycler.scrollToPosition(currentIndex - 1);
                showWord(currentIndex - 1);
                break;

            // On the last card of the daily flow, every word is joined with "/" after each, e.g.
            // ["cat", "dog"] gives "cat/dog/", and sent to OnlyExercisesActivity with round 10.
            // finish() does not return from onClick, so the scroll and showWord below still run,
            // and showWord ignores the out-of-range index.
            case R.id.iv_next:
                if (function == 8) {
                    if (currentIndex == words.size() - 1) {
                        StringBuilder word = new StringBuilder();
                        for (int i = 0; i < words.size(); i++) {
                            word.append(words.get(i).getWord());
                            word.append("/");
                        }
                        if (!TextUtils.equals(word.toString(), "")) {
                            Intent intent = new Intent(WordSingleActivity.this, OnlyExercisesActivity.class);
                            intent.putExtra("word", word.toString());
                            intent.putExtra("id", bookId);
                            intent.putExtra("day", day);
                            intent.putExtra("progress", progress);
                            intent.putExtra("round", 10);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(WordSingleActivity.this, String.format(getString(R.string.day_tip), "list " + (day + 1)), Toast.LENGTH_SHORT).show();
                        }

                    }
                } else if (currentIndex == words.size() - 1) {
                    Toast.makeText(WordSingleActivity.this, getString(R.string.end_list), Toast.LENGTH_SHORT).show();
                }
                wordRecycler.scrollToPosition(currentIndex + 1);
                showWord(currentIndex + 1);
                break;

            // The button toggles playback. While audio plays it stops the player and restores the
            // icons. Otherwise it plays the entity word for functions 3 and 5 when entity is set,
            // or the current card's word.
            case R.id.rl_pronunciation_layout:
                if (!mediaPlayer.isPlaying()) {
                    if ((function == 3 || function == 5) && entity != null) {
                        playAudio(entity.getWord(), "eng");
                    } else {
                        if (currentIndex < words.size()) {
                            playAudio(words.get(currentIndex).getWord(), "eng");
                        }
                    }
                } else {
                    mediaPlayer.stop();
                    if (adapter != null) {
                        adapter.stopPlayingIcon();
                    }
                    playButton.setBackgroundResource(R.drawable.play_b);
                }
                break;
        }
    }

    /**
     * Audio stops whenever the screen is no longer visible, and the header icon is put back to its
     * idle image.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            playButton.setBackgroundResource(R.drawable.play_b);
        }
    }

    /**
     * After release() the player must not be used again. The isDestroyed checks in playAudio and
     * in the player callbacks keep later calls away from it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The header heart is refreshed from favoriteWords on every return to the screen, once a card
     * has been shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (currentWord != null) {
            updateFavoriteIcon(currentWord);
        }
    }

    /**
     * Copies the URL body to path in 1 KB chunks. Failures are printed and the file is deleted;
     * the caller gets no result.
     */
    public static final class AudioDownloadThread extends Thread {
        public final String url;
        public final String path;

        public AudioDownloadThread(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public final void run() {
            super.run();

            File file = new File(path);
            try {
                // An empty file is created before downloading. The failure path deletes it, so the
                // next playAudio sees no cached file and streams and downloads again.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                URL url = new URL(this.url);
                url.openConnection().connect();
                InputStream is = new BufferedInputStream(url.openStream());
                OutputStream os = new FileOutputStream(path);

                // Each read copies up to 1024 bytes, and only the byte count actually read is
                // written.
                byte[] data = new byte[1024];
                int length1 = -1;
                while ((length1 = is.read(data)) != -1) {
                    os.write(data, 0, length1);
                }
                os.flush();
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
    }


    /**
     * Binds one card per entry in words and keeps no data of its own. The icon helpers find the
     * card at currentIndex with findViewHolderForAdapterPosition, which returns null when that
     * card is not laid out, so they then do nothing.
     */
    public final class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {
        // The card listeners reach the activity through this back-reference.
        public final WordSingleActivity activity = WordSingleActivity.this;

        @Override
        public @NonNull
        WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches item views itself.
            return new WordViewHolder(LayoutInflater.from(WordSingleActivity.this).inflate(R.layout.layout_wordcard, parent, false));
        }

        @Override
        public int getItemCount() {
            return words.size();
        }


        /**
         * Puts the main, UK and US speaker icons of the current card back to their idle images.
         */
        public void stopPlayingIcon() {
            WordViewHolder currentViewHolder = (WordViewHolder) wordRecycler.findViewHolderForAdapterPosition(currentIndex);
            if (currentViewHolder != null) {
                currentViewHolder.speakButton.setBackgroundResource(R.drawable.play_b);
                currentViewHolder.speakUkButton.setBackgroundResource(R.drawable.wordplaya);
                currentViewHolder.speakUsButton.setBackgroundResource(R.drawable.wordplaya);
            }

        }

        /**
         * Starts the current card's sentence audio from the text shown in sentenceText, sent with
         * lang "en" where word audio uses "eng". The sentence's spaces become "+" in playAudio, so
         * the cache file name is the whole sentence.
         */
        public void startPlayingIcon() {
            WordViewHolder currentViewHolder = (WordViewHolder) wordRecycler.findViewHolderForAdapterPosition(currentIndex);
            if (currentViewHolder != null) {
                currentViewHolder.speakButton.setBackgroundResource(R.drawable.play_b);
                currentViewHolder.speakUkButton.setBackgroundResource(R.drawable.wordplaya);
                currentViewHolder.speakUsButton.setBackgroundResource(R.drawable.wordplaya);
                playAudio(currentViewHolder.sentenceText.getText().toString(), "en");
                startSpeakingAnimation(WordSingleActivity.this, currentViewHolder.speakButton);
            }
        }

        /**
         * Each block fills one part of the card from the WordLocalBean at this position. The
         * language and pronunciationType fields choose which translation, sentence and phonetic to
         * show, and function decides whether the edit and favorite controls appear.
         */
        @Override
        public void onBindViewHolder(@NonNull WordViewHolder holder, final int position) {
            final WordLocalBean wordBean = words.get(position);
            final String wordText = wordBean.getWord();
            holder.wordText.setText(wordText);
            //音节
            String syllabifyStr = wordBean.getSyllabify();
            // An empty or missing syllabification hides its text view. A visible one is one of the
            // three things that keep the phone row shown further down.
            if (syllabifyStr == null || wordBean.getSyllabify().equals("")) {
                holder.syllabifyText.setVisibility(View.GONE);
            } else {
                holder.syllabifyText.setText(wordBean.getSyllabify());
            }
            //翻译
            if (wordBean.getMulti_tran() == null && language.equals("zh")) {
                holder.translationText.setVisibility(View.VISIBLE);
                if (wordBean.getTran().contains(". ")) {
                    String[] translationList = wordBean.getTran().split("\n");
                    StringBuilder tranHtml = new StringBuilder();
                    for (int x = 0; x < translationList.length; x++) {
                        if (x > 0) {
                            tranHtml.append("<br>");
                        }

                        if (translationList[x].contains(". ")) {
                            // The line is split at every ". ", and only the first two pieces are
                            // used, so "n. abbr. x" shows gray "n." followed by "abbr".
                            String[] split = translationList[x].split("\\. ", -1);
                            tranHtml.append("<font color=\"#959595\">");
                            tranHtml.append(split[0]).append(".");
                            tranHtml.append("</font>");
                            tranHtml.append("&nbsp;&nbsp;").append(split[1]);
                        }
                    }
                    holder.translationText.setText(Html.fromHtml(tranHtml.toString()));
                } else {
                    holder.translationText.setText(wordBean.getTran());
                }
            } else if (wordBean.getMulti_tran() != null) {
                // The first entry whose country code contains the language wins, and the loop
                // breaks. Earlier non-matching entries set the view to GONE, but a later match
                // sets it visible again. If nothing matches, the view stays hidden.
                for (int i = 0; i < wordBean.getMulti_tran().size(); i++) {
                    if (wordBean.getMulti_tran().get(i).getCountry_code().contains(language)) {
                        holder.translationText.setVisibility(View.VISIBLE);
                        // English definitions come in blocks separated by blank lines. In each
                        // block, lines are scanned until one contains a digit. That line is added
                        // with the digit and its following dot removed, e.g. "1.a round fruit"
                        // becomes "a round fruit", and scanning of the block stops. Lines before
                        // it are added in gray.
                        if (language.equals("en")) {
                            Pattern r = Pattern.compile("[0-9]");
                            StringBuilder definition = new StringBuilder();
                            String[] split = wordBean.getMulti_tran().get(i).getTran().split("\n\n");
                            for (int x = 0; x < split.length; x++) {
                                String[] split1 = split[x].split("\n");
                                for (int y = 0; y < split1.length; y++) {
                                    Matcher m = r.matcher(split1[y]);
                                    if (m.find()) {
                                        definition.append(split1[y].replace(m.group() + ".", ""));
                                        break;
                                    } else {
                                        if (x == 0) {
                                            definition.append("<font color=\"#959595\">");
                                            definition.append(split1[y]);
                                            definition.append("</font>");
                                        } else {
                                            definition.append("<br><font color=\"#959595\">");
                                            definition.append(split1[y]);
                                            definition.append("</font>");
                                        }
                                    }
                                }
                            }
                            final Spanned translationSpanned = Html.fromHtml(definition.toString());
                            List<String> pos = Arrays.asList("n.", "pron.", "adj.", "num.", "v.", "adv.", "art.", "prep.", "conj.", "int.");
                            SpannableStringBuilder ssb = new SpannableStringBuilder(translationSpanned);
                            // The em dash and digits become spaces before splitting, so numbers
                            // never become links. Each remaining word gets a
                            // WordSingleSpanClickListener span, searched from the end of the
                            // previous match, so a repeated word is linked at each of its own
                            // places in turn.
                            String expression = translationSpanned.toString().replaceAll("—|0|1|2|3|4|5|6|7|8|9", " ");
                            String[] split2 = expression.split(" ");
                            int searchFrom = 0;
                            for (String s : split2) {
                                // Empty tokens from double spaces are skipped here, because every
                                // string contains the empty string.
                                if (!"([{/^-$¦}])?*+".contains(s)) {
                                    Pattern pattern = Pattern.compile(Pattern.quote(s));
                                    Matcher matcher = pattern.matcher(translationSpanned);
                                    // 循环获取字符串中的参照数据集合中的元素
                                    if (matcher.find(searchFrom)) {
                                        // 找到，继续取子串
                                        String matchString = matcher.group();
                                        ssb.setSpan(new WordSingleSpanClickListener(WordSingleActivity.this, pos, s, matchString), matcher.start(), matcher.end(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        searchFrom = matcher.end();
                                    }
                                }
                            }
                            holder.translationText.setText(ssb);
                            holder.translationText.setMovementMethod(LinkMovementMethod.getInstance());
                            break;
                        } else {
                            // For other languages, each line is split only at its first ". ", e.g.
                            // "n. Mr. X" gives gray "n." then "Mr. X". Lines without ". " are
                            // added as they are.
                            String word = wordBean.getMulti_tran().get(i).getTran();
                            if (word.contains(". ")) {
                                String[] translationList = wordBean.getMulti_tran().get(i).getTran().split("\n");
                                StringBuilder tranHtml = new StringBuilder();
                                for (int x = 0; x < translationList.length; x++) {
                                    if (x > 0) {
                                        tranHtml.append("<br>");
                                    }

                                    if (translationList[x].contains(". ")) {
                                        String[] split = translationList[x].replaceFirst("\\. ", "#").split("#");
                                        tranHtml.append("<font color=\"#959595\">");
                                        tranHtml.append(split[0]).append(".");
                                        tranHtml.append("</font>");
                                        tranHtml.append("&nbsp;&nbsp;").append(split[1]);
                                    } else {
                                        tranHtml.append(translationList[x]);
                                    }
                                }
                                holder.translationText.setText(Html.fromHtml(tranHtml.toString()));
                            } else {
                                holder.translationText.setText(wordBean.getMulti_tran().get(i).getTran());
                            }
                            break;
                        }
                    } else {
                        holder.translationText.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.translationText.setVisibility(View.GONE);
            }

            holder.translationText.getLineCount();
            //例句
            String word = "";
            // A set of ASCII and full-width punctuation characters, used to clean the headword
            // when the sentence does not contain it as written.
            Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            if (language.equals("zh") && wordBean.getSentence().size() > 0) {
                word = wordBean.getSentence().get(0);
            } else {
                if (wordBean.getSentence_multi_tran() != null) {
                    for (int i = 0; i < wordBean.getSentence_multi_tran().size(); i++) {
                        if (wordBean.getSentence_multi_tran().get(i).getCountry_code().contains(language)) {
                            word = wordBean.getSentence_multi_tran().get(i).getTran().split("\n")[0];
                            break;
                        }
                    }
                }
            }
            if (!word.equals("")) {
                holder.sentenceLayout.setVisibility(View.VISIBLE);
                // Dots are removed first, so "U.S." is searched as "US". If the word is still not
                // found, lower case, upper case and then the flipped first letter are tried, e.g.
                // "apple" becomes "Apple" for a sentence starting with it. An empty word never
                // reaches charAt, because every sentence contains the empty string.
                String finalWord = wordBean.getWord().replace(".", "");
                Matcher m = p.matcher(finalWord);
                if (m.find() && !word.contains(finalWord)) {
                    finalWord = m.replaceAll("").trim();
                }
                if (!word.contains(finalWord)) {
                    if (word.contains(finalWord.toLowerCase())) {
                        finalWord = finalWord.toLowerCase();
                    } else if (word.contains(finalWord.toUpperCase())) {
                        finalWord = finalWord.toUpperCase();
                    } else {
                        if (Character.isLowerCase(finalWord.charAt(0))) {
                            finalWord = Character.toUpperCase(finalWord.charAt(0)) + finalWord.substring(1);
                        } else if (Character.isUpperCase(finalWord.charAt(0))) {
                            finalWord = Character.toLowerCase(finalWord.charAt(0)) + finalWord.substring(1);
                        }
                    }
                }

                if (wordBean.getSentence_multi_tran() == null && !language.equals("zh")) {
                    String sentence = word.split("<br>")[0];
                    highlightSentence(WordSingleActivity.this, sentence, finalWord, holder.sentenceTranslationText, holder.sentenceText);
                } else {
                    highlightSentence(WordSingleActivity.this, word, finalWord, holder.sentenceTranslationText, holder.sentenceText);
                }

            } else {
                holder.sentenceLayout.setVisibility(View.GONE);
            }

            //音标
            String ukphone = wordBean.getUkphone();
            if (ukphone != null && !wordBean.getUkphone().equals("") && pronunciationType == 0) {
                holder.ukPhoneLayout.setVisibility(View.VISIBLE);
                ukphone = "/" + wordBean.getUkphone() + "/";
                holder.ukPhoneText.setText(ukphone);
            } else {
                holder.ukPhoneLayout.setVisibility(View.GONE);
            }
            String usphone = wordBean.getUsphone();
            if (usphone != null && !wordBean.getUsphone().equals("") && pronunciationType == 1) {
                holder.usPhoneLayout.setVisibility(View.VISIBLE);
                usphone = "/" + wordBean.getUsphone() + "/";
                holder.usPhoneText.setText(usphone);
            } else {
                holder.usPhoneLayout.setVisibility(View.GONE);
            }
            // The whole phone row is hidden only when the syllables and both phonetic rows are
            // hidden.
            if (holder.syllabifyText.getVisibility() == View.GONE && holder.ukPhoneLayout.getVisibility() == View.GONE && holder.usPhoneLayout.getVisibility() == View.GONE) {
                holder.phoneLayout.setVisibility(View.GONE);
            }

            // The picture starts hidden each time a card is bound. A cached file at
            // files/wordPicture/<word>.jpg is shown with rounded corners. Otherwise
            // ImageDownloadRunnable fetches it off the UI thread, along with the card position.
            holder.wordImage.setVisibility(View.GONE);
            if (!wordBean.getImage_oss().equals("")) {
                final String imgUrl = wordBean.getImage_oss();
                File imgFile = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + words.get(position).getWord() + ".jpg");
                if (imgFile.isFile()) {
                    Glide.with(WordSingleActivity.this).load(imgFile.getAbsoluteFile())
                            .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50, WordSingleActivity.this))))
                            .into(holder.wordImage);
                    holder.wordImage.setVisibility(View.VISIBLE);
                } else {
                    new Thread(new ImageDownloadRunnable(WordSingleActivity.this, imgUrl, imgFile, position)).start();
                }
            }
            // For English with an empty translation, the definition is used instead. Continuation
            // indents are joined first. Then defHtml is replaced by any line shorter than the
            // current defHtml, measured with its font markup, e.g. after an 8-character line
            // becomes 40 characters of markup, a 9-character line still replaces it.
            if (language.equals("en")) {
                if (wordBean.getDefinition() != null && !wordBean.getDefinition().equals("") && holder.translationText.getText().toString().equals("")) {
                    String def = wordBean.getDefinition().replace("\n   ", "");
                    String[] split = def.split("\n");
                    String defHtml = wordBean.getDefinition();
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains(". ")) {
                            String[] split1 = split[i].split(". ");
                            String newDef = split[i].replace(split1[0] + ". ", "<font color=\"#959595\">" + split1[0] + ". " + "</font>");
                            if (split[i].length() < defHtml.length()) {
                                defHtml = newDef;
                            }
                        } else {
                            if (split[i].length() < defHtml.length()) {
                                defHtml = split[i];
                            }
                        }
                    }
                    holder.translationText.setText(Html.fromHtml(defHtml));
                }
            }

            // A new set of listeners is created on every bind, so each holds the WordLocalBean of
            // the card now shown in this recycled holder.
            WordDetailOpenListener detailOpenListener = new WordDetailOpenListener(this, wordBean);
            holder.detailLayout.setOnClickListener(detailOpenListener);
            // Functions 3 and 6 hide both the edit and the favorite controls. All other functions
            // show them.
            if (function == 3 || function == 6) {
                holder.editLayout.setVisibility(View.GONE);
            } else {
                holder.editLayout.setVisibility(View.VISIBLE);
            }

            holder.editLayout.setOnClickListener(new WordSingleEditClickListener(this, wordBean));
            if (function == 3 || function == 6) {
                holder.favoriteLayout.setVisibility(View.GONE);
            } else {
                holder.favoriteLayout.setVisibility(View.VISIBLE);
            }

            // The card heart is black when the word is in ignoredWords and white otherwise.
            if (ignoredWords.contains(wordBean.getWord())) {
                Glide.with(WordSingleActivity.this).load(R.drawable.black_favorite).into(holder.favoriteIcon);
            } else {
                Glide.with(WordSingleActivity.this).load(R.drawable.white_favorite).into(holder.favoriteIcon);
            }

            FavoriteClickListener clickListener = new FavoriteClickListener(holder, this, wordBean);
            holder.favoriteLayout.setOnClickListener(clickListener);

            // The three speaker buttons each get their own listener, sharing this holder; the UK
            // and US listeners also receive the word's data.
            WordSingleSpeakClickListener speakClickListener = new WordSingleSpeakClickListener(this, holder);
            holder.speakButton.setOnClickListener(speakClickListener);

            final WordSingleUkSpeakClickListener speakClickListener2 = new WordSingleUkSpeakClickListener(holder, this, wordBean);
            holder.speakUkButton.setOnClickListener(speakClickListener2);

            final WordSpeakAltClickListener speakClickListenerAlt = new WordSpeakAltClickListener(holder, this, wordBean);
            holder.speakUsButton.setOnClickListener(speakClickListenerAlt);

        }

        /**
         * Looks up every view of a card once, so onBindViewHolder only sets values on recycled
         * holders.
         */
        public final class WordViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordText;
            public final ImageView wordImage;
            public final TextView translationText;
            public final RelativeLayout detailLayout;
            public final TextView usPhoneText;
            public final TextView ukPhoneText;
            public final ImageView speakButton;
            public final ImageView speakUkButton;
            public final ImageView speakUsButton;
            public final LinearLayout favoriteLayout;
            public final ImageView favoriteIcon;
            public final RelativeLayout editLayout;
            public final RelativeLayout sentenceLayout;
            public final TextView sentenceText;
            public final TextView sentenceTranslationText;
            public final TextView syllabifyText;
            public final LinearLayout phoneLayout;
            public final LinearLayout ukPhoneLayout;
            public final LinearLayout usPhoneLayout;

            public WordViewHolder(View itemView) {
                super(itemView);
                wordText = itemView.findViewById(R.id.tv_word);
                wordImage = itemView.findViewById(R.id.iv_wordpicture);
                translationText = itemView.findViewById(R.id.tv_translation);
                detailLayout = itemView.findViewById(R.id.rl_detail);
                usPhoneText = itemView.findViewById(R.id.tv_usphone);
                ukPhoneText = itemView.findViewById(R.id.tv_ukphone);
                speakButton = itemView.findViewById(R.id.iv_speak);
                speakUkButton = itemView.findViewById(R.id.iv_ukspeak);
                speakUsButton = itemView.findViewById(R.id.iv_usspeak);
                favoriteLayout = itemView.findViewById(R.id.ll_favorite);
                favoriteIcon = itemView.findViewById(R.id.iv_whiteheart);
                editLayout = itemView.findViewById(R.id.rl_edit);
                sentenceLayout = itemView.findViewById(R.id.rl_sentence);
                sentenceText = itemView.findViewById(R.id.tv_sentence);
                sentenceTranslationText = itemView.findViewById(R.id.tv_sentence_trans);
                phoneLayout = itemView.findViewById(R.id.ll_phone);
                syllabifyText = itemView.findViewById(R.id.tv_syllabify);
                ukPhoneLayout = itemView.findViewById(R.id.ll_ukspeak);
                usPhoneLayout = itemView.findViewById(R.id.ll_usspeak);

            }
        }
    }

    /**
     * Display height in pixels, read on the first showBubble call. A value of 0 means it has not
     * been read yet.
     */
    public int screenHeight = 0;



    /**
     * Builds a new Retrofit client on each call and requests the word's dictionary detail. The
     * reply goes to WordSingleInsertCallback with the card position.
     */
    public static void fetchDictDetail(WordSingleActivity activity, String word, int position){
        // Retrofit requires the base URL to end with "/", and the endpoint path is resolved
        // against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://res.wordservice.example/wordapp/")
                .client(HttpClientFactory.create(activity))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DictApi apiService = retrofit.create(DictApi.class);
        // The card position goes with the callback, so a reply can be matched to its card.
        apiService.getDictDetail("v1/dict/detail-by-word", word).enqueue(new WordSingleInsertCallback(activity, position));
    }

    /**
     * The cast holds only while speaker_icon is an animation-list drawable. Any other drawable
     * type makes it throw ClassCastException.
     */
    public static void startSpeakingAnimation(WordSingleActivity activity, ImageView imageView) {
        // 设置背景为动画列表
        imageView.setBackgroundResource(R.drawable.speaker_icon);
        // 获取动画列表对象
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // 启动动画
        animationDrawable.start();
    }


    /**
     * The text before the first "<br>" is the sentence, and the text after it is shown as the
     * translation. Without a "<br>", the translation view is hidden. The word gets a leading space
     * when followed by punctuation, or spaces on both sides when followed by a space, so it
     * matches as a whole word rather than inside a longer one.
     */
    public static void highlightSentence(WordSingleActivity activity, String str, String word, TextView sentenceTranslationText, TextView sentenceText) {
        String[] split = str.split("<br>");
        if (split.length > 1) {
            if (split[0].contains(" " + word + ",") || split[0].contains(" " + word + ".") || split[0].contains(" " + word + "-") || split[0].contains(" " + word + "?") || split[0].contains(" " + word + "!")) {
                word = " " + word;
            } else if (split[0].contains(" " + word + " ")) {
                word = " " + word + " ";
            }
            str = split[0];
            sentenceTranslationText.setText(Html.fromHtml(split[1]));
        } else {
            if (str.contains(" " + word + ",") || str.contains(" " + word + ".") || str.contains(" " + word + "-") || str.contains(" " + word + "?") || str.contains(" " + word + "!")) {
                word = " " + word;
            } else if (str.contains(" " + word + " ")) {
                word = " " + word + " ";
            }
            sentenceTranslationText.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // 构造一个pattern
        String expression = str.replace("—", " ");
        String[] split1 = expression.split(" ");
        // Each token is searched for after the previous match, so it gets a link at its own
        // place. Tokens that occur inside the symbol string, such as a lone "(" or "-", get no
        // link.
        int searchFrom = 0;
        for (String s : split1) {
            if (!"([{/^-$¦}])?*+".contains(s)) {
                Pattern pattern = Pattern.compile(Pattern.quote(s));
                Matcher matcher = pattern.matcher(str);
                // 循环获取字符串中的参照数据集合中的元素
                if (matcher.find(searchFrom)) {
                    // 找到，继续取子串
                    String matchString = matcher.group();
                    ssb.setSpan(new WordSingleLinkSpan(activity, matchString), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchFrom = matcher.end();
                }
            }
        }
        int startTag = str.indexOf(word);
        if (!str.contains(word) && word.contains(" ")) {
            String[] words = word.split(" ");
            startTag = str.indexOf(words[0]);
        }
        if (startTag < 0) {
            startTag = 0;
        }
        if (word.length() + startTag <= str.length()) {
            if (str.contains(word)) {
                int colorGeen = activity.getResources().getColor(R.color.green);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(colorGeen);
                ssb.setSpan(greenSpan, startTag, word.length() + startTag, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        sentenceText.setText(ssb);
        // Without LinkMovementMethod, taps on the clickable word spans would not reach
        // WordSingleLinkSpan.
        sentenceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Holds the latest popup only; each showBubble call replaces it with a new one.
     */
    public WordPopupDialog bubbleView;

    /**
     * A touch in the lower half opens the popup above the finger, otherwise below it. Example: on
     * a 2000 px screen where 220 dp is 440 px, a touch at y 1500 gives TOP with y 1060. A touch at
     * y 400, where 70 dp is 140 px, gives BOTTOM with y 360.
     */
    public static void showBubble(WordSingleActivity activity, String word) {

        if (activity.screenHeight == 0) {
            activity.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        BubbleLayout bubbleLayout = new BubbleLayout(activity);
        bubbleLayout.setLookPosition((int) activity.touchX);
        activity.bubbleView = new WordPopupDialog(activity, word);
        if (activity.touchY > activity.screenHeight / 2.0F) {
            activity.bubbleView.setBubbleLayout(bubbleLayout);
            activity.bubbleView.setPosition(BubbleDialog.Position.TOP);
        } else {
            activity.bubbleView.setBubbleLayout(bubbleLayout);
            activity.bubbleView.setPosition(BubbleDialog.Position.BOTTOM);
        }
        activity.bubbleView.show();
        // The window attributes are changed after show(), since the window is only laid out as the
        // dialog shows. The popup fills the width with zero decor padding and is placed from the
        // top.
        final Window window = activity.bubbleView.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (activity.touchY > activity.screenHeight / 2.0F) {
            lp.y = (int) activity.touchY - DensityUtils.dpToPx(220, activity);
        } else {
            lp.y = (int) activity.touchY - DensityUtils.dpToPx(70, activity) + 100;
        }
        //将属性设置给窗体
        window.setAttributes(lp);
    }

    /**
     * Reloads the current card's word by name from DBManager, converts it through JSON into a
     * WordLocalBean, and then replaces the entry in words and refreshes that card on the UI
     * thread.
     */
    public static final class LoadWordTask implements Runnable {

        public final WordSingleActivity activity;

        public LoadWordTask(WordSingleActivity activity){
            this.activity = activity;
        }

        @Override
        public final void run() {
            DBManager dbManager = DBManager.getInstance(activity);

            // The JSON round trip turns whatever type getData() returns into a WordLocalBean with
            // the same fields.
            String e = JsonHelper.toJson(dbManager.getWordByName(activity.bookId, activity.words.get(activity.currentIndex).getWord()).getData());
            final WordLocalBean localBean = JsonHelper.fromJson(e, WordLocalBean.class);
            // words and the adapter are changed only inside runOnUiThread, because RecyclerView
            // data and notifications must stay on the UI thread.
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    activity.words.set(activity.currentIndex, localBean);
                    activity.adapter.notifyItemChanged(activity.currentIndex);
                }
            });

        }
    }
}
