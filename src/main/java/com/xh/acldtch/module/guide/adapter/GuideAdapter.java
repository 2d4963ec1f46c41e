/*
 * Turns each guide entry into one full-page image for a pager. It inflates the page layout, paints
 * the entry's drawable as the image background and inserts the page into the pager's container.
 * Items and the inflater come from the base adapter, and only the final page gets a click handler.
 */
package com.xh.acldtch.module.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BasePagerAdapter;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.guide.bean.GuideBean;

import java.util.List;

public class GuideAdapter extends BasePagerAdapter<GuideBean> {
    public GuideAdapter(Context context, List<GuideBean> list, OnListItemClickListener listener) {
        super(context, list, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_guide;
    }

    @Override
    public Object bindView(ViewGroup parent, int position) {
        setPosition(position);
        // Inflated without attaching, because the page is added to the container explicitly below.
        View view = mInflater.inflate(getLayoutResId(), parent, false);
        ImageView ivItem = view.findViewById(R.id.ivGuideItem);
        GuideBean bean = getItem(position);
        ivItem.setBackgroundResource(bean.getResId());
        // Index 0 makes the page the container's first child.
        parent.addView(view, 0);
        // only the last page reacts to clicks
        if (position == getCount() - 1) {
            ivItem.setOnClickListener(this);
        } else {
            ivItem.setOnClickListener(null);
        }
        return view;
    }
}
