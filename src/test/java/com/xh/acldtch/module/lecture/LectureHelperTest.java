/*
 * Exercises LectureHelper's upload of a locally saved lecture and LectureNewUtils' lecture lookup
 * against seeded replies. The first test saves a pending lecture, uploads it, and waits for both
 * callbacks before checking the new id, the refreshed question ids, the dropped local record and
 * the posted JSON. The second test caches one lecture and serves a reply that cannot be read as a
 * lecture list. It then checks that the cached lecture is still shown and kept.
 */
package com.xh.acldtch.module.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * A micro-lecture made for a question and kept locally until uploaded is registered with
 * the app server; its pending record is then dropped and the question's lecture list refreshed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class LectureHelperTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Test
    public void aPendingLectureIsRegisteredAndItsLocalRecordDropped() throws Exception {
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"lectureId\":\"L-1\"}}";
        // The register call answers with the new id L-1, which the id callback must receive.
        backend.seedApi("POST", "api/v1/lectures", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        LectureLocalBean lecture = new LectureLocalBean();
        lecture.setCreateUserId(7L);
        lecture.setQuestionId("q-5");
        lecture.setLectureName("Fractions");
        lecture.setLectureLength(95);
        lecture.setCreateTime(1_700_000_000_000L);
        lecture.setSchoolId(3);
        lecture.setSchoolName("No. 1 Middle School");
        lecture.setUserName("Ms Li");
        lecture.setLectureUrl("http://files.example/l/q-5.cwp");
        lecture.setPublicType(LectureHelper.PrivacySettings.CHECK_PUBLIC);
        // Saved first, so a pending record exists for question q-5 and user 7 before the upload.
        LectureHelper.saveLectureLocalToLocal(lecture);
        assertNotNull(LectureHelper.getUnuploadLectureLocal("q-5", 7L));

        // There are two counts: one for the refreshed question ids and one for the new lecture id.
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<String> lectureId = new AtomicReference<>();
        AtomicReference<Collection<String>> refreshed = new AtomicReference<>();
        LectureHelper.uploadLecture(lecture, "L-0", new RequestCallback<Collection<String>>(false) {
            @Override
            protected void onSuccess(Collection<String> questionIds) {
                refreshed.set(questionIds);
                done.countDown();
            }
        }, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String id) {
                lectureId.set(id);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals("L-1", lectureId.get());
        assertEquals("[q-5]", refreshed.get().toString());
        // After registering, the pending record for q-5 and user 7 is gone.
        assertNull(LectureHelper.getUnuploadLectureLocal("q-5", 7L));
        List<BackendServer.Request> sent = backend.requests();
        // The last request is the register post. Its body must carry the lecture's question id,
        // name and length.
        JsonObject posted = JsonParser.parseString(sent.get(sent.size() - 1).body).getAsJsonObject();
        assertEquals("q-5", posted.get("questionId").getAsString());
        assertEquals("Fractions", posted.get("lectureName").getAsString());
        assertEquals(95, posted.get("lectureLength").getAsInt());
    }

    @Test
    public void aLectureListThatDoesNotParseKeepsTheCachedLectures() throws Exception {
        backend.user(7, 3);
        // Here data is an object with a lectureId, not a list of lectures, so the list reply
        // cannot be read as lectures.
        backend.seedApi("POST", "api/v4/pub/lectures",
                "{\"success\":true,\"code\":200,\"data\":{\"lectureId\":\"L-9\"}}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Clears the table, so the count below sees only the one cached lecture.
        DBUtil.getLectureService().deleteAll();
        LectureBean cached = new LectureBean();
        cached.setLectureId("L-1");
        cached.setQuestionId("q-6");
        cached.setCreateUserId(7L);
        cached.setLectureName("Angles");
        DBUtil.getLectureService().insertOrUpdate(cached);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<LectureBean>> shown = new AtomicReference<>();
        LectureNewUtils.getInstance().getLectureByQuestionIds(Collections.singleton("q-6"), 7L, "3", 1, 0,
                new RequestCallback<List<LectureBean>>(false) {
                    @Override
                    protected void onSuccess(List<LectureBean> lectures) {
                        shown.set(lectures);
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        done.countDown();
                    }
                });
        // onFail also releases the wait. In that case shown stays null and the size check fails.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(1, shown.get().size());
        assertEquals("L-1", shown.get().get(0).getLectureId());
        // The unreadable reply neither adds nor removes rows.
        assertEquals(1, DBUtil.getLectureService().count());
    }
}
