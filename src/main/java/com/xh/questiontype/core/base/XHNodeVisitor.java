/*
 * Builds a SpannableStringBuilder from a jsoup node tree by handing each node, on entry and on
 * exit, to a tag handler chosen by the node's name. initHandler first asks the base class for a
 * stored handler. Otherwise it creates one, gives it this visitor as its IXHConfig and stores it
 * with putTagHandler, so later nodes with the same name can reuse it. head runs validate and then
 * start, and tail runs end, with every handler writing into the one shared builder. The visitor
 * also holds render settings (colours, text size, maximum width, target view, question, click
 * listener), which handlers read back through the IXHConfig getters.
 */
package com.xh.questiontype.core.base;

import androidx.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.question.format.IQTQuestion;
import com.question.format.base.XHBaseNodeVisitor;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.IXHConfig;
import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.tag.TagA;
import com.xh.questiontype.core.tag.TagB;
import com.xh.questiontype.core.tag.TagBLockQuote;
import com.xh.questiontype.core.tag.TagBig;
import com.xh.questiontype.core.tag.TagBody;
import com.xh.questiontype.core.tag.TagBr;
import com.xh.questiontype.core.tag.TagCite;
import com.xh.questiontype.core.tag.TagDfn;
import com.xh.questiontype.core.tag.TagDiv;
import com.xh.questiontype.core.tag.TagEm;
import com.xh.questiontype.core.tag.TagFont;
import com.xh.questiontype.core.tag.TagH;
import com.xh.questiontype.core.tag.TagI;
import com.xh.questiontype.core.tag.TagImg;
import com.xh.questiontype.core.tag.TagP;
import com.xh.questiontype.core.tag.TagSmall;
import com.xh.questiontype.core.tag.TagSpan;
import com.xh.questiontype.core.tag.TagStrong;
import com.xh.questiontype.core.tag.TagSub;
import com.xh.questiontype.core.tag.TagSup;
import com.xh.questiontype.core.tag.TagTextNode;
import com.xh.questiontype.core.tag.TagTt;
import com.xh.questiontype.core.tag.TagU;
import com.xh.questiontype.core.xhtag.XHTagAnswer;
import com.xh.questiontype.core.xhtag.XHTagExplain;
import com.xh.questiontype.core.xhtag.XHTagP;
import com.xh.questiontype.core.xhtag.XHTagSpotLine;
import com.xh.questiontype.core.xhtag.XHTagTranslate;
import com.xh.questiontype.core.xhtag.XHTagWavyLine;

import java.lang.ref.WeakReference;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

public class XHNodeVisitor extends XHBaseNodeVisitor implements              IXHConfig {
    /**
     * One builder for the whole traversal, and every handler's start and end appends into it;
     * nothing here clears it, so reusing a visitor for a second tree keeps the earlier output.
     */
    private SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private TextView mTarget;
    private ImgAsyncCallback mParentImgAsyncCallback;
    /**
     * The question and listener are held weakly, so their getters return null once the referents
     * are collected, and every caller must handle that.
     */
    private WeakReference<IQTQuestion> mQTQuestion;
    private WeakReference<IStemSpanClickListener> mListener;
    private boolean mIsPartOfParent;
    /**
     * A value of -1 means unset, which is what the no-argument constructor leaves for all four
     * settings.
     */
    private int mFormulaColor = -1;
    private int mTextColor = -1;
    private int mTextSize = -1;
    private int mMaxShownWidthDp = -1;

    public XHNodeVisitor() {
        // do nothing
    }

    /**
     * @param formulaColor 公式颜色
     * @param textColor    普通文本颜色
     * @param textSize     普通文本的字体大小
     */
    public XHNodeVisitor(@ColorInt int formulaColor,
                         @ColorInt int textColor, int textSize, int maxShownWidthDp) {
        setFormulaColor(formulaColor);
        setTextColor(textColor);
        setTextSize(textSize);
        setMaxShownWidthDp(maxShownWidthDp);
    }

    /**
     * @param formulaColor 公式颜色
     * @param textColor    普通文本颜色
     * @param maxShownWidthDp   stem view最大显示的宽度
     */
    public XHNodeVisitor(IQTQuestion question,
                         @ColorInt int formulaColor,
                         @ColorInt int textColor, int maxShownWidthDp) {
        // Text size is never set on this path, so getTextSize keeps returning -1.
        setQTQuestion(question);
        setFormulaColor(formulaColor);
        setTextColor(textColor);
        setMaxShownWidthDp(maxShownWidthDp);
    }

    /**
     * Uses one colour for both formula and text, then chains through the three-argument
     * constructor, so the maximum width becomes 740 dp.
     */
    public XHNodeVisitor(IQTQuestion question, @ColorInt int color) {
        this(question, color, color);
    }

    public XHNodeVisitor(IQTQuestion question,
                         @ColorInt int formulaColor, @ColorInt int textColor) {
        // 740 is the default maximum shown width in dp whenever the caller gives none.
        this(question, formulaColor, textColor, 740);
    }

    public XHNodeVisitor(@ColorInt int color, int fontSize) {
        // Same colour for formula and text; the chain ends in the four-argument constructor with
        // width 740.
        this(color, color, fontSize);
    }

    public XHNodeVisitor(@ColorInt int formulaColor,
                         @ColorInt int textColor, int fontSize) {
        this(formulaColor, textColor, fontSize, 740);
    }

    public void setMaxShownWidthDp(int maxShownWidth) {
        mMaxShownWidthDp = maxShownWidth;
    }

    public void setTarget(TextView target) {
        mTarget = target;
    }

    public void setParentImgAsyncCallback(ImgAsyncCallback parentImgAsyncCallback) {
        mParentImgAsyncCallback = parentImgAsyncCallback;
    }

    public void setStemSpanClickListener(IStemSpanClickListener listener) {
        // A null argument is ignored, so an earlier listener stays in place; this setter cannot
        // clear it.
        if(listener != null)
            mListener = new WeakReference<>(listener);
    }

    public void setQTQuestion(IQTQuestion QTQuestion) {
        // As with the listener, null leaves any previously set question in place.
        if(QTQuestion != null)
            mQTQuestion = new WeakReference<>(QTQuestion);
    }

    public void setPartOfParent(boolean isPartOfParent) {
        mIsPartOfParent = isPartOfParent;
    }

    public void setFormulaColor(int formulaColor) {
        mFormulaColor = formulaColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int fontSize) {
        mTextSize = fontSize;
    }

    @Override
    protected XHTagHandler initHandler(String tagName) {
        // The stored handler is cast, so anything stored under a tag name must be an XHTagHandler.
        XHTagHandler handler = (XHTagHandler) getHandler(tagName);
        if (handler != null)
            return handler;

        // Matching ignores case, and "#text" is the name jsoup gives text nodes. Any name not
        // listed leaves handler null and stores nothing, so the same lookup and string comparisons
        // run again for every such node.
        if (tagName.equalsIgnoreCase("body")) {
            handler = new TagBody();
        } else if (tagName.equalsIgnoreCase("p")) {
            handler = new TagP();
        } else if (tagName.equalsIgnoreCase("#text")) {
            handler = new TagTextNode();
        } else if (tagName.equalsIgnoreCase("img")) {
            handler = new TagImg();
        } else if (tagName.equalsIgnoreCase("span")) {
            handler = new TagSpan();
        } else if (tagName.equalsIgnoreCase("br")) {
            handler = new TagBr();
        } else if (tagName.equalsIgnoreCase("xhp")) {
            handler = new XHTagP();
        } else if (tagName.equalsIgnoreCase("answer")) {
            handler = new XHTagAnswer();
        } else if (tagName.equalsIgnoreCase("translate")) {
            handler = new XHTagTranslate();
        } else if (tagName.equalsIgnoreCase("explain")) {
            handler = new XHTagExplain();
        } else if (tagName.equalsIgnoreCase("spotline")) {
            handler = new XHTagSpotLine();
        } else if (tagName.equalsIgnoreCase("wavyline")) {
            handler = new XHTagWavyLine();
        } else if (tagName.equalsIgnoreCase("div")) {
            handler = new TagDiv();
        } else if (tagName.equalsIgnoreCase("strong")) {
            handler = new TagStrong();
        } else if (tagName.equalsIgnoreCase("sub")) {
            handler = new TagSub();
        } else if (tagName.equalsIgnoreCase("sup")) {
            handler = new TagSup();
        } else if (tagName.equalsIgnoreCase("b")) {
            handler = new TagB();
        } else if (tagName.equalsIgnoreCase("em")) {
            handler = new TagEm();
        } else if (tagName.equalsIgnoreCase("cite")) {
            handler = new TagCite();
        } else if (tagName.equalsIgnoreCase("dfn")) {
            handler = new TagDfn();
        } else if (tagName.equalsIgnoreCase("i")) {
            handler = new TagI();
        } else if (tagName.equalsIgnoreCase("big")) {
            handler = new TagBig();
        } else if (tagName.equalsIgnoreCase("small")) {
            handler = new TagSmall();
        } else if (tagName.equalsIgnoreCase("font")) {
            handler = new TagFont();
        } else if (tagName.equalsIgnoreCase("blockquote")) {
            handler = new TagBLockQuote();
        } else if (tagName.equalsIgnoreCase("tt")) {
            handler = new TagTt();
        } else if (tagName.equalsIgnoreCase("a")) {
            handler = new TagA();
        } else if (tagName.equalsIgnoreCase("u")) {
            handler = new TagU();
        } else if (tagName.length() == 2
                && Character.toLowerCase(tagName.charAt(0)) == 'h'
                && tagName.charAt(1) >= '1' && tagName.charAt(1) <= '6') {
            // h1..h6 map to levels 0..5
            handler = new TagH(tagName.charAt(1) - '1');
        }
        // The config is attached before the handler is stored, so a reused handler already sees
        // this visitor's settings.
        if (handler != null) {
            handler.setXHConfig(this);
            putTagHandler(handler);
        }
        return handler;
    }

    @Override
    public NodeFilter.FilterResult head(Node node, int depth) {
        // Nodes without a handler return CONTINUE, so traversal still reaches their children and
        // only the node itself adds nothing.
        XHTagHandler handler = initHandler(node.nodeName());
        if (handler != null) {
            // validate runs before start on each visit, and the handler's getFilterResult then
            // decides how the traversal goes on from this node.
            handler.validate(node);
            handler.start(mBuilder, node);
            return handler.getFilterResult();
        }
        return NodeFilter.FilterResult.CONTINUE;
    }

    @Override
    public NodeFilter.FilterResult tail(Node node, int depth) {
        // tail resolves the same stored handler that head used, so any state the handler set in
        // start is there for end.
        XHTagHandler handler = initHandler(node.nodeName());
        if (handler != null) {
            handler.end(mBuilder, node);
        }
        return NodeFilter.FilterResult.CONTINUE;
    }

    @Override
    public SpannableStringBuilder getSpannableBuilder() {
        return mBuilder;
    }

    @Override
    public TextView getTarget() {
        return mTarget;
    }

    @Override
    public <T extends ImgAsyncCallback> T getImgAsyncCallback() {
        // Returns the img handler, creating and storing it if no img tag was seen yet. The
        // unchecked cast only fails at the caller if T is not a type that TagImg fits.
        return (T) initHandler("img");
    }

    @Override
    public ImgAsyncCallback getParentImgAsyncCallback() {
        return mParentImgAsyncCallback;
    }

    @Override
    public int getMaxShownWidthDp() {
        return mMaxShownWidthDp;
    }

    @Override
    public int getFormulaColor() {
        return mFormulaColor;
    }

    @Override
    public int getTextColor() {
        return mTextColor;
    }

    @Override
    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public boolean isPartOfParent() {
        return mIsPartOfParent;
    }

    @Override
    public IQTQuestion getQtQuestion() {
        // null both when no question was ever set and when the weak reference has been cleared.
        return mQTQuestion == null ? null : mQTQuestion.get();
    }

    @Override
    public IStemSpanClickListener getSpanClickListener() {
        return mListener == null ? null : mListener.get();
    }

    public void onLoadRecIndexBtn(int color) {
        // Only a stored answer handler is notified, so this does nothing until an answer tag has
        // been visited; call it after the traversal.
        XHTagAnswer handler = (XHTagAnswer) getHandler("answer");
        if (handler == null)
            return;
        handler.onLoadRecIndexBtn(color);
    }

    public void onLoadProofreadResult(byte flag, int flagX) {
        // Same rule as onLoadRecIndexBtn: without a prior answer tag the flags are dropped.
        XHTagAnswer handler = (XHTagAnswer) getHandler("answer");
        if (handler == null)
            return;
        handler.onLoadProofreadResult(flag, flagX);
    }
}
