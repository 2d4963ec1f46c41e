/*
 * Shows score statistics in a vertical RecyclerView list. initView first attaches a lazily created
 * ScoreSituationAdapter to the list. It then looks up a ParentController, trying the parent
 * fragment before the hosting activity, and passes that controller's statics to the adapter. The
 * fragment loads no data of its own. If no controller is found or statics is null, bindData is
 * never called.
 */
package com.xh.acldtch.module.exercise.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.DefPresenter
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.module.exercise.adapter.ScoreSituationAdapter
import com.xh.acldtch.module.exercise.contract.ExerciseAnswerQuestionDetailContract

class ScoreSituationFragment : BaseFragment<com.pribelio.component.base.baseview.IBaseActView, DefPresenter>() {

    companion object {
        fun newInstance(): ScoreSituationFragment {
            AppMethodBeat.i(8073)
            val fragment = ScoreSituationFragment()
            AppMethodBeat.o(8073)
            return fragment
        }
    }

    /**
     * The lazy delegate creates a single adapter instance, so the one attached in initRCV is the
     * same one that receives data in initView.
     */
    private val adapter by lazy { ScoreSituationAdapter() }

    override fun initPresenter(): DefPresenter {
        AppMethodBeat.i(8108)
        val initPresenter = DefPresenter()
        AppMethodBeat.o(8108)
        return initPresenter
    }

    override fun getBundleData() {
    }

    override fun layoutId(): Int {
        return R.layout.fragment_score_situation
    }

    override fun initView() {
        AppMethodBeat.i(8113)
        super.initView()

        // The adapter is attached before data is bound.
        initRCV()
        // 数据从父接口获取
        getParentController()?.statics?.let {
            adapter.bindData(it)
        }
        AppMethodBeat.o(8113)
    }

    private fun initRCV() {
        AppMethodBeat.i(8120)
        // If mRootView is null or has no rcv child, the safe calls skip setup silently and nothing
        // is attached.
        mRootView?.findViewById<RecyclerView?>(R.id.rcv)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is required because inside apply a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@ScoreSituationFragment.adapter
        }
        AppMethodBeat.o(8120)
    }

    /**
     * The parent fragment takes priority over the activity, and null is returned when neither
     * implements ParentController. Every return path closes the AppMethodBeat trace first, so the
     * enter and exit calls stay paired.
     */
    private fun getParentController(): ExerciseAnswerQuestionDetailContract.ParentController? {
        AppMethodBeat.i(8124)
        val parentFragment = parentFragment
        if (parentFragment is ExerciseAnswerQuestionDetailContract.ParentController) {
            AppMethodBeat.o(8124)
            return parentFragment
        }
        val activity = activity
        if (activity is ExerciseAnswerQuestionDetailContract.ParentController) {
            AppMethodBeat.o(8124)
            return activity
        }
        AppMethodBeat.o(8124)
        return null
    }

    override fun onDestroyView() {
        AppMethodBeat.i(8133)
        super.onDestroyView()
        AppMethodBeat.o(8133)
    }

}
