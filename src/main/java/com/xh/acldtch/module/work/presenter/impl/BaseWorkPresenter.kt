/*
 * Gives work presenters a shared bad-question amendment feature by forwarding every
 * IBaseQuestionAmendPresenter call to one BadQuestionAmendImpl built from the context. Subclasses
 * supply the work id and old question ids, and these feed the database queries in
 * checkedBadQuestionAmend and loadQuestionAmendDatas. loadQuestionAmendDatas fills the delegate
 * with old/new question relations. The lookup methods then read from that delegate, so they only
 * find what a load has put there.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Context
import com.xh.acldlib.badquestion.BadQuestionAmendImpl
import com.xh.acldlib.badquestion.IBadQuestionAmend
import com.xh.acldlib.badquestion.IBadQuestionNoticeDialog
import com.xh.acldlib.badquestion.IBaseQuestionAmendPresenter
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldtch.R
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.base.IBaseView
import com.pribelio.component.base.dialogs.BaseCustomDialog

abstract class BaseWorkPresenter<T : IBaseView>(
  val context: Context
) : BasePresenter<T>(), IBaseQuestionAmendPresenter {

  /**
   * This is the single delegate for the life of the presenter, and every override below forwards
   * to it.
   */
  private val badQuestionAmend: IBadQuestionAmend =
    BadQuestionAmendImpl(context) as IBadQuestionAmend
  /**
   * Holds the relation rows from the last database query and stays null until
   * loadQuestionAmendDatas first runs.
   */
  private var questionBeanMap: MutableMap<String, OldNewQuestionRealationBean?>? = null

  override fun checkedBadQuestionAmend() {
    // The notice appears only when the database check for this work and its old question ids
    // returns true, and the display update below runs only in that case.
    if (DBUtils.showBadQuestionRealationNotice(getWorkId(), getOldQuestionIds())) {
      badQuestionAmend.showCorrectNoticeDialog(object : IBadQuestionNoticeDialog {
        override fun showBadQuestionNoticeDialog(context: Context) {
          CommonUtil.showTipWithExplainDialog(
            context,
            R.string.dialog_bad_question_title,
            R.string.dialog_bad_question_text,
            R.string.I_got_it,
            R.color.green_light,
            0,
            0,
            R.string.dialog_bad_question_tips,
            3,
            object : BaseCustomDialog.DialogCommonListener() {
            }
          )?.apply {
            // Back presses and outside taps leave the notice open.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
          }
        }
      })
      DBUtils.updateBadQuestionRealationDisplay(getWorkId(), getOldQuestionIds())
    }
  }

  override fun loadQuestionAmendDatas() {
    // Clearing first makes the check below always true for a non-null map, so each call queries
    // the database again rather than reusing earlier rows.
    questionBeanMap?.clear()
    if (questionBeanMap == null || questionBeanMap!!.isEmpty()) {
      questionBeanMap = DBUtils.queryBadQuestionRealationMap(getWorkId(), getOldQuestionIds())
      if (questionBeanMap != null) {
        for ((_, v) in questionBeanMap!!) {
          val q = UpdatedQuestionBean(v!!.oldQuestionId, v!!.newQuestionId, v!!.latestOldQuestionId, v!!.workId)
          // Each bean is stored under the id it reports as currently shown for this work.
          badQuestionAmend.putQuestions(q.getCurrentShowQuestionId(getWorkId()), q)
        }
      }
    }
  }

  override fun checkQuestionAmendButton(questionId: String?): Boolean {
    // Uses this presenter's own work id as the default.
    return checkQuestionAmendButton(questionId, getWorkId())
  }

  override fun checkQuestionAmendButton(questionId: String?, workId: String?): Boolean {
    return badQuestionAmend.checkQuestionAmend(questionId, workId)
  }

  override fun getOriginalQuestionId(questionId: String?): String {
    return badQuestionAmend.getOriginalQuestionId(questionId)
  }

  override fun getQuestionAmendId(oldQuestionId: String?): String {
    return badQuestionAmend.getNewQuestionId(oldQuestionId)
  }

  override fun getCurrentShowQuestionId(questionId: String?, workId: String?): String {
    return badQuestionAmend.getCurrentShowQuestionId(questionId, workId)
  }

  fun getQuestionAmendMaps(): MutableMap<String?, UpdatedQuestionBean?> {
    return badQuestionAmend.questionAmendMap
  }

  override fun checkOldQuestionButton(questionId: String?, workId: String?): Boolean {
    return badQuestionAmend.checkOldQuestionButton(questionId, workId)
  }

  override fun getLatestOldQuestionId(questionId: String?, workId: String?): String {
    return badQuestionAmend.getLatestOldQuestionId(questionId, workId)
  }

  /**
   * 获取 作业Id
   */
  abstract fun getWorkId(): String?

  /**
   * 获取 旧题目Id
   */
  abstract fun getOldQuestionIds(): List<String?>?
}
