/*
 * Binds one student's answer to a hand-input blank question in a RecyclerView row, drawing the
 * student's strokes in blue under a teacher layer where the teacher writes in red and marks the
 * answer right, wrong or half right. The host should call setPoint or setWidth before setData,
 * because setData sizes the views from those values. setData stores the callback, resizes the
 * views, wires the listeners and loads the strokes for each topic. After that, pen lifts or area
 * saves on the teacher layer call saveHandData, which reports the teacher view through the stored
 * callback.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout;
import com.pribelio.component.base.utils.LogUtils;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.MotionEventCallback;

import java.util.List;

public class BlankQuestionHandInputHolder extends RecyclerView.ViewHolder {
    private TextView studentName, tvSkip;
    private ImageView checkWrong, checkRight, checkHalfRight;
    private HandWritingView teaHanWritingView;
    private HandWritingView stuHandWriting;

    /**
     * Set only in setData, so saveHandData reports nothing until the row has been bound once.
     */
    private AllCorrectQuestionAdapter.OnCallbackCorrectDataListener currentCallback;

    private QTHandWritingBgFrameLayout writeContent;
    private FrameLayout flParent;

    /**
     * Fallback width for the three sized views, used when point is null or its x is not positive.
     */
    private int width;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * When its x is positive, that value overrides width as the width of the writing views.
     */
    private Point point;


    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private HandWritingView.IGeometryViewListener mGeometryListener;

    /**
     * Saves only when a pen lifts (ACTION_UP or the view's own ACTION_PEN_UP), the teacher view is
     * writing or erasing, and its strokes changed, so plain taps and unchanged strokes cause no
     * save.
     */
    private MotionEventCallback motionEventCallback = new MotionEventCallback() {
        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            // 212: custom pen-up action reported by the handwriting view
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == HandWritingView.ACTION_PEN_UP) {
                if ((teaHanWritingView.getActionType() == HandWritingView.ACTION_TYPE_WRITE ||
                        teaHanWritingView.getActionType() == HandWritingView.ACTION_TYPE_RUBBER)
                        && teaHanWritingView.isStrokeChange()) {
                    // In geometry edit mode no save is made here; area saves reach saveHandData
                    // through areaActionListener instead.
                    if (teaHanWritingView.isGeometryEditable()) {
                        LogUtils.INSTANCE.i(BlankQuestionHandInputHolder.class, "编辑模式下，不主动保存笔迹 ==> adapterPosition :" + getAdapterPosition());
                    } else {
                        saveHandData();
                    }
                }
            }
        }
    };

    /**
     * Every area save on the teacher view is saved at once; a cancelled area operation saves
     * nothing.
     */
    private HandWritingView.IAreaActionListener areaActionListener = new HandWritingView.IAreaActionListener() {
        @Override
        public void onSave(RectF rectF, int i, float v, float v1) {
            saveHandData();
        }

        @Override
        public void onCancel(int i) {

        }
    };

    public void setmGeometryListener(HandWritingView.IGeometryViewListener mGeometryListener) {
        this.mGeometryListener = mGeometryListener;
    }


    private StuScanTopics stuScanTopics;

    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    public BlankQuestionHandInputHolder(View itemView) {
        super(itemView);
        studentName = itemView.findViewById(R.id.studentName);
        checkWrong = itemView.findViewById(R.id.check_wrong);
        checkRight = itemView.findViewById(R.id.check_right);
        checkHalfRight = itemView.findViewById(R.id.check_half_right);
        teaHanWritingView = itemView.findViewById(R.id.teaHandWriteView);
        stuHandWriting = itemView.findViewById(R.id.stuAnswerHandWriting);
        writeContent = itemView.findViewById(R.id.writeContent);
        flParent = itemView.findViewById(R.id.flParent);
        tvSkip = itemView.findViewById(com.xh.widget.login.R.id.tvSkip);
    }

    public void setData(Context context,
                        SheetStudentWork sheetStudentWork,
                        final PaintsView paintsView,
                        final AllCorrectQuestionAdapter.OnCallbackCorrectDataListener callback) {

        // Reads the first topic's question; if that lookup throws (for example on an empty list),
        // the exception is caught and both views keep the visibility they had before.
        try {
            // A question marked as not done hides the grading area and shows the skip label in its
            // place.
            boolean isDoNot = sheetStudentWork.getStudentScanWorkBeanList().get(0).getSheetQuestionBean().isDoNot();
            if (isDoNot) {
                flParent.setVisibility(View.GONE);
                tvSkip.setVisibility(View.VISIBLE);
            } else {
                flParent.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentCallback = callback;
        // The holder is reused across rows, so the student view is cleared before new strokes are
        // loaded.
        stuHandWriting.clear();
        // All three views get the same width from point or width, so the teacher layer lines up
        // with the student strokes beneath it.
        updateLayoutParams(writeContent);
        updateLayoutParams(stuHandWriting);
        updateLayoutParams(teaHanWritingView);
        studentName.setText(sheetStudentWork.getStudentName());
        // Points the shared paint toolbar at this row's teacher view, so later tool changes act on
        // this row.
        if (paintsView != null) {
            paintsView.setHandWritingView(teaHanWritingView);
        }

        teaHanWritingView.setGeometryViewListener(mGeometryListener);
        teaHanWritingView.setMotionEventCallback(motionEventCallback);
        teaHanWritingView.setAreaOperationListener(areaActionListener);
        teaHanWritingView.setCanDraw(true);
        int color;
        // Red is set for both freehand and geometry strokes; setPaints can replace it later.
        color = Color.parseColor("#ED2424");
        teaHanWritingView.setPenColor(color);
        teaHanWritingView.setGeometryPaintColor(color);

        // Students flagged for attention get a star drawable at the end of their name; otherwise
        // it is cleared, because a reused row may still show the last one.
        if (sheetStudentWork.isAttention()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_star_dati);
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        List<StuScanTopics> stuScanTopicsList = sheetStudentWork.getStudentScanWorkBeanList();
        // Each pass reassigns the stuScanTopics field and resets the marks, so after the loop the
        // marks show the last topic's proof and saveHandData reports against the last topic.
        for (int j = 0, sl = stuScanTopicsList.size(); j < sl; j++) {
            stuScanTopics = stuScanTopicsList.get(j);
            updateCheckView(stuScanTopics.getProof());
            String teaAnswerFilePath = "";
            // An empty teacher correction leaves the path empty; a value that is not a URL is
            // resolved as a local file, and a URL through getHandPathOfFile.
            if (!TextUtils.isEmpty(stuScanTopics.getTeaCorrect())) {
                if (!FileUtil.checkIsUrl(stuScanTopics.getTeaCorrect())) {
                    teaAnswerFilePath = CommonUtil.getHandPathFromLocalFile(stuScanTopics.getTeaCorrect());
                } else {
                    teaAnswerFilePath = CommonUtil.getHandPathOfFile(stuScanTopics.getTeaCorrect());
                }
            }
            stuHandWriting.setPenColor(Color.parseColor("#3F80EA"));

            // Loads the teacher's strokes into the teacher view and the student's answer into the
            // student view, using the completion-level height from Constants.
            SheetTools.INSTANCE.onLoadHandWriting(teaHanWritingView,
                    teaAnswerFilePath,
                    stuHandWriting,
                    CommonUtil.getHandPathOfFile(stuScanTopics.getStuAnswer()),
                    0,
                    Constants.INSTANCE.getSheetCompletionLevelHeight());
        }
        // Each mark button selects itself at once, then reports its result with the first topic's
        // number and user id.
        checkRight.setOnClickListener(v -> {
            updateCheckView(JudgeResult.RIGHT.getValue());
            callback.callbackCorrectData(JudgeResult.RIGHT.getValue(), stuScanTopicsList.get(0).getTopicNo(),
                    stuScanTopicsList.get(0).getUserId());
        });
        checkWrong.setOnClickListener(v -> {
            updateCheckView(JudgeResult.ERROR.getValue());
            callback.callbackCorrectData(JudgeResult.ERROR.getValue(), stuScanTopicsList.get(0).getTopicNo(),
                    stuScanTopicsList.get(0).getUserId());
        });
        checkHalfRight.setOnClickListener(v -> {
            updateCheckView(JudgeResult.HALF.getValue());
            callback.callbackCorrectData(JudgeResult.HALF.getValue(), stuScanTopicsList.get(0).getTopicNo(),
                    stuScanTopicsList.get(0).getUserId());
        });
        // Sends the first topic's work id, user id widened to long, and student name; does nothing
        // when no listener is set or that topic is null.
        studentName.setOnClickListener(v -> {
            if (onCorrectNameClickListener != null) {
                StuScanTopics stuScanTopics = stuScanTopicsList.get(0);
                if (stuScanTopics != null) {
                    onCorrectNameClickListener.onCallbackName(stuScanTopics.getWorkId(), (long) stuScanTopics.getUserId(), stuScanTopics.getStudentName());
                }
            }
        });
    }

    /**
     * 即时保存一些数据
     */
    public void saveHandData() {
        // Sends the current topic's number, index and user id together with the teacher view,
        // leaving the saving to the callback.
        if (currentCallback != null) {
            currentCallback.callbackSaveData(
                    stuScanTopics.getTopicNo(), stuScanTopics.getIndex(), stuScanTopics.getUserId(),
                    teaHanWritingView);
        }
    }

    /**
     * Clears all three marks, then selects at most one; a proof that matches none of the three
     * results leaves every mark clear.
     */
    private void updateCheckView(int proof) {
        checkWrong.setSelected(false);
        checkRight.setSelected(false);
        checkHalfRight.setSelected(false);
        if (proof == JudgeResult.RIGHT.getValue()) {
            checkRight.setSelected(true);
        } else if (proof == JudgeResult.ERROR.getValue()) {
            checkWrong.setSelected(true);
        } else if (proof == JudgeResult.HALF.getValue()) {
            checkHalfRight.setSelected(true);
        }
    }

    /**
     * Action and draw type always change; color and size change only when exactly two floats are
     * given. For example, (action, type, color, 4f) sets pen and geometry color to (int) color and
     * the size threshold to 4.
     */
    public void setPaints(final int action, final DrawType PAINTS_TYPE, final float... floats) {
        teaHanWritingView.setActionType(action);
        teaHanWritingView.setDrawType(PAINTS_TYPE);
        if (floats != null && 2 == floats.length) {
            teaHanWritingView.setPenColor((int) floats[0]);
            teaHanWritingView.setGeometryPaintColor((int) floats[0]);
            teaHanWritingView.setPaintSizeThreshold(floats[1]);
        }
    }

    /**
     * 目前涂鸦区域的layoutParams和书写区域的layoutParams是一样的
     */
    private void updateLayoutParams(View view) {
        // The cast requires each sized view to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            // For example, point (600, 0) gives width 600, while point (0, 300) or a null point
            // falls back to width.
            if (point != null) {
                if (point.x > 0) {
                    layoutParams.width = point.x;
                } else {
                    layoutParams.width = width;
                }
            } else {
                layoutParams.width = width;
            }

            view.setLayoutParams(layoutParams);
        } else {
            // Without layout params the view keeps its size and only an error is logged.
            LogUtils.INSTANCE.e(AllCorrectShortAnswerHolder.class, "总批手写填空题批改时，获取手写控件布局的layoutParams为空");
        }
    }
}
