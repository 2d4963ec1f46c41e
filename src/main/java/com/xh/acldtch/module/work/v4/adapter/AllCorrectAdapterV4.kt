/*
 * Backs a RecyclerView list of a work's questions, built from divider, title and question rows.
 * replaceAll rebuilds the incoming list so only question rows remain, with a divider before each
 * one after the first. It also fills two lookup maps: summary text for title rows, keyed by
 * position, and number labels keyed by question ID. onBindHolder reads both maps when rows are
 * bound. sort either reorders the rows by error rate, keeping child questions under their parents,
 * or restores the order saved by the last replaceAll. updateStatisticsData patches individual
 * question rows in place and refreshes only those rows.
 */
package com.xh.acldtch.module.work.v4.adapter

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder
import com.xh.acldtch.module.book.adapter.holder.DividerPaddingHolder
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolTitleHolder
import com.xh.acldtch.module.work.common.CorrectTopicTypeEnum
import com.xh.acldtch.module.work.v4.adapter.holder.AllCorrectQuestionHolder
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean
import com.xh.acldtch.module.work.v4.listener.ItemListener
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.BigDecimalUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.widget.question.api.IQuestionInfo

import java.math.BigDecimal

/**
 * Adds the "all correct" question holder, score summaries, numbering and error-rate sorting on top
 * of BaseWorkAdapterV4; the listener and isShowSimilar are handed to every question holder it
 * creates.
 */
class AllCorrectAdapterV4(
    workId: String?,
    workModel: Int,
    itemListener: ItemListener?,
    activity: Activity,
    isShowSimilar: Boolean,
    var listener: AllCorrectQuestionHolder.ISimilarAndDetail
) :
    BaseWorkAdapterV4(workId, workModel, itemListener) {
    var activity: Activity = activity
        set(activity) {
            // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call using the same
            // number, which brackets the method for Tencent Matrix tracing; early returns call o
            // before leaving.
            AppMethodBeat.i(11171);
            field = activity
            AppMethodBeat.o(11171)
        }
    var isShowSimilar = isShowSimilar
    /**
     * Keyed by the row position at the time replaceAll ran, so entries only match rows while the
     * list keeps that order.
     */
    private val scoreMap: HashMap<Int, CharSequence?> = hashMapOf()
    /**
     * Filtered list with dividers built by the last replaceAll; sort uses it to restore the
     * default order.
     */
    private var LoaclList: MutableList<ItemEntity> = arrayListOf()
    /**
     * Read only when a question holder is created, so changing it later affects new holders only.
     */
    var show = false
    /**
     * Maps a question ID to its displayed label: a running number for parent questions, "第n小题" for
     * child questions.
     */
    private val numberMap: HashMap<String, String> = hashMapOf()
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder? {
        AppMethodBeat.i(11176);
        // Keeps the first RecyclerView that asks for a holder as the adapter's parent.
        if (null == this.parent && parent is RecyclerView) {
            this.parent = parent
        }
        // viewType is treated as an ordinal of ItemEntity.Type; any type without a branch below
        // gets a null holder.
        val type = ItemEntity.Type.values()[viewType]
        var viewHolder: BaseRecyclerViewHolder? = null
        when (type) {
            ItemEntity.Type.TYPE_DIVIDER -> {
                //间隔
                viewHolder = DividerPaddingHolder(parent)
            }
            ItemEntity.Type.TYPE_DIVIDER_BIG -> {
                //间隔
                viewHolder = DividerBigHolder(parent)
            }
            ItemEntity.Type.TYPE_TOPIC_TITLE -> {
                //标题
                viewHolder = QuestionPoolTitleHolder(parent)
            }
            ItemEntity.Type.TYPE_TOPIC_QUESTION -> {
                viewHolder = createQuestionHolder(parent)
            }
            else -> {}
        }
        AppMethodBeat.o(11176);
        return viewHolder
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        AppMethodBeat.i(11179);
        val itemData: Any? = dataList[position].data
        // Title rows take their summary from scoreMap at the same position; an empty string is
        // shown when there is none.
        if (holder is QuestionPoolTitleHolder && itemData is String) {
            val str = scoreMap[position]
            holder.setData(itemData, "", str ?: "") // text
        } else {
            super.onBindHolder(holder, position)
            if (holder is AllCorrectQuestionHolder) {
                // Question holders are assumed to carry ItemData; the label from getNumber is
                // applied after the base class has bound the row.
                val data = itemData as ItemData
                val s = numberMap.get(data.info.questionId)
                if (s != null) {
                    holder.setNum(s)
                }
            }
        }
        AppMethodBeat.o(11179);
    }

    override fun replaceAll(
        studentWorkId: String?,
        list: MutableList<ItemEntity>?,
        questionAmendMap: Map<String?, UpdatedQuestionBean?>?,
        starQuestionIds: Set<String>?
    ) {
        AppMethodBeat.i(11189);
        // The first kept question gets no divider in front; every later kept question does.
        var isCanAddDivider = true
        LoaclList.clear()
        if (list != null) {
            for (bean in list) {
                // Only question rows whose info is a ResourceBean are kept; titles, dividers and
                // any other rows are left out of the rebuilt list.
                if (bean.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                    val data = bean.data
                    if (data is ItemData) {
                        if (data.info is ResourceBean) {
                            if (isCanAddDivider) {
                                isCanAddDivider = false
                            } else {
                                // The divider type depends on the question placed after it. For A
                                // (no parent), A1 and A2 (children) and B (no parent), the result
                                // is A, DIVIDER, A1, DIVIDER, A2, DIVIDER_BIG, B.
                                if(hasParent(data.info.getmQuestionInfo().parentQuestionId)){
                                    LoaclList.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null as Void?))
                                }else{
                                    LoaclList.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null as Void?))
                                }
                            }
                            LoaclList.add(bean)
                        }
                    }
                }
            }
        }
        // The caller's list is changed in place to hold the rebuilt rows, and that same list is
        // then passed to the base class.
        list?.clear()
        list?.addAll(LoaclList)
        scoreMap.clear()
        if (!list.isNullOrEmpty()) {
            //设置小分
            setScoreMap(list!!)
            //设置序号
            getNumber(list!!)
        }
        super.replaceAll(
            studentWorkId,
            list,
            questionAmendMap,
            starQuestionIds
        )
        AppMethodBeat.o(11189);
    }

    /**
     * State 0 sorts by error rate from high to low and state 1 from low to high; any other value
     * hands LoaclList straight to the base replaceAll, so scoreMap and numberMap are not rebuilt.
     */
    fun sort(state: Int) {
        AppMethodBeat.i(11193);
        when (state) {
            0 -> {
                //错误率从高到低
                removeTitleAndsort(true)
                notifyDataSetChanged()
            }
            1 -> {
                //错误率从低到高
                removeTitleAndsort(false)
                notifyDataSetChanged()
            }
            else -> {
                //默认
                super.replaceAll(
                    mStudentWorkId,
                    LoaclList,
                    mQuestionAmendMaps,
                    mStarQuestionIds
                )
            }
        }
        AppMethodBeat.o(11193);
    }

    /**
     * 删除标题和间隔，按错误率排序后，将子题目按题号顺序插回父题目之后
     */
    private fun removeTitleAndsort(isPositive: Boolean) {
        AppMethodBeat.i(11204);
        //记录父题目全部子题目
        val map = HashMap<String, MutableList<ItemEntity>?>()
        //先移除 title divider
        for (index in dataList.size - 1 downTo 0) {
            if (dataList.get(index).type == ItemEntity.Type.TYPE_TOPIC_TITLE ||
                dataList.get(index).type == ItemEntity.Type.TYPE_DIVIDER ||
                dataList.get(index).type == ItemEntity.Type.TYPE_DIVIDER_BIG) {
                dataList.removeAt(index)
            } else if (dataList.get(index).type == ItemEntity.Type.TYPE_TOPIC_QUESTION &&
                dataList.get(index).data is ItemData) {
                val itemData: ItemData = dataList.get(index).data as ItemData
                if (itemData.info is ResourceBean) {
                    val bean = itemData.info as ResourceBean
                    val id: String = bean.parentId
                    if (hasParent(id)) {
                        // Because the walk runs backwards, each child list is first filled in
                        // reverse order; it is sorted again further down before being reinserted.
                        var list = map.get(id)
                        if (list == null) {
                            list = ArrayList();
                        }
                        list.add(dataList.get(index))
                        map.put(id, list)

                        dataList.removeAt(index)
                    }

                }
            }
        }
     when (isPositive) {
         //错误率从高到低
         true -> {
             val list: ArrayList<ItemEntity> = arrayListOf()
             // After the removals only question rows should remain, so the cast to ItemData in the
             // comparator relies on that. sortByDescending and sortBy are stable, so questions
             // with equal error rates keep their previous order.
             if (dataList.size > 1) {
                 dataList.sortByDescending {     (it.data as ItemData).info.getmQuestionInfo().errorRate  //by 错误率
                 }
             }
             // Rebuilds the list with a DIVIDER_BIG between each pair of top-level questions, the
             // same way as the other sort direction.
             var isCanAddDivider = true
             dataList.forEach {
                 if (isCanAddDivider) {
                     isCanAddDivider = false
                 } else {
                     list.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null as Void?))
                 }
                 list.add(it)
             }
             dataList.clear()
             dataList.addAll(list)
         }
         //错误率从低到高
         else -> {
             val list: ArrayList<ItemEntity> = arrayListOf()

             if (dataList.size > 1) {
                 dataList.sortBy{      (it.data as ItemData).info.getmQuestionInfo().errorRate } //by 错误率
             }
             var isCanAddDivider = true
             dataList.forEach {
                 if (isCanAddDivider) {
                     isCanAddDivider = false
                 } else {
                     list.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null as Void?))
                 }
                 list.add(it)
             }
             dataList.clear()
             dataList.addAll(list)
         }
     }
        // With no child questions collected, the sorted top-level list is already complete.
        if (map.size == 0) {
            AppMethodBeat.o(11204);
            return
        }
        // Walks backwards so that inserting children after a parent does not move parents that
        // have not been visited yet. Divider rows carry null data and are skipped.
        for (index in dataList.size - 1 downTo 0) {
            if (dataList.get(index).data == null) {
                continue
            }
            val itemData: ItemData = dataList.get(index).data as ItemData
            if(map.containsKey(itemData.info.questionId)){
                var list: MutableList<ItemEntity> = map.get(itemData.info.questionId)
                        ?: ArrayList()
               // The question number is parsed as an Int; if parsing throws, runCatching swallows
               // the exception and the children are inserted in whatever order the list then has.
               runCatching {
                   if (list.size > 1) {
                       list.sortBy{ (it.data as ItemData).info.getmQuestionInfo().questionNumber.toInt() }   // by 题号
                   }
               }

                val newList: ArrayList<ItemEntity> = arrayListOf()
                // Each child is preceded by a small DIVIDER. For the sorted list B, DIVIDER_BIG,
                // A, where A has children A1 and A2, the result is B, DIVIDER_BIG, A, DIVIDER, A1,
                // DIVIDER, A2.
                list.forEach {
                    newList.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null as Void?))
                    newList.add(it)
                }
                dataList.addAll(index + 1, newList)

            }
        }
        AppMethodBeat.o(11204);
    }
    private fun hasParent(parent: String?): Boolean {
        AppMethodBeat.i(11206);
        // A null ID, an empty string or "0" all mean the question has no parent.
        if (parent == "0" || parent == "" || parent == null) {
            AppMethodBeat.o(11206);
            return false
        } else {
            AppMethodBeat.o(11206);
            return true;
        }
    }
    /**
     * 小分
     * TYPE_TOPIC_TITLE
     */
    private fun setScoreMap(list: List<ItemEntity>) {
        AppMethodBeat.i(11208);
        var num = 0
        var score: Long = 0
        var avgScore: Long = 0
        // Walks backwards so that the questions following a title are added up before that title
        // is reached. At the title, the totals are written to scoreMap and reset for the next
        // section.
        for (index in list.indices.reversed()) {
            val bean: ItemEntity = list[index]
            when (bean.type) {
                ItemEntity.Type.TYPE_TOPIC_TITLE -> {
                    //上一个数存起
                    scoreMap[index] = getText("共" + num + "小题，满分" + ScoreUtil.getScoreText(score) + "，" + "平均分",
                        BigDecimalUtil.divide("" + avgScore, "10000", 1))
                    num = 0
                    score = 0
                    avgScore = 0
                }
                ItemEntity.Type.TYPE_TOPIC_QUESTION -> {
                    //判断如果是题目要显示的小题
                    if (bean.data is ItemData) {
                        var itemData: ItemData = bean.data as ItemData
                        if (itemData.info is ResourceBean) {
                            val f = (itemData.info as ResourceBean).getmQuestionInfo().questionSystemType // 题型 7、9 不计入小分
                            if (f == 7 || f == 9) {
                                continue
                            }
                            val id: String = (itemData.info as ResourceBean).questionId
                            val statistic = XhTchApplication.getXhApplication()
                                .getStatistic(id)
                            // When no statistic is available, only the full score is added, from
                            // the question's totalScores; the question is still counted in num but
                            // adds nothing to avgScore.
                            if (statistic == null) {
                                //没有统计数据
                                val realScore: Long =
                                    (itemData.info as ResourceBean).getmQuestionInfo().totalScores
                                // ScoreUtil.isModified decides whether a value is already scaled
                                // by 10000. Values it rejects are multiplied by 10000, so raw full
                                // scores of 5 and 3 add up to 80000.
                                if (ScoreUtil.isModified(realScore)) {
                                    score += realScore
                                } else {
                                    score += realScore * 10000
                                }
                            } else {
                                if (ScoreUtil.isModified(statistic.score.toLong())) {
                                    score += statistic.score.toLong()
                                } else {
                                    score += 10000 * statistic.score
                                }
                                // The average score uses the same scaling. It is divided back by
                                // "10000" to one decimal place when the title text is built.
                                if (ScoreUtil.isModified(statistic.avgScore.toLong())) {
                                    avgScore += statistic.avgScore.toInt()
                                } else {
                                    avgScore += (10000 * statistic.avgScore).toInt()
                                }
                            }
                            num++
                        }
                    }
                }
                else -> {}
            }
        }
        AppMethodBeat.o(11208);
    }

    private fun getNumber(list: List<ItemEntity>) {
        AppMethodBeat.i(11211);
        // num numbers parent questions, and smallQuestionNum numbers the children and restarts at
        // 1 after every parent. For A, A1, A2, B the labels are "1", "第1小题", "第2小题", "2".
        var num = 1
        var smallQuestionNum=1
        for (index in list.indices) {
            val bean: ItemEntity = list[index]
            when (bean.type) {
                ItemEntity.Type.TYPE_TOPIC_QUESTION -> {
                    if (bean.data is ItemData) {
                        var itemData: ItemData = bean.data as ItemData
                        if (itemData.info is ResourceBean) {
                            val info = (itemData.info as ResourceBean)
                            if (hasParent(info.getmQuestionInfo().parentQuestionId)) {//子题
                                numberMap[info.questionId] = "第"+(smallQuestionNum++)+"小题"
                            } else {//父题
                                numberMap[info.questionId] = (num++).toString()
                                smallQuestionNum=1
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        AppMethodBeat.o(11211);
    }

    /**
     * The prefix stays plain and the appended number is colored with #FFA628; the span covers only
     * the characters of the number.
     */
    private fun getText(first: String, end: BigDecimal): CharSequence? {
        AppMethodBeat.i(11212);
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(first)
        val start = stringBuilder.length
        stringBuilder.append(end.toString())
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFA628")),
            start,
            stringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        AppMethodBeat.o(11212);
        return stringBuilder
    }




    override fun createQuestionHolder(parent: ViewGroup): BaseWorkQuestionHolder<*>? {
        AppMethodBeat.i(11219)
        // activity, isShowSimilar, show and listener are read at creation time, so holders that
        // already exist keep the values they were given.
        var holder =  AllCorrectQuestionHolder(activity, parent, isShowSimilar,show,listener)
        AppMethodBeat.o(11219);
        return holder
    }
     /**
      * Results follow the iteration order of topicIds, and each ID scans every row. IDs with no
      * matching row add nothing, and an ID that appears on several rows adds one entry per row.
      */
     fun getQuestions(topicIds: MutableSet<String>): MutableList<IQuestionInfo> {
         AppMethodBeat.i(11215)
         val questions = ArrayList<IQuestionInfo>()
         for (id in topicIds) {
             for (itemEntity in dataList) {
                 if (itemEntity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && itemEntity.data is ItemData) {
                     val item = itemEntity.data as ItemData
                     if (item.info.questionId == id) {
                         questions.add(item.info)
                     }
                 }
             }
         }
         AppMethodBeat.o(11215)
         return questions
    }

    /**
     * 更新老师校对结果和笔迹数据，并刷新对应条目
     */
    fun updateStatisticsData(statisticsMap: Map<String, CorrectTopicBean>?) {
        AppMethodBeat.i(11218)
        // A null map changes nothing and notifies nothing.
        if (statisticsMap == null) {AppMethodBeat.o(11218); return }

        // 使用set记录所有需要刷新页面的索引
        val pos = mutableSetOf<Int>()
        // Each question row is compared against every map entry by questionId. Rows whose initData
        // is not a QuestionDataBean, or whose entry has no questionDataBean, are left untouched.
        dataList.forEachIndexed { _index, itemEntity ->
            // 获取处理题目数据，此题目的数据进行替换
            if (itemEntity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && itemEntity.data is ItemData) {
                val questionItemData = itemEntity.data as ItemData
                statisticsMap.forEach {
                    // 找到唯一命题ID对应的数据，进行存储
                    if (questionItemData.info.questionId == it.key) {
                        val newData = it.value
                        // 获取需要替换的数据源
                        val updateData = questionItemData.initData
                        if (updateData is QuestionDataBean) {
                            val updateCorrectData = newData.questionDataBean
                            val correctTypeEnum = newData.correctTypeEnum
                            // The enum selects what is replaced: CORRECT_PROOF replaces only the
                            // correction statistics, CORRECT_HANDWRITING only the handwriting, and
                            // CORRECT_BOTH both.
                            when (correctTypeEnum) {
                                CorrectTopicTypeEnum.CORRECT_PROOF -> {
                                    updateCorrectData?.apply {
                                        // 校对结果
                                        updateData.setAllCorrectStatistics(allCorrectStatistics)
                                        pos.add(_index)
                                    }
                                }
                                CorrectTopicTypeEnum.CORRECT_HANDWRITING -> {
                                    updateCorrectData?.apply {
                                        // 手写笔迹
                                        updateData.setHandwriting(handwriting as MutableList<com.xh.acldtch.module.work.v4.bean.HandwritingBean>)
                                        pos.add(_index)
                                    }

                                }
                                CorrectTopicTypeEnum.CORRECT_BOTH -> {
                                    updateCorrectData?.apply {
                                        // 校对结果和笔迹
                                        updateData.setHandwriting(handwriting as MutableList<com.xh.acldtch.module.work.v4.bean.HandwritingBean>)
                                        updateData.setAllCorrectStatistics(allCorrectStatistics)
                                        pos.add(_index)
                                    }

                                }
                                else -> {}
                            }
                        }

                    }
                }
            }
        }
        // The log line is written even when no row matched.
        LogManager.getInstance().write(workId, "处理老师校对结果、笔迹改变数据成功，刷新界面显示数据")
        // Collecting indices in a set first means each changed row is notified once, even if it
        // was updated more than once.
        pos.forEach {
            notifyItemChanged(it)
        }
        AppMethodBeat.o(11218)
    }
}
