/*
 * Reads and refreshes switches cached in MMKV for each subject, grade and textbook version. Each
 * is keyed by a flag name plus the three ids from DBUtils.queryDirectoryGrade(). The two getters
 * read only the cache and count a stored 1 as on. getQuestionBankSwitch fetches from the server
 * when online and caches both values. On every path it posts a QuestionBankSwitchEvent before
 * reporting to the callback. Offline or without network, it answers from the cache after resetting
 * any value other than 1 to its default.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBankSwitchResp
import com.xh.acldtch.module.book.utils.DBUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object WorkRollSwitchManager : LibBaseRequestModel() {

  /**
   * 是否开启知识点教材, 根据年级, 学科, 教材版本获取
   *
   * @return true打开, false不打开
   */
  @JvmStatic
  fun hasKnowledgePointBook(): Boolean {
    // Off unless the cached value under the current grade's key is exactly 1; nothing is fetched
    // here.
    val bean = DBUtils.queryDirectoryGrade()

    val switchKey = getSwitchKey("open_knowledge", bean.subjectId, bean.gradeId, bean.textversionId)
    return MMKVCacheManager.getInt(switchKey,
      0
    ) == 1
  }

  /**
   * 是否开放系统教材范围开关true打开. false不打开
   */
  @JvmStatic
  fun hasSystemBookAppScope(): Boolean {
    val bean = DBUtils.queryDirectoryGrade()

    val switchKey = getSwitchKey("systemBookAppScope", bean.subjectId, bean.gradeId,
      bean.textversionId)
    // The default here is 2 rather than 0, but only a stored 1 counts as open.
    return MMKVCacheManager.getInt(switchKey,
      2
    ) == 1
  }

  /**
   * 获取题库开关, 来切换新旧题库
   */
  @JvmStatic
  fun getQuestionBankSwitch(isNewQuestionBank: Boolean, callback: RequestCallback<QuestionBankSwitchResp>?) {
    // The ids are read once, so the keys written in onSuccess match the grade the request was sent
    // for.
    val bean = DBUtils.queryDirectoryGrade()
    val subjectId = bean.subjectId
    val gradeId = bean.gradeId
    val textVersionId = bean.textversionId
    // Offline and no-network take the same path: the event is posted first, then the normalized
    // cached values are returned as a success.
    if (XhTchApplication.isOffline()) {
      EventBus.getDefault().post(QuestionBankSwitchEvent(isNewQuestionBank))
      callback?.callbackSuccess(getLocalSwitchValue(subjectId, gradeId, textVersionId))
      return
    }

    if (XhTchApplication.networkNotConnected()) {
      EventBus.getDefault().post(QuestionBankSwitchEvent(isNewQuestionBank))
      callback?.callbackSuccess(getLocalSwitchValue(subjectId, gradeId, textVersionId))
      return
    }

    getRequest(HttpRequestMethod.GET, "/api/v1/put/t/topic/config")
            .addParams("subject", bean.subjectId)
            .addParams("period", bean.gradeId)
            .addParams("textBookVersion", bean.textversionId)
            .call(object : HttpCallbackImpl<QuestionBankSwitchResp?>() {

              override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                EventBus.getDefault().post(QuestionBankSwitchEvent(isNewQuestionBank))
                callback?.callbackFail(code, msg, httpMsg, "获取配置数据失败")
              }

              override fun onSuccess(t: QuestionBankSwitchResp?) {
                // A null body skips the cache write but still reports success with null.
                if (t != null) {
                  val switchKey = getSwitchKey("open_knowledge", subjectId, gradeId, textVersionId)
                  MMKVCacheManager.put(switchKey, t.hasKnowledgePointBook)

                  val systemBookScopeKey = getSwitchKey("systemBookAppScope", subjectId, gradeId,
                    textVersionId)
                  MMKVCacheManager.put(systemBookScopeKey, t.systemBookAppScope)
                }
                EventBus.getDefault().post(QuestionBankSwitchEvent(isNewQuestionBank))
                callback?.callbackSuccess(t)
              }
            })
  }

  /**
   * Any cached value other than 1 is written back as its default, 0 for the knowledge flag and 2
   * for the scope flag. Later getter reads then find the default.
   */
  private fun getLocalSwitchValue(subjectId: Int, gradeId: Int, textVersionId: Int): QuestionBankSwitchResp {
    val resp = QuestionBankSwitchResp()
    val switchKey = getSwitchKey("open_knowledge", subjectId, gradeId, textVersionId)
    var hasKnowledgePointBook = MMKVCacheManager.getInt(switchKey,
      0)
    if (hasKnowledgePointBook != 1) {
      //非开启值统一重置为默认值
      hasKnowledgePointBook = 0
      MMKVCacheManager.put(switchKey, hasKnowledgePointBook)
    }

    val systemKey = getSwitchKey("systemBookAppScope", subjectId, gradeId, textVersionId)
    var systemBookAppScope = MMKVCacheManager.getInt(systemKey,
      2
    )
    if (systemBookAppScope != 1) {
      //非开启值统一重置为默认值
      systemBookAppScope = 2
      MMKVCacheManager.put(systemKey, systemBookAppScope)
    }

    resp.hasKnowledgePointBook = hasKnowledgePointBook
    resp.systemBookAppScope = systemBookAppScope
    return resp
  }

  private fun getSwitchKey(flag: String, subjectId: Int, gradeId: Int, textVersionId: Int): String {
    // For example, flag open_knowledge with subject 3, grade 7 and version 12 gives the key
    // open_knowledge_3_7_12.
    return "${flag}_${subjectId}_${gradeId}_${textVersionId}"
  }
}
