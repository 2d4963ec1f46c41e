/*
 * Connects five typed views of WrongActTimeSelectDialog to its fields and routes the back and
 * submit views to the dialog's back and submit methods. Views are located under a root view, by
 * default the dialog window's decor view, so the content view must already be set. Only the two
 * clickable views are kept here, so that unbind can detach their listeners. unbind then nulls the
 * dialog's fields and fails on a second call.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.view.WheelView;

public class WrongActTimeSelectDialog_ViewBinding implements Unbinder {
    private WrongActTimeSelectDialog target;

    private View backView;
    private View submitView;

    public WrongActTimeSelectDialog_ViewBinding(WrongActTimeSelectDialog target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(26105);
        AppMethodBeat.o(26105);
    }

    public WrongActTimeSelectDialog_ViewBinding(final WrongActTimeSelectDialog target,
            View source) {
        AppMethodBeat.i(26112);
        this.target = target;
        View view;
        // findRequiredViewAsType fails with an exception if the id is missing or the view has the
        // wrong type. The text argument only names the field in that message.
        target.wvStartTime = Utils.findRequiredViewAsType(source, R.id.wv_startTime, "field 'wvStartTime'", WheelView.class);
        target.wvEndTime = Utils.findRequiredViewAsType(source, R.id.wv_endTime, "field 'wvEndTime'", WheelView.class);
        target.tvIntervalTime = Utils.findRequiredViewAsType(source, R.id.interval, "field 'tvIntervalTime'", TextView.class);
        target.tvStartAndEnd = Utils.findRequiredViewAsType(source, R.id.tv_startAndEnd, "field 'tvStartAndEnd'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_TitleName, "field 'tvTitleName'", TextView.class);
        // The back and submit ids are taken from the library's R class, and the clicks go straight
        // to back() and submit(), not through a shared id switch.
        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.back, "method 'back'");
        backView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // cannot submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(26019);
                target.back();
                AppMethodBeat.o(26019);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(26172);
                target.submit();
                AppMethodBeat.o(26172);
            }
        });
        AppMethodBeat.o(26112);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(26115);
        WrongActTimeSelectDialog target = this.target;
        // The check fails on a repeated unbind. The exit marker is recorded before the throw to
        // keep the trace pair balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(26115);
            throw e;
        }
        this.target = null;
        target.wvStartTime = null;
        target.wvEndTime = null;
        target.tvIntervalTime = null;
        target.tvStartAndEnd = null;
        target.tvTitleName = null;

        // Listeners are removed before the references are dropped, so neither view can call into
        // an unbound dialog.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        AppMethodBeat.o(26115);
    }
}
