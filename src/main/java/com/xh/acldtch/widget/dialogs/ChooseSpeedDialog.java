/*
 * Shows a list of playback speeds, marks one as selected, and reports the tapped speed to a
 * listener before closing. Speeds and their selected flags come from the speed table through
 * DBUtil; an empty table is seeded with five defaults and written back. convertView calls
 * initScores first, so the tip text and the adapter both see the loaded list and selectedSpeed.
 * The speed given to getInstance travels in the arguments Bundle under SPEED_VALUE. That value
 * decides whether the stored flag or the passed speed drives the selection.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.SpeedItem;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseSpeedDialog extends BaseDialog {
    public static String SPEED_VALUE = "speed_value";
    private float speed = -1;
    private OnScoreChooseListener listener;
    private List<SpeedItem> speedItems = new ArrayList<>();
    private SpeedItem selectedSpeed;

    /**
     * Passes -1, a non-positive speed, so initScores keeps the stored selection instead of
     * overriding it.
     */
    public static ChooseSpeedDialog getInstance() {
        return getInstance(-1);
    }

    public static ChooseSpeedDialog getInstance(float speed) {
        Bundle bundle = new Bundle();
        bundle.putFloat(SPEED_VALUE, speed);
        ChooseSpeedDialog chooseScoreDialog = new ChooseSpeedDialog();
        chooseScoreDialog.setArguments(bundle);
        return chooseScoreDialog;
    }

    public ChooseSpeedDialog setScoreChooseListener(OnScoreChooseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_speed_dialog;
    }

    private void initScores() {
        // The 1f default applies only when the key is absent; both factories always store a value,
        // so getInstance() yields -1 here.
        speed = getArguments().getFloat(SPEED_VALUE, 1f);
        speedItems = DBUtil.getSpeedService().queryAll();
        if (Utils.isListEmpty(speedItems)) {
            speedItems.add(new SpeedItem(true, 1f));
            speedItems.add(new SpeedItem(false, 1.25f));
            speedItems.add(new SpeedItem(false, 1.5f));
            speedItems.add(new SpeedItem(false, 1.75f));
            speedItems.add(new SpeedItem(false, 2f));
            DBUtil.getSpeedService().insertOrUpdate(speedItems);
        }

        // A positive argument overrides the flags in memory only, by exact float equality; for
        // example, 1.5f flags just the 1.5 item, and selectedSpeed stays null. Otherwise the first
        // stored selected item becomes selectedSpeed.
        if (speed > 0f) {
            for (SpeedItem item : speedItems) {
                item.setSelected(item.getSpeedValue() == speed);
            }
        } else {
            for (SpeedItem item : speedItems) {
                if (item.isSelected()) {
                    selectedSpeed = item;
                    return;
                }
            }
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        initScores();
        TextView tvTip = holder.getView(R.id.tv_tip);
        // Shows selectedSpeed's value when one was found, else the argument; for example,
        // getInstance(1.25f) shows 1.25. If no stored item is selected and the argument was -1,
        // the tip shows -1.0.
        tvTip.setText(String.format(Locale.CHINA, "该份作业的听力题将以%s倍速播放（仅适用于6.0及以上系统）",
                String.valueOf(selectedSpeed == null ? speed : selectedSpeed.getSpeedValue())));
        RecyclerView rvScoreList = holder.getView(R.id.score_list);
        rvScoreList.setHasFixedSize(true);
        rvScoreList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvScoreList.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.yzy_f5f5f5));
        rvScoreList.setAdapter(new ScoreAdapter(R.layout.item_dialog_choose_score, speedItems));
        dialog.setWidth((int) getResources().getDimension(R.dimen.dp_480));
    }

    public interface OnScoreChooseListener {
        void onSpeedChoosed(float speed);
    }

    class ScoreAdapter extends BaseQuickAdapter<SpeedItem, BaseViewHolder> {
        ScoreAdapter(@LayoutRes int layoutResId, @Nullable List<SpeedItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SpeedItem item) {
            TextView tvScore = helper.getView(R.id.tv_score);
            // Only 1f gets the fixed normal-speed label; other values print through
            // String.valueOf, so 1.25f shows 1.25 and 2f shows 2.0.
            tvScore.setText(item.getSpeedValue() == 1f ? "正常速度" : String.format(Locale.getDefault(),
                    "%s倍速", String.valueOf(item.getSpeedValue())));
            ImageView viewSelect = helper.getView(R.id.iv_select);
            viewSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reChooseScore(item);
                    if (listener != null) {
                        listener.onSpeedChoosed(item.getSpeedValue());
                    }
                    dismiss();
                }
            });
        }

        private void reChooseScore(SpeedItem item) {
            // When selectedSpeed is null, as after a positive argument, the flags are neither
            // rewritten nor saved, though the listener still receives the tapped speed.
            if (selectedSpeed == null) {
                return;
            }

            // Only the tapped item, matched by equals, stays flagged, and the whole list is
            // persisted so a later no-argument open starts from it.
            for (SpeedItem speedItem : speedItems) {
                speedItem.setSelected(item.equals(speedItem));
            }
            DBUtil.getSpeedService().insertOrUpdate(speedItems);
            notifyDataSetChanged();
        }
    }
}
