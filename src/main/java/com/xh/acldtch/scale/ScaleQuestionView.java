/*
 * Adapts a question view to orientation without touching qt_root. After the base step,
 * qt_scroll_layout's parent gets a height based on screen height and visibility. qt_rv gets bottom
 * padding in landscape, which portrait removes. A child that is not found is skipped.
 */
package com.xh.acldtch.scale;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.VirtualKeyUtil;

public class ScaleQuestionView extends AbstractScale {
    @Override
    public void landscapeTopic(View view) {
        AppMethodBeat.i(30088);
        super.landscapeTopic(view);

        View qtScrollLayout = view.findViewById(R.id.qt_scroll_layout);
        View rv = view.findViewById(R.id.qt_rv);
        if(qtScrollLayout != null) {
            ViewParent parent = qtScrollLayout.getParent();
            if(parent != null) {
                if(parent instanceof View) {
                    View parentView = (View) parent;
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    // Unlike portrait, a hidden scroll layout still gets a fixed height here, half
                    // the screen; a visible one gets a quarter, so 1600 gives 400.
                    layoutParams.height = qtScrollLayout.getVisibility() == View.VISIBLE ? XHScreenUtil.getScreenHeight() * 1 / 4 : XHScreenUtil.getScreenHeight() * 1/ 2;
                }
            }
        }

        if(rv != null) {
            // Padding is rvPaddingHeight plus the navigation bar height, so the list's bottom edge
            // moves up by both amounts.
            rv.setPadding(0, 0, 0, rvPaddingHeight + VirtualKeyUtil.getNavigationBarHeight(view.getContext()));
        }
        AppMethodBeat.o(30088);
    }

    @Override
    public void portraitTopic(View view) {
        AppMethodBeat.i(30089);
        super.portraitTopic(view);
        View qtScrollLayout = view.findViewById(R.id.qt_scroll_layout);
        View rv = view.findViewById(R.id.qt_rv);
        if(qtScrollLayout != null) {
            ViewParent parent = qtScrollLayout.getParent();
            if(parent != null) {
                if(parent instanceof View) {
                    View parentView = (View) parent;
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    // Visible gets half the screen height; hidden falls back to WRAP_CONTENT.
                    if(qtScrollLayout.getVisibility() == View.VISIBLE) {
                        layoutParams.height = XHScreenUtil.getScreenHeight() * 1 / 2;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        }
        if(rv != null) {
            // Clears the landscape bottom padding.
            rv.setPadding(0, 0, 0, 0);
        }
        AppMethodBeat.o(30089);
    }
}
