/*
 * Turns an (Int, String?) callback into a call to the fragment's sheetShowBoardUtil excellent
 * method, with the stored question indices, student and the received text; nothing happens when
 * sheetShowBoardUtil is null.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat

internal class ExcellentCallback(
    private val fragment: CorrectQuestionFragment, private val topicNo: Int, private val index: Int,
    private val threeIndex: Int, private val fourIndex: Int, private val studentId: Long,
    private val isShow: Boolean,
    private val block: (Boolean, String?) -> Unit
) : (Int, String?) -> Unit {
    // 第一个参数不使用
    override fun invoke(ignored: Int, text: String?) {
        AppMethodBeat.i(3813)
        // A null text is sent as an empty string, and block is passed on unchanged.
        fragment.sheetShowBoardUtil?.excellent(
            topicNo, index, threeIndex, fourIndex, studentId, isShow, text ?: "",
            block
        )
        AppMethodBeat.o(3813)
    }
}
