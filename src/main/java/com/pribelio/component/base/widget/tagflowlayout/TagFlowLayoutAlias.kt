package com.pribelio.component.base.widget.tagflowlayout

/*
 * The tag flow layout stands in the app under com.xh.acldtch.widget.tagflowlayout, where most of
 * its callers are; these names point the base library's callers at it.
 */
typealias FlowLayout = com.xh.acldtch.widget.tagflowlayout.FlowLayout
typealias TagFlowLayout = com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
typealias AbstractTagAdapter<T> = com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter<T>
