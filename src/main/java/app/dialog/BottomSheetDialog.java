/*
 * wraps any content view in a fixed bottom-sheet layout and returns it to the dialog as its real
 * content. Each setContentView variant routes through createSheetLayout, which builds the rounded
 * sheet, wires the title, toggle row and outside area to the listener classes, and stores the
 * BottomSheetBehavior in behavior. Those listeners read behavior, cancelable,
 * canceledOnTouchOutside, outsideFlagSet and dismissListener straight from this dialog, so the
 * title must be set before the content view, and behavior stays null until then
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import learn.words.learn.english.simple.R;

public class BottomSheetDialog extends androidx.appcompat.app.AppCompatDialog {
    public String title;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * false until setCanceledOnTouchOutside runs or the first outside tap resolves the theme
     * default
     */
    public boolean outsideFlagSet = false;
    public BottomSheetDialog.DismissListener dismissListener;
    public BottomSheetBehavior<FrameLayout> behavior;

    public BottomSheetDialog(FragmentActivity context) {
        super(context, R.style.BottomDialogStyle);
        // feature 1 is Window.FEATURE_NO_TITLE, so the window has no title bar; it must be
        // requested before any content is set
        this.getDelegate().requestWindowFeature(1);
    }

    public final View createSheetLayout(int layoutResId, View view, ViewGroup.LayoutParams params) {
        View RootView = View.inflate(this.getContext(), R.layout.dialog_bottom_sheet, (ViewGroup) null);
        CoordinatorLayout coordinator = RootView.findViewById(R.id.coordinator);
        FrameLayout bottom_sheet;
        // a given view wins over layoutResId, which is inflated only when no view is passed
        if (layoutResId != 0 && view == null) {
            view = this.getLayoutInflater().inflate(layoutResId, (ViewGroup) coordinator, false);
        }

        bottom_sheet = coordinator.findViewById(R.id.design_bottom_sheet);
        GradientDrawable drawable = new GradientDrawable();
        // the array holds four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners are rounded by 50px
        drawable.setCornerRadii(new float[]{50.0F, 50.0F, 50.0F, 50.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        bottom_sheet.setBackgroundDrawable(drawable);
        // setting even a null listener makes the sheet clickable, so taps on it are consumed and
        // never reach touch_outside behind it
        bottom_sheet.setOnClickListener(null);
        // reads the title field now, so a later change to title does not update the shown text
        TextView title = RootView.findViewById(R.id.checkanswer);
        title.setText(this.title);
        title.setOnClickListener(new DismissClickListener(this));
        LinearLayout layout = RootView.findViewById(R.id.word_detail);
        TextView btnTitle = RootView.findViewById(R.id.detail_text);
        ImageView btnIcon = RootView.findViewById(R.id.detail_img);
        layout.setOnClickListener(new BottomSheetToggleListener(this, btnTitle, btnIcon));
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottom_sheet);
        // stored before any listener can run, since the toggle listener and the state callback
        // both read dialog.behavior
        this.behavior = behavior;
        BottomSheetStateCallback callback = new BottomSheetStateCallback(this, btnTitle, btnIcon);
        // replaces every callback already registered on the behavior with this one
        behavior.setBottomSheetCallback(callback);
        // when not cancelable the sheet cannot be swiped to STATE_HIDDEN, which is what makes the
        // callback dismiss the dialog
        behavior.setHideable(this.cancelable);
        if (params == null) {
            bottom_sheet.addView(view);
        } else {
            bottom_sheet.addView(view, params);
        }

        View touch_outside = coordinator.findViewById(R.id.touch_outside);
        touch_outside.setOnClickListener(new CancelOnTouchOutsideListener(this));
        // opens expanded, so the first toggle tap collapses the sheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return RootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // colour 0 makes the window background transparent so only the rounded sheet shows, and -1
        // by -1 is MATCH_PARENT both ways so touch_outside can cover the screen
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(-1, -1);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // only a real change is pushed to the behavior; before createSheetLayout has run behavior
        // is null and the field alone is kept, to be applied when the sheet is built
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            BottomSheetBehavior<FrameLayout> behavior = this.behavior;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }

    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // turning outside cancelling on also forces cancelable to true, because
        // CancelOnTouchOutsideListener does nothing unless cancelable is set
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }

        this.canceledOnTouchOutside = cancel;
        // marks the value as explicit so CancelOnTouchOutsideListener never overrides it from the
        // theme
        this.outsideFlagSet = true;
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(this.createSheetLayout(layoutResId, (View) null, (ViewGroup.LayoutParams) null));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(this.createSheetLayout(0, view, (ViewGroup.LayoutParams) null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(this.createSheetLayout(0, view, params));
    }

    public final void setSheetView(View view, int width) {
        super.setContentView(this.createSheetLayout(0, view, (ViewGroup.LayoutParams) null));
    }

    /**
     * an instance placed in dismissListener is cast to SheetListener by DismissClickListener and
     * BottomSheetStateCallback, so any other implementation would fail with ClassCastException
     * there
     */
    public interface DismissListener {

    }
}
