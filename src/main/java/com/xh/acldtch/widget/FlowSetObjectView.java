/*
 * Shows a list of SetObjectBean items as wrapping chips, each with a name, a background, a text
 * colour and a check mark, and lets the user toggle them. initSelectedObject inflates one chip per
 * bean and pairs it with a holder that keeps the bean and its index. A click on a chip goes
 * through the holder to setCheckedObjectItem, which flips that bean's checked flag, restyles the
 * chip and tells the listener. The beans are the caller's own objects, so their checked flags
 * change in place. initSelectedObject must run before any chip exists to click or uncheck.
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
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.questionlibfragment.bean.SetObjectBean;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   两种状态，分为已选中、未选中；
 *   点击事件等相关处理
 *   利用flowlayout和动态布局生成view方式加载view控件，实现自定流式布局展示
 * </pre>
 */
public class FlowSetObjectView extends FlowLayout {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * One holder per chip, in the same order as the child views and the bean list, so a holder's
     * index is also the position it passes to setCheckedObjectItem; null until the first
     * initSelectedObject call.
     */
    private List<SetObjectViewHolder> mHolders = null;
    /**
     * Caller's list, kept by reference; toggling changes the checked flags of these same beans, so
     * the getter shows the current selection.
     */
    private List<SetObjectBean> mCurrentObjectBean;
    private OnSetObjectChangedListener mOnSetObjectChangedListener = null;


    public List<SetObjectBean> getCurrentObjectBean(){
        return mCurrentObjectBean;
    }

    public FlowSetObjectView(Context context) {
        this(context, null);
    }

    public FlowSetObjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Horizontal orientation and vertical centring are set once here and apply to every chip added
     * later.
     */
    public FlowSetObjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnSetObjectChangedListener(OnSetObjectChangedListener onSetObjectChangedListener) {
        mOnSetObjectChangedListener = onSetObjectChangedListener;
    }

    /**
     * Rebuilds from scratch: child views and holders are cleared first, so calling this again
     * replaces the chips instead of adding to them.
     */
    public void initSelectedObject(List<SetObjectBean> currObjectBeanList) {
        removeAllViews();
        if (mHolders == null) {
            mHolders = new ArrayList<>();
        } else {
            mHolders.clear();
        }
        // Stored before the emptiness check, so after an empty argument the getter still returns
        // that argument.
        mCurrentObjectBean = currObjectBeanList;

        if (Utils.isListEmpty(currObjectBeanList)) {
            return;
        }
        int count = currObjectBeanList.size();
        for (int i = 0; i < count; i++) {
            // Inflating with this view as parent but attachToRoot false gives the chip layout
            // params of this view's type, which setValue casts and edits; addView then attaches
            // the chip.
            View viewLayout = mInflater.inflate(R.layout.view_submit_time_layout, this, false);
            addView(viewLayout);
            SetObjectBean curObjBean = currObjectBeanList.get(i);
            SetObjectViewHolder viewHolder = new SetObjectViewHolder(viewLayout);
            viewHolder.setValue(i, curObjBean);
            mHolders.add(viewHolder);

        }

    }
    /**
     * Unchecks every checked chip by toggling it once more, so the listener gets one false event
     * for each chip that was checked; unchecked chips are left alone and fire nothing.
     */
    public void unCheckedObjectItem(){
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i).mSetObjectBean.isChecked()) {
                    setCheckedObjectItem(i);
                }
            }
        }
    }
    /* 设置选中项目 */
    private void setCheckedObjectItem(int pos) {
        // Toggles only the chip at pos and leaves all others as they are, so several chips can be
        // checked at the same time; a pos outside the holder list matches nothing and changes
        // nothing.
        if (mHolders != null) {
            int count = mHolders.size();
            for (int i = 0; i < count; i++) {
                SetObjectViewHolder holder = mHolders.get(i);
                SetObjectBean timeBean = holder.mSetObjectBean;
                if (pos == i) {
                    if (!timeBean.isChecked()) {
                        timeBean.setChecked(true);
                        holder.mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                        holder.ivCheck.setVisibility(View.VISIBLE);

                        // The listener is called after the bean and the view are updated, so it
                        // already sees the new state.
                        if (mOnSetObjectChangedListener != null) {
                            mOnSetObjectChangedListener.onObjectChanged(true, holder.mSetObjectBean);
                        }
                    } else {
                        timeBean.setChecked(false);
                        holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                        holder.ivCheck.setVisibility(View.GONE);

                        if (mOnSetObjectChangedListener != null) {
                            mOnSetObjectChangedListener.onObjectChanged(false, holder.mSetObjectBean);
                        }
                    }

                    // Positions are unique, so the scan stops once the match is handled.
                    break;
                }

            }

        }
    }

    /**
     * Binds one chip view to its bean and index and acts as that chip's own click listener.
     */
    private class SetObjectViewHolder implements View.OnClickListener {
        private final View mView;
        private final TextView tvTime;
        private final ImageView ivCheck;
        private int mPosition;
        private SetObjectBean mSetObjectBean;

        SetObjectViewHolder(View itemView) {
            mView = itemView;
            tvTime = CommonUtil.findView(mView,R.id.tvTime);
            ivCheck = CommonUtil.findView(mView,R.id.ivCheck);

            // Unchecked styling by default; setValue then applies the styling that matches the
            // bean.
            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.black_dark));
            ivCheck.setVisibility(View.GONE);

            mView.setOnClickListener(this);

        }

        void setValue(int pos, SetObjectBean objectBean) {
            mPosition = pos;
            mSetObjectBean = objectBean;
            // This cast relies on the params that inflation with this view as parent created.
            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DensityHelper.dp2px(14f);
            layoutParams.rightMargin = DensityHelper.dp2px(22f);
            mView.setLayoutParams(layoutParams);

            String name = objectBean.getGroupName();
            tvTime.setText(name);
            if (objectBean.isChecked()){
                mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                ivCheck.setVisibility(View.VISIBLE);
            }else {
                mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                ivCheck.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {
            // A click the helper reports as too fast (it is given 400L) is dropped, so a quick
            // double tap does not toggle the chip twice.
            if (OnClickHelper.isFastDoubleClickShowTips(400L)) {
                return;
            }

            FlowSetObjectView.this.setCheckedObjectItem(mPosition);
        }
    }

    public interface OnSetObjectChangedListener {
        void onObjectChanged(boolean isSelected, SetObjectBean objectBean);
    }
}
