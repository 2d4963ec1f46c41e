/*
 * Fetches every homework record of one student for the logged-in teacher and caches them locally.
 * Request parameters come from the given GradeTable (student, subject, period), the caller's time
 * value and the current teacher id. On success each returned PersonGradeTable is stamped with the
 * student, grade and teacher ids, because the reply is not relied on to carry them. Each row is
 * upserted one at a time before the whole list goes to the callback. Failures forward the server's
 * code and message with a localized error string.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.PersonGradeTableBean;
import com.xh.acldtch.module.homework.model.IPersonGradeTableModel;

import java.util.List;

public class PersonGradeTableModel implements IPersonGradeTableModel{
    @Override
    public void studentAllWorkReq(long time, GradeTable gradeTable, RequestCallback<List<PersonGradeTable>> callback) {
        //教师端某个学生全部作业
        PersonGradeTableBean bean = new PersonGradeTableBean();
        bean.setStudentId(gradeTable.getUserId());
        bean.setSubject(gradeTable.getSubject());
        bean.setPeriod(gradeTable.getPeriod());
        bean.setTime(time);
        // The teacher id is read from the application at call time, so it reflects whoever is
        // logged in when the request is sent.
        bean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        HTTPRequest.Companion.of("/v2/s/studentWorks/works/",HTTPRequest.RequestMethod.GET)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson  = new Gson();
                        TypeToken<List<PersonGradeTable>> typeToken = new TypeToken<List<PersonGradeTable>>(){};
                        List<PersonGradeTable> list= gson.fromJson(result,typeToken.getType());
                        // A null or empty reply skips the local write entirely.
                        if (list != null && list.size()>0){

                            for (PersonGradeTable table:list){
                                table.setStudentId(gradeTable.getUserId());
                                // The grade field is filled from gradeTable's period, the same
                                // value sent as the period parameter.
                                table.setGrade(gradeTable.getPeriod());
                                table.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
                                // There is one insertOrUpdate call per row, so a list of n items
                                // means n separate database calls.
                                DBUtil.getPersonGradeTableService().insertOrUpdate(table);
                            }

                        }
                        // The list, possibly null, is passed on after all rows have been written.
                        callback.callbackSuccess(list);
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        String errorMsg = XhTchApplication.getXhApplication()
                                .getString(R.string.gradetable_get_student_all_work_failed);
                        callback.callbackFail(code,msg,errorCode,errorMsg);
                    }
                });

    }
}
