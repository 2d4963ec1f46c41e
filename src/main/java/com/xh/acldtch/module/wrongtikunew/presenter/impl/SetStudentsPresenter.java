/*
 * Presenter for a student-picker screen. It loads class groups with their members, flattens them
 * into mRpGroupList, re-marks any earlier selection on them and hands the list to the view. When
 * offline, or when the server request fails, it uses local data instead. setSelectedData turns the
 * current select flags back into a fresh SetSelectedObjectBean, and getSelectedData returns it.
 * Both directions end in setSelectedStudentText, which builds the summary label for the view.
 * setSelectedSetObjectBean has to be called before the list loads for the earlier selection to be
 * restored.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.SetGroupCommonObjectEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IClassListModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.presenter.ISetObjectPresenter;
import com.xh.acldtch.module.wrongtikunew.ui.ISetStudentsView;
import com.xh.acldtch.utils.ResponseUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置学生列表
 */
public class SetStudentsPresenter extends XhBasePresenter<ISetStudentsView> implements ISetObjectPresenter {

    /**
     * Used only on the online path to request the school group info.
     */
    private final IClassListModel mCalssListModel;
    //已选择的数据，进行选择
    private SetSelectedObjectBean mSetSelectedObjectBean;
    /**
     * Flattened groups from every school group. The select flags on these groups and their members
     * are the working selection that setSelectedData reads.
     */
    private List<RpGroupStudent> mRpGroupList = new ArrayList<>();
    //原始已选择的数据，不进行选择
    private List<SetSelectedObjectBean.TargetsBean> mSelectedTargetsBeans = null;

    public SetStudentsPresenter() {
        mCalssListModel = new MyClassModel();
    }

    public void setSelectedSetObjectBean(SetSelectedObjectBean setSelectedObjectBean) {
        // A null argument is ignored. A bean with no targets still replaces mSetSelectedObjectBean
        // but leaves mSelectedTargetsBeans as it was (initially null), so nothing is restored.
        if (setSelectedObjectBean != null) {
            this.mSetSelectedObjectBean = setSelectedObjectBean;
            if (!Utils.isListEmpty(setSelectedObjectBean.getTargets())) {
                this.mSelectedTargetsBeans = mSetSelectedObjectBean.getTargets();
            }
        }
    }

    /**
     * 筛选选中的学生
     */
    private void getSelectedUserList() {

        // Returning here skips the label update too. Otherwise every group and student is first
        // cleared and then re-marked, so the flags end up reflecting only the stored targets.
        if (Utils.isListEmpty(mSelectedTargetsBeans) || Utils.isListEmpty(mRpGroupList)) {
            return;
        }

        Set<RpGroupStudent> rpGroupStudentSet = new LinkedHashSet<>();
        Set<RpStudent> rpStudentSet = new LinkedHashSet<>();
        RpStudent rpStudent;
        RpGroupStudent rpGroupStudent;

        // For each member of each group, every stored target is checked against it; duplicate
        // additions to the sets are absorbed by LinkedHashSet.
        for (int i = 0; i < mRpGroupList.size(); i++) {
            rpGroupStudent = mRpGroupList.get(i);
            rpGroupStudent.setSelect(false);
            List<RpStudent> members = rpGroupStudent.getMembers();
            for (int j = 0; j < members.size(); j++) {
                rpStudent = members.get(j);
                rpStudent.setSelect(false);
                for (int k = 0; k < mSelectedTargetsBeans.size(); k++) {
                    SetSelectedObjectBean.TargetsBean targetsBean = mSelectedTargetsBeans.get(k);
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> users = targetsBean.getUsers();
                    if (Utils.isListEmpty(users)) {
                        continue;
                    }
                    // Flag 3 marks the individual target written by setSelectedData; it is matched
                    // by the group ID, as setSelectedData writes it.
                    if (targetsBean.getSelectedGroupFlag() == 3) {
                        // setSelectedData writes the group ID into both selectedGroupId and
                        // fromClassId, so both must equal the group's ID.
                        if (rpGroupStudent.getId() == targetsBean.getSelectedGroupId() && rpGroupStudent.getId() == targetsBean.getFromClassId()) {
                            // The whole group counts as selected only when the target lists as
                            // many users as the group has members. Example: a 30-member group with
                            // 30 stored users is marked and named in the label; with 29 users only
                            // the matching students are marked.
                            if (users.size() == members.size()) {
                                rpGroupStudentSet.add(rpGroupStudent);
                                rpGroupStudent.setSelect(true);
                            }

                            for (int m = 0; m < users.size(); m++) {
                                SetSelectedObjectBean.TargetsBean.UsersBean usersBean = users.get(m);
                                // A student matches only when userId, classId and fromClassId all
                                // agree. Matched students go into rpStudentSet so the label counts
                                // them individually.
                                if (rpStudent.getUserId() == usersBean.getUserId() &&
                                        rpStudent.getClassId() == usersBean.getClassId() &&
                                        rpStudent.getFromClassId() == usersBean.getFromClassId()) {
                                    rpStudent.setSelect(true);
                                    rpStudentSet.add(rpStudent);
                                }
                            }
                        }
                    } else {
                        // Whole-group targets must match on groupId, selectedGroupId and
                        // fromClassId, all of which setSelectedData sets to the group ID.
                        if (rpGroupStudent.getId() == targetsBean.getGroupId() && rpGroupStudent.getId() == targetsBean.getSelectedGroupId() && rpGroupStudent.getId() == targetsBean.getFromClassId()) {

                            if (users.size() == members.size()) {
                                rpGroupStudentSet.add(rpGroupStudent);
                                rpGroupStudent.setSelect(true);
                            }
                            for (int m = 0; m < users.size(); m++) {
                                SetSelectedObjectBean.TargetsBean.UsersBean usersBean = users.get(m);
                                if (rpStudent.getUserId() == usersBean.getUserId() &&
                                        rpStudent.getClassId() == usersBean.getClassId() &&
                                        rpStudent.getFromClassId() == usersBean.getFromClassId()) {
                                    // Students here are flagged but not added to rpStudentSet,
                                    // because their group is what the label names.
                                    rpStudent.setSelect(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        setSelectedStudentText(rpGroupStudentSet, rpStudentSet);
    }

    @Override
    public void getClassList(Context context, long classId) {
        // Offline mode skips the network request entirely and goes straight to local data with its
        // warning toast.
        if (XhTchApplication.isOffline()) { //离线模式
            loadSchoolGroupFromLocal();
        } else {
            mCalssListModel.getSchoolGroupInfos(new RequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    super.onSuccess(s);
                    // If the view is already detached, the list is neither refilled nor handed
                    // over.
                    if (mView == null) return;
                    // Groups are read through the same ResponseUtils call as the local path; the
                    // two paths differ in the toast and in which view method receives the list.
                    ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
                        @Override
                        protected void onSuccess(List<RpSchoolGroup> rpSchoolGroups) {
                            super.onSuccess(rpSchoolGroups);
                            // Cleared first so that a repeated load does not duplicate groups.
                            mRpGroupList.clear();
                            if (!Utils.isListEmpty(rpSchoolGroups)) {
                                for (RpSchoolGroup rpSchoolGroup : rpSchoolGroups) {
                                    mRpGroupList.addAll(rpSchoolGroup.getGroupStudents());
                                }
                            }

                            // The restore must run after the list is filled and before it reaches
                            // the view, so the view sees the restored flags.
                            getSelectedUserList();
                            if (mView != null) {
                                mView.setWorkStdList(mRpGroupList);
                            }
                        }
                    });

                }

                @Override
                protected void onFail(String[] error) {
                    super.onFail(error);
                    // On a failed request the screen still gets a list, taken from local data
                    // together with the warning toast.
                    loadSchoolGroupFromLocal();
                }
            });
        }
    }

    private void loadSchoolGroupFromLocal() {
        if (mView != null) {
            // Warns that local data may leave classes and students mismatched.
            mView.showToast("当前数据为本地数据，可能出现班级，学生不对应的情况");
        }

        ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
            @Override
            protected void onSuccess(List<RpSchoolGroup> rpSchoolGroups) {
                super.onSuccess(rpSchoolGroups);
                mRpGroupList.clear();
                if (!Utils.isListEmpty(rpSchoolGroups)) {
                    for (RpSchoolGroup rpSchoolGroup : rpSchoolGroups) {
                        mRpGroupList.addAll(rpSchoolGroup.getGroupStudents());
                    }
                }

                getSelectedUserList();
                if (mView != null) {
                    // The local path reports through getDBWorkStdList instead of setWorkStdList.
                    mView.getDBWorkStdList(mRpGroupList);
                }
            }
        });
    }

    @Override
    public void setSelectedData() {
        Set<RpGroupStudent> rpGroupStudentSet = new LinkedHashSet<>();
        Set<RpStudent> rpStudentSet = new LinkedHashSet<>();

        // Each call builds a new bean, discarding the previous one. mSelectedTargetsBeans still
        // holds the earlier targets.
        mSetSelectedObjectBean = new SetSelectedObjectBean();
        SetSelectedObjectBean.TargetsBean targetsBean;
        SetSelectedObjectBean.TargetsBean.UsersBean usersBean;
        List<SetSelectedObjectBean.TargetsBean> targetsBeans = new ArrayList<>();

        String groupName;
        long groupId;
        long fromClassId;
        RpGroupStudent rpGroupStudent;
        RpStudent rpStudent;
        List<RpStudent> members;
        List<SetSelectedObjectBean.TargetsBean.UsersBean> usersBeans;
        for (int i = 0; i < mRpGroupList.size(); i++) {
            rpGroupStudent = mRpGroupList.get(i);
            members = rpGroupStudent.getMembers();
            // Groups without members produce no target.
            if (Utils.isListEmpty(members)) {
                continue;
            }

            targetsBean = new SetSelectedObjectBean.TargetsBean();
            groupName = rpGroupStudent.getName();
            groupId = rpGroupStudent.getId();
            // The group ID is stored as fromClassId as well; getSelectedUserList relies on this
            // when matching.
            fromClassId = rpGroupStudent.getId();
            long enrollYear = rpGroupStudent.getEnrollYear();
            // A selected group becomes a target that uses the group type for both flags and lists
            // only its selected members.
            if (rpGroupStudent.isSelect()) {
                rpGroupStudentSet.add(rpGroupStudent);
                int groupType = rpGroupStudent.getType();
                targetsBean.setGroupFlag(groupType);
                targetsBean.setSelectedGroupFlag(groupType);
                targetsBean.setGroupId(groupId);
                targetsBean.setSelectedGroupId(groupId);
                targetsBean.setSelectedGroupName(groupName);
                targetsBean.setFromClassId(fromClassId);
                targetsBean.setGroupName(groupName);
                targetsBean.setEnrollYear(enrollYear);
                usersBeans = new ArrayList<>();
                for (int j = 0; j < members.size(); j++) {
                    rpStudent = members.get(j);
                    if (rpStudent.isSelect()) {
                        usersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                        usersBean.setUserId(rpStudent.getUserId());
                        usersBean.setFromClassId(rpStudent.getFromClassId());
                        usersBean.setClassId(rpStudent.getClassId());
                        usersBean.setUserName(rpStudent.getName());
                        usersBeans.add(usersBean);
                    }
                }
                targetsBean.setUsers(usersBeans);
            } else {
                // A group that is not selected as a whole becomes an individual target (selected
                // flag 3) holding only its selected students, each of which is also counted for
                // the label.
                usersBeans = new ArrayList<>();
                List<RpStudent> rpStudents = rpGroupStudent.getMembers();
                for (int k = 0; k < rpStudents.size(); k++) {
                    rpStudent = rpStudents.get(k);
                    if (rpStudent.isSelect()) {

                        rpStudentSet.add(rpStudent);

                        usersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                        usersBean.setUserId(rpStudent.getUserId());
                        usersBean.setFromClassId(rpStudent.getFromClassId());
                        usersBean.setClassId(rpStudent.getClassId());
                        usersBean.setUserName(rpStudent.getName());
                        usersBeans.add(usersBean);
                    }
                }
                targetsBean.setGroupFlag(rpGroupStudent.getType());
                //个人组
                targetsBean.setSelectedGroupFlag(3);
                targetsBean.setGroupId(groupId);
                targetsBean.setSelectedGroupId(groupId);
                targetsBean.setSelectedGroupName(groupName);
                targetsBean.setFromClassId(fromClassId);
                targetsBean.setGroupName(groupName);
                targetsBean.setEnrollYear(enrollYear);
                targetsBean.setUsers(usersBeans);
            }

            // Targets with no users are dropped, so untouched groups leave no entry and an empty
            // selection yields an empty target list.
            if (targetsBean.getUsers().size() > 0) {
                targetsBeans.add(targetsBean);
            }
        }
        mSetSelectedObjectBean.setTargets(targetsBeans);
        setSelectedStudentText(rpGroupStudentSet, rpStudentSet);
    }

    private void setSelectedStudentText(Set<RpGroupStudent> rpGroupStudentSet, Set<RpStudent> rpStudentSet) {
        // Label is the distinct group names joined by "、", then the first student's name,
        // formatted with the student count when there is more than one. Example: groups "C1" and
        // "C2" plus three individual students whose first is "S1" gives "C1、C2" followed by "、"
        // and use_student_count formatted with ("S1", 3).
        String groupText = "";
        StringBuilder groupName = new StringBuilder();
        List<String> groupNames = new ArrayList<>();
        for (RpGroupStudent rpGroupStudent : rpGroupStudentSet) {
            String name = rpGroupStudent.getName();
            if (!groupNames.contains(name)) {
                groupNames.add(name);
                groupName.append(name);
                groupName.append("、");
            }
        }
        if (groupName.length() > 0) {
            groupText = groupName.toString();
            // Drops the trailing one-character separator added after the last name.
            groupText = groupText.substring(0, groupText.length() - 1);
        }

        //学生
        StringBuilder stdName = new StringBuilder();
        // Counts every student in the set, including ones that share a name, even though only one
        // name is shown.
        int stdCount = rpStudentSet.size();
        List<String> stdNames = new ArrayList<>();
        for (RpStudent rpStudent : rpStudentSet) {
            String name = rpStudent.getName();
            if (!stdNames.contains(name)) {
                stdNames.add(name);
                stdName.append(name);
                // Stops after the first name, so at most one student name appears.
                break;
            }
        }

        if (stdName.length() > 0) {
            String studentText = stdName.toString();

            // With exactly one student only the bare name is shown.
            if (stdCount > 1) {
                studentText = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count), studentText, stdCount);
            }
            if (!TextUtils.isEmpty(groupText)) {
                groupText = groupText + "、" + studentText;
            } else {
                groupText = studentText;
            }
        }

        // With nothing selected the view receives an empty string.
        if (mView != null) {
            mView.setObjectName(groupText);
        }
    }

    @Override
    public SetSelectedObjectBean getSelectedData() {
        return this.mSetSelectedObjectBean;
    }

    @Override
    public void setCommon(RpGroupStudent rpGroupStudent) {
        // Saved locally before the event is posted, so subscribers that reload from the database
        // see the new group.
        DBUtil.getRpGroupStudentService().insertOrUpdate(rpGroupStudent);
        EventBus.getDefault().post(new SetGroupCommonObjectEvent());
    }
}
