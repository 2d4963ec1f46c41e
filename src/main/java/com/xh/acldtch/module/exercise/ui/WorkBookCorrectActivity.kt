/*
 * Runs the correction screen for a workbook assignment, with three pages: original paper, report
 * and wrong questions. Only the tabs drive the pages of the ViewPager2. The selected page index
 * lives in position and the sort choice lives in state. Toolbar popups, pull-to-refresh and
 * paint-tool changes are sent to the fragment at that index when it implements
 * IOriginalVolumeView, while the presenter loads data and calls back through methods such as
 * showQuestion and refreshView. initView must run before anything else, because it fills the
 * presenter from the intent, builds the fragment list and attaches the tab mediator that every
 * later handler relies on.
 */
package com.xh.acldtch.module.exercise.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.eventbus.AllCorrectSuccessEvent
import com.xh.acldtch.eventbus.ReplaceTopicEvent
import com.xh.acldtch.http.res.TargetClass
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.contract.OriginalVolumeContract.IOriginalVolumeView
import com.xh.acldtch.module.exercise.contract.WorkBookCorrectContract
import com.xh.acldtch.module.exercise.pop.ClassesOfDisplayPopUp
import com.xh.acldtch.module.exercise.pop.ErrorOrderPopUp
import com.xh.acldtch.module.exercise.pop.QuestionIndexPopUp
import com.xh.acldtch.module.exercise.presenter.WorkBookCorrectPresenter
import com.xh.acldtch.module.holidaywork.HolidayWorkHelper
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper
import com.xh.acldtch.widget.HandBackDialog
import com.zalnerex.provider.core.font.FontType
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.invisible
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pelnotor.xh_handwriting.DrawType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * @description 练习册批改
 */
class WorkBookCorrectActivity : BaseActivity<WorkBookCorrectContract.IWorkBookCorrectView, WorkBookCorrectPresenter>(), WorkBookCorrectContract.IWorkBookCorrectView,
    TabLayout.OnTabSelectedListener, PaintsView.OnDrawTypeChangeListener {

    /**
     * Tab titles in page order; its size is the page count TabAdapter reports and the tab count
     * setTabSelected expects.
     */
    private val mTitles = mutableListOf<String>()

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Pages in tab order: 0 original paper, 1 report, 2 wrong questions. Handlers index this list
     * with position, so its order and length must match mTitles.
     */
    private val mFragmentList = mutableListOf<Fragment>()

    /**
     * Selected tab index, written only in onTabSelected; it picks the target fragment and decides
     * what onRefresh reloads.
     */
    var position = 0
    /**
     * Sort choice returned by ErrorOrderPopUp; state == 0 is passed as true to sort and setData.
     */
    var state = 0

    override fun initPresenter(): WorkBookCorrectPresenter {
        return WorkBookCorrectPresenter()
    }

    override fun initView() {
        super.initView()
        // The intent is read into the presenter before the fragments are built, because
        // ReportWebFragment.newInstance takes workId and its flags from the presenter (falling
        // back to "" and false).
        presenter.also {
            it.initBundle(intent)
        }
        // 数据初始化
        mTitles.add(" 原卷 ")
        mTitles.add(" 报告 ")
        mTitles.add(" 错题 ")
        // The original-paper and wrong-question fragments are both given the same PaintsView as
        // their listener.
        var fragment: Fragment = OriginalVolumeFragment().also {
            it.setListener(findViewById<PaintsView>(R.id.paint_view))
        }
        mFragmentList.add(fragment)
        mFragmentList.add(
            ReportWebFragment.newInstance(
                presenter?.workId ?: "",
                presenter?.isOnlyWorkBook ?: false,
                presenter?.openAi ?: false
            )
        )
        fragment = ErrorVolumeFragment().also { it.setListener(findViewById<PaintsView>(R.id.paint_view)) }
        mFragmentList.add(fragment)
        val tabAdapter = TabAdapter(supportFragmentManager, lifecycle)
        // Set the adapter
        findViewById<ViewPager2>(R.id.vpPager).adapter = tabAdapter
        // Pages change only through the tabs, swiping is disabled
        findViewById<ViewPager2>(R.id.vpPager).isUserInputEnabled = false
        // This activity listens for tab selection so it can update position, the toolbar and the
        // refresh state; the listener is removed in onDestroy.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)
        // Each tab gets a custom view styled with currentPosition 0, so tab 0 starts out looking
        // selected until setTabSelected restyles the tabs.
        tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.vpPager),
            true
        ) { tab, position -> tab.customView = getCustomTabView(position, 0, mTitles[position]) }
        tabLayoutMediator?.attach()
        initListener()
        // Sets the pen colour and stroke width.
        findViewById<PaintsView>(R.id.paint_view).setParams(
            ContextCompat.getColor(this, R.color.color_ed2424),
            PaintsView.getNumber(R.dimen.dp2_5)
        )
        // Registers so onDrawTypeChange can forward every tool change to the fragments.
        findViewById<PaintsView>(R.id.paint_view).addOnDrawTypeChangeListener(this)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
            onBackPressed()
        }
        findViewById<ImageView>(R.id.filter).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
            // The filter popup is created once and reused, so its listener is bound only on the
            // first click.
            if (popupWindow == null){
                popupWindow = ClassesOfDisplayPopUp(this)
                popupWindow?.onFilterChangedListener = (object :ClassesOfDisplayPopUp.OnFilterChangedListener{
                    override fun onFilterChanged(checkedOptions: List<TargetClass>) {
                        findViewById<ImageView>(R.id.filter).isSelected = checkedOptions.isNotEmpty()
                        // Collects the distinct group ids of the checked classes in first-seen
                        // order. For example, classes with group ids 3, 3 and 5 give [3, 5]; an
                        // empty selection clears the icon and sends an empty list.
                        val groupIds = mutableListOf<Int>()
                        checkedOptions.forEach {
                            if (-1 == groupIds.indexOf(it.groupId)){
                                groupIds.add(it.groupId)
                            }
                        }
                        // The second argument is true only while the original-paper tab is
                        // selected.
                        presenter.getInfos(groupIds,position == 0)
                    }
                })
            }
            // The class list is pushed again on every open, so the popup reflects the presenter's
            // current classes.
            popupWindow?.setFilterValues(presenter.classes)
            popupWindow?.show(it)
        }
        findViewById<ImageView>(R.id.reorder).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
            // Created once; the chosen option is stored in state and re-sorts the current page
            // only if that fragment implements IOriginalVolumeView.
            if (errorOrder == null){
                errorOrder = ErrorOrderPopUp(this)
                errorOrder?.listener = {
                    state = it
                    if(mFragmentList[position] is IOriginalVolumeView){
                        (mFragmentList[position] as IOriginalVolumeView).sort(state == 0)
                    }
                }
            }
            // The popup is told the current choice each time it opens.
            errorOrder?.setData(state)
            errorOrder?.show(it)
        }
        findViewById<ImageView>(R.id.elevator).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
            // Created once; clicking an item closes the popup and scrolls the current fragment to
            // that question id.
            if (indexPop == null) {
                indexPop = QuestionIndexPopUp(this).apply {
                    onLiftItemClickListener = (object : TakeLiftRecyclerView.IOnLiftItemClickListener {
                        override fun onItemClick(topicNo: Int, questionId: String) {
                            indexPop?.dismiss()
                            if (mFragmentList[position] is IOriginalVolumeView)
                                (mFragmentList[position] as IOriginalVolumeView).scrollToIndex(questionId)
                        }
                    })
                }
            }
            val fragment = mFragmentList[position]
            // For a normal book the index entries come from the visible fragment; otherwise they
            // come from the presenter.
            if (presenter.isNormalBook() && fragment is IOriginalVolumeView) {
                indexPop?.setData(fragment.getNormalBookLiftData().toMutableList())
            } else {
                indexPop?.setData(presenter.getOnlyWorkBookIndexes().toMutableList())
            }
            indexPop?.show(it)
        }
        findViewById<FontAdjustTextView>(R.id.tvToCorrect).shakeClickNoMsg {
            // A holiday work in workMode 1 goes through HolidayWorkHelper with the presenter's
            // view; any other work opens the all-correct screen, with its mode flag true when
            // workMode is 2.
            if (presenter.isHolidayWork && 1 == presenter.workMode) {
                HolidayWorkHelper.getUnCorrectionStudents(
                    this,
                    presenter.workId,
                    presenter.photoType,
                    presenter.scoreCorrection,
                    presenter.mView
                )
            } else {
                RouteManager.toAllCorrectV4(this, presenter.workId, 2 == presenter.workMode, null, false, false)
            }
        }
        // Pull-to-refresh reloads whichever page is currently selected.
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * Only pages 0 and 2 reload here; page 1 has nothing to refresh, and onTabSelected disables
     * pull-to-refresh on it.
     */
    private fun onRefresh() {
        when (position) {
            0 -> {
                presenter?.getInfos(false)
            }
            2 -> {
                presenter?.getWrongQuestions(false)
            }
        }
    }


    /**
     * Undoes what initView set up: the tab listener, the mediator attachment and the paints view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<TabLayout>(R.id.tabLayout) != null) {
            findViewById<TabLayout>(R.id.tabLayout).removeOnTabSelectedListener(this)
        }
        tabLayoutMediator?.detach()
        findViewById<PaintsView>(R.id.paint_view).release()
    }


    private var popupWindow:ClassesOfDisplayPopUp? = null
    private var indexPop: QuestionIndexPopUp? = null
    private var errorOrder: ErrorOrderPopUp? = null

    /**
     * Inflates the tab layout with a null root and sets its title text; the tab is styled as
     * selected when position equals currentPosition.
     */
    private fun getCustomTabView(position: Int, currentPosition: Int, tabText: String): View {
        val customView =
            LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null, false)
        val tabTitleText = setTabNameTextColor(customView, position, currentPosition)
        tabTitleText!!.text = tabText
        return customView
    }

    /**
     * Returns null only when there is no custom view. The selected tab gets a medium font in green
     * and the others a regular font in grey; for example, position 2 with currentPosition 2 comes
     * out green and medium.
     */
    private fun setTabNameTextColor(customView: View?, position: Int, currentPosition: Int): TextView? {
        if (customView == null) {
            return null
        }
        val view = customView.findViewById<View>(R.id.tvTabName)
        val tvTabName = view as FontTextView
        val fontType =
            if (currentPosition == position) FontType.SANS_MEDIUM else FontType.SANS_REGULAR
        val textColorId =
            if (currentPosition == position) R.color.green_42c197 else R.color.color_666666
        tvTabName.setTextColor(ContextCompat.getColor(this@WorkBookCorrectActivity, textColorId))
        tvTabName.setFontType(fontType)
        return tvTabName
    }

    /**
     * Restyles every tab around the selected index, and does nothing if the tab count differs from
     * the number of titles (for example, before the mediator has added all tabs).
     */
    private fun setTabSelected(position: Int) {
        if (findViewById<TabLayout>(R.id.tabLayout) == null) {
            return
        }
        val count = mTitles.size
        if (findViewById<TabLayout>(R.id.tabLayout).tabCount != count) {
            return
        }
        for (i in 0 until count) {
            val tabAt = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)
            if (tabAt != null) {
                setTabNameTextColor(tabAt.customView, i, position)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * A null tab is treated as page 0.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        position = tab?.position ?: 0
        setTabSelected(position)
        // Pull-to-refresh is disabled on the report page (1) and enabled on the other pages.
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh).isEnabled = 1 != position
        // Toolbar per page: page 0 shows filter and index, page 1 hides all three buttons and
        // makes the drawing layer invisible while keeping its space, page 2 shows filter and
        // reorder.
        when (position) {
            0 -> {
                findViewById<ImageView>(R.id.filter).visible()
                findViewById<ImageView>(R.id.reorder).gone()
                findViewById<ImageView>(R.id.elevator).visible()
                findViewById<FrameLayout>(R.id.paintsLayout).visible()
            }
            1 -> {
                findViewById<ImageView>(R.id.filter).gone()
                findViewById<ImageView>(R.id.reorder).gone()
                findViewById<ImageView>(R.id.elevator).gone()
                findViewById<FrameLayout>(R.id.paintsLayout).invisible()
            }
            2 -> {
                findViewById<ImageView>(R.id.filter).visible()
                findViewById<ImageView>(R.id.reorder).visible()
                findViewById<ImageView>(R.id.elevator).gone()
                findViewById<FrameLayout>(R.id.paintsLayout).visible()
            }
        }

        // After 100 ms the current fragment's question ids are checked with presenter.checkIds,
        // and the page's data is reloaded when the check fails. The task stops early if the
        // elevator view can no longer be found.
        findViewById<ImageView>(R.id.elevator).postDelayed({
            if (findViewById<ImageView>(R.id.elevator) == null)
                return@postDelayed
            val fragment = mFragmentList[position]
            if (fragment is IOriginalVolumeView) {
                val ids = fragment.getIds()
                if (!presenter.checkIds(ids)) {
                    when (position) {
                        0 -> presenter.getInfos()
                        2 -> presenter.getWrongQuestions()
                    }
                }
            }
        }, 100)
    }

    /**
     * Shows or hides the correct button as the presenter decides.
     */
    override fun showToCorrectBtn(show: Boolean) {
        findViewById<FontAdjustTextView>(R.id.tvToCorrect)?.show(show)

    }

    /**
     * Each call sets a new click listener in place of the old one, and presenter.questions is read
     * when the button is clicked, not when the listener is set.
     */
    override fun showArrangementWrongTopicWorkBtn(show: Boolean, workListBean: HomeWorkListBean) {
        findViewById<FontAdjustTextView>(R.id.tvArrangementWrongTopicWork)?.show(show)
        findViewById<FontAdjustTextView>(R.id.tvArrangementWrongTopicWork)?.shakeClickNoMsg {
            OfflineWorkSubtitleQuestionHelper.doSmokeQuestion(this, presenter, workListBean, presenter.questions)
        }
    }

    /**
     * The average is shown through Float's string form, so 85.5f appears as "85.5".
     */
    override fun refreshView(name: String, number: Int, avg: Float, total: String) {
        findViewById<FontAdjustTextView>(R.id.tvTitle).text = name
        setCorrectNum(number)
        findViewById<FontAdjustTextView>(R.id.tvScore).text = "$avg"
        findViewById<FontAdjustTextView>(R.id.tvTotalScore).text = total
    }

    /**
     * The label holds the count after the "批改" prefix; for example, 3 gives "批改 3".
     */
    private fun setCorrectNum(number: Int) {
        val correctText = "批改 $number"
        findViewById<FontAdjustTextView>(R.id.tvToCorrect)?.text = correctText
    }

    override fun refreshView(avg: Float) {
        findViewById<FontAdjustTextView>(R.id.tvScore).text = "$avg"
    }

    /**
     * Stops the refresh spinner, then hands the list to the current page with state == 0 as its
     * sort flag. On the report page the list is not passed on.
     */
    override fun showQuestion(list: List<QuestionBean>) {
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.isRefreshing = false
        if (mFragmentList[position] is IOriginalVolumeView)
            (mFragmentList[position] as IOriginalVolumeView).setData(
                presenter.workId,
                presenter.groupIds,
                list,
                state == 0,
                presenter.isNormalBook(),
                presenter.isHolidayWork,
                presenter.isOnlyWorkBook
            )
        // With no classes there is nothing to filter, so the filter icon is shown as unselected.
        if (presenter.classes.isEmpty()) {
            findViewById<ImageView>(R.id.filter).isSelected = false
        }
    }

    /**
     * A failed load also ends the refresh spinner before the error message is shown.
     */
    override fun refreshOver(error: String) {
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.isRefreshing = false
        showToast(error)
    }

    /**
     * A question with no statistics shows a toast and does not open the detail screen.
     */
    override fun toDetail(topicId: String) {
        val statics = presenter.getStatic(topicId)
        if (statics == null) {
            showToast("没有统计数据")
            return
        }
        RouteManager.toExerciseAnswerQuestionDetail(this, statics)
    }


    /**
     * Returns the fragment instances already in mFragmentList instead of making new ones; the item
     * count comes from mTitles, so both lists must keep the same length.
     */
    inner class TabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getItemCount(): Int {
            return mTitles.size
        }

    }

    override fun useEventBus() = true

    override fun getLayoutResId() = R.layout.activity_work_book_correct

    /**
     * Every IOriginalVolumeView page gets the new tool, not just the visible one, so all pages
     * share the same pen state.
     */
    override fun onDrawTypeChange(actionType: Int, drawType: DrawType, isSavedGeometry: Boolean?, colorAndThickness: FloatArray?) {
        for (fragment in mFragmentList) {
            if (fragment is IOriginalVolumeView) {
                fragment.setPaintTools(drawType, actionType, colorAndThickness)
            }
        }
    }

    /**
     * Handwriting is stored under workId + "--volume". If any exists, a dialog asks first: sure
     * deletes that key and closes the screen, and cancel stays. With no stored data, back works as
     * usual.
     */
    override fun onBackPressed() {
        val data = HandwritingDaoImpl.readData(presenter.workId + "--volume")
        if (!data.isNullOrEmpty()){
            HandBackDialog(this).apply {
                setIDialog(object :HandBackDialog.IDialog{
                    override fun sure() {
                        val strings = mutableSetOf<String>()
                        strings.add(presenter.workId + "--volume")
                        HandwritingDaoImpl.delete(strings)
                        finish()
                    }

                    override fun cancel() {}

                })
            }.show()
            return
        }
        super.onBackPressed()
    }

    /**
     * After all corrections succeed, the presenter's count is reset and the label shows the new
     * uncorrected count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllCorrectSuccessEvent(event: AllCorrectSuccessEvent) {
        presenter?.apply {
            resetNumber()
            setCorrectNum(getUnCorrectCount())
        }
    }

    /**
     * Reloads the current page only when the replaced topic belongs to this work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplaceTopicEvent(event: ReplaceTopicEvent) {
        if (presenter != null && event.isSameWork(presenter.workId)) {
            onRefresh()
        }
    }

    /**
     * Time of the last accepted press of key 718. It is set to 0 after a double press, so a third
     * press starts a new pair.
     */
    private var time:Long = 0
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (findViewById<PaintsView>(R.id.paint_view).visibility == View.VISIBLE) {
            // key 718 is consumed; a second press within 500 ms moves the paints view to its next button
            if (event.keyCode == 718) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // For example, a press at t=1000 stores 1000. A press at t=1300 is 300 ms
                    // later, which is within 500, so it advances the button and resets time to 0.
                    // A press at t=1600 instead would just store 1600.
                    if (currentTimeMillis - time > 500)
                        time = currentTimeMillis
                    else {
                        time = 0
                        findViewById<PaintsView>(R.id.paint_view).toNextButton()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Intent extra keys for this screen.
     */
    companion object {

        const val KEY_NORMAL_BOOK = "keyNormalBook"

        const val KEY_ASSIGN_WAY = "keyAssignWay"

        const val WORK_ID = "workId"

        const val NUMBER = "number"

        const val WORK_MODE = "workMode"
    }
}
