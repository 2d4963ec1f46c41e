/*
 * Filters typed or pasted text, keeping it only up to the first character that isEmojiCharacter
 * rejects.
 */
package com.pribelio.component.base.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class EmojoInputFilter implements InputFilter {
    private static final String TAG = "EmojoInputFilter";

    //截取到第一个不允许的字符为止
    @Override
    public CharSequence filter(CharSequence s, int start, int end, Spanned des, int dstart, int dend) {
        Log.d(TAG, "0038 s=" + s + " des=" + des + " start=" + start + " end=" + end);
        // Scans the inserted range: if the third character fails, only the first two are kept, and
        // if the first fails nothing is inserted. When all pass, s is returned unchanged.
        int index = start;
        while (index < end) {
            if (!isEmojiCharacter(s.charAt(index))) {
                if (index > start) {
                    return s.subSequence(start, index);
                }
                return "";
            }
            index++;
        }
        return s;
    }

    static boolean isEmojiCharacter(char codePoint) {
        // CODE_POINT is refused before the range checks, which would otherwise accept it.
        if (codePoint == CODE_POINT) {
            return false;
        }
        return ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    private static final char CODE_POINT = '\u263A';//☺的颜文字
}
