/*
 * Binds one enrolled member's row. The row number, status, teacher name and count are always
 * shown, and the isClasInfo flag chooses between showing the group name or the school name. Views
 * are looked up once when the holder is built, and the signed-in user's id is read from the
 * application at that time. setData then compares that id and the sponsor id with the member's
 * teacherId to choose a badge image.
 */
package com.xh.acldtch.module.examination.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

class EnrollInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val numText: TextView?
    private val itemll: LinearLayout?
    private val enrollManLayout: RelativeLayout?
    private val enrollManText: TextView?
    private val enrollImg: ImageView?
    private val enrollSchoolLayout: RelativeLayout?
    private val enrollClassLayout: RelativeLayout?
    private val enRollClassInfo: TextView?
    private val enrollSchool: TextView?
    private val count :TextView?
    private val enrollStatus :TextView?

    val currentTchId: Long

    init {
        AppMethodBeat.i(6532)
        numText = itemView.findViewById(R.id.num);
        itemll = itemView.findViewById(R.id.itemll);
        enrollManLayout = itemView.findViewById(R.id.enRollManLayout);
        enrollManText = itemView.findViewById(R.id.enRollManInfo);
        enrollImg = itemView.findViewById(R.id.enrollImg);
        enrollSchoolLayout = itemView.findViewById(R.id.enRollSchoolLayout);
        enrollClassLayout = itemView.findViewById(R.id.enRollClassInfoLayout);
        enRollClassInfo = itemView.findViewById(R.id.enRollClassInfo);
        enrollSchool = itemView.findViewById(R.id.enrollSchool);
        count = itemView.findViewById(R.id.enroolCount);
        enrollStatus = itemView.findViewById(R.id.enrollStatus);
        currentTchId = XhTchApplication.getXhApplication().userIdLong
        AppMethodBeat.o(6532)
    }


    fun setData(bean: ExamWorkDetailBean.MembersBean?, pos: Int, sponsorId: Long?, isClasInfo: Boolean) {
        AppMethodBeat.i(6542)
        // Rows alternate backgrounds by pos. For example, pos 1 gives (1-1)%2 == 0 and the white
        // drawable, while pos 2 gives 1 and the fa drawable.
        if ((pos - 1) % 2 != 0) {
            itemll?.background = XhTchApplication.getXhApplication().resources.getDrawable(R.drawable.back_click_fa_05_alpha_black)
        } else {
            itemll?.background = XhTchApplication.getXhApplication().resources.getDrawable(R.drawable.back_click_white_05_alpha_black)
        }
        val teacherid = bean?.teacherId;
        enrollStatus?.text = bean?.statusText
        this.numText?.text = pos.toString()
        // In group mode the school row is hidden, and the teacher name is centered in its
        // RelativeLayout.
        if (isClasInfo) {
            this.enrollClassLayout?.visibility = View.VISIBLE
            this.enrollManLayout?.visibility = View.VISIBLE
            this.enrollSchoolLayout?.visibility = View.GONE
            this.enRollClassInfo?.text = bean?.groupName
            this.enrollManText?.text = bean?.teacherName
            var layoutParams = this.enrollManText?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            this.enrollManText.layoutParams = layoutParams
            // The sponsor check comes first, so a sponsor who is also the current teacher gets
            // faqiren_1. Because Kotlin's == treats two nulls as equal, a null bean with a null
            // sponsorId also shows faqiren_1.
            if (teacherid == sponsorId) {
                this.enrollImg?.visibility = View.VISIBLE
                this.enrollImg?.setImageResource(R.mipmap.faqiren_1)
            } else if (teacherid == currentTchId) {
                this.enrollImg?.visibility = View.VISIBLE
                this.enrollImg?.setImageResource(R.mipmap.faqiren_2)
            } else {
                this.enrollImg?.visibility = View.GONE
            }
        } else {
            this.enrollSchoolLayout?.visibility = View.VISIBLE
            this.enrollManLayout?.visibility = View.VISIBLE
            this.enrollClassLayout?.visibility = View.GONE
            this.enrollManText?.text = bean?.teacherName
            var layoutParams = this.enrollManText?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            this.enrollManText.layoutParams = layoutParams
            this.enrollSchool?.text = bean?.schoolName
            if (teacherid == sponsorId) {
                this.enrollImg?.visibility = View.VISIBLE
                this.enrollImg?.setImageResource(R.mipmap.faqiren_1)
            } else if (teacherid == currentTchId) {
                this.enrollImg?.visibility = View.VISIBLE
                this.enrollImg?.setImageResource(R.mipmap.faqiren_2)
            } else {
                this.enrollImg?.visibility = View.GONE
            }
        }
        // toString on a nullable value gives "null", so a null bean or null numbers shows that
        // text.
        this.count?.text = bean?.numbers.toString()
        AppMethodBeat.o(6542)
    }
}
