/*
 * Hosts the bookshelf's five book tabs in a ViewPager2 linked to a TabLayout, and tracks whether
 * the first two tabs (common and mine) hold stale data. Common books are loaded through the
 * presenter on first load and again after a BookAddEvent. showView then shows books on the current
 * tab and marks the other tracked tab as needing refresh. needRefresh and toRefresh read and clear
 * the flag of the page now shown, falling back to page 0 when the pager is not found.
 */
package com.xh.acldtch.module.bookshelf

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.exception.dp2px
import com.xh.acldtch.R
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.answersheet.enums.BookTabEnum
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.bookshelf.event.BookAddEvent
import com.xh.acldtch.module.bookshelf.presenter.BookShelfBooksPresenter
import com.pribelio.component.base.adapter.TabAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书架界面书本标签页
 */
class BookShelfBooksFragment : BaseBookShelfTabFragment<IBookShelfFragment.IBookShelfView, BookShelfBooksPresenter>(), IBookShelfFragment.IBookShelfView, IParent {

    /**
     * Set when the common tab (page 0) has stale data; it is returned by needRefresh and cleared
     * by toRefresh only while page 0 is shown.
     */
    var commonRefresh = false
    /**
     * Same flag for the mine tab (page 1).
     */
    var myRefresh = false

    /**
     * The order fixes page indexes: 0 is common and 1 is mine, and showView, needRefresh and
     * toRefresh rely on these positions. Only these two pages get this fragment as parent.
     */
    private val tabList by lazy {
        arrayListOf<Pair<String, Fragment>>(
            BookTabEnum.COMMON.showName to BookTabFragment.newInstance(
                BookTabEnum.COMMON,
                this
            ),
            BookTabEnum.MINE.showName to BookTabFragment.newInstance(BookTabEnum.MINE, this),
            BookTabEnum.CLOUD.showName to BookTabFragment.newInstance(BookTabEnum.CLOUD),
            BookTabEnum.COOPERATE.showName to BookTabFragment.newInstance(BookTabEnum.COOPERATE),
            BookTabEnum.SCHOOL.showName to BookTabFragment.newInstance(BookTabEnum.SCHOOL),
        )
    }
    /**
     * Built from the fragments in tabList, so page positions match tabList indexes;
     * childFragmentManager ties the pages to this fragment.
     */
    private val tabAdapter by lazy {
        TabAdapter<Fragment>(
            tabList.map { it.second },
            childFragmentManager,
            lifecycle
        )
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Set by onBookAddEvent and consumed in onResume, so a book added elsewhere triggers one
     * reload when this screen returns.
     */
    var bookAdd = false

    /**
     * 外部跳转书本类型
     */
    private val extBookType by lazy {
        // Compared against tab display names in initTab; null when no arguments were passed.
        arguments?.getString(EXT_BOOK_TYPE)
    }

    companion object {
        const val EXT_BOOK_TYPE = "EXT_BOOK_TYPE"
    }

    override fun layoutId(): Int {
        return R.layout.fragment_book_shelf_book
    }

    override fun initPresenter(): BookShelfBooksPresenter {
        return BookShelfBooksPresenter()
    }

    override fun onTabLazyInitView() {
        initTab()
    }

    private fun initTab() {
        val tabMainSheet = mRootView?.findViewById<TabLayout>(R.id.tab_main_sheet) ?: return
        val vpMainSheet =
            mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet) ?: return
        vpMainSheet.adapter = tabAdapter
        // Keeps every page alive, so tabs keep their state when the user swipes away.
        vpMainSheet.offscreenPageLimit = tabList.size

        //标签切换
        tabLayoutMediator?.detach()
        // Any earlier mediator is detached first, so only one links the tab layout and pager when
        // initTab runs again.
        tabLayoutMediator = null
        tabLayoutMediator = TabLayoutMediator(
            tabMainSheet,
            vpMainSheet,
            true,
            true
        ) { tab, position ->
            tab.text = tabList[position].first
            // Each tab gets a custom view whose text1 is sized to 20dp converted to pixels.
            val view =
                LayoutInflater.from(tabMainSheet.context).inflate(R.layout.tab_boos_shelf, null, false)
            view.findViewById<TextView>(android.R.id.text1)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(20F))
            tab.customView = view
        }
        tabLayoutMediator?.attach()

        //加载指定页
        if (!extBookType.isNullOrBlank()) {
            val index = tabList.indexOfFirst { it.first == extBookType }
            // Index 0 is already the default page, so only another match moves the pager; an
            // extBookType equal to the mine name selects page 1.
            if (index != -1 && index != 0) {
                vpMainSheet.currentItem = index
            }
        }
    }

    override fun onTabLoadData(bean: SavedDirectoryBean) {
        // The load is posted 200 ms later through the root view; nothing is scheduled if mRootView
        // is null.
        mRootView?.postDelayed({
            (presenter as BookShelfBooksPresenter).getCommonBooks()
        }, 200L)
    }

    override fun onResume() {
        super.onResume()
        // Reloads once per BookAddEvent, since the flag is cleared before the request.
        if (bookAdd) {
            bookAdd = false
            (presenter as BookShelfBooksPresenter).getCommonBooks()
        }
    }

    override fun showView() {
        val vpMainSheet =
            mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet)
        // Falls back to page 0 when the pager is not found.
        val currentItem = vpMainSheet?.currentItem ?: 0
        when {
            // On page 3 (cooperate), for example, no tab is shown books and both common and mine
            // are flagged stale for when the user returns to them.
            currentItem > 1 -> {
                commonRefresh = true
                myRefresh = true
            }
            // On page 1 the mine tab shows the books and only common is flagged stale.
            currentItem > 0 -> {
                commonRefresh = true
                myRefresh = false
                (tabList.map { it.second }[currentItem] as BookTabFragment).showBooks()
            }
            else -> {
                // On page 0 the common tab shows the books and mine is flagged stale.
                commonRefresh = false
                myRefresh = true
                (tabList.map { it.second }[currentItem] as BookTabFragment).showBooks()
            }
        }
    }

    override fun needRefresh(): Boolean {
        val vpMainSheet =
            mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet)
        val currentItem = vpMainSheet?.currentItem ?: 0
        when {
            currentItem == 0 -> {
                return commonRefresh
            }
            1 == currentItem -> {
                return myRefresh
            }
            else -> {
                // Pages from 2 up never report a refresh need, since only the first two pages are
                // tracked.
                return false
            }
        }
    }

    override fun toRefresh() {
        val vpMainSheet =
            mRootView?.findViewById<ViewPager2>(R.id.vp_main_sheet)
        val currentItem = vpMainSheet?.currentItem ?: 0
        when {
            // Clears only the current page's flag; on pages 2 and above nothing changes.
            currentItem == 0 -> {
                commonRefresh = false
            }
            1 == currentItem -> {
                myRefresh = false
            }
        }
    }

    override fun changeState() {
        // Marks only the common tab stale; the mine flag keeps its value.
        commonRefresh = true
    }

    /**
     * Runs on the main thread and only sets a flag; the reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookAddEvent(event: BookAddEvent) {
        bookAdd = true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
