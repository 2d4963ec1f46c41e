/*
 * Activity for a single offline work's details. It is bound to OfflineSingleWorkDetailsPresenter
 * through the contract's View interface, and it supplies its layout and presenter to BaseActivity.
 */
package com.xh.acldtch.module.work.exercise.ui

import android.widget.ImageView

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.work.exercise.contract.OfflineSingleWorkDetailsContract
import com.xh.acldtch.module.work.exercise.presenter.OfflineSingleWorkDetailsPresenter

class OfflineSingleWorkDetailsAct : BaseActivity<OfflineSingleWorkDetailsContract.View, OfflineSingleWorkDetailsPresenter>(), OfflineSingleWorkDetailsContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_exercise_offline_single_work_details

    override fun initPresenter(): OfflineSingleWorkDetailsPresenter = OfflineSingleWorkDetailsPresenter()

    override fun initView() {
        super.initView()
    }

    fun initListener() {
        // When OnClickHelper.isFastDoubleClick reports a tap as too close to the previous one, the
        // handler returns early.
        findViewById<ImageView>(R.id.to_answer_card).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
        }
    }
}
