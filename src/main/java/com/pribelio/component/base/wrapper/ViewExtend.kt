package com.pribelio.component.base.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModel
import com.pribelio.component.base.helper.ViewShakeOnClickListener
import java.lang.reflect.ParameterizedType

/**
 * Sets a click listener that passes on one click and drops the clicks that follow within the
 * shake interval, showing no message for the dropped ones. These view helpers do nothing on a
 * null view.
 */
fun <T : View> T?.shakeClickNoMsg(block: (T) -> Unit) {
    this?.setOnClickListener(object : ViewShakeOnClickListener() {
        @Suppress("UNCHECKED_CAST")
        override fun onViewClick(v: View, position: Int) {
            block(v as T)
        }
    })
}

@JvmName("shakeClickNoMsgOf")
fun <T : View> shakeClickNoMsg(view: T?, block: (T) -> Unit) {
    view.shakeClickNoMsg(block)
}

/**
 * The same for each view of the list; the block gets the clicked view and its index. The views
 * share one interval, so a click on one drops quick clicks on the others.
 */
fun <T : View> List<T>.shakeClicksNoMsg(block: (T, Int) -> Unit) {
    var lastClickTime = 0L
    forEachIndexed { index, view ->
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= ViewShakeOnClickListener.DEFAULT_INTERVAL) {
                lastClickTime = now
                block(view, index)
            }
        }
    }
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** VISIBLE when [show] is true, GONE otherwise. */
fun View?.show(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}

/** VISIBLE when [show] is true, INVISIBLE otherwise, so the view keeps its space. */
fun View?.showOrInvisible(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.INVISIBLE
}

/** Inflates [layoutId] with this group as parent, attached only when [attachToRoot]. */
@JvmOverloads
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/** Inflates [layoutId] for [parent] without attaching it, as a list row is made. */
@JvmName("inflateRow")
fun inflate(parent: ViewGroup, layoutId: Int): View = parent.inflate(layoutId)

/** Moves the cursor to the end of the text. */
fun EditText.changeSelectionToEnd() {
    setSelection(text?.length ?: 0)
}

/**
 * The ViewModel class this object's class names as a type argument of its generic superclass,
 * e.g. MyViewModel for `class MyAct : LibBaseActivity<MyViewModel>()`. The nearest superclass
 * that names one wins.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> Any.getVmClazz(): Class<VM> = getVmClazz(this) as Class<VM>

@JvmName("getVmClazzOf")
fun getVmClazz(obj: Any): Class<*> {
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                if (argument is Class<*> && ViewModel::class.java.isAssignableFrom(argument)) {
                    return argument
                }
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalStateException("${obj.javaClass.name} names no ViewModel type argument")
}
