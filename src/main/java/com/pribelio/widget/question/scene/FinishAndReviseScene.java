/*
 * Builds the answer-and-revision area for one question, choosing a builder by question system
 * type, and keeps each student handwriting view it creates in mHWVSparse keyed by answer index.
 * Most builders first add the revise-state header and a write-area container through
 * getWriteLayoutParentRoot, then fill the container through ReviseFactor or FinishFactor, passing
 * the shared stroke display-mode handler. The index keys tie each handwriting view to its result
 * entity: getQuestion copies current strokes back into those entities, isGeometryEditable asks
 * each view, setCloseAllHandWriteState closes them when answers are published but uncorrected, and
 * release drops them.
 */
package com.pribelio.widget.question.scene;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTReviseFactor;
import com.xh.questiontype.utils.QTUtils;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.R;
import com.pribelio.widget.question.factory.FinishFactor;
import com.pribelio.widget.question.factory.ProofreadFactor;
import com.pribelio.widget.question.factory.ReviseFactor;
import com.pribelio.widget.question.view.ExpandOrCollapseClickAreView;
import com.pribelio.widget.question.view.IReflectLabelListener;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

/**
 * 答案和纠错题目的source(选择、判断、填空)
 */
public class FinishAndReviseScene extends BaseScene {
    private static final String TAG = FinishAndReviseScene.class.getSimpleName();

    /**
     * When true the header shows the no-revision state, and handwriting views built here are
     * either closed or not created.
     */
    private final boolean cannotDraw;
    private final boolean isPublishAnswerAndUnCorrect;
    private final int subjectId;
    private final OnSceneListener mOnSceneListener;
    private final IReflectLabelListener mReflectLabelListener;
    /**
     * 这里面保存，N小题的手写痕迹数据
     */
    private final SparseArray<HandWritingView> mHWVSparse = new SparseArray<>();
    /**
     * Filled by ReviseFactor for judge, objective-completion and typed-completion answers; this
     * class itself only clears it.
     */
    private final SparseArray<TextView> mQtNumSparse = new SparseArray<>();

    /**
     * @param cannotDraw                不能划
     * @param isPublishAnswerAndUnCorrect 为true时关闭所有手写
     * @param subjectId                 学科id
     */
    public FinishAndReviseScene(boolean cannotDraw, boolean isPublishAnswerAndUnCorrect
            , int subjectId, OnSceneListener onSceneListener, IReflectLabelListener reflectLabelListener) {
        AppMethodBeat.i(34049);
        this.subjectId = subjectId;
        this.cannotDraw = cannotDraw;
        this.isPublishAnswerAndUnCorrect = isPublishAnswerAndUnCorrect;
        mOnSceneListener = onSceneListener;

        mReflectLabelListener = reflectLabelListener;
        AppMethodBeat.o(34049);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_scene_root;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(34057);
        // Clears the stroke display mode before any handwriting view is built with the handler.
        super.initView();

        if(isListeningQuestionType()) {
             initListeningFinish();
        }else {
            // Non-listening questions without result data build nothing, so neither header nor
            // reflect label appears.
            if (isResultDataEmpty()) {
                LogUtils.INSTANCE.i(TAG,"isResultDataEmpty() == true !!!");
                AppMethodBeat.o(34057);
                return;
            }
            ViewGroup questionParentRoot = null;
            // Types 7 and 9 leave questionParentRoot null, which also skips the reflect label
            // below; an unknown type throws after closing the trace marker.
            switch (mQuestionContent.getQuestionSystemType()) {
                case 1:
                    questionParentRoot = initChoiceFinish();
                    break;
                case 2:
                    questionParentRoot = initJudgeFinish();
                    break;
                case 3:
                    questionParentRoot = initCompletionSubFinish();
                    break;
                case 4:
                case 21:
                case 22:
                case 23:
                    questionParentRoot = initCompletionObjFinish();
                    break;
                case 5:
                    questionParentRoot = initArtsFinish();
                    break;
                case 6:
                    questionParentRoot = initScienceFinish();
                    break;
                case 7:
                case 9:
                    // 不添加布局
                    break;
                case 10:
                    questionParentRoot = addOnlyReviseAreaLayout();
                    break;
                default:
                    IllegalArgumentException e = new IllegalArgumentException("题目类型有误!请检查题目类型!");
                    AppMethodBeat.o(34057);
                    throw e;
            }

            // The reflect label is given the container returned by the builder.
            if(mReflectLabelListener != null && questionParentRoot != null) {
                mReflectLabelListener.addReflectLabelView(questionParentRoot);
            }
            // Runs after the builder so the handwriting views it registered are included.
            setCloseAllHandWriteState();
        }
        AppMethodBeat.o(34057);
    }

    /**
     * 答案订正情况，所有聚合的手写痕迹关闭手写
     *
     */
    private void setCloseAllHandWriteState() {
        AppMethodBeat.i(34063);
        // Keys are sparse answer indices, so the loop walks positions and maps each one to its
        // key.
        if (isPublishAnswerAndUnCorrect) {
            int hwvSize = mHWVSparse.size();
            for (int tempI = 0; tempI < hwvSize; tempI++) {
                mHWVSparse.get(mHWVSparse.keyAt(tempI)).closeHandWrite();
            }
        }
        AppMethodBeat.o(34063);
    }

    //    ---------------------------------------  选择题  ------------------------------------------------

    /**
     * 初始化选择题题目布局
     */
    private ViewGroup initChoiceFinish() {
        AppMethodBeat.i(34068);
        // Choice buttons for the first result go straight into the scene root, ahead of the write
        // container that addOnlyReviseAreaLayout adds next.
        QTReviseFactor.initAddResultChoiceBtn(mContext
                , mSceneRoot, mQuestionContent.getAnswerFileList()
                , mCurrentQuestionEntity.getResultDataSparse().get(0)
                , mQTQuestion.isShowAnswer());



        ViewGroup questionParentRoot = addOnlyReviseAreaLayout();
        AppMethodBeat.o(34068);
        return questionParentRoot;
    }

    private ViewGroup getWriteLayoutParentRoot() {
        AppMethodBeat.i(34069);
        // Shortcut that shows the top revise tips.
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot(true);
        AppMethodBeat.o(34069);
        return writeLayoutParentRoot;
    }

    /**
     * 获取手写必须父布局 ，用于控制题目顶部的展开，收起布局的显示和隐藏
     *
     * @param showReviseTips 是否显示顶部批阅状态布局
     */
    private ViewGroup getWriteLayoutParentRoot(boolean showReviseTips) {
        AppMethodBeat.i(34074);
        // Reads mQuestion, so the scene must have been initialised with a YzyQtQuestion.
        boolean isShowRevisePopTips = mQuestion.isShowRevisePopTips();
        boolean isShowSimilarQuestion = mQuestion.isShowSimilarQuestion();
        boolean showResetRevise = showResetRevise();
        boolean isExpand = mQuestion.isExpand();
        ReviseItemStateEnum riseState = ReviseItemStateEnum.Companion.valuesOf(mQuestion.getReviseItemState());
        // Taken from the stored state, while the state shown switches to no-revision when
        // cannotDraw is set; so cannotDraw with any other stored state shows no-revision but
        // passes isUnNeedRevise as false.
        boolean isUnNeedRevise = riseState == ReviseItemStateEnum.UN_NEED_REVISE;
        ExpandOrCollapseClickAreView ReviseStateView = addReviseStateItemLayout(isShowRevisePopTips, showResetRevise
                , isExpand, cannotDraw ? ReviseItemStateEnum.UN_NEED_REVISE : riseState, showReviseTips, isShowSimilarQuestion, isUnNeedRevise, mOnSceneListener);

        // Inflated without a parent so the header can be bound to it as its expand/collapse target
        // before it is added to the scene root.
        LinearLayout writeLayoutParentRoot = (LinearLayout) View.inflate(mContext, R.layout.layout_write_parent_root, null);
        ReviseStateView.setOnExpandStateChangedListener(writeLayoutParentRoot, expanded -> {
            AppMethodBeat.i(34134);
            // Saving the flag on the question lets a rebuilt scene reopen with the same expanded
            // state, since isExpand is read from it above.
            mQuestion.setExpand(expanded);
            if (mOnSceneListener != null) {
                mOnSceneListener.onExpandOrCollapseStateChanged(mQuestionContent.getQuestionId(), expanded);
            }
            AppMethodBeat.o(34134);
        });
        mSceneRoot.addView(writeLayoutParentRoot);
        AppMethodBeat.o(34074);
        return writeLayoutParentRoot;
    }

    /**
     * 添加仅订正按钮区域
     *
     */
    private ViewGroup addOnlyReviseAreaLayout() {
        AppMethodBeat.i(34080);
        // Choice and type 10 questions use only the first result entry.
        QTResultEntity resultEntity = mCurrentQuestionEntity.getResultDataSparse().get(0);
        String reviseData = resultEntity.getStuReviseData();

        // The proofread result comes from the same entry; a proofread error still shows the tips
        // even without revise data.
        int proofreadResult = ProofreadFactor.getProofreadResult(resultEntity);
        boolean isProofreadError = ProofreadFactor.isProofreadError(proofreadResult);
        if (cannotDraw || (TextUtils.isEmpty(reviseData) && !isProofreadError)) {
            // 不能划，或既无订正数据也无校对错误时，不显示顶部批阅提示
            ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot(false);
            AppMethodBeat.o(34080);
            return writeLayoutParentRoot;
        }
        // Only this branch creates a handwriting view; the early branch returns an empty container
        // without revise tips.
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot();
        HandWritingView stuHandWritingView = ReviseFactor.initAddReviseOfChoiceLayout(mContext, writeLayoutParentRoot, mQuestionContent
                , resultEntity, true, isPublishAnswerAndUnCorrect
                , true, strokeShowModeHandler);
        // Keyed by the result's own index so getQuestion can write the strokes back to the same
        // entry.
        mHWVSparse.put(resultEntity.getIndex(), stuHandWritingView);
        stuHandWritingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppMethodBeat.i(40020);
                // 从窗口移除时再次保存订正轨迹
                resultEntity.setStuReviseData(stuHandWritingView.getStrokes());
                AppMethodBeat.o(40020);
            }
        });
        AppMethodBeat.o(34080);
        return writeLayoutParentRoot;
    }


    /**
     * 初始化判断题
     *
     */
    private ViewGroup initJudgeFinish() {
        AppMethodBeat.i(34083);
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot();
        // ReviseFactor fills both sparse arrays with the views it creates for each answer.
        ReviseFactor.initAddResultAnswerList(mContext, writeLayoutParentRoot, mQTQuestion
                , mHWVSparse, mQtNumSparse, false, isPublishAnswerAndUnCorrect
                , cannotDraw, true, strokeShowModeHandler);
        AppMethodBeat.o(34083);
        return writeLayoutParentRoot;
    }

    /**
     * 初始化客观填空题
     *
     */
    private ViewGroup initCompletionObjFinish() {
        AppMethodBeat.i(34087);
        // Same build as the judge question; types 4, 21, 22 and 23 all come here.
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot();
        ReviseFactor.initAddResultAnswerList(mContext, writeLayoutParentRoot, mQTQuestion
                , mHWVSparse, mQtNumSparse, false, isPublishAnswerAndUnCorrect
                , cannotDraw, true, strokeShowModeHandler);
        AppMethodBeat.o(34087);
        return writeLayoutParentRoot;
    }

    //    ---------------------------------------  填空题  ------------------------------------------------

    /**
     * "重新阅卷"按钮是否展示：
     * 有作答结果被标记为重复订正或老师重复订正时展示
     *
     */
    private boolean showResetRevise() {
        AppMethodBeat.i(34095);
        // No answers means no button, whatever the result flags say.
        List<QTQuestionAnswer> answerFileList = mQuestionContent.getAnswerFileList();
        if(QTUtils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(34095);
            return false;
        }
        int questionSystemType = mQuestionContent.getQuestionSystemType();
        // Types 1 and 10 use a single result, so only entry 0 is checked and a missing entry gives
        // false.
        if(questionSystemType == 1 || questionSystemType == 10) {
            // 只看第一个作答结果
            QTResultEntity qtResultEntity = mCurrentQuestionEntity.getResultDataSparse().get(0);
            if(qtResultEntity == null){
                AppMethodBeat.o(34095);
                return false;
            }
            boolean has = qtResultEntity.isRepeatRevise() || qtResultEntity.isTchRepeatRevise();
            AppMethodBeat.o(34095);
            return has;
        }

        // Other types show the button as soon as any answer's result is flagged; for example, with
        // answers at indices 0 and 1 where only result 1 has isTchRepeatRevise set, the second
        // pass returns true.
        for(QTQuestionAnswer answer : answerFileList) {
            int index = answer.getIndex();
            QTResultEntity qtResultEntity = mCurrentQuestionEntity.getResultDataSparse().get(index);
            boolean isShowResetRevise = qtResultEntity != null && (qtResultEntity.isRepeatRevise() || qtResultEntity.isTchRepeatRevise());
            if(isShowResetRevise) {
                AppMethodBeat.o(34095);
                return true;
            }
        }
        AppMethodBeat.o(34095);
        return false;
    }

    /**
     * 添加1dp的线
     *
     */
    private void initAddLine1dp(ViewGroup qtTitleListRoot) {
        AppMethodBeat.i(34100);
        View.inflate(mContext, R.layout.item_line_1dp, qtTitleListRoot);
        AppMethodBeat.o(34100);
    }

    
    /**
     * 初始化填空题
     */
    private ViewGroup initCompletionSubFinish() {
        AppMethodBeat.i(34107);
        // The header and container are added before the empty check, so an empty answer list still
        // yields an empty write area.
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot();
        List<QTQuestionAnswer> answerFileList = mQuestionContent.getAnswerFileList();
        if (QTUtils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(34107);
            return writeLayoutParentRoot;
        }
        for (QTQuestionAnswer itemNbn : answerFileList) {
            int index = itemNbn.getIndex();
            // Input type 2 answers are built by ReviseFactor, which registers its own views; type
            // 3 gets a handwriting area registered here; other types add nothing.
            switch (itemNbn.getInputType()) {
                case 2:
                    ReviseFactor.initAddResultAnswer(mContext, writeLayoutParentRoot
                            , itemNbn, mCurrentQuestionEntity.getResultDataSparse().get(index)
                            , mQTQuestion, false, mHWVSparse, mQtNumSparse
                            , false, isPublishAnswerAndUnCorrect
                            , cannotDraw, true, strokeShowModeHandler);
                    break;
                case 3:
                    // 将学生笔记显示到界面上
                    HandWritingView stuHandWritingView = FinishFactor.initAddWriteFinishLayout(mContext
                            , writeLayoutParentRoot, cannotDraw, index, mQTQuestion
                            , isPublishAnswerAndUnCorrect, subjectId, true, mOnSceneListener, strokeShowModeHandler);
                    // 不能划时，关闭手写
                    if (cannotDraw) {
                        stuHandWritingView.closeHandWrite();
                    }
                    // 将该手写对象与题目id绑定到一起
                    if (stuHandWritingView != null) {
                        // Keyed by the answer index so getQuestion writes the strokes back to the
                        // result with that index.
                        mHWVSparse.put(index, stuHandWritingView);
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
        }
        AppMethodBeat.o(34107);
        return writeLayoutParentRoot;
    }

    private ViewGroup initArtsFinish() {
        AppMethodBeat.i(34108);
        // 同填空
        ViewGroup group = initCompletionSubFinish();
        AppMethodBeat.o(34108);
        return group;
    }


    private ViewGroup initScienceFinish() {
        AppMethodBeat.i(34113);
        ViewGroup writeLayoutParentRoot = getWriteLayoutParentRoot();
        List<QTQuestionAnswer> answerFileList = mQuestionContent.getAnswerFileList();
        if (QTUtils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(34113);
            return writeLayoutParentRoot;
        }
        // Unlike the completion build, every answer gets a handwriting area whatever its input
        // type.
        for (QTQuestionAnswer itemNbn : answerFileList) {
            int index = itemNbn.getIndex();
            // 将学生笔记显示到界面上
            HandWritingView stuHandWritingView = FinishFactor.initAddWriteFinishLayout(mContext
                    , writeLayoutParentRoot, cannotDraw, index, mQTQuestion, isPublishAnswerAndUnCorrect
                    , subjectId, true, mOnSceneListener, strokeShowModeHandler);
            // 不能划时，关闭手写
            if (cannotDraw) {
                stuHandWritingView.closeHandWrite();
            }
            // 将该手写对象与题目id绑定到一起
            if (stuHandWritingView != null) {
                mHWVSparse.put(index, stuHandWritingView);
            }

        }
        AppMethodBeat.o(34113);
        return writeLayoutParentRoot;
    }

    private void initListeningFinish() {
        AppMethodBeat.i(34114);
        listeningOperation(mSceneRoot);
        AppMethodBeat.o(34114);
    }

    /**
     * 判断当前几何题是否可编辑状态
     */
    @Override
    public boolean isGeometryEditable(){
        AppMethodBeat.i(34119);
        // One editable handwriting view is enough to report true.
        for (int tempI = 0; tempI < mHWVSparse.size(); tempI ++) {
            //分别判断每个手写view的状态
            if(mHWVSparse.get(mHWVSparse.keyAt(tempI)).isGeometryEditable()){
                AppMethodBeat.o(34119);
                return true;
            }
        }
        //其余情况交给父类判断
        boolean result = super.isGeometryEditable();
        AppMethodBeat.o(34119);
        return result;
    }

    @Override
    public QTQuestion getQuestion() {
        AppMethodBeat.i(34125);
        // 遍历整个手写数组，为对应题目的学生笔记赋值
        for (int tempI = 0; tempI < mHWVSparse.size(); tempI++) {
            String stuNote = mHWVSparse.get(mHWVSparse.keyAt(tempI)).getStrokes();
            // Keys with no result entry are skipped, so those strokes are not stored anywhere.
            QTResultEntity resultEntity = mCurrentQuestionEntity.getResultDataSparse().get(mHWVSparse.keyAt(tempI));
            if (resultEntity != null){
                resultEntity.setStuReviseData(stuNote);
            }
        }
        // Strokes are copied into the result entities first so the question returned carries the
        // latest handwriting.
        QTQuestion question = super.getQuestion();
        AppMethodBeat.o(34125);
        return question;
    }

    @Override
    public void release() {
        AppMethodBeat.i(34127);
        // Clearing the maps drops the references to views built here; a later initView fills them
        // again as it rebuilds.
        super.release();
        mHWVSparse.clear();
        mQtNumSparse.clear();
        AppMethodBeat.o(34127);
    }

}
