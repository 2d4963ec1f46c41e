package com.xh.acldtch.module.examination.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.liftview.CommonDecoration
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.examination.adapter.ExamResultStatisticAdapter
import com.xh.acldtch.module.examination.adapter.ExamainDetailEnrollPagerAdapter
import com.xh.acldtch.module.examination.bean.ExamAnswerStatistic
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.LiftUtils
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.acldtch.widget.NoScrollViewPager
import com.zalnerex.open.api.IXHAPIEventHandler
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.wrapper.visible

/**
 * Examination detail screen: sheet and answer-list handling, the enroll tabs
 * and pager, and the cancel dialog.
 */
class ExaminDetailActivity : BaseActivity<ExaminDetailPresenter>(), IExaminDetailView, OnListItemClickListener, AppBarLayout.OnOffsetChangedListener
    , SwipeRefreshLayout.OnRefreshListener, TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener
    , IXHAPIEventHandler, ISendRequest, ExamSettingPop.IExamSetting {

    companion object

    private lateinit var examResultStatisticAdapter: ExamResultStatisticAdapter
    private var currentStudentCounts = 0

    private var mFragmentAdapter: ExamainDetailEnrollPagerAdapter? = null
    private var mFragmentList: MutableList<EnrollFragment>? = null
    private var selectedEnrollTab: String? = null


    private var reallyTotalScore: Long? = null


    // Opens the answer-sheet bulk-correct screen. The entity is null when called from
    // toAllCorrect, and then the count passed is 0.
    private fun toSheetAllCorrect(examRequestBean: ExamWorkDetailBean.WorkBean, sheetTakeLifBeanEntity: SheetTakeLifBeanEntity?) {
        val workId = examRequestBean.workId
        val name = examRequestBean.name
        val scanWorkId = examRequestBean.scanWorkId
        val num = examRequestBean.unCorrectNum
        val correctNum = examRequestBean.correctNum
        val bean = presenter.selectedWorkInfoClassBean
        // With no class selected, classId becomes -1 and the label becomes "全部". A positive
        // classId with a null className gets an empty label.
        val classId = bean?.classId ?: -1L
        val className = if (classId > 0) bean?.className ?: "" else "全部"
        // Falls back to the lowest work version when the work list has none.
        val workVersion = presenter.workListBean?.workVersion ?: WorkVersionUtil.getMinWorkVersion()
        val size = sheetTakeLifBeanEntity?.liftBean?.num ?: 0
        RouteManager.toAnswerSheetAllCorrectAct(this, workId, scanWorkId, classId, className, name, num, correctNum, size, workVersion)
    }


    // A sheet work always takes the sheet route, so questionId and isSingleTopic are ignored for
    // it.
    private fun toAllCorrect(questionId: String = "", isSingleTopic: Boolean = false) {
        val wrapper = presenter.mWorkBean
        if (wrapper != null && wrapper.isSheetWork) {
            toSheetAllCorrect(wrapper, null)
        } else {
            if (!isSingleTopic) {
                RouteManager.toAllCorrect(
                    this,
                    presenter.workId,
                    true,
                    questionId,
                    presenter.hasApplicantTeacher,
                    presenter.workListBean?.isExamDetail ?: false,
                    presenter.workListBean?.workVersion ?: WorkVersion.WORK_3_0
                )
            } else {
                RouteManager.toSingleTopicTeacherCorrectV4(this, presenter.workId, false, null, 0, true, 0, false, false, -1L)
            }
        }
    }


    override fun showCancelDialog() {
        CommonUtil.showPostiveTipDialog(
            this, R.string.dialog_tip, "当前考试已经被取消或删除了！", R.string.I_got_it, R.color.green_light, false,
            object : BaseCustomDialog.DialogCommonListener {
                override fun onClickConfirm() {
                    // Records the exam state before the screen closes.
                    LogManager.getInstance().write(
                        presenter.workId,
                        "点击的考试是非正常状态，examState->" + presenter.mExamState
                    )
                    finish()
                }
            })
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.resultRecyclerView).layoutManager = LinearLayoutManager(this)
        examResultStatisticAdapter = ExamResultStatisticAdapter(presenter?.workId, this)
        findViewById<RecyclerView>(R.id.resultRecyclerView).adapter = examResultStatisticAdapter
    }

    override fun initEnrollLayout(members: MutableList<ExamWorkDetailBean.MembersBean>
                                  , currentSchoolMembers: MutableList<ExamWorkDetailBean.MembersBean>, schoolMembersData: MutableList<ExamWorkDetailBean.MembersBean>, schoolNum: Int, stuNum: Int) {
        // The student count is stored before the visibility check, so it stays current even when
        // the enroll layout is hidden.
        currentStudentCounts = stuNum
        if (findViewById<RelativeLayout>(R.id.enrollLayout).visibility != View.VISIBLE) {
            return
        }
        // Called only to load the saved tab into selectedEnrollTab. A value already in memory is
        // not overwritten.
        getEnrollTab()
        if (mFragmentList == null) {
            mFragmentList = ArrayList()
        } else {
            mFragmentList?.clear()
        }
        val mTitleList = arrayListOf<String>()
        var defaultFragmentIndex: Int = 0
        // With one school there are no titles and the tab strip is hidden. The pager then has a
        // single fragment and uses the empty-title branch below.
        if (schoolNum == 1) {
            findViewById<TextView>(R.id.enrollInfo).text = "${stuNum}人"
            findViewById<SmartTabLayout>(R.id.stlTab).visibility = View.GONE
            val enrollFragment = EnrollFragment.newInstance(presenter.workId)
            enrollFragment.setData(members)
            enrollFragment.showType = 1
            enrollFragment.sponsorId = presenter.sponsorId
            mFragmentList?.add(enrollFragment)
        } else {
            findViewById<TextView>(R.id.enrollInfo).text = "${schoolNum}校 ${stuNum}人"
            findViewById<SmartTabLayout>(R.id.stlTab).visibility = View.VISIBLE
            mTitleList.add("本校")
            mTitleList.add("全部")
            // Restore the tab that was last chosen for this work
            if (!selectedEnrollTab.isNullOrBlank()) {
                // A saved tab missing from the titles leaves index 0 and the bottom tips
                // unchanged.
                val index = mTitleList.indexOfFirst { TextUtils.equals(it, selectedEnrollTab) }
                if (index != -1) {
                    defaultFragmentIndex = index
                    var tips = findViewById<TextView>(R.id.bottomTips)
                    tips?.visibility = if (TextUtils.equals(selectedEnrollTab, "本校")) View.VISIBLE else View.GONE
                }
            }
            // Exactly two fragments are built, in title order: "本校" shows the current school's
            // members (showType 1), and "全部" shows all schools (showType 2).
            for ((index, value) in mTitleList.withIndex()) {
                val enrollFragment = EnrollFragment.newInstance(presenter.workId)
                if (TextUtils.equals(value, "本校")) {
                    enrollFragment.showType = 1
                    enrollFragment.setData(currentSchoolMembers)
                } else {
                    enrollFragment.showType = 2
                    enrollFragment.setData(schoolMembersData)
                }
                enrollFragment.sponsorId = presenter.sponsorId
                mFragmentList?.add(enrollFragment)
            }
        }
        mFragmentAdapter = ExamainDetailEnrollPagerAdapter(mFragmentList, supportFragmentManager).also {
            it.titleList = mTitleList
        }
        findViewById<NoScrollViewPager>(R.id.enrollViewPager).adapter = mFragmentAdapter
        findViewById<SmartTabLayout>(R.id.stlTab).setViewPager(findViewById<NoScrollViewPager>(R.id.enrollViewPager))
        if (mTitleList.isNotEmpty()) {
            // Setting the limit to the page count keeps every enroll fragment alive, so switching
            // tabs does not rebuild them.
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).offscreenPageLimit = mTitleList.size
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).currentItem = defaultFragmentIndex
            findViewById<SmartTabLayout>(R.id.stlTab).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Guards against a position outside the titles captured for this build.
                    if (mTitleList.isNotEmpty() && position < mTitleList.size) {
                        // Each page change is persisted, so the same tab is restored the next time
                        // this work is opened.
                        saveEnrollTab(mTitleList[position])
                        if (TextUtils.equals(mTitleList[position], "本校")) {
                            findViewById<TextView>(R.id.bottomTips).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.bottomTips).visibility = View.GONE
                        }
                    }
                }
            })
        } else {
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).offscreenPageLimit = 1
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).currentItem = 0
        }
        mFragmentAdapter?.notifyDataSetChanged()

        // The tip text is set on every call, even when the tip is hidden.
        findViewById<TextView>(R.id.bottomTips).text = "本校共" + currentSchoolMembers.size + "个班级参加"
    }

    private fun getEnrollTabKey(): String {
        // The key is scoped per work, so each exam remembers its own tab. For example, workId 42
        // gives "42_" followed by ENROLL_TAB_KEY.
        return "${presenter.workId}_${Constants.ENROLL_TAB_KEY}"
    }

    private fun getEnrollTab(): String? {
        // Storage is read only while no tab is held in memory.
        if (selectedEnrollTab.isNullOrBlank()) {
            selectedEnrollTab = ConstConfigHelper.getStringValue(getEnrollTabKey())
        }
        return selectedEnrollTab
    }

    private fun saveEnrollTab(tab: String?) {
        // The in-memory value changes at once, while the stored value is written asynchronously. A
        // read made in between sees the old stored value only if memory is blank.
        selectedEnrollTab = tab
        ConstConfigHelper.asyncPutValue(getEnrollTabKey(), tab)
    }

    override fun changeEnrollStateSuccess(singState: Int) {
        // Any enroll state change triggers a full reload. The new state itself is not used.
        onRefresh()
    }


    override fun updateAnswerStatisticInfo(examStatistics: MutableList<ExamAnswerStatistic>?, handIn: Int) {
        // The empty-view text depends on hand-ins. With no hand-ins it says nobody has submitted
        // yet. Otherwise it says correcting and uploading will show the data.
        if (Utils.isListEmpty(examStatistics)) {
            if (handIn == 0) {

                showStatisticEmptyView(true, "还没有人上交哦~")
            } else {
                showStatisticEmptyView(true, "批改上传一下就可以看到准确数据哦~")
            }
        } else {

            showStatisticEmptyView(false, "")
        }
        val wrapper = presenter?.mWorkBean
        if (wrapper != null && wrapper.isSheetWork) {
            val workId = wrapper.workId
            val scanWorkId = wrapper.scanWorkId
            // A null statistics list is replaced by an empty one, so the list view is still built
            // when nothing is shown in the statistics.
            LiftUtils.transformSheetData2(workId, scanWorkId, examStatistics
                    ?: ArrayList(), handIn, object : RequestCallback<MutableList<MultiItemEntity>>() {
                override fun onSuccess(t: MutableList<MultiItemEntity>?) {
                    findViewById<SheetTakeLiftView>(R.id.sheetAnswerRecyclerView).visible()
                    findViewById<SheetTakeLiftView>(R.id.sheetAnswerRecyclerView).setData(t, object : SheetTakeLiftView.CallBack {
                        override fun onItemClick(entity: SheetTakeLifBeanEntity?) {
                            toSheetAllCorrect(wrapper, entity)
                        }
                    })
                }
            },
                    object : RequestCallback<Long>() {
                        // The second callback only records the total score. It does not touch the
                        // view.
                        override fun onSuccess(t: Long?) {
                            super.onSuccess(t)
                            reallyTotalScore = t
                        }

                    })
        } else {
            // Non-sheet works use the regular lift list, and its item clicks come back to this
            // activity.
            LiftUtils.transformData(presenter.workId, examStatistics
                    ?: ArrayList(), object : RequestCallback<List<BaseLiftBean>>() {
                override fun onSuccess(t: List<BaseLiftBean>?) {
                    findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visible()
                    findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).setData(t?.toMutableList(), 10, 1, CommonDecoration(null), this@ExaminDetailActivity)
                }
            },
                    object : RequestCallback<Long>() {
                        override fun onSuccess(t: Long?) {
                            super.onSuccess(t)
                            reallyTotalScore = t
                        }

                    })
        }
    }

}
