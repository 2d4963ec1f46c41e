/*
 * A FrameLayout that inflates view_exercise_empty into itself and lets callers replace the image
 * and the tip text shown for an empty exercise state.
 */
package com.xh.acldtch.module.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R

class ExerciseEmptyView  : FrameLayout {
    private val ivErrorImg: ImageView
    private val tipTv: TextView

    /**
     * JvmOverloads yields a one-argument constructor for code and a two-argument one for XML
     * inflation. Both vals lack initializers, so they must be assigned here.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        AppMethodBeat.i(8154)
        inflate(context, R.layout.view_exercise_empty, this)
        // The id comes from com.tom.player's R class, so view_exercise_empty must contain a view
        // with that id.
        ivErrorImg = findViewById(com.tom.player.R.id.ivErrorImg)
        tipTv = findViewById(R.id.tv_tip)
        AppMethodBeat.o(8154)
    }

    fun setImg(resId: Int) {
        AppMethodBeat.i(8159)
        ivErrorImg.setImageResource(resId)
        AppMethodBeat.o(8159)
    }

    fun setTip(tip :String) {
        AppMethodBeat.i(8163)
        tipTv.text = tip
        AppMethodBeat.o(8163)
    }
}
