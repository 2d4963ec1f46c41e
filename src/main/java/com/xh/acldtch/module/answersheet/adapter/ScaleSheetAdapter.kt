/*
 * Binds sheet questions to rows built from one layout. Each row gets the item count, its question,
 * the work id, the paints view, the geometry listener and the current pen settings. Pen settings
 * live here and are pushed into holders on each bind, so changing them rebinds every row. When a
 * row is attached, it gets the RecyclerView's scaleX, which is null until setRecyclerView is
 * called.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldtch.R
import com.xh.xhcore.common.base.XhBaseApplication
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

/**
 * 可缩放的sheet卡adapter
 */
class ScaleSheetAdapter : RecyclerView.Adapter<ScaleSheetHolder>() {
    private var data: List<SheetQuestionBean>? = null
    private var rv: RecyclerView? = null
    var workId: String? = null
    private var actionType: Int = HandWritingView.ACTION_TYPE_WRITE
    private var colorAndThickness: FloatArray? = null
    internal var painView: PaintsView? = null
    private var mPaintsListener : HandWritingView.IGeometryViewListener? = null
    private var mDrawType: DrawType = DrawType.CURVE

    /**
     * Loads the cached pen color and thickness at construction; for a non-teacher client,
     * colorAndThickness stays null.
     */
    init {
        initColorAndThinkness()
    }


    fun setData(data: List<SheetQuestionBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setRecyclerView(rv: RecyclerView) {
        this.rv = rv
    }

    fun setPainView(painView: PaintsView?) {
        this.painView = painView
    }

    fun initColorAndThinkness() {
        val isTeacher = BaseApplication.application.getClientType() == ClientTypeEnum.TEACHER
        // Only the teacher client reads the cache, so inside this branch each conditional takes
        // its teacher key and default.
        if (isTeacher){
            val cacheColor = SharedPreferManager.getInt(XhBaseApplication.getXhBaseApplication(),
                "pen_params",
                if(isTeacher) "teacher_color" else "student_color",
                if(isTeacher){
                XhBaseApplication.getXhBaseApplication().resources.getColor(R.color.color_ed2424)
                }else{
                    XhBaseApplication.getXhBaseApplication().resources.getColor(R.color.color_1749b3)
                })
            val cacheHeight = SharedPreferManager.getFloat(XhBaseApplication.getXhBaseApplication(),
                "pen_params",
                if(isTeacher) "teacher_thinkness" else "student_thinkness",
                PaintsView.getNumber(R.dimen.dp2_5)
            )
            // Slot 0 holds the color int converted to float and slot 1 holds the thickness;
            // setPaints keeps this two-element shape.
            colorAndThickness = floatArrayOf(cacheColor.toFloat(),cacheHeight)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScaleSheetHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_scale_sheet_holder, parent, false)
        return ScaleSheetHolder(inflate)
    }

    override fun onBindViewHolder(holder: ScaleSheetHolder, position: Int) {
        // data!! relies on setData having given a list; while data is null, getItemCount returns
        // 0, so no bind reaches here.
        holder.setData(itemCount,data!![position], workId)
        holder.setPaintsListener(mPaintsListener)
        holder.setPainView(painView)
        holder.setPaints(actionType,mDrawType,colorAndThickness)
    }

    override fun onViewAttachedToWindow(holder: ScaleSheetHolder) {
        super.onViewAttachedToWindow(holder)
        holder.setOutScale(rv?.scaleX)
    }

    override fun getItemCount(): Int {
        return data?.size?:0
    }

    /**
     * @param actionType 涂鸦手势是否可以绘制
     */
    fun setPaints(actionType: Int,drawType: DrawType,colorAndThickness: FloatArray?) {
        this.actionType = actionType
        mDrawType = drawType
        // An array that is null or not of size 2 is ignored and the previous color and thickness
        // are kept, while actionType and drawType still change.
        colorAndThickness?.takeIf {it.size == 2}?.let { this.colorAndThickness = colorAndThickness }
        // notifyDataSetChanged can throw if called while the RecyclerView is computing layout or
        // scrolling. Here the exception is printed instead of propagated.
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPaintsListener(paintsListener: HandWritingView.IGeometryViewListener?) {
        this.mPaintsListener = paintsListener
    }


}
