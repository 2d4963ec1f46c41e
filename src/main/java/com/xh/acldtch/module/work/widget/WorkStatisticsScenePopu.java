/*
 * Shows a popup that fills the window and is anchored at the top, letting the user pick one of
 * four statistics scenes with the current one highlighted. The constructor inflates the layout,
 * shows or hides the proofreading, revisal and disorderly-conduct entries from its flags, wires
 * every clickable view to the shared onClick and highlights the default scene. Picking a scene
 * repaints the highlight, reports the choice through OnWorkSceneCallback and dismisses; the close
 * icon and rlItem only dismiss.
 */
package com.xh.acldtch.module.work.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

/**
 * 顶部场景选择菜单
 */
public class WorkStatisticsScenePopu extends PopupWindow implements View.OnClickListener {
    private LinearLayout llSceneCatchUp;
    private LinearLayout llSceneRevisal;
    private LinearLayout llSceneProofreading;
    private LinearLayout llSceneDisorderlyConduct;

    private OnWorkSceneCallback mOnWorkSceneCallback;

    /**
     * Kept from the constructor flags and read only while setting entry visibility there.
     */
    private boolean showProofreading;
    private boolean showDisorderlyConduct;

    /**
     * Revisal uses an inverted flag: hideRevisal true removes it, whereas proofreading and
     * disorderly conduct are shown when their flags are true. The catch-up entry is always
     * visible. defSceneStatus must be non-null, because setSceneStatus switches on it.
     */
    public WorkStatisticsScenePopu(Context context, boolean proofreading, boolean disorderly, StatisicsSceneStatusEnum defSceneStatus, boolean hideRevisal, OnWorkSceneCallback mOnWorkSceneCallback) {
        this.showProofreading = proofreading;
        this.showDisorderlyConduct = disorderly;
        setOnWorkSceneCallback(mOnWorkSceneCallback);
        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the root's
        // layout params are resolved without attaching it anywhere.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popu_work_statistics_scene, new FrameLayout(context), false);
        // The close icon's id comes from another module's R class, and onClick matches it with
        // that same id.
        ImageView ivClosePopu = (ImageView) CommonUtil.findView(contentView, com.xh.widget.login.R.id.ivClose);

        llSceneCatchUp = (LinearLayout) CommonUtil.findView(contentView, R.id.llSceneCatchUp);
        llSceneRevisal = (LinearLayout) CommonUtil.findView(contentView, R.id.llSceneRevisal);
        llSceneProofreading = (LinearLayout) CommonUtil.findView(contentView, R.id.llSceneProofreading);
        llSceneDisorderlyConduct = (LinearLayout) CommonUtil.findView(contentView, R.id.llSceneDisorderlyConduct);
        RelativeLayout rlItem = (RelativeLayout) CommonUtil.findView(contentView, R.id.rlItem);
        llSceneProofreading.setVisibility(showProofreading ? View.VISIBLE : View.GONE);
        llSceneRevisal.setVisibility(hideRevisal ? View.GONE : View.VISIBLE);
        llSceneDisorderlyConduct.setVisibility(showDisorderlyConduct ? View.VISIBLE : View.GONE);

        setContentView(contentView);
        //设置弹窗之外可点击
        setOutsideTouchable(true);
        // 设置弹出窗体可聚焦
        setFocusable(true);
        // Fully transparent background; a set background is what lets outside touches dismiss a
        // PopupWindow on older platform levels, and the zero alpha keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Fills the window in both directions; taps that reach rlItem dismiss it in onClick.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        llSceneCatchUp.setOnClickListener(this);
        llSceneRevisal.setOnClickListener(this);
        llSceneProofreading.setOnClickListener(this);
        llSceneDisorderlyConduct.setOnClickListener(this);
        ivClosePopu.setOnClickListener(this);
        rlItem.setOnClickListener(this);

        // Runs last, after all four entries are found, since it sets a background on each of them,
        // hidden ones included.
        setSceneStatus(defSceneStatus);
    }

    public void setOnWorkSceneCallback(OnWorkSceneCallback mOnWorkSceneCallback) {
        this.mOnWorkSceneCallback = mOnWorkSceneCallback;
    }

    /**
     * Exactly one entry gets the green background and the other three gray; a constant not listed
     * falls to default and leaves the backgrounds unchanged. A null argument throws
     * NullPointerException at the switch.
     */
    public void setSceneStatus(StatisicsSceneStatusEnum statusEnum){
        switch (statusEnum){
            case SCENE_CATCH_UP:
                llSceneCatchUp.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                llSceneRevisal.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneProofreading.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneDisorderlyConduct.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                break;

            case SCENE_DISORDERLY_CONDUCT:
                llSceneCatchUp.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneRevisal.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneProofreading.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneDisorderlyConduct.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                break;

            case SCENE_PROOFREADING:
                llSceneCatchUp.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneRevisal.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneProofreading.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                llSceneDisorderlyConduct.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                break;

            case SCENE_REVISAL:
                llSceneCatchUp.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneRevisal.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                llSceneProofreading.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                llSceneDisorderlyConduct.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                break;

            default: break;
        }
    }

    /**
     * Posting to v defers showAtLocation to v's message queue, so it runs after the caller returns
     * rather than inside it; v must be attached for the popup to get a window token.
     */
    public void show(final View v){
        v.post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(v, Gravity.TOP, 0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each scene entry highlights itself, reports its scene with switchFlag always true, then
        // dismisses even when no callback is set.
        switch (v.getId()){
            case R.id.llSceneCatchUp:
                setSceneStatus(StatisicsSceneStatusEnum.SCENE_CATCH_UP);
                if(mOnWorkSceneCallback != null){
                    mOnWorkSceneCallback.onSceneChanged(true, StatisicsSceneStatusEnum.SCENE_CATCH_UP);
                }
                dismiss();
                break;

            case R.id.llSceneDisorderlyConduct:
                setSceneStatus(StatisicsSceneStatusEnum.SCENE_DISORDERLY_CONDUCT);
                if(mOnWorkSceneCallback != null){
                    mOnWorkSceneCallback.onSceneChanged(true, StatisicsSceneStatusEnum.SCENE_DISORDERLY_CONDUCT);
                }
                dismiss();
                break;

            case R.id.llSceneProofreading:
                setSceneStatus(StatisicsSceneStatusEnum.SCENE_PROOFREADING);
                if(mOnWorkSceneCallback != null){
                    mOnWorkSceneCallback.onSceneChanged(true, StatisicsSceneStatusEnum.SCENE_PROOFREADING);
                }
                dismiss();
                break;

            case R.id.llSceneRevisal:
                setSceneStatus(StatisicsSceneStatusEnum.SCENE_REVISAL);
                if(mOnWorkSceneCallback != null){
                    mOnWorkSceneCallback.onSceneChanged(true, StatisicsSceneStatusEnum.SCENE_REVISAL);
                }
                dismiss();
                break;

            case com.xh.widget.login.R.id.ivClose:
            case R.id.rlItem:
                // Only the two close targets check isShowing before dismissing.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Every call made from this class passes switchFlag as true.
     */
    public interface OnWorkSceneCallback{
        void onSceneChanged(boolean switchFlag, StatisicsSceneStatusEnum sceneEnum);
    }
}
