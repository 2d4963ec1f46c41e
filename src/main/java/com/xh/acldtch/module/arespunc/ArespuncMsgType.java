/*
 * Source-only annotation holding string constants for message types: single-chat and group-chat
 * text, image, audio and app messages, plus a system message, each constant equal to its own name.
 */
package com.xh.acldtch.module.arespunc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   :响应的消息类型
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ArespuncMsgType {
    String SINGLE_TEXT = "SINGLE_TEXT";
    String SINGLE_IMAGE = "SINGLE_IMAGE";
    String SINGLE_AUDIO = "SINGLE_AUDIO";
    String SINGLE_APP = "SINGLE_APP";
    String GROUP_TEXT = "GROUP_TEXT";
    String GROUP_IMAGE = "GROUP_IMAGE";
    String GROUP_AUDIO = "GROUP_AUDIO";
    String GROUP_APP = "GROUP_APP";
    String SYSTEM_MSG = "SYSTEM_MSG";
}
