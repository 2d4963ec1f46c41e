/*
 * Fills a question entity's display data from student work, merging what the server sent with what
 * is cached on the device. The final `read` method is a fixed pipeline, and subclasses only supply
 * the local lookups: cached topic data, handwriting, correction data and student image paths.
 * First it merges the three data sources, optionally copying another question's local records
 * under this question's id. Then it binds the stem (area 1), the answer areas (area 2, chosen by
 * question type) and the revise area (area 3), and finally the statistics. Handwriting is looked
 * up by workKey, questionId, index, area and a layer 1–4, and correction data by index and area.
 */
package com.pribelio.widget.question.data.read

import android.text.TextUtils
import android.util.SparseArray
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTQuestionAnswer
import com.xh.questiontype.bean.QTQuestionEntity
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.bean.QTStatisticsEntity
import com.xh.questiontype.bean.QTStuReplyConfig
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.utils.ScoreConvertUtil
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionStatistics
import com.pribelio.widget.question.api.ITopicData
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.bean.YzyQtQuestion
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.utils.EmptyDataMergeUtils
import com.pribelio.widget.question.utils.HandwritingMergeUtils
import com.pribelio.widget.question.utils.StuHwUtils
import com.pribelio.widget.question.utils.TopicDataMergeUtils

/**
 * 抽象读取者
 */
abstract class AbstractRead : IReadData {

    /**
     * 获取各个区域之间的搜集结果合并
     * @param init 接口结果
     * @param local 本地合并结果
     */
    open fun getMergeState(
        init: List<IEmptyData>?,
        local: List<IEmptyData>?
    ): Map<String, IEmptyData> {
        // Subclasses can override this to change how server and local correction data combine.
        // Lookups later use `EmptyDataMergeUtils.getKey(index, area)` on the returned map, so any
        // override must key its result the same way.
        return EmptyDataMergeUtils.merge(init, local)
    }

    /**
     * @param isReadLocalData: false: 仅使用接口数据
     * @param sourceId: 有则在本地没有数据时拷贝 sourceId 对应的本地数据
     */
    final override fun read(
        workKey: String,
        question: QTQuestion,
        initData: IQuestionData?,
        isReadLocalData: Boolean,
        sourceId: String?
    ) {
        // If the entity is missing or has no questionId, the question is left untouched and only
        // an error is logged.
        val entity = question.qtQuestionEntity
        if (entity == null) {
            LogUtils.e(javaClass, "entity is null")
            return
        }
        val questionSystemType =
            entity.questionContent.questionSystemType
        val questionId = entity.questionContent.questionId
        if (TextUtils.isEmpty(questionId)) {
            LogUtils.e(javaClass, "questionId is empty")
            return
        }

        // 准备数据
        val initTopicData = initData?.topicData
        // `isReadLocalData` only gates the local topic data here. Local handwriting and correction
        // data are still read, because the copy step below needs them; they are kept out of the
        // merge further down.
        val localTopicData = if (isReadLocalData) getLocalTopicData(workKey, questionId) else null
        val mergeTopicData = TopicDataMergeUtils.merge(initTopicData, localTopicData)
        var localHandwriting = getLocalHandwriting(workKey, questionId)
        var localEmptyData = getLocalEmptyData(workKey, questionId)

        // ---- 本地没有数据时, 拷贝 sourceId 对应的本地数据
        if (sourceId.isNullOrEmpty().not()) {
            if (localEmptyData.isNullOrEmpty() && localHandwriting.isNullOrEmpty()) {
                localHandwriting = getLocalHandwriting(workKey, sourceId!!)?.map {
                    val copyItem = HandwritingBean(it)
                    copyItem.questionId = questionId // 更新存档ID
                    HandwritingDaoImpl.saveData(copyItem)
                    copyItem
                }
                localEmptyData = getLocalEmptyData(workKey, sourceId)?.map {
                    val copyItem = EmptyDataBean(it)
                    val questionType = question.qtQuestionEntity.questionContent.questionSystemType
                    val answerFileList = question.qtQuestionEntity.questionContent.answerFileList
                    copyItem.questionId = questionId // 更新存档ID
                    // 题型 1、2: 按拷贝的作答内容与答案是否一致设置批改结果
                    runCatching {
                        // For types 1 and 2, the copied area-2 handwriting at the same emptyIndex
                        // is compared with the answer at that index. For example, "A" against "A"
                        // gives tchProof 1, and any mismatch gives 2. A missing handwriting
                        // becomes "" and a missing answer becomes "null", so two missing values
                        // never count as equal. Any exception is swallowed by runCatching, leaving
                        // the copied tchProof unchanged, and the item is saved regardless.
                        if (questionType == 1 ||
                            questionType == 2
                        ) {
                            val emptyIndex = copyItem.emptyIndex
                            val handwritingHwStr = localHandwriting?.find {
                                it.area == 2 && it.emptyIndex == emptyIndex
                            }?.content ?: ""
                            val handwritingAnswerStr =
                                answerFileList?.find { it.index == emptyIndex }?.answerContent
                                    ?: "null"
                            copyItem.tchProof = if (handwritingHwStr == handwritingAnswerStr) 1 else 2
                        }
                    }
                    EmptyDataDaoImpl.saveData(copyItem)
                    copyItem
                }
            }
        }
        // 同一份分类后的handwriting数据
        val mergeHandwriting = HandwritingMergeUtils.merge(
            initData?.handwriting,
            if (isReadLocalData) localHandwriting else null,
            0
        )
        // 同一份分类后的数据
        val mergeEmptyData = getMergeState(
            initData?.emptyData,
            if (isReadLocalData) localEmptyData else null
        )

        // 绑定帮助状态
        val isHelp = mergeTopicData?.isHelped ?: false
        // isHelp defaults to false without topic data. It is passed into every result entry, where
        // it overrides the proofread result and the score.
        question.isSeekHelp = isHelp
        // The answer URL list is only carried by the YzyQtQuestion subtype; other question classes
        // ignore it.
        if (question is YzyQtQuestion) {
            question.answerUrlList = mergeTopicData?.answerUrlList
        }

        // ---- 题干数据
        bindStemData(
            entity = entity,
            workKey = workKey,
            questionId = questionId,
            isHelp = isHelp,
            handwritingMap = mergeHandwriting,
            emptyDataMap = mergeEmptyData
        )

        // ---- 题干数据 对应答案区的数据 -- 始终默认使用 初始的答案区
        val initAnswerList = entity.questionContent.answerFileList
        // Without answers, stale answer results are dropped. Otherwise the existing sparse array
        // is reused, and each entry inside it is updated in place through the resultEntity
        // parameter of getQTResultEntry.
        if (initAnswerList.isNullOrEmpty()) {
            entity.resultDataSparse = null
        } else {
            val entityData = entity.resultDataSparse ?: SparseArray<QTResultEntity>().also {
                entity.resultDataSparse = it
            }
            // Type 10 stores several sections inside one handwriting record, type 1 binds only
            // answer index 0, and every other type binds one entry per answer.
            when (questionSystemType) {
                10 -> {
                    bindAnswerDataBySubsection(
                        answerList = initAnswerList,
                        handwritingMap = mergeHandwriting,
                        workKey = workKey,
                        questionId = questionId,
                        sparse = entityData,
                        isHelp = isHelp,
                        emptyDataMap = mergeEmptyData
                    )
                }
                1 -> {
                    bindAnswerDataByChoice(
                        answerList = initAnswerList,
                        sparse = entityData,
                        workKey = workKey,
                        questionId = questionId,
                        isHelp = isHelp,
                        handwritingMap = mergeHandwriting,
                        emptyDataMap = mergeEmptyData
                    )
                }
                else -> {
                    bindAnswerDataByOther(
                        answerList = initAnswerList,
                        sparse = entityData,
                        workKey = workKey,
                        questionId = questionId,
                        isHelp = isHelp,
                        handwritingMap = mergeHandwriting,
                        emptyDataMap = mergeEmptyData
                    )
                }
            }
        }

        // ---- 修改区数据
        val originalScore = if (initAnswerList.isNullOrEmpty())
            // The revise area is scored with the first answer's score, or 0 when there are no
            // answers.
            0L else ScoreConvertUtil.format(initAnswerList[0].score)
        bindReviseData(
            entity = entity,
            workKey = workKey,
            questionId = questionId,
            isHelp = isHelp,
            handwritingMap = mergeHandwriting,
            emptyDataMap = mergeEmptyData,
            topicData = mergeTopicData,
            originalScore = originalScore
        )

        // ---- 分页答案的批改数据统计
        bindAllCorrectStatistics(
            entity = entity,
            statistics = initData?.allCorrectStatistics
        )

        // ---- 再次提交数据
        bindAllCorrectReviseStatistics(
            entity = entity,
            statistics = initData?.allCorrectReviseStatistics
        )
    }

    /**
     * 获取本地缓存的  手动批改数据
     */
    protected abstract fun getLocalEmptyData(workKey: String, questionId: String): List<IEmptyData>?

    /**
     * 获取本地缓存的 题干全部涂鸦
     */
    protected abstract fun getLocalHandwriting(workKey: String, questionId: String): List<IHandwriting>?

    /**
     * 获取本地缓存的 主观题数据
     */
    protected abstract fun getLocalTopicData(workKey: String, questionId: String): ITopicData?

    protected abstract fun getStuHwImagePath(
        workKey: String,
        questionId: String,
        emptyIndex: Int
    ): String?

    /**
     * 给数据进行解析并且打入 题干数据信息
     */
    private fun bindStemData(
        entity: QTQuestionEntity,
        workKey: String,
        questionId: String,
        isHelp: Boolean,
        handwritingMap: Map<String, IHandwriting>,
        emptyDataMap: Map<String, IEmptyData>
    ) {
        // A null inputType becomes 3 in getQTResultEntry, so the stem entry always ends up with
        // inputType 3.
        entity.stemData = getQTResultEntry(
            resultEntity = entity.stemData,
            workKey = workKey,
            questionId = questionId,
            area = 1,
            index = 0,
            isHelp = isHelp,
            inputType = null,
            handwritingMap = handwritingMap,
            emptyMap = emptyDataMap,
            score = 0 // 题干没有分数
        )
    }

    /**
     * 给数据进行解析并且打入 修改区数据信息
     */
    private fun bindReviseData(
        entity: QTQuestionEntity,
        workKey: String,
        questionId: String,
        isHelp: Boolean,
        handwritingMap: Map<String, IHandwriting>,
        emptyDataMap: Map<String, IEmptyData>,
        topicData: ITopicData?,
        originalScore: Long
    ) {
        // The call runs before the flag below because getQTResultEntry resets isTchRepeatRevise
        // from the correction data. Setting the flag first would be overwritten.
        entity.reviseData = getQTResultEntry(
            resultEntity = entity.reviseData,
            workKey = workKey,
            questionId = questionId,
            area = 3,
            index = 0,
            isHelp = isHelp,
            inputType = null,
            handwritingMap = handwritingMap,
            emptyMap = emptyDataMap,
            score = originalScore
        )
        // 再次提交批改的topic数据不在handwriting与emptyData
        if (topicData?.reviseState == 2) {
            // reviseState 2 forces the repeat-revise flag on, even when the area-3 correction data
            // says otherwise.
            entity.reviseData.isTchRepeatRevise = true
        }
    }

    /**
     * 给anserSelect 选择题 配置答案
     */
    private fun bindAnswerDataByChoice(
        answerList: MutableList<QTQuestionAnswer>,
        sparse: SparseArray<QTResultEntity>,
        workKey: String,
        questionId: String,
        isHelp: Boolean,
        handwritingMap: Map<String, IHandwriting>,
        emptyDataMap: Map<String, IEmptyData>
    ) {
        // Only the answer with index 0 is bound. If no answer has index 0, the sparse array is
        // left as it was.
        val answer = answerList.find { it.index == 0 }
        if (answer != null) {
            val index = answer.index
            sparse.put(
                index,
                getQTResultEntry(
                    resultEntity = sparse.get(index),
                    workKey = workKey,
                    questionId = questionId,
                    area = 2,
                    index = index,
                    isHelp = isHelp,
                    inputType = answer.inputType,
                    handwritingMap = handwritingMap,
                    emptyMap = emptyDataMap,
                    score = ScoreConvertUtil.format(
                        answer.score
                    )
                )
            )
        }
    }

    /**
     * 给分段式的数据进行构建填充
     */
    private fun bindAnswerDataBySubsection(
        answerList: MutableList<QTQuestionAnswer>,
        handwritingMap: Map<String, IHandwriting>,
        workKey: String,
        questionId: String,
        sparse: SparseArray<QTResultEntity>,
        isHelp: Boolean,
        emptyDataMap: Map<String, IEmptyData>
    ) {
        // Here the fallback inputType is 1, unlike the 3 that getQTResultEntry applies when
        // inputType is null.
        val inputType = answerList.find { it.index == 0 }?.inputType
            ?: 1
        // 获取分段区域数据
        val handwriting =
            handwritingMap[HandwritingMergeUtils.getKey(workKey, questionId, 0, 2, 1)]
        // The layer-1 handwriting at index 0, area 2 holds all sections as one serialized value.
        // Each parsed entry becomes its own result at the entry's position.
        val convertData = StuHwUtils.fromJsonBySubsection(handwriting?.content)
        val entries = convertData?.entries
        // If there is nothing parseable, the question falls back to a single ordinary entry at
        // index 0, whose stuReply is the raw handwriting content.
        if (entries.isNullOrEmpty()) {
            sparse.put(
                0,
                getQTResultEntry(
                    resultEntity = sparse.get(0),
                    workKey = workKey,
                    questionId = questionId,
                    area = 2,
                    index = 0,
                    isHelp = isHelp,
                    inputType = inputType,
                    handwritingMap = handwritingMap,
                    emptyMap = emptyDataMap,
                    score = ScoreConvertUtil.format(
                        answerList[0].score
                    )
                )
            )
        } else {
            // The score is read from answerList by position, so answerList needs at least as many
            // items as there are parsed entries. stuReply takes the entry's value rather than the
            // handwriting content, and sectionIndex takes the entry's key.
            entries.forEachIndexed { index, entry ->
                val emptyHandwriting =
                    handwritingMap[HandwritingMergeUtils.getKey(workKey, questionId, index, 2, 1)]
                // The short overload is used so stuReply can come from the parsed section. The
                // other layers (2 revise, 3 teacher correction, 4 teacher revise correction) are
                // therefore filled by hand below, each defaulting to "".
                val entity = getQTResultEntry(
                    resultEntity = sparse.get(index),
                    index = index,
                    isHelp = isHelp,
                    inputType = inputType,
                    emptyData = emptyDataMap[EmptyDataMergeUtils.getKey(index, 2)],
                    handwriting = emptyHandwriting,
                    score = ScoreConvertUtil.format(
                        answerList[index].score
                    )
                )
                entity.sectionIndex = entry.key
                entity.stuReply = entry.value ?: ""
                entity.stuReviseData = handwritingMap[
                    HandwritingMergeUtils.getKey(workKey, questionId, index, 2, 2)
                ]?.content ?: ""
                entity.tchCorrect = handwritingMap[
                    HandwritingMergeUtils.getKey(workKey, questionId, index, 2, 3)
                ]?.content ?: ""
                entity.tchCorrectReviseData = handwritingMap[
                    HandwritingMergeUtils.getKey(workKey, questionId, index, 2, 4)
                ]?.content ?: ""
                sparse.put(index, entity)
            }
        }
    }

    /**
     * 给 非分段式、选择题以外的题 对答案进行构建填充
     */
    private fun bindAnswerDataByOther(
        answerList: MutableList<QTQuestionAnswer>,
        sparse: SparseArray<QTResultEntity>,
        workKey: String,
        questionId: String,
        isHelp: Boolean,
        handwritingMap: Map<String, IHandwriting>,
        emptyDataMap: Map<String, IEmptyData>
    ) {
        // Each answer writes to its own index in the sparse array, so answers that share an index
        // overwrite one another, and the last one wins.
        for (answer in answerList) {
            val index = answer.index
            val entry = getQTResultEntry(
                resultEntity = sparse.get(index),
                workKey = workKey,
                questionId = questionId,
                area = 2,
                index = index,
                isHelp = isHelp,
                inputType = answer.inputType,
                handwritingMap = handwritingMap,
                emptyMap = emptyDataMap,
                score = ScoreConvertUtil.format(
                    answer.score
                )
            )
            if (entry is YzyResultEntity) {
                entry.studentWorkId = workKey  // 学生某次作答的ID
            }
            // 获取本地bitmap数据
            val stuReplyCachedBitmapPath = entry.stuReplyCachedBitmapPath
            if (stuReplyCachedBitmapPath.isNullOrEmpty()) {
                getStuHwImagePath(workKey, questionId, index)?.let {
                    if (XHFileUtil.isFileExists(it)) {
                        // 有图片但作答为空时, 使用测试默认作答
                        // 注意⚠️: 已经保存过数据了， 就不能再默认赋值
                        if (entry.stuReply.isNullOrEmpty() &&
                            answer.inputType == 3
                        ) {
                            // The base getTestDefaultStuHw returns null, so stuReply only changes
                            // when a subclass overrides it. The change happens only when nothing
                            // was saved yet and inputType is 3.
                            getTestDefaultStuHw()?.let { testDefaultStuHw ->
                                entry.stuReply = testDefaultStuHw
                            }
                        }
                        entry.stuReplyCachedBitmapPath = it
                    }
                }
            }
            sparse.put(index, entry)
        }
    }

    /**
     * 获取本地测试数据
     */
    open fun getTestDefaultStuHw(): String? {
        // Subclasses may return a default student reply. It is used in bindAnswerDataByOther when
        // a student image exists but the reply is empty.
        return null
    }

    /**
     * The key-based overload looks up the layer-1 handwriting and the correction data for (index,
     * area), then delegates. It then overwrites the four text layers from handwriting layers 1–4.
     * For example, index 2 in area 2 reads keys getKey(workKey, questionId, 2, 2, 1) through
     * getKey(…, 2, 2, 4), and any missing layer becomes "".
     */
    open fun getQTResultEntry(
        resultEntity: QTResultEntity?,
        workKey: String,
        questionId: String,
        area: Int,
        index: Int,
        isHelp: Boolean,
        inputType: Int?,
        handwritingMap: Map<String, IHandwriting>?,
        emptyMap: Map<String, IEmptyData>?,
        score: Long
    ): QTResultEntity {
        val handwriting = handwritingMap?.get(
            HandwritingMergeUtils.getKey(workKey, questionId, index, area, 1)
        )
        val entry = getQTResultEntry(
            resultEntity = resultEntity, index = index, isHelp = isHelp,
            inputType = inputType, emptyData = emptyMap?.get(
                EmptyDataMergeUtils.getKey(index, area)
            ),
            handwriting = handwriting, score = score
        )
        entry.stuReply = handwriting?.content ?: ""
        entry.stuReviseData = handwritingMap?.get(
            HandwritingMergeUtils.getKey(workKey, questionId, index, area, 2)
        )?.content ?: ""

        entry.tchCorrect = handwritingMap?.get(
            HandwritingMergeUtils.getKey(workKey, questionId, index, area, 3)
        )?.content ?: ""

        entry.tchCorrectReviseData = handwritingMap?.get(
            HandwritingMergeUtils.getKey(workKey, questionId, index, area, 4)
        )?.content ?: ""
        return entry
    }

    /**
     * The core mapping. It reuses the passed entity when there is one; otherwise it creates a
     * YzyResultEntity stamped with the handwriting's workId and userId. It then copies display
     * settings, proofread state and score from the correction data.
     */
    fun getQTResultEntry(
        resultEntity: QTResultEntity?,
        index: Int,
        isHelp: Boolean,
        inputType: Int?,
        emptyData: IEmptyData?,
        handwriting: IHandwriting?,
        score: Long
    ): QTResultEntity {
        val entity = resultEntity ?: YzyResultEntity().apply {
            workId = handwriting?.workId
            userId = handwriting?.userId?.toLong() ?: 0L
        }
        entity.index = index
        entity.isSeekHelp = isHelp
        // A null inputType defaults to 3.
        entity.inputType = inputType ?: 3
        entity.isShowAnswerImg = emptyData?.isShowImage ?: false
        // The margin, scale and photo fields are only overwritten when the correction data has
        // them, so a reused entity keeps its earlier values.
        emptyData?.answerImgLeftMargin?.let {
            entity.answerImgLeftMargin = it
        }
        emptyData?.answerImgTopMargin?.let {
            entity.answerImgTopMargin = it
        }
        emptyData?.answerImgScale?.let {
            // The scale goes through toNotLessThan0 before it is stored.
            entity.answerImgScale = it.toNotLessThan0()
        }
        emptyData?.photoStuReply?.let {
            entity.photoStuReply = it.toListQtPhotoEntity()
        }
        // With no handwriting, or an empty background URL, replyConfig and the cached bitmap path
        // are left unchanged.
        if (handwriting != null) {
            val handwritingBgUrl = handwriting.handwritingBgUrl
            if (!handwritingBgUrl.isNullOrEmpty()) {
                val contentWidth = handwriting.contentWidth
                val contentHeight = handwriting.contentHeight
                // The config is set only when both dimensions are positive. For example, 800×600
                // creates a config, while 800×0 or a null height sets replyConfig to null.
                val qtStuReplyConfig = if (contentWidth != null && contentHeight != null &&
                    contentWidth > 0 && contentHeight > 0) {
                    QTStuReplyConfig(
                        contentWidth,
                        contentHeight
                    )
                } else {
                    null
                }
                entity.replyConfig = qtStuReplyConfig
                // The background is kept only if it is a URL or an existing local file; otherwise
                // "" is stored. That empty value triggers the image fallback in
                // bindAnswerDataByOther.
                entity.stuReplyCachedBitmapPath = if (FileUtils.isUrl(handwritingBgUrl) ||
                        XHFileUtil.isFileExists(handwritingBgUrl)) {
                    handwritingBgUrl
                } else {
                    ""
                }
            }
        }
        // 批改的区域:
        // 直接操作赋值proofreadResult
        if (isHelp) {
            // Help mode ignores all stored correction data: the result is 2, the red mark is shown
            // and the score is cleared to -1.0.
            entity.isShowProofreadRed = true
            entity.proofreadResult = 2 // 默认
            entity.correctScore = null
            entity.score = -1.0
        } else {
            val tchProof = emptyData?.tchProof
            val stuProof = emptyData?.stuProof
            // 本地的 批改结果
            if (tchProof == null && stuProof == null) {
                // 第一次 初始
                entity.isShowProofreadRed = true
                entity.proofreadResult = 2 // 默认
            } else {
                // A non-zero teacher result wins and is marked as changed. For example, tchProof 1
                // with stuProof 2 gives 1. With tchProof 0 and stuProof 2 the result is 2 with the
                // red mark hidden, and tchProof 0 with no stuProof gives 0.
                if (tchProof != null && tchProof != 0) {
                    entity.isShowProofreadRed = true
                    entity.proofreadResult = tchProof.toByte()
                    // 本地已经存在了, 用本地的
                    entity.isProofreadResultChanged = true
                } else {
                    // 老师未批改, 使用学生的结果
                    entity.isShowProofreadRed = false
                    entity.proofreadResult = (stuProof ?: 0).toByte()
                }
            }
            // ---- 本地存在分数
            if (!TextUtils.isEmpty(emptyData?.writeScoreText)) {
                // A score is restored only when writeScoreText is non-empty. Otherwise the score
                // is reset to the same -1.0 used in help mode.
                entity.correctScore = emptyData?.writeScoreText
                entity.score = emptyData?.writeScore ?: -1.0
            } else {
                entity.correctScore = null
                entity.score = -1.0
            }
        }

        // These three flags fall back to false when there is no correction data, even on a reused
        // entity.
        entity.isExhibition = emptyData?.isShowBoard ?: false
        // 默认false
        entity.isTchRepeatRevise = emptyData?.isRestRevise ?: false
        entity.isRepeatRevise = emptyData?.isLocalRevise ?: false

        if (entity is YzyResultEntity) {
            // Only YzyResultEntity carries the emend state, the AI keyboard content and the last
            // topic score; other entity types skip these.
            entity.emendState = emptyData?.emendState ?: 0
            entity.aiKeyboardContent = emptyData?.aiKeyboardContent
            // --- 这一题上次配置的分数
            entity.lastTopicScore = emptyData?.getLastTopicScore() ?: 0L
        }

        return entity
    }

    /**
     * 绑定 全部统计 答案的批改数据 (题干下面的对 分页区域的统计)
     */
    private fun bindAllCorrectStatistics(
        entity: QTQuestionEntity,
        statistics: List<IQuestionStatistics?>?
    ) {
        // Null or empty statistics leave both statistics fields as they were. Otherwise the page
        // statistics are replaced and the revise statistics are cleared, which
        // bindAllCorrectReviseStatistics may then set again, since read calls it afterwards.
        if (!statistics.isNullOrEmpty()) {
            val data = SparseArray<QTStatisticsEntity>()
            statistics.forEachIndexed { index, stat ->
                val qtStat = QTStatisticsEntity()
                // A null element still gets a default entity, so positions in the sparse array
                // stay aligned with the list.
                if (stat != null) {
                    qtStat.totalAnswerCount = stat.totalCount
                    qtStat.unCorrectCount = stat.unCorrectCount
                    qtStat.rightAnswerCount = stat.rightCount
                    qtStat.wrongAnswerCount = stat.errorCount
                    qtStat.noReviseCount = stat.unReviseCount
                    qtStat.noCorrectReviseCount = stat.unCorrectReviseCount
                }
                data.put(index, qtStat)
            }
            entity.statisticsDataSparse = data
            entity.reviseStatisticsData = null
        }
    }

    /**
     * 绑定 全部统计 修改区数据的 批改新增逻辑
     */
    private fun bindAllCorrectReviseStatistics(
        entity: QTQuestionEntity, statistics: IQuestionStatistics?
    ) {
        // Null statistics leave any previous revise statistics in place.
        if (statistics == null) return
        // 能通过内容区域的统计 直接拿修改区域的批改状态等统计
        val data = QTStatisticsEntity()
        data.totalAnswerCount = statistics.totalCount
        data.unCorrectCount = statistics.unCorrectCount
        data.wrongAnswerCount = statistics.errorCount
        // 本地批改修正数放在万位上
        data.noCorrectReviseCount = statistics.unCorrectReviseCount +
                statistics.loaclCorrectReviseCount * 10000
        data.noReviseCount = statistics.unReviseCount
        entity.reviseStatisticsData = data
    }
}
