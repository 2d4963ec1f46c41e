/*
 * Shows a searchable, filterable list of boutique test papers and opens a paper's detail screen
 * when an item is tapped. The grade, year, type and region filters each keep the current choice in
 * a field, update their label and icon, and then call loadData, which asks the presenter for a
 * fresh first page. getReqData builds the request map from that shared filter state and the search
 * text. bindDate and onLoadError pass the presenter's results to BoutiqueMainAdapter, whose
 * load-more callback asks for the next page. The stage and subject come from the host activity
 * through TestPaperContract.CallBack.
 */
package com.xh.acldtch.module.boutique

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ClassFicationDto
import com.xh.acldtch.module.boutique.bean.PaperDtoResponse
import com.xh.acldtch.module.boutique.bean.PaperResponse
import com.xh.acldtch.module.boutique.dialog.SelectAddressDialog
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.homework.ui.impl.HomeWorkDetailActivity
import com.xh.acldtch.module.testpaper.TestPaperContract
import com.xh.acldtch.module.testpaper.view.SearchView
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.showToastLong
import com.pribelio.component.base.wrapper.toast

/**
 * @description 精品试卷
 */
class BoutiqueFragment : BaseFragment<BoutiqueContract.View, BoutiquePresenter>(), BoutiqueContract.View, TestPaperContract.Controller, BoutiqueMainAdapter.CallBack {

    /**
     * Lazily fetched filter options. If this is null, the grade, year and type menus contain only
     * their leading placeholder entry.
     */
    private val mFilterMoreData by lazy { BoutiqueFilterHelper.getFilterMoreData() }

    private val adapter by lazy { BoutiqueMainAdapter() }
    /**
     * Largest number of rows each popup menu shows. It is passed as the third argument to
     * MenuPopupWindow.of.
     */
    private val filterShowCount = 5

    /**
     * Current filter choices, null until the user picks one. A chosen entry whose item is null
     * means no restriction, so getReqData leaves its key out.
     */
    private var curGrade: ClassFicationDto? = null
    private var curYear: ClassFicationDto? = null
    private var curType: ClassFicationDto? = null
    /**
     * Defaults have a blank regionCode, so getReqData sends neither provinceCode nor cityCode. The
     * "不限" name also clears the region highlight in updateAddressText.
     */
    var province = AddressDataManager.AdministrativeRegion("", "不限")
    var city = AddressDataManager.AdministrativeRegion("", "全部")

    /**
     * 无数据
     */
    private val emptyView by lazy {
        ExerciseEmptyView(requireContext()).apply {
            setTip("还没有任何精品试卷")
        }
    }

    override fun initView() {
        super.initView()
        initRcv()
        initSearch()
        initFilter()
    }

    /**
     * The first load waits until the fragment is first visible. Filter changes also refresh with
     * true, while pull-to-refresh passes false.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        presenter?.refresh(true)
    }

    private fun initSearch() {
        mRootView?.findViewById<SearchView>(R.id.searchView)?.apply {
            setSearchHint("请输入关键词")
            searchCall = {
                search()
            }
        }
    }

    private fun initRcv() {
        mRootView?.let { root ->
            root.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.apply {
                setOnRefreshListener {
                    presenter?.refresh(false)
                }
            }
            root.findViewById<RecyclerView>(R.id.rlList)?.let { rcv ->
                rcv.layoutManager = LinearLayoutManager(rcv.context, RecyclerView.VERTICAL, false)
                rcv.setHasFixedSize(true)
                adapter.setEmptyView(emptyView)
                // Load-more is wired to the same SwipeRefreshLayout as pull-to-refresh. Reaching
                // the end of the list calls presenter.loadMore for the next page.
                adapter.initLoadMore(rcv.context, root.findViewById(R.id.srlRefresh)) {
                    presenter?.loadMore()
                }
                adapter.bindRecyclerView(rcv)
                // The adapter reports item taps back through onItem.
                adapter.callBack = this
                rcv.adapter = adapter
            }
        }
    }

    private fun initFilter() {
        initGradeFilter()
        initYearFilter()
        initTypeFilter()
        initAddress()
    }

    /**
     * Stores the request that produced this page on the adapter, then forwards the refresh flag,
     * the rows and the isLast flag.
     */
    override fun bindDate(refresh: Boolean, data: PaperDtoResponse, req: MutableMap<String, Any>) {
        this.adapter.req = req
        this.adapter.bindDate(refresh, data.list, data.isLast)
    }

    override fun onLoadError(refresh: Boolean) {
        this.adapter.loadError(refresh, true)
    }

    /**
     * 年级
     */
    private fun initGradeFilter() {
        mRootView?.findViewById<LinearLayout>(R.id.v_grade)?.let { v ->
            v.shakeClickNoMsg {
                showGradeFilter()
            }
        }
    }

    private fun showGradeFilter() {
        // The grade menu is filtered by xueduanId from the host activity. Without it, a toast is
        // shown and no menu opens.
        val xueId = getFilterGrade()?.xueduanId ?: run {
            toast("缺少学段信息")
            return
        }
        // The grade menu is rebuilt on every click from the current xueduanId. The leading "全部"
        // entry has a null item, so choosing it removes gradeId from the request.
        val gradeList = mutableListOf(ClassFicationDto(null, "全部")).apply {
            mFilterMoreData?.gradeList?.let {
                addAll(it.filter { it.filterStage(xueId) })
            }
        }
        val menuList = gradeList.map {
            // The check mark compares items. Before any choice, curGrade is null, so
            // curGrade?.item is null and matches the "全部" entry's null item: that entry shows as
            // checked.
            MenuPopupWindow.MenuItemSimple(it.name ?: "", curGrade?.item == it.item) {
                onChangeGrade(it)
            }
        }.toMutableList()
        MenuPopupWindow.of(requireContext(), menuList, filterShowCount)
            .createPopup()
            .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.v_grade))
            .setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    /**
     * Text and icon are highlighted only for a real item, not the placeholder. Every choice, even
     * the same one again, reloads the first page.
     */
    private fun onChangeGrade(bean: ClassFicationDto) {
        this.curGrade = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_grade)?.let {
            it.text = bean.name
            it.isSelected = bean.item != null
        }
        mRootView?.findViewById<ImageView>(R.id.iv_grade)?.let {
            it.isSelected = bean.item != null
        }
        loadData()
    }

    /**
     * 年份
     */
    private fun initYearFilter() {
        // The year menu is built once at init, unlike the grade menu, so later changes to the
        // filter data are not picked up.
        val menuList = mutableListOf(ClassFicationDto(null, "不限")).apply {
            mFilterMoreData?.yearList?.let {
                addAll(it)
            }
        }
        mRootView?.findViewById<LinearLayout>(R.id.v_year)?.let { v ->
            v.shakeClickNoMsg {
                showYearFilter(menuList)
            }
        }
    }

    private fun showYearFilter(menuList: List<ClassFicationDto>) {
        val list = menuList.map {
            MenuPopupWindow.MenuItemSimple(it.name ?: "", curYear?.item == it.item) {
                onChangeYear(it)
            }
        }.toMutableList()
        MenuPopupWindow.of(requireContext(), list, filterShowCount)
            .createPopup()
            .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.v_year))
            .setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    private fun onChangeYear(bean: ClassFicationDto) {
        this.curYear = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_year)?.let {
            it.text = bean.name
            it.isSelected = bean.item != null
        }
        mRootView?.findViewById<ImageView>(R.id.iv_year)?.let {
            it.isSelected = bean.item != null
        }
        loadData()
    }

    /**
     * 类型
     */
    private fun initTypeFilter() {
        // Read once at init. If xueduanId is missing here, the method returns before attaching the
        // click listener, so the type row never opens a menu.
        val xueId = (getFilterGrade()?.xueduanId ?: run {
            toast("缺少学段信息")
            return
        })
        val classficationList = mutableListOf(ClassFicationDto(null, "不限")).apply {
            mFilterMoreData?.classDtoList?.let {
                addAll(it.filter { it.filterStage(xueId) })
            }
        }
        mRootView?.findViewById<LinearLayout>(R.id.v_type)?.let { v ->
            v.shakeClickNoMsg {
                showTypeFilter(classficationList)
            }
        }
    }

    private fun showTypeFilter(menuList: List<ClassFicationDto>) {
        val list = menuList.map {
            MenuPopupWindow.MenuItemSimple(it.name ?: "", curType?.item == it.item) {
                onChangeType(it)
            }
        }.toMutableList()

        MenuPopupWindow.of(requireContext(), list, filterShowCount)
            .createPopup()
            .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.v_type))
            .setHorizontalGravity(0)
            .setOffsetY(dp2px(-20f))
            .showAtAnchorViewXY()
    }

    private fun onChangeType(bean: ClassFicationDto) {
        this.curType = bean
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_type)?.let {
            it.text = bean.name
            it.isSelected = bean.item != null
        }
        mRootView?.findViewById<ImageView>(R.id.iv_type)?.let {
            it.isSelected = bean.item != null
        }
        loadData()
    }

    /**
     * 地域
     */
    private fun initAddress() {
        // The presenter supplies region data through useAddress. The dialog's callback sets
        // province and city together, refreshes the label and reloads.
        mRootView?.findViewById<LinearLayout>(R.id.v_address)?.let { v ->
            v.shakeClickNoMsg {
                (presenter as BoutiquePresenter).useAddress { res ->
                    val callback: (AddressDataManager.AdministrativeRegion, AddressDataManager.AdministrativeRegion) -> Unit = { p, c ->
                        this.province = p
                        this.city = c
                        updateAddressText()
                        loadData()
                    }
                    SelectAddressDialog(it.context, res, province, city, callback).showDialog()
                }
            }
        }
    }

    internal fun updateAddressText() {
        // Shows the city when it has a code, otherwise the province. With both defaults, the label
        // reads "不限" and nothing is highlighted.
        val addressName = if (city.regionCode.isNotBlank()) city.regionName else province.regionName
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_region)?.let {
            it.text = addressName
            it.isSelected = addressName != "不限"
        }
        mRootView?.findViewById<ImageView>(R.id.iv_region)?.let {
            it.isSelected = addressName != "不限"
        }
    }

    private fun search() {
        loadData()
    }

    override fun showSearch() {
        mRootView?.findViewById<SearchView>(R.id.searchView)?.let {
            it.showSearch()
        }
    }

    override fun onChangeFilter() {
        loadData()
    }

    /**
     * Null when the activity does not implement TestPaperContract.CallBack. Both the menus and
     * getReqData then treat stage information as missing.
     */
    private fun getFilterGrade(): BoutiqueFilterHelper.SelectionConditions? = getCallBack()?.getFilterGrade()

    /**
     * Returns null after a long toast when stage or subject is missing. Otherwise only filters
     * that are actually set are added. Example: province chosen and city left at its default gives
     * teacherId, stageId, subject and provinceCode, but no cityCode.
     */
    override fun getReqData(): MutableMap<String, Any>? {
        val gradeCondition = getFilterGrade()
        val stage = gradeCondition?.xueduanId
        val subject = gradeCondition?.subjectId
        if (stage == null || subject == null) {
            showToastLong("缺少学段与学科信息")
            return null
        }
        // LinkedHashMap keeps the keys in the order they are put.
        val req = LinkedHashMap<String, Any>().apply {
            put("teacherId", UserFactory.getInstance().userService.userId)
            put("stageId", stage)
            put("subject", subject)
            //搜索
            val name = mRootView?.findViewById<SearchView>(R.id.searchView)?.getSearchText()
            // Blank or whitespace-only search text is not sent as name.
            if (!name.isNullOrBlank()) {
                put("name", name)
            }
            //年级
            curGrade?.item?.let {
                put("gradeId", it)
            }
            //年份
            curYear?.item?.let {
                put("year", it)
            }
            //类型
            curType?.item?.let {
                put("classification", it)
            }
            //地域
            if (province.regionCode.isNotBlank()) {
                put("provinceCode", province.regionCode)
            }
            if (city.regionCode.isNotBlank()) {
                put("cityCode", city.regionCode)
            }

        }
        return req
    }

    /**
     * Search, every filter change and onChangeFilter all funnel through here, so each one restarts
     * from the first page.
     */
    internal fun loadData() {
        presenter?.refresh(true)
    }

    /**
     * Safe cast: any other host activity yields null instead of throwing.
     */
    private fun getCallBack(): TestPaperContract.CallBack? { return activity?.let { it as? TestPaperContract.CallBack } }
    /**
     * Opens the detail screen in boutique mode. A null well flag is sent as false, and the total
     * score is sent as a string.
     */
    override fun onItem(item: PaperResponse) {
        context?.run {
            startActivity(Intent(this, HomeWorkDetailActivity::class.java).apply {
                putExtra("WorkVolumeId", item.paperId)
                putExtra("fromBoutique", true)
                putExtra("titleShow", item.getDetailTitleShow())
                putExtra("totalScore", item.getShowTotalScore().toString())
                putExtra("well", item.well ?: false)
            })
        }
    }

    /**
     * This fragment reads no arguments.
     */
    override fun getBundleData() = Unit

    override fun layoutId() = R.layout.fragment_boutique

    override fun initPresenter(): BoutiquePresenter {
        return BoutiquePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
