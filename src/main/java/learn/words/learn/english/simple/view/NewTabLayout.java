/*
 * Wraps a Material TabLayout whose tabs are custom views showing a number and a win or lose
 * status. addTab inflates a tab view colored green for a win or red for a loss and appends it.
 * setupWithViewPager registers a listener that moves the pager on each selection and restyles
 * every tab. The result is not stored separately: the listener reads it back from each tab's
 * tv_status text, so that text must stay the you_win or you_lose string. The selected tab gets a
 * stroked background and a visible tv_line, and the others get a plain rounded fill.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import util.DensityUtils;

public class NewTabLayout extends FrameLayout {
    /**
     * Tab views in the order addTab created them; getCustomViewList hands out this live list.
     */
    public ArrayList<View> customViews;
    public TabLayout tabLayout;
    /**
     * Tab numbers as strings, appended in the same order as customViews.
     */
    public ArrayList<String> titles;

    public final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager pager;

        public ViewPagerTabListener(ViewPager pager, NewTabLayout newTabLayout) {
            this.pager = pager;
            new WeakReference<>(newTabLayout);
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        /**
         * Moves the pager to the tab's position, then restyles every tab. The tab at that index gets the
         * stroked background and a visible tv_line.
         */
        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            this.pager.setCurrentItem(tab.getPosition());
            // Every tab is restyled, not just the old and new ones, which is why onTabUnselected
            // can stay empty.
            for (int index = 0; index < NewTabLayout.this.tabLayout.getTabCount(); index++) {
                View view = NewTabLayout.this.tabLayout.getTabAt(index).getCustomView();
                if (view == null) {
                    // A tab without a custom view ends the whole pass here, leaving it and all
                    // later tabs with their previous style.
                    return;
                }
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_back);
                TextView textView = (TextView) view.findViewById(R.id.tv_status);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_line);
                if (index == tab.getPosition()) {
                    textView2.setVisibility(View.VISIBLE);
                    // Comparing the shown status with the you_win string recovers which result
                    // addTab gave this tab.
                    if (textView.getText().equals(NewTabLayout.this.getResources().getString(R.string.you_win))) {
                        // Selected style: the same light fill used when the tab was added, plus a
                        // 2 px stroke in the matching dark color.
                        relativeLayout.setBackgroundDrawable(NewTabLayout.createTabBackground(NewTabLayout.this, Color.parseColor("#E5F9EE"), Color.parseColor("#03C664")));
                        textView2.setBackgroundResource(R.drawable.ic_half_oval_green);
                    } else {
                        relativeLayout.setBackgroundDrawable(NewTabLayout.createTabBackground(NewTabLayout.this, Color.parseColor("#FDEEEB"), Color.parseColor("#ED4E3A")));
                        textView2.setBackgroundResource(R.drawable.ic_half_oval_red);
                    }
                } else {
                    textView2.setVisibility(View.GONE);
                    if (textView.getText().equals(NewTabLayout.this.getResources().getString(R.string.you_win))) {
                        // Unselected tabs drop the stroke and keep only the rounded fill.
                        relativeLayout.setBackgroundDrawable(NewTabLayout.this.createRoundedBackground(Color.parseColor("#E5F9EE")));
                    } else {
                        relativeLayout.setBackgroundDrawable(NewTabLayout.this.createRoundedBackground(Color.parseColor("#FDEEEB")));
                    }
                }
            }
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    public NewTabLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Static, but it needs an instance for its context. Corners are 10 dp, while the stroke width
     * of 2 is in raw pixels.
     */
    public static GradientDrawable createTabBackground(NewTabLayout newTabLayout, int fillColor, int strokeColor) {
        newTabLayout.getClass();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, newTabLayout.getContext()));
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(2, strokeColor);
        return gradientDrawable;
    }

    public final void addTab(int value, boolean won) {
        // The number shown on the tab, e.g. 3 becomes "3"; the same string is kept in titles.
        String str = value + "";
        this.titles.add(str);
        Context context = getContext();
        // Inflated without a parent, so the root's layout_ attributes are not applied until the
        // TabLayout hosts it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.layout_back);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_item_tab);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_status);
        if (won) {
            relativeLayout.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#E5F9EE")));
            textView2.setTextColor(Color.parseColor("#03C664"));
            textView.setTextColor(Color.parseColor("#03C664"));
            textView2.setText(getResources().getString(R.string.you_win));
        } else {
            relativeLayout.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#FDEEEB")));
            textView2.setTextColor(Color.parseColor("#ED4E3A"));
            textView2.setText(getResources().getString(R.string.you_lose));
            textView.setTextColor(Color.parseColor("#ED4E3A"));
        }
        textView.setText(str);
        this.customViews.add(inflate);
        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(inflate);
        // The new tab starts with the plain background; the stroked style appears only after the
        // listener handles a selection.
        tabLayout.addTab(tab);
    }

    public final GradientDrawable createRoundedBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(10.0f, getContext()));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public final void initViews() {
        this.titles = new ArrayList<>();
        this.customViews = new ArrayList<>();
        // Inflates the wrapper layout into this FrameLayout and keeps the TabLayout found inside
        // it. The lists are created first so that addTab can append to them.
        this.tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_border_tab_layout, this, true).findViewById(R.id.tab_layout);
    }

    public List<View> getCustomViewList() {
        return this.customViews;
    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Only tab-to-pager sync is set up; nothing here feeds pager swipes back into tab
        // selection.
        this.tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPager, this));
    }

    public NewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
