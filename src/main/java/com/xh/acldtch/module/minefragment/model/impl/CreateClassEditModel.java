/*
 * Updates a class group on the server and, once the server accepts it, mirrors the change into the
 * local database. createClassNameReq packs the new name, the joined students and the removed
 * student ids into one request body and sends it as a PUT. The success handler reads both lists
 * back from that same body. It deletes the local rows of removed students, upserts the joined ones
 * with this class as their group, and drops every stored grade row of the class before reporting
 * success. On failure nothing local is touched, and the caller gets a fallback message from the
 * app resources.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.StuList;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GradeTableDao;
import com.xh.acldtch.greendao.StuListDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.AddorDeleteBean;
import com.xh.acldtch.module.minefragment.bean.CreateClassNameReqBean;
import com.xh.acldtch.module.minefragment.model.ICreateClassEditModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreateClassEditModel implements ICreateClassEditModel {

    @Override
    public void createClassNameReq(long classId, int userId, List<AddorDeleteBean> classResultListBean, String className, List<Long> removeStudentIds, RequestCallback<String> callback) {
        AppMethodBeat.i(24590);
        CreateClassNameReqBean createClassNameReqBean = new CreateClassNameReqBean();
        createClassNameReqBean.setRemovedMembers(removeStudentIds);
        createClassNameReqBean.setJoinedMembers(classResultListBean);
        createClassNameReqBean.setName(className);
        // Both ids are plain path segments, so userId 7 and classId 42 give
        // "/v2/t/users/7/contacts/groups/42/".
        String url = String.format(Locale.getDefault(), "/v2/t/users/%s/contacts/groups/%s/", userId, classId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(createClassNameReqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24586);
                        //修改班级成功后同步本地学生列表
                        List<Long> longList = createClassNameReqBean.getRemovedMembers();
                        ArrayList<StuList> stuLists = new ArrayList<>();

                        List<AddorDeleteBean> addorDeleteBeans = createClassNameReqBean.getJoinedMembers();
                        // A removed student is deleted only from this class, because the query
                        // matches both the student id and this group id; rows the same student has
                        // under other groups stay.
                        for (Long stuId : longList) {
                            List<StuList> stuList = DBUtil.getStuListService().queryBuilder().where(StuListDao.Properties.StudentId.eq(stuId))
                                    .where(StuListDao.Properties.BelongGroupId.eq(classId))
                                    .list();
                            for (StuList list : stuList) {
                                DBUtil.getStuListService().delete(list);
                            }

                        }
                        // Each joined student becomes a row owned by this class and keeps the
                        // class it came from as its source group, so both memberships are
                        // recorded.
                        for (AddorDeleteBean student : addorDeleteBeans) {
                            StuList stulist = new StuList();
                            stulist.setBelongGroupId(classId);//当前学生的群id
                            stulist.setSourceGroupId(student.getClassId());//学生原始归属班级的id
                            stulist.setSchoolId(student.getSchoolId());
                            stulist.setStudentId(student.getUserId());
                            stulist.setStudentName(student.getName());
                            // Equal entries in the joined list are added once, so the batch upsert
                            // below gets no repeats.
                            if (!stuLists.contains(stulist))
                                stuLists.add(stulist);
                        }
                        DBUtil.getStuListService().insertOrUpdate(stuLists);
                        //修改班级后直接删除该班级的年级数据
                        List<GradeTable> gradeTableList = DBUtil.getGradeTableService().queryBuilder().where(GradeTableDao.Properties.ClassId.eq(classId)).list();
                        // Grade rows are deleted after the student sync and before the callback,
                        // so a caller that reloads on success finds no grade rows stored for this
                        // class.
                        DBUtil.getGradeTableService().delete(gradeTableList);
                        if (callback != null) {
                            callback.callbackSuccess(json);
                        }
                        AppMethodBeat.o(24586);
                    }

                    @Override
                    public void onFailed(int code, String errMsg, String detailMsg) {
                        AppMethodBeat.i(24592);
                        // The null check lets a caller pass no callback; the fourth argument is a
                        // fallback text read from app resources.
                        if (callback != null) {
                            callback.callbackFail(code, errMsg, detailMsg, XhTchApplication.getXhApplication().getString(R.string.about_me_modefy_classinfo_failed));
                        }
                        AppMethodBeat.o(24592);
                    }
                });
        AppMethodBeat.o(24590);
    }
}
