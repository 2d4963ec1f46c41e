/*
 * Shows a read-only list of SelectedTeacher names as wrapping chips. initSelectedObject inflates
 * one chip per teacher and pairs it with a holder that sets the chip's layout and text. Every chip
 * is drawn in the checked style, and no chip responds to clicks.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   利用flowlayout和动态布局生成view方式加载view控件，实现自定流式布局展示
 *
 *   only for read
 * </pre>
 */
public class FlowSetTeacherObjectView extends FlowLayout {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Rebuilt together with the child views, one holder per teacher in list order.
     */
    private List<SetObjectViewHolder> mHolders = null;
    /**
     * Caller's list, kept by reference and returned as-is by the getter.
     */
    private List<SelectedTeacher> mCurrentObjectBean;


    public List<SelectedTeacher> getCurrentObjectBean(){
        return mCurrentObjectBean;
    }

    public FlowSetTeacherObjectView(Context context) {
        this(context, null);
    }

    public FlowSetTeacherObjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowSetTeacherObjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Rebuilds from scratch: child views and holders are cleared first, so calling this again
     * replaces the chips instead of adding to them. With an empty list, no chips are made, but the
     * stored reference is still replaced.
     */
    public void initSelectedObject(List<SelectedTeacher> currObjectBeanList) {
        removeAllViews();
        if (mHolders == null) {
            mHolders = new ArrayList<>();
        } else {
            mHolders.clear();
        }
        mCurrentObjectBean = currObjectBeanList;

        if (Utils.isListEmpty(currObjectBeanList)) {
            return;
        }
        int count = currObjectBeanList.size();
        for (int i = 0; i < count; i++) {
            // Inflating with this view as parent but attachToRoot false gives the chip layout
            // params of this view's type, which setValue casts and edits.
            View viewLayout = mInflater.inflate(R.layout.view_submit_time_layout, this, false);
            addView(viewLayout);
            SelectedTeacher curObjBean = currObjectBeanList.get(i);
            SetObjectViewHolder viewHolder = new SetObjectViewHolder(viewLayout);
            viewHolder.setValue(i, curObjBean);
            mHolders.add(viewHolder);

        }

    }

    /**
     * Display-only holder: no click listener is set, so chips can't be toggled.
     */
    private class SetObjectViewHolder {
        private final View mView;
        private final TextView tvTime;
        private final ImageView ivCheck;
        private int mPosition;
        private SelectedTeacher mSetObjectBean;

        SetObjectViewHolder(View itemView) {
            mView = itemView;
            tvTime = CommonUtil.findView(mView,R.id.tvTime);
            ivCheck = CommonUtil.findView(mView,R.id.ivCheck);

            // Unchecked styling at first; setValue always replaces it with the checked styling.
            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.black_dark));
            ivCheck.setVisibility(View.GONE);


        }

        void setValue(int pos, SelectedTeacher objectBean) {
            mPosition = pos;
            mSetObjectBean = objectBean;
            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DensityHelper.dp2px(14f);
            layoutParams.rightMargin = DensityHelper.dp2px(22f);
            mView.setLayoutParams(layoutParams);

            String name = objectBean.getTeacherName();
            tvTime.setText(name);

            // Applied for every teacher whatever its data, so each shown name looks selected.
            mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.app_primary));
            ivCheck.setVisibility(View.VISIBLE);


        }

    }
}
