/*
 * Shows a dropdown popup for choosing a user's attitude rating, with labels switched by attitude
 * type between a check set and a learning set. The constructor inflates the layout, wires the
 * three option views to this listener and sizes the window. show measures the content and anchors
 * the popup under a view. A click maps the chosen option and current type to a CheckAttitudeEnum
 * or a LearnAttitudeEnum, reports it with the stored user id through the callback, and dismisses.
 */
package com.xh.acldtch.module.work.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

/**
 * <br> ClassName:   WorkAttitudePopu
 */
public class WorkAttitudePopu extends PopupWindow implements View.OnClickListener {


    private final View mRootView;
    private final Context mContext;
    private OnWorkAttitudeCallback mOnWorkAttitudeCallback = null;
    private int mAttitudeType; // 作业类型
    private long mUserId;   // 用户id

    private TextView tvAttiudeTitle;

    private TextView tvAttiudeValue;

    private TextView tvAttiudeValue1;

    private TextView tvAttiudeValue2;

    public WorkAttitudePopu(Context context, @WorkAttitudeType int type, long userId, OnWorkAttitudeCallback onWorkAttitudeCallback) {
        super();
        mContext = context;
        // setAttitudeType runs before the views are found, so its setAttitudeView call returns
        // early. The explicit setAttitudeView below fills the labels once the views exist.
        setAttitudeType(type);
        setUserId(userId);
        setOnWorkAttitudeCallback(onWorkAttitudeCallback);
        FrameLayout frameLayout = new FrameLayout(mContext);
        // Inflating against a throwaway FrameLayout without attaching lets the layout's root
        // parameters resolve while the view stays free for setContentView.
        mRootView = LayoutInflater.from(context).inflate(R.layout.popu_work_attiude, frameLayout, false);
        tvAttiudeTitle = CommonUtil.findView(mRootView, R.id.tvAttiudeTitle);
        tvAttiudeValue = CommonUtil.findView(mRootView, R.id.tvAttiudeValue);
        tvAttiudeValue1 = CommonUtil.findView(mRootView, R.id.tvAttiudeValue1);
        tvAttiudeValue2 = CommonUtil.findView(mRootView, R.id.tvAttiudeValue2);
        setAttitudeView();
        setContentView(mRootView);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background together with outside-touchable and focusable lets a touch
        // outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(DensityHelper.dp2px(200));
        // The 300dp height is provisional; show replaces it with the measured content height.
        setHeight(DensityHelper.dp2px(300));
        tvAttiudeValue.setOnClickListener(this);
        tvAttiudeValue1.setOnClickListener(this);
        tvAttiudeValue2.setOnClickListener(this);
    }

    public void setOnWorkAttitudeCallback(OnWorkAttitudeCallback onWorkAttitudeCallback) {
        mOnWorkAttitudeCallback = onWorkAttitudeCallback;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setAttitudeType(@WorkAttitudeType int attitudeType) {
        mAttitudeType = attitudeType;
        // Changing the type later relabels the views at once.
        setAttitudeView();
    }

    private void setAttitudeView() {
        // Guards the call made from the constructor before the views exist.
        if (tvAttiudeTitle == null || null == tvAttiudeValue || null == tvAttiudeValue1 || null == tvAttiudeValue2) {
            return;
        }
        if (mAttitudeType == WorkAttitudeType.CHECK_ATTITUDE) {
            tvAttiudeTitle.setText(R.string.change_check_attitude_title);
            tvAttiudeValue.setText(R.string.popu_disorderly_proofreading);
            tvAttiudeValue1.setText(R.string.popu_faulty);
        } else {
            tvAttiudeTitle.setText(R.string.change_learn_attitude_title);
            tvAttiudeValue.setText(R.string.popu_disorderly_conduct);
            tvAttiudeValue1.setText(R.string.popu_plagiarism);
        }
        // The third option reads the same for both attitude types.
        tvAttiudeValue2.setText(R.string.popu_earnest);
    }

    public void show(final View view) {
        // Posting to the anchor defers sizing and showing to its UI thread, so the anchor can be
        // laid out first.
        view.post(new Runnable() {
            public void run() {
                // measure(0, 0) passes unspecified specs, so the measured height is the content's
                // natural height.
                mRootView.measure(0, 0);
                setWidth(DensityHelper.dp2px(200));
                setHeight(mRootView.getMeasuredHeight());
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                showAsDropDown(view);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both enums start at DEFAULT and only the one matching the attitude type changes, so at
        // least one DEFAULT is always passed on. Any type other than CHECK_ATTITUDE, including 102
        // to 105, takes the learning branch.
        LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.DEFAULT;
        CheckAttitudeEnum checkAttitudeEnum = CheckAttitudeEnum.DEFAULT;
        switch (view.getId()) {
            case R.id.tvAttiudeValue:// 乱写只答题 乱点判断 乱改校对
                if (mAttitudeType == WorkAttitudeType.CHECK_ATTITUDE) {
                    checkAttitudeEnum = CheckAttitudeEnum.CHECKATTITUDE_RANDOM;
                } else {
                    learnAttitudeEnum = LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_RANDOM;
                }
                break;
            case R.id.tvAttiudeValue1:// 错字粘贴 抄袭 瞄答案改错误答案
                if (mAttitudeType == WorkAttitudeType.CHECK_ATTITUDE) {
                    checkAttitudeEnum = CheckAttitudeEnum.CHECKATTITUDE_DIFFERENT;
                } else {
                    learnAttitudeEnum = LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_DUPLICATE;
                }
                break;
            case R.id.tvAttiudeValue2:// 认真
                if (mAttitudeType == WorkAttitudeType.CHECK_ATTITUDE) {
                    checkAttitudeEnum = CheckAttitudeEnum.CHECKATTITUDE_GOOD;
                } else {
                    learnAttitudeEnum = LearnAttitudeEnum.LEARNATTITUDE_GOOD;
                }
                break;
            default:
                break;
        }
        if (null != mOnWorkAttitudeCallback) {
            mOnWorkAttitudeCallback.onClickAttitude(mUserId, mAttitudeType, learnAttitudeEnum, checkAttitudeEnum);
        }
        // The popup closes after each click, whether or not a callback is set.
        dismiss();
    }

    /**
     * Receives the user id and type given to the popup along with the chosen rating. The enum not
     * matching the type stays DEFAULT.
     */
    public interface OnWorkAttitudeCallback {
        /**
         * 点击态度
         */
        void onClickAttitude(long userId, int attitudeType, LearnAttitudeEnum learnAttitude, CheckAttitudeEnum checkAttitude);
    }
}
