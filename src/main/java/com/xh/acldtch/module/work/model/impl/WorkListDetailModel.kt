/*
 * Loads the topics of one homework for display, and saves teacher-edited scores for it.
 * asyncInfoClassData reads the local homework record and stores its version and flag, which
 * getData later uses when it fetches the resource package. getData then goes through
 * getChangeChoiceAnswerData and statistics to queryBadQuestion, which delivers the ItemEntity
 * list; statistics also fills the score totals, the question id list and topicResourceBean.
 * saveScore reads topicResourceBean and the joinSourceBeanMap captured during getData, so it needs
 * a finished getData first. After a successful PATCH it runs statistics again on the beans
 * returned by the save.
 */
package com.xh.acldtch.module.work.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.exception.TypeException
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.bean.ChoiceAnswerRecordBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.manager.WorkRollPackageManager
import com.xh.acldtch.module.book.bean.LectureExistsResponse
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.SaveTopicScoreBean
import com.xh.acldtch.module.work.bean.SetScoreBean
import com.xh.acldtch.module.work.bean.TopicScoreBean
import com.xh.acldtch.module.work.bean.WorkTopicBean
import com.xh.acldtch.module.work.helper.WorkScoreHelper
import com.xh.acldtch.module.work.model.IWorkListDetailModel
import com.xh.acldtch.module.work.utils.ParseUtils
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.ViewUtils
import com.xh.acldtch.module.workroll.utils.WorkRollPackageUtils
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.bean.JoinSourceBean

/**
 * Every local query and server request here is keyed on the workId given at construction.
 */
class WorkListDetailModel(val workId: String) : IWorkListDetailModel {

    /**
     * Set through the ReadTopicCall passed in getData and handed to asyncSaveScore; it stays null
     * until getData has reported join sources.
     */
    private var joinSourceBeanMap: Map<String, JoinSourceBean>? = null

    /**
     * Rebuilt on each statistics run with every top-level question id, title beans included, and
     * their child ids; null before the first run.
     */
    private var questionIdsList: MutableList<String>? = null

    /**
     * Sum of the non-title question scores, passed through Convert.format at the end of
     * statistics; reset to 0 when a run starts.
     */
    private var topicTotalScore: Long = 0

    /**
     * Keeps this default unless asyncInfoClassData finds a local record; it is passed to
     * ViewUtils.getQuestion when topics are built.
     */
    private var mWorkVersion: Int = WorkVersion.WORK_3_0

    /**
     * Keeps 1 unless asyncInfoClassData finds a local record; it is passed to
     * getPackageByResourceUrl.
     */
    private var workFlag:Int = 1

    private val topicScoresMap: MutableMap<String, Long> = mutableMapOf() //每道题目实际分数

    /**
     * Replaced by the list that statistics receives; saveScore sends this list for saving.
     */
    private var topicResourceBean: List<ResourceBean> =
        mutableListOf() //原始的实体类，数据表中的集合，通过id查出的属于某个作业的实体类，是一个实体类的集合

    override fun asyncInfoClassData(callback: RequestCallback<HomeWorkListBean>) {
        // 在后台线程读取本地作业信息，并同步作业版本和作业标记
        Task.getInstance().executor {
            // The query may return null; the callback then gets null, and the version and flag
            // keep their earlier values.
            val bean = DBUtil.getHomeWorkListBeanService().query(workId)
            if (bean != null) {
                mWorkVersion = bean.workVersion
                workFlag = bean.workFlag
            }
            // The fields are set before this call, so a getData started from this callback uses
            // the stored flag.
            callback.callbackSuccess(bean)
        }
    }

    /**
     * Reports progress 10, then 50 and 60 as the package arrives, before the choice-answer step.
     */
    override fun getData(contentUrl: String?,callback: RequestCallback<List<ItemEntity>>) {
        callback.callbackProgress(10, "加载中")
        WorkRollPackageUtils.getPackageByResourceUrl(
            workId,
            contentUrl,
            workFlag,
            object : RequestCallback<List<ResourceBean>>() {
                override fun onSuccess(t: List<ResourceBean>?) {
                    callback.callbackProgress(50, "加载中")
                    // With a null or empty package it fails with 10006 and sends no choice-answer
                    // request.
                    if (t == null || t.size <= 0) {
                        callback.callbackFail(10006, "缺少题目信息")
                        return
                    }
                    callback.callbackProgress(60, "加载中")
                    getChangeChoiceAnswerData(workId, t, callback)
                }

                override fun onFail(code: Int, errorMsg: String?, httpMsg: String?, tipMsg: String?) {
                    callback.callbackFail(code, errorMsg, httpMsg, tipMsg)
                }
            }, object : TopicHelper.ReadTopicCall {
                override fun onJoinJoinSource(map: Map<String, JoinSourceBean>) {
                    // Kept for saveScore, which needs the join sources of the loaded package.
                    this@WorkListDetailModel.joinSourceBeanMap = map
                }
            })
    }

    /**
     * Fetches choice-answer records from the server and stores them locally, then builds topics
     * whether or not that request succeeded.
     */
    private fun getChangeChoiceAnswerData(
        workId: String,
        t: List<ResourceBean>?,
        callback: RequestCallback<List<ItemEntity>>
    ) {
        val query = DBUtils.querySingleWorkListByWorkId(workId)
        // 考试模式为2，普通作业为1
        val workModel = if (query != null && query.isExam) 2 else 1

        val url = "/api/v4/pub/work/topic/answer"
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("workMode", workModel)
            .putParams("workId", workId).sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val fromJson = Gson().fromJson<List<ChoiceAnswerRecordBean>>(
                            result,
                            object : TypeToken<List<ChoiceAnswerRecordBean?>?>() {}.type
                        )
                        if (!Utils.isListEmpty(fromJson)) {
                            // Each record gets this work's id before insertOrUpdate, so the stored
                            // rows carry the current workId.
                            fromJson?.forEach {
                                it.workId = workId
                            }
                            DBUtil.getChoiceAnswerFunction().insertOrUpdate(fromJson)
                        }
                    }
                    // t is nullable here, so the empty check from getData is repeated before
                    // statistics.
                    if (t == null || t.size <= 0) {
                        callback.callbackFail(10006, "缺少题目信息")
                        return
                    }
                    statistics(t, callback)
                }

                override fun onFailed(responseCode: Int, errMsg: String?, httpMsg: String?) {
                    // A failed answer request does not stop loading; statistics then reads
                    // whatever choice answers are already stored.
                    if (t == null || t.size <= 0) {
                        callback.callbackFail(10006, "缺少题目信息")
                        return
                    }
                    statistics(t, callback)
                }

            })
    }

    /**
     * Turns the resource beans into title and question rows and recomputes per-question and total
     * scores; saveScoreRequest also calls it after a save.
     */
    private fun statistics(been: List<ResourceBean>, callback: RequestCallback<List<ItemEntity>>) {
        val topicDataEntity: MutableList<ItemEntity> = mutableListOf()
        topicResourceBean = been //把实体类为，数据表中的，属于某个作业的存入实体类集合中

        questionIdsList = mutableListOf()
        val lectureExistsByWorkId = LectureExistsResponse.getLectureExistsByWorkId(workId)
        val choiceAnswerMapByWorkId = DBUtils.getChoiceAnswerMapByWorkId(workId)
        var totalScore: Long = 0
        // The totals, the id list and the score map are reset first, so a repeated run does not
        // add onto the previous one.
        topicTotalScore = 0

        topicScoresMap.clear()
        for (bean in been) {
            val questionInfo = bean.getmQuestionInfo()
            val questionId = questionInfo.questionId
            questionIdsList?.add(questionId)

            // The question's own id, plus its child ids for child-layout questions, form the set
            // that ParseUtils.isExistesLecture checks to set showLecture.
            val ids: MutableSet<String?> = HashSet()
            ids.add(questionId)
            if (TopicUtils.isChildQuestionLayout(questionInfo.questionLayoutType) && !Utils.isListEmpty(
                    bean.childQuestionIds
                )
            ) {
                ids.addAll(bean.childQuestionIds!!)
            }

            bean.showLecture = ParseUtils.isExistesLecture(lectureExistsByWorkId, ids)
            // Child ids follow their parent's id in questionIdsList; children with no question
            // info are skipped.
            if (null != bean.childList) {
                for (topicsBean in bean.childList) {
                    val info = topicsBean.getmQuestionInfo() ?: continue
                    questionIdsList?.add(info.questionId)
                }
            }

            if (bean.isTitle) {        //判断大题标题，如果是，就通过ItemEntity这个类，转到具体展示的字段上去
                // Title beans become one title row whose text is the number followed by the stem,
                // and they add nothing to the scores.
                topicDataEntity.add(
                    ItemEntity(
                        ItemEntity.Type.TYPE_TOPIC_TITLE,
                        questionInfo.questionNumber + questionInfo.stemContent
                    )
                )
            } else {
                val answers = bean.getmQuestionAnswers()
                // For example, two questions scoring 3 and 5 give map entries of 3 and 5 and a
                // totalScore of 8 before formatting.
                val singleTotalScore = HomeworkSupport.getTopicScore(
                    questionInfo.questionSystemType,
                    answers
                )

                topicScoresMap[questionId] = singleTotalScore
                totalScore = totalScore + singleTotalScore
                // If building the view question throws TypeException, the exception is logged and
                // the row is left out, but its score has already been counted.
                try {
                    //这个地方对传递过来的bean类型进行了判断再添加
                    val choiceAnswerBean = choiceAnswerMapByWorkId[questionId]
                    // The stored choice-answer record is passed to getQuestion only when one
                    // exists for this question id.
                    val question =
                        if (choiceAnswerBean == null) ViewUtils.getQuestion(
                            7,
                            bean,
                            mWorkVersion
                        ) else ViewUtils.getQuestion(
                            7,
                            bean,
                            mWorkVersion,
                            choiceAnswerBean
                        )
                    topicDataEntity.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_TOPIC_QUESTION,
                            WorkTopicBean(bean, question)
                        )
                    )
                } catch (e: TypeException) {
                    LogManager.getInstance().writeException(e.message)
                }
            }
        }
        topicTotalScore = Convert.format(totalScore)
        queryBadQuestion(topicDataEntity, callback)

    }

    /**
     * Ends the load by asking BadQuestionAmendModel about the collected question ids; success and
     * failure alike deliver the same item list, so this step never fails the load.
     */
    private fun queryBadQuestion(
        itemEntities: MutableList<ItemEntity>,
        callback: RequestCallback<List<ItemEntity>>
    ) {
        val questionIds = getQuestionIds()
        // A null or empty id list skips the request and returns the items directly.
        if (Utils.isListEmpty(questionIds)) {
            callback.callbackSuccess(itemEntities)
            return
        }
        val model = BadQuestionAmendModel()
        model.getUpdatedQuestions(workId, questionIds!!, object : RequestCallback<List<UpdatedQuestionBean>?>() {
                    override fun onSuccess(beans: List<UpdatedQuestionBean>?) {
                        callback.callbackSuccess(itemEntities)
                    }

                    override fun onFail( code: Int, errorMsg: String?, httpMsg: String?, tipMsg: String?) {
                        callback.callbackSuccess(itemEntities)
                    }
                })
    }

    override fun getTopicTotalScore(): Long {
        return topicTotalScore
    }

    override fun getTopicScoresMap(): Map<String, Long> {
        // Returns the same mutable map instance, so a later statistics run changes what earlier
        // callers hold.
        return topicScoresMap
    }

    override fun getTopicResourceBean(): List<ResourceBean> {
        return topicResourceBean
    }

    /**
     * Null until statistics has run once.
     */
    override fun getQuestionIds(): List<String>? {
        return questionIdsList
    }

    /**
     * Saves the current beans with the handwriting scores through asyncSaveScore, then sends the
     * score PATCH with the beans it returns.
     */
    override fun saveScore(
        handWritingScoreBean: Map<String, HandWritingScoreBean>,
        totalScore: Int,
        workMode: Int,
        callback: RequestCallback<List<ItemEntity>>,
        scoreCallback: RequestCallback<String>
    ) {
        WorkRollPackageManager.asyncSaveScore(
            topicResourceBean,
            handWritingScoreBean,
            joinSourceBeanMap,
            object : RequestCallback<SetScoreBean>() {
                override fun onSuccess(bean: SetScoreBean?) {
                    val beans = bean?.resourceBeans
                    // A missing or empty bean list fails with 10006, and no score request is sent.
                    if (beans == null || beans.size <= 0) {
                        callback.callbackFail(10006, "缺少题目信息")
                        return
                    }
                    val contentUrl = bean.contentUrl
                    // Runs WorkScoreHelper.check on the returned beans before the request goes
                    // out.
                    WorkScoreHelper.check(workId, handWritingScoreBean, beans)
                    saveScoreRequest(
                        handWritingScoreBean,
                        beans,
                        contentUrl,
                        totalScore,
                        workMode,
                        callback,
                        scoreCallback
                    )
                }

                override fun onFail(code: Int, errorMsg: String?, httpMsg: String?, tipMsg: String?) {
                    callback.callbackFail(code, errorMsg, httpMsg, tipMsg)
                }

            })
    }

    /**
     * Sends one score entry per handwriting score, together with the total score and the work
     * mode, and refreshes the topics when the save succeeds.
     */
    private fun saveScoreRequest(
        handWritingScoreBean: Map<String, HandWritingScoreBean>,
        resourceBeans: List<ResourceBean>,
        contentUrl: String?,
        totalScore: Int,
        workModel: Int,
        callback: RequestCallback<List<ItemEntity>>,
        scoreCallback: RequestCallback<String>
    ) {
        val topicIds: MutableSet<String> = LinkedHashSet()
        val scores: MutableList<TopicScoreBean> = java.util.ArrayList()
        val typeMap: MutableMap<String, Int> = LinkedHashMap()
        // Only the topicId inside each value is sent, not the map key; a null value makes the !!
        // throw NullPointerException.
        for (key in handWritingScoreBean.keys) {
            val scoreBean = handWritingScoreBean[key]
            val topicId = scoreBean!!.topicId
            val questionSystemType = scoreBean.questionType
            topicIds.add(topicId)
            typeMap[topicId] = questionSystemType
            val topicScoreBean = TopicScoreBean()
            topicScoreBean.topicId = topicId
            topicScoreBean.score = scoreBean.writeScore
            topicScoreBean.writeCorrect = scoreBean.writeCorrect
            topicScoreBean.questionSystemType = questionSystemType
            scores.add(topicScoreBean)
        }
        // This bean is serialized only for the log line; the PATCH sends workId, contentUrl and
        // the scores as separate params, plus totalScore and workModel.
        val saveTopicScoreBean = SaveTopicScoreBean()
        saveTopicScoreBean.workId = workId

        saveTopicScoreBean.contentUrl = contentUrl
        saveTopicScoreBean.topics = scores

        val modelToJson = GlJsonUtil.getModelToJson(saveTopicScoreBean)
        LogManager.getInstance().write(workId, "修改题目分数：$modelToJson")

        // The workId goes both into the path and into the params.
        val url = String.format("/api/v4/pub/t/work/%s/topic/score", workId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PATCH)
            .putParams("workId", workId).putParams("contentUrl", contentUrl)
            .putParams("topics", scores).putParams("totalScore", totalScore)
            .putParams("workModel", workModel)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    // Rebuilds the topic rows from the beans returned by the save, replacing
                    // topicResourceBean and the totals, before scoreCallback gets the contentUrl
                    // and the notify flag is stored.
                    statistics(resourceBeans, callback)
                    scoreCallback.callbackSuccess(contentUrl)
                    ConstConfigHelper.putValue("notifyApplicantTeacher", true)
                }

                override fun onFailed(responseCode: Int, errMsg: String?, httpMsg: String?) {
                    val msg = errMsg.toString()
                    val httpMsg1 = httpMsg.toString()
                    LogUtils.e(WorkStatisticsDetailModel::class.java,"设分失败，code=$responseCode，msg=$msg，httpMsg=$httpMsg1")
                    // On failure only callback is told, with a fixed tip text; scoreCallback is
                    // not called and the loaded beans stay unchanged.
                    callback.callbackFail(responseCode, errMsg, httpMsg, "设分失败")
                }

            })
    }
}
