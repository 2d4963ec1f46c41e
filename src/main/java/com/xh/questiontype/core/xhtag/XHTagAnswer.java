/*
 * Turns each "answer" tag met while walking a parsed HTML document into placeholder text plus
 * spans appended to a SpannableStringBuilder. The traversal calls start for a tag and end after
 * it. end advances mIndex, so the n-th answer tag always reads answer data at index n. start
 * either records a section index (question type 10) or calls formatScene, which branches on the
 * scene type and then on the answer's input type to build text areas, image buttons, spell boxes
 * or answer echoes. Spans added through handleUpdateSpan are kept in mRecSparse so
 * onLoadRecIndexBtn and onLoadProofreadResult can redraw them after the text is built.
 */
package com.xh.questiontype.core.xhtag;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.span.XHAlignCenterImageSpan;
import com.xh.questiontype.core.span.XHCorrectRecIndexSpan;
import com.xh.questiontype.core.span.XHDoingRecIndexSpan;
import com.xh.questiontype.core.span.XHJudgeSpan;
import com.xh.questiontype.core.span.XHProofreadRecIndexSpan;
import com.xh.questiontype.core.span.XHProofreadResultSpan;
import com.xh.questiontype.core.span.XHRecIndexSpan;
import com.xh.questiontype.core.span.XHStuReplySpan;
import com.xh.questiontype.core.span.XHTextBaseSpellSpan;
import com.xh.questiontype.core.span.XHTextChineseCharacterSpan;
import com.xh.questiontype.core.span.XHTextInputLatexSpan;
import com.xh.questiontype.core.span.XHTextInputTextSpan;
import com.xh.questiontype.core.span.XHTextSpellingSpan;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.QTLatexUtils;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTNbspUtils;
import com.xh.questiontype.utils.QTUtils;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

public class XHTagAnswer extends XHTagHandler {
    public static final String TAG_NAME = "answer";
    /**
     * Zero-based index of the current answer tag. It counts the tags already closed by end, and
     * nothing in this class resets it.
     */
    private int mIndex;
    /**
     * Answer index mapped to the image span added through handleUpdateSpan. formatWriteDoing,
     * formatWriteProofread, formatKeyboardResult and formatCorrect fill it. A later put for the
     * same index replaces the earlier span.
     */
    private SparseArray<XHAlignCenterImageSpan> mRecSparse = new SparseArray<>();
    /**
     * The span that was drawn with the selected drawable. It is set when the span's index equals
     * getSelectedIndex in initRecIndexSpan or formatCorrect, or by the public setter.
     */
    private XHAlignCenterImageSpan mCurSelectedImageSpan;

    public XHTagAnswer() {
        super(TAG_NAME);
    }

    @Override
    public NodeFilter.FilterResult getFilterResult() {
        // Under jsoup's NodeFilter rules, the children of an answer element are not visited, so
        // their text is never appended on its own. Spell spans read that inner markup through
        // element.html() instead.
        return NodeFilter.FilterResult.SKIP_CHILDREN;
    }

    @Override
    public void start(SpannableStringBuilder stringBuilder, @NonNull Node node) {
        // When no answer exists for this index, nothing is appended. end still increments mIndex,
        // so later tags keep their own indexes.
        QTQuestionAnswer questionAnswer = getQuestionAnswer(mIndex);
        if (questionAnswer == null) {
            return;
        }
        // The cast assumes the handler is only called for element nodes, which an "answer" tag
        // always is.
        Element element = (Element) node;
        if (isQuestionType(10)) {
            // Only the position of the builder's last character is recorded, and no span or space
            // is added. On an empty builder the position is -1.
            questionAnswer.setSectionIndex(stringBuilder.length() - 1);
        } else {
            formatScene(stringBuilder, questionAnswer, element);
        }
    }

    private void formatScene(SpannableStringBuilder stringBuilder,
                             QTQuestionAnswer questionAnswer, Element element) {
        // Every scene, including the logged-only ones, is padded by a space before and after, so
        // the widget never touches the stem text.
        appendSpace(stringBuilder);
        // Scenes 4, 5 and 9 share formatFinish without help, and scene 7 passes seekHelp as true.
        // Scenes 8 and 11 differ only in whether the correction button is clickable. Scenes 10 and
        // 12 are formatted the same way.
        switch (getSceneType()) {
            case 0:
                formatBrowse(stringBuilder, mIndex, element, questionAnswer);
                break;
            case 1:
                formatDoing(stringBuilder, mIndex, element, questionAnswer);
                break;
            case 2:
                formatProofread(stringBuilder, mIndex, questionAnswer);
                break;
            case 3:
                formatRevise(stringBuilder, mIndex, element, questionAnswer);
                break;
            case 4:
            case 5:
            case 9:
                formatFinish(stringBuilder, mIndex, element, questionAnswer, false);
                break;
            case 6:
                formatQuestionBank(stringBuilder, mIndex, questionAnswer);
                break;
            case 7:
                formatFinish(stringBuilder, mIndex, element, questionAnswer, true);
                break;
            case 8:
                formatCorrect(stringBuilder, mIndex, questionAnswer, false);
                break;
            case 10:
            case 12:
                formatCorrectRevise(stringBuilder, mIndex, questionAnswer);
                break;
            case 11:
                formatCorrect(stringBuilder, mIndex, questionAnswer, true);
                break;
            case 14:
                QTLogUtils.w(TAG_NAME, "见鬼了吗? 优展场景经过改版之后,不可能走到这里!!!");
                break;
            default:
                QTLogUtils.w(TAG_NAME, "不支持的场景类型! sceneType == " + getSceneType());
        }
        appendSpace(stringBuilder);
    }

    private void formatQuestionBank(SpannableStringBuilder stringBuilder, int index,
                                    @NonNull QTQuestionAnswer questionAnswer) {
        // When the answer is not shown, only input type 2 gets a gray, non-clickable text area
        // sized from the standard answer. Other input types add nothing beyond formatScene's
        // padding.
        if (isShowAnswer()) {
            appendAnswer(stringBuilder, questionAnswer);
        } else if (questionAnswer.getInputType() == 2) {
            // The width is rounded to a whole number before it is passed on as a float. For
            // example, 57.6 becomes 58.
            float textAreaWidth = QTNbspUtils.getTextAreaWidthWithAnswer(questionAnswer.getAnswerContent());
            handleTextAreaSpan(stringBuilder, false, index,
                    Math.round(textAreaWidth), -1, Color.GRAY, questionAnswer, null);
        }
    }

    private void formatBrowse(SpannableStringBuilder stringBuilder, int index,
                              Element element, @NonNull QTQuestionAnswer questionAnswer) {
        // The judge check comes before the input type, so a judge question never reaches the
        // input-type switch.
        if (isJudge()) {
            formatJudgeBrowseOrDoing(stringBuilder, index, false);
        } else {
            // Input type 1 adds nothing here. An unknown type throws from start and stops the rest
            // of the build.
            switch (questionAnswer.getInputType()) {
                case 1:
                    break;
                case 2:
                    formatKeyboardBrowse(stringBuilder, index);
                    break;
                case 3:
                    formatWriteBrowse(stringBuilder, index);
                    break;
                case 5:
                    handleBrowseOrDoingSpellSpan(stringBuilder, false, index, element.html(),
                            XHTextSpellingSpan.class);
                    break;
                case 6:
                    handleBrowseOrDoingSpellSpan(stringBuilder, false, index, element.html(),
                            XHTextChineseCharacterSpan.class);
                    break;
                default:
                    throwUnKnowInputTypeException(questionAnswer.getInputType());
            }
        }
    }

    /**
     * Draws a square index, then a space, then either a LaTeX box (answer content type 7) or a
     * plain text field.
     */
    private void formatKeyboardBrowse(SpannableStringBuilder stringBuilder, int index) {
        handleSquareIndexSpan(stringBuilder, index);
        appendSpace(stringBuilder);
        // The answer is looked up again by index. A null result returns after the index square and
        // space are already appended.
        QTQuestionAnswer questionAnswer = getQuestionAnswer(index);
        if (questionAnswer == null) {
            return;
        }
        if (getAnswerContentType(index) != 7) {
            formatTextKeyboardBrowse(stringBuilder, index, questionAnswer);
        } else {
            formatLatexKeyboardBrowse(stringBuilder, index);
        }
    }

    private void formatTextKeyboardBrowse(SpannableStringBuilder stringBuilder, int index,
                                          QTQuestionAnswer questionAnswer) {
        String stuReply = getStuReply(index);
        // With no reply, a gray, non-clickable text area is drawn, sized by QTNbspUtils from the
        // standard answer. Otherwise the reply is turned into a space string, whose length also
        // depends on the reply, and wrapped in an XHStuReplySpan.
        if (TextUtils.isEmpty(stuReply)) {
            float textAreaWidth = QTNbspUtils.getTextAreaWidthByAnswerAndStemProofreadImg(
                    questionAnswer.getAnswerContent());
            handleTextAreaSpan(stringBuilder, false, index,
                    textAreaWidth, -1, Color.GRAY, questionAnswer, null);
        } else {
            String space = QTNbspUtils.getStuReplySpaceByAnswerAndStemProofreadImg(
                    questionAnswer.getAnswerContent(), stuReply);
            handleStuReplySpan(stringBuilder, index, space);
        }
    }

    private void formatLatexKeyboardBrowse(SpannableStringBuilder stringBuilder, int index) {
        String stuReply = getStuReply(index);
        boolean isEmpty = TextUtils.isEmpty(stuReply);
        // Both branches are non-clickable and widen the box by the proofread image width. An empty
        // reply shows a gray underline, while a reply is drawn without an underline.
        if (isEmpty) {
            formatLatexKeyboardStuReply(stringBuilder, index, false, true, true, Color.GRAY);
        } else {
            formatLatexKeyboardStuReply(stringBuilder, index, false, false, true,
                    QTConstants.PenColor.BLUE);
        }
    }

    private void handleStuReplySpan(SpannableStringBuilder stringBuilder, int index, String space) {
        // The span start is taken before appending, so the span covers exactly the appended space
        // string.
        int spanStart = stringBuilder.length();
        stringBuilder.append(space);
        XHStuReplySpan stuReplySpan = new XHStuReplySpan(getTextSize());
        stuReplySpan.index = index;
        stringBuilder.setSpan(stuReplySpan, spanStart, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void formatWriteBrowse(SpannableStringBuilder stringBuilder, int index) {
        // This span is not put into mRecSparse, so the later update callbacks never reach it.
        XHAlignCenterImageSpan recIndexSpan = new XHAlignCenterImageSpan(index);
        boolean isNotReplied = isStuReplyEmpty(index);
        float imgScale = getImgScale();
        // The undo drawable is used when there is no reply. Otherwise the finished drawable
        // carries the index.
        if (isNotReplied) {
            recIndexSpan.setDrawable(BitmapUtils.createRecIndexUndoDrawable(imgScale, imgScale));
        } else {
            recIndexSpan.setDrawable(BitmapUtils.createRecIndexFinishedDrawable(index, imgScale,
                    imgScale));
        }
        handleAlignCenterImageSpan(stringBuilder, recIndexSpan);
    }

    private void formatDoing(SpannableStringBuilder stringBuilder, int index,
                             Element element, @NonNull QTQuestionAnswer questionAnswer) {
        // Mirrors formatBrowse with clickable widgets. Unlike browse, input type 1 is not listed
        // here, so it reaches the default branch and throws.
        if (isJudge()) {
            formatJudgeBrowseOrDoing(stringBuilder, index, true);
        } else {
            switch (questionAnswer.getInputType()) {
                case 2:
                    formatKeyboardDoing(stringBuilder, questionAnswer, index);
                    break;
                case 3:
                    formatWriteDoing(stringBuilder, index);
                    break;
                case 5:
                    handleBrowseOrDoingSpellSpan(stringBuilder, true, index, element.html(),
                            XHTextSpellingSpan.class);
                    break;
                case 6:
                    handleBrowseOrDoingSpellSpan(stringBuilder, true, index, element.html(),
                            XHTextChineseCharacterSpan.class);
                    break;
                default:
                    throwUnKnowInputTypeException(questionAnswer.getInputType());
            }
        }
    }

    private void formatJudgeBrowseOrDoing(SpannableStringBuilder stringBuilder, int index,
                                          boolean canClick) {
        QTResultEntity resultEntity = getResultEntity(index);
        // A missing result entity is passed on as an empty reply.
        String stuReply = (resultEntity == null) ? "" : resultEntity.getStuReply();
        XHJudgeSpan judgeResultSpan = new XHJudgeSpan(index, stuReply, canClick, this);
        handleAlignCenterImageSpan(stringBuilder, judgeResultSpan);
    }

    private void formatKeyboardDoing(SpannableStringBuilder stringBuilder,
                                     QTQuestionAnswer questionAnswer, int index) {
        handleSquareIndexSpan(stringBuilder, index);
        appendSpace(stringBuilder);
        // LaTeX answers (content type 7) get a clickable, underlined box. Other types get an
        // editable text area.
        if (getAnswerContentType(index) != 7) {
            formatTextKeyboardDoing(stringBuilder, questionAnswer, index);
        } else {
            formatLatexKeyboardStuReply(stringBuilder, index, true, true, true,
                    QTConstants.PenColor.BLUE);
        }
    }

    private void formatTextKeyboardDoing(SpannableStringBuilder stringBuilder,
                                         QTQuestionAnswer questionAnswer, int index) {
        String standardAnswer = questionAnswer.getAnswerContent();
        int limitLength = -1;
        // For question type 4, input is capped at the answer length plus 8. For example, a
        // 3-character answer allows 11 characters. Every other type passes -1.
        if (isQuestionType(4)) {
            limitLength = standardAnswer.length() + 8; //设置输入"A+8"个字符
        }
        float textAreaWidth = QTNbspUtils.getTextAreaWidthByAnswerAndStemProofreadImg(
                standardAnswer);
        String stuReply = getStuReply(index);
        // The current reply is preset so the field reopens with what was already entered.
        handleTextAreaSpan(stringBuilder, true, index,
                textAreaWidth, limitLength, QTConstants.PenColor.BLUE, questionAnswer, stuReply);
    }

    private void formatLatexKeyboardStuReply(SpannableStringBuilder stringBuilder, int index,
                                             boolean canClick, boolean isShowAnswerUnderline,
                                             boolean formatProofreadImgWidth, int underLineColor) {
        // The start is recorded before the U+FFFC placeholder is appended, so the span covers
        // exactly that one character.
        int spanIndex = stringBuilder.length();
        stringBuilder.append("\uFFFC"); //object-replacement character
        Bitmap latexAnswerBitmap = getAnswerLatexBitmap(index);
        // The box is at least sTextAreaMinWidth wide. For example, a 120-pixel bitmap with a 200
        // minimum gives 200, and the proofread image width is added on top when the flag is set.
        int textAreaWidth = Math.max(latexAnswerBitmap.getWidth(), QTNbspUtils.sTextAreaMinWidth);
        if (formatProofreadImgWidth) {
            textAreaWidth += QTNbspUtils.sStemProofreadImgWidth;
        }
        // The text color is always blue. Only the underline color comes from the caller.
        XHTextInputLatexSpan latexSpan = new XHTextInputLatexSpan(textAreaWidth, latexAnswerBitmap,
                QTConstants.PenColor.BLUE, getLatexSpSize());
        latexSpan.setIndex(index);
        latexSpan.setCanClick(canClick);
        latexSpan.setShowUnderLine(isShowAnswerUnderline);
        latexSpan.setUnderLineColor(underLineColor);
        latexSpan.setText(getStuReply(index));
        stringBuilder.setSpan(latexSpan, spanIndex, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The trailing space keeps following text from butting against the LaTeX box.
        appendSpace(stringBuilder);
    }

    private void formatWriteDoing(SpannableStringBuilder stringBuilder, int index) {
        boolean isNotReplied = isStuReplyEmpty(index);
        XHDoingRecIndexSpan doingRecIndexSpan = initRecIndexSpan(index, isNotReplied,
                XHDoingRecIndexSpan.class);
        // The span is registered so onLoadRecIndexBtn can redraw it later.
        handleUpdateSpan(stringBuilder, index, doingRecIndexSpan);
    }

    @SuppressWarnings("unchecked")
    private <T extends XHAlignCenterImageSpan> T initRecIndexSpan(int index, boolean isUndo,
                                                                  Class<T> cls) {
        XHAlignCenterImageSpan recIndexSpan;
        // The span class is chosen by comparing identity with the three supported classes. Any
        // other class throws. The unchecked cast at the end matches because each branch builds
        // exactly the class that was passed in.
        if (cls == XHDoingRecIndexSpan.class) {
            recIndexSpan = new XHDoingRecIndexSpan(index, this);
        } else if (cls == XHProofreadRecIndexSpan.class) {
            recIndexSpan = new XHProofreadRecIndexSpan(index, this);
        } else if (cls == XHAlignCenterImageSpan.class) {
            recIndexSpan = new XHAlignCenterImageSpan(index, false, this);
        } else {
            throw new IllegalArgumentException("未知的Class类型!");
        }
        float imgScale = getImgScale();
        // Selection wins over the undo/finished state, and the selected span becomes
        // mCurSelectedImageSpan.
        if (index == getSelectedIndex()) {
            recIndexSpan.setDrawable(BitmapUtils.createRecIndexSelectedDrawable(index, imgScale,
                    imgScale));
            mCurSelectedImageSpan = recIndexSpan;
        } else {
            if (isUndo) {
                recIndexSpan.setDrawable(BitmapUtils.createRecIndexUndoDrawable(imgScale, imgScale));
            } else {
                recIndexSpan.setDrawable(BitmapUtils.createRecIndexFinishedDrawable(index, imgScale,
                        imgScale));
            }
        }
        return (T) recIndexSpan;
    }

    private void formatProofread(SpannableStringBuilder stringBuilder, int index,
                                 @NonNull QTQuestionAnswer questionAnswer) {
        // Only input types 3 and 2 are drawn. Others are logged, leaving just formatScene's
        // padding spaces.
        switch (questionAnswer.getInputType()) {
            case 3:
                formatWriteProofread(stringBuilder, index);
                break;
            case 2:
                formatKeyboardProofread(stringBuilder, questionAnswer, index);
                break;
            default:
                QTLogUtils.w(TAG_NAME, "ignored inputType == " + questionAnswer.getInputType());
        }
    }

    private void formatKeyboardProofread(SpannableStringBuilder stringBuilder,
                                         QTQuestionAnswer questionAnswer, int index) {
        handleSquareIndexSpan(stringBuilder, index);
        appendSpace(stringBuilder);
        String stuReply = getStuReply(index);
        float textAreaWidth = QTNbspUtils.getTextAreaWidthByAnswerAndStemProofreadImg(
                questionAnswer.getAnswerContent());
        // The reply is passed through getAtMostStuReply with the computed area width and a single
        // space before it is shown.
        stuReply = QTNbspUtils.getAtMostStuReply(stuReply, textAreaWidth, " ");
        handleStuReplySpan(stringBuilder, index, stuReply);
    }

    private void formatWriteProofread(SpannableStringBuilder stringBuilder, int index) {
        // The undo drawable is chosen while this index is still unproofread.
        boolean isNotProofread = isUnProofread(index);
        XHProofreadRecIndexSpan proofreadRecIndexSpan = initRecIndexSpan(index, isNotProofread,
                XHProofreadRecIndexSpan.class);
        handleUpdateSpan(stringBuilder, index, proofreadRecIndexSpan);
    }

    private void formatRevise(SpannableStringBuilder stringBuilder, int index,
                              Element element, @NonNull QTQuestionAnswer questionAnswer) {
        // Revise uses the same input-type mapping as formatFinish, but keyboard answers never show
        // help and write answers may show a proofread button.
        switch (questionAnswer.getInputType()) {
            case 1:
                formatJudgeResult(stringBuilder, index);
                break;
            case 2:
                formatKeyboardResult(stringBuilder, index, false);
                break;
            case 3:
                formatWriteResult(stringBuilder, index, true);
                break;
            case 5:
                handleSpellResult(stringBuilder, index, element, XHTextSpellingSpan.class);
                break;
            case 6:
                handleSpellResult(stringBuilder, index, element, XHTextChineseCharacterSpan.class);
                break;
            default:
                QTLogUtils.w(TAG_NAME, "unKnow inputType == " + questionAnswer.getInputType());
        }
    }

    private void formatFinish(SpannableStringBuilder stringBuilder, int index,
                              Element element, @NonNull QTQuestionAnswer questionAnswer,
                              boolean seekHelp) {
        switch (questionAnswer.getInputType()) {
            case 1:
                formatJudgeResult(stringBuilder, index);
                break;
            case 2:
                formatKeyboardResult(stringBuilder, index, seekHelp);
                break;
            case 3:
                formatWriteResult(stringBuilder, index, false);
                break;
            case 5:
                handleSpellResult(stringBuilder, index, element, XHTextSpellingSpan.class);
                break;
            case 6:
                handleSpellResult(stringBuilder, index, element, XHTextChineseCharacterSpan.class);
                break;
            default:
                QTLogUtils.w(TAG_NAME, "unKnow inputType == " + questionAnswer.getInputType());
        }
    }

    private void formatJudgeResult(SpannableStringBuilder stringBuilder, int index) {
        handleSquareIndexSpan(stringBuilder, index);
        appendSpace(stringBuilder);
        String stuReply = getStuReply(index);
        Drawable drawable;
        // An empty reply shows the default wrong icon. Otherwise "T" in either case shows the
        // right-selected icon, and any other value, such as "F", shows the wrong-selected icon.
        if (TextUtils.isEmpty(stuReply)) {
            drawable = BitmapUtils.createDrawable(R.mipmap.qt_ic_tv_judge_wrong_default);
        } else if ("T".equalsIgnoreCase(stuReply)) {
            drawable = BitmapUtils.createDrawable(R.mipmap.qt_ic_tv_judge_right_selected);
        } else {
            drawable = BitmapUtils.createDrawable(R.mipmap.qt_ic_tv_judge_wrong_selected);
        }
        // The reply string goes into the span together with the drawable.
        handleAlignCenterImageSpan(stringBuilder, stuReply, drawable);
        if (isShowAnswer()) {
            appendSpace(stringBuilder);
            QTQuestionAnswer questionAnswer = getQuestionAnswer(index);
            appendAnswer(stringBuilder, questionAnswer);
        }
    }

    private void formatKeyboardResult(SpannableStringBuilder stringBuilder, int index,
                                      boolean isShowHelp) {
        handleSquareIndexSpan(stringBuilder, index);
        appendSpace(stringBuilder);
        QTQuestionAnswer questionAnswer = getQuestionAnswer(index);
        // There is no null check because every call path passes mIndex, whose answer start already
        // checked for null.
        if (questionAnswer.getAnswerContentType() == 7) {
            formatLatexKeyboardStuReply(stringBuilder, index, false,
                    false, false, QTConstants.PenColor.BLUE);
        } else {
            // The reply is padded with spaces, sized from the standard answer, so the blank keeps
            // its layout width.
            String stuReply = getStuReply(index);
            //格式化空格做占位处理
            stuReply = QTNbspUtils.getAtMostStuReplySpaceByAnswer(questionAnswer.getAnswerContent(),
                    stuReply);
            handleStuReplySpan(stringBuilder, index, stuReply);
        }
        // The help marker appears only when the caller asks for it (scene 7 through formatFinish)
        // and isNotEmptyAndHelped holds for this index.
        boolean isNeedShowHelp = (isShowHelp) && (isNotEmptyAndHelped(index));
        XHProofreadResultSpan proofreadResultSpan =
                new XHProofreadResultSpan(index, isNeedShowHelp, this);
        proofreadResultSpan.setProofreadResult(getProofreadResult(index));
        // The drawable is null when the index has no result entity.
        Drawable drawable = formatProofreadDrawable(index);
        proofreadResultSpan.setDrawable(drawable);
        // The span is registered so onLoadProofreadResult can swap its drawable later.
        handleUpdateSpan(stringBuilder, index, proofreadResultSpan);
    }

    private void formatWriteResult(SpannableStringBuilder stringBuilder, int index,
                                   boolean shouldFormatProofread) {
        // The proofread button appears only on the revise path and for question types 5 or 6.
        // Unlike formatWriteProofread, it is appended directly and not put into mRecSparse.
        if (shouldFormatProofread && (isQuestionType(5) ||
                isQuestionType(6))) {
            boolean isNotProofread = isUnProofread(index);
            XHProofreadRecIndexSpan proofreadRecIndexSpan = initRecIndexSpan(index, isNotProofread,
                    XHProofreadRecIndexSpan.class);
            handleAlignCenterImageSpan(stringBuilder, proofreadRecIndexSpan);
        } else {
            formatRecIndexSpan(stringBuilder, index, false);
        }
        if (isShowAnswer()) {
            appendSpace(stringBuilder);
            QTQuestionAnswer questionAnswer = getQuestionAnswer(index);
            appendAnswer(stringBuilder, questionAnswer);
        }
    }

    private void formatCorrect(SpannableStringBuilder stringBuilder, int index,
                               @NonNull QTQuestionAnswer questionAnswer,
                               boolean canClick) {
        if (isJudge()) {
            // Judge questions are always clickable, whatever the scene passed in.
            canClick = true;
        }
        XHCorrectRecIndexSpan correctRecIndexSpan = new XHCorrectRecIndexSpan(index, canClick, this);
        float imgScale = getImgScale();
        int wrongCount = getWrongAnswerCount(index);
        // The selected drawable needs both clickability and selection. Both drawables show the
        // wrong-answer count.
        if (canClick && index == getSelectedIndex()) {
            correctRecIndexSpan.setDrawable(
                    BitmapUtils.createCorrectRecIndexSelectedDrawable(wrongCount, imgScale,
                            imgScale));
            mCurSelectedImageSpan = correctRecIndexSpan;
        } else {
            correctRecIndexSpan.setDrawable(
                    BitmapUtils.createCorrectRecIndexFinishedDrawable(wrongCount, imgScale,
                            imgScale));
        }
        handleUpdateSpan(stringBuilder, index, correctRecIndexSpan);
        formatCorrectAnswer(stringBuilder, index, questionAnswer);
    }

    private void formatCorrectRevise(SpannableStringBuilder stringBuilder, int index,
                                     @NonNull QTQuestionAnswer questionAnswer) {
        // Always draws the finished drawable, with the revise flag set, before the optional answer
        // echo.
        formatRecIndexSpan(stringBuilder, index, true);
        formatCorrectAnswer(stringBuilder, index, questionAnswer);
    }

    private void formatCorrectAnswer(SpannableStringBuilder stringBuilder, int index,
                                     @NonNull QTQuestionAnswer questionAnswer) {
        boolean shouldEchoAnswer = isShowAnswer();
        if (shouldEchoAnswer) {
            appendSpace(stringBuilder);
            String answer;
            // Input type 2 with content type 7 appends a LaTeX answer span and returns early, so
            // formatShownAnswer is skipped. Other input type 2 answers are padded to the minimum
            // width, and other input types use the raw content.
            if (questionAnswer.getInputType() == 2) {
                if (questionAnswer.getAnswerContentType() == 7) {
                    QTLatexUtils.appendLatexAnswerSpan(stringBuilder, questionAnswer,
                            getLatexSpSize());
                    return;
                } else {
                    answer = QTNbspUtils.getFormatAnswerWithMinWidth(getAnswerContent(index));
                }
            } else {
                answer = getAnswerContent(index);
            }
            answer = formatShownAnswer(answer);
            appendAnswer(stringBuilder, answer);
        }

    }

    private void formatRecIndexSpan(SpannableStringBuilder stringBuilder, int index,
                                    boolean isRevise) {
        // The span always gets the finished drawable and is not registered in mRecSparse.
        XHRecIndexSpan recIndexSpan = new XHRecIndexSpan(index, isRevise, this);
        float imgScale = getImgScale();
        recIndexSpan.setDrawable(BitmapUtils.createRecIndexFinishedDrawable(index, imgScale,
                imgScale));
        handleAlignCenterImageSpan(stringBuilder, recIndexSpan);
    }

    private void handleTextAreaSpan(@NonNull SpannableStringBuilder stringBuilder,
                                    boolean canClick, int index, float textAreaWidth,
                                    int limitLength, int textAreaColor, QTQuestionAnswer questionAnswer,
                                    String stuReply) {
        // The U+FFFC placeholder is the single character the text-input span draws over.
        int spanLength = stringBuilder.length();
        stringBuilder.append("\uFFFC"); //object-replacement character
        XHTextInputTextSpan textInputTextSpan = new XHTextInputTextSpan();
        textInputTextSpan.setCanClick(canClick);
        textInputTextSpan.setIndex(index);
        textInputTextSpan.setWidth(textAreaWidth);
        textInputTextSpan.setLimitLength(limitLength);
        textInputTextSpan.setTextAreaColor(textAreaColor);
        textInputTextSpan.setContentType(questionAnswer.getAnswerContentType());
        textInputTextSpan.setKeyboardType(questionAnswer.getKeyboardType());
        // The reply is null on the browse and question-bank paths, and the current reply on the
        // doing path.
        textInputTextSpan.setText(stuReply);
        stringBuilder.setSpan(textInputTextSpan, spanLength, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void handleBrowseOrDoingSpellSpan(@NonNull SpannableStringBuilder stringBuilder,
                                              boolean canClick, int index, String answersHtml,
                                              Class<? extends XHTextBaseSpellSpan> cls) {
        String stuReply = getStuReply(index);
        handleSpellSpan(stringBuilder, canClick, index, stuReply, answersHtml, -1, cls);
    }

    private void handleSpellResult(@NonNull SpannableStringBuilder stringBuilder, int index,
                                   Element element, Class<? extends XHTextBaseSpellSpan> cls) {
        String stuReply = getStuReply(index);
        int resId = getSpellProofreadResultImgId(getResultEntity(index));
        handleSpellSpan(stringBuilder, false, index, stuReply, element.html(), resId, cls);
    }

    private void handleSpellSpan(@NonNull SpannableStringBuilder stringBuilder, boolean canClick,
                                 int index, String stuReply, String answersHtml, int proofreadResId,
                                 Class<? extends XHTextBaseSpellSpan> cls) {
        XHTextBaseSpellSpan spellSpan = null;
        // Only the two listed spell span classes are built. Any other class returns before
        // anything is appended.
        if (cls == XHTextSpellingSpan.class) {
            spellSpan = new XHTextSpellingSpan(answersHtml);
        } else if (cls == XHTextChineseCharacterSpan.class) {
            spellSpan = new XHTextChineseCharacterSpan(answersHtml);
        }
        if (spellSpan == null) {
            return;
        }
        spellSpan.setCanClick(canClick);
        spellSpan.setIndex(index);
        spellSpan.setText(stuReply);
        spellSpan.setTextColor(QTConstants.PenColor.BLUE);
        spellSpan.setProofreadResultImgId(proofreadResId);
        // The span is fully configured before the placeholder is appended and covered.
        int spanLength = stringBuilder.length();
        stringBuilder.append("\uFFFC"); //object-replacement character
        stringBuilder.setSpan(spellSpan, spanLength, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Proofread result 1, 2 or 3 picks right, wrong or half-right. The red flag picks red over
     * black. A wrong result that is red and asked for help turns violet. Any other result shows a
     * gray right icon. For example, result 2, red and no help gives the red wrong icon.
     */
    private Drawable formatProofreadDrawable(int index) {
        QTResultEntity resultEntity = getResultEntity(index);
        if (resultEntity == null) {
            return null;
        }
        boolean isProofreadRed = resultEntity.isShowProofreadRed();
        int resId;
        switch (resultEntity.getProofreadResult()) {
            case 1:
                resId = isProofreadRed ? R.mipmap.qt_ic_proofread_right_red_small
                        : R.mipmap.qt_ic_proofread_right_black_small;
                break;
            case 2:
                if (isProofreadRed) {
                    boolean isSeekHelp =
                            resultEntity.isSeekHelp();
                    resId = isSeekHelp ? R.mipmap.qt_ic_proofread_wrong_violet_small :
                            R.mipmap.qt_ic_proofread_wrong_red_small;
                } else {
                    resId = R.mipmap.qt_ic_proofread_wrong_black_small;
                }
                break;
            case 3:
                resId = isProofreadRed ? R.mipmap.qt_ic_proofread_half_right_red_small
                        : R.mipmap.qt_ic_proofread_half_right_black_small;
                break;
            default:
                //未知状态,默认正确
                resId = R.mipmap.qt_ic_proofread_right_gray_small;
                break;
        }
        // The same image scale is used for width and height.
        float imgScale = getImgScale();
        return BitmapUtils.createProofreadResultDrawable(resId, imgScale, imgScale);
    }

    /**
     * Unlike formatProofreadDrawable, this ignores the red flag and has no half-right case, so
     * result 3 also falls to the gray right icon. A missing entity yields -1, which is passed to
     * the span as is.
     */
    private int getSpellProofreadResultImgId(QTResultEntity resultEntity) {
        if (resultEntity == null) {
            return -1;
        }
        int proofreadResultResId;
        switch (resultEntity.getProofreadResult()) {
            case 1:
                proofreadResultResId = R.mipmap.qt_ic_proofread_spell_right_red_small;
                break;
            case 2:
                boolean isHelp = resultEntity.isSeekHelp();
                proofreadResultResId = isHelp ? R.mipmap.qt_ic_proofread_spell_wrong_violet_small :
                        R.mipmap.qt_ic_proofread_spell_wrong_red_small;
                break;

            default:
                //未知状态,默认正确
                proofreadResultResId = R.mipmap.qt_ic_proofread_spell_right_gray_small;
                break;
        }
        return proofreadResultResId;
    }

    @Override
    public void end(SpannableStringBuilder stringBuilder, @NonNull Node node) {
        // This runs even when start returned early, which keeps mIndex in step with the order of
        // answer tags.
        mIndex++;
    }

    private void throwUnKnowInputTypeException(int inputType) {
        // The exception is not caught in this class, so it leaves start and stops the rest of the
        // build.
        throw new IllegalArgumentException("未知的小空输入模式! inputType == " + inputType);
    }

    public void setCurSelectedImageSpan(XHAlignCenterImageSpan curSelectedImageSpan) {
        this.mCurSelectedImageSpan = curSelectedImageSpan;
    }

    public XHAlignCenterImageSpan getCurSelectedImageSpan() {
        return mCurSelectedImageSpan;
    }

    private void handleUpdateSpan(SpannableStringBuilder stringBuilder, int index,
                                  XHAlignCenterImageSpan recIndexSpan) {
        // Appends the span and records it by index in mRecSparse.
        handleAlignCenterImageSpan(stringBuilder, recIndexSpan);
        mRecSparse.put(index, recIndexSpan);
    }

    public void onLoadRecIndexBtn(int index) {
        // Does nothing when no spans were registered or none exists for this index.
        if (QTUtils.isSparseEmpty(mRecSparse)) {
            return;
        }
        XHAlignCenterImageSpan recIndexSpan = mRecSparse.get(index);
        if (recIndexSpan == null) {
            return;
        }
        recIndexSpan.updateSelectedDrawable();
    }

    public void onLoadProofreadResult(byte proofreadResult, int index) {
        if (QTUtils.isSparseEmpty(mRecSparse)) {
            return;
        }
        // The cast expects the span at this index to come from formatKeyboardResult, the only
        // caller that registers an XHProofreadResultSpan.
        XHProofreadResultSpan proofreadResultSpan =
                (XHProofreadResultSpan) mRecSparse.get(index);
        if (proofreadResultSpan == null) {
            return;
        }
        // The new result byte is passed straight to the span, which picks its own drawable.
        proofreadResultSpan.updateProofreadResultDrawable(proofreadResult);
    }
}
