/*
 * Binds the views of AllCorrectReviseActivityV4 into its fields and sends clicks on three views to
 * the activity's onClick(View): the onlyNoCorrectRevise check box, back and save. Lookups run
 * against the given root and throw if an id is missing or a view has the wrong type. unbind then
 * clears the fields and listeners and may be called only once.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class AllCorrectReviseActivityV4_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null and throws if it is already null.
   */
  private AllCorrectReviseActivityV4 target;

  /**
   * These are the views that received a listener, kept so unbind can remove it. Back and save have
   * no activity field, so these are their only references here.
   */
  private View onlyNoCorrectReviseClickView;
  private View ivBackClickView;
  private View saveClickView;

  /**
   * Uses the window decor view as root, so the content view must be set before this runs.
   */
  public AllCorrectReviseActivityV4_ViewBinding(AllCorrectReviseActivityV4 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(20002);
    AppMethodBeat.o(20002);
  }

  public AllCorrectReviseActivityV4_ViewBinding(AllCorrectReviseActivityV4 target, View source) {
    AppMethodBeat.i(20005);
    this.target = target;

    View view;
    // Unprefixed R here is com.xh.acldtch.R, while tv_empty, iv_back, rv_content and tv_save come
    // from other R classes.
    target.tvNoCorrectReviseCount = Utils.findRequiredViewAsType(source, R.id.tv_no_correct_revise_count, "field 'tvNoCorrectReviseCount'", TextView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.flRv = Utils.findRequiredViewAsType(source, R.id.fl_rv, "field 'flRv'", FrameLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.only_no_correct_revise, "field 'onlyNoCorrectRevise' and method 'onClick'");
    // The check box gets a debounced click listener, not a check-change listener. CompoundButton
    // toggles before calling it, so onClick sees the new state, and a dropped tap still toggles
    // the box without reaching onClick.
    target.onlyNoCorrectRevise = Utils.castView(view, R.id.only_no_correct_revise, "field 'onlyNoCorrectRevise'", CheckBox.class);
    onlyNoCorrectReviseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19993);
        target.onClick(v);
        AppMethodBeat.o(19993);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19995);
        target.onClick(v);
        AppMethodBeat.o(19995);
      }
    });
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "method 'onClick'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20010);
        target.onClick(v);
        AppMethodBeat.o(20010);
      }
    });
    AppMethodBeat.o(20005);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(20008);
    AllCorrectReviseActivityV4 target = this.target;
    // Repeat calls throw. The trace exit is recorded first so entry and exit stay paired.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(20008);
      throw exception;
    } else {
      this.target = null;
      target.tvNoCorrectReviseCount = null;
      target.tvWorkName = null;
      target.tvTopicCount = null;
      target.rvContent = null;
      target.contentLayout = null;
      target.flRv = null;
      target.flEmpty = null;
      target.tvEmpty = null;
      target.onlyNoCorrectRevise = null;
      // Removing each listener drops that view's reference to the activity through the anonymous
      // listener, before the field itself is nulled.
      this.onlyNoCorrectReviseClickView.setOnClickListener(null);
      this.onlyNoCorrectReviseClickView = null;
      this.ivBackClickView.setOnClickListener(null);
      this.ivBackClickView = null;
      this.saveClickView.setOnClickListener(null);
      this.saveClickView = null;
      AppMethodBeat.o(20008);
    }
  }
}
