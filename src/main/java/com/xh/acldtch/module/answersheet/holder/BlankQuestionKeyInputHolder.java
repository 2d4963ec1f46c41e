/*
 * Binds one row of a blank-question answer summary: one distinct student answer, the students who
 * gave it, and a set of grading toggles that mark the whole group at once. setData first checks
 * whether the question is flagged as needing no answer, then renders the answer text through
 * InputLatexHelper. It then sorts the group's student works and turns each one into a clickable
 * name chip, setting the initial toggle selection from each stored judgement. Each toggle's click
 * handler makes its own button the only selected one and passes the judgement, the first student's
 * topic indices and the whole group list to the adapter's callback.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.AllCorrectRowStuAnswerBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.questiontype.factor.QTDoingFactor;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;
import com.pribelio.widget.question.utils.InputLatexHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the views for one answer group; the five toggle views act as one exclusive choice, written
 * both from stored judgements and from clicks.
 */
public class BlankQuestionKeyInputHolder extends RecyclerView.ViewHolder {
    private TextView studentAnswer;
    private ImageView checkRight;
    private ImageView checkRight2;
    private TextView tvcheckRight2;
    private ImageView checkWrong;
    private final ImageView checkHalfRight;
    private FlowLayout stuNameLayout;
    private LinearLayout llParent;
    private TextView tvSkip;
    /**
     * Read inside each name chip's click handler at click time, so a listener set after setData
     * still takes effect; while it is null, name taps do nothing.
     */
    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    /**
     * Looks up every child view once; tvSkip uses an id from another module's R class, unlike the
     * other views.
     */
    public BlankQuestionKeyInputHolder(View itemView) {
        super(itemView);
        // Paired with the o call at the end, using the same id, to mark method entry and exit for
        // Matrix tracing.
        AppMethodBeat.i(17191);
        studentAnswer = itemView.findViewById(R.id.studentAnswer);
        checkRight = itemView.findViewById(R.id.check_right1);
        checkRight2 = itemView.findViewById(R.id.check_right2);
        tvcheckRight2 = itemView.findViewById(R.id.tv_check_right2);
        checkWrong = itemView.findViewById(R.id.check_wrong);
        checkHalfRight = itemView.findViewById(R.id.check_half_right);
        stuNameLayout = itemView.findViewById(R.id.studentLayout);
        llParent = itemView.findViewById(R.id.llParent);
        tvSkip = itemView.findViewById(com.xh.widget.login.R.id.tvSkip);
        AppMethodBeat.o(17191);
    }

    /**
     * Meant to run on every bind: it clears the previous name chips and replaces every click
     * listener, and those listeners capture this call's bean and callback. isLaxTopic only affects
     * which right toggle a stored RIGHT judgement selects.
     */
    public void setData(Context context, AllCorrectRowStuAnswerBean allCorrectBlankShortBean,
                        String answer, boolean isLaxTopic, boolean blankCorrectMark,
                        AllCorrectQuestionAdapter.OnCallbackCorrectDataListener onCallbackCorrectDataListener) {
        AppMethodBeat.i(17212);
        // Looks at the first topic of the first student work before sorting; an exception from an
        // empty list or a null field is caught and printed, which leaves the visibility from the
        // previous bind in place.
        try {
            //判断本题是否无需作答
            if (allCorrectBlankShortBean.getSheetStudentWorkList().get(0).getStudentScanWorkBeanList().get(0).getSheetQuestionBean().isDoNot()){
                tvSkip.setVisibility(View.VISIBLE);
                studentAnswer.setVisibility(View.GONE);
                llParent.setVisibility(View.GONE);
            }else {
                tvSkip.setVisibility(View.GONE);
                studentAnswer.setVisibility(View.VISIBLE);
                llParent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chips are rebuilt from scratch because a recycled holder still carries the chips of its
        // previous item.
        stuNameLayout.removeAllViews();
        // An empty or null group answer shows a fixed placeholder in black; otherwise the answer
        // is turned into styled text by InputLatexHelper and shown in the accent color.
        if (TextUtils.isEmpty(allCorrectBlankShortBean.getAnswer())) {
            studentAnswer.setText("无回答");
            studentAnswer.setTextColor(Color.BLACK);
        } else {
            studentAnswer.setTextColor(context.getResources().getColor(R.color.color_3f80ea));
            InputLatexHelper inputLatexHelper = InputLatexHelper.INSTANCE;
            CharSequence text = inputLatexHelper.getText(context,allCorrectBlankShortBean.getAnswer());
            studentAnswer.setText(text);
        }

        List<SheetStudentWork> studentWorkV1List = allCorrectBlankShortBean.getSheetStudentWorkList();
        /**
         * 姓名布局属性设置
         */
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(5, 5, 5, 5);
        // Sorts the bean's own list in place by SheetStudentWork's natural order. The chip order,
        // the first-student topic used by the click handlers and the list passed to the callback
        // all follow this order.
        Collections.sort(studentWorkV1List);
        List<String> tempAnsList = new ArrayList<>();
        // The reference answer may hold several accepted answers joined by a fixed separator
        // string; for example A, separator, B yields the list [A, B]. An empty answer leaves the
        // list empty, so a RIGHT judgement can then only select checkRight.
        if (!TextUtils.isEmpty(answer)) {
            String[] split = answer.split("<<<<<<<我是填空题键盘输入类型的分隔符>>>>>>>");
            tempAnsList = Arrays.asList(split);
        }

        // Each pass updates the shared toggles and adds one name chip. Because every student
        // writes to the same toggle views, the selection left after the loop is the one set by the
        // last topic of the last student.
        for (int i = 0, studentWorkSize = studentWorkV1List.size(); i < studentWorkSize; i++) {
            SheetStudentWork sheetStudentWork = studentWorkV1List.get(i);
            for (StuScanTopics stuScanTopics : sheetStudentWork.getStudentScanWorkBeanList()) {
                // The toggles are shown only when at least one topic exists; with no topics they
                // keep their previous visibility.
                checkRight2.setVisibility(View.VISIBLE);
                tvcheckRight2.setVisibility(View.VISIBLE);
                checkRight.setVisibility(View.VISIBLE);
                checkWrong.setVisibility(View.VISIBLE);
                checkHalfRight.setVisibility(View.VISIBLE);
                //--如果已经批阅--
                if (stuScanTopics.getProof() == JudgeResult.RIGHT.getValue()) {
                    boolean containsAnswer = false;
                    for (String ans : tempAnsList) {
                        if (QTDoingFactor.autoProofreadResult(ans, allCorrectBlankShortBean.getAnswer(), !isLaxTopic)) {
                            containsAnswer = true;
                            break;
                        }
                    }
                    //列表中任一答案与该回答匹配时选中checkRight2
                    if (containsAnswer) {
                        checkRight2.setSelected(true);
                        tvcheckRight2.setSelected(true);
                        checkRight.setSelected(false);
                    } else {
                        checkRight2.setSelected(false);
                        tvcheckRight2.setSelected(false);
                        checkRight.setSelected(true);
                    }
                    checkWrong.setSelected(false);
                    checkHalfRight.setSelected(false);
                } else if (stuScanTopics.getProof() == JudgeResult.ERROR.getValue()) {
                    checkRight2.setSelected(false);
                    tvcheckRight2.setSelected(false);
                    checkRight.setSelected(false);
                    checkWrong.setSelected(true);
                    checkHalfRight.setSelected(false);
                } else if (stuScanTopics.getProof() == JudgeResult.HALF.getValue()) {
                    checkRight2.setSelected(false);
                    tvcheckRight2.setSelected(false);
                    checkRight.setSelected(false);
                    checkWrong.setSelected(false);
                    checkHalfRight.setSelected(true);
                } else {
                    checkRight2.setSelected(false);
                    tvcheckRight2.setSelected(false);
                    checkRight.setSelected(false);
                    checkWrong.setSelected(false);
                    checkHalfRight.setSelected(false);
                }
            }
            String studentName = sheetStudentWork.getStudentName();
            TextView tvStudentName = new TextView(context);
            // getDimension already returns pixels, so the unit is PX to avoid scaling twice.
            tvStudentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_18));
            tvStudentName.setTextColor(context.getResources().getColor(R.color.color_666666));
            // One LayoutParams instance, with 5 px margins on every side, is shared by all chips.
            tvStudentName.setLayoutParams(nameParams);
            tvStudentName.setGravity(Gravity.CENTER_VERTICAL);
            // Only the first chip carries the group size. With students A, B and C, the chips read
            // the count prefix plus A, then a comma plus B, then a comma plus C.
            if (i == 0) {
                tvStudentName.setText("共" + studentWorkV1List.size() + "人：" + studentName);
            } else {
                tvStudentName.setText("," + studentName);
            }
            if (sheetStudentWork != null) {
                // Students flagged for attention get a star drawable at the end of their chip.
                if (sheetStudentWork.isAttention()) {
                    tvStudentName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.mipmap.ic_star_dati), null);
                } else {
                    tvStudentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Captures this student's work, so each chip reports its own work id, student id
                // and name.
                tvStudentName.setOnClickListener(v -> {
                    AppMethodBeat.i(17239);
                    if (onCorrectNameClickListener != null) {
                        onCorrectNameClickListener.onCallbackName(sheetStudentWork.getWorkId(),
                                sheetStudentWork.getStudentId(), sheetStudentWork.getStudentName());
                    }
                    AppMethodBeat.o(17239);
                });
            }
            stuNameLayout.addView(tvStudentName);
        }

        // Each toggle handler applies the exclusive selection locally before notifying, so the UI
        // changes even when no callback is set.
        checkRight2.setOnClickListener(v -> {
            AppMethodBeat.i(17235);
            checkRight2.setSelected(true);
            tvcheckRight2.setSelected(true);
            checkRight.setSelected(false);
            checkWrong.setSelected(false);
            checkHalfRight.setSelected(false);

            if (onCallbackCorrectDataListener != null) {

                // Topic indices always come from the first topic of the first sorted student,
                // which requires that entry to exist; the whole group's work list is passed along
                // with them.
                StuScanTopics stuScanTopics = studentWorkV1List.get(0).getStudentScanWorkBeanList().get(0);
                int topicNum = stuScanTopics.getTopicNo();
                int sonQuestionIndex = stuScanTopics.getSonQuestionIndex();
                int threeQuestionIndex = stuScanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = stuScanTopics.getFourQuestionIndex();

                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.RIGHT.getValue(), topicNum, sonQuestionIndex,
                        threeQuestionIndex, fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(), true);
            }
            AppMethodBeat.o(17235);
        });

        checkRight.setOnClickListener(v -> {
            AppMethodBeat.i(17224);
            checkRight2.setSelected(false);
            tvcheckRight2.setSelected(false);
            checkRight.setSelected(true);
            checkWrong.setSelected(false);
            checkHalfRight.setSelected(false);

            if (onCallbackCorrectDataListener != null) {

                StuScanTopics stuScanTopics = studentWorkV1List.get(0).getStudentScanWorkBeanList().get(0);
                int topicNum = stuScanTopics.getTopicNo();
                int sonQuestionIndex = stuScanTopics.getSonQuestionIndex();
                int threeQuestionIndex = stuScanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = stuScanTopics.getFourQuestionIndex();

                // Reports the same RIGHT value as checkRight2, but with a final flag of false
                // instead of true; that flag is the only argument that differs between the two
                // right toggles.
                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.RIGHT.getValue(), topicNum, sonQuestionIndex,
                        threeQuestionIndex, fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(), false);
            }
            AppMethodBeat.o(17224);
        });

        checkWrong.setOnClickListener(v -> {
            AppMethodBeat.i(17217);
            checkRight2.setSelected(false);
            tvcheckRight2.setSelected(false);
            checkRight.setSelected(false);
            checkWrong.setSelected(true);
            checkHalfRight.setSelected(false);

            if (onCallbackCorrectDataListener != null) {

                StuScanTopics stuScanTopics = studentWorkV1List.get(0).getStudentScanWorkBeanList().get(0);
                int topicNum = stuScanTopics.getTopicNo();
                int sonQuestionIndex = stuScanTopics.getSonQuestionIndex();
                int threeQuestionIndex = stuScanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = stuScanTopics.getFourQuestionIndex();

                // Wrong and half-right report ERROR and HALF, both with the final flag set to
                // true.
                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.ERROR.getValue(), topicNum,
                        sonQuestionIndex, threeQuestionIndex, fourQuestionIndex,
                        allCorrectBlankShortBean.getSheetStudentWorkList(), true);
            }
            AppMethodBeat.o(17217);
        });

        checkHalfRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(17148);
                checkRight2.setSelected(false);
                tvcheckRight2.setSelected(false);
                checkRight.setSelected(false);
                checkWrong.setSelected(false);
                checkHalfRight.setSelected(true);

                if (onCallbackCorrectDataListener != null) {

                    StuScanTopics stuScanTopics = studentWorkV1List.get(0).getStudentScanWorkBeanList().get(0);
                    int topicNum = stuScanTopics.getTopicNo();
                    int sonQuestionIndex = stuScanTopics.getSonQuestionIndex();
                    int threeQuestionIndex = stuScanTopics.getThreeQuestionIndex();
                    int fourQuestionIndex = stuScanTopics.getFourQuestionIndex();

                    onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.HALF.getValue(), topicNum, sonQuestionIndex,
                            threeQuestionIndex, fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(), true);
                }
                AppMethodBeat.o(17148);
            }
        });
        AppMethodBeat.o(17212);
    }

}
