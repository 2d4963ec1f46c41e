/*
 * Shows each student's handwritten reply for one answer slot of a question and lets the teacher
 * mark every reply right or wrong. A caller stores a JSON student list in StaticData and starts
 * the activity for a result; onCreate parses that list, finds the answer index and its full score,
 * queries the saved results and turns each one into a result entity for the adapter. A tap on a
 * mark icon updates the entity in the holder, and the adapter's callback forwards the change to
 * WriteSingleQuestionCorrect and sets a flag. Going back returns that flag as "data_change", and
 * finishing clears the shared StaticData slot.
 */
package com.xh.acldtch.module.work.v4.ui.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.acldtch.R
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.StaticData
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.xh.questiontype.factor.QTHandWriteViewFactor
import com.xh.questiontype.factor.QTProofreadFactor
import com.xh.questiontype.utils.QTStringUtils
import com.xh.xhcore.common.third.SystemBarTintManager
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.utils.isHttpUrl
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.question.data.write.impl.WriteSingleQuestionCorrect
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.QTCorrectStuResultEntityWithStuWorkId
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.tools.YzyAsyncStrokeTools
import com.pribelio.widget.question.utils.HwImageUtils
import com.pribelio.widget.question.utils.StuInfoExtra
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import kotlinx.android.synthetic.main.act_auto_correct_detail_list.*

class AutoCorrectDetailListActivity : AppCompatActivity() {
    // Keys for the two Intent extras that onCreate reads back.
    companion object {
        const val BEAN = "bean"
        const val QUESTIONID = "questionId"

        /**
         * resultCode is used as the request code for startActivityForResult, so the caller
         * receives the "data_change" extra under that code.
         */
        fun toAutoCorrectDetailListActivity(
            context: Activity,
            resourceBean: ResourceBean,
            questionId: String, resultCode: Int,params:String?,
        ) {
            val intent = Intent(context, AutoCorrectDetailListActivity::class.java)
            // The student list travels through StaticData rather than the Intent. onCreate reads
            // it, and it is cleared when the activity finishes.
            StaticData.setData(params)
            intent.putExtra(BEAN, resourceBean)
            intent.putExtra(QUESTIONID, questionId)
            context.startActivityForResult(intent, resultCode)
        }
    }

    // Runs only when a tap changes an entity's mark (see the Holder listener). workId and
    // questionId are set in onCreate before the list is filled, so they are set by the time any
    // row can be tapped.
    private val adapter = Adapter { entity, info ->
        isProofChange = true
        writeData.onChangeByProof(workId, questionId, 2, entity, info)
    }
    private lateinit var questionId: String
    private val writeData = WriteSingleQuestionCorrect()
    private lateinit var workId: String
    // Maps each answer index of the ResourceBean to its score; answers (index 0, score 5) and
    // (index 1, score 3) give {0=5, 1=3}.
    private val answerMaps = mutableMapOf<Int, Long>()

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tintManager = SystemBarTintManager(this)
        tintManager.setStatusBarTintEnabled(true)
        tintManager.setNavigationBarTintEnabled(false)
        tintManager.setStatusBarTintResource(R.mipmap.nav_question_bank)
        // On API 19 and 20 the status bar stays translucent. On 21 and later that flag is cleared
        // again and the window draws a transparent bar, with content laid out under it.
        if (Build.VERSION.SDK_INT >= 19) {
            val window: Window = window
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        setContentView(R.layout.act_auto_correct_detail_list)
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.itemAnimator = null
        rv_content.adapter = adapter
        // The cast throws if the BEAN extra is missing, so the caller must use
        // toAutoCorrectDetailListActivity.
        val bean = intent.getSerializableExtra(BEAN) as ResourceBean
        bean.answers.forEach {
            answerMaps[it.index] = it.score
        }
        // workId is taken from bean.questionId, while questionId comes from the separate extra.
        workId = bean.questionId
        questionId = intent.getStringExtra(QUESTIONID)!!
        val data = StaticData.getData()
        // The shared slot is kept until the activity finishes, so a recreated activity reads the
        // same list again.
        if (data is String) {
            // A string that fails to parse gives an empty list, which leaves answerIndex at -1 and
            // score at 0.
            val stuList = JsonUtil.parseToList<StuInfo>(data, object : TypeToken<List<StuInfo>>(){}.type) ?: mutableListOf()
            val stuWorkIds = mutableListOf<String>()
            val stuInfoMaps = mutableMapOf<String, StuInfo>()
            // The first student whose extra yields a dataIndex other than -1 fixes the index for
            // everyone. With dataIndex values null, 2, 1, answerIndex becomes 2 and score becomes
            // answerMaps[2], or 0 if that key is absent.
            var answerIndex = -1
            var score = 0L
            stuList.forEach {
                val stuInfoExtra = StuInfoExtra.getStuInfoExtra(it.extra)
                if (-1 == answerIndex) {
                    answerIndex = stuInfoExtra?.dataIndex ?: -1
                    score = answerMaps[answerIndex] ?: 0
                }
                stuWorkIds.add(it.stuWorkId)
                stuInfoMaps[it.stuWorkId] = it
            }
            // All collected student work ids are queried together for the one chosen answer index.
            val resultList = DataUtils.queryResultsByAnswer(
                stuWorkIds, questionId,answerIndex
            );
            val nList = mutableListOf<QTCorrectStuResultEntityWithStuWorkId>()
            // A null result list leaves nList empty, so the adapter gets an empty list and shows
            // no rows.
            resultList?.forEach {
                // A result whose studentWorkId is not in the map gets a placeholder StuInfo("", 0)
                // and userId 0.
                val info = stuInfoMaps[it.studentWorkId]
                val stuInfoExtra = StuInfoExtra.getStuInfoExtra(info?.extra)
                val qtResultEntity = getQtResultEntity(workId,it,false,stuInfoExtra?.stuDoing)
                // If the entity has no cached reply image, a locally saved handwriting image is
                // used when the file exists. Its path is built from the work id, the question id
                // and the dataIndex, or 0.
                if (qtResultEntity.stuReplyCachedBitmapPath.isNullOrEmpty()){
                    val path = HwImageUtils.getXhHwImagePath(it.studentWorkId, questionId, stuInfoExtra?.dataIndex?:0)
                    if (XHFileUtil.isFileExists(path)) {
                        qtResultEntity.stuReplyCachedBitmapPath = path
                    }
                }
                nList.add(
                    QTCorrectStuResultEntityWithStuWorkId(
                    qtResultEntity,
                    info?: StuInfo("", 0)
                ).apply {
                    studentWorkId = it.studentWorkId
                    userId = (info?.stuId?:0).toLong()
                    this.workId = this@AutoCorrectDetailListActivity.workId
                })
            }
            // score is the full mark that a "right" tap writes into an entity.
            adapter.setData(nList, score)
        }
        // Routed through onBackPressed so that the result extra is set before finishing.
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }
    }

    // Becomes true on the first changed mark and never resets during this visit.
    private var isProofChange = false

    // Clearing here also covers finishes that do not pass through onBackPressed.
    override fun onDestroy() {
        if (isFinishing) {
            StaticData.setData(null)
        }
        super.onDestroy()
    }

    // Always reports RESULT_OK, and the caller decides from data_change whether to reload.
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("data_change", isProofChange)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Copies one ResultV1 into a YzyResultEntity. isHelp and stuDoing come from the caller because
    // the result does not supply them.
    private fun getQtResultEntity(
        workId: String,
        result: ResultV1,
        isHelp: Boolean,
        stuDoing: String?,
    ): QTResultEntity {
        val entity = YzyResultEntity()
        val num = result.num
        entity.workId = workId
        entity.index = num
        entity.inputType = 3
        entity.isSeekHelp = isHelp
        entity.isShowAnswerImg = result.isShowImage
        entity.lastTopicScore = result.lastTopicScore
        // The margins are converted with toInt and the scale with toFloat, so fractional margins
        // are truncated.
        result.answerImgLeftMargin?.let {
            entity.answerImgLeftMargin = it.toInt()
        }
        result.answerImgTopMargin?.let {
            entity.answerImgTopMargin = it.toInt()
        }
        result.answerImgScale?.let {
            entity.answerImgScale = it.toFloat().toNotLessThan0()
        }
        result.photoStuReply?.let {
            entity.photoStuReply = it.toListQtPhotoEntity()
        }
        // A nonzero teacher mark overrides the student's own mark and is shown in red.
        // teacherProof 2 gives proofreadResult 2 with red shown, while teacherProof 0 and
        // studentProof 1 give proofreadResult 1 without red.
        if (result.teacherProof != 0) {
            entity.isShowProofreadRed = true
            entity.proofreadResult = result.teacherProof.toByte()
        } else {
            entity.proofreadResult = result.studentProof.toByte()
        }
        // The score is copied only when both the number and its text are present; otherwise the
        // entity keeps its defaults.
        if (result.writeScore != null && !com.xh.acldlib.utils.text.TextUtils.isEmpty(result.writeScoreText)) {
            entity.score = result.writeScore!!.toDouble()
            entity.correctScore = result.writeScoreText
        }
        entity.stuReply = stuDoing
        return entity
    }

    // block receives the changed entity and the row's student info after each mark change.
    class Adapter(val block: (QTResultEntity, QTStuInfo) -> Unit) :
        RecyclerView.Adapter<Adapter.Holder>() {
        private var list = mutableListOf<QTCorrectStuResultEntityWithStuWorkId>()
        private var totalScore = 0L

        /**
         * Stores the given list itself without copying and redraws every row.
         */
        fun setData(list: MutableList<QTCorrectStuResultEntityWithStuWorkId>, score: Long) {
            this.list = list
            this.totalScore = score
            notifyDataSetChanged()
        }

        /**
         * Returns the live list, so edits made in the holders are visible through it.
         */
        fun getData(): MutableList<QTCorrectStuResultEntityWithStuWorkId> = list

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_correct_auto, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.setData(list[position])
        }

        override fun getItemCount() = list.size

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val name: TextView = itemView.findViewById(R.id.qt_stu_name_tv)
            private val wrongIv: ImageView =
                itemView.findViewById(R.id.qt_proofread_wrong_iv)

            private val rightIv: ImageView =
                itemView.findViewById(R.id.qt_proofread_right_iv)
            private val replyHwv: HandWritingView = itemView.findViewById(R.id.qt_student_reply_hwv_bg)

            /**
             * The student name, the reply and the initial mark come from the first StuInfo of the
             * item. The mark comes from the entity instead once it has been changed here.
             */
            fun setData(item: QTCorrectStuResultEntityWithStuWorkId) {
                val stuInfo = item.stuInfoList?.get(0)
                name.text = stuInfo?.stuName ?: ""
                val stuInfoExtra = StuInfoExtra.getStuInfoExtra(stuInfo!!.extra)
                // Rows are recycled, so writing is closed before a new reply is drawn into the
                // view.
                replyHwv.closeHandWrite()
                val result = item.resultEntity
                //初始化学生作答
                if (stuInfoExtra.stuDoing.isHttpUrl()) {
                    // A URL reply replaces any local cached path set in onCreate and is restored
                    // asynchronously. Otherwise stuDoing is drawn directly as stroke data.
                    result.stuReplyCachedBitmapPath = stuInfoExtra.stuDoing
                    YzyAsyncStrokeTools.asyncRestoreStuStrokeBgAndOtherStrokes(
                        replyHwv, result, result.index,
                        QTHandWriteViewFactor.sDefSubHeight, arrayOf(null, null)
                    )
                } else {
                    HandWritingViewHelper.getHandWriteViewByStroke(
                        replyHwv,
                        stuInfoExtra.stuDoing,
                        QTHandWriteViewFactor.sDefSubHeight, false
                    )
                }
                // 初始化批阅状态
                val proofreadResult = if (result.isProofreadResultChanged) result.proofreadResult else stuInfoExtra.proofreadResult
                // A mark changed here is always shown in red.
                val showProofreadRed = result.isProofreadResultChanged || stuInfoExtra.isShowProofreadRed
                // The shown mark is read from the student's extra unless the teacher changed it
                // here: 1 means right, 2 means wrong, and anything else grays out both icons.
                if (proofreadResult == 1.toByte()) {
                    if (showProofreadRed) {
                        QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_red)
                    } else {
                        QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_black)
                    }
                    QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_gray)
                } else if (proofreadResult == 2.toByte()) {
                    if (showProofreadRed) {
                        QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_red)
                    } else {
                        QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_black)
                    }
                    QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_gray)
                } else {
                    QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_gray)
                    QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_gray)
                }
                // A help-request reply overrides the icons set above with a violet wrong mark and
                // makes both icons unclickable.
                if (stuInfoExtra.isSeekHelp) {    // 说明是求助作答
                    QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_violet)
                    QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_gray)
                    // 点击事件 不可点击
                    QTProofreadFactor.initIvCannotClick(wrongIv)
                    QTProofreadFactor.initIvCannotClick(rightIv)
                } else {
                    QTProofreadFactor.initIvCanClick(wrongIv)
                    QTProofreadFactor.initIvCanClick(rightIv)
                }
                // 批阅点击事件
                QTProofreadFactor.initProofreadListener(result, { b, resultEntity ->
                    var score = result.score
                    var correctScore = result.correctScore
                    // Wrong sets the score to 0 and the text to "0". Right sets the full mark, so
                    // totalScore 5 gives 5.0 with text from formatToIntStr. Any other value keeps
                    // the entity's current score.
                    if (2.toByte() == b) {
                        score = 0.0
                        QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_red)
                        QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_gray)
                        correctScore = "0"
                    } else if (1.toByte() == b) {
                        score = totalScore.toDouble()
                        correctScore = QTStringUtils.formatToIntStr(score)
                        QTProofreadFactor.initIvBackground(wrongIv, R.mipmap.qt_ic_proofread_wrong_gray)
                        QTProofreadFactor.initIvBackground(rightIv, R.mipmap.qt_ic_proofread_right_red)
                    }
                    // Tapping the icon that matches the current mark writes nothing. A real change
                    // sets isProofreadResultChanged, so later rebinds show this mark instead of
                    // the one in the extra.
                    if (b != result.proofreadResult) {
                        result.score = score
                        result.correctScore = correctScore
                        result.proofreadResult = b
                        result.isProofreadResultChanged = true
                        block(result, stuInfo)
                    }
                }, wrongIv, rightIv)
            }
        }

    }

}
