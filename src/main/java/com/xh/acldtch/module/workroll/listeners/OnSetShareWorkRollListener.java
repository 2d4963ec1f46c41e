/*
 * Callback that receives a practice sheet together with the owner type and public state chosen for
 * sharing it.
 */
package com.xh.acldtch.module.workroll.listeners;

import com.xh.acldtch.bean.WorkRollDetail;

/**
 * <p>分享练习单事件监听器
 *
 **/
public interface OnSetShareWorkRollListener {

    void onClick(WorkRollDetail workRollDetail,int ownerType,int publicState);
}
