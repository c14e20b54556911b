/*
 * Flips the pinned flag of the long-pressed word and moves the word between pinnedWords and
 * unpinnedWords. It then saves the word through the DAO and hands the re-sort to
 * TabRefreshRunnable on the UI thread. The index arithmetic requires wordBooks to hold all pinned
 * words first, followed by the unpinned ones, in the same order as the two groups.
 */
package learn.words.learn.english.simple.activity;

public final class TopToggleRunnable implements Runnable {

    public final TopToggleClickListener clickListener;

    public TopToggleRunnable(TopToggleClickListener topToggleClickListener) {
        this.clickListener = topToggleClickListener;
    }


    @Override
    public void run() {
        if (clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position).isIstop()) {
            clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position).setIstop(false);
            // For a pinned word the list position is also its index in pinnedWords, because pinned
            // words come first.
            clickListener.longClickListener.adapter.activity.pinnedWords.remove(clickListener.longClickListener.position);
            clickListener.longClickListener.adapter.activity.unpinnedWords.add(clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position));
        } else {
            clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position).setIstop(true);
            // For an unpinned word the pinned count is subtracted. For example, with 3 pinned
            // words, position 5 is index 2 in unpinnedWords.
            clickListener.longClickListener.adapter.activity.unpinnedWords.remove(clickListener.longClickListener.position - clickListener.longClickListener.adapter.activity.pinnedWords.size());
            clickListener.longClickListener.adapter.activity.pinnedWords.add(clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position));
        }
        // The word is saved after its flag changes, so the stored row keeps the new pinned state.
        clickListener.longClickListener.adapter.activity.wordBookDao.upData(clickListener.longClickListener.adapter.activity.wordBooks.get(clickListener.longClickListener.position));
        clickListener.longClickListener.adapter.activity.runOnUiThread(new TabRefreshRunnable(this));
    }
}
