/*
 * Marker view contract for roll search that adds nothing to IBaseActView.
 */
package com.xh.acldtch.module.workroll.ui

import com.pribelio.component.base.baseview.IBaseActView

interface ISearchRollView : IBaseActView
