/*
 * Produces a short plain-text preview from question markup. splitAndFilterString first cuts out
 * explain and answer blocks through formatExplain and ignoreExplain, which both find tag positions
 * with getMatchIndex. It then strips entities, tags and leftover bracket characters, and truncates
 * the result.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.format.QTMatchResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    private final static String ANSWER_START = "<answer>";
    private final static String ANSWER_END = "</answer>";

    /**
     * Example: "a<answer>x</answer>&nbsp;<p>bc</p>" with length 2 becomes "a&nbsp;<p>bc</p>", then
     * "a<p>bc</p>", then "abc", and is returned as "ab......". A null or blank input returns "".
     */
    public static String splitAndFilterString(String input, int length) {
        AppMethodBeat.i(14034);
        if (input == null || input.trim().length() == 0) {
            AppMethodBeat.o(14034);
            return "";
        }
        input = formatExplain(input);
        input = ignoreExplain(input);
        // 过滤特殊标记
        String regxpForTags = "\\&[a-zA-Z]{1,10};";
        // 过滤HTML标签
        String regxpForHtml = "<[^>]*>";
        // 去除残留的括号及尖括号等符号
        String regxpForEscapes = "[(/>)<]";
        // The order matters: entities go first, then whole tags, then any lone ( / > ) < left
        // behind. The last step also removes those characters from ordinary text.
        input = input.replaceAll(regxpForTags, "");
        input = input.replaceAll(regxpForHtml, "");
        input=input.replaceAll(regxpForEscapes,"");
        // The bracket markers become spaces rather than being deleted, and they count toward the
        // length limit.
        input=input.replace("[答案始]"," ");
        input=input.replace("[答案终]"," ");
        input=input.replace("[详解始]"," ");
        input=input.replace("[详解终]"," ");
        if (input.length() <= length) {
            AppMethodBeat.o(14034);
            return input;
        }
        // The suffix is added on top of the limit, so the result is length + 6 chars long.
        String result = input.substring(0, length) + "......";
        AppMethodBeat.o(14034);
        return result;

    }

    private static String formatExplain(String input){
        AppMethodBeat.i(14040);
        QTMatchResult answerStart = getMatchIndex(input, "<explain>");
        QTMatchResult answerEnd = getMatchIndex(input, "</explain>");

        StringBuilder sbResult = new StringBuilder();
        // Each round keeps the text before the first opening tag and drops everything through the
        // first closing tag. If a closing tag comes before the opening tag, the loop stops and the
        // rest is kept as is, tags included.
        while (answerStart.getStart() >= 0 && answerEnd.getStart() > answerStart.getStart()) {
            sbResult.append(input.substring(0, answerStart.getStart()));
            input = input.substring(answerEnd.getEnd());

            answerStart = getMatchIndex(input, "<explain>");
            answerEnd = getMatchIndex(input, "</explain>");
        }
        sbResult.append(input);
        AppMethodBeat.o(14040);
        return sbResult.toString();
    }
    /**
     * 忽略答案
     * @param input
     * @return
     */
    private static String ignoreExplain(String input){
        AppMethodBeat.i(14044);
        QTMatchResult answerStart = getMatchIndex(input, ANSWER_START);
        QTMatchResult answerEnd = getMatchIndex(input, ANSWER_END);

        StringBuilder sbResult = new StringBuilder();
        while (answerStart.getStart() >= 0 && answerEnd.getStart() > answerStart.getStart()) {
            sbResult.append(input.substring(0, answerStart.getStart()));
            input = input.substring(answerEnd.getEnd());

            answerStart = getMatchIndex(input, ANSWER_START);
            answerEnd = getMatchIndex(input, ANSWER_END);
        }
        sbResult.append(input);
        AppMethodBeat.o(14044);
        return sbResult.toString();
    }
    /**
     * 匹配字符串位置
     * @param target
     * @param match
     * @return
     */
    private static QTMatchResult getMatchIndex(String target, String match) {
        AppMethodBeat.i(14045);
        QTMatchResult result = new QTMatchResult();
        if (TextUtils.isEmpty(target)) {
            AppMethodBeat.o(14045);
            return result;
        }

        // The tag text is compiled as a regular expression; the tags passed here contain no
        // special regex characters. If the target is empty or nothing matches, the result keeps
        // QTMatchResult's default start and end.
        Pattern pattern = Pattern.compile(match);
        Matcher matcher = pattern.matcher(target);

        if (matcher.find()) {
            result.setStart(matcher.start());
            result.setEnd(matcher.end());
        }
        AppMethodBeat.o(14045);
        return result;
    }
}
