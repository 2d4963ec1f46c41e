/*
 * Lists header strings and highlights the one equal to selectText. That row gets the selected
 * state and green text, while every other row gets the dark color.
 */
package com.xh.acldtch.widget.multitree;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

import java.util.List;

public class LeftHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Empty by default, so no header is highlighted until setSelectText is called, unless an item
     * is itself the empty string.
     */
    private String selectText = "";

    public LeftHeadAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    public void setSelectText(String selectText) {
        AppMethodBeat.i(25562);
        this.selectText = selectText;
        // Rebinds every row, since any row may switch between selected and unselected.
        notifyDataSetChanged();
        AppMethodBeat.o(25562);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppMethodBeat.i(25565);
        TextView headerView = helper.getView(R.id.tv_leftheadView);
        headerView.setText(item);
        // TextUtils.equals is null-safe, so a null item or selectText compares unequal unless both
        // are null.
        if (TextUtils.equals(item,selectText)) {//选中状态
            headerView.setSelected(true);
        }else {//未选中状态
            headerView.setSelected(false);
        }
        if (headerView.isSelected()){//选中状态则字体为绿色
            headerView.setTextColor(headerView.getContext().getResources().getColor(R.color.greenwrong));
        }else {
            headerView.setTextColor(headerView.getContext().getResources().getColor(R.color.black_dark));
        }
        AppMethodBeat.o(25565);

    }
}
