/*
 * Receives the string body of the correct-number request, turns it into a map from group id to
 * student count, and reports that map through the RequestCallback. The enclosing model's work id
 * is used only to tag log entries. onSuccessData does the work, onSuccess is empty, and onFailure
 * writes a log line without calling the callback.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.work.v4.bean.WorkStudentCountDto;
import com.xh.acldtch.module.work.v4.bean.WorkStudentCountResponse;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.http.impl.HttpCallbackImpl;

import java.util.HashMap;
import java.util.Map;

class AllCorrectModelV4CorrectNumberCallback extends HttpCallbackImpl<String> {
    final AllCorrectModelV4 model;
    final RequestCallback callback;

    AllCorrectModelV4CorrectNumberCallback(AllCorrectModelV4 model, boolean mainThread, RequestCallback requestCallback) {
        super(mainThread);
        this.model = model;
        this.callback = requestCallback;
    }

    @Override
    public void onSuccessData(String data) {
        AppMethodBeat.i(18990);
        LogManager.Companion.getInstance().write(this.model.mWorkId, "getCorrectNumber-----onSuccessData");
        WorkStudentCountResponse response = JsonUtil.parseObject(data, WorkStudentCountResponse.class);
        Map<Long, Integer> result = new HashMap<>();
        // A null response or a null group list gives an empty map, which is still reported as
        // success.
        if (!(response == null || response.getGroupList() == null)) {
            for (WorkStudentCountDto dto : response.getGroupList()) {
                // Both values are rounded with halves going up, so a count of 2.5 becomes 3; a
                // repeated group id keeps its last count.
                result.put(Math.round(dto.getGroupId()), Math.round(dto.getStudentCount()));
            }
        }
        this.callback.callbackSuccess(result);
        AppMethodBeat.o(18990);
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onFailure(int code, String httpMsg, String msg) {
        AppMethodBeat.i(18992);
        LogManager.Companion.getInstance().write(this.model.mWorkId, "getCorrectNumber-----onFailure");
        AppMethodBeat.o(18992);
    }
}
