/*
 * Receives ML Kit text recognition output for CustomerEditActivity, closes its progress dialog and
 * appends the recognized text to wordInputEdit.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.CustomerEditActivity;
import com.google.mlkit.vision.text.Text;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CustomerEditSearchCallback implements OnSuccessListener {
    public final CustomerEditActivity activity;

    public CustomerEditSearchCallback(CustomerEditActivity customerEditActivity) {
        this.activity = customerEditActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        Text searchResult = (Text) result;
        activity.progressDialog.dismiss();
        // Each space becomes a newline and the whole is wrapped in newlines, so "one two" adds
        // "\none\ntwo\n" after the current text.
        activity.wordInputEdit.setText(activity.wordInputEdit.getText().toString() + "\n" + searchResult.getText().replaceAll(" ", "\n") + "\n");
    }
}
