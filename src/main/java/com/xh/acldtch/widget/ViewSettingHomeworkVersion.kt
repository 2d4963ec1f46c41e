/*
 * Builds a three-level picker for stage, subject and grade from the local AllRelationBean table,
 * with one single-select TagFlowLayout per level. setParams must be called first: it stores the
 * callback and starting ids, then initAll wires the adapters and listeners and shows only the
 * current stage. Picking a tag at one level refills the lists below it through raw greenDAO
 * queries and preselects the stored id. Picking a grade resolves selectedRelationBean through
 * BookShelfHelper and reports true to the callback. Clearing or changing any level reports false.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ViewSettingHomeworkVersion : LinearLayout {

    /**
     * Receives true only from a grade pick, after selectedRelationBean is set, and false after
     * every stage or subject pick and every deselect, so a caller can read true as a complete
     * choice.
     */
    private var block: ((Boolean) -> Unit)? = null

    private var mInflater: LayoutInflater? = null

    private var iv_xueduan: ImageView? = null
    private var iv_subject: ImageView? = null
    private var tf_xueduan: TagFlowLayout? = null
    private var tf_subject: TagFlowLayout? = null
    private var tf_grade: TagFlowLayout? = null


    /**
     * These lists are cleared and refilled in place and never reassigned, and each change is
     * followed by onChanged on the matching TagFlowLayout so its tags are redrawn from the list.
     */
    private var xueduanBeans = mutableListOf<AllRelationBean>()
    private var subjectBeans = mutableListOf<AllRelationBean>()
    private var gradeBeans = mutableListOf<AllRelationBean>()

    /**
     * Written only by the grade listener; clearing a stage or subject leaves it holding the last
     * resolved bean.
     */
    var selectedRelationBean: AllRelationBean? = null
        private set

    /**
     * -1 means no choice at that level; after each list refill these ids pick which tag to
     * preselect.
     */
    private var stageId = -1
    private var subjectId = -1
    private var gradeId = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Drops existing children so the view holds exactly the one inflated layout.
        removeAllViews()
        // Inflated without a parent, which discards the root's layout params, so addView below
        // supplies MATCH_PARENT by WRAP_CONTENT explicitly.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_setting_homework_version, null, false)
        iv_xueduan = view.findViewById(R.id.iv_xueduan)
        iv_subject = view.findViewById(R.id.iv_subject)
        tf_xueduan = view.findViewById(R.id.tf_xueduan)
        tf_subject = view.findViewById(R.id.tf_subject)
        tf_grade = view.findViewById(R.id.tf_grade)
        // With at most one tag selectable per row, each listener can treat an empty selectedList
        // as a deselect and use the clicked index as the choice.
        tf_xueduan?.setMaxSelectCount(1)
        tf_subject?.setMaxSelectCount(1)
        tf_grade?.setMaxSelectCount(1)
        mInflater = LayoutInflater.from(context)
        addView(view, LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The stage comes from the directory grade record, not a parameter; each call replaces the
     * callback and registers the listeners again.
     */
    fun setParams(subjectId: Int, gradeId: Int, block: (Boolean) -> Unit) {
        this.block = block
        val queryDirectoryGrade = DBUtils.queryDirectoryGrade(0)
        this.stageId = queryDirectoryGrade.xueduanId
        this.subjectId = subjectId
        this.gradeId = gradeId
        initAll()

        // Hiding the icon makes the expansion one-way; every stage is then listed with the current
        // stageId preselected.
        iv_xueduan?.shakeClickNoMsg {
            with(ViewExt) { iv_xueduan?.gone() }
            initAllStage()
        }
        iv_subject?.shakeClickNoMsg {
            with(ViewExt) { iv_subject?.gone() }
            // Used only when nothing has been resolved yet; initAllSubject reads just the stageId,
            // and subjectId and gradeId here are the setParams parameters captured by the lambda,
            // not the fields.
            val newBean = AllRelationBean()
            val queryDirectoryGrade = DBUtils.queryDirectoryGrade(0)
            newBean.setStageId(queryDirectoryGrade?.xueduanId ?: 0)
            newBean.subjectId = subjectId
            newBean.gradeId = gradeId
            initAllSubject(selectedRelationBean ?: newBean)
        }
    }

    private fun initAll() {
        tf_xueduan?.adapter = object : AbstractTagAdapter<AllRelationBean>(xueduanBeans) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                `in`: AllRelationBean
            ): View {
                val tv: TextView = mInflater?.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = `in`.stageName
                return tv
            }
        }

        // An empty selection after the click means the stage was toggled off, so every lower level
        // is reset and emptied before reporting false.
        tf_xueduan?.setOnTagClickListener { view, i, layout ->
            if ((tf_xueduan?.selectedList?.size ?: 0) <= 0) {
                stageId = -1
                subjectId = -1
                gradeId = -1
                subjectBeans.clear()
                gradeBeans.clear()
                tf_grade?.onChanged()
                tf_subject?.onChanged()
                block?.invoke(false)
                return@setOnTagClickListener true
            }
            // Any new stage invalidates a finished choice, so false is reported before the lower
            // lists are rebuilt.
            block?.invoke(false)

            stageId = xueduanBeans[i].stageId

            // While the subject icon is still visible, only the teacher's own subjects are
            // offered; once it is hidden, all subjects of the stage are.
            if (iv_subject?.visibility == View.VISIBLE) {
                initSubject(xueduanBeans[i])
            } else {
                initAllSubject(xueduanBeans[i])
            }
            true
        }

        tf_subject?.adapter = object : AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                `in`: AllRelationBean
            ): View {
                val tv = mInflater!!.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = `in`.subjectName
                return tv
            }
        }
        // Mirrors the stage listener one level down: a deselect empties the grades, and a pick
        // loads the grades for that stage and subject.
        tf_subject?.setOnTagClickListener { view, position, parent ->
            if ((tf_subject?.selectedList?.size ?: 0) <= 0) {
                subjectId = -1
                gradeId = -1
                gradeBeans.clear()
                tf_grade?.onChanged()
                block?.invoke(false)
                return@setOnTagClickListener true
            }
            block?.invoke(false)

            subjectId = subjectBeans[position].subjectId
            initGrade(subjectBeans[position])
            true
        }

        tf_grade?.adapter = object : AbstractTagAdapter<AllRelationBean>(gradeBeans) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                `in`: AllRelationBean
            ): View {
                val tv = mInflater!!.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = `in`.gradeName
                return tv
            }
        }
        // Only a grade pick completes the chain, so this is the only place that looks up the
        // relation bean and reports true.
        tf_grade?.setOnTagClickListener { view, position, parent ->
            if ((tf_grade?.selectedList?.size ?: 0) <= 0) {
                gradeId = -1
                block?.invoke(false)
                return@setOnTagClickListener true
            }
            gradeId = gradeBeans[position].gradeId
            selectedRelationBean = BookShelfHelper.getFirstBySubjectId(
                gradeBeans[position].stageId,
                gradeBeans[position].subjectId,
                gradeBeans[position].gradeId
            )
            block?.invoke(true)
            true
        }

        // Runs after the adapters exist, so the first onChanged calls in initStage have something
        // to redraw.
        initStage()
    }

    /**
     * A raw query ending in "group by" the stage column returns one row per stage; only the row
     * matching stageId is kept. For example, with stages 1, 2 and 3 and stageId 2, the row shows a
     * single tag and selects index 0. With no match, the list stays as it was.
     */
    private fun initStage() {
        val group =
            "group by " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId.columnName
        val query = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(group)
        for (allRelationBean in query) {
            if (allRelationBean.stageId != stageId) {
                continue
            }
            xueduanBeans.clear()
            xueduanBeans.add(allRelationBean)
            tf_xueduan?.onChanged()
            tf_subject?.onChanged()
            tf_grade?.onChanged()
            tf_xueduan?.setSelected(0)
            break
        }
    }

    /**
     * Lists one row per stage, then selects the index whose stageId matches; if no row matches,
     * nothing is preselected.
     */
    private fun initAllStage() {
        var selectIndex = -1
        val group =
            "group by " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId.columnName
        val query = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(group)
        xueduanBeans.clear()
        xueduanBeans.addAll(query)
        tf_xueduan?.onChanged()
        tf_subject?.onChanged()
        tf_grade?.onChanged()
        for ((index, allRelationBean) in xueduanBeans.withIndex()) {
            if (allRelationBean.stageId == stageId) {
                selectIndex = index
            }
        }
        if (selectIndex != -1) {
            tf_xueduan?.setSelected(selectIndex)
        }
    }

    /**
     * Falls back to all subjects when the teacher info query returns null or an empty list.
     */
    private fun initSubject(selectBean: AllRelationBean) {
        val queryList =
            DBUtil.getTeacherSchoolInfoService().queryBuilder().list() ?: run {
                initAllSubject(selectBean)
                return
            }
        if (queryList.isNullOrEmpty()) {
            initAllSubject(selectBean)
            return
        }
        // Collect up to two distinct subject ids from the teacher's school info
        val subjectIds = ArrayList<Int>()
        for (t in queryList) {
            val subject = t.subject
            val subjectId = subject.toIntOrNull() ?: continue
            if (subjectIds.contains(subjectId)) {
                continue
            }
            subjectIds.add(subjectId)
            // Stops once two ids are held. For example, subjects "3", "x", "3", "5", "7" give [3,
            // 5]: "x" fails toIntOrNull, the repeated 3 is skipped, and the loop ends before 7.
            if (subjectIds.size > 1) {
                break
            }
        }
        val where =
            "where " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId.columnName + " = " + selectBean.stageId + " group by " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.SubjectId.columnName
        val query: MutableList<AllRelationBean>? = DBCore.getDaoSession().allRelationBeanDao.queryRaw(where)
        // On an empty result the method returns before clearing, so the earlier subject and grade
        // tags stay on screen.
        if (query.isNullOrEmpty()) {
            return
        }
        var selectIndex = -1
        subjectBeans.clear()
        gradeBeans.clear()
        // Removing each matched id means it can add at most one tag, even if the query returned it
        // twice.
        for (allRelationBean in query) {
            if (subjectIds.contains(allRelationBean.subjectId)) {
                subjectIds.remove(allRelationBean.subjectId)
                subjectBeans.add(allRelationBean)
            }
        }
        tf_subject?.onChanged()
        tf_grade?.onChanged()
        // If several rows matched, the last index would win; grouping by subject within one stage
        // leaves at most one match.
        for ((index, allRelationBean) in subjectBeans.withIndex()) {
            if (allRelationBean.subjectId == subjectId) {
                selectIndex = index
            }
        }
        if (selectIndex != -1) {
            tf_subject?.setSelected(selectIndex)
        }
    }

    /**
     * Shows every subject under selectBean.stageId and empties the grade list, since no subject is
     * chosen yet.
     */
    private fun initAllSubject(selectBean: AllRelationBean) {
        var selectIndex = -1
        val where =
            "where " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId.columnName + " = " + selectBean.stageId + " group by " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.SubjectId.columnName
        val query = DBCore.getDaoSession().allRelationBeanDao.queryRaw(where)
        subjectBeans.clear()
        gradeBeans.clear()
        subjectBeans.addAll(query)
        tf_subject?.onChanged()
        tf_grade?.onChanged()
        for ((index, allRelationBean) in subjectBeans.withIndex()) {
            if (allRelationBean.subjectId == subjectId) {
                selectIndex = index
            }
        }
        if (selectIndex != -1) {
            tf_subject?.setSelected(selectIndex)
        }
    }

    /**
     * Limits grades to the picked stage and subject. For example, stage 2 and subject 5 query
     * "where stage = 2 and subject = 5 group by grade", and the tag whose gradeId equals the
     * stored gradeId is preselected.
     */
    private fun initGrade(selectBean: AllRelationBean) {
        var selectIndex = -1
        val where =
            ("where " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId.columnName + " = " + selectBean.stageId
                    + " and " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.SubjectId.columnName + " = " + selectBean.subjectId
                    + " group by " + com.xh.acldtch.greendao.AllRelationBeanDao.Properties.GradeId.columnName)
        val query = DBCore.getDaoSession().allRelationBeanDao.queryRaw(where)
        gradeBeans.clear()
        gradeBeans.addAll(query)
        tf_grade?.onChanged()
        for ((index, allRelationBean) in gradeBeans.withIndex()) {
            if (allRelationBean.gradeId == gradeId) {
                selectIndex = index
            }
        }
        if (selectIndex != -1) {
            tf_grade?.setSelected(selectIndex)
        }
    }
}
