package com.xh.acldtch.eventbus;

/** 暂停监听播放器，用于主播放器暂停语音 */
public class PauseListeningPlayerEvent {}
