/*
 * Shows the vocabulary center in one of two modes, chosen by the intent's "function" extra. With 1
 * it hides the list and shows a three-tab pager; with any other value it shows a vertical list and
 * starts a background loader thread. BookAdapter binds the visibleBooks list into rows with covers
 * and click listeners. TopicFragment is a page that keeps its page index as sign and requests the
 * book list for that index and the stored language through Retrofit. It keeps only entries in the
 * Topic category in topicList and shows them in a two-column grid through TopicAdapter, retrying a
 * failed request after one second.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import network.DictApi;
import network.HttpClientFactory;
import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;
import util.DensityUtils;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单词学习中心
 */
public class VocabularyActivity extends BaseActivity {

    /**
     * Used when the intent has no "function" extra; since only the value 1 is checked, 0 and any
     * other value lead to the list mode.
     */
    public static final int DEFAULT_FUNCTION = 0;//默认进入组件单词中心界面

    /**
     * Read once in onCreate; 1 selects the tab and pager mode, and any other value selects the
     * single list.
     */
    public int function;
    public EnglishWordBookDao wordBookDao;
    public RecyclerView recyclerView;

    public TextView titleView;
    public LinearLayout headerLayout;
    public LinearLayout tabContainer;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public BookAdapter bookAdapter;

    public List<BookListBean.DataEntity> bookList = new ArrayList<>();
    public List<EnglishWordBook> wordBooks = new ArrayList<>();

    /**
     * Backing list of BookAdapter: both the item count and each bind read it by position, so
     * changes must be followed by an adapter notify call on the main thread.
     */
    public final ArrayList<BookListBean.DataEntity> visibleBooks = new ArrayList<>();
    /**
     * Filled only in tab mode, in the order level, grade, collins; one tab is created for each
     * entry.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub);//setContentView要在findViewById前面
        // A missing extra yields DEFAULT_FUNCTION, so the activity opens in list mode.
        function = getIntent().getIntExtra("function", DEFAULT_FUNCTION);
        //数据库管理对象
        wordBookDao = DataBaseSingleton.getInstance(VocabularyActivity.this).englishWordBookDao();
        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title_view);
        headerLayout = findViewById(R.id.header_layout);
        tabContainer= findViewById(R.id.tab_container);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        if (function == 1) {
            recyclerView.setVisibility(View.GONE);
            tabContainer.setVisibility(View.VISIBLE);
            // Keeps pages up to three positions away from the current one attached, so swiping
            // among the three tabs does not destroy and recreate their pages.
            viewPager.setOffscreenPageLimit(3);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.viola));
            titleView.setText(getString(R.string.textbook));
            tabTitles.add(getString(R.string.level));
            tabTitles.add(getString(R.string.grade));
            tabTitles.add(getString(R.string.collins));
            //初始化TabLayout
            for (int i = 0; i < tabTitles.size(); i++) {
                // Tab i gets title tabTitles.get(i), so tab order follows the order the titles
                // were added above.
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            }
            VocabularyPagerAdapter pagerAdapter = new VocabularyPagerAdapter(this, getSupportFragmentManager());
            // The setup call that follows links tab selection and page swipes; its false flag
            // means the tabs are not rebuilt when the adapter's data later changes.
            viewPager.setAdapter(pagerAdapter);
            //设置TabLayout与ViewPager联动
            tabLayout.setupWithViewPager(viewPager, false);
        } else {
            titleView.setText(getString(R.string.word_center));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Loading runs on a new thread so the main thread is not blocked; the runnable gets
            // this activity as its reference.
            new Thread(new VocabularyLoadRunnable(this)).start();
        }
    }

    /**
     * 单词库列表适配器
     */
    public final class BookAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final VocabularyActivity activity = VocabularyActivity.this;

        /**
         * The activity passed to the constructor, used as the context for inflating rows and for
         * Glide loads.
         */
        public final Context context;

        public BookAdapter(VocabularyActivity context) {
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return visibleBooks.size();
        }

        /**
         * Each bind sets the name, word count, label, cover, click listeners and bottom margin for
         * the book at this position.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookAdapter.BookViewHolder viewHolder = (BookAdapter.BookViewHolder) holder;
            BookListBean.DataEntity book = visibleBooks.get(position);
            String title = book.getName();
            viewHolder.nameView.setText(title);
            viewHolder.countView.setText(String.valueOf(book.getWord_num()));

            // A non-empty preview selects a cover: the three Collins ids use bundled drawables
            // instead of the preview, and other books load the preview itself. An empty preview
            // falls back to R.drawable.word. Every cover is cropped with 5 dp rounded corners
            // converted to pixels.
            if (!book.getPreview().equals("")) {

                if (TextUtils.equals(book.getBook_id(), "COLLINS5")) {
                    Glide.with(context).load(R.drawable.collins5).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))).into(viewHolder.coverView);
                } else if (TextUtils.equals(book.getBook_id(), "COLLINS4")) {
                    Glide.with(context).load(R.drawable.collins4).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))).into(viewHolder.coverView);
                } else if (TextUtils.equals(book.getBook_id(), "COLLINS3")) {
                    Glide.with(context).load(R.drawable.collins3).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))).into(viewHolder.coverView);
                } else {
                    Glide.with(context).load(book.getPreview()).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))).into(viewHolder.coverView);
                }

            } else {
                Glide.with(context).load(R.drawable.word).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))).into(viewHolder.coverView);
            }

            // Listeners are set again on every bind because holders are recycled, and each click
            // must act on the book now shown in that row.
            viewHolder.actionButton.setOnClickListener(new PlanSettingClickListener(this, book));
            viewHolder.itemView.setOnClickListener(new VocabularyBookOpenClickListener(this, book));
            String bookTag = VocabularyActivity.this.getString(R.string.words);
            viewHolder.labelView.setText(bookTag);

            //COLLINS3 的条目底部留出间距
            if (book.getBook_id().equals("COLLINS3")) {
                // The cast relies on the row sitting in a RecyclerView, whose LayoutParams extend
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dpToPx(25.0F, VocabularyActivity.this);
                viewHolder.itemView.setLayoutParams(layoutParams);
            } else {
                // Resetting the margin to 0 matters because a recycled view may still carry the 25
                // dp margin from an earlier COLLINS3 row.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dpToPx(0.0F, VocabularyActivity.this);
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Passing parent with attachToRoot false applies the layout params from the row XML, while
         * RecyclerView attaches the row itself.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.activity_sub_list_item, parent, false);
            return new BookAdapter.BookViewHolder(contentView);
        }

        /**
         * Caches the five row views once per holder so binds avoid repeated findViewById calls.
         */
        public final class BookViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;
            public final TextView countView;
            public final TextView actionButton;
            public final ImageView coverView;
            public final TextView labelView;

            public BookViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.title);
                countView = itemView.findViewById(R.id.word_count);
                actionButton = itemView.findViewById(R.id.action_button);
                coverView = itemView.findViewById(R.id.cover_image);
                labelView = itemView.findViewById(R.id.label);
            }
        }
    }

    /**
     * A page showing the topic books for one page index. The index is sent to the server as sign,
     * and the list is loaded again each time the view is created.
     */
    public static class TopicFragment extends Fragment {

        public static final int DEFAULT_SIGN = 0;
        private static final String ARG_POSITION = "sign";//定义常量，用来保存Fragment的状态

        /**
         * Page index taken from the arguments or from the saved state; it is the third argument of
         * the getBookList request.
         */
        public int sign;
        public RecyclerView recyclerView;
        /**
         * Raw data list from the latest successful response; topicList below holds only the
         * filtered entries the adapter reads.
         */
        public List<BookListBean.DataEntity> topics;
        public final ArrayList<BookListBean.DataEntity> topicList = new ArrayList<>();
        /**
         * Display name of the language stored under the "LANGUAGE" preference key; loadTopics maps
         * it to a language code when it sends the request.
         */
        public String language;

        /**
         * Stores the position in the arguments bundle, because the framework recreates fragments
         * through the no-arg constructor and restores only their arguments and saved state.
         */
        public static TopicFragment newInstance(int position) {
            TopicFragment fragment = new TopicFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);//拿到当前页面的position
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Saving sign here is what restores the index after recreation, since onCreate clears the
         * arguments.
         */
        @Override
        public final void onSaveInstanceState(Bundle outState) {
            outState.putInt(ARG_POSITION, sign);//存储当前Fragment的状态
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            sign = arguments.getInt(ARG_POSITION);
            // After clearing, a recreated fragment finds nothing in its arguments (getInt returns
            // 0), so the savedInstanceState value read next is what keeps the page index.
            arguments.clear();
            if (savedInstanceState != null) {
                sign = savedInstanceState.getInt(ARG_POSITION);
            }
            language = DianduPrefs.getString(getContext(), "LANGUAGE");
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.fragment_study_level, container, false);
            recyclerView = contentView.findViewById(R.id.recycler_view);
            Context context = getContext();
            // Two spans per row; with TopicSpanSizeLookup, items 0, 3, 6 fill a row and the rest
            // pair up, e.g. 5 topics give rows [0], [1,2], [3], [4].
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

            //通过设置SpanSizeLookup可以得到一个非线性的布局(位置为3的倍数的item占两列)
            recyclerView.addItemDecoration(new SpacingItemDecoration(20, 0, 0, context));
            gridLayoutManager.setSpanSizeLookup(new TopicSpanSizeLookup());
            recyclerView.setLayoutManager(gridLayoutManager);
            // The request is asynchronous, so the grid has no adapter and stays empty until a
            // response arrives.
            loadTopics();
            return contentView;
        }

        /**
         * Maps the language, builds a Retrofit client, queues the book-list request for sign, and
         * on success fills topicList and installs a new TopicAdapter.
         */
        public final void loadTopics() {
            // Maps the stored display name to a language code; any unlisted name falls back to
            // "en". A local copy holds the code, so the field keeps the stored name.
            String language = this.language;
            switch (language) {
                case "中文":
                    language = "zh-CN";
                    break;
                case "português":
                    language = "pt";
                    break;
                case "русский":
                    language = "ru";
                    break;
                case "日本語":
                    language = "ja";
                    break;
                case "한국어":
                    language = "ko";
                    break;
                case "français":
                    language = "fr";
                    break;
                case "español":
                    language = "es";
                    break;
                case "Deutsch":
                    language = "de";
                    break;
                case "العربية":
                    language = "ar";
                    break;
                case "বাংলা":
                    language = "bn";
                    break;
                case "हिन्दी":
                    language = "hi";
                    break;
                default:
                    language = "en";
                    break;
            }
            // Gson parses the response body into BookListBean, and the HTTP client comes from
            // HttpClientFactory for the current context.
            Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/wordapp/").client(HttpClientFactory.create(getContext())).addConverterFactory(gsonConverterFactory).build();
            DictApi dictApi = retrofit.create(DictApi.class);
            //国际化主题，加载主题单词列表
            Call<BookListBean> dictServiceBackCall = dictApi.getBookList("v1/engword-book-topic", language, sign);
            // enqueue returns at once; on Android, Retrofit runs these callbacks on the main
            // thread, which allows them to touch recyclerView.
            dictServiceBackCall.enqueue(new Callback<BookListBean>() {
                @Override
                public void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
                    // A null body, as Retrofit gives for a non-success HTTP status, ends the
                    // handler with no adapter set and no retry, unlike onFailure.
                    if (response.body() == null) {
                        return;
                    }
                    topics = response.body().getData();

                    // Keeps an entry only if its book id is non-empty and its category is exactly
                    // "Topic"; for example, ids [A Topic, "" Topic, B Word] keep only A. Calling
                    // equals on the "Topic" literal makes a null category count as not matching.
                    for (int j = 0; j < topics.size(); j++) {
                        if (!topics.get(j).getBook_id().equals("") && "Topic".equals(topics.get(j).getCategory_code())) {
                            topicList.add(topics.get(j));
                        }
                    }

                    //为RecyclerView添加适配器，同时适配器内置了item的响应事件
                    TopicFragment.TopicAdapter topicAdapter = new TopicFragment.TopicAdapter(getContext());
                    // The adapter is created only after topicList is filled, so its first layout
                    // already sees the whole filtered list.
                    recyclerView.setAdapter(topicAdapter);
                }

                @Override
                public void onFailure(Call<BookListBean> call, Throwable throwable) {
                    // A failed request is retried a second later by calling loadTopics again, which
                    // re-evaluates language from its current value, while the page is still added.
                    recyclerView.postDelayed(() -> {
                        // isAdded stops retries once the fragment has left its activity, since
                        // loadTopics calls getContext.
                        if (isAdded()) loadTopics();
                    }, 1000);
                }
            });
        }

        /**
         * RecyclerView主题单词列表适配器
         */
        public final class TopicAdapter extends RecyclerView.Adapter {
            /**
             * Context given at creation, used for inflating cards and for Glide loads.
             */
            public final Context context;

            public TopicAdapter(Context context) {
                this.context = context;
            }

            @Override
            public final int getItemCount() {
                return topicList.size();
            }

            /**
             * Each bind sets the card title, picks the icon from the book id, and attaches a click
             * listener for the book now shown.
             */
            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TopicFragment.TopicAdapter.TopicViewHolder topicViewHolder = (TopicFragment.TopicAdapter.TopicViewHolder) holder;
                BookListBean.DataEntity book = topicList.get(position);
                // Name on the first line and word count in parentheses on the second, e.g. "Food"
                // with 120 words shows "Food\n(120)".
                String title = book.getName() + "\n(" + book.getWord_num() + ")";
                topicViewHolder.titleView.setText(title);

                // Known topic ids map to bundled icons; any other id loads the entry's preview
                // through Glide.
                switch (book.getBook_id()) {
                    case "FOOD_DRINKS":
                        Glide.with(context).load(R.drawable.food).into(topicViewHolder.iconView);
                        break;
                    case "SPORTS_FITNESS":
                        Glide.with(context).load(R.drawable.sport).into(topicViewHolder.iconView);
                        break;
                    case "FOUNDATION":
                        Glide.with(context).load(R.drawable.foun).into(topicViewHolder.iconView);
                        break;
                    case "FASHION_CLOTHING":
                        Glide.with(context).load(R.drawable.cloth).into(topicViewHolder.iconView);
                        break;
                    case "BUSINESS_TECH":
                        Glide.with(context).load(R.drawable.bc).into(topicViewHolder.iconView);
                        break;
                    case "HOME_GARDEN":
                        Glide.with(context).load(R.drawable.home).into(topicViewHolder.iconView);
                        break;
                    case "PEOPLE_HEALTH":
                        Glide.with(context).load(R.drawable.people).into(topicViewHolder.iconView);
                        break;
                    case "NATURE_ANIMALS":
                        Glide.with(context).load(R.drawable.nature).into(topicViewHolder.iconView);
                        break;
                    case "SOCIETY_POLITICS":
                        Glide.with(context).load(R.drawable.society).into(topicViewHolder.iconView);
                        break;
                    case "TRAVEL_VEHICLES":
                        Glide.with(context).load(R.drawable.travel1).into(topicViewHolder.iconView);
                        break;
                    case "CITY_SHOPS":
                        Glide.with(context).load(R.drawable.city).into(topicViewHolder.iconView);
                        break;
                    case "FUN_RECREATION":
                        Glide.with(context).load(R.drawable.fun).into(topicViewHolder.iconView);
                        break;
                    case "TRAVEL_TALK":
                        Glide.with(context).load(R.drawable.travel).into(topicViewHolder.iconView);
                        break;
                    case "SCIENCE_WISDOM":
                        Glide.with(context).load(R.drawable.science).into(topicViewHolder.iconView);
                        break;
                    default:
                        Glide.with(context).load(book.getPreview()).into(topicViewHolder.iconView);
                        break;
                }
                //item的响应事件由适配器内部绑定
                topicViewHolder.itemView.setOnClickListener(new VocabularyListOpenListener(this, book));
            }

            /**
             * Inflates fragment_list_item with attachToRoot false, so RecyclerView adds the card
             * itself.
             */
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View contentView = inflater.inflate(R.layout.fragment_list_item, parent, false);
                return new TopicFragment.TopicAdapter.TopicViewHolder(contentView);
            }

            /**
             * Caches the card title and icon views so binds don't look them up again.
             */
            public final class TopicViewHolder extends RecyclerView.ViewHolder {
                public final TextView titleView;
                public final ImageView iconView;

                public TopicViewHolder(View itemView) {
                    super(itemView);
                    titleView = itemView.findViewById(R.id.card_title);
                    iconView = itemView.findViewById(R.id.icon);
                }
            }
        }
    }
}
