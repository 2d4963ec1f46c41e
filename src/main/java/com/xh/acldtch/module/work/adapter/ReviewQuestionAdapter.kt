/*
 * Turns lists of QuestionBean into a flat list of question rows and divider rows for a
 * RecyclerView, and gives each question a display serial number kept in numMaps. appendData builds
 * both structures and clear empties both; the position and ID lookups, binding and checkbox
 * handling all read the same mDatas list. Binding copies the public listeners onto each
 * ReviewQuestionHolder and registers this adapter as its checkbox listener. A checkbox toggle then
 * adds or removes the question's pool record through DBUtils and QuestionPollHelper, enforces a
 * pool size limit, and reports the resulting count through onPoolCountChangedCallback.
 */
package com.xh.acldtch.module.work.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnStemImgClickListener
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.helper.QuestionPollHelper
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.adapter.holder.DividerHolder
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.holder.ReviewQuestionHolder
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.TopicUtils

/**
 * showQuestionPool is passed unchanged to every ReviewQuestionHolder this adapter creates.
 */
class ReviewQuestionAdapter(private val showQuestionPool: Boolean) : BaseRecyclerViewAdapter(), ReviewQuestionHolder.OnCheckboxClickListener {
    init {
        // The Matrix trace enter marker is paired with the exit marker in the second init block,
        // so the property initializers declared between them are traced as part of construction.
        AppMethodBeat.i(9512)
    }

    /**
     * One entry per adapter position: question rows carry a QuestionBean, while divider rows carry
     * null data.
     */
    private val mDatas: MutableList<ItemEntity> = ArrayList()

    /**
     * 题目ID对应的序号
     */
    private val numMaps: MutableMap<String, String> = LinkedHashMap()
    var onListeningClickListener: ReviewQuestionHolder.OnListeningClickListener? = null
    var onPlayVideoClickListener: ReviewQuestionHolder.OnPlayVideoClickListener? = null
    var onStemImgClickListener: OnStemImgClickListener? = null
    var onRecordVideoClickListener: ReviewQuestionHolder.OnRecordVideoClickListener? = null
    var onExplainClickListener: ReviewQuestionHolder.OnExplainClickListener? = null
    var onMenuClickListener: ReviewQuestionHolder.OnMenuClickListener? = null
    /**
     * Called after every accepted toggle with the pool count for that toggle; it is not called
     * when a toggle is rejected.
     */
    var onPoolCountChangedCallback: OnPoolCountChangedCallback? = null

    init {
        AppMethodBeat.o(9512)
    }

    /**
     * 追加数据
     */
    fun appendData(datas: List<QuestionBean>?) {
        AppMethodBeat.i(9529)
        // A null or empty list leaves both mDatas and numMaps unchanged.
        if (!Utils.isListEmpty(datas)) {
            // The counter starts at zero on each call, so a second batch numbers from 1 again
            // while earlier batches keep their entries. Example: A (normal layout, children a1 and
            // a2), then B (child layout, children b1 and b2), then C (no children, no parent). The
            // rows are A, divider, a1, divider, a2, divider, divider, B, b1, b2, divider, C. The
            // numbers are a1=1, a2=2, B=3, b1=1, b2=2 and C=4.
            var questionOrder = 0
            val layoutSunCount = datas!!.size
            val length = datas.size
            for (j in 0 until length) {
                // Only the last top-level item of the batch loses its trailing divider.
                val isLastIndex = j == layoutSunCount - 1
                val questionBean = datas[j]
                mDatas.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, questionBean))
                val layoutType = questionBean.layoutType
                val questionId = questionBean.questionId
                val isChildLayout = TopicUtils.isChildQuestionLayout(layoutType)
                // A child-layout question takes a number itself, and its children are numbered
                // locally from 1 instead.
                if (isChildLayout) {
                    numMaps[questionId] = (++questionOrder).toString()
                }

                // 子问题不显示分割线
                if (!isChildLayout && !isLastIndex) {
                    mDatas.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null))
                }

                // 获取子题
                val childQuestions = questionBean.child
                if (!Utils.isListEmpty(childQuestions)) {
                    val childSubjectSize = childQuestions!!.size
                    var subQuestionOrder = 0
                    val childLength = childQuestions.size
                    for (i in 0 until childLength) {
                        val isSubLastIndex = i == childSubjectSize - 1
                        val subQuestionBean = childQuestions[i]
                        val childSubjectId = subQuestionBean.questionId
                        mDatas.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, subQuestionBean))
                        // Under a normal layout, each child takes the next batch-wide number and
                        // gets its own divider. Under a child layout, children get no divider of
                        // their own.
                        if (!isChildLayout) {
                            mDatas.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null))
                            numMaps[childSubjectId] = (++questionOrder).toString()
                        } else {
                            numMaps[childSubjectId] = (subQuestionOrder + 1).toString()
                        }
                        subQuestionOrder++

                        if (isSubLastIndex) {
                            // 是最后一题不添加
                            if (!isLastIndex) {
                                // After the last child, a divider separates this group from the
                                // next top-level question, but not after the last question of the
                                // batch.
                                mDatas.add(ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null))
                            }
                        }
                    }
                } else if (!questionBean.haveParentId()) {
                    // A childless question gets a number only if it has no parent ID, so a child
                    // bean listed at top level binds with an empty serial.
                    numMaps[questionId] = (++questionOrder).toString()
                }
            }
        }
        AppMethodBeat.o(9529)
    }

    /**
     * 清空所有数据
     */
    fun clear() {
        AppMethodBeat.i(9531)
        // Both lists are cleared together because numMaps is keyed by the questions held in
        // mDatas.
        mDatas.clear()
        numMaps.clear()
        AppMethodBeat.o(9531)
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        AppMethodBeat.i(9534)
        // Out-of-range positions and divider rows both yield null.
        if (position > -1 && position < mDatas.size) {
            val itemEntity = mDatas[position]
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && itemEntity.data is QuestionBean) {
                val questionBean = itemEntity.data as QuestionBean
                val result = questionBean.questionId
                AppMethodBeat.o(9534)
                return result
            }
        }
        AppMethodBeat.o(9534)
        return null
    }

    override fun getPositionByQuestionId(questionId: String): Int? {
        AppMethodBeat.i(9536)
        val size = mDatas.size
        if (size <= 0) {
            AppMethodBeat.o(9536)
            return null
        }
        // This is a linear scan that returns the first row whose question ID matches, or null if
        // none matches or the list is empty.
        for (i in 0 until size) {
            val itemEntity = mDatas[i]
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && itemEntity.data is QuestionBean) {
                val questionBean = itemEntity.data as QuestionBean
                if (TextUtils.equals(questionId, questionBean.questionId)) {
                    val result = i
                    AppMethodBeat.o(9536)
                    return result
                }
            }
        }
        AppMethodBeat.o(9536)
        return null
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(9538)
        val result = mDatas.size
        AppMethodBeat.o(9538)
        return result
    }

    override fun getItemType(position: Int): Int {
        AppMethodBeat.i(9539)
        // The enum ordinal is the view type. onCreateHolder converts it back through values(), so
        // both methods depend on the same enum order.
        val result = mDatas[position].type?.ordinal ?: super.getItemType(position)
        AppMethodBeat.o(9539)
        return result
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        AppMethodBeat.i(9542)
        val result: BaseRecyclerViewHolder
        when (ItemEntity.Type.values()[viewType]) {
            ItemEntity.Type.TYPE_DIVIDER -> {
                result = DividerHolder(parent)
                AppMethodBeat.o(9542)
                return result
            }
            ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_review_question, parent, false)
                result = ReviewQuestionHolder(showQuestionPool, itemView)
                AppMethodBeat.o(9542)
                return result
            }
            else -> {
            }
        }
        // Any other type falls back to the base class's holder creation.
        result = super.onCreateViewHolder(parent, viewType)
        AppMethodBeat.o(9542)
        return result
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        AppMethodBeat.i(9544)
        val data = mDatas[position].data
        // Divider holders receive nothing. Listeners are reassigned on every bind, so a recycled
        // holder always carries the adapter's current listeners.
        if (holder is ReviewQuestionHolder && data is QuestionBean) {
            holder.onPlayVideoClickListener = onPlayVideoClickListener
            holder.onListeningClickListener = onListeningClickListener
            holder.onStemImgClickListener = onStemImgClickListener
            holder.onRecordVideoClickListener = onRecordVideoClickListener
            holder.onExplainClickListener = onExplainClickListener
            holder.onMenuClickListener = onMenuClickListener
            holder.onCheckboxClickListener = this
            val questionId = data.questionId
            // An empty serial is bound when appendData assigned no number to this question.
            val serialNumber = if (numMaps.containsKey(questionId)) numMaps[questionId] ?: "" else ""
            holder.setData(position, serialNumber, data)
        }
        AppMethodBeat.o(9544)
    }

    /**
     * Returns false to reject the toggle, either for an empty question ID or when the limit is
     * reached. Otherwise it returns true after updating the pool and notifying the callback. When
     * selecting, the count is the stored parent count plus the projected increase for this
     * question. When deselecting, the count is re-queried after the removal.
     */
    override fun onCheckboxClick(view: View, selected: Boolean, questionBean: QuestionBean?): Boolean {
        AppMethodBeat.i(9549)
        var subjectiveQuestionId = ""
        val questionId = questionBean?.questionId ?: ""
        if (TextUtils.isEmpty(questionId)) {
            // 点击非法，阻止事件执行
            AppMethodBeat.o(9549)
            return false
        }

        // parentId不为空，说明是子题目
        val queryByQuestionId = if (TopicUtils.haveParentId(questionBean?.parentId)) {
            // 子题目使用父题ID查询
            DBUtils.queryQuestionPool(questionBean?.parentId)
        } else {
            // A child question's pool record is stored under its parent's ID, so the lookup uses
            // parentId for children and the question's own ID otherwise. A null result sends the
            // code down the branch that creates a new record.
            DBUtils.queryQuestionPool(questionId)
        }
        var questionPoolCount: Long
        // 加入题池
        if (selected) {
            // This is the baseline before adding. In the branch for an existing record, the count
            // is passed to the callback unchanged.
            questionPoolCount = DBUtils.queryParentQuestionPoolCount()
            val childQuestionIdList = ArrayList<String>()
            if (queryByQuestionId == null) {
                val layoutType = questionBean?.layoutType ?: 1
                var parentId: String?
                if (questionBean?.isChildQuestion == true) {
                    // 父题不在题池时数量加1
                    val parentQuestion = DBUtils.queryQuestionPool(questionBean.parentId)
                    if (parentQuestion == null) {
                        // A child whose parent is not in the pool adds one to the projected count.
                        questionPoolCount += 1
                    } else {
                        // 父题为非子题布局时，按父题子题个数增加
                        if (!TopicUtils.isChildQuestionLayout(parentQuestion.layoutType)) {
                            val childCount = parentQuestion.childCount
                            // The parent's childCount is added, or 1 if childCount is not
                            // positive. A child-layout parent adds nothing here.
                            questionPoolCount += if (childCount > 0) childCount else 1
                        }
                    }
                    parentId = questionBean.parentId
                    childQuestionIdList.add(questionId)
                    if (!HomeworkSupport.isObjective(questionBean)) {
                        subjectiveQuestionId = questionBean.questionId
                    }
                } else {
                    // 子题布局：整题计为1题，并记录所有子题ID
                    if (TopicUtils.isChildQuestionLayout(layoutType)) {
                        // A child-layout question counts as one question however many children it
                        // has. Every child ID is still recorded, and non-objective children are
                        // collected as subjective IDs.
                        questionPoolCount += 1
                        val childQuestions = questionBean?.child
                        if (!Utils.isListEmpty(childQuestions)) {
                            childQuestions?.forEach { subjectQuestion ->
                                if (!HomeworkSupport.isObjective(subjectQuestion)) {
                                    if (TextUtils.isEmpty(subjectiveQuestionId)) {
                                        subjectiveQuestionId = subjectQuestion.questionId
                                    } else {
                                        // The strings are wrapped in commas so that only whole IDs
                                        // match. Example: with "12,34", candidate "3" checks
                                        // whether ",12,34," contains ",3,". It does not, so the
                                        // result becomes "12,34,3".
                                        if (!("," + subjectiveQuestionId.orEmpty() + ",").contains("," + subjectQuestion.questionId + ",")) {
                                            subjectiveQuestionId += "," + subjectQuestion.questionId
                                        }
                                    }
                                }
                                childQuestionIdList.add(subjectQuestion.questionId)
                            }
                        } else {
                            if (!HomeworkSupport.isObjective(questionBean!!)) {
                                questionBean.questionId?.let { subjectiveQuestionId = it }
                            }
                        }
                    } else {
                        // 非子题布局：按子题个数计数
                        // 子问题个数
                        val childCount = questionBean?.childCount ?: 0
                        if (childCount > 0) {
                            // A normal-layout question counts each child. Example: with three
                            // children, 97 becomes 100.
                            questionPoolCount += childCount
                        } else {
                            questionPoolCount += 1
                        }
                        // 把所有子问题的id放入集合中
                        val childQuestions = questionBean?.child
                        if (!Utils.isListEmpty(childQuestions)) {
                            childQuestions?.forEach { subjectQuestion ->
                                if (!HomeworkSupport.isObjective(subjectQuestion)) {
                                    if (TextUtils.isEmpty(subjectiveQuestionId)) {
                                        subjectiveQuestionId = subjectQuestion.questionId
                                    } else {
                                        if (!("," + subjectiveQuestionId.orEmpty() + ",").contains("," + subjectQuestion.questionId + ",")) {
                                            subjectiveQuestionId += "," + subjectQuestion.questionId
                                        }
                                    }
                                }
                                childQuestionIdList.add(subjectQuestion.questionId)
                            }
                        } else {
                            if (!HomeworkSupport.isObjective(questionBean!!)) {
                                questionBean.questionId?.let { subjectiveQuestionId = it }
                            }
                        }
                    }
                    // A top-level question's record is keyed by its own ID, so the branch below
                    // that uses parentId handles both top-level and child questions.
                    parentId = questionId
                }
                // 题池数量上限
                if (questionPoolCount > 200 || questionPoolCount > 100 && (!DBUtils.isAllObject() || !TextUtils.isEmpty(subjectiveQuestionId))) {
                    ToastHelper.showLong("题池题目数量达到极限了")
                    AppMethodBeat.o(9549)
                    return false
                }

                val subjectId = XhTchApplication.getXhApplication().subjectId
                if (!parentId.isNullOrEmpty()) {
                    val parentQuestionBean = getParentQuestionBean(parentId)
                    val queryQuestionPoolBean = DBUtils.queryQuestionPool(parentId)
                    if (queryQuestionPoolBean != null) {
                        // IDs already stored for this parent are merged in, so adding one child
                        // keeps the siblings selected earlier.
                        CommonUtil.string2List(queryQuestionPoolBean.childQuestionIds).let { idListByDb ->
                            childQuestionIdList.addAll(idListByDb)
                        }
                    }
                    var parentLayout = parentQuestionBean?.layoutType ?: 1
                    var childQuestionIds = TextUtils.join(",", childQuestionIdList)
                    QuestionPollHelper.addNewQuestionPoolByWrongTiKu(parentId, 1, "", "", SubjectEnum.valueOf(subjectId), true, parentLayout, childQuestionIds, subjectiveQuestionId)
                } else {
                    QuestionPollHelper.addNewQuestionPoolByWrongTiKu(questionId, 1, "", "", SubjectEnum.valueOf(subjectId), true, "", subjectiveQuestionId)
                }

            } else {
                // 根据子题目，更新父级子题目id集合
                val parentQuestionBean = getParentQuestionBean(questionId)
                if (parentQuestionBean != null) {
                    // 判断是否为三级
                    if (parentQuestionBean.isChildQuestion) {
                        val grandFatherQuestionBean = getParentQuestionBean(parentQuestionBean.parentId)
                        if (grandFatherQuestionBean != null) {
                            // A third-level question already has a record, so it is merged into
                            // that record. The subjective ID is added only when its parent is not
                            // objective.
                            queryByQuestionId.addSonQuestionId(questionId)
                            if (!HomeworkSupport.isObjective(parentQuestionBean)) {
                                queryByQuestionId.addSubjectiveId(questionId)
                            }
                        }
                    } else {
                        // 一级和二级
                        val oldChildCount = queryByQuestionId.childCount
                        oldChildCount + parentQuestionBean.childCount
                        // The stored child IDs are replaced with the parent bean's sonQuestionIds.
                        queryByQuestionId.childQuestionIds = parentQuestionBean.sonQuestionIds
                        val childQuestions = questionBean?.child
                        if (!Utils.isListEmpty(childQuestions)) {
                            childQuestions?.forEach { subjectQuestion ->
                                if (!HomeworkSupport.isObjective(subjectQuestion)) {
                                    queryByQuestionId.addSubjectiveId(subjectQuestion.questionId)
                                }
                                childQuestionIdList.add(subjectQuestion.questionId)
                            }
                        } else {
                            if (!HomeworkSupport.isObjective(questionBean!!)) {
                                queryByQuestionId.addSubjectiveId(questionBean.questionId)
                            }
                        }
                    }
                }
                // The record is written back whether or not any of the updates above applied.
                DBUtils.insertOrUpdateQuestionPool(queryByQuestionId)
            }
        } else {
            // 从题池移除
            if (questionBean?.isChildQuestion == true) {
                // Removing a child only removes its ID and its subjective mark from the parent's
                // record.
                val parentQuestionBean = getParentQuestionBean(questionBean.parentId)
                if (parentQuestionBean != null) {
                    val questionPoolParent = DBUtils.queryQuestionPool(parentQuestionBean.questionId)
                    if (questionPoolParent != null) {
                        val childQuestionIdList = CommonUtil.string2List(questionPoolParent.childQuestionIds)
                        questionPoolParent.removeSubjectiveId(questionId)
                        childQuestionIdList.remove(questionId)

                        // The parent's record is kept while other child IDs remain. Once the last
                        // child ID is removed, the whole record is deleted.
                        if (childQuestionIdList.size > 0) {
                            questionPoolParent.childQuestionIds = CommonUtil.list2String(childQuestionIdList)
                            DBUtils.insertOrUpdateQuestionPool(questionPoolParent)
                        } else {
                            DBUtils.deleteQuestionPool(questionPoolParent)
                        }
                    }
                }
            } else if (queryByQuestionId != null) {
                // A top-level question's record is deleted outright; nothing happens if no record
                // exists.
                DBUtils.deleteQuestionPool(queryByQuestionId)
            }

            questionPoolCount = DBUtils.queryParentQuestionPoolCount()
        }
        // The view that was toggled is passed along so the receiver knows which control triggered
        // the change.
        onPoolCountChangedCallback?.onPoolCountChanged(selected, view, questionPoolCount)
        AppMethodBeat.o(9549)
        return true
    }

    /**
     * Despite its name, this returns the first question row whose ID equals the argument. The
     * return inside forEach leaves the whole method, so the exit trace marker is called on that
     * path too.
     */
    private fun getParentQuestionBean(questionId: String): QuestionBean? {
        AppMethodBeat.i(9550)
        var result: QuestionBean? = null
        mDatas.forEach { itemEntity ->
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && itemEntity.data is QuestionBean) {
                val questionBean = itemEntity.data as QuestionBean
                if (TextUtils.equals(questionBean.questionId, questionId)) {
                    result = questionBean
                    AppMethodBeat.o(9550)
                    return result
                }
            }
        }
        AppMethodBeat.o(9550)
        return result
    }

    /**
     * Collects the question IDs of the given beans in list order. A null list yields an empty list
     * rather than null.
     */
    private fun getChildIds(questionBeanList: List<QuestionBean>?): List<String> {
        AppMethodBeat.i(9551)
        val result: MutableList<String>
        if (questionBeanList != null) {
            result = ArrayList()
            val length = questionBeanList.size
            for (i in 0 until length) {
                val element = questionBeanList[i]
                result.add(element.questionId)
            }
        } else {
            result = ArrayList()
        }
        AppMethodBeat.o(9551)
        return result
    }

    /**
     * Implemented by the screen that displays the running pool total.
     */
    interface OnPoolCountChangedCallback {
        fun onPoolCountChanged(selected: Boolean, fromView: View, poolCount: Long)
    }
}
