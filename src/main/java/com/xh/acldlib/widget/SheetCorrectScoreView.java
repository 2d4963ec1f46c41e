package com.xh.acldlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.questiontype.utils.RecognitionUtils;
import com.xh.recognition.impl.InputTouchCallBack;
import com.xh.recognition.impl.InputTouchController;
import com.xh.recognition.impl.RecognitionEditor;

import org.json.JSONObject;

/**
 * The handwritten score of an answer-sheet question: the teacher writes the score on the pad, the
 * recognition engine reads it, and the question gets it as its written score with the judgement it
 * makes: the full score right, nothing wrong, anything between half right. A score that is not read,
 * or lies outside 0 to the question's score, is "未识别" and changes nothing. "清除" takes the
 * written score away again. Each change is handed on with the question's id.
 */
public class SheetCorrectScoreView extends FrameLayout {

    /** The question's written score changed. */
    public interface OnCorrectScoreListener {
        void onCorrectScore(String questionId, SheetQuestionBean bean);
    }

    private static final String NOT_RECOGNIZED = "未识别";

    protected final HandWritingView mScorePad;
    protected final TextView mScoreText;
    private final TextView mFullScoreText;
    private final TextView mClearView;
    private final ProgressBar mProgressBar;

    private SheetQuestionBean mBean;
    private OnCorrectScoreListener mListener;

    public SheetCorrectScoreView(Context context) {
        this(context, null);
    }

    public SheetCorrectScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScorePad = new HandWritingView(context);
        mScorePad.setPenColor(Color.parseColor("#F23D3D"));
        mScorePad.setPaintSizeThreshold(4.0f);
        addView(mScorePad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mFullScoreText = new TextView(context);
        mFullScoreText.setTextColor(Color.parseColor("#CCCCCC"));
        mFullScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mFullScoreText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mScoreText = new TextView(context);
        mScoreText.setTextColor(Color.parseColor("#F23D3D"));
        mScoreText.setTypeface(Typeface.DEFAULT_BOLD);
        mScoreText.setVisibility(GONE);
        addView(mScoreText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mClearView = new TextView(context);
        mClearView.setText("清除");
        mClearView.setTextColor(Color.parseColor("#1E88E5"));
        mClearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mClearView.setPadding(padding, padding, padding, padding);
        mClearView.setVisibility(GONE);
        mClearView.setOnClickListener(v -> clearScore());
        addView(mClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the question's written score, or the empty pad when it has none, and reads what is written. */
    public void onBindData(SheetQuestionBean bean, OnCorrectScoreListener listener) {
        mBean = bean;
        mListener = listener;
        mScorePad.openHandWrite();
        mFullScoreText.setText(formatPoints(Convert.format(bean.getScore())) + "分");
        if (TextUtils.isEmpty(bean.getWriteCorrect())) {
            clear();
        } else {
            showScore(bean.getWriteCorrect(), 40);
        }

        // Without the recognition engine nothing written is read.
        RecognitionEditor editor = RecognitionUtils.getRecognitionEditor();
        if (editor == null || editor.getTaskQueue() == null) {
            return;
        }
        InputTouchController controller = new InputTouchController(editor.getTaskQueue());
        controller.setCallBack(new InputTouchCallBack() {
            @Override
            public void onInputTimeOut(Object tag) {
                mProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onRecognitionComplete(Object tag, String json) {
                mProgressBar.setVisibility(GONE);
                String label = null;
                try {
                    label = new JSONObject(json).getString("label");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                controller.clear();
                onScoreRecognized(label);
            }

            @Override
            public void onRecognitionError(Object tag, String message) {
                mProgressBar.setVisibility(GONE);
                mScorePad.clear();
            }
        });
        mScorePad.setOnTouchListener(controller);
    }

    /** Back to the empty pad (the question keeps its score). */
    public void clear() {
        mScorePad.clear();
        mScorePad.setVisibility(VISIBLE);
        mFullScoreText.setVisibility(VISIBLE);
        mScoreText.setText("");
        mScoreText.setVisibility(GONE);
        mClearView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    private void showScore(String text, int sp) {
        mScorePad.clear();
        mScorePad.setVisibility(GONE);
        mFullScoreText.setVisibility(GONE);
        mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        mScoreText.setText(text);
        mScoreText.setVisibility(VISIBLE);
        mClearView.setVisibility(VISIBLE);
    }

    private void clearScore() {
        clear();
        if (mBean == null) {
            return;
        }
        mBean.setWriteScore(null);
        mBean.setWriteCorrect(null);
        mBean.setJudgeResult(JudgeResult.NONE);
        if (mListener != null) {
            mListener.onCorrectScore(mBean.getQuestionId(), mBean);
        }
    }

    /**
     * What the engine read: a number of points, with at most one sign before it (taken off). A
     * number in 0 to the question's score becomes its written score and judgement; anything else is
     * "未识别". True when the score was taken.
     */
    boolean onScoreRecognized(String label) {
        if (mBean == null) {
            return false;
        }
        Long score = parseScore(label);
        long fullScore = Convert.format(mBean.getScore());
        if (score != null && score > fullScore) {
            ToastHelper.showShort("得分不能超过本题分数");
            score = null;
        }
        if (score == null) {
            showScore(NOT_RECOGNIZED, 14);
            return false;
        }
        String text = formatPoints(score);
        showScore(text, 40);
        mBean.setWriteScore(score);
        mBean.setWriteCorrect(text);
        mBean.setJudgeResult(score >= fullScore ? JudgeResult.RIGHT : score == 0 ? JudgeResult.ERROR : JudgeResult.HALF);
        if (mListener != null) {
            mListener.onCorrectScore(mBean.getQuestionId(), mBean);
        }
        return true;
    }

    /** The points of a label, scaled and kept to one decimal; null when it is no number. */
    private static Long parseScore(String label) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        String text = label.trim();
        if (text.startsWith("+") || text.startsWith("-")) {
            text = text.substring(1);
        }
        if (text.isEmpty() || !Character.isDigit(text.charAt(0))) {
            return null;
        }
        try {
            return Convert.makeScore(NumberUtil.get1PointDouble(Double.parseDouble(text)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String formatPoints(long score) {
        return NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(Convert.makeScoreToOrginDouble(score)));
    }
}
