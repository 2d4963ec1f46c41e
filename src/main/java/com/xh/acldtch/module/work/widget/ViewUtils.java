/*
 * Builds QTQuestion view models for the question widget from two kinds of source: a ResourceBean
 * carrying pool info and answers, or a book QuestionBean. It also evens out scores shared by
 * several answers of one question. Each public getQuestion sets display flags and a scene type,
 * then hands off to a matching private getQuestionEntity that copies stem, explanation, media and
 * answers into a QTQuestionContent. Both kinds of entity builder pass the raw system type through
 * getSystemType, which throws TypeException for unsupported values, so every getQuestion can fail
 * on such input. handleQTQuestionScore stands apart and rewrites scores in place.
 */
package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <br> ClassName:   ViewUtils
 * <br> Description: 试题view数据转化
 */
public final class ViewUtils {

    //获取QTQuestion
    public static QTQuestion getQuestion(int viewStyle, ResourceBean bean, int version) throws TypeException {
        QTQuestion question = new QTQuestion();
        // A null bean yields a bare QTQuestion with no flags or entity set, not null.
        if (bean == null) {
            return question;
        }
        // Scene type comes from the view style, and a style outside 0 to 7 gives scene type 0.
        int sceneType = getSceneType(viewStyle);
        question.setSceneType(sceneType);
        question.setClientType(1);
        question.setHideStem(false);
        question.setShowExplain(true);
        question.setShowCountdown(false);
        question.setShowAnswer(true);
        // The old-style flag is the inverse of the version check and is set in both branches, so
        // the view never keeps a stale default.
        if (WorkVersionUtil.Companion.useQTQuestionViewOfNewStyle(version)) {//新的Ui风格
            question.setOldStyle(false);
        } else {//旧的Ui风格
            question.setOldStyle(true);
        }
        QTQuestionEntity qtQuestionEntity = getQuestionEntity(bean);
        question.setQTQuestionEntity(qtQuestionEntity);
        return question;
    }

    /**
     * 获取QTQuestion
     *
     * @param viewStyle    试题样式
     * @param bean         ResourceBean
     * @param version      int
     * @param choiceRecord 保存的用户记录
     * @return QTQuestion
     * @throws TypeException TypeException
     */
    public static QTQuestion getQuestion(int viewStyle, ResourceBean bean, int version, ChoiceAnswerRecordBean choiceRecord) throws TypeException {
        QTQuestion question = new QTQuestion();
        if (bean == null) {
            return question;
        }
        int sceneType = getSceneType(viewStyle);
        question.setSceneType(sceneType);
        question.setClientType(1);
        question.setHideStem(false);
        question.setShowExplain(true);
        question.setShowCountdown(false);
        question.setShowAnswer(true);
        if (WorkVersionUtil.Companion.useQTQuestionViewOfNewStyle(version)) {//新的Ui风格
            question.setOldStyle(false);
        } else {//旧的Ui风格
            question.setOldStyle(true);
        }
        // This differs from the three-argument overload only here: the answer list is rebuilt from
        // the saved choice record instead of the stored answers.
        QTQuestionEntity qtQuestionEntity = getQuestionEntity(bean, choiceRecord);
        question.setQTQuestionEntity(qtQuestionEntity);
        return question;
    }

    /**
     * 获取QTQuestion
     */
    public static QTQuestion getQuestion(int viewStyle, QuestionBean bean) throws TypeException {
        QTQuestion question = new QTQuestion();
        if (bean == null) {
            return question;
        }
        int sceneType = getSceneType(viewStyle);
        question.setSceneType(sceneType);
        question.setClientType(1);
        question.setShowAnswer(true);
        question.setHideStem(false);
        question.setShowExplain(true);
        question.setShowCountdown(false);
        // This overload takes no version and always uses the new UI style.
        question.setOldStyle(false);

        QTQuestionEntity qtQuestionEntity = getQuestionEntity(bean);
        question.setQTQuestionEntity(qtQuestionEntity);
        return question;
    }

    private static QTQuestionEntity getQuestionEntity(ResourceBean bean) throws TypeException {
        QTQuestionEntity qtQuestionEntity = new QTQuestionEntity();
        if (bean == null) {
            return qtQuestionEntity;
        }
        QTQuestionContent content = new QTQuestionContent();
        QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
        // Pool info is copied only when present, but the answers below are converted even when it
        // is null, so a content can carry answers without ids or stem.
        if (questionInfo != null) {
            content.setQuestionId(questionInfo.getQuestionId());
            content.setParentQuestionId(questionInfo.getParentQuestionId());
            content.setStemContent(questionInfo.getStemContent());
            content.setStemContentType(questionInfo.getStemContentType());
            content.setFileDrawingUrl(questionInfo.getDrawingUrl());
            content.setFileListeningUrl(questionInfo.getListeningUrl());
            content.setExplainContent(questionInfo.getExplainContent());
            content.setExplainContentType(questionInfo.getExplainContentType());
            content.setSonQuestionIds(questionInfo.getSonQuestionIds());
            int systemType = questionInfo.getQuestionSystemType();
            // getSystemType throws for unsupported types and aborts the whole conversion.
            // getProofreadType gets the raw type, which for accepted values is the same number.
            content.setQuestionSystemType(getSystemType(systemType));
            content.setProofreadType(getProofreadType(systemType));
            content.setSubjectType(questionInfo.getSubject());
            content.setExtra(questionInfo.getOtherFieldStr());
        }
        List<QuestionAnswer> questionAnswers = bean.getmQuestionAnswers();
        if (questionAnswers != null && questionAnswers.size() > 0) {
            ArrayList<QTQuestionAnswer> answers = new ArrayList<>();
            for (QuestionAnswer answer : questionAnswers) {
                // Answers are converted one for one in their stored order.
                answers.add(answer.toQTQuestionAnswer());
            }
            content.setAnswerFileList(answers);
        }
        qtQuestionEntity.setQuestionContent(content);
        return qtQuestionEntity;
    }

    /**
     * getQuestionEntity
     *
     * @param bean         ResourceBean
     * @param choiceRecord 答案记录
     * @return QTQuestionEntity
     * @throws TypeException TypeException
     */
    private static QTQuestionEntity getQuestionEntity(ResourceBean bean, ChoiceAnswerRecordBean choiceRecord) throws TypeException {
        QTQuestionEntity qtQuestionEntity = new QTQuestionEntity();
        if (bean == null) {
            return qtQuestionEntity;
        }
        QTQuestionContent content = new QTQuestionContent();
        QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
        if (questionInfo != null) {
            content.setQuestionId(questionInfo.getQuestionId());
            content.setParentQuestionId(questionInfo.getParentQuestionId());
            content.setStemContent(questionInfo.getStemContent());
            content.setStemContentType(questionInfo.getStemContentType());
            content.setFileDrawingUrl(questionInfo.getDrawingUrl());
            content.setFileListeningUrl(questionInfo.getListeningUrl());
            content.setExplainContent(questionInfo.getExplainContent());
            content.setExplainContentType(questionInfo.getExplainContentType());
            content.setSonQuestionIds(questionInfo.getSonQuestionIds());
            int systemType = questionInfo.getQuestionSystemType();
            content.setQuestionSystemType(getSystemType(systemType));
            content.setProofreadType(getProofreadType(systemType));
            content.setSubjectType(questionInfo.getSubject());
            content.setExtra(questionInfo.getOtherFieldStr());
        }
        List<QuestionAnswer> questionAnswers = bean.getmQuestionAnswers();
        // choiceRecord is read only when the bean has answers, and then it must be non-null.
        if (questionAnswers != null && questionAnswers.size() > 0) {
            ArrayList<QTQuestionAnswer> answers = new ArrayList<>();
            // Only the first stored answer is used, as a template copied for every saved choice.
            QuestionAnswer answer = questionAnswers.get(0);
            // The saved answers are split on commas, so "A,C" gives two entries, both copies of
            // the first stored answer, with contents A and C. An empty saved string gives an empty
            // array and so an empty answer list.
            String[] array = TextUtils.split(choiceRecord.getAnswers(), ",");
            for (String ans : array) {
                QTQuestionAnswer questionAnswer = answer.toQTQuestionAnswer();
                questionAnswer.setAnswerContent(ans);
                answers.add(questionAnswer);
            }
            content.setAnswerFileList(answers);
        }
        qtQuestionEntity.setQuestionContent(content);
        return qtQuestionEntity;
    }

    /**
     * 分数处理规则
     *
     * @param answers:相同题目的得分的多个结果集合
     * @return: void
     */
    public static void handleQTQuestionScore(List<QuestionAnswer> answers) {
        // Returns at once when Utils.isListEmpty reports no answers.
        if (Utils.isListEmpty(answers)) {
            return;
        }
        //按照题目id分组数据
        Map<String, List<QuestionAnswer>> questionAnswerMap = new HashMap<>();
        List<QuestionAnswer> mList = null;
        // Answers are grouped by original question id and keep their input order within each
        // group, which matters because the last one in a group absorbs the rounding remainder.
        for (QuestionAnswer answer : answers) {
            String ques_id = answer.getOrgQuestionId();
            if (questionAnswerMap.containsKey(ques_id)) {
                mList = questionAnswerMap.get(ques_id);
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                mList.add(answer);
            } else {
                mList = new ArrayList<>();
                mList.add(answer);
                questionAnswerMap.put(ques_id, mList);
            }
        }

        //计算多个答案的得分（总成绩 / 子题数）
        Set<String> idSet = questionAnswerMap.keySet();
        // score holds a group's total and ans_temp its per-answer share. Both are reused across
        // groups and reset for each one.
        long score = 0, ans_temp = 0;
        for (String id : idSet) {
            mList = questionAnswerMap.get(id);
            if (Utils.isListEmpty(mList)) {
                continue;
            }
            // A lone answer keeps its score unchanged.
            if (mList.size() == 1) {
                continue;
            }
            score = 0;
            for (QuestionAnswer answer : mList) {
                // Scores are summed after Convert.format, and the rounding below works on these
                // long values in steps of 10000.
                score += Convert.INSTANCE.format(answer.getScore());
            }
            // Integer division floors the share. If the floored share is a multiple of 10000,
            // every answer in the group simply gets it.
            ans_temp = score / mList.size();
            if (ans_temp % 10000 == 0) { //能整除
                for (QuestionAnswer answer : mList) {
                    answer.setScore(ans_temp);
                }
                continue;
            }

            //如果不能整除，那么就需要处理
            long temp = ans_temp / 10000, left;
            // temp becomes the share cut down to whole steps of 10000, and left the remainder
            // below one step.
            int i = (int) temp;
            temp = i * 10000L;
            left = ans_temp - temp;
            // The remainder is rounded. Up to 3000 it drops to 0; above 3000 and up to 8000 it
            // becomes 5000; above 8000 it becomes a full step while i is at most 10000, and
            // otherwise it stays as is. For example, three answers totalling 70000 give a share of
            // 23333, temp 20000 and left 3333, rounded to 5000.
            if (left > 3000) {
                if (left <= 8000) {
                    left = 5000;
                } else if (i <= 10000) {
                    left = 10000;
                }
            } else {
                left = 0;
            }

            //最后一个答案取总分减去其余答案得分之和
            ans_temp = temp + left;
            int size = mList.size();
            // If the rounded share given to all but the last answer would exceed the total, the
            // share falls back to the floored value so the last answer is not negative. For ten
            // answers totalling 35000, 5000 times nine is 45000, so the share drops to 0 and the
            // last answer gets all 35000.
            if (ans_temp * (size - 1) > score) {
                ans_temp = temp;
            }
            // All but the last answer get the share, and the last gets the total minus the rest,
            // so the group total is kept. In the 70000 example the scores become 25000, 25000 and
            // 20000.
            for (int k = 0; k < size; k++) {
                if (k == size - 1) {
                    mList.get(k).setScore(score - ans_temp * (mList.size() - 1));
                } else {
                    mList.get(k).setScore(ans_temp);
                }
            }
        }
    }

    /**
     * 获取QTQuestion
     */
    public static QTQuestion getQuestion(QuestionBean bean, int version) throws TypeException {
        QTQuestion question = new QTQuestion();
        if (bean == null) {
            return question;
        }
        // Book-question overload with a fixed scene type of 5 and a hidden stem, unlike the
        // viewStyle overloads.
        question.setSceneType(5);
        question.setClientType(1);
        question.setHideStem(true);
        question.setShowExplain(true);
        question.setShowCountdown(false);
        question.setShowAnswer(true);
        if (WorkVersionUtil.Companion.useQTQuestionViewOfNewStyle(version)) {//新的Ui风格
            question.setOldStyle(false);
        } else {//旧的Ui风格
            question.setOldStyle(true);
        }
        QTQuestionEntity qtQuestionEntity = getQuestionEntity(bean);
        question.setQTQuestionEntity(qtQuestionEntity);
        return question;
    }

    private static QTQuestionEntity getQuestionEntity(QuestionBean bean) throws TypeException {
        QTQuestionEntity qtQuestionEntity = new QTQuestionEntity();
        if (bean == null) {
            return qtQuestionEntity;
        }
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId(bean.getQuestionId());
        content.setParentQuestionId(bean.getParentId());
        content.setStemContent(bean.getStemContent());
        // Stem and explanation content types are 1 when the bean flags them as image URLs and 2
        // otherwise.
        content.setStemContentType(bean.getIsImageUrlByStem() ? 1 : 2);
        content.setFileDrawingUrl(bean.getAnswerUrl());
        content.setFileListeningUrl(bean.getListeningUrl());
        content.setExplainContent(bean.getExplainContent());
        content.setExplainContentType(bean.getIsImageUrlByExplain() ? 1 : 2);
        content.setSonQuestionIds(bean.getSonQuestionIds());
        content.setSubjectType(bean.getSubjectId());
        content.setExtra(bean.getOtherFieldStr());
        // The system type is checked before the answers are converted, so an unsupported type
        // throws before any answer work.
        int systemType = bean.getSystemType();
        content.setQuestionSystemType(getSystemType(systemType));
        content.setProofreadType(getProofreadType(systemType));
        List<QuestionAnswerBean> answers = bean.getAnswers();
        if (answers != null && answers.size() > 0) {
            ArrayList<QTQuestionAnswer> list = new ArrayList<>();
            for (QuestionAnswerBean answer : answers) {
                list.add(answer.toQTQuestionAnswer());
            }
            content.setAnswerFileList(list);
        }
        qtQuestionEntity.setQuestionContent(content);
        return qtQuestionEntity;
    }

    /**
     * 转化试题类型 转为题细文档试题类型
     *
     * @param systemType 系统试题类型
     * @return 题细文档试题类型
     */
    public static int getSystemType(int systemType) throws TypeException {
        int type;
        // Accepts 1 to 7, 9 and 10 and returns them unchanged, so it acts as a validator. Any
        // other value, including 8, which getSystemTypeText does label, throws TypeException with
        // a message string from the application.
        switch (systemType) {
            case 1://选择
                type = 1;
                break;
            case 2://判断
                type = 2;
                break;
            case 3://主观填空
                type = 3;
                break;
            case 10://断句
                type = 10;
                break;
            case 9://听力
                type = 9;
                break;
            case 6://解答
                type = 6;
                break;
            case 7://阅读
                type = 7;
                break;
            case 5://简答
                type = 5;
                break;
            case 4://客观填空
                type = 4;
                break;
            default:
                throw new TypeException(XhTchApplication.getXhApplication().getString(R.string.unknown_topic_type));
        }
        return type;

    }

    /**
     * 获取校对结果
     *
     * @param result 校对结果
     * @return 转化后的 校对结果
     */
    static int getProofResult(int result) {
        int temp;
        // Keeps results 1, 2 and 3 and maps every other value to 0.
        switch (result) {
            case 1:
                temp = 1;
                break;
            case 2:
                temp = 2;
                break;
            case 3:
                temp = 3;
                break;
            default:
                temp = 0;
                break;
        }
        return temp;
    }

    //获取校对类型
    private static int getProofreadType(int type) {
        int proofType;
        // Choice, true/false, objective fill-in and sentence-break types map to proofread type 2.
        // Every other type, unknown ones included, maps to 1.
        switch (type) {
            case 1: //选择题
            case 2: //判断题
            case 4: //客观填空题
            case 10: //断句题
                proofType = 2;
                break;
            default:
                proofType = 1;
                break;
        }
        return proofType;
    }

    /**
     * 获取试题类型
     *
     * @param viewStyle 试题样式
     * @return 试题类型
     */
    private static int getSceneType(int viewStyle) {
        int sceneType = 0;
        // Maps view styles 0 to 7 onto scene types; any other style leaves the default 0.
        switch (viewStyle) {
            case 0:
                sceneType = 8;
                break;
            case 1:
                sceneType = 10;
                break;
            case 2:
                sceneType = 11;
                break;
            case 3:
                sceneType = 12;
                break;
            case 4:
                sceneType = 7;
                break;
            case 5:
                sceneType = 9;
                break;
            case 6:
                sceneType = 5;
                break;
            case 7:
                sceneType = 6;
                break;
        }
        return sceneType;
    }

    /**
     * 系统题目类型对应中文
     */
    public static String getSystemTypeText(int type) {
        String typeStr = "";
        // Unknown types give an empty label rather than an exception, unlike getSystemType.
        switch (type) {
            case 1: //选择题
                typeStr = "选择题";
                break;
            case 2: //判断题
                typeStr = "判断题";
                break;
            case 3://主观填空题
                typeStr = "填空题(主)";
                break;
            case 4: //客观填空
                typeStr = "填空题(客)";
                break;
            case 6://解答题
                typeStr = "解答题";
                break;
            case 8://混合题
                typeStr = "混合题";
                break;
            case 5://简答题
                typeStr = "简答题";
                break;
            case 7://阅读题
                typeStr = "阅读题";
                break;
            case 9://听力题
                typeStr = "听力题";
                break;
            case 10://断句题
                typeStr = "断句题";
                break;
            default:               //未知题
                typeStr = "";
                break;
        }
        return typeStr;
    }
}
