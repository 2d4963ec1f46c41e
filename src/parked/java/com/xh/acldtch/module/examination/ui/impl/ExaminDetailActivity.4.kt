package com.xh.acldtch.module.examination.ui.impl

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.AttachMent
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.score.Convert
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.manager.WorkTotalScoreManager
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.dialogs.ExamContentDetailPopup
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.open.api.IXHAPIEventHandler

/**
 * Activity that shows the details of an exam.
 */
class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener,
    AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener,
    TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener, IXHAPIEventHandler,
    ISendRequest, ExamSettingPop.IExamSetting {
    private var attachMents: MutableList<AttachData> = ArrayList()
    private var examContentDetailPopup: ExamContentDetailPopup? = null

    private var reallyTotalScore: Long? = null



    private fun checkCorrectState(activity: ExaminDetailActivity) {
        (activity.presenter as ExaminDetailPresenter).checkCorrectState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 99 carries attachment JSON under "ATTACHMENTS". Any other request code is
        // handed to HomeWorkChangeConfigHelper.
        if (requestCode == 99) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            var attachmentsJson = data!!.getStringExtra("ATTACHMENTS")
            // A null or empty JSON string leaves the list unchanged, and the presenter is not
            // called.
            if (!TextUtils.isEmpty(attachmentsJson)) {
                var attachmentsNew: List<AttachMent> = JsonUtil.parseToList<AttachMent>(
                    attachmentsJson,
                    object : TypeToken<List<AttachMent>>() {}.type
                )
                // ids already attached, used to skip duplicates
                var idArray = ArrayList<Any?>()
                for (attachData in (attachMents)) {
                    idArray.add(attachData.resourceId)
                }
                for (attachMent in attachmentsNew) {
                    // Each picked attachment is added only if its id is not already listed and the
                    // list holds fewer than 10 items. Extra picks are dropped without notice.
                    // Adding the id at once also skips duplicates within the same batch.
                    if (!idArray.contains(attachMent.id) && attachMents.size < 10) {
                        idArray.add(attachMent.id)
                        attachMents.add(AttachData(attachMent.id, attachMent.name, null))
                    }
                }
                // The popup is refreshed only while it is showing. The presenter is told about the
                // merged list either way.
                if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
                    examContentDetailPopup?.setAttachMents(attachMents)
                }
                (presenter as ExaminDetailPresenter).modifyAttachments(attachMents)
            }
        } else {
            HomeWorkChangeConfigHelper.handleOnActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }
    
    private fun showChooseTotalScoreDialog() {
        // Falls back to 0 when the presenter or its work bean is null.
        val totalScore: Int = (presenter as ExaminDetailPresenter?)?.mWorkBean?.totalScore ?: 0
        
        // A null score from the dialog counts as 0. It goes through Convert.format and is cut to
        // an Int before reaching the presenter.
        WorkTotalScoreManager.showChooseTotalScoreDialog(
            supportFragmentManager,
            totalScore,
            reallyTotalScore
        ) { totalScore1 ->
            (presenter as ExaminDetailPresenter).changeTotalScore(Convert.format(totalScore1 ?: 0f).toInt())
            // The popup is updated through runOnUiThread so its view is touched on the main
            // thread, whatever thread runs the callback.
            if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
                runOnUiThread { updatePopupTotalScore(this@ExaminDetailActivity, totalScore1) }
            }
        }
    }
    
    private fun updatePopupTotalScore(activity: ExaminDetailActivity, totalScore: Float?) {
        if (activity.examContentDetailPopup != null) {
            // The label is the integer score text followed by the 分 suffix.
            activity.examContentDetailPopup?.setTotalScore("${ScoreUtil.getScoreText(Convert.format(totalScore ?: 0f).toInt())}分")
        }
    }


    override fun hideExamContentDetailPopup() {
        if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
            examContentDetailPopup!!.dismiss()
        }
    }

    /**
     * These forwards do nothing while no popup has been created.
     */
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        examContentDetailPopup?.changeClassAnswerType(answerType, classId)
    }

    override fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        examContentDetailPopup?.changeClassMicroType(switchEnum, classId)
    }

    override fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long) {
        examContentDetailPopup?.changeClassMicroSpeedType(microSpeedType, classId)
    }

    override fun changeOpenType(openTypeEnum: ExamTopicsOpenTypeEnum) {
        examContentDetailPopup?.changeKeepSecretType(openTypeEnum)
    }

    override fun changeAnswerOfPhotoOpenType(
        isClickOverdueSwitch: Boolean,
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        examContentDetailPopup?.changeAnswerOfPhotoType(
            isClickOverdueSwitch,
            openTypeEnum,
            overdueSwitchEnum
        )
    }


    override fun changeOverdueRecordingOpenType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        examContentDetailPopup?.changeOverdueRecordingType(openTypeEnum)
    }

    override fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        examContentDetailPopup?.changeShowAiType(openTypeEnum)
    }

    override fun notify(attachments: MutableList<AttachData>) {
        // This keeps the caller's list by reference, not a copy. Later merges in onActivityResult
        // add to that same list.
        attachMents = attachments
    }
}
