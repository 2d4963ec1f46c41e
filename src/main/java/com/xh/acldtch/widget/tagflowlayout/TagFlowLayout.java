package com.xh.acldtch.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from an AbstractTagAdapter. A tap selects or unselects the tag (the view's
 * selected state) within the max select count: 1 swaps the selection, -1 has no limit, and at a
 * higher count a further tag is not selected. Then the tag click listener is told.
 */
public class TagFlowLayout extends FlowLayout {
    private AbstractTagAdapter<?> mAdapter;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelectedSet = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private boolean mDisableClickChecked;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbstractTagAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(AbstractTagAdapter adapter) {
        mAdapter = adapter;
        mSelectedSet.clear();
        if (adapter != null) {
            adapter.setOnDataChanged(() -> {
                mSelectedSet.clear();
                changeAdapter();
            });
        }
        changeAdapter();
    }

    /** The adapter's lists were changed in place: drop the selection and redraw the tags. */
    public void onChanged() {
        mSelectedSet.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        AbstractTagAdapter<Object> adapter = (AbstractTagAdapter<Object>) mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(mSelectedSet.contains(i));
            tagView.setOnClickListener(v -> {
                if (!mDisableClickChecked) {
                    toggle(position);
                }
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(int position) {
        if (mSelectedSet.contains(position)) {
            mSelectedSet.remove(position);
        } else if (mMaxSelectCount == 1) {
            mSelectedSet.clear();
            mSelectedSet.add(position);
        } else if (mMaxSelectCount < 0 || mSelectedSet.size() < mMaxSelectCount) {
            mSelectedSet.add(position);
        } else {
            return;
        }
        refreshSelected();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelectedSet));
        }
    }

    private void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedSet.contains(i));
        }
    }

    /**
     * With true a tap no longer selects or unselects the tag; the tag click listener is still told.
     */
    public void setDisableClickChecked(boolean disableClickChecked) {
        mDisableClickChecked = disableClickChecked;
    }

    public int getMaxSelectCount() {
        return mMaxSelectCount;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /**
     * Selects the tags at the given positions, the others unselected; positions outside the tags
     * are left out.
     */
    public void setSelected(int... positions) {
        mSelectedSet.clear();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                mSelectedSet.add(position);
            }
        }
        refreshSelected();
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelectedSet);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
