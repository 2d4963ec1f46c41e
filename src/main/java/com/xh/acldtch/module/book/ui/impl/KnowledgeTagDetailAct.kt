/*
 * Hosts a NewBookDetailsFragment set up for knowledge-tag details, built from a
 * KnowledgeToQuestionEvent stored under INTENT_KNOWLEDGE. If the event carries no catalogs, one
 * Catalog is made per id, and each requests only its own id. This activity is the fragment's
 * listener. A back press is passed to the fragment, and the fragment's pop callback finishes the
 * activity.
 */
package com.xh.acldtch.module.book.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.BookTabTypeEnum
import com.xh.acldtch.eventbus.KnowledgeToQuestionEvent
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.listener.IDrawLayoutState
import com.xh.acldtch.module.book.presenter.impl.KnowledgeTagDetailPresenter
import com.xh.acldtch.module.book.ui.IKnowledgeTagDetailView
import com.xh.acldtch.widget.QuestionAppbar

class KnowledgeTagDetailAct : BaseActivity<IKnowledgeTagDetailView, KnowledgeTagDetailPresenter>(), IKnowledgeTagDetailView, IDrawLayoutState {
    /**
     * Null until initView runs; while it is null, onBackPressed uses the default back handling.
     */
    private var detailsFragment: NewBookDetailsFragment? = null

    override fun initPresenter() = createPresenter()

    override fun getLayoutResId() = com.xh.acldtch.R.layout.act_knowledge_tag_detail

    override fun initView() {
        AppMethodBeat.i(5670)
        super.initView()
        // A missing or differently typed extra throws here, because the cast has no null check.
        val knowledgeBean = intent.getSerializableExtra(INTENT_KNOWLEDGE) as KnowledgeToQuestionEvent
        // A non-null catalogs list is used as given, even if it is empty. Example: with catalogs
        // null and ids ["a","b"], two Catalogs are built: catalogId "a" with requestIds ["a"], and
        // catalogId "b" with requestIds ["b"].
        val catalogs: MutableList<Catalog> = knowledgeBean.catalogs ?: ArrayList<Catalog>().apply {
            for (s in knowledgeBean.ids) {
                add(Catalog().apply {
                    catalogId = s
                    requestIds = mutableListOf<String>().apply {
                        add(s)
                    }
                })
            }
        }
        detailsFragment = NewBookDetailsFragment.newInstance(
            knowledgeBean.bookId,
            knowledgeBean.bookName,
            knowledgeBean.catalogId,
            knowledgeBean.position,
            catalogs,
            QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK
        )
        // Registers this activity as the listener for the knowledge tab and sets the fragment's
        // display flags. It then replaces flContent with the fragment; commit() is asynchronous,
        // so the fragment attaches after initView returns.
        detailsFragment?.run {
            setListener(this@KnowledgeTagDetailAct, BookTabTypeEnum.TAB_KNOWLEDGE)
            setShow(false)
            setClickKnowledgeTag(false)
            setDisableExchange(true)
            showLastData(false)
            visible()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContent, this)
                .commit()
        }
        AppMethodBeat.o(5670)
    }

    /**
     * Both arguments are ignored; any pop from the fragment just closes this activity.
     */
    override fun pop(data: Any?, requestIds: MutableList<String>?) {
        AppMethodBeat.i(5673)
        finish()
        AppMethodBeat.o(5673)
    }

    override fun onBackPressed() {
        AppMethodBeat.i(5676)
        // The elvis branch runs when detailsFragment is null, and also if back() itself yields
        // null.
        detailsFragment?.run {
            back()
        } ?: run {
            super.onBackPressed()
        }
        AppMethodBeat.o(5676)
    }

    fun createPresenter(): KnowledgeTagDetailPresenter {
        AppMethodBeat.i(5680)
        val createPresenter = KnowledgeTagDetailPresenter()
        AppMethodBeat.o(5680)
        return createPresenter
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        /**
         * Intent extra key under which callers must put the KnowledgeToQuestionEvent that initView
         * reads.
         */
        const val INTENT_KNOWLEDGE = "IntentKnowledge"
    }
}
