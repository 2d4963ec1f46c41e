/*
 * Shows a list of items loaded by the presenter from the launch extras and lets the user pick some
 * or all of them, then return the choice as an OK result. The adapter reports its selection state
 * back through the ISelectAll callback, which drives the select-all indicator and enables or
 * disables the two action buttons. Either action button has the adapter write its data into a
 * fresh result intent, passing true or false, and then finishes the screen.
 */
package com.xh.acldtch.module.book.ui.impl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.adapter.QuestionOptionalsAdapter
import com.xh.acldtch.module.book.presenter.impl.QuestionOptionalsPresenter
import com.xh.acldtch.module.book.ui.IQuestionOptionalsView
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.common.helper.DataPorterHelper

class QuestionOptionalsActivity : BaseActivity<IQuestionOptionalsView, QuestionOptionalsPresenter>(), IQuestionOptionalsView, View.OnClickListener  {

    interface ISelectAll{
        fun select(all:Boolean,optional:Boolean,cancelOptional:Boolean)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_question_optionals
    }

    override fun initPresenter(): QuestionOptionalsPresenter {
        return QuestionOptionalsPresenter()
    }

    /**
     * The adapter calls this with three flags: all sets the select-all indicator's selected state,
     * optional enables tv_title_do, and cancelOptional enables tv_title_not_do.
     */
    private val call=object :ISelectAll{
        override fun select(all: Boolean,optional:Boolean,cancelOptional:Boolean) {
            findViewById<TextView>(R.id.tv_select).isSelected=all
            findViewById<TextView>(R.id.tv_title_do).isEnabled=optional
            findViewById<TextView>(R.id.tv_title_not_do).isEnabled=cancelOptional
        }
    }

    private var adapter:QuestionOptionalsAdapter?=null

    override fun setData(list: MutableList<out ItemEntity>?) {
        // The adapter is created and attached on the first setData only, so later loads hand new
        // data to the same adapter instead of replacing it.
        if (adapter==null){
            adapter= QuestionOptionalsAdapter()
            findViewById<RecyclerView>(R.id.rv_content).adapter=adapter
        }
        adapter?.setSelectAll(call)
        adapter?.setData(list)
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_select).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title_do).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title_not_do).setOnClickListener(this)
        RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.rv_content),null)
        // Loading starts only after the click listeners and layout manager are set up, and the
        // loaded list comes back through setData.
        presenter?.loadData(intent.extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is read again when the screen is recreated (e.g. rotated), so it is dropped
        // only once the screen finishes.
        if (isFinishing) DataPorterHelper.remove(intent.getStringExtra("items"))
    }


    override fun onClick(v: View?) {
        // Fast repeated taps are dropped, so a double tap cannot toggle select-all twice or finish
        // the screen twice.
        if(OnClickHelper.isFastDoubleClick())
            return
        when(v?.id){
            R.id.iv_title_back->{
                finish()
            }
            R.id.tv_select->{
                // The view's own selected state is flipped and the new value is passed on. For
                // example, an unselected indicator becomes selected and the adapter gets
                // setSelectAll(true).
                v.isSelected= !v.isSelected
                adapter?.setSelectAll(v.isSelected)
            }
            R.id.tv_title_do->{
                val intent=Intent()
                // Both buttons return RESULT_OK, so the caller can tell them apart only by what
                // saveData writes into the intent for true versus false.
                adapter?.saveData(true,intent)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            R.id.tv_title_not_do->{
                val intent=Intent()
                adapter?.saveData(false,intent)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }
}
