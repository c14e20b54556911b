/*
 * Builds the library picker's tabs and pages once the category list arrives from the server. The
 * response list is stored on SelectLibraryActivity and extended with a local entry whose id is -1.
 * Each category then becomes a tab and a LibraryListFragment page, and the page's arguments carry
 * the category id. The pager adapter reads activity.categories again on every call. When a page
 * becomes primary, its fragment gets a listener that finishes the activity after a book is added.
 */
package learn.words.learn.english.simple.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import learn.words.learn.english.simple.bean.CategoryBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryResponseCallback implements Callback<CategoryBean> {
    public final SelectLibraryActivity activity;

    public CategoryResponseCallback(SelectLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(@NonNull Call<CategoryBean> call, @NonNull Response<CategoryBean> response) {
        // A missing body or data list leaves the screen without tabs; onFailure also does nothing.
        if (response.body() == null || response.body().getData() == null) {
            return;
        }
        activity.categories = response.body().getData();
        // The appended entry comes last, so with three server categories it becomes index 3.
        // getFragment then hands id -1 to that page's fragment, and LibraryLoadTask treats -1 as
        // the local library.
        CategoryBean.DataEntity entity = new CategoryBean.DataEntity();
        entity.setId(-1);
        entity.setName("我的词库");
        activity.categories.add(entity);
        for (CategoryBean.DataEntity category : activity.categories) {
            TabLayout.Tab tabAt = activity.tabLayout.newTab();
            tabAt.setText(category.getName());
            activity.tabLayout.addTab(tabAt);
        }
        androidx.fragment.app.FragmentPagerAdapter pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return activity.categories.size(); // 页面总个数
            }

            @Override
            public Fragment getItem(int position) {
                return getFragment(position); // 返回每个tab对应的Fragment
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getCharSequence(position);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                // The cast holds only because every page comes from getFragment.
                SelectLibraryActivity.LibraryListFragment fragment = (SelectLibraryActivity.LibraryListFragment) object;
                fragment.filterListener = new SelectLibraryActivity.LibraryListFragment.FilterListener() {
                    // closes the library picker once a book has been added
                    @Override
                    public void onBookAdded() {
                        activity.finish();
                    }
                };
            }
        };
        activity.viewPager.setAdapter(pagerAdapter);
        // With autoRefresh false, later changes to the adapter's data do not rebuild the tabs.
        activity.tabLayout.setupWithViewPager(activity.viewPager,false);
    }

    @Override
    public void onFailure(@NonNull Call<CategoryBean> call, @NonNull Throwable t) {

    }

    private CharSequence getCharSequence(int position) {
        return activity.categories.get(position).getName();
    }

    /**
     * Creates a new fragment on each call; FragmentPagerAdapter calls getItem only when it has no
     * fragment for that position yet.
     */
    private Fragment getFragment(int position) {
        int categoryId = activity.categories.get(position).getId();
        SelectLibraryActivity.LibraryListFragment fragment = new SelectLibraryActivity.LibraryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
