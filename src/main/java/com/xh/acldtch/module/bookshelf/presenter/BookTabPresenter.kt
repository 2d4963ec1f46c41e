/*
 * Manages one bookshelf tab's grade and textbook-version filters and loads the matching books into
 * an IBookTabView. init stores the stage/subject directory, builds the grade list and then the
 * version list from local AllRelationBean rows, and restores the last saved selection. getData and
 * search dispatch on tabEnum: SCHOOL loads paged school books through a coroutine flow, and CLOUD
 * loads store banners once and then store categories through callbacks. Filter changes are saved
 * and broadcast with EventBus, and other tabs pick them up through handleBooksFilterChangeEvent
 * and doBooksFilterChangeEvent. Common, my and cooperative-group books, plus adding or deleting
 * books, report back to the same view.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.module.answersheet.enums.BookTabEnum
import com.xh.acldtch.module.book.bean.BannersBean
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.BookStoreBean
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import com.xh.acldtch.module.book.model.IBookStoreModel
import com.xh.acldtch.module.book.model.ISchoolBookResourcesModel
import com.xh.acldtch.module.book.model.impl.BookStoreModel
import com.xh.acldtch.module.book.model.impl.MyBookModel
import com.xh.acldtch.module.book.model.impl.SchoolBookResourcesModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.bookshelf.IBookTabFragment
import com.xh.acldtch.module.bookshelf.event.BooksFilterChangeEvent
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel
import com.pribelio.component.base.consts.ErrorCode
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus

/**
 * Holds all filter, paging and request state for one tab; every view call goes through the
 * nullable mView, so results that arrive after the view detaches are dropped.
 */
class BookTabPresenter  : BasePresenter<IBookTabFragment.IBookTabView>() {
    /**
     * Must be assigned before getData or search run, because both read it and an unset lateinit
     * throws on access.
     */
    lateinit var  tabEnum:BookTabEnum


    /***
     * 教辅书城数据请求最终得到数据返回了，标记已返回
     */
    internal var isRequestSchoolList = false
    /**
     * Set while a share-user request is in flight so getShareUserData ignores repeated calls; it
     * is cleared on both success and failure.
     */
    internal var isRequestShareUserList = false
    private var schoolModel: ISchoolBookResourcesModel? = null
    private var mBookStoreModel: IBookStoreModel? = null

    /**
     * Filled from the share-user flow; it stays null until the first successful response.
     */
    var shareUsers: MutableList<SchoolBookShareUserBean>? = null
        internal set
    /**
     * Written only from inside the module; getCoops reads it, and it yields an empty menu while
     * null.
     */
    var groupDTOList: MutableList<GroupDTOListDTO>? = null
        internal set
    /**
     * The group picked in the cooperative-group menu; getCoopBooks makes no request while it is
     * null.
     */
    var currentGroup: GroupDTOListDTO? = null

    /**
     * Falls back to 0 until init supplies a directory bean, so queries built earlier filter on
     * stage 0.
     */
    val xueduanId
        get() = bean?.xueduanId ?: 0
    val subjectId
        get() = bean?.subjectId ?: 0
    /**
     * Set only by init; checkCanNext uses its presence to tell whether the tab has been
     * initialised.
     */
    private var bean: SavedDirectoryBean? = null

    fun checkCanNext(): Boolean{
        return bean != null
    }

    /**
     * Compares only stage and subject ids; while bean is null a nullable id never equals the
     * argument's id, so this returns false.
     */
    fun isSame(savedDirectoryBean: SavedDirectoryBean): Boolean{
        return this.bean?.xueduanId == savedDirectoryBean.xueduanId && this.bean?.subjectId == savedDirectoryBean.subjectId
    }

    /**
     * The order matters: bean must be set first because both list builders query by xueduanId and
     * subjectId, and the grade list must be built before the version list because getAllVersion
     * filters on selectGrade.
     */
    fun init(savedDirectoryBean: SavedDirectoryBean){
        this.bean = savedDirectoryBean
        val selectFilter = BookShelfHelper.getSelectFilterByBooks()
        // The saved grade id, or the 'all' id when nothing is saved; initFilterGradeList falls
        // back to allGrade if the id is not in the current list.
        initFilterGradeList(selectFilter?.selectGrade?.gradeId?: allGrade.gradeId)
        initFilterVersionList(selectFilter?.selectVersion?.textVersionId ?: allVersion.textVersionId)
        callSetupFilterView()
    }

    private fun callSetupFilterView(){
        mView?.setupFilterView(selectGrade, selectVersion)
    }

    /**
     * Choosing a grade resets the version to 'all', since the version list is rebuilt for the new
     * grade and the old version may not exist in it.
     */
    private fun changeGrade(newVal: AllRelationBean, needSave: Boolean = true){
        selectGrade = newVal
        // allVersion is always the first entry, so find matches it first and selectVersion becomes
        // the 'all' entry.
        initFilterVersionList(allVersion.textVersionId)
        callSetupFilterView()
        if(needSave) saveSelectFilter()
    }

    /**
     * Unlike changeGrade, this leaves the version list as it is; needSave decides whether the
     * choice is persisted and broadcast.
     */
    private fun changeVersion(newVal: AllRelationBean, needSave: Boolean = true){
        selectVersion = newVal
        callSetupFilterView()
        if(needSave) saveSelectFilter()
    }


    /**
     * The synthetic 'all grades' entry; initFilterGradeList also reuses its textVersionName to
     * carry the joined ids of every real grade.
     */
    private val allGrade = AllRelationBean().apply {
        this.gradeName = "全部"
    }//全部
    private val allFilterGradeList = mutableListOf<AllRelationBean>()//被筛选的所有年级
    private var selectGrade: AllRelationBean = allGrade

    private val allVersion = AllRelationBean().apply { //全部
        this.textVersionName = "全部"
    }
    private val allFilterVersionList = mutableListOf<AllRelationBean>()//被筛选的所有教材版本
    private var selectVersion: AllRelationBean = allVersion
    /**
     * Default 'all' share-user entry; its userId is what launchSchoolBook sends when no specific
     * user is chosen.
     */
    var selectedShareUserBean: SchoolBookShareUserBean = SchoolBookShareUserBean().apply {
        this.userId = 11111111
        this.name = "全部"
    }
    /***
     * 被选中的筛选项，如果改变则修改参数
     */
    private var isBooksFilterChangeNeedRefresh: Boolean = false

    /***
     * 分页
     */
    internal var pageNo: Int = 1
    /**
     * Fixed page size, used by the school-book and cooperative-book requests.
     */
    private val pageSize = 20

    private fun initFilterGradeList(defGradeId: Int){
        val all = getAllGrade()
        allFilterGradeList.clear()
        // For example, grades 7, 8 and 9 give "7,8,9"; getCoopBooks sends this string when the
        // grade id is 0.
        allGrade.textVersionName = all.joinToString(",") { "${it.gradeId}" }
        allFilterGradeList.add(allGrade)
        allFilterGradeList.addAll(all)
        // If the saved grade is no longer offered for this stage and subject, the selection falls
        // back to 'all'.
        selectGrade = allFilterGradeList.find { it.gradeId == defGradeId }?:allGrade

    }

    /**
     * Rebuilds the version options for the current selectGrade, with 'all' always first, and picks
     * the default id or 'all'.
     */
    private fun initFilterVersionList(defTextVersionId: Int){
        val all = getAllVersion()
        allFilterVersionList.clear()
        allFilterVersionList.add(allVersion)
        allFilterVersionList.addAll(all)
        selectVersion = allFilterVersionList.find { it.textVersionId == defTextVersionId }?:allVersion
    }


    /**
     * The raw where-clause restricts rows to the current stage and subject, and group by yields
     * one row per grade id.
     */
    private fun getAllGrade(): List<AllRelationBean> {
        var condition = ""
        condition += " where "
        condition += "${AllRelationBeanDao.Properties.StageId.columnName} = ${xueduanId} and "
        condition += "${AllRelationBeanDao.Properties.SubjectId.columnName} = ${subjectId} "
        condition += "group by ${AllRelationBeanDao.Properties.GradeId.columnName}"
        val dao = DBCore.getDaoSession().allRelationBeanDao
        val all = dao.queryRaw(condition)
        return all
    }

    /**
     * Builds the same kind of query as getAllGrade, grouped by text version; a selected grade of
     * id 0 is treated as 'all' and adds no grade condition.
     */
    private fun getAllVersion(): List<AllRelationBean> {
        var condition = ""
        if(selectGrade.gradeId == 0){
            condition += " where "
            condition += "${AllRelationBeanDao.Properties.StageId.columnName} = ${xueduanId} and "
            condition += "${AllRelationBeanDao.Properties.SubjectId.columnName} = ${subjectId} "
            condition += "group by ${AllRelationBeanDao.Properties.TextVersionId.columnName}"
        }else{
            condition += " where "
            condition += "${AllRelationBeanDao.Properties.StageId.columnName} = ${xueduanId} and "
            condition += "${AllRelationBeanDao.Properties.SubjectId.columnName} = ${subjectId} and "
            condition += "${AllRelationBeanDao.Properties.GradeId.columnName} = ${selectGrade.gradeId} "
            condition += "group by ${AllRelationBeanDao.Properties.TextVersionId.columnName}"
        }
        val dao = DBCore.getDaoSession().allRelationBeanDao
        val all = dao.queryRaw(condition)
        // distinctBy keeps only the first row for each version id, so the menu never shows the
        // same version twice.
        return all.distinctBy { it.textVersionId }

    }

    /**
     * Maps the grade list to menu items, marking the one whose id matches the current selection.
     */
    fun getClasses(click: (AllRelationBean) -> Unit): MutableList<MenuPopupWindow.MenuItemSimple> {
        return allFilterGradeList.mapTo(mutableListOf()) {
            MenuPopupWindow.MenuItemSimple(
                textValue = it.gradeName,
                isSelect = it.gradeId == selectGrade.gradeId
            ) {
                // Applies the grade without saving or broadcasting it; the click callback receives
                // the chosen entry and decides what follows.
                changeGrade(it, false)
                click(it)
            }
        }
    }

    /**
     * Same as getClasses, but for versions; choosing a version does not rebuild any list.
     */
    fun getVersions(click: (AllRelationBean) -> Unit): MutableList<MenuPopupWindow.MenuItemSimple> {
        return allFilterVersionList.mapTo(mutableListOf()) {
            MenuPopupWindow.MenuItemSimple(
                textValue = it.textVersionName,
                isSelect = it.textVersionId == selectVersion.textVersionId
            ) {
                changeVersion(it, false)
                click(it)
            }
        }
    }

    /***
     * 用来处理教辅书城筛选改变
     */
    fun handleBooksFilterChangeEvent(event: BooksFilterChangeEvent){
        // Before init there is no directory to filter, so any pending refresh is cancelled.
        if(!checkCanNext()){
            isBooksFilterChangeNeedRefresh = false
            return
        }
        // The event decides from the current grade and version whether this tab's selection
        // differs and needs a reload.
        isBooksFilterChangeNeedRefresh = event.isNeedRefresh(
            selectGrade,
            selectVersion
        )
        if(isBooksFilterChangeNeedRefresh){
            // Grade is applied before version because changeGrade resets the version; needSave is
            // false so that this tab does not post another BooksFilterChangeEvent in reply.
            changeGrade(event.data.selectGrade, false)
            changeVersion(event.data.selectVersion, false)
        }
    }

    /**
     * Consumes the pending flag set by handleBooksFilterChangeEvent and triggers at most one
     * refresh; it returns true only when a refresh was started.
     */
    fun doBooksFilterChangeEvent(): Boolean{
        if(isBooksFilterChangeNeedRefresh){
            isBooksFilterChangeNeedRefresh = false
            mView?.onRefresh()
            return true
        }
        return false
    }


    /**
     * Persists the current pair through BookShelfHelper, which init reads back, and notifies other
     * listeners.
     */
    fun saveSelectFilter() {
        val data = BookShelfHelper.BooksSelectFilterData(
            selectGrade,
            selectVersion
        )
        BookShelfHelper.saveSelectFilterByBooks(data)
        // Other tabs receive this event and pass it to handleBooksFilterChangeEvent.
        EventBus.getDefault().post(BooksFilterChangeEvent(data))
    }

    fun getShareUserData(){
        if(isRequestShareUserList) return
        isRequestShareUserList = true
        launch {
            if (schoolModel == null) {
                schoolModel = SchoolBookResourcesModel()
            }
            mView?.showProgress("", true)
            schoolModel!!.getSchoolBookShareUserListFlow()
                .onEach {
                    // The flag is cleared before storing the result, so a later call can request
                    // the list again.
                    isRequestShareUserList = false
                    mView?.hideProgress()
                    shareUsers = it.toMutableList()
                }
                .catch {
                    isRequestShareUserList = false
                    mView?.hideProgress()
                }
                .collect()
        }
    }

    /**
     * A refresh resets pageNo to 1, and a load-more call increments it before the request reads
     * it.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            onResetPage()
        } else {
            onNextPageIndex()
        }
        // Marks a list request as in flight; the response and failure handlers clear it.
        isRequestSchoolList = true
        if(tabEnum == BookTabEnum.SCHOOL){
            launchSchoolBook("")
        }else if(tabEnum == BookTabEnum.CLOUD){
            // The store model is created only by fetchBanners, so the first CLOUD load fetches
            // banners and later loads fetch only categories.
            if (mBookStoreModel != null) {
                fetchBookMallCategories("")
            } else {
                fetchBanners("")
            }
        }
    }

    private fun launchSchoolBook(text: String){
        launch {
            mView?.showProgress("", true)
            // Grade, version and user are read when the coroutine runs, so the request uses the
            // filters current at that moment.
            val userId = selectedShareUserBean.userId
            val currentGrade = selectGrade.gradeId//年级
            val currentVersion = selectVersion.textVersionId//教材版本
            if (schoolModel == null) {
                schoolModel = SchoolBookResourcesModel()

            }
            schoolModel!!.getSchoolBookListFlow(pageNo, pageSize, userId, subjectId, currentGrade, currentVersion, 2, text)
                .onEach {
                    isRequestSchoolList = false
                    // A pageNo of 1 means first page, so the view replaces its list; higher pages
                    // are appended.
                    bindBookData(pageNo == 1, it)
                }
                .catch {
                    isRequestSchoolList = false
                    showRequestDataBadMsg(pageNo == 1, it, it.message ?: "")
                }
                .collect()
        }
    }

    /**
     * Same paging and dispatch as getData, with the search text passed to the request.
     */
    fun search(text: String, isRefresh: Boolean) {
        if (isRefresh) {
            onResetPage()
        } else {
            onNextPageIndex()
        }
        isRequestSchoolList = true
        if(tabEnum == BookTabEnum.SCHOOL){
            launchSchoolBook(text)
        }else if(tabEnum == BookTabEnum.CLOUD){
            if (mBookStoreModel != null) {
                fetchBookMallCategories(text)
            } else {
                fetchBanners(text)
            }
        }
    }

    /**
     * Reads common books synchronously from the local database with the current filters and ends
     * the refresh at once.
     */
    fun getCommonBooks(text: String = ""){
        mView?.bindBooks(
            DBUtils.queryCommonBooks(
                subjectId , selectGrade.gradeId, selectVersion.textVersionId, text
            )
        )
        mView?.onRefreshComplete()
    }

    /**
     * A null query result becomes an empty list so that the placeholder can still be inserted.
     */
    fun getMyBooks(text: String = ""){
        val mutableList =
            DBUtils.queryMysBooks(
                subjectId , selectGrade.gradeId, selectVersion.textVersionId, text
            ) ?: mutableListOf()

        // An empty BookBean goes at position 0, so the bound list is one longer than the query
        // result: three stored books give four entries.
        mutableList.add(0, BookBean())

        mView?.bindBooks(
            mutableList
        )
        mView?.onRefreshComplete()
    }

    //删除推荐书的数据
    fun deleteRecommond(bookId: String){
        // Removes the book from local storage and then reloads the common-book list, not the
        // my-books list.
        DBUtils.deleteMyBooks(bookId)
        getCommonBooks()
    }

    /**
     * Hides progress and ends the refresh before binding, so the loading state clears even when
     * bookBeans is null.
     */
    internal fun bindBookData(isRefresh: Boolean, bookBeans: List<BookBean>?) {
        mView?.apply {
            hideProgress()
            onRefreshComplete()
            bindSchoolData(isRefresh, bookBeans)
        }

    }

    /**
     * Creates the store model lazily; once it exists, getData and search go straight to
     * categories.
     */
    private fun fetchBanners(text: String) {
        if (mBookStoreModel == null) {
            mBookStoreModel = BookStoreModel()
        }
        mView?.showProgress("", true)
        mBookStoreModel?.fetchBanners(object : RequestCallback<List<BannersBean>>() {
            override fun onSuccess(t: List<BannersBean>?) {
                super.onSuccess(t)
                mView?.setBanners(t)
                mView?.hideProgress()
                // Categories load only after the banner result, which keeps the two progress
                // dialogs from overlapping.
                fetchBookMallCategories(text)
            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.hideProgress()
                // On failure, locally stored banners are shown instead, and categories are still
                // requested.
                mBookStoreModel?.getLocalBanners(object : RequestCallback<List<BannersBean>>() {
                    override fun onSuccess(t: List<BannersBean>?) {
                        super.onSuccess(t)
                        mView?.setBanners(t)
                    }
                })
                fetchBookMallCategories(text)
            }
        })
    }


    /**
     * Does nothing while mBookStoreModel is null; callers reach it only after fetchBanners has
     * created the model.
     */
    private fun fetchBookMallCategories(text: String) {
        mView?.showProgress("", true)
        mBookStoreModel?.fetchBookMallCategories(subjectId , xueduanId, selectGrade.gradeId, selectVersion .textVersionId, text, object : RequestCallback<List<BookStoreBean>>() {
            override fun onSuccess(bookStoreBeans: List<BookStoreBean>?) {
                super.onSuccess(bookStoreBeans)
                isRequestSchoolList = false
                mView?.hideProgress()
                mView?.onRefreshComplete()
                // The first argument is always false here, regardless of pageNo.
                mView?.bindStoreData(false , bookStoreBeans?.toMutableList())
            }

            override fun onFail(code: Int, message: String, httpMsg: String, tip: String) {
                super.onFail(code, message, httpMsg, tip)
                mView?.hideProgress()
                isRequestSchoolList = false
                // With a null throwable, showRequestDataBadMsg takes its plain branch and shows
                // this fixed message as a toast.
                showRequestDataBadMsg(true , null , "获取云教辅书城数据失败")
            }
        })
    }

    /**
     * Always hides progress and ends the refresh first, then picks which message to show.
     */
    internal fun showRequestDataBadMsg(isRefresh: Boolean, e: Throwable?, errMsg: String) {
        mView?.apply {
            hideProgress()
            onRefreshComplete()
            // Network exceptions carrying the dictionary error code get a dedicated toast; other
            // network failures pass the server's failure text to requestFailed.
            if (e is XhNetException) {
                if (e.failBean.code == ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE) {
                    showToast("获取字典数据失败")
                } else {
                    requestFailed(*e.failBean.failedContent)
                }
            } else {
                // Non-network errors, and a null throwable, show the supplied errMsg.
                e?.printStackTrace()
                showToast(errMsg)
            }
        }
    }

    /**
     * Uses a new MyBookModel for each call; on success changeState(false) reports that the books
     * are no longer common.
     */
    fun deleteCommonBook(bookIds: Set<String>) {
        mView?.showProgress("", true)
        MyBookModel().deleteCommonBook(bookIds, object : RequestCallback<List<BookBean>>() {
            override fun onSuccess(bookBeanList: List<BookBean>?) {
                mView?.hideProgress()
                mView?.showToast("取消常用书成功")
                mView?.changeState(false)
            }

            override fun onFail(content: Array<String>, tip: String) {
                mView?.requestFailed(*content)
                mView?.hideProgress()
            }
        })
    }

    /**
     * Mirror of deleteCommonBook; success reports the common state as true.
     */
    fun addCommonBook(bookIds: Set<String>) {
        mView?.showProgress("", true)
        MyBookModel().addCommonBook(bookIds, object : RequestCallback<List<BookBean>>() {
            override fun onSuccess(bookBeanList: List<BookBean>?) {
                mView?.hideProgress()
                mView?.showToast("设置常用书成功")
                mView?.changeState(true)
            }

            override fun onFail(content: Array<String>, tip: String) {
                mView?.requestFailed(*content)
                mView?.hideProgress()
            }
        })
    }

    /**
     * On success the server's message is shown and the whole list reloads, since the removed books
     * must disappear from it.
     */
    fun deleteBooks(bookIds: Set<String>) {
        mView?.showProgress("", true)
        MyBookModel().deleteBooks(bookIds, object : RequestCallback<List<BookBean>>() {
            override fun onSuccess(bookBeanList: List<BookBean>?, msg : String) {
                mView?.hideProgress()
                // Uses the callback overload that carries a message string.
                mView?.showToast(msg)
                mView?.onRefresh()
            }

            override fun onFail(content: Array<String>, tip: String) {
                mView?.requestFailed(*content)
                mView?.hideProgress()
            }
        })
    }

    /**
     * Progress is hidden on success here and on failure inside showRequestDataBadMsg; the result
     * is passed to CooperativeGroupsHandler.
     */
    fun getCooperativeGroups(){
        launch {
            mView?.showProgress("加载中", true)
            WorkRollListMoreModel().getCooperativeGroups(subjectId)
                .onEach {
                    mView?.hideProgress()
                    // The handler receives this presenter, which lets it write the internal-set
                    // fields.
                    CooperativeGroupsHandler(this@BookTabPresenter).handle(it)
                }
                .catch {
                    showRequestDataBadMsg(true, it, it.message ?: "")
                }
                .collect()
        }
    }

    /**
     * Returns an empty menu when groupDTOList is null; a missing group name shows as an empty
     * string.
     */
    fun getCoops(): MutableList<MenuPopupWindow.MenuItemSimple>{
        return mutableListOf<MenuPopupWindow.MenuItemSimple>().apply {
            groupDTOList?.forEach { item ->
                add(MenuPopupWindow.MenuItemSimple(
                    item.cooperativeGroupName?:"",
                    item.cooperativeGroupId == currentGroup?.cooperativeGroupId
                ){
                    // Selecting a group only updates currentGroup and the shown name; books are
                    // not reloaded here.
                    currentGroup = item
                    mView?.notifyCoop(currentGroup?.cooperativeGroupName?:"")
                })
            }
        }
    }

    fun getCoopBooks(text: String = ""){
        // Without a group, an empty list is bound and the refresh ends without a request.
        if(currentGroup == null){
            mView?.onRefreshComplete()
            mView?.bindBooks(mutableListOf())
            return
        }
        launch {
            mView?.showProgress("加载中", true)
            // The second argument is 1 only when the group has a teacher list without the current
            // user id; a null teacherIdList makes the comparison false and sends null. For the
            // grade, id 8 is sent as "8", while id 0 sends the joined id string kept in
            // textVersionName.
            WorkRollListMoreModel().getCoopBooks(
                currentGroup?.cooperativeGroupId?:"",
                if(currentGroup?.teacherIdList?.contains(UserFactory.getInstance().userService.userIdStr) == false) 1 else null, //当前用户不在协作组教师列表中时传1，否则不传
                pageNo, pageSize,
                subjectId,
                selectVersion.textVersionId,
                if(selectGrade.gradeId == 0) selectGrade.textVersionName else "${selectGrade.gradeId}",
                text)
                .onEach {
                    // CoopBooksHandler gets the presenter, so it can read pageNo to tell a first
                    // page from a later one.
                    CoopBooksHandler(this@BookTabPresenter).handle(it)
                }
                .catch {
                    // Failures use pageNo of 1 as the refresh flag, as the school-book request
                    // does.
                    showRequestDataBadMsg(pageNo == 1, it, it.message ?: "")
                }
                .collect()
        }
    }

    /**
     * Called before a refreshing request so the next fetch starts at page 1.
     */
    private fun onResetPage() {
        pageNo = 1
    }

    /**
     * Called before a load-more request, so the page number already points at the page being
     * fetched.
     */
    private fun onNextPageIndex() {
        pageNo++
    }



}
