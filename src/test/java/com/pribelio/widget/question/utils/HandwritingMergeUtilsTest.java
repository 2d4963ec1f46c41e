/*
 * Checks HandwritingMergeUtils.merge, which returns a map keyed by getKey. One blank is present on
 * both sides with different content and modify times, and one blank is present only on the server.
 * hw sets the same student work, question, area and type on every bean, so only blank, content and
 * time differ.
 */
package com.pribelio.widget.question.utils;

import static org.junit.Assert.assertEquals;

import com.pribelio.widget.question.api.IHandwriting;
import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.constants.MergeType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Server and local handwriting of the same blank merge by the merge type; other blanks are all kept.
 */
public class HandwritingMergeUtilsTest {

    private static HandwritingBean hw(int emptyIndex, String content, long modifyTime) {
        HandwritingBean bean = new HandwritingBean();
        bean.setWorkKey("sw1");
        bean.setQuestionId("q1");
        bean.setEmptyIndex(emptyIndex);
        bean.setArea(2);
        bean.setHandwritingType(3);
        bean.setContent(content);
        bean.setModifyTime(modifyTime);
        return bean;
    }

    @Test
    public void sameBlankFollowsMergeType() {
        // Blank 0 is on both sides, with modify time 200 on the server and 100 locally; blank 1 is
        // only on the server.
        java.util.List<IHandwriting> server = Arrays.asList(hw(0, "server", 200), hw(1, "only server", 1));
        java.util.List<IHandwriting> local = Collections.singletonList(hw(0, "local", 100));
        // Built from the same values hw sets, with blank 0.
        String key = HandwritingMergeUtils.getKey("sw1", "q1", 0, 2, 3);

        Map<String, IHandwriting> keepLocal = HandwritingMergeUtils.merge(server, local, MergeType.KEEP_LOCAL);
        // Two keys: the shared blank 0 and the server-only blank 1.
        assertEquals(2, keepLocal.size());
        assertEquals("local", keepLocal.get(key).getContent());
        assertEquals("server", HandwritingMergeUtils.merge(server, local, MergeType.KEEP_SERVER).get(key).getContent());
        assertEquals("server", HandwritingMergeUtils.merge(server, local, MergeType.MERGE).get(key).getContent());
    }
}
