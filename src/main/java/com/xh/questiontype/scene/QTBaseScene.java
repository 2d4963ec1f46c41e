/*
 * Base of every scene that fills the area under a question's stem. addScene records the stem view
 * and the entity, then init stores the parent, context and question, falls back to the question's
 * own entity, builds mSceneRoot, attaches it and finally calls the subclass's initView, so every
 * field is set before a subclass builds its views. The helpers below make padded text views and
 * rows, find or create per-slot results, and add the right-answer and listening rows; the setters
 * only store the screen's listeners, which release clears.
 */
package com.xh.questiontype.scene;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.questiontype.IStemView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTHandWriteViewFactor;

import java.util.List;

/**
 * What a question shows under its stem in one scene (answering, proofreading, correcting …). The
 * scene builds its views in [mSceneRoot] (the layout {@link #layoutId()}, or a vertical list when
 * that is 0) in {@link #initView()}, which runs when the question view adds the scene. The
 * listeners the screen sets reach the scene through the setters below.
 */
public abstract class QTBaseScene {
    protected Context mContext;
    /** Where the scene was added (the bottom bar or the scroll area). */
    protected ViewGroup mSceneRootParent;
    /**
     * The scene's own container, made in init; the view helpers take their parent explicitly, most
     * often this one.
     */
    protected ViewGroup mSceneRoot;
    protected LinearLayout mBottomLl;
    protected QTQuestion mQTQuestion;
    /**
     * The entity whose content and results the scene shows; when addScene passes null, init takes
     * the question's entity.
     */
    protected QTQuestionEntity mCurrentQuestionEntity;
    protected QTQuestionContent mQuestionContent;
    protected IStemView mStemView;
    protected HandWritingView mStemHandWritingView;

    protected QTQuestionView.IQTNameClickListener mQTNameClickListener;
    protected QTQuestionView.IQTonClickListener mQtOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;
    protected QTQuestionView.IQTListeningClickListener mQTListeningClickListener;
    protected QTQuestionView.IStemViewLoadFinishedListener mStemViewLoadFinishedListener;
    protected QTQuestionView.IQTOnReviseClickListener mQTOnReviseClickListener;
    protected QTQuestionView.IQTOnLoadMoreListener mQTOnLoadMoreListener;
    protected QTQuestionView.IQTExcellentShowListener mQTExcellentShowListener;
    protected QTQuestionView.IQTExcellentListener mQTExcellentListener;
    protected QTQuestionView.IQTDisplayBoardListener mQTDisplayBoardListener;
    protected View.OnClickListener mQTTimeClickListener;
    protected HandWritingView.IGeometryViewListener mGeometryViewListener;
    protected QTQuestionView.IStemImgListener mStemImgListener;
    protected QTQuestionView.IClickTranslateListener mClickTranslateListener;
    /**
     * Read by listeningOperation while initView runs, so it counts only when set before the scene
     * is added.
     */
    protected boolean mTimeViewVisible;
    protected boolean mScoreStyle;

    /** The scene's layout; 0 for a plain vertical list. */
    protected int layoutId() {
        // Subclasses return a layout resource id to inflate; with 0 init builds a vertical
        // LinearLayout instead.
        return 0;
    }

    /** Builds the scene's views in mSceneRoot. */
    protected abstract void initView();

    /** Adds the scene for question (entity entity, stem stemView) to parent. */
    public void addScene(ViewGroup parent, QTQuestion question, QTQuestionEntity entity, IStemView stemView) {
        // The entity must be stored before init, which falls back to the question's entity only
        // while this one is null.
        mStemView = stemView;
        mCurrentQuestionEntity = entity;
        init(parent, question);
    }

    public void init(ViewGroup questionParentRoot, QTQuestion question) {
        mSceneRootParent = questionParentRoot;
        mContext = questionParentRoot.getContext();
        mQTQuestion = question;
        if (mCurrentQuestionEntity == null && question != null) {
            mCurrentQuestionEntity = question.getQTQuestionEntity();
        }
        // The content is read once here; a content object set on the entity later does not reach
        // mQuestionContent.
        mQuestionContent = mCurrentQuestionEntity == null ? null : mCurrentQuestionEntity.getQuestionContent();
        int layout = layoutId();
        if (layout != 0) {
            // Inflated without attaching so that init can add it below with explicit match-parent
            // width and wrap-content height.
            mSceneRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(layout, questionParentRoot, false);
        } else {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            mSceneRoot = root;
        }
        questionParentRoot.addView(mSceneRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs last, after the root is attached, so initView can read every field and adds its
        // views to a root already in the parent.
        initView();
    }

    // ---- shared pieces of the scenes ----

    protected int dp(float value) {
        // Converts dp to pixels and truncates; at a density of 2.0, dp(12) gives 24 and dp(6.3)
        // gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    protected List<QTQuestionAnswer> getAnswers() {
        return mQuestionContent == null ? null : mQuestionContent.getAnswerFileList();
    }

    /** The result of answer slot index, made (and kept) when there is none yet. */
    protected QTResultEntity getResult(int index) {
        // Needs mCurrentQuestionEntity to be set; the sparse array and each result are created on
        // first use and stored in the entity, so later calls and other readers see the same
        // objects.
        SparseArray<QTResultEntity> results = mCurrentQuestionEntity.getResultDataSparse();
        if (results == null) {
            results = new SparseArray<>();
            mCurrentQuestionEntity.setResultDataSparse(results);
        }
        QTResultEntity result = results.get(index);
        if (result == null) {
            result = new QTResultEntity();
            result.setIndex(index);
            // Stored under the key it was looked up by, so a second call for the same index
            // returns this same object.
            results.put(index, result);
        }
        return result;
    }

    protected TextView addText(ViewGroup parent, CharSequence text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        // Every text gets 12 dp side and 6 dp top and bottom padding, which spaces the items of a
        // row without margins.
        tv.setPadding(dp(12), dp(6), dp(12), dp(6));
        parent.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    protected LinearLayout addRow(ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The right answers, one line each ("1. A"), when the question shows its answers. */
    protected void addAnswerLines(ViewGroup parent) {
        List<QTQuestionAnswer> answers = getAnswers();
        // Nothing is added without answers or when the question is set not to show them; slots
        // with empty answer content are skipped one by one.
        if (answers == null || mQTQuestion == null || !mQTQuestion.isShowAnswer()) {
            return;
        }
        for (QTQuestionAnswer answer : answers) {
            if (!TextUtils.isEmpty(answer.getAnswerContent())) {
                // The slot number is 1-based: a slot with index 0 and content A shows as 答案1：A.
                addText(parent, "答案" + (answer.getIndex() + 1) + "：" + answer.getAnswerContent(), Color.parseColor("#2BB24C"));
            }
        }
    }

    /** A listening question (system type 9): its scene is the play / pause row. */
    protected boolean isListeningQuestionType() {
        // False while the content is null.
        return mQuestionContent != null && mQuestionContent.getQuestionSystemType() == 9;
    }

    /** No result of the question has been loaded (nothing to show the replies with). */
    protected boolean isResultDataEmpty() {
        SparseArray<QTResultEntity> results = mCurrentQuestionEntity == null ? null : mCurrentQuestionEntity.getResultDataSparse();
        // Also true when the entity is null; since getResult stores what it creates, this turns
        // false once getResult has run for any slot.
        return results == null || results.size() == 0;
    }

    /** The play / pause row of a listening question. */
    protected void listeningOperation(ViewGroup parent) {
        LinearLayout row = addRow(parent);
        TextView play = addText(row, "播放", Color.parseColor("#2F6BFF"));
        // Each click checks the listener when it happens, so a listener set after the views are
        // built still works and after release a click does nothing.
        play.setOnClickListener(v -> {
            if (mQTListeningClickListener != null) {
                mQTListeningClickListener.play();
            }
        });
        TextView pause = addText(row, "暂停", Color.parseColor("#2F6BFF"));
        pause.setOnClickListener(v -> {
            if (mQTListeningClickListener != null) {
                mQTListeningClickListener.pause();
            }
        });
        // The time item is added only when visibility was switched on before this row was built; a
        // later setTimeViewVisibility does not add it.
        if (mTimeViewVisible) {
            TextView time = addText(row, "时长", Color.GRAY);
            time.setOnClickListener(v -> {
                if (mQTTimeClickListener != null) {
                    mQTTimeClickListener.onClick(v);
                }
            });
        }
    }

    // ---- state the question view asks for ----

    /** The question with what the scene changed. */
    public QTQuestion getQuestion() {
        return mQTQuestion;
    }

    public void setBottomLl(LinearLayout bottomLl) {
        mBottomLl = bottomLl;
    }

    /** The stem layer initStroke showed is the one written on in this scene, with the pen the screen selects. */
    public void setStemHandWritingView(HandWritingView stemHandWritingView) {
        mStemHandWritingView = stemHandWritingView;
        // A hidden stem layer is only stored; it is opened for writing, and its pen or eraser
        // reset, only when it is visible at the time of the call.
        if (stemHandWritingView != null && stemHandWritingView.getVisibility() == View.VISIBLE) {
            stemHandWritingView.openHandWrite();
            resetHandWriteViewPaintOrEraser();
        }
    }

    public void resetHandWriteViewPaintOrEraser() {
        QTHandWriteViewFactor.resetHandWriteViewPaintOrEraser(mStemHandWritingView);
    }

    public void resetHandWriteViewDrawType() {
        QTHandWriteViewFactor.resetHandWriteViewDrawType(mStemHandWritingView);
    }

    public void setExpansionState(boolean expansionState) {
        // Before init there is no root and the call does nothing; collapsing uses GONE so the
        // scene takes no space.
        if (mSceneRoot != null) {
            mSceneRoot.setVisibility(expansionState ? View.VISIBLE : View.GONE);
        }
    }

    public void hideKeyboard() {
    }

    public boolean isGeometryEditable() {
        return false;
    }

    /** Switches marking to scores (true) or right/wrong; true when the scene took the switch. */
    public boolean switchScoreStyle(boolean isScoreModel) {
        // The base records the style and reports false, meaning it did not take the switch itself.
        mScoreStyle = isScoreModel;
        return false;
    }

    public void setTimeViewVisibility(boolean visible) {
        mTimeViewVisible = visible;
    }

    /**
     * Clears only the listeners; views, question and entity stay, so getQuestion still answers
     * after release.
     */
    public void release() {
        mQTNameClickListener = null;
        mQtOnClickListener = null;
        mOnLongClickListener = null;
        mQTListeningClickListener = null;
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
    }

    public void setQTNameClickListener(QTQuestionView.IQTNameClickListener listener) {
        mQTNameClickListener = listener;
    }

    public void setQtOnClickListener(QTQuestionView.IQTonClickListener listener) {
        mQtOnClickListener = listener;
    }

    public void setQTOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void setQTListeningClickListener(QTQuestionView.IQTListeningClickListener listener) {
        mQTListeningClickListener = listener;
    }

    public void setOnStemViewLoadFinishedListener(QTQuestionView.IStemViewLoadFinishedListener listener) {
        mStemViewLoadFinishedListener = listener;
    }

    public void setQTOnReviseClickListener(QTQuestionView.IQTOnReviseClickListener listener) {
        mQTOnReviseClickListener = listener;
    }

    public void setQTOnLoadMoreListener(QTQuestionView.IQTOnLoadMoreListener listener) {
        mQTOnLoadMoreListener = listener;
    }

    public void setQTExcellentShowListener(QTQuestionView.IQTExcellentShowListener listener) {
        mQTExcellentShowListener = listener;
    }

    public void setQTExcellentListener(QTQuestionView.IQTExcellentListener listener) {
        mQTExcellentListener = listener;
    }

    public void setQTDisplayBoardListener(QTQuestionView.IQTDisplayBoardListener listener) {
        mQTDisplayBoardListener = listener;
    }

    public void setQTTimeClickListener(View.OnClickListener listener) {
        mQTTimeClickListener = listener;
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        mGeometryViewListener = listener;
    }

    public void setStemImgListener(QTQuestionView.IStemImgListener listener) {
        mStemImgListener = listener;
    }

    public void setClickTranslateListener(QTQuestionView.IClickTranslateListener listener) {
        mClickTranslateListener = listener;
    }
}
