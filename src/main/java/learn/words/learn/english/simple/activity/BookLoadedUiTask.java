/*
 * Fills the edit screen on the UI thread from the English word book that BookLoadTask stored on
 * the activity. It sets coverUrl before populateCovers, because the CoverAdapter that method
 * builds reads coverUrl to choose the highlighted cover.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.R;

public final class BookLoadedUiTask implements Runnable {
    public final BookLoadTask loadTask;

    public BookLoadedUiTask(BookLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        // 1. Set book name
        loadTask.activity.bookNameEdit.setText(loadTask.activity.englishWordBook.getName());

        // 2. Set cover URL
        loadTask.activity.coverUrl = loadTask.activity.englishWordBook.getPicture();

        // 3. Populate cover list
        CustomerEditActivity.populateCovers(loadTask.activity);

        // 4. Set word count label
        loadTask.activity.bookCountLabel.setText(
            String.format(
                loadTask.activity.getResources().getString(R.string.vocabulary_count),
                loadTask.activity.englishWordBook.getTotalCount()
            )
        );

        // 5. Create SelectedWordAdapter and bind to selectedWordList
        loadTask.activity.selectedAdapter = loadTask.activity.new SelectedWordAdapter();
        // Built only after BookLoadTask has filled selectedWords, so the adapter's first count
        // covers every loaded word.
        loadTask.activity.selectedWordList.setAdapter(loadTask.activity.selectedAdapter);
    }
}
