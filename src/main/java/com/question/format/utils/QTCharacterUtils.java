package com.question.format.utils;

/**
 * Character checks of spelling and Chinese-character answer boxes.
 */
public class QTCharacterUtils {

    /** Vowels with pinyin tone marks, and ü. */
    private static final String TONE_LETTERS = "āáǎàōóǒòēéěèīíǐìūúǔùǖǘǚǜüńňǹḿ";

    /**
     * True when the text is pinyin: only the letters a–z, ü and vowels with tone marks.
     */
    public static boolean isTone(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean letter = c >= 'a' && c <= 'z';
            if (!letter && TONE_LETTERS.indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first Chinese (CJK unified ideograph) character of the text, or "" when it has none.
     */
    public static String getFirstChines(String text) {
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                return new String(Character.toChars(codePoint));
            }
            i += Character.charCount(codePoint);
        }
        return "";
    }
}
