/*
 * Shows one of three setups, chosen by an integer mode read from the "sign" argument in onCreate,
 * which must run before onCreateView builds the views. Mode 1 lists display languages with flag
 * icons and single selection. Mode 2 shows a book list whose data is requested from a web service
 * each time the visibility hint changes. Mode 3 offers a picker of counts from 5 to 50 and a
 * progress label. The book adapter draws rows from the shared books and headerPositions lists, and
 * progressHandler redraws progressText through updateProgress on each message it receives.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;

import network.DictApi;
import network.HttpClientFactory;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.view.PickerScrollView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordBookFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Shows progressValue divided by totalSteps, rounded up to a whole number; with 23 and 10 the
     * quotient 2.3 becomes 3, while 20 and 10 give exactly 2. totalSteps must not be zero, since
     * the resulting Infinity or NaN makes the BigDecimal constructor throw NumberFormatException.
     */
    public static void updateProgress(WordBookFragment _this) {
        float division = _this.progressValue / (float)_this.totalSteps;
        int rounded = new BigDecimal(division).setScale(0, BigDecimal.ROUND_UP).intValue();
        _this.progressText.setText(String.valueOf(rounded));
    }
    /**
     * Holds both header entries and book entries in one list, so each index is also the adapter
     * position drawn from it.
     */
    public final ArrayList<BookListBean.DataEntity> books = new ArrayList<>();
    /**
     * Adapter positions that are drawn as section headers; the entry of books at such a position
     * supplies only the header's title.
     */
    public final ArrayList<Integer> headerPositions = new ArrayList<>();

    /**
     * Renders books as a mixed list of header rows and book rows, with at most one book row
     * checked, the one at selectedPosition.
     */
    public final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public final Context context;
        /**
         * Starts at 1, so the row at position 1 shows checked until a row is tapped; if that
         * position is a header, no radio button reflects it.
         */
        public int selectedPosition = 1;

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public HeaderViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.header_title);
            }
        }

        public final class BookViewHolder extends RecyclerView.ViewHolder {
            public final RadioButton radioButton;
            public final TextView nameText;
            public final TextView countText;
            public final ImageView coverImage;
            public BookViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.book_name);
                countText = view.findViewById(R.id.book_count);
                radioButton = view.findViewById(R.id.select_btn);
                coverImage = view.findViewById(R.id.book_cover_id);
            }
        }

        public BookAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        // Positions listed in headerPositions use the header layout (type 0)
        @Override
        public int getItemViewType(int position) {
            // Type 1 means a book row; each call scans headerPositions in order and stops at the
            // first match, so duplicate entries do no harm.
            int itemViewType = 1;
            int index = 0;

            while(true) {
                if (index >= headerPositions.size()) {
                    break;
                }
                if (position == headerPositions.get(index)) {
                    itemViewType = 0;
                    break;
                }

                ++index;
            }

            return itemViewType;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                String title = (books.get(position)).getName();
                headerViewHolder.titleText.setText(title);
            } else {
                BookViewHolder bookViewHolder = (BookViewHolder)holder;
                BookListBean.DataEntity book = books.get(position);
                String name = book.getName();
                bookViewHolder.nameText.setText(name);
                String count = String.valueOf(book.getWord_num());
                bookViewHolder.countText.setText(count);
                // The preview image is loaded with corners rounded by 5 dp, converted to pixels
                // for this context's screen density.
                com.bumptech.glide.Glide.with(context)
                        .load(book.getPreview())
                        .apply(new RequestOptions()
                                .transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)))
                        ).into(bookViewHolder.coverImage);

                if (this.selectedPosition == position) {
                    bookViewHolder.radioButton.setChecked(true);
                } else {
                    bookViewHolder.radioButton.setChecked(false);
                }

                // The radio button ignores touches, so every tap lands on the row listener, which
                // keeps selectedPosition as the single source of the checked state.
                bookViewHolder.radioButton.setClickable(false);
                View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View view) {
                        // Uses the position captured at bind time; notifyDataSetChanged rebinds
                        // every row, which unchecks the previously selected one.
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                };
                bookViewHolder.itemView.setOnClickListener(listener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gets the header layout, and any other type gets the book row layout.
            return viewType == 0 ? new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.tips_simple_layout, parent, false))
                    : (RecyclerView.ViewHolder)(new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_word_books_item, parent, false)));
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }
    }

    /**
     * Lists language names for selection, with the device's current display language first and a
     * flag image on each row.
     */
    public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Each name is written in its own language so it can equal
         * Locale.getDisplayLanguage(locale) for that locale, which the constructor and the flag
         * switch compare against.
         */
        public final String[] languageNames = {"English", "中文", "日本語", "한국어", "français", "العربية", "português", "Deutsch", "русский", "español", "हिन्दी", "বাংলা"};
        public final class LanguageViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public final RadioButton radioButton;
            public final ImageView iconView;

            public LanguageViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.language_title);
                radioButton = view.findViewById(R.id.radio_button);
                iconView = view.findViewById(R.id.image);
            }
        }
        public final ArrayList<String> languages = new ArrayList<>();
        // Back-reference read by LanguageClickListener.
        public final WordBookFragment fragment = WordBookFragment.this;
        /**
         * Index 0 is the current display language, which therefore appears checked when the list
         * first shows.
         */
        public int selectedLanguageIndex = 0;

        // The current display language comes first, followed by the remaining names
        public LanguageAdapter() {
            // Reads resources and writes the display name to prefs under "LANGUAGE", so the
            // adapter has to be built while the fragment is attached to a context.
            Locale currentLocale = getResources().getConfiguration().locale;
            DianduPrefs.putString(getContext(), "LANGUAGE", currentLocale.getDisplayLanguage(currentLocale));
            languages.add(currentLocale.getDisplayLanguage(currentLocale));

            // Skips the name already placed first, avoiding a duplicate: a German device gives
            // "Deutsch" followed by the other 11 names, 12 rows in all. A display name absent from
            // the array, such as "italiano", still comes first and is followed by all 12, giving
            // 13 rows.
            for (int i = 0; i < languageNames.length; ++i) {
                if (!languageNames[i].equals(languages.get(0))) {
                    languages.add(languageNames[i]);
                }
            }
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a row's view holder is never reused for
            // another position; onCreateViewHolder ignores the type and inflates the same layout
            // each time.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder)holder;
            CharSequence title = languages.get(position);
            languageViewHolder.titleText.setText(title);
            if (position == selectedLanguageIndex) {
                languageViewHolder.radioButton.setChecked(true);
            } else {
                languageViewHolder.radioButton.setChecked(false);
            }
            // Picks the flag image by exact name; "English" and any name not in the cases, such as
            // one from an unlisted locale, fall to the default image.
            switch (languages.get(position)) {
                case "português":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.portugal, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "français":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.france, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "Deutsch":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.german, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "español":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.spain, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "русский":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.russian, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "中文":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.china, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "हिन्दी":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.india, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "日本語":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.japan, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "한국어":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.korea, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "العربية":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.arabic, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                case "বাংলা":
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.bangladesh, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
                    break;
                default:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.english, com.bumptech.glide.Glide.with(requireContext()), languageViewHolder.iconView);
            }

            languageViewHolder.radioButton.setClickable(false);

            // Each row's listener gets this adapter and its bind-time position.
            LanguageClickListener listener = new LanguageClickListener(this, position);
            languageViewHolder.itemView.setOnClickListener(listener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getContext();
            return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_language_item, parent, false));
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }
    }

    /**
     * Read from the "sign" argument in onCreate; only 1, 2 and 3 make a layout visible, and each
     * mode fills only its own views.
     */
    public int mode;
    public RecyclerView languageList;
    public RecyclerView bookList;
    public LinearLayout modeOneLayout;
    public LinearLayout modeTwoLayout;
    public WordBookFragment.LanguageAdapter languageAdapter;
    public WordBookFragment.BookAdapter bookAdapter;
    public PickerScrollView pickerView;
    public TextView progressText;
    /**
     * Untyped list that holds Integer values 5 to 50 in steps of 5 for the mode 3 picker.
     */
    public final ArrayList countOptions = new ArrayList<>();
    public BookListBean.DataEntity selectedBook;
    /**
     * Divisor in updateProgress, so progressText shows progressValue in units of this many steps.
     */
    public int totalSteps = 10;
    public int progressValue;
    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment, and each message redraws progressText. Returning false lets Handler.handleMessage
     * run afterward.
     */
    public final Handler progressHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            WordBookFragment.updateProgress(WordBookFragment.this);
            return false;
        }
    });

    public WordBookFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter when the view goes away; onCreateView in mode 2 sets up bookList
        // without assigning a new one.
        if (this.bookAdapter != null) {
            this.bookAdapter = null;
        }

    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        if (this.mode == 2) {
            // Plain language codes such as "en" are sent unchanged; only "zh" is widened to
            // "zh-CN".
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (lang.equals("zh")) {
                lang = "zh-CN";
            }

            // A Retrofit client with a Gson converter is built on every call, and enqueue runs the
            // request asynchronously, passing the result to GroupedBookListCallback with this
            // fragment.
            androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                    .baseUrl("https://content.example/wordapp/")
                    .client(HttpClientFactory.createClient(this.getContext()))
                    .addConverterFactory(GsonConverterFactory.create()), DictApi.class).getWordBooks("v1/engword-book", lang).enqueue(new GroupedBookListCallback(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is read once and then the arguments are cleared, keeping only "sign" so a
        // recreated fragment reads the same mode again.
        Bundle args = getArguments();
        // getArguments() must be non-null here; a missing "sign" key yields 0.
        this.mode = args.getInt("sign");
        args.clear();
        args.putInt("sign", this.mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_books, container, false);

        int i;
        if (this.mode == 3) {
            // Cleared first so a rebuilt view does not append the same values twice; the loop
            // keeps 5, 10, ..., 50, which makes 10 options.
            this.countOptions.clear();
            for (i = 5; i < 51; ++i) {
                if (i % 5 == 0) {
                    this.countOptions.add(i);
                }
            }
        }

        this.modeOneLayout = view.findViewById(R.id.mode_one_layout);
        this.modeTwoLayout = view.findViewById(R.id.mode_two_layout);
        LinearLayout modeThreeLayout = view.findViewById(R.id.mode_three_layout);
        // Only the layout for the current mode is set visible here; the others keep whatever
        // visibility the layout file gives them.
        if (this.mode == 1) {
            this.modeOneLayout.setVisibility(View.VISIBLE);
        } else if (this.mode == 2) {
            this.modeTwoLayout.setVisibility(View.VISIBLE);
        } else if (this.mode == 3) {
            modeThreeLayout.setVisibility(View.VISIBLE);
        }

        if (this.mode == 1) {
            languageList = view.findViewById(R.id.language_list);
            Context context = this.getContext();
            languageList.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView recyclerView = languageList;
            context = this.getContext();
            recyclerView.addItemDecoration(new SpacingItemDecoration(16, 12, 18, context));
            // Created here rather than as a field initializer because the constructor needs
            // resources and the context.
            languageAdapter = this.new LanguageAdapter();
            languageList.setAdapter(languageAdapter);
        }

        if (this.mode == 2) {
            bookList = view.findViewById(R.id.book_list);
            Context context = this.getContext();
            bookList.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView recyclerView = bookList;
            context = this.getContext();
            recyclerView.addItemDecoration(new SpacingItemDecoration(16, 12, 18, context));
        }

        if (this.mode == 3) {
            this.progressText = view.findViewById(R.id.progress_text);
            this.pickerView = view.findViewById(R.id.picker_id);
            pickerView.setData(this.countOptions);
            pickerView.setSelected(10);// 默认选中
            pickerView.setDrawWord(true);
            // The select listener gets the whole fragment, so picker choices can reach its fields.
            this.pickerView.setOnSelectListener(new PickerSelectListener(this));
        }

        return view;
    }
}
