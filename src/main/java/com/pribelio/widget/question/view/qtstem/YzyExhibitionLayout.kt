/*
 * Renders one student's board answer as a vertical stack: title, optional picture, student and
 * teacher handwriting, and a row of photo thumbnails. bind can run repeatedly on the same layout,
 * so each step resets what the previous bind left. Photo taps go through callback, which is read
 * at tap time.
 */
package com.pribelio.widget.question.view.qtstem

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelnotor.xh_handwriting.HandWritingView
import com.pribelio.widget.question.bean.YzyExcellentQuestion

/**
 * 看板上的一个学生作答：学生名与对错、作答图上的学生与老师笔迹、拍照作答（点击查看大图）
 */
class YzyExhibitionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnExhibitionViewCallback {
        fun onClickReviewImage(position: Int, answerUrls: List<String>?)
    }

    var callback: OnExhibitionViewCallback? = null

    private val title = TextView(context)
    private val picture = ImageView(context)
    private val stuHandwriting = HandWritingView(context)
    private val tchHandwriting = HandWritingView(context)
    private val photos = LinearLayout(context)

    init {
        orientation = VERTICAL
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        addView(title, LayoutParams(match, wrap))
        addView(picture, LayoutParams(wrap, wrap))
        addView(stuHandwriting, LayoutParams(match, wrap))
        addView(tchHandwriting, LayoutParams(match, wrap))
        addView(photos, LayoutParams(match, wrap))
    }

    fun bind(position: Int, question: YzyExcellentQuestion) {
        val data = question.data
        // Result types 1, 2 and 3 map to right, wrong and half right; any other value gives an
        // empty mark.
        val mark = when (data.answerResultType.toInt()) {
            1 -> "对"
            2 -> "错"
            3 -> "半对"
            else -> ""
        }
        // trim removes only outer spaces. Position 2 with result type 3 and no board name gives
        // "3. <name> 半对", but an empty mark with a board name leaves two inner spaces.
        title.text = "${position + 1}. ${data.stuName.orEmpty()} $mark ${question.showBoardName.orEmpty()}".trim()
        if (data.isShowPicture && !data.pictureResource.isNullOrEmpty()) {
            picture.visibility = VISIBLE
            Glide.with(context).load(data.pictureResource).into(picture)
        } else {
            picture.visibility = GONE
        }
        restore(stuHandwriting, data.stuHandwriting)
        restore(tchHandwriting, data.teacherHandwriting)
        // Old thumbnails are removed first so repeated binds do not stack images.
        photos.removeAllViews()
        // Null URLs are dropped before indexing, so the index passed on tap matches its position
        // in the same urls list the callback receives.
        val urls = data.photoStuReply?.mapNotNull { it.url }.orEmpty()
        urls.forEachIndexed { index, url ->
            val image = ImageView(context)
            photos.addView(image, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            Glide.with(context).load(url).into(image)
            image.setOnClickListener { callback?.onClickReviewImage(index, urls) }
        }
    }

    private fun restore(view: HandWritingView, strokes: String?) {
        // Empty strokes clear and hide the view, so a reused layout does not keep the previous
        // handwriting.
        if (strokes.isNullOrEmpty()) {
            view.clear()
            view.visibility = GONE
        } else {
            view.visibility = VISIBLE
            view.restoreToImage(strokes)
        }
    }
}
