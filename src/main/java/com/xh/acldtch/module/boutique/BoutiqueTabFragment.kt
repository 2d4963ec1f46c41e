/*
 * Shows a tab of boutique papers that the user narrows by grade, year, type, region, sort order
 * and search text. Every filter pick, search key, pull-to-refresh and sort tap ends in loadData,
 * which hides the keyboard and asks the presenter to refresh. getReqData turns the shared filter
 * fields (curGrade, curYear, curType, province, city, useCountType) plus the search text into a
 * request map. Results and failures come back through bindDate and onLoadError, which hand them to
 * the adapter. onItem opens the detail screen for a tapped paper.
 */
package com.xh.acldtch.module.boutique

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.bean.ClassFicationDto
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.boutique.bean.PaperDtoResponse
import com.xh.acldtch.module.boutique.bean.PaperResponse
import com.xh.acldtch.module.boutique.dialog.SelectAddressDialog
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.homework.ui.impl.HomeWorkDetailActivity
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.showToastLong
import com.pribelio.component.base.wrapper.toast

/**
 * 功能：精品试卷
 */
class BoutiqueTabFragment : BaseBookShelfTabFragment<BoutiqueContract.View, BoutiquePresenter>(), BoutiqueContract.View, BoutiqueMainAdapter.CallBack {

    /**
     * Lazy filter source and may be null, in which case each menu shows only its leading
     * placeholder entry.
     */
    private val mFilterMoreData by lazy { BoutiqueFilterHelper.getFilterMoreData() }
    /**
     * Null until the user picks a grade; picking the placeholder entry, whose item is null, also
     * keeps gradeId out of the request.
     */
    private var curGrade: ClassFicationDto? = null
    private var curYear: ClassFicationDto? = null
    private var curType: ClassFicationDto? = null

    private val adapter by lazy { BoutiqueMainAdapter() }

    /**
     * Passed as the third argument to MenuPopupWindow.of for all three filter menus.
     */
    private val filterShowCount = 5

    /**
     * A blank regionCode means no region limit: getReqData then omits provinceCode or cityCode.
     */
    internal var province = AddressDataManager.AdministrativeRegion("", "不限")
    internal var city = AddressDataManager.AdministrativeRegion("", "全部")

    // 排序类型与对应图标
    private val useCountTypeList by lazy {
        // The first value is the sortType sent to the server, where -1 means no sortType
        // parameter; the second is the icon. Taps cycle -1 → 22 → 21 → -1.
        arrayListOf(
            -1 to R.mipmap.ic_book_shelf_sort_1_1,
            22 to R.mipmap.ic_book_shelf_sort_1_3,
            21 to R.mipmap.ic_book_shelf_sort_1_2
        )
    }

    //设置使用次数为默认值，直接去显示全部
    private var useCountType: Pair<Int, Int> = useCountTypeList.first()

    /**
     * 创建相应的Presenter
     */
    override fun initPresenter(): BoutiquePresenter = BoutiquePresenter()

    /**
     * 初始化View
     */
    override fun initView() {
        // Each setup step reads its views through mRootView; if the root is null, each lookup
        // silently does nothing.
        super.initView()
        initRcv()
        initSearchView()
        initFilter()
    }

    /**
     * 加载数据
     */
    override fun onTabLoadData(bean: SavedDirectoryBean) {
        loadData()
    }

    private fun initSearchView() {
        // Handles ACTION_UP only. Enter and search reload. Delete reloads only once the trimmed
        // text is empty, so clearing the box restores the unfiltered list.
        mRootView?.findViewById<EditText>(R.id.et_search)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> loadData()
                    KeyEvent.KEYCODE_SEARCH -> loadData()
                    KeyEvent.KEYCODE_DEL -> {
                        if (getSearchText().isEmpty()) loadData()
                    }
                    else -> {
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the key
            // itself.
            false
        }
    }

    /**
     * Returns trimmed text, or empty if the view is missing; feeds both the delete-key check and
     * the request's name parameter.
     */
    private fun getSearchText(): String {
        return mRootView?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim() ?: ""
    }

    private fun initRcv() {
        val mRefreshLayout = mRootView?.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)
        // Pull-to-refresh takes the same path as a filter change and reloads from the first page.
        mRefreshLayout?.setOnRefreshListener {
            loadData()
        }
        mRootView?.findViewById<RecyclerView>(R.id.rlList)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)

            // Inside apply, the qualified name points at the fragment's lazy adapter, not
            // RecyclerView.adapter.
            this@BoutiqueTabFragment.adapter.emptyView = emptyView
            // Paging goes through presenter.loadMore, separate from the refresh that loadData
            // triggers.
            this@BoutiqueTabFragment.adapter.initLoadMore(context, mRefreshLayout) {
                hideSoftInput()
                presenter?.loadMore()
            }
            this@BoutiqueTabFragment.adapter.bindRecyclerView(this)
            this@BoutiqueTabFragment.adapter.callBack = this@BoutiqueTabFragment

            // Attached only after the adapter is fully configured.
            this.adapter = this@BoutiqueTabFragment.adapter
        }
    }

    private val emptyView: ExerciseEmptyView by lazy {
        ExerciseEmptyView(requireContext()).apply {
            setTip("还没有任何精品试卷")
        }
    }

    private fun initFilter() {
        initGradeFilter()
        initYearFilter()
        initTypeFilter()
        initAddress()
        initUseCount()
    }

    private fun initUseCount() {
        mRootView?.findViewById<LinearLayout>(R.id.v_use_count)?.shakeClickNoMsg {
            // Advances to the next sort entry. Example: current 22 is at index 1, so the next is
            // index 2 (21); from lastIndex it wraps to 0 (-1). An unknown type gives -1 from
            // indexOfFirst, and the next index is 0.
            val currentIndex = useCountTypeList.indexOfFirst { it.first == useCountType.first }
            changeUseCountType(useCountTypeList[currentIndex.let { if (it != useCountTypeList.lastIndex) it + 1 else 0 }], true)
        }
        // Paints the initial icon and state without triggering a load.
        changeUseCountType(useCountType, false)
    }

    private fun changeUseCountType(useType: Pair<Int, Int>, reload: Boolean) {
        useCountType = useType
        mRootView?.findViewById<ImageView>(R.id.iv_use_count)?.setImageResource(useType.second)
        // The label is highlighted whenever a real sort (not -1) is active.
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_use_count)?.isSelected = (useCountType.first != -1)
        if (reload) loadData()
    }

    /**
     * 绑定数据
     */
    override fun bindDate(refresh: Boolean, data: PaperDtoResponse, req: MutableMap<String, Any>) {
        // Stores the parameters that produced this page alongside the rows and the last-page flag.
        adapter.req = req
        adapter.bindDate(refresh, data.list, data.isLast)
    }

    /**
     * 错误处理
     */
    override fun onLoadError(refresh: Boolean) {
        adapter.loadError(refresh, true)
    }

    private fun initGradeFilter() {
        mRootView?.findViewById<LinearLayout>(R.id.v_grade)?.shakeClickNoMsg {
            showGradeFilter()
        }
    }

    private fun showGradeFilter() {
        // Without a stage id the menu is not shown; only a toast appears.
        val xueduanId = getSavedDirectoryBean()?.xueduanId ?: return run {
            toast("缺少学段信息")
        }

        val gradeList = arrayListOf<ClassFicationDto>()
        // The placeholder has a null item. While curGrade is null, null == null marks this entry
        // as checked.
        gradeList.add(ClassFicationDto(null, "全部"))
        mFilterMoreData?.gradeList?.let {
            // filterStage keeps only the grades matching the current stage. The list is rebuilt on
            // every tap, so it follows stage changes.
            gradeList.addAll(it.filter { grade -> grade.filterStage(xueduanId) })
        }
        val menuList = gradeList.map { dto ->
            MenuPopupWindow.MenuItemSimple(dto.name ?: "", curGrade?.item == dto.item) {
                onChangeGrade(dto)
            }
        }
        val anchor = mRootView?.findViewById<LinearLayout>(R.id.v_grade)
        // Anchored to the grade bar, with gravity 0 and an upward offset of 20dp; the year and
        // type menus use the same placement.
        MenuPopupWindow.of(requireContext(), menuList.toMutableList(), filterShowCount).createPopup()
            .setAnchorView(anchor).setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    private fun onChangeGrade(bean: ClassFicationDto) {
        curGrade = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_grade)?.apply {
            // The label is cut to 3 characters, e.g. a 5-character name becomes its first 2
            // characters plus "…". Any non-null item is highlighted.
            text = bean.name?.subText(3)
            isSelected = (bean.item != null)
        }
        loadData()
    }

    private fun initYearFilter() {
        // Unlike the grade and type menus, the year menu is built once at setup and is not
        // filtered by stage.
        val menuList = arrayListOf<ClassFicationDto>()
        menuList.add(ClassFicationDto(null, "不限"))
        mFilterMoreData?.yearList?.let {
            menuList.addAll(it)
        }

        mRootView?.findViewById<LinearLayout>(R.id.v_year)?.shakeClickNoMsg {
            showYearFilter(menuList)
        }
    }

    private fun showYearFilter(menuList: List<ClassFicationDto>) {
        val list = menuList.map { dto ->
            MenuPopupWindow.MenuItemSimple(dto.name ?: "", curYear?.item == dto.item) {
                onChangeYear(dto)
            }
        }
        MenuPopupWindow.of(requireContext(), list.toMutableList(), filterShowCount).createPopup()
            .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.v_year)).setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    private fun onChangeYear(bean: ClassFicationDto) {
        curYear = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_year)?.apply {
            text = bean.name?.subText(4)
            isSelected = (bean.item != null)
        }
        loadData()
    }

    private fun initTypeFilter() {
        mRootView?.findViewById<LinearLayout>(R.id.v_type)?.shakeClickNoMsg {
            // Same stage guard as the grade menu, and the list is also rebuilt per tap.
            val xueduanId = getSavedDirectoryBean()?.xueduanId ?: return@shakeClickNoMsg run {
                toast("缺少学段信息")
            }

            val typeList = arrayListOf<ClassFicationDto>()
            typeList.add(ClassFicationDto(null, "不限"))
            mFilterMoreData?.classDtoList?.let { typeList.addAll(it.filter { type -> type.filterStage(xueduanId) }) }
            showTypeFilter(typeList)
        }
    }

    private fun showTypeFilter(menuList: List<ClassFicationDto>) {
        val list = menuList.map { dto ->
            MenuPopupWindow.MenuItemSimple(dto.name ?: "", curType?.item == dto.item) {
                onChangeType(dto)
            }
        }
        MenuPopupWindow.of(requireContext(), list.toMutableList(), filterShowCount).createPopup()
            .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.v_type)).setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    private fun onChangeType(bean: ClassFicationDto) {
        curType = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_type)?.apply {
            text = bean.name?.subText(3)
            isSelected = (bean.item != null)
        }
        loadData()
    }

    private fun initAddress() {
        mRootView?.findViewById<LinearLayout>(R.id.v_address)?.shakeClickNoMsg {
            (presenter as BoutiquePresenter).useAddress { addressData ->
                SelectAddressDialog(it.context, addressData, province, city) { provinceTemp, cityTemp ->
                    province = provinceTemp
                    city = cityTemp
                    updateAddressText()
                    loadData()
                }.showDialog()
            }
        }
    }

    internal fun updateAddressText() {
        // Shows the city when it has a code, otherwise the province. For example, the default
        // blank-code city "全部" falls back to the province name "不限", which stays unhighlighted.
        val text = if (city.regionCode.isNotBlank()) city.regionName else province.regionName
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_region)?.apply {
            this.text = text.subText(4)
            isSelected = text != "不限"
        }
    }

    /**
     * 获取请求数据
     */
    override fun getReqData(): MutableMap<String, Any>? {
        // LinkedHashMap keeps parameters in insertion order. Null is returned, with a toast, when
        // stage or subject is missing.
        val param = LinkedHashMap<String, Any>()
        val directoryBean = getSavedDirectoryBean()
        val xueduanId = directoryBean?.xueduanId
        val subjectId = directoryBean?.subjectId
        if (directoryBean == null || xueduanId == null || subjectId == null) {
            showToastLong("缺少学段与学科信息")
            return null
        }
        // Teacher, stage and subject are always sent; each later key is added only when its filter
        // is set.
        param["teacherId"] = UserFactory.getInstance().getUserService().getUserId()
        param["stageId"] = xueduanId
        param["subject"] = subjectId
        val search = getSearchText()
        if (search.isNotBlank()) param["name"] = search
        curGrade?.item?.let { param["gradeId"] = it }
        curYear?.item?.let { param["year"] = it }
        curType?.item?.let { param["classification"] = it }
        val sortType = useCountType.first
        // The default -1 means no sort key is sent.
        if (sortType != -1) param["sortType"] = sortType
        if (province.regionCode.isNotBlank()) param["provinceCode"] = province.regionCode
        if (city.regionCode.isNotBlank()) param["cityCode"] = city.regionCode
        return param
    }

    private fun loadData() {
        hideSoftInput()
        // Always a refresh, so any earlier paging position is dropped.
        presenter?.refresh(true)
    }

    override fun onItem(item: PaperResponse) {
        // Does nothing when the fragment has no context.
        context?.also {
            val intent = Intent(it, HomeWorkDetailActivity::class.java)
            intent.putExtra("WorkVolumeId", item.paperId)
            intent.putExtra("fromBoutique", true)
            intent.putExtra("titleShow", item.getDetailTitleShow())
            // The score is passed as a String extra.
            intent.putExtra("totalScore", item.getShowTotalScore().toString())
            intent.putExtra("well", item.well ?: false)
            it.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_boutique_tab
    }

    private fun hideSoftInput() {
        // runCatching absorbs any failure from the lookups or the cast, so hiding the keyboard
        // never throws.
        kotlin.runCatching {
            val imm = mRootView?.findViewById<EditText>(R.id.et_search)?.context?.
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(mRootView?.findViewById<EditText>(R.id.et_search)?.windowToken, 0)
        }
    }

    /**
     * Text longer than the limit keeps limitSize − 1 characters plus the suffix, so the result is
     * exactly limitSize long. With limit 4, a 6-character text becomes 3 characters + "…"; text of
     * exactly 4 is unchanged.
     */
    private fun String.subText(limitSize: Int, suffix: String = "…") =
        if (length > limitSize) substring(0, limitSize - 1) + suffix else this
}
