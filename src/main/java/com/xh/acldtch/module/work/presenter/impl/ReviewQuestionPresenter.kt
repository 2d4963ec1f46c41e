/*
 * Drives the question review screen. The constructor reads the question id, title, parameters and
 * pool flag from the launching Intent. initData pushes the title and pool visibility to the view
 * and derives canReplace from the stored homework record, and loadData then fetches the question
 * over the network. A successful fetch refills currentQuestionList, asks ReplaceTopicManager
 * whether the replace button may show, and hands the list to the view. Saving, collecting and
 * replacing each report back through network callbacks that reach mView null-safely.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ReviewQuestionParamsBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.manager.ReplaceTopicManager
import com.xh.acldtch.module.book.bean.CatalogQuestionBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.presenter.IReviewQuestionPresenter
import com.xh.acldtch.module.work.ui.IReviewQuestionView
import com.xh.xhcore.common.base.XhBasePresenter

class ReviewQuestionPresenter(resultData: Intent?) : XhBasePresenter<IReviewQuestionView?>(),
  IReviewQuestionPresenter {

  private val mQuestionId: String?
  private val mTitle: String?
  val paramsBean: ReviewQuestionParamsBean?

  //是否可替换题目
  var canReplace = true

  //是否显示收藏题目
  val showQuestionPool: Boolean

  /**
   * 获取作业id
   *
   * @return workId
   */
  fun getWorkId(): String? {
    return paramsBean?.workId
  }

  fun getWorkMode(): Int {
    // Falls back to mode 1 when no parameters arrived with the Intent.
    return paramsBean?.workMode ?: 1
  }

  fun showReplaceTopic(): Boolean {
    // Missing parameters hide the replace option.
    return paramsBean?.showReplaceTopic() ?: false
  }

  fun getOldQuestionId(): String? {
    return paramsBean?.oldTopicId
  }

  fun getQuestionId(): String? {
    return mQuestionId
  }

  var currentQuestionList: MutableList<QuestionBean>? = null
    private set

  init {
    val intent: Intent? = resultData
    mQuestionId = intent?.getStringExtra("QuestionId")
    mTitle = intent?.getStringExtra("Title")
    // as? leaves paramsBean null when the extra is absent or of another type, and the getters
    // above then turn that into defaults.
    paramsBean = intent?.getSerializableExtra("IntentParams") as? ReviewQuestionParamsBean
    // This is true unless the extra is explicitly false: a null Intent gives null != false, and an
    // absent extra defaults to true.
    showQuestionPool = intent?.getBooleanExtra("ShowQuestionPool", true) != false
  }

  override fun initData() {
    mView?.setViewTitle(mTitle)
    mView?.showQuestionPool(showQuestionPool)

    // 查询数据库判断如果当前作业为不可更改则不可替换
    val workId = getWorkId()
    val homeWorkBean = DBUtil.getHomeWorkListBeanService().query(workId)
    // With no stored homework row for the work id, replacing stays allowed; otherwise the row's
    // showUnCorrect() decides.
    canReplace = homeWorkBean == null || homeWorkBean.showUnCorrect()
  }

  override fun loadData() {
    if (showQuestionPool) {
      queryQuestionPoolCount()
    }
    getQuestion()
  }

  override fun getQuestion() {
    // A null or empty id ends here with a toast and no request.
    if (TextUtils.isEmpty(mQuestionId)) {
      mView?.showToast("缺少题目id")
      return
    }
    getQuestion(mQuestionId!!)
  }

  fun getQuestion(topicId: String) {
    val questionIdList: MutableList<String> = ArrayList()
    questionIdList.add(topicId)
    CommonModel.getQuestionById(questionIdList, object : RequestCallback<List<QuestionBean>?>() {
      override fun onSuccess(newQuestionList: List<QuestionBean>?) {
        // The list object is kept and refilled in place, and a null response leaves it empty.
        if (currentQuestionList == null) {
          currentQuestionList = ArrayList()
        } else {
          currentQuestionList?.clear()
        }
        newQuestionList?.let {
          currentQuestionList?.addAll(it)
        }

        // The replace-button decision is requested before the view receives the data.
        setCanShowReplaceTopic(newQuestionList)
        mView?.apply {
          hideProgress()
          setData(newQuestionList)
        }
      }

      override fun onFail(messages: Array<String>) {
        mView?.apply {
          hideProgress()
          requestFailed(*messages)
        }
      }
    })
  }

  /**
   * 设置是否可替换题目
   */
  private fun setCanShowReplaceTopic(newTopicList: List<QuestionBean>?) {
    ReplaceTopicManager.canShowReplaceTopic(
      showReplaceTopic(),
      getOldQuestionId(),
      newTopicList
    ) {
      if (it) { //可替换题目
        mView?.showReplaceTopic(true)
      } else { //不可替换时隐藏按钮即可
        mView?.showReplaceTopic(false)
      }
    }
  }

  /**
   * 查询收藏的题目数量
   */
  override fun queryQuestionPoolCount() {
    val counts = DBUtils.queryParentQuestionPoolCount()
    mView?.setQuestionPoolCount(counts)
  }

  /**
   * 查询题目是否收藏
   */
  override fun queryTopicChecked(topicId: String?): Boolean {
    return DBUtils.queryQuestionPool(topicId) != null
  }

  /**
   * 保存题目
   */
  override fun saveTopic(catalogIdList: List<String>, topicId: String, bookId: String) {
    val newTopicList: MutableList<String> = ArrayList()
    newTopicList.add(topicId)

    //请求网络
    CommonModel.saveTopic(bookId, catalogIdList, newTopicList,
      object : RequestCallback<String?>() {
        override fun onSuccess(s: String?) {
          // The local catalog rows are written whether or not a view is still attached.
          run {
            mView?.apply {
              hideProgress()
              showToast("保存题目成功")
            }
            //把新题目添加到数据库存储中
            val newList: MutableList<CatalogQuestionBean> = ArrayList()
            // Builds one row per catalog, all with the same question id and delete set to false.
            // For catalogs A and B this writes two rows, and an empty catalog list writes none.
            for (catalogId in catalogIdList) {
              val bean = CatalogQuestionBean()
              bean.catalogId = catalogId
              bean.questionId = topicId
              bean.delete = false
              newList.add(bean)
            }
            DBUtil.getCatalogQuestionBeanService().insertOrUpdate(newList)
          }
        }

        override fun onFail(messages: Array<String>) {
          mView?.apply {
            hideProgress()
            requestFailed(*messages)
          }
        }
      })
  }

  override fun collectQuestion(
    libraryType: Int, currentCatalogId: String, topicId: String
  ) {
    // With no directory grade rows the call does nothing, and the view gets no message.
    if (DBUtils.queryDirectoryGradeCount() > 0) {
      //请求网络，收藏题目
      CommonModel.collectQuestion(
        libraryType,
        currentCatalogId,
        topicId,
        object : RequestCallback<String?>() {
          override fun onSuccess(s: String?) {
            mView?.showToast("收藏题目成功")
          }

          override fun onFail(messages: Array<String>) {
            mView?.requestFailed(*messages)
          }
        })
    }
  }

  fun replaceTopic() {
    ReplaceTopicManager.replaceTopic(
      mView,
      getWorkId(),
      getWorkMode(),
      getOldQuestionId(),
      getQuestionId(),
      {
        // Closes the screen once ReplaceTopicManager invokes this callback, if a view is still
        // attached.
        if (mView != null) {
          mView?.finishView()
        }
      }
    )
  }
}
