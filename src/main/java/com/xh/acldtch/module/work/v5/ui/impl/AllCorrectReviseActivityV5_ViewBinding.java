/*
 * Binds views for AllCorrectReviseActivityV5. The constructor looks up each required view by id in
 * the source view and assigns it to the target's fields. Five clickable views are routed to
 * target.onClick through debouncing listeners. References to those five views are kept so that
 * unbind can detach their listeners. unbind clears every field it set and throws if it is called a
 * second time. Matching AppMethodBeat.i and AppMethodBeat.o calls with the same id bracket each
 * method body for tracing.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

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

public class AllCorrectReviseActivityV5_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private AllCorrectReviseActivityV5 target;

  /**
   * Only views with click listeners are kept here, because unbind must reach them to remove the
   * listeners.
   */
  private View tvNoCorrectReviseView;
  private View tvCorrectReviseView;
  private View onlyNoCorrectReviseView;
  private View ivBackView;
  private View tvSaveView;

  /**
   * Uses the activity window's decor view as the root, so the id lookups search the whole window.
   * Java requires this(...) to come first, so the trace pair follows the delegated binding.
   */
  public AllCorrectReviseActivityV5_ViewBinding(AllCorrectReviseActivityV5 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(23030);
    AppMethodBeat.o(23030);
  }

  public AllCorrectReviseActivityV5_ViewBinding(final AllCorrectReviseActivityV5 target, View source) {
    AppMethodBeat.i(23047);
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is absent, and castView
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_no_correct_revise, "field 'tvNoCorrectRevise' and method 'onClick'");
        //TextView类型
    target.tvNoCorrectRevise = Utils.castView(view, R.id.tv_no_correct_revise, "field 'tvNoCorrectRevise'", TextView.class);
    tvNoCorrectReviseView = view;
    //设置点击事件
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(23236);
        // All five listeners call the same target.onClick, which must tell the views apart by the
        // clicked view's id. The debouncing base class suppresses rapid repeated clicks.
        target.onClick(v);
        AppMethodBeat.o(23236);
      }
    });
        //TextView数字可变的文字
    target.tvNoCorrectReviseCount = Utils.findRequiredViewAsType(source, R.id.tv_no_correct_revise_count, "field 'tvNoCorrectReviseCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_correct_revise, "field 'tvCorrectRevise' and method 'onClick'");
    //TextView批改修正
    target.tvCorrectRevise = Utils.castView(view, R.id.tv_correct_revise, "field 'tvCorrectRevise'", TextView.class);
    tvCorrectReviseView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(23003);
        target.onClick(v);
        AppMethodBeat.o(23003);
      }
    });

    target.tvCorrectReviseCount = Utils.findRequiredViewAsType(source, R.id.tv_correct_revise_count, "field 'tvCorrectReviseCount'", TextView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    // This id and tv_empty come from other modules' R classes, but they still must exist in the
    // inflated layout or binding fails.
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.flRv = Utils.findRequiredViewAsType(source, R.id.fl_rv, "field 'flRv'", FrameLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.only_no_correct_revise, "field 'onlyNoCorrectRevise' and method 'onClick'");
    // Declared as a CheckBox, unlike the other clickable views, which are TextViews.
    target.onlyNoCorrectRevise = Utils.castView(view, R.id.only_no_correct_revise, "field 'onlyNoCorrectRevise'", CheckBox.class);
    onlyNoCorrectReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(23018);
        target.onClick(v);
        AppMethodBeat.o(23018);
      }
    });

    // The back and save views are bound only for clicks; no target field receives them.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(23007);
        target.onClick(v);
        AppMethodBeat.o(23007);
      }
    });

    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(23016);
        target.onClick(v);
        AppMethodBeat.o(23016);
      }
    });

    AppMethodBeat.o(23047);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(23055);
    AllCorrectReviseActivityV5 target = this.target;
    // A second unbind lands here because target was cleared on the first call.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw so the entry and exit stay paired.
      AppMethodBeat.o(23055);
      throw exception;
    } else {
      // Cleared first, so any later unbind call fails fast.
      this.target = null;
      target.tvNoCorrectRevise = null;
      target.tvNoCorrectReviseCount = null;
      target.tvCorrectRevise = null;
      target.tvCorrectReviseCount = null;
      target.tvWorkName = null;
      target.tvTopicCount = null;
      target.rvContent = null;
      target.contentLayout = null;
      target.flRv = null;
      target.flEmpty = null;
      target.tvEmpty = null;
      target.onlyNoCorrectRevise = null;
      // The anonymous listeners capture target. Removing them stops the views from holding the
      // activity after unbind.
      this.tvNoCorrectReviseView.setOnClickListener(null);
      this.tvNoCorrectReviseView = null;
      this.tvCorrectReviseView.setOnClickListener(null);
      this.tvCorrectReviseView = null;
      this.onlyNoCorrectReviseView.setOnClickListener(null);
      this.onlyNoCorrectReviseView = null;
      this.ivBackView.setOnClickListener(null);
      this.ivBackView = null;
      this.tvSaveView.setOnClickListener(null);
      this.tvSaveView = null;
      AppMethodBeat.o(23055);
    }
  }
}
