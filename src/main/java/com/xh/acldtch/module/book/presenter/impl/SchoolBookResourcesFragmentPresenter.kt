/*
 * Drives a school book list screen: it keeps the chosen directory, share user and sort, saves each
 * change to SchoolBookRememberData, and loads pages of BookBean through the model's flows. Every
 * request runs as a coroutine in the presenter's own MainScope; its result goes through
 * bindBookData or showRequestDataBadMsg to the attached view. Filter changes lead to onRefresh,
 * which first loads the share user list if none is held and only then loads page one, as a plain
 * list or as a name search. readLastData must run before any load, because the lateinit selections
 * are read by every request. Two busy flags stop the same kind of request from starting twice.
 */
package com.xh.acldtch.module.book.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean
import com.xh.acldtch.module.book.bean.SchoolBookSaveShareUserBean
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import com.xh.acldtch.module.book.model.ISchoolBookResourcesModel
import com.xh.acldtch.module.book.model.impl.SchoolBookResourcesModel
import com.xh.acldtch.module.book.presenter.ISchoolBookResourcesFragmentPresenter
import com.xh.acldtch.module.book.ui.ISchoolBookResourcesFragmentView
import com.xh.acldtch.module.book.utils.SchoolBookRememberData
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.consts.ErrorCode
import com.pribelio.http.exception.XhNetException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 描述: 校本书列表相关 Presenter
 *
 */
class SchoolBookResourcesFragmentPresenter : XhBasePresenter<ISchoolBookResourcesFragmentView>(), ISchoolBookResourcesFragmentPresenter, CoroutineScope by MainScope() {

    /**
     * Supplies the flows for the share user list, the book list and the name search.
     */
    private val model: ISchoolBookResourcesModel = SchoolBookResourcesModel()
    private val rememberData = SchoolBookRememberData()
    /**
     * Page that the next request asks for; it is reset to 1 on refresh and moves up by one after
     * each page is shown.
     */
    private var pageNo = 1
    private val pageSize = 20
    /**
     * Set while the share user list is loading; cleared on success or failure so that a later call
     * can try again.
     */
    private var isRequestShareUserList = false
    /**
     * Guards book list loads; onRefreshData and onLoadMore each return at once while it is set.
     */
    private var isRequestSchoolList = false
    /**
     * Stays null or empty until a load returns users; while it is empty, onRefresh goes to the
     * share user request.
     */
    var shareUsers: List<SchoolBookShareUserBean>? = null

    /**
     * Set by readLastData or setSelectedDirectoryData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedDirectoryBean: SchoolBookDirectoryBean
        private set
    lateinit var selectedShareUserBean: SchoolBookSaveShareUserBean
        private set
    var selectedSort: Int = 2
        private set

    /**
     * Restores the saved selections and shows them; call it before onRefresh or any load.
     */
    override fun readLastData() {
        selectedDirectoryBean = rememberData.getSubject()
        selectedShareUserBean = rememberData.getShareUser()
        selectedSort = rememberData.getSort()
        mView?.setLastDirectoryData(selectedDirectoryBean)
        mView?.setSortStateView(selectedSort)
        setShareUserView(selectedShareUserBean.teacherId, selectedShareUserBean.teacherName)
    }

    /**
     * Saves the new directory, then reloads from page one with the refreshing state shown.
     */
    override fun setSelectedDirectoryData(directionBean: SchoolBookDirectoryBean) {
        selectedDirectoryBean = directionBean
        rememberData.saveSubject(directionBean)
        onChangedFilterRefresh()
    }

    /**
     * The chosen share user is shown on the view, saved, and then the list reloads.
     */
    override fun setSelectedShareUserData(shareUser: SchoolBookSaveShareUserBean) {
        selectedShareUserBean = shareUser
        updateSelectedShareUserData(shareUser)
        onChangedFilterRefresh()
    }

    private fun updateSelectedShareUserData(shareUser: SchoolBookSaveShareUserBean) {
        setShareUserView(shareUser.teacherId, shareUser.teacherName)
        rememberData.saveShareUser(shareUser)
    }

    /**
     * Shows a fixed label instead of the name when the id is 11111111L or the name is null or
     * blank; otherwise it shows the name.
     */
    private fun setShareUserView(shareTeacherId: Long, shareTeacherName: String?) {
        val shareUserName = if (shareTeacherId == 11111111L || shareTeacherName.isNullOrBlank()) {
            "创建者"
        } else {
            shareTeacherName
        }
        mView?.setShareUserViewText(shareUserName)
    }

    private fun onChangedFilterRefresh() {
        mView?.setRefreshing()
        onRefresh()
    }

    override fun setSelectedSortData(sortState: Int) {
        selectedSort = sortState
        mView?.setSortStateView(sortState)
        rememberData.saveSort(sortState)
        onChangedFilterRefresh()
    }

    /**
     * Loads share users and, if any exist, checks the saved selection against them before it loads
     * the first book page.
     */
    override fun getShareUserData() {
        if (isRequestShareUserList) {
            return
        }
        isRequestShareUserList = true
        launch {
            model.getSchoolBookShareUserListFlow()
                    .onEach {
                        shareUsers = it
                        // With no users no book request is made; the view gets an empty refresh
                        // through bindData(true, null).
                        if (shareUsers.isNullOrEmpty()) {
                            mView?.hideProgress()
                            mView?.onRefreshComplete()
                            mView?.bindData(true, null)
                        } else {
                            //如果存储的分享人id不为全部，则设置为选中状态
                            val shareTeacherId = selectedShareUserBean.teacherId
                            // A saved id other than 11111111L must match a returned user; one that
                            // no longer matches is reset to 11111111L with a fixed name, then
                            // saved and shown.
                            if (shareTeacherId != 11111111L) {
                                val shareUserBean = shareUsers?.firstOrNull { user -> user.userId == shareTeacherId }
                                if (shareUserBean != null) {
                                    selectedShareUserBean.teacherId = shareUserBean.userId
                                    selectedShareUserBean.teacherName = shareUserBean.name
                                } else {
                                    selectedShareUserBean.teacherId = 11111111L
                                    selectedShareUserBean.teacherName = "全部"
                                }
                                updateSelectedShareUserData(selectedShareUserBean)
                            }
                            onRefreshData()
                        }
                        // Cleared only after the book load has started, so a second call made
                        // during this handler still returns early.
                        isRequestShareUserList = false
                    }
                    .catch {
                        showRequestDataBadMsg(true, it, "获取创建者数据失败")
                        isRequestShareUserList = false
                    }
                    .collect()
        }
    }

    /**
     * No list is loaded before the share user list exists; that request starts the list load
     * itself when users come back.
     */
    override fun onRefresh() {
        if (shareUsers.isNullOrEmpty()) {
            getShareUserData()
            return
        }
        onRefreshData()
    }

    /**
     * Loads page one, as a name search when the view is in search mode, or as a plain list when it
     * is not.
     */
    private fun onRefreshData() {
        if (isRequestSchoolList) {
            return
        }
        isRequestSchoolList = true
        onResetPage()
        if (mView?.isSearch() != true) {
            getData(true)
        } else {
            val text = mView?.getSearchText().orEmpty()
            if (text.isNotEmpty()) {
                search(text, true)
            } else {
                // Search mode with empty text has nothing to load, so the flag is cleared and the
                // refresh spinner stops.
                isRequestSchoolList = false
                mView?.onRefreshComplete()
            }
        }
    }

    /**
     * An empty text gives a plain page load and any other text a search, both from the current
     * pageNo.
     */
    override fun onLoadMore(text: String) {
        if (isRequestSchoolList) {
            return
        }
        isRequestSchoolList = true
        if (text.isNotEmpty()) {
            search(text, false)
        } else {
            getData(false)
        }
    }

    /**
     * Fetches one page for the current filters and sort; the last argument is always an empty
     * string here.
     */
    private fun getData(isRefresh: Boolean) {
        launch {
            model.getSchoolBookListFlow(pageNo, pageSize, selectedShareUserBean!!.teacherId, selectedDirectoryBean!!.subjectId, selectedDirectoryBean!!.gradeId, selectedDirectoryBean!!.textVersionId, selectedSort, "")
                    .onEach {
                        bindBookData(isRefresh, it)
                        isRequestSchoolList = false
                    }
                    .catch {
                        isRequestSchoolList = false
                        showRequestDataBadMsg(isRefresh, it, "获取校本资源数据失败")
                    }
                    .collect()
        }
    }

    /**
     * pageNo moves up before binding, so after page 1 is shown with pageSize 20 the next
     * onLoadMore asks for page 2.
     */
    private fun bindBookData(isRefresh: Boolean, bookBeans: List<BookBean>?) {
        mView?.let {
            it.hideProgress()
            it.onRefreshComplete()
            onNextPageIndex()
            it.bindData(isRefresh, bookBeans)
        }
    }

    /**
     * Ends the loading state and reports the error, then binds null so the view can finish the
     * refresh or load more.
     */
    private fun showRequestDataBadMsg(isRefresh: Boolean, e: Throwable, s: String) {
        mView?.let {
            it.hideProgress()
            it.onRefreshComplete()
            if (e is XhNetException) {
                // This error code opens the grade dialog after a toast; other network failures
                // pass their failed content to requestFailed.
                if (e.failBean.code == ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE) {
                    it.showToast("获取字典数据失败")
                    it.showSchoolBookGradeDialog()
                } else {
                    it.requestFailed(*e.failBean.failedContent)
                }
            } else {
                // Errors that are not XhNetException are printed and shown with the caller's
                // message.
                e.printStackTrace()
                it.showToast(s)
            }
            it.bindData(isRefresh, null)
        }
    }

    private fun onResetPage() {
        pageNo = 1
    }

    private fun onNextPageIndex() {
        pageNo++
    }

    /**
     * Cancelling the scope stops all running collections, so no result reaches the view after
     * detach.
     */
    override fun detach() {
        super.detach()
        cancel(CancellationException("SchoolBookResourcesFragmentPresenter 取消校本资源书列表"))
    }

    /**
     * A refresh starts from page one; load more keeps the current pageNo, which the last bind has
     * already moved up.
     */
    fun search(text: String, isRefresh: Boolean) {
        if (isRefresh) {
            onResetPage()
        }
        launch {
            model.getSchoolBookListFlowByName(text, pageNo, pageSize, selectedShareUserBean!!.teacherId, selectedDirectoryBean!!.subjectId, selectedDirectoryBean!!.gradeId, selectedDirectoryBean!!.textVersionId, selectedSort)
                    .onEach {
                        bindBookData(isRefresh, it)
                        isRequestSchoolList = false
                    }
                    .catch {
                        isRequestSchoolList = false
                        showRequestDataBadMsg(isRefresh, it, "获取校本资源数据失败")
                    }
                    .collect()
        }
    }
}
