/*
 * Checks that ArespuncSentMessageHelper sends a notice and reports its outcome, using Robolectric.
 * Each test builds an activity and wires a callback that records every outcome as a string in the
 * shared heard list. It registers the helper, sends one message, moves the main looper's clock,
 * and unregisters the helper at the end. The first test reads the broadcast intents recorded by
 * the application's shadow to check the outgoing action, package and extras, then plays back a
 * reply. The second test advances time with no reply to find the moment the timeout fires.
 */
package com.xh.acldtch.module.arespunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A notice to students goes to 响应 as a broadcast for its package; its reply reports
 * whether it was sent, and with no reply within 15 s the sender hears of the timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ArespuncSentMessageHelperTest {

    /**
     * Outcomes in arrival order, one entry per callback call. JUnit 4 makes a fresh test instance
     * for each test method, so the list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    private ArespuncSentMessageHelper helper(Activity activity) {
        ArespuncSentMessageHelper helper = new ArespuncSentMessageHelper(activity);
        helper.setOnSentMessageResultCallback(new ArespuncSentMessageHelper.OnSentMessageResultCallback() {
            @Override
            public void onSentMessageResult(boolean isSuccess, String resMsg) {
                // Encodes a result as "flag:message", so a reply carrying succes=true and msg=sent
                // is recorded as "true:sent".
                heard.add(isSuccess + ":" + resMsg);
            }

            @Override
            public void onTimeout() {
                heard.add("timeout");
            }

            @Override
            public void onSentFailed() {
                heard.add("failed");
            }
        });
        // The helper is registered before anything is sent, and each test unregisters it as its
        // last step.
        helper.register();
        return helper;
    }

    private static ChatMsgBean message() {
        ChatMsgBean msg = new ChatMsgBean();
        msg.setSessionId(501L);
        msg.setMsgContent("Please hand in unit 3");
        msg.setMsgType("text");
        return msg;
    }

    @Test
    public void theNoticeIsBroadcastToTheMessagingAppAndItsReplyReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArespuncSentMessageHelper helper = helper(activity);

        helper.send(message());
        Intent sent = null;
        // Keeps the last recorded broadcast with the send action and ignores any other intents
        // sent while the activity was being set up.
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("com.xh.arespunc.sendMessage".equals(i.getAction())) sent = i;
        }
        assertNotNull("nothing broadcast", sent);
        assertEquals("com.xh.arespunc", sent.getPackage());
        // A missing extra would read as the default 0 and fail against the 501 set in message().
        assertEquals(501L, sent.getLongExtra("sessionId", 0));
        assertEquals("Please hand in unit 3", sent.getStringExtra("msgContent"));
        assertEquals("text", sent.getStringExtra("msgType"));

        // The reply uses the extra keys "succes" and "msg" exactly as written.
        activity.sendBroadcast(new Intent("com.xh.arespunc.broadcast.responseSendMessage")
                .putExtra("succes", true).putExtra("msg", "sent"));
        // Idling 16 s also runs anything scheduled for the 15 s mark. The exact one-entry result
        // below therefore shows that once a reply has come, no timeout entry is added later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        assertEquals("[true:sent]", heard.toString());
        helper.unregister();
    }

    @Test
    public void withoutAReplyTheSenderHearsOfTheTimeoutAfter15Seconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArespuncSentMessageHelper helper = helper(activity);

        helper.send(message());
        // At 14 s nothing has fired yet. The next 2 s take the clock to 16 s, past the 15 s limit,
        // and exactly one timeout entry must then appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("[]", heard.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("[timeout]", heard.toString());
        helper.unregister();
    }
}
