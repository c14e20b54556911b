/*
 * Dialog for choosing the words per day of a book's plan, built entirely in code in onCreate. It
 * shows a title, a picker of 5 to 30 in steps of 5, a label with the resulting day count, and an
 * OK button. wordsPerDay starts as the activity's value and follows the picker. Only OK writes it
 * to DianduPrefs under bookId, copies it to the activity and calls the listener. Closing the
 * dialog any other way leaves the stored plan and the activity unchanged.
 */
package learn.words.learn.english.simple.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.VocabularyListActivity;
import util.DensityUtils;

/**
 * Asks how many words a day the by-day word list groups, with the same 5 to 30 choices as the
 * plan setting screen, and shows how many days that makes. The choice is stored under the book
 * id, where VocabularyListActivity reads wordsPerDay, and the listener hears of it only when the
 * button confirms it.
 */
public class WordPlanDialog extends Dialog {
    /**
     * Public and null unless the caller sets it after construction; OK checks for null before
     * calling it.
     */
    public OnPlanSelectedListener listener;
    /**
     * Total words in the book, the numerator in daysFor.
     */
    public final int wordCount;
    public final VocabularyListActivity activity;
    public final String bookId;
    /**
     * The pending choice; it changes with the picker but reaches storage only on OK.
     */
    public int wordsPerDay;

    public interface OnPlanSelectedListener {
        void onPlanSelected();
    }

    public WordPlanDialog(int wordCount, VocabularyListActivity activity, String bookId) {
        super(activity);
        this.wordCount = wordCount;
        this.activity = activity;
        this.bookId = bookId;
        this.wordsPerDay = activity.wordsPerDay;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dpToPx(16.f, getContext());
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getContext());
        titleView.setText(getContext().getString(R.string.word_setting_def));
        root.addView(titleView);
        ArrayList<Integer> options = new ArrayList<>();
        // Gives six options: 5, 10, 15, 20, 25 and 30, so daysFor never divides by zero here.
        for (int i = 5; i <= 30; i += 5) {
            options.add(i);
        }
        PickerScrollView picker = new PickerScrollView(getContext());
        picker.setData(options);
        picker.setDrawWord(true);
        picker.setSelected(this.wordsPerDay);
        // The picker gets a fixed height of 160dp, converted to pixels for this context.
        root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(160.f, getContext())));
        final TextView daysView = new TextView(getContext());
        // The label is set before any scroll, so it shows the days for the starting value.
        daysView.setText(daysFor(this.wordsPerDay) + " " + getContext().getString(R.string.days));
        root.addView(daysView);
        // Picker changes update only the dialog's field and the label, not the activity.
        picker.setOnSelectListener(new PickerScrollView.OnSelectListener() {
            @Override
            public void onItemSelected(int selected) {
                WordPlanDialog.this.wordsPerDay = selected;
                daysView.setText(daysFor(selected) + " " + getContext().getString(R.string.days));
            }
        });
        Button okButton = new Button(getContext());
        okButton.setText(getContext().getString(R.string.ok));
        okButton.setOnClickListener(v -> {
            // putInt takes the value first and the bookId as the key, so each book keeps its own
            // plan.
            DianduPrefs.putInt(this.wordsPerDay, getContext(), this.bookId);
            this.activity.wordsPerDay = this.wordsPerDay;
            if (this.listener != null) {
                this.listener.onPlanSelected();
            }
            // The listener runs before dismiss, while the activity already holds the new value.
            dismiss();
        });
        root.addView(okButton);
        setContentView(root);
    }

    /** Days needed for wordCount words, a partial last day counting as a day. */
    public final int daysFor(int perDay) {
        // The float quotient goes through BigDecimal and ROUND_UP, so any fraction adds a day. For
        // example, 101 words at 10 a day gives 10.1, which becomes 11, while 100 at 10 gives
        // exactly 10.
        return new BigDecimal((float) this.wordCount / perDay).setScale(0, BigDecimal.ROUND_UP).intValue();
    }
}
