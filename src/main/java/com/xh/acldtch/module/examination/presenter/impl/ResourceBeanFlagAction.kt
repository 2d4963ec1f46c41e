/*
 * A private lambda taking a Boolean flag; its body is empty.
 */
package com.xh.acldtch.module.examination.presenter.impl

private val resourceBeanFlagAction = { resourceBeanFlag: Boolean -> }
