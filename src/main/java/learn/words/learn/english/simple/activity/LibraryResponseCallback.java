package learn.words.learn.english.simple.activity;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import learn.words.learn.english.simple.bean.LibraryBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits the fetched books into graded and ungraded lists and collects the publisher options.
 */
public final class LibraryResponseCallback implements Callback<LibraryBean> {
    public final LibraryLoadTask outer;

    public LibraryResponseCallback(LibraryLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(@NonNull Call<LibraryBean> call, @NonNull Response<LibraryBean> response) {
        // With no body nothing is shown and the fragment's lists stay as they were.
        if (response.body() == null) {
            return;
        }
        outer.fragment.allLibraries = response.body().getData();
        for (int i = 0; i < outer.fragment.allLibraries.size(); i++) {
            // An empty grade sends a book to placeholderList; a null grade is not equal to ""
            // here, so such a book goes to filteredLibraries.
            if (TextUtils.equals(outer.fragment.allLibraries.get(i).getGrade(), "")) {
                outer.fragment.placeholderList.add(outer.fragment.allLibraries.get(i));
            } else {
                outer.fragment.filteredLibraries.add(outer.fragment.allLibraries.get(i));
            }
        }
        // Publisher options are distinct and non-empty, in order of first appearance among graded
        // books.
        for (int i = 0; i < outer.fragment.filteredLibraries.size(); i++) {
            if (!TextUtils.equals(((LibraryBean.DataEntity) outer.fragment.filteredLibraries.get(i)).getPublisher(), "")
                    && !outer.fragment.publisherOptions.contains(((LibraryBean.DataEntity) outer.fragment.filteredLibraries.get(i)).getPublisher())) {
                outer.fragment.publisherOptions.add(((LibraryBean.DataEntity) outer.fragment.filteredLibraries.get(i)).getPublisher());
            }
        }
        // Adapters are attached only after both lists and the options are complete.
        outer.fragment.getActivity().runOnUiThread(new LibraryUiUpdater(this));
    }

    @Override
    public void onFailure(@NonNull Call<LibraryBean> call, @NonNull Throwable t) {
        Log.i("request_failure", t.getMessage() + "");
    }
}
