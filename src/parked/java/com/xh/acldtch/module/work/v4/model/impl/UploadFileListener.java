/*
 * Holds the state of a revise submission while its files upload. When UploadMultiBatch signals
 * success, it forwards that state, with the resulting file map, to
 * AllCorrectReviseModelV4.onFileUploaded.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UploadFileListener implements UploadMultiBatch.OnSuccessListener {

    public final AllCorrectReviseModelV4 model;
    public final RequestCallback callback;
    public final Map answerMap;
    public final Set idSet;
    public final String workId;
    public final Map extraMap;
    public final List topics;
    public final List questions;
    /**
     * Every field is final and assigned only by the constructor.
     */
    public final boolean needCheck;

    public UploadFileListener(AllCorrectReviseModelV4 model, RequestCallback callback, Map answerMap, Set idSet, String workId, Map extraMap, List topics, List questions, boolean needCheck) {
        this.model = model;
        this.callback = callback;
        this.answerMap = answerMap;
        this.idSet = idSet;
        this.workId = workId;
        this.extraMap = extraMap;
        this.topics = topics;
        this.questions = questions;
        this.needCheck = needCheck;
    }

    @Override
    public final void onSuccess(Map fileMap) {
        // Arguments keep the constructor's order with fileMap last; only success is handled, so a
        // failed upload never reaches the model through this listener.
        model.onFileUploaded(callback, answerMap, idSet, workId, extraMap, topics, questions, needCheck, fileMap);
    }
}
