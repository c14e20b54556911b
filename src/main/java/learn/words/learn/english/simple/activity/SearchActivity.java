/*
 * Runs the dictionary search screen. onCreate wires the views, shows the stored search history,
 * and sets the language code that decides which translation each row shows. SearchAdapter renders
 * either history entries or result words in one RecyclerView; it highlights the current query
 * inside each word and shortens English translations. loadHistory parses a '|'-separated
 * preference string into historyItems and hands that list to the adapter, creating the adapter on
 * the first call. onClick handles going back, tapping the affix card (which fetches the words
 * sharing that affix), clearing the input and wiping the history, while the query field is shared
 * state read during binding.
 */
package learn.words.learn.english.simple.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.CognateBean;
import learn.words.learn.english.simple.bean.WordListBean;

import network.DictApi;
import network.HttpClientFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import app.prefs.DianduPrefs;

/**
 * SearchActivity is an activity that allows the user to search for words
 * in the dictionary. It supports searching by keyword, viewing search
 * history, and tapping on search results or affix cards.
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public ImageView clearButton;
    public RecyclerView resultList;
    public SearchAdapter adapter;
    public EditText searchInput;
    /**
     * Card offering the words that share an affix; it is hidden once tapped and whenever the input
     * is cleared.
     */
    public LinearLayout affixButton;
    /**
     * Preference key for the history string that loadHistory parses and the clear-history button
     * empties.
     */
    public final String historyKey = "SEARCH_HISTORY";
    /**
     * Supplies the affix sent when the affix card is tapped; onClick reads it without a null
     * check, so it must be set before that card can be clicked.
     */
    public CognateBean cognateBean;
    public TextView titleView;
    public TextView subtitleView;
    public TextView statusView;
    /**
     * Text being searched; binding highlights it inside each word, and an empty value shows words
     * as plain text.
     */
    public String query = "";
    public TextView clearHistoryButton;
    public final ArrayList<WordListBean.DataEntity> pendingItems = new ArrayList<>();
    /**
     * Parsed history rows, newest first; once loadHistory assigns it to adapter.words the adapter
     * and this list are the same object, so clearing it also empties the adapter's data.
     */
    public final ArrayList<WordListBean.DataEntity> historyItems = new ArrayList<>();
    /**
     * Device language used to pick a translation from each word's multi_tran list.
     */
    public String languageCode;

    @Override
    public void onClick(View v) {

        // Dispatch by view id; ids not listed here do nothing.
        switch (v.getId()) {

            case R.id.iv_back: {
                finish();
                break;
            }

            case R.id.ll_matching_root: {
                // Requests the words that share the matched affix; WordListCallback receives
                // the result.
                String root = cognateBean.getData().getAffix();
                DictApi dictApi = androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://files.lexicon.example/wordapp/").client(
                        HttpClientFactory.getClient(this)).addConverterFactory(GsonConverterFactory.create()), DictApi.class);
                dictApi.getWordsByAffix("v1/engword-new-wordbean/wordlist-by-affix", root).enqueue(new WordListCallback(this));
                // The card is hidden as soon as the request is queued, before any reply arrives.
                affixButton.setVisibility(View.GONE);
                break;
            }

            case R.id.clear_edit_bt: {
                searchInput.setText("");
                // Emptying the input also hides any visible affix card.
                if (affixButton.getVisibility() == View.VISIBLE) {
                    affixButton.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.clear_history_button: {
                // Storing an empty string makes loadHistory take its empty branch, which hides
                // this button and empties the list.
                DianduPrefs.putString(SearchActivity.this, historyKey, "");
                loadHistory();
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        searchInput = findViewById(R.id.edittext_search);
        // Typing is handled by SearchTextWatcher, which is given this activity.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.requestFocus();

        clearButton = findViewById(R.id.clear_edit_bt);
        clearButton.setOnClickListener(this);

        clearHistoryButton = findViewById(R.id.clear_history_button);
        clearHistoryButton.setOnClickListener(this);

        resultList = findViewById(R.id.rv_active_words);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        affixButton = findViewById(R.id.ll_matching_root);
        affixButton.setOnClickListener(this);
        titleView = findViewById(R.id.txt_ktxt_Aff_main);
        subtitleView = findViewById(R.id.txt_ktxt_Aff);
        statusView = findViewById(R.id.tv_empty_hint);
        // History is shown before any query has been typed.
        loadHistory();
        languageCode = getResources().getConfiguration().locale.getLanguage();
        // The multi_tran match uses contains, so a code such as "en" also matches longer country
        // codes; "zh" becomes "zh-CN" to select that specific entry.
        if (languageCode.equals("zh")) languageCode = "zh-CN";

    }

    /**
     * Clears and refills historyItems from the SEARCH_HISTORY preference, then points the adapter
     * at that list, creating the adapter on the first call.
     */
    public final void loadHistory() {

        historyItems.clear();

        // Entries are separated by '|' and their fields by '/'; they are listed in reverse order
        String[] historyArray = DianduPrefs.getString2(SearchActivity.this, historyKey).split("\\|");

        // An empty stored string still splits into one empty element, so the length check alone
        // cannot detect missing history; the string is also compared with "".
        if (historyArray.length > 0 && !DianduPrefs.getString2(SearchActivity.this, historyKey).equals("")) {
            // Example: "12/apple/fruit|7/go" is read from the end, so (7, go, "") is added before
            // (12, apple, fruit) and the newest entry is listed first.
            for (int i = historyArray.length - 1; i >= 0; i--) {
                String[] splitWords = historyArray[i].split("/");
                // Three or more fields keep the third as the translation, two fields get an empty
                // one, and entries with fewer fields are skipped; the first field must be an
                // integer or parseInt throws.
                if (splitWords.length > 2) {
                    historyItems.add(new WordListBean.DataEntity(Integer.parseInt(splitWords[0]), splitWords[1], splitWords[2]));
                } else if (splitWords.length == 2) {
                    historyItems.add(new WordListBean.DataEntity(Integer.parseInt(splitWords[0]), splitWords[1], ""));
                }
            }

            if (historyItems.size() > 0) {
                clearHistoryButton.setVisibility(View.VISIBLE);

                // The first call creates the adapter, which copies the list; later calls swap in
                // historyItems itself and redraw.
                if (adapter == null) {
                    adapter = new SearchAdapter(historyItems);
                    resultList.setAdapter(adapter);
                } else {
                    adapter.words = historyItems;
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            clearHistoryButton.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.words = historyItems;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows either history or search results; the activity replaces words and calls
     * notifyDataSetChanged to switch between them.
     */
    public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
        // Back-reference read by SearchItemClickListener.
        public final SearchActivity activity = SearchActivity.this;

        /**
         * Matches a single digit; used to find numbered sense lines in English translations.
         */
        public final Pattern digitPattern;

        public List<WordListBean.DataEntity> words = new ArrayList<>();

        /**
         * Copies the given rows into its own list, so later changes to the argument are not seen
         * until words is reassigned.
         */
        public SearchAdapter(ArrayList<WordListBean.DataEntity> arrayList) {
            digitPattern = Pattern.compile("[0-9]");
            words.addAll(arrayList);
        }

        @Override
        public final SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchViewHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, parent, false));
        }

        @Override
        public final void onBindViewHolder(SearchViewHolder holder, int position) {

            holder.iconView.setVisibility(View.GONE);
            WordListBean.DataEntity wordItem = words.get(position);
            TextView translationView = holder.translationView;
            // With no ellipsize mode, long translations are not cut off with an ellipsis.
            translationView.setEllipsize(null);

            if (!TextUtils.equals(query, "")) {
                // If the word contains the query
                if (wordItem.getWord().toLowerCase().contains(query.toLowerCase())) {
                    // Follow the letter case of the word so that the replacement below can find the query
                    StringBuilder highlighted = new StringBuilder();
                    // Each query character is compared with the word's character at the same index
                    // from the word's start. Example: query "ab" on word "Abc": 'a' uppercased
                    // equals 'A' and 'b' matches lowercase, giving "Ab", so the row shows "Ab" in
                    // blue followed by "c".
                    for (int i = 0; i < query.length(); i++) {
                        if (String.valueOf(query.charAt(i)).toUpperCase().equals(String.valueOf(wordItem.getWord().charAt(i)))) {
                            highlighted.append(String.valueOf(query.charAt(i)).toUpperCase());
                        } else if (String.valueOf(query.charAt(i)).toLowerCase().equals(String.valueOf(wordItem.getWord().charAt(i)))) {
                            highlighted.append(String.valueOf(query.charAt(i)).toLowerCase());
                        } else {
                            highlighted.append(query.charAt(i));
                        }
                    }

                    // Only occurrences of the case-adjusted text are wrapped in the blue font tag;
                    // if that exact text is not in the word, the word shows with no highlight.
                    holder.wordView.setText(Html.fromHtml(wordItem.getWord().replace(highlighted.toString(), "<font color=\"#124DE6\">" + highlighted.toString() + "</font>")));

                } else {
                    holder.wordView.setText(wordItem.getWord());
                }
            } else {
                holder.wordView.setText(wordItem.getWord());
            }

            // The view starts hidden and only the first entry whose country code contains
            // languageCode is used; if none matches, no translation appears.
            if (wordItem.getMulti_tran() != null) {
                translationView.setVisibility(View.GONE);
                for (int j = 0; j < wordItem.getMulti_tran().size(); j++) {
                    if (wordItem.getMulti_tran().get(j).getCountry_code().contains(languageCode)) {
                        String translation = wordItem.getMulti_tran().get(j).getTran();
                        if (!languageCode.equals("en")) {
                            translationView.setVisibility(View.VISIBLE);
                            translationView.setText(translation);
                        } else {
                            // English: show the unnumbered lines of the first block plus one short numbered sense
                            StringBuilder simpleTranslation = new StringBuilder();
                            // Only the part before the first blank line is used. Example:
                            // "run\n1.to move fast\n2.go" keeps "run" (no digit), takes "to move
                            // fast" as candidate, then the shorter "go", so the row shows "rungo"
                            // with no separator.
                            String[] split = translation.split("\n\n");
                            String candidate = "";
                            if (split.length > 0 && split[0].length() > 0) {
                                String[] lines = split[0].split("\n");
                                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                                    Matcher matcher = digitPattern.matcher(lines[lineIndex]);
                                    if (matcher.find()) {
                                        // Index 1 always sets the candidate, and any later
                                        // numbered line replaces it only when shorter; a numbered
                                        // line at index 0 is compared with the empty candidate and
                                        // so is never chosen.
                                        if (lineIndex == 1) {
                                            candidate = lines[lineIndex].replace(matcher.group() + ".", "");
                                        } else if (candidate.length() > lines[lineIndex].replace(matcher.group() + ".", "").length()) {
                                            candidate = lines[lineIndex].replace(matcher.group() + ".", "");
                                        }
                                    } else {
                                        simpleTranslation.append(lines[lineIndex]);
                                    }
                                }
                                simpleTranslation.append(candidate);
                                // If nothing was collected, the view stays hidden from the earlier
                                // GONE.
                                if (simpleTranslation.toString().length() > 0) {
                                    translationView.setVisibility(View.VISIBLE);
                                    translationView.setText(simpleTranslation.toString());
                                }
                            } else {
                                translationView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
            } else {
                // Without multi_tran, the plain tran field is shown, or the view is hidden when it
                // is null or empty.
                if (wordItem.getTran() == null || wordItem.getTran().length() <= 0) {
                    translationView.setVisibility(View.GONE);
                } else {
                    translationView.setText(wordItem.getTran());
                    translationView.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is created on each bind, carrying this row's word and holder.
            holder.itemView.setOnClickListener(new SearchItemClickListener(this, wordItem, holder));
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getItemCount() {
            return words.size();
        }

        public final class SearchViewHolder extends RecyclerView.ViewHolder {

            public final TextView wordView;
            public final TextView translationView;
            public final ImageView iconView;

            public SearchViewHolder(View itemView) {
                super(itemView);
                wordView = itemView.findViewById(R.id.word);
                translationView = itemView.findViewById(R.id.tran);
                iconView = itemView.findViewById(R.id.history_icon);
            }
        }
    }

}
