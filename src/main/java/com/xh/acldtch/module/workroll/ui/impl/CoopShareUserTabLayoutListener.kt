/*
 * A one-shot global-layout listener: once the share-user tab strip has laid out, it unregisters
 * itself, selects the given tab in the fragment's share-user tab layout and scrolls that layout to
 * the stored index.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.view.ViewTreeObserver

import com.google.android.material.tabs.TabLayout
import com.tencent.matrix.trace.core.AppMethodBeat

import kotlin.jvm.internal.Ref

class CoopShareUserTabLayoutListener(
    private val tabShareUser: TabLayout,
    private val fragment: WorkRollListTabFragment,
    private val selectedTab: TabLayout.Tab,
    private val checkedShareUserIndex: Ref.IntRef
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        AppMethodBeat.i(12572)
        tabShareUser.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        fragment.tbShareUserTabLayout?.selectTab(selectedTab)
        // The index is read from the IntRef when layout happens, so any change made after the
        // listener was registered is used.
        fragment.tbShareUserTabLayout?.setScrollPosition(checkedShareUserIndex.element, 0f, true)
        AppMethodBeat.o(12572)
    }
}
