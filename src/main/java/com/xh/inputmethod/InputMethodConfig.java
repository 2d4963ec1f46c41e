package com.xh.inputmethod;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Tells the device's input method which keyboard a field wants, through the field's input
 * extras.
 */
public class InputMethodConfig {

    /** Extra holding the keyboard type; -1 asks for the input method's default keyboard. */
    public static final String EXTRA_KEYBOARD_TYPE = "xh_keyboard_type";

    public static void updateInputExtras(EditText editText, int keyboardType) {
        if (editText == null) {
            return;
        }
        Bundle extras = editText.getInputExtras(true);
        if (extras != null) {
            extras.putInt(EXTRA_KEYBOARD_TYPE, keyboardType);
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(editText);
        }
    }
}
