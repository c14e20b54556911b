/*
 * Keeps the feedback screen's character counter and submit button in step with the message text:
 * after every edit it shows the length out of 1000 and enables the button only for text of 1 to
 * 1000 characters.
 */
package com.jalrodex.about.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrodex.about.R;

public class CharCountWatcher implements TextWatcher {
    private final MainActivity owner;

    public CharCountWatcher(final MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        MainActivity activity = owner;
        // The counter is rebuilt from the full current length on every change, so pasting or
        // deleting many characters at once still shows the right total, for example "37 / 1000".
        activity.countView.setText(String.format("%s / 1000", String.valueOf(editable.length())));

        if (editable.length() > 0) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape);
        } else {
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
        }

        // This check runs after the non-empty branch, so it overrides it: at 1001 characters the
        // button is first enabled and then disabled again in the same call.
        if (editable.length() >= 1001) {
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
            activity.countView.setTextColor(-65536);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int count,
            final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int before, final int count) {
    }
}
