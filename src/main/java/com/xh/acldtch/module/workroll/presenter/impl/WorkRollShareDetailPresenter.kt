/*
 * Drives the detail screen for a shared homework roll. The intent supplies the roll id, a fallback
 * name and the author id, so getIntentData must run first; the load and save calls return at once
 * while the roll id is empty. Loading asks the model for the roll detail, then gets the questions
 * either from inline topic JSON or from the content URL. Both paths end in one shared callback
 * that fills the view, and saving is refused when the signed-in user wrote the roll.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.presenter.impl.BaseWorkPresenter
import com.xh.acldtch.module.workroll.model.IWorkRollShareDetailModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollShareDetailModel
import com.xh.acldtch.module.workroll.presenter.IWorkRollShareDetailPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollShareDetailView

/**
 * 作业卷详情 (分享的)
 */
class WorkRollShareDetailPresenter(context: Context):BaseWorkPresenter<IWorkRollShareDetailView>(context),IWorkRollShareDetailPresenter{
    private val workRollShareDetailModel: IWorkRollShareDetailModel =WorkRollShareDetailModel()
    private var rollId="" //作业卷id
    var rollName=""  //默认作业卷名称
    /**
     * Stays 0 when the intent has no author id, and then saveRoll skips the own-roll check.
     */
    private var authorId = 0L  //作业卷作者id

    override fun getIntentData(intent: Intent) {
        rollId = intent.getStringExtra("rollId") ?:""
        rollName = intent.getStringExtra("rollName") ?: ""
        authorId=intent.getLongExtra("authorId",0)
    }

    override fun getOldQuestionIds(): List<String>? {
      return workRollShareDetailModel.getQuestionIds()
    }

    /**
     * 获取作业卷信息（初始变量）
     */
    override fun getSnapshotRollData() {
        if (TextUtils.isEmpty(rollId)) return
        workRollShareDetailModel.getRollDetail(rollId,object:RequestCallback<WorkRollDetail>(){
            override fun onSuccess(t: WorkRollDetail?) {
             // A name from the server wins over the intent name, and if both are empty the fixed
             // default title is shown.
             val title=if(t?.name !=null) t.name else rollName
                mView?.setRollTitle(if(TextUtils.isEmpty(title)) "作业卷详情" else title)

                mView?.setTotalTopics(t?.topicNum ?:0)
                val url=t?.contentUrl
                val topicJson=t?.topicJson
                // Null or blank topic JSON means the questions come from the content URL; any
                // other value is parsed directly.
                if(topicJson.isNullOrBlank()){
                   getWorkRollData(url)
                }else{
                   getDataByTopicJson(t?.topicJson)
                }
            }
            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }


    /**
     * 根据json数据获取解析数据
     */
    private fun getDataByTopicJson(topicJson:String?){
      // The parse result may be null and is passed to the model unchanged.
      val bean=  GlJsonUtil.getJsonToModel(topicJson,object:TypeToken<WorkRollContentBean>(){}) as WorkRollContentBean?
        workRollShareDetailModel.getWorkRollTopicJsonData(bean,readRollPackCallback)
    }

    /**
     * 获取作业卷题目数据
     */
    private fun getWorkRollData(rollUrl:String?){
        workRollShareDetailModel.getWorkRollData(rollUrl,readRollPackCallback)
    }

    /**
     * Used by both loading paths: on success the amend steps run first, then the progress is
     * hidden and the view gets a mutable copy of the list, or null.
     */
    private val readRollPackCallback=object :RequestCallback<List<ItemEntity>>(){
        override fun onSuccess(t: List<ItemEntity>?) {
            checkedBadQuestionAmend()
            loadQuestionAmendDatas()
            mView?.hideProgress()
            mView?.setListData(t?.toMutableList())
        }

        override fun onFail(vararg messages: String) {
            mView?.hideProgress()
            mView?.requestFailed(*messages)
        }

    }

    /**
     * 获取作业卷工作id
     */
    override fun getWorkId(): String? {
       // Always null for this shared-roll presenter.
       return null
    }

    override fun saveRoll() {
        if (TextUtils.isEmpty(rollId)) return
        // Only an author id above 0 is compared with the signed-in user, so a missing id lets the
        // save proceed.
        if(authorId >0L){
            if(XhTchApplication.getXhApplication().userIdLong==authorId){
                mView?.showToast("不能保存自己创建的作业卷")
                return
            }
        }

        kotlin.run {
            // The progress shown here is hidden in both the success and the failure callback.
            mView?.showProgress("保存中")
            workRollShareDetailModel.saveRollDetail(rollId,object:RequestCallback<String>(){
                override fun onSuccess(t: String?) {
                    mView?.hideProgress()
                    mView?.saveSharedResult()
                }
                override fun onFail(vararg messages: String) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
        }
    }



}
