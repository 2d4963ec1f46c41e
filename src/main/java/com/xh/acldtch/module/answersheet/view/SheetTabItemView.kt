/*
 * Renders one answer-sheet card in a tab list. The layout is inflated once in init. bindItemData
 * stores the item and a Config, and setupView then fills the title, either a file count or a list
 * of topic titles, and calls updateView. updateView sets the top and mine badges, the selection
 * box and the click handlers from the Config on every call, while the popup menu is shown only
 * through updateViewByPayload. The Config supplies tab type, edit, selection and menu state, and
 * receives the user's taps and long presses back.
 */
package com.xh.acldtch.module.answersheet.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

// 答题纸Item视图
class SheetTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each lookup is lazy, so it must first be touched after the inflate in init; all of them
     * search the inflated children of this FrameLayout.
     */
    private val contentView by lazy { findViewById<View>(R.id.contentView) }
    private val titleRcv by lazy { findViewById<RecyclerView>(R.id.titleRcv) }
    private val nameTv by lazy { findViewById<TextView>(R.id.nameTv) }
    private val topIv by lazy { findViewById<ImageView>(R.id.iv_top) }
    private val mineIv by lazy { findViewById<ImageView>(R.id.iv_tag_mine) }
    private val selectIv by lazy { findViewById<ImageView>(R.id.iv_select) }
    private val ivType by lazy { findViewById<ImageView>(R.id.ivType) }
    private val tvNum by lazy { findViewById<FontAdjustTextView>(com.xh.widget.login.R.id.tv_num) }
    private val sheetMenuView by lazy { findViewById<SheetTabItemMenuView>(R.id.sheetMenuView) }

    /**
     * Row adapter for the non-file case: each TopicTitlesBean shows its name, or an empty string
     * when null, and its topicNum as text, so 5 becomes "5".
     */
    private val adapter: BaseQuickAdapter<SheetModulBean.ModulBean.TopicTitlesBean, BaseViewHolder> by
    lazy {
        object :
            BaseQuickAdapter<SheetModulBean.ModulBean.TopicTitlesBean, BaseViewHolder>(R.layout.rcv_sheet_tab_sheet_title_rcv) {
            override fun convert(
                helper: BaseViewHolder,
                item: SheetModulBean.ModulBean.TopicTitlesBean
            ) {
                helper.setText(R.id.tv_titleName, item.titleName ?: "")
                val topicNum = item.topicNum.toString()
                helper.setText(R.id.tv_titleCount, topicNum)
            }
        }
    }

    /**
     * Both stay null until bindItemData; updateView and updateViewByPayload return without doing
     * anything while either is null.
     */
    var itemData: AnswerSheetTabAdapter.Item? = null
    var config: Config? = null

    init {
        View.inflate(context, R.layout.view_answer_sheet_tab_sheet, this)
        titleRcv.setHasFixedSize(true)
        titleRcv.layoutManager = LinearLayoutManager(context)
        titleRcv.adapter = adapter
    }

    fun bindItemData(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        this.itemData = itemData
        this.config = config
    }

    /**
     * Call after bindItemData. For a file model with three scanWorkIds the count reads "3" and the
     * title list is hidden; a null list gives "0". Otherwise the topic titles are listed and the
     * count is blank. The menu is hidden here, and updateView leaves it hidden.
     */
    fun setupView() {
        val model = itemData?.model
        nameTv.text = model?.title ?: ""
        if (model?.file == true) {
            ViewExt.gone(titleRcv)
            tvNum.text = (model.scanWorkIds?.size ?: 0).toString()
            ivType.setImageResource(R.mipmap.ic_file)
        } else {
            ViewExt.visible(titleRcv)
            adapter.setNewData(model?.topicTitles)
            tvNum.text = ""
            ivType.setImageResource(R.mipmap.ic_sheet_tab_item_bg)
        }
        ViewExt.showView(sheetMenuView, false)
        updateView()
    }

    /**
     * 更新视图
     */
    fun updateView() {
        val itemData = itemData ?: return
        val config = config ?: return
        handleTop(itemData, config)
        handleMine(itemData, config)
        handleEdit(itemData, config)
        handleMenu(itemData, config)
    }

    /**
     * 更新指定视图
     */
    fun updateViewByPayload(payload: List<Any>) {
        val itemData = itemData ?: return
        val config = config ?: return
        // Only menu visibility is recomputed here, whatever the payload holds, so this refresh
        // leaves the badges, selection box and listeners as they were.
        updateMenuView(itemData, config)
    }

    /**
     * 处理置顶角标
     */
    private fun handleTop(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        // A null tab enum matches none of the three tabs, so the top badge stays hidden.
        val isShowTopAngle =
            config.getTabEnum() == SheetTabEnum.OLD || config.getTabEnum() == SheetTabEnum.MINE_TEMPLATE
                    || config.getTabEnum() == SheetTabEnum.FILE
        val model = itemData.model
        ViewExt.showView(topIv, isShowTopAngle && model.isHasTop)
    }

    /**
     * 处理我的角标
     */
    private fun handleMine(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        val isShowMineAngle = config.getTabEnum() == SheetTabEnum.SCHOOL_SHARE
        ViewExt.showView(mineIv, isShowMineAngle && config.isMine(itemData))
    }

    /**
     * 处理编辑状态
     */
    private fun handleEdit(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        val isEdit = config.isEdit()
        ViewExt.showView(selectIv, isEdit)
        if (isEdit) {
            selectIv.isSelected = config.isSelect(itemData)
            // The listener is reinstalled on each updateView, so its closure holds the current
            // item and config; the box is flipped first and its new state is reported.
            setOnClickListener {
                selectIv.isSelected = !selectIv.isSelected
                config.onUpdateSelect(itemData, selectIv.isSelected)
            }
        } else {
            shakeClickNoMsg {
                // A tap while this item's menu is open only closes the menu; otherwise any open
                // menu is closed before the detail screen is opened.
                if (config.isMenuShow(itemData)) {
                    config.sendCloseMenu()
                } else {
                    config.sendCloseMenu()
                    config.getCall().toSheetDetail(itemData)
                }
            }
        }
    }

    /**
     * 处理菜单
     */
    private fun handleMenu(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        setOnLongClickListener {
            if (!config.isEdit()) {
                config.onLongEntryItemEdit(itemData)
            }
            // Returning true consumes the long press so the plain click does not also fire; in
            // edit mode the press does nothing else.
            true
        }
    }

    /**
     * 更新菜单视图
     */
    private fun updateMenuView(itemData: AnswerSheetTabAdapter.Item, config: Config) {
        val isShowMenu = config.isMenuShow(itemData)
        if (isShowMenu) {
            // Menu entries come from itemData.menuList and are filled before the menu becomes
            // visible.
            sheetMenuView.showItem(itemData.menuList)
            ViewExt.showView(sheetMenuView, true)
        } else {
            ViewExt.showView(sheetMenuView, false)
        }
    }

    /**
     * 配置数据提供
     */
    interface Config {

        /**
         * Supplies the callback that opens the sheet detail after a plain tap outside edit mode.
         */
        fun getCall(): AnswerSheetTabAdapter.Call

        /**
         * 当前标签类型
         */
        fun getTabEnum(): SheetTabEnum?

        /**
         * 当前是否是编辑，如果是编辑的话，将不会弹出菜单
         */
        fun isEdit(): Boolean

        /**
         * 当前指定item是否选择
         */
        fun isSelect(itemData: AnswerSheetTabAdapter.Item): Boolean

        /**
         * 当前文件夹是否属于自己的
         */
        fun isMine(itemData: AnswerSheetTabAdapter.Item): Boolean

        /**
         * 当前菜单是否可以展示
         */
        fun isMenuShow(itemData: AnswerSheetTabAdapter.Item): Boolean

        /**
         * 修改当前item选择状态
         */
        fun onUpdateSelect(itemData: AnswerSheetTabAdapter.Item, isSelect: Boolean)

        /**
         * 通知长摁item进入编辑状态
         */
        fun onLongEntryItemEdit(data: AnswerSheetTabAdapter.Item)

        /**
         * 关闭菜单
         */
        fun sendCloseMenu()
    }
}
