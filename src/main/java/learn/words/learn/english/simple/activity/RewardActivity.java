/*
 * Shows the end-of-round result screen from the correct and wrong WordProgress lists passed in the
 * intent, playing a level-up sound and starting two progress animations. When either list has
 * entries it builds two ResultFragment pages, correct first and wrong second, in a swipeable pager
 * kept in step with a tab bar. Otherwise it hides the info layout. It then records a finished
 * round in preferences and starts two background threads: one runs RewardDialogRunnable, and one
 * runs WordLoader, which fills the static wordLocals and later posts TranslationUpdater to fill
 * each fragment's translations on the UI thread. One MediaPlayer serves every sound and is
 * released in onDestroy.
 */
package learn.words.learn.english.simple.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SharedSteps;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.view.ForbidTouchViewpager;
import learn.words.learn.english.simple.view.NewTabLayout;
import app.listeners.RewardAnimatorListener;
import app.listeners.RewardCloseClickListener;
import app.listeners.RewardDialogRunnable;
import app.listeners.RewardPagerAdapter;
import app.listeners.RewardTabSelectedListener;
import app.prefs.DianduPrefs;

public class RewardActivity extends BaseActivity {

    public String bookId;
    /**
     * Ten localized word strings, added in onCreate in a fixed order; the list is empty until
     * then.
     */
    public final ArrayList<String> wordNames = new ArrayList();
    /**
     * Ten drawable ids assigned in onCreate; every slot is null before that runs.
     */
    public final Integer[] iconIds = new Integer[10];
    public ForbidTouchViewpager viewPager;
    public TextView titleView;
    public TextView actionButton;
    /**
     * Static so TranslationUpdater can read the device language code without an activity
     * reference; it is overwritten on each onCreate from the current locale.
     */
    public static String language5;
    public TextView subtitleView;
    public AppBarLayout appBar;
    public LinearLayout emptyLayout;
    public NewTabLayout tabLayout;

    public ImageView coverImage;
    /**
     * Created in onCreate, reset and reused by every playSound call, and released in onDestroy.
     */
    public MediaPlayer player;  //播放 音频
    public UserInfoDao userDao;
    public UserInfo userInfo;

    public List<WordProgress> correctList;//正确list
    public List<WordProgress> wrongList;//错误list
    public boolean isUpgrade;
    public boolean isFirstLoad = true;
    public List<Word> words;
    /**
     * Shared across threads: WordLoader adds to it on a background thread and TranslationUpdater
     * reads it on the UI thread after the loader has finished adding.
     */
    public static final ArrayList wordLocals = new ArrayList();
    /**
     * Holds the correct-list page at index 0 and the wrong-list page at index 1 when either list
     * has entries, and stays empty otherwise; TranslationUpdater walks it.
     */
    public final ArrayList fragments = new ArrayList();

    /**
     * Packs the two lists, the book id and the upgrade flag under the same keys onCreate reads
     * back; ArrayList is Serializable, so both lists travel as extras.
     */
    public static void startResult(BaseActivity activity, ArrayList correctList, ArrayList wrongList, String book_id, boolean isUpgrade) {
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra("correctlist", correctList);
        intent.putExtra("wronglist", wrongList);
        intent.putExtra("book_id", book_id);
        intent.putExtra("isUpgrade", isUpgrade);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        language5 = getResources().getConfiguration().locale.getLanguage();
        player = new MediaPlayer();

        // A missing extra comes back as null and is replaced by an empty list, so the size checks
        // below never see null.
        correctList = (List<WordProgress>) getIntent().getSerializableExtra("correctlist");
        if (correctList == null) {
            correctList = new ArrayList();
        }
        wrongList = (List<WordProgress>) getIntent().getSerializableExtra("wronglist");
        if (wrongList == null) {
            wrongList = new ArrayList();
        }
        isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        DianduPrefs.getInt2(0, this, "LEARN_MODE");
        bookId = getIntent().getStringExtra("book_id");

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        actionButton = findViewById(R.id.common_button);
        // Index 0 and index 1 each get their own 1200 ms animator; the index is handed to
        // RewardAnimatorListener.
        animateProgress(0);
        animateProgress(1);
        playSound(R.raw.level_up);
        actionButton.setText(getString(R.string.to_review));
        actionButton.setOnClickListener(new RewardCloseClickListener(this));
        appBar = findViewById(R.id.appbar);
        CoordinatorLayout content = findViewById(R.id.content);
        FrameLayout layout = findViewById(R.id.header);
        coverImage = findViewById(R.id.cover);
        Glide.with(this).load(R.drawable.ic_reward_background).into(coverImage);
        iconIds[0] = R.drawable.ic_article_book;
        iconIds[1] = R.drawable.ic_book_write;
        iconIds[2] = R.drawable.ic_eng_hand;
        iconIds[3] = R.drawable.ic_v2_article_info;
        iconIds[4] = R.drawable.ic_tact_folder;
        iconIds[5] = R.drawable.ic_invoice;
        iconIds[6] = R.drawable.ic_ellipsis;
        iconIds[7] = R.drawable.ic_working_class;
        iconIds[8] = R.drawable.ic_working_class_ring;
        iconIds[9] = R.drawable.ic_duplicate;
        wordNames.add(getResources().getString(R.string.umbrella));
        wordNames.add(getResources().getString(R.string.computer));
        wordNames.add(getResources().getString(R.string.elephant));
        wordNames.add(getResources().getString(R.string.balloon));
        wordNames.add(getResources().getString(R.string.bicycle));
        wordNames.add(getResources().getString(R.string.clock));
        wordNames.add(getResources().getString(R.string.cabbage));
        wordNames.add(getResources().getString(R.string.helicopter));
        wordNames.add(getResources().getString(R.string.highway));
        wordNames.add(getResources().getString(R.string.cup));

        emptyLayout = findViewById(R.id.info_layout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setCanScroll(true);
        // Pages are built when at least one list is non-empty; for example 3 correct and 0 wrong
        // still builds both pages, and the wrong page then shows its empty view.
        if (correctList != null && wrongList != null && (correctList.size() > 0 || wrongList.size() > 0)) {
            // The first tab shows the correct count and the second the wrong count; the boolean
            // marks which kind each tab is.
            tabLayout.addTab(correctList.size(), true);
            tabLayout.addTab(wrongList.size(), false);
            List<WordProgress> data = correctList;
            Fragment fragment = new ResultFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) data);
            bundle.putBoolean("result", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            List<WordProgress> data2 = wrongList;
            Fragment fragment2 = new ResultFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("data", (Serializable) data2);
            bundle2.putBoolean("result", false);
            fragment2.setArguments(bundle2);
            fragments.add(fragment2);
            // The fragments list must already hold both pages here, since the adapter is created
            // right after they are added.
            viewPager.setAdapter(new RewardPagerAdapter(this, getSupportFragmentManager()));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.tabLayout.addOnTabSelectedListener(new RewardTabSelectedListener(this));
            // Opens on the wrong page without animation when nothing was correct or anything was
            // wrong: 5 correct and 2 wrong lands on page 1, while 5 correct and 0 wrong stays on
            // page 0.
            if (correctList.size() == 0 || wrongList.size() > 0) {
                viewPager.setCurrentItem(1, false);
                appBar.setExpanded(true);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }


        userDao = learn.words.learn.english.simple.database.DataBaseSingleton.getInstance(this).userInfoDao();
        new Thread(new RewardDialogRunnable(this)).start();
        DianduPrefs.putBoolean(this, "FINISH_ONE_ROUND", true);

        // WordLoader reads bookId, which was taken from the intent earlier in this method, so the
        // thread must start after that assignment.
        new Thread(new WordLoader(this)).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }

    //播放 音频
    public final void playSound(int id) {
        try {
            player.reset();
            AssetFileDescriptor descriptor = getResources().openRawResourceFd(id);
            // The offset and length are needed because a raw resource's descriptor points into the
            // packaged file rather than at a standalone file.
            player.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());

            player.prepareAsync();

            player.setVolume(0.5F, 0.5F);
            player.setOnPreparedListener(new PlayOnPreparedListener());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts from 0 to 10 over 1200 ms; each animation frame calls RewardAnimatorListener with
     * this activity and the given index.
     */
    public final void animateProgress(final int i) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 10);
        valueAnimator.setDuration(1200);
        valueAnimator.addUpdateListener(new RewardAnimatorListener(this, i));
        valueAnimator.start();
    }

    /**
     * One page of results: words comes from the "data" argument and isCorrect from "result", and
     * isCorrect decides whether an empty list shows the empty view.
     */
    public static class ResultFragment extends Fragment {

        public List<WordProgress> words;
        public RecyclerView recyclerView;
        public ResultAdapter adapter;
        public boolean isCorrect;
        public TextView emptyView;
        public final ArrayList translations = new ArrayList<>();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After recreation the saved state is used, because the arguments are cleared once
            // read below; on first creation the arguments supply the values.
            Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
            words = (List<WordProgress>) args.getSerializable("data");
            // putBoolean stores a Boolean in the Bundle, so reading it back through
            // getSerializable and casting works.
            isCorrect = (Boolean) args.getSerializable("result");
            getArguments().clear();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Writes the same two keys onCreate reads, so a recreated fragment restores its list
            // and flag from here.
            outState.putSerializable("data", (Serializable) words);
            outState.putBoolean("result", isCorrect);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_reward_result, container, false);
            recyclerView = view.findViewById(R.id.recyclerview);
            emptyView = view.findViewById(R.id.empty_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ResultAdapter(getContext(), words);
            recyclerView.setAdapter(adapter);
            // Only the wrong page swaps in the empty view; an empty correct page keeps an empty
            // RecyclerView visible.
            if (words.size() == 0 && !isCorrect) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Copies the incoming list into items, so later changes to the fragment's list do not
         * change the rows shown.
         */
        public final class ResultAdapter extends RecyclerView.Adapter {
            // Back-reference read by RewardStartClickListener.
            public final ResultFragment fragment = ResultFragment.this;

            public final Context context;
            public final ArrayList<WordProgress> items = new ArrayList<>();

            public ResultAdapter(Context context, List<WordProgress> list) {
                this.context = context;
                items.addAll(list);
            }

            @Override
            public final int getItemCount() {
                return items.size();
            }

            @Override
            public final long getItemId(int i) {
                // The row position doubles as the item id.
                return (long) i;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, @SuppressLint("RecyclerView") final int i) {
                ResultHolder holder = (ResultHolder) baseViewHolder;
                String word = items.get(i).getWord();
                holder.wordView.setText(word);
                holder.wordView.setTextColor(Color.parseColor("#228EFF"));
                // icon depends on the word's progress count
                if (items.get(i).getCount() == 1) {
                    SharedSteps.loadResource(R.drawable.ic_reward_against, Glide.with(context), holder.closeView);
                } else if (items.get(i).getCount() == 2) {
                    SharedSteps.loadResource(R.drawable.ic_reward_ungrasp, Glide.with(context), holder.closeView);
                } else if (items.get(i).getCount() == 3) {
                    SharedSteps.loadResource(R.drawable.ic_reward_understand, Glide.with(context), holder.closeView);
                } else if (items.get(i).getCount() == 4) {
                    SharedSteps.loadResource(R.drawable.ic_reward_familiar, Glide.with(context), holder.closeView);
                } else if (items.get(i).getCount() >= 5) {
                    SharedSteps.loadResource(R.drawable.ic_reward_proficiency, Glide.with(context), holder.closeView);
                }

                // Each bind creates a fresh listener holding this adapter and the current holder.
                RewardStartClickListener rewardStartClickListener = new RewardStartClickListener(this, holder);
                holder.itemView.setOnClickListener(rewardStartClickListener);
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
                return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.item_reward_result2, recyclerView, false));
            }

            public final class ResultHolder extends RecyclerView.ViewHolder {

                public final TextView wordView;
                public final ImageView closeView;

                public ResultHolder(View view) {
                    super(view);
                    wordView = view.findViewById(R.id.root_word);
                    TextView tran = view.findViewById(R.id.reward_result_tran);
                    closeView = view.findViewById(R.id.reward_result_close);
                }
            }
        }
    }
}
