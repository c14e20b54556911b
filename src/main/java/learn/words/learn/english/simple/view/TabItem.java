/*
 * Vertical, centred LinearLayout that builds its own icon and title and adds them in that order.
 * Both children share one ColorStateList, so the tint switches with the selected state and needs
 * no code here.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import learn.words.learn.english.simple.R;

/**
 * Custom view of one MainActivity bottom tab: an icon over a title. TabLayout passes its selected
 * state on to the custom view, and a ViewGroup passes it on to its children, so icon and title
 * take the tint colour while their tab is selected and the text colour otherwise.
 */
public class TabItem extends LinearLayout {
    /**
     * Public final, so callers can reach the icon and title after construction but cannot swap
     * them.
     */
    public final ImageView iconView;
    public final TextView titleView;

    public TabItem(int iconRes, Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The first state set that matches wins: state_selected is listed first, and the empty set
        // matches any state, so the text colour applies only when the view is not selected.
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{getResources().getColor(R.color.tint_color), getResources().getColor(R.color.text_color)});
        this.iconView = new ImageView(context);
        this.iconView.setImageResource(iconRes);
        // The tint recolours the icon resource, so the icon takes its colour from the list and not
        // from the drawable.
        this.iconView.setImageTintList(colors);
        this.titleView = new TextView(context);
        this.titleView.setText(title);
        this.titleView.setTextColor(colors);
        // setTextSize with a plain float is in sp, so the title follows the user's font scale.
        this.titleView.setTextSize(12.f);
        addView(this.iconView);
        addView(this.titleView);
    }
}
