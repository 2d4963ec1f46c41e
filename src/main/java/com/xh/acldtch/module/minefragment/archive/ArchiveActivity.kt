/*
 * Shows a two-page archive screen, whose first page lists items still to archive and whose second
 * lists archived ones, with filters for work mode and cutoff time. initView precomputes the
 * cutoffs, wires the pager and binds each control. Every filter change stores state in this
 * activity and calls refresh() on a page fragment, and the presenter reads that state back through
 * getWorkMode and getEndTime. The casts on supportFragmentManager.fragments assume index 0 is the
 * to-archive page and index 1 the archived page.
 */
package com.xh.acldtch.module.minefragment.archive

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.minefragment.dialogs.ChooseDateDialog
import com.xh.acldtch.module.minefragment.dialogs.ModeExchangePopUp
import com.xh.acldtch.widget.CommonDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.activity_archive.*
import java.util.Calendar

class ArchiveActivity : BaseActivity<ArchiveContract.View, ArchiveContract.Presenter>(), ArchiveContract.View {

    /**
     * Cutoff in epoch milliseconds sent to the presenter. It stays 0 until a cutoff chip or the
     * custom date is picked.
     */
    internal var endTime: Long = 0

    private var semesterTime: Long = 0
    /**
     * Date that seeds the custom date dialog. It starts at the 30-day cutoff and then follows the
     * last custom pick, so reopening the dialog shows the previous choice.
     */
    var selfTime: Long = 0
    private var yearTime: Long = 0
    /**
     * Work mode read by the presenter. The value 1 picks the first mode label and any other value
     * picks the second.
     */
    var mode: Int = 1
    var selectedText: String = ""

    /**
     * Both page fragments are created once, on first use, and the adapter always returns these
     * same instances.
     */
    private val tabAdapter by lazy {
        TabPagerAdapter(mutableListOf(ToArchivedFragment(), ArchivedFragment()), supportFragmentManager)
    }

    override fun initPresenter(): ArchiveContract.Presenter {
        return ArchiveContract.Presenter()
    }

    override fun initView() {
        tv_mode.isSelected = true

        // The time fields are zeroed so both cutoffs fall on local midnight.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // 30 days before today's midnight
        semesterTime = calendar.timeInMillis - 30 * (24L * 60 * 60 * 1000)
        // If today's midnight is T, semesterTime is T − 2,592,000,000 ms (30 × 86,400,000).
        selfTime = semesterTime

        // This runs after semesterTime is taken, so yearTime is today's midnight one year earlier.
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 1
        yearTime = calendar.timeInMillis

        initVp()

        iv_back?.shakeClickNoMsg {
            finish()
        }

        tv_mode.shakeClickNoMsg {
            var popUp = ModeExchangePopUp(this) { mode ->

                if (mode != this.mode) {

                    this.mode = mode

                    if (1 == this.mode) {
                        tv_mode.text = "仅作业"
                    } else {
                        tv_mode.text = "仅考试"
                    }

                    // On the to-archive page, a mode change refreshes only once a cutoff is set.
                    // The archived page refreshes every time.
                    if (vpPager.currentItem == 0) {
                        if (endTime != 0L) {
                            (supportFragmentManager.fragments[0] as ToArchivedFragment).refresh()
                        }
                    } else {
                        (supportFragmentManager.fragments[1] as ArchivedFragment).refresh()
                    }
                }
            }
            // The pop-up is told the current mode before it is shown.
            popUp.mode = mode
            popUp.showAsDropDown(
                tv_mode,
                -resources.getDimensionPixelOffset(R.dimen.dp_20),
                0
            )
        }

        tv_semester.shakeClickNoMsg {
            endTime = semesterTime
            tv_semester.isSelected = true
            tv_year.isSelected = false
            tv_custom.isSelected = false

            selectedText = tv_semester.text.toString()

            (supportFragmentManager.fragments[0] as ToArchivedFragment).refresh()
        }

        tv_year.shakeClickNoMsg {
            endTime = yearTime

            tv_semester.isSelected = false
            tv_year.isSelected = true
            tv_custom.isSelected = false

            selectedText = tv_year.text.toString()

            (supportFragmentManager.fragments[0] as ToArchivedFragment).refresh()
        }

        tv_custom.shakeClickNoMsg {
            // The dialog's endTime parameter shadows the field, so the assignments use this. to
            // update the activity.
            ChooseDateDialog { endTime, text ->
                this.endTime = endTime
                this.selfTime = endTime
                tv_custom.text = "${text}前"

                tv_semester.isSelected = false
                tv_year.isSelected = false
                tv_custom.isSelected = true

                // selectedText holds the label of the active cutoff and is later shown in the
                // archive confirmation dialog.
                selectedText = tv_custom.text.toString()

                (supportFragmentManager.fragments[0] as ToArchivedFragment).refresh()
            }.apply {
                nowTime = selfTime
            }.show(supportFragmentManager)
        }

        iv_archive.shakeClickNoMsg {
            // The confirmation dialog receives the cutoff label and the mode, and on confirm the
            // to-archive page submits.
            CommonDialog.showToArchivedDialog(this, selectedText, mode) {
                (supportFragmentManager.fragments[0] as ToArchivedFragment).toSubmit()
            }
        }
    }

    private fun initVp() {
        vpPager?.adapter = tabAdapter
        vpPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                onTabSelect(position)
            }

        })
        // onPageSelected does not fire for the initial page, so page 0's controls are set up here
        // directly.
        onTabSelect(0)

        tv_archive?.setOnClickListener {
            if (vpPager?.currentItem != 0) {
                vpPager?.currentItem = 0
            }
        }
        tv_archived?.setOnClickListener {
            if (vpPager?.currentItem != 1) {
                vpPager?.currentItem = 1
            }
        }
    }

    private fun onTabSelect(position: Int) {
        // The cutoff chips and the archive button only apply to the to-archive page, so they are
        // hidden on page 1.
        tv_custom.visibility = if (position == 0) View.VISIBLE else View.GONE
        tv_year.visibility = if (position == 0) View.VISIBLE else View.GONE
        tv_semester.visibility = if (position == 0) View.VISIBLE else View.GONE
        iv_archive.visibility = if (position == 0) View.VISIBLE else View.GONE
        tv_archive?.isSelected = position == 0
        tv_archived?.isSelected = position == 1
    }

    override fun getWorkMode(): Int {
        return mode
    }

    override fun getEndTime(): Long {
        return endTime
    }

    override fun setTotal(total: Long) {
        tv_total.text = "共${total}份"
    }

    override fun toFinishDialog() {
        CommonDialog.showArchivedFinishDialog(this) {
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_archive
    }

    /**
     * A fixed list of fragments is indexed by pager position, and the count equals the list size.
     */
    private inner class TabPagerAdapter(
        val list: List<Fragment>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }
    }
}
