/*
 * Runs after a retried multiple-choice option proves right, asking the adapter to rebind that
 * option's row so its look is redrawn.
 */
package app.home;

/**
 * Refreshes the clicked option item.
 */
public final class AdvanceTask implements Runnable {
    public final OptionClickListener listener;

    public AdvanceTask(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.adapter.notifyItemChanged(this.listener.holder.getAdapterPosition());
    }
}
