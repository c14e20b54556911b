package app.home;

/**
 * Refreshes both cards of a mismatched pair and clears the selection.
 */
public final class ClearMismatchTask implements Runnable {
    public final CardSelectListener listener;

    public ClearMismatchTask(CardSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs 500 ms after a mismatch so the red pair stays visible first.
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
