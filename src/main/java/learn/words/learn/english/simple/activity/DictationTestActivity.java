/*
 * Runs a dictation test in which a pager holds one DictationItemFragment per word, and the learner
 * types each word from its audio or, in review mode, from its meaning. onCreate reads the book,
 * list and playback preferences, then starts DictationDataLoader on a separate thread. The public
 * fields words, meanings, fragments, currentIndex, ignoreList and learnedWords are shared state
 * that the fragments, the DictationPagerAdapter and AnswerHandler read and advance directly. Each
 * page checks the typed answer, plays a result GIF and sound, and reports through the
 * AnswerHandler held in its resultCallback. After the last word, the plan's check count is raised
 * and the activity finishes.
 */
package learn.words.learn.english.simple.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.listeners.DictationPageListener;
import app.listeners.MediaPlayerStartListener;
import app.prefs.DianduPrefs;
import app.prefs.HideOnEndListener;
import app.prefs.KeyboardController;
import app.prefs.ViewHeightAnimator;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtils;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordsBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.AutoViewpager;
import network.ServerSetting;

/**
 * 默写
 */

public class DictationTestActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<Integer> unused = new ArrayList<>();
    /**
     * Words under test, indexed in step with meanings and fragments through currentIndex.
     */
    public final ArrayList<String> words = new ArrayList<>();
    public final ArrayList<String> meanings = new ArrayList<>();
    /**
     * Position of the page being answered. It reaches fragments.size() once the last page is done,
     * which is why every reader compares it with a size first.
     */
    public int currentIndex = DEFAULT_INDEX;
    /**
     * The fragment's next button appends the word and meaning of each page it skips.
     */
    public final ArrayList<WordsBean> answeredWords = new ArrayList<>();
    public final ArrayList<WordListBean.DataEntity> unusedList = new ArrayList<>();
    public final ArrayList<DictationItemFragment> fragments = new ArrayList<>();
    /**
     * Single player for word pronunciations, reset before each new source by playWordAudio; its
     * completion listener swaps the current page's sound icon.
     */
    public final MediaPlayer audioPlayer = new MediaPlayer();
    public EnglishWordBook wordBook;
    public EnglishWordBookDao englishWordBookDao;
    public boolean released;
    public List<Word> wordList = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Slash-terminated list of words answered correctly, such as "apple/pear/". AnswerHandler
     * appends to it and hands it to the next page, and SaveWordRunnable writes it into wordBook.
     */
    public String ignoreList = "";
    public TextView counterText;
    public AutoViewpager viewPager;
    public DictationPagerAdapter pagerAdapter;
    public String bookId;
    public int function;
    public String language3;
    public int pronunciationType;
    public boolean wordAudioAutoPlay;
    public int listIndex;
    public String wordsExtra = "";
    /**
     * Keeps the same word from being appended to ignoreList twice within one test.
     */
    public final ArrayList<String> learnedWords = new ArrayList<>();


    /**
     * Plays a word's pronunciation and prefers a cached MP3 over the network URL. Spaces become
     * plus signs before both uses, so "ice cream" requests audio=ice+cream and looks for
     * music/ice+cream.mp3 under the app files directory. Any current playback is stopped, the
     * shared player is reset and prepared asynchronously, and MediaPlayerStartListener is given
     * the prepared event.
     */
    public static void playWordAudio(DictationTestActivity activity, String urlWord) {
        String url;
        if (urlWord.contains(" ")) {
            urlWord = urlWord.replace(" ", "+");
        }

        url = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + activity.pronunciationType + "&audio=" + urlWord + "&le=en");
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "music/" + urlWord + ".mp3");
        if (file.isFile()) {
            url = file.getAbsolutePath();
        }

        MediaPlayer mediaPlayer = activity.audioPlayer;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayerStartListener());
        } catch (IOException e) {
            e.printStackTrace();
            // A cached file that cannot be used as a data source is deleted, so the next call for
            // this word falls back to the network URL.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mActivity_DTA_Back:
                finish();
                break;
            case R.id.mActivity_DiffBack_DTA:
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_test);
        // Intent extras are book_id, function (default 0), list (default 0, kept as listIndex) and
        // words. The playback preferences default to pronunciation type 0 and auto-play on.
        bookId = getIntent().getStringExtra("book_id");
        function = getIntent().getIntExtra("function", 0);
        language3 = getResources().getConfiguration().locale.getLanguage();

        pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");
        wordAudioAutoPlay = DianduPrefs.getBoolean2(this, "WORD_AUDIO_PLAY_AUTO", true);

        listIndex = getIntent().getIntExtra("list", 0);
        wordsExtra = getIntent().getStringExtra("words");

        ImageView backButton = findViewById(R.id.mActivity_DTA_Back);
        TextView footerTitle = findViewById(R.id.mActivity_DiffTest_Title);
        final NestedScrollView nestedScrollView = findViewById(R.id.mActivity_DiffNestedScrollView_DTA);
        final TextView finishButton = findViewById(R.id.mActivity_DiffBack_DTA);

        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        counterText = findViewById(R.id.mActivity_DTA_Counter);
        progressBar = findViewById(R.id.mActivity_DTA_Progressbar);
        TextView feedbackPanel = findViewById(R.id.mActivity_DiffReadViewPager_DTA);
        TextView correctAnswerView = findViewById(R.id.mActivity_DiffLeft_DTA);
        final TextView wrongAnswerView = findViewById(R.id.mActivity_DiffRight_DTA);

        RecyclerView correctAnswersList = findViewById(R.id.mActivity_DiffLeftList_DTA);
        correctAnswersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        RecyclerView wrongAnswersList = findViewById(R.id.mActivity_DiffRightList_DTA);
        wrongAnswersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        viewPager = findViewById(R.id.mActivity_DiffViewPager_DFA);
        // Pages change through the setCurrentItem calls in AnswerHandler and the next button.
        viewPager.setScroll(false);

        viewPager.addOnPageChangeListener(new DictationPageListener(this));

        englishWordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();

        // The loader runs on its own thread, so onCreate returns before it finishes.
        new Thread(new DictationDataLoader(this)).start();

        // When a pronunciation ends, loadResultGif(false) swaps the current page's sound icon.
        // This relies on pagerAdapter being assigned before any audio plays.
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pagerAdapter.loadResultGif(false);
            }
        });

    }


    /**
     * One dictation page. onCreate reads the word from the arguments and strips punctuation into
     * wordText, onCreateView builds the input row, and onClick drives the check, retry, skip and
     * hint steps. A wrong first answer allows one retry, and results go to the AnswerHandler in
     * resultCallback.
     */
    public static class DictationItemFragment extends Fragment implements View.OnClickListener {
        public String bookId;
        public boolean reviewMode;

        /**
         * Character class of ASCII and full-width punctuation. Each match becomes a space in
         * wordText, so "what?" ends up as "what" after trimming.
         */
        public final String punctuationPattern = "[`~!@#$%^&*()+=|{}:;\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

        public String wordText;
        /**
         * Set once the page is checked or skipped. Confirm does nothing until it is set, and
         * onCreateView uses it to keep a recreated view disabled.
         */
        public boolean answered = false;
        /**
         * True only when the first attempt matched. A correct retry leaves it false, so that word
         * is reported as not learned.
         */
        public boolean answeredCorrectly = false;
        public int wordId;
        public String englishText;
        public String chineseText;
        public String phonetic;

        public ImageView soundButton;
        public TextView answerHint;
        public TextView phoneticView;
        public EditText answerInput;
        public TextView hintView;

        public TextView resultText;
        public String ignoreList;
        public ResultCallback resultCallback;
        public Button confirmButton;
        public LinearLayout feedbackPanel;
        public ImageView checkButton;
        public LinearLayout answerContainer;
        public TextView nextButton;
        public ImageView revealButton;
        /**
         * Starts true and is cleared by the first confirm after a wrong answer, so a page gets at
         * most one retry.
         */
        public boolean retryAllowed = true;
        /**
         * Separate player for the right and wrong sounds, released in onDestroy.
         */
        public final MediaPlayer player = new MediaPlayer();
        /**
         * Natural height of answerContainer, measured when a wrong answer is shown. The later
         * collapse animation starts from it.
         */
        public int measuredHeight;
        public FlexboxLayout flexLayout;
        public ImageView resultImageView;
        public ImageView pictureView;

        /**
         * GradientDrawable reads the eight values as x/y pairs for top-left, top-right,
         * bottom-right and bottom-left. The top corners therefore get radius 50 and the bottom
         * ones stay square.
         */
        public static GradientDrawable createRoundedBackground(int color) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setCornerRadii(new float[]{50, 50, 50, 50, 0, 0, 0, 0});
            return shape;
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            if (player != null) {
                player.release();
            }
        }

        public final void showResultAnimation(final boolean isCorrect) {
            // 1. 缩放动画
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultImageView, "scaleX", 0.8f, 0.8f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultImageView, "scaleY", 0.8f, 0.8f);
            // Both scale animators run from 0.8 to 0.8, so the image holds at 80% size. The 1000
            // ms set works as a timer: its start plays the sound, and its end hides the image and
            // may report the result.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new CycleInterpolator(0.4f));
            animatorSet.playTogether(scaleX, scaleY);
            // 加载gif
            if (isCorrect) {
                //glide加载gif
                RequestBuilder<GifDrawable> progressStateRequestBuilder = Glide.with(getContext())
                        .asGif()
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .load(R.mipmap.gou_right);
                // The listener limits the GIF to one loop.
                progressStateRequestBuilder.listener(new PlayOnceGifCallback());
                progressStateRequestBuilder.into(resultImageView);
            } else {
                //glide加载gif
                RequestBuilder<GifDrawable> progressStateRequestBuilder = Glide.with(getContext())
                        .asGif()
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .load(R.mipmap.gou_wrong);
                progressStateRequestBuilder.listener(new PlayOnceGifCallbackAlt());
                progressStateRequestBuilder.into(resultImageView);
            }


            resultImageView.setVisibility(View.VISIBLE);
            resultImageView.bringToFront(); // 确保图片在最上层显示
            // 动画结束监听
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        player.reset();
                        AssetFileDescriptor afd;
                        if (isCorrect) {
                            afd = getResources().openRawResourceFd(R.raw.audio_gou_right);
                        } else {
                            afd = getResources().openRawResourceFd(R.raw.audio_gou_wrong);
                        }
                        // A raw resource is played through its file descriptor, start offset and
                        // length inside the package.
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        player.prepareAsync();
                        player.setOnPreparedListener(new MediaStartListener());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resultImageView.setVisibility(View.GONE);
                    // Reports automatically only when the answer is final, meaning correct or
                    // wrong with the retry already used; a wrong first try waits for the confirm
                    // button instead. Checking isEnabled first and disabling confirmButton
                    // afterwards keeps this path and the confirm path from reporting the same page
                    // twice.
                    if ((!retryAllowed || isCorrect) && confirmButton.isEnabled()) {
                        ((AnswerHandler) resultCallback).onResult(answeredCorrectly);
                        confirmButton.setEnabled(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();

        }

        public final void toggleKeyboard(boolean show) {
            // Does nothing when getActivity() returns null or the view has not been built.
            if (getActivity() != null && answerInput != null) {
                if (show) {
                    answerInput.requestFocus();
                    KeyboardController kc = new KeyboardController(getActivity(), getContext(), answerInput);
                    kc.showKeyboard();
                } else {
                    KeyboardController kc = new KeyboardController(getActivity(), getContext(), answerInput);
                    kc.hideKeyboard();
                }
            }
        }

        @Override
        public final void onClick(View view) {
            // resultCallback is set in the adapter's setPrimaryItem(); every branch here expects an
            // AnswerHandler.
            AnswerHandler handler = (AnswerHandler) resultCallback;
            switch (view.getId()) {
                case R.id.mFlexboxWord_WordParaphrase:
                    // Opens the word's detail screen with this page's id, English text and
                    // meaning.
                    WordListBean.DataEntity entity = new WordListBean.DataEntity(wordId, englishText, chineseText);
                    WordSingleActivity.start(getContext(), entity, 5, bookId);
                    break;
                case R.id.mItemDiffdicSound_DTA:
                    DictationTestActivity act = handler.adapter.activity;
                    // Plays the word at the activity's currentIndex, which is the visible page
                    // while currentIndex and the pager agree.
                    playWordAudio(act, act.words.get(act.currentIndex));
                    Glide.with(getContext())
                            .load(R.mipmap.check_button_2)
                            .into(soundButton);

                    break;
                case R.id.mItemDictateCheckButton_DifDic:
                    answerInput.clearFocus();
                    answerInput.setEnabled(false);
                    String answerText = answerInput.getText().toString();
                    // The check ignores case, so "Apple" matches "apple". For phrases, wordText is
                    // only the longest token chosen in onCreateView().
                    if (answerText.toLowerCase().equals(wordText.toLowerCase())) {
                        showResultAnimation(true);
                        //显示答案正确的动画

                        if (retryAllowed)
                            answeredCorrectly = true;//答对的时候为true
                    } else {
                        //答案错误显示答案错误的动画
                        showResultAnimation(false);

                        if (retryAllowed) {
                            answerContainer.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#FFD700")));
                            confirmButton.setBackgroundColor(Color.parseColor("#FF8C00"));
                            resultText.setText(getString(R.string.DifDicActivity_Text));
                        } else {
                            answerContainer.setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.red_400)));
                            confirmButton.setBackgroundResource(R.mipmap.oval_bg_black);
                            resultText.setText(getString(R.string.DifDicActivity_Text3));
                        }
                        answeredCorrectly = false;
                        confirmButton.setText(getString(R.string.DifDicActivity_Text4));
                        answerContainer.setBackgroundDrawable(createRoundedBackground(getResources().getColor(R.color.red_400)));
                        confirmButton.setBackgroundResource(R.mipmap.oval_bg_black);
                        feedbackPanel.setVisibility(View.GONE);
                        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); //令控件的宽和高不确定，能多大就多大
                        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        answerContainer.measure(measuredWidth, measuredHeight);
                        // The stored natural height is the target of the expand animation here and
                        // the starting height of the collapse on retry.
                        this.measuredHeight = answerContainer.getMeasuredHeight();
                        answerContainer.setVisibility(View.VISIBLE);

                        ValueAnimator animator = ViewHeightAnimator.animateHeight(answerContainer, 0, this.measuredHeight);
                        animator.start();

                        answerHint.setVisibility(View.VISIBLE);

                        //编辑框中红色显示错误的字母
                        StringBuilder answerWord = new StringBuilder();
                        String inputText = answerInput.getText().toString();

                        // Letter feedback is positional and case-sensitive. Typed "aple" against
                        // "apple" keeps "ap" and marks "l" and "e" red, because positions 2 and 3
                        // differ; letters past the end of wordText are always red.
                        for (int i = 0; i < inputText.length(); i++) {
                            if (i < wordText.length() && String.valueOf(inputText.charAt(i)).equals(String.valueOf(wordText.charAt(i)))) {
                                answerWord.append(inputText.charAt(i));
                            } else {
                                answerWord.append("<font color=\"#FE2E2E\">");
                                answerWord.append(inputText.charAt(i));
                                answerWord.append("</font>");
                            }
                        }

                        // Html.fromHtml turns the font tags into colored spans inside the field.
                        answerInput.setText(Html.fromHtml(answerWord.toString()));

                    }
                    // Marking the page answered lets the confirm button act. The check, hint, next
                    // and sound controls stay hidden until a retry restores them.
                    answered = true;
                    nextButton.setVisibility(View.GONE);
                    checkButton.setVisibility(View.INVISIBLE);
                    revealButton.setVisibility(View.GONE);
                    soundButton.setVisibility(View.GONE);

                    KeyboardController kb = new KeyboardController(getActivity(), getContext(), answerInput);
                    kb.hideKeyboard();
                    break;
                case R.id.mItemDictatePointButton_DifDic:
                    // 监听点击事件更新界面
                    if (answered) {
                        // A wrong first answer starts the retry. The container collapses from its
                        // stored height, or from its current height if none was measured, and the
                        // field is cleared and re-enabled. Clearing retryAllowed makes the next
                        // wrong answer final.
                        if (retryAllowed && !answeredCorrectly) {
                            final LinearLayout container = answerContainer;
                            ValueAnimator va = ViewHeightAnimator.animateHeight(container,
                                    measuredHeight == 0
                                            ? container.getHeight()
                                            : measuredHeight, 0);
                            va.addListener(new HideOnEndListener(container));
                            va.start();

                            answered = false;
                            retryAllowed = false;
                            answerInput.setText("");
                            answerInput.setEnabled(true);
                            answerHint.setVisibility(View.GONE);
                            revealButton.setVisibility(View.VISIBLE);
                            if (!reviewMode)
                                soundButton.setVisibility(View.VISIBLE);
                            checkButton.setVisibility(View.VISIBLE);

                            answerInput.requestFocus();
                            KeyboardController kc = new KeyboardController(getActivity(), getContext(), answerInput);
                            kc.showKeyboard();
                        } else {
                            ((AnswerHandler) resultCallback).onResult(answeredCorrectly);
                            confirmButton.setEnabled(false);
                        }
                    }
                    break;
                case R.id.mItemDictateNextButton_DifDic:
                    // Skipping marks the page answered and records its word and meaning in
                    // answeredWords. The test then advances as AnswerHandler does, but without
                    // updating the progress count or ignoreList.
                    answered = true;
                    toggleKeyboard(false);

                    nextButton.setVisibility(View.GONE);
                    answerInput.clearFocus();
                    answerInput.setEnabled(false);
                    AnswerHandler mHandler = (AnswerHandler) resultCallback;
                    DictationPagerAdapter mAdapter = mHandler.adapter;
                    DictationTestActivity mActivity = mAdapter.activity;
                    int mCurrentIndex = mActivity.currentIndex;

                    if (mCurrentIndex < mActivity.words.size()) {
                        mAdapter.currentWord = new WordsBean();
                        mAdapter.currentWord.setWord(mActivity.words.get(mActivity.currentIndex));
                        mAdapter.currentWord.setChinese(mActivity.meanings.get(mActivity.currentIndex));
                        mActivity.answeredWords.add(mAdapter.currentWord);
                    }

                    int currentIndex = ++mActivity.currentIndex;
                    mActivity.progressBar.setProgress(currentIndex);
                    if (mActivity.currentIndex < mActivity.fragments.size()) {
                        mActivity.viewPager.setCurrentItem(mActivity.currentIndex, true);
                        if (mActivity.wordAudioAutoPlay) {
                            playWordAudio(mActivity, mActivity.words.get(mActivity.currentIndex));
                            mAdapter.loadResultGif(true);
                        }

                        mAdapter.focusCurrentInput(true);

                    } else {
                        // Past the last page, the plan numbered listIndex + 1 gets one more check
                        // and the activity finishes.
                        mAdapter.focusCurrentInput(false);

                        DBManager manager = DBManager.getInstance(mActivity);
                        DailyPlan plan = manager.getPlanByName(mActivity.bookId, mActivity.listIndex + 1);
                        int checkTimes = plan.getCheckTimes();
                        checkTimes += 1;
                        plan.setCheckTimes(checkTimes);
                        manager.upDatePlan(mActivity.bookId, plan);

                        mActivity.finish();
                    }
                    break;

                case R.id.mItemDictateEachWord:
                    //提示首字母
                    answerInput.setText(String.valueOf(wordText.charAt(0)));
                    answerInput.setSelection(answerInput.getText().toString().length());

                    // The phonetic line is revealed only when the page has one.
                    if (!phonetic.equals("")) {
                        phoneticView.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getContext())
                            .load(R.mipmap.see_send_look_button_hight)
                            .into(revealButton);
                    revealButton.setEnabled(false);

                    break;
            }
        }

        /**
         * 一个回调接口，用于点击判断按钮之后的回调
         */
        public interface ResultCallback {
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();

            // Argument keys are book, mode, word, phonic, id, tran and ignore. englishText keeps
            // the word as given, for display and file names, while wordText is normalized below.
            bookId = arguments.getString("book");
            reviewMode = arguments.getBoolean("mode");
            wordText = arguments.getString("word");
            englishText = arguments.getString("word");
            phonetic = arguments.getString("phonic");
            wordId = arguments.getInt("id");

            // Punctuation becomes spaces before trimming, so "either/or" becomes "either or" and
            // later splits into tokens.
            wordText = wordText.replaceAll(punctuationPattern, " ");
            wordText = wordText.trim();
            chineseText = arguments.getString("tran");
            ignoreList = arguments.getString("ignore");
            if (ignoreList != null && !ignoreList.equals("")) {
                String s = ignoreList;
                String[] ignoredWords = s.split("/");
            }

        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LayoutInflater _inflater = LayoutInflater.from(getContext());
            // 提示视图
            View containerView = _inflater.inflate(R.layout.dic_item, container, false);

            nextButton = containerView.findViewById(R.id.mItemDictateNextButton_DifDic);
            nextButton.setOnClickListener(this);

            TextView listItemText = containerView.findViewById(R.id.mItemDictateWord_DifDic);
            resultText = containerView.findViewById(R.id.mItemResult_DifDic);
            TextView listMeaningText = containerView.findViewById(R.id.mItemDictateTranslation_DifDic);
            flexLayout = containerView.findViewById(R.id.mFlexboxWord_DifDic);

            View textViewDic = View.inflate(getContext(), R.layout.dic_input_edit, null);
            answerInput = textViewDic.findViewById(R.id.mItemAnswerText_DifDic);

            // For a phrase, only the longest token is typed, and a tie keeps the earlier token.
            // "ice cream" therefore asks for "cream" and shows "ice " as plain 24sp text before
            // the input.
            if (wordText.contains(" ")) {
                String[] str = wordText.split(" ");
                wordText = str[0];
                for (int i = 0; i < str.length; i++) {
                    if (str[i].length() > wordText.length()) {
                        wordText = str[i];
                    }
                }

                for (int i = 0; i < str.length; i++) {
                    if (str[i].equals(wordText)) {
                        flexLayout.addView(textViewDic);
                    } else {
                        TextView textView = new TextView(getContext());
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setTextSize(24);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(str[i] + " ");
                        flexLayout.addView(textView);
                    }
                }
            } else {
                flexLayout.addView(textViewDic);
            }
            // The input accepts two characters more than the answer, for example 7 for "cream".
            answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordText.length() + 2)});
            answerInput.setOnTouchListener(new DictationTouchListener(this));

            pictureView = containerView.findViewById(R.id.mItemPictureWord_DifDic);
            phoneticView = containerView.findViewById(R.id.mItemPhonetic_DifDic);
            // phonetic must not be null; an empty string leaves the phonetic view without text.
            if (!phonetic.equals("")) {
                phoneticView.setText("/" + phonetic + "/");
            }
            answerHint = containerView.findViewById(R.id.mItemAnswerTextView_DifDic);

            answerHint.setText(englishText);
            TextView answerChineseTextView = containerView.findViewById(R.id.mItemAnswerTranslation_DifDic);
            answerChineseTextView.setText(chineseText);

            //控制edit框显示内容的长短
            answerInput.setMinEms(wordText.length() / 2);//比如“trgg”默认是两个em宽

            LinearLayout ll_containerView = containerView.findViewById(R.id.mItemContainer_DifDic);
            ll_containerView.setOnClickListener(new PanelToggleClickListener(this));
            soundButton = containerView.findViewById(R.id.mItemDiffdicSound_DTA);
            soundButton.setOnClickListener(this);


            hintView = containerView.findViewById(R.id.mItemDictateHint_DifDic);

            TextView dicNumFlexbox = containerView.findViewById(R.id.mFlexbox_WordNum);
            dicNumFlexbox.setText(englishText);
            TextView wordParaphrase = containerView.findViewById(R.id.mWord_DifDicParaphrase);
            wordParaphrase.setText(chineseText);
            final LinearLayout layout_ll = containerView.findViewById(R.id.mFlexboxWord_WordParaphrase);
            layout_ll.setOnClickListener(this);

            confirmButton = containerView.findViewById(R.id.mItemDictatePointButton_DifDic);
            confirmButton.setOnClickListener(this);
            resultImageView = containerView.findViewById(R.id.mImageResult_DifDic);

            checkButton = containerView.findViewById(R.id.mItemDictateCheckButton_DifDic);
            checkButton.setOnClickListener(this);

            answerContainer = containerView.findViewById(R.id.mItemAnswerContainer_DifDic);
            revealButton = containerView.findViewById(R.id.mItemDictateEachWord);
            revealButton.setOnClickListener(this);

            // A picture is shown only when files/wordPicture/<englishText>.jpg exists, and its
            // corners are rounded to 50 dp.
            if (getContext() != null) {
                File bookPictureFile = new File(
                        getContext().getFilesDir().getAbsolutePath()
                                + File.separator
                                + "wordPicture/"
                                + englishText
                                + ".jpg");
                if (bookPictureFile.isFile()) {
                    pictureView.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(bookPictureFile.getAbsoluteFile())
                            .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0F, getContext()))))
                            .into(pictureView);
                }
            }

            // Review mode prompts with the meaning and hides the sound button; otherwise a fixed
            // hint string is shown.
            if (reviewMode) {
                hintView.setText(chineseText);
                soundButton.setVisibility(View.GONE);
            } else {
                hintView.setText(getString(R.string.dictation_read_hint));
            }

            answerInput.requestFocus();

            feedbackPanel = containerView.findViewById(R.id.mActivity_DiffReadViewPager_DTA);
            final TextView letterCountText = containerView.findViewById(R.id.mLetter_WordNum);
            //取消系统键盘的显示
            EditText editText = answerInput;
            // The system keyboard is kept away from this field. The window hides soft input, and
            // setShowSoftInputOnFocus(false) is called by reflection; if that method cannot be
            // found, the field falls back to TYPE_NULL input.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // A view recreated after the page was answered comes back with its input and buttons
            // disabled.
            if (answered) {
                answerInput.setEnabled(false);
                revealButton.setVisibility(View.INVISIBLE);
                checkButton.setVisibility(View.INVISIBLE);
            }
            return containerView;
        }
    }

    /**
     * 默写页面切换Adapter
     */
    public final class DictationPagerAdapter extends FragmentPagerAdapter {
        /**
         * Outer activity whose shared lists and index this adapter and AnswerHandler read and
         * change.
         */
        final DictationTestActivity activity;//根据activity拿到所有的数据
        public WordsBean currentWord = new WordsBean();

        public DictationPagerAdapter(FragmentManager mFragmentManager) {
            super(mFragmentManager);
            activity = DictationTestActivity.this;
        }

        @Override
        public final Fragment getItem(int position) {
            // Pages come straight from the activity's fragments list, so that list must be filled
            // before the pager asks for items.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            DictationItemFragment fragment = (DictationItemFragment) object;
            // Whenever a page becomes primary, a fresh AnswerHandler bound to this adapter
            // replaces its callback.
            fragment.resultCallback = new AnswerHandler(this);
        }

        //切换当前页发音按钮的图标
        public final void loadResultGif(boolean hide) {
            // After the last word, currentIndex equals fragments.size(), so this guard and the one
            // in focusCurrentInput make both helpers do nothing then.
            if (currentIndex < fragments.size()) {
                DictationItemFragment fragment = fragments.get(currentIndex);
                // Pages whose getContext() is null are skipped so Glide is not called on them.
                if (fragment.getContext() != null) {
                    // false loads action_voice_playing, which the completion listener uses; true
                    // loads check_button_2, which is used when playback starts.
                    if (!hide) {
                        Glide.with(fragment.getContext())
                                .load(R.mipmap.action_voice_playing)
                                .into(fragment.soundButton);
                    } else {
                        Glide.with(fragment.getContext())
                                .load(R.mipmap.check_button_2)
                                .into(fragment.soundButton);

                    }
                }
            }
        }

        public final void focusCurrentInput(boolean focus) {
            // Shows or hides the keyboard on the current page through its toggleKeyboard.
            if (currentIndex < fragments.size()) {
                DictationItemFragment item = fragments.get(currentIndex);
                item.toggleKeyboard(focus);
            }
        }

    }

}
