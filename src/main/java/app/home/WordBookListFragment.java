/*
 * Shows the list of word books. onCreateView gets the book DAO, starts LoadBooksRunnable on a new
 * thread and sets up the RecyclerView. When the runnable signals, the handler creates BookAdapter
 * on the first message and only notifies it on later ones. The adapter reads the shared books
 * field directly. Each row shows a cover, name, learned and skipped counts, plus three click
 * targets that open word lists for that book.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.prefs.SpacingItemDecoration;
import util.DensityUtils;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;

public class WordBookListFragment extends Fragment {

    public RecyclerView bookList;
    public BookAdapter adapter;
    public List<EnglishWordBook> books;
    public EnglishWordBookDao bookDao;
    /**
     * The first message attaches a new adapter that already reads the current books, so no notify
     * is needed then; later messages only refresh.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (adapter == null) {
                adapter = new BookAdapter();
                bookList.setAdapter(adapter);
                return false;
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_book_list, container, false);
        // Assigned before the thread starts because LoadBooksRunnable queries it straight away.
        bookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
        // The thread may finish before bookList is set, but its message is handled on the
        // fragment's looper. When that looper is the main thread running this method, the message
        // cannot be handled until the method returns.
        new Thread(new LoadBooksRunnable(WordBookListFragment.this)).start();

        this.bookList = view.findViewById(R.id.book_grid_list);
        bookList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bookList.addItemDecoration(new SpacingItemDecoration(16, 12, 18, getContext()));
        return view;
    }

    public final class BookAdapter extends RecyclerView.Adapter {
        // Back-reference read by the OpenWordList*ClickListener row listeners.
        public final WordBookListFragment fragment = WordBookListFragment.this;

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(WordBookListFragment.this.getContext()).inflate(R.layout.book_list_item, parent, false);
            return new BookViewHolder(item);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final BookViewHolder viewHolder = (BookViewHolder) holder;
            // Rows read the shared books field, the same list getItemCount sizes.
            final EnglishWordBook book = books.get(position);
            // Cover choice order: an id containing "MY_BOOK" gets the own-book cover. Otherwise
            // the id is checked for COLLINS5, COLLINS4, then COLLINS3, and any other book loads
            // its picture; the first substring match wins.
            if(book.getBook_id().contains("MY_BOOK")) {
                // Glide loads are skipped when the fragment has no Context; every cover is rounded
                // by 5dp converted to pixels.
                if(WordBookListFragment.this.getContext() != null)
                    Glide.with(WordBookListFragment.this.getContext()).load(R.drawable.bookcover_myword).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, getContext()))))
                            .into(viewHolder.coverImage);
            }
            else {
                if(WordBookListFragment.this.getContext() != null) {
                   if(book.getBook_id().contains("COLLINS5")){
                        Glide.with(WordBookListFragment.this.getContext()).load(R.drawable.bookcover_5000)
                                .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, getContext())))).into(viewHolder.coverImage);
                   }else if(book.getBook_id().contains("COLLINS4")){
                       Glide.with(WordBookListFragment.this.getContext()).load(R.drawable.bookcover_4000)
                               .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, getContext())))).into(viewHolder.coverImage);

                   } else if(book.getBook_id().contains("COLLINS3")){
                        Glide.with(WordBookListFragment.this.getContext()).load(R.drawable.bookcover_3000)
                                .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, getContext())))).into(viewHolder.coverImage);
                   }else {
                        Glide.with(WordBookListFragment.this.getContext()).load(
                          book.getPicture()
                        ).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, getContext())))).into(viewHolder.coverImage);
                   }
                }
            }
            viewHolder.titleText.setText(book.getName());
            // Counts are slash-separated lists, so "a/b/c" gives 3. Null or empty shows 0 instead
            // of splitting, because "".split("/") returns one element.
            if(book.getWordHoldCount()!=null && !book.getWordHoldCount().equals("")){
                viewHolder.wordHoldCountText.setText(getString(R.string.book_learned_count, book.getWordHoldCount().split("/").length));
            }else {
                viewHolder.wordHoldCountText.setText(getString(R.string.book_learned_count, 0));
            }
            if(book.getIgnoreList()!=null && !book.getIgnoreList().equals("")){
                viewHolder.ignoreCountText.setText(getString(R.string.book_skipped_count, book.getIgnoreList().split("/").length));
            }else {
                viewHolder.ignoreCountText.setText(getString(R.string.book_skipped_count, 0));
            }
            // New listeners are made on every bind so each one holds the book now shown in this
            // recycled row.
            viewHolder.primaryButton.setOnClickListener(new OpenWordListTwoClickListener(BookAdapter.this,book));
            viewHolder.secondaryButton.setOnClickListener(new OpenWordListOneClickListener(BookAdapter.this,book));
            viewHolder.itemView.setOnClickListener(new OpenWordListByBookClickListener(BookAdapter.this,book));

        }

        @Override
        public int getItemCount() {
            // The adapter is only created after LoadBooksRunnable has set books to a non-null
            // list.
            return books.size();
        }

        /**
         * Caches the row's views once per inflation so binding doesn't search the layout again.
         */
        public final class BookViewHolder extends RecyclerView.ViewHolder {

            public final ImageView coverImage;
            public final TextView titleText;
            public final RelativeLayout secondaryButton;
            public final RelativeLayout primaryButton;
            public final TextView wordHoldCountText;
            public final TextView ignoreCountText;

            public BookViewHolder(View itemView) {
                super(itemView);
                this.coverImage = itemView.findViewById(R.id.book_cover);
                this.titleText = itemView.findViewById(R.id.book_name);
                // Field names do not follow the ids: secondaryButton is the open-word-list button
                // and primaryButton the list-mode button.
                this.secondaryButton = itemView.findViewById(R.id.button_open_word_list);
                this.primaryButton = itemView.findViewById(R.id.button_list_mode);
                this.wordHoldCountText = itemView.findViewById(R.id.hadLearnCountText);
                this.ignoreCountText = itemView.findViewById(R.id.ignoreWordCountText);
            }
        }
    }
}
