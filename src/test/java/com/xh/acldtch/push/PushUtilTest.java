/*
 * Sends test pushes through PushUtil and records which EventBus events reach a subscribed
 * listener. An exam-topic change posts a WorkListUpdateEvent, and the other two types tried post a
 * MessageEvent whose type reads REFRESH_WORK_LIST. Nothing is posted while the application's
 * work-list-visible flag is false. Each push drains the main looper, so events posted there arrive
 * before the assertions run.
 */
package com.xh.acldtch.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.WorkListUpdateEvent;
import com.xh.acldtch.module.XhTchApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform push, received through the receiver the application registers at start,
 * refreshes the work list while it is shown: an exam-topic change as a work-list update, any other
 * notice as a refresh; with the list not shown nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PushUtilTest {

    /**
     * Records "update" for a work-list update and the type's string form for a message event, in
     * the order they arrive.
     */
    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(WorkListUpdateEvent event) {
            got.add("update");
        }

        @Subscribe
        public void on(MessageEvent event) {
            got.add(String.valueOf(event.type));
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        // Registering on the default bus means only events posted there are seen.
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        // The visibility flag lives on the application, so it is reset after each test and does
        // not leak into the next one.
        XhTchApplication.getXhApplication().setWorkListVisible(false);
    }

    private void push(String msgType) {
        PushUtil.Companion.testPush(RuntimeEnvironment.getApplication(), msgType);
        // Runs whatever the push queued on the main looper, so any event has been delivered before
        // the next push.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesRefreshTheVisibleWorkListByType() {
        XhTchApplication.getXhApplication().setWorkListVisible(true);
        push("ExamTopicChange");
        push("WorkStatisticsNotice");
        push("SomethingNew");
        // ExamTopicChange gives update. WorkStatisticsNotice and the unknown SomethingNew both
        // give REFRESH_WORK_LIST.
        assertEquals("[update, REFRESH_WORK_LIST, REFRESH_WORK_LIST]", listener.got.toString());
    }

    @Test
    public void pushesWhileTheWorkListIsHiddenAreDropped() {
        XhTchApplication.getXhApplication().setWorkListVisible(false);
        push("ExamTopicChange");
        push("WorkStatisticsNotice");
        // With the list hidden, neither push type posts anything.
        assertEquals("[]", listener.got.toString());
    }
}
