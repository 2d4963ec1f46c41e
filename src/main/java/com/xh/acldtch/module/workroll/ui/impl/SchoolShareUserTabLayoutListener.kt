/*
 * A one-shot global-layout listener: after the share-user tab strip lays out, it removes itself
 * from that view's tree observer and scrolls the fragment's share-user tab layout to the index in
 * the shared IntRef, without selecting a tab.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.view.ViewTreeObserver

import com.google.android.material.tabs.TabLayout
import com.tencent.matrix.trace.core.AppMethodBeat

import kotlin.jvm.internal.Ref

class SchoolShareUserTabLayoutListener(
    private val tabShareUser: TabLayout,
    private val fragment: WorkRollListTabFragment,
    private val checkedShareUserIndex: Ref.IntRef
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        AppMethodBeat.i(12826)
        tabShareUser.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        fragment.tbShareUserTabLayout?.setScrollPosition(checkedShareUserIndex.element, 0f, true)
        AppMethodBeat.o(12826)
    }
}
