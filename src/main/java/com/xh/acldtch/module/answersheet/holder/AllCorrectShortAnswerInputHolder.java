/*
 * Binds one row of a grading list where a single answer text is shared by a group of students.
 * setData shows the answer, highlighting differences from the reference result when a comparison
 * exists. It also lists the students' names and sets four grade buttons from the students'
 * recorded judgements. When the full answer text is hidden, the area shows the first sorted
 * student's photos, auxiliary image and handwriting instead. The holder is reused across binds, so
 * setData resets every view it touches, and setWidth or setPoint must come first so the
 * handwriting views get a width. Each grade click reports the first student's first topic indices,
 * plus the whole student list, to the given callback.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.Auxiliary;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.SheetPhotoLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.AllCorrectRowStuAnswerBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.work.bean.ComparisonResult;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;
import com.pribelio.widget.question.utils.ColorTextUtils;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCorrectShortAnswerInputHolder extends RecyclerView.ViewHolder {

    private TextView studentAnswer;
    private ImageView checkRight;
    private ImageView checkWrong;
    private final ImageView checkHalfRight;
    private ImageView checkRight2;
    private TextView tvcheckRight2;
    private FrameLayout flRight2;
    private FlowLayout stuNameLayout;
    private LinearLayout llParent;
    private TextView tvSkip;

    private HandWritingView stuAnswerHandWriting;
    private QTHandWritingBgFrameLayout writeContent; // 所有手写布局
    private FrameLayout flAnswerContent;
    private SheetPhotoLayout sheetPhotoLayout;

    /**
     * Receives clicks on a student name (work id, student id, name) and on the trailing details
     * link (the whole student list).
     */
    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;
    /**
     * Fallback width for the handwriting, photo and container views, used by updateLayoutParams
     * only when point is null.
     */
    private int width;
    /**
     * When set, its x replaces width as the width of the handwriting views.
     */
    private Point point;

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    /**
     * Looks up every child view once; tvSkip and sheetPhotoLayout come from another module's R
     * class, so the item layout must contain views with those ids.
     */
    public AllCorrectShortAnswerInputHolder(View itemView) {
        super(itemView);
        studentAnswer = itemView.findViewById(R.id.studentAnswer);
        checkRight = itemView.findViewById(R.id.checkRight);
        checkWrong = itemView.findViewById(R.id.checkWrong);
        checkHalfRight = itemView.findViewById(R.id.checkHalfRight);
        checkRight2 = itemView.findViewById(R.id.check_right2);
        tvcheckRight2 = itemView.findViewById(R.id.tv_check_right2);
        flRight2 = itemView.findViewById(R.id.fl_right2);

        stuNameLayout = itemView.findViewById(R.id.studentLayout);
        llParent = itemView.findViewById(R.id.llParent);
        tvSkip = itemView.findViewById(com.xh.widget.login.R.id.tvSkip);
        flAnswerContent = itemView.findViewById(R.id.flAnswerContent);
        sheetPhotoLayout = itemView.findViewById(com.xh.widget.login.R.id.sheetPhotoLayout);

        stuAnswerHandWriting = itemView.findViewById(R.id.stuAnswerHandWriting);
        writeContent = itemView.findViewById(R.id.writeContent);
    }

    /**
     * Binds one answer group. isBig is not read here. analysisResult is the reference text that
     * answers are compared with, and it must be non-null whenever any topic is judged RIGHT.
     * isShowAllAnswer chooses between plain answer text and the handwriting preview. The listener
     * receives grade clicks.
     */
    public void setData(Context context, boolean isBig, final AllCorrectRowStuAnswerBean allCorrectBlankShortBean,
                        final String analysisResult, final boolean isCaseSensitive, final boolean isShowAllAnswer,
                        final AllCorrectQuestionAdapter.OnCallbackCorrectDataListener onCallbackCorrectDataListener) {

        // Reads the first student's first topic to decide on the skip label; an empty list makes
        // get(0) throw, and the catch then leaves the visibilities from the previous bind in
        // place.
        try {
            StuScanTopics scanTopics = allCorrectBlankShortBean.getSheetStudentWorkList().get(0).
                    getStudentScanWorkBeanList().get(0);
            // A topic marked as not done shows only the skip label and hides the answer text and
            // the grading row.
            if(scanTopics.getSheetQuestionBean().isDoNot()) {
                tvSkip.setVisibility(View.VISIBLE);
                studentAnswer.setVisibility(View.GONE);
                llParent.setVisibility(View.GONE);
            } else {
                tvSkip.setVisibility(View.GONE);
                studentAnswer.setVisibility(View.VISIBLE);
                llParent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Name views from an earlier bind of this recycled holder are removed before new ones are
        // added.
        stuNameLayout.removeAllViews();
        List<StuScanTopics> fullScanTopics;
        // An empty or null answer shows a fixed "no answer" text in black instead of a comparison.
        if (TextUtils.isEmpty(allCorrectBlankShortBean.getAnswer())) {
            studentAnswer.setText("无回答");
            studentAnswer.setTextColor(Color.BLACK);
        } else {
            studentAnswer.setTextColor(context.getResources().getColor(R.color.color_666666));
            // A missing comparison or comparison result falls back to the plain answer; otherwise
            // the answer is rendered with its differences from the result marked.
            final ComparisonResult result = DBUtils.getComparisonResult(analysisResult, allCorrectBlankShortBean.getAnswer());
            if (result == null || result.getResult() == null) {
                studentAnswer.setText(allCorrectBlankShortBean.getAnswer());
            } else {
                studentAnswer.setText(ColorTextUtils.INSTANCE.getDiffrencesText(allCorrectBlankShortBean.getAnswer(), result.getResult()));
            }
        }

        // Hidden full answers always hide the text; shown answers are made visible only if the
        // skip label is not visible, so a skipped question keeps its text hidden.
        if (!isShowAllAnswer) {
            studentAnswer.setVisibility(View.GONE);
        } else if (tvSkip.getVisibility() != View.VISIBLE) {
            studentAnswer.setVisibility(View.VISIBLE);
        }

        final List<SheetStudentWork> sheetStudentWorkList = allCorrectBlankShortBean.getSheetStudentWorkList();
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, 5 on every side, shared by every name and details view
        // below.
        layoutParams1.setMargins(5, 5, 5, 5);

        // Sorts the bean's own list in place by SheetStudentWork's natural order, so the
        // handwriting preview, the name prefix and every click handler use the sorted first
        // element.
        Collections.sort(sheetStudentWorkList);
        int size = sheetStudentWorkList.size();
        for (int pos = 0; pos < size; pos++) {
            final SheetStudentWork sheetStudentWork = sheetStudentWorkList.get(pos);
            ArrayList<String> studentNames = new ArrayList<>();
            studentNames.add(sheetStudentWork.getStudentName());

            fullScanTopics = sheetStudentWork.getStudentScanWorkBeanList();
            // Every topic overwrites the same grade views, so the last topic of the last student
            // decides the final selection; for example, a first student judged RIGHT followed by
            // one judged ERROR leaves only checkWrong selected.
            for (StuScanTopics s : fullScanTopics) {
                checkRight2.setVisibility(View.VISIBLE);
                tvcheckRight2.setVisibility(View.VISIBLE);
                checkWrong.setVisibility(View.VISIBLE);
                checkHalfRight.setVisibility(View.VISIBLE);
                if (s.getProof() == JudgeResult.RIGHT.getValue()) {
                    // A RIGHT judgement picks between two right buttons by comparing the group
                    // answer with the reference; for example, "Abc" against "abc" matches only
                    // when case is ignored and then selects checkRight2, otherwise checkRight.
                    boolean isRight = isCaseSensitive ? analysisResult.equals(allCorrectBlankShortBean.getAnswer()) :
                            analysisResult.equalsIgnoreCase(allCorrectBlankShortBean.getAnswer());
                    if (isRight) {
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
                } else if (s.getProof() == JudgeResult.ERROR.getValue()) {
                    checkRight2.setSelected(false);
                    tvcheckRight2.setSelected(false);
                    checkRight.setSelected(false);
                    checkWrong.setSelected(true);
                    checkHalfRight.setSelected(false);
                } else if (s.getProof() == JudgeResult.HALF.getValue()) {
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

            // Only the first student in sorted order, and only if they have at least one topic,
            // drives the handwriting preview area.
            if (pos == 0 && fullScanTopics.size() > 0) {
                // In full-answer mode the preview is hidden and none of its views are rebuilt.
                if (isShowAllAnswer) {

                    writeContent.setVisibility(View.GONE);
                } else {
                    writeContent.setVisibility(View.VISIBLE);
                    StuScanTopics stuScanTopics1 = fullScanTopics.get(0);

                    // 无拍照作答时使用辅助图片
                    Auxiliary auxiliary = null;
                    // The auxiliary image is added only when the topic has no photo reply; the
                    // photo layout below covers the other case.
                    if (stuScanTopics1 != null && Utils.isListEmpty(stuScanTopics1.getStuPhotoReply())) {
                        auxiliary = stuScanTopics1.getAuxiliaryImage();
                        if (auxiliary != null) {
                            QTResultEntity resultEntity = new QTResultEntity();
                            resultEntity.setAnswerImgScale(auxiliary.getAnswerImgScale());
                            resultEntity.setAnswerImgLeftMargin(auxiliary.getAnswerImgLeftMargin());
                            resultEntity.setAnswerImgTopMargin(auxiliary.getAnswerImgTopMargin());
                            QTDoingFactor.initAddAnswerImg(writeContent, auxiliary.getPictureResource(), auxiliary.getPictureWidth(), auxiliary.getPictureHeight(), resultEntity);
                        }
                    }

                    // Strokes from the previous bind are cleared, and all three views are resized
                    // to the same width, so photos, overlay and strokes line up.
                    stuAnswerHandWriting.clear();
                    //手写总体布局
                    updateLayoutParams(stuAnswerHandWriting);
                    updateLayoutParams(writeContent);
                    updateLayoutParams(sheetPhotoLayout);
                    // The photo layout is emptied before new photos are added, and drawing is
                    // switched off so the preview only displays strokes.
                    sheetPhotoLayout.setSendEvent(false);
                    sheetPhotoLayout.removeAllViews();
                    stuAnswerHandWriting.setCanDraw(false);

                    int pageHeight = 0;
                    String teacherPath = "";
                    String studentPath = "";
                    if (fullScanTopics != null) {
                        if (!Utils.isListEmpty(stuScanTopics1.getStuPhotoReply())) {
                            // Photos are laid out at the handwriting view's width, and their total
                            // height becomes the page height for the sizing below.
                            sheetPhotoLayout.addViews(stuScanTopics1.getSheetQuestionBean(), sheetStudentWork.getWorkId(), stuScanTopics1.getStuPhotoReply(),SheetScene.allCorrect,stuAnswerHandWriting.getLayoutParams().width);
                            pageHeight = sheetPhotoLayout.getTotalHeight();
                        }
                        teacherPath = stuScanTopics1.getTchHw();
                        studentPath = stuScanTopics1.getStuHw();
                        // Without a stored handwriting path, a path is derived from the student's
                        // answer field; it stays empty when that field is also empty.
                        if (TextUtils.isEmpty(studentPath)) {//如果这里为空，判断下学生手写批改的路径
                            if (!TextUtils.isEmpty(stuScanTopics1.getStuAnswer())) {
                                studentPath = CommonUtil.getHandPathOfFile(stuScanTopics1.getStuAnswer());
                            }
                        }
                    }
                    // Estimates the height needed by the teacher and student handwriting files.
                    // The larger of that and the photo height is then passed through
                    // getReallyHeightByHeight.
                    int orginalHKH = SheetTools.INSTANCE.getHandWritingHeight(
                            teacherPath,
                            studentPath,
                            0,
                            Constants.INSTANCE.getSheetArtLevelHeight());
                    int handWritingHeight = SheetTools.INSTANCE.getReallyHeightByHeight(Math.max(pageHeight, orginalHKH));

                    //加入图片的高度
                    if(auxiliary != null) {
                        // Margin and picture size are scaled to pixels by the screen density, or
                        // by the adaptation ratio when TextViewAdaptationUtil reports the new
                        // version.
                        float adaptionRadio = Resources.getSystem().getDisplayMetrics().density;//获取屏幕密度
                        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
                            adaptionRadio = TextViewAdaptationUtil.getAdaptationRadio();
                        }
                        // Worked example: top margin 20, picture height 300, scale 0.5 and ratio
                        // 2.0 give (20 + 300 * 0.5) * 2.0 = 340 px.
                        int height = Math.round((auxiliary.getAnswerImgTopMargin() + auxiliary.getPictureHeight() * auxiliary.getAnswerImgScale()) * adaptionRadio);
                        // The preview grows to fit the auxiliary image if the image extends below
                        // the handwriting height, and never shrinks.
                        handWritingHeight = SheetTools.INSTANCE.getReallyHeightByHeight(Math.max(handWritingHeight, height));
                    }
                    //重置高度
                    updateViewHeight(stuAnswerHandWriting, handWritingHeight);
                    updateViewHeight(writeContent, handWritingHeight);
                    stuAnswerHandWriting.restoreToImage(studentPath);
                }
            }

            // studentNames always holds exactly one name, so each student adds one TextView.
            for (String name : studentNames) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_18));
                textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                textView.setLayoutParams(layoutParams1);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Only the first name carries the group count; for three students the texts read
                // "共3人：A", ",B" and ",C".
                if (pos == 0) {
                    textView.setText("共" + sheetStudentWorkList.size() + "人：" +name);
                } else {
                    textView.setText("," + name);
                }

                if (sheetStudentWork != null) {
                    // Students flagged with attention get a star drawable on the right; others
                    // have any drawable cleared, since views are created fresh but this keeps both
                    // paths explicit.
                    if (sheetStudentWork.isAttention()) {
                        Drawable d = ContextCompat.getDrawable(context, R.mipmap.ic_star_dati);
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // The lambda captures this iteration's student, so each name reports its own
                    // work id, student id and name.
                    textView.setOnClickListener(v -> {
                        if (onCorrectNameClickListener != null) {
                            onCorrectNameClickListener.onCallbackName(sheetStudentWork.getWorkId(), sheetStudentWork.getStudentId(),
                                    sheetStudentWork.getStudentName());
                        }
                    });
                }
                stuNameLayout.addView(textView);
            }
        }

        // The details link is added only when full answers are hidden and at least one student
        // exists, and it hands over the whole sorted list.
        if (!isShowAllAnswer && size > 0) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_18));
            textView.setTextColor(Color.parseColor("#3f80ea"));
            textView.setLayoutParams(layoutParams1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText("  详情");
            textView.setOnClickListener(v -> {
                if (onCorrectNameClickListener != null) {
                    onCorrectNameClickListener.onDetails(sheetStudentWorkList);
                }
            });
            stuNameLayout.addView(textView);
        }

        // Listeners are replaced on every bind so they capture the current bean. Each click
        // selects exactly one grade view and reports the first student's first topic indices; an
        // empty student list would make get(0) throw.
        checkRight2.setOnClickListener(v -> {
            checkRight2.setSelected(true);
            tvcheckRight2.setSelected(true);
            checkRight.setSelected(false);
            checkWrong.setSelected(false);
            checkHalfRight.setSelected(false);
            if (onCallbackCorrectDataListener != null) {
                StuScanTopics scanTopics = sheetStudentWorkList.get(0).getStudentScanWorkBeanList().get(0);
                int topicNo = scanTopics.getTopicNo();
                int sonQuestionIndex = scanTopics.getSonQuestionIndex();
                int threeQuestionIndex = scanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = scanTopics.getFourQuestionIndex();
                // Only this button shows a progress toast and sends RIGHT with the final flag
                // true; checkRight sends RIGHT with false.
                ToastHelper.INSTANCE.showShort( "答案校对中……");
                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.RIGHT.getValue(),topicNo,sonQuestionIndex,
                        threeQuestionIndex,fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(),true);
            }
        });
        checkRight.setOnClickListener(v -> {
            checkRight2.setSelected(false);
            tvcheckRight2.setSelected(false);
            checkRight.setSelected(true);
            checkWrong.setSelected(false);
            checkHalfRight.setSelected(false);
            if (onCallbackCorrectDataListener != null) {
                StuScanTopics scanTopics = sheetStudentWorkList.get(0).getStudentScanWorkBeanList().get(0);
                int topicNo = scanTopics.getTopicNo();
                int sonQuestionIndex = scanTopics.getSonQuestionIndex();
                int threeQuestionIndex = scanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = scanTopics.getFourQuestionIndex();
                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.RIGHT.getValue(),topicNo,sonQuestionIndex,
                        threeQuestionIndex,fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(),false);
            }
        });
        // Reports ERROR with the final flag true, after moving the selection to checkWrong alone.
        checkWrong.setOnClickListener(v -> {
            checkRight2.setSelected(false);
            tvcheckRight2.setSelected(false);
            checkRight.setSelected(false);
            checkWrong.setSelected(true);
            checkHalfRight.setSelected(false);
            if (onCallbackCorrectDataListener != null) {
                StuScanTopics scanTopics = sheetStudentWorkList.get(0).getStudentScanWorkBeanList().get(0);
                int topicNo = scanTopics.getTopicNo();
                int sonQuestionIndex = scanTopics.getSonQuestionIndex();
                int threeQuestionIndex = scanTopics.getThreeQuestionIndex();
                int fourQuestionIndex = scanTopics.getFourQuestionIndex();
                onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.ERROR.getValue(),topicNo,sonQuestionIndex,
                        threeQuestionIndex,fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(),true);
            }
        });
        // Reports HALF with the final flag true, after moving the selection to checkHalfRight
        // alone.
        checkHalfRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRight2.setSelected(false);
                tvcheckRight2.setSelected(false);
                checkRight.setSelected(false);
                checkWrong.setSelected(false);
                checkHalfRight.setSelected(true);
                if (onCallbackCorrectDataListener != null) {
                    StuScanTopics scanTopics = sheetStudentWorkList.get(0).getStudentScanWorkBeanList().get(0);
                    int topicNo = scanTopics.getTopicNo();
                    int sonQuestionIndex = scanTopics.getSonQuestionIndex();
                    int threeQuestionIndex = scanTopics.getThreeQuestionIndex();
                    int fourQuestionIndex = scanTopics.getFourQuestionIndex();
                    onCallbackCorrectDataListener.callbackBlankCorrectData(JudgeResult.HALF.getValue(),topicNo,sonQuestionIndex,
                            threeQuestionIndex,fourQuestionIndex, allCorrectBlankShortBean.getSheetStudentWorkList(),true);
                }
            }
        });
    }

    /**
     * Sets a view's width to point.x when a point is set, else to width; for point (1200, 800) the
     * width becomes 1200 whatever width holds.
     */
    private void updateLayoutParams(View view) {
        // The cast assumes the view's parent is a FrameLayout; null params are only logged, and
        // the view keeps its old width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if(params != null){
            if(point != null){
                params.width = point.x;
            }else{
                params.width = width;
            }
            view.setLayoutParams(params);
        }else{
            LogUtils.INSTANCE.e(AllCorrectShortAnswerHolder.class,"总批简答题批改时，获取手写控件布局的layoutParams为空");
        }

    }

    /**
     * Applies a pixel height and keeps the existing width. Unlike updateLayoutParams, it assumes
     * the view already has layout params.
     */
    private void updateViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
