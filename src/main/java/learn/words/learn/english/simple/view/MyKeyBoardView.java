/*
 * Repaints selected keys on top of the stock keyboard rendering. onDraw lets KeyboardView draw
 * every key first, then walks the keys and, by each key's first code, paints a colored state-list
 * background and a centered icon over it. drawKeyBackground and drawCenteredDrawable both push
 * their output down by key.y / 6, so lower rows shift further. The key with code -3 repeats that
 * logic inline with its own offsets. The shift key's color comes from the static
 * KeyboardController.shifted flag, read at draw time.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import learn.words.learn.english.simple.R;
import app.prefs.KeyboardController;

public class MyKeyBoardView extends KeyboardView {
    public MyKeyBoardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Draws the drawable scaled to fit the key, centered and shifted down by a sixth of the key's y.
    public static void drawCenteredDrawable(Keyboard.Key key, Canvas canvas, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int keyWidth = key.width;
        // Only one dimension is fitted. A too-wide icon is scaled to the key width, and only
        // otherwise is it checked against the key height. Example: a 120x60 icon on a 100-wide key
        // becomes 100x50.
        if (intrinsicWidth > keyWidth) {
            intrinsicHeight = (int) ((keyWidth * 1.0f) / intrinsicWidth * intrinsicHeight);
            intrinsicWidth = keyWidth;
        } else {
            int keyHeight = key.height;
            if (intrinsicHeight > keyHeight) {
                intrinsicWidth = (int) ((keyHeight * 1.0f) / intrinsicHeight * intrinsicWidth);
                intrinsicHeight = keyHeight;
            }
        }
        int centerX = key.x + (keyWidth / 2);
        int halfWidth = intrinsicWidth / 2;
        int left = centerX - halfWidth;
        int keyY = key.y;
        // Example: key.y 120 and height 60 give 20 + 30 + 120 = 170, so the icon center sits 20 px
        // below the key's true center; key.y / 6 is integer division.
        int centerY = (keyY / 6) + ((key.height / 2) + keyY);
        int halfHeight = intrinsicHeight / 2;
        int top = centerY - halfHeight;
        Rect rect = new Rect(left, top, left + intrinsicWidth, top + intrinsicHeight);
        // A zero or negative size, such as an icon with no intrinsic size (-1), leaves the canvas
        // untouched.
        if (rect.isEmpty()) {
            return;
        }
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    public final void drawKeyBackground(Keyboard.Key key, Canvas canvas, int resId) {
        // The resource is cast to StateListDrawable, so every id passed in must be a selector. The
        // bounds move down by key.y / 6, e.g. key.y 120 gives a top of 140, matching the icon
        // shift in drawCenteredDrawable.
        StateListDrawable stateListDrawable = (StateListDrawable) getResources().getDrawable(resId);
        int x = key.x;
        int y = key.y;
        int offset = y / 6;
        stateListDrawable.setBounds(x, y + offset, key.width + x, key.height + y + offset);
        stateListDrawable.draw(canvas);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Only the first code decides the style; -5 and -1 are Keyboard's delete and shift
            // codes. Stock rendering has already run, so these backgrounds paint over the default
            // key faces.
            int code = key.codes[0];
            if (code == -5) {
                drawKeyBackground(key, canvas, R.drawable.btn_keyboard_key_custom_red);
                drawCenteredDrawable(key, canvas, getResources().getDrawable(R.drawable.ic_letter_delete));
            } else if (code == -1) {
                if (KeyboardController.shifted) {
                    drawKeyBackground(key, canvas, R.drawable.btn_keyboard_key_custom_yellow);
                    drawCenteredDrawable(key, canvas, getResources().getDrawable(R.drawable.ic_letter_shift));
                } else {
                    drawKeyBackground(key, canvas, R.drawable.btn_keyboard_key_custom_red);
                    drawCenteredDrawable(key, canvas, getResources().getDrawable(R.drawable.ic_letter_shift));
                }
            } else if (code == -3) {
                StateListDrawable stateListDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.btn_keyboard_key_custom_red);
                int x = key.x;
                int y = key.y;
                // This key shifts its background by key.y / 9 and its icon center by key.y / 8,
                // less than the key.y / 6 used by the other special keys.
                int offset = y / 9;
                stateListDrawable.setBounds(x, y + offset, key.width + x, key.height + y + offset);
                stateListDrawable.draw(canvas);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_control_enter);
                if (drawable == null) {
                    // continue, not return, so a missing icon or an empty rect only skips this key
                    // and the loop goes on drawing the rest.
                    continue;
                }
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int keyWidth = key.width;
                if (intrinsicWidth > keyWidth) {
                    intrinsicHeight = (int) ((keyWidth * 1.0f) / intrinsicWidth * intrinsicHeight);
                    intrinsicWidth = keyWidth;
                } else {
                    int keyHeight = key.height;
                    if (intrinsicHeight > keyHeight) {
                        intrinsicWidth = (int) ((keyHeight * 1.0f) / intrinsicHeight * intrinsicWidth);
                        intrinsicHeight = keyHeight;
                    }
                }
                int centerX = key.x + (keyWidth / 2);
                int halfWidth = intrinsicWidth / 2;
                int left = centerX - halfWidth;
                int keyY = key.y;
                int centerY = (keyY / 8) + ((key.height / 2) + keyY);
                int halfHeight = intrinsicHeight / 2;
                int top = centerY - halfHeight;
                Rect rect = new Rect(left, top, left + intrinsicWidth, top + intrinsicHeight);
                if (rect.isEmpty()) {
                    continue;
                }
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }
    }
}
