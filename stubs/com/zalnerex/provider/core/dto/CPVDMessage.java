package com.zalnerex.provider.core.dto;

/**
 * Stand-in for the platform provider's message-count record (see CPVDMessageData).
 */
public class CPVDMessage {

    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }
}
