/*
 * Writes an int in Chinese numerals. Below ten thousand it walks the decimal digits and gives each
 * one a place unit. Larger values recurse on the ten-thousands and the remainder, joined by 万.
 */
package com.xh.acldlib.utils;

/** Arabic numbers to Chinese numerals for titles: 1 一, 10 十, 12 十二, 21 二十一, 105 一百零五. */
public final class NumberCovert {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private NumberCovert() {
    }

    public static String numberToChinese(int number) {
        if (number == 0) return DIGITS[0];
        if (number < 0) return "负" + numberToChinese(-number);
        if (number >= 10000) {
            int high = number / 10000;
            int low = number % 10000;
            String text = numberToChinese(high) + "万";
            if (low == 0) return text;
            // A remainder under 1000 has lost its leading place, so 零 marks the gap: 20005 gives
            // 二万 + 零 + 五.
            return text + (low < 1000 ? DIGITS[0] : "") + numberToChinese(low);
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(number);
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // Only a leading 1 in the tens place drops its digit, so 12 gives 十二 but 112 gives
            // 一百一十二.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
