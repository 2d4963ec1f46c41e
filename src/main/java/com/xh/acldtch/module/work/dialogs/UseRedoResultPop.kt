/*
 * Shows a small popup with a toggle image and a label, and reports the final toggle state when the
 * popup closes. Tapping the image flips its selected state and recolors the label to match. On
 * dismiss, the state is compared with the isOriginUse passed to the constructor. Only if it
 * differs is it stored under "key_cal_redo_result" through MMKVManager and passed to redoCallback.
 * setUseRedo can run only after initPopupView has bound the lateinit views.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.baseview.BasePopupWindow
import com.pribelio.component.base.manager.MMKVManager

/**
 * 使用重做结果  pop
 */
class UseRedoResultPop(context: Context,
                       private val isOriginUse: Boolean,
                       private var redoCallback: IOnCallbackRedoInfo?) :
    BasePopupWindow(context) {
    /**
     * The selected flag of this image is the only place the on/off state is kept, and the dismiss
     * listener reads it from here.
     */
    private lateinit var ivUseRedo: ImageView
    private lateinit var tvUseRedo: TextView


    init {
        AppMethodBeat.i(9763);
        // The dp_80 dimension comes back as a float pixel value, and toInt truncates it for the
        // popup height.
        setHeight(context.resources.getDimension(R.dimen.dp_80).toInt())
        AppMethodBeat.o(9763);
    }

    interface IOnCallbackRedoInfo{
        fun callbackRedoInfo(isUseRedoInfo : Boolean)
    }

    override fun initPopupView(rootView: View) {
        AppMethodBeat.i(9764);
        setAnimationStyle(R.style.PopupAnimationUp)
        tvUseRedo = rootView.findViewById(R.id.tv_useRedo)
        ivUseRedo = rootView.findViewById(R.id.iv_redoImg)

        ivUseRedo.setOnClickListener {
            ivUseRedo.isSelected = !ivUseRedo.isSelected
            setTextColor(ivUseRedo.isSelected)
        }

        // Unchanged state skips both the save and the callback: opened with isOriginUse true and
        // tapped twice, the image ends selected again and nothing is written.
        setOnDismissListener {
            val isUseRedo = ivUseRedo.isSelected
            if (isUseRedo != isOriginUse) {
                MMKVManager.put("key_cal_redo_result", isUseRedo)
                redoCallback?.callbackRedoInfo(isUseRedo)
            }
        }
        AppMethodBeat.o(9764);
    }

    /**
     * The dismiss check still compares against the constructor's isOriginUse, not this argument.
     */
    fun setUseRedo(isOriginUse: Boolean) {
        AppMethodBeat.i(9765);
        ivUseRedo.isSelected = isOriginUse
        setTextColor(isOriginUse)
        AppMethodBeat.o(9765);
    }

    private fun setTextColor(isSelect: Boolean) {
        AppMethodBeat.i(9766);
        if (isSelect) {
            tvUseRedo.setTextColor(ContextCompat.getColor(context, R.color.color_14c49B))
        } else {
            tvUseRedo.setTextColor(ContextCompat.getColor(context, R.color.color_3A3A3A))
        }
        AppMethodBeat.o(9766);
    }

    override fun getLayoutResId(): Int {
        return R.layout.pop_use_redo_result
    }

}
