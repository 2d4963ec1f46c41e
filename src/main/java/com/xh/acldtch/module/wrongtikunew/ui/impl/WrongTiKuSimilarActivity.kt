/*
 * Shows related questions for a wrong-question set by extending SimilarActivity with
 * WrongTiKuSimilarPresenter and its own layout. start() puts a work id, a question id list and an
 * optional time text into the Intent, and the presenter is built from that Intent. initView sets
 * up the header, search bar and adapter flags, then requests the questions. A search result
 * arriving in onActivityResult updates the keyword bar and passes the keyword to the presenter,
 * and the clear icon resets both. getQuestionsSuccess switches between the list and the empty
 * view.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.ui.impl.SearchPromptActivity
import com.xh.acldtch.module.homework.presenter.impl.SimilarPresenter
import com.xh.acldtch.module.homework.ui.impl.SimilarActivity
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuSimilarPresenter
import com.xh.widget.login.R as LoginR

/**
 * 特殊的SimilarActivity，使用了WrongTiKuSimilarPresenter
 */
class WrongTiKuSimilarActivity : SimilarActivity() {

    /**
     * Each view is looked up lazily on first access, so these fields must only be read once the
     * layout from getLayoutResId is in place; before that, findViewById finds nothing.
     */
    private val rlWrongHead by lazy {
        findViewById<View>(R.id.rl_wrong_head)
    }

    private val tvTalkTitle by lazy {
        findViewById<TextView>(R.id.tv_talk_title)
    }

    private val ivQuery by lazy {
        findViewById<ImageView>(R.id.iv_query)
    }

    private val tvTime by lazy {
        // The time label id comes from the login widget module's R, imported under the alias
        // LoginR.
        findViewById<TextView>(LoginR.id.tv_time)
    }

    private val llQuestionPool by lazy {
        findViewById<LinearLayout>(R.id.ll_questionPool)
    }

    private val tvQuestionPool by lazy {
        findViewById<TextView>(R.id.tv_questionPool)
    }

    private val llSousuo by lazy {
        findViewById<View>(R.id.ll_sousuo)
    }

    private val tvSousuo by lazy {
        findViewById<TextView>(R.id.tv_sousuo)
    }

    private val ivSousuo by lazy {
        findViewById<ImageView>(R.id.iv_sousuo)
    }

    private val listContainer by lazy {
        findViewById<View>(R.id.list_container)
    }
    private val nullContentView by lazy {
        findViewById<LinearLayout>(R.id.ll_emptyContent)
    }

    /**
     * The presenter gets the launching Intent, so it can read the extras that start() wrote.
     */
    override fun initPresenter(): SimilarPresenter {
        return WrongTiKuSimilarPresenter(intent)
    }

    override fun initView() {
        super.initView()
        val time = intent.getStringExtra(EXTRA_TIME_TEXT)
        // A null or empty time text hides the label. For example, the three-argument start()
        // stores null, so the GONE branch runs.
        time.takeIf { !it.isNullOrEmpty() }?.let {
            tvTime.visibility = View.VISIBLE
            tvTime.text = it
        } ?: also {
            tvTime.visibility = View.GONE
        }
        tvTalkTitle.text = "错题库副题"
        // The current keyword is sent as "content" so the search screen opens prefilled. Its reply
        // comes back through onActivityResult under REQUEST_CODE_SEARCH.
        ivQuery.setOnClickListener {
            val mIntent = Intent(this@WrongTiKuSimilarActivity, SearchPromptActivity::class.java)
            mIntent.putExtra("content", tvSousuo.text.toString())
            startActivityForResult(mIntent, SearchPromptActivity.REQUEST_CODE_SEARCH)
        }
        // Clearing hides the bar, empties its text, deselects the search icon and sets the
        // presenter keyword to an empty string, so all of them agree.
        ivSousuo.setOnClickListener {
            llSousuo.visibility = View.GONE
            tvSousuo.text = ""
            ivQuery.isSelected = false
            (presenter as? WrongTiKuSimilarPresenter)?.setKeyword("")
        }
        findViewById<View>(R.id.iv_back_btn).setOnClickListener {
            onBackClick()
        }
        llQuestionPool.isEnabled = true
        // The entry starts enabled here, but setQuestionPoolCount can later disable and hide it.
        llQuestionPool.setOnClickListener {
            RouteManager.toQuestionPool(this@WrongTiKuSimilarActivity)
        }
        setTitleName("错题库副题", 0)
        // Knowledge tags and sources are shown, while the similar-question part is hidden to match
        // the hidden tv_similar view. If the adapter is null, the safe calls skip these settings.
        similarAdapter?.setShowKnowledgeTag(true)
        similarAdapter?.setShowSource(true)
        similarAdapter?.setShowSimilar(false)
        findViewById<View>(R.id.tv_similar)?.visibility = View.GONE
        // The empty-content layout is registered with the wrong-question empty image and message.
        addErrorView(
            nullContentView as ViewGroup,
            R.mipmap.ic_empty_cuoti,
            R.string.empty_cuoti_similar_data
        )
        // Questions are requested last, after every view and adapter flag is configured.
        presenter.getQuestions()
    }

    override fun setTitleName(name: String?, subjectId: Int) {
        super.setTitleName(name, subjectId)
    }

    override fun getQuestionsSuccess(list: List<ItemEntity>) {
        super.getQuestionsSuccess(list)
        // An empty list shows the empty view in place of the list container, and any non-empty
        // list restores the list.
        if (list.isEmpty()) {
            listContainer.visibility = View.GONE
            nullContentView.visibility = View.VISIBLE
        } else {
            listContainer.visibility = View.VISIBLE
            nullContentView.visibility = View.GONE
        }
    }

    fun onBackClick() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies are handled, so a cancelled search leaves the current keyword and
        // bar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SearchPromptActivity.REQUEST_CODE_SEARCH -> {
                    data?.let {
                        val content = it.getStringExtra("content");
                        tvSousuo.text = content;
                        // For null or empty content, the icon is deselected and the bar is hidden.
                        // The value is still passed to the presenter, so an empty search also
                        // clears the keyword.
                        if (TextUtils.isEmpty(content)) {
                            ivQuery.isSelected = false;
                            llSousuo.visibility = View.GONE;
                        } else {
                            ivQuery.isSelected = true;
                            llSousuo.visibility = View.VISIBLE;
                        }
                        presenter?.let { presenter ->
                            val wrongTiKuSimilarPresenter = presenter as WrongTiKuSimilarPresenter;
                            wrongTiKuSimilarPresenter.setKeyword(content)
                        }
                    }
                }
            }
        }
    }

    /**
     *  设置题库数量
     *  @param count 题库数量
     *  @param enable  是否都要显示
     */
    override fun setQuestionPoolCount(count: String, enable: Boolean) {
        // When enable is false, the entry is both disabled and hidden, so the count is only
        // visible when enable is true.
        tvQuestionPool.text = count
        llQuestionPool.isEnabled = enable
        llQuestionPool.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun setQuestionCount(count: String) {
        // 此页面不处理题目数量
    }

    companion object {

        /**
         * These are the extra keys written by start() and carried in the Intent that the presenter
         * receives.
         */
        const val EXTRA_WORK_ID = "WORKID"
        const val EXTRA_QUESTION_IDS = "QUESTION_IDS"
        const val EXTRA_TIME_TEXT = "TIME_TEXT"
        /**
         *
         * @param context 上下文
         * @param timeText 标题处的时间  null 或者 空 表示隐藏
         */
        fun start(
            context: Context,
            workId: String,
            questionIds: ArrayList<String>,
            timeText: String?
        ) {
            val intent = Intent(context, WrongTiKuSimilarActivity::class.java)
            intent.putExtra(EXTRA_WORK_ID, workId)
            intent.putExtra(EXTRA_QUESTION_IDS, questionIds)
            intent.putExtra(EXTRA_TIME_TEXT, timeText)
            context.startActivity(intent)
        }

        /**
         * @param context 上下文
         */
        fun start(context: Context, workId: String, questionIds: ArrayList<String>) {
            // Passing null for the time text hides the time label on the opened screen.
            start(context, workId, questionIds, null)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_wrong_tiku_similar
    }
}
