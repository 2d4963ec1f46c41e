/*
 * Popup with the details of one point on a statistics trend chart: the work's name, the class and
 * work average scores, the class and work average time spent, and a redo marker. Data arrives
 * through the three-argument constructor or setBean, and both end in initData, which writes the
 * bean's values into the views found by initPopupView. When the bean has no work name, the name is
 * looked up in the local work-range table by work id and current class id.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BasePopupWindow;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.DataStatisticWorkRangeBeanDao;
import com.xh.acldtch.utils.TimeUtil;

public class ChartWidgetPop extends BasePopupWindow {

    private TextView workName;
    private TextView avgScoreClassText;
    private TextView avgScoreWorkText;
    private TextView avgCostimeClassText;
    private TextView avgCostimeWorkText;
    private ImageView ivRedo;
    private DataStatisticBean.TrendListBean bean;
    private long currentClassId;

    /**
     * Sets no bean and fills nothing; setBean must be called before the views show data.
     */
    public ChartWidgetPop(Context context) {
        super(context);
    }

    public ChartWidgetPop(Context context, DataStatisticBean.TrendListBean trendListBean,
                          long currentClassId) {
        super(context);
        AppMethodBeat.i(26516);
        this.bean = trendListBean;
        this.currentClassId = currentClassId;
        // Fixed width taken from a dimension resource.
        this.setWidth((int) context.getResources().getDimension(R.dimen.dp_278));
        setAnimationStyle(R.style.ChartPopupAnimationDown);
        initData();
        AppMethodBeat.o(26516);
    }

    public void setBean(DataStatisticBean.TrendListBean bean, long currentClassId) {
        AppMethodBeat.i(26514);
        this.bean = bean;
        this.currentClassId = currentClassId;
        initData();
        AppMethodBeat.o(26514);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_data_chartwidget;
    }

    @Override
    public void initPopupView(View contentView) {
        AppMethodBeat.i(26521);
        workName = contentView.findViewById(com.xh.widget.login.R.LoginIdRes.workName);
        avgScoreClassText = contentView.findViewById(R.ViewIds.averageScoreClass);
        avgScoreWorkText = contentView.findViewById(R.ViewIds.averageScoreWork);
        avgCostimeClassText = contentView.findViewById(R.ViewIds.averageCostimeClass);
        avgCostimeWorkText = contentView.findViewById(R.ViewIds.averageCostimeWork);
        ivRedo = contentView.findViewById(R.ViewIds.iv_redo);
        // Lets a long work name be scrolled within its text view.
        workName.setMovementMethod(ScrollingMovementMethod.getInstance());
        AppMethodBeat.o(26521);
    }

    /**
     * Writes into the views from initPopupView, so they must be assigned before any call.
     */
    private void initData() {
        AppMethodBeat.i(26530);
        if (TextUtils.isEmpty(bean.getWorkName())) {
            // greenDAO's unique() returns null when nothing matches and throws if more than one
            // row matches the work and class.
            DataStatisticWorkRangeBean workNameBean =
                    DBUtil.getDataStatisticWorkRangeService().queryBuilder().where(DataStatisticWorkRangeBeanDao.Properties.WorkId.eq(bean.getWorkId()),
                            DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(currentClassId)).unique();
            // If no row matches, the text view is cleared.
            if (workNameBean != null) {
                workName.setText(workNameBean.getName());
            } else {
                workName.setText("");
            }
        } else {
            workName.setText(bean.getWorkName());
        }
        // TimeUtil converts both averages from seconds into hour-and-minute text.
        String cost = TimeUtil.secToTimeHmCN((long) bean.getAvgCostTime());
        avgCostimeClassText.setText(cost);
        String workCost = TimeUtil.secToTimeHmCN(bean.getWorkAvgCostTime().longValue());
        avgCostimeWorkText.setText(workCost);
        // Appending "" turns the numeric averages into their default string form.
        avgScoreClassText.setText(bean.getAvgScore() + "");
        avgScoreWorkText.setText(bean.getWorkAvgScore() + "");
        ivRedo.setVisibility(bean.isRedo() ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(26530);
    }
}
