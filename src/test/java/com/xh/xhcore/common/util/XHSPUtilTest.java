/*
 * Checks that XHSPUtil stores and reads key-value settings through the context in
 * XhBaseApplication.mContext, which setUp assigns before each test. The tests cover four cases:
 * typed values round-trip, missing keys and type mismatches return the default, and removed keys
 * disappear.
 */
package com.xh.xhcore.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XHSPUtilTest {

    @Before
    public void setUp() {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void valuesComeBackAsTheTypeTheyWerePutWith() {
        XHSPUtil.put("last_sartTime_grade_tab", 1700000000000L);
        XHSPUtil.put("limitTag_grade_tab", "本周的作业");
        XHSPUtil.put("OFFLINE_STATE", true);
        XHSPUtil.put("HOME_WORK_NEW_OR_OLD", 4951);
        // The type of the default picks how the value is read. A long default returns the stored
        // long.
        long start = XHSPUtil.get("last_sartTime_grade_tab", 0L);
        assertEquals(1700000000000L, start);
        assertEquals("本周的作业", XHSPUtil.get("limitTag_grade_tab", ""));
        assertTrue(XHSPUtil.getBoolean("OFFLINE_STATE"));
        assertEquals(4951, XHSPUtil.getInt("HOME_WORK_NEW_OR_OLD"));
    }

    @Test
    public void missingKeyOrOtherTypeGivesTheDefault() {
        // A key that was never stored returns the given default, here true.
        assertTrue(XHSPUtil.get("CLAEAR", true));
        // The typed getters have their own defaults: an empty string for strings and 0L for longs.
        assertEquals("", XHSPUtil.getString("limitTag"));
        assertEquals(0L, XHSPUtil.getLong("last_endTime"));
        XHSPUtil.put("paper_mode", "true");
        // The value is stored as the string "true", so reading it with an int default returns that
        // default, 3, instead of converting the value.
        assertEquals(Integer.valueOf(3), XHSPUtil.get("paper_mode", 3));
    }

    @Test
    public void removeAndContains() {
        XHSPUtil.put("SHOWETIMEOPEN", -1);
        assertTrue(XHSPUtil.contains("SHOWETIMEOPEN"));
        XHSPUtil.remove("SHOWETIMEOPEN");
        assertFalse(XHSPUtil.contains("SHOWETIMEOPEN"));
        // Once removed, the key reads as the int default 0.
        assertEquals(0, XHSPUtil.getInt("SHOWETIMEOPEN"));
    }
}
