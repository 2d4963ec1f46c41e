/*
 * After the base step, gives the view bottom padding of rvPaddingHeight plus the navigation bar
 * height in landscape, and removes all padding in portrait.
 */
package com.xh.acldtch.scale;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.utils.VirtualKeyUtil;

public class ScaleRefreshView extends AbstractScale {

    @Override
    void landscapeTopic(View view) {
        AppMethodBeat.i(30095);
        super.landscapeTopic(view);
        view.setPadding(0, 0, 0, rvPaddingHeight + VirtualKeyUtil.getNavigationBarHeight(view.getContext()));
        AppMethodBeat.o(30095);
    }

    @Override
    void portraitTopic(View view) {
        AppMethodBeat.i(30096);
        super.portraitTopic(view);
        // setPadding sets all four sides, so any other padding the view had is also zeroed.
        view.setPadding(0, 0, 0, 0);
        AppMethodBeat.o(30096);
    }
}
