package app.dialog;

import androidx.fragment.app.FragmentActivity;

import learn.words.learn.english.simple.R;

public final class WordSheetDialog extends BottomSheetDialogBase {
    public final int layoutResId;

    public WordSheetDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        layoutResId = R.layout.layout_bottom_dialog;
    }


    /**
     * Content is set by WordDetailSheet.e0(), so setupContent adds nothing.
     */
    @Override
    public final void setupContent() {
    }
}
