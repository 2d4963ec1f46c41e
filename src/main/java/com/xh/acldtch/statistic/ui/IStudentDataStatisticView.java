/*
 * Contract for one student's statistics screen. It shows a header, rank, average and follow state,
 * plus four pie charts and a combined chart of the same data. A right-hand menu of works lets the
 * user pick a work. Content and empty states are separate calls.
 */
package com.xh.acldtch.statistic.ui;

import android.graphics.drawable.Drawable;

import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldlib.bean.StudentDataType;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.statistic.piechart.PieData;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IStudentDataStatisticView extends IBaseActView {

    /**
     * The four showPie methods each receive the slices for one chart: check, emend, hand-in and
     * do-topic.
     */
    void showPieCheck(List<PieData> datas);

    void showPieEmend(List<PieData> datas);

    void showPieHandIn(List<PieData> datas);

    void showPieDoTopic(List<PieData> datas);

    /**
     * Opens a dialog for the chart at the given position with its detailed entries.
     */
    void showPieDialog(int position, List<MultipleStatisticBean> datas);

    /**
     * 显示数据四个统计图
     */
    void showChartData(StudentDataStatisticWorkBean bean, StudentDataType studentDataType);

    /**
     * 展示头部信息
     */
    void showHeadView(Drawable drawable, String studentName);

    /**
     * 展示排名
     */
    void showRanking(String ranking, String peoCount);

    /**
     * 展示平均分
     */
    void showAverage(String averageScore);

    /**
     * 显示关注状态
     */
    void showFollower(boolean isFollowed);

    /**
     * 显示内容
     */
    void showContent();

    /**
     * 显示为空
     */
    void showEmpty();

    /**
     * 显示右侧菜单
     */
    void showRightMenu();

    /**
     * 选中右侧头部
     */
    void selectRightHeader(String name);

    /**
     * 左边头部姓名
     */
    void setLimitTitleName(String name);

	/**
	 * Sets the header label to the name of the chosen work.
	 */
	void changeHeadLimitName(String workname);

	/**
	 * Replaces the right-hand work list with the given beans.
	 */
	void refreshRightView(List<StudentDataWorkBean> list);

	/**
	 * Updates the selection marks in the work list so that the given bean is shown as chosen.
	 */
	void notifyAllChoiceState(StudentDataWorkBean workBean);

	/**
	 * Signals that the work list has no further pages to load.
	 */
	void onNoMore();

	void updateFocusOnStatus();

}
