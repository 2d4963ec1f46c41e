/*
 * Three checks around listening play counts. The first seeds the times endpoint and calls
 * getStuListeningPlayTimes with a work id and a question id. It then checks the single GET request
 * and the per-class list parsed from the reply. The second puts a question in
 * EnlargeTopicActivity's static stemHtml, recreates the screen and expects the same object still
 * there; tearDown clears that static afterwards. The third adds a StuListeningPlayTimeFragment
 * built with one listen time, recreates the host activity and reads the listener count from the
 * rebuilt fragment.
 */
package com.xh.acldtch.module.homework.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.module.homework.ui.impl.EnlargeTopicActivity;
import com.xh.acldtch.module.homework.ui.impl.StuListeningPlayTimeFragment;
import com.xh.acldtch.testing.SeededBackend;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Listening play counts while marking: the students' listening times of a question are
 * fetched for the signed-in teacher and handed back per class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class StuListeningPlayTimesModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @After
    public void tearDown() {
        EnlargeTopicActivity.stemHtml = null;
    }

    @Test
    public void playTimesOfAQuestionAreFetchedForTheTeacherAndReadPerClass() throws Exception {
        // Two classes; c2 has an empty list and still counts toward the size of 2.
        String body = "{\"success\":true,\"code\":200,\"data\":[{\"className\":\"c1\",\"topicListenTimes\":"
                + "[{\"userName\":\"Li\",\"listenTime\":\"3\"},{\"userName\":\"Wang\",\"listenTime\":\"1\"}]},"
                + "{\"className\":\"c2\",\"topicListenTimes\":[]}]}";
        // with or without the "/app" root, as the service list (or its absence) names it
        backend.seedApi("GET", "v2/t/works/w-9/topics/q-4/times", body);
        backend.user(7, 3);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<TopicListenTimeForClass>> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // Only work and question ids are passed; no teacher id comes from the caller.
        new StuListeningPlayTimesModel().getStuListeningPlayTimes("w-9", "q-4",
                new RequestCallback<List<TopicListenTimeForClass>>(false) {
                    @Override
                    protected void onSuccess(List<TopicListenTimeForClass> list) {
                        got.set(list);
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        failed.set(java.util.Arrays.toString(messages));
                        done.countDown();
                    }
                });
        // The wait result is not asserted; on a timeout, the assertions below fail with the
        // failure text and request path.
        done.await(20, TimeUnit.SECONDS);

        // The call makes exactly one backend request.
        assertEquals(1, backend.requests().size());
        BackendServer.Request sent = backend.requests().get(0);
        List<TopicListenTimeForClass> classes = got.get();
        assertNotNull("failed: " + failed.get() + " " + sent.path, classes);
        assertEquals("GET", sent.method);
        assertTrue(sent.path, sent.path.endsWith("/v2/t/works/w-9/topics/q-4/times"));
        // the teacher is the signed-in user, not a caller's value
        assertEquals("teacherId=7", sent.query);
        assertEquals(2, classes.size());
        assertEquals("c1", classes.get(0).getClassName());
        // Order is kept: Wang is index 1 of c1's list, and listenTime stays the string "1".
        assertEquals("Wang", classes.get(0).getTopicListenTimes().get(1).getUserName());
        assertEquals("1", classes.get(0).getTopicListenTimes().get(1).getListenTime());
    }

    @Test
    public void theEnlargedQuestionStaysWhenItsScreenIsRecreated() {
        QTQuestion question = new QTQuestion();
        // Scene type 5 with an empty entity; only the static reference is checked, not what is
        // drawn.
        question.setSceneType(5);
        question.setQTQuestionEntity(new QTQuestionEntity());
        EnlargeTopicActivity.stemHtml = question;
        ActivityController<EnlargeTopicActivity> screen = Robolectric.buildActivity(EnlargeTopicActivity.class).setup();

        // as on a rotation: the screen is destroyed and made again
        screen.recreate();

        // Same instance, not an equal copy: recreation must neither clear nor replace the static.
        assertSame(question, EnlargeTopicActivity.stemHtml);
    }

    @Test
    public void aClassPageRecreatedBySystemStillCountsItsListeners() {
        TopicListenTimeForClass.TopicListenTime listened = new TopicListenTimeForClass.TopicListenTime();
        listened.setListenTime("30&5");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so it exists before recreate.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new StuListeningPlayTimeFragment(Collections.singletonList(listened)), "class").commitNow();

        // as on a rotation: the page is made again through its no-arg constructor
        screen.recreate();

        // Looked up by the tag "class", because recreation makes a new fragment instance; the
        // count text must reflect the single listen time.
        TextView count = screen.get().getSupportFragmentManager().findFragmentByTag("class").getView()
                .findViewById(R.id.listened_stus_size);
        assertEquals("1人", count.getText().toString());
    }
}
