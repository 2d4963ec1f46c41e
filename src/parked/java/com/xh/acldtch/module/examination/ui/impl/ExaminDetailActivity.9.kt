package com.xh.acldtch.module.examination.ui.impl

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.eventbus.ModifyScoreEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.dialogs.QRCodeDialog
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.home.utils.SchemaUriUtils
import com.xh.acldtch.module.work.event.HomeWorkChangeConfigEvent
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.ExamCancelPromptDialog
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.open.api.IXHAPI
import com.zalnerex.open.api.IXHAPIEventHandler
import com.zalnerex.open.base.BaseRequest
import com.zalnerex.open.msg.SendMessageToXH
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.utils.LogUtils
import kotlinx.android.synthetic.main.activity_exam_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Status and button updates, the share, cancel and confirm dialog flows, the event
// handlers and the lifecycle hooks. It uses the presenter inherited from BaseActivity.
class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener,
    AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener,
    TakeLiftRecyclerView.IOnLiftItemClickListener,
    View.OnClickListener, IXHAPIEventHandler, ISendRequest, ExamSettingPop.IExamSetting {

    private var api: IXHAPI? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_detail
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 是否已经超控
     */
    private var isOverControl = false


    override fun useEventBus(): Boolean {
        return true
    }

    override fun changeReviseState() {
        // noCorrectReviseLayout is only revealed when its count text is non-empty; otherwise only
        // correctReviseLayout shows. Any studentCorrect other than 1, or no data, hides both.
        if ((presenter as ExaminDetailPresenter).workListBean?.studentCorrect == 1) {
            correctReviseLayout.visibility = View.VISIBLE
            if (noCorrectReviseNum.getText().toString() != "") noCorrectReviseLayout.visibility =
                View.VISIBLE
        } else {
            correctReviseLayout.visibility = View.GONE
            noCorrectReviseLayout.visibility = View.GONE
        }
    }

    override fun handleCorrectState() {
        //试卷详情布局

        if (((presenter as ExaminDetailPresenter).workListBean?.showExamDetail() != false)) {
            examDetailLayout.visibility = View.VISIBLE
            examDetailLayout.setBackgroundResource(R.drawable.green_corner22)
        } else {
            examDetailLayout.visibility = View.GONE
        }
        //批改的布局
        if (((presenter as ExaminDetailPresenter).workListBean?.showUnCorrect() == true)) {
            correctLayout.visibility = View.VISIBLE
            correctText.setText(
                if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect()
                        ?: false)
                ) "统批" else "批改"
            );
            // canCorrect() chooses which counter drives the colour: unExamCorrectNum for "统批",
            // unCorrectNum for "批改". A missing count counts as 0 and gives green.
            if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect() ?: false)) {
                // 可统批
                if (((presenter as ExaminDetailPresenter).workListBean?.unExamCorrectNum
                        ?: 0) > 0
                ) {//未统批
                    correctLayout.setBackgroundResource(R.drawable.yellow_corner22)
                } else {//统批完成（可能是老师统批也可能是学生自评）
                    correctLayout.setBackgroundResource(R.drawable.green_corner22)
                }
            } else {
                // 不可统批
                if (((presenter as ExaminDetailPresenter).workListBean?.unCorrectNum
                        ?: 0) > 0
                ) {//未批改
                    correctLayout.setBackgroundResource(R.drawable.yellow_corner22)
                } else {//批改完成（可能是老师批改也可能是学生自评）
                    correctLayout.setBackgroundResource(R.drawable.green_corner22)
                }
            }
            // The badge is blank in "统批" mode and for a zero count; an unCorrectNum of 3 shows
            // "3".
            correctNum.setText(
                if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect()
                        ?: false)
                ) {
                    ""
                } else { // 不考虑学生自评，只有老师批改
                    if (((presenter as ExaminDetailPresenter).workListBean?.unCorrectNum ?: 0) > 0
                    ) "${(presenter as ExaminDetailPresenter).workListBean?.unCorrectNum}" else ""
                }
            )

        } else {
            correctLayout.visibility = View.GONE
        }
    }

    /**
     *  分享阅卷
     */
    override fun shareToArespunc(data: WorkRollDetail) {
        RouteManager.shareToArespunc(
            this,
            data.workVolumeId,
            data.name,
            data.teacherName,
            data.teacherId,
            data.createTime,
            SchemaUriUtils.SchemaUriType.SHARE_WORK_ROLL.value
        )
    }

    /**
     * 开启/关闭报名
     */
    override fun state(isClose: Boolean, attendType: Int) {
        // Only the sponsor may toggle enrollment. The presenter takes the open state, so isClose =
        // true is sent as false.
        if (!isSponsor) {
            return
        }
        (presenter as ExaminDetailPresenter?)?.changeExamOpenSate(!isClose, attendType)
    }

    /**
     * isPublic=true:扫码邀请
     * isPublic=false:随手约群
     */
    override fun share(isPublic: Boolean) {
        if (isPublic) {
            // This check guards the examId!! on the QR dialog line below.
            if (((presenter as ExaminDetailPresenter?))?.examId == null) {
                showToast("考试id为空")
                return
            }
            QRCodeDialog((presenter as ExaminDetailPresenter).examId!!).show(supportFragmentManager)
        } else {
            // The group-invite share goes through the older route (isNew = false).
            toArespunc(false)
        }
    }

    /**
     *  退出考试
     */
    override fun exit() {
        cancelExam()
    }

    /**
     *  没招生或者是没开启的时候
     */
    override fun stopRegistration() {
        // Closed or not-recruiting state: the label is dimmed to 50% on a half-transparent
        // background. The sponsor sees "closed", others see the already-registered text.
        inviteName.setAlpha(0.5f);
        inviteEnroll.setBackgroundResource(R.drawable.yellow_corner22_alpha50)
        if (isSponsor) {
            inviteName.setText(R.string.registration_closed)
        } else {
            inviteName.setText(R.string.have_registration)
        }
    }

    // 是否是考试创建者 true：是
    var isSponsor: Boolean = false
    override fun updateView(isOpen: Boolean) {
        if (isOpen) {
            inviteName.setText(R.string.registration_opend)
        } else {
            inviteName.setText(R.string.registration_closed)
        }
    }

    override fun updateControlSuccess(isOpen: Boolean) {
        // Tracks the last successful control change so the local flag matches the server.
        isOverControl = isOpen
    }

    override fun setDefaultControlStatus(isControl: Int) {
        // Only the value 1 means already overridden; 0 and any other value read as not overridden.
        isOverControl = isControl == 1
    }


    override fun request(req: SendMessageToXH.Req) {
        // Requests are dropped without notice while api is null.
        if (api != null) api!!.request(req)
    }


    override fun onRequest(request: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }


    //是否允许点击退出考试
    private fun checkCancelExam(): Boolean {
        // Returns false, after showing the tip dialog, only for step 1 or 2 inside the signed-time
        // window. Every other case, including a null step or null presenter, returns true.
        val step = presenter?.let { it as ExaminDetailPresenter }?.getMWorkBean()?.examStep
        if (step == 1 || step == 2) {
            //考试前，考试中
            if (presenter?.let { presenter as ExaminDetailPresenter }?.getMWorkBean()
                    ?.isExamSignedTime() == true
            ) {
                showExamNotCancelDialog()
                return false
            }
        } else if (step == 3) {
            //考试后允许退出
            return true
        }
        return true
    }

    private fun cancelExam() {
        // Leaving happens only on sure(). cancel() just lets the dialog close, and isSponsor is
        // passed so the prompt and exitExam match the user's role.
        val dialog = ExamCancelPromptDialog(this, isSponsor)
        dialog.setIDialog(object : ExamCancelPromptDialog.IDialog {
            override fun sure() {
                presenter?.let { presenter as ExaminDetailPresenter }?.exitExam(isSponsor)
            }

            override fun cancel() {}
        })
        dialog.show()
    }

    private inner class ConfirmInfoDialogListener :
        BaseCustomDialog.DialogCommonListener {
        private var type = 0

        constructor(type: Int) {
            this.type = type
        }

        override fun onClickConfirm() {
            when (type) {
            }
        }
    }

    private class ExamNotCancelDialogListener :
        BaseCustomDialog.DialogCommonListener {
        override fun onClickConfirm() {
            //关闭该弹窗
        }
    }


    private fun showConfirmInfoDialog(
        titleId: Int,
        oneTipId: Int,
        twoTipId: Int,
        oneNegativeTextId: Int,
        twoNegativeTextId: Int,
        type: Int
    ) {
        // Two-step confirmation. Confirming the first dialog (oneTipId) opens a second one
        // (twoTipId) with the same title, and only that second confirm reaches
        // ConfirmInfoDialogListener with the given type.
        BaseTipDialog.newInstance(this).setMainBodyRes(oneTipId).setTitleNameId(titleId)
            .setNegativeTextId(R.string.cancel_delete_think_more)
            .setNegativeButtonTextColor(R.color.gray)
            .setPositiveButtonTextColor(R.color.red).setPostiveTextId(oneNegativeTextId)
            .setDialogCommonListener(object :
                BaseCustomDialog.DialogCommonListener {
                override fun onClickConfirm() {
                    BaseTipDialog.newInstance(this@ExaminDetailActivity)
                        .setMainBodyRes(twoTipId)
                        .setTitleNameId(titleId)
                        .setNegativeTextId(R.string.cancel_delete_think_more)
                        .setNegativeButtonTextColor(R.color.gray)
                        .setPositiveButtonTextColor(R.color.red).setPostiveTextId(twoNegativeTextId)
                        .setDialogCommonListener(ConfirmInfoDialogListener(type)).showDialog()
                }
            }).showDialog()
    }

    //考试前5分钟和考试中不能退出考试的提示弹窗
    private fun showExamNotCancelDialog() {
        CommonUtil.showPostiveTipDialog(
            this,
            R.string.dialog_tip,
            "考试前5分钟和考试中都不能退出考试哦",
            R.string.got_it,
            R.color.green_light,
            true,
            ExamNotCancelDialogListener()
        )
    }

    /**
     * 约群和分享
     */
    fun toArespunc(isNew: Boolean = true) {
        // If presenter or its work bean is missing, a toast is shown and nothing is routed. Past
        // this point presenter is non-null because data was read from it.
        val data: ExamWorkDetailBean.WorkBean? =
            (presenter as ExaminDetailPresenter?)?.getMWorkBean()
        if (data == null) {
            showToast("考试数据为空")
            return
        }
        val xhStaffId: String = XhTchApplication.getXHUserId()
        // startTime is in milliseconds, and the pattern ends with a space that is kept in the
        // label text.
        val timeDir: String =
            DateTimeUtil.timeMillisToString(data.startTime, "yyyy年MM月dd日 ")
        //考试群id
        if (isNew) {
            // isNew picks the invite route. The default uses the new one; share(false) passes
            // false for the old one.
            RouteManager.inviteToArespunc(
                this, timeDir, (presenter!! as ExaminDetailPresenter).examId, data.name,
                xhStaffId
            )
        } else {
            RouteManager.inviteToArespuncOld(
                this, timeDir, (presenter!! as ExaminDetailPresenter).examId, data.name,
                xhStaffId
            )
        }
    }

    // 保存当前考试的分数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyScoreEvent(event: ModifyScoreEvent?) {
        // A null event forwards a null score to saveScore.
        if (presenter != null) {
            (presenter as ExaminDetailPresenter).saveScore(event?.score)

        }

    }

    // 修改当前考试的标题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeWorkChangeConfigEvent(event: HomeWorkChangeConfigEvent) {
        if (presenter != null) {
            // The callback updates both title views. examName is null-safe because it may be
            // absent from the layout.
            event.handle(
                (presenter as ExaminDetailPresenter).workListBean,
                {
                    titleName.setText(event.homeWorkListBean.name)
                    examName?.setText(event.homeWorkListBean.name)
                })
        }

    }

    companion object

}
