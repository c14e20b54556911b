/*
 * Drives an on-screen KeyboardView in the activity, built from the symbols_edittext keyboard XML,
 * and applies its key presses to one EditText. The listener created in the constructor edits text
 * at the cursor, moves the cursor, toggles shift or hides the view. showKeyboard and hideKeyboard
 * only switch the view's visibility. The activity's layout must contain the view under the id
 * my_keyboard_view.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.view.MyKeyBoardView;

public final class KeyboardController {

    public final EditText editText;
    public final MyKeyBoardView keyboardView;
    public final Keyboard keyboard;

    /**
     * Static, so shift state is shared by all instances and is reset to false whenever a new
     * controller is constructed.
     */
    public static boolean shifted;


    public KeyboardController(Activity activity, Context context, EditText editText) {

        // The listener is built before the fields are assigned, but it reads editText, keyboard
        // and keyboardView only when a key is pressed, after the constructor has finished.
        KeyboardView.OnKeyboardActionListener onKeyboardViewActionListener = new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int i) {
            }

            @Override
            public void onRelease(int i) {
            }

            @Override
            public void onKey(int i, int[] ints) {
                EditText target = KeyboardController.this.editText;
                Editable editable = target.getText();
                // Only the selection start is used. With a range selected, deletes and inserts act
                // at its start and the range is left in place.
                int start = target.getSelectionStart();
                switch (i) {
                    case Keyboard.KEYCODE_CANCEL:
                        hideKeyboard();
                        break;
                    case Keyboard.KEYCODE_DELETE:  //keyboard key Delete pressed
                        if (editable != null && editable.length() > 0) {
                            if (start > 0) {
                                // Removes the character before the cursor, so "abc" with the
                                // cursor at 2 becomes "ac". At position 0 nothing happens.
                                editable.delete(start - 1, start);
                            }
                        }
                        break;
                    case Keyboard.KEYCODE_SHIFT:
                        // The keyboard's own shift flag is updated and all keys are redrawn, so
                        // the shown labels match the new state.
                        shifted = !shifted;
                        keyboard.setShifted(shifted);
                        keyboardView.invalidateAllKeys();
                        break;
                    case 57419:  // go left
                        if (start > 0) {
                            target.setSelection(start - 1);
                        }
                        break;
                    case 57421:  // go right
                        if (start < target.length()) {
                            target.setSelection(start + 1);
                        }
                        break;
                    default:
                        // Any other code is taken as a character and inserted at the cursor: 97
                        // becomes "a", and "A" while shifted.
                        char code = (char) i;
                        String s = Character.toString(code);
                        if (shifted) {
                            s = s.toUpperCase();
                        }
                        editable.insert(start, s);
                        break;
                }
            }

            @Override
            public void onText(CharSequence charSequence) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }

        };

        this.editText = editText;
        shifted = false;

        keyboard = new Keyboard(context, R.xml.symbols_edittext);

        keyboardView = activity.findViewById(R.id.my_keyboard_view);
        keyboardView.setKeyboard(this.keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(onKeyboardViewActionListener);

    }

    public void showKeyboard() {
        int currentVisibility = keyboardView.getVisibility();
        // Only a hidden view is made visible. hideKeyboard uses GONE, so the keyboard also gives
        // up its layout space.
        if (currentVisibility == View.GONE || currentVisibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }

    }
}
