/*
 * Computes where a student's answer image for one question blank is stored locally.
 */
package com.pribelio.widget.question.utils

import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.constants.Constants
import java.io.File

/**
 * 学生作答图（数据包中的 .yhw 文件）在本地的位置
 */
object HwImageUtils {

    /**
     * 学生作业某题某空的作答图路径：<手写目录>/<作业ID>/<题目ID>_<空序号>.yhw（文件不一定存在）
     */
    @JvmStatic
    fun getXhHwImagePath(studentWorkId: String?, questionId: String?, emptyIndex: Int): String {
        val dir = File(FileUtils.getInstance().xhFileBaseDir, "handwriting" + File.separator + studentWorkId)
        // For example, work w1, question q2 and blank 3 give <base>/handwriting/w1/q2_3 plus the
        // image suffix. Nothing is created here.
        return File(dir, "${questionId}_$emptyIndex${Constants.SUFFIX_HW_IMAGE}").absolutePath
    }
}
