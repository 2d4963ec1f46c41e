/*
 * Builds, one page of students at a time, the correction and revision display entities for one
 * question of a work. onRefresh caches the answers, rebuilds the two student lists (built with the
 * flag true and with it false) only when the work, question, system type or hasRevise changes, and
 * selects one by config.isCorrect. It then resets paging, optionally runs the handwriting check
 * over every selected student, and loads the first page; onLoadMore moves to the next page.
 * Loading a page queries results, handwriting and topics only for that page's student work IDs,
 * merges teacher proofreading and revision into the results, and turns each student's passing
 * blanks into YzyResultEntity items in a SparseArray. onRefresh must run first, since paging and
 * loading read the question ID, system type, answers and isCorrect it stores.
 */
package com.xh.acldtch.module.work.v4.utils

import android.util.SparseArray
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.TopicV1
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.v4.listener.IProgressListener
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTStuReplyConfig
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.IQuestionAnswer
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.YzyCRSQConfig
import com.pribelio.widget.question.scene.bean.YzyCorrectReviseEntity
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.utils.HandwritingMergeUtils
import com.pribelio.widget.question.utils.HwImageUtils
import com.pribelio.widget.question.utils.StuHwUtils

//自己封装数据
class NewStuDataCorrectRevise {
    private val tag = NewStuDataCorrectRevise::class.java.simpleName

    /**
     * 分页加载时每页的学生数
     */
    private val pageSize = 10

    /**
     * 按是否有批改修订数据区分的学生列表
     */
    private var mCorrectReviseStuLists: List<StuInfo>? = null
    /**
     * Counterpart of mCorrectReviseStuLists, built with the flag false; onRefresh copies one of
     * the two references into mStuInfoList.
     */
    private var mNoCorrectReviseStuLists: List<StuInfo>? = null
    /**
     * Together with mSystemType, mHasRevise and mWorkId, these are the cache keys onRefresh
     * compares to decide whether to rebuild both lists.
     */
    private var mQuestionId: String? = null
    private var mSystemType: Int? = null
    private var mHasRevise: Boolean? = null
    private var mWorkId: String? = null
    private var mListener: IProgressListener? = null

    //保存填空题数据
    private val mStuNeedQuestionIndexMap = mutableMapOf<String, MutableMap<Int, Int>>()
    /**
     * The list currently being paged; it holds a reference to one of the two lists above, so
     * rebuilding them later does not change it until onRefresh reassigns it.
     */
    private var mStuInfoList: List<StuInfo>? = null
    /**
     * Answers of the question; in getDataList each answer's index is the blank index to look up,
     * or is remapped per student.
     */
    private var mAnswerList: List<IQuestionAnswer>? = null

    /**
     * 分页下标位置
     */
    private var mPageIndex = 0

    /**
     * 是否批改
     */
    private var isCorrect: Boolean? = null

    fun getQuestionId(): String? = mQuestionId

    /**
     * 获取后续分页的学生作业ID
     */
    fun getOtherStuWorkIds(): List<String>? {
        // Returns the IDs of every student after the current page. With 25 students and mPageIndex
        // 0, startIndex is 10 and 15 IDs are returned; with mPageIndex 2, startIndex 30 ≥ 25 gives
        // null.
        val tempStuInfoList = mStuInfoList
        if (tempStuInfoList.isNullOrEmpty()) return null
        val size = tempStuInfoList.size
        val startIndex = pageSize * (mPageIndex + 1)
        if (startIndex >= size) return null
        val stuWorkIds = mutableListOf<String>()
        tempStuInfoList.subList(startIndex, size).forEach {
            stuWorkIds.add(it.stuWorkId)
        }
        return stuWorkIds
    }

    /**
     * 重置
     */
    fun notifyStudents(info: IQuestionInfo?) {
        //true  是为了刷新 是否有批改或修订的数据
        mCorrectReviseStuLists = StuInfoUtils.getNewStuInfoListByCorrectRevise(
            info, mWorkId, mStuNeedQuestionIndexMap, true, false
        )
        // Both rebuilds pass false for hasRevise whatever mHasRevise holds, and mStuInfoList keeps
        // its old reference; the next onRefresh with unchanged keys skips the rebuild and picks up
        // these new lists.
        mNoCorrectReviseStuLists = StuInfoUtils.getNewStuInfoListByCorrectRevise(
            info, mWorkId, mStuNeedQuestionIndexMap, false, false
        )
    }

    /**
     * 加载结果
     */
    fun onRefresh(
        config: YzyCRSQConfig,
        info: IQuestionInfo?,
        workId: String?,
        supportOptimizeStrokes: Boolean,
        hasRevise: Boolean,
        listener: IProgressListener?
    ): List<YzyCorrectReviseEntity>? {
        val answerList = info?.answers
        // A null or empty answer list returns null before any state is stored.
        if (answerList.isNullOrEmpty()) return null
        mAnswerList = answerList
        mListener = listener
        val tempStuInfoList = mStuInfoList
        val tempSystemType = mSystemType
        // Both student lists are rebuilt only when there is no current list, or when the work,
        // question, system type or hasRevise changes.
        if (tempStuInfoList.isNullOrEmpty() || tempSystemType == null
            || workId != mWorkId || config.questionId != mQuestionId
            || config.questionSystemType != tempSystemType
            || hasRevise != mHasRevise
        ) {
            // Cache keys are updated before building so the next call compares against these
            // values; the same mStuNeedQuestionIndexMap is handed to both builds and is later read
            // in getDataList's default branch.
            mHasRevise = hasRevise
            mWorkId = workId
            mQuestionId = config.questionId
            mSystemType = config.questionSystemType
            mCorrectReviseStuLists = StuInfoUtils.getNewStuInfoListByCorrectRevise(
                info, workId, mStuNeedQuestionIndexMap, true, hasRevise
            )
            mNoCorrectReviseStuLists = StuInfoUtils.getNewStuInfoListByCorrectRevise(
                info, workId, mStuNeedQuestionIndexMap, false, hasRevise
            )
        }
        // isCorrect comes from hasRevise, not from config.isCorrect, and it alone drives
        // judgeResultRule.
        isCorrect = hasRevise
        // A null or false config.isCorrect selects the list built with the flag false.
        mStuInfoList = when (config.isCorrect) {
            true -> mCorrectReviseStuLists
            else -> mNoCorrectReviseStuLists
        }
        // Every refresh restarts paging at the first page.
        mPageIndex = 0
        val ls = listener
        // The handwriting check covers all students in the selected list, not just the first page;
        // without a listener it is skipped, and a false result logs and returns null.
        if (ls != null) {
            val stuWorkIdSet = mutableSetOf<String>()
            mStuInfoList?.forEach {
                stuWorkIdSet.add(it.stuWorkId)
            }
            val result = StuHwDataUtils.checkHw(
                mWorkId, false, stuWorkIdSet, supportOptimizeStrokes, ls
            )
            if (!result) {
                LogManager.getInstance().write(
                    mWorkId,
                    "${tag}：笔迹文件下载处理失败，则直接返回NULL"
                )
                return null
            }
        }
        return getDataList(getStudentWorkIdsByPage(mStuInfoList))
    }

    //加载更多
    fun onLoadMore(): List<YzyCorrectReviseEntity>? {
        // The index is advanced before loading, so once past the end each call returns null and
        // the index keeps growing.
        mPageIndex += 1
        return getDataList(
            getStudentWorkIdsByPage(mStuInfoList)
        )
    }

    /**
     * 截取学生分页的集合
     */
    private fun getStudentWorkIdsByPage(stuInfoList: List<StuInfo>?): List<StuInfo>? {
        if (stuInfoList.isNullOrEmpty()) return null
        val size = stuInfoList.size
        // With 25 students, page 2 gives start 20 and end 30, clamped to 25, so 5 students; page 3
        // gives start 30 ≥ 25 and null.
        val startIndex = (mPageIndex * pageSize)
        val endIndex = startIndex + pageSize
        if (startIndex >= size) return null
        return stuInfoList.subList(startIndex, if (endIndex < size) endIndex else size)
    }

    /**
     * 获取列表数据
     */
    private fun getDataList(stuInfoList: List<StuInfo>?): MutableList<YzyCorrectReviseEntity>? {
        // Any missing prerequisite yields null rather than an empty list.
        if (stuInfoList.isNullOrEmpty() || mQuestionId == null || mSystemType == null
            || mAnswerList.isNullOrEmpty()
        ) {
            return null
        }
        val studentWorkIdSet = mutableSetOf<String>()

        stuInfoList.forEach {
            studentWorkIdSet.add(it.stuWorkId)
        }
        // The three lookups run once for the whole page; each student is then served from these
        // maps by key.
        val resultMap = getResultMap(studentWorkIdSet)
        val handwritingMap = getHandwritingMap(studentWorkIdSet)
        val topicMap = getTopicV1Map(studentWorkIdSet)
        val list = mutableListOf<YzyCorrectReviseEntity>()


        stuInfoList.forEach { info ->
            val studentWorkId = info.stuWorkId
            // Keyed by blank index, or by section position for system type 10.
            val resultSparseArray = SparseArray<YzyResultEntity>()
            when (mSystemType) {
                // System type 1 considers only the answer with index 0, and adds it only when
                // judgeResultRule passes.
                1 -> {
                    mAnswerList?.firstOrNull { it.index == 0 }?.apply {
                        val emptyIndex = index
                        // Area 2 is used for every result and handwriting lookup in this method.
                        val v1 = getResult(resultMap, studentWorkId, mQuestionId!!, 2, emptyIndex)
                        if (judgeResultRule(v1)) {
                            resultSparseArray.put(emptyIndex, getQtResultEntity(v1, info.isHelped, inputType, handwritingMap))
                        }
                    }
                }
                // System type 10 skips judgeResultRule, so each student always gets at least one
                // entity; the student's reply handwriting for blank 0 is split into sections by
                // StuHwUtils.fromJsonBySubsection.
                10 -> {
                    val result = getResult(resultMap, studentWorkId, mQuestionId!!, 2, 0)
                    // Defaults inputType to 1 here, while the five-argument getQtResultEntity
                    // defaults a null inputType to 3.
                    val inputType = mAnswerList?.firstOrNull { it.index == 0 }?.inputType ?: 1
                    val handwriting = handwritingMap?.get(
                        MergeUtils.getKeyByHandwriting(
                            studentWorkId, mQuestionId!!, 0, 2, 1
                        )
                    )
                    val contentBySubsection = handwriting?.content
                    val mapBySubsection = StuHwUtils.fromJsonBySubsection(contentBySubsection)
                    // With no sections, one entity at key 0 carries the raw reply content, or ""
                    // when there is none.
                    if (mapBySubsection.isNullOrEmpty()) {
                        val entityResult =
                            getQtResultEntity(result, 0, info.isHelped, inputType, handwriting)
                        entityResult.stuReply = contentBySubsection ?: ""
                        // The last argument of getKeyByHandwriting picks the kind: 1 reply, 2
                        // revise, 3 teacher correct, 4 teacher correct revise, matching the fields
                        // assigned.
                        entityResult.stuReviseData = if (handwritingMap == null) "" else handwritingMap[
                            MergeUtils.getKeyByHandwriting(
                                studentWorkId, mQuestionId!!, 0, 2, 2
                            )
                        ]?.content ?: ""

                        entityResult.tchCorrect = if (handwritingMap == null) "" else handwritingMap[
                            MergeUtils.getKeyByHandwriting(
                                studentWorkId, mQuestionId!!, 0, 2, 3
                            )
                        ]?.content ?: ""

                        entityResult.tchCorrectReviseData = if (handwritingMap == null) "" else handwritingMap[
                            MergeUtils.getKeyByHandwriting(
                                studentWorkId, mQuestionId!!, 0, 2, 4
                            )
                        ]?.content ?: ""
                        resultSparseArray.put(0, entityResult)
                    } else {
                        // Each section becomes one entity whose index and array key are its
                        // position and whose sectionIndex is the entry key; every section gets the
                        // same whole-question revise and correct strings.
                        mapBySubsection.entries.forEachIndexed { index, entry ->
                            val entityResult = getQtResultEntity(result, index, info.isHelped, inputType, handwriting)
                            entityResult.sectionIndex = entry.key
                            entityResult.stuReply = entry.value ?: ""
                            entityResult.stuReviseData = if (handwritingMap == null) "" else handwritingMap[
                                MergeUtils.getKeyByHandwriting(
                                    studentWorkId, mQuestionId!!, 0, 2, 2
                                )
                            ]?.content ?: ""
                            entityResult.tchCorrect = if (handwritingMap == null) "" else handwritingMap[
                                MergeUtils.getKeyByHandwriting(
                                    studentWorkId, mQuestionId!!, 0, 2, 3
                                )
                            ]?.content ?: ""
                            entityResult.tchCorrectReviseData = if (handwritingMap == null) "" else handwritingMap[
                                MergeUtils.getKeyByHandwriting(
                                    studentWorkId, mQuestionId!!, 0, 2, 4
                                )
                            ]?.content ?: ""
                            resultSparseArray.put(index, entityResult)
                        }
                    }

                }
                else -> {
                    // The per-student map turns an answer index into this student's blank index; a
                    // missing or negative value skips that answer. Example: map {0→2, 1→-1} looks
                    // up blank 2 for answer 0 and skips answer 1; with no map the answer index is
                    // used directly.
                    val map = mStuNeedQuestionIndexMap[studentWorkId]
                    mAnswerList?.forEach {
                        val emptyIndex = if (map == null)
                            it.index
                        else
                            map[it.index]?.takeIf { it >= 0 }
                        if (emptyIndex != null) {
                            val v1 = getResult(
                                resultMap,
                                studentWorkId,
                                mQuestionId!!,
                                2,
                                emptyIndex
                            )
                            if (judgeResultRule(v1)) {
                                resultSparseArray.put(
                                    emptyIndex,
                                    getQtResultEntity(
                                        v1,
                                        info.isHelped,
                                        it.inputType,
                                        handwritingMap
                                    ).apply {
                                        // The entity's index is reset to the answer index while
                                        // the array key stays the blank index.
                                        index = it.index
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // Label data is null when no topic row exists for the student.
            val topicV1 = topicMap[studentWorkId]
            list.add(
                YzyCorrectReviseEntity(
                    info,
                    resultSparseArray,
                    topicV1?.stuLabelData
                )
            )
        }
        return list
    }

    /**
     * Builds the handwriting key from the result's own num, work ID, question ID and area, which
     * for a synthetic result from getResult are the values that were looked up.
     */
    private fun getQtResultEntity(
        result: ResultV1,
        isHelp: Boolean,
        inputType: Int?,
        handwritingMap: Map<String, IHandwriting>?,
    ): YzyResultEntity {
        val emptyIndex = result.num
        val studentWorkId = result.studentWorkId
        val questionId = result.getQuestionId()
        val xhHwArea = result.questionWidgetArea
        val key =
            MergeUtils.getKeyByHandwriting(studentWorkId, questionId, emptyIndex, xhHwArea, 1)
        val stuReplyContent = handwritingMap?.get(key)
        val qtResultEntity = getQtResultEntity(
            result, emptyIndex, isHelp, inputType, stuReplyContent
        )
        val stuReplyContentStr: String
        var stuReviseContentStr = ""
        var correctContentStr = ""
        var correctReviseContentStr = ""
        // With a null or empty handwriting map, all four strings stay "".
        if (handwritingMap.isNullOrEmpty()) {
            stuReplyContentStr = ""
        } else {
            stuReplyContentStr = stuReplyContent?.content ?: ""
            stuReviseContentStr = handwritingMap[
                MergeUtils.getKeyByHandwriting(
                    studentWorkId, questionId, emptyIndex, xhHwArea, 2
                )
            ]?.content ?: ""
            correctContentStr = handwritingMap[
                MergeUtils.getKeyByHandwriting(
                    studentWorkId, questionId, emptyIndex, xhHwArea, 3
                )
            ]?.content ?: ""
            correctReviseContentStr = handwritingMap[
                MergeUtils.getKeyByHandwriting(
                    studentWorkId, questionId, emptyIndex, xhHwArea, 4
                )
            ]?.content ?: ""
        }

        // When no usable background path was set, a local handwriting image is used if the file
        // exists.
        if (qtResultEntity.stuReplyCachedBitmapPath.isNullOrEmpty()) {
            val hwPath = HwImageUtils.getXhHwImagePath(
                studentWorkId, questionId, emptyIndex
            )
            if (XHFileUtil.isFileExists(hwPath)) {
                qtResultEntity.stuReplyCachedBitmapPath = hwPath
            }
        }
        qtResultEntity.stuReply = stuReplyContentStr
        qtResultEntity.stuReviseData = stuReviseContentStr
        qtResultEntity.tchCorrect = correctContentStr
        qtResultEntity.tchCorrectReviseData = correctReviseContentStr
        return qtResultEntity
    }

    /**
     * 界面展示设置的model
     */
    private fun getQtResultEntity(
        result: ResultV1,
        index: Int,
        isHelp: Boolean,
        inputType: Int?,
        stuReplyContent: IHandwriting?
    ): YzyResultEntity {
        // index is taken from the caller, not from result.num, so sections and remapped blanks
        // keep their own positions.
        val resultBean = YzyResultEntity()
        resultBean.workId = mWorkId
        resultBean.index = index
        resultBean.inputType = inputType ?: 3
        resultBean.seekHelp = isHelp

        resultBean.showAnswerImg = result.isShowImage
        result.answerImgLeftMargin?.apply { resultBean.answerImgLeftMargin = this }
        result.answerImgTopMargin?.apply { resultBean.answerImgTopMargin = this }
        result.answerImgScale?.apply { resultBean.answerImgScale = this.toNotLessThan0() }

        //照片
        val photoStuReplyStr = result.photoStuReply
        if (photoStuReplyStr != null) {
            resultBean.photoStuReply = photoStuReplyStr.toListQtPhotoEntity()
        }

        //笔迹
        if (stuReplyContent != null) {
            val stuReplyBgUrl = stuReplyContent.handwritingBgUrl
            if (stuReplyBgUrl.isNullOrEmpty()) {
                //这里没有背景地址不处理
            } else {
                // replyConfig is set only when both dimensions are present and positive, otherwise
                // null.
                val contentWidth = stuReplyContent.contentWidth
                val contentHeight = stuReplyContent.contentHeight
                resultBean.replyConfig = if (contentWidth != null && contentWidth > 0
                    && contentHeight != null && contentHeight > 0
                )
                    QTStuReplyConfig(contentWidth, contentHeight)
                else null

                //当笔迹背景图地址是网址或本地磁盘地址的处理
                if (FileUtils.isUrl(stuReplyBgUrl)
                    || XHFileUtil.isFileExists(stuReplyBgUrl)
                ) {
                    resultBean.stuReplyCachedBitmapPath = stuReplyBgUrl
                } else {
                    //否则的话当地址异常处理为没有背景图情况处理
                    resultBean.stuReplyCachedBitmapPath = ""
                }
            }
        }

        //批改结果
        if (result.teacherProof != 0) {
            resultBean.showProofreadRed = true
            resultBean.proofreadResult = result.teacherProof.toByte()
        } else {
            resultBean.proofreadResult = result.studentProof.toByte()
        }

        //教师重复订正
        resultBean.tchRepeatRevise = result.isTchRestRevise
        //本地重复订正
        resultBean.isRepeatRevise = result.isLocalRestRevise
        resultBean.emendState = result.emendState
        return resultBean
    }


    /**
     * 获取结果数据
     */
    private fun getResultMap(studentWorkIdSet: MutableSet<String>): MutableMap<String, ResultV1> {
        // Results are merged with teacher proofreading and teacher revision via MergeUtils before
        // being keyed; a later result with the same key replaces an earlier one.
        val resultList = DataUtils.queryResults(
            studentWorkIdSet,
            mQuestionId
        )
        val tchProofList =
            ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(
                studentWorkIdSet, mQuestionId!!
            )
        MergeUtils.mergeProof(resultList, tchProofList)
        val tchReviseList =
            ApiWidgetQuestion.getInstance().tchDataService.getResetReviseByTch(
                studentWorkIdSet, mQuestionId!!
            )
        MergeUtils.mergeReviseEmpty(resultList, tchReviseList)
        val resultMap = mutableMapOf<String, ResultV1>()
        resultList?.forEach {
            resultMap[getKeyByResult(it.studentWorkId, it.area, it.num)] = it
        }
        return resultMap
    }

    private fun getResult(
        resultMap: Map<String, ResultV1>,
        studentWorkId: String,
        questionId: String,
        area: Int,
        index: Int
    ): ResultV1 {
        // A missing result is replaced by a synthetic one with both proof values 2; whether it
        // passes judgeResultRule depends on ResultV1's default emendState.
        return resultMap[getKeyByResult(studentWorkId, area, index)] ?: ResultV1().apply {
            this.studentWorkId = studentWorkId
            this.topicId = questionId
            this.area = area
            this.num = index
            this.teacherProof = 2
            this.studentProof = 2
        }
    }

    /**
     * For example work "w1", area 2 and index 0 give "w1_2_0"; null parts appear as "null".
     */
    private fun getKeyByResult(
        studentWorkId: String?,
        area: Int?,
        index: Int?
    ) = "${studentWorkId}_${area}_${index}"

    /**
     * 获取笔迹的数据
     */
    private fun getHandwritingMap(studentWorkIdList: MutableSet<String>): MutableMap<String, IHandwriting> {

        //查询本地数据
        val xhList = HandwritingDaoImp.queryHandwriting(mQuestionId, studentWorkIdList)

        //查询外部SDK数据
        val list =
            ApiWidgetQuestion.getInstance().tchDataService.getHandwriting(studentWorkIdList)

        //内外数据合并
        val map = HandwritingMergeUtils.merge(xhList, list, 0)

        //返回内外数据合并
        return MergeUtils.convertHandwriting(map.values)?.toMutableMap() ?: mutableMapOf()
    }


    /**
     * 获取试题的批题数据
     */
    private fun getTopicV1Map(studentWorkIdList: MutableSet<String>): MutableMap<String, TopicV1> {
        // Null rows are skipped below, and for duplicate student work IDs the last row wins.
        val topicList = DBUtils.queryTopics(
            studentWorkIdList, mQuestionId, 2, 1, 3
        )
        val topicMap = mutableMapOf<String, TopicV1>()
        topicList?.forEach {
            if (it == null) return@forEach
            topicMap[it.studentWorkId] = it
        }
        return topicMap
    }

    /**
     * With isCorrect true, emendState 3 passes, as does 1 with isTchRestRevise; otherwise,
     * including null, emendState 2 passes, as does 1 without it. So emendState 1 with
     * isTchRestRevise false passes only when isCorrect is not true.
     */
    private fun judgeResultRule(result: ResultV1): Boolean {
        return when (isCorrect) {
            true -> {
                result.emendState == 3
                        || (result.emendState == 1 && result.isTchRestRevise)
            }
            else -> {
                result.emendState == 2
                        || (result.emendState == 1 && !result.isTchRestRevise)
            }
        }
    }
}
