/*
 * Binds the correction screen's views from a view hierarchy by resource id and stores them in the
 * activity's fields. It also sends clicks on five of those views to the activity's single
 * onViewClicked handler through debouncing listeners. The one-argument constructor uses the
 * window's decor view as the source. Each clickable view is also kept here, so that unbind can
 * detach its listener after the activity's fields have been nulled. unbind works once and then
 * throws. Each method body is wrapped in a matching pair of numbered trace markers.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.MpViewOld;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.acldtch.widget.SwipeRecyclerView;

public class SingleCorrectWorkOldActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private SingleCorrectWorkOldActivity target;

  /**
   * These five fields are kept apart from the activity's fields because unbind nulls those fields
   * first and still needs these references to remove the listeners.
   */
  private View headerCloseClick;
  private View tvUploadClick;
  private View ivExtendClick;
  private View tvNextClick;
  private View tvPreClick;

  public SingleCorrectWorkOldActivity_ViewBinding(SingleCorrectWorkOldActivity target) {
    // All binding happens in the delegated constructor, so the trace markers that follow wrap no
    // work of their own.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18488);
    AppMethodBeat.o(18488);
  }

  public SingleCorrectWorkOldActivity_ViewBinding(final SingleCorrectWorkOldActivity target,
      View source) {
    AppMethodBeat.i(18495);
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, and uses this description in
    // the message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.header_close, "field 'headerClose' and method 'onViewClicked'");
    target.headerClose = Utils.castView(view, R.id.header_close, "field 'headerClose'", ImageView.class);
    headerCloseClick = view;
    // The debouncing listener ignores a click that arrives while a previous debounced click is
    // still pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18474);
        target.onViewClicked(v);
        AppMethodBeat.o(18474);
      }
    });
    // This id comes from another module's R class and is stored in the field named tvUpload; the
    // click still goes to the same onViewClicked.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, com.xh.widget.login.R.id.tv_save, "field 'tvUpload'", TextView.class);
    tvUploadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18512);
        target.onViewClicked(v);
        AppMethodBeat.o(18512);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extend, "field 'ivExtend' and method 'onViewClicked'");
    target.ivExtend = Utils.castView(view, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    ivExtendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18489);
        target.onViewClicked(v);
        AppMethodBeat.o(18489);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept here,
    // because unbind only has to null the activity's field for them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18519);
        target.onViewClicked(v);
        AppMethodBeat.o(18519);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18485);
        target.onViewClicked(v);
        AppMethodBeat.o(18485);
      }
    });
    target.llCorrectHead = Utils.findRequiredViewAsType(source, R.id.ll_correct_head, "field 'llCorrectHead'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mpView = Utils.findRequiredViewAsType(source, R.id.mpview, "field 'mpView'", MpViewOld.class);
    target.tvDingjuan = Utils.findRequiredViewAsType(source, R.id.tv_dingjuan, "field 'tvDingjuan'", TextView.class);
    target.paintTools = Utils.findRequiredViewAsType(source, R.id.paint_tools, "field 'paintTools'", PaintsViewOld.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", FrameLayout.class);
    AppMethodBeat.o(18495);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18500);
    // Reading into a local and nulling the field before any clearing means a second call finds
    // null and throws, instead of clearing twice.
    SingleCorrectWorkOldActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18500);
      throw e;
    }
    this.target = null;

    target.headerClose = null;
    target.tvUpload = null;
    target.ivExtend = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvNext = null;
    target.tvPre = null;
    target.llCorrectHead = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.mpView = null;
    target.tvDingjuan = null;
    target.paintTools = null;
    target.listContainer = null;

    // Relies on the constructor having completed; each listener is removed through the kept
    // reference, because the matching activity field is already null at this point.
    headerCloseClick.setOnClickListener(null);
    headerCloseClick = null;
    tvUploadClick.setOnClickListener(null);
    tvUploadClick = null;
    ivExtendClick.setOnClickListener(null);
    ivExtendClick = null;
    tvNextClick.setOnClickListener(null);
    tvNextClick = null;
    tvPreClick.setOnClickListener(null);
    tvPreClick = null;
    AppMethodBeat.o(18500);
  }
}
