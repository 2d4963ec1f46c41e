/*
 * Hosts the bookshelf's roll section, made of a ViewPager2 of six tab pages under a TabLayout, a
 * search button and a question-pool entry. tabList fixes the page order and titles, tabAdapter
 * turns that list into pages, and initTab binds both to the layout through a TabLayoutMediator
 * when the tab is first initialised lazily. onResume reloads the question-pool count from the
 * database and enables that entry only when the count is positive.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.exception.dp2px
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.enums.RollTabEnum
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.boutique.BoutiqueTabFragment
import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.baseview.empty.EmptyView
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class BookShelfRollsFragment : BaseBookShelfTabFragment<EmptyView, XhBasePresenter<EmptyView>>() {
    /**
     * lateinit, so initTab can use isInitialized to tell whether a mediator from an earlier call
     * must be detached first.
     */
    private lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * Title and page pairs in display order, so a pair's index is its tab position. Position 1
     * (the boutique page) gets its own tab layout in initTab, so any reordering must keep the two
     * in step. The list is built once per fragment instance, on first access.
     */
    private val tabList by lazy {
        arrayListOf(
            Pair(RollTabEnum.MINE.showName, RollTabFragment.newInstance(RollTabEnum.MINE)),
            Pair(RollTabEnum.BOUTIQUE.showName, BoutiqueTabFragment()),
            Pair(RollTabEnum.OTHERS.showName, RollTabFragment.newInstance(RollTabEnum.OTHERS)),
            Pair(RollTabEnum.COOPERATE.showName, RollTabFragment.newInstance(RollTabEnum.COOPERATE)),
            Pair(RollTabEnum.SCHOOL.showName, RollTabFragment.newInstance(RollTabEnum.SCHOOL)),
            Pair(RollTabEnum.PLATFORMS.showName, RollTabFragment.newInstance(RollTabEnum.PLATFORMS))
        )
    }

    /**
     * Pages are copied from tabList in the same order, so adapter position n shows the fragment
     * titled tabList[n].first. They are hosted in childFragmentManager under this fragment's
     * lifecycle.
     */
    private val tabAdapter by lazy {
        TabAdapter(arrayListOf<Fragment>().apply {
            tabList.forEach {
                add(it.second)
            }
        }, childFragmentManager, lifecycle)
    }

    /**
     * Satisfies the base class's presenter requirement with an EmptyPresenter.
     */
    override fun initPresenter(): XhBasePresenter<EmptyView>? {
        return initEmptyPresenter()
    }

    private fun initEmptyPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    /**
     * Sets up the tabs and the two header entries the first time this tab is lazily initialised.
     */
    override fun onTabLazyInitView() {


        initTab()
        mRootView?.findViewById<ImageView>(R.id.head_search)?.shakeClickNoMsg {
            activity?.let { hostActivity -> RouteManager.toSearchRollAct(hostActivity) }
        }
        // The question-pool entry starts disabled; onResume enables it once the stored count is
        // above zero.
        mRootView?.findViewById<LinearLayout>(R.id.ll_question_pool)?.let {
            it.isEnabled = false
        }
        mRootView?.findViewById<LinearLayout>(R.id.ll_question_pool)?.shakeClickNoMsg {
            activity?.let { hostActivity -> RouteManager.toQuestionPool(hostActivity) }
        }


    }

    private fun initTab() {
        val tabLayout = mRootView?.findViewById<TabLayout>(R.id.tab_main_sheet)
        // The TabLayout and the ViewPager2 must both exist in the root view; if either is missing,
        // no tabs are set up.
        if (tabLayout == null
        ) return
        val viewPager = mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet)
        if (viewPager == null) return
        with(viewPager) {
            adapter = tabAdapter
            // The limit equals the page count (6), so every page stays laid out once built and
            // switching tabs does not rebuild it.
            offscreenPageLimit = tabList.size
            // Any mediator left from an earlier initTab call is detached before a new one is
            // attached, so the TabLayout is never driven by two mediators.
            if (::tabLayoutMediator.isInitialized) {
                tabLayoutMediator.detach()
            }
            // autoRefresh true rebuilds the tabs when the adapter's data changes, and smoothScroll
            // true animates page changes made from the tabs; the callback runs once per tab
            // position.
            tabLayoutMediator =
                TabLayoutMediator(tabLayout, viewPager, true, true) { tab, position ->
                    tab.text = tabList[position].first
                    // Position 1 is the boutique tab in tabList and uses the paper tab layout
                    // unchanged, while every other tab uses the shelf layout with a resized title.
                    val personalView = if (position == 1) {
                        LayoutInflater.from(tabLayout.context)
                            .inflate(R.layout.tab_boos_shelf_paper, null, false)
                    } else {
                        LayoutInflater.from(tabLayout.context)
                            .inflate(R.layout.tab_boos_shelf, null, false).also {
                                // The shelf layout must contain android.R.id.text1, because
                                // TabLayout writes the tab text into that view of a custom view.
                                // The size is 20 dp converted to pixels, which is why it is set
                                // with COMPLEX_UNIT_PX.
                                val textView = it.findViewById<TextView>(android.R.id.text1)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp2px())
                            }
                    }

                    tab.customView = personalView
                }
            tabLayoutMediator.attach()
        }
    }

    override fun onResume() {
        super.onResume()
        // The count is re-read on every resume: for example, a count of 0 shows "0" and leaves the
        // entry disabled, while 3 shows "3" and enables it.
        val count = DBUtils.queryParentQuestionPoolCount()
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_question_pool)?.text =
            count.toString()
        mRootView?.findViewById<LinearLayout>(R.id.ll_question_pool)?.let {
            it.isEnabled = count > 0
        }
    }

    override fun layoutId(): Int = R.layout.fragment_book_shelf_roll

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
