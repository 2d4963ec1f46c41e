/*
 * Loads a class's homework list for a statistics screen, groups it under month header rows, and
 * keeps per-work and per-month selection in step with a local greenDAO table. getWorkslistData
 * asks the model for the work list, then in either outcome calls getLocalBookListData, which reads
 * the saved limit choice from XHSPUtil and calls limitWorkListData. limitWorkListData applies the
 * range through the model, reloads the first page into leftWorkBeanList and refreshes the view.
 * leftWorkBeanList is the shared list state: onLoadWorkRangeMore appends to it, and
 * setAllChoiceState and setNormalState change its rows in place. Checking more works is refused
 * once 300 are checked, with a toast.
 */
package com.xh.acldtch.statistic.presenter.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.DataStatisticWorkRangeBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IMyClassModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.statistic.bean.WorkBeanTemp;
import com.xh.acldtch.statistic.model.IDataStatisticModel;
import com.xh.acldtch.statistic.model.impl.DataStatisticModel;
import com.xh.acldtch.statistic.presenter.IDataStatisticPresenter;
import com.xh.acldtch.statistic.ui.IDataStatisticView;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

public class DataStatisticPresenter extends XhBasePresenter<IDataStatisticView> implements IDataStatisticPresenter {
    /**
     * Holds both month header rows (monthTag 1) and work rows in display order; each row's
     * position is its index in this combined list.
     */
    private List<DataStatisticWorkRangeBean> leftWorkBeanList;//待操作作业表 展示

    private IDataStatisticModel dataStatisticModel;
    private IMyClassModel myClassModel;

    public DataStatisticPresenter() {
        leftWorkBeanList = new ArrayList<>();
        dataStatisticModel = new DataStatisticModel();
        myClassModel = new MyClassModel();
    }


    @Override
    public List<String> getLocalSelectRangeData() {
        return dataStatisticModel.getSelectRangeData();
    }

    @Override
    public void getGradeListData() {
        // Progress is shown before the request; both callbacks hide it and check mView again,
        // since they run after this method returns.
        if (mView != null) {
            mView.showProgress("");
        }
        dataStatisticModel.getGradeList(new RequestCallback<List<RpGroupStudent>>() {
            @Override
            protected void onSuccess(List<RpGroupStudent> data) {
                if (mView != null) {
                    mView.hideProgress();
                    ((IDataStatisticView) mView).initStatisticData(data);
                }
            }

            @Override
            protected void onFail(String[] error) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                }
            }
        });
    }

    @Override
    public void limitWorkListData(String limitTime, long sartTime, long endTime) {
        // Without a view there is no class id to filter by, so nothing is loaded.
        if (mView == null) return;
        boolean isloadMax = false;
        // A non-zero endTime means a closed start–end range; zero means open-ended from sartTime,
        // and limitTime is passed to the select variant instead.
        if (endTime != 0) {
            isloadMax = dataStatisticModel.checkedLeftWorkDataFromHead(mView.getCurrentClassId(), sartTime, endTime);
        } else {
            isloadMax = dataStatisticModel.checkedLeftWorkDataFromSelect(mView.getCurrentClassId(), limitTime, sartTime);
        }
        // The list is cleared before loading offset 0, so the first page replaces the old rows
        // rather than appending, and getOrderlyLeftWorkData sees an empty list and always emits a
        // header for the first work.
        leftWorkBeanList.clear();
        List<DataStatisticWorkRangeBean> beanList = dataStatisticModel.queryAchievementTableLeftDataForMore(
                mView.getCurrentClassId(), 0);
        if (beanList != null) {
            leftWorkBeanList.addAll(getOrderlyLeftWorkData(beanList));

            // Positions are renumbered over headers and works alike, so they match adapter
            // indexes.
            for (int i = 0; i < leftWorkBeanList.size(); i++) {
                leftWorkBeanList.get(i).setPosition(i);
            }
        }


        if (mView != null) {
            ((IDataStatisticView) mView).refreshLeftView(leftWorkBeanList);
            // isloadMax is the model's flag that the range hit the 300-work cap; the list is still
            // shown.
            if (isloadMax) {
                mView.showToast("最大勾选不能超过300份作业");
            }
        }
    }

    private void getLocalBookListData() {
        // An empty saved tag falls back to the 30-day default label and range.
        String limitTag = XHSPUtil.get("limitTag_grade_tab", "");
        long limitEndTime = 0;//显示到头
        String limit = "最近30天作业";
        if (TextUtils.isEmpty(limitTag)) {
            limitWorkListData("", GetTimeUtil.getLimitMs(limit), limitEndTime);
        } else {
            switch (limitTag) {
                case "本学期作业":
                case "指定时间段作业":
                    long sartTime = XHSPUtil.get("last_sartTime_grade_tab", 0L);
                    long endTime = XHSPUtil.get("last_endTime_grade_tab", 0L);
                    // Both saved times must be non-zero; if either is missing the 30-day range is
                    // used and the header keeps the default label.
                    if (sartTime != 0 && endTime != 0) {
                        limitWorkListData("", sartTime, endTime);
                        // The label runs from the start month-day to the month-day of the day
                        // before the saved end time.
                        limit = GetTimeUtil.getMonthDay(sartTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime)) + " 的作业";
                    } else {
                        limitWorkListData("", GetTimeUtil.getLimitMs("最近30天作业"), limitEndTime);
                    }

                    break;
                case "自定义作业数量":
                    // A custom count is kept only while some work is still checked; otherwise the
                    // saved tag is cleared and the 30-day default is used.
                    if (getCheckWorkCount() != 0) {
                        limit = limitTag;
                        limitWorkListData(limitTag, GetTimeUtil.getLimitMs(limitTag), limitEndTime);
                    } else {
                        XHSPUtil.put("limitTag_grade_tab", "");
                        limit = "最近30天作业";
                        limitWorkListData("", GetTimeUtil.getLimitMs(limit), limitEndTime);
                    }

                    break;
                default:
                    limit = limitTag;
                    limitWorkListData("", GetTimeUtil.getLimitMs(limitTag), limitEndTime);
                    break;
            }
        }

        // The header label is updated after the list load, using the label chosen in the branches
        // above.
        if (mView != null) mView.changeHeadLimitName(limit);

        // The drawer is shown 20 ms later through the main handler, after the list refresh above
        // has been issued.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) mView.showDrawLayout();
            }
        }, 20);
    }


    @Override
    public long getCheckWorkCount() {
        // Returns 0 when no view is attached, which getLocalBookListData treats like no checked
        // works.
        if (mView == null) return 0;
        long checkWorkCount = dataStatisticModel.getAchievementTableCheckWorkCount(mView.getCurrentClassId());
        return checkWorkCount;
    }

    /**
     * 有序重组数据 添加分组标题
     */
    private List<DataStatisticWorkRangeBean> getOrderlyLeftWorkData(List<DataStatisticWorkRangeBean> beanList) {
        // Beans arrive in order; a header is inserted whenever the year-month changes. Example:
        // works whose months give 05, 05, 04 become header(05), work, work, header(04), work.
        String timeBelongTag = "";
        List<DataStatisticWorkRangeBean> resultList = new ArrayList<>();
        String lastTitleYear = "";
        String lastTitleMoth = "";
        for (int i = 0; i < beanList.size(); i++) {
            DataStatisticWorkRangeBean rangeBean = beanList.get(i);
            //作业所属月份
            timeBelongTag = GetTimeUtil.getYMTime(rangeBean.getCreateTime());
            // getYMTime's result is split on "-" and indexes 0 and 1 are read, so it must hold at
            // least year and month.
            String[] split = timeBelongTag.split("-");
            String titleYear = split[0];
            String titleMoth = split[1];
            if (i == 0 || !lastTitleYear.equals(titleYear) || !lastTitleMoth.equals(titleMoth)) {
                // This check runs only for the first bean of a page being appended, comparing its
                // stored timeBelongTag with that of the last row already loaded.
                if (i == 0 && leftWorkBeanList.size() > 0) {
                    if (leftWorkBeanList.get(leftWorkBeanList.size() - 1).getTimeBelongTag().equals(
                            rangeBean.getTimeBelongTag())) {
                        lastTitleYear = titleYear;
                        lastTitleMoth = titleMoth;
                        continue;
                    }
                }

                DataStatisticWorkRangeBean tagBean = new DataStatisticWorkRangeBean();
                tagBean.setTimeBelongTag(timeBelongTag);
                tagBean.setMonthTag(1);

                tagBean.setTagMonthState("全选");
                // The year is shown only for months outside the current year, and a leading zero
                // is dropped, so month "05" reads "5月份的作业".
                if (!titleYear.equals(GetTimeUtil.getYearTime(System.currentTimeMillis()))) {
                    tagBean.setMonthTagString(titleYear + "年" + (titleMoth.startsWith("0") ? titleMoth.substring(1) : titleMoth) + "月份的作业");
                } else {
                    tagBean.setMonthTagString((titleMoth.startsWith("0") ? titleMoth.substring(1) : titleMoth) + "月份的作业");
                }

                // The header label is derived from the database: "取消" when the month counts as
                // fully checked, else "全选".
                if (isTagAllChoiceState(tagBean)) {
                    tagBean.setTagMonthState("取消");
                } else {
                    tagBean.setTagMonthState("全选");
                }

                resultList.add(tagBean);
                lastTitleYear = titleYear;
                lastTitleMoth = titleMoth;
            }

            resultList.add(rangeBean);

        }
        return resultList;
    }

    /**
     * 该月份作业是否已全选
     */
    private boolean isTagAllChoiceState(DataStatisticWorkRangeBean beanModel) {
        if (mView == null) return false;
        boolean isAllChoiceState = false;
        // All rows of this class and month, newest first, regardless of checked state.
        List<DataStatisticWorkRangeBean> beanList = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(mView.getCurrentClassId()))
                .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(beanModel.getTimeBelongTag()))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .list();

        //过滤当日作业 不进行操作
        if (!Utils.isListEmpty(beanList)) {
            // Iterating backwards lets remove run without skipping the element after each removed
            // one; today's works are left out because getWorkRangeState never toggles them.
            for (int i = beanList.size() - 1; i >= 0; i--) {
                DataStatisticWorkRangeBean bean = beanList.get(i);
                if (GetTimeUtil.isCurrentDayWork(bean.getCreateTime())) {
                    beanList.remove(bean);
                }
            }
        }
        // Only the checked rows of the same class and month.
        List<DataStatisticWorkRangeBean> beanChoiceList = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(mView.getCurrentClassId()))
                .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(beanModel.getTimeBelongTag()), DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime).list();
        // The month counts as fully checked when both counts are equal; a month whose rows are all
        // from today, with none checked, gives 0 == 0 and counts as fully checked.
        if (beanList != null && beanChoiceList != null && beanList.size() == beanChoiceList.size()) isAllChoiceState = true;
        return isAllChoiceState;
    }


    /**
     * 点击全选或取消之后，改变整体全选或取消状态
     * 改变整体勾选状态
     */
    @Override
    public void setAllChoiceState(DataStatisticWorkRangeBean beanModel) {
        if (mView == null) return;
        // The header's current label picks the action: "全选" checks the whole month through the
        // model, anything else unchecks it here.
        if (beanModel.getTagMonthState().equals("全选")) {
            // The model returns the rows it touched plus isMax, which is set when the 300 cap
            // stopped part of the month from being checked.
            WorkBeanTemp workBeanTemp = dataStatisticModel.setAchievementTableAllChoiceState(
                    mView.getCurrentClassId(), beanModel);
            if (workBeanTemp.isMax && mView != null) {
                mView.showToast("最大勾选不能超过300份作业");
            }

            // The label is recomputed from the database rather than flipped, so a month only
            // partly checked because of the cap stays "全选".
            if (isTagAllChoiceState(beanModel)) {
                beanModel.setTagMonthState("取消");
            } else {
                beanModel.setTagMonthState("全选");
            }

            // In-memory rows are synced without reloading: matching headers take the new label,
            // and work rows take the checked flag of the returned row with the same workId.
            for (DataStatisticWorkRangeBean bean : leftWorkBeanList) {
                if (bean.getMonthTag() == 1 &&
                        bean.getTimeBelongTag().equals(beanModel.getTimeBelongTag())) {
                    //需要通过时间标志判断
                    bean.setTagMonthState(beanModel.getTagMonthState());
                }

                for (DataStatisticWorkRangeBean realBean : workBeanTemp.list) {
                    // Today's works are skipped here, matching isTagAllChoiceState and
                    // getWorkRangeState.
                    if (!GetTimeUtil.isCurrentDayWork(realBean.getCreateTime())) {
                        if (bean.getMonthTag() == 1) {
                            continue;
                        }
                        if (!bean.getWorkId().equals(realBean.getWorkId())) continue;
                        bean.setWorkChecked(realBean.getWorkChecked());
                    }
                }
            }


        } else {
            // Only rows already checked in this month are fetched, unchecked, and written back as
            // one batch.
            List<DataStatisticWorkRangeBean> beanList = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(mView.getCurrentClassId()))
                    .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(beanModel.getTimeBelongTag()), DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime).list();
            if (beanList != null) {
                for (DataStatisticWorkRangeBean beanModel1 : beanList) {
                    beanModel1.setWorkChecked(false);
                }

                DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(beanList);

                if (isTagAllChoiceState(beanModel)) {
                    beanModel.setTagMonthState("取消");
                } else {
                    beanModel.setTagMonthState("全选");
                }

                // Same in-memory sync as the check branch, but from the rows just unchecked.
                for (DataStatisticWorkRangeBean bean : leftWorkBeanList) {
                    if (bean.getMonthTag() == 1 &&
                            bean.getTimeBelongTag().equals(beanModel.getTimeBelongTag())) {
                        //需要通过时间标志判断
                        bean.setTagMonthState(beanModel.getTagMonthState());
                    }
                    for (DataStatisticWorkRangeBean realBean : beanList) {
                        if (bean.getMonthTag() == 1) {
                            continue;
                        }
                        if (!bean.getWorkId().equals(realBean.getWorkId())) continue;
                        bean.setWorkChecked(realBean.getWorkChecked());
                    }
                }
            }

        }

        // The view is notified with null after either branch.
        if (mView != null) mView.notifyAllChoiceState(null);
    }

    /**
     * 获取点击item选择状态，实时更新至数据库
     */
    @Override
    public void getWorkRangeState(DataStatisticWorkRangeBean beanModel, View view) {
        if (mView == null) return;
        // The row is looked up by class and workId; if it is not stored, nothing changes and the
        // CheckBox is left as it is.
        DataStatisticWorkRangeBean unique = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(mView.getCurrentClassId()))
                .where(DataStatisticWorkRangeBeanDao.Properties.WorkId.eq(beanModel.getWorkId())).unique();
        if (unique != null) {
            // Works created today cannot be toggled, and the early return leaves the database
            // untouched.
            if (GetTimeUtil.isCurrentDayWork(unique.getCreateTime())) {
                return;
            }
            if (unique.getWorkChecked()) {
                unique.setWorkChecked(false);
                ((CheckBox) view).setChecked(false);
            } else {
                // The cap is checked only when checking; unchecking is always allowed. With 300
                // already checked, the box is forced off and nothing is saved.
                if (dataStatisticModel.getAchievementTableCheckWorkCount(mView.getCurrentClassId()) >= 300L) {
                    if (mView != null) {
                        mView.showToast("最大勾选不能超过300份作业");
                    }
                    unique.setWorkChecked(false);
                    ((CheckBox) view).setChecked(false);
                    return;
                }
                unique.setWorkChecked(true);
                ((CheckBox) view).setChecked(true);
            }
            // Each toggle is written straight to the database, which later count and all-checked
            // queries read.
            DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(unique);
        }
    }


    /**
     * 懒加载更多数据
     */
    @Override
    public void onLoadWorkRangeMore() {
        if (mView == null) return;
        //待操作列表可用数据
        int count = leftWorkBeanList.size() - 1;
        for (DataStatisticWorkRangeBean bean : leftWorkBeanList) {
            if (bean.getMonthTag() == 1) {
                count--;
            }
        }
        List<DataStatisticWorkRangeBean> beanList = dataStatisticModel.queryAchievementTableLeftDataForMore(
                mView.getCurrentClassId(),
                leftWorkBeanList.size() == 0 ? 0 : count);

        // Rows are appended and all positions renumbered; getOrderlyLeftWorkData compares the
        // first new bean with the last loaded row.
        if (beanList != null && beanList.size() > 0 && mView != null) {
            leftWorkBeanList.addAll(getOrderlyLeftWorkData(beanList));

            for (int i = 0; i < leftWorkBeanList.size(); i++) {
                leftWorkBeanList.get(i).setPosition(i);
            }
            ((IDataStatisticView) mView).refreshLeftView(leftWorkBeanList);
        }

        //数据加载完毕，则提示
        if (beanList == null || beanList.size() < 20) {
            if (mView != null) mView.onNoMore();
        }

    }


    /**
     * 作业简单信息
     */
    @Override
    public void getWorkslistData() {
        if (mView != null) {
            long currentClassId = mView.getCurrentClassId();
            dataStatisticModel.getWorkList(currentClassId, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    // A non-empty success string from the model is shown as a toast.
                    if (mView != null && !TextUtils.isEmpty(data)) {
                        mView.showToast(data);
                    }
                    // The local list is loaded after success and after failure alike, so stored
                    // data still appears when the request fails.
                    getLocalBookListData();
                }

                @Override
                protected void onFail(String[] error) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(error);
                    }
                    getLocalBookListData();
                }
            });
        }
    }

    @Override
    public void setNormalState() {
        if (mView == null) return;
        // Every header goes back to "全选" and every row is unchecked in memory before the model
        // resets the stored state for the class.
        for (DataStatisticWorkRangeBean bean : leftWorkBeanList) {
            if (bean.getMonthTag() == 1) {
                bean.setTagMonthState("全选");
            }
            bean.setWorkChecked(false);
        }
        dataStatisticModel.setNormalWorkDataState(mView.getCurrentClassId());
        if (mView != null) mView.notifyAllChoiceState(null);
    }


}
