/*
 * Screen for editing a user-built word book: it shows the book's words, takes new words by typing
 * or from a picked image, looks them up online and saves. onCreate binds the views and starts
 * BookLoadTask, whose UI task sets the name, the covers and the selected-word adapter. The add
 * button switches to input mode. ivRight parses the typed text into pendingWords and starts one
 * dictionary call per word. The save button runs BookSaveTask behind progressDialog. State is
 * shared through public fields that the tasks, adapters and listeners read and write directly.
 */
package learn.words.learn.english.simple.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import network.DictApi;
import network.HttpClientFactory;
import network.ServerSetting;

import com.google.mlkit.vision.text.TextRecognition;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;

import app.listeners.CustomerEditKeyListener;
import app.listeners.CustomerEditSearchCallback;
import app.listeners.CustomerEditTextWatcher;
import app.listeners.WordResponseCallback;

import app.prefs.GridSpacingDecoration;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomerEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the launching intent's "book_id" extra; every load lookup uses it, and
     * BookSaveTask derives its base id from it.
     */
    public String bookId;
    public ImageView coverImage;
    /**
     * Chosen cover; the load tasks overwrite it from the stored record, and CoverAdapter
     * highlights the entry equal to it.
     */
    public String coverUrl = "";
    public LinearLayout wordListPanel;
    public TextView wordCountLabel;
    public RecyclerView pendingWordList;
    public PendingWordAdapter pendingAdapter;
    public RecyclerView coverList;
    public RelativeLayout editPanel;
    public EditText wordInputEdit;
    public TextView bookCountLabel;
    public LinearLayout inputPanel;
    public RecyclerView selectedWordList;
    public SelectedWordAdapter selectedAdapter;
    public EnglishWordBook englishWordBook;
    public EnglishWordBookDao wordBookDao;
    public EditText bookNameEdit;

    /**
     * Language of the device locale, read once in onCreate; BookSaveTask compares it with "en" to
     * choose translations.
     */
    public String languageCode;
    public DailyPlan dailyPlan;
    public RecyclerView suggestionList;
    public WordPreviewAdapter wordPreviewAdapter;

    // Words already in the book
    public final ArrayList selectedWords = new ArrayList();
    // Newly typed words waiting to be looked up
    public final ArrayList pendingWords = new ArrayList();
    /**
     * Filled in step with selectedWords by BookLoadTask; BookSaveTask writes these beans, and save
     * is refused while the list is empty.
     */
    public final ArrayList<WordLocalBean> wordBeans = new ArrayList<>();
    /**
     * Cover choices added by populateCovers; CoverAdapter binds rows by position from this list.
     */
    public final ArrayList<String> coverUrls = new ArrayList<>();

    /**
     * Day number for the next plan; BookSaveTask increments it once per plan of up to ten words.
     */
    public int day = 1;
    public String words = "";
    // The word fragment typed since the last space or newline; suggestion replies for any other
    // text are dropped.
    public String emptyText = "";
    /**
     * Loading dialog shared by the image, lookup and save flows; each flow replaces it with a new
     * dialog before showing it.
     */
    public AlertDialog progressDialog;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 (the CameraActivity2 launch in onClick) with result code 1;
        // the image Uri arrives in the "uri" extra.
        if (requestCode == 1 && resultCode == 1) {
            Uri uri = data.getParcelableExtra("uri");
            ContentResolver cr = this.getContentResolver();
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerEditActivity.this, R.style.AlertDialogTheme);
            builder.setView(R.layout.loading_dialog_layout);
            CustomerEditActivity.this.progressDialog = builder.create();
            // Back cancels the dialog, a touch outside does not.
            CustomerEditActivity.this.progressDialog.setCancelable(true);
            CustomerEditActivity.this.progressDialog.setCanceledOnTouchOutside(false);
            CustomerEditActivity.this.progressDialog.show();
            // Decoding the bitmap and starting recognition run off the UI thread; a missing file
            // is only logged.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Bitmap image = BitmapFactory.decodeStream(cr.openInputStream(uri));
                        CustomerEditActivity.uploadCover(CustomerEditActivity.this, image);
                    } catch (FileNotFoundException e) {
                        Log.e("Exception", e.getMessage(), e);
                    }
                }
            }).start();
        }
    }

    @Override
    public final void onBackPressed() {
        // 8 is View.GONE: while the edit panel is hidden (input mode), back returns to the edit
        // panel and closes the keyboard instead of leaving.
        if (this.editPanel.getVisibility() == 8) {
            this.editPanel.setVisibility(View.VISIBLE); // View.VISIBLE
            this.wordInputEdit.setVisibility(View.GONE); // View.GONE
            this.inputPanel.setVisibility(View.GONE); // View.GONE

            // "input_method" is the input-method service name, so this yields the
            // InputMethodManager used to close the keyboard.
            InputMethodManager imm2 = (InputMethodManager) getSystemService("input_method");
            imm2.hideSoftInputFromWindow(this.wordInputEdit.getWindowToken(), 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customer_edit);

        // Read first because BookLoadTask, started at the end of this method, looks the book up by
        // it.
        this.bookId = getIntent().getStringExtra("book_id");
        // Toolbar title
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.edit_book));

        // Close button
        ImageView backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);

        this.coverImage = (ImageView) findViewById(R.id.ivRight);
        this.coverImage.setOnClickListener(this);
        // Hidden until the add button enters input mode, where ivRight acts as the confirm button.
        this.coverImage.setVisibility(View.INVISIBLE); // View.INVISIBLE

        // Panel listing the newly added words
        this.wordListPanel = (LinearLayout) findViewById(R.id.newword_layout);
        this.wordCountLabel = (TextView) findViewById(R.id.total_new_word);

        // Pending words RecyclerView
        this.pendingWordList = (RecyclerView) findViewById(R.id.preview_new_word_list);
        LinearLayoutManager pendingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.pendingWordList.setLayoutManager(pendingLayoutManager);

        TextView savePendingBtn = (TextView) findViewById(R.id.save_customerbook);
        savePendingBtn.setOnClickListener(this);

        // Cover selection list
        this.coverList = (RecyclerView) findViewById(R.id.cover_list);
        // Four covers per row.
        GridLayoutManager coverGridLayoutManager = new GridLayoutManager(this, 4);
        this.coverList.setLayoutManager(coverGridLayoutManager);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration();
        this.coverList.addItemDecoration(spacingDecoration);

        // Main edit/preview panel
        this.editPanel = (RelativeLayout) findViewById(R.id.layout_build_book);
        this.bookNameEdit = (EditText) findViewById(R.id.et_book_name);
        this.wordInputEdit = (EditText) findViewById(R.id.word_field); // word input
        this.wordInputEdit.setOnKeyListener(new CustomerEditKeyListener(this));
        this.wordInputEdit.addTextChangedListener(new CustomerEditTextWatcher(this));

        TextView doneButton = (TextView) findViewById(R.id.add);
        doneButton.setOnClickListener(this);
        this.inputPanel = (LinearLayout) findViewById(R.id.open_camera);
        this.inputPanel.setOnClickListener(this);

        this.bookCountLabel = (TextView) findViewById(R.id.total_word);

        // Selected words RecyclerView
        this.selectedWordList = (RecyclerView) findViewById(R.id.preview_word_list);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.selectedWordList.setLayoutManager(selectedLayoutManager);

        // Suggestion list for words
        this.suggestionList = (RecyclerView) findViewById(R.id.word_list);
        LinearLayoutManager suggestionLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.suggestionList.setLayoutManager(suggestionLayoutManager);

        // Suggestions start empty; the adapter copies the given list into its own.
        this.wordPreviewAdapter = new WordPreviewAdapter(new ArrayList());
        this.suggestionList.setAdapter(this.wordPreviewAdapter);

        DataBaseSingleton singletonInstance = DataBaseSingleton.getInstance(this);
        this.wordBookDao = singletonInstance.englishWordBookDao();

        // Only the language part is kept, such as "en" for an English locale.
        Locale currentLocale = getResources().getConfiguration().locale;
        String locale = currentLocale.getLanguage();
        this.languageCode = locale;

        // Loading queries the database, so it runs on a plain thread; its UI tasks rely on the
        // views bound above.
        Thread loadThread = new Thread(new BookLoadTask(this));
        loadThread.start();
    }

    @Override
    public void onClick(View v) {
        Intent startActivityIntent;
        int id = v.getId();

        switch (id) {
            case R.id.add:
                // Enters input mode: hides the edit panel and shows the input panel and the word
                // field.
                this.editPanel.setVisibility(View.GONE);
                this.inputPanel.setVisibility(View.VISIBLE);
                this.wordInputEdit.setVisibility(View.VISIBLE);

                // ivRight gets the bundled default cover image and becomes visible as the confirm
                // button.
                Glide.with(this).load(R.drawable.default_book_cover).into(this.coverImage);

                this.coverImage.setVisibility(View.VISIBLE); // View.VISIBLE
                return;

            case R.id.back:
                // Same rule as onBackPressed: in input mode this returns to the edit panel,
                // otherwise it closes the screen.
                if (this.editPanel.getVisibility() == 8) {
                    this.editPanel.setVisibility(View.VISIBLE);
                    this.wordInputEdit.setVisibility(View.GONE);
                    this.inputPanel.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    imm.hideSoftInputFromWindow(this.wordInputEdit.getWindowToken(), 0);
                } else {
                    finish();
                }
                return;

            case R.id.open_camera:
                startActivityIntent = new Intent(this, CameraActivity2.class);
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(startActivityIntent, 1);
                return;

            case R.id.ivRight:
                this.editPanel.setVisibility(View.VISIBLE);
                this.wordInputEdit.setVisibility(View.GONE);
                this.inputPanel.setVisibility(View.GONE);

                // Split the input on "/" and line breaks, keeping only new words
                Editable text = this.wordInputEdit.getText();
                // Example: "Apple/ pear\n\nApple" splits into "Apple", " pear", "" and "Apple";
                // the blank is skipped, and "apple" and "pear" are each added once.
                String textString = text.toString();
                String replaced = textString.replaceAll("/", "\n");
                String[] splitWords = replaced.split("\n");

                int length = splitWords.length;
                int index = 0;
                while (index < length) {
                    String pendingWord = splitWords[index];
                    String trimmedPendingWord = pendingWord.trim();
                    boolean isEmpty = trimmedPendingWord.equals("");

                    if (!isEmpty) {
                        String lowerWord = pendingWord.toLowerCase().trim();
                        // Words are compared in lowercased, trimmed form and added only if they
                        // are in neither list, so case and surrounding spaces do not create
                        // duplicates.
                        boolean selectedContains = this.selectedWords.contains(lowerWord);

                        if (!selectedContains) {
                            String lowerWord2 = pendingWord.toLowerCase().trim();
                            boolean pendingContains = this.pendingWords.contains(lowerWord2);

                            if (!pendingContains) {
                                String lowerWord3 = pendingWord.toLowerCase().trim();
                                this.pendingWords.add(lowerWord3);
                            }
                        }
                    }
                    index += 1;
                }
                // The label shows the full size of pendingWords, which can include words added by
                // earlier confirmations.
                if (this.pendingWords.size() > 0) {
                    this.wordListPanel.setVisibility(View.VISIBLE);
                    this.wordCountLabel.setText(String.format(this.getResources().getString(R.string.vocabulary_count), this.pendingWords.size()));

                    // The adapter is created on the first non-empty confirmation and only
                    // refreshed afterwards.
                    boolean adapterExists = this.pendingAdapter != null;
                    if (adapterExists) {
                        this.pendingAdapter.notifyDataSetChanged();
                    } else {
                        PendingWordAdapter adapter = new PendingWordAdapter();
                        this.pendingAdapter = adapter;
                        this.pendingWordList.setAdapter(this.pendingAdapter);
                    }
                } else {
                    this.wordListPanel.setVisibility(View.GONE);
                }

                // ivRight is hidden again until add is pressed.
                this.coverImage.setVisibility(View.INVISIBLE);

                InputMethodManager imm3 = (InputMethodManager) getSystemService("input_method");
                imm3.hideSoftInputFromWindow(this.wordInputEdit.getWindowToken(), 0);

                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerEditActivity.this, R.style.AlertDialogTheme);
                builder.setView(R.layout.loading_dialog_layout);
                CustomerEditActivity.this.progressDialog = builder.create();
                CustomerEditActivity.this.progressDialog.setCancelable(true);
                CustomerEditActivity.this.progressDialog.setCanceledOnTouchOutside(false);
                CustomerEditActivity.this.progressDialog.show();

                // Look up every pending word in the dictionary service
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // Walks the whole of pendingWords, not only the words just added. Each
                        // word gets its own client and service and one asynchronous call, whose
                        // callback receives the activity and the word.
                        Iterator wordIterator = pendingWords.iterator();

                        while (wordIterator.hasNext()) {
                            Object obj = wordIterator.next();
                            Retrofit.Builder builder = new Retrofit.Builder();
                            builder = builder.baseUrl("https://dict.example/wordapp/");
                            okhttp3.OkHttpClient httpClient = HttpClientFactory.create(CustomerEditActivity.this);
                            builder = builder.client(httpClient);
                            builder = builder.addConverterFactory(GsonConverterFactory.create());
                            Object service = androidx.appcompat.widget.SharedCalls.createService(builder, DictApi.class);
                            DictApi api = (DictApi) service;
                            String path = "v1/dict/detail-by-word";
                            String word = (String) obj;
                            Call call = api.getDetail(path, word);
                            // enqueue returns at once and runs the request in the background, so
                            // this loop only schedules the calls.
                            call.enqueue(new WordResponseCallback(CustomerEditActivity.this, (String) obj));
                        }
                    }
                });
                thread.start();
                return;

            case R.id.save_customerbook:
                // With no words, save does nothing: no dialog and no thread.
                if (this.wordBeans.size() == 0) {
                    return;
                }
                AlertDialog.Builder saveBuilder = new AlertDialog.Builder(CustomerEditActivity.this, R.style.AlertDialogTheme);
                saveBuilder.setView(R.layout.loading_dialog_layout);
                CustomerEditActivity.this.progressDialog = saveBuilder.create();
                CustomerEditActivity.this.progressDialog.setCancelable(true);
                CustomerEditActivity.this.progressDialog.setCanceledOnTouchOutside(false);
                CustomerEditActivity.this.progressDialog.show();
                // The save writes to the database, so it runs on its own thread; BookSaveDoneTask
                // later dismisses this dialog and finishes the activity.
                BookSaveTask saveTask = new BookSaveTask(this);
                Thread thread2 = new Thread(saveTask);
                thread2.start();
                return;

            default:
                return;
        }
    }

    /**
     * Appends eight cover addresses, each passed through ServerSetting.url, then builds a new
     * CoverAdapter whose constructor reads coverUrl, so callers set coverUrl first.
     */
    public static void populateCovers(CustomerEditActivity activity) {
        ArrayList<String> covers = activity.coverUrls;

        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_ONE.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_TWO.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_THREE.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_FOUR.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_FIVE.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_SIX.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_SEVEN.png"));
        covers.add(ServerSetting.url("https://storage.example/wordapp/bookimg_customer/CUSTOMER_COVER_EIGHT.png"));

        CoverAdapter coverListAdapter = activity.new CoverAdapter();
        activity.coverList.setAdapter(coverListAdapter);
    }

    // Processes the picked image; the search callback receives the result
    public static void uploadCover(CustomerEditActivity activity, Bitmap image) {
        // Runs ML Kit Latin text recognition on the bitmap with rotation 0; success goes to
        // CustomerEditSearchCallback on the main thread, and failure goes to
        // PrintingFailureListener.
        com.google.android.gms.tasks.Task call = TextRecognition.getClient(com.google.mlkit.vision.text.latin.TextRecognizerOptions.DEFAULT_OPTIONS).process(com.google.mlkit.vision.common.InputImage.fromBitmap(image, 0));
        CustomerEditSearchCallback callback = new CustomerEditSearchCallback(activity);
        call.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, callback);
        call.addOnFailureListener(new androidx.appcompat.widget.PrintingFailureListener());
    }

    /**
     * Lists selectedWords one row per word, with a remove button whose listener gets this adapter
     * and the bound position.
     */
    public final class SelectedWordAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerEditActivity activity = CustomerEditActivity.this;

        @Override
        public final int getItemCount() {
            // Counts the live list, so changes show once the adapter is notified.
            final ArrayList selectedWords = CustomerEditActivity.this.selectedWords;
            return selectedWords.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(CustomerEditActivity.this);
            int layoutId = R.layout.item_edit_word;
            View view = layoutInflater.inflate(layoutId, viewGroup, false);
            return new SelectedWordViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectedWordViewHolder itemViewHolder = (SelectedWordViewHolder) holder;
            // Entries are cast to CharSequence, so the list must hold strings, as BookLoadTask
            // adds them.
            Object item = selectedWords.get(position);
            CharSequence wordText = (CharSequence) item;
            itemViewHolder.wordLabel.setText(wordText);
            // The listener captures this position at bind time.
            CustomerEditRemoveListener listener = new CustomerEditRemoveListener(this, position);
            itemViewHolder.removeButton.setOnClickListener(listener);
        }

        public final class SelectedWordViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordLabel;
            public final ImageView removeButton;

            public SelectedWordViewHolder(View itemView) {
                super(itemView);
                TextView label = itemView.findViewById(R.id.word_name_text);
                wordLabel = label;
                ImageView removeBtn = itemView.findViewById(R.id.delete_image);
                removeButton = removeBtn;
            }
        }
    }

    /**
     * Grid of cover choices from coverUrls, with one row highlighted by selectedIndex; each row's
     * click listener gets this adapter and the row position.
     */
    public final class CoverAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerEditActivity activity = CustomerEditActivity.this;
        /**
         * Position of the highlighted cover in coverUrls, or -1 when coverUrl is not in the list.
         */
        public int selectedIndex;

        public CoverAdapter() {
            // Computed once here, so coverUrl must be set before the adapter is built, as both
            // load tasks do.
            int index = coverUrls.indexOf(coverUrl);
            selectedIndex = index;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(CustomerEditActivity.this);
            int layoutId = R.layout.item_cover_select;
            View view = layoutInflater.inflate(layoutId, viewGroup, false);
            return new CoverViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
            int selectedIndex = this.selectedIndex;

            View holderView = holder.itemView;

            // Recycled rows may carry an old highlight, so unselected rows clear their background.
            if (selectedIndex == position) {
                holderView.setBackgroundResource(R.drawable.bg_cover_selected); // highlight the selected cover
            } else {
                holderView.setBackground(null);
            }

            Object urlObj = coverUrls.get(position);
            String url = (String) urlObj;
            Glide.with(CustomerEditActivity.this).load(url).into(coverViewHolder.coverView);

            CustomerEditSelectListener listener = new CustomerEditSelectListener(this, position);
            holderView.setOnClickListener(listener);
        }

        @Override
        public final int getItemCount() {
            final ArrayList coverUrls = CustomerEditActivity.this.coverUrls;
            return coverUrls.size();
        }

        public final class CoverViewHolder extends RecyclerView.ViewHolder {
            public final ImageView coverView;

            public CoverViewHolder(View itemView) {
                super(itemView);
                ImageView view = itemView.findViewById(R.id.book_icon_image);
                coverView = view;
            }
        }
    }

    /**
     * Uses the same row layout as SelectedWordAdapter, but lists pendingWords and binds a delete
     * listener.
     */
    public final class PendingWordAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerEditActivity activity = CustomerEditActivity.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(CustomerEditActivity.this);
            int layoutId = R.layout.item_edit_word;
            View view = layoutInflater.inflate(layoutId, viewGroup, false);
            return new PendingWordViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            final ArrayList pendingWords = CustomerEditActivity.this.pendingWords;
            return pendingWords.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PendingWordViewHolder pendingHolder = (PendingWordViewHolder) holder;
            Object item = pendingWords.get(position);
            CharSequence wordText = (CharSequence) item;
            pendingHolder.wordLabel.setText(wordText);

            // The listener captures this position at bind time.
            CustomerEditDeleteListener listener = new CustomerEditDeleteListener(this, position);
            pendingHolder.removeButton.setOnClickListener(listener);
        }

        public final class PendingWordViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordLabel;
            public final ImageView removeButton;

            public PendingWordViewHolder(View itemView) {
                super(itemView);
                TextView label = itemView.findViewById(R.id.word_name_text);
                wordLabel = label;
                ImageView closeBtn = itemView.findViewById(R.id.delete_image);
                removeButton = closeBtn;
            }
        }
    }

    /**
     * Shows suggestion strings from its own list, which starts as a copy of the list given at
     * construction.
     */
    public final class WordPreviewAdapter extends RecyclerView.Adapter {
        public final ArrayList items;
        // Back-reference read by CustomerEditSuggestionClickListener.
        public final CustomerEditActivity activity = CustomerEditActivity.this;

        /**
         * Copies rather than keeps the argument, so later changes to the caller's list do not
         * reach this adapter.
         */
        public WordPreviewAdapter(ArrayList initialItems) {
            items = new ArrayList();
            items.addAll(initialItems);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(CustomerEditActivity.this);
            int layoutId = R.layout.item_word_suggestion;
            View view = layoutInflater.inflate(layoutId, viewGroup, false);
            return new WordPreviewViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WordPreviewViewHolder previewViewHolder = (WordPreviewViewHolder) holder;
            Object item = items.get(position);
            String word = (String) item;
            TextView label = previewViewHolder.wordLabel;
            label.setText(word);

            // Clicking a suggestion passes its text to CustomerEditSuggestionClickListener.
            CustomerEditSuggestionClickListener listener = new CustomerEditSuggestionClickListener(this, word);
            // Only the label is clickable, not the whole row.
            label.setOnClickListener(listener);
        }

        @Override
        public final int getItemCount() {
            final ArrayList items = WordPreviewAdapter.this.items;
            return items.size();
        }

        public final class WordPreviewViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordLabel;

            public WordPreviewViewHolder(View itemView) {
                super(itemView);
                TextView label = itemView.findViewById(R.id.word_line_text);
                wordLabel = label;
            }
        }
    }
}
