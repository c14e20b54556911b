/*
 * Shows a bottom dialog for a long-pressed library word with pin/unpin, delete and dismiss
 * actions. The three action handlers get this listener and the dialog, and the runnables they
 * start read the adapter and position through it. The dialog window is sized to the full screen
 * width and to the measured height of its content.
 */
package learn.words.learn.english.simple.activity;

import android.view.Gravity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import learn.words.learn.english.simple.R;

public final class WordLongClickListener implements View.OnLongClickListener {

    public final MyLibraryActivity.WordListAdapter adapter;
    public final int position;

    public WordLongClickListener(MyLibraryActivity.WordListAdapter activity_myLibrary_WordListAdapter, int i) {
        this.adapter = activity_myLibrary_WordListAdapter;
        this.position = i;
    }

    @Override
    public boolean onLongClick(final View view) {
        final Dialog dialog = new Dialog(adapter.activity, R.style.BottomDialogStyle);
        View view1 = (LinearLayout) LayoutInflater.from(adapter.activity).inflate(R.layout.dialog_word_long_click, null);
        TextView textView = view1.findViewById(R.id.stopped_yet);
        textView.setVisibility(View.VISIBLE);
        // The label is switched to the unpin text only for pinned words; otherwise the layout's
        // own text is kept.
        if (adapter.activity.wordBooks.get(position).isIstop()) {
            textView.setText(adapter.activity.getString(R.string.unpin_word));
        }
        textView.setOnClickListener(new TopToggleClickListener(this, dialog));
        view1.findViewById(R.id.delete_yet).setOnClickListener(new DeleteWordClickListener(this, dialog));
        view1.findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(dialog));

        dialog.setContentView(view1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        DisplayMetrics displayMetrics = adapter.activity.getResources().getDisplayMetrics();
        layoutParams.width = displayMetrics.widthPixels;
        // measure(0, 0) measures both sides as UNSPECIFIED, so the measured height is the natural
        // height of the content, and that height is used for the window.
        view1.measure(0, 0);
        layoutParams.height = view1.getMeasuredHeight();
        layoutParams.alpha = 9f;

        window.setAttributes(layoutParams);
        dialog.show();
        return false;
    }
}
