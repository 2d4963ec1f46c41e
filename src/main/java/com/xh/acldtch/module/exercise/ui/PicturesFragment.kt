/*
 * Shows a vertical list of strings through PictureAdapter, with a no-op presenter. The list is
 * pushed in from outside through setData, not loaded here.
 */
package com.xh.acldtch.module.exercise.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.DefPresenter
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.module.exercise.adapter.PictureAdapter
import com.pribelio.component.base.baseview.IBaseActView

class PicturesFragment : BaseFragment<IBaseActView, DefPresenter>(), IBaseActView {
    private var recyclerView: RecyclerView? = null

    /**
     * Created with the fragment, not in initView, so setData can fill it before the RecyclerView
     * exists. It is attached when initView runs.
     */
    private val adapter = PictureAdapter()

    override fun initPresenter() = DefPresenter()

    override fun layoutId(): Int = R.layout.fragment_original_volume

    override fun initView() {
        super.initView()
        recyclerView = mRootView?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            adapter = this@PicturesFragment.adapter
        }

    }

    fun setData(list: List<String>) {
        // Each call passes true for refresh, and true where HomeWorkVolumeFragment passes
        // data.last, so each list replaces the previous one.
        adapter.bindDate(true, list, true)
    }

    override fun getBundleData() {
    }

}
