/*
 * Builds numbered answer pages from resource items and reads a saved big question back by id.
 * getData saves every item's question first, then swaps each question with children for its sorted
 * children and drops repeats; loadBigTopic later reads a saved parent from the same database.
 */
package com.pribelio.widget.autocorrect.model

import com.pribelio.widget.autocorrect.bean.QuestionBean
import com.pribelio.widget.autocorrect.bean.ResourceBean
import com.pribelio.widget.autocorrect.db.QuestionBeanDaoImpl
import com.pribelio.widget.autocorrect.db.core.AutoCorrectWorkDbServiceImpl
import com.pribelio.widget.autocorrect.helper.TopicHelper
import com.xh.acldlib.http.RequestCallback
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * 做题页的数据：题目存入自动批改库，大题拆成小题逐页作答，大题题干从库中读取
 */
class DoQuestionModel {

    init {
        // Every instance initialises the auto-correct database service before its methods reach
        // the DAO.
        AutoCorrectWorkDbServiceImpl.newInstance().init(XhBaseApplication.mContext)
    }

    /**
     * 保存题目后返回做题页：有小题的大题换成它的各小题（按题号），已随大题加入的小题不再单独成页
     */
    fun getData(list: List<ResourceBean>): List<ResourceBean> {
        val beans = list.mapNotNull { it.questionBean }
        if (beans.isNotEmpty()) {
            QuestionBeanDaoImpl.getInstance().save(beans)
        }
        val listed = beans.map { it.questionId }.toSet()
        val added = HashSet<String>()
        val pages = ArrayList<ResourceBean>()
        for (item in list) {
            val bean = item.questionBean ?: continue
            val parentId = bean.parentQuestionId
            // A null, empty or "0" parent id means no parent; a child is skipped only when its
            // parent is also in the list, leaving it to the parent's own expansion.
            if (!parentId.isNullOrEmpty() && parentId != "0" && parentId in listed) continue
            val children = TopicHelper.sortQuestionBean(bean.child).orEmpty()
            if (children.isEmpty()) {
                // added keeps one page per id, so a repeated item or a child under two parents
                // appears once.
                if (added.add(bean.questionId)) pages.add(item)
            } else {
                children.filter { added.add(it.questionId) }.forEach { pages.add(page(it)) }
            }
        }
        // Numbers follow the filtered order: three children then one single question give pages 1
        // to 4.
        pages.forEachIndexed { index, page -> page.setNumber((index + 1).toString()) }
        return pages
    }

    /**
     * 读取大题（题干及其小题）
     */
    fun loadBigTopic(bigId: String?, callback: RequestCallback<ResourceBean>) {
        val bean = if (bigId.isNullOrEmpty()) null else QuestionBeanDaoImpl.getQuestionList(listOf(bigId))?.firstOrNull()
        if (bean == null) {
            callback.callbackFail("没有找到大题($bigId)")
        } else {
            callback.callbackSuccess(page(bean))
        }
    }

    private fun page(bean: QuestionBean) = ResourceBean().apply { questionBean = bean }
}
