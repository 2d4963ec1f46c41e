/*
 * Checks that FileUtil.toJson writes a list as a JSON array that Gson can read back.
 */
package com.xh.acldtch.common.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * FileUtil's JSON helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class FileUtilTest {

    @Test
    public void toJsonOfAListOfTwoObjectsParsesBackAsAnArray() {
        String json = FileUtil.toJson(Arrays.asList(Collections.singletonMap("id", "a"),
                Collections.singletonMap("id", "b")));

        // Each element comes back as a Map. The second one holds "b", so both elements and their
        // order are kept.
        Object[] back = new Gson().fromJson(json, Object[].class);
        assertEquals(2, back.length);
        assertEquals("b", ((java.util.Map<?, ?>) back[1]).get("id"));
    }
}
