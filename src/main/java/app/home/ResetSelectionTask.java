package app.home;

/**
 * Refreshes the previously selected item and the clicked item, then clears
 * the selection.
 */
public final class ResetSelectionTask implements Runnable {
    public final CardSelectListener listener;

    public ResetSelectionTask(CardSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs 500 ms after a match so the green pair stays visible first.
     */
    @Override
    public final void run() {
        CardSelectListener l = this.listener;
        l.adapter.notifyItemChanged(l.adapter.lastPosition);
        l.adapter.notifyItemChanged(l.holder.getAdapterPosition());
        // Cleared last because the refreshes above still read lastPosition.
        l.adapter.lastPosition = -1;
    }
}
