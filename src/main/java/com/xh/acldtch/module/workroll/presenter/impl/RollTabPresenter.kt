/*
 * Presents the paged list of work rolls for a tab and the filter menus (grade, sharing teacher,
 * cooperative group) that narrow it. The directory saved in the database supplies stage and
 * subject; `init` and `getClasses` read grades for them, and menu picks store the selection and
 * report the label through `click`. `onRefresh` and `onLoadMore` move `pageNo` and call `getData`,
 * which turns `workRollTypeEnum` and the selected grade into request fields, then hands the rows
 * to the view through `bindData`. `workRollTypeEnum` and `click` must be assigned before any load
 * or menu action.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.text.TextUtils
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.workroll.bean.CooperativeRequest
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel
import com.xh.acldtch.module.workroll.ui.IRollTabFragment
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class RollTabPresenter : BaseWorkRollListPresenter<IRollTabFragment.IRollTabView>() {
    lateinit var workRollTypeEnum: WorkRollTypeEnum
    /**
     * Called with the label to show after every menu pick or default choice; being lateinit,
     * reading it before assignment throws.
     */
    lateinit var click: (name: String, type: Int) -> Unit//type 0-年级 1-发布者，2-合作组
    /**
     * bookId and catalogId are passed unchanged to both list requests; for the cooperative request
     * a null becomes an empty string.
     */
    var bookId: String? = null
    var catalogId: String? = null
    /**
     * gradeId, period and stageld are only written inside getData's branches and keep their values
     * across calls, so a branch that does not reassign one sends whatever it last held.
     */
    var gradeId: String? = null
    /**
     * The grade currently picked in the menu; gradeId -1 means every grade and 0 means the "not
     * set" grade, and getData maps these ids to request values.
     */
    private var selectGrade = AllRelationBean()
    var notSet = AllRelationBean().apply {
        gradeName = "未设置"; gradeId = 0
    }
    var subject = 1
    var stageld = -1
    private var pageNo = 1
    val pageSize = 20
    /**
     * Read once when the presenter is built; subjectId and xueduanId below are copies taken at
     * that moment and do not follow later changes to bean.
     */
    var bean: SavedDirectoryBean = DBUtils.queryDirectoryGrade()
    var subjectId = bean.subjectId
    var xueduanId = bean.xueduanId
    var period: String? = null
    var shareTeacherId = 0L
    /**
     * Filled only by getUserList and read by getUsers, so the teacher menu is empty until that
     * request has succeeded.
     */
    var schoolShareUserList: MutableList<SchoolBookShareUserBean>? = null
        private set
    var groupDTOList: List<GroupDTOListDTO>? = null
        private set
    /**
     * The group whose papers are requested when the type is COOPERATE; getCooperativeGroups resets
     * it to the first group returned.
     */
    var currentGroup: GroupDTOListDTO? = null

    init {
        // This block sits after the property declarations, so bean is already loaded when init()
        // runs.
        init()
    }

    /**
     * Builds the "all grades" choice and makes it the selection. Its textVersionName holds "0"
     * followed by every grade id found for the saved stage and subject, e.g. grades 7 and 8 give
     * "0,7,8", which getData sends as period for PUBLIC.
     */
    fun init() {
        // The group by clause returns one row per grade, so each grade id is appended once.
        val where =
            " where ${AllRelationBeanDao.Properties.StageId.columnName} = ${bean.xueduanId} and " +
                    "${AllRelationBeanDao.Properties.SubjectId.columnName} = ${bean.subjectId} " +
                    "group by ${AllRelationBeanDao.Properties.GradeId.columnName}"
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(where)
        var gradeIds = "0"
        list.forEach {
            gradeIds += ",${it.gradeId}"
        }
        selectGrade = AllRelationBean().apply {
            gradeName = "全部";gradeId = -1
            textVersionName = gradeIds
        }
        subject = bean.subjectId
    }

    /**
     * Rebuilds the grade menu on each call: the all-grades item first, then one item per grade
     * from the database, then the not-set item. An item is marked checked when its gradeId equals
     * the current selection's, so a freshly built all-grades object still matches a selection of
     * -1.
     */
    fun getClasses(): MutableList<MenuPopupWindow.MenuItemSimple> {
        val where =
            " where ${AllRelationBeanDao.Properties.StageId.columnName} = ${bean.xueduanId} and " +
                    "${AllRelationBeanDao.Properties.SubjectId.columnName} = ${bean.subjectId} " +
                    "group by ${AllRelationBeanDao.Properties.GradeId.columnName}"
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(where)
        var gradeIds = "0"
        list.forEach {
            gradeIds += ",${it.gradeId}"
        }
        val all = AllRelationBean().apply {
            gradeName = "全部";gradeId = -1
            textVersionName = gradeIds
        }
        val has = mutableListOf(MenuPopupWindow.MenuItemSimple(
            all.gradeName,
            all.gradeId == selectGrade.gradeId
        ) {
            selectGrade = all
            click(all.gradeName, 0)
        })
        list?.forEach {
            has.add(MenuPopupWindow.MenuItemSimple(
                it.gradeName,
                it.gradeId == selectGrade.gradeId
            ) {
                selectGrade = it
                click(it.gradeName, 0)
            })
        }
        has.add(MenuPopupWindow.MenuItemSimple(
            notSet.gradeName,
            notSet.gradeId == selectGrade.gradeId
        ) {
            selectGrade = notSet
            click(notSet.gradeName, 0)
        })
        return has
    }

    /**
     * Selects the not-set grade (id 0) without the menu and reports it like a menu pick.
     */
    fun setNotSet() {
        selectGrade = notSet
        click(notSet.gradeName, 0)
    }

    /**
     * Resets to page 1 before loading so the view replaces its list rather than appending.
     */
    fun onRefresh(search: String) {
        onResetPage()
        getData(search, isRefresh = true)
    }

    /**
     * The page is advanced before the request; the failure handlers in getData step it back so the
     * next attempt asks for the same page.
     */
    fun onLoadMore(search: String) {
        onNextPageIndex()
        getData(search, isRefresh = false, showLoading = false)
    }

    private fun getData(
        search: String,
        isRefresh: Boolean,
        showLoading: Boolean = true,
    ) {
        // `type` ends as 1 for MINE and RESPONSE, 2 for SHARE, 3 for LOCAL_SCHOOL, 4 for PUBLIC
        // and 5 for COOPERATE, and 5 selects the cooperative-group request below.
        launch {
            if (showLoading) mView?.showProgress("加载中", true)
            var type = 1//contentType 1-我的卷子，2-分享卷子
            var classify: Int? = null//分类 0-非分享 1-分享
            var uid = UserFactory.getInstance().userService.userId
            when (workRollTypeEnum) {
                WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE -> {
                    // Grade mapping used by several branches: -1 (all) sends null so no grade
                    // filter is applied, 0 (not set) sends "-1", any other id is sent as its
                    // string.
                    gradeId = if (-1 == selectGrade.gradeId) null
                    else if (selectGrade.gradeId == 0) "-1" else selectGrade.gradeId.toString()
                }

                WorkRollTypeEnum.SHARE -> {
                    type += 1
                    classify = 1
                    stageld = bean.xueduanId
                    // Unlike gradeId, period for SHARE keeps 0 as "0"; the count check further
                    // down relies on that leading "0".
                    period = if (-1 == selectGrade.gradeId) null else selectGrade.gradeId.toString()
                }

                WorkRollTypeEnum.LOCAL_SCHOOL -> {
                    classify = 0
                    gradeId = if (-1 == selectGrade.gradeId) null
                    else if (selectGrade.gradeId == 0) "-1" else selectGrade.gradeId.toString()
                    // The school list is requested for the teacher picked in the user menu rather
                    // than the logged-in user.
                    uid = shareTeacherId
                    type += 2
                }

                WorkRollTypeEnum.PUBLIC -> {
                    type += 3
                    stageld = bean.xueduanId
                    period = if (-1 == selectGrade.gradeId) selectGrade.textVersionName else
                        selectGrade.gradeId.toString()
                }
                WorkRollTypeEnum.COOPERATE -> {
                    type += 4
                    gradeId = if (-1 == selectGrade.gradeId) null
                    else if (selectGrade.gradeId == 0) "-1" else selectGrade.gradeId.toString()
                }
            }
            val model = WorkRollListModel()
            if (5 == type) {
                // Without a group there is nothing to request, so the view is cleared with an
                // empty list and the load ends.
                val cooperativeGroupId = currentGroup?.cooperativeGroupId ?: ""
                if ("" == cooperativeGroupId) {//错误防止
                    mView?.apply {
                        hideProgress()
                        onRefreshComplete()
                        bindData(isRefresh, arrayListOf(), 0L)
                    }
                    return@launch
                }
                val request = CooperativeRequest().apply {
                    this.bookId = this@RollTabPresenter.bookId ?: ""
                    endTime = System.currentTimeMillis()
                    catalogIdList = mutableListOf(this@RollTabPresenter.catalogId ?: "")
                    var visible = 0
                    // openStatus is set to 1 only when the group has a teacher list that lacks the
                    // current user; if teacherIdList is null the comparison is not false and
                    // openStatus is left unset.
                    if (currentGroup?.teacherIdList?.contains(uid.toString()) == false) {
                        visible = 1
                    }
                    if (0 != visible) {
                        openStatus = 1
                    }
                    name = if (TextUtils.isEmpty(search)) null else search
                    page = pageNo
                    size = pageSize
                    subjectId = this@RollTabPresenter.bean.subjectId
                    gradeId = this@RollTabPresenter.gradeId
                }
                // Each returned paper is copied into a WorkRollDetailBean so the view binds the
                // same type as for the other lists; the total passed is always 0 here.
                model.getVolumeList(currentGroup?.cooperativeGroupId ?: "", request)
                    .onEach {
                        val arrayList = arrayListOf<WorkRollDetailBean>()
                        it?.list?.forEach { dto ->
                            arrayList.add(WorkRollDetailBean().apply {
                                this.workVolumeId = dto.paperId
                                this.name = dto.paperName
                                this.subject = dto.subject
                                this.createTime = dto.paperCreateTime
                                this.topicNum = dto.statisticalNum
                            })
                        }
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            bindData(isRefresh, arrayList, 0L)
                        }
                    }
                    .catch {
                        // A failed load-more steps pageNo back so the failed page is requested
                        // again next time.
                        if (!isRefresh) pageNo -= 1
                        if (it is XhNetException) {
                            mView?.apply {
                                hideProgress()
                                onRefreshComplete()
                                requestFailed(*it.failBean.failedContent)
                                loadError(isRefresh)
                            }
                        } else {
                            mView?.apply {
                                hideProgress()
                                onRefreshComplete()
                                loadError(isRefresh)
                            }
                        }
                    }
                    .collect()
            } else {
                model.getVolumesList(
                    pageNo, pageSize, type, bookId, catalogId,
                    uid, this@RollTabPresenter.bean.subjectId, search, classify, stageld,
                    period, null, gradeId
                )
                    .onEach {
                        // The response carries several lists and only the one matching the current
                        // tab is shown.
                        val list = when (workRollTypeEnum) {
                            WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE -> it?.my
                            WorkRollTypeEnum.SHARE -> it?.share
                            WorkRollTypeEnum.PUBLIC, WorkRollTypeEnum.COOPERATE -> it?.publicRoll
                            WorkRollTypeEnum.LOCAL_SCHOOL -> {
                                if (classify == 1) {
                                    it?.schoolFromTeacher
                                } else {
                                    it?.school
                                }
                            }
                        }
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            var period = 0L
                            // The count is shown only for SHARE and PUBLIC, and not when period
                            // starts with "0". For example PUBLIC with all grades sends "0,7,8"
                            // and SHARE with the not-set grade sends "0", both giving 0, while
                            // SHARE with all grades sends null and shows countPeriod.
                            if ((2 == type || 4 == type) &&
                                this@RollTabPresenter.period?.startsWith("0") != true
                            ) {
                                period = it?.countPeriod ?: 0L
                            }
                            bindData(isRefresh, list, period)
                        }
                    }
                    .catch {
                        if (!isRefresh) pageNo -= 1
                        if (it is XhNetException) {
                            mView?.apply {
                                hideProgress()
                                onRefreshComplete()
                                requestFailed(*it.failBean.failedContent)
                                loadError(isRefresh)
                            }
                        } else {
                            mView?.apply {
                                hideProgress()
                                onRefreshComplete()
                                loadError(isRefresh)
                            }
                        }
                    }
                    .collect()
            }
        }
    }

    /**
     * Loads the teachers who shared school volumes for the subject and reports the chosen one with
     * type 1. With no teacher chosen yet (0) the first one becomes the default; a chosen id not in
     * the new list leaves the label empty.
     */
    fun getUserList() {
        launch {
            mView?.showProgress("加载中", true)
            WorkRollListMoreModel().getSchoolVolumeShareUserList(subject)
                .onEach {
                    // The list is replaced, not appended to, on each successful response.
                    schoolShareUserList = mutableListOf()
                    it?.forEach { list ->
                        val user = SchoolBookShareUserBean().apply {
                            this.userId = list.teacherId
                            this.name = list.teacherName
                        }
                        schoolShareUserList?.add(user)
                    }
                    mView?.hideProgress()
                    var teacher = ""
                    if (0L == shareTeacherId && !schoolShareUserList.isNullOrEmpty()) {
                        shareTeacherId = schoolShareUserList?.get(0)?.userId ?: 0L
                        teacher = schoolShareUserList?.get(0)?.name ?: ""
                    }
                    schoolShareUserList?.forEach { list ->
                        if (shareTeacherId == list.userId) {
                            teacher = list.name ?: ""
                        }
                    }
                    click(teacher, 1)
                }
                .catch {
                    if (it is XhNetException) {
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            requestFailed(*it.failBean.failedContent)
                            loadError(true)
                        }
                    } else {
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            loadError(true)
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * The checked item is the one whose userId equals shareTeacherId; picking an item stores its
     * id for the next LOCAL_SCHOOL load.
     */
    fun getUsers(): MutableList<MenuPopupWindow.MenuItemSimple> {
        val list = mutableListOf<MenuPopupWindow.MenuItemSimple>()
        schoolShareUserList?.forEach {
            list.add(MenuPopupWindow.MenuItemSimple(it.name ?: "", it.userId == shareTeacherId) {
                shareTeacherId = it.userId
                click(it.name ?: "", 1)
            })
        }
        return list
    }

    /**
     * Loads the cooperative groups for the subject and always selects the first, reporting an
     * empty label and clearing currentGroup when none come back, which makes the COOPERATE load
     * bind an empty list.
     */
    fun getCooperativeGroups() {
        launch {
            mView?.showProgress("加载中", true)
            WorkRollListMoreModel().getCooperativeGroups(subject)
                .onEach {
                    groupDTOList = it?.groupDTOList
                    mView?.hideProgress()
                    if (groupDTOList.isNullOrEmpty()) {
                        currentGroup = null
                        click("", 2)
                    } else {
                        currentGroup = groupDTOList?.get(0)
                        click(currentGroup?.cooperativeGroupName ?: "", 2)
                    }
                }
                .catch {
                    if (it is XhNetException) {
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            requestFailed(*it.failBean.failedContent)
                            loadError(true)
                        }
                    } else {
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            loadError(true)
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Groups are matched by cooperativeGroupId, so the current group stays checked even when the
     * list holds new objects.
     */
    fun getCoops(): MutableList<MenuPopupWindow.MenuItemSimple> {
        val list = mutableListOf<MenuPopupWindow.MenuItemSimple>()
        groupDTOList?.forEach {
            list.add(MenuPopupWindow.MenuItemSimple(
                it.cooperativeGroupName ?: "",
                it.cooperativeGroupId == currentGroup?.cooperativeGroupId
            ) {
                currentGroup = it
                click(it.cooperativeGroupName ?: "", 2)
            })
        }
        return list
    }

    /**
     * Pages start at 1.
     */
    private fun onResetPage() {
        pageNo = 1
    }

    private fun onNextPageIndex() {
        pageNo += 1
    }

}
