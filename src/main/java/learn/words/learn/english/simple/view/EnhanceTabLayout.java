/*
 * A frame that wraps a Material TabLayout and builds each tab from a custom view holding a title
 * and an indicator, styled from XML attributes. initAttributes reads colours and sizes, creates
 * the lists and the TabLayout, and installs a listener that gives the selected tab the selected
 * colour and a visible indicator. addTab sizes the indicator and text from the stored values.
 * setupWithViewPager adds a second listener that also moves the pager to the selected position.
 * customViews and the TabLayout's tabs are appended together, so list index equals tab position,
 * which the pager listener relies on.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;

public class EnhanceTabLayout extends FrameLayout {
    public TabLayout tabLayout;
    public ArrayList tabTitles;
    public ArrayList customViews;
    public int selectedTextColor;
    public int unselectedTextColor;
    public int indicatorHeight;
    public int indicatorWidth;
    public int textSize;

    public EnhanceTabLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The numeric indices are positions in the EnhanceTabLayout styleable array. Each getter
        // returns the given default when its attribute is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        // Unselected text defaults to a fixed grey, and selected text defaults to the tint colour
        // resource.
        this.unselectedTextColor = a.getColor(4, Color.parseColor("#7A7D81"));
        this.selectedTextColor = a.getColor(3, context.getResources().getColor(R.color.tint_color));
        // The indicator defaults are raw pixel values: height 1, width 0. The text size defaults
        // to 13sp, converted to pixels.
        this.indicatorHeight = a.getDimensionPixelSize(1, 1);
        this.indicatorWidth = a.getDimensionPixelSize(2, 0);
        // For example, at a scaledDensity of 2.0 the 13sp default becomes 26 pixels.
        this.textSize = a.getDimensionPixelSize(5, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics())));
        // Recycling returns the TypedArray to its pool, so it must not be read after this line.
        a.recycle();
        this.tabTitles = new ArrayList();
        this.customViews = new ArrayList();
        this.tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.book_tab_layout_tab, this, true).findViewById(R.id.tablayout);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                int i = 0;
                while (true) {
                    EnhanceTabLayout enhanceTabLayout = EnhanceTabLayout.this;
                    if (i < enhanceTabLayout.tabLayout.getTabCount()) {
                        // Stops at the first tab with no custom view; tabs after it keep their
                        // previous styling.
                        View tabView = enhanceTabLayout.tabLayout.getTabAt(i).getCustomView();
                        if (tabView != null) {
                            TextView textView = (TextView) tabView.findViewById(R.id.tv_title);
                            View indicator = tabView.findViewById(R.id.iv_indicator);
                            if (i == tab.getPosition()) {
                                textView.setTextColor(enhanceTabLayout.selectedTextColor);
                                // The selected indicator gets its drawable and becomes visible.
                                // Unselected indicators are made INVISIBLE, which keeps their
                                // layout space so the titles do not shift.
                                indicator.setBackgroundResource(R.drawable.vpi_tab);
                                indicator.setVisibility(View.VISIBLE);
                            } else {
                                textView.setTextColor(enhanceTabLayout.unselectedTextColor);
                                indicator.setVisibility(View.INVISIBLE);
                            }
                            i++;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        });
    }

    public final void addTab(String title) {
        this.tabTitles.add(title);
        Context context = getContext();
        int indicatorWidth = this.indicatorWidth;
        int indicatorHeight = this.indicatorHeight;
        int textSize = this.textSize;
        View tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab2, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tv_title);
        // A width of 0 or less, which is the default, leaves the indicator at its layout size and
        // ignores the height attribute as well.
        if (indicatorWidth > 0) {
            View indicator = tabView.findViewById(R.id.iv_indicator);
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.width = indicatorWidth;
            params.height = indicatorHeight;
            indicator.setLayoutParams(params);
        }
        // The stored value is in pixels, so it is applied as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        textView.setText(title);
        // Appending the view and the tab together keeps list index equal to tab position.
        this.customViews.add(tabView);
        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(tabView);
        tabLayout.addTab(tab);
    }

    public void setupWithViewPager(ViewPager vp) {
        this.tabLayout.addOnTabSelectedListener(new EnhanceViewPagerListener(vp, this));
    }

    public static final class EnhanceViewPagerListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager viewPager;
        /**
         * Holds the layout only weakly, so this listener alone does not keep it reachable.
         */
        public final WeakReference<EnhanceTabLayout> layoutRef;

        public EnhanceViewPagerListener(ViewPager vp, EnhanceTabLayout tabLayout) {
            this.viewPager = vp;
            this.layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            int selectedPosition = tab.getPosition();
            this.viewPager.setCurrentItem(selectedPosition);
            EnhanceTabLayout layout = this.layoutRef.get();
            if (this.layoutRef != null) {
                List<View> customViews = layout.getCustomViewList();
                if (customViews == null || customViews.size() == 0) {
                    return;
                }
                // Restyles through customViews rather than through the tabs, relying on list index
                // matching tab position. A null entry ends the loop early.
                for (int i = 0; i < customViews.size(); i++) {
                    View tabView = customViews.get(i);
                    if (tabView != null) {
                        TextView textView = (TextView) tabView.findViewById(R.id.tv_title);
                        View indicatorView = tabView.findViewById(R.id.iv_indicator);
                        if (i == tab.getPosition()) {
                            textView.setTextColor(layout.selectedTextColor);
                            indicatorView.setBackgroundResource(R.drawable.vpi_tab);
                            indicatorView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setTextColor(layout.unselectedTextColor);
                            indicatorView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        return;
                    }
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
