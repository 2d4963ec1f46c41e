/*
 * Shows a paged list of exam packages filtered by subject and grade, with pull-to-refresh and
 * load-more. The activity wires its views and adapter, then hands control to the presenter, which
 * reports back through bindDate, onLoadError and onChangeFilter. Filter choices from the dialog go
 * to the presenter's changeFilter, and tapping a package opens the exercise screen with the
 * current filter label.
 */
package com.xh.acldtch.module.exercise.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.exercise.adapter.ExerciseMainAdapter
import com.xh.acldtch.module.exercise.bean.ExamPackagesBean
import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper
import com.xh.acldtch.module.exercise.presenter.ExerciseMainPresenter
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.act_exercise_main.*

class ExerciseMainAct : BaseActivity<ExerciseMainContract.View, ExerciseMainPresenter>(), ExerciseMainContract.View {

    private val adapter: ExerciseMainAdapter by lazy { ExerciseMainAdapter() }

    // Lazy, so it is built on first use in initRcv, once the activity can serve as its context.
    private val emptyView: ExerciseEmptyView by lazy { ExerciseEmptyView(this@ExerciseMainAct) }

    override fun initPresenter(): ExerciseMainPresenter {
        return ExerciseMainPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_exercise_main
    }

    override fun initView() {
        super.initView()
        initListener()
        initRcv()
        // Called last, so the presenter starts only after the listeners, adapter and load-more
        // hook are in place.
        presenter?.init()
    }

    private fun initListener() {
        iv_title_back?.setOnClickListener { finish() }
        v_filter?.shakeClickNoMsg {
            showSelectFilter()
        }
    }

    private fun initRcv() {
        srlRefresh?.setOnRefreshListener {
            presenter?.refresh(false)
        }
        rlList?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // Inside apply, the bare name adapter means the RecyclerView's own property, so the
            // activity's field must be qualified with this@ExerciseMainAct.
            this@ExerciseMainAct.adapter.setEmptyView(emptyView)
            this@ExerciseMainAct.adapter.initLoadMore(this@ExerciseMainAct, srlRefresh) {
                presenter?.loadMore()
            }
            this@ExerciseMainAct.adapter.bindRecyclerView(this)
            this@ExerciseMainAct.adapter.callBack = (object : ExerciseMainAdapter.CallBack {
                override fun onItem(item: ExamPackagesBean) {
                    goDetailPage(item)
                }
            })
            adapter = this@ExerciseMainAct.adapter
        }
    }

    override fun onChangeFilter(bean: ExerciseMainFilterHelper.SelectionConditions) {
        // The label joins the two names with a middle dot, e.g. "Math" and "Grade 7" give
        // "Math·Grade 7"; goDetailPage later reads this text back.
        tv_filter?.text = bean.subjectName + "·" + bean.gradeName
    }

    override fun showSelectFilter() {
        ExerciseMainFilterHelper.showSelectDialog(
            supportFragmentManager
        ) { conditions ->
            presenter?.changeFilter(conditions)
        }
    }

    override fun bindDate(refresh: Boolean, data: ExamPackagesDTO) {
        // Passes the refresh flag along with the page's content and its last value to the adapter.
        adapter.bindDate(refresh, data.content, data.last)
    }

    override fun onLoadError(refresh: Boolean) {
        adapter.loadError(refresh, true)
    }

    private fun goDetailPage(item: ExamPackagesBean) {
        RouteManager.toExercise(
            this@ExerciseMainAct,
            tv_filter.text?.toString() ?: "",
            item.packageName,
            item.subjectId,
            item.packageId,
            item.gradeId,
            false
        )
    }
}
