/*
 * Lists open-time options from a list the caller supplies, marks the selected one, and sets a
 * bottom tip from the selected option's type. Callers set the list, the open and submit times and
 * a callback with chained setters before showing; convertView reads them. Tapping an item moves
 * the selection to it, refreshes the list and dismisses. For a type other than 2, the item's open
 * time goes to the callback. Type 2 instead opens DefineOpenTimeDialog with the same times and
 * callback. The list reference is stored, not copied, so selection changes land in the caller's
 * beans.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.OpenTimeBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.utils.DateUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.List;

public class OpenWorkTimeDialog extends BaseDialog {
    /**
     * These two times are only passed on to DefineOpenTimeDialog when a type-2 item is chosen.
     */
    private long openWorkTime, submitTime;
    private List<OpenTimeBean> openTimeBeanList;
    private TextView bottomTips;
    private RecyclerView openWorkTimeList;
    private DefineOpenTimeDialog.OnCallbackOpenTimeListener onCallbackOpenTimeListener;

    public OpenWorkTimeDialog setOpenWorkTime(long openWorkTime) {
        this.openWorkTime = openWorkTime;
        return this;
    }

    public OpenWorkTimeDialog setOnCallbackOpenTime(DefineOpenTimeDialog.OnCallbackOpenTimeListener onCallbackOpenTimeListener) {
        this.onCallbackOpenTimeListener = onCallbackOpenTimeListener;
        return this;
    }

    public OpenWorkTimeDialog setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
        return this;
    }

    public OpenWorkTimeDialog setOpenTimeBeanList(List<OpenTimeBean> openTimeBeanList) {
        this.openTimeBeanList = openTimeBeanList;
        return this;
    }

    public static OpenWorkTimeDialog newInstance() {
        int width = Constants.TANCHUANG_WIDTH;
        OpenWorkTimeDialog dialog = new OpenWorkTimeDialog();
        dialog.setWidth(width);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        openWorkTimeList = holder.getView(R.id.openTimeList);
        bottomTips = holder.getView(R.id.tv_tips);

        openWorkTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter shares the same list reference, so the selection flags changed in the click
        // handler show up after the refresh.
        OpenWorkTimeAdapter openWorkTimeAdapter = new OpenWorkTimeAdapter(R.layout.item_dialog_choose_score, openTimeBeanList);

        openWorkTimeList.addItemDecoration(new DividerItemDecoration(1, R.color.yzy_f5f5f5));
        // openTimeBeanList must be non-null here, because this loop reads it before any check. If
        // several items are selected, the last one's tip wins. If none is selected, the tip keeps
        // its layout text.
        for (OpenTimeBean openTimeBean : openTimeBeanList) {
            if (openTimeBean.isSelect()) {
                // -1: wait, 0: now, 1 and 2: at the chosen time
                switch (openTimeBean.getType()) {
                    case -1:
                        bottomTips.setText(getContext().getResources().getText(R.string.wait_openWork));
                        break;
                    case 0:
                        bottomTips.setText(getContext().getResources().getText(R.string.now_openWork));
                        break;
                    case 1:
                    case 2:
                        // For types 1 and 2, the item's open time is turned into text by DateUtils
                        // and placed into the format string. Any other type leaves the tip
                        // unchanged.
                        bottomTips.setText(String.format(getContext().getResources().getString(R.string.time_openWork), DateUtils.getInstance().tranTimeToText(openTimeBean.getOpenTime())));
                        break;
                }
            }
        }
        openWorkTimeList.setAdapter(openWorkTimeAdapter);

        openWorkTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against an empty list before the list is indexed by position.
                if (openTimeBeanList == null || openTimeBeanList.size() <= 0) {
                    return;
                }
                // Clearing every flag first leaves exactly one item selected after the tap.
                for (OpenTimeBean openTimeBean : openTimeBeanList) {
                    openTimeBean.setSelect(false);
                }
                openTimeBeanList.get(position).setSelect(true);

                // Rebinding the same list and notifying redraws every row, so the check marks
                // match the new flags.
                openWorkTimeAdapter.setNewData(openTimeBeanList);
                openWorkTimeAdapter.notifyDataSetChanged();
                // Type 2 is skipped here because its time is picked in the follow-up dialog, which
                // receives the same listener.
                if (onCallbackOpenTimeListener != null && openTimeBeanList.get(position).getType() != 2) {
                    onCallbackOpenTimeListener.onCallbackTime(openTimeBeanList.get(position).getOpenTime());
                }
                dismiss();
                if (openTimeBeanList.get(position).getType() == 2) {
                    // The follow-up dialog gets the submit time, the open time and the same
                    // callback, so its choice reaches the caller by the same path.
                    DefineOpenTimeDialog.newInstance().setSubmitTime(submitTime).setOpenWorkTime(openWorkTime)
                            .setUseSp(true).setOnCallbackOpenTime(onCallbackOpenTimeListener)
                            .show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_open_time_dialog;
    }

    /**
     * Shows each bean's time text, passing a character range to DateUtils.formatGrayTimeText for
     * types 1 and 2. The check icon is visible only for the selected bean.
     */
    class OpenWorkTimeAdapter extends BaseQuickAdapter<OpenTimeBean, BaseViewHolder> {

        public OpenWorkTimeAdapter(int layoutResId, List<OpenTimeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OpenTimeBean item) {
            TextView tvScore = helper.getView(com.xh.widget.login.R.id.tv_score);
            ImageView select = helper.getView(R.id.iv_select);
            // getTimeText must be non-null, because its length is read for every row.
            int endSize = item.getTimeText().length();
            // Type 1 uses the range 6 to 13 only when the text has at least 13 characters, which
            // keeps the end index in bounds. For example, a 16-character text gets the range 6 to
            // 13, while a 10-character text is shown plain.
            if (item.getType() == 1) {
                if (endSize >= 13) {
                    tvScore.setText(DateUtils.getInstance().formatGrayTimeText(item.getTimeText(), 6, 13));
                } else {
                    tvScore.setText(item.getTimeText());
                }
            } else if (item.getType() == 2) {
                // Type 2 uses the range from index 3 to the end when the text is longer than 3
                // characters. For example, length 8 gives 3 to 8, and shorter texts are shown
                // plain.
                if (item.getTimeText().length() > 3) {
                    tvScore.setText(DateUtils.getInstance().formatGrayTimeText(item.getTimeText(), 3, endSize));
                } else {
                    tvScore.setText(item.getTimeText());
                }
            } else {
                tvScore.setText(item.getTimeText());
            }
            if (item.isSelect()) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
        }
    }
}
