/*
 * Shows a book's daily word plans as swipeable pages, each a list of words with their
 * translations. onCreate reads the mode, day, book id and status from the intent. In mode 0 it
 * builds wordList from three slash-separated intent strings. In any other mode it loads the book's
 * plans from DBManager and turns each plan into a PlanWordsFragment, keeping planLists and
 * fragments index-aligned with the plans. The pager adapters and the page and click listeners all
 * receive this activity, and each fragment renders its list through WordListAdapter.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.sql.DBManager;
import app.listeners.DailyPlanPageListener;
import app.listeners.DailyPlanPagerAdapter;
import app.listeners.StartWordsClickListener;
import app.prefs.SpacingItemDecoration;

public class DailyPlanWordsActivity extends BaseActivity {
    /**
     * Filled only in mode 0, and only when the id, word and translation strings split into the
     * same number of parts; otherwise it stays empty.
     */
    public final ArrayList<WordListBean.DataEntity> wordList = new ArrayList<>();
    public AlertDialog loadingDialog;
    /**
     * One PlanWordsFragment per saved plan, at the same index as its list in planLists; it stays
     * empty in mode 0.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    // 当前默认页数为0
    public int currentPage = 0;
    public TextView titleView;
    public TextView actionButton;
    public final ArrayList<List<WordListBean.DataEntity>> planLists = new ArrayList<>();

    public int mode;
    public int day;
    public int position;
    public String bookId;
    public String status;
    /**
     * These hold the split parts of the last strings processed: the intent strings in mode 0, or
     * the final plan's strings once the loop in the other mode has run.
     */
    public String[] ids;
    public String[] words;
    public String[] trans;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        // The loading dialog is shown before any work and dismissed at the end of onCreate, and
        // all loading in between runs on the calling thread.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.MaterialLoadingTheme);
        builder.setView(R.layout.loading_dialog_layout);
        builder.setCancelable(true);
        loadingDialog = builder.show();
        actionButton = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new DailyPlanPageListener(this));
        actionButton.setOnClickListener(new StartWordsClickListener(this));
        // Missing extras fall back to 0 for the ints and null for the strings, so an intent
        // without "function" takes the mode 0 path.
        mode = getIntent().getIntExtra("function", 0);
        day = getIntent().getIntExtra("day", 0);
        position = getIntent().getIntExtra("position", 0);
        bookId = getIntent().getStringExtra("id_data");
        status = getIntent().getStringExtra("status");
        if (mode == 0) { // words passed in the intent
            String cacheIds = getIntent().getStringExtra("id");
            // Ids, words and translations are parallel strings split on '/', and the i-th part of
            // each forms one entry; for example, ids "3/7" and words "cat/dog" pair 3 with cat and
            // 7 with dog.
            if (cacheIds != null) ids = cacheIds.split("/");
            String cacheWords = getIntent().getStringExtra("data");
            if (cacheWords != null) words = cacheWords.split("/");
            String cacheTrans = getIntent().getStringExtra("tran");
            if (cacheTrans != null) trans = cacheTrans.split("/");
            if (ids != null && words != null && trans != null) {
                if (ids.length == words.length && words.length == trans.length) {
                    for (int i = 0; i < words.length; i++) {
                        // A non-numeric id makes Integer.parseInt throw NumberFormatException,
                        // which aborts onCreate.
                        wordList.add(new WordListBean.DataEntity(Integer.parseInt(ids[i]), words[i], trans[i]));
                    }
                }
            }
            // This adapter is the one in the activity package, not the app.listeners adapter used
            // for saved plans; fragments and planLists remain empty on this path.
            viewPager.setAdapter(new learn.words.learn.english.simple.activity.DailyPlanPagerAdapter(this, getSupportFragmentManager()));
        } else { // words loaded from the saved plans of the book
            // If selectPlan returns null, no adapter is set, the page stays at 0 and the title
            // keeps the intent value.
            List<DailyPlan> plans = DBManager.getInstance(this).selectPlan(bookId);
            if (plans != null) {
                for (int i = 0; i < plans.size(); i++) {
                    ArrayList<WordListBean.DataEntity> list = new ArrayList<>();
                    ids = plans.get(i).getIds().split("/");
                    words = plans.get(i).getWords().split("/");
                    trans = plans.get(i).getTrans().split("/");
                    // The loop runs over the word count, so a plan whose ids or translations split
                    // into fewer parts throws ArrayIndexOutOfBoundsException.
                    for (int j = 0; j < words.length; j++) {
                        list.add(new WordListBean.DataEntity(Integer.parseInt(ids[j]), words[j], trans[j]));
                    }
                    planLists.add(list);
                    new PlanWordsFragment();
                    Fragment fragment = new PlanWordsFragment();
                    Bundle args = new Bundle();
                    args.putString("book", bookId);
                    // The list is passed as a Serializable argument, and
                    // PlanWordsFragment.onCreate reads it back under the same "data" and "book"
                    // keys.
                    args.putSerializable("data", list);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                viewPager.setAdapter(new DailyPlanPagerAdapter(this, getSupportFragmentManager()));
                // Opens on the page for the requested day and mirrors it in currentPage; the title
                // then replaces the intent title, so day 0 shows "list 1".
                viewPager.setCurrentItem(day);
                currentPage = day;
                titleView.setText("list " + (day + 1));
            }
        }
        // The status extra becomes the label of the view with id back, whose clicks go to
        // StartWordsClickListener.
        actionButton.setText(status);
        loadingDialog.dismiss();
    }

    /**
     * Word list of one daily plan.
     */
    public static class PlanWordsFragment extends Fragment {
        public RecyclerView recyclerView;
        public String bookId;
        /**
         * Replaced in onCreate by the list from the arguments; the adapter reads this field
         * directly on every bind.
         */
        public List<WordListBean.DataEntity> words = new ArrayList<>();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments must return the bundle set by the activity, holding "book" and "data",
            // or the reads below fail.
            Bundle bundle = getArguments();
            bookId = bundle.getString("book");
            // Unchecked cast: the Serializable is the ArrayList built for one plan in the
            // activity.
            words = (List<WordListBean.DataEntity>) bundle.getSerializable("data");
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_fixed_word_list, container, false);
            recyclerView = (RecyclerView) v.findViewById(R.id.word_recycler_view);
            getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter is built with the fragment's context and reads the enclosing fragment's
            // words, so onCreate must have run first.
            recyclerView.addItemDecoration(new SpacingItemDecoration(12, 0, 0, getContext()));
            WordListAdapter adapter = new WordListAdapter(getContext());
            recyclerView.setAdapter(adapter);
            return v;
        }

        /**
         * Binds the enclosing fragment's words to rows of word_item_layout, one row per entry.
         */
        public final class WordListAdapter extends RecyclerView.Adapter {
            // Back-reference read by DailyPlanStartClickListener.
            public final PlanWordsFragment fragment = PlanWordsFragment.this;
            public final Context context;

            public WordListAdapter(Context context) {
                this.context = context;
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.word_item_layout, parent, false);
                return new WordViewHolder(v);
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                WordViewHolder holderz = (WordViewHolder) holder;
                WordListBean.DataEntity dataEntity = words.get(position);
                // Visibility is set on every bind because recycled holders keep the state of their
                // previous row: the mark icon is always hidden and the translation block always
                // shown.
                holderz.markIcon.setVisibility(View.GONE);
                String text = dataEntity.getWord();
                holderz.wordView.setText(text);
                holderz.translationLayout.setVisibility(View.VISIBLE);
                text = dataEntity.getTran();
                holderz.translationView.setText(text);
                // Each row gets a fresh listener holding this adapter and the bound position,
                // through which it can reach the fragment field above.
                holderz.itemView.setOnClickListener(new DailyPlanStartClickListener(this, position));
            }

            @Override
            public final int getItemCount() {
                // The count follows words, which onCreate replaces with the list from the arguments.
                return words.size();
            }

            /**
             * Caches the four views of one row so binding does not repeat findViewById.
             */
            public final class WordViewHolder extends RecyclerView.ViewHolder {
                public final TextView wordView;
                public final TextView translationView;
                public final ImageView markIcon;
                public final LinearLayout translationLayout;

                public WordViewHolder(View v) {
                    super(v);
                    wordView = (TextView) v.findViewById(R.id.word_text);
                    translationView = (TextView) v.findViewById(R.id.translation_text);
                    markIcon = (ImageView) v.findViewById(R.id.sign);
                    translationLayout = (LinearLayout) v.findViewById(R.id.info_layout);
                }
            }
        }
    }
}
