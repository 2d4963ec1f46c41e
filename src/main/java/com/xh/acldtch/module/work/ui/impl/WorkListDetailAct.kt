/*
 * Shows one work's questions in a list and serves as the view for WorkListDetailPresenter. The
 * presenter is built from the launching intent, loads lecture info and work data in initView, and
 * reports back through the IWorkListDetailView methods. Adapter listeners send each question's
 * actions to dialogs, RouteManager screens or presenter calls. A set-score mode, kept in
 * isSetScoreMode and copied into the adapter, swaps the header views and blocks back navigation.
 * The info button opens WorkContentDetailPopup, whose switch changes go to the presenter or
 * WorkSwitchManager, and the results come back through the change* methods.
 */
package com.xh.acldtch.module.work.ui.impl

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.bean.ReviewQuestionParamsBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.TopicSaveToAlbumManager
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.manager.WorkTotalScoreManager
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter
import com.xh.acldtch.module.book.bean.LectureExistsResponse
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu
import com.xh.acldtch.module.book.widget.SaveTopicDialog
import com.xh.acldtch.module.lecture.LectureRecordHelper
import com.xh.acldtch.module.work.adapter.WorkListDetailAdapter
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.OnAnswerOfPhotoOpenTypeChangeCallback
import com.xh.acldtch.module.work.dialogs.OnChangeScoreCallback
import com.xh.acldtch.module.work.dialogs.WorkContentDetailPopup
import com.xh.acldtch.module.work.holder.WorkListDetailHolder
import com.xh.acldtch.module.work.presenter.impl.WorkListDetailPresenter
import com.xh.acldtch.module.work.ui.IWorkListDetailView
import com.xh.acldtch.module.work.utils.DividerItemDecoration
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.questiontype.QTQuestionView
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils
import kotlinx.android.synthetic.main.act_work_list_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 记录列表详情信息页面
 */
class WorkListDetailAct : BaseActivity<IWorkListDetailView, WorkListDetailPresenter>(), IWorkListDetailView, View.OnClickListener,
    QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    /**
     * Null until initListAdapter finds a non-null workId, and set back to null in onDestroy, so
     * every use checks it first.
     */
    private var adapter: WorkListDetailAdapter? = null
    /**
     * Built lazily by showPopMenu and then reused; its topic id and callback are reset each time
     * it opens.
     */
    private var mMoreMenuPopu: QuestionMoreMenuPopu? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set when a question's video, recording or menu is opened. refreshListAdapter passes it to
     * the adapter to refresh that one item and then clears it, so a refresh only targets the
     * question last acted on.
     */
    private var mCurrentTopicId: String? = null //当前操作的题目id
    /**
     * Set from the adapter each time a question menu opens; menu type 2 passes it to
     * addTopicCollects.
     */
    private var mCatalogId: String = "" //添加收藏之前需要确认目录id

    //是否修改了作业内容
    private var isModify = false
    /**
     * Built again on every showWorkContentDetailPopup call. The change* methods the presenter
     * calls do nothing while it is null.
     */
    private var workContentDetailPopup: WorkContentDetailPopup? = null

    //是否打开了设分模式
    private var isSetScoreMode = false

    //实际分数
    private var reallyTotalScore = -1L

    override fun getLayoutResId(): Int {
        return R.layout.act_work_list_detail
    }

    override fun initPresenter(): WorkListDetailPresenter? {
        // The presenter gets the launching intent; presenter.workId, presenter.topicId and the
        // switch states used below are read from the presenter.
        return WorkListDetailPresenter(this, intent)
    }

    /**
     * Order matters here. The lecture helper is created first so onDestroy can unregister it. The
     * layout manager and adapter are set up before the presenter loads data, so setListData
     * normally finds an adapter ready.
     */
    override fun initView() {
        super.initView()
        mLectureRecordHelper = LectureRecordHelper(this)
        ivBack.setOnClickListener(this)
        ivWorkInfo.setOnClickListener(this)
        //设分模式
        tvSetScore.setOnClickListener(this)
        tvCancelSetScore.setOnClickListener(this)
        tvSaveScore.setOnClickListener(this)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvContent!!.setLayoutManager(layoutManager)
        // The item animator is removed, so the notifyDataSetChanged calls made when score mode
        // toggles redraw without change animations.
        rvContent.setHasFixedSize(true)
        rvContent.setItemAnimator(null)
        //分割线
        rvContent.addItemDecoration(DividerItemDecoration())
        initListAdapter()
        //获取作业的课讲信息
        presenter.getWorkLectureInfos(presenter.workId)
        presenter.initWorkData()
    }

    /**
     * The adapter is only built when presenter.workId is non-null. Otherwise the adapter stays
     * null, setAdapterListener attaches nothing, and the list gets a null adapter; setListData
     * tries again when data arrives.
     */
    private fun initListAdapter() {
        if (presenter != null) {
            adapter = presenter.workId?.let { WorkListDetailAdapter(it) }
            setAdapterListener()
            rvContent!!.setAdapter(adapter)
        }
    }

    /**
     * Most listeners first close the shared AccessoryPlayer so only one audio source plays, and
     * the click-prone ones ignore fast double clicks. The stem-image, bad-question and score
     * listeners skip both steps.
     */
    private fun setAdapterListener() {
        //播放视频
        if (adapter != null) {
            adapter!!.setOnPlayVideoListener { position, questionId, videoInfoBeans ->
                //重点击录音或视频之前都是先关闭语音小短文播放
                if (OnClickHelper.isFastDoubleClick()) {
                    return@setOnPlayVideoListener
                }
                closeListeningPlayer()
                // Recorded so that a later RefreshListEvent refreshes this question's row.
                mCurrentTopicId = questionId
                CommonUtil.showPlayDialog(
                    this@WorkListDetailAct,
                    videoInfoBeans,
                    false,
                    true,
                    presenter.workId
                )
            }
        }
        if (adapter != null) {
            adapter!!.setOnRecordListener { position, entity, questionImgView ->
                if (OnClickHelper.isFastDoubleClick()) {
                    return@setOnRecordListener
                }
                closeListeningPlayer()
                // showCwpMaker returns early if the view or entity is null, but the topic id is
                // still recorded whenever the entity is non-null.
                showCwpMaker(entity, questionImgView)
                if (entity != null) {
                    mCurrentTopicId = entity.questionId
                }
            }
        }
        //解析
        if (adapter != null) {
            adapter!!.setOnShowExplainListener { explain ->
                if (OnClickHelper.isFastDoubleClick()) {
                    return@setOnShowExplainListener
                }
                closeListeningPlayer()
                CommonUtil.showExplanatDialog(this@WorkListDetailAct, explain)
            }
        }
        //听力语音小短文
        if (adapter != null) {
            adapter!!.setOnShowListeningPlayerListener { topicId, listeningUrl ->
                if (OnClickHelper.isFastDoubleClick()) {
                    return@setOnShowListeningPlayerListener
                }
                closeListeningPlayer()
                // The player is a singleton shared across screens. It is reset and then bound to
                // this activity, work and topic before the new URL and playback multiple are
                // applied.
                AccessoryPlayer.getInstance()
                    .reset()
                    .initContext(this@WorkListDetailAct)
                    .initView().setIsFromTiku(false)
                    .setParams(presenter.workId, topicId)
                    .setAccessoryUrl(listeningUrl)
                    .setPlayMultiple(presenter.getPlayMultiple(), supportFragmentManager)
                    .show()
            }
        }
        //更多操作
        if (adapter != null) {
            // This listener does not filter double clicks. The catalog id and question id are
            // stored before the menu shows, so onClickMoreMenu can use mCatalogId.
            adapter!!.setOnMenuClickListener { questionId, view, pos, catalogId ->
                closeListeningPlayer()
                mCatalogId = catalogId
                mCurrentTopicId = questionId
                showPopMenu(questionId, view)
            }
        }
        //听力播放次数
        if (adapter != null) {
            adapter!!.setOnListeningPlayClickListener { questionId ->
                closeListeningPlayer()
                RouteManager.toStuListeningPlayTimes(this, presenter.workId, questionId)
            }
        }
        //题干图片跳转到查看原图页面
        if (adapter != null) {
            adapter!!.setOnStemImgClickListener { bigImgUrl ->
                RouteManager.showQuestionImgAct(this@WorkListDetailAct, bigImgUrl)
            }
        }
        //坏题修改，包含新题，修改后的旧题
        if (adapter != null) {
            // There are two routes. Amending opens the review screen for the new question, with
            // the old id, work id and work mode bundled in ReviewQuestionParamsBean. Reviewing
            // opens only the latest old version.
            adapter!!.setOnBadQuestionAmendListener(object :
                WorkListDetailHolder.OnBadQuestionAmendListener {
                override fun onBadQuestionAmend(newQuestionId: String, oldQuestionId: String) {
                    val params = ReviewQuestionParamsBean()
                    params.oldTopicId = oldQuestionId
                    params.workId = presenter.workId
                    params.workMode = presenter.workMode
                    RouteManager.toReviewQuestionAct(
                        this@WorkListDetailAct,
                        newQuestionId,
                        params
                    )
                }

                override fun onReviewBadQuestion(latestOldQuestionId: String) {
                    RouteManager.toReviewOldQuestionAct(this@WorkListDetailAct, latestOldQuestionId)
                }
            })
        }
        //计算页面分数信息
        if (adapter != null) {
            // The adapter hands over the whole map of per-question hand-written scores on each
            // change, and the presenter computes the total from that map.
            adapter!!.onTopicScoreChangedListener = object :
                WorkListDetailAdapter.OnTopicScoreChangedListener {
                override fun onTopicScoreChanged(handWritingScoreBean: Map<String, HandWritingScoreBean>) {
                    //用户设分，计算总分
                    if (presenter != null) {
                        presenter.calScore(handWritingScoreBean)
                    }
                }
            }
        }
    }

    /**
     * Needs a non-empty topic id and an anchor view. The later topicId!! cannot throw, because
     * TextUtils.isEmpty is true for null. The save/delete flag is cleared before every show, so
     * those items never appear here.
     */
    private fun showPopMenu(topicId: String?, view: View?) {
        if (TextUtils.isEmpty(topicId) || view == null) {
            return
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = QuestionMoreMenuPopu(this, topicId!!, this)
        } else {
            mMoreMenuPopu!!.setTopicId(topicId!!)
            mMoreMenuPopu!!.setOnClickMoreMenuCallback(this)
        }
        //不显示保存或删除
        mMoreMenuPopu!!.isShowSaveOrDel = false
        mMoreMenuPopu!!.show(view)
    }

    /**
     * questionImgView only gates the call and is not passed on. The maker gets the question id,
     * the parent question id and null.
     */
    private fun showCwpMaker(entity: QuestionPoolContentInfo?, questionImgView: QTQuestionView?) {
        if (questionImgView == null || entity == null) {
            return
        }
        val topicId = entity.questionId
        RouteManager.toCwpMaker(this, topicId, entity.parentQuestionId, null)
    }

    /**
     * Handled menu codes: 1 opens SaveTopicDialog, whose callback saves the topic into the chosen
     * catalogs of a book; 2 adds the topic to collections under mCatalogId; 3 reports an error; 6
     * saves the topic to the album. Any other code is ignored.
     */
    override fun onClickMoreMenu(topicId: String, menuType: Int) {
        when (menuType) {
            1 -> {
                SaveTopicDialog(this, object : SaveBookCatalogAdapter.OnCallbackCatalogIdsListener {
                    override fun callback(catalogIdList: List<String>, bookId: String) {
                        presenter.saveTopic(catalogIdList, topicId, bookId)
                    }
                    override fun onFail(content: Array<String>) {
                        // The failure messages are spread into requestFailed as varargs.
                        requestFailed(*content)
                    }
                })
            }

            2 -> {
                presenter.addTopicCollects(mCatalogId, topicId)
            }

            3 -> {
                CommonUtil.showSendError(topicId, this)
            }

            6 -> {
                TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId)
            }

            else -> {}
        }
    }

    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    override fun setWorkInfo(workName: String, topicCount: String, totalScore: String) {
        // Caps the work name at 40% of the screen width; for example, a 1080 px screen gives (0.4
        // × 1080).toInt() = 432 px, leaving room for the count and score.
        val contentTx = (0.4f * XHScreenUtil.getScreenWidth()).toInt()
        tvWorkName.setMaxWidth(contentTx)
        tvWorkName.text = workName
        tvTopicCount.text = topicCount
        tvTopicCount.visibility = View.VISIBLE
        // An empty total keeps whatever score text was already shown.
        if (!TextUtils.isEmpty(totalScore)) {
            tvTopicScore.text = totalScore
        }
    }

    override fun updateTotalScoreTitle(totalScore: String) {
        if (!TextUtils.isEmpty(totalScore)) {
            tvTopicScore.text = totalScore
        }
    }

    override fun setNeedOptional(needOptional: Boolean) {
        if (adapter != null) {
            adapter!!.setNeedOptional(needOptional)
        }
    }

    override fun setSetScoreTitle(scoreTextTitle: String) {
        tvSetScoreTitle.text = scoreTextTitle
    }

    /**
     * Kept for showChooseTotalScoreDialog, which passes it as the actual score beside the
     * configured total; it stays -1 until the presenter supplies it.
     */
    override fun setTopicTotalScore(topicTotalScore: Long) {
        reallyTotalScore = topicTotalScore
    }

    /**
     * When answer status is shown, the info button appears and the count and score are hidden;
     * otherwise the reverse. showCancelScoreView later shows count and score whatever this chose.
     */
    override fun setAnswerStatus(showAnswerStatus: Boolean) {
        ivWorkInfo.visibility = if (showAnswerStatus) View.VISIBLE else View.GONE
        if (showAnswerStatus) {
            tvTopicCount.visibility = View.GONE
            tvTopicScore.visibility = View.GONE
        } else {
            tvTopicCount.visibility = View.VISIBLE
            tvTopicScore.visibility = View.VISIBLE
        }
    }

    /**
     * Enters set-score mode: cancel replaces the back arrow, the set-score title replaces the work
     * name, count and score, and save replaces set. The flag is set here so onBackPressed ignores
     * the back key.
     */
    override fun showSetScoreView() {
        this.isSetScoreMode = true
        ivBack.visibility = View.GONE
        tvCancelSetScore.visibility = View.VISIBLE
        tvWorkName.visibility = View.GONE
        tvTopicCount.visibility = View.GONE
        tvTopicScore.visibility = View.GONE
        tvSetScoreTitle.visibility = View.VISIBLE
        ivWorkInfo.visibility = View.GONE
        flScore.visibility = View.VISIBLE
        tvSetScore.visibility = View.GONE
        tvSaveScore.visibility = View.VISIBLE
    }

    /**
     * Leaves set-score mode and restores the normal header. showSetScore decides whether the score
     * container and the set button come back. When it is true, the save button is hidden again.
     */
    override fun showCancelScoreView(showAnswerStatus: Boolean, showSetScore: Boolean) {
        this.isSetScoreMode = false
        ivBack.visibility = View.VISIBLE
        tvCancelSetScore.visibility = View.GONE
        tvWorkName.visibility = View.VISIBLE
        tvTopicCount.visibility = View.VISIBLE
        tvTopicScore.visibility = View.VISIBLE
        tvSetScoreTitle.visibility = View.GONE
        ivWorkInfo.visibility = if (showAnswerStatus) View.VISIBLE else View.GONE
        if (showSetScore) {
            flScore.visibility = View.VISIBLE
            tvSetScore.visibility = View.VISIBLE
            tvSaveScore.visibility = View.GONE
        } else {
            flScore.visibility = View.GONE
            tvSetScore.visibility = View.GONE
        }
    }

    /**
     * Score mode is applied before the data is replaced, so rows bind in the right mode, and the
     * presenter's amendment map is passed along with the list. If a topic id was given, the list
     * scrolls so that topic is at the top; a topic the adapter can't find gives position 0.
     */
    override fun setListData(list: List<ItemEntity>?) {
        if (presenter != null) {
            if (adapter == null) {
                initListAdapter()
            }
            if (adapter != null) {
                adapter!!.setScoreMode(isSetScoreMode)
            }
            if (adapter != null) {
                adapter!!.replaceAll(list, presenter.getQuestionAmendMaps())
            }
            if (!TextUtils.isEmpty(presenter.topicId)) {
                var position = 0
                if (adapter != null) {
                    position = adapter!!.getPosition(presenter.topicId!!) ?: 0
                }
                if (layoutManager != null) {
                    layoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    /**
     * Setting the mode alone does not redraw the rows, so the whole list is notified afterwards.
     */
    override fun notifyListScoreMode(scoreMode: Boolean) {
        if (adapter != null) {
            adapter!!.setScoreMode(scoreMode)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Both buttons save the same score map. Confirm passes true to upload now, and cancel passes
     * false to upload later.
     */
    override fun showSaveScoreDialog(
        tips: String,
        handWritingScoreBean: Map<String, HandWritingScoreBean>
    ) {
        CommonUtil.showCancelAndConfirmDialog(
            this, tips, R.string.upload_right_now,
            R.string.upload_delay, R.color.green_light, false,
            object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    if (presenter != null) {
                        presenter.saveScore(handWritingScoreBean, true)
                    }
                }

                override fun onClickCancel() {
                    if (presenter != null) {
                        presenter.saveScore(handWritingScoreBean, false)
                    }
                }
            })
    }

    /**
     * Clears the adapter's pending scores so they are not saved twice. It also sets isModify, so
     * leaving the screen returns RESULT_OK.
     */
    override fun saveScoreResult() {
        if (adapter != null) {
            adapter!!.clearScoreBeanMap()
        }
        isModify = true
    }

    /**
     * A popup that is already showing is dismissed first, and a new one is filled from presenter
     * state each time. Callbacks are attached either way, but the popup is only shown when
     * homeWorkListBean is non-null.
     */
    override fun showWorkContentDetailPopup(v: View) {
        if (workContentDetailPopup != null) {
            if (workContentDetailPopup!!.isShowing()) {
                workContentDetailPopup!!.dismiss()
                workContentDetailPopup = null
            }
        }
        workContentDetailPopup =
            WorkContentDetailPopup(this@WorkListDetailAct, supportFragmentManager)
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.hideToSetScore()
            workContentDetailPopup!!.setWorkData(
                presenter.homeWorkListBean, presenter.microLessonMasterSwitchEnum,
                presenter.isAllObject
            )
            workContentDetailPopup!!.setWorkClassData(presenter.workInfoClassBeans)
            workContentDetailPopup!!.setAnswerOfPhotoValue(
                presenter.answerOfPhotoSwitchEnum,
                presenter.showAnswerOfPhotoSwitch(), presenter.overdueSwitchEnum
            )
            workContentDetailPopup!!.setOverdueRecordingValue(
                presenter.overdueRecordingSwitchEnum,
                presenter.showOverdueRecordingSwitch()
            )
            workContentDetailPopup!!.setShowAiValue(
                presenter.showAiSwitchEnum,
                presenter.showShowAiSwitch()
            )
            workContentDetailPopup!!.setPublishAnswerValue(presenter.publishAnswerSwitchEnum, presenter.showPublishAnswerSwitch())
            workContentDetailPopup!!.setOnWorkStatusChangeCallback(object :
                BaseWorkContentDetailPopup.OnWorkStatusChangeCallback {
                override fun onClassItemChanged(
                    checked: Boolean,
                    group: WorkInfoClassBean,
                    switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
                ) {
                    // Per-class switches: answer sends 1 when checked and 0 when not; micro sends
                    // MICRO_OPEN or MICRO_CLOSE; micro speed sends 1 when checked and 2 when not.
                    // Each goes with the group's classId.
                    when (switchTypeEnum) {
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                            presenter.operateAnswerState(if (checked) 1 else 0, group.classId)
                        }

                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                            val microType = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                            presenter.operateMicroSwitchState(microType, group.classId)
                        }

                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                            presenter.operateMicroSpeedSwitchState(
                                if (checked) 1 else 2,
                                group.classId
                            )
                        }

                        else -> {}
                    }
                }

                override fun onMainSwitchChanged(
                    checked: Boolean,
                    switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
                ) {
                    // The main switch uses the same codes, with classId -1 in place of a single
                    // class.
                    when (switchTypeEnum) {
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                            presenter.operateAnswerState(if (checked) 1 else 0, -1)
                        }

                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                            val microType = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                            presenter.operateMicroSwitchState(microType, -1)
                        }

                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                            presenter.operateMicroSpeedSwitchState(
                                if (checked) 1 else 2,
                                -1
                            )
                        }

                        else -> {}
                    }
                }
            })
            workContentDetailPopup!!.setOnAnswerOfPhotoOpenTypeChangeCallback(object :
                OnAnswerOfPhotoOpenTypeChangeCallback {
                override fun toSetScore() {

                }

                override fun onAnswerOfPhotoOpenTypeChanged(
                    isClickOverdueSwitch: Boolean,
                    openTypeEnum: AnswerOfPhotoSwitchEnum,
                    overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
                    overdueTime: Long
                ) {
                    // The trailing lambda lets the presenter turn the popup's overdue switch back
                    // off through changeOverdueSwitchUnChecked.
                    presenter.operateAnswerOfPhotoState(
                        isClickOverdueSwitch,
                        openTypeEnum,
                        overdueSwitchEnum,
                        overdueTime
                    ) {
                        if (workContentDetailPopup != null) {
                            workContentDetailPopup!!.changeOverdueSwitchUnChecked(
                                isClickOverdueSwitch,
                                openTypeEnum
                            )
                        }
                    }
                }

                override fun onOverdueRecordingOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                    presenter.operateOverdueRecordingState(openTypeEnum)
                }

                override fun onShowAiOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                    presenter.operateShowAiState(openTypeEnum)
                }

                override fun onPublishAnswerOpenTypeChanged(
                    switchOperateDataBean: SwitchOperateDataBean, successAction: () -> Unit
                ) {
                    // This switch goes through WorkSwitchManager rather than the presenter. The
                    // work bean is supplied lazily by a lambda, and the last lambda pushes the
                    // resulting bean into the popup's publish-answer display.
                    WorkSwitchManager.operatePublishAnswerState(this@WorkListDetailAct,
                        presenter.workId, presenter.workMode, switchOperateDataBean,
                        { presenter.homeWorkListBean },
                        successAction
                    ) { bean -> workContentDetailPopup?.changePublishAnswerType(bean) }
                }

                override fun onExcellentSwitch(excellentState: Int) {
                }

                override fun onReviseSwitch(emendOpenState: Int) {
                }

                override fun onLateSubmitSwitch(emendOpenState: Int) {
                }

                override fun onAutoCorrectSwitch(
                    openState: Int, openAutoTime: Long, all: Boolean, failAction: () -> Unit
                ) {
                    // On success, the new values are copied into homeWorkListBean, with an
                    // openAutoTime of 0 stored as null, and the bean is written to the local
                    // database. On failure, failAction lets the popup undo the switch.
                    WorkSwitchManager.operateAutoCorrect(presenter.workId, presenter.workMode,
                        openState, openAutoTime, all, object : RequestCallback<String>() {
                            override fun onSuccess(t: String) {
                                presenter.homeWorkListBean?.openAutoTime =
                                    if (0L == openAutoTime) null else openAutoTime
                                presenter.homeWorkListBean?.correctionAuto = openState
                                //更新本地缓存的数据
                                DBUtil.getHomeWorkListBeanService()
                                    .insertOrUpdate(presenter.homeWorkListBean)
                            }

                            override fun onFail(messages: Array<String>) {
                                failAction?.invoke()
                            }

                        })
                }

            })

            // Changing the total in the popup opens the total-score chooser.
            workContentDetailPopup!!.onChangeScoreCallback = object : OnChangeScoreCallback {
                override fun onTotalScoreChanged() {
                    showChooseTotalScoreDialog()
                }
            }

            if (presenter.homeWorkListBean != null) {
                workContentDetailPopup!!.show(v)
            }
        }
    }

    /**
     * 选择总分值
     */
    private fun showChooseTotalScoreDialog() {
        //显示总分的popup
        val totalScore: Int = if (presenter == null || presenter.homeWorkListBean == null) {
            //设置默认的100
            100
        } else {
            presenter.homeWorkListBean!!.totalScore
        }
        // The current total falls back to 100 when there is no bean. The chosen value (0f if null)
        // is passed through Convert.format and converted to Int. Exams are updated by examId
        // (empty if missing) and other work by workId; for example, isExam false sends workId.
        // After the update the presenter's total is updated, and the popup label is refreshed on
        // the UI thread if it is still showing.
        WorkTotalScoreManager.showChooseTotalScoreDialog(
            supportFragmentManager, totalScore, reallyTotalScore
        ) {
            val isExam = presenter.homeWorkListBean?.isExam ?: false
            val workId = presenter.workId ?: ""
            val examId = if (isExam) presenter.homeWorkListBean?.examId ?: "" else ""
            WorkTotalScoreManager.changeWorkTotalScore(
                this,
                Convert.format(it ?: 0f).toInt(),
                totalScore,
                if (isExam) examId else workId,
                isExam
            ) { score ->
                presenter.updateWorkListTotalScore(score)
                if (workContentDetailPopup != null && workContentDetailPopup!!.isShowing()) {
                    runOnUiThread {
                        workContentDetailPopup?.setTotalScoreText(
                            "${ScoreUtil.getScoreText(Convert.format(score).toInt())}分"
                        )
                    }
                }
            }
        }
    }

    /**
     * Only dismisses; the reference is kept until the next showWorkContentDetailPopup replaces it.
     */
    override fun hideWorkContentDetailPopup() {
        if (workContentDetailPopup != null) {
            if (workContentDetailPopup!!.isShowing()) {
                workContentDetailPopup!!.dismiss()
            }
        }
    }

    /**
     * This and the change* methods below copy presenter results into the popup; they do nothing if
     * the popup was never built.
     */
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeClassAnswerType(answerType, classId)
        }
    }

    override fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeClassMicroType(switchEnum, classId)
        }
    }

    override fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeClassMicroSpeedType(microSpeedType, classId)
        }
    }

    override fun changeAnswerOfPhotoOpenType(
            isClickOverdueSwitch: Boolean, openTypeEnum: AnswerOfPhotoSwitchEnum,
            overdueSwitchEnum: AnswerOfPhotoSwitchEnum) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeAnswerOfPhotoType(isClickOverdueSwitch, openTypeEnum, overdueSwitchEnum)
        }
    }

    override fun changeOverdueRecordingOpenType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeOverdueRecordingType(openTypeEnum)
        }
    }

    override fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        if (workContentDetailPopup != null) {
            workContentDetailPopup!!.changeShowAiType(openTypeEnum)
        }
    }

    /**
     * Null or empty content shows nothing. Confirm has no action beyond closing the dialog.
     */
    override fun showTopicScoreTipDialog(content: String?, isOutSideCancel: Boolean) {
        if (TextUtils.isEmpty(content)) {
            return
        }

        CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, content,
            R.string.ok_i_know, R.color.green_light, isOutSideCancel,
            object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                // Uses the same result codes as onBackPressed. In set-score mode the back arrow is
                // hidden, so this branch can't run then.
                if (isModify) {
                    setResult(RESULT_OK)
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }

            R.id.tvSetScore -> {
                //设分
                if (presenter != null && presenter.canSetScore()) {
                    showSetScoreView()
                    isSetScoreMode = true
                    notifyListScoreMode(true)
                } else {
                    LogUtils.i(TAG, "题目包数据为空的，不能设分")
                    ToastHelper.showShort("列表数据为空的，不能设分")
                }
            }

            R.id.tvCancelSetScore -> {
                //取消设分
                if (presenter != null) {
                    // The flag and the adapter's mode are reset here, whatever the presenter does
                    // on cancel.
                    presenter.onClickCancelSetScore()
                }
                isSetScoreMode = false
                notifyListScoreMode(false)
            }

            R.id.tvSaveScore -> {
                //保存分数
                if (adapter != null && presenter != null) {
                    // The presenter gets the adapter's pending score map; both null checks must
                    // pass, or nothing happens.
                    presenter.checkSaveScoreDialog(adapter!!.getScoreBeanMap())
                }
            }

            R.id.ivWorkInfo -> {
                //作业信息展示
                showWorkContentDetailPopup(v!!)
            }

            else -> {}
        }
    }

    /**
     * Rebuilds the ids of questions that have lectures. It loads the ids saved for this work, then
     * removes the event's ids on delete or adds them otherwise, but only when the event carries a
     * lectureBean. For example, saved [a, b] and a delete event with [b] leaves [a]. The full list
     * is saved back, and the row for mCurrentTopicId is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(refreshListEvent: RefreshListEvent?) {
        if (adapter == null || presenter == null) {
            return
        }
        val existsLectureTopicIds =
            LectureExistsResponse.getLectureExistsByWorkId(presenter.workId)

        if (refreshListEvent != null && refreshListEvent.lectureBean != null) {
            if (refreshListEvent.isDelete) {
                // removeAll is skipped when either list is empty, so an empty list of saved ids is
                // saved back unchanged.
                if (!Utils.isListEmpty(existsLectureTopicIds) && !Utils.isListEmpty(refreshListEvent.questionIds)) {
                    existsLectureTopicIds.removeAll(refreshListEvent.questionIds)
                }
            } else {
                if (!Utils.isListEmpty(refreshListEvent.questionIds)) {
                    existsLectureTopicIds.addAll(refreshListEvent.questionIds)
                }
            }
        }

        //单个题目的保存到本地，全部数据
        CommonUtil.saveExistsLectureIds(presenter.workId, existsLectureTopicIds)

        if (adapter != null) {
            adapter!!.onRefreshItemData(mCurrentTopicId, existsLectureTopicIds)
        }
        mCurrentTopicId = null
    }

    /**
     * The progress view can't be cancelled here; a null event shows empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShowProgress(event: ShowProgressEvent?) {
        val progressLoadingViewHelper = progressLoadingView
        progressLoadingViewHelper?.setCancelable(false)
        showProgress(event?.text ?: "", false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    /**
     * Only the bad-question update type is handled, and only when its data is a String. That
     * question id is reloaded from the local database into the adapter.
     */
    override fun onMessageEvent(event: MessageEvent) {
        if (event.type == MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT) {
            if (adapter != null && event.data is String) {
                adapter?.updateQuestionBean(DBUtils.queryQuestion(event.data.toString()))
            }
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Back is ignored in set-score mode, so the user has to save or cancel first. Otherwise the
     * result is RESULT_OK only after a score save.
     */
    override fun onBackPressed() {
        //在设分状态下不能点返回键
        if (isSetScoreMode) {
            return
        }
        if (isModify) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Stops listening audio once the screen is no longer visible.
     */
    override fun onStop() {
        closeListeningPlayer()
        super.onStop()
    }

    /**
     * On a configuration change the popup is dismissed rather than laid out again; the info button
     * opens it anew.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (workContentDetailPopup != null && workContentDetailPopup!!.isShowing) {
            workContentDetailPopup?.dismiss()
        }
    }

    /**
     * The lecture receiver is unregistered before super.onDestroy, and the adapter reference is
     * dropped after it.
     */
    override fun onDestroy() {
        if (mLectureRecordHelper != null) {
            mLectureRecordHelper!!.unregisterReceiver()
        }
        super.onDestroy()
        adapter = null
    }

    //课讲助手
    private var mLectureRecordHelper: LectureRecordHelper? = null

    /**
     * Intent extra keys, plus the log tag used when setting scores is refused.
     */
    companion object {
        private const val TAG = "WorkListDetailAct"

        //作业id
        const val INTENT_WORK_ID = "WorkId"

        //题目id
        const val INTENT_TOPIC_ID = "TopicId"
        const val INTENT_REVIEW = "intent_review"
        const val INTENT_BEAN = "intent_bean"
    }
}
