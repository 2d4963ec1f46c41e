/*
 * Shows a popup below an anchor view with three check-marked toggles: show answers, show knowledge
 * tags, and show items marked not usable. The state is an int code from QuestionMenuType.
 * setMenuType paints check marks and text colours from that code, and showKnowledgeTagView shows
 * or hides the tag row. show() reapplies the not-usable state from useNotUse before dropping down.
 * A tap flips one check mark, derives the new code from the check marks now visible, reports it
 * through OnClickMenuCallback and closes the popup.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹出menu，menuType 根据状态展示不同视图
 */
public class QuestionMenuPopu extends PopupWindow implements View.OnClickListener {

    private LinearLayout llKnowledgeTag;
    private final View mRootView;
    private TextView tvAnswerMenu;
    private TextView tvKnowledgeTagMenu;
    private ImageView ivAnswerChecked;
    private ImageView ivKnowledgeTagChecked;
    private TextView notUseText;
    private ImageView notUseImageCheck;
    private View viewLine;
    private LinearLayout usedNotUseLayout;
    private View viewTwoLine;


    public void setUseNotUse(int useNotUse) {
        this.useNotUse = useNotUse;
    }

    /**
     * Not-usable state applied on each show(): 5 shows the check, while 6 or 0 hides it; set it
     * before show().
     */
    private int useNotUse;

    /**
     * Source retention only, so the annotation lets tools check the ints passed where it is used
     * but is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionMenuType {
        /**
         * The values are distinct codes rather than bit flags; SHOW_NONE is 4, not 0, so they
         * cannot be combined.
         */
        int SHOW_ANSWER = 0x01;//显示答案
        int SHOW_KNOWLEDGE_TAG = 0x02;//显示知识标签
        int SHOW_BOTH = 0x03;//两者同时显示
        int SHOW_NONE = 0x04;//都不显示
        int ONLY_SHOW_NOT_USE = 0x05;//显示不能用
        int HIDE_NOT_USE = 0x06;//隐藏不能用
    }

    /**
     * Last code chosen, set by setMenuType or rewritten by onClick; the not-usable toggle
     * overwrites it with 5 or 6 and drops the answer and tag information.
     */
    private
    @QuestionMenuType
    int mMenuType;

    public interface OnClickMenuCallback {
        void onClickMenu(@QuestionMenuType int menuType);

    }


    private OnClickMenuCallback mOnClickMenuCallback = null;

    public void setOnClickMenuCallback(OnClickMenuCallback mOnClickMenuCallback) {
        this.mOnClickMenuCallback = mOnClickMenuCallback;
    }

    public QuestionMenuPopu(Context mContext, @QuestionMenuType int menuType, boolean canShowKnowledgeTag, OnClickMenuCallback mOnClickMenuCallback) {
        setOnClickMenuCallback(mOnClickMenuCallback);
        // A throwaway FrameLayout parent lets the root's layout parameters resolve without
        // attaching the view to it.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popu_question_menu, new FrameLayout(mContext), false);
        LinearLayout llAnswer = (LinearLayout) CommonUtil.findView(mRootView, R.ViewIds.llAnswer);
        tvAnswerMenu = (TextView) CommonUtil.findView(mRootView, R.ViewIds.tvAnswerMenu);
        ivAnswerChecked = (ImageView) CommonUtil.findView(mRootView, R.ViewIds.ivAnswerChecked);
        viewLine = CommonUtil.findView(mRootView,  R.ViewIds.viewLine);
        llKnowledgeTag = (LinearLayout) CommonUtil.findView(mRootView, R.ViewIds.llKnowledgeTag);
        tvKnowledgeTagMenu = (TextView) CommonUtil.findView(mRootView, R.ViewIds.tvKnowledgeTagMenu);
        ivKnowledgeTagChecked = (ImageView) CommonUtil.findView(mRootView, R.ViewIds.ivKnowledgeTagChecked);
        viewTwoLine = CommonUtil.findView(mRootView, R.ViewIds.viewTwoLine);
        notUseText = (TextView) CommonUtil.findView(mRootView,R.ViewIds.usedNotUseText);
        notUseImageCheck = (ImageView) CommonUtil.findView(mRootView,R.ViewIds.isUsedCheck);
        /**未使用*/
        usedNotUseLayout = (LinearLayout) CommonUtil.findView(mRootView,R.ViewIds.usedNotUseLayout);
        setContentView(mRootView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(DensityHelper.dp2px(190));
        // 300dp is only the initial height; show() replaces it with the measured content height.
        setHeight(DensityHelper.dp2px(300));
        llAnswer.setOnClickListener(this);
        tvAnswerMenu.setOnClickListener(this);
        usedNotUseLayout.setOnClickListener(this);
        llKnowledgeTag.setOnClickListener(this);
        tvKnowledgeTagMenu.setOnClickListener(this);
        // Order matters: setMenuType may make viewLine visible, then showKnowledgeTagView sets
        // viewLine and the tag row from canShowKnowledgeTag, so the second call wins.
        setMenuType(menuType);
        showKnowledgeTagView(canShowKnowledgeTag);
    }

    /**
     * 根据menuType 显示对应视图
     */
    private void showView() {
        // Each case touches only the views it names, and the rest keep their earlier state; e.g.
        // SHOW_ANSWER leaves the not-usable check as it was. Values outside 1 to 6 change nothing.
        switch (mMenuType){
            case QuestionMenuType.SHOW_ANSWER:
                ivAnswerChecked.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                ivKnowledgeTagChecked.setVisibility(View.GONE);
                tvAnswerMenu.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                tvKnowledgeTagMenu.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                break;
            case QuestionMenuType.SHOW_KNOWLEDGE_TAG:
                ivAnswerChecked.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                ivKnowledgeTagChecked.setVisibility(View.VISIBLE);
                tvAnswerMenu.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                tvKnowledgeTagMenu.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                break;
            // Unlike the other answer and tag codes, SHOW_BOTH also turns the not-usable check on.
            case QuestionMenuType.SHOW_BOTH:
                ivAnswerChecked.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                ivKnowledgeTagChecked.setVisibility(View.VISIBLE);
                viewTwoLine.setVisibility(View.VISIBLE);
                notUseImageCheck.setVisibility(View.VISIBLE);
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                tvAnswerMenu.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                tvKnowledgeTagMenu.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                break;
            // SHOW_NONE shows the divider, whereas the single-choice codes hide it.
            case QuestionMenuType.SHOW_NONE:
                ivAnswerChecked.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
                ivKnowledgeTagChecked.setVisibility(View.GONE);
                tvAnswerMenu.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                tvKnowledgeTagMenu.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                break;
            case QuestionMenuType.ONLY_SHOW_NOT_USE:
                viewTwoLine.setVisibility(View.VISIBLE);
                notUseImageCheck.setVisibility(View.VISIBLE);
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                break;
            case QuestionMenuType.HIDE_NOT_USE:
                notUseImageCheck.setVisibility(View.GONE);
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                viewTwoLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param canShow 是否展示关联知识选项
     */
    public void showKnowledgeTagView(boolean canShow) {
        // Each branch returns without change if either view is missing from the layout.
        if (canShow) {
            if (viewLine == null || llKnowledgeTag == null) {
                return;
            }
            viewLine.setVisibility(View.VISIBLE);
            llKnowledgeTag.setVisibility(View.VISIBLE);
        } else {
            if (viewLine == null || llKnowledgeTag == null) {
                return;
            }
            viewLine.setVisibility(View.GONE);
            llKnowledgeTag.setVisibility(View.GONE);
        }
    }

    public void showNotUseView(int  notUseType){
        // 0, the value useNotUse holds when setUseNotUse was never called, is treated as 6
        // (HIDE_NOT_USE); values other than 5 and 6 change nothing.
        if ( notUseType == 0 ){
            notUseType = 6 ;
        }
        switch (notUseType){
            case QuestionMenuType.HIDE_NOT_USE:
                notUseImageCheck.setVisibility(View.GONE);
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.gray_dark));
                viewTwoLine.setVisibility(View.VISIBLE);
                break;
            case QuestionMenuType.ONLY_SHOW_NOT_USE:
                viewTwoLine.setVisibility(View.VISIBLE);
                notUseImageCheck.setVisibility(View.VISIBLE);
                notUseText.setTextColor(mRootView.getResources().getColor(R.color.color_paper_submit_dialog));
                break;
        }
    }

    /**
     * 设置弹窗menuType
     */
    public void setMenuType(@QuestionMenuType int menuType) {
        // Repaints immediately, including while the popup is showing.
        mMenuType = menuType;
        showView();
    }

    public void show(final View anchor) {
        // Posted to the anchor's message queue, so measuring and showing run on the UI thread
        // after messages already queued.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Measuring with UNSPECIFIED in both directions yields the content's natural
                // height, which becomes the popup height instead of the constructor's 300dp.
                mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                setWidth(DensityHelper.dp2px(190));
                setHeight(mRootView.getMeasuredHeight());
                // This listener removes itself on the first global layout and does nothing else.
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
                // Reapplied on every show, overriding the not-usable state left by setMenuType or
                // an earlier tap.
                showNotUseView(useNotUse );
                showAsDropDown(anchor);

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each toggle derives mMenuType from both check marks after the flip; e.g. with both
        // checked, tapping the answer row hides its check and yields SHOW_KNOWLEDGE_TAG.
        switch (v.getId()) {
            case R.ViewIds.llAnswer:
            case R.ViewIds.tvAnswerMenu: {
                //答案
                if (ivAnswerChecked.getVisibility() == View.VISIBLE) {
                    //取消显示答案
                    ivAnswerChecked.setVisibility(View.GONE);
                    if (ivKnowledgeTagChecked.getVisibility() == View.VISIBLE) {
                        mMenuType = QuestionMenuType.SHOW_KNOWLEDGE_TAG;
                    } else {
                        mMenuType = QuestionMenuType.SHOW_NONE;
                    }

                } else {
                    //显示答案
                    ivAnswerChecked.setVisibility(View.VISIBLE);

                    if (ivKnowledgeTagChecked.getVisibility() == View.VISIBLE) {
                        mMenuType = QuestionMenuType.SHOW_BOTH;
                    } else {
                        mMenuType = QuestionMenuType.SHOW_ANSWER;
                    }

                }
            }
            break;
            case R.ViewIds.llKnowledgeTag:
            case R.ViewIds.tvKnowledgeTagMenu: {
                //显示标签
                if (ivKnowledgeTagChecked.getVisibility() == View.VISIBLE) {
                    //取消标签展示
                    ivKnowledgeTagChecked.setVisibility(View.GONE);
                    if (ivAnswerChecked.getVisibility() == View.VISIBLE) {
                        mMenuType = QuestionMenuType.SHOW_ANSWER;
                    } else {
                        mMenuType = QuestionMenuType.SHOW_NONE;
                    }
                } else {
                    //显示标签
                    ivKnowledgeTagChecked.setVisibility(View.VISIBLE);
                    if (ivAnswerChecked.getVisibility() == View.VISIBLE) {
                        mMenuType = QuestionMenuType.SHOW_BOTH;
                    } else {
                        mMenuType = QuestionMenuType.SHOW_KNOWLEDGE_TAG;
                    }
                }
            }
            break;
            // Yields only 6 or 5, so the callback does not learn the answer and tag choices here;
            // control then reaches the default case, which just breaks.
            case R.ViewIds.usedNotUseLayout:{
                //显示/隐藏未使用
                if (notUseImageCheck.getVisibility() == View.VISIBLE) {
                    //取消不能用展示
                    notUseImageCheck.setVisibility(View.GONE);
                    mMenuType = QuestionMenuType.HIDE_NOT_USE;
                } else {
                    //显示不能用展示
                    notUseImageCheck.setVisibility(View.VISIBLE);
                    mMenuType = QuestionMenuType.ONLY_SHOW_NOT_USE;
                }
            }
            default:
                break;
        }

        // Every handled tap reports the new code and then closes the popup; text colours are not
        // repainted here.
        if (mOnClickMenuCallback != null) {
            mOnClickMenuCallback.onClickMenu(mMenuType);
        }
        dismiss();

    }
}
