/*
 * Loads a shared work roll over HTTP, turns its question package into display items, and saves the
 * roll to the current user's collection. getWorkRollData fetches a package by URL, and
 * getWorkRollTopicJsonData builds one from a content bean on the Task executor. Both paths feed
 * asyncParseResourcesToEntity, which runs on the executor, converts ResourceBeans into ItemEntity
 * rows and records every question id in questionIdsList. It then passes the rows to
 * queryBadQuestion, which completes the caller's callback. getQuestionIds exposes the ids from the
 * most recent parse, so it should only be read after a load has finished.
 */
package com.xh.acldtch.module.workroll.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldlib.exception.TypeException
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.manager.WorkRollPackageManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.work.bean.WorkTopicBean
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel
import com.xh.acldtch.module.work.widget.ViewUtils
import com.xh.acldtch.module.workroll.bean.WorkRollSaveShareBean
import com.xh.acldtch.module.workroll.model.IWorkRollShareDetailModel
import com.xh.acldtch.module.workroll.utils.WorkRollPackageUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.bean.QTQuestion
import com.pribelio.component.base.log.LogManager

class WorkRollShareDetailModel : IWorkRollShareDetailModel {

    /**
     * Holds the question ids from the latest parse. It is null until the first parse runs and is
     * replaced by a new list at the start of each parse.
     */
    private var questionIdsList: MutableList<String>? = null

    override fun getQuestionIds(): List<String>? {
        return questionIdsList
    }

    override fun getRollDetail(rollId: String, callback: RequestCallback<WorkRollDetail>) {
        // The roll id fills the single %s. For example, id "42" gives
        // /insecurity/t/workVolumes/42/.
        val url = String.format("/insecurity/t/workVolumes/%s/", rollId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(json: String?) {
                    // A null or empty body is reported as a failure with a fixed tip instead of
                    // being handed to Gson.
                    if (!TextUtils.isEmpty(json)) {
                        val result = Gson().fromJson(json, WorkRollDetail::class.java)
                        callback.callbackSuccess(result)
                    } else {
                        callback.callbackFail("\u83b7\u53d6\u4f5c\u4e1a\u5377\u8be6\u60c5\u5931\u8d25")
                    }
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    // The server's code and messages are passed through unchanged, with the same
                    // fixed tip used for the empty-body case.
                    callback.callbackFail(code, msg, httpMsg, "\u83b7\u53d6\u4f5c\u4e1a\u5377\u8be6\u60c5\u5931\u8d25")
                }
            })
    }

    override fun getWorkRollData(rollUrl: String?, callback: RequestCallback<List<ItemEntity>>) {
        // The resource beans produced from the package at rollUrl go to the same parser that
        // getWorkRollTopicJsonData uses, so both load paths yield items in one format.
        WorkRollPackageUtils.getPackageByResourceUrl(null, rollUrl,
            1, object : RequestCallback<List<ResourceBean>>() {
                override fun onSuccess(t: List<ResourceBean>) {
                    asyncParseResourcesToEntity(t, callback)
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    callback.callbackFail(code, msg, httpMsg, tip)
                }
            })
    }

    override fun getWorkRollTopicJsonData(
        contentBean: WorkRollContentBean?,
        callback: RequestCallback<List<ItemEntity>>
    ) {
        // The package is built in the background from contentBean, which may be null, and the
        // resulting beans go through the shared parser.
        asyncTopicJson(contentBean, object : RequestCallback<List<ResourceBean>>() {
            override fun onSuccess(t: List<ResourceBean>) {
                asyncParseResourcesToEntity(t, callback)
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback.callbackFail(code, msg, httpMsg, tip)
            }
        })
    }

    /**
     * 在子线程中生成作业卷题目包并转换为资源集合
     * @param callback     流程通知
     */
    private fun asyncTopicJson(
        contentBean: WorkRollContentBean?,
        callback: RequestCallback<List<ResourceBean>>
    ) {
        // Package building runs on the Task executor, so the caller's thread is not held while the
        // package is made and converted.
        Task.getInstance().executor {
            WorkRollPackageManager.makeWorkRollQuestionPackAmend(contentBean,
                object : RequestCallback<WorkTopicDataBean>() {
                    override fun onSuccess(t: WorkTopicDataBean) {
                        // The built pack is converted into the ResourceBean list that
                        // asyncParseResourcesToEntity expects.
                        val res = TopicUtils.getResourceBeen(
                            TopicHelper.convertWorkRollPackToResource(null, t),
                            null, false
                        )
                        callback.callbackSuccess(res)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        callback.callbackFail(code, msg, httpMsg, tip)
                    }
                })
        }
    }

    /**
     * 解析resource相关的题目内容，解析提到子线程中运行
     * @param beans            资源集合
     * @param callback         Callback
     */
    private fun asyncParseResourcesToEntity(
        beans: List<ResourceBean>?,
        callback: RequestCallback<List<ItemEntity>>
    ) {
        Task.getInstance().executor {
            val data = ArrayList<ItemEntity>()
            // The list is reassigned before the null check. Ids from an earlier parse are dropped
            // even when beans is null, leaving an empty list.
            questionIdsList = ArrayList()
            if (beans != null) {
                for (resourceBean in beans) {
                    val questionInfo = resourceBean.mQuestionInfo
                    // A parent's id is added before its children's. For example, a parent with two
                    // children records three ids in the order parent, child, child. Children
                    // without question info are skipped.
                    questionIdsList!!.add(questionInfo.questionId)
                    val childList = resourceBean.childList
                    if (childList != null) {
                        for (childSubResourceBean in childList) {
                            val info = childSubResourceBean.mQuestionInfo ?: continue
                            questionIdsList!!.add(info.questionId)
                        }
                    }
                    // A title row becomes one text item made by joining its number and stem. Its
                    // id has already been recorded above.
                    if (resourceBean.isTitle) {
                        data.add(
                            ItemEntity(
                                ItemEntity.Type.TYPE_TOPIC_TITLE,
                                resourceBean.mQuestionInfo.questionNumber + resourceBean.mQuestionInfo.stemContent
                            )
                        )
                    } else {
                        // A bean whose question cannot be built throws TypeException. The
                        // exception is logged and the bean is left out of data, but its id stays
                        // in questionIdsList, so there can be more ids than question items.
                        try {
                            val question: QTQuestion = ViewUtils.getQuestion(
                                7,
                                resourceBean,
                                WorkVersion.WORK_QUESTION_TYPE_2_0
                            )
                            data.add(
                                ItemEntity(
                                    ItemEntity.Type.TYPE_TOPIC_QUESTION,
                                    WorkTopicBean(resourceBean, question)
                                )
                            )
                        } catch (e: TypeException) {
                            LogManager.getInstance().writeException(e.message)
                        }
                    }
                }
            }
            // This runs inside the executor task, so the lookup starts from the background thread.
            queryBadQuestion(data, callback)
        }
    }

    private fun queryBadQuestion(
        data: List<ItemEntity>, callback: RequestCallback<List<ItemEntity>>
    ) {
        val ids = getQuestionIds()
        // With no ids, data is returned at once and no network call is made.
        if (Utils.isListEmpty(ids)) {
            callback.callbackSuccess(data)
            return
        }
        val model = BadQuestionAmendModel()
        // Both outcomes of the lookup complete the callback with the parsed list as it stands, so
        // a failed lookup never turns into a failure for the caller.
        model.getUpdatedQuestions(ids!!, object : RequestCallback<List<UpdatedQuestionBean>?>() {
            override fun onSuccess(t: List<UpdatedQuestionBean>?) {
                callback.callbackSuccess(data)
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback.callbackSuccess(data)
            }
        })
    }

    /**
     * 保存作业卷
     * @param rollId            作业卷id
     * @param callback          Callback
     */
    override fun saveRollDetail(rollId: String, callback: RequestCallback<String>) {
        // The user id, name and school are read from the application object each time a save is
        // made.
        val userId = XhTchApplication.getXhApplication().userIdLong
        val userName = XhTchApplication.getXhApplication().userName
        val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        val params =
            mutableListOf(WorkRollSaveShareBean(rollId, userId, userName, schoolId))
        // The user id appears in the path as well as in the body.
        val url = String.format("/api/v3/pub/t/%s/workVolumeCollects", userId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.POST)
            .setParams(params)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    // The raw response body is passed on without being parsed.
                    callback.callbackSuccess(result)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    callback.callbackFail(code, msg, httpMsg, "\u4fdd\u5b58\u4f5c\u4e1a\u5377\u5931\u8d25")
                }
            })
    }
}
