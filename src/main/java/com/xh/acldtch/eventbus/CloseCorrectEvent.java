package com.xh.acldtch.eventbus;

//做题时，关闭纠错
public class CloseCorrectEvent {

}
