/*
 * Lets the user pick small, medium or large text, stored as 0, 1 or 2 under the FONT_SIZE
 * preference. onCreate checks the radio button that matches the stored value. A click on one of
 * the three row layouts saves the new value and closes the screen, and medium and large first open
 * GuideActivity.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import learn.words.learn.english.simple.R;
import app.prefs.DianduPrefs;

public class FontSizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same value the small choice stores, and the fallback read when FONT_SIZE has never been
     * saved.
     */
    public static final int DEFAULT_SIZE = 0;
    public RelativeLayout smallLayout;
    public RelativeLayout largeLayout;
    public RelativeLayout mediumLayout;
    public RadioButton smallRadio;
    public RadioButton mediumRadio;
    public RadioButton largeRadio;
    public int fontSize;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting_layout);
        fontSize = DianduPrefs.getInt(0, this, "FONT_SIZE");
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.text_font_1));
        smallLayout = (RelativeLayout) findViewById(R.id.small_layout);
        largeLayout = (RelativeLayout) findViewById(R.id.large_layout);
        mediumLayout = (RelativeLayout) findViewById(R.id.medium_layout);
        // Clicks are taken on the row layouts; the radio buttons only mirror the stored value.
        smallLayout.setOnClickListener(this);
        largeLayout.setOnClickListener(this);
        mediumLayout.setOnClickListener(this);
        smallRadio = (RadioButton) findViewById(R.id.small_radio_btn);
        mediumRadio = (RadioButton) findViewById(R.id.medium_radio_btn);
        largeRadio = (RadioButton) findViewById(R.id.large_radio_btn);
        // Any stored value other than 0 or 1 selects large, e.g. 2, or an unexpected 5.
        if (fontSize == DEFAULT_SIZE) smallRadio.setChecked(true);
        else if (fontSize == 1) {
            smallRadio.setChecked(false);
            mediumRadio.setChecked(true);
        } else {
            smallRadio.setChecked(false);
            largeRadio.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.small_layout: {
                // Small only saves and finishes, returning to the previous screen without opening
                // GuideActivity.
                DianduPrefs.putInt(0, this, "FONT_SIZE");
                finish();
                break;
            }
            case R.id.medium_layout: {
                DianduPrefs.putInt(1, this, "FONT_SIZE");
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.large_layout: {
                DianduPrefs.putInt(2, this, "FONT_SIZE");
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                break;
            }
        }
    }
}
