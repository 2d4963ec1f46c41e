/*
 * Declares the data layer for the wrong-question bank. It loads the left-hand work catalog, pages
 * through more works, fetches questions for the selected works, and returns old-to-new question
 * relations. Every result arrives through a RequestCallback, except getNeedUpdateQuestionIds,
 * which returns its list directly. The companion holds the display labels for the filter options:
 * time ranges, question types, wrong rates and difficulty levels. getLocalHeadViewData is the only
 * member with a default body.
 */
package com.xh.acldtch.module.wrongtikunew.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.wrongtikunew.bean.LeftQueryParam
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean
import com.xh.acldtch.module.wrongtikunew.bean.WrongDataNew
import com.xh.acldtch.widget.LeftQuestionIdsBean
import com.xh.acldtch.widget.multitree.LeftWorkBean

interface IWrongTikuModel {
    /**
     * The companion is named Type, so its constants can be written as Type.X or unqualified inside
     * the interface, and both forms refer to the same values.
     */
    companion object Type {
        const val CUSTOM_WORK_COUNT = "自定义作业数量"
        const val THIS_TERM = "本学期作业"
        const val RECENTLY_MOTH_WORK = "最近30天作业"
        const val APPOINT_TERM = "指定时间段作业"
        const val MOTH_WEEK = "本月作业"
        const val TWO_WEEK_WORK = "最近两周的作业"
        const val WEEK_WORK = "本周的作业"

        /**
         * Each nested object groups the labels for one filter kind, and its ALL entry stands for
         * the unfiltered option.
         */
        object QuestionType {
            const val ALL = "全部题型"
            const val SELECT = "选择题"
            const val BLANK = "填空题"
            const val JUDGE = "判断题"
            const val LISTEN = "听力题"
            const val READ = "阅读题"
            const val JIE_DA = "解答题"
            const val JIAN_DA = "简答题"
            const val MIX = "混合题"
        }
        object WrongRate {
            const val ALL = "全部"
            const val SEVENTY = "≥70%"
            const val FIFTY = "≥50%"
            const val TWENTY = "≥20%"
        }
        object DifficultLevel {
            const val ALL = "全部"
            const val HIGH = "高级"
            const val MID = "中级"
            const val RuMen = "入门"
        }
    }
    /**
     * Builds a new mutable list on every call, holding six time-range labels from the shortest
     * range to the custom period. CUSTOM_WORK_COUNT is not among them.
     */
    fun getLocalHeadViewData(): List<String>{
        val datas: MutableList<String> = ArrayList()
        datas.add(Type.WEEK_WORK);
        datas.add(Type.TWO_WEEK_WORK)
        datas.add(Type.MOTH_WEEK)
        // These unqualified names resolve to the same companion constants as the Type-qualified
        // ones above.
        datas.add(RECENTLY_MOTH_WORK)
        datas.add(THIS_TERM)
        datas.add(APPOINT_TERM)
        return datas
    }
    /**
     * 获取左侧的作业目录
     */
    fun getLeftWorkBeanByPair(param: LeftQueryParam?,callback: RequestCallback<List<LeftWorkBean>>)
    /**
     * 获取左侧的作业目录
     */
    fun initLeftWorkData(updateTime: Long, examUpdateTime:Long,study:Boolean,requestCallback: RequestCallback<List<LeftWorkBean>>)
    /**
     * 获取作业数据
     */
    fun getWorkStudyHomeWorkList(start: Long,page:Int,requestCallback: RequestCallback<List<LeftWorkBean>>)
    /**
     * 根据选中的作业id列表，获取题目列表
     */
    fun getQuestionsByIds(
        questionIds: Set<String>,
        childParentWorkIds: Set<String>,
        examIds: Set<String>,
        keywords: String,
        studentIds: Set<Long>,
        requestCallback: RequestCallback<List<LeftQuestionIdsBean>>,requestUpdatedCallback:RequestCallback<List<OldNewQuestionRealationBean>>
    )
    /**
     * 刷新成对最新题目
     */
    fun getNeedUpdateQuestionIds(queryIds: ArrayList<LeftQuestionIdsBean>):List<String>
    /**
     * 加载更多作业
     */
    fun getMore(start: Long, end:Long,requestCallback: RequestCallback<List<LeftWorkBean>>)
    /**
     * Paged query that filters by error-rate bounds, a nullable subject and a school flag. It
     * reports the WrongDataNew page and the old-new question relations through two separate
     * callbacks.
     */
    fun getQuestionsByIdsNew(page:Int, childParentWorkIds: Set<String>,
                             studentIds: Set<Long>, code: String,
                             startSchoolErrorRate:Long, endSchoolErrorRate:Long, subjectId:Int?,
                             pageSize:Int, isSchool:Boolean,
                             requestCallback: RequestCallback<WrongDataNew>,requestUpdatedCallback:RequestCallback<List<OldNewQuestionRealationBean>>)



}
