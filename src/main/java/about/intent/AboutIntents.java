/*
 * Static helpers that start other screens from a given context. One opens the store listing for
 * the running app's own package. One opens the feedback screen with the product name and the app's
 * version name and code as extras. One opens the rating screen with only the product name. Each
 * method builds one Intent and starts it at once, and none keeps state between calls.
 */
package about.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrodex.about.R;
import com.jalrodex.about.feedback.FeedBackClientActivity;
import com.jalrodex.about.star.RateStarActivity;

public final class AboutIntents {
    public static void goToGooglePlay(AppCompatActivity activity) {
        String str = activity.getPackageName();
        Log.d("AboutClient", "goToGooglePlay: " + str);
        try {
            // The store URI is built from the running package name, so the listing is always this
            // app's own. Pinning the intent's package means only that store app can handle it, and
            // a failed start falls into the catch below, which shows a short toast instead.
            Uri uri = Uri.parse("market://details?id=" + str);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.google_play_not_found), Toast.LENGTH_SHORT).show();
        }
    }
    public static void sendFeedback(Context context,String productName) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode);
            Intent intent = new Intent("feedback.intent.openactivity");
            intent.setClass(context, FeedBackClientActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name",productName);
            intent.putExtra("product_version", versionName);
            intent.putExtra("product_version_code", versionCode);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openRateStar(Context context,String productName){
        Intent intent = new Intent(context, RateStarActivity.class);
        intent.putExtra("product_name",productName);
        context.startActivity(intent);
    }
}
