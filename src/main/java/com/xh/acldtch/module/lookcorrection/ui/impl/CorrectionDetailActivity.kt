/*
 * Screen that shows one correction's detail. The presenter is built from the launching intent's
 * extras. initView asks the presenter to load the detail, attaches the image adapter, and then
 * wires the widget's previous and next buttons and the back button. Results come back through the
 * ICorrectionDetail callbacks: image URLs fill the RecyclerView, and the name and formatted score
 * fill the text views.
 */
package com.xh.acldtch.module.lookcorrection.ui.impl

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.score.Convert
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.lookcorrection.adapter.CorrectionDetailAdapter
import com.xh.acldtch.module.lookcorrection.presenter.impl.CorrectionDetailPresenter
import com.xh.acldtch.module.lookcorrection.ui.ICorrectionDetail
import com.xh.acldtch.module.work.v4.widget.CorrectWidget
import com.xh.acldtch.utils.CommonUtil

/**
 * 名称：CorrectionDetailActivity
 * 描述：查看批改详情
 *
 *
 */
class CorrectionDetailActivity : BaseActivity<ICorrectionDetail, CorrectionDetailPresenter>(), ICorrectionDetail {
    companion object {
        const val INTENT_PARAM = "KeyIntentParam"
    }

    /**
     * Views are looked up lazily on first access, so they must not be read before the content view
     * is set, or findViewById would return null.
     */
    val ivBack: ImageView by lazy { findViewById<ImageView>(com.xh.widget.login.R.id.ivBack) }

    /**
     * 学生姓名
     */
    val tvName: TextView by lazy { findViewById<TextView>(R.id.tvName) }

    /**
     * 分数
     */
    val tvScore: TextView by lazy { findViewById<TextView>(com.xh.widget.login.R.id.tv_score) }

    val rvCorrectionDetail: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_task_correction) }
    val correctWidget: CorrectWidget by lazy { findViewById<CorrectWidget>(R.id.cw_correction_detail) }
    /**
     * One lazy adapter instance serves both initData and setImgData.
     */
    val adapter: CorrectionDetailAdapter by lazy { CorrectionDetailAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_look_at_correction
    }

    override fun initPresenter(): CorrectionDetailPresenter {
        // The extras may be null when the intent carries none.
        return CorrectionDetailPresenter().init(intent.extras)
    }

    override fun initView() {
        super.initView()
        initData()
        setListener()
    }


    private fun initData() {
        (this.presenter as CorrectionDetailPresenter).getCorrectDetail()
        // The adapter is attached even if data has not yet arrived; setImgData swaps in the items
        // later.
        this.rvCorrectionDetail.adapter = adapter
    }

    private fun setListener() {
        correctWidget.setSceneType(100)
        // Previous and next taps run the widget's default handling first, then move the presenter
        // to the adjacent student.
        correctWidget.setWidgetItemClick(object : CorrectWidget.CorrectWidgetItemClick() {
            override fun onPreClick() {
                super.onPreClick()
                (presenter as CorrectionDetailPresenter).preStuCorrectDetail()
            }

            override fun onNextClick() {
                super.onNextClick()
                (presenter as CorrectionDetailPresenter).nextStuCorrectDetail()
            }
        })
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun setImgData(urls: List<String>) {
        // A fresh mutable copy is passed, so the adapter never holds the caller's list.
        adapter.setNewData(urls.toMutableList())
    }

    override fun setNameAndScore(name: String, score: Float) {
        // The float goes through Convert.format, and that string through
        // CommonUtil.formatOnlyScore, before display.
        val scoreStr = CommonUtil.formatOnlyScore(Convert.format(score))
        this.tvName.text = name
        this.tvScore.text = scoreStr
    }
}
