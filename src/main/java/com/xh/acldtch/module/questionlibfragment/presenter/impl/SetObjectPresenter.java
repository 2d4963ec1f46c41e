/*
 * Loads the school's class and group tree, re-applies a previously saved selection of assignment
 * targets to it, and turns the user's checked classes and students back into a
 * SetSelectedObjectBean. A caller first hands in the earlier selection through
 * setSelectedSetObjectBean. getClassList then fetches groups from the network, or from local
 * storage when offline or after a failure, stores them in mSchoolGroupList, restores the check
 * flags and passes the list to an attached view. After editing, setSelectedData rebuilds the
 * targets and getSelectedData returns them. Both the restore and the rebuild end by sending the
 * view a summary label of the selected groups and students.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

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
import com.xh.acldtch.module.questionlibfragment.ui.ISetObjectView;
import com.xh.acldtch.utils.ResponseUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SetObjectPresenter extends XhBasePresenter<ISetObjectView> implements ISetObjectPresenter {

    /**
     * 已选择中的内容
     */
    private List<SetSelectedObjectBean.TargetsBean> mSelectedTargetsBeans = null;

    /**
     * 选择对象的组信息数据
     */
    private SetSelectedObjectBean mSetSelectedObjectBean;

    /**
     * Supplies the raw school-group response on the online path; it is created once in the
     * constructor.
     */
    private final IClassListModel mCalssListModel;

    /**
     * The select flags on this tree's RpGroupStudent and RpStudent objects are the live selection
     * that the view edits and setSelectedData reads.
     */
    private List<RpSchoolGroup>mSchoolGroupList;

    public SetObjectPresenter() {
        mCalssListModel = new MyClassModel();
    }

    /**
     * Call this before getClassList, because flags are restored only when a list finishes loading.
     * A null bean is ignored. A bean with empty targets is stored, but mSelectedTargetsBeans keeps
     * whatever list it held before.
     */
    public void setSelectedSetObjectBean(SetSelectedObjectBean setSelectedObjectBean) {
        if (setSelectedObjectBean != null) {
            this.mSetSelectedObjectBean = setSelectedObjectBean;
            if (!Utils.isListEmpty(mSetSelectedObjectBean.getTargets())) {
                mSelectedTargetsBeans = mSetSelectedObjectBean.getTargets();
            }
        }
    }

    /**
     * 根据已选对象恢复班级和学生的选中状态
     */
    private void getSelectedUserList() {
        // When either list is empty nothing is restored, and the label is not touched.
        if (Utils.isListEmpty(mSelectedTargetsBeans) || Utils.isListEmpty(mSchoolGroupList)) {
            return;
        }
        Set<RpGroupStudent> mSetGroupStudent = new LinkedHashSet<>();
        Set<RpStudent> mSetRpStudent = new LinkedHashSet<>();
        for (RpSchoolGroup mGroup : mSchoolGroupList) {
            List<RpGroupStudent> mGroupStudents = mGroup.getGroupStudents();
            for (RpGroupStudent mGroupStudent2 : mGroupStudents) {
                // Each group and each member is cleared first, so flags from an earlier load do
                // not survive; a flag is set again only when a saved target matches.
                mGroupStudent2.setSelect(false);
                List<RpStudent> members = mGroupStudent2.getMembers();

                for (RpStudent member : members) {
                    member.setSelect(false);
                    for (SetSelectedObjectBean.TargetsBean mTargetsBean : mSelectedTargetsBeans) {
                        List<SetSelectedObjectBean.TargetsBean.UsersBean> mUsersBeans = mTargetsBean.getUsers();
                        // setSelectedData never emits targets without users, so these can only
                        // come from a bean handed in from outside.
                        if(Utils.isListEmpty(mUsersBeans)){
                            continue;
                        }
                        // Flag 3 is what setSelectedData writes for a class whose students were
                        // picked one by one. It sets selectedGroupId and fromClassId to the group
                        // id, so the student's classId must equal both.
                        if (mTargetsBean.getSelectedGroupFlag() == 3) {
                            if (member.getClassId().longValue() == mTargetsBean.getSelectedGroupId() && member.getClassId().longValue() == mTargetsBean.getFromClassId()) {
                                // When the saved user count equals the member count, the whole
                                // group is marked; for example, 30 saved users for a 30-member
                                // class checks the class itself. The test runs once per member,
                                // but the LinkedHashSet keeps the group only once.
                                if (mUsersBeans.size() == members.size()) {
                                    mSetGroupStudent.add(mGroupStudent2);
                                    mGroupStudent2.setSelect(true);
                                }
                                for (SetSelectedObjectBean.TargetsBean.UsersBean userInfo : mUsersBeans) {
                                    // A member matches only when userId, classId and fromClassId
                                    // all agree.
                                    if (member.getUserId().longValue() == userInfo.getUserId() && member.getClassId().longValue() == userInfo.getClassId() && member.getFromClassId().longValue() == userInfo.getFromClassId()) {
                                        member.setSelect(true);
                                        mSetRpStudent.add(member);
                                    }
                                }
                            }
                        }else {
                            // Whole-group targets carry the group id in groupId, selectedGroupId
                            // and fromClassId, so all three must equal this group's id.
                            if (mGroupStudent2.getId().longValue() == mTargetsBean.getGroupId() && mGroupStudent2.getId().longValue() == mTargetsBean.getSelectedGroupId() && mGroupStudent2.getId().longValue() == mTargetsBean.getFromClassId()) {
                                if (mUsersBeans.size() == members.size()) {
                                    mSetGroupStudent.add(mGroupStudent2);
                                    mGroupStudent2.setSelect(true);
                                }
                                // Members matched here are flagged but not added to mSetRpStudent,
                                // so this target reaches the label only through the group name
                                // added above.
                                for (SetSelectedObjectBean.TargetsBean.UsersBean userInfo : mUsersBeans) {
                                    if (member.getUserId().longValue() == userInfo.getUserId() && member.getClassId().longValue() == userInfo.getClassId() && member.getFromClassId().longValue() == userInfo.getFromClassId()) {
                                        member.setSelect(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The label is built from what actually matched in the loaded tree, not from names stored
        // in the saved bean.
        setSelectedStudentText(mSetGroupStudent, mSetRpStudent);

    }


    @Override
    public void getClassList(Context context, long schoolId) {
        // When offline, the request is skipped and locally stored groups are used directly.
        if (XhTchApplication.isOffline()) {
            loadSchoolGroupFromLocal();
        } else {
            mCalssListModel.getSchoolGroupInfos(new RequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    super.onSuccess(response);

                    // The response is parsed and the selection restored only while a view is
                    // attached; otherwise the response is dropped.
                    if (mView != null) {
                        ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
                            @Override
                            protected void onSuccess(List<RpSchoolGroup> result) {
                                super.onSuccess(result);
                                // The list is stored and its flags restored before the view
                                // receives it, so the first render already shows the saved
                                // selection.
                                mSchoolGroupList = result;
                                getSelectedUserList();
                                if (mView != null) {
                                    mView.setWorkStdList(mSchoolGroupList);
                                }
                            }
                        });
                    }
                }

                @Override
                protected void onFail(String[] objects) {
                    super.onFail(objects);
                    // Any request failure falls back to local data, which also shows the warning
                    // toast.
                    loadSchoolGroupFromLocal();
                }
            });
        }
    }

    /**
     * Shows the toast before loading starts. It then loads and restores the same way as the online
     * path, but delivers the list through getDBWorkStdList instead of setWorkStdList.
     */
    private void loadSchoolGroupFromLocal() {
        if (mView != null) {
            mView.showToast("当前数据为本地数据，可能出现班级，学生不对应的情况");
        }
        ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
            @Override
            protected void onSuccess(List<RpSchoolGroup> result) {
                super.onSuccess(result);
                mSchoolGroupList = result;
                getSelectedUserList();
                if (mView != null) {
                    mView.getDBWorkStdList(mSchoolGroupList);
                }
            }
        });
    }

    /**
     * 根据选中状态生成已选对象
     */
    @Override
    public void setSelectedData() {
        // Needs a loaded mSchoolGroupList, because the loop reads it without a null check. Each
        // call assigns a new bean, so a bean returned earlier by getSelectedData keeps the old
        // targets.
        Set<RpGroupStudent> mSetGroupStudent = new LinkedHashSet<RpGroupStudent>();
        Set<RpStudent> mSetRpStudent = new LinkedHashSet<RpStudent>();
        mSetSelectedObjectBean = new SetSelectedObjectBean();
        List<SetSelectedObjectBean.TargetsBean> mTargetsBeans = new ArrayList<SetSelectedObjectBean.TargetsBean>();
        for (RpSchoolGroup mSchoolGroup : mSchoolGroupList) {
            List<RpGroupStudent> mGroupStudents = mSchoolGroup.getGroupStudents();
            for (RpGroupStudent mGroupStudent : mGroupStudents) {

                List<RpStudent> mStudents = mGroupStudent.getMembers();
                // A group with no members produces no target.
                if (Utils.isListEmpty(mStudents)) {
                    continue;
                }
                SetSelectedObjectBean.TargetsBean mTargetsBean = new SetSelectedObjectBean.TargetsBean();
                String groupName = mGroupStudent.getName();
                // The group id is also used as the class id, so groupId, selectedGroupId and
                // fromClassId get the same value; getSelectedUserList relies on this when it
                // matches targets.
                long gorupId = mGroupStudent.getId();
                long classId = mGroupStudent.getId();
                long mGroupEnrollYear = mGroupStudent.getEnrollYear();
                // A checked group becomes a target typed by the group's own type. For example, id
                // 101 of type 1 with all 30 members checked gives groupFlag 1, selectedGroupFlag 1
                // and 30 users.
                if (mGroupStudent.isSelect()) {

                    mSetGroupStudent.add(mGroupStudent);

                    int groupType = mGroupStudent.getType();
                    mTargetsBean.setGroupFlag(groupType);
                    mTargetsBean.setSelectedGroupFlag(groupType);
                    mTargetsBean.setGroupId(gorupId);
                    mTargetsBean.setSelectedGroupId(gorupId);
                    mTargetsBean.setSelectedGroupName(groupName);
                    mTargetsBean.setFromClassId(classId);
                    mTargetsBean.setGroupName(groupName);
                    mTargetsBean.setEnrollYear(mGroupEnrollYear);
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> selectedUserBeans = new ArrayList<>();
                    // Only checked members are listed even for a whole-group target, and none are
                    // added to mSetRpStudent, so the label shows just the group name.
                    for (RpStudent item : mStudents) {
                        if (item.isSelect()) {
                            SetSelectedObjectBean.TargetsBean.UsersBean mUsersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                            mUsersBean.setUserId(item.getUserId());
                            mUsersBean.setFromClassId(item.getFromClassId());
                            mUsersBean.setClassId(item.getClassId());
                            mUsersBean.setUserName(item.getName());
                            selectedUserBeans.add(mUsersBean);
                        }
                    }
                    mTargetsBean.setUsers(selectedUserBeans);
                } else {
                    // An unchecked group still yields a target when some of its members are
                    // checked. Its selectedGroupFlag is 3, and each checked student also joins
                    // mSetRpStudent for the label; for example, 2 of 30 checked gives 2 users.
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> selectedUserBeans = new ArrayList<>();
                    List<RpStudent> students = mGroupStudent.getMembers();
                    for (RpStudent item : students) {
                        if (item.isSelect()) {
                            mSetRpStudent.add(item);
                            SetSelectedObjectBean.TargetsBean.UsersBean mUsersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                            mUsersBean.setUserId(item.getUserId());
                            mUsersBean.setFromClassId(item.getFromClassId());
                            mUsersBean.setClassId(item.getClassId());
                            mUsersBean.setUserName(item.getName());
                            selectedUserBeans.add(mUsersBean);
                        }
                    }
                    mTargetsBean.setGroupFlag(mGroupStudent.getType());
                    mTargetsBean.setSelectedGroupFlag(3);
                    mTargetsBean.setGroupId(gorupId);
                    mTargetsBean.setSelectedGroupId(gorupId);
                    mTargetsBean.setSelectedGroupName(groupName);
                    mTargetsBean.setFromClassId(classId);
                    mTargetsBean.setGroupName(groupName);
                    mTargetsBean.setEnrollYear(mGroupEnrollYear);
                    mTargetsBean.setUsers(selectedUserBeans);
                }
                // Targets with no users are dropped, so a checked group whose members are all
                // unchecked is left out.
                if (mTargetsBean.getUsers().size() > 0) {
                    mTargetsBeans.add(mTargetsBean);
                }
            }
        }
        mSetSelectedObjectBean.setTargets(mTargetsBeans);
        setSelectedStudentText(mSetGroupStudent, mSetRpStudent);
    }


    /**
     * 设置学生文本
     *
     * @param mSetGroupStudent 学生班级的集合
     * @param mSetRpStudent    个人的集合
     */
    private void setSelectedStudentText(Set<RpGroupStudent> mSetGroupStudent, Set<RpStudent> mSetRpStudent) {
        // Joins the distinct group names with 、 and then adds one student entry. For example,
        // groups 一班 and 二班 plus three students give "一班、二班", then 、, then the use_student_count
        // text built from the first student's name and 3.
        StringBuilder mStringBuilder = new StringBuilder();
        List<String> listGroupName = new ArrayList<String>();
        for (RpGroupStudent mGroupStudent : mSetGroupStudent) {
            String groupName = mGroupStudent.getName();
            // Groups that share a name are listed once.
            if (!listGroupName.contains(groupName)) {
                listGroupName.add(groupName);
                mStringBuilder.append(groupName);
                mStringBuilder.append("、");
            }
        }
        String groupName = "";
        if (mStringBuilder.length() > 0) {
            groupName = mStringBuilder.toString();
            // Removes the separator left after the last group name.
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        StringBuilder rpStuNameSb = new StringBuilder();
        // The count is the size of the whole set, although only one name is shown.
        int rpStuCount = mSetRpStudent.size();
        List<String> listRpStudentName = new ArrayList<String>();
        // 只取第一个学生的名字，人数由格式化文本给出
        for (RpStudent mRpStudent : mSetRpStudent) {
            String rpStudentName = mRpStudent.getName();
            if (!listRpStudentName.contains(rpStudentName)) {
                listRpStudentName.add(rpStudentName);
                rpStuNameSb.append(rpStudentName);
                break;
            }
        }
        String rpStuName = "";
        if (rpStuNameSb.length() > 0) {
            rpStuName = rpStuNameSb.toString();
            // A single student appears by name alone; two or more use the formatted count string.
            if (rpStuCount > 1) {
                rpStuName = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count), rpStuName, rpStuCount);
            }
            if (!TextUtils.isEmpty(groupName)) {
                groupName = (groupName + "、" + rpStuName);
            } else {
                groupName = rpStuName;
            }
        }
        // When nothing is selected, the view receives an empty string.
        if (mView != null) {
            mView.setObjectName(groupName);
        }
    }

    /**
     * 获取已选对象
     *
     * @return 已选对象
     */
    @Override
    public SetSelectedObjectBean getSelectedData() {
        // Stays null until setSelectedData runs or a non-null bean is handed in through
        // setSelectedSetObjectBean.
        return mSetSelectedObjectBean;
    }

    @Override
    public void setCommon(RpGroupStudent bean) {
        // Saves or updates the group in the local database as a common object, then posts
        // SetGroupCommonObjectEvent on the default EventBus for any subscriber.
        DBUtil.getRpGroupStudentService().insertOrUpdate(bean);
        EventBus.getDefault().post(new SetGroupCommonObjectEvent());
    }

}
