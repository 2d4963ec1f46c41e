/*
 * Shows a list of class groups as tappable chips in a flow layout, each showing its group's
 * clazzName and styled by the group's checked flag. initGradeTableGroup rebuilds every chip from
 * the list and keeps one holder per chip in mHolders. Tapping a chip goes through its holder to
 * setCheckedItem, which restyles all holders and tells the listener when a chip has just become
 * checked. unCheckedItem clears every check without a callback. The checked flag lives on the
 * GradeTableGroup objects themselves, so both building and tapping change the caller's groups in
 * place.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowGradeClassView extends FlowLayout {

    /**
     * One holder per chip, in the same order as the child views, so a holder's mPosition is also
     * its index here; null until the first initGradeTableGroup call, then cleared and reused.
     */
    private List<GradeClassViewHolder> mHolders = null;

    public FlowGradeClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        setOrientation(0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public FlowGradeClassView(Context context) {
        this(context, null);
    }

    public FlowGradeClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called only when a chip turns checked; unchecking never reaches it.
     */
    private OnGradeClassChangedListener mOnGradeClassChangedListener = null;

    public void setOnGradeClassChangedListener(OnGradeClassChangedListener listener) {
        mOnGradeClassChangedListener = listener;
    }

    /**
     * When curRoomTableGroup is given, each group is marked checked exactly when its clazzId
     * equals that group's, so several entries sharing the id all show as checked. When it is null,
     * each group keeps the checked flag it already had. A list that Utils.isListEmpty reports as
     * empty leaves no chips, and no listener call is made here in any case.
     */
    public void initGradeTableGroup(GradeTableGroup curRoomTableGroup, List<GradeTableGroup> list) {
        removeAllViews();
        if (mHolders == null) {
            mHolders = new ArrayList<>();
        } else {
            mHolders.clear();
        }
        if (Utils.isListEmpty(list)) {
            return;
        }
        final int pos = list.size();
        for (int i = 0; i < pos; i++) {
            // Inflating with this as parent but not attaching gives the view layout params from
            // this layout, which setValue later casts and edits.
            final View v = mInflater.inflate(R.layout.view_flow_grade_class_layout, this, false);
            addView(v);
            GradeTableGroup group = list.get(i);
            if (curRoomTableGroup != null) {
                if (curRoomTableGroup.getClazzId() == group.getClazzId()) {
                    group.setChecked(true);
                } else {
                    group.setChecked(false);
                }
            }
            final GradeClassViewHolder holder = new GradeClassViewHolder(v);
            holder.setValue(i, group);
            mHolders.add(holder);
        }
    }

    /**
     * Passing -1 matches no position, so every chip is restyled as normal, each group is set
     * unchecked and the listener is not called.
     */
    public void unCheckedItem() {
        int pos = -1;
        setCheckedItem(pos);
    }

    // 设置选中项
    private void setCheckedItem(final int pos) {
        // The null check covers calls made before initGradeTableGroup. The chip at pos is checked
        // and reported only if it was not already checked, so tapping a checked chip does nothing
        // and sends no callback; every other chip is forced unchecked silently. For example, with
        // three chips and chip 1 checked, tapping chip 2 unchecks 1 without a callback and checks
        // 2 with one.
        if (mHolders != null) {
            final int size = mHolders.size();
            for (int i = 0; i < size; i++) {
                GradeClassViewHolder holder = mHolders.get(i);
                GradeTableGroup suite = holder.mSetObjectBean;
                if (pos == i) {
                    if (!suite.isChecked()) {
                        suite.setChecked(true);
                        holder.mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                        holder.tvClassGroupName.setTextColor(getResources().getColor(R.color.app_primary));

                        if (null != mOnGradeClassChangedListener) {
                            mOnGradeClassChangedListener.onGradeClassChanged(true, holder.mSetObjectBean);
                        }
                    }
                } else {
                    suite.setChecked(false);
                    holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                    holder.tvClassGroupName.setTextColor(getResources().getColor(R.color.black_dark));
                }
            }
        }
    }

    /**
     * isChecked is always true as this view calls it.
     */
    public interface OnGradeClassChangedListener {
        void onGradeClassChanged(boolean isChecked, GradeTableGroup objectBean);
    }

    private class GradeClassViewHolder implements View.OnClickListener {
        private View mView;
        private int mPosition;
        private TextView tvClassGroupName;
        private GradeTableGroup mSetObjectBean;

        GradeClassViewHolder(View v) {
            mView = v;
            tvClassGroupName = CommonUtil.findView(mView, R.id.tvClassGroupName);
            // Starts in the normal style; setValue then applies the group's own checked style.
            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvClassGroupName.setTextColor(getResources().getColor(R.color.black_dark));
            mView.setOnClickListener(this);
        }

        void setValue(final int position, final GradeTableGroup object) {
            mPosition = position;
            mSetObjectBean = object;

            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            //换行
            if (position != 0 && position % 2 == 0) {
                // Marks every even position after 0 as starting a new row, pairing positions 0 and
                // 1, then 2 and 3, and so on.
                layoutParams.newLine = true;
            }
            // Margins are written in dp and converted to pixels for the current screen.
            layoutParams.topMargin = DensityHelper.dp2px(14f);
            layoutParams.rightMargin = DensityHelper.dp2px(22f);
            mView.setLayoutParams(layoutParams);

            tvClassGroupName.setText(object.getClazzName());
            if (object.isChecked()) {
                mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                tvClassGroupName.setTextColor(getResources().getColor(R.color.app_primary));
            } else {
                mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                tvClassGroupName.setTextColor(getResources().getColor(R.color.black_dark));
            }
        }

        @Override
        public void onClick(View v) {
            // Taps the helper reports as a fast repeat are dropped before any state changes.
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            setCheckedItem(mPosition);
        }
    }

    private final LayoutInflater mInflater;
}
