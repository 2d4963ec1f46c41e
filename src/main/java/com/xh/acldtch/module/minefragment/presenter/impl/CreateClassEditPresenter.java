/*
 * Drives the screen that edits a class roster and renames it. setClassId must be called first: it
 * reads the class id, shows the stored class name, loads the class's active students from the
 * local database and then fetches the school group tree from the server. When the tree arrives,
 * the class's own group and members are pre-selected, shown, and summarised by setSelectedData,
 * which rebuilds the selection from the current select flags. modifyClassName then diffs that
 * selection against the loaded students into add and delete lists and submits them with the new
 * name in one request.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.AddorDeleteBean;
import com.xh.acldtch.module.minefragment.model.ICreateClassEditModel;
import com.xh.acldtch.module.minefragment.model.impl.CreateClassEditModel;
import com.xh.acldtch.module.minefragment.presenter.ICreateClassEditPresenter;
import com.xh.acldtch.module.minefragment.ui.ICreateClassEditView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.ResponseUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @描述: 我的班级-创建、修改界面具体实现
 */
public class CreateClassEditPresenter extends XhBasePresenter<ICreateClassEditView> implements ICreateClassEditPresenter {

    /**
     * School group tree from the last successful fetch; its select flags hold the current
     * selection that setSelectedData reads.
     */
    private List<RpSchoolGroup> mOtherClassList;
    /**
     * Selected students built by setSelectedData; stays null until the group tree has loaded once.
     */
    private List<AddorDeleteBean> mAddorDeleteBeanList;
    /**
     * Students to add: selected but not among the loaded class students; rebuilt by getAddData
     * before each save.
     */
    private List<AddorDeleteBean> mAddList;
    /**
     * User ids to remove: loaded class students that are no longer selected; rebuilt by getAddData
     * before each save.
     */
    private List<Long> mDeletedList;
    private ICreateClassEditModel mModel;
    private long mClassId;
    /**
     * Students stored locally for this class with state 1, loaded by getStudentList; their count
     * is the base for the size limit.
     */
    private List<RpStudent> mStuListList;
    /**
     * Teacher id parsed from the session string in setClassId and sent with the save request.
     */
    private int mUserId;
    /**
     * User ids of mStuListList, used to tell new selections from students who stay.
     */
    private List<Long> mStudentIdList;
    /**
     * True while a save is in flight; each exit path of modifyClassName clears it so later saves
     * are not ignored.
     */
    private boolean isRequesting;


    public CreateClassEditPresenter() {
        // Each AppMethodBeat.i/o pair with the same id brackets a method for Matrix tracing; early
        // returns call o before leaving.
        AppMethodBeat.i(24744);
        mAddList = new ArrayList<>();
        mDeletedList = new ArrayList<>();
        mModel = new CreateClassEditModel();
        AppMethodBeat.o(24744);
    }

    /**
     * Order matters: mClassId must be set before changeName and getStudentList read it.
     * Integer.parseInt throws NumberFormatException if the session id is not a decimal int.
     */
    @Override
    public void setClassId(Bundle bundle, String sessionTchUsreId) {
        AppMethodBeat.i(24747);
        mUserId = Integer.parseInt(sessionTchUsreId);
        mClassId = bundle.getLong("classId");
        changeName();
        getStudentList(mClassId);
        AppMethodBeat.o(24747);
    }

    /**
     * Expects the class to be stored in the local group table, as getName is called directly on
     * the query result.
     */
    private void changeName() {
        AppMethodBeat.i(24749);
        String className = DBUtil.getRpGroupStudentService().query(mClassId).getName();
        if (mView != null) {
            mView.setClassName(className);
        }
        AppMethodBeat.o(24749);
    }

    /**
     * Loads current members synchronously from the database, then requests the group tree; the
     * view updates only in the callback, so mOtherClassList stays unset until it returns.
     */
    @Override
    public void getStudentList(final long classId) {
        AppMethodBeat.i(24751);
        List<String> studentName = new ArrayList<>();

        mStuListList = DBUtil.getRpStudentService().queryBuilder().where(
                RpStudentDao.Properties.ClassId.eq(classId),
                RpStudentDao.Properties.State.eq(1)
        ).list();

        if (mStuListList != null) {
            mStudentIdList = new ArrayList<>();
            for (RpStudent elem : mStuListList) {
                mStudentIdList.add(elem.getUserId());
                String name = elem.getName();
                if (!studentName.contains(name)) {
                    studentName.add(name);
                }
            }
        }

        ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {

            @Override
            protected void onSuccess(List<RpSchoolGroup> data) {
                AppMethodBeat.i(24838);
                super.onSuccess(data);
                mOtherClassList = data;
                if (mView != null) {
                    // In each school group, the first group with members whose id equals classId
                    // is marked selected with all its members; break ends only that school group's
                    // inner scan.
                    for (RpSchoolGroup rpSchoolGroup : mOtherClassList) {
                        List<RpGroupStudent> groupStudents = rpSchoolGroup.getGroupStudents();
                        for (RpGroupStudent rpGroupStudent : groupStudents) {
                            if (!Utils.isListEmpty(rpGroupStudent.getMembers())) {
                                if (rpGroupStudent.getId().equals(classId)) {
                                    rpGroupStudent.setSelect(true);
                                    if (!Utils.isListEmpty(rpGroupStudent.getMembers())) {
                                        List<RpStudent> members = rpGroupStudent.getMembers();
                                        for (RpStudent rpStudent : members) {
                                            rpStudent.setSelect(true);
                                        }
                                    }
                                    break;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                    // The view receives the marked tree before setSelectedData builds the summary
                    // label from it.
                    mView.setClassList(mOtherClassList);
                    setSelectedData();
                }
                AppMethodBeat.o(24838);
            }
        });
        AppMethodBeat.o(24751);
    }

    /**
     * Must run after the group tree has loaded, since it iterates mOtherClassList directly;
     * duplicate beans are dropped through contains, so this relies on AddorDeleteBean's equals.
     */
    @Override
    public void setSelectedData() {
        AppMethodBeat.i(24752);
        mAddorDeleteBeanList = new ArrayList<>();
        List<String> studentName = new ArrayList<>();
        for (RpSchoolGroup rpSchoolGroup : mOtherClassList) {
            List<RpGroupStudent> groupStudents = rpSchoolGroup.getGroupStudents();
            for (RpGroupStudent rpGroupStudent : groupStudents) {
                List<RpStudent> members = rpGroupStudent.getMembers();
                for (RpStudent rpStudent : members) {
                    if (rpStudent.isSelect()) {
                        AddorDeleteBean addorDeleteBean = new AddorDeleteBean();
                        addorDeleteBean.setClassId(rpStudent.getFromClassId());
                        addorDeleteBean.setName(rpStudent.getName());
                        addorDeleteBean.setUserId(rpStudent.getUserId());
                        if (!mAddorDeleteBeanList.contains(addorDeleteBean)) {
                            mAddorDeleteBeanList.add(addorDeleteBean);
                        }
                        // Names are de-duplicated separately, so two selected students sharing a
                        // name show once in the label yet may still be two beans.
                        String name = rpStudent.getName();
                        if (!studentName.contains(name)) {
                            studentName.add(name);
                        }
                    }
                }
            }
        }
        StringBuilder nameBuilder = new StringBuilder();
        // Puts the separator only between items: [A, B, C] gives "A 、  B 、  C", and [A] gives "A".
        for (int i = 0; i < studentName.size(); i++)
            if (studentName.size() > 1 && i != (studentName.size() - 1)) {
                nameBuilder.append(studentName.get(i));
                nameBuilder.append(" 、  ");
            } else {
                nameBuilder.append(studentName.get(i));
            }

        String name = nameBuilder.toString();
        if (TextUtils.isEmpty(name)) {
            name = "暂未选择联系人";
        }
        if (mView != null) {
            mView.setClassStuList(name);
        }
        AppMethodBeat.o(24752);
    }

    /**
     * Diffs the selection against the loaded members. Example: loaded ids {1,2,3}, selected {2,4}:
     * the reset makes deletes [1,2,3]; 4 goes to adds and 2 is taken back, leaving deletes [1,3].
     * With no selection built yet, adds stay empty and every loaded student is queued for
     * deletion.
     */
    private void getAddData() {
        AppMethodBeat.i(24754);
        resetAddAndDeleteData();
        if (mAddorDeleteBeanList != null) {
            for (AddorDeleteBean elem : mAddorDeleteBeanList) {
                if (!mStudentIdList.contains(elem.getUserId())) {
                    mAddList.add(elem);
                } else {
                    // The cast makes this call remove(Object), removing the id by value rather
                    // than by index.
                    mDeletedList.remove((Long)elem.getUserId());
                }
            }
        }
        AppMethodBeat.o(24754);
    }

    /**
     * Starts by treating every loaded student as removed; getAddData then takes back the ones
     * still selected.
     */
    private void resetAddAndDeleteData() {
        AppMethodBeat.i(24756);
        mAddList.clear();
        mDeletedList.clear();
        for (RpStudent student : mStuListList) {
            mDeletedList.add(student.getUserId());
        }
        AppMethodBeat.o(24756);
    }


    @Override
    public void modifyClassName(String classname) {
        AppMethodBeat.i(24759);
        // Repeat calls are ignored while a save is pending.
        if (isRequesting) {
            AppMethodBeat.o(24759);
            return;
        }
        isRequesting = true;

        // Offline: nothing is sent, and the flag is cleared so a later attempt can proceed.
        if (XhTchApplication.isOffline()) {
            isRequesting = false;
            if (mView != null) {
                mView.showToast("离线不可操作");
                mView.hideProgress();
            }
        } else {
            // The empty-name and emoji checks stop the save only when a view is attached to show
            // the toast.
            if (TextUtils.isEmpty(classname) && mView != null) {
                mView.showToast("不能输入空的班级名称");
                isRequesting = false;
                AppMethodBeat.o(24759);
                return;
            }
            // 如果含有表情字符 过滤
            if (CommonUtil.string2Char(classname) && mView != null) {
                mView.showToast("不能输入表情或特殊符号");
                isRequesting = false;
                AppMethodBeat.o(24759);
                return;
            }

            getAddData();
            // Resulting size is loaded plus added minus deleted; e.g. 1998 loaded, 5 added and 2
            // deleted gives 2001, which exceeds the 2000 limit and is rejected with a toast.
            int classStuNum = mStuListList.size() + mAddList.size() - mDeletedList.size();
            if (classStuNum > 2000) {
                mView.showToast(String.format(Locale.getDefault(), XhTchApplication.mContext.getString(R.string.createclass_current_number_beyond_max), 2000));
                isRequesting = false;
                AppMethodBeat.o(24759);
                return;
            }
            // One request carries both the rename and the membership changes; both callbacks clear
            // the flag and hide progress.
            mModel.createClassNameReq(mClassId, mUserId, mAddList, classname, mDeletedList, new RequestCallback<String>() {

                @Override
                protected void onSuccess(String data) {
                    AppMethodBeat.i(24753);
                    isRequesting = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.modifySuccess();
                    }
                    AppMethodBeat.o(24753);
                }

                @Override
                protected void onFail(String[] failMsg) {
                    AppMethodBeat.i(24755);
                    isRequesting = false;
                    if (mView != null) {
                        mView.requestFailed(failMsg);
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(24755);
                }
            });
        }
        AppMethodBeat.o(24759);
    }

    @Override
    public long getClassId() {
        return mClassId;
    }

}
