/*
 * Drives a screen whose slide-out left menu picks a time range, work sources (five checkboxes),
 * classes and students, while the main RecyclerView lists the questions that WrongTiKuPresenter
 * returns for that choice. User actions go to the presenter, which calls back through
 * IWrongTiKuView methods such as notifyRefreshLeftContent, refreshCount and notifyMainContent to
 * update the views. The range label and its start and end times are kept in XHSPUtil, so the last
 * choice is restored on the next launch. The question adapter is built on the first
 * notifyRefreshLeftContent call and routes per-item taps back into private methods here. EventBus
 * events refresh items, progress and the audio player; receivers and the EventBus registration are
 * released in onDestroy.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.response.RpGroupStudent
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.eventbus.RefreshWorkRollActivityEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.TopicSaveToAlbumManager
import com.xh.acldtch.module.answersheet.dialogs.LoadAllPopup
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.dialogs.QuestionFilterPopup
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener
import com.xh.acldtch.module.book.ui.impl.QuestionPoolActivity
import com.xh.acldtch.module.book.ui.impl.SearchPromptActivity
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu
import com.xh.acldtch.module.book.widget.SaveTopicDialog
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean
import com.xh.acldtch.module.wrongtikunew.adapter.ClassAdapter
import com.xh.acldtch.module.wrongtikunew.adapter.StudentAdapter
import com.xh.acldtch.module.wrongtikunew.adapter.WrongTiKuAdapter
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuPresenter
import com.xh.acldtch.module.wrongtikunew.ui.IWrongTiKuView
import com.xh.acldtch.receiver.CwpMakerReceiver
import com.xh.acldtch.receiver.ScreenoffReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.LookQuestionClickSpan
import com.xh.acldtch.utils.TopicUtils
import com.xh.acldtch.widget.AbiSlideMenu
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.acldtch.widget.dialogs.SettingSubjectDialog
import com.xh.acldtch.widget.dialogs.StatisticTimeSelectDialog
import com.xh.acldtch.widget.multitree.LeftMainContentAdapter
import com.xh.acldtch.widget.multitree.LeftWorkBean
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.invisible
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.zaze.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_wrong_ti_ku_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashSet

class WrongTiKuActivity : BaseActivity<IWrongTiKuView, WrongTiKuPresenter>(),
    IWrongTiKuView,
    OnItemChildClickListener,
    QuestionMoreMenuPopu.OnClickMoreMenuCallback{

    /**
     * Created only on the first notifyRefreshLeftContent call, so it stays null until the
     * presenter first reports left content; every use goes through ?. except refreshListAdapter.
     */
    private var tiKuContentAdapter: WrongTiKuAdapter? = null
    // -1 means no single item is waiting for a refresh
    private var mCurrentPosition = -1
    /**
     * Millisecond bounds of the selected range, written only by setText and passed to
     * getLeftMainContent and to the custom time dialog as its preselection.
     */
    private var start: Long = 0
    private var end:Long = 0
    /**
     * Built lazily in notifyRefreshLeftContent; its data is the left work list that
     * getCurrentDatas returns and that the submit click sends to the presenter.
     */
    internal var leftMainContentAdapter: LeftMainContentAdapter? = null
    private var screenoffReceiver: ScreenoffReceiver? = null
    private var cwpMakerReceiver: CwpMakerReceiver? = null
    /**
     * Holds the last range label given to setText.
     */
    private var leftHeadStr = ""
    /**
     * Lazily created on first access; the ClassCountListener receives both this activity and the
     * adapter itself.
     */
    private val classAdapter: ClassAdapter by lazy {
        ClassAdapter(this).apply {
            notify = ClassCountListener(this@WrongTiKuActivity,this)
        }
    }
    /**
     * Lazily created; the StudentDeleteListener is what the grid uses while operate mode is on in
     * setStudents.
     */
    private val studentAdapter: StudentAdapter by lazy {
        StudentAdapter(this).apply {
            delete = StudentDeleteListener(this@WrongTiKuActivity)
        }
    }
    /**
     * True while the student grid is in edit mode: setStudents then shows the grid and the "完成"
     * label instead of the name summary. The tv_operate click toggles it, and tv_clear resets it.
     */
    internal var operate = false

    /**
     * Subjects of the teacher's school records, one entry per distinct subject id, filled once in
     * initView and handed to SettingSubjectDialog.
     */
    private val subjects = mutableListOf<AllRelationBean>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_wrong_ti_ku_new
    }

    override fun initPresenter(): WrongTiKuPresenter {
        return WrongTiKuPresenter()
    }

    /**
     * Unregistering any earlier CwpMakerReceiver before creating a new one keeps a single
     * registration across repeated resumes. The list is redrawn so items reflect changes made on
     * other screens.
     */
    override fun onResume() {
        super.onResume()
        cwpMakerReceiver?.let { unregisterReceiver(it) }
        (presenter as WrongTiKuPresenter).isSelectAll = false
        val filter = IntentFilter()
        filter.addAction("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver")
        cwpMakerReceiver = CwpMakerReceiver()
        registerReceiver(cwpMakerReceiver, filter)
        tiKuContentAdapter?.notifyDataSetChanged()
    }

    /**
     * Releases both receivers, the audio player and the EventBus subscription that initView and
     * onResume set up.
     */
    override fun onDestroy() {
        unregisterReceiver(screenoffReceiver)
        unregisterReceiver(cwpMakerReceiver)
        closeListeningPlayer()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Order matters here: the presenter data is initialised first, and the two checkbox clicks run
     * before initListener attaches the checked-change listeners, so they only toggle the boxes
     * without calling handleCheckChange. initList restores the range before initData asks the
     * presenter for the left work data.
     */
    override fun initView() {
        super.initView()
        (presenter as WrongTiKuPresenter).initData()
        tv_cloud.performClick()
        tv_marking.performClick()
        EventBus.getDefault().register(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenoffReceiver = ScreenoffReceiver()
        registerReceiver(screenoffReceiver, intentFilter)
        showProgress("加载中", true)
        addErrorView(
            layout_null_content, R.mipmap.ic_empty_cuoti,
            R.string.empty_cuoti_data
        )
        initLeftMenu()
        initList()
        initData()
        initListener()
        // Features the presenter reports as off hide their controls.
        if (!(presenter as WrongTiKuPresenter).study) tv_xzl.gone()
        if (!(presenter as WrongTiKuPresenter).similar) {
            tvAffiliatedQues.gone()
        }
        wrapLayout.sortType()
        // Deduplicates the school records by their subject string, so a teacher listed under the
        // same subject twice gets one entry.
        DBUtil.getTeacherSchoolInfoService().queryBuilder().list().let {
            val ids = mutableListOf<String>()
            it.forEach { teacherSchoolInfo ->
                if (!ids.contains(teacherSchoolInfo.subject)) {
                    val all = AllRelationBean()
                    all.subjectId = teacherSchoolInfo.subject.toInt()
                    all.subjectName = SubjectEnum.getName(all.subjectId)
                    subjects.add(all)
                    ids.add(teacherSchoolInfo.subject)
                }
            }
            // With one subject the selector arrow is hidden and that subject is preselected. With
            // no rows, subjects[0] throws, and the catch leaves selectSubjectId as it was.
            if (subjects.size < 2) {
                iv_arrow.gone()
                try {
                    (presenter as WrongTiKuPresenter).selectSubjectId = subjects[0].subjectId
                } catch (e :Exception){
                    e.printStackTrace()
                }
            } else
                iv_arrow.visible()
        }
        setSubjectName()
    }

    /**
     * Wires every click and check listener. Most use shakeClickNoMsg or OnClickHelper to drop
     * repeated fast taps.
     */
    private fun initListener() {
        tv_select.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // tv_select's selected flag mirrors the all-selected state set by setSelect, so a tap
            // flips between selecting and clearing every item.
            val selected = tv_select.isSelected
            if (selected) {
                tiKuContentAdapter?.unSelectAll()
            } else {
                tiKuContentAdapter?.selectAll()
            }
        }

        // The result of the pool screen comes back through onActivityResult's else branch, which
        // refreshes the pool count.
        QuestionPoolLayout.setOnClickListener {
            (presenter as WrongTiKuPresenter).isSelectAll = false
            RouteManager.toQuestionPool(this, true, 1200)
        }

        filterChoose.setOnClickListener { view ->
            if (OnClickHelper.isFastDoubleClick(800)) {
                return@setOnClickListener
            }
            // The popup is created once and reused; each opening reloads its values from the
            // presenter so it shows the current filter.
            if (questionFilterPopup == null) {
                questionFilterPopup = QuestionFilterPopup(this, true)
            }
            (presenter as WrongTiKuPresenter).run {
                questionFilterPopup?.setUserTypes(this.getUserTypes())
                val code = this@WrongTiKuActivity.getCode()
                // Codes 2 and 3 come from tv_brush and tv_error in getCode. When either is on,
                // part of the popup is hidden, and isSchool is forced true; it is never set back
                // to false here.
                val show = if (code.contains("2") || code.contains("3")) true else false
                questionFilterPopup?.setShow(!show)
                if (show) {
                    isSchool = true
                }
                questionFilterPopup?.setErrorType(isSchool)
                questionFilterPopup?.setFilterValues(
                    this.subjectId, this.mErrorRateSourceEnum,
                    this.mCheckedQuestionTypes, this.mCheckedErrorRates,
                    this.mCheckedOptions
                )
                questionFilterPopup?.onFilterChangedListener =
                    FilterChangeListener(this@WrongTiKuActivity)

                questionFilterPopup?.setAlphaBackground(false)
                questionFilterPopup?.show(view)
            }
        }
        tvAffiliatedQues.shakeClickNoMsg {
            // Both the selected works and the ids on the current page are needed. For works "a"
            // and "b" the next screen gets worksId "a,b" together with the range text shown in
            // tv_time.
            val selectWorkIds = (presenter as WrongTiKuPresenter).getSelectWorkIds()
            var questionIds = (presenter as WrongTiKuPresenter).getCurrentPageQuestionIds()
            if (selectWorkIds.isEmpty()) ToastUtil.toast(this, "请先选择作业")
            else if (questionIds.isEmpty()) ToastUtil.toast(this, "当前页没有题目")
            else {
                val date = tv_time.text.toString()
                val worksId = selectWorkIds.joinToString(",")
                WrongTiKuSimilarActivity.start(
                    this,
                    worksId,
                    ArrayList<String>(questionIds),
                    date
                )
            }
        }
        // Tapping the range text opens or closes the left menu through the same button.
        tv_time.shakeClickNoMsg {
            slideButton.performClick()
        }
        header_back.setOnClickListener {
            finish()
        }

        // Each range button passes a label that must match a branch in setText's when and in
        // setChecked, or it is treated as the custom range.
        tv_week.shakeClickNoMsg {
            tv_week.isChecked = true
            setText("本周的作业")
        }
        tv_two_week.shakeClickNoMsg {
            tv_two_week.isChecked = true
            setText("最近两周的作业")
        }
        tv_month.shakeClickNoMsg {
            tv_month.isChecked = true
            setText("本月作业")
        }
        tv_thirty_day.shakeClickNoMsg {
            tv_thirty_day.isChecked = true
            setText("最近30天作业")
        }
        tv_term.shakeClickNoMsg {
            tv_term.isChecked = true
            setText("本学期作业")
        }
        ll_time_select.shakeClickNoMsg {
            setTimeSelect()
        }
        // The button's own text holds the toggle state: "全选" means select all, after which it
        // reads "取消". The count is read back from the adapter after the change.
        tv_class_select.shakeClickNoMsg {
            val isAll = tv_class_select.text == "全选"
            classAdapter.changeState(isAll)
            tv_class_select.text = if (isAll) "取消" else "全选"
            tv_class_num.text = "共${classAdapter.getCheckedData().size}个班"
        }
        tv_add.shakeClickNoMsg {
            RouteManager.toSetStudentsAct(
                this,
                (presenter as WrongTiKuPresenter).selectedData
            )
        }
        tv_operate.shakeClickNoMsg {
            operate = !operate
            setStudents()
        }
        // Clears the chosen students, both in the presenter and in the grid, and leaves edit mode.
        tv_clear.shakeClickNoMsg {
            tv_clear.gone()
            tv_space.gone()
            tv_operate.gone()
            operate = false
            (presenter as WrongTiKuPresenter).selectedData = null
            studentAdapter.appendData(null)
        }
        // Opens the search screen with the current keyword; the result is handled in
        // onActivityResult under REQUEST_CODE_SEARCH.
        iv_query.shakeClickNoMsg {
            val intent = Intent(this, SearchPromptActivity::class.java)
            intent.putExtra("content", tv_sousuo.text.toString())
            startActivityForResult(intent, SearchPromptActivity.REQUEST_CODE_SEARCH)
        }
        // Clears the keyword locally and in the presenter, hiding the search bar.
        iv_sousuo.shakeClickNoMsg {
            ll_sousuo.gone()
            tv_sousuo.text = ""
            iv_query.isSelected = false
            presenter?.run {
                setKeyword("")
            }
        }

        // All five source checkboxes recompute the left list and the submit count through the same
        // handler.
        tv_cloud.setOnCheckedChangeListener { _, _ ->
            handleCheckChange()
        }

        tv_marking.setOnCheckedChangeListener { _, _ ->
            handleCheckChange()
        }

        tv_xzl.setOnCheckedChangeListener { _, _ ->
            handleCheckChange()
        }

        tv_brush.setOnCheckedChangeListener { _, _ ->
            handleCheckChange()
        }
        tv_error.setOnCheckedChangeListener { _, _ ->
            handleCheckChange()
        }

        // Finds the entry for the current selectSubjectId (the last match if ids repeat, null if
        // none) to preselect it in the dialog.
        tv_subject.shakeClickNoMsg {
            var select: AllRelationBean? = null
            for (s in subjects) {
                if ((presenter as WrongTiKuPresenter).selectSubjectId == s.subjectId) {
                    select = s
                }
            }
            SettingSubjectDialog.newInstance(
                select, subjects, SubjectSelectHandler(this)
            ).show(supportFragmentManager)
        }
        // The arrow icon is turned upside down while the popup is open and reset when it is
        // dismissed.
        bookAllCount.shakeClickNoMsg { bookAllCount ->
            icon.rotation = 180F
            val loadAllPopup = LoadAllPopup(this)
            loadAllPopup.block = ErrorRateRefreshListener(this)
            loadAllPopup.show(bookAllCount)
            loadAllPopup.setOnDismissListener {
                icon.rotation = 0F
            }
        }


    }

    /**
     * Only cloud, marking and xzl sources feed the left work list; brush and error do not. When
     * any of the first three is on, the list is reloaded for start..end, and an empty result shows
     * ll_empty. Otherwise the adapter is emptied and ll_work hidden.
     */
    internal fun handleCheckChange() {
        if (tv_cloud.isChecked
            || tv_marking.isChecked
            || tv_xzl.isChecked) {
            ll_work.visible()
            val list = (presenter as WrongTiKuPresenter).getLeftMainContent(
                start, end, tv_cloud.isChecked,
                findViewById<CheckBox>(R.id.tv_marking).isChecked,
                findViewById<CheckBox>(R.id.tv_xzl).isChecked,
                true)
            leftMainContentAdapter?.notifyDataSetChanged(list)
            if (list.isNullOrEmpty()) {
                recyclerMainView.gone()
                ll_empty.visible()
            } else {
                recyclerMainView.visible()
                ll_empty.gone()
            }
        } else {
            leftMainContentAdapter?.notifyDataSetChanged(mutableListOf())
            ll_work.invisible()
        }
        // A hidden work list counts as zero selected works, so refreshCount then enables submit
        // only through tv_brush or tv_error.
        if (recyclerMainView.visibility != View.VISIBLE) {
            refreshCount(0,null,true,true)
            return
        }
        refreshCount((presenter as WrongTiKuPresenter).getCheckedCount(getCurrentDatas()),
            null,true,true)
    }

    /**
     * Computes the range for a label, saves it, and updates the labels. The custom label "指定时间段作业"
     * reads the bounds saved by setTimeSelect; any other label is computed by GetTimeUtil up to
     * the end of today. A zero start falls back to the term start before end, and a zero end to
     * today's end. With isFirst the presenter is not asked to reload.
     */
    private fun setText(rangeLabel: String, isFirst: Boolean = false) {
        leftHeadStr = rangeLabel
        if ("指定时间段作业" == rangeLabel) {
            start = (XHSPUtil.get(LAST_SART_TIME, 0L) as Number).toLong()
            end = (XHSPUtil.get(LAST_END_TIME, 0L) as Number).toLong()
        } else {
            start = GetTimeUtil.getLimitMs(rangeLabel)
            end = GetTimeUtil.getDayEnd(System.currentTimeMillis())
        }
        if (0L == start) {
            start = GetTimeUtil.getTermStart(end)
        }
        if (0L == end) {
            end = GetTimeUtil.getDayEnd(System.currentTimeMillis())
        }
        cacheData(start, end, rangeLabel)
        tv_start_time.text = GetTimeUtil.getYMDTimeMain(start)
        tv_end_time.text = GetTimeUtil.getYMDTimeMain(end)
        // Preset labels get a short form; the custom range shows its month and day bounds joined
        // by "~".
        tv_time.text = when (rangeLabel) {
            "最近两周的作业" -> "近两周"
            "本周的作业" -> "本周"
            "本学期作业" -> "本学期"
            "最近30天作业" -> "近30天"
            "本月作业" -> "本月"
            else -> GetTimeUtil.getMonthDayDotted(start) + "~" +
                    GetTimeUtil.getMonthDayDotted(end)
        }
        if (!isFirst) (presenter as WrongTiKuPresenter).limitWorkListData(start, end, rangeLabel)
    }

    /**
     * The dialog allows dates from one year before today's midnight up to today's midnight, with
     * the current start and end preselected.
     */
    private fun setTimeSelect() {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val endTime = calendar.timeInMillis
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 1
        val dialog = StatisticTimeSelectDialog(
            this, calendar.timeInMillis,
            endTime, start, end
        )
        dialog.setOnDialogClickListener(object : StatisticTimeSelectDialog.OnTimeDialogClickListener {
            // The bounds must be saved before setText, because setText reads them back for the
            // custom label.
            override fun sure(startMs: Long, endMs: Long) {
                XHSPUtil.put(LAST_SART_TIME, startMs)
                XHSPUtil.put(LAST_END_TIME, endMs)
                tv_appoint.isChecked = true
                setText("指定时间段作业")
            }

            override fun cancel(o: Any?) {
            }
        })
        dialog.show()
    }

    /**
     * Restores the last saved label, defaulting to "本周的作业" when none is stored. isFirst keeps
     * setText from asking the presenter to reload before initData runs.
     */
    private fun initList() {
        var lastStr = XHSPUtil.getString(LIMIT_TAG)
        if (TextUtils.isEmpty(lastStr)) lastStr = "本周的作业"
        setText(lastStr, isFirst = true)
        setChecked(lastStr)
    }

    /**
     * Any label that is not one of the five presets, including the custom one, checks tv_appoint.
     */
    override fun setChecked(leftText: String) {
        when (leftText) {
            "本周的作业" -> tv_week.isChecked = true
            "最近两周的作业" -> tv_two_week.isChecked = true
            "最近30天作业" -> tv_thirty_day.isChecked = true
            "本月作业" -> tv_month.isChecked = true
            "本学期作业" -> tv_term.isChecked = true
            else -> tv_appoint.isChecked = true
        }
    }

    internal var questionFilterPopup: QuestionFilterPopup? = null


    /**
     * Requests the next page whenever a scroll leaves the list unable to move further down
     * (canScrollVertically(1) is false). This fires on each onScrolled call made at the bottom.
     */
    private val mOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    (presenter as WrongTiKuPresenter).getTikuQuestionDetailMore()
                }
            }
        }
    private fun reviewOldQuestion(topicId: String) {
        RouteManager.toReviewOldQuestionAct(this, topicId)
    }

    private fun imgClick(imgUrl: String) { RouteManager.showQuestionImgAct(this, imgUrl) }

    /**
     * Stops the audio player first, and opens the menu only for a non-empty topic id.
     */
    private fun menuClick(topicId: String?, anchor: View?){
        closeListeningPlayer()
        if (!TextUtils.isEmpty(topicId)) {
            showMoreMenuPopu(topicId!!, anchor)
        }
    }

    private var mMoreMenuPopu: QuestionMoreMenuPopu? = null
    /**
     * The popup is built once and then retargeted with setTopicId on each call; the collect entry
     * is turned off.
     */
    private fun showMoreMenuPopu(topicId: String, v: View?) {
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = QuestionMoreMenuPopu(this, topicId, this)
            mMoreMenuPopu?.setShowCollect(false)
        }
        mMoreMenuPopu?.setTopicId(topicId)
        mMoreMenuPopu?.setOnClickMoreMenuCallback(this)
        mMoreMenuPopu?.show(v!!)
    }

    /**
     * menuType 1 saves the topic into book catalogs, 2 collects it, 3 reports an error, and 6
     * saves it to the album. Any other value does nothing.
     */
    override fun onClickMoreMenu(topicId: String, menuType: Int) {
        if (menuType == 1) {
            SaveTopicDialog(this, object : SaveBookCatalogAdapter.OnCallbackCatalogIdsListener {
                override fun callback(catalogIdList: List<String>, bookId: String) {
                    (presenter as WrongTiKuPresenter).saveTopic(
                        catalogIdList,
                        topicId,
                        bookId
                    )
                }

                override fun onFail(content: Array<String>) {
                    requestFailed(*content)
                }
            })
        } else if (menuType == 2) {
            (presenter as WrongTiKuPresenter).collectQuestion(4, "", topicId)
        } else if (menuType == 3) {
            CommonUtil.showSendError(topicId, this)
        }
        else if (menuType == 6) {
            TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId)
        }

    }
    /**
     * Stops any current playback, then resets and configures the shared AccessoryPlayer for this
     * URL.
     */
    private fun playAudio(topicId: String, listenUrl: String){
        if (OnClickHelper.isFastDoubleClick()) {
            return
        }
        closeListeningPlayer()
        AccessoryPlayer.getInstance().reset().initContext(this).initView().setIsFromTiku(true).setAccessoryUrl(listenUrl).setPlayMultiple(supportFragmentManager).show()

    }
    private fun explainBlock(explain: String) {
        if (OnClickHelper.isFastDoubleClick()) return
        closeListeningPlayer()
        CommonUtil.showExplanatDialog(this, explain)
    }

    /**
     * Remembers the item position, so the RefreshListEvent that follows can refresh just that row.
     */
    private fun recordVideo(
        position: Int,
        num: String?,
        bean: QuestionBean?,
        questionView: QTQuestionView?
    ) {
        if (OnClickHelper.isFastDoubleClick()) return
        closeListeningPlayer()
        mCurrentPosition = position
        showCwpMaker(num, bean, questionView)
    }
    fun showCwpMaker(
        num: String?,
        bean: QuestionBean?,
        questionView: QTQuestionView?
    ) {
        // Needs both the question bean and its view; the recorder is opened with the question's id
        // and parent id.
        if (questionView == null || bean == null) {
            return
        }
        RouteManager.toCwpMaker(
            this, bean.questionId,
            bean.parentId, null
        )
    }
    /**
     * Collects the ids to play: with sub-questions shown and a child layout, the children's ids
     * come first, then the question's own id. The LinkedHashSet keeps that order and drops
     * duplicates. A null bean returns before the dialog opens.
     */
    private fun playVideo(position: Int, questionBean: QuestionBean?) {
        if (OnClickHelper.isFastDoubleClick()) return
        closeListeningPlayer()
        mCurrentPosition = position
        val set: MutableSet<String> = LinkedHashSet()
        questionBean?.run {
            if (isShowSelectSonQuestion
                && TopicUtils.isChildQuestionLayout(layoutType)
                && !Utils.isListEmpty(child)
            ) {
                set.addAll(child!!.map { it.questionId })
            }
            set.add(questionId)
        } ?: return
        CommonUtil.showPlayDialog(this, set, true, false, "")
    }
    private fun closeListeningPlayer(){
        AccessoryPlayer.getInstance().hide()
    }
    /**
     * After recordVideo or playVideo set mCurrentPosition, only that row is refreshed and the
     * marker is reset to -1. Without a marker, the whole list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(event: RefreshListEvent) {
        if (mCurrentPosition != -1) {
            tiKuContentAdapter!!.refreshLectureStatus(mCurrentPosition)
            tiKuContentAdapter!!.notifyItemChanged(mCurrentPosition)
            mCurrentPosition = -1
        } else {
            tiKuContentAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Mask and back both close the menu. Opening the menu shows the mask, swaps the button icon
     * and hides the audio player.
     */
    private fun initLeftMenu() {
        mask.setOnClickListener { slidemenu.hideMenu() }
        back.setOnClickListener { slidemenu.hideMenu() }
        slidemenu.setCommonHeadHeight(rl_wrong_head)
        slideButton.setOnClickListener {
            if (slidemenu.isShowMenu) {
                slidemenu.hideMenu()
            } else {
                slidemenu.showMenu()
            }
        }
        slidemenu_content.setDragLayout(slidemenu)
        slidemenu.setOnSlideListener(object : AbiSlideMenu.OnSlideListener {
            override fun onShowMenu() {
                mask.visibility = View.VISIBLE
                slideButton.setImageResource(R.mipmap.ic_question_bank_directory_close)
                closePlayer()
            }

            override fun onHideMenu() {
                mask.visibility = View.GONE
                slideButton.setImageResource(R.mipmap.ic_question_bank_directory)
            }
        })
        // Classes use a three-column grid and students a four-column grid, both without item
        // animations.
        var mLayoutManager = GridLayoutManager(this@WrongTiKuActivity, 3)
        mLayoutManager.isSmoothScrollbarEnabled = true
        mLayoutManager.isAutoMeasureEnabled = true
        classRecyclerView.layoutManager = mLayoutManager
        classRecyclerView.setHasFixedSize(true)
        classRecyclerView.itemAnimator = null
        classRecyclerView.adapter = classAdapter
        mLayoutManager = GridLayoutManager(this@WrongTiKuActivity,4)
        mLayoutManager.isSmoothScrollbarEnabled = true
        mLayoutManager.isAutoMeasureEnabled = true
        studentRecycleView.layoutManager = mLayoutManager
        studentRecycleView.setHasFixedSize(true)
        studentRecycleView.itemAnimator = null
        studentRecycleView.adapter = studentAdapter
    }
    private fun closePlayer(){
        AccessoryPlayer.getInstance().hide()
    }


    private fun initData() {
        onRefreshPoolCount()
        (presenter as WrongTiKuPresenter).initLeftWorkData()
    }

    /**
     * The pool layout is enabled only when the local pool count is above zero.
     */
    private fun onRefreshPoolCount() {
        (presenter as WrongTiKuPresenter).getLocalQuestionPoolData().let {
            setQuestionPoolCount(it.toString(), it > 0)
            tiKuContentAdapter?.setData()
        }
    }

    /**
     * Only rows of the left work list are handled: the checkbox or the row toggles one work, and
     * the month header toggles the whole month, with the adapter's full data passed so the
     * presenter can update it.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is LeftMainContentAdapter) {
            adapter.getItem(position) ?: return
            val leftWorkBean = adapter.getItem(position) as LeftWorkBean
            val id = view.getId()
            if (id == R.id.cb_leftWork || id == R.id.ll_leftWorkitem) {
                (presenter as WrongTiKuPresenter).refreshCheckbox(leftWorkBean, adapter.data)
            } else if (id == R.id.tv_month_isAllChoice) {
                (presenter as WrongTiKuPresenter).setAllChoiceState(leftWorkBean, adapter.data)
            }
        }
    }

    /**
     * On the first call, builds the left work adapter and the question adapter, sets the count,
     * and triggers the first question load through getQuestionData. Later calls either recompute
     * the list through handleCheckChange when reload is true or just redraw it.
     */
    override fun notifyRefreshLeftContent(reload: Boolean) {
        if (leftMainContentAdapter == null){
            val leftMainContent = (presenter as WrongTiKuPresenter).getLeftMainContent(
                start, end, tv_cloud.isChecked,
                findViewById<CheckBox>(R.id.tv_marking).isChecked,
                findViewById<CheckBox>(R.id.tv_xzl).isChecked,
                false)
            leftMainContentAdapter = LeftMainContentAdapter(R.layout.item_leftmain_view,
                leftMainContent
            )
            // Unlike handleCheckChange, an empty work list still keeps the list view when brush or
            // error is checked.
            if (leftMainContent.isNullOrEmpty() &&
                !findViewById<CheckBox>(R.id.tv_brush).isChecked &&
                !findViewById<CheckBox>(R.id.tv_error).isChecked
            ) {
                recyclerMainView.gone()
                ll_empty.visible()
            } else {
                recyclerMainView.visible()
                ll_empty.gone()
            }
            leftMainContentAdapter?.setExamSelectConfig(1)
            leftMainContentAdapter?.setOnItemChildClickListener(this)
            CommonUtil.configRecyclerView(recyclerMainView, LinearLayoutManager(this),
                true,
                false
            )
            recyclerMainView.adapter = leftMainContentAdapter
            fragment_tiku_rv.setLayoutManager(LinearLayoutManager(this))
            fragment_tiku_rv.setItemAnimator(null)
            // Each lambda forwards one per-item action of the question list to the matching
            // private method here; QuestionPoolLayout is handed over as the pool view.
            tiKuContentAdapter = WrongTiKuAdapter(
                { position, bean -> playVideo(position, bean) },
                { position, num, bean, questionView ->
                    recordVideo(
                        position,
                        num,
                        bean,
                        questionView
                    )
                },
                { explain -> explainBlock(explain) },
                { topicId, listenUrl -> playAudio(topicId, listenUrl) },
                { topicId, anchor -> menuClick(topicId,anchor) },
                { imgUrl -> imgClick(imgUrl) },
                { topicId -> reviewOldQuestion(topicId) },
                QuestionPoolLayout
            )
            tiKuContentAdapter?.onRefreshListener = presenter as OnQuestionListRefreshListener
            tiKuContentAdapter?.subjectId = (presenter as WrongTiKuPresenter).subjectId
            fragment_tiku_rv.animation
            fragment_tiku_rv.adapter = tiKuContentAdapter
            fragment_tiku_rv.addOnScrollListener(mOnScrollListener)
            if (recyclerMainView.visibility != View.VISIBLE)
                refreshCount(0,null,true,true)
            else
                refreshCount((presenter as WrongTiKuPresenter).getCheckedCount(getCurrentDatas()),
                    null,true,true)
            getQuestionData()
        } else if (reload){
            handleCheckChange()
        } else {
            leftMainContentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Submit is enabled when at least one work is checked or when tv_brush or tv_error is on. For
     * example, a count of 0 with tv_error checked still enables it. When disabled, the click
     * listener is removed and any progress dialog is hidden.
     */
    override fun refreshCount(
        checkedCount: Int,
        tagName: String?,
        useTagName: Boolean,
        setBookName: Boolean
    ) {
        submitSum.text = "(%d)".format(checkedCount)
        val state = if (checkedCount > 0
            || findViewById<CheckBox>(R.id.tv_brush).isChecked
            || findViewById<CheckBox>(R.id.tv_error).isChecked)
            true else false
        ll_submit.setClickable(state)
        submit.setEnabled(state)
        submitSum.setEnabled(state)
        if (state) {
            // A submit hides the menu, shows progress, clears select-all, sets isSchool for codes
            // 2 or 3, and sends the left list's works to the presenter to load questions.
            ll_submit.setOnClickListener {
                slidemenu.hideMenu()
                showProgress("加载中",false)
                (presenter as WrongTiKuPresenter).isSelectAll = false
                val show = if (getCode().contains("2") || getCode().contains("3")) true else false
                if (show)
                    (presenter as WrongTiKuPresenter).isSchool = true
                (presenter as WrongTiKuPresenter).getQuestionByChoicedWorks(leftMainContentAdapter?.data)
            }
        } else {
            ll_submit.setOnClickListener(null)
            hideProgress()
        }
    }

    override fun setLeftHeaderName(tagName: String?) { }

    /**
     * Joins the codes of the checked sources with commas: cloud 1, brush 2, error 3, marking 4,
     * xzl 5. With cloud and error checked, ",1,3" is built and the leading comma dropped, giving
     * "1,3"; with none checked the result is empty.
     */
    override fun getCode(): String {
        var code = ""
        if (tv_cloud.isChecked)
            code += ",1"
        if (findViewById<CheckBox>(R.id.tv_brush).isChecked) {
            code += ",2"
        }
        if (findViewById<CheckBox>(R.id.tv_error).isChecked) {
            code += ",3"
        }
        if (findViewById<CheckBox>(R.id.tv_marking).isChecked) {
            code += ",4"
        }
        if (findViewById<CheckBox>(R.id.tv_xzl).isChecked) {
            code += ",5"
        }
        if (code.isNotEmpty()) code = code.substring(1)
        return code
    }

    /**
     * Loads questions by simulating a submit tap, so nothing happens while refreshCount has left
     * submit without a listener.
     */
    override fun getQuestionData() {
        ll_submit.performClick()
    }

    /**
     * The page count is written here only when it is zero; otherwise notifyMainContent sets it
     * from the adapter.
     */
    override fun setQuestionCount(name: String?, size: Int, all: Int) {
        if (size == 0) bookListCount.text = "$size"
        bookAllCount.text = "/  共%d题".format(all)
    }

    /**
     * Posted to the UI thread because the presenter may call this from another thread.
     */
    override fun notifyClasses(rpSchoolGroups: List<RpGroupStudent>?) {
        runOnUiThread {
            classAdapter.appendData(rpSchoolGroups)
        }
    }

    /**
     * Shows the empty layout when data has no items. showView is false whenever brush or error
     * sources are on, and the page count shown is whatever the adapter's setData returns.
     */
    override fun notifyMainContent(data: List<QuestionBean>?, loadmore: Boolean) {
        if (data?.isNotEmpty()!!) {
            layout_null_content.visibility = View.GONE
        } else {
            layout_null_content.visibility = View.VISIBLE
        }
        val showView = if (getCode().contains("2")
            || getCode().contains("3")) false else true
        findViewById<TextView>(R.id.bookListCount)
            .text = "${tiKuContentAdapter?.setData(data, loadmore, showView)}"
    }

    /**
     * The pool layout can be tapped only when enabled is true.
     */
    override fun setQuestionPoolCount(count: String, enable: Boolean) {
        shoppingCard.text = count
        QuestionPoolLayout.isEnabled = enable
    }

    /**
     * Keeps the select button and the presenter's select-all flag in step; the text argument is
     * not shown.
     */
    override fun setSelect(text: String, selectAll: Boolean) {
        tv_select.isSelected = selectAll
        (presenter as WrongTiKuPresenter).isSelectAll = selectAll
    }

    /**
     * Clears the question adapter with the same showView rule as notifyMainContent and shows the
     * empty layout.
     */
    override fun showEmptyView() {
        val showView = if (getCode().contains("2")
            || getCode().contains("3")) false else true
        tiKuContentAdapter?.setData(null, false, showView)
        layout_null_content.visibility = View.VISIBLE
    }


    /*********************************** cache start  */
    private fun cacheData(startTime: Long, tagStr: String) {
        cacheData(startTime, System.currentTimeMillis(), tagStr)
    }

    /**
     * Stores the label and both bounds; initList reads the label back, and setText reads the
     * bounds for the custom range.
     */
    private fun cacheData(
        startTime: Long,
        endTime: Long,
        tagStr: String
    ) {
        XHSPUtil.put(LIMIT_TAG, tagStr)
        XHSPUtil.put(LAST_SART_TIME, startTime)
        XHSPUtil.put(LAST_END_TIME, endTime)
    }

    /**
     * Only RESULT_OK results are handled. Any request code other than students or search,
     * including the pool screen's, refreshes the pool, and reloads the left work data when the
     * result type extra equals 1200.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The safe cast leaves selectedData null if the extra is missing or of another
                // type; setStudents then hides the student controls.
                SetStudentsActivity.CODE -> {
                    (presenter as WrongTiKuPresenter).selectedData =
                        data?.getSerializableExtra("data") as? SetSelectedObjectBean
                    
                    setStudents()
                }
                // An empty keyword hides the search bar and deselects the search icon; either way,
                // the presenter gets the new keyword.
                SearchPromptActivity.REQUEST_CODE_SEARCH -> {
                    val keyword = data!!.getStringExtra("content")
                    tv_sousuo.text = keyword
                    if (TextUtils.isEmpty(keyword)) {
                        iv_query.isSelected = false
                        ll_sousuo.gone()
                    } else {
                        iv_query.isSelected = true
                        ll_sousuo.visible()
                    }
                    presenter?.run {
                        (presenter as WrongTiKuPresenter).setKeyword(keyword)
                    }
                }
                else -> {
                    tiKuContentAdapter?.selectedAll = false
                    onRefreshPoolCount()
                    if (data != null && data.getIntExtra(
                            QuestionPoolActivity.BOOKDETAIL_RESULT_TYPE,
                            0
                        ) == 1200
                    ) (presenter as WrongTiKuPresenter).initLeftWorkData()
                }
            }
        }

    }

    /**
     * Same refresh as the pool result in onActivityResult, but the left work data is always
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun questionPoolEvent(questionPoolEvent: RefreshWorkRollActivityEvent?) {
        if (questionPoolEvent != null) {
            tiKuContentAdapter?.selectedAll = false
            onRefreshPoolCount()
            (presenter as WrongTiKuPresenter).initLeftWorkData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pauseListeningPlayer(event: PauseListeningPlayerEvent){
        pauseAccessoryPlayer()
    }

    /**
     * The existing progress view is made non-cancelable first; a null event shows an empty
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShowProgress(event: ShowProgressEvent?) {
        progressLoadingView?.apply {
            setCancelable(false)
        }
        showProgress(event?.text ?: "", false)
    }
    private fun pauseAccessoryPlayer(){
        AccessoryPlayer.getInstance().pause()
    }

    override fun replaceQuestionBeans(temp: HashMap<String, QuestionBean>) {
        tiKuContentAdapter?.replaceQuestionBeans(temp)
    }

    /**
     * The map's keys are the new question ids. The notice's clickable span runs from "查看题目" to the
     * end of the text; tapping it marks the relation as handled and opens the review screen. The
     * dialog appears only when showDialog is true, and confirming it also marks the relation.
     */
    override fun notifyObtainOldNewRelation(
        lastData: HashMap<String,String>,
        showDialog: Boolean
    ){
        tiKuContentAdapter?.setOldNewRelation(lastData)
        val newIds: Set<String> = lastData.keys
        val content = "部分题目内容或答案已纠正，请更新题目避免被错题误导。查看题目 >"
        val spannableString = SpannableString(content)
        spannableString.setSpan(
            LookQuestionClickSpan(
            {
                (presenter as WrongTiKuPresenter).updateOldNewRelation(newIds)
                val newIdList = ArrayList<String>()
                newIdList.addAll(newIds)
                RouteManager.toReviewOldQuestion(this, lastData)
            },
            resources.getColor(R.color.green_light)
        ), content.indexOf("查看题目"), content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        if (showDialog) {
            CommonUtil.showPostiveTipDialog(
                this, R.string.question_update_notify, spannableString,
                R.string.ok_i_know, R.color.green_light, true,
                object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                        (presenter as WrongTiKuPresenter).updateOldNewRelation(newIds)
                        super.onClickConfirm()
                    }
                })
        }
    }

    /**
     * The filter button is highlighted when any of the three filter lists has entries.
     */
    override fun updateChooseFilterView(){
        val checked = (Utils.isListEmpty((presenter as WrongTiKuPresenter).mCheckedQuestionTypes)
                && Utils.isListEmpty((presenter as WrongTiKuPresenter).mCheckedErrorRates)
                && Utils.isListEmpty((presenter as WrongTiKuPresenter).mCheckedOptions))
        filterChoose.isSelected = !checked
    }

    override fun getCurrentDatas(): MutableList<LeftWorkBean>? {
        return leftMainContentAdapter?.data
    }

    /**
     * Both class queries delegate to classAdapter, so they reflect the grid's current state.
     */
    override fun getCheckedData() = classAdapter.getCheckedData()
    override fun getAllData(): List<RpGroupStudent> {
        return classAdapter.getAllData()
    }

    /**
     * Stops the audio player whenever the screen leaves the foreground.
     */
    override fun onStop() {
        closeListeningPlayer()
        super.onStop()
    }

    /**
     * A showing filter popup is dismissed because its anchored layout would be stale after the
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        questionFilterPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Merges the users of every target, keeping the first occurrence of each userId. If two
     * targets both list user 7, it appears once. Then it shows either the editable grid (operate)
     * or the one-line summary.
     */
    private fun setStudents(){
        val value = mutableListOf<SetSelectedObjectBean.TargetsBean.UsersBean>()
        val addedUserIds = mutableListOf<Long>()
        (presenter as WrongTiKuPresenter).selectedData?.let {
            it.targets?.let { targets ->
                for (target in targets) {
                    if (target.users == null) continue
                    for (user in target.users) {
                        if (!addedUserIds.contains(user.userId)) {
                            addedUserIds.add(user.userId)
                            value.add(user)
                        }
                    }
                }
            }
        }
        if (value.size > 0) {
            tv_space.visible()
            tv_operate.visible()
            if (operate) {
                tv_operate.text = "完成"
                tv_clear.visible()
            } else {
                tv_operate.text = "删除"
                tv_clear.gone()
            }
        } else {
            tv_space.gone()
            tv_operate.gone()
            tv_clear.gone()
        }
        if (operate) {
            tv_students.gone()
            studentRecycleView.visible()
            studentAdapter.appendData(value)
        } else {
            tv_students.visible()
            studentRecycleView.gone()
            tv_students.text = getText(value)
        }
    }

    /**
     * Builds a grey prefix with the count and appends the names joined by "，" in green. For users
     * A and B the text is "已添加2人：A，B".
     */
    private fun getText(value: MutableList<SetSelectedObjectBean.TargetsBean.UsersBean>): CharSequence {
        val builder = SpannableStringBuilder()
        val s1 = "已添加"
        val s2 = "人："
        builder.append(s1 + value.size + s2)
        val length = builder.length
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF666666")),
            0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        var userNames = ""
        for (user in value) {
            userNames += "，" + user.userName
        }
        // Drops the leading "，" added before the first name. With no users it stays empty and only
        // the prefix is shown.
        if (userNames.length > 1) {
            userNames = userNames.substring(1)
        }
        builder.append(userNames)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF42C197")),
            length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * A zero id shows "全部"; any other value, with null mapped to 0, shows the SubjectEnum name.
     */
    internal fun setSubjectName() {
        val selectSubjectId = (presenter as WrongTiKuPresenter).selectSubjectId
        if (selectSubjectId != 0) tv_subject.text = SubjectEnum.getName(selectSubjectId ?: 0)
        else tv_subject.text = "全部"
    }

    companion object {
        /**
         * Preference keys read and written by setText, cacheData and initList for the range label
         * and its bounds.
         */
        const val LIMIT_TAG = "limitTag"
        const val LAST_SART_TIME = "last_sartTime"
        const val LAST_END_TIME = "last_endTime"
        const val ERROR_STATE = "ERROR_STATE"
        const val SELECT_SUBJECT = "SELECT_SUBJECT"
        // 错题过滤条件缓存
        const val WRONG_FILTER_ERROR_RATE_SORCE = "WrongFilterErrorRateSource"
        const val WRONG_FILTER_QUESTION_TYPE = "WrongFilterQuestionType"
        const val WRONG_FILTER_ERROR_RATE = "WrongFilterErrorRate"
        const val WRONG_FILTER_OPTIONS_OF_DISPLAY = "WrongFilterOptionsOfDisplay"

    }
}
