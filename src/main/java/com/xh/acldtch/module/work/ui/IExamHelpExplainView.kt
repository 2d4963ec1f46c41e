/*
 * Marker contract for the exam help page that adds no members to IBaseActView.
 */
package com.xh.acldtch.module.work.ui

import com.pribelio.component.base.baseview.IBaseActView

interface IExamHelpExplainView : IBaseActView{

}
