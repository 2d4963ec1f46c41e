/*
 * Adapts a question view to orientation. The base width and scale step runs first, then bottom
 * padding is set on qt_root and qt_rv, and the height of qt_scroll_layout's parent is chosen from
 * the screen height and that layout's visibility. Any child that is not found is skipped.
 * Landscape adds padding and gives a visible scroll area a quarter of the screen; portrait clears
 * padding and gives it half.
 */
package com.xh.acldtch.scale;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.VirtualKeyUtil;

public class ScaleQuestionV4View extends AbstractScale {
    @Override
    public void landscapeTopic(View view) {
        AppMethodBeat.i(30079);
        super.landscapeTopic(view);
        View root = view.findViewById(R.id.qt_root);
        if(root != null) {
            // Bottom padding applies only in landscape; portraitTopic sets it back to zero.
            root.setPadding(0, 0, 0, paddingHeight);
        }

        View qtScrollLayout = view.findViewById(R.id.qt_scroll_layout);
        if(qtScrollLayout != null) {
            ViewParent parent = qtScrollLayout.getParent();
            if(parent != null) {
                if(parent instanceof View) {
                    View parentView = (View) parent;
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    // Visible gets a quarter of the screen height with integer division, so 1601
                    // becomes 400; hidden gets WRAP_CONTENT. The height is written into the
                    // parent's current LayoutParams object.
                    layoutParams.height = qtScrollLayout.getVisibility() == View.VISIBLE ? XHScreenUtil.getScreenHeight() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        View rv = view.findViewById(R.id.qt_rv);
        if(rv != null) {
            // Extra room equals the fixed rv padding plus the navigation bar height from
            // VirtualKeyUtil.
            rv.setPadding(0, 0, 0, rvPaddingHeight + VirtualKeyUtil.getNavigationBarHeight(view.getContext()));
        }
        AppMethodBeat.o(30079);
    }

    @Override
    public void portraitTopic(View view) {
        AppMethodBeat.i(30082);
        super.portraitTopic(view);
        View qtScrollLayout = view.findViewById(R.id.qt_scroll_layout);
        View rv = view.findViewById(R.id.qt_rv);
        View root = view.findViewById(R.id.qt_root);
        if(root != null) {
            root.setPadding(0, 0, 0, 0);
        }
        if(qtScrollLayout != null) {
            ViewParent parent = qtScrollLayout.getParent();
            if(parent != null) {
                if(parent instanceof View) {
                    View parentView = (View) parent;
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if(qtScrollLayout.getVisibility() == View.VISIBLE) {
                        // Portrait gives the visible scroll area half the screen height.
                        layoutParams.height = XHScreenUtil.getScreenHeight() * 1 / 2;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        }
        if(rv != null) {
            rv.setPadding(0, 0, 0, 0);
        }
        AppMethodBeat.o(30082);
    }
}
