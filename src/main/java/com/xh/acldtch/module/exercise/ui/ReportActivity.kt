/*
 * Hosts a ReportWebFragment in the container view and passes it three intent extras. The back icon
 * closes the screen.
 */
package com.xh.acldtch.module.exercise.ui

import android.widget.ImageView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.exercise.presenter.DefaultPresenter
import com.pribelio.component.base.baseview.IBaseActView

class ReportActivity : BaseActivity<IBaseActView, DefaultPresenter<IBaseActView>>(), IBaseActView {
    //创建P层
    override fun initPresenter(): DefaultPresenter<IBaseActView> {
        return DefaultPresenter()
    }


    override fun getLayoutResId(): Int {
        return R.layout.act_report
    }


    override fun initView() {
        super.initView()
        // Missing extras fall back to an empty workId and false for both flags. The safe calls
        // also cover a null intent.
        val fragment = ReportWebFragment.newInstance(
            workId = intent?.getStringExtra("workId") ?: "",
            isOnlyWorkBook = intent?.getBooleanExtra("isOnlyWorkBook", false) ?: false,
            openAi = intent?.getBooleanExtra("openAi", false) ?: false,
        )
        // replace drops any fragment already in the container. The tag is the class's simple name,
        // for later lookup. commitAllowingStateLoss does not throw if the state is already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, ReportWebFragment::class.java.simpleName)
            .commitAllowingStateLoss()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

}
