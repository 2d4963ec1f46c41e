package com.xh.acldtch.module.minefragment.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.pribelio.component.base.dev.DevUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.BackendServer;

/**
 * Job P2: in a debug build the 我 tab offers the pressure-test switch, and ticking it makes the
 * handwriting submit run as a pressure test; unticking ends that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineFragmentDevTest.DebugApplication.class)
public class MineFragmentDevTest {

    /** The app as a debug build runs it. */
    public static class DebugApplication extends XhTchApplication {
        @Override
        public boolean isDebugMode() {
            return true;
        }
    }

    private BackendServer server;

    @After
    public void tearDown() {
        DevUtils.setDevPressureSubmit(false);
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    @Test
    public void theDebugSwitchTurnsThePressureSubmitOnAndOff() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":7,\"schoolId\":3}".getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DevUtils.setDevPressureSubmit(false);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox box = fragment.getView().findViewById(R.id.cbDevBatchPressure);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(HandWriteNewSubmitTchHelper.INSTANCE.isPressure());
        box.performClick();
        assertFalse(HandWriteNewSubmitTchHelper.INSTANCE.isPressure());
    }
}
