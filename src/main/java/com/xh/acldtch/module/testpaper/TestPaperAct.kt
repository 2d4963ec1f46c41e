/*
 * Screen with two pager pages (WorkRollListTabFragment at 0, BoutiqueFragment at 1), switched by
 * header tabs or by swiping. Search and filter clicks are forwarded to the current page's fragment
 * when it implements TestPaperContract.Controller. The chosen filter conditions are kept here,
 * shown in the header and handed out through getFilterGrade. onResume refreshes the question-pool
 * count and enables the pool entry only when that count is above zero.
 */
package com.xh.acldtch.module.testpaper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.boutique.BoutiqueFragment
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.xh.acldtch.module.workroll.ui.impl.WorkRollListTabFragment
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import kotlinx.android.synthetic.main.act_test_paper_layout.*

/**
 * 试卷试题筛查页面
 */
class TestPaperAct : BaseActivity<TestPaperContract.View, TestPaperContract.Presenter>(), TestPaperContract.CallBack {
    private var boutiqueSelectionConditions: BoutiqueFilterHelper.SelectionConditions? = null
    // Created on first access in initVp. The list order fixes the page indices that onTabSelect,
    // the search click and the tab clicks compare against.
    private val tabAdapter by lazy { TabPagerAdapter(mutableListOf(WorkRollListTabFragment(), BoutiqueFragment()), supportFragmentManager) }

    override fun getLayoutResId(): Int = R.layout.act_test_paper_layout

    override fun initPresenter(): TestPaperContract.Presenter = TestPaperContract.Presenter()

    override fun onResume() {
        super.onResume()
        // Re-queried on every resume, so the count reflects changes made while this screen was in
        // the background.
        val count = DBUtils.queryParentQuestionPoolCount()
        tv_question_pool.text = count.toString()
        ll_question_pool.isEnabled = count > 0
    }

    override fun initView() {
        super.initView()
        initVp()
        initHeadRight()

        ivBack?.shakeClickNoMsg { finish() }
        ll_question_pool.shakeClickNoMsg {
            RouteManager.toQuestionPool(this)
        }
    }

    /**
     * 右侧标题以及搜索，主要是精品试题的替换
     */
    private fun initHeadRight() {
        head_search?.shakeClickNoMsg {
            // On page 0 search opens a separate screen. On other pages it is delegated to the
            // page's Controller, and nothing happens if the fragment does not implement it.
            val currentItem = vpPager?.currentItem
            if (currentItem == 0) {
                RouteManager.toSearchRollAct(this)
            } else {
                getBoutiqueContractController()?.showSearch()
            }
        }//搜索
        // Saved conditions are loaded before the first header update so the label shows them at
        // start. A null result leaves the label untouched.
        boutiqueSelectionConditions = BoutiqueFilterHelper.getSaveConditions()
        updateBoutiqueFilterView()

        v_head_version?.shakeClickNoMsg { // 筛选
            BoutiqueFilterHelper.showSelectDialog(supportFragmentManager){
                // Stored before updating the label and notifying the page, so anything reading
                // getFilterGrade during onChangeFilter already sees the new choice.
                this.boutiqueSelectionConditions = it // 保存选择的筛选条件
                updateBoutiqueFilterView()
                getBoutiqueContractController()?.onChangeFilter()
            }
        }
    }

    /**
     * 初始化中间的tab和viewpager
     */
    private fun initVp() {
        vpPager?.run {
            adapter = tabAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    onTabSelect(position)
                }

            })
        }

        // onPageSelected does not fire for the initial page, so the header visibility and tab
        // highlight are set here by hand.
        onTabSelect(0)
        tv_work_roll?.setOnClickListener { // 作业册
            // The guard skips resetting the page that is already shown.
            if (vpPager?.currentItem != 0) {
                vpPager?.currentItem= 0
            }
        }
        tv_boutique?.setOnClickListener { // 精品试卷
            if (vpPager?.currentItem != 1) {
                vpPager?.currentItem = 1
            }
        }
    }

    // Casts the current page's fragment to Controller, giving null if it does not implement it. A
    // null pager falls back to page 0.
    private fun getBoutiqueContractController(): TestPaperContract.Controller? = (this.tabAdapter.getItem(vpPager?.currentItem ?: 0) as? TestPaperContract.Controller)

    private fun updateBoutiqueFilterView() {
        boutiqueSelectionConditions?.let {
            // The label is composed as school-stage name, a middle dot, then subject name.
            tv_head_version?.text = "${it.xueduanName}·${it.subjectName}"
        }
    }



    /**
     * Vp变化，改变头部的显示
     */
    private fun onTabSelect(position: Int) {
        // The filter header is visible only on page 1, the BoutiqueFragment page.
        v_head_version?.show(position == 1)

        updateSelectTitle()
    }

    /**
     * 更新顶部button信息
     */
    private fun updateSelectTitle() {
        // Reads the pager's current item. A null pager leaves both tabs unselected.
        val index = vpPager?.currentItem
        tv_work_roll?.isSelected = index == 0
        tv_boutique?.isSelected = index == 1
    }

    /**
     * 试题筛选条件
     */
    override fun getFilterGrade() = boutiqueSelectionConditions

    private inner class TabPagerAdapter(val list: List<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the same fragment instances held in the list, in fixed order.
         */
        override fun getItem(position: Int): Fragment = list[position]

        override fun getCount(): Int = list.size
    }

}
