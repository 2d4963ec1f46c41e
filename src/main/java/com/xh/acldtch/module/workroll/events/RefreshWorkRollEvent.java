package com.xh.acldtch.module.workroll.events;

/**
 * <p>刷新练习单
 *
 **/
public class RefreshWorkRollEvent {

}
