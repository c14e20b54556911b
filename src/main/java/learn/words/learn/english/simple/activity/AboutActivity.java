/*
 * About screen. It fills its text from R.string.all_about and shows a fixed version string. The
 * terms row opens HelpActivity and the check-update row opens the store page.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import about.intent.AboutIntents;

import com.utils.privacy.HelpActivity;

import learn.words.learn.english.simple.R;

public class AboutActivity extends BaseActivity {

  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    TextView about = findViewById(R.id.about);
    about.setText(getResources().getString(R.string.all_about));

    RelativeLayout termsOfUse = findViewById(R.id.rl_term_of_use);
    termsOfUse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int i = HelpActivity.DEFAULT_INDEX;
        Context appContext = AboutActivity.this;
        Intent intent = new Intent(appContext, HelpActivity.class);
        intent.putExtra("switch_webview_select", 205);
        // NEW_TASK together with setPackage limits the launch to a component inside this app's own
        // package.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(appContext.getPackageName());
        // A failed start is caught and printed, so tapping the row cannot crash the screen.
        try {
          appContext.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    TextView version = findViewById(R.id.version);
    // The version shown is this literal, not a value read from the installed package.
    version.setText("3.8");
    RelativeLayout checkUpdate = findViewById(R.id.rl_check_update);
    checkUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AboutIntents.goToGooglePlay(AboutActivity.this);
      }
    });
  }
}
