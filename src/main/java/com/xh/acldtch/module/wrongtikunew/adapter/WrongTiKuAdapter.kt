/*
 * Backs a RecyclerView list of questions whose rows can be picked into a question pool kept
 * through DBUtils. setData flattens each parent with its children into one list, and initData
 * numbers the rows, builds the parent and child lookup maps, and reads the saved pool rows to fill
 * the in-memory selected and all-do flags. Each holder reports checkbox and all-do taps back to
 * onSelectChange and onAllDo. Those methods write pool rows, enforce a size limit, update the maps
 * and refresh the affected rows. selectAll, unSelectAll and notifyAlldoChanged apply or reconcile
 * the same state across every loaded parent, and onRefreshListener gets the new pool count after
 * each change.
 */
package com.xh.acldtch.module.wrongtikunew.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.IBadQuestionCallback
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.helper.QuestionPollHelper
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.QTQuestionView

/**
 * Each constructor block is a host callback, and onBindHolder forwards the matching holder event
 * to it unchanged. mToView is the target view passed to CommonUtil.pathAnimToPool when a row is
 * selected with a source view. The adapter also registers itself as each holder's select, all-do
 * and review-old-question listener, so those events come back into this class rather than going to
 * the host.
 */
class WrongTiKuAdapter(
    /**
     * 播放视频回调
     */
    private val playVideoBlock: (position: Int, questionBean: QuestionBean) -> Unit,
    private val recordBlock: (position: Int, questionId: String, questionBean: QuestionBean, view: QTQuestionView?) -> Unit,
    private val explainBlock: (QuestionId: String) -> Unit,
    private val playAudioBlock: (url: String, md5key: String) -> Unit,
    private val menuClickBlock: (questionId: String, view: View) -> Unit,
    private val imgClickBlock: (questionId: String) -> Unit,
    private val onReviewOldQuestionBlock: (oldQuestionId: String) -> Unit,
    private val mToView: View
) : BaseRecyclerViewAdapter(), QuestionHolder.OnSelectChangeListener,
    QuestionHolder.OnAllDoClickListener, QuestionHolder.OnReviewOldQuestionListener {
    init {
        AppMethodBeat.i(12855)
    }

    /**
     * Receives the pool count and the isSelectAll result after each selection change, and the
     * count of new parents after initData. Every call is skipped while this is null.
     */
    var onRefreshListener: OnQuestionListRefreshListener? = null

    /**
     * Flat row list in adapter order, in which each parent is directly followed by its own
     * children, as built by setData. The private notifyItemRangeChanged relies on that adjacency
     * to refresh a parent together with its children.
     */
    private val wrongTiData = ArrayList<QuestionBean>()
    /**
     * Maps a parent id to its 1-based display number. Numbers continue across load-more pages
     * because initData starts counting from the current size. That size is also what setData
     * returns.
     */
    private val numMap = HashMap<String, Int>()
    /**
     * Maps a child id to its 1-based index under its parent, restarting at each parent. It is used
     * for the number label and to find the last child when deciding on the bottom divider.
     */
    private val numMapChild = HashMap<String, Int>()
    /**
     * Every id that initData has processed gets a key here. A present key, whether true or false,
     * therefore also means the row was already handled: initData skips such ids, and unSelectAll
     * keeps the keys while setting them false.
     */
    private val selectedMap = HashMap<String, Boolean>()// 是否选中的结果
    /**
     * Maps a question id to its all-do flag. It is filled from pool rows in initData and changed
     * by onAllDo, and a missing id is read as false everywhere.
     */
    private val allDoQuestions = HashMap<String, Boolean>()
    /**
     * Maps every question id seen by initData to its bean. onSelectChange and onAllDo look
     * questions up here, and their deselect and all-do paths require the id to be present.
     */
    private val allQuestions = LinkedHashMap<String, QuestionBean>()
    /**
     * Maps a new question id to an old question id. A row shows the review-old-question control
     * only when its id is a key, and onReviewOldQuestion reads the old id from here.
     */
    private var oldNewRelation = HashMap<String, String>()
    private var showAll = false
    /**
     * Maps a question id to the adapter position it was last bound at. It is filled only in
     * onBindHolder, so for ids not yet bound the private notifyItemRangeChanged falls back to a
     * full resync.
     */
    private val itemIndexMap = LinkedHashMap<String, Int>()

    /**
     * 是否全选
     */
    var selectedAll: Boolean = false
    /**
     * Maps a parent id to its parent bean, in load order. These keys are the ids that selectAll
     * walks, that isSelectAll checks and whose pool rows unSelectAll deletes.
     */
    private val pQuestionRelation = LinkedHashMap<String, QuestionBean>()
    /**
     * Maps a parent id to the set of its child beans that have appeared as rows. getChildIds
     * builds the pool's child list from this set, so a parent whose children were not loaded gives
     * an empty list.
     */
    private val sonParentQuestionRelation = LinkedHashMap<String, MutableSet<QuestionBean>>()
    /**
     * Subject used when new pool rows are created. If it is null or not above
     * SubjectEnum.DEFAULT's value, onSelectChange replaces it with the application's subject id
     * before writing.
     */
    var subjectId: Int? = null

    init {
        AppMethodBeat.o(12855)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(12856)
        val size = wrongTiData.size
        AppMethodBeat.o(12856)
        return size
    }

    /**
     * Reads the id straight from the flat list, so position must lie in 0 until itemCount or the
     * list access throws.
     */
    override fun getQuestionIdByPosition(position: Int): String {
        AppMethodBeat.i(12857)
        val questionId = wrongTiData[position].questionId
        AppMethodBeat.o(12857)
        return questionId
    }

    /**
     * The value comes from numMap, which holds the parent's display number, and not from
     * itemIndexMap. Children and unknown ids give null.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        AppMethodBeat.i(12858)
        val integer = numMap[questionId]
        AppMethodBeat.o(12858)
        return integer
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        AppMethodBeat.i(12859)
        val baseRecyclerViewHolder: BaseRecyclerViewHolder =
            QuestionHolder(parent)
        AppMethodBeat.o(12859)
        return baseRecyclerViewHolder
    }

    /**
     * Binds one row. It wires every holder callback, sets the visibility flags and works out the
     * checkbox and all-do state from selectedMap and allDoQuestions. It then builds the number
     * label before passing everything to the holder.
     */
    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        AppMethodBeat.i(12860)
        if (holder is QuestionHolder) {
            val questionBean = wrongTiData[position]
            val questionId = questionBean.questionId
            // Recorded on each bind so that later partial refreshes can find this row. A row that
            // has never been bound is absent from the map.
            itemIndexMap[questionId] = position
            holder.setCheckboxVisibility(true)
            holder.setOnSelectChangeListener(this)
            holder.setOnAllDoClickListener(this)
            holder.setOnPlayVideoListener { position, questionBean ->
                playVideoBlock(
                    position,
                    questionBean
                )
            }
            holder.setOnRecordListener { position, questionId, questionBean, view ->
                recordBlock(
                    position,
                    questionId,
                    questionBean,
                    view
                )
            }
            holder.setOnShowExplainListener { QuestionId -> explainBlock(QuestionId) }

            holder.setOnShowListeningPlayerListener { url, md5key ->
                playAudioBlock(
                    url,
                    md5key
                )
            }
            holder.setOnMenuClickListener { questionId, view -> menuClickBlock(questionId, view) }

            holder.setOnStemImgClickListener { questionId -> imgClickBlock(questionId) }

            holder.setOnReviewOldQuestionListener(this)
            holder.setBadQuestionCallback(this as IBadQuestionCallback)
            holder.setExplainVisibility(!TextUtils.isEmpty(questionBean.explainContent))
            holder.setVideoVisibility(
                LectureNewUtils.getInstance().hasLectureExists(questionBean.existsLecture, questionBean.questionId)
            )
            holder.setRecordVisibility(true)
            holder.setShowAnswer(true)
            holder.setShowKnowledgeTag(true)
            holder.setMenuVisibility(true)
            // The control is shown only for ids that have an old counterpart in oldNewRelation.
            holder.setReviewOldQuestionVisibility(oldNewRelation.containsKey(questionId))
            if (questionBean.haveParentId()) {
                // 子题
                val pQuestionBean = pQuestionRelation[questionBean.parentId]
                // The parent bean can be missing from pQuestionRelation. In that case neither
                // setIsSonSelected nor the divider setter is called, and the layout type falls
                // back to 1.
                if (pQuestionBean != null) {
                    holder.setIsSonSelected(pQuestionBean.isShowSelectSonQuestion)
                    // In the child-question layout only the last child draws the divider. With
                    // three children, the child whose numMapChild index is 3 matches child.size
                    // and gets the divider, while indices 1 and 2 do not.
                    if (TopicUtils.isChildQuestionLayout(pQuestionBean.layoutType)) {
                        //通用布局
                        holder.setBottomDividerVisiable((numMapChild[questionId]
                            ?: 0) == pQuestionBean.child?.size)
                    } else {
                        holder.setBottomDividerVisiable(true)
                    }
                }
                holder.setParentLayoutType(pQuestionBean?.layoutType ?: 1)
            } else {
                // 父题
                holder.setBottomDividerVisiable(
                    !TopicUtils.isChildQuestionLayout(
                        questionBean.layoutType
                    )
                )
                holder.setParentLayoutType(questionBean.layoutType)
            }
            // The first branch covers children, parents that do not let children be picked, and
            // parents with no children; their checkbox reflects their own entry. For every other
            // parent the state is derived from its children below.
            if (questionBean.haveParentId() || !questionBean.isShowSelectSonQuestion || Utils.isListEmpty(
                    questionBean.child
                )
            ) {//不能选择子题的父题
                var selected = selectedMap[questionId] ?: false
                var allDo = allDoQuestions[questionId] ?: false
                holder.setQuestionSelected(selected)
                holder.setAllDoSelected(allDo)
            } else {//能选择子题的父题
                // Both flags start true and are cleared by any child that is false or missing from
                // the map. A parent with children a and b therefore shows checked only when both
                // entries are true, and all-do is derived the same way from allDoQuestions.
                var selected = true
                var allDo = true
                questionBean.child?.forEach {
                    val temp = selectedMap[it.questionId]
                    // 有一小题未选中，父题就是未选中
                    if (temp == null || !temp) {
                        selected = false
                    }
                    val tempAllDo = allDoQuestions[it.questionId]
                    if (tempAllDo == null || !tempAllDo) {
                        allDo = false
                    }
                }
                holder.setQuestionSelected(selected)
                holder.setAllDoSelected(allDo)
            }

            val num: String

            // Label examples: a parent numbered 3 gives "3", a child whose own layoutType is the
            // child-question layout gives its index alone such as "2", and any other child under
            // parent 3 gives "3.2". The middle test reads the child bean's layoutType, not the
            // parent's.
            if (numMap.containsKey(questionId)) {
                //父题或不能选择小题的子题
                num = numMap[questionId].toString()
            } else if (TopicUtils.isChildQuestionLayout(questionBean.layoutType)) {
                //能选择小题的子题
                num = numMapChild[questionId].toString()
            } else {
                //普通布局子题
                num = numMap[questionBean.parentId].toString() + "." + numMapChild[questionId].toString()
            }
            holder.setData(position, questionBean, false, num, showAll)
        }
        AppMethodBeat.o(12860)
    }


    /**
     * @param list      当前显示的题目数据
     * @param loadmore  是否加载了更多
     * @param showAll   是否显示全部内容
     * @return 父题总数
     */
    fun setData(list: List<QuestionBean>?, loadmore: Boolean, showAll: Boolean): Int {
        // showAll is stored before anything else, so onBindHolder also applies it to rows kept
        // from earlier pages.
        AppMethodBeat.i(12861)
        this.showAll = showAll
        // A fresh load clears the row list, selection and numbering, and the two relation maps. It
        // keeps allDoQuestions, allQuestions and itemIndexMap. A load-more keeps everything and
        // only appends.
        if (!loadmore) {
            selectedMap.clear()
            wrongTiData.clear()
            pQuestionRelation.clear()
            sonParentQuestionRelation.clear()
            numMap.clear()
            numMapChild.clear()
        }

        // Flattens the page so each parent is immediately followed by its own children. Parent A
        // with children a1 and a2, followed by parent B with none, becomes the rows A, a1, a2, B.
        val tempList = ArrayList<QuestionBean>()
        if (list != null) {
            for (questionBean in list) {
                tempList.add(questionBean)
                val child = questionBean.child
                if (child == null) {
                    continue
                }
                tempList.addAll(child)
            }
        }
        if (!Utils.isListEmpty(tempList)) {
            wrongTiData.addAll(tempList)
        }

        // initData only processes rows whose ids are not yet keys in selectedMap. After a fresh
        // load that is every row, and after a load-more it is only the new page.
        initData()
        // Returns the number of numbered parents across all pages, not the page size. Two earlier
        // parents plus three new ones returns 5.
        val size = numMap.size
        AppMethodBeat.o(12861)
        return size
    }

    /**
     * 题目选中改变
     *
     * @param fromView 动画起点，为空时不播放动画
     * @param topicId  选中的题目或父题的ID
     * @param selected 是否选中
     * @param notify   是否刷新对应条目
     * @return 是否可以继续添加题目，false代表不能再添加题目了
     */
    override fun onSelectChange(fromView: View?, topicId: String, selected: Boolean, notify: Boolean): Boolean {
        val questionId = topicId
        AppMethodBeat.i(12865)
        // A bad question returns the opposite of selected, so a select attempt reports failure and
        // a deselect reports success, and nothing is written or refreshed.
        if (super.containsBadQuestionId(topicId)) {
            AppMethodBeat.o(12865)
            return !selected
        }
        // Falls back to the application's subject before any pool row is created.
        if (subjectId == null || subjectId!! <= SubjectEnum.DEFAULT.value) {
            subjectId = XhTchApplication.getXhApplication().subjectId
        }

        // This is the question's own pool row, read before branching. The child path looks up its
        // parent's row separately.
        val questionPool = DBUtils.queryQuestionPool(questionId)
        val parentId: String?

        if (selected) {
            // Current number of pool rows as counted by DBUtils. It is raised locally only where
            // this call would add a new row, and is then checked against the limits.
            var questionCount = DBUtils.queryParentQuestionPoolCount()

            // An id missing from allQuestions takes neither branch below. parentId ends up null
            // and nothing is written to the pool, but selectedMap is still updated further down.
            val question = allQuestions[questionId]
            if (question != null) {
                var tagId = ""
                // Child selection: the pool row belongs to the parent, so the child is added to
                // the parent's row, or a new parent row is created that holds this child. Nothing
                // is written when the parent bean is not in pQuestionRelation.
                if (question.haveParentId()) {
                    parentId = question.parentId
                    val parentQuestion = pQuestionRelation[question.parentId]
                    if (parentQuestion != null) {
                        val parentQuestionPool = DBUtils.queryQuestionPool(question.parentId)
                        if (parentQuestionPool != null) {
                            //添加任意题
                            if (!HomeworkSupport.isObjective(question)) {
                                parentQuestionPool.addSubjectiveId(questionId)
                            }
                            // 联合体已存在，更新子题
                            if (TextUtils.isEmpty(parentQuestionPool.childQuestionIds)
                                || !("," + parentQuestionPool.childQuestionIds + ",").contains("," + questionId + ",")) {
                                // Ids are compared wrapped in commas so that an id 12 is not
                                // matched inside a list such as "112,5". The row is saved here
                                // only when the id is newly added.
                                parentQuestionPool.addSonQuestionId(questionId)
                                DBUtils.insertOrUpdateQuestionPool(parentQuestionPool)
                            }
                        } else {
                            // This is the limit rule shared by every add path. An add is rejected
                            // when the count would pass 200, or pass 100 while
                            // DBUtils.isAllObject() is false or the new entry has a subjective
                            // tagId. With 150 rows, adding a row that holds a subjective child is
                            // rejected, while an objective one into an all-objective pool is
                            // accepted.
                            questionCount++
                            if (!HomeworkSupport.isObjective(question)) {
                                tagId = questionId
                            }
                            // 联合体不存在，新增联合体
                            if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                        || !TextUtils.isEmpty(tagId))) {
                                ToastHelper.showLong("题池题目数量达到极限了")
                                AppMethodBeat.o(12865)
                                return false
                            }
                            // Creates the parent's row listing only this child, with the child's
                            // id as tagId when the child is not objective.
                            QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                                parentQuestion.questionId,
                                1,
                                "",
                                "",
                                SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value),
                                false,
                                parentQuestion.layoutType,
                                questionId,
                                tagId
                            )
                        }
                    }
                } else  //普通布局是父题，通用主观客观布局是子题
                {
                    // This parent's layout lets children be picked, and its row lists every child
                    // known from sonParentQuestionRelation. Selecting the parent therefore selects
                    // every child loaded so far.
                    if (question.isShowSelectSonQuestion) {
                        if (questionPool == null) {
                            // Only a parent without a row counts toward the limit. tagId holds the
                            // parent's id when it is childless and not objective; otherwise it is
                            // the ids of the non-objective children, comma-joined without repeats,
                            // for example "c1,c3".
                            questionCount++
                            if (question.child.isNullOrEmpty()) {
                                if (!HomeworkSupport.isObjective(question)) {
                                    tagId = question.questionId
                                }
                            } else {
                                question.child?.forEach {
                                    if (!HomeworkSupport.isObjective(it)) {
                                        if (TextUtils.isEmpty(tagId)) {
                                            tagId = it.questionId
                                        } else if (!("," + tagId + ",").contains("," + it.questionId + ",")) {
                                            tagId += "," + it.questionId
                                        }
                                    }
                                }
                            }
                        } else {
                            // The parent already has a row. Every known child is marked selected
                            // and the subjective ids are added to the existing row, which is saved
                            // after the limit check below.
                            val sonParentQuestionIds = sonParentQuestionRelation[questionId]
                            //考虑到通用主观客观题布局
                            if (!TopicUtils.isChildQuestionLayout(question.layoutType)) {
                                sonParentQuestionIds?.forEach {
                                    if (selectedMap[it.questionId] != true) {
                                        selectedMap[it.questionId] = true
                                    }
                                }
                            } else {
                                sonParentQuestionIds?.forEach {
                                    if (selectedMap[it.questionId] != true) {
                                        selectedMap[it.questionId] = true
                                    }
                                }
                            }
                            if (question.child.isNullOrEmpty()) {
                                if (!HomeworkSupport.isObjective(question)) {
                                    questionPool.addSubjectiveId(questionId)
                                }
                            } else {
                                question.child?.forEach {
                                    if (!HomeworkSupport.isObjective(it)) {
                                        questionPool.addSubjectiveId(it.questionId)
                                    }
                                }
                            }
                        }
                        // An existing row also triggers the 100 rule when it already holds
                        // subjective ids, even though the count was not raised for it. With 101
                        // rows, re-selecting a parent whose row is subjective is therefore
                        // rejected.
                        if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                    || (questionPool != null && questionPool.hasSubjective()) || !TextUtils.isEmpty(tagId))) {
                            ToastHelper.showLong("题池题目数量达到极限了")
                            AppMethodBeat.o(12865)
                            return false
                        }
                        // A new row gets the comma list of every child in
                        // sonParentQuestionRelation. An existing row has its child list replaced
                        // by that list.
                        if (questionPool == null) {
                            QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                                questionId, 1, "", "",
                                SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value), false, question.layoutType,
                                getChildIds(questionId), tagId
                            )
                        } else {
                            questionPool.childQuestionIds = getChildIds(questionId)
                            DBUtils.insertOrUpdateQuestionPool(questionPool)
                        }
                    } else {
                        // This parent does not let children be picked. tagId is built the same
                        // way, but the count rises only when no row exists yet.
                        if (questionPool == null) {
                            questionCount++
                            if (question.child.isNullOrEmpty()) {
                                tagId = if (!HomeworkSupport.isObjective(question)) {
                                    question.questionId
                                } else {
                                    ""
                                }
                            } else {
                                question.child?.forEach {
                                    if (!HomeworkSupport.isObjective(it)) {
                                        if (TextUtils.isEmpty(tagId)) {
                                            tagId = it.questionId
                                        } else if (!("," + tagId + ",").contains("," + it.questionId + ",")) {
                                            tagId += "," + it.questionId
                                        }
                                    }
                                }
                            }
                        }
                        if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                    || !TextUtils.isEmpty(tagId))) {
                            ToastHelper.showLong("题池题目数量达到极限了")
                            AppMethodBeat.o(12865)
                            return false
                        }
                        // Called whether or not a row already exists for this parent; only the
                        // limit count differs between the two cases.
                        QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                            questionId, 1, "", "",
                            SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value), false, "", tagId
                        )
                    }
                    // A parent refreshes its own row range at the end.
                    parentId = questionId
                }
            } else {
                parentId = null
            }
        } else {
            // Deselecting also clears the question's all-do flag, but only if the id already had
            // an entry.
            if (allDoQuestions.containsKey(questionId)) {
                val allDo = allDoQuestions[questionId]!!
                if (allDo) {
                    allDoQuestions[questionId] = false
                }
            }
            val question = allQuestions[questionId]
            // Deselecting requires the id to be in allQuestions. A child is removed from its
            // parent's row, both as a listed child and as a subjective id. The row is deleted once
            // no child ids remain, and saved otherwise.
            if (question!!.haveParentId()) {
                parentId = question.parentId
                val questionPoolParent = DBUtils.queryQuestionPool(question.parentId)
                questionPoolParent?.removeSonQuestionId(questionId)
                questionPoolParent?.removeSubjectiveId(questionId)
                if (TextUtils.isEmpty(questionPoolParent?.childQuestionIds)) {
                    DBUtils.deleteQuestionPool(questionPoolParent)
                } else {
                    DBUtils.insertOrUpdateQuestionPool(questionPoolParent)
                }
            } else {
                // A parent's whole row is deleted and its known children lose their all-do flags.
                // Their selectedMap entries are updated in the block after this.
                if (questionPool != null) {
                    DBUtils.deleteQuestionPool(questionPool)
                }
                val sonQuestion = sonParentQuestionRelation[questionId]
                sonQuestion?.forEach {
                    allDoQuestions[it.questionId] = false
                }
                parentId = questionId
            }

            DBUtils.queryParentQuestionPoolCount()
        }
        // For a parent that lets children be picked, only the children's entries change and the
        // parent's own entry is left as it was. isSelectAll and onBindHolder read the children for
        // such parents.
        if (pQuestionRelation.containsKey(topicId)) {
            val pQuestion = pQuestionRelation[topicId]
            if (pQuestion!!.isShowSelectSonQuestion) {
                val sonQuestion = sonParentQuestionRelation[topicId]
                sonQuestion?.forEach {
                    selectedMap[it.questionId] = selected
                }
            } else {
                selectedMap[topicId] = selected
            }
        } else {
            selectedMap[topicId] = selected
        }

        // With a source view, the count callback runs as the completion block of
        // CommonUtil.pathAnimToPool; otherwise it runs at once.
        if (selected && fromView != null) {
            CommonUtil.pathAnimToPool(fromView.context, fromView, mToView) {
                if (onRefreshListener != null) onRefreshListener!!.onRefreshQuestionPoolCount(
                    isSelectAll(),
                    DBUtils.queryParentQuestionPoolCount()
                )
            }
        } else {
            if (onRefreshListener != null) {
                onRefreshListener!!.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount())
            }
        }

        // Refreshes the parent row and its children. A null parentId, or one that was never bound,
        // leads to notifyAlldoChanged and a full refresh.
        if (notify) {
            notifyItemRangeChanged(parentId, parentId?.let { pQuestionRelation[it] })
        }
        AppMethodBeat.o(12865)
        return true
    }

    /**
     * Joins the ids of every known child of topicId with commas and drops the trailing comma.
     * Children a and b give "a,b", and no children give an empty string.
     */
    private fun getChildIds(topicId: String): String {
        AppMethodBeat.i(12866)
        val tempBuilder = StringBuilder()
        val selectedSonQuestionIds = sonParentQuestionRelation[topicId]
        selectedSonQuestionIds?.forEach {
            tempBuilder.append(it.questionId + ",")
        }
        val temp = tempBuilder.toString()
        var childIds = ""
        if (!TextUtils.isEmpty(temp) && tempBuilder.length > 0) {
            childIds = temp.substring(0, temp.length - 1)
        }
        AppMethodBeat.o(12866)
        return childIds
    }

    /**
     * Marks a question as to be done in full. Turning it on first goes through onSelectChange
     * without animation, and the all-do flag and pool fields are set only if that succeeds, so the
     * pool limit applies here too and its result is returned. Turning it off leaves the question
     * in the pool and always returns true.
     */
    override fun onAllDo(fromView: View, questionId: String, selected: Boolean): Boolean {
        AppMethodBeat.i(12872)
        val question = allQuestions[questionId]
        if (selected) {
            val result = onSelectChange(null, questionId, selected, true)
            if (result) {// 选中成功再设置全做
                allDoQuestions[questionId] = selected
                // For a child, the parent bean must be in allQuestions. When the parent lets
                // children be picked, the child's id is added to the all-do list of the parent's
                // row. Otherwise isAllDoFlag is set on the row looked up by the child's own id.
                if (question!!.haveParentId()) {
                    // 子题
                    val parent = allQuestions[question.parentId]
                    if (parent!!.isShowSelectSonQuestion) {// 有限选小题，父题要更新
                        val questionPool = DBUtils.queryQuestionPool(question.parentId)
                        questionPool?.addAllDoQuestionId(questionId)
                        //添加任意题
                        if (!HomeworkSupport.isObjective(parent) && questionPool != null) {
                            questionPool.addSubjectiveId(parent.questionId)
                        }
                        DBUtils.insertOrUpdateQuestionPool(questionPool)
                    } else {// 没有先选小题，子小题更新父题
                        val questionPool = DBUtils.queryQuestionPool(questionId)
                        if (questionPool != null) {
                            questionPool.isAllDoFlag = if (selected) 1 else 0
                        }
                        //添加任意题
                        if (!HomeworkSupport.isObjective(parent) && questionPool != null) {
                            questionPool.addSubjectiveId(parent.questionId)
                        }
                        DBUtils.insertOrUpdateQuestionPool(questionPool)
                    }

                    // The child bean is passed as the range source, so a child with no children of
                    // its own refreshes only the parent's row.
                    notifyItemRangeChanged(question.parentId, question)
                } else {
                    // For a parent that lets children be picked, every child in the bean goes into
                    // the row's all-do list and every known child gets the in-memory flag. Other
                    // parents set the row's isAllDoFlag to 1. Both paths add the subjective ids
                    // before saving.
                    if (question!!.isShowSelectSonQuestion) {
                        val questionPool = DBUtils.queryQuestionPool(questionId)
                        val childAllDoQuestionIds: MutableList<String> = ArrayList()
                        question.child?.forEach {
                            val childAllDoQuestionId = it.questionId
                            childAllDoQuestionIds.add(childAllDoQuestionId)
                        }
                        questionPool?.addAllDoQuestionId(*childAllDoQuestionIds.toTypedArray())
                        val sonTempQuestionIds = sonParentQuestionRelation[questionId]
                        sonTempQuestionIds?.forEach {
                            allDoQuestions[it.questionId] = selected
                        }
                        //添加任意题
                        if (question.child.isNullOrEmpty()) {
                            if (!HomeworkSupport.isObjective(question) && questionPool != null) {
                                questionPool.addSubjectiveId(question.questionId)
                            }
                        } else {
                            question.child?.forEach {
                                if (!HomeworkSupport.isObjective(it) && questionPool != null) {
                                    questionPool.addSubjectiveId(it.questionId)
                                }
                            }
                        }

                        DBUtils.insertOrUpdateQuestionPool(questionPool)
                    } else {
                        val questionPool = DBUtils.queryQuestionPool(questionId)
                        if (questionPool != null) {
                            questionPool.isAllDoFlag = if (selected) 1 else 0
                        }
                        //添加任意题
                        if (question.child.isNullOrEmpty()) {
                            if (!HomeworkSupport.isObjective(question) && questionPool != null) {
                                questionPool.addSubjectiveId(question.questionId)
                            }
                        } else {
                            question.child?.forEach {
                                if (!HomeworkSupport.isObjective(it) && questionPool != null) {
                                    questionPool.addSubjectiveId(it.questionId)
                                }
                            }
                        }
                        DBUtils.insertOrUpdateQuestionPool(questionPool)
                    }

                    notifyItemRangeChanged(questionId, question)
                }
            }
            AppMethodBeat.o(12872)
            return result
        } else {
            // The in-memory flag is set false first, and then the matching pool field is cleared.
            // Subjective ids are still added on this path.
            allDoQuestions[questionId] = selected
            if (question!!.haveParentId()) {
                // 子题 更新父题
                val parent = allQuestions[question.parentId]
                // The child's id is removed from the parent row's all-do list, and that row's
                // isAllDoFlag is reset to 0.
                if (parent!!.isShowSelectSonQuestion) {// 有限选小题，父题要更新
                    val questionPool = DBUtils.queryQuestionPool(question.parentId)
                    questionPool?.removeAllDoQuestionId(questionId)
                    if (questionPool != null) {
                        questionPool.isAllDoFlag = 0
                    }
                    //添加任意题
                    if (!HomeworkSupport.isObjective(parent) && questionPool != null) {
                        questionPool.addSubjectiveId(parent.questionId)
                    }
                    DBUtils.insertOrUpdateQuestionPool(questionPool)
                } else {// 没有先选小题，直接更新小题
                    val questionPool = DBUtils.queryQuestionPool(questionId)
                    if (questionPool != null) {
                        questionPool.isAllDoFlag = if (selected) 1 else 0
                    }
                    //添加任意题
                    if (!HomeworkSupport.isObjective(parent) && questionPool != null) {
                        questionPool.addSubjectiveId(parent.questionId)
                    }
                    DBUtils.insertOrUpdateQuestionPool(questionPool)
                }

                // Refreshes from the parent's bound position over the parent's child count plus
                // one rows.
                notifyItemRangeChanged(question.parentId, parent)
            } else {
                // The row's child all-do list is emptied and every known child's flag is cleared,
                // undoing what the select path filled.
                if (question.isShowSelectSonQuestion) {// 布局中有选小题，父题要更新
                    val questionPool = DBUtils.queryQuestionPool(questionId)
                    questionPool?.childAllDoQuestionIds = ""

                    if (questionPool != null) {
                        questionPool.isAllDoFlag = 0
                    }
                    //添加任意题
                    if (question.child.isNullOrEmpty()) {
                        if (!HomeworkSupport.isObjective(question) && questionPool != null) {
                            questionPool.addSubjectiveId(question.questionId)
                        }
                    } else {
                        question.child?.forEach {
                            if (!HomeworkSupport.isObjective(it) && questionPool != null) {
                                questionPool.addSubjectiveId(it.questionId)
                            }
                        }
                    }
                    DBUtils.insertOrUpdateQuestionPool(questionPool)
                    val sonQuestionIds = sonParentQuestionRelation[questionId]
                    sonQuestionIds?.forEach {
                        allDoQuestions[it.questionId] = selected
                    }
                } else {// 布局无子小题选中，直接更新该题
                    val questionPool = DBUtils.queryQuestionPool(questionId)
                    if (questionPool != null) {
                        questionPool.isAllDoFlag = if (selected) 1 else 0
                    }
                    //添加任意题
                    if (question.child.isNullOrEmpty()) {
                        if (!HomeworkSupport.isObjective(question) && questionPool != null) {
                            questionPool.addSubjectiveId(question.questionId)
                        }
                    } else {
                        question.child?.forEach {
                            if (!HomeworkSupport.isObjective(it) && questionPool != null) {
                                questionPool.addSubjectiveId(it.questionId)
                            }
                        }
                    }
                    DBUtils.insertOrUpdateQuestionPool(questionPool)
                }

                notifyItemRangeChanged(questionId, question)
            }
            AppMethodBeat.o(12872)
            return true
        }
    }

    /**
     * 全部选择
     */
    fun selectAll() {
        AppMethodBeat.i(12941)
        // selectedAll is set before the early exit, so initData calls this method again after
        // every later load and new pages get selected too.
        selectedAll = true
        if (isSelectAll()) {
            AppMethodBeat.o(12941)
            return
        }
        // Stops at once when the pool already holds more than 200 rows. Otherwise the loop adds
        // rows one parent at a time and breaks at the first parent that would pass the limit,
        // which leaves later parents unselected.
        var questionCount = DBUtils.queryParentQuestionPoolCount()
        if (questionCount > 200) {
            ToastHelper.showLong("题池题目数量达到极限了")
            AppMethodBeat.o(12941)
            return
        }
        // Walks the parents in load order. The cases below mirror onSelectChange. A parent that
        // lets children be picked can have a new or an existing row, each split by layout. Any
        // other parent gets a new row only when it has none, and is left untouched otherwise.
        for (question in pQuestionRelation.values) {
            var tagId = ""
            if (!question.haveParentId()) {
                val questionPool = DBUtils.queryQuestionPool(question.questionId)
                if (question.isShowSelectSonQuestion) {
                    if (questionPool == null) {
                        if (TopicUtils.isChildQuestionLayout(question.layoutType)) {
                            val selectedSonQuestionIds = sonParentQuestionRelation[question.questionId]
                            // Marks every known child selected while collecting their ids.
                            // initData creates the set for every parent, so when no child has
                            // loaded the result below is an empty string.
                            val son = selectedSonQuestionIds?.toTypedArray()?.mapTo(ArrayList(selectedSonQuestionIds.size)){
                                selectedMap[it.questionId] = true
                                it.questionId
                            }
                            if(question.child.isNullOrEmpty()){
                                tagId = if(!HomeworkSupport.isObjective(question)) question.questionId else ""
                            }else{
                                question.child?.forEach {
                                    if (!HomeworkSupport.isObjective(it)) {
                                        if (TextUtils.isEmpty(tagId)) {
                                            tagId = it.questionId
                                        } else if (!("," + tagId + ",").contains("," + it.questionId + ",")) {
                                            tagId += "," + it.questionId
                                        }
                                    }
                                }
                            }
                            // The count is raised only for a new row, and the limit check is the
                            // same as in onSelectChange.
                            questionCount++
                            if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                        || !TextUtils.isEmpty(tagId))) {
                                ToastHelper.showLong("题池题目数量达到极限了")
                                break
                            }
                            // Child ids here come from sonParentQuestionRelation, while the other
                            // layout below takes them from the bean's child list.
                            val result = if(son.isNullOrEmpty()) "" else TextUtils.join(",", son)
                            selectedMap[question.questionId] = true
                            QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                                question.questionId, 1, "", "",
                                SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value), false, question.layoutType,
                                result, tagId
                            )
                        } else {
                            // Here the child ids come from question.child, so children that were
                            // not loaded as rows are included too.
                            val selectedSonQuestionIds = LinkedHashSet<String>()
                            if(question.child.isNullOrEmpty()){
                                tagId = if(!HomeworkSupport.isObjective(question)) question.questionId else ""
                            }else{
                                question.child?.forEach {
                                    if (!HomeworkSupport.isObjective(it)) {
                                        if (TextUtils.isEmpty(tagId)) {
                                            tagId = it.questionId
                                        } else {
                                            tagId += "," + it.questionId
                                        }
                                    }
                                    selectedMap[it.questionId] = true
                                    selectedSonQuestionIds.add(it.questionId)
                                }
                            }
                            questionCount++
                            if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                        || !TextUtils.isEmpty(tagId))) {
                                ToastHelper.showLong("题池题目数量达到极限了")
                                break
                            }
                            selectedMap[question.questionId] = true
                            QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                                question.questionId, 1, "", "",
                                SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value), false, question.layoutType,
                                TextUtils.join(",", selectedSonQuestionIds),
                                tagId
                            )
                        }
                    } else {
                        // Existing row in the child-question layout: its child list is replaced by
                        // all of the bean's children and the subjective ids are added. The count
                        // is unchanged because the row already exists.
                        if (TopicUtils.isChildQuestionLayout(question.layoutType)) {
                            val selectedSonQuestionIds = LinkedHashSet<String>()
                            question.child?.forEach {
                                selectedMap[it.questionId] = true
                                selectedSonQuestionIds.add(it.questionId)
                                selectedMap[it.questionId] = true
                            }
                            questionPool.childQuestionIds = TextUtils.join(",", selectedSonQuestionIds)
                            if(question.child.isNullOrEmpty()){
                                if(!HomeworkSupport.isObjective(question)){
                                    questionPool.addSubjectiveId(question.questionId)
                                }
                            }else{
                                question.child?.forEach {
                                    if(!HomeworkSupport.isObjective(it)){
                                        questionPool.addSubjectiveId(it.questionId)
                                    }
                                }
                            }
                            selectedMap[question.questionId] = true

                            DBUtils.insertOrUpdateQuestionPool(questionPool)
                        } else {
                            // Existing row in any other layout: only children not already in the
                            // row's list are added, each compared wrapped in commas. tagId
                            // collects the non-objective ones among them before both are added to
                            // the row.
                            val addedChildIds = questionPool.childQuestionIds
                            val selectedSonQuestionIds = LinkedHashSet<String>()
                            if(question.child.isNullOrEmpty()){
                                tagId = if(!HomeworkSupport.isObjective(question)) question.questionId else ""
                            }else{
                                question.child?.forEach {
                                    selectedMap[it.questionId] = true
                                    if(!("," + addedChildIds + ",").contains("," + it.questionId + ",")){
                                        if (!HomeworkSupport.isObjective(it)) {
                                            if (TextUtils.isEmpty(tagId)) {
                                                tagId = it.questionId
                                            } else if (!("," + tagId + ",").contains("," + it.questionId + ",")) {
                                                tagId += "," + it.questionId
                                            }
                                        }
                                        selectedSonQuestionIds.add(it.questionId)
                                    }
                                }
                            }
                            questionPool.addSubjectiveId(tagId)
                            questionPool.addSonQuestionId(TextUtils.join(",", selectedSonQuestionIds))
                            selectedMap[question.questionId] = true
                            DBUtils.insertOrUpdateQuestionPool(questionPool)
                        }
                    }
                } else {
                    // 普通布局
                    if (questionPool == null) {
                        // Normal layout with no row yet: the children are marked selected and
                        // tagId is built before the limit check.
                        if(question.child.isNullOrEmpty()){
                            if(!HomeworkSupport.isObjective(question)){
                                tagId=question.questionId
                            }
                        }else{
                            question.child?.forEach {
                                selectedMap[it.questionId] = true
                                if(!HomeworkSupport.isObjective(it)){
                                    if(TextUtils.isEmpty(tagId)){
                                        tagId=it.questionId
                                    }else if(!("," + tagId + ",").contains("," + it.questionId + ",")){
                                        tagId +=","+it.questionId
                                    }
                                }
                            }
                        }

                        questionCount++
                        if (questionCount > 200 || questionCount > 100 && (!DBUtils.isAllObject()
                                    || !TextUtils.isEmpty(tagId))) {
                            ToastHelper.showLong("题池题目数量达到极限了")
                            break
                        } else {
                            selectedMap[question.questionId] = true
                            QuestionPollHelper.addNewQuestionPoolByWrongTiKu(
                                question.questionId, 1, "", "",
                                SubjectEnum.valueOf(subjectId ?: SubjectEnum.DEFAULT.value), false, "", tagId
                            )
                        }
                    }
                }
            }
        }
        // The count callback and the full refresh run even when the loop stopped at the limit.
        val allSelected = isSelectAll()
        if (onRefreshListener != null) {
            onRefreshListener!!.onRefreshQuestionPoolCount(
                allSelected,
                DBUtils.queryParentQuestionPoolCount()
            )
        }
        notifyDataSetChanged()
        AppMethodBeat.o(12941)
    }

    /**
     * 取消全部选择
     */
    fun unSelectAll() {
        AppMethodBeat.i(12942)
        // selectedAll is cleared first so the next initData does not select again. The rows of
        // every loaded parent are then deleted in one call.
        selectedAll = false
        DBUtils.deleteQuestionPoolByIds(pQuestionRelation.keys)
        for (questionId in allDoQuestions.keys) {
            allDoQuestions[questionId] = false
        }

        // Entries are set false rather than removed, so initData keeps treating these ids as
        // already processed and does not read them from the pool again.
        for (questionId in selectedMap.keys) {
            selectedMap[questionId] = false
        }

        if (onRefreshListener != null) {
            onRefreshListener!!.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount())
        }
        notifyDataSetChanged()
        AppMethodBeat.o(12942)
    }

    /**
     * 是否全部选择了
     *
     * @return boolean
     */
    fun isSelectAll(): Boolean {
        AppMethodBeat.i(12943)
        // An empty selectedMap, as before the first load, gives false. Otherwise every parent must
        // pass. A parent that lets children be picked and has children needs every child true; any
        // other parent needs its own entry true. Parent A with child a1 true and child a2 missing
        // fails, and the scan stops there.
        if (selectedMap.size <= 0) {
            AppMethodBeat.o(12943)
            return false
        }
        for (tId in pQuestionRelation.keys) {
            val sonQuestion = pQuestionRelation[tId]
            if (!Utils.isListEmpty(sonQuestion!!.child) && sonQuestion.isShowSelectSonQuestion) {
                sonQuestion.child?.forEach {
                    if (selectedMap[it.questionId] != true) {
                        AppMethodBeat.o(12943)
                        return false
                    }
                }
            } else if (selectedMap[tId] != true) {
                AppMethodBeat.o(12943)
                return false
            }
        }
        AppMethodBeat.o(12943)
        return true
    }

    override fun reportError(questionId: String) {
        AppMethodBeat.i(12944)
        // Drops the id's selection entry, so the next initData treats the id as new and reads its
        // state again. No pool row is changed here.
        selectedMap.remove(questionId)
        AppMethodBeat.o(12944)
    }

    override fun onReviewOldQuestion(questionId: String) {
        AppMethodBeat.i(12945)
        // Called by a holder. It forwards the old id only when the relation holds a non-null value
        // for this id.
        if (oldNewRelation.containsKey(questionId)) {
            val oldQuestionId = oldNewRelation[questionId]
            if (oldQuestionId != null) {
                onReviewOldQuestionBlock(oldQuestionId)
            }
        }
        AppMethodBeat.o(12945)
    }

    /**
     * 用传入的题目信息替换列表中同ID的题目
     *
     * @param temp
     */
    fun replaceQuestionBeans(temp: HashMap<String, QuestionBean>) {
        AppMethodBeat.i(12946)
        // Rebuilds the row list in the same order, swapping in the beans whose ids are keys in
        // temp. allQuestions and the parent and child relation maps still hold the earlier bean
        // objects.
        val newData = ArrayList<QuestionBean>()
        for (bean in wrongTiData){
            newData.add(if(temp.containsKey(bean.questionId)) temp[bean.questionId]!! else bean)
        }
        wrongTiData.clear()
        wrongTiData.addAll(newData)
        notifyDataSetChanged()
        AppMethodBeat.o(12946)
    }

    fun setOldNewRelation(lastData: HashMap<String, String>) {
        AppMethodBeat.i(12947)
        // Keeps the caller's map object itself, so later changes the caller makes to it show on
        // the next bind.
        oldNewRelation = lastData
        notifyDataSetChanged()
        AppMethodBeat.o(12947)
    }

    /**
     * 更新全做状态
     */
    fun notifyAlldoChanged() {
        AppMethodBeat.i(12948)
        // Resyncs with the pool. Any id in allDoQuestions with no pool row found under that id
        // gets both its all-do and selected flags cleared, and then every row is redrawn.
        for (tId in allDoQuestions.keys) {
            val questionPool = DBUtils.queryQuestionPool(tId)
            if (questionPool == null) {
                allDoQuestions[tId] = false
                selectedMap[tId] = false
            }
        }
        notifyDataSetChanged()
        AppMethodBeat.o(12948)
    }

    fun setData() {
        AppMethodBeat.i(12949)
        // Rebuilds numbering and selection from the pool for the rows already held. Clearing
        // selectedMap makes initData process every row again, and numbering restarts at 1 because
        // numMap is empty.
        selectedMap.clear()
        allDoQuestions.clear()
        // 重置题号
        numMap.clear()
        numMapChild.clear()
        initData()
        AppMethodBeat.o(12949)
    }

    /**
     * 更新题池数据源，获取已被勾选的题目，初始化实现刷新
     */
    fun initData() {
        AppMethodBeat.i(12959)
        val questionIds = LinkedHashSet<String>()
        // Numbering continues after the parents numbered by earlier pages.
        var index = numMap.size
        // indexChild restarts at 0 at each parent and then counts that parent's children in row
        // order.
        var indexChild = 0
        for (questionBean in wrongTiData) {
            // Already-known ids are skipped. This is how a load-more leaves earlier rows and their
            // selection untouched.
            if (selectedMap.containsKey(questionBean.questionId)){
                continue
            }
            // New rows start unselected, and the pool rows read after the loop can then set them
            // true.
            selectedMap[questionBean.questionId] = false
            allQuestions[questionBean.questionId] = questionBean
            if (!questionBean.haveParentId()) {// 是否父题
                questionIds.add(questionBean.questionId)
                // 缓存信息
                pQuestionRelation[questionBean.questionId] = questionBean
                if (!sonParentQuestionRelation.containsKey(questionBean.questionId)) {
                    sonParentQuestionRelation[questionBean.questionId] = LinkedHashSet()
                }
                // For a child-question layout parent with children, numMapChild is filled at once
                // from the bean's child list, 1 to n. When those child rows follow, they are
                // numbered 1 to n again, so both passes give the same values. In every case
                // indexChild ends at 0 here.
                indexChild = if (TopicUtils.isChildQuestionLayout(questionBean.layoutType)//能选小题的布局
                    && !Utils.isListEmpty(questionBean.child)
                ) {//有子题
                    indexChild = 0
                    questionBean.child?.forEach {
                        indexChild++
                        numMapChild[it.questionId] = indexChild
                    }
                    0
                } else {
                    0
                }
            } else {
                // A child row joins its parent's set, which is created if this child arrives
                // before the parent.
                if (!sonParentQuestionRelation.containsKey(questionBean.parentId)) {
                    sonParentQuestionRelation[questionBean.parentId] = LinkedHashSet()
                }
                if (!sonParentQuestionRelation[questionBean.parentId]!!.contains(questionBean)) {
                    sonParentQuestionRelation[questionBean.parentId]!!.add(questionBean)
                }
                // 题号
                indexChild++
                numMapChild[questionBean.questionId] = indexChild
            }
            // 能选小题布局下的子题不参与父题编号
            if ((questionBean.child == null || questionBean.child.size == 0) && questionBean.haveParentId()) {
                val parentQuestion = pQuestionRelation[questionBean.parentId]
                val questionLayoutType = parentQuestion?.layoutType ?: 1
                if (TopicUtils.isChildQuestionLayout(questionLayoutType)) {
                    continue
                }
            }
            // Only parents get a number. With two parents on an earlier page, the next new parent
            // gets 3.
            if (!questionBean.haveParentId()) {
                index++
                numMap[questionBean.questionId] = index
            }
        }
        // 初始化被选中的题目
        val questionPools = DBUtils.queryQuestionPool(questionIds)
        // Reads the saved rows for this call's new parents. A row with a child list marks those
        // child ids selected, so "a,b" sets a and b. A row without one marks its tag selected.
        questionPools?.forEach {
            if (!TextUtils.isEmpty(it.childQuestionIds)) {
                it.childQuestionIds.split(",").toTypedArray().forEach { sonId ->
                    selectedMap[sonId] = true
                }
            } else {
                selectedMap[it.tag] = true
            }
        }
        // A second pass sets all-do. The tag's flag is true when isAllDoFlag equals 1, and each id
        // in the row's child all-do list is set true.
        questionPools?.forEach {
            allDoQuestions[it.tag] = it.isAllDoFlag == 1
            val childAllDoQuestionIds = it.childAllDoQuestionIds
            if (childAllDoQuestionIds != null) {
                for (sonTemp in childAllDoQuestionIds.split(",").toTypedArray()) {
                    allDoQuestions[sonTemp] = true
                }
            }
        }
        // While select-all is on, newly loaded parents are selected right away, before the counts
        // are reported.
        if (selectedAll) {
            selectAll()
        }
        // Reports the pool count and the number of parents new in this call, not the total.
        if (onRefreshListener != null) {
            onRefreshListener!!.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount())
            onRefreshListener!!.onRefreshQuestionCount(questionIds.size)
        }
        notifyDataSetChanged()
        AppMethodBeat.o(12959)
    }

    /**
     * 选中改变，修改题目状态
     *
     * @param questionId 父题ID
     */
    fun onRefreshSelectQuestionData(questionId: String, isSelecting: Boolean) {
        AppMethodBeat.i(12963)
        // Does nothing for ids that are not loaded parents.
        if (!pQuestionRelation.containsKey(questionId)) {
            AppMethodBeat.o(12963)
            return
        }
        val questionIds = LinkedHashMap<String, Boolean>()
        val question = pQuestionRelation[questionId]
        // Collects the parent and its children with the new flag. The in-memory child beans are
        // updated here, but the parent bean is not.
        if (question != null) {
            questionIds[question.questionId] = isSelecting
            question.child?.forEach {
                it.setIsSelecting(isSelecting)
                questionIds[it.questionId] = isSelecting
            }
        }

        // Applies the flag to the stored copies of these questions and saves them back through
        // TopicHelper.encryptTopic. Ids with no stored question are not touched.
        val questions = DBUtils.queryQuestion(questionIds.keys)
        if (questions != null) {
            for (i in questions.indices) {
                val tempQuestion = questions[i]
                val temp = questionIds[tempQuestion.questionId]
                tempQuestion.setIsSelecting(temp ?: false)
            }
            DBUtils.saveQuestion(TopicHelper.encryptTopic(questions))
        }

        if (!isSelecting) {
            val child = question?.child
            // When the flag is turned off, a parent with at least one unselected child has its
            // whole pool state removed through onSelectChange. A parent with a null or empty child
            // list keeps it.
            val hasSubNotSelect = question != null && child?.any {
                selectedMap[it.questionId] != true
            } ?: false
            if (hasSubNotSelect) {//对于有子小题的题，没有全选小题，则取消所有题题池状态
                onSelectChange(null, questionId, false, true)
            }
        }

        // Finally redraws the parent and its children.
        notifyItemRangeChanged(questionId, question)
        AppMethodBeat.o(12963)
    }

    /**
     * 刷新部分数据，包括联动题目信息
     *
     * @param questionId 要刷新的题目ID，找不到对应条目时刷新全做状态
     * @param question   用于计算刷新范围的题目
     */
    private fun notifyItemRangeChanged(questionId: String?, question: QuestionBean?) {
        AppMethodBeat.i(12964)
        // Refreshes a contiguous range starting at the bound position. A parent at position 5 with
        // three children refreshes positions 5 to 8. This relies on children directly following
        // their parent in wrongTiData.
        if (questionId != null && itemIndexMap.containsKey(questionId)) {
            val index = itemIndexMap[questionId]!!
            var size = 0
            if (question != null && question.child != null) {
                size = question.child.size
            }
            size += 1
            notifyItemRangeChanged(index, size)
        } else {
            // A null id, or one that was never bound, triggers a pool resync and a full redraw
            // instead.
            notifyAlldoChanged()
        }
        AppMethodBeat.o(12964)
    }

    /**
     * 刷新视频状态
     *
     * @param currectPosition
     */
    fun refreshLectureStatus(currectPosition: Int) {
        AppMethodBeat.i(12966)
        // Copies existsLecture from the stored question into the bean at this position. The stored
        // question must exist, and no redraw is triggered here.
        val questionBean = wrongTiData[currectPosition]
        val questionBeanNew = DBUtils.queryQuestion(questionBean.questionId)
        questionBean.existsLecture = questionBeanNew!!.existsLecture
        AppMethodBeat.o(12966)
    }
}
