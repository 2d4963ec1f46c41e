/*
 * Shows an exam's details in a dialog before submission and runs a callback when the user
 * confirms. Callers create it with newInstance and fill it through the chained setters, which only
 * store values. convertView later copies those values into the views of the layout named by
 * intLayoutId, adds the open- or closed-book label to the subject text and wires the confirm
 * button. resetHeight caps the content at 80 percent of a given screen height, both when the views
 * are bound and after each configuration change, and sizes the scroll view and a placeholder to
 * match.
 */
package com.xh.acldtch.module.examination.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHScreenUtil;

public class SubmitExamWorkDialog extends BaseDialog {

    private TextView workName;
    private TextView subjectInfo;

    private TextView startDate;
    private TextView startTime;
    private TextView overTime;
    private TextView limitTime;

    private TextView tvSure;
    private RelativeLayout rootView;
    private ScrollView scrollView;
    private LinearLayout llScrollContent;

    private LinearLayout llContent;
    private ImageView ivImg;

    private View ivPlace;

    /**
     * These values are read only in convertView, so setting them after the views are bound does
     * not change the text already shown.
     */
    private String workNameText;
    private String examDate;
    private String startTimeText;
    private String overTimeText;
    private String limitTimeText;
    private String subjectInfoText;

    /**
     * Picks both the label added to the subject and the tip text in convertView; left at false it
     * gives the closed-book variant.
     */
    private boolean openBookStatus;
    private TextView tvOpenTip;

    /**
     * May stay null; the click handler checks it before calling it.
     */
    private IOnSureClickListener onSureClick;

    /**
     * [测评名称]
     *
     * @param workNameText 名称
     */
    public SubmitExamWorkDialog setWorkName(String workNameText) {
        this.workNameText = workNameText;
        return this;
    }

    /**
     * [日期]
     *
     * @param examDate 开始日期
     */
    public SubmitExamWorkDialog setExamDate(String examDate) {
        this.examDate = examDate;
        return this;
    }

    /**
     * [开始时间]
     *
     * @param startTimeText 开始时间
     */
    public SubmitExamWorkDialog setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
        return this;
    }

    /**
     * [结束时间]
     *
     * @param overTimeText 结束时间
     */
    public SubmitExamWorkDialog setOverTimeText(String overTimeText) {
        this.overTimeText = overTimeText;
        return this;
    }

    /**
     * [答卷时长]
     *
     * @param limitTimeText 答卷时长
     */
    public SubmitExamWorkDialog setLimitTimeText(String limitTimeText) {
        this.limitTimeText = limitTimeText;
        return this;
    }

    /**
     * [开卷]
     *
     * @param openBookStatus 开卷
     */
    public SubmitExamWorkDialog setOpenBookStatus(boolean openBookStatus) {
        this.openBookStatus = openBookStatus;
        return this;
    }

    /**
     * [科目]
     *
     * @param subjectInfoText 科目
     */
    public SubmitExamWorkDialog setSubjectInfo(String subjectInfoText) {
        this.subjectInfoText = subjectInfoText;
        return this;
    }

    public SubmitExamWorkDialog setOnSureClick(IOnSureClickListener onSureClick) {
        this.onSureClick = onSureClick;
        return this;
    }

    /**
     * The arguments Bundle stays empty, because all content arrives through the setters. The
     * AppMethodBeat i/o pairs, here and below, mark method entry and exit for Matrix tracing.
     */
    public static SubmitExamWorkDialog newInstance() {
        AppMethodBeat.i(17417);
        Bundle args = new Bundle();
        SubmitExamWorkDialog fragment = new SubmitExamWorkDialog();
        fragment.setArguments(args);
        AppMethodBeat.o(17417);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(17426);
        workName = holder.getView(R.id.tv_exam_title);
        subjectInfo = holder.getView(R.id.subjectInfo);
        startDate = holder.getView(R.id.startDate);
        startTime = holder.getView(R.id.startTime);
        overTime = holder.getView(R.id.overTime);
        limitTime = holder.getView(R.id.limitTime);
        tvOpenTip = holder.getView(R.id.tv_open_tip);
        tvSure = holder.getView(R.id.tv_sure);
        ivImg = holder.getView(R.id.iv_img);
        ivPlace = holder.getView(R.id.iv_place);
        llContent = holder.getView(com.xh.widget.login.R.id.ll_content);
        scrollView = holder.getView(R.id.scroll_view);
        rootView = holder.getView(com.xh.widget.login.R.id.root_view);
        llScrollContent = holder.getView(R.id.ll_scroll_content);
        limitTime.setText(limitTimeText);
        workName.setText(workNameText);
        startDate.setText(examDate);
        startTime.setText(startTimeText);
        overTime.setText(overTimeText);
        // Concatenation writes over the field, and a null subject becomes the text "null" followed
        // by the label.
        if (openBookStatus) {
            subjectInfoText = subjectInfoText + " 开卷";
            tvOpenTip.setText(R.string.dialog_exam_tips_open);
        } else {
            subjectInfoText = subjectInfoText + " 闭卷";
            tvOpenTip.setText(R.string.dialog_exam_tips_close);
        }
        // The tip text is chosen above but the view is hidden right away, so neither tip string is
        // ever visible.
        tvOpenTip.setVisibility(View.GONE);

        subjectInfo.setText(subjectInfoText);
        //设置宽度
        setWidth(Constants.TANCHUANG_WIDTH);

        // The callback runs before dismiss, so it still sees the dialog as open.
        holder.getView(R.id.tv_sure).setOnClickListener(v -> {
            AppMethodBeat.i(17432);
            if (onSureClick != null) {
                onSureClick.onSureSubmit();
            }
            dismiss();
            AppMethodBeat.o(17432);
        });
        // The first cap uses whatever screen height the utility reports at bind time.
        resetHeight(XHScreenUtil.getScreenHeight());
        AppMethodBeat.o(17426);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(17427);
        super.onConfigurationChanged(newConfig);
        int maxHeight;
        // The longer side serves as the height in portrait and the shorter side in landscape,
        // whichever value getScreenHeight returns at that moment.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxHeight = Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        } else {
            maxHeight = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        }
        resetHeight(maxHeight);
        AppMethodBeat.o(17427);
    }

    /**
     * Measuring is deferred to the next layout pass, since measured heights are zero until views
     * have been laid out. The listener removes itself after one run.
     */
    private void resetHeight(int screenHeight) {
        AppMethodBeat.i(17430);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppMethodBeat.i(17399);
                // The natural height is the title plus the scroll content plus a fixed dp_194 for
                // the rest of the dialog. For example, title 60, content 900 and fixed part 300 on
                // a screen 1000 high give 1260, which is capped to 800.
                int height = workName.getMeasuredHeight() + llScrollContent.getMeasuredHeight()
                        + getContext().getResources().getDimensionPixelSize(R.dimen.dp_194);
                int maxHeight = (int) (screenHeight * 0.8f);
                if (height > maxHeight) {
                    height = maxHeight;
                }

                CommonUtil.setLayoutParamsHeight(llContent, height);

                // The scroll view gets what remains after the title and the fixed part, for
                // example 800 - 60 - 300 = 440, so extra content scrolls instead of growing the
                // dialog.
                int scrollViewHeight = height - workName.getMeasuredHeight() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_194);

                CommonUtil.setLayoutParamsHeight(scrollView, scrollViewHeight);

                // The placeholder takes the content height minus the image's current laid-out
                // height.
                int imgHeight = height - ivImg.getHeight();
                CommonUtil.setLayoutParamsHeight(ivPlace, imgHeight);
                // Without this removal, every later layout would run the resize again and set new
                // layout params each time.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppMethodBeat.o(17399);
            }
        });
        AppMethodBeat.o(17430);
    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_submit_exam_work;
    }

    /**
     * Implemented by the caller to act on the confirmation; the dialog dismisses itself
     * afterwards.
     */
    public interface IOnSureClickListener {
        /**
         * 确定
         */
        void onSureSubmit();
    }
}
