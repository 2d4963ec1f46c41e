/*
 * Appends a jsoup text node's characters to the builder, collapsing runs of spaces and newlines.
 * It then styles the appended range from the parent element's inline style, with font-size and
 * color overriding the handler's defaults. When keyword highlighting is on, the range is replaced
 * by a keyword-formatted builder. All work happens in start; end adds nothing.
 */
package com.xh.questiontype.core.tag;

import androidx.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;

import com.question.format.impl.QTQuestionFormatUtils;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.span.XHTextSpan;
import com.xh.questiontype.utils.ColorUtils;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.SizeUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * 描述：#text
 */
public class TagTextNode extends XHTagHandler {
    public static final String TAG_NAME = "#text";

    public TagTextNode() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        TextNode textNode = (TextNode) node;
        int startLen = sb.length();
        // Appending happens before the parent check, so a parentless node still contributes text
        // but gets no style span.
        SpannableStringBuilder wholeText = textCharacters(textNode.getWholeText().toCharArray(),sb);

        Node parentNode = textNode.parent();
        if (parentNode == null) return;
        String attrs = parentNode.attributes().get("style");
        analysisStyle(sb,startLen,attrs);

        if(isNeedHandleKeyWord()){
            // toString drops the spans that textCharacters added, so the keyword builder works on
            // plain text.
            SpannableStringBuilder keyword = formatKeywordBuilder(wholeText.toString());
            sb.replace(startLen, sb.length(), keyword);
        }
    }

    private void analysisStyle(SpannableStringBuilder sb,int startLen,String attrs){
        int fontSize = getTextSize();
        int fontColor = getTextColor();
        // A font-size that parses to 0 or less keeps the default. A color that
        // ColorUtils.getHtmlColor reports as -1 is logged, and the default color stays.
        if (!QTQuestionFormatUtils.isStrEmpty(attrs)) {
            String[] attributeArray = attrs.split(";");
            for (String attr : attributeArray) {
                int index = attr.indexOf(":");
                if (index == -1) continue;
                String key = attr.substring(0, index).trim();
                String value = attr.substring(index + 1).trim();
                if ("font-size".equalsIgnoreCase(key)) {
                    int size = SizeUtils.INSTANCE.sizeToInt(value);
                    if(size > 0){
                        fontSize = size;
                    }
                }else if ("color".equalsIgnoreCase(key)) {
                    int color = ColorUtils.getHtmlColor(value);
                    if (color == -1) {
                        QTLogUtils.e(TAG_NAME,"Unknown color : "+value);
                    }else{
                        fontColor = color;
                    }
                }
            }
        }

        // The span covers only this node's text, from startLen to the current end.
        sb.setSpan(new XHTextSpan(fontSize,fontColor),startLen,sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**解析char[] */
    private static SpannableStringBuilder textCharacters(char[] ch, final SpannableStringBuilder sb) {

        // Collapsing checks the last character already emitted, in wholeText or else in sb, and
        // treats an empty sb as following a newline, so leading whitespace is dropped. With sb
        // empty, " a \n b" becomes "a b".
        SpannableStringBuilder wholeText = new SpannableStringBuilder();
        for (char aCh : ch) {
            if (aCh ==' ' || aCh == '\n') {
                char lastChar;
                int textLen = wholeText.length();
                if (textLen == 0) {
                    textLen = sb.length();
                    if (textLen == 0) {
                        lastChar = '\n';
                    }else{
                        lastChar = sb.charAt(textLen - 1);
                    }
                }else{
                    lastChar = wholeText.charAt(textLen - 1);
                }
                if (lastChar != ' ' && lastChar != '\n') {
                    wholeText.append(' ');
                }
            } else if(TextViewAdaptationUtil.isNoteCreatedNewVersion()
                    && (aCh == '+' || aCh == '-')){
                handleTextScaleXSpan(wholeText);
                wholeText.append(aCh);
                handleTextScaleXSpan(wholeText);
            } else {
                wholeText.append(aCh);
            }
        }
        sb.append(wholeText);
        return wholeText;
    }

    /**
     * Appends one space and shrinks it horizontally with ScaleXSpan, so it takes a fraction of a
     * normal space's width.
     */
    private static void handleTextScaleXSpan(SpannableStringBuilder wholeText){
        int start = wholeText.length();
        wholeText.append(" ");
        wholeText.setSpan(new ScaleXSpan(0.0909091f), start, wholeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
    }

}
