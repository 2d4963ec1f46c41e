/*
 * Quick adapter that shows each SelectQuestionBean as a numbered cell, with a green background and
 * white text when its finish state is 2, and a grey background with the cell's original text
 * colors otherwise.
 */
package com.xh.acldtch.module.work.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;

import java.util.List;

public class SelectQuestionAdapter extends BaseQuickAdapter<SelectQuestionBean, BaseViewHolder> {

    public SelectQuestionAdapter(List<SelectQuestionBean> data) {
        super(R.layout.item_select_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectQuestionBean item) {
        TextView view = helper.getView(R.id.position);
        // mutate gives this view its own drawable state, so setting the color does not recolor
        // other views built from the same background resource.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        // The original text colors are saved once per view under the R.id.position tag, so a
        // recycled cell that was turned white can get them back.
        if (view.getTag(R.id.position) == null) {
            view.setTag(R.id.position, view.getTextColors());
        }
        //2 已完成
        if (item.getFinishState() == 2) {
            drawable.setColor(view.getContext().getResources().getColor(R.color.color_73CEAF));
            helper.setTextColor(R.id.position, view.getContext().getResources().getColor(R.color.white));
        } else {
            drawable.setColor(view.getContext().getResources().getColor(R.color.gray_999));
            // Restores the colors saved on this view's first bind.
            view.setTextColor((ColorStateList) view.getTag(R.id.position));
        }
        helper.setText(R.id.position, String.valueOf(item.getPosition()));
    }
}
