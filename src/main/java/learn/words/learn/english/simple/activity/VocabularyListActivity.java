/*
 * Shows a word book's vocabulary as a list of words and, optionally, a column of day rows, and can
 * read the words aloud one after another. onCreate reads the book and the mode from the launching
 * Intent, binds the views, shows a loading dialog and starts a worker thread; onResume's refresh
 * and PlaybackThread report back by sending uiHandler message codes, which run on the UI thread.
 * Playback is a chain driven by the MediaPlayer completion listener: each finished clip starts the
 * next, cycling through the word, its spelled letters, the word again and then its translation
 * through PlaybackThread, which moves currentIndex forward. The flags isPlaying, playRequested,
 * wordSpeaking, playStep and currentIndex carry that state between the click handler, the listener
 * and the thread. A full pass over the list adds one check to the selected day, up to 8, and
 * stores it.
 */
package learn.words.learn.english.simple.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.DianduPrefs;
import util.DensityUtils;
import network.HttpClientFactory;
import network.DictApi;
import network.ServerSetting;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.bean.WordOnlineListBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.database.TablePlan;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles clicks on the back button, the menu anchor, the word tab and the plan/play button; the
 * row and menu listeners are separate classes that are given this activity.
 */
public class VocabularyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 when started with a plain book id, which is the default and what launch() passes; any
     * other value means the book came as a serialized BookListBean entry under "book", and the
     * plan button then opens plan setup unless restricted is set.
     */
    public int functionMode;
    public String bookId;
    public int wordCount;
    /**
     * Holds WordOnlineListBean.DataEntity.Entity items, cast back on every read; the word adapter
     * and the playback chain both index into it, so it is cleared and refilled in place rather
     * than replaced.
     */
    public final ArrayList words=new ArrayList<>();
    /**
     * Words already in the local word book; a row shows the collected mark when its word is in
     * here.
     */
    public final ArrayList localWordStrings = new ArrayList<>();
    public BookListBean.DataEntity selectedBook;
    public TextView modeText;
    public LinearLayout menuAnchor;
    public PopupWindow menuPopup;
    /**
     * 0, 1 or 2; selects the toolbar label and the check icon that is visible when the sort popup
     * opens.
     */
    public int menuMode = 0;

    public LocalWordBookDao localWordBookDao;
    public List<LocalWordBook> localWords;
    public EnglishWordBookDao englishWordBookDao;
    /**
     * Saved word books; the plan button counts the ones whose id contains the current book id.
     */
    public List<EnglishWordBook> englishWordBooks;
    /**
     * Read from the WORD_LIST_BY_DAY preference, default true; when false the day column and tab
     * underline are hidden. It also sets the starting state of the auto-play switch.
     */
    public boolean wordListByDay = true;
    public Switch autoPlaySwitch;
    public RelativeLayout rootLayout;
    public TextView wordTabButton;
    public TextView countText;
    public View tabIndicator;
    /**
     * Page asked for in the word list request; starts at 1.
     */
    public int pageNumber=1;
    public int pageCount;
    public ImageView playIcon;
    public TextView playStatusText;
    /**
     * Words per day, read from preferences under bookId with 20 as the default; wordCount is
     * divided by it to get the fallback number of day rows.
     */
    public int wordsPerDay;
    public WordListAdapter wordAdapter;
    public DayPlanAdapter dayAdapter;
    public RecyclerView dayRecyclerView;
    public RecyclerView wordRecyclerView;
    /**
     * Last word list response; message 0 and the word tab copy its entries into words.
     */
    public WordOnlineListBean wordListBean;
    public static final int DEFAULT_INDEX=0;
    /**
     * Data behind the day rows; dailyPlans is used when both lists exist, and checkTimes or
     * progress counts the play-throughs of a day, up to 8.
     */
    public List<DailyPlan> dailyPlans;
    public List<TablePlan> tablePlans;
    /**
     * Device language code, read in onCreate and used to pick the language of the word list
     * request.
     */
    public String language7;
    public final MediaPlayer mediaPlayer=new MediaPlayer();
    public AlertDialog loadingDialog;
    /**
     * When true, the plan button toggles playback even when functionMode is 0.
     */
    public boolean restricted=false;
    /**
     * Index in words of the word being read; -1 until playback first starts. PlaybackThread moves
     * it on after each translation.
     */
    public int currentIndex=-1;
    /**
     * Step of the per-word cycle the completion listener follows: 0 plays the word, 1 spells it, 2
     * repeats the word and returns to 0.
     */
    public int playStep=0;
    /**
     * True while a playback pass runs; PlaybackThread only reads and advances while it is set, and
     * otherwise just clears the highlight.
     */
    public boolean isPlaying=false;
    /**
     * Mirrors the play/pause button: the next click starts playback when false and stops it when
     * true.
     */
    public boolean playRequested =false;
    /**
     * Created during construction on the UI thread, so this callback runs there. 1 redraws the
     * word rows, 2 ends playback and restores the listen icon, 3 clears the highlighted word, 4
     * redraws the day rows, and 0 swaps in the full list from wordListBean.
     */
    public final Handler uiHandler=new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            if(msg.what==1){
                wordAdapter.notifyDataSetChanged();
            }else if(msg.what==2){
                isPlaying=false;
                mediaPlayer.stop();
                com.bumptech.glide.Glide.with(VocabularyListActivity.this).load(R.drawable.wordbook_listen).into(playIcon);
                playStatusText.setText(getResources().getString(R.string.listen));
            }else if(msg.what==3){
                if(wordAdapter!=null){
                    wordAdapter.selectedPosition=-1;
                    wordAdapter.notifyDataSetChanged();
                }
            }else if(msg.what==4){
                if(dayAdapter!=null){
                    dayAdapter.notifyDataSetChanged();
                }
            }else if(msg.what==0){
                if(dayAdapter!=null){
                    dayAdapter.selectedDay=-1;
                }
                // Code 0 needs wordListBean to be set; it clears the day selection, refills the
                // list in place and jumps back to the top before updating the count label.
                words.clear();
                words.addAll(wordListBean.getData().getData());
                wordRecyclerView.scrollToPosition(0);
                if(wordAdapter!=null){
                    wordAdapter.notifyDataSetChanged();
                }
                countText.setText(String.format(getString(R.string.word_count),words.size()));
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Asks the word list service for page pageNumber of the book asynchronously, and
     * VocabularyListCallback receives the result. The language "zh" is sent as "zh-CN", and any
     * other code is sent as it is.
     */
    public static void loadWordList(VocabularyListActivity activity) {
        String language = activity.language7;
        String requestLanguage = language.equals("zh") ? "zh-CN" : language;
        androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://service.example/wordapp/")
                .client(HttpClientFactory.create(activity)).addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                .getWordList("v1/engword/wordlist-by-book", activity.bookId, requestLanguage, activity.pageNumber).enqueue(new VocabularyListCallback(activity));
    }

    /**
     * Opens the list for a book id; function 1 makes onCreate read the id from book_id instead of
     * from a serialized book.
     */
    public static void launch(int wordCount,Context context, String bookId){
        Intent intent = new Intent(context, VocabularyListActivity.class);
        intent.putExtra("book_id",bookId);
        intent.putExtra("wordCount",wordCount);
        intent.putExtra("function",1);
        context.startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        if(mediaPlayer!=null){
            //stop audio playback
            mediaPlayer.stop();
            //release current media player instance
            mediaPlayer.release();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // If onBackPressed has already released the player, stop() throws IllegalStateException,
        // and the catch absorbs that second shutdown.
        if(mediaPlayer !=null){
            try {
                //stop audio playback
                mediaPlayer.stop();
                //release current media player instance
                mediaPlayer.release();
            }catch (IllegalStateException e){
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_list_activity);
        Intent rawIntent = getIntent();
        // A missing extra counts as 1, the plain book-id mode.
        functionMode=rawIntent.getIntExtra("function",1);
        wordListByDay = DianduPrefs.getBoolean2(this,"WORD_LIST_BY_DAY",true);
        if (functionMode==1){
            bookId = rawIntent.getStringExtra("book_id");
        }else{
            // Any other mode expects the serialized book; if it is absent, bookId stays null.
            selectedBook= (BookListBean.DataEntity) rawIntent.getSerializableExtra("book");
            if (selectedBook!=null){
                bookId =selectedBook.getBook_id();
            }
        }
        wordCount=rawIntent.getIntExtra("wordCount",0);
        localWordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();
        //default Set 20 words per day
        wordsPerDay=DianduPrefs.getInt2(20,this,bookId);
        // The value is written back whenever it equals the default, so a book seen for the first
        // time gets 20 stored under its id.
        if(wordsPerDay ==20){
            DianduPrefs.putInt(20,this,bookId);
        }
        englishWordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        language7 = getResources().getConfiguration().locale.getLanguage();
        ImageView backButton = findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(this);
        dayRecyclerView=findViewById(R.id.day_recycler_view);
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wordRecyclerView=findViewById(R.id.word_recycler_view);
        wordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuAnchor= findViewById(R.id.toolbar_menu_anchor);
        menuAnchor.setOnClickListener(this);
        modeText= findViewById(R.id.sort_mode_text);
        modeText.setText(getString(R.string.short_word));
        rootLayout= findViewById(R.id.root_layout);
        wordTabButton= findViewById(R.id.word_tab_button);
        wordTabButton.setOnClickListener(this);
        countText= findViewById(R.id.word_count_tv);
        tabIndicator= findViewById(R.id.tab_underline);
        LinearLayout planButton= findViewById(R.id.set_num_layout);
        planButton.setOnClickListener(this);
        autoPlaySwitch= findViewById(R.id.switch_auto_play_sound);
        autoPlaySwitch.setChecked(wordListByDay);
        autoPlaySwitch.setOnCheckedChangeListener(new VocabularyDayModeListener(this));
        LinearLayout dictButton= findViewById(R.id.change_dict_layout);
        dictButton.setOnClickListener(this);
        playIcon= findViewById(R.id.play_icon);
        playStatusText= findViewById(R.id.play_status_tv);
        // In list-only mode the day column is hidden and the word list gets a 15 dp left margin
        // instead.
        if(!wordListByDay){
            dayRecyclerView.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)wordRecyclerView.getLayoutParams();
            params.leftMargin= DensityUtils.dpToPx(15,this);
            wordRecyclerView.setLayoutParams(params);
        }
        // Shown before the worker thread starts; back can dismiss it, but a touch outside it
        // cannot.
        loadingDialog= new AlertDialog.Builder(this, R.style.custom_dialog).setView(R.layout.loading_dialog_layout).create();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        //Set dialog width
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.width = DensityUtils.dpToPx(200, this);
        loadingDialog.getWindow().setAttributes(params);
        // The initial load runs on its own thread and is given this activity.
        new Thread(new VocabularyListLoader(this)).start();

        // Each finished clip triggers the next, so this listener is the playback loop. While
        // wordSpeaking is set it walks playStep through the word, the spelled word and the word
        // again; after that cycle it starts PlaybackThread, which reads the translation and moves
        // on to the next word.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // currentIndex can reach words.size() after PlaybackThread's increment; that case
                // falls to the else branch, so a new thread can finish the pass.
                if(wordSpeaking&&currentIndex<words.size()){
                    if(playStep==0){
                        playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getWord(), "eng");
                        playStep++;
                    }else if(playStep==1){
                        // Builds the spelled form: letters only, upper-cased, each followed by a
                        // space, so "Don't" becomes "D O N T ".
                        wordChars=((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getWord().toUpperCase().toCharArray();
                        StringBuilder words=new StringBuilder();
                        for (char wordChar : wordChars) {
                            if (Character.isLetter(wordChar)) {
                                words.append(wordChar).append(" ");
                            }
                        }
                        playAudio(words.toString(), "eng");
                        playStep++;
                    }else if(playStep==2){
                        playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getWord(), "eng");
                        playStep=0;
                        // Clearing wordSpeaking makes the next completion start PlaybackThread for
                        // the translation.
                        wordSpeaking =false;
                    }
                }else{
                    // Set before the thread starts, so that when the translation clip completes,
                    // the listener goes back into the word cycle at playStep 0 for the next word.
                    wordSpeaking =true;
                    new PlaybackThread().start();
                }
                // Moves the row highlight to the word that is now playing.
                if (wordAdapter!=null){
                    wordAdapter.selectedPosition=currentIndex;
                    wordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped until the adapter exists; after that, every return to the foreground reloads the
        // collected words on a worker thread, and message 1 redraws the rows on the UI thread.
        if (localWordBookDao != null&&localWordStrings!=null&&wordAdapter!=null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    localWordStrings.clear();
                    localWords= localWordBookDao.getAllData();
                    if (localWords != null) {
                        for (int j = 0; j < localWords.size(); j++) {
                            localWordStrings.add(localWords.get(j).getWord());
                        }
                    }
                    uiHandler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            // Returns to the whole book: stops any playback, clears the day selection and shows
            // every word from wordListBean again. It needs dayAdapter and wordListBean to be set.
            case R.id.word_tab_button:
                tabIndicator.setBackgroundColor(getResources().getColor(R.color.text_green_06));
                wordTabButton.setTextColor(getResources().getColor(R.color.text_green_06));
                resetPlayback();
                words.clear();
                dayAdapter.selectedDay=-1;
                words.addAll(wordListBean.getData().getData());
                wordRecyclerView.scrollToPosition(0);
                wordAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();
                countText.setText(String.format(getString(R.string.word_count),words.size()));
                break;
            case R.id.set_num_layout:
                // Acts as play/pause unless the book came as a serialized entry (functionMode 0)
                // and restricted is false; in that case it opens plan setup instead.
                if(functionMode!=0||restricted){
                    if(!playRequested){
                        //start playing
                        playRequested=true;
                        isPlaying=true;
                        // Starts again from the first word when nothing has played yet or the last
                        // pass ran past the end.
                        if(currentIndex==-1||currentIndex>=words.size()){
                            currentIndex=0;
                        }
                        if(wordAdapter!=null){
                            wordAdapter.selectedPosition=currentIndex;
                            wordAdapter.notifyDataSetChanged();
                        }
                        // The word is played just below, so step 1 makes the next completion spell
                        // it instead of replaying it.
                        playStep=1;
                        //Show pause animation
                        if(currentIndex<words.size()){
                            playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getWord(), "eng");
                            wordSpeaking =true;
                            com.bumptech.glide.Glide.with(this).load(R.drawable.wordbook_pause).placeholder(playIcon.getDrawable()).into(playIcon);
                            playStatusText.setText(getResources().getString(R.string.pause));
                        }
                    }else{
                        // stop() does not fire the completion listener, so the playback chain ends
                        // here.
                        playRequested=false;
                        //stop audio playback
                        isPlaying=false;
                        mediaPlayer.stop();
                        if(wordAdapter!=null){
                            wordAdapter.selectedPosition=-1;
                            wordAdapter.notifyDataSetChanged();
                        }
                        com.bumptech.glide.Glide.with(this).load(R.drawable.wordbook_listen).placeholder(playIcon.getDrawable()).into(playIcon);
                        playStatusText.setText(getResources().getString(R.string.listen));
                    }
                }else{
                    // Counts saved books whose id contains this book's id, so each copy gets its
                    // own suffix: with two matching entries, book 123 is passed as "123_VB2" and
                    // its name gets "_VB2". With none, the plain id and name are used.
                    int planBookSum=0;
                    for (int i = 0; i<englishWordBooks.size(); i++) {
                        if(englishWordBooks.get(i).getBook_id().contains(selectedBook.getBook_id())){
                            planBookSum++;
                        }
                    }
                    Intent intent = new Intent(this, WordPlanSettingActivity.class);
                    if(planBookSum==0){
                        intent.putExtra("book_id", selectedBook.getBook_id());
                        intent.putExtra("name", selectedBook.getName());
                    }else{
                        String vocabulary = "_VB" + planBookSum;
                        intent.putExtra("book_id", selectedBook.getBook_id()+vocabulary);
                        intent.putExtra("name", selectedBook.getName()+vocabulary);
                    }
                    intent.putExtra("pic", selectedBook.getPreview());
                    // Plan setup opens with 10 words a day and function 2.
                    intent.putExtra("wordDayMission", 10);
                    intent.putExtra("count", selectedBook.getWord_num());
                    intent.putExtra("function", 2);
                    intent.putExtra("oss", selectedBook.getOss());
                    intent.putExtra("version", selectedBook.getVersion());
                    startActivity(intent);
                }
                break;
            case R.id.toolbar_menu_anchor:
                //popup menu for choosing the word order
                View menuView=View.inflate(VocabularyListActivity.this, R.layout.menu_word_list, null);
                // Each sort row gets its own listener holding this activity; the default-order row
                // is hidden.
                menuView.findViewById(R.id.sort_short_layout).setOnClickListener(new VocabularySortClickListener(this));
                menuView.findViewById(R.id.sort_long_layout).setOnClickListener(new VocabularyShuffleClickListener(this));
                menuView.findViewById(R.id.sort_alpha_layout).setOnClickListener(new VocabularySortByNameClickListener(this));
                TextView normalSortText=menuView.findViewById(R.id.sort_normal_text);
                normalSortText.setText(getString(R.string.default_word));
                menuView.findViewById(R.id.sort_normal_layout).setVisibility(View.GONE);
                // menuMode picks both the toolbar label and the check icon shown in the popup.
                switch (menuMode){
                    case 0:
                        modeText.setText(getString(R.string.short_word));
                        menuView.findViewById(R.id.sort_short_icon).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        modeText.setText(getString(R.string.long_word));
                        menuView.findViewById(R.id.sort_long_icon).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        modeText.setText(getString(R.string.default_word));
                        menuView.findViewById(R.id.sort_normal_icon).setVisibility(View.VISIBLE);
                        break;
                }
                // -2 is WRAP_CONTENT for both sizes, and the popup takes focus.
                menuPopup = new PopupWindow(menuView,-2, -2, true);
                menuPopup.setElevation(10);
                // Drops below the anchor, shifted 30 dp to the left.
                menuPopup.showAsDropDown(menuAnchor, DensityUtils.dpToPx(-30,VocabularyListActivity.this), 0, Gravity.BOTTOM);
                break;
            case R.id.toolbar_back_button:
                finish();
                break;
        }
    }

    /**
     * Binds the day column: one row per daily plan, or an estimated number of rows filled from
     * table plans, each with eight marks showing how often that day's words were played through.
     */
    public final class DayPlanAdapter extends RecyclerView.Adapter {
        public final Context context;
        public int selectedDay=-1;
        // Back-reference read by the row listeners.
        public final VocabularyListActivity activity = VocabularyListActivity.this;

        public DayPlanAdapter(VocabularyListActivity recyclerListActivity) {
            context =recyclerListActivity;
        }

        @Override
        public final int getItemCount() {
            // Daily plans fix the row count. Otherwise it is wordCount / wordsPerDay rounded up,
            // e.g. 45 words at 20 a day gives 2.25, so 3 rows; wordsPerDay must not be 0, since an
            // infinite quotient cannot become a BigDecimal.
            if(VocabularyListActivity.this.dailyPlans!=null){
                return VocabularyListActivity.this.dailyPlans.size();
            }
            return new BigDecimal((float) wordCount / VocabularyListActivity.this.wordsPerDay).setScale(0, BigDecimal.ROUND_UP).intValue();
        }

        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
            return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.day_plan_item_layout, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DayViewHolder holder = (DayViewHolder) viewHolder;
            // The selected day is drawn green and the others grey.
            if(position ==selectedDay){
                holder.dayLabel.setTextColor(getResources().getColor(R.color.text_green_06));
                holder.rowView.setBackgroundColor(getResources().getColor(R.color.text_green_06));
            }else{
                holder.dayLabel.setTextColor(getResources().getColor(R.color.text_grey_07));
                holder.rowView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            }
            holder.itemView.setOnClickListener(new VocabularyPageClickListener(this, holder));
            // Rows without plan data get only the highlight colours and no text.
            if((tablePlans!=null&&position<tablePlans.size())||(dailyPlans!=null&&position<dailyPlans.size())){
                holder.dayLabel.setText("Day");
                int todayCount = 0;
                String color=null;
                // Gives 1 to 7 for positions 0 to 6 and (position+1) mod 7 after that, so position
                // 7 gives 1 and position 13 gives 0, which shares its colour with 7; the badge
                // colours thus repeat every seven days.
                int patternPos=(position+1)>7?(position+1)-((position+1)/7)*7:(position+1);
                // Daily plans win over table plans, with checkTimes or progress as the count.
                if(dailyPlans!=null){
                    holder.dayNumber.setText(""+dailyPlans.get(position).getDay());
                    todayCount=dailyPlans.get(position).getCheckTimes();
                }else{
                    holder.dayNumber.setText(""+ tablePlans.get(position).getDay());
                    todayCount= tablePlans.get(position).getProgress();
                }
                switch(patternPos){
                    case 0:
                    case 7:
                        color="#FE4D5B";
                        break;
                    case 1:
                        color="#F1A71D";
                        break;
                    case 2:
                        color="#F5D43B";
                        break;
                    case 3:
                        color="#7DC45C";
                        break;
                    case 4:
                        color="#60C4DC";
                        break;
                    case 5:
                        color="#6729D9";
                        break;
                    case 6:
                        color="#FE809E";
                        break;
                }
                holder.dayNumber.setBackgroundDrawable(createCornerDrawable(color));
                // Mark k shows as done when the count is at least k, so a count of 3 fills the
                // first three of eight; PlaybackThread stops raising the count at 8.
                if(todayCount >0){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon1);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon1);
                }
                if(todayCount >1){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon2);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon2);
                }
                if(todayCount >2){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon3);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon3);
                }
                if(todayCount >3){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon4);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon4);
                }
                if(todayCount >4){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon5);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon5);
                }
                if(todayCount >5){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon6);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon6);
                }
                if(todayCount >6){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon7);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon7);
                }
                if(todayCount >7){
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_finish, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon8);
                }else{
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.download_nostart, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.checkIcon8);
                }
            }
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final TextView dayLabel;
            public final TextView dayNumber;
            public final View rowView;
            public final ImageView checkIcon1;
            public final ImageView checkIcon2;
            public final ImageView checkIcon3;
            public final ImageView checkIcon4;
            public final ImageView checkIcon5;
            public final ImageView checkIcon6;
            public final ImageView checkIcon7;
            public final ImageView checkIcon8;

            public DayViewHolder(View view) {
                super(view);
                dayLabel=view.findViewById(R.id.day_label);
                dayNumber=view.findViewById(R.id.tv_progress);
                rowView=view.findViewById(R.id.row_view);
                checkIcon1=view.findViewById(R.id.check_day1);
                checkIcon2=view.findViewById(R.id.check_day2);
                checkIcon3=view.findViewById(R.id.check_day3);
                checkIcon4=view.findViewById(R.id.check_day4);
                checkIcon5=view.findViewById(R.id.check_day5);
                checkIcon6=view.findViewById(R.id.check_day6);
                checkIcon7=view.findViewById(R.id.check_day7);
                checkIcon8=view.findViewById(R.id.check_day8);
            }
        }
        /**
         * Solid badge background with a 150 px radius on every corner, which fully rounds the
         * short sides of a small badge.
         */
        public final GradientDrawable createCornerDrawable(
                final String color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(color));
            gradientDrawable.setCornerRadii(new float[]{150,150,150,150,150,150,150,150});
            return gradientDrawable;
        }
    }
    /**
     * Case-insensitive comparison starting at index: equal characters recurse to the next index,
     * and when one string runs out, the longer one sorts after it, with null counted as empty.
     * "car" against "Cart" matches three characters, then only b has index 3, giving -1; "Cat"
     * against "cab" gives 1 at index 2, since 't' is greater than 'b'.
     */
    public final int compareFrom(int index, final String a, final String b) {
        // One call per matching character, so the recursion depth grows with the length of the
        // shared prefix.
        if (a != null && a.length() > index && b != null && b.length() > index) {
            int aNextIndex = a.toLowerCase().charAt(index);
            int bNextIndex = b.toLowerCase().charAt(index);
            if (aNextIndex < bNextIndex) {
                return -1;
            } else if (aNextIndex > bNextIndex) {
                return 1;
            } else {
                return this.compareFrom(index + 1, a, b);
            }
        }
        if (a != null && a.length() > index)
            return 1;
        if (b != null && b.length() > index)
            return -1;
        return 0;
    }
    /**
     * True while the word, spelling and repeat steps run; once it is false, the completion
     * listener starts PlaybackThread.
     */
    public boolean wordSpeaking =false;
    /**
     * Upper-cased characters of the word that was last spelled.
     */
    public char[] wordChars;

    /**
     * Plays text through the speech service: stops any current clip, URL-encodes the text, resets
     * the player and prepares it asynchronously, and AudioPreparedListener starts it when it is
     * ready. language is "eng" for English words and the device language code for translations.
     * Failures are printed and not rethrown.
     */
    public final void playAudio(String word, final String language) {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                // UTF-8 URL encoding already turns spaces into '+', so spelled text such as "D O N
                // T " is sent as "D+O+N+T+".
                word = URLEncoder.encode(word, "utf-8");
                if (word.contains(" "))
                    word = word.replace(" ", "+");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // reset() puts the player back in the idle state that setDataSource requires after
                // an earlier clip.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(ServerSetting.url("http://dict.youdao.com/dictvoice?audio=" + word + "&le=" + language));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new AudioPreparedListener());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends any active pass and clears the row highlight; the highlight is cleared even when
     * nothing was playing.
     */
    public final void resetPlayback(){
        if(this.isPlaying){
            this.playRequested =false;
            this.isPlaying=false;
            //stop audio playback
            mediaPlayer.stop();
            com.bumptech.glide.Glide.with(this).load(R.drawable.wordbook_listen).into(playIcon);
            playStatusText.setText(getResources().getString(R.string.listen));
        }
        if(this.wordAdapter!=null){
            this.wordAdapter.selectedPosition=-1;
            this.wordAdapter.notifyDataSetChanged();
        }
    }
    public List<Word> wordEntities =new ArrayList<>();

    /**
     * Runs after each word's three-step cycle: reads the translation of currentIndex and moves to
     * the next word, or, when the list is used up, records one play-through for the selected day
     * and ends playback. If the pass was stopped, it only clears the highlight.
     */
    public final class PlaybackThread extends Thread{
        @Override
        public final void run() {
            if (VocabularyListActivity.this.isPlaying){
                if (currentIndex<words.size()){
                    // Translations are read in the device language; for "bn" the translation is
                    // skipped and the next word starts at once.
                    String language=getResources().getConfiguration().locale.getLanguage();
                    if(!language.equals("bn")){
                        // A translation that contains "." is read from after its first dot, so "n.
                        // fruit" is spoken as " fruit".
                        if(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getTran().contains(".")){
                            playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getTran().split("\\.",-1)[1],language);
                        }else{
                            playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getTran(),language);
                        }
                    }
                    // currentIndex advances only while the button is in play state; otherwise the
                    // pass is marked over.
                    if(!playRequested){
                        isPlaying=false;
                        wordSpeaking =false;
                    }else{
                        currentIndex++;
                    }
                    // In "bn" mode nothing was spoken, so the thread either runs again to reach
                    // the end-of-list branch, or plays the next word itself and raises playStep
                    // from 0 to 1 so that its completion spells it.
                    if(language.equals("bn")&&currentIndex>=words.size()){
                        new PlaybackThread().start();
                    }else if(language.equals("bn")){
                        playAudio(((WordOnlineListBean.DataEntity.Entity)words.get(currentIndex)).getWord(),"eng");
                        playStep++;
                        wordAdapter.selectedPosition=currentIndex;
                        uiHandler.sendEmptyMessage(1);
                    }
                }else{
                    // End of list: a selected day gains one check, up to 8, in its daily plan if
                    // there is one, else in its table plan, and is saved through DBManager before
                    // message 4 redraws the days.
                    int simpleDailyIndex=dayAdapter.selectedDay;
                    if(simpleDailyIndex!=-1&&dailyPlans!=null&&simpleDailyIndex<dailyPlans.size()){
                        DailyPlan dailyPlan=dailyPlans.get(dayAdapter.selectedDay);
                        if(dailyPlan!=null){
                            if(dailyPlan.getCheckTimes()<8){
                                dailyPlan.setCheckTimes(dailyPlan.getCheckTimes()+1);
                                DBManager.getInstance(VocabularyListActivity.this).upDatePlan(bookId, dailyPlan);
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    }else if(simpleDailyIndex!=-1&&dayAdapter.selectedDay<tablePlans.size()){
                        TablePlan tablePlan=tablePlans.get(dayAdapter.selectedDay);
                        if(tablePlan!=null){
                            if(tablePlan.getProgress()<8){
                                tablePlan.setProgress(tablePlan.getProgress()+1);
                                DBManager.getInstance(VocabularyListActivity.this).upDateTablePlan(bookId, tablePlan);
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                    // Message 2 stops the player and restores the listen button on the UI thread.
                    uiHandler.sendEmptyMessage(2);
                }
            }else{
                // Stopped pass: only the row highlight is cleared.
                uiHandler.sendEmptyMessage(3);
            }
        }
    }
    /**
     * Binds word rows: the word, its translation, a phonetic in slashes, a sound icon that
     * animates on the row being played, and a collected or uncollected mark.
     */
    public final class WordListAdapter extends RecyclerView.Adapter {
        public View ownerView;
        // Back-reference read by the row listeners.
        public final VocabularyListActivity activity = VocabularyListActivity.this;
        public int selectedPosition=-1;
        public final Context context;

        public WordListAdapter(VocabularyListActivity recyclerListActivity) {
            context =recyclerListActivity;
        }

        @Override
        public final int getItemCount() {
            return words.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_view, parent, false));
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            WordViewHolder holder = (WordViewHolder) viewHolder;
            WordOnlineListBean.DataEntity.Entity itemData= (WordOnlineListBean.DataEntity.Entity) words.get(position);
            View view=holder.soundIcon;
            // Only the selectedPosition row gets the animated sound background; the others show
            // the static icon.
            if(selectedPosition==position){
                view.setBackgroundResource(R.drawable.sound_animate_list);
                AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
                drawable.start();
            }else{
                view.setBackgroundResource(R.drawable.ic_ringin);
            }
            String word= itemData.getWord();
            holder.wordText.setText(word);
            String tran= itemData.getTran();
            holder.translationText.setText(tran);
            // sound
            view.setOnClickListener(new WordPlayClickListener(this, holder, itemData));

            TextView phoneticText = holder.phoneticText;
            // The UK phonetic wins over the US one; with neither, the view is made INVISIBLE, so
            // the row keeps its space.
            if(itemData.getUkphone()!=null&&!itemData.getUkphone().equals("")){
                phoneticText.setVisibility(View.VISIBLE);
                phoneticText.setText("/"+itemData.getUkphone()+"/");
            }else if(itemData.getUsphone()!=null&&!itemData.getUsphone().equals("")){
                phoneticText.setVisibility(View.VISIBLE);
                phoneticText.setText("/"+itemData.getUsphone()+"/");
            }else{
                phoneticText.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new VocabularyStartClickListener(this, holder));
            // localWordStrings decides the collected mark, so the icon follows the last refresh
            // from onResume.
            if (localWordStrings.contains(((WordOnlineListBean.DataEntity.Entity) words.get(position)).getWord())) {
                androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.word_collected, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.favoriteIcon);
            } else {
                androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.word_uncollect, com.bumptech.glide.Glide.with(VocabularyListActivity.this), holder.favoriteIcon);
            }
            DBManager.getInstance(VocabularyListActivity.this).getWordCount(((WordOnlineListBean.DataEntity.Entity) words.get(position)).getWord());
            holder.favoriteIcon.setOnClickListener(new WordFavoriteClickListener(this, holder));
        }

        public final class WordViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordText;
            public final TextView phoneticText;
            public final TextView translationText;
            public final ImageView soundIcon;
            public final ImageView favoriteIcon;

            public WordViewHolder(View view) {
                super(view);
                wordText=view.findViewById(R.id.word_list_word_text);
                phoneticText=view.findViewById(R.id.word_list_symbol_text);
                translationText=view.findViewById(R.id.word_list_translation_text);
                soundIcon=view.findViewById(R.id.word_list_sound_icon);
                //Word collection switch
                favoriteIcon=view.findViewById(R.id.word_list_collect_icon);
            }
        }
    }
}
