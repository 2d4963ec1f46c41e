/*
 * Builds the list of student answer entries shown when correcting one topic of a work. getDataList
 * loads each student's stored result, merges in teacher proofreads, and loads handwriting through
 * getHandwritingMap, which combines local records with the data service. It also loads show-board
 * data. In auto-correct mode it groups students by recognised answer, proofread state and help
 * flag, building one entry per group. Otherwise it builds one entry per student. getQtResultEntity
 * turns a single ResultV1 plus the handwriting map into the display entity used in both paths.
 */
package com.xh.acldtch.module.work.v4.utils

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.Answer
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.manager.TopicShowBroadManager
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.bean.QTStuReplyConfig
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.QTCorrectStuResultEntityWithStuWorkId
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.utils.HandwritingMergeUtils
import com.pribelio.widget.question.utils.HwImageUtils
import com.pribelio.widget.question.utils.StuInfoExtra
import kotlin.jvm.JvmStatic

object StuDataUtils {

    /**
     * 获取列表数据
     * @param workId           作业ID
     * @param emptyIndex       空num
     * @param topicId          题目id
     * @param isAutoCorrect    是否是自动批阅题
     * @param stuInfoList      全部学生
     * @param helpedStudentWorkIds 已求助学生的studentworkid集合
     * */
    @JvmStatic
    fun getDataList(
        workId: String?,
        emptyIndex: Int?,
        topicId: String?,
        isAutoCorrect: Boolean?,
        stuInfoList: List<StuInfo>?,
        helpedStudentWorkIds: Set<String>? = null,
        isCorrect: Boolean?,
    ): MutableList<QTCorrectStuResultEntity>? {
        // Returns null rather than an empty list when the work, topic, blank index or student list
        // is missing or empty.
        if (workId == null || stuInfoList.isNullOrEmpty() || topicId == null || emptyIndex == null) return null
        // Maps each studentWorkId to the blank index stored in its extra, falling back to
        // emptyIndex; if a studentWorkId repeats, the later student's index wins.
        val studentWorkIds = HashMap<String, Int>()
        stuInfoList.forEach {
            studentWorkIds[it.stuWorkId] =
                StuInfoExtra.getStuInfoExtra(it.extra).getDataIndexOrDefault(emptyIndex) ?: emptyIndex
        }
        val resultMap = mutableMapOf<String, ResultV1>()
        var answerList: List<ResultV1>?
        if (isCorrect == true) {
            answerList = DataUtils.queryResultsByAnswer(studentWorkIds, topicId, isCorrect)
        } else {
            answerList = DataUtils.queryResultsByAnswer(studentWorkIds, topicId)
        }
        // Results are keyed by studentWorkId, so a later result for the same student replaces an
        // earlier one.
        answerList?.forEach { answer ->
            val key = answer.studentWorkId
            resultMap[key] = answer
        }
        // Teacher proofreads are merged into the matching result; a student with no stored result
        // passes null to mergeProof.
        ApiWidgetQuestion.getInstance()
            .tchDataService.getProofreadByTch(studentWorkIds, topicId)?.forEach {
                MergeUtils.mergeProof(it, resultMap[it.studentWorkId])
            }

        // Keys follow studentWorkId_questionId_num_area_type; type 1 is the student reply and type
        // 3 is the teacher correction.
        val map = getHandwritingMap(studentWorkIds, topicId)
        val showBoardBeansMap = TopicShowBroadManager.getShowBoardMap(workId, topicId)

        val dataList = mutableListOf<QTCorrectStuResultEntity>()
        if (isAutoCorrect == true) {
            val contentMap = mutableMapOf<String, MutableSet<String>>()
            map.keys.forEach {
                // Keeps only student-reply handwriting keys, whose last segment is "1", so teacher
                // corrections never form groups.
                if (it.split("_").last() != "1") return@forEach
                // The studentWorkId is the text before the first underscore of the handwriting
                // key.
                val stuWorkId = it.split("_")[0]
                val result = resultMap[stuWorkId]
                val handwriting = map[it]
                // The recognised answer is the text of the first Answer parsed from the OCR JSON,
                // or an empty string when there is none.
                val stuReply = JsonUtil.parseToList<Answer>(
                    handwriting?.ocrResult ?: "",
                    object : TypeToken<List<Answer>>() {}.type
                )?.firstOrNull()?.text ?: ""
                // Example: OCR text "A", teacherProof 0, studentProof 1, not helped gives the
                // group key "A_2_1_false".
                val key = getKey(
                    stuReply,
                    result?.teacherProof ?: 0,
                    result?.studentProof ?: 0,
                    helpedStudentWorkIds?.contains(stuWorkId) ?: false
                )
                // A LinkedHashSet keeps the students of a group in the order their handwriting
                // keys were visited.
                var contentList = contentMap[key]
                if (contentList == null) {
                    contentList = LinkedHashSet()
                    contentMap[key] = contentList
                }
                contentList.add(it)
            }
            // 没手写的学生归为一组
            val studentIds = LinkedHashSet<String>().also {
                // Rebuilds each student's reply key with area 2 and type 1 so it can be checked
                // against the handwriting map; students without a match get no handwriting entry.
                studentWorkIds.keys.forEach { key ->
                    val hwKey = HandwritingMergeUtils.getKey(key, topicId, emptyIndex, 2, 1)
                    if (!map.containsKey(hwKey)) it.add(hwKey)
                }
            }
            if (studentIds.isNotEmpty()) {
                // These students join the "_2_0_false" group, which they share with anyone whose
                // OCR text is empty, with both proofs 0 and no help request.
                contentMap.getOrPut(getKey("", 0, 0, false)) { LinkedHashSet() }.addAll(studentIds)
            }
            // Each non-empty group becomes one QTCorrectStuResultEntity carrying all the students
            // in it.
            contentMap.values.forEach { list ->
                if (list.isNotEmpty()) {
                    val stuList = mutableListOf<QTStuInfo>()
                    var entity: QTResultEntity? = null
                    list.forEach {
                        val stuWorkId = it.split("_")[0]
                        var result = resultMap[stuWorkId]
                        val handwriting = map[it]
                        // Only the group's first member builds the entity; later members only add
                        // their StuInfo to stuList.
                        if (entity == null) {
                            if (result == null) {  //创建一个空result
                                result = ResultV1().also { empty ->
                                    empty.studentWorkId = stuWorkId
                                    empty.topicId = topicId
                                    empty.area = 2
                                    empty.num = emptyIndex
                                    // The placeholder's proofread comes from a per-student teacher
                                    // lookup: studentProof 2 when there is none, else the first
                                    // entry's tchProof, or 2 when that is null.
                                    val proofreadByTch =
                                        ApiWidgetQuestion.getInstance().tchDataService
                                            .getProofreadByTch(mutableSetOf(stuWorkId), topicId)
                                    if (proofreadByTch.isNullOrEmpty()) {
                                        empty.studentProof = 2
                                    } else {
                                        empty.teacherProof = proofreadByTch.get(0).tchProof ?: 2
                                    }
                                    empty.doneStatus = 2
                                }
                            }
                            // Passes studentId 0 here, so the show-board lookup does not use a
                            // real student id in grouped mode.
                            entity = getQtResultEntity(
                                workId,
                                result,
                                helpedStudentWorkIds?.contains(stuWorkId) ?: false,
                                map,
                                0,
                                showBoardBeansMap
                            )
                            // Replaces the handwriting content set by getQtResultEntity with the
                            // OCR text, so the group shows the recognised answer.
                            entity?.stuReply = JsonUtil.parseToList<Answer>(
                                handwriting?.ocrResult ?: "", object : TypeToken<List<Answer>>() {}.type
                            )?.firstOrNull()?.text ?: ""
                        }
                        // Finds each StuInfo whose reply key, rebuilt with emptyIndex rather than
                        // its own data index, equals the member key.
                        entity?.let { resultEntity ->
                            stuInfoList.forEach { info ->
                                if (it == HandwritingMergeUtils.getKey(info.stuWorkId, topicId, emptyIndex, 2, 1)) {
                                    // Rewrites the student's extra JSON. The displayed work is the
                                    // handwriting content or, failing that, its background URL.
                                    // The proofread state and red marker are copied from the group
                                    // entity.
                                    val exhibition =
                                        StuInfoExtra.getStuInfoExtra(info.extra).apply {
                                            stuDoing = map[it]?.run {
                                                content ?: handwritingBgUrl
                                            }
                                            proofreadResult = resultEntity.proofreadResult
                                            seekHelp =
                                                helpedStudentWorkIds?.contains(info.stuWorkId) ?: false
                                            showProofreadRed = resultEntity.isShowProofreadRed
                                        }.toJson()

                                    // The caller's StuInfo objects are modified in place.
                                    info.extra = exhibition
                                    stuList.add(info)
                                }
                            }
                        }
                    }
                    entity?.let { dataList.add(QTCorrectStuResultEntity(it, stuList)) }
                }
            }
        } else {
            // Non-auto path: one entry per student, in the order of stuInfoList.
            stuInfoList.forEach {
                var result = resultMap[it.stuWorkId]
                if (result == null) {  //创建一个空result
                    result = ResultV1().also { empty ->
                        empty.studentWorkId = it.stuWorkId
                        empty.topicId = topicId
                        empty.area = 2
                        // Unlike the grouped path, the placeholder uses the student's own blank
                        // index from extra.
                        val index =
                            StuInfoExtra.getStuInfoExtra(it.extra).getDataIndexOrDefault(emptyIndex)
                                ?: emptyIndex

                        empty.num = index
                        val proofreadByTch =
                            ApiWidgetQuestion.getInstance().tchDataService
                                .getProofreadByTch(mutableSetOf(it.stuWorkId), topicId)
                        if (proofreadByTch.isNullOrEmpty()) {
                            empty.studentProof = 2
                        } else {
                            empty.teacherProof = proofreadByTch.get(0).tchProof ?: 2
                        }
                        empty.doneStatus = 2
                    }
                }
                // The student's id is passed as studentId, so show-board lookup is per student
                // here.
                val qtResultEntity = getQtResultEntity(
                    workId,
                    result!!,
                    helpedStudentWorkIds?.contains(it.stuWorkId) ?: false,
                    map,
                    it.stuId.toLong(),
                    showBoardBeansMap
                )

                //没有作答图片时，使用本地已存在的手写图片
                if (qtResultEntity.stuReplyCachedBitmapPath.isNullOrEmpty()) {
                    // The local image path is derived from studentWorkId, topicId and the result's
                    // num; it is used only if the file exists.
                    val xhHwImagePath = HwImageUtils.getXhHwImagePath(it.stuWorkId, topicId, result!!.num)
                    if (XHFileUtil.isFileExists(xhHwImagePath)) {
                        qtResultEntity.stuReplyCachedBitmapPath = xhHwImagePath
                    }
                }

                dataList.add(
                    QTCorrectStuResultEntityWithStuWorkId(qtResultEntity, it)
                        .apply {
                            // Exhibition is hidden whenever isCorrect was supplied, whether true
                            // or false.
                            isHideExhibition = isCorrect != null
                            studentWorkId = it.stuWorkId
                            userId = it.stuId.toLong()
                            this@apply.workId = workId
                        }
                )
            }
        }
        // The list can be empty when no group produced an entity.
        return dataList
    }

    /**
     * Builds the key content_source_proof_help, where source is 1 when a teacher proofread exists
     * and 2 otherwise. Example: ("B", 3, 1, true) gives "B_1_3_true".
     */
    private fun getKey(hwContent: String, tchProof: Int, stuProof: Int, isHelp: Boolean) =
        "${hwContent}" + "_${if (tchProof != 0) 1 else 2}" + "_${
            if (tchProof != 0) {
                tchProof
            } else {
                stuProof
            }
        }" + "_${isHelp}"

    //手写数据 key:学生答案id(studentWorkId_questionId_num_area_type)  value:手写数据
    @JvmStatic
    private fun getHandwritingMap(
        studentWorkIds: Map<String, Int>,
        questionId: String
    ): Map<String, IHandwriting> {
        // 1:学生作答 3:老师批改
        val stuReplyList = HandwritingDaoImp.queryHandwriting(
            studentWorkIds,
            questionId,
            2,
            arrayListOf(1, 3)
        )
        // Service handwriting is requested by studentWorkId only, without the question id.
        val handwritingList = ApiWidgetQuestion.getInstance().tchDataService.getHandwriting(studentWorkIds.keys)
        val mergeHw = HandwritingMergeUtils.merge(stuReplyList, handwritingList, 0)
        // Falls back to an empty map when conversion yields null.
        return MergeUtils.convertHandwriting(mergeHw.values) ?: emptyMap()
    }

    /**
     * Maps the result's image margins, scale, photos, proofread, score, handwriting and show-board
     * state onto a new YzyResultEntity.
     */
    @JvmStatic
    private fun getQtResultEntity(workId: String, result: ResultV1, isHelp: Boolean, handwritingMap: Map<String, IHandwriting>?
        , studentId: Long, showBoardBeansMap: Map<String, ShowBoardTopicBean>?
    ): QTResultEntity {
        val num = result.num

        val entity = YzyResultEntity().apply {
            this.workId = workId
            this.index = num
            this.inputType = 3
            this.isSeekHelp = isHelp
            this.isShowAnswerImg = result.isShowImage
            this.lastTopicScore = result.lastTopicScore

            result.answerImgLeftMargin?.let { this.setAnswerImgLeftMargin(it.toInt()) }
            result.answerImgTopMargin?.let { this.setAnswerImgTopMargin(it.toInt()) }
            // The scale is converted to Float and passed through toNotLessThan0 before it is set.
            result.answerImgScale?.let { this.setAnswerImgScale(it.toFloat().toNotLessThan0()) }
            result.photoStuReply?.let {
                this.photoStuReply = it.toListQtPhotoEntity()
            }
            // A teacher proofread takes precedence and turns on the red marker; otherwise the
            // student proofread is used and the marker keeps its default.
            if (result.teacherProof != 0) {
                this.isShowProofreadRed = true
                this.proofreadResult = result.teacherProof.toByte()
            } else {
                this.proofreadResult = result.studentProof.toByte()
            }
            result.writeScore?.let {
                // The score is applied only when writeScore is non-null and writeScoreText is
                // non-empty.
                if (!TextUtils.isEmpty(result.writeScoreText)) {
                    this.score = it
                    this.correctScore = result.writeScoreText
                }
            }

            var stuReply: String = ""
            var tchCorrect: String = ""

            if (!handwritingMap.isNullOrEmpty()) {
                // Looks up the student-reply handwriting (type 1) using the result's own num and
                // widget area.
                val stuReplyData = handwritingMap[MergeUtils.getKeyByHandwriting(result.studentWorkId, result.getQuestionId()
                        , num, result.questionWidgetArea, 1)]

                stuReplyData?.let { s ->
                    val mHandwritingBgUrl = s.handwritingBgUrl
                    if (!mHandwritingBgUrl.isNullOrEmpty()) {
                        val width = s.contentWidth
                        val height = s.contentHeight
                        // The reply size is set only when both dimensions are positive; for
                        // example 800 by 0 gives null.
                        this.replyConfig = if (width == null || height == null || width <= 0 || height <= 0) null else QTStuReplyConfig(width, height)
                        // Keeps the background only if it is a URL or an existing file; otherwise
                        // it becomes an empty string, which lets the non-auto path fall back to
                        // the local image.
                        this.stuReplyCachedBitmapPath = if (FileUtils.isUrl(mHandwritingBgUrl) || XHFileUtil.isFileExists(mHandwritingBgUrl)) mHandwritingBgUrl else ""
                    }
                }
                stuReply = stuReplyData?.content ?: ""

                // Teacher correction handwriting uses the same key with type 3; it is an empty
                // string when absent.
                tchCorrect = handwritingMap.get(
                        MergeUtils.getKeyByHandwriting(result.studentWorkId, result.getQuestionId(), num, result.questionWidgetArea, 3)
                    )?.run {
                        this.content ?: ""
                    } ?: ""
            }
            this.stuReply = stuReply
            this.tchCorrect = tchCorrect
            // Throws if the result has no question id, because of the non-null assertion.
            val nowShowboard = TopicShowBroadManager.getShowBroad(workId, result.getQuestionId()!!, num, studentId, showBoardBeansMap)
            // The entity is marked as exhibited exactly when a show-board entry is found for this
            // student and blank.
            this.isExhibition = (nowShowboard != null)
            this.showBoardName = nowShowboard?.showBoardName
        }
        return entity
    }
}
