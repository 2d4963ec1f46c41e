/*
 * Contract for the full-correction screen of an assignment. It loads the corrected and uncorrected
 * item lists and submits the correction, with results arriving through RequestCallback. Its
 * remaining methods return the work's proofread state, its correctness, the stem text and the
 * earlier question ids directly.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

/**
 * 作业-全面批改
 */
public interface IAllCorrectModel {

    void getCorrect(boolean modelRefresh, RequestCallback<List<ItemEntity>> callback);

    void getNoCorrect(boolean modelRefresh, RequestCallback<List<ItemEntity>> callback);

    /**
     * 全面批改提交
     *
     * @param modelRefresh 是否刷新
     * @param callback     回调
     */
    void submit(boolean modelRefresh, RequestCallback<String> callback);

    /**
     * 是否是未批改（未提交）作业
     */
    boolean isNoProofreadWork();

    /**
     * 是否正确
     */
    Boolean isCorrect();

    /**
     * 题干
     */
    String getHeadnote();

    List<String> getOldQuestionIds();
}
