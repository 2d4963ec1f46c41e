/*
 * Binds one BookRollPaperBean into a work-roll list row. The row shows a styled title with the
 * topic count, area, year, lecture and explain badges, the owning book's cover for cloud rolls,
 * custom tag chips, a hot-area label, difficulty, recommend and browse counts, and the
 * recommending teachers. setData stores the bean, position and cloud flags in fields, and both
 * updateNameSpan and the click listener read those fields. The lateinit bean therefore means
 * setData must run before either of them. A click forwards to onItemClick and records a statistics
 * event.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.legacy.widget.Space

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.BookWorkRollBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.bean.WorkRollUseBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.RollSpanUtils
import com.xh.acldtch.module.book.widget.RecommendLayout
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.statistic.DataCollectionUtil

/**
 * 说明: 作业卷列表
 */
class WorkRollCenterHolder(val v: View) : BaseRollHolder(v) {

    private val rollName: TextView = v.findViewById(R.id.item_center_rollName)
    private val areaText: TextView = v.findViewById(R.id.areaText)
    private val yearTag: TextView = v.findViewById(R.id.rollYear)
    private val lectureTag: TextView = v.findViewById(R.id.lectureText)
    private val deatailsTag: TextView = v.findViewById(R.id.detailInfoText)
    private val bookInfoLayout: LinearLayout = v.findViewById(R.id.item_bookRollInfo_layout)
    private val bookCover: RoundedImageView = v.findViewById(R.id.bookCover)
    private val bookNameView: TextView = v.findViewById(R.id.item_bookName)
    private val tagInfoLayout: TagFlowLayout = v.findViewById(R.id.item_tagInfolayout)
    private val hotTagInfo: TextView = v.findViewById(R.id.hotTagInfo)//热门地区
    private val diffcultyText: TextView = v.findViewById(R.id.item_rollDiffculty_num)
    private val useInfo: TextView = v.findViewById(R.id.item_useNumInfo)
    private val browse: TextView = v.findViewById(R.id.item_browseNumInfo)
    private val recommendLayout: RecommendLayout = v.findViewById(R.id.item_recommendLayout)
    private val rootView: FrameLayout = v.findViewById(R.id.roll_rootView)
    private val tagSpace: Space = v.findViewById(R.id.tagSpace)
    private val timeLectureLayout: LinearLayout = v.findViewById(R.id.timeLectureLayout)

    private val dp_4 = v.context.resources.getDimension(R.dimen.dp_4)
    private val dp_6 = v.context.resources.getDimension(R.dimen.dp_6)
    private var tagBackDrawable: Drawable = CommonUtil.generateDrawable(
        R.color.white,
        dp_4, v.context.resources.getDimension(R.dimen.dp_1).toInt(),
        R.color.color_b9EEE1
    )
    /**
     * Built once per holder and reused on every bind that shows the hot-area label.
     */
    private var hotTagDrawable: Drawable = CommonUtil.generateDrawable(R.color.color_fff2ec, dp_4)

    /**
     * Set only by setData; reading it earlier, for example on a click before the first bind,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bean: BookRollPaperBean
    private var isCloud: Boolean = false
    private var isMoreCloud: Boolean = false
    private var adapter: AbstractTagAdapter<String>? = null

    /**
     * Row position from the last setData, reported in the statistics event.
     */
    private var pos: Int = 0

    init {
        // Reads the fields on each click, so a recycled holder reports whatever it was bound to
        // last.
        v.setOnClickListener {
            onItemClick?.onItemClick(ItemEntity.Type.TYPE_ROLL_CONTENT, isCloud, bean)
            recordSensor(bean)
        }
    }

    /**
     * A non-cloud roll is labelled as recommended, and a cloud roll gets one of two labels
     * depending on isMoreCloud. The same string is used as the event name and as the "type" value.
     */
    private fun recordSensor(paperBean: BookRollPaperBean?) {
        if (paperBean == null) return
        var type = "推荐作业卷"
        if (isCloud) {
            type = if (isMoreCloud) "更多-云教辅作业卷" else "云教辅作业卷"
        }
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        map["paperId"] = paperBean.paperId
        map["paperName"] = paperBean.paperName
        map["position"] = pos
        DataCollectionUtil.setBury(type, map)
    }


    /**
     * The title is catalogName, two spaces, then topicCount. The name part is styled according to
     * whether viewIds contains this paperId.
     */
    fun updateNameSpan(viewIds: Set<String>) {
        val catalogName = bean.catalogName
        val topicCount = bean.topicCount
        val title = "$catalogName  $topicCount"
        val spanStr = SpannableString(title)
        RollSpanUtils.setTitleNameSpan(viewIds.contains(bean.paperId), spanStr, 0, catalogName.length, sansBold)
        // Counted back from the end so the span covers only the count digits; e.g. "Unit 1" and 12
        // give "Unit 1  12" (length 10), so start 8 and end 10.
        val start = title.length - topicCount.toString().length
        val end = title.length
        RollSpanUtils.setTopicNumSpan(spanStr, start, end, dinRegularType)
        rollName.text = spanStr
    }


    fun setData(bean: BookRollPaperBean, pos: Int, viewIds: Set<String>, clickIndex: String, isMoreCloud: Boolean, requestCallback: RequestCallback<Boolean>) {
        this.bean = bean
        this.pos = pos
        this.isMoreCloud = isMoreCloud
        // Only the row matching clickIndex flashes pressed, and after 20 ms it is released and
        // callbackSuccess(true) fires; other rows never call the callback.
        if (TextUtils.equals(clickIndex, bean.paperId)) {
            v.isPressed = true
            v.postDelayed({
                v.isPressed = false
                requestCallback.callbackSuccess(true)
            }, 20)
        }

        // Must be set before the cloud-only book info below and before any click, which both
        // depend on it.
        isCloud = bean.bookRollType == BookWorkRollType.CLOUDROLL.typeValue


        updateNameSpan(viewIds)
        /** 地区出题信息 */
        val area = bean.bookArea
        val applicableYear = bean.applicableYear//适用年份
        // The layout is hidden only when area and year are both empty and neither a lecture nor an
        // explanation exists.
        val isShow = !(TextUtils.isEmpty(area) && TextUtils.isEmpty(applicableYear) && !bean.existsLecture && !bean.existsExplain)
        setViewVisible(timeLectureLayout, isShow)
        if (isShow) {
            areaText.text = area
            // A year of "0" is treated the same as no year.
            if (!TextUtils.isEmpty(applicableYear)&&!TextUtils.equals(applicableYear,"0")) {
                yearTag.visibility = View.VISIBLE
                yearTag.text = applicableYear
            } else {
                yearTag.visibility = View.GONE

            }
            setViewVisible(lectureTag, bean.existsLecture)
            setViewVisible(deatailsTag, bean.existsExplain)
        }


        /**  所属教辅信息 */
        setViewVisible(bookInfoLayout, isCloud)
        if (isCloud) {
            // Any load failure is swallowed, leaving whatever image the recycled view already
            // held.
            try {
                Glide.with(bookNameView.context).load(bean.bookCoverUrl)
                    .asBitmap().into(bookCover)
            } catch (ignored: Throwable) {
            }

            bookNameView.text = bean.bookName
        }

        /** 标签 */
        val isTagEmpty = TextUtils.isEmpty(bean.customTags)
        setViewVisible(tagInfoLayout, !isTagEmpty)
        // The spacer takes the place of the tag row when there are no tags.
        setViewVisible(tagSpace, isTagEmpty)
        // Clears chips left over from the previous bind of this recycled row.
        tagInfoLayout.removeAllViews()
        if (!isTagEmpty) {
            // Each entry of the split customTags is inflated as its own item_roll_tag TextView.
            val string2List = CommonUtil.string2List(bean.customTags)
            adapter = object : AbstractTagAdapter<String>(string2List) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val tv = LayoutInflater.from(v.context).inflate(R.layout.item_roll_tag, parent, false) as TextView
                    tv.text = t
                    return tv
                }
            }
            tagInfoLayout.adapter = adapter
        }
        /**热门地区*/
        val showHotTag = !TextUtils.isEmpty(bean.areaHotTag)
        setViewVisible(hotTagInfo, showHotTag)
        if (showHotTag) {
            hotTagInfo.typeface = sansBold
            hotTagInfo.background = hotTagDrawable
            hotTagInfo.text = bean.areaHotTag

        }
        diffcultyText.text = "难度 ${bean.difficultyStr}"

        useInfo.text = "${bean.likeNum}人推荐"
        // Zero or negative counts hide the label.
        if (bean.likeNum <= 0) {
            useInfo.visibility = View.GONE
        } else {
            useInfo.visibility = View.VISIBLE
        }
        browse.text = getBrowse(bean.browseNum)
        if (bean.browseNum <= 0) {
            browse.visibility = View.GONE
        } else {
            browse.visibility = View.VISIBLE
        }

        //  推荐人数 (教师 + 头像)
        var likeNum = bean.teacherNum
        // If local uses exist for this paper, the current user is appended unless already listed
        // by teacherId, and the count is raised; e.g. teacherNum 3 without the user gives likeNum
        // 4.
        val uses: List<WorkRollUseBean> = DBUtils.getUses(bean.paperId)
        val strings = ArrayList<BookWorkRollBean.SameSchoolLikeDetailsBean>()
        if (!Utils.isListEmpty(bean.schoolTeacherUseList)) {
            strings.addAll(bean.schoolTeacherUseList)
        }
        if (!Utils.isListEmpty(uses)) {
            val userID = XhTchApplication.getXhApplication().userId.toInt()
            var hasMe = false
            for (str in strings) {
                if (str.teacherId == userID) {
                    hasMe = true
                    break
                }
            }
            if (!hasMe) {
                likeNum++
                val bookWorkRollBean = BookWorkRollBean.SameSchoolLikeDetailsBean()
                bookWorkRollBean.teacherId = userID
                bookWorkRollBean.teacherName = XhTchApplication.getXhApplication().userName
                strings.add(bookWorkRollBean)
            }
        }
        // The layout is shown only for a positive count, and its first list is always passed
        // empty.
        if (likeNum <= 0) {
            recommendLayout.visibility = View.GONE
        } else {
            recommendLayout.visibility = View.VISIBLE
            recommendLayout.setLikeTchList(arrayListOf(), strings, likeNum)
        }

    }

    /**
     * Counts below 10000 are shown as is. Larger ones are shown in tenths of 万, e.g. 12345 →
     * 12.345 → rounded 12 → 1.2 → "1.2万人浏览", and 15500 → 16 → "1.6万".
     */
    fun getBrowse(num: Int): String {
        var browse = ""
        var dfNum = ""
        if (num >= 10000) {
            dfNum = String.format("%.1f", Math.round(num / 1000.toFloat()) * 0.1f)
            dfNum = "${dfNum}万"
            browse = "${dfNum}人浏览"
        } else {
            browse = "${num}人浏览"
        }
        return browse
    }
}
