/*
 * Wires the activity's fields to views found under a source view and routes header_back clicks to
 * onViewClicked. unbind() undoes both and throws on a second call. Paired AppMethodBeat.i/o calls
 * with the same number bracket each method for the Matrix tracer.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.http.R;

/**
 * Binds AboutMeActivity's views by id, and unbind() releases them. Every id comes from
 * com.xh.acldtch.R except tv_title, which comes from the imported com.pribelio.http.R, so changing that
 * import changes which id is looked up.
 */
public class AboutMeActivity_ViewBinding implements Unbinder {
    private AboutMeActivity target;

    private View headerBackView;

    public AboutMeActivity_ViewBinding(AboutMeActivity target) {
        // Binds against the window's decor view; the trace calls come after the delegation because
        // this(...) must be the constructor's first statement.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(24910);
        AppMethodBeat.o(24910);
    }

    public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
        AppMethodBeat.i(24911);
        this.target = target;

        View view;
        // findRequiredView fails with this description string in its message if the id is absent.
        // header_back is both a field and a click target, so the raw View is cast for the field
        // and also kept for the listener.
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.header_back, "field 'headerBack' and method 'onViewClicked'");
        target.headerBack = Utils.castView(view, com.xh.acldtch.R.id.header_back, "field 'headerBack'", ImageView.class);
        headerBackView = view;
        // DebouncingOnClickListener drops repeated clicks before doClick, on top of the activity's
        // own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(24909);
                target.onViewClicked(clicked);
                AppMethodBeat.o(24909);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.tvClientVersion = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_client_version, "field 'tvClientVersion'", TextView.class);
        AppMethodBeat.o(24911);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(24913);
        AboutMeActivity target = this.target;
        // target doubles as the bound flag: null means unbind() already ran. The exit trace is
        // emitted before throwing so the i/o pair stays matched.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(24913);
            throw illegalStateException;
        }
        this.target = null;

        target.headerBack = null;
        target.tvTitle = null;
        target.rlToolbar = null;
        target.tvClientVersion = null;

        // headerBackView exists only so the listener set in the constructor can be detached here.
        headerBackView.setOnClickListener(null);
        headerBackView = null;

        AppMethodBeat.o(24913);
    }
}
