/*
 * Binds the AllCorrectReviseActivity layout's count, name, list and container views to the
 * activity's fields with ButterKnife, and sends back and save clicks to its onClick through
 * debouncing listeners. unbind, allowed once, nulls those fields and detaches both listeners; each
 * method is wrapped in paired AppMethodBeat enter and exit calls.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class AllCorrectReviseActivity_ViewBinding implements Unbinder {
  private AllCorrectReviseActivity target;

  /**
   * These are click-only views with no activity field, kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvSaveView;

  public AllCorrectReviseActivity_ViewBinding(AllCorrectReviseActivity target) {
    // Views are looked up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(22514);
    AppMethodBeat.o(22514);
  }

  public AllCorrectReviseActivity_ViewBinding(final AllCorrectReviseActivity target, View source) {
    AppMethodBeat.i(22518);
    this.target = target;

    View view;
    // Unqualified R here is com.xh.acldtch.R, unlike in the AllCorrectActivity binding, so iv_back
    // and tv_save below name their R classes in full.
    target.tvNoCorrectReviseCount = Utils.findRequiredViewAsType(source, R.id.tv_no_correct_revise_count, "field 'tvNoCorrectReviseCount'", TextView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout_2131231170, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22522);
        // Both listeners call the same onClick, which must tell back from save through v.
        target.onClick(v);
        AppMethodBeat.o(22522);
      }
    });
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22834);
        target.onClick(v);
        AppMethodBeat.o(22834);
      }
    });
    AppMethodBeat.o(22518);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22520);
    AllCorrectReviseActivity target = this.target;
    // Calling unbind twice throws; the exit trace call runs before the throw to keep the pair
    // matched.
    if (target == null) {
      IllegalStateException exception;
      exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22520);
      throw exception;
    }
    this.target = null;

    target.tvNoCorrectReviseCount = null;
    target.tvWorkName = null;
    target.tvTopicCount = null;
    target.rvContent = null;
    target.contentLayout = null;

    // The listeners capture target, so detaching them stops these views from keeping the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    AppMethodBeat.o(22520);
  }
}
