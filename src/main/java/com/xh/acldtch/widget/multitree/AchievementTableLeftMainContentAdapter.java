/*
 * Binds a flat list of beans into a list where each item is either a month header or a work row,
 * chosen by the bean's month tag. The constructor registers the tappable child views so the click
 * listener set on the adapter receives them. convert then shows one of the two layouts and fills
 * it from the bean.
 */
package com.xh.acldtch.widget.multitree;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class AchievementTableLeftMainContentAdapter extends BaseQuickAdapter<AchievementTableLeftWorkBean,BaseViewHolder> {
    public AchievementTableLeftMainContentAdapter(@LayoutRes int layoutResId, @Nullable List<AchievementTableLeftWorkBean> data) {
        super(layoutResId, data);
        // Registered so the adapter's child-click callback gets taps on the month's select-all
        // text, and on a work row's checkbox and body.
        addChildClickViewIds(R.id.tv_month_isAllChoice, R.id.cb_leftWork, R.id.ll_leftWorkitem);
    }

    @Override
    protected void convert(BaseViewHolder holder, AchievementTableLeftWorkBean bean) {
        //添加事件监听
        if (bean.getMonthTag() == 1){
            // A month tag of 1 makes this a header: the header layout is shown and the work row is
            // hidden. Any other value falls to the work row branch.
            holder.setVisible(R.id.rl_mohtTag,true);
            holder.setVisible(R.id.ll_leftWorkitem,false);

            //设置月份
            holder.setText(R.id.tv_month_value,bean.getMonthTagString());
            //设置全选状态
            holder.setText(R.id.tv_month_isAllChoice,bean.getTagMonthState());
        }else {
            holder.setVisible(R.id.ll_leftWorkitem,true);
            holder.setVisible(R.id.rl_mohtTag,false);
            //设置作业名
            TextView tv_workName = holder.getView(R.id.tv_workName);
            tv_workName.setText(bean.getName());
            // Max width is set in both branches because rows are recycled. Without the else, a
            // non-sheet row reusing a sheet row's view would keep the dp_310 cap.
            if (bean.isSheetWork()){  //纸质作业，设置最大宽度
                tv_workName.setMaxWidth(tv_workName.getResources().getDimensionPixelOffset(R.dimen.dp_310));
            }else {
                tv_workName.setMaxWidth(Integer.MAX_VALUE);
            }
            //设置作业题数
            holder.setText(R.id.workCount, String.valueOf(bean.getTopicNum()+"题"));
            //设置作业创建时间
            holder.setText(R.id.tv_workTime,CommonUtil.convertDate(bean.getCreateTime())+
                    CommonUtil.convertDayDate(bean.getCreateTime()));
            //设置选中状态
            if (bean.getWorkChecked()){
                ((CheckBox) holder.getView(R.id.cb_leftWork)).setChecked(true);
            }else {
                ((CheckBox) holder.getView(R.id.cb_leftWork)).setChecked(false);
            }
        }

        //设置作业类型
        holder.setVisible(R.id.type_card,bean.isSheetWork());
        // Time and count text is filled above for work rows, but both views end up hidden for
        // every item, since these calls run after either branch.
        holder.setVisible(R.id.tv_workTime,false);
        holder.setVisible(R.id.workCount,false);
    }
}
