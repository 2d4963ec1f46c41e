/*
 * Drives a wrong-question screen: a left list of homework and exam rows grouped under month
 * headers, and a paged list of wrong questions drawn from the checked rows. The left list is
 * loaded by initLeftWorkData, which calls initLeftWorkDataNet; that syncs remotely, restores the
 * time window in echoData, then rebuilds rows from the local database in handleRawData. Question
 * loading runs getQuestionByChoicedWorks, then getQuestionsByIds, then getQuestionDetailByIds,
 * then asyncFilterResult, before the questions reach the view. Page number, selected source ids,
 * the current result page and the isRequest flag are shared across these calls. Filter choices are
 * stored per subject with ConstConfigHelper and read back in initData.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl

import android.text.TextUtils
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldlib.questionfilter.QuestionFilterUtil
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.CatalogQuestionBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils
import com.xh.acldtch.module.wrongtikunew.bean.LeftQueryParam
import com.xh.acldtch.module.wrongtikunew.bean.LeftQuestionIdParam
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean
import com.xh.acldtch.module.wrongtikunew.bean.WrongDataNew
import com.xh.acldtch.module.wrongtikunew.model.impl.WrongTiKuModel
import com.xh.acldtch.module.wrongtikunew.presenter.IWrongTiKuPresenter
import com.xh.acldtch.module.wrongtikunew.ui.IWrongTiKuView
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.ResponseUtils
import com.xh.acldtch.widget.LeftQuestionIdsBean
import com.xh.acldtch.widget.multitree.LeftWorkBean
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.manager.MMKVCacheManager
import java.util.Collections
import kotlin.math.absoluteValue

class WrongTiKuPresenter : XhBasePresenter<IWrongTiKuView>(), IWrongTiKuPresenter,
    OnQuestionListRefreshListener {
    /**
     * Paging and time-window query for the left list; built in echoData, or in limitWorkListData
     * if echoData has not run yet.
     */
    private var param: LeftQueryParam? = null
    /**
     * Holds the page number for question queries; until echoData creates it, every page read falls
     * back to 1.
     */
    private var questionIdParam: LeftQuestionIdParam? = null
    /**
     * Each user under its targets is added to the user ids sent by getQuestionsByIds.
     */
    var selectedData: SetSelectedObjectBean? = null
    /**
     * Flat list of month header rows (isMonthTag 1) and work rows (isMonthTag 0), in display
     * order; handleRawData appends to it.
     */
    private val leftContentData: MutableList<LeftWorkBean> = ArrayList()

    private val model = WrongTiKuModel()
    /**
     * Incremented once for each month header row handleRawData inserts.
     */
    var headCount = 0
    private val mCalssListModel: MyClassModel = MyClassModel()
    /**
     * Year and month of the last row handleRawData processed; kept across calls so a later batch
     * that continues the same month gets no new header.
     */
    private var currentYear = ""
    private var currentMonth = ""
    /**
     * Ids of checked non-exam rows, with answerSheetId preferred over workId; insertion-ordered
     * and free of duplicates.
     */
    private var childParentWorkIds: MutableSet<String> = LinkedHashSet()
    /**
     * Same as childParentWorkIds, but for rows whose isExam is true.
     */
    private var childParentExamIds: MutableSet<String> = LinkedHashSet()
    /**
     * Used as the suffix of every filter config key, so each subject keeps its own stored filters.
     */
    internal var subjectId = XhTchApplication.getXhApplication().subjectId
    private var keyword = ""
    /**
     * Page count of the current query; it starts at 1, so load-more is refused before the first
     * response arrives.
     */
    private var total = 1
    /**
     * Question id beans from the latest page response; getQuestionDetailByIds and updateErrorRate
     * read their ids and rates from it.
     */
    internal var filterResult: List<LeftQuestionIdsBean> = ArrayList()
    /**
     * Result of the last page filtered with empty type sets; getUserTypes lists the user types
     * present in it.
     */
    private var filterResult1: List<LeftQuestionIdsBean>? = null
    /**
     * Total number of matching questions reported by the server, or 1 when the response is null.
     */
    var all = 0
    var isSelectAll: Boolean = false

    /**
     * 0 means no subject filter in getLeftMainContent; any other value keeps only rows with that
     * subjectId and is also sent with question queries.
     */
    var selectSubjectId: Int? =
        XHSPUtil.get("SELECT_SUBJECT", 0)
    /**
     * Cleared in onRefreshQuestionPoolCount once the pool count falls back under its limit.
     */
    private var hasTipQuestionCountOver = false
    /**
     * Cleared on every new work selection and passed to the model's getQuestionById call.
     */
    private val map: MutableMap<String, String> = LinkedHashMap()
    override fun getSubjectId(): Int {
        return subjectId
    }

    override fun initData() {
        readFilterData()
    }


    /**
     * True while a page or detail request is in flight; getTikuQuestionDetailMore does nothing
     * while it is set.
     */
    private var isRequest = false

    private var realLeftCount = 0


    /**
     * Passed to the model when loading the left work list.
     */
    var study =
        MMKVCacheManager.getBoolean(
            "CONFIG_STUDY_PERMISSION", false
        )
    var similar = MMKVCacheManager.getBoolean(
        "CONFIG_SIMILAR_PERMISSION", false
    )

    /**
     * 当前错误率来源
     */
    var mErrorRateSourceEnum = ErrorRateSourceEnum.CURRENT_TEACHER
        private set

    /**
     * 已选题型
     */
    var mCheckedQuestionTypes: MutableSet<Int> = LinkedHashSet()
        private set

    /**
     * 已选错误率
     */
    var mCheckedErrorRates: MutableSet<Int> = LinkedHashSet()
        private set

    /**
     * 已选选项展示
     */
    var mCheckedOptions: MutableSet<Int> = LinkedHashSet()
        private set

    /**
     * Sent with every question query in getQuestionsByIds.
     */
    var isSchool = XHSPUtil.getBoolean("ERROR_STATE")

    /**
     * Appends the subject id to a base key; with subjectId 3, "WrongFilterErrorRate" becomes
     * "WrongFilterErrorRate_3".
     */
    private fun getConfigKey(key: String): String {
        return "$key" + "_" + subjectId
    }

    /**
     * Reads the four stored filter values in one async call and rebuilds the three selection sets
     * from their comma-joined text. Each item is parsed with toInt, so stored values must be
     * integer text like saveFilterData writes. The sets are cleared only when a map arrives. The
     * error-rate source changes only when its value is non-empty. The view's filter bar is
     * refreshed in every case.
     */
    private fun readFilterData() {
        var keys = HashSet<String>()
        keys.add(getConfigKey("WrongFilterQuestionType"))
        keys.add(getConfigKey("WrongFilterErrorRate"))
        keys.add(getConfigKey("WrongFilterOptionsOfDisplay"))
        keys.add(getConfigKey("WrongFilterErrorRateSource"))

        ConstConfigHelper.asyncGetValues(keys, object : RequestCallback<Map<String, String>>() {
            override fun onSuccess(values: Map<String, String>?) {
                if (null != values) {
                    val check_question_types =
                        values[getConfigKey("WrongFilterQuestionType")]
                    val check_error_rate =
                        values[getConfigKey("WrongFilterErrorRate")]
                    val check_options_types =
                        values[getConfigKey("WrongFilterOptionsOfDisplay")]
                    val error_rate_source =
                        values[getConfigKey("WrongFilterErrorRateSource")]

                    val typeList = CommonUtil.string2ListWithEmptyCheck(check_question_types)
                    val errorRateList = CommonUtil.string2ListWithEmptyCheck(check_error_rate)
                    val optionsTypeList = CommonUtil.string2ListWithEmptyCheck(check_options_types)
                    if (null != error_rate_source && error_rate_source.isNotEmpty()) {
                        mErrorRateSourceEnum = ErrorRateSourceEnum.valueOfs(error_rate_source.toInt())
                    }
                    mCheckedQuestionTypes.clear()
                    mCheckedErrorRates.clear()
                    mCheckedOptions.clear()
                    if (null != typeList) {
                        for (s in typeList) {
                            mCheckedQuestionTypes.add(s.toInt())
                        }
                    }
                    if (null != errorRateList) {
                        for (s in errorRateList) {
                            mCheckedErrorRates.add(s.toInt())
                        }
                    }
                    if (null != optionsTypeList) {
                        for (s in optionsTypeList) {
                            mCheckedOptions.add(s.toInt())
                        }
                    }
                }
                mView?.updateChooseFilterView()
            }
        })
    }

    /**
     * Collects the distinct questionUserType values of filterResult1 in ascending order; [3, 1, 3]
     * gives [1, 3]. If filterResult1 is null or empty, the list is empty.
     */
    fun getUserTypes(): ArrayList<Int> {
        val result = ArrayList<Int>()
        if (com.xh.acldlib.utils.Utils.isListEmpty(filterResult1)) return result

        filterResult1!!.forEach { bean ->
            if (-1 == result.indexOf(bean.questionUserType)) {
                result.add(bean.questionUserType)
            }
        }
        result.sort()
        return result
    }

    /**
     * 持久化已选则的题型和错误率
     */
    private fun saveFilterData() {
        // Each set is joined with commas, so {1, 5} is stored as "1,5" and an empty set as an
        // empty string. The error-rate source is stored as its numeric value, which readFilterData
        // turns back into the enum with valueOfs.
        val typeStr = if (mCheckedQuestionTypes.isEmpty()) {
            ""
        } else {
            TextUtils.join(",", mCheckedQuestionTypes)
        }

        val rateStr = if (mCheckedErrorRates.isEmpty()) {
            ""
        } else {
            TextUtils.join(",", mCheckedErrorRates)
        }

        val optionsStr = if (mCheckedOptions.isEmpty()) {
            ""
        } else {
            TextUtils.join(",", mCheckedOptions)
        }

        val kvs: MutableMap<String, Any?> = LinkedHashMap()
        kvs[getConfigKey("WrongFilterQuestionType")] = typeStr
        kvs[getConfigKey("WrongFilterErrorRate")] = rateStr
        kvs[getConfigKey("WrongFilterOptionsOfDisplay")] = optionsStr
        kvs[getConfigKey("WrongFilterErrorRateSource")] =
            mErrorRateSourceEnum.value.toString()
        ConstConfigHelper.asyncPutValues(kvs)
    }


    /**
     * Fetches school group info and then the school group list. initLeftWorkDataNet runs whichever
     * request fails, so the left list still loads; a failure of the first request is also shown to
     * the view.
     */
    fun initLeftWorkData() {
        mView?.showProgress("加载中")
        mCalssListModel.getSchoolGroupInfos(object : RequestCallback<String?>() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                ResponseUtils.getRpSchoolGroup(object : RequestCallback<List<com.xh.acldtch.bean.response.RpSchoolGroup>>() {
                    override fun onSuccess(t: List<com.xh.acldtch.bean.response.RpSchoolGroup>?) {
                        super.onSuccess(t)
                        initLeftWorkDataNet()
                    }

                    override fun onFail(messages: Array<out String?>) {
                        super.onFail(*messages)
                        initLeftWorkDataNet()
                    }
                })
            }

            override fun onFail(messages: Array<out String?>) {
                super.onFail(*messages)
                mView?.requestFailed(*messages)
                initLeftWorkDataNet()
            }
        })

    }


    /**
     * Sends the local last-update times for works and exams to the model. On success and on
     * failure alike, the time window is restored and up to 1000 rows are read from the local
     * database starting at offset 0, so the list is always built from local rows. Only the failure
     * path also queries questions for the view's current rows.
     */
    internal fun initLeftWorkDataNet() {
        val lastUpdateTime = WrongTiKuDBUtils.getLastUpdateTime()
        val lastExamUpdateTime = WrongTiKuDBUtils.getLastExamUpdateTime()

        model.initLeftWorkData(
            lastUpdateTime,
            lastExamUpdateTime,
            study,
            object : RequestCallback<List<LeftWorkBean>>() {
                override fun onSuccess(t: List<LeftWorkBean>?) {
                    super.onSuccess(t)
                    echoData()
                    val localWorks = WrongTiKuDBUtils.filterPage(1000, 0)

                    handleRawData(localWorks)
                }

                override fun onFail(messages: Array<out String?>) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    echoData()
                    val localWorks = WrongTiKuDBUtils.filterPage(1000, 0)
                    handleRawData(localWorks)
                    getQuestionByChoicedWorks(
                        mView?.getCurrentDatas()
                    )
                }
            })
    }

    /**
     * Restores the last time-range tag from preferences. Fixed-range tags recompute the window as
     * their start to now and mark the works inside it as checked. An empty tag is treated as the
     * two-week tag and saved. The custom-range and semester tags keep the stored start and end.
     */
    private fun echoData() {
        var start = XHSPUtil.getLong("last_sartTime")
        var end = XHSPUtil.getLong("last_endTime")
        val tag = XHSPUtil.getString("limitTag")

        when (tag) {
            "最近两周的作业", "" -> {
                start = GetTimeUtil.getLimitMs("最近两周的作业")
                end = System.currentTimeMillis()
                XHSPUtil.put("limitTag", "最近两周的作业")
                WrongTiKuDBUtils.setChecked(start, end)
            }

            "本周的作业" -> {
                start = GetTimeUtil.getLimitMs("本周的作业")
                end = System.currentTimeMillis()
                WrongTiKuDBUtils.setChecked(start, end)
            }

            "本月作业" -> {
                start = GetTimeUtil.getLimitMs("本月作业")
                end = System.currentTimeMillis()
                WrongTiKuDBUtils.setChecked(start, end)
            }

            "最近30天作业" -> {
                start = GetTimeUtil.getLimitMs("最近30天作业")
                end = System.currentTimeMillis()
                WrongTiKuDBUtils.setChecked(start, end)
            }

            "指定时间段作业" -> {

            }

            "本学期作业" -> {

            }

            else -> {
                // Any other non-empty tag with a missing stored start or end falls back to the
                // two-week window.
                if (!TextUtils.isEmpty(tag)) {
                    if (start == 0L || end == 0L) {
                        start = GetTimeUtil.getLimitMs("最近两周的作业")
                        end = System.currentTimeMillis()
                        XHSPUtil.put("limitTag", "最近两周的作业")
                        WrongTiKuDBUtils.setChecked(start, end)
                    }
                }
            }
        }
        // If no work row is selected under any other tag, the screen is reset to the two-week
        // window, so the question list never starts from an empty selection.
        if (!WrongTiKuDBUtils.hasSelectedWorkItem() && tag != "最近两周的作业") {
            XHSPUtil.put("limitTag", "最近两周的作业")
            start = GetTimeUtil.getLimitMs("最近两周的作业")
            end = System.currentTimeMillis()
            WrongTiKuDBUtils.setChecked(start, end)
        }
        // Both query params are rebuilt here, so this must run before any method that reads page
        // numbers or the time window.
        param = LeftQueryParam(Pair<Long, Long>(start, end), 1, 0)
        questionIdParam = LeftQuestionIdParam("全部题型", 0, 0, 1)
    }

    /**
     * Walks rows in the order given and inserts a header row whenever a row's year-month differs
     * from the previous row's. "5" is padded with %02d to "05", giving "05月份的作业". A change of year
     * uses the month-only label for the first row of a call, and "year年MM月份的作业" for later rows.
     * Each header shows "全选" unless every work in its month is checked, in which case it shows
     * "取消". The rows are appended to leftContentData and the view is refreshed without a reload.
     */
    fun handleRawData(rawData: List<LeftWorkBean>) {
        val filterData: MutableList<LeftWorkBean> = java.util.ArrayList()
        for (i in rawData.indices) {
            val bean = rawData[i]

            val yearMonth = GetTimeUtil.getYMTime(bean.getCreateTime())
            // The year-month text is split on "-" into year (index 0) and month (index 1).
            val strings = yearMonth.split("-")

            val someYear = strings[0]
            val someMonth = strings[1]
            bean.setTimeBelongTag(yearMonth)

            // Real work rows are always forced to non-header, whatever the database row held.
            bean.isMonthTag = 0


            if (someYear == currentYear) {
                if (someMonth != currentMonth) {
                    val monthTagBean: LeftWorkBean = LeftWorkBean()
                    val stringBuilder = StringBuilder()
                    val format1 = String.format("%02d", someMonth.toInt())
                    stringBuilder.append(format1).append("月份的作业")
                    monthTagBean.isMonthTag = 1
                    monthTagBean.timeBelongTag = yearMonth
                    if (!WrongTiKuDBUtils.isAllChoiced(monthTagBean.timeBelongTag)) {
                        monthTagBean.tagMonthState = "全选"
                    } else {
                        monthTagBean.tagMonthState = "取消"
                    }
                    monthTagBean.monthTagString = stringBuilder.toString()
                    headCount += 1
                    filterData.add(monthTagBean)
                }
            } else {
                val monthTagBean: LeftWorkBean = LeftWorkBean()
                val stringBuilder = StringBuilder()
                if (i == 0) {
                    val format1 = String.format("%02d", someMonth.toInt())
                    stringBuilder.append(format1).append("月份的作业")
                    monthTagBean.monthTagString = stringBuilder.toString()
                } else {
                    stringBuilder.append(someYear).append("年").append(
                        String.format(
                            "%02d", someMonth.toInt()
                        )
                    ).append("月份的作业")
                    monthTagBean.monthTagString = stringBuilder.toString()
                }

                monthTagBean.isMonthTag = 1
                monthTagBean.timeBelongTag = yearMonth
                if (!WrongTiKuDBUtils.isAllChoiced(monthTagBean.timeBelongTag)) {
                    monthTagBean.tagMonthState = "全选"
                } else {
                    monthTagBean.tagMonthState = "取消"
                }
                filterData.add(monthTagBean)
                headCount += 1


            }

            currentYear = someYear
            currentMonth = someMonth
            filterData.add(bean)
        }

        leftContentData.addAll(filterData)
        refreshLeftData(true, true, false)
    }

    override fun getLocalHeadViewData(): List<String> {
        return model.getLocalHeadViewData()
    }

    override fun getLocalQuestionPoolData(): Long {
        return DBUtils.queryParentQuestionPoolCount()
    }

    /**
     * Resets to page 1 and reruns the question query with the current selection.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        questionIdParam?.page = 1
        getQuestionsByIds()
    }

    /**
     * Refuses while a request is in flight or the last page is already loaded. With 45 results,
     * total is 3, so at page 3 nothing happens; otherwise the page is advanced and fetched.
     */
    override fun getTikuQuestionDetailMore() {
        if (isRequest || (questionIdParam?.page ?: 1) >= total) return

        questionIdParam?.let { it.page += 1 }
        getQuestionsByIds()
    }

    override fun getLeftMainContent(): List<LeftWorkBean> {
        return leftContentData
    }

    /**
     * Keeps rows whose createTime is within [startMs, endMs], both ends inclusive, and also
     * filters by subject unless selectSubjectId is 0. reSet marks every kept row checked in memory
     * only. The result is then rebuilt from the enabled groups.
     */
    override fun getLeftMainContent(
        startMs: Long,
        endMs: Long,
        cloud: Boolean,
        grading: Boolean,
        xzl: Boolean,
        reSet: Boolean
    ): List<LeftWorkBean> {
        val temp: MutableList<LeftWorkBean> = if (selectSubjectId != null && selectSubjectId == 0) {
            val temp1: MutableList<LeftWorkBean> = java.util.ArrayList()

            for (item in leftContentData) {
                val createTime = item.getCreateTime()
                if (startMs <= createTime && createTime <= endMs) {
                    temp1.add(item)
                }
            }


            temp1
        } else {
            val temp1: MutableList<LeftWorkBean> = java.util.ArrayList()

            for (item in leftContentData) {
                val createTime = item.getCreateTime()
                if (startMs <= createTime && createTime <= endMs) {
                    val subjectId = item.subjectId
                    if (subjectId == selectSubjectId) {
                        temp1.add(item)
                    }
                }
            }
            temp1
        }
        if (reSet) {
            temp.forEach {
                it.isChecked = 1
            }
        }
        //type为1的归入校长练，其余按是否阅卷分为云同步和阅卷两类
        val filterSchool: List<LeftWorkBean> =
            temp.filter { it.type == 1 }
        val filterCloud: List<LeftWorkBean> =
            temp.filter { it.type != 1 && !it.isGrading }
        val filterGrading: List<LeftWorkBean> =
            temp.filter { it.type != 1 && it.isGrading }

        // Rows are regrouped as cloud, then grading, then school rows, so the original order
        // survives only within each group.
        val temp1 = ArrayList<LeftWorkBean>()
        if (cloud) {
            filterCloud.forEach { temp1.add(it) }
        }
        if (grading) {
            filterGrading.forEach { temp1.add(it) }
        }
        if (xzl) {
            filterSchool.forEach { temp1.add(it) }
        }

        // A summary header with id -1 is put first when the list does not already start with a
        // header. For 3 rows with one unchecked, it reads "共3份作业" and shows "全选"; with all rows
        // checked it shows "取消".
        if (temp1.size > 0 && temp1[0].isMonthTag != 1) {
            val monthTagBean = LeftWorkBean()
            monthTagBean.id = -1L
            val stringBuilder = String.format("共%d份作业", temp1.size)

            monthTagBean.monthTagString = "" + stringBuilder
            monthTagBean.isMonthTag = 1
            monthTagBean.tagMonthState = "取消"
            temp1.forEach {

                if (it.isChecked == 0) {
                    monthTagBean.tagMonthState = "全选"
                }
            }
            temp1.add(0, monthTagBean)
        }
        return temp1
    }

    /**
     * Checks works in the database from one millisecond before startMs through endMs, stores the
     * tag, then resets the query to page 1, offset 0 and the new window. Every row in
     * leftContentData is checked exactly when it is in the returned rows. Header states are read
     * back from the database only after setChecked has run, so they match the new selection.
     */
    override fun limitWorkListData(startMs: Long, endMs: Long, tagName: String) {
        WrongTiKuDBUtils.setChecked(startMs - 1, endMs)
        XHSPUtil.put("limitTag", tagName)
        if (param == null) {
            param = LeftQueryParam(Pair<Long, Long>(startMs, endMs), 1, 0)
        }
        param?.page = 1
        param?.startAndEnd = Pair<Long, Long>(startMs, endMs)
        param?.offset = 0
        val temp = WrongTiKuDBUtils.filterPageWithTime(param)

        leftContentData.forEach {
            if (it.isMonthTag == 1) {
                it.tagMonthState =
                    if (WrongTiKuDBUtils.isAllChoiced(it.timeBelongTag)) "取消" else "全选"
            }
            it.isChecked = if (temp != null && temp.contains(it)) 1 else 0
        }
        refreshLeftData()
    }

    override fun refreshCheckbox(bean: LeftWorkBean?, datas: MutableList<LeftWorkBean?>?) {
        // Checking a row is refused once 200 rows are already checked. The count is taken
        // before this toggle. Unchecking is always allowed.
        if (bean != null && bean.isChecked == 0 && getCheckedCount(datas) >= 200) {
            mView?.showToast("最大勾选不能超过200道题目")
            return
        }
        if (bean != null) {
            // |isChecked - 1| toggles the value: 0 becomes 1 and 1 becomes 0. The new state is
            // saved to the database at once.
            bean.isChecked = (bean.isChecked - 1).absoluteValue
            WrongTiKuDBUtils.insertOrUpdate(bean)
        }

        // True when no work row in datas is unchecked; a null list also counts as true.
        val group = datas?.any {
            it!!.isMonthTag == 0 && it.isChecked != 1
        } != true

        // The first element of datas is treated as the summary header, and its label follows the
        // checked state of all rows.
        datas?.get(0)?.tagMonthState = if (group) "取消" else "全选"
        // Any manual toggle switches the time tag to the custom-range tag, so echoData later keeps
        // this selection instead of recomputing a window.
        XHSPUtil.put("limitTag", "指定时间段作业")
        refreshCount()
        mView?.setChecked("指定时间段作业")
        refreshLeftData(false, false, false)
    }


    /**
     * Notifies the view and then recounts; callers pass false to keep the list position or skip
     * the book name.
     */
    private fun refreshLeftData(
        useTagName: Boolean = true,
        setBookName: Boolean = true,
        reload: Boolean = true
    ) {
        mView?.notifyRefreshLeftContent(reload)
        refreshCount(useTagName, setBookName)
    }

    /**
     * Counts checked rows in the view's current data and sends the count with the stored time tag;
     * does nothing when no view is attached.
     */
    fun refreshCount(useTagName: Boolean = true, setBookName: Boolean = true) {
        mView?.let {
            mView?.refreshCount(
                getCheckedCount(it.getCurrentDatas()),
                XHSPUtil.getString("limitTag"),
                useTagName,
                setBookName
            )
        }
    }

    /**
     * 根据多选框选中的作业id
     *
     */
    override fun getQuestionByChoicedWorks(datas: List<LeftWorkBean?>?) {
        //这里默认跳转是第一页。
        questionIdParam?.page = 1

        childParentWorkIds.clear()
        childParentExamIds.clear()
        map.clear()
        // Only checked rows count. Each row's answerSheetId is used when present, otherwise its
        // workId. Exam rows go to the exam set and all other rows to the work set.
        datas?.forEach {
            if (it!!.isChecked == 1) {
                it.topicNum
                if (it.isExam) {
                    val id = it.answerSheetId
                    if (id.isNullOrEmpty()) {
                        childParentExamIds.add(it.workId)
                    } else {
                        childParentExamIds.add(id)
                    }
                } else {
                    val id = it.answerSheetId
                    if (id.isNullOrEmpty()) {
                        childParentWorkIds.add(it.workId)
                    } else {
                        childParentWorkIds.add(id)
                    }
                }
            }
        }


        getQuestionsByIds()
    }


    /**
     * Replaces the type and error-rate selections with empty sets, which sets the range to 0–100,
     * without saving them. The page size has a floor of 20: 10 becomes 20, while 50 stays 50.
     */
    fun queryAll(pageSize: Int = 20){
        mCheckedQuestionTypes = LinkedHashSet()
        mCheckedErrorRates = LinkedHashSet()
        getQuestionsByIds(if(pageSize < 20){
            20
        }else{
            pageSize
        })
    }

    /**
     * 查询接口
     */
    fun getQuestionsByIds(pageSize: Int = 20) {
        val userIds: MutableSet<Long> = LinkedHashSet()
        selectedData?.targets?.let {
            it.forEach {
                if (it.users != null) {
                    for (item in it.users!!) {
                        if (!userIds.contains(item.userId)) {
                            userIds.add(item.userId)
                        }
                    }
                }
            }
        }
        mView?.getCheckedData()?.forEach {
            if (null != it.members) {
                it.members!!.forEach {
                    if (!userIds.contains(it.userId)) {
                        userIds.add(it.userId)
                    }
                }
            }

        }

        if (userIds.isEmpty())
            mView?.getAllData()?.forEach {
                if (null != it.members) {
                    it.members!!.forEach {
                        if (!userIds.contains(it.userId)) {
                            userIds.add(it.userId)
                        }
                    }
                }

            }

        val sourceIds: MutableSet<String> = LinkedHashSet()
        sourceIds.addAll(childParentWorkIds)
        sourceIds.addAll(childParentExamIds)
        var minRate = 0L
        var maxRate = 100L
        // Preset values map to ranges: 30 gives 0–30, 50 gives 30–50, 70 gives 50–70, 100 gives
        // 70–100, and no selection gives 0–100.
        when(if (mCheckedErrorRates.isEmpty()) 0 else mCheckedErrorRates.elementAt(0)){
            0 ->{
                minRate = 0L
                maxRate = 100L
            }
            30 ->{
                minRate = 0L
                maxRate = 30L
            }
            50 ->{
                minRate = 30L
                maxRate = 50L
            }
            70 ->{
                minRate = 50L
                maxRate = 70L
            }
            100 ->{
                minRate = 70L
                maxRate = 100L
            }
            else ->{
                // 自定义区间按 上限 * 100 + 下限 存储
                maxRate = if(mCheckedErrorRates.isEmpty()){
                    100L
                } else {
                    mCheckedErrorRates.elementAt(0).toLong() / 100L
                }
                minRate = if(mCheckedErrorRates.isEmpty()){
                    0L
                }else{
                    mCheckedErrorRates.elementAt(0).toLong() % 100L
                }
            }
        }

        mView?.showProgress("")

        // Set before the call and cleared in both paths of the page callback, so load-more is
        // blocked while the page request runs.
        isRequest = true
        model.getQuestionsByIdsNew(questionIdParam?.page ?: 1, sourceIds, userIds,
            mView?.getCode() ?: "", minRate, maxRate, this.selectSubjectId, pageSize, isSchool,
            object : RequestCallback<WrongDataNew>() {
                override fun onSuccess(wrongData: WrongDataNew?) {
                    super.onSuccess(wrongData)
                    isRequest = false
                    mView?.hideProgress()

                    all = wrongData?.total ?: 1
                    // Page count is a ceiling over 20 items per page, whatever pageSize was sent:
                    // 45 results gives 2 full pages plus 1, so 3.
                    total = wrongData?.let {
                        val remainder = all % 20
                        all / 20 + (if (remainder > 0) 1 else 0)
                    } ?: 1
                    filterResult = wrongData?.list ?: ArrayList()
                    // The shown count is the items seen so far; page 3 holding 5 items gives 5 + 2
                    // × 20 = 45.
                    mView?.setQuestionCount(
                        XHSPUtil.getString("limitTag"),
                        (filterResult.size) + ((wrongData?.pageNo ?: 1) - 1) * 20, all
                    )

                    if (com.xh.acldlib.utils.Utils.isListEmpty(filterResult)) {
                        mView?.showEmptyView()
                        mView?.hideProgress()
                    } else {
                        // Pages after the first are passed on as load-more, so the view appends
                        // them instead of replacing the list.
                        getQuestionDetailByIds((questionIdParam?.page ?: 1) > 1)
                    }
                }


                override fun onFail(messages: Array<out String?>) {
                    super.onFail(*messages)
                    isRequest = false
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            }, object :
                RequestCallback<List<OldNewQuestionRealationBean>>() {
                // Second callback for the same query; it maps each new question id to its old id,
                // and sets a flag if any relation is marked for display.
                override fun onSuccess(t: List<OldNewQuestionRealationBean>?) {
                    //判断是否有新题
                    var hasNewQuestion = false
                    t?.forEach { if (it.isDisplay) hasNewQuestion = true }

                    val oldNewRelation = HashMap<String, String>()
                    t?.forEach {
                        oldNewRelation[it.newQuestionId] = it.oldQuestionId
                    }
                    mView?.notifyObtainOldNewRelation(oldNewRelation, hasNewQuestion)
                }

                override fun onFail(messages: Array<out String?>) {
                    super.onFail(*messages)
                    mView?.requestFailed(*messages)
                    mView?.hideProgress()
                }

            })

    }

    /**
     * Runs on the Task executor. filterResult1 is filtered with empty sets, so it shows which
     * types exist in the page. The list passed to the callback is filtered by the checked question
     * types.
     */
    private fun asyncFilterResult(
        leftQuestionIdsFromLocal: MutableList<LeftQuestionIdsBean>?,
        callback: RequestCallback<List<LeftQuestionIdsBean>?>
    ) {
        Task.getInstance().executor {
            filterResult1 = leftQuestionIdsFromLocal
                ?.filter {
                    QuestionFilterUtil.isFilter(
                        it.getQuestionUserType(), 0,
                        java.util.LinkedHashSet(), java.util.LinkedHashSet()
                    )
                }

            val filtered = leftQuestionIdsFromLocal
                ?.filter {
                    QuestionFilterUtil.isFilter(
                        it.getQuestionUserType(), 0,
                        mCheckedQuestionTypes, java.util.LinkedHashSet()
                    )
                }
            callback.callbackSuccess(filtered)
        }
    }

    /**
     * Sends the current page's ids to the model, with null ids sent as empty strings. If there are
     * no ids, it only hides the progress view.
     */
    private fun getQuestionDetailByIds(isLoadMore: Boolean) {
        val questionIds = ArrayList<String>()
        for (bean in filterResult) {
            questionIds.add(bean.questionId ?: "")
        }

        if (questionIds.isNotEmpty()) {
            isRequest = true

            model.getQuestionById(
                questionIds, map,
                object : RequestCallback<List<QuestionBean>>() {
                    override fun onSuccess(qs: List<QuestionBean>?) {
                        super.onSuccess(qs)
                        isRequest = false

                        // Each fetched question's userType is written back into its filterResult
                        // bean, and the bean's source name is written onto the question. The bean
                        // must hold the fetched type before asyncFilterResult runs, because the
                        // type filter reads it.
                        qs?.forEach {
                            if (null != it) {
                                val questionId = it.questionId
                                filterResult.firstOrNull {
                                    return@firstOrNull questionId == it.questionId
                                }?.questionUserType = it.userType
                                // 写入题目来源名称
                                it.putSource(filterResult.firstOrNull {
                                    return@firstOrNull questionId == it.questionId
                                }?.joinSource?.showName)
                            }
                        }

                        asyncFilterResult(filterResult.toMutableList(),
                            object : RequestCallback<List<LeftQuestionIdsBean>?>() {
                                override fun onSuccess(t: List<LeftQuestionIdsBean>?) {
                                    super.onSuccess(t)
                                    // Keeps only fetched questions whose ids passed the type
                                    // filter; if none remain, the empty view is shown instead of
                                    // the list.
                                    val ids = t?.map { it.questionId }?.toSet() ?: emptySet()
                                    val questions: MutableList<QuestionBean> = qs?.filterNotNull()
                                        ?.filter { ids.contains(it.questionId) }
                                        ?.toMutableList() ?: ArrayList()
                                    if (questions.isEmpty()) {
                                        mView?.showEmptyView()
                                    } else {
                                        updateErrorRate(questions)
                                        mView?.notifyMainContent(questions, isLoadMore)
                                    }
                                    mView?.hideProgress()
                                }
                            })
                    }

                    override fun onFail(messages: Array<out String?>) {
                        super.onFail(*messages)
                        isRequest = false
                        mView?.hideProgress()
                        mView?.requestFailed(*messages)
                    }
                })
        } else {
            mView?.hideProgress()
        }

    }

    /**
     * 用当前结果中的错误率给题目赋值并排序
     */
    fun updateErrorRate(tempList: MutableList<QuestionBean>) {
        val errorRateMap: MutableMap<String, Any?> = LinkedHashMap()
        val schoolErrorRateMap: MutableMap<String, Any?> =
            LinkedHashMap()
        for (bean in filterResult) {
            errorRateMap[bean.questionId] = bean.errorRate
            schoolErrorRateMap[bean.questionId] =
                bean.schoolErrorRate
        }

        for (bean in tempList) {
            if (errorRateMap.containsKey(bean.questionId)) {
                bean.originSchoolErrorRate = (schoolErrorRateMap[bean.questionId] as Number).toInt()
                bean.errorRate = (errorRateMap[bean.questionId] as Number).toInt()
            }
            if (!com.xh.acldlib.utils.Utils.isListEmpty(bean.child)) {
                for (childBean in bean.child) {
                    if (errorRateMap.containsKey(childBean.questionId)) {
                        bean.originSchoolErrorRate = (schoolErrorRateMap[childBean.questionId] as Number).toInt()
                        bean.errorRate = (errorRateMap[childBean.questionId] as Number).toInt()
                    }
                }
            }
        }
        Collections.sort(tempList)
    }

    /**
     * A null argument throws at the !!. Otherwise the value is stored and the query restarts at
     * page 1 with the given rows.
     */
    override fun setDifficulty(difficulty: Int?, datas: MutableList<LeftWorkBean?>?) {
        questionIdParam?.difficultLevel = difficulty!!
        getQuestionByChoicedWorks(datas)
    }


    override fun setErrorRate(errorRate: Int?, datas: MutableList<LeftWorkBean?>?) {
        questionIdParam?.errorRate = errorRate!!
        getQuestionByChoicedWorks(datas)
    }

    override fun setQuestionType(s: String?, datas: MutableList<LeftWorkBean?>?) {
        questionIdParam?.questionType = s!!
        getQuestionByChoicedWorks(datas)
    }

    /**
     * Replaces all selections at once. A custom error range is encoded as value * 100 + minValue,
     * and every other range as its value alone. The selections are saved and the filter bar is
     * refreshed, but no new query is started here.
     */
    override fun setFilterType(
        errorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>,
        checkedErrorRates: Set<ErrorRateRangeEnum>,
        checkedOptions: Set<OptionsOfDisplayEnum>
    ) {
        mErrorRateSourceEnum = errorRateSourceEnum
        mCheckedQuestionTypes.clear()
        mCheckedErrorRates.clear()
        mCheckedOptions.clear()

        if (!com.xh.acldlib.utils.Utils.isListEmpty(checkedQuestionTypes)) {
            mCheckedQuestionTypes.addAll(checkedQuestionTypes)
        }

        checkedErrorRates.forEach { erre ->
            if(erre.title == ErrorRateRangeEnum.CUSTOM.title){
                mCheckedErrorRates.add(erre.value * 100 + erre.minValue)
            }else{
                mCheckedErrorRates.add(erre.value)
            }
        }

        checkedOptions.forEach { oode ->
            mCheckedOptions.add(oode.value)
        }
        saveFilterData()
        mView?.updateChooseFilterView()
    }

    override fun onRefreshQuestionPoolCount(isSelectAll: Boolean, questionPoolCount: Long) {
        // The tip flag is cleared below 100, or below 200 when DBUtils.isAllObject() holds.
        if (questionPoolCount < 100 || (questionPoolCount < 200 && DBUtils.isAllObject())) {
            hasTipQuestionCountOver = false
        }
        mView?.setQuestionPoolCount(questionPoolCount.toString(), questionPoolCount > 0)
        mView?.setSelect(if (isSelectAll) "取消" else "全选", isSelectAll)
    }

    override fun onRefreshQuestionCount(questionCount: Int) {


    }

    /**
     * 保存题目
     */
    override fun saveTopic(catalogIdList: List<String>, topicId: String, bookId: String) {
        val topicList = ArrayList<String>()
        topicList.add(topicId)
        CommonModel.saveTopic(bookId, catalogIdList, topicList, object : RequestCallback<String?>() {
            override fun onSuccess(s: String?) {
                // Local catalog rows are written whether or not a view is still attached.
                run {
                    mView?.hideProgress()
                    mView?.showToast("保存题目成功")

                    val catalogQuestionBeans = ArrayList<CatalogQuestionBean>()
                    for (catalogId in catalogIdList) {
                        val catalogQuestionBean: CatalogQuestionBean = CatalogQuestionBean()
                        catalogQuestionBean.setCatalogId(catalogId)
                        catalogQuestionBean.setQuestionId(topicId)
                        catalogQuestionBean.setDelete(false)
                        catalogQuestionBeans.add(catalogQuestionBean)
                    }
                    DBUtil.getCatalogQuestionBeanService()
                        .insertOrUpdate(catalogQuestionBeans)
                }
            }

            override fun onFail(content: Array<out String?>) {
                mView?.hideProgress()
                mView?.requestFailed(*content)
            }
        })
    }

    /**
     * Only sends the request when the local directory grade count is above zero; otherwise it
     * returns without a message.
     */
    override fun collectQuestion(
        questionType: Int,
        typeId: String,
        topicId: String
    ) {
        if (DBUtils.queryDirectoryGradeCount() > 0) {
            CommonModel.collectQuestion(
                questionType,
                typeId,
                topicId,
                object : RequestCallback<String?>() {
                    override fun onSuccess(s: String?) {
                        mView?.showToast("收藏题目成功")
                    }

                    override fun onFail(messages: Array<out String?>) {
                        mView?.requestFailed(*messages)
                    }
                })
        }
    }

    fun setAllChoiceState(bean: LeftWorkBean?, datas: MutableList<LeftWorkBean?>?) {
        // "全选" on the clicked header checks every work row and flips all headers to "取消"; any
        // other label, or a null header, unchecks them all. All rows are then saved together.
        val checked = bean?.tagMonthState == "全选"
        datas?.forEach {
            if (it!!.isMonthTag == 1) {
                it.tagMonthState = if (checked) {
                    "取消"
                } else {
                    "全选"
                }
            } else {
                it.isChecked = if (checked) 1 else 0
            }
        }

        if (datas != null) {
            WrongTiKuDBUtils.insertOrUpdate(datas)
        }

        String.format(
            "%d份作业",
            getCheckedCount(mView?.getCurrentDatas())
        )

        // Bulk selection also switches to the custom-range tag, like a single toggle in
        // refreshCheckbox.
        XHSPUtil.put("limitTag", "指定时间段作业")
        mView?.setChecked("指定时间段作业")
        //标记一下最近选择的作业总数
        refreshCount()
        onRefreshQuestionCount(0)
        refreshLeftData(false, true, false)

    }

    override fun updateOldNewRelation(newIds: Set<String>) {
        WrongTiKuDBUtils.updateReviewedNewQuestions(newIds)
    }

    private fun getLeftQuestionIdsFromLocal(ids: Set<String>): List<LeftQuestionIdsBean> {
        return WrongTiKuDBUtils.queryLeftQuestionIdsBeansWithOrder(ids)
    }

    /**
     * Sums isChecked, which is 0 or 1 on each row, so the sum is the number of checked rows; a
     * null list gives 0 and a null element throws.
     */
    fun getCheckedCount(datas: List<LeftWorkBean?>?): Int {
        var checked = 0
        datas?.forEach {
            checked += it!!.isChecked
        }

        return checked
    }

    private fun <T> isIn(item: T, vararg items: T): Boolean {
        for (i in items) {
            if (item == i) {
                return true
            }
        }
        return false
    }

    /**
     * An empty or null menu string gives an empty list.
     */
    override fun getMenuListData(menuStr: String): List<String> {
        val menuDatas: MutableList<String>

        if (!TextUtils.isEmpty(menuStr)) {
            menuDatas = CommonUtil.string2ListWithEmptyCheck(menuStr)!!
        } else {
            menuDatas = ArrayList()
        }

        return menuDatas
    }

    /**
     * Unchecks every row, resets every header to "全选" and writes all rows back to the database;
     * the view is not refreshed here.
     */
    fun resetQuestionPool() {
        leftContentData.forEach {
            it.isChecked = 0
            it.tagMonthState = "全选"
        }
        WrongTiKuDBUtils.insertLeftBeans(leftContentData)
    }

    /**
     * Returns a copy of the non-exam source ids, so callers cannot change the stored set.
     */
    fun getSelectWorkIds(): MutableList<String> {
        val topics = ArrayList<String>()
        topics.addAll(childParentWorkIds)
        return topics
    }


    /**
     * Skips beans without an id, so this list can be shorter than filterResult.
     */
    fun getCurrentPageQuestionIds(): MutableList<String> {
        val topics = ArrayList<String>()
        filterResult.forEach {
            it.questionId?.let { id -> topics.add(id) }
        }
        return topics
    }

}
