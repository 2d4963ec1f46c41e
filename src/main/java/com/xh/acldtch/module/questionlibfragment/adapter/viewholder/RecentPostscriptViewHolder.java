/*
 * Shows one recent postscript as a list row with its content text. Taps on the row layout and on
 * ivDel are both routed to this holder, which was also given the list-item listener in its
 * constructor.
 */
package com.xh.acldtch.module.questionlibfragment.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.utils.CommonUtil;

public class RecentPostscriptViewHolder extends BaseRecyclerViewHolderOld<Postscripts> {

    private TextView tvNote;

    public RecentPostscriptViewHolder(View itemView, int type, OnListItemClickListener mOnListItemClickListener) {
        super(itemView, type, mOnListItemClickListener);
    }

    /**
     * No layout variant needs extra views here, so the type argument is ignored.
     */
    @Override
    protected void bindCustomView(View convertView, int type) {

    }

    @Override
    protected void bindView(View convertView) {
        tvNote = (TextView) CommonUtil.findView(convertView, R.id.tvNote);

        LinearLayout llPostscriptItem = (LinearLayout) CommonUtil.findView(convertView, R.id.llPostscriptItem);
        ImageView ivDel = (ImageView) CommonUtil.findView(convertView, R.id.ivDel);

        // Both views get the same handler, so one click callback receives taps from the row and
        // from ivDel and has to tell them apart by the view.
        OnClickHelper.setOnClickListener(llPostscriptItem, this);
        OnClickHelper.setOnClickListener(ivDel, this);

    }

    @Override
    public void setValue(int position, Postscripts item) {
        // The position is stored through the base class before the text is set, so the holder
        // records which adapter position it currently shows.
        setPosition(position);
        tvNote.setText(item.getContent());
    }


}
