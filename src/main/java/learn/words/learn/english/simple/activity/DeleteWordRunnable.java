/*
 * Deletes the long-pressed word in two steps. On a worker thread it removes the row from the DAO.
 * Back on the UI thread it removes the same object from the pinned or unpinned group, from
 * wordBooks and from displayItems, then refreshes the count through CountRefreshRunnable.
 */
package learn.words.learn.english.simple.activity;

public final class DeleteWordRunnable implements Runnable {

    public final DeleteWordClickListener deleteClickListener;

    public DeleteWordRunnable(DeleteWordClickListener activity_myLibrary_WordListAdapter_viewholder_longClick_click) {
        this.deleteClickListener = activity_myLibrary_WordListAdapter_viewholder_longClick_click;
    }

    @Override
    public void run() {
        // The object is captured before the delete, so the UI step can find it again by value even
        // if positions have shifted in the meantime.
        final Object word = deleteClickListener.longClickListener.adapter.activity.wordBooks.get(deleteClickListener.longClickListener.position);
        deleteClickListener.longClickListener.adapter.activity.wordBookDao.delete(deleteClickListener.longClickListener.adapter.activity.wordBooks.get(deleteClickListener.longClickListener.position));
        deleteClickListener.longClickListener.adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = deleteClickListener.longClickListener.adapter.activity.wordBooks.indexOf(word);
                // When the word is no longer in wordBooks, the in-memory lists stay as they are,
                // but the count is still refreshed.
                if (index >= 0) {
                    // The sorts rebuild wordBooks from the two groups, so the word leaves its group as well.
                    deleteClickListener.longClickListener.adapter.activity.pinnedWords.remove(word);
                    deleteClickListener.longClickListener.adapter.activity.unpinnedWords.remove(word);
                    deleteClickListener.longClickListener.adapter.activity.wordBooks.remove(index);
                    // The same index is used for displayItems, which relies on displayItems being
                    // kept in the same order as wordBooks.
                    deleteClickListener.longClickListener.adapter.activity.displayItems.remove(index);
                }
                new CountRefreshRunnable(DeleteWordRunnable.this).run();
            }
        });
    }
}
