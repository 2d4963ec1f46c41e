/*
 * Shows short toasts in spelling blanks, asking for correct pinyin or correct Chinese characters.
 */
package com.xh.questiontype.utils;

import android.widget.Toast;

import com.xh.questiontype.QTConfiguration;

public final class QTSpellToastUtils {

    private QTSpellToastUtils() {
    }

    public static void showErrorSpellingToast() {
        show("请输入正确的拼音");
    }

    public static void showErrorChineseCharacterToast() {
        show("请输入正确的汉字");
    }

    private static void show(String text) {
        // Without a context set in QTConfiguration, the toast is skipped with no message.
        if (QTConfiguration.sContext != null) {
            Toast.makeText(QTConfiguration.sContext, text, Toast.LENGTH_SHORT).show();
        }
    }
}
