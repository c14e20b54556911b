/*
 * Lets the user pick a word book from a sectioned list and reports the choice. onCreate sets up
 * three RecyclerViews, opens the two word-book DAOs and starts BookListLoader on a background
 * thread. BookAdapter renders entries whose book id is null or empty as section headers and all
 * others as book cards. Tapping a card builds a BookBean, adding a _VB suffix when stored books
 * already contain its id. It then posts the bean on the default EventBus and finishes the
 * activity. ItemSpacingDecoration spaces the items of a two-column grid.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookBean;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;

import util.DensityUtils;

public class SelectWordsActivity extends BaseActivity {
    public RecyclerView wordBookRecycler;
    public BookAdapter adapter;
    public List<BookListBean.DataEntity> books = new ArrayList();
    public List<LocalWordBook> localWordBooks;
    public LocalWordBookDao localWordBookDao;

    public RecyclerView gridRecycler;

    public final ArrayList bookItems = new ArrayList();
    public final ArrayList collinsItems = new ArrayList();
    public final ArrayList featuredItems = new ArrayList();
    public final ArrayList spanSizes = new ArrayList();
    public BookListBean.DataEntity selectedBook;
    public RecyclerView listRecycler;
    public EnglishWordBookDao englishWordBookDao;
    /**
     * Stored word books that the card click handler scans to count existing versions. It must be
     * assigned before any card is clicked, since the handler calls size() on it.
     */
    public List<EnglishWordBook> englishWordBooks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);
        // Seeds spanSizes with a single entry before the views are set up.
        this.spanSizes.add(1);
        wordBookRecycler = findViewById(R.id.book_recyclerview);
        wordBookRecycler.setLayoutManager(new LinearLayoutManager(this));
        gridRecycler = findViewById(R.id.grid_view);

        // Two-column grid; ItemSpacingDecoration's even/odd rule for the left gap matches a
        // two-column layout like this one.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        gridRecycler.setLayoutManager(layoutManager);
        listRecycler = findViewById(R.id.list_view);
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        TextView textView = findViewById(R.id.action_bar_title);
        // Reuses the shared title string with its "2." prefix removed.
        textView.setText(getResources().getString(R.string.title_select_source).replace("2.", ""));
        // headerText is an ordinary field declared after onCreate and assigned here.
        headerText = (TextView) findViewById(R.id.text_book_category);
        localWordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();
        englishWordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        // The DAOs are assigned before the thread starts, so the loader, which receives the
        // activity, can read them from it.
        Thread bookListThread = new Thread(new BookListLoader(this));
        bookListThread.start();//线程运行

    }

    public TextView headerText;

    /**
     * Binds one flat list that mixes section headers and book cards; the type of each row is
     * decided by its book id alone.
     */
    public final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BookListBean.DataEntity> items;
        public final Context context;


        /**
         * Keeps the passed list object itself as items; the activity serves as the Context for
         * inflation and Glide.
         */
        public BookAdapter(SelectWordsActivity activity, ArrayList libraries) {
            this.context = activity;
            this.items = libraries;
        }

        @Override
        public final int getItemViewType(int position) {
            // Returns 0 (header) when the book id is null or empty and 1 (card) otherwise.
            // onCreateViewHolder and onBindViewHolder both rely on this split, so an entry with id
            // "" and a name becomes a section title.
            return (items.get(position).getBook_id() == null || items.get(position).getBook_id().equals("")) ? 0 : 1;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Headers show only the entry's name.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                String category = items.get(position).getName();

                header.titleText.setText(category);
            } else {
                BookListBean.DataEntity book = items.get(position);
                // A null preview shows the name and count, clears the cover and click listener,
                // and returns.
                if (book.getPreview() == null) {
                    BookViewHolder emptyCard = (BookViewHolder) holder;
                    emptyCard.titleText.setText(book.getName());
                    emptyCard.wordCountText.setText(String.valueOf(book.getWord_num()));
                    // Clearing the cover cancels any load Glide still has pending for this
                    // recycled view, so an older cover cannot appear on this card.
                    Glide.with(context).clear(emptyCard.coverImage);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                BookViewHolder viewHolder = (BookViewHolder) holder;


                viewHolder.titleText.setText(book.getName());


                String count = String.valueOf(book.getWord_num());
                viewHolder.wordCountText.setText(count);
                // An empty preview uses icon_mine. Ids COLLINS5, COLLINS4 and COLLINS3 use bundled
                // drawables, and any other id loads the preview URL. Every cover is rounded by 5
                // dp converted to pixels.
                if (!book.getPreview().equals("")) {
                    if (TextUtils.equals(book.getBook_id(), "COLLINS5")) {
                        Glide.with(context)
                                .load(R.drawable.collins5)
                                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                .into(viewHolder.coverImage);
                    } else if (TextUtils.equals(book.getBook_id(), "COLLINS4")) {
                        Glide.with(context)
                                .load(R.drawable.collins4)
                                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                .into(viewHolder.coverImage);
                    } else if (TextUtils.equals(book.getBook_id(), "COLLINS3")) {
                        Glide.with(context)
                                .load(R.drawable.collins3)
                                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                .into(viewHolder.coverImage);
                    } else {
                        Glide.with(context)
                                .load(book.getPreview())
                                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                                .into(viewHolder.coverImage);
                    }
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_mine)
                            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(5.0F, context))))
                            .into(viewHolder.coverImage);
                }
                //        进度条,
                viewHolder.progressBar.setVisibility(View.GONE);
                // The progress bar, status text and radio button are hidden on every card bind,
                // including recycled views.
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.radioButton.setVisibility(View.GONE);

                // item click listener
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        String id;
                        int index = 0;
                        int version_index = 0;
                        // Counts the stored books whose id contains this book's id as a substring,
                        // and that count becomes the version suffix. Example: for id "B1" with
                        // stored ids "B1" and "B1_VB1", the count is 2, so the bean gets id
                        // "B1_VB2" and the name plus "_VB2". With no match, the plain id and name
                        // are used.
                        while (index < outerActivity().englishWordBooks.size()) {
                            if (outerActivity().englishWordBooks.get(index).getBook_id().contains(book.getBook_id())) {
                                version_index++;
                            }
                            index++;
                        }
                        String title;
                        BookBean bookBean = new BookBean();
                        if (version_index == 0) {
                            id = book.getBook_id();
                            title = book.getName();
                        } else {
                            id = book.getBook_id() + "_VB" + version_index;
                            title = book.getName() + "_VB" + version_index;
                        }
                        // Field mapping into BookBean: the preview becomes path, the word count
                        // becomes grade, oss becomes publish, and version is copied as is.
                        String path = book.getPreview();
                        int grade = book.getWord_num();
                        String publish = book.getOss();
                        String version = book.getVersion();
                        bookBean.setId(id);
                        bookBean.setTitle(title);
                        bookBean.setPath(path);
                        bookBean.setGrade(grade);
                        bookBean.setPublish(publish);
                        bookBean.setVersion(version);
                        // The choice leaves this screen only through the default EventBus, where
                        // any subscriber to BookBean receives it; the activity then closes.
                        org.greenrobot.eventbus.EventBus.getDefault().post(bookBean);

                        outerActivity().finish();

                    }
                };
                holder.itemView.setOnClickListener(listener);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            LayoutInflater inflater;
            View view;
            // View type 0 inflates the category header layout; any other value inflates the book
            // card layout.
            if (viewType == 0) {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_category_header, recyclerView, false);
                return new HeaderViewHolder(view);
            } else {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_book_card, recyclerView, false);
                return new BookViewHolder(view);
            }
        }

        //             section头部
        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;

            public HeaderViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.text_book_category);
            }
        }

        //        主要卡片
        public final class BookViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public final TextView wordCountText;
            public final RadioButton radioButton;
            public final ProgressBar progressBar;
            public final TextView statusText;
            public final ImageView coverImage;

            public BookViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.item_book_name);
                wordCountText = (TextView) view.findViewById(R.id.body_text);
                radioButton = (RadioButton) view.findViewById(R.id.music_add_radio);
                progressBar = (ProgressBar) view.findViewById(R.id.down_progress);
                statusText = (TextView) view.findViewById(R.id.status);
                coverImage = (ImageView) view.findViewById(R.id.item_book_cover);
            }
        }

        /**
         * Returns the enclosing activity; the card click handler reads englishWordBooks through it
         * and finishes it.
         */
        final SelectWordsActivity outerActivity() {
            return SelectWordsActivity.this;
        }
    }

    /**
     * Gives every item a top gap and a left gap of spacing pixels. Even layout positions, the
     * first column of a two-column grid, get no left gap.
     */
    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public ItemSpacingDecoration(int i) {
            this.spacing = i;
        }

        @Override
        public final void getItemOffsets(
                Rect rect,
                View view,
                RecyclerView parent,
                RecyclerView.State state
        ) {

            rect.top = spacing;
            rect.left = spacing;

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // With no holder the position is -1, and since -1 % 2 is -1 in Java, such a view keeps
            // its left gap. Example: with spacing 8, position 0 gets left 0 and top 8, and
            // position 1 gets left 8 and top 8.
            int position = holder != null ? holder.getLayoutPosition() : -1;

            // No left spacing for items in the first of two columns
            if (position % 2 == 0) {
                rect.left = 0;
            }
        }
    }


}
