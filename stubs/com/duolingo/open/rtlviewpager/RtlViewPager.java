/*
 * setAdapter keeps the caller's adapter in userAdapter and, in a right-to-left layout, hands
 * ViewPager a ReversingAdapter over it, while getAdapter still returns the caller's. mirror
 * converts positions between the two orders (in a 5-page right-to-left pager, 0 and 4 swap), and a
 * change of layout direction reinstalls the adapter and restores the current page. Each added
 * listener is wrapped once and the wrapper is kept in a map, so removing the caller's listener
 * finds its wrapper.
 */
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.duolingo.open.rtlviewpager.RtlViewPager (rtl-viewpager is not served by the
 * registry). A ViewPager that, in a right-to-left layout, shows the adapter's pages in mirrored
 * order, so page 0 is at the right and swiping left goes forward. Page numbers seen by callers
 * (setCurrentItem, getCurrentItem, page-change listeners) stay the adapter's own.
 */
public class RtlViewPager extends ViewPager {

    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    @Nullable
    private PagerAdapter userAdapter;
    private boolean rtl;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean nowRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (nowRtl != rtl) {
            int current = getCurrentItem();
            rtl = nowRtl;
            if (userAdapter != null) {
                installAdapter(userAdapter);
                setCurrentItem(current, false);
            }
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        userAdapter = adapter;
        rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        installAdapter(adapter);
        if (rtl && adapter != null) {
            setCurrentItem(0, false);
        }
    }

    private void installAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter != null && rtl ? new ReversingAdapter(adapter) : adapter);
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return userAdapter;
    }

    private int count() {
        return userAdapter == null ? 0 : userAdapter.getCount();
    }

    /** Maps between adapter positions and shown positions; the mapping is its own inverse. */
    private int mirror(int position) {
        return rtl ? Math.max(0, count() - 1 - position) : position;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapped = new ReversingListener(listener);
        listeners.put(listener, wrapped);
        super.addOnPageChangeListener(wrapped);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapped = listeners.remove(listener);
        super.removeOnPageChangeListener(wrapped != null ? wrapped : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Reports positions in adapter order to a listener added by a caller. */
    private final class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!rtl) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f && positionOffsetPixels == 0) {
                listener.onPageScrolled(mirror(position), 0f, 0);
            } else {
                // Between shown pages p and p+1 lies, in adapter order, mirror(p+1) then mirror(p).
                listener.onPageScrolled(mirror(position + 1), 1f - positionOffset, getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(mirror(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Shows the caller's adapter with its pages in reverse order. */
    private static final class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter delegate;

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return delegate.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return delegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = delegate.getItemPosition(object);
            return position < 0 ? position : reverse(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(reverse(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return delegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
