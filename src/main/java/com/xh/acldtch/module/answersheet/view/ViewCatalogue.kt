/*
 * Shows a collapsible catalogue tree for an answer-sheet roll and reports which catalog node the
 * user picks. A host calls initParams first to pick the roll type and register the pick callback,
 * then one of the setParams overloads, which restores remembered state from WorkRollRememberData
 * and starts a flow from WorkRollListMoreModel on the view's main scope. Results are linked from a
 * flat list into a tree by groupByCatalog, annotated with level, position and ancestor data by
 * convertCatalog, mapped to Catalog by converge and handed to CatalogClickAdapterV4. Subject,
 * share teacher id, selected catalog id and ids are shared across these steps and saved per
 * subject and teacher. A load cut off by detaching is replayed on the next attach.
 */
package com.xh.acldtch.module.answersheet.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.enums.RollTabEnum
import com.xh.acldtch.module.book.adapter.CatalogClickAdapterV4
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.bean.CatalogBean
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel
import com.xh.acldtch.module.workroll.utils.WorkRollRememberData
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Only the children of the MainScope are cancelled, in onDetachedFromWindow, so the view can
 * launch again after being re-attached.
 */
class ViewCatalogue @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    CoroutineScope by MainScope() {

    init {
        // Inflation runs in init before the findViewById property initialisers below, since Kotlin
        // runs init blocks and property initialisers in declaration order.
        inflate(context, R.layout.view_catalogue, this)
    }

    private val mContext = context


    private val cbContent = findViewById<CheckBox>(R.id.cb_has_content)

    private val llContent = findViewById<LinearLayout>(R.id.ll_has_content)

    private val recycleView = findViewById<RecyclerView>(R.id.recycle_view)

    private val empty = findViewById<TextView>(R.id.tv_empty)

    private val adapter = CatalogClickAdapterV4(true)

    /**
     * Defaults to MINE until initParams or getShareTeacherId remaps it; rememberData is created
     * with this value and later updated through its workRollTypeEnum property rather than rebuilt.
     */
    private var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE

    private var rememberData = WorkRollRememberData(workRollTypeEnum)

    //半折展开父级id
    private var ids: MutableList<String> = mutableListOf()

    /**
     * Id of the selected node: set by a click, restored from rememberData when data arrives, or
     * replaced by the deepest first node in groupByCatalog when nothing matches.
     */
    var catalogId: String? = null

    private var bookId: String? = null

    /**
     * Starts at -1, and shareTeacherId at 0, so a first setParams(-1, 0) returns early without
     * loading.
     */
    var subject: Int = -1
        private set

    var shareTeacherId: Long = 0
        private set

    /**
     * Node whose id matches catalogId after the last non-empty load, or the fallback chosen in
     * groupByCatalog; may be null.
     */
    var mSelectedCatalogBean: WorkRollCatalogListBean? = null

    private val moreModel by lazy { WorkRollListMoreModel() }

    /**
     * Re-runs the most recent load; only that same load's coroutine clears it, once its flow
     * finishes, so a load cancelled on detach stays here.
     */
    private var pendingLoad: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Replays the pending load only if no child coroutine is active, which avoids a second
        // request while one is running.
        if (coroutineContext[Job]?.children?.any { it.isActive } != true) pendingLoad?.invoke()
    }

    override fun onDetachedFromWindow() {
        // Cancelling children rather than the scope keeps the scope usable for the replay in
        // onAttachedToWindow.
        coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun initView() {
        RecyclerViewUtils.configVertical(recycleView, null)
        recycleView.adapter = adapter
        adapter.setShow(true)
        // catalogId must be assigned before saveOpenIds, because saveOpenIds also persists
        // catalogId as the selection; the host callback then gets bookId, or an empty string if no
        // load has set it.
        adapter.setOnCatalogChangeListener(object : CatalogClickAdapterV4.OnCatalogChangeListener {
            override fun onCatalogChange(
                bean: CatalogBean,
                catalogIds: List<String>,
                click: Boolean
            ) {
                catalogId = bean.catalogId
                saveOpenIds(catalogIds)
                block?.invoke(bookId ?: "", bean, catalogIds)
            }

            override fun onWithoutCatalog() {
            }
        })
        llContent.shakeClickNoMsg {
            // Toggles the checkbox by hand from the row click and passes the new state to the
            // adapter as the only-with-content filter.
            val b = !cbContent.isChecked
            cbContent.isChecked = b
            adapter.setOnlyHasContent(b)
        }
    }

    /**
     * 初始化参数 作业册权限和回调
     */
    fun initParams(
        sheetTabEnum: RollTabEnum,
        block: (bookId: String, catalogBean: CatalogBean, catalogIds: List<String>) -> Unit
    ) {
        this.block = block
        // Tabs outside the five listed fall back to MINE; only MINE and LOCAL_SCHOOL lead to a
        // load in setParams(subject, sharedId).
        workRollTypeEnum = when (sheetTabEnum) {
            RollTabEnum.MINE -> WorkRollTypeEnum.MINE
            RollTabEnum.COOPERATE -> WorkRollTypeEnum.COOPERATE
            RollTabEnum.SCHOOL -> WorkRollTypeEnum.LOCAL_SCHOOL
            RollTabEnum.OTHERS -> WorkRollTypeEnum.SHARE
            RollTabEnum.PLATFORMS -> WorkRollTypeEnum.PUBLIC
            else -> WorkRollTypeEnum.MINE
        }
        rememberData.workRollTypeEnum = workRollTypeEnum
        // initView attaches the adapter to the RecyclerView and registers the pick listener, so
        // this must run before catalog data arrives.
        initView()
    }


    private var block: ((bookId: String, catalogBean: CatalogBean, catalogIds: List<String>) -> Unit)? =
        null

    /**
     * 初始化目录请求参数
     */
    fun setParams(subject: Int, sharedId: Long) {
        // Skips everything, including clearing the adapter, when both values equal the current
        // ones.
        if (subject == this.subject && sharedId == this.shareTeacherId) return
        adapter.setData(mutableListOf(), mutableListOf())
        this.subject = subject
        this.shareTeacherId = sharedId
        rememberData.saveSelectedShareUser(sharedId)
        rememberData.saveSelectedSubject(subject)
        // Open ids are restored before the request so setCatalogData can pass them to the adapter;
        // groupByCatalog may rebuild them.
        ids = rememberData.getOpenIds(subject, shareTeacherId)?.toMutableList() ?: mutableListOf()
        when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE, WorkRollTypeEnum.LOCAL_SCHOOL -> {
                // Type 0 for MINE and 1 for LOCAL_SCHOOL; other roll types make no request here.
                getSchoolCatalog(
                    subject,
                    if (workRollTypeEnum == WorkRollTypeEnum.MINE) 0 else 1,
                    sharedId
                )
            }

            else -> {}
        }
    }

    /**
     * Maps the tab as initParams does, saves the subject and returns the last remembered share
     * teacher id. It also stores that id in shareTeacherId, so a following setParams with the
     * current subject and this id takes the early return.
     */
    fun getShareTeacherId(sheetTabEnum: RollTabEnum, subject: Int): Long {
        workRollTypeEnum = when (sheetTabEnum) {
            RollTabEnum.MINE -> WorkRollTypeEnum.MINE
            RollTabEnum.COOPERATE -> WorkRollTypeEnum.COOPERATE
            RollTabEnum.SCHOOL -> WorkRollTypeEnum.LOCAL_SCHOOL
            RollTabEnum.OTHERS -> WorkRollTypeEnum.SHARE
            RollTabEnum.PLATFORMS -> WorkRollTypeEnum.PUBLIC
            else -> WorkRollTypeEnum.MINE
        }
        rememberData.workRollTypeEnum = workRollTypeEnum
        rememberData.saveSelectedSubject(subject)
        shareTeacherId = rememberData.getLastSelectedShareTeacherId()
        return shareTeacherId
    }

    /**
     * Uses the signed-in user's id as shareTeacherId for remembered state and has no early return,
     * so every call reloads.
     */
    fun setParams(subject: Int, groupId: String, groupName: String) {
        this.subject = subject
        this.shareTeacherId = UserFactory.getInstance().getUserService().getUserId()
        rememberData.saveSelectedSubject(subject)
        ids = rememberData.getOpenIds(subject, shareTeacherId)?.toMutableList() ?: mutableListOf()
        getCoopCatalog(subject, groupId, groupName)
    }


    //获取校本目录
    private fun getSchoolCatalog(subject: Int, type: Int, shareTeacherId: Long) {
        // The lambda captures this call's arguments; the identity check at the end clears
        // pendingLoad only if no newer load has replaced it.
        val load = { getSchoolCatalog(subject, type, shareTeacherId) }
        pendingLoad = load
        launch {
            moreModel.getVolumeCatalogList(subject, type, shareTeacherId)
                .onEach { onCatalogListComplete(it) }
                .catch { onCatalogListError(it) }
                .collect()
            // Not reached when the coroutine is cancelled mid-flow, so pendingLoad survives for
            // onAttachedToWindow.
            if (pendingLoad === load) pendingLoad = null
        }
    }

    /**
     * 合作目录
     */
    private fun getCoopCatalog(subject: Int, groupId: String, groupName: String) {
        // Same replay bookkeeping as getSchoolCatalog, keyed on the group arguments.
        val load = { getCoopCatalog(subject, groupId, groupName) }
        pendingLoad = load
        launch {
            moreModel.getVolumeCatalogList(subject, groupId, groupName)
                .onEach { onCatalogListComplete(it) }
                .catch { onCatalogListError(it) }
                .collect()
            if (pendingLoad === load) pendingLoad = null
        }
    }

    /**
     * 获取目录错误
     */
    private fun onCatalogListError(it: Throwable?) {
        // A null error or null message shows an empty toast text.
        ToastHelper.showShort(it?.message ?: "")
    }

    /**
     * 获取目录成功
     */
    private fun onCatalogListComplete(catalogBean: WorkRollCatalogBean?) {
        // The remembered id is read before groupByCatalog, which compares every node against it to
        // find the selection.
        catalogId = rememberData.getLastSelectedCatalogId(subject, shareTeacherId)
        bookId = catalogBean?.bookId
        rememberData.saveSelectedBookId(bookId, subject, shareTeacherId)
        // The root call passes level -1 so top-level nodes get level 0, and an empty parent id so
        // they get empty ancestor lists.
        setCatalogData(
            convertCatalog(
                groupByCatalog(catalogBean?.catalogList),
                -1,
                mutableListOf(),
                mutableListOf(),
                "",
                "",
                mutableListOf<String>()
            )
        )
    }

    /**
     * 混合目录 加载目录数据
     */
    private fun setCatalogData(catalogListBean: List<WorkRollCatalogListBean>?) {
        // A null or empty tree shows the empty text; the adapter keeps its old data, which
        // setParams(subject, sharedId) clears beforehand.
        if (catalogListBean.isNullOrEmpty()) {
            ViewExt.gone(recycleView)
            ViewExt.visible(empty)
        } else {
            ViewExt.visible(recycleView)
            ViewExt.gone(empty)
            val list = mutableListOf<CatalogBean>()
            catalogListBean?.forEach { list.add(converge(it)) }
            adapter.setFirst(true)
            adapter.setData(list, ids)
        }
    }

    /**
     * 把新的目录对象转化为旧的目录对象适配器适用
     */
    private fun converge(bean: WorkRollCatalogListBean): Catalog {
        // Field names differ: paperCount becomes count, parentCatalogId becomes parentId and
        // catalogName becomes name.
        val catalog = Catalog().apply {
            catalogId = bean.catalogId
            parentIds = bean.parentIds
            halfType = bean.halfType
            halfTypes = bean.halfTypes
            level = bean.level
            levelName = bean.levelName
            count = bean.paperCount
            parentId = bean.parentCatalogId
            name = bean.catalogName
            parentNames = bean.parentNames
        }
        // Leaves keep Catalog's own default child value instead of an empty list.
        if (!bean.child.isNullOrEmpty()) {
            catalog.child = bean.child?.map { converge(it) }
        }
        return catalog
    }

    /**
     * 组装目录
     */
    private fun groupByCatalog(list: List<WorkRollCatalogListBean>?): List<WorkRollCatalogListBean>? {
        // Returns before mSelectedCatalogBean is reset, so an empty load keeps the previous
        // selection.
        if (list.isNullOrEmpty()) return null
        mSelectedCatalogBean = null
        var defaultCat: WorkRollCatalogListBean? = null
        return list.let { all ->
            val returnList = mutableListOf<WorkRollCatalogListBean>()
            all.forEach { bean ->
                if (TextUtils.equals(bean.catalogId, "-999999")) {
                    defaultCat = bean
                }
                if (TextUtils.equals(bean.catalogId, catalogId)) {
                    mSelectedCatalogBean = bean
                }
                // Nodes without a parent id per TopicUtils.haveParentId become roots; their
                // subtrees are linked from the full flat list.
                if (TopicUtils.haveParentId(bean.parentCatalogId).not()) {
                    bean.recursionFn(all)
                    returnList.add(bean)
                }
            }
            // When the remembered id is absent and no "-999999" node exists, ids is rebuilt along
            // the first-child chain and the deepest id becomes catalogId, which is saved. For
            // roots [A[A1[A1a]], B], ids becomes [A, A1, A1a] and catalogId A1a. With a "-999999"
            // node, catalogId and ids stay unchanged.
            if (mSelectedCatalogBean == null) {
                if (defaultCat == null && returnList.isNotEmpty()) {
                    ids.clear()
                    defaultCat = getFirst(returnList)
                    catalogId = ids[ids.size - 1]
                    saveOpenIds(ids)
                    rememberData.saveSelectedCatalogId(catalogId, subject, shareTeacherId)
                }
                mSelectedCatalogBean = defaultCat
            }
            returnList
        }
    }

    /**
     * Both the open ids and the current catalogId are saved under the current subject and
     * shareTeacherId.
     */
    private fun saveOpenIds(catalogIds: List<String>) {
        rememberData.saveOpenIds(catalogIds, subject, shareTeacherId)
        rememberData.saveSelectedCatalogId(catalogId, subject, shareTeacherId)
    }


    /**
     * Appends each first child's id to ids and returns the first node without children; the list
     * must be non-empty.
     */
    private fun getFirst(returnList: List<WorkRollCatalogListBean>): WorkRollCatalogListBean {
        val bean = returnList[0]
        ids.add(bean.catalogId)
        return if (bean.child.isNullOrEmpty()) bean else getFirst(bean.child!!)
    }


    /**
     * Inside these extensions catalogId and child resolve to the bean's own members, not the
     * view's. Children are found by scanning the whole flat list; recursion happens only when some
     * child has children of its own, and then covers every child.
     */
    private fun WorkRollCatalogListBean.recursionFn(list: List<WorkRollCatalogListBean>?) {
        val data = getChildList(list)
        child = data
        data.forEach {
            if (it.hasChild(list))
                data.map { bean ->
                    bean.recursionFn(list)
                }
        }
    }

    private fun WorkRollCatalogListBean.getChildList(
        list: List<WorkRollCatalogListBean>?
    ): MutableList<WorkRollCatalogListBean> {
        val data = mutableListOf<WorkRollCatalogListBean>()
        list?.map {
            // A blank parent id never matches, so such items are never attached as children.
            it.parentCatalogId?.let { parentCatId ->
                if (parentCatId.isNotBlank() && TextUtils.equals(parentCatId, catalogId)) {
                    data.add(it)
                }
            }

        }
        return data
    }

    private fun WorkRollCatalogListBean.hasChild(
        list: List<WorkRollCatalogListBean>?
    ) = getChildList(list).isNotEmpty()


    /**
     * 目录转换
     */
    private fun convertCatalog(
        list: List<WorkRollCatalogListBean>?,
        level: Int,
        halfTypes: List<Int>?,
        parentIds: List<String>?,
        parentId: String?,
        parentName: String?,
        names: List<String>?
    ): List<WorkRollCatalogListBean>? {
        // Returns null rather than an empty list, which converge and setCatalogData treat as no
        // children or empty.
        if (list.isNullOrEmpty()) {
            return null
        }
        val size = list.size
        val returnList: MutableList<WorkRollCatalogListBean> = mutableListOf()
        // position among the items that are not the leading unclassified one
        var classifiedIndex = 0
        // Items are annotated in place and the same objects are returned.
        list.forEachIndexed { index, item ->
            //头部-未分类 特殊判断
            if (index == 0 && item.isUnclassified()) {
                item.apply {
                    halfType = 0x0003
                    this.level = -1
                    levelName = ""
                    this.parentIds = null
                    parentNames = null
                    paperCount += childPaperCount
                }
                returnList.add(item)
            } else {
                val halfTypesNew = mutableListOf<Int>()
                halfTypes?.let { halfTypesNew.addAll(it) }
                val parentIdsNew = mutableListOf<String>()
                val parentNamesNew = mutableListOf<String>()
                parentIds?.let {
                    parentIdsNew.addAll(it)
                }
                names?.let {
                    parentNamesNew.addAll(it)
                }
                item.apply {
                    // halfType by position among classified items: 3 if first and last, 1 if
                    // first, 2 if last, else 0; halfTypes is the ancestors' list plus 3 for a last
                    // item, else 0. For [Unclassified, A, B], A gets 1 with [0] and B gets 2 with
                    // [3]; for [Unclassified, A], A gets 3 with [3].
                    when {
                        classifiedIndex == 0 && index == size - 1 -> {
                            halfType = 0x0003
                            halfTypesNew.add(3)
                        }

                        classifiedIndex == 0 -> {
                            halfType = 0x0001
                            halfTypesNew.add(0)
                        }

                        index == size - 1 -> {
                            halfType = 0x0002
                            halfTypesNew.add(3)
                        }

                        else -> {
                            halfType = 0x0000
                            halfTypesNew.add(0)
                        }
                    }
                    // Deeper items inherit the ancestor ids and names plus their direct parent's.
                    if (parentId.isNullOrBlank().not()) {
                        parentIdsNew.add(parentId!!)
                        parentNamesNew.add(parentName ?: "")
                    }
                    this.halfTypes = halfTypesNew
                    this.parentIds = parentIdsNew
                    parentNames = parentNamesNew
                    this.level = level + 1
                    // Children are converted with this item's new level, ancestor lists, id and
                    // name before childPaperCount is added to paperCount.
                    if (!child.isNullOrEmpty()) {
                        child = convertCatalog(
                            child,
                            this.level,
                            this.halfTypes,
                            this.parentIds,
                            catalogId,
                            catalogName,
                            this.parentNames
                        )
                    }
                    paperCount += childPaperCount
                }
                returnList.add(item)
                classifiedIndex++
            }
        }
        return returnList
    }


}
