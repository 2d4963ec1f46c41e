/*
 * Built through getInstance, which packs the work id and the item list into the fragment
 * arguments; convertView reads the items back when the layout binds, and setConfirmListener can be
 * chained on the returned dialog.
 */
package com.xh.acldtch.module.work.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.ArrayList;

/**
 * Tells the teacher, before submitting, which questions of the work are not judged yet (finish
 * state 0); confirming goes back to them through the confirm listener.
 */
public class HasNoJudgedTipDialog extends BaseDialog {
    private static final String KEY_WORK_ID = "workId";
    private static final String KEY_ITEMS = "items";

    private View.OnClickListener confirmListener;

    public static HasNoJudgedTipDialog getInstance(String workId, ArrayList<SelectQuestionBean> items) {
        HasNoJudgedTipDialog dialog = new HasNoJudgedTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORK_ID, workId);
        bundle.putSerializable(KEY_ITEMS, items);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this for chaining; the click handler reads the field at tap time, so the listener
     * can be set any time before the tap.
     */
    public HasNoJudgedTipDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_has_no_judged_tip;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // No arguments or no items leaves the number list empty.
        ArrayList<SelectQuestionBean> items = getArguments() == null ? null
                : (ArrayList<SelectQuestionBean>) getArguments().getSerializable(KEY_ITEMS);
        StringBuilder numbers = new StringBuilder();
        if (items != null) {
            for (SelectQuestionBean bean : items) {
                if (bean.getFinishState() == 0) {
                    // The separator goes only between entries: finish states 0, 1, 0 for numbers
                    // "1", "2", "3" give "1、3".
                    if (numbers.length() > 0) {
                        numbers.append("、");
                    }
                    numbers.append(bean.getStringNum());
                }
            }
        }
        TextView content = holder.getView(R.id.tvNoJudgedContent);
        // With that example the text reads 第1、3题还没有批改完，请先批改; with no unfinished item the number
        // part is empty.
        content.setText("第" + numbers + "题还没有批改完，请先批改");
        holder.getView(R.id.tvNoJudgedCancel).setOnClickListener(v -> dismiss());
        holder.getView(R.id.tvNoJudgedConfirm).setOnClickListener(v -> {
            // Dismiss runs first, so the listener acts while the dialog is closing; with a null
            // listener the tap only closes it.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
