/*
 * Builds BaseTipDialog instances through the fluent setters on a plain Activity and records each
 * listener callback in calls, so their order can be asserted. One dialog uses HTML text and a
 * check box and closes on confirm. The other shows the raw text and stays open after confirm until
 * cancel is pressed.
 */
package com.pribelio.component.base.dialogs

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.pribelio.component.base.R
import com.pribelio.component.base.TestBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class BaseTipDialogTest {

    /**
     * JUnit creates a fresh test instance for each test, so activity and calls start new every
     * time.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = ArrayList<String>()
    private val listener = object : BaseCustomDialog.DialogCommonListener() {
        override fun onClickConfirm() {
            calls.add("confirm")
        }

        override fun onClickConfirm(isSuccess: Boolean) {
            calls.add("confirm:$isSuccess")
        }

        override fun onClickCancel() {
            calls.add("cancel")
        }
    }

    @Test
    fun confirmingATipWithACheckBoxHandsOnTheCheckStateAndCloses() {
        val dialog = BaseTipDialog.newInstance(activity)
            .setCheck(true).setCheckButtonRes(android.R.string.ok)
            .setMainBodyTextString("删除<b>这份</b>作业?")
            .setPositiveText("删除").setNegativeText("取消")
            .setDialogCommonListener(listener)
            .showDialog()
        // With HTML on, the bold tags become formatting, so the body's plain text no longer
        // contains them.
        assertEquals("删除这份作业?", dialog.findViewById<TextView>(R.id.tvTipMainBody).text.toString())
        dialog.findViewById<CheckBox>(R.id.cbTipCheck).isChecked = false
        dialog.findViewById<TextView>(R.id.dialog_ok).performClick()
        // One press of the sure button reaches both confirm overloads: the plain one first, then
        // the one carrying the unchecked state.
        assertEquals(listOf("confirm", "confirm:false"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aTipWithoutCheckBoxConfirmsPlainlyAndCanStayOpen() {
        val dialog = BaseTipDialog.newInstance(activity).setUseHtml(false)
            .setMainBodyTextString("a<b>b")
            .setPositiveText("重试")
            .setClickSureBtnCallDismiss(false)
            .setDialogCommonListener(listener)
            .showDialog()
        // With setUseHtml(false), the unclosed tag stays as literal text.
        assertEquals("a<b>b", dialog.findViewById<TextView>(R.id.tvTipMainBody).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_ok).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.dialog_cancel).performClick()
        assertEquals(listOf("confirm", "cancel"), calls)
        assertFalse(dialog.isShowing)
    }
}
