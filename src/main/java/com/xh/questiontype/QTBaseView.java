/*
 * Renders one question as a FrameLayout: a stem view chosen by the question's system type, four
 * handwriting layers over the stem, and a scene object chosen by the scene type, which fills
 * either the bottom linear layout or a scroll container supplied by the caller. setQuestion runs
 * one fixed pipeline: build or reuse the stem view, clear old content, hook stroke saving on
 * detach, reset layout, set handwriting margins, restore saved strokes, create the scene, and hand
 * over listeners. getQuestion reverses the flow, copying strokes from the editable stem layer into
 * the entity's stem data by scene type and then taking the question from the scene. Listeners
 * given before a scene exists wait in fields until initListener delivers them. Pen/eraser mode and
 * draw type live in the shared QTOperateConstant singleton and are pushed to both the scene and
 * the stem layer.
 */
package com.xh.questiontype;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.question.format.impl.QTQuestionFormatUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.constants.QTOperateConstant;
import com.xh.questiontype.factor.QTHandWriteViewFactor;
import com.xh.questiontype.format.QTQuestionFormat;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTQuestionPowerFormat;
import com.xh.questiontype.old.QTBrowseSceneOld;
import com.xh.questiontype.old.QTCorrectAllSceneOld;
import com.xh.questiontype.old.QTCorrectReviseAllSceneOld;
import com.xh.questiontype.old.QTCorrectReviseQuestionSingleSceneOld;
import com.xh.questiontype.old.QTCorrectReviseSingleSceneOld;
import com.xh.questiontype.old.QTCorrectSingleQuestionSceneOld;
import com.xh.questiontype.old.QTCorrectSingleSceneOld;
import com.xh.questiontype.old.QTDoingSceneOld;
import com.xh.questiontype.old.QTFinishSceneOld;
import com.xh.questiontype.old.QTProofreadSceneOld;
import com.xh.questiontype.old.QTReviseSceneOld;
import com.xh.questiontype.old.QTSubmitSceneOld;
import com.xh.questiontype.scene.QTBaseScene;
import com.xh.questiontype.scene.QTBrowseScene;
import com.xh.questiontype.scene.QTCorrectAllScene;
import com.xh.questiontype.scene.QTCorrectReviseAllScene;
import com.xh.questiontype.scene.QTCorrectReviseQuestionSingleScene;
import com.xh.questiontype.scene.QTCorrectReviseSingleScene;
import com.xh.questiontype.scene.QTCorrectSingleQuestionScene;
import com.xh.questiontype.scene.QTCorrectSingleScene;
import com.xh.questiontype.scene.QTDoingScene;
import com.xh.questiontype.scene.QTFinishScene;
import com.xh.questiontype.scene.QTProofreadScene;
import com.xh.questiontype.scene.QTQuestionBankScene;
import com.xh.questiontype.scene.QTReviseScene;
import com.xh.questiontype.scene.QTSubmitScene;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTStringUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.List;

/**
 * Holds at most one stem view and one scene at a time. Both are replaced when a later setQuestion
 * needs a different stem class or scene type.
 */
public class QTBaseView extends FrameLayout {

    /**
     * Log tag, used only when QTUtils.IS_DEBUG is set.
     */
    private static final String TAG = "QTBaseView";

    /**
     * Container that receives the stem view at child index 0, so the stem sits beneath any
     * children already in it; setExpansionState hides or shows it.
     */
    private FrameLayout mStemRootFl;
    /**
     * Default host for scene content; it is emptied on every setQuestion and replaceScene before a
     * scene adds its views.
     */
    private LinearLayout mBottomLl;
    /**
     * Scroll host passed in by the caller of setQuestion; initScene uses it instead of mBottomLl
     * when a branch turns the scroll area on.
     */
    private FrameLayout mScrollContentFl;

    /**
     * The three background layers are closed to input in initView and only show saved strokes
     * through showStrokesBg; only mStemHandWritingView is writable, and its strokes are the ones
     * read back in getQuestion and in the detach hook.
     */
    private HandWritingView mStemStuReplyHwBg;
    private HandWritingView mStemCorrectStrokesHwBg;
    private HandWritingView mStemReviseStrokesHwBg;
    private HandWritingView mStemHandWritingView;

    /**
     * One of StemTextPowerView, StemTextView, StemSpellView or StemWebView; it is reused across
     * questions when the class matches. The casts to View and FrameLayout elsewhere rely on each
     * implementation being a FrameLayout.
     */
    private IStemView mStemView;

    /**
     * Caller-supplied view whose parent's layout params are replaced to size the scroll area;
     * resetLayoutParams hides it and resets the parent before each scene is built.
     */
    private View mScrollLayout;

    /**
     * Set by setQuestion; getQuestion may swap it for the object the scene returns, and release
     * sets it to null.
     */
    private QTQuestion mQuestion;

    private QTQuestionEntity mQuestionEntity;

    //不同场景对应不同实现类
    private QTBaseScene mBaseScene;
    //场景类型
    private int mSceneType = -1;

    /**
     * Listeners parked until a scene or stem view can take them; initListener hands them over but
     * does not clear them, so a parked listener also reaches the scene of each later setQuestion
     * until release.
     */
    private QTQuestionView.IQTNameClickListener mQTNameClickListener;
    private QTQuestionView.IQTonClickListener mQTonClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    private QTQuestionView.IQTListeningClickListener mQtListeningClickListener;
    private QTQuestionView.IStemViewLoadFinishedListener mStemViewLoadFinishedListener;
    private QTQuestionView.IQTOnReviseClickListener mQTOnReviseClickListener;
    private QTQuestionView.IQTOnLoadMoreListener mQTOnLoadMoreListener;
    private QTQuestionView.IQTExcellentShowListener mQTExcellentShowListener;
    private QTQuestionView.IQTExcellentListener mQTExcellentListener;
    private QTQuestionView.IQTDisplayBoardListener mQTDisplayBoardListener;
    private View.OnClickListener mQTTimeClickListener;
    private HandWritingView.IGeometryViewListener mGeometryViewListener;
    private QTQuestionView.IStemImgListener mStemImgListener;
    private QTQuestionView.IClickTranslateListener mClickTranslateListener;

    public QTBaseView(Context context) {
        this(context, null);
    }

    public QTBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, then resets the shared pen state. Because QTOperateConstant is a
     * singleton, constructing any QTBaseView resets pen/eraser and draw type for every user of it.
     */
    public QTBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initStates();
    }

    /**
     * @param sceneType 场景类型
     */
    public QTBaseView(Context context, int sceneType) {
        super(context);
        mSceneType = sceneType;
        initView(context);
        initStates();
    }

    /**
     * The layout is inflated with attachToRoot set to true, so the returned root is this view and
     * all lookups search its children.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.qt_layout_base_new, this, true);
        mStemRootFl = rootView.findViewById(R.id.qt_stem_fl);
        mStemStuReplyHwBg = rootView.findViewById(R.id.qt_stu_reply_bg_hw);//用于显示学生当前作答题干手写内容
        mStemCorrectStrokesHwBg = rootView.findViewById(R.id.qt_correct_strokes_bg_hw);//用于显示老师当前批改后题干手写内容
        mStemReviseStrokesHwBg = rootView.findViewById(R.id.qt_revise_strokes_bg_hw);//用于显示当前讲评后题干手写内容
        mStemHandWritingView = rootView.findViewById(R.id.qt_stem_hw);//用于题干不同场景手写内容
        mBottomLl = rootView.findViewById(R.id.qt_bottom_ll);

        // Background layers only display strokes; closing handwriting keeps taps from adding ink
        // to them.
        mStemStuReplyHwBg.closeHandWrite();
        mStemCorrectStrokesHwBg.closeHandWrite();
        mStemReviseStrokesHwBg.closeHandWrite();
    }

    /**
     * Pen (0) and curve drawing are the defaults that setPaintOrEraser and setDrawType later
     * overwrite.
     */
    private void initStates() {
        QTOperateConstant.getInstance().setPaintOrErase(0);//默认操作为画笔
        QTOperateConstant.getInstance().setDrawType(DrawType.CURVE);
    }

    /**
     * Precondition: scrollLayout must be non-null and have a ViewGroup parent, because
     * resetLayoutParams and the scroll branches replace that parent's layout params. The
     * question's entity and content must also be present, since the later steps read them without
     * the null checks that resetStemView has. Any exception from the stem view's setQuestion
     * propagates out before fields are updated.
     */
    public void setQuestion(@NonNull QTQuestion question, View scrollLayout, FrameLayout scrollContentFl) throws Exception {
        //设置题干
        resetStemView(question);

        mQuestion = question;
        mQuestionEntity = question.getQTQuestionEntity();

        mScrollLayout = scrollLayout;
        mScrollContentFl = scrollContentFl;
        //清除之前内容
        if (mBottomLl != null) {
            mBottomLl.removeAllViews();
        }
        if (mScrollContentFl != null) {
            mScrollContentFl.removeAllViews();
        }
        if (mStemHandWritingView != null) {
            // Drops strokes of the previous question before initStroke restores the ones saved for
            // this one.
            mStemHandWritingView.clear();

            if (HandWritingViewHelper.isSpecialDevice()) {
                // On devices the helper marks as special, touch-down events on the handwriting
                // layer are routed to the stem view.
                mStemHandWritingView.setActionDownView((View) mStemView);
            }

            //检测到view被移除后，获取本界面手写内容
            mStemHandWritingView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);

                    // After release() mQuestion is null, so a detach then saves nothing.
                    if (mQuestion == null || mQuestionEntity == null
                            || mQuestionEntity.getStemData() == null || mStemHandWritingView == null) {
                        return;
                    }
                    int sceneType = mQuestion.getSceneType();
                    // Only correcting scenes save here: 7 and 8 into tchCorrect, 9 and 10 into
                    // tchCorrectReviseData. Scenes 1, 3, 11 and 12, which getQuestion also
                    // handles, are not written on detach.
                    switch (sceneType) {
                        case 7:
                        case 8:
                            mQuestionEntity.getStemData().setTchCorrect(mStemHandWritingView.getStrokes());
                            break;
                        case 9:
                        case 10:
                            mQuestionEntity.getStemData().setTchCorrectReviseData(mStemHandWritingView.getStrokes());
                            break;
                    }

                    if (QTUtils.IS_DEBUG) {
                        QTLogUtils.i(TAG, "onViewDetachedFromWindow() >>> sceneType:" + sceneType + ", strokes:" + mStemHandWritingView.getStrokes());
                    }
                }
            });
        }

        //初始化胶水控件相关属性
        resetLayoutParams();
        //初始化handWritingView相关属性
        resetSectionHandWritingParams();
        //初始化响应题干手写内容 及 手写参数
        initStroke();
        //初始化响应场景
        initScene();

        initListener();
    }

    /**
     * Returns without touching the current stem view when the entity or content is null, so the
     * previous question's stem stays. Otherwise it picks the stem class and formatter, creates or
     * reuses the view, and loads the question into it.
     */
    private void resetStemView(@NonNull QTQuestion question) throws Exception {
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            return;
        }
        QTQuestionContent questionContent = questionEntity.getQuestionContent();
        if (questionContent == null) {
            return;
        }
        //老题型直接从客户端设置题干
        if (question.isOldStyle() &&
                question.getSceneType() == 1 && !isTextViewDoing(questionContent)) {
            initStemView(StemWebView.class);
            mStemView.setQuestion(question, null);
            return;
        }
        int questionSystemType = questionContent.getQuestionSystemType();
        QTQuestionFormatClientBase questionFormatImpl;
        // Example: system type 21 gives StemSpellView with QTQuestionFormatClientBase; type 3
        // gives StemTextPowerView and QTQuestionPowerFormat when the global IS_POWERFUL_FORMAT
        // flag is on, else StemTextView and QTQuestionFormat.
        switch (questionSystemType) {
            case 21:
            case 23:
                initStemView(StemSpellView.class);
                questionFormatImpl = new QTQuestionFormatClientBase<>();
                break;
            default:
                if (QTQuestionFormatUtils.IS_POWERFUL_FORMAT) {
                    initStemView(StemTextPowerView.class);
                    questionFormatImpl = new QTQuestionPowerFormat<>();
                } else {
                    initStemView(StemTextView.class);
                    questionFormatImpl = new QTQuestionFormat<>();
                }
                break;
        }

        // initStemView creates nothing when mStemRootFl is null, so the stem view may still be
        // missing here.
        if (mStemView != null) {
            mStemView.setQuestion(question, questionFormatImpl);
        }
    }

    /**
     * 初始化题干view, 可能该题干已经存在
     *
     * @param viewClass 声明题干view类
     */
    private void initStemView(Class<? extends IStemView> viewClass) {
        if (mStemRootFl == null) {
            return;
        }
        if (mStemView == null || mStemView.getClass() != viewClass) {
            if (mStemView != null) {
                mStemRootFl.removeView((View) mStemView);
            }
        } else {
            return;
        }

        // Only the four listed classes are built; the web view is chosen solely by the old-style
        // branch of resetStemView.
        if (viewClass == StemTextPowerView.class) {
            mStemView = new StemTextPowerView(getContext());
        } else if (viewClass == StemTextView.class) {
            mStemView = new StemTextView(getContext());
        } else if (viewClass == StemSpellView.class) {
            mStemView = new StemSpellView(getContext());
        } else if (viewClass == StemWebView.class) {
            mStemView = new StemWebView(getContext());
        }
        //设置题干
        if (mStemView != null) {
            // Index 0 places the stem beneath the container's other children, and MATCH_PARENT
            // makes it fill the container.
            mStemRootFl.addView((View) mStemView, 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 判断老题型答题时是否使用文本题干
     *
     * @param questionContent 题目内容
     */
    private boolean isTextViewDoing(@NonNull QTQuestionContent questionContent) {
        boolean isTextViewDoing = true;
        int questionType = questionContent.getQuestionSystemType();
        switch (questionType) {
            case 3:
            case 5:
                List<QTQuestionAnswer> answers = questionContent.getAnswerFileList();
                if (!QTUtils.isListEmpty(answers) && answers.get(0).getInputType() == 3) {
                    break;
                }
                isTextViewDoing = false;
                break;
            case 4:
                isTextViewDoing = false;
                break;
            default:
                break;
        }
        return isTextViewDoing;
    }

    /**
     * 重置 减法胶水
     */
    private void resetLayoutParams() {
        //重置滚动布局
        mScrollLayout.setVisibility(View.GONE);
        //重置题干
        if (mStemView != null) {
            ((FrameLayout) mStemView).setVisibility(View.VISIBLE);
        }
        //重置属性
        ViewGroup parent = (ViewGroup) mScrollLayout.getParent();
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化handWritingView相关属性
     */
    private void resetSectionHandWritingParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStemHandWritingView.getLayoutParams();
        if (mQuestionEntity.getQuestionContent().getQuestionSystemType() == 10
                && mQuestion.getSceneType() == 1) {
            //答题时该题型需要单独针对布局进行处理
            params.setMargins(0, DensityUtil.dp2px(40f), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * 初始化已有手写内容
     */
    private void initStroke() {
        mStemStuReplyHwBg.setVisibility(GONE);
        mStemCorrectStrokesHwBg.setVisibility(GONE);
        mStemReviseStrokesHwBg.setVisibility(GONE);
        mStemHandWritingView.setCanDraw(false);
        mStemHandWritingView.setVisibility(GONE);

        QTResultEntity stemData = mQuestionEntity.getStemData();
        // Without stem data everything stays hidden, for any scene type.
        if (stemData == null) {
            return;
        }

        switch (mQuestion.getSceneType()) {
            case 0:
            case 2://校对
            case 4://提交页
                //显示学生答题笔记
                showStrokesBg(mStemStuReplyHwBg, stemData.getStuReply());
                break;
            case 1://答题
                // Answering reopens the student's own ink on the editable layer in blue, so it can
                // keep being edited; getQuestion writes it back to stuReply.
                setStemHandWritingView(QTConstants.PenColor.BLUE, stemData.getStuReply());
                break;
            case 3://讲评
                //显示老师批改后背景手写内容
                showStrokesBg(mStemStuReplyHwBg, stemData.getStuReply());
                showStrokesBg(mStemCorrectStrokesHwBg, stemData.getTchCorrect());
                showStrokesBg(mStemReviseStrokesHwBg, stemData.getTchCorrectReviseData());
                setStemHandWritingView(QTConstants.PenColor.VIOLET, stemData.getStuReviseData());
                break;
            case 5://完成
                showStrokesBg(mStemStuReplyHwBg, stemData.getStuReply());
                showStrokesBg(mStemCorrectStrokesHwBg, stemData.getTchCorrect());
                break;
            case 7://单题批改
                //显示学生答题笔记
                showStrokesBg(mStemStuReplyHwBg, stemData.getStuReply());
                // Correcting scenes use red on the editable layer; the student's ink is shown as a
                // read-only background in scene 7 only.
                setStemHandWritingView(QTConstants.PenColor.RED, stemData.getTchCorrect());
                break;
            case 8://综合批改
                setStemHandWritingView(QTConstants.PenColor.RED, stemData.getTchCorrect());
                break;
            case 9://讲评检查批改 - 显示老师批改后背景手写内容+笔记层
                //显示老师批改后背景手写内容
                showStrokesBg(mStemStuReplyHwBg, stemData.getStuReply());
                showStrokesBg(mStemReviseStrokesHwBg, stemData.getStuReviseData());
                showStrokesBg(mStemCorrectStrokesHwBg, stemData.getTchCorrect());
                setStemHandWritingView(QTConstants.PenColor.RED, stemData.getTchCorrectReviseData());
                break;
            case 11://单题批改
                setStemHandWritingView(QTConstants.PenColor.RED, stemData.getTchCorrect());
                break;
            case 12://检查批改端-检查单题批改
                setStemHandWritingView(QTConstants.PenColor.RED, stemData.getTchCorrectReviseData());
                break;
            default:
                break;
        }

    }

    /**
     * Old-style questions take the parallel initSceneOld path. Here most scenes attach to
     * mBottomLl, and some switch to the scroll host sized from the screen height: answering uses
     * half the screen and the other scroll branches use a third.
     */
    private void initScene() {
        if (mQuestion == null) {
            return;
        }
        if (mQuestion.isOldStyle()) {
            initSceneOld();
            return;
        }

        //根据不同场景选择不同的实现类
        int questionSystemType = mQuestionEntity.getQuestionContent().getQuestionSystemType();
        switch (mQuestion.getSceneType()) {
            case 1://答题
                mBaseScene = new QTDoingScene();
                // The expression is evaluated left to right and stops early, so get(0) is reached
                // only for types 3, 5 and 6. Those types need a non-empty answer list here, since
                // this branch has no empty check. Example: type 5, first input type 3, parent id
                // "0", on a 1920 px tall screen gives a 960 px scroll area.
                boolean showScroll = (questionSystemType == 3
                        || questionSystemType == 5
                        || questionSystemType == 6)
                        && mQuestionEntity.getQuestionContent().getAnswerFileList().get(0).getInputType() == 3
                        && isParentIdEmpty();
                if (showScroll) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mScrollLayout.setVisibility(View.GONE);
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 2://校对
                mBaseScene = new QTProofreadScene();
                List<QTQuestionAnswer> answerFileList = mQuestionEntity.getQuestionContent().getAnswerFileList();
                // An empty list gives -1, which never equals 3, so proofreading then uses the
                // bottom layout.
                int answerFileInputType = QTUtils.isListEmpty(answerFileList) ? -1 : answerFileList.get(0).getInputType();
                showScroll = isParentIdEmpty()
                        && (questionSystemType == 6 || questionSystemType == 5)
                        && answerFileInputType == 3;
                if (showScroll) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 3);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mScrollLayout.setVisibility(View.GONE);
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 3://讲评
                mBaseScene = new QTReviseScene();
                // The same flag decides scrolling and isSingle: every top-level question scrolls
                // unless its type is 7 or 9. Example: a top-level type 7 question goes to the
                // bottom layout with isSingle false.
                showScroll = questionSystemType != 7 && questionSystemType != 9
                        && isParentIdEmpty();
                ((QTReviseScene) mBaseScene).setIsSingle(showScroll);
                if (showScroll) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    mBaseScene.setBottomLl(mBottomLl);//传入bottom，以期能获取到动画焦点
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 3);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mScrollLayout.setVisibility(View.GONE);
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 4://提交页
                mBaseScene = new QTSubmitScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 5://完成
                mBaseScene = new QTFinishScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 6://题库
                mBaseScene = new QTQuestionBankScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 7://单题批改
                mBaseScene = new QTCorrectSingleScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 8://综合批改
                mBaseScene = new QTCorrectAllScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 9://单题检查批改
                mBaseScene = new QTCorrectReviseSingleScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 10://综合检查批改
                mBaseScene = new QTCorrectReviseAllScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 11://单题批改，有老师简评
                mBaseScene = new QTCorrectSingleQuestionScene();
                mBaseScene.setBottomLl(mBottomLl);
                // Unlike scene 3, the parent id is not checked; every type except 1, 2, 7 and 9
                // scrolls.
                showScroll = questionSystemType != 7 && questionSystemType != 9
                        && questionSystemType != 1 && questionSystemType != 2;
                if (showScroll) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 3);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mScrollLayout.setVisibility(View.GONE);
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 12://检查批改端-检查单题批改
                mBaseScene = new QTCorrectReviseQuestionSingleScene();
                mBaseScene.setBottomLl(mBottomLl);
                // Scene 12 always uses the scroll host at a third of the screen height, whatever
                // the question type.
                mScrollLayout.setVisibility(View.VISIBLE);
                setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 3);
                mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                break;
            // No scene is built, so mBaseScene keeps any scene from an earlier question, and the
            // code below still gives it the handwriting layer.
            case 13:
            case 14:
                //该场景不添加内容
                break;
            // Covers scene 0 and any value not listed.
            default://浏览
                mBaseScene = new QTBrowseScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
        }

        if (mBaseScene != null) {
            //设置题干手写层
            mBaseScene.setStemHandWritingView(mStemHandWritingView);
        }
    }

    /**
     * Mirrors initScene with the old scene classes. The differences: every scroll branch uses half
     * the screen; the answering branch needs the parent id to be exactly "0"; the non-scroll
     * branches do not set the scroll layout's visibility and rely on resetLayoutParams having
     * hidden it; scene 11 scrolls for every type except 1 and 2.
     */
    private void initSceneOld() {
        // Stays -1 when the answer list is empty, so no scroll is chosen for those questions.
        int inputType = -1;
        switch (mQuestion.getSceneType()) {
            case 1://答题
                mBaseScene = new QTDoingSceneOld();
                boolean showScroll = false;
                String parentId = QTStringUtils.replaceNull(mQuestionEntity.getQuestionContent().getParentQuestionId());
                if (!QTUtils.isListEmpty(mQuestionEntity.getQuestionContent().getAnswerFileList()))
                    inputType = mQuestionEntity.getQuestionContent().getAnswerFileList().get(0).getInputType();
                int questionSystemType = mQuestionEntity.getQuestionContent().getQuestionSystemType();
                if ((questionSystemType == 3 && inputType == 3)
                        || (questionSystemType == 6 && inputType == 3)
                        || (questionSystemType == 5 && inputType == 3)) {
                    showScroll = true;
                }
                // Only the exact id "0" enables scrolling here, while the proofreading and
                // revising branches also accept an empty id.
                if (showScroll && "0".equals(parentId)) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 2://校对
                mBaseScene = new QTProofreadSceneOld();
                List<QTQuestionAnswer> answerFileList = mQuestionEntity.getQuestionContent().getAnswerFileList();
                inputType = QTUtils.isListEmpty(answerFileList) ? -1 : answerFileList.get(0).getInputType();
                parentId = QTStringUtils.replaceNull(mQuestionEntity.getQuestionContent().getParentQuestionId());
                boolean isSingle = TextUtils.isEmpty(parentId) || "0".equals(parentId);
                questionSystemType = mQuestionEntity.getQuestionContent().getQuestionSystemType();
                if (isSingle && (questionSystemType == 6 || questionSystemType == 5) && inputType == 3) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 3://讲评
                mBaseScene = new QTReviseSceneOld();
                QTQuestionContent questionContent = mQuestionEntity.getQuestionContent();
                questionSystemType = questionContent.getQuestionSystemType();
                answerFileList = questionContent.getAnswerFileList();
                inputType = QTUtils.isListEmpty(answerFileList) ? -1 : answerFileList.get(0).getInputType();
                parentId = QTStringUtils.replaceNull(questionContent.getParentQuestionId());
                isSingle = TextUtils.isEmpty(parentId) || "0".equals(parentId);
                ((QTReviseSceneOld) mBaseScene).setIsSingle(isSingle);
                if (isSingle && (questionSystemType == 5 || questionSystemType == 6) && inputType == 3) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    mBaseScene.setBottomLl(mBottomLl);//传入bottom，以期能获取到动画焦点
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 4://提交页
                mBaseScene = new QTSubmitSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 5://完成
                mBaseScene = new QTFinishSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 6://题库
                // The question-bank scene is the same class on both paths.
                mBaseScene = new QTQuestionBankScene();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 7://单题批改
                mBaseScene = new QTCorrectSingleSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 8://综合批改
                mBaseScene = new QTCorrectAllSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 9://单题检查批改
                mBaseScene = new QTCorrectReviseSingleSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 10://综合检查批改
                mBaseScene = new QTCorrectReviseAllSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 11://单题批改，有老师简评
                mBaseScene = new QTCorrectSingleQuestionSceneOld();
                if (mQuestionEntity.getQuestionContent().getQuestionSystemType() == 2
                        || mQuestionEntity.getQuestionContent().getQuestionSystemType() == 1) {
                    mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                } else {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                    mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                }
                break;
            case 12://检查批改端-检查单题批改
                mBaseScene = new QTCorrectReviseQuestionSingleSceneOld();
                mScrollLayout.setVisibility(View.VISIBLE);
                setScrollLayoutHeight(XHScreenUtil.getScreenHeight() / 2);
                mBaseScene.addScene(mScrollContentFl, mQuestion, mQuestionEntity, mStemView);
                break;
            case 13:
            case 14:
                //该场景不添加内容
                break;
            default://浏览
                mBaseScene = new QTBrowseSceneOld();
                mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
                break;
        }
        if (mBaseScene != null) {
            //设置题干手写层
            mBaseScene.setStemHandWritingView(mStemHandWritingView);
        }
    }

    /**
     * True for a null, empty or "0" parent id, which the branches treat as a top-level question;
     * false when no entity is set. It reads question content without a null check.
     */
    private boolean isParentIdEmpty() {
        if (mQuestionEntity == null) {
            return false;
        }
        String parentId = mQuestionEntity.getQuestionContent().getParentQuestionId();
        return TextUtils.isEmpty(parentId) || "0".equals(parentId);
    }

    /**
     * Runs after every new scene. Only listeners still held in fields reach the scene, so a
     * listener that an earlier setter handed straight to a previous scene, and then cleared, is
     * not carried over. The geometry listener is given only to the scene here, because its setter
     * already gave it to the stem layer.
     */
    private void initListener() {

        if (mBaseScene == null) {
            return;
        }

        if (mQTNameClickListener != null) {
            mBaseScene.setQTNameClickListener(mQTNameClickListener);
        }

        if (mQTonClickListener != null) {
            mBaseScene.setQtOnClickListener(mQTonClickListener);
        }

        if (mOnLongClickListener != null) {
            // Scene 11 receives long clicks on the scene; all other types put them on the stem
            // view, if one exists.
            if (mQuestion != null && mQuestion.getSceneType() == 11) {
                mBaseScene.setQTOnLongClickListener(mOnLongClickListener);
            } else if (mStemView != null) {
                mStemView.setQTOnLongClickListener(mOnLongClickListener);
            }
        }

        if (mQtListeningClickListener != null) {
            mBaseScene.setQTListeningClickListener(mQtListeningClickListener);
        }

        if (mStemViewLoadFinishedListener != null) {
            mBaseScene.setOnStemViewLoadFinishedListener(mStemViewLoadFinishedListener);
        }

        if (mQTOnReviseClickListener != null) {
            mBaseScene.setQTOnReviseClickListener(mQTOnReviseClickListener);
        }

        if (mQTOnLoadMoreListener != null) {
            mBaseScene.setQTOnLoadMoreListener(mQTOnLoadMoreListener);
        }

        if (mQTExcellentShowListener != null) {
            mBaseScene.setQTExcellentShowListener(mQTExcellentShowListener);
        }

        if (mQTTimeClickListener != null) {
            mBaseScene.setQTTimeClickListener(mQTTimeClickListener);
        }

        if (mGeometryViewListener != null) {
            mBaseScene.setGeometryViewListener(mGeometryViewListener);
        }

        if (mStemImgListener != null) {
            mBaseScene.setStemImgListener(mStemImgListener);
        }

        if (mClickTranslateListener != null) {
            mBaseScene.setClickTranslateListener(mClickTranslateListener);
        }

        if (mQTExcellentListener != null) {
            mBaseScene.setQTExcellentListener(mQTExcellentListener);
        }

        if (mQTDisplayBoardListener != null) {
            mBaseScene.setQTDisplayBoardListener(mQTDisplayBoardListener);
        }
    }

    /**
     * Colors used: blue for answering, violet for revising, red for correcting; the same color
     * drives both free strokes and geometry shapes. When the global QTConfiguration switch marks
     * the stem as not writable, the layer stays hidden and the saved strokes are not loaded into
     * it.
     */
    private void setStemHandWritingView(int color, String strokes) {
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "展示笔迹：" + strokes);
        }
        //若需求隐藏题干手写层，则隐藏
        if (QTConfiguration.isStemNoWritable()) {
            mStemHandWritingView.setVisibility(View.GONE);
        } else {
            //展示当前层
            mStemHandWritingView.setVisibility(View.VISIBLE);
            mStemHandWritingView.setPenColor(color);
            mStemHandWritingView.setGeometryPaintColor(color);
            mStemHandWritingView.restoreToImage(strokes);
        }
    }

    /**
     * Null or empty strokes leave the layer as initStroke set it, hidden.
     */
    private void showStrokesBg(@NonNull HandWritingView handWritingView, String strokes) {
        if (!TextUtils.isEmpty(strokes)) {
            handWritingView.setVisibility(View.VISIBLE);
            HandWritingViewHelper.getHandWriteViewByStroke(handWritingView, strokes, -1, true);
        }
    }

    /**
     * 获取当前题干的数据
     */
    public QTQuestion getQuestion() {
        if (mQuestion == null) {
            return null;
        }

        if (mStemView != null) {
            //同步题干内容
            mStemView.getQuestion();
        }

        //获取手写层当前的笔迹
        QTResultEntity stemData = mQuestionEntity.getStemData();
        if (mStemHandWritingView != null && stemData != null) {
            int sceneType = mQuestion.getSceneType();
            switch (sceneType) {
                // Scene types without a case (0, 2, 4, 5, 6, 13, 14 and others) write no strokes,
                // but still get input type 3 below.
                case 1:
                    stemData.setStuReply(mStemHandWritingView.getStrokes());
                    break;
                case 3://讲评
                    stemData.setStuReviseData(mStemHandWritingView.getStrokes());
                    break;
                case 11:
                case 7:
                case 8:
                    stemData.setTchCorrect(mStemHandWritingView.getStrokes());
                    break;
                case 9:
                case 10:
                    stemData.setTchCorrectReviseData(mStemHandWritingView.getStrokes());
                    break;
                case 12:
                    stemData.setTchCorrectReviseData(mStemHandWritingView.getStrokes());
                    break;
            }
            // Set for every scene type whenever both the stem data and the editable layer exist.
            stemData.setInputType(3);
        }

        if (mBaseScene != null) {
            // Replaces mQuestion, so later calls and the detach hook use the scene's object;
            // mQuestionEntity is not updated from it.
            mQuestion = mBaseScene.getQuestion();
        }

        return mQuestion;
    }

    /**
     * Example: XHScreenUtil height 1920 divided by 3 gives a 640 px tall parent for the scroll
     * area. The new params are again LinearLayout.LayoutParams.
     */
    private void setScrollLayoutHeight(int height) {
        ViewGroup parent = (ViewGroup) mScrollLayout.getParent();
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /** Puts scene (made by a scene factory) in place of the question's own scene. */
    void replaceScene(QTBaseScene scene) {
        // Needs a prior setQuestion and a non-null scene. The new scene always goes into
        // mBottomLl, even when the previous scene used the scroll host; mScrollContentFl is
        // neither cleared nor hidden here, and the strokes restored by initStroke are kept.
        if (mBaseScene != null) {
            mBaseScene.release();
        }
        mBottomLl.removeAllViews();
        mBaseScene = scene;
        mBaseScene.addScene(mBottomLl, mQuestion, mQuestionEntity, mStemView);
        mBaseScene.setStemHandWritingView(mStemHandWritingView);
        // Only listeners still parked in fields are reapplied, which includes the click listener,
        // so listeners handed straight to the released scene do not reach the new one.
        initListener();
    }

    /**
     * Null until the first initScene creates a scene; release does not clear it.
     */
    public QTBaseScene getBaseScene() {
        return mBaseScene;
    }

    /**
     * 设置画笔或橡皮
     *
     * @param operation - 橡皮或画笔
     */
    public void setPaintOrEraser(int operation) {
        QTOperateConstant.getInstance().setPaintOrErase(operation);

        //若存在场景界面，则手写层状态自己处理
        if (mBaseScene != null) {
            mBaseScene.resetHandWriteViewPaintOrEraser();
        }

        //重置进来的手写view
        QTHandWriteViewFactor.resetHandWriteViewPaintOrEraser(mStemHandWritingView);
    }

    /**
     * 设置画笔类型
     *
     * @param type - 画笔类型
     */
    public void setDrawType(DrawType type) {
        QTOperateConstant.getInstance().setDrawType(type);

        //若存在场景界面，则手写层状态自己处理
        if (mBaseScene != null) {
            mBaseScene.resetHandWriteViewDrawType();
        }
        //重置进来的手写view
        QTHandWriteViewFactor.resetHandWriteViewDrawType(mStemHandWritingView);
    }

    /**
     * 设置题干状态
     */
    public void setExpansionState(boolean expansionState) {
        ((ViewGroup) ((FrameLayout) mStemView).getParent()).setVisibility(expansionState ? View.VISIBLE : View.GONE);
        if (mBaseScene != null) {
            mBaseScene.setExpansionState(expansionState);
        }
    }

    /**
     * All listener setters follow one rule. With a scene present, the listener goes to the scene
     * at once and the field is cleared (the click listener is kept, so the scene of a later
     * setQuestion gets it too). Otherwise the field holds it until initListener applies it after
     * the next setQuestion.
     */
    public void setQTNameClickListener(QTQuestionView.IQTNameClickListener qtNameClickListener) {
        mQTNameClickListener = qtNameClickListener;
        if (mBaseScene != null) {
            mBaseScene.setQTNameClickListener(qtNameClickListener);
            mQTNameClickListener = null;
        }
    }

    public void setQtOnClickListener(QTQuestionView.IQTonClickListener qtonClickListener) {
        mQTonClickListener = qtonClickListener;
        if (mBaseScene != null) {
            mBaseScene.setQtOnClickListener(qtonClickListener);
        }
    }

    public void setQTOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
        // Scene 11 routes long clicks to the scene, and with no scene yet the listener waits for
        // initListener. Other scene types go straight to the stem view, or wait for initListener
        // while it does not exist yet.
        if (mQuestion != null && mQuestion.getSceneType() == 11) {
            if (mBaseScene != null) {
                mBaseScene.setQTOnLongClickListener(onLongClickListener);
                mOnLongClickListener = null;
            }
        } else if (mStemView != null) {
            mStemView.setQTOnLongClickListener(onLongClickListener);
            mOnLongClickListener = null;
        }
    }

    public void setQTListeningClickListener(QTQuestionView.IQTListeningClickListener qtListeningClickListener) {
        mQtListeningClickListener = qtListeningClickListener;
        if (mBaseScene != null) {
            mBaseScene.setQTListeningClickListener(qtListeningClickListener);
            mQtListeningClickListener = null;
        }
    }


    public void setOnStemViewLoadFinishedListener(QTQuestionView.IStemViewLoadFinishedListener onStemViewLoadFinishedListener) {
        mStemViewLoadFinishedListener = onStemViewLoadFinishedListener;
        if (mBaseScene != null) {
            mBaseScene.setOnStemViewLoadFinishedListener(onStemViewLoadFinishedListener);
            mStemViewLoadFinishedListener = null;
        }
    }

    public void setQTOnReviseClickListener(QTQuestionView.IQTOnReviseClickListener onReviseClickListener) {
        mQTOnReviseClickListener = onReviseClickListener;
        if (mBaseScene != null) {
            mBaseScene.setQTOnReviseClickListener(onReviseClickListener);
            mQTOnReviseClickListener = null;
        }
    }

    public void setQTOnLoadMoreListener(QTQuestionView.IQTOnLoadMoreListener qtLoadMoreListener) {
        mQTOnLoadMoreListener = qtLoadMoreListener;
        if (mBaseScene != null) {
            mBaseScene.setQTOnLoadMoreListener(qtLoadMoreListener);
            mQTOnLoadMoreListener = null;
        }
    }

    public void setQTExcellentShowListener(QTQuestionView.IQTExcellentShowListener qtExcellentShowListener) {
        mQTExcellentShowListener = qtExcellentShowListener;
        if (mBaseScene != null) {
            mBaseScene.setQTExcellentShowListener(qtExcellentShowListener);
            mQTExcellentShowListener = null;
        }
    }

    public void setQTExcellentListener(QTQuestionView.IQTExcellentListener qtExcellentListener) {
        mQTExcellentListener = qtExcellentListener;
        if (mBaseScene != null) {
            mBaseScene.setQTExcellentListener(qtExcellentListener);
            mQTExcellentListener = null;
        }
    }

    public void SetQTDisplayBoardListener(QTQuestionView.IQTDisplayBoardListener qtDisplayBoardListener) {
        mQTDisplayBoardListener = qtDisplayBoardListener;
        if (mBaseScene != null) {
            mBaseScene.setQTDisplayBoardListener(qtDisplayBoardListener);
            mQTDisplayBoardListener = null;
        }
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        // Both the stem view and the scene may hold their own input fields, so each is asked to
        // hide the keyboard.
        if (mStemView != null) {
            mStemView.onHideKeyboard();
        }
        if (mBaseScene != null) {
            mBaseScene.hideKeyboard();
        }
    }

    /**
     * 获取题干HTML
     */
    public String getStemHtml() {
        // Null until the first setQuestion creates a stem view.
        return mStemView == null ? null : mStemView.getStemHtml();
    }

    /**
     * 设置富文本时间监听
     *
     * @param qtTimeClickListener 监听
     */
    public void setQTTimeClickListener(View.OnClickListener qtTimeClickListener) {
        mQTTimeClickListener = qtTimeClickListener;
        if (mBaseScene != null) {
            mBaseScene.setQTTimeClickListener(qtTimeClickListener);
            mQTTimeClickListener = null;
        }
    }

    /**
     * 是否处于几何图形编辑状态
     *
     * @return 题干或场景中的手写层是否可编辑几何图形
     */
    public boolean isGeometryEditable() {
        // && binds tighter than ||, so this is true when either the stem layer or the scene's
        // layers are editing geometry.
        return mStemHandWritingView != null && mStemHandWritingView.isGeometryEditable()
                || mBaseScene != null && mBaseScene.isGeometryEditable();
    }

    /**
     * 设置几何图形listener
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        mGeometryViewListener = listener;
        // The stem layer always gets the listener at once. When a scene exists the field is
        // cleared, so a later setQuestion's scene does not receive this listener.
        if (mStemHandWritingView != null) {
            mStemHandWritingView.setGeometryViewListener(listener);
        }
        if (mBaseScene != null) {
            mBaseScene.setGeometryViewListener(listener);
            mGeometryViewListener = null;
        }
    }

    /**
     * 设置点击大图的监听
     *
     * @param stemImgListener 点击大图的监听
     */
    public void setStemImgListener(QTQuestionView.IStemImgListener stemImgListener) {
        mStemImgListener = stemImgListener;
        if (mBaseScene != null) {
            mBaseScene.setStemImgListener(stemImgListener);
            mStemImgListener = null;
        }
    }

    /**
     * 设置选择翻译监听
     *
     * @param clickTranslateListener 选择翻译的监听
     */
    public void setClickTranslateListener(QTQuestionView.IClickTranslateListener clickTranslateListener) {
        mClickTranslateListener = clickTranslateListener;
        if (mBaseScene != null) {
            mBaseScene.setClickTranslateListener(clickTranslateListener);
            mClickTranslateListener = null;
        }
    }

    /**
     * 切换打分样式
     *
     * @param isScoreModel 是否为打分样式
     */
    public boolean switchScoreStyle(boolean isScoreModel) {
        // False when there is no scene; otherwise the scene's own answer.
        return mBaseScene != null && mBaseScene.switchScoreStyle(isScoreModel);
    }

    /**
     * 释放
     */
    public void release() {
        mQTNameClickListener = null;
        mQTonClickListener = null;
        mOnLongClickListener = null;
        mQtListeningClickListener = null;
        mStemViewLoadFinishedListener = null;
        mQTOnReviseClickListener = null;
        mQTOnLoadMoreListener = null;
        mQTExcellentShowListener = null;
        mQTExcellentListener = null;
        mQTDisplayBoardListener = null;
        mQTTimeClickListener = null;
        mGeometryViewListener = null;
        mStemImgListener = null;
        mClickTranslateListener = null;
        mQuestion = null;
        mQuestionEntity = null;

        if (mBaseScene != null) {
            mBaseScene.release();
        }
    }
}
