/*
 * Runs the handwriting preload for a set of student work ids and filters loaded data against a
 * student-to-index map. checkHw registers the caller's listener in the shared map, then starts
 * either the new stroke loader or the zip preload. It reports success only from callbacks received
 * before that start call returns. The remove methods drop entries whose student is missing from
 * the map or whose index differs.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldtch.helper.HandWriteNewLoadTchHelper
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.utils.ParseUtils
import com.xh.acldtch.module.work.v4.listener.IProgressListener
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener
import com.xh.acldtch.module.work.v4.pre.PreLoad
import com.xh.acldtch.module.work.widget.DataUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.api.IEmptyData

object StuHwDataUtils {
    private val tag: String = StuHwDataUtils::class.java.simpleName
    /**
     * Shared by all callers; registering again under a key replaces the earlier listener, and
     * entries are not removed here.
     */
    var map: HashMap<String, IProgressListener> = HashMap()

    fun checkHw(
        workId: String?,
        isCorrect: Boolean,
        studentWorkIds: Set<String>,
        supportOptimizeStrokes: Boolean,
        listener: IProgressListener?
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        (map as MutableMap<String, IProgressListener?>)["${workId ?: ""}_${isCorrect}"] = listener
        // Stays false unless onSuccess runs before start returns.
        var isSuccess = false
        val loadListener = object : IPreLoadListener {
            override fun onProgress(progress: Int) {
                map["${workId ?: ""}_${isCorrect}"]?.callbackUpdateProgress(
                    progress, "下载处理中${progress}%"
                )
            }

            override fun onSuccess() {
                isSuccess = true
            }

            override fun onFail(code: Int, msg: String) {
                isSuccess = false
            }
        }

        if (supportOptimizeStrokes) {
            LogUtils.d(tag, "笔迹走新的加载方式")
            HandWriteNewLoadTchHelper.start(
                false, workId, ArrayList(studentWorkIds), loadListener
            )
        } else {
            LogUtils.d(tag, "笔迹走旧的zip加载方式")
            val urls = ParseUtils.getUrlMap(DataUtils.queryStudentWorks(studentWorkIds))
            PreLoad.start(
                1, false, urls, loadListener
            )
        }

        LogUtils.i(tag, "笔迹文件预处理完成【${if (isSuccess) "成功" else "失败"}】")
        LogManager.getInstance().write(workId, "${tag}：笔迹文件预处理完成【${if (!isSuccess) "失败" else "成功"}】")
        return isSuccess
    }

    /**
     * 对比页面的数据 移除不符合的
     */
    fun removeInvalidResultData(
        dataIndexMap: Map<String, Int>?, resultList: List<ResultV1>?
    ): MutableList<ResultV1>? {
        if (dataIndexMap.isNullOrEmpty() || resultList.isNullOrEmpty()) {
            return null
        }
        // A list that is already mutable is filtered in place, so the caller's list changes too.
        val list = if (resultList is MutableList<ResultV1>) resultList else resultList.toMutableList()
        list.removeAll {
            val index = dataIndexMap[it.studentWorkId]
            // With map {"a"→2}, results a/num 2, a/num 3 and b/num 2 keep only the first.
            index == null || index != it.num
        }
        return list
    }

    /**
     * 对比页面的数据 移除不符合的
     */
    fun removeInvalidEmptyData(
        dataIndexMap: Map<String, Int>?, emptyDataList: List<IEmptyData>?
    ): MutableList<IEmptyData>? {
        if (dataIndexMap.isNullOrEmpty() || emptyDataList.isNullOrEmpty()) {
            return null
        }
        val list = if (emptyDataList is MutableList<IEmptyData>) emptyDataList else emptyDataList.toMutableList()
        list.removeAll {
            val index = dataIndexMap[it.studentWorkId]
            // Same rule as above, with emptyIndex in place of num.
            index == null || index != it.emptyIndex
        }
        return list
    }
}
