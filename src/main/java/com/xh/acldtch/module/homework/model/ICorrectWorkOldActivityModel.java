/*
 * Declares the calls for correcting one work, each keyed by the work id. One submits a correction
 * for a list of question ids with a type code, and three fetch revise, uncorrected and corrected
 * statistics, all sharing the TotalCorrectResponse result. Every method returns void and reports
 * through a RequestCallback.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;

import java.util.List;

public interface ICorrectWorkOldActivityModel {




    /**
     * 提交批改订正
     */
    void submit(String workId, int type, List<String> questionIds, RequestCallback<String> callBack);

    /**
     * 订正统计
     *
     * @param callback 统计结果
     */
    void getTotalRevise(String workId, RequestCallback<TotalCorrectResponse> callback);

    /**
     * 未批改统计
     *
     * @param callback 统计结果
     */
    void getTotalUncorrected(String workId, RequestCallback<TotalCorrectResponse> callback);

    /**
     * 已批改统计
     *
     * @param callback 统计结果
     */
    void getTotalCorrected(String workId, RequestCallback<TotalCorrectResponse> callback);
}
