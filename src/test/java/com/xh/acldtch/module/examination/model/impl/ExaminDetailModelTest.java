/*
 * Tests ExaminDetailModel, EnrollInfoAdapter and ExaminDetailPresenter.shareToSchool against a
 * SeededBackend rule with user 7 signed in. answer wraps data in a success envelope and seeds it
 * under a method and path. await blocks for the model's callback and returns its value, and last
 * returns the newest recorded request, so each test can check both results and what was sent.
 */
package com.xh.acldtch.module.examination.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.adapter.EnrollInfoAdapter;
import com.xh.acldtch.module.examination.bean.ExamChartResponse;
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean;
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * The exam detail is loaded for the teacher, and ending an exam cancels it by its exam id
 * for the teacher who set it, while a joined teacher only quits by the work id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ExaminDetailModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
    }

    private void answer(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    /**
     * onFail only releases the latch, so a failed call returns null and fails at the caller's
     * first use of the result.
     */
    private static <T> T await(java.util.function.Consumer<RequestCallback<T>> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                got.set(t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // Fails the test if neither callback ran within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    private BackendServer.Request last() {
        List<BackendServer.Request> sent = backend.requests();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theExamDetailIsLoadedForTheTeacher() throws Exception {
        // The path carries teacher id 7 and exam work id ew-1. The answer has one member, group
        // 501 "Class 1", and a work with secrecyType 2.
        answer("GET", "api/v5/pub/t/7/exams/ew-1", "{\"overallCorrectPg\":0.5,"
                + "\"work\":{\"sponsorName\":\"Ms Li\",\"signState\":1,\"secrecyType\":2},"
                + "\"members\":[{\"teacherId\":7,\"groupId\":501,\"groupName\":\"Class 1\"}]}");

        ExamWorkDetailBean detail = ExaminDetailModelTest.<ExamWorkDetailBean>await(
                cb -> new ExaminDetailModel().getExamWorkDetailInfo("ew-1", cb));

        assertEquals("Ms Li", detail.getWork().getSponsorName());
        assertEquals(2, detail.getWork().getSecrecyType());
        assertEquals("Class 1", detail.getMembers().get(0).getGroupName());
    }

    @Test
    public void aChartWithoutQuestionsStillEndsTheLoading() throws Exception {
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // An empty questionInfos list; the callback must still fire, with that empty list.
        answer("GET", "api/v4/pub/t/works/ew-1/question/statistical/chart", "{\"questionInfos\":[]}");

        ExamChartResponse chart = ExaminDetailModelTest.<ExamChartResponse>await(
                cb -> new ExaminDetailModel().getAnswerStatisticByChart("ew-1", 501L, 2, cb));

        assertTrue(chart.getQuestionInfos().isEmpty());
    }

    @Test
    public void theSetterCancelsByExamIdAndAJoinedTeacherQuitsByWorkId() throws Exception {
        // "st" is seeded under the exam id and "qt" under the work id, so each call matches only
        // if the model picks the id its flag calls for.
        answer("PATCH", "api/v5/pub/t/exams/ex-1/st", "\"ok\"");
        answer("PATCH", "api/v5/pub/t/exams/ew-1/qt", "\"ok\"");
        ExaminDetailModel model = new ExaminDetailModel();

        // last is read straight after each call, because the second call's request would replace
        // it.
        ExaminDetailModelTest.<String>await(cb -> model.cancelOrExitExam(true, "ew-1", "ex-1", cb));
        BackendServer.Request cancel = last();
        ExaminDetailModelTest.<String>await(cb -> model.cancelOrExitExam(false, "ew-1", "ex-1", cb));
        BackendServer.Request quit = last();

        assertEquals("PATCH", cancel.method);
        assertTrue(cancel.path, cancel.path.endsWith("/api/v5/pub/t/exams/ex-1/st"));
        assertTrue(cancel.query, cancel.query.contains("teacherId=7"));
        // 200 shows that the request matched the seeded answer.
        assertEquals(200, cancel.status);
        assertTrue(quit.path, quit.path.endsWith("/api/v5/pub/t/exams/ew-1/qt"));
        assertEquals(200, quit.status);
    }

    @Test
    public void emptyingTheEnrolledMembersRedrawsTheList() {
        EnrollInfoAdapter adapter = new EnrollInfoAdapter(
                new ArrayList<>(Collections.singletonList(new ExamWorkDetailBean.MembersBean())), 7L, false);
        AtomicInteger changes = new AtomicInteger();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });

        // Replacing the single member with null must notify the observer once with a full change.
        adapter.replaceData(null);
        assertEquals(1, changes.get());
    }

    @Test
    public void aPaperMarkedSecretIsNotSharedToTheSchool() throws Exception {
        // The share endpoint is seeded too, so if a share were sent it would succeed; the check
        // below then rests only on the presenter not sending it.
        answer("GET", "api/v4/pub/t/workVolume/wv-s", "1");
        answer("POST", "api/v1/pub/t/volume/share/school", "\"\"");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("ew-s");
        work.setWorkVolumeId("wv-s");
        // The work links ew-s to volume wv-s, and the detail for wv-s is stored, so the presenter
        // can reach the volume from the work id in its intent.
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));
        WorkRollDetail roll = new WorkRollDetail();
        roll.setWorkVolumeId("wv-s");
        DBUtil.getWorkRollDetailService().insertOrUpdate(roll);

        new ExaminDetailPresenter(new Intent().putExtra(ExaminDetailPresenter.EXAM_WORK_ID, "ew-s")).shareToSchool(1);
        // Waits for any toast, the first sign that the presenter has finished handling the share.
        SeededBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // the paper carries the secrecy mark (1): the teacher is told, and nothing is shared
        assertEquals("保密试卷不支持分享", ShadowToast.getTextOfLatestToast());
        // No recorded request may end with the school-share path.
        for (BackendServer.Request r : backend.requests()) {
            assertFalse(r.path, r.path.endsWith("/volume/share/school"));
        }
    }
}
