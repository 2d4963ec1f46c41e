/*
 * Builds a dialog for choosing a work's total score and sends a new total to the server.
 * showChooseTotalScoreDialog marks which preset, real-system or custom entry matches the current
 * total, and passes the picked value back through changeBlock. changeWorkTotalScore PATCHes the
 * new total, updates the local homework record through DBUtils and reports the saved value through
 * block. The object holds no state of its own between calls.
 */
package com.xh.acldtch.manager

import androidx.fragment.app.FragmentManager

import com.xh.acldlib.score.Convert
import com.xh.acldtch.bean.TotalScoreBean
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.widget.dialogs.ChooseTotalScoreDialog
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

import kotlin.jvm.JvmStatic

object WorkTotalScoreManager: LibBaseRequestModel() {

    @JvmStatic
    fun showChooseTotalScoreDialog(
            manager: FragmentManager,
            workTotalScore: Int,
            reallyTotalScore: Long? = -1,
            changeBlock: (Float?) -> Unit
    ) {
        // Null, zero and negative input all become -1, which means there is no real-system score,
        // so 0 or null adds no extra entry.
        val reallyTotalScoreLong = if ((reallyTotalScore ?: -1L) > 0 && reallyTotalScore != null) reallyTotalScore else -1L
        val reallyTotalScoreSystem = Convert.format(reallyTotalScoreLong)
        // The real-system entry (type 2) exists only for a positive score, and it is chosen when
        // the formatted work total equals the formatted real score.
        val beanRealSystem = if (reallyTotalScoreLong == -1L) {
            null
        } else {
            TotalScoreBean(name = ScoreUtil.getScoreText(reallyTotalScoreSystem), isChoose = if (Convert.format(workTotalScore) == reallyTotalScoreSystem) 1 else 0, scoreValue = reallyTotalScoreSystem.toFloat(), type = 2)
        }
        val list = arrayListOf<TotalScoreBean>()
        // Each fixed preset (type 0) is marked as chosen only when it matches workTotalScore
        // exactly.
        list.add(TotalScoreBean("80", isChoose = if (workTotalScore == 80) 1 else 0, scoreValue = 80f, type = 0))
        list.add(TotalScoreBean("100", isChoose = if (workTotalScore == 100) 1 else 0, scoreValue = 100f, type = 0))
        list.add(TotalScoreBean("120", isChoose = if (workTotalScore == 120) 1 else 0, scoreValue = 120f, type = 0))
        list.add(TotalScoreBean("150", isChoose = if (workTotalScore == 150) 1 else 0, scoreValue = 150f, type = 0))
        // The custom entry stays unselected when a preset or the real-system entry already
        // matches. For example, 90 with no real score leaves it selected and carrying 90.
        if (workTotalScore == 80 || workTotalScore == 100 || workTotalScore == 120 || workTotalScore == 150 ||
                Convert.format(workTotalScore) == reallyTotalScoreSystem
        ) {
            // Custom entry not selected: placeholder score value
            list.add(TotalScoreBean("自定义", isChoose = 0, scoreValue = Int.MAX_VALUE.toFloat(), type = 1))
        }else{
            list.add(TotalScoreBean("自定义", isChoose = 1, scoreValue = workTotalScore.toFloat(), type = 1))
        }
        // The listener forwards only the picked scoreValue, and a null pick gives changeBlock
        // null.
        ChooseTotalScoreDialog.getInstance(beanRealSystem, list).setScoreChooseListener {
            changeBlock.invoke(it?.scoreValue)
        }.show(manager)
    }

    @JvmStatic
    fun changeWorkTotalScore(
            mView: IBaseActView?,
            changeTotalScore: Int?,
            currentWorkTotalScore: Int,
            workId: String?,
            isExam: Boolean,
            block: (Int) -> Unit
    ) {
        // Without a workId, no request is sent and nothing is shown.
        if (workId == null) {
            return
        }
        // A null change is still sent and falls back to 100 below, while an unchanged value only
        // shows a toast.
        if (changeTotalScore == null || changeTotalScore != currentWorkTotalScore) {
            mView?.showProgress("修改中")
            val totalScore = changeTotalScore ?: 100
            val teacherId = UserFactory.getInstance().userService.userId
            // Both workId and examId carry workId, so either endpoint receives the id it reads.
            val oneSaveUrl = if (isExam) "/api/v4/pub/t/totalScore" else "/api/v1/pub/t/work/totalScore"
            getRequest(HttpRequestMethod.PATCH, oneSaveUrl)
                    .addParams("workId", workId)
                    .addParams("examId", workId)
                    .addParams("teacherId", teacherId)
                    .addParams("totalScore", totalScore)
                    .call(object : HttpCallbackImpl<String>() {
                        override fun onSuccess(t: String) {
                            mView?.hideProgress()
                            DBUtils.updateHomeWorkListTotal(workId, totalScore)
                            mView?.showToast("修改总分成功")
                            // block receives the value that was sent, not anything parsed from the
                            // response.
                            block.invoke(totalScore)
                        }

                        // On failure the local record is left as it was and block is not called.
                        override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                            mView?.hideProgress()
                            mView?.showToast("修改总分失败")
                        }
                    })
        } else {
            mView?.showToast("修改前后分数一样，无需修改")
        }
    }

}
