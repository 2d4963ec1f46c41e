/*
 * Binds one student's short-answer reply in a whole-class grading list. It shows the student's
 * handwriting or photo replies, an optional auxiliary answer image, and a teacher annotation
 * canvas sized to fit the largest of these. setData resets state left by an earlier bind, sizes
 * the canvases, then wires the grading controls. These are three check buttons or a score view;
 * both write the judgement and scores into the graded topic and report it through the adapter
 * callback. Teacher strokes are copied into the sub-question topic by saveHandData after a pen
 * lift, an area save or any grading action. setData reads width, point and the geometry listener,
 * so their setters should run before it.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.Auxiliary;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.SheetCorrectScoreView;
import com.xh.acldlib.widget.SheetPhotoLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.acldtch.module.answersheet.utils.SheetAllCorrectCacheTools;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.MotionEventCallback;

import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.Job;

/**
 * 总批需求
 * 简答题：显示老师批改区
 */
public class AllCorrectShortAnswerHolder extends RecyclerView.ViewHolder {

    private final TextView studentName;
    private final ImageView checkWrong;
    private final ImageView checkRight;
    private final ImageView checkHalfRight;
    /**
     * Replaced on every setData; the click handlers and saveHandData read it when the event fires,
     * so they report to the callback from the latest bind.
     */
    private AllCorrectQuestionAdapter.OnCallbackCorrectDataListener currentCallback;

    /**
     * Fallback width used by updateLayoutParams when no point has been set.
     */
    private int width;
    private HandWritingView.IGeometryViewListener mGeometryListener;

    private final HandWritingView stuAnswerHandWriting;
    private final HandWritingView teaHanWritingView;
    private final FrameLayout flAnswerContent;
    private final QTHandWritingBgFrameLayout writeContent;
    private final RelativeLayout rlStudentName;
    private final TextView mExhibitionTv;
    private final TextView tvSmartNum;
    private final SheetCorrectScoreView correctScoreView;
    private final FrameLayout areFrameLayout;
    private final LinearLayout checkStatusLL;
    private final SheetPhotoLayout sheetPhotoLayout;
    private final TextView tvSkip;
    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;
    private int level;

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * When non-null, its x replaces width as the width given to every canvas and container laid
     * out by updateLayoutParams.
     */
    private Point point;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setGeometryListener(HandWritingView.IGeometryViewListener listener) {
        this.mGeometryListener = listener;
    }

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener listener) {
        this.onCorrectNameClickListener = listener;
    }

    private SheetExcellentListener mSheetExcellentListener;

    /**
     * The exhibition toggle is only visible while a listener exists, since its click handler does
     * nothing without one.
     */
    public void setSheetExcellentListener(SheetExcellentListener sheetExcellentListener) {
        mSheetExcellentListener = sheetExcellentListener;
        if (sheetExcellentListener == null){
            if (mExhibitionTv != null){
                mExhibitionTv.setVisibility(View.GONE);
            }
        }else {
            if (mExhibitionTv != null){
                mExhibitionTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Looks up every child view once; several ids come from library resource packages rather than
     * this module's R, so the item layout is expected to contain those views too.
     */
    public AllCorrectShortAnswerHolder(View itemView) {
        super(itemView);
        studentName = itemView.findViewById(R.id.studentName);
        checkWrong = itemView.findViewById(R.id.checkWrong);
        checkRight = itemView.findViewById(R.id.checkRight);
        checkHalfRight = itemView.findViewById(R.id.checkHalfRight);
        stuAnswerHandWriting = itemView.findViewById(R.id.stuAnswerHandWriting);
        teaHanWritingView = itemView.findViewById(R.id.teaHandWriteView);
        flAnswerContent = itemView.findViewById(R.id.flAnswerContent);
        writeContent = itemView.findViewById(R.id.writeContent);
        rlStudentName = itemView.findViewById(R.id.rl_student_name);
        mExhibitionTv = itemView.findViewById(com.xh.acldlib.R.id.qt_exhibition_tv);
        tvSmartNum = itemView.findViewById(com.xh.widget.login.R.id.tv_smart_num);
        correctScoreView = itemView.findViewById(com.xh.widget.login.R.id.correct_score_view);
        areFrameLayout = itemView.findViewById(R.id.are_fl);
        checkStatusLL = itemView.findViewById(R.id.checkStatusLL);
        sheetPhotoLayout = itemView.findViewById(com.xh.widget.login.R.id.sheetPhotoLayout);
        tvSkip = itemView.findViewById(com.xh.widget.login.R.id.tvSkip);
    }

    /**
     * Topic that receives the judgement, proof and written scores; on the first row it is the
     * student's first scan topic, otherwise the combination bean supplies it.
     */
    private StuScanTopics reallyStuScanTopic;//实际批改题目
    /**
     * Sub-question topic of this row; it carries the stroke strings, photo replies and
     * sub-question index, and receives the saved teacher strokes.
     */
    private StuScanTopics stuScanTopics;//小题


    /**
     * isFirst selects where the graded topic and question come from, alreadyCorrect chooses the
     * score view over the check buttons, and childPosition 0 pins the grading area to the top
     * while any other value pins it to the bottom.
     */
    public void setData(boolean isActionBlankQuestion, boolean isFirst, SheetStuTopicCombinationBean sheetStuTopicCombinationBean,
                        SheetStudentWork sheetStudentWork, PaintsView paintsView, boolean alreadyCorrect, int childPosition,
                        AllCorrectQuestionAdapter.OnCallbackCorrectDataListener callback) {
        //是否跳过判断
        try {
            // The skip state comes from the first scan topic's question; any exception here, such
            // as an empty list, is only printed so binding carries on.
            SheetQuestionBean questionBean = sheetStudentWork.getStudentScanWorkBeanList().get(0).getSheetQuestionBean();
            boolean isDoNot = questionBean.isDoNot();
            // A skipped question hides the answer area, shows the skip label and selects the
            // sub-question number label; the else branch undoes all three for a reused row.
            if (isDoNot) {//跳过
                tvSmartNum.setSelected(true);
                tvSkip.setVisibility(View.VISIBLE);
                writeContent.setVisibility(View.GONE);
            } else {//不跳过
                tvSmartNum.setSelected(false);
                writeContent.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int childCount = writeContent.getChildCount();
        //在检测一遍，移除多余的视图
        if (childCount > 3) {
            for (int i = childCount - 1; i > -1; i--) {
                if (writeContent.getChildAt(i) instanceof ImageView) {
                    writeContent.removeViewAt(i);
                }
            }
        }
        this.currentCallback = callback;

        // The tag holds the coroutine Job returned by the previous bindArtsHw call; cancelling it
        // keeps an earlier handwriting load from continuing on this reused row.
        Object tag = itemView.getTag();
        if (tag instanceof Job) {
            try {
                ((Job) tag).cancel(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<StuScanTopics> studentScanWorkBeanList = sheetStudentWork.getStudentScanWorkBeanList();
        // Without any scan topic there is nothing to show, so binding stops before the canvases
        // are resized or any listener is wired.
        if (Utils.isListEmpty(studentScanWorkBeanList)) return;
        stuScanTopics = studentScanWorkBeanList.get(0);//小题

        // The auxiliary image is only inserted when the student has no photo replies; it stays in
        // scope because it can raise the canvas height further down.
        Auxiliary auxiliary = null;
        if (stuScanTopics != null) {
            if (Utils.isListEmpty(stuScanTopics.getStuPhotoReply())) {
                auxiliary = stuScanTopics.getAuxiliaryImage();
                if (auxiliary != null) {//插入批改图片
                    // Scale and margins travel in a result entity so the image is placed with the
                    // same top margin and scale that the height calculation below uses.
                    QTResultEntity entity = new QTResultEntity();
                    entity.setAnswerImgScale(auxiliary.getAnswerImgScale());
                    entity.setAnswerImgLeftMargin(auxiliary.getAnswerImgLeftMargin());
                    entity.setAnswerImgTopMargin(auxiliary.getAnswerImgTopMargin());
                    QTDoingFactor.initAddAnswerImg(writeContent, auxiliary.getPictureResource(), auxiliary.getPictureWidth(), auxiliary.getPictureHeight(), entity);

                }
            }

        }

        //更新教师手写批注区
        updateLayoutParams(teaHanWritingView);

        // Old student strokes are cleared before resizing; the strokes for this topic are loaded
        // later through bindArtsHw.
        stuAnswerHandWriting.clear();
        //更新学生手写的高度
        updateLayoutParams(stuAnswerHandWriting);
        //作答的父布局
        updateLayoutParams(writeContent);
        updateLayoutParams(sheetPhotoLayout);
        // The photo container is emptied and told not to send events before any photo replies are
        // added again below.
        sheetPhotoLayout.setSendEvent(false);
        sheetPhotoLayout.removeAllViews();
        studentName.setText(sheetStudentWork.getStudentName());

        //设置关注图片
        if (sheetStudentWork.isAttention()) {
            // Followed students get a star after their name; the else branch clears it because a
            // reused row may still show one.
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_star_dati);
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The shared paints view is handed this row's teacher canvas, so tool changes made there
        // apply to it.
        if (paintsView != null) paintsView.setHandWritingView(teaHanWritingView);
        teaHanWritingView.setGeometryViewListener(mGeometryListener);
        // Pen-lift events and area saves from the teacher canvas both end in saveHandData.
        teaHanWritingView.setMotionEventCallback(motionEventCallback);
        teaHanWritingView.setAreaOperationListener(areaActionListener);
        // Only the teacher layer accepts drawing; the student layer is display only.
        teaHanWritingView.setCanDraw(true);
        stuAnswerHandWriting.setCanDraw(false);
        //设置画笔参数
        int paintColor = Color.parseColor("#ED2424");
        teaHanWritingView.setPenColor(paintColor);
        teaHanWritingView.setGeometryPaintColor(paintColor);
        stuAnswerHandWriting.setPenColor(Color.parseColor("#3F80EA"));

        // On the first row the graded topic is the first scan topic, otherwise the combination
        // bean supplies it; a missing topic or question ends the bind before any grading control
        // is wired.
        if (isFirst) {
            try {
                reallyStuScanTopic = sheetStudentWork.getStudentScanWorkBeanList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reallyStuScanTopic = sheetStuTopicCombinationBean.getReallyStuScanTopic();
        }
        if (reallyStuScanTopic == null) return;
        SheetQuestionBean sheetQuestionBean = null;
        if (isFirst) {
            try {
                sheetQuestionBean = reallyStuScanTopic.getSheetQuestionBean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sheetQuestionBean = sheetStuTopicCombinationBean.getFirstQuestionBean();
        }
        if (sheetQuestionBean == null) return;
        // Photo replies are laid out at the teacher canvas width, and their total height becomes a
        // lower bound for the canvas height.
        int photoHeight = 0;
        if (stuScanTopics != null && !Utils.isListEmpty(stuScanTopics.getStuPhotoReply())) {
            //插入拍照题
            sheetPhotoLayout.addViews(sheetQuestionBean, sheetStudentWork.getWorkId(), stuScanTopics.getStuPhotoReply(), SheetScene.allCorrect, teaHanWritingView.getLayoutParams().width);
            photoHeight = sheetPhotoLayout.getTotalHeight();
        }

        String techHw = "";
        String studHw = "";
        if (stuScanTopics != null) {
            techHw = stuScanTopics.getTchHw();
            studHw = stuScanTopics.getStuHw();
        }

        // 总批简答题教师批注区最小高度
        int minHeight = SheetTools.INSTANCE.getHandWritingHeight(techHw, studHw, 0, Constants.getSheetArtLevelHeight());
        int styleHeight = SheetTools.INSTANCE.getReallyHeightByHeight(Math.max(photoHeight, minHeight));

        // The auxiliary image needs its top margin plus its scaled height, converted with the
        // system density or, in the new-version case, the adaptation ratio. A top margin of 20,
        // picture height 300 and scale 0.5 at density 2 give (20 + 150) * 2 = 340 pixels, which
        // replaces styleHeight only if larger.
        if (auxiliary != null) {
            Resources resources = Resources.getSystem();
            float density = resources.getDisplayMetrics().density;
            if (TextViewAdaptationUtil.isNoteCreatedNewVersion())//满足用新版本
                density = TextViewAdaptationUtil.getAdaptationRadio();
            float areaImageHeight = (auxiliary.getAnswerImgTopMargin() + auxiliary.getPictureHeight() * auxiliary.getAnswerImgScale()) * density;
            int modifyHeight = Math.round(areaImageHeight);
            styleHeight = SheetTools.INSTANCE.getReallyHeightByHeight(Math.max(styleHeight, modifyHeight));
        }
        //更新画板高度
        updateViewHeight(stuAnswerHandWriting, styleHeight);
        //更新老师手写高度
        updateViewHeight(teaHanWritingView, styleHeight);
        //更新老师手写父布局高度
        updateViewHeight(writeContent, styleHeight);

        // The returned Job is stored as the item tag so the next setData on this row can cancel
        // it.
        itemView.setTag(new SheetAllCorrectCacheTools().bindArtsHw(teaHanWritingView, stuAnswerHandWriting, styleHeight, stuScanTopics, isActionBlankQuestion));

        // The student name row shows only on the first row or on the first sub-question, so a
        // multi-part answer shows the name once.
        if (isFirst || stuScanTopics.getSonQuestionIndex() == 0) {
            rlStudentName.setVisibility(View.VISIBLE);
        } else {
            rlStudentName.setVisibility(View.GONE);
        }

        onBindExhibition(sheetStudentWork, stuScanTopics);

        // The sub-question number is hidden when the combination holds a single question;
        // otherwise it shows the zero-based index plus one, so index 2 reads (3).
        int size = sheetStuTopicCombinationBean.getTotalNum();
        if (size != 1) {
            tvSmartNum.setVisibility(View.VISIBLE);
        } else {
            tvSmartNum.setVisibility(View.GONE);
        }

        //设置小题序号
        tvSmartNum.setText(String.format(Locale.CHINESE, "(%d)", stuScanTopics.getSonQuestionIndex() + 1));
        // The grading area shows only on the first row or where the row's index in the combination
        // equals lastIndex: 0 for childPosition 0, otherwise the last index. With size 4 and
        // childPosition 1, only index 3 gets it, pinned to the bottom.
        int index = sheetStuTopicCombinationBean.getIndex(sheetStudentWork);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) areFrameLayout.getLayoutParams();
        int lastIndex;
        if (childPosition == 0) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lastIndex = 0;
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lastIndex = size - 1;

        }
        areFrameLayout.setLayoutParams(layoutParams);

        if (isFirst || lastIndex == index) {//确定打分按钮
            areFrameLayout.setVisibility(View.VISIBLE);

            // Graded answers get the score view; its callback turns the chosen result into a proof
            // value, updates the check state, copies the entered scores, reports the proof and
            // saves strokes.
            if (alreadyCorrect) {
                correctScoreView.setVisibility(View.VISIBLE);
                checkStatusLL.setVisibility(View.GONE);
                SheetQuestionBean finalSheetQuestionBean = sheetQuestionBean;
                correctScoreView.onBindData(convertToSheetQuestion(sheetStuTopicCombinationBean), (correctType, judgeResult) -> {
                    if (null != reallyStuScanTopic) {
                        // proof stays NONE when the score view returns no judgement; when the
                        // student answer is empty, the proof is also kept as the empty-reply
                        // proof.
                        int proof = JudgeResult.NONE.getValue();
                        if (judgeResult.getJudgeResult() != null) {
                            proof = judgeResult.getJudgeResult().getValue();
                            if (TextUtils.isEmpty(reallyStuScanTopic.getStuAnswer())) {
                                reallyStuScanTopic.setEmptyStuReplyProof(proof);
                            }
                        }
                        updateCheckView(proof, finalSheetQuestionBean);
                        // updateCheckView may first write derived scores, and the score view's own
                        // values then overwrite them, so the entered score is what remains.
                        reallyStuScanTopic.setWriteScore(judgeResult.getWriteScore());
                        reallyStuScanTopic.setWriteCorrect(judgeResult.getWriteCorrect());
                        currentCallback.callbackCorrectData(proof, reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
                        saveHandData();
                    }
                });
            } else {
                correctScoreView.setVisibility(View.GONE);
                checkStatusLL.setVisibility(View.VISIBLE);
                //初次反显判断批改状态
                JudgeResult nicker = sheetQuestionBean.getJudgeResult() == null ? JudgeResult.NONE : sheetQuestionBean.getJudgeResult();
                updateCheckView(nicker.getValue(), sheetQuestionBean);
            }
        } else {//不确定打分按钮
            areFrameLayout.setVisibility(View.GONE);
        }

        // Tapping the answer area reports the graded topic and its user id to the callback.
        flAnswerContent.setOnClickListener(v -> {
            if (currentCallback != null) {
                currentCallback.onItemClick(reallyStuScanTopic, reallyStuScanTopic.getUserId());
            }
        });

        SheetQuestionBean finalSheetQuestionBean1 = sheetQuestionBean;
        // Each check button applies its judgement locally, reports it with the topic number and
        // user id, then saves the current teacher strokes.
        checkRight.setOnClickListener((v) -> {
            updateCheckView(JudgeResult.RIGHT.getValue(), finalSheetQuestionBean1);
            currentCallback.callbackCorrectData(JudgeResult.RIGHT.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
            saveHandData();

        });
        checkWrong.setOnClickListener((v) -> {
            updateCheckView(JudgeResult.ERROR.getValue(), finalSheetQuestionBean1);
            currentCallback.callbackCorrectData(JudgeResult.ERROR.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
            saveHandData();
        });
        checkHalfRight.setOnClickListener((v) -> {
            updateCheckView(JudgeResult.HALF.getValue(), finalSheetQuestionBean1);
            currentCallback.callbackCorrectData(JudgeResult.HALF.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
            saveHandData();
        });
        // The name click reports the first scan topic's work id, user id and name, not those of
        // the graded topic.
        studentName.setOnClickListener((v) -> {
            if (null == onCorrectNameClickListener) {
                return;
            }
            StuScanTopics stuScanTopic = studentScanWorkBeanList.get(0);
            if (stuScanTopic != null) {
                onCorrectNameClickListener.onCallbackName(stuScanTopic.getWorkId(), (long) stuScanTopic.getUserId(), stuScanTopic.getStudentName());
            }
        });

    }

    /**
     * Shows the board name without an icon when the topic is exhibited, otherwise a fixed label
     * with the exhibit icon. A click hands the current state to the listener, whose result
     * callback writes the new state and board name back into the topic and refreshes the label the
     * same way.
     */
    private void onBindExhibition(SheetStudentWork sheetStudentWork, StuScanTopics stuScanTopics) {
        mExhibitionTv.setSelected(stuScanTopics.isExhibition());
        if (stuScanTopics.isExhibition()) {
            mExhibitionTv.setText(stuScanTopics.getShowBoardName());
            mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mExhibitionTv.setText("展开");
            mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
        }
        mExhibitionTv.setOnClickListener(v -> {
            if (mSheetExcellentListener != null) {
                mSheetExcellentListener.excellent(mExhibitionTv, stuScanTopics.getTopicNo(), stuScanTopics.getIndex(), stuScanTopics.getThreeIndex(), stuScanTopics.getFourIndex(), sheetStudentWork.getStudentId(), stuScanTopics.isExhibition(), (isShow, boardName) -> {
                    stuScanTopics.setExhibition(isShow);
                    stuScanTopics.setShowBoardName(boardName);

                    mExhibitionTv.setSelected(isShow);
                    mExhibitionTv.setText(boardName);
                    if (stuScanTopics.isExhibition()) {
                        mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
                    }
                    // The result callback is a Kotlin function type, so the Java lambda returns
                    // null in place of Unit.
                    return null;
                });
            }
        });

    }

    /**
     * Reassigning the layout params makes the view request a new layout with the changed height.
     */
    private void updateViewHeight(View handWritingView, int height) {
        ViewGroup.LayoutParams layoutParams = handWritingView.getLayoutParams();
        layoutParams.height = height;
        handWritingView.setLayoutParams(layoutParams);
    }

    /**
     * Selects one button for RIGHT, ERROR or HALF and none for any other value. Derived scores are
     * written only when the proof changes and a question is given; scores are kept scaled by
     * 10000. The proof is stored last, so the comparison always sees the previous one.
     */
    private void updateCheckView(int proof, SheetQuestionBean question) {
        checkHalfRight.setSelected(false);
        checkWrong.setSelected(false);
        checkRight.setSelected(false);
        if (proof == JudgeResult.RIGHT.getValue()) {
            checkRight.setSelected(true);
            if (reallyStuScanTopic.getProof() != proof && question != null) {
                // For RIGHT the full score is used: a formatted score of 50000 gives writeCorrect
                // 5.0 and writeScore 50000.
                String correctScore  = String.valueOf(NumberUtil.get1PointDouble(Convert.INSTANCE.format(question.getScore())
                        * 1.0 / 10000.0));
                reallyStuScanTopic.setWriteCorrect(correctScore);
                reallyStuScanTopic.setWriteScore(Convert.INSTANCE.format(question.getScore()));
            }
        } else if (proof == JudgeResult.ERROR.getValue()) {
            checkWrong.setSelected(true);
            if (reallyStuScanTopic.getProof() != proof && question != null) {
                reallyStuScanTopic.setWriteCorrect("0");
                // A wrong answer sets both written values to zero.
                reallyStuScanTopic.setWriteScore(0L);
            }
        } else if (proof == JudgeResult.HALF.getValue()) {
            checkHalfRight.setSelected(true);
            if (reallyStuScanTopic.getProof() != proof && question != null) {
                // Half marks divide by 20000: a formatted score of 50000 gives 2.5, stored back as
                // writeScore (long) (2.5 * 10000) = 25000.
                double correctScore = NumberUtil.get1PointDouble(Convert.INSTANCE.format(question.getScore()) * 1.0 / 20000.0);
                reallyStuScanTopic.setWriteCorrect(String.valueOf(correctScore));
                reallyStuScanTopic.setWriteScore((long) (correctScore * 10000));
            }
        }
        reallyStuScanTopic.setProof(proof);
    }

    /**
     * Copies the teacher canvas strokes into the sub-question topic, not the graded topic, then
     * passes its topic number, index, user id and the canvas to callbackSaveData.
     */
    public void saveHandData() {
        stuScanTopics.setTchHw(teaHanWritingView.getStrokes());
        if (AllCorrectShortAnswerHolder.this.currentCallback != null)
            AllCorrectShortAnswerHolder.this.currentCallback.callbackSaveData(stuScanTopics.getTopicNo(), stuScanTopics.getIndex(), stuScanTopics.getUserId(), teaHanWritingView);
    }


    /**
     * Saves only on a finger or pen lift, only for write or eraser actions that changed strokes,
     * and never while geometry is editable; in that mode only the adapter position is logged.
     */
    private final MotionEventCallback motionEventCallback = new MotionEventCallback() {
        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == HandWritingView.ACTION_PEN_UP) {
                int actionType = teaHanWritingView.getActionType();
                if (actionType == HandWritingView.ACTION_TYPE_WRITE || actionType == HandWritingView.ACTION_TYPE_RUBBER) {
                    if (teaHanWritingView.isStrokeChange()) {
                        LogUtils.INSTANCE.d("CorrectQuestionImpl", "motionEventCallback----" + teaHanWritingView.isGeometryEditable());
                        if (teaHanWritingView.isGeometryEditable()) {
                            int index = getAdapterPosition();
                            LogUtils.INSTANCE.i(BlankQuestionHandInputHolder.class, "编辑模式下，不主动保存笔迹 ==> adapterPosition :" + index);
                        } else {
                            saveHandData();
                        }
                    }
                }
            }
        }
    };

    /**
     * action and drawType always apply; pen colour, geometry colour and size threshold change only
     * when exactly two values arrive, the first cast to an int colour and the second used as the
     * size threshold.
     */
    public void setPaints(int action, DrawType drawType, float... value) {
        teaHanWritingView.setActionType(action);
        teaHanWritingView.setDrawType(drawType);
        if (value != null && 2 == value.length) {
            teaHanWritingView.setPenColor((int) value[0]);
            teaHanWritingView.setGeometryPaintColor((int) value[0]);
            teaHanWritingView.setPaintSizeThreshold(value[1]);
        }
    }

    /**
     * Expects the view to sit in a FrameLayout; the width is point.x when a point is set, else
     * width. Missing params are only logged, leaving the view's width unchanged.
     */
    private void updateLayoutParams(View view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            if (point != null) {
                layoutParams.width = point.x;
            } else {
                layoutParams.width = width;
            }
            view.setLayoutParams(layoutParams);
        } else {
            LogUtils.e(AllCorrectShortAnswerHolder.class, "总批简答题批改时，获取手写控件布局的layoutParams为空");
        }
    }

    /**
     * An area save on the teacher canvas saves its strokes; a cancel does nothing.
     */
    private final HandWritingView.IAreaActionListener areaActionListener = new HandWritingView.IAreaActionListener() {
        @Override
        public void onSave(RectF rectF, int i, float v, float v1) {
            saveHandData();
        }

        @Override
        public void onCancel(int i) {

        }
    };

    /**
     * The score view is always bound to the combination's first question, even on the first row
     * where the check buttons use the graded topic's own question.
     */
    private SheetQuestionBean convertToSheetQuestion(SheetStuTopicCombinationBean bean) {
        return bean.getFirstQuestionBean();
    }
}
