/*
 * Decides which subject and grade to use for a work setting. When the requested subject differs
 * from the application's current one, it shows a centred dialog that lists English and the current
 * subject. The dialog's grade list is reloaded from the local relation table whenever the subject
 * selection changes. The caller's success callback runs either at once, with the current subject
 * and grade, or only after the user confirms with OK. Cancelling or touching outside dismisses the
 * dialog without a callback.
 */
package com.xh.acldtch.module.work.helper

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.FlowPoolGradeView
import com.xh.acldtch.widget.FlowPoolSubjectView
import com.xh.xhcore.common.util.XHScreenUtil

object WorkSettingSubjectHelper {

    @JvmStatic
    fun checkSubjectWithGradeId(context: Context, subjectId: Int, success: (selectedSubjectId: Int, selectedGradeId: Int) -> Unit) {
        AppMethodBeat.i(10264)
        val currentSubjectId = XhTchApplication.getXhApplication().subjectId
        // A matching subject skips the dialog and reuses the application's current grade.
        if (subjectId == currentSubjectId) {
            success(currentSubjectId, XhTchApplication.getXhApplication().gradeId)
        } else {
            // LinkedHashSet keeps English first, which decides the initial grade list; if the
            // current subject is English, the set holds one entry.
            val subjects: MutableSet<Int> = LinkedHashSet()
            subjects.add(SubjectEnum.ENGLISH.value)
            subjects.add(currentSubjectId)
            showSelectedSubjectDialog(context, subjects, success)
        }

        AppMethodBeat.o(10264)
    }

    /**
     * 展示学科与年级选择
     */
    private fun showSelectedSubjectDialog(context: Context, subjects: Set<Int>, success: (selectedSubjectId: Int, selectedGradeId: Int) -> Unit) {
        AppMethodBeat.i(10270)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_selected_subject_view, null, false)
        val flFlowPoolSubject = CommonUtil.findView(contentView, R.id.flFlowPoolSubject) as FlowPoolSubjectView
        val flFlowPoolGrade = CommonUtil.findView(contentView, R.id.flFlowPoolGrade) as FlowPoolGradeView
        val tvTips = CommonUtil.findView(contentView, R.id.tvTips) as TextView
        val tvOk = CommonUtil.findView(contentView, R.id.tvOk) as TextView
        val tvCancel = CommonUtil.findView(contentView, R.id.tvCancel) as TextView
        tvTips.text = "当前对话的学科与选择的学科不同，请确认学科"
        flFlowPoolSubject.initSelectedSubject(subjects)
        // The grades shown first belong to the first subject in set order.
        flFlowPoolGrade.initSelectedSubject(getGradeList((ArrayList(subjects)[0])))
        // Each subject change replaces the grade choices with that subject's grades.
        flFlowPoolSubject.setSubjectChangedListener {
            AppMethodBeat.i(10273)
            flFlowPoolGrade.initSelectedSubject(getGradeList(it))
            AppMethodBeat.o(10273)
        }

        val dialog = Dialog(context, R.style.type_dialog)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        window?.apply {
            window.setGravity(Gravity.CENTER)
            // The dialog is 65% of the screen width and as tall as its content.
            val attributes = window.attributes
            // 设置对话框的属性
            attributes.width = (XHScreenUtil.getScreenWidth() * 0.65f).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
        OnClickHelper.setOnClickListener(tvCancel) {
            AppMethodBeat.i(10274)
            // A fast repeated tap is ignored, so a double tap does not run the dismiss twice.
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(10274)
                return@setOnClickListener
            }
            dialog.dismiss()
            AppMethodBeat.o(10274)
        }
        OnClickHelper.setOnClickListener(tvOk) {
            AppMethodBeat.i(10275)
            // A fast repeated tap is ignored, so success is not called twice.
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(10275)
                return@setOnClickListener
            }
            // After dismissal the selection is read from the two pool views and handed to success.
            dialog.dismiss()
            val selectedSubjectId = flFlowPoolSubject.selectedSubjectId
            val selectedGradeId = flFlowPoolGrade.selectedGradeId
            success(selectedSubjectId, selectedGradeId)
            AppMethodBeat.o(10275)
        }
        dialog.show()
        AppMethodBeat.o(10270)
    }

    private fun getGradeList(subjectId: Int): Set<Int> {
        AppMethodBeat.i(10272)
        // The stage comes from DBUtils.queryDirectoryGrade(0), and its xueduanId filters the
        // relation rows.
        val xueduan = DBUtils.queryDirectoryGrade(0)
        // For subject 3 the clause reads " where <stage column> = <stage id> and <subject column>
        // = 3 group by <grade column>", giving one row per grade.
        val sb = StringBuilder()
        sb.append(" where ")
            .append(AllRelationBeanDao.Properties.StageId.columnName)
            .append(" = ")
            .append(xueduan.xueduanId).append(" and ")
            .append(AllRelationBeanDao.Properties.SubjectId.columnName)
            .append(" = ")
            .append(subjectId).append(" group by ")
            .append(AllRelationBeanDao.Properties.GradeId.columnName)
        val query = DBCore.getDaoSession().allRelationBeanDao.queryRaw(sb.toString())
        val set: MutableSet<Int> = HashSet()
        // A null query result yields an empty set; the HashSet also drops repeated grade ids and
        // keeps no order.
        query?.forEach {
            set.add(it.gradeId)
        }
        AppMethodBeat.o(10272)
        return set
    }


}
