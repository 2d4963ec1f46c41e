/*
 * Connects WorkDetailsActivity's six view fields from a root view and sends back-button clicks,
 * through a debouncing listener, to its onViewClicked. unbind clears the fields and the listener
 * and can run only once.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.widget.WorkDetailMpView;

public class WorkDetailsActivity_ViewBinding implements Unbinder {
    private WorkDetailsActivity target;

    /**
     * Kept only so unbind can remove its listener; the back button has no activity field.
     */
    private View ivBackView;

    public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
        // Searches from the window's decor view, so the layout must already be set or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(22271);
        AppMethodBeat.o(22271);
    }

    public WorkDetailsActivity_ViewBinding(final WorkDetailsActivity target, View source) {
        AppMethodBeat.i(22278);
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
        target.mpView = Utils.findRequiredViewAsType(source, R.id.mp_view, "field 'mpView'", WorkDetailMpView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.tvLimitTile = Utils.findRequiredViewAsType(source, R.id.tv_limit_title, "field 'tvLimitTile'", TextView.class);
        target.tvLimitInfo = Utils.findRequiredViewAsType(source, R.id.tv_limit_info, "field 'tvLimitInfo'", TextView.class);
        // The id comes from the same R class that onViewClicked compares against, so the click
        // reaches its close branch.
        View iv_back = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22268);
                target.onViewClicked(v);
                AppMethodBeat.o(22268);
            }
        });
        AppMethodBeat.o(22278);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(22283);
        WorkDetailsActivity target = this.target;
        // A second unbind throws here, after recording the exit trace mark so that enter and exit
        // marks stay paired.
        if (target == null) {
            AppMethodBeat.o(22283);
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvName = null;
        target.ivExtend = null;
        target.mpView = null;
        target.rvContent = null;
        target.tvLimitTile = null;
        target.tvLimitInfo = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        AppMethodBeat.o(22283);
    }
}
