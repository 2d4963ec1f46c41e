/*
 * Binds one sent-message row in a swipe-to-reveal list. The content area always sends its clicks
 * to this holder, but the delete button does so only while the row is swiped open. setValue
 * applies the text size and the content, and uses isNet to decide both whether the row can be
 * swiped and whether the "mine" label shows. setValue relies on the views that bindView looks up.
 */
package com.xh.acldtch.module.work.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipItemLayout;

public class SentResponseMsgViewHolder extends BaseRecyclerViewHolderOld {

    private TextView tvContent;
    private TextView tvMine;
    private TextView tvDelete;
    private SwipItemLayout silSwipItem;

    @Override
    public void setValue(int position, Object obj) {
        // Casts the generic item to SentMsgBean, so any other item type throws ClassCastException
        // here.
        setValue(position, (SentMsgBean) obj);
    }

    public SentResponseMsgViewHolder(View itemView, int position, OnListItemClickListener onListItemClickListener) {
        super(itemView, position, onListItemClickListener);
    }

    @Override
    protected void bindView(View convertView) {
        // llContent comes from the com.xh.view R class and is kept only as a local, because it
        // needs nothing beyond a click listener.
        LinearLayout llContent = CommonUtil.findView(convertView, com.xh.view.R.id.llContent);
        silSwipItem = CommonUtil.findView(convertView, R.id.silSwipItem);
        tvContent = CommonUtil.findView(convertView, R.id.tvContent);
        tvDelete = CommonUtil.findView(convertView, R.id.tvDelete);
        tvMine = CommonUtil.findView(convertView, R.id.tv_mine);
        llContent.setOnClickListener(this);
        // Because the delete listener is attached on open and removed on close, a tap on the
        // hidden delete button of a closed row does nothing.
        silSwipItem.addSwipeListener(new SwipItemLayout.SwipeListener() {
            @Override
            public void onSwipeOpen(SwipItemLayout view) {
                tvDelete.setOnClickListener(SentResponseMsgViewHolder.this);
            }

            @Override
            public void onSwipeClose(SwipItemLayout view) {
                tvDelete.setOnClickListener(null);
            }
        });
    }

    @Override
    protected void bindCustomView(View convertView, int savedPosition) {
    }

    public void setValue(final int position, SentMsgBean dto) {
        setPosition(position);
        // The dimension is read as whole pixels and passed with COMPLEX_UNIT_PX, so the text is
        // not scaled a second time.
        float size = tvContent.getContext().getResources().getDimensionPixelSize(R.dimen.sp_20);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tvContent.setText(dto.getContent());
        // Rows whose isNet is false cannot be swiped, so their delete button can't be reached.
        silSwipItem.setSwipeEnable(dto.isNet());
        if (dto.isNet()) {
            tvMine.setVisibility(View.VISIBLE);
        } else {
            tvMine.setVisibility(View.GONE);
        }
    }
}
