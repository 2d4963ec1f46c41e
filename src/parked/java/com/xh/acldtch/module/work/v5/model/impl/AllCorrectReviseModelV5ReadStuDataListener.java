package com.xh.acldtch.module.work.v5.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.work.bean.WorkV1;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Success listener for an upload batch. It passes the result map, along with the arguments
 * captured at construction, to readStuDataNewResult on the model. The fields follow that method's
 * parameter order, with the map appended last.
 */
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

    public AllCorrectReviseModelV5ReadStuDataListener(AllCorrectReviseModelV5 allCorrectReviseModelV5, RequestCallback requestCallback, List list, Set set, WorkV1 workV1, List list2, Map map, List list3, List list4, boolean z, HandWriteNewSubmitTchHelper.Result result) {
        this.model = allCorrectReviseModelV5;
        this.callback = requestCallback;
        this.firstList = list;
        this.itemSet = set;
        this.work = workV1;
        this.secondList = list2;
        this.dataMap = map;
        this.thirdList = list3;
        this.fourthList = list4;
        this.flag = z;
        this.submitResult = result;
    }

    @Override
    public final void onSuccess(Map map) {
        this.model.readStuDataNewResult(this.callback, this.firstList, this.itemSet, this.work, this.secondList, this.dataMap, this.thirdList, this.fourthList, this.flag, this.submitResult, map);
    }
}
