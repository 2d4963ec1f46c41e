/*
 * Binds one ExamResponseBean into an exam list row. bindView looks up the row's text views once,
 * and setValue fills them from the bean. setkeyWord supplies the term that
 * CommonUtil.highLightKeyWord applies to the title. setkeyWord must be called before setValue gets
 * a non-null bean, because setValue asserts keyWord with !!. The registration view opens a web
 * view at Constants.WebUrl.EXAM_WORK_SHARE_INVITE, with examId and the current userId appended as
 * teacherId.
 */
package com.xh.acldtch.module.exam

import android.view.View
import android.widget.TextView

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolderOld
import com.xh.acldtch.bean.ExamResponseBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.DateUtils
import com.xh.acldtch.utils.SubjectUtils
import com.xh.acldtch.utils.TimeUtil
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import com.pribelio.component.base.utils.OnClickHelper

/**
 * 考试holder
 */
class ExamHolder(itemView: View) : BaseRecyclerViewHolderOld<ExamResponseBean>(itemView, 100) {

    private var title //标题
            : TextView? = null
    private var subjectName // 科目名称
            : TextView? = null
    private var score // 题数和总分
            : TextView? = null
    private var date // 布置时间-天数-周几
            : TextView? = null
    private var start // 开始时间
            : TextView? = null
    private var end // 结束时间
            : TextView? = null
    private var time // 时长
            : TextView? = null
    private var school // 老师和学校
            : TextView? = null
    private var registration // 报名
            : TextView? = null


    // ==============================---------数据填充-----------=========================================

    private var bean: ExamResponseBean? = null

    /**
     * position and bean are stored before the null check, so a null item still replaces the
     * previously bound bean.
     */
    override fun setValue(pos: Int, `object`: ExamResponseBean?) {
        position = pos
        bean = `object`

        // On a null item the views keep whatever text an earlier bind left in this recycled row.
        if (bean == null) return

        // 显示标题，日期，作者，内容
        title?.text = CommonUtil.highLightKeyWord(bean!!.name, keyWord!!)
        subjectName?.text = SubjectUtils.getSubjectName(bean!!.subject)
        // A null totalScore is treated as 100 before it is passed to ScoreUtil.getScoreDouble.
        score?.text = bean?.topicNum.toString() + "题 " + ScoreUtil.getScoreDouble(bean?.totalScore?.toLong() ?: 100L) + "分"
        date?.text = DateUtils.getInstance().getDayAndWeekText(bean!!.uptoTime)
        start?.text = TimeUtil.format(bean!!.startTime, "HH:mm")
        end?.text = TimeUtil.format(bean!!.endTime, "HH:mm")
        school?.text = bean?.teacherName.toString() + " " + bean?.schoolName
        // Integer division treats the timestamps as milliseconds and drops partial minutes. For
        // example, 5,430,000 ms / 1000 / 60 gives 90, shown as "90分钟".
        time?.text = ((bean!!.endTime - bean!!.startTime) / 1000 / 60).toString() + "分钟"

        // The listener is set again on every bind and reads bean when clicked, so it always uses
        // the row's current bean.
        registration?.setOnClickListener { v ->
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            RouteManager.toWebView(v.context, Constants.WebUrl.EXAM_WORK_SHARE_INVITE +
                    "examId=" + bean!!.examId
                    + "&teacherId=" + XhTchApplication.getXhApplication().userId, null)
        }
    }

    /**
     * No extra view setup is needed here, because bindView does all the view lookups.
     */
    override fun bindCustomView(itemView: View?, viewType: Int) {
    }

    /**
     * The cast is to TextView?, so a missing id leaves the field null and the ?. assignments in
     * setValue skip it.
     */
    override fun bindView(view: View?) {
        title = view?.findViewById<View>(R.id.title) as TextView?
        subjectName = view?.findViewById<View>(R.id.score_title) as TextView?
        score = view?.findViewById<View>(R.id.score) as TextView?
        date = view?.findViewById<View>(R.id.date) as TextView?
        start = view?.findViewById<View>(R.id.start) as TextView?
        time = view?.findViewById<View>(R.id.time) as TextView?
        end = view?.findViewById<View>(R.id.end) as TextView?
        school = view?.findViewById<View>(R.id.school) as TextView?
        registration = view?.findViewById<View>(R.id.registration) as TextView?

        title?.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)

    }


    /**
     * keyWord stays null until setkeyWord is called, and setValue's keyWord!! throws in that case.
     */
    private var keyWord: String? = null

    /**
     * 设置关键词
     */
    fun setkeyWord(keyWord: String) {
        this.keyWord = keyWord
    }
}
