/*
 * Lets the user pick a word book and a daily word count, then hands the chosen plan to a worker
 * task. With function 0 it opens SelectWordsActivity and receives the chosen book later through
 * EventBus in setSetting; otherwise the book and current count come in the intent. dayOptions
 * holds the daily word counts shown by dayPicker, and countOptions the matching day counts, each
 * ceil(wordCount / daily count), shown by countPicker. The start button runs one of three tasks by
 * book kind. finishHandler closes the dialog and the screen, and startOssUpload downloads the
 * book's data from OSS with stored temporary credentials.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import app.dialog.LoadingDialog;
import app.listeners.DisallowInterceptTouchListener;
import app.listeners.NoInterceptTouchListener;
import app.listeners.PlanPickerListener;
import app.listeners.PlanResetClickListener;
import app.listeners.PlanSettingClickListener;
import app.listeners.ObjectRequestBuilder;
import app.listeners.SavePlanTask;
import app.listeners.WordCountModeListener;
import app.listeners.WordPlanDownloadCallback;
import app.listeners.WordPlanDownloadListener;
import app.listeners.WordPlanIntervalListener;
import app.listeners.WordPlanModeClickListener;
import app.listeners.WordPlanPickerListener;
import app.listeners.WordPlanRefreshRunnable;
import app.listeners.WordPlanSaveTask;
import app.listeners.WordPlanSyncTask;
import app.prefs.DianduPrefs;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.view.PickerScrollView;

import org.greenrobot.eventbus.ThreadMode;

import cloud.CloudDownloader;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public class WordPlanSettingActivity extends BaseActivity implements View.OnClickListener {

    public EnglishWordBookDao englishWordBookDao;
    public TextView startButton, selectWordsLink, bookTitleView, hintView;
    public PickerScrollView dayPicker, countPicker;
    public final ArrayList<Integer> dayOptions = new ArrayList<>();
    public final ArrayList<Integer> countOptions = new ArrayList<>();
    /**
     * publisher holds the "oss" extra or the BookBean's publish value and is the OSS object key in
     * startOssUpload; onClick also accepts any book whose publisher is non-null.
     */
    public String bookId, bookName, bookPicUrl, publisher, languageCode, version;
    /**
     * Read only in onClick, where it decides, together with an unchanged daily count, whether the
     * screen can close without starting a task.
     */
    public boolean planSaved = false;
    /**
     * wordCount is the book's total number of words, dailyWordCount the chosen words per day, and
     * initialDailyWordCount the value the screen opened with.
     */
    public int wordCount, dailyWordCount, initialDailyWordCount;
    public RadioButton radioDictation, radioPlan;
    public static final int DEFAULT_VALUE = 0;
    public RadioButton radioOption1, radioOption2, radioOption3;
    public ImageView bookCover;
    public TextView wordCountView;
    public int selectedIndex = 1;
    public LocalWordBookDao localWordBookDao;
    public List<LocalWordBook> localBooks;
    public boolean isDictation = false;
    public LoadingDialog progressDialog;
    public DailyPlan dailyPlan;
    public int function, startIndex = 0;
    public int pageIndex = 0;
    public int sortMode = 1;
    public ConstraintLayout layout;
    /**
     * Built in a field initializer, so it takes the looper of the thread that creates the
     * activity, the main thread; messages sent from worker tasks are handled here on the UI
     * thread.
     */
    public final Handler finishHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // The dialog is dismissed only while it is showing and the activity is alive, since
            // dismissing on a destroyed activity's window can throw; finish runs in either case.
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
                progressDialog.dismiss();
            }
            finish();
            return false;
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_plan_setting);
        Locale locale = getResources().getConfiguration().locale;
        languageCode = locale.getLanguage();
        // function 0 means no book was passed: SelectWordsActivity is opened and bookId stays
        // empty until setSetting receives a choice. Any other value reads the book from the
        // extras.
        function = getIntent().getIntExtra("function", 0);
        // Registered before SelectWordsActivity is started so that its BookBean reaches
        // setSetting; onDestroy unregisters.
        EventBus.getDefault().register(this);
        bookId = "";
        englishWordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        // 10 words per day is the default for function 0 and is the divisor for the initial day
        // count.
        dailyWordCount = 10;
        if (function == 0) {
            startActivity(new Intent(WordPlanSettingActivity.this, SelectWordsActivity.class));
        } else {
            isDictation = getIntent().getBooleanExtra("isDiction", false);
            bookId = getIntent().getStringExtra("book_id");
            version = getIntent().getStringExtra("version");
            bookName = getIntent().getStringExtra("name");
            publisher = getIntent().getStringExtra("oss");
            bookPicUrl = getIntent().getStringExtra("pic");
            dailyWordCount = getIntent().getIntExtra("wordDayMission", DEFAULT_VALUE);
            // Kept so onClick can tell whether the user changed the daily count.
            initialDailyWordCount = dailyWordCount;
            wordCount = getIntent().getIntExtra("count", DEFAULT_VALUE);
        }
        dayPicker = findViewById(R.id.day_picker);
        layout = findViewById(R.id.instruction_layout);
        // 准备数据
        if (!isDictation) {
            // Plan mode offers 5, 10, 15, 20, 25 and 30 words per day.
            for (int i = 5; i <= 30; i++) {
                if (i % 5 == 0) {
                    dayOptions.add(i);
                }
            }
        } else {
            // Dictation mode hides the instructions and offers every count from 5 to 15.
            layout.setVisibility(View.GONE);
            dayPicker.setDrawWord(true);
            dayPicker.setDrawMinute(false);
            dayPicker.setSelected(dailyWordCount);
            for (int i = 5; i <= 15; i++) {
                dayOptions.add(i);
            }
        }
        TextView dailyPlanTitleView = findViewById(R.id.tip_tv);
        dailyPlanTitleView.setText(getResources().getString(R.string.word_setting_def));
        // 设置初始值
        bookCover = findViewById(R.id.book_cover);
        bookTitleView = findViewById(R.id.book_title);
        bookTitleView.setText(bookName);
        // Cover choice: MY_BOOK uses the bundled my-book image, and an empty id hides both cover
        // and title. COLLINS5, COLLINS4 and COLLINS3 use bundled thumbnails, and anything else
        // loads bookPicUrl; every image gets 5dp rounded corners.
        if (bookId.contains("MY_BOOK")) {
            Glide.with(this).load(R.drawable.my_book_pic).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
        } else {
            if (bookId.equals("")) {
                bookCover.setVisibility(View.GONE);
                bookTitleView.setVisibility(View.GONE);
            } else {
                if (bookId.contains("COLLINS5")) {
                    Glide.with(context).load(R.drawable.book_thum_collins_level_5).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, context)))).into(bookCover);
                } else if (bookId.contains("COLLINS4")) {
                    Glide.with(context).load(R.drawable.book_thum_collins_level_4).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, context)))).into(bookCover);
                } else if (bookId.contains("COLLINS3")) {
                    Glide.with(context).load(R.drawable.book_thum_collins_level_3).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, context)))).into(bookCover);
                } else {
                    Glide.with(this).load(bookPicUrl).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
                }
            }
        }
        dayPicker.setOnTouchListener(new NoInterceptTouchListener());
        hintView = findViewById(R.id.def_tv);

        radioDictation = findViewById(R.id.radio_daily_study);
        radioDictation.setOnCheckedChangeListener(new WordCountModeListener(this));

        radioPlan = findViewById(R.id.radio_group);
        radioPlan.setOnCheckedChangeListener(new WordPlanIntervalListener(this));

        // Only dictation presets the radio buttons; plan mode keeps the layout's initial checks.
        if (isDictation) {
            radioDictation.setChecked(true);
            radioPlan.setChecked(false);
        }

        dayPicker.setData(dayOptions);
        dayPicker.setDrawWord(true);
        dayPicker.setSelected(dailyWordCount); //设置选中的条目
        dayPicker.setOnSelectListener(new WordPlanPickerListener(this));

        countPicker = findViewById(R.id.count_picker);
        // Each daily count maps to ceil(wordCount / count) days. Example with wordCount 100: 5,
        // 10, 15, 20, 25 and 30 per day give 20, 10, 7 (6.67 rounded up), 5, 4 and 4 (3.33 rounded
        // up) days; duplicates are kept.
        for (int day : dayOptions) {
            float answer = (float) wordCount / day;
            countOptions.add(new BigDecimal(answer).setScale(0, BigDecimal.ROUND_UP).intValue());
        }
        // Day counts fall as the daily count rises, so sorting makes the picker ascend, as in 4,
        // 4, 5, 7, 10, 20.
        Collections.sort(countOptions);
        countPicker.setOnTouchListener(new DisallowInterceptTouchListener());
        countPicker.setData(countOptions);
        countPicker.setDrawWord(false);
        countPicker.setDrawDay(true);
        // The initial day selection uses the same rounding; for example, 100 words at 10 per day
        // selects 10.
        float answer = (float) wordCount / dailyWordCount;
        int roundedValue = new BigDecimal(answer).setScale(0, BigDecimal.ROUND_UP).intValue();
        countPicker.setSelected(roundedValue);
        countPicker.setOnSelectListener(new PlanPickerListener(this));
        wordCountView = findViewById(R.id.word_count_text);
        wordCountView.setText(String.format(getResources().getString(R.string.word_count_format), wordCount));
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        TextView changeWordCountButton = findViewById(R.id.btn_reset);

        selectWordsLink = findViewById(R.id.select_words);
        SpannableString content = new SpannableString(getString(R.string.select_words_hint));
        // Underlines the whole hint so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        selectWordsLink.setText(content);
        selectWordsLink.setOnClickListener(this);
        // With function 1 the book came from the intent and cannot be changed here.
        if (function == 1) {
            selectWordsLink.setVisibility(View.GONE);
        }
        radioOption1 = findViewById(R.id.radio_option1);
        radioOption2 = findViewById(R.id.radio_option2);
        radioOption3 = findViewById(R.id.radio_option3);
        // 设置点击事件监听器
        radioOption1.setOnClickListener(new PlanResetClickListener(this));
        radioOption2.setOnClickListener(new PlanSettingClickListener(this));
        radioOption3.setOnClickListener(new WordPlanModeClickListener(this));
    }

    /**
     * Compares two words case-insensitively from position index onward and returns -1, 0 or 1.
     * Characters are compared one at a time, recursing while they are equal, and a word that runs
     * out first sorts before the other. Example: ("apple", "App", 0) matches a, p and p; at index
     * 3 only "apple" has characters left, so the result is 1.
     */
    public final int compareWordsFrom(int index, String s1, String s2) {
        if (s1.length() > index && s2.length() > index) {
            // Both strings are lowercased at each step, so a letter's case never decides the
            // order.
            char c1 = s1.toLowerCase().charAt(index);
            char c2 = s2.toLowerCase().charAt(index);

            if (c1 < c2) {
                return -1;
            } else if (c1 > c2) {
                return 1;
            } else {
                return compareWordsFrom(index + 1, s1, s2);
            }
        } else if (s1.length() > index) {
            return 1;
        } else if (s2.length() > index) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // The start button acts only for a book with a publisher value, the local MY_BOOK, or a
        // CUSTOMER_BOOK_ id; for any other book the tap does nothing.
        if (v.getId() == R.id.btn_start && (publisher != null || bookId.contains("MY_BOOK") || bookId.contains("CUSTOMER_BOOK_"))) {
            // Editing an existing plan (function 1) with an unchanged daily count and nothing
            // saved yet closes the screen without starting any task.
            if (function == 1 && dailyWordCount == initialDailyWordCount && !planSaved) {
                finish();
                return;
            }
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
            // Stores -1 under a key made from this book's id before any task starts.
            DianduPrefs.putLong2(this, "DAILY_CLOCK_START_POINT" + bookId, -1L);
            // Branch order decides ids that contain more than one marker: MY_BOOK wins, then
            // CUSTOMER_BOOK_, and every other book goes to WordPlanSaveTask. The MY_BOOK task uses
            // localWordBookDao, so the DAO is fetched first.
            if (bookId.contains("MY_BOOK")) {
                localWordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();
                new Thread(new WordPlanSyncTask(this)).start();
            } else if (bookId.contains("CUSTOMER_BOOK_")) {
                new Thread(new SavePlanTask(this)).start();
            } else {
                new Thread(new WordPlanSaveTask(this)).start();
            }
        } else if (v.getId() == R.id.select_words) {
            startActivity(new Intent(WordPlanSettingActivity.this, SelectWordsActivity.class));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if the screen
        // closes while a task runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSetting(BookBean bookBean) {
        bookId = bookBean.getId();
        bookName = bookBean.getTitle();
        bookPicUrl = bookBean.getPath();
        wordCount = bookBean.getGrade();
        publisher = bookBean.getPublish();
        version = bookBean.getVersion();
        bookCover.setVisibility(View.VISIBLE);
        // Unlike onCreate, the cover choice here depends on the picture path. An empty path shows
        // the my-book image, and a non-empty one shows a Collins thumbnail or loads the URL.
        if (!bookPicUrl.equals("")) {
            if (bookId.contains("COLLINS5")) {
                Glide.with(this).load(R.drawable.book_thum_collins_level_5).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
            } else if (bookId.contains("COLLINS4")) {
                Glide.with(this).load(R.drawable.book_thum_collins_level_4).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
            } else if (bookId.contains("COLLINS3")) {
                Glide.with(this).load(R.drawable.book_thum_collins_level_3).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
            } else {
                Glide.with(this).load(bookPicUrl).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
            }
        } else {
            Glide.with(this).load(R.drawable.my_book_pic).apply(new RequestOptions().transform(new RoundedCorners(util.DensityUtils.dpToPx(5.0f, this)))).into(bookCover);
        }
        bookTitleView.setVisibility(View.VISIBLE);
        bookTitleView.setText(bookName);
        wordCountView.setText(String.format(getResources().getString(R.string.word_count_format), wordCount));
        // Cleared before refilling so the previous book's day counts do not mix in; the daily
        // counts in dayOptions stay as they are.
        countOptions.clear();
        for (int day : dayOptions) {
            float answer = (float) wordCount / day;
            countOptions.add(new BigDecimal(answer).setScale(0, BigDecimal.ROUND_UP).intValue());
        }
        Collections.sort(countOptions);
        countPicker.setData(countOptions);
        // The current dailyWordCount carries over across book changes, so only the day count is
        // recomputed.
        float answer = (float) wordCount / dailyWordCount;
        countPicker.setSelected(new BigDecimal(answer).setScale(0, BigDecimal.ROUND_UP).intValue());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only the background changes; the button stays clickable, and onClick applies its own
        // checks.
        if (bookId.equals("")) {
            startButton.setBackgroundResource(R.drawable.disable_button);
        } else {
            startButton.setBackgroundResource(R.drawable.common_button_bottom);
        }
    }

    /**
     * Downloads the object named by activity.publisher from CloudDownloader's bucket and blocks
     * until the download ends, so a call on the main thread would freeze the UI.
     * WordPlanDownloadListener receives progress and WordPlanDownloadCallback the outcome.
     */
    public static void startOssUpload(final WordPlanSettingActivity activity) {
        // Posted to the main thread, since the rest of this method runs on the caller's thread.
        activity.runOnUiThread(new WordPlanRefreshRunnable(activity));

        // 从本地存储读取临时凭证。
        String ak = DianduPrefs.getString2(activity, "ak");
        String sk = DianduPrefs.getString2(activity, "sk");
        String token = DianduPrefs.getString2(activity, "token");
        String expiration = DianduPrefs.getString2(activity, "expiration");

        // The four stored values go unchanged into ObjectRequestBuilder and from there into
        // CloudDownloader.
        ObjectRequestBuilder credentialProvider = new ObjectRequestBuilder(ak, sk, token, expiration);
        CloudDownloader cloudDownloader = new CloudDownloader(activity, credentialProvider);
        GetObjectRequest get = new GetObjectRequest(CloudDownloader.bucket(), activity.publisher);
        get.setProgressListener(new WordPlanDownloadListener(activity));
        OSSAsyncTask task = cloudDownloader.asyncGetObject(get, new WordPlanDownloadCallback(activity));
        try {
            // getResult rethrows the request's ClientException or ServiceException on failure;
            // these are only printed, so handling the outcome rests with the callback.
            task.waitUntilFinished();
            task.getResult();
        } catch (ClientException clientException) {
            clientException.printStackTrace();
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
        }
    }

}
