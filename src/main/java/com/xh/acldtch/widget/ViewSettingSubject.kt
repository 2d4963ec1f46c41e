/*
 * Shows a list of AllRelationBean subjects as tags in a TagFlowLayout that allows at most one
 * selection, and remembers which one is picked. Each constructor starts with an empty list and
 * builds the view. setParams then binds the real list and preselects the matching subject. The tag
 * click listener installed in initStage keeps selectedRelationBean in step with the layout, so
 * getSelectedRelationBean can report it.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout

class ViewSettingSubject : LinearLayout {


    private var tf_subject: TagFlowLayout? = null
    /**
     * Starts empty in every constructor and is replaced by reference in setParams; tag positions
     * from the layout index into it.
     */
    private lateinit var subjectBeans: MutableList<AllRelationBean>
    private var selectedRelationBean: AllRelationBean? = null
    private var mInflater: LayoutInflater? = null

    constructor(context: Context) : super(context) {
        this.subjectBeans = mutableListOf()
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.subjectBeans = mutableListOf()
        init()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.subjectBeans = mutableListOf()
        init()

    }

    /**
     * Clears any children, then inflates the layout without a parent and adds it with match-parent
     * width and wrap-content height, so these LayoutParams set its size.
     */
    private fun init() {
        removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.view_setting_subject, null, false)
        tf_subject = view.findViewById(R.id.tf_subject)
        tf_subject?.setMaxSelectCount(1)
        mInflater = LayoutInflater.from(context)

        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setParams(
        select: AllRelationBean?,
        subjects: MutableList<AllRelationBean>
    ) {
        this.selectedRelationBean = select
        this.subjectBeans = subjects
        // Binds the adapter first so the index found below refers to tags built from this list.
        initStage()
        select?.let {
            var index: Int = -1
            // Scans every entry without breaking, so the last subjectId match wins; ids a, b, a
            // with a selected gives index 2. With no match no tag is selected, but
            // selectedRelationBean still holds select.
            for (i in subjectBeans.indices) {
                subjectBeans[i].let {
                    if (it.subjectId == select.subjectId) {
                        index = i
                    }
                }
            }
            if (index != -1) {
                tf_subject?.let {
                    it.setSelected(index)
                }
            }
        }


    }

    private fun initStage() {


        tf_subject?.apply {
            setAdapter(object : AbstractTagAdapter<AllRelationBean>(subjectBeans) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    s: AllRelationBean
                ): View {
                    // mInflater is set in init, which each constructor runs, so it is non-null
                    // here.
                    var inflater = mInflater!!.inflate(
                        R.layout.item_select_dialog_tag,
                        parent,
                        false
                    ) as TextView
                    inflater.text = s.subjectName
                    return inflater
                }
            })
        }

        // Reads the selected count at click time: above zero makes the clicked bean the selection,
        // and zero clears it to null.
        tf_subject?.setOnTagClickListener { view, position, parent ->
            val selectedSubject = tf_subject?.selectedList?.size ?: 0
            if (selectedSubject > 0) {
                selectedRelationBean = subjectBeans[position]
            } else {
                selectedRelationBean = null
            }
            true
        }

    }

    fun getSelectedRelationBean(): AllRelationBean? {

        return selectedRelationBean
    }
    companion object {
        const val SELECT_SUBJECT="SELECT_SUBJECT"
        const val SUBJECTS="SUBJECTS"
    }
}
