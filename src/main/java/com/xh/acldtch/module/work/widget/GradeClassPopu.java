/*
 * A drop-down popup shows the chosen class and a flow view of every class group loaded from the
 * grade-table model. Picking a group updates the label and notifies the callback. It then copies
 * that group's checked flag onto the entry with the same class id in the loaded list, saves the
 * whole list through the model and closes the popup.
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

import com.xh.acldtch.R;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IGradeTableModel;
import com.xh.acldtch.module.homework.model.impl.GradeTableModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.FlowGradeClassView;

import java.util.List;

public class GradeClassPopu extends PopupWindow implements FlowGradeClassView.OnGradeClassChangedListener {
    private View mRootView;
    private TextView tvSelectedClass;
    /**
     * Optional; null means selections are only saved, not reported.
     */
    private OnGradeClassChangedCallback mOnGradeClassChangedCallback = null;
    private GradeTableGroup mCheckedGradeTableGroup = null;
    private final IGradeTableModel mGradeTableModel = new GradeTableModel();
    /**
     * The list loaded at construction; onGradeClassChanged changes it and then saves it.
     */
    private List<GradeTableGroup> mGradeTableGroups;

    public interface OnGradeClassChangedCallback {
        void onGradeClassChanged(GradeTableGroup gradeTableGroup);
    }

    /**
     * tvSelectedClass is looked up before setCheckedGradeTableGroup runs, because
     * setCheckedClassGroup does nothing while the label is null.
     */
    public GradeClassPopu(Context context, GradeTableGroup checkedGradeTableGroup, OnGradeClassChangedCallback callback) {
        super();
        this.setOnGradeClassChangedCallback(callback);
        // Inflating against a throwaway FrameLayout with attachToRoot false applies the layout's
        // size attributes without attaching the view to anything.
        mRootView = LayoutInflater.from(context).inflate(R.layout.popu_grade_class, new FrameLayout(context), false);

        tvSelectedClass = (TextView) CommonUtil.findView(mRootView, R.id.tvSelectedClass);

        FlowGradeClassView flGradeClassView = (FlowGradeClassView) CommonUtil.findView(mRootView, R.id.flGradeClassView);
        flGradeClassView.setOnGradeClassChangedListener(this);

        setContentView(mRootView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置已选的班级
        this.setCheckedGradeTableGroup(checkedGradeTableGroup);

        // 加载所有班级
        mGradeTableGroups = mGradeTableModel.loadGradeTableGroups();
        // The flow view gets the initial selection and the full list, so the chosen group can be
        // marked from the start.
        flGradeClassView.initGradeTableGroup(mCheckedGradeTableGroup, mGradeTableGroups);
    }

    /**
     * 设置选中的班级
     */
    public void setCheckedGradeTableGroup(GradeTableGroup checkedGradeTableGroup) {
        mCheckedGradeTableGroup = checkedGradeTableGroup;
        setCheckedClassGroup();
    }

    /**
     * A null selection shows "无" in gray, and a selected one shows its class name in black.
     */
    private void setCheckedClassGroup() {
        if (tvSelectedClass == null) {
            return;
        }
        // 设置已选的班级
        if (mCheckedGradeTableGroup != null) {
            tvSelectedClass.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
            tvSelectedClass.setText(mCheckedGradeTableGroup.getClazzName());
        } else {
            tvSelectedClass.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.gray_dark));
            tvSelectedClass.setText("无");
        }
    }

    public void setOnGradeClassChangedCallback(OnGradeClassChangedCallback mOnGradeClassChangedCallback) {
        this.mOnGradeClassChangedCallback = mOnGradeClassChangedCallback;
    }

    /**
     * Posting to targetView defers the work until the anchor's message queue runs it. The content
     * is measured with UNSPECIFIED specs so the popup is sized to its natural width and height
     * before it is shown below the anchor.
     */
    public void show(final View targetView) {
        targetView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                setWidth(mRootView.getMeasuredWidth());
                setHeight(mRootView.getMeasuredHeight());

                ViewTreeObserver viewTreeObserver = mRootView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                showAsDropDown(targetView);
            }
        });
    }

    @Override
    public void onGradeClassChanged(boolean isSelected, GradeTableGroup tableGroup) {
        // Deselect events are ignored and the popup stays open; only a selection updates,
        // notifies, saves and dismisses.
        if (isSelected) {
            mCheckedGradeTableGroup = tableGroup;
            setCheckedClassGroup();
            if (mOnGradeClassChangedCallback != null) {
                mOnGradeClassChangedCallback.onGradeClassChanged(mCheckedGradeTableGroup);
            }

            // 保存勾选状态
            if (mGradeTableGroups != null) {
                for (GradeTableGroup gradeTableGroup : mGradeTableGroups) {
                    // Matches on class id, so the item from the flow view need not be the same
                    // object as the list entry.
                    if (gradeTableGroup.getClazzId() == tableGroup.getClazzId()) {
                        gradeTableGroup.setChecked(tableGroup.isChecked());
                    }
                }
                // The whole list is saved, not just the changed entry, after the callback has
                // already run.
                mGradeTableModel.updateGradeTableGroup(mGradeTableGroups);
            }

            dismiss();
        }
    }
}
