package com.xh.acldtch.module.examination.ui.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.widget.ExamSettingPop
import com.zalnerex.open.api.IXHAPIEventHandler

class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener,
    AppBarLayout.OnOffsetChangedListener, ISendRequest,SwipeRefreshLayout.OnRefreshListener
    ,TakeLiftRecyclerView.IOnLiftItemClickListener,View.OnClickListener,IXHAPIEventHandler

    ,ExamSettingPop.IExamSetting{

    /**
     * 展示切换的图表
     */
    override fun showChartByTab(tab: Int) {
        // Null when the presenter or its workListBean is null; null is not 0, so the tab switch
        // below still runs in that case.
        val errorRate = (presenter as ExaminDetailPresenter?)?.workListBean?.newErrorRate
        // A zero error rate shows only the data chart and hides both tab icons and the tip, then
        // returns before updateChartTabStatus, so the presenter's tab state is left unchanged.
        if (errorRate == 0) {
            findViewById<FrameLayout>(R.id.fl_data).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_data).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_histogram).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab_tip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content).visibility = View.GONE
            return
        }
        // Only 0 and 1 change views; any other tab value changes nothing here but is still passed
        // to updateChartTabStatus.
        when (tab) {
            0 -> {
                // The selected tab takes its _pre icon and the other tab its _nor icon.
                findViewById<ImageView>(R.id.iv_data).setImageResource(R.mipmap.ic_dati1_pre)
                findViewById<ImageView>(R.id.iv_histogram)
                    .setImageResource(R.mipmap.ic_dati2_nor)
                findViewById<FrameLayout>(R.id.fl_data).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tab_tip).text = "错误率说明"
                findViewById<TextView>(R.id.tv_tab_tip_txt_content).setText(R.string.exam_error_rate)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_data).setImageResource(R.mipmap.ic_dati1_nor)
                findViewById<ImageView>(R.id.iv_histogram)
                    .setImageResource(R.mipmap.ic_dati2_pre)
                findViewById<FrameLayout>(R.id.fl_data).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab_tip).text = "相对得分率说明"
                findViewById<TextView>(R.id.tv_tab_tip_txt_content).setText(R.string.exam_scoring_rate)
            }
        }
        (presenter as ExaminDetailPresenter).updateChartTabStatus(tab)
    }

    /**
     * 展示开卷或者闭卷的图标
     */
    override fun showBookMode(examControl: Int) {
        // Views may only be changed on the UI thread; runOnUiThread runs the block at once when
        // already there.
        runOnUiThread {
            when (examControl) {
                1 -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExamBookMode)
                        .setImageResource(R.mipmap.ic_bijuan)
                }
                2 -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExamBookMode)
                        .setImageResource(R.mipmap.ic_kaijuan)
                }
                else -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.GONE
                }
            }
        }
    }

}
