/*
 * Builds the student list shown for one question and blank, and pages through it for manual
 * correction. onRefresh must run first. It rebuilds the cached StuInfo list when the correction
 * type, question id or blank index changes. It then resets paging, may run the handwriting
 * preload, and converts one page (or the whole list in auto mode) through
 * StuDataUtils.getDataList. onLoadMore and getOtherStuWorkIds read the same cached list, helped
 * set and page index, so they depend on the last onRefresh.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.v4.listener.IProgressListener
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.xh.questiontype.worker.cs.CorrectConfig
import com.pribelio.component.base.log.LogManager

class StuDataWrite(
    private val workId: String?,
    private val pageSize: Int,
    private var isCorrect: Boolean?
) {
    private val tag: String = StuDataWrite::class.java.simpleName

    /**
     * Set by each onRefresh; a null listener makes onRefresh skip the handwriting step.
     */
    private var mListener: IProgressListener? = null//进度监听

    private var mQuestionId: String? = null
    private var mEmptyIndex: Int? = null
    private var mCorrectType: Int? = null
    private var mStuDataIndexMap: Map<String, Int>? = null
    private var mHelpedStudentWorkIds: Set<String>? = null
    private var mStuInfoList: List<StuInfo>? = null//数据库存储的学生信息集合（方便查询和校验）

    /**
     * Zero-based; onRefresh resets it to 0 and onLoadMore advances it.
     */
    private var mPageIndex = 0//当前页索引

    fun getQuestionId() = mQuestionId
    fun getEmptyIndex() = mEmptyIndex

    //获取当前页之后剩余学生的WorkId列表
    fun getOtherStuWorkIds(): MutableList<String>? {
        if (mStuInfoList.isNullOrEmpty()) {
            return null
        }
        val totalSize: Int = mStuInfoList!!.size
        // Starts right after the current page. With pageSize 10, mPageIndex 0 and 25 students,
        // this gives indices 10..24, so 15 ids. On page 2 startIndex is 30 and null is returned.
        val startIndex: Int = pageSize * (mPageIndex + 1)
        if (startIndex >= totalSize) {
            return null
        }
        val results: MutableList<String> = mutableListOf()
        mStuInfoList!!.subList(startIndex, totalSize).forEach {
            results.add(it.stuWorkId)
        }
        return results
    }

    /**
     * 刷新最新数据（自动校正数据／手动校正数据)
     * @param stuDataIndexMap：key:提交的学生ID  value:提交的题目索引
     * @param handWriteLoadConfig：画笔文件车否下载成功
     */
    fun onRefresh(
        isProofreadWork: Boolean,
        correctConfig: CorrectConfig,
        correctType: Int,//校正类型
        stuDataIndexMap: Map<String, Int>?,
        supportOptimizeStrokes: Boolean,
        listener: IProgressListener?,
        handWriteLoadConfig: HandWriteLoadConfig,
        isAutoCorrect: Boolean//自动/手动校正模式标识  true-自动校正  false-手动校正
    ): MutableList<QTCorrectStuResultEntity>? {
        mListener = listener
        mStuDataIndexMap = stuDataIndexMap

        if (null == stuDataIndexMap || stuDataIndexMap.isEmpty()) {
            return null
        }
        //00 本地缓存的题目是否存在，存在就直接不查询数据库转换
        val isNeedTransfer: Boolean =
            !(mStuInfoList.isNullOrEmpty() || mCorrectType == null || correctType != mCorrectType || correctConfig.questionId != mQuestionId || mEmptyIndex == null || correctConfig.index != mEmptyIndex)
        //01 "如果题目变化，才需在这里查询数据库转换"
        if (!isNeedTransfer) {
            this.mCorrectType = correctType

            mQuestionId = correctConfig.questionId
            mEmptyIndex = correctConfig.index

            val studentWorkIds =
                StuInfoUtils.getStudentWorkIds(
                    isProofreadWork,
                    correctConfig,
                    correctType,
                    stuDataIndexMap
                )

            //01 step 02 -- 获取被帮助过的学生WorkIds列表
            mHelpedStudentWorkIds = DataUtils.queryStudentWorkIdByHelped(mQuestionId, studentWorkIds)
            //01 step 03 -- 转换为对应的StuInfoList列表
            mStuInfoList = StuInfoUtils.getStuInfoList(
                studentWorkIds, mHelpedStudentWorkIds, stuDataIndexMap
            )
        }
        //02 step -- 页码重置
        mPageIndex = 0

        // Needs a listener. With optimized strokes it runs only while the config still needs
        // loading; without them it runs on every refresh.
        if (mListener != null && (!supportOptimizeStrokes || handWriteLoadConfig.isNeedLoad())) {
            val isSuccess = StuHwDataUtils.checkHw(
                workId, true, stuDataIndexMap.keys, supportOptimizeStrokes, mListener
            )
            if (!isSuccess) {
                LogManager.getInstance().write(workId, "${tag}：笔迹文件下载处理失败，则直接返回NULL")
                // A failed preload returns before any conversion, so handWriteLoadResult is only
                // ever given true.
                return null
            }
            handWriteLoadConfig.handWriteLoadResult(isSuccess)
        }
        //03 step -- 根据页码step 页面展示数量从StuInfoList中，获取对应的学生数据【自动校正忽略分页】
        val stuInfoList = if (!isAutoCorrect) {
            getStudentWorkIdsByPage(mStuInfoList)
        } else {
            mStuInfoList
        }
        //04 step -- 转化数据为显示结构数据
        val dataResults: MutableList<QTCorrectStuResultEntity>? = StuDataUtils.getDataList(
            workId, mEmptyIndex, mQuestionId, isAutoCorrect, stuInfoList, mHelpedStudentWorkIds, isCorrect
        )
        return dataResults
    }

    /**
     * 加载更多
     */
    fun onLoadMore(isAutoCorrect: Boolean): MutableList<QTCorrectStuResultEntity>? {
        if (isAutoCorrect) {
            // Auto mode has no paging, so the page index stays unchanged.
            return null
        }
        //01 step -- 页码+1
        mPageIndex += 1
        //02 step -- 根据页码step 页面展示数量从StuInfoList中，获取对应的学生数据
        val stuInfoList = getStudentWorkIdsByPage(mStuInfoList)
        //03 step -- 转化数据为显示结构数据
        val dataResults: MutableList<QTCorrectStuResultEntity>? = StuDataUtils.getDataList(
            workId, mEmptyIndex, mQuestionId, isAutoCorrect, stuInfoList, mHelpedStudentWorkIds, isCorrect
        )
        return dataResults
    }

    /**
     * 根据索引和展示数量，获取对应的学生InfoList数据
     */
    private fun getStudentWorkIdsByPage(stuInfoList: List<StuInfo>?): List<StuInfo>? {
        if (stuInfoList.isNullOrEmpty()) {
            return null
        }
        val totalSize: Int = stuInfoList.size
        // With pageSize 10 and 25 students, page 2 starts at 20 and ends at 30, which is clipped
        // to 25, giving 5 students. Page 3 starts at 30 and returns null.
        val startIndex: Int = mPageIndex * pageSize
        val endIndex: Int = startIndex + pageSize
        if (startIndex >= totalSize) {
            return null
        }
        return if (endIndex <= totalSize) {
            stuInfoList.subList(startIndex, endIndex)
        } else {
            stuInfoList.subList(startIndex, totalSize)
        }
    }
}
