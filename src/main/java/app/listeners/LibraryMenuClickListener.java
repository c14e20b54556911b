/*
 * Each tap on the sort control builds a fresh sort popup from its layout and gives each of its
 * four rows its own listener. It shows the marker image on the row matching the activity's
 * displayCount, then drops the popup down under the sort layout. The popup is also kept in the
 * activity's sortPopup field, replacing any earlier one.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.DensityUtils;
import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.R;

public final class LibraryMenuClickListener implements View.OnClickListener {
    public final MyLibraryActivity activity;

    public LibraryMenuClickListener(MyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyLibraryActivity myLibraryActivity = activity;
        LinearLayout sortLayout = myLibraryActivity.sortLayout;
        // Inflating with a null parent means the popup's root gets no layout params from a
        // container; the PopupWindow sizes it instead.
        View menuView = View.inflate(myLibraryActivity, R.layout.popup_library_sort, null);
        ConstraintLayout firstAlpha = (ConstraintLayout) menuView.findViewById(R.id.letter);
        // Each row listener is given the activity, so a row's choice acts on the activity's state.
        firstAlpha.setOnClickListener(new MyLibraryMode0Listener(myLibraryActivity));
        ConstraintLayout lastAlpha = (ConstraintLayout) menuView.findViewById(R.id.random);
        lastAlpha.setOnClickListener(new MyLibraryMode1Listener(myLibraryActivity));
        ConstraintLayout lastAdded = (ConstraintLayout) menuView.findViewById(R.id.time);
        lastAdded.setOnClickListener(new MyLibraryMode2Listener(myLibraryActivity));
        ConstraintLayout firstAdded = (ConstraintLayout) menuView.findViewById(R.id.time_reverse);
        firstAdded.setOnClickListener(new MyLibraryDismissClickListener(myLibraryActivity));
        // displayCount picks the marked row: 0, 1 and 2 map to the first three rows, and any other
        // value, including negatives or 3, marks the last row.
        if (myLibraryActivity.displayCount == 0) {
            View firstAlphaView = menuView.findViewById(R.id.letter_img);
            firstAlphaView.setVisibility(View.VISIBLE);
        } else if (myLibraryActivity.displayCount == 1) {
            View lastAlphaView = menuView.findViewById(R.id.random_img);
            lastAlphaView.setVisibility(View.VISIBLE);
        } else if (myLibraryActivity.displayCount == 2) {
            View lastAddedView = menuView.findViewById(R.id.time_img);
            lastAddedView.setVisibility(View.VISIBLE);
        } else {
            View firstAddedView = menuView.findViewById(R.id.time_reverse_img);
            firstAddedView.setVisibility(View.VISIBLE);
        }

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the popup fits
        // its content; the final true makes it focusable.
        PopupWindow menu = new PopupWindow(menuView, -2, -2, true);
        myLibraryActivity.sortPopup = menu;
        // Elevation 10 gives the popup a shadow above the screen content.
        menu.setElevation(10.0F);
        PopupWindow popup = myLibraryActivity.sortPopup;
        // Offsets the popup 30 dp to the left, converted to pixels for this screen's density, with
        // gravity 80 (Gravity.BOTTOM) and no vertical offset.
        popup.showAsDropDown(sortLayout, DensityUtils.dp2px(-30.0F, myLibraryActivity), 0, 80);
    }
}
