package com.zalnerex.open.api;

import android.content.Intent;

import com.zalnerex.open.base.BaseRequest;

/**
 * Stand-in for the platform open API; made by {@link XHAPIFactory}.
 */
public interface IXHAPI {
    void setEventHandler(IXHAPIEventHandler handler);

    boolean handleIntent(Intent intent, IXHAPIEventHandler handler);

    boolean request(BaseRequest request);

    void detach();
}
