/*
 * Decides whether a replacement may be offered for a bad question, asks the server to make the
 * replacement, and rewrites locally stored data so that it uses the replacement question IDs.
 * canShowReplaceTopic fetches the original question through requestQuestion and passes both sides
 * to checkIsSameTopic. That method compares system types, child counts and per-position answer
 * input types, using checkIsSameAnswers for the answer part. After a successful replacement,
 * requestReplaceTopic runs handleReplaceWorkData before the caller's callback fires.
 * replaceTopicToWorkSync and reloadBadQuestionRealation block their calling thread on a
 * CountDownLatch until an asynchronous step reports back.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.ReplaceTopicEvent
import com.xh.acldtch.ext.toQuestionAnswer
import com.xh.acldtch.ext.toQuestionPoolContentInfo
import com.xh.acldtch.module.book.bean.QuestionAnswerBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.bean.TopicV1
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.widget.DataUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.EventBusUtil
import com.pribelio.component.base.utils.Task
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import java.util.concurrent.CountDownLatch

/*
 * @Description 坏题替换管理类
 */
object ReplaceTopicManager : LibBaseRequestModel() {

    private val TAG = "ReplaceTopicManager"

    /**
     * 判断是否可以展示替换题按钮
     */
    @JvmStatic
    fun canShowReplaceTopic(
        showReplaceTopic: Boolean,
        oldQuestionId: String?,
        newTopicList: List<QuestionBean>?,
        block: (Boolean) -> Unit
    ) {

        // Every early exit still calls block exactly once, so a caller waiting on block always
        // gets an answer. A null or empty ID or list counts as "cannot show".
        if (!showReplaceTopic || newTopicList.isNullOrEmpty() || oldQuestionId.isNullOrEmpty()) {
            //校验不合法
            block(false)
            return
        }

        // The result is delivered asynchronously. Both the success path and the failure path end
        // by calling block, so block runs once per call.
        requestQuestion(mutableSetOf(oldQuestionId),
            {
                if (it.isNullOrEmpty()) {
                    //原题请求不到则不展示替换
                    block(false)
                    return@requestQuestion
                }

                //校验两题是否同题，同题才显示替换题按钮
                checkIsSameTopic(newTopicList, it, false, block)
            }, {
                //请求失败则不展示替换
                block(false)
            }
        )
    }

    /**
     * 校验两题是否同一题：是否具有同样的小题、是否只有一题、是否只有一题同样的答案输入方式
     */
    @JvmStatic
    private fun checkIsSameTopic(
        newTopicList: List<QuestionBean>,
        oldTopicList: List<QuestionBean>,
        isCheckedBigTopic: Boolean,
        block: (Boolean) -> Unit
    ) {
        // The list sizes must match. After that, only the first element of each list is compared;
        // any later elements are never examined.
        if (oldTopicList.size != newTopicList.size) {
            //新旧题列表数不一致，则不同题
            block(false)
            return
        }

        // first() is safe at this point: the new list was checked non-empty by the caller, and the
        // old list has the same size.
        val oldQuestionBean = oldTopicList.first()
        val newQuestionBean = newTopicList.first()
        if (oldQuestionBean.systemType != newQuestionBean.systemType) {
            //新旧题至少一道题系统类型不一致，则不同题
            block(false)
            return
        }

        // If either question has no children, the decision rests only on the answer entries. For
        // example, two single questions whose answers are [(position 0, type 1)] on both sides
        // return true.
        if (oldQuestionBean.child.isNullOrEmpty() || newQuestionBean.child.isNullOrEmpty()) {
            //至少一个不是大题，则比较两题的答案
            block(
                checkIsSameAnswers(
                    oldQuestionBean.answers, newQuestionBean.answers
                )
            )
            return
        }

        // Because of Kotlin precedence, `a or b == 7` parses as (a or b) == 7. Since both system
        // types are equal here, (a or a) equals a. Both child lists are non-empty at this point,
        // so whenever isCheckedBigTopic is false, this condition holds and the result is false.
        // canShowReplaceTopic always passes false.
        if (!isCheckedBigTopic &&
            (oldQuestionBean.systemType or newQuestionBean.systemType == 7 ||
                    oldQuestionBean.systemType or newQuestionBean.systemType == 8 ||
                    oldQuestionBean.systemType or newQuestionBean.systemType == 9 ||
                    oldQuestionBean.child.isNotEmpty() ||
                    newQuestionBean.child.isNotEmpty())
        ) {
            //未校验大题时，两大题视为不同题
            block(false)
            return
        }

        // From here on, both questions are big topics, and the comparison continues child by
        // child.
        if (oldQuestionBean.child.size != newQuestionBean.child.size) {
            //两大题明细数不相等，则两大题不同题
            block(false)
            return
        }

        //两大题且小题明细数相等

        /**
         * 旧题按顺序保存小题的答案
         * key：索引位置
         * value：小题答案
         */
        val childAnswerInputTypeMap = hashMapOf<Int, List<QuestionAnswerBean>>()
        // childTypeSet holds the old children's system types without regard to position. Answers,
        // by contrast, are keyed by child index, so answer layouts are compared position by
        // position.
        val childTypeSet = hashSetOf<Int>()
        oldQuestionBean.child.forEachIndexed { index, it ->
            childTypeSet.add(it.systemType)
            it.answers?.let {
                childAnswerInputTypeMap[index] = it
            }
        }
        // The non-local return exits checkIsSameTopic itself. This means block(false) is the only
        // callback made, and the final block(true) is skipped.
        newQuestionBean.child.forEachIndexed { index, childBean ->
            if (!childTypeSet.contains(childBean.systemType)) {
                //新旧题具有不同系统类型，则两大题不同题
                block(false)
                return
            }
            if (!checkIsSameAnswers(childAnswerInputTypeMap[index], childBean.answers)) {
                //小题答案类型不同，则两大题不同题
                block(false)
                return
            }
        }

        block(true)
    }

    /**
     * 校验答案条目是否相同
     */
    @JvmStatic
    private fun checkIsSameAnswers(
        oldAnswers: List<QuestionAnswerBean>?,
        newAnswers: List<QuestionAnswerBean>?
    ): Boolean {
        // If either side has no answers, the result is false even when the other side also has
        // none.
        if (oldAnswers.isNullOrEmpty() || newAnswers.isNullOrEmpty()) {
            //至少一题无答案，无法比较，则不同题
            return false
        }

        if (oldAnswers.size != newAnswers.size) {
            //答案条目不同，则不同题
            return false
        }

        //答案条目一致
        val answerSet = hashSetOf<Int>()
        // This maps each answer position to its input type. If the old list repeats a position,
        // the later entry wins.
        val map = hashMapOf<Int, Int>()
        oldAnswers.forEach {
            val value = it.inputType
            answerSet.add(value)
            map[it.position] = value
        }
        newAnswers.forEach {
            if (!answerSet.contains(it.inputType)) {
                //存在条目答案输入方式不在旧题中，则不同题
                return false
            }
            // Entries are matched by position. For example, old [(0,1),(1,2)] and new
            // [(0,1),(1,1)] pass the set check, but at position 1 the map gives 2 and the new
            // entry gives 1, so the result is false.
            if (map[it.position] != it.inputType) {
                //存在条目答案输入方式不同，则不同题
                return false
            }
        }
        return true
    }

    /**
     * 替换题目
     */
    @JvmStatic
    fun replaceTopic(
        view: IBaseActView?,
        workId: String?,
        workMode: Int,
        oldQuestionId: String?,
        newQuestionId: String?,
        successBlock: () -> Unit,
        failBlock: (() -> Unit)? = null
    ) {
        // With invalid IDs the method returns silently, and neither successBlock nor failBlock is
        // called.
        if (workId.isNullOrEmpty() || oldQuestionId.isNullOrEmpty() || newQuestionId.isNullOrEmpty()) {
            return
        }
        // On success, the event is posted before the view is updated and before successBlock runs.
        // On failure, the messages go to the view and then failBlock is invoked, if one was given.
        requestReplaceTopic(workId, workMode, oldQuestionId, newQuestionId,
            object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    EventBusUtil.send(ReplaceTopicEvent(workId, oldQuestionId, newQuestionId))
                    view?.hideProgress()
                    view?.showToast("替换成功，请重新批改此题目")
                    successBlock()
                }

                override fun onFail(messages: Array<out String>) {
                    view?.hideProgress()
                    view?.requestFailed(*messages)
                    failBlock?.invoke()
                }
            })
    }

    /**
     * Sends the replacement to the server. Local data is rewritten only after the server reports
     * success.
     */
    private fun requestReplaceTopic(
        workId: String,
        workMode: Int,
        oldQuestionId: String,
        newQuestionId: String,
        callback: RequestCallback<String>
    ) {
        LogManager.getInstance().write(
            workId, "requestReplaceTopic() 替换题目: workId = $workId, workMode = $workMode, oldQuestionId = $oldQuestionId, newQuestionId = $newQuestionId"
        )
        val url = String.format("/api/v1/pub/t/%s/works/%s/questions/replace", getUserIdWithError(), workId)
        // The IDs appear twice: workId is in the URL path, and all four values are also sent as
        // parameters.
        getRequest(HttpRequestMethod.POST, url)
            .addParams("workId", workId)
            .addParams("workMode", workMode)
            .addParams("oldQuestionId", oldQuestionId)
            .addParams("newQuestionId", newQuestionId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(t: String?) {
                    LogManager.getInstance().write(workId, "requestReplaceTopic-----onSuccess")
                    // This runs before handleReplaceWorkData, which reads the replacement
                    // relations through DBUtils. Whatever this call records is therefore visible
                    // to that rewrite. The caller's callback fires last, after local data has been
                    // rewritten.
                    BadQuestionAmendModel().updateReplaceQuestionAmend(workId, oldQuestionId, newQuestionId)
                    handleReplaceWorkData(workId)
                    callback.callbackSuccess(t)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    callback.callbackFail(code, msg, httpMsg, "替换题目失败")
                }
            })
    }


    /**
     * 同步最新题目
     */
    @JvmStatic
    fun replaceTopicToWorkSync(
        workId: String?,
        resourceBeanList: List<ResourceBean>?,
        replaceFlagBlock: (Boolean) -> Unit
    ): List<ResourceBean>? {
        // result starts as the input list, so the input is returned unchanged if the wait is
        // interrupted before the callback fires.
        var result: List<ResourceBean>? = resourceBeanList
        val latch = CountDownLatch(1)
        // replaceTopicToWork calls its block exactly once on every path. That single call is what
        // releases the latch. The countDown/await pair also makes the write to result from the
        // executor thread visible to the waiting thread.
        Task.getInstance().executor {
            replaceTopicToWork(workId, resourceBeanList) { resultList, flag ->
                result = resultList
                replaceFlagBlock(flag)
                latch.countDown()
            }
        }
        try {
            // The await blocks until the background work's callback runs. Any interruption or
            // other Throwable is swallowed, and the current result is returned.
            latch.await()
        } catch (e: Throwable) {
        }
        return result
    }

    /**
     * 从接口重载数据库题目替换信息
     */
    @JvmStatic
    fun reloadBadQuestionRealation(workId: String?, been: List<ResourceBean>?) {

        // Title rows carry no question. If only titles are present, nothing is requested.
        if (workId.isNullOrEmpty() || been.isNullOrEmpty()) {
            return
        }

        val questionIdList = arrayListOf<String>()
        been.forEach { resourceBean ->
            if (!resourceBean.isTitle) {
                questionIdList.add(resourceBean.questionId)
            }
        }

        if (questionIdList.isEmpty()) {
            return
        }

        val countDownLatch = CountDownLatch(1)
        // The returned list is not used here. Success and failure both just release the latch, so
        // the method returns only after getUpdatedQuestions has finished its work.
        BadQuestionAmendModel().getUpdatedQuestions(
            workId,
            questionIdList,
            object : RequestCallback<List<UpdatedQuestionBean>?>(false) {
                override fun onSuccess(t: List<UpdatedQuestionBean>?) {
                    countDownLatch.countDown()
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    countDownLatch.countDown()
                }
            })
        try {
            // Interruptions are swallowed. In that case the method returns without waiting any
            // further.
            countDownLatch.await()
        } catch (e: Throwable) {
        }
    }

    /**
     * 将原题号更换为最新题号，只作用于坏题替换
     * 若返回true，改变了ResourceBean，不建议再使用原list
     */
    @JvmStatic
    private fun replaceTopicToWork(
        workId: String?,
        resourceBeanList: List<ResourceBean>?,
        block: (List<ResourceBean>?, Boolean) -> Unit
    ) {

        // Each early exit hands back the original list with the flag false, meaning nothing was
        // replaced.
        if (workId.isNullOrEmpty()) {
            block(resourceBeanList, false)
            return
        }

        if (resourceBeanList.isNullOrEmpty()) {
            block(resourceBeanList, false)
            return
        }

        /**
         * 保存非标题题目的顺序
         * key：原题ID
         * value：对应题目
         */
        val resourceKeyList = arrayListOf<String>()
        // Keys are question IDs, so a question appearing twice in the list keeps only its last
        // ResourceBean in this map.
        val latestResourceMap = hashMapOf<String, ResourceBean>()
        resourceBeanList.forEach { resourceBean ->
            if (!resourceBean.isTitle) {
                resourceKeyList.add(resourceBean.questionId)
                latestResourceMap[resourceBean.questionId] = resourceBean
            }
        }

        // A relation is used only if getLatestOldQuestionId yields a non-empty ID for this work.
        // Relations that yield nothing leave their rows untouched.
        val oldNewQuestionRealationBeanList = DBUtils.queryBadQuestionRealation(workId, resourceKeyList)
        if (oldNewQuestionRealationBeanList.isNullOrEmpty()) {
            block(resourceBeanList, false)
            return
        }

        /**
         * 有替换关系的真实题目替换信息
         */
        val updatedQuestionMap = hashMapOf<String, UpdatedQuestionBean>()
        /**
         * 保存新旧题目ID映射关系
         */
        val newQuestionIdMap = linkedMapOf<String, String>()
        oldNewQuestionRealationBeanList.forEach {
            val updatedQuestionBean = UpdatedQuestionBean(
                it.oldQuestionId,
                it.newQuestionId,
                it.latestOldQuestionId,
                it.workId
            )
            //目前所需要的题目ID
            val latestOldQuestionId = updatedQuestionBean.getLatestOldQuestionId(workId)

            // newQuestionIdMap goes from the original question ID to the ID that is fetched.
            // updatedQuestionMap keeps the full relation, so later checks such as
            // showReviewBadQuestion can be made per row.
            if (!latestOldQuestionId.isNullOrEmpty()) {
                newQuestionIdMap[it.oldQuestionId] = latestOldQuestionId
                updatedQuestionMap[it.oldQuestionId] = updatedQuestionBean
            }
        }

        if (updatedQuestionMap.isEmpty()) {
            block(resourceBeanList, false)
            return
        }

        // Collecting the fetched IDs into a set removes duplicates when several originals point to
        // the same question.
        val realNewQuestionIdSet = mutableSetOf<String>()
        realNewQuestionIdSet.addAll(newQuestionIdMap.values)

        requestQuestion(
            realNewQuestionIdSet,
            { questionList ->
                if (questionList.isNullOrEmpty()) {
                    //没请求到题目，则直接返回
                    block(resourceBeanList, false)
                    return@requestQuestion
                }

                /**
                 * 新地址获取到的最新题目
                 * key：新题目ID
                 * value：最新题目
                 */
                val latestQuestionMap = hashMapOf<String, QuestionBean>()
                // Children are indexed alongside their parents, so getCurrentShowQuestionId can
                // resolve to either a whole question or a child question.
                questionList.forEach {
                    latestQuestionMap[it.questionId] = it
                    //生成子题映射
                    it.child?.forEach { childBean ->
                        latestQuestionMap[childBean.questionId] = childBean
                    }
                }

                val resultList = arrayListOf<ResourceBean>()
                // Row order is preserved, and title rows pass through unchanged. Replaced rows are
                // the same ResourceBean objects mutated in place, so the caller's input list sees
                // these changes too.
                resourceBeanList.forEach {
                    if (it.isTitle) {
                        resultList.add(it)
                    } else {
                        /**
                         * 老地址替换的新地址
                         */
                        val updatedQuestionBean = updatedQuestionMap[it.questionId]

                        // A row is rewritten only if it has a relation and showReviewBadQuestion
                        // allows it for this work. Otherwise the row is kept as it is.
                        if (updatedQuestionBean == null || !updatedQuestionBean.showReviewBadQuestion(workId)) {
                            //原题未替换过
                            resultList.add(it)
                        } else {
                            /**
                             * 最新题目实体类：新题目ID-->最新题目内容
                             */
                            val newQuestionBean = latestQuestionMap[updatedQuestionBean.getCurrentShowQuestionId(workId)]

                            // The lookup uses getCurrentShowQuestionId, not the ID that was
                            // fetched. If that ID is not among the fetched questions or their
                            // children, the original row is kept.
                            if (newQuestionBean == null) {
                                //根据最新题目ID未获取到最新题目，则直接保存原题
                                resultList.add(it)
                            } else {
                                // The old question info is read before it is replaced. Its total
                                // score and system type are reused for the new answers, so the row
                                // keeps its original score.
                                val questionInfo = it.getmQuestionInfo()
                                val totalScore = questionInfo.totalScores
                                val score = Convert.format(totalScore)
                                //将真实题目数据赋值到老题目上
                                val questionInfoTemp = newQuestionBean.toQuestionPoolContentInfo(questionInfo)
                                // The new info is built on top of the old info by
                                // toQuestionPoolContentInfo, and the result is stored back on the
                                // same row.
                                it.setmQuestionInfo(questionInfoTemp)
                                //将真实题目标准答案赋值到老题目上
                                val questionAnswerBeanList = newQuestionBean.answers
                                // This is called on the fetched answer list before that list is
                                // converted. Any changes it makes to those beans are carried into
                                // the answers stored on the row.
                                HomeworkSupport.convertScoreAndRules(
                                    questionInfo.questionSystemType,
                                    score,
                                    null,
                                    questionAnswerBeanList
                                )
                                //将标准答案赋值到题目中
                                val realQuestionAnswerList = questionAnswerBeanList.toQuestionAnswer()
                                // The converted answers are copied into a fresh ArrayList before
                                // being stored. The row therefore never holds the list returned by
                                // toQuestionAnswer itself.
                                val arrayListTemp = arrayListOf<QuestionAnswer>()
                                arrayListTemp.addAll(realQuestionAnswerList)
                                it.setmQuestionAnswers(arrayListTemp)
                                resultList.add(it)
                            }
                        }
                    }
                }
                // The flag is true whenever the fetch succeeded, even if every row was kept
                // unchanged.
                block(resultList, true)
            },
            {
                //没请求到题目，则直接返回
                block(resourceBeanList, false)
            }
        )
    }

    /**
     * 请求题目详情
     */
    @JvmStatic
    private fun requestQuestion(
        topicIds: Set<String>,
        successBlock: (List<QuestionBean>?) -> Unit,
        failBlock: (Array<out String>) -> Unit
    ) {
        // An empty ID set still triggers a request, just with an empty list.
        val topicIdList = arrayListOf<String>()
        if (topicIds.isNotEmpty()) {
            topicIdList.addAll(topicIds)
        }
        // CommonModel's result is passed straight through. A null or empty success is left for the
        // caller to interpret.
        CommonModel.getQuestionById(topicIdList, object : RequestCallback<List<QuestionBean>>() {
            override fun onSuccess(t: List<QuestionBean>?) {
                successBlock.invoke(t)
            }

            override fun onFail(messages: Array<out String>) {
                failBlock.invoke(messages)
            }
        })
    }

    /**
     * 保存数据库时替换题目ID
     * 查询数据库中的题目替换情况，并将各表中保存的旧题目ID替换为最新题目ID
     */
    @JvmStatic
    fun handleReplaceWorkData(workId: String?) {
        // The method does nothing unless some stored relation has both an original ID and a
        // non-empty latest ID.
        if (workId.isNullOrEmpty()) {
            return
        }

        /**
         * 数据库保存的新老题目ID对应关系
         */
        val queryBeanList = DBUtils.queryBadQuestionRealationByWorkId(workId)
        /**
         * 需要处理的题目替换的映射
         * key：保存在老地址中的题目ID
         * value：真实的需要保存到老地址中的题目ID
         */
        val oldQuestionIdMap = hashMapOf<String, String>()
        // For example, the relation {oldQuestionId A, latestOldQuestionId C} makes every stored A
        // below become C.
        queryBeanList?.forEach {
            if (it.oldQuestionId.isNotEmpty() && !it.latestOldQuestionId.isNullOrEmpty()) {
                oldQuestionIdMap[it.oldQuestionId] = it.latestOldQuestionId
            }
        }

        if (oldQuestionIdMap.isEmpty()) {
            return
        }

        LogManager.getInstance().write(workId, "需要处理的题目替换的的集合=>$oldQuestionIdMap")

        val homeWorkListBeanTemp = DBUtil.getHomeWorkListBeanService().query(workId)

        // If no homework row is stored, or if canCorrect() is true, relation IDs are used.
        // Otherwise, student work IDs are used. With no IDs found, nothing below is rewritten,
        // including the work-level topics.
        val studentWorkIds = if (homeWorkListBeanTemp == null || homeWorkListBeanTemp.canCorrect()) {
            DataUtils.queryStudentRealtionIds(workId)
        } else {
            DataUtils.queryStudentWorkIds(workId)
        }

        if (studentWorkIds.isNullOrEmpty()) {
            return
        }

        // This step and the three after it follow the same pattern. Each reads rows whose ID is
        // one of the map's keys, replaces that ID with the mapped value (keeping it when there is
        // no mapping), and saves the rows back.
        val topicsAlls = DataUtils.queryTopicsAll(workId, oldQuestionIdMap.keys)
        topicsAlls?.forEach {
            it.topicId = oldQuestionIdMap[it.topicId] ?: it.topicId
        }
        DataUtils.saveTopicsAll(topicsAlls)

        // The fully qualified name is needed because a different DBUtils is imported above.
        val topicV1List: List<TopicV1>? =
            com.xh.acldtch.module.work.widget.DBUtils.queryTopics(studentWorkIds, oldQuestionIdMap.keys)
        topicV1List?.forEach {
            it.topicId = oldQuestionIdMap[it.topicId] ?: it.topicId
        }
        com.xh.acldtch.module.work.widget.DBUtils.saveTopics(topicV1List)

        // Result rows are selected by student work and original topic ID, and then moved to the
        // latest ID.
        val resultBeanList = DataUtils.queryResultsByAnswerTopicIds(studentWorkIds, oldQuestionIdMap.keys)
        resultBeanList?.forEach {
            it.topicId = oldQuestionIdMap[it.topicId] ?: it.topicId
        }
        DataUtils.saveResults(resultBeanList)

        // Empty-answer records keep their ID in questionId rather than topicId.
        val emptyDataBeanList = EmptyDataDaoImpl.readData(studentWorkIds, oldQuestionIdMap.keys)
        emptyDataBeanList?.forEach {
            it.questionId = oldQuestionIdMap[it.questionId] ?: it.questionId
        }
        EmptyDataDaoImpl.saveData(emptyDataBeanList)

        // Handwriting is looked up under the work ID itself as well as under each student ID.
        val workIdAndRelationIds = arrayListOf<String>()
        workIdAndRelationIds.add(workId)
        workIdAndRelationIds.addAll(studentWorkIds)
        val handwritingBeanList = HandwritingDaoImp.queryHandwritingByQid(workIdAndRelationIds, oldQuestionIdMap.keys)
        handwritingBeanList?.forEach {
            it.questionId = oldQuestionIdMap[it.questionId] ?: it.questionId
        }
        // Unlike the other stores, handwriting is saved only when at least one row was found.
        if (!handwritingBeanList.isNullOrEmpty()) {
            DBUtil.getHandwritingService().insertOrUpdate(handwritingBeanList)
        }
    }
}
