/*
 * Adapts a list of answer-sheet entries for a RecyclerView: an optional leading create-new row,
 * followed by sheet rows drawn either as grid cards or as inline linear rows. Grid cards are drawn
 * by SheetTabItemView, which reads edit, selection and menu state back through this adapter as its
 * Config. User actions go to the host through Call. Edit mode keeps a selection list that is
 * reported on every change and cleared on each toggle. Menu mode tracks one row at a time in
 * entryMenuItem and that row's menuList, is opened by a long press, and is drawn through a payload
 * refresh; in list mode the menu is a popup placed at the last touch point, so updateArrange must
 * have supplied the anchor view and parent offset first.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListAutoLoadMoreMultiItemAdapter
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.acldtch.module.answersheet.pop.SheetMenuPop
import com.xh.acldtch.module.answersheet.view.SheetTabItemMenuView
import com.xh.acldtch.module.answersheet.view.SheetTabItemView
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.showView
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

import java.io.Serializable
import java.util.LinkedHashSet

class AnswerSheetTabAdapter(
    private val tabEnum: SheetTabEnum,
    private val isFromShare: Boolean,
    private val call: Call
) : BaseListAutoLoadMoreMultiItemAdapter(), SheetTabItemView.Config {
    init {
        // Each view type is tied to its layout here. convert and convertWithPayloads branch on these same
        // constants.
        addItemType(TYPE_ADD, R.layout.rcv_item_answer_sheet_tab_add)
        addItemType(TYPE_SHEET, R.layout.rcv_item_answer_sheet_tab_sheet)
    }

    /**
     * The payload strings go to notifyItemChanged so that only the menu state of a row is redrawn,
     * instead of a full rebind.
     */
    companion object {
        const val TYPE_ADD = 0
        const val TYPE_SHEET = 1
        const val PAYLOAD_ENTRY_MENU = "PAYLOAD_ENTRY_MENU"
        const val PAYLOAD_EXIT_MENU = "PAYLOAD_EXIT_MENU"
    }

    /**
     * Marker entity for the create-new row; setNewData inserts one shared instance at the head of
     * the list. setItemType can overwrite its type, which changes the layout and the convert
     * branch it gets.
     */
    class Add : MultiItemEntity {
        private var type = TYPE_ADD
        override val itemType: Int get() {
            return type
        }

        fun setItemType(int: Int) {
            this.type = int
        }
    }

    /**
     * menuList is non-null only while this item's menu is open. It is set in onLongEntryItemEdit
     * and cleared in exitMenuItem, or in list mode when the popup is dismissed.
     */
    class Item(val model: SheetModulBean.ModulBean) : MultiItemEntity, Serializable {
        private var type = TYPE_SHEET
        override val itemType: Int get() {
            return type
        }

        fun setItemType(int: Int) {
            this.type = int
        }
        var menuList: List<SheetTabItemMenuView.Item>? = null
    }

    /**
     * Host callbacks. Every click, selection and menu action of a row ends in one of these.
     */
    interface Call {
        fun createNewSheet(isPic: Boolean? = null)
        fun toSheetDetail(data: Item)
        fun onEditChange(edit: Boolean)
        fun onSelectChange(selectIdList: List<Item>)
        fun shareToSchool(isShare: Boolean, data: Item)
        fun shareToResponse(data: Item)
        fun move(data: Item)
        fun onDeleteSheet(data: Item)
    }

    /**
     * Toggled only by updateEdit. While true, rows show a select box and long presses do not open
     * a menu.
     */
    private var edit = false
    private var isGrid = true
    /**
     * Anchor view for the list-mode popup, set by updateArrange; the popup is moved by changing
     * this view's margins.
     */
    private var view: View? = null
    /**
     * Parent offset subtracted from the touch's screen Y, so lastY is relative to the popup's
     * parent.
     */
    private var parentY = 0
    /**
     * lastX and lastY hold the last ACTION_DOWN position of a list row and become the popup
     * anchor's left and top margins.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The single row whose menu is open, or null; isMenuShow compares against it by model id.
     */
    private var entryMenuItem: Item? = null
    /**
     * Keeps selection order. The same live list is passed to onSelectChange and returned by
     * getSelect, so holders see later changes.
     */
    private val selectList by lazy { arrayListOf<Item>() }
    private val addItem by lazy { Add() }
    override fun getTabEnum() = tabEnum
    /**
     * While false, the picture-create button of the grid create row is hidden.
     */
    var autoCard = false
    //我的用户id
    private val myUserId: Long by lazy {
        XhTchApplication.getXhApplication().userIdLong
    }

    override fun isEdit(): Boolean = edit

    /**
     * A row counts as mine when its teacherId equals the logged-in user's id.
     */
    override fun isMine(itemData: Item) = myUserId == itemData.model.teacherId

    override fun isSelect(itemData: Item) = selectList.contains(itemData)

    //选中
    override fun onUpdateSelect(itemData: Item, isSelect: Boolean) {
        if (isSelect) {
            if (!selectList.contains(itemData)) {
                selectList.add(itemData)
            }
        } else {
            selectList.remove(itemData)
        }
        call.onSelectChange(selectList)
    }

    override fun getCall(): Call {
        return call
    }

    //编辑
    fun updateEdit() {
        edit = !edit
        selectList.clear()
        call.onEditChange(edit)
        notifyDataSetChanged()
    }

    //更新排列方式
    fun updateArrange(isGrid: Boolean, view: View, parentY: Int) {
        this.isGrid = isGrid
        this.view = view
        this.parentY = parentY
        notifyDataSetChanged()
    }

    //可以重新加载
    fun checkCanReLoad(): Boolean {
        return this.data.count {
            it.itemType == TYPE_SHEET
        } == 0
    }

    //根据id获取数据
    fun getItemListById(ids: List<String>): List<Item> {
        return this.data.filterIsInstance<Item>().filter {
            ids.contains(it.model.id)
        }
    }

    //根据id删除数据
    fun removeDataByIds(data: List<String>) {
        removeData(
            getItemListById(data)
        )
    }

    //删除数据
    fun removeData(data: List<Item>) {
        if (isEdit()) {
            removeData(data, false)
            updateEdit()
        } else {
            if (data.size == 1) {
                removeOnceData(data.first())
            } else {
                removeData(data, true)
            }
        }
    }

    /**
     * 删除一次
     */
    private fun removeOnceData(data: Item) {
        remove(data)
    }

    /**
     * 删除多次
     */
    private fun removeData(datas: List<Item>, notifyDataSetChanged: Boolean) {
        this.data.removeAll(datas)
        if (notifyDataSetChanged) this.notifyDataSetChanged()
    }

    //设置数据
    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        //插入新建项
        if (tabEnum.needAdd) {
            data?.add(0, addItem)
        }
        super.setNewData(data)
    }

    //更新部分数据
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload update only reaches convertWithPayloads, which handles sheet rows only. A payload sent to
        // the Add row changes nothing.
        if (payloads.isNotEmpty()) {
            convertWithPayloads(
                helper = holder,
                item = data[position],
                payloads = payloads
            )
            return
        }
        super.onBindViewHolder(
            holder,
            position,
            payloads
        )
    }

    //基础
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Picks the full-bind path by view type; the type constants match the layouts registered
        // in init.
        when (helper.itemViewType) {
            TYPE_ADD -> {
                convertAdd(helper)
            }

            TYPE_SHEET -> {
                convertItem(
                    helper = helper,
                    item = item as Item
                )
            }
        }
    }

    //刷新
    fun convertWithPayloads(helper: BaseViewHolder, item: MultiItemEntity, payloads: List<Any>) {
        // Only sheet rows react to payloads; any other view type is left unchanged.
        when (helper.itemViewType) {
            TYPE_SHEET -> {
                convertItem(
                    helper = helper,
                    item = item as Item,
                    payloads = payloads
                )
            }
        }
    }

    /**
     * 新建
     */
    private fun convertAdd(helper: BaseViewHolder) {
        //gone 需要赋予的值等于 不是网格格式（网格格式、linear）
        val linearGone = !isGrid
        // Shows the grid block in grid mode and the linear block otherwise.
        helper.setGone(R.id.ll_grid, linearGone)
        helper.setGone(R.id.ll_linear, isGrid)
        //如果是网格格式
        if (isGrid) {
            // When isUseNewFileCreate returns true, ll_old_create is hidden, ll_new_create is
            // shown and three separate buttons are wired; otherwise a tap anywhere on the row
            // creates a sheet.
            val isOldCreate = SheetCreateFileHelper.isUseNewFileCreate()
            helper.setGone(R.id.ll_old_create, isOldCreate)
            helper.setGone(R.id.ll_new_create, !isOldCreate)
            helper.setGone(R.id.llAddPic, !autoCard)
            if (isOldCreate) {
                val llAddSheet = helper.getView<LinearLayout>(R.id.llAddSheet)
                // The three buttons differ only in isPic: null for the sheet button, true for the
                // picture button, false for the file button.
                llAddSheet?.shakeClickNoMsg {
                    call.createNewSheet()
                }
                val llAddPic = helper.getView<LinearLayout>(R.id.llAddPic)
                llAddPic?.shakeClickNoMsg {
                    call.createNewSheet(isPic = true)
                }
                val llAddFile = helper.getView<LinearLayout>(R.id.llAddFile)
                llAddFile?.shakeClickNoMsg {
                    call.createNewSheet(isPic = false)
                }
            } else {
                helper.itemView.shakeClickNoMsg {
                    call.createNewSheet()
                }
            }
        } else {
            helper.getView<View>(R.id.ll_linear).shakeClickNoMsg {
                call.createNewSheet()
            }
        }
    }

    /**
     * 大卡片
     */
    private fun convertItem(helper: BaseViewHolder, item: Item) {
        // Grid mode shows only the stiv card; list mode shows only ll_linear.
        helper.setGone(R.id.stiv, !isGrid)
        helper.setGone(R.id.ll_linear, isGrid)
        //网格
        if (isGrid) {
            // The card reads edit, selection and menu state back through this adapter as its
            // Config.
            helper.getView<SheetTabItemView>(R.id.stiv).apply {
                bindItemData(
                    item,
                    this@AnswerSheetTabAdapter
                )
                setupView()
            }
        }
        //线性
        else {
            val data = item.model
            // The top badge appears only in the OLD, MINE_TEMPLATE and FILE tabs, and only for
            // rows with isHasTop.
            val isShowTop = tabEnum in setOf(
                SheetTabEnum.OLD,
                SheetTabEnum.MINE_TEMPLATE,
                SheetTabEnum.FILE
            ) && data.isHasTop
            helper.getView<View>(R.id.tvTop).showView(isShowTop)
            // The mine badge appears only in the school-share tab, for rows whose teacherId is the
            // current user's.
            helper.getView<View>(R.id.tvMine)
                .showView(tabEnum == SheetTabEnum.SCHOOL_SHARE && isMine(item))
            helper.getView<FontAdjustTextView>(R.id.tv_name2).text = data.title ?: ""
            helper.getView<FontAdjustTextView>(com.xh.widget.login.R.id.tv_time).text =
                DateTimeUtil.format(data.createTime, "MM/dd HH:mm")
            // A folder row gets the folder icon, a 20f title and a count of its scanWorkIds; a
            // null list shows 0, and three ids show "3".
            if (data.file == true) {
                helper.getView<ImageView>(R.id.iv_icon2).setImageResource(R.mipmap.ic_folder)
                helper.getView<FontAdjustTextView>(R.id.tv_name2).setTextSize(20f)
                helper.getView<FontAdjustTextView>(R.id.tv_num2).text =
                    (data.scanWorkIds?.size ?: 0).toString()
                helper.getView<View>(R.id.tv_num2).visible()
            } else {
                helper.getView<ImageView>(R.id.iv_icon2).setImageResource(R.mipmap.ic_sheet)
                helper.getView<FontAdjustTextView>(R.id.tv_name2).setTextSize(18f)
                helper.getView<View>(R.id.tv_num2).gone()
            }
            //编辑
            val selected = helper.getView<ImageView>(R.id.iv_select2)
            helper.getView<View>(R.id.iv_select2).showView(isEdit())
            if (isEdit()) {
                // The select box flips its own state and reports it. On rebind its state comes
                // back from selectList, so the view and the list stay in step.
                selected.isSelected = isSelect(item)
                //点击选中
                helper.getView<View>(R.id.iv_select2).shakeClickNoMsg {
                    selected.isSelected = selected.isSelected.not()
                    onUpdateSelect(
                        itemData = item,
                        isSelect = selected.isSelected
                    )
                }
            }
            //非编辑
            else {
                //点击图片
                helper.getView<View>(R.id.iv_select2).shakeClickNoMsg {
                    //关闭菜单
                    if (isMenuShow(item)) {
                        sendCloseMenu()
                    }
                    else {
                        sendCloseMenu()
                        getCall().toSheetDetail(item)
                    }
                }
            }
            //点击任何位置
            helper.itemView.shakeClickNoMsg {
                //关闭菜单
                if (isMenuShow(item)) {
                    sendCloseMenu()
                }
                else {
                    sendCloseMenu()
                    call.toSheetDetail(item)
                }
            }
            //记录触摸位置
            helper.itemView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    lastX = event.x
                    lastY = event.y + location[1] - parentY
                }
                false
            }
            //长按项目进入-编辑模式
            helper.itemView.setOnLongClickListener {
                if (isEdit().not()) {
                    onLongEntryItemEdit(item)
                }
                true
            }
        }
    }

    /**
     * 大卡片
     */
    private fun convertItem(helper: BaseViewHolder, item: Item, payloads: List<Any>) {
        /**
         * 网格格式
         */
        if (isGrid) {
            helper.getView<SheetTabItemView>(R.id.stiv).updateViewByPayload(
                payloads
            )
        }
        /**
         * 线性格式
         */
        else {
            // The popup lists the row's menuList; with none it is built with an empty list.
            val pop = SheetMenuPop(
                context,
                item.menuList ?: arrayListOf()
            )
            // Sets the anchor's FrameLayout margins to the last touch point so the popup opens
            // where the row was pressed.
            val layoutParams =
                (view?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    this.topMargin = lastY.toInt()
                    this.leftMargin = lastX.toInt()
                }
            view?.layoutParams = layoutParams
            // The row is tinted while its popup is open; the dismiss listener sets it back to
            // white.
            helper.itemView.setBackgroundResource(R.color.color_fafafa)
            pop.createPopup().setAnchorView(view)
                .setHorizontalGravity(0).showAtAnchorViewXY()
            pop.setOnDismissListener {
                helper.itemView.setBackgroundResource(R.color.white)
                // The identity check keeps a late dismiss of an older popup from clearing a menu
                // opened since on another row.
                if (entryMenuItem === item) {
                    entryMenuItem = null
                    item.menuList = null
                }
            }
        }
    }

    /**
     * 退出菜单模式
     */
    fun exitMenuItem() {
        // In list mode this returns at once; the popup's dismiss listener clears entryMenuItem and
        // menuList.
        if (isGrid.not()) return
        // In grid mode the state is cleared before the exit payload goes out, so the card redraws
        // with no menu. The index is offset by headerLayoutCount because adapter positions count
        // header views.
        val item = entryMenuItem ?: return
        entryMenuItem = null
        item.menuList = null
        val index = data.indexOf(item)
        if (index != -1) {
            notifyItemChanged(index + headerLayoutCount, PAYLOAD_EXIT_MENU)
        }
    }

    /**
     * 长按项目进入-编辑模式
     */
    override fun onLongEntryItemEdit(data: Item) {
        //退出菜单
        exitMenuItem()
        //来自分享的文件夹页不显示菜单
        if (isFromShare && tabEnum == SheetTabEnum.FILE) return
        val menuList = arrayListOf<SheetTabItemMenuView.Item>()
        // OLD, MINE_TEMPLATE and FILE offer share-to-response and move for non-folders, a school
        // share or unshare chosen by isShareToSchool, and delete. SCHOOL_SHARE offers only an
        // unshare, for the user's own rows. OTHER_SHARE offers only delete, and other tabs offer
        // nothing.
        when (tabEnum) {
            SheetTabEnum.OLD, SheetTabEnum.MINE_TEMPLATE, SheetTabEnum.FILE -> {
                //不是文件夹可以分享到响应
                if (data.model.file != true) {
                    menuList.add(SheetTabItemMenuView.Item(
                        "分享到响应"
                    ) {
                        call.shareToResponse(data)
                    })
                }
                //分享到校
                if (data.model.isShareToSchool) {
                    menuList.add(SheetTabItemMenuView.Item(
                        "取消本校分享"
                    ) {
                        call.shareToSchool(
                            isShare = false,
                            data = data
                        )
                    })
                } else {
                    menuList.add(SheetTabItemMenuView.Item(
                        "本校分享"
                    ) {
                        call.shareToSchool(true, data)
                    })
                }
                //不是文件夹可以移动
                if (data.model.file != true) {
                    menuList.add(SheetTabItemMenuView.Item(
                        "移动"
                    ) {
                        call.move(data)
                    })
                }
                menuList.add(SheetTabItemMenuView.Item(
                    "删除"
                ) {
                    call.onDeleteSheet(data = data)
                })
            }
            SheetTabEnum.SCHOOL_SHARE -> {
                if (isMine(data)) {
                    menuList.add(SheetTabItemMenuView.Item(
                        "取消本校分享"
                    ) {
                        call.shareToSchool(
                            isShare = false,
                            data = data
                        )
                    })
                }
            }
            SheetTabEnum.OTHER_SHARE -> {
                menuList.add(SheetTabItemMenuView.Item(
                    "删除"
                ) {
                    call.onDeleteSheet(data = data)
                })
            }
            else -> {}
        }
        // With no entries no menu opens, and the state cleared by exitMenuItem stays cleared.
        if (menuList.isNotEmpty()) {
            entryMenuItem = data
            data.menuList = menuList
            notifyItemChangedBy(
                datas = data,
                payload = PAYLOAD_ENTRY_MENU
            )
        }
    }

    /**
     * 响应菜单展示
     */
    override fun isMenuShow(itemData: Item): Boolean {
        // Matching by model id lets any entity with the same id, not only the same instance, count
        // as the open-menu row.
        return itemData.model.id == entryMenuItem?.model?.id
    }

    /**
     * 将要关闭菜单界面
     */
    override fun sendCloseMenu() {
        exitMenuItem()
    }

    /**
     * 更新某个位置地数据
     */
    private fun notifyItemChangedBy(datas: Item, payload: Any) {
        // Finds the row by model id rather than by equality, skipping the create-new row.
        val index = data.indexOfFirst {
            it is Item && it.model.id == datas.model.id
        }
        if (index != -1) {
            notifyItemChanged(index + headerLayoutCount, payload)
        }
    }

    /**
     * 获取选中数据
     */
    fun getSelect(): List<Item> {
        return selectList
    }

    /**
     * 获取选中数据id
     */
    fun getSelectIds(): Set<String> {
        // LinkedHashSet keeps selection order and drops duplicate ids.
        return selectList.map {
            it.model.id
        }.toCollection(LinkedHashSet())
    }

    /**
     * 获取全部文件夹
     */
    fun getFiles(): List<Item> {
        // Folders are the sheet rows whose model.file is true; a null file counts as not a folder.
        return data.filterIsInstance<Item>().filter {
            it.model.file == true
        }
    }

    /**
     * 排除某个文件
     */
    fun getFiles(item: Item): List<Item> {
        // Same as above, but the given folder is left out, matched by id.
        return data.filterIsInstance<Item>().filter {
            it.model.file == true && it.model.id != item.model.id
        }
    }

    /**
     * 获取选中项目的置顶和未置顶数据
     */
    fun getTopSelectData(): Pair<List<Item>, List<Item>> {
        // Splits the selection by isHasTop: the first list holds rows marked top, the second the
        // rest, each in selection order.
        val oneTopList = arrayListOf<Item>()
        val noTopList = arrayListOf<Item>()
        selectList.forEach {
            if (it.model.isHasTop) {
                oneTopList.add(it)
            } else {
                noTopList.add(it)
            }
        }
        return oneTopList to noTopList
    }
}
