/*
 * Lets a sent-box reply-message view load its message list and report which tab it shows.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.acldtch.module.arespunc.ResponseMsgTabEnum;

/**
 * 发件箱回复消息
 */
public interface ISentResponseMsgPresenter {

    void initMsgList();

    ResponseMsgTabEnum getResponseMsgTabEnum();
}
