/*
 * Runs a single word exercise whose layout, input and checking are chosen by the exercise's
 * function number. newInstance packs the exercise and book id into arguments. onCreate reads them
 * back and creates the MediaPlayer, and onCreateView passes the inflated layout to bindViews, so
 * exercise must be set before any view work. Choice exercises go through OptionAdapter,
 * letter-blank exercises fill cells from tiles and call checkSpelling, and typed exercises are
 * checked in onClick; the right and wrong paths all end in playFeedback. The shared answered,
 * hasRetry, isCorrect and checking flags decide whether the check button offers one retry or
 * reports through ExerciseListener.onResult.
 */
package app.home;

import android.view.Gravity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import app.dialog.WordDetailSheet;
import app.prefs.DianduPrefs;
import app.prefs.KeyboardController;
import app.prefs.SpacingItemDecoration;
import util.DensityUtils;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.R;

/**
 * Every exercise view is kept in a public field so the static helpers and the inner adapter can
 * reach it. Letter cells, their wrong marks and letter tiles are not kept in fields. They are
 * found later by numeric view id, which ties checkSpelling, the tile and blank listeners and
 * handleCheckButton to the id scheme that bindViews sets up. Those findViewById lookups need the
 * ranges to stay apart: titles shorter than 30 characters and at most 20 tiles.
 */
public class WordExerciseFragment extends Fragment implements View.OnClickListener {
    public TextView translationText;
    public TextView resultText;
    public TextView instructionText;
    public TextView wordText;
    public TextView sentenceText;
    public TextView phoneticText;
    public View headerView;
    public ImageView wordImage;
    public FlexboxLayout blankLayout;
    public ImageView checkIcon;
    public ImageView skipIcon;
    public ImageView retryIcon;
    public ImageView playIcon;
    public ImageView speakerIcon;
    public ImageView feedbackIcon;
    public ImageView clueIcon;
    public TextView resultLine1;
    public TextView resultLine2;
    public FlexboxLayout contentLayout;
    public TextView explanationText;
    public TextView pronunciationText;
    public RecyclerView optionList;
    public FlexboxLayout tileLayout;
    /**
     * Set once an attempt has been judged. Tile, blank, check-icon and hint clicks all return
     * early while it is true. handleCheckButton clears it again only on the single retry path.
     */
    public boolean answered = false;
    /**
     * While true, a tapped tile fills the first empty cell, scanning ids upward from 0. Tapping an
     * empty blank sets it false, so the next tile goes to selectedBlankId instead; that tile tap
     * then sets it back to true.
     */
    public boolean autoFillNext = true;
    /**
     * View id of the empty blank the user tapped last. It equals that character's index in the
     * title and is read only while autoFillNext is false.
     */
    public int selectedBlankId;
    /**
     * Mirrors the last setUserVisibleHint value. onBindViewHolder starts loading or downloading
     * option pictures only while it is true.
     */
    public boolean isVisible = false;
    public TextView feedbackText;
    public FlexboxLayout inputFlexbox;
    public EditText inputEdit;
    public LinearLayout answerBox;
    public Button checkButton;
    public EditText audioEdit;
    /**
     * Letters the user must supply in functions 9, 10 and 13. It comes from getCognate() for 13
     * and getUrl() otherwise. Several groups are joined with '|', and each group is placed at the
     * first indexOf of that group in the title.
     */
    public String expectedText;
    /**
     * Function 14 data: parallel arrays split on '|' from options 0, 1 and 2, always indexed
     * together. getItemCount adds the word and image counts, so both arrays need the same length
     * for every grid cell to have data.
     */
    public String[] optionMeanings;
    public String[] optionWords;
    public String[] optionImages;
    /**
     * Starts at 1 and is reused per function. In function 6 it counts the prefilled cells. In the
     * piped 9/10/13 branch it holds the current group's length while cells are built. It then ends
     * as the title length minus the summed group lengths.
     */
    public int shownLetterCount = 1;
    /**
     * Number of letter tiles. Tiles carry ids 30 to 30 + letterCount - 1, and every loop that
     * looks tiles up, to re-enable or grey them, runs to this count.
     */
    public int letterCount;
    public String bookId;
    public RelativeLayout pictureLayout;
    public LinearLayout inputBox;
    public RelativeLayout speakerLayout;
    public LinearLayout phoneticLayout;
    /**
     * Target word for functions 7 and 8: the longest space-separated title word, later lowercased,
     * stripped of the punctuation in the regex, and trimmed. onClick compares the typed text with
     * it, and the hint inserts its first character.
     */
    public String answer;
    /**
     * wordDialog is built lazily by showWordDialog and answerDialog by playFeedbackWithDialog.
     * Each sheet is created once per fragment and reused for later wrong answers, so its callback
     * is fixed when it is built.
     */
    public WordDetailSheet wordDialog;
    public WordDetailSheet answerDialog;
    /**
     * One player serves both feedback sounds. It is reset in each animation start callback before
     * a new data source is set, and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Deserialized from the arguments in onCreate. Almost every method reads it without a null
     * check, so it must be present before onCreateView runs bindViews.
     */
    public WordSExercisesBean exercise;
    public TextView hintText;
    public ExerciseListener listener;
    public OptionAdapter optionAdapter;
    /**
     * Option strings for the choice list, copied from the exercise in onCreate. Its size is the
     * adapter item count for every function except 14, and rows index into it by position.
     */
    public List<String> choiceTexts;
    /**
     * Filled only for function 14. It is keyed by option word, with the picture path as the value
     * when that file exists and the meaning otherwise. LinkedHashMap keeps the words in their
     * original option order.
     */
    public final LinkedHashMap imageMap = new LinkedHashMap<>();
    /**
     * For function 14, grid positions listed here are drawn invisible by onBindViewHolder instead
     * of getting the default card background.
     */
    public final ArrayList selectedPositions = new ArrayList<>();
    /**
     * Raised by each tile tap and by each space cell built for functions 9, 10 and 13. Lowered
     * when a filled blank is cleared, and reset to 0 when a retry starts.
     */
    public int filledCount = 0;
    /**
     * Candidate tile letters. bindViews first adds the lowercased blanked letters, then filler
     * letters. The tile loop removes each entry as it places it, so the list is empty once the
     * tiles exist.
     */
    public final ArrayList letterPool = new ArrayList<>();
    /**
     * arg1 is passed to the adapter's notifyItemChanged(). Returning false lets the Handler run its own
     * handleMessage afterwards.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            RecyclerView.Adapter adapter = WordExerciseFragment.this.optionAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(message.arg1);
            }
            return false;
        }
    });
    /**
     * Letter source for multi-letter blanks in functions 9, 10 and 13. Only the first third of the
     * array, ten entries, is read there. Letters already in the pool are skipped, so repeated
     * entries add nothing.
     */
    public final String[] vowelDigraphs = {"ea", "ee", "ie", "ei", "ey", "re", "ey", "ay", "ui", "er", "ir", "ur", "or", "ar",
            "ou", "aw", "al", "au", "ow", "ui", "eo", "oe", "ew", "oo", "ai", "ue", "uy", "oi", "oy", "oa"};
    /**
     * Added as extra tiles when exactly one letter is blanked, each only if not already in the
     * pool.
     */
    public final String[] vowels = {"a", "e", "i", "o", "u"};
    /**
     * bindViews sets it true for functions 6, 7, 8, 9, 10 and 13. It decides whether a wrong
     * answer offers "try again". handleCheckButton clears it on the retry, so each exercise gets
     * at most one retry.
     */
    public boolean hasRetry = false;
    /**
     * Set after the result has been reported, so later check-button taps do nothing.
     */
    public boolean checking = false;
    /**
     * In checkSpelling and the check-icon click it becomes true only when a right answer comes
     * while hasRetry is still set. A success after the retry has been used therefore reaches
     * onResult as false. A wrong answer always sets it false.
     */
    public boolean isCorrect = false;
    /**
     * Counts uses of the hint button during the current attempt. Only the first use inserts a
     * letter, and the retry path sets it back to 0.
     */
    public int hintCount = 0;
    /**
     * Indexes of the correct and the tapped option, -1 meaning none. onBindViewHolder applies
     * right/wrong colouring only when both are not -1.
     */
    public int answerIndex = -1;
    public int selectedIndex = -1;

    /**
     * Host callbacks. onNext is fired by any of the four replay or play icons. onResult is fired
     * by the check button when no retry remains, or at the end of a right-answer animation.
     */
    public interface ExerciseListener {
        void onNext();

        void onResult(boolean correct);
    }

    // Letter cells use the character index as id, their wrong marks index + 50 and the letter tiles 30 + n.
    public static void checkSpelling(WordExerciseFragment fragment) {
        // Counts the non-empty cells from id 0 to title length - 1 and concatenates their text.
        // Nothing is judged until every cell is filled, so partial input returns silently.
        // Example: "apple" filled as a, p, p, l and one empty cell gives filled 4 of 5 and no
        // check. Each of those ids must resolve to a TextView.
        if (fragment.getView() != null && fragment.getContext() != null) {
            StringBuilder sb = new StringBuilder();
            int filled = 0;
            for (int i = 0; i < fragment.exercise.getTitle().length(); i++) {
                TextView textView = (TextView) fragment.getView().findViewById(i);
                if (textView.getText().length() > 0) {
                    filled++;
                    sb.append(textView.getText().toString());
                }
            }
            // The feedback line is shown as soon as all cells are filled, whether the answer is
            // right or wrong.
            if (filled == fragment.exercise.getTitle().length()) {
                fragment.feedbackText.setVisibility(View.VISIBLE);
                // The whole word is compared ignoring case, but the marking loop below compares
                // each cell case-sensitively with the title character. Prefilled cells copy that
                // character and are never marked.
                if (sb.toString().equalsIgnoreCase(fragment.exercise.getTitle())) {
                    fragment.playFeedback(Boolean.TRUE);
                    if (fragment.hasRetry) {
                        fragment.isCorrect = true;
                    }
                } else {
                    // Only mismatching cells get the changed text colour, the highlight tile and a
                    // visible wrong mark (id + 50). Example: "apple" filled as "appel" marks cells
                    // 3 and 4 and leaves the first three cells alone.
                    for (int i = 0; i < fragment.exercise.getTitle().length(); i++) {
                        TextView textView = (TextView) fragment.getView().findViewById(i);
                        if (!textView.getText().equals(String.valueOf(fragment.exercise.getTitle().charAt(i)))) {
                            textView.setTextColor(-65536);
                            textView.setBackgroundDrawable(createTileBackground(Color.parseColor("#FFD4D4")));
                            ((ImageView) fragment.getView().findViewById(i + 50)).setVisibility(View.VISIBLE);
                        }
                    }
                    // With a retry left the button offers "try again", otherwise "continue".
                    // handleCheckButton branches on the same hasRetry when the button is tapped.
                    if (fragment.hasRetry) {
                        fragment.checkButton.setText(fragment.getString(R.string.exercise_try_again));
                    } else {
                        fragment.checkButton.setText(fragment.getString(R.string.exercise_continue));
                    }
                    // answered blocks further tile and blank taps until handleCheckButton resets
                    // it, and it makes the next button tap act.
                    fragment.answered = true;
                    fragment.playFeedback(Boolean.FALSE);
                    fragment.checkButton.setVisibility(View.VISIBLE);
                    fragment.answerBox.setBackgroundDrawable(fragment.createAnswerBackground());
                    fragment.isCorrect = false;
                }
            }
        }
    }

    /**
     * Builds the word sheet once per fragment and reuses it. The button text comes from hasRetry
     * when the sheet is built, and is refreshed from it only on the branch that calls show.
     */
    public static void showWordDialog(WordExerciseFragment fragment) {
        if (fragment.wordDialog == null) {
            String text = fragment.hasRetry ? fragment.getString(R.string.exercise_try_again) : fragment.getString(R.string.exercise_continue);
            (fragment.wordDialog = new WordDetailSheet(fragment.exercise.getWordBean(), fragment.bookId, text)).callback = new DeferredLoadCallback(fragment);
        }
        if (fragment.wordDialog.isAdded()) {
            fragment.wordDialog.dialog.show();
        } else {
            if (fragment.hasRetry) {
                fragment.wordDialog.content = fragment.getString(R.string.exercise_try_again);
            } else {
                fragment.wordDialog.content = fragment.getString(R.string.exercise_continue);
            }
            fragment.wordDialog.show(fragment.getParentFragmentManager(), "dialog");
        }
    }

    /**
     * Returns a new drawable on each call, so each cell and tile owns its background and
     * recolouring one leaves the others as they are. The 30 radius is in pixels.
     */
    public static GradientDrawable createTileBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(30.0f);
        return gradientDrawable;
    }

    /**
     * The exercise travels as a Serializable under "bean" and the book id under "book_id"; onCreate()
     * reads both back.
     */
    public static WordExerciseFragment newInstance(WordSExercisesBean wordSExercisesBean, String str) {
        WordExerciseFragment wordExerciseFragment = new WordExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", wordSExercisesBean);
        bundle.putInt("function", 1);
        bundle.putString("book_id", str);
        wordExerciseFragment.setArguments(bundle);
        return wordExerciseFragment;
    }

    /**
     * Releases the MediaPlayer made in onCreate(). Nothing here recreates it, so no feedback sound may
     * play after this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.isVisible = visible;
        WordSExercisesBean wordSExercisesBean = this.exercise;
        // For functions 4 and 5 the whole list rebinds, so pictures skipped while the page was
        // hidden get loaded now. optionAdapter must already exist, which bindViews ensures for
        // those functions. exercise may still be null here, hence the check.
        if (wordSExercisesBean != null && (wordSExercisesBean.getFunction() == 5 || this.exercise.getFunction() == 4)) {
            this.optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * White panel with 50-pixel top corners and square bottom corners; radii go top-left,
     * top-right, bottom-right, bottom-left, each as an x,y pair. It is set behind the answer box
     * whenever an answer is judged wrong or the background tap re-shows the button.
     */
    public final GradientDrawable createAnswerBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.white));
        gradientDrawable.setCornerRadii(new float[]{50.0f, 50.0f, 50.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        return gradientDrawable;
    }

    /**
     * Keeps the system keyboard from opening when the edit field gains focus. The window
     * soft-input mode is set first, then setShowSoftInputOnFocus(false) is invoked by reflection.
     * If that method cannot be found, the field falls back to input type 0 (TYPE_NULL). Other
     * reflection failures are only logged. getActivity() must be non-null.
     */
    public final void disableSoftInput(EditText editText) {
        getActivity().getWindow().setSoftInputMode(3);
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, Boolean.FALSE);
        } catch (NoSuchMethodException e) {
            editText.setInputType(0);
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Wires every view and builds the layout for the exercise's function number. Functions 1, 3, 4
     * and 5 are choice lists; 6, 9, 10 and 13 fill letter blanks from tiles; 7 and 8 type the
     * longest word; 11, 12 and 14 build their own content. The tail of the method sets the list
     * layout for functions below 6 and builds the letter tiles for 6, 9, 10 and 13. Returns early
     * when getContext() is null.
     */
    public final void bindViews(View view) {
        StringBuilder sb;
        if (getContext() == null) {
            return;
        }
        this.headerView = view.findViewById(R.id.dividing_line);
        this.feedbackIcon = (ImageView) view.findViewById(R.id.ivCheck);
        Button button = (Button) view.findViewById(R.id.checkanswer);
        this.checkButton = button;
        button.setOnClickListener(this);
        // When the view is rebuilt after an answer was judged, the check button comes back
        // disabled.
        if (this.answered) {
            this.checkButton.setEnabled(false);
        }
        this.inputBox = (LinearLayout) view.findViewById(R.id.flexLayout);
        this.blankLayout = (FlexboxLayout) view.findViewById(R.id.fillLayout);
        this.tileLayout = (FlexboxLayout) view.findViewById(R.id.optionlayout);
        this.wordText = (TextView) view.findViewById(R.id.title);
        this.sentenceText = (TextView) view.findViewById(R.id.trans_title);
        this.answerBox = (LinearLayout) view.findViewById(R.id.resultLayout);
        this.pictureLayout = (RelativeLayout) view.findViewById(R.id.layout_head);
        this.resultLine1 = (TextView) view.findViewById(R.id.suggestion);
        this.resultLine2 = (TextView) view.findViewById(R.id.translation);
        this.translationText = (TextView) view.findViewById(R.id.spellEditTranText);
        this.pronunciationText = (TextView) view.findViewById(R.id.diction_phonetic);
        this.inputFlexbox = (FlexboxLayout) view.findViewById(R.id.edit_area);
        this.hintText = (TextView) view.findViewById(R.id.dictionTitle);
        this.retryIcon = (ImageView) view.findViewById(R.id.dictionReplay);
        this.retryIcon.setOnClickListener(this);
        this.speakerLayout = (RelativeLayout) view.findViewById(R.id.hint_replay);
        this.speakerLayout.setOnClickListener(this);
        this.speakerIcon = (ImageView) view.findViewById(R.id.hint_replay_img);
        // Function 14 results are not split. For the others, the first line of getResult() goes to
        // resultLine1 and a second line, if any, to resultLine2. A one-line result leaves
        // resultLine2 as laid out.
        if (this.exercise.getFunction() != 14) {
            String[] split = this.exercise.getResult().split("\n");
            this.resultLine1.setText(split[0]);
            if (split.length > 1) {
                this.resultLine2.setText(split[1]);
            }
        }
        this.wordImage = (ImageView) view.findViewById(R.id.word_Img);
        this.instructionText = (TextView) view.findViewById(R.id.subTitle);
        this.resultText = (TextView) view.findViewById(R.id.spellEditText);
        this.playIcon = (ImageView) view.findViewById(R.id.playAudio);
        this.playIcon.setOnClickListener(this);
        this.phoneticLayout = (LinearLayout) view.findViewById(R.id.wordInfoLayout);
        this.skipIcon = (ImageView) view.findViewById(R.id.replay);
        this.skipIcon.setOnClickListener(this);
        this.phoneticText = (TextView) view.findViewById(R.id.phonetic);
        ((LinearLayout) view.findViewById(R.id.word_detail)).setOnClickListener(this);
        this.explanationText = (TextView) view.findViewById(R.id.correctResult);
        this.contentLayout = (FlexboxLayout) view.findViewById(R.id.termslayout);
        ((LinearLayout) view.findViewById(R.id.parentView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                // Tapping the page background after a wrong answer, while the answer box is
                // INVISIBLE (visibility 4), shows the check button again and reopens the word
                // sheet.
                if (wordExerciseFragment.answered && !wordExerciseFragment.isCorrect && wordExerciseFragment.getContext() != null && wordExerciseFragment.answerBox.getVisibility() == 4) {
                    wordExerciseFragment.checkButton.setVisibility(View.VISIBLE);
                    wordExerciseFragment.answerBox.setBackgroundDrawable(wordExerciseFragment.createAnswerBackground());
                    WordExerciseFragment.showWordDialog(wordExerciseFragment);
                }
            }
        });
        this.optionList = (RecyclerView) view.findViewById(R.id.options);
        this.feedbackText = (TextView) view.findViewById(R.id.spellText);
        ImageView imageView = (ImageView) view.findViewById(R.id.check);
        this.checkIcon = imageView;
        imageView.setOnClickListener(this);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.hint);
        this.clueIcon = imageView2;
        imageView2.setOnClickListener(this);
        if (this.exercise.getFunction() == 1) {
            this.instructionText.setText(getResources().getString(R.string.exercise_choose_word));
            this.sentenceText.setVisibility(View.VISIBLE);
            String title = this.exercise.getTitle();
            // A title containing ". " is rebuilt as HTML line by line. The part before the first
            // ". " is greyed and followed by the period and two non-breaking spaces, then the part
            // after it. Text after a second ". " on the same line is not appended, and a line
            // without ". " adds only its <br> separator. Example: "1. apple" shows a grey "1."
            // then "apple".
            if (title.contains(". ")) {
                String[] split2 = title.split("\n");
                StringBuilder sb2 = new StringBuilder();
                for (int lineIndex = 0; lineIndex < split2.length; lineIndex++) {
                    if (lineIndex > 0) {
                        sb2.append("<br>");
                    }
                    if (split2[lineIndex].contains(". ")) {
                        String[] split3 = split2[lineIndex].split("\\. ", -1);
                        sb2.append("<font color=\"#959595\">");
                        sb2.append(split3[0]);
                        sb2.append(".</font>&nbsp;&nbsp;");
                        sb2.append(split3[1]);
                    }
                }
                this.sentenceText.setText(Html.fromHtml(sb2.toString()));
            } else {
                this.sentenceText.setText(title);
            }
        } else if (this.exercise.getFunction() == 3) {
            this.instructionText.setText(getResources().getString(R.string.exercise_choose_meaning));
            this.wordText.setText(this.exercise.getTitle());
            this.phoneticLayout.setVisibility(View.VISIBLE);
            // The phonetic is wrapped in slashes only when it is non-null and non-empty. Otherwise
            // the text view keeps whatever the layout gave it.
            if (this.exercise.getWordBean().getPhonetic() != null && !this.exercise.getWordBean().getPhonetic().equals("")) {
                this.phoneticText.setText("/" + this.exercise.getWordBean().getPhonetic() + "/");
            }
        } else if (this.exercise.getFunction() == 4) {
            this.instructionText.setText(getResources().getString(R.string.exercise_listen_choose));
            this.playIcon.setVisibility(View.VISIBLE);
            // The listening variant hides the word itself and the replay icon, leaving the play
            // icon and the phonetic line.
            this.wordText.setVisibility(View.GONE);
            this.phoneticLayout.setVisibility(View.VISIBLE);
            if (this.exercise.getWordBean().getPhonetic() != null && !this.exercise.getWordBean().getPhonetic().equals("")) {
                this.phoneticText.setText("/" + this.exercise.getWordBean().getPhonetic() + "/");
            }
            this.skipIcon.setVisibility(View.GONE);
        } else if (this.exercise.getFunction() == 5) {
            this.instructionText.setText(getResources().getString(R.string.exercise_choose_match));
            this.wordText.setText(this.exercise.getTitle());
            this.phoneticLayout.setVisibility(View.VISIBLE);
            if (this.exercise.getWordBean().getPhonetic() != null && !this.exercise.getWordBean().getPhonetic().equals("")) {
                this.phoneticText.setText("/" + this.exercise.getWordBean().getPhonetic() + "/");
            }
        } else if (this.exercise.getFunction() == 6) {
            this.instructionText.setText(getResources().getString(R.string.exercise_complete_word));
            this.hasRetry = true;
            this.inputBox.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.VISIBLE);
            this.feedbackText.setText(this.exercise.getResult());
            // Reset here so that it counts only the prefilled cells built below.
            this.shownLetterCount = 0;
            // Half the title length, rounded down, splits the word. Example "apple": length 2, so
            // either cells 0-1 are prefilled and 2-4 are blanks, or cells 0-1 are blanks and 2-4
            // prefilled. Spaces are prefilled in both cases.
            int length = this.exercise.getTitle().length() / 2;
            // Randomly show either the first or the second half of the word.
            boolean nextBoolean = new Random().nextBoolean();
            // Each character gets a cell whose id is its index. Prefilled cells are bare
            // TextViews, and blanks are wrapped in a RelativeLayout. handleCheckButton uses that
            // parent type to decide which cells to clear on a retry.
            for (int charIndex = 0; charIndex < this.exercise.getTitle().length(); charIndex++) {
                if (!nextBoolean && (charIndex < length || TextUtils.equals(String.valueOf(this.exercise.getTitle().charAt(charIndex)), " "))) {
                    this.shownLetterCount++;
                    TextView textView = new TextView(getContext());
                    textView.setId(charIndex);
                    textView.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(23.0f);
                    textView.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                    textView.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                    textView.setGravity(Gravity.CENTER);
                    textView.getPaint().setFakeBoldText(true);
                    this.blankLayout.addView(textView);
                } else if (nextBoolean && (charIndex >= length || TextUtils.equals(String.valueOf(this.exercise.getTitle().charAt(charIndex)), " "))) {
                    this.shownLetterCount++;
                    TextView textView3 = new TextView(getContext());
                    textView3.setId(charIndex);
                    textView3.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                    textView3.setTextColor(Color.parseColor("#333333"));
                    textView3.setTextSize(23.0f);
                    textView3.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                    textView3.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                    textView3.setGravity(Gravity.CENTER);
                    textView3.getPaint().setFakeBoldText(true);
                    this.blankLayout.addView(textView3);
                } else {
                    // The blanked letter joins letterPool in lowercase, so exactly one tile will
                    // carry it.
                    this.letterPool.add(String.valueOf(this.exercise.getTitle().charAt(charIndex)).toLowerCase());
                    RelativeLayout relativeLayout = new RelativeLayout(getContext());
                    // Each blank is a square of dpToPx(40) with 12-pixel margins. The cell's text
                    // view and its wrong mark share this RelativeLayout.
                    ViewGroup.MarginLayoutParams marginParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(40.0f, getContext()), DensityUtils.dpToPx(40.0f, getContext()));
                    marginParams.setMargins(12, 12, 12, 12);
                    relativeLayout.setLayoutParams(marginParams);
                    relativeLayout.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                    relativeLayout.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                    final TextView textView2 = new TextView(getContext());
                    textView2.setId(charIndex);
                    textView2.setText("");
                    textView2.setTextColor(Color.parseColor("#333333"));
                    textView2.setTextSize(23.0f);
                    textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView2.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                    textView2.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                    final ImageView imageView4 = new ImageView(getContext());
                    textView2.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                    textView2.setGravity(Gravity.CENTER);
                    // Tapping a filled blank empties it, lowers filledCount and re-enables one
                    // used tile with the same letter (the first one found that is no longer
                    // clickable). Tapping an empty blank makes it the target for the next tile.
                    // Both are ignored once answered is set.
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view2) {
                            WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                            if (wordExerciseFragment.answered) {
                                return;
                            }
                            if (!textView2.getText().equals("") && wordExerciseFragment.getView() != null) {
                                for (int tileIndex = 0; tileIndex < wordExerciseFragment.letterCount; tileIndex++) {
                                    TextView textView3 = (TextView) wordExerciseFragment.getView().findViewById(tileIndex + 30);
                                    if (textView3.getText().equals(textView2.getText()) && !textView3.isClickable()) {
                                        textView3.setTextColor(wordExerciseFragment.getResources().getColor(R.color.tile_letter_text));
                                        textView3.setClickable(true);
                                        break;
                                    }
                                }
                                wordExerciseFragment.filledCount--;
                                textView2.setText("");
                                textView2.setTextColor(Color.parseColor("#333333"));
                                textView2.setBackgroundDrawable(WordExerciseFragment.createTileBackground(Color.parseColor("#E5E5E5")));
                                imageView4.setVisibility(View.GONE);
                                return;
                            }
                            wordExerciseFragment.autoFillNext = false;
                            wordExerciseFragment.selectedBlankId = textView2.getId();
                        }
                    });
                    textView2.getPaint().setFakeBoldText(true);
                    relativeLayout.addView(textView2);
                    // The wrong mark's id is the cell index + 50, so checkSpelling and
                    // handleCheckButton can find it. It stays hidden until a wrong check.
                    imageView4.setId(charIndex + 50);
                    imageView4.setBackgroundResource(R.drawable.ic_tile_wrong);
                    relativeLayout.addView(imageView4);
                    // getLayoutParams() is already a RelativeLayout.LayoutParams because addView
                    // to the RelativeLayout generated default parameters of that type. The mark is
                    // then sized to dpToPx(12).
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                    layoutParams.addRule(21);
                    layoutParams.width = DensityUtils.dpToPx(12.0f, getContext());
                    layoutParams.height = DensityUtils.dpToPx(12.0f, getContext());
                    imageView4.setLayoutParams(layoutParams);
                    imageView4.setVisibility(View.GONE);
                    this.blankLayout.addView(relativeLayout);
                }
            }
        } else if (this.exercise.getFunction() == 7) {
            // Function 7 spells from a picture and a hint. The result text shows the first line of
            // a multi-line result, or the whole result.
            this.instructionText.setText(getString(R.string.exercise_spell_from_hint));
            this.hasRetry = true;
            this.wordText.setVisibility(View.GONE);
            String[] split4 = this.exercise.getResult().split("\n");
            if (split4.length > 1) {
                this.resultText.setText(split4[0]);
            } else {
                this.resultText.setText(this.exercise.getResult());
            }
            // The picture, if any, is filesDir/wordPicture/<title>.jpg. It is loaded bypassing
            // both memory and disk caches, with rounded corners of dpToPx(50), and the image view
            // is shown only when the file exists.
            String str = getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + this.exercise.getTitle() + ".jpg";
            File file = new File(str);
            if (file.isFile()) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                        .load(file.getAbsoluteFile()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0f, getContext()))))
                        .into(this.wordImage);
                this.wordImage.setVisibility(View.VISIBLE);
            }
            this.hintText.setVisibility(View.VISIBLE);
            String hint = this.exercise.getHint();
            // A hint with ". " shows its prefix greyed. The split with limit -1 keeps empty
            // trailing parts, and only the first two parts are used.
            if (hint.contains(". ")) {
                String[] split5 = hint.split("\\. ", -1);
                this.hintText.setText(Html.fromHtml("<font color=\"#959595\">" + split5[0] + ". </font>" + split5[1]));
            } else {
                this.hintText.setText(hint);
            }
            this.retryIcon.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            View inflate = View.inflate(getContext(), R.layout.item_spell_edit, null);
            this.inputEdit = (EditText) inflate.findViewById(R.id.spellEdit);
            if (!TextUtils.equals(this.exercise.getPhonetic(), "")) {
                this.pronunciationText.setText("/" + this.exercise.getPhonetic() + "/");
            }
            // For a phrase, the longest word becomes the answer, and ties keep the earlier word.
            // Example "take off": "take" (4) beats "off" (3), so the edit field stands where
            // "take" was and "off " is shown as plain text after it.
            if (this.exercise.getTitle().contains(" ")) {
                String[] split6 = this.exercise.getTitle().split(" ");
                this.answer = split6[0];
                for (int wordIndex = 0; wordIndex < split6.length; wordIndex++) {
                    if (split6[wordIndex].length() > this.answer.length()) {
                        this.answer = split6[wordIndex];
                    }
                }
                for (int wordIndex = 0; wordIndex < split6.length; wordIndex++) {
                    if (split6[wordIndex].equals(this.answer)) {
                        this.inputFlexbox.addView(inflate);
                    } else {
                        TextView textView4 = new TextView(getContext());
                        textView4.setTextColor(getResources().getColor(R.color.text_color));
                        textView4.setTextSize(24.0f);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setText(split6[wordIndex] + " ");
                        this.inputFlexbox.addView(textView4);
                    }
                }
            } else {
                this.answer = this.exercise.getTitle();
                this.inputFlexbox.addView(inflate);
            }
            // The minimum width is half the answer length in ems, taken before punctuation is
            // stripped below.
            this.inputEdit.setMinEms(this.answer.length() / 2);
            // Each touch opens the KeyboardController keyboard. Returning false lets the EditText
            // still handle the touch as usual.
            this.inputEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view2, MotionEvent motionEvent) {
                    new KeyboardController(WordExerciseFragment.this.getActivity(), WordExerciseFragment.this.getContext(), WordExerciseFragment.this.inputEdit).showKeyboard();
                    return false;
                }
            });
            // The answer is lowercased, cleared of the listed punctuation and trimmed. onClick
            // lowercases the typed text but does not strip it, so a match needs the typed text
            // without that punctuation.
            this.answer = this.answer.toLowerCase().replaceAll("[`~!@#$%^&*()+=|{}:;\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "").trim();
            // Once answered, the field is locked. Otherwise the clue and check icons appear for
            // this attempt.
            if (this.answered) {
                this.inputEdit.setEnabled(false);
            } else {
                this.clueIcon.setVisibility(View.VISIBLE);
                this.checkIcon.setVisibility(View.VISIBLE);
            }
            // Suppresses the system keyboard on focus; the touch listener above calls
            // KeyboardController instead.
            disableSoftInput(this.inputEdit);
        } else if (this.exercise.getFunction() == 8) {
            // Function 8 builds the same edit-in-phrase input as function 7. It also fills the
            // translation line and shows the speaker layout, and it leaves the word text and hint
            // views as laid out.
            this.instructionText.setText(getString(R.string.exercise_spell_in_sentence));
            this.hasRetry = true;
            this.instructionText.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            String[] split7 = this.exercise.getResult().split("\n");
            if (split7.length > 1) {
                this.resultText.setText(split7[0]);
                this.translationText.setText(split7[1]);
            } else {
                this.resultText.setText(this.exercise.getResult());
            }
            String picturePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + this.exercise.getTitle() + ".jpg";
            File file2 = new File(picturePath);
            if (file2.isFile()) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                        .load(file2.getAbsoluteFile()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0f, getContext()))))
                        .into(this.wordImage);
                this.wordImage.setVisibility(View.VISIBLE);
            }
            View inflate2 = View.inflate(getContext(), R.layout.item_spell_edit, null);
            this.inputEdit = (EditText) inflate2.findViewById(R.id.spellEdit);
            if (!TextUtils.equals(this.exercise.getPhonetic(), "")) {
                this.pronunciationText.setText("/" + this.exercise.getPhonetic() + "/");
            }
            if (this.exercise.getTitle().contains(" ")) {
                String[] split8 = this.exercise.getTitle().split(" ");
                this.answer = split8[0];
                for (int wordIndex = 0; wordIndex < split8.length; wordIndex++) {
                    if (split8[wordIndex].length() > this.answer.length()) {
                        this.answer = split8[wordIndex];
                    }
                }
                for (int wordIndex = 0; wordIndex < split8.length; wordIndex++) {
                    if (split8[wordIndex].equals(this.answer)) {
                        this.inputFlexbox.addView(inflate2);
                    } else {
                        TextView textView5 = new TextView(getContext());
                        textView5.setTextColor(getResources().getColor(R.color.text_color));
                        textView5.setTextSize(24.0f);
                        textView5.setGravity(Gravity.CENTER);
                        textView5.setText(split8[wordIndex] + " ");
                        this.inputFlexbox.addView(textView5);
                    }
                }
            } else {
                this.answer = this.exercise.getTitle();
                this.inputFlexbox.addView(inflate2);
            }
            this.inputEdit.setMinEms(this.answer.length() / 2);
            this.inputEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view2, MotionEvent motionEvent) {
                    new KeyboardController(WordExerciseFragment.this.getActivity(), WordExerciseFragment.this.getContext(), WordExerciseFragment.this.inputEdit).showKeyboard();
                    return false;
                }
            });
            this.answer = this.answer.toLowerCase().replaceAll("[`~!@#$%^&*()+=|{}:;\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "").trim();
            if (this.answered) {
                this.inputEdit.setEnabled(false);
            } else {
                this.clueIcon.setVisibility(View.VISIBLE);
                this.speakerLayout.setVisibility(View.VISIBLE);
                this.checkIcon.setVisibility(View.VISIBLE);
            }
            disableSoftInput(this.inputEdit);
        } else if (this.exercise.getFunction() != 9 && this.exercise.getFunction() != 10 && this.exercise.getFunction() != 13) {
            if (this.exercise.getFunction() == 11) {
                this.contentLayout.setVisibility(View.VISIBLE);
                getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                this.optionList.setLayoutManager(linearLayoutManager);
                RecyclerView recyclerView = this.optionList;
                recyclerView.addItemDecoration(new SpacingItemDecoration(0, 15, 0, getContext()));
                this.optionAdapter = new OptionAdapter(getContext());
                this.optionList.setAdapter(this.optionAdapter);
                String audio = this.exercise.getAudio();
                // The title's first "<br>" part holds the sentence, and an optional second part
                // goes to phoneticText. The audio word is matched against the sentence trying, in
                // order, the exact text, all lowercase, all uppercase, and finally the first
                // letter's case flipped.
                String[] split9 = this.exercise.getTitle().split("<br>");
                if (!split9[0].contains(audio)) {
                    if (split9[0].contains(audio.toLowerCase())) {
                        audio = audio.toLowerCase();
                    } else if (split9[0].contains(audio.toUpperCase())) {
                        audio = audio.toUpperCase();
                    } else if (Character.isLowerCase(audio.charAt(0))) {
                        audio = Character.toUpperCase(audio.charAt(0)) + audio.substring(1);
                    } else if (Character.isUpperCase(audio.charAt(0))) {
                        audio = Character.toLowerCase(audio.charAt(0)) + audio.substring(1);
                    }
                }
                // The matched word is replaced once by "#" and the sentence is split on it.
                // Example "Apple is red" with audio "apple": the exact, lowercase and uppercase
                // forms all fail, so the first letter becomes "A", giving "# is red" and the
                // pieces "" and " is red".
                String replaceFirst = split9.length > 1 ? split9[0].replaceFirst(audio, "#") : this.exercise.getTitle().replaceFirst(audio, "#");
                if (split9.length > 1) {
                    this.phoneticText.setText(split9[1]);
                }
                String[] split10 = replaceFirst.split("#");
                // Each piece becomes bold text. The disabled audioEdit is inserted right after
                // piece 0, where the word was, and pieces from index 2 on are prefixed with
                // getUrl().
                for (int pieceIndex = 0; pieceIndex < split10.length; pieceIndex++) {
                    TextView textView6 = new TextView(getContext());
                    if (pieceIndex > 1) {
                        sb = new StringBuilder();
                        sb.append(this.exercise.getUrl());
                    } else {
                        sb = new StringBuilder();
                    }
                    sb.append(split10[pieceIndex]);
                    textView6.setText(sb.toString());
                    textView6.setTextColor(getResources().getColor(R.color.text_color));
                    textView6.setTextSize(18.0f);
                    Paint paint = textView6.getPaint();
                    paint.setFakeBoldText(true);
                    textView6.setLayerPaint(paint);
                    this.contentLayout.addView(textView6);
                    if (pieceIndex == 0) {
                        this.audioEdit = new EditText(getContext());
                        this.audioEdit.setMinEms(audio.length() / 2);
                        this.audioEdit.setGravity(Gravity.CENTER);
                        this.audioEdit.setTextColor(getResources().getColor(R.color.tint_color));
                        this.audioEdit.setTextSize(18.0f);
                        this.audioEdit.setClickable(false);
                        this.audioEdit.setEnabled(false);
                        Paint paint2 = this.audioEdit.getPaint();
                        paint2.setFakeBoldText(true);
                        this.audioEdit.setLayerPaint(paint2);
                        this.contentLayout.addView(this.audioEdit);
                    }
                }
            } else if (this.exercise.getFunction() == 12) {
                this.instructionText.setText(getString(R.string.exercise_choose_highlighted));
                this.instructionText.setVisibility(View.VISIBLE);
                this.playIcon.setVisibility(View.VISIBLE);
                getContext();
                this.optionList.setLayoutManager(new LinearLayoutManager(getContext()));
                RecyclerView recyclerView2 = this.optionList;
                recyclerView2.addItemDecoration(new SpacingItemDecoration(0, 15, 0, getContext()));
                this.optionAdapter = new OptionAdapter(getContext());
                this.optionList.setAdapter(this.optionAdapter);
                // The correct option is found by the answer index. It is wrapped in a coloured
                // font tag wherever it appears in the lowercased first title part, and a second
                // "<br>" part becomes the explanation. Example: "She reads<br>…" with answer
                // "reads" highlights "reads".
                String[] split11 = this.exercise.getTitle().split("<br>");
                String answerOption = this.exercise.getOption().get(this.exercise.getAnswer());
                if (split11.length > 1) {
                    this.phoneticText.setText(Html.fromHtml(split11[0].toLowerCase().replace(answerOption, "<font color=\"#124DE6\">" + answerOption + "</font>")));
                    this.explanationText.setText(Html.fromHtml(split11[1]));
                    this.explanationText.setTextSize(16.0f);
                } else {
                    this.phoneticText.setText(Html.fromHtml(this.exercise.getTitle().toLowerCase().replace(answerOption, "<font color=\"#124DE6\">" + answerOption + "</font>")));
                }
                this.phoneticText.setTextSize(16.0f);
                this.phoneticText.setTextColor(getResources().getColor(R.color.text_color));
            } else if (this.exercise.getFunction() == 14) {
                this.instructionText.setText(getString(R.string.exercise_match));
                this.instructionText.setVisibility(View.VISIBLE);
                this.pictureLayout.setVisibility(View.GONE);
                getContext();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                this.optionList.setLayoutManager(gridLayoutManager);
                // Options 0, 1 and 2 hold words, meanings and picture paths, each '|'-separated
                // and in matching order. The loops below index all three by the word count, so
                // each must have at least that many entries.
                this.optionWords = this.exercise.getOption().get(0).split("\\|");
                this.optionMeanings = this.exercise.getOption().get(1).split("\\|");
                this.optionImages = this.exercise.getOption().get(2).split("\\|");
                for (int optionIndex = 0; optionIndex < this.optionWords.length; optionIndex++) {
                    if (new File(this.optionImages[optionIndex]).isFile()) {
                        this.imageMap.put(this.optionWords[optionIndex], this.optionImages[optionIndex]);
                    } else {
                        this.imageMap.put(this.optionWords[optionIndex], this.optionMeanings[optionIndex]);
                    }
                }
                for (int optionIndex = 0; optionIndex < this.optionWords.length; optionIndex++) {
                    // For each index, the word is swapped with a random position in 0-4, while the
                    // picture and meaning use a second random position. The word column is
                    // therefore shuffled apart from its partners for matching. nextInt(5) needs
                    // every array to hold at least 5 entries.
                    int nextInt = new Random().nextInt(5);
                    String[] strArr = this.optionWords;
                    String swappedWord = strArr[optionIndex];
                    strArr[optionIndex] = strArr[nextInt];
                    strArr[nextInt] = swappedWord;
                    // Images and meanings are swapped together so they stay paired.
                    int nextInt2 = new Random().nextInt(5);
                    String[] strArr2 = this.optionImages;
                    String swappedImage = strArr2[optionIndex];
                    strArr2[optionIndex] = strArr2[nextInt2];
                    strArr2[nextInt2] = swappedImage;
                    String[] strArr3 = this.optionMeanings;
                    String swappedMeaning = strArr3[optionIndex];
                    strArr3[optionIndex] = strArr3[nextInt2];
                    strArr3[nextInt2] = swappedMeaning;
                }
                this.optionAdapter = new OptionAdapter(getContext());
                this.optionList.setAdapter(this.optionAdapter);
            }
        } else {
            // Functions 9, 10 and 13 show the hint as the sentence and blank only the letters in
            // expectedText. The rest of the word is prefilled.
            this.sentenceText.setText(this.exercise.getHint());
            this.sentenceText.setVisibility(View.VISIBLE);
            this.hasRetry = true;
            this.inputBox.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.VISIBLE);
            if (this.exercise.getFunction() == 13) {
                this.expectedText = this.exercise.getCognate();
            } else {
                this.expectedText = this.exercise.getUrl();
            }
            this.feedbackText.setText(this.exercise.getResult());
            // Piped groups example: "teacher" with "ea|er". "ea" starts at 1 and "er" at 5. When
            // the scan reaches each start, indexOf and shownLetterCount take that group's start
            // and length, so cells 1-2 and 5-6 become blanks.
            if (this.expectedText.contains("|")) {
                String[] split12 = this.expectedText.split("\\|");
                int indexOf = this.exercise.getTitle().indexOf(split12[0]);
                for (int charIndex = 0; charIndex < this.exercise.getTitle().length(); charIndex++) {
                    for (int partIndex = 0; partIndex < split12.length; partIndex++) {
                        if (charIndex == this.exercise.getTitle().indexOf(split12[partIndex])) {
                            indexOf = this.exercise.getTitle().indexOf(split12[partIndex]);
                            this.shownLetterCount = split12[partIndex].length();
                        }
                    }
                    // A cell is a blank when it lies between the current group's start and start +
                    // length. Before the scan reaches any start, the window is the first group's
                    // start with shownLetterCount still at its initial 1.
                    if (charIndex >= indexOf && charIndex < this.shownLetterCount + indexOf) {
                        this.letterPool.add(String.valueOf(this.exercise.getTitle().charAt(charIndex)).toLowerCase());
                        RelativeLayout relativeLayout2 = new RelativeLayout(getContext());
                        ViewGroup.MarginLayoutParams marginParams2 = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(40.0f, getContext()), DensityUtils.dpToPx(40.0f, getContext()));
                        marginParams2.setMargins(12, 12, 12, 12);
                        relativeLayout2.setLayoutParams(marginParams2);
                        relativeLayout2.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                        relativeLayout2.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                        final TextView textView7 = new TextView(getContext());
                        textView7.setId(charIndex);
                        textView7.setText("");
                        textView7.setTextColor(Color.parseColor("#333333"));
                        textView7.setTextSize(23.0f);
                        textView7.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView7.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                        textView7.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                        final ImageView imageView6 = new ImageView(getContext());
                        textView7.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                        textView7.setGravity(Gravity.CENTER);
                        textView7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view2) {
                                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                                if (wordExerciseFragment.answered) {
                                    return;
                                }
                                if (!textView7.getText().equals("") && wordExerciseFragment.getView() != null) {
                                    for (int tileIndex = 0; tileIndex < wordExerciseFragment.letterCount; tileIndex++) {
                                        TextView textView8 = (TextView) wordExerciseFragment.getView().findViewById(tileIndex + 30);
                                        if (textView8.getText().equals(textView7.getText()) && !textView8.isClickable()) {
                                            textView8.setTextColor(wordExerciseFragment.getResources().getColor(R.color.tile_letter_text));
                                            textView8.setClickable(true);
                                            break;
                                        }
                                    }
                                    wordExerciseFragment.filledCount--;
                                    textView7.setText("");
                                    textView7.setTextColor(Color.parseColor("#333333"));
                                    textView7.setBackgroundDrawable(WordExerciseFragment.createTileBackground(Color.parseColor("#E5E5E5")));
                                    imageView6.setVisibility(View.GONE);
                                    return;
                                }
                                wordExerciseFragment.autoFillNext = false;
                                wordExerciseFragment.selectedBlankId = textView7.getId();
                            }
                        });
                        textView7.getPaint().setFakeBoldText(true);
                        relativeLayout2.addView(textView7);
                        imageView6.setId(charIndex + 50);
                        imageView6.setBackgroundResource(R.drawable.ic_tile_wrong);
                        relativeLayout2.addView(imageView6);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView6.getLayoutParams();
                        layoutParams2.addRule(21);
                        layoutParams2.width = DensityUtils.dpToPx(12.0f, getContext());
                        layoutParams2.height = DensityUtils.dpToPx(12.0f, getContext());
                        imageView6.setLayoutParams(layoutParams2);
                        imageView6.setVisibility(View.GONE);
                        this.blankLayout.addView(relativeLayout2);
                    } else if (TextUtils.equals(String.valueOf(this.exercise.getTitle().charAt(charIndex)), " ")) {
                        this.filledCount++;
                        TextView textView8 = new TextView(getContext());
                        textView8.setId(charIndex);
                        textView8.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                        textView8.setTextColor(Color.parseColor("#333333"));
                        textView8.setTextSize(23.0f);
                        textView8.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                        textView8.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                        textView8.setGravity(Gravity.CENTER);
                        textView8.getPaint().setFakeBoldText(true);
                        this.blankLayout.addView(textView8);
                    } else {
                        TextView textView9 = new TextView(getContext());
                        textView9.setId(charIndex);
                        textView9.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                        textView9.setTextColor(Color.parseColor("#333333"));
                        textView9.setTextSize(23.0f);
                        textView9.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                        textView9.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                        textView9.setGravity(Gravity.CENTER);
                        textView9.getPaint().setFakeBoldText(true);
                        this.blankLayout.addView(textView9);
                    }
                }
                // Once the cells exist, shownLetterCount becomes the number of non-blank cells.
                // For "teacher" with "ea|er" that is 7 - 4 = 3.
                this.shownLetterCount = 0;
                for (int partIndex = 0; partIndex < split12.length; partIndex++) {
                    this.shownLetterCount = split12[partIndex].length() + this.shownLetterCount;
                }
                this.shownLetterCount = this.exercise.getTitle().length() - this.shownLetterCount;
            } else {
                // Single group example: "bread" with "ea" gives shownLetterCount 5 - 2 = 3 and a
                // start of 2, so cells 2 and 3 are blanks and b, r, d are prefilled. If
                // expectedText is not in the title, indexOf is -1 and cells 0 to length - 2 become
                // blanks.
                this.shownLetterCount = this.exercise.getTitle().length() - this.expectedText.length();
                int indexOf2 = this.exercise.getTitle().indexOf(this.expectedText);
                for (int charIndex = 0; charIndex < this.exercise.getTitle().length(); charIndex++) {
                    if (charIndex >= indexOf2 && charIndex < this.expectedText.length() + indexOf2) {
                        this.letterPool.add(String.valueOf(this.exercise.getTitle().charAt(charIndex)).toLowerCase());
                        RelativeLayout relativeLayout3 = new RelativeLayout(getContext());
                        ViewGroup.MarginLayoutParams marginParams3 = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(40.0f, getContext()), DensityUtils.dpToPx(40.0f, getContext()));
                        marginParams3.setMargins(12, 12, 12, 12);
                        relativeLayout3.setLayoutParams(marginParams3);
                        relativeLayout3.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                        relativeLayout3.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                        final TextView textView10 = new TextView(getContext());
                        textView10.setId(charIndex);
                        textView10.setText("");
                        textView10.setTextColor(Color.parseColor("#333333"));
                        textView10.setTextSize(23.0f);
                        textView10.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView10.setMinimumWidth(DensityUtils.dpToPx(40.0f, getContext()));
                        textView10.setMinimumHeight(DensityUtils.dpToPx(40.0f, getContext()));
                        final ImageView imageView8 = new ImageView(getContext());
                        textView10.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                        textView10.setGravity(Gravity.CENTER);
                        textView10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view2) {
                                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                                if (wordExerciseFragment.answered) {
                                    return;
                                }
                                if (!textView10.getText().equals("") && wordExerciseFragment.getView() != null) {
                                    for (int tileIndex = 0; tileIndex < wordExerciseFragment.letterCount; tileIndex++) {
                                        TextView textView11 = (TextView) wordExerciseFragment.getView().findViewById(tileIndex + 30);
                                        if (textView11.getText().equals(textView10.getText()) && !textView11.isClickable()) {
                                            textView11.setTextColor(wordExerciseFragment.getResources().getColor(R.color.tile_letter_text));
                                            textView11.setClickable(true);
                                            break;
                                        }
                                    }
                                    wordExerciseFragment.filledCount--;
                                    textView10.setText("");
                                    textView10.setTextColor(Color.parseColor("#333333"));
                                    textView10.setBackgroundDrawable(WordExerciseFragment.createTileBackground(Color.parseColor("#E5E5E5")));
                                    imageView8.setVisibility(View.GONE);
                                    return;
                                }
                                wordExerciseFragment.autoFillNext = false;
                                wordExerciseFragment.selectedBlankId = textView10.getId();
                            }
                        });
                        textView10.getPaint().setFakeBoldText(true);
                        relativeLayout3.addView(textView10);
                        imageView8.setId(charIndex + 50);
                        imageView8.setBackgroundResource(R.drawable.ic_tile_wrong);
                        relativeLayout3.addView(imageView8);
                        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) imageView8.getLayoutParams();
                        layoutParams3.addRule(21);
                        layoutParams3.width = DensityUtils.dpToPx(12.0f, getContext());
                        layoutParams3.height = DensityUtils.dpToPx(12.0f, getContext());
                        imageView8.setLayoutParams(layoutParams3);
                        imageView8.setVisibility(View.GONE);
                        this.blankLayout.addView(relativeLayout3);
                    } else if (TextUtils.equals(String.valueOf(this.exercise.getTitle().charAt(charIndex)), " ")) {
                        this.filledCount++;
                        TextView textView11 = new TextView(getContext());
                        textView11.setId(charIndex);
                        textView11.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                        textView11.setTextColor(Color.parseColor("#333333"));
                        textView11.setTextSize(23.0f);
                        textView11.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                        textView11.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                        textView11.setGravity(Gravity.CENTER);
                        textView11.getPaint().setFakeBoldText(true);
                        this.blankLayout.addView(textView11);
                    } else {
                        TextView textView12 = new TextView(getContext());
                        textView12.setId(charIndex);
                        textView12.setText(String.valueOf(this.exercise.getTitle().charAt(charIndex)));
                        textView12.setTextColor(Color.parseColor("#333333"));
                        textView12.setTextSize(23.0f);
                        textView12.setMinimumWidth(DensityUtils.dpToPx(30.0f, getContext()));
                        textView12.setMinimumHeight(DensityUtils.dpToPx(30.0f, getContext()));
                        textView12.setGravity(Gravity.CENTER);
                        textView12.getPaint().setFakeBoldText(true);
                        this.blankLayout.addView(textView12);
                    }
                }
            }
            // The picture is found and loaded the same way as in functions 7 and 8, with the view
            // made visible first.
            String picturePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + this.exercise.getTitle() + ".jpg";
            File file3 = new File(picturePath);
            if (file3.isFile()) {
                this.wordImage.setVisibility(View.VISIBLE);
                ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                        .load(file3.getAbsoluteFile()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0f, getContext()))))
                        .into(this.wordImage);
            }
        }
        // Functions below 4 get a vertical list with a spacing decoration, and 4 and 5 a
        // two-column grid. Every function below 6 gets a fresh OptionAdapter here, while 11, 12
        // and 14 built theirs above.
        if (this.exercise.getFunction() < 6) {
            if (this.exercise.getFunction() < 4) {
                getContext();
                this.optionList.setLayoutManager(new LinearLayoutManager(getContext()));
                RecyclerView recyclerView3 = this.optionList;
                recyclerView3.addItemDecoration(new SpacingItemDecoration(0, 15, 0, getContext()));
            } else {
                getContext();
                this.optionList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            this.optionAdapter = new OptionAdapter(getContext());
            this.optionList.setAdapter(this.optionAdapter);
        } else {
            if (this.exercise.getFunction() == 6) {
                // Pad the letter pool with random lowercase letters, at most 12 tiles.
                for (int charIndex = 0; charIndex < this.exercise.getTitle().length(); charIndex++) {
                    // Math.random() * 26 + 97 lies in [97, 123) and casts to the codes of 'a' to
                    // 'z'. The loop adds one letter per title character but stops at 12 tiles, so
                    // "apple" with 3 blanks ends with 8.
                    this.letterPool.add("" + (char) (int) (Math.random() * 26.0 + 97.0));
                    if (this.letterPool.size() >= 12) {
                        break;
                    }
                }
                // Each pass picks a random remaining pool entry for the tile and removes it. Every
                // pool letter thus appears on exactly one tile, in random order, with ids from 30
                // upward.
                this.letterCount = this.letterPool.size();
                for (int tileIndex = 0; tileIndex < this.letterCount; tileIndex++) {
                    final TextView textView13 = new TextView(getContext());
                    int nextInt3 = new Random().nextInt(this.letterPool.size());
                    textView13.setText((CharSequence) this.letterPool.get(nextInt3));
                    textView13.setId(tileIndex + 30);
                    textView13.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                    textView13.setTextColor(Color.parseColor("#333333"));
                    textView13.setTextSize(24.0f);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.setMargins(15, 15, 15, 15);
                    textView13.setLayoutParams(marginLayoutParams);
                    textView13.setMinimumWidth(DensityUtils.dpToPx(50.0f, getContext()));
                    textView13.setMinimumHeight(DensityUtils.dpToPx(50.0f, getContext()));
                    textView13.setGravity(Gravity.CENTER);
                    textView13.setIncludeFontPadding(false);
                    textView13.getPaint().setFakeBoldText(true);
                    // A tile tap counts one fill and places the letter in the first empty cell or
                    // in the selected blank, then runs checkSpelling. The tile is then greyed and
                    // made unclickable, which is how the blank listener recognises a used tile
                    // when it gives a letter back.
                    textView13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view2) {
                            WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                            wordExerciseFragment.filledCount++;
                            // Prefilled cells already hold text, so the scan from id 0 lands on
                            // the first blank. Example: "apple" with cells 0-1 prefilled, so the
                            // first tap fills cell 2.
                            if (wordExerciseFragment.autoFillNext && wordExerciseFragment.getView() != null) {
                                for (int cellIndex = 0; cellIndex < wordExerciseFragment.exercise.getTitle().length();
                                        cellIndex++) {
                                    TextView textView14 =
                                            (TextView) wordExerciseFragment.getView().findViewById(cellIndex);
                                    if (textView14.getText().equals("")) {
                                        textView14.setText(textView13.getText());
                                        WordExerciseFragment.checkSpelling(wordExerciseFragment);
                                        break;
                                    }
                                }
                            } else if (wordExerciseFragment.getView() != null) {
                                ((TextView) wordExerciseFragment.getView().findViewById(wordExerciseFragment.selectedBlankId)).setText(textView13.getText());
                                WordExerciseFragment.checkSpelling(wordExerciseFragment);
                                wordExerciseFragment.autoFillNext = true;
                            }
                            textView13.setTextColor(wordExerciseFragment.getResources().getColor(R.color.tile_letter_used));
                            textView13.setClickable(false);
                        }
                    });
                    this.tileLayout.addView(textView13);
                    this.letterPool.remove(nextInt3);
                }
                return;
            }
            if (this.exercise.getFunction() == 9 || this.exercise.getFunction() == 10 || this.exercise.getFunction() == 13) {
                // With one blanked letter the pool gets every vowel it lacks. For "cat" with "a"
                // blanked, that gives the tiles a, e, i, o, u.
                if (this.expectedText.length() == 1) {
                    for (int vowelIndex = 0; vowelIndex < this.vowels.length; vowelIndex++) {
                        if (!this.letterPool.contains(this.vowels[vowelIndex])) {
                            this.letterPool.add(this.vowels[vowelIndex]);
                        }
                    }
                }
                // With longer blanks, the first ten digraph entries add their letters not yet
                // pooled. Example "ea": the pool e, a gains i, y, r, u, for six tiles. Letters
                // that were duplicated among the blanks, like the two e's of "ee", stay
                // duplicated.
                if (this.expectedText.length() > 1) {
                    for (int digraphIndex = 0; digraphIndex < this.vowelDigraphs.length / 3; digraphIndex++) {
                        char[] charArray = this.vowelDigraphs[digraphIndex].toCharArray();
                        for (int letterIndex = 0; letterIndex < charArray.length; letterIndex++) {
                            if (!this.letterPool.contains(String.valueOf(charArray[letterIndex]))) {
                                this.letterPool.add(String.valueOf(charArray[letterIndex]));
                            }
                        }
                    }
                }
                // Tiles are placed as in function 6: a random pick, ids from 30, and each pool
                // entry used once.
                this.letterCount = this.letterPool.size();
                for (int tileIndex = 0; tileIndex < this.letterCount; tileIndex++) {
                    final TextView textView14 = new TextView(getContext());
                    int nextInt4 = new Random().nextInt(this.letterPool.size());
                    textView14.setText((CharSequence) this.letterPool.get(nextInt4));
                    textView14.setId(tileIndex + 30);
                    textView14.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                    textView14.setTextColor(Color.parseColor("#333333"));
                    textView14.setTextSize(24.0f);
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams2.setMargins(15, 15, 15, 15);
                    textView14.setLayoutParams(marginLayoutParams2);
                    textView14.setMinimumWidth(DensityUtils.dpToPx(50.0f, getContext()));
                    textView14.setMinimumHeight(DensityUtils.dpToPx(50.0f, getContext()));
                    textView14.setGravity(Gravity.CENTER);
                    textView14.setIncludeFontPadding(false);
                    textView14.getPaint().setFakeBoldText(true);
                    // Same fill, check and grey-out sequence as the function 6 tile listener.
                    textView14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view2) {
                            WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                            wordExerciseFragment.filledCount++;
                            if (wordExerciseFragment.autoFillNext && wordExerciseFragment.getView() != null) {
                                for (int cellIndex = 0; cellIndex < wordExerciseFragment.exercise.getTitle().length();
                                        cellIndex++) {
                                    TextView textView15 =
                                            (TextView) wordExerciseFragment.getView().findViewById(cellIndex);
                                    if (textView15.getText().equals("")) {
                                        textView15.setText(textView14.getText());
                                        WordExerciseFragment.checkSpelling(wordExerciseFragment);
                                        break;
                                    }
                                }
                            } else if (wordExerciseFragment.getView() != null) {
                                ((TextView) wordExerciseFragment.getView().findViewById(wordExerciseFragment.selectedBlankId)).setText(textView14.getText());
                                WordExerciseFragment.checkSpelling(wordExerciseFragment);
                                wordExerciseFragment.autoFillNext = true;
                            }
                            textView14.setTextColor(wordExerciseFragment.getResources().getColor(R.color.tile_letter_used));
                            textView14.setClickable(false);
                        }
                    });
                    this.tileLayout.addView(textView14);
                    this.letterPool.remove(nextInt4);
                }
            }
        }
    }

    /**
     * Acts only after an answer was judged and before the result is reported. With a retry left,
     * it clears answered and hasRetry and restores the input for another attempt. Otherwise it
     * reports isCorrect and sets checking, so later taps do nothing.
     */
    public final void handleCheckButton() {
        if (this.answered && !this.checking) {
            if (this.hasRetry) {
                this.answered = false;
                this.hasRetry = false;
                this.checking = false;
                if (this.exercise.getFunction() == 6) {
                    this.filledCount = 0;
                    this.feedbackText.setVisibility(View.INVISIBLE);
                    // Only blanks, the cells whose parent is a RelativeLayout, are emptied and
                    // unmarked; prefilled cells keep their letters. Afterwards every tile becomes
                    // clickable again.
                    for (int cellIndex = 0; cellIndex < this.exercise.getTitle().length(); cellIndex++) {
                        TextView textView = (TextView) this.getView().findViewById(cellIndex);
                        if (textView.getParent() instanceof RelativeLayout) {
                            textView.setText("");
                            textView.setTextColor(Color.parseColor("#333333"));
                            textView.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                            ImageView imageView = (ImageView) this.getView().findViewById(cellIndex + 50);
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                    for (int tileIndex = 0; tileIndex < this.letterCount; tileIndex++) {
                        TextView textView2 = (TextView) this.getView().findViewById(tileIndex + 30);
                        textView2.setTextColor(getResources().getColor(R.color.tile_letter_text));
                        textView2.setClickable(true);
                    }
                    return;
                } else if (this.exercise.getFunction() == 9 || this.exercise.getFunction() == 10 || this.exercise.getFunction() == 13) {
                    this.filledCount = 0;
                    this.feedbackText.setVisibility(View.INVISIBLE);
                    if (this.expectedText.contains("|")) {
                        String[] split = this.expectedText.split("\\|");
                        // Recomputes the blank cells the same way bindViews did, with partLength
                        // starting at 1 like shownLetterCount, so exactly the same cells are
                        // cleared.
                        int indexOf = this.exercise.getTitle().indexOf(split[0]);
                        int partLength = 1;
                        for (int cellIndex = 0; cellIndex < this.exercise.getTitle().length(); cellIndex++) {
                            for (int partIndex = 0; partIndex < split.length; partIndex++) {
                                if (cellIndex == this.exercise.getTitle().indexOf(split[partIndex])) {
                                    indexOf = this.exercise.getTitle().indexOf(split[partIndex]);
                                    partLength = split[partIndex].length();
                                }
                            }
                            if (cellIndex >= indexOf && cellIndex < indexOf + partLength) {
                                TextView textView3 = (TextView) this.getView().findViewById(cellIndex);
                                textView3.setText("");
                                textView3.setTextColor(Color.parseColor("#333333"));
                                textView3.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                                ((ImageView) this.getView().findViewById(cellIndex + 50)).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        int indexOf2 = this.exercise.getTitle().indexOf(this.expectedText);
                        // Single group: clears the cells from the group's first index for the
                        // group's length.
                        for (int cellIndex = indexOf2; cellIndex < this.expectedText.length() + indexOf2; cellIndex++) {
                            TextView textView4 = (TextView) this.getView().findViewById(cellIndex);
                            textView4.setText("");
                            textView4.setTextColor(Color.parseColor("#333333"));
                            textView4.setBackgroundDrawable(createTileBackground(Color.parseColor("#E5E5E5")));
                            ((ImageView) this.getView().findViewById(cellIndex + 50)).setVisibility(View.GONE);
                        }
                    }
                    for (int tileIndex = 0; tileIndex < this.letterCount; tileIndex++) {
                        TextView textView5 = (TextView) this.getView().findViewById(tileIndex + 30);
                        textView5.setTextColor(getResources().getColor(R.color.tile_letter_text));
                        textView5.setClickable(true);
                    }
                    return;
                } else {
                    // Functions 7 and 8 clear and unlock the field and hide the result lines. The
                    // clue icon is restored with hintCount back to 0, so the hint works once more,
                    // and the field gets focus and the keyboard.
                    this.inputEdit.setText("");
                    this.inputEdit.setEnabled(true);
                    this.resultText.setVisibility(View.GONE);
                    this.translationText.setVisibility(View.GONE);
                    this.clueIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.ic_clue).into(this.clueIcon);
                    this.hintCount = 0;
                    this.checkIcon.setVisibility(View.VISIBLE);
                    this.inputEdit.requestFocus();
                    new KeyboardController(getActivity(), getContext(), this.inputEdit).showKeyboard();
                    return;
                }
            }
            // Reached when no retry remains. The result goes to onResult, and setting checking and
            // disabling the button prevent a second report.
            this.listener.onResult(this.isCorrect);
            this.checkButton.setEnabled(false);
            this.checking = true;
        }
    }

    /**
     * Starts or stops the animation on whichever of the play, skip, retry and speaker icons are
     * visible; hidden ones are left alone. The started backgrounds must be animation-list
     * drawables, since they are cast to AnimationDrawable. Returns early when getActivity() is null.
     */
    public final void setIconsAnimating(boolean z) {
        if (getActivity() == null) {
            return;
        }
        if (z) {
            if (this.playIcon.getVisibility() == 0) {
                this.playIcon.setBackgroundResource(R.drawable.anim_sound_playing);
                ((AnimationDrawable) this.playIcon.getBackground()).start();
            }
            if (this.skipIcon.getVisibility() == 0) {
                this.skipIcon.setBackgroundResource(R.drawable.anim_sound_playing);
                ((AnimationDrawable) this.skipIcon.getBackground()).start();
            }
            if (this.retryIcon.getVisibility() == 0) {
                this.retryIcon.setBackgroundResource(R.drawable.anim_sound_playing);
                ((AnimationDrawable) this.retryIcon.getBackground()).start();
            }
            if (this.speakerLayout.getVisibility() == 0) {
                this.speakerIcon.setBackgroundResource(R.drawable.anim_speaker_playing);
                ((AnimationDrawable) this.speakerIcon.getBackground()).start();
            }
            return;
        }
        // Stopping only swaps in the idle backgrounds. The running AnimationDrawable is replaced
        // rather than stopped.
        if (this.playIcon.getVisibility() == 0) {
            this.playIcon.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        if (this.skipIcon.getVisibility() == 0) {
            this.skipIcon.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        if (this.retryIcon.getVisibility() == 0) {
            this.retryIcon.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        if (this.speakerLayout.getVisibility() == 0) {
            this.speakerIcon.setBackgroundResource(R.drawable.ic_speaker_idle);
        }
    }

    /**
     * Shows the right or wrong GIF on feedbackIcon for a 1000 ms animator set. Both scale
     * animators run from 0.8 to 0.8, so the set mainly times the sound and the follow-up. When it
     * ends, the icon hides; a right answer reports onResult(isCorrect) and a wrong one opens the
     * word sheet.
     */
    public final void playFeedback(final Boolean bool) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.feedbackIcon, "scaleX", new float[]{0.8f, 0.8f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.feedbackIcon, "scaleY", new float[]{0.8f, 0.8f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new CycleInterpolator(0.4f));
        animatorSet.playTogether(ofFloat, ofFloat2);
        if (bool) {
            // skipMemoryCache(true) stops Glide reusing a GifDrawable from its memory cache for
            // this request.
            RequestBuilder<GifDrawable> request = Glide.with(getContext()).asGif().apply(new RequestOptions().skipMemoryCache(true)).load(R.drawable.gif_answer_right);
            request.listener(new ResetIndexCallbackA());
            request.into(this.feedbackIcon);
        } else {
            RequestBuilder<GifDrawable> request = Glide.with(getContext()).asGif().apply(new RequestOptions().skipMemoryCache(true)).load(R.drawable.gif_answer_wrong);
            request.listener(new ResetIndexCallbackB());
            request.into(this.feedbackIcon);
        }
        this.feedbackIcon.setVisibility(View.VISIBLE);
        // bringToFront lifts the GIF above its sibling views in the parent.
        this.feedbackIcon.bringToFront();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                wordExerciseFragment.feedbackIcon.setVisibility(View.INVISIBLE);
                if (bool) {
                    wordExerciseFragment.listener.onResult(wordExerciseFragment.isCorrect);
                } else {
                    WordExerciseFragment.showWordDialog(wordExerciseFragment);
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                try {
                    // reset() returns the shared player to the idle state that setDataSource
                    // requires. The raw sound is passed as a file descriptor with offset and
                    // length. Preparation is asynchronous and handed to MediaStartListener. An
                    // IOException is only logged, and that feedback then plays no sound.
                    wordExerciseFragment.mediaPlayer.reset();
                    AssetFileDescriptor openRawResourceFd;
                    if (bool) {
                        openRawResourceFd = wordExerciseFragment.getResources().openRawResourceFd(R.raw.audio_gou_right);
                    } else {
                        openRawResourceFd = wordExerciseFragment.getResources().openRawResourceFd(R.raw.audio_gou_wrong);
                    }
                    wordExerciseFragment.mediaPlayer.setVolume(0.5f, 0.5f);
                    wordExerciseFragment.mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                    wordExerciseFragment.mediaPlayer.prepareAsync();
                    wordExerciseFragment.mediaPlayer.setOnPreparedListener(new MediaStartListener());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Does nothing when inputEdit was never created, which is the case for every function except 7
     * and 8. Showing the keyboard requests focus on the field first.
     */
    public final void toggleKeyboard(boolean z) {
        View view = this.inputEdit;
        if (view == null) {
            return;
        }
        if (z) {
            view.requestFocus();
            new KeyboardController(getActivity(), getContext(), this.inputEdit).showKeyboard();
        } else {
            new KeyboardController(getActivity(), getContext(), this.inputEdit).hideKeyboard();
        }
    }

    /**
     * Same timing, sounds and right-answer path as playFeedback. On a wrong answer it opens
     * answerDialog instead, built once with EmptyDoneCallback, using the same show-or-re-show
     * logic as showWordDialog.
     */
    public final void playFeedbackWithDialog(final Boolean bool) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.feedbackIcon, "scaleX", new float[]{0.8f, 0.8f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.feedbackIcon, "scaleY", new float[]{0.8f, 0.8f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new CycleInterpolator(0.4f));
        animatorSet.playTogether(ofFloat, ofFloat2);
        if (bool) {
            RequestBuilder<GifDrawable> request = Glide.with(getContext()).asGif().apply(new RequestOptions().skipMemoryCache(true)).load(R.drawable.gif_answer_right);
            request.listener(new ResetIndexCallbackD());
            request.into(this.feedbackIcon);
        } else {
            RequestBuilder<GifDrawable> request = Glide.with(getContext()).asGif().apply(new RequestOptions().skipMemoryCache(true)).load(R.drawable.gif_answer_wrong);
            request.listener(new ResetIndexCallbackE());
            request.into(this.feedbackIcon);
        }
        this.feedbackIcon.setVisibility(View.VISIBLE);
        this.feedbackIcon.bringToFront();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                wordExerciseFragment.feedbackIcon.setVisibility(View.INVISIBLE);
                if (bool) {
                    wordExerciseFragment.listener.onResult(wordExerciseFragment.isCorrect);
                } else {
                    if (wordExerciseFragment.answerDialog == null) {
                        String str = wordExerciseFragment.hasRetry ? wordExerciseFragment.getString(R.string.exercise_try_again) : wordExerciseFragment.getString(R.string.exercise_continue);
                        (wordExerciseFragment.answerDialog = new WordDetailSheet(wordExerciseFragment.exercise.getWordBean(), wordExerciseFragment.bookId, str)).callback = new EmptyDoneCallback();
                    }
                    if (wordExerciseFragment.answerDialog.isAdded()) {
                        wordExerciseFragment.answerDialog.dialog.show();
                    } else {
                        if (wordExerciseFragment.hasRetry) {
                            wordExerciseFragment.answerDialog.content = wordExerciseFragment.getString(R.string.exercise_try_again);
                        } else {
                            wordExerciseFragment.answerDialog.content = wordExerciseFragment.getString(R.string.exercise_continue);
                        }
                        wordExerciseFragment.answerDialog.show(wordExerciseFragment.getParentFragmentManager(), "dialog");
                    }
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                WordExerciseFragment wordExerciseFragment = WordExerciseFragment.this;
                try {
                    wordExerciseFragment.mediaPlayer.reset();
                    AssetFileDescriptor openRawResourceFd;
                    if (bool) {
                        openRawResourceFd = wordExerciseFragment.getResources().openRawResourceFd(R.raw.audio_gou_right);
                    } else {
                        openRawResourceFd = wordExerciseFragment.getResources().openRawResourceFd(R.raw.audio_gou_wrong);
                    }
                    wordExerciseFragment.mediaPlayer.setVolume(0.5f, 0.5f);
                    wordExerciseFragment.mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                    wordExerciseFragment.mediaPlayer.prepareAsync();
                    wordExerciseFragment.mediaPlayer.setOnPreparedListener(new MediaStartListenerF());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public final void onClick(View view) {
        // Dispatches by view id. The check-icon and hint cases use inputEdit and answer, which
        // exist only for functions 7 and 8.
        switch (view.getId()) {
            case R.id.check:
                if (this.answered) {
                    return;
                }
                // The field is locked and answered is set before comparing, so a second tap on the
                // check icon returns at once.
                this.inputEdit.setEnabled(false);
                this.answered = true;
                // Typed text is lowercased but not stripped, then compared with the prepared
                // answer.
                if (this.inputEdit.getText().toString().toLowerCase().equals(this.answer.toLowerCase())) {
                    playFeedback(Boolean.TRUE);
                    if (this.hasRetry) {
                        this.isCorrect = true;
                    }
                } else {
                    if (this.hasRetry) {
                        this.checkButton.setText(getString(R.string.exercise_try_again));
                    } else {
                        this.checkButton.setText(getString(R.string.exercise_continue));
                    }
                    playFeedback(Boolean.FALSE);
                    this.checkButton.setVisibility(View.VISIBLE);
                    this.answerBox.setBackgroundDrawable(createAnswerBackground());
                    this.isCorrect = false;
                    // Highlight the typed characters that differ from the answer.
                    StringBuilder sb = new StringBuilder();
                    String obj = this.inputEdit.getText().toString();
                    // Characters are compared position by position and case-sensitively with the
                    // answer. A mismatch, or any character past the answer's end, is wrapped in
                    // the font tag. Example: "appel" for "apple" marks the "e" and "l" at
                    // positions 3 and 4.
                    for (int charIndex = 0; charIndex < obj.length(); charIndex++) {
                        if (charIndex < this.answer.length() && String.valueOf(obj.charAt(charIndex)).equals(String.valueOf(this.answer.charAt(charIndex)))) {
                            sb.append(obj.charAt(charIndex));
                        } else {
                            sb.append("<font color=\"#FE2E2E\">");
                            sb.append(obj.charAt(charIndex));
                            sb.append("</font>");
                        }
                    }
                    this.inputEdit.setText(Html.fromHtml(sb.toString()));
                }
                // Whatever the outcome, the result lines show, the clue and check icons hide, and
                // the keyboard closes.
                this.resultText.setVisibility(View.VISIBLE);
                this.translationText.setVisibility(View.VISIBLE);
                this.clueIcon.setVisibility(View.GONE);
                this.checkIcon.setVisibility(View.GONE);
                new KeyboardController(getActivity(), getContext(), this.inputEdit).hideKeyboard();
                break;
            case R.id.checkanswer:
                handleCheckButton();
                break;
            // All four replay and play ids ask the host for onNext.
            case R.id.dictionReplay:
            case R.id.hint_replay:
            case R.id.playAudio:
            case R.id.replay:
                this.listener.onNext();
                break;
            case R.id.hint:
                if (this.answered) {
                    return;
                }
                // Works once per attempt. It replaces the field text with the answer's first
                // letter and moves the cursor to the end. It also swaps the clue icon and reveals
                // the phonetic when there is one.
                if (this.hintCount == 0) {
                    this.inputEdit.setText(String.valueOf(this.answer.charAt(0)));
                    EditText editText = this.inputEdit;
                    editText.setSelection(editText.getText().toString().length());
                    this.hintCount++;
                    Glide.with(getContext()).load(R.drawable.ic_clue_used).into(this.clueIcon);
                    if (!TextUtils.equals(this.exercise.getPhonetic(), "")) {
                        this.pronunciationText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.word_detail: {
                // Opens the word's own page with a DataEntity built from the exercise word's id,
                // word and translation. overridePendingTransition(0, 0) turns off the activity
                // transition animation.
                WordSExercisesBean.WordBean wordBean = this.exercise.getWordBean();
                WordListBean.DataEntity dataEntity = new WordListBean.DataEntity(wordBean.getId(), wordBean.getWord(), wordBean.getTrans());
                WordSingleActivity.start(getContext(), dataEntity, 5, this.bookId);
                getActivity().overridePendingTransition(0, 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the exercise and book id back from the arguments. Without arguments both stay
        // null, and choiceTexts then stays null too. The MediaPlayer created below is the one both
        // feedback methods reuse and onDestroy releases.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.exercise = (WordSExercisesBean) arguments.getSerializable("bean");
            this.bookId = getArguments().getString("book_id");
        }
        WordSExercisesBean wordSExercisesBean = this.exercise;
        if (wordSExercisesBean != null) {
            this.choiceTexts = wordSExercisesBean.getOption();
        }
        DianduPrefs.getInt2(0, getContext(), "PRONUNCIATION_TYPE");
        this.mediaPlayer = new MediaPlayer();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching, since the fragment manager attaches the returned view.
        // bindViews then wires it for the current exercise.
        View inflate = layoutInflater.inflate(R.layout.fragment_word_exercise, viewGroup, false);
        bindViews(inflate);
        return inflate;
    }

    /**
     * Serves the option list: rows or two-column cards for choice exercises, and the matching grid
     * for function 14. All data is read from the enclosing fragment. Clicks are handed to
     * OptionClickListener and CardSelectListener.
     */
    public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 1 selects the grid card layout for function 14. getItemViewType returns 0 for every
         * other function.
         */
        public final int viewType;
        public int lastPosition;
        public final Context context;
        // Back-reference read by OptionClickListener and CardSelectListener.
        public final WordExerciseFragment fragment = WordExerciseFragment.this;

        public OptionAdapter(Context context) {
            this.viewType = 1;
            this.lastPosition = -1;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            WordExerciseFragment fragment = WordExerciseFragment.this;
            // Function 14 needs one cell for each word and one for each picture or meaning, so 5
            // words and 5 images give 10 cells. Other functions use the size of choiceTexts.
            if (fragment.exercise.getFunction() == 14) {
                return fragment.optionWords.length + fragment.optionImages.length;
            }
            return fragment.choiceTexts.size();
        }

        @Override
        public final int getItemViewType(int position) {
            if (WordExerciseFragment.this.exercise.getFunction() == 14) {
                return this.viewType;
            }
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            WordExerciseFragment fragment = WordExerciseFragment.this;
            // headerView is hidden on every bind and shown again only for function 14.
            fragment.headerView.setVisibility(View.GONE);
            if (fragment.exercise.getFunction() == 14) {
                fragment.headerView.setVisibility(View.VISIBLE);
                GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
                // The entry index is position / 2. Position 7 shows picture or meaning 3 and
                // position 6 shows word 3. The words were shuffled apart in bindViews, so the two
                // cells of a row need not belong together.
                int column = position % 2;
                TextView tagText = gridViewHolder.tagText;
                ImageView pictureView = gridViewHolder.pictureView;
                TextView labelText = gridViewHolder.labelText;
                // Even positions show the word, odd positions its picture or meaning.
                if (column != 0) {
                    int index = position / 2;
                    // With a picture file, the meaning sits in a tag over the picture, on a
                    // background rounding only its bottom two corners. Without one, the meaning is
                    // shown as text of up to 5 lines.
                    if (new File(fragment.optionImages[index]).isFile()) {
                        Glide.with(fragment.getContext()).load(fragment.optionImages[index])
                                .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(20.0f, fragment.getContext())))).into(pictureView);
                        pictureView.setVisibility(View.VISIBLE);
                        labelText.setVisibility(View.GONE);
                        tagText.setText(fragment.optionMeanings[index]);
                        tagText.setVisibility(View.VISIBLE);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(Color.parseColor("#33000000"));
                        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, DensityUtils.dpToPx(20.0f, fragment.getContext()),
                                DensityUtils.dpToPx(20.0f, fragment.getContext()), DensityUtils.dpToPx(20.0f, fragment.getContext()), DensityUtils.dpToPx(20.0f, fragment.getContext())});
                        tagText.setBackgroundDrawable(gradientDrawable);
                        labelText.setTextSize(16.0f);
                    } else {
                        labelText.setText(fragment.optionMeanings[index]);
                        labelText.setVisibility(View.VISIBLE);
                        pictureView.setVisibility(View.GONE);
                        tagText.setVisibility(View.GONE);
                        labelText.setMaxLines(5);
                        labelText.setTextSize(14.0f);
                    }
                } else {
                    labelText.setText(fragment.optionWords[position / 2]);
                    labelText.setVisibility(View.VISIBLE);
                    pictureView.setVisibility(View.GONE);
                    tagText.setVisibility(View.GONE);
                }
                // A position already in selectedPositions is hidden. The others get the default
                // card background and text colour, which a recycled view needs.
                boolean contains = fragment.selectedPositions.contains(position);
                View itemView = gridViewHolder.itemView;
                if (!contains) {
                    itemView.setBackgroundDrawable(createColorBackground("#F3F3F3"));
                    labelText.setTextColor(fragment.getResources().getColor(R.color.text_color));
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
                itemView.setOnClickListener(new CardSelectListener(this, gridViewHolder));
            } else {
                final ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) viewHolder;
                int function = fragment.exercise.getFunction();
                TextView tagText = choiceViewHolder.tagText;
                View itemView = choiceViewHolder.itemView;
                TextView labelText = choiceViewHolder.labelText;
                // Functions 4 to 10 read an option as '|'-separated parts. Part 0 is passed to the
                // download task, part 1 names the picture file, and part 2, if present, is the
                // caption. An option without '|' sets no text or picture here.
                if (function >= 4 && fragment.exercise.getFunction() < 11) {
                    String[] split = fragment.choiceTexts.get(position).split("\\|");
                    if (split.length > 1) {
                        labelText.setVisibility(View.GONE);
                        tagText.setVisibility(View.VISIBLE);
                        if (split.length > 2) {
                            tagText.setText(split[2]);
                        } else {
                            tagText.setVisibility(View.GONE);
                        }
                        ImageView pictureView = choiceViewHolder.pictureView;
                        pictureView.setVisibility(View.VISIBLE);
                        // Pictures load only while the page is visible. For functions 4 and 5, the
                        // visibility change in setUserVisibleHint leads to the next attempt.
                        if (fragment.isVisible) {
                            String str = split[0];
                            String pictureName = split[1];
                            File file = new File(fragment.requireContext().getFilesDir().getAbsolutePath() + File.separator
                                    + "wordPicture/" + pictureName + ".jpg");
                            // A local file loads with fitCenter, no caching and corners of
                            // dpToPx(10). A missing file starts OssDownloadTask on a new thread
                            // with the stored "ak", "sk", "token" and "expiration" preferences,
                            // part 0, the target file and this position.
                            if (file.isFile()) {
                                Context context = fragment.requireContext();
                                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                                        .load(file.getAbsoluteFile()).fitCenter()).skipMemoryCache(true))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(10.0f, fragment.getContext())))).into(pictureView);
                            } else {
                                String accessKey = DianduPrefs.getString2(fragment.getContext(), "ak");
                                String secretKey = DianduPrefs.getString2(fragment.getContext(), "sk");
                                String token = DianduPrefs.getString2(fragment.getContext(), "token");
                                String expiration = DianduPrefs.getString2(fragment.getContext(), "expiration");
                                new Thread(new OssDownloadTask(fragment, accessKey, secretKey, token, expiration, str, file, position)).start();
                            }
                        }
                        // The cast needs GridLayoutManager parameters. Only functions 4 and 5 use
                        // an option list here, and both have a grid.
                        ViewGroup.MarginLayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                        layoutParams.setMargins(5, 5, 5, 5);
                        itemView.setLayoutParams(layoutParams);
                    }
                } else {
                    // Functions 1 to 3 and 11 upward show the option as text, and functions 1 and
                    // 11 upward centre it.
                    labelText.setText(fragment.choiceTexts.get(position));
                    if (fragment.exercise.getFunction() == 1 || fragment.exercise.getFunction() >= 11) {
                        labelText.setGravity(Gravity.CENTER);
                    }
                }
                // The tapped row gets a white card with a 6-pixel outline, and every other row the
                // grey card.
                if (position == fragment.selectedIndex) {
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));
                    gradientDrawable2.setStroke(6, Color.parseColor("#1cb0f6"));
                    gradientDrawable2.setCornerRadius(DensityUtils.dpToPx(10.0f, fragment.getContext()));
                    itemView.setBackgroundDrawable(gradientDrawable2);
                } else {
                    itemView.setBackgroundDrawable(createGrayBackground());
                }
                labelText.setTextColor(Color.parseColor("#666666"));
                // Once both indexes are set, a right pick turns green with the right icon. A wrong
                // pick takes the wrong colours and icon and returns to grey after 1000 ms. The
                // correct row is always drawn green. Example: answerIndex 2 and selectedIndex 0
                // make row 0 flash wrong and row 2 show right.
                int selected = fragment.selectedIndex;
                if (selected != -1) {
                    int correct = fragment.answerIndex;
                    if (correct != -1) {
                        ImageView checkIcon = choiceViewHolder.checkIcon;
                        if (correct == selected && selected == position) {
                            itemView.setBackgroundDrawable(createGreenBackground());
                            labelText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setBackgroundDrawable(createCornerBackground(Color.parseColor("#57CC02")));
                            checkIcon.setImageResource(R.drawable.ic_option_right);
                        } else if (correct != selected && selected == position) {
                            itemView.setBackgroundDrawable(createWrongBackground());
                            labelText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setBackgroundDrawable(createCornerBackground(fragment.getResources().getColor(R.color.option_wrong_red)));
                            checkIcon.setImageResource(R.drawable.ic_option_wrong);
                            // new Handler() binds to the calling thread's looper, the main thread
                            // during binding, so the reset runs on the UI thread. It acts on the
                            // holder captured at bind time.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    ChoiceViewHolder choiceViewHolder2 = choiceViewHolder;
                                    View itemView2 = choiceViewHolder2.itemView;
                                    OptionAdapter adapter = OptionAdapter.this;
                                    itemView2.setBackgroundDrawable(adapter.createGrayBackground());
                                    choiceViewHolder2.tagText.setBackgroundDrawable(adapter.createCornerBackground(Color.parseColor("#33000000")));
                                    choiceViewHolder2.checkIcon.setImageDrawable(null);
                                    choiceViewHolder2.labelText.setTextColor(Color.parseColor("#8a000000"));
                                }
                            }, 1000L);
                        }
                        if (position == fragment.answerIndex) {
                            itemView.setBackgroundDrawable(createGreenBackground());
                            labelText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setTextColor(Color.parseColor("#FFFFFF"));
                            tagText.setBackgroundDrawable(createCornerBackground(Color.parseColor("#57CC02")));
                            checkIcon.setImageResource(R.drawable.ic_option_right);
                        }
                    }
                }
                itemView.setOnClickListener(new OptionClickListener(this, choiceViewHolder));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            // View type 0 inflates the choice row and any other value the grid card, matching
            // getItemViewType.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_exercise_choice, recyclerView, false);
                return new ChoiceViewHolder(view);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_exercise_grid, recyclerView, false);
            return new GridViewHolder(view);
        }

        /**
         * Each option-state background is a fresh GradientDrawable with corners of dpToPx(10), so
         * rows never share one instance.
         */
        public final GradientDrawable createGreenBackground() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#57CC02"));
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, WordExerciseFragment.this.getContext()));
            return gradientDrawable;
        }

        public final GradientDrawable createWrongBackground() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            Fragment fragment = WordExerciseFragment.this;
            gradientDrawable.setColor(fragment.getResources().getColor(R.color.option_wrong_red));
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, fragment.getContext()));
            return gradientDrawable;
        }

        /**
         * Same shape as createWrongBackground, in blue: OptionClickListener marks a wrong retry
         * with it, matching the wrong_blue tag colour it sets there.
         */
        public final GradientDrawable createBlueBackground() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            Fragment fragment = WordExerciseFragment.this;
            gradientDrawable.setColor(fragment.getResources().getColor(learn.words.learn.english.simple.R.color.wrong_blue));
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, fragment.getContext()));
            return gradientDrawable;
        }

        public final GradientDrawable createGrayBackground() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#F5F5F5"));
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, WordExerciseFragment.this.getContext()));
            return gradientDrawable;
        }

        /**
         * Corners of dpToPx(20), used for the function 14 cards; the colour string is parsed on
         * every call.
         */
        public final GradientDrawable createColorBackground(String str) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(str));
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(20.0f, WordExerciseFragment.this.getContext()));
            return gradientDrawable;
        }

        /**
         * Radii pairs go top-left, top-right, bottom-right, bottom-left, so only the bottom
         * corners are rounded, by dpToPx(10). Used behind row captions.
         */
        public final GradientDrawable createCornerBackground(int color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            float[] fArr = new float[8];
            fArr[0] = 0.0f;
            fArr[1] = 0.0f;
            fArr[2] = 0.0f;
            fArr[3] = 0.0f;
            Fragment fragment = WordExerciseFragment.this;
            fArr[4] = DensityUtils.dpToPx(10.0f, fragment.getContext());
            fArr[5] = DensityUtils.dpToPx(10.0f, fragment.getContext());
            fArr[6] = DensityUtils.dpToPx(10.0f, fragment.getContext());
            fArr[7] = DensityUtils.dpToPx(10.0f, fragment.getContext());
            gradientDrawable.setCornerRadii(fArr);
            return gradientDrawable;
        }

        /**
         * Row holder for choice exercises. checkIcon shows the right or wrong mark set in
         * onBindViewHolder.
         */
        public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
            public final TextView labelText;
            public final ImageView pictureView;
            public final TextView tagText;
            public final ImageView checkIcon;

            public ChoiceViewHolder(View view) {
                super(view);
                this.labelText = (TextView) view.findViewById(R.id.option);
                this.pictureView = (ImageView) view.findViewById(R.id.option_img);
                this.tagText = (TextView) view.findViewById(R.id.option_text);
                this.checkIcon = (ImageView) view.findViewById(R.id.ic_result);
            }
        }

        /**
         * Card holder for function 14. It has no result icon, since chosen cards are hidden rather
         * than marked.
         */
        public final class GridViewHolder extends RecyclerView.ViewHolder {
            public final TextView labelText;
            public final ImageView pictureView;
            public final TextView tagText;

            public GridViewHolder(View view) {
                super(view);
                this.labelText = (TextView) view.findViewById(R.id.option);
                this.pictureView = (ImageView) view.findViewById(R.id.option_img);
                this.tagText = (TextView) view.findViewById(R.id.option_text);
            }
        }
    }
}
