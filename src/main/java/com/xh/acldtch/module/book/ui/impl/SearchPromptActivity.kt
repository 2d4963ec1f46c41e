/*
 * A search input screen that is prefilled from the launch extras and hands the trimmed text back
 * as the CONTENT extra. The caller can set the initial text, a hint and a maximum length, all
 * stored under the companion keys. A text watcher keeps the clear icon and the OK button in step
 * with whether the field is empty. The screen can close through OK, the keyboard search action, or
 * a tap on the parent layout, and each one ends with a fade-out.
 */
package com.xh.acldtch.module.book.ui.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class SearchPromptActivity : AppCompatActivity() {
    /**
     * These are the extra keys shared with callers, and CONTENT is used both for input and for the
     * returned result.
     */
    companion object{
        const val CONTENT="content"
        const val HINT="hint"
        const val MAXLENGTH="maxlength"
        const val REQUEST_CODE_SEARCH=1300

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.Fullscreen_Fade)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_search)

        // A missing extra becomes an empty string, so the setText and setSelection calls below
        // never see null.
        var content=intent.getStringExtra(CONTENT)
        if (content==null){
            content=""
        }
        var hint=intent.getStringExtra(HINT)
        if(hint==null){
            hint=""
        }
        // If no limit is passed the value defaults to 0, and then no length filter is installed.
        val max=intent.getIntExtra(MAXLENGTH,0)
        if (!TextUtils.isEmpty(hint)){
            findViewById<EditText>(R.id.et_content).hint=hint
        }
        if (max>0){
            val filters:Array<InputFilter> = arrayOf(InputFilter.LengthFilter(max))
            findViewById<EditText>(R.id.et_content).filters=filters
        }
        findViewById<EditText>(R.id.et_content).setText(content)
        // The cursor is placed after the prefilled text.
        findViewById<EditText>(R.id.et_content).setSelection(content.length)
        // This sets the starting state the same way the text watcher does, because the watcher
        // only runs after a later edit.
        if (!TextUtils.isEmpty(content)){
            findViewById<TextView>(R.id.tv_ok).isEnabled=true
            findViewById<TextView>(R.id.tv_ok).alpha=1F
            ViewExt.visible(findViewById<ImageView>(R.id.iv_clear))
        }else{
            findViewById<TextView>(R.id.tv_ok).isEnabled=false
            findViewById<TextView>(R.id.tv_ok).alpha=0.3F
            ViewExt.gone(findViewById<ImageView>(R.id.iv_clear))
        }
        // If the trimmed text is empty, for example "  ", the screen finishes without setting a
        // result, so the caller gets Android's default RESULT_CANCELED.
        shakeClickNoMsg (findViewById<TextView>(R.id.tv_ok),{
            val content= findViewById<EditText>(R.id.et_content).text.toString().trim()
            if (!TextUtils.isEmpty(content)){
                val intent= Intent()
                intent.putExtra(CONTENT,content)
                setResult(Activity.RESULT_OK,intent)
            }
            finish()
        })
        // Unlike OK, the keyboard search action returns RESULT_OK even when the trimmed text is
        // empty.
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId==EditorInfo.IME_ACTION_SEARCH){
                findViewById<EditText>(R.id.et_content).text.toString().trim()==""
                val intent= Intent()
                intent.putExtra(CONTENT,findViewById<EditText>(R.id.et_content).text.toString().trim())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // This checks the untrimmed length, so spaces alone show the clear icon and enable
                // OK.
                findViewById<ImageView>(R.id.iv_clear).visibility= if (s?.length!!>0){
                    View.VISIBLE
                }else{
                    View.GONE
                }
                if (s.isNotEmpty()){
                    findViewById<TextView>(R.id.tv_ok).isEnabled=true
                    findViewById<TextView>(R.id.tv_ok).alpha=1F
                }else{
                    findViewById<TextView>(R.id.tv_ok).isEnabled=false
                    findViewById<TextView>(R.id.tv_ok).alpha=0.3F
                }
            }
        })
        //清空输入
        shakeClickNoMsg (findViewById<ImageView>(R.id.iv_clear),{
            // Clearing the text fires the watcher, which then hides this icon and disables OK.
            findViewById<EditText>(R.id.et_content).setText("")
        })
        // A tap on the surrounding layout returns an explicit cancel.
        shakeClickNoMsg (findViewById<LinearLayout>(R.id.ll_parent),{
            setResult(Activity.RESULT_CANCELED)
            finish()
        })
    }
    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.fade_out)
    }
}
