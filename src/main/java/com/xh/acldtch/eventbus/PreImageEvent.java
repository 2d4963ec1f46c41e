package com.xh.acldtch.eventbus;

/**
 * 冻结当前内容作为背景图后响应
 */
public class PreImageEvent {

}
