/*
 * Bottom-sheet dialog that WordDetailSheet creates in onCreateDialog(). It records the layout
 * resource the sheet inflates and adds no content of its own.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import learn.words.learn.english.simple.R;

public final class WordSheetDialog extends BottomSheetDialog {
    public final int layoutResId;

    public WordSheetDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        layoutResId = R.layout.layout_bottom_dialog;
    }


    /**
     * Content is set by WordDetailSheet.onCreateDialog(), so setupContent adds nothing.
     */
    public final void setupContent() {
    }
}
