/*
 * Shows one work's excellent-answer questions and lets the teacher toggle whether a student's
 * answer appears on the board. Arguments written by newInstance are read in getBundleData and
 * handed to the presenter, which loads data from initView and pushes it back through onBindData
 * into the adapter. A tap on the adapter's excellent control goes through a throttled listener,
 * sometimes a popup for the board name, and then a 50 ms delayed runnable kept in
 * mExcellentRunnable. At most one such runnable is pending, and onDestroyView cancels it; when it
 * runs it may show a hint dialog and then asks the presenter to save or delete.
 */
package com.xh.acldtch.module.work.ui.impl

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.utils.Blocker
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup
import com.xh.acldtch.module.work.adapter.ShowTopicBoardAdapter
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean
import com.xh.acldtch.module.work.presenter.impl.ShowTopicBoardFragmentPresenter
import com.xh.acldtch.module.work.ui.IShowTopicBoardFragmentView
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.showToastLong
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.question.api.view.listener.OnExcellentListener
import com.pribelio.widget.question.bean.YzyExcellentQuestion
import kotlin.jvm.JvmStatic

class ShowTopicBoardFragment: BaseFragment<IShowTopicBoardFragmentView, ShowTopicBoardFragmentPresenter>(), IShowTopicBoardFragmentView {

    /**
     * Read from the "emptyIndex" argument and passed to the presenter; it stays 0 when there are
     * no arguments.
     */
    private var mEmptyIndex: Int = 0

    private lateinit var mWorkId: String

    private lateinit var stuInfoList: List<StuInfo>

    private var paramBean: ShowTopicBoardParamBean? = null

    private var rlList: RecyclerView? = null

    /**
     * Posts the delayed click runnables; it is created on first use, either by a tap or by the
     * cancel in onDestroyView.
     */
    private val mHandler: GlHandler<ShowTopicBoardFragment> by lazy {
        GlHandler(this)
    }

    override fun initPresenter(): ShowTopicBoardFragmentPresenter {
        // mWorkId and stuInfoList are lateinit and set in getBundleData from the arguments that
        // newInstance writes, so a fragment the system recreates gets them too.
        return  ShowTopicBoardFragmentPresenter(mWorkId, mEmptyIndex, paramBean, stuInfoList)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_show_topic_board_layout
    }

    override fun initView() {
        super.initView()
        rlList = mRootView?.findViewById(R.id.rl_list)
        initList()
        // Runs after the adapter is attached, so data the presenter returns through onBindData
        // lands in a list that is already set up.
        presenter.onRefresh()
    }

    private fun initList(){
        rlList?.let {
            CommonUtil.configRecyclerView(it, LinearLayoutManager(it.context))
            it.adapter = mAdapter
        }
        // The support flag is read from the presenter once, here, and captured in the listener, so
        // a later change to it does not reach taps. The action lambda routes back to the
        // five-argument showBoards.
        mAdapter.setOnExcellentListener(getOnExcellentListener(context, presenter.isSupportShowBoards) { studentId, topicBranchNo, isExcellent, showBoardName, block ->
            showBoards(studentId, topicBranchNo, isExcellent, showBoardName, block)
        })
    }

    /**
     * true saves the board entry and false deletes it; block goes along so the presenter can
     * report success and a message.
     */
    private fun showBoards(studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) {
        if (isExcellent) {
            presenter?.saveShowBoards(studentId, topicBranchNo, showBoardName, block)
        } else {
            presenter?.delShowBoards(studentId, topicBranchNo, showBoardName, block)
        }
    }

    override fun onBindData(excellentDataList: MutableList<YzyExcellentQuestion>) {
        mAdapter.setListData(excellentDataList)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getBundleData() {
        // Missing arguments fall back to 0, an empty string and an empty list, so the lateinit
        // fields get a value whenever this runs.
        mEmptyIndex = arguments?.getInt("emptyIndex") ?: 0
        mWorkId = arguments?.getString("workId") ?: ""
        paramBean = arguments?.getSerializable("paramBean") as? ShowTopicBoardParamBean
        // newInstance stored this as an ArrayList; the cast is unchecked, so element types are not
        // verified here.
        stuInfoList = arguments?.getSerializable("stuInfoList") as? List<StuInfo> ?: emptyList()
    }

    private val mAdapter: ShowTopicBoardAdapter by lazy {
        ShowTopicBoardAdapter(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a click runnable still waiting in the handler so it cannot reach the presenter
        // after the view is gone.
        removeRunnable()
    }

    private fun getOnExcellentListener(context: Context?, isSupportShowBoards: Boolean, action: (studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) -> Unit): OnExcellentListener? {
        // Without a context, null is returned and none of the tap handling below is installed.
        return if (context != null) {
            object : OnExcellentListener {
                /**
                 * One Blocker per listener, shared by every row, so rapid taps on different rows
                 * are throttled together.
                 */
                private val mBlocker = Blocker()
                override fun onExcellent(view: View, questionIndex: Int, studentId: Long, proofreadResult: Byte, isShowExcellent: Boolean, block: (isSuccess: Boolean, msg: String) -> Unit) {
                    if (mBlocker.block()) {
                        toast("点击过快")
                        return
                    }
                    if (!isSupportShowBoards) {
                        showToastLong("该场景下此类题型不支持优展功能")
                        return
                    }

                    // isShowExcellent is the current state, and the request is its inverse. A
                    // shown answer (true) becomes a delete with an empty board name straight away,
                    // while a hidden one (false) first opens ExcellentPopup to collect the name.
                    // questionIndex travels on as topicBranchNo.
                    if (isShowExcellent) {
                        mHandler.postDelayed(getRunnable(context, studentId, questionIndex, !isShowExcellent, "", block, action), 50)
                    } else {
                        ExcellentPopup(requireContext()).apply {
                            // The popup's first callback argument is ignored, and a null name
                            // becomes an empty string.
                            this.block = { _, msg -> mHandler.postDelayed(getRunnable(context, studentId, questionIndex, !isShowExcellent, msg ?: "", block, action), 50) }
                        }.show(view)
                    }
                }
            }
        } else {
            null
        }
    }

    private var correctShowBoardsDialog: BaseCustomDialog? = null

    private fun getRunnable(context: Context, studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit, action: (studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) -> Unit): ClickExcellentRunnable {
        // Cancels any runnable still pending, so two quick requests never both fire; only the
        // newest is kept in mExcellentRunnable.
        removeRunnable()
        return ClickExcellentRunnable(context, studentId, topicBranchNo, isExcellent, showBoardName, block, action).also {
            mExcellentRunnable = it
        }
    }

    private fun removeRunnable() {
        mExcellentRunnable?.let {
            mHandler.removeCallbacks(it)
            mExcellentRunnable = null
        }
    }

    private fun showBoardsDialog(context: Context, studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit, action: (studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) -> Unit) {
        // Only turning a board on can show the hint dialog, and only when
        // CorrectShowBoardsDialog.isShowDialog() allows it. The dialog does not block: showBoards
        // is called right after showDialog in both branches, so the request goes out while the
        // hint is still open.
        if (isExcellent && CorrectShowBoardsDialog.isShowDialog()) {
            correctShowBoardsDialog = CorrectShowBoardsDialog.newInstance(context)
                .setTitleNameId(R.string.dialog_show_student_answer_title)
                .setPostiveTextId(R.string.got_it)
                .setPositiveButtonTextColor(R.color.green_light)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm(isCheck: Boolean) {
                        // Hands the dialog's check state to save before dismissing.
                        CorrectShowBoardsDialog.save(isCheck)
                        correctShowBoardsDialog?.dismiss()
                    }
                })
                .showDialog()
            showBoards(studentId, topicBranchNo, isExcellent, showBoardName, block, action)
        } else {
            showBoards(studentId, topicBranchNo, isExcellent, showBoardName, block, action)
        }
    }

    /**
     * Only invokes action, which from initList is the five-argument showBoards that calls the
     * presenter.
     */
    private fun showBoards(studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit, action: (studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) -> Unit) {
        action(studentId, topicBranchNo, isExcellent, showBoardName, block)
    }

    /**
     * The one runnable waiting in mHandler, or null; getRunnable sets it and removeRunnable clears
     * it.
     */
    private var mExcellentRunnable: ClickExcellentRunnable? = null

    private inner class ClickExcellentRunnable(val context: Context, val studentId: Long, val topicBranchNo: Int, val isExcellent: Boolean, val showBoardName: String, val block: (isSuccess: Boolean, msg: String) -> Unit, val action: (studentId: Long, topicBranchNo: Int, isExcellent: Boolean, showBoardName: String, block: (isSuccess: Boolean, msg: String) -> Unit) -> Unit): Runnable {
        override fun run() {
            showBoardsDialog(context, studentId, topicBranchNo, isExcellent, showBoardName, block, action)
            // Clears the field after running; removing a runnable that is no longer queued does
            // nothing, and the null field leaves onDestroyView nothing to cancel.
            removeRunnable()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(emptyIndex: Int, workId: String, paramBean: ShowTopicBoardParamBean?, stuInfoList: List<StuInfo>): ShowTopicBoardFragment {
            return ShowTopicBoardFragment().apply {
                arguments = Bundle().apply {
                    putInt("emptyIndex", emptyIndex)
                    putString("workId", workId)
                    putSerializable("paramBean", paramBean)
                    // Copied into an ArrayList because putSerializable needs a Serializable and
                    // the List interface is not one.
                    putSerializable("stuInfoList", ArrayList(stuInfoList))
                }
            }
        }
    }
}
