/*
 * Drives the screen for one searched question: it loads the question by topic id, collects it,
 * saves it under catalogs, and fetches and downloads the work that holds it before the view opens
 * it. Server calls go through CommonModel and LookSearchQuestionModel, and results and errors
 * return to the view through mView, which every callback checks for null. getQTQuestion, saveTopic
 * and getSingleWork each hide their progress indicator on both success and failure. downloadWork
 * chains three steps: it fetches the work, stores it locally, then downloads its content file, and
 * browseWork runs only after all three succeed.
 */
package com.xh.acldtch.module.homework.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadEntity
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.book.bean.CatalogQuestionBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.homework.model.impl.LookSearchQuestionModel
import com.xh.acldtch.module.homework.presenter.ILookSearchQuestionPresenter
import com.xh.acldtch.module.homework.ui.ILookSearchQuestionView
import com.xh.xhcore.common.base.XhBasePresenter

class LookSearchQuestionPresenter : XhBasePresenter<ILookSearchQuestionView>(),
    ILookSearchQuestionPresenter {
    private val model: LookSearchQuestionModel

    init {
        model = LookSearchQuestionModel()
    }

    override fun collectQuestion(type: Int, content: String, topicId: String) {
        // Collecting runs only when the local directory-grade count is above zero; otherwise the
        // call returns without a request or any message.
        if (DBUtils.queryDirectoryGradeCount() > 0) {
            CommonModel.collectQuestion(type, content, topicId, object : RequestCallback<String>() {
                override fun onSuccess(s: String?) {
                    mView?.showToast("收藏题目成功")
                }

                override fun onFail(messages: Array<out String>) {
                    mView?.requestFailed(*messages)
                }
            })
        }
    }

    /**
     * Saves one question under several catalogs. Local rows are written only after the server
     * accepts, whether or not the view is still attached.
     */
    fun saveTopic(catalogIdList: List<String>, topicId: String, bookId: String) {
        // The server call takes a list of question ids, so the single topicId is wrapped in a
        // one-element list.
        val questionIdList = mutableListOf<String>()
        questionIdList.add(topicId)
        mView?.showProgress()
        CommonModel.saveTopic(bookId, catalogIdList, questionIdList, object : RequestCallback<String>() {
            override fun onSuccess(s: String?) {
                run {
                    mView?.hideProgress()
                    mView?.showToast("保存题目成功")

                    // One row is built per catalog, each with the same questionId and isDelete
                    // false. For example, catalogs [a, b] with topic q give rows (a, q) and (b,
                    // q), and an empty catalog list builds no rows.
                    val catalogQuestionBeanList = arrayListOf<CatalogQuestionBean>()
                    for (catalogId in catalogIdList) {
                        val catalogQuestionBean = CatalogQuestionBean()
                        catalogQuestionBean.catalogId = catalogId
                        catalogQuestionBean.questionId = topicId
                        catalogQuestionBean.isDelete = false
                        catalogQuestionBeanList.add(catalogQuestionBean)
                    }
                    DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeanList)
                }
            }

            override fun onFail(content: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*content)
            }
        })
    }

    override fun getQTQuestion(topicId: String?) {
        mView?.showProgress("加载中", true);
        // topicId is nullable and is placed into the request list as is.
        CommonModel.getQuestionById(mutableListOf(topicId), object : RequestCallback<List<QuestionBean>>() {
            override fun onSuccess(t: List<QuestionBean>?) {
                super.onSuccess(t)
                mView?.hideProgress()
                // Only the first returned question is rendered, together with its child list, and
                // any further results are ignored; an empty or null reply shows a failure toast
                // instead.
                if (!t.isNullOrEmpty()) {
                    val questionBean = t[0]
                    mView?.renderQTQuestion(questionBean, questionBean.child)
                } else {
                    mView?.showToast("获取题目失败")
                }

            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun downloadWork(workId: String, topicId: String) {
        getSingleWork(workId, topicId)
    }


    private fun getSingleWork(workId: String, topicId: String) {
        mView?.showProgress("加载中", true);
        model.getSingleWork(workId, object : RequestCallback<HomeWorkListBean>() {
            override fun onSuccess(t: HomeWorkListBean?) {
                mView?.hideProgress()
                if (t == null) {
                    mView?.showToast("获取作业失败")
                    return
                }
                // The work bean is written to the local database before its file is downloaded, so
                // it stays stored even if the download fails.
                com.xh.acldtch.module.work.widget.DBUtils.saveHomeWorkListBean(t)

                // The download set holds only the work's contentUrl, and maxThread is limited to
                // 1.
                val requests = mutableSetOf<String>()
                requests.add(t.contentUrl)
                val downloadEntity =
                    DownloadEntity(100, requests)
                downloadEntity.maxThread = 1
                // The loading progress was hidden above; this second progress covers the download
                // until browseWork, or until the download fails.
                mView?.showProgress("下载中")
                DownloadFileManager.getInstance()
                    .download(downloadEntity, object : AbstractDownloadResultCallback() {
                        // The map of downloaded files is not used; the view gets the stored bean
                        // and the original topicId.
                        override fun onSuccess(map: MutableMap<String, String>) {
                            mView?.hideProgress()
                            mView?.browseWork(t, topicId)
                        }

                        override fun onFailed(msg: String?) {
                            mView?.hideProgress()
                            mView?.showToast(msg)
                        }
                    })

            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }

        })
    }

    /**
     * 是否自己组卷的作业
     */
    override fun isBuildMyself() = false

    /**
     * 是否显示"收藏"标记
     */
    override fun isShowCollect() = true
}
