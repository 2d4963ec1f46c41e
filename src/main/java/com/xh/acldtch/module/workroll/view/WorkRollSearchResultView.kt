/*
 * Stacks five result sections for one work-roll search and switches between the result area and an
 * empty view. setUp must be called with a FragmentManager before setData, because it gives each
 * section its list type, container id and title. setData fills the sections from a WorkRollBean.
 * Each section gets a flag saying whether the section filled just before it had data, which
 * decides whether its divider shows. A null bean leaves every section empty with a count of 0.
 */
package com.xh.acldtch.module.workroll.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.xh.acldtch.R
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.pribelio.component.base.wrapper.show

/**
 * 作品集搜索结果
 */
class WorkRollSearchResultView : FrameLayout {
    /**
     * Runs from the two-argument constructor, which the one-argument constructor delegates to.
     * This binds every lateinit view before setUp or setData can touch it.
     */
    private fun init(attrs: AttributeSet?) {
        inflate(context,R.layout.view_work_roll_search_result,this)
        vResult = findViewById(R.id.v_result)
        myItem = findViewById(R.id.myItem)
        otherItem = findViewById(R.id.otherItem)
        schoolItem = findViewById(R.id.schoolItem)
        schoolTchItem = findViewById(R.id.schoolTchItem)
        pubItem = findViewById(R.id.pubItem)
        vEmpty = findViewById(R.id.v_empty)
    }

    constructor(context: Context)  : this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?)  : super(context,attributeSet){
        init(attributeSet)
    }
    private lateinit var vResult : View
    private lateinit var myItem : WorkRollSearchResultItemView
    private lateinit var otherItem : WorkRollSearchResultItemView
    private lateinit var schoolItem : WorkRollSearchResultItemView
    private lateinit var schoolTchItem : WorkRollSearchResultItemView
    private lateinit var pubItem : WorkRollSearchResultItemView
    private lateinit var vEmpty : View
    fun setUp(fragmentManager : FragmentManager){
        // 从我的作品开始
        myItem.init(fragmentManager,WorkRollTypeEnum.MINE,R.id.fl_result_content_mine,"我的")
        // 他人分享
        otherItem.init(fragmentManager,WorkRollTypeEnum.SHARE,R.id.fl_result_content_other,"他人分享")

        // Both school sections use LOCAL_SCHOOL. They differ only in container id, title, and the
        // share value, 0 or 1, that setData passes later.
        schoolItem.init(fragmentManager,WorkRollTypeEnum.LOCAL_SCHOOL,R.id.fl_result_content_school,"校本共建")
        schoolTchItem.init(fragmentManager,WorkRollTypeEnum.LOCAL_SCHOOL,R.id.fl_result_content_school_tch,"老师共享")
        //公共
        pubItem.init(fragmentManager,WorkRollTypeEnum.PUBLIC,R.id.fl_result_content_pub,"公共")
    }




    fun setData(data : WorkRollBean?){
        // 公共
        val hasPublic = pubItem.setupView(data?.searchReq, data?.listBean?.publicRoll, data?.publicCount ?: 0,false)
        // The last argument only goes to the more route. It is 1 here, 0 for the school section,
        // and null for the other sections.
        val hasSchoolFromTeacher = schoolTchItem.setupView(data?.searchReq, data?.listBean?.schoolFromTeacher, data?.schoolFromTeacherCount ?: 0, hasPublic,1)
        val hasSchool = schoolItem.setupView(data?.searchReq, data?.listBean?.school, data?.schoolCount ?: 0,hasSchoolFromTeacher,0)
        // 他人分享
        val hasShare = otherItem.setupView(data?.searchReq, data?.listBean?.share, data?.shareCount ?: 0,hasSchool)
        // 我的
        val hasMine = myItem.setupView(data?.searchReq, data?.listBean?.my, data?.myCount ?: 0,hasShare)

        // If any section has data, the result area shows. If all five are empty, including when
        // the bean is null, vEmpty shows instead.
        updateView(hasPublic||hasSchoolFromTeacher||hasSchool||hasShare||hasMine)
    }

    private fun updateView(isNotEmpty: Boolean) {

        vResult.show(isNotEmpty)
        vEmpty.show(!isNotEmpty)
    }


}
