/*
 * Builds the teacher-and-group tree a teacher picks assignment targets from, and turns the ticks
 * in it into a selection bean. getClassList fetches teachers for the current stage and subject and
 * caches the result. handler then merges duplicate teachers, keeps only groups of the app's school
 * and pre-ticks groups found in the stored selection. After that the list goes to the view, and
 * setSelectedData rebuilds the selection bean from the ticks and sends the joined teacher names.
 * mSchoolGroupList and mSetSelectedObjectBean are shared across these steps. A restored selection
 * must be set before handler runs, because setSelectedData replaces it.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup2;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.bean.response.RpTeacher;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.SetGroupCommonObjectEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IClassListModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.acldtch.module.questionlibfragment.presenter.ISetObjectPresenter2;
import com.xh.acldtch.module.questionlibfragment.ui.ISetObjectView2;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置布置对象
 */
public class SetObjectPresenter2 extends XhBasePresenter<ISetObjectView2> implements ISetObjectPresenter2 {
    /**
     * handler clears and refills this same list instance, which is also the instance handed to the
     * view; after a successful handler it holds exactly one school entry.
     */
    private List<RpSchoolGroup2> mSchoolGroupList = new ArrayList<>();
    /**
     * Read by handler to decide which groups start ticked, then replaced wholesale by
     * setSelectedData with a bean built from the ticks.
     */
    private SetSelectedObjectBean2 mSetSelectedObjectBean;
    private List<SetSelectedObjectBean.TargetsBean> mSelectedTargetsBeans = null;
    /**
     * Sent with stageId as the teacher query filter and joined into getParams; 0 until a setter is
     * called.
     */
    private int subjectId =0;
    private int stageId =0;
    private final IClassListModel mCalssListModel;
    public SetObjectPresenter2() {
        mCalssListModel = new MyClassModel();
    }
    /**
     * Last successful response, kept so setSelectedSetObjectBean can rerun handler without a new
     * request; handler edits these same objects in place (groups replaced, flags set).
     */
    private List<RpTeacher>  rpTeachers;

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    /**
     * A null bean keeps the current selection. With isChange the cached teachers are reprocessed
     * against it; if nothing has been fetched yet, handler leaves the list as it was and
     * setSelectedData rebuilds the bean from that list.
     */
    public void setSelectedSetObjectBean(SetSelectedObjectBean2 setSelectedObjectBean, boolean isChange) {
        if (setSelectedObjectBean!= null){
            this.mSetSelectedObjectBean  = setSelectedObjectBean;
        }
        if(isChange){
            handler(rpTeachers);
            mView.setWorkStdList(mSchoolGroupList);
            setSelectedData();
        }

    }

    /**
     * Stage first, then subject, joined by an underscore: stageId 2 and subjectId 5 give "2_5".
     */
    public String getParams() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(stageId)
                .append("_")
                .append(subjectId);
        return stringBuffer.toString();
    }

    /**
     * 获取班级列表
     */
    @Override
    public void getClassList(Context context, long homeworkId) {
        // Offline is checked before any request, so neither the list nor the view is touched in
        // that case.
        if (XhTchApplication.isOffline()) {
            ToastHelper.showShort("没有网络");
            return;
        }
        mCalssListModel.getSchoolTeachersByEnrollYear(stageId,subjectId,new RequestCallback<List<RpTeacher>>() {
            @Override
            protected void onSuccess(List<RpTeacher> data) {
                super.onSuccess(data);
                // Cached before the view check so a later restore can still use the data after the
                // view is gone.
                rpTeachers = data;
                // Rendering and rebuilding the selection only happen while a view is attached.
                if (mView != null) {
                    handler(data);
                    mView.setWorkStdList(mSchoolGroupList);
                    setSelectedData();
                }
            }

            @Override
            protected void onFail(String... errorMsg) {
                super.onFail(errorMsg);
                ToastHelper.showShort("网络请求失败");
            }
        });
    }

    // 处理学生列表数据
    private void handler(List<RpTeacher> rpTeachers) {
        // Null or empty input returns before the clear, so the previously built list survives.
        if(Utils.isListEmpty(rpTeachers)){
            return;
        }
        mSchoolGroupList.clear();
        // Groups whose school id differs from this one are dropped below, and the single school
        // entry built at the end carries this id and the app's school name.
        long schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
       List<RpTeacher> handlerTeachers = handlerTeachers(rpTeachers);

        // 保存已经选择的老师ID列表，对应的分组信息
        Map<Long, List<Long>> selectedTeacherMap = new HashMap<>();
        if(mSetSelectedObjectBean != null && !Utils.isListEmpty(mSetSelectedObjectBean.getObjects())){
            for(SelectedTeacher selectedTeacher : mSetSelectedObjectBean.getObjects()){
                List<SetSelectedObjectBean.TargetsBean> targets = selectedTeacher.getTargets();
                if(!Utils.isListEmpty(targets)){
                     List<Long> groupIdList = new ArrayList<>();
                     for(SetSelectedObjectBean.TargetsBean targetsBean : targets){
                         groupIdList.add(targetsBean.getGroupId());
                     }
                     selectedTeacherMap.put(selectedTeacher.getTeacherId(),groupIdList);

                }

            }
        }

        // 处理所选老师选中分组逻辑
         for(RpTeacher rpTeacher : handlerTeachers){
            List<RpGroupStudent> rpGroupStudentList = rpTeacher.getGroups();
             if(Utils.isListEmpty(rpGroupStudentList)){
                 continue;
             }
             List<RpGroupStudent> showRpGroupStudentList = new ArrayList<>();
             List<Long> groupIdList = new ArrayList<>();
             // A teacher absent from the stored selection gets an empty list, so all of their
             // groups start unticked.
             List<Long> selectedGroupIdList = selectedTeacherMap.get(rpTeacher.getTeacherId());
             if(selectedGroupIdList == null){
                 selectedGroupIdList = new ArrayList<>();
             }
             boolean bTeacherSelectAll = true;
             for(RpGroupStudent rpGroupStudent : rpGroupStudentList){
                 // Skips other schools' groups and repeated ids within one teacher: groups with
                 // ids 7, 7 and 9 in this school leave 7 and 9.
                 if(rpGroupStudent.getSchoolId() != schoolId || groupIdList.contains(rpGroupStudent.getId())){
                     continue;
                 }
                 groupIdList.add(rpGroupStudent.getId());
                 if(selectedGroupIdList.contains(rpGroupStudent.getId())){
                     // The flag follows the current selection, so unselected groups are cleared.
                     rpGroupStudent.setSelect(true);
                 }else{
                     rpGroupStudent.setSelect(false);
                     bTeacherSelectAll = false;
                 }
                 showRpGroupStudentList.add(rpGroupStudent);
             }
             rpTeacher.setGroups(showRpGroupStudentList);
             // The teacher counts as fully ticked only when every group kept above is ticked.
             rpTeacher.setSelect(bTeacherSelectAll);
         }

        // Teachers whose group list was empty were passed over above and still go into this entry
        // unchanged.
        RpSchoolGroup2 rpSchoolGroup = new RpSchoolGroup2();
        rpSchoolGroup.setSchoolId(schoolId);
        rpSchoolGroup.setSchoolName(XhTchApplication.getXhApplication().getSchoolName());
        rpSchoolGroup.setTeachers(handlerTeachers);
        mSchoolGroupList.add(rpSchoolGroup);

    }
    // 去重处理
    private  List<RpTeacher>  handlerTeachers(List<RpTeacher> rpTeachers) {
        // The first entry for each teacher id is kept and returned in input order; later entries
        // with that id add their groups to the list the first one returned from getGroups.
        // Example: teacher 3 with [A] and then teacher 3 with [B] give one entry whose list now
        // holds A and B.
        Map<Long,List<RpGroupStudent>> map = new HashMap<>();
        List<RpTeacher> handlerTeachers = new ArrayList<>();
        for(RpTeacher rpTeacher : rpTeachers){
            if(map.containsKey(rpTeacher.getTeacherId())){
                map.get(rpTeacher.getTeacherId()).addAll(rpTeacher.getGroups());
            }else{
                map.put(rpTeacher.getTeacherId(),rpTeacher.getGroups());
                handlerTeachers.add(rpTeacher);
            }
        }
        return handlerTeachers;
    }
    private void getSelectedUserList(){
    }

    @Override
    public void setSelectedData() {
        // Insertion order is kept so the names shown follow teacher order in the list.
        Set<SelectedTeacher> checkedTeacherNameSet = new LinkedHashSet<>();
        // Always a fresh bean, so the selection passed to setSelectedSetObjectBean is dropped once
        // the ticks are read back here.
        mSetSelectedObjectBean = new SetSelectedObjectBean2();
        List<SelectedTeacher>  selectedTeacherList = new ArrayList<>();
        for(RpSchoolGroup2 rpSchoolGroup : mSchoolGroupList) {
            List<RpTeacher> rpTeacherList = rpSchoolGroup.getTeachers();
            if (Utils.isListEmpty(rpTeacherList)) {
                continue;
            }
           for (RpTeacher rpTeacher : rpTeacherList) {
                List<RpGroupStudent> groupStudentList = rpTeacher.getGroups();
                // 无分组跳过
                if (Utils.isListEmpty(groupStudentList)) {
                    continue;
                }
                SelectedTeacher selectedTeacher = new SelectedTeacher();
                selectedTeacher.setTeacherId(rpTeacher.getTeacherId());
                selectedTeacher.setTeacherName(rpTeacher.getTeacherName());
                List<SetSelectedObjectBean.TargetsBean> targetsBeans = new ArrayList<>();
                // 存放选中id,来自哪个班级的学生id
                for (RpGroupStudent rpGroupStudent : groupStudentList) {
                    List<RpStudent> studentList = rpGroupStudent.getMembers();
                    // Groups with no members are skipped even when ticked, so they never become
                    // targets.
                    if (Utils.isListEmpty(studentList)) {
                        continue;
                    }
                    SetSelectedObjectBean.TargetsBean targetsBean = new SetSelectedObjectBean.TargetsBean();
                    String className = rpGroupStudent.getName();
                    long teamId = rpGroupStudent.getId();
                    // Both the team id and the source class id are taken from the group id.
                    long fromClassId = rpGroupStudent.getId();
                    long year = rpGroupStudent.getEnrollYear();

                    if (rpGroupStudent.isSelect()) {
                        // 先选择老师名称
                        if (!checkedTeacherNameSet.contains(selectedTeacher)) {
                            checkedTeacherNameSet.add(selectedTeacher);
                        }
                        // 再选择班级名称
                        int type = rpGroupStudent.getType();
                        targetsBean.setGroupFlag(type);
                        targetsBean.setSelectedGroupFlag(type);
                        targetsBean.setGroupId(teamId);
                        targetsBean.setGroupName(className);
                        targetsBean.setSelectedGroupId(teamId);
                        targetsBean.setSelectedGroupName(className);
                        targetsBean.setFromClassId(fromClassId);
                        targetsBean.setEnrollYear(year);

                        // One user entry per group member, copying ids, class ids and name.
                        List<SetSelectedObjectBean.TargetsBean.UsersBean> usersBeans = new ArrayList<>();
                        for (RpStudent rpStudent : studentList) {
                            SetSelectedObjectBean.TargetsBean.UsersBean usersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                            usersBean.setUserId(rpStudent.getUserId());

                            usersBean.setFromClassId(rpStudent.getFromClassId());
                            usersBean.setClassId(rpStudent.getClassId());
                            usersBean.setUserName(rpStudent.getName());
                            usersBeans.add(usersBean);
                        }
                        targetsBean.setUsers(usersBeans);
                        targetsBeans.add(targetsBean);
                    }
                }
                selectedTeacher.setTargets(targetsBeans);
                // A teacher enters the result only with at least one ticked, non-empty group.
                if (!Utils.isListEmpty(targetsBeans)) {
                    selectedTeacherList.add(selectedTeacher);
                }
            }
        }
        mSetSelectedObjectBean.setObjects(selectedTeacherList);

        // Only teachers added to the set are named: those with at least one ticked group that has
        // members.
        setSelectedStudentText(checkedTeacherNameSet);
    }
    /**
     * Names are de-duplicated, so two teachers with the same name appear once. Each is followed by
     * "、" and the last one is cut: A and B give "A、B、" then "A、B". With no teachers the view
     * receives "".
     */
    private void setSelectedStudentText(Set<SelectedTeacher> checkedStudentNameSet) {
        StringBuilder sb = new StringBuilder();
        List<String> checkedStudentNames = new ArrayList<>();
        for (SelectedTeacher temp : checkedStudentNameSet) {
            String tempName = temp.getTeacherName();
            if(!checkedStudentNames.contains(tempName)){
                checkedStudentNames.add(tempName);
                sb.append(tempName)
                        .append("、");
            }
        }
        String checkedStudentNamesStr = "";
        if (sb.length() > 0) {
             String joinedNames = sb.toString();
             checkedStudentNamesStr = joinedNames.substring(0, joinedNames.length() - 1);
        }

        if (mView != null) {
            mView.setObjectName(checkedStudentNamesStr);
        }
    }

    /**
     * 获取选中的数据
     *
     * @return SetSelectedObjectBean2
     */
    @Override
    public SetSelectedObjectBean2 getSelectedData() {
        // Null until a bean is set or setSelectedData has run at least once.
        return mSetSelectedObjectBean;
    }

    /**
     * 设为常用
     */
    @Override
    public void setCommon(RpGroupStudent rpGroupStudent) {
        // The group is written to the local store first, then an event is posted so subscribers
        // can refresh their list of common objects.
        DBUtil.getRpGroupStudentService().insertOrUpdate(rpGroupStudent);
        EventBus.getDefault().post(new SetGroupCommonObjectEvent());
    }
}
