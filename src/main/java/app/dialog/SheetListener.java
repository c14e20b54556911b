/*
 * Set as the word dialog's dismissListener; it only keeps the owning sheet and declares no methods
 * of its own.
 */
package app.dialog;

public final class SheetListener implements BottomSheetDialog.DismissListener {
    public final WordDetailSheet owner;

    public SheetListener(WordDetailSheet wordSheetDialog) {
        owner = wordSheetDialog;
    }
}
