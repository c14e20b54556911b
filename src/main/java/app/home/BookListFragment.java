/*
 * Shows the home book browser: a tab bar over a pager whose first page lists word books and whose
 * other three pages are topic pages. onCreateView starts a background count of local books,
 * requests the book list from the server in the user's chosen language, and adds the tabs. The
 * pager itself is only built when BookListCallback handles the response. List rows come from the
 * static bookList, which BookListCallback and BookCountUpdater also change, and tapping a row or
 * its action button opens the matching screen.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import network.DictApi;
import network.HttpClientFactory;

import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CustomerBookActivity;
import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.activity.VocabularyListActivity;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.view.BookTabLayout;

import util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BookListFragment extends Fragment {
    public LocalWordBookDao localWordBookDao;
    /**
     * Local word books read by BookCountUpdater on a background thread; stays null until that read
     * finishes.
     */
    public List<LocalWordBook> localBooks;
    public BookTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Titles for the pager tabs, filled in onCreateView; the pager adapter uses its size as the
     * page count.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    static final String COLLINS5 = "COLLINS5";
    static final String COLLINS4 = "COLLINS4";
    static final String COLLINS3 = "COLLINS3";
    static final String CONSTOMERBOOK = "CUSTOMER_BOOK";
    public List<BookListBean.DataEntity> bookEntities = new ArrayList<>();
    /**
     * Static, so it is shared with BookListCallback, which rebuilds it, and with BookCountUpdater,
     * which updates the count at index 1. The adapter reads it directly for every row.
     */
    public static final ArrayList<BookListBean.DataEntity> bookList = new ArrayList<>();
    /**
     * Pages of the pager in tab order. It stays empty until the first book-list response, which is
     * how BookListCallback tells a first build from a refresh.
     */
    public final ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * Kept so that onCreate can look up the pages saved under their index keys.
     */
    public Bundle savedState;

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Each non-null page for which isAdded() holds is stored under its index as key ("0", "1", …),
        // together with the page count. onCreate reads the same keys back.
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = 0; i < pageFragments.size(); i++) {
            if (pageFragments.get(i) != null && pageFragments.get(i).isAdded()) {
                fragmentManager.putFragment(outState, "" + i, pageFragments.get(i));
            }
        }
        // The full page count is stored even when some pages were skipped, so onCreate walks every
        // index and checks each lookup for null.
        outState.putInt("FRAGMENTCOUNT", pageFragments.size());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Pages stored by onSaveInstanceState are looked up by their index keys and removed from
        // the child manager. pageFragments starts empty, and BookListCallback creates new page
        // instances for the pager.
        if (savedInstanceState != null) {
            int fragmentCount = savedInstanceState.getInt("FRAGMENTCOUNT");

            for (int i = 0; i < fragmentCount; i++) {
                if (getChildFragmentManager().getFragment(savedState, i + "") != null) {
                    androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(getChildFragmentManager().getFragment(savedState, i + ""));
                    transaction.commit();
                }
            }
        }

        // The DAO is set here, before onCreateView starts BookCountUpdater, which reads it.
        localWordBookDao = DataBaseSingleton.getInstance(getContext()).localWordBookDao();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, container, false);

        // Loads local word books on a background thread and patches the library entry's word
        // count.
        new Thread(new BookCountUpdater(this)).start();

        // Maps the saved language name to the code sent with the book-list request; for example, a
        // stored "Deutsch" becomes "de". Any value not listed keeps "en".
        String langCode = "en";
        String language = DianduPrefs.getString(getContext(), "LANGUAGE");
        switch (language) {
            case "العربية":
                langCode = "ar";
                break;
            case "বাংলা":
                langCode = "bn";
                break;
            case "日本語":
                langCode = "ja";
                break;
            case "한국어":
                langCode = "ko";
                break;
            case "हिन्दी":
                langCode = "hi";
                break;
            case "português":
                langCode = "pt";
                break;
            case "русский":
                langCode = "ru";
                break;
            case "Deutsch":
                langCode = "de";
                break;
            case "中文":
                langCode = "zh-CN";
                break;
            case "français":
                langCode = "fr";
                break;
            case "español":
                langCode = "es";
                break;
            default:
                break;
        }

        // The service is created through SharedCalls.createService from a builder with the app's
        // HTTP client and Gson conversion. The request is queued asynchronously, so the tabs below
        // are set up before BookListCallback runs.
        DictApi wordService = androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                .baseUrl("https://res.wordbooks.example/wordapp/")
                .client(HttpClientFactory.createClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create()), DictApi.class);
        Call<BookListBean> openBookList = wordService.getBookList("v1/engword-book", langCode);

        openBookList.enqueue(new BookListCallback(this));

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every page's view alive while the user moves between
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        // This tab order must match the page order BookListCallback creates: list first, then
        // topics 1 to 3.
        tabTitles.add(getResources().getString(R.string.list));
        tabTitles.add("Topic 1");
        tabTitles.add("Topic 2");
        tabTitles.add("Topic 3");
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabTitles.get(i));
        }

        return view;
    }

    /**
     * First pager page: a vertical list over the static bookList. It keeps its own copy of saved
     * word books (bookItems), which is used to count existing copies of a book when its action
     * button is tapped.
     */
    public static class BookGridFragment extends Fragment {
        public RecyclerView recyclerView;
        public BookAdapter adapter;
        public EnglishWordBookDao englishWordBookDao;
        public List<EnglishWordBook> bookItems = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            englishWordBookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
            // Loaded off the main thread. Until the load finishes, bookItems is the empty list it
            // started as, so an early tap counts zero copies.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bookItems = englishWordBookDao.getAllData();
                }
            }).start();
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_book, container, false);

            recyclerView = view.findViewById(R.id.book_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // adapter is assigned only here, so it is null until the view exists; BookCountUpdater
            // checks for that before notifying.
            adapter = new BookAdapter(getContext());
            recyclerView.addItemDecoration(new SpacingItemDecoration(16, 12, 18, getContext()));
            recyclerView.setAdapter(adapter);

            return view;
        }

        /**
         * Adapts the static bookList without copying it. Each position reads the list directly, so
         * the adapter must be notified after BookListCallback or BookCountUpdater changes the
         * list.
         */
        public final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            public final Context context;

            public BookAdapter(Context context) {
                this.context = context;
            }

            @Override
            public final int getItemViewType(int i) {
                // 自定义词书入口返回 1
                if (bookList.get(i).getBook_id() != null && bookList.get(i).getBook_id().equals(CONSTOMERBOOK)) {
                    return 1;
                } else {
                    // All other entries, the library entry included, use type 0 and the regular
                    // book row.
                    return 0;
                }
            }

            @NonNull
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // viewType comes from getItemViewType: 1 inflates the custom-book row, and any
                // other value inflates the regular book row.
                if (viewType == 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_custom_book, parent, false);
                    return new CustomerBookViewHolder(view);
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_book, parent, false);
                    return new BookViewHolder(view);
                }
            }

            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BookListBean.DataEntity book = bookList.get(position);
                if (holder instanceof BookViewHolder) {
                    BookViewHolder bookViewHolder = (BookViewHolder) holder;

                    bookViewHolder.titleView.setText(book.getName());
                    bookViewHolder.countView.setText(String.valueOf(book.getWord_num()));
                    // An empty preview selects the default cover, as for the library entry built
                    // by BookListCallback. Otherwise the three COLLINS ids use bundled covers and
                    // every other book loads its preview URL. Each cover gets 5 dp rounded
                    // corners.
                    if (book.getPreview().equals("")) {
                        Glide.with(context)
                                .load(R.drawable.collins_default)
                                .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                .into(bookViewHolder.coverImage);
                    } else {
                        if (TextUtils.equals(book.getBook_id(), COLLINS5)) {
                            Glide.with(context)
                                    .load(R.drawable.collins5_default)
                                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                    .into(bookViewHolder.coverImage);
                        } else if (TextUtils.equals(book.getBook_id(), COLLINS4)) {
                            Glide.with(context)
                                    .load(R.drawable.collins4_default)
                                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                    .into(bookViewHolder.coverImage);
                        } else if (TextUtils.equals(book.getBook_id(), COLLINS3)) {
                            Glide.with(context)
                                    .load(R.drawable.collins3_default)
                                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                    .into(bookViewHolder.coverImage);
                        } else {
                            Glide.with(context)
                                    .load(book.getPreview())
                                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                    .into(bookViewHolder.coverImage);
                        }
                    }
                    View.OnClickListener onStarClickListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Counts saved books whose id contains this book's id, to pick the id
                            // for the next copy. With no match, the plain id and name are sent.
                            // With saved "COLLINS5" and "COLLINS5_VB1", num is 2, so
                            // "COLLINS5_VB2" is sent and the name gets the same suffix.
                            int num = 0;
                            for (int i = 0; i < gridFragment().bookItems.size(); i++) {
                                if (gridFragment().bookItems.get(i).getBook_id().contains(book.getBook_id())) num++;
                            }

                            Intent intent = new Intent(gridFragment().getContext(), WordPlanSettingActivity.class);
                            if (num == 0) {
                                intent.putExtra("book_id", book.getBook_id());
                                intent.putExtra("name", book.getName());
                            } else {
                                intent.putExtra("book_id", book.getBook_id() + "_VB" + num);
                                intent.putExtra("name", book.getName() + "_VB" + num);
                            }
                            intent.putExtra("pic", book.getPreview());
                            // The plan screen gets a default of 10 words a day plus the book's
                            // word count, cover, oss and version values.
                            intent.putExtra("wordDayMission", 10);
                            intent.putExtra("count", book.getWord_num());
                            intent.putExtra("function", 2);
                            intent.putExtra("oss", book.getOss());
                            intent.putExtra("version", book.getVersion());
                            gridFragment().startActivity(intent);
                        }
                    };
                    bookViewHolder.actionButton.setOnClickListener(onStarClickListener);

                    View.OnClickListener onEntryClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The library entry opens MyLibraryActivity; any other book opens its
                            // word list with its id and word count.
                            if (book.getBook_id().equals("MY_BOOK")) {
                                Context context = gridFragment().getContext();
                                int sortMode = MyLibraryActivity.SORT_DEFAULT;
                                context.startActivity(new Intent(context, MyLibraryActivity.class));
                            } else {
                                Context context = gridFragment().getContext();
                                String book_id = book.getBook_id();
                                int word_num = book.getWord_num();
                                VocabularyListActivity.launch(word_num, context, book_id);
                            }
                        }
                    };
                    bookViewHolder.itemView.setOnClickListener(onEntryClickListener);

                    String action_label = gridFragment().getString(R.string.word_list);
                    bookViewHolder.actionLabel.setText(action_label);

                    // Only the COLLINS3 row gets a 25 dp bottom margin. Every other row resets the
                    // margin to 0, because holders are recycled and could still carry the margin
                    // from an earlier COLLINS3 bind.
                    if (book.getBook_id().equals(COLLINS3)) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) bookViewHolder.itemView.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtils.dpToPx(25, gridFragment().getContext());
                        bookViewHolder.itemView.setLayoutParams(layoutParams);
                    } else {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) bookViewHolder.itemView.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtils.dpToPx(0, gridFragment().getContext());
                        bookViewHolder.itemView.setLayoutParams(layoutParams);
                    }
                } else if (holder instanceof CustomerBookViewHolder) {
                    CustomerBookViewHolder customerBookViewHolder = (CustomerBookViewHolder) holder;
                    customerBookViewHolder.titleView.setText(book.getName());
                    // The custom-book row shows a fixed prompt instead of a word count, and
                    // tapping it opens CustomerBookActivity.
                    customerBookViewHolder.countView.setText(gridFragment().getString(R.string.create_own_book));
                    View.OnClickListener onEntryClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = gridFragment().getContext();
                            Intent intent = new Intent(context, CustomerBookActivity.class);
                            gridFragment().startActivity(intent);
                        }
                    };
                    customerBookViewHolder.itemView.setOnClickListener(onEntryClickListener);
                }


            }

            @Override
            public int getItemCount() {
                return bookList.size();
            }

            /**
             * Looks up the row views once so that binding reuses them. actionButton, the view with
             * id status, takes the plan click, and actionLabel shows the word-list text.
             */
            public final class BookViewHolder extends RecyclerView.ViewHolder {
                public final TextView titleView;
                public final TextView countView;
                public final TextView actionButton;
                public final ImageView coverImage;
                public final TextView actionLabel;

                public BookViewHolder(View itemView) {
                    super(itemView);
                    titleView = itemView.findViewById(R.id.title);
                    countView = itemView.findViewById(R.id.count);
                    actionButton = itemView.findViewById(R.id.status);
                    coverImage = itemView.findViewById(R.id.word_icon);
                    actionLabel = itemView.findViewById(R.id.action_label);
                }
            }

            public final class CustomerBookViewHolder extends RecyclerView.ViewHolder {
                public final TextView titleView;
                public final TextView countView;
                public final ImageView coverImage;

                public CustomerBookViewHolder(View itemView) {
                    super(itemView);
                    titleView = itemView.findViewById(R.id.title);
                    countView = itemView.findViewById(R.id.count);
                    coverImage = itemView.findViewById(R.id.add_icon);
                }
            }

            /**
             * Gives the anonymous click listeners the enclosing grid fragment, whose context and
             * startActivity they use when a click happens.
             */
            final BookGridFragment gridFragment() {
                return BookGridFragment.this;
            }

        }
    }
}
