/*
 * Shows a dialog listing time-limit options and reports the chosen one through a listener.
 * setLists and setListener must be called before the view is built, because convertView reads the
 * list directly. The tip text is taken from whichever entry is flagged as selected. Tapping an
 * ordinary row reports it and closes the dialog. A type-2 row instead opens CustomLimitTimeDialog,
 * writes the entered minutes into that row and then reports it.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LimitTimeBean;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.List;
import java.util.Locale;

public class ChooseLimitTimeDialog extends BaseDialog {


    private OnLimitTimeChooseListener listener;
    private List<LimitTimeBean> lists;
    //列表中被选中的数据
    private LimitTimeBean selectBean;

    /**
     * The adapter receives this same list reference, and the custom-minute path mutates its
     * entries.
     */
    public ChooseLimitTimeDialog setLists(List<LimitTimeBean> lists) {
        this.lists = lists;
        return this;
    }

    public ChooseLimitTimeDialog setListener(OnLimitTimeChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public static ChooseLimitTimeDialog newInstance() {
        Bundle args = new Bundle();
        ChooseLimitTimeDialog fragment = new ChooseLimitTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Must run before the tip text is set, because the tip depends on selectBean.
        getSelectBean();
        TextView tv_tip = holder.getView(R.id.tv_tip);
        // When nothing is flagged as selected, the tip keeps whatever text the layout defines.
        if (selectBean != null) {
            // Type 0 gets a fixed sentence. Any other type formats the minute value into the
            // choose_limit_time_tip string resource.
            tv_tip.setText(selectBean.getType() == 0 ? "限时作业时间用完后，会自动上交。" :
                    String.format(Locale.CHINA, getString(R.string.choose_limit_time_tip), selectBean.getMinute()));
        }
        RecyclerView mRecyScore = holder.getView(R.id.score_list);
        mRecyScore.setHasFixedSize(true);
        mRecyScore.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyScore.addItemDecoration(new DividerItemDecoration(1, R.color.yzy_f5f5f5));
        mRecyScore.setAdapter(new LimitTimeAdapter(R.layout.item_dialog_choose_score, lists));
        dialog.setWidth((int) getResources().getDimension(R.dimen.dp_480));
    }

    /**
     * Scans the whole list, so if several entries are flagged the last one wins. A null or empty
     * list leaves selectBean unchanged.
     */
    private void getSelectBean() {
        if (!Utils.isListEmpty(lists)) {
            for (LimitTimeBean item : lists) {
                if (item.isSelect()) {
                    selectBean = item;
                }
            }
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_limit_time_dialog;
    }

    class LimitTimeAdapter extends BaseQuickAdapter<LimitTimeBean, BaseViewHolder> {

        LimitTimeAdapter(int layoutResId, List<LimitTimeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final LimitTimeBean item) {
            ((TextView) holder.getView(R.id.tv_score)).setText(item.getTitle());
            holder.getView(R.id.iv_select).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            TextView describeView = holder.getView(R.id.tv_describe);
            // A type-2 row shows its current minutes, for example 15 gives "(15分钟)", and shows
            // nothing while minutes is 0. Other types show their stored description.
            if (item.getType() == 2) {
                describeView.setText(item.getMinute() != 0 ? String.format(Locale.CHINA, "(%d分钟)", item.getMinute()) : "");
            } else {
                describeView.setText(item.getDescribe());
            }
            holder.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows that are not type 2 report immediately and close the dialog.
                    if (item.getType() != 2) {
                        if (listener != null) {
                            listener.onLimitTimeSelect(item);
                        }
                        ChooseLimitTimeDialog.this.dismiss();
                    } else {
                        // The custom dialog is pre-filled with the selected entry's minutes when
                        // that entry's type is non-zero, and with 10 otherwise.
                        CustomLimitTimeDialog.newInstance(selectBean != null && selectBean.getType() != 0 ? selectBean.getMinute() : 10).setOnScoreCustomListener(new CustomLimitTimeDialog.OnLimitTimeCustomListener() {
                            @Override
                            public void onLimitTimeCustomed(int minute) {
                                // Stores the entered minutes on the tapped item itself, so the
                                // caller's list entry changes before the listener sees it.
                                item.setMinute(minute);
                                if (listener != null) {
                                    listener.onLimitTimeSelect(item);
                                }
                                ChooseLimitTimeDialog.this.dismiss();
                            }
                        }).show(getFragmentManager());
                        // This dialog closes as soon as the custom dialog is shown. The custom
                        // callback later calls dismiss on it again.
                        ChooseLimitTimeDialog.this.dismiss();
                    }
                }
            });
        }
    }

    public interface OnLimitTimeChooseListener {
        void onLimitTimeSelect(LimitTimeBean item);
    }
}
