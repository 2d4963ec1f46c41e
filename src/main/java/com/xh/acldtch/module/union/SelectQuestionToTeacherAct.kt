/*
 * The static opener stores the caller's callback in the companion and starts the screen, passing
 * the members as JSON and the questions as a serializable list. onCreate reads both back and
 * builds the whole layout in code. It shows the members as tags and all questions as one group in
 * the adapter. A tag click passes the tapped member to CurrentMemberListener, and confirm takes
 * the adapter's current member as the teacher. The questions list, the adapter's only group and
 * the callback argument are one object, so the callback sees the flags and assignments that
 * confirm writes.
 */
package com.xh.acldtch.module.union

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xh.acldtch.TeacherData
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout

/**
 * Union exam: the sponsor gives questions of the exam to the member teachers who correct them.
 * A teacher is chosen from the members, the questions are selected as tags (or all at once), and
 * confirm hands the selected questions to that teacher; the callback receives all questions.
 */
class SelectQuestionToTeacherAct : AppCompatActivity() {

    /**
     * Created with the activity. confirm reads its current member as the chosen teacher, so
     * whatever sets current decides where the selected questions go.
     */
    val adapter = Adapter()

    /**
     * This same list object becomes the adapter's group and the callback argument, so isChecked
     * changes made on its items are exactly what confirm filters on.
     */
    private var questions: MutableList<TeacherData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        questions = (intent.getSerializableExtra(KEY_QUESTIONS) as? ArrayList<TeacherData>) ?: ArrayList()
        val members: List<ExamWorkDetailBean.MembersBean> =
            Gson().fromJson(intent.getStringExtra(KEY_MEMBERS) ?: "[]", MembersTypeToken().type) ?: ArrayList()

        // 12 dp converted to pixels, for example 36 px at density 3.0.
        val padding = (12 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(this)
        title.textSize = 18f
        title.text = "分配题目给老师"
        root.addView(title)

        val teachers = TagFlowLayout(this)
        teachers.setMaxSelectCount(1)
        teachers.adapter = object : AbstractTagAdapter<ExamWorkDetailBean.MembersBean>(members) {
            override fun getView(parent: FlowLayout, position: Int, t: ExamWorkDetailBean.MembersBean): View {
                val text = TextView(parent.context)
                text.setPadding(padding, padding / 2, padding, padding / 2)
                text.text = t.teacherName ?: ""
                return text
            }
        }
        val currentMemberListener = CurrentMemberListener(this)
        teachers.setOnTagClickListener { _, position, _ ->
            currentMemberListener.invoke(members.getOrNull(position))
            true
        }
        root.addView(teachers)

        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // One group holding every question, so the list shows a single row with one select-all
        // box.
        adapter.groups = listOf(questions)
        // Zero height with weight 1 makes the list fill the space left between the teacher tags
        // and the confirm button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        val confirm = TextView(this)
        confirm.text = "确定"
        confirm.setPadding(padding, padding, padding, padding)
        confirm.setOnClickListener { confirm() }
        root.addView(confirm)
        setContentView(root)
    }

    /**
     * Without a chosen teacher it only shows a toast, and the screen stays open. Otherwise each
     * checked question takes the teacher's id and name and is unchecked. Then the whole list,
     * assigned or not, goes to the callback and the screen closes.
     */
    private fun confirm() {
        val current = adapter.current
        if (current == null) {
            android.widget.Toast.makeText(this, "请选择老师", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // Questions that are not checked keep whatever teacher they already had.
        questions.filter { it.isChecked }.forEach {
            it.teacherId = current.teacherId
            it.teacherName = current.teacherName
            it.isChecked = false
        }
        // The callback is cleared after its one call, so it runs at most once per opening.
        pendingCallback?.invoke(questions)
        pendingCallback = null
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a finishing activity drops the callback. A destroy for recreation, such as a
        // rotation, keeps it for the new instance, which rebuilds itself from the same intent.
        if (isFinishing) {
            pendingCallback = null
        }
    }

    /**
     * Rows of questions, each with its select-all box and the question tags.
     */
    class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        /** The teacher the selected questions go to. */
        var current: ExamWorkDetailBean.MembersBean? = null

        /**
         * Each group becomes one row; the activity sets a single group.
         */
        var groups: List<MutableList<TeacherData>> = ArrayList()

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var cb: TextView? = null
            var tagQuestions: TagFlowLayout? = null
        }

        /**
         * Each row is built in code as a select-all text above a tag layout for the group's
         * questions.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val holder = Holder(row)
            val cb = TextView(parent.context)
            cb.text = "全选"
            holder.cb = cb
            holder.tagQuestions = TagFlowLayout(parent.context)
            row.addView(cb)
            row.addView(holder.tagQuestions)
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val sons = groups[position]
            // An empty group never shows select-all as selected, since all on an empty list would
            // be true.
            holder.cb?.isSelected = sons.isNotEmpty() && sons.all { it.isChecked }
            // The listener and the tag adapter are rebuilt on every bind, so a recycled row acts
            // on the group at its new position.
            holder.cb?.setOnClickListener(CheckAllListener(holder, sons))
            holder.tagQuestions?.adapter = TeacherTagAdapter(sons, holder)
        }

        override fun getItemCount(): Int = groups.size
    }

    companion object {
        private const val KEY_WORK_ID = "workId"
        private const val KEY_SPONSOR_ID = "sponsorId"
        private const val KEY_MEMBERS = "members"
        private const val KEY_QUESTIONS = "questions"

        /** The callback of the screen last opened; an intent cannot carry it. */
        private var pendingCallback: ((MutableList<TeacherData>) -> Unit)? = null

        fun toSelectQuestionToTeacherAct(
            context: Context,
            workId: String,
            sponsorId: Long,
            members: List<ExamWorkDetailBean.MembersBean>?,
            questionDatas: List<TeacherData>?,
            callback: (MutableList<TeacherData>) -> Unit
        ) {
            // Stored before the screen starts, so opening a second screen replaces the first one's
            // callback.
            pendingCallback = callback
            val intent = Intent(context, SelectQuestionToTeacherAct::class.java)
            intent.putExtra(KEY_WORK_ID, workId)
            intent.putExtra(KEY_SPONSOR_ID, sponsorId)
            // Members travel as JSON text; null becomes an empty list.
            intent.putExtra(KEY_MEMBERS, Gson().toJson(members ?: ArrayList<ExamWorkDetailBean.MembersBean>()))
            // Copied into an ArrayList, which is Serializable and so fits putExtra; null becomes
            // an empty list.
            intent.putExtra(KEY_QUESTIONS, ArrayList(questionDatas ?: ArrayList()))
            // Started without a result request; the outcome returns only through the stored
            // callback.
            context.startActivity(intent)
        }
    }
}
