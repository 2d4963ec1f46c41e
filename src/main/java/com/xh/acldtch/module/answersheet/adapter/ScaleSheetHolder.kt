/*
 * Binds one answer-sheet question for correction: a teacher handwriting layer drawn over the
 * student's strokes, plus any student photo replies and an optional auxiliary answer image.
 * setData sizes every area to one shared width, loads the stored strokes, then sets the height of
 * both handwriting layers from the tallest of the photos, strokes and auxiliary image. Teacher
 * strokes flow back into the bound bean through onSaveStroke and saveHandwriting. The remaining
 * methods configure the teacher layer only.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.constants.Constants
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.SheetItemDecoration
import com.xh.acldlib.sheet.SheetTools
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.widget.SheetPhotoLayout
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.utils.CommonUtil
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.factor.QTDoingFactor
import com.xh.questiontype.widget.QTHandWritingBgFrameLayout
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.api.view.onSaveStroke
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

class ScaleSheetHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val rootContentLayout = itemView.findViewById<FrameLayout>(R.id.rootContentLayout)
    private val handWritingViewGroup = itemView.findViewById<QTHandWritingBgFrameLayout>(R.id.handWritingGroup)
    private val sheetPhotoLayout = itemView.findViewById<SheetPhotoLayout>(R.id.sheetPhotoLayout)
    private val handWritingView = itemView.findViewById<HandWritingView>(R.id.handWritingView)
    private val stuHandWriting = itemView.findViewById<HandWritingView>(R.id.ivHandWriting)
    private val tvSmartNum = itemView.findViewById<TextView>(R.id.tv_smart_num)
    private val tvSkip = itemView.findViewById<TextView>(R.id.tvSkip)

    //刚加载默认的数据是手写区域的宽度
    private var handWidth: Int =
        (XhTchApplication.getXhApplication().xhWidth - TextViewAdaptationUtil.getRedundantSpaceLeft() - TextViewAdaptationUtil.getRedundantSpaceRight() - SheetItemDecoration.transWidthToStandard(20 * 2f + 4)).toInt()
    /**
     * Set by setData; while it is still null, saveHandwriting has nowhere to store strokes and
     * does nothing.
     */
    private var bean: SheetQuestionBean? = null

    /**
     * Only the teacher layer is made drawable here; the student layer just gets its pen color.
     */
    init {
        handWritingView?.visibility = View.VISIBLE
        handWritingView?.setCanDraw(true)
        handWritingView?.penColor = Constants.SHEET_TEACHER_PAINT_COLOR
        handWritingView?.setGeometryPaintColor(Constants.SHEET_TEACHER_PAINT_COLOR)
        stuHandWriting?.visibility = View.VISIBLE
        stuHandWriting?.apply {
            penColor = Constants.SHEET_STUDENT_PAINT_COLOR
        }
    }

    /**
     * The number label reads sonIndex + 1 in brackets, so sonIndex 0 shows "(1)"; it is shown only
     * when num is 2 or more. workId is passed through to the photo layout.
     */
    fun setData(num:Int,bean: SheetQuestionBean,workId:String?){
        this.bean = bean
        val sonIndex = bean.getSonIndex()
        if (num < 2){
            tvSmartNum?.visibility = View.GONE
        }else{
            tvSmartNum?.visibility = View.VISIBLE
        }
        tvSmartNum?.text = "(${sonIndex+1})"
        val childCount = handWritingViewGroup.childCount

        // Walks from the last child down so removing one does not shift the indexes still to be
        // visited; every ImageView child is removed, but only while the group holds more than
        // three children.
        if (childCount > 3){
            for (i in childCount - 1 downTo 0){
                val childView = handWritingViewGroup.getChildAt(i)
                if (childView is ImageView) {
                    handWritingViewGroup.removeViewAt(i)
                }
            }
        }
        // Despite the name, this holds the teacher's stored strokes, which onLoadHandWriting loads
        // into the teacher layer.
        val stuCorrect = bean.tchCorrect
        handWritingView?.let { SheetTools.updateViewWidthHeight(it, handWidth) }
        stuHandWriting?.let { SheetTools.updateViewWidthHeight(it, handWidth) }
        handWritingViewGroup?.let { SheetTools.updateViewWidthHeight(it, handWidth) }
        sheetPhotoLayout?.let { SheetTools.updateViewWidthHeight(it, handWidth) }

        //答题区有图像
        val auxiliary = bean.auxiliaryImage
        if (auxiliary != null) {
            //作答图像列表为空
            if (Utils.isListEmpty(bean.stuPhotoReply)) {
                //添加答案图片
                val resultEntity = QTResultEntity().apply {
                    answerImgScale = auxiliary.answerImgScale
                    answerImgLeftMargin = auxiliary.answerImgLeftMargin
                    answerImgTopMargin = auxiliary.answerImgTopMargin
                }
                QTDoingFactor.initAddAnswerImg(
                    handWritingViewGroup, auxiliary.pictureResource,
                    auxiliary.pictureWidth, auxiliary.pictureHeight, resultEntity
                )
            }
        }
        handWritingView?.setCanDraw(true)
        // Each saved stroke copies the full current stroke list into the bean, replacing what was
        // there.
        handWritingView?.onSaveStroke {
            saveHandwriting()
        }
        SheetTools.onLoadHandWriting(
            handWritingView, stuCorrect, stuHandWriting,
            CommonUtil.getHandPathOfFile(bean.getStuReply()), 0, Constants.getSheetArtLevelHeight()
        )

        // A recycled holder may still show another question's photos, so the layout is emptied and
        // its height reset to 0 before photos are re-added.
        sheetPhotoLayout?.removeAllViews()
        sheetPhotoLayout?.setSendEvent(false)
        sheetPhotoLayout?.setTotalHeight(0)
        val photoTotalHeight = if (!Utils.isListEmpty(bean.getStuPhotoReply())) {
            sheetPhotoLayout?.addViews(bean, workId, bean.getStuPhotoReply(), SheetScene.allCorrect, handWidth)
            sheetPhotoLayout?.getTotalHeight() ?: 0
        } else {
            0
        }
        // Missing views or layout params count as height 0.
        val wtViewHei = handWritingView?.layoutParams?.height ?: 0
        val wtGroupHei = stuHandWriting?.layoutParams?.height ?: 0
        val writeHeight = Math.max(wtViewHei, wtGroupHei)
        //此处应包含作答区图像的高度
        val baseHeight = SheetTools.getReallyHeightByHeight(Math.max(photoTotalHeight, writeHeight))
        // Example: top margin 10, pictureHeight 200, answerImgScale 0.5 and scale 2 give (10 +
        // 100) × 2 = 220 px, and the final height is getReallyHeightByHeight(max(baseHeight,
        // 220)).
        val finalHeight = if (auxiliary != null) {
            // 将系统像素密度作为预估比例
            val scale = if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
                TextViewAdaptationUtil.getAdaptationRadio()
            } else {
                Resources.getSystem().displayMetrics.density //将系统像素密度作为预估比例
            }
            val answerImgHeight =
                (auxiliary.answerImgTopMargin + auxiliary.pictureHeight * auxiliary.answerImgScale) * scale
            val isDisplay = SheetTools.getReallyHeightByHeight(Math.max(baseHeight, answerImgHeight.toInt()))
            isDisplay
        } else {
            baseHeight
        }
        // The same LayoutParams object goes to both handwriting layers, so their heights stay
        // equal.
        val wtLayoutParams = handWritingView?.layoutParams
        wtLayoutParams?.height = finalHeight
        handWritingView?.layoutParams = wtLayoutParams

        stuHandWriting?.layoutParams = wtLayoutParams
        val layoutParams = handWritingViewGroup?.layoutParams
        // Reassigning the group's params, even unchanged, makes it request a new layout.
        handWritingViewGroup?.layoutParams = layoutParams
        // Skipped questions hide the whole writing area and show only the skip label.
        if (bean.isDoNot){
            handWritingViewGroup.gone()
            tvSkip.visible()
        } else{
            handWritingViewGroup.visible()
            tvSkip.gone()
        }
    }

    fun setPaintsListener(listener: HandWritingView.IGeometryViewListener?) {
        handWritingView?.setGeometryViewListener(listener)
    }

    /**
     * colorAndThickness is applied only when it has exactly two entries: index 0 is the color int
     * stored as a float, index 1 the paint size threshold. Pen and geometry colors change
     * together.
     */
    fun setPaints(actionType: Int, drawType: DrawType, colorAndThickness: FloatArray?) {
        handWritingView.actionType = actionType
        handWritingView?.drawType = drawType
        if (colorAndThickness != null && 2 == colorAndThickness.size) {
            handWritingView?.penColor = colorAndThickness[0].toInt()
            handWritingView?.setGeometryPaintColor(colorAndThickness[0].toInt())
            handWritingView?.setPaintSizeThreshold(colorAndThickness[1])
        }
    }

    /**
     * Writes the teacher layer's strokes into the bound bean; a null stroke list is stored as
     * null.
     */
    fun saveHandwriting() {
        val stroke = handWritingView?.strokes
        bean?.tchCorrect = stroke
    }

    /**
     * Returns false when there is no teacher handwriting view.
     */
    fun isGeometryEditable(): Boolean {
        return handWritingView?.isGeometryEditable ?: false
    }

    /**
     * A null scale is passed on as 1f.
     */
    fun setOutScale(scale:Float?) {
        handWritingView?.setOutScale(scale?:1f)
    }

    /**
     * Gives the external paints view direct access to this row's teacher layer.
     */
    fun setPainView(painView: PaintsView?) {
        painView?.handWritingView = handWritingView
    }
}
