/*
 * A RecyclerView adapter that shows one student's corrected work as a list of questions.
 * replaceAll keeps only question rows, puts small or big dividers between them and works out each
 * question's display number into numberMap before the base adapter takes the list. onBindHolder
 * gives every question holder the adapter-wide flags and the shared view map, then sets the number
 * label. Holders report their number TextViews and expand changes back through the
 * ISinglePersonExpandListener callbacks. setResetTextNumBg and updateReReviseMap later use those
 * stored maps to restyle views that are already bound.
 */
package com.xh.acldtch.module.work.v5.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.liftview.bean.TitleBean
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder
import com.xh.acldtch.module.book.adapter.holder.DividerPaddingHolder
import com.xh.acldtch.module.exercise.bean.QuestionIndex
import com.xh.acldtch.module.work.holder.FootEmptyHolder
import com.xh.acldtch.module.work.holder.WorkTitleHolder
import com.xh.acldtch.module.work.utils.WorkTopicExpandUtil
import com.xh.acldtch.module.work.v4.adapter.BaseWorkAdapterV4
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.module.work.v4.listener.ItemListener
import com.xh.acldtch.module.work.v5.adapter.holder.SinglePersonCorrectQuestionHolderV5
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper
import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionViewV5
import com.pribelio.widget.question.api.view.listener.ISinglePersonExpandListener
import com.pribelio.widget.question.factory.ReviseFactor
import com.pribelio.widget.question.scene.bean.YzyResultEntity

class SinglePersonCorrectAdapterV5(context: Context, workId: String, workMode: Int, itemListener: ItemListener) :
    BaseWorkAdapterV4(workId, workMode, itemListener), ISinglePersonExpandListener {

    private var cannotDraw: Boolean = false
    private var isOff: Boolean = false
    val context: Context //上下文
    /**
     * Keyed by topic id, then by blank index inside the SparseArray; filled only by
     * onResetChangeTextNumBg and read by setResetTextNumBg.
     */
    private val mResetTextNum: MutableMap<String, SparseArray<TextView>> //题号map集合
    /**
     * The same map instance is handed to every question holder in onBindHolder, so holders and
     * updateReReviseMap see one shared set of question views.
     */
    private var mQtViewMap: MutableMap<String?, SinglePersonCorrectQuestionViewV5>//题目框对象
    var subjectId: Int = 3
    private var state: Int = 1


    init {
        this.context = context
        mResetTextNum = mutableMapOf<String, SparseArray<TextView>>()
        mQtViewMap = mutableMapOf<String?, SinglePersonCorrectQuestionViewV5>()
    }


    var helper:YzyQtQuestionExtraProviderHelper?=null

    fun setIsOff(isOff: Boolean) {
        this.isOff = isOff
    }

    fun setCannotDraw(cannotDraw: Boolean) {
        this.cannotDraw = cannotDraw
    }

    /**
     * A full rebind is needed because state is copied into each holder only during onBindHolder.
     */
    fun setState(state: Int) {
        this.state = state
        notifyDataSetChanged()
    }

    fun getIndexs(): MutableList<BaseLiftBean> {
        // In this branch only top-level items (parentId "0") get an index, and dividers drop out
        // because their data is null. A label is the original question number, or position + 1
        // when that is missing or empty; for example, three top-level items with no original
        // numbers give "1", "2", "3".
        val list = if (isWorkBookWork() && !isNormalBook()) {
            dataList.filter { it.data != null && it.data is ItemData && (it.data as ItemData).info.parentId == "0" }
                .mapIndexed { index, itemEntity -> QuestionIndex((itemEntity.data as ItemData).info.questionId ,index, (itemEntity.data as ItemData).info.mQuestionInfo.oriQuestionNumber?.takeIf { it.isNotEmpty() } ?: (index + 1).toString(), null) }
        } else {
            getNormalBookLiftData()
        }
        return list.toMutableList()
    }

    private fun getNormalBookLiftData(): MutableList<BaseLiftBean> {
        val newIndexList = mutableListOf<BaseLiftBean>()
        var qIndex = 1
        var sIndex = 1
        val size = dataList.size
        for (i in 0 until size) {
            val data = dataList[i].data
            when (data) {
                is ItemData -> {
                    val info = data.info
                    val isReadOrListening = TopicUtils.isReadOrListening(info.systemType)
                    // A top-level reading or listening item with layout type 1 adds no entry of
                    // its own, but it advances qIndex and restarts sIndex so its children are
                    // labelled under it. Trace: the parent moves qIndex from 1 to 2, its children
                    // get "1.1" and "1.2", and the next top-level question moves qIndex to 3 and
                    // gets "2".
                    if (info.questionLayoutType == 1 && !TopicUtils.haveParentId(info.parentId) && isReadOrListening) {
                        qIndex ++
                        sIndex = 1
                    } else {
                        val questionId = info.questionId

                        val questionIndex = QuestionIndex(questionId, NumberUtil.toInt(info.number), when {
                            info.mQuestionInfo.haveParentId() -> {
                                sIndex ++
                                "${qIndex - 1}.${sIndex - 1}"
                            }
                            else -> {
                                sIndex = 1
                                qIndex ++
                                (qIndex - 1).toString()
                            }
                        }, null)

                        newIndexList.add(questionIndex)
                    }
                }
                is String -> {
                    // Plain String rows become section titles in the index list.
                    newIndexList.add(TitleBean(data, 0))
                }
            }
        }
        return newIndexList
    }

    fun clear(){
        mQtViewMap.clear()
        mResetTextNum.clear()
    }

    fun release(){
        mResetTextNum.clear()
        mQtViewMap.clear()
    }

    /**
     * Only the TextView whose SparseArray key equals resultEntity.index is restyled; nothing
     * happens for a topic that no holder has registered.
     */
    fun setResetTextNumBg(topicId: String, resultEntity: YzyResultEntity) {
        if (mResetTextNum.containsKey(topicId)) {
            val textNumSparse: SparseArray<TextView>? = mResetTextNum[topicId]
            if (textNumSparse != null) {
                for (i in 0 until textNumSparse.size()) {
                    val key = textNumSparse.keyAt(i)
                    if (key == resultEntity.index) {
                        ReviseFactor.setRepeatReviseNumStyle(textNumSparse.get(key), resultEntity.isRepeatRevise)
                    }
                }
            }
        }
    }

    override fun onSinglePersonExpand(topicId: String, expand: Boolean) {
        // The expand state is stored per student work and topic, so it can be looked up again by
        // those keys.
        WorkTopicExpandUtil.putExpendState(mStudentWorkId, topicId, expand)
    }

    override fun onResetChangeTextNumBg(topicId: String, qtNumSparse: SparseArray<TextView>) {
        if (qtNumSparse != null) {
            // A later report for the same topic replaces the earlier SparseArray.
            mResetTextNum[topicId] = qtNumSparse
        }
    }

    override fun replaceAll(
        studentWorkId: String?,
        list: MutableList<ItemEntity>?,
        questionAmendMap: MutableMap<String, UpdatedQuestionBean>?,
        starQuestionIds: MutableSet<String>?
    ) {
        // Titles, footers and questions without ResourceBean info are dropped here, so the list
        // the base adapter gets holds only questions and dividers.
        val newList = mutableListOf<ItemEntity>()
        if (list != null) {
            // no divider before the first question
            var isFirst = true
            for (entity in list) {
                if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                    val data = entity.data
                    if (data is ItemData && data.info is ResourceBean) {
                        if (isFirst) {
                            isFirst = false
                        } else if (data.info.mQuestionInfo.haveParentId()) {
                            newList.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null))
                        } else {
                            newList.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null))
                        }
                        newList.add(entity)
                    }
                }
            }
        }
        // Must run before super.replaceAll so numberMap is filled before rows bind; old entries
        // are not cleared, only overwritten by question id.
        getNumber(newList)
        super.replaceAll(studentWorkId, newList, questionAmendMap, starQuestionIds)
    }


    /**
     * create holder
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder? {
        // Only the first RecyclerView parent is kept.
        if (this.parent == null && parent is RecyclerView) {
            this.parent = parent
        }
        // viewType is used as an ordinal of ItemEntity.Type; types not listed give no holder.
        return when (ItemEntity.Type.values()[viewType]) {
            ItemEntity.Type.TYPE_DIVIDER -> {//小题线
                DividerPaddingHolder(parent)
            }
            ItemEntity.Type.TYPE_DIVIDER_BIG -> {//大题线
                DividerBigHolder(parent)
            }
            ItemEntity.Type.TYPE_TOPIC_TITLE -> {
                WorkTitleHolder(parent)
            }
            ItemEntity.Type.TYPE_TOPIC_QUESTION -> {
                createQuestionHolder(parent)
            }
            ItemEntity.Type.TYPE_FOOT_DATA -> {
                createFooterHolder(parent)
            }
            else -> {
                null
            }
        }
    }

    /**
     * create holder to show question topic
     */
    override fun createQuestionHolder(parent: ViewGroup): BaseWorkQuestionHolder<*> {
        val holder = SinglePersonCorrectQuestionHolderV5(parent)
        return holder
    }


    /**
     * 底部无数据的提示
     */
    private fun createFooterHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return FootEmptyHolder(parent)
    }

    private val numberMap = HashMap<String, String>()

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        // These values are set before super.onBindHolder so they are already in place while the
        // base bind runs.
        if (holder is SinglePersonCorrectQuestionHolderV5) {
            holder.mQtViewMap = mQtViewMap
            holder.onSinglePersonExpandListener = this
            holder.isOff = isOff
            holder.cannotDraw = cannotDraw
            holder.subjectId = subjectId
            holder.state = state
            holder.helper = helper
        }
        super.onBindHolder(holder, position)
        if (holder is SinglePersonCorrectQuestionHolderV5) {
            // The cast depends on question holders being created only for TYPE_TOPIC_QUESTION
            // rows, which replaceAll keeps only when they carry ItemData.
            val itemData: ItemData = dataList[position].data as ItemData
            val num = numberMap[itemData.info.questionId]
            if (num != null) {
                holder.setNum(num)
            }

        }
    }

    fun updateReReviseMap(topicId: String, emptyIndex: Int, isRepeatRevise: Boolean) {
        // Does nothing if no question view has been stored for this topic.
        val v = mQtViewMap[topicId]
        v?.updateReReviseMap(topicId, emptyIndex, isRepeatRevise)
    }

    /**
     * Top-level questions get a running number, and sub-questions are counted from 1 under the
     * latest top-level question. For A, A1, A2, B the labels are "1", "第1小题", "第2小题", "2".
     */
    private fun getNumber(list: MutableList<ItemEntity>) {
        var jise: Int = 1
        var xiaoti: Int = 1
        for (bean in list) {
            if (bean.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && bean.data is ItemData && (bean.data as ItemData).info is ResourceBean) {
                val resourceBean = (bean.data as ItemData).info

                if (resourceBean.mQuestionInfo.haveParentId() == true) {
                    val scIndex: Int = xiaoti ++
                    numberMap[resourceBean.questionId] = "第" + scIndex + "小题"

                } else {
                    val tkIndex = jise ++

                    numberMap[resourceBean.questionId] = "$tkIndex"

                    // Restarts sub-question counting for the children of this top-level question.
                    xiaoti = 1
                }
            }
        }
    }
}
