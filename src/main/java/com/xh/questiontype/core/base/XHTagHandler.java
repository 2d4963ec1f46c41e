/*
 * Base class for tag handlers that turn parsed jsoup nodes into styled text on a
 * SpannableStringBuilder. Subclasses implement the abstract start and end for each node. The
 * static start, end and getLast helpers let them place a zero-width marker on entry and later swap
 * it for a real span over the text appended in between. Most context is read through the IXHConfig
 * given to setXHConfig: target view, colours, text size, image callbacks and the question. The
 * question accessors walk config, question, entity, content, then answers, results or statistics,
 * and return a default (null, -1, UN_KNOW, 0, 1 or "") wherever a link is missing.
 */
package com.xh.questiontype.core.base;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.question.format.IQTQuestion;
import com.question.format.base.XHBaseTagHandler;
import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.IXHConfig;
import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.span.XHAlignCenterImageSpan;
import com.xh.questiontype.core.span.XHTextSpan;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.JsoupBuilderUtils;
import com.xh.questiontype.utils.QTLatexUtils;
import com.xh.questiontype.utils.QTQuestionContentKeyword;
import com.xh.questiontype.utils.QTRichTextUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.List;

import org.jsoup.nodes.Node;

public abstract class XHTagHandler extends XHBaseTagHandler {
    /**
     * Sentinel returned by getClientType, getSceneType, getQuestionSystemType,
     * getAnswerContentType and getWrongAnswerCount when some object along the lookup chain is
     * null.
     */
    protected static final int UN_KNOW = -1;
    /**
     * Null until setXHConfig is called; until then every config-backed getter returns its fallback
     * instead of failing.
     */
    private IXHConfig mConfig;
    /**
     * Written only by verifySpanStyleTextAlign, which clears it first, so it reflects the most
     * recently parsed style alone.
     */
    private String mTextAlign;

    protected XHTagHandler(@NonNull String tagName) {
        super(tagName);
    }

    public void setXHConfig(IXHConfig config) {
        mConfig = config;
    }

    /**
     * A zero-length SPAN_MARK_MARK span stays at this offset while later text is appended after
     * it, so end can still read where the element began.
     */
    protected static void start(SpannableStringBuilder builder, Object mark) {
        int len = builder.length();
        builder.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Takes the newest marker of the given kind, removes it, and covers the text appended since
     * with repl. Example: a marker at 5, then "abc" appended, gives len 8, so repl spans 5 to 8.
     * When nothing was appended the marker is only removed, so no empty span is left behind.
     */
    protected static void end(SpannableStringBuilder builder, Class kind, Object repl) {
        int len = builder.length();
        Object obj = getLast(builder, kind);
        int where = builder.getSpanStart(obj);
        builder.removeSpan(obj);
        if (where != len) {
            builder.setSpan(repl, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the final entry of the array getSpans gives for this kind over the whole text, or
     * null when there is none.
     */
    protected static Object getLast(Spanned text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    /**
     * Ensures a blank line follows the text. Text ending in "\n\n" is left alone, text ending in
     * one "\n" gets one more, and other non-empty text gets "\n\n". An empty builder stays empty,
     * so no leading blank lines appear.
     */
    protected static void handleP(SpannableStringBuilder text) {
        final int len = text.length();
        if (len >= 1 && text.charAt(len - 1) == '\n') {
            if (len >= 2 && text.charAt(len - 2) == '\n') {
                return;
            }
            text.append("\n");
            return;
        }
        if (len != 0) {
            text.append("\n\n");
        }
    }

    /**
     * Lighter than handleP: it adds at most one newline and skips it when the text already ends
     * with one. An empty builder still gets a newline when the config reports isPartOfParent.
     */
    protected void handleXHP(SpannableStringBuilder text) {
        int len = text.length();
        if (len >= 1 && text.charAt(len - 1) == '\n') {
            return;
        }
        if (len != 0 || isPartOfParent()) {
            text.append("\n");
        }
    }

    /**
     * Reads a text-align (left, center, right) from a style attribute; {@link #getTextAlign()}
     * then gives it, null when the style names none.
     */
    protected void verifySpanStyleTextAlign(String style) {
        mTextAlign = null;
        if (TextUtils.isEmpty(style)) {
            return;
        }
        // Each ';'-separated declaration is split at its first ':'. The property name is trimmed
        // and compared ignoring case, and declarations without a colon are skipped. A later
        // text-align overrides an earlier one. Example: "color:red; Text-Align: Center " stores
        // "center".
        for (String attr : style.split(";")) {
            int index = attr.indexOf(':');
            if (index != -1 && "text-align".equalsIgnoreCase(attr.substring(0, index).trim())) {
                mTextAlign = attr.substring(index + 1).trim().toLowerCase();
            }
        }
    }

    protected String getTextAlign() {
        return mTextAlign;
    }

    protected void handleBr(SpannableStringBuilder text) {
        text.append("\n");
    }

    protected SpannableStringBuilder getSpannableBuilder() {
        return mConfig == null ? null : mConfig.getSpannableBuilder();
    }

    protected boolean isPartOfParent() {
        return mConfig != null && mConfig.isPartOfParent();
    }

    protected TextView getTarget() {
        return mConfig == null ? null : mConfig.getTarget();
    }

    protected ImgAsyncCallback getImgAsyncCallback() {
        return mConfig == null ? null : mConfig.getImgAsyncCallback();
    }

    protected ImgAsyncCallback getParentImgAsyncCallback() {
        return mConfig == null ? null : mConfig.getParentImgAsyncCallback();
    }

    protected int getMaxShownWidthDp() {
        return mConfig == null ? -1 : mConfig.getMaxShownWidthDp();
    }

    @ColorInt
    public int getFormulaColor() {
        return mConfig == null ? -1 : mConfig.getFormulaColor();
    }

    @ColorInt
    public int getTextColor() {
        return mConfig == null ? -1 : mConfig.getTextColor();
    }

    /**
     * Size comes from the config first, then from the question when the config gives -1. In
     * new-version mode the stored number is returned as is; otherwise it is converted from pixels
     * to sp.
     */
    protected int getTextSizeSP() {
        int textSize = mConfig == null ? -1 : mConfig.getTextSize();
        if(textSize != -1){
            return TextViewAdaptationUtil.isNoteCreatedNewVersion() ? textSize : (int) DensityUtil.px2sp(textSize);
        }
        QTQuestion question = getQtQuestion();
        textSize = question == null ? -1 : question.getTextSize();
        return TextViewAdaptationUtil.isNoteCreatedNewVersion() ? textSize : (int) DensityUtil.px2sp(textSize);
    }

    protected float getLatexSpSize() {
        return getTextSizeSP();
    }

    /**
     * Same source order as getTextSizeSP but the opposite conversion: new-version mode converts
     * the stored number to pixels, otherwise it is returned unchanged.
     */
    public int getTextSize() {
        int textSize = mConfig == null ? -1 : mConfig.getTextSize();
        if(textSize != -1){
            return TextViewAdaptationUtil.isNoteCreatedNewVersion() ? TextViewAdaptationUtil.getTextSizeInPixel(textSize) : textSize;
        }
        QTQuestion question = getQtQuestion();
        textSize = question == null ? -1 : question.getTextSize();
        return TextViewAdaptationUtil.isNoteCreatedNewVersion() ? TextViewAdaptationUtil.getTextSizeInPixel(textSize) : textSize;
    }

    /**
     * Falls back to 1, so image sizes stay unscaled when no question is available.
     */
    public float getImgScale() {
        final QTQuestion question = getQtQuestion();
        return question == null ? 1 : question.getImgScale();
    }

    public IStemSpanClickListener getSpanClickListener() {
        return mConfig == null ? null : mConfig.getSpanClickListener();
    }

    /**
     * Unchecked cast, with Q inferred from the caller's variable type. A config question of
     * another class fails with ClassCastException where the result is assigned.
     */
    private <Q extends IQTQuestion> Q getQtQuestion() {
        return (Q) (mConfig == null ? null : mConfig.getQtQuestion());
    }

    protected int getClientType() {
        final QTQuestion qtQuestion = getQtQuestion();
        return qtQuestion == null ? UN_KNOW : qtQuestion.getClientType();
    }

    protected int getSceneType() {
        final QTQuestion qtQuestion = getQtQuestion();
        return qtQuestion == null ? UN_KNOW : qtQuestion.getSceneType();
    }

    /**
     * Keyword highlighting needs scene type 6 and a non-empty keyword in the shared
     * QTQuestionContentKeyword singleton.
     */
    protected boolean isNeedHandleKeyWord() {
        return getSceneType() == 6
                && !TextUtils.isEmpty(QTQuestionContentKeyword.getInstance().getKeyword());
    }

    protected boolean isShowAnswer() {
        final QTQuestion qtQuestion = getQtQuestion();
        return qtQuestion != null && qtQuestion.isShowAnswer();
    }

    protected QTQuestionEntity getQTQuestionEntity() {
        QTQuestion qtQuestion = getQtQuestion();
        return qtQuestion == null ? null : qtQuestion.getQTQuestionEntity();
    }

    /**
     * Without an entity this returns 0, the same value as a real selection at index 0.
     */
    protected int getSelectedIndex() {
        QTQuestionEntity entity = getQTQuestionEntity();
        return entity == null ? 0 : entity.getSelectedIndex();
    }

    protected QTQuestionContent getQuestionContent() {
        QTQuestionEntity entity = getQTQuestionEntity();
        return entity == null ? null : entity.getQuestionContent();
    }

    /**
     * The missing-content case yields "" rather than null; whatever the content object itself
     * returns is passed through unchanged.
     */
    protected String getStemContent() {
        QTQuestionContent qtQuestionContent = getQuestionContent();
        return qtQuestionContent == null ? "" : qtQuestionContent.getStemContent();
    }

    protected String getSectionOriginContent() {
        QTQuestionContent qtQuestionContent = getQuestionContent();
        return qtQuestionContent == null ? "" : qtQuestionContent.getSectionOriginContent();
    }

    protected String getSectionAnswerContent() {
        QTQuestionContent qtQuestionContent = getQuestionContent();
        return qtQuestionContent == null ? "" : qtQuestionContent.getSectionAnswerContent();
    }

    protected int getQuestionSystemType() {
        QTQuestionContent qtQuestionContent = getQuestionContent();
        return qtQuestionContent == null ? UN_KNOW : qtQuestionContent.getQuestionSystemType();
    }

    protected boolean isQuestionType(int mType) {
        return getQuestionSystemType() == mType;
    }

    /*** 判断 */
    protected boolean isJudge() {
        return isQuestionType(2);
    }

    @Nullable
    protected List<QTQuestionAnswer> getAnswerFileList() {
        QTQuestionContent qtQuestionContent = getQuestionContent();
        return qtQuestionContent == null ? null : qtQuestionContent.getAnswerFileList();
    }

    protected int getAnswerFileSize() {
        List<QTQuestionAnswer> fileList = getAnswerFileList();
        return QTUtils.isListEmpty(fileList) ? 0 : fileList.size();
    }

    @Nullable
    protected QTQuestionAnswer getQuestionAnswer(int index) {
        List<QTQuestionAnswer> fileList = getAnswerFileList();
        // Null when the list is null or empty, or when index is at or past its size.
        return QTUtils.isListEmpty(fileList) || index >= fileList.size() ? null : fileList.get(index);
    }

    protected int getAnswerContentType(int index) {
        QTQuestionAnswer answer = getQuestionAnswer(index);
        return answer == null ? UN_KNOW : answer.getAnswerContentType();
    }

    @Nullable
    protected String getAnswerContent(int index) {
        QTQuestionAnswer answer = getQuestionAnswer(index);
        return answer == null ? null : answer.getAnswerContent();
    }

    protected Bitmap getAnswerLatexBitmap(int index) {
        return QTLatexUtils.getAnswerLatexBitmap(getQuestionAnswer(index), getLatexSpSize());
    }

    @Nullable
    protected SparseArray<QTResultEntity> getResultDataSparse() {
        QTQuestionEntity entity = getQTQuestionEntity();
        return entity == null ? null : entity.getResultDataSparse();
    }

    /**
     * Null when the array is empty or holds no entry for index. Otherwise the lookup is by key,
     * through SparseArray.get.
     */
    @Nullable
    protected QTResultEntity getResultEntity(int index) {
        SparseArray<QTResultEntity> spResultEntity = getResultDataSparse();
        return QTUtils.isSparseEmpty(spResultEntity) ? null : spResultEntity.get(index);
    }

    /**
     * True only when a result exists, the student's reply is non-empty and isSeekHelp is false.
     */
    protected boolean isNotEmptyAndHelped(int index) {
        QTResultEntity qtResultEntity = getResultEntity(index);
        return qtResultEntity != null && !TextUtils.isEmpty(qtResultEntity.getStuReply()) && !qtResultEntity.isSeekHelp();
    }

    protected SparseArray<QTStatisticsEntity> getStatisticsDataList() {
        QTQuestionEntity entity = getQTQuestionEntity();
        return entity == null ? null : entity.getStatisticsDataSparse();
    }

    protected QTStatisticsEntity getStatisticsEntity(int index) {
        SparseArray<QTStatisticsEntity> sparseStatistics = getStatisticsDataList();
        return QTUtils.isSparseEmpty(sparseStatistics) ? null : sparseStatistics.get(index);
    }

    public int getWrongAnswerCount(int index) {
        QTStatisticsEntity qtStatisticsEntity = getStatisticsEntity(index);
        return qtStatisticsEntity == null ? UN_KNOW : qtStatisticsEntity.getWrongAnswerCount();
    }

    /**
     * A missing result counts as unproofread, the same as a proofread result of 0.
     */
    public boolean isUnProofread(int index) {
        QTResultEntity entity = getResultEntity(index);
        return entity == null || entity.getProofreadResult() == 0;
    }

    protected byte getProofreadResult(int index) {
        QTResultEntity entity = getResultEntity(index);
        return entity == null ? (byte) 0 : entity.getProofreadResult();
    }

    @Nullable
    protected String getStuReply(int index) {
        QTResultEntity entity = getResultEntity(index);
        // A null reply is turned into "", so callers get an empty string for both a missing result
        // and a missing reply.
        return entity == null || entity.getStuReply() == null ? "" : entity.getStuReply();
    }

    public boolean isStuReplyEmpty(int index) {
        QTResultEntity entity = getResultEntity(index);
        return entity == null || TextUtils.isEmpty(entity.getStuReply());
    }

    protected String formatShownAnswer(String spAnswer) {
        // For the judge type, "T" in any case shows as 正确 and anything else, null included, shows
        // as 错误. Other types pass through unchanged.
        if (isJudge()) {
            return "T".equalsIgnoreCase(spAnswer) ? "正确" : "错误";
        }
        return spAnswer;
    }

    protected void appendAnswer(@NonNull SpannableStringBuilder spanAnswerBuilder, QTQuestionAnswer mQuestionAnswer) {
        // content type 7 is a LaTeX formula
        if (mQuestionAnswer.getAnswerContentType() == 7) {
            QTLatexUtils.appendLatexAnswerSpan(spanAnswerBuilder, mQuestionAnswer, getLatexSpSize());
        } else {
            // Non-formula answers are first mapped by formatShownAnswer, then rendered through the
            // String overload.
            appendAnswer(spanAnswerBuilder, formatShownAnswer(mQuestionAnswer.getAnswerContent()));
        }
    }

    protected void appendAnswer(@NonNull SpannableStringBuilder spanAnswerBuilder, String mSpAnswer) {
        // Either branch passes the stored size number unconverted: getTextSizeSP returns it raw in
        // new-version mode, and getTextSize returns it raw otherwise.
        spanAnswerBuilder.append(JsoupBuilderUtils.fromAnswerBuilder(null, mSpAnswer,
                TextViewAdaptationUtil.isNoteCreatedNewVersion() ? getTextSizeSP() : getTextSize(),
                true,
                getImgAsyncCallback()));
    }

    protected static void appendSpace(@NonNull SpannableStringBuilder spanAnswerBuilder) {
        spanAnswerBuilder.append(" ");
    }

    /**
     * Copies decodedStr, giving each non-overlapping match of the keyword a colour span and a bold
     * span, scanning left to right. Example: keyword "ab" in "xabyab" appends "x", then "ab"
     * spanned 1 to 3, then "y", then "ab" spanned 4 to 6, then an empty tail.
     */
    protected SpannableStringBuilder formatKeywordBuilder(String decodedStr) {
        final String keyWordText = QTQuestionContentKeyword.getInstance().getKeyword();
        final SpannableStringBuilder answer = new SpannableStringBuilder();
        int lastStartIndex = 0;
        int startIndex = decodedStr.indexOf(keyWordText);

        while (startIndex != -1) {
            answer.append(decodedStr, lastStartIndex, startIndex);
            int start = answer.length();
            answer.append(keyWordText);
            int end = answer.length();
            // New span objects are made for every match, because setting the same span instance
            // again would move it rather than add a second one.
            final XHTextSpan mStemSpan = new XHTextSpan(getTextSize(), QTRichTextUtils.sDefKeyWordColor);
            final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            answer.setSpan(mStemSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            answer.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Resuming after the whole match keeps matches from overlapping.
            lastStartIndex = startIndex + keyWordText.length();
            startIndex = decodedStr.indexOf(keyWordText, lastStartIndex);
        }
        answer.append(decodedStr, lastStartIndex, decodedStr.length());
        return answer;
    }

    /**
     * The zero-based position is shown one-based, so position 0 draws "1". The image scale is
     * applied to both axes.
     */
    protected void handleSquareIndexSpan(SpannableStringBuilder builder, int position) {
        final String index = String.valueOf(position + 1);
        final float scale = getImgScale();
        Drawable drawable = BitmapUtils.createSquareIndexDrawable(R.mipmap.qt_ic_tv_square_gray_bg,
                QTConstants.QTColor.TEXT_NUM_FINISHED_COLOR, index, scale, scale);
        handleAlignCenterImageSpan(builder, index, drawable);
    }

    protected void handleAlignCenterImageSpan(SpannableStringBuilder builder, String source, Drawable drawable) {
        final XHAlignCenterImageSpan imageSpan = new XHAlignCenterImageSpan(drawable, source);
        handleAlignCenterImageSpan(builder, imageSpan);
    }

    /**
     * The span covers exactly the one character appended here at the current end of the builder.
     */
    protected void handleAlignCenterImageSpan(SpannableStringBuilder builder, XHAlignCenterImageSpan imageSpan) {
        int start = builder.length();
        // object replacement character as placeholder for the image span
        builder.append("\ufffc");
        builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Empty types that fit the static start and end helpers: an instance can serve as the mark and
     * its class as the kind that getLast looks up.
     */
    public static class Bold {
    }

    public static class Italic {
    }

    public static class Underline {
    }

    public static class Big {
    }

    public static class Small {
    }

    public static class Monospace {
    }

    public static class Blockquote {
    }

    public static class Super {
    }

    public static class Sub {
    }

    /**
     * Subclasses do a node's opening work here and its closing work in end; the static start and
     * end helpers let a marker placed here become a span set in end.
     */
    public abstract void start(SpannableStringBuilder text, @NonNull Node node);

    public abstract void end(SpannableStringBuilder text, @NonNull Node node);

}
