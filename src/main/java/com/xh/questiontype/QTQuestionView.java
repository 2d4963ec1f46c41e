/*
 * Builds a vertical column with two parts: a QTStemView that holds the QTBaseView, and under it a
 * frame holding a hidden ScrollView. The ScrollView's content frame is handed to the base view
 * with each question. setQuestion lets the base view build the stem and the scene, puts in a
 * factory-made scene when there is one, then tells the stem view's bridge about the new stem. Pen
 * settings are written both into QTHWHelper's shared config and onto the stem's handwriting layer,
 * so QTHWHelper.resetHWConfig can give them to other layers later. Each listener is either kept
 * here, so inner views can find it through QTHelper, or passed straight on to the base view.
 */
package com.xh.questiontype;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.factor.QTHandWriteViewFactor;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTStemFormatUtil;
import com.xh.questiontype.scene.QTBaseScene;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;
import com.xh.questiontype.worker.cs.CorrectConfig;

import java.util.List;

/**
 * The question view of the app: the stem (with its handwriting layers) above and the scene of the
 * question's sceneType below, or in a scroll area when the scene needs the room. It is built on
 * {@link QTBaseView}; the listeners below are how the screens take part.
 */
public class QTQuestionView extends FrameLayout {

    /** The correct-all scene asks the screen for the class's results of an answer slot. */
    public interface ICorrectAsyncLoadListener {
        /**
         * Each of these four methods returns the data for one CorrectConfig and type. The three
         * data methods match the scene's first load, its refresh and its load-more.
         */
        List<? extends QTCorrectStuResultEntity> getInitData(CorrectConfig config, int type);

        List<? extends QTCorrectStuResultEntity> getRefreshData(CorrectConfig config, int type);

        List<? extends QTCorrectStuResultEntity> getLoadMoreData(CorrectConfig config, int type);

        List<QTStuInfo> getStuInfoList(CorrectConfig config, int type);
    }

    /** The check-revisions scenes ask the screen for the students' revisions. */
    public interface ICorrectReviseAsyncLoadListener {
        List<QTCorrectReviseEntity> getInitData(CorrectReviseConfig config);

        List<QTCorrectReviseEntity> getRefreshData(CorrectReviseConfig config);

        List<QTCorrectReviseEntity> getLoadMoreData(CorrectReviseConfig config);
    }

    public interface IQTListeningClickListener {
        void play();

        void pause();
    }

    public interface IQTonClickListener {
        void onClick(int id, int position);
    }

    /** The question's data changed in the view (flag: see QTConstants.QTQuestionFlag). */
    public interface IQtQuestionChangeListener {
        void onChange(QTQuestion question, int flag, QTResultEntity resultEntity, QTStuInfo... stuInfos);

        /** The answers to check against changed. */
        default void newChangeAnswer() {
        }
    }

    public interface IStemImgListener {
        void onImgClick(String url);
    }

    /** A student's answer is shown to the class (or taken back); true when it now is. */
    public interface IQTExcellentListener {
        boolean excellent(int qIndex, long studentId, byte qiStatus, boolean isClick);
    }

    public interface IQTNameClickListener {
        void onClick(String name, int stuId);
    }

    /** Show these students' (names, indexes) answer to the class. */
    public interface IQTExcellentShowListener {
        void excellentShow(String indexes, String names, String stuReply);
    }

    public interface IQTOnReviseClickListener {
        void onClick(int stuId, boolean reviseAgain);
    }

    public interface IQTOnLoadMoreListener {
        void onLoadMore();
    }

    public interface IQTDisplayBoardListener {
        void onDisplayBoard(int index);
    }

    public interface IStemViewLoadFinishedListener {
        void onLoadFinished();
    }

    public interface IClickTranslateListener {
        void onTranslate(String content);
    }

    /** The teacher puts in a student's answer by photo. */
    public interface InputWriteAnswerModeListener {
        void takePhoto(String questionId, int index, int photoIndex, PhotoCallback callback);

        interface PhotoCallback {
            void onResult(String questionId, int index, int photoIndex, String url, int width, int height);
        }
    }

    /**
     * Holds the question and builds the stem and the scene. Most public methods below only pass
     * their call on to it.
     */
    private final QTBaseView mBaseView;
    private final FrameLayout mScrollParent;
    /**
     * Starts as GONE. Its content frame mScrollContent is passed with it to the base view on each
     * setQuestion, and that is the only place this class gives either of them out.
     */
    private final ScrollView mScrollLayout;
    private final FrameLayout mScrollContent;
    private final QTStemView mQTStemView;

    private ICorrectAsyncLoadListener mCorrectAsyncLoadListener;
    private ICorrectReviseAsyncLoadListener mCorrectReviseAsyncLoadListener;
    private IQtQuestionChangeListener mQtQuestionChangeListener;
    private InputWriteAnswerModeListener mInputWriteAnswerModeListener;
    /**
     * Kept here as well as passed to the base view, so that getQtOnClickListener, and through it
     * QTHelper, can return it.
     */
    private IQTonClickListener mQtOnClickListener;
    /**
     * Remembered even when no scene exists yet, so isTimeViewVisible still returns the last value
     * that was set.
     */
    private boolean mTimeViewVisible;
    /**
     * Null means nothing is copied, so the next copyAndPasteStroke copies; non-null means the next
     * call pastes.
     */
    private String mCopiedStrokes;

    public QTQuestionView(Context context) {
        this(context, null);
    }

    public QTQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QTQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mQTStemView = new QTStemView(context);
        mBaseView = new QTBaseView(context);
        // The base view sits inside the stem view, so QTStemView's findViewById lookups for
        // qt_stem_hw and qt_stem_fl search the base view's tree.
        mQTStemView.addView(mBaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(mQTStemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mScrollParent = new FrameLayout(context);
        mScrollLayout = new ScrollView(context);
        mScrollLayout.setVisibility(GONE);
        mScrollContent = new FrameLayout(context);
        mScrollLayout.addView(mScrollContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The ScrollView fills mScrollParent, which is given WRAP_CONTENT in the column.
        mScrollParent.addView(mScrollLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        column.addView(mScrollParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows question; a question that cannot be shown throws (the caller shows its error view). */
    public void setQuestion(QTQuestion question) {
        setQuestion(question, null);
    }

    /** As setQuestion, with the scene made by factory when it makes one for this question. */
    public void setQuestion(QTQuestion question, AbsSceneFactory factory) {
        // A RuntimeException from the base view or the factory is rethrown as it is. A checked
        // exception is wrapped in an IllegalStateException, so this method needs no throws clause
        // and callers only have to catch RuntimeException.
        try {
            mBaseView.setQuestion(question, mScrollLayout, mScrollContent);
            if (factory != null) {
                QTBaseScene scene = factory.createScene(question);
                if (scene != null) {
                    mBaseView.replaceScene(scene);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Runs only when the question was set without an exception, so a bound bridge is never
        // given the stem of a failed question. QTStemView does not use the argument; it looks up
        // qt_stem_fl in its own tree.
        mQTStemView.notifyStemChanged(mBaseView);
    }

    /** The question with what was drawn and answered in the view written back. */
    public QTQuestion getQuestion() {
        return mBaseView.getQuestion();
    }

    public QTBaseView getBaseView() {
        return mBaseView;
    }

    public QTBaseScene getBaseScene() {
        return mBaseView.getBaseScene();
    }

    public QTStemView getQTStemView() {
        return mQTStemView;
    }

    public HandWritingView getStemHandWritingView() {
        // Looks up the id in the base view's tree, so the result is null whenever the current
        // content has no layer with that id.
        return mBaseView.findViewById(R.id.qt_stem_hw);
    }

    /** 0 writes, 1 erases. */
    public void setActionType(int actionType) {
        // Same as setPaintOrEraser; the value is only passed on.
        setPaintOrEraser(actionType);
    }

    public void setPaintOrEraser(int operation) {
        mBaseView.setPaintOrEraser(operation);
    }

    public void setDrawType(DrawType drawType) {
        // Draw type is the one pen setting passed on to the base view. Colour, geometry colour and
        // size below are set only on the stem layer, and reach other layers only through the
        // shared config.
        QTHWHelper.getHWConfig().setDrawType(drawType);
        mBaseView.setDrawType(drawType);
    }

    public void setPenColor(int color) {
        QTHWHelper.getHWConfig().setPenColor(color);
        HandWritingView hw = getStemHandWritingView();
        if (hw != null) {
            hw.setPenColor(color);
        }
    }

    public void setGeometryPaintColor(int color) {
        QTHWHelper.getHWConfig().setGeometryPaintColor(color);
        HandWritingView hw = getStemHandWritingView();
        if (hw != null) {
            hw.setGeometryPaintColor(color);
        }
    }

    public void setPaintSizeThreshold(float threshold) {
        QTHWHelper.getHWConfig().setPaintSizeThreshold(threshold);
        HandWritingView hw = getStemHandWritingView();
        if (hw != null) {
            hw.setPaintSizeThreshold(threshold);
        }
    }

    public boolean isGeometryEditable() {
        return mBaseView.isGeometryEditable();
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        mBaseView.setGeometryViewListener(listener);
    }

    /** Makes the stem's writing area one step taller. */
    public void addStemAreaHandwriting() {
        changeStemArea(1);
    }

    /** Makes the stem's writing area one step shorter (never below one step). */
    public void subtractStemAreaHandwriting() {
        changeStemArea(-1);
    }

    private void changeStemArea(int steps) {
        HandWritingView hw = getStemHandWritingView();
        if (hw == null) {
            return;
        }
        // A positive fixed height in the layout params is used first. MATCH_PARENT and
        // WRAP_CONTENT are negative constants, so in those cases the current measured height is
        // used instead.
        int height = hw.getLayoutParams() != null && hw.getLayoutParams().height > 0
                ? hw.getLayoutParams().height : hw.getHeight();
        // Integer division snaps the height down to whole steps before steps is added. With a step
        // of 100 px: a height of 350 gives 3 + 1 = 4, so 400 px; subtracting gives 3 − 1 = 2, so
        // 200 px; a height of 80 minus one step gives max(1, −1) = 1, so 100 px.
        int level = Math.max(1, height / QTHandWriteViewFactor.sLevelHeight + steps);
        QTHandWriteViewFactor.resetHandWritingHeight(hw, level * QTHandWriteViewFactor.sLevelHeight);
    }

    /** The first call copies the stem's strokes, the next puts the copy back on the stem. */
    public void copyAndPasteStroke() {
        HandWritingView hw = getStemHandWritingView();
        if (hw == null) {
            return;
        }
        // If getStrokes returns null, nothing is held, so the next call copies again instead of
        // pasting.
        if (mCopiedStrokes == null) {
            mCopiedStrokes = hw.getStrokes();
        } else {
            // The copy replaces what is on the stem layer. It is then cleared, so the call after a
            // paste copies afresh.
            hw.restoreToImage(mCopiedStrokes);
            mCopiedStrokes = null;
        }
    }

    /** Shows the listening time (audio questions) in the scene. */
    public void setTimeViewVisibility(boolean visible) {
        mTimeViewVisible = visible;
        // The flag is stored before the scene is checked, so it is kept even when no scene exists
        // yet.
        QTBaseScene scene = mBaseView.getBaseScene();
        if (scene != null) {
            scene.setTimeViewVisibility(visible);
        }
    }

    public boolean isTimeViewVisible() {
        return mTimeViewVisible;
    }

    /** The stem as styled text of textSize px (showing answers when withAnswer). */
    public CharSequence getStemBuilder(int textSize, boolean withAnswer) {
        QTQuestion question = mBaseView.getQuestion();
        // Gives empty text when the question has no single entity, including a question set up
        // only through its entity list.
        if (question == null || question.getQTQuestionEntity() == null) {
            return new SpannableStringBuilder();
        }
        // showAnswer and textSize are changed on the very question being shown, only for the time
        // it takes to build this text.
        boolean showAnswer = question.isShowAnswer();
        int oldSize = question.getTextSize();
        question.setShowAnswer(withAnswer);
        question.setTextSize(textSize);
        try {
            String html = new QTStemFormatUtil(question, question.getQTQuestionEntity()).getQuestionHtml();
            return new QTQuestionFormatClientBase<QTQuestion>().format(question, html);
        } finally {
            question.setShowAnswer(showAnswer);
            question.setTextSize(oldSize);
        }
    }

    /** Lays the stem's background layers over at QTConfiguration's alpha again. */
    public void notifyStemHgAlphaChange() {
        // QTConfiguration.setStemHwBgAlpha has already clamped this value to 0..1.
        float alpha = QTConfiguration.getStemHwBgAlpha();
        int[] ids = {R.id.qt_stu_reply_bg_hw, R.id.qt_correct_strokes_bg_hw, R.id.qt_revise_strokes_bg_hw};
        for (int id : ids) {
            View view = mBaseView.findViewById(id);
            // A layer the current question does not have is skipped. Only the three listed ids are
            // changed, not the stem's own writing layer.
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public boolean switchScoreStyle(boolean isScoreModel) {
        return mBaseView.switchScoreStyle(isScoreModel);
    }

    public void hideKeyboard() {
        mBaseView.hideKeyboard();
    }

    public void release() {
        mBaseView.release();
    }

    public void setCorrectAsyncLoadListener(ICorrectAsyncLoadListener listener) {
        mCorrectAsyncLoadListener = listener;
    }

    public ICorrectAsyncLoadListener getCorrectAsyncLoadListener() {
        return mCorrectAsyncLoadListener;
    }

    public void setCorrectReviseAsyncLoadListener(ICorrectReviseAsyncLoadListener listener) {
        mCorrectReviseAsyncLoadListener = listener;
    }

    public ICorrectReviseAsyncLoadListener getCorrectReviseAsyncLoadListener() {
        return mCorrectReviseAsyncLoadListener;
    }

    public void setQtQuestionChangeListener(IQtQuestionChangeListener listener) {
        mQtQuestionChangeListener = listener;
    }

    public IQtQuestionChangeListener getQtQuestionChangeListener() {
        return mQtQuestionChangeListener;
    }

    public void setInputWriteAnswerModeListener(InputWriteAnswerModeListener listener) {
        mInputWriteAnswerModeListener = listener;
    }

    public InputWriteAnswerModeListener getInputWriteAnswerModeListener() {
        return mInputWriteAnswerModeListener;
    }

    public void setQtOnClickListener(IQTonClickListener listener) {
        // Passed on to the base view as well, so both hold the same listener.
        mQtOnClickListener = listener;
        mBaseView.setQtOnClickListener(listener);
    }

    public IQTonClickListener getQtOnClickListener() {
        return mQtOnClickListener;
    }

    public void setQTNameClickListener(IQTNameClickListener listener) {
        mBaseView.setQTNameClickListener(listener);
    }

    public void setQTListeningClickListener(IQTListeningClickListener listener) {
        mBaseView.setQTListeningClickListener(listener);
    }

    public void setQTTimeClickListener(View.OnClickListener listener) {
        mBaseView.setQTTimeClickListener(listener);
    }

    public void setStemImgListener(IStemImgListener listener) {
        mBaseView.setStemImgListener(listener);
    }

    public void setQTExcellentListener(IQTExcellentListener listener) {
        mBaseView.setQTExcellentListener(listener);
    }

    public void setQTExcellentShowListener(IQTExcellentShowListener listener) {
        mBaseView.setQTExcellentShowListener(listener);
    }

    public void setQTOnReviseClickListener(IQTOnReviseClickListener listener) {
        mBaseView.setQTOnReviseClickListener(listener);
    }

    public void setQTOnLoadMoreListener(IQTOnLoadMoreListener listener) {
        mBaseView.setQTOnLoadMoreListener(listener);
    }

    public void setQTDisplayBoardListener(IQTDisplayBoardListener listener) {
        mBaseView.SetQTDisplayBoardListener(listener);
    }

    public void setOnStemViewLoadFinishedListener(IStemViewLoadFinishedListener listener) {
        mBaseView.setOnStemViewLoadFinishedListener(listener);
    }

    public void setClickTranslateListener(IClickTranslateListener listener) {
        mBaseView.setClickTranslateListener(listener);
    }

    public void setQTOnLongClickListener(View.OnLongClickListener listener) {
        mBaseView.setQTOnLongClickListener(listener);
    }

    public void setExpansionState(boolean expansionState) {
        mBaseView.setExpansionState(expansionState);
    }
}
