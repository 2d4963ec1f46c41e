/*
 * Shows a paged board with one tab per blank index, where each page is a ShowTopicBoardFragment,
 * and lets the user switch the unveil filter. The presenter is built from the launching intent.
 * initView wires the back and more buttons and then asks the presenter to load data.
 * initTabTopicIndex and setViewTitle are the view callbacks that rebuild the tabs and the title.
 * Tab text colour is handled by hand on inflated custom tab views. On back, the current unveil
 * value is returned to the caller as the result.
 */
package com.xh.acldtch.module.work.ui.impl

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.work.dialogs.ShowBoardPopup
import com.xh.acldtch.module.work.presenter.impl.ShowTopicBoardPresenter
import com.xh.acldtch.module.work.ui.IShowTopicBoardView
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible
import kotlinx.android.synthetic.main.act_show_topic_board_layout.*

class ShowTopicBoardAct :
    BaseActivity<IShowTopicBoardView, ShowTopicBoardPresenter>(),
    IShowTopicBoardView,
    TabLayout.OnTabSelectedListener {

    companion object {
        const val KEY_WORK_ID = "KeyWorkId"
        const val KEY_PARAMS_BEAN = "KeyParamsBean"
        /**
         * Extra key used for the result intent built in onBackPressed.
         */
        const val KEY_UNVEIL = "keyUnveil"
    }

    // Index-aligned with mFragments: both lists are cleared and refilled together in
    // initTabTopicIndex, and the mediator and tab loop read titles by pager position.
    private val mTitles: MutableList<String> = arrayListOf()
    private val mFragments: MutableList<ShowTopicBoardFragment> = arrayListOf()
    // Created lazily on the first tap of ivMore and reused on later taps.
    private var boardPopup: ShowBoardPopup? = null
    // Held so the previous mediator can be detached before a new one is attached, and again in
    // onDestroy.
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun getLayoutResId(): Int {
        return R.layout.act_show_topic_board_layout
    }

    override fun initPresenter(): ShowTopicBoardPresenter {
        return ShowTopicBoardPresenter(intent)
    }

    override fun initView() {
        super.initView()
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }
        ivMore.shakeClickNoMsg {
            if (null == boardPopup) {
                boardPopup = ShowBoardPopup(this)
            }
            // Set on every open so the popup shows the presenter's current unveil state rather
            // than a stale one.
            boardPopup?.state = presenter.unveil
            boardPopup?.onFilterChangedListener = object : ShowBoardPopup.OnFilterChangedListener {
                override fun onFilterChanged(state: Int) {
                    // A choice equal to the current state is ignored, so the presenter is not
                    // asked to reload for no change.
                    if (state != presenter.unveil) {
                        presenter.changeUnveil(state)
                    }
                }
            }
            boardPopup?.show(it)
        }
        presenter.initData()
    }

    override fun setViewTitle(title: String) {
        tvViewTitle?.text = title
    }

    override fun initTabTopicIndex(exhibitionEmptyIndex: ArrayList<Int>?, stuInfoList:List<StuInfo>) {
        mTitles.clear()
        mFragments.clear()
        // Read before the adapter is replaced so the same page can be restored after the rebuild.
        val currItem = vpPager.currentItem
        val workId = presenter.workId
        val paramBean = presenter.paramBean
        exhibitionEmptyIndex?.forEach { topicIndex ->
            mTitles.add("空${topicIndex + 1}")
            val fragment = ShowTopicBoardFragment.newInstance(topicIndex, workId, paramBean, stuInfoList)
            mFragments.add(fragment)
        }
        // With zero or one blank, the tab strip is hidden.
        if (mTitles.size <= 1) {
            llTab.gone()
        } else {
            llTab.visible()
        }
        vpPager.adapter = TabAdapter(mFragments, supportFragmentManager, lifecycle)
        tabLayout.addOnTabSelectedListener(this)
        // A TabLayoutMediator can only be attached once, so the old one is detached before a new
        // one is bound to the same TabLayout and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tabLayout, vpPager, true) { tab, position ->
            tab.text = mTitles[position]
        }
        tabLayoutMediator?.attach()
        // 创建自定义TabItemView
        for (i in 0 until tabLayout.tabCount) {
            // After attach, the mediator has created one tab per fragment, so i stays within
            // mTitles.
            val tagName = mTitles[i]
            tabLayout.getTabAt(i)?.customView = getCustomTabView(i, tagName)
        }
        // For example, if page 3 was open and the new list has only 2 pages, the pager keeps the
        // new adapter's default page.
        if (currItem < mFragments.size) {
            vpPager.setCurrentItem(currItem, false)
        }
    }

    private fun getCustomTabView(position: Int, tabTitle: String): View {
        val customView = LayoutInflater.from(this).inflate(
            R.layout.item_topic_show_broad_tab_layout,
            null,
            false
        )
        val tvTabName: TextView = customView.findViewById(R.id.tvTabName)
        tvTabName.text = tabTitle
        tvTabName.setTextColor(
            ContextCompat.getColor(
                this,
                if (position == 0) R.color.new_tab_selected else R.color.color_333333
            )
        )
        return customView
    }

    // Recolours every custom tab view, highlighting only the one at position and resetting the
    // rest.
    private fun setTabSelected(position: Int, tlTableLayout: TabLayout?) {
        //重置所有选项的字体颜色
        val tabCount = tlTableLayout?.tabCount ?: 0
        for (i in 0 until tabCount) {
            val itemView = tlTableLayout?.getTabAt(i)?.customView
            val tvName = itemView?.findViewById<TextView>(R.id.tvTabName)
            tvName?.setTextColor(
                ContextCompat.getColor(
                    this, if (position == i) R.color.new_tab_selected else R.color.color_333333
                )
            )
        }
    }

    private fun updateTabText(tlTableLayout: TabLayout?) {
        val tabCount = tlTableLayout?.tabCount ?: 0
        for (i in 0 until tabCount) {
            val itemView = tlTableLayout?.getTabAt(i)?.customView
            val tvName = itemView?.findViewById<TextView>(R.id.tvTabName)
            val title = mTitles[i]
            tvName?.text = title
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls back to position 0.
        setTabSelected(tab?.position ?: 0, tabLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity as listener and unbinds the mediator, so neither keeps referring
        // to the destroyed views.
        tabLayout?.removeOnTabSelectedListener(this)
        tabLayoutMediator?.detach()
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK with the unveil value, so the caller learns the filter state
        // even if it was unchanged.
        val intent = Intent()
        intent.putExtra(KEY_UNVEIL, presenter.unveil)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
