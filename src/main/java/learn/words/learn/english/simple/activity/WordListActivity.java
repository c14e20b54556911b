/*
 * Shows one word book as four swipeable pages: a day plan or the full list, then the
 * MODE_HARD_WORDS, MODE_NICE_WORDS and MODE_FAVORITE_WORDS lists. The activity builds the pages
 * from the "book_id" extra, loads the book's words and per-word progress into static fields on a
 * worker thread, and refreshes the visible page and the progress map on every resume. Each
 * WordListFragment starts its loading on a new thread, and loadWords hands the finished list back
 * through the fragment's Handler, which swaps the list and updates the views. Playback is a chain
 * of MediaPlayer completions: word, spelled letters, word, translation, next word, until the list
 * ends or the user stops.
 */
package learn.words.learn.english.simple.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.home.WordPlanFragment;
import app.home.WordDataRefreshTask;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.BookTabLayout;
import app.prefs.DianduPrefs;
import network.ServerSetting;

/**
 * 单词列表
 *
 */
public class WordListActivity extends BaseActivity {

    /**
     * Words of the book, static and so shared by every page; onCreate's worker thread sets it to
     * an empty list instead of null when the query returns nothing.
     */
    public static List<Word> bookWords;
    /**
     * Maps word text to its WordProgress in the order the query returns them; being static it
     * outlives the activity, so onResume clears it before refilling.
     */
    public static final LinkedHashMap wordProgressMap = new LinkedHashMap();
    public String bookId;
    public BookTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Tab labels in page order: index i labels fragments.get(i), so both arrays must stay four
     * long and in step.
     */
    public final String[] tabTitles = new String[4];
    /**
     * Pages in ViewPager order: 0 is the day plan or the full list, 1 hard, 2 nice, 3 favorites;
     * onBackPressed and onResume cast entries by their position.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Index into fragments that onResume refreshes; the cast there assumes index 0 holds a
     * WordPlanFragment exactly when wordListByDay is true.
     */
    public int currentPage = 0;
    /**
     * wordListByDay为true时，词库按天数分组
     */
    public boolean wordListByDay;

    /**
     * Opens the word list for one book; the id travels as the "book_id" extra that onCreate reads
     * back, and no "targetItem" is set, so the first page opens.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, WordListActivity.class);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Stops audio on every page before leaving, because each page keeps its own playback state
        // and would otherwise keep playing.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof WordListFragment) {
                WordListFragment fragment = (WordListFragment) fragments.get(i);
                fragment.stopPlaying();
            } else if (fragments.get(i) instanceof WordPlanFragment) {
                WordPlanFragment fragment = (WordPlanFragment) fragments.get(i);
                fragment.stopPlaying();
            }
        }

        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_tab);
        bookId = getIntent().getStringExtra("book_id");
        if (bookId == null) {
            finish();
        }
        DianduPrefs.getInt(0, this, "LEARN_MODE");
        // Defaults to true, so without a saved choice page 0 is the day plan; the switch on the
        // full-list page writes true to this key.
        wordListByDay = DianduPrefs.getBoolean(this, "WORD_LIST_BY_DAY", true);

        tabTitles[0] = getResources().getString(R.string.word_tab_study_word_list);
        tabTitles[1] = getResources().getString(R.string.word_tab_study_word_list2);
        tabTitles[2] = getResources().getString(R.string.word_tab_mastered_word_list);
        tabTitles[3] = getString(R.string.word_tab_favorite_word_list);

        // Runs the database queries off the main thread; the tabs and pages below are built
        // without waiting for them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                bookWords = DBManager.getInstance(WordListActivity.this).select(bookId);
                if (bookWords == null) {
                    bookWords = new ArrayList<>();
                }

                List<WordProgress> progresses = DBManager.getInstance(WordListActivity.this).getWordCountList();
                if (progresses != null) {
                    for (WordProgress progress : progresses) {
                        // put replaces an earlier entry with the same word, so for a duplicated
                        // word the last progress in the list wins.
                        wordProgressMap.put(progress.getWord(), progress);
                    }
                }
            }
        }).start();

        tabLayout = (BookTabLayout) findViewById(R.id.tabDots);
        viewPager = findViewById(R.id.viewPager);

        // 1、tabLayout.addTab
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabTitle);
        }
        // 2、加入fragment
        if (wordListByDay) {
            // The day plan page gets its book id through the same "book_id" argument key that
            // WordListFragment reads.
            Fragment dayFragment = new WordPlanFragment();
            Bundle args = new Bundle();
            args.putString("book_id", bookId);
            dayFragment.setArguments(args);
            fragments.add(dayFragment);
        } else {
            fragments.add(WordListFragment.newInstance(WordListFragment.MODE_ALL_WORDS, bookId));
        }
        fragments.add(WordListFragment.newInstance(WordListFragment.MODE_HARD_WORDS, bookId));
        fragments.add(WordListFragment.newInstance(WordListFragment.MODE_NICE_WORDS, bookId));
        fragments.add(WordListFragment.newInstance(WordListFragment.MODE_FAVORITE_WORDS, bookId));

        //创建ViewPager适配器
        // 3、viewPager.setAdapter 
        WordListPagerAdapter pagerAdapter = new WordListPagerAdapter(this, getSupportFragmentManager());
        // The adapter receives the activity, through which it can reach the fragments list built
        // above.
        viewPager.setAdapter(pagerAdapter);

        // 跳转到某一页
        int targetItem = getIntent().getIntExtra("targetItem", 0);
        viewPager.setCurrentItem(targetItem);

        // With four pages, a limit of 4 keeps every other page attached, so lists, adapters and
        // players survive swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
        // Keeps the tab indicator following swipes on the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        // 4、tabLayout.setupWithViewPager 
        tabLayout.setupWithViewPager(viewPager);
        // Selects the tab explicitly so its highlight matches the page opened from targetItem.
        tabLayout.getTabLayout().selectTab(tabLayout.getTabLayout().getTabAt(targetItem), true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the page at currentPage; each guard checks fields the page sets during
        // its own creation, so a page that is not created yet is skipped.
        if (wordListByDay && currentPage == 0) {
            final WordPlanFragment fragment = (WordPlanFragment) fragments.get(currentPage);
            if (fragment.markedWords != null && fragment.localBookDao != null) {
                new Thread(new WordDataRefreshTask(fragment)).start();
            }
        } else {
            final WordListFragment fragment = (WordListFragment) fragments.get(currentPage);
            // favorites is a final list and never null, so this guard comes down to localDao,
            // which the fragment sets in onCreate.
            if (fragment.favorites != null && fragment.localDao != null) {
                new Thread(new WordBookLoader(fragment)).start();
            }
        }

        // Rebuilt synchronously on the main thread; clearing first drops entries for words no
        // longer returned.
        wordProgressMap.clear();
        List<WordProgress> progresses = DBManager.getInstance(WordListActivity.this).getWordCountList();
        if (progresses != null) {
            for (WordProgress progress : progresses) {
                wordProgressMap.put(progress.getWord(), progress);
            }
        }
    }

    /**
     * One list page, whose contents depend on mode, read from the "sign" argument. It owns a
     * MediaPlayer and a Handler; worker threads and player callbacks change state fields and send
     * messages, and the Handler applies them to the views.
     */
    public static class WordListFragment extends Fragment implements View.OnClickListener {

        /**
         * Mode values equal the page indexes the activity gives them, 0 through 3.
         */
        public static final int MODE_ALL_WORDS = 0;
        public static final int MODE_HARD_WORDS = 1;
        public static final int MODE_NICE_WORDS = 2;
        public static final int MODE_FAVORITE_WORDS = 3;
        private static final int MSG_PLAY_FINISHED = 0;
        /**
         * MSG_NOTIFY_DATA_REMOVING only clears the row highlight; MSG_NOTIFY_ITEM_CHANGED, like
         * any other unknown code, re-applies the empty or content layout and refreshes the rows.
         */
        private static final int MSG_NOTIFY_DATA_REMOVING = 1;
        static final int MSG_CONTENT_LOADED = 2;
        static final int MSG_NOTIFY_ITEM_CHANGED = 3;

        /**
         * Rows the adapter shows; loadWords replaces its contents only inside a runnable run by
         * the handler.
         */
        public List<WordListBean.DataEntity> words = new ArrayList<>();
        // 发音顺序（单词、字母、单词）
        public int playStage = 0;
        /**
         * True while the three-step cycle for the current word is running; when a completion finds
         * it false, the next step is the translation and advancing to the next word.
         */
        public boolean autoPlaying = false;

        /**
         * -1 until something is played; onClick restarts at 0 when it is -1 or past the last row.
         */
        public int currentIndex = -1;
        /**
         * Gates playWord: while false, playWord only stops the player and requests nothing new.
         */
        public boolean playing = false;
        // 判断按下为播放还是暂停
        public boolean paused = false;
        /**
         * Read once in onCreate, default 0, and sent as the type of each audio request.
         */
        public int pronunciationType;

        public TextView playText;
        public MediaPlayer mediaPlayer;
        public ImageView playIcon;
        public TextView countText;
        public TextView emptyText;
        public LinearLayout playButtonLayout;
        public LinearLayout contentLayout;
        public LinearLayout dictationLayout;
        public TextView switchHint;
        public Switch dayModeSwitch;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;

        public int mode;
        public EnglishWordBook book;
        public String bookId;
        public LocalWordBookDao localDao;
        public EnglishWordBookDao bookDao;
        public WordAdapter adapter;

        /**
         * Upper-cased characters of the word being spelled; only letters among them are voiced.
         */
        public char[] letters;
        /**
         * "/"-separated word texts from the book, which loadWords matches for every mode except
         * MODE_HARD_WORDS.
         */
        public String ignoreList;
        /**
         * Word texts shown with a filled heart; the adapter tests membership with contains, so
         * matching is exact on the word string.
         */
        public final ArrayList favorites = new ArrayList();
        /**
         * Pool of entries loadWords picks from, by id for hard words and by word text otherwise;
         * loadWords only reads it.
         */
        public final ArrayList allWords = new ArrayList();

        /**
         * The Handler binds to the looper of the thread that constructs the fragment, which in
         * this activity's onCreate is the main thread, so worker threads can send view updates
         * here.
         */
        public final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // getResources and requireContext throw once the fragment is detached, so late
                // messages are dropped.
                if (!isAdded()) {
                    return false;
                }
                if (msg.what == MSG_PLAY_FINISHED) {
                    // Ends the session: clears playing, stops audio and returns the button text
                    // and icon to idle.
                    playing = false;
                    mediaPlayer.stop();
                    playText.setText(getResources().getString(R.string.word_button_stop));
                    Context context = requireContext();
                    Glide.with(context).load(R.drawable.ic_paly).into(playIcon);
                } else if (msg.what == MSG_CONTENT_LOADED) {
                    if (isAdded()) {
                        // The adapter is created on the first load only; later loads just notify
                        // it of the new contents.
                        if (adapter == null) {
                            adapter = new WordAdapter(getContext());
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (words.size() > 0) {
                            playButtonLayout.setVisibility(View.VISIBLE);
                            // The dictation button appears only on the hard and nice pages, and
                            // only when they have rows.
                            if (mode != MODE_ALL_WORDS && mode != MODE_FAVORITE_WORDS) {
                                dictationLayout.setVisibility(View.VISIBLE);
                            }
                            emptyText.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Only the favorites page replaces the empty hint; other modes keep
                            // the layout's own text.
                            if (mode == MODE_FAVORITE_WORDS) {
                                emptyText.setText(getString(R.string.word_text_favorites));
                            }
                            emptyText.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                        countText.setText(String.format(getResources().getString(R.string.word_words_count),
                                words.size()));
                        // The spinner stays until the first load finishes.
                        progressBar.setVisibility(View.GONE);
                    }
                    return false;
                } else if (msg.what == MSG_NOTIFY_DATA_REMOVING) {
                    // Sent by AutoPlayThread when playing was already false, so only the highlight
                    // needs clearing.
                    adapter.selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Before the first load there is no adapter and this update is skipped.
                    if (adapter != null) {
                        if (words.size() > 0) {
                            playButtonLayout.setVisibility(View.VISIBLE);
                            if (mode != MODE_ALL_WORDS && mode != MODE_FAVORITE_WORDS) {
                                dictationLayout.setVisibility(View.VISIBLE);
                            }
                            emptyText.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (mode == MODE_FAVORITE_WORDS) {
                                emptyText.setText(getString(R.string.word_text_favorites));
                            }
                            emptyText.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        countText.setText(String.format(getResources().getString(R.string.word_words_count),
                                words.size()));
                    }
                }
                return false;
            }
        });

        /**
         * Lets only digit strings through to Integer.parseInt when reading hard-word ids.
         */
        public final Pattern pattern = Pattern.compile("[0-9]*");

        /**
         * Builds the page's rows into a local list and swaps them into words only on the handler's
         * thread, so the adapter, which reads words there, never sees a half-built list.
         */
        public static void loadWords(WordListFragment fragment) {
            fragment.book = fragment.bookDao.getDataByName(fragment.bookId);
            // The ignore list is read for every mode, but only the branch for modes other than
            // hard words uses it.
            fragment.ignoreList = fragment.book.getIgnoreList();

            final List<WordListBean.DataEntity> loaded = new ArrayList<>();
            // 如果是困难词表 手动查询
            if (fragment.mode == MODE_HARD_WORDS) {
                if (fragment.book.getWordHoldCount() != null && !fragment.book.getWordHoldCount().equals("")) {
                    // Tokens are ids in saved order; each takes the first entry with that id, so
                    // "12/7" against entries with ids 7 and 12 yields 12 then 7, a repeated token
                    // adds the row again, and a token such as "x" adds nothing.
                    String[] wordHoldCountById = fragment.book.getWordHoldCount().split("/");
                    for (int i = 0; i < wordHoldCountById.length; i++) {
                        for (int j = 0; j < fragment.allWords.size(); j++) {
                            if (wordHoldCountById[i] != null && fragment.pattern.matcher(wordHoldCountById[i]).matches() && ((WordListBean.DataEntity) fragment.allWords.get(j)).getId() == Integer.parseInt(wordHoldCountById[i])) {
                                loaded.add(((WordListBean.DataEntity) fragment.allWords.get(j)));
                                break;
                            }
                        }
                    }
                }
            } else {
                if (fragment.ignoreList != null) {
                    // Tokens are compared with String.equals against word text, so "apple/Pear"
                    // adds only entries whose word is exactly "apple" or "Pear", in token order.
                    String[] listId = fragment.ignoreList.split("/");
                    if (listId.length > 0) {
                        for (String id : listId) {
                            for (int j = 0; j < fragment.allWords.size(); j++) {
                                if (((WordListBean.DataEntity) fragment.allWords.get(j)).getWord().equals(id)) {
                                    loaded.add(((WordListBean.DataEntity) fragment.allWords.get(j)));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.words.clear();
                    fragment.words.addAll(loaded);
                    // dispatchMessage runs the callback at once on this thread instead of queueing
                    // a second message, so the swap and the view update happen in the same step.
                    fragment.handler.dispatchMessage(Message.obtain(fragment.handler, MSG_CONTENT_LOADED));
                }
            });
        }

        /**
         * sign becomes mode in onCreate and must be one of the MODE_ values.
         */
        public static WordListFragment newInstance(int sign, String bookId) {
            WordListFragment fragment = new WordListFragment();
            Bundle args = new Bundle();
            args.putInt("sign", sign);
            args.putString("book_id", bookId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the page keeps mode 0 and creates no player; onDestroy checks for
            // the null player.
            if (getArguments() == null) {
                return;
            }
            mode = getArguments().getInt("sign");
            bookId = getArguments().getString("book_id");
            localDao = DataBaseSingleton.getInstance(getContext()).localWordBookDao();
            pronunciationType = DianduPrefs.getInt(0, getContext(), "PRONUNCIATION_TYPE");
            bookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
            // The list starts loading before the player exists; the loaded rows only reach the
            // views through the handler.
            new Thread(new PlanWordListLoader(this)).start();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the cycle has ended or the index ran past the list, AutoPlayThread
                    // plays the translation and advances, or reports the end; setting autoPlaying
                    // first means the following completion resumes at playStage.
                    if (!autoPlaying || currentIndex >= words.size()) {
                        autoPlaying = true;
                        new AutoPlayThread().start();
                    } else {
                        // For "cat": onClick plays "cat" with playStage 1, the next completion
                        // spells it (stage 2), the next replays "cat" (stage 0, autoPlaying
                        // false), and the next hands over to AutoPlayThread.
                        if (playStage == 0) {
                            // 播放单词
                            playWord(words.get(currentIndex).getWord(), "eng");
                            playStage++;
                        } else if (playStage == 1) {
                            // Non-letters are dropped and each letter is followed by a space, so
                            // "it's" is spoken as "I T S ".
                            letters = words.get(currentIndex).getWord().toUpperCase().toCharArray();
                            StringBuilder word = new StringBuilder();

                            for (char letter : letters) {
                                if (Character.isLetter(letter)) {
                                    word.append(letter);
                                    word.append(" ");
                                }
                            }
                            playWord(word.toString(), "eng");
                            playStage++;
                        } else if (playStage == 2) {
                            playWord(words.get(currentIndex).getWord(), "eng");
                            playStage = 0;
                            autoPlaying = false;
                        }
                    }
                    // Moves the highlight to the word now being played after every step.
                    if (adapter != null) {
                        adapter.selectedIndex = currentIndex;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Stops any current audio, then, only while playing, URL-encodes the text as UTF-8 (spaces
         * become "+") and asks for it; PlayerPreparedListener starts it once prepared and the
         * completion listener picks the next step. If setDataSource throws, only a stack trace is
         * printed and no completion follows, so the chain stops there.
         */
        public void playWord(String word, String language) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (playing) {
                String url = word;
                try {
                    url = URLEncoder.encode(word, "utf-8");
                    if (url.contains(" ")) {
                        url = url.replace(" ", "+");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The query carries pronunciationType, the encoded text and the language code;
                // ServerSetting.url receives the full address.
                String path = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + pronunciationType + "&audio=" + url + "&le=" + language);
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs after each word's three-step cycle, and once more when the index has passed the
         * list, to decide what comes next.
         */
        public final class AutoPlayThread extends Thread {

            @Override
            public void run() {
                if (playing) {
                    if (currentIndex < words.size()) {
                        // Uses the device language both to choose whether a translation is spoken
                        // and as the language of that request.
                        String language = getResources().getConfiguration().locale.getLanguage();
                        if (!language.equals("bn")) {
                            // Speaks the text after the first dot: "n. cat" gives " cat", "a.b.c"
                            // gives "b", and "n." gives an empty string because the -1 limit keeps
                            // trailing empties.
                            if (words.get(currentIndex).getTran().contains(".")) {
                                playWord(words.get(currentIndex).getTran().split("\\.", -1)[1], language);
                            } else {
                                playWord(words.get(currentIndex).getTran(), language);
                            }
                        }
                        // paused is true while a session runs; once the user stops, this ends it,
                        // otherwise the index moves on.
                        if (!paused) {
                            playing = false;
                            autoPlaying = false;
                        } else {
                            currentIndex++;
                        }
                        // For "bn" no translation is spoken, so the next word starts right here,
                        // with playStage going from 0 to 1, and the view refresh is sent to the
                        // handler instead of touching views from this thread.
                        if (language.equals("bn") && currentIndex < words.size()) {
                            playWord(words.get(currentIndex).getWord(), "eng");
                            playStage++;
                            adapter.selectedIndex = currentIndex;
                            handler.sendEmptyMessage(MSG_NOTIFY_ITEM_CHANGED);
                        } else if (language.equals("bn")) {
                            handler.sendEmptyMessage(MSG_PLAY_FINISHED);
                        }
                    } else {
                        // Reached after the last word's translation: its completion finds the
                        // index past the list and starts this thread again.
                        handler.sendEmptyMessage(MSG_PLAY_FINISHED);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_NOTIFY_DATA_REMOVING);
                }
            }
        }

        /**
         * Resets the session only if one is running, but clears the highlight in either case.
         */
        public void stopPlaying() {
            if (playing) {
                paused = false;
                playing = false;
                mediaPlayer.stop();
                playText.setText(getResources().getString(R.string.word_button_stop));
                Context context = requireContext();
                Glide.with(context).load(R.drawable.ic_paly).into(playIcon);
            }
            if (adapter != null) {
                adapter.selectedIndex = -1;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onClick(View v) {
            Context context;
            // The play button toggles on paused: false starts a session, true stops it.
            switch (v.getId()) {
                case R.id.play_text_layout:
                    if (!paused) {
                        paused = true;
                        playing = true;
                        // A new session resumes at the last index, so stopping at row 5 and
                        // pressing play again replays row 5; past the end it wraps to 0.
                        if (currentIndex == -1 || currentIndex >= words.size()) {
                            currentIndex = 0;
                        }
                        adapter.selectedIndex = currentIndex;
                        adapter.notifyDataSetChanged();
                        // Stage 1 because the word itself is played on the next line, so the next
                        // completion goes on to spelling.
                        playStage = 1;
                        playWord(words.get(currentIndex).getWord(), "eng");
                        autoPlaying = true;
                        playText.setText(getResources().getString(R.string.word_button_playing));
                        context = requireContext();
                        Glide.with(context).load(R.drawable.ic_underphase).placeholder(playIcon.getDrawable()).into(playIcon);
                    } else {
                        paused = false;
                        playing = false;
                        mediaPlayer.stop();
                        playText.setText(getResources().getString(R.string.word_button_stop));
                        adapter.selectedIndex = -1;
                        adapter.notifyDataSetChanged();
                        context = requireContext();
                        Glide.with(context).load(R.drawable.ic_paly).placeholder(playIcon.getDrawable()).into(playIcon);
                    }
                    break;
                case R.id.dictation_layout:
                    // Ids are joined with a trailing slash, e.g. ids 3 and 9 give "3/9/".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < words.size(); i++) {
                        builder.append(words.get(i).getId());
                        builder.append("/");
                    }
                    context = getContext();
                    Intent intent = new Intent(context, DictationTestActivity.class);
                    intent.putExtra("words", builder.toString());
                    intent.putExtra("book_id", bookId);
                    // Passes function 1 along with the ids and book id to DictationTestActivity.
                    intent.putExtra("function", 1);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the native player; null marks it as gone.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LayoutInflater fromContext = LayoutInflater.from(getContext());
            View layout = fromContext.inflate(R.layout.word_sign_fragment, container, false);
            recyclerView = layout.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A separate pool for each page keeps its rows from being reused by the other pages'
            // lists.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            contentLayout = layout.findViewById(R.id.content_layout);
            playText = (TextView) layout.findViewById(R.id.play_text);
            playIcon = (ImageView) layout.findViewById(R.id.play_icon);
            emptyText = (TextView) layout.findViewById(R.id.empty_text2);
            countText = (TextView) layout.findViewById(R.id.words_count);
            playButtonLayout = (LinearLayout) layout.findViewById(R.id.play_text_layout);
            playButtonLayout.setOnClickListener(this);
            dictationLayout = (LinearLayout) layout.findViewById(R.id.dictation_layout);
            dictationLayout.setOnClickListener(this);
            progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);

            dayModeSwitch = (Switch) layout.findViewById(R.id.day_mode_switch);
            dayModeSwitch.setChecked(false);
            dayModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only switching on is handled here. The activity restarts without animation
                    // so that page 0 is rebuilt as WordPlanFragment.
                    if (b) {
                        DianduPrefs.putBoolean(getContext(), "WORD_LIST_BY_DAY", b);
                        if (getActivity() != null) {
                            WordListActivity.start(getContext(), bookId);
                            getActivity().overridePendingTransition(0, 0);
                            ((WordListActivity) getActivity()).finish();
                        }
                    }
                }
            });
            switchHint = (TextView) layout.findViewById(R.id.day_mode_hint);
            // The day-mode switch and its hint are shown only on the full-list page.
            if (mode != MODE_ALL_WORDS) {
                dayModeSwitch.setVisibility(View.GONE);
                switchHint.setVisibility(View.GONE);
            }
            return layout;
        }

        /**
         * Binds the page's words to rows, marking the row in selectedIndex with an animation and
         * each favorite with a filled heart.
         */
        public final class WordAdapter extends RecyclerView.Adapter {

            // Back-references to the page, read by the row listeners under both names.
            public final WordListFragment outer = WordListFragment.this;
            public final WordListFragment fragment = WordListFragment.this;
            public final Context context;
            public View footerView;
            /**
             * Row whose image animates, -1 for none; the play flow and the handler update it
             * before notifying.
             */
            public int selectedIndex = -1;

            /**
             * The context given here is the one used to inflate rows.
             */
            public WordAdapter(Context context) {
                ArrayList footerTexts = new ArrayList();
                this.context = context;
                footerTexts.clear();
                footerTexts.add(getResources().getString(R.string.word_final_footer_view));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.word_sign_sequence_item, parent, false));
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so a holder is only rebound to its own
                // position and rows are not reused across positions.
                return position;
            }

            @SuppressLint("CheckResult")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final WordViewHolder wordHolder = (WordViewHolder) holder;
                final WordListBean.DataEntity currentWord = words.get(position);
                // 正在朗读的单词显示动画
                if (selectedIndex == position) {
                    wordHolder.itemImage.setBackgroundResource(R.drawable.arcage);
                    AnimationDrawable selectedAnim = (AnimationDrawable) wordHolder.itemImage.getBackground();
                    selectedAnim.start();
                } else {
                    wordHolder.itemImage.setBackgroundResource(R.drawable.ic_image_play);
                }

                wordHolder.wordText.setText(currentWord.getWord());
                String translation = currentWord.getTran();
                wordHolder.translationText.setText(translation);
                // Listeners get the adapter and holder and are attached again on every bind.
                wordHolder.itemImage.setOnClickListener(new WordListPlayClickListener(this, wordHolder));
                // Only the nice page attaches a long-click listener.
                if (mode == MODE_NICE_WORDS) {
                    wordHolder.itemView.setOnLongClickListener(new WordListLongClickListener(this, currentWord, wordHolder));
                }
                // 显示该单词是否被加入到收藏列表
                if (favorites.contains(currentWord.getWord())) {
                    Glide.with(getContext()).load(R.drawable.ic_favorite_red).into(wordHolder.favoriteIcon);
                } else {
                    Glide.with(getContext()).load(R.drawable.ic_favorite_empty).into(wordHolder.favoriteIcon);
                }
                wordHolder.favoriteIcon.setOnClickListener(new WordListFavoriteClickListener(this, currentWord));
                wordHolder.itemView.setOnClickListener(new WordItemClickListener(this, wordHolder));
                // The last row hides its divider, e.g. with 3 words only row 2 has none.
                if (position == words.size() - 1) {
                    wordHolder.divider.setVisibility(View.GONE);
                } else {
                    wordHolder.divider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                return words.size();
            }

            /**
             * Looks up the row's views once when the holder is created, so binding only fills
             * them.
             */
            public final class WordViewHolder extends RecyclerView.ViewHolder {
                public final TextView wordText;
                public final TextView translationText;
                public final ImageView itemImage;
                public final View divider;
                public final ImageView favoriteIcon;

                public WordViewHolder(View v) {
                    super(v);
                    wordText = v.findViewById(R.id.word_text);
                    translationText = v.findViewById(R.id.word_sequence_translation_text);
                    itemImage = v.findViewById(R.id.image_view);
                    divider = v.findViewById(R.id.divider);
                    favoriteIcon = v.findViewById(R.id.star_icon);
                }
            }
        }
    }
}
