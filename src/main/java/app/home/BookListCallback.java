/*
 * Turns the server's book-list response into the shared BookListFragment.bookList and, on the
 * first response, builds the fragment's pager. Response entries are filtered and grouped. Two
 * local entries, the custom-book creator and my library, go in front, followed by the three
 * COLLINS books and then all other books. The first response creates the four pages and wires the
 * pager to the tab layout, and later responses only refresh the grid page's adapter. Failures are
 * ignored, so the list stays as it was.
 */
package app.home;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.VocabularyActivity;
import learn.words.learn.english.simple.bean.BookListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BookListCallback implements Callback<BookListBean> {

    public final BookListFragment owner;

    public BookListCallback(BookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call<BookListBean> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
        // The response can arrive after the fragment has been detached, and getString and
        // getResources below need it attached, so it returns early then.
        if (!owner.isAdded()) {
            return;
        }
        if (response.body() == null) {
            return;
        }

        owner.bookEntities = response.body().getData();

        ArrayList<BookListBean.DataEntity> bookEntities1 = new ArrayList<>();
        ArrayList<BookListBean.DataEntity> bookEntities2 = new ArrayList<>();
        // Entries with an empty book id or category code "Topic" are skipped. The three COLLINS
        // ids get localized names and go into bookEntities1 in server order, and the rest go into
        // bookEntities2.
        for (int i = 0; i < owner.bookEntities.size(); i++) {
            if (owner.bookEntities.get(i).getBook_id().equals("")) {
                continue;
            }
            if ("Topic".equals(owner.bookEntities.get(i).getCategory_code())) {
                continue;
            }
            if (TextUtils.equals(owner.bookEntities.get(i).getBook_id(), BookListFragment.COLLINS5)) {
                owner.bookEntities.get(i).setName(owner.getString(R.string.collins5));
                bookEntities1.add(owner.bookEntities.get(i));
            } else if (TextUtils.equals(owner.bookEntities.get(i).getBook_id(), BookListFragment.COLLINS4)) {
                owner.bookEntities.get(i).setName(owner.getString(R.string.collins4));
                bookEntities1.add(owner.bookEntities.get(i));
            } else if (TextUtils.equals(owner.bookEntities.get(i).getBook_id(), BookListFragment.COLLINS3)) {
                owner.bookEntities.get(i).setName(owner.getString(R.string.collins3));
                bookEntities1.add(owner.bookEntities.get(i));
            } else {
                bookEntities2.add(owner.bookEntities.get(i));
            }
        }
        ArrayList<BookListBean.DataEntity> bookList = BookListFragment.bookList;
        // bookList is static and read directly by the grid adapter, so it is cleared and refilled
        // in place rather than replaced. Index 0 is always the custom-book entry and index 1 the
        // library entry, which BookCountUpdater relies on.
        bookList.clear();

        BookListBean.DataEntity constomerEntity = new BookListBean.DataEntity();
        constomerEntity.setName(owner.getResources().getString(R.string.add_CustomerBook));
        constomerEntity.setBook_id(BookListFragment.CONSTOMERBOOK);
        constomerEntity.setPreview("");
        constomerEntity.setWord_num(0);
        bookList.add(constomerEntity);

        BookListBean.DataEntity myLibraryEntity = new BookListBean.DataEntity();
        myLibraryEntity.setName(owner.getResources().getString(R.string.my_library));
        myLibraryEntity.setBook_id("MY_BOOK");
        myLibraryEntity.setPreview("");
        // localBooks is filled by BookCountUpdater on another thread and may still be null here;
        // the count is then 0 until that task patches index 1.
        if (owner.localBooks == null) {
            myLibraryEntity.setWord_num(0);
        } else {
            myLibraryEntity.setWord_num(owner.localBooks.size());
        }

        bookList.add(myLibraryEntity);

        bookList.addAll(bookEntities1);
        bookList.addAll(bookEntities2);

        ArrayList<Fragment> pageFragments = owner.pageFragments;

        // An empty pageFragments marks the first response. The pages are created once, in the same
        // order as tabTitles (list, then topics 1 to 3), and the pager adapter reads both titles
        // and pages from the owner's lists.
        if (pageFragments.size() == 0) {
            pageFragments.add(new BookListFragment.BookGridFragment());
            pageFragments.add(VocabularyActivity.TopicFragment.newInstance(1));
            pageFragments.add(VocabularyActivity.TopicFragment.newInstance(2));
            pageFragments.add(VocabularyActivity.TopicFragment.newInstance(3));
            owner.viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(owner.getChildFragmentManager()) {

                @Override
                public final int getCount() {
                    return owner.tabTitles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return owner.tabTitles.get(position);
                }

                @Override
                public final Fragment getItem(int position) {
                    return owner.pageFragments.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                }
            });
            owner.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(owner.tabLayout.getTabLayout()));
            owner.tabLayout.setupWithViewPager(owner.viewPager);
        } else {
            ((BookListFragment.BookGridFragment) pageFragments.get(0)).adapter.notifyDataSetChanged();
        }

    }
}
