package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.xh.acldlib.base.ISendRequest;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHHomeworkObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The 响应 tab opens the messaging app's launcher screen, marked as coming from this app.
 * Sharing from a screen that talks to the platform itself: the share goes out as the
 * platform's homework message instead of the share intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RouteManagerArespuncTest {

    /** A screen that sends platform messages itself, as the homework and exam detail screens do. */
    public static class SendingActivity extends Activity implements ISendRequest {
        final List<SendMessageToXH.Req> sent = new ArrayList<>();

        @Override
        public void request(SendMessageToXH.Req req) {
            sent.add(req);
        }
    }

    @Test
    public void toArespuncStartsTheMessagingAppsLauncherWithTheSourceApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName launcher = new ComponentName("com.xh.arespunc", "com.xh.arespunc.Home");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        RouteManager.toArespunc(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(launcher, started.getComponent());
        assertEquals("com.xh.acldtch", started.getStringExtra("fromApp"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aScreenThatSendsItselfGetsThePlatformHomeworkMessage() {
        SendingActivity activity = Robolectric.buildActivity(SendingActivity.class).setup().get();

        RouteManager.shareToArespunc(activity, "v-9", "", "", 42L, 1_700_000_000_000L, "HOME_WORK_NEW");

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, activity.sent.size());
        XHHomeworkObject homework = (XHHomeworkObject) activity.sent.get(0).message.mediaObject;
        assertEquals("v-9", homework.homeworkId);
        assertEquals("HOME_WORK_NEW", homework.homeworkType);
        // no creator or title given: the unnamed creator and an empty title
        assertEquals("佚名", homework.homeworkCreator);
        assertEquals("", homework.homeworkTitle);
        assertEquals("xhyunzuoye://com.xh.acldtch/acldtch?type=HOME_WORK_NEW&shareId=v-9&authorId=42&shareName=",
                homework.homeworkDataUri);
    }
}
