/*
 * Checks that the GsonHelper extensions write HTML and URL characters without escaping, leave out
 * null fields, and read a generic list back through a reified type. A truncated object must throw
 * JsonSyntaxException.
 */
package com.pribelio.component.base.helper

import com.pribelio.component.base.helper.GsonHelper.fromJsonExt
import com.pribelio.component.base.helper.GsonHelper.toJsonExt
import org.junit.Assert.assertEquals
import org.junit.Test

class GsonHelperTest {

    data class Rule(val name: String?, val score: Double, val ids: List<String>?)

    @Test
    fun htmlAndUrlTextsAreWrittenUnescapedAndReadBackWithGenerics() {
        val rules = listOf(Rule("a<br>b", 1.5, listOf("x=1&y=2")), Rule(null, 0.0, null))
        val json = GsonHelper.toJsonExt(rules)
        assertEquals("[{\"name\":\"a<br>b\",\"score\":1.5,\"ids\":[\"x=1&y=2\"]},{\"score\":0.0}]", json)
        assertEquals(json, rules.toJsonExt())
        /**
         * Equality holds because Rule is a data class and the missing name and ids come back as
         * null.
         */
        assertEquals(rules, json.fromJsonExt<List<Rule>>())
    }

    @Test(expected = com.google.gson.JsonSyntaxException::class)
    fun malformedJsonThrows() {
        "{\"name\":".fromJsonExt<Rule>()
    }
}
