/*
 * Binds the views of SetObjectActivity's layout to that activity's fields and sends clicks on the
 * left text, right text and guide image to its action method. The one-argument constructor starts
 * the search at the window's decor view. The two-argument constructor assigns each field from the
 * given root and throws as soon as a required view is absent or of the wrong type. Calling unbind
 * releases every bound field and removes the three click listeners, and calling it again throws.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class SetObjectActivity_ViewBinding implements Unbinder {
    private SetObjectActivity target;

    /**
     * References kept so unbind can remove the listeners set in the constructor.
     */
    private View tvLeftView;

    private View tvRightView;

    private View ivBg1View;

    public SetObjectActivity_ViewBinding(SetObjectActivity target) {
        // Uses the decor view as the root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(23684);
        AppMethodBeat.o(23684);
    }

    public SetObjectActivity_ViewBinding(final SetObjectActivity target, View source) {
        AppMethodBeat.i(23689);
        this.target = target;

        View view;
        // The view is looked up once and serves both the field and the click listener. The
        // description text is only used in the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'action'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Repeated clicks that come before the previous click is released are ignored. The others
        // reach action, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(23681);
                target.action(v);
                AppMethodBeat.o(23681);
            }
        });
        // These lookups need no listener, so they find and cast the view in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.pribelio.http.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'action'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24058);
                target.action(v);
                AppMethodBeat.o(24058);
            }
        });
        target.flContent = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.tvSelectedObject = Utils.findRequiredViewAsType(source, R.id.tv_selected_object, "field 'tvSelectedObject'", TextView.class);
        target.ivClearObject = Utils.findRequiredViewAsType(source, R.id.iv_clear_object, "field 'ivClearObject'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBg1, "field 'ivBg1' and method 'action'");
        target.ivBg1 = Utils.castView(view, R.id.ivBg1, "field 'ivBg1'", ImageView.class);
        ivBg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(23686);
                target.action(v);
                AppMethodBeat.o(23686);
            }
        });
        AppMethodBeat.o(23689);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(23691);
        SetObjectActivity target = this.target;
        // The target reference marks whether bindings are live. Nulling it first makes any later
        // call fail with the exception below.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(23691);
            throw illegalStateException;
        }
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.flContent = null;
        target.mExpandableListView = null;
        target.tvSelectedObject = null;
        target.ivClearObject = null;
        target.ivBg1 = null;

        // Removing the listeners breaks the link from the views back to the activity that the
        // listener objects hold.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivBg1View.setOnClickListener(null);
        ivBg1View = null;
        AppMethodBeat.o(23691);
    }
}
