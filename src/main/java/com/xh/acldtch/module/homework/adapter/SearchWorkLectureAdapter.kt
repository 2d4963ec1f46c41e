/*
 * Shows one mixed search result list of homework, micro-lecture, question and exam rows, with
 * header and footer rows per section, a load-more row and a divider row, all driven by the shared
 * data list of SearchMultiTypeBean. getItemViewType returns each entry's itemType,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder fills the
 * holder by the entry's type, passing on the adapter's listener fields as it binds. The public
 * refresh methods edit the data list in place after a work is opened, closed, retimed, deleted or
 * updated, or a lecture changes, and notify only the affected positions. Question rows render
 * keyword-highlighted rich text and at most one preview image, taken from a base64 data string or
 * loaded by URL through Glide.
 */
package com.xh.acldtch.module.homework.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.ExamResponseBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.bean.LectureLocalBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.module.exam.ExamHolder
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.module.homework.ui.impl.State
import com.xh.acldtch.module.lecture.LectureViewHolder
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog
import com.xh.questiontype.utils.BitmapUtils
import com.xh.questiontype.utils.QTRichTextUtils
import com.xh.richtext.XHRichText
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.pribelio.component.base.dev.DevUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.wrapper.check

/**
 * @Class:SearchWorkLectureAdapter
 * @Description:搜索结果作业，微课,题目，公共适配器
 */
class SearchWorkLectureAdapter(val data:MutableList<SearchMultiTypeBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Search keyword handed to work, lecture, exam and question rows on bind; when null, no
     * keyword is set on work, lecture or exam holders.
     */
    var keyWork:String? = ""
    var onDeleteListener: WorkListAdapter.IOnDeleteListener? = null // 作业删除回调
    var onWorkSwitchListener: WorkListAdapter.IOnWorkSwitchListener? = null
    var onCallbackOpenWorkIdListener: WorkListAdapter.IOnWorkTimeOpenListener? = null // 打开作业时间
    var onCallbackOpenTimeListener: DefineOpenTimeDialog.OnCallbackOpenTimeListener? = null// 打开定时
    var onLoadMoreListener: WorkListAdapter.IOnLoadMoreListener? = null // 加载更多
    var onMoreLectureListener: IOnMoreLectureListener? = null // 更多微课回调
    var onMoreQuestionListener: IOnMoreQuestionListener? = null// 更多题目回调
    var onMoreWorkClickListener:IOnMoreWorkListener? = null // 更多作业回调
    /**
     * Read only when a lecture holder is created, so a listener assigned later does not reach
     * holders that already exist.
     */
    var onLectureClickListener: OnListItemClickListener? = null // 微课播放点击事件
    var onQuestionClickListener:IOnQuestionClickListener? = null // 点击题目事件回调
    /**
     * Read once when the adapter is built and passed to every work ItemHolder it creates.
     */
    private val isSupportWorkBatchOperate: Boolean = DevUtils.isDevWorkBatchOperate() // 是否支持批量操作

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType comes from getItemViewType, which is the entry's itemType; an unknown value
        // falls back to the divider holder, which is never bound.
        return when(viewType){
            // 作业、微课、题目的头部
            SearchMultiTypeBean.TYPE_WORK_HEADER, SearchMultiTypeBean.TYPE_LECTURE_HEADER, SearchMultiTypeBean.TYPE_QUESTION_HEADER ->{
                val head = LayoutInflater.from(parent.context).inflate(R.layout.header_search_work_lecture,parent,false)
                HeaderVH(head)
            }

            SearchMultiTypeBean.TYPE_WORK_CONTENT ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_list,parent,false)
                WorkListAdapter.ItemHolder(view,isSupportWorkBatchOperate)
            }

            // 作业、微课、题目、考试的底部
            SearchMultiTypeBean.TYPE_WORK_FOOTER, SearchMultiTypeBean.TYPE_LECTURE_FOOTER, SearchMultiTypeBean.TYPE_QUESTION_FOOTER, SearchMultiTypeBean.TYPE_EXAM_FOOTER ->{
                val foot = LayoutInflater.from(parent.context).inflate(R.layout.footer_search_work_lecture,parent,false)
                FooterVH(foot)
            }

            SearchMultiTypeBean.TYPE_LECTURE_CONTENT ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_for_dialog_lecture,parent,false)
                // The click listener is captured here, not in onBindViewHolder, unlike the work
                // listeners.
                LectureViewHolder(false,view,100,onLectureClickListener)
            }
            SearchMultiTypeBean.TYPE_LOAD_MORE ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_load_more,parent,false)
                LoadMoreHolder(view)
            }
            SearchMultiTypeBean.TYPE_MID_LINE ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.search_mid_line,parent,false)
                MidLineVH(view)
            }
            SearchMultiTypeBean.TYPE_QUESTION_CONTENT ->{
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search_question,parent,false)
                QuestionHolder(v)
            }

            SearchMultiTypeBean.TYPE_EXAM_CONTENT ->{
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_for_exam,parent,false)
                ExamHolder(v)
            }

            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.search_mid_line,parent,false)
                MidLineVH(view)
            }

        }
    }

    /**
     * One row per data entry; headers, footers, load-more and divider rows are entries too.
     */
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // Branches on bean.type while the holder was created from bean.itemType, so each cast
        // below holds only when the two agree; TYPE_MID_LINE and unknown types have no branch and
        // stay unbound.
        when(bean.type){
            SearchMultiTypeBean.TYPE_WORK_HEADER ->{
                (holder as HeaderVH).setContent("作业")
            }

            SearchMultiTypeBean.TYPE_LECTURE_HEADER ->{
                (holder as HeaderVH).setContent("微课")
            }
            SearchMultiTypeBean.TYPE_WORK_CONTENT ->{
                val work = bean.entity as HomeWorkListBean?
                val hold = (holder as WorkListAdapter.ItemHolder)
                // Listeners are reassigned on every bind because a recycled holder may have been
                // bound to another entry before.
                hold.onDeleteListener = onDeleteListener
                hold.onWorkSwitchListener = onWorkSwitchListener
                hold.onCallbackOpenWorkIdListener = onCallbackOpenWorkIdListener
                hold.onCallbackOpenTimeListener  = onCallbackOpenTimeListener
                if (work != null) {
                    keyWork?.let { hold.setKeyword(it) }
                    hold.setData(work, null)
                    // Swiping is enabled only when workMode is 1; with a null entity the holder
                    // keeps whatever state it had from its last bind.
                    hold.swipeItemLayout?.swipeEnable = work.workMode == 1
                }
            }

            SearchMultiTypeBean.TYPE_WORK_FOOTER ->{
                (holder as FooterVH).let {
                    it.setContent("查看更多作业")
                    // The work and lecture footers both call onMoreWorkClickListener and differ
                    // only in the State they pass.
                    it.itemView.setOnClickListener {
                        onMoreWorkClickListener?.onMoreWorkListener(State.STATE_WORK)
                    }
                }
            }
            SearchMultiTypeBean.TYPE_LOAD_MORE ->{
                val hold = (holder as LoadMoreHolder)
                // A null entity leaves the holder's process unset, but the listener is still
                // attached.
                val process = bean.entity as Process?
                process?.let { hold.setData(it) }
                hold.setListener(onLoadMoreListener)

            }

            SearchMultiTypeBean.TYPE_LECTURE_CONTENT ->{
                val hold = holder as LectureViewHolder
                // Lecture rows in search results are drawn without the holder's separator line.
                hold.setLineGone()
                keyWork?.let { hold.setkeyWord(it) }
                val lecture = bean.entity as LectureBean?
                lecture?.let { hold.setValue(position,it) }
            }
            SearchMultiTypeBean.TYPE_LECTURE_FOOTER ->{
                (holder as FooterVH).let {
                    it.setContent("查看更多微课")
                    it.itemView.setOnClickListener {
                        onMoreWorkClickListener?.onMoreWorkListener(State.STATE_LECTURE)
                    }
                }
            }
            SearchMultiTypeBean.TYPE_QUESTION_HEADER ->{
                (holder as HeaderVH).setContent("题目")
            }
            SearchMultiTypeBean.TYPE_QUESTION_CONTENT ->{
                val questionHolder = holder as QuestionHolder
                // The bean may be null; setData and the click callback both accept null.
                val ques = data[position].entity as SearchQuestionBean?
                questionHolder.setData(ques)

                questionHolder.itemView.setOnClickListener {
                    onQuestionClickListener?.onQuestionClick(ques)
                }
            }
            SearchMultiTypeBean.TYPE_QUESTION_FOOTER ->{
                (holder as FooterVH).let {
                    it.setContent("查看更多题目")
                    it.itemView.setOnClickListener {
                        onMoreQuestionListener?.onMoreQuestionListener(State.STATE_QUESTION)
                    }
                }
            }
            SearchMultiTypeBean.TYPE_EXAM_CONTENT ->{
                // keyWork is a mutable property, so it is rechecked and force-unwrapped rather
                // than smart-cast.
                if(keyWork != null){
                    val hold = holder as ExamHolder
                    hold.setkeyWord(keyWork!!)
                }
                (holder as ExamHolder).setValue(position,bean.entity as ExamResponseBean?)
            }

            SearchMultiTypeBean.TYPE_EXAM_FOOTER ->{
                (holder as FooterVH).let {
                    it.setContent("查看更多考试")
                    it.itemView.setOnClickListener {
                        // The question and exam footers share onMoreQuestionListener and differ
                        // only in the State they pass.
                        onMoreQuestionListener?.onMoreQuestionListener(State.STATE_EXAM)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
       // Must agree with each entry's type, which onBindViewHolder uses to pick the cast.
       return data[position].itemType
    }

    //===========================================作业管理事件===========================================

    // 刷新打开处理
    fun onRefreshByOpenWork(workId: String) {
        updateWorkState(workId, true)
    }
    // 刷新关闭处理
    fun onRefreshByCloseWork(workId: String) {
        updateWorkState(workId, false)
    }

    /**
     * Scans from the end and updates only the first matching work it meets, that is the last one
     * in list order, then stops.
     */
    fun onRefreshOpenWorkTime(workId: String, openWorkTime: Long) {
        if (data.isNotEmpty()) {
            for (i in data.size - 1 downTo 0){
                if(data[i].type == SearchMultiTypeBean.TYPE_WORK_CONTENT){
                    val work = data[i].entity as HomeWorkListBean?
                    if (work != null && workId == work.workId) {
                        work.timingOpenTime = openWorkTime
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    // 刷新开启或者关闭状态
    private fun updateWorkState(workId: String, isOpenWork: Boolean) {
        // Same reverse search as onRefreshOpenWorkTime: only one entry changes. openState becomes
        // 1 when opened and 2 when closed.
        if (data.isNotEmpty()) {
            for (i in data.size - 1 downTo 0){
                if(data[i].type == SearchMultiTypeBean.TYPE_WORK_CONTENT){
                    val work = data[i].entity as HomeWorkListBean?
                    if (work != null && workId == work.workId) {
                        work.openState = if (isOpenWork) 1 else 2
                        if (!isOpenWork) {
                            // A closed work also loses any scheduled open time.
                            work.timingOpenTime = 0
                        }
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    // 刷新删除处理
    fun onRefreshByDeleteWork(workId: String) {
        // Returning right after removeAt keeps the loop from reading indices that the removal has
        // shifted.
        if (data.isNotEmpty()) {
            for (i in data.size - 1 downTo 0){
                if(data[i].type == SearchMultiTypeBean.TYPE_WORK_CONTENT){
                    val work = data[i].entity as HomeWorkListBean?
                    if (work != null && workId == work.workId) {
                        data.removeAt(i)
                        notifyItemRemoved(i)
                        return
                    }
                }
            }
        }
    }

    // 微课列表，刷新制定的item
    fun onRefreshItemModify(lectureLocalBean: LectureLocalBean) {

        // A lecture entry matches when both its creator id and its question id equal those of the
        // local bean.
        val userId = lectureLocalBean.createUserId
        val questionId = lectureLocalBean.questionId

        // Unlike the work refreshes, every matching lecture entry is updated and notified, not
        // just the first.
        data.forEachIndexed { index, searchMultiTypeBean ->
            if(searchMultiTypeBean.type == SearchMultiTypeBean.TYPE_LECTURE_CONTENT){
                // Reads the entry's bean property, whereas binding reads entity.
                if(searchMultiTypeBean.bean is LectureBean){
                    val le = searchMultiTypeBean.bean
                    val createUserId = le.createUserId
                    val questionId1 = le.questionId
                    if (createUserId == userId && questionId1 == questionId) {
                        le.lectureLength = lectureLocalBean.lectureLength
                        le.lectureName = lectureLocalBean.lectureName
                        le.lectureId = lectureLocalBean.lectureId
                        // The path is blanked while the URL is copied from the local bean.
                        le.lecturePath = ""
                        le.lectureUrl = lectureLocalBean.lectureUrl
                        notifyItemChanged(index)
                    }
                }
            }
        }

    }

    // 更新全局唯一作业列表
    fun setUpdateWorkData(t: List<HomeWorkListBean>?) {
        // Each incoming work replaces, with a new wrapper, every work entry with the same workId;
        // an incoming work with no match in the list is not added. Cost grows with incoming size
        // times list size.
        if(t != null){
            t.forEach {
                for (i in data.indices){
                    if(data[i].type == SearchMultiTypeBean.TYPE_WORK_CONTENT){
                        // The chain ends in !!, so a work entry with a null entity or null workId
                        // throws here.
                        if((data[i].entity as HomeWorkListBean?)?.workId?.equals(it.workId)!!){
                            data[i] = SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_CONTENT,it)
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }

        // 存入数据库
        if (t != null && t.isNotEmpty()) {
            // Persists the whole incoming list, matched or not; an empty or null list skips the
            // database call.
            DBUtil.getHomeWorkListBeanService().insertOrUpdate(t)
        }
    }

    //===========================================作业管理事件===========================================

    class LoadMoreHolder(item: View) : RecyclerView.ViewHolder(item){

        private val pbLoading: ProgressBar? = item.findViewById(R.id.pb_loading)
        private val tvMessage:TextView? = item.findViewById(R.id.tv_message)
        private var onLoadMoreListener: WorkListAdapter.IOnLoadMoreListener? = null
        /**
         * lateinit: it stays unset until setData is called, and the click handler reads it.
         */
        private lateinit var process:Process
        init {
            // Only a row in CLICK_LOAD starts loading; it switches itself to LOADING at once, so
            // further clicks do nothing until setData sets another state.
            item.setOnClickListener{
                if(process == Process.CLICK_LOAD){
                    process = Process.LOADING
                    tvMessage?.text = process.value
                    pbLoading?.visibility = View.VISIBLE
                    onLoadMoreListener?.onLoadMore()
                }
            }
        }

        fun setData(process:Process){
            this.process = process
            tvMessage?.text = process.value
            // Clears any compound drawables on the message text before showing the new state's
            // text.
            tvMessage?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            // The progress bar is visible only in the LOADING state.
            pbLoading?.visibility = if(process!=Process.LOADING) View.GONE else View.VISIBLE
        }

        fun setListener(listener : WorkListAdapter.IOnLoadMoreListener?){
            onLoadMoreListener = listener
        }
    }

    inner class MidLineVH(val rootView: View):RecyclerView.ViewHolder(rootView)

    inner class HeaderVH(val rootView: View):RecyclerView.ViewHolder(rootView){
        fun setContent(content:String){
            // Looked up on every bind instead of cached in a field.
            val title = (rootView as ViewGroup).findViewById<TextView>(R.id.header_title)
            title.text = content
        }
    }


    inner class FooterVH(val rootView: View):RecyclerView.ViewHolder(rootView){
        fun setContent(content:String){
            val title = (rootView as ViewGroup).findViewById<TextView>(R.id.footer_title)
            title.text = content
        }
    }

    inner class QuestionHolder(item:View):RecyclerView.ViewHolder(item){

        private val questionType = item.findViewById<View>(R.id.question_type) as TextView

        private val questionIcon = item.findViewById<View>(R.id.question_icon) as ImageView

        private val questionDes = item.findViewById<View>(R.id.question_des) as XHRichText

        private val fromWork = item.findViewById<View>(R.id.from_work) as TextView

        private val imgContainer = item.findViewById<View>(R.id.img_container) as FrameLayout
        /**
         * Data may be null; the labels then fall back to null-derived text and the rich text gets
         * null content.
         */
        fun setData(data: SearchQuestionBean?){

            fromWork.text = String.format("来自作业:%s",data?.name)

            questionType.text = data?.getUserTypeName()

            questionDes.setEllipsize(TextUtils.TruncateAt.END)

            // Filled by the formatter below with image sources found in the content; only the
            // first one is shown.
            var imgList:SparseArray<String> = SparseArray()

            // A 22dp size in pixels is passed to the formatter together with the keyword to
            // highlight.
            val dp22 = TextViewAdaptationUtil.dpSpToPx(22f)
            // A formatting failure is logged with the raw content and clears the text in the view.
            try {
              val html = QTRichTextUtils.formatCloudWorkKeyWordHtml(data?.content,dp22.toInt(), keyWork, imgList)
                 questionDes.text(html)
            }catch (e :Exception){
                LogManager.getInstance().writeException("搜索出现异常-->${data?.content}")
                questionDes.text("")
                e.printStackTrace()
            }

            // The image container is hidden when the content has no image, so a recycled row shows
            // no stale image.
            if(imgList.size()>0){
                imgContainer.visibility = View.VISIBLE
                val srcImgData = imgList[0]
                // Sources that FileUtil does not recognise as a URL are treated as base64 data.
                if (!FileUtil.checkIsUrl(srcImgData)) {
                    //base64
                    showQuestionImg(srcImgData, true)
                } else {
                    //图片链接
                    showQuestionImg(srcImgData, false)
                }
            }else{
                imgContainer.visibility = View.GONE
            }
        }

        /**
         * For base64 input the payload after the data header is decoded locally; if decoding
         * yields no bitmap, or the source is a URL, Glide loads the raw string, and runCatching
         * swallows any exception thrown while the load is set up.
         */
        private fun showQuestionImg(imgStr: String?, isBase64Img: Boolean) {
            if (isBase64Img) {
                val length = imgStr!!.length
                // Skips past "base64" plus one separator: for "data:image/png;base64,AAAA",
                // indexOf gives 15, start is 22, and substring yields "AAAA". Without "base64",
                // indexOf is -1 and start is 6.
                val start = imgStr!!.indexOf("base64") + 6 + 1
                // 截取后至少要保留一个字符
                if (length < start + 1) {
                    return
                }
                var base64Str = imgStr!!.substring(start)
                val bitmap: Bitmap? = BitmapUtils.convertBase64ToBitmap(base64Str)
                if (null != bitmap) {
                    questionIcon.setImageBitmap(bitmap)
                } else {
                    runCatching {
                        Glide.with(itemView.context).load(imgStr).check(imgStr).into(questionIcon)
                    }
                }
            } else {
                runCatching {
                    Glide.with(itemView.context).load(imgStr).check(imgStr).into(questionIcon)
                }
            }
        }
    }

    /**
     * Receives the question bean of a tapped question row, which may be null.
     */
    interface IOnQuestionClickListener{
        fun onQuestionClick(questionBean: SearchQuestionBean?)
    }

    interface IOnLecturePlayListener{
        fun onPlayLecture(lectureBean: LectureBean)
    }

    /**
     * Callback for a "more lectures" action that receives a State.
     */
    interface IOnMoreLectureListener{
        fun onMoreLectureListener(state : State)
    }

    /**
     * Called by both the question and exam footers with STATE_QUESTION or STATE_EXAM.
     */
    interface IOnMoreQuestionListener{
        fun onMoreQuestionListener(state: State)
    }

    /**
     * Called by both the work and lecture footers with STATE_WORK or STATE_LECTURE.
     */
    interface IOnMoreWorkListener{
        fun onMoreWorkListener(state :State)
    }
}
