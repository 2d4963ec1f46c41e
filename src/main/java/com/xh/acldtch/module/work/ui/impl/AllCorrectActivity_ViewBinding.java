/*
 * Binds views of the AllCorrectActivity layout to the activity's fields and routes their clicks to
 * its onClick, using ButterKnife helpers. The constructor finds each required id under a root
 * view, casts it to the field's type and, for clickable views, attaches a debouncing listener that
 * captures the activity. unbind runs once after that, clearing the activity's fields and detaching
 * the listeners. Every method is wrapped in paired AppMethodBeat enter and exit trace calls
 * sharing one id.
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
import com.xh.acldlib.R;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.module.work.widget.MpView;

public class AllCorrectActivity_ViewBinding implements Unbinder {
  private AllCorrectActivity target;

  /**
   * These are the views that have a click handler, kept only so unbind can detach it; ivBack,
   * ivCopy, tvSave and ivFull have no activity field at all.
   */
  private View tvCorrectView;

  private View tvNoCorrectView;

  private View questionIndexView;

  private View ivBackView;

  private View ivCopyView;

  private View tvSaveView;

  private View ivFullView;

  public AllCorrectActivity_ViewBinding(AllCorrectActivity target) {
    // Without an explicit root the lookup covers the window's decor view, so the activity's
    // content must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(22355);
    AppMethodBeat.o(22355);
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException quoting the description
   * string, so a layout change that drops one of these ids fails here.
   */
  public AllCorrectActivity_ViewBinding(final AllCorrectActivity target, View source) {
    AppMethodBeat.i(22363);
    this.target = target;

    View view;
    // Unqualified R is the imported com.xh.acldlib.R, while the other ids name com.xh.acldtch.R or
    // com.xh.widget.login.R in full; moving a resource between modules means changing its
    // qualifier here.
    view = Utils.findRequiredView(source, R.id.tv_correct, "field 'tvCorrect' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.tvCorrect = Utils.castView(view, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    tvCorrectView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the last one, and that flag is shared by all such listeners, so quick taps on two
    // buttons give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22285);
        // All seven click bindings forward to the same onClick, so the activity must tell them
        // apart through v.
        target.onClick(v);
        AppMethodBeat.o(22285);
      }
    });
    target.tvCorrectCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvCorrectCount_2131234550, "field 'tvCorrectCount'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvNoCorrect, "field 'tvNoCorrect' and method 'onClick'");
    target.tvNoCorrect = Utils.castView(view, com.xh.acldtch.R.id.tvNoCorrect, "field 'tvNoCorrect'", TextView.class);
    tvNoCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22300);
        target.onClick(v);
        AppMethodBeat.o(22300);
      }
    });
    target.tvNoCorrectCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvNoCorrectCount, "field 'tvNoCorrectCount'", TextView.class);
    target.paintsView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paintView, "field 'paintsView'", PaintsView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvMp = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_mp, "field 'tvMp'", TextView.class);
    target.mpView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mp_view, "field 'mpView'", MpView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.questionIndex_2131233330, "field 'questionIndex' and method 'onClick'");
    target.questionIndex = Utils.castView(view, com.xh.acldtch.R.id.questionIndex_2131233330, "field 'questionIndex'", ImageView.class);
    questionIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22303);
        target.onClick(v);
        AppMethodBeat.o(22303);
      }
    });
    // This view is bound as a plain View, so no type is checked.
    target.viewShaow = Utils.findRequiredView(source, com.xh.acldtch.R.id.view_shaow, "field 'viewShaow'");
    target.contentLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.contentLayout_2131231170, "field 'contentLayout'", LinearLayout.class);
    // This view is bound for its click only, so ivBackView holds the sole reference needed to
    // detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22324);
        target.onClick(v);
        AppMethodBeat.o(22324);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_copy, "method 'onClick'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22344);
        target.onClick(v);
        AppMethodBeat.o(22344);
      }
    });
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22343);
        target.onClick(v);
        AppMethodBeat.o(22343);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_full, "method 'onClick'");
    ivFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22354);
        target.onClick(v);
        AppMethodBeat.o(22354);
      }
    });
    AppMethodBeat.o(22363);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22371);
    AllCorrectActivity target = this.target;
    // A second unbind finds target null and throws; the exit trace call runs first so enter and
    // exit stay paired.
    if (target == null) {
      IllegalStateException exception;
      exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22371);
      throw exception;
    }
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.tvCorrect = null;
    target.tvCorrectCount = null;
    target.tvNoCorrect = null;
    target.tvNoCorrectCount = null;
    target.paintsView = null;
    target.tvWorkName = null;
    target.tvTopicCount = null;
    target.tvMp = null;
    target.mpView = null;
    target.rvContent = null;
    target.questionIndex = null;
    target.viewShaow = null;
    target.contentLayout = null;

    // Each listener captures target, so removing it stops views that outlive this call from
    // keeping the activity reachable.
    tvCorrectView.setOnClickListener(null);
    tvCorrectView = null;
    tvNoCorrectView.setOnClickListener(null);
    tvNoCorrectView = null;
    questionIndexView.setOnClickListener(null);
    questionIndexView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivFullView.setOnClickListener(null);
    ivFullView = null;
    AppMethodBeat.o(22371);
  }
}
