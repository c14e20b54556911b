/*
 * Handles a click on one ChoiceDialog row. It reaches the dialog through the adapter's listener,
 * passes the row position to the dialog's SelectionListener, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ChoiceDialog.ChoiceAdapter adapter;
    public final int position;

    public ItemClickListener(ChoiceDialog.ChoiceAdapter choiceAdapter, int i) {
        this.adapter = choiceAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChoiceDialog choiceDialog = ((ChoiceDialog.AdapterCallback) this.adapter.listener).getDialog();
        choiceDialog.listener.onSelected(this.position);
        choiceDialog.dismiss();
    }
}
