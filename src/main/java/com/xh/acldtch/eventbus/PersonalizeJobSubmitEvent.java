package com.xh.acldtch.eventbus;

/**
 * 个性化作业报告
 */
public class PersonalizeJobSubmitEvent {

}
