/*
 * Wraps a Material TabLayout, inflated into this frame, and gives each tab a custom label with a
 * rounded background. addTab records the title and view in parallel lists and appends a tab. The
 * pager listener added by setupWithViewPager moves the ViewPager to the selected position and
 * paints the selected label white on the tint colour and the others grey. initView runs in every
 * constructor and must come before addTab, since it creates the lists and the TabLayout.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;

import app.dialog.BookTabSelectedListener;

import util.DensityUtils;

public class BookTabLayout extends FrameLayout {
    public TabLayout tabLayout;
    public ArrayList tabTitles;
    public ArrayList customViews;

    public BookTabLayout(Context context) {
        super(context);
        initView();
    }

    public BookTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BookTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        this.tabTitles = new ArrayList();
        this.customViews = new ArrayList();
        // Inflating with attachToRoot true adds the layout to this frame, and findViewById then
        // finds the TabLayout inside it.
        this.tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.book_tab_layout_tab, this, true).findViewById(R.id.tablayout);
        this.tabLayout.setTabMode(0);
        this.tabLayout.addOnTabSelectedListener(new BookTabSelectedListener(this));
    }

    public final void addTab(String title) {
        this.tabTitles.add(title);
        // The view is inflated with a null parent because the tab, not this frame, becomes its
        // parent through setCustomView.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        tabView.setMinimumWidth(200);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_name);
        textView.setTextColor(getResources().getColor(R.color.text_color));
        // Each new tab starts with the unselected look; the selected look appears only when a
        // selection listener runs.
        textView.setBackgroundDrawable(createTabBackground(getResources().getColor(R.color.bg_tab_grey)));
        textView.setText(title);
        this.customViews.add(tabView);
        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(tabView);
        tabLayout.addTab(tab);
    }

    public final GradientDrawable createTabBackground(int bgColor) {
        GradientDrawable background = new GradientDrawable();
        // The corner radius is 18dp converted to pixels, so the rounding keeps the same physical
        // size across screen densities.
        background.setCornerRadius(DensityUtils.dpToPx(18.f, getContext()));
        background.setColor(bgColor);
        return background;
    }

    public void setupWithViewPager(ViewPager vp) {
        // Each call adds one more listener rather than replacing the previous one.
        this.tabLayout.addOnTabSelectedListener(new BookViewPagerListener(vp, this));
    }

    public final class BookViewPagerListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager viewPager;

        public BookViewPagerListener(ViewPager vp, BookTabLayout tabLayout) {
            this.viewPager = vp;
            new WeakReference<>(tabLayout);
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // Tab positions map one-to-one onto pager pages; for example, selecting the third tab
            // (position 2) shows page 2.
            int currentPosition = tab.getPosition();
            this.viewPager.setCurrentItem(currentPosition);
            int i = 0;
            while (true) {
                BookTabLayout bookTabLayout = BookTabLayout.this;
                if (i < bookTabLayout.tabLayout.getTabCount()) {
                    View tabView = bookTabLayout.tabLayout.getTabAt(i).getCustomView();
                    // The restyle loop stops at the first tab with no custom view and leaves later
                    // tabs unchanged.
                    if (tabView == null) {
                        return;
                    }
                    TextView textView = (TextView) tabView.findViewById(R.id.tab_name);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(bookTabLayout.getResources().getColor(R.color.white));
                        textView.setBackgroundDrawable(bookTabLayout.createTabBackground(bookTabLayout.getResources().getColor(R.color.tint_color)));
                    } else {
                        textView.setTextColor(bookTabLayout.getResources().getColor(R.color.text_color));
                        textView.setBackgroundDrawable(bookTabLayout.createTabBackground(bookTabLayout.getResources().getColor(R.color.bg_tab_grey)));
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    public List<View> getCustomViewList() {
        return this.customViews;
    }
}
