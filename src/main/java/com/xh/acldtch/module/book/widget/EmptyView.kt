/*
 * A LinearLayout that shows an empty-state picture and message. Both constructors that take
 * attributes call initView, which inflates view_error_data_layout as the only child, keeps its
 * image and text views, and hides its action button. The one-argument constructor delegates to the
 * two-argument one, so every path reaches initView. setEmptyInfo depends on this because it writes
 * to views that initView sets.
 */
package com.xh.acldtch.module.book.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R

class EmptyView : LinearLayout {

    /**
     * Holds the context from the constructor so initView can get a LayoutInflater from it.
     */
    private var ctx: Context? = null

    /**
     * Both stay null until setEmptyInfo runs, and updateInfo skips null values, so the inflated
     * layout's own image and text show until then.
     */
    private var emptyInfo: Int? = null
    private var resId: Int? = null

    private lateinit var errorImg: ImageView
    private lateinit var errorInfo: TextView

    /**
     * Both arguments are resource ids: resId goes to the ImageView as a drawable and emptyInfo
     * goes to the TextView as a string.
     */
    fun setEmptyInfo(resId: Int, emptyInfo: Int) {
        AppMethodBeat.i(5835)
        this.resId = resId
        this.emptyInfo = emptyInfo
        updateInfo()
        invalidate()
        AppMethodBeat.o(5835)
    }

    constructor(ctx: Context) : this(ctx, null) {
        AppMethodBeat.i(5838)
        AppMethodBeat.o(5838)
    }

    constructor(
        context: Context?, attrs: AttributeSet?
    ) : super(context, attrs) {
        AppMethodBeat.i(5839)
        this.ctx = context
        initView()
        AppMethodBeat.o(5839)
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(5843)
        this.ctx = context
        initView()
        AppMethodBeat.o(5843)
    }

    private fun initView() {
        AppMethodBeat.i(5845)
        // Clears existing children so the inflated layout is the only child of this LinearLayout.
        removeAllViews()
        // With a null parent the inflated root's own layout params are dropped, and addView gives
        // it this LinearLayout's default params instead.
        val view = LayoutInflater.from(ctx).inflate(R.layout.view_error_data_layout, null, false)
        this.addView(view)
        errorImg = view.findViewById(R.id.ivErrorImg)
        errorInfo = view.findViewById(R.id.tvErrorNotice)
        // Nothing in this class makes the button visible again.
        view.findViewById<View>(R.id.tvActionBtn).visibility = View.GONE
        AppMethodBeat.o(5845)
    }

    private fun updateInfo() {
        AppMethodBeat.i(5851)
        resId?.let { errorImg.setImageResource(it) }
        emptyInfo?.let { errorInfo.setText(it) }
        AppMethodBeat.o(5851)
    }

}
