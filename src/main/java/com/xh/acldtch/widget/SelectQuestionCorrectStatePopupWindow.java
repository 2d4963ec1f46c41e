/*
 * Shows a popup list of exam questions anchored below a view, fed from a list of ExamDetailBean.
 * The constructor inflates the layout, binds questionIndex through ButterKnife, copies the given
 * list and loads it into the list view; setData repeats that load later. show measures the
 * content, sizes the window to it and drops it centred under the anchor, and every show overload
 * first checks that the owning activity is not finishing.
 */
package com.xh.acldtch.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.acldlib.liftview.CommonDecoration;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.liftview.TakeLiftRecyclerView.IOnLiftItemClickListener;
import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.utils.PopupWindowUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.work.bean.ExamDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionCorrectStatePopupWindow extends PopupWindow {

    @BindView(R.id.questionIndex)
    public TakeLiftRecyclerView questionIndex;

    private final BaseActivity ctx;
    /**
     * Null until setOnLiftItemClickListener runs; initData passes whatever value this holds at the
     * moment it is called.
     */
    private IOnLiftItemClickListener onLiftItemClickListener;

    /**
     * The popup's own list, cleared and refilled on each load, so later additions or removals on
     * the caller's list do not reach it.
     */
    private List<ExamDetailBean> selectQuestionBeans = new ArrayList<>();

    public SelectQuestionCorrectStatePopupWindow setOnLiftItemClickListener(IOnLiftItemClickListener onLiftItemClickListener) {
        this.onLiftItemClickListener = onLiftItemClickListener;
        // Also set on the view directly because the constructor's first load ran while this field
        // was still null.
        questionIndex.setItemClickListener(onLiftItemClickListener);
        return this;
    }

    public static SelectQuestionCorrectStatePopupWindow newInstance(BaseActivity ctx, List<ExamDetailBean> selectQuestionBeans) {
        return new SelectQuestionCorrectStatePopupWindow(ctx, selectQuestionBeans);
    }

    private SelectQuestionCorrectStatePopupWindow(BaseActivity ctx, List<ExamDetailBean> selectQuestionBeans) {
        super(View.inflate(ctx, R.layout.popupwindow_select_question_correct_state, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ctx = ctx;
        // Must come before any use of questionIndex below, which stays null until binding assigns
        // it.
        ButterKnife.bind(this, getContentView());

        setOutsideTouchable(true);

        // 设置外部可点击，因为相对的是一个透明的背景，所以点击外部相当于点击透明部分
        setBackgroundDrawable(new ColorDrawable(0));

        // Focusable together with outside touch lets a tap outside or the back key dismiss the
        // popup.
        setFocusable(true);

        this.selectQuestionBeans.clear();
        questionIndex.setVisibility(View.VISIBLE);
        this.selectQuestionBeans.addAll(selectQuestionBeans);
        initData();
    }

    public void setData(List<ExamDetailBean> selectQuestionBeans) {
        questionIndex.setVisibility(View.VISIBLE);
        this.selectQuestionBeans.clear();
        this.selectQuestionBeans.addAll(selectQuestionBeans);
        initData();
    }

    private void initData() {

        List<BaseLiftBean> data = new ArrayList<>();
        data.addAll(selectQuestionBeans);
        // The ExamDetailBean items are copied into a List<BaseLiftBean> because setData takes that
        // element type.
        questionIndex.setData(data, 5, 13, new CommonDecoration(null), onLiftItemClickListener);
    }

    public void show(View parent) {
        if (parent == null) {
            return;
        }

        // Posting to the anchor's queue defers sizing and showing to a later main-thread pass
        // instead of running inside the caller.
        parent.post(new Runnable() {
            @Override
            public void run() {

                final View mRootView = getContentView();

                if (mRootView == null) {
                    return;
                }

                // UNSPECIFIED used as the whole spec means size 0 with no limit, so the content
                // reports its natural size, which then becomes the window size.
                mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                int popupWindowW = mRootView.getMeasuredWidth();
                int popupWindowH = mRootView.getMeasuredHeight();

                setWidth(popupWindowW);
                setHeight(popupWindowH);

                // Removes itself on the first global layout, so it runs at most once.
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                boolean showUp = PopupWindowUtil.isShowUp(parent, mRootView);

                setAnimationStyle(showUp ? R.style.PopupAnimationUp : R.style.PopupAnimationDown);

                int[] location = new int[2];
                parent.getLocationOnScreen(location);

                // Shifts the popup left by half its width: a measured width of 301 gives -150 by
                // integer division, placing its centre at the anchor's left edge.
                int x = -popupWindowW / 2;
                int y = 0;

                showAsDropDown(parent, x, y);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Skipped while the activity is finishing; each overload repeats this check so no show
        // path reaches the framework call without it.
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isActFinish()) {
            return;
        }

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 判断Activity的是否销毁
     */
    private boolean isActFinish() {
        // A null activity counts as not finishing, so the popup still shows.
        if (ctx != null) {
            if (ctx.isFinishing()) {
                return true;
            }
        }

        return false;
    }
}
