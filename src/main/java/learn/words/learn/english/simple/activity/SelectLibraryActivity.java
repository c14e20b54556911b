/*
 * Shows word-book libraries for the user to pick from. The activity builds a Retrofit DictApi
 * service and enqueues a request for categories, handing the asynchronous reply to
 * CategoryResponseCallback. It then stores the tab strip and view pager in fields. Each page is a
 * LibraryListFragment that reads its category id from its arguments, opens the two word-book DAOs
 * and starts LibraryLoadTask on a background thread when its view is built. Three filter bars open
 * ChoiceDialog pickers. Each pick stores an index and calls applyFilters, which rebuilds the
 * shared filtered list from allLibraries and refreshes LibraryAdapter.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ChoiceDialog;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.CategoryBean;
import learn.words.learn.english.simple.bean.LibraryBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBookDao;

import network.DictApi;
import network.HttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.DensityUtils;

public class SelectLibraryActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Category list held by the activity; it starts empty and nothing in onCreate adds to it.
     */
    public List<CategoryBean.DataEntity> categories = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_library);
        // Builds the Retrofit client with a Gson converter and the shared HTTP client factory,
        // then passes the builder and the DictApi interface to SharedCalls.createService to get
        // the service used for the category request.
        DictApi dictService = androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                .baseUrl("https://words.example/wordapp/")
                .client(HttpClientFactory.create(this))
                .addConverterFactory(GsonConverterFactory.create()), DictApi.class);
        //提交
        dictService.getCategories(
                "v1/engword-book-cn/category-cn"
        ).enqueue(new CategoryResponseCallback(this));
        //头


        TextView textView = findViewById(R.id.action_bar_title);
        // The category request above is only enqueued, so its callback runs later on the main
        // thread. The views below are looked up in the same onCreate pass, before any reply can be
        // handled. The title reuses the shared string with its "3." prefix removed.
        textView.setText(getResources().getString(R.string.title_select_source).replace("3.",""));
        // 获取到自定义的标签栏布局
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one attached, so neighbouring
        // fragments keep their views and filter state while the user swipes.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * One page of the library picker for a single category. It owns two three-column grids and
     * three filter selections, each held as an index into gradeOptions, volumeOptions or
     * publisherOptions. It also holds the full and filtered library lists that applyFilters works
     * on.
     */
    public static class LibraryListFragment extends Fragment implements View.OnClickListener {
        public int categoryId;
        public RecyclerView libraryRecycler;
        public LibraryAdapter libraryAdapter;
        public RecyclerView secondRecycler;
        public LibraryAdapter secondAdapter;
        public LinearLayout topBar;
        public LinearLayout bottomBar;
        public TextView gradeText;
        public ChoiceDialog filterDialog;
        /**
         * Index into gradeOptions; 0 disables the grade test in applyFilters.
         */
        public int gradeIndex;
        public TextView volumeText;
        /**
         * Index into volumeOptions; 0 disables the volume test in applyFilters.
         */
        public int volumeIndex;
        public TextView publisherText;
        /**
         * Index into publisherOptions; 0 disables the publisher test in applyFilters.
         */
        public int publisherIndex;
        public ImageView gradeArrow;
        public ImageView volumeArrow;
        public ImageView publisherArrow;
        public List<EnglishWordBook> englishWordBooks;
        public LocalWordBookDao localWordBookDao;
        public EnglishWordBookDao englishWordBookDao;
        /**
         * The same list object is refilled by every applyFilters call and handed to
         * libraryAdapter, so the adapter shows whatever this list holds after the last
         * notifyDataSetChanged.
         */
        public final ArrayList filteredLibraries = new ArrayList<>();
        public final ArrayList gradeOptions = new ArrayList<>();
        public final ArrayList volumeOptions = new ArrayList<>();
        public final ArrayList publisherOptions = new ArrayList<>();
        /**
         * Unfiltered source for applyFilters; while it is null, filtering returns without touching
         * the grid.
         */
        public List<LibraryBean.DataEntity> allLibraries;
        public final ArrayList placeholderList = new ArrayList();
        public FilterListener filterListener;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // The fragment must be created with an arguments Bundle, because getArguments() is
            // dereferenced directly; a Bundle without the "category" key yields 0.
            categoryId = getArguments().getInt("category");
            // Both DAOs come from the same database singleton.
            localWordBookDao = DataBaseSingleton.getInstance(getContext()).localWordBookDao();
            englishWordBookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
        }

        @Override
        public final View onCreateView(
                LayoutInflater layoutInflater,
                ViewGroup viewGroup,
                Bundle extras
        ) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view itself.
            View view = inflater.inflate(R.layout.library_fragment1_layout, viewGroup, false);
            bottomBar = view.findViewById(R.id.bar_bottom);
            RelativeLayout gradeBar = view.findViewById(R.id.rl_grade);
            gradeBar.setOnClickListener(this);
            RelativeLayout volumeBar = view.findViewById(R.id.rl_volume);
            volumeBar.setOnClickListener(this);
            RelativeLayout publisherBar = view.findViewById(R.id.rl_publisher);
            publisherBar.setOnClickListener(this);
            gradeText = (TextView) view.findViewById(R.id.tv_grade);
            gradeArrow = (ImageView) view.findViewById(R.id.iv_grade);
            volumeText = (TextView) view.findViewById(R.id.tv_volume);
            volumeArrow = (ImageView) view.findViewById(R.id.iv_volume);
            publisherText = (TextView) view.findViewById(R.id.tv_publisher);
            publisherArrow = (ImageView) view.findViewById(R.id.iv_publisher);
            topBar = view.findViewById(R.id.bar_top);
            libraryRecycler = (RecyclerView) view.findViewById(R.id.list_left);
            getContext();
            // Both lists use a vertical three-column grid; GridLayoutManager extends
            // LinearLayoutManager, so the declared type accepts it.
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            libraryRecycler.setLayoutManager(layoutManager);

            secondRecycler = (RecyclerView) view.findViewById(R.id.list_right);
            getContext();
            LinearLayoutManager rightLayoutManager = new GridLayoutManager(getContext(), 3);
            rightLayoutManager.setOrientation(RecyclerView.VERTICAL);
            secondRecycler.setLayoutManager(rightLayoutManager);
            // These option lists are final fields that survive when only the view is rebuilt. They
            // are emptied first; otherwise the entries added below would be appended again and
            // appear twice in the dialogs.
            volumeOptions.clear();
            placeholderList.clear();
            gradeOptions.clear();
            filteredLibraries.clear();
            publisherOptions.clear();
            // LibraryLoadTask gets the fragment and runs on a plain thread started before the
            // option lists are refilled, so it runs concurrently with the rest of this method.
            Thread thread = new Thread(new LibraryLoadTask(this));
            thread.start();//线程运行
            // Every rebuilt view starts with all three filters at index 0, the unfiltered choice.
            this.publisherIndex = 0;
            this.volumeIndex = 0;
            this.gradeIndex = 0;

            // Index 0 is the combined-volume entry, which applyFilters treats as no filter;
            // indexes 1 and 2 are compared with each item's volume text.
            volumeOptions.add("上册下册");
            volumeOptions.add("上册");
            volumeOptions.add("下册");

            // Index 0 is the all-grades entry; every later label must equal an item's grade text
            // exactly for that item to pass.
            gradeOptions.add("全部年级");
            gradeOptions.add("一年级");
            gradeOptions.add("二年级");
            gradeOptions.add("三年级");
            gradeOptions.add("四年级");
            gradeOptions.add("五年级");
            gradeOptions.add("六年级");

            // Only the catch-all entry is added here, so the publisher dialog offers a single
            // choice unless more entries are appended to publisherOptions.
            publisherOptions.add("全部");

            return view;


        }


        @Override
        public final void onClick(View v) {
            // Dispatches on the tapped bar's id. The three branches differ only in the option
            // list, stored index, label, arrow and dialog title; any other id does nothing.
            int id = v.getId();
            if (id != R.id.rl_publisher) {
                if (id != R.id.rl_volume) {
                    if (id == R.id.rl_grade) {
                        // The arrow flips up while the dialog is open and back down in onDismiss,
                        // whether or not a choice was made.
                        Glide.with(getContext()).load(R.drawable.icon_arrow_up).into(gradeArrow);
                        // The dialog opens with the current gradeIndex preselected and replaces
                        // any earlier filterDialog reference.
                        filterDialog = new ChoiceDialog(getContext(), gradeOptions, gradeIndex, "年级");
                        filterDialog.listener = new ChoiceDialog.SelectionListener() {
                            @Override
                            public final void onSelected(int gradeIndex) {
                                // Stores the picked index, shows its label, then reruns
                                // applyFilters so the grid reflects the new choice at once.
                                int index = gradeIndex;
                                LibraryListFragment.this.gradeIndex = index;
                                gradeText.setText((CharSequence) gradeOptions.get(index));
                                applyFilters(LibraryListFragment.this);
                            }
                        };
                        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {
                                Glide.with(getContext()).load(R.drawable.icon_arrow_down).into(gradeArrow);
                            }
                        });
                        filterDialog.show();
                    }
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_arrow_up).into(volumeArrow);
                    filterDialog = new ChoiceDialog(getContext(), volumeOptions, volumeIndex, "上下册");
                    filterDialog.listener = new ChoiceDialog.SelectionListener() {
                        @Override
                        public final void onSelected(int volumeIndex) {
                            int index = volumeIndex;
                            LibraryListFragment.this.volumeIndex = index;
                            volumeText.setText((CharSequence) volumeOptions.get(index));
                            applyFilters(LibraryListFragment.this);
                        }
                    };
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            Glide.with(getContext()).load(R.drawable.icon_arrow_down).into(volumeArrow);
                        }
                    });
                    filterDialog.show();
                }
            } else {
                Glide.with(getContext()).load(R.drawable.icon_arrow_up).into(publisherArrow);
                filterDialog = new ChoiceDialog(getContext(), publisherOptions, publisherIndex, "出版社");
                filterDialog.listener = new ChoiceDialog.SelectionListener() {
                    @Override
                    public final void onSelected(int publisherIndex) {
                        int index = publisherIndex;
                        LibraryListFragment.this.publisherIndex = index;
                        publisherText.setText((CharSequence) publisherOptions.get(index));
                        applyFilters(LibraryListFragment.this);
                    }
                };
                filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        Glide.with(getContext()).load(R.drawable.icon_arrow_down).into(publisherArrow);
                    }
                });
                filterDialog.show();
            }
        }


        /**
         * Static helper that takes the fragment explicitly. It returns unchanged until both
         * allLibraries and libraryAdapter exist. It then keeps each item, in source order, whose
         * grade matches the selected label or gradeIndex is 0, whose grade is not empty, whose
         * volume matches or volumeIndex is 0, and whose publisher matches or publisherIndex is 0.
         * Example: gradeIndex 2 with the other two at 0 keeps only items whose grade equals
         * gradeOptions.get(2), whatever their volume or publisher.
         */
        public static void applyFilters(LibraryListFragment $this) {
            if ($this.allLibraries == null || $this.libraryAdapter == null) {
                return;
            }
            ArrayList newData = $this.filteredLibraries;
            newData.clear();
            int index = 0;
            //从总数据中筛选出新的数据,然后刷新.

            while (index < $this.allLibraries.size()) {
                if ($this.allLibraries.get(index).getGrade().equals($this.gradeOptions.get($this.gradeIndex)) || $this.gradeIndex == 0) {
                    LibraryBean.DataEntity dataEntity = $this.allLibraries.get(index);
                    // Items with an empty grade are dropped even when every filter is at index 0.
                    if (!dataEntity.getGrade().equals("")) {
                        LibraryBean.DataEntity dataEntity1 = $this.allLibraries.get(index);
                        if ($this.volumeIndex == 0 || dataEntity1.getVolume().equals($this.volumeOptions.get($this.volumeIndex))) {
                            // 筛选：年级不同的,只显示当前年级的,
                            // 版本,只显示当前版本的
                            // 出版社,只显示当前出版社的.
                            LibraryBean.DataEntity dataEntity3 = $this.allLibraries.get(index);
                            if (dataEntity3.getPublisher().equals($this.publisherOptions.get($this.publisherIndex)) || $this.publisherIndex == 0) {
                                newData.add($this.allLibraries.get(index));
                            }
                        }
                    }
                }
                ++index;
            }
            LibraryListFragment.LibraryAdapter libraryRecyclerviewAdapter = $this.libraryAdapter;
            // The adapter is pointed at filteredLibraries itself rather than a copy, and every
            // cell is redrawn.
            libraryRecyclerviewAdapter.libraryItems = newData;
            libraryRecyclerviewAdapter.notifyDataSetChanged();
        }

        /**
         * Binds LibraryBean entries into grid cells, filling in the name, the publisher, a rounded
         * cover and a click listener for each cell.
         */
        public final class LibraryAdapter extends RecyclerView.Adapter {
            // Back-reference read by AddBookClickListener.
            public final LibraryListFragment outer = LibraryListFragment.this;
            public List<LibraryBean.DataEntity> libraryItems;

            /**
             * The adapter keeps the passed list object itself as libraryItems.
             */
            public LibraryAdapter(ArrayList libraries) {
                this.libraryItems = new ArrayList<>();
                this.libraryItems = libraries;
            }


            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                LibraryListFragment.LibraryAdapter.LibraryViewHolder viewHolder = (LibraryListFragment.LibraryAdapter.LibraryViewHolder) holder;
                LibraryBean.DataEntity item = libraryItems.get(position);
                String name = item.getName();
                viewHolder.nameText.setText(name);

                String value = item.getPublisher();
                viewHolder.publisherText.setText(value);
                // Entries whose book id is "MY_BOOK" get the bundled icon_mine cover, and all
                // others load their preview URL. Both covers get 5 dp rounded corners, converted
                // to pixels for the current screen.
                if (TextUtils.equals(item.getBook_id(), "MY_BOOK")) {
                    Glide.with(getContext())
                            .load(R.drawable.icon_mine)
                            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, getContext()))))
                            .into(viewHolder.coverImage);
                } else {
                    Glide.with(getContext())
                            .load(item.getPreview())
                            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, getContext()))))
                            .into(viewHolder.coverImage);
                }
                // A fresh listener is made on every bind so that it carries the item now at this
                // position, and a recycled cell never acts on its previous item.
                AddBookClickListener listener = new AddBookClickListener(this, item);
                viewHolder.itemView.setOnClickListener(listener);
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View itemView = inflater.inflate(R.layout.library_item_layout2, viewGroup, false);
                return new LibraryViewHolder(itemView);
            }


            @Override
            public final int getItemCount() {
                return libraryItems.size();
            }


            public final class LibraryViewHolder extends RecyclerView.ViewHolder {
                public final ImageView coverImage;
                public final TextView nameText;
                public final TextView publisherText;

                public LibraryViewHolder(View view) {
                    super(view);
                    coverImage = (ImageView) view.findViewById(R.id.book_cover);
                    nameText = (TextView) view.findViewById(R.id.book_name);
                    publisherText = (TextView) view.findViewById(R.id.book_publisher);
                }
            }


        }

        public interface FilterListener {
            // Called by AddBookClickListener after a book is added.
            void onBookAdded();
        }
    }
}
