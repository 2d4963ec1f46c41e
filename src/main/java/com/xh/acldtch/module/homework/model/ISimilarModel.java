/*
 * Declares similar-question calls. getQuestions and setChoice answer through callbacks.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.homework.bean.QuestionChoiceRequest;
import com.xh.acldtch.module.homework.bean.ResultInfoDTO;

/**
 * 类似题提交model
 */
public interface ISimilarModel {

    void getQuestions(String workRecord, RequestCallback<ResultInfoDTO> requestCallback);

    /**
     * Unlike the other two methods, this returns a HomeWorkListBean directly for a string
     * argument, with no callback.
     */
    HomeWorkListBean getWorkBean(String lastBean);
    void setChoice(QuestionChoiceRequest bean, RequestCallback<String> callBack);

}
