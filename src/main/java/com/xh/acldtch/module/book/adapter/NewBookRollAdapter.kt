/*
 * Flattens two lists of BookRollPaperBean, cloud and recommend, into one list of ItemEntity rows
 * for a staggered grid, with title, empty and footer rows between them. Each row's type ordinal is
 * its view type, which picks the holder in onCreateViewHolder and the bind branch in
 * onBindViewHolder. setData either rebuilds the whole list or swaps the trailing footer for a new
 * page of content and a fresh footer. viewdIds and cliclkIndex are shared with every content
 * holder at bind time. Set isOnlySelfSchool before a full setData, because the recommend title row
 * copies its value then.
 */
package com.xh.acldtch.module.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.adapter.holder.BaseRollHolder
import com.xh.acldtch.module.book.adapter.holder.RollCloudTitleHolder
import com.xh.acldtch.module.book.adapter.holder.RollFooterVh
import com.xh.acldtch.module.book.adapter.holder.RollRecommendTitleHolder
import com.xh.acldtch.module.book.adapter.holder.WorkRollCenterHolder
import com.xh.acldtch.module.book.adapter.holder.WorkRollEmptyHolder
import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.utils.FooterInfo

class NewBookRollAdapter : RecyclerView.Adapter<BaseRollHolder>() {
    /**
     * After any setData call the last row is a footer, and the load-more branch depends on this
     * when it removes the last element.
     */
    private var dataList = mutableListOf<ItemEntity>()
    /**
     * Chooses which section setData pages through and which footer flag applies; it is also passed
     * to each content holder.
     */
    private var isMoreCloud = false
    /**
     * Replaced as a whole by setData and updateViewedPapers rather than merged.
     */
    var viewdIds: MutableSet<String> = mutableSetOf()
    var isHaveMoreCloud = false
    var isOnlySelfSchool=false
    var itemClick: IRollItemClickListener? = null
    /**
     * Holds a paperId, not a position. getClickPaperId sets it, and a content holder's success
     * callback clears it to empty.
     */
    var cliclkIndex = ""

    /**
     * With isLoadMore false the list is rebuilt and fully refreshed. Otherwise only the section
     * chosen by isMoreCloud grows, with range notifications.
     */
    fun setData(
        isMoreCloud: Boolean, isLoadMore: Boolean, isHaveMoreCloud: Boolean
        , isHaveMoreRecommend: Boolean, cloudData: List<BookRollPaperBean>?
        , recommendData: List<BookRollPaperBean>?, viewedIds: Set<String>
    ) {
        this.isMoreCloud = isMoreCloud
        this.isHaveMoreCloud = isHaveMoreCloud
        // Copies into the adapter's own set, so later changes to the caller's set do not reach the
        // holders.
        viewdIds.clear()
        viewdIds.addAll(viewedIds)
        if (!isLoadMore) {
            dataList.clear()
            val isCoundEmpty = Utils.isListEmpty(cloudData)
            val isRecommendEmpty = Utils.isListEmpty(recommendData)

            if (!isCoundEmpty) {
                // In more-cloud mode the cloud section shows no title row.
                if (!isMoreCloud) {
                    dataList.add(ItemEntity(ItemEntity.Type.TYPE_CLOUD_TITLE, isHaveMoreCloud))
                }
                cloudData?.forEach { bean ->
                    bean.bookRollType = BookWorkRollType.CLOUDROLL.typeValue
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_ROLL_CONTENT, bean
                        )
                    )
                }
            }
            // Non-empty recommend data always gets a title, whatever the mode.
            if (!isRecommendEmpty) {
                dataList.add(
                    ItemEntity(
                        ItemEntity.Type.TYPE_RECOMMEND_TITLE,isOnlySelfSchool
                    )
                )
                recommendData?.forEach { bean ->
                    bean.bookRollType = BookWorkRollType.RECOMMENDROLL.typeValue
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_ROLL_CONTENT, bean
                        )
                    )
                }
            } else {
                // With no recommend data, the title and an empty row appear only outside
                // more-cloud mode. The empty row carries whether cloud rows exist above it.
                if (!isMoreCloud) {
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_RECOMMEND_TITLE,isOnlySelfSchool
                        )
                    )
                    dataList.add(ItemEntity(ItemEntity.Type.TYPE_WORK_ROLL_EMPTY, !isCoundEmpty))
                }
            }


            // The footer follows the section being paged. For example, with isMoreCloud false and
            // isHaveMoreRecommend true the footer is CLICK_LOAD, and with isHaveMoreRecommend
            // false it is NO_MORE.
            val isHaveFooter = if (!isMoreCloud) isHaveMoreRecommend else isHaveMoreCloud
            if (isHaveFooter) {
                dataList.add(
                    ItemEntity(
                        ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.CLICK_LOAD
                    )
                )
            } else {
                dataList.add(
                    ItemEntity(
                        ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.NO_MORE
                    )
                )
            }
            notifyDataSetChanged()
        } else {
            if (isMoreCloud) {
                // Drops the old footer. This needs an earlier full load, because on an empty list
                // removeAt throws.
                dataList.removeAt(dataList.size - 1)
                if (!Utils.isListEmpty(cloudData)) {
                    cloudData?.forEach { bean ->
                        bean.bookRollType = BookWorkRollType.CLOUDROLL.typeValue
                        dataList.add(
                            ItemEntity(
                                ItemEntity.Type.TYPE_ROLL_CONTENT, bean
                            )
                        )
                    }
                }
                if (isHaveMoreCloud) {
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.CLICK_LOAD
                        )
                    )
                } else {
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.NO_MORE
                        )
                    )
                }
                // Worked example: 10 rows (9 plus footer) become 9, then 12 after 3 beans, then 13
                // with the footer. The inserted range starts at 13-1-3=9 with count 3, and
                // position 12 is the new footer.
                notifyItemRangeInserted(itemCount - 1 - (cloudData?.size ?: 0), cloudData?.size ?: 0)
                notifyItemChanged(itemCount - 1)
            } else {
                // Mirrors the cloud branch, but appends recommend beans and uses
                // isHaveMoreRecommend for the footer.
                dataList.removeAt(dataList.size - 1)
                if (!Utils.isListEmpty(recommendData)) {
                    recommendData?.forEach { bean ->
                        bean.bookRollType = BookWorkRollType.RECOMMENDROLL.typeValue
                        dataList.add(
                            ItemEntity(
                                ItemEntity.Type.TYPE_ROLL_CONTENT, bean
                            )
                        )
                    }
                }
                if (isHaveMoreRecommend) {
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.CLICK_LOAD
                        )
                    )
                } else {
                    dataList.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_FOOT_DATA, FooterInfo.NO_MORE
                        )
                    )
                }
                notifyItemRangeInserted(itemCount - 1 - (recommendData?.size ?: 0), recommendData?.size ?: 0)
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    /**
     * Returns only the content beans, cloud then recommend in display order, with title, empty and
     * footer rows skipped.
     */
    fun getCurDataList(): List<BookRollPaperBean> {
        val list = mutableListOf<BookRollPaperBean>()
        dataList.forEach {
            if (it.type == ItemEntity.Type.TYPE_ROLL_CONTENT) {
                if (it.data is BookRollPaperBean) {
                    list.add(it.data as BookRollPaperBean)
                }
            }
        }
        return list
    }

    /**
     * 更新已查看的试卷
     * @param viewedIds 已查看的试卷id
     */
    fun updateViewedPapers(viewedIds: Set<String>): List<Int> {
        // Collects adapter positions of rows whose paperId is in viewedIds. No notify call is made
        // here, so the caller must refresh those positions.
        val list = mutableListOf<Int>()
        // An empty set returns at once and leaves viewdIds unchanged.
        if (viewedIds.isEmpty()) {
            return list
        }
        viewdIds.clear()
        viewdIds.addAll(viewedIds)
        dataList.forEachIndexed { index, itemEntity ->
            if (itemEntity.data is BookRollPaperBean) {
                if (viewedIds.contains((itemEntity.data as BookRollPaperBean).paperId)) {
                    list.add(index)
                }
            }
        }
        return list
    }

    /**
     * Returns the position of the row whose paperId matches, or -1. If the id appears more than
     * once, the last match wins.
     */
    fun getClickPaperId(paperId: String): Int {
        // A blank id returns -1 without touching cliclkIndex. An id with no match also keeps the
        // previous cliclkIndex.
        if (paperId.isBlank()) {
            return -1
        }
        var index = -1
        dataList.forEachIndexed { pos, itemEntity ->
            if (itemEntity.data is BookRollPaperBean) {
                if (TextUtils.equals((itemEntity.data as BookRollPaperBean).paperId, paperId)) {
                    cliclkIndex = paperId
                    index = pos
                }
            }
        }
        return index
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal serves as the view type, so onCreateViewHolder must compare against the
        // same ordinals.
        return dataList[position].type.ordinal
    }


    override fun onViewAttachedToWindow(holder: BaseRollHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Title, footer and empty rows span every column, while content rows take a single column.
        // Only StaggeredGridLayoutManager params are changed.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan =
                holder is RollCloudTitleHolder || holder is RollRecommendTitleHolder || holder is RollFooterVh || holder is WorkRollEmptyHolder//设置占满列数
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRollHolder {
        return when (viewType) {
            ItemEntity.Type.TYPE_ROLL_CONTENT.ordinal -> WorkRollCenterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_work_roll_center, parent, false)
            )

            ItemEntity.Type.TYPE_CLOUD_TITLE.ordinal -> RollCloudTitleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_roll_cloud_title, parent, false)
            )

            ItemEntity.Type.TYPE_RECOMMEND_TITLE.ordinal -> RollRecommendTitleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_roll_recomend_title, parent, false)
            )

            ItemEntity.Type.TYPE_FOOT_DATA.ordinal -> RollFooterVh(
                LayoutInflater.from(parent.context).inflate(R.layout.item_roll_footer, parent, false)
            )

            ItemEntity.Type.TYPE_WORK_ROLL_EMPTY.ordinal -> WorkRollEmptyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_work_roll_empty, parent, false)
            )

            else -> WorkRollCenterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_work_roll_center, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseRollHolder, position: Int) {
        val data = dataList[position].data
        // Reassigned on each bind, so a recycled holder always gets the current listener.
        holder.onItemClick = itemClick
        when (holder) {
            is WorkRollCenterHolder -> {
                if (data is BookRollPaperBean) {
                    // When the holder reports success, the callback resets cliclkIndex to empty,
                    // so later binds stop passing the clicked id.
                    holder.setData(data, position, viewdIds, cliclkIndex, isMoreCloud,object : RequestCallback<Boolean>() {
                        override fun onSuccess(response: Boolean?) {
                            cliclkIndex=""
                        }

                    })
                }
            }

            is RollCloudTitleHolder -> {
                // The cloud title row carries isHaveMoreCloud as it was at the time of the full
                // setData.
                if (data is Boolean) {
                    holder.setData(data)
                }
            }

            is RollRecommendTitleHolder -> {
                // The recommend title row carries the isOnlySelfSchool value copied when the list
                // was built.
                if (data is Boolean) {
                    holder.setData(data)
                }
            }

            is RollFooterVh -> {
                // The footer row carries CLICK_LOAD or NO_MORE, chosen by setData.
                if (data is FooterInfo) {
                    holder.setData(data)
                }
            }

            is WorkRollEmptyHolder -> {
                // The empty row's Boolean tells whether cloud rows exist.
                if (data is Boolean) {
                    holder.setData(data)
                }
            }
        }
    }

    /**
     * Handed to every holder through onItemClick during binding; the adapter itself calls none of
     * these methods.
     */
    interface IRollItemClickListener {
        /**
         * Receives the row type, whether the paper comes from the cloud section, and the clicked
         * bean.
         */
        fun onItemClick(type: ItemEntity.Type, isCloud: Boolean, clickPaper: BookRollPaperBean)


        /**
         * 加载更多点击
         */
        fun onFooterClick(footerInfo: FooterInfo)

        /**
         *  查看更多云卷
         */
        fun moreCloudClick()


        /**
         * 推荐卷 仅展示本校显示该校数据
         */
        fun onlySameSchoolClick(isOnlySelfSchool: Boolean)
    }
}
