/*
 * Binds the views of a single-person correction screen to fields of SinglePersonCorrectActivityV4
 * and wires its clickable views to that activity's onViewClicked. The constructor looks up each
 * view ID under a root view, casts it, and assigns it to the activity. For clickable views it also
 * installs a debouncing click listener and keeps the raw view in a private field. unbind later
 * nulls every activity field and detaches those listeners, and it may run only once per binding.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;

public class SinglePersonCorrectActivityV4_ViewBinding implements Unbinder {
  private SinglePersonCorrectActivityV4 target;

  /**
   * The six private View fields exist only so unbind can remove the click listeners installed on
   * them. They are not used anywhere else in this class.
   */
  private View viewTvCorrectRevise;

  private View viewTvSave;

  private View viewTvPre;

  private View viewTvNext;

  private View viewLlChangeHand;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the lookup root, so IDs are searched across the whole window.
   * The activity must already have set its content view, or every required lookup fails.
   */
  public SinglePersonCorrectActivityV4_ViewBinding(SinglePersonCorrectActivityV4 target) {
    this(target, target.getWindow().getDecorView());
    // Enter/exit trace markers always come in pairs with the same ID. Any new exit path must also
    // call the matching o() before it leaves.
    AppMethodBeat.i(20015);
    AppMethodBeat.o(20015);
  }

  public SinglePersonCorrectActivityV4_ViewBinding(final SinglePersonCorrectActivityV4 target,
      View source) {
    AppMethodBeat.i(20025);
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the ID is missing or the view has
    // another type. The quoted description names the field, so the error says which binding
    // failed.
    target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    // Clickable views are found untyped first, so the same View can be cast for the field and also
    // stored for unbind. Its description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_correct_revise, "field 'tvCorrectRevise' and method 'onViewClicked'");
    target.tvCorrectRevise = Utils.castView(view, R.id.tv_correct_revise, "field 'tvCorrectRevise'", TextView.class);
    viewTvCorrectRevise = view;
    // All click listeners forward to the single onViewClicked, passing the clicked view so the
    // handler can tell which control fired. The debouncing base class drops a repeat click that
    // arrives before the main thread re-enables clicks, so a fast double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20021);
        target.onViewClicked(v);
        AppMethodBeat.o(20021);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // This ID and the save, content and list IDs come from the com.xh.widget.login resource class
    // rather than the app's own R. The layout must therefore contain views carrying those library
    // IDs.
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, com.xh.widget.login.R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20006);
        target.onViewClicked(v);
        AppMethodBeat.o(20006);
      }
    });
    target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.mpLayout = Utils.findRequiredViewAsType(source, R.id.singlePersonMpLayout, "field 'mpLayout'", FrameLayout.class);
    target.mpView = Utils.findRequiredViewAsType(source, R.id.mp_view, "field 'mpView'", MpView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    viewTvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20040);
        target.onViewClicked(v);
        AppMethodBeat.o(20040);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20054);
        target.onViewClicked(v);
        AppMethodBeat.o(20054);
      }
    });
    // Only the image is bound here. Clicks for the change-hand control are taken by the enclosing
    // ll_change_hand layout below.
    target.ivChangeHand = Utils.findRequiredViewAsType(source, R.id.iv_change_hand, "field 'ivChangeHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_hand, "field 'llChangeHand' and method 'onViewClicked'");
    target.llChangeHand = Utils.castView(view, R.id.ll_change_hand, "field 'llChangeHand'", LinearLayout.class);
    viewLlChangeHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20020);
        target.onViewClicked(v);
        AppMethodBeat.o(20020);
      }
    });
    target.tvChangeHand = Utils.findRequiredViewAsType(source, R.id.tv_change_hand, "field 'tvChangeHand'", TextView.class);
    target.toolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'toolLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.correctWidget = Utils.findRequiredViewAsType(source, R.id.single_person_correctWidget, "field 'correctWidget'", CorrectWidget.class);
    target.paintLayout = Utils.findRequiredViewAsType(source, R.id.paints_frontLayout, "field 'paintLayout'", FrameLayout.class);
    target.ivRedo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
    // The back button gets a click handler but no activity field. The only reference to it is
    // viewIvBack, which lets unbind detach its listener.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20014);
        target.onViewClicked(v);
        AppMethodBeat.o(20014);
      }
    });
    AppMethodBeat.o(20025);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(20028);
    SinglePersonCorrectActivityV4 target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit marker is recorded before throwing so the trace enter/exit pair stays balanced.
      AppMethodBeat.o(20028);
      throw e;
    }
    // The binding's own reference is cleared first, which is what makes any later unbind call fail
    // at the check above.
    this.target = null;

    // Each field assigned in the constructor is set back to null here. A field added to the
    // constructor needs a matching line in this list.
    target.paintsView = null;
    target.tvCorrectRevise = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvSave = null;
    target.ivExtend = null;
    target.mpLayout = null;
    target.mpView = null;
    target.rvContent = null;
    target.tvPre = null;
    target.tvNext = null;
    target.ivChangeHand = null;
    target.llChangeHand = null;
    target.tvChangeHand = null;
    target.toolLayout = null;
    target.appBarLayout = null;
    target.correctWidget = null;
    target.paintLayout = null;
    target.ivRedo = null;

    // Removing the listeners matters because each anonymous listener captures the activity. A view
    // that outlives the binding would otherwise keep the activity reachable.
    viewTvCorrectRevise.setOnClickListener(null);
    viewTvCorrectRevise = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvPre.setOnClickListener(null);
    viewTvPre = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewLlChangeHand.setOnClickListener(null);
    viewLlChangeHand = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    AppMethodBeat.o(20028);
  }
}
