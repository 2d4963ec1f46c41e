/*
 * Shows the display board for one answer-sheet question. A SheetShowTopicBoardPresenter built from
 * the launching intent supplies the title data, the loaded items and the filter state. initView
 * wires the back and filter buttons and then starts loading. The presenter hands processed items
 * back through onCallbackDealData, which fills the list and wires showcase toggling and recording
 * playback. Toggling goes through SheetShowBoardUtil, which gets this activity as its callback;
 * saveShowBoards and deleteBoards pass those requests on to the presenter. On leaving, the current
 * unveil state is returned to the caller as the activity result.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.xh.acldlib.utils.Blocker
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.module.answersheet.adapter.SheetShowTopicBoardAdapter
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup
import com.xh.acldtch.module.answersheet.presenter.impl.SheetShowTopicBoardPresenter
import com.xh.acldtch.module.answersheet.ui.ISheetShowTopicBoardView
import com.xh.acldtch.module.answersheet.utils.SheetShowBoardUtil
import com.xh.acldtch.module.work.dialogs.ShowBoardPopup
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast

class SheetShowTopicBoardAct : BaseActivity<ISheetShowTopicBoardView, XhBasePresenter<ISheetShowTopicBoardView>>(), ISheetShowTopicBoardView,
    SheetShowBoardUtil.OnSheetShowBoardCallback {
    /**
     * Created on the first filter tap and reused for every later tap.
     */
    private var boardPopup: ShowBoardPopup? = null
    private var rlList: SheetShowTopicBoardRecyclerView? = null
    /**
     * Created lazily on the first showcase click. It is cleared in onStop and onDestroy after its
     * pending runnables are removed, so it is rebuilt when the screen is used again.
     */
    private var sheetShowBoardUtil: SheetShowBoardUtil? = null

    /**
     * Every presenter cast in this class expects the concrete SheetShowTopicBoardPresenter, so
     * this must keep returning that type.
     */
    override fun initPresenter(): XhBasePresenter<ISheetShowTopicBoardView> {
        return createPresenter()
    }

    override fun initView() {
        super.initView()
        findViewById<View>(com.xh.widget.login.R.id.ivBack).shakeClickNoMsg {
            onBackPressed()
        }

        rlList = findViewById<SheetShowTopicBoardRecyclerView?>(R.id.rlList)

        findViewById<View>(R.id.ivScreen).shakeClickNoMsg { view ->
            if (boardPopup == null) {
                boardPopup = ShowBoardPopup(this)
            }
            // The popup's state is refreshed from the presenter each time it opens, so it shows
            // the filter currently in effect.
            boardPopup?.state = (presenter as SheetShowTopicBoardPresenter).unveil
            boardPopup?.onFilterChangedListener = (object : ShowBoardPopup.OnFilterChangedListener {
                override fun onFilterChanged(state: Int) {
                    // Choosing the filter that is already active does nothing, so the presenter
                    // does not reload for an unchanged state.
                    if (state != (presenter as SheetShowTopicBoardPresenter).unveil) {
                        (presenter as SheetShowTopicBoardPresenter).changeUnveil(state)
                    }
                }
            })
            boardPopup?.show(view)
        }

        // Runs after the views are bound, so the title view and progress indicator exist when data
        // loading starts.
        initData()
    }

    fun initData() {
        setQuestionNum()
        showProgress("加载中")
        (presenter as SheetShowTopicBoardPresenter).getData()
    }

    private fun setQuestionNum() {
        val strTopicNumber = (presenter as SheetShowTopicBoardPresenter).strTopicNumber
        // A non-blank strTopicNumber wins; otherwise the number comes from currentTopicNo. For
        // example, a blank string with currentTopicNo 3 gives the title "第3题 展示板".
        val title = when (strTopicNumber
            .isNullOrBlank()) {
            true -> "第" + (presenter as SheetShowTopicBoardPresenter).currentTopicNo + "题 展示板"
            false -> "第" + strTopicNumber + "题 展示板"
        }
        setViewTitle(title)
    }

    override fun onCallbackDealData(list: ArrayList<ItemEntity>) {
        val widthHeightPoint = (presenter as SheetShowTopicBoardPresenter).widthHeightPoint
        rlList?.setData(
            (presenter as SheetShowTopicBoardPresenter).mCombinationMap,
            (presenter as SheetShowTopicBoardPresenter).mScanTopicRequestBean,
            list,
            (presenter as SheetShowTopicBoardPresenter).isSupportSmallTopic,
            (presenter as SheetShowTopicBoardPresenter).handWidth,
            (presenter as SheetShowTopicBoardPresenter).heightLevel,
            widthHeightPoint,
            object : SheetExcellentListener {
                // One Blocker is shared by all rows of this data set, so rapid clicks on different
                // rows also throttle each other. Each call to onCallbackDealData creates a fresh
                // Blocker.
                private val mBlocker = Blocker()
                override fun excellent(
                    view: View, topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int,
                    studentId: Long, isShow: Boolean, block: (Boolean, String?) -> Unit
                ) {
                    if (mBlocker.block()) {
                        toast("点击过快")
                        return
                    }
                    // Stops before SheetShowBoardUtil is created if there is no presenter to
                    // receive the save or delete.
                    presenter ?: return
                    if (sheetShowBoardUtil == null) {
                        sheetShowBoardUtil = SheetShowBoardUtil(this@SheetShowTopicBoardAct, this@SheetShowTopicBoardAct)
                    }

                    //取消展示板就直接取消，不用弹框确认
                    if (isShow) {
                        // An empty board name is passed, because no confirmation popup collects
                        // one on this path.
                        sheetShowBoardUtil?.excellent(topicNo, index, threeIndex, fourIndex, studentId, isShow, "", block)
                        return
                    }


                    //选中就弹框确认
                    val containWindow = ExcellentPopup(this@SheetShowTopicBoardAct)
                    // The popup's state argument is ignored. A null content becomes an empty name,
                    // and the row's block is forwarded so the row learns the result.
                    containWindow.block = { state, content ->
                        sheetShowBoardUtil?.excellent(topicNo, index, threeIndex, fourIndex, studentId, isShow, content ?: "", block)
                    }
                    containWindow.show(view)

                }

            })

        //录音播放
        rlList?.topicBoardAdapter?.setOnCallBack(object : SheetShowTopicBoardAdapter.CallBack {
            override fun onPlay(stuScanTopics: StuScanTopics?, audioBean: SheetRecordingAudioBean?) {
                // Playback needs both the topic, for its key, and the audio entry; if either is
                // missing, nothing plays. A null url is passed on as an empty string.
                stuScanTopics ?: return
                audioBean ?: return
                RecordingManager.onPlayRecording(this@SheetShowTopicBoardAct, stuScanTopics.key, audioBean.url ?: "")
            }
        })
    }

    override fun saveShowBoards(
        topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        (presenter as SheetShowTopicBoardPresenter?)?.saveShowBoards(topicNo, index, threeIndex, fourIndex, studentId, showBoardName, block)
    }

    override fun deleteBoards(
        topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        (presenter as SheetShowTopicBoardPresenter?)?.delShowBoards(topicNo, index, threeIndex, fourIndex, studentId, showBoardName, block)
    }

    override fun onStop() {
        super.onStop()
        // Pending runnables are removed before the utility is dropped, so none of them fire after
        // the screen is stopped.
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
    }

    override fun onPause() {
        super.onPause()
        // Stops any recording that is playing whenever the screen leaves the foreground.
        RecordingManager.closeAccessoryPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        RecordingManager.closeAccessoryPlayer()
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
    }

    override fun setViewTitle(title: String) {
        findViewById<TextView>(R.id.tvViewTitle)?.text = title
    }

    fun createPresenter(): SheetShowTopicBoardPresenter {
        return SheetShowTopicBoardPresenter(intent)
    }

    companion object {
        const val KEY_PARAMS_BEAN = "KeyParamsBean"
        const val KEY_WORK_ID = "KeyWorkId"
        /**
         * The result key under which onBackPressed returns the unveil state.
         */
        const val KEY_UNVEIL = "keyUnveil"
        const val REQUEST_SHOW_BOARD = 2004
    }

    /**
     * Both the system back action and the ivBack button end here. They always finish with
     * RESULT_OK, carrying the presenter's current unveil value even when it was never changed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(KEY_UNVEIL, (presenter as SheetShowTopicBoardPresenter).unveil)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getLayoutResId(): Int = R.layout.act_sheet_show_topic_board_layout

}
