/*
 * Loads and pages a list of work-roll volumes for one WorkRollTypeEnum. For MINE and LOCAL_SCHOOL
 * it first restores the remembered subject and share teacher, loads the subject list and a
 * catalog, and only then requests page 1. onCatalogListComplete restores the remembered catalogId
 * and bookId, turns the flat catalog entries into a tree by parentCatalogId, adds layout fields in
 * convertCatalog, hands the tree to the view and refreshes. onRefresh and onLoadMore share
 * pageIndex, and each selection change is saved in WorkRollRememberData and posts
 * OnRefreshChangedRollCatalogIdEvent. In search mode the catalog loading is skipped and pages are
 * requested with subject 0.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.events.OnRefreshChangedRollCatalogIdEvent
import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel
import com.xh.acldtch.module.workroll.presenter.IWorkRollListMorePresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListMoreView
import com.xh.acldtch.module.workroll.utils.WorkRollRememberData
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * rollCount is the title count for PUBLIC and SHARE, and the fallback count when a page has no
 * catalogCount; share is sent with every page request and, when 1, makes LOCAL_SCHOOL read
 * schoolFromTeacher instead of school.
 */
class WorkRollListMorePresenter(
    val workRollTypeEnum: WorkRollTypeEnum,
    private val rollCount: Int,
    val search: String?,
    val share: Int?
) : BaseWorkRollListPresenter<IWorkRollListMoreView>(),
    IWorkRollListMorePresenter {

    private val moreModel = WorkRollListMoreModel()

    /**
     * Catalog id, book id and open ids are read and written with subject and shareTeacherId as
     * extra arguments, while subject and share teacher are saved on their own.
     */
    private val rememberData = WorkRollRememberData(workRollTypeEnum)

    //书籍id
    private var bookId: String? = null

    //页
    private var pageIndex: Int = 1
    /**
     * pageIndex starts at 1, onResetPage sets it back to 1 and each successful page adds 1; every
     * request asks for 20 items.
     */
    private val pageSize: Int = 20

    //目录
    var catalogId: String? = null

    /*****************************预- 科目**************************/
    //科目id
    var subject: Int = 1
        /**
         * Stays 1 until getLastOpenData restores it; getData writes 0 here for SHARE, PUBLIC,
         * COOPERATE and for searches, so after a request the field holds the subject that was
         * sent.
         */
        private set

    /*****************************预- 目录列表**************************/

    private val beans: ArrayList<WorkRollCatalogListBean> =
        ArrayList()

    /**
     * Set by groupByCatalog to the entry matching catalogId, or to its fallback entry, and by
     * setSelectedCatalogIdAndRefreshData; getData shows its catalogName as the title for MINE,
     * RESPONSE and LOCAL_SCHOOL.
     */
    var mSelectedCatalogBean: WorkRollCatalogListBean? = null

    /*****************************预- 教研员**************************/

    //學校分享的教研用戶類表
    var schoolShareUserList: List<WorkRollShareUserListBean>? = null
        private set

    /*****************************预- 科目列表**************************/

    var subjectList: List<AllRelationBean>? = null
        private set

    //作业分享老师id
    var shareTeacherId: Long = 0
        /**
         * Defaults to 0; for LOCAL_SCHOOL getData sends it in place of the current user id.
         */
        private set

    /**
     * True only when search holds at least one non-whitespace character.
     */
    fun isSearch() = !search.isNullOrBlank()

    //选择了我的作业下的某个科目
    override fun setMySelectedSubject(subject: Int) {
        this.subject = subject
        rememberData.saveSelectedSubject(subject)
        // Reloads the user's own catalog, and that reload then refreshes the list from page 1.
        getMyCatalogList()
        EventBus.getDefault().post(OnRefreshChangedRollCatalogIdEvent())
    }

    //选择了校本作业下的某个科目
    override fun setSchoolSelectedSubjectAndShareUser(subject: Int, shareTeacherId: Long) {
        //学校的目录需要重新获取
        this.subject = subject
        this.shareTeacherId = shareTeacherId
        rememberData.saveSelectedSubject(subject)
        rememberData.saveSelectedShareUser(shareTeacherId)
        // Reloads share users together with the catalog only when the share user list is empty or
        // holds a single entry with teacherId 0; otherwise only the catalog is reloaded.
        if (isGetShareUserAndCatalog()) getCatalogAndShareUser() else getSchoolCatalog()
        EventBus.getDefault().post(OnRefreshChangedRollCatalogIdEvent())
    }

    //选择了校本作业下的某个科目
    override fun setSchoolSelectedSubject(subject: Int) {
        //学校的目录需要重新获取
        this.subject = subject
        rememberData.saveSelectedSubject(subject)
        if (isGetShareUserAndCatalog()) getCatalogAndShareUser() else getSchoolCatalog()
        EventBus.getDefault().post(OnRefreshChangedRollCatalogIdEvent())
    }

    //选择了校本作业下的某个教研员
    override fun setSchoolSelectedShareUser(shareTeacherId: Long) {
        this.shareTeacherId = shareTeacherId
        rememberData.saveSelectedShareUser(shareTeacherId)
        if (isGetShareUserAndCatalog()) getCatalogAndShareUser() else getSchoolCatalog()
        EventBus.getDefault().post(OnRefreshChangedRollCatalogIdEvent())
    }

    //校本作业列表是否需要重新获取教研员/科目/目录数据
    private fun isGetShareUserAndCatalog(): Boolean {
        //为空
        val isSchoolShareUserNull = schoolShareUserList.isNullOrEmpty()
        // Example: null or [] gives true, a single entry with teacherId 0 gives true, [5] or [5,
        // 7] gives false.
        if (isSchoolShareUserNull) return true

        //都不为空
        //但是教研员列表只有1项
        if (schoolShareUserList?.size == 1) {
            //但是教研员id为0,说明是个伪教研员
            val bean = schoolShareUserList?.getOrNull(0)
            if (bean == null || bean.teacherId == 0L) return true
        }
        //都不为空，但是教研员列表有多项,不重新获取数据
        return false
    }

    override fun setSelectedCatalogIdAndRefreshData(
        catalogId: String?,
        selectedCatalogBean: WorkRollCatalogListBean
    ) {
        // bookId is left unchanged, so onRefresh requests page 1 of the same book filtered by the
        // new catalog.
        this.catalogId = catalogId
        mSelectedCatalogBean = selectedCatalogBean
        rememberData.saveSelectedCatalogId(catalogId, subject, shareTeacherId)
        onRefresh()
        EventBus.getDefault().post(OnRefreshChangedRollCatalogIdEvent())
    }

    //显示当前选择的科目名称
    private fun showSubjectNameAndShareUserName() {
        // subjectList is loaded in a separate coroutine and may still be null when the catalog
        // arrives, so the application's subject name is used instead.
        var subjectName: String? = subjectList?.find { it.subjectId == subject }?.subjectName
        if (subjectName.isNullOrBlank())
            subjectName = XhTchApplication.getXhApplication().subjectName
        when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE, WorkRollTypeEnum.LOCAL_SCHOOL -> {
                //更新标题栏 我的/校本作业 显示科目
                mView?.setSelectedTypeValue(subjectName)
            }
            else -> {

            }
        }
    }

    override fun setViewTitle() {
        mView?.setViewTitle(workRollTypeEnum)
        // Only PUBLIC and SHARE get a fixed count here; MINE, RESPONSE and LOCAL_SCHOOL set theirs
        // from each page response in getData.
        when (workRollTypeEnum) {
            WorkRollTypeEnum.PUBLIC, WorkRollTypeEnum.SHARE -> {
                //更新标题栏 题目默认为统计的数量
                mView?.setTitleCount(rollCount)
            }
            else -> {
            }
        }
    }

    /**
     * 这里为初始化和获取数据不一样，因为 数据得根据条件来获取
     */
    override fun getWorkRollListData() {
        // A search skips subject and catalog loading for every type and requests page 1 directly.
        if (isSearch()) {
            onRefresh()
            return
        }
        when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE -> {
                // Must run before the loads below so that they use the restored subject and share
                // teacher.
                getLastOpenData()
                getSubjectDataList()
                getMyCatalogList()
            }
            WorkRollTypeEnum.LOCAL_SCHOOL -> {
                getLastOpenData()
                getSubjectDataList()
                getCatalogAndShareUser()
            }
            else -> onRefresh()
        }
    }

    //获取最后选择的 科目和教研员
    private fun getLastOpenData() {
        subject = rememberData.getLastSelectedSubjectId()
        shareTeacherId = rememberData.getLastSelectedShareTeacherId()
    }

    private fun getSubjectDataList() {
        // On failure only a toast is shown; subjectList keeps its old value and the title falls
        // back to the application's subject name.
        launch {
            moreModel.getSubjectList()
                .onEach { subjectList = it }
                .catch { mView?.showToast("获取科目失败") }
                .collect()
        }
    }

    // 校本作业和校本资源优选去获取教研员列表和目录
    private fun getCatalogAndShareUser() {
        launch {
            // schoolShareUserList is stored before the catalog is handled, so the next selection
            // can decide in isGetShareUserAndCatalog whether share users need reloading.
            moreModel.getSchoolShareUserListAndCatalogList(subject, shareTeacherId)
                .onEach { bean ->
                    // 获取校本作业的教研员列表
                    schoolShareUserList = bean?.schoolShareUser
                    // 开卷列表 设置目录
                    onCatalogListComplete(bean?.mCatalog)
                }
                .catch { e -> onCatalogListError(e) }
                .collect()
        }
    }

    //学校本子列表获取该科目和教研员下的目录
    private fun getSchoolCatalog() {
        // Requests the school catalog with share flag 1 and the selected share teacher's id.
        launch {
            //share=1的时候 teacherId是指当前选择的教研员的
            moreModel.getVolumeCatalogList(subject, 1, shareTeacherId)
                .onEach { onCatalogListComplete(it) }
                .catch { e -> onCatalogListError(e) }
                .collect()
        }
    }

    private fun getMyCatalogList() {
        launch {
            val userId = UserFactory.getInstance().userService.userId
            // Requests the user's own catalog with share flag 0 and the current user's id.
            moreModel.getVolumeCatalogList(subject, 0, userId)
                .onEach { onCatalogListComplete(it) }
                .catch { e -> onCatalogListError(e) }
                .collect()
        }
    }

    private fun onCatalogListComplete(catalogBean: WorkRollCatalogBean?) {
        showSubjectNameAndShareUserName()
        // catalogId must be restored before groupByCatalog runs so that it can find the matching
        // entry to select.
        catalogId = rememberData.getLastSelectedCatalogId(subject, shareTeacherId)
        bookId = catalogBean?.bookId
        // bookId is saved even when it is null because the catalog response was null.
        rememberData.saveSelectedBookId(bookId, subject, shareTeacherId)
        val list = catalogBean?.catalogList
        mView?.apply {
            // Level -1 clears beans and makes the top entries level 0; an empty or null catalog
            // gives null catalog data.
            setCatalogData(
                convertCatalog(groupByCatalog(list), -1, ArrayList(), ArrayList(), "")
            )
            // Runs after bookId and catalogId are set, so the first page request uses the new
            // catalog.
            onRefresh()
        }
    }

    private fun onCatalogListError(e: Throwable) {
        // Other failure types leave the view unchanged, so the progress stays shown and no list is
        // bound.
        if (e is XhNetException) {
            mView?.apply {
                hideProgress()
                onRefreshComplete()
                requestFailed(*e.failBean.failedContent)
                setCatalogData(null)
            }
        }
    }

    override fun onRefresh() {
        onResetPage()
        getData(true)
    }

    override fun onLoadMore() {
        getData(false)
    }

    private fun getData(refresh: Boolean) {
        launch {
            var userId = UserFactory.getInstance().userService.userId
            // Example: LOCAL_SCHOOL sends shareType 3 with userId set to shareTeacherId, PUBLIC
            // sends 4 with subject 0.
            val shareType = when (workRollTypeEnum) {
                WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE -> 1
                WorkRollTypeEnum.SHARE -> {
                    subject = 0
                    2
                }
                WorkRollTypeEnum.LOCAL_SCHOOL -> {
                    userId = shareTeacherId
                    3
                }
                WorkRollTypeEnum.PUBLIC -> {
                    subject = 0
                    4
                }
                WorkRollTypeEnum.COOPERATE -> {
                    subject = 0
                    5
                }
            }
            //搜索时不限科目
            if (isSearch()) subject = 0
            // The trailing -1 and three nulls are passed unchanged on every request.
            WorkRollListModel().getVolumesList(
                pageIndex,
                pageSize,
                shareType,
                bookId,
                catalogId,
                userId,
                subject,
                search,
                share,
                -1,
                null,
                null,
                null
            ).onEach { bean ->
                val list: List<WorkRollDetailBean>? = when (workRollTypeEnum) {
                    WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE -> {
                        mSelectedCatalogBean?.apply { mView?.setViewTitle(catalogName) }
                        // Falls back to rollCount when the response or its catalogCount is null.
                        mView?.setTitleCount(bean?.catalogCount ?: rollCount)
                        bean?.my
                    }
                    WorkRollTypeEnum.LOCAL_SCHOOL -> {
                        mSelectedCatalogBean?.apply { mView?.setViewTitle(catalogName) }
                        mView?.setTitleCount(bean?.catalogCount ?: rollCount)
                        if (share == 1) bean?.schoolFromTeacher else bean?.school
                    }
                    WorkRollTypeEnum.SHARE -> {
                        bean?.share
                    }
                    WorkRollTypeEnum.PUBLIC -> {
                        bean?.publicRoll
                    }
                    WorkRollTypeEnum.COOPERATE -> {
                        bean?.publicRoll
                    }
                }
                mView?.apply {
                    hideProgress()
                    onRefreshComplete()
                    // The page counter advances only on success; after onRefresh sets it to 1 and
                    // the page arrives it is 2, so the next onLoadMore asks for page 2.
                    this@WorkRollListMorePresenter.onNextPageIndex()
                    bindData(refresh, list)
                }
            }.catch {
                // Only XhNetException reports its failure; any other failure still hides the
                // progress, ends the refresh and binds a null list.
                if (it is XhNetException) {
                    mView?.apply {
                        hideProgress()
                        onRefreshComplete()
                        requestFailed(*it.failBean.failedContent)
                        bindData(refresh, null)
                    }
                } else {
                    mView?.apply {
                        hideProgress()
                        onRefreshComplete()
                        bindData(refresh, null)
                    }
                }
            }.collect()
        }
    }

    //重置分页信息
    private fun onResetPage() {
        pageIndex = 1
    }

    //获取更多时存储分页信息
    private fun onNextPageIndex() {
        pageIndex++
    }

    /**
     * 按照规则来对数据进行分组
     * @param beans List<WorkRollCatalogListBean?>
     */
    private fun groupByCatalog(beans: List<WorkRollCatalogListBean>?): List<WorkRollCatalogListBean>? {
        // Returns null for null or empty input and clears the previous selection first. Example: A
        // (no parent), B (parent A) and C (parent B) give [A] with A.child = [B] and B.child =
        // [C].
        if (beans.isNullOrEmpty()) return null
        mSelectedCatalogBean = null
        val tempList = ArrayList<WorkRollCatalogListBean>()
        var catalogUnUse: WorkRollCatalogListBean? = null
        beans.forEach { bean ->
            if (TextUtils.equals(bean.catalogId, "-999999")) catalogUnUse = bean
            //筛选出默认选择的目录
            if (TextUtils.equals(bean.catalogId, catalogId))
                mSelectedCatalogBean = bean
            //只有顶层节点放入列表，子节点递归挂载
            if (!TopicUtils.haveParentId(bean.parentCatalogId)) {
                recursionFn(beans, bean)
                tempList.add(bean)
            }
        }
        //选择不正确就会强制选择目录为未分组
        if (mSelectedCatalogBean == null) mSelectedCatalogBean = catalogUnUse
        // If neither catalogId nor the fixed id matched, mSelectedCatalogBean stays null.
        return tempList
    }

    /**
     * 递归函数
     * @param list List<WorkRollCatalogListBean>
     * @param node WorkRollCatalogListBean
     */
    private fun recursionFn(
        list: List<WorkRollCatalogListBean>,
        node: WorkRollCatalogListBean
    ) {
        // Assigns a list even when empty, so leaf nodes end with an empty child list, not null.
        val child: List<WorkRollCatalogListBean> = getChildList(list, node)
        node.child = child
        for (c in child) {
            //判断是否有子节点
            if (hasChild(list, c)) {
                for (n in child) {
                    recursionFn(list, n)
                }
            }
        }
    }

    /**
     * 得到子节点列表
     * @param list List<WorkRollCatalogListBean>
     * @param node WorkRollCatalogListBean
     */
    private fun getChildList(
        list: List<WorkRollCatalogListBean>,
        node: WorkRollCatalogListBean
    ): List<WorkRollCatalogListBean> {
        val tempList: ArrayList<WorkRollCatalogListBean> = ArrayList<WorkRollCatalogListBean>()
        for (n in list) {
            // Entries with a null or blank parent id never count as anyone's child.
            if (!n.parentCatalogId.isNullOrBlank() &&
                TextUtils.equals(n.parentCatalogId, node.catalogId)
            ) {
                tempList.add(n)
            }
        }
        return tempList
    }

    /**
     * 判断是否有子节点
     * @param list List<WorkRollCatalogListBean>
     * @param node WorkRollCatalogListBean
     */
    private fun hasChild(
        list: List<WorkRollCatalogListBean>,
        node: WorkRollCatalogListBean
    ): Boolean {
        return getChildList(list, node).isNotEmpty()
    }

    /**
     * 得到子节点列表 初始化布局数据
     * @param list List<WorkRollCatalogListBean?>?
     */
    private fun convertCatalog(
        list: List<WorkRollCatalogListBean>?,
        level: Int,
        parentHalfTypes: List<Int>?,
        parentBeanIds: List<String>?,
        parentId: String?
    ): List<WorkRollCatalogListBean>? {
        // halfType is 1 for the first item, 0 for middle items, 2 for the last and 3 for a single
        // item; halfTypes adds to the ancestors' values 0 when siblings follow and 3 at the end.
        // Example: three siblings at top level get halfType 1, 0, 2 and halfTypes [0], [0], [3].
        if (list.isNullOrEmpty()) return null
        // beans is cleared only in the top call; deeper calls append their leaves to it, so it
        // ends up holding every leaf in depth-first order.
        if (level == -1) beans.clear()
        val size = list.size
        val tempList = ArrayList<WorkRollCatalogListBean>()
        // i1 counts only the items handled in the else branch, so when the first item is
        // unclassified the next item is still treated as the first, with halfType 1.
        var i1 = 0
        for ((i, bean) in list.withIndex()) {
            if(i == 0 && bean.isUnclassified()){
                bean.halfType = 3
                //未分类的层级需要隐藏，将level设置为-1
                bean.level = -1
                bean.levelName = ""
                bean.parentIds = null
                bean.parentNames = null
                // Each call adds childPaperCount to paperCount again.
                bean.paperCount += bean.childPaperCount
                tempList.add(bean)
            } else {
                val halfTypes = mutableListOf<Int>()
                if(!parentHalfTypes.isNullOrEmpty())
                    halfTypes.addAll(parentHalfTypes)
                val parentBeans = mutableListOf<String>()
                if(!parentBeanIds.isNullOrEmpty())
                    parentBeans.addAll(parentBeanIds)
                if (i1 == 0 && i == size - 1) {
                    //只有一个，上下都不连接的
                    bean.halfType = 3
                    halfTypes.add(3)
                } else if (i1 == 0) {
                    //第一个，向下连的时候
                    bean.halfType = 1
                    halfTypes.add(0)
                } else if (i == size - 1) {
                    //最后一个，向上连的时候
                    bean.halfType = 2
                    halfTypes.add(3)
                } else {
                    //中间的需要上下都连的时候
                    bean.halfType = 0
                    halfTypes.add(0)
                }

                // The parent id is added only when it is not blank, so top-level items get an
                // empty parentIds list.
                if (!parentId.isNullOrBlank()) {
                    parentBeans.add(parentId)
                }
                bean.halfTypes = halfTypes
                bean.parentIds = parentBeans
                // Top-level items get level 0, and each nested call passes this level so children
                // get one more.
                bean.level = level + 1
                //如果还有子节点 继续递归
                if (bean.child.isNullOrEmpty())
                    // Items without children are collected into beans; items with children get
                    // their child list replaced by the converted one.
                    beans.add(bean)
                else bean.child =
                    convertCatalog(
                        bean.child,
                        bean.level,
                        bean.halfTypes,
                        bean.parentIds,
                        bean.catalogId
                    )
                bean.paperCount += bean.childPaperCount
                tempList.add(bean)
                i1++
            }
        }
        return tempList
    }

    override fun saveOpenIds(catalogIds: List<String>) {
        // Open ids are stored per subject and share teacher, so changing either gives a different
        // set.
        rememberData.saveOpenIds(catalogIds, subject, shareTeacherId)
    }

    override fun getOpenIds(): List<String>? {
        return rememberData.getOpenIds(subject, shareTeacherId)
    }
}
