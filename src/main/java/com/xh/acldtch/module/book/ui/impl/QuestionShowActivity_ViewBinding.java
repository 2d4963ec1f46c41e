/*
 * Binds QuestionShowActivity's annotated fields by looking each id up under the given root view,
 * and wires the back button's debouncing click listener to onViewClick. The back button is also
 * kept here so unbind can detach its listener; unbind nulls all five fields and throws if called
 * twice.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class QuestionShowActivity_ViewBinding implements Unbinder {
  private QuestionShowActivity target;

  /**
   * This is the only view with a listener, held so unbind can remove it.
   */
  private View view7f080412;

  public QuestionShowActivity_ViewBinding(QuestionShowActivity target) {
    // Using the decor view as root requires the content view to be set already. The trace entry
    // follows this(...) since that call must come first.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16727);
    AppMethodBeat.o(16727);
  }

  public QuestionShowActivity_ViewBinding(QuestionShowActivity target, View source) {
    AppMethodBeat.i(16733);
    this.target = target;

    View view;
    target.questionRecycler = Utils.findRequiredViewAsType(source, R.id.questionRecycler, "field 'questionRecycler'", RecyclerView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, com.tom.player.R.id.header_title, "field 'headTitle'", TextView.class);
    // One lookup serves both the headBack field and the click listener. The description string
    // names both for the missing-view failure message.
    view = Utils.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onViewClick'");
    target.headBack = Utils.castView(view, R.id.head_back, "field 'headBack'", ImageView.class);
    view7f080412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16712);
        target.onViewClick(v);
        AppMethodBeat.o(16712);
      }
    });
    target.noDataShow = Utils.findRequiredViewAsType(source, R.id.noDataShow, "field 'noDataShow'", TextView.class);
    target.questionShowSwipe = Utils.findRequiredViewAsType(source, R.id.questionShowSwipe, "field 'questionShowSwipe'", SwipeRefreshLayout.class);
    AppMethodBeat.o(16733);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16735);
    QuestionShowActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16735);
      throw e;
    }
    // Nulling target first makes any second unbind throw above instead of clearing again.
    this.target = null;

    target.questionRecycler = null;
    target.headTitle = null;
    target.headBack = null;
    target.noDataShow = null;
    target.questionShowSwipe = null;

    view7f080412.setOnClickListener(null);
    view7f080412 = null;
    AppMethodBeat.o(16735);
  }
}
