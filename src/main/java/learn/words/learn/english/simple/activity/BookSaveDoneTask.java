/*
 * Runs on the UI thread as the last step of BookSaveTask: it closes the progress dialog, reports
 * RESULT_OK to the caller and finishes the activity.
 */
package learn.words.learn.english.simple.activity;

import android.app.Activity;

public final class BookSaveDoneTask implements Runnable {
    public final BookSaveTask saveTask;

    public BookSaveDoneTask(BookSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public final void run() {
        saveTask.activity.progressDialog.dismiss();
        saveTask.activity.setResult(Activity.RESULT_OK);
        saveTask.activity.finish();
    }
}
