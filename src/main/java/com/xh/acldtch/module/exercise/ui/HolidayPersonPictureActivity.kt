/*
 * Shows one person's holiday work in a two-page pager, with pictures on the first page and answer
 * details on the second, under a two-tab header that follows the pager. initView builds the pages
 * and adapter, wires the listeners and then hands the launching intent to the presenter. The
 * presenter reports results back through notifyName, notifyView and notifyScore, and its
 * next/submit/save calls are driven by the widgets here. A notifyScore call that carries a sheet
 * list pushes that list into the presenter and reveals the save button, and onDestroy asks the
 * presenter to save.
 */
package com.xh.acldtch.module.exercise.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.http.res.AnswerBrief
import com.xh.acldtch.http.res.Topic
import com.xh.acldtch.http.res.WorkSingleCorrect
import com.xh.acldtch.module.exercise.contract.HolidayPersonPictureContract
import com.xh.acldtch.module.exercise.presenter.HolidayPersonPicturePresenter
import com.xh.acldtch.module.work.v4.widget.CorrectWidget
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.SwitchDrawable
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.act_holiday_person_picture.*

class HolidayPersonPictureActivity : BaseActivity<HolidayPersonPictureContract.IPersonPictureView, HolidayPersonPicturePresenter>(), HolidayPersonPictureContract.IPersonPictureView {

    companion object {
        const val KEY_PARAMS = "KEY_PARAMS"
    }


    private lateinit var drawable: SwitchDrawable

    private var isDataChange: Boolean = false

    // Page order is fixed: index 0 is the pictures page and index 1 the answer page, which the tab
    // clicks and onPageSelected (position == 0) depend on.
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val picture: PicturesFragment = PicturesFragment()

    private val answerDetail: AnswerDetailFragment = AnswerDetailFragment()


    override fun initPresenter(): HolidayPersonPicturePresenter {
        return HolidayPersonPicturePresenter()
    }

    override fun initView() {
        super.initView()

        drawable = SwitchDrawable(this)
        toggle.background = drawable

        // Matches the pager's default page 0; the drawable is not started here, so it keeps its
        // initial look until the first page change.
        first.isSelected = true

        mFragmentList.add(picture)
        mFragmentList.add(answerDetail)
        pager.adapter = TabAdapter(supportFragmentManager)


        // Listeners and the adapter are set before the presenter starts, so its callbacks find
        // both fragments already in place.
        initListener()

        (presenter as HolidayPersonPicturePresenter).init(intent)

    }

    private fun initListener() {
        iv_back.shakeClickNoMsg { finish() }
        pager.addOnPageChangeListener(listener)
        first.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener

            // Tapping the tab that is already selected does nothing, so the current page is not
            // reassigned.
            if (first.isSelected) return@setOnClickListener
            pager.currentItem = 0
        }
        second.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener

            if (second.isSelected) return@setOnClickListener

            pager.currentItem = 1
        }

        // Previous and next call presenter.next with false and true; the new record comes back
        // through notifyView.
        correctWidget.setWidgetItemClick(object : CorrectWidget.CorrectWidgetItemClick() {
            override fun onPreClick() {
                super.onPreClick()
                (presenter as HolidayPersonPicturePresenter).next(false)
            }

            override fun onNextClick() {
                super.onNextClick()
                (presenter as HolidayPersonPicturePresenter).next(true)
            }
        })
        correctWidget.setSceneType(100)

        tv_save.shakeClickNoMsg { (presenter as HolidayPersonPicturePresenter).submit() }
    }

    inner class TabAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int) = mFragmentList[position]
        override fun getCount() = mFragmentList.size
    }

    // Selects exactly one tab and passes true to the drawable only for the second page. For
    // example, position 1 gives isFirst false, so second is selected and start gets true.
    private fun toggleState(isFirst: Boolean) {
        first.isSelected = isFirst
        second.isSelected = !isFirst
        drawable.start(toggle, !isFirst)
    }

    private val listener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            toggleState(position == 0)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    // The page listener is removed before the presenter saves, so no tab update runs during
    // teardown.
    override fun onDestroy() {
        pager.removeOnPageChangeListener(listener)
        (presenter as HolidayPersonPicturePresenter).save()
        super.onDestroy()
    }

    override fun getLayoutResId() = R.layout.act_holiday_person_picture


    override fun showSubmit() {
        tv_save.visibility = View.VISIBLE
        // The label is the fixed text followed by the presenter's getNumber() value.
        tv_save.text = "上传" + (presenter as HolidayPersonPicturePresenter).getNumber()
    }

    // For example, score 0 with isHaveNoCorrect true shows selfScore, and score 0 with
    // isHaveNoCorrect false shows 0. Null URL, topic and answer lists become empty lists, so the
    // fragments never receive null.
    override fun notifyView(response: WorkSingleCorrect, show: Boolean, isHaveNoCorrect: Boolean) {
        // Without a score and with uncorrected items, the self score is shown instead
        if (response.score <= 0 && isHaveNoCorrect) {
            notifyScore(response.selfScore, null)
        } else {
            notifyScore(response.score, null)
        }
        picture.setData(response.answerUrls ?: ArrayList<String>())
        answerDetail.setData(response.topics ?: ArrayList<Topic>(), response.answers ?: ArrayList<AnswerBrief>(), show)
    }


    override fun notifyName(name: String) {
        tv_name.text = name
    }

    // A negative score returns at once and leaves the old text. notifyView always passes a null
    // list, so it only updates the text. A non-null list is stored in the presenter, its bean (if
    // any) gets the formatted score, and the save button is shown.
    override fun notifyScore(score: Double, list: List<SheetTitleBean>?) {
        if (score < 0) return
        val formattedScore = Convert.format(score)
        tv_score.text = CommonUtil.formatOnlyScore(formattedScore)
        if (list != null) {
            (presenter as HolidayPersonPicturePresenter).setList(list)
            (presenter as HolidayPersonPicturePresenter).bean?.score = formattedScore
            showSubmit()
        }
    }

    override fun onSubmitSuccess() {
        finish()
    }
}
