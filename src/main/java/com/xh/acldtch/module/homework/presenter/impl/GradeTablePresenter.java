/*
 * Drives a grade-table screen: it keeps one class selected from the class list, builds a left-hand
 * list of work rows grouped under month header rows, and requests student performance for the
 * checked work. Checked flags live in a local greenDAO table, and rows in leftWorkBeanList are
 * synced with it by hand after each change, with at most 300 checked works. The usual path is
 * fetchGradeTableGroupData to pick the class, then getHomeWorkListFromNet, getLocalBookListData to
 * pick a time scope, limitWorkListData to rebuild the list, getChoiceWorkIds to collect ids and
 * getData to request and show results. Every view call is guarded because mView may be null when a
 * callback runs.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.AchievementTableLeftWorkBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IGradeTableModel;
import com.xh.acldtch.module.homework.model.impl.GradeTableModel;
import com.xh.acldtch.module.homework.presenter.IGradeTablePresenter;
import com.xh.acldtch.module.homework.ui.IGradeTableView;
import com.xh.acldtch.utils.BigDecimalUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GradeTablePresenter extends XhBasePresenter<IGradeTableView> implements IGradeTablePresenter {
    /**
     * Set after a successful class fetch, so a later picker request can skip the network.
     */
    private boolean isFetachGradeTableGroupSuccess = false;
    private IGradeTableModel mModel;
    /**
     * Selected class; its clazzId scopes the performance request, and it may be null before any
     * load.
     */
    private GradeTableGroup mCheckedGradeTableGroup;
    private List<GradeTableGroup> mGradeTableGroupList;

    private static final long ONE_MONTH_AGO_TIME_TEMP = 2592000000L;
    /**
     * Rows shown on the left, with month header rows (monthTag 1) mixed in among work rows; the
     * same instance is cleared and refilled, and positions are renumbered after each change.
     */
    private List<AchievementTableLeftWorkBean> leftWorkBeanList = new ArrayList<>();

    /**
     * Work ids sent with the performance request.
     */
    private Set<String> achievementTableLeftWorkBeanSet = new HashSet<>();
    /**
     * Subset of the sent ids that leaves out work whose workFlag is 2 or 3.
     */
    private Set<String> userfulLeftWorkIdSet = new HashSet<>();
    /**
     * Work filter: 1 keeps homework, 2 keeps exams and 3, the default, keeps all.
     */
    private int number = 3;
    /**
     * Last filter list passed to getChoiceWorkIds; when null or empty, ids come from the checked
     * rows in the local table instead.
     */
    private List<StatisticFilterView.StatisticBean> beans;
    /**
     * Weight options sent with each performance request, keyed lack, delay, workRedo and examRedo.
     */
    private Map<String, Double> openMap;

    /**
     * 1 matches WorkMode 1 rows or non-exam beans, and 2 matches WorkMode 2 rows or exam beans.
     * Any change reruns getChoiceWorkIds with the stored filter list, which ends in a new request.
     * Setting the current value again does nothing, so no request is repeated.
     */
    public void setNumber(int number) {
        AppMethodBeat.i(18026);
        if (this.number == number) {
            AppMethodBeat.o(18026);
            return;
        }
        this.number = number;
        getChoiceWorkIds(null);
        AppMethodBeat.o(18026);
    }

    public Map<String, Double> getOpenMap() {
        return openMap;
    }

    /**
     * A replaced map is used by the next getData, which adds -1 for any of the four keys the new
     * map lacks.
     */
    public void setOpenMap(Map<String, Double> openMap) {
        this.openMap = openMap;
    }

    /**
     * Restores the weight options stored as JSON under OPENMAP. When the stored value is empty, it
     * starts with lack at -1 and sets delay, workRedo and examRedo from BigDecimalUtil.
     */
    public GradeTablePresenter() {
        AppMethodBeat.i(18033);
        mModel = new GradeTableModel();
        String tag = MMKVCacheManager.getString("OPENMAP", "");
        if ("".equals(tag)) {
            openMap = new HashMap<>();
            openMap.put("lack", -1.0);
            openMap.put("delay", BigDecimalUtil.divide("1", "1", 2).doubleValue());
            openMap.put("workRedo", BigDecimalUtil.divide("1", "1", 2).doubleValue());
            openMap.put("examRedo", BigDecimalUtil.divide("1", "1", 2).doubleValue());
        } else {
            // JsonUtil yields a raw HashMap here; getData later fills in any of the four keys it
            // lacks.
            openMap = JsonUtil.parseObject(tag, HashMap.class);
        }
        AppMethodBeat.o(18033);
    }

    /**
     * Only the field changes and nothing is reloaded here. A non-null group also stops a later
     * successful fetch from loading the stored selection.
     */
    public void setCheckedGradeTableGroup(GradeTableGroup checkedGradeTableGroup) {
        mCheckedGradeTableGroup = checkedGradeTableGroup;
    }

    @Override
    public void initialize() {
        AppMethodBeat.i(18038);
        // 离线或网络不可用时，获取存储的选中班级
        if (XhTchApplication.isOffline() || XhTchApplication.networkNotConnected()) {
            // Offline, only the stored class is restored and no class request is sent. The view is
            // told only if both a stored class and the view exist.
            mCheckedGradeTableGroup = mModel.loadCheckedGradeTableGroup();
            if (mCheckedGradeTableGroup != null && mView != null) {
                mView.showProgress("加载中");
                mView.setCheckedGradeTableGroup(mCheckedGradeTableGroup);
            }
            AppMethodBeat.o(18038);
            return;
        }
        // Online, the class list is loaded without opening the class picker.
        fetchGradeTableGroupData(false);
        AppMethodBeat.o(18038);
    }

    @Override
    public void fetchGradeTableGroupData(boolean isNeedShowGradeClassPopu) {
        AppMethodBeat.i(18042);
        // Progress is shown in every case. Each later path hides it except a successful load that
        // was not asked to open the picker.
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // A cached list is reused only for opening the picker: once a fetch has succeeded, the
        // picker opens at once without a new request.
        if (isNeedShowGradeClassPopu) {
            if (isFetachGradeTableGroupSuccess) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showGradeClassPopu();
                }
                AppMethodBeat.o(18042);
                return;
            }
        }
        // The data argument is not used. On success, the list is read back from the model's store
        // instead.
        mModel.getGradeTableList(0, new RequestCallback<List<GradeTableGroup>>() {
            @Override
            protected void onSuccess(List<GradeTableGroup> data) {
                AppMethodBeat.i(18039);
                isFetachGradeTableGroupSuccess = true;
                // 获取选中班级
                if (mCheckedGradeTableGroup == null) {
                    // A selection already held in memory wins over the stored one.
                    mCheckedGradeTableGroup = mModel.loadCheckedGradeTableGroup();
                }
                // 获取班级列表
                mGradeTableGroupList = mModel.loadGradeTableGroups();
                // With an empty list the selection stays as it was, which can be null.
                if (!Utils.isListEmpty(mGradeTableGroupList)) {
                    // 选中班级不为空
                    if (mCheckedGradeTableGroup != null) {
                        // 判断选中班级是否还存在
                        boolean isTagNeedChange = false;
                        for (GradeTableGroup every : mGradeTableGroupList) {
                            // Matching is by class id, and the list's own instance replaces the
                            // held one. Example: held id 12 and list ids 7 and 12 select the id-12
                            // entry; list ids 7 and 9 select entry 7, the first.
                            if (mCheckedGradeTableGroup.getClazzId() == every.getClazzId()) {
                                mCheckedGradeTableGroup = every;
                                isTagNeedChange = true;
                                break;
                            }
                        }
                        // 选中班级已经不存在，改选第一个班级
                        if (!isTagNeedChange) {
                            mCheckedGradeTableGroup = mGradeTableGroupList.get(0);
                        }
                        // Both branches end the same way: the chosen group is marked checked and
                        // written through updateGradeTableGroup.
                        if (mCheckedGradeTableGroup != null) {
                            mCheckedGradeTableGroup.setChecked(true);
                            mModel.updateGradeTableGroup(mCheckedGradeTableGroup);
                        }
                    } else {
                        mCheckedGradeTableGroup = mGradeTableGroupList.get(0);
                        if (mCheckedGradeTableGroup != null) {
                            mCheckedGradeTableGroup.setChecked(true);
                            mModel.updateGradeTableGroup(mCheckedGradeTableGroup);
                        }
                    }
                }
                if (mView != null) {
                    // The view gets the selection even when it is null because no list came back.
                    mView.setCheckedGradeTableGroup(mCheckedGradeTableGroup);
                    if (isNeedShowGradeClassPopu) {
                        mView.hideProgress();
                        mView.showGradeClassPopu();
                    }
                }
                AppMethodBeat.o(18039);
            }

            @Override
            protected void onFail(String[] error) {
                AppMethodBeat.i(18043);
                // Clearing the flag makes the next picker request go to the network again.
                isFetachGradeTableGroupSuccess = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                    // The picker still opens after a failure.
                    if (isNeedShowGradeClassPopu) {
                        mView.showGradeClassPopu();
                    }
                }
                AppMethodBeat.o(18043);
            }
        });
        AppMethodBeat.o(18042);
    }

    @Override
    public List<String> getLocalHeadViewData() {
        AppMethodBeat.i(18046);
        List<String> localHeadViewData = mModel.getLocalHeadViewData();
        AppMethodBeat.o(18046);
        return localHeadViewData;
    }

    @Override
    public void limitWorkListData(String limitTagString, long startTime, long endTime) {
        // Marks which local work rows are checked for the chosen scope, then rebuilds the left
        // list from its first page. An endTime of 0 means the scope comes from limitTagString and
        // startTime; any other value means the range from startTime to endTime. isFull is the
        // model's report that the 300 cap was hit while checking.
        AppMethodBeat.i(18055);
        boolean isFull = false;
        if (endTime != 0) {// 按起止时间限定（本学期作业、指定时间段作业）
            isFull = mModel.setAchievementTableCheckedLeftWorkData(startTime, endTime);
            long currentMinLimitTime = mModel.getMinCreateTime();
            if (startTime < currentMinLimitTime) // 本地数据不足，需要先获取更早的作业
            {
                // Local rows start later than the asked start, so the missing span is fetched
                // first and this method is re-entered from the callback. The early return leaves
                // the rebuild to that call. Example: start 100 and earliest local 500 give
                // getMore(100, 500).
                mModel.getMore(startTime, currentMinLimitTime, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        AppMethodBeat.i(18074);
                        if (mView != null && !TextUtils.isEmpty(data)) {
                            mView.showToast(data);
                        }
                        // The earliest time is read again and used as the start, so the same fetch
                        // is not asked for twice. getChoiceWorkIds then refreshes the statistics
                        // with the newly checked rows.
                        limitWorkListData(limitTagString, mModel.getMinCreateTime(), endTime);
                        getChoiceWorkIds(null);
                        AppMethodBeat.o(18074);
                    }

                    @Override
                    protected void onFail(String[] error) {
                        AppMethodBeat.i(18076);
                        if (mView != null) {
                            mView.requestFailed(error);
                        }
                        // On failure the range is cut to local data: the start becomes the old
                        // earliest time, and an end before it is raised to it. Example: earliest
                        // 500 and end 300 give 500 to 500, while end 800 stays 800.
                        limitWorkListData(limitTagString, currentMinLimitTime, endTime <= currentMinLimitTime ? currentMinLimitTime : endTime);
                        getChoiceWorkIds(null);
                        AppMethodBeat.o(18076);
                    }
                });
                AppMethodBeat.o(18055);
                return;
            }

        } else {// 按限定标签与起始时间限定
            isFull = mModel.setAchievementTableCheckedLeftWorkData(limitTagString, startTime);
        }

        // Clearing first means getOrderlyLeftWorkData sees no old last row, so no first row is
        // dropped as a continuation of an older month.
        leftWorkBeanList.clear();

        // Offset 0 asks for the first page; later pages come from onLeftLoadMore.
        List<AchievementTableLeftWorkBean> newLeftWorkBeanList = mModel.queryAchievementTableLeftDataForMore(0);
        if (newLeftWorkBeanList != null) {
            leftWorkBeanList.addAll(getOrderlyLeftWorkData(newLeftWorkBeanList));

            // Positions are indexes in the combined list, month headers included.
            for (int i = 0; i < leftWorkBeanList.size(); i++) {
                leftWorkBeanList.get(i).setPosition(i);
            }
        }
        if (mView != null) {
            mView.refreshLeftView(leftWorkBeanList);
            if (isFull) {
                mView.showToast("最大勾选不能超过300份作业");
            }
        }
        AppMethodBeat.o(18055);
    }

    @Override
    public long getCheckWorkCount() {
        AppMethodBeat.i(18057);
        long achievementTableCheckWorkCount = mModel.getAchievementTableCheckWorkCount();
        AppMethodBeat.o(18057);
        return achievementTableCheckWorkCount;
    }

    @Override
    public void onLeftLoadMore() {
        AppMethodBeat.i(18058);
        // The offset sent to the model is the number of work rows minus one, since month headers
        // are subtracted. Example: 2 headers and 20 works make 22 rows, giving 21 − 2 = 19.
        int currentPostion = leftWorkBeanList.size() - 1;// 不计月份标识条目
        for (AchievementTableLeftWorkBean everyBean : leftWorkBeanList) {
            if (everyBean.getMonthTag() == 1) {
                currentPostion = currentPostion - 1;
                continue;
            }
        }

        int localHasSize = leftWorkBeanList.size();
        // An empty list asks from offset 0 instead of −1.
        List<AchievementTableLeftWorkBean> noChoiceLeftWorkData = mModel.queryAchievementTableLeftDataForMore(localHasSize == 0 ? 0 : currentPostion);

        if (noChoiceLeftWorkData != null && noChoiceLeftWorkData.size() > 0) {
            if (mView != null) {
                // The page is grouped before it is appended, so getOrderlyLeftWorkData still sees
                // the old last row. Rows are appended only while a view exists.
                leftWorkBeanList.addAll(getOrderlyLeftWorkData(noChoiceLeftWorkData));

                for (int i = 0; i < leftWorkBeanList.size(); i++) {
                    leftWorkBeanList.get(i).setPosition(i);
                }

                mView.refreshLeftView(leftWorkBeanList);
            }
        }
        // A page shorter than 20 rows, or no page, is taken as the end of the data.
        if (noChoiceLeftWorkData == null || noChoiceLeftWorkData.size() < 20) {
            if (mView != null) {
                mView.onNoMore();
            }
        }
        AppMethodBeat.o(18058);
    }

    @Override
    public void getLeftWorkState(AchievementTableLeftWorkBean workBean, View view) {
        // Toggles one work's checked flag in the local table and mirrors it on the tapped view,
        // which must be a CheckBox. unique() expects at most one row per work id. If no row exists
        // nothing changes, the box included, and workBean itself is never modified.
        AppMethodBeat.i(18064);
        AchievementTableLeftWorkBean bean = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkId.eq(workBean.getWorkId())).unique();
        if (bean != null) {
            if (bean.getWorkChecked()) // 取消勾选
            {
                bean.setWorkChecked(false);
                ((CheckBox) view).setChecked(false);
            } else {
                long checkedWorkCount = mModel.getAchievementTableCheckWorkCount();
                // Checking is refused once 300 rows are already checked: the row stays unchecked
                // and nothing is written.
                if (checkedWorkCount >= 300L) {
                    // 当前已达到勾选的最大值
                    if (mView != null) {
                        mView.showToast("最大勾选不能超过300份作业");
                    }
                    bean.setWorkChecked(false);
                    ((CheckBox) view).setChecked(false);
                    AppMethodBeat.o(18064);
                    return;
                }
                bean.setWorkChecked(true);
                ((CheckBox) view).setChecked(true);
            }
            // Both toggles are persisted here; the refused case returned before this.
            DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(bean);
        }
        AppMethodBeat.o(18064);
    }

    @Override
    public void setAllChoiceState(AchievementTableLeftWorkBean bean) {
        // Handles a tap on a month header, and its label decides the action. "全选" selects all
        // works of that month through the model; any other label unchecks the month's checked rows
        // directly in the table. The shown rows are then updated in place, since the list is not
        // reloaded.
        AppMethodBeat.i(18072);
        if (bean.getTagMonthState().equals("全选")) {
            GradeTableModel.GradeWorkBeanTemp gradeWorkBeanTemp = mModel.setAchievementTableAllChoiceState(bean);
            // Reaching the cap only shows a toast; the returned list is still applied below.
            if (gradeWorkBeanTemp.isMax) {
                if (mView != null) {
                    mView.showToast("最大勾选不能超过300份作业");
                }
            }
            // The label follows the table: "取消" only when every row of the month is checked, so a
            // month stopped by the cap keeps "全选".
            if (isTagAllChoiceState(bean)) {
                bean.setTagMonthState("取消");
            } else {
                bean.setTagMonthState("全选");
            }
            // Each header row of the same month gets the new label, and each work row whose id is
            // in the returned list takes that list's checked flag.
            for (AchievementTableLeftWorkBean everyCheckedBean : leftWorkBeanList) {
                if (everyCheckedBean.getMonthTag() == 1 && everyCheckedBean.getTimeBelongTag().equals(bean.getTimeBelongTag())) {
                    everyCheckedBean.setTagMonthState(bean.getTagMonthState());
                }
                for (AchievementTableLeftWorkBean entity : gradeWorkBeanTemp.list) {
                    if (everyCheckedBean.getMonthTag() != 1) {
                        if (everyCheckedBean.getWorkId().equals(entity.getWorkId())) {
                            everyCheckedBean.setWorkChecked(entity.getWorkChecked());
                        }
                    }
                }
            }
        } else {
            // Only this month's checked rows are loaded, then unchecked and written back in one
            // batch.
            List<AchievementTableLeftWorkBean> loclCheckDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(bean.getTimeBelongTag()), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true)).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                    list();
            if (loclCheckDataTemp != null) {
                for (AchievementTableLeftWorkBean model : loclCheckDataTemp) {
                    model.setWorkChecked(false);
                }

                DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(loclCheckDataTemp);

                if (isTagAllChoiceState(bean)) {
                    bean.setTagMonthState("取消");
                } else {
                    bean.setTagMonthState("全选");
                }

                for (AchievementTableLeftWorkBean everyCheckedBean : leftWorkBeanList) {
                    if (everyCheckedBean.getMonthTag() == 1 && everyCheckedBean.getTimeBelongTag().equals(bean.getTimeBelongTag())) {
                        everyCheckedBean.setTagMonthState(bean.getTagMonthState());
                    }
                    for (AchievementTableLeftWorkBean entity : loclCheckDataTemp) {
                        if (everyCheckedBean.getMonthTag() != 1) {
                            if (everyCheckedBean.getWorkId().equals(entity.getWorkId())) {
                                everyCheckedBean.setWorkChecked(entity.getWorkChecked());
                            }
                        }
                    }
                }
            }
        }
        if (mView != null) {
            // The view redraws from the rows updated above.
            mView.notifyAllChoiceState(null);
        }
        AppMethodBeat.o(18072);
    }

    /**
     * 按月份插入月份标识条目，并设置其全选状态显示
     */
    private List<AchievementTableLeftWorkBean> getOrderlyLeftWorkData(List<AchievementTableLeftWorkBean> dataList) {
        AppMethodBeat.i(18079);
        // Walks rows in the given order and puts a header row (monthTag 1) before each run of the
        // same year and month, so input must be sorted by time for a month to get one header.
        // Example: months 05, 05, 04 give header, work, work, header, work.
        List<AchievementTableLeftWorkBean> arrangeDataList = new ArrayList<>();
        String lastCreateYear = "";
        String lastCreateMonth = "";
        for (int i = 0; i < dataList.size(); i++) {
            AchievementTableLeftWorkBean bean = dataList.get(i);
            String createTime = GetTimeUtil.getYMTime(bean.getCreateTime());
            // The getYMTime result is split on '-', with the year first and the month second.
            String[] strTemp = createTime.split("-");
            String year = strTemp[0];
            String month = strTemp[1];
            // A header starts at the first row and wherever the year or month differs from the
            // previous row.
            if (i == 0 || !lastCreateYear.equals(year) || !lastCreateMonth.equals(month)) {
                // 加载更多时首条与已有列表末条同属一个月份：不加月份标识，该条也不添加
                if (i == 0 && leftWorkBeanList.size() > 0 && leftWorkBeanList.get(leftWorkBeanList.size() - 1).getTimeBelongTag().equals(bean.getTimeBelongTag())) {
                    // This only happens while a page is appended. When the page's first row shares
                    // the last shown row's month tag, that first row is dropped along with its
                    // header, and only its month is remembered so the following rows join the
                    // existing group.
                    lastCreateYear = year;
                    lastCreateMonth = month;
                    continue;
                }
                AchievementTableLeftWorkBean tempBean = new AchievementTableLeftWorkBean();
                // The header's tag is the year-month string, which isTagAllChoiceState and
                // setAllChoiceState use to find the month's rows.
                tempBean.setTimeBelongTag(createTime);
                tempBean.setMonthTag(1);
                tempBean.setTagMonthState("全选");
                // The year is shown only for months outside the current year, and a leading zero
                // is cut from the month: month 05 of the current year becomes 5月份的作业.
                if (!year.equals(GetTimeUtil.getYearTime(System.currentTimeMillis())))
                    tempBean.setMonthTagString(year + "年" + (month.startsWith("0") ? month.substring(1) : month) + "月份的作业");
                else
                    tempBean.setMonthTagString((month.startsWith("0") ? month.substring(1) : month) + "月份的作业");
                // The first label is replaced at once by the state read from the table.
                if (isTagAllChoiceState(tempBean)) {
                    tempBean.setTagMonthState("取消");
                } else {
                    tempBean.setTagMonthState("全选");
                }
                arrangeDataList.add(tempBean);
                lastCreateYear = year;
                lastCreateMonth = month;
            }

            arrangeDataList.add(bean);
        }
        AppMethodBeat.o(18079);
        return arrangeDataList;
    }

    private boolean isTagAllChoiceState(AchievementTableLeftWorkBean bean) {
        AppMethodBeat.i(18083);
        // True when the table's row count for the tag equals its checked row count. A tag with no
        // rows gives 0 and 0, so it also counts as fully selected.
        List<AchievementTableLeftWorkBean> loclCheckDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(bean.getTimeBelongTag())).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                list();
        List<AchievementTableLeftWorkBean> loclCheckTrueDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(bean.getTimeBelongTag()), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true)).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                list();

        boolean isAllChoice = loclCheckDataTemp != null && loclCheckTrueDataTemp != null && loclCheckDataTemp.size() == loclCheckTrueDataTemp.size();
        AppMethodBeat.o(18083);
        return isAllChoice;
    }

    public void getHomeWorkListFromNet() {
        // Refreshes the work list from the server, then rebuilds the screen from local data
        // whether or not that succeeds. A non-empty success string is shown as a toast.
        AppMethodBeat.i(18084);
        mModel.getWorkList(new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                AppMethodBeat.i(18075);
                if (mView != null && !TextUtils.isEmpty(data)) {
                    mView.showToast(data);
                }
                getLocalBookListData();
                AppMethodBeat.o(18075);
            }

            @Override
            protected void onFail(String[] error) {
                AppMethodBeat.i(18077);
                if (mView != null) {
                    // Only the failure path hides progress here; on success getData hides it
                    // later.
                    mView.hideProgress();
                    mView.requestFailed(error);
                }
                getLocalBookListData();
                AppMethodBeat.o(18077);
            }
        });
        AppMethodBeat.o(18084);
    }

    private void getLocalBookListData() {
        AppMethodBeat.i(18088);
        // The default label "最近30天作业" is also what GetTimeUtil.getLimitMs turns into a start time,
        // so headName serves as both header text and scope.
        String headName = "最近30天作业";
        // The last chosen scope is kept in preferences under limitTag_grade_tab; empty means the
        // default.
        String currentSceneTage = XHSPUtil.get("limitTag_grade_tab", "");
        if (TextUtils.isEmpty(currentSceneTage)) {
            limitWorkListData("", GetTimeUtil.getLimitMs(headName), 0);
        } else {
            switch (currentSceneTage) {
                case "本学期作业":
                case "指定时间段作业":
                    long startTime = XHSPUtil.get("last_sartTime_grade_tab", 0L);
                    long endTime = XHSPUtil.get("last_endTime_grade_tab", 0L);
                    // Range scopes need both stored bounds. If either is 0, the default scope is
                    // used and the header keeps the default label.
                    if ((startTime != 0) && (endTime != 0)) {
                        limitWorkListData("", startTime, endTime);
                        // The header shows the start and the end as adjusted by getbeforeDay.
                        headName = GetTimeUtil.getMonthDay(startTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime)) + " 的作业";
                        break;
                    }
                    limitWorkListData("", GetTimeUtil.getLimitMs(headName), 0);
                    break;
                case "自定义作业数量":
                    // A custom-count scope is kept only while some rows are still checked;
                    // otherwise the stored tag is cleared and the default is used. It is the only
                    // case that passes the tag itself as limitTagString.
                    if (getCheckWorkCount() != 0) {
                        headName = currentSceneTage;
                        limitWorkListData(currentSceneTage, GetTimeUtil.getLimitMs(currentSceneTage), 0);
                    } else {
                        XHSPUtil.put("limitTag_grade_tab", "");
                        limitWorkListData("", GetTimeUtil.getLimitMs(headName), 0);
                    }
                    break;
                default:
                    // Any other stored tag is used both as the header and as the label GetTimeUtil
                    // turns into a start time, with an empty limitTagString.
                    headName = currentSceneTage;
                    limitWorkListData("", GetTimeUtil.getLimitMs(headName), 0);
                    break;
            }
        }
        if (mView != null) {
            mView.changeHeadLimitName(headName);
            mView.setBookListName();
        }
        // Null keeps the stored filter list. On the fetch path of limitWorkListData this runs
        // before the fetch ends and runs again from its callback.
        getChoiceWorkIds(null);
        AppMethodBeat.o(18088);
    }

    public void getChoiceWorkIds(List<StatisticFilterView.StatisticBean> beans) {
        AppMethodBeat.i(18091);
        // A non-null list replaces the stored filter list, while null reuses it, as every caller
        // in this class does. An empty list also sends later calls to the table path.
        if (beans != null) {
            this.beans = beans;
        }
        long clazzId = 0;
        if (mCheckedGradeTableGroup != null) {
            clazzId = mCheckedGradeTableGroup.getClazzId();
        }
        if (achievementTableLeftWorkBeanSet == null) {
            achievementTableLeftWorkBeanSet = new HashSet<>();
        }
        if (userfulLeftWorkIdSet == null) {
            userfulLeftWorkIdSet = new HashSet<>();
        }
        // Both sets are cleared and refilled on each call, so the set returned by
        // getUserfulLeftWorkIdSet changes in place.
        achievementTableLeftWorkBeanSet.clear();
        userfulLeftWorkIdSet.clear();
        if (this.beans == null || this.beans.size() == 0) {
            List<AchievementTableLeftWorkBean> loclCheckDataTemp;
            // With no filter list, ids come from checked rows in the local table, narrowed by
            // number to WorkMode 1, WorkMode 2 or any mode.
            if (1 == number) {
                loclCheckDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true), AchievementTableLeftWorkBeanDao.Properties.WorkMode.eq(1)).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                        list();
            } else if (2 == number) {
                loclCheckDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true), AchievementTableLeftWorkBeanDao.Properties.WorkMode.eq(2)).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                        list();
            } else {
                loclCheckDataTemp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true)).orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).
                        list();
            }
            if (loclCheckDataTemp != null) {
                for (AchievementTableLeftWorkBean everyCheckTrueSql : loclCheckDataTemp) {
                    String workId = everyCheckTrueSql.getWorkId();
                    if (!TextUtils.isEmpty(workId)) {
                        // One row's work id string may expand to several ids through
                        // CommonUtil.string2Set, and the sets drop duplicates.
                        achievementTableLeftWorkBeanSet.addAll(CommonUtil.string2Set(workId));
                    }
                    // The second set leaves out rows whose workFlag is 2 or 3.
                    if (!TextUtils.isEmpty(workId) && everyCheckTrueSql.getWorkFlag() != 2 && everyCheckTrueSql.getWorkFlag() != 3) {
                        userfulLeftWorkIdSet.addAll(CommonUtil.string2Set(workId));
                    }
                }
            }
        } else {
            // With a filter list, number picks non-exam beans (1), exam beans (2) or all (3). Any
            // other number adds nothing here, while the table path takes every mode.
            for (StatisticFilterView.StatisticBean every : this.beans) {
                if ((1 == number && !every.isExam())) {
                    achievementTableLeftWorkBeanSet.add(every.getWorkId());
                    if (every.getWorkFlag() != 2 && every.getWorkFlag() != 3) {
                        userfulLeftWorkIdSet.add(every.getWorkId());
                    }
                } else if ((2 == number && every.isExam())) {
                    achievementTableLeftWorkBeanSet.add(every.getWorkId());
                    if (every.getWorkFlag() != 2 && every.getWorkFlag() != 3) {
                        userfulLeftWorkIdSet.add(every.getWorkId());
                    }
                } else if (number == 3) {
                    achievementTableLeftWorkBeanSet.add(every.getWorkId());
                    if (every.getWorkFlag() != 2 && every.getWorkFlag() != 3) {
                        userfulLeftWorkIdSet.add(every.getWorkId());
                    }
                }
            }
        }
        getData();
        AppMethodBeat.o(18091);
    }

    public void getData() {
        AppMethodBeat.i(18094);
        // clazzId is captured once, so the result read on success belongs to the class of this
        // request even if the selection changes meanwhile. With no class selected, 0 is sent.
        final long clazzId = mCheckedGradeTableGroup != null ? mCheckedGradeTableGroup.getClazzId() : 0L;
        // With no selected work, the view is cleared and no request is sent.
        if (achievementTableLeftWorkBeanSet.size() == 0) {
            if (mView != null) {
                mView.hideProgress();
                mView.showStudentInfo(null);
            }
            AppMethodBeat.o(18094);
            return;
        }
        // 未设置的权重项补为 -1
        if (!openMap.containsKey("lack")) {
            // Missing keys are added to the shared map itself, so they stay for later calls and
            // for getOpenMap.
            openMap.put("lack", -1.0);
        }
        if (!openMap.containsKey("delay")) {
            openMap.put("delay", -1.0);
        }
        if (!openMap.containsKey("workRedo")) {
            openMap.put("workRedo", -1.0);
        }
        if (!openMap.containsKey("examRedo")) {
            openMap.put("examRedo", -1.0);
        }
        mModel.getStudentPerformance(0, 0, clazzId, achievementTableLeftWorkBeanSet, openMap, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AppMethodBeat.i(18023);
                // The response string is not parsed; the result is read from the local performance
                // table by class id.
                StudentPerformanceGradeTable studentPerformanceGradeTable = DBUtil.getStudentPerformancesGradeTableService().query(clazzId);
                if (mView != null) {
                    mView.hideProgress();
                    mView.showStudentInfo(studentPerformanceGradeTable);
                }
                AppMethodBeat.o(18023);
            }

            @Override
            protected void onFail(String[] error) {
                AppMethodBeat.i(18028);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                    mView.showStudentInfo(null);
                }
                AppMethodBeat.o(18028);
            }
        });
        AppMethodBeat.o(18094);
    }

    public Set<String> getUserfulLeftWorkIdSet() {
        // Returns the live set that getChoiceWorkIds refills, not a snapshot.
        return userfulLeftWorkIdSet;
    }

    public void setNormalState() {
        AppMethodBeat.i(18097);
        // Clears each checked flag in memory and sets each header to "全选". The model then resets
        // the stored rows, so memory and table agree.
        for (AchievementTableLeftWorkBean bean : leftWorkBeanList) {
            if (bean.getMonthTag() == 1) {
                bean.setTagMonthState("全选");
            }
            bean.setWorkChecked(false);
        }
        mModel.setNormalLeftWorkDataState();
        if (mView != null) {
            mView.notifyAllChoiceState(null);
        }
        AppMethodBeat.o(18097);
    }

    @Override
    public boolean isAllNoNeedProof(List<AchievementTableLeftWorkBean> leftWorkBeanList) {
        // The argument is ignored, and the presenter's own list is checked. The result is true
        // only for a non-empty list in which each row is unchecked or is an exam with a non-zero
        // noProofreadWork. Example: a checked exam with value 1 plus an unchecked homework gives
        // true, and adding a checked homework gives false.
        AppMethodBeat.i(18099);
        boolean isAllCheckNoProofExam = true;
        if (Utils.isListEmpty(this.leftWorkBeanList)) {
            isAllCheckNoProofExam = false;
        } else {
            for (AchievementTableLeftWorkBean workBean : this.leftWorkBeanList) {
                // && binds before ||, so an unchecked row passes whatever its type.
                boolean tempConditon = workBean.isExam() && workBean.getNoProofreadWork() != 0 || !workBean.getWorkChecked();
                if (!tempConditon) {
                    isAllCheckNoProofExam = false;
                    break;
                }
            }
        }
        AppMethodBeat.o(18099);
        return isAllCheckNoProofExam;
    }

}
