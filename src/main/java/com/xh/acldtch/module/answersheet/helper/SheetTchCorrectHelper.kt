/*
 * Saves a teacher's correction strokes for a scanned topic through DataPacketUtils and stores the
 * returned value in the topic's teaCorrect field. Blank strokes clear that field instead.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.work.widget.DataPacketUtils
import com.xh.acldtch.utils.CommonUtil

object SheetTchCorrectHelper {
    /**
     * 保存老师订正数据
     */
    fun saveTchCorrect(stuScanTopics: StuScanTopics?, strokes: String?) {
        // Uses the topic's current teaCorrect value as the save path, so a null topic also gives a
        // null path.
        saveTchCorrect(stuScanTopics, strokes, stuScanTopics?.teaCorrect)
    }

    /**
     * 保存老师订正数据
     *
     * @param savePath 笔迹保存路径
     */
    fun saveTchCorrect(stuScanTopics: StuScanTopics?, strokes: String?, savePath: String?) {
        if (strokes.isNullOrBlank()) {
            //删除笔迹
            stuScanTopics?.teaCorrect = null
            return
        }

        if (savePath.isNullOrEmpty()) {
            stuScanTopics?.teaCorrect = DataPacketUtils.saveString(strokes, savePath)
        } else if (!FileUtil.checkIsUrl(savePath)) {
            stuScanTopics?.teaCorrect = DataPacketUtils.saveString(strokes, savePath)
        } else {
            // A URL path is not written to directly. The strokes go to its local path, and
            // FileManager then flags that path for update.
            val localSavePath = CommonUtil.getLocalPath(savePath)
            stuScanTopics?.teaCorrect = DataPacketUtils.saveString(strokes, localSavePath)
            FileManager.setFileStatusToUpdate(localSavePath)
        }
    }

}
