/*
 * Shows a title, a tip line and a vertical list of LimitTimeBean options, with a check mark on the
 * selected option, and reports the tapped option through OnTimeSelectListener. The dialog is built
 * with newInstance and chained setters. convertView then sets selectBean from the flagged list
 * item and writes the tip before binding the list. Tapping a type 2 item opens
 * CustomLimitTimeDialog to choose 1 to 180 minutes, and the choice is reported through the same
 * listener. Any other type is reported at once.
 */
package com.xh.acldtch.module.examination.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LimitTimeBean;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.widget.dialogs.CustomLimitTimeDialog;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.List;
import java.util.Locale;

public class SelectLimitTimeDialog extends BaseDialog {
    private List<LimitTimeBean> lists;
    /**
     * The bean from setSelectBean is replaced in convertView when any list item is flagged
     * isSelect.
     */
    private LimitTimeBean selectBean;
    private OnTimeSelectListener listener;
    /**
     * String resource id passed straight to the title TextView, so it must be set through
     * setTitleText before showing.
     */
    private int titleId = 0;

    public SelectLimitTimeDialog setSelectBean(LimitTimeBean selectBean) {
        this.selectBean = selectBean;
        return this;
    }

    public SelectLimitTimeDialog setLists(List<LimitTimeBean> lists) {
        this.lists = lists;
        return this;
    }

    public SelectLimitTimeDialog setListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectLimitTimeDialog setTitleText(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public static SelectLimitTimeDialog newInstance() {
        AppMethodBeat.i(17647);
        Bundle args = new Bundle();
        SelectLimitTimeDialog dialog = new SelectLimitTimeDialog();
        dialog.setArguments(args);
        AppMethodBeat.o(17647);
        return dialog;

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_select_limit_time;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog baseDialog) {
        AppMethodBeat.i(17655);
        // Runs before the tip is built, so the tip reflects the list's flagged item.
        getSelectBean();
        TextView title = holder.getView(R.id.dialog_title);
        title.setText(titleId);
        TextView tv_tip = holder.getView(R.id.dialog_selectTime_tv_tip);
        if (selectBean != null) {
            int type = selectBean.getType();

            // Type 0 gets a fixed tip; any other type formats the selected minute count into the
            // resource string.
            String tip = type == 0 ? "限时作业时间用完后，会截止答题。" : String.format(Locale.CHINA, getString(R.string.dialog_select_limit_time_tip), selectBean.getMinute());
            tv_tip.setText(tip);

        }
        RecyclerView scoreList = holder.getView(R.id.score_list);
        scoreList.setHasFixedSize(true);
        scoreList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        scoreList.addItemDecoration(new DividerItemDecoration(1, R.color.yzy_f5f5f5));
        // The adapter is given the same list, so setMinute in the click handler changes the
        // caller's bean objects as well.
        LimitTimeAdapter adapter = new LimitTimeAdapter(R.layout.item_dialog_choose_score, lists);
        scoreList.setAdapter(adapter);
        baseDialog.setWidth((int)getResources().getDimension(R.dimen.dp_480));
        AppMethodBeat.o(17655);
    }

    /**
     * Returns nothing: it only updates the selectBean field.
     */
    private void getSelectBean() {
        AppMethodBeat.i(17659);
        if (!Utils.isListEmpty(lists)) {
            for (LimitTimeBean bean : lists) {
                // There is no break, so the last flagged item wins; with none flagged, the
                // setter's value stays.
                if (bean.isSelect()) {
                    selectBean = bean;
                }
            }
        }
        AppMethodBeat.o(17659);
    }

    /**
     * An inner class so that its click handlers can reach selectBean, listener and dismiss of the
     * enclosing dialog.
     */
    class LimitTimeAdapter extends BaseQuickAdapter<LimitTimeBean, BaseViewHolder> {

        LimitTimeAdapter(int item_dialog_choose_score, List<LimitTimeBean> lists) {
            super(item_dialog_choose_score, lists);
        }

        @Override
        protected void convert(BaseViewHolder helper, LimitTimeBean bean) {
            AppMethodBeat.i(17447);
            TextView score = helper.getView(com.xh.widget.login.R.id.tv_score);
            score.setText(bean.getTitle());
            ImageView imageView = helper.getView(R.id.iv_select);
            imageView.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            TextView describe = helper.getView(R.id.tv_describe);
            // Type 2 is the custom entry: 45 minutes shows "(45分钟)", and 0 shows nothing.
            if (bean.getType() == 2) {
                describe.setText(bean.getMinute() == 0 ? "" : String.format(Locale.CHINA, "(%d分钟)", bean.getMinute()));
            } else {
                describe.setText(bean.getDescribe());
            }
            helper.getView(R.id.rl).setOnClickListener(view -> {
                AppMethodBeat.i(17450);
                if (bean.getType() == 2) {

                    // The picker opens at 60 when nothing is selected or the selected bean is type
                    // 0; otherwise it opens at the selected bean's minutes, so a selection of 30
                    // opens at 30.
                    CustomLimitTimeDialog.newInstance(selectBean == null || selectBean.getType() == 0 ? 60 : selectBean.getMinute())
                            .setMinValue(1)
                            .setMaxValue(180)
                            .setStepping(1)
                            .setTitleTextRes(R.string.selectTimeDialogTitle)
                            .setOnScoreCustomListener(minute -> {
                                AppMethodBeat.i(17452);

                                // The chosen minutes are stored on the tapped bean before it is
                                // reported.
                                bean.setMinute(minute);
                                if (listener != null) {
                                    listener.onLimitTimeSelect(bean);
                                }
                                dismiss();
                                AppMethodBeat.o(17452);
                            }).show(getFragmentManager());
                    // The list closes as soon as the minute picker is shown; the picker's callback
                    // still reports through this dialog's listener.
                    dismiss();

                } else {

                    // The listener is optional; the dialog closes either way.
                    if (listener != null) {
                        listener.onLimitTimeSelect(bean);
                    }
                    dismiss();

                }
                AppMethodBeat.o(17450);
            });
            AppMethodBeat.o(17447);
        }
    }

    public interface OnTimeSelectListener {
        /**
         * Receives the tapped bean itself; for type 2 its minute field already holds the custom
         * choice.
         */
        void onLimitTimeSelect(LimitTimeBean bean);
    }
}
