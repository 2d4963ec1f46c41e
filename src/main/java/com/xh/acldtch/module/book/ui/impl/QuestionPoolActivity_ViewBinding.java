/*
 * Binds QuestionPoolActivity's views and click handlers. The two-argument constructor looks up
 * each required view under the given root and stores the typed ones in the activity's fields. It
 * attaches debouncing click listeners that all forward to the single onViewClicked(View) method.
 * Each clicked view is also kept in a private field so unbind can detach its listener; unbind
 * clears everything once and throws on a second call.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tom.player.R;

public class QuestionPoolActivity_ViewBinding implements Unbinder {
  private QuestionPoolActivity target;

  /**
   * These hold the views that got a click listener, only so unbind can reset them. For hidelayout,
   * tv_title_next and tv_typesetting there is no activity field, so these are the only references
   * to them.
   */
  private View view7f080fd3;

  private View view7f080f02;

  private View view7f080e09;

  private View view7f080649;

  private View view7f081029;

  private View view7f081043;

  public QuestionPoolActivity_ViewBinding(QuestionPoolActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set. The trace entry follows this(...) because a delegating constructor call has to come
    // first.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16784);
    AppMethodBeat.o(16784);
  }

  public QuestionPoolActivity_ViewBinding(QuestionPoolActivity target, View source) {
    AppMethodBeat.i(16790);
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent; the description
    // string names the field and method for that failure message. castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.tvSelect, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    view7f080fd3 = view;
    // All six listeners forward to onViewClicked(View), so the activity must tell the views apart
    // by id. DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16762);
        target.onViewClicked(v);
        AppMethodBeat.o(16762);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f080f02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16776);
        target.onViewClicked(v);
        AppMethodBeat.o(16776);
      }
    });
    // rvContent needs a typed field but no listener, so lookup and cast happen in one call.
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, com.xh.acldtch.R.id.tvSave, "field 'tvSave'", TextView.class);
    view7f080e09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16769);
        target.onViewClicked(v);
        AppMethodBeat.o(16769);
      }
    });
    target.saveTopicNum = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.saveTopicNum, "field 'saveTopicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hidelayout, "method 'onViewClicked'");
    view7f080649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16770);
        target.onViewClicked(v);
        AppMethodBeat.o(16770);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_title_next, "method 'onViewClicked'");
    view7f081029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16958);
        target.onViewClicked(v);
        AppMethodBeat.o(16958);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_typesetting, "method 'onViewClicked'");
    view7f081043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16772);
        target.onViewClicked(v);
        AppMethodBeat.o(16772);
      }
    });
    AppMethodBeat.o(16790);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16796);
    // The target is copied to a local and the field nulled before clearing, so a second call sees
    // null and throws. The trace exit is recorded before the throw to keep entry and exit paired.
    QuestionPoolActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16796);
      throw e;
    }
    this.target = null;

    target.tvSelect = null;
    target.tvDelete = null;
    target.rvContent = null;
    target.tvSave = null;
    target.saveTopicNum = null;

    // Removing the listeners drops the anonymous classes, which capture the activity through
    // target.
    view7f080fd3.setOnClickListener(null);
    view7f080fd3 = null;
    view7f080f02.setOnClickListener(null);
    view7f080f02 = null;
    view7f080e09.setOnClickListener(null);
    view7f080e09 = null;
    view7f080649.setOnClickListener(null);
    view7f080649 = null;
    view7f081029.setOnClickListener(null);
    view7f081029 = null;
    view7f081043.setOnClickListener(null);
    view7f081043 = null;
    AppMethodBeat.o(16796);
  }
}
