package com.xh.acldtch.module.book.ui

import android.graphics.drawable.Drawable

import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.TagRelationInfoBean
import com.pribelio.component.base.baseview.IBaseActView

/**
 * 书籍作业卷视图
 */
interface IBookWorkRollView : IBaseActView {

    /**
     * 更新筛选状态
     * @param isCheck 筛选状态
     */
    fun updateSameSchoolCheck(isCheck: Boolean)
    
    /**
     * 更新下拉刷新状态
     */
    fun updateSwipe(isRefresh:Boolean)

    /**
     * 设置卷子列表相关信息
     * @param isLoadMore 是否是加载更多
     * @param isHaveMoreCloud 审核后的是否有更多数据
     * @param isHaveMoreRecommend 推荐后的是否有更多数据
     * @param cloudData 云资源卷子（热度/最新排序）数据
     * @param recommendData 热门卷子（热度）数据 (仅推荐"我校"卷子才会有这个数据)
     */
    fun setListData(isLoadMore: Boolean,
                    isHaveMoreCloud: Boolean,
                    isHaveMoreRecommend: Boolean,
                    cloudData: List<BookRollPaperBean>?,
                    recommendData: List<BookRollPaperBean>?,
                    viewedIds: MutableSet<String>,
                    tags: List<TagRelationInfoBean>?)

    /**
     * 加载"推荐"数据失败
     */
    fun setRecommendFailed()

    /**
     * 页面是否选择的是"同校"卷子 的 获取方式
     */
    fun getOnlySameSchool(): Boolean

    /**
     * 更新气泡提示信息
     */
    fun updateBubble(text: String, url: Drawable)

    /**
     * 隐藏气泡提示
     */
    fun hideBubble()

    /**
     * 初始化标题栏及其相关信息
     */
    fun initAppBarInfo(bookName: String)
    
    /**
     * 更新本地已点击卷子的状态
     */
    fun updateViewPaper(viewedIds: MutableSet<String>, clickPaperId: String)
}
