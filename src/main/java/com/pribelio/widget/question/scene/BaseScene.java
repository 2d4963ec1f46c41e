/*
 * Base for scenes that show an answer together with its revision state. init stores the question
 * as a YzyQtQuestion when it is one, and the three-argument init also records an outer top layout,
 * which the header overload taking isUnNeedRevise uses instead of the scene root. Subclasses build
 * the revise-state header through these overloads and share one stroke display-mode handler, which
 * initView resets before each view build.
 */
package com.pribelio.widget.question.scene;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.scene.QTBaseScene;
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider;
import com.pribelio.widget.question.bean.YzyQtQuestion;
import com.pribelio.widget.question.factory.ReviseFactor;
import com.pribelio.widget.question.scene.call.StrokeShowModeHandler;
import com.pribelio.widget.question.view.ExpandOrCollapseClickAreView;

/**
 * 答案和纠错题目的source基类
 */
public abstract class BaseScene extends QTBaseScene {

    /**
     * QTQuestionView 的顶部的父布局
     */
    protected LinearLayout mQTSceneRoot;

    /**
     * 画笔显示模式处理类
     */
    protected final StrokeShowModeHandler strokeShowModeHandler = new StrokeShowModeHandler(0);

    /**
     * Forwards to the shared handler, so subclasses that hand this handler to their handwriting
     * views pick up the new mode; the next initView clears it again.
     */
    public void setStrokeShowModel(int strokeShowModel, boolean show) {
        strokeShowModeHandler.updateMode(strokeShowModel, show);
    }

    /**
     * 绑定的workId
     */
    private String workId;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public BaseScene bindWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public String getWorkId() {
        return workId;
    }

    protected YzyQtQuestion mQuestion;

    /**
     * Gives null until init has received a YzyQtQuestion.
     */
    public YzyQtQuestionExtraProvider getYzyQtQuestionExtraProvider() {
        return mQuestion != null ? mQuestion.getYzyQtQuestionExtraProvider() : null;
    }

    @Override
    public void init(ViewGroup questionParentRoot, QTQuestion question) {
        // A question of any other type leaves mQuestion at its previous value rather than clearing
        // it.
        if (question instanceof YzyQtQuestion) {
            mQuestion = (YzyQtQuestion) question;
        }
        // mQuestion is assigned before super.init so it is already available to anything that call
        // leads to.
        super.init(questionParentRoot, question);
    }

    /**
     * @param sceneGridLayout QTQuestionView 的顶部的父布局
     * @param questionParentRoot         QTQuestionView
     * @param question        {@link QTQuestion}
     */
    public void init(LinearLayout sceneGridLayout, ViewGroup questionParentRoot, QTQuestion question) {
        // Recorded first so the header overload taking isUnNeedRevise can place its layout here
        // instead of in the scene root.
        mQTSceneRoot = sceneGridLayout;
        if (question instanceof YzyQtQuestion) {
            mQuestion = (YzyQtQuestion) question;
        }
        // The two-argument init repeats the cast, so calling it directly has the same effect on
        // mQuestion apart from mQTSceneRoot.
        init(questionParentRoot, question);
    }

    /**
     * 初始化view前清除画笔显示模式
     */
    @Override
    protected void initView() {
        strokeShowModeHandler.clear();
    }

    /**
     * 顶部阅卷状态布局
     *
     * @param showRevisePopTips 是否显示阅卷显示说明弹窗
     * @param showResetRevise   是否显示重新阅卷
     * @param isExpand          是否展开
     */
    public ExpandOrCollapseClickAreView addReviseStateItemLayout(boolean showRevisePopTips, boolean showResetRevise,
            boolean isExpand, ReviseItemStateEnum riseState, boolean showReviseTips, boolean showSimilarQuestion) {
        // Places the header in mSceneRoot even when mQTSceneRoot has been set.
        String questionId = mQuestionContent.getQuestionId();
        return ReviseFactor.initAddReviseStateItemLayout(mContext, mSceneRoot,
                showRevisePopTips, showResetRevise, isExpand, riseState, questionId, showReviseTips, showSimilarQuestion);
    }

    /**
     * 顶部阅卷状态布局
     *
     * @param showRevisePopTips 是否显示阅卷显示说明弹窗
     * @param showResetRevise   是否显示重新阅卷
     * @param isExpand          是否展开
     */
    public ExpandOrCollapseClickAreView addReviseStateItemLayout(boolean showRevisePopTips, boolean showResetRevise,
            boolean isExpand, ReviseItemStateEnum riseState, boolean showReviseTips, boolean showSimilarQuestion,
            boolean isUnNeedRevise, OnSceneListener onSceneListener) {
        String questionId = mQuestionContent.getQuestionId();
        // Falls back to the scene root when init was not given an outer top layout.
        ViewGroup sceneRoot = this.mSceneRoot;
        if (mQTSceneRoot != null) {
            sceneRoot = mQTSceneRoot;
        }
        return ReviseFactor.initAddReviseStateItemLayout(mContext, sceneRoot,
                showRevisePopTips, showResetRevise, isExpand, riseState, showReviseTips, questionId, showSimilarQuestion, isUnNeedRevise, onSceneListener);
    }

    /**
     * 顶部阅卷状态布局
     *
     * @param showRevisePopTips 是否显示阅卷显示说明弹窗
     * @param showResetRevise   是否显示重新阅卷
     * @param isExpand          是否展开
     */
    public ExpandOrCollapseClickAreView addReviseStateItemLayout(boolean showRevisePopTips, boolean showResetRevise,
            boolean isExpand, ReviseItemStateEnum riseState, boolean showReviseTips, boolean showSimilarQuestion,
            OnSceneListener onSceneListener) {
        String questionId = mQuestionContent.getQuestionId();
        // Like the first overload this ignores mQTSceneRoot, and it passes a fixed true ahead of
        // the question id.
        return ReviseFactor.initAddReviseStateItemLayout(mContext, mSceneRoot,
                showRevisePopTips, showResetRevise, isExpand, riseState, true, questionId, showReviseTips, showSimilarQuestion, onSceneListener);

    }
}
