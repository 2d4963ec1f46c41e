/*
 * Tests the exam report presenter for the total report type against a seeded overall-statistics
 * reply and an exam row stored with full score 150. The view is a proxy that records the arguments
 * of its latest call to each method by name. After initExamReportData and onRefreshData, the test
 * idles until setData or requestFailed arrives. It then checks the title, the table name, the
 * report bean, the full score and the teacher and school query parameters.
 */
package com.xh.acldtch.module.work.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.WorkExamReportBean;
import com.xh.acldtch.module.work.common.ExamReportType;
import com.xh.acldtch.module.work.ui.IWorkExamNewReportView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The total report of an exam is titled as such, asks the exam's overall statistics and
 * shows them against the exam's stored full score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkExamNewReportPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Test
    public void theTotalReportShowsTheOverallStatisticsAgainstTheFullScore() throws Exception {
        // User 7 of school 3, which the last assertion expects as teacherId and schoolId.
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"totalHandIn\":58,\"totalHandInNum\":60,\"avgScore\":101.5,"
                + "\"topScore\":148,\"passRate\":0.9,\"statics\":[{\"groupName\":\"Class 1\",\"avgScore\":103}]}}";
        backend.seedApi("GET", "api/v4/pub/t/exams/ex-7/statical/overall", body);
        Application app = RuntimeEnvironment.getApplication();
        DbServiceImpl.newInstance().init(app);
        HomeWorkListBean exam = new HomeWorkListBean();
        exam.setWorkId("ex-7");
        // The stored full score, expected back as the second argument of setData.
        exam.setTotalScore(150);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(exam));

        Bundle bundle = new Bundle();
        // The bundle keys are the ones the presenter is built from; the type selects the total
        // report.
        bundle.putInt("KeyType", ExamReportType.EXAM_REPORT_TOTAL.getValue());
        bundle.putString("KeyWorkId", "ex-7");
        bundle.putString("key_work_name", "Midterm");
        // Keeps the last arguments of each view method by name, using an empty array for calls
        // without arguments. The map is concurrent since view calls may come from other threads.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        WorkExamNewReportPresenter presenter = new WorkExamNewReportPresenter(app, bundle);
        presenter.attach(SeededBackend.view(IWorkExamNewReportView.class, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));

        // Init comes first; it sets the title and table name that are asserted below.
        presenter.initExamReportData();
        presenter.onRefreshData();
        // Stops on either outcome; the setData assertion below then tells a failed request from a
        // success.
        SeededBackend.idleUntil(() -> calls.containsKey("setData") || calls.containsKey("requestFailed"));

        assertEquals(app.getString(R.string.total_exam_report), calls.get("setExamReportTitle")[0]);
        assertEquals("Midterm", calls.get("setSchoolOrClassTableName")[0]);
        // The total report passes false as the second argument of setSchoolOrClassTableName.
        assertEquals(false, calls.get("setSchoolOrClassTableName")[1]);
        assertTrue("calls " + calls.keySet(), calls.containsKey("setData"));
        WorkExamReportBean report = (WorkExamReportBean) calls.get("setData")[0];
        assertEquals(58, report.getTotalHandIn());
        assertEquals("Class 1", report.getStatics().get(0).getGroupName());
        assertEquals(150, calls.get("setData")[1]);
        String query = backend.requests().get(backend.requests().size() - 1).query;
        assertTrue(query, query.contains("teacherId=7") && query.contains("schoolId=3"));
    }
}
