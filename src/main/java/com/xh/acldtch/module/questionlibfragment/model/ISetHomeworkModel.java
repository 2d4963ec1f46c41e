/*
 * Each issuing call takes an IssueWorkParamsEntity and reports its outcome as a string through a
 * RequestCallback. The regular and AI variants also take the selected target object. The holiday
 * variant takes only the parameters. The in-school variant is scoped by a school ID and sent to a
 * list of selected teachers instead of student targets.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;

import java.util.List;

public interface ISetHomeworkModel {

    /**
     * 布置作业
     */
    void issueWork(IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean setSelectedObjectBean,
                   RequestCallback<String> requestCallback);

    /**
     * 布置假期班级作业
     */
    void issueHolidayWork(IssueWorkParamsEntity issueWorkParamsEntity,
                     RequestCallback<String> requestCallback);

    /**
     * 布置AI作业
     */
    void issueAIWork(IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean setSelectedObjectBean,
                     RequestCallback<String> requestCallback);

    /**
     * 布置校内任务
     */
    void issueSchoolWork(String schoolId, IssueWorkParamsEntity params, List<SelectedTeacher> teacherList,
                         RequestCallback<String> responseCallback);

}
