/*
 * A dialog-style activity for setting the starting question number of each title in a sheet. It
 * parses a JSON list of SheetTitleBean from the DATA_JSON extra and shows it in a list.
 * SheetHelper.resetTitleQuestionNum renumbers all titles in place, with mode 0 or 1. The confirm
 * button returns a titleIndex-to-startNum map with RESULT_OK, packed in a bundle under
 * "sheet_question_map_bundle". Cancel or a touch outside closes without a result. onCreate must
 * call initView before initData, because initData hands the list to the adapter that initView
 * creates.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.adapter.SetQuestionNumAdapter
import com.xh.acldtch.module.work.utils.DividerItemDecoration
import com.xh.xhcore.common.util.XHKeyBoardUtil
import kotlinx.android.synthetic.main.dialog_questionnum_setting.*
import java.io.Serializable

class SetQuestionNumAct: Activity(), View.OnClickListener {
    private var setQuestionNumAdapter: SetQuestionNumAdapter? = null

    private var questionNumBeans:MutableList<SheetTitleBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.zoom_enter, 0)
        // A touch outside the dialog window finishes the activity with no result set, so the
        // caller gets RESULT_CANCELED.
        setFinishOnTouchOutside(true)
        setContentView(R.layout.dialog_questionnum_setting)
        initView()
        initData()
    }

    fun initData(){
        questionNumBeans = mutableListOf()
        val jsonStr = intent.getStringExtra(DATA_JSON)
        // A missing or empty extra leaves the list empty and keeps the layout's default visibility
        // for v_continue.
        if (!TextUtils.isEmpty(jsonStr)) {
            val gson = Gson()
            val type = object : TypeToken<List<SheetTitleBean>>() {}.type
            val dataBeans = gson.fromJson<List<SheetTitleBean>>(jsonStr, type)
            if (dataBeans != null) {
                questionNumBeans?.addAll(dataBeans)
            }
            setQuestionNumAdapter?.setData(questionNumBeans)
            // The renumbering choice is hidden unless there are at least two titles. For example,
            // one bean gives GONE and three give VISIBLE.
            v_continue.visibility = if((questionNumBeans?.size?:0)<=1){View.GONE} else{ View.VISIBLE}
        }
    }

    fun initView(){
        questionTitleRecycler.layoutManager = LinearLayoutManager(this)
        continueButton.setOnClickListener(this)
        noContinueButton.setOnClickListener(this)
        dialog_ok.setOnClickListener(this)
        dialog_cancel.setOnClickListener(this)
        setQuestionNumAdapter = SetQuestionNumAdapter()
        dialogHeadLayout?.findViewById<TextView>(R.id.titleName)?.text = resources.getString(R.string.questionNum_setting)
        questionTitleRecycler?.adapter = setQuestionNumAdapter
        questionTitleRecycler?.addItemDecoration(
                DividerItemDecoration(1,
                        R.color.dividing_line))
    }

    override fun onClick(v:View?){
        val viewId = v?.id
        when(viewId){
            R.id.continueButton->{
                //续号
                var datas = setQuestionNumAdapter?.getData()
                // Renumbers the adapter's own list in place with mode 0. It then redraws every row
                // so each shows its new start number.
                SheetHelper.resetTitleQuestionNum(datas,0)
                setQuestionNumAdapter?.notifyItemRangeChanged(0,setQuestionNumAdapter?.itemCount?:0)
            }
            R.id.noContinueButton->{
                //不续号
                var datas = setQuestionNumAdapter?.getData()
                SheetHelper.resetTitleQuestionNum(datas,1)
                setQuestionNumAdapter?.notifyItemRangeChanged(0,setQuestionNumAdapter?.itemCount?:0)
            }
            com.tom.player.R.id.dialog_cancel->{
                finish()
            }
            com.tom.player.R.id.dialog_ok->{
                var dataMap = transDataToMap(setQuestionNumAdapter?.getData())
                val intent = Intent()
                val bundle = Bundle()
                // mutableMapOf returns a LinkedHashMap, which is Serializable, so this cast holds.
                // The caller reads the map back from the bundle under "sheet_question_map".
                bundle.putSerializable("sheet_question_map", dataMap as Serializable)
                intent.putExtra("sheet_question_map_bundle", bundle)
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        }
    }

    private fun isCanModifyNum(beans:List<SheetTitleBean>?):Boolean{
        if(beans == null)return false
        beans?.forEach {
            if(it.startNum == 0){
                return false
            }
        }
        return true
    }

    /**
     * Builds a titleIndex to startNum map. Titles 0 and 1 starting at 1 and 6 give {0=1, 1=6}. A
     * duplicate titleIndex keeps the last bean's value, and a null list gives an empty map.
     */
    private fun transDataToMap(beans:List<SheetTitleBean>?):MutableMap<Int,Int>{
        var dataMap = mutableMapOf<Int,Int>()
        if(beans!=null){
            beans.forEach{
               dataMap[it.titleIndex] = it.startNum
            }
        }

        return dataMap
    }

    override fun finish() {
        super.finish()
        // Set after super.finish() so that the cancel and confirm buttons both close with the zoom
        // exit, matching the zoom enter in onCreate.
        overridePendingTransition(0, R.anim.zoom_exit)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun hideKeyboard(){
        try {
            // Only the first child row's inputStartNum field is used to close the keyboard. Any
            // exception is printed, not rethrown, so a failure here does not break onPause.
            var itemView = questionTitleRecycler.getChildAt(0)
            var inputStartNumEdit = itemView?.findViewById<EditText>(R.id.inputStartNum)
            if(inputStartNumEdit!=null){
                XHKeyBoardUtil.closeKeybord(inputStartNumEdit, this)
            }
        }catch (ex:Exception) {
            ex.printStackTrace()
        }
    }
    companion object{
        /**
         * Intent extra key under which callers pass the JSON list of titles.
         */
        const val DATA_JSON = "sheet_data_json"
    }
}
