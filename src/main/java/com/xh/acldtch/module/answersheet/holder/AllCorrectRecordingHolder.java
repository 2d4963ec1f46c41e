/*
 * A RecyclerView row for marking one student's recording answer in batch grading. It shows the
 * student's name and the recording's duration and play button, lets the teacher draw red ink over
 * a handwriting area, and records a right, wrong or half-right verdict or a score. setData binds
 * one student's work: it takes the first scanned topic as the row's data, sizes the writing view
 * from its saved stroke JSON, restores the strokes and wires the click handlers. Marking goes
 * through updateCheckView and saveHandData, which write verdict, score and strokes back into the
 * topic objects and report them to the adapter callback. setPoint or setWidth and
 * setGeometryListener must be called before setData, which reads them while binding; the name and
 * exhibition listeners are read only when clicked.
 */
package com.xh.acldtch.module.answersheet.holder;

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

import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.utils.LibTimeUtils;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.SheetCorrectScoreView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.wrapper.ViewExtendKt;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;
import com.pelnotor.xh_handwriting.MotionEventCallback;

import java.util.List;
import java.util.Locale;

/**
 * 类描述：总批改某孩子的某个题的手写视图 ViewHolder
 */
public class AllCorrectRecordingHolder extends RecyclerView.ViewHolder {

    //------------------------------------xml布局定义------------------------------------------------

    private final TextView studentName;
    private final ImageView checkWrong;
    private final ImageView checkRight;
    private final ImageView checkHalfRight;
    private final HandWritingView teaHanWritingView;
    private final QTHandWritingBgFrameLayout writeContent;
    private final TextView mExhibitionTv;
    private final TextView tvSmartNum;
    private final SheetCorrectScoreView correctScoreView;
    private final FrameLayout areFrameLayout;
    private final LinearLayout checkStatusLL;
    private final LinearLayout stuLookDo;
    private final TextView stuLookDoRecordDuration;
    private final View stuNoDo;
    private final ImageView ivLess, ivAdd;
    private final View tv_tchCorrect_tip;
    private final RelativeLayout rlStudentName;

    //------------------------------------我的自定义参数------------------------------------------------

    private StuScanTopics stuScanTopics;  //总批题的问题题数据 bean，即当前 position 对应的数据
    /**
     * When set, its x is used instead of width as the layout width of both handwriting views in
     * updateLayoutParams.
     */
    private Point point;  // 手写板的宽高
    private int level = 0;

    /**
     * 手写 view 需要的内容宽度
     */
    private int width;

    /**
     * Replaced on every setData; the click handlers read this field when clicked, so they use the
     * callback of the latest bind.
     */
    private AllCorrectQuestionAdapter.OnCallbackCorrectDataListener currentCallback; //回调总批当前被选中的孩子手写数据

    private HandWritingView.IGeometryViewListener mGeometryListener; // 手写图形监听回调接口

    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener; // 点击姓名的回调接口

    private SheetExcellentListener mSheetExcellentListener = null;

    /**
     * Topic that receives verdict, proof and score. In useReally mode it is the student's first
     * scanned topic, otherwise the one held by the combined bean, so it need not be the same
     * object as stuScanTopics, which receives the strokes.
     */
    private StuScanTopics reallyStuScanTopic;

    /**
     * 手写操作类型回调监听
     */
    private final MotionEventCallback motionEventCallback = new MotionEventCallback() {
        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == HandWritingView.ACTION_PEN_UP) {
                if (teaHanWritingView.getActionType() == HandWritingView.ACTION_TYPE_WRITE || teaHanWritingView.getActionType() == HandWritingView.ACTION_TYPE_RUBBER) {
                    if (teaHanWritingView.isStrokeChange()) {
                        LogUtils.INSTANCE.d("CorrectQuestionImpl", "motionEventCallback----"+teaHanWritingView.isGeometryEditable());
                        if (teaHanWritingView.isGeometryEditable()) {
                            LogUtils.INSTANCE.i(BlankQuestionHandInputHolder.class, "编辑模式下，不主动保存笔迹 ==> adapterPosition :" + getAdapterPosition());
                        } else {
                            saveHandData();
                        }
                    }
                }
            }
        }
    };

    /**
     * 保存手写内容
     */
    private final HandWritingView.IAreaActionListener areaActionListener = new HandWritingView.IAreaActionListener() {
        @Override
        public void onCancel(int i) {
        }

        @Override
        public void onSave(RectF rectF, int i, float v, float v1) {
            saveHandData();
        }
    };

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Used only when no point has been set.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setGeometryListener(HandWritingView.IGeometryViewListener listener) {
        this.mGeometryListener = listener;
    }

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    public void setSheetExcellentListener(SheetExcellentListener mSheetExcellentListener) {
        this.mSheetExcellentListener = mSheetExcellentListener;
    }

    /**
     * Only looks up views; data and listeners are attached in setData. Three of the views come
     * from library resource sets rather than this module's R.
     */
    public AllCorrectRecordingHolder(View itemView) {
        super(itemView);
        studentName = itemView.findViewById(R.id.studentName);  //孩子名称
        checkWrong = itemView.findViewById(R.id.v_check_wrong);  // 打叉
        checkRight = itemView.findViewById(R.id.v_check_right);  // 打勾
        checkHalfRight = itemView.findViewById(R.id.v_check_half_right);    // 打半对
        // 老师手写
        teaHanWritingView = itemView.findViewById(R.id.teaHandWriteView);
        writeContent = itemView.findViewById(R.id.writeContent);
        tv_tchCorrect_tip = itemView.findViewById(R.id.tv_tchCorrect_tip);
        rlStudentName = itemView.findViewById(R.id.rl_student_name);
        mExhibitionTv = itemView.findViewById(com.xh.acldlib.R.id.qt_exhibition_tv);
        tvSmartNum = itemView.findViewById(com.xh.widget.login.R.id.tv_smart_num);
        correctScoreView = itemView.findViewById(com.xh.widget.login.R.id.correct_score_view);
        areFrameLayout = itemView.findViewById(R.id.are_fl);
        checkStatusLL = itemView.findViewById(R.id.v_check_ll);

        stuLookDo = itemView.findViewById(R.id.v_stu_look_do);
        stuNoDo = itemView.findViewById(R.id.v_stu_look_not_do);
        stuLookDoRecordDuration = itemView.findViewById(R.id.tv_stu_look_do_record_duration);

        ivLess = itemView.findViewById(R.id.ivLess);
        ivAdd = itemView.findViewById(R.id.ivAdd);

    }

    /**
     * 设置手写板的数据
     *
     * @param useReally        true 时取学生作答列表的第一项，否则取 bean 中的数据
     * @param bean             该 item 同道题的 所有儿童的 汇总数据对象
     * @param studentWork      当前孩子的对象
     * @param mSmartPaintsView 手写 View 的 wrap，可为空
     * @param itemType         当前道题的类型，是否是题的第一个或最后一个
     * @param currentCallback  回调函数，回调改题是第几题，第几个小题，孩子做题的 id，都是为了找到对应数据使用
     */
    public void setData(boolean isPaper, boolean useReally, SheetStuTopicCombinationBean bean, SheetStudentWork studentWork,
                        PaintsView mSmartPaintsView, boolean isShowScore, int itemType, AllCorrectQuestionAdapter.OnCallbackCorrectDataListener currentCallback) {

        // A question marked isDoNot hides the writing area and selects the sub-question label. An
        // empty list makes get(0) throw, which is caught here; the empty check further down then
        // hides the whole row.
        try {
            // 判断这道题是否，允许该孩子答题，不允许答题的就隐藏手写板
            if (studentWork.getStudentScanWorkBeanList().get(0).getSheetQuestionBean().isDoNot()) {
                tvSmartNum.setSelected(true);
                writeContent.setVisibility(View.GONE);
            } else {
                tvSmartNum.setSelected(false);
                writeContent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //记得去掉老师批改拖动图片
        int childCount = writeContent.getChildCount();
        // ImageView children are removed only when the frame holds more than three children,
        // walking from last to first so a removal never shifts an index still to be visited.
        if (childCount > 3) {
            for (int i = childCount - 1; i > -1; i--) {
                if (writeContent.getChildAt(i) instanceof ImageView) {
                    writeContent.removeViewAt(i);
                }
            }
        }


        this.currentCallback = currentCallback; // 当前手写内容回调监听

        List<StuScanTopics> stuTopics = studentWork.getStudentScanWorkBeanList(); // 学生作答数据 list 集合

        // Returns before any other view is rebound. The item is hidden so the views and listeners
        // of the previous bind cannot be seen or used.
        if (Utils.isListEmpty(stuTopics)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        this.stuScanTopics = stuTopics.get(0); // 默认获取第一条数据

        // Applies point.x, or width when point is null, to both handwriting views, so the width
        // setters must run first.
        updateLayoutParams(teaHanWritingView);
        updateLayoutParams(writeContent);

        studentName.setText(studentWork.getStudentName()); // 当前孩子的名字

        if (studentWork.isAttention()) {  // 给孩子名字拍一个星
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_star_dati); // 采用星星
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            studentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (mSmartPaintsView != null) {
            mSmartPaintsView.setHandWritingView(teaHanWritingView);
        }
        // Listeners are set again on every bind because a recycled holder still carries the
        // previous row's view state.
        teaHanWritingView.setGeometryViewListener(mGeometryListener);
        teaHanWritingView.setMotionEventCallback(motionEventCallback);
        teaHanWritingView.setAreaOperationListener(areaActionListener);

        /*
         * 老师手写操作相关
         */
        teaHanWritingView.setCanDraw(true);
        int correctPaint = Color.parseColor("#ED2424");//设置一个红色画笔
        teaHanWritingView.setPenColor(correctPaint);
        teaHanWritingView.setGeometryPaintColor(correctPaint);


        // useReally takes topic and question from the student's own first topic; otherwise both
        // come from the combined bean for the whole question.
        if (useReally) {
            try {
                reallyStuScanTopic = studentWork.getStudentScanWorkBeanList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reallyStuScanTopic = bean.getReallyStuScanTopic();
        }

        SheetQuestionBean questionBean = null;
        if (useReally) {
            try {
                questionBean = reallyStuScanTopic.getSheetQuestionBean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            questionBean = bean.getFirstQuestionBean();
        }

        // Everything below needs both a topic and its question; without them the rest of the row
        // keeps the state it had before.
        if (reallyStuScanTopic != null && questionBean != null) {

            // 老师手写笔迹 json
            String jsonHw = "";
            if (stuScanTopics != null) {
                jsonHw = stuScanTopics.getTchHw();//更新老师手写最新数据

                // The answer text is parsed as recording JSON. A non-null result shows the play
                // view with the duration, otherwise the not-done view. The duration is in
                // milliseconds and is divided as a long, so 125000 ms gives 125 seconds and 1999
                // ms gives 1.
                SheetRecordingAudioBean recordingAudioBean = JsonUtil.parseObject(stuScanTopics.getStuAnswer(), SheetRecordingAudioBean.class);
                if (recordingAudioBean != null) {//"录音"格式的json字符串，通过录音类来处理
                    Long recordingDuration = recordingAudioBean.getDuration();//录音时长，毫秒值
                    if (recordingDuration == null) recordingDuration = 0L;
                    stuLookDo.setVisibility(View.VISIBLE);
                    stuNoDo.setVisibility(View.GONE);
                    String template = LibTimeUtils.secToTime(recordingDuration / 1000);
                    stuLookDoRecordDuration.setText(template); //录音时长

                    // Copied to an effectively final local so the lambda can capture it; the
                    // callback itself is read from the field at click time.
                    SheetQuestionBean finalQuestionBean = questionBean;
                    ViewExtendKt.shakeClickNoMsg(stuLookDo, it -> {
                        AllCorrectQuestionAdapter.OnCallbackCorrectDataListener callback = this.currentCallback;
                        if (callback != null) {
                            callback.onPlayRecording(finalQuestionBean, recordingAudioBean.getUrl());
                        }
                        return null;
                    });
                } else {
                    stuLookDo.setVisibility(View.GONE);
                    stuNoDo.setVisibility(View.VISIBLE);
                }


                // SheetTools resizes the writing view and returns a level count. Level times the
                // level height is applied to the frame so both views match; for example, level 3
                // gives three level heights. saveHandData then reports the view to the callback.
                // The local level shadows the field.
                ViewExtendKt.shakeClickNoMsg(ivAdd, it -> {
                    int level = SheetTools.updateHandWritingViewHeight(teaHanWritingView, true, Constants.getSheetArtLevelHeight(), 0);
                    updateViewHeight(writeContent, level * Constants.getSheetArtLevelHeight());
                    saveHandData();
                    return null;
                });

                // Same as the add button, but asks SheetTools to shrink the view.
                ViewExtendKt.shakeClickNoMsg(ivLess, it -> {
                    int level = SheetTools.updateHandWritingViewHeight(teaHanWritingView, false, Constants.getSheetArtLevelHeight(), 0);
                    updateViewHeight(writeContent, level * Constants.getSheetArtLevelHeight());
                    saveHandData();
                    return null;
                });

            }

            //显示手写view
            int mHandHeight = SheetTools.INSTANCE.getHandWritingHeight(jsonHw, 0, Constants.INSTANCE.getSheetArtLevelHeight());
            //更新手写view高度
            updateViewHeight(teaHanWritingView, mHandHeight);
            // The frame gets the same height as the writing view before the strokes are restored
            // at that height; when stuScanTopics is null, jsonHw stays empty and still goes
            // through this path.
            updateViewHeight(writeContent, mHandHeight);
            HandWritingViewHelper.getHandWriteViewByStroke(teaHanWritingView, jsonHw, mHandHeight, false);

            if (jsonHw == null || jsonHw.isEmpty()) {//无老师手写时显示提示
                tv_tchCorrect_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tchCorrect_tip.setVisibility(View.GONE);
            }


            // The name strip shows in useReally mode or on a student's first sub-question (index
            // 0), so later sub-questions of the same student do not repeat it.
            if (useReally || stuScanTopics.getSonQuestionIndex() == 0) {
                rlStudentName.setVisibility(View.VISIBLE);
            } else {
                rlStudentName.setVisibility(View.GONE);
            }

            onBindExhibition(studentWork, stuScanTopics);

            //------------------------------------每道题子题目的数量，小题编号显示------------------------------------------------
            int sonSizeNum = bean.getTotalNum(); // 为 1 时即没有子题目
            if (sonSizeNum != 1) {//如果是1的话，证明这道题目只有一个小题，不用绘制小题编号
                tvSmartNum.setVisibility(View.VISIBLE);
            } else {
                tvSmartNum.setVisibility(View.GONE);
            }
            // The sub-question index is zero-based, so index 1 is shown as (2).
            tvSmartNum.setText(String.format(Locale.CHINESE, "(%d)", stuScanTopics.getSonQuestionIndex() + 1));//设置小题编号

            // The score area shows on only one sub-question row per student: the first when
            // itemType is 0, pinned to the top, otherwise the last, pinned to the bottom. With 3
            // sub-questions and itemType not 0, layoutChangeIndex is 2, so only the row whose
            // getIndex result is 2 shows it; useReally always shows it.
            int arrLength = bean.getIndex(studentWork);
            int layoutChangeIndex = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) areFrameLayout.getLayoutParams();
            if (itemType == 0) {
                // Passing 0 removes the opposite rule, so a recycled view never keeps both top and
                // bottom alignment.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutChangeIndex = 0;
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutChangeIndex = sonSizeNum - 1;
            }
            areFrameLayout.setLayoutParams(params);
            if (!useReally && layoutChangeIndex != arrLength) {
                areFrameLayout.setVisibility(View.GONE);
            } else {
                areFrameLayout.setVisibility(View.VISIBLE);
                if (isShowScore) {
                    correctScoreView.setVisibility(View.VISIBLE);
                    checkStatusLL.setVisibility(View.GONE);
                    // 绑定打分界面
                    SheetQuestionBean questionBean2 = questionBean;
                    // On each score change the verdict comes from the score, and an empty student
                    // answer also stores it as the empty-reply proof. updateCheckView runs before
                    // the score is copied, so the score view's own writeScore and writeCorrect
                    // replace whatever updateCheckView computed.
                    correctScoreView.onBindData(convertToSheetQuestion(bean), (event, score) -> {
                        if (reallyStuScanTopic != null) {
                            int judgeResultCode = JudgeResult.NONE.getValue();
                            if (score.getJudgeResult() != null) {
                                judgeResultCode = score.getJudgeResult().getValue();
                                if (TextUtils.isEmpty(reallyStuScanTopic.getStuAnswer())) {
                                    reallyStuScanTopic.setEmptyStuReplyProof(judgeResultCode);
                                }
                            }
                            updateCheckView(judgeResultCode, questionBean2);
                            reallyStuScanTopic.setWriteScore(score.getWriteScore());
                            reallyStuScanTopic.setWriteCorrect(score.getWriteCorrect());
                            currentCallback.callbackCorrectData(judgeResultCode, reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
                            saveHandData();

                        }
                    });
                } else {
                    correctScoreView.setVisibility(View.GONE);
                    checkStatusLL.setVisibility(View.VISIBLE);
                    // A null verdict counts as NONE, which leaves all three buttons unselected.
                    int judgeResultCode = (questionBean.getJudgeResult() == null ? JudgeResult.NONE : questionBean.getJudgeResult()).getValue();
                    updateCheckView(judgeResultCode, questionBean);
                }
            }

            // Each mark button applies its verdict, reports it with topic number and user id, then
            // saves the strokes; the topics and callback are read from fields at click time.
            SheetQuestionBean finalQuestionBean2 = questionBean;
            checkRight.setOnClickListener(v -> { // 该道题已经被回答准确
                updateCheckView(JudgeResult.RIGHT.getValue(), finalQuestionBean2);
                currentCallback.callbackCorrectData(JudgeResult.RIGHT.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
                saveHandData();
            });

            SheetQuestionBean finalQuestionBean3 = questionBean;
            checkWrong.setOnClickListener(v -> {  //该道题回答错误
                updateCheckView(JudgeResult.ERROR.getValue(), finalQuestionBean3);
                currentCallback.callbackCorrectData(JudgeResult.ERROR.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
                saveHandData();
            });

            SheetQuestionBean finalQuestionBean4 = questionBean;
            checkHalfRight.setOnClickListener(v -> { // 该道题回答半对
                updateCheckView(JudgeResult.HALF.getValue(), finalQuestionBean4);
                currentCallback.callbackCorrectData(JudgeResult.HALF.getValue(), reallyStuScanTopic.getTopicNo(), reallyStuScanTopic.getUserId());
                saveHandData();
            });

            // Uses the first topic of the list captured at bind time and passes its work id, its
            // user id as a long, and the student name.
            studentName.setOnClickListener(view -> {
                if (onCorrectNameClickListener != null) {
                    StuScanTopics stuScanWorkBean = stuTopics.get(0); // 获取第一个问题，注意，这里的 stuTopics 是当前问题数据集合
                    if (stuScanWorkBean != null) {
                        onCorrectNameClickListener.onCallbackName(stuScanWorkBean.getWorkId(), (long) stuScanWorkBean.getUserId(), stuScanWorkBean.getStudentName());
                    }
                }
            });
        }

    }

    /**
     * Shows an exhibited topic with its board name and no icon, otherwise the expand label with
     * the show icon. A click hands the listener the current state; its callback writes the new
     * state and board name back into the topic and updates the label the same way.
     */
    private void onBindExhibition(SheetStudentWork studentWork, StuScanTopics topic) {
        mExhibitionTv.setSelected(topic.isExhibition());
        if (topic.isExhibition()) {
            mExhibitionTv.setText(topic.getShowBoardName());
            mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mExhibitionTv.setText("展开");
            mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
        }
        mExhibitionTv.setOnClickListener(v -> {
            if (mSheetExcellentListener != null) {
                mSheetExcellentListener.excellent(mExhibitionTv, topic.getTopicNo(), topic.getIndex(), topic.getThreeIndex(), topic.getFourIndex(), studentWork.getStudentId(), topic.isExhibition(), (hasExhibition, showBoardName) -> {
                    topic.setExhibition(hasExhibition);
                    topic.setShowBoardName(showBoardName);
                    mExhibitionTv.setSelected(hasExhibition);
                    mExhibitionTv.setText(showBoardName);
                    if (topic.isExhibition()) {
                        mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        mExhibitionTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
                    }
                    return null;
                });
            }
        });
    }

    /**
     * The view must already have layout params; reassigning them makes the new height take effect
     * on the next layout.
     */
    private void updateViewHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    /**
     * 根据批改结果更新勾选状态，结果变化时写入对应得分
     */
    private void updateCheckView(int judgeResultCode, SheetQuestionBean finalQuestionBean) {
        // All three are cleared first, so only the matching button stays selected, or none for any
        // other code.
        checkHalfRight.setSelected(false);
        checkWrong.setSelected(false);
        checkRight.setSelected(false);
        if (judgeResultCode == JudgeResult.RIGHT.getValue()) {//对
            checkRight.setSelected(true);
            if (reallyStuScanTopic.getProof() != judgeResultCode && finalQuestionBean != null) {
                double score = Convert.INSTANCE.format(finalQuestionBean.getScore()) * 1.0 / 10000.0;
                double scoreValue = NumberUtil.get1PointDouble(score);
                reallyStuScanTopic.setWriteCorrect(String.valueOf(scoreValue));
                reallyStuScanTopic.setWriteScore(Convert.INSTANCE.format(finalQuestionBean.getScore()));
            }
        } else if (judgeResultCode == JudgeResult.ERROR.getValue()) {//错
            checkWrong.setSelected(true);
            if (reallyStuScanTopic.getProof() != judgeResultCode && finalQuestionBean != null) {
                reallyStuScanTopic.setWriteCorrect("0");
                reallyStuScanTopic.setWriteScore(0L);
            }

        } else if (judgeResultCode == JudgeResult.HALF.getValue()) {//半对
            checkHalfRight.setSelected(true);
            if (reallyStuScanTopic.getProof() != judgeResultCode && finalQuestionBean != null) {
                double score = Convert.INSTANCE.format(finalQuestionBean.getScore()) * 1.0 / 20000.0;
                double scoreValue = NumberUtil.get1PointDouble(score);
                reallyStuScanTopic.setWriteCorrect(String.valueOf(scoreValue));
                reallyStuScanTopic.setWriteScore((long) (scoreValue * 10000.0));
            }
        }

        // Set last, so the comparisons above still see the previous verdict.
        reallyStuScanTopic.setProof(judgeResultCode);
    }

    /**
     * 将老师的最新笔迹保存到 stuScanTopics，并回调保存
     */
    public void saveHandData() {
        //更新手写JSON数据
        stuScanTopics.setTchHw(teaHanWritingView.getStrokes());
        if (currentCallback != null)
            currentCallback.callbackSaveData(stuScanTopics.getTopicNo(), stuScanTopics.getIndex(), stuScanTopics.getUserId(), teaHanWritingView);
        if (teaHanWritingView.getStrokes().isEmpty()) {//无老师手写时显示提示
            tv_tchCorrect_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tchCorrect_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Extra values are used only when exactly two are given: values[0] cast to an int colour for
     * pen and geometry, and values[1] as the size threshold; any other count keeps the current
     * colour and size.
     */
    public void setPaints(int actionType, DrawType drawType, float... values) {
        teaHanWritingView.setActionType(actionType);//设置操作的类型
        teaHanWritingView.setDrawType(drawType);//设置划线类型
        if (values != null && 2 == values.length) {
            teaHanWritingView.setPenColor((int) values[0]);
            teaHanWritingView.setGeometryPaintColor((int) values[0]);
            teaHanWritingView.setPaintSizeThreshold(values[1]);
        }

    }

    /**
     * The cast needs the view to sit in a FrameLayout, or it throws; when the params are null,
     * only an error is logged and the width is left as it is.
     */
    private void updateLayoutParams(View v) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams != null) {
            if (point != null) {
                layoutParams.width = point.x;
            } else {
                layoutParams.width = width;
            }
            v.setLayoutParams(layoutParams);
        } else {
            LogUtils.INSTANCE.e(AllCorrectRecordingHolder.class, "总批简答题批改时，获取手写控件布局的layoutParams为空");
        }
    }

    /**
     * The score view always gets the bean's first question, even in useReally mode.
     */
    private SheetQuestionBean convertToSheetQuestion(SheetStuTopicCombinationBean bean) {
        return bean.getFirstQuestionBean();
    }
}
