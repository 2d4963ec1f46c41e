/*
 * Checks that JsonUtil writes a list of objects as JSON and parses it back through a TypeToken
 * type. It also checks that empty, null and truncated input parse to null instead of throwing.
 */
package com.xh.xhcore.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilTest {

    static class Score {
        String questionId;
        double score;

        Score(String questionId, double score) {
            this.questionId = questionId;
            this.score = score;
        }
    }

    @Test
    public void listRoundTrip() {
        String json = JsonUtil.toJsonString(Arrays.asList(new Score("q1", 2.5), new Score("q2", 0)));
        // The anonymous TypeToken subclass captures the full List<Score> type, which a Class
        // object cannot carry.
        List<Score> scores = JsonUtil.parseToList(json, new TypeToken<List<Score>>() { }.getType());
        assertEquals(2, scores.size());
        assertEquals("q2", scores.get(1).questionId);
        // A delta of 0 requires the fractional score to come back exactly.
        assertEquals(2.5, scores.get(0).score, 0);
    }

    @Test
    public void emptyOrMalformedTextParsesToNull() {
        assertNull(JsonUtil.parseObject("", Score.class));
        assertNull(JsonUtil.parseObject(null, Score.class));
        // The input is cut off after a key, so it is not valid JSON.
        assertNull(JsonUtil.parseObject("{\"questionId\":", Score.class));
        assertNull(JsonUtil.parseToList("[1,", new TypeToken<List<Score>>() { }.getType()));
    }
}
