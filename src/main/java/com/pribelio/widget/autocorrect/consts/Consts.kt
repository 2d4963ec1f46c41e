/*
 * Builds a separate key for each paper by joining a fixed prefix and the paper id with an
 * underscore.
 */
package com.pribelio.widget.autocorrect.consts

object Consts {
    private const val KEY_DO_WORK_LAST_SHOW_TOPIC_ID = "KEY_DO_WORK_LAST_SHOW_TOPIC_ID"

    @JvmStatic
    fun getLastShowTopicKey(paperId: String): String = "${KEY_DO_WORK_LAST_SHOW_TOPIC_ID}_$paperId"
}
