package com.zalnerex.open.api;

import com.zalnerex.open.base.BaseRequest;
import com.zalnerex.open.base.BaseResponse;

/**
 * Stand-in for the platform open API's handler of incoming requests and responses.
 */
public interface IXHAPIEventHandler {
    void onRequest(BaseRequest request);

    void onResponse(BaseResponse response);
}
