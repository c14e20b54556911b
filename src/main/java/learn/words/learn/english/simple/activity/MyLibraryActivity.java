/*
 * Shows the user's saved words in a vertical list, with pinned entries ahead of the rest. onCreate
 * reads the pronunciation setting and the locale language, hooks up the sort menu, gets the
 * word-book DAO and starts a LibraryLoader on a new thread. Each static sort helper reorders
 * pinnedWords and unpinnedWords in place and rebuilds wordBooks as pinned entries followed by
 * unpinned ones. It then mirrors wordBooks into displayItems and refreshes WordListAdapter, which
 * binds rows from wordBooks and shares one MediaPlayer with the activity. compareIgnoreCase gives
 * a recursive, case-insensitive string order.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import app.listeners.LibraryMenuClickListener;
import app.listeners.LocalBookNewestFirstComparator;
import app.listeners.LocalBookNewestFirstSorter;
import app.listeners.LocalBookOldestFirstComparator;
import app.listeners.LocalWordBookAddtimeComparator;
import app.listeners.LocalWordBookComparator;
import app.listeners.WordBookComparator;
import app.prefs.DianduPrefs;

public class MyLibraryActivity extends BaseActivity {
    public static final int SORT_DEFAULT = 0;
    public MyLibraryActivity.WordListAdapter wordListAdapter;

    public TextView headerText;
    public TextView emptyText;
    public TextView tipText;
    public LinearLayout sortLayout;
    public RecyclerView wordList;
    public PopupWindow sortPopup;

    /**
     * After any sort helper runs, this holds one id/word/translation entry per wordBooks element,
     * at the same index.
     */
    public final ArrayList<WordListBean.DataEntity> displayItems = new ArrayList<>();
    /**
     * Sorted and shuffled in place by the static helpers, which always place this group ahead of
     * unpinnedWords in wordBooks.
     */
    public final ArrayList<LocalWordBook> pinnedWords = new ArrayList<>();
    public final ArrayList<LocalWordBook> unpinnedWords = new ArrayList<>();

    public LocalWordBookDao wordBookDao;

    /**
     * Created by the WordListAdapter constructor and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    public int displayCount = 3;
    public int pronunciationType;
    public String languageCode;

    /**
     * Must be set to a mutable list before the adapter counts rows or a sort helper calls clear
     * and addAll on it.
     */
    public List<LocalWordBook> wordBooks;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_library);

        // Falls back to 0 when no pronunciation setting has been saved.
        pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");

        // A two-letter language code such as "en"; onBindViewHolder compares it to decide whether
        // to show translations.
        languageCode = MyLibraryActivity.this.getResources().getConfiguration().locale.getLanguage();

        ((TextView) findViewById(R.id.top_title)).setText(getResources().getString(R.string.my_library));

        wordList = findViewById(R.id.word_list);

        wordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        headerText = findViewById(R.id.my_library_header);
        emptyText = findViewById(R.id.start_books_text);
        tipText = findViewById(R.id.my_library_hint);

        sortLayout = findViewById(R.id.num_layout);
        sortLayout.setOnClickListener(new LibraryMenuClickListener(this));

        wordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();

        // LibraryLoader gets the activity and runs on a plain Thread, so any view changes it makes
        // have to reach the main thread some other way.
        new Thread(new LibraryLoader(this)).start();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before an adapter has created the
        // player.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    public final class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {

        public View lastPlayingView;
        // Back-reference read by the row listeners.
        public final MyLibraryActivity activity = MyLibraryActivity.this;

        /**
         * Building an adapter assigns a new MediaPlayer to the activity's field, and that is the
         * one onDestroy releases.
         */
        public WordListAdapter() {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Puts the play icon back on the last playing row; lastPlayingView must be
                    // non-null by the time any clip finishes.
                    lastPlayingView.setBackgroundResource(R.drawable.ic_play);
                }
            });

        }


        @Override
        public final WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View wordView = LayoutInflater.from(context).inflate(R.layout.layout_word_item, parent, false);
            return new WordViewHolder(wordView);
        }

        @Override
        public final void onBindViewHolder(WordViewHolder holder, final int position) {
            // Shown again on every bind because recycled holders may still carry the INVISIBLE
            // state from an unpinned row.
            holder.topBadgeLayout.setVisibility(View.VISIBLE);
            holder.speakButton.setOnClickListener(new WordAudioClickListener(position, holder, this));

            if (MyLibraryActivity.this.wordBooks.get(position).isIstop()) {
                // Pinned rows load the icon through Glide, and using the icon's current drawable
                // as placeholder keeps it from blanking while the load runs.
                holder.topIcon.setVisibility(View.VISIBLE);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                        .with(MyLibraryActivity.this)
                        .load(R.drawable.ic_baseline_track_changes_24)
                        .placeholder(holder.topIcon.getDrawable()))
                        .into(holder.topIcon);
            } else {
                holder.topBadgeLayout.setVisibility(View.INVISIBLE);
            }

            String word = MyLibraryActivity.this.wordBooks.get(position).getWord();
            holder.wordText.setText(word);
            // TextUtils.equals tolerates null. English-locale users see only the word, and every
            // other locale also shows the stored translation.
            if (TextUtils.equals(MyLibraryActivity.this.languageCode, "en")) {
                holder.translationText.setVisibility(View.GONE);
            } else {
                holder.translationText.setVisibility(View.VISIBLE);
                holder.translationText.setText(MyLibraryActivity.this.wordBooks.get(position).getTran());
            }

            // Both listeners capture the position at bind time.
            holder.itemView.setOnClickListener(new WordListOpenListener(position, holder, this));
            holder.itemView.setOnLongClickListener(new WordLongClickListener(this, position));

        }

        @Override
        public final int getItemCount() {

            return wordBooks.size();
        }

        public final class WordViewHolder extends RecyclerView.ViewHolder {

            public final TextView wordText;
            public final TextView translationText;
            public final ImageView speakButton;
            public final LinearLayout topBadgeLayout;
            public final ImageView topIcon;

            public WordViewHolder(@NonNull View itemView) {
                super(itemView);
                wordText = itemView.findViewById(R.id.word_text);
                translationText = itemView.findViewById(R.id.translation_text);
                speakButton = itemView.findViewById(R.id.speak_button);
                topBadgeLayout = itemView.findViewById(R.id.top_badge_layout);
                topIcon = itemView.findViewById(R.id.top_icon);
            }
        }
    }

    /**
     * The tmp names point at the activity's own lists, so sorting changes pinnedWords and
     * unpinnedWords directly. The helper requires wordListAdapter to be non-null when it
     * refreshes.
     */
    public static void sortByTime(MyLibraryActivity activity) {

        ArrayList<LocalWordBook> tmpPinnedWords = activity.pinnedWords;
        Collections.sort(tmpPinnedWords, new WordBookComparator(activity));

        ArrayList<LocalWordBook> tmpUnpinnedWords = activity.unpinnedWords;
        Collections.sort(tmpUnpinnedWords, new LocalWordBookComparator(activity));

        activity.wordBooks.clear();
        activity.wordBooks.addAll(tmpPinnedWords);
        activity.wordBooks.addAll(tmpUnpinnedWords);

        activity.displayItems.clear();
        for (int i = 0; i < activity.wordBooks.size(); i++) {
            // Each entry copies the id, word and translation of the wordBooks element at the same
            // index.
            activity.displayItems.add(new WordListBean.DataEntity(activity.wordBooks.get(i).getId(), activity.wordBooks.get(i).getWord(), activity.wordBooks.get(i).getTran()));

        }

        activity.wordListAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as sortByTime with a different pair of comparators. Pinned entries still come
     * first, and the adapter must already exist.
     */
    public static void sortByWord(MyLibraryActivity activity) {
        ArrayList<LocalWordBook> tmpPinnedWords = activity.pinnedWords;
        Collections.sort(tmpPinnedWords, new LocalBookOldestFirstComparator());

        ArrayList<LocalWordBook> tmpUnpinnedWords = activity.unpinnedWords;
        Collections.sort(tmpUnpinnedWords, new LocalWordBookAddtimeComparator());

        activity.wordBooks.clear();
        activity.wordBooks.addAll(tmpPinnedWords);
        activity.wordBooks.addAll(tmpUnpinnedWords);

        activity.displayItems.clear();
        for (int i = 0; i < activity.wordBooks.size(); i++) {

            activity.displayItems.add(new WordListBean.DataEntity(activity.wordBooks.get(i).getId(), activity.wordBooks.get(i).getWord(), activity.wordBooks.get(i).getTran()));
        }

        activity.wordListAdapter.notifyDataSetChanged();
    }

    /**
     * The only sort helper that skips the refresh when the adapter is null, so it can run before
     * an adapter has been set.
     */
    public static void sortByWordReverse(MyLibraryActivity activity) {

        //置顶的单词排在前面
        ArrayList<LocalWordBook> tmpPinnedWords = activity.pinnedWords;
        Collections.sort(tmpPinnedWords, new LocalBookNewestFirstComparator());

        ArrayList<LocalWordBook> tmpUnpinnedWords = activity.unpinnedWords;
        Collections.sort(tmpUnpinnedWords, new LocalBookNewestFirstSorter());

        activity.wordBooks.clear();
        activity.wordBooks.addAll(tmpPinnedWords);
        activity.wordBooks.addAll(tmpUnpinnedWords);

        activity.displayItems.clear();
        for (int i = 0; i < activity.wordBooks.size(); i++) {
            activity.displayItems.add(new WordListBean.DataEntity(activity.wordBooks.get(i).getId(), activity.wordBooks.get(i).getWord(), activity.wordBooks.get(i).getTran()));
        }
        if(activity.wordListAdapter!=null){
            activity.wordListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each group is shuffled on its own, so the random order never moves an unpinned word ahead of
     * a pinned one.
     */
    public static void shuffleWords(MyLibraryActivity activity) {
        ArrayList<LocalWordBook> tmpPinnedWords = activity.pinnedWords;
        Collections.shuffle(tmpPinnedWords);

        ArrayList<LocalWordBook> tmpUnpinnedWords = activity.unpinnedWords;
        Collections.shuffle(tmpUnpinnedWords);

        activity.wordBooks.clear();
        activity.wordBooks.addAll(tmpPinnedWords);
        activity.wordBooks.addAll(tmpUnpinnedWords);

        activity.displayItems.clear();
        for (int i = 0; i < activity.wordBooks.size(); i++) {
            activity.displayItems.add(new WordListBean.DataEntity(activity.wordBooks.get(i).getId(), activity.wordBooks.get(i).getWord(), activity.wordBooks.get(i).getTran()));
        }

        activity.wordListAdapter.notifyDataSetChanged();
    }

    /**
     * Compares lower-cased characters from index onward. A string that runs out first sorts lower.
     * For example, ("Cat", "cap", 0) matches c and a, then 't' > 'p' gives 1, and ("ab", "abc", 0)
     * reaches index 2 where only the second string continues, giving -1.
     */
    public final int compareIgnoreCase(int index, String word1, String word2) {
        int result = 0;
        if (!(word1.length() > index && word2.length() > index)) {
            if (word1.length() > index) {
                return 1;
            } else if (word2.length() > index) {
                return -1;
            } else {
                return 0;
            }
        }
        // Both strings are lower-cased again on every call, and the length check above guarantees
        // index is in range for both.
        char char1 = word1.toLowerCase().charAt(index);
        char char2 = word2.toLowerCase().charAt(index);

        if (char1 < char2) {
            result = -1;
        } else if (char1 > char2) {
            result = 1;
        } else {
            // Recursion goes one level deeper for each shared character, so its depth grows with
            // the length of the common prefix.
            result = compareIgnoreCase(++index, word1, word2);
        }

        return result;
    }

}
