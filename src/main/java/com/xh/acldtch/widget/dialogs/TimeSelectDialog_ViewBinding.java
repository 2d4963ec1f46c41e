/*
 * Wires a TimeSelectDialog to its layout: the title, three wheel views, interval text and back
 * button are looked up by id in a source view and stored in the dialog's fields, and taps on the
 * back and submit views call target.back() and target.submit() through debouncing click listeners.
 * The one-argument constructor uses the dialog window's decor view as that source. unbind clears
 * the fields and listeners.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.view.WheelView;

/**
 * Description  时间选择弹窗  ButterKnife - ID
 */
public class TimeSelectDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private TimeSelectDialog target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View backView;
    private View submitView;

    public TimeSelectDialog_ViewBinding(TimeSelectDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
        this.target = target;

        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
        target.wlYmd = Utils.findRequiredViewAsType(source, R.id.wl_ymd, "field 'wlYmd'", WheelView.class);
        // One lookup serves both the tvBack field and the back click handler.
        View view = Utils.findRequiredView(source, com.xh.acldlib.R.id.back, "field 'tvBack' and method 'back'");
        target.tvBack = Utils.castView(view, com.xh.acldlib.R.id.back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.wlHour = Utils.findRequiredViewAsType(source, R.id.wl_hour, "field 'wlHour'", WheelView.class);
        target.wlMin = Utils.findRequiredViewAsType(source, R.id.wl_min, "field 'wlMin'", WheelView.class);
        target.tvIntervalTime = Utils.findRequiredViewAsType(source, R.id.interval, "field 'tvIntervalTime'", TextView.class);
        // Submit gets a click handler but no field on the target.
        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        TimeSelectDialog target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogTitle = null;
        target.wlYmd = null;
        target.tvBack = null;
        target.wlHour = null;
        target.wlMin = null;
        target.tvIntervalTime = null;

        // Listeners are removed before the references are dropped, so later taps no longer call
        // into the dialog.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
