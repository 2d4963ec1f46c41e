/*
 * Runs a keyword search over works, lectures or questions and shows the paged results in one list.
 * The presenter is built from the launching intent and is asked for the starting content.
 * setSearchContent fills the field, picks the hint and icon by State, and calls search(). Results
 * come back through showSearchResults, and later pages arrive through addMore. The activity owns
 * the list the adapter reads: it changes that list in place and then notifies the adapter.
 * Deletes, edits and RefreshLectureEvent all lead back to search(), while open, close and
 * open-time changes are applied by the adapter per work id.
 */
package com.xh.acldtch.module.homework.ui.impl

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.eventbus.RefreshLectureEvent
import com.xh.acldtch.eventbus.SearchRefreshEvent
import com.xh.acldtch.module.homework.adapter.Process
import com.xh.acldtch.module.homework.adapter.SearchWorkLectureAdapter
import com.xh.acldtch.module.homework.presenter.impl.SearchMorePresenter
import com.xh.acldtch.module.homework.ui.ISearchMoreView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.utils.WindowUtil
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 非搜索可分页搜索界面
 */
class SearchMoreActivity : BaseActivity<ISearchMoreView, SearchMorePresenter>(), ISearchMoreView, TextWatcher, View.OnClickListener,
    TextView.OnEditorActionListener {
    companion object {
        /**
         * 请求码
         */
        const val REQUEST_CODE = 1000
        const val SEARCH_KEYWORD = "search_keyword"
        const val SEARCH_STATE = "search_state"
    }

    /**
     * Created in initView; every call site uses ?., so calls made before initView do nothing.
     */
    private var adapter: SearchWorkLectureAdapter? = null
    /**
     * Backing list shared with the adapter by reference. Any change here must be followed by a
     * notify call, as showSearchResults, addMore and displayNoData do.
     */
    private val data = mutableListOf<SearchMultiTypeBean>()
    private var emptyHelper: ErrorDataViewHelper? = null

    override fun initPresenter(): SearchMorePresenter {
        return SearchMorePresenter(intent)
    }

    @TargetApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning systemUiVisibility replaces the whole flag set with only the light-status-bar
        // flag, which draws dark icons over the light tint set below. The version check keeps this
        // API 23 flag off older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        tintManager.setStatusBarTintResource(R.color.yzy_f5f5f5)//通知栏所需颜色
        WindowUtil.setStatusBarDarkIcon(this, true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 获取布局id
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_search_more
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        super.initView()
        // Registered here and unregistered in onDestroy, so RefreshLectureEvent is only delivered
        // between these two calls.
        EventBus.getDefault().register(this)
        findViewById<EditText>(R.id.search_content).setOnEditorActionListener(this)
        findViewById<EditText>(R.id.search_content).addTextChangedListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon_clear).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.data_list)?.addItemDecoration(WorkListItemDecoration())
        findViewById<RecyclerView>(R.id.data_list)?.itemAnimator = null
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        adapter = SearchWorkLectureAdapter(data)
        // This lambda replaces the listener set on back a few lines above, so taps on back go
        // straight to onBackPressed.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        emptyHelper = addErrorView(
            findViewById<FrameLayout>(R.id.empty),
            R.mipmap.empty_zuoyejuan_img,
            R.string.no_search_result
        )
        // Row callbacks for delete, open time, work id, switch and load-more go to the presenter.
        // Lecture and question taps come back to this activity.
        adapter?.onDeleteListener =
            presenter
        adapter?.onCallbackOpenTimeListener =
            presenter
        adapter?.onCallbackOpenWorkIdListener = presenter
        adapter?.onLectureClickListener = this
        adapter?.onWorkSwitchListener = presenter
        adapter?.onLoadMoreListener = presenter
        adapter?.onQuestionClickListener = this
        findViewById<RecyclerView>(R.id.data_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.data_list).adapter = adapter
        presenter.getSearchContent()
        // Hidden until a search result decides whether the empty view is needed.
        findViewById<FrameLayout>(R.id.empty).visibility = View.GONE
    }

    /**
     * 设置搜索内容
     */
    override fun setSearchContent(state: State, searchContent: String?) {
        // A null keyword becomes an empty field. Setting the text also runs afterTextChanged,
        // which clears the results when the text is empty. For a blank keyword, the search() below
        // only shows the prompt toast.
        findViewById<EditText>(R.id.search_content).text =
            Editable.Factory.getInstance().newEditable(searchContent ?: "")
        when (state) {
            State.STATE_WORK -> {
                findViewById<EditText>(R.id.search_content).hint = "搜索作业"
                findViewById<ImageView>(R.id.icon_content).setImageResource(R.mipmap.icon_homework_hui)
            }
            State.STATE_LECTURE -> {
                findViewById<EditText>(R.id.search_content).hint = "搜索微课"
                findViewById<ImageView>(R.id.icon_content).setImageResource(R.mipmap.icon_weike_hui)
            }
            State.STATE_QUESTION -> {
                findViewById<EditText>(R.id.search_content).hint = "搜索题目"
                findViewById<ImageView>(R.id.icon_content).setImageResource(R.mipmap.icon_timu_hui)
            }
            else -> {}
        }
        search()
    }

    /**
     * 展示搜索结果
     */
    override fun showSearchResults(results: List<SearchMultiTypeBean>?) {
        data.clear()
        // Null and empty results are handled alike: the list is emptied and the empty view shown.
        if (results == null || results.isEmpty()) {
            adapter?.notifyDataSetChanged()
            findViewById<FrameLayout>(R.id.empty).visibility = View.VISIBLE
        } else {
            // The keyword is the trimmed field text and is only stored when rows arrive. After an
            // empty result, the adapter and getKeyWord keep the previous keyword.
            adapter?.keyWork = findViewById<EditText>(R.id.search_content).text.toString().trim()
            data.addAll(results)
            adapter?.notifyDataSetChanged()
            findViewById<FrameLayout>(R.id.empty).visibility = View.GONE
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        // Every path that searches comes here: the button, the IME search action,
        // setSearchContent, the delete callbacks and RefreshLectureEvent. The text is trimmed, so
        // a field of only spaces counts as empty and only shows the toast.
        val searchContext = findViewById<EditText>(R.id.search_content)?.text?.toString()?.trim() ?: ""
        if (!TextUtils.isEmpty(searchContext)) {
            presenter.searchData(searchContext)
            XHKeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.search_content), this)
        } else {
            ToastHelper.showShort("请输入要搜索的内容")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.xh.acldlib.R.id.back -> {
                onBackPressed()
            }
            R.id.bt_search -> {
                search()
            }
            R.id.icon_clear -> {
                findViewById<EditText>(R.id.search_content).text.clear()
            }
            com.xh.widget.login.R.id.iv_close -> {
                findViewById<RelativeLayout>(R.id.rl_description).gone()
            }
        }
    }

    override fun onRefreshByOpenWork(workId: String) {
        adapter?.onRefreshByOpenWork(workId)
    }

    override fun onRefreshByDeleteWork(workId: String) {
        // The list is rebuilt by repeating the current search rather than removing the row, and
        // SearchRefreshEvent tells other subscribers to reload.
        search()
        EventBus.getDefault().post(SearchRefreshEvent())
    }

    override fun onRefreshByCloseWork(workId: String) {
        adapter?.onRefreshByCloseWork(workId)
    }

    override fun onRefreshOpenWorkItem(workId: String, timingOpenTime: Long) {
        adapter?.onRefreshOpenWorkTime(workId, timingOpenTime)
    }

    override fun addMore(map: List<SearchMultiTypeBean>?) {
        // A page is only merged into a list that already has rows; when data is empty the page is
        // dropped.
        if (data.isEmpty()) {
            return
        }
        if (!Utils.isListEmpty(map)) {
            // Inserting at size - 1 keeps the current last row at the end. With 21 rows, the page
            // goes in from index 20 and the old row 20 moves behind it.
            val index = data.size - 1
            data.addAll(index, map!!)
        }

        // Worked case: a page of 20 or more rows sets the last row's entity to CLICK_LOAD, so
        // another page can be requested. A page of 5, or one that Utils.isListEmpty reports empty,
        // removes that row when it is TYPE_LOAD_MORE, which ends paging.
        val searchMultiTypeBean = data.last()
        if (!Utils.isListEmpty(map) && (map == null || map.size >= 20)) {
            searchMultiTypeBean.entity = Process.CLICK_LOAD
        } else {
            if (searchMultiTypeBean.type == SearchMultiTypeBean.TYPE_LOAD_MORE) {
                data.remove(searchMultiTypeBean)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun obtainContext(): Context {
        return this
    }

    override fun showSame(show: Boolean, max: Int) {
        if (show) {
            findViewById<RelativeLayout>(R.id.rl_description).visible()
            findViewById<TextView>(R.id.same).text = String.format(
                Locale.getDefault(),
                resources.getString(R.string.same_name2),
                max
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_description).gone()
        }
    }

    override fun getLecturePosition(position: Int): LectureBean? {
        // Returns the LectureBean only when the index is below data.size and that row is
        // TYPE_LECTURE_CONTENT; any other row type gives null.
        if (data.size > position) {
            if (data[position].type == SearchMultiTypeBean.TYPE_LECTURE_CONTENT) {
                return data[position].entity as LectureBean
            }
        }
        return null
    }

    override fun afterTextChanged(s: Editable?) {
        // The clear icon shows only while there is text. Emptying the field, by typing or through
        // icon_clear, also clears the result list through displayNoData.
        findViewById<ImageView>(R.id.icon_clear).visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
        if (s.isEmpty()) {
            displayNoData()
        }
    }

    /**
     * 清空输入框和搜索结果
     */
    private fun displayNoData() {
        findViewById<EditText>(R.id.search_content).text.clear()
        data.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action is consumed; other actions return false, so default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search()
            return true
        }
        return false
    }

    override fun updateDeleteLecture(position: Int) {
        // This activity is itself subscribed to RefreshLectureEvent, so this post also reaches
        // onRefreshWorkListEvent, which runs search again.
        search()
        EventBus.getDefault().post(RefreshLectureEvent())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun startActivity(intent: Intent?) {
        // Every launch from this activity goes through startActivityForResult with REQUEST_CODE,
        // so returning from any of them reaches onActivityResult below.
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked: presenter.updateWork runs on every return, whatever
        // the result code. Its data then reaches the adapter through updateWork(t).
        when (requestCode) {
            REQUEST_CODE -> {
                // 编辑之后返回到搜索结果页面刷新页面
                presenter.updateWork()
            }
        }
    }

    override fun updateWork(t: List<HomeWorkListBean>?) {
        adapter?.setUpdateWorkData(t)
    }

    override fun getKeyWord(): String? {
        // Returns the keyword last stored by showSearchResults. It is null before any search has
        // returned rows, or while the adapter does not exist.
        return adapter?.keyWork
    }

    /**
     * Delivered on the main thread, so search() can touch views even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorkListEvent(event: RefreshLectureEvent) {
        search()
    }
}
