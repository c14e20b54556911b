package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import app.dialog.MessageDialog;
import app.dialog.WordPopupDialog;
import util.DensityUtils;
import app.home.WordExerciseFragment;
import locale.LocaleUtil;
import json.JsonHelper;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordPicBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.WordProgressDao;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.ForbidTouchViewpager;
import app.listeners.LearnAnswerModeCheckListener;
import app.listeners.LearnAudioQuestionToggle;
import app.listeners.LearnAutoPlayListener;
import app.listeners.LearnDialogListener;
import app.listeners.LearnDrawerListener;
import app.listeners.LearnHalfDictationListener;
import app.listeners.LearnIgnoreListRefresher;
import app.listeners.LearnIgnoreListUpdater;
import app.listeners.LearnMatchListener;
import app.listeners.LearnModeCheckListener;
import app.listeners.LearnModeZeroListener;
import app.listeners.LearnPracticePictureListener;
import app.listeners.LearnPracticeSentenceListener;
import app.listeners.LearnPracticeTranslationToggle;
import app.listeners.LearnPracticeWordToggle;
import app.listeners.LearnPronunciationDialogClickListener;
import app.listeners.LearnSentenceAudioToggle;
import app.listeners.LearnSpeedDialogListener;
import app.listeners.LearnWordDictationListener;
import app.listeners.LoadPlanTask;
import app.listeners.NonScrollableLinearLayoutManager;
import app.listeners.ShowDialogClickListener;
import app.listeners.WordClickableSpan;
import app.listeners.LearnWordLinkSpan;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import app.prefs.AudioFocusHelper;
import app.prefs.DianduPrefs;
import app.prefs.FileUtils;
import app.prefs.KeyboardController;
import app.prefs.ResponseDecryptor;
import app.prefs.UserSession;
import network.ServerSetting;

public class LearnActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_MODE = 0;

    public String accessKey;
    public String secretKey;
    public String token;
    public String expiration;

    /**
     * Page counter shown as "current/total": with currentPage 0 and 20 cards it reads "1/20". Once
     * exercises start, goNextPage resets it to count exercises instead of cards.
     */
    public TextView pageText;
    /**
     * Book id taken from the "id" intent extra. It keys the saved page preference (bookId +
     * "page"), the database lookups of word data and the plan update in finishLesson, and it is
     * passed to every exercise fragment.
     */
    public String bookId;

    /**
     * Horizontal card list whose layout manager is NonScrollableLinearLayoutManager, so cards
     * change only through scrollToPosition in onClick and goNextPage, keeping currentPage and the
     * visible card in step. Its visibility also tells the completion listener and showPage whether
     * the session is still in card mode.
     */
    public RecyclerView wordRecyclerView;
    /**
     * Auto-play controls; startAutoPlay shows them and the completion listener hides them again
     * when auto play passes the last card.
     */
    public ConstraintLayout practiceLayout;
    public EnglishWordBookDao englishWordBookDao;
    public ImageView autoPlayIcon;
    /**
     * Pager for the exercise fragments. It stays hidden until goNextPage builds the exercises, and
     * playAudio checks its visibility before animating the current fragment's icons.
     */
    public ForbidTouchViewpager exercisePager;
    /**
     * Made visible in onCreate; showPage only plays word audio and updates the page counter while
     * this layout is GONE.
     */
    public RelativeLayout nextWordLayout;
    public ImageView nextIcon;
    public ImageView collectIcon;
    public RelativeLayout collectLayout;
    /**
     * Header text such as "list3"; showPage switches it to the review label of the matching plan
     * day once the page passes the day's new-word mission.
     */
    public TextView dayTitleText;
    public ProgressBar progressBar;
    public Switch autoPlayWordSwitch;
    public Switch autoPlayAudioSwitch;
    public Switch sentenceAudioSwitch;
    public UserInfoDao userInfoDao;

    /**
     * 本地数据库
     */
    public LocalWordBookDao localWordBookDao;
    public WordProgressDao wordProgressDao;
    /**
     * The seven practice flags below mirror the drawer check boxes. onCreate copies the restored
     * check states into them, buildExercises reads them to decide which question types each word
     * may get, and goNextPage builds exercises only if at least one of the six non-match flags is
     * on.
     */
    public boolean audioQuestionOn;
    public boolean wordTermOn;
    public boolean translationOn;
    public boolean pictureOn;
    public boolean halfDictationOn;
    public boolean wordDictationOn;
    public boolean matchOn;
    /**
     * Words that have a picture. goNextPage builds exercises only when its data is non-null, and
     * buildExercises offers picture questions only when it has at least four entries, because
     * picture questions need four image options.
     */
    public final WordPicBean wordPicBean = new WordPicBean();
    /**
     * Questions built by buildExercises, in order. goNextPage makes one WordExerciseFragment per
     * entry, and the pager position is the index into this list.
     */
    public final ArrayList<WordSExercisesBean> exercises = new ArrayList<>();
    /**
     * pictureWords, pictureMeanings and picturePaths are parallel lists: index k of each belongs
     * to the same word. buildExercises fills them for the match question and clears all three
     * together once eight words are gathered.
     */
    public final ArrayList<String> pictureWords = new ArrayList<>();
    public final ArrayList<String> pictureMeanings = new ArrayList<>();
    public final ArrayList<String> picturePaths = new ArrayList<>();
    /**
     * Parsed data for each card, indexed like wordList and localWordBookList. It is also the pool
     * of distractor words in createExercise and the source of hints and phonetics in goNextPage
     * and buildExercises.
     */
    public final ArrayList<WordLocalBean> wordLocalBeans = new ArrayList<>();
    /**
     * Set in finishLesson when the added experience crosses the current level's threshold, and
     * passed on to RewardActivity.
     */
    public boolean levelUp = false;

    /**
     * Whether the current word is marked as collected. updateCollectIcon sets it from
     * collectedWords; a collect click flips it and swaps the icon to match.
     */
    public boolean isCollected = false;

    public String learnInfo;
    public RadioButton modeRadio, modeRadioSecond, modeRadioThird;
    public CheckBox wordDictationCheck, sentenceCheck, halfDictationCheck, audioQuestionCheck, wordTermCheck, translationCheck, pictureCheck, matchCheck;
    public RelativeLayout pronunciationLayout;
    /**
     * Playback speed applied in onPrepared on API 23 and up: 0.8 for speed mode 0, 1.2 for mode 2
     * and 1.0 for any other mode.
     */
    public float speechRate;
    /**
     * Goes into the audio URL as the type parameter and chooses which phonetic row a card shows:
     * the UK row for 0, the US row for 1.
     */
    public int pronunciationType;
    public int pronunciationSpeedMode;
    public boolean wordAudioAutoPlay;
    public String languageCode;
    /**
     * Slash-terminated word list such as "apple/pear/", kept in step with collectedWords: a
     * collect click appends "word/" and an un-collect removes the whole entry.
     */
    public String collectedString = "";
    public final ArrayList<String> collectedWords = new ArrayList<>();
    public List<WordProgress> wordCounts = new ArrayList<>();
    public boolean sentenceAudioPlaying = false;
    /**
     * Runs on the main thread's looper because the activity is constructed there. Message 1 copies
     * wordList into cardWordList, sizes the progress bar and page counter from it, and starts
     * LearnDataLoader on a worker thread. Returning false leaves the message to
     * Handler.handleMessage as well.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Cards come from wordList; the progress bar maximum equals the card count, so
                    // showPage can set progress to currentPage directly.
                    cardWordList.addAll(wordList);
                    progressBar.setMax(cardWordList.size());
                    // currentPage may already be restored from preferences here, so a session
                    // resumed on the fifth of 20 cards shows "5/20".
                    pageText.setText((currentPage + 1) + "/" + cardWordList.size());
                    // LearnDataLoader runs on its own thread; it is handed the whole activity, so
                    // it works on the shared fields rather than on values passed in.
                    new Thread(new LearnDataLoader(LearnActivity.this)).start();

                    dayTitleText.setText(getString(R.string.list) + " list" + currentDay);
                    break;
            }
            return false;
        }
    });


    /**
     * The single player shared by cards, auto play and exercises. playAudio resets it for each
     * clip, so starting any clip cuts off the one before, and the completion listener set in
     * onCreate decides what plays next.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Null until goNextPage builds the exercises; the completion listener and playAudio check for
     * null before touching its current fragment.
     */
    public ExercisePagerAdapter exercisePagerAdapter;
    public WordListAdapter wordListAdapter;

    /**
     * When true, a card's example sentence plays after its word audio: once per card outside auto
     * play, and as the third step of the auto-play chain.
     */
    public boolean sentenceAudioAutoPlay = false;
    public LinearLayout translationLayout;
    public DrawerLayout drawerLayout;

    /**
     * Slash-terminated list of word ids the user has moved past, copied into englishWordBook on
     * each change. When it is null, showPage and goNextPage record nothing; heldWords mirrors it
     * for quick membership tests.
     */
    public String wordHoldCountString;
    public final ArrayList<String> heldWords = new ArrayList<>();

    /**
     * Auto-play step flag. True means the next completion of word audio plays the translation; the
     * completion listener then clears it so the following completion moves on to the sentence or
     * the next card. goNextPage and startAutoPlay set it again, except for the "bn" locale, where
     * the translation step is left out.
     */
    public boolean playWordAudio = true;
    //是否自动播放
    public boolean autoPlaying = false;

    /**
     * Slash-terminated ids of words seen today, saved under TODAY_LEARNED_WORD on each change.
     * learnedWordList holds the same ids for the contains checks in showPage and goNextPage.
     */
    public String todayLearnedWords = "";
    public final ArrayList<String> learnedWordList = new ArrayList<>();
    public boolean pendingSentenceAudio = true; //播放句子音频

    /**
     * Coordinates of the last ACTION_DOWN, stored by dispatchTouchEvent and read by showWordBubble
     * to place the word popup.
     */
    public float touchX;
    public float touchY;
    public int screenHeight = 0;
    public WordPopupDialog bubbleDialog;

    /**
     * Plan days of the book. showPage searches them for the review day holding the current word,
     * and finishLesson compares currentDay with the last entry's day to detect the end of the
     * plan.
     */
    public List<DailyPlan> dailyPlans = new ArrayList<>();
    public int currentDay;
    public int currentPage = 0;
    public EnglishWordBook englishWordBook;

    public final ArrayList<String> favoriteWords = new ArrayList<>();
    public final ArrayList<String> wordList = new ArrayList<>();
    public final int[] dayGaps = {1, 2, 4, 7, 15, 30, 90, 180};
    /**
     * Indexes into dailyPlans of the review days included in this session; showPage checks each
     * index against the list size before using it.
     */
    public final ArrayList<Integer> planDayIndexes = new ArrayList<>();
    public int planWordCount = 0;

    public LinearLayout startLayout;

    /**
     * Word ids parallel to wordList: wordIds.get(currentPage) is the id of the visible card. The
     * collect click parses it as an int for the practice entry.
     */
    public final ArrayList<String> wordIds = new ArrayList<>();

    /**
     * Saved learning mode 0, 1 or 2, which selects the matching radio button in onCreate.
     */
    public int learnMode;

    public final ArrayList<String> cardWordList = new ArrayList<>();//练习单词

    /**
     * Holds two counts in turn. Before buildExercises it is the number of candidate words, which
     * bounds the build loop; afterwards goNextPage sets it to the number of questions actually
     * built, which sizes the progress bar and counter. The quota checks in buildExercises use the
     * first meaning.
     */
    public int exerciseCount = 0;

    public List<Word> exerciseWordList;

    /**
     * Index of the UI language's entry in each word's multi_tran and sentence_multi_tran lists,
     * used when choosing translations and distractor meanings.
     */
    public int multiTranIndex;

    public ImageView nextButtonIcon;
    /**
     * Progress value written into the daily plan by finishLesson.
     */
    public String progressValue = "60";

    /**
     * Words used as distractor meanings for English-locale meaning questions. Option type 1 is
     * offered there only when it holds more than four words, because createExercise draws each
     * wrong option from a quarter of this list.
     */
    public final ArrayList<WordLocalBean> multiTranWords = new ArrayList<>();
    /**
     * meaningCount, pictureCount, fillCount and spellCount count the questions of each family made
     * in one buildExercises run; buildExercises resets them and compares them with per-type
     * quotas.
     */
    public int meaningCount;
    public int pictureCount;
    public final ArrayList<WordSExercisesBean> specialExercises = new ArrayList<>();
    public int fillCount;
    public int spellCount;
    /**
     * Hint fragments already used by a fill-in question. buildExercises skips a fragment found
     * here, so two questions in one session never get the same hint.
     */
    public final ArrayList<String> usedHints = new ArrayList<>();

    /**
     * One entry per word that gets exercises, built by goNextPage from wordListEntries. Its index
     * runs parallel to the buildExercises loop, and after building goNextPage trims it and inserts
     * placeholders so it lines up with exercises.
     */
    public final ArrayList<WordsBean> wordBeans = new ArrayList<>();
    /**
     * When true at the time playAudio is called, that clip gets a one-shot completion listener
     * that starts nextThread instead of the normal chain.
     */
    public boolean chainPlayback = false;
    /**
     * The normal completion listener made in onCreate; the one-shot chained listener puts it back
     * when its clip ends.
     */
    private MediaPlayer.OnCompletionListener defaultCompletionListener;

    /**
     * Set when the bottom speaker button starts the word audio; onPrepared animates that speaker
     * only while it is true, and the normal completion listener clears it.
     */
    public boolean speakerHighlight = false;

    /**
     * Work to run after a chained clip ends. It must be set, and not yet started, before playAudio
     * is called with chainPlayback on, since the one-shot listener calls start on it.
     */
    public Thread nextThread;
    /**
     * Set by showPage for each new card and cleared by playCurrentAudio, so auto play plays a
     * card's sentence at most once before moving on.
     */
    public boolean sentenceReady = false;

    public DailyPlan dailyPlan;
    /**
     * Set once exercises have been built; it stops goNextPage from building them again and makes
     * showPage keep the plain next icon on the last card.
     */
    public boolean exercisesBuilt = false;
    /**
     * Set by the practice-option listeners in the drawer. On drawer close, LearnDrawerListener offers
     * to restart the remaining exercises with the new options, then clears it.
     */
    public boolean settingsChanged = false;
    /**
     * Words still marked for practice: id, word and meaning. Collecting a word on its card removes
     * its entry, un-collecting adds one back, and goNextPage turns the list into wordBeans and
     * clears it once exercises are built.
     */
    public final ArrayList<WordListBean.DataEntity> wordListEntries = new ArrayList<>();
    /**
     * One row per card; its size is the adapter's item count, and onActivityResult replaces the
     * row of the current page after an edit.
     */
    public final ArrayList<LocalWordBook> localWordBookList = new ArrayList<>();
    /**
     * rewardList and its companion rewardIds are handed to RewardActivity by finishLesson.
     */
    public final ArrayList rewardList = new ArrayList<>();
    public final ArrayList rewardIds = new ArrayList<>();
    /**
     * Words answered wrongly in the exercises; ShowNextWordTask builds one review round from them.
     */
    public final ArrayList<WordListBean.DataEntity> practiceWordList = new ArrayList<>();

    /**
     * Gold total computed in finishLesson as the stored gold plus 10, then written back to the
     * user row.
     */
    public int gold;

    public LearnActivity() {
        new ArrayList<WordLocalBean>(10);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press point is kept, and it is taken before the event reaches child views, so
        // when a word span's click runs, touchX and touchY already hold the position of the press
        // that led to it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        /**
         * 更新词义
         */
        switch (requestCode) {
            // Request code 1 with RESULT_OK means the current word's data was edited elsewhere.
            // The word is reloaded from the database on a worker thread, its short translation is
            // worked out again, and its card is rebound.
            case 1:
                if (resultCode == RESULT_OK) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LocalWordBook localWordBook = new LocalWordBook();
                            // The card is looked up by book id and word text from wordList at
                            // currentPage, so currentPage must still point at the edited word when
                            // the result arrives.
                            String data = DBManager.getInstance(LearnActivity.this).getWordByName(bookId, wordList.get(currentPage)).getData();
                            // The JSON text is parsed into a WordLocalBean; the raw text is also
                            // kept in the LocalWordBook row.
                            WordLocalBean wordLocalBean3 = JsonHelper.toJavaObject(JsonHelper.parseObject(data), WordLocalBean.class);
                            /**
                             * 仅中文翻译
                             */
                            if (wordLocalBean3.getMulti_tran() == null && languageCode.equals("zh")) {
                                // Chinese UI with no multi-language list: the single tran string
                                // is the translation.
                                localWordBook.setTran(wordLocalBean3.getTran());
                            } else if (wordLocalBean3.getMulti_tran() != null) {
                                // Uses the multi_tran entry at multiTranIndex only if that entry's
                                // country code contains the UI language; otherwise the definition
                                // is used.
                                if (multiTranIndex < wordLocalBean3.getMulti_tran().size() && wordLocalBean3.getMulti_tran().get(multiTranIndex).getCountry_code().contains(languageCode)) {
                                    if (languageCode.equals("en")) {
                                        // English keeps only the first sense: the leading "\n1."
                                        // is dropped and the first line kept, so "\n1.a round
                                        // fruit\n2.a tree" gives "a round fruit".
                                        String tran = wordLocalBean3.getMulti_tran().get(multiTranIndex).getTran().replaceFirst("\n1.", "").split("\n")[0];
                                        localWordBook.setTran(tran);
                                    } else {
                                        String tran = wordLocalBean3.getMulti_tran().get(multiTranIndex).getTran();
                                        localWordBook.setTran(tran);
                                    }
                                } else if (wordLocalBean3.getDefinition() != null && !wordLocalBean3.getDefinition().equals("")) {
                                    // Picks the shortest line of the definition, starting from the
                                    // whole text, so "a round fruit\nfruit" gives "fruit" and a
                                    // one-line definition is kept whole.
                                    String[] s = wordLocalBean3.getDefinition().split("\n");
                                    String letter = wordLocalBean3.getDefinition();
                                    for (int i = 0; i < s.length; i++) {
                                        if (s[i].length() < letter.length()) {
                                            letter = s[i];
                                        }
                                    }
                                    localWordBook.setTran(letter);
                                } else {
                                    localWordBook.setTran("");
                                }
                            }
                            localWordBook.setId(wordLocalBean3.getId());
                            localWordBook.setWord(wordLocalBean3.getWord());
                            localWordBook.setData(data);
                            localWordBook.setBook_id(bookId);
                            // Both lists are replaced at the same index so the adapter, which
                            // reads wordLocalBeans for content and localWordBookList for its
                            // count, sees the new data.
                            wordLocalBeans.set(currentPage, wordLocalBean3);
                            localWordBookList.set(currentPage, localWordBook);
                            // RecyclerView may only be changed on the main thread, so the rebind
                            // of the card is posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wordListAdapter.notifyItemChanged(currentPage);
                                }
                            });
                        }
                    }).start();
                }
                break;
        }

    }

    /**
     * Puts an example sentence into sentenceText with every token clickable and the target word
     * coloured. A sentence may carry its translation after "<br>": the part before goes into
     * sentenceText and the part after into sentenceTranslationText, which is hidden when there is
     * no translation.
     */
    public static void setSentenceText(LearnActivity activity, String sentence, String word, TextView sentenceTranslationText, TextView sentenceText) {
        String[] data = sentence.split("<br>");
        if (data.length > 1) {
            // The word gets a leading space when it is followed by punctuation, and spaces on both
            // sides when it stands between words, so the colour lands on the whole word: for "art"
            // in "Modern art." the search text becomes " art" and does not match inside "start".
            if (data[0].contains(" " + word + ",") || data[0].contains(" " + word + ".") || data[0].contains(" " + word + "-") || data[0].contains(" " + word + "?") || data[0].contains(" " + word + "!")) {
                word = " " + word;
            } else if (data[0].contains(" " + word + " ")) {
                word = " " + word + " ";
            }
            // From here on sentence holds only the English part, so span positions are counted in
            // the text actually shown.
            sentence = data[0];
            // The translation half is rendered as HTML.
            sentenceTranslationText.setText(Html.fromHtml(data[1]));
        } else {
            if (sentence.contains(" " + word + ",") || sentence.contains(" " + word + ".") || sentence.contains(" " + word + "-") || sentence.contains(" " + word + "?") || sentence.contains(" " + word + "!")) {
                word = " " + word;
            } else if (sentence.contains(" " + word + " ")) {
                word = " " + word + " ";
            }
            // Same padding of the word as above, for a sentence without a translation part.
            sentenceTranslationText.setVisibility(View.GONE);
        }

        // Spans are set on a copy of the sentence, so positions found in sentence apply unchanged.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sentence);
        // Em dashes become spaces only for splitting into tokens; "well—known" yields the tokens
        // "well" and "known", both then found in the unchanged sentence.
        String replaceAll = sentence.replace("—", " ");
        String[] split = replaceAll.split(" ");
        int searchFrom = 0;
        for (String match : split) {
            // A token that is a substring of this character string is skipped. That covers empty
            // tokens from double spaces, since every string contains "", and lone symbols such as
            // "-" or "?".
            String regex = "([{/^-$¦}])?*+";
            if (!(regex.contains(match))) {
                // Pattern.quote makes the token match literally. Each search starts after the
                // previous match, so a repeated word is clickable at each place it appears.
                Pattern pattern = Pattern.compile(Pattern.quote(match));

                Matcher matcher = pattern.matcher(sentence);
                // The search starts at the end of the previous match, so tokens are spanned in
                // sentence order and one token never gets two spans.
                if (matcher.find(searchFrom)) {
                    String group = matcher.group();
                    spannableString.setSpan(new WordClickableSpan(activity, group), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchFrom = matcher.end();
                }

            }

        }
        // Only the first occurrence of the padded word is coloured.
        if (sentence.contains(word)) {
            final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary));
            int start = sentence.indexOf(word);
            if (!sentence.contains(word) && word.contains(" ")) {
                start = sentence.indexOf(word.split(" ")[0]);
            }
            // A negative start is clamped to 0 before the span is set.
            if (start < 0) {
                start = 0;
            }
            // The span is set only when it fits inside the sentence, which keeps setSpan within
            // bounds.
            if (start + word.length() <= sentence.length()) {
                spannableString.setSpan(colorSpan, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        sentenceText.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        sentenceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens a WordPopupDialog for a tapped word at the last ACTION_DOWN point recorded in
     * dispatchTouchEvent. The screen height is read on the first call and cached on the activity.
     */
    public static void showWordBubble(LearnActivity activity, String word) {
        // A value of 0 means not yet read.
        if (activity.screenHeight == 0) {
            activity.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        BubbleLayout bubbleLayout = new BubbleLayout(activity);
        // The bubble's pointer is placed at the horizontal touch point.
        bubbleLayout.setLookPosition((int) activity.touchX);
        WordPopupDialog bubbleView = new WordPopupDialog(activity, word);
        activity.bubbleDialog = bubbleView;
        // 按点击位置决定气泡显示在上方还是下方
        if (activity.touchY > activity.screenHeight / 2.0F) {
            bubbleView.setBubbleLayout(bubbleLayout);
            bubbleView.setPosition(BubbleDialog.Position.TOP);
        } else {
            bubbleView.setBubbleLayout(bubbleLayout);
            bubbleView.setPosition(BubbleDialog.Position.BOTTOM);
        }
        // The dialog is shown before its window attributes are changed, so the attributes apply to
        // the window already created.
        bubbleView.show();
        Window window = activity.bubbleDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // With gravity TOP, wl.y is an offset from the top of the screen. For a touch in the lower
        // half the popup sits 220dp above the touch: with touchY 1500 and a density of 3, y = 1500
        // - 660 = 840 pixels. In the upper half it sits 70dp above the touch plus 100 pixels.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        float y = activity.touchY;
        if (y > activity.screenHeight / 2.0F) {
            wl.y = (int) y - DensityUtils.dpToPx(220.0F, activity);
        } else {
            wl.y = (int) y - DensityUtils.dpToPx(70.0F, activity) + 100;
        }
        window.setAttributes(wl);
    }

    /**
     * Replaces the view's background with the speaker animation list and starts it. The animation
     * runs until something sets another background, as the completion listener and
     * resetCurrentHighlight do.
     */
    public static void startSpeakerAnimation(LearnActivity activity, ImageView speaker) {

        speaker.setBackgroundResource(R.drawable.speaker_animation);

        AnimationDrawable animationDrawable = (AnimationDrawable) speaker.getBackground();

        animationDrawable.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_learn);

        // learnMode is read again further down, just before it selects a radio button.
        learnMode = DianduPrefs.getInt2(0, this, "LEARN_MODE");
        // The UI language decides how translations are picked throughout: "zh" uses the plain tran
        // field, "en" uses English definitions, other codes use the matching multi_tran entry, and
        // "bn" also leaves out the auto-play translation step.
        languageCode = getResources().getConfiguration().locale.getLanguage();
        learnInfo = getIntent().getStringExtra("learnInfo");
        wordAudioAutoPlay = DianduPrefs.getBoolean2(this, "WORD_AUDIO_PLAY_AUTO", true);
        pronunciationSpeedMode = DianduPrefs.getInt2(1, this, "PRONUNCIATION_SPEED");
        bookId = getIntent().getStringExtra("id");

        // The saved text is a slash-terminated id list, so "12/15/" splits into "12" and "15".
        todayLearnedWords = DianduPrefs.getString2(this, "TODAY_LEARNED_WORD");
        learnedWordList.addAll(Arrays.asList(todayLearnedWords.split("/")));
        sentenceAudioAutoPlay = DianduPrefs.getBoolean2(this, "SENTENCE_AUDIO_PLAY_AUTO", false);

        //语速
        if (pronunciationSpeedMode == 0) {
            speechRate = 0.8f;
        } else if (pronunciationSpeedMode == 2) {
            speechRate = 1.2f;
        } else {
            speechRate = 1f;
        }
        // Read again below next to the pronunciation settings row.
        pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");


        pageText = findViewById(R.id.current_word_text);

        ImageView exitButton = findViewById(R.id.title_exit);

        // The exit button shows a dialog through ShowDialogClickListener.
        exitButton.setOnClickListener(new ShowDialogClickListener(this));
        //单词列表
        wordRecyclerView = findViewById(R.id.card_word_list_recycle);
        // The list is horizontal and cannot be swiped, so moving between cards always goes through
        // showPage, which keeps the counters and saved page current.
        LinearLayoutManager linearLayoutManager = new NonScrollableLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wordRecyclerView.setLayoutManager(linearLayoutManager);
        ImageView drawerOpen = findViewById(R.id.drawer_open);
        drawerOpen.setOnClickListener(this);
        nextWordLayout = findViewById(R.id.card_word_next);
        nextWordLayout.setVisibility(View.VISIBLE);
        TextView newWordText = findViewById(R.id.card_word_new);
        newWordText.setText(getString(R.string.new_learn));
        TextView wordFormTitle = findViewById(R.id.word_form_title);
        wordFormTitle.setText(learnInfo);
        ImageView levitateImage = findViewById(R.id.levitate_iv);
        ((AnimationDrawable) levitateImage.getBackground()).start();
        TextView drawerMeaningText = findViewById(R.id.drawer_meaning_tv);
        drawerMeaningText.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer_two);
        // Locked closed so a swipe cannot open the drawer; only the drawer_open button in onClick
        // opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        translationLayout = findViewById(R.id.translation_two);

        // This listener handles the drawer's open and close events.
        drawerLayout.setDrawerListener(new LearnDrawerListener(this));

        TextView modePracticeTitle = findViewById(R.id.drawer_exercise_title);
        modePracticeTitle.setText(getString(R.string.mode_practice));
        ImageView mdiImageView = findViewById(R.id.universal_mdi_back);
        mdiImageView.setVisibility(View.INVISIBLE);

        practiceLayout = findViewById(R.id.auto_play_layout);
        autoPlayIcon = findViewById(R.id.auto_play_icon);
        autoPlayIcon.setOnClickListener(this);
        exercisePager = findViewById(R.id.word_exercise_list_view);
        // Any earlier listener is removed first, so only one LearnPageChangeListener follows page
        // changes.
        exercisePager.clearOnPageChangeListeners();
        exercisePager.addOnPageChangeListener(new LearnPageChangeListener(this));
        // Up to ten pages on each side of the current one are kept alive.
        exercisePager.setOffscreenPageLimit(10);
        ImageView lastPageIcon = findViewById(R.id.last_page);
        lastPageIcon.setOnClickListener(this);
        nextIcon = findViewById(R.id.to_next_page);
        nextIcon.setOnClickListener(this);
        ImageView frontPage = findViewById(R.id.front);
        frontPage.setOnClickListener(this);
        ImageView lastWordIcon = findViewById(R.id.card_word_last);
        lastWordIcon.setOnClickListener(this);
        nextButtonIcon = findViewById(R.id.next_icon);
        RelativeLayout nextAudio = findViewById(R.id.next_audio);
        nextAudio.setOnClickListener(this);
        collectIcon = findViewById(R.id.collect_icon);
        collectLayout = findViewById(R.id.collect_layout);
        collectLayout.setOnClickListener(this);
        startLayout = findViewById(R.id.learn_start_layout);
        dayTitleText = findViewById(R.id.learn_day_title);
        progressBar = findViewById(R.id.word_progress);
        autoPlayAudioSwitch = findViewById(R.id.auto_play_audio);
        // Auto play is off at start, so this switch starts unchecked.
        autoPlayAudioSwitch.setChecked(autoPlaying);
        autoPlayAudioSwitch.setOnCheckedChangeListener(new AutoPlayCheckListener(this));
        autoPlayWordSwitch = findViewById(R.id.auto_play_word_audio);
        autoPlayWordSwitch.setChecked(wordAudioAutoPlay);
        autoPlayWordSwitch.setOnCheckedChangeListener(new LearnAutoPlayListener(this));
        sentenceAudioSwitch = findViewById(R.id.auto_sentence_audio);
        sentenceAudioSwitch.setChecked(sentenceAudioAutoPlay);
        sentenceAudioSwitch.setOnCheckedChangeListener(new LearnSentenceAudioToggle(this));
        audioQuestionCheck = findViewById(R.id.audio_question_check);
        // Each check box below restores its saved state and then gets a listener that stores
        // changes; the listener is attached after setChecked, so restoring does not call it.
        audioQuestionCheck.setChecked(DianduPrefs.getBoolean2(this, "AUDIO_QUESTION", false));
        audioQuestionCheck.setOnCheckedChangeListener(new LearnAudioQuestionToggle(this));
        wordTermCheck = findViewById(R.id.practice_word_term_check);
        wordTermCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_TERM", true));
        wordTermCheck.setOnCheckedChangeListener(new LearnPracticeWordToggle(this));
        translationCheck = findViewById(R.id.practice_translation_check);
        translationCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_TRANSLATION", false));
        translationCheck.setOnCheckedChangeListener(new LearnPracticeTranslationToggle(this));
        pictureCheck = findViewById(R.id.practice_picture_check);
        pictureCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_PICTURE", true));
        pictureCheck.setOnCheckedChangeListener(new LearnPracticePictureListener(this));
        matchCheck = findViewById(R.id.practice_match_check);
        matchCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_MATCH", true));
        matchCheck.setOnCheckedChangeListener(new LearnMatchListener(this));
        halfDictationCheck = findViewById(R.id.half_dictation_check);
        halfDictationCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_HALF_DICTATION", true));
        halfDictationCheck.setOnCheckedChangeListener(new LearnHalfDictationListener(this));
        wordDictationCheck = findViewById(R.id.word_dictation_check);
        wordDictationCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_DICTATION", false));
        wordDictationCheck.setOnCheckedChangeListener(new LearnWordDictationListener(this));
        sentenceCheck = findViewById(R.id.sentence_check);
        sentenceCheck.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_SENTENCE", false));
        sentenceCheck.setOnCheckedChangeListener(new LearnPracticeSentenceListener(this));


        // Snapshot of the restored options; from here on the listeners keep these flags in step
        // with the check boxes.
        audioQuestionOn = audioQuestionCheck.isChecked();
        wordTermOn = wordTermCheck.isChecked();
        translationOn = translationCheck.isChecked();
        matchOn = matchCheck.isChecked();
        pictureOn = pictureCheck.isChecked();
        halfDictationOn = halfDictationCheck.isChecked();
        wordDictationOn = wordDictationCheck.isChecked();

        //播放速度设置
        RelativeLayout speedLayout = findViewById(R.id.speed_rl);

        // Opens the playback speed dialog.
        speedLayout.setOnClickListener(new LearnSpeedDialogListener(this));
        //学习模式
        modeRadio = findViewById(R.id.mode_radio);
        modeRadio.setOnCheckedChangeListener(new LearnModeZeroListener(this));
        modeRadioSecond = findViewById(R.id.mode_radio_second);
        modeRadioSecond.setOnCheckedChangeListener(new LearnModeCheckListener(this));
        modeRadioThird = findViewById(R.id.mode_radio_third);
        modeRadioThird.setOnCheckedChangeListener(new LearnAnswerModeCheckListener(this));
        // The listeners are attached before setChecked, so checking the saved mode's button also
        // calls that button's listener.
        learnMode = DianduPrefs.getInt2(0, this, "LEARN_MODE");
        switch (learnMode) {
            case 0:
                modeRadio.setChecked(true);
                break;
            case 1:
                modeRadioSecond.setChecked(true);
                break;
            case 2:
                modeRadioThird.setChecked(true);
                break;
        }

        // Opens the pronunciation type dialog.
        pronunciationLayout = findViewById(R.id.pronunciation_layout);
        pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");
        pronunciationLayout.setOnClickListener(new LearnPronunciationDialogClickListener(this));

        mediaPlayer = new MediaPlayer();
        // Normal end-of-clip handling. It always stops the exercise icon animation and resets the
        // card speaker icons; the rest runs only while the card list is visible and the activity
        // is alive, and moves auto play on: word, then translation, then sentence if enabled, then
        // the next card.
        defaultCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (exercisePagerAdapter != null && exercisePagerAdapter.currentFragment != null) {
                    exercisePagerAdapter.currentFragment.setIconsAnimating(false);
                }
                // The field is read once into a local for the null check.
                WordListAdapter adapter = wordListAdapter;

                if (adapter != null) {
                    adapter.resetCurrentHighlight();
                }
                // In exercise mode the card list is hidden, so auto play and the sentence
                // follow-up do not run there.
                if (wordRecyclerView.getVisibility() == View.VISIBLE && !isDestroyed()) {

                    nextButtonIcon.setBackgroundResource(R.drawable.word_audio);
                    speakerHighlight = false;
                    if (autoPlaying) {
                        // First completion after a word clip: play its translation. An empty first
                        // line plays the sentence instead.
                        if (playWordAudio) {
                            playWordAudio = false;
                            // Only the first line of the stored translation is spoken.
                            String tran = localWordBookList.get(currentPage).getTran().split("\n")[0];
                            if (tran.equals("")) {
                                wordListAdapter.playCurrentAudio();
                            } else if (tran.contains(".")) {
                                // Text before the first dot is dropped: "n. apple" splits into "n"
                                // and " apple", and " apple" is spoken in the UI language.
                                String[] s = tran.split("\\.");
                                if (s.length > 1) {
                                    playAudio(s[1], languageCode);
                                }
                            } else {
                                playAudio(tran, languageCode);
                            }
                        } else {
                            // Second completion: the sentence, if sentence auto play is on and
                            // this card's sentence has not played yet; otherwise the next card.
                            if (sentenceAudioAutoPlay && sentenceReady) {
                                if (wordListAdapter != null) {
                                    wordListAdapter.playCurrentAudio();
                                } else {
                                    goNextPage();
                                }
                            } else {
                                // Past the last card auto play ends: the saved word auto-play
                                // setting comes back, the start layout returns and the screen may
                                // sleep again.
                                if (currentPage == (wordList.size() - 1)) {
                                    wordAudioAutoPlay = DianduPrefs.getBoolean2(LearnActivity.this, "WORD_AUDIO_PLAY_AUTO", true);
                                    autoPlaying = false;
                                    startLayout.setVisibility(View.VISIBLE);
                                    practiceLayout.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    return;
                                }
                                goNextPage();
                            }
                        }

                    } else {
                        // Outside auto play, a finished word clip is followed by the card's
                        // sentence once per card, when sentence auto play is on.
                        if (sentenceAudioAutoPlay) {
                            if (pendingSentenceAudio) {
                                if (wordListAdapter != null) {
                                    wordListAdapter.playCurrentAudio();
                                }
                                pendingSentenceAudio = false;
                            }
                        }
                    }
                    // Resets the speaker icons of the visible card, if its view is laid out.
                    if ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage) != null) {
                        ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).sentenceSpeakIcon.setBackgroundResource(R.drawable.word_audio);
                        ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).speakSecondIcon.setBackgroundResource(R.drawable.speak_white_icon);
                        ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).speakIcon.setBackgroundResource(R.drawable.speak_white_icon);
                    }
                }


            }
        };
        // Installed once here; playAudio swaps it out only for chained clips, and the chained
        // listener restores it.
        mediaPlayer.setOnCompletionListener(defaultCompletionListener);

        // Storage credentials are read once here. downloadWordPicture wraps the current field
        // values in an OSSFederationToken for each request.
        accessKey = DianduPrefs.getString2(this, "ak");

        secretKey = DianduPrefs.getString2(this, "sk");

        token = DianduPrefs.getString2(this, "token");

        expiration = DianduPrefs.getString2(this, "expiration");

        // The saved page of this book, so a session resumes on the card last shown;
        // onSaveInstanceState and showPage write it.
        currentPage = DianduPrefs.getInt2(0, this, bookId + "page");
        // All four DAOs come from the shared database instance and are set before LoadPlanTask is
        // started.
        englishWordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        localWordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();
        wordProgressDao = DataBaseSingleton.getInstance(this).wordProgressDao();
        userInfoDao = DataBaseSingleton.getInstance(this).userInfoDao();
        //加载单词列表
        new Thread(new LoadPlanTask(LearnActivity.this)).start();


        // Only a toast is shown without a network; the session still loads.
        if (!androidx.appcompat.widget.PrintingFailureListener.isNetworkConnected()) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // When the system recreates the activity, a fresh instance with the same extras is started
        // without a transition and this one finishes. The new instance resumes from the page saved
        // in preferences rather than from the bundle.
        if (savedInstanceState != null) {
            Intent intent = new Intent(LearnActivity.this, LearnActivity.class);
            intent.putExtra("learnInfo", learnInfo);
            intent.putExtra("id", bookId);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The book row is saved on a worker thread, since database work is kept off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                englishWordBookDao.upData(englishWordBook);
            }
        }).start();
        // The player is stopped and released here; playAudio returns early once isDestroyed is
        // true, so it does not touch the released player.
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bounds check covers the time before the word list has loaded.
        if (wordList.size() > 0 && currentPage < wordList.size()) {
            updateCollectIcon(wordList.get(currentPage));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page also goes to preferences, which is where onCreate reads it after a restart.
        outState.putInt("page", currentPage);
        DianduPrefs.putInt(currentPage, LearnActivity.this, bookId + "page");
    }

    /**
     * Binds one card per word: word, syllables, phonetics, translation, example sentence, picture
     * and the click listeners of its buttons. Content comes from wordLocalBeans, the count from
     * localWordBookList, so both lists must have the same length.
     */
    public final class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {
        // The activity, as the card listeners read it.
        public final LearnActivity activity = LearnActivity.this;
        /**
         * Same reference as the field above.
         */
        public final LearnActivity outer = LearnActivity.this;
        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Cards are inflated against the parent without attaching; the RecyclerView attaches
            // them itself.
            View view = LayoutInflater.from(LearnActivity.this).inflate(R.layout.word_card_recycler, viewGroup, false);
            return new WordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final WordViewHolder wordViewHolder, final int i) {
            // Content comes from wordLocalBeans at the same position as the card.
            WordLocalBean wordLocalBean3 = wordLocalBeans.get(i);
            final String word = wordLocalBean3.getWord();
            wordViewHolder.wordText.setText(word);


            // Syllable text is hidden when it is null or empty.
            if (wordLocalBean3.getSyllabify() == null || wordLocalBean3.getSyllabify().equals("")) {
                wordViewHolder.syllabifyText.setVisibility(View.GONE);
            } else {
                wordViewHolder.syllabifyText.setVisibility(View.VISIBLE);
                wordViewHolder.syllabifyText.setText(wordLocalBean3.getSyllabify());
            }
            // Chinese UI with no multi-language list: each line "n. fruit" is shown with a grey
            // "n." followed by two spaces and the meaning, lines joined with <br>. Lines without
            // ". " add only the separator.
            if (wordLocalBean3.getMulti_tran() == null && languageCode.equals("zh")) {
                wordViewHolder.translationText.setVisibility(View.VISIBLE);
                if (wordLocalBean3.getTran().contains(". ")) {
                    String[] split = wordLocalBean3.getTran().split("\n");
                    StringBuilder text = new StringBuilder();
                    for (int j = 0; j < split.length; j++) {
                        if (j > 0) {
                            text.append("<br>");
                        }
                        if (split[j].contains(". ")) {
                            // The -1 limit keeps trailing empty parts, so a line ending in ". "
                            // still has two parts.
                            String[] split1 = split[j].split("\\. ", -1);
                            text.append("<font color=\"#959595\">");
                            text.append(split1[0]);
                            text.append(".</font>&nbsp;&nbsp;");
                            text.append(split1[1]);
                        }


                    }
                    wordViewHolder.translationText.setText(Html.fromHtml(text.toString()));
                } else {
                    wordViewHolder.translationText.setText(wordLocalBean3.getTran());
                }
            } else if (wordLocalBean3.getMulti_tran() != null) {
                // Goes through the language entries until one's country code contains the UI
                // language; entries before it set the view GONE, and the matching one makes it
                // visible again and ends the loop.
                for (int j = 0; j < wordLocalBean3.getMulti_tran().size(); j++) {
                    if (wordLocalBean3.getMulti_tran().get(j).getCountry_code().contains(languageCode)) {
                        wordViewHolder.translationText.setVisibility(View.VISIBLE);
                        // English text is made of blank-line-separated blocks. In each block,
                        // lines without a digit are grey headers, and the first line with a digit
                        // ends the block with its first "N." removed: "noun\n1.a fruit\n2.a tree"
                        // gives grey "noun" followed by "a fruit".
                        if (languageCode.equals("en")) {
                            Pattern pattern = Pattern.compile("[0-9]");
                            StringBuilder definition = new StringBuilder();
                            String[] split = wordLocalBean3.getMulti_tran().get(j).getTran().split("\n\n");
                            for (int letter = 0; letter < split.length; letter++) {
                                String[] split1 = split[letter].split("\n");
                                for (int k = 0; k < split1.length; k++) {
                                    Matcher matcher = pattern.matcher(split1[k]);
                                    if (matcher.find()) {
                                        definition.append(split1[k].replace(matcher.group() + ".", ""));

                                        break;
                                    } else {
                                        if (letter == 0) {
                                            definition.append("<font color=\"#959595\">");
                                            definition.append(split1[k]);
                                            definition.append("</font>");
                                        } else {
                                            definition.append("<br><font color=\"#959595\">");
                                            definition.append(split1[k]);
                                            definition.append("</font>");
                                        }
                                    }
                                }
                            }
                            Spanned spanned = Html.fromHtml(definition.toString());
                            // Part-of-speech labels handed to each LearnWordLinkSpan.
                            List<String> partOfSpeech = Arrays.asList("n.", "pron.", "adj.", "num.", "v.", "adv.", "art.", "prep.", "conj.", "int.");
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);

                            // Digits and em dashes become spaces so sense numbers never become
                            // tokens. Each remaining token gets a LearnWordLinkSpan at its own place,
                            // searched for after the previous match, along with the
                            // part-of-speech list.
                            String replaceAll = spanned.toString().replaceAll("—|0|1|2|3|4|5|6|7|8|9", " ");
                            // Tokens are split on single spaces; empty tokens are skipped by the
                            // check that follows.
                            String[] splitWord = replaceAll.split(" ");
                            int searchFrom = 0;
                            for (String match : splitWord) {
                                String regex = "([{/^-$¦}])?*+";
                                if (!(regex.contains(match))) {
                                    Pattern wordPattern = Pattern.compile(Pattern.quote(match));

                                    Matcher matcher1 = wordPattern.matcher(spanned);
                                    // The match is searched in the rendered text, so span
                                    // positions line up with the builder made from it.
                                    if (matcher1.find(searchFrom)) {
                                        String group = matcher1.group();
                                        spannableString.setSpan(new LearnWordLinkSpan(LearnActivity.this, partOfSpeech, match, group), matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        searchFrom = matcher1.end();
                                    }

                                }

                            }
                            wordViewHolder.translationText.setText(spannableString);
                            wordViewHolder.translationText.setMovementMethod(LinkMovementMethod.getInstance());
                            break;
                        } else if (wordLocalBean3.getMulti_tran().get(j).getTran().contains(". ")) {
                            // Other languages: the first ". " in each line splits it into a grey
                            // label and the meaning, so "v. to pick. up" gives label "v" and
                            // meaning "to pick. up". Lines without ". " are shown as they are.
                            String[] split = wordLocalBean3.getMulti_tran().get(j).getTran().split("\n");
                            StringBuilder text = new StringBuilder();
                            for (int letter = 0; letter < split.length; letter++) {

                                if (letter > 0) {
                                    text.append("<br>");
                                }
                                if (split[letter].contains(". ")) {
                                    String[] split1 = split[letter].replaceFirst("\\. ", "#").split("#");
                                    text.append("<font color=\"#959595\">");
                                    text.append(split1[0]);
                                    text.append(".</font>&nbsp;&nbsp;");
                                    text.append(split1[1]);
                                } else {
                                    text.append(split[letter]);
                                }
                            }
                            wordViewHolder.translationText.setText(Html.fromHtml(text.toString()));
                            break;
                        } else {
                            // A translation without ". " is shown as plain text.
                            wordViewHolder.translationText.setText(wordLocalBean3.getMulti_tran().get(j).getTran());

                            break;
                        }
                    } else {
                        // No language entry matched so far.
                        wordViewHolder.translationText.setVisibility(View.GONE);
                    }
                }
            } else {
                wordViewHolder.translationText.setVisibility(View.GONE);
            }
            // Punctuation removed from the word when it does not appear in the sentence as
            // written.
            Pattern patternNew = Pattern.compile("[`~!@#$%^&*()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            String sentence = "";
            // Chinese UI uses the first entry of the plain sentence list; other languages use the
            // first line of the matching sentence translation.
            if (languageCode.equals("zh") && wordLocalBean3.getSentence().size() > 0) {
                sentence = wordLocalBean3.getSentence().get(0);
            } else if (wordLocalBean3.getSentence_multi_tran() != null) {
                for (int j = 0; j < wordLocalBean3.getSentence_multi_tran().size(); j++) {
                    if (wordLocalBean3.getSentence_multi_tran().get(j).getCountry_code().contains(languageCode)) {
                        sentence = wordLocalBean3.getSentence_multi_tran().get(j).getTran().split("\n")[0];
                        break;
                    }
                }
            }


            if (!sentence.equals("")) {
                wordViewHolder.sentenceLayout.setVisibility(View.VISIBLE);
                // The highlighted form is the word without dots, adjusted until it occurs in the
                // sentence.
                String replace = wordLocalBean3.getWord().replace(".", "");
                Matcher matcherNew = patternNew.matcher(replace);
                // Punctuation is stripped only when the word has some and does not already appear
                // in the sentence.
                if (matcherNew.find() && !sentence.contains(replace)) {

                    replace = matcherNew.replaceAll("").trim();
                }
                // Case fallbacks in order: all lower, all upper, then the first letter flipped.
                // "Apple" in "an apple a day" becomes "apple".
                if (!sentence.contains(replace)) {
                    if (sentence.contains(replace.toLowerCase())) {
                        replace = replace.toLowerCase();
                    } else if (sentence.contains(replace.toUpperCase())) {
                        replace = replace.toUpperCase();
                    } else if (Character.isLowerCase(replace.charAt(0))) {
                        replace = Character.toUpperCase(replace.charAt(0)) + replace.substring(1);
                    } else if (Character.isUpperCase(replace.charAt(0))) {
                        replace = Character.toLowerCase(replace.charAt(0)) + replace.substring(1);
                    }
                }

                // Without sentence translations on a non-Chinese UI only the English part is
                // passed, and setSentenceText then hides the translation view.
                if (wordLocalBean3.getSentence_multi_tran() == null && !languageCode.equals("zh")) {
                    setSentenceText(LearnActivity.this, sentence.split("<br>")[0], replace, wordViewHolder.sentenceTranslationText, wordViewHolder.sentenceText);
                } else {
                    setSentenceText(LearnActivity.this, sentence, replace, wordViewHolder.sentenceTranslationText, wordViewHolder.sentenceText);
                }
            } else {
                wordViewHolder.sentenceLayout.setVisibility(View.GONE);
            }

            // The UK row shows only for type 0 and the US row only for type 1, each only when its
            // phonetic string is not empty.
            if (wordLocalBean3.getUkphone().equals("") || pronunciationType != 0) {
                wordViewHolder.ukPhoneLayout.setVisibility(View.GONE);
            } else {
                wordViewHolder.ukPhoneLayout.setVisibility(View.VISIBLE);
                wordViewHolder.ukPhoneText.setText("/" + wordLocalBean3.getUkphone() + "/");
            }
            if (wordLocalBean3.getUsphone().equals("") || pronunciationType != 1) {
                wordViewHolder.usPhoneLayout.setVisibility(View.GONE);

            } else {
                wordViewHolder.usPhoneLayout.setVisibility(View.VISIBLE);
                wordViewHolder.usPhoneText.setText("/" + wordLocalBean3.getUsphone() + "/");
            }
            // The whole phonetic row is hidden when syllables and both phonetic rows are hidden.
            if (wordViewHolder.syllabifyText.getVisibility() == View.GONE && wordViewHolder.ukPhoneLayout.getVisibility() == View.GONE && wordViewHolder.usPhoneLayout.getVisibility() == View.GONE) {
                wordViewHolder.phoneticLayout.setVisibility(View.GONE);
            } else {
                wordViewHolder.phoneticLayout.setVisibility(View.VISIBLE);
            }
            // Card pictures are cached as filesDir/wordPicture/<word>.jpg, the same path
            // buildExercises gives match questions.
            final File file = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + wordLocalBean3.getWord() + ".jpg");
            if (file.isFile()) {
                wordViewHolder.pictureView.setVisibility(View.VISIBLE);
                // Glide memory and disk caches are skipped so a replaced file shows its new
                // content; corners are rounded by 50dp.
                RequestBuilder<Drawable> requestBuilder = Glide.with(LearnActivity.this).load(file.getAbsoluteFile()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0F, LearnActivity.this))));
                requestBuilder.listener(new ImageLoadCallback(file, wordViewHolder));
                requestBuilder.into(wordViewHolder.pictureView);
            } else {
                // No cached picture: the view is hidden, and when the word has an image key a
                // download task is started with the card position, the target file and that key.
                wordViewHolder.pictureView.setVisibility(View.GONE);

                final String image_oss = wordLocalBean3.getImage_oss();
                if (!image_oss.equals("")) {
                    new Thread(new AudioDownloadTask(i, file, image_oss, LearnActivity.this)).start();
                }
            }
            // English UI with nothing in the translation view: the shortest definition line is
            // shown, with the text before its ". " in grey.
            if (languageCode.equals("en") && wordLocalBean3.getDefinition() != null && !wordLocalBean3.getDefinition().equals("") && wordViewHolder.translationText.getText().toString().equals("")) {
                String[] split = wordLocalBean3.getDefinition().replace("\n   ", "").split("\n");
                String definition = wordLocalBean3.getDefinition();
                for (int j = 0; j < split.length; j++) {

                    if (split[j].contains(". ")) {
                        String[] split1 = split[j].split(". ");
                        String replace = split[j].replace(split1[0] + ". ", "<font color=\"#959595\">" + split1[0] + ". " + "</font>");
                        if (split[j].length() < definition.length()) {
                            definition = replace;
                        }
                    } else if (split[j].length() < definition.length()) {
                        definition = split[j];
                    }
                }
                wordViewHolder.translationText.setText(Html.fromHtml(definition));
            }
            // Listeners are made on every bind and hold this card's bean, so a recycled view
            // always acts on the word it currently shows.
            WordOpenClickListener openClickListener = new WordOpenClickListener(this, wordLocalBean3);
            wordViewHolder.openLayout.setOnClickListener(openClickListener);
            WordEditClickListener editClickListener = new WordEditClickListener(this, wordLocalBean3);
            wordViewHolder.editLayout.setOnClickListener(editClickListener);
            // The favourite icon state comes from favoriteWords.
            if (favoriteWords.contains(wordLocalBean3.getWord())) {
                Glide.with(LearnActivity.this).load(R.drawable.naturistic_favorites_icon_small).into(wordViewHolder.favoriteIcon);
            } else {
                Glide.with(LearnActivity.this).load(R.drawable.dark_favorites_icon_small).into(wordViewHolder.favoriteIcon);
            }
            FavoriteToggleListener favoriteToggleListener = new FavoriteToggleListener(wordViewHolder, this, wordLocalBean3);
            wordViewHolder.favoriteLayout.setOnClickListener(favoriteToggleListener);
            EnglishOptionClickListener englishOptionClickListener = new EnglishOptionClickListener(this, wordViewHolder);
            wordViewHolder.sentenceSpeakIcon.setOnClickListener(englishOptionClickListener);
            WordSpeakClickListener wordSpeakClickListener = new WordSpeakClickListener(wordViewHolder, this, wordLocalBean3);
            wordViewHolder.speakIcon.setOnClickListener(wordSpeakClickListener);
            WordSpeakSecondClickListener wordSpeakSecondClickListener = new WordSpeakSecondClickListener(wordViewHolder, this, wordLocalBean3);
            wordViewHolder.speakSecondIcon.setOnClickListener(wordSpeakSecondClickListener);
        }


        /**
         * Plays the visible card's example sentence as English and animates its speaker. It does
         * nothing when the current card's view is not laid out, and clears sentenceReady so auto
         * play does not play the same sentence again.
         */
        public void playCurrentAudio() {
            WordViewHolder viewHolder = (WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage);
            if (viewHolder != null) {
                viewHolder.sentenceSpeakIcon.setBackgroundResource(R.drawable.word_audio);
                viewHolder.speakIcon.setBackgroundResource(R.drawable.speak_white_icon);
                viewHolder.speakSecondIcon.setBackgroundResource(R.drawable.speak_white_icon);
                // The text is read back from the view, so it is the English part that
                // setSentenceText kept.
                playAudio(viewHolder.sentenceText.getText().toString(), "en");
                startSpeakerAnimation(LearnActivity.this, viewHolder.sentenceSpeakIcon);
                sentenceReady = false;
            }
        }

        /**
         * Puts the three speaker icons of the visible card back to their idle images.
         */
        public void resetCurrentHighlight() {
            WordViewHolder viewHolder = (WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage);
            if (viewHolder != null) {
                viewHolder.sentenceSpeakIcon.setBackgroundResource(R.drawable.word_audio);
                viewHolder.speakIcon.setBackgroundResource(R.drawable.speak_white_icon);
                viewHolder.speakSecondIcon.setBackgroundResource(R.drawable.speak_white_icon);
            }
        }

        @Override
        public int getItemCount() {
            return localWordBookList.size();
        }


        /**
         * Holds the views of one card, looked up once when the card is inflated.
         */
        public final class WordViewHolder extends RecyclerView.ViewHolder {

            public final TextView wordText;
            public final ImageView pictureView;
            public final TextView translationText;
            public final RelativeLayout openLayout;
            public final TextView usPhoneText;
            public final TextView ukPhoneText;
            public final ImageView speakIcon;
            public final ImageView speakSecondIcon;
            public final LinearLayout favoriteLayout;
            public final ImageView favoriteIcon;
            public final RelativeLayout editLayout;
            public final RelativeLayout sentenceLayout;
            public final ImageView sentenceSpeakIcon;
            public final TextView sentenceTranslationText;
            public final TextView sentenceText;
            public final LinearLayout phoneticLayout;
            public final TextView syllabifyText;
            public final LinearLayout ukPhoneLayout;
            public final LinearLayout usPhoneLayout;

            public WordViewHolder(View itemView) {
                super(itemView);
                this.wordText = itemView.findViewById(R.id.dictionary_word_text);
                this.pictureView = itemView.findViewById(R.id.dictionary_item_light);
                this.translationText = itemView.findViewById(R.id.dictionary_word_chinese_text);
                this.openLayout = itemView.findViewById(R.id.open_england_layout);
                this.usPhoneText = itemView.findViewById(R.id.us_phone_text);
                this.ukPhoneText = itemView.findViewById(R.id.uk_phone_text);
                this.speakIcon = itemView.findViewById(R.id.right_speak);
                this.speakSecondIcon = itemView.findViewById(R.id.u_s_right_speak);
                this.favoriteLayout = itemView.findViewById(R.id.word_list_favorite_layout);
                this.favoriteIcon = itemView.findViewById(R.id.word_list_favorite_icon);
                this.editLayout = itemView.findViewById(R.id.word_list_edit_layout);
                this.sentenceLayout = itemView.findViewById(R.id.english_sentence_text_layout);
                this.sentenceSpeakIcon = itemView.findViewById(R.id.sentence_top_speak);
                this.sentenceTranslationText = itemView.findViewById(R.id.english_word_sentence_translation_text);
                this.sentenceText = itemView.findViewById(R.id.card_word_english_sentence_icon);
                this.phoneticLayout = itemView.findViewById(R.id.current_word_phonetic);
                this.syllabifyText = itemView.findViewById(R.id.word_syllabify_text);
                this.ukPhoneLayout = itemView.findViewById(R.id.us_phone_layout);
                this.usPhoneLayout = itemView.findViewById(R.id.u_s_phone_layout);

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Card navigation, collect, audio, drawer and auto-play buttons.
        switch (v.getId()) {
            case R.id.card_word_last:
                // Going back arms the translation step of auto play again, except for "bn".
                if (!languageCode.equals("bn")) {
                    playWordAudio = true;
                }

                // showPage ignores an index below 0, so on the first card the page stays where it
                // is.
                wordRecyclerView.scrollToPosition(currentPage - 1);
                showPage(currentPage - 1);
                break;
            // On the last card this button does nothing, unlike to_next_page, which calls
            // goNextPage there and so builds the exercises or ends the lesson.
            case R.id.front:
                if (currentPage == wordList.size() - 1) {
                    return;
                }
                goNextPage();
                break;
            case R.id.last_page:
                if (wordList.size() == 0) {
                    return;
                }
                if (!languageCode.equals("bn")) {
                    playWordAudio = true;
                }
                wordRecyclerView.scrollToPosition(currentPage - 1);
                showPage(currentPage - 1);
                break;
            // Toggles whether the current word is collected, updates the practice list to match,
            // flips the icon, and moves on unless this is the last card.
            case R.id.collect_layout:
                if (collectedWords.contains(wordList.get(currentPage))) {
                    for (int i = 0; i < collectedWords.size(); i++) {
                        if (collectedWords.get(i).equals(wordList.get(currentPage))) {
                            collectedWords.remove(i);
                            break;
                        }
                    }
                    // Removes every whole "word/" entry; e.g. "apple/pear/" without "pear" gives
                    // "apple/".
                    collectedString = LocaleUtil.removeEntry(collectedString, wordList.get(currentPage));
                    // The updated collected list is stored by LearnIgnoreListUpdater on a worker
                    // thread.
                    new Thread(new LearnIgnoreListUpdater(this)).start();
                    // Un-collecting puts the word back into wordListEntries, with its meaning
                    // chosen by the same language rules as the card.
                    for (int i = 0; i < wordLocalBeans.size(); i++) {
                        if (wordLocalBeans.get(i).getWord().equals(wordList.get(currentPage))) {
                            if (wordLocalBeans.get(i).getMulti_tran() == null && languageCode.equals("zh")) {
                                // The entry id is the current word's id parsed as an int.
                                wordListEntries.add(new WordListBean.DataEntity(Integer.parseInt(wordIds.get(currentPage)), wordList.get(currentPage), wordLocalBeans.get(i).getTran()));
                            } else if (wordLocalBeans.get(i).getMulti_tran() != null && multiTranIndex < wordLocalBeans.get(i).getMulti_tran().size() && wordLocalBeans.get(i).getMulti_tran().get(multiTranIndex).getCountry_code().contains(languageCode)) {
                                if (languageCode.equals("en")) {
                                    String tran = wordLocalBeans.get(i).getMulti_tran().get(multiTranIndex).getTran().replaceFirst("\n1.", "").split("\n")[0];
                                    wordListEntries.add(new WordListBean.DataEntity(Integer.parseInt(wordIds.get(currentPage)), wordList.get(currentPage), tran));
                                } else {
                                    wordListEntries.add(new WordListBean.DataEntity(Integer.parseInt(wordIds.get(currentPage)), wordList.get(currentPage), wordLocalBeans.get(i).getMulti_tran().get(multiTranIndex).getTran()));
                                }
                            } else {
                                // Fallback to the first line of the definition.
                                if (wordLocalBeans.get(i).getDefinition() != null && !wordLocalBeans.get(i).getDefinition().equals("")) {
                                    wordListEntries.add(new WordListBean.DataEntity(Integer.parseInt(wordIds.get(currentPage)), wordList.get(currentPage), wordLocalBeans.get(i).getDefinition().split("\n")[0]));
                                    String[] split = wordLocalBeans.get(i).getDefinition().split("\n");
                                    String letter = wordLocalBeans.get(i).getDefinition();
                                    for (int j = 0; j < split.length; j++) {
                                        if (split[j].length() < letter.length()) {
                                            letter = split[j];
                                        }
                                    }
                                } else {
                                    wordListEntries.add(new WordListBean.DataEntity(Integer.parseInt(wordIds.get(currentPage)), wordList.get(currentPage), wordList.get(i)));
                                }
                            }
                            break;
                        }
                    }

                } else {
                    // Collecting appends "word/" to the string form and removes the word from the
                    // practice list, so it gets no exercise.
                    collectedWords.add(wordList.get(currentPage));
                    collectedString = collectedString + wordList.get(currentPage) + "/";

                    // Only the first entry with this word is removed.
                    int position = -1;
                    for (WordListBean.DataEntity dataDTO : wordListEntries) {
                        if (dataDTO.getWord().equals(wordList.get(currentPage))) {
                            position = wordListEntries.indexOf(dataDTO);
                            break;
                        }
                    }
                    if (position > -1) {
                        wordListEntries.remove(position);
                    }
                    // LearnIgnoreListRefresher runs on a worker thread.
                    new Thread(new LearnIgnoreListRefresher(this)).start();
                }
                // The flag and icon are flipped rather than recomputed from collectedWords.
                if (isCollected) {
                    isCollected = false;
                    Glide.with(LearnActivity.this).load(R.drawable.yellow_collected).into(collectIcon);
                    collectLayout.setBackgroundResource(R.drawable.top_bottom_pressed_ripple);
                } else {
                    isCollected = true;
                    Glide.with(LearnActivity.this).load(R.drawable.white_collected).into(collectIcon);
                    collectLayout.setBackgroundResource(R.drawable.top_selected_ripple);
                }
                // Stops at the last card, so collecting it does not start the exercises.
                if (currentPage < wordList.size() - 1) {
                    goNextPage();
                }
                break;
            // On the last card this starts the exercises or ends the lesson through goNextPage.
            case R.id.to_next_page:
                if (wordList.size() == 0) {
                    return;
                }
                goNextPage();
                break;
            // Plays the current word, or stops it when the player is busy.
            case R.id.next_audio:
                if (wordList.size() == 0) {
                    return;
                }
                // Lets onPrepared animate the bottom speaker for this clip.
                speakerHighlight = true;
                if (!mediaPlayer.isPlaying()) {
                    playAudio(wordList.get(currentPage), "en");
                } else {
                    mediaPlayer.stop();
                    WordListAdapter adapter = wordListAdapter;
                    if (adapter != null) {
                        adapter.resetCurrentHighlight();
                    }
                    nextButtonIcon.setBackgroundResource(R.drawable.word_audio);
                }
                break;
            // Opens the practice-options drawer and hides the keyboard; errors from hiding it are
            // only logged.
            case R.id.drawer_open:
                drawerLayout.openDrawer(translationLayout);
                try {
                    new KeyboardController(this, this, null).hideKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Pausing clears the flag first, so the completion listener does not move on; resuming
            // starts again from the current card's word.
            case R.id.auto_play_icon:
                if (autoPlaying) {
                    autoPlaying = false;
                    mediaPlayer.pause();
                    if (wordListAdapter != null) {
                        wordListAdapter.resetCurrentHighlight();
                    }
                    Glide.with(LearnActivity.this).load(R.drawable.play_play_icon).into(autoPlayIcon);
                } else {
                    //自动播放
                    startAutoPlay();
                    Glide.with(LearnActivity.this).load(R.drawable.play_pause_icon).into(autoPlayIcon);
                }
                break;
            default:
                break;
        }

    }


    /**
     * 显示单词页面
     *
     * @param p 页数
     */
    public final void showPage(int p) {
        // Out-of-range pages are ignored.
        if (p < 0 || p >= wordList.size()) {
            return;
        }
        // The card being left gets its speaker icons reset.
        if (wordRecyclerView.findViewHolderForAdapterPosition(currentPage) != null) {
            ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).sentenceSpeakIcon.setBackgroundResource(R.drawable.word_audio);
            ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).speakSecondIcon.setBackgroundResource(R.drawable.speak_white_icon);
            ((WordListAdapter.WordViewHolder) wordRecyclerView.findViewHolderForAdapterPosition(currentPage)).speakIcon.setBackgroundResource(R.drawable.speak_white_icon);
        }

        // The card being left, not the new one, is recorded as held, because currentPage still
        // points at it here.
        if (wordHoldCountString != null && currentPage < wordIds.size()) {
            if (heldWords != null && !heldWords.contains(wordIds.get(currentPage))) {
                heldWords.add(wordIds.get(currentPage));
                wordHoldCountString = wordHoldCountString + wordIds.get(currentPage) + "/";
                englishWordBook.setWordHoldCount(wordHoldCountString);

            }
        }

        // The card being left is added to today's learned list and the list is saved at once.
        if (!learnedWordList.contains(wordIds.get(currentPage))) {
            learnedWordList.add(wordIds.get(currentPage));
            todayLearnedWords = todayLearnedWords + wordIds.get(currentPage) + "/";
            DianduPrefs.putString(LearnActivity.this, "TODAY_LEARNED_WORD", todayLearnedWords);
        }

        currentPage = p;
        // New card: its sentence may play once again.
        pendingSentenceAudio = true;
        sentenceReady = true;
        // Word audio and the counter update happen only while nextWordLayout is hidden and the
        // card list is shown.
        if (p < wordList.size() && nextWordLayout.getVisibility() == View.GONE && wordRecyclerView.getVisibility() == View.VISIBLE) {
            if (wordAudioAutoPlay) {
                playAudio(wordList.get(currentPage), "en");
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    nextButtonIcon.setBackgroundResource(R.drawable.word_audio);
                }
            }
            pageText.setText((p + 1) + "/" + wordList.size());
            // Saved on each move so a restart returns to this card.
            DianduPrefs.putInt(currentPage, LearnActivity.this, bookId + "page");

        }

        // The last card before exercises shows a different arrow icon; both loads are skipped once
        // the activity is destroyed, where Glide cannot be used.
        if (p == wordList.size() - 1 && !exercisesBuilt) {
            if (!isDestroyed()) {
                Glide.with(LearnActivity.this).load(R.drawable.blue_right_arrow).into(nextIcon);
            }
        } else {
            if (!isDestroyed()) {
                Glide.with(LearnActivity.this).load(R.drawable.next_blue_icon).placeholder(nextIcon.getDrawable()).into(nextIcon);
            }
        }
        progressBar.setProgress(currentPage);
        updateCollectIcon(wordList.get(currentPage));
        // Past the day's new-word mission, the header names the review day whose word list holds
        // the current word followed by "/".
        if (currentPage >= englishWordBook.getWordDayMission()) {
            for (int i = 0; i < planDayIndexes.size(); i++) {
                if (planDayIndexes.get(i) < dailyPlans.size() && dailyPlans.get(planDayIndexes.get(i)).getWords().contains(wordList.get(currentPage) + "/")) {
                    dayTitleText.setText(getString(R.string.review) + " list" + dailyPlans.get(planDayIndexes.get(i)).getDay());
                    break;
                }
            }
        }
    }

    /**
     * 进入下一个页面
     */
    public final void goNextPage() {
        // Arms the translation step for the next card's auto play, except for "bn".
        if (!languageCode.equals("bn")) {
            playWordAudio = true;
        }
        // Records the card being left as learned today and as held, as showPage does.
        if (!learnedWordList.contains(wordIds.get(currentPage))) {
            learnedWordList.add(wordIds.get(currentPage));
            todayLearnedWords = todayLearnedWords + wordIds.get(currentPage) + "/";
            DianduPrefs.putString(LearnActivity.this, "TODAY_LEARNED_WORD", todayLearnedWords);
        }

        if (wordHoldCountString != null && currentPage < wordIds.size()) {
            if (heldWords != null && !heldWords.contains(wordIds.get(currentPage))) {
                heldWords.add(wordIds.get(currentPage));
                wordHoldCountString = wordHoldCountString + wordIds.get(currentPage) + "/";
                englishWordBook.setWordHoldCount(wordHoldCountString);
            }
        }
        // On the last card: exercises are built if picture data exists, practice words remain,
        // they were not built yet and at least one of the six non-match options is on. When the
        // first three hold but no option is on, the lesson ends; in all other cases nothing
        // happens.
        if (currentPage == wordList.size() - 1) {
            if (wordPicBean != null && wordPicBean.getData() != null && (wordListEntries.size() != 0) && !exercisesBuilt) {
                if (audioQuestionOn || wordTermOn || translationOn || pictureOn || halfDictationOn || wordDictationOn) {
                    // Set before building, so this block runs once per session.
                    exercisesBuilt = true;
                    wordBeans.clear();
                    // Each practice entry becomes a WordsBean with id, word, meaning, phonetic and
                    // example sentence.
                    for (int i = 0; i < wordListEntries.size(); i++) {
                        String meaning = "";
                        WordsBean wordsBean = new WordsBean();
                        wordsBean.setOrder(wordListEntries.get(i).getId());
                        wordsBean.setWord(wordListEntries.get(i).getWord());
                        // English UI: the meaning is the text after the first ". " in the first
                        // line that has one, preceded by the last bare part-of-speech line seen
                        // before it: "n.\n1. a fruit" gives "n.a fruit". This is used only when
                        // the translation has more than one line.
                        if (languageCode.equals("en")) {
                            for (int j = 0; j < wordLocalBeans.size(); j++) {
                                if (wordListEntries.get(i).getWord().equals(wordLocalBeans.get(j).getWord())) {
                                    for (int k = 0; wordLocalBeans.get(j).getMulti_tran() != null && k < wordLocalBeans.get(j).getMulti_tran().size(); k++) {
                                        if (wordLocalBeans.get(j).getMulti_tran().get(k).getCountry_code().equals(languageCode) && !wordLocalBeans.get(j).getMulti_tran().get(k).getTran().equals("")) {
                                            String[] split = wordLocalBeans.get(j).getMulti_tran().get(k).getTran().split("\n");
                                            if (split.length > 1) {
                                                String text = "";
                                                for (String aSplit : split) {
                                                    if (aSplit.contains(". ")) {
                                                        meaning = (aSplit.split("\\. ", -1)[1]);
                                                        break;
                                                    } else if (aSplit.equals("v.") || aSplit.equals("n.") || aSplit.equals("adj.") || aSplit.equals("adv.") || aSplit.equals("prep.")) {
                                                        text = aSplit;
                                                    }
                                                }
                                                wordsBean.setChinese(text + meaning);
                                            }
                                            break;
                                        }
                                    }
                                    // No meaning found from the translations: the shortest
                                    // definition line is used.
                                    if (wordsBean.getChinese() == null && wordLocalBeans.get(j).getDefinition() != null) {

                                        String[] split = wordLocalBeans.get(j).getDefinition().split("\n");
                                        if (split.length > 0) {
                                            String letter = split[0];
                                            for (int k = 0; k < split.length; k++) {
                                                if (split[k].length() < letter.length()) {
                                                    letter = split[k];
                                                }
                                            }
                                            wordsBean.setChinese(letter);
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Other languages take the meaning saved in the practice entry.
                            wordsBean.setChinese(wordListEntries.get(i).getTran());
                        }
                        for (int o = 0; o < wordLocalBeans.size(); o++) {
                            if (wordLocalBeans.get(o).getWord().equals(wordListEntries.get(i).getWord())) {
                                // The US phonetic is preferred and the UK one is the fallback.
                                if (wordLocalBeans.get(o).getUsphone() != null) {
                                    wordsBean.setSymbol(wordLocalBeans.get(o).getUsphone());
                                } else {
                                    wordsBean.setSymbol(wordLocalBeans.get(o).getUkphone());
                                }
                                // The example sentence is the first line of the sentence
                                // translation at multiTranIndex when there is a translation list,
                                // otherwise the first plain sentence.
                                if (wordLocalBeans.get(o).getSentence_multi_tran() != null && (wordLocalBeans.get(o).getSentence_multi_tran() != null || !languageCode.equals("zh"))) {
                                    String[] split = wordLocalBeans.get(o).getSentence_multi_tran().get(multiTranIndex).getTran().split("\n");
                                    if (split.length > 0) {
                                        wordsBean.setLocation(split[0]);
                                    }
                                } else {
                                    List<String> sentenceList = wordLocalBeans.get(o).getSentence();
                                    if (sentenceList.size() > 0) {
                                        wordsBean.setLocation(sentenceList.get(0));
                                    }
                                }
                                break;
                            }
                        }
                        wordBeans.add(wordsBean);

                    }


                    // Switches the screen from cards to exercises.
                    startLayout.setVisibility(View.GONE);
                    wordRecyclerView.setVisibility(View.GONE);
                    exercisePager.setVisibility(View.VISIBLE);

                    // buildExercises loops over this count, one pass per word, and the count is
                    // replaced by the number of questions actually built right after.
                    exerciseCount = wordListEntries.size();
                    buildExercises();
                    exerciseCount = exercises.size();

                    // No question could be built for any word, so the lesson ends at once.
                    if (exercises.size() == 0) {
                        finishLesson();
                        return;
                    }
                    final ArrayList<WordExerciseFragment> fragments = new ArrayList<>();
                    for (int k = 0; k < exercises.size(); k++) {
                        fragments.add(WordExerciseFragment.newInstance(exercises.get(k), bookId));
                    }
                    // 连线题没有对应单词，占位保持下标一致
                    for (int m = 0; m < exerciseCount; m++) {
                        // Match questions carry no word of their own, so an empty placeholder is
                        // inserted at the question's index.
                        if (exercises.get(m).getFunction() == 14) {
                            WordsBean wordsBean = new WordsBean();
                            wordsBean.setWord("");
                            wordBeans.add(m, wordsBean);
                        }
                    }
                    // Words that got no question are collected here and then removed, so the
                    // remaining wordBeans line up with exercises.
                    ArrayList<String> wordList1 = new ArrayList<>();
                    for (int e = 0; e < wordBeans.size(); e++) {
                        boolean contains = false;
                        for (int f = 0; f < exercises.size(); f++) {
                            if (wordBeans.get(e).getWord().equals(exercises.get(f).getWordBean().getWord()) || exercises.get(f).getFunction() == 14) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            wordList1.add(wordBeans.get(e).getWord());
                        }
                    }
                    for (int h = 0; h < wordList1.size(); h++) {
                        for (int g = 0; g < wordBeans.size(); g++) {
                            if (wordBeans.get(g).getWord().equals(wordList1.get(h))) {
                                wordBeans.remove(g);
                                break;
                            }
                        }
                    }


                    // From here on currentPage indexes exercises, not cards.
                    currentPage = 0;

                    exercisePagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), fragments);
                    exercisePager.setAdapter(exercisePagerAdapter);
                    // The counter and progress bar now count exercises.
                    pageText.setText((currentPage + 1) + "/" + exerciseCount);
                    dayTitleText.setText(getString(R.string.day) + " list" + currentDay);
                    progressBar.setMax(exerciseCount);
                    progressBar.setProgress(0);
                    // The practice list has been turned into questions.
                    wordListEntries.clear();
                    // After 500 ms, when the first question has function 7 or 8, the first
                    // fragment's toggleKeyboard is called with true; for any other function it is
                    // called with false.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (exercisePagerAdapter != null && exercises.size() > 0) {
                                if (exercises.get(0).getFunction() == 7 || exercises.get(0).getFunction() == 8) {
                                    exercisePagerAdapter.setAutoPlay(true);
                                } else {
                                    exercisePagerAdapter.setAutoPlay(false);
                                }
                            }
                        }
                    }, 500);
                    return;
                }
                // No practice option is on, so there is nothing to practise.
                finishLesson();
            }
            return;
        }
        // Not the last card: move one card forward.
        wordRecyclerView.scrollToPosition(currentPage + 1);
        showPage(currentPage + 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Audio stops when the activity is no longer visible and the speaker icons go back to
        // idle.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            nextButtonIcon.setBackgroundResource(R.drawable.word_audio);
        }

        if (wordListAdapter != null) {
            wordListAdapter.resetCurrentHighlight();
        }
    }


    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first; LearnDialogListener handles the answer.
        MessageDialog messageDialog = new MessageDialog(3, this, this.getString(R.string.back_learn), "");
        messageDialog.listener = new LearnDialogListener(this, messageDialog);
        messageDialog.show();
    }


    /**
     * Ends the lesson: resets the saved page, then saves plan, book and user progress on a worker
     * thread and opens RewardActivity before finishing.
     */
    public final void finishLesson() {
        /**
         * 每日任务
         */
        DianduPrefs.putInt(0, LearnActivity.this, bookId + "page");
        // Set here; nothing in this activity reads it.
        DianduPrefs.putBoolean(this, "ANIMATION_SCHOOLMATE", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Book progress is set to 1.
                englishWordBook.setProgress(1);
                dailyPlan.setProgress(progressValue);
                // Check times go up by one per lesson and stop at 8.
                if (dailyPlan.getCheckTimes() < 8) {
                    dailyPlan.setCheckTimes(dailyPlan.getCheckTimes() + 1);
                }

                // The updated plan row is written through DBManager.
                DBManager.getInstance(LearnActivity.this).upDatePlan(bookId, dailyPlan);


                UserInfo userInfo = userInfoDao.getDataByName(UserSession.getNickName(LearnActivity.this));
                if (userInfo != null) {
                    // Each lesson adds 10 gold.
                    gold = userInfo.getGold() + 10;

                    // Below level 9, each lesson adds 10 experience and may raise the level by
                    // one. Thresholds for levels 0 to 8 are 50, 100, 200, 300, 400, 500, 1000,
                    // 1500 and 2000 experience, with bonuses of 10, 20, 40, 60, 80, 100, 200, 300
                    // and 400 added to GRADE_UPGRADE_MONEY. For example, level 2 with 195
                    // experience reaches 205, moves to level 3 and adds 40.
                    if (userInfo.getLevel() < 9) {
                        userInfo.setExp(userInfo.getExp() + 10);
                        int level = userInfo.getLevel();
                        int exp = userInfo.getExp();
                        switch (level) {
                            case 0:
                                if (exp >= 50) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 10;
                                    levelUp = true;
                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }
                                break;
                            case 1:
                                if (exp >= 100) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 20;
                                    levelUp = true;
                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 2:
                                if (exp >= 200) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 40;
                                    levelUp = true;

                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 3:
                                if (exp >= 300) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 60;
                                    levelUp = true;

                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 4:
                                if (exp >= 400) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 80;
                                    levelUp = true;

                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 5:
                                if (exp >= 500) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 100;
                                    levelUp = true;

                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 6:
                                if (exp >= 1000) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 200;
                                    levelUp = true;

                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 7:
                                if (exp >= 1500) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 300;

                                    levelUp = true;
                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }

                                break;
                            case 8:
                                if (exp >= 2000) {
                                    level++;
                                    int money = DianduPrefs.getInt2(0, LearnActivity.this, "GRADE_UPGRADE_MONEY") + 400;
                                    levelUp = true;
                                    DianduPrefs.putInt(money, LearnActivity.this, "GRADE_UPGRADE_MONEY");
                                }
                                break;
                            default:
                                break;
                        }
                        // At most one level is gained per lesson, since the switch runs once.
                        userInfo.setLevel(level);
                    }
                    userInfo.setGold(gold);
                    userInfoDao.upData(userInfo);
                }
                // On the last day of the plan the account counter goes up by one when it is all
                // digits ("3" becomes "4") and becomes "2" when it is not, and the day total
                // restarts at 0.
                englishWordBook.setDayone("");
                if (currentDay == dailyPlans.get(dailyPlans.size() - 1).getDay()) {
                    String number;
                    Pattern pattern = Pattern.compile("[0-9]*");
                    if (englishWordBook.getAccount() != null && pattern.matcher(englishWordBook.getAccount()).matches()) {
                        number = String.valueOf(Integer.parseInt(englishWordBook.getAccount()) + 1);
                    } else {
                        number = "2";
                    }
                    englishWordBook.setAccount(number);
                    englishWordBook.setTotalDay(0);
                }
                // The book row is saved after all the changes above.
                englishWordBookDao.upData(englishWordBook);

                // The reward screen is started from this worker thread, and then the activity
                // finishes.
                RewardActivity.startResult(LearnActivity.this, rewardList, rewardIds, bookId, levelUp);
                finish();
            }
        }).start();
    }


    /**
     * Sets the collect button from collectedWords; skipped after destroy, since Glide cannot load
     * into a destroyed activity.
     */
    public final void updateCollectIcon(String word) {
        if (isDestroyed()) {
            return;
        }
        if (collectedWords.contains(word)) {
            isCollected = true;
            Glide.with(this).load(R.drawable.white_collected).into(collectIcon);
            collectLayout.setBackgroundResource(R.drawable.top_selected_ripple);
        } else {
            isCollected = false;
            Glide.with(this).load(R.drawable.yellow_collected).into(collectIcon);
            collectLayout.setBackgroundResource(R.drawable.top_bottom_pressed_ripple);
        }
    }

    /**
     * Shows one WordExerciseFragment per question. Each time a page becomes primary it gets a new
     * ExerciseCallback for its position; updateItems swaps in a new set of fragments.
     */
    public final class ExercisePagerAdapter extends FragmentPagerAdapter {
        // The activity, as ExerciseCallback and the tasks after it read it.
        public final LearnActivity activity = LearnActivity.this;
        /**
         * Left for ExerciseCallback and the tasks it starts, which receive this adapter.
         */
        public WordProgress wordProgress;
        /**
         * The fragment of the page shown now; the completion listener and onPrepared animate its
         * icons.
         */
        public WordExerciseFragment currentFragment;
        // Set once ShowNextWordTask has built the one review round from the missed words.
        public boolean loaded = false;
        public final ArrayList learnedWords = new ArrayList<>();
        public int correctCount = 0;
        public final FragmentManager fm;
        public List<WordExerciseFragment> fragments;

        /**
         * The fragment manager is kept so updateItems can remove old fragments.
         */
        public ExercisePagerAdapter(FragmentManager fm, ArrayList<WordExerciseFragment> newItems) {
            super(fm);
            this.fm = fm;
            fragments = newItems;
        }

        /**
         * Replaces all pages. The old fragments are removed in one transaction that runs at once;
         * together with POSITION_NONE and hash-based ids, this makes the pager create the new
         * fragments instead of reattaching old ones.
         */
        public static void updateItems(ExercisePagerAdapter adapter, ArrayList<WordExerciseFragment> newFragments) {
            if (adapter.fragments != null) {
                FragmentManager fragmentManager = adapter.fm;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : adapter.fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
                // Executing right away makes the removals finish before notifyDataSetChanged
                // rebuilds the pages.
                fragmentManager.executePendingTransactions();
            }
            adapter.fragments = newFragments;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs whenever the shown page settles, so the listener always carries the current
            // position.
            currentFragment = (WordExerciseFragment) object;
            currentFragment.listener = new ExerciseCallback(this, position);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the fragment object, so a new fragment at the same position gets a new
            // id and is not mixed up with the old one.
            return fragments.get(position).hashCode();
        }

        /**
         * Calls toggleKeyboard on the fragment at currentPage, when that index exists.
         */
        public void setAutoPlay(boolean value) {
            if (currentPage < fragments.size()) {
                fragments.get(currentPage).toggleKeyboard(value);
            }
        }
    }

    /**
     * Plays a word or sentence: url is the text itself, not an address. A cached file under music/
     * is played when it exists; otherwise the dictionary voice URL is streamed, and for English a
     * copy is downloaded in the background for next time.
     */
    public final void playAudio(String url, String language) {
        if (isDestroyed()) {
            return;
        }
        // Only text with spaces is changed: "ice cream" becomes "ice+cream", and "%" becomes
        // "percent". The changed text also names the cache file.
        if (url.contains(" ")) {
            url = url.replace(" ", "+").replace("%", "percent");
        }
        Log.d("LearnActivity1", url);
        // pronunciationType goes into the request as the voice type, and the language goes in as
        // le.
        String playUrl = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + pronunciationType + "&audio=" + url + "&le=" + language);
        File audioFile = new File(getFilesDir().getAbsolutePath() + File.separator + "music/" + url + ".mp3");
        // An AudioDownloadThread creates the file at once and deletes it when the download fails,
        // and the file's presence is the cache check here.
        if (!audioFile.isFile()) {
            if (language.equals("en")) {
                new AudioDownloadThread(playUrl, audioFile.getAbsolutePath()).start();
            }
        } else {
            playUrl = audioFile.getAbsolutePath();
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset is needed before setDataSource on a player that has played before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            // Preparing runs in the background; the prepared listener set next is called later on
            // the main looper, so setting it after this call still catches the event.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    // Speed is set only on API 23 and up; errors are logged and the clip still
                    // starts.
                    float speed = speechRate;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDestroyed()) {
                        try {
                            PlaybackParams params = mediaPlayer.getPlaybackParams();
                            params.setSpeed(speed);
                            mediaPlayer.setPlaybackParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    p.start();
                    // The bottom speaker animates only in card mode and only when the speaker
                    // button started this clip.
                    if (wordRecyclerView.getVisibility() == View.VISIBLE && !isDestroyed() && (speakerHighlight)) {
                        startSpeakerAnimation(LearnActivity.this, nextButtonIcon);
                    }
                    // In exercise mode the current fragment's icons animate while the clip plays.
                    if (exercisePagerAdapter != null && exercisePager.getVisibility() == View.VISIBLE) {
                        WordExerciseFragment fragment = exercisePagerAdapter.currentFragment;
                        if (fragment != null) {
                            fragment.setIconsAnimating(true);
                        }
                    }

                }
            });

            // One-shot listener. It replaces the completion listener installed in onCreate, and
            // puts that one back when it runs.
            if (chainPlayback) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        Log.d("LearnActivity1", "onCompletion");
                        // Cleared first, so a later clip gets the normal completion chain again.
                        chainPlayback = false;
                        p.setOnCompletionListener(defaultCompletionListener);
                        nextThread.start();
                    }
                });
            }
        } catch (IOException e) {
            // A file that failed to load is deleted so the next call downloads it again.
            e.printStackTrace();
            if (audioFile.isFile()) {
                audioFile.delete();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Audio focus is requested through AudioFocusHelper after setup.
        AudioFocusHelper.requestFocusIfPlaying(this);
    }

    /**
     * Starts auto play from the current card: word audio is forced on, and the completion listener
     * then runs the chain card by card.
     */
    public final void startAutoPlay() {
        if (wordList.size() == 0) {
            return;
        }
        practiceLayout.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        wordAudioAutoPlay = true;
        // "bn" leaves out the translation step.
        if (!languageCode.equals("bn")) {
            playWordAudio = true;
        } else {
            playWordAudio = false;
        }
        autoPlaying = true;
        playAudio(wordList.get(currentPage), "en");
    }

    /**
     * Builds at most one question per word in wordBeans, using the first exerciseCount entries,
     * plus a match question for each eight suitable words. For each word it finds possible hint
     * fragments, collects the question types allowed by the options and quotas, picks one at
     * random and lets createExercise fill it in.
     */
    public final void buildExercises() {
        exercises.clear();
        fillCount = 0;
        spellCount = 0;
        meaningCount = 0;
        pictureCount = 0;
        pictureWords.clear();
        pictureMeanings.clear();
        picturePaths.clear();
        // wordBeans must have at least exerciseCount entries, since every pass indexes it by
        // wordIndex.
        for (int wordIndex = 0; wordIndex < exerciseCount; wordIndex++) {
            WordSExercisesBean exercisesBean = new WordSExercisesBean();
            boolean downloadPicture = false;
            // Picture questions need the word to have a picture and at least four pictures to
            // choose from, and are never used for the first word.
            if (wordIndex != 0 && wordPicBean.getData() != null && wordPicBean.getData().size() >= 4) {
                for (int m = 0; m < wordPicBean.getData().size(); m++) {
                    if (wordBeans.get(wordIndex).getWord().equals(wordPicBean.getData().get(m).getWord())) {
                        downloadPicture = true;
                        break;
                    }
                }
            }
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            Matcher matcher = pattern.matcher(wordBeans.get(wordIndex).getWord());
            // Words containing punctuation get no spelling or fill-in questions.
            boolean hasSymbol = matcher.find();
            boolean pull = false;
            // Cognate hint: a specialExercises entry whose title is the word. Its hint is used
            // when it lies inside the word, differs from it and is not used yet; otherwise the
            // first option inside the word decides, and if that option is used already no cognate
            // is set.
            for (int g = 0; g < specialExercises.size(); g++) {
                if (wordBeans.get(wordIndex).getWord().equals(specialExercises.get(g).getTitle())) {
                    if (specialExercises.get(g).getHint() != null && wordBeans.get(wordIndex).getWord().contains(specialExercises.get(g).getHint()) && !wordBeans.get(wordIndex).getWord().equals(specialExercises.get(g).getHint())) {
                        if (!usedHints.contains(specialExercises.get(g).getHint())) {
                            exercisesBean.setCognate(specialExercises.get(g).getHint());
                            pull = true;
                        }
                    } else if (specialExercises.get(g).getOption() != null && specialExercises.get(g).getOption().size() > 0) {
                        for (int h = 0; h < specialExercises.get(g).getOption().size(); h++) {
                            if (wordBeans.get(wordIndex).getWord().contains(specialExercises.get(g).getOption().get(h)) && !wordBeans.get(wordIndex).getWord().equals(specialExercises.get(g).getOption().get(h))) {
                                if (!usedHints.contains(specialExercises.get(g).getOption().get(h))) {
                                    exercisesBean.setCognate(specialExercises.get(g).getOption().get(h));
                                    pull = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            boolean push = false;
            // Fragment hint for single words with no cognate: the combination field, else the
            // syllable field if it occurs in the word, else the shortest syllable of the
            // syllabified form, each only if not used yet.
            if (!pull && !wordBeans.get(wordIndex).getWord().contains(" ")) {
                for (int i = 0; i < wordLocalBeans.size(); i++) {
                    if (wordLocalBeans.get(i).getWord().equals(wordBeans.get(wordIndex).getWord())) {
                        if (wordLocalBeans.get(i).getCombination() != null && !(wordLocalBeans.get(i).getCombination().equals("")) && !usedHints.contains(wordLocalBeans.get(i).getCombination())) {
                            exercisesBean.setUrl(wordLocalBeans.get(i).getCombination());
                            push = true;
                        }
                        if (!push) {
                            if (wordLocalBeans.get(i).getSyllable() != null && !(wordLocalBeans.get(i).getSyllable().equals("")) && (wordBeans.get(wordIndex).getWord().contains(wordLocalBeans.get(i).getSyllable())) && !usedHints.contains(wordLocalBeans.get(i).getSyllable())) {
                                exercisesBean.setUrl(wordLocalBeans.get(i).getSyllable());
                                push = true;
                            } else {
                                if (wordLocalBeans.get(i).getSyllabify() != null && !(wordLocalBeans.get(i).getSyllabify().equals(""))) {
                                    // "com‧put‧er" splits into com, put and er; the shortest part,
                                    // "er", becomes the hint.
                                    if (wordLocalBeans.get(i).getSyllabify().contains("‧")) {
                                        String[] strings = wordLocalBeans.get(i).getSyllabify().split("‧");
                                        String letter = wordLocalBeans.get(i).getSyllabify();
                                        for (String amps : strings) {
                                            if (letter.length() > amps.length()) {
                                                letter = amps;
                                            }
                                        }
                                        if (!usedHints.contains(letter)) {
                                            exercisesBean.setUrl(letter);
                                            push = true;
                                        }
                                    } else if (wordLocalBeans.get(i).getSyllabify().contains("·")) {
                                        String[] strings = wordLocalBeans.get(i).getSyllabify().split("·");
                                        String letter = wordLocalBeans.get(i).getSyllabify();
                                        for (String amps : strings) {
                                            if (letter.length() > amps.length()) {
                                                letter = amps;
                                            }
                                        }
                                        if (!usedHints.contains(letter)) {
                                            exercisesBean.setUrl(letter);
                                            push = true;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // 按已开启的练习类型收集可选题型，再随机取一个
            ArrayList<Integer> randomNumberList = new ArrayList<Integer>();
            // Counts enabled types other than audio questions and matching; it divides
            // exerciseCount in the third branch.
            int enabledModes = wordTermOn ? 1 : 0;
            if (translationOn) {
                enabledModes++;
            }
            if (pictureOn) {
                enabledModes++;
            }
            if (halfDictationOn) {
                enabledModes++;
            }
            if (wordDictationOn) {
                enabledModes++;
            }
            // Only audio questions on: any type the word supports, with no quotas.
            if (audioQuestionOn && !wordTermOn && !translationOn && !pictureOn && !halfDictationOn && !wordDictationOn) {
                if (downloadPicture && wordLocalBeans.size() > 4) {
                    randomNumberList.add(5);
                    randomNumberList.add(6);
                }
                if (wordLocalBeans.size() > 4 && !wordBeans.get(wordIndex).getChinese().equals("")) {
                    if (languageCode.equals("en")) {
                        if (multiTranWords.size() > 4) {
                            randomNumberList.add(1);
                        }
                    } else {
                        randomNumberList.add(1);
                    }
                }
                if (!hasSymbol && !languageCode.equals("en")) {
                    randomNumberList.add(3);
                }
                if (!hasSymbol) {
                    randomNumberList.add(4);
                }
                if (push && !hasSymbol) {
                    randomNumberList.add(8);
                }
                if (pull && !hasSymbol) {
                    randomNumberList.add(11);
                }
                if (!push && !pull && !hasSymbol) {
                    randomNumberList.add(2);
                }
            } else if (audioQuestionOn && wordTermOn && translationOn && pictureOn && halfDictationOn && wordDictationOn) {
                // All six options on: each family has a quota relative to exerciseCount, for
                // example pictures up to 0.4 × 10 + 1 = 5 questions for ten words.
                if (pictureCount <= exerciseCount * 0.4 + 1 && downloadPicture && wordLocalBeans.size() > 4) {
                    randomNumberList.add(5);
                    if (audioQuestionOn) {
                        randomNumberList.add(6);
                    }
                }
                if (meaningCount <= exerciseCount * 0.35 + 1 && wordLocalBeans.size() > 4 && !wordBeans.get(wordIndex).getChinese().equals("")) {
                    randomNumberList.add(0);
                    if (languageCode.equals("en")) {
                        if (multiTranWords.size() > 4) {
                            randomNumberList.add(1);
                        }
                    } else {
                        randomNumberList.add(1);

                    }
                }
                if (spellCount <= exerciseCount * 0.1 + 1 && !hasSymbol && !languageCode.equals("en")) {
                    randomNumberList.add(3);
                }
                if (spellCount <= exerciseCount * 0.1 + 1 && !hasSymbol && wordDictationOn) {
                    randomNumberList.add(4);
                }
                if (fillCount <= exerciseCount * 0.15 + 1 && push && !hasSymbol) {
                    randomNumberList.add(8);
                }
                if (fillCount <= exerciseCount * 0.15 + 1 && pull && !hasSymbol) {
                    randomNumberList.add(11);
                }
                if (fillCount <= exerciseCount * 0.15 + 1 && !push && !pull && !hasSymbol) {
                    randomNumberList.add(2);
                }
            } else {
                // Integer division happens before BigDecimal, so the ratio is the floor plus one:
                // 10 words and 3 types give 10 / 3 = 3, then 4. A type stays available while its
                // family count is at most 4.
                int ratio = new BigDecimal(exerciseCount / enabledModes).setScale(0, RoundingMode.UP).intValue() + 1;
                // An empty list also lets a type in despite its quota, so a word is not left
                // without a question only because of quotas.
                if ((pictureCount <= ratio || randomNumberList.size() == 0) && downloadPicture && wordLocalBeans.size() > 4 && pictureOn) {
                    randomNumberList.add(5);
                    if (audioQuestionOn) {
                        randomNumberList.add(6);
                    }
                }
                if ((meaningCount <= ratio || randomNumberList.size() == 0) && wordLocalBeans.size() > 4 && wordBeans.get(wordIndex) != null && wordBeans.get(wordIndex).getChinese() != null && !wordBeans.get(wordIndex).getChinese().equals("")) {
                    if (wordTermOn) {
                        randomNumberList.add(0);
                    }
                    if (translationOn) {
                        if (languageCode.equals("en")) {
                            if (multiTranWords.size() > 4) {
                                randomNumberList.add(1);
                            }
                        } else {
                            randomNumberList.add(1);

                        }
                    }

                }
                if ((spellCount <= ratio || randomNumberList.size() == 0) && !hasSymbol && !languageCode.equals("en") && wordDictationOn) {
                    randomNumberList.add(3);
                }
                if ((spellCount <= ratio || randomNumberList.size() == 0) && !hasSymbol && wordDictationOn && audioQuestionOn) {
                    randomNumberList.add(4);
                }
                if ((fillCount <= ratio || randomNumberList.size() == 0) && push && !hasSymbol && halfDictationOn) {
                    randomNumberList.add(8);
                }
                if ((fillCount <= ratio || randomNumberList.size() == 0) && pull && !hasSymbol && halfDictationOn) {
                    randomNumberList.add(11);
                }
                if ((fillCount <= ratio || randomNumberList.size() == 0) && !push && !pull && !hasSymbol && halfDictationOn && audioQuestionOn) {
                    randomNumberList.add(2);
                }
            }
            // A word with no eligible type gets no question.
            if (randomNumberList.size() != 0) {
                int mode1 = randomNumberList.get(new Random().nextInt(randomNumberList.size()));

                // Fragment and cognate questions need their hint; without it the word is skipped,
                // and with it the hint is marked as used.
                if (mode1 == 8) {
                    if (exercisesBean.getUrl() == null) {
                        continue;
                    } else {
                        usedHints.add(exercisesBean.getUrl());
                    }
                } else if (mode1 == 11) {
                    if (exercisesBean.getCognate() == null) {
                        continue;
                    } else {
                        usedHints.add(exercisesBean.getCognate());
                    }
                }
                // createExercise fills the bean for this word and raises the family count.
                createExercise(mode1, exercisesBean, wordIndex, push);
                exercises.add(exercisesBean);
            } else {
                continue;
            }
            // Single words with a meaning that are not gathered yet go into the next match
            // question.
            if (matchOn && !wordBeans.get(wordIndex).getWord().contains(" ") && !pictureWords.contains(wordBeans.get(wordIndex).getWord()) && !wordBeans.get(wordIndex).getChinese().equals("")) {
                pictureWords.add(wordBeans.get(wordIndex).getWord());
                pictureMeanings.add(wordBeans.get(wordIndex).getChinese());
                picturePaths.add(getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + wordBeans.get(wordIndex).getWord() + ".jpg");
                // At eight gathered words, a match question with five distinct random ones is
                // made.
                if (pictureWords.size() >= 8) {
                    WordSExercisesBean exercisesBean1 = new WordSExercisesBean();
                    exercisesBean1.setFunction(14);
                    StringBuilder options1 = new StringBuilder();

                    StringBuilder options2 = new StringBuilder();

                    StringBuilder options3 = new StringBuilder();
                    int size = pictureWords.size();
                    ArrayList<Integer> numberSelection = new ArrayList<Integer>();
                    Random randomNumber = new Random();

                    while (numberSelection.size() < 5) {
                        int number = randomNumber.nextInt(size);
                        if (!numberSelection.contains(number)) {
                            numberSelection.add(number);
                        }
                    }
                    // Selected entries are joined with "|" in list order, so picking indexes 0, 2
                    // and 7 gives "w0|w2|w7"; each of the three strings is built the same way, so
                    // parts line up by position.
                    for (int z = 0; z < pictureWords.size(); z++) {
                        if (numberSelection.contains(z)) {
                            options1.append(pictureWords.get(z));
                            options2.append(pictureMeanings.get(z));
                            options3.append(picturePaths.get(z));
                            if (z != pictureWords.size() - 1) {
                                options1.append("|");
                                options2.append("|");
                                options3.append("|");
                            }
                        }
                    }
                    ArrayList<String> matchOptions = new ArrayList<>();
                    matchOptions.add(options1.toString());
                    matchOptions.add(options2.toString());
                    matchOptions.add(options3.toString());
                    exercisesBean1.setOption(matchOptions);
                    WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                    // The match question's word data is copied from the current word.
                    wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(wordIndex), wordBean, wordBeans, wordIndex), wordBean, wordBeans, wordIndex).getChinese());
                    exercisesBean1.setWordBean(wordBean);
                    exercises.add(exercisesBean1);
                    // The lists start over for the next eight words.
                    pictureWords.clear();
                    pictureMeanings.clear();
                    picturePaths.clear();
                }
            }
        }
        // When audio questions are on, the first question's audio plays at once, except for
        // functions 11 and 1.
        if (exercises.size() > 0 && exercises.get(0).getAudio() != null && exercises.get(0).getFunction() != 11 && exercises.get(0).getFunction() != 1 && audioQuestionOn) {
            playAudio(exercises.get(0).getAudio(), "en");
        }

    }

    /**
     * Fills exercisesBean for the word at index i of wordBeans. Option codes map to functions:
     * 0→1, 1→3, 2→6, 3→7, 4→8, 5→5, 6→4, 8→10, 9→11, 10→12, 11→13. Each branch sets title, audio,
     * word data and answer text, and choice questions also get options and an answer index.
     */
    public final void createExercise(int exercisesOption, WordSExercisesBean exercisesBean, int i, boolean push) {

        // Meaning shown, word chosen.
        if (exercisesOption == 0) {
            meaningCount++;
            ArrayList<String> options = new ArrayList<>();
            // The answer slot is random; wrong options are drawn from quarter slices of the pool.
            int answer = new Random().nextInt(4);
            exercisesBean.setAnswer(answer);
            exercisesBean.setFunction(1);
            exercisesBean.setTitle(wordBeans.get(i).getChinese());
            Random random = new Random();
            ArrayList<WordLocalBean> urlList = new ArrayList<>();
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            // With a fragment hint, the distractor pool is the words containing that fragment.
            if (push) {
                for (int f = 0; f < wordLocalBeans.size(); f++) {
                    if (wordLocalBeans.get(f).getWord().contains(exercisesBean.getUrl())) {
                        urlList.add(wordLocalBeans.get(f));
                    }
                }
            }
            for (int w = 0; w < 4; w++) {
                if (w == answer) {
                    if (!options.contains(wordBeans.get(i).getWord())) {
                        options.add(wordBeans.get(i).getWord());
                    }
                } else {
                    if (urlList.size() > 4) {
                        // Slot w draws from the w-th quarter of the pool: for 20 words and w = 2
                        // the index lies in 10 to 14. A draw equal to the answer moves one place,
                        // up when possible.
                        int random1 = random.nextInt(urlList.size() / 4 * (w + 1) - urlList.size() / 4 * w) + (urlList.size() / 4 * w);
                        if (wordBeans.get(i).getWord().equals(urlList.get(random1).getWord())) {
                            if (random1 < (urlList.size() - 1)) {
                                random1 = random1 + 1;
                            } else {
                                random1 = random1 - 1;
                            }
                        }
                        // Duplicates are dropped, so a question can end up with fewer than four
                        // options.
                        if (!options.contains(urlList.get(random1).getWord())) {
                            options.add(urlList.get(random1).getWord());

                        }
                    } else {
                        // With fewer than four words a quarter is empty, and that slot gets no
                        // option.
                        if (wordLocalBeans.size() / 4 * (w + 1) - wordLocalBeans.size() / 4 * w > 0) {
                            int random1 = random.nextInt(wordLocalBeans.size() / 4 * (w + 1) - wordLocalBeans.size() / 4 * w) + (wordLocalBeans.size() / 4 * w);
                            if (wordBeans.get(i).getWord().equals(wordLocalBeans.get(random1).getWord())) {
                                if (random1 < (wordLocalBeans.size() - 1)) {
                                    random1 = random1 + 1;
                                } else {
                                    random1 = random1 - 1;
                                }
                            }
                            if (!options.contains(wordLocalBeans.get(random1).getWord())) {
                                options.add(wordLocalBeans.get(random1).getWord());

                            }
                        }
                    }
                }
            }
            exercisesBean.setAudio(wordBeans.get(i).getWord());
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            // The answer index is found again after filling, because dropped duplicates can shift
            // positions.
            for (int q = 0; q < options.size(); q++) {
                if (options.get(q).equals(wordBeans.get(i).getWord())) {
                    exercisesBean.setAnswer(q);
                    break;
                }
            }
            exercisesBean.setOption(options);
        } else if (exercisesOption == 1) {
            meaningCount++;
            ArrayList<String> options = new ArrayList<>();
            int answer = new Random().nextInt(4);
            exercisesBean.setAnswer(answer);
            exercisesBean.setFunction(3);
            Random random = new Random();
            exercisesBean.setTitle(wordBeans.get(i).getWord());
            exercisesBean.setAudio(wordBeans.get(i).getWord());
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setPhonetic(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i).getSymbol());
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(wordBeans.get(i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            for (int w = 0; w < 4; w++) {
                if (w == answer) {
                    if (!options.contains(wordBeans.get(i).getChinese())) {
                        options.add(wordBeans.get(i).getChinese());
                    }
                } else {
                    if (languageCode.equals("en")) {
                        int random1 = random.nextInt(multiTranWords.size() / 4 * (w + 1) - multiTranWords.size() / 4 * w) + (multiTranWords.size() / 4 * w);
                        if (wordBeans.get(i).getWord().equals(multiTranWords.get(random1).getWord())) {
                            if (random1 < (multiTranWords.size() - 1)) {
                                random1 = random1 + 1;
                            } else {
                                random1 = random1 - 1;
                            }
                        }
                        // A word with no usable translation falls back to its shortest non-empty
                        // definition line.
                        if (multiTranWords.get(random1).getMulti_tran() == null || multiTranWords.get(random1).getMulti_tran().get(multiTranIndex).getTran().equals("")) {
                            if (multiTranWords.get(random1).getDefinition() != null && !multiTranWords.get(random1).getDefinition().equals("")) {
                                String[] split = multiTranWords.get(random1).getDefinition().split("\n");
                                String letter = multiTranWords.get(random1).getDefinition();
                                for (int y = 0; y < split.length; y++) {
                                    if (!split[y].equals("") && split[y].length() < letter.length()) {
                                        letter = split[y];
                                    }
                                }
                                if (!options.contains(letter)) {
                                    options.add(letter);

                                }
                            }
                        } else {
                            // The first line of the translation after removing "\n1." is used.
                            String[] split = multiTranWords.get(random1).getMulti_tran().get(multiTranIndex).getTran().replaceFirst("\n1.", "").split("\n");
                            if (split.length > 0 && !split[0].equals("") && !options.contains(split[0])) {
                                options.add(split[0]);
                            }
                        }

                    } else {
                        int random1 = random.nextInt(wordLocalBeans.size() / 4 * (w + 1) - wordLocalBeans.size() / 4 * w) + (wordLocalBeans.size() / 4 * w);
                        if (wordBeans.get(i).getWord().equals(wordLocalBeans.get(random1).getWord())) {
                            if (random1 < (wordLocalBeans.size() - 1)) {
                                random1 = random1 + 1;
                            } else {
                                random1 = random1 - 1;
                            }
                        }
                        // First line of the translation, or all of it when it has one line.
                        if (wordLocalBeans.get(random1).getMulti_tran() == null) {
                            String[] split = wordLocalBeans.get(random1).getTran().split("\n");
                            if (split.length > 1) {
                                if (!options.contains(split[0])) {
                                    options.add(split[0]);

                                }
                            } else {
                                if (!options.contains(wordLocalBeans.get(random1).getTran())) {
                                    options.add(wordLocalBeans.get(random1).getTran());

                                }
                            }
                        } else {
                            String[] split = wordLocalBeans.get(random1).getMulti_tran().get(multiTranIndex).getTran().split("\n");
                            if (split.length > 1) {
                                if (!options.contains(split[0])) {
                                    options.add(split[0]);

                                }
                            } else {
                                if (!options.contains(wordLocalBeans.get(random1).getMulti_tran().get(multiTranIndex).getTran())) {
                                    options.add(wordLocalBeans.get(random1).getMulti_tran().get(multiTranIndex).getTran());

                                }
                            }
                        }

                    }
                }
            }
            // The answer index is found again, as in the branch above.
            for (int q = 0; q < options.size(); q++) {
                if (options.get(q).equals(wordBeans.get(i).getChinese())) {
                    exercisesBean.setAnswer(q);
                    break;
                }
            }
            exercisesBean.setOption(options);
        } else if (exercisesOption == 2) {
            // Fill-in question without a hint.
            fillCount++;
            exercisesBean.setFunction(6);
            // A bracketed part is dropped from the title: "colo(u)r" becomes "color".
            if (wordBeans.get(i).getWord().contains("(") && (wordBeans.get(i).getWord().indexOf("(") < wordBeans.get(i).getWord().indexOf(")"))) {
                int start = wordBeans.get(i).getWord().indexOf("(");
                int end = wordBeans.get(i).getWord().indexOf(")");
                String deletePart = wordBeans.get(i).getWord().substring(start, end + 1);
                String originalWord = wordBeans.get(i).getWord();
                String finalWord = originalWord.replace(deletePart, "");
                exercisesBean.setTitle(finalWord);
            } else {
                exercisesBean.setTitle(wordBeans.get(i).getWord());
            }
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            exercisesBean.setAudio(wordBeans.get(i).getWord());
        } else if (exercisesOption == 3) {
            // Spelling question with the first meaning line as hint and the phonetic.
            spellCount++;
            exercisesBean.setFunction(7);
            if (wordBeans.get(i).getWord().contains("(") && (wordBeans.get(i).getWord().indexOf("(") < wordBeans.get(i).getWord().indexOf(")"))) {
                int start = wordBeans.get(i).getWord().indexOf("(");
                int end = wordBeans.get(i).getWord().indexOf(")");
                String deletePart = wordBeans.get(i).getWord().substring(start, end + 1);
                String originalWord = wordBeans.get(i).getWord();
                String finalWord = originalWord.replace(deletePart, "");
                exercisesBean.setTitle(finalWord);
            } else {
                exercisesBean.setTitle(wordBeans.get(i).getWord());
            }
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            String[] split = wordBeans.get(i).getChinese().split("\n");
            if (split.length > 1) {
                exercisesBean.setHint(split[0]);
                exercisesBean.setPhonetic(wordBeans.get(i).getSymbol());
                androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);

            } else {
                exercisesBean.setHint(wordBeans.get(i).getChinese());
                exercisesBean.setPhonetic(wordBeans.get(i).getSymbol());
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            }
            exercisesBean.setAudio(wordBeans.get(i).getWord());
        } else if (exercisesOption == 4) {
            // Spelling question with the phonetic for every language.
            spellCount++;
            exercisesBean.setFunction(8);
            if (wordBeans.get(i).getWord().contains("(") && (wordBeans.get(i).getWord().indexOf("(") < wordBeans.get(i).getWord().indexOf(")"))) {
                int start = wordBeans.get(i).getWord().indexOf("(");
                int end = wordBeans.get(i).getWord().indexOf(")");
                String deletePart = wordBeans.get(i).getWord().substring(start, end + 1);
                String originalWord = wordBeans.get(i).getWord();
                String finalWord = originalWord.replace(deletePart, "");
                exercisesBean.setTitle(finalWord);
            } else {
                exercisesBean.setTitle(wordBeans.get(i).getWord());
            }
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                exercisesBean.setPhonetic(wordBeans.get(i).getSymbol());
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    exercisesBean.setPhonetic(wordBeans.get(i).getSymbol());
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    exercisesBean.setPhonetic(wordBeans.get(i).getSymbol());
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            exercisesBean.setAudio(wordBeans.get(i).getWord());
        } else if (exercisesOption == 5) {
            // Picture choice: each option is "image key|word", plus "|translation" when the UI is
            // not English, and every shown image is downloaded to the cache.
            pictureCount++;
            ArrayList<String> options = new ArrayList<>();
            int answer = new Random().nextInt(4);
            exercisesBean.setAnswer(answer);
            exercisesBean.setFunction(5);
            Random random = new Random();
            exercisesBean.setTitle(wordBeans.get(i).getWord());
            exercisesBean.setAudio(wordBeans.get(i).getWord());
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            for (int w = 0; w < 4; w++) {
                if (w == answer) {
                    // The answer option is the picture entry of the word itself.
                    for (int j = 0; j < wordPicBean.getData().size(); j++) {
                        if (wordBeans.get(i).getWord().equals(wordPicBean.getData().get(j).getWord())) {
                            if (languageCode.equals("en")) {
                                options.add(wordPicBean.getData().get(j).getImage_oss() + "|" + wordPicBean.getData().get(j).getWord());

                            } else {
                                options.add(wordPicBean.getData().get(j).getImage_oss() + "|" + wordPicBean.getData().get(j).getWord() + "|" + wordPicBean.getData().get(j).getTran());
                            }

                            downloadWordPicture(wordPicBean.getData().get(j).getImage_oss(), wordPicBean.getData().get(j).getWord());
                            break;
                        }
                    }
                } else {
                    // Wrong pictures come from quarter slices of the picture list, moved one place
                    // when they hit the answer word.
                    int random1 = random.nextInt(wordPicBean.getData().size() / 4 * (w + 1) - wordPicBean.getData().size() / 4 * w) + (wordPicBean.getData().size() / 4 * w);
                    if (wordPicBean.getData().get(random1).getWord().equals(wordBeans.get(i).getWord())) {
                        if (random1 < (wordPicBean.getData().size() - 1)) {
                            random1 = random1 + 1;
                        } else {
                            random1 = random1 - 1;
                        }
                    }
                    if (languageCode.equals("en")) {
                        options.add(wordPicBean.getData().get(random1).getImage_oss() + "|" + wordPicBean.getData().get(random1).getWord());

                    } else {
                        options.add(wordPicBean.getData().get(random1).getImage_oss() + "|" + wordPicBean.getData().get(random1).getWord() + "|" + wordPicBean.getData().get(random1).getTran());
                    }
                    downloadWordPicture(wordPicBean.getData().get(random1).getImage_oss(), wordPicBean.getData().get(random1).getWord());

                }
            }
            exercisesBean.setOption(options);
        } else if (exercisesOption == 6) {
            // Same picture options as above with function 4.
            pictureCount++;
            ArrayList<String> options = new ArrayList<>();
            int answer = new Random().nextInt(4);
            exercisesBean.setAnswer(answer);
            exercisesBean.setFunction(4);
            Random random = new Random();
            exercisesBean.setTitle(wordBeans.get(i).getWord());
            exercisesBean.setAudio(wordBeans.get(i).getWord());
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
            for (int w = 0; w < 4; w++) {
                if (w == answer) {
                    for (int j = 0; j < wordPicBean.getData().size(); j++) {
                        if (wordBeans.get(i).getWord().equals(wordPicBean.getData().get(j).getWord())) {
                            if (languageCode.equals("en")) {
                                options.add(wordPicBean.getData().get(j).getImage_oss() + "|" + wordPicBean.getData().get(j).getWord());

                            } else {
                                options.add(wordPicBean.getData().get(j).getImage_oss() + "|" + wordPicBean.getData().get(j).getWord() + "|" + wordPicBean.getData().get(j).getTran());
                            }
                            downloadWordPicture(wordPicBean.getData().get(j).getImage_oss(), wordPicBean.getData().get(j).getWord());
                            break;
                        }
                    }
                } else {
                    int random1 = random.nextInt(wordPicBean.getData().size() / 4 * (w + 1) - wordPicBean.getData().size() / 4 * w) + (wordPicBean.getData().size() / 4 * w);
                    if (wordBeans.get(i).getWord().equals(wordPicBean.getData().get(random1).getWord())) {
                        if (random1 < (wordPicBean.getData().size() - 1)) {
                            random1 = random1 + 1;
                        } else {
                            random1 = random1 - 1;
                        }
                    }
                    if (languageCode.equals("en")) {
                        options.add(wordPicBean.getData().get(random1).getImage_oss() + "|" + wordPicBean.getData().get(random1).getWord());

                    } else {
                        options.add(wordPicBean.getData().get(random1).getImage_oss() + "|" + wordPicBean.getData().get(random1).getWord() + "|" + wordPicBean.getData().get(random1).getTran());
                    }
                    downloadWordPicture(wordPicBean.getData().get(random1).getImage_oss(), wordPicBean.getData().get(random1).getWord());
                }
            }
            exercisesBean.setOption(options);
        } else if (exercisesOption == 8) {
            // Fill-in with a fragment hint; with a bracketed part, both title and audio drop it.
            fillCount++;
            exercisesBean.setFunction(10);
            if (wordBeans.get(i).getWord().contains("(") && (wordBeans.get(i).getWord().indexOf("(") < wordBeans.get(i).getWord().indexOf(")"))) {
                int start = wordBeans.get(i).getWord().indexOf("(");
                int end = wordBeans.get(i).getWord().indexOf(")");
                String deletePart = wordBeans.get(i).getWord().substring(start, end + 1);
                String originalWord = wordBeans.get(i).getWord();
                String finalWord = originalWord.replace(deletePart, "");
                exercisesBean.setTitle(finalWord);
                exercisesBean.setAudio(wordBeans.get(i).getWord().replace(deletePart, ""));
            } else {
                exercisesBean.setTitle(wordBeans.get(i).getWord());
                exercisesBean.setAudio(wordBeans.get(i).getWord());
            }
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setPhonetic(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i).getSymbol());
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(wordBeans.get(i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
        } else if (exercisesOption == 9 || exercisesOption == 10) {
            // Sentence question: function 11 plays the word, function 12 the English part of the
            // sentence.
            ArrayList<String> options = new ArrayList<>();
            if (exercisesOption == 9) {
                exercisesBean.setFunction(11);
                exercisesBean.setAudio(wordBeans.get(i).getWord());
            } else {
                exercisesBean.setFunction(12);
                String[] split = wordBeans.get(i).getLocation().split("<br>");
                if (split.length > 1) {
                    exercisesBean.setAudio(split[0]);
                } else {
                    exercisesBean.setAudio(wordBeans.get(i).getLocation());
                }
            }
            exercisesBean.setTitle(wordBeans.get(i).getLocation());

            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            int answer = new Random().nextInt(4);
            exercisesBean.setAnswer(answer);
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            // Wrong words come from the other session words; each draw is removed so it cannot
            // repeat.
            ArrayList<String> letter = new ArrayList<String>();
            for (int a = 0; a < wordList.size(); a++) {
                if (!wordList.get(a).equals(wordBeans.get(i).getWord())) {
                    letter.add(wordList.get(a));
                }
            }
            for (int x = 0; x < 4; x++) {
                if (x == answer) {
                    options.add(wordBeans.get(i).getWord());
                } else {
                    if (letter.size() > 1) {
                        int random2 = new Random().nextInt(letter.size());
                        if (!options.contains(letter.get(random2))) {
                            options.add(letter.get(random2));
                            letter.remove(random2);
                        }
                    } else {
                        // With one other word or none, random words from wordLocalBeans are used
                        // instead.
                        int random2 = new Random().nextInt(wordLocalBeans.size());
                        if (!options.contains(wordLocalBeans.get(random2).getWord())) {
                            options.add(wordLocalBeans.get(random2).getWord());
                        }
                    }
                }
            }
            // The answer index is found again, as in the choice branches above.
            for (int r = 0; r < options.size(); r++) {
                if (options.get(r).equals(wordBeans.get(i).getWord())) {
                    exercisesBean.setAnswer(r);
                    break;
                }
            }
            exercisesBean.setOption(options);
            if (languageCode.equals("en")) {
                StringBuilder builder = new StringBuilder();
                LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(new StringBuilder().append(wordBeans.get(i).getWord()).append("\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = new StringBuilder();
                    LocaleUtil.appendTranslation(androidx.appcompat.widget.SharedSteps.appendWordThenGet(wordBeans.get(i), builder, "\n", wordBeans, i), builder, exercisesBean);
                }
            }
        } else if (exercisesOption == 11) {
            // Fill-in with a cognate hint; the result text starts with the special entry's url
            // when it has one.
            fillCount++;
            exercisesBean.setFunction(13);
            if (wordBeans.get(i).getWord().contains("(") && (wordBeans.get(i).getWord().indexOf("(") < wordBeans.get(i).getWord().indexOf(")"))) {
                int start = wordBeans.get(i).getWord().indexOf("(");
                int end = wordBeans.get(i).getWord().indexOf(")");
                String deletePart = wordBeans.get(i).getWord().substring(start, end + 1);
                String originalWord = wordBeans.get(i).getWord();
                String finalWord = originalWord.replace(deletePart, "");
                exercisesBean.setTitle(finalWord);
                exercisesBean.setAudio(wordBeans.get(i).getWord().replace(deletePart, ""));
            } else {
                exercisesBean.setTitle(wordBeans.get(i).getWord());
                exercisesBean.setAudio(wordBeans.get(i).getWord());
            }
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(androidx.appcompat.widget.SharedCalls.copyPhoneticThenGet(androidx.appcompat.widget.SharedSteps.copyWordThenGet(wordBeans.get(i), wordBean, wordBeans, i), wordBean, wordBeans, i).getChinese());
            exercisesBean.setWordBean(wordBean);
            String word = wordBeans.get(i).getWord();
            for (int f = 0; f < specialExercises.size(); f++) {
                if (wordBeans.get(i).getWord().equals(specialExercises.get(f).getTitle())) {
                    if (specialExercises.get(f).getUrl() != null) {
                        word = specialExercises.get(f).getUrl();
                        // Outside Chinese UI only letters and "+" are kept: "re-turn" becomes
                        // "return".
                        if (!languageCode.equals("zh")) {
                            word = Pattern.compile("[^a-zA-Z+]").matcher(word).replaceAll("").trim();
                        }
                    }
                    break;
                }
            }
            if (languageCode.equals("en")) {
                StringBuilder builder = androidx.appcompat.widget.SharedCalls.builderOf(word, "\n");
                LocaleUtil.appendTranslation(wordBeans.get(i), builder, exercisesBean);
            } else {
                String[] split = wordBeans.get(i).getChinese().split("\n");
                if (split.length > 1) {
                    androidx.appcompat.widget.SharedCalls.appendMeaningAsResult(androidx.appcompat.widget.SharedCalls.builderOf(word, "\n"), split[0], exercisesBean);
                } else {
                    StringBuilder builder = androidx.appcompat.widget.SharedCalls.builderOf(word, "\n");
                    LocaleUtil.appendTranslation(wordBeans.get(i), builder, exercisesBean);
                }
            }
        }
    }


    /**
     * Caches one picture as filesDir/wordPicture/<word>.jpg, skipping words already cached; the
     * work runs on its own thread and blocks that thread until the request finishes.
     */
    public final void downloadWordPicture(final String fileUrl, String word) {
        final File filePicture = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + word + ".jpg");

        if (!filePicture.isFile()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The token is built from the credential fields when the client asks for it.
                    OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                        @Override
                        public OSSFederationToken getFederationToken() {
                            return new OSSFederationToken(accessKey, secretKey, token, expiration);
                        }

                    };
                    // The object key is the picture's image key in CloudDownloader's bucket.
                    OSSAsyncTask task = new CloudDownloader(LearnActivity.this, credentialProvider).asyncGetObject(new GetObjectRequest(CloudDownloader.bucket(), fileUrl), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            // Request success
                            Log.d("asyncGetObject", "DownloadSuccess");
                            Log.d("Content-Length", "" + result.getContentLength());
                            // The body is passed through ResponseDecryptor; when that returns
                            // null, the downloaded bytes are used instead.
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(filePicture);
                                // The whole body is read into memory first.
                                byte[] raw = FileUtils.readAllBytes(result.getObjectContent());
                                byte[] bytes = ResponseDecryptor.decryptToBytes(raw);
                                InputStream inputStream;
                                if (bytes != null) {
                                    inputStream = new ByteArrayInputStream(bytes);
                                } else {
                                    inputStream = new ByteArrayInputStream(raw);
                                }

                                // The bytes are written to the file in 2048-byte chunks.
                                byte[] buffer = new byte[2048];
                                int len;

                                while ((len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                inputStream.close();
                                fileOutputStream.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // Request exception

                            if (clientException != null) {
                                // Local exception, such as a network exception
                                clientException.printStackTrace();
                            }
                            // Service errors are logged with their code and ids; nothing is
                            // retried.
                            if (serviceException != null) {
                                // Service exception
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage", serviceException.getRawMessage());
                            }
                        }

                    });
                    try {
                        // Blocking here keeps the worker alive until the callbacks above have run.
                        task.waitUntilFinished();
                        task.getResult();
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }


    /**
     * Downloads one audio file to a path. Errors are logged and the file is deleted, so a later
     * playback downloads it again.
     */
    public static final class AudioDownloadThread extends Thread {

        /**
         * Remote audio address and local target path.
         */
        public final String downloadUrl;
        public final String filePath;

        public AudioDownloadThread(String url, String path) {
            downloadUrl = url;
            filePath = path;
        }


        @Override
        public void run() {
            super.run();

            // The target file is created before the download starts.
            String path = this.filePath;
            File file = new File(path);

            // The file exists, empty, from this point until the download fails. playAudio treats
            // any existing file at the path as cached.
            try {
                file.createNewFile();
            } catch (IOException ignored) {

            }
            try {
                // The body is streamed straight into the file at the target path.
                URL url = new URL(this.downloadUrl);

                //连接
                url.openConnection().connect();
                //读取远程文件内容

                InputStream is = new BufferedInputStream(url.openStream());

                //输出到指定位置
                OutputStream os = new FileOutputStream(path);

                // Copy buffer of 1 KB.
                byte[] bs = new byte[1024];//buffer for buffering the content

                int len;

                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);

                }
                // 强制写入文件
                os.flush();
                os.close();
                is.close();
            } catch (Exception e) {
                // 下载错误
                Log.e("failure", "run: ", e);
                file.delete();
            }
        }
    }

}
