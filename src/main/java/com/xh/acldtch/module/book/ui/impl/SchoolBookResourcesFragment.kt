/*
 * Shows a four-column grid of textbook resources and hands loading, paging, sorting, share-user
 * filtering and search to its presenter, which answers through the view methods here. initView
 * finds the views, wires the listeners, builds the list and then asks the presenter for remembered
 * data. The first time the page becomes visible it shows a progress indicator and requests
 * share-user data. toSearch switches into search mode and removeSearch switches back. While the
 * search bar is visible, refresh, load-more and bindData work from the search text instead of the
 * normal list. Version and grade events go up to the callback given to newInstance.
 */
package com.xh.acldtch.module.book.ui.impl

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.adapter.SchoolBookResourcesAdapter
import com.xh.acldtch.module.book.adapter.holder.SchoolBookResourcesViewHolder
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean
import com.xh.acldtch.module.book.bean.SchoolBookSaveShareUserBean
import com.xh.acldtch.module.book.dialogs.SchoolBookShareUserDialog
import com.xh.acldtch.module.book.listener.IBookState
import com.xh.acldtch.module.book.presenter.impl.SchoolBookResourcesFragmentPresenter
import com.xh.acldtch.module.book.ui.ISchoolBookResourcesFragmentView
import com.xh.acldtch.module.book.ui.ISchoolBookVersionCallback
import com.xh.acldtch.module.book.utils.SchoolBookRememberData
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.decoration.GridSpacesItemDecoration
import com.xh.component.base.ext.clearFocusAndCloseKeyboard
import com.xh.component.base.ext.setFocusAndShowKeyboard
import com.pribelio.component.base.utils.PropertyAnimatorUtil

/**
 * 教材资源Fragment
 */
class SchoolBookResourcesFragment : BaseFragment<ISchoolBookResourcesFragmentView, SchoolBookResourcesFragmentPresenter>(), ISchoolBookResourcesFragmentView, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, IBookState {

    /**
     * Assigned only in newInstance; when it is null, setLastDirectoryData and
     * showSchoolBookGradeDialog do nothing because of the safe calls.
     */
    private var schoolBookVersionCallback: ISchoolBookVersionCallback? = null
    /**
     * Set true in initView and cleared on the first visible hint, so share-user data is requested
     * once for each created view, not every time the page is shown again.
     */
    private var isFirstVisible = false
    private var srlRefresh: SwipeRefreshLayout? = null
    private var rlList: androidx.recyclerview.widget.RecyclerView? = null
    private var mAdapter: SchoolBookResourcesAdapter? = null

    private var tvCreateUserName: TextView? = null
    private var ivSort: ImageView? = null
    private var ivCreateUserArrow: ImageView? = null
    private var llSearch: LinearLayout? = null
    private var empty: RelativeLayout? = null
    private var etSearch: EditText? = null
    private var clear: ImageView? = null

    override fun initPresenter(): SchoolBookResourcesFragmentPresenter {
        return SchoolBookResourcesFragmentPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_school_book_resurces_layout
    }

    /**
     * Listeners are attached and initList builds the adapter before readLastData runs, so any data
     * the presenter sends back has a list and adapter to land in.
     */
    override fun initView() {
        super.initView()
        isFirstVisible = true
        srlRefresh = mRootView?.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)
        rlList = mRootView?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rlList)
        tvCreateUserName = mRootView?.findViewById<TextView>(R.ViewIds.tvCreateUserName)
        ivSort = mRootView?.findViewById<ImageView>(R.ViewIds.ivSort)
        ivCreateUserArrow = mRootView?.findViewById<ImageView>(R.ViewIds.ivCreateUserArrow)

        llSearch = mRootView?.findViewById<LinearLayout>(R.id.llSearch)
        empty = mRootView?.findViewById<RelativeLayout>(R.id.empty)
        etSearch = mRootView?.findViewById<EditText>(R.id.etSearch)
        clear = mRootView?.findViewById<ImageView>(R.ViewIds.clear)

        srlRefresh?.setOnRefreshListener(this)
        mRootView?.findViewById<LinearLayout>(R.ViewIds.llCreateUserFilter)?.setOnClickListener(this)
        mRootView?.findViewById<LinearLayout>(R.ViewIds.llSort)?.setOnClickListener(this)
        clear?.setOnClickListener(this)

        etSearch?.setOnEditorActionListener(onEditActionListener)
        initList()
        presenter.readLastData()
    }

    private fun initList() {
        mAdapter = SchoolBookResourcesAdapter(requireContext())
        rlList?.let {
            // The span count of 4 must match the 4 passed to GridSpacesItemDecoration below and
            // the full-width span returned by the lookup.
            val layoutManager = GridLayoutManager(it.context, 4)
            CommonUtil.configRecyclerView(it, layoutManager)
            layoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Book rows take one column, while load-more and empty rows take all four.
                        // For example, with 9 books and a load row at position 9, positions 0–8
                        // return 1 and position 9 returns 4. Positions at or past getItemCount
                        // also return 1.
                        var isBig = false
                        mAdapter?.let { adapter ->
                            if (position < adapter.getItemCount()) {
                                if (adapter.getItemViewType(position) ==
                                    ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal
                                ) {
                                    isBig = true
                                } else if (adapter.getItemViewType(position)
                                        == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal
                                ) {
                                    isBig = true
                                }
                            }
                        }
                        return if (isBig) 4 else 1
                    }
                }
            it.setHasFixedSize(true)
            it.adapter = mAdapter

            // 网格间的间距
            val spaceSizePx = it.resources.getDimensionPixelOffset(R.dimen.dp_32)
            // Adds 32dp spacing between the four columns; the third argument is passed as true to
            // the decoration.
            it.addItemDecoration(GridSpacesItemDecoration(4, spaceSizePx, true))
        }

        setAdapterListener()
    }

    private fun setAdapterListener() {
        mAdapter?.onClickItemListener = object : SchoolBookResourcesViewHolder.OnClickItemListener {
            override fun onClickItem(data: BookBean, pos: Int) {
                RouteManager.toBookIntroAct(context, data)
            }
        }

        // The text is read only while the search bar is visible. Otherwise an empty string is
        // passed, so the presenter pages the normal list and not a stale query.
        mAdapter?.onLoadMoreListener = OnLoadMoreListener {
            var search = ""
            if (llSearch?.visibility == View.VISIBLE) {
                search = etSearch?.text.toString().trim()
            }
            presenter?.onLoadMore(search)
        }
    }

    override fun setLastDirectoryData(directionBean: SchoolBookDirectoryBean) {
        schoolBookVersionCallback?.onSetSchoolBookVersion(directionBean)
    }

    override fun setSelectedDirectoryData(directionBean: SchoolBookDirectoryBean) {
        // When presenter is null, the directory is written straight to SchoolBookRememberData so
        // the selection is still remembered.
        presenter?.setSelectedDirectoryData(directionBean) ?: SchoolBookRememberData.saveSelectedSchoolBookDirectory(
            directionBean
        )
    }

    override fun setShareUserViewText(text: String) {
        tvCreateUserName?.text = text
    }

    override fun setSortStateView(sort: Int) {
        // A sort value of 1 shows the ascending icon, and every other value shows the descending
        // one.
        if (sort == 1) {
            ivSort?.setImageResource(R.mipmap.ic_sort_asc)
        } else {
            ivSort?.setImageResource(R.mipmap.ic_sort_desc)
        }
    }

    // 加入书架后更新对应条目的状态
    override fun setAddBookShelfTimeStatus(bookId: String?) {
        mAdapter?.onRefreshItemAddBookShelfTimeStatus(bookId)
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // In search mode an empty query is not sent: a toast asks for a book name and
        // onRefreshComplete stops the spinner, which the swipe gesture had already started.
        // Outside search mode the presenter refreshes the normal list.
        if (llSearch?.visibility == View.VISIBLE) {
            val search = etSearch?.text.toString().trim()
            if (search.isNotEmpty()) {
                presenter.search(search, true)
            } else {
                showToast("请输入要查询的书本名称")
                onRefreshComplete()
            }
        } else {
            presenter?.onRefresh()
        }
    }

    override fun setRefreshing() {
        srlRefresh?.setRefreshing(true)
    }

    override fun onRefreshComplete() {
        srlRefresh?.setRefreshing(false)
    }

    override fun bindData(isRefresh: Boolean, bookBeans: List<BookBean>?) {
        // The empty placeholder appears only on a refresh in search mode that returns null or no
        // books. A load-more page with no books, or any result outside search, keeps the list
        // visible.
        if (llSearch?.visibility == View.VISIBLE && isRefresh && bookBeans.isNullOrEmpty()) {
            empty?.visibility = View.VISIBLE
            rlList?.visibility = View.GONE
        } else {
            empty?.visibility = View.GONE
            rlList?.visibility = View.VISIBLE
        }
        mAdapter?.let {
            // A refresh replaces the adapter contents and a load-more page is appended.
            // appendDataMore receives bookBeans even when it is null.
            if (isRefresh) {
                it.clear()
            }
            it.appendDataMore(bookBeans)
        }
    }

    override fun showSchoolBookGradeDialog() {
        schoolBookVersionCallback?.showSchoolBookGradeDialog()
    }

    override fun isSearch(): Boolean {
        return llSearch?.visibility == View.VISIBLE
    }

    override fun getSearchText(): String {
        // Besides returning the trimmed text, this starts a refreshing search when the text is
        // non-empty, or shows the toast when it is empty. Callers trigger that side effect just by
        // reading the text.
        val search = etSearch?.text.toString().trim()
        if (search.isNotEmpty()) {
            presenter.search(search, true)
        } else {
            showToast("请输入要查询的书本名称")
        }
        return search
    }

    private fun showSelectedShareUserDialog() {
        if (presenter == null) {
            return
        }
        // The currently selected teacher is passed to the dialog. With no share users the dialog
        // is not opened, and a toast is shown instead.
        val teacherId = presenter!!.selectedShareUserBean.teacherId
        val shareUsers = presenter!!.shareUsers
        if (shareUsers.isNullOrEmpty()) {
            showToast("没有创建者老师数据！")
            return
        }

        fragmentManager?.let { fm ->
            // 展开向上箭头
            ivCreateUserArrow?.let {
                // The arrow turns from 0 to 180 degrees when the dialog opens. The dismiss
                // callback below turns it back from 180 to 0, so the two rotations must stay
                // paired.
                it.setImageResource(R.mipmap.ic_create_user_arrow)
                PropertyAnimatorUtil.rotateExpandIcon(it, 0f, 180f)
            }
            SchoolBookShareUserDialog.showChangeDialog(fm, teacherId, presenter!!.shareUsers, {
                // The chosen user's userId and name become the saved share-user bean, and the
                // presenter applies it as the new filter.
                val shareUser = SchoolBookSaveShareUserBean().apply {
                    this.teacherId = it.userId
                    teacherName = it.name
                }
                presenter!!.setSelectedShareUserData(shareUser)
            }, {
                // 收回向下箭头
                ivCreateUserArrow?.let {
                    it.setImageResource(R.mipmap.ic_create_user_arrow)
                    PropertyAnimatorUtil.rotateExpandIcon(it, 180f, 0f)
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llCreateUserFilter -> {
                showSelectedShareUserDialog()
            }
            R.id.llSort -> {
                // Toggles the sort value: a current value of 2 becomes 1, and any other value, 1
                // included, becomes 2. setSortStateView then shows the matching icon.
                val sortType = if (presenter.selectedSort == 2) 1 else 2
                presenter.setSelectedSortData(sortType)
            }
            R.ViewIds.clear -> {
                // Rapid repeat taps are ignored, so removeSearch and its refresh do not run twice.
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }
                removeSearch()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs only once after initView has set the flag, and only when a presenter exists. The
        // flag is cleared before the request, so later visible hints skip this block.
        if (isVisibleToUser && isFirstVisible && presenter != null) {
            showProgress("加载中", true)
            isFirstVisible = false
            presenter?.getShareUserData()
        }
    }

    override fun getBundleData() {
    }

    private val onEditActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (OnClickHelper.isFastDoubleClick()) {
                return@OnEditorActionListener false
            }
            val search = etSearch?.text.toString().trim()
            if (search.isNotEmpty()) {
                presenter.search(search, true)
            } else {
                showToast("请输入要查询的书本名称")
            }
        }
        false
    }

    override fun toSearch() {
        // Already in search mode, so the call returns early and the current search results are not
        // cleared.
        if (llSearch?.visibility == View.VISIBLE) {
            return
        }
        // The normal list is emptied before the search bar appears, so old books do not show under
        // it until the first search result arrives.
        mAdapter?.clear()
        mAdapter?.notifyDataSetChanged()
        llSearch?.visibility = View.VISIBLE
        mRootView?.findViewById<LinearLayout>(R.ViewIds.tab)?.visibility = View.GONE
        mRootView?.findViewById<View>(R.ViewIds.line)?.visibility = View.GONE
        etSearch?.setFocusAndShowKeyboard(requireContext())
    }

    override fun removeSearch() {
        // Undoes toSearch by restoring the tab and divider, clearing the query, closing the
        // keyboard and hiding the empty placeholder. It then reloads the normal list through the
        // presenter.
        llSearch?.visibility = View.GONE
        mRootView?.findViewById<LinearLayout>(R.ViewIds.tab)?.visibility = View.VISIBLE
        mRootView?.findViewById<View>(R.ViewIds.line)?.visibility = View.VISIBLE
        etSearch?.setText("")
        etSearch?.clearFocusAndCloseKeyboard(requireContext())
        empty?.visibility = View.GONE
        presenter?.onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        // 获取fragment实例
        fun newInstance(versionCallback: ISchoolBookVersionCallback): SchoolBookResourcesFragment {
            val fragment = SchoolBookResourcesFragment()
            // The callback is kept only in this field, not in the fragment arguments.
            fragment.schoolBookVersionCallback = versionCallback
            return fragment
        }
    }
}
