/*
 * Removes a leading number such as "01." or "1.5" from a string, together with the whitespace
 * around it.
 */
package com.xh.acldtch.module.book.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {

    /**
     * The pattern is anchored at the start: optional spaces, digits, an optional dot, optional
     * digits, then optional spaces. For example, " 02. abc" gives "abc", "1.5 x" gives "x", and
     * "abc" has no match.
     */
    public static final String params = "^(\\s+)?\\d+(\\.)?(\\d+)?(\\s+)?";

    /**
     * 去除掉 01. 02. 03.这样字段
     * @param value  index 1.5 2.4 这样也能去除掉
     * @return 去除之后的
     */
    public static String trimNumber(String value) {
        AppMethodBeat.i(15062);
        // The pattern is compiled again on each call; a null value makes matcher throw
        // NullPointerException.
        Pattern p = Pattern.compile(params);
        Matcher m = p.matcher(value);
        if(m.find()) {
            // Everything up to the end of the match is cut, so the trailing whitespace goes along
            // with the number.
            String temp = value.substring(m.end());
            AppMethodBeat.o(15062);
            return temp;
        } else {
            AppMethodBeat.o(15062);
            return value;
        }
    }

}
