/*
 * Contract for a screen listing SentMsgBean items; callers replace the whole list or remove one
 * entry by position.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 已发送学生的响应通知
 */
public interface ISentResponseMsgView extends IBaseActView {

    void setMsgDataList(List<SentMsgBean> list);

    void deletePosition(int position);
}
