package app.listeners;

import android.widget.Toast;

import learn.words.learn.english.simple.activity.CustomerBookActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class CustomerBookErrorCallback implements OnFailureListener {
    public final CustomerBookActivity activity;

    public CustomerBookErrorCallback(CustomerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Every error ends here with a short toast, and the loading dialog that uploadCover's
        // caller showed is closed.
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }
}
