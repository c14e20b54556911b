/*
 * Drives the home screen. onCreateView binds the views and the speed-dial menu, and onResume
 * rereads the learning mode and starts UserDataLoadTask on a new thread. Views are updated from
 * the uiHandler callback, which acts on the message what code; downloadBook and the import thread
 * post to it. importAnkiDeck unzips an .apkg on the calling thread, then a worker fills a per-book
 * table, ten-word DailyPlan rows, the EnglishWordBook row and word pictures, and finally posts
 * onResume. BookAdapter draws bookList, the same list the handler counts and the import checks for
 * duplicates.
 */
package app.home;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.LoadingDialog;
import app.prefs.DianduPrefs;
import app.prefs.FileUtils;
import app.prefs.SpacingItemDecoration;
import locale.LocaleUtil;
import json.JsonHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import network.DictApi;
import network.HttpClientFactory;
import network.ServerSetting;
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import util.DensityUtils;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.activity.SearchActivity;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.activity.VocabularyActivity;
import learn.words.learn.english.simple.bean.VersionBean;
import learn.words.learn.english.simple.bean.WordDeck;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.MainScrollView;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the click listener for the search bar, the learn and plan layouts and both store views;
 * onClick tells them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply carrying it starts the
     * .apkg download from the scanned host.
     */
    static final int REQUEST_CODE_SCAN_ONE = 1;
    /**
     * Message what codes for uiHandler; the callback also handles the literal 1 (book list) and 2
     * (avatar), which have no named constant here.
     */
    static final int WORD_LOADING_COMPLETE = 0;
    static final int UPDATE_IMG_OLD = 3;
    static final int SHOW_LOADING_DIALOG = 4;
    static final int DISMISS_LOADING_DIALOG = 5;
    static final int UPDATE_LOADING_DIALOG = 6;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and its callback runs there. Every branch returns false, so Handler.handleMessage
     * also runs after the callback.
     */
    public final Handler uiHandler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public final boolean handleMessage(Message msg) {
            // When isAdded() is false, every message is dropped without any view being touched.
            if (HomeFragment.this.isAdded()) {
                // Message 0 fills exp, gold, the greeting line, the book count and the word counts
                // from fields set before it is sent; bookList must be non-null here because its
                // size is read without a check.
                if (msg.what == WORD_LOADING_COMPLETE) {
                    if (HomeFragment.this.userInfo != null){
                        tvExp.setText(String.valueOf(HomeFragment.this.userInfo.getExp()));
                        tvGold.setText(String.valueOf(HomeFragment.this.userInfo.getGold()));
                    }

                    // 遍历结果未被使用
                    for(int i = 0; i < logItems.size(); i++) {
                        if (i != 1 && i != 4 && i != 7) {
                            Objects.toString(logItems.get(i));
                        } else {
                            Objects.toString(logItems.get(i));
                        }
                    }

                    // The greeting block needs getContext() for the DAYS_INSISTED preference, so it is
                    // skipped while getContext() is null.
                    if (HomeFragment.this.getContext() != null){
                        SpannableStringBuilder ssb;
                        int index;
                        String str = "";
                        String temp;
                        String fullString = HomeFragment.this.getResources().getString(R.string.day_insist);
                        fullString = String.format(fullString,DianduPrefs.getInt2(1, HomeFragment.this.getContext(), "DAYS_INSISTED"));
                        // end is the digit count of the day number (12 gives 2), so when the
                        // number is found the size span covers exactly its digits.
                        int end = String.valueOf(DianduPrefs.getInt2(1, HomeFragment.this.getContext(), "DAYS_INSISTED")).length();
                        // greetingPeriod 6–11 picks the morning text and 12–17 the afternoon text;
                        // every other value, such as 5 or 20, picks the evening text.
                        if (greetingPeriod >= 6 && greetingPeriod < 12) {
                            temp = HomeFragment.this.getResources().getString(R.string.Good_morning);
                            str = temp + "\n" + fullString;
                            // The builder holds str plus one trailing space, so spans that end at
                            // or before str.length() stay within it.
                            ssb = new SpannableStringBuilder(str + " ");
                            // indexOf gives -1 when the number text is absent from str; the
                            // negation turns that into 1, so the 20 dp size span then starts at
                            // position 1.
                            index = str.indexOf("" + DianduPrefs.getInt2(1, HomeFragment.this.getContext(), "DAYS_INSISTED"));
                            if (index < 0) index = -index;
                            ssb.setSpan(new AbsoluteSizeSpan(20, true), index, index + end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // str starts with the greeting, so indexOf returns 0 here and the sign
                            // flip does not fire; the orange span covers the greeting's
                            // characters.
                            index = str.indexOf(HomeFragment.this.getResources().getString(R.string.Good_morning));
                            if (index > 0) index = -index;
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EE9F56")), index, index + HomeFragment.this.getResources().getString(R.string.Good_morning).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvInsistDays.setText(ssb);
                        } else if (greetingPeriod >= 12 && greetingPeriod < 18) {
                            temp = HomeFragment.this.getResources().getString(R.string.Good_afternoon);
                            str = temp + "\n" + fullString;
                            ssb = new SpannableStringBuilder(str + " ");
                            index = str.indexOf("" + DianduPrefs.getInt2(1, HomeFragment.this.getContext(), "DAYS_INSISTED"));
                            if (index < 0) index = -index;
                            ssb.setSpan(new AbsoluteSizeSpan(20, true), index, index + end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            index = str.indexOf(HomeFragment.this.getResources().getString(R.string.Good_afternoon));
                            if (index > 0) index = -index;
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EE9F56")), index, index + HomeFragment.this.getResources().getString(R.string.Good_afternoon).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvInsistDays.setText(ssb);
                        } else {
                            temp = HomeFragment.this.getResources().getString(R.string.Good_evening);
                            str = temp + "\n" + fullString;
                            ssb = new SpannableStringBuilder(str + " ");
                            index = str.indexOf("" + DianduPrefs.getInt2(1, HomeFragment.this.getContext(), "DAYS_INSISTED"));
                            if (index < 0) index = -index;
                            ssb.setSpan(new AbsoluteSizeSpan(20, true), index, index + end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            index = str.indexOf(HomeFragment.this.getResources().getString(R.string.Good_evening));
                            if (index > 0) index = -index;
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EE9F56")), index, index + HomeFragment.this.getResources().getString(R.string.Good_evening).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvInsistDays.setText(ssb);
                        }
                    }

                    // For language codes that contain "zh", the label goes through Html.fromHtml
                    // so every "计划" in it is drawn in #333333. Other languages get plain text, the
                    // books label followed by the count, e.g. "(4)" for four books.
                    if (language.contains("zh")) {
                        String bookStr = HomeFragment.this.getString(R.string.books) + "(" + HomeFragment.this.bookList.size() + ")";
                        tvBookCount.setText(Html.fromHtml(bookStr.replace("计划", "<font color=\"#333333\">计划</font>")));
                    } else {
                        tvBookCount.setText(HomeFragment.this.getString(R.string.books) + "(" + HomeFragment.this.bookList.size() + ")");
                    }

                    tvLearnedCount.setText("" + learnedCount);
                    // Any learnMode other than 0 shows countLayout and writes the review count;
                    // mode 0 hides the whole layout and leaves reviewCount unwritten.
                    if (learnMode != 0) {
                        countLayout.setVisibility(View.VISIBLE);
                        tvReviewCount.setText("" + reviewCount);
                    } else {
                        countLayout.setVisibility(View.GONE);
                    }

                    tvNewCount.setText("" + newCount);
                    return false;
                }

                // Message 1 creates and attaches BookAdapter the first time and afterwards only
                // calls notifyDataSetChanged, since the adapter reads bookList directly.
                if (msg.what == 1) {
                    // 加载课本列表
                    if (HomeFragment.this.bookAdapter == null) {
                        bookAdapter = new BookAdapter();
                        HomeFragment.this.bookRecycler.setAdapter(HomeFragment.this.bookAdapter);
                    } else {
                        bookAdapter.notifyDataSetChanged();
                    }
                    // For as long as booksLoaded stays false, each message 1 starts another
                    // ScrollAnimationTask thread.
                    if (!booksLoaded) new Thread(new ScrollAnimationTask(HomeFragment.this)).start();

                    return false;
                }

                // 显示吉祥物头像
                if (msg.what == 2) {
                    if (HomeFragment.this.getContext() != null) {
                        // Ellie, Tiramisu and Oreo map to bundled drawables; Pumpkin and any other
                        // name, including the empty default, load avatarBitmapB.
                        if (mascotName.equals("Ellie")) {
                            Glide.with(HomeFragment.this.getContext()).load(R.drawable.e_boy).into(ivAvatar);
                        } else if (mascotName.equals("Tiramisu")) {
                            Glide.with(HomeFragment.this.getContext()).load(R.drawable.t_boy).into(ivAvatar);
                        } else if (mascotName.equals("Oreo")) {
                            Glide.with(HomeFragment.this.getContext()).load(R.drawable.o_boy).into(ivAvatar);
                        } else if (mascotName.equals("Pumpkin")) {
                            Glide.with(HomeFragment.this.getContext()).load(avatarBitmapB).into(ivAvatar);
                        } else {
                            Glide.with(HomeFragment.this.getContext()).load(avatarBitmapB).into(ivAvatar);
                        }
                    }
                    return false;
                }

                // 更新吉祥物头像
                if (msg.what == UPDATE_IMG_OLD) {
                    if (HomeFragment.this.getContext() != null){
                        // With alternateAnimation set, the frames are bundled x/y drawables chosen
                        // by mascot name; otherwise the two bitmap fields alternate.
                        if (alternateAnimation){
                            if (animFrame == 1){
                                // An empty or unrecognised mascotName falls back to the m_boy
                                // frames.
                                if (!mascotName.equals("")){
                                    if (mascotName.equals("Ellie")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.e_boy_x).into(ivAvatar);
                                    } else if (mascotName.equals("Tiramisu")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.t_boy_x).into(ivAvatar);
                                    } else if (mascotName.equals("Oreo")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.o_boy_x).into(ivAvatar);
                                    } else if (mascotName.equals("Pumpkin")) {
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.p_boy_x).into(ivAvatar);
                                    } else {
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.m_boy_x).into(ivAvatar);
                                    }
                                } else {
                                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.m_boy_x).into(ivAvatar);
                                }
                                animFrame = 0;
                            }else{
                                if (!mascotName.equals("")){
                                    if (mascotName.equals("Ellie")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.e_boy_y).into(ivAvatar);
                                    } else if (mascotName.equals("Tiramisu")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.t_boy_y).into(ivAvatar);
                                    } else if (mascotName.equals("Oreo")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.o_boy_y).into(ivAvatar);
                                    } else if (mascotName.equals("Pumpkin")){
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.p_boy_y).into(ivAvatar);
                                    } else {
                                        Glide.with(HomeFragment.this.getContext()).load(R.drawable.m_boy_y).into(ivAvatar);
                                    }
                                } else {
                                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.m_boy_y).into(ivAvatar);
                                }
                                animFrame = 1;
                            }
                        }else{
                            if (animFrame == 1){
                                Glide.with(HomeFragment.this.getContext())
                                        .load(avatarBitmapA)
                                        .into(ivAvatar);
                                animFrame = 0;
                            }else{
                                Glide.with(HomeFragment.this.getContext())
                                        .load(avatarBitmapB)
                                        .into(ivAvatar);
                                animFrame = 1;
                            }
                        }
                    }
                    return false;
                }

                // 显示加载弹窗
                if (msg.what == SHOW_LOADING_DIALOG){
                    // Each message 4 builds a new LoadingDialog and overwrites progressDialog;
                    // showProgress runs before message 6 writes its progressBar and subtitleView.
                    progressDialog = new LoadingDialog(HomeFragment.this.getContext());
                    progressDialog.show();
                    progressDialog.showProgress();
                    return false;
                }

                // 关闭加载弹窗
                if (msg.what == DISMISS_LOADING_DIALOG){
                    // Any exception from dismiss is ignored, and the finally block clears
                    // progressDialog either way. Later message 6 updates are then skipped until
                    // message 4 builds a new dialog.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e){
                    } finally {
                        progressDialog = null;
                    }
                    return false;
                }

                // 更新加载弹窗进度
                if (msg.what == UPDATE_LOADING_DIALOG){
                    // Missing bundle keys read as 0. progress is currentSize/totalSize as floats
                    // times 100, truncated: 250 of 1000 gives 25, and 999 of 1000 gives 99. With
                    // both sizes 0 the ratio is NaN, which the int cast turns into 0.
                    long currentSize = msg.getData().getLong("currentSize");
                    long totalSize = msg.getData().getLong("totalSize");
                    if (progressDialog != null){
                        int progress = (int) ((float)currentSize / (float)totalSize * 100L);
                        progressDialog.progressBar.setProgress(progress);
                        progressDialog.subtitleView.setText(progress + "%");
                        // Once currentSize equals totalSize, e.g. 1000 of 1000, the dialog
                        // switches to showLoading after the bar reaches 100.
                        if (currentSize == totalSize) progressDialog.showLoading();
                    }
                    return false;

                }

                return false;
            }
            return false;
        }
    });
    public final int[] reviewIntervals = {1, 2, 4, 7, 15, 30, 90, 180};
    public final ArrayList logItems = new ArrayList<>();
    /**
     * Read by message 0 for exp and gold; while it is null those two views keep their previous
     * text.
     */
    public UserInfo userInfo;
    public EnglishWordBookDao bookDao;
    public UserInfoDao userInfoDao;
    public VersionBean versionBean;
    /**
     * While false, each message 1 starts a ScrollAnimationTask thread.
     */
    public boolean booksLoaded = false;
    public TextView tvLearnedCount;
    public TextView tvNewCount;
    public TextView tvReviewCount;
    public TextView tvExp;
    public TextView tvGold;
    public ImageView ivAvatar;
    public TextView tvInsistDays;
    public RelativeLayout countLayout;
    /**
     * Compared against 6, 12 and 18 in message 0 to choose the greeting.
     */
    public int greetingPeriod;
    public TextView tvBookCount;
    /**
     * Loaded from the LEARN_MODE preference in onResume; 0 hides countLayout both in onCreateView
     * and in message 0.
     */
    public int learnMode;
    /**
     * Shared by BookAdapter, by message 0's book count, and by importAnkiDeck's duplicate check,
     * which compares trimmed book ids against it.
     */
    public List<EnglishWordBook> bookList;
    public HomeFragment.BookAdapter bookAdapter;
    public RelativeLayout storeLayout;
    public RecyclerView bookRecycler;
    public SpeedDialView speedDial;
    public LoadingDialog progressDialog;

    /**
     * Frame toggle for message 3, which shows the frame for the current value and then switches
     * between 0 and 1.
     */
    public int animFrame = 0;

    /**
     * The two frames message 3 alternates between when alternateAnimation is false; message 2 also
     * loads avatarBitmapB for Pumpkin and for unknown mascots.
     */
    public Bitmap avatarBitmapA;
    public Bitmap avatarBitmapB;

    /**
     * Language code of the current locale, set in onCreateView. Message 0 tests it for "zh", and
     * the import tests it for "en" and for a matching translation country code.
     */
    public String language;
    /**
     * Position in each word's multi_tran list, chosen by the import from the first word; it keeps
     * its earlier value when no country code matches.
     */
    public int tranIndex;

    /**
     * This field and the three below are read from the preferences by downloadBook just before the
     * StsCredentialProvider is built with this fragment.
     */
    public String token;
    public String accessKey;
    public String secretKey;
    public String tokenExpiration;
    public int retryLimit = 5;
    public int pendingDays;
    public int avatarWidth;
    public int storeLayoutWidth;
    public int pageIndex = 0;
    /**
     * Empty by default; with that value message 2 loads avatarBitmapB and message 3 loads the
     * m_boy frames.
     */
    public String mascotName = "";
    public List<DailyPlan> dailyPlans = new ArrayList<>();
    /**
     * Shown by message 0; reviewCount appears only when learnMode is nonzero.
     */
    public int dayOffset = 0;
    public int currentDay = 1;
    public int learnedCount = 0, reviewCount = 0, newCount = 0, pendingCount = 0;
    public boolean alternateAnimation = false;
    public String savedKey;
    /**
     * Cleared by onResume when it handles the ANIMATION_SCHOOLMATE flag.
     */
    public boolean animationPending = false;
    // Set to 1 by the book menu's "update" item before the download starts.
    public int downloadFlag;

    /**
     * LEARN_MODE is reread before the refresh thread starts, so the thread and the following
     * WORD_LOADING_COMPLETE see the current mode. The refresh thread only starts when isAdded() holds.
     */
    @Override
    public final void onResume() {
        super.onResume();
        learnMode = DianduPrefs.getInt2(0, getContext(), "LEARN_MODE");
        pageIndex = 0;
        if (isAdded()) {
            new Thread(new UserDataLoadTask(this)).start();
        }
        // When ANIMATION_SCHOOLMATE is set, DAYS_INSISTED rises by one only if
        // ALLOW_TODAY_INSISTED_COUNT is also set. That flag is cleared at once, so later resumes
        // do not count the day again until it is set anew. ANIMATION_SCHOOLMATE is then cleared
        // too, and message 3 advances the avatar frame once.
        if (DianduPrefs.getBoolean2(getContext(), "ANIMATION_SCHOOLMATE", false)) {
            if (getContext() != null && DianduPrefs.getBoolean2(getContext(), "ALLOW_TODAY_INSISTED_COUNT", false)) {
                Context context = getContext();
                DianduPrefs.putInt2(DianduPrefs.getInt2(0, getContext(), "DAYS_INSISTED") + 1, context, "DAYS_INSISTED");
                DianduPrefs.putBoolean2(getContext(), "ALLOW_TODAY_INSISTED_COUNT", false);
            }
            animationPending = false;
            DianduPrefs.putBoolean2(getContext(), "ANIMATION_SCHOOLMATE", false);
            uiHandler.sendEmptyMessage(UPDATE_IMG_OLD);
        }
    }

    // 解压 importWord.apkg 并导入为词书
    public final void importAnkiDeck() throws IOException {
        // Slash-separated words, translations and ids for the day being built; the worker fills
        // them and empties them after each DailyPlan is stored.
        StringBuilder insertWords = new StringBuilder();
        StringBuilder insertTrans = new StringBuilder();
        StringBuilder insertIds = new StringBuilder();
        // Extraction folder inside the app's files directory; collection.anki2, the media index
        // and the media files are read from here.
        File appCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + "/temp");
        File filesDir = getActivity().getFilesDir();
        if (appCacheDir.exists()) {
            appCacheDir.delete();
            appCacheDir.mkdirs();
        }else appCacheDir.mkdirs();

        // The unzip runs on the calling thread before the worker starts, and the worker only reads
        // the boolean result. getActivity() must be non-null here, as on the lines above.
        boolean unzipped = FileUtils.unzipFile(getActivity().getFilesDir().getAbsolutePath() + "/importWord.apkg", appCacheDir.getAbsolutePath());
        new Thread(
                                new Runnable() {
                    @Override
                    public final void run() {
                        // b flags a re-import and temp keeps that book's previous words; both keep
                        // their initial false and empty values when the unzip fails.
                        boolean b = false;
                        List<Word> temp = new ArrayList<>();
                        // If the unzip failed, the worker does nothing except post onResume() back to the
                        // UI thread.
                        if (unzipped) {
                            // Opens the extracted collection as an SQLite database that the
                            // queries below read.
                            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(appCacheDir.getAbsolutePath() + "/collection.anki2", null);
                            List<Word> words = new ArrayList<>();
                            List<WordDeck> wordDecks = new ArrayList<>();
                            List<WordLocalBean> newWordEntities = new ArrayList<>();
                            // Only the last row of "col" decides the names. From its column 10
                            // text, tempDeckName is the value after the last "name":" key, so
                            // ..."name":"My Deck",... gives My Deck. deckName is whatever lies
                            // between the first two quote characters. The text must contain
                            // "name":", because substring throws when lastIndexOf returns -1.
                            Cursor cursorCol = database.query("col", null, null, null, null, null, null);
                            String deckName = "";
                            String tempDeckName = "";
                            if (cursorCol.moveToFirst()) {
                                do {
                                    String deckInfo = cursorCol.getString(10);
                                    String located = deckInfo.substring(deckInfo.lastIndexOf("\"name\":\""));
                                    located = located.split("\",")[0];
                                    tempDeckName = located.replace("\"name\":\"", "").replace("\"", "");
                                    deckName = deckInfo.split("\"")[1];
                                } while (cursorCol.moveToNext());
                            }
                            // bookId is "PC_" plus deckName, so deckName "1" gives "PC_1"; with no
                            // col rows deckName stays "" and the id is just "PC_".
                            String bookId = "PC_" + deckName;

                            cursorCol.close();

                            // A book in bookList with the same trimmed id marks this as a
                            // re-import.
                            for (int j = 0; j < HomeFragment.this.bookList.size(); ++j) {
                                if (HomeFragment.this.bookList.get(j).getBook_id().trim().equals(bookId.trim())) {
                                    b = true;
                                    break;
                                }
                            }

                            // On a re-import the old words are kept in temp for the hold-count
                            // cleanup below; then DBManager.delete runs for the id before addTable
                            // sets the table up again.
                            if (b) {
                                temp = DBManager.getInstance(HomeFragment.this.getContext()).select(bookId);
                                DBManager.getInstance(HomeFragment.this.getContext()).delete(bookId, true);
                            }

                            DBManager.getInstance(HomeFragment.this.getContext()).addTable(bookId);
                            // Each note becomes a Word from columns 0, 7 and 10 and a WordDeck
                            // from columns 7 and 6; the WordDeck list is searched later for media
                            // file names.
                            Cursor cursorNotes = database.query("notes", null, null,
                                    null, null, null, null);
                            if (cursorNotes.moveToFirst()) {
                                do {
                                    Word wordEntity = new Word(cursorNotes.getInt(0),
                                            cursorNotes.getString(7), cursorNotes.getString(10));
                                    words.add(wordEntity);
                                    WordDeck wordDecksEntity = new WordDeck(cursorNotes.getString(7), cursorNotes.getString(6));
                                    wordDecks.add(wordDecksEntity);
                                } while (cursorNotes.moveToNext());
                            }

                            cursorNotes.close();

                            for (int i = 0; i < words.size(); ++i) {
                                // Each Word is also read as a WordLocalBean, the form that the
                                // frequency sort and the plan builder use.
                                newWordEntities.add(androidx.appcompat.widget.SharedCalls.readWordData(words.get(i), WordLocalBean.class));
                            }

                            // The word table gets the notes in their database order; only the
                            // daily plans follow the sorted order.
                            DBManager.getInstance(HomeFragment.this.getContext()).insert(bookId, words);
                            // tranIndex is the first multi_tran position in the first word whose
                            // country code contains the locale language. For example, with
                            // language zh and codes en, zh_CN, it becomes 1. The loop stops at the
                            // first hit.
                            if (newWordEntities.size() > 0 && newWordEntities.get(0).getMulti_tran() != null) {
                                for (int i = 0; i < newWordEntities.get(0).getMulti_tran().size(); ++i) {
                                    if (newWordEntities.get(0).getMulti_tran().get(i).getCountry_code().contains(HomeFragment.this.language)) {
                                        tranIndex = i;
                                        break;
                                    }
                                }
                            }

                            // FrequencyComparator puts nonzero frequencies first in ascending
                            // order, then "0", then null, so the lowest frequency numbers land in
                            // the earliest days.
                            Collections.sort(newWordEntities, new FrequencyComparator());
                            DBManager.getInstance(HomeFragment.this.getContext()).addListTable(bookId);
                            int dayNumber = 1;
                            int count = 0;

                            for (int i = 0; i < newWordEntities.size(); ++i) {
                                LocaleUtil.appendWord(newWordEntities.get(i), insertWords, "/");
                                boolean tempTranWord;
                                int m;
                                // For English, only the first multi_tran entry whose code is
                                // exactly "en" is used. The break after it ends the search even
                                // when its text is empty, and the fallback below then appends the
                                // word data instead.
                                if (HomeFragment.this.language.equals("en")) {
                                    tempTranWord = false;
                                    if (newWordEntities.get(i).getMulti_tran() != null) {
                                        for (m = 0; m < newWordEntities.get(i).getMulti_tran().size(); ++m) {
                                            if (newWordEntities.get(i).getMulti_tran().get(m).getCountry_code().equals("en")) {
                                                if (!newWordEntities.get(i).getMulti_tran().get(m).getTran().equals("")) {
                                                    String[] tranText = newWordEntities.get(i).getMulti_tran().get(m).getTran().split("\n");
                                                    if (tranText.length > 1) {
                                                        Pattern p_number = Pattern.compile("[0-9]");
                                                        Matcher m_number = p_number.matcher(tranText[0]);
                                                        if (!m_number.find()) {
                                                            insertTrans.append(tranText[0]);
                                                            insertTrans.append(tranText[1].replace("1.", ""));
                                                            insertTrans.append("/");
                                                        } else {
                                                            insertTrans.append(tranText[0]);
                                                            insertTrans.append("/");
                                                        }
                                                    } else {
                                                        LocaleUtil.appendWord(newWordEntities.get(i), insertTrans, "/");
                                                    }

                                                    tempTranWord = true;
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    if (!tempTranWord) {
                                        LocaleUtil.appendWord(newWordEntities.get(i), insertTrans, "/");
                                    }
                                } else if (newWordEntities.get(i).getMulti_tran() == null || tranIndex >= newWordEntities.get(i).getMulti_tran().size()) {
                                    insertTrans.append(newWordEntities.get(i).getTran());
                                    insertTrans.append("/");
                                } else {
                                    insertTrans.append(newWordEntities.get(i).getMulti_tran().get(tranIndex).getTran());
                                    insertTrans.append("/");
                                }

                                insertIds.append(newWordEntities.get(i).getId());
                                insertIds.append("/");
                                ++count;
                                // A plan is stored every 10 words and at the last word, so 23
                                // words give days 1 and 2 with 10 each and day 3 with 3; no words
                                // give no plans. The builders are cleared afterwards so each day
                                // starts empty.
                                if (count == 10 || i == newWordEntities.size() - 1) {
                                    DailyPlan dailyPlan = new DailyPlan();
                                    dailyPlan.setDay(dayNumber);
                                    dailyPlan.setWords(insertWords.toString());
                                    dailyPlan.setTrans(insertTrans.toString());
                                    dailyPlan.setIds(insertIds.toString());
                                    DBManager.getInstance(HomeFragment.this.getContext()).insertPlan(bookId, dailyPlan);
                                    insertWords.delete(0, insertWords.length());
                                    insertTrans.delete(0, insertTrans.length());
                                    insertIds.delete(0, insertIds.length());
                                    ++dayNumber;
                                    count = 0;
                                }
                            }

                            EnglishWordBook wordBookEntity;
                            // A new book starts with progress 0, totalDay 0, version "1", a fixed
                            // cover URL and 10 words a day, matching the plan size above.
                            if (!b) {
                                // 插入课本数据
                                wordBookEntity = new EnglishWordBook();
                                wordBookEntity.setBook_id(bookId);
                                wordBookEntity.setName(tempDeckName);
                                wordBookEntity.setPicture(ServerSetting.url("https://cdn.example/wordapp/bookimg_customer/CUSTOMER_COVER_EIGHT.png"));
                                wordBookEntity.setVersion("1");
                                wordBookEntity.setTotalCount(newWordEntities.size());
                                wordBookEntity.setProgress(0);
                                wordBookEntity.setDiction(false);
                                wordBookEntity.setTotalDay(0);
                                wordBookEntity.setNewDay(true);
                                wordBookEntity.setOss("");
                                wordBookEntity.setWordDayMission(10);
                                HomeFragment.this.bookDao.insertData(wordBookEntity);
                            } else {
                                // 更新课本数据
                                wordBookEntity = HomeFragment.this.bookDao.getDataByName(bookId);
                                // The stored total follows the newly imported count.
                                wordBookEntity.setTotalCount(newWordEntities.size());
                                // hasWord starts as the stored slash list of held ids. An old id
                                // is removed only when its text appears in that list and the old
                                // Word is not among the new words by Word.equals. The regex drops
                                // "/id" only before "/" or the end, so removing 17 from
                                // "/3/17/175" gives "/3/175".
                                String hasWord = wordBookEntity.getWordHoldCount();
                                if (temp.size() > 0 && wordBookEntity.getWordHoldCount() != null) {
                                    for (Word entity : temp) {
                                        if (wordBookEntity.getWordHoldCount().contains("" + androidx.appcompat.widget.SharedCalls.readWordData(entity, WordLocalBean.class).getId())) {
                                            if (!words.contains(entity)) {
                                                hasWord = hasWord.replaceAll("/" + Pattern.quote("" + androidx.appcompat.widget.SharedCalls.readWordData(entity, WordLocalBean.class).getId()) + "(?=/|$)", "");
                                            }
                                        }
                                    }
                                }

                                wordBookEntity.setWordHoldCount(hasWord);
                                HomeFragment.this.bookDao.upData(wordBookEntity);
                            }

                            String mediaFile = appCacheDir.getAbsolutePath() + "/media";
                            // Files and Paths need API 26, so older devices copy no word pictures,
                            // though the words, plans and book row are already saved.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    List<String> mediaContents = Files.readAllLines(Paths.get(mediaFile), StandardCharsets.UTF_8);
                                    if (mediaContents.size() > 0) {
                                        for (String jsonStr : mediaContents) {
                                            // Each line of the media index is normalised by
                                            // JsonHelper and parsed as one map.
                                            Map entitiesMap = JsonHelper.fromJson(JsonHelper.normalize(jsonStr), Map.class);
                                            Iterator iterator = entitiesMap.keySet().iterator();

                                            String fileName = null;
                                            String itemName = null;
                                            // Each media line is read as a JSON map, and every
                                            // key/value pair is processed. The key names the
                                            // extracted file, and the value is searched for in
                                            // each WordDeck's text.
                                            while (iterator.hasNext()) {
                                                Object key = iterator.next();
                                                itemName = (String) key;
                                                fileName = (String) entitiesMap.get(key);
                                            if (fileName != null && itemName != null) {
                                                for (WordDeck wordDeck : wordDecks) {
                                                    // A matching deck gets the extracted file copied to
                                                    // wordPicture/<word>.jpg; when several decks match
                                                    // the same value, each gets its own copy.
                                                    if (wordDeck.getDeckInfo().contains(fileName)) {
                                                        File sourceFile = new File(appCacheDir.getAbsolutePath() + "/" + itemName);
                                                        String outputFile = filesDir.getAbsolutePath() + "/wordPicture/" + wordDeck.getWord() + ".jpg";
                                                        File targetFile = new File(outputFile);
                                                        File pictureDir = new File(filesDir.getAbsolutePath() + "/wordPicture");
                                                        // Both canonical paths must stay inside their
                                                        // folders, so a key such as ../x, which resolves
                                                        // outside the extraction folder, is skipped for that
                                                        // deck.
                                                        if (!isInsideDir(appCacheDir, sourceFile) || !isInsideDir(pictureDir, targetFile)) {
                                                            continue;
                                                        }
                                                        // An existing picture for the word is replaced.
                                                        // createNewFile needs the wordPicture folder to
                                                        // exist already; otherwise its IOException ends the
                                                        // media step at the catch below.
                                                        if (targetFile.exists()) {
                                                            targetFile.delete();
                                                            targetFile.createNewFile();
                                                        } else {
                                                            targetFile.createNewFile();
                                                        }
                                                        FileInputStream fileInputStream = new FileInputStream(sourceFile);
                                                        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                                                        // Copies in 1024-byte chunks until read returns -1,
                                                        // then closes both streams.
                                                        byte[] bytes = new byte[1024];
                                                        while (true) {
                                                            int read = fileInputStream.read(bytes);
                                                            if (read != -1) {
                                                                fileOutputStream.write(bytes, 0, read);
                                                            } else {
                                                                fileInputStream.close();
                                                                fileOutputStream.close();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // onResume() runs on the UI thread at the end while the fragment is still added,
                        // whether or not the import succeeded, so the book list is refreshed.
                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (isAdded()) HomeFragment.this.onResume();
                            }
                        });
                    }
                }).start();
    }



    @Override
    public final void onClick(View view) {
        // Each branch reads getContext() at click time. learnLayout and planLayout both open
        // VocabularyActivity, passing function 1 and 0, and both store views call
        // StoreActivity.launch.
        if (view.getId() == R.id.searchBar) {
            Context ctx = getContext();
            Intent intent = new Intent(ctx, SearchActivity.class);
            ctx.startActivity(intent);
        }else if (view.getId() == R.id.learnLayout) {
            Context ctx = getContext();
            Intent intent = new Intent(ctx, VocabularyActivity.class);
            intent.putExtra("function", 1);
            ctx.startActivity(intent);
        }else if (view.getId() == R.id.storeIcon) {
            Context ctx = getContext();
            StoreActivity.launch(ctx);
        }else if (view.getId() == R.id.rel_store) {
            Context ctx = getContext();
            StoreActivity.launch(ctx);
        }else if (view.getId() == R.id.planLayout) {
            Context ctx = getContext();
            Intent intent = new Intent(ctx, VocabularyActivity.class);
            intent.putExtra("function", 0);
            ctx.startActivity(intent);
        }

    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) if (reqCode == REQUEST_CODE_SCAN_ONE) {
            String ss = ServerSetting.url("http://" + data.getStringExtra("SCAN_RESULT") + ":4040");
            new Thread(new ApkgDownloadTask(this, ss)).start();
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Both DAOs come from the DataBaseSingleton database; the import writes book rows through
        // bookDao.
        bookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
        userInfoDao = DataBaseSingleton.getInstance(getContext()).userInfoDao();

        rootView.findViewById(R.id.searchBar).setOnClickListener(this);
        tvInsistDays = rootView.findViewById(R.id.dayInsist);

        // 初始化下拉滚动视图
        MainScrollView mScrollView = rootView.findViewById(R.id.main_scroll_view);
        // Slide-down events from the scroll view go to a ScrollChangeBinder built with this
        // fragment.
        mScrollView.setOnSlideDownListener(new ScrollChangeBinder(this));

        tvExp = rootView.findViewById(R.id.exp);
        tvGold = rootView.findViewById(R.id.gold);

        ivAvatar = rootView.findViewById(R.id.userAvatarImg);
        // Taps on the avatar go to a ResetScrollClickListener built with this fragment.
        ivAvatar.setOnClickListener(new ResetScrollClickListener(this));

        countLayout = rootView.findViewById(R.id.countLayout);
        // onCreateView runs before onResume, so on first creation learnMode still holds its
        // default 0 and the count layout starts hidden; message 0 shows it once LEARN_MODE is
        // nonzero.
        if (learnMode == 0) countLayout.setVisibility(View.GONE);
        tvNewCount = rootView.findViewById(R.id.newCount);
        tvLearnedCount = rootView.findViewById(R.id.learnedCount);
        tvReviewCount = rootView.findViewById(R.id.reviewCount);

        bookRecycler = rootView.findViewById(R.id.bookGrid);
        bookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bookRecycler.addItemDecoration(new SpacingItemDecoration(0,12, 50, getContext()));
        tvBookCount = rootView.findViewById(R.id.bookCountText);

        storeLayout = rootView.findViewById(R.id.rel_store);
        storeLayout.setOnClickListener(this);
        rootView.findViewById(R.id.learnLayout).setOnClickListener(this);
        rootView.findViewById(R.id.planLayout).setOnClickListener(this);

        LinearLayout storeIconLayout = rootView.findViewById(R.id.storeIcon);
        storeIconLayout.setOnClickListener(this);

        // 浮動按钮菜單實現
        SpeedDialOverlayLayout overlayLayout = rootView.findViewById(R.id.overlay);//浮動按鈕半透明覆蓋在UI元素前
        overlayLayout.setBackgroundColor(Color.parseColor("#b2333333"));

        speedDial = rootView.findViewById(R.id.speedDial);
        // The action ids are the ones WordPlanSpeedDialListener reads: R.id.fab_scan, R.id.fab_add_plan.
        SpeedDialActionItem buildAnkiItem = new SpeedDialActionItem.Builder(R.id.fab_scan, R.drawable.ic_ankiword_48).setLabel(getString(R.string.buildAnki)).setFabImageTintColor(getResources().getColor(R.color.word_plan_add_icon_color)).setFabBackgroundColor(getResources().getColor(R.color.md_white_1000)).create();
        speedDial.addActionItem(buildAnkiItem);
        SpeedDialActionItem buildWordDeckItem = new SpeedDialActionItem.Builder(R.id.fab_add_plan, R.drawable.ic_word_deck_icon_48).setLabel(R.string.wordDeck).setFabImageTintColor(getResources().getColor(R.color.word_plan_add_icon_color)).setFabBackgroundColor(getResources().getColor(R.color.md_white_1000)).create();
        speedDial.addActionItem(buildWordDeckItem);

        speedDial.setOnActionSelectedListener(new WordPlanSpeedDialListener(this));

        // language is set only here. The handler's message 0 and the import read it later, so
        // neither may run before onCreateView.
        this.language = getResources().getConfiguration().locale.getLanguage();

        // The version request is enqueued, so onCreateView returns without waiting; the reply goes
        // to a VersionCallback built with this fragment.
        androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://api.example/wordapp/")
                .client(HttpClientFactory.create(getContext())).addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                .getAppVersion("v1/word-app-version").enqueue(new VersionCallback(this));

        return rootView;
    }

    // 下载课本apkg
    public static void downloadBook(HomeFragment home, String name, String url) {
        // The dialog is requested first, so it appears while the download runs. With stored keys,
        // waitUntilFinished blocks the calling thread until the task ends, so this must not be
        // called on the handler's thread.
        home.uiHandler.sendEmptyMessage(SHOW_LOADING_DIALOG);
        // Credentials are read from the "ak", "sk", "token" and "expiration" preferences on every
        // call, so values stored between calls are picked up.
        home.accessKey = DianduPrefs.getString2(home.getContext(), "ak");
        home.secretKey = DianduPrefs.getString2(home.getContext(), "sk");
        home.token = DianduPrefs.getString2(home.getContext(), "token");
        home.tokenExpiration = DianduPrefs.getString2(home.getContext(), "expiration");
        StsCredentialProvider credentialProvider = new StsCredentialProvider(home);

        // A non-empty stored access key selects the object-storage download. A null or empty one
        // calls the getNotice endpoint instead; its reply goes to TokenResponseCallback, and this
        // call starts no download.
        if (home.accessKey != null && !home.accessKey.equals("")){
            Context context = home.getContext();
            CloudDownloader downloader = new CloudDownloader(context, credentialProvider);
            GetObjectRequest getObjectRequest = new GetObjectRequest(CloudDownloader.bucket(), url);
            // A VersionCallback also serves as the download's progress listener, and
            // DownloadCallback receives the book name and the object key.
            getObjectRequest.setProgressListener(new VersionCallback(home));
            OSSAsyncTask task = downloader.download(getObjectRequest, new DownloadCallback(home, name, url));

            try {
                // getResult rethrows a failed task's ClientException or ServiceException; it is
                // printed and the method returns normally.
                task.waitUntilFinished();
                task.getResult();
            } catch (ClientException | ServiceException e) {
                e.printStackTrace();
            }
        }else {
            androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://api.example/wordapp/")
                    .client(HttpClientFactory.create(home.getContext())).addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                    .getNotice("v1/a/n").enqueue(new TokenResponseCallback(home));
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        // The trailing separator keeps a sibling folder with the same prefix out: /f/temp2/x does
        // not start with /f/temp/. Canonical paths resolve .. and symbolic links first, and the
        // base folder itself does not count as inside.
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    public static void openLearnActivity(HomeFragment home, int id, String availableBookId) {
        Context context = home.getContext();
        // learnInfo is "list " plus id, so id 3 gives "list 3"; the given book id travels under
        // "id".
        String learnInfo = "list " + id;
        Intent intent = new Intent(context, LearnActivity.class);
        intent.putExtra("learnInfo", learnInfo);
        intent.putExtra("id", availableBookId);
        context.startActivity(intent);
    }

    /**
     * Reads the fragment's bookList directly rather than keeping a copy, so message 1's
     * notifyDataSetChanged picks up changes to that list.
     */
    public final class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
        /**
         * With matches(), "[0-9]*" accepts only all-digit text, including the empty string.
         */
        public final Pattern digitPattern = Pattern.compile("[0-9]*");
        public String filterText = "";
        // Back-reference read by the row listeners (BookMenuListener, OpenBookListenerW/X, ...).
        public final HomeFragment fragment = HomeFragment.this;

        @Override
        public final int getItemCount() {
            List<EnglishWordBook> temp = bookList;
            // A null bookList counts as no rows.
            return temp == null ? 0 : temp.size();
        }

        @Override
        public final HomeFragment.BookAdapter.BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows inflate fragment_home_item with the fragment's context rather than the
            // parent's.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_item, parent, false);
            return new BookAdapter.BookViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onBindViewHolder(@NonNull HomeFragment.BookAdapter.BookViewHolder holder, int position) {
            // Cover choice order: "MY_BOOK" first, then COLLINS5, 4 and 3 by substring, otherwise
            // the book's picture URL. Covers load only while getContext() is non-null.
            final EnglishWordBook book = bookList.get(position);
            String availableBookId;
            if (book.getBook_id().contains("MY_BOOK")) {
                if (HomeFragment.this.getContext() != null) {
                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.local_book_48).apply((new RequestOptions()).transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, HomeFragment.this.getContext())))).into(holder.ivCover);
                }
            } else if (HomeFragment.this.getContext() != null) {
                if (book.getBook_id().contains("COLLINS5")) {
                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.collins5_cover).apply((new RequestOptions()).transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, HomeFragment.this.getContext())))).into(holder.ivCover);
                } else if (book.getBook_id().contains("COLLINS4")) {
                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.collins4_cover).apply((new RequestOptions()).transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, HomeFragment.this.getContext())))).into(holder.ivCover);
                } else if (book.getBook_id().contains("COLLINS3")) {
                    Glide.with(HomeFragment.this.getContext()).load(R.drawable.collins3_cover).apply((new RequestOptions()).transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, HomeFragment.this.getContext())))).into(holder.ivCover);
                } else {
                    Glide.with(HomeFragment.this.getContext()).load(book.getPicture()).apply((new RequestOptions()).transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, HomeFragment.this.getContext())))).into(holder.ivCover);
                }
            }

            // The account follows the author label only when it is all digits: "12345" is shown
            // after the label, "abc" or null leaves the label alone, and an empty account adds
            // just a space.
            if (book.getAccount() != null && digitPattern.matcher(book.getAccount()).matches()) {
                holder.tvAccount.setText(HomeFragment.this.getString(R.string.author) + " " + book.getAccount());
            } else {
                holder.tvAccount.setText(HomeFragment.this.getString(R.string.author));
            }

            // The cover, the learn area, the whole row and the more button each get a listener
            // holding this adapter and the bound book.
            holder.ivCover.setOnClickListener(new OpenBookListenerW(this, book));
            holder.layoutLearn.setOnClickListener(new OpenBookListenerX(this, book));
            availableBookId = book.getName();
            holder.tvBookName.setText(availableBookId);
            int totalCount = book.getTotalCount();
            // The bar's maximum is the book's total word count; the animator below moves its value
            // up to the held-word count.
            holder.progressBar.setMax(totalCount);
            int wordHoldCount = 0;
            if (book.getWordHoldCount() != null && !book.getWordHoldCount().equals("")) {
                // wordHoldCount is the number of "/"-separated parts in the stored text, so
                // "3/17/5" gives 3; null or "" gives 0.
                wordHoldCount = book.getWordHoldCount().split("/").length;
            }

            String learnWordsMeaningWord = HomeFragment.this.getString(R.string.learn_words);
            holder.tvStatus.setText(learnWordsMeaningWord);
            String wordsCount = wordHoldCount + "/" + book.getTotalCount();
            holder.tvProgressText.setText(wordsCount);
            // totalDays is totalCount / wordDayMission rounded up, so 23 words at 10 a day give
            // 2.3, then 3. wordDayMission must be above 0: a 0 turns the quotient into Infinity or
            // NaN, which new BigDecimal rejects with NumberFormatException.
            float wDays = (float)book.getTotalCount() / book.getWordDayMission();
            int totalDays = (new BigDecimal(wDays)).setScale(0, BigDecimal.ROUND_UP).intValue();
            // This local shadows the currentDay field. It is totalDay minus one, floored at 0, so
            // a new book with totalDay 0 and three days shows "0/3".
            int currentDay = book.getTotalDay() - 1;
            if (currentDay < 0) currentDay = 0;
            boolean fullCountWord = book.isDiction();
            // With isDiction false the row shows the daily count with day progress; with true it
            // formats fullwords with the daily count alone.
            if (!fullCountWord) {
                String dayWordNumDay = String.format(getResources().getString(R.string.daywordnum_day),book.getWordDayMission(), currentDay + "/" + totalDays);
                holder.tvDayInfo.setText(dayWordNumDay);
            } else {
                String totalCountWord = String.format(getResources().getString(R.string.fullwords), book.getWordDayMission());
                holder.tvDayInfo.setText(totalCountWord);
            }

            // Animates from 0 to wordHoldCount over 500 ms; a ProgressUpdateListener built with
            // the row's progress bar receives each frame.
            ValueAnimator countUpAnimator = ValueAnimator.ofInt(new int[]{0, wordHoldCount});
            countUpAnimator.setDuration(500L);
            countUpAnimator.addUpdateListener(new ProgressUpdateListener(holder.progressBar));
            countUpAnimator.start();

            holder.itemView.setOnClickListener(new StartBookListener(this, book));
            holder.ivMore.setOnClickListener(new BookMenuListener(this, book));
        }

        /**
         * Finds the row's child views once per inflated row, so binding only sets text, images and
         * listeners.
         */
        public final class BookViewHolder extends RecyclerView.ViewHolder {
            public final ImageView ivCover;
            public final TextView tvBookName;
            public final ImageView ivMore;
            public final LinearLayout layoutLearn;
            public final ProgressBar progressBar;
            public final TextView tvProgressText;
            public final TextView tvDayInfo;
            public final TextView tvAccount;
            public final TextView tvStatus;
            public BookViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.bookCover);
                tvBookName = itemView.findViewById(R.id.bookTitle);
                ivMore = itemView.findViewById(R.id.moreButton);
                layoutLearn = itemView.findViewById(R.id.bookLearnLayout);
                progressBar = itemView.findViewById(R.id.progressBar);
                tvDayInfo = itemView.findViewById(R.id.dayWords);
                tvAccount = itemView.findViewById(R.id.author);
                tvStatus = itemView.findViewById(R.id.status);
                tvProgressText = itemView.findViewById(R.id.progressText);
            }
        }
    }

}
