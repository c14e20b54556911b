/*
 * Lets the user build a personal word book from typed words or from words recognized in a photo,
 * then saves it and lists the books already made. onCreate wires the views and loads saved books
 * on a worker thread. Clicks move the screen from the welcome panel, through the input panel with
 * its word entry and cover grid, to the confirmation panel, and handleBack walks back through the
 * same steps. On confirmation each word is looked up over the network, and the create-book worker
 * waits for those lookups to fill localWords before it writes the book record, its daily plans in
 * groups of ten, its word table and its custom-book entry. Photo results come back through
 * onActivityResult, which hands the picked image to uploadCover for text recognition.
 */
package learn.words.learn.english.simple.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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

import app.listeners.CustomerBookErrorCallback;
import app.listeners.CustomerBookKeyListener;
import app.listeners.CustomerBookSearchCallback;
import app.listeners.CustomerBookSearchWatcher;
import app.listeners.WordFetchCallback;
import app.prefs.GridSpacingDecoration;
import app.prefs.SpacingItemDecoration;

import locale.LocaleUtil;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import json.JsonHelper;
import com.google.mlkit.vision.text.TextRecognition;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtils;
import com.google.mlkit.vision.common.InputImage;

import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import network.DictApi;
import network.HttpClientFactory;
import network.ServerSetting;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fields are public and the adapters and listeners are handed this activity, so state is
 * shared across threads and classes rather than passed as arguments.
 */
public class CustomerBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used from worker threads, both for the initial load and for inserting
     * the new book.
     */
    public EnglishWordBookDao wordBookDao;
    public DailyPlan dailyPlan;
    /**
     * Language code of the device locale, read in onCreate; the value "en" selects the
     * English-explanation branch when daily plans are built.
     */
    public String language2;
    /**
     * True after the photo route, false after the typing route; it picks the input-panel title
     * and, in initCoverList, whether the camera button replaces the empty-state layout.
     */
    public boolean isCamera = false;
    /**
     * The cover saved with a new book; initCoverList sets it to the first cover URL the first time
     * it fills the list.
     */
    public String coverUrl = "";
    public TextView bookNameText;
    public EditText bookNameInput;
    public TextView wordCountText;
    public ImageView actionButton;
    public EditText wordInput;
    public RecyclerView wordChipListView;
    public RecyclerView coverListView;
    public TextView titleText;
    public RelativeLayout emptyStateLayout;
    public LinearLayout cameraButton;
    public ImageView coverImage;
    public WordChipAdapter wordAdapter;
    public LinearLayout welcomePanel;
    public LinearLayout inputPanel;
    public LinearLayout resultPanel;
    public RecyclerView customerBookListView;
    public WordListAdapter customerBookAdapter;
    public RecyclerView bookListView;
    public TextView bookTitleHeader;
    public BookListAdapter bookAdapter;
    public AlertDialog loadingDialog;
    /**
     * Lower-cased, trimmed words parsed when the user confirms; its size is the count the
     * create-book worker waits for localWords to reach.
     */
    public final ArrayList<String> wordList = new ArrayList<>();
    /**
     * Per-word details collected after the lookups; its order sets the order of words in the daily
     * plans and word table.
     */
    public final ArrayList<WordLocalBean> localWords = new ArrayList<>();
    public final ArrayList<String> coverUrls = new ArrayList<>();
    /**
     * Day number stamped on the next stored daily plan; it starts at 1 and goes up by one for each
     * plan written.
     */
    public int currentDay = 1;
    public String pendingTitle = "";

    /**
     * Replaced on the onCreate worker thread by everything the DAO returns.
     */
    public List<EnglishWordBook> englishBooks = new ArrayList<>();
    /**
     * Backs BookListAdapter; filled in onCreate and replaced after a request-0 result comes back
     * OK.
     */
    public final ArrayList<CustomerWordBook> customerBooks = new ArrayList<>();

    /**
     * Wraps the bitmap and sends it through the text recognizer. The outcome is passed to the search
     * callback or the error callback, both tied to this activity.
     */
    public static void uploadCover(CustomerBookActivity activity, Bitmap bitmap) {
        // Rotation 0 is passed, so the bitmap is recognized as decoded, with no turning.
        Task request = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(InputImage.fromBitmap(bitmap, 0));
        CustomerBookSearchCallback callback = new CustomerBookSearchCallback(activity);
        // The success callback runs on the main thread so it can touch views; the single-argument
        // failure listener also runs on the main thread, which is the Tasks API default.
        request.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        request.addOnFailureListener(new CustomerBookErrorCallback(activity));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                new Thread(() -> {
                    // The database read happens off the main thread; the list is swapped and the
                    // adapter notified on the UI thread, so the adapter only sees the change
                    // there.
                    final ArrayList<CustomerWordBook> books = new ArrayList<>(DBManager.getInstance(this).getCustomerWordBook());
                    runOnUiThread(() -> {
                        customerBooks.clear();
                        customerBooks.addAll(books);
                        // bookAdapter exists only if onCreate found at least one saved book, so it
                        // can be null here.
                        if (bookAdapter != null)
                            bookAdapter.notifyDataSetChanged();
                    });
                }).start();
            }
        } else {
            if (requestCode == 1) {
                // Request 1 switches to the input panel in camera mode whatever the result code
                // is, so the user lands there even without a recognized image.
                welcomePanel.setVisibility(View.GONE);
                isCamera = true;
                inputPanel.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.free_mode));
                actionButton.setVisibility(View.VISIBLE);
                initCoverList();
            }
            // Result code 1 is checked for every request other than 0, so both photo requests can
            // start recognition.
            if (resultCode == 1) {
                Uri uri = data.getParcelableExtra("uri");
                ContentResolver cr = this.getContentResolver();
                final View inflate = View.inflate(CustomerBookActivity.this, R.layout.loading_hint, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerBookActivity.this, R.style.CustomeLoadingDialog);
                builder.setView(inflate);
                // Kept in a field rather than a local so onDestroy can dismiss it.
                loadingDialog = builder.create();
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                new Thread(() -> {
                    try {
                        // The image is decoded on the worker thread; uploadCover then delivers its
                        // outcome to the callbacks on the main thread.
                        Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                        uploadCover(CustomerBookActivity.this, bitmap);
                    } catch (FileNotFoundException e) {
                        Log.e("Exception", e.getMessage(), e);
                    }
                }).start();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is routed through handleBack so the key steps back through the panels before it
        // leaves the screen.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                handleBack();
                break;
            case R.id.tv_create_book: {
                final View inflate = View.inflate(CustomerBookActivity.this, R.layout.loading_hint, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerBookActivity.this, R.style.CustomeLoadingDialog);
                builder.setView(inflate);
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // While the loading dialog is shown, the worker waits until every typed word has
                // its details or a placeholder (WordFetchCallback), then builds the book.
                new Thread(() -> {
                    try {
                        while (localWords.size() < wordList.size()) Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reached once every word has details. The book record is built from the
                    // confirmation panel's name and the chosen cover.
                    final EnglishWordBook wordBook = new EnglishWordBook();
                    // The time-based id also names the book's plan and word tables in DBManager,
                    // for example CUSTOMER_BOOK_12345 with a plan table CUSTOMER_BOOK_12345_plan.
                    String bookId = "CUSTOMER_BOOK_" + System.currentTimeMillis();

                    wordBook.setBook_id(bookId);
                    wordBook.setName(bookNameText.getText().toString());
                    wordBook.setPicture(coverUrl);
                    wordBook.setProgress(0);
                    wordBook.setVersion("");
                    wordBook.setDiction(false);
                    // After the wait this equals the number of confirmed words.
                    wordBook.setTotalCount(localWords.size());
                    wordBook.setTotalDay(0);
                    wordBook.setNewDay(true);
                    wordBook.setOss("");
                    // Ten words a day, which matches the grouping of ten used for the daily plans
                    // below.
                    wordBook.setWordDayMission(10);
                    wordBookDao.insertData(wordBook);

                    // If a plan table already exists under this id it is deleted before the list
                    // table is added, so stale plans are never mixed in.
                    if (DBManager.getInstance(this).exitDataBase(bookId + "_plan"))
                        DBManager.getInstance(this).delete(bookId, true);
                    DBManager.getInstance(this).addListTable(bookId);

                    // Three buffers collect one day's words, explanations and ids in matching
                    // order, each entry followed by a slash.
                    StringBuilder words = new StringBuilder();
                    StringBuilder explanations = new StringBuilder();
                    StringBuilder ids = new StringBuilder();
                    int loop = 0;
                    for (int j = 0; j < localWords.size(); j++) {
                        words.append(localWords.get(j).getWord()).append("/");
                        WordLocalBean word = localWords.get(j);
                        // English locale: the first "en" entry in multi_tran is used. For a
                        // non-empty text with several lines, the first line is kept, and if it
                        // holds no digit the second line follows with "1." removed. For example
                        // "noun\n1. a thing" gives "noun a thing/", while "1. a thing\n2. more"
                        // gives "1. a thing/". A one-line text goes through LocaleUtil.
                        if (language2.equals("en")) {
                            boolean add = false;
                            if (word.getMulti_tran() != null)
                                for (int i = 0; i < word.getMulti_tran().size(); i++) {
                                    if (word.getMulti_tran().get(i).getCountry_code().equals("en")) {
                                        if (!word.getMulti_tran().get(i).getTran().equals("")) {
                                            String[] split = word.getMulti_tran().get(i).getTran().split("\n");
                                            if (split.length > 1) {
                                                Pattern pattern = Pattern.compile("[0-9]");
                                                Matcher matcher = pattern.matcher(split[0]);
                                                if (!matcher.find()) {
                                                    explanations.append(split[0]).append(split[1].replace("1.", "")).append("/");
                                                } else {
                                                    explanations.append(split[0]).append("/");
                                                }
                                            } else {
                                                LocaleUtil.appendTranslation(word, explanations, "/");
                                            }
                                            add = true;
                                            break;
                                        }
                                        // An "en" entry with empty text also ends the search,
                                        // leaving add false, so the LocaleUtil fallback below is
                                        // used.
                                        break;
                                    }
                                }
                            // Covers a null multi_tran, no "en" entry, or an empty "en" entry.
                            if (!add) {
                                LocaleUtil.appendTranslation(word, explanations, "/");
                            }
                        } else {
                            // Other locales take the first multi_tran entry's text, or the plain
                            // translation when there is no multi_tran.
                            if (word.getMulti_tran() == null) {
                                explanations.append(word.getTran()).append("/");
                            } else {
                                explanations.append(word.getMulti_tran().get(0).getTran()).append("/");
                            }
                        }

                        ids.append(localWords.get(j).getId()).append("/");

                        loop++;

                        // A plan is written after every tenth word and after the last one. For
                        // example 23 words give days 1, 2 and 3 holding 10, 10 and 3 words.
                        if (loop == 10 || j == localWords.size() - 1) {
                            dailyPlan = new DailyPlan();
                            dailyPlan.setDay(currentDay);
                            dailyPlan.setWords(words.toString());
                            dailyPlan.setTrans(explanations.toString());
                            dailyPlan.setIds(ids.toString());
                            DBManager.getInstance(this).insertPlan(bookId, dailyPlan);
                            // The buffers are cleared so each plan holds only its own day's
                            // entries.
                            words.delete(0, words.length());
                            explanations.delete(0, explanations.length());
                            ids.delete(0, ids.length());
                            currentDay++;
                            loop = 0;
                        }
                    }

                    DBManager.getInstance(this).addTable(bookId);
                    ArrayList<Word> wordList = new ArrayList<>();
                    for (int i = 0; i < localWords.size(); i++) {
                        // Each word is stored with its id and text, and the whole detail bean is
                        // serialized to JSON.
                        Word word = new Word(localWords.get(i).getId(), localWords.get(i).getWord(), JsonHelper.toJson(localWords.get(i)));
                        wordList.add(word);
                    }

                    DBManager.getInstance(this).insert(bookId, wordList);

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The custom-book entry copies the name, picture and total from the book
                    // record, with empty data.
                    CustomerWordBook customerWordBook = new CustomerWordBook();
                    customerWordBook.setBook_id(bookId);
                    customerWordBook.setName(wordBook.getName());
                    customerWordBook.setData("");
                    customerWordBook.setPicture(wordBook.getPicture());
                    customerWordBook.setTotalCount(wordBook.getTotalCount());
                    DBManager.getInstance(this).insertCustomerWordBook(customerWordBook);

                    // The screen finishes and starts a new instance of itself, so the fresh
                    // onCreate reloads the book list, now including the new book.
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        CustomerBookActivity.this.finish();
                        Intent intent = new Intent(this, CustomerBookActivity.class);
                        startActivity(intent);
                    });
                }).start();
            }
            break;
            // Typing route: shows the input panel in typing mode and prepares the cover grid.
            case R.id.rl_typing:
                welcomePanel.setVisibility(View.GONE);
                isCamera = false;
                inputPanel.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.input_Word));
                actionButton.setVisibility(View.VISIBLE);
                initCoverList();
                break;
            // Photo route from the welcome panel; the result comes back as request 1 in
            // onActivityResult.
            case R.id.rl_photo_detect:
                startActivityForResult(new Intent(this, CameraActivity2.class), 1);
                break;
            // Both buttons open the camera screen as request 2, which only feeds recognition and
            // does not change panels.
            case R.id.ll_photo_detect:
            case R.id.upload:
                startActivityForResult(new Intent(this, CameraActivity2.class), 2);
                break;
            case R.id.ll_next:
                // Nothing happens unless both the word text and the book name hold more than
                // whitespace.
                if (wordInput.getText().toString().trim().equals("")
                        || bookNameInput.getText().toString().trim().equals("")) {
                    return;
                }
                inputPanel.setVisibility(View.GONE);
                resultPanel.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
                titleText.setText(getString(R.string.book_comfirmation));
                Glide.with(this).load(coverUrl).into(coverImage);
                bookNameText.setText(bookNameInput.getText().toString());
                // Slashes and newlines both separate words. For example "Apple/ banana\n\nCat"
                // gives apple, banana and cat; blank pieces are dropped and duplicates are kept.
                String[] words = wordInput.getText().toString().replaceAll("/", "\n").split("\n");
                for (String word : words) {
                    if (!word.trim().equals("")) {
                        // wordList is not cleared here; handleBack clears it when leaving the
                        // confirmation panel, so a repeat confirmation starts from empty.
                        wordList.add(word.toLowerCase().trim());
                    }
                }

                wordCountText.setText(String.format(getResources().getString(R.string.num_word_in_book), wordList.size()));
                // The chip adapter is created on the first confirmation and only refreshed after
                // that, since it reads wordList directly.
                if (wordAdapter == null) {
                    wordAdapter = new WordChipAdapter();
                    wordChipListView.setAdapter(wordAdapter);
                } else {
                    wordAdapter.notifyDataSetChanged();
                }
                // Hidden so the confirm step cannot run a second time while the lookups are in
                // flight.
                actionButton.setVisibility(View.INVISIBLE);
                // The loop works on a copy, so chip removals in wordList during the lookups don't
                // change what is iterated.
                final ArrayList<String> pending = new ArrayList<>(wordList);
                new Thread(() -> {
                    for (String word : pending) {
                        // A DictApi service is built for each word, using a Retrofit builder with
                        // the app's HTTP client and a Gson converter.
                        DictApi api = androidx.appcompat.widget.SharedCalls.createService(
                                new Retrofit.Builder().baseUrl("https://api.vocab.example/").client(HttpClientFactory.create(this)).addConverterFactory(GsonConverterFactory.create()),
                                DictApi.class);
                        // Each lookup is asynchronous; WordFetchCallback receives the word it was
                        // made for.
                        api.detailByWord("v1/dict/detail-by-word", word).enqueue(new WordFetchCallback(this, word));
                    }
                }).start();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typing);
        titleText = findViewById(R.id.tv_title);
        ImageView leftButton = findViewById(R.id.ll_left);

        leftButton.setOnClickListener(this);

        actionButton = findViewById(R.id.ll_next);
        bookListView = findViewById(R.id.rv_book_list);
        bookListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Spacing decoration for the saved-book list; the constructor receives this activity as
        // its context.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, 10, 10, this);
        bookListView.addItemDecoration(spacingItemDecoration);
        bookTitleHeader = findViewById(R.id.tv_book_title_header);
        Glide.with(this).load(R.drawable.ic_right_arrow).into(actionButton);
        actionButton.setOnClickListener(this);

        coverListView = findViewById(R.id.rv_typing);

        // The cover picker is a four-column grid.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        coverListView.setLayoutManager(manager);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        coverListView.addItemDecoration(decoration);

        coverImage = findViewById(R.id.iv_book_cover);
        welcomePanel = findViewById(R.id.ll_walkme);
        inputPanel = findViewById(R.id.ll_typing);
        resultPanel = findViewById(R.id.ll_book_content);

        TextView createBookButton = findViewById(R.id.tv_create_book);
        RelativeLayout typingContainer = findViewById(R.id.rl_typing);
        RelativeLayout photoDetectContainer = findViewById(R.id.rl_photo_detect);

        createBookButton.setOnClickListener(this);
        typingContainer.setOnClickListener(this);
        photoDetectContainer.setOnClickListener(this);

        bookNameInput = findViewById(R.id.et_book_name);
        wordInput = findViewById(R.id.et_typing);
        // Key presses and text changes in the word field are handled by the two listener classes,
        // which receive this activity.
        wordInput.setOnKeyListener(new CustomerBookKeyListener(this));
        wordInput.addTextChangedListener(new CustomerBookSearchWatcher(this));

        ImageView uploadButton = findViewById(R.id.upload);
        uploadButton.setOnClickListener(this);

        bookNameText = findViewById(R.id.tv_book_name);
        wordCountText = findViewById(R.id.tv_num_word_in_book);
        wordChipListView = findViewById(R.id.rv_book_content);
        wordChipListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        emptyStateLayout = findViewById(R.id.rl_empty_state);
        cameraButton = findViewById(R.id.ll_photo_detect);
        cameraButton.setOnClickListener(this);

        customerBookListView = findViewById(R.id.rv_typing_book_list);
        customerBookListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The suggestion list starts empty.
        customerBookAdapter = new WordListAdapter(new ArrayList<>());
        customerBookListView.setAdapter(customerBookAdapter);

        // The DAO comes from the database singleton, while custom books and their tables go
        // through DBManager.
        wordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        language2 = locale.getLanguage();
        // Both stores are read off the main thread. The header and the list appear only when at
        // least one custom book exists; for example, three books show the my-book label followed
        // by （3）.
        new Thread(() -> {
            englishBooks = wordBookDao.getAllData();
            customerBooks.addAll(DBManager.getInstance(this).getCustomerWordBook());
            runOnUiThread(() -> {
                if (customerBooks.size() > 0) {
                    bookTitleHeader.setVisibility(View.VISIBLE);
                    bookTitleHeader.setText(getString(R.string.my_book) + "（" + customerBooks.size() + "）");
                    bookListView.setVisibility(View.VISIBLE);
                    bookAdapter = new BookListAdapter();
                    bookListView.setAdapter(bookAdapter);
                }
            });

        }).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * The first call fills eight cover URLs, each passed through ServerSetting.url, makes the
     * first one the default cover and attaches the grid adapter. Later calls skip that, so the
     * list and the selection persist. Camera mode then hides the empty state and shows the camera
     * button; typing mode changes neither.
     */
    public final void initCoverList() {
        if (coverUrls.size() == 0) {
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_ONE.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_TWO.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_THREE.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_FOUR.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_FIVE.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_SIX.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_SEVEN.png"));
            coverUrls.add(ServerSetting.url("https://covers.vocab.example/bookimg_customer/CUSTOMER_COVER_EIGHT.png"));
            coverUrl = coverUrls.get(0);

            CoverListAdapter coverAdapter = new CoverListAdapter();
            coverListView.setAdapter(coverAdapter);
        }

        if (isCamera) {
            emptyStateLayout.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    public final void handleBack() {
        // A hidden input panel with the welcome panel gone means the confirmation panel is
        // showing. Going back to input clears both word lists, so the next confirmation reparses
        // the text and refetches details.
        if (inputPanel.getVisibility() != View.VISIBLE && welcomePanel.getVisibility() == View.GONE) {
            inputPanel.setVisibility(View.VISIBLE);
            wordList.clear();
            localWords.clear();
            if (isCamera) {
                titleText.setText(getString(R.string.free_mode));
            } else {
                titleText.setText(getString(R.string.input_Word));
            }
            resultPanel.setVisibility(View.GONE);
            // Restores the arrow icon and shows the confirm button, which the confirmation step
            // hid.
            Glide.with(this).load(R.drawable.ic_right_arrow).into(actionButton);
            actionButton.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);//Hide input method
        } else if (inputPanel.getVisibility() == View.VISIBLE && welcomePanel.getVisibility() == View.GONE) {
            welcomePanel.setVisibility(View.VISIBLE);
            inputPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.GONE);
            titleText.setText("");
            actionButton.setVisibility(View.GONE);
        } else {
            // From the welcome panel, the default back handling runs.
            CustomerBookActivity.super.onBackPressed();
        }
    }

    /**
     * Cover grid: every cell loads its URL, and the cell at selectedPosition gets the highlight
     * background. Each cell's click listener is given this adapter and the cell's position.
     */
    public final class CoverListAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerBookActivity activity = CustomerBookActivity.this;
        /**
         * Starts at 0, matching the default coverUrl set in initCoverList.
         */
        public int selectedPosition = 0;

        @Override
        public int getItemCount() {
            return coverUrls.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CoverListViewHolder viewHolder = (CoverListViewHolder) holder;
            // The highlight is cleared on all other cells because recycled views may still carry
            // it from an earlier bind.
            if (selectedPosition == position) {
                viewHolder.itemView.setBackgroundResource(R.drawable.common_rect_shape2);
            } else {
                viewHolder.itemView.setBackground(null);
            }
            Glide.with(CustomerBookActivity.this).load(coverUrls.get(position)).into(viewHolder.coverView);
            viewHolder.itemView.setOnClickListener(new BookItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new CoverListViewHolder(LayoutInflater.from(CustomerBookActivity.this).inflate(R.layout.cell_book_cover_select, parent, false));
        }

        public final class CoverListViewHolder extends RecyclerView.ViewHolder {
            public final ImageView coverView;

            public CoverListViewHolder(View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.iv_book_cover);
            }
        }
    }

    /**
     * Rows for saved custom books: name, word count, a cover with rounded corners, and listeners
     * built from the row's book.
     */
    public final class BookListAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerBookActivity activity = CustomerBookActivity.this;
        @Override
        public int getItemCount() {
            return customerBooks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BookListViewHolder viewHolder = (BookListViewHolder) holder;
            CustomerWordBook book = customerBooks.get(position);

            String bookName = book.getName();
            viewHolder.nameText.setText(bookName);
            String totalCount = String.valueOf(book.getTotalCount());
            viewHolder.countText.setText(totalCount);
            RequestOptions selfRequestOptions2 = new RequestOptions()
                    .transform(new RoundedCorners(DensityUtils.dpToPx(5.0F, context)));
            Glide.with(context).load(book.getPicture()).apply(selfRequestOptions2).into(viewHolder.pictureView);
            BookPlanClickListener listener = new BookPlanClickListener(this, book);
            viewHolder.studyButton.setOnClickListener(listener);
            String message = getString(R.string.delete);

            viewHolder.actionText.setText(message);
            // This text shows the delete label and gets a BookOpenClickListener for the row's
            // book; the menu icon gets a listener that also holds the view holder.
            viewHolder.actionText.setOnClickListener(new BookOpenClickListener(this, book));
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setOnClickListener(new BookMenuClickListener(this, viewHolder, book));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new BookListViewHolder(LayoutInflater.from(CustomerBookActivity.this).inflate(R.layout.cell_book_list, parent, false));
        }

        public final class BookListViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final ImageView deleteIcon;
            public final TextView countText;
            public final TextView studyButton;
            public final ImageView pictureView;
            public final TextView actionText;

            public BookListViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_cell_book_name);
                countText = itemView.findViewById(R.id.tv_cell_book_list_stat);
                studyButton = itemView.findViewById(R.id.tv_book_list_plan);
                deleteIcon = itemView.findViewById(R.id.iv_book_item_menu);
                pictureView = itemView.findViewById(R.id.iv_cell_book_pic);
                actionText = itemView.findViewById(R.id.tv_option_text);

            }
        }
    }

    /**
     * Suggestion list over its own copy of the strings it is given; each row's click listener is
     * given the row's word.
     */
    public final class WordListAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerBookActivity activity = CustomerBookActivity.this;
        public final ArrayList<String> words = new ArrayList<>();

        /**
         * The passed list is copied, so later changes to it don't reach this adapter.
         */
        public WordListAdapter(ArrayList<String> suggestions) {
            words.addAll(suggestions);
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            WordListViewHolder viewHolder = (WordListViewHolder) holder;
            String word = words.get(position);

            viewHolder.textView.setText(word);
            viewHolder.textView.setOnClickListener(new SuggestionClickListener(this, word));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new WordListViewHolder(LayoutInflater.from(CustomerBookActivity.this).inflate(R.layout.cell_suggestion, parent, false));
        }

        public final class WordListViewHolder extends RecyclerView.ViewHolder {
            public final TextView textView;

            public WordListViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_search_item_text);
            }
        }
    }

    /**
     * Chips for the parsed words, read straight from wordList, so a change to that list needs
     * notifyDataSetChanged to show.
     */
    public final class WordChipAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final CustomerBookActivity activity = CustomerBookActivity.this;

        @Override
        public int getItemCount() {
            return wordList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            WordChipViewHolder viewHolder = (WordChipViewHolder) holder;
            CharSequence word = wordList.get(position);

            viewHolder.wordText.setText(word);
            // The remove listener holds the position from bind time, so the list must be rebound
            // after a removal to keep the positions right.
            WordRemoveClickListener listener = new WordRemoveClickListener(this, position);
            viewHolder.removeIcon.setOnClickListener(listener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new WordChipViewHolder(LayoutInflater.from(CustomerBookActivity.this).inflate(R.layout.cell_book_content, parent, false));
        }

        public final class WordChipViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordText;
            public final ImageView removeIcon;

            public WordChipViewHolder(View itemView) {
                super(itemView);
                wordText = itemView.findViewById(R.id.tv_book_word);
                removeIcon = itemView.findViewById(R.id.iv_remove_word);
            }
        }
    }
}
