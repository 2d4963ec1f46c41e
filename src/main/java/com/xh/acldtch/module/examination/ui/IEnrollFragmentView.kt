/*
 * View contract with a single callback that receives the school sort type to display.
 */
package com.xh.acldtch.module.examination.ui

interface IEnrollFragmentView {
    fun showSchoolSortType(sortType: Int)
}
