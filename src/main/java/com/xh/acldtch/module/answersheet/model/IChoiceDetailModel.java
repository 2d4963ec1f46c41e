/*
 * Declares the data operations behind a choice-question detail view: changing a selected answer
 * across a list of scan topics, paging through the answers given to one topic, and loading a
 * sheet's index map, each reporting back through a RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;

import java.util.List;

public interface IChoiceDetailModel {
    public void requestChangeAnswer(List<ScanTopicsRequestBean> scanTopicsRequestBeans, int mode, int questionType, int index, int type, String selectAnswer, String optionNameId, RequestCallback callback);
    public void getCurrentTopicAnswerList(String sheetId, int questionId, int type, int page, int pageSize, int column, int topicType, RequestCallback<List<StuScanTopics>> callback);
    public void getSheetIndexMap(String sheetId, int column, RequestCallback<CorrectSheetIndexBean> callback);
}
