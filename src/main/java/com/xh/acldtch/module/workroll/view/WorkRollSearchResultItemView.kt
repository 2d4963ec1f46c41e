/*
 * A search-result section that hosts one WorkRollListFragment of a given type, with a title, a
 * more button and a divider. init must run first: it creates the fragment, gives the inner
 * container the caller's id and puts the fragment into it. setupView then sets the title, shows
 * the section only when the list has items, and passes the search text and list to the fragment.
 * If setupView runs before init, the title and buttons still update, but the list step is skipped
 * because the fragment is still null.
 */
package com.xh.acldtch.module.workroll.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.ui.impl.WorkRollListFragment
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show

/**
 * 作品集搜索更多item
 */
class WorkRollSearchResultItemView : FrameLayout {
    private val tvName : TextView
    private val vMore : View
    private val line : View
    private val content : FrameLayout
    private var fragment : WorkRollListFragment? = null
    private var workRollTypeEnum = WorkRollTypeEnum.MINE
    private var name = ""
    init {
        inflate(context, R.layout.view_work_roll_search_result_item,this)
        tvName = findViewById(R.id.tv_name)
        vMore = findViewById(R.id.v_more)
        line = findViewById(R.id.line)
        content = findViewById(R.id.fl_result_content)
    }

    constructor(context: Context,attributeSet: AttributeSet?) : super(context,attributeSet)
    constructor(context: Context) : this(context,null)

    /**
     * 加载fragment到指定容器
     */
    fun init(fragmentManager: FragmentManager,typeEnum: WorkRollTypeEnum,fragmentContentId : Int,name : String){
        workRollTypeEnum = typeEnum
        this.name = name
        val fragment = WorkRollListFragment.newInstance(typeEnum)
        // The container takes the caller's id so that each section on the screen gives replace its
        // own target. If the sections shared the layout's id, the lookup could resolve to the
        // wrong section.
        content.id = fragmentContentId
        fragmentManager.beginTransaction()
            .replace(fragmentContentId,fragment)
            .commitAllowingStateLoss()
        this.fragment = fragment


    }

    /**
     * 设置fragment数据,是否显示更多
     * return true if data is not empty
     */
    fun setupView(search : String? , data : List<WorkRollDetailBean>? ,
                  count : Int , showLine : Boolean,share:Int? = null) : Boolean{
        // Name and count are joined with no separator. For example, the name "公共" and a count of
        // 12 give "公共12".
        tvName.text = "$name${count}"
        // show here is called on this view, so a null or empty list hides the whole section, not
        // just the list.
        show(!data.isNullOrEmpty())
        vMore.show(isShowMore(count))
        setData(search,data?.toMutableList())
        // The click handler captures this call's count, search text and share value for the more
        // route.
        vMore.shakeClickNoMsg {
            //查看更多
            RouteManager.toWorkRollListMoreActSearch(context,
                workRollTypeEnum,count,search,share,name)
        }
        line.show(showLine)
        return !data.isNullOrEmpty()
    }

    private fun setData(search: String?, data: MutableList<WorkRollDetailBean>?) {
        fragment?.let {
            // 设置搜索
            it.setSearch(search)
            //初始化数据
            it.setListData(true, data)
            it.onRefreshOrLoadData()
        }
    }

    private fun isShowMore(count: Int): Boolean {
        // More appears only when there are more than four results. A count of 5 shows it; a count
        // of 4 does not.
        return count > 4
    }


}
