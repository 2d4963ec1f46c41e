/*
 * Shows the answer statistics for one question: the score, average score and score rate, with a
 * tab pager below them. The two open helpers put a QuestionStatics and optional ids into the
 * intent. Lazy properties read them back, and initView turns them into the header texts and a tab
 * list. That list goes into a ViewPager2 adapter, and a TabLayoutMediator gives each tab a custom
 * view, which is restyled on every selection. An EventBus handler routes a chosen AnswerUser to
 * single-person correction, and the statics property exposes the same statistics through the
 * contract.
 */
package com.xh.acldtch.module.exercise.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.http.res.QuestionStatics
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.exercise.contract.ExerciseAnswerQuestionDetailContract
import com.xh.acldtch.module.exercise.helper.ExerciseAnswerStatisticsHelper
import com.xh.acldtch.module.exercise.presenter.ExerciseAnswerQuestionDetailPresenter
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.BigDecimalUtil
import com.xh.xhcore.common.base.XhBasePresenter
import com.zalnerex.provider.core.font.FontType
import com.pribelio.component.base.helper.DataPorterHelper
import com.pribelio.component.base.helper.putBigExtra
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toast

import org.greenrobot.eventbus.Subscribe

/**
 * Describe:单题答题详情页面
 */
class AnswerQuestionDetailAct : BaseActivity<ExerciseAnswerQuestionDetailContract.View, XhBasePresenter<ExerciseAnswerQuestionDetailContract.View>>(), ExerciseAnswerQuestionDetailContract.View,
    ExerciseAnswerQuestionDetailContract.ParentController {

    /**
     * Set in initTab and kept so that onDestroy can detach it; it stays null if initTab never ran.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Pairs a tab title with a ready-made fragment, and the adapter returns that same instance
     * from createFragment.
     */
    data class TabBean(val title: String, val content: Fragment)

    /**
     * Read once from the intent under EXT_DATA; if the extra is missing this is null, and useData
     * then closes the page.
     */
    private val questionStatics: QuestionStatics? by lazy {
        intent?.let { DataPorterHelper.getFromIntent(EXT_DATA, it, true) as QuestionStatics? }
    }

    /**
     * Only the five-argument open sets this, so it is null after the two-argument open, and
     * toQuestionDetail then does nothing.
     */
    private val questionId by lazy {
        intent?.getStringExtra("questionId")
    }

    private val workId by lazy {
        intent?.getStringExtra("workId")
    }

    /**
     * Null only when intent is null, because a missing extra gives false.
     */
    private val exam by lazy {
        intent?.getBooleanExtra("exam", false)
    }

    /**
     * Opts in to EventBus so that toQuestionDetail can receive AnswerUser events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): XhBasePresenter<ExerciseAnswerQuestionDetailContract.View> {
        return ExerciseAnswerQuestionDetailPresenter()
    }

    /**
     * initListener runs even when useData has already called finish for missing statistics, so the
     * back button is still wired.
     */
    override fun initView() {
        super.initView()
        initTabWithData()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // A fast second tap is ignored, so finish is not called twice.
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }
    }

    private fun initTabWithData() {
        useData { showStatics ->
            findViewById<FontAdjustTextView>(R.id.tvTitle).text =
                (showStatics.questionNumber ?: "") + " 答题详情"
            // The score is passed to ScoreUtil as a Long.
            findViewById<FontAdjustTextView>(R.id.tvScore).text = ScoreUtil.getScoreText(showStatics.score.toLong())
            findViewById<FontAdjustTextView>(R.id.tvAvgScore).text =
                showStatics.avgScore.toString()
            // The rate is scaled to a percentage through BigDecimalUtil using string arithmetic.
            // For example, a rate of 0.85 gives 85 followed by "%".
            findViewById<FontAdjustTextView>(R.id.tvScoreRate).text =
                BigDecimalUtil.multiply(showStatics.scoreRate.toString(), "100").toString() + "%"

            val mTabList = ArrayList<TabBean>()
            mTabList.add(
                TabBean("得分情况", ScoreSituationFragment.newInstance())
            )

            showStatics.questionType

            // With the single tab built here, initTab hides the tab strip.
            initTab(mTabList)
        }
    }

    /**
     * currentPosition is both the page the pager opens on and the tab that is first drawn as
     * selected.
     */
    private fun initTab(tabList: List<TabBean>, currentPosition: Int = 0) {
        // Every selection restyles all tabs, so only the newly selected one stays highlighted.
        findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelected(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        val mAdapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return tabList[position].content
            }

            override fun getItemCount(): Int {
                return tabList.size
            }
        }
        findViewById<ViewPager2>(R.id.vpPager).adapter = mAdapter
        findViewById<ViewPager2>(R.id.vpPager).currentItem = currentPosition


        // The true argument lets the mediator rebuild tabs when the adapter data changes. Each tab
        // gets a custom view that starts highlighted only when its position equals
        // currentPosition.
        tabLayoutMediator = TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.vpPager),
            true
        ) { tab, position ->
            tab.customView = getCustomTabView(position, currentPosition, tabList[position].title)
        }
        tabLayoutMediator?.attach()
        // The tab strip is shown only when there are at least two tabs.
        findViewById<TabLayout>(R.id.tabLayout)?.show(tabList.size > 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        tabLayoutMediator?.detach()
    }

    private fun getCustomTabView(position: Int, currentPosition: Int, tabText: String): View {
        val tabView =
            LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null, false)
        val tvTabName = setTabNameTextColor(tabView, position, currentPosition)
        tvTabName!!.text = tabText
        return tabView
    }

    /**
     * Returns null only for a tab without a custom view. The tab at currentPosition gets green
     * text and the medium font, and every other tab gets grey text and the regular font.
     */
    private fun setTabNameTextColor(tabView: View?, position: Int, currentPosition: Int): TextView? {
        if (tabView == null) {
            return null
        }

        val tvTabName: FontTextView = tabView.findViewById(R.id.tvTabName)
        if (currentPosition == position) {
            tvTabName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.green_42c197
                )
            )
            tvTabName.setFontType(FontType.SANS_MEDIUM)
        } else {
            tvTabName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_666666
                )
            )
            tvTabName.setFontType(FontType.SANS_REGULAR)
        }

        return tvTabName
    }

    private fun setTabSelected(position: Int) {
        findViewById<TabLayout>(R.id.tabLayout)?.apply {

            // The selected position is passed as currentPosition, so only the tab whose index i
            // matches it is drawn green.
            for (i in 0 until tabCount) {
                this@AnswerQuestionDetailAct.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)
                    ?.let { setTabNameTextColor(it.customView, i, position) }
            }
        }
    }

    /**
     * Acts only when a questionId came in the intent, and then passes workId, the user's id and
     * name, and exam, which falls back to false when null.
     */
    @Subscribe
    fun toQuestionDetail(user: ExerciseAnswerStatisticsHelper.AnswerUser) {
        if (!TextUtils.isEmpty(questionId)) {
            RouteManager.toSinglePersonCorrectForResultV5(
                this,
                workId,
                user.data.userId,
                user.data.userName,
                true,
                5,
                questionId,
                exam ?: false,
            )

        }
    }

    /**
     * When the statistics are missing, it shows a toast saying statistics data is missing, closes
     * the page and never runs block.
     */
    private fun useData(block: (showStatics: QuestionStatics) -> Unit) {
        if (questionStatics == null) {
            toast("缺少统计数据")
            finish()
            return
        }

        questionStatics?.let { block.invoke(it) }
    }

    /**
     * Gives the contract's ParentController the same statistics that the header is built from.
     */
    override val statics: QuestionStatics? get() {
        return questionStatics
    }

    override fun getLayoutResId() = R.layout.activity_work_book_correct_answer_detail

    companion object {
        /**
         * One key is shared by both open overloads and the lazy read in questionStatics.
         */
        private const val EXT_DATA = "data"
        @JvmStatic
        fun open(context: Context, questionStatics: QuestionStatics) {
            val intent = Intent(context, AnswerQuestionDetailAct::class.java)
            intent.putBigExtra(EXT_DATA, questionStatics)
            context.startActivity(intent)
        }

        /**
         * Like the first open, but it also passes questionId, workId and exam, which are needed
         * for the EventBus routing in toQuestionDetail.
         */
        @JvmStatic
        fun open(
            context: Context,
            questionStatics: QuestionStatics,
            questionId: String,
            workId: String,
            exam: Boolean
        ) {
            val intent = Intent(context, AnswerQuestionDetailAct::class.java)
            intent.putBigExtra(EXT_DATA, questionStatics)
            intent.putExtra("questionId", questionId)
            intent.putExtra("workId", workId)
            intent.putExtra("exam", exam)
            context.startActivity(intent)
        }
    }
}
