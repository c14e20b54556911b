/*
 * Fills a LibraryListFragment's two recyclers, reaching the fragment through
 * LibraryResponseCallback and then its LibraryLoadTask. It repeats the UI step that
 * LibraryLoadTask runs for the local category.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

public final class LibraryUiUpdater implements Runnable {
    public final LibraryResponseCallback outer;

    public LibraryUiUpdater(LibraryResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Each run builds new adapters over the current lists rather than notifying the old ones.
        if (outer.outer.fragment.filteredLibraries.size() > 0) {
            outer.outer.fragment.libraryAdapter = outer.outer.fragment.new LibraryAdapter(outer.outer.fragment.filteredLibraries);
            outer.outer.fragment.libraryRecycler.setAdapter(outer.outer.fragment.libraryAdapter);
        } else {
            outer.outer.fragment.libraryRecycler.setVisibility(View.GONE);
            outer.outer.fragment.topBar.setVisibility(View.GONE);
            outer.outer.fragment.bottomBar.setVisibility(View.GONE);
        }
        // placeholderList feeds the second recycler, which is hidden when the list is empty.
        if (outer.outer.fragment.placeholderList.size() > 0) {
            outer.outer.fragment.secondAdapter = outer.outer.fragment.new LibraryAdapter(outer.outer.fragment.placeholderList);
            outer.outer.fragment.secondRecycler.setAdapter(outer.outer.fragment.secondAdapter);
        } else {
            outer.outer.fragment.secondRecycler.setVisibility(View.GONE);
        }
    }
}
