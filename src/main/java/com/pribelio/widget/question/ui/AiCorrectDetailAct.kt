/*
 * Shows the AI correction result for one piece of work as tabbed pages in a ViewPager2: an
 * evaluation page, a spelling and grammar page and, when allowed, two text pages for the optimized
 * sentences and the sample. open starts the activity and stores the caller's callback in the
 * shared companion field back. initView passes the intent to the view model and builds the pages
 * only once resultLv emits. Page changes, play calls and back presses all report through back.
 * Each instance keeps the value it saw at construction, so onDestroy clears back only if no later
 * open replaced it.
 */
package com.pribelio.widget.question.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.xh.photoplus.util.PPToastUtils
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.questiontype.widget.ScrollHeaderLayout
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.component.base.utils.PackageInfoUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.question.R
import com.pribelio.widget.question.bean.AiParamsBean
import com.pribelio.widget.question.bean.Path
import com.pribelio.widget.question.scene.widget.PhotoAnswerView
import com.pribelio.widget.question.viewmodels.AiCorrectDetailViewModel

class AiCorrectDetailAct : LibBaseActivity<AiCorrectDetailViewModel>(), IActivity {

    companion object {
        const val PARAMS_BEAN = "params_bean"
        const val PARAMS_TEXT = "params_text"
        const val PARAMS_URL = "params_url"
        /**
         * Shared by every instance and overwritten by each open call, so the most recent caller's
         * callback receives all events.
         */
        private var back: ((Any) -> Unit)? = null

        @JvmStatic
        @JvmOverloads
        fun open(context: Context?, bean: AiParamsBean, back: ((Any) -> Unit)? = null) {
            // With a null context nothing starts and back keeps its previous value.
            context?.let {
                val intent = Intent(context, AiCorrectDetailAct::class.java)
                intent.putExtra(PARAMS_BEAN, bean)
                context.startActivity(intent)
                this.back = back
            }
        }
    }

    /**
     * -1 means no page has been selected yet, so the first onPageSelected always restyles the
     * tabs.
     */
    private var selectedPosition = -1
    /**
     * Ensures the scroll layout's bottom margin is reset only on the first time the photo panel is
     * expanded.
     */
    private var first = true
    /**
     * Copy of back taken when the instance is constructed. Example: an instance with ownBack cb1
     * is destroyed after another open set back to cb2; cb2 !== cb1, so cb2 is kept.
     */
    private val ownBack = back

    /**
     * Used by setSelect: the medium face for the selected tab and the regular face for the others.
     */
    private val selectFace = FontProvider.getTypeface(FontType.SANS_MEDIUM)
    private val normalFace = FontProvider.getTypeface(FontType.SANS_REGULAR)

    override fun getLayoutResId(): Int {
        return R.layout.ai_correct_detail_layout
    }

    override fun getStatusBarTintResource(): Int {
        return R.mipmap.nav_question_bank2
    }

    override fun initView() {
        super.initView()
        // Loads the data from the intent before resultLv is observed below; the pages appear only
        // after it emits.
        mViewModel.init(intent)
        findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            onBackPressed()
        }

        // Tabs map to pages 0 to 3 in the order the fragments are added in initAdapter; pages 2
        // and 3 exist only when showAll is true.
        findViewById<FontAdjustTextView>(R.id.tv_evaluation).shakeClickNoMsg {
            findViewById<ViewPager2>(R.id.vpContent).currentItem = 0
        }
        findViewById<FontAdjustTextView>(R.id.tv_check).shakeClickNoMsg {
            findViewById<ViewPager2>(R.id.vpContent).currentItem = 1
        }
        findViewById<FontAdjustTextView>(R.id.tv_polishing).shakeClickNoMsg {
            findViewById<ViewPager2>(R.id.vpContent).currentItem = 2
        }
        findViewById<FontAdjustTextView>(R.id.tv_template).shakeClickNoMsg {
            findViewById<ViewPager2>(R.id.vpContent).currentItem = 3
        }

        // The selected state records whether the photo panel is shown; select holds the state from
        // before this click, so a selected view collapses the panel.
        findViewById<TextView>(R.id.tv_show).shakeClickNoMsg { tv ->
            val select = tv.isSelected
            tv.isSelected = !select

            if (select) {
                findViewById<FrameLayout>(R.id.fl_photo).gone()
                findViewById<TextView>(R.id.tv_show).text = "展示原文"
            } else {
                findViewById<FrameLayout>(R.id.fl_photo).visible()
                findViewById<TextView>(R.id.tv_show).text = "收起原文"
                if (first) {
                    first = false
                    findViewById<ScrollHeaderLayout>(R.id.qt_scroll_layout).resetDefLimitMarginBottom()
                }
            }
        }

        // Forwards taps on the whole row to tv_show so both views use the same toggle; the this@
        // label is needed because inside apply, this is the LinearLayout.
        findViewById<LinearLayout>(R.id.ll_show).apply {
            setOnClickListener {
                this@AiCorrectDetailAct.findViewById<TextView>(R.id.tv_show).performClick()
            }
        }

        mViewModel.resultLv.observe(this) {
            // A null result shows a toast only, so no adapter is set and the pager stays empty.
            if (it == null) {
                PPToastUtils.showShort("没有查找到数据")
            } else {
                initAdapter(it)
            }
        }
        findViewById<ViewPager2>(R.id.vpContent).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The first selection always passes because selectedPosition starts at -1. A repeat callback
                // for the page already shown is skipped, so the tabs are not restyled and back
                // does not get the tag again.
                if (selectedPosition == position) return

                setSelect(position)
                selectedPosition = position

                // Reports the newly selected page to back as a tag string; position 0 and any
                // other value report the evaluation tag.
                when (position) {
                    1 -> {
                        // 认字拼写检查
                        back?.invoke("spellChecks")
                    }
                    2 -> {
                        // 语句优化
                        back?.invoke("statementOptimization")
                    }
                    3 -> {
                        // 范文
                        back?.invoke("sample")
                    }
                    else -> {
                        // 智能批改
                        back?.invoke("smartCorrection")
                    }

                }
            }
        })
    }

    private fun initAdapter(result: AiCorrectDetailViewModel.Result) {
        // Teacher clients always see all four pages. Other clients see them if the package checked
        // by isAppInstalled is missing or scoreData.id is null or empty. Example: not a teacher,
        // package installed, id "abc", so showAll is false and only two pages are built.
        val showAll = if (BaseApplication.application.getClientType() != ClientTypeEnum.TEACHER) {
            if (isAppInstalled()) result.scoreData.id.isNullOrEmpty() else true
        } else {
            true
        }

        val list = ArrayList<Fragment>()
        val bundle = Bundle()
        bundle.putSerializable(PARAMS_BEAN, result.scoreData.paramsJson?.smartCorrection)
        list.add(AiEvaluationFragment().apply {
            scoreData = result.scoreData
            name = result.bean.workName
            score = result.bean.score
            this.showAll = showAll
            // Reads the shared field at this moment, not ownBack.
            back = AiCorrectDetailAct.back
            arguments = bundle
        })
        list.add(AiSpellingGrammarFragment().apply {
            scoreDraw = result.scoreDraw
            bean = result.bean
            scoreData = result.scoreData
        })

        if (result.bean.photosJson.isNullOrEmpty()) {
            findViewById<PhotoAnswerView>(R.id.photoRoot).resetPhotoView()
        } else {
            findViewById<PhotoAnswerView>(R.id.photoRoot).apply {
                this.setReviewImage(true)
                this.addPhotoView(result.bean.studentWorkId, result.bean.qTPhotoResultEntityList)
            }
        }
        // The draw data is bound whether or not photos exist.
        findViewById<PhotoAnswerView>(R.id.photoRoot).bindAiDrawData(result.scoreDraw)

        val bundle1 = Bundle()
        if (showAll) {
            findViewById<FontAdjustTextView>(R.id.tv_polishing).visible()
            findViewById<FontAdjustTextView>(R.id.tv_template).visible()
            list.add(AiTextFragment().apply {
                this.scoreDraw = result.scoreDraw
                this.bean = result.bean
                bundle1.putString(PARAMS_TEXT, result.scoreData.paramsJson?.statementOptimization)
                bundle1.putString(PARAMS_URL, result.scoreData.paramsJson?.statementOptimizationTTSUrl)
                arguments = bundle1
            })

            val bundle2 = Bundle()
            // Unlike the page above, this page gets only its text and URL arguments, not scoreDraw
            // or bean.
            list.add(AiTextFragment().apply {
                bundle2.putString(PARAMS_TEXT, result.scoreData.paramsJson?.sample)
                bundle2.putString(PARAMS_URL, result.scoreData.paramsJson?.sampleTTSUrl)
                arguments = bundle2
            })
        }

        // Each resultLv emission builds a new fragment list and replaces the adapter.
        val adapter = TabAdapter(list, supportFragmentManager, lifecycle)
        findViewById<ViewPager2>(R.id.vpContent).adapter = adapter
    }

    /**
     * For positions 0 to 3 exactly one tab is selected and given the medium face; for any other
     * position every tab is normal.
     */
    private fun setSelect(position: Int) {
        findViewById<FontAdjustTextView>(R.id.tv_evaluation).isSelected = position == 0
        findViewById<FontAdjustTextView>(R.id.tv_evaluation).typeface = if (position == 0) selectFace else normalFace
        findViewById<FontAdjustTextView>(R.id.tv_check).isSelected = 1 == position
        findViewById<FontAdjustTextView>(R.id.tv_check).typeface = if (1 == position) selectFace else normalFace
        findViewById<FontAdjustTextView>(R.id.tv_polishing).isSelected = 2 == position
        findViewById<FontAdjustTextView>(R.id.tv_polishing).typeface = if (2 == position) selectFace else normalFace
        findViewById<FontAdjustTextView>(R.id.tv_template).isSelected = 3 == position
        findViewById<FontAdjustTextView>(R.id.tv_template).typeface = if (3 == position) selectFace else normalFace
    }

    /**
     * Passes the path straight to the current shared callback.
     */
    override fun play(path: Path) {
        back?.invoke(path)
    }

    override fun feedback(feedBack: Int, type: Int, block: () -> Unit) {
        // 报告反馈
    }
    /**
     * Also reached from the iv_back click. The callback gets a Path for this activity before the
     * default back handling runs.
     */
    override fun onBackPressed() {
        back?.invoke(Path(this, ""))
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the activity is only being recreated (isFinishing is false), back is kept so the
        // new instance still has it.
        if (isFinishing && back === ownBack) back = null
    }

    /**
     * Decides part of showAll in initAdapter by checking whether a fixed package is installed.
     */
    private fun isAppInstalled(): Boolean {
        return PackageInfoUtil.isAppInstalled(this, "com.xh.english")
    }
}
