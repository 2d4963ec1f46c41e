package com.xh.photoplus.util;

import android.widget.Toast;

import com.xh.photoplus.PhotoPlus;

/**
 * Replacement for the photo tool library's toast helper, on the context given
 * to PhotoPlus.init.
 */
public class PPToastUtils {

    public static void showShort(String message) {
        if (PhotoPlus.getContext() != null) {
            Toast.makeText(PhotoPlus.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
