/*
 * A search screen for homework, questions, lectures and exams: typed text and the chosen category
 * go to the presenter, and results come back through showSearchResult and addMore into the shared
 * data list that the adapter renders. currentState drives both the category sent with each query
 * and the screen's look (icon, hint, which of tip, list and empty view shows). Deletes, EventBus
 * events and returns from launched screens trigger a fresh search or update items in place.
 * EventBus is registered in initView and unregistered on back exit or in onDestroy, and a
 * broadcast receiver is replaced on every onResume.
 */
package com.xh.acldtch.module.homework.ui.impl

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.bean.LectureLocalBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.RefreshLectureEvent
import com.xh.acldtch.eventbus.RefreshWorkListItem
import com.xh.acldtch.eventbus.SearchRefreshEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.homework.adapter.Process
import com.xh.acldtch.module.homework.adapter.SearchWorkLectureAdapter
import com.xh.acldtch.module.homework.presenter.impl.SearchWorkLecturePresenter
import com.xh.acldtch.module.homework.ui.ISearchWorkLectureView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.acldtch.receiver.CwpMakerReceiver
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.utils.WindowUtil
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

import kotlinx.android.synthetic.main.activity_search_work_lecture.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is the adapter's listener for lecture, question and "more" clicks, while delete,
 * open-time, open-work, switch and load-more callbacks go to the presenter.
 */
class SearchWorkLectureActivity : BaseActivity<ISearchWorkLectureView, SearchWorkLecturePresenter>(), View.OnClickListener, SearchWorkLectureAdapter.IOnMoreWorkListener, SearchWorkLectureAdapter.IOnMoreLectureListener, ISearchWorkLectureView, TextWatcher, TextView.OnEditorActionListener, SearchWorkLectureAdapter.IOnMoreQuestionListener {
  companion object {
    /**
     * Because startActivity is overridden to use this code, every screen launched from here leads
     * back to onActivityResult and a presenter.updateWork call.
     */
    const val REQUEST_CODE = 1001
  }

  /**
   * STATE_EMPTY is never stored here; it only changes visibility, so the category survives an
   * empty result and showSearchResult can restore it.
   */
  private var currentState = State.STATE_NORMAL
  private var adapter: SearchWorkLectureAdapter? = null

  //是否调用了删除作业的后端接口
  private var hasDelOperation = false
  private var emptyHelper: ErrorDataViewHelper? = null

  override fun getLayoutResId() = R.layout.activity_search_work_lecture

  override fun initPresenter(): SearchWorkLecturePresenter {
    return SearchWorkLecturePresenter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The light status bar flag exists only from API 23, so older devices skip it.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val decorView = window.decorView
      val option: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      decorView.systemUiVisibility = option
    }
    tintManager.setStatusBarTintResource(R.color.yzy_f5f5f5)
    //Windows 设置成黑色图标
    WindowUtil.setStatusBarDarkIcon(this, true)
  }

  override fun initView() {
    super.initView()
    EventBus.getDefault().register(this)
    search_work.setOnClickListener(this)
    search_question.setOnClickListener(this)
    search_lecture.setOnClickListener(this)
    search_content.setOnClickListener(this)
    search_exam.setOnClickListener(this)
    bt_search.setOnClickListener(this)
    back.setOnClickListener(this)
    iv_close.setOnClickListener(this)
    initAdapter()
    emptyHelper = addErrorView(empty_view, R.mipmap.empty_zuoyejuan_img, R.string.no_search_result, true)
  }

  /**
   * Mutated in place and followed by notifyDataSetChanged.
   */
  private var data: MutableList<SearchMultiTypeBean> = arrayListOf()
  private fun initAdapter() {
    icon_clear.setOnClickListener(this)
    search_content.setOnEditorActionListener(this)
    result_list?.addItemDecoration(WorkListItemDecoration())
    result_list?.itemAnimator = null
    search_content.addTextChangedListener(this)
    adapter = SearchWorkLectureAdapter(data)
    adapter?.onDeleteListener = presenter
    adapter?.onCallbackOpenTimeListener = presenter
    adapter?.onCallbackOpenWorkIdListener = presenter
    adapter?.onWorkSwitchListener = presenter
    adapter?.onLoadMoreListener = presenter
    adapter?.onLectureClickListener = this
    adapter?.onMoreLectureListener = this
    adapter?.onMoreWorkClickListener = this
    adapter?.onMoreQuestionListener = this
    adapter?.onQuestionClickListener = this
    result_list.layoutManager = LinearLayoutManager(this)
    result_list.adapter = adapter
    //设置初始状态
    switchSearchState(State.STATE_NORMAL)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.bt_search -> search()
      R.id.search_work -> switchSearchState(State.STATE_WORK)
      R.id.search_question -> switchSearchState(State.STATE_QUESTION)
      R.id.search_lecture -> switchSearchState(State.STATE_LECTURE)
      R.id.search_exam -> switchSearchState(State.STATE_EXAM)
      com.xh.acldlib.R.id.back -> onBackPressed()
      com.xh.widget.login.R.id.iv_close -> rl_description.gone()
      R.id.icon_content -> {
        //三-》小， 其余-》回到搜索框都有数据-》的初始态
        if (currentState == State.STATE_MIX) {
          switchSearchState(State.STATE_NORMAL)
        } else if (currentState == State.STATE_WORK || currentState == State.STATE_LECTURE || currentState == State.STATE_QUESTION || currentState == State.STATE_EXAM) {
          // A category state keeps its category and only clears text and results; when the box had
          // text, clearing it also fires afterTextChanged, which hides icon_clear.
          displayNoData()
        } else {
          switchSearchState(State.STATE_NORMAL)
        }
      }
    }
  }

  /**
   * Unlike switching to STATE_NORMAL, this leaves currentState, the tip and the list visibility
   * untouched.
   */
  private fun displayNoData() {
    search_content.text.clear()
    data.clear()
    adapter?.notifyDataSetChanged()
  }


  /**
   * 搜索作业/讲义
   */
  private fun search() {
    //如果是通用的搜索状态（搜索小的时候，搜索的时候进行切换状态，把所有的结果都展示）
    if (currentState == State.STATE_NORMAL) {
      // The promotion happens before the empty check, so an empty search from NORMAL still leaves
      // the state as MIX while the tip stays visible, since switchSearchState is not called.
      currentState = State.STATE_MIX
    }

    // Trimming means input of only spaces, such as "   ", counts as empty and shows the toast.
    val content = search_content?.text?.toString()?.trim() ?: ""
    if (content.isEmpty()) {
      ToastHelper.showShort("请输入要搜索的内容")
    } else {
      // currentState is passed as the category, so MIX asks for everything and a category state
      // narrows the query.
      presenter.searchWorkLecture(currentState, content)
      //关闭键盘
      XHKeyBoardUtil.closeKeybord(search_content, this)
    }
  }

  /**
   * Only STATE_NORMAL clears the text and results; the category states keep whatever is already in
   * data and in the box, so switching category does not search again by itself.
   */
  private fun switchSearchState(state: State) {
    when (state) {
      State.STATE_NORMAL -> {
        currentState = State.STATE_NORMAL
        icon_content.setImageResource(R.mipmap.icon_search_big)
        search_content.hint = "搜索作业/微课"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.VISIBLE
        result_list.visibility = View.GONE
        search_content.text.clear()
        data.clear()
        adapter?.notifyDataSetChanged()
      }
      State.STATE_MIX -> {
        currentState = State.STATE_MIX
        icon_content.setImageResource(R.mipmap.icon_search_small)
        search_content.hint = "搜索作业/微课名称"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.GONE
        result_list.visibility = View.VISIBLE
      }
      State.STATE_WORK -> {
        currentState = State.STATE_WORK
        icon_content.setImageResource(R.mipmap.icon_homework_hui)
        search_content.hint = "搜索作业"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.GONE
        result_list.visibility = View.VISIBLE
      }

      State.STATE_LECTURE -> {
        icon_content.setImageResource(R.mipmap.icon_weike_hui)
        currentState = State.STATE_LECTURE
        search_content.hint = "搜索微课"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.GONE
        result_list.visibility = View.VISIBLE
      }

      State.STATE_QUESTION -> {
        icon_content.setImageResource(R.mipmap.icon_timu_hui)
        currentState = State.STATE_QUESTION
        search_content.hint = "搜索题目"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.GONE
        result_list.visibility = View.VISIBLE
      }

      State.STATE_EXAM -> {
        icon_content.setImageResource(R.mipmap.icon_kaoshi_hui)
        currentState = State.STATE_EXAM
        search_content.hint = "搜索考试"
        empty_view.visibility = View.GONE
        search_tip.visibility = View.GONE
        result_list.visibility = View.VISIBLE
      }
      //记录状态 无数据显示
      State.STATE_EMPTY -> {
        // currentState is deliberately not assigned here.
        empty_view.visibility = View.VISIBLE
        search_tip.visibility = View.GONE
        result_list.visibility = View.GONE
      }
    }
  }

  /**
   * @描述 作业->查看作业->作业查询，点击更多
   */
  override fun onMoreWorkListener(state: State) {
    // All three "more" callbacks open the same screen with the section state from the adapter and
    // the box's current trimmed text, which may differ from the keyword of the last search if the
    // user edited it.
    RouteManager.toSearchMoreActivity(this, state, search_content.text.toString().trim())
  }

  /**
   * @描述 作业->查看作业->作业查询，点击更多
   */
  override fun onMoreLectureListener(state: State) {
    onMoreWorkListener(state)
  }

  override fun onMoreQuestionListener(state: State) {
    onMoreWorkListener(state)
  }

  override fun onRefreshByOpenWork(workId: String) {
    adapter?.onRefreshByOpenWork(workId)
  }

  override fun onRefreshByDeleteWork(workId: String) {
    // The whole search is rerun with the current text and state, and the flag makes onBackPressed
    // post REFRESH_WORK_LIST on exit.
    search()
    hasDelOperation = true
  }

  override fun onRefreshByCloseWork(workId: String) {
    adapter?.onRefreshByCloseWork(workId)
  }

  override fun onRefreshOpenWorkItem(workId: String, timingOpenTime: Long) {
    adapter?.onRefreshOpenWorkTime(workId, timingOpenTime)
  }

  override fun showSearchResult(results: List<SearchMultiTypeBean>?) {
    // Results replace data wholesale; a null or empty list shows the empty view while keeping
    // currentState.
    data.clear()
    results?.forEach {
      data.add(it)
    }
    if (results.isNullOrEmpty()) {
      switchSearchState(State.STATE_EMPTY)
      adapter?.notifyDataSetChanged()
    } else {
      // keyWork is only updated on a non-empty result, so getKeyWord returns the last keyword that
      // actually produced rows.
      adapter?.keyWork = search_content.text.toString().trim()
      switchSearchState(currentState)
      adapter?.notifyDataSetChanged()
    }
  }


  override fun showSame(show: Boolean) {
    if (show) {
      rl_description.visible()
    } else {
      rl_description.gone()
    }
  }

  override fun onBackPressed() {
    // From WORK, LECTURE or QUESTION, back returns to the NORMAL start view; every other state
    // finishes the screen.
    if (currentState == State.STATE_WORK || currentState == State.STATE_LECTURE || currentState == State.STATE_QUESTION) {
      switchSearchState(State.STATE_NORMAL)
    } else {
      if (hasDelOperation) {
        // Posted only after at least one delete here, so subscribers to that type reload their
        // work list once.
        EventBus.getDefault().post(MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null))
      }
      // Unregistering here is why onDestroy checks isRegistered first.
      EventBus.getDefault().unregister(this)
      super.onBackPressed()
    }
  }

  /**
   * 加载更多
   */
  override fun addMore(map: List<SearchMultiTypeBean>?) {
    // The last row of data is treated as the load-more footer, so a page arriving after data was
    // cleared is dropped.
    if (data.isEmpty()) {
      return
    }
    if (!Utils.isListEmpty(map)) {
      // The page goes in before the footer: data [h, a, b, footer] with three new rows becomes [h,
      // a, b, x, y, z, footer].
      data.addAll(data.size - 1, map!!)
    }

    val bottom = data.last()
    // A full page of 20 or more keeps the footer as CLICK_LOAD for another request; a page of,
    // say, 7 rows or none at all removes the footer when it is TYPE_LOAD_MORE.
    if (!Utils.isListEmpty(map) && (map == null || map.size >= 20)) {
      bottom.entity = Process.CLICK_LOAD
    } else {
      if (bottom.type == SearchMultiTypeBean.TYPE_LOAD_MORE) {
        //没有更多了
        data.remove(bottom)
      }
    }
    adapter?.notifyDataSetChanged()
  }

  override fun obtainContext(): Context {
    return this
  }

  /**
   * 获取点击进去的微课详情
   */
  override fun getLecturePosition(position: Int): LectureBean? {
    // Returns the row's LectureBean only when position is below data.size and the row is lecture
    // content; any other row type gives null.
    return if (data.size > position && data[position].type == SearchMultiTypeBean.TYPE_LECTURE_CONTENT) data[position].entity as LectureBean else null
  }


  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun afterTextChanged(s: Editable?) {
    // Emptying the box hides the clear icon and wipes the results without leaving the current
    // category.
    icon_clear.visibility = if (s!!.isEmpty()) View.GONE else View.VISIBLE
    if (s.isEmpty()) {
      displayNoData()
    }
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }

  /**
   * position is ignored; the list is rebuilt by rerunning the whole search.
   */
  override fun updateDeleteLecture(position: Int) {
    search()
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    // Consuming the IME search action runs the query; other actions return false so the editor
    // handles them normally.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      search()
      return true
    }
    return false
  }

  override fun startActivity(intent: Intent?) {
    // Every startActivity call on this activity becomes a result request, which lets
    // onActivityResult refresh homework data afterwards.
    startActivityForResult(intent, REQUEST_CODE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE) {
      // resultCode is not checked, so any return from a launched screen refreshes the work data.
      presenter.updateWork()
    }
  }

  override fun updateWork(t: List<HomeWorkListBean>?) {
    // The refreshed homework list updates the adapter's rows and is also broadcast as
    // RefreshWorkListItem for other subscribers.
    adapter?.setUpdateWorkData(t)
    EventBus.getDefault().post(RefreshWorkListItem(t))
  }

  override fun getKeyWord(): String? {
    return adapter?.keyWork
  }

  /**
   * With POSTING the handler runs on the poster's thread; it reruns the search and marks a delete
   * so exit triggers a list refresh.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  fun onMessageEvent(event: SearchRefreshEvent) {
    search()
    hasDelOperation = true
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  fun onRefreshModifyEvent(event: MessageEvent) {
    val type = event.type
    // This local data shadows the field; only a SEARCH_MODIFY_LECTURE_SUCCESS event carrying a
    // LectureLocalBean updates the matching item in place, without a new search.
    val data = event.data
    when (type) {
      MessageEvent.Type.SEARCH_MODIFY_LECTURE_SUCCESS -> {
        if (data is LectureLocalBean) {
          adapter?.onRefreshItemModify(data)
        }
      }
      else -> {}
    }
  }

  /**
   * Reloads by rerunning search, which, like a manual search, shows a toast if the box is empty.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  fun onRefreshLectureEvent(event: RefreshLectureEvent) {
    // 刷新列表
    search()
  }



  private var cwpMakerReceiver: CwpMakerReceiver? = null
  override fun onResume() {
    super.onResume()
    //注册广播接口
    cwpMakerReceiver?.apply {
      // Any receiver from an earlier onResume is unregistered before a new one is made, so each
      // resume leaves one registered instance.
      unregisterReceiver(this)
    }

    // The receiver is registered only for this single action string.
    val intentFilter = IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver")
    cwpMakerReceiver = CwpMakerReceiver()
    registerReceiver(cwpMakerReceiver, intentFilter)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unregisters the receiver created by the last onResume, then EventBus only if back handling
    // has not already done it.
    unregisterReceiver(cwpMakerReceiver)
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }
}
