/*
 * Confirms the removal of a word from a word list screen. The word is dropped from the ignore
 * string, and if that string becomes empty the play controls are hidden, along with the dictation
 * controls outside the all-words and favorite modes. The string is then saved on a worker thread,
 * the row is removed, the dialog closes and the book is reloaded.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.view.View;

import locale.LocaleUtil;

public final class WordDeleteClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WordListLongClickListener outer;

    public WordDeleteClickListener(WordListLongClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ignoreList holds words each followed by "/", so removing the whole "word/" entry drops this word.
        outer.holder.outer.ignoreList = LocaleUtil.removeEntry(outer.holder.outer.ignoreList, outer.entity.getWord());
        if (outer.holder.outer.ignoreList.equals("")) {
            outer.holder.outer.playButtonLayout.setVisibility(View.GONE);
            if (outer.holder.outer.mode != WordListActivity.WordListFragment.MODE_ALL_WORDS && outer.holder.outer.mode != WordListActivity.WordListFragment.MODE_FAVORITE_WORDS) {
                outer.holder.outer.dictationLayout.setVisibility(View.GONE);
            }
        }
        new Thread(new WordDeleteTask(this)).start();
        // The row index is read before notifyDataSetChanged; after that call, getAdapterPosition
        // has no position until the next layout.
        outer.holder.outer.words.remove(outer.viewHolder.getAdapterPosition());
        outer.holder.notifyDataSetChanged();
        dialog.dismiss();
        new Thread(new WordBookLoader(outer.holder.outer)).start();
    }
}
