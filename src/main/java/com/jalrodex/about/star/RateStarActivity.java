/*
 * Builds a centred column in code, with a prompt text above a row of five star images. The stars
 * only attach click listeners; what each tap does is left to ActivityFinishListener and
 * RateStarClickListener. onRateListener is static, so it must be assigned before the prompt opens
 * to be told of a rating.
 */
package com.jalrodex.about.star;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ratedialog.ActivityFinishListener;
import app.ratedialog.RateStarClickListener;

/**
 * The rating prompt: the text passed as "product_name" above five stars. The fifth star finishes
 * and opens the store page, then tells onRateListener (ActivityFinishListener type 0); the other
 * four open the feedback form instead (RateStarClickListener). The module ships no layout for it,
 * so the views are built here.
 */
public class RateStarActivity extends AppCompatActivity {

    /** Told when the user went on to rate in the store. */
    public interface OnRateListener {
        /**
         * Called with no arguments, so the listener learns only that a rating happened, not which
         * star was tapped.
         */
        void onRate();
    }

    /** The name the main tab's prompts give the same listener. */
    public interface RateListener extends OnRateListener {
    }

    /** Static: the prompt opened last replaces any earlier listener. */
    public static OnRateListener onRateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        // The 24 dp padding is turned into pixels with the screen density; at density 2 it is 48
        // px.
        int padding = (int) (24 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView prompt = new TextView(this);
        prompt.setGravity(Gravity.CENTER);
        prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Without a "product_name" extra the text is null and the prompt shows nothing.
        prompt.setText(getIntent().getStringExtra("product_name"));
        root.addView(prompt);

        LinearLayout stars = new LinearLayout(this);
        stars.setOrientation(LinearLayout.HORIZONTAL);
        stars.setGravity(Gravity.CENTER);
        stars.setPadding(0, padding, 0, 0);
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(this);
            // Every star is drawn in its "off" state, and nothing here changes the image when a
            // star is tapped.
            star.setImageResource(android.R.drawable.btn_star_big_off);
            // The star's number is set as its content description, so accessibility services read
            // 1 to 5.
            star.setContentDescription(String.valueOf(i));
            if (i == 5) {
                star.setOnClickListener(new ActivityFinishListener(this, 0));
            } else {
                star.setOnClickListener(new RateStarClickListener(this));
            }
            stars.addView(star);
        }
        root.addView(stars);

        setContentView(root);
    }
}
