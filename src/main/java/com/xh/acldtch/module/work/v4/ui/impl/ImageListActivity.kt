package com.xh.acldtch.module.work.v4.ui.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.demoapp.ClassDetail
import com.example.demoapp.StudentBean
import com.example.demoapp.YzyHomeworkReviewBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.module.homework.bean.ClassTabResponse
import com.xh.acldtch.module.work.v4.bean.ImagePath
import com.xh.acldtch.module.work.v4.model.impl.KeTangModel
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.questiontype.factor.QTHandWriteViewFactor
import com.xh.xhcore.common.third.SystemBarTintManager
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.JsonUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.helper.BitmapHelper
import com.pribelio.component.base.utils.CommonUtils
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.utils.ViewToBitmap
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import kotlinx.android.synthetic.main.activity_image_list.*

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Registers itself as paint_view's draw-type listener so toolbar changes reach the list rows.
 */
class ImageListActivity : AppCompatActivity(), PaintsView.OnDrawTypeChangeListener {
    @JvmField
    var paths: MutableList<ImagePath> = arrayListOf()
    /**
     * Time of the last unpaired press of key code 718, or 0 when no first press is pending.
     */
    private var time: Long = 0
    private var fileName: String? = null
    /**
     * A non-empty value means the current image is already uploaded, and uploadFile then skips the
     * upload.
     */
    private var fileUrl: String? = null
    private var fileLength: Long = 0
    /**
     * Filled together with studentBeanList in getStudents; while it is non-empty the group request
     * is skipped.
     */
    private var classDetailList: ArrayList<ClassDetail>? = null
    private var studentBeanList: ArrayList<StudentBean>? = null
    private var mHomeWork: HomeWorkListBean? = null
    /**
     * Cached result of getResourceId; while it is non-empty toKeTang is called directly.
     */
    private var resourceId: String? = null
    /**
     * The row-delete callback drops the item from paths and clears path, so the next save renders
     * a new image instead of reusing the old file.
     */
    private val adapter: Adapter by lazy {
        Adapter(this) {
            val indexOf = paths.indexOf(it)
            paths.removeAt(indexOf)
            path = null
        }
    }
    @JvmField
    var path: String? = null
    private var mProgressLoadingViewHelper: ProgressLoadingViewHelper? =
        null
    /**
     * Posts to the UI thread and works only after attachToView at the end of onCreate has set the
     * helper; before that it logs and shows nothing.
     */
    fun showProgress(progressText: String?) {
        if (isFinishing) return
        runOnUiThread {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.e(
                    javaClass,
                    "显示加载动画时请先调用attachToView()创建View"
                )
                return@runOnUiThread
            }
            mProgressLoadingViewHelper?.setProgressText(progressText)?.show()
        }
    }

    fun hideProgress() {
        if (isFinishing) return
        runOnUiThread { mProgressLoadingViewHelper?.dismiss() }
    }

    companion object {
        const val PARAMS = "params"
        const val WORKID = "workId"
        /**
         * The list must be an ArrayList so it can travel as a Serializable extra; the result comes
         * back under request code 99.
         */
        fun toImageListActivity(
            context: Activity,
            workId: String, list: ArrayList<ImagePath>
        ) {
            val intent = Intent(context, ImageListActivity::class.java)
            intent.putExtra(PARAMS, list)
            intent.putExtra(WORKID, workId)
            context.startActivityForResult(intent, 99)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏颜色
        val mTintManager = SystemBarTintManager(this)
        mTintManager.setStatusBarTintEnabled(true)
        mTintManager.setNavigationBarTintEnabled(false)
        mTintManager.setStatusBarTintResource(R.mipmap.nav_question_bank)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar is first made translucent; on Lollipop and later
            // that flag is removed again and replaced by a transparent, app-drawn status bar with
            // the layout extended beneath it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        setContentView(R.layout.activity_image_list)
        // A missing extra or one that is not an ArrayList gives an empty list; the element type is
        // not checked.
        val temp = intent.getSerializableExtra(PARAMS)
        val list: MutableList<ImagePath> = if (temp is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            temp as ArrayList<ImagePath>
        } else {
            arrayListOf()
        }
        paths = list
        // A missing workId becomes an empty string; mHomeWork may then be null, and later steps
        // fall back to an empty id, false, 0 or an empty name.
        val workId = intent.getStringExtra(WORKID) ?: ""
        mHomeWork = DBUtils.querySingleWorkListByWorkId(workId)
        // The stored colour is an Int and is widened to Float to fit setParams; the same keys and
        // defaults are read in onResume and in Adapter's init.
        paint_view.setParams(
            SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)).toFloat(),
            SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",PaintsView.getNumber(R.dimen.dp2_5))
        )
        paint_view.addOnDrawTypeChangeListener(this)
        paint_view.setCopyVisibility(View.GONE)
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }
        tv_clear.shakeClickNoMsg {
            // Gives the adapter a new empty list before clearing paths, so from here on the
            // adapter no longer shares the paths object.
            adapter.data = arrayListOf()
            paths.clear()
            path = null
        }
        // When there is no rendered file, the cached upload URL and resource id are dropped so the
        // new image is uploaded and registered again; the group and student lists are kept. With
        // an existing file, uploadFile skips straight to the first step that still lacks a result.
        tv_save.shakeClickNoMsg {
            if (path.isNullOrBlank()) {
                fileUrl = null
                resourceId = null
                // Renders rv_content with the current item count; the callback stores the file
                // path before starting the upload.
                ViewToBitmap.generatePath(rv_content, paths.size, this, false) {
                    path = it
                    uploadFile(it)
                }
                return@shakeClickNoMsg
            }
            path?.let { uploadFile(it) }
        }
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.itemAnimator = null
        rv_content?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#1A000000"))
                .size(DensityUtil.dp2px(6f)).build()
        )
        rv_content.adapter = adapter
        // paint_view becomes the geometry listener that every bound row gives to its
        // HandWritingView.
        adapter.setGeometryViewListener(paint_view)
        // Assigns the same object as paths, not a copy.
        adapter.data = paths
        // Must stay after setContentView; showProgress does nothing until this helper exists.
        mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView((window.decorView as ViewGroup))
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored pen colour and thickness every time the activity resumes.
        paint_view.setParams(
            SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)).toFloat(),
            SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",PaintsView.getNumber(R.dimen.dp2_5))
        )
    }

    override fun onPause() {
        super.onPause()
        paint_view.onResetDefault()
    }

    override fun onDestroy() {
        super.onDestroy()
        paint_view.release()
    }

    /**
     * Only while paint_view is visible is key code 718 intercepted; its ACTION_DOWN is consumed,
     * other actions fall through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (paint_view.visibility == View.VISIBLE) {
            // 500ms 内连按两次该键切换到下一个按钮
            if (event.keyCode == 718 && event.action == KeyEvent.ACTION_DOWN) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - time > 500) {
                    time = currentTimeMillis
                } else {
                    time = 0
                    paint_view.toNextButton()
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Always reports RESULT_OK with the current list and finishes without calling super; paths is
     * always built as an ArrayList, so the cast yields it.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(PARAMS, paths as? ArrayList<ImagePath>)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("CheckResult")
    fun uploadFile(path: String?) {
        if (!TextUtils.isEmpty(fileUrl)) {
            getStudents()
        } else {
            val file = File(path)
            fileName = file.name
            showProgress("文件上传中。。。")
            FileManager.uploadSingle(path).setSaveOfSuccess(false)
                .setOnSuccessListener {
                    hideProgress()
                    fileUrl = it
                    fileLength = FileUtil.getLength(path)
                    getStudents()
                }.setOnFailedListener {
                    hideProgress()
                    ToastHelper.showShort("文件上传失败-----")
                }.start()
        }
    }

    /**
     * Flattens every returned group into a ClassDetail and every user of every group into one
     * StudentBean list. An empty response leaves both lists unset, yet the chain still continues
     * to getResourceId, and the next save asks for the groups again. A failure stops the chain
     * with a toast.
     */
    private fun getStudents() {
        if (!Utils.isListEmpty(classDetailList)) {
            getResourceId()
        } else {
            showProgress("获取学生信息。。。")
            KeTangModel().fetchWorkGroups(
                mHomeWork?.workId ?: "", mHomeWork?.isExam ?: false,
                object : RequestCallback<List<ClassTabResponse>>() {
                    override fun onSuccess(responseData: List<ClassTabResponse>?) {
                        super.onSuccess(responseData)
                        hideProgress()
                        if (!Utils.isListEmpty(responseData)) {
                            classDetailList = arrayListOf()
                            studentBeanList = arrayListOf()
                            for (detail in responseData!!) {
                                classDetailList?.add(
                                    ClassDetail(
                                        detail.groupId,
                                        detail.groupName
                                    )
                                )
                                if (!Utils.isListEmpty(detail.users)) {
                                    for (user in detail.users) {
                                        studentBeanList?.add(
                                            StudentBean(
                                                user.userId, user.userName
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        getResourceId()
                    }

                    override fun onFail(messages: Array<out String>) {
                        super.onFail(*messages)
                        hideProgress()
                        ToastHelper.showShort("获取作业学生信息失败-----")
                    }
                })
        }
    }

    /**
     * Registers the uploaded URL and length under the homework name with the 原卷 suffix, for
     * example 期中 becomes 期中原卷. The response is stored even when null, and a null or empty id makes
     * the next call request it again; success always continues to toKeTang.
     */
    private fun getResourceId() {
        if (!TextUtils.isEmpty(resourceId)) {
            toKeTang()
        } else {
            showProgress("获取资源信息。。。")
            KeTangModel().getResourceId(
                fileUrl, (mHomeWork?.name ?: "") + "原卷", fileLength,
                object : RequestCallback<String>() {
                    override fun onSuccess(responseData: String?) {
                        super.onSuccess(responseData)
                        hideProgress()
                        resourceId = responseData
                        toKeTang()
                    }

                    override fun onFail(messages: Array<out String>) {
                        super.onFail(*messages)
                        hideProgress()
                        ToastHelper.showShort("获取资源信息失败-----")
                    }
                })
        }
    }

    /**
     * Copies the cached fields into YzyHomeworkReviewBean together with the fixed package string,
     * 0 and no answer data, serialises it to JSON and URL-encodes it as UTF-8 into the
     * dataFromYZYHomeworkReview query parameter.
     */
    private fun toKeTang() {
        val classDetailList = classDetailList
        val studentBeanList = studentBeanList
        val subject = mHomeWork?.subject ?: 0
        val title = mHomeWork?.name ?: ""
        val resourceId = resourceId
        val originName = fileName
        val answerData: ArrayList<String>? = null
        val reviewBean = YzyHomeworkReviewBean(
            classDetailList, studentBeanList, subject, title,
            "com.xh.acldtch", 0, resourceId, originName, answerData
        )
        try {
            val data =
                Uri.parse(
                    "course://com.xh.smartclasstch/open?dataFromYZYHomeworkReview=" +
                            URLEncoder.encode(
                                JsonUtil.toJsonString(reviewBean),
                                "UTF-8"
                            )
                )
            val intent = Intent(Intent.ACTION_VIEW, data)
            // NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing any task it
            // already had.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDrawTypeChange(
        actionType: Int,
        drawType: DrawType,
        isSavedGeometry: Boolean?,
        vararg colorAndThickness: Float
    ) {
        // The varargs arrive as a FloatArray; the adapter keeps it only when it holds exactly two
        // values, colour and thickness.
        adapter.setPaintTools(drawType, actionType, colorAndThickness)
    }

    /**
     * Keeps the current pen state and pushes it into every row, both rows on screen and rows bound
     * later; block is the delete callback handed to each row.
     */
    class Adapter(var context: Activity, var block: (ImagePath) -> Unit) :
        RecyclerView.Adapter<Adapter.Holder>() {
        private var list: List<ImagePath> = arrayListOf()
        /**
         * Positions of rows detached from the window and not yet recycled. Such rows are not
         * children of the RecyclerView, so setPaintTools cannot reach them directly and instead
         * asks for those positions to be rebound; LinkedHashSet avoids duplicate positions.
         */
        private val positionSet: MutableSet<Int> = LinkedHashSet()
        /**
         * Captured on the first onCreateViewHolder; until then setPaintTools falls back to a full
         * refresh.
         */
        private var parent: RecyclerView? = null
        private var actionType: Int = 0
        private var drawType: DrawType = DrawType.CURVE
        /**
         * Two values: the pen colour stored as a Float, then the thickness.
         */
        private var colorAndThickness: FloatArray
        private var mGeometryViewListener: HandWritingView.IGeometryViewListener? =
            null
        fun setGeometryViewListener(geometryViewListener: HandWritingView.IGeometryViewListener?) {
            mGeometryViewListener = geometryViewListener
        }

        init {
            colorAndThickness = floatArrayOf(
                SharedPreferManager.getInt(context, "pen_params", "teacher_color", ContextCompat.getColor(context, R.color.color_ed2424)).toFloat(),
                SharedPreferManager.getFloat(context, "pen_params", "teacher_thinkness",PaintsView.getNumber(R.dimen.dp2_5))
            )
        }
        var data: List<ImagePath>
            get() = list
            @SuppressLint("NotifyDataSetChanged")
            set(list) {
                positionSet.clear()
                this.list = list
                notifyDataSetChanged()
            }

        @SuppressLint("NotifyDataSetChanged")
        fun setPaintTools(
            drawType: DrawType,
            actionType: Int,
            colorAndThickness: FloatArray?
        ) {
            this.drawType = drawType
            this.actionType = actionType
            if (null != colorAndThickness && 2 == colorAndThickness.size) {
                this.colorAndThickness = colorAndThickness
            }
            val parent = parent
            if (parent == null) {
                notifyDataSetChanged()
            } else {
                for (i in 0 until parent.childCount) {
                    val viewHolder = parent.getChildViewHolder(parent.getChildAt(i))
                    if (viewHolder is Holder) {
                        viewHolder.setPaintTools(
                            drawType,
                            actionType,
                            this.colorAndThickness
                        )
                        viewHolder.notifyQtView()
                    }
                }
                CommonUtils.switchThread(true) {
                    for (position in positionSet) {
                        notifyItemChanged(position)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Only the first RecyclerView parent is stored.
            if (this.parent == null && parent is RecyclerView) {
                this.parent = parent
            }
            return Holder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.lib_item_image2, parent, false
                ), parent.context
            )
        }

        override fun onViewRecycled(holder: Holder) {
            super.onViewRecycled(holder)
            positionSet.remove(holder.adapterPosition)
        }

        override fun onViewDetachedFromWindow(holder: Holder) {
            super.onViewDetachedFromWindow(holder)
            positionSet.add(holder.adapterPosition)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Tools and the listener are set before setData because setData ends with
            // notifyQtView, which applies them to the HandWritingView.
            holder.setPaintTools(drawType, actionType, colorAndThickness)
            holder.setGeometryViewListener(mGeometryViewListener)
            holder.setData(list[position], block)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * An inner class so the delete click can call the adapter's notifyItemRemoved; it keeps
         * its own copy of the pen state.
         */
        inner class Holder(itemView: View, var context: Context) :
            RecyclerView.ViewHolder(itemView) {
            private var drawType: DrawType = DrawType.CURVE
            private var actionType: Int = 0
            /**
             * Stays null until a two-value array arrives; notifyQtView then leaves the pen colour
             * and size as they are.
             */
            private var colorAndThickness: FloatArray? = null
            private var img: ImageView = itemView.findViewById(R.id.img)
            private var iv_clear: ImageView =
                itemView.findViewById(R.id.iv_clear)
            private var hw: HandWritingView = itemView.findViewById(R.id.hw)
            private var iv_subtract: ImageView =
                itemView.findViewById(R.id.iv_subtract)
            private var iv_add: ImageView =
                itemView.findViewById(R.id.iv_add)
            private var mGeometryViewListener: HandWritingView.IGeometryViewListener? =
                null
            fun setGeometryViewListener(geometryViewListener: HandWritingView.IGeometryViewListener?) {
                // A null listener keeps the previous one.
                if (null != geometryViewListener) {
                    mGeometryViewListener = geometryViewListener
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            fun setData(item: ImagePath, block: (ImagePath) -> Unit) {
                runCatching {
                    img.setImageBitmap(BitmapHelper.getBitmap(item.path))
                    img.doOnNextLayout { mStemHWBaseHeight = it.height }
                }
                iv_clear.shakeClickNoMsg {
                    // block removes the item from the list the adapter shares with paths, then the
                    // row is announced as removed at its layout position.
                    block(item)
                    notifyItemRemoved(layoutPosition)
                }
                iv_subtract.shakeClickNoMsg { subtractStemAreaHandwriting() }
                iv_add.shakeClickNoMsg { addStemAreaHandwriting() }
                notifyQtView()
            }

            fun setPaintTools(
                drawType: DrawType?,
                actionType: Int,
                colorAndThickness: FloatArray?
            ) {
                this.drawType = drawType!!
                this.actionType = actionType
                if (null != colorAndThickness && 2 == colorAndThickness.size) {
                    this.colorAndThickness = colorAndThickness
                }
            }

            /**
             * The colour is turned back into an Int and used for both the pen and the geometry
             * paint; the size threshold takes the thickness.
             */
            fun notifyQtView() {
                hw.setActionType(actionType)
                hw.setDrawType(drawType)
                if (null != colorAndThickness) {
                    if (2 == colorAndThickness!!.size) {
                        hw.setPenColor(colorAndThickness!![0].toInt())
                        hw.setPaintSizeThreshold(colorAndThickness!![1])
                        hw.setGeometryPaintColor(colorAndThickness!![0].toInt())//画笔颜色
                    }
                }
                if (null != mGeometryViewListener) {
                    hw.setGeometryViewListener(mGeometryViewListener)
                }
            }

            /**
             * Height of the image, 0 until the first layout; the handwriting height above it
             * counts in steps of sLevelHeight.
             */
            private var mStemHWBaseHeight = 0
            /**
             * Example with sLevelHeight 100 and base 400: a view height of 650 leaves 250, which
             * is level 2, so the new height is 400 + 100 * 3 = 700. At level 6 a toast is shown
             * and the height stays.
             */
            fun addStemAreaHandwriting() {
                val currentHeight = hw.getmHeight() - mStemHWBaseHeight
                var level = getCurrentStemHeightLevel(currentHeight, QTHandWriteViewFactor.sLevelHeight)
                if (level == 6) {
                    Toast.makeText(hw.context, "已达最大高度!", Toast.LENGTH_SHORT).show()
                    return
                }
                level += 1
                if (level > 6) {
                    level = 6
                }
                QTHandWriteViewFactor.resetHandWritingHeight(hw,
                    mStemHWBaseHeight + QTHandWriteViewFactor.sLevelHeight * level)
            }

            /**
             * Example with sLevelHeight 100 and base 400: a view height of 650 is level 2, so the
             * target is 500. If the existing strokes measure 520, they exceed 500, so a toast is
             * shown and nothing shrinks. At level 0 it returns at once.
             */
            fun subtractStemAreaHandwriting() {
                val currentHeight = hw.getmHeight() - mStemHWBaseHeight
                val level = getCurrentStemHeightLevel(currentHeight, QTHandWriteViewFactor.sLevelHeight)
                if (level == 0) {
                    return
                }
                val resetHeight =
                    mStemHWBaseHeight + QTHandWriteViewFactor.sLevelHeight * (level - 1)
                var isHandWritingHeightCanSubtract = true
                if (!isHandWritingHeightCanSubtract(resetHeight, hw)) {
                    //提示减高度无法显示笔迹
                    isHandWritingHeightCanSubtract = false
                    Toast.makeText(
                        hw.context,
                        "再减,笔迹就看不完整了呦!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (!isHandWritingHeightCanSubtract) {
                    return
                }
                QTHandWriteViewFactor
                    .resetHandWritingHeight(hw,
                        mStemHWBaseHeight + QTHandWriteViewFactor.sLevelHeight * (level - 1))
            }

            /**
             * 是否可以减少高度(如果存在笔迹 笔迹高度 > 减后的高度 则不能减少高度)
             */
            private fun isHandWritingHeightCanSubtract(
                resetHeight: Int,
                vararg handWritingViews: HandWritingView
            ): Boolean {
                // Returns false at the first view whose strokes are taller than the target height,
                // and true when no view is given.
                for (handWritingView in handWritingViews) {
                    val strokes = handWritingView.strokes
                    val handWritingStrokeH =
                        HandWritingViewHelper.getStrokeHeight(strokes)
                    if (handWritingStrokeH > resetHeight) {
                        return false
                    }
                }
                return true
            }

            /**
             * 根据当前高度,获取当前高度层级
             */
            private fun getCurrentStemHeightLevel(currentHeight: Int, levelHeight: Int): Int {
                // Equals currentHeight divided by levelHeight, rounded down and capped at 6.
                // Example with levelHeight 100: 250 gives 2, 599 gives 5, and 700 gives 6. Any
                // negative value gives 0.
                var level = 0
                if (currentHeight < levelHeight) {
                    level = 0
                } else if (currentHeight < levelHeight * 2) {
                    level = 1
                } else if (currentHeight < levelHeight * 3) {
                    level = 2
                } else if (currentHeight < levelHeight * 4) {
                    level = 3
                } else if (currentHeight < levelHeight * 5) {
                    level = 4
                } else if (currentHeight < levelHeight * 6) {
                    level = 5
                } else {
                    // 最后一层
                    level = 6
                }
                return level
            }
        }
    }
}
