/*
 * Static explanation page for the exam report. It binds activity_exam_help_explain, wires the
 * header's back button to finish() and shows a fixed title. These overrides are hooks for
 * BaseActivity, and the presenter has no behavior on this page.
 */
package com.xh.acldtch.module.work.ui.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.work.presenter.impl.ExamHelpExplainPresenter
import com.xh.acldtch.module.work.ui.IExamHelpExplainView
import kotlinx.android.synthetic.main.activity_exam_help_explain.*

class ExamHelpExplainActivity : BaseActivity<IExamHelpExplainView, ExamHelpExplainPresenter>(), IExamHelpExplainView {

    override fun initPresenter(): ExamHelpExplainPresenter {
        return ExamHelpExplainPresenter()
    }

    override fun initView() {
        super.initView()
        // The header views are looked up inside ll_title, so the layout must contain header_back
        // and header_title there; otherwise the null result makes this line throw.
        ll_title.findViewById<ImageView>(R.id.header_back).setOnClickListener { finish() }
        // Visibility is set before the text so the title shows whatever the header layout's
        // default is.
        ll_title.findViewById<TextView>(R.id.header_title).visibility = View.VISIBLE
        ll_title.findViewById<TextView>(R.id.header_title).text = "成绩单说明页"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_help_explain
    }
}
