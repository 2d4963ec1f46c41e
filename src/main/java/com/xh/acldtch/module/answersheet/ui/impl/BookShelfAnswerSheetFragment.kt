/*
 * Shows the bookshelf answer-sheet screen as four tabs, one AnswerSheetTabFragment per
 * SheetTabEnum value, paged in a ViewPager2. The titles and fragments come from tabList, which
 * also feeds tabAdapter and the TabLayoutMediator. The isGrid flag is shared: each child fragment
 * writes it through its callback, and selecting a tab passes it to that tab's fragment.
 * onTabLazyInitView builds the tabs, and onDestroyView detaches the mediator.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.exception.dp2px
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class BookShelfAnswerSheetFragment: BaseBookShelfTabFragment<com.xh.response.libcommon.base.empty.EmptyView, EmptyPresenter>(){

    /**
     * Each pair holds a tab title and its fragment. The title doubles as the key that the
     * tab-selection listener matches on.
     */
    private val tabListDelegate = lazy {
        arrayListOf(
            Pair(SheetTabEnum.OLD.showName,
                AnswerSheetTabFragment.newInstance(SheetTabEnum.OLD){ isGrid = it }
            ),
            Pair(SheetTabEnum.MINE_TEMPLATE.showName,
                AnswerSheetTabFragment.newInstance(SheetTabEnum.MINE_TEMPLATE){ isGrid = it }
            ),
            Pair(SheetTabEnum.SCHOOL_SHARE.showName,
                AnswerSheetTabFragment.newInstance(SheetTabEnum.SCHOOL_SHARE){ isGrid = it }
            ),
            Pair(SheetTabEnum.OTHER_SHARE.showName,
                AnswerSheetTabFragment.newInstance(SheetTabEnum.OTHER_SHARE){ isGrid = it }
            ),
        )
    }
    private val tabList by tabListDelegate

    /**
     * Starts true and holds whichever value a child fragment last reported, so a newly selected
     * tab takes on the layout chosen in another tab.
     */
    private var isGrid: Boolean = true

    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * The adapter is lazy, so it is built in initTab from the same fragments as tabList rather
     * than when this fragment is constructed.
     */
    private val tabAdapterDelegate = lazy {
        TabAdapter(tabList.map {
            it.second
        }, childFragmentManager, lifecycle)
    }
    private val tabAdapter by tabAdapterDelegate

    override fun onTabLazyInitView() {
        initTab()
        mRootView?.findViewById<ImageView>(R.id.iv_shuoming)?.shakeClickNoMsg {
            RouteManager.toWebView(requireActivity(),
                "https://help.answersheet.example/faq/index/CA103001/index.html#/usage?id=523", null)
        }
    }

    private var tabLayoutMediator :TabLayoutMediator? = null
    private fun initTab() {
        val tab = mRootView?.findViewById<TabLayout>(R.id.tab_main_sheet) ?: return

        val viewPage = mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet) ?:return

        tab.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tabView: TabLayout.Tab?) {

                // The tab's text is compared with each title, so renaming a title in only one
                // place breaks the match, and two identical titles would both match.
                tabList.forEach {
                    if (tabView?.text == it.first){
                        (it.second as AnswerSheetTabFragment).setGrid(isGrid)
                    }
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

        })

        viewPage.adapter = tabAdapter
        // The limit equals the tab count (four), so every page fragment is kept alive.
        viewPage.offscreenPageLimit = tabList.size

        // Any earlier mediator is detached first, so at most one mediator links the tab layout and
        // the pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // The title goes on the tab's text, which the selection listener reads. The text size is
        // converted from 20 dp to pixels and applied in px units.
        tabLayoutMediator = TabLayoutMediator(tab, viewPage, true, true){tabView, index ->
            tabView.text = tabList[index].first
            val view = LayoutInflater.from(tab.context).inflate(R.layout.tab_boos_shelf, null, false)
            val textView = view.findViewById<TextView>(android.R.id.text1)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp2px())
            tabView.customView = view
        }
        tabLayoutMediator?.attach()
    }

    override fun layoutId(): Int = R.layout.fragment_book_shelf_sheet

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }
}
