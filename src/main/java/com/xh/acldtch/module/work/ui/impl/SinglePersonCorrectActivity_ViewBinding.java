/*
 * Wires SinglePersonCorrectActivity's view fields and click handling to its layout, and later
 * releases them. The constructors look up each view and assign it to the activity's field. For six
 * of the views they also install a DebouncingOnClickListener that forwards the clicked view to the
 * activity's single onViewClicked. Those clickable views are also kept in this object, so unbind
 * can remove their listeners after nulling every field. The constructor must complete before
 * unbind, and unbind can run only once.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.widget.MpView;

public class SinglePersonCorrectActivity_ViewBinding implements Unbinder {
  private SinglePersonCorrectActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. iv_back has no activity field,
   * so backClickView is the only reference held to it.
   */
  private View reviseClickView;
  private View saveClickView;
  private View preClickView;
  private View nextClickView;
  private View changeHandClickView;
  private View backClickView;

  public SinglePersonCorrectActivity_ViewBinding(SinglePersonCorrectActivity target) {
    // Uses the window's decor view as the search root. In Java the delegating call must come
    // first, so the trace calls follow it.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(22467);
    AppMethodBeat.o(22467);
  }

  public SinglePersonCorrectActivity_ViewBinding(final SinglePersonCorrectActivity target,
      View source) {
    AppMethodBeat.i(22475);
    this.target = target;

    // Required lookups throw if a view is absent or of another type, so the layout must contain
    // every id bound here.
    target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same view. The description string names both for the error
    // message.
    View localView = Utils.findRequiredView(source, R.id.tv_correct_revise, "field 'tvCorrectRevise' and method 'onViewClicked'");
    target.tvCorrectRevise = Utils.castView(localView, R.id.tv_correct_revise, "field 'tvCorrectRevise'", TextView.class);
    reviseClickView = localView;
    // Debouncing drops further clicks until the main thread has handled the current one. Every
    // listener here passes the clicked view to onViewClicked, so one method receives clicks from
    // all six targets.
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22463);
        target.onViewClicked(p0);
        AppMethodBeat.o(22463);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Some ids come from R classes in other packages; the lookup only needs them to match ids in
    // the inflated layout.
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
    localView = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(localView, com.xh.widget.login.R.id.tv_save, "field 'tvSave'", TextView.class);
    saveClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22457);
        target.onViewClicked(p0);
        AppMethodBeat.o(22457);
      }
    });
    target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.mpView = Utils.findRequiredViewAsType(source, R.id.mp_view, "field 'mpView'", MpView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    localView = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(localView, R.id.tv_pre, "field 'tvPre'", TextView.class);
    preClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22460);
        target.onViewClicked(p0);
        AppMethodBeat.o(22460);
      }
    });
    localView = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(localView, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22468);
        target.onViewClicked(p0);
        AppMethodBeat.o(22468);
      }
    });
    target.ivChangeHand = Utils.findRequiredViewAsType(source, R.id.iv_change_hand, "field 'ivChangeHand'", ImageView.class);
    localView = Utils.findRequiredView(source, R.id.ll_change_hand, "field 'llChangeHand' and method 'onViewClicked'");
    target.llChangeHand = Utils.castView(localView, R.id.ll_change_hand, "field 'llChangeHand'", LinearLayout.class);
    changeHandClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22469);
        target.onViewClicked(p0);
        AppMethodBeat.o(22469);
      }
    });
    target.tvChangeHand = Utils.findRequiredViewAsType(source, R.id.tv_change_hand, "field 'tvChangeHand'", TextView.class);
    target.ivRedo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
    // The back button is bound for its click only; no activity field receives it.
    localView = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    backClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22465);
        target.onViewClicked(p0);
        AppMethodBeat.o(22465);
      }
    });
    AppMethodBeat.o(22475);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22483);
    SinglePersonCorrectActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException, closing the trace first.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22483);
      throw localIllegalStateException;
    }
    this.target = null;

    // All 14 view fields are cleared, so the activity holds no bound views after unbinding.
    target.paintsView = null;
    target.tvCorrectRevise = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvSave = null;
    target.ivExtend = null;
    target.mpView = null;
    target.rvContent = null;
    target.tvPre = null;
    target.tvNext = null;
    target.ivChangeHand = null;
    target.llChangeHand = null;
    target.tvChangeHand = null;
    target.ivRedo = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity.
    reviseClickView.setOnClickListener(null);
    reviseClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    changeHandClickView.setOnClickListener(null);
    changeHandClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    AppMethodBeat.o(22483);
  }
}
