package com.xh.acldtch.module.book.ui;

import com.pribelio.component.base.baseview.IBaseActView;

import java.util.Set;

public interface IExchangeQuestionView extends IBaseActView {

    /**
     * Selected ids arrive as a Set, so duplicates cannot reach the view.
     */
    void setData(Set<String> curSelectSet);

    void setPreSelected(boolean enable);

    void setNextSelected(boolean enable);

    void setTotalPage(int totalPage);

    void onPre();

    void onNext();

    void updateQuestionSuccess(String questionId);

    void showTopicEmptyView(boolean show);

    /**
     * The index, tag text and use count arrive together so the label stays in step.
     */
    void setKnowledgeText(int index, String tag, String useCount);
}
