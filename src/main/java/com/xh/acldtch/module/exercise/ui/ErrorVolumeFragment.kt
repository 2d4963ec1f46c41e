/*
 * Shows a list of questions ordered by error rate in a vertical RecyclerView backed by a lazily
 * built VolumeAdapter, with an empty layout when there are none. The presenter's view contract
 * pushes data through setData, which stores it and calls sort to fill the adapter. Paint settings
 * and the geometry listener may arrive before or after initView, so they are cached in fields and
 * forwarded to the adapter. Click callbacks open dialogs and the shared AccessoryPlayer, and
 * EventBus events pause that player or refresh rows. A screen-off receiver is registered in
 * initView and unregistered in onDestroy.
 */
package com.xh.acldtch.module.exercise.ui

import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.HandWritingEvent
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.adapter.VolumeAdapter
import com.xh.acldtch.module.exercise.adapter.holder.VolumeQuestionDetailHolder
import com.xh.acldtch.module.exercise.contract.OriginalVolumeContract
import com.xh.acldtch.module.exercise.contract.WorkBookCorrectContract
import com.xh.acldtch.module.exercise.helper.ExerciseSimilarQuestionsHelper
import com.xh.acldtch.module.exercise.pop.ExerciseQuestionMoreMenuPop
import com.xh.acldtch.module.exercise.presenter.ErrorVolumePresenter
import com.xh.acldtch.receiver.ScreenoffReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 错误卷
 */
class ErrorVolumeFragment : BaseFragment<OriginalVolumeContract.IOriginalVolumeView, ErrorVolumePresenter>(), OriginalVolumeContract.IOriginalVolumeView {

  /**
   * Set by setData and only read back through getIds.
   */
  private var groupIds: List<Int>? = null
  private var recyclerView: RecyclerView? = null
  private var list: List<QuestionBean>? = null
  private var mGeometryViewListener: HandWritingView.IGeometryViewListener? = null
  /**
   * Cached so that the adapter, when first built, starts with the latest paint settings, even if
   * they arrived before the view existed.
   */
  private var drawType: DrawType = DrawType.CURVE
  private var actionType: Int = 0
  /**
   * Only a two-element array is kept here; an array of any other size leaves the previous value in
   * place.
   */
  private var colorAndThickness: FloatArray? = null
  private var screenOffReceiver: ScreenoffReceiver? = null
  /**
   * Built on first access, and it reads the listener and paint fields as they are at that moment.
   * Later changes reach it only through setGeometryViewListener and setPaintTools.
   */
  private val adapter by lazy {
    VolumeAdapter().apply {
      if (null != mGeometryViewListener) {
        setGeometryViewListener(mGeometryViewListener)
      }
      setShowAnswerDetail(false)
      setPaintTools(drawType, actionType, colorAndThickness)
    }
  }

  override fun scrollToIndex(questionId: String?) {

  }

  override fun initPresenter(): ErrorVolumePresenter {
    var errorVolumePresenter = ErrorVolumePresenter()
    return errorVolumePresenter
  }

  override fun getBundleData() {

  }

  override fun layoutId(): Int {
    return R.layout.fragment_original_volume
  }

  override fun initView() {
    super.initView()
    recyclerView = mRootView?.findViewById(R.id.recyclerView)
    recyclerView?.apply {
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      adapter = this@ErrorVolumeFragment.adapter
    }
    // Registers the screen-off receiver as well as the adapter's click handlers.
    bindAdapterListener()
  }

  override fun setListener(view: PaintsView) {
    // Throws ClassCastException if the given view does not implement IGeometryViewListener.
    this.mGeometryViewListener = view as HandWritingView.IGeometryViewListener
    // Before initView the listener is only stored, and the lazy adapter picks it up when it is
    // created.
    if (null != recyclerView) {
      adapter.setGeometryViewListener(mGeometryViewListener)
    }
  }

  override fun setData(workId: String, groupIds: List<Int>, questions: List<QuestionBean>, highToLow: Boolean, isNormalBook: Boolean, isHolidayWork: Boolean, isOnlyWorkBook: Boolean) {
    // The suffix marks the adapter's work id, so "42" becomes "42--volume".
    adapter.setWorkId("$workId--volume")
    adapter.isNormalBook = isNormalBook
    adapter.isShowSimilarQuestions = isOnlyWorkBook
    this.groupIds = groupIds
    this.list = questions
    // Also shows or hides the empty layout, so it is needed even when the list is empty.
    sort(highToLow)
  }

  override fun getNormalBookLiftData(): MutableList<BaseLiftBean> {
    var liftData = adapter.liftData
    return liftData
  }

  override fun setPaintTools(drawType: DrawType, actionType: Int, colorAndThickness: FloatArray?) {
    this.drawType = drawType
    this.actionType = actionType
    colorAndThickness?.let {
      if (2 == colorAndThickness.size) {
        this.colorAndThickness = colorAndThickness
      }
    }

    // Before initView only the fields change.
    if (null == recyclerView) return
    adapter.setPaintTools(drawType, actionType, colorAndThickness)
  }

  override fun sort(highToLow: Boolean) {
    // A null list and an empty list both show the empty layout and hide the list.
    if (list.isNullOrEmpty()) {
      //没有错题卷
      mRootView?.findViewById<LinearLayout>(R.id.empty)?.visible()
      recyclerView?.gone()
    } else {
      mRootView?.findViewById<LinearLayout>(R.id.empty)?.gone()
      recyclerView?.visible()
      if (!highToLow) {
        // sortedBy keeps equal error rates in their input order. For example, rates 0.2, 0.8, 0.5
        // become 0.2, 0.5, 0.8 here and 0.8, 0.5, 0.2 in the descending branch.
        adapter.setData(list?.sortedBy { it.errorRate })
      } else {
        adapter.setData(list?.sortedByDescending { it.errorRate })
      }
    }
  }

  override fun getIds(): List<Int>? {
    return groupIds
  }

  override fun onPause() {
    super.onPause()
    // The player is a shared singleton, so it is hidden when this page leaves the foreground.
    closeListeningPlayer()
  }


  override fun useEventBus(): Boolean {
    return true
  }

  override fun onDestroy() {
    closeListeningPlayer()
    // Undoes the registration made in bindAdapterListener.
    screenOffReceiver?.let {
      activity?.unregisterReceiver(it)
    }
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun bindAdapterListener() {

    var filter =
        IntentFilter(Intent.ACTION_SCREEN_OFF)
    // Unregisters any earlier receiver first, so a repeated initView leaves only one registration.
    screenOffReceiver?.let {
      activity?.unregisterReceiver(it)
    }
    screenOffReceiver = ScreenoffReceiver()
    activity?.registerReceiver(screenOffReceiver, filter)

    // Video, listening, explanation and menu clicks pass through checkClick and hide the player
    // first. Stem-image, similar-question and detail clicks do neither.
    adapter.setClickListener(object : VolumeQuestionDetailHolder.IClickListener() {

      override fun onPlayVideo(position: Int, topicId: String) {
        checkClick {
          closeListeningPlayer()
          // Remembered so that refreshListAdapter can update just this row after the video dialog
          // changes its lecture state.
          mCurrentPosition = position
          CommonUtil.showPlayDialog(activity, topicId, true, false)
        }
      }

      override fun onShowListeningPlayer(topicId: String, listeningUrl: String) {
        checkClick {
          closeListeningPlayer()
          activity?.let {
            // The singleton is reset before each use, so state from a previous question is
            // cleared.
            AccessoryPlayer.getInstance()
                .reset()
                .initContext(it)
                .initView()
                .setIsFromTiku(true)
                .setAccessoryUrl(listeningUrl)
                .show()
          }
        }
      }

      override fun onShowExplain(explain: String) {
        checkClick {
          closeListeningPlayer()
          CommonUtil.showExplanatDialog(activity, explain)
        }
      }

      override fun onStemImgClick(imgUrl: String) {
        RouteManager.showQuestionImgAct(activity, imgUrl)
      }

      override fun onMenuClick(topicId: String, v: View) {
        checkClick {
          closeListeningPlayer()
          // No menu is shown for a blank topic id.
          if (!topicId.isBlank()) {
            showMoreMenuPop(topicId, v)
          }
        }
      }

      override fun onSimilarQuestions(topicId: String, v: View) {
        super.onSimilarQuestions(topicId, v)
        // Throws ClassCastException if the presenter is not a BasePresenter.
        activity?.let { ExerciseSimilarQuestionsHelper.loadRecommendToPage(it, topicId, presenter as BasePresenter<*>) }


      }

      override fun onAnswerQuestionsDetail(topicId: String, v: View) {
        super.onAnswerQuestionsDetail(topicId, v)
        activity?.let {
          // Only a host activity that implements the correction view can open the answer detail.
          if (it is WorkBookCorrectContract.IWorkBookCorrectView) {
            (it as WorkBookCorrectContract.IWorkBookCorrectView).toDetail(topicId)
          }
        }
      }
    })
  }

  private fun closeListeningPlayer() {
    AccessoryPlayer.getInstance().hide()
  }


  private fun pauseAccessoryPlayer() {
    AccessoryPlayer.getInstance().pause()
  }


  /**
   * -1 means no row is waiting for a lecture refresh.
   */
  var mCurrentPosition: Int = -1

  private fun showMoreMenuPop(topicId: String, v: View) {
    activity?.let {
      ExerciseQuestionMoreMenuPop(
          it,
          object : ExerciseQuestionMoreMenuPop.CallBack {
            override fun onReportError() {
              // The popup's context is the activity, cast here for the error report.
              CommonUtil.showSendError(topicId, it as BaseActivity<*, *>?)
            }
          }
      ).show(v)
    }

  }

  private fun checkClick(block: () -> Unit) {
    // Taps that OnClickHelper treats as fast double clicks are dropped.
    if (!OnClickHelper.isFastDoubleClick()) {
      block()
    }
  }

  // 暂停听力播放器
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun pauseListeningPlayer(event: PauseListeningPlayerEvent) {
    pauseAccessoryPlayer()
  }

  // 刷新题目讲解状态
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun refreshListAdapter(event: RefreshListEvent) {
    // isDelete false stores 1 and true stores 2. A failing cast or index is only logged, and the
    // row is still notified and the position reset.
    if (mCurrentPosition != -1) {
      try {
        ((adapter.been[mCurrentPosition] as ItemEntity).data as QuestionBean)
            .setExistsLecture(if (!event.isDelete) 1 else 2)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      adapter.notifyItemChanged(mCurrentPosition)
      mCurrentPosition = -1
    } else {
      // With no remembered row, every row is rebound.
      adapter.notifyDataSetChanged()

    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleHandWriteEvent(event: HandWritingEvent) {
    if (null != recyclerView) {
      // Rows are refreshed only while the fragment is not visible, and nothing happens before
      // initView.
      if (isVisible) {
        return
      }
      adapter.notifyItemByQuestionId(event.topicId)
    }
  }
}
