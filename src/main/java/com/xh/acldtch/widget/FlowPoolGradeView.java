/*
 * Shows a set of grade ids as single-choice chips in a flow layout, each labelled with the name
 * SubjectUtils returns for that grade. initSelectedSubject copies the set into a list, builds one
 * chip and holder per id in that order and preselects the first, recording its id in
 * mSelectedGradeId without calling the listener. Tapping a chip runs setCheckedObjectItem, which
 * restyles every holder, updates mSelectedGradeId and passes the tapped id to the listener.
 * mHolders and mSelectedGradeId are shared by the view and its inner holder class, which writes
 * the selected id during preselection.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.SubjectUtils;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FlowPoolGradeView extends FlowLayout {

    /**
     * Holders in chip order, so a holder's mPosition is also its index here; created on the first
     * init call and cleared on later ones.
     */
    private List<PoolGradeViewHolder> mHolders = null;

    public FlowPoolGradeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        setOrientation(0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public FlowPoolGradeView(Context context) {
        this(context, null);
    }

    public FlowPoolGradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private OnGradeChangedListener mGradeChangedListener = null;

    /**
     * Sets the single grade listener; a later call replaces the earlier one.
     */
    public void setSubjectChangedListener(OnGradeChangedListener listener) {
        mGradeChangedListener = listener;
    }

    /**
     * Chip order follows the set's iteration order, so which grade starts selected depends on the
     * Set implementation passed in (a TreeSet would put the lowest id first). A null or empty set
     * leaves no chips and does not touch mSelectedGradeId, which keeps its previous value.
     */
    public void initSelectedSubject(final Set<Integer> gradeIds) {
        removeAllViews();
        if (mHolders == null) {
            mHolders = new ArrayList<>();
        } else {
            mHolders.clear();
        }
        if (gradeIds == null || gradeIds.isEmpty()) {
            return;
        }
        List<Integer> subjectIds = new ArrayList<>(gradeIds);
        final int pos = subjectIds.size();
        for (int i = 0; i < pos; i++) {
            final View v = mInflater.inflate(R.layout.view_submit_time_layout, this, false);
            addView(v);
            int subjectId = subjectIds.get(i);
            final PoolGradeViewHolder holder = new PoolGradeViewHolder(v);
            // Only index 0 is preselected; that path sets mSelectedGradeId but never notifies the
            // listener.
            holder.setValue(i, subjectId, i == 0);
            mHolders.add(holder);
        }
    }

    /**
     * Stays 0, the int default, until a chip is preselected or tapped.
     */
    private int mSelectedGradeId;
    public int getSelectedGradeId(){
        return mSelectedGradeId;
    }

    /**
     * Tapping the chip that is already selected restyles it again and calls the listener again
     * with the same id. A pos outside 0 to size-1 unchecks every chip and leaves mSelectedGradeId
     * unchanged. When mHolders is null, because init has not run, nothing happens.
     */
    private void setCheckedObjectItem(final int pos) {
        if (mHolders != null) {
            final int size = mHolders.size();
            for (int i = 0; i < size; i++) {
                PoolGradeViewHolder holder = mHolders.get(i);
                int gradeId = holder.mGradeId;
                if (pos == i) {
                    holder.mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                    holder.tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                    holder.ivCheck.setVisibility(VISIBLE);
                    mSelectedGradeId = gradeId;
                    if (null != mGradeChangedListener) {
                        mGradeChangedListener.onGradeChanged(gradeId);
                    }

                } else {
                    holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                    holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                    holder.ivCheck.setVisibility(GONE);
                }
            }
        }
    }

    public interface OnGradeChangedListener {
        void onGradeChanged(int gradeId);
    }

    /**
     * Binds one chip to its grade id and list index; mPosition is what a tap hands to
     * setCheckedObjectItem.
     */
    private class PoolGradeViewHolder implements View.OnClickListener {
        private View mView;
        private int mPosition;
        private int mGradeId;
        private TextView tvTime;
        private ImageView ivCheck;

        PoolGradeViewHolder(View v) {
            mView = v;
            tvTime = CommonUtil.findView(mView, R.id.tvTime);
            ivCheck = CommonUtil.findView(mView, R.id.ivCheck);
            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.black_dark));
            ivCheck.setVisibility(GONE);
            mView.setOnClickListener(this);
        }

        void setValue(final int position, final int gradeId, final boolean selected) {
            mPosition = position;
            mGradeId = gradeId;

            // The cast relies on the view having been inflated with this layout as parent. No
            // newLine is set, so rows are left to the flow layout.
            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DensityHelper.dp2px(14f);
            layoutParams.rightMargin = DensityHelper.dp2px(22f);
            mView.setLayoutParams(layoutParams);

            tvTime.setText(SubjectUtils.getGradeName(gradeId));
            if (selected) {
                mSelectedGradeId = gradeId;
                mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                ivCheck.setVisibility(VISIBLE);
            } else {
                mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                ivCheck.setVisibility(GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps the helper flags as too fast for the given 400L are ignored and leave the
            // selection as it was.
            if (OnClickHelper.isFastDoubleClickShowTips(400L)) {
                return;
            }
            setCheckedObjectItem(mPosition);
        }
    }

    private final LayoutInflater mInflater;
}
