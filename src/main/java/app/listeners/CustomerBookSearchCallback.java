/*
 * Receives ML Kit text recognition output for CustomerBookActivity, closes its loading dialog and
 * appends the recognized text to wordInput.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.CustomerBookActivity;
import com.google.mlkit.vision.text.Text;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CustomerBookSearchCallback implements OnSuccessListener {
    public final CustomerBookActivity activity;

    public CustomerBookSearchCallback(CustomerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        Text searchResult = (Text) result;
        activity.loadingDialog.dismiss();
        // Each space becomes a newline and the result is wrapped in newlines, so "red apple" is
        // added as "\nred\napple\n", one word per line below the current text.
        activity.wordInput.setText(activity.wordInput.getText().toString() + "\n" + searchResult.getText().replaceAll(" ", "\n") + "\n");
    }
}
