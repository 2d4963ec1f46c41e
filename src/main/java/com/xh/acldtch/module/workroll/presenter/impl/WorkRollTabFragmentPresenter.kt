/*
 * Loads and tracks the work-roll catalogs for one tabbed screen (the user's own, school or
 * shared-teacher, and cooperative-group catalogs) and keeps the selected subject, share teacher,
 * group and catalog. Each selection setter stores its value, records it in WorkRollRememberData
 * under the current subject and share teacher, then launches a flow on the main scope whose result
 * and error handlers are given this presenter. onCatalogListComplete takes a loaded catalog
 * result: it restores the remembered catalog id, builds a tree from the flat list, selects a node
 * and pushes the tree to the view. detach cancels the scope, which stops every launched load.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.text.TextUtils
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.model.IWorkRollListModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel
import com.xh.acldtch.module.workroll.presenter.IWorkRollTabFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollTabFragmentView
import com.xh.acldtch.module.workroll.utils.WorkRollRememberData
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WorkRollTabFragmentPresenter :
    XhBasePresenter<IWorkRollTabFragmentView>(),
    IWorkRollTabFragmentPresenter, CoroutineScope by MainScope() {

    private val model: IWorkRollListModel by lazy { WorkRollListModel() }
    /**
     * Serves all the subject, share-user, group and catalog flows in this class; created on first
     * use.
     */
    private val moreModel by lazy { WorkRollListMoreModel() }

    private var lastJob: Job? = null
    /**
     * Keeps the last subject, share teacher, book, catalog and expanded ids, keyed by subject and
     * share teacher, so a later screen can reopen the same place.
     */
    private val rememberData = WorkRollRememberData(WorkRollTypeEnum.MINE)


    /**
     * Stays -1 until a subject is picked or restored by getLastOpenData.
     */
    var subject = -1 //学科Id
        private set

    /**
     * The setter also copies the value into rememberData, so what it stores follows the active tab
     * type.
     */
    var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE
        set(value) {
            field = value
            rememberData.workRollTypeEnum = value
        }

    var bean: SavedDirectoryBean = SavedDirectoryBean()
        set(value) {
            field = value
        }

    /**
     * Zero until a share user is picked or restored; it is part of every remember key, so "mine"
     * data is stored under whatever value it holds.
     */
    var shareTeacherId: Long = 0 //分享用户Id
        private set

    var catalogId: String? = null //目录Id
    private var bookId: String? = null
    var groupId: String? = null //协作组Id
    var groupName: String? = null
    /**
     * Drives the title; set by the view, by groupByCatalog's match or fallback, or by the
     * setXCatalogList walks.
     */
    var mSelectedCatalogBean: WorkRollCatalogListBean? = null

    var publicSearchText: String = ""
    var schoolSearchText: String = ""
    var shareSearchText: String = ""
    var mineSearchText: String = ""
    var coopSearchText: String = ""

    var publicChange: Boolean = false
    var schoolChange: Boolean = false
    var shareChange: Boolean = false
    var mineChange: Boolean = false
    var coopChange: Boolean = false

    /**
     * Prefers the JSON saved under SUBJECT_BEAN; with no cached string it copies stage, subject
     * and grade fields from the database row fetched with id 0.
     */
    init {
        val stringKV = MMKVCacheManager.getString(SUBJECT_BEAN, "")
        if (!TextUtils.isEmpty(stringKV)) {
            bean = JsonUtil.parseObject(stringKV, SavedDirectoryBean::class.java)
        } else {
            val directoryBean = DBUtils.queryDirectoryGrade(0L)
            bean.setXueduanName(directoryBean.getXueduanName())
            bean.setXueduanId(directoryBean.getXueduanId())
            bean.setSubjectName(directoryBean.getSubjectName())
            bean.setSubjectId(directoryBean.getSubjectId())
            bean.setGradeId(directoryBean.getGradeId())
            bean.setGradeName(directoryBean.getGradeName())
        }
    }


    /**
     * Passing null tells the view to rebind with no data; no load is started here.
     */
    override fun onRefreshData() {
        mView?.bindData(null)
    }

    /**
     * The subject is remembered before the load so the result handlers read the new value.
     */
    override fun setMySelectedSubject(subject: Int) {
        this.subject = subject
        rememberData.saveSelectedSubject(subject)
        getMyCatalogList()
    }

    override fun setSchoolSelectedSubjectAndShareUser(subject: Int, shareTeacherId: Long) {
        this.subject = subject
        this.shareTeacherId = shareTeacherId
        rememberData.saveSelectedSubject(subject)
        rememberData.saveSelectedShareUser(shareTeacherId)
        // isGetShareUserAndCatalog is always true, so this reloads share users and catalog
        // together and getSchoolCatalog is not reached from here.
        if (isGetShareUserAndCatalog) {
            getCatalogAndShareUser()
        } else {
            getSchoolCatalog()
        }
    }

    override fun setSchoolSelectedSubject(subject: Int) {
        this.subject = subject
        rememberData.saveSelectedSubject(subject)
        // View type 3 reloads share users with the catalog, type 2 loads the groups for the
        // subject, and any other value, including a null view, loads the school catalog for the
        // current share teacher.
        when (mView?.getWorkRollTypeEnum()) {
            3 -> {
                if (isGetShareUserAndCatalog) {
                    getCatalogAndShareUser()
                } else {
                    getSchoolCatalog()
                }
            }

            2 -> {
                getCooperativeGroups()
            }

            else -> {
                getSchoolCatalog()
            }
        }
    }

    override fun setSchoolSelectedShareUser(shareTeacherId: Long) {
        this.shareTeacherId = shareTeacherId
        rememberData.saveSelectedShareUser(shareTeacherId)
        getSchoolCatalog()
    }

    override fun setCoopSelect(groupId: String, groupName: String) {
        // Picking the already selected group starts no reload.
        if (this.groupId == groupId) return
        this.groupId = groupId
        this.groupName = groupName
        getCoopCatalog()
    }

    /** 是否选择了最后一个分享用户 */
    fun isChooseLastShareUser(): Boolean {
        // Returns true when the share user list is null or empty, otherwise compares the last
        // user's teacherId with the selected one.
        val lastUserId = schoolShareUserList?.lastOrNull()?.teacherId ?: return true
        return lastUserId == shareTeacherId
    }

    /**
     * Remembers the catalog id per subject and share teacher, then refreshes the title and view
     * config.
     */
    override fun setSelectedCatalogIdAndRefreshData(catalogId: String?, selectedCatalogBean: WorkRollCatalogListBean?) {
        this.catalogId = catalogId
        mSelectedCatalogBean = selectedCatalogBean
        rememberData.saveSelectedCatalogId(catalogId, subject, shareTeacherId)
        setTitle()
    }

    /**
     * Returns null when no groups are loaded or none matches groupId.
     */
    private fun getGroup(): GroupDTOListDTO? {
        return groupDTOList?.firstOrNull { it.cooperativeGroupId == groupId }
    }

    /**
     * Builds the path ">parent1>parent2>name", then keeps the leading ">" as the separator after
     * the group name on type 2 and drops it otherwise; e.g. parents [A, B] and name C give
     * "A>B>C", or "G>A>B>C" for group G.
     */
    private fun setTitle() {
        mSelectedCatalogBean ?: return
        var title: String
        if (mSelectedCatalogBean?.parentNames.isNullOrEmpty()) {
            title = ""
        } else {
            val names = mSelectedCatalogBean?.parentNames ?: mutableListOf()
            title = ""
            names.forEach {
                title += ">$it"
            }
        }
        title += ">${mSelectedCatalogBean?.catalogName}"
        title = if (mView?.getWorkRollTypeEnum() == 2) {
            (groupName ?: "") + title
        } else {
            title.substring(1)
        }
        mView?.setTitleText(title)
        // Passes the book id stored by onCatalogListComplete and the group matching groupId.
        mView?.toChangeConfig(bookId, catalogId, subject, getGroup())
    }

    /** 保存展开的目录id */
    override fun saveOpenIds(catalogIds: List<String>?) {
        // Expanded ids are stored per subject and share teacher, so switching either one shows a
        // different expanded set.
        rememberData.saveOpenIds(catalogIds, subject, shareTeacherId)
    }

    /** 获取展开的目录id */
    override fun getOpenIds(): List<String>? {
        return rememberData.getOpenIds(subject, shareTeacherId)
    }

    /**
     * Restores subject and share teacher first, because both loads read them; the two loads run as
     * separate coroutines with no ordering between them.
     */
    fun getLastOpenData() {
        subject = rememberData.getLastSelectedSubjectId()
        shareTeacherId = rememberData.getLastSelectedShareTeacherId()
        getSubjectDataList()
        getMyCatalogList()
    }

    /**
     * Latest converted tree per tab, filled by onCatalogListComplete and replayed by the
     * setXCatalogList methods.
     */
    private var mineBeans: List<WorkRollCatalogListBean> = mutableListOf()
    private var coopBeans: List<WorkRollCatalogListBean> = mutableListOf()
    private var schoolBeans: List<WorkRollCatalogListBean> = mutableListOf()
    /**
     * Scratch path filled by getFirst; cleared before each use.
     */
    private val ids = mutableListOf<String>()

    /**
     * Walks the saved open ids down the tree. Each id is looked up only among the children of the
     * last matched node, a leaf match becomes the selection, and an id missing at that level is
     * skipped; e.g. ids [A, B], where B is a leaf child of A, select B. With no saved ids it
     * returns before pushing anything.
     */
    fun setMineCatalogList() {
        val catalogIds = getOpenIds()
        if (catalogIds.isNullOrEmpty()) return
        val newData = mutableListOf<WorkRollCatalogListBean>()
        newData.addAll(mineBeans)
        catalogIds.forEach { id ->
            val catalogBean = newData.firstOrNull { it.catalogId == id }
            catalogBean ?: return@forEach
            if (catalogBean.child.isNullOrEmpty()) {
                mSelectedCatalogBean = catalogBean
                catalogId = catalogBean.catalogId
            } else {
                newData.clear()
                newData.addAll(catalogBean.child ?: mutableListOf())
            }
        }
        // Pushes the whole cached tree, not the level reached by the walk.
        mView?.setCatalogData(mineBeans)
    }

    /**
     * Same walk as setMineCatalogList over the school tree.
     */
    fun setSchoolCatalogList() {
        val catalogIds = getOpenIds()
        if (catalogIds.isNullOrEmpty()) return
        val newData = mutableListOf<WorkRollCatalogListBean>()
        newData.addAll(schoolBeans)
        catalogIds.forEach { id ->
            val catalogBean = newData.firstOrNull { it.catalogId == id }
            catalogBean ?: return@forEach
            if (catalogBean.child.isNullOrEmpty()) {
                mSelectedCatalogBean = catalogBean
                catalogId = catalogBean.catalogId
            } else {
                newData.clear()
                newData.addAll(catalogBean.child ?: mutableListOf())
            }
        }
        mView?.setCatalogData(schoolBeans)
    }

    /**
     * Same walk over the cooperative-group tree.
     */
    fun setCoopCatalogList() {
        val catalogIds = getOpenIds()
        if (catalogIds.isNullOrEmpty()) return
        val newData = mutableListOf<WorkRollCatalogListBean>()
        newData.addAll(coopBeans)
        catalogIds.forEach { id ->
            val catalogBean = newData.firstOrNull { it.catalogId == id }
            catalogBean ?: return@forEach
            if (catalogBean.child.isNullOrEmpty()) {
                mSelectedCatalogBean = catalogBean
                catalogId = catalogBean.catalogId
            } else {
                newData.clear()
                newData.addAll(catalogBean.child ?: mutableListOf())
            }
        }
        mView?.setCatalogData(coopBeans)
    }

    /**
     * Shows only the subject name, falling back to the application's subject name when the subject
     * is not in the loaded list or its name is blank.
     */
    fun showSubjectNameAndShareUserName() {
        val data = this.subjectList?.firstOrNull { it.subjectId == subject }
        var name = data?.subjectName
        if (name.isNullOrBlank()) {
            name = XhTchApplication.getXhApplication().getSubjectName()
        }
        mView?.setSelectedTypeValue(name)
    }

    //region ************** 初始化学科列表 **************

    var subjectList: List<AllRelationBean>? = null
    /**
     * Results go to subjectListOnEach and failures to subjectListOnError, both given this
     * presenter.
     */
    private fun getSubjectDataList() {
        launch {
            moreModel
                .getSubjectList()
                .onEach(subjectListOnEach(this@WorkRollTabFragmentPresenter))
                .catch(subjectListOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }

    //endregion

    /** 获取学校的分享用户列表和目录 */
    var schoolShareUserList: List<WorkRollShareUserListBean>? = null
    /**
     * Uses the current subject and share teacher, so the setters assign them before calling this.
     */
    fun getCatalogAndShareUser() {
        launch {
            moreModel
                .getSchoolShareUserListAndCatalogList(subject, shareTeacherId)
                .onEach(shareUserCatalogOnEach(this@WorkRollTabFragmentPresenter))
                .catch(shareUserCatalogOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }

    /**
     * Hands the view the current share teacher and loaded users for building its tabs.
     */
    fun setShareUserTab() {
        mView?.setSchoolShareUserTab(shareTeacherId, schoolShareUserList)
    }

    /** 获取协作组列表 */
    var groupDTOList: List<GroupDTOListDTO>? = null
    /**
     * Loads the groups for the current subject; groupDTOList feeds getGroup and setCoopTab.
     */
    fun getCooperativeGroups() {
        launch {
            moreModel
                .getCooperativeGroups(subject)
                .onEach(cooperativeGroupsOnEach(this@WorkRollTabFragmentPresenter))
                .catch(cooperativeGroupsOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }

    /**
     * An unset group is sent as an empty id.
     */
    fun setCoopTab() {
        mView?.setCoopShareUserTab(groupId ?: "", groupDTOList)
    }


    //region ************** 获取学校目录 **************

    /** 获取学校目录 */
    private fun getSchoolCatalog() {
        // The 1 argument requests the school catalog for the selected share teacher.
        launch {
            moreModel
                .getVolumeCatalogList(subject, 1, shareTeacherId)
                .onEach(schoolCatalogOnEach(this@WorkRollTabFragmentPresenter))
                .catch(schoolCatalogOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }

    //endregion

    //region ************** 获取协作组目录 **************

    /** 获取协作组目录 */
    private fun getCoopCatalog() {
        // Requests a group's catalog by id and name; an unset group or name is sent as empty.
        launch {
            moreModel
                .getVolumeCatalogList(subject, groupId ?: "", groupName ?: "")
                .onEach(coopCatalogOnEach(this@WorkRollTabFragmentPresenter))
                .catch(coopCatalogOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }

    //endregion
    /** 获取我的目录 */
    fun getMyCatalogList() {
        // The 0 argument requests the signed-in user's own catalog, using that user's id in place
        // of shareTeacherId.
        launch {
            val teacherId = UserFactory.getInstance().getUserService().getUserId()
            moreModel
                .getVolumeCatalogList(subject, 0, teacherId)
                .onEach(myCatalogOnEach(this@WorkRollTabFragmentPresenter))
                .catch(myCatalogOnError(this@WorkRollTabFragmentPresenter))
                .collect()
        }
    }


    fun onCatalogListComplete(catalogBean: WorkRollCatalogBean?) {
        showSubjectNameAndShareUserName()
        // The remembered id must be restored before groupByCatalog, which matches entries against
        // catalogId to pick the selection.
        catalogId = rememberData.getLastSelectedCatalogId(subject, shareTeacherId)

        // The book id is stored and remembered even when the view has already detached.
        bookId = catalogBean?.bookId.also {
            rememberData.saveSelectedBookId(it, subject, shareTeacherId)
        }

        val list = catalogBean?.catalogList

        mView ?: return
        // Starting at level -1 makes the roots level 0, with empty parent paths.
        val catalogData = convertCatalog(groupByCatalog(list), -1, arrayListOf(), arrayListOf(), "", "", arrayListOf())

        // Caches by view type: 0 or a null view goes to mine, 2 to cooperative and every other
        // type to school; a null tree is cached as an empty list.
        when {
            (mView?.getWorkRollTypeEnum() ?: 0) == 0 -> {
                mineBeans = catalogData ?: mutableListOf()
            }

            2 == mView?.getWorkRollTypeEnum() -> {
                coopBeans = catalogData ?: mutableListOf()
            }

            else -> {
                schoolBeans = catalogData ?: mutableListOf()
            }
        }

        mView?.setCatalogData(catalogData)
    }

    /**
     * Turns the flat list into a tree, returning null for an empty input. Children hang on the
     * same bean objects, so the returned roots reach every entry. It also resets and then chooses
     * mSelectedCatalogBean.
     */
    private fun groupByCatalog(result: List<WorkRollCatalogListBean>?): List<WorkRollCatalogListBean>? {
        if (result.isNullOrEmpty()) return null
        var unClassifyArticleinfo: WorkRollCatalogListBean? = null
        mSelectedCatalogBean = null
        val returnList: MutableList<WorkRollCatalogListBean> = mutableListOf()
        for (info in result) {
            // The entry with id "-999999" is kept aside as the fallback selection.
            if (TextUtils.equals(info.catalogId, "-999999")) {
                unClassifyArticleinfo = info
            }
            // Matches at any depth, since the flat list holds every level.
            if (TextUtils.equals(info.catalogId, catalogId)) {
                mSelectedCatalogBean = info
            }
            // Only entries without a parent id become roots, and each root gets its subtree built
            // before it is added.
            if (!TopicUtils.haveParentId(info.parentCatalogId)) {
                recursionFn(result, info)
                returnList.add(info)
            }
        }

        // The first-leaf fallback runs only when no "-999999" entry exists. It saves the whole
        // root-to-leaf id path as open ids. catalogId becomes the last id of that path, the id of
        // the leaf that is also the selected bean.
        if (mSelectedCatalogBean == null) {
            if (unClassifyArticleinfo == null && returnList.isNotEmpty()) {
                ids.clear()
                unClassifyArticleinfo = getFirst(returnList)
                saveOpenIds(ids)
                catalogId = ids.last()
                rememberData.saveSelectedCatalogId(catalogId, subject, shareTeacherId)
            }
            mSelectedCatalogBean = unClassifyArticleinfo
        }
        return returnList
    }

    /**
     * Follows the first node at each level down to a leaf, adding each id to ids on the way; e.g.
     * roots [A(children [B, C])] give ids [A, B] and return B. A null catalogId throws.
     */
    private fun getFirst(returnList: List<WorkRollCatalogListBean>): WorkRollCatalogListBean {
        val first = returnList.first()
        ids.add(first.catalogId!!)
        if (first.child.isNullOrEmpty()) return first
        return getFirst(first.child!!)
    }

    /**
     * Assigns t.child from a full scan of the flat list, then recurses into the children only when
     * at least one child has children of its own.
     */
    private fun recursionFn(list: List<WorkRollCatalogListBean>?, t: WorkRollCatalogListBean) {
        var childList = getChildList(list, t)
        t.child = childList
        for (tChild in childList) {
            if (hasChild(list, tChild)) {
                childList.forEach {
                    recursionFn(list, it)
                }
            }
        }
    }

    /**
     * A linear scan over the whole flat list, so building the tree costs a scan per node. A null
     * list throws, and entries with a blank parent id never count as children.
     */
    private fun getChildList(list: List<WorkRollCatalogListBean>?, catalog: WorkRollCatalogListBean?): List<WorkRollCatalogListBean> {
        var tlist = mutableListOf<WorkRollCatalogListBean>()
        for (n in list!!) {
            var parentId = n.parentCatalogId
            if (!parentId.isNullOrBlank()) {
                var catalogID = catalog?.catalogId
                if (TextUtils.equals(parentId, catalogID)) {
                    tlist.add(n)
                }
            }
        }
        return tlist
    }

    /**
     * Runs one more full scan just to test for children.
     */
    private fun hasChild(list: List<WorkRollCatalogListBean>?, t: WorkRollCatalogListBean?): Boolean {
        return getChildList(list, t).isNotEmpty()
    }

    /**
     * 转换目录
     *
     * @param list 目录集合
     * @param level 当前级别
     * @param parentId 父目录id
     * @param parentName 父目录name
     * @param halfTypes 当前目录所在全层级的type，0代表中间目录，1代表起始目录，2代表末尾目录, 3独立目录
     * @return List<WorkRollCatalogListBean>
     */
    private fun convertCatalog(list: List<WorkRollCatalogListBean>?, level: Int, halfTypes: MutableList<Int>?, parentIds: MutableList<String>?, parentId: String?, parentName: String?, names: List<String>?): List<WorkRollCatalogListBean>? {
        // Returns null for an empty or null list. Each entry gets its level, its ancestor ids and
        // names, and a halfTypes path holding one flag per level. For a level [U, A, B, C] with U
        // unclassified: U gets halfType 3 and no parents; A gets 1 and appends 0; B gets 0 and
        // appends 0; C gets 2 and appends 3. A lone counted entry gets 3 and appends 3.
        if (list.isNullOrEmpty()) return null
        val size = list.size
        val newList = mutableListOf<WorkRollCatalogListBean>()
        // 已处理的非未分类目录数量
        var count = 0
        // count skips a leading unclassified entry, so the first real entry still counts as the
        // start of the level.
        list.forEachIndexed { index: Int, bean ->

            if (index == 0 && bean.isUnclassified()) {
                bean.setHalfType(3)
                bean.setLevel(-1)
                bean.setLevelName("")
                bean.parentIds = null
                bean.parentNames = null
                bean.setPaperCount(bean.getPaperCount() + bean.getChildPaperCount())
                newList.add(bean)
            } else {
                val types = kotlin.collections.ArrayList<Int>()
                if (!halfTypes.isNullOrEmpty()) {
                    types.addAll(halfTypes)
                }
                val ids = kotlin.collections.ArrayList<String>()
                val tempNames = kotlin.collections.ArrayList<String>()
                if (!parentIds.isNullOrEmpty()) {
                    ids.addAll(parentIds)
                }
                if (!names.isNullOrEmpty()) {
                    tempNames.addAll(names)
                }
                // The flag appended to types is 3 when the entry is last at its level and 0
                // otherwise, while halfType tells first, middle, last and single apart.
                if (count == 0 && index == size - 1) {
                    bean.setHalfType(3)
                    types.add(3)
                } else if (count == 0) {
                    bean.setHalfType(1)
                    types.add(0)
                } else if (index == size - 1) {
                    bean.setHalfType(2)
                    types.add(3)
                } else {
                    bean.setHalfType(0)
                    types.add(0)
                }
                // Roots get a blank parentId, so their id and name lists stay empty; each deeper
                // call passes the parent's list with the parent's own id and name appended.
                if (!parentId.isNullOrBlank()) {
                    ids.add(parentId)
                    tempNames.add(parentName ?: "")
                }
                bean.setHalfTypes(types)
                bean.setParentIds(ids)
                bean.setParentNames(tempNames)
                // Each call sets the child level one above its parent's, so the roots at 0 give
                // children at 1.
                bean.setLevel(level + 1)

                // Children are converted before the paper count below is updated, and the
                // converted list replaces the original child list.
                if (!bean.getChild().isNullOrEmpty()) {
                    val childList =
                        convertCatalog(bean.getChild(), bean.getLevel(), bean.getHalfTypes(), bean.getParentIds(), bean.getCatalogId(), bean.getCatalogName(), bean.getParentNames())
                    bean.setChild(childList)
                }
                // Adds the child paper count to the entry's own count.
                bean.setPaperCount(bean.getPaperCount() + bean.getChildPaperCount())
                newList.add(bean)
                count++
            }
        }
        return newList
    }


    /**
     * Only XhNetException is handled. It ends the progress and refresh, shows the failure content
     * and clears the tree, while any other throwable leaves the view unchanged. A null
     * failedContent throws.
     */
    fun onCatalogListError(throwable: Throwable) {
        if (throwable is XhNetException) {
            mView?.run {
                hideProgress()
                onRefreshComplete()
                requestFailed(*throwable.failBean.failedContent!!)
                setCatalogData(null)
            }
        }
    }

    /**
     * Cancelling the MainScope stops every running load; coroutines launched after this never run.
     */
    override fun detach() {
        super.detach()
        cancel(CancellationException("WorkRollListPresenter 取消作业卷列表"))
    }

    /**
     * Fixed true, so every school path that checks it loads share users together with the catalog.
     */
    private val isGetShareUserAndCatalog: Boolean
        get() = true

    companion object {
        private const val TAG: String = "WorkRollTabFragmentPresenter"
        /**
         * Cache key for the saved directory bean that init reads.
         */
        const val SUBJECT_BEAN = "SUBJECT_BEAN"
        const val LIST_PAGE_SIZE: Int = 4
    }

}
