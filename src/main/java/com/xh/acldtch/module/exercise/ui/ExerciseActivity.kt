/*
 * Shows a workbook's exercises for one catalog, with the catalog tree in a drawer that slides in
 * from the end side. initView has the presenter read the intent and load catalogs, and
 * notifyCatalog fills the drawer. Picking a catalog hands it to presenter.save and closes the
 * drawer. Exercise pages arrive through notifyExercise, which builds the list adapter on the first
 * result and links pull-to-refresh and load-more back to presenter.getExerciseList. Opening or
 * assigning a row stores its position, so a later AssignWorkBookSuccessEvent can update that row's
 * classes.
 */
package com.xh.acldtch.module.exercise.ui

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.http.res.Exercise
import com.xh.acldtch.http.res.ExerciseResponse
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.bean.CatalogBean
import com.xh.acldtch.module.exercise.adapter.CatalogAdapterV4
import com.xh.acldtch.module.exercise.adapter.ExerciseAdapter
import com.xh.acldtch.module.exercise.contract.ExerciseContract
import com.xh.acldtch.module.exercise.dialog.AssignWorkBookChoiceClassDialog
import com.xh.acldtch.module.exercise.event.AssignWorkBookSuccessEvent
import com.xh.acldtch.module.exercise.presenter.ExercisePresenter
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.holidaywork.HolidayWorkHelper
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.player.util.ScreenUtils
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

import kotlinx.android.synthetic.main.activity_exercise.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExerciseActivity : BaseActivity<ExerciseContract.IExerciseView, ExercisePresenter>(), ExerciseContract.IExerciseView, ExerciseAdapter.ICallBack {

    companion object {
        const val NAME = "name"
        const val GRADEID = "gradeId"
        const val SUBJECT = "subject"
        const val TITLE = "title"
        const val PACKAGEID = "packageId"
        const val ISHOLIDAYWORK = "ISHOLIDAYWORK"
    }
    private var exerciseAdapter: ExerciseAdapter? = null
    /**
     * Width passed to ExerciseAdapter: screen width minus the dp_184 dimension. For example, a
     * 1080 px screen with that dimension at 276 px gives 804.
     */
    private var max = 0
    /**
     * Built eagerly, unlike exerciseAdapter, because it is attached to the drawer list in initView
     * before any data arrives.
     */
    private var adapter = CatalogAdapterV4()
    /**
     * -1 means no row has been chosen yet. back and assign set it, and onRefreshFocusInfo reads
     * it.
     */
    private var position = -1
    /**
     * The tip is set in initView, but the view is only attached once notifyExercise creates the
     * list adapter.
     */
    private val emptyView:ExerciseEmptyView by lazy { ExerciseEmptyView(this)}

    override fun initPresenter(): ExercisePresenter {
        return ExercisePresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_exercise
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIdentifier returns 0 when the dimension is absent. In that case the spacer view1
        // keeps its layout height and the drawer lock mode is left untouched.
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            resourceId = resources.getDimensionPixelSize(resourceId)
            // -1 is MATCH_PARENT, so the spacer is full width and exactly as tall as the status
            // bar, keeping content below the transparent bar.
            view1.layoutParams = LinearLayout.LayoutParams(-1, resourceId)
            root?.apply {
                this.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
            }
        }
        tintManager.setStatusBarTintResource(R.color.transparent)
        setStatusBarTextColor()
    }

    override fun initView() {
        super.initView()
        presenter.init(intent)
        // Computed here so it is ready before notifyExercise first builds the adapter.
        max = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelOffset(R.dimen.dp_184)
        RecyclerViewUtils.configVertical(recycleView, null)
        RecyclerViewUtils.configVertical(exercises, null)
        recycleView.adapter = adapter
        exercises.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                // Every row except the last gets a 1 px bottom gap. With 5 items, positions 0–3
                // get 1 and position 4 gets 0. Before the adapter exists the count is 0, so the
                // comparison is against -1.
                if (parent.getChildAdapterPosition(
                                view
                        ) != (exerciseAdapter?.itemCount ?: 0) - 1
                ) {
                    // is not last

                    outRect.bottom = 1
                } else {
                    outRect.bottom = 0
                }

            }
        })
        initListener()
        emptyView.setTip("还没有任何作业本")
        presenter.getCatalogList()
    }

    private fun initListener() {
        iv_back?.setOnClickListener{
            // Taps that come too soon after the previous one are dropped, so the screen is not
            // finished twice.
            if (OnClickHelper.isFastDoubleClick()){
                return@setOnClickListener
            }
            finish()
        }
        catalogs?.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()){
                return@setOnClickListener
            }
            root?.apply {
                this.openDrawer(GravityCompat.END)
            }
        }
        close?.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()){
                return@setOnClickListener
            }
            root?.apply {
                this.closeDrawer(GravityCompat.END)
            }
        }
        srlRefresh?.apply {
            // true asks for a fresh first page. The load-more callback below passes false to fetch
            // the next page.
            this.setOnRefreshListener {
                presenter.getExerciseList(true)
            }
        }
        // Tapping the catalog placeholder retries the catalog request.
        empty?.setOnClickListener {
            presenter.getCatalogList()
        }
        adapter.setOnCatalogChangeListener(object : CatalogAdapterV4.OnCatalogChangeListener {
            // The click flag is ignored: every catalog change is saved with its ids and the drawer
            // closes.
            override fun onCatalogChange(bean: CatalogBean, catalogIds: MutableList<String>?, click: Boolean) {
                presenter.save(bean, catalogIds)
                root?.apply {
                    this.closeDrawer(GravityCompat.END)
                }
            }

            override fun onWithoutCatalog() {
            }
        })
    }

    override fun refreshTitle(title: String) {
        tvTitle.text = title
    }

    override fun refreshView(name: String) {
        tv_name.text = name
    }

    override fun notifyCatalog(list: List<Catalog>) {
        empty.gone()
        recycleView.visible()
        adapter.setData(list, presenter.getIds())
        // Only the first time catalogs load on this install does the drawer open by itself. The
        // stored flag stops it opening on later visits.
        if (!ConstConfigHelper.getBooleanValue("EXERCISE_DRAWER")){
            root?.apply {
                this.openDrawer(GravityCompat.END)
            }
            ConstConfigHelper.putValue("EXERCISE_DRAWER", true)
        }
    }

    override fun notifyExercise(refresh: Boolean, response: ExerciseResponse) {
        // The adapter is built on the first page only, so callback and isHolidayWork are copied
        // once. Later changes to presenter.isHolidayWork do not reach it.
        if (null == exerciseAdapter) {
            exerciseAdapter = ExerciseAdapter(max, R.layout.item_exercise).apply {
                this.callback = this@ExerciseActivity
                isHolidayWork = presenter.isHolidayWork
            }
            exerciseAdapter?.setEmptyView(emptyView)
            exercises.adapter = exerciseAdapter
            exerciseAdapter?.initLoadMore(
                    this@ExerciseActivity,
                    srlRefresh
            ) {
                presenter.getExerciseList(false)
            }
        }
        // Every page, first or later, goes through bindDate with the refresh flag and
        // response.last.
        exerciseAdapter?.bindDate(
                refresh,
                response.content,
                response.last
        )
    }

    override fun catalogEmpty() {
        empty.visible()
        recycleView.gone()
    }

    override fun exerciseEmpty(refresh: Boolean) {
        // If no page has arrived yet, exerciseAdapter is still null and this call does nothing.
        exerciseAdapter?.loadError(refresh, true)
    }

    private fun setStatusBarTextColor() {
        val window = window
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces all existing system UI flags with LAYOUT_FULLSCREEN only. Below API 23
            // nothing is changed.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        }
    }

    override fun back(position: Int, data: Exercise) {
        // The subject id is stamped onto the item before it is passed on.
        this.position = position
        data.subjectId = presenter.subjectId
        RouteManager.toExerciseDetail(this, data, presenter.isHolidayWork)
    }

    override fun assign(position: Int, data: Exercise) {
        this.position = position
        data.subjectId = presenter.subjectId
        // Holiday workbooks go to the holiday setup screen. Others open the class-choice dialog
        // with the item's current classes.
        if(presenter.isHolidayWork){
            HolidayWorkHelper.toSetHolidayWorkAct(
                    this,
                    presenter.subjectId,
                    data.id,
                    data.name,
                    presenter.mView)
        }else {
            AssignWorkBookChoiceClassDialog.showChoiceClassDialog(
                    supportFragmentManager,
                    data.id,
                    data.answerSheetId,
                    presenter.subjectId,
                    data.classes
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFocusInfo(event: AssignWorkBookSuccessEvent) {
        // Guards against no stored position and against an index past the current list. For
        // example, position 7 is skipped after a refresh leaves only 5 rows.
        if (-1 != position && position < (exerciseAdapter?.itemCount ?: 0) ) {
            exerciseAdapter?.getItem(position)?.changgeClass(event.checkedClassList)
            exerciseAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * onRefreshFocusInfo depends on this returning true.
     */
    override fun useEventBus():Boolean = true
}
