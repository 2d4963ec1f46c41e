/*
 * Binds a WorkRollLayout's four book item views and its partTwoLayout container from a source
 * view, and sends clicks on the four items to the target's onClick. The constructor looks up each
 * view by id, failing if it is missing or of the wrong type. It assigns each view to the target
 * field and keeps its own reference for later detaching. unbind undoes this once: it nulls the
 * target fields, removes the listeners and drops the references, and a second call throws.
 */
package com.xh.acldtch.module.book.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class WorkRollLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value here to detect a repeated
     * call.
     */
    private WorkRollLayout target;

    /**
     * Each item view is held here only so unbind can remove its click listener after the target's
     * own fields are cleared.
     */
    private View oneCardLayoutView;
    private View secBookLayoutView;
    private View thirdBookLayoutView;
    private View fourBookLayoutView;

    /**
     * Searches the layout's own view hierarchy for the views to bind.
     */
    public WorkRollLayout_ViewBinding(WorkRollLayout target) {
        this(target, target);
    }

    public WorkRollLayout_ViewBinding(final WorkRollLayout target, View source) {
        AppMethodBeat.i(15654);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.oneBookLayout, "field 'oneCardLayout' and method 'onClick'");
        target.oneCardLayout = Utils.castView(view, R.id.oneBookLayout, "field 'oneCardLayout'", WorkRollItemLayout.class);
        oneCardLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a rapid double tap reaches onClick once. The clicked view is passed through,
        // so one handler serves all four items.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(15264);
                target.onClick(v);
                AppMethodBeat.o(15264);
            }
        });
        view = Utils.findRequiredView(source, R.id.secBookLayout, "field 'secBookLayout' and method 'onClick'");
        target.secBookLayout = Utils.castView(view, R.id.secBookLayout, "field 'secBookLayout'", WorkRollItemLayout.class);
        secBookLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(15272);
                target.onClick(v);
                AppMethodBeat.o(15272);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirdBookLayout, "field 'thirdBookLayout' and method 'onClick'");
        target.thirdBookLayout = Utils.castView(view, R.id.thirdBookLayout, "field 'thirdBookLayout'", WorkRollItemLayout.class);
        thirdBookLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(15273);
                target.onClick(v);
                AppMethodBeat.o(15273);
            }
        });
        view = Utils.findRequiredView(source, R.id.fourBookLayout, "field 'fourBookLayout' and method 'onClick'");
        target.fourBookLayout = Utils.castView(view, R.id.fourBookLayout, "field 'fourBookLayout'", WorkRollItemLayout.class);
        fourBookLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(15309);
                target.onClick(v);
                AppMethodBeat.o(15309);
            }
        });
        // partTwoLayout is only looked up and cast, with no listener, so unbind nulls it but has
        // nothing to detach for it.
        target.partTwoLayout = Utils.findRequiredViewAsType(source, R.id.partTwoLayout, "field 'partTwoLayout'", LinearLayout.class);
        AppMethodBeat.o(15654);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(15657);
        WorkRollLayout target = this.target;
        if (target == null) {
            // The trace exit marker is recorded before throwing so the enter and exit calls stay
            // paired; a null target means unbind has already run.
            AppMethodBeat.o(15657); throw new IllegalStateException("Bindings already cleared.");}
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.oneCardLayout = null;
        target.secBookLayout = null;
        target.thirdBookLayout = null;
        target.fourBookLayout = null;
        target.partTwoLayout = null;

        oneCardLayoutView.setOnClickListener(null);
        oneCardLayoutView = null;
        secBookLayoutView.setOnClickListener(null);
        secBookLayoutView = null;
        thirdBookLayoutView.setOnClickListener(null);
        thirdBookLayoutView = null;
        fourBookLayoutView.setOnClickListener(null);
        fourBookLayoutView = null;
        AppMethodBeat.o(15657);
    }
}
