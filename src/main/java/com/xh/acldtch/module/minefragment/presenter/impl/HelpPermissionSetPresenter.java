/*
 * Presenter for a teacher's helper-permission screen, which lists local classes with their
 * students and saves each student's display, focus and help flags. getSchoolGroupInfo refreshes
 * group data and then calls getStudentSet, which rebuilds the class list from the local database
 * through dataSorting and hands it to the view. setSelectedData must run against that list before
 * saving. It merges the user's edits into request DTOs and collects the names of fully selected
 * classes for getClassName. After a successful save, getStudentSet runs again so the view shows
 * the stored state.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.bean.StudentSetClass;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StudentSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.utils.GradeUtil;
import com.xh.acldtch.module.minefragment.bean.StudentSetClassBean;
import com.xh.acldtch.module.minefragment.bean.UserStatistical;
import com.xh.acldtch.module.minefragment.bean.UserStatisticalListReqDTO;
import com.xh.acldtch.module.minefragment.model.IHelpPermissionSetModel;
import com.xh.acldtch.module.minefragment.model.IMyClassModel;
import com.xh.acldtch.module.minefragment.model.impl.HelpPermissionSetModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.module.minefragment.presenter.IHelpPermissionSetPresenter;
import com.xh.acldtch.module.minefragment.ui.IHelpPermissionSetView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心 - 助手权限设置
 */
public class HelpPermissionSetPresenter extends XhBasePresenter<IHelpPermissionSetView> implements IHelpPermissionSetPresenter {

    /**
     * Model for loading and saving student settings; classModel only fetches school group info.
     */
    private IHelpPermissionSetModel mModel;
    private IMyClassModel classModel;

    /**
     * Last class list built by dataSorting; setSelectedData reads it, so it stays null until
     * getStudentSet has produced it.
     */
    private List<StudentSetClassBean> mSetClassBeanList;

    private long mUserId;
    private int mSubject;
    private int mGrade;

    /**
     * Names of classes whose every student has forHelp 1, filled by setSelectedData and joined by
     * getClassName.
     */
    private List<String> mNameList;
    /**
     * Save request built by setSelectedData and sent by setStudentSetting.
     */
    private List<UserStatisticalListReqDTO.UserStatistical4UserSettingDTO>  mReqDtoList;
    public HelpPermissionSetPresenter() {
        mModel = new HelpPermissionSetModel();
        classModel = new MyClassModel();

        // Grade and subject come from the default saved directory; if there is none, both stay 0
        // and are sent as 0 in every request.
        SavedDirectoryBean bean = GradeUtil.getDefault();
        if (bean != null) {
            mSubject = bean.getSubjectId();
            mGrade = bean.getGradeId();
        }
    }

    /** 查询系统学生对象接口 */
    @Override
    public void getStudentSet(String userId, final boolean loadLocal) {

        // Long.parseLong throws NumberFormatException for a non-numeric id, before any progress is
        // shown.
        mUserId = Long.parseLong(userId);

        if (mView != null) {
            mView.showProgress("加载中");
        }

        // Offline, no request is made, and local data is shown only when loadLocal is set; the
        // progress indicator is hidden either way.
        if (XhTchApplication.isOffline()) {//网络异常则加载本地数据
            if (loadLocal) {
                mSetClassBeanList = dataSorting();
                if (mView != null && mSetClassBeanList != null) {
                    mView.setStudentSet(mSetClassBeanList);
                }
            }
            if (mView != null) {
                mView.hideProgress();
            }
        } else {
            // The server response itself is not read: on success the list is rebuilt from the
            // local database, which the model request is expected to have updated.
            mModel.getStudentSetReq(mUserId, mGrade, mSubject, new RequestCallback<List<UserStatistical>>() {
                @Override
                protected void onSuccess(List<UserStatistical> studentSetClassBeans) {

                    //数据排序
                    mSetClassBeanList = dataSorting();

                    if (mView != null) {
                        mView.hideProgress();
                        mView.setStudentSet(mSetClassBeanList);
                    }
                }

                @Override
                protected void onFail(String[] msg) {
                    // After a failed request, local data is still shown when loadLocal is set, and
                    // the failure is always reported.
                    if (loadLocal) {
                        //暂时加载本地数据
                        mSetClassBeanList = dataSorting();
                        if (mView != null && mSetClassBeanList != null) {
                            mView.setStudentSet(mSetClassBeanList);
                        }
                    }
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(msg);
                    }
                }
            });
        }
    }

    @Override
    public void setStudentSetting(Map<Long, StudentSet> map) {
        // The DTOs are built from the map only when none exist yet; a list from an earlier
        // setSelectedData call is sent as it is.
        if (mReqDtoList == null)
            setSelectedData(map);

        if (mReqDtoList == null) {
            if (mView != null) {
                mView.showToast("本地未查询到可保存对象");
                mView.hideProgress();
            }
            return;
        }

        // Offline saving is refused with a toast rather than queued.
        if (XhTchApplication.isOffline()) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.offline_non_operation));
                mView.hideProgress();
            }
        } else {
            mModel.setStudentSetting(mReqDtoList, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String result) {
                    // Reloading with loadLocal false refreshes the view; getStudentSet also hides
                    // the progress indicator started for this save.
                    getStudentSet(mUserId+"",false);
                    if (mView != null) {
                        mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.save_success));
                    }
                }

                @Override
                protected void onFail(String[] msg) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(msg);
                    }
                }
            });
        }
    }

    @Override
    public void getSchoolGroupInfo() {
        // Both outcomes go on to getStudentSet with local fallback enabled; a failure only adds a
        // warning that local classes and students may be out of date.
        classModel.getSchoolGroupInfos(new RequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                getStudentSet(XhTchApplication.getXhApplication().getUserIdStr(),true);
            }

            @Override
            protected void onFail(String[] msg) {
                super.onFail(msg);
                ToastHelper.showShort("获取学生对象数据失败，当前数据为本地数据可能出现班级学生不一致的情况");
                getStudentSet(XhTchApplication.getXhApplication().getUserIdStr(),true);
            }
        });
    }

    /**
    * 班级数据，学生数据 默认和勾选数据
    */
    @Override
    public void setSelectedData(Map<Long, StudentSet> map) {
        // Both lists are replaced on every call, so results from earlier calls do not build up.
        mNameList = new ArrayList<>();
        mReqDtoList =  new ArrayList<>();
        UserStatisticalListReqDTO.UserStatistical4UserSettingDTO reqDTO ;
        if (mSetClassBeanList != null) {
            for (StudentSetClassBean bean : mSetClassBeanList) {
                // Type 1 is set by dataSorting when every student in the class has forHelp 1; each
                // such class name is added once.
                if (bean.getType() == 1) {
                    //★班级对象名称
                    String name = bean.getStudentSetClass().getClassName();
                    if (!mNameList.contains(name)) {
                        mNameList.add(name);
                    }
                }

                //下面学生对象
                List<StudentSet> list = bean.getStudentSetList();
                if (list != null) {
                    // One DTO is built per student, whatever the class type, with grade as period
                    // and userType 0.
                    for (StudentSet s : list) {
                        reqDTO = new UserStatisticalListReqDTO.UserStatistical4UserSettingDTO();
                        reqDTO.setPeriod(mGrade);
                        reqDTO.setSubject(mSubject);
                        reqDTO.setTeacherId(mUserId);
                        reqDTO.setClassId(s.getClassId());
                        reqDTO.setUserId(s.getUserId());
                        reqDTO.setUserName(s.getUserName());
                        reqDTO.setUserType(0);
                        // Edits win over stored values: if the map holds student 7 with forHelp 1
                        // while the database has 0, the DTO carries 1.
                        if (map.containsKey(s.getUserId())) {
                            StudentSet studentSet = map.get(s.getUserId());
                            reqDTO.setDisplay(studentSet.getDisplay());
                            reqDTO.setFocusOn(studentSet.getFocusOn());
                            reqDTO.setForHelp(studentSet.getForHelp());
                        } else {
                            reqDTO.setDisplay(s.getDisplay());
                            reqDTO.setFocusOn(s.getFocusOn());
                            reqDTO.setForHelp(s.getForHelp());
                        }
                        mReqDtoList.add(reqDTO);
                    }
                }
            }
        }
    }

    @Override
    public String getClassName(){
        StringBuilder sb = new StringBuilder();
        if (mNameList != null) {
            // Names are joined with " 、  " and no separator after the last, so ["A","B","C"] gives
            // "A 、  B 、  C"; with no names the result is "".
            for(int i = 0; i < mNameList.size(); i ++){
                if(mNameList.size() > 1 && i != mNameList.size() - 1){
                    sb.append(mNameList.get(i)).append(" 、  ");
                }else {
                    sb.append(mNameList.get(i));
                }
            }
        }
        return sb.toString();
    }
    /**
     * 数据排序
     * 1：本班全部学生对象都已勾选（全选班级）
     * 0：本班未全部勾选
     */
    private List<StudentSetClassBean> dataSorting(){
        List<StudentSetClassBean> list = new ArrayList<>();
        // Reads only the local database; a null class list yields an empty result, never null.
        List<StudentSetClass> classList = DBUtil.getStudentSetClassService().queryAll();
        if (classList != null) {
            for(StudentSetClass bean: classList) {
                StudentSetClassBean setClassBean = new StudentSetClassBean();
                setClassBean.setStudentSetClass(bean);
                // Two queries per class: all its students, and those among them with forHelp 1.
                List<StudentSet> cList = DBUtil.getStudentSetService().queryBuilder()
                        .where(StudentSetDao.Properties.ClassId.eq(bean.getClassId())).list();
                //★当本班全部选中时上面的班级选中
                List<StudentSet> lList = DBUtil.getStudentSetService().queryBuilder()
                        .where(StudentSetDao.Properties.ForHelp.eq(1))
                        .where(StudentSetDao.Properties.ClassId.eq(bean.getClassId())).list();
                // Equal counts mark the class as fully selected: 30 students with 30 flagged gives
                // 1, and 29 flagged gives 0. A class with no students also gets 1, since 0 equals
                // 0.
                if (cList.size() == lList.size()) {
                    setClassBean.setType(1);
                } else {
                    setClassBean.setType(0);
                }
                setClassBean.setStudentSetList(cList);
                list.add(setClassBean);
            }
        }
        return list;
    }
}
