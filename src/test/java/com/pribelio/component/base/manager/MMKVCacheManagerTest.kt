/*
 * Tests the key-value cache managers as a caller sees them: defaults for absent keys, typed round
 * trips, reading a value back under another type, objects stored as JSON, and removal. Keys differ
 * between the tests, so no test depends on another's writes in any run order. The last test checks
 * that each manager keeps its own store.
 */
package com.pribelio.component.base.manager

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.TestBaseApplication
import com.pribelio.component.base.helper.GsonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class MMKVCacheManagerTest {

    @Test
    fun valuesRoundTripUnderTheirTypeAndMissingKeysGiveDefaults() {
        // Before any put, every getter returns the default it was given, so these keys must not be
        // written earlier in this test.
        assertEquals("POSITION_BOOK", MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK"))
        assertTrue(MMKVCacheManager.getBoolean("SETTING", true))
        assertEquals(2, MMKVCacheManager.getInt("sort", 2))
        assertEquals("", MMKVCacheManager.getString("none", ""))

        MMKVCacheManager.put("CURRENT_POSITION", "POSITION_WORK")
        MMKVCacheManager.put("SETTING", false)
        MMKVCacheManager.put("sort", 1)
        MMKVCacheManager.put("bindId", 12345678901L)

        assertEquals("POSITION_WORK", MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK"))
        assertFalse(MMKVCacheManager.getBoolean("SETTING", true))
        // The untyped get follows the default's type: an Int default reads back the Int 1 written
        // above, not 2.
        assertEquals(1, MMKVCacheManager.get("sort", 2))
        // 12345678901 is larger than Int.MAX_VALUE (2147483647), so this read shows the Long is
        // kept whole.
        assertEquals(12345678901L, MMKVCacheManager.getLong("bindId", 0L))
    }

    @Test
    fun aValueIsReadBackUnderAnotherTypeLikeMmkvDoes() {
        MMKVCacheManager.put("switch", 1)
        // An Int read as a String comes back as its decimal text, and "7" read as an Int parses to
        // 7. Text that is not a number gives the default 3 rather than throwing.
        assertEquals("1", MMKVCacheManager.getString("switch", ""))
        MMKVCacheManager.put("count", "7")
        assertEquals(7, MMKVCacheManager.getInt("count", 0))
        MMKVCacheManager.put("text", "abc")
        assertEquals(3, MMKVCacheManager.getInt("text", 3))
    }

    @Test
    fun objectsAreStoredAsJsonAndNullOrRemoveDropsTheKey() {
        val openMap = hashMapOf("lack" to -1.0, "delay" to 1.0)
        MMKVCacheManager.put("OPENMAP", openMap)
        val json = MMKVCacheManager.getString("OPENMAP", "")
        // The map is kept as JSON text, so decoding it with the shared Gson and a map TypeToken
        // must give an equal map. Double values are used because this TypeToken decodes JSON
        // numbers as Double.
        val back: Map<String, Double> = GsonHelper.gson.fromJson(json, object : TypeToken<Map<String, Double>>() {}.type)
        assertEquals(openMap, back)

        MMKVCacheManager.putObj("ids", listOf("a", "b"))
        // putObj stores the list as compact JSON, so the raw string read back is the JSON array.
        assertEquals("[\"a\",\"b\"]", MMKVCacheManager.get("ids", ""))

        MMKVCacheManager.remove("ids")
        assertEquals("", MMKVCacheManager.get("ids", ""))
        // Putting null drops the key just as remove does, so both reads fall back to the empty
        // default.
        MMKVCacheManager.put("OPENMAP", null)
        assertEquals("", MMKVCacheManager.getString("OPENMAP", ""))
    }

    @Test
    fun managersKeepSeparateStoresAndClearDropsOnlyItsOwn() {
        // The key "k" holds 5 in one store and 9 in another, and it is absent (default 0) in
        // MMKVManager. clear() on the play-position store empties only that store.
        MMKVCacheManager.put("k", 5)
        MMKVRecordingPlayPositionManager.put("k", 9)
        assertEquals(9, MMKVRecordingPlayPositionManager.getInt("k", 0))
        MMKVRecordingPlayPositionManager.clear()
        assertEquals(0, MMKVRecordingPlayPositionManager.getInt("k", 0))
        assertEquals(5, MMKVCacheManager.getInt("k", 0))
        assertEquals(0, MMKVManager.getInt("k", 0))
    }
}
