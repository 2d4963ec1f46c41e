/*
 * Shows one tab of answer sheets in a list that can switch between a four-column grid and a single
 * column, with search, pull-to-refresh, load-more and an edit mode for batch actions. The tab kind
 * is read from the arguments and decides which header controls, batch buttons and request fields
 * apply. User actions go to AnswerSheetTabPresenter, and its results come back through the
 * contract callbacks, which update the adapter. Changes are also posted as
 * AnswerSheetTabRefreshEvent so other tabs reload. When the host is AnswerSheetFileAct, scan work
 * id and folder lists come from that activity instead of from this fragment's adapter.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.eventbus.AnswerSheetTabRefreshEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.contract.AnswerSheetTabContract
import com.xh.acldtch.module.answersheet.dialogs.MoveToFileDialog
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.acldtch.module.answersheet.presenter.AnswerSheetTabPresenter
import com.xh.acldtch.module.arespunc.ArespuncHelper
import com.xh.acldtch.module.book.ui.impl.SearchPromptActivity
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.home.utils.SchemaUriUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.lib.camera.CameraRouteManager
import com.xh.lib.camera.YzyPPListener
import com.xh.photoplus.ext.showView
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerSheetTabFragment : BaseBookShelfTabFragment<AnswerSheetTabContract.View, AnswerSheetTabPresenter>(),
    AnswerSheetTabContract.View,AnswerSheetTabAdapter.Call {
    companion object {
        private const val EXT_TAB_ENUM = "EXT_TAB_ENUM"
        private const val TYPE_FROM = "TYPE_FROM"

        /**
         * Builds the fragment with the tab name and an optional TYPE_FROM value in the arguments.
         * The layout callback is stored only in a field, not in the arguments, so an instance not
         * created here has a null block and its layout-change notice is skipped.
         */
        fun newInstance(
            sheetTabEnum: SheetTabEnum,
            integer: Int? = null,
            block: ((Boolean) -> Unit)
        ): Fragment =
            AnswerSheetTabFragment().apply {
                arguments = Bundle().apply {
                    putString(EXT_TAB_ENUM, sheetTabEnum.name)
                    integer?.let { it ->
                        putInt(TYPE_FROM, it)
                    }
                }
                this.block = block
            }
    }

    private var block: ((Boolean) -> Unit)? = null

    private var needRefresh = false

    /**
     * Falls back to OLD when there are no arguments; valueOf throws if the stored name matches no
     * SheetTabEnum constant.
     */
    private val tabEnum: SheetTabEnum by lazy {
        val sheetEnum = arguments?.getString(EXT_TAB_ENUM) ?: SheetTabEnum.OLD.name
        SheetTabEnum.valueOf(sheetEnum)
    }

    /**
     * Only these four tabs show the edit button in the header; any other tab hides it.
     */
    private val hasEdit: Boolean by lazy {
        when (tabEnum) {
            SheetTabEnum.OLD, SheetTabEnum.MINE_TEMPLATE, SheetTabEnum.OTHER_SHARE, SheetTabEnum.FILE -> true
            else -> false
        }
    }

    /**
     * Resolves to -1 when TYPE_FROM was not passed, and onActivityResult uses that -1 to mean "use
     * tabEnum.type instead".
     */
    private val typeFrom: Int by lazy {
        arguments?.getInt(TYPE_FROM,-1)?:-1
    }

    /**
     * The flag is false only when typeFrom equals OLD.type or MINE_TEMPLATE.type. With no
     * TYPE_FROM, typeFrom is -1, so the flag is true unless one of those types is itself -1.
     */
    internal val mAdapter by lazy {
        AnswerSheetTabAdapter(tabEnum,(typeFrom!=SheetTabEnum.OLD.type)&&(typeFrom!=SheetTabEnum.MINE_TEMPLATE.type),this)
    }
    private val emptyView by lazy { ExerciseEmptyView(requireContext()).apply {
        setTip("还没有任何答题卡")
    } }

    /**
     * Read once when the fragment is constructed, defaulting to false; a later change to the
     * cached setting is not seen by this instance.
     */
    private val autoCard: Boolean = MMKVCacheManager.get("CONFIG_SHEET_PHOTO", false) ?: false

    /**
     * Starts as grid; setGrid may change it before the view exists, and initView then checks the
     * linear button to apply it.
     */
    private var isGrid: Boolean = true
    internal var schoolFilter: Int = -1

    override fun initPresenter(): AnswerSheetTabPresenter =
        AnswerSheetTabPresenter(tabEnum)

    override fun layoutId(): Int = R.layout.fragment_book_shelf_sheet_tab

    /**
     * The list must be set up before the header, since the header listeners look up and
     * reconfigure the same RecyclerView and adapter.
     */
    override fun initView() {
        super.initView()
        initRcv()
        initHeaderView()
        //列表形式
        if(!isGrid){
            mRootView?.findViewById<RadioButton>(R.id.rb_linear)?.isChecked = true
        }
    }

    override fun onPause() {
        super.onPause()
        closeMenu()
    }

    private fun closeMenu() {
        mAdapter.exitMenuItem()
    }

    /**
     * The adapter is bound to the RecyclerView and given its empty view before it is attached; the
     * scroll listener closes any open item menu on every scroll step.
     */
    private fun initRcv() {
        mRootView?.run {
            findViewById<RecyclerView>(R.id.rcv)?.run {
                layoutManager = GridLayoutManager(context, 4)
                mAdapter.bindRecyclerView(this)
                setHasFixedSize(true)
                mAdapter.emptyView = emptyView
                adapter = mAdapter
                mAdapter.initLoadMore(requireContext(), mRootView?.findViewById<SwipeRefreshLayout>(R.id.srl)) {
                    onLoadMore()
                }

                addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        closeMenu()
                    }
                })
            }

            // Pull-to-refresh passes false to onRefresh, while search, reloads and tab loading
            // pass true.
            findViewById<SwipeRefreshLayout>(R.id.srl)?.run {
                setOnRefreshListener {
                    onRefresh(false)
                }
            }
        }
    }

    /**
     * Wires header controls; every tap or list touch first closes an open item menu so only one
     * interaction is active at a time.
     */
    private fun initHeaderView() {
        //编辑
        mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.show(hasEdit)
        mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.setOnClickListener {
            closeMenu()
            mAdapter.updateEdit()
        }

        //排序
        mRootView?.findViewById<RadioButton>(R.id.rb_grid)?.setOnCheckedChangeListener { _, isChecked ->
            closeMenu()
            notifyAdapter(isChecked)
        }
        mRootView?.setOnClickListener {
            closeMenu()
        }

        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.run {
            // Returns false so the RecyclerView still handles scrolling and clicks; only the first
            // touch-down closes the menu.
            setOnTouchListener { v, event ->
                if(v is RecyclerView && event?.action == MotionEvent.ACTION_DOWN){
                    closeMenu()
                }
                false
            }
        }

        initFilterView()
        initSearchView()
    }

    /**
     * Reads the list's on-screen position before swapping layout managers, then hands its y value
     * (location[1]) and view_space to the adapter so it can arrange the new layout. The host
     * callback gets the new grid state. mRootView!! throws if this runs after the view is gone.
     */
    private fun notifyAdapter(isChecked: Boolean) {
        val location = IntArray(2)
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.getLocationOnScreen(location)
        if (isChecked) {
            mRootView?.findViewById<RecyclerView>(R.id.rcv)?.layoutManager =
                GridLayoutManager(context, 4)
        } else {
            mRootView?.findViewById<RecyclerView>(R.id.rcv)?.layoutManager =
                LinearLayoutManager(context)
        }
        block?.invoke(isChecked)
        mAdapter.updateArrange(
            isChecked,
            mRootView!!.findViewById<View>(R.id.view_space),
            location[1]
        )
    }

    /**
     * Setting a button's checked state only triggers the rb_grid listener, and with it the actual
     * layout switch, when rb_grid's checked state really changes. Before the view exists only the
     * field is updated.
     */
    fun setGrid(isGrid: Boolean) {
        this.isGrid = isGrid
        if(isGrid){
            mRootView?.findViewById<RadioButton>(R.id.rb_grid)?.isChecked = true
        }else{
            mRootView?.findViewById<RadioButton>(R.id.rb_linear)?.isChecked = true
        }
    }

    /**
     * Only the school share tab shows the filter. The popup marks the entry that matches the
     * current schoolFilter (-1 or 0) and is placed at the tapped view, shifted left by 24dp and up
     * by 14dp.
     */
    private fun initFilterView() {
        if(tabEnum == SheetTabEnum.SCHOOL_SHARE){
            mRootView?.findViewById<LinearLayout>(R.id.v_school_filter)?.run {
                showView(true)
                setOnClickListener {
                    val list = mutableListOf<MenuPopupWindow.MenuItemSimple>()
                    list.add(
                        MenuPopupWindow.MenuItemSimple("全部", schoolFilter == -1, AllFilterAction(this@AnswerSheetTabFragment))
                    )
                    list.add(
                        MenuPopupWindow.MenuItemSimple("我的分享", schoolFilter == 0, ShareFilterAction(this@AnswerSheetTabFragment))
                    )

                    MenuPopupWindow.of(requireContext(), list, 2)
                        .createPopup()
                        .setAnchorView(it)
                        .setHorizontalGravity(Gravity.LEFT)
                        .setOffsetX((-24f).dp2px())
                        .setOffsetY((-14f).dp2px())
                        .showAtAnchorViewXY()
                }
            }
        }else{
            mRootView?.findViewById<LinearLayout>(R.id.v_school_filter)?.run {
                showView(false)
            }
        }
    }

    /**
     * Reacts on key release, so by then the delete key has already removed a character. Example:
     * with "ab", the first delete leaves "a" and nothing reloads; the second leaves "" and the
     * list reloads without a keyword.
     */
    private fun initSearchView() {
        mRootView?.findViewById<EditText>(R.id.et_search)?.run {
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> {
                            onRefresh(true)
                        }
                        KeyEvent.KEYCODE_DEL -> {
                            if (getSearchText().isEmpty()) {
                                onRefresh(true)
                            }
                        }
                    }
                }
                // Returning false lets the EditText keep handling every key itself.
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Trimmed, and empty when the view or field is not there, so bindReq never sends surrounding
     * spaces.
     */
    override fun getSearchText(): String =
        mRootView?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim() ?: ""

    /**
     * Before each reload it hides the keyboard, closes the menu and leaves edit mode (updateEdit
     * toggles it) so selections do not refer to rows that are about to be replaced. autoCard is
     * set on the adapter only when the presenter's subject is English and the cached flag is on.
     */
    override fun onRefresh(loading: Boolean) {
        hideSoftInput()
        closeMenu()
        if(mAdapter.isEdit()){
            mAdapter.updateEdit()
        }
        mAdapter.autoCard = presenter.subjectId == SubjectEnum.ENGLISH.value&&autoCard
        presenter.refresh(loading)
    }

    private fun onLoadMore() {
        hideSoftInput()
        closeMenu()
        presenter.loadMore()
    }

    /**
     * Called when the tab's directory data arrives: it binds the data to the presenter, stops any
     * pull-to-refresh spinner and reloads with the new data.
     */
    override fun onTabLoadData(bean: SavedDirectoryBean) {
        presenter?.bindData(bean)
        mRootView?.findViewById<SwipeRefreshLayout>(R.id.srl)?.isRefreshing = false
        onRefresh(true)
    }

    /**
     * Runs a reload that was deferred by setupRefresh while the fragment was not resumed, clearing
     * the flag first so it runs once.
     */
    override fun onResume() {
        super.onResume()
        if (isExecutionOnTabLoadData && needRefresh) {
            needRefresh = false
            onRefresh(true)
        }
    }

    /**
     * Reloads at once only when resumed and isExecutionOnTabLoadData is set; otherwise it only
     * marks needRefresh for onResume, so several events while hidden lead to a single reload.
     */
    private fun setupRefresh() {
        if (isResumed && isExecutionOnTabLoadData) {
            onRefresh(true)
            return
        }
        needRefresh = true
    }

    /**
     * Forwards a page of results; refresh tells the adapter to replace rather than append, and
     * isLast ends load-more.
     */
    override fun bindDate(
        refresh: Boolean,
        data: List<AnswerSheetTabAdapter.Item>,
        isLast: Boolean
    ) {
        mAdapter.bindData(refresh, data, isLast)
    }

    override fun onLoadError(refresh: Boolean) {
        mAdapter.loadError(refresh)
    }

    /**
     * Batch top and untop are started from the edit bar, so on success toggling edit mode leaves
     * it; the reload is left to other paths.
     */
    override fun onReqTopResult(
        isTop: Boolean,
        success: Boolean,
        data: List<AnswerSheetTabAdapter.Item>
    ) {
        if (success) {
            mAdapter.updateEdit()
        }
    }

    /**
     * After the rows are removed, a host AnswerSheetFileAct also gets the deleted ids passed to
     * presenter.moveToFile with its scan work id. The event tells other tabs showing this tab kind
     * to reload.
     */
    override fun onReqDeleteResult(
        success: Boolean,
        data: List<AnswerSheetTabAdapter.Item>
    ) {
        if (success) {
            removeData(data)
            if (activity is AnswerSheetFileAct) {
                val set = mutableSetOf<String>()
                data.forEach {
                    set.add(it.model.id)
                }
                presenter.moveToFile(getScanWorkId(), 2, set, false)
            }
            AnswerSheetTabRefreshEvent.postDelete(tabEnum)
        }
    }

    /**
     * Every local removal goes through here so the adapter can ask for a reload when too few rows
     * remain.
     */
    private fun removeData(data: List<AnswerSheetTabAdapter.Item>) {
        mAdapter.removeData(data)
        checkNeedReLoad()
    }

    /**
     * The 200 ms delay lets the adapter finish applying the removal before the list is reloaded.
     */
    private fun checkNeedReLoad() {
        if (mAdapter.checkCanReLoad()) {
            mRootView?.findViewById<RecyclerView>(R.id.rcv)?.postDelayed({
                onRefresh(true)
            }, 200L)
        }
    }

    /**
     * Opens the share route only on success. The model's teacherId and teacherName go into the
     * classroom id and name positions, and createTime is passed as the modify time.
     */
    override fun onReqShareToResponseResult(
        success: Boolean,
        item: AnswerSheetTabAdapter.Item,
        sheetTempId: String
    ) {
        if (success) {
            val title = item.model.title
            val modifyTime = item.model.createTime
            val classroomId = item.model.teacherId
            val classroomName = item.model.teacherName
            RouteManager.shareSheetToArespunc(requireActivity(), sheetTempId, title, classroomName, classroomId, modifyTime, SchemaUriUtils.SchemaUriType.SHARE_ANSWER_SHEET.value)
        }
    }

    /**
     * On success the items leave this tab whether isAdd is true or false, and the template tab is
     * notified.
     */
    override fun onReqTemplateResult(
        isAdd: Boolean,
        success: Boolean,
        data: List<AnswerSheetTabAdapter.Item>
    ) {
        if (success) {
            removeData(data)
            AnswerSheetTabRefreshEvent.postTemplate()
        }
    }

    /**
     * Sharing keeps the rows and only redraws them. Cancelling removes them on the school share
     * tab, since they no longer belong there, and only redraws them on other tabs. Either way
     * other tabs are notified.
     */
    override fun onReqShareToSchoolResult(
        isShare: Boolean,
        success: Boolean,
        data: List<AnswerSheetTabAdapter.Item>
    ) {
        if(success){
            if(isShare){
                mAdapter.notifyDataSetChanged()
                AnswerSheetTabRefreshEvent.postSchoolShare(tabEnum)
            }else{
                if(tabEnum == SheetTabEnum.SCHOOL_SHARE){
                    removeData(data)
                }else{
                    mAdapter.notifyDataSetChanged()
                }
                AnswerSheetTabRefreshEvent.postCancelSchoolShare(tabEnum)
            }
        }
    }

    /**
     * Fills the request the presenter builds: keyword only when the search text is not blank, and
     * myself only on the school share tab.
     */
    override fun bindReq(req: MutableMap<String, Any>) {
        getSearchText().run {
            if(!isBlank()){
                req["keyword"] = this
            }
        }
        if(tabEnum == SheetTabEnum.SCHOOL_SHARE){
            // myself is true for "我的分享" (0) and false for "全部" (-1). Choosing a menu entry
            // stores the value and reloads, so it takes effect on the request built here.
            req["myself"] = schoolFilter == 0
        }
    }

    /**
     * Empty when the host is not AnswerSheetFileAct.
     */
    override fun getScanWorkId(): String =
        if (activity is AnswerSheetFileAct) (activity as AnswerSheetFileAct).getScanWorkId() else ""

    override fun moveFileSuccess() {
        if (activity is AnswerSheetFileAct) {
            (activity as AnswerSheetFileAct).moveFileSuccess()
        }
        onRefresh(true)
    }

    /**
     * Folder list for moves and for the move dialog; a host AnswerSheetFileAct supplies its own,
     * otherwise the adapter's loaded items are used.
     */
    override fun getFiles(): List<AnswerSheetTabAdapter.Item> =
        if (activity is AnswerSheetFileAct) (activity as AnswerSheetFileAct).getFiles() else mAdapter.getFiles()

    /**
     * Filters only the items already loaded in the adapter, keeping those whose title contains the
     * search text; the match is case-sensitive and no request is made. The result is bound as a
     * full refresh with isLast true, so load-more stops.
     */
    override fun setSearchText() {
        val searchText = getSearchText()
        val list = mutableListOf<MultiItemEntity>()
        mAdapter.data.forEach {
            if(it is AnswerSheetTabAdapter.Item){
                val title = it.model?.title
                if(it.model != null && title != null && title.contains(searchText)){
                    list.add(it)
                }
            }
        }
        mAdapter.bindData(true, list, true)
    }

    /**
     * Switches the edit button label, shows or hides the batch bar and its shadow, and rebuilds
     * the batch buttons, which all start disabled.
     */
    override fun onEditChange(edit: Boolean) {
        mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.setText(if(edit) "退出" else "编辑")
        mRootView?.findViewById<LinearLayout>(R.id.v_batch)?.show(edit)
        mRootView?.findViewById<ImageView>(R.id.view_shadow)?.show(edit)
        handleBottomEdit()
    }

    /**
     * Recomputes which batch buttons are enabled after each selection change.
     * getTopSelectData().first feeds untop and .second feeds top, matching onBatchUnTop and
     * onBatchTop. Move is enabled only when something is selected and no selected item is a folder
     * (model.file true). Delete applies on every tab.
     */
    override fun onSelectChange(selectIdList: List<AnswerSheetTabAdapter.Item>) {
        when (tabEnum) {
            SheetTabEnum.OLD, SheetTabEnum.MINE_TEMPLATE, SheetTabEnum.FILE -> {
                mRootView?.findViewById<FrameLayout>(R.id.v_batch_unTop)?.run {
                    setEnabledAllView(this, mAdapter.getTopSelectData().first.isNotEmpty())
                }
                mRootView?.findViewById<FrameLayout>(R.id.v_batch_top)?.run {
                    setEnabledAllView(this, mAdapter.getTopSelectData().second.isNotEmpty())
                }
                mRootView?.findViewById<FrameLayout>(R.id.v_batch_template)?.run {
                    setEnabledAllView(this, selectIdList.isNotEmpty())
                }
                mRootView?.findViewById<FrameLayout>(R.id.v_batch_move)?.run {
                    var isFileFalse = true
                    selectIdList.forEach { item ->
                        if(item.model.file==true){
                            isFileFalse = false
                        }
                    }
                    setEnabledAllView(this, selectIdList.isNotEmpty()&&isFileFalse)
                }
            }
            else -> {}
        }

        mRootView?.findViewById<LinearLayout>(R.id.v_batch_del)?.run{
            setEnabledAllView(this, selectIdList.isNotEmpty())
        }
    }

    /**
     * A null isPic opens the generate-sheet screen; true goes to the camera flow and false to the
     * file picker, both with type 2.
     */
    override fun createNewSheet(isPic: Boolean?) {
        if (isPic==null) {
            RouteManager.toGenerateAnswerSheetAct(requireActivity())
        } else {
            createBottomDialog(isPic)
        }
    }

    private fun createBottomDialog(isPic: Boolean) {
        toNext(isPic,2)
    }

    /**
     * All three camera results lead to the image sort screen with the same type. A single warped
     * capture is wrapped in a one-element list with its path and size, and cut and album results
     * are passed as lists. Nothing opens if the fragment is already detached (context is null).
     */
    private fun toNext(isPic: Boolean, type: Int) {
        if(isPic){
            CameraRouteManager.toMulitiPhoto(activity, listener = object : YzyPPListener(){
                override fun onCompleteWarp(imgLocalPath: String?, extra: Any?,width:Int,height:Int) {
                    context?.apply {
                        SheetImageSortActivity.toSheetImageSortActivity(this, arrayListOf<DataBean>().apply{
                            add(DataBean(imgLocalPath,width,height))
                        },type)
                    }
                }
                override fun onRecognizeCutCompleteWarp(cutList: MutableList<DataBean>, extra: Any?) {
                    context?.apply {
                        SheetImageSortActivity.toSheetImageSortActivity(this,cutList as ArrayList<DataBean>,type)
                    }
                }

                override fun onAlbumCompleteWarp(paths: MutableList<DataBean>?, extra: Any?) {
                    context?.apply {
                        SheetImageSortActivity.toSheetImageSortActivity(this,paths as ArrayList<DataBean>,type)
                    }
                }
            })
        }else{
            context?.apply {
                SheetFileActivity.toSheetFileActivity(this,type)
            }
        }
    }

    /**
     * Folders open the folder screen with this fragment, the tab type, the item and the adapter's
     * folders for that item; other items open the detail screen by scan version, id and title.
     */
    override fun toSheetDetail(data: AnswerSheetTabAdapter.Item) {
        val model = data.model
        if(model?.file==true){
            RouteManager.toAnswerSheetFileAct(requireActivity(), this@AnswerSheetTabFragment, tabEnum.type, data, mAdapter.getFiles(data))
        }else{
            RouteManager.toAnswerSheetDetailAct(requireContext()
                , model.scanVersion, model.id, model.title)
        }
    }

    /**
     * A folder that still holds scan works (non-empty scanWorkIds) only gets an information dialog
     * and nothing is deleted. Otherwise a confirm dialog with folder or sheet wording sends the
     * single item to reqDelete.
     */
    override fun onDeleteSheet(data: AnswerSheetTabAdapter.Item) {
        var isShowIntent = false
        val count = data.model.file == true
        if(count){
            data.model?.run {
                isShowIntent = (scanWorkIds?.size ?: 0)>0
            }
        }
        if(isShowIntent){
            BaseTipDialog.newInstance(requireContext())
                .setMainBodyRes(R.string.prompt_delete_scan_files)
                .setPositiveText("知道了")
                .setPositiveButtonTextColor(R.color.color_14c49B)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                    }
                })
                .setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE)
                .showDialog()
        }else{
            BaseTipDialog.newInstance(requireContext())
                .setMainBodyRes(
                    if(count)
                        R.string.sure_delete_scan_files
                    else
                        R.string.sure_delete_scan_works
                )
                .setPositiveText("删除")
                .setPositiveButtonTextColor(R.color.color_FA3A3A)
                .setNegativeButtonTextColor(R.color.gray)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                        presenter.reqDelete(mutableListOf(data))
                    }
                })
                .setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
                .showDialog()
        }
    }

    /**
     * The request is sent only after the sheet's scan version is supported and the installed
     * response app supports sharing; each failed check shows its own message and stops.
     */
    override fun shareToResponse(data: AnswerSheetTabAdapter.Item) {
        if(!supportSheet(data)){
            return
        }
        if (!ArespuncHelper.getIns().isSupportShareForNew) {
            toast("当前响应版本太低，请升级响应")
            return
        }

        presenter.reqShareToResponse(data)
    }

    /**
     * Closes the menu, toggles the adapter into edit mode and preselects the item. The dialog is
     * posted so it opens after the list has redrawn with that selection.
     */
    override fun move(data: AnswerSheetTabAdapter.Item) {
        closeMenu()
        mAdapter.updateEdit()
        mAdapter.onUpdateSelect(data,true)
        mAdapter.notifyDataSetChanged()
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.post {
            onBatchMove()
        }
    }

    override fun shareToSchool(isShare: Boolean, data: AnswerSheetTabAdapter.Item) {
        presenter.reqShareToSchool(isShare,mutableListOf(data))
    }

    /**
     * Shows an upgrade tip and returns false when SheetVersion rejects the sheet's scan version.
     */
    private fun supportSheet(data: AnswerSheetTabAdapter.Item):Boolean{
        if(!SheetVersion.supportSheet(data.model.scanVersion)){
            CommonUtil.showPostiveTipDialog(requireActivity(), R.string.upgrade_prompt ,"当前云作业版本比较低不支持该答题卡模板，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light ,object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {

                }
            })
            return false
        }
        return true
    }

    /**
     * Folder wording is used when at least one selected item is a folder. If any selected folder
     * still holds scan works, only the information dialog appears and nothing is deleted, even if
     * other selected items could be.
     */
    private fun onBatchDelete() {
        val requestData = mAdapter.getSelect()
        if (requestData.isEmpty()) {
            toast("请先选择需要操作的答题卡")
            return
        }
        var isShowIntent = false
        var isAllFile = false
        requestData.forEach {
            if(it.model.file == true){
                isAllFile = true
                if(!isShowIntent){
                    it.model?.run {
                        isShowIntent = (scanWorkIds?.size ?: 0)>0
                    }
                }
            }
        }
        if(isShowIntent){
            BaseTipDialog.newInstance(requireContext())
                .setMainBodyRes(R.string.prompt_delete_scan_files)
                .setPositiveText("知道了")
                .setPositiveButtonTextColor(R.color.color_14c49B)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                    }
                })
                .setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE)
                .showDialog()
        }else{
            BaseTipDialog.newInstance(requireContext())
                .setMainBodyRes(
                    if (isAllFile)
                        R.string.sure_delete_scan_files
                    else R.string.sure_delete_scan_works
                )
                .setPositiveText("删除")
                .setPositiveButtonTextColor(R.color.color_FA3A3A)
                .setNegativeButtonTextColor(R.color.gray)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                        presenter.reqDelete(requestData)
                    }
                })
                .setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
                .showDialog()
        }

    }

    /**
     * Uses .second of getTopSelectData, which is also what enables the top button in
     * onSelectChange.
     */
    private fun onBatchTop() {
        val requestData = mAdapter.getTopSelectData().second
        if (requestData.isEmpty()) {
            toast("请先选择需要操作的答题卡")
            return
        }
        presenter.reqTop(true, requestData)
    }

    /**
     * Uses .first of getTopSelectData, which is also what enables the untop button in
     * onSelectChange.
     */
    private fun onBatchUnTop() {
        val requestData = mAdapter.getTopSelectData().first
        if (requestData.isEmpty()) {
            toast("请先选择需要操作的答题卡")
            return
        }
        presenter.reqTop(false, requestData)
    }

    private fun onBatchTemplate() {
        val requestData = mAdapter.getSelect()
        if (requestData.isEmpty()) {
            toast("请先选择需要操作的答题卡")
            return
        }

        presenter.reqTemplate(true, requestData)
    }

    /**
     * Builds the move target list in front of the folders. Example on the FILE tab with folders A
     * and B: the root entry (id "0") is inserted first, then the new-folder entry (id "-1") in
     * front of it, giving [new folder, root, A, B]. Other tabs get [new folder, A, B]. A completed
     * move reloads this tab.
     */
    private fun onBatchMove() {
        val list = mutableListOf<AnswerSheetTabAdapter.Item>()
        list.addAll(getFiles())
        if(tabEnum == SheetTabEnum.FILE){
            SheetModulBean.ModulBean().apply {
                id = "0"
                title = "根目录"
                file = true
            }.run {
                list.add(0,AnswerSheetTabAdapter.Item(this))
            }
        }
        SheetModulBean.ModulBean().apply {
            id = "-1"
            title = "新建文件夹"
            file = true
        }.run {
            list.add(0,AnswerSheetTabAdapter.Item(this))
        }

        val dialog = MoveToFileDialog()
        dialog.datas = list
        dialog.callBack = {
            onRefresh(true)
        }
        dialog.show(childFragmentManager)
    }

    /**
     * Hides every child of the batch bar, then shows the buttons for this tab disabled;
     * onSelectChange enables them as items are selected. Delete is shown on every tab, OLD and
     * FILE add top, untop, template and move, MINE_TEMPLATE adds top, untop and move, and other
     * tabs get delete only.
     */
    private fun handleBottomEdit() {
        mRootView?.findViewById<LinearLayout>(R.id.v_batch)?.run {
            children.forEach {
                ViewExt.gone(it)
            }
        }
        mRootView?.findViewById<LinearLayout>(R.id.v_batch_del)?.run {
            setEnabledAllView(this, false)
            show(true)
            shakeClickNoMsg {
                onBatchDelete()
            }
        }
        if(mRootView != null) {
            when (tabEnum) {
                SheetTabEnum.OLD, SheetTabEnum.FILE -> {
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_top)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchTop()
                        }
                    }
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_unTop)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchUnTop()
                        }
                    }
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_template)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchTemplate()
                        }
                    }
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_move)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchMove()
                        }
                    }
                }
                SheetTabEnum.MINE_TEMPLATE -> {
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_top)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchTop()
                        }
                    }
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_unTop)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchUnTop()
                        }
                    }
                    mRootView?.findViewById<FrameLayout>(R.id.v_batch_move)?.run {
                        setEnabledAllView(this, false)
                        show(true)
                        shakeClickNoMsg {
                            onBatchMove()
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Errors are swallowed so a missing view or window token does not stop the refresh that
     * follows.
     */
    private fun hideSoftInput() {
        try {
            (mRootView?.findViewById<EditText>(R.id.et_search)?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                mRootView?.findViewById<EditText>(R.id.et_search)?.windowToken, 0
            )
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Reloads only for events aimed at this tab kind that did not come from this same tab kind,
     * which has already updated its rows itself. Example: an event with tabEnum MINE_TEMPLATE and
     * fromTabEnum OLD reloads the MINE_TEMPLATE tab; any other tab ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerSheetTabRefreshEvent(event: AnswerSheetTabRefreshEvent){
        if (event.tabEnum == tabEnum && (event.fromTabEnum == null || event.fromTabEnum != tabEnum)) {
            setupRefresh()
        }
    }

    /**
     * Recurses so that nested labels and icons inside a batch button are enabled or disabled
     * together with their container.
     */
    private fun setEnabledAllView(thisSetEnabledAllView : ViewGroup, isEnabled: Boolean) {
        thisSetEnabledAllView.isEnabled = isEnabled
        thisSetEnabledAllView.children.forEach {
            it.isEnabled = isEnabled
            if (it is ViewGroup) {
                setEnabledAllView(it, isEnabled)
            }
        }
    }

    /**
     * Ignores any result that is not RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            SearchPromptActivity.REQUEST_CODE_SEARCH -> {
                // Blank content does nothing. Otherwise it goes to addNewFile with the scan work
                // id, the selected ids and the type minus one: typeFrom when it was given, else
                // tabEnum.type. Example: typeFrom 3 passes 2.
                val content = data!!.getStringExtra("content")
                if (content.isNullOrBlank()) {
                    return
                }
                val tabP =
                    presenter as AnswerSheetTabPresenter
                tabP.addNewFile(
                    content,
                    getScanWorkId(),
                    (if (-1!=typeFrom) typeFrom else tabEnum.type) - 1,
                    mAdapter.getSelectIds()
                );
            }
            6666 -> {
                onRefresh(true)
            }
        }
    }
}
