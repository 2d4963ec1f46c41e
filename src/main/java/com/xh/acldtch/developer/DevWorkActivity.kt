/*
 * Developer screen that loads one work's questions from local packages and its student works from
 * the server. It then lets the tester pick students, generate random scores, and send batch submit
 * or batch correct requests. onCreate wires the buttons and calls initData, whose success callback
 * creates the DevUserListAdapter; onClick refuses every action until that has happened. The
 * adapter owns selection and scores, while this class turns them into JSON bodies built from
 * mTopicInfoMap. The create-data button's tag acts as a flag: null means no data has been
 * generated, and both batches need it set.
 */
package com.xh.acldtch.developer

import android.app.Activity
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.R
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.utils.TopicUtils
import org.json.JSONArray
import org.json.JSONObject


class DevWorkActivity : Activity(), View.OnClickListener, IDevUserAdapterCallback {

    /**
     * Set by initData. Used in the batch-correct URL.
     */
    private var mWorkId = ""

    //note 作业学生列表
    private var mDevStudentWorks: List<DevStudentWork>? = null

    //note 作业中所有的题目以及题型
    private var mTopicInfoMap = mutableMapOf<String, List<QuestionAnswer>>()

    /**
     * Becomes true only after the student list request succeeds, and false when it fails.
     */
    private var mIsInit = false

    //note 记录每个学生作业的上交情况
    private val submitCompleteMap = mutableMapOf<String, String>()

    //note 当前批次上交的学生作业id
    private val submitStudentWorkIds = mutableSetOf<String>()

    /**
     * Null until the student list has loaded.
     */
    private var userListAdapter: DevUserListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_work_act)

        findViewById<Button>(R.id.batchSubmitStudentWork).setOnClickListener(this)
        findViewById<Button>(R.id.batchCorrectStudentWork).setOnClickListener(this)

        findViewById<Button>(R.id.btnUserSelectAll).setOnClickListener(this)
        findViewById<Button>(R.id.btnUserInverse).setOnClickListener(this)

        findViewById<Button>(R.id.btnCreateData).setOnClickListener(this)
        // Clears the generated-data flag that the batch buttons check.
        findViewById<Button>(R.id.btnCreateData).tag = null

        findViewById<TextView>(R.id.tvInfo).movementMethod = ScrollingMovementMethod.getInstance()

        val workId = intent.getStringExtra("KEY_WORK_ID")

        // Runs after the student request completes. A null list still gives an adapter with zero
        // rows.
        initData(workId, object : RequestCallback<List<DevStudentWork>>(){
            override fun onSuccess(t: List<DevStudentWork>?) {
                findViewById<TextView>(R.id.tvInfo).text = "初始化成功"
                RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.rvList), null)
                userListAdapter = DevUserListAdapter(t,this@DevWorkActivity)
                findViewById<RecyclerView>(R.id.rvList).adapter = userListAdapter
            }

            override fun onFail(messages: Array<out String>, tip: String) {
                findViewById<TextView>(R.id.tvInfo).text = tip
            }
        })
    }

    /**
     * note 初始化数据，获取作业的所有题目，作业的所有学生
     */
    private fun initData(workId: String, callback: RequestCallback<List<DevStudentWork>>?) {
        mWorkId = workId

        findViewById<TextView>(R.id.tvInfo).text = "初始化数据中"

        //note 获取作业的所有题目信息
        val resourceBeanList = TopicUtils.getResourceBeenByPackages(workId, false)
        // Questions are read from local packages before the network request is made. Header
        // entries (isTitle) and entries with a blank or missing question id are skipped. A
        // repeated id replaces the earlier answers.
        resourceBeanList?.filter { it.isTitle.not() }?.forEach { bean ->
            val questionId = bean.getmQuestionInfo()?.questionId
            if (!questionId.isNullOrBlank()) {
                mTopicInfoMap[questionId] = bean.getmQuestionAnswers()
            }
        }

        //note 获取作业的所有学生及其学生作业id
        HTTPRequest.of("/api/v1/t/studentWorks/" + workId,HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback{
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    mIsInit = false
                    callback?.callbackFail("初始化失败："+msg)
                }

                override fun onSuccess(result: String?) {
                    // The parsed list is kept here and also handed to the caller's callback, which
                    // builds the adapter from it.
                    mDevStudentWorks =
                        GlJsonUtil.getJsonToModel(result, object : TypeToken<List<DevStudentWork>>(){})
                    mIsInit = true
                    callback?.callbackSuccess(mDevStudentWorks)
                }
            })
    }

    override fun onClick(v: View?) {
        // Both checks are needed, because mIsInit turns true before the callback creates the
        // adapter.
        if (mIsInit.not() || userListAdapter == null) {
            findViewById<TextView>(R.id.tvInfo).text = "数据未初始化成功"
            return
        }

        when (v?.id) {
            R.id.batchSubmitStudentWork -> {//批量上交作业
                // The tag is set only by the btnCreateData branch below.
                if (findViewById<Button>(R.id.btnCreateData).tag == null) {
                    findViewById<TextView>(R.id.tvInfo).text = "请先生成数据"
                    return
                }
                // checkData returns a message when nothing is selected or a selected row has no
                // score, and the batch stops there.
                userListAdapter!!.checkData()?.let {
                    findViewById<TextView>(R.id.tvInfo).text = it
                    return
                }
                batchSubmitStudentWork()
                // After a submit, the user must generate data again before the next batch. A batch
                // correct leaves the flag set.
                findViewById<Button>(R.id.btnCreateData).tag = null
            }
            R.id.batchCorrectStudentWork -> {//批量总批作业
                if (findViewById<Button>(R.id.btnCreateData).tag == null) {
                    findViewById<TextView>(R.id.tvInfo).text = "请先生成数据"
                    return
                }
                userListAdapter!!.checkData()?.let {
                    findViewById<TextView>(R.id.tvInfo).text = it
                    return
                }
                batchCorrectStudentWork(mWorkId)
            }

            R.id.btnCreateData -> {//生成学生的选中状态、分数
                // Empty or non-numeric text gives null, so createData keeps the current selection
                // and only redraws scores.
                val selectPercent = findViewById<EditText>(R.id.etSelectPercent).text.toString().toIntOrNull()
                userListAdapter?.createData(selectPercent, getScoreRange())
                // Marks that data exists, even when both inputs were skipped.
                findViewById<Button>(R.id.btnCreateData).tag = ""
            }

            R.id.btnUserInverse -> {//取反生成的数据
                // Clears the percentage field because the selection no longer matches it.
                findViewById<EditText>(R.id.etSelectPercent).setText(null)
                userListAdapter?.inverse()
            }

            R.id.btnUserSelectAll -> {//全选
                findViewById<EditText>(R.id.etSelectPercent).setText(null)
                userListAdapter?.selectAll()
            }
        }
    }

    /**
     * Shows the counts the adapter reports after each selection change.
     */
    override fun onItemSelectChange(selected: Int, total: Int) {
        findViewById<TextView>(R.id.tvUserSelectNumInfo).text = "（$selected / $total）"
    }

    /**
     * note 批量上交学生作业
     * 1.拼接题目的上交信息
     * 2.拼接上交的json字符串
     * 3.发送请求
     */
    private fun batchSubmitStudentWork() {
        // Students with no entry in submitCompleteMap show as "正在上交". The text is rebuilt after
        // each response, so results fill in one by one.
        //note 批量发送上交学生作业的请求
        //1.获取所有选中的学生id
        val selectedStudentWorkIds = userListAdapter?.getSelectStudentWorkIds()
        // Both collections are cleared so that the status text lists only this batch.
        submitCompleteMap.clear()
        submitStudentWorkIds.clear()
        // Ids are taken in the student list's order, not in selection order.
        mDevStudentWorks?.filter { selectedStudentWorkIds?.contains(it.studentWorkId) ?: false }
            ?.mapTo(submitStudentWorkIds) { it.studentWorkId }
        findViewById<TextView>(R.id.tvInfo).text = getPrintText()

        //2.获取所有学生作业的评分
        val selfScoreMap = userListAdapter?.scoreMap

        // Each selected student gets a separate PUT request with its own body.
        mDevStudentWorks?.filter { studentWork ->
            selectedStudentWorkIds?.contains(studentWork.studentWorkId) ?: false
        }?.forEach { studentWork ->
            val studentWorkId =  studentWork.studentWorkId
            val userId = studentWork.userId

            //3.拼接提交作业的json字符串
            val costTime = 25L//note 学生作业用时
            // The score is read from the adapter's scoreMap as a Float. A missing score sends 0.
            val selfScore = selfScoreMap?.get(studentWork.studentWorkId)?.toFloat() ?: 0f
            val params =
                getSubmitParams(mTopicInfoMap, studentWorkId, userId, costTime, selfScore)

            //4.发送上交请求
            sendRequestSubmitStudentWork(studentWork.studentWorkId, params, object : RequestCallback<String>(){
                // Rebuilt from submitCompleteMap, which sendRequestSubmitStudentWork updates
                // before it invokes this callback.
                override fun onFinally() {
                    findViewById<TextView>(R.id.tvInfo).text = getPrintText()
                }
            })
        }
    }

    /**
     * Builds one line per student of the current batch, in mDevStudentWorks order, with the user
     * name followed by the recorded result.
     */
    private fun getPrintText(): String {
        var info = ""
        mDevStudentWorks?.filter { submitStudentWorkIds.contains(it.studentWorkId) }?.forEach {
            val infoText = if (submitCompleteMap.containsKey(it.studentWorkId)) {
                submitCompleteMap[it.studentWorkId]
            } else {
                "正在上交"
            }
            info += "${it.userName} $infoText \n"
        }
        return info
    }

    /**
     * note 拼接学生答案
     */
    private fun getSubmitParams(topicInfoMap: Map<String, List<QuestionAnswer>>,
                                studentWorkId: String, userId: Long, costTime: Long, selfScore: Float): String {
        // Body for one student: the ids, the fixed cost time and the self score, plus two arrays
        // built from every question in mTopicInfoMap.
        val jsonParams = JSONObject().apply {
            put("studentWorkId", studentWorkId)
            put("userId", userId)
            put("costTime", costTime)
            put("selfScore", selfScore)
        }

        val answerDTOSet = JSONArray()
        val topicResultDTOList = JSONArray()

        // Every question gets one answerDTOSet entry. In topicResultDTOList it gets a topicNo 0
        // entry, followed by one entry per QuestionAnswer with topicNo index + 1. A question whose
        // answers have indexes 0 and 1 yields topicNo 0, 1 and 2.
        topicInfoMap.forEach { (questionId, data) ->

            //note 学生作业答案，也是题目信息，每道大题一条
            val jsonObjectStudentWorkTopic = getSubmitStudentWorkTopicJsonObject(questionId)
            answerDTOSet.put(jsonObjectStudentWorkTopic)

            //note 答案结果，每道大题的总分以及小题一条
            val jsonObjectStudentWorkAnswer = getSubmitStudentWorkAnswerJsonObject(questionId, 0)
            topicResultDTOList.put(jsonObjectStudentWorkAnswer)
            data.forEach { questionAnswer ->
                val jsonObjectStudentWorkAnswer1 =
                    getSubmitStudentWorkAnswerJsonObject(questionId, questionAnswer.index + 1)
                topicResultDTOList.put(jsonObjectStudentWorkAnswer1)
            }
        }

        jsonParams.put("answerDTOSet", answerDTOSet)
        jsonParams.put("topicResultDTOList", topicResultDTOList)

        return jsonParams.toString()
    }

    /**
     * note 拼接库你上交的学生作业，其中的题目信息
     */
    private fun getSubmitStudentWorkTopicJsonObject(questionId: String): JSONObject {
        // The same fixed values are used for every question; only topicId differs.
        return JSONObject().apply {
            put("topicId",questionId)
            put("topicTraceUrl","")
            put("stuEmendTraceUrl","")
            put("helped",false)
            put("emendState",0)
            put("listenTime","")
        }
    }

    /**
     * note 拼接学生上交的学生作业，其中的小题答案结果
     */
    private fun getSubmitStudentWorkAnswerJsonObject(questionId: String, index: Int): JSONObject {
        // Fixed values for every entry; only topicId and topicNo vary.
        return JSONObject().apply {
            put("topicId",questionId)
            put("topicNo",index)
            put("proof",0)
            put("selfProof",2)
            put("showImage",0)
            put("result","")
            put("doneStatus",2)
        }
    }

    /**
     * note 上交学生的作业
     */
    private fun sendRequestSubmitStudentWork(studentWorkId: String, params: String?, callback: RequestCallback<String>?) {
        // The student work id travels only in the body, so the URL is the same for every student.
        HTTPRequest.of("/v2/s/studentWorks/", HTTPRequest.RequestMethod.PUT)
            .setParams(params)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    // The result is stored before the callback runs. A failure without a message
                    // records the generic failure text.
                    submitCompleteMap[studentWorkId] = msg ?: "上交失败"
                    callback?.callbackFail(code, msg, httpMsg, "作业上交失败")
                }

                override fun onSuccess(result: String?) {
                    submitCompleteMap[studentWorkId] = "上交成功"
                    callback?.callbackSuccess(result)
                }
            })
    }

    /**
     * 获取分数区间
     */
    private fun getScoreRange(): Array<Int> {
        // Expects exactly two integers separated by one space, e.g. "90 60" gives [60, 90] and "70
        // 70" gives [70, 70]. Any other count of pieces, including extra spaces such as "80  90",
        // falls back to [0, 100]. A non-numeric piece also falls back to [0, 100].
        val split = findViewById<EditText>(R.id.etScoreRange).text.toString().trim().split(" ")
        if (split.size == 2) {
            val scoreRange1 = split[0].toIntOrNull() ?: return arrayOf(0,100)
            val scoreRange2 = split[1].toIntOrNull() ?: return arrayOf(0,100)
            // The result is always ordered low to high, which randomScore needs to get a positive
            // bound.
            return if (scoreRange1 < scoreRange2) {
                arrayOf(scoreRange1,scoreRange2)
            } else {
                arrayOf(scoreRange2,scoreRange1)
            }
        }
        return arrayOf(0,100)
    }

    /**
     * note 批量总批作业
     * 1.拼接题目信息 topics
     * 2.拼接所有的题目和答案结果 topicResults
     * 3.拼接学生作业批改详情 workSingleCorrectDtolist
     * 4.发送总批作业请求
     */
    private fun batchCorrectStudentWork(workId: String) {
        //1.获取所有选中的学生id
        val selectedStudentWorkIds = userListAdapter?.getSelectStudentWorkIds()

        //2.获取所有学生作业的评分
        val selfScoreMap = userListAdapter?.scoreMap

        // Unlike the submit batch, all selected students go into a single request, so only one
        // overall status is shown.
        findViewById<TextView>(R.id.tvInfo).text = "总批上传中"

        // The work-level topic list holds only topicIds, in mTopicInfoMap order.
        val correctStudentWorkTopicInfoList = JSONArray()
        mTopicInfoMap.keys.forEach { questionId ->
            val topic = getCorrectStudentWorkTopicJsonObject(questionId)
            correctStudentWorkTopicInfoList.put(topic)
        }

        val correctStudentWorkInfo = JSONObject()
        correctStudentWorkInfo.put("work", JSONObject().apply {
            put("workId", workId)
            put("topics", correctStudentWorkTopicInfoList)
        })

        val workSingleCorrectDtolist = JSONArray()

        mDevStudentWorks?.filter { work ->
            selectedStudentWorkIds?.contains(work.studentWorkId) ?: false
        }?.forEach { studentWork ->

            val topicResults = JSONArray()
            // Rebuilt for each student, so every entry carries its own copy of the same topic
            // list.
            val answersTopicInfoList = JSONArray()

            mTopicInfoMap.entries.forEach { (questionId,list) ->
                val topicInfo = getCorrectStudentWorkTopicJsonObject(questionId)
                answersTopicInfoList.put(topicInfo)
                // topicNo numbering matches getSubmitParams: 0 for the whole question, then index
                // + 1 for each answer.
                val topicResultZero = getCorrectStudentWorkAnswerJsonObject(questionId,0)
                topicResults.put(topicResultZero)
                list.forEach { answer ->
                    val topicResult = getCorrectStudentWorkAnswerJsonObject(questionId,answer.index + 1)
                    topicResults.put(topicResult)
                }
            }

            val answerInfo = JSONObject().apply {
                put("userId", studentWork.userId)
                put("workId", workId)
                put("studentWorkId", studentWork.studentWorkId)
                // Sent as an Int, unlike the Float used when submitting, with 0 when no score was
                // generated.
                val selfScore = selfScoreMap?.get(studentWork.studentWorkId) ?: 0
                put("score", selfScore)
                put("answers", answersTopicInfoList)
                put("topicResults", topicResults)
            }
            workSingleCorrectDtolist.put(answerInfo)
        }

        correctStudentWorkInfo.put("workSingleCorrectDtolist", workSingleCorrectDtolist)

        sendRequestCorrectStudentWork(mWorkId, correctStudentWorkInfo.toString(),object :
            RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                findViewById<TextView>(R.id.tvInfo).text = "总批上传成功"
            }

            override fun onFail(messages: Array<out String>, tip: String) {
                findViewById<TextView>(R.id.tvInfo).text = tip
            }
        })


    }

    /**
     * note 拼接批改详情，工作中的题目信息
     */
    private fun getCorrectStudentWorkTopicJsonObject(questionId: String): JSONObject {
        return JSONObject().apply {
            put("topicId",questionId)
        }
    }

    /**
     * note 拼接批改详情，其中的小题答案结果
     */
    private fun getCorrectStudentWorkAnswerJsonObject(questionId: String, index: Int): JSONObject {
        return JSONObject().apply {
            put("topicId",questionId)
            put("topicNo",index)
            put("proof",0)
        }
    }

    /**
     * note 批量总批工作
     */
    private fun sendRequestCorrectStudentWork(workId: String, params: String, callback: RequestCallback<String>) {
        // workId fills the single placeholder in the path.
        val url =
            String.format("/v2/t/works/%s/multipleCorrectWork/", workId)
        // Unlike the other requests in this class, this one sets its own timeout.
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PUT)
            .setParams(params)
            .setTimeOut(60)
            .sendRequest(object : HTTPRequest.ICallback{
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    callback.callbackFail(code,msg,httpMsg,"上交作业失败")
                }

                override fun onSuccess(result: String?) {
                    // The response body is dropped, and the callback receives an empty string.
                    callback.callbackSuccess("")
                }

            })
    }

}
