/*
 * Loads one page of work rolls for a single list type and hands the rows to the view. Each load
 * starts in getData and first resolves a request type code and an owner id from workRollTypeEnum,
 * possibly filling subject, stage and period from cached or database defaults. Search mode then
 * clears those filters and builds a deduplicated subject id list. Requests with type codes other
 * than 5 go through getVolumesList; cooperative-group requests (code 5) go through a search or a
 * group request, and their rows are mapped into WorkRollDetailBean. pageNo is shared state:
 * onRefresh sets it back to 1 before loading, while onLoadMore keeps the current value.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.text.TextUtils
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.workroll.bean.CooperativeRequest
import com.xh.acldtch.module.workroll.bean.CooperativeSearchRequest
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel
import com.xh.acldtch.module.workroll.presenter.IWorkRollListMoreFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListMoreFragmentView
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * The constructor values fix the list type, the search text and whether this list is in search
 * mode. share selects which LOCAL_SCHOOL list is read from the response.
 */
class WorkRollListMoreFragmentPresenter(
    val workRollTypeEnum: WorkRollTypeEnum,
    var search: String?,
    var searchType:Boolean, //是否搜索
    val share:Int?// 1为查看来自老师，否则为查看学校
) :
    BaseWorkRollListPresenter<IWorkRollListMoreFragmentView>(),
    IWorkRollListMoreFragmentPresenter {
    /**
     * This is the 1-based page sent with every request. It goes back to 1 only through
     * onResetPage.
     */
    private var pageNo = 1
    val pageSize=20
    var bookId: String? = null
    var catalogId: String? = null
    /**
     * This id is sent only for LOCAL_SCHOOL, as the second value of the request pair.
     */
    var shareTeacherId: Long = 0 //分享老师Id
    var subject: Int = 1 // 学科
    /**
     * The value -1 marks that no stage has been chosen yet. With that value, a non-search SHARE or
     * PUBLIC load fills subject, stage and period from the saved defaults.
     */
    var stageld: Int = -1 // 学段
    var period: String? = null// 学段中的阶段

    /**
     * The group is read only for COOPERATE loads. Its id picks the group, and its teacher list
     * decides openStatus.
     */
    var group:GroupDTOListDTO?=null //合作组

    fun isSearch(): Boolean {
        return searchType
    }

    /**
     * The page is reset before loading so that a refresh always asks for page 1, with the progress
     * dialog shown.
     */
    override fun onRefresh() {
        onResetPage()
        getData(true)

    }

    /**
     * Loading more keeps pageNo as it is and shows no progress dialog. The view is told that the
     * load is not a refresh.
     */
    override fun onLoadMore() {
        getData(false,false)
    }

    override fun setViewTitle() {

    }

    /**
     * Everything below runs inside launch, and a load ends through exactly one of onEach or catch.
     * isRefresh goes unchanged to bindData and loadError.
     */
    private fun getData(isRefresh: Boolean, showProgress:Boolean=true) {
        launch {


        if (showProgress){
            mView?.showProgress("加载中", true)
        }

        val userId =
            UserFactory.getInstance().getUserService().getUserId()
        // first：接口类型码，second：用户Id或分享老师Id
        val workRoll = when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE->
                1 to userId
            WorkRollTypeEnum.LOCAL_SCHOOL->
                3 to shareTeacherId// 传shareTeacherId
            WorkRollTypeEnum.SHARE->{
                // The defaults are loaded only while stageld is still -1 and the list is not
                // searching. Once a stage is set, later pages reuse the same filters and do not
                // read the cache again.
                if (-1 == stageld && !isSearch()) {
                    //分享的默认成当前选取默认
                    val subjectBeanString =
                        MMKVCacheManager.getString("SUBJECT_BEAN", "")
                    var subjectBean = SavedDirectoryBean()
                    // The JSON saved under "SUBJECT_BEAN" is used first. Only when that string is
                    // empty is the grade row read from the database with id 0L and copied field by
                    // field.
                    if (!TextUtils.isEmpty(subjectBeanString)) {
                        subjectBean  =
                            JsonUtil.parseObject(subjectBeanString, SavedDirectoryBean::class.java)

                    } else {
                        val gradeBean: SavedDirectoryBean =
                            DBUtils.queryDirectoryGrade(0L)
                        subjectBean.xueduanName = gradeBean.xueduanName
                        subjectBean.xueduanId = gradeBean.xueduanId
                        subjectBean.subjectName = gradeBean.subjectName
                        subjectBean.subjectId = gradeBean.subjectId
                        subjectBean.gradeId = gradeBean.gradeId
                        subjectBean.gradeName = gradeBean.gradeName
                    }

                    subject = subjectBean.subjectId
                    stageld = subjectBean.xueduanId

                    // A gradeId of -1 makes the text version name the period. Otherwise the grade
                    // number becomes the period, so gradeId 7 gives "7".
                    period = if (-1==subjectBean.gradeId){
                        subjectBean.textvresionName
                    }else subjectBean.gradeId.toString()

                }

                2 to userId
            }
            WorkRollTypeEnum.PUBLIC-> {
                // This block is the same as the SHARE defaulting above, but it ends with type code
                // 4 instead of 2.
                if (-1 == stageld && !isSearch()) {
                    //公开的默认成当前选取默认
                    val subjectBeanString =
                        MMKVCacheManager.getString("SUBJECT_BEAN", "")
                    var subjectBean = SavedDirectoryBean()
                    if (!TextUtils.isEmpty(subjectBeanString)) {
                        subjectBean  =
                            JsonUtil.parseObject(subjectBeanString, SavedDirectoryBean::class.java)

                    } else {
                        val gradeBean: SavedDirectoryBean =
                            DBUtils.queryDirectoryGrade(0L)
                        subjectBean.xueduanName = gradeBean.xueduanName
                        subjectBean.xueduanId = gradeBean.xueduanId
                        subjectBean.subjectName = gradeBean.subjectName
                        subjectBean.subjectId = gradeBean.subjectId
                        subjectBean.gradeId = gradeBean.gradeId
                        subjectBean.gradeName = gradeBean.gradeName
                    }

                    subject = subjectBean.subjectId
                    stageld = subjectBean.xueduanId
                    period = if (-1==subjectBean.gradeId){
                        subjectBean.textvresionName
                    }else subjectBean.gradeId.toString()
                }
                4 to userId
            }

            WorkRollTypeEnum.COOPERATE-> 5 to userId

        }

        // 资源分享中有多个学科
        val subjectIds  =

            if (isSearch()){
            // Search clears the subject, stage and period filters, including any defaults set just
            // above. stageld goes back to -1, so the next non-search SHARE or PUBLIC load fills
            // the defaults again.
            subject = 0
            stageld = -1 // 学段
            period = null
            when(workRollTypeEnum){
                WorkRollTypeEnum.SHARE-> {
                    val list = DBUtil.getAllRelationBeanFunction().queryAll()
                    // An empty or null relation table gives null, so no subject list is sent.
                    if (null == list || list.isEmpty()) {
                        null
                    } else {
                        val ids = mutableListOf<Int>()
                        var sIds = ""
                        for (relationBean in list) {
                            // Each subject id is added to the comma-joined string only the first
                            // time it appears. For example, subject ids 3, 5, 3 give "3,5".
                            if (-1 == ids.indexOf(relationBean.getSubjectId())) {
                                ids.add(relationBean.getSubjectId())
                                if (TextUtils.isEmpty(sIds)) {
                                    sIds += relationBean.getSubjectId()
                                } else sIds += ",${relationBean.getSubjectId()}"
                            }
                        }
                        sIds
                    }
                }
                // The PUBLIC and COOPERATE branches build the same deduplicated string as SHARE.
                // Any other type sends null here.
                WorkRollTypeEnum.PUBLIC->{
                    val list = DBUtil.getAllRelationBeanFunction().queryAll()
                    if (null == list || list.isEmpty()) {
                        null
                    } else {
                        val ids = mutableListOf<Int>()
                        var sIds = ""
                        for (relationBean in list) {
                            if (-1 == ids.indexOf(relationBean.getSubjectId())) {
                                ids.add(relationBean.getSubjectId())
                                if (TextUtils.isEmpty(sIds)) {
                                    sIds += relationBean.getSubjectId()
                                } else sIds += ",${relationBean.getSubjectId()}"
                            }
                        }
                        sIds
                    }
                }
                WorkRollTypeEnum.COOPERATE->{
                    val list = DBUtil.getAllRelationBeanFunction().queryAll()
                    if (null == list || list.isEmpty()) {
                        null
                    } else {
                        val ids = mutableListOf<Int>()
                        var sIds = ""
                        for (relationBean in list) {
                            if (-1 == ids.indexOf(relationBean.getSubjectId())) {
                                ids.add(relationBean.getSubjectId())
                                if (TextUtils.isEmpty(sIds)) {
                                    sIds += relationBean.getSubjectId()
                                } else sIds += ",${relationBean.getSubjectId()}"
                            }
                        }
                        sIds
                    }
                }

                else -> null
            }
        } else null

        val model = WorkRollListModel()
        // Code 5 (COOPERATE) goes to the cooperative-group requests in the else branch. Every
        // other code uses the shared volume list request.
        if (workRoll.first !=5){
            model.getVolumesList(
                pageNo,
                pageSize,
                workRoll.first,
                bookId,
                catalogId,
                workRoll.second,
                subject,
                search,
                share,
                stageld,
                period,
                subjectIds,
                null
            )
                .onEach {
                    // The response holds one list per kind, and the list type picks which one to
                    // show. For LOCAL_SCHOOL, share equal to 1 selects schoolFromTeacher and any
                    // other value, including null, selects school.
                    val list: List<WorkRollDetailBean>? = when (workRollTypeEnum) {
                        WorkRollTypeEnum.MINE, WorkRollTypeEnum.RESPONSE -> it?.my
                        WorkRollTypeEnum.SHARE -> it?.share
                        WorkRollTypeEnum.LOCAL_SCHOOL -> if (share!=1)it?.school else it?.schoolFromTeacher
                        WorkRollTypeEnum.PUBLIC -> it?.publicRoll
                        WorkRollTypeEnum.COOPERATE-> it?.publicRoll
                    }
                    mView?.apply {
                        hideProgress()
                        onRefreshComplete()
                        onNextPageIndex()

                        var count = 0L
                        // The period count is passed only for non-search SHARE or PUBLIC loads
                        // with a non-null response. The period must also be null or not start with
                        // "0". For example, period "7" uses countPeriod, while "01" leaves 0.
                        if (!isSearch() && (workRoll.first == 2 || workRoll.first == 4)){
                            if (((period?.startsWith("0")==false) || period==null) && it != null) {
                                count = it.countPeriod
                            }
                          }

                        bindData(isRefresh, list, count)
                    }

                }.catch {
                    // Network failures also pass their failure content to requestFailed. Other
                    // errors only hide progress, end the refresh and report loadError.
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

                }.collect()
        }else{ // 合作组
            // With no group set, an empty group id is sent.
            val groupId=group?.cooperativeGroupId?:""
            if (isSearch()){
                val cooperativeSearchRequest=CooperativeSearchRequest()
                // The search request takes school and teacher ids from the application instead of
                // the user service.
                cooperativeSearchRequest.schoolId=XhTchApplication.getSchoolId().toInt()
                cooperativeSearchRequest.teacherId=XhTchApplication.getXHUserId().toLong()
                cooperativeSearchRequest.page=pageNo
                cooperativeSearchRequest.size=pageSize
                cooperativeSearchRequest.name=search
                cooperativeSearchRequest.subjectIdList= mutableListOf()
                // The comma-joined subject string is split back into integers. When subjectIds is
                // null, subjectIdList stays empty but is still sent.
                subjectIds?.split(",")?.let {
                    for (id in it){
                        cooperativeSearchRequest.subjectIdList?.add(id.toInt())
                    }
                }
                model.cooperativeGroupPaper(cooperativeSearchRequest)
                    .onEach {
                        // Cooperative rows are copied into WorkRollDetailBean using only id, name,
                        // subject, creation time and topic count. No period count is passed, so
                        // bindData gets 0.
                        val list= mutableListOf<WorkRollDetailBean>()
                        it?.list?.let {volumeBeans->
                            for (volumeBean in volumeBeans){
                                val bean = WorkRollDetailBean()
                                bean.workVolumeId = volumeBean.paperId
                                bean.name = volumeBean.paperName
                                bean.subject = volumeBean.subject
                                bean.createTime = volumeBean.paperCreateTime
                                bean.topicNum = volumeBean.statisticalNum
                                list.add(bean)
                            }
                        }
                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            onNextPageIndex()
                            bindData(isRefresh, list, 0)
                        }

                    }.catch {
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

                    }.collect()
            }else{
                val cooperativeRequest=CooperativeRequest()
                cooperativeRequest.bookId=bookId?:""
                // The current time is sent as endTime on every page request.
                cooperativeRequest.endTime=System.currentTimeMillis()
                // The request always has exactly one catalog entry, which is an empty string when
                // catalogId is null.
                cooperativeRequest.catalogIdList= mutableListOf(catalogId?:"")
                // isOpen is true only when a group is set, its teacher list is non-null, and that
                // list does not contain the current user id as a string. For example, a list
                // ["12"] with userId 34 gives openStatus 1.
                val isOpen= (null != group)&&(group != null && group!!.teacherIdList!=null && !(group!!.teacherIdList!!.contains(userId.toString())))

                if (isOpen){
                    cooperativeRequest.openStatus = 1
                }

                // An empty search text is sent as null rather than as "".
                cooperativeRequest.name=if (TextUtils.isEmpty(search)) null else search
                cooperativeRequest.page=pageNo
                cooperativeRequest.size=pageSize
                // subject carries the single-subject filter that comes from the fields or the
                // defaults.
                cooperativeRequest.subjectId=subject // 合作组,只支持单学科

                model.getVolumeList(groupId, cooperativeRequest)
                    .onEach {

                        val list= mutableListOf<WorkRollDetailBean>()
                        it?.list?.let {volumeBeans->
                            for (volumeBean in volumeBeans){
                                val bean = WorkRollDetailBean()
                                bean.workVolumeId = volumeBean.paperId
                                bean.name = volumeBean.paperName
                                bean.subject = volumeBean.subject
                                bean.createTime = volumeBean.paperCreateTime
                                bean.topicNum = volumeBean.statisticalNum
                                list.add(bean)
                            }
                        }

                        mView?.apply {
                            hideProgress()
                            onRefreshComplete()
                            onNextPageIndex()
                            bindData(isRefresh, list, 0)
                        }

                    }.catch {
                        // Failures are handled the same way as in the non-cooperative request.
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

                    }.collect()
            }



        }

        }
    }

    private fun onResetPage() {
        pageNo = 1
    }

    /**
     * This moves pageNo forward by one. It is called in the success paths only, so a failed load
     * retries the same page.
     */
    private fun onNextPageIndex() {
        pageNo++
    }
}
