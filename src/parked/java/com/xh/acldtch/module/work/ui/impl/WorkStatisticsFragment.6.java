package com.xh.acldtch.module.work.ui.impl;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean;
import com.xh.acldtch.module.homework.bean.UnCorrectionStudentsBean;
import com.xh.acldtch.module.lookcorrection.bean.HolidayReviewRevisedParamBean;
import com.xh.acldtch.module.lookcorrection.bean.StuMsgBean;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.utils.StaticData;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum;
import java.util.ArrayList;
import java.util.List;

/**
 * des:作业统计界面
 */
public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView , OnListItemClickListener
        , OnSwipItemClickListener // Item Listener
        , SwipeRefreshLayout.OnRefreshListener // SwipeRefresh Listener
        , WorkStatisticsScenePopu.OnWorkSceneCallback // Popup Listener
        , WorkAttitudePopu.OnWorkAttitudeCallback // Popup Listener
{

    /**
     * The adapter's submitted list is the only source for every navigation list. Each helper
     * returns an empty list or null when the adapter or that list is null.
     */
    private WorkStatisticsAdapter mAdapter;
    /**
     * This decides whether a corrected holiday work opens revise or correct.
     */
    private StatisicsSceneStatusEnum mSceneStatus;

    /**
     * 跳转到单人订正
     */
    private void toCorrections(StudentWorkStatistic ssc) {
        if (ssc == null){
            return;
        }

        // AI work takes this branch before any other check, including the sheet, holiday and
        // submission checks. The detail screen gets the whole submitted list plus the tapped
        // student's position in it.
        if (((WorkStatisticsFragmentPresenter) presenter).isAIWork()){
            int index = 0;
            // 订正单人
            List<StudentWorkStatistic> statisticWrapper = mAdapter.getSubmitWorkStu();
            if (!Utils.isListEmpty(statisticWrapper)){
                // index stays 0 when the list is empty. indexOf returns -1 when ssc is not found
                // by equals in the list.
                index = statisticWrapper.indexOf(ssc);
            }

            // The list goes through StaticData rather than as an argument, so it must be stored
            // before the route opens the screen. It is stored even when null or empty.
            StaticData.setData(statisticWrapper);

            RouteManager.toAIWorkDetailAct(
                    getContext(),
                    ((WorkStatisticsFragmentPresenter) presenter).getWorkName(),
                    index);
            return;
        }

        // This is global state, so it is set on every non-AI entry so that the value from a
        // previous work does not carry over.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(
                ((WorkStatisticsFragmentPresenter) presenter).getWorkVersion())){
            TextViewAdaptationUtil.setIsNewVersion(true);
        }else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }

        // 答题卡、试卷类作业走答题卡单人批阅
        if (((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()
            || ((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()){
            // Answer-sheet and exam-sheet works always use sheet correction. The corrected flag
            // and the emend counters are never looked at for them.
            toSheetSingleCorrect(ssc);
        }else if (!ssc.isCorrected()){
            // 未订正：无论是否有纠错，都进行订正
            toSingleCorrect(ssc);
        }else {
            // 已批阅
            if (ssc.getEmendTopicNum() > 0) { // 有纠错
                // In both emend branches, any positive getHaveEmendTopicNum goes to revise and
                // everything else goes to correct. For example, emendTopicNum 0 and
                // haveEmendTopicNum 2 still opens revise.
                if (ssc.getHaveEmendTopicNum() > 0){ // 纠错未订正
                    // 纠错未订正题目数 > 0 , 则跳转到纠错界面
                    toSingleRevise(ssc);
                }else { // 纠错已订正
                    toSingleCorrect(ssc);
                }
            }else{ // 无纠错
                if (ssc.getHaveEmendTopicNum() > 0){ // 纠错未订正
                    // 纠错未订正题目数 > 0 , 则跳转到纠错界面
                    toSingleRevise(ssc);
                }else if(ssc.getEmendTopicCorrectNum() > 0){ // 纠错已订正
                    toSingleCorrect(ssc);
                }else{ // 无纠错
                    // 那应该就是单人订正 ...
                    toSingleCorrect(ssc);
                }
            }
        }
    }

    /**
     * 判断是否是暑假作业的批阅、纠错，判断规则：
     * 是暑假作业？{@link WorkStatisticsFragmentPresenter#isHolidayWork()}
     *  -- 纠错？{@link #mSceneStatus} == {@link StatisicsSceneStatusEnum#SCENE_REVISAL} 且已批阅
     *  -- 否则为订正
     * 仅全卷扫描模式会跳转并返回 true
     */
    private boolean toHolidayWorkCorrectOrRevise(StudentWorkStatistic ssc){
        // Returns true only for a holiday work in full-roll photo mode, after a route has started.
        // Any other photo mode returns false, so the caller continues on its normal path.
        if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()){ // 是暑假作业
            // 可能是订正或是纠错，需要判定
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_REVISAL // 是纠错
                && ssc.isCorrected()){ // 如果已经订正才可能进入纠错
                // 推送进入暑假作业纠错
                if (((WorkStatisticsFragmentPresenter) presenter).getPhotoType()
                        == HolidayWorkPhotoModeEnum.FULL_ROLL.getValue()){
                    // 全卷扫描
                    toHolidayWorkFullRollRevise(ssc);
                    return true;
                }
            }else {
                // 推送进入暑假作业订正
                if (((WorkStatisticsFragmentPresenter) presenter).getPhotoType()
                        == HolidayWorkPhotoModeEnum.FULL_ROLL.getValue()){
                    // 全卷扫描
                    toHolidayWorkFullRollCorrect(ssc);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 跳转到纠错界面
     */
    private void toSingleRevise() {
        if (mAdapter == null) {
            return;
        }

        List<Long> revise = new ArrayList<>();

        StudentWorkStatistic first = null;
        int valid = 0;
        List<StudentWorkStatistic> data = mAdapter.getSubmitWorkStu();
        if (data == null) {
            return;
        }
        for (StudentWorkStatistic ssc : data) {
            if (ssc.getHaveEmendTopicNum() > 0) {
                if (valid == 0) {
                    first = ssc;
                }
                revise.add(ssc.getId());
                valid++;
            }
        }

        if (first == null) {
            return;
        }

        if (toHolidayWorkCorrectOrRevise(first)){
            return;
        }

        HomeWorkListBean homeWork = DBUtil.getHomeWorkListBeanService().query(
                first.getWorkId());
        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            RouteManager.toSinglePersonCorrectRevise(
                    getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    revise,
                    first.getId(),
                    homeWork.isExam(),
                    ((WorkStatisticsFragmentPresenter) presenter).isHasApplicantTeacher(),
                    homeWork.getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag()
            );
        }else {
            RouteManager.toSingleProcess(getContext(), revise,
                    first.getId(),
                    4, false);
        }
    }
    /**
     * 跳转到单人纠错界面
     */
    private void toSingleRevise(StudentWorkStatistic ssc) {

        // The holiday check runs first, so full-roll holiday works never reach the database lookup
        // or the version-based routes.
        if (toHolidayWorkCorrectOrRevise(ssc)){
            return;
        }

        HomeWorkListBean homeWork = DBUtil.getHomeWorkListBeanService()
                .query(ssc.getWorkId());

        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // True when no emend topics are outstanding. Only the old-view route uses it, and only
        // together with a positive emend-correct count.
        boolean hasCorrected = ssc.getHaveEmendTopicNum() == 0;
        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            // The new view gets two lists. The first holds all submitted online ids to page
            // through. The second holds the subset with any emend counter above zero.
            List<Long> correctOrRevise = getStudentWorkStatisticIdsByRevised();
            RouteManager.toSinglePersonCorrectRevise(
                    getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    correctOrRevise,
                    ssc.getId(),
                    homeWork.isExam(),
                    ((WorkStatisticsFragmentPresenter) presenter).isHasApplicantTeacher(),
                    homeWork.getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag()
            );
        }else {
            RouteManager.toSingleProcess(getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    ssc.getId(),
                    4,
                    (hasCorrected && ssc.getEmendTopicCorrectNum() > 0) // 有订正，且订正环节已完成
            );
        }
    }
    /**
     * 单人批阅
     */
    private void toSheetSingleCorrect(StudentWorkStatistic ssc){
        if (mAdapter == null)
            return;

        // A hand-in time of 0 means not submitted, and such a student cannot be opened.
        if (ssc.getHandInTime() == 0){ // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }


        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null){
            ToastHelper.showShort("缺少作业信息");
            return;
        }


        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return;
        }

        ArrayList<Long> stuIds = new ArrayList<>();
        for (StudentWorkStatistic wa : dataBySubmitted) {
            // This list holds user ids, not statistic ids as the other routes do. Offline students
            // are not filtered out here.
            if (wa.getHandInTime() != 0L) {// 即已经提交了作业
                stuIds.add(Long.valueOf(wa.getUserId()));
            }
        }
        // 去订正
        RouteManager.toSheetSinglePersonCorrectAct(
                requireContext(),
                homeWork.getWorkId(),
                ssc.getUserId(),
                stuIds,
                homeWork.getWorkVersion());
    }



    /**
     * 订正
     */
    private void toSingleCorrect(StudentWorkStatistic ssc) {

        // The holiday check comes before the submission check. The full-roll correct path does its
        // own hand-in check.
        if (toHolidayWorkCorrectOrRevise(ssc)){
            return;
        }


        if (ssc.getHandInTime() == 0) { // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }

        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null){
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // A new list is built on each call, so clearing it below only affects this navigation.
        List<Long> studentWorkStatisticIds = getStudentWorkStatisticIdsBySubmitted();
        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            List<Long> correctOrRevise = getStudentWorkStatisticIdsByRevised();

            // An offline student is shown alone. Both lists shrink to this one id, and it goes
            // into the revise list only if one of the three emend counters is positive. The id
            // helpers skip offline entries, so without this ssc would be missing from both lists.
            if (ssc.isOffline()){
                studentWorkStatisticIds.clear();
                studentWorkStatisticIds.add(ssc.getId());
                correctOrRevise.clear();
                if (ssc.getHaveEmendTopicNum() > 0 || ssc.getEmendTopicCorrectNum() > 0 || ssc.getEmendTopicNum() > 0){
                    correctOrRevise.add(ssc.getId());
                }
            }

            RouteManager.toSinglePersonCorrect(
                    getContext(),
                    studentWorkStatisticIds,
                    correctOrRevise,
                    ssc.getId(),
                    homeWork.isExam(),
                    ((WorkStatisticsFragmentPresenter) presenter).isHasApplicantTeacher(),
                    ((WorkStatisticsFragmentPresenter) presenter).getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag(),
                    ssc.isOffline()
            );
        }else {

            RouteManager.toSingleProcess(getContext(),
                    studentWorkStatisticIds,
                    ssc.getId(),
                    3);

        }
    }


    /**
     * 推送进入全卷扫描暑假作业订正界面
     */
    private void toHolidayWorkFullRollCorrect(StudentWorkStatistic ssc){

        if (ssc.getHandInTime() == 0) { // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }

        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());

        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // The record must also exist in the local statistic store. If it does not, the tap does
        // nothing and shows no toast.
        StudentWorkStatistic sscStay = DBUtil.getStudentWorkStatisticService().query(ssc.getId());
        if (sscStay == null) {
            return;
        }

        HolidayFullRollCorrectParamBean param = new HolidayFullRollCorrectParamBean();
        param.setWorkId(ssc.getWorkId());
        param.setCurrentUserId(ssc.getUserId());

        param.setScoreCorrection(((WorkStatisticsFragmentPresenter) presenter).getScoreCorrection());
        // This holds every submitted online student, whatever their correction state.
        List<UnCorrectionStudentsBean> stuParam = getUnCorrectStuBySubmitted();
        param.setStudentList(stuParam);
        RouteManager.toHolidayWorkFullRollCorrect(getContext(), param);
    }

    /**
     * 推送进入全卷扫描暑假作业纠错界面
     */
    private void toHolidayWorkFullRollRevise(StudentWorkStatistic ssc){

        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        StudentWorkStatistic sscStay = DBUtil.getStudentWorkStatisticService().query(ssc.getId());
        if (sscStay == null) {
            return;
        }


        HolidayReviewRevisedParamBean param = getHolidayByRevised(ssc);
        // When no student qualifies for revise, the correct screen opens instead. That screen then
        // applies its own hand-in check.
        if (param == null || param.getStudentParam().isEmpty()){
            toHolidayWorkFullRollCorrect(ssc);
            return;
        }

        RouteManager.toHolidayWorkRevise(
                getContext(),
                param);
    }


    /**
     * 获取dataBySubmitted应订正学生作业ID列表
     */
    private List<Long> getStudentWorkStatisticIdsBySubmitted(){
        List<Long> ids = new ArrayList<>();
        // 以提交了作业做为参数去订正
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            // Offline students are left out of all these lists. toSingleCorrect handles an offline
            // student on its own.
            if (data.isOffline())
                continue;

            if (data.getHandInTime() != 0L) {// 即已经提交了作业
                ids.add(data.getId());
            }
        }

        return ids;
    }

    /**
     * 获取dataBySubmitted未订正暑假全卷学生作业列表
     */
    private List<UnCorrectionStudentsBean> getUnCorrectStuBySubmitted(){
        List<UnCorrectionStudentsBean> un = new ArrayList<>();
        // 以提交了作业做为参数去订正
        if (mAdapter == null)
            return un;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return un;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;
            if (data.getHandInTime() != 0L) {// 即已经提交了作业
                UnCorrectionStudentsBean bean = new UnCorrectionStudentsBean();
                bean.setUserId(data.getUserId());
                bean.setUserName(data.getUserName());
                un.add(bean);
            }
        }

        return un;
    }

    /**
     * 获取dataBySubmitted需要纠错的作业ID
     */
    private List<Long> getStudentWorkStatisticIdsByRevised(){
        List<Long> ids = new ArrayList<>();
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;

            // A student needs revise when any one of the three counters is positive. For example,
            // counts of 0, 1 and 0 qualify.
            if (data.getHaveEmendTopicNum() > 0
                || data.getEmendTopicCorrectNum() > 0
                || data.getEmendTopicNum() > 0) {
                ids.add(data.getId());
            }
        }

        return ids;
    }

    /**
     * 根据获取哪些学生需要纠错
     */
    private HolidayReviewRevisedParamBean getHolidayByRevised(StudentWorkStatistic ssc){
        HolidayReviewRevisedParamBean param = null;
        if (mAdapter == null)
            return null;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return null;
        }

        List<StuMsgBean> revised = new ArrayList<>();
        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;
            if (data.getHaveEmendTopicNum() > 0
                    || data.getEmendTopicCorrectNum() > 0
                    || data.getEmendTopicNum() > 0
                    || data.getHasEmended() == 1) {
                // Students are identified here by studentWorkId, not by statistic id.
                StuMsgBean stu = new StuMsgBean(data.getUserName(), data.getScore(), data.getStudentWorkId());
                revised.add(stu);
            }
        }

        // Once the adapter data exists, param is never null. The revised list may be empty, and
        // the caller checks for that.
        param = new HolidayReviewRevisedParamBean(ssc.getWorkId(), revised);
        param.setPhotoType(((WorkStatisticsFragmentPresenter) presenter).getPhotoType());
        param.setScoreCorrection(((WorkStatisticsFragmentPresenter) presenter).getScoreCorrection());
        param.setCurrentStudentWorkId(ssc.getStudentWorkId());

        return param;
    }


    private List<Long> getStudentWorkStatisticIdsByRevised(boolean correctOnly){
        List<Long> ids = new ArrayList<>();
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        if (correctOnly){
            for (StudentWorkStatistic data : dataBySubmitted) {
                if (data.getHaveEmendTopicNum() == 0){
                    if (data.getEmendTopicCorrectNum() > 0) {
                        ids.add(data.getId());
                    }

                }
            }
        }else {
            for (StudentWorkStatistic data : dataBySubmitted) {
                if (data.getHaveEmendTopicNum() > 0) {
                    ids.add(data.getId());
                }
            }
        }

        return ids;
    }

}
