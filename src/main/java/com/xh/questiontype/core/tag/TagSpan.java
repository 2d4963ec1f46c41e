/*
 * Turns span elements into either an inline formula image or text decorations. A span whose class
 * is mathquill-embedded-latex becomes one LaTeX bitmap in start, and its children are skipped. Any
 * other span reads underline and line-through declarations from its style, and end applies them
 * over the text appended in between. Because one shared instance handles every span, start pushes
 * the current decoration fields onto a stack and end pops them, so a nested span restores its
 * parent's pending decoration.
 */
package com.xh.questiontype.core.tag;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.drawable.AsyncBitmapDrawable;
import com.xh.questiontype.core.span.XHFormulaImageSpan;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.QTQuestionContentKeyword;
import com.xh.questiontype.utils.QTRichTextUtils;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

import java.util.ArrayDeque;

/**
 * 描述：span, 根据style属性分类解析
 */
public class TagSpan extends XHTagHandler {
    public static final String TAG_NAME = "span";
    //公式匹配
    public static final String CLASS_FORMULA_FILTER = "mathquill-embedded-latex";
    //设置当前节点是否需要解析
    private NodeFilter.FilterResult mFilterResult = NodeFilter.FilterResult.CONTINUE;
    //记录公式关键字背景
    private int mFormulaKeyWordBgColor;
    //装饰线
    private CharacterStyle mTextDecoration;
    private UnderlineSpan mUnderlineSpan;
    private int mDecorationStart;
    //嵌套span时保存外层装饰线状态
    private final ArrayDeque<Object[]> mDecorationStack = new ArrayDeque<>();

    public TagSpan() {
        super(TAG_NAME);
    }

    @Override
    public NodeFilter.FilterResult getFilterResult() {
        return mFilterResult;
    }

    @Override
    public void validate(@NonNull Node node) {
        verifySpanStyleTextAlign(node.attributes().get("style"));
    }

    /*========================================== parser ===========================================*/
    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        // Saved before any field changes. Every start pushes exactly one entry, formula or not, to
        // match the pop in end.
        mDecorationStack.push(new Object[]{mTextDecoration, mUnderlineSpan, mDecorationStart});

        if (CLASS_FORMULA_FILTER.equalsIgnoreCase(node.attr("class"))) {
            mFilterResult = NodeFilter.FilterResult.SKIP_CHILDREN;
            mTextDecoration = null;
            mUnderlineSpan = null;
            //Latex公式转换为bitmap
            String latex = Html.fromHtml(((Element) node).html()).toString();
            //根据是否需要高亮关键字返回对应背景色
            int mathBgColor = 0;
            // The background stays 0 unless keyword highlighting is on and the formula contains
            // the current keyword. The highlight color is computed once and then reused from the
            // field.
            if (isNeedHandleKeyWord() && QTRichTextUtils.isFormulaContainsKeyWord(latex, QTQuestionContentKeyword.getInstance().getKeyword())) {
                if (mFormulaKeyWordBgColor == 0) {
                    mFormulaKeyWordBgColor = QTRichTextUtils.initFormulaKeyWordColor(QTRichTextUtils.sDefKeyWordColor);
                }
                mathBgColor = mFormulaKeyWordBgColor;
            }
            Bitmap bitmap = BitmapUtils.latex2Bitmap(latex, getFormulaColor(), mathBgColor, getLatexSpSize());
            AsyncBitmapDrawable mBitmapDrawable = new AsyncBitmapDrawable(latex, bitmap);
            handleAlignCenterImageSpan(sb, new XHFormulaImageSpan(mBitmapDrawable, latex));
        } else {
            mFilterResult = NodeFilter.FilterResult.CONTINUE;
            //解析style中的装饰线属性
            mTextDecoration = null;
            mUnderlineSpan = null;
            String attrs = node.attr("style");
            // Only declarations with a colon count. For example, "color:red; text-decoration:
            // line-through" yields a StrikethroughSpan, while an unrecognised text-decoration
            // value leaves the field null.
            if (!TextUtils.isEmpty(attrs)) {
                String[] attributeArray = attrs.split(";");
                for (String attr : attributeArray) {
                    int index = attr.indexOf(":");
                    if (index == -1) continue;
                    String key = attr.substring(0, index).trim();
                    String value = attr.substring(index + 1).trim();
                    if ("text-decoration".equalsIgnoreCase(key)) {
                        if ("underline".equalsIgnoreCase(value)) {
                            mTextDecoration = new UnderlineSpan();
                        } else if ("line-through".equalsIgnoreCase(value)) {
                            mTextDecoration = new StrikethroughSpan();
                        }
                    } else if ("underline".equalsIgnoreCase(key)) {
                        if (!TextUtils.isEmpty(value)) {
                            mUnderlineSpan = new UnderlineSpan();
                        }
                    }
                    // Nothing is appended during parsing, so every iteration stores the same
                    // position: where this span's text begins.
                    mDecorationStart = sb.length();
                }
            }
        }
    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
        // EXCLUSIVE_EXCLUSIVE covers exactly the text appended between start and end; a start at 5
        // and an end at 12 decorates characters 5 through 11.
        if (mTextDecoration != null) {
            sb.setSpan(mTextDecoration, mDecorationStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mUnderlineSpan != null) {
            sb.setSpan(mUnderlineSpan, mDecorationStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Popping the entry pushed by the matching start restores the outer span's decoration and
        // start position.
        if (!mDecorationStack.isEmpty()) {
            Object[] saved = mDecorationStack.pop();
            mTextDecoration = (CharacterStyle) saved[0];
            mUnderlineSpan = (UnderlineSpan) saved[1];
            mDecorationStart = (Integer) saved[2];
        }
    }

}
