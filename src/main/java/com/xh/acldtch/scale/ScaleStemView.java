/*
 * Pads the stem view's bottom in landscape and clears it in portrait, after the base step. For a
 * HandScrollView the padding goes on its first child rather than on the scroll view, using
 * paddingHeight. Other views get rvPaddingHeight plus the navigation bar height.
 */
package com.xh.acldtch.scale;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pelnotor.xh_handwriting.HandScrollView;

public class ScaleStemView extends AbstractScale {

    @Override
    void landscapeTopic(View view) {
        AppMethodBeat.i(30103);
        super.landscapeTopic(view);
        if(view instanceof HandScrollView){
            View child = ((HandScrollView) view).getChildAt(0);
            // A scroll view with no child is left unpadded.
            if(child != null) child.setPadding(0, 0, 0, paddingHeight);
        } else {
            view.setPadding(0, 0, 0, rvPaddingHeight + VirtualKeyUtil.getNavigationBarHeight(view.getContext()));
        }
        AppMethodBeat.o(30103);
    }

    @Override
    void portraitTopic(View view) {
        AppMethodBeat.i(30106);
        super.portraitTopic(view);
        if(view instanceof HandScrollView){
            View child = ((HandScrollView) view).getChildAt(0);
            if(child != null) child.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        AppMethodBeat.o(30106);
    }

}
