/*
 * Handles the outermost body node, whose end runs after all child tags have built the text and
 * then puts the final result on the target TextView. For scene type 10, validate requires
 * reviseStatisticsData. For system type 1 the joined answers are appended. For system type 10 the
 * plain text is kept once as the original content, the builder is cleared, and it is rebuilt one
 * character at a time with separator spans, then overlays chosen by scene type are added: overall
 * result icon, keyword styling, correction count or answer. When that original content already
 * exists, start tells the traversal to skip the children.
 */
package com.xh.questiontype.core.tag;

import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.span.XHCorrectRecIndexSpan;
import com.xh.questiontype.core.span.XHProofreadResultSpan;
import com.xh.questiontype.core.span.XHSubSectionSpan;
import com.xh.questiontype.core.span.XHTextSpan;
import com.xh.questiontype.holder.SectionClickHolder;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTQuestionContentKeyword;
import com.xh.questiontype.utils.QTQuestionUtils;
import com.xh.questiontype.utils.QTRichTextUtils;
import com.xh.questiontype.utils.QTUtils;

import java.util.List;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

/**
 * 最外层的body,优先遍历标签
 *
 */
public class TagBody extends XHTagHandler {

    public static final String TAG_NAME = "body";

    /**
     * Starts as CONTINUE and is read by the traversal after start; start switches it to
     * SKIP_CHILDREN.
     */
    private NodeFilter.FilterResult mFilterResult = NodeFilter.FilterResult.CONTINUE;

    public TagBody() {
        super(TAG_NAME);
    }

    @Override
    public void validate(Node node) {
        // Only scene type 10 needs the check; it throws when the entity exists but lacks
        // reviseStatisticsData, and it does nothing when there is no entity.
        if (getSceneType() == 10) {
            verifyReviseStatistics();
        }
    }

    /**
     * 检查总批阶段封装字段reviseStatistics校验
     */
    private void verifyReviseStatistics() {
        QTQuestionEntity entity = getQTQuestionEntity();
        if (entity == null) {
            return;
        }

        if (entity.getReviseStatisticsData() == null) {
            throw new IllegalArgumentException("题目内容字段封装有误,在总批订场景中reviseStatisticsData为必传数据!!!");
        }
    }

    @Override
    public NodeFilter.FilterResult getFilterResult() {
        return mFilterResult;
    }

    @Override
    public void start(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        //断句题已有原始内容时,跳过子节点的解析
        if (isQuestionType(10) && !TextUtils.isEmpty(getSectionOriginContent())) {
            // Child parsing is not needed here, because formatSubSection clears the builder and
            // rebuilds everything from the stored original content.
            mFilterResult = NodeFilter.FilterResult.SKIP_CHILDREN;
        }
    }

    @Override
    public void end(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        switch (getQuestionSystemType()) {
            case 1:
                formatChoice(spannableBuilder);
                break;
            case 10:
                formatSubSection(spannableBuilder);
                break;
            default:
                break;
        }

        TextView target = getTarget();
        if (target != null) {
            // The finished builder, with all spans in place, is set as the target's text.
            target.setText(spannableBuilder);
        }
    }

    /**
     * 格式化选择题
     */
    private void formatChoice(SpannableStringBuilder builder) {
        // Both conditions must hold: answers are shown and the scene type allows choice answers.
        if (!isShowAnswer() || !QTQuestionUtils.isChoiceNeedShowAnswer(getSceneType())) {
            return;
        }

        List<QTQuestionAnswer> answerList = getAnswerFileList();
        if (QTUtils.isListEmpty(answerList)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (QTQuestionAnswer item : answerList) {
            // The answer contents are joined with no separator, e.g. "A" and "C" become "AC".
            sb.append(item.getAnswerContent());
        }

        appendAnswer(builder, sb.toString());
    }

    /**
     * 格式化断句
     */
    private void formatSubSection(SpannableStringBuilder builder) {
        //保存原始文本内容
        if (TextUtils.isEmpty(getSectionOriginContent())) {
            // Only the first pass stores the plain text; later passes reuse it, which matters
            // because the builder is cleared right after.
            String content = builder.toString();
            getQuestionContent().setSectionOriginContent(content);
        }
        // Clearing drops every span the child tags added; from here on the output comes only from
        // the original content.
        builder.clear();
        // Scene types 0 and 1 show grey separators with matched results in blue, and only 1 makes
        // them changeable; types 3, 4, 5, 7 and 9 add the overall result icon and per-position
        // judgement colours; types 6, 8, 10, 11 and 12 draw no per-position judgement and add
        // keywords, the correction count or just the answer.
        switch (getSceneType()) {
            case 0:
                formatSectionBuilder(getSectionOriginContent(), builder, false, false, true);
                break;
            case 1:
                formatSectionBuilder(getSectionOriginContent(), builder, false, true, true);
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
                //断句总判题结果
                formatSectionProofreadResult(getResultDataSparse(), builder);
                //断句
                formatSectionBuilder(getSectionOriginContent(), builder, false, false, false);
                //展示断句答案
                formatSectionAnswer(builder);
                break;
            case 6:
                //1.加载断句
                formatSectionBuilder(getSectionOriginContent(), builder, true, false, false);
                //2.加载关键词标注
                formatSectionKeyWord(builder);
                //3.加载答案
                formatSectionAnswer(builder);
                break;
            case 8:
                //1.加载断句
                formatSectionBuilder(getSectionOriginContent(), builder, true, false, false);
                //2.加载批改数量
                formatSectionCorrectAll(builder);
                //3.加载答案
                formatSectionAnswer(builder);
                break;
            case 10:
            case 11:
            case 12:
                //1.加载断句
                formatSectionBuilder(getSectionOriginContent(), builder, true, false, false);
                //2.加载答案
                formatSectionAnswer(builder);
                break;
            default:
                QTLogUtils.w(TAG_NAME, "断句题未知场景类型 : getSceneType() == " + getSceneType());
                break;
        }
    }

    /**
     * 格式化关键词标注
     */
    private void formatSectionKeyWord(SpannableStringBuilder spannableBuilder) {
        if (!isNeedHandleKeyWord()) {
            return;
        }
        /**加载批改关键词*/
        String keyword = QTQuestionContentKeyword.getInstance().getKeyword();
        // Every source character is followed by the 3-character separator, so a step of 4 visits
        // each original character: indexes 0, 4, 8 and so on.
        int temp = SECTION_SEPARATOR.length() + 1;
        for (int i = 0; i < spannableBuilder.length(); i = i + temp) {
            char indexChar = spannableBuilder.charAt(i);
            // The keyword is compared with one character, so only a one-character keyword can
            // match.
            if (keyword.equals(String.valueOf(indexChar))) {
                XHTextSpan[] spans = spannableBuilder.getSpans(i, i + keyword.length(), XHTextSpan.class);
                // The colour changes only when exactly one XHTextSpan covers the position, but
                // bold is applied either way.
                if (spans.length == 1) {
                    XHTextSpan xhTextSpan = spans[0];
                    xhTextSpan.setColor(QTRichTextUtils.sDefKeyWordColor);
                }
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Separator placed after every character of a sentence-break question; its spans carry the
     * break position.
     */
    private static final String SECTION_SEPARATOR = " ┃ ";

    /**
     * 格式化断句,判题
     *
     * @param content                断句原始内容
     * @param builder
     * @param isDrawSectionTagImage  true时不标注判题结果
     * @param isDisableAndClick      断句是否可修改
     * @param isAllSectionBlueUnders true时断句默认为灰色,判题位置为蓝色
     */
    private void formatSectionBuilder(String content, SpannableStringBuilder builder, boolean isDrawSectionTagImage, boolean isDisableAndClick, boolean isAllSectionBlueUnders) {
        XHTextSpan textSpan;
        XHSubSectionSpan separatorSpan;
        int start;

        SectionClickHolder holder;

        //默认数据
        int defSectionStatus = isAllSectionBlueUnders ? 0 : 3;
        // Defaults: with isAllSectionBlueUnders, status 0 and grey; otherwise status 3 and colour
        // 0.
        int defCorrectColorType = isAllSectionBlueUnders ? QTConstants.QTColor.GRAY : 0;

        int indexI = 0;
        // Results are read in order through indexI, and the index moves on only when an entity
        // matches i or has no position (-1). Example: positions 2 then 5 leave characters 0 and 1
        // at the defaults, mark 2, and then mark 5.
        QTResultEntity resultEntity = getResultEntity(indexI);

        int colorType;
        int sectionStatus;

        for (int i = 0; i < content.length(); i++) {
            //提取某个字符,进行断句处理
            char indexChar = content.charAt(i);

            // Each character gets its own XHTextSpan, followed by a separator with an
            // XHSubSectionSpan; "ab" becomes "a ┃ b ┃ ", with a separator after the last character
            // too.
            start = builder.length();

            builder.append(indexChar);

            textSpan = new XHTextSpan(getTextSize(), getTextColor());

            builder.setSpan(textSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = builder.length();

            builder.append(SECTION_SEPARATOR);

            if (!isDrawSectionTagImage && resultEntity != null) {
                int sectionIndex = resultEntity.getSectionIndex();
                if (sectionIndex != -1) {
                    if (sectionIndex == i) {
                        sectionStatus = 1;
                        if (isAllSectionBlueUnders) {
                            //蓝色判对
                            colorType = QTConstants.PenColor.BLUE;
                        } else {
                            // Result 1 gives blue with status 1, result 2 gives red with status 2,
                            // and anything else gives colour 0 with status 3.
                            switch (resultEntity.getProofreadResult()) {
                                case 1:
                                    //蓝色判对
                                    colorType = QTConstants.PenColor.BLUE;
                                    break;
                                case 2:
                                    //红色判错
                                    sectionStatus = 2;
                                    colorType = QTConstants.PenColor.RED;
                                    break;
                                default:
                                    colorType = 0;
                                    sectionStatus = 3;
                                    break;
                            }
                        }

                        resultEntity = getResultEntity(++indexI);
                    } else {
                        sectionStatus = defSectionStatus;
                        colorType = defCorrectColorType;
                    }
                } else {
                    //无断句位置,取下一条判题数据
                    resultEntity = getResultEntity(++indexI);
                    sectionStatus = defSectionStatus;
                    colorType = defCorrectColorType;
                }
            } else {
                sectionStatus = defSectionStatus;
                colorType = defCorrectColorType;
            }

            holder = new SectionClickHolder();
            // The holder carries the character index, status, colour and whether the break can
            // change, for the separator span to use.
            holder.isCanChange = isDisableAndClick;
            holder.sectionIndex = i;
            holder.sectionStatus = sectionStatus;
            holder.color = colorType;

            separatorSpan = new XHSubSectionSpan(getTextSize(), holder, this);

            //分隔符区域设置断句span
            builder.setSpan(separatorSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 展示断句答案
     *
     * @param builder
     */
    private void formatSectionAnswer(@NonNull SpannableStringBuilder builder) {
        if (!isShowAnswer()) {
            return;
        }

        // handleBr runs before the answer is appended.
        handleBr(builder);

        appendAnswer(builder, getSectionAnswerContent());
    }

    /**
     * 加载批改数量
     *
     * @param builder
     */
    private void formatSectionCorrectAll(@NonNull SpannableStringBuilder builder) {
        QTStatisticsEntity entity = getStatisticsEntity(0);
        if (entity == null) {
            // The correction count needs the first statistics entry, so the build fails with an
            // exception when it is missing.
            throw new IllegalArgumentException("断句题总批改场景中,题目统计数据集合为null !!!");
        } else {
            handleBr(builder);
            XHCorrectRecIndexSpan recIndexSpan = new XHCorrectRecIndexSpan(0, false, this);
            // The finished-correction drawable is built from the wrong-answer count.
            recIndexSpan.setDrawable(BitmapUtils.createCorrectRecIndexFinishedDrawable(entity.getWrongAnswerCount()));
            handleAlignCenterImageSpan(builder, recIndexSpan);
        }
    }

    /**
     * 加载断句总判题结果
     *
     * @param resultDataSparse 判题数据
     * @param spannableBuilder 断句样式
     */
    private void formatSectionProofreadResult(SparseArray<QTResultEntity> resultDataSparse, @NonNull SpannableStringBuilder spannableBuilder) {
        if (resultDataSparse == null || resultDataSparse.size() == 0) {
            return;
        }

        int size = resultDataSparse.size();
        int notRightNum;
        byte proofreadResult;

        //断句总判题结果
        int showImageResId;

        // The entity at key 0 holds the overall result; -1 means it has not been worked out yet,
        // and once computed it is stored back so later builds reuse it.
        QTResultEntity qtResultRoot = resultDataSparse.get(0);

        //获取存储在根数据下的总判题结果
        byte sectionProofreadResult = qtResultRoot.getSectionProofreadResult();

        if (sectionProofreadResult == -1) {
            notRightNum = 0;

            //统计判题结果为0、2、3的小题数
            for (int i = 0; i < size; i++) {
                proofreadResult = resultDataSparse.get(resultDataSparse.keyAt(i)).getProofreadResult();
                switch (proofreadResult) {
                    case 0:
                    case 2:
                    case 3:
                        notRightNum++;
                        break;
                    default:
                        break;
                }
            }
            // Example with 4 results: 4 not right gives 2 (wrong), 0 gives 1 (right), and 2 gives
            // 3 (half right).
            if (notRightNum >= size) {
                sectionProofreadResult = 2;
            } else if (notRightNum == 0) {
                sectionProofreadResult = 1;
            } else {
                sectionProofreadResult = 3;
            }
            qtResultRoot.setSectionProofreadResult(sectionProofreadResult);
        }

        boolean showProofreadRed = qtResultRoot.isShowProofreadRed();
        /**根据断句总判题结果,显示对应图标*/
        switch (sectionProofreadResult) {
            case 1:
                // The red or black icon sets follow isShowProofreadRed; for a wrong result,
                // seek-help picks the violet icon instead of red.
                showImageResId = showProofreadRed
                        ? R.mipmap.qt_ic_proofread_right_red
                        : R.mipmap.qt_ic_proofread_right_black;
                break;
            case 2:
                showImageResId = showProofreadRed
                        ? qtResultRoot.isSeekHelp()
                        ? R.mipmap.qt_ic_proofread_wrong_violet
                        : R.mipmap.qt_ic_proofread_wrong_red
                        : R.mipmap.qt_ic_proofread_wrong_black;
                break;
            case 3:
                showImageResId = showProofreadRed
                        ? R.mipmap.qt_ic_proofread_half_right_red
                        : R.mipmap.qt_ic_proofread_half_right_black;
                break;
            default:
                // Any other overall value shows the grey right icon.
                showImageResId = R.mipmap.qt_ic_proofread_right_gray;
                break;
        }

        XHProofreadResultSpan proofreadResultSpan = new XHProofreadResultSpan(0, false, null);
        proofreadResultSpan.setProofreadResult(sectionProofreadResult);
        proofreadResultSpan.setDrawable(BitmapUtils.createDrawable(showImageResId));
        handleAlignCenterImageSpan(spannableBuilder, proofreadResultSpan);

        // A space separates the icon from the sentence text that follows.
        appendSpace(spannableBuilder);
    }
}
