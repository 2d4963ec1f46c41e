package com.xh.questiontype.format;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.question.format.IQTQuestion;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.base.XHNodeVisitor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.NodeTraversor;

/**
 * Turns question content (the stem's HTML with the question tags: answer, xhp, spotline,
 * wavyline, translate, explain …) into styled text: the HTML is parsed and walked once by an
 * {@link XHNodeVisitor}, whose tag handlers append to one builder.
 */
public class QTQuestionFormatClientBase<Q extends IQTQuestion> {

    protected int mFormulaColor = 0xFF333333;
    protected int mTextColor = 0xFF333333;
    protected int mMaxShownWidthDp = 740;

    public QTQuestionFormatClientBase() {
    }

    public void setColors(int formulaColor, int textColor) {
        mFormulaColor = formulaColor;
        mTextColor = textColor;
    }

    public void setMaxShownWidthDp(int maxShownWidthDp) {
        mMaxShownWidthDp = maxShownWidthDp;
    }

    /** The visitor for one pass; subclasses set it up differently. */
    protected XHNodeVisitor createVisitor(Q question) {
        return new XHNodeVisitor(question, mFormulaColor, mTextColor, mMaxShownWidthDp);
    }

    /**
     * Formats html for question into styled text. target (may be null) is the view the text goes
     * to; images reload it once they arrive. An empty html gives empty text.
     */
    public SpannableStringBuilder format(Q question, String html, TextView target,
            IStemSpanClickListener listener, ImgAsyncCallback imgAsyncCallback) {
        if (TextUtils.isEmpty(html)) {
            return new SpannableStringBuilder();
        }
        XHNodeVisitor visitor = createVisitor(question);
        visitor.setTarget(target);
        visitor.setStemSpanClickListener(listener);
        visitor.setParentImgAsyncCallback(imgAsyncCallback);
        Document document = Jsoup.parseBodyFragment(html);
        document.outputSettings().prettyPrint(false);
        NodeTraversor.filter(visitor, document.body());
        return trimTrailingNewlines(visitor.getSpannableBuilder());
    }

    public SpannableStringBuilder format(Q question, String html) {
        return format(question, html, null, null, null);
    }

    private static SpannableStringBuilder trimTrailingNewlines(SpannableStringBuilder builder) {
        int end = builder.length();
        while (end > 0 && builder.charAt(end - 1) == '\n') {
            end--;
        }
        if (end < builder.length()) {
            builder.delete(end, builder.length());
        }
        return builder;
    }
}
