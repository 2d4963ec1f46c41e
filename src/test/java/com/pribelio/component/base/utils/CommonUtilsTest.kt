/*
 * Tests the helpers that run a long key list in pages for queries and deletes, plus a few small
 * string extensions.
 */
package com.pribelio.component.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CommonUtilsTest {

    @Test
    fun queriesRunInPagesBelowTheSqliteLimitAndJoinInOrder() {
        // The 2000 keys run in pages of 900, 900 and 200. The page that starts at k901 returns
        // null and is dropped, so the 1100 results are k1..k900 and then k1801..k2000, uppercased,
        // and result[900] is K1801.
        val keys = (1..2000).map { "k$it" }
        val pageSizes = ArrayList<Int>()
        val result = CommonUtils.queryList(keys) { page ->
            pageSizes.add(page.size)
            if (page.first() == "k901") null else page.map { it.uppercase() }
        }
        assertEquals(listOf(900, 900, 200), pageSizes)
        assertEquals(1100, result.size)
        assertEquals("K1", result.first())
        assertEquals("K1801", result[900])
    }

    @Test
    fun emptyKeysRunNothing() {
        var calls = 0
        // A null or empty key list returns before the block is ever called, so calls stays 0
        // across all three helpers.
        assertTrue(CommonUtils.queryList<String, String>(null) { calls++; emptyList() }.isEmpty())
        CommonUtils.deleteList(emptyList<String>()) { calls++ }
        CommonUtils.spiltList(50, null as List<String>?) { calls++ }
        assertEquals(0, calls)
    }

    @Test
    fun stringRules() {
        // Splitting on commas keeps the inner empty item but drops the trailing one. An empty
        // string gives an empty list, not a list holding one empty item.
        assertEquals(listOf("a", "", "b"), "a,,b,".string2ListWithEmptyCheck())
        assertTrue("".string2ListWithEmptyCheck().isEmpty())
        assertTrue("https://x/y.png".isHttpUrl())
        assertTrue(!"/sdcard/y.png".isHttpUrl())
        assertTrue(strToBoolean("TRUE") && strToBoolean("1") && !strToBoolean("0"))
    }
}
