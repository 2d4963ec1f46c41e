/*
 * Connects the activity's annotated fields and its action method to views found under a root view.
 * The constructor looks up each required view and stores it in the activity's fields. For the five
 * clickable ids it installs a debouncing listener that forwards to target.action. The clicked
 * views are kept so unbind can detach their listeners and clear the activity's fields. Method
 * bodies are wrapped in AppMethodBeat.i/o calls that carry fixed numeric ids for the tracer.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class HelpPermissionSetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings were already cleared.
     */
    private HelpPermissionSetActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views hold.
     */
    private View helpView;
    private View ivBg1View;
    private View ivBg2View;
    private View backView;
    private View headerAction2View;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set, or the required lookups throw.
     */
    public HelpPermissionSetActivity_ViewBinding(HelpPermissionSetActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(24938);
        AppMethodBeat.o(24938);
    }

    public HelpPermissionSetActivity_ViewBinding(HelpPermissionSetActivity target, View source) {
        AppMethodBeat.i(24944);
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent or of the wrong type; the quoted
        // description names the field or method in that error.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'help' and method 'action'");
        target.help = Utils.castView(view, R.id.iv_help, "field 'help'", ImageView.class);
        helpView = view;
        // The debouncing listener filters rapid repeated clicks before action runs; the same
        // pattern repeats for each clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(25022);
                target.action(v);
                AppMethodBeat.o(25022);
            }
        });
        // flContent comes from the library module's R and is bound without a click handler.
        target.flContent = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.flContent, "field 'flContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBg1, "field 'ivBg1' and method 'action'");
        target.ivBg1 = Utils.castView(view, R.id.ivBg1, "field 'ivBg1'", ImageView.class);
        ivBg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(24923);
                target.action(v);
                AppMethodBeat.o(24923);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBg2, "field 'ivBg2' and method 'action'");
        target.ivBg2 = Utils.castView(view, R.id.ivBg2, "field 'ivBg2'", ImageView.class);
        ivBg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(24924);
                target.action(v);
                AppMethodBeat.o(24924);
            }
        });
        // back and header_action2 are bound only for clicks and get no activity field.
        view = Utils.findRequiredView(source, R.id.back, "method 'action'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(24936);
                target.action(v);
                AppMethodBeat.o(24936);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_action2, "method 'action'");
        headerAction2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(24933);
                target.action(v);
                AppMethodBeat.o(24933);
            }
        });
        AppMethodBeat.o(24944);
    }

    public void unbind() {
        AppMethodBeat.i(24951);
        HelpPermissionSetActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) {
            AppMethodBeat.o(24951);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.expandableListView = null;
        target.help = null;
        target.flContent = null;
        target.ivBg1 = null;
        target.ivBg2 = null;
        // Removing the listeners breaks their link back to target, so the views no longer call
        // action after unbinding.
        this.helpView.setOnClickListener(null);
        this.helpView = null;
        this.ivBg1View.setOnClickListener(null);
        this.ivBg1View = null;
        this.ivBg2View.setOnClickListener(null);
        this.ivBg2View = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.headerAction2View.setOnClickListener(null);
        this.headerAction2View = null;
        AppMethodBeat.o(24951);
    }
}
