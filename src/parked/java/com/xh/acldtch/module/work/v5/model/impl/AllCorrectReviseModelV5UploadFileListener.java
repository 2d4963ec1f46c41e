/*
 * Carries the arguments captured for one file upload and hands them back when `UploadMultiBatch`
 * reports success. The constructor stores each value once in a public final field. `onSuccess`
 * forwards them unchanged and in order to `AllCorrectReviseModelV5.uploadFileResult`, with the
 * success map appended last. Because of this, the model receives its upload result together with
 * the state it had when the upload began. The fields use raw types, so element types are not
 * checked here.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.module.work.bean.WorkV1;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AllCorrectReviseModelV5UploadFileListener implements UploadMultiBatch.OnSuccessListener {
    public final AllCorrectReviseModelV5 model;
    public final RequestCallback callback;
    public final Map firstMap;
    public final List firstList;
    public final Set itemSet;
    public final WorkV1 work;
    public final List secondList;
    public final Map secondMap;
    public final List thirdList;
    public final List fourthList;
    public final String text;
    public final boolean flag;

    public AllCorrectReviseModelV5UploadFileListener(AllCorrectReviseModelV5 model, RequestCallback callback, Map firstMap, List firstList, Set itemSet, WorkV1 work, List secondList, Map secondMap, List thirdList, List fourthList, String text, boolean flag) {
        this.model = model;
        this.callback = callback;
        this.firstMap = firstMap;
        this.firstList = firstList;
        this.itemSet = itemSet;
        this.work = work;
        this.secondList = secondList;
        this.secondMap = secondMap;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.text = text;
        this.flag = flag;
    }

    /**
     * Passes all values positionally, so their order must follow `uploadFileResult`'s parameter
     * list.
     */
    @Override
    public final void onSuccess(Map map) {
        this.model.uploadFileResult(this.callback, this.firstMap, this.firstList, this.itemSet, this.work, this.secondList, this.secondMap, this.thirdList, this.fourthList, this.text, this.flag, map);
    }
}
