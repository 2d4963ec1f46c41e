package com.xh.acldlib.base;

import com.zalnerex.open.msg.SendMessageToXH;

/** A screen that can send a share message to the platform itself. */
public interface ISendRequest {
    void request(SendMessageToXH.Req req);
}
