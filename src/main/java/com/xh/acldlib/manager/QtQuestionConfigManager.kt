package com.xh.acldlib.manager

import com.xh.questiontype.QTConfiguration

/** The question-view settings of the teacher's screens and of the auto-correct screens. */
object QtQuestionConfigManager {
    /** Teacher screens: proofread buttons at the top right, earlier strokes faded under new ones. */
    @JvmStatic
    fun setQTConfigByTch() {
        QTConfiguration.setCorrectProofreadLayoutTopRight()
        QTConfiguration.setStemHwBgAlpha(0.2f)
    }

    /** Auto-correct screens: proofread buttons at the bottom right, strokes shown in full. */
    @JvmStatic
    fun setQTConfigByAutoCorrect() {
        QTConfiguration.setCorrectProofreadLayoutBottomRight()
        QTConfiguration.setStemHwBgAlpha(1f)
    }
}
