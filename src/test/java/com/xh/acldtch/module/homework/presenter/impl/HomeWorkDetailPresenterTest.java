/*
 * Checks HomeWorkDetailPresenter.toResponse using a Robolectric activity whose package manager has
 * the messaging app installed at a chosen version code. setUp writes a user.json seed for user 7
 * into a temporary directory, points the xh.seed.dir property at it and clears the user-data cache
 * so the new seed is read; tearDown undoes both. The first test expects a share intent started for
 * result, and the second expects none when the installed version is one lower.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A work roll shared into 响应 from its detail screen, gated on the messaging app's version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class HomeWorkDetailPresenterTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":7,\"schoolId\":3}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xh.seed.dir", seed.getPath());
        // Without this clear, a user cached by an earlier test could be used instead of the user 7
        // just seeded.
        CPVDUserData.clearCache();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void installArespunc(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xh.arespunc";
        // This is the version the gate compares. The tests expect 142 to pass and 141 to be
        // refused.
        info.setLongVersionCode(versionCode);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * An empty author name and author id 0 make the roll authorless, which lets the first test see
     * the teacher's name and id 42 take their place.
     */
    private static HomeWorkDetailPresenter presenterWithRoll() {
        WorkRollDetail roll = new WorkRollDetail();
        roll.setWorkVolumeId("v-9");
        roll.setName("Unit 3");
        roll.setAuthorName("");
        roll.setTeacherName("Ms Li");
        roll.setAuthorId(0L);
        roll.setTeacherId(42L);
        roll.setCreateTime(1700000000000L);
        HomeWorkDetailPresenter presenter = new HomeWorkDetailPresenter();
        presenter.setWorkRollDetail(roll);
        return presenter;
    }

    @Test
    public void rollIsSharedByTheShareIntentWithItsDeepLinkForResult6666() {
        installArespunc(142L);
        // Both tests pass true here, so the installed version is the only difference between them.
        presenterWithRoll().toResponse(activity, true);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing shared", started);
        assertEquals(6666L, started.requestCode);
        Intent intent = started.intent;
        assertEquals("com.xh.arespunc.share", intent.getAction());
        assertEquals("HOME_WORK_NEW", intent.getStringExtra("shareType"));
        assertEquals("v-9", intent.getStringExtra("homeWorkId"));
        assertEquals("Unit 3", intent.getStringExtra("homeWorkTitle"));
        // The user id comes from the seeded user.json, not from the roll.
        assertEquals("7", intent.getStringExtra("userId"));
        // no author name or id on the roll: the teacher's stand in
        assertEquals("Ms Li", intent.getStringExtra("homeWorkCreator"));
        // The deep link joins the type, the roll id, teacher id 42 in place of author id 0, and
        // the title left unencoded, space included.
        assertEquals("xhyunzuoye://com.xh.acldtch/acldtch?type=HOME_WORK_NEW&shareId=v-9&authorId=42&shareName=Unit 3",
                intent.getStringExtra("dataUri"));
    }

    @Test
    public void anOlderMessagingAppGetsNothing() {
        installArespunc(141L);
        presenterWithRoll().toResponse(activity, true);

        // null means no activity was started for result at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
