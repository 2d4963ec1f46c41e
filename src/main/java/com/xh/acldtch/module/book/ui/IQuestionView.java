/*
 * One call delivers the selected-id set, the QuestionBean list and an exercise id together.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.QuestionBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Set;

public interface IQuestionView extends IBaseActView {


    void setData(Set<String> curSelectSet,List<QuestionBean> questions,String exerciseId);
}
