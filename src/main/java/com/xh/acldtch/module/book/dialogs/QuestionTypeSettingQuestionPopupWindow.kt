/*
 * Shows a bottom popup that lists one question and its child questions in a vertical RecyclerView,
 * each row with its number, type name, score and rendered question. Callers build the window, then
 * call setContent, which fills the list with the parent first and its children after it.
 * setContent also ties an arrow ImageView's rotation to whether the popup is open. The first row
 * gets a larger index font and extra spacing, and its index and score are replaced by the values
 * the caller passes in.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.widget.ConfigurationViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.utils.QuestionUtils
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.questiontype.QTQuestionView

class QuestionTypeSettingQuestionPopupWindow(context: Context) : BasePopupWindow(context) {
    override fun initPopupView(rootView: View) {
        rootView.run {
            this@QuestionTypeSettingQuestionPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            isOutsideTouchable = true
            setAlphaBackground(true)
            animationStyle = R.style.popupWindowBottom
            findViewById<ConfigurationViewGroup>(R.id.root_view).setPopupWindow(this@QuestionTypeSettingQuestionPopupWindow)
            RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.rv_content))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.pop_question_type_setting_question_detail
    }

    fun setContent(
        index: String?,
        type: String?,
        score: String?,
        questionBean: QuestionBean,
        view: ImageView,
    ): QuestionTypeSettingQuestionPopupWindow {

        // Any exception while building the list is discarded, for example a null RecyclerView
        // lookup. The arrow rotation and dismiss listener below are still set when that happens.
        kotlin.runCatching {
            mRootView?.let {
                val data = mutableListOf<QuestionBean>()
                data.add(questionBean)
                // The parent stays at position 0 and its children follow in their own order. A
                // null child list adds nothing, so a question without children gives a single row.
                data.addAll(questionBean.child ?: mutableListOf())
                it.rootView.findViewById<RecyclerView>(R.id.rv_content).adapter = MyAdapter(index, score, data)
            }
        }

        // The arrow sits at 0 degrees while the popup is shown and flips to 180 on dismiss. Each
        // setContent call replaces the previous dismiss listener.
        view.rotation = 0f

        setOnDismissListener {
            view.rotation = 180f
        }

        return this
    }

    class MyAdapter(
        private var index: String?,
        private var score: String?,
        private var questionBeans: List<QuestionBean>
    ) :
        RecyclerView.Adapter<MyAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pop_question_type_setting, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return questionBeans.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Every row gets the caller's score only as a switch. When it is non-null, each row
            // shows its own bean score; when it is null, the score text is left as it was.
            holder.setData(questionBeans[position], position,score)
            // This runs after setData, so the caller's index and score override the bean values on
            // the first row. For example, index "3" and score "5" make row 0 show "3" and "5分".
            if (position == 0) {
                holder.setOthers(index,score)
            }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_question_index: TextView = itemView.findViewById(R.id.tv_question_index)
            var tv_question_type: TextView = itemView.findViewById(R.id.tv_question_type)
            var tv_question_score: TextView = itemView.findViewById(R.id.tv_question_score)
            var qt_topic: QTQuestionView = itemView.findViewById(R.id.qt_topic)
            var space1: Space = itemView.findViewById(R.id.space1)

            fun setData(questionBean: QuestionBean, position: Int,score: String?) {
                tv_question_index?.text = questionBean.num
                tv_question_type?.text = questionBean.userTypeName

                score?.let {
                    // A non-zero customScore takes priority. If customScore is 0, the bean's score
                    // is shown instead.
                    if (0L != questionBean.customScore) {
                        tv_question_score?.text = ScoreUtil.getScoreText(questionBean.customScore) + "分"
                    } else {
                        tv_question_score?.text = ScoreUtil.getScoreText(questionBean.score) + "分"
                    }
                }

                qt_topic?.setQuestion(QuestionUtils.getQuestion(7, questionBean))
                // Both branches set the weight and the text size because holders are recycled.
                // Without the else branch, a holder reused from row 0 would keep the wider spacing
                // and the larger font.
                if (position == 0) {
                    (space1.layoutParams as LinearLayout.LayoutParams).weight = 1f
                    tv_question_index.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_question_index.resources.getDimensionPixelSize(R.dimen.sp_22).toFloat())
                } else {
                    (space1.layoutParams as LinearLayout.LayoutParams).weight = 0f
                    tv_question_index.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_question_index.resources.getDimensionPixelSize(R.dimen.sp_16).toFloat())
                }
            }

            fun setOthers(index: String?,score: String?) {
                // A null index falls back to "1".
                tv_question_index?.text = index ?: "1"

                score?.let {
                    // The caller's score string is shown as given, with only the suffix added, and
                    // does not pass through ScoreUtil like the per-row scores.
                    tv_question_score?.text = "$score" + "分"
                }
            }

        }
    }
}
