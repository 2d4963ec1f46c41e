/*
 * Static request helpers for the teacher's personal-center screens. Each method builds a REST
 * path, sends a request bean through HTTPRequest and reports the outcome to the caller's
 * RequestCallback, adding a fixed or resource-based toast text on failure. Two responses are also
 * written to the local greenDAO store before the callback fires. The student-settings list is
 * merged with cached active students on a Task background thread by asyncSaveStudents, and class
 * grade tables are saved row by row with the request's class and school ids copied in. Deleting a
 * class removes its cached record by group id only after the server confirms.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.bean.StudentSetClass;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.GetGroupStudentGradeReqBean;
import com.xh.acldtch.module.minefragment.bean.DeleteClassReqBean;
import com.xh.acldtch.module.minefragment.bean.GetStudentSetReqBean;
import com.xh.acldtch.module.minefragment.bean.UserEquipReqDTO;
import com.xh.acldtch.module.minefragment.bean.UserStatistical;
import com.xh.acldtch.module.minefragment.bean.UserStatisticalListReqDTO;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.utils.LogUtils;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 个人中心所需数据接口
 */
public class PersonalRequest {
    /**
    * @Description: 更新做题模式
    */
    public static void switchPaperPattern(UserEquipReqDTO userEquipReqDTO, final RequestCallback<String> requestCallback) {
        AppMethodBeat.i(24609);
        // The teacher id comes from getUserIdLong(), as in switchIgnoreCaseState.
        // setStudentSettingReq builds its path from getUserIdStr() instead.
        String url = String.format("/v2/userEquip/teachers/%s/workMode", XhTchApplication.getXhApplication().getUserIdLong());
        // The DTO is sent as the body of a PUT. On success the raw response string is passed
        // through unchanged; on failure a fixed toast text is added for the caller to show.
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).setParams(userEquipReqDTO)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(24765);
                        requestCallback.callbackSuccess(response);
                        AppMethodBeat.o(24765);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24766);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, "更新做题模式失败");
                        AppMethodBeat.o(24766);
                    }
                });
        AppMethodBeat.o(24609);
    }

    /**
     * @Description: 更新忽略大小写开关状态
     */
    public static void switchIgnoreCaseState(UserEquipReqDTO userEquipReqDTO, final RequestCallback<String> requestCallback) {
        AppMethodBeat.i(24694);
        String url = String.format("/v2/userEquip/teachers/%s/ignoreCaseState", XhTchApplication.getXhApplication().getUserIdLong());
        // Same request shape as switchPaperPattern; only the path segment and the fallback toast
        // text differ, so a change to one usually belongs in both.
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).setParams(userEquipReqDTO)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(24599);
                        requestCallback.callbackSuccess(response);
                        AppMethodBeat.o(24599);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24600);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, "更新开关状态失败");
                        AppMethodBeat.o(24600);
                    }
                });
        AppMethodBeat.o(24694);
    }

    /**
     * @Description: 查询学生设置列表
     */
    public static void getStudentSetReq(final GetStudentSetReqBean getStudentSetReqBean, final RequestCallback<List<UserStatistical>> requestCallback) {
        AppMethodBeat.i(24698);
        // The bean's fields become the query parameters. This is the only call here that sets a
        // timeout, 60000 ms, because the response holds every class with all of its students.
        HTTPRequest.Companion.of("/v2/t/userStatistical/", HTTPRequest.RequestMethod.GET).setTimeOut(60000)
                .setParams(getStudentSetReqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(24605);
                        LogUtils.INSTANCE.i("启动页==>", "查询学生设置列表成功:" + response);
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type. Parsing with a plain List.class
                        // would give Gson maps instead of UserStatistical objects. An empty or
                        // "null" body parses to null, which asyncSaveStudents accepts.
                        List<UserStatistical> userStatisticalList = gson.fromJson(response, new TypeToken<List<UserStatistical>>() {
                        }.getType());
                        // The caller's callback is not invoked here. asyncSaveStudents calls it
                        // from its Task runnable only after the local tables have been rewritten,
                        // so a screen that reads the database in callbackSuccess sees the new
                        // data.
                        asyncSaveStudents(userStatisticalList, requestCallback);
                        AppMethodBeat.o(24605);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24705);
                        LogUtils.INSTANCE.e("启动页==>", "查询学生设置列表失败  code = " + errorCode + "，msg = " + errorMsg);
                        // The failure text comes from string resources, so it follows the app's
                        // locale, unlike the fixed texts used by the two switch methods.
                        String errorToast = XhTchApplication.getXhApplication().getString(R.string.about_me_query_student_settingslist_failed);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, errorToast);
                        AppMethodBeat.o(24705);
                    }

                });
        AppMethodBeat.o(24698);
    }

    /**
     * @Description: 更新学生设置
     */
    public static void setStudentSettingReq(UserStatisticalListReqDTO userStatisticalListReqDTO, final RequestCallback<String> requestCallback) {
        AppMethodBeat.i(24700);
        String url = String.format("/api/v3/pub/t/%s/userStatistical", XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).setParams(userStatisticalListReqDTO)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(24610);
                        // Success reports an empty string rather than the response body, which
                        // only goes to the log, so callers cannot read any server result from it.
                        requestCallback.callbackSuccess("");
                        LogUtils.INSTANCE.i("学生设置==>", "更新学生设置成功:" + response);
                        AppMethodBeat.o(24610);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24611);
                        LogUtils.INSTANCE.e("学生设置==>", "更新学生设置失败  code = " + errorCode + "，msg = " + errorMsg);
                        String errStr = XhTchApplication.getXhApplication().getString(R.string.about_me_update_student_settings_failed);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, errStr);
                        AppMethodBeat.o(24611);
                    }
                });
        AppMethodBeat.o(24700);
    }

    public static void deleteClassReq(final DeleteClassReqBean deleteClassReqBean, final RequestCallback<String> requestCallback) {
        AppMethodBeat.i(24702);
        // The path carries both ids from the request bean, and the same bean is also handed to
        // setParams.
        String url = String.format(Locale.getDefault(), "/v2/t/users/%s/contacts/groups/%s/", deleteClassReqBean.getUserId(), deleteClassReqBean.getGroupId());
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE).setParams(deleteClassReqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(24615);
                        // The cached class row is removed only after the server succeeds and
                        // before the callback runs, so a refresh from the database in
                        // callbackSuccess no longer lists it. On failure the local row is kept.
                        DBUtil.getClassService().deleteByKey(deleteClassReqBean.getGroupId());
                        requestCallback.callbackSuccess(response);
                        LogUtils.INSTANCE.i("我的班级==>", "删除自定义分组:" + response);
                        AppMethodBeat.o(24615);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24634);
                        String errorToast = XhTchApplication.getXhApplication().getString(R.string.about_me_delete_selfdefine_group_failed);
                        // The resource text is a template; CommonUtil.messageFormat fills the
                        // error code and message into it before it reaches the caller.
                        errorToast = CommonUtil.messageFormat(errorToast, errorCode, errorMsg);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, errorToast);
                        LogUtils.INSTANCE.e("我的班级==>", "删除自定义分组  code = " + errorCode + "，msg = " + errorMsg);
                        AppMethodBeat.o(24634);
                    }
                });
        AppMethodBeat.o(24702);
    }

    /**
     * @Description: 异步保存学生数据
     */
    private static void asyncSaveStudents(final List<UserStatistical> userStatisticalList, final RequestCallback<List<UserStatistical>> requestCallback) {
        AppMethodBeat.i(24704);
        // All work, including the database queries and the callback, runs on the Task executor
        // instead of the HTTP callback.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(24606);
                //数据存储
                DBUtil.getStudentSetClassService().deleteAll();
                // Both tables are cleared before the null check. A null response therefore leaves
                // no class or student settings stored, and the store always mirrors only the
                // latest response.
                DBUtil.getStudentSetService().deleteAll();
                if (null != userStatisticalList) {
                    List<StudentSetClass> classesTemp = new ArrayList<>();
                    List<StudentSet> studentSetTemp = new ArrayList<>();
                    for (UserStatistical us : userStatisticalList) {
                        long classId = us.getClassId();

                        // Each response entry yields one StudentSetClass row, whether or not the
                        // class has any cached students.
                        StudentSetClass studentSetClass = new StudentSetClass();
                        studentSetClass.setClassId(classId);
                        studentSetClass.setClassName(us.getClassName());
                        studentSetClass.setNumber(us.getNumber());
                        classesTemp.add(studentSetClass);

                        List<StudentSet> userStatisticalDtos = us.getUserStatisticalDtos();
                        if (null == userStatisticalDtos) {
                            userStatisticalDtos = new ArrayList<>();
                        }

                        // Student rows are built from the locally cached students with State 1 in
                        // this class, not from the server list. A server entry with no matching
                        // cached student is never saved, and a class with no cached students adds
                        // no student rows.
                        List<RpStudent> rpStudentList = DBUtil.getRpStudentService().queryBuilder().where(RpStudentDao.Properties.State.eq(1), RpStudentDao.Properties.ClassId.eq(classId)).list();
                        if (!Utils.isListEmpty(rpStudentList)) {
                            for (RpStudent item : rpStudentList) {
                                // A fresh iterator is taken for each cached student over the
                                // server entries still unmatched. Example: cached ids 5 and 7,
                                // server entries [7, 9]. Student 5 scans both, finds no match and
                                // keeps the defaults display 1, focusOn 0, forHelp 1. Student 7
                                // copies the flags of entry 7, which is removed, leaving [9]
                                // unused.
                                Iterator<StudentSet> iterator = userStatisticalDtos.iterator();
                                StudentSet studentSet = new StudentSet();
                                studentSet.setUserId(item.getUserId());
                                studentSet.setUserName(item.getName());
                                studentSet.setClassId(classId);
                                studentSet.setDisplay(1);
                                studentSet.setFocusOn(0);
                                studentSet.setForHelp(1);
                                while (iterator.hasNext()) {
                                    StudentSet temp = iterator.next();
                                    if (item.getUserId().longValue() == temp.getUserId()) {
                                        studentSet.setDisplay(temp.getDisplay());
                                        studentSet.setFocusOn(temp.getFocusOn());
                                        studentSet.setForHelp(temp.getForHelp());
                                        // Removing the matched entry shortens later scans, and the
                                        // break stops at the first entry with that id.
                                        iterator.remove();
                                        break;
                                    }
                                }
                                studentSetTemp.add(studentSet);
                            }
                        }
                    }
                    // Empty lists are skipped, so a response with no classes leaves both tables
                    // empty after the clears above.
                    if (!Utils.isListEmpty(classesTemp)) {
                        DBUtil.getStudentSetClassService().insertOrUpdate(classesTemp);
                    }
                    if (!Utils.isListEmpty(studentSetTemp)) {
                        DBUtil.getStudentSetService().insertOrUpdate(studentSetTemp);
                    }

                }
                // Reached even when the list is null, so callers get success with the parsed
                // value, possibly null, and must handle that.
                requestCallback.callbackSuccess(userStatisticalList);
                AppMethodBeat.o(24606);
            }
        });
        AppMethodBeat.o(24704);
    }

    private static final String TAG = "PersonalRequest";

    /**
    * @Description: 获取班级学生成绩数据
    */
    public static void getStudentPerformanceReq(final GetGroupStudentGradeReqBean reqBean, final RequestCallback<String> requestCallback) {
        AppMethodBeat.i(24707);
        // The caller's bean is changed in place: joinExam is forced to 2 before sending, whatever
        // value the caller had set.
        reqBean.setJoinExam(2);
        HTTPRequest.Companion.of("/v3/t/userStatistical/class/", HTTPRequest.RequestMethod.POST).setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        AppMethodBeat.i(24607);
                        LogUtils.INSTANCE.e("getGroupStudentGradeReq", data);
                        // The body is parsed as one table object. Its school and class ids are
                        // then taken from the request, because they are the keys the stored rows
                        // are later looked up by.
                        StudentPerformanceGradeTable studentPerformanceGradeTable = new Gson().fromJson(data, StudentPerformanceGradeTable.class);
                        studentPerformanceGradeTable.setSchoolId(reqBean.getSchoolId());
                        studentPerformanceGradeTable.setClassId(reqBean.getClassId());
                        List<StudentWorkStatics> stuWorkStatics;
                        try {
                            stuWorkStatics = studentPerformanceGradeTable.getStuWorkStatics();
                        } catch (DaoException e) {
                            // A response without student rows leaves the list unset, and the
                            // to-many getter of the detached entity throws instead of returning.
                            stuWorkStatics = new ArrayList<>();
                        }
                        // Every student row gets the class-wide average scores and average time
                        // from the table plus the request's ids, and is saved one at a time. The
                        // table itself is saved after all its rows.
                        for (StudentWorkStatics bean : stuWorkStatics) {
                            bean.setAvgScores(studentPerformanceGradeTable.getAvgScores());
                            bean.setClassId(reqBean.getClassId());
                            bean.setSchoolId(reqBean.getSchoolId());
                            bean.setClassAvgCostTime(studentPerformanceGradeTable.getAvgCostTime());
                            DBUtil.getStudentPerformancesListService().insertOrUpdate(bean);
                        }
                        DBUtil.getStudentPerformancesGradeTableService().insertOrUpdate(studentPerformanceGradeTable);
                        // Callers receive only an empty string; the grade data reaches them
                        // through the database just written.
                        requestCallback.callbackSuccess("");
                        LogUtils.INSTANCE.i("成绩总表==>", "获取指定班级内学生成绩数据:" + data);
                        AppMethodBeat.o(24607);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String tag) {
                        AppMethodBeat.i(24608);
                        String errStr = XhTchApplication.getXhApplication().getString(R.string.gradetable_get_studentscore_from_curclass_failed);
                        requestCallback.callbackFail(errorCode, errorMsg, tag, errStr);
                        LogUtils.INSTANCE.e("成绩总表==>", "获取指定班级内学生成绩数据  code = " + errorCode + "，msg = " + errorMsg);
                        AppMethodBeat.o(24608);
                    }
                });
        AppMethodBeat.o(24707);
    }
}
