/*
 * Carries the arguments captured for one student-data read and hands them back when
 * `UploadMultiBatch` reports success. The constructor stores every value once in a public final
 * field. `onSuccess` passes them unchanged and in order to
 * `AllCorrectReviseModelV5.readStuDataNewResult`, with the upload result map appended last. In
 * this way the asynchronous success event returns to the model with the state it had when the
 * upload started. The fields use raw types, so no element types are checked here.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.work.bean.WorkV1;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AllCorrectReviseModelV5ReadStuDataListener implements UploadMultiBatch.OnSuccessListener {
    public final AllCorrectReviseModelV5 model;
    public final RequestCallback callback;
    public final List firstList;
    public final Set itemSet;
    public final WorkV1 work;
    public final List secondList;
    public final Map dataMap;
    public final List thirdList;
    public final List fourthList;
    public final boolean flag;
    public final HandWriteNewSubmitTchHelper.Result submitResult;

    public AllCorrectReviseModelV5ReadStuDataListener(AllCorrectReviseModelV5 model, RequestCallback callback, List firstList, Set itemSet, WorkV1 work, List secondList, Map dataMap, List thirdList, List fourthList, boolean flag, HandWriteNewSubmitTchHelper.Result submitResult) {
        this.model = model;
        this.callback = callback;
        this.firstList = firstList;
        this.itemSet = itemSet;
        this.work = work;
        this.secondList = secondList;
        this.dataMap = dataMap;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.flag = flag;
        this.submitResult = submitResult;
    }

    /**
     * Argument order must match `readStuDataNewResult`'s parameter list, since the call passes
     * every value positionally.
     */
    @Override
    public final void onSuccess(Map map) {
        this.model.readStuDataNewResult(this.callback, this.firstList, this.itemSet, this.work, this.secondList, this.dataMap, this.thirdList, this.fourthList, this.flag, this.submitResult, map);
    }
}
