/*
 * Shows one answer-sheet folder: its title at the top and an AnswerSheetTabFragment of type FILE
 * in the content area. The presenter is built from the launching intent and holds the folder
 * model, its file list and an isChanged flag. Renaming goes out to SearchPromptActivity and comes
 * back through onActivityResult to presenter.rename. When any rename or move is flagged, back
 * navigation reports RESULT_OK to the caller.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetFilePreImpl
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetFileView
import com.xh.acldtch.module.book.ui.impl.SearchPromptActivity
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.act_answer_sheet_file.*

class AnswerSheetFileAct : BaseActivity<IAnswerSheetFileView, AnswerSheetFilePreImpl>(), IAnswerSheetFileView {

    companion object {
        const val TYPE_FROM="TYPE_FROM"
        const val FILE_DATA="FILE_DATA"
        const val FILE_DATAS="FILE_DATAS"
        const val FILE_RESULT = 6666
    }

    // Lazy, so the intent is read only once the activity has one; a missing TYPE_FROM falls back
    // to 1.
    private val fragment by lazy {
        AnswerSheetTabFragment.newInstance(SheetTabEnum.FILE, intent.getIntExtra(TYPE_FROM, 1)) {
        }
    }


    override fun initPresenter(): AnswerSheetFilePreImpl {
        return AnswerSheetFilePreImpl(intent)
    }

    override fun initView() {
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }
        tv_rename.shakeClickNoMsg {
            val intent = Intent(this@AnswerSheetFileAct, SearchPromptActivity::class.java)
            intent.putExtra("content", tv_title.text)
            intent.putExtra("maxlength", 30)
            intent.putExtra("hint", "请输入文件夹名")
            startActivityForResult(intent, SearchPromptActivity.REQUEST_CODE_SEARCH)
        }

        // With no model loaded, the title is set to an empty string.
        setSheetTitle(presenter.data?.model?.title ?: "")

        addFragment()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_answer_sheet_file
    }

    override fun getStatusBarTintResource(): Int {
        return R.color.color_d8d8d8
    }

    private fun addFragment() {
        // Using replace keeps a single fragment in fl_content, and commitAllowingStateLoss avoids
        // an exception if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled prompt leaves the name untouched.
        if(resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            SearchPromptActivity.REQUEST_CODE_SEARCH -> {
                val content = data!!.getStringExtra("content")
                // Blank or whitespace-only names are ignored.
                if(content.isNullOrBlank()) return
                presenter.rename(content)
            }
        }

    }

    override fun setSheetTitle(title: String) {
        tv_title.text = title
    }

    // Returns an empty string when no model is loaded.
    fun getScanWorkId(): String {
        return presenter.data?.model?.id ?: ""
    }

    fun moveFileSuccess() {
        presenter.isChanged = true
    }

    // Returns an empty list instead of null when the presenter has no files.
    fun getFiles(): List<AnswerSheetTabAdapter.Item> {
        return presenter.datas ?: ArrayList()
    }

    // With no change flagged, no result is set, so the caller gets the default cancelled result.
    override fun onBackPressed() {
        if(presenter.isChanged) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
}
