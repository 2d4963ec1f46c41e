/*
 * Shows a swipeable preview of a list of answer-card images passed in through the launching
 * Intent, with a page counter such as "2/5". open() packs the list into the Intent as a
 * serializable extra, and cardList reads it back lazily, falling back to an empty list. initView
 * wires up the back button and calls initVP. initVP sets count, builds one PhotoPreviewFragment
 * per image and refreshes the counter on each page change. update uses count, so count must be set
 * before update first runs.
 */
package com.xh.acldtch.module.work.exercise.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.xh.acldlib.base.DefPresenter
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.work.bean.ImageDto
import com.xh.acldtch.module.work.exercise.fragment.PhotoPreviewFragment
import com.xh.acldtch.module.work.exercise.view.PhotoViewPager
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.visible

/**
 * AnswerCardPreviewAct
 * 离线答题卡 答题
 */
class AnswerCardPreviewAct : BaseActivity<com.pribelio.component.base.baseview.IBaseActView, DefPresenter>() {

    companion object {
        /**
         * Intent extra key used both by open() and by the cardList reader, so the two must stay in
         * step.
         */
        private const val DATA = "EXT_DATA"

        /**
         * 打开答题卡预览界面
         * @param context
         * @param cardList 答题卡图片列表
         */
        @JvmStatic
        fun open(context: Context, cardList: ArrayList<ImageDto>) {
            context.startActivity(Intent(context, AnswerCardPreviewAct::class.java).apply {
                putExtra(DATA, cardList)
            })
        }
    }

    /**
     * Read once, on first access. A missing extra yields an empty list rather than null, so initVP
     * can simply check isEmpty.
     */
    private val cardList: ArrayList<ImageDto> by lazy {
        intent?.getSerializableExtra(DATA) as ArrayList<ImageDto>? ?: arrayListOf()
    }

    override fun getLayoutResId(): Int = R.layout.activity_exercise_answer_card_preview

    override fun initPresenter(): DefPresenter = DefPresenter()

    /**
     * Total shown after the slash in the counter. It stays 0 for an empty list, but update is
     * never reached in that case.
     */
    private var count: Int = 0

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_back)?.shakeClickNoMsg { finish() }
        initVP()
    }

    /**
     * 初始化
     */
    private fun initVP() {
        val cardList = cardList
        // On an empty list the pager gets no adapter, and the counter stays hidden because update
        // is never called.
        if (cardList.isEmpty()) {
            toast("地址为空")
            return
        }
        // Set before update(0) so that three images show "1/3" rather than "1/0".
        count = cardList.size

        findViewById<PhotoViewPager>(R.id.vpPager)?.apply {
            // With this behaviour only the visible page's fragment is resumed, and the other pages
            // stop at started.
            adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = cardList.size

                override fun getItem(position: Int): Fragment {
                    // getOrNull guards against an out-of-range position, and the fragment then
                    // receives a null URL.
                    val answerCardBean = cardList.getOrNull(position)
                    return PhotoPreviewFragment.newInstance(answerCardBean?.imageUrl)
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    update(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        // onPageSelected does not fire for the page shown at start, so the counter is filled in by
        // hand for position 0.
        update(0)
    }

    private fun update(position: Int) {
        findViewById<FontAdjustTextView>(R.id.tv_index)?.visible()
        // Converts the zero-based position for display, so position 2 of 5 reads "3/5".
        findViewById<FontAdjustTextView>(R.id.tv_index)?.text = "${position + 1}/$count"
    }

}
