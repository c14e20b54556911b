/*
 * Long-press handler for a word row in WordListFragment. On each long press it shows a new
 * full-width dialog pinned to the bottom of the screen. The yes button gets a
 * WordDeleteClickListener that is given this listener, so it can reach holder, entity and
 * viewHolder through the public fields here. Cancel only dismisses the dialog.
 */
package learn.words.learn.english.simple.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordListBean;

// implement long click listener for item view
public final class WordListLongClickListener implements View.OnLongClickListener {
    public final WordListActivity.WordListFragment.WordAdapter holder;
    public final WordListBean.DataEntity entity;
    /**
     * The pressed row's view holder, kept alongside the entity for the delete listener.
     */
    public final WordListActivity.WordListFragment.WordAdapter.WordViewHolder viewHolder;


    public WordListLongClickListener(WordListActivity.WordListFragment.WordAdapter holder, WordListBean.DataEntity entity, WordListActivity.WordListFragment.WordAdapter.WordViewHolder viewHolder) {
        this.holder = holder;
        this.entity = entity;
        this.viewHolder = viewHolder;
    }

    /**
     * Opens a dialog asking to remove this word: yes deletes it, cancel only dismisses.
     */
    @Override
    public boolean onLongClick(View v) {
        // The dialog uses the BottomDialogStyle theme and the fragment's context.
        Dialog dialog = new Dialog(holder.outer.getContext(), R.style.BottomDialogStyle);
        // Inflating with a null parent drops the root's layout params, which is why the window's
        // width and height are set by hand below; the annotation silences lint's warning about
        // that.
        @SuppressLint("InflateParams")
        LinearLayout view = (LinearLayout) LayoutInflater.from(holder.outer.getContext()).inflate(R.layout.dialog_word_long_click, null);

        view.findViewById(R.id.yes).setOnClickListener(new WordDeleteClickListener(this, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.setContentView(view);

        // Dialog creates its window in the constructor, so getWindow() already returns it here.
        Window window = dialog.getWindow();
        // The dialog sits on the bottom edge at offset 0,0 and spans the full screen width.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = holder.outer.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels; // 宽度为屏幕宽度
        // 测量控件的大小
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the layout's natural height, so the window wraps
        // the inflated content.
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        // Attributes are applied before show(), so the dialog first appears at this size and
        // position.
        window.setAttributes(lp);

        dialog.show();
        // Returning false marks the long press as not consumed.
        return false;
    }
}
