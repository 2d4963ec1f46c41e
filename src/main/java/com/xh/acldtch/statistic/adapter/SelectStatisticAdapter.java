/*
 * Binds a plain list of strings to rows, writing each string into the row's tv_leftheadView,
 * inside a layout the caller supplies.
 */
package com.xh.acldtch.statistic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

import java.util.List;

public class SelectStatisticAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectStatisticAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppMethodBeat.i(29414);
        helper.setText(R.id.tv_leftheadView,item);
        AppMethodBeat.o(29414);
    }
}
