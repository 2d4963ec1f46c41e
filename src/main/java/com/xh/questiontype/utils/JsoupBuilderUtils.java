package com.xh.questiontype.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.XHLinkMovementMethod;
import com.xh.questiontype.core.base.XHNodeVisitor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.NodeTraversor;

/** Question HTML (answers, explanations) formatted into styled text through XHNodeVisitor. */
public final class JsoupBuilderUtils {

    private JsoupBuilderUtils() {
    }

    /** Walks html with visitor and gives the text it built, without trailing line breaks. */
    public static SpannableStringBuilder build(XHNodeVisitor visitor, String html) {
        if (TextUtils.isEmpty(html)) {
            return new SpannableStringBuilder();
        }
        Document document = Jsoup.parseBodyFragment(html);
        NodeTraversor.filter(visitor, document.body());
        SpannableStringBuilder sb = visitor.getSpannableBuilder();
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == '\n') {
            end--;
        }
        if (end < sb.length()) {
            sb.delete(end, sb.length());
        }
        return sb;
    }

    /**
     * An answer's HTML as text of textSize; partOfParent when it goes inside other text. target
     * (may be null) is laid out again when images arrive.
     */
    public static SpannableStringBuilder fromAnswerBuilder(TextView target, String html, int textSize,
            boolean partOfParent, ImgAsyncCallback callback) {
        XHNodeVisitor visitor = new XHNodeVisitor(Color.BLACK, Color.BLACK, textSize);
        visitor.setTarget(target);
        visitor.setPartOfParent(partOfParent);
        visitor.setParentImgAsyncCallback(callback);
        return build(visitor, html);
    }

    /** Shows html in target in color at textSize. */
    public static void fromAnswerBuilder(TextView target, int color, String html, int textSize) {
        XHNodeVisitor visitor = new XHNodeVisitor(color, textSize);
        visitor.setTarget(target);
        target.setText(build(visitor, html));
    }

    /** Shows html in target: formulas in formulaColor, text in textColor, images at most maxWidthDp wide. */
    public static void fromBuilder(TextView target, String html, int formulaColor, int textColor,
            int textSize, int maxWidthDp) {
        XHNodeVisitor visitor = new XHNodeVisitor(formulaColor, textColor, textSize, maxWidthDp);
        visitor.setTarget(target);
        target.setMovementMethod(XHLinkMovementMethod.getInstance());
        target.setText(build(visitor, html));
    }
}
