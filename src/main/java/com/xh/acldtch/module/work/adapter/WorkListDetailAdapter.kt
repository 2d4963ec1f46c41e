/*
 * Feeds a RecyclerView with a flat list of ItemEntity rows: title rows carry a String and question
 * rows carry a WorkTopicBean. replaceAll swaps in a new list and amend map, then rebuilds
 * questionIndexMap from topicId to row index. Position and question-id lookups otherwise scan
 * dataList for TYPE_TOPIC_QUESTION rows. Binding a question row gives the holder every stored
 * listener, the shared amend map, the score mode and the shared handwriting score map, and
 * registers this adapter as its score callback. Score changes reported by holders update that map,
 * and the whole map is then forwarded to onTopicScoreChangedListener.
 */
package com.xh.acldtch.module.work.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnStemImgClickListener
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.WorkTopicBean
import com.xh.acldtch.module.work.holder.WorkListDetailHolder
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnBadQuestionAmendListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnItemClickListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnListeningPlayClickListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnMenuClickListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnPlayVideoListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnQtNameClickSkipListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnRecordListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnShowExplainListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnShowListeningPlayerListener
import com.xh.acldtch.module.work.holder.WorkListDetailHolder.OnStartCheckedListener
import com.xh.acldtch.module.work.holder.WorkTitleHolder
import com.xh.acldtch.module.work.utils.ParseUtils
import com.xh.acldtch.utils.BadQuestionUpdate
import com.xh.acldtch.utils.TopicUtils
import com.pelnotor.xh_handwriting.HandWritingView
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The work id given here is returned by getWorkId and passed to every question holder in setData.
 */
class WorkListDetailAdapter(private val strWorkId: String?) : BaseRecyclerViewAdapter(),
    WorkListDetailHolder.OnHandWritingScoreListener {

    /**
     * A row's index in this list is its adapter position, and every position computed below is
     * such an index.
     */
    private val dataList: CopyOnWriteArrayList<ItemEntity> = CopyOnWriteArrayList()
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnPlayVideoListener: OnPlayVideoListener? = null

    private var mOnRecordListener: OnRecordListener? = null
    private var mOnShowExplainListener: OnShowExplainListener? = null
    private var mOnShowListeningPlayerListener: OnShowListeningPlayerListener? = null
    private var mOnMenuClickListener: OnMenuClickListener? = null
    private var mOnListeningPlayClickListener: OnListeningPlayClickListener? = null
    private var mOnStemImgClickListener: OnStemImgClickListener? = null
    private var mGeometryViewListener: HandWritingView.IGeometryViewListener? = null
    private var onBadQuestionAmendListener: OnBadQuestionAmendListener? = null
    private var mChangeListener: OnStartCheckedListener? = null
    private var mOnQtNameClickListener: OnQtNameClickSkipListener? = null
    /**
     * Amended question data keyed by question id. The adapter passes this same map object to every
     * bound question holder rather than building one per row.
     */
    private val mQuestionAmendMaps: HashMap<String?, UpdatedQuestionBean?> = HashMap()

    /**
     * Written only in replaceAll, which clears it and maps each question row's topicId to that
     * row's index in dataList.
     */
    private val questionIndexMap: HashMap<String, Int> = HashMap()

    /**
     * Like needOptional below, this is only read in onBindHolder, and the setters do not notify,
     * so rows already on screen keep the old value until they are rebound.
     */
    private var isSetScoreMode = false
    private var needOptional = false

    var onTopicScoreChangedListener: OnTopicScoreChangedListener? = null

    /**
     * Receives the full score map after every holder score change, not just the entry that
     * changed.
     */
    interface OnTopicScoreChangedListener {

        fun onTopicScoreChanged(handWritingScoreBean: Map<String, HandWritingScoreBean>)

    }

    fun setScoreMode(isSetScoreMode: Boolean) {
        this.isSetScoreMode = isSetScoreMode
    }

    fun setNeedOptional(needOptional: Boolean) {
        this.needOptional = needOptional
    }

    /**
     * Keeps only scores whose writeCorrect is non-empty, keyed by topicId. The same object is
     * handed to holders and returned by getScoreBeanMap, so changes made through either are
     * visible to both.
     */
    private val handWritingScoreBean: MutableMap<String, HandWritingScoreBean> = mutableMapOf()

    fun getScoreBeanMap(): MutableMap<String, HandWritingScoreBean> {
        return handWritingScoreBean
    }

    /**
     * Empties the map without calling onTopicScoreChangedListener or redrawing any row.
     */
    fun clearScoreBeanMap() {
        AppMethodBeat.i(9457)
        handWritingScoreBean.clear()
        AppMethodBeat.o(9457)
    }

    /**
     * Any null or empty input leaves the list or the amend map empty after clearing. The index map
     * is rebuilt from the new list afterwards. Example: rows [title, Q(a), title, Q(b)] give {a=1,
     * b=3}. If a topicId repeats, the later row's index wins.
     */
    fun replaceAll(
        resourceBeans: List<ItemEntity>?,
        questionAmendMap: Map<String?, UpdatedQuestionBean?>?
    ) {
        AppMethodBeat.i(9458)
        clearBadQuestionMap()
        dataList.clear()
        questionIndexMap.clear()
        if (resourceBeans != null && resourceBeans.isNotEmpty()) {
            dataList.addAll(resourceBeans)
        }
        mQuestionAmendMaps.clear()
        if (!questionAmendMap.isNullOrEmpty()) {
            mQuestionAmendMaps.putAll(questionAmendMap)
        }
        notifyDataSetChanged()

        // i is incremented as each row is read, so i - 1 is the index of the current row.
        var i = 0
        val len = dataList.size
        while (i < len) {
            val entity = dataList[i++]
            if (entity.type === ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                val questionBean = entity.data
                if (questionBean is WorkTopicBean && questionBean.topicId != null) {
                    questionIndexMap[questionBean.topicId!!] = i - 1
                }
            }
        }
        AppMethodBeat.o(9458)
    }

    /**
     * Finds the first question row whose resource question id equals questionId and recomputes its
     * show-lecture flag from existsLectureTopicIds. Only that row is redrawn, and the loop stops
     * at the first match. A null questionId returns before anything is changed.
     */
    fun onRefreshItemData(questionId: String?, existsLectureTopicIds: List<String>) {
        AppMethodBeat.i(9459)
        if (questionId == null) {
            AppMethodBeat.o(9459)
            return
        }
        var updatePosition = -1
        var i = 0
        val len = dataList.size
        while (i < len) {
            val entity = dataList[i++]
            val data = entity.data
            if (data is WorkTopicBean) {
                val resourceBean = data.resourceBean
                if (resourceBean != null) {
                    val questionInfo = resourceBean.getmQuestionInfo()
                    if (questionInfo?.questionId == questionId) {
                        updatePosition = i - 1
                        // The lecture check covers the question itself and, for child-question
                        // layouts, its child question ids. ParseUtils decides whether any id in
                        // this set counts as having a lecture.
                        val topicIds = HashSet<String>()
                        topicIds.add(questionId)
                        if (TopicUtils.isChildQuestionLayout(questionInfo.questionLayoutType)) {
                            val childQuestionIds = resourceBean.childQuestionIds
                            if (!Utils.isListEmpty(childQuestionIds)) {
                                topicIds.addAll(childQuestionIds!!)
                            }
                        }
                        val showLecture =
                            ParseUtils.isExistesLecture(existsLectureTopicIds, topicIds)
                        resourceBean.setShowLecture(showLecture)
                        break
                    }
                }
            }
        }

        // If no row matched, the whole list is refreshed instead of a single item.
        if (updatePosition != -1) {
            notifyItemChanged(updatePosition)
        } else {
            notifyDataSetChanged()
        }
        AppMethodBeat.o(9459)
    }

    fun setOnPlayVideoListener(onPlayVideoListener: OnPlayVideoListener?) {
        mOnPlayVideoListener = onPlayVideoListener
    }

    fun setOnRecordListener(onRecordListener: OnRecordListener?) {
        mOnRecordListener = onRecordListener
    }

    fun setOnShowExplainListener(onShowExplainListener: OnShowExplainListener?) {
        mOnShowExplainListener = onShowExplainListener
    }

    fun setOnShowListeningPlayerListener(onShowListeningPlayerListener: OnShowListeningPlayerListener?) {
        mOnShowListeningPlayerListener = onShowListeningPlayerListener
    }

    fun setOnMenuClickListener(onMenuClickListener: OnMenuClickListener?) {
        mOnMenuClickListener = onMenuClickListener
    }

    fun setOnListeningPlayClickListener(onListeningPlayClickListener: OnListeningPlayClickListener?) {
        mOnListeningPlayClickListener = onListeningPlayClickListener
    }

    fun setOnStemImgClickListener(onStemImgClickListener: OnStemImgClickListener?) {
        mOnStemImgClickListener = onStemImgClickListener
    }

    fun setOnBadQuestionAmendListener(onBadQuestionAmendListener: OnBadQuestionAmendListener?) {
        this.onBadQuestionAmendListener = onBadQuestionAmendListener
    }

    override fun getWorkId(): String? {
        return strWorkId
    }

    /**
     * The view type is the enum ordinal. onCreateHolder turns it back with values()[viewType], so
     * both sides depend on the same enum order.
     */
    override fun getItemType(position: Int): Int {
        AppMethodBeat.i(9470)
        val type = dataList[position].type.ordinal
        AppMethodBeat.o(9470)
        return type
    }

    /**
     * Returns null for positions outside the list and for rows that are not question rows.
     */
    override fun getQuestionIdByPosition(position: Int): String? {
        var questionId: String? = null
        AppMethodBeat.i(9473)
        if (position > -1 && position < dataList.size) {
            val entity = dataList[position]
            if (entity.type === ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data is WorkTopicBean) {
                questionId = (entity.data as WorkTopicBean).topicId
            }
        }
        AppMethodBeat.o(9473)
        return questionId
    }

    /**
     * Linear scan returning the first question row whose topicId matches, or null if none matches
     * or the list is empty. Unlike getPosition, it does not use questionIndexMap.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        var position: Int? = null
        AppMethodBeat.i(9478)
        val len = dataList.size
        if (len <= 0) {
            AppMethodBeat.o(9478)
            return position
        }
        var i = 0
        while (i < len) {
            val entity = dataList[i++]
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data is WorkTopicBean) {
                    val topicBean = entity.data as WorkTopicBean
                    if (questionId == topicBean.topicId) {
                        position = i - 1
                        break
                    }
                }
            }
        }
        AppMethodBeat.o(9478)
        return position
    }

    /**
     * Only title and question types get a holder. Every other type yields null.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder? {
        AppMethodBeat.i(9479)
        val type = ItemEntity.Type.values()[viewType]

        val holder = when (type) {
            ItemEntity.Type.TYPE_TOPIC_TITLE -> {
                WorkTitleHolder(parent)
            }
            ItemEntity.Type.TYPE_TOPIC_QUESTION -> {
                WorkListDetailHolder(9, parent)
            }
            else -> null
        }
        AppMethodBeat.o(9479)
        return holder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(9480)
        val itemCount = dataList.size
        AppMethodBeat.o(9480)
        return itemCount
    }

    /**
     * A row is bound only when holder and data agree: a title holder needs a String, a question
     * holder needs a WorkTopicBean. Any other pairing binds nothing.
     */
    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        AppMethodBeat.i(9483)

        val data = dataList[position].data

        if (holder is WorkTitleHolder && data is String) {
            holder.setTitle(data)
        } else if (holder is WorkListDetailHolder && data is WorkTopicBean) {

            // All callbacks and shared state are set again on every bind, because a recycled
            // holder may previously have shown another position.
            holder.badQuestionCallback = this
            holder.setGeometryViewListener(mGeometryViewListener)
            holder.setOnItemClickListener(mOnItemClickListener)
            holder.setOnPlayVideoListener(mOnPlayVideoListener)
            holder.setOnRecordListener(mOnRecordListener)
            holder.setOnShowExplainListener(mOnShowExplainListener)
            holder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener)
            holder.setOnMenuClickListener(mOnMenuClickListener)
            holder.setOnListeningPlayClickListener(mOnListeningPlayClickListener)
            holder.setOnStemImgClickListener(mOnStemImgClickListener)
            holder.setChangeListener(mChangeListener)
            holder.setOnQtNameClickSkipListener(mOnQtNameClickListener)
            holder.setOnBadQuestionAmendListener(onBadQuestionAmendListener)
            holder.setQuestionAmendMaps(mQuestionAmendMaps)
            holder.setScoreMode(isSetScoreMode)
            holder.setHandWritingScoreBean(handWritingScoreBean)
            holder.setOnHandWritingScoreListener(this)

            holder.setData(strWorkId, position, data, 7, needOptional)
        }
        AppMethodBeat.o(9483)
    }

    /**
     * Returns null when the list is empty. Otherwise it returns the question ids from each
     * question row's resource info, in row order, skipping rows with no resourceBean. This can be
     * an empty list, for example when there are only title rows.
     */
    fun getTopicIds(): List<String>? {
        AppMethodBeat.i(9488)

        if (Utils.isListEmpty(dataList)) {
            AppMethodBeat.o(9488)
            return null
        }

        val topicIds = ArrayList<String>()
        for (entity in dataList) {
            if (entity.type === ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data is WorkTopicBean) {
                val resourceBean = (entity.data as WorkTopicBean).resourceBean
                if (null == resourceBean) {
                    continue
                }
                topicIds.add(resourceBean.getmQuestionInfo().questionId)
            }
        }
        AppMethodBeat.o(9488)
        return topicIds
    }

    /**
     * The base class is updated first, even for a null bean. The bean's questionId is then matched
     * against topicId with TextUtils.equals, which also accepts two nulls.
     */
    override fun updateQuestionBean(bean: QuestionBean?) {
        AppMethodBeat.i(9493)
        super.updateQuestionBean(bean)
        if (bean == null) {
            AppMethodBeat.o(9493)
            return
        }

        val len = dataList.size
        if (len <= 0) {
            AppMethodBeat.o(9493)
            return
        }

        val qid = bean.questionId
        var i = 0
        while (i < len) {
            val entity = dataList[i++]
            if (entity.type === ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data is WorkTopicBean) {
                val topicBean = entity.data as WorkTopicBean
                // Both the resource bean and the question are updated from the bean, and only the
                // first matching row is redrawn.
                if (TextUtils.equals(qid, topicBean.topicId)) {
                    BadQuestionUpdate.updateResourceBean(topicBean.resourceBean, bean)
                    BadQuestionUpdate.updateQTQuestion(topicBean.question, bean)
                    notifyItemChanged(i - 1)
                    break
                }
            }
        }
        AppMethodBeat.o(9493)
    }

    /**
     * Reads the map built in replaceAll. An unknown id yields 0, the same value as the first row.
     */
    fun getPosition(questionId: String): Int? {
        AppMethodBeat.i(9495)
        val position = if (questionIndexMap.containsKey(questionId)) questionIndexMap[questionId] else 0
        AppMethodBeat.o(9495)
        return position
    }

    /**
     * A null bean leaves the map unchanged, but the listener is still called with the current map.
     * A bean with null or empty writeCorrect removes its topicId. Example: clearing the writing
     * for topic t drops key t before the listener runs.
     */
    override fun onHandWritingScoreChanged(scoreBean: HandWritingScoreBean?) {
        AppMethodBeat.i(9496)

        scoreBean?.let {
            if (it.writeCorrect.isNullOrEmpty()) {
                handWritingScoreBean.remove(it.topicId)
            } else {
                handWritingScoreBean[it.topicId] = it
            }
        }

        onTopicScoreChangedListener?.onTopicScoreChanged(handWritingScoreBean)

        AppMethodBeat.o(9496)
    }
}
