/*
 * Shows or hides the soft keyboard for a view through the system input method service; both calls
 * do nothing for a null view.
 */
package com.xh.questiontype.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodUtils {

    private InputMethodUtils() {
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = imm(view);
        if (imm != null) {
            // Focus is requested first, so the keyboard attaches to this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = imm(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager imm(View view) {
        return view == null ? null
                : (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
