/*
 * Builds the correct lists for one answer slot. Each student's result for the slot is looked up by
 * index in their result sparse array. It is then filtered by state into StuInfo rows that remember
 * the student's position in the entity's list. Those rows are grouped by trimmed reply text into
 * QTSortedResult entries, in the order each text is first seen. The class also chooses the answer
 * row model for a question and works out a sub-section question's overall result.
 */
package com.xh.questiontype.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.format.TextViewHtmlFormat;
import com.xh.questiontype.model.AnswerResultInfo;
import com.xh.questiontype.model.HandwritingAnswerResultInfo;
import com.xh.questiontype.model.SubsectionAnswerResultInfo;
import com.xh.questiontype.worker.cs.CorrectConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class's replies to one answer slot (emptyIndex) for the correct lists: students by their
 * result (not yet proofread, right, wrong, blank) and replies grouped by identical text.
 */
public final class QTQuestionUtils {

    private QTQuestionUtils() {
    }

    /** The row model for an answer of this question: sub-section (type 10), handwriting (input 3), or a plain/choice answer. */
    public static AnswerResultInfo createAnswerResultInfo(QTQuestionContent content) {
        // A null content has type and input -1, so it falls through to the plain AnswerResultInfo
        // branch with choice off.
        int systemType = content == null ? -1 : content.getQuestionSystemType();
        List<QTQuestionAnswer> answers = content == null ? null : content.getAnswerFileList();
        // Only the first answer's input type decides the row. An empty or missing answer list
        // gives -1.
        int inputType = answers == null || answers.isEmpty() ? -1 : answers.get(0).getInputType();
        AnswerResultInfo info;
        // Sub-section type is checked first, so a type 10 question with handwriting input still
        // gets a sub-section row.
        if (systemType == 10) {
            info = new SubsectionAnswerResultInfo();
        } else if (inputType == 3) {
            HandwritingAnswerResultInfo hw = new HandwritingAnswerResultInfo();
            // content is not null here, because inputType 3 can only come from a non-empty answer
            // list read from it.
            hw.setDrawingUrl(content.getFileDrawingUrl());
            hw.setAnswerImgWidth(content.getAnswerImgWidth());
            hw.setAnswerImgHeight(content.getAnswerImgHeight());
            info = hw;
        } else {
            info = new AnswerResultInfo();
            // System types 1 and 2 count as choice questions.
            info.setChoice(systemType == 1 || systemType == 2);
        }
        return info;
    }

    /** Choice answers are shown in every scene but answering (1) and proofreading (2). */
    public static boolean isChoiceNeedShowAnswer(int sceneType) {
        return sceneType != 1 && sceneType != 2;
    }

    /** A sub-section question's result from its sections: 1 all right, 2 none right, 3 partly right, 0 not proofread. */
    public static byte initSectionProofreadResult(SparseArray<QTResultEntity> results) {
        // No sections at all counts as not proofread.
        if (results == null || results.size() == 0) {
            return 0;
        }
        int right = 0;
        int proofread = 0;
        for (int i = 0; i < results.size(); i++) {
            QTResultEntity entity = results.valueAt(i);
            // Null or unproofread sections are left out of both counts, but they still count in
            // results.size().
            if (entity == null || entity.getProofreadResult() == 0) {
                continue;
            }
            proofread++;
            if (entity.getProofreadResult() == 1) {
                right++;
            }
        }
        if (proofread == 0) {
            return 0;
        }
        // Right is compared with all sections. For three sections, three right give 1, two right
        // and one wrong give 3, and none right give 2.
        return right == results.size() ? (byte) 1 : right == 0 ? (byte) 2 : (byte) 3;
    }

    public static SpannableStringBuilder getFormatSectionBuilder(CorrectConfig config, SparseArray<QTResultEntity> results) {
        return new SpannableStringBuilder(Html.fromHtml(TextViewHtmlFormat.formatSectionSceneHtml(results, null)));
    }

    private static QTResultEntity resultOf(QTStuAnswerEntity stu, int index) {
        SparseArray<QTResultEntity> sparse = stu.getStuResultDataSparse();
        // A student with no result array, or with none at this index, yields null, which every
        // filter treats as not answered.
        return sparse == null ? null : sparse.get(index);
    }

    private static QTSortedResult.StuInfo stuInfo(QTStuAnswerEntity stu, int position, QTResultEntity result) {
        QTSortedResult.StuInfo info = new QTSortedResult.StuInfo();
        // position is the student's index in the entity's answer list; group uses it to fetch the
        // result again.
        info.setIndex(position);
        info.setStuId(stu.getStuId());
        info.setStuName(stu.getStuName());
        info.setAttention(stu.isAttention());
        info.setProofreadScore(stu.getProofreadScore());
        if (result != null) {
            info.setReply(result.getStuReply());
            info.setProofreadResult(result.getProofreadResult());
            info.setShowProofreadRed(result.isShowProofreadRed());
            info.setBlank(TextUtils.isEmpty(result.getStuReply()));
        } else {
            info.setBlank(true);
        }
        return info;
    }

    private interface Filter {
        boolean accept(QTResultEntity result);
    }

    private static List<QTSortedResult.StuInfo> students(QTQuestionEntity entity, int index, Filter filter) {
        List<QTSortedResult.StuInfo> list = new ArrayList<>();
        // No entity or no answer list gives an empty list, not null.
        if (entity == null || entity.getStuAnswerDataList() == null) {
            return list;
        }
        List<QTStuAnswerEntity> all = entity.getStuAnswerDataList();
        // Students keep the answer list's order, which is also the order groups are first seen.
        for (int i = 0; i < all.size(); i++) {
            QTResultEntity result = resultOf(all.get(i), index);
            if (filter.accept(result)) {
                list.add(stuInfo(all.get(i), i, result));
            }
        }
        return list;
    }

    private static boolean answered(QTResultEntity r) {
        // Answered means a non-empty text reply or a non-empty photo reply list. A reply of spaces
        // counts as text.
        return r != null && (!TextUtils.isEmpty(r.getStuReply()) || (r.getPhotoStuReply() != null && !r.getPhotoStuReply().isEmpty()));
    }

    /** Students who answered and are not proofread yet. */
    public static List<QTSortedResult.StuInfo> getUnCorrectResultList(QTQuestionEntity entity, int index) {
        // Proofread result 0 marks a reply that is not proofread yet.
        return students(entity, index, r -> answered(r) && r.getProofreadResult() == 0);
    }

    /** Students who answered and were proofread right (right true) or wrong/half right (false). */
    public static List<QTSortedResult.StuInfo> getFilteredResultList(QTQuestionEntity entity, int index, boolean right) {
        // With right false, any result other than 0 and 1 is taken, so 2 and 3 both land here.
        return students(entity, index, r -> answered(r) && r.getProofreadResult() != 0
                && (r.getProofreadResult() == 1) == right);
    }

    /** Students who left the slot empty. */
    public static List<QTSortedResult.StuInfo> getBlankResultList(QTQuestionEntity entity, int index) {
        // This also takes students with no result at all for this slot.
        return students(entity, index, r -> !answered(r));
    }

    private static List<QTSortedResult> group(List<QTSortedResult.StuInfo> infos, QTQuestionEntity entity, int index) {
        Map<String, QTSortedResult> groups = new LinkedHashMap<>();
        for (QTSortedResult.StuInfo info : infos) {
            // Replies are trimmed before comparing, so "x" and " x " share one group, and a null
            // reply joins the "" group.
            String reply = info.getReply() == null ? "" : info.getReply().trim();
            QTSortedResult group = groups.get(reply);
            // The first student of a group fixes its proofread result, red mark and help flag.
            // Later members with the same text do not change them.
            if (group == null) {
                group = new QTSortedResult();
                group.setStuReply(reply);
                group.setProofreadResult(info.getProofreadResult());
                group.setShowProofreadRed(info.isShowProofreadRed());
                // info's index must point into this entity's answer list, so infos must come from
                // the same entity.
                QTResultEntity result = resultOf(entity.getStuAnswerDataList().get(info.getIndex()), index);
                group.setHelped(result != null && result.isSeekHelp());
                groups.put(reply, group);
            }
            group.getStuInfoList().add(info);
        }
        // LinkedHashMap keeps groups in the order their first student appeared.
        return new ArrayList<>(groups.values());
    }

    /**
     * Replies grouped by identical text: type 0 those not proofread, 1 right, 2 wrong; any other
     * type all answered replies.
     */
    public static List<QTSortedResult> getSortedResultList(QTQuestionEntity entity, int index, int type) {
        List<QTSortedResult.StuInfo> infos;
        // Types outside 0 to 2 take every answered reply, whatever its proofread state.
        switch (type) {
            case 0:
                infos = getUnCorrectResultList(entity, index);
                break;
            case 1:
                infos = getFilteredResultList(entity, index, true);
                break;
            case 2:
                infos = getFilteredResultList(entity, index, false);
                break;
            default:
                infos = students(entity, index, QTQuestionUtils::answered);
                break;
        }
        return group(infos, entity, index);
    }

    /** All answered replies of the question's entity, grouped; null without a question. */
    public static List<QTSortedResult> getSortedResultList(QTQuestion question, int index) {
        if (question == null || question.getQTQuestionEntity() == null) {
            // This returns null, not an empty list, when there is no question or entity.
            return null;
        }
        return getSortedResultList(question.getQTQuestionEntity(), index, -1);
    }

    /** The students who left the slot empty, as one group. */
    public static List<QTSortedResult> getBlankSortedResultList(QTQuestionEntity entity, int index) {
        // Blank students have a null or empty reply, which both become "". So they form one group,
        // or no group if every student answered.
        return group(getBlankResultList(entity, index), entity, index);
    }
}
