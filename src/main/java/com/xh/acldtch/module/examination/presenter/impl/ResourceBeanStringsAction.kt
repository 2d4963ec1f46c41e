/*
 * A private lambda taking a list of strings; its body is empty.
 */
package com.xh.acldtch.module.examination.presenter.impl

private val resourceBeanStringsAction = { strings: List<String> ->

}
