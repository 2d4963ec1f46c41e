/*
 * Hosts a SheetFastCreateView where the user picks a mode with the tv_card and tv_dictation tabs
 * and then creates a sheet. On create, the view's build params are passed to checkCanCreate. If
 * that check runs its callback, the params go as a Serializable extra to EditAnswerSheetAct, and
 * this screen finishes. Back, from the button or the system key, passes through onBackCheck, which
 * asks for confirmation only when the view reports content. Tab selection starts on tv_card and
 * then follows the last mode passed to exchange.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import android.widget.ImageView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.fast.SheetFastCreateView
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import java.io.Serializable

class AnswerSheetFastCreateAct : LibBaseActivity<LibBaseViewModel>() {

    /**
     * Lazy, so the lookup runs on first use in initView, after the layout given by getLayoutResId
     * is in place.
     */
    private val sheetFastCreateView: SheetFastCreateView by lazy { findViewById(R.id.sheetFastCreateView) }

    override fun initView() {
        super.initView()
        initListener()
        findViewById<FontTextView>(R.id.tv_card)?.isSelected = true
        findViewById<FontTextView>(R.id.tv_dictation)?.isSelected = false
        sheetFastCreateView.init()
        // The dictation tab is shown only when the cached CONFIG_SHEET_LISTENWRITE flag is true. A
        // missing or null value counts as false, which leaves only card mode reachable.
        if (MMKVCacheManager.get("CONFIG_SHEET_LISTENWRITE", false) ?: false) {
            ViewExt.visible(findViewById<FontTextView>(R.id.tv_dictation))
        } else {
            ViewExt.gone(findViewById<FontTextView>(R.id.tv_dictation))
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack)?.run {
            shakeClickNoMsg {
                onBackCheck()
            }
        }
        findViewById<FontTextView>(R.id.tvCreate)?.run {
            shakeClickNoMsg {
                onCreate()
            }
        }
        findViewById<FontTextView>(R.id.tv_card)?.run {
            shakeClickNoMsg {
                // Tapping the tab that is already selected returns early, so exchange is not
                // called again for the current mode.
                if (this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_card)?.isSelected == true) {
                    return@shakeClickNoMsg
                }
                this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_card)?.isSelected = true
                this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_dictation)?.isSelected = false
                // exchange(false) goes with card mode and exchange(true) with dictation mode.
                sheetFastCreateView.exchange(false)
            }
        }
        findViewById<FontTextView>(R.id.tv_dictation)?.run {
            shakeClickNoMsg {
                if (this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_dictation)?.isSelected == true) {
                    return@shakeClickNoMsg
                }
                this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_card)?.isSelected = false
                this@AnswerSheetFastCreateAct.findViewById<FontTextView>(R.id.tv_dictation)?.isSelected = true
                sheetFastCreateView.exchange(true)
            }
        }
    }

    private fun onCreate() {
        sheetFastCreateView.getBuildParam().run {
            // Navigation happens only if checkCanCreate invokes this block. The param object must
            // implement Serializable, or the cast throws.
            checkCanCreate {
                val fastIntent = Intent(this@AnswerSheetFastCreateAct, EditAnswerSheetAct::class.java)
                fastIntent.putExtra("Intent-Fast-Params", this@run as Serializable)
                this@AnswerSheetFastCreateAct.startActivity(fastIntent)
                // Finishing drops this screen, so pressing back in the editor does not return
                // here.
                this@AnswerSheetFastCreateAct.finish()
            }
        }
    }

    /**
     * System back takes the same confirmation path as the back button instead of closing at once.
     */
    override fun onBackPressed() {
        onBackCheck()
    }

    private fun onBackCheck() {
        if (sheetFastCreateView.hasContent()) {
            BaseTipDialog.newInstance(this@AnswerSheetFastCreateAct)
                .setMainBodyTextString("差点就创建成功了")
                .setMainTextColorRes(R.color.black)
                .setMainTextTextSize(26)
                .setPositiveText("继续编辑")
                .setPositiveButtonTextColor(R.color.green_light)
                .setNegativeText("清空退出")
                .setNegativeButtonTextColor(R.color.gray)
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    // The negative button finishes the activity, and the unsaved content goes with
                    // it.
                    override fun onClickCancel() {
                        this@AnswerSheetFastCreateAct.finish()
                    }

                    // The positive button adds no action, so the user stays on this screen.
                    override fun onClickConfirm() {

                    }
                })
                .setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
                .showDialog()
        } else {
            // With no content there is nothing to lose, so the screen exits without a prompt.
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.act_answer_sheet_fast_create

    override fun isDark(): Boolean = false

}
