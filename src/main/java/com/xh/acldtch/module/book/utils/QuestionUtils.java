/*
 * Turns a database QuestionBean and its answers into the QTQuestion model of the questiontype
 * library. getQuestion sets fixed display flags and then calls getQuestionEntity, which copies
 * ids, stem, explanation, media urls and answer rows, mapping image flags to 1 for image and 2 for
 * text. The resource type goes through getSystemType, which throws TypeException for unsupported
 * codes, so the whole conversion fails for such a question. Scene codes are renumbered by
 * getSceneType, and getProofreadType derives a proofread type from the resource type.
 */
package com.xh.acldtch.module.book.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public final class QuestionUtils {

    /**
     * 封装QTQuestion数据
     * @param sceneType 场景类型
     * @param bean 数据库的数据
     */
    public static QTQuestion getQuestion(int sceneType, QuestionBean bean) throws TypeException {
        AppMethodBeat.i(15046);
        QTQuestion qTQuestion = new QTQuestion();
        // A null bean yields an empty QTQuestion with no flags or entity set, not null.
        if (bean == null) {
            AppMethodBeat.o(15046);
            return qTQuestion;
        }
        //富文本适配
        TextViewAdaptationUtil.setIsNewVersion(true);
        qTQuestion.setSceneType(getSceneType(sceneType));
        // The client type is always 1.
        qTQuestion.setClientType(1);
        //是否显示答案
        qTQuestion.setShowAnswer(true);
        //是否隐藏题干
        qTQuestion.setHideStem(false);
        //是否展示解析
        qTQuestion.setShowExplain(true);
        //是否显示倒计时
        qTQuestion.setShowCountdown(false);
        //是否使用旧的界面
        qTQuestion.setOldStyle(false);
        // Any TypeException from the entity build passes up to the caller before the entity is
        // set.
        qTQuestion.setQTQuestionEntity(getQuestionEntity(bean));
        AppMethodBeat.o(15046);
        return qTQuestion;
    }

    /**
     * 封装QTQuestionEntity
     *
     * @param bean bean
     * @return QTQuestionEntity
     */
    private static QTQuestionEntity getQuestionEntity(QuestionBean bean) throws TypeException {
        AppMethodBeat.i(15059);
        QTQuestionEntity qTQuestionEntity = new QTQuestionEntity();
        // getQuestion checks for null first, so this branch is not reached from there.
        if (bean == null) {
            AppMethodBeat.o(15059);
            return qTQuestionEntity;
        }
        QTQuestionContent qTQuestionContent = new QTQuestionContent();
        String questionId = bean.getQuestionId();
        qTQuestionContent.setQuestionId(questionId);
        qTQuestionContent.setParentQuestionId(bean.getParentId());
        //设置题目的题干
        qTQuestionContent.setStemContent(bean.getStemContent());
        //设置题干内容的类型,1:图片，2：文本
        qTQuestionContent.setStemContentType( bean.isImageUrlByStem() ? 1 : 2);
        //解答题路径
        qTQuestionContent.setFileDrawingUrl(bean.getAnswerUrl());
        //听力路径
        qTQuestionContent.setFileListeningUrl(bean.getListeningUrl());
        qTQuestionContent.setExplainContent(bean.getExplainContent());
        qTQuestionContent.setExplainContentType(bean.isImageUrlByExplain() ? 1 : 2);
        qTQuestionContent.setSonQuestionIds(bean.getSonQuestionIds());
        int systemType = bean.getSystemType();
        // getSystemType runs before the proofread type and answers are set, so an unsupported type
        // stops the build at this point.
        qTQuestionContent.setQuestionSystemType(getSystemType(systemType));
        // The proofread type is worked out from the raw database type, not from the mapped value.
        qTQuestionContent.setProofreadType(getProofreadType(systemType));
        qTQuestionContent.setSubjectType(bean.getSubjectId());
        qTQuestionContent.setExtra(bean.getOtherFieldStr());
        List<QuestionAnswerBean> answers = bean.getAnswers();
        // With null or empty answers the answer list is never set, rather than being set to an
        // empty list.
        if (answers != null && answers.size() > 0) {
            List<QTQuestionAnswer> list = new ArrayList<>();
            QTQuestionAnswer qTQuestionAnswer;
            for (QuestionAnswerBean answer : answers) {
                qTQuestionAnswer = new QTQuestionAnswer();
                qTQuestionAnswer.setIndex(answer.getPosition());
                qTQuestionAnswer.setInputType(answer.getInputType());
                qTQuestionAnswer.setOptionsNum(answer.getOptionNum());
                qTQuestionAnswer.setAnswerContent(answer.getContent());
                qTQuestionAnswer.setAnswerContentType(answer.getAnswerContentReallyType());
                // The keyboard type is stored as a string; a non-numeric value such as "abc" is
                // logged with the question id and left unset, but the answer is still added.
                if (!TextUtils.isEmpty(answer.getKeyboardType())) {
                    try {
                        qTQuestionAnswer.setKeyboardType(Integer.parseInt(answer.getKeyboardType()));
                    } catch (NumberFormatException e) {
                        LogManager.Companion.getInstance().write("mKeyboardType", questionId + "QuestionAnswerBean中转换异常：mKeyboardType" + answer.getKeyboardType());
                    }
                }
                list.add(qTQuestionAnswer);
            }
            qTQuestionContent.setAnswerFileList(list);
        }
        qTQuestionEntity.setQuestionContent(qTQuestionContent);

        AppMethodBeat.o(15059);
        return qTQuestionEntity;
    }

    /**
     * 获取当前系统支持的资源类型
     *
     * @param type 数据库中定义的资源类型
     * @return 获取当前系统支持的资源类型
     */
    public static int getSystemType(int type) throws TypeException {
        AppMethodBeat.i(15066);
        // Codes 1 to 7, 9 and 10 map to themselves; 8 and any other code throw TypeException with
        // the localized unknown-type message.
        switch (type) {
            case 1:
                AppMethodBeat.o(15066);
                return 1;
            case 2:
                AppMethodBeat.o(15066);
                return 2;
            case 3:
                AppMethodBeat.o(15066);
                return 3;
            case 4:
                AppMethodBeat.o(15066);
                return 4;
            case 5:
                AppMethodBeat.o(15066);
                return 5;
            case 6:
                AppMethodBeat.o(15066);
                return 6;
            case 7:
                AppMethodBeat.o(15066);
                return 7;
            case 9:
                AppMethodBeat.o(15066);
                return 9;
            case 10:
                AppMethodBeat.o(15066);
                return 10;
            default:
                // 不支持的类型
                TypeException e = new TypeException(XhTchApplication.getXhApplication().getString(R.string.unknown_topic_type));
                AppMethodBeat.o(15066);
                throw e;
        }
    }
    public static int getProofResult(int result) {
        // Codes 1, 2 and 3 stay as they are, and any other value becomes 0; for example 5 gives 0.
        return result == 1 ? 1
                : result == 2 ? 2
                : result == 3 ? 3 : 0;
    }
    /**
     * 获取校对类型
     */
    private static int getProofreadType(int systemType) {
        // Types 1, 2, 4 and 10 give proofread type 2, and every other type gives 1; for example 6
        // gives 1.
        return (systemType == 1
                || systemType == 2
                || systemType == 4
                || systemType == 10) ? 2 : 1;
    }

    /**
     * 转换成qtquesion场景类型
     * @param type type
     * @return int
     */
    private static int getSceneType(int type) {
        // Database scene codes 0 to 7 are renumbered for the library, for example 4 gives 7; any
        // other code falls through to 0.
        switch (type) {
            case 1:
                return 10;
            case 2:
                return 11;
            case 3:
                return 12;
            case 4:
                return 7;
            case 5:
                return 9;
            case 6:
                return 5;
            case 7:
                return 6;
            case 0:
                return 8;
        }
        return 0;
    }
}
