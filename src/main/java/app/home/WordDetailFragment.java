/*
 * Renders one section of a word's detail screen, chosen by the integer "function" argument: 0
 * shows word structure with an expandable list of related affix words, 1 stacks word forms,
 * example sentences, phrases, synonyms, affix lists, similar words and definitions, 2 lists
 * derived words and 3 lists syllable groups. onCreate copies the arguments into fields,
 * onCreateView looks up only the active type's views, and renderContent fills them. Most words
 * shown are clickable and call the static showPopup, which places a bubble dialog near the touch
 * point held in WordDetailActivity.touchX and touchY. longestCommonSubstring and
 * levenshteinDistance pick the highlighted part of a word.
 */
package app.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import app.dialog.FeedbackDialog;
import app.dialog.WordPopupDialog;
import app.listeners.ReviewDialogAdapter;

import util.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.WordDetailActivity;
import learn.words.learn.english.simple.bean.Affix_wordlistEntity;
import learn.words.learn.english.simple.bean.Multi_tranEntity;

/**
 * Acts as its own click listener for the two type-1 buttons wired in onCreateView, the feedback
 * lookup and the sentence player. All state sits in public fields shared between the lifecycle
 * methods, renderContent and the anonymous listeners that renderContent creates, so a listener
 * sees a field's value at click time, not at creation time.
 */
public class WordDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Text copied from the arguments in onCreate; only the fields for the active functionType get
     * values and the rest stay null, so renderContent reads only the group that matches the type.
     */
    public String wordText, meaningText, structureText, explainText, affix2Text, affix3Text, affixText;
    /**
     * language starts as "" but onCreate overwrites it with the argument, so it becomes null when
     * the factory passed null; the comparisons use TextUtils.equals, which accepts null, and "zh"
     * selects the branches that also show meanings and translations next to the words.
     */
    public String meaning2Text, meaning3Text, definitionText, language = "", combineText, syllableText, syllableListText, wordListText;
    /**
     * Views are looked up in onCreateView only for the active functionType; the others stay null,
     * so renderContent must touch only the view fields of the same type.
     */
    public LinearLayout meaningContainer, structureContainer, sentenceContainer, similarContainer, definitionContainer;
    public LinearLayout phrasesContainer, synonymsContainer, exchangesContainer, deriveContainer, syllableContainer;
    public LinearLayout affixContainer, affix2Container, affix3Container;
    public FlexboxLayout affixFlexbox, affix2Flexbox, affix3Flexbox, similarFlexbox, deriveFlexbox, syllableFlexbox;
    public TextView meaningView, structureView, explainView, similarTitle, lookupButton, syllableView, affix2Title, affix3Title;
    public TextView meaning2View, meaning3View;
    public View rootView;
    /**
     * functionType stays 0 until onCreate reads the argument. affixCount is the length of the
     * leading run of affix words that contain highlightWord after sorting; screenHeight is filled
     * by showPopup on first use and reused afterwards.
     */
    public int functionType = 0, affixCount = 0, screenHeight = 0;
    /**
     * firstSection is cleared by the first type-1 section that becomes visible, which hides that
     * section's top spacer. expandedA and expandedB hold the shown or hidden state of the
     * translation rows toggled by the two arrow buttons in the type-0 Chinese list.
     */
    public boolean firstSection = true, expandedA = false, expandedB = false;
    /**
     * Raw list of sentence strings; each element is cast to String when read in renderContent and
     * holds up to three parts separated by "<br>".
     */
    public ArrayList sentenceList;
    public List<String> similarList, exchangesList, phrasesList, synonymsList, deriveList;
    public List<Multi_tranEntity> multitranList;
    public List<Affix_wordlistEntity> affixWordList, affixWordList3;
    public WordPopupDialog popupDialog;
    public List<String> affixList;
    /**
     * Shared by the sort comparator, the counting loop and the row builder in renderContent, so
     * its value at each step matters: it is chosen before sorting, and rows past affixCount
     * overwrite it with their own choice. It starts as "", and String.contains("") is true, so an
     * empty value makes every word count as matching.
     */
    public String highlightWord = "";
    /**
     * Book id from the type-1 arguments with any "_VB" suffix cut off; the example sentences are
     * shown only when the result equals "KY".
     */
    public String bookId;
    public ImageView playButton;
    /**
     * Set from outside the class; onClick reads it only after a null check, so while it is null
     * the play button does nothing.
     */
    public WordDetailFragment.DetailListener listener;


    /**
     * Declares no methods; a value of this type is used only through the cast in onClick.
     */
    public interface DetailListener {

    }

    /**
     * Builds a type-1 fragment. The lists go into the Bundle by casting, so sentences must be an
     * ArrayList and the other lists Serializable, or the cast throws ClassCastException here; null
     * values pass through the casts. Every key written here must match the one read in the type-1
     * branch of onCreate.
     */
    public static WordDetailFragment newDefinitionFragment(List sentences, String definition,
                                                           List exchanges, List phrases,
                                                           List synonyms,
                                                           String affix2, String meaning2, List affixWordList,
                                                           String affix3, String meaning3, List affixWordList3,
                                                           List similar, String language, String word, String book_id) {
        WordDetailFragment fragment = new WordDetailFragment();
        Bundle args = new Bundle();
        args.putInt("function", 1);
        args.putString("language", language);
        // The key "sentenceKy" pairs with getStringArrayList in onCreate, which returns the list
        // as ArrayList<String>.
        args.putStringArrayList("sentenceKy", (ArrayList<String>) sentences);
        args.putString("definition", definition);
        args.putSerializable("exchanges", (Serializable) exchanges);
        args.putSerializable("phrases", (Serializable) phrases);
        args.putSerializable("synonyms", (Serializable) synonyms);
        args.putString("affix2", affix2);
        args.putString("meaning2", meaning2);
        args.putSerializable("affix_wordlist", (Serializable) affixWordList);
        args.putString("affix3", affix3);
        args.putString("meaning3", meaning3);
        args.putSerializable("affix_wordlist3", (Serializable) affixWordList3);
        args.putSerializable("similar", (Serializable) similar);
        args.putString("word", word);
        args.putString("book_id", book_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a type-0 fragment. Its keys differ from type 1 for the same kind of data,
     * "affixwordlist" here against "affix_wordlist" there, so each factory stays paired with its
     * own branch of onCreate. The same casting rule holds: multitran, affixWordList and affixList
     * must be Serializable.
     */
    public static WordDetailFragment newAffixFragment(String meaning, String structure,
                                                      String explain, List multitran,
                                                      List affixWordList, String affix,
                                                      List affixList, String language, String word) {
        WordDetailFragment fragment = new WordDetailFragment();
        Bundle args = new Bundle();
        args.putInt("function", 0);
        args.putString("language", language);
        args.putString("meaning", meaning);
        args.putString("structure", structure);
        args.putString("explain", explain);
        args.putSerializable("multitran", (Serializable) multitran);
        args.putSerializable("affixwordlist", (Serializable) affixWordList);
        args.putString("affix", affix);
        args.putSerializable("affixlist", (Serializable) affixList);
        args.putString("word", word);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before any view exists, because onCreateView and
     * renderContent read only the fields. getArguments() must be non-null, which holds when the
     * fragment comes from one of the factory methods; a fragment made any other way fails here
     * with NullPointerException.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        functionType = args.getInt("function");
        language = args.getString("language");
        wordText = args.getString("word");
        if (functionType == 0) {
            meaningText = args.getString("meaning");
            structureText = args.getString("structure");
            explainText = args.getString("explain");
            // The unchecked casts check only that the object is a List; an element of another type
            // fails later, where it is read as Multi_tranEntity or Affix_wordlistEntity.
            multitranList = (List<Multi_tranEntity>) args.getSerializable("multitran");
            affixWordList = (List<Affix_wordlistEntity>) args.getSerializable("affixwordlist");
            affixText = args.getString("affix");
            affixList = (List<String>) args.getSerializable("affixlist");
        } else if (functionType == 1) {
            bookId = args.getString("book_id");
            // Keeps only the text before the first "_VB", so a book id such as "KY_VB" becomes
            // "KY", the value the sentence section in renderContent tests for. The null check
            // covers type-1 fragments built without a book id.
            if (bookId != null && bookId.contains("_VB")) {
                bookId = bookId.split("_VB")[0];
            }
            // Read with getStringArrayList to match putStringArrayList in the factory; the other
            // lists come back through getSerializable.
            sentenceList = args.getStringArrayList("sentenceKy");
            definitionText = args.getString("definition");
            exchangesList = (List<String>) args.getSerializable("exchanges");
            phrasesList = (List<String>) args.getSerializable("phrases");
            synonymsList = (List<String>) args.getSerializable("synonyms");
            affix2Text = args.getString("affix2");
            meaning2Text = args.getString("meaning2");
            affixWordList = (List<Affix_wordlistEntity>) args.getSerializable("affix_wordlist");
            affix3Text = args.getString("affix3");
            meaning3Text = args.getString("meaning3");
            affixWordList3 = (List<Affix_wordlistEntity>) args.getSerializable("affix_wordlist3");
            similarList = (List<String>) args.getSerializable("similar");
        } else if (functionType == 2) {
            deriveList = (List<String>) args.getSerializable("derive");
        } else if (functionType == 3) {
            combineText = args.getString("combine");
            syllableText = args.getString("syllable");
            syllableListText = args.getString("syllableList");
            wordListText = args.getString("wordList");
        }
    }

    /**
     * Inflates the shared layout and resolves only the views the active type needs, then renders
     * at once, so every view field that renderContent touches for that type is set first.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_word_detail, container, false);

        if (functionType == 0) {
            meaningContainer = rootView.findViewById(R.id.word_detail_meaning_container);
            meaningView = rootView.findViewById(R.id.word_detail_meaning);
            structureView = rootView.findViewById(R.id.word_detail_structure);
            explainView = rootView.findViewById(R.id.word_detail_modify);
            structureContainer = rootView.findViewById(R.id.structure_container);
            affixFlexbox = rootView.findViewById(R.id.structure_affix_flexbox);
        } else if (functionType == 1) {
            similarContainer = rootView.findViewById(R.id.similar_container);
            similarFlexbox = rootView.findViewById(R.id.similar_flexbox);
            similarTitle = rootView.findViewById(R.id.similar_title);
            sentenceContainer = rootView.findViewById(R.id.sentence_container);
            lookupButton = rootView.findViewById(R.id.btn_word_detail);
            // The lookup button is made visible only here; the other types leave it as the layout
            // defines it.
            lookupButton.setVisibility(View.VISIBLE);
            lookupButton.setOnClickListener(this);

            // The play button is wired for every type-1 fragment, but its click acts only when
            // listener has been set.
            playButton = rootView.findViewById(R.id.btn_play_sentence);
            playButton.setOnClickListener(this);

            affix2Title = rootView.findViewById(R.id.affix_title);
            affix3Title = rootView.findViewById(R.id.affix3_title);
            affixContainer = rootView.findViewById(R.id.item_affix);
            affix2Container = rootView.findViewById(R.id.affix_container);
            affix3Container = rootView.findViewById(R.id.affix3_container);
            affix2Flexbox = rootView.findViewById(R.id.affix_flexbox);
            affix3Flexbox = rootView.findViewById(R.id.affix3_flexbox);
            meaning2View = rootView.findViewById(R.id.affix_modify);
            meaning3View = rootView.findViewById(R.id.affix3_modify);
            definitionContainer = rootView.findViewById(R.id.definition_container);
            phrasesContainer = rootView.findViewById(R.id.phrases_container);
            synonymsContainer = rootView.findViewById(R.id.synonyms_container);
            exchangesContainer = rootView.findViewById(R.id.exchange_container);
        } else if (functionType == 2) {
            deriveContainer = rootView.findViewById(R.id.derive_container);
            deriveFlexbox = rootView.findViewById(R.id.derive_flexbox);
        } else if (functionType == 3) {
            syllableContainer = rootView.findViewById(R.id.syllable_container);
            syllableView = rootView.findViewById(R.id.syllable_tv);
            syllableFlexbox = rootView.findViewById(R.id.syllable_flexbox);
        }
        // renderContent runs after all the lookups above; calling it earlier would reach null view
        // fields.
        renderContent();
        return rootView;
    }

    /**
     * Fills the views resolved in onCreateView from the fields set in onCreate, with one branch
     * per functionType. It creates TextViews and spans on the fly and appends them to the
     * containers, so each call adds another copy of every row. Some sections check getContext()
     * first and skip or stop when the fragment has no Context.
     */
    public final void renderContent() {
        if (functionType == 0) {
            // Chinese path: the stored meaning, structure and explanation are shown as given. A
            // "zh" fragment with an empty meaning shows nothing here, because the else branch
            // below acts only for other languages.
            if (meaningText != null && !meaningText.equals("") && TextUtils.equals(language, "zh")) {
                meaningContainer.setVisibility(View.VISIBLE);
                meaningView.setText(meaningText);
                if (structureText != null) {
                    structureView.setText(structureText);
                }
                if (explainText != null) {
                    explainView.setText(explainText);
                }
            } else {
                if (!TextUtils.equals(language, "zh")) {
                    // Scans every translation and shows each one whose country code contains the
                    // language; later matches overwrite earlier ones, so the last match is what
                    // stays on screen. With no match the meaning container keeps the visibility
                    // the layout gives it.
                    if (multitranList != null && multitranList.size() > 0) {
                        for (int i = 0; i < multitranList.size(); i++) {
                            if (multitranList.get(i).getCountry_code() != null && multitranList.get(i).getCountry_code().contains(language)) {
                                meaningContainer.setVisibility(View.VISIBLE);
                                meaningView.setText(multitranList.get(i).getTran());
                                if (structureText != null) {
                                    // Strips every character other than ASCII letters and '+', so
                                    // a structure such as "in- + vis + ible" shows as
                                    // "in+vis+ible".
                                    Pattern p = Pattern.compile("[^a-zA-Z+]");
                                    Matcher m = p.matcher(structureText);
                                    String outputStr = m.replaceAll("").trim();
                                    structureView.setText(outputStr);
                                }
                                // For other languages the explanation is hidden once a translation
                                // is found.
                                explainView.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }
            // The structure list needs a non-empty word list and an affix. highlightWord is then
            // chosen in up to four steps, each running only while the previous ones left it empty.
            if (affixWordList != null && affixWordList.size() > 0 && affixText != null) {
                structureContainer.setVisibility(View.VISIBLE);
                // First choice: the affix itself, when the word contains it or when there is no
                // word to test.
                if (wordText == null || wordText.contains(affixText)) {
                    highlightWord = affixText;
                } else {
                    if (affixList != null) {
                        // Second choice: the first affix from affixList that appears anywhere in
                        // the structure text; the break keeps the earliest listed one.
                        for (int i = 0; i < affixList.size(); i++) {
                            if (structureText != null && structureText.contains(affixList.get(i))) {
                                highlightWord = affixList.get(i);
                                break;
                            }
                        }
                    }
                    // Third choice: split the cleaned structure on '+' and take the first part
                    // found in the meaning text. For "re- + act" the parts are "re" and "act"; a
                    // meaning that contains "act" but not "re" gives "act".
                    if (highlightWord.equals("") && structureText != null) {
                        Pattern p = Pattern.compile("[^a-zA-Z+]");
                        Matcher m = p.matcher(structureText);
                        String outputStr = m.replaceAll("").trim();
                        String[] structures = outputStr.split("\\+");
                        for (int i = 0; i < structures.length; i++) {
                            if (meaningText != null && meaningText.contains(structures[i])) {
                                highlightWord = structures[i];
                                break;
                            }
                        }
                        // Last choice: the part closest to the affix by edit distance. distance
                        // starts at -1 as an unset marker so the first part is taken, and the
                        // strict < keeps the earlier part on ties. For parts "re" and "act" with
                        // affix "ac" the distances are 2 and 1, so "act" wins.
                        if (highlightWord.equals("")) {
                            int distance = -1;
                            for (int i = 0; i < structures.length; i++) {
                                int temp = levenshteinDistance(structures[i], affixText);
                                if (temp < distance || distance == -1) {
                                    distance = temp;
                                    highlightWord = structures[i];
                                }
                            }
                        }
                    }
                }
                // Moves entries whose word contains highlightWord, or has no word, ahead of the
                // rest. Collections.sort is stable, so each group keeps its order: ["react",
                // "cat", "action"] with "act" becomes ["react", "action", "cat"]. The sort
                // reorders affixWordList in place.
                Collections.sort(affixWordList, new Comparator() {
                    @Override
                    public int compare(Object a1, Object a2) {
                        boolean boolA = ((Affix_wordlistEntity)a1).getWord() == null || ((Affix_wordlistEntity)a1).getWord().contains(highlightWord);
                        boolean boolB = ((Affix_wordlistEntity)a2).getWord() == null || ((Affix_wordlistEntity)a2).getWord().contains(highlightWord);
                        if(boolA&&!boolB){
                            return -1;
                        }else if(!boolA && boolB){
                            return 1;
                        }else {
                            return 0;
                        }
                    }
                });
                // Counts the leading run of matching entries; because of the sort, the first
                // non-match ends the group, so the example above gives 2. It is reset first
                // because the field keeps its value between calls.
                affixCount = 0;
                for (int i = 0; i < affixWordList.size(); i++) {
                    if (affixWordList.get(i).getWord() == null || affixWordList.get(i).getWord().contains(highlightWord)) {
                        affixCount++;
                    } else {
                        break;
                    }
                }
                // One row per entry with a non-empty word. Index i still advances over skipped
                // entries, so the ids given at i + 10 can have gaps, and the arrow handlers find
                // rows by index.
                for (int i = 0; i < affixWordList.size(); i++) {
                    if (!TextUtils.isEmpty(affixWordList.get(i).getWord())) {
                        final View affixView;
                        final TextView affixWordTv;
                        // Chinese layout: each row gets a translation line whose visibility the
                        // arrow buttons toggle, a dash line, and a divider between the two groups.
                        if (TextUtils.equals(language, "zh")) {
                            affixView = View.inflate(getContext(), R.layout.affix_vertical_items, null);
                            affixWordTv = affixView.findViewById(R.id.word_detail_affix_word);
                            String tempWord = affixWordList.get(i).getWord();
                            // Every occurrence of highlightWord is wrapped in a blue font tag. The
                            // four &nbsp; add a gap after the word.
                            affixWordTv.setText(Html.fromHtml(tempWord.replace(highlightWord, "<font color=\"#124DE6\">" + highlightWord + "</font>") + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                            // The index is copied into a final local so the anonymous listener can
                            // use it; the word itself is read from the list when the click
                            // happens.
                            final int position = i;
                            affixWordTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList.get(position).getWord());
                                }
                            });
                            View line = affixView.findViewById(R.id.dash_line);
                            final ImageView arrowIv = affixView.findViewById(R.id.arrow);
                            // Arrow roles: row 0 toggles the first group, the row at affixCount
                            // toggles the rest, and every other row shows spring_arrow with no
                            // handler. The row at affixCount first gets spring_arrow and then has
                            // it replaced by the down arrow.
                            if (i > 0) {
                                arrowIv.setBackgroundResource(R.drawable.spring_arrow);
                                if (i == affixCount) {
                                    arrowIv.setBackgroundResource(R.drawable.down_arrow);
                                    arrowIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Toggles the translations of the rows from affixCount
                                            // on, found by the ids set at i + 10 below. The null
                                            // check is needed because rows dropped by the continue
                                            // further down never receive an id.
                                            for (int j = affixCount; j < affixWordList.size(); j++) {
                                                TextView temp = getView().findViewById((j + 10));
                                                if (temp != null) {
                                                    if (!expandedB) {
                                                        temp.setVisibility(View.VISIBLE);
                                                    } else {
                                                        temp.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                            // The flag and the arrow icon flip after the rows do,
                                            // so the next click reverses the change.
                                            if (expandedB) {
                                                expandedB = false;
                                                arrowIv.setBackgroundResource(R.drawable.down_arrow);
                                            } else {
                                                expandedB = true;
                                                arrowIv.setBackgroundResource(R.drawable.up_arrow);
                                            }
                                        }
                                    });
                                }
                                // Hides the dash line under the last row overall and under the
                                // last row of the first group, where the divider follows instead.
                                if (i == affixWordList.size() - 1 || i == affixCount - 1) {
                                    line.setVisibility(View.GONE); // 隐藏虚线
                                }
                            } else {
                                // Row 0's arrow toggles translations with ids 10 to affixCount +
                                // 9. There is no null check here, so every index below affixCount
                                // must have produced a row with its id; the continue below applies
                                // only to rows at or past affixCount.
                                arrowIv.setBackgroundResource(R.drawable.down_arrow);
                                arrowIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        for (int j = 0; j < affixCount; j++) {
                                            TextView temp = getView().findViewById((j + 10));
                                            if (!expandedA) {
                                                temp.setVisibility(View.VISIBLE);
                                            } else {
                                                temp.setVisibility(View.GONE);
                                            }
                                        }
                                        if (expandedA) {
                                            expandedA = false;
                                            arrowIv.setBackgroundResource(R.drawable.down_arrow);
                                        } else {
                                            expandedA = true;
                                            arrowIv.setBackgroundResource(R.drawable.up_arrow);
                                        }
                                    }
                                });
                            }
                            // Rows past the first group pick their own highlight and overwrite the
                            // shared field. Unlike the first pass, the affixList loop has no
                            // break, so the last listed affix found in the entry's structure wins;
                            // the meaning-text fallback then takes the first matching structure
                            // part. Every later row is also past affixCount, so the overwritten
                            // value is not needed again.
                            if (i >= affixCount) {
                                highlightWord = "";
                                if (affixList != null) {
                                    for (int j = 0; j < affixList.size(); j++) {
                                        if (affixWordList.get(i).getStructure() != null && affixWordList.get(i).getStructure().contains(affixList.get(j))) {
                                            highlightWord = affixList.get(j);
                                        }
                                    }
                                }
                                if (highlightWord.equals("") && affixWordList.get(i).getStructure() != null) {
                                    Pattern p = Pattern.compile("[^a-zA-Z+]");
                                    Matcher m = p.matcher(affixWordList.get(i).getStructure());
                                    String outputStr = m.replaceAll("").trim();
                                    String[] structures = outputStr.split("\\+");
                                    for (int j = 0; j < structures.length; j++) {
                                        if (meaningText != null && meaningText.contains(structures[j])) {
                                            highlightWord = structures[j];
                                            break;
                                        }
                                    }
                                }
                                // An entry whose word does not contain its highlight is dropped:
                                // the continue skips setId and addView, so it gets no row at all.
                                // An empty highlight keeps the entry, since contains("") is true.
                                if (affixWordList.get(i).getWord() == null || !affixWordList.get(i).getWord().contains(highlightWord)) {
                                    continue;
                                }
                                String replacedWord = affixWordList.get(i).getWord();
                                affixWordTv.setText(Html.fromHtml(replacedWord.replace(highlightWord, "<font color=\"#124DE6\">" + highlightWord + "</font>") + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                            }
                            // The translation view takes id i + 10 so the arrow handlers above can
                            // reach it with findViewById; row 0's translation has id 10.
                            TextView affixTranslationTv = affixView.findViewById(R.id.word_detail_affix_translation);
                            affixTranslationTv.setId(i + 10);
                            affixFlexbox.addView(affixView);
                            affixTranslationTv.setText(affixWordList.get(i).getTranslation());

                            // A divider follows the last row of the first group. It is added
                            // before its params are read because addView gives a view default
                            // LayoutParams from its parent; before that getLayoutParams() returns
                            // null and the cast to FlexboxLayout.LayoutParams could not be used.
                            if (i == affixCount - 1) {
                                View divider = new View(getContext());
                                divider.setBackgroundColor(Color.parseColor("#1A1A1F2E"));
                                affixFlexbox.addView(divider);
                                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) divider.getLayoutParams();
                                params.topMargin = DensityUtils.dpToPx(8, getContext());
                                params.bottomMargin = DensityUtils.dpToPx(8, getContext());
                                // MATCH_PARENT width and a height from DensityUtils.dpToPx(1, ...)
                                // make the divider a thin full-width rule, with the margins above
                                // and below it set through the same helper.
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = DensityUtils.dpToPx(1, getContext());
                                divider.setLayoutParams(params);
                            }
                        } else {
                            // Other languages: the same highlighting and popup, but no translation
                            // ids, no dash-line handling and no toggle handlers; every arrow shows
                            // spring_arrow.
                            affixView = View.inflate(getContext(), R.layout.affix_vertical_items, null);
                            affixWordTv = affixView.findViewById(R.id.word_detail_affix_word);
                            String tempWord = affixWordList.get(i).getWord();
                            affixWordTv.setText(Html.fromHtml(tempWord.replace(highlightWord, "<font color=\"#124DE6\">" + highlightWord + "</font>") + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                            final int position = i;
                            affixWordTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList.get(position).getWord());
                                }
                            });
                            final ImageView arrowIv = affixView.findViewById(R.id.arrow);
                            arrowIv.setBackgroundResource(R.drawable.spring_arrow);
                            // Same per-row highlight choice as the Chinese branch, with the same
                            // rule that an entry not containing its highlight gets no row.
                            if (i >= affixCount) {
                                highlightWord = "";
                                if (affixList != null) {
                                    for (int j = 0; j < affixList.size(); j++) {
                                        if (affixWordList.get(i).getStructure() != null && affixWordList.get(i).getStructure().contains(affixList.get(j))) {
                                            highlightWord = affixList.get(j);
                                        }
                                    }
                                }
                                if (highlightWord.equals("") && affixWordList.get(i).getStructure() != null) {
                                    Pattern p = Pattern.compile("[^a-zA-Z+]");
                                    Matcher m = p.matcher(affixWordList.get(i).getStructure());
                                    String outputStr = m.replaceAll("").trim();
                                    String[] structures = outputStr.split("\\+");
                                    for (int j = 0; j < structures.length; j++) {
                                        if (meaningText != null && meaningText.contains(structures[j])) {
                                            highlightWord = structures[j];
                                            break;
                                        }
                                    }
                                }
                                if (affixWordList.get(i).getWord() == null || !affixWordList.get(i).getWord().contains(highlightWord)) {
                                    continue;
                                }
                                String replacedWord = affixWordList.get(i).getWord();
                                affixWordTv.setText(Html.fromHtml(replacedWord.replace(highlightWord, "<font color=\"#124DE6\">" + highlightWord + "</font>") + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                            }
                            affixFlexbox.addView(affixView);
                            // Same divider as the Chinese branch, after the last row of the first
                            // group.
                            if (i == affixCount - 1) {
                                View divider = new View(getContext());
                                divider.setBackgroundColor(Color.parseColor("#1A1A1F2E"));
                                affixFlexbox.addView(divider);
                                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) divider.getLayoutParams();
                                params.topMargin = DensityUtils.dpToPx(8, getContext());
                                params.bottomMargin = DensityUtils.dpToPx(8, getContext());
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = DensityUtils.dpToPx(1, getContext());
                                divider.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
        } else if (functionType == 1) {
            // Type 1 renders its sections in this fixed order, and that order decides which
            // section counts as first. Word forms show only when the first entry is non-empty and
            // a Context is present.
            if (exchangesList != null && exchangesList.size() > 0 && !TextUtils.equals(exchangesList.get(0), "") && getContext() != null) {
                exchangesContainer.setVisibility(View.VISIBLE);
                // The first visible section hides its own top spacer and clears firstSection, so
                // later sections keep theirs. Each section below repeats this with its own spacer
                // id.
                if (firstSection) {
                    rootView.findViewById(R.id.space_exchange).setVisibility(View.GONE);
                    firstSection = false;
                }

                for (int i = 0; i < exchangesList.size(); i++) {
                    // Each entry is "code:form"; entries with no colon are skipped and anything
                    // after a second colon is dropped. For "p:abc" the row is the word_detail_p
                    // label in grey, four non-breaking spaces, then "abc". An unknown code leaves
                    // info empty, which still adds an empty TextView.
                    String n_word_infos[] = exchangesList.get(i).split(":");
                    if (n_word_infos.length >= 2) {
                        StringBuilder info = new StringBuilder();
                        switch (n_word_infos[0]) {
                            case "3":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_3)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "1":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_1)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "0":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_0)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "p":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_p)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "d":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_d)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "i":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_i)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "s":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_s)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "r":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_r)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                            case "t":
                                info.append("<font color=\"#A6A6A6\">").append(getString(R.string.word_detail_t)).append("</font>")
                                        .append("&nbsp;&nbsp;&nbsp;&nbsp;").append(n_word_infos[1]);
                                break;
                        }
                        TextView textView = new TextView(getContext());
                        textView.setTextSize(14);
                        textView.setTextColor(getContext().getResources().getColor(R.color.text_color_secondary));
                        textView.setText(Html.fromHtml(info.toString()));
                        exchangesContainer.addView(textView);
                        // The first row gets a top margin of 16 and later rows 4, both through
                        // DensityUtils.dpToPx; the params exist only because the view was added to
                        // the container just before.
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(4, getContext());
                            textView.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(16, getContext());
                            textView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }

            // Example sentences need Chinese and the book id "KY" from onCreate. Each source
            // splits on "<br>" into the sentence, its translation and a third line, and a part
            // that is absent is simply not shown.
            if (sentenceList != null && sentenceList.size() > 0 && TextUtils.equals(language, "zh") && TextUtils.equals(bookId, "KY")) {
                sentenceContainer.setVisibility(View.VISIBLE);
                if (firstSection) {
                    rootView.findViewById(R.id.space_sentence_ky).setVisibility(View.GONE);
                    firstSection = false;
                }
                for (int i = 0; i < sentenceList.size(); i++) {
                    String source = (String) sentenceList.get(i);
                    String[] sentenceMeanings = source.split("<br>");

                    if (sentenceMeanings.length > 0) {
                        // Every occurrence of wordText is wrapped in a font tag before
                        // Html.fromHtml, which colours the word. The tag adds no visible
                        // characters, so offsets found in the untagged fromHtml text below line up
                        // with this builder.
                        SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(sentenceMeanings[0]
                                .replace(wordText, "<font color=\"#124DE6\">" + wordText + "</font>")));
                        // Em dashes become spaces only for splitting into tokens; the tokens are
                        // then searched in the original text, so "a—b" yields the tokens "a" and
                        // "b".
                        String replaceDashSource = sentenceMeanings[0].replace("—", " ");
                        String[] sentenceWords = replaceDashSource.split("<br>")[0].split(" ");
                        int searchFrom = 0;
                        for (int j = 0; j < sentenceWords.length; j++) {
                            // Skips any token that is a substring of this punctuation list: lone
                            // symbols such as "?" and the empty tokens that two spaces in a row
                            // produce, since every string contains "".
                            if ("([{/^-$¦}])?*+".contains(sentenceWords[j])) continue;
                            // Pattern.quote keeps symbols inside a word literal. Each search starts
                            // after the previous match, so every word gets the span at its own
                            // place in the sentence.
                            Pattern pattern = Pattern.compile(Pattern.quote(sentenceWords[j]));
                            Matcher matcher = pattern.matcher(Html.fromHtml(sentenceMeanings[0]));
                            // A token not found after the previous match, for example because
                            // fromHtml turned an entity into another character, gets no span and
                            // leaves searchFrom where it was.
                            if (matcher.find(searchFrom)) {
                                final String myClickText = matcher.group();
                                // Clickable like UnderlinedClickSpan but drawn without an
                                // underline; the click opens the popup for the exact matched text.
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        showPopup(WordDetailFragment.this, myClickText);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                };
                                style.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                searchFrom = matcher.end();
                            }
                        }
                        TextView sentenceTv = new TextView(getContext());
                        sentenceTv.setText(style);
                        sentenceTv.setTextSize(16);
                        sentenceTv.setTextColor(getResources().getColor(R.color.text_color_title));
                        // LinkMovementMethod routes touches to the ClickableSpans; without it the
                        // spans do not respond to clicks.
                        sentenceTv.setMovementMethod(LinkMovementMethod.getInstance());
                        sentenceContainer.addView(sentenceTv);
                    }
                    if (sentenceMeanings.length > 1) {
                        TextView chineseTv = new TextView(getContext());
                        chineseTv.setText(sentenceMeanings[1]);
                        chineseTv.setTextSize(14);
                        chineseTv.setTextColor(getResources().getColor(R.color.text_color_content));
                        sentenceContainer.addView(chineseTv);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chineseTv.getLayoutParams();
                        // This margin and the one for the third line are set in raw pixels,
                        // without DensityUtils.dpToPx.
                        layoutParams.topMargin = 12;
                        chineseTv.setLayoutParams(layoutParams);
                    }
                    if (sentenceMeanings.length > 2) {
                        TextView authorTv = new TextView(getContext());
                        authorTv.setText(sentenceMeanings[2]);
                        authorTv.setTextSize(14);
                        authorTv.setTextColor(getResources().getColor(R.color.text_color_content));
                        sentenceContainer.addView(authorTv);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) authorTv.getLayoutParams();
                        layoutParams.topMargin = 18;
                        authorTv.setLayoutParams(layoutParams);
                    }
                }
            }
            // Phrases are not clickable. Each entry splits into phrase and meaning; the meaning is
            // shown only in Chinese, and an entry without the separator is shown whole.
            if (phrasesList != null && phrasesList.size() > 0 && getContext() != null) {
                phrasesContainer.setVisibility(View.VISIBLE);
                if (firstSection) {
                    rootView.findViewById(R.id.space_phrase).setVisibility(View.GONE);
                    firstSection = false;
                }
                for (int i = 0; i < phrasesList.size(); i++) {
                    if (!TextUtils.equals(phrasesList.get(i), "")) {
                        LinearLayout horizontalLayout = new LinearLayout(getContext());
                        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                        TextView phrasesTv = new TextView(getContext());
                        phrasesTv.setTextColor(getResources().getColor(R.color.text_color_title));
                        phrasesTv.setTextSize(16);
                        horizontalLayout.addView(phrasesTv);
                        // " {2}" is a regex for exactly two spaces: "take off  meaning" gives
                        // ["take off", "meaning"], keeping the single space inside the phrase,
                        // while three spaces would leave a leading space on the meaning.
                        String[] phrases = phrasesList.get(i).split(" {2}");
                        if (phrases.length > 1) {
                            phrasesTv.setText(phrases[0] + "   ");
                            if (TextUtils.equals(language, "zh")) {
                                TextView meanings = new TextView(getContext());
                                meanings.setTextColor(Color.parseColor("#959595"));
                                meanings.setTextSize(14);
                                meanings.setText(phrases[1]);
                                horizontalLayout.addView(meanings);
                            }
                        } else {
                            phrasesTv.setText(phrasesList.get(i));
                        }
                        phrasesContainer.addView(horizontalLayout);
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) horizontalLayout.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                            horizontalLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }

            // Synonyms come in two shapes. With ". " the text before it becomes a grey title in
            // Chinese and the part after is split into lines, the first grey and the rest
            // clickable; other languages skip the title and the first line. Without ". " one
            // leading space is removed and the lines are shown the same way.
            if (synonymsList != null && synonymsList.size() > 0 && getContext() != null) {
                synonymsContainer.setVisibility(View.VISIBLE);
                if (firstSection) {
                    rootView.findViewById(R.id.space_synonyms).setVisibility(View.GONE);
                    firstSection = false;
                }
                for (int i = 0; i < synonymsList.size(); i++) {
                    if (!TextUtils.equals(synonymsList.get(i), "")) {
                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        final FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
                        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                        // COLUMN with WRAP stacks the lines vertically and lets them continue in a
                        // further column if the height runs out.
                        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);

                        if (synonymsList.get(i) != null && synonymsList.get(i).contains(". ")) {
                            // Only arrays[0] and arrays[1] are used: for "n. first\nsecond" the
                            // title is "n. " and the lines are "first" and "second", and text
                            // after a further ". " is not shown.
                            String[] arrays = synonymsList.get(i).split("\\. ");
                            if (TextUtils.equals(language, "zh")) {
                                TextView titleView = new TextView(getContext());
                                titleView.setTextColor(Color.parseColor("#959595"));
                                titleView.setTextSize(16);
                                if (arrays.length > 1) {
                                    titleView.setText(arrays[0] + ". ");
                                    final String[] contentArrays = arrays[1].split("\\n");
                                    if (contentArrays.length > 0) {
                                        // The loop counter k does not hide the method getContext(). Java
                                        // keeps variable and method names apart, so getContext() still
                                        // resolves inside the loop.
                                        for (int k = 0; k < contentArrays.length; k++) {
                                            TextView contentView = new TextView(getContext());
                                            if (k == 0) {
                                                contentView.setTextColor(Color.parseColor("#959595"));
                                            } else {
                                                contentView.setTextColor(getContext().getResources().getColor(R.color.text_color_title));
                                                final int finalK = k;
                                                contentView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        showPopup(WordDetailFragment.this, contentArrays[finalK]);
                                                    }
                                                });
                                            }
                                            contentView.setTextSize(16);
                                            contentView.setText(contentArrays[k]);
                                            flexboxLayout.addView(contentView);
                                        }
                                    }
                                }
                                layout.addView(titleView);
                            } else {
                                if (arrays.length > 1) {
                                    final String[] contentArrays = arrays[1].split("\\n");
                                    if (contentArrays.length > 0) {
                                        for (int k = 1; k < contentArrays.length; k++) {
                                            final int finalK = k;
                                            TextView contentView = new TextView(getContext());
                                            contentView.setTextSize(16);
                                            contentView.setText(contentArrays[k]);
                                            contentView.setTextColor(getContext().getResources().getColor(R.color.text_color_title));
                                            contentView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    showPopup(WordDetailFragment.this, contentArrays[finalK]);
                                                }
                                            });
                                            flexboxLayout.addView(contentView);
                                        }
                                    }
                                }
                            }
                        } else {
                            // The leading space is removed in synonymsList itself, so the list
                            // keeps the change. charAt(0) has a character to read because the
                            // outer test excludes "".
                            if (TextUtils.equals(String.valueOf(synonymsList.get(i).charAt(0)), " ")) {
                                synonymsList.set(i, synonymsList.get(i).replaceFirst(" ", ""));
                            }
                            final String[] arrays = synonymsList.get(i).split("\\n");
                            if (TextUtils.equals(language, "zh")) {
                                for (int k = 0; k < arrays.length; k++) {
                                    TextView contentView = new TextView(getContext());
                                    contentView.setTextColor(getContext().getResources().getColor(R.color.text_color_title));
                                    contentView.setTextSize(16);
                                    contentView.setText(arrays[k]);
                                    if (k != 0) {
                                        final int finalK = k;
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                showPopup(WordDetailFragment.this, arrays[finalK]);
                                            }
                                        });
                                    }
                                    flexboxLayout.addView(contentView);
                                }
                            } else {
                                // Other languages show lines from index 1 only, so a single-line
                                // entry adds an empty flexbox.
                                if (arrays.length > 1) {
                                    for (int k = 1; k < arrays.length; k++) {
                                        TextView contentView = new TextView(getContext());
                                        contentView.setTextColor(getContext().getResources().getColor(R.color.text_color_title));
                                        contentView.setTextSize(16);
                                        contentView.setText(arrays[k]);
                                        final int finalK = k;
                                        contentView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                showPopup(WordDetailFragment.this, arrays[finalK]);
                                            }
                                        });
                                        flexboxLayout.addView(contentView);
                                    }
                                }
                            }
                        }
                        layout.addView(flexboxLayout);
                        synonymsContainer.addView(layout);
                        // Each synonym group after the first gets a top margin of 10 through
                        // DensityUtils.dpToPx.
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(10, getContext());
                            layout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }

            // The affix word list is iterated without a null check, so a non-null affix2Text
            // requires affix_wordlist, and in Chinese meaning2, to be non-null too. Newlines in
            // meaning2 become spaces; meaning3 below is shown as given.
            if (affix2Text != null) {
                affixContainer.setVisibility(View.VISIBLE);
                affix2Container.setVisibility(View.VISIBLE);
                affix2Title.setText(affix2Text + " " + getString(R.string.word_detail_affix));
                if (firstSection) {
                    rootView.findViewById(R.id.space_affix).setVisibility(View.GONE);
                    firstSection = false;
                }
                if (TextUtils.equals(language, "zh")) {
                    meaning2View.setVisibility(View.VISIBLE);
                    meaning2View.setText(meaning2Text.replace("\n", " "));
                }
                // Chinese rows add the clickable word and its translation as two flexbox children;
                // other languages add only the word. Only the word view gets the top margin of 6.
                for (int i = 0; i < affixWordList.size(); i++) {
                    if (!TextUtils.equals(affixWordList.get(i).getWord(), "")) {
                        TextView translateView = new TextView(getContext());
                        if (TextUtils.equals(language, "zh")) {
                            translateView.setText(affixWordList.get(i).getWord());
                            final int position = i;
                            translateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList.get(position).getWord());
                                }
                            });
                            translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                            translateView.setTextSize(16);
                            TextView contentView = new TextView(getContext());
                            contentView.setText(affixWordList.get(i).getTranslation());
                            contentView.setTextColor(getResources().getColor(R.color.text_color_content));
                            contentView.setTextSize(16);
                            affix2Flexbox.addView(translateView);
                            affix2Flexbox.addView(contentView);
                            if (i > 0) {
                                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) translateView.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                                translateView.setLayoutParams(layoutParams);
                            }
                        } else {
                            translateView.setText(affixWordList.get(i).getWord());
                            final int position = i;
                            translateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList.get(position).getWord());
                                }
                            });
                            translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                            translateView.setTextSize(16);
                            affix2Flexbox.addView(translateView);
                            if (i > 0) {
                                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) translateView.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                                translateView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }

            // Mirrors the affix2 section with affixWordList3 and the word_detail_near title. Both
            // sections share affixContainer and the space_affix spacer, so whichever runs while
            // firstSection is set hides it.
            if (affix3Text != null) {
                affixContainer.setVisibility(View.VISIBLE);
                affix3Container.setVisibility(View.VISIBLE);
                affix3Title.setText(affix3Text + " " + getString(R.string.word_detail_near));
                if (firstSection) {
                    rootView.findViewById(R.id.space_affix).setVisibility(View.GONE);
                    firstSection = false;
                }
                if (TextUtils.equals(language, "zh")) {
                    meaning3View.setVisibility(View.VISIBLE);
                    meaning3View.setText(meaning3Text);
                }
                for (int i = 0; i < affixWordList3.size(); i++) {
                    if (!TextUtils.equals(affixWordList3.get(i).getWord(), "")) {
                        TextView translateView = new TextView(getContext());
                        if (TextUtils.equals(language, "zh")) {
                            translateView.setText(affixWordList3.get(i).getWord());
                            final int position = i;
                            translateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList3.get(position).getWord());
                                }
                            });
                            translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                            translateView.setTextSize(16);
                            TextView contentView = new TextView(getContext());
                            contentView.setText(affixWordList3.get(i).getTranslation());
                            contentView.setTextColor(getResources().getColor(R.color.text_color_content));
                            contentView.setTextSize(16);
                            affix3Flexbox.addView(translateView);
                            affix3Flexbox.addView(contentView);
                            if (i > 0) {
                                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) translateView.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                                translateView.setLayoutParams(layoutParams);
                            }
                        } else {
                            translateView.setText(affixWordList3.get(i).getWord());
                            final int position = i;
                            translateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, affixWordList3.get(position).getWord());
                                }
                            });
                            translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                            translateView.setTextSize(16);
                            affix3Flexbox.addView(translateView);
                            if (i > 0) {
                                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) translateView.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                                translateView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }

            // Shows at most four similar words: the break runs after index 3 has been rendered.
            // Each entry is a word or "word\nmeaning"; the meaning is shown only in Chinese and is
            // held to one line.
            if (similarList != null && similarList.size() > 0) {
                similarContainer.setVisibility(View.VISIBLE);
                similarTitle.setText(getString(R.string.word_detail_similar));
                if (firstSection) {
                    rootView.findViewById(R.id.space_similar).setVisibility(View.GONE);
                    firstSection = false;
                }
                for (int i = 0; i < similarList.size(); i++) {
                    TextView translateView = new TextView(getContext());
                    String clickSimilarStr = similarList.get(i);
                    if (similarList.get(i).contains("\n")) {
                        String temp = similarList.get(i);
                        String[] tempStr = temp.split("\n");
                        clickSimilarStr = tempStr[0];
                        // Highlights the longest shared run with the current word: for wordText
                        // "station" and "nation" the run is "ation", so the view shows "n"
                        // followed by the tagged "ation". replace tags every occurrence of that
                        // run.
                        translateView.setText(Html.fromHtml(clickSimilarStr.replace(longestCommonSubstring(wordText, clickSimilarStr),
                                "<font color=\"#124DE6\">" + longestCommonSubstring(wordText, clickSimilarStr) + "</font>")));

                        translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                        translateView.setTextSize(16);
                        similarFlexbox.addView(translateView);

                        if (TextUtils.equals(language, "zh")) {
                            TextView otherView = new TextView(getContext());
                            otherView.setText(tempStr[1]);
                            otherView.setMaxLines(1);
                            otherView.setTextColor(getResources().getColor(R.color.text_color_content));
                            otherView.setTextSize(16);
                            similarFlexbox.addView(otherView);
                        }
                    } else {
                        translateView.setText(Html.fromHtml(clickSimilarStr.replace(longestCommonSubstring(wordText, clickSimilarStr),
                                "<font color=\"#124DE6\">" + longestCommonSubstring(wordText, clickSimilarStr) + "</font>")));

                        translateView.setTextColor(getResources().getColor(R.color.text_color_title));
                        translateView.setTextSize(16);
                        similarFlexbox.addView(translateView);
                    }
                    // The click opens the popup for the word alone, without the meaning line.
                    final String finalClickSimilarStr = clickSimilarStr;
                    translateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopup(WordDetailFragment.this, finalClickSimilarStr);
                        }
                    });

                    if (i > 0) {
                        FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) translateView.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                        translateView.setLayoutParams(layoutParams);
                    }
                    if (i >= 3) {
                        break;
                    }
                }
            }

            // Definitions: each newline followed by three spaces is removed, joining that
            // continuation to the line above, and the result splits into one view per line.
            if (definitionText != null && !definitionText.equals("")) {
                definitionContainer.setVisibility(View.VISIBLE);
                if (firstSection) {
                    rootView.findViewById(R.id.space_meaning).setVisibility(View.GONE);
                    firstSection = false;
                }
                String[] definitions = definitionText.replace("\n   ", "").split("\n");
                for (int i = 0; i < definitions.length; i++) {
                    // Stops if the fragment loses its Context partway, leaving the rows already
                    // added.
                    if (getContext() == null) return;
                    TextView definitionTv = new TextView(getContext());
                    definitionTv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    if (definitions[i].contains(". ")) {
                        // split takes a regex and '.' matches any character, so values[0] is the
                        // text before the character that precedes the first space. For "adj. big"
                        // that is "adj", and the replace greys "adj. "; when the first space does
                        // not follow a period, the built label is not found and the line stays
                        // plain.
                        String[] values = definitions[i].split(". ");
                        definitionTv.setText(Html.fromHtml(definitions[i]
                                .replace(values[0] + ". ", "<font color=\"#959595\">" + values[0] + ". " + "</font>")));
                    } else {
                        definitionTv.setText(definitions[i]);
                    }
                    definitionTv.setTextSize(16);
                    definitionTv.setTextColor(getResources().getColor(R.color.text_color_title));
                    definitionContainer.addView(definitionTv);
                    if (i > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) definitionTv.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                        definitionTv.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (functionType == 2) {
            // Derived words skip empty entries and the current word, whether the entry is the word
            // alone or the word followed by two spaces and a meaning.
            if (deriveList != null && deriveList.size() > 0 && getContext() != null) {
                deriveContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < deriveList.size(); i++) {
                    if (!TextUtils.equals(deriveList.get(i), "") && !deriveList.get(i).equals(wordText) && !deriveList.get(i).split(" {2}")[0].equals(wordText)) {
                        LinearLayout horizontalLayout = new LinearLayout(getContext());
                        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                        TextView phrasesTv = new TextView(getContext());
                        phrasesTv.setTextColor(getResources().getColor(R.color.text_color_title));
                        phrasesTv.setTextSize(16);
                        horizontalLayout.addView(phrasesTv);
                        String[] phrases = deriveList.get(i).split(" {2}");
                        if (phrases.length > 1) {
                            phrasesTv.setText(phrases[0] + "   ");
                            phrasesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // phrases is effectively final, which lets the anonymous
                                    // listener capture it; the popup gets the head word without
                                    // its meaning.
                                    showPopup(WordDetailFragment.this, phrases[0]);
                                }
                            });
                            if (TextUtils.equals(language, "zh")) {
                                TextView meanings = new TextView(getContext());
                                meanings.setTextColor(Color.parseColor("#959595"));
                                meanings.setTextSize(14);
                                meanings.setText(phrases[1]);
                                horizontalLayout.addView(meanings);
                            }
                        } else {
                            phrasesTv.setText(deriveList.get(i));
                            final int position = i;
                            phrasesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopup(WordDetailFragment.this, deriveList.get(position));
                                }
                            });
                        }
                        deriveFlexbox.addView(horizontalLayout);
                        if (i > 0) {
                            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) horizontalLayout.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(6, getContext());
                            horizontalLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        } else if (functionType == 3) {
            // Syllable section. syllableListText is a label, a colon and syllables separated by
            // two spaces; end is the last colon's index. If combineText is not already the first
            // syllable it is swapped to the front: "ab  cd  ef" with "cd" becomes "cd  ab  ef".
            syllableContainer.setVisibility(View.VISIBLE);
            int end = syllableListText.lastIndexOf(":");
            String syllableStr = syllableListText.substring(end + 1);
            String[] syllables = syllableStr.split(" {2}");
            if (!TextUtils.equals(syllables[0], combineText)) {
                String[] syllableVales = syllableStr.split(" {2}");
                for (int j = 0; j < syllableVales.length; j++) {
                    if (syllableVales[j].equals(combineText)) {
                        String temp = syllableVales[j];
                        syllableVales[j] = syllableVales[0];
                        syllableVales[0] = temp;
                    }
                }
                // Rejoins with two spaces, so with two-space separators the string keeps its
                // length and offsets taken from syllableListText still fit.
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < syllableVales.length; i++) {
                    if (i != syllableVales.length - 1) {
                        temp.append(syllableVales[i]).append("  ");
                    } else {
                        temp.append(syllableVales[i]);
                    }
                }
                syllableStr = temp.toString();
            }
            // Chinese: when the colon is past index 5, the text from the colon on takes the
            // highlight colour and the span from the start through the first syllable is bold;
            // otherwise the list text is shown unstyled. For "abcdef:cd  ab" end is 6 and the bold
            // span ends at 6 + 2 + 1 = 9, covering "abcdef:cd". 0x21 is the value of
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (TextUtils.equals(language, "zh")) {
                if (end > 5) {
                    SpannableString spannableString = new SpannableString(syllableListText.substring(0, end) + ":" + syllableStr);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highlight)), end, syllableListText.length(), 0x21);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end + combineText.length() + 1, 0x21);
                    syllableView.setText(spannableString);
                } else {
                    syllableView.setText(syllableListText);
                }
            } else {
                // Other languages replace the label with the syllable in brackets, and end becomes
                // the colon after "]". For syllableText "cd" the text is "[cd]:cd  ab", end is 4
                // and the bold span covers indices 0 to 6, "[cd]:cd".
                end = ("[" + syllableText + "]" + ":" + syllableStr).indexOf(":");
                SpannableString spannableString = new SpannableString("[" + syllableText + "]" + ":" + syllableStr);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highlight)), end,
                        ("[" + syllableText + "]" + ":" + syllableStr).length(), 0x21);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end + combineText.length() + 1, 0x21);
                syllableView.setText(spannableString);
            }
            // wordListText has one "syllable:words" line per syllable. The line keyed by
            // combineText is swapped to the top, the break stopping at the first such line; the
            // search is skipped when the first line already has that key.
            String[] wordListStr = wordListText.split("\n");
            if (wordListStr.length > 0 && !TextUtils.equals(wordListStr[0].split(":")[0], combineText)) {
                for (int j = 0; j < wordListStr.length; j++) {
                    String[] words = wordListStr[j].split(":");
                    if (words.length > 0 && words[0].equals(combineText)) {
                        String temp = wordListStr[j];
                        wordListStr[j] = wordListStr[0];
                        wordListStr[0] = temp;
                        break;
                    }
                }
            }
            // Each line with a key and words becomes a row: the key in bold highlight colour
            // followed by ":  ", then the words as clickable spans. Lines without a colon add
            // nothing.
            for (int i = 0; i < wordListStr.length; i++) {
                LinearLayout horizontalLayout = new LinearLayout(getContext());
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                String[] wordItem = wordListStr[i].split(":");
                // wordItem[0] is the syllable key used for the bold label and for the underline
                // search below; only the first two colon-separated parts are used.
                if (wordItem.length > 1) {
                    TextView wordTv = new TextView(getContext());
                    wordTv.setText(wordItem[0] + ":  ");
                    wordTv.setTextSize(16);
                    wordTv.setTextColor(getResources().getColor(R.color.text_color_highlight));
                    wordTv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                    horizontalLayout.addView(wordTv);
                    TextView labelTv = new TextView(getContext());
                    labelTv.setTextSize(16);
                    labelTv.setTextColor(getResources().getColor(R.color.text_color_title));
                    String labelStr = wordItem[1];
                    // On the combine line the current word is moved or added to the front. "ab
                    // word  cd" becomes "word  ab  cd  ", dropping each other exact copy of the
                    // word; when the word is absent it is prepended.
                    if (wordItem[0].equals(combineText)) {
                        if (wordItem[1].contains(wordText)) {
                            if (wordItem[1].indexOf(wordText) != 0) {
                                String[] labelStrs = wordItem[1].split(" {2}");
                                StringBuilder temp = new StringBuilder();
                                temp.append(wordText).append("  ");
                                for (String label : labelStrs) {
                                    if (!label.equals(wordText)) {
                                        temp.append(label).append("  ");
                                    }
                                }
                                labelStr = temp.toString();
                            }
                        } else {
                            labelStr = wordText + "  " + wordItem[1];
                        }
                    }
                    // Two-space separators become one full-width space, so labels split on a
                    // single character and each label's offset is found in the same string that
                    // carries the spans.
                    labelStr = labelStr.replace("  ", "　");
                    SpannableStringBuilder style = new SpannableStringBuilder(labelStr);
                    String[] labels = labelStr.split("　");
                    int searchFrom = 0;
                    for (int j = 0; j < labels.length; j++) {
                        // Same punctuation rule as for the sentence tokens.
                        if ("([{/^-$¦}])?*+".contains(labels[j])) continue;
                        Pattern pattern = Pattern.compile(Pattern.quote(labels[j]));
                        Matcher matcher = pattern.matcher(labelStr);
                        if (matcher.find(searchFrom)) {
                            final String myClickText = matcher.group();
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    showPopup(WordDetailFragment.this, myClickText);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            };
                            // The current word gets bold and the highlight colour on top of its
                            // click span.
                            if (myClickText.equals(wordText)) {
                                style.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highlight)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the flag used
                            // on the other spans here.
                            style.setSpan(clickableSpan, matcher.start(), matcher.end(), 33);
                            // Underlines the syllable inside the clicked word. Its index is the
                            // syllable's position in the lower-cased word plus the word's matched
                            // index in the line, and the bounds check keeps the span inside the
                            // text.
                            int syllable = myClickText.toLowerCase().indexOf(wordItem[0]);
                            syllable = matcher.start() + syllable;
                            if (wordItem[0].length() + syllable <= style.length() && syllable >= 0)
                                style.setSpan(new UnderlinedClickSpan(), syllable, wordItem[0].length() + syllable, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Later labels are searched after this match, so a label that also
                            // occurs inside an earlier word still gets its own position.
                            searchFrom = matcher.end();
                        }
                    }
                    labelTv.setText(style);
                    labelTv.setMovementMethod(LinkMovementMethod.getInstance());
                    horizontalLayout.addView(labelTv);
                    syllableFlexbox.addView(horizontalLayout);
                }
            }
        }
    }

    /**
     * Handles the two buttons registered in onCreateView for type 1. The feedback case needs a
     * Context and a word; the play case needs a listener.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_word_detail:
                // Opens the feedback dialog for the current word; without a Context or word the
                // click does nothing.
                if (getContext() != null && wordText != null) {
                    FeedbackDialog dialog = new FeedbackDialog(getContext(), wordText);
                    dialog.show();
                }
                break;
            case R.id.btn_play_sentence:
                if (listener != null) {
                    WordDetailActivity activity = ((ReviewDialogAdapter) listener).activity;
                    // Plays the English part of the first KY sentence, with em dashes turned into
                    // spaces as in the sentence tokens. listener must be a ReviewDialogAdapter for
                    // this cast.
                    activity.playAudio(4, activity.wordBean.getSentence_ky().get(0).split("<br>")[0].replace("—", " "));
                    if (playButton != null) {
                        // Setting the background first and then reading it back gives the
                        // AnimationDrawable to start, so ic_play_animation must be an
                        // animation-list drawable for the cast. The case then ends without break
                        // and falls into the empty default, so nothing more runs.
                        playButton.setBackgroundResource(R.drawable.ic_play_animation);
                        AnimationDrawable rocketAnimation = (AnimationDrawable) playButton.getBackground();
                        rocketAnimation.start();
                    }
                }
            default:
        }
    }

    /**
     * @param content 要显示在气泡的文本
     */
    public static void showPopup(WordDetailFragment fragment, String content) {
        // Does nothing when both touch coordinates are 0. Otherwise the bubble points at touchX,
        // and a touch below mid-screen puts the bubble above it (TOP), otherwise below (BOTTOM).
        if (WordDetailActivity.touchX != 0 || WordDetailActivity.touchY != 0) {
            // The screen height is read once per fragment and kept in screenHeight for later
            // popups.
            if (fragment.screenHeight == 0) {
                DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
                fragment.screenHeight = displayMetrics.heightPixels;
            }
            BubbleLayout bubbleLayout = new BubbleLayout(fragment.getContext());
            bubbleLayout.setLookPosition((int) WordDetailActivity.touchX);
            fragment.popupDialog = new WordPopupDialog(fragment.getContext(), content);
            // With a 2000 px screen, a touch at y 1500 is below 1000, so the bubble opens above
            // the touch.
            if (WordDetailActivity.touchY > fragment.screenHeight / 2.0f) {
                fragment.popupDialog.setBubbleLayout(bubbleLayout);
                fragment.popupDialog.setPosition(BubbleDialog.Position.TOP);
            } else {
                fragment.popupDialog.setBubbleLayout(bubbleLayout);
                fragment.popupDialog.setPosition(BubbleDialog.Position.BOTTOM);
            }
            // The window attributes change after show() and take effect through setAttributes, so
            // the dialog is shown first and then moved.
            fragment.popupDialog.show();

            Window dialogWindow = fragment.popupDialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // TOP gravity makes lp.y an offset from the top of the screen. In the lower half it is
            // touchY minus DensityUtils.dpToPx(220, ...); in the upper half it is touchY minus
            // DensityUtils.dpToPx(70, ...) plus 100 pixels.
            lp.gravity = Gravity.TOP;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            if (WordDetailActivity.touchY > fragment.screenHeight / 2.0f) {
                lp.y = ((int) WordDetailActivity.touchY) - DensityUtils.dpToPx(220, fragment.getContext()); // 新位置Y坐标
            } else {
                lp.y = ((int) WordDetailActivity.touchY) - DensityUtils.dpToPx(70, fragment.getContext()) + 100; // 新位置Y坐标
            }
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * @return 返回最长公共子串
     */
    public static String longestCommonSubstring(String a, String b) {
        // Returns the longest run of equal characters shared by a and b that contains no space.
        // For every pair of equal start characters it walks forward while characters match and are
        // not spaces; a run replaces the best only when strictly longer, so the first longest run
        // found wins. The result is "" when the strings share no non-space character.
        String longestSoFar = "";
        for (int i = 0; i < a.length(); i++) {
            String a_ = String.valueOf(a.charAt(i));
            for (int j = 0; j < b.length(); j++) {
                String b_ = String.valueOf(b.charAt(j));
                // A matching start that is a space yields "" at once, because the inner loop stops
                // on spaces; the walk also stops at the end of the shorter remainder.
                if (TextUtils.equals(a_, b_)) {
                    String a_new = a.substring(i);
                    String b_new = b.substring(j);
                    StringBuilder temp = new StringBuilder();
                    int k = 0;
                    for (; k < a_new.length() && k < b_new.length(); k++) {
                        if (String.valueOf(a_new.charAt(k)).equals(String.valueOf(b_new.charAt(k))) && !String
                                .valueOf(a_new.charAt(k)).equals(" ")) {
                            temp.append(a_new.charAt(k));
                        } else {
                            break;
                        }
                    }
                    String currentSub = temp.toString();
                    if (currentSub.length() > longestSoFar.length()) {
                        longestSoFar = currentSub;
                    }
                }
            }
        }
        return longestSoFar;
    }

    /**
     * @return 返回最短编辑距离
     */
    public static int levenshteinDistance(String lhs, String rhs) {
        // Edit distance by dynamic programming: dp[i][j] is the fewest single-character
        // insertions, deletions or substitutions turning the first i characters of lhs into the
        // first j of rhs. The table holds (lhs.length() + 1) × (rhs.length() + 1) ints.
        int len0 = lhs.length() + 1;
        int len1 = rhs.length() + 1;
        int[][] dp = new int[len0][len1];

        // Turning a prefix into the empty string costs one deletion per character, and building a
        // prefix from empty costs one insertion each.
        for (int i = 0; i < len0; i++) {
            dp[i][0] = i;
        }

        for (int j = 0; j < len1; j++) {
            dp[0][j] = j;
        }

        for (int i = 0; i < len0 - 1; i++) {
            char c0 = lhs.charAt(i);
            for (int j = 0; j < len1 - 1; j++) {
                char c1 = rhs.charAt(j);
                // Equal characters cost nothing and take the diagonal value; otherwise the cell is
                // the cheapest of insertion, deletion and substitution plus one. For "act" and
                // "ac" the first two characters match at cost 0 and the extra "t" costs one
                // deletion, giving 1.
                if (c0 == c1) {
                    dp[i + 1][j + 1] = dp[i][j];
                } else {
                    int a = dp[i + 1][j] + 1;
                    int b = dp[i][j + 1] + 1;
                    int c = dp[i][j] + 1;
                    dp[i + 1][j + 1] = Math.min(Math.min(a, b), c);
                }
            }
        }
        // The bottom-right cell covers both full strings, so it holds the distance.
        return dp[len0 - 1][len1 - 1];
    }
}
