/*
 * Carries the arguments of a pending student-data submission across an asynchronous upload. When
 * UploadMultiBatch reports success, it hands all of them, plus the map of uploaded files, to
 * AllCorrectModelV4.readStuDataNewUploaded.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.work.bean.WorkV1;

import java.util.List;
import java.util.Map;

public final class ReadStuDataUploadListener implements UploadMultiBatch.OnSuccessListener {

    public final AllCorrectModelV4 model;
    public final RequestCallback callback;
    public final List stuList;
    public final String workId;
    public final WorkV1 work;
    public final List topics;
    public final Map answerMap;
    public final List questions;
    public final List scores;
    public final boolean needCheck;
    /**
     * All fields are final and set once in the constructor, so the callback receives the same
     * references that were passed in when the upload began.
     */
    public final HandWriteNewSubmitTchHelper.Result result;

    public ReadStuDataUploadListener(AllCorrectModelV4 model, RequestCallback callback, List stuList, String workId, WorkV1 work, List topics, Map answerMap, List questions, List scores, boolean needCheck, HandWriteNewSubmitTchHelper.Result result) {
        this.model = model;
        this.callback = callback;
        this.stuList = stuList;
        this.workId = workId;
        this.work = work;
        this.topics = topics;
        this.answerMap = answerMap;
        this.questions = questions;
        this.scores = scores;
        this.needCheck = needCheck;
        this.result = result;
    }

    @Override
    public final void onSuccess(Map fileMap) {
        // fileMap goes last, after the captured fields in the model's parameter order; this class
        // handles only the success signal.
        model.readStuDataNewUploaded(callback, stuList, workId, work, topics, answerMap, questions, scores, needCheck, result, fileMap);
    }
}
