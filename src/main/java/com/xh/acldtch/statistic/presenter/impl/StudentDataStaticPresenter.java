/*
 * Runs the statistics screen for one student's homework and a side panel that picks which homework
 * the statistics cover. The constructor reads the student and any preselected work ids from the
 * Intent. `getWorkData` then requests averages, rank, four pie charts and a trend chart through
 * `judgeRequest`. The first `getRightContentData` call downloads the student's work list.
 * `getFristStudentWorkListData` then marks an initial selection in the local work table, using the
 * label `judgeRequest` left in `fristSelectTag`. `rightWorkBeanList` mirrors that table as month
 * header rows followed by work rows, and checks are capped at 300. `getChoiceWorkIds` sends the
 * finished selection back into `choiseWorkId`, clears the pie cache and requests the statistics
 * again.
 */
package com.xh.acldtch.statistic.presenter.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldlib.bean.StudentDataType;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StudentDataWorkBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.bean.DataBean;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.statistic.bean.StudentDataStaticsticBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.statistic.model.IStudentDataStaticModel;
import com.xh.acldtch.statistic.model.impl.StudentDataStaticModel;
import com.xh.acldtch.statistic.piechart.PieData;
import com.xh.acldtch.statistic.presenter.IStudentDataStaticPresenter;
import com.xh.acldtch.statistic.ui.IStudentDataStatisticView;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.utils.TextAvatarDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every view call is guarded by an mView null check, so callbacks that arrive after the view is
 * detached still update presenter state but draw nothing.
 */
public class StudentDataStaticPresenter extends XhBasePresenter<IStudentDataStatisticView> implements IStudentDataStaticPresenter {

    IStudentDataStaticModel studentDataStaticModel;
    /**
     * Last statistics response, possibly null; pie dialogs, chart type switches and
     * getStatisticBean all read it instead of asking the server again.
     */
    StudentDataStatisticWorkBean mStatisticBean;
    private StudentDataType currentType = StudentDataType.TYPE_STANDARD;

    private StudentDataStaticsticBean bean;
    private long mStudentId;
    private String mStudentName;
    private long classId;
    private DataBean dataBean;
    private List<String> choiseWorkId;
    private boolean isFromGradeTable;
    /**
     * Cleared only after the first work list download succeeds, so a failed download is retried on
     * the next right-panel click.
     */
    private boolean isFristClickRight = true;//第一次点击

    /**
     * Label of the right panel's initial selection: set to the two-week label by judgeRequest when
     * no work ids are known, otherwise filled in by getFristStudentWorkListData.
     */
    private String fristSelectTag = "";
    /**
     * Rows shown in the right panel in display order: header rows have monthTag 1 and carry a
     * "全选"/"取消" state, and the rest are work rows whose position field equals their index.
     */
    private List<StudentDataWorkBean> rightWorkBeanList = new ArrayList<>();

    /**
     * Cache of pie dialog details keyed by pie type 0 to 3; it is cleared whenever the chosen work
     * ids change, so stale details are never shown for a new selection.
     */
    private HashMap<Integer, List<MultipleStatisticBean>> pieTypeDatas = new HashMap();

    /**
     * Thirty days in milliseconds: 1000 × 60 × 60 × 24 × 30 = 2,592,000,000.
     */
    private final static long ONE_MONTH_AGO_TIME_TEMP = 1000L * 60 * 60 * 24 * 30;

    /**
     * A missing "to_student_data_parmars" extra leaves the student id at 0 and the name null, and
     * the model is still built with that id.
     */
    public StudentDataStaticPresenter(Intent intent) {
        bean = (StudentDataStaticsticBean) intent.getSerializableExtra("to_student_data_parmars");
        classId = intent.getLongExtra("classId", 0);
        if (bean != null) {
            mStudentId = bean.getStudentId();
            mStudentName = bean.getStudentName();
            choiseWorkId = bean.getWorkIds();
            dataBean = bean.getDataBean();
            isFromGradeTable = bean.isFromGradeTable();
        }
        studentDataStaticModel = new StudentDataStaticModel(mStudentId);
    }

    public long getClassId() {
        return classId;
    }

    /**
     * Entry point for the first load: draws the avatar and name header, then requests statistics
     * with the limit title shown.
     */
    public void getWorkData() {
        if (mView != null) {
            mView.showHeadView(new TextAvatarDrawable(mStudentName, mStudentId), mStudentName);
        }
        judgeRequest(true);
    }
    public DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Picks the request scope and loads the statistics: explicit work ids win, with the dataBean
     * range as a fallback for them, otherwise a time window ending now. isShowImg is false when
     * called from a filter change, so the limit title the user just chose is not overwritten.
     */
    private void judgeRequest(boolean isShowImg) {
        long startTimes = 0;
        long endTimes = 0;
        String tagTitle = "";
        // Only an empty id list is replaced, so ids passed in the Intent take priority over the
        // range stored in dataBean.
        if (dataBean != null && Utils.isListEmpty(choiseWorkId)) {
            choiseWorkId = dataBean.getWorkRange();
        }
        // With ids, the start and end times stay 0 and the title counts the ids, e.g. 3 ids give
        // "3份作业".
        if (!Utils.isListEmpty(choiseWorkId)) {
            tagTitle = String.format(Locale.CHINA, "%d份作业", choiseWorkId.size());
        } else {
            if (isFromGradeTable) {
                XHSPUtil.getString("limitTag_grade_tab");
            } else {
                XHSPUtil.getString("limitTag_grade_tab");
            }

            // 保存的筛选标签不参与计算，默认取最近两周
            if (TextUtils.isEmpty(tagTitle)) {
                tagTitle = "最近两周的作业";
                fristSelectTag = "最近两周的作业";
                startTimes = GetTimeUtil.getLimitMs(tagTitle);
            } else {
                startTimes = GetTimeUtil.getLimitMs(tagTitle);
                fristSelectTag = "";
            }
            // The window always ends at the current time; only its start depends on the label.
            endTimes = System.currentTimeMillis();
            // Falls back to thirty days before now when GetTimeUtil returns 0 for the label.
            if (startTimes == 0)
                startTimes = endTimes - ONE_MONTH_AGO_TIME_TEMP;

        }
        // The progress dialog is shown before the request and hidden in both callbacks.
        if (mView != null) {
            mView.showProgress("加载中");
            if (isShowImg) {
                mView.setLimitTitleName(tagTitle);
            }
        }


        // Passes ids and times together; for an id request both times are 0, and for a time
        // request the list is empty or null.
        studentDataStaticModel.getStudentWorkStatisticData(mStudentId, startTimes, endTimes, choiseWorkId, 0, new RequestCallback<StudentDataStatisticWorkBean>() {
            @Override
            protected void onSuccess(StudentDataStatisticWorkBean studentDataStatisticWorkBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showContent();
                    // Stored even when null, which makes isShowPieDialog return false for every
                    // type until a later response arrives.
                    mStatisticBean = studentDataStatisticWorkBean;
                    if (studentDataStatisticWorkBean != null) {
                        // Replaces the local id list with the server's, so later filter
                        // comparisons in getChoiceWorkIds are made against what the server
                        // actually counted.
                        choiseWorkId = studentDataStatisticWorkBean.getWorkIds();
                        mView.showAverage(studentDataStatisticWorkBean.getAvgScore());
                        mView.showFollower(studentDataStatisticWorkBean.isFocus());
                        // An empty rank string is shown as "-".
                        mView.showRanking(TextUtils.isEmpty(studentDataStatisticWorkBean.getRank()) ? "-" : studentDataStatisticWorkBean.getRank(), studentDataStatisticWorkBean.getTotalMember());
                        ArrayList<PieData> handInPieData = new ArrayList<>();
                        ArrayList<PieData> doTopicPieData = new ArrayList<>();
                        ArrayList<PieData> checkPieData = new ArrayList<>();
                        ArrayList<PieData> modifiedPieData = new ArrayList<>();
                        initPieData(studentDataStatisticWorkBean.getStatics(), handInPieData, doTopicPieData, checkPieData, modifiedPieData);
                        mView.showPieHandIn(handInPieData);
                        mView.showPieDoTopic(doTopicPieData);
                        mView.showPieCheck(checkPieData);
                        mView.showPieEmend(modifiedPieData);
                        mView.showChartData(studentDataStatisticWorkBean, currentType);
                    }
                    // A null response still counts as content, so the content view stays visible;
                    // only a response with no trend and all-zero or missing counters shows the
                    // empty view.
                    if (isShowContent(studentDataStatisticWorkBean)) {
                        mView.showContent();
                    } else {
                        mView.showEmpty();
                    }
                }
            }

            @Override
            protected void onFail(String[] errorMessage) {
                super.onFail(errorMessage);
                if (mView != null) {
                    mView.hideProgress();
                    mView.showEmpty();
                }
            }
        });
    }

    /**
     * 判断是否显示详情内容
     *
     * @param studentDataStatisticWorkBean
     * @return true显示详情内容
     */
    private boolean isShowContent(StudentDataStatisticWorkBean studentDataStatisticWorkBean) {
        // Returns true for null, for any non-empty trend, and for any non-zero counter among the
        // ten checked; returns false for missing counters or when all ten are zero.
        if (studentDataStatisticWorkBean == null) {
            return true;
        }
        if (!Utils.isListEmpty(studentDataStatisticWorkBean.getTrend())) {
            return true;
        }
        StudentDataStatisticWorkBean.StaticsBean staticsBean = studentDataStatisticWorkBean.getStatics();
        if (staticsBean == null) {
            return false;
        }
        if (staticsBean.getUnHandIn() == 0 && staticsBean.getDelay() == 0
                && staticsBean.getSeriousLearn() == 0 && staticsBean.getRandomLearn() == 0
                && staticsBean.getDuplicate() == 0 && staticsBean.getSeriousCheck() == 0
                && staticsBean.getRandomCheck() == 0 && staticsBean.getEmend() == 0
                && staticsBean.getUnEmend() == 0 && staticsBean.getNormalHandIn() == 0) {
            return false;
        }
        return true;
    }


    /**
     * Fills the four lists in place: three slices for hand-in, three for doing, two for checking
     * and two for correction. A null statics object leaves all four empty, and the view then
     * receives empty lists.
     */
    private void initPieData(StudentDataStatisticWorkBean.StaticsBean staticsBean, List<PieData> handInPie, List<PieData> doTopicPie, List<PieData> checkPie, List<PieData> modifiedPie) {
        if (staticsBean == null) {
            return;
        }
        // In each pie the first slice is the green "normal" one with the smallest outer radius
        // (dp_59), and each later slice grows through dp_64 to dp_71, so the abnormal parts stand
        // out.
        PieData pieData = new PieData();
        pieData.setText("正常");
        pieData.setNormal(true);
        pieData.setNum(staticsBean.getNormalHandIn());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.green_42c197));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_59));
        handInPie.add(pieData);

        pieData = new PieData();
        pieData.setText("迟交");
        pieData.setNum(staticsBean.getDelay());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F6A460));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_64));
        handInPie.add(pieData);

        pieData = new PieData();
        pieData.setText("缺交");
        pieData.setNum(staticsBean.getUnHandIn());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F26E44));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_71));
        handInPie.add(pieData);

        pieData = new PieData();
        pieData.setText("正常");
        pieData.setNormal(true);
        pieData.setNum(staticsBean.getSeriousLearn());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.green_42c197));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_59));
        doTopicPie.add(pieData);

        pieData = new PieData();
        pieData.setText("乱做");
        pieData.setNum(staticsBean.getRandomLearn());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F6A460));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_64));
        doTopicPie.add(pieData);

        pieData = new PieData();
        pieData.setText("抄袭");
        pieData.setNum(staticsBean.getDuplicate());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F26E44));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_71));
        doTopicPie.add(pieData);

        pieData = new PieData();
        pieData.setText("认真校对");
        pieData.setNormal(true);
        pieData.setNum(staticsBean.getSeriousCheck());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.green_42c197));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_59));
        checkPie.add(pieData);

        pieData = new PieData();
        pieData.setText("乱校对");
        pieData.setNum(staticsBean.getRandomCheck());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F6A460));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_64));
        checkPie.add(pieData);


        pieData = new PieData();
        pieData.setNormal(true);
        pieData.setText("已订正");
        pieData.setNum(staticsBean.getEmend());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.green_42c197));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_59));
        modifiedPie.add(pieData);

        pieData = new PieData();
        pieData.setText("未订正");
        pieData.setNum(staticsBean.getUnEmend());
        pieData.setColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_F6A460));
        pieData.setOutRadius(XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_64));
        modifiedPie.add(pieData);
    }


    public long getmStudentId() {
        return mStudentId;
    }

    public String getmStudentName() {
        return mStudentName;
    }

    /**
     * Opens the detail dialog for pie type 0 to 3, or shows a toast when that pie has no abnormal
     * part. Details are fetched once per type and then served from pieTypeDatas until the ids
     * change.
     */
    @Override
    public void getpieDatas(final int type) {
        // Also taken when no statistics have loaded yet; a type outside 0 to 3 then shows nothing,
        // because showPieTip has no case for it.
        if (!isShowPieDialog(type)) {
            showPieTip(type);
        } else {
            // A cached empty list is treated as missing, so that type is fetched again.
            if (pieTypeDatas.containsKey(type) && !Utils.isListEmpty(pieTypeDatas.get(type))) {
                if (mView != null) {
                    mView.showPieDialog(type, pieTypeDatas.get(type));
                }
            } else {
                if (mView != null) {
                    mView.showProgress("请等待");
                }
                // The request uses the current choiseWorkId, the same ids the statistics were
                // computed from.
                studentDataStaticModel.getMultipleDialogData(type, mStudentId, choiseWorkId, new RequestCallback<List<MultipleStatisticBean>>() {
                    @Override
                    protected void onSuccess(List<MultipleStatisticBean> multipleStatisticBeans) {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        // Only successful results are cached; a failure just hides the progress
                        // dialog, so the next tap retries.
                        pieTypeDatas.put(type, multipleStatisticBeans);
                        if (mView != null) {
                            mView.showPieDialog(type, multipleStatisticBeans);
                        }
                    }

                    @Override
                    protected void onFail(String[] errorMessage) {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the follow flag and, on success, shows the server's message text and lets the view
     * flip its follow state; failures go to requestFailed.
     */
    @Override
    public void updateFocusOn(int isFocusOn) {
        studentDataStaticModel.updateFocusOn(mStudentId, isFocusOn, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.showToast(s);
                    mView.updateFocusOnStatus();
                }
            }

            @Override
            protected void onFail(String[] errorMessage) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMessage);
                }
            }
        });
    }

    /**
     * Six time labels for the right panel header; the same strings are passed to
     * GetTimeUtil.getLimitMs and matched in getFristStudentWorkListData, so they must stay
     * identical.
     */
    @Override
    public List<String> getLocalHeadViewData() {
        List<String> beanList = new ArrayList<>();
        beanList.add("本周的作业");
        beanList.add("最近两周的作业");
        beanList.add("本月作业");
        beanList.add("最近30天作业");
        beanList.add("本学期作业");
        beanList.add("指定时间段作业");
        return beanList;
    }


    /**
     * The first call downloads the student's work list and then applies the initial selection
     * before opening the menu; later calls only open the menu. The list received in the callback
     * is not used, because the panel is rebuilt from model queries.
     */
    @Override
    public void getRightContentData() {
        if (isFristClickRight) {
            studentDataStaticModel.getWorkList(mStudentId, new RequestCallback<List<StudentDataWorkBean>>() {
                @Override
                protected void onSuccess(List<StudentDataWorkBean> studentDataWorkBeans) {
                    super.onSuccess(studentDataWorkBeans);
                    isFristClickRight = false;
                    getFristStudentWorkListData();
                    if (mView != null) {
                        mView.showRightMenu();
                    }
                }
            });
        } else if (mView != null) {
            mView.showRightMenu();
        }

    }


    /**
     * 判断作业是否显示类别选项弹出框
     */
    private boolean isShowPieDialog(int type) {
        // True only when the pie's abnormal counters are non-zero: type 0 late or missing, 1
        // random or copied, 2 random checking, 3 uncorrected. The normal counters are not read.
        if (mStatisticBean == null || mStatisticBean.getStatics() == null)
            return false;
        switch (type) {
            case 0:
                if (mStatisticBean.getStatics().getUnHandIn() != 0 || mStatisticBean.getStatics().getDelay() != 0) {
                    return true;
                }
                break;
            case 1:
                if (mStatisticBean.getStatics().getRandomLearn() != 0 || mStatisticBean.getStatics().getDuplicate() != 0) {
                    return true;
                }
                break;
            case 2:
                if (mStatisticBean.getStatics().getRandomCheck() != 0) {
                    return true;
                }
                break;
            case 3:
                if (mStatisticBean.getStatics().getUnEmend() != 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 提示不同类型的饼状图对话框为空
     */
    private void showPieTip(int type) {
        // Each message says the whole category was normal; it is shown when isShowPieDialog found
        // nothing abnormal for that type.
        switch (type) {
            case 0:
                ToastHelper.showShort("作业都按时上交了");
                break;
            case 1:
                ToastHelper.showShort("作业都认真完成了");
                break;
            case 2:
                ToastHelper.showShort("作业都认真校对了");
                break;
            case 3:
                ToastHelper.showShort("作业都订正完成了");
                break;
        }
    }


    /**
     * 处理最初在学业列表中是否由选中的作业。有的话，弹出应该是选中的时间标签。无，则弹出最近30天的作业
     */
    private void getFristStudentWorkListData() {
        // Marks the initial right-panel selection in the local table and names it in the header. A
        // saved label decides the range, otherwise explicit ids are checked, otherwise the last 30
        // days. Every branch also updates fristSelectTag or reuses it, and selectRightHeader
        // receives it.
        String showName = "";
        if (!TextUtils.isEmpty(fristSelectTag)) {
            long startTime = 0L;
            long endTime = 0L;
            switch (fristSelectTag) {
                // Both labels read the same saved start and end times from XHSPUtil, whichever
                // screen opened this one.
                case "本学期作业":
                case "指定时间段作业":
                    if (isFromGradeTable) {
                        startTime = (long) XHSPUtil.get("last_sartTime_grade_tab", 0L);
                        endTime = (long) XHSPUtil.get("last_endTime_grade_tab", 0L);
                    } else {
                        startTime = (long) XHSPUtil.get("last_sartTime_grade_tab", 0L);
                        endTime = (long) XHSPUtil.get("last_endTime_grade_tab", 0L);
                    }
                    // Needs both saved times; if either is 0, the panel falls back to the last 30
                    // days.
                    if (startTime != 0L && endTime != 0L) {
                        limitWorkListData("", startTime, endTime);
                        // The end day is shown one day earlier via getbeforeDay, so the text reads
                        // as an inclusive range while endTime is passed to limitWorkListData
                        // unchanged.
                        showName = GetTimeUtil.getMonthDay(startTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime)) + " 的作业";
                    } else {//防止存的数据出问题
                        showName = "最近30天作业";
                        limitWorkListData("", GetTimeUtil.getLimitMs(showName), 0L);
                    }
                    break;
                // Reads the ids from the Intent bean rather than choiseWorkId; with none, it falls
                // back to the last 30 days. endTime is still 0 here, so limitWorkListData takes
                // the label-based path.
                case "自定义作业数量":
                    List<String> workIds = bean.getWorkIds();
                    long workSize = Utils.isListEmpty(workIds) ? 0 : bean.getWorkIds().size();
                    if (workSize != 0) {
                        showName = fristSelectTag;
                        limitWorkListData(showName, GetTimeUtil.getLimitMs(showName), endTime);
                    } else {
                        showName = "最近30天作业";
                        limitWorkListData("", GetTimeUtil.getLimitMs(showName), endTime);
                    }
                    break;

                // Any other label, such as the two-week default, is marked by label and start
                // time, with endTime 0.
                default:
                    limitWorkListData("", GetTimeUtil.getLimitMs(fristSelectTag), endTime);
                    showName = fristSelectTag;
                    break;
            }

        } else {
            // fristSelectTag is empty only when judgeRequest ran with ids, so this normally checks
            // exactly the ids the statistics used.
            if (!Utils.isListEmpty(choiseWorkId)) {
                limitWorkListDataByWorkIds(choiseWorkId);
                showName = "自定义作业数量";
                fristSelectTag = "自定义作业数量";
            } else {
                showName = "最近30天作业";
                limitWorkListData("", GetTimeUtil.getLimitMs(showName), 0);
                fristSelectTag = "最近30天作业";
            }
        }
        // The header selection and the label always come from the same branch, so they match.
        if (mView != null) {
            mView.selectRightHeader(fristSelectTag);
            mView.changeHeadLimitName(showName);
        }
    }


    /**
     * Checks works in the local table and rebuilds the panel from its first page. A non-zero
     * endTime selects by time range; a zero endTime lets the model select by tag and start time.
     * If the range starts before the oldest stored work, older works are fetched first and the
     * method calls itself again.
     */
    @Override
    public void limitWorkListData(final String tag, final long startTime, final long endTime) {
        boolean isBreak;
        if (endTime != 0L) {
            isBreak = studentDataStaticModel.setStudentDataWorkChecked(startTime, endTime);
            final long minCreateTime = studentDataStaticModel.getMinCreateTime();
            // getMore is asked for works between startTime and the current oldest one; the redraw
            // is left to the recursive call.
            if (startTime < minCreateTime) {
                studentDataStaticModel.getMore(startTime, minCreateTime, new RequestCallback<List<StudentDataWorkBean>>() {
                    @Override
                    protected void onSuccess(List<StudentDataWorkBean> studentDataWorkBeans) {
                        // Retries from the new oldest time, which no longer lies after startTime,
                        // so the recursion goes no further down this branch.
                        limitWorkListData(tag, studentDataStaticModel.getMinCreateTime(), endTime);
                    }

                    @Override
                    protected void onFail(String[] errorMessage) {
                        if (mView != null) {
                            mView.requestFailed(errorMessage);
                        }
                        // On failure the start is raised to minCreateTime and the end is kept at
                        // least that high, so the retry skips the fetch branch and redraws with
                        // what is stored.
                        limitWorkListData(tag, minCreateTime, endTime > minCreateTime ? endTime : minCreateTime);
                    }
                });
                return;
            }
        } else {
            // Label-based selection: the model gets the tag with its start time, and no further
            // download is made here.
            isBreak = studentDataStaticModel.setStudentDataWorkChecked(tag, startTime);
        }
        // Cleared before regrouping, so getOrderlyLeftWorkData never takes its page-join skip for
        // a rebuild.
        rightWorkBeanList.clear();
        List<StudentDataWorkBean> dataWorkBeans = studentDataStaticModel.queryStudentWorkRightDataForMore(0);
        if (dataWorkBeans != null) {
            // Positions are renumbered after headers are inserted, so each row's position equals
            // its index in the list.
            rightWorkBeanList.addAll(getOrderlyLeftWorkData(dataWorkBeans));
            for (int i = 0; i < rightWorkBeanList.size(); i++) {
                rightWorkBeanList.get(i).setPosition(i);
            }
        }
        if (mView != null) {
            mView.refreshRightView(rightWorkBeanList);
            // isBreak reports that the model stopped checking works at the 300 limit.
            if (isBreak) {
                mView.showToast("最大勾选不能超过300份作业");
            }
        }
    }


    /**
     * Same rebuild as limitWorkListData but checks works by id; an empty or null list returns
     * before anything changes, and the view is not refreshed.
     */
    private void limitWorkListDataByWorkIds(List<String> workIds) {
        if (Utils.isListEmpty(workIds)) {
            return;
        }
        boolean isBreak = studentDataStaticModel.setStudentDataWorkChecked(workIds);
        rightWorkBeanList.clear();
        List<StudentDataWorkBean> dataWorkBeans = studentDataStaticModel.queryStudentWorkRightDataForMore(0);
        if (dataWorkBeans != null) {
            rightWorkBeanList.addAll(getOrderlyLeftWorkData(dataWorkBeans));
            for (int i = 0; i < rightWorkBeanList.size(); i++) {
                rightWorkBeanList.get(i).setPosition(i);
            }
        }
        if (mView != null) {
            mView.refreshRightView(rightWorkBeanList);
            if (isBreak) {
                mView.showToast("最大勾选不能超过300份作业");
            }
        }
    }


    /**
     * 处理右侧上拉刷新
     */

    @Override
    public void onRightLoadMore() {
        // Turns the row count into the zero-based index of the last work row by subtracting the
        // header rows. For example, 23 rows with 3 headers give 22 − 3 = 19, the 20th work.
        int position = rightWorkBeanList.size() - 1;
        for (StudentDataWorkBean bean : rightWorkBeanList) {
            if (bean.getMonthTag() == 1) {
                position-=1;
            }
        }
        // An empty panel queries from 0. The new page is grouped against the existing last row,
        // and all positions are then renumbered.
        List<StudentDataWorkBean> dataWorkBeans = studentDataStaticModel.queryStudentWorkRightDataForMore(rightWorkBeanList.size() == 0 ? 0 : position);
        if (dataWorkBeans != null && dataWorkBeans.size() > 0 && mView != null) {
            rightWorkBeanList.addAll(getOrderlyLeftWorkData(dataWorkBeans));
            for (int i = 0; i < rightWorkBeanList.size(); i++) {
                rightWorkBeanList.get(i).setPosition(i);
            }
            mView.refreshRightView(rightWorkBeanList);
        }
        //如果查询结果为空或者小于20条，则上拉刷新已经到底了
        if ((dataWorkBeans == null || dataWorkBeans.size() < 20) && mView != null) {
            mView.onNoMore();
        }

    }

    /**
     * Count of checked works, read from the model; it is the same count used for the 300 limit.
     */
    @Override
    public long getCheckWorkCount() {
        return studentDataStaticModel.getStudentDataWorkCheckWorkCount();
    }


    /**
     * 切换右侧作业的勾选状态
     */
    @Override
    public void getRightWorkState(final StudentDataWorkBean workBean, View view) {
        // Looks up the stored row by work id and student id. If none is found nothing is saved,
        // and the checkbox keeps the state the tap gave it.
        StudentDataWorkBean studentDataWorkBean = DBUtil.getStudentDataWorkBeanFunction().queryBuilder().
                where(StudentDataWorkBeanDao.Properties.WorkId.eq(workBean.getWorkId()), StudentDataWorkBeanDao.Properties.StudentId.eq(workBean.getStudentId())).unique();
        if (studentDataWorkBean != null) {
            // Unchecking is always allowed; only checking is limited.
            if (studentDataWorkBean.getWorkChecked()) {
                studentDataWorkBean.setWorkChecked(false);
                ((CheckBox) view).setChecked(false);
            } else {
                // The count is read before this row is saved, so at 299 checked the tap is
                // accepted and the total becomes 300.
                long workCount = studentDataStaticModel.getStudentDataWorkCheckWorkCount();
                //如果已经超过300条记录
                if (workCount >= 300) {
                    if (mView != null) {
                        mView.showToast("最大勾选不能超过300份作业");
                    }
                    studentDataWorkBean.setWorkChecked(false);
                    ((CheckBox) view).setChecked(false);
                    // Returns before insertOrUpdate, so a refused check leaves the database
                    // unchanged; the view argument must be a CheckBox because of the cast above.
                    return;
                } else {
                    studentDataWorkBean.setWorkChecked(true);
                    ((CheckBox) view).setChecked(true);
                }
            }
            // The new state is saved here, and later header state queries and counts read it from
            // the database.
            DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(studentDataWorkBean);
        }
    }

    //处理标签全选中，标签取消的事件
    @Override
    public void setAllChoiceState(StudentDataWorkBean workBean) {
        // A header showing "全选" selects its month through the model, which may stop at 300.
        // Otherwise every checked work of that month is unchecked in the database. Both paths
        // recompute the header label from the database and copy the new check states onto the
        // in-memory rows by work id.
        if (workBean.getTagMonthState().equals("全选")) {
            // The returned object carries isMax, set when the limit stopped the selection, and the
            // list of works whose state was set.
            StudentDataStaticModel.GradeWorkBeanTemp temp = studentDataStaticModel.setStudentWorkDataAllChoiceState(workBean);
            //如果已经超过300条记录
            if (temp.isMax) {
                if (mView != null) {
                    mView.showToast("最大勾选不能超过300份作业");
                }
            }
            // The label comes from the database, not from the action: if the limit left the month
            // partly checked it stays "全选".
            if (isTagAllChoiceState(workBean)) {
                workBean.setTagMonthState("取消");
            } else {
                workBean.setTagMonthState("全选");
            }
            // Updates every header row with the same month tag, then copies check states from the
            // changed works onto matching in-memory work rows; header rows are skipped in the
            // inner loop.
            for (StudentDataWorkBean gradeWorkBean : rightWorkBeanList) {
                if (gradeWorkBean.getMonthTag() == 1 && gradeWorkBean.getTimeBelongTag().equals(workBean.getTimeBelongTag())) {
                    gradeWorkBean.setTagMonthState(workBean.getTagMonthState());
                }
                for (StudentDataWorkBean gradeWorkBean2 : temp.list) {
                    if (gradeWorkBean.getMonthTag() == 1) {
                        continue;
                    }
                    if (gradeWorkBean.getWorkId().equals(gradeWorkBean2.getWorkId())) {
                        gradeWorkBean.setWorkChecked(gradeWorkBean2.getWorkChecked());
                    }

                }
            }
        } else {
            // Only checked works of this month for this student are loaded, so only those rows are
            // written back.
            List<StudentDataWorkBean> beans = DBUtil.getStudentDataWorkBeanFunction().queryBuilder().where(
                    StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag())
                    , StudentDataWorkBeanDao.Properties.StudentId.eq(mStudentId)
                    , StudentDataWorkBeanDao.Properties.WorkChecked.eq(true))
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime).list();
            if (beans != null) {
                for (StudentDataWorkBean workBeanTemp : beans) {
                    workBeanTemp.setWorkChecked(false);
                }
                // Saved before isTagAllChoiceState runs, because that check counts checked rows in
                // the database.
                DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(beans);
                if (isTagAllChoiceState(workBean)) {
                    workBean.setTagMonthState("取消");
                } else {
                    workBean.setTagMonthState("全选");
                }
                for (StudentDataWorkBean gradeWorkBean : rightWorkBeanList) {
                    if (gradeWorkBean.getMonthTag() == 1 && gradeWorkBean.getTimeBelongTag().equals(workBean.getTimeBelongTag())) {
                        gradeWorkBean.setTagMonthState(workBean.getTagMonthState());
                    }
                    for (StudentDataWorkBean gradeWorkBean2 : beans) {
                        if (gradeWorkBean.getMonthTag() == 1) {
                            continue;
                        }
                        if (gradeWorkBean.getWorkId().equals(gradeWorkBean2.getWorkId())) {
                            gradeWorkBean.setWorkChecked(gradeWorkBean2.getWorkChecked());
                        }

                    }
                }
            }
        }
        // Passing null asks the view to refresh; it does not name a single row.
        if (mView != null) {
            mView.notifyAllChoiceState(null);
        }
    }

    /**
     * Clears every check in memory and resets each header to "全选", then has the model reset the
     * stored state so memory and database agree.
     */
    public void setNormalState() {
        for (StudentDataWorkBean gradeWorkBean : rightWorkBeanList) {
            if (gradeWorkBean.getMonthTag() == 1) {
                gradeWorkBean.setTagMonthState("全选");
            }
            gradeWorkBean.setWorkChecked(false);
        }
        studentDataStaticModel.setNormalRightWorkDataState();
        if (mView != null) {
            mView.notifyAllChoiceState(null);
        }
    }

    /**
     * Collects the ids chosen in the filter and requests new statistics only when they differ from
     * choiseWorkId; otherwise it just hides the progress dialog.
     */
    @Override
    public void getChoiceWorkIds(List<StatisticFilterView.StatisticBean> data) {
        List<String> list = new ArrayList<>();
        if (!Utils.isListEmpty(data)) {
            for (StatisticFilterView.StatisticBean bean : data) {
                list.add(bean.getWorkId());

            }
        }
        // Two lists count as the same when their sizes match and each new id is in the current
        // list, so order does not matter.
        boolean isNoneeRequest = true;
        // An empty current list always triggers a request, even when the filter is empty too;
        // judgeRequest then falls back to the dataBean range or the two-week window.
        if (!Utils.isListEmpty(choiseWorkId) && list.size() == choiseWorkId.size()) {
            for (String id : list) {
                if (!choiseWorkId.contains(id)) {
                    isNoneeRequest = false;
                    break;
                }
            }
        } else {
            isNoneeRequest = false;
        }
        // The pie cache is cleared before the new request, so dialogs cannot show details for the
        // old selection.
        if (!isNoneeRequest) {
            choiseWorkId = list;
            pieTypeDatas.clear();
            judgeRequest(false);
        } else {
            if (mView != null) {
                mView.hideProgress();
            }
        }

    }

    /**
     * Redraws the chart from the stored response without a request; with no view attached, the
     * type is not stored either.
     */
    @Override
    public void changeChartWidgetData(StudentDataType type) {
        if (mView != null) {
            currentType = type;
            mView.showChartData(mStatisticBean, currentType);
        }
    }


    /**
     * 把数据库查询出来的数据，按时间排序，添加时间标签
     * @param studentDataWorkBeans
     * @return
     */
    private List<StudentDataWorkBean> getOrderlyLeftWorkData(List<StudentDataWorkBean> studentDataWorkBeans) {
        // Walks works in the given order and inserts a header row before the first work of each
        // year-month from GetTimeUtil.getYMTime. Each header's label is worked out from the
        // database by isTagAllChoiceState.
        List<StudentDataWorkBean> orderlyDataWorkBeans = new ArrayList<>();
        String yearTemp = "";
        String monthTemp = "";
        for (int i = 0; i < studentDataWorkBeans.size(); i++) {
            StudentDataWorkBean workBean = studentDataWorkBeans.get(i);
            String timeTemp = GetTimeUtil.getYMTime(workBean.getCreateTime());
            String[] sString = timeTemp.split("-");
            String yearString = sString[0];//年份
            String monthString = sString[1];//月份
            // 新一页的第一条与已显示的最后一条同属一个标签时跳过该条
            if ((i == 0) && rightWorkBeanList.size() > 0 && (rightWorkBeanList.get(rightWorkBeanList.size() - 1)).getTimeBelongTag().equals(workBean.getTimeBelongTag())) {
                yearTemp = yearString;
                monthTemp = monthString;
                continue;
            }
            // A header is added for the first kept row and whenever the year or month changes from
            // the previous row.
            if ((i > 0 && (!yearTemp.equals(yearString) || !monthTemp.equals(monthString))) || i == 0) {
                StudentDataWorkBean monthBean = new StudentDataWorkBean();
                monthBean.setTimeBelongTag(timeTemp);
                monthBean.setMonthTag(1);//月标签
                monthBean.setTagMonthState("全选");//默认
                String yearNow = GetTimeUtil.getYearTime(System.currentTimeMillis());
                // A leading zero is dropped from the month, so "03" is shown as "3".
                String monthString2 = monthString.startsWith("0") ? monthString.substring(1) : monthString;
                // The year is shown only for months outside the current year.
                if (!yearString.equals(yearNow)) {
                    monthBean.setMonthTagString(yearString + "年" + monthString2 + "月份的作业");
                } else {
                    monthBean.setMonthTagString(monthString2 + "月份的作业");
                }

                // A new header's label reflects the stored checks, so a fully checked month starts
                // as "取消".
                if (isTagAllChoiceState(monthBean)) {
                    monthBean.setTagMonthState("取消");
                } else {
                    monthBean.setTagMonthState("全选");
                }
                orderlyDataWorkBeans.add(monthBean);
            }
            orderlyDataWorkBeans.add(workBean);
            yearTemp = yearString;
            monthTemp = monthString;
        }
        return orderlyDataWorkBeans;
    }

    /**
     * 查询出全选的状态
     * @param workBean
     * @return
     */
    private boolean isTagAllChoiceState(StudentDataWorkBean workBean) {
        // Counts this student's works in the month created before GetTimeUtil.getAfterDay of now,
        // then counts the checked ones under the same conditions.
        List<StudentDataWorkBean> beans = DBUtil.getStudentDataWorkBeanFunction().queryBuilder().where(
                StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag())
                , StudentDataWorkBeanDao.Properties.StudentId.eq(mStudentId)
                , StudentDataWorkBeanDao.Properties.CreateTime.lt(GetTimeUtil.getAfterDay(System.currentTimeMillis())))
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime).list();

        List<StudentDataWorkBean> beans2 = DBUtil.getStudentDataWorkBeanFunction().queryBuilder().where(
                StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag())
                , StudentDataWorkBeanDao.Properties.WorkChecked.eq(true)
                , StudentDataWorkBeanDao.Properties.CreateTime.lt(GetTimeUtil.getAfterDay(System.currentTimeMillis()))
                , StudentDataWorkBeanDao.Properties.StudentId.eq(mStudentId))
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime).list();

        boolean isAll = false;
        // Equal counts give true, including a month with no stored works at all, where both counts
        // are zero.
        if (beans != null && beans2 != null && beans.size() == beans2.size()) {
            isAll = true;
        }
        return isAll;
    }

    /**
     * Returns the last statistics response, which is null before the first success and whenever
     * the server sent no body.
     */
    public StudentDataStatisticWorkBean getStatisticBean() {
        return mStatisticBean;
    }
}
