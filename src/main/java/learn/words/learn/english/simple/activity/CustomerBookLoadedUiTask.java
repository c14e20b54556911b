/*
 * Fills the edit screen on the UI thread from the customer word book record. BookLoadTask reads
 * that record when the id has no English word book entry. The word lists were filled by that task
 * before this was posted, and coverUrl is set before populateCovers so the new CoverAdapter can
 * highlight the matching cover.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.R;

public final class CustomerBookLoadedUiTask implements Runnable {
    public final BookLoadTask loadTask;
    /**
     * Record read on the worker thread; its name, picture and total count fill the views.
     */
    public final CustomerWordBook customerBook;

    public CustomerBookLoadedUiTask(BookLoadTask loadTask, CustomerWordBook customerBook) {
        this.loadTask = loadTask;
        this.customerBook = customerBook;
    }

    @Override
    public final void run() {
        // 1. Set book name from customer book record
        loadTask.activity.bookNameEdit.setText(customerBook.getName());

        // 2. Set cover URL from customer book record
        loadTask.activity.coverUrl = customerBook.getPicture();

        // 3. Populate cover list
        CustomerEditActivity.populateCovers(loadTask.activity);

        // 4. Set word count label
        loadTask.activity.bookCountLabel.setText(
            String.format(
                loadTask.activity.getResources().getString(R.string.vocabulary_count),
                customerBook.getTotalCount()
            )
        );

        // 5. Create and bind SelectedWordAdapter
        loadTask.activity.selectedAdapter = loadTask.activity.new SelectedWordAdapter();
        // Built after the lists are filled, so the first count covers every loaded word.
        loadTask.activity.selectedWordList.setAdapter(loadTask.activity.selectedAdapter);
    }
}
