/*
 * Hosts a bookshelf screen whose four tabs sit in a ViewPager2 that cannot be swiped, and keeps
 * the current subject and stage selection. When the view is set up, it wires the back and header
 * buttons, has the presenter load the saved selection, and then builds the tabs. The presenter
 * replies through initGradeResult. A saved selection updates the header and is broadcast as a
 * sticky event. No saved selection opens the selection dialog instead.
 */
package com.xh.acldtch.module.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent
import com.xh.acldtch.module.answersheet.ui.impl.BookShelfAnswerSheetFragment
import com.xh.acldtch.module.bookshelf.event.BookShelfDirectoryChangeEvent
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper
import com.xh.acldtch.module.workroll.ui.impl.BookShelfRollsFragment
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import org.greenrobot.eventbus.EventBus

class BookShelfFragment : BaseFragment<BookShelfContract.View, BookShelfPresenter>(), BookShelfContract.View {

  /**
   * Last applied selection; only changeSelectionCondition assigns it.
   */
  private var mSelectionConditions: SavedDirectoryBean? = null

  companion object {
    const val EXT_MAIN_TYPE = "EXT_MAIN_TYPE"
  }

  /**
   * List order is tab order, and the type strings are matched against EXT_MAIN_TYPE in initTab.
   * The Boutique entry holds a blank Fragment, because tapping its tab closes the activity instead
   * of showing content.
   */
  private val tabList by lazy {
    arrayListOf(
      BookShelfTabConfigs.MainTab("Book", "教辅书", BookShelfBooksFragment().apply {
        // The book tab receives EXT_BOOK_TYPE only when this fragment's own arguments carry a
        // non-empty value.
        if (!extBookType.isNullOrEmpty()) {
          arguments = Bundle().apply { putString("EXT_BOOK_TYPE", extBookType) }
        }
      }),
      BookShelfTabConfigs.MainTab("Roll", "试卷", BookShelfRollsFragment()),
      BookShelfTabConfigs.MainTab("AnswerSheet", "答题卡", BookShelfAnswerSheetFragment()),
      BookShelfTabConfigs.MainTab("Boutique", "精品题库", Fragment()),
    )
  }
  private val extMainType: String? by lazy { arguments?.getString(EXT_MAIN_TYPE) }
  private val extBookType: String? by lazy { arguments?.getString("EXT_BOOK_TYPE") }

  override fun initPresenter(): BookShelfPresenter = BookShelfPresenter()

  override fun layoutId() = R.layout.fragment_book_shelf

  override fun getBundleData() {

  }

  private var tabLayoutMediator: TabLayoutMediator? = null

  /**
   * Built once per fragment instance from the tab fragments in tabList order. Child pages are tied
   * to childFragmentManager and this fragment's lifecycle.
   */
  private val tabAdapter: TabAdapter<Fragment> by lazy {
    TabAdapter(
      tabList.map { it.fragment } as MutableList<Fragment>,
      childFragmentManager,
      lifecycle
    )
  }

  override fun initView() {
    super.initView()
    initListener()

    // 加载已保存的筛选条件
    (presenter as BookShelfPresenter).init()
    initTab()
  }

  private fun initTab() {
    val tabLayout = mRootView?.findViewById<TabLayout>(R.id.tab_main) ?: return
    val viewPager2 = mRootView?.findViewById<ViewPager2>(R.id.vp_main) ?: return

    //绑定viewPager2
    viewPager2.isUserInputEnabled = false  //禁止左右滑动
    viewPager2.setAdapter(tabAdapter)
    // With the limit equal to the tab count (4), every page stays alive, so switching tabs never
    // recreates one.
    viewPager2.offscreenPageLimit = tabList.size

    //绑定tabLayout
    if (tabLayoutMediator != null) {
      tabLayoutMediator!!.detach()
      tabLayoutMediator = null
    }
    tabLayoutMediator = TabLayoutMediator(
      tabLayout, viewPager2, true, false
    ) { tab: TabLayout.Tab, position: Int ->
      tab.setText(tabList[position].name)
      // 自定义 tab
      tab.setCustomView(
        LayoutInflater.from(
          tabLayout.getContext()
        ).inflate(R.layout.tab_boos_shelf, null, false)
      )
      // Tapping the Boutique tab stores the show_tiku_more flag and finishes the activity.
      if (tabList[position].type == "Boutique") {
        tab.customView?.shakeClickNoMsg {
          LogManager.instance.write("test","initTab-------131")
          XHSPUtil.put("show_tiku_more", true)
          activity?.finish()
        }
      }
    }
    tabLayoutMediator!!.attach()

    // Opens on the requested tab if its type is known. For example, "AnswerSheet" gives index 2.
    // Index 0 is skipped because it is already the default page, and an unknown type gives -1 and
    // is ignored.
    if (!extMainType.isNullOrBlank()) {
      val index = tabList.indexOfFirst { it.type == extMainType }
      if (index != -1 && index != 0) {
        viewPager2.currentItem = index
      }
    }

  }

  private fun initListener() {
    mRootView?.apply {
      findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { activity?.finish() }

      findViewById<LinearLayout>(R.id.v_head_version)?.shakeClickNoMsg {
        showFilterSelect()
      }

    }
  }

  /**
   * Callback from BookShelfPresenter once the saved conditions have loaded.
   */
  override fun initGradeResult(conditions: SavedDirectoryBean?) {
    if (conditions != null) {
      changeSelectionCondition(conditions)
    } else {
      showFilterSelect()
    }
  }

  private fun changeSelectionCondition(newConditions: SavedDirectoryBean) {
    mSelectionConditions = newConditions
    // The header shows the subject and stage joined by a middle dot.
    mRootView?.findViewById<FontAdjustTextView>(R.id.tv_head_version)?.text = newConditions.run {
      "$subjectName·$xueduanName"
    }
    // A sticky post lets subscribers that register later still receive the latest selection.
    EventBus.getDefault().postSticky(BookShelfDirectoryChangeEvent(newConditions))
  }

  private fun showFilterSelect() {
    // QuestionBankSwitchEvent is posted only after the user picks in the dialog, not when saved
    // conditions are restored.
    BookShelfHelper.showSelectDialog(childFragmentManager) {
      changeSelectionCondition(it)
      EventBus.getDefault().post(QuestionBankSwitchEvent(true))
    }
  }
}
