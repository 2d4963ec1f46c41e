/*
 * Connects StatisticTimeSelectDialog's annotated view fields to views found under a root view, and
 * routes clicks on the back and submit views to its back and submit methods. The one-argument
 * constructor uses the dialog window's decor view as that root. unbind clears the fields and both
 * click listeners and can run only once.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.view.WheelView;

public class StatisticTimeSelectDialog_ViewBinding implements Unbinder {
  private StatisticTimeSelectDialog target;

  private View backView;

  private View submitView;

  public StatisticTimeSelectDialog_ViewBinding(StatisticTimeSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatisticTimeSelectDialog_ViewBinding(final StatisticTimeSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from the layout, and the message names
    // the field or method it was for.
    target.wvStartTime = Utils.findRequiredViewAsType(source, R.id.wv_startTime, "field 'wvStartTime'", WheelView.class);
    target.wvEndTime = Utils.findRequiredViewAsType(source, R.id.wv_endTime, "field 'wvEndTime'", WheelView.class);
    target.tvIntervalTime = Utils.findRequiredViewAsType(source, R.id.interval, "field 'tvIntervalTime'", TextView.class);
    target.tvStartAndEnd = Utils.findRequiredViewAsType(source, R.id.tv_startAndEnd, "field 'tvStartAndEnd'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_TitleName, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.back, "method 'back'");
    // The view is kept so that unbind can later remove its click listener.
    backView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap doesn't call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticTimeSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call throw IllegalStateException.
    this.target = null;

    target.wvStartTime = null;
    target.wvEndTime = null;
    target.tvIntervalTime = null;
    target.tvStartAndEnd = null;
    target.tvTitleName = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
