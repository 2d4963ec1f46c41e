/*
 * Binds one student's answer to a single sub-question into a recycler row on the answer-sheet
 * board: the student's name, a skip marker, photo replies, student and teacher handwriting layers,
 * a judgement icon, a sub-question number, an exhibition toggle and, for recording questions, an
 * audio entry. The adapter is expected to call the setters (point or width, question type,
 * listeners) before setData, because setData reads them to size views and choose the recording
 * branch. setData first resizes and clears the reused views, then works out one shared content
 * height that all three drawing layers receive. The asynchronous handwriting bind returns a Job
 * that is kept in the row's tag so the next bind can cancel it.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.image.ShowOnePicAct;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.Auxiliary;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.utils.LibTimeUtils;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.SheetPhotoLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.adapter.SheetShowTopicBoardAdapter;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.acldtch.module.answersheet.utils.SheetAllCorrectCacheTools;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.ImageUtils;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.Job;

public class SheetShowTopicBoardViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvStudentName;
    private final ImageView ivProofreadResult;
    private final HandWritingView stuAnswerHandWriting;
    private final HandWritingView tchHandWriteView;
    private final QTHandWritingBgFrameLayout flWriteContent;
    private final RelativeLayout rlStudentName;
    public SheetQuestionType questionType;
    private final TextView tvEhibition;
    private final ImageView ivExcellent;
    private final TextView tvSmartNum;
    private final SheetPhotoLayout splSheetPhotoLayout;
    private final TextView tvSkip;
    private final View vContent;
    private final View vRecord;
    private final TextView tvRecordDuration;
    private int level;
    /**
     * When set, its x value is the row width for every resized layer; otherwise the width field is
     * used instead.
     */
    private Point point;
    private SheetShowTopicBoardAdapter.CallBack onCallBack;
    private int width;
    private SheetExcellentListener mSheetExcellentListener = null;
    /**
     * First scan entry of the bound student work; it drives photos, handwriting, numbering and
     * exhibition state.
     */
    private StuScanTopics stuScanTopics;
    /**
     * Scan entry that owns the real question and the recording answer; for a real child it is the
     * work's own first entry, otherwise it comes from the combination bean.
     */
    private StuScanTopics reallyStuScanTopic;

    public SheetShowTopicBoardViewHolder(View itemView) {
        super(itemView);
        tvStudentName = itemView.findViewById(R.id.tv_student_name);
        ivProofreadResult = itemView.findViewById(R.id.ivProofreadResult);
        stuAnswerHandWriting = itemView.findViewById(R.id.stuAnswerHandWriting);
        tchHandWriteView = itemView.findViewById(R.id.tchHandWriteView);
        flWriteContent = itemView.findViewById(R.id.flWriteContent);
        rlStudentName = itemView.findViewById(R.id.rlStudentName);
        tvEhibition = itemView.findViewById(R.id.tvEhibition);
        ivExcellent = itemView.findViewById(R.id.ivExcellent);
        tvSmartNum = itemView.findViewById(R.id.tvSmartNum);
        splSheetPhotoLayout = itemView.findViewById(R.id.splSheetPhotoLayout);
        tvSkip = itemView.findViewById(com.xh.widget.login.R.id.tvSkip);
        vContent = itemView.findViewById(R.id.v_content);
        vRecord = itemView.findViewById(R.id.qt_v_stu_do_record);
        tvRecordDuration = itemView.findViewById(R.id.tv_stu_do_record_duration);
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnCallBack(SheetShowTopicBoardAdapter.CallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public void setSheetExcellentListener(SheetExcellentListener sheetExcellentListener) {
        this.mSheetExcellentListener = sheetExcellentListener;
    }


    public void setQuestionType(SheetQuestionType questionType) {
        this.questionType = questionType;
    }

    /**
     * Order matters: widths are applied before the photo layout is filled, because addViews is
     * given the teacher layer's new width, and heights are applied only once both photo and
     * handwriting sizes are known.
     */
    public void setData(boolean isDone, boolean isReallyChild, SheetStuTopicCombinationBean sheetStuTopicCombinationBean, SheetStudentWork sheetStudentWork, int pos) {
        //放弃作答
        try {
            if (sheetStudentWork.getStudentScanWorkBeanList().get(0).getSheetQuestionBean().isDoNot()) {
                tvSmartNum.setSelected(true);
                tvSkip.setVisibility(View.VISIBLE);
                vContent.setVisibility(View.GONE);
            } else {
                tvSmartNum.setSelected(false);
                vContent.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 更新view的宽度
        updateLayoutParams(tchHandWriteView);
        stuAnswerHandWriting.clear();
        // A Job left in the tag by the previous bind of this recycled row is cancelled, so that
        // its handwriting work is stopped before the row is filled for another student.
        Object tag = itemView.getTag();
        if (tag instanceof Job) {
            try {
                ((Job) tag).cancel(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateLayoutParams(stuAnswerHandWriting);
        updateLayoutParams(flWriteContent);
        updateLayoutParams(splSheetPhotoLayout);
        splSheetPhotoLayout.setSendEvent(false);
        splSheetPhotoLayout.removeAllViews();
        tvStudentName.setText(sheetStudentWork.getStudentName());
        if (sheetStudentWork.isAttention()) {
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_star_dati);
            tvStudentName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvStudentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tchHandWriteView.setCanDraw(false);
        stuAnswerHandWriting.setCanDraw(false);
        int color = Color.parseColor("#ED2424");
        tchHandWriteView.setPenColor(color);
        tchHandWriteView.setGeometryPaintColor(color);
        stuAnswerHandWriting.setPenColor(Color.parseColor("#3F80EA"));
        List<StuScanTopics> studentScanWorkBeanList = sheetStudentWork.getStudentScanWorkBeanList();
        // With no scan entries the row keeps only the name and the cleared drawing layers.
        if (Utils.isListEmpty(studentScanWorkBeanList)) {
            return;
        }
        stuScanTopics = studentScanWorkBeanList.get(0);
        // The auxiliary background image is added only when there are no photo replies, so a row
        // never shows both.
        if (stuScanTopics != null && Utils.isListEmpty(stuScanTopics.getStuPhotoReply())) {
            Auxiliary mSheetPhotoInfoBean = stuScanTopics.getAuxiliaryImage();
            if (mSheetPhotoInfoBean != null) {
                QTResultEntity qtResultEntity = new QTResultEntity();
                qtResultEntity.setAnswerImgScale(mSheetPhotoInfoBean.getAnswerImgScale());
                qtResultEntity.setAnswerImgLeftMargin(mSheetPhotoInfoBean.getAnswerImgLeftMargin());
                qtResultEntity.setAnswerImgTopMargin(mSheetPhotoInfoBean.getAnswerImgTopMargin());
                QTDoingFactor.initAddAnswerImg(flWriteContent, mSheetPhotoInfoBean.getPictureResource(), mSheetPhotoInfoBean.getPictureWidth(), mSheetPhotoInfoBean.getPictureHeight(), qtResultEntity);
            }
        }
        if (isReallyChild) {
            try {
                reallyStuScanTopic = sheetStudentWork.getStudentScanWorkBeanList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reallyStuScanTopic = sheetStuTopicCombinationBean.getReallyStuScanTopic();
        }
        SheetQuestionBean sheetQuestionBean = null;
        if (isReallyChild) {
            try {
                sheetQuestionBean = reallyStuScanTopic.getSheetQuestionBean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sheetQuestionBean = sheetStuTopicCombinationBean.getFirstQuestionBean();
        }
        // Both lookups may leave null, either from a caught exception or because the combination
        // has no value, and the row then stops after the name and auxiliary image are bound.
        if (reallyStuScanTopic == null) {
            return;
        }
        if (sheetQuestionBean == null) {
            return;
        }
        // Stays 0 when there are no photo replies, so the height below then comes from the
        // handwriting alone.
        int stuPhotoLayoutHeight = 0;
        if (stuScanTopics != null && !Utils.isListEmpty(stuScanTopics.getStuPhotoReply())) {
            splSheetPhotoLayout.setOnlyClick(true);
            // Tapping a photo opens the viewer with a zoom range of 1 to 2; the single raw photo
            // is shown directly only when it is the sole reply and carries no student or teacher
            // strokes.
            splSheetPhotoLayout.setSheetPhotoCallback((camerView, type, imgList, svgBean) -> {
                if (TextUtils.isEmpty(stuScanTopics.getStuHw()) && TextUtils.isEmpty(stuScanTopics.getTchHw()) && 1 == stuScanTopics.getStuPhotoReply().size()) {
                    Intent intent = new Intent(splSheetPhotoLayout.getContext(), ShowOnePicAct.class);
                    intent.putExtra("ImgStr", CommonUtil.getPathOrUrlFromStr(stuScanTopics.getStuPhotoReply().get(0).getPath()));
                    intent.putExtra("minScale", 1f);
                    intent.putExtra("maxScale", 2f);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    splSheetPhotoLayout.getContext().startActivity(intent);
                } else {
                    // Otherwise the whole written area, including photos and strokes, is rendered
                    // to a bitmap and saved as a JPEG so the viewer shows what the row shows; a
                    // null bitmap opens nothing.
                    ViewToBitmap.Companion.getBitmap(flWriteContent, bitmap -> {
                        if (bitmap != null) {
                            String path = ImageUtils.saveJpgBitmap(bitmap);
                            Intent intent = new Intent(splSheetPhotoLayout.getContext(), ShowOnePicAct.class);
                            intent.putExtra("ImgStr", CommonUtil.getPathOrUrlFromStr(path));
                            intent.putExtra("minScale", 1f);
                            intent.putExtra("maxScale", 2f);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            splSheetPhotoLayout.getContext().startActivity(intent);
                        }
                        // The callback is a Kotlin function type, so the Java lambda must return
                        // null in place of Unit.
                        return null;
                    });
                }
            });
            // Photos are laid out at the teacher layer's width, already set by updateLayoutParams,
            // and their summed height is read back straight afterwards.
            splSheetPhotoLayout.addViews(sheetQuestionBean, sheetStudentWork.getWorkId(), stuScanTopics.getStuPhotoReply(), SheetScene.allCorrect, tchHandWriteView.getLayoutParams().width);
            stuPhotoLayoutHeight = splSheetPhotoLayout.getTotalHeight();
        }

        String handString = "";
        String stuHandString = "";
        if (stuScanTopics != null) {
            handString = stuScanTopics.getTchHw();
            stuHandString = stuScanTopics.getStuHw();
        }
        // 描述笔迹所占的面积。
        int handHeight = SheetTools.INSTANCE.getHandWritingHeight(handString, stuHandString, 0, Constants.getSheetArtLevelHeight());
        // The larger of photo height and handwriting height wins before conversion, e.g. photos
        // 600 and strokes 800 give 800 as the input to getReallyHeightByHeight.
        stuPhotoLayoutHeight = SheetTools.INSTANCE.getReallyHeightByHeight(Math.max(stuPhotoLayoutHeight, handHeight));

        // The three layers share one height so the strokes stay aligned over the photos.
        updateViewHeight(stuAnswerHandWriting, stuPhotoLayoutHeight);
        updateViewHeight(tchHandWriteView, stuPhotoLayoutHeight);
        updateViewHeight(flWriteContent, stuPhotoLayoutHeight);
        // 解析笔迹，并绑定上去。
        itemView.setTag(new SheetAllCorrectCacheTools().bindArtsHw(tchHandWriteView, stuAnswerHandWriting, stuPhotoLayoutHeight, stuScanTopics, isDone));
        // The name header is shown for a real child or for the first sub-question (index 0), so a
        // group of sub-questions displays the name once.
        if (isReallyChild || stuScanTopics.getSonQuestionIndex() == 0) {
            rlStudentName.setVisibility(View.VISIBLE);
        } else {
            rlStudentName.setVisibility(View.GONE);
        }
        onBindExhibition(sheetStudentWork, stuScanTopics);
        // A combination with a single sub-question hides the number; otherwise the zero-based
        // index is shown one-based, e.g. index 2 gives "(3)".
        int count = sheetStuTopicCombinationBean.getTotalNum();
        if (count != 1) {
            tvSmartNum.setVisibility(View.VISIBLE);
        } else {
            tvSmartNum.setVisibility(View.GONE);
        }
        tvSmartNum.setText(String.format(Locale.CHINESE, "(%d)", stuScanTopics.getSonQuestionIndex() + 1));
        // The judgement icon belongs to one row of the group: at pos 0 the row whose index in the
        // combination is 0, otherwise the row at count - 1, e.g. count 3 and index 2 shows it
        // while indexes 0 and 1 are cleared.
        int fitSmartIndex = sheetStuTopicCombinationBean.getIndex(sheetStudentWork);
        int maxSmallFitIndex;
        if (pos == 0) {
            maxSmallFitIndex = 0;
        } else {
            maxSmallFitIndex = count - 1;
        }
        JudgeResult judgeResult;
        if (isReallyChild || maxSmallFitIndex == fitSmartIndex) {
            //其实是大题作答
            judgeResult = sheetQuestionBean.getJudgeResult() == null ? JudgeResult.NONE : sheetQuestionBean.getJudgeResult();
            updateCheckView(judgeResult.getValue());
        } else {
            ivProofreadResult.setImageDrawable(null);
        }
        // 如果是录音的情况，自己的答案，并非实际显示的。
        if (isRecoding()) {
            flWriteContent.setVisibility(View.GONE);
            initRecoding();
        } else {
            flWriteContent.setVisibility(View.VISIBLE);
            vRecord.setVisibility(View.GONE);
        }
    }

    /**
     * The initial label comes from the scan entry; clicks go through the listener, whose callback
     * writes the new state back into the same StuScanTopics object so a later rebind shows it.
     */
    private void onBindExhibition(SheetStudentWork sheetStudentWork, StuScanTopics stuScanTopics) {
        //设置当前是否展示状态
        tvEhibition.setSelected(stuScanTopics.isExhibition());
        if (stuScanTopics.isExhibition()) {
            tvEhibition.setText(stuScanTopics.getShowBoardName());
            tvEhibition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvEhibition.setText("展开");
            tvEhibition.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
        }
        tvEhibition.setOnClickListener(v -> {
            // Without a listener the click does nothing; the current exhibition flag is passed so
            // the listener can decide whether to show or withdraw the answer.
            if (mSheetExcellentListener != null) {
                mSheetExcellentListener.excellent(tvEhibition, stuScanTopics.getTopicNo(), stuScanTopics.getIndex(), stuScanTopics.getThreeIndex(), stuScanTopics.getFourIndex(), sheetStudentWork.getStudentId(), stuScanTopics.isExhibition(),
                        (isExhibition, showBoardName) -> {
                            stuScanTopics.setExhibition(isExhibition);
                            stuScanTopics.setShowBoardName(showBoardName);
                            tvEhibition.setSelected(isExhibition);
                            tvEhibition.setText(showBoardName);
                            // The icon is hidden while the answer is on show and restored when it
                            // is withdrawn, matching the initial bind above.
                            if (stuScanTopics.isExhibition()) {
                                tvEhibition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                tvEhibition.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0);
                            }
                            return null;
                        }
                );
            }
        });
    }

    /**
     * Starts hidden and becomes visible only when the real scan entry has a recorded answer, so a
     * row without audio never keeps a stale entry.
     */
    private void initRecoding() {
        vRecord.setVisibility(View.GONE);
        if (reallyStuScanTopic != null) {
            SheetRecordingAudioBean sheetRecordingAudioBean = reallyStuScanTopic.getRecordingAudioStuAnswerBean();
            if (sheetRecordingAudioBean != null) {
                // The real duration is divided by 1000 before formatting, e.g. 65000 becomes 65
                // seconds passed to secToTime.
                tvRecordDuration.setText(LibTimeUtils.secToTime(sheetRecordingAudioBean.getRealDuration() / 1000L));
                vRecord.setVisibility(View.VISIBLE);
                vRecord.setOnClickListener(v -> {
                    // Playback is delegated to the adapter callback together with the owning scan
                    // entry.
                    onCallBack.onPlay(reallyStuScanTopic, sheetRecordingAudioBean);
                });
            }
        }
    }

    /**
     * Reuses the existing layout params object, so the view must already have params or this
     * throws.
     */
    private void updateViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Values 1, 2 and 3 pick the right, wrong and half-right icons; any other value, including the
     * NONE fallback, shows the grey icon.
     */
    private void updateCheckView(int correctLevel) {
        //等级赋值
        switch (correctLevel) {
            case 1://全对
                ivExcellent.setVisibility(View.VISIBLE);
                ivProofreadResult.setImageResource(R.drawable.lib_ic_right_red);
                break;
            case 2://全错
                ivExcellent.setVisibility(View.GONE);
                ivProofreadResult.setImageResource(R.drawable.lib_ic_error_red);
                break;
            case 3://半对
                ivExcellent.setVisibility(View.GONE);
                ivProofreadResult.setImageResource(R.drawable.lib_ic_half_red);
                break;
            default://批改
                ivExcellent.setVisibility(View.GONE);
                ivProofreadResult.setImageResource(R.drawable.lib_ic_right_gray);
                break;

        }
        // Runs after every branch, so whatever the switch set, the excellent badge ends up hidden.
        ivExcellent.setVisibility(View.GONE);
    }

    /****
     * 是否录音题
     */
    private boolean isRecoding() {
        // Uses the question type given through setQuestionType; null counts as not a recording
        // question.
        return questionType != null && questionType == SheetQuestionType.RECORDING;
    }


    /****
     * 更新view的宽度
     */
    private void updateLayoutParams(View view) {
        // Casts to FrameLayout params, so each resized view must sit directly inside a
        // FrameLayout; views without params are left unchanged.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            if (point != null) {
                params.width = point.x;
            } else {
                params.width = width;
            }
            view.setLayoutParams(params);
        }
    }

    private SheetQuestionBean convertToSheetQuestion(SheetStuTopicCombinationBean sheetStuTopicCombinationBean) {
        return sheetStuTopicCombinationBean.getFirstQuestionBean();
    }
}
