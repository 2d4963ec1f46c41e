/*
 * Lets the user pick a stage, subject, grade and text version as a chain of single-choice tag
 * rows. Each row is filled by a grouped raw query on the relation table, filtered by the choices
 * above it. setParams must run after construction: it picks which rows show, loads the saved or
 * default choice into bean, fills the stage row and preselects a stage. Each tap clears the rows
 * below, loads the next row and tells block whether the last row for the current type holds a
 * choice, storing that choice in selectedRelationBean. save then writes it as the saved directory
 * row with id 0.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.greendao.AllRelationBeanDao.Properties.GradeId
import com.xh.acldtch.greendao.AllRelationBeanDao.Properties.StageId
import com.xh.acldtch.greendao.AllRelationBeanDao.Properties.SubjectId
import com.xh.acldtch.greendao.AllRelationBeanDao.Properties.TextVersionId
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.ext.ViewExt.gone

class ViewSettingVersion : LinearLayout {

    private var tv_xueduan: TextView? = null
    private var tv_subject: TextView? = null
    private var tv_grade: TextView? = null
    private var tv_version: TextView? = null
    private var tf_xueduan: TagFlowLayout? = null
    private var tf_subject: TagFlowLayout? = null
    private var tf_grade: TagFlowLayout? = null
    private var tf_version: TagFlowLayout? = null
    /**
     * Each list is passed to its row's adapter in initStage and is only cleared and refilled in
     * place, followed by onChanged on that row.
     */
    private val xueduanBeans: MutableList<AllRelationBean> = mutableListOf()
    private val subjectBeans: MutableList<AllRelationBean> = mutableListOf()
    private val gradeBeans: MutableList<AllRelationBean> = mutableListOf()
    private val textVersionBeans: MutableList<AllRelationBean> = mutableListOf()
    /**
     * Set only when the last row for the current type is picked, reset to null when that row or
     * the one above it is deselected, and read by save.
     */
    var selectedRelationBean: AllRelationBean? = null
        private set
    /**
     * Saved choice used to preselect tags as rows load; set to null once the last level for the
     * current type has been filled, so later reloads start with nothing preselected.
     */
    private var bean: SavedDirectoryBean? = null
    /**
     * Receives false whenever the selection is incomplete or a row was just reloaded, and true
     * once the final row for the current type has a choice.
     */
    private var block: ((Boolean) -> Unit)? = null
    /**
     * Chooses which row ends the chain: subject for TYPE_STAGE_SUBJECT, grade for
     * TYPE_STAGE_SUBJECT_GRADE, text version otherwise.
     */
    private var type = TYPE_STAGE_SUBJECT
    private var mInflater: LayoutInflater? = null

    companion object {
        const val TYPE_STAGE_SUBJECT = "TYPE_STAGE_SUBJECT"//学段科目
        const val TYPE_STAGE_SUBJECT_GRADE = "TYPE_STAGE_SUBJECT_GRADE"//学段科目年级
        const val TYPE_GRADE_VERSION = "TYPE_GRADE_VERSION"//年级版本
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Called by every constructor; the layout is inflated without a parent, each tag row is
     * limited to one selection, and the root is then attached at full width.
     */
    private fun init() {
        removeAllViews()
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_setting_version, null, false)
        tv_xueduan = rootView.findViewById(R.id.tv_xueduan)
        tv_subject = rootView.findViewById(R.id.tv_subject)
        tv_grade = rootView.findViewById(R.id.tv_grade)
        tv_version = rootView.findViewById(R.id.tv_version)
        tf_xueduan = rootView.findViewById(R.id.tf_xueduan)
        tf_subject = rootView.findViewById(R.id.tf_subject)
        tf_grade = rootView.findViewById(R.id.tf_grade)
        tf_version = rootView.findViewById(R.id.tf_version)
        tf_xueduan?.setMaxSelectCount(1)
        tf_subject?.setMaxSelectCount(1)
        tf_grade?.setMaxSelectCount(1)
        tf_version?.setMaxSelectCount(1)
        mInflater = LayoutInflater.from(context)
        addView(rootView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * currentBean defaults to the saved directory row with id 0; a null value, passed or returned,
     * makes the view fall back to the bookshelf default.
     */
    fun setParams(type: String,
                  currentBean: SavedDirectoryBean? = DBUtils.queryDirectoryGrade(0),
                  block: ((Boolean) -> Unit)
    ) {
        this.type = type
        this.block = block
        // Hides the title and tag row of each level the type does not use; an unrecognised type
        // hides nothing.
        when (type) {
            TYPE_STAGE_SUBJECT -> {
                tv_grade?.gone()
                tv_version?.gone()
                tf_grade?.gone()
                tf_version?.gone()
            }
            TYPE_STAGE_SUBJECT_GRADE -> {
                tv_version?.gone()
                tf_version?.gone()
            }
            TYPE_GRADE_VERSION -> {
                tv_xueduan?.gone()
                tv_subject?.gone()
                tf_xueduan?.gone()
                tf_subject?.gone()
            }
        }
        //设置默认书架年级版本
        bean = currentBean
        // With no saved row, the bookshelf default is copied into a new bean and stored under id
        // 0, the same id save uses; if there is no default either, bean stays an empty object.
        if (currentBean == null) {
            bean = SavedDirectoryBean()
            val bookShelfBean = BookShelfHelper.getDefault()
            if (bookShelfBean != null) {
                bean?.id = 0L
                bean?.xueduanId = bookShelfBean.stageId
                bean?.xueduanName = bookShelfBean.stageName
                bean?.subjectId = bookShelfBean.subjectId
                bean?.subjectName = bookShelfBean.subjectName
                bean?.gradeId = bookShelfBean.gradeId
                bean?.gradeName = bookShelfBean.gradeName
                bean?.textversionId = bookShelfBean.textVersionId
                bean?.textvresionName = bookShelfBean.textVersionName
                DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(bean)
            }
        }
        initStage()
        // Keeps the last stage whose id matches the saved one: with stage ids [1, 2] and saved id
        // 2 the index is 1; with saved id 5 nothing matches and index 0 is selected.
        var xueduanPos = 0
        bean?.apply {
            xueduanBeans.forEachIndexed { index, bean ->
                if (bean.stageId == xueduanId) {
                    xueduanPos = index
                }
            }
        }
        tf_xueduan?.setSelected(xueduanPos)
    }

    private fun initStage() {
        // Grouping by the stage column alone yields one row per stage; SQLite picks an arbitrary
        // row of each group, so only the stage fields of these rows are relied on.
        val query = "group by " + AllRelationBeanDao.Properties.StageId.columnName
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(query)
        xueduanBeans.clear()
        xueduanBeans.addAll(list)
        tf_xueduan?.adapter = object : AbstractTagAdapter<AllRelationBean>(xueduanBeans) {
            override fun getView(parent: FlowLayout, position: Int, s: AllRelationBean): View {
                val tv = mInflater?.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = s.stageName
                return tv
            }
        }
        tf_xueduan?.setOnTagClickListener { view, position, parent ->
            val selectedSize = tf_xueduan?.selectedList?.size ?: 0
            if (selectedSize <= 0) {
                subjectBeans.clear()
                gradeBeans.clear()
                textVersionBeans.clear()
                tf_version?.onChanged()
                tf_grade?.onChanged()
                tf_subject?.onChanged()
                // The dialog opens with the stage picked but no subjects listed, so a tap on the
                // picked stage keeps it picked and lists its subjects.
                tf_xueduan?.setSelected(position)
            }
            // Every stage tap, including a reselection, reloads subjects and clears grade and
            // version, so the selection is first reported incomplete.
            block?.invoke(false)
            initSubject(xueduanBeans[position])
            true
        }

        tf_subject?.adapter = object : AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            override fun getView(parent: FlowLayout, position: Int, s: AllRelationBean): View {
                val tv = mInflater!!.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = s.subjectName
                return tv
            }
        }
        tf_subject?.setOnTagClickListener { view, position, parent ->
            val selectedSize = tf_subject?.selectedList?.size ?: 0
            // Deselecting the subject empties grade and version and drops any finished selection,
            // but leaves the subject list shown.
            if (selectedSize <= 0) {
                gradeBeans.clear()
                textVersionBeans.clear()
                tf_version?.onChanged()
                tf_grade?.onChanged()
                selectedRelationBean = null
                block?.invoke(false)
                return@setOnTagClickListener true
            }
            // When subject ends the chain, the finished selection comes from BookShelfHelper for
            // this stage and subject rather than from a row of this list.
            if (type == TYPE_STAGE_SUBJECT) {
                selectedRelationBean = BookShelfHelper.getFirstBySubjectId(subjectBeans[position].stageId, subjectBeans[position].subjectId)
                block?.invoke(true)
            } else {
                block?.invoke(false)
                initGrade(subjectBeans[position])
            }
            true
        }

        tf_grade?.adapter = object : AbstractTagAdapter<AllRelationBean>(gradeBeans) {
            override fun getView(parent: FlowLayout, position: Int, s: AllRelationBean): View {
                val tv = mInflater!!.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = s.gradeName
                return tv
            }
        }
        tf_grade?.setOnTagClickListener { view, position, parent ->
            val selectedSize = tf_grade?.selectedList?.size ?: 0
            if (selectedSize <= 0) {
                textVersionBeans.clear()
                tf_version?.onChanged()
                selectedRelationBean = null
                block?.invoke(false)
                return@setOnTagClickListener true
            }
            // Same ending rule one level down: for TYPE_STAGE_SUBJECT_GRADE the grade finishes the
            // chain; otherwise the versions for this grade are loaded.
            if (type == TYPE_STAGE_SUBJECT_GRADE) {
                selectedRelationBean = BookShelfHelper.getFirstBySubjectId(gradeBeans[position].stageId, gradeBeans[position].subjectId, gradeBeans[position].gradeId)
                block?.invoke(true)
            } else {
                block?.invoke(false)
                initTextVersion(gradeBeans[position])
            }
            true
        }

        tf_version?.adapter = object : AbstractTagAdapter<AllRelationBean>(textVersionBeans) {
            override fun getView(parent: FlowLayout, position: Int, s: AllRelationBean): View {
                val tv = mInflater!!.inflate(R.layout.item_select_dialog_tag, parent, false) as TextView
                tv.text = s.textVersionName
                return tv
            }
        }
        tf_version?.setOnTagClickListener { view, position, parent ->
            val selectedSize = tf_version?.selectedList?.size ?: 0
            // The version row is the deepest level, so its picked row is itself the finished
            // selection; deselecting it clears that selection.
            if (selectedSize > 0) {
                selectedRelationBean = textVersionBeans[position]
                block?.invoke(true)
            } else {
                block?.invoke(false)
                selectedRelationBean = null
            }
            true
        }
    }

    private fun initSubject(select: AllRelationBean) {
        // Ids are concatenated into the raw where clause; for stage 3 it reads where <stage
        // column> = 3 group by <subject column>, one row per subject of that stage.
        val query = "where ${StageId.columnName} = ${select.stageId} group by " + SubjectId.columnName
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(query)
        // All lower rows are cleared before subjects are refilled, so no grade or version from a
        // previous stage stays visible.
        subjectBeans.clear()
        gradeBeans.clear()
        textVersionBeans.clear()
        subjectBeans.addAll(list)
        tf_subject?.onChanged()
        tf_grade?.onChanged()
        tf_version?.onChanged()
        // Restores the saved subject: with subject ids [2, 5] and saved subjectId 5, pos becomes 1
        // and that tag is selected; with no match pos stays -1 and nothing is selected.
        bean?.apply {
            var pos = -1
            subjectBeans.forEachIndexed { index, subject ->
                if (subject.subjectId == subjectId) {
                    pos = index
                }
            }
            if (pos != -1) {
                tf_subject?.setSelected(pos)
            }
            // When subject is the last level the saved choice has been fully applied, so it is
            // dropped and later stage taps show no subject preselected.
            if (type == TYPE_STAGE_SUBJECT) {
                bean = null
            }
        }
    }

    /**
     * Filters by both stage and subject of the tapped row and groups by grade; versions are
     * cleared because they depend on the grade.
     */
    private fun initGrade(select: AllRelationBean) {
        val query = "where " + StageId.columnName + " = " + select.stageId + " and " +
                SubjectId.columnName + " = " + select.subjectId + " group by " + GradeId.columnName
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(query)
        gradeBeans.clear()
        textVersionBeans.clear()
        gradeBeans.addAll(list)
        tf_grade?.onChanged()
        tf_version?.onChanged()
        bean?.apply {
            var pos = -1
            gradeBeans.forEachIndexed { index, grade ->
                if (grade.gradeId == gradeId) {
                    pos = index
                }
            }
            if (pos != -1) {
                tf_grade?.setSelected(pos)
            }
            // Grade is the last level for this type, so the saved choice is dropped here.
            if (type == TYPE_STAGE_SUBJECT_GRADE) {
                bean = null
            }
        }
    }

    /**
     * Adds the grade to the filter and groups by text version, so each row is a full relation that
     * a version tap can take directly as the finished selection.
     */
    private fun initTextVersion(select: AllRelationBean) {
        val query = "where " + StageId.columnName + " = " + select.stageId + " and " +
                SubjectId.columnName + " = " + select.subjectId + " and " +
                GradeId.columnName + " = " + select.gradeId + " group by " + TextVersionId.columnName
        val list = DBCore.getDaoSession().allRelationBeanDao.queryRaw(query)
        textVersionBeans.clear()
        textVersionBeans.addAll(list)
        tf_version?.onChanged()
        bean?.apply {
            var pos = -1
            textVersionBeans.forEachIndexed { index, textVersion ->
                if (textVersion.textVersionId == textversionId) {
                    pos = index
                }
            }
            if (pos != -1) {
                tf_version?.setSelected(pos)
            }
            // Text version is the deepest level for every type that reaches it, so the saved
            // choice is dropped unconditionally.
            bean = null
        }
    }

    /**
     * Writes the finished selection as the saved directory row with id 0, replacing any row
     * setParams stored there; does nothing while no selection is finished.
     */
    fun save() {
        selectedRelationBean?.let { relation ->
            SavedDirectoryBean().apply {
                id = 0L
                xueduanId = relation.stageId
                xueduanName = relation.stageName
                subjectId = relation.subjectId
                subjectName = relation.subjectName
                gradeId = relation.gradeId
                gradeName = relation.gradeName
                textversionId = relation.textVersionId
                textvresionName = relation.textVersionName
                DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(this)
            }
        }
    }
}
