/*
 * Connects ReadmeActivity's header back button, title, toolbar and WebView to its fields. It adds
 * a debounced click listener that passes the clicked view to onViewClicked, and unbind clears the
 * fields and that listener. Constructor and unbind are wrapped in AppMethodBeat.i /
 * AppMethodBeat.o trace pairs.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.http.R;

public class ReadmeActivity_ViewBinding implements Unbinder {
  private ReadmeActivity target;

  private View backView;

  public ReadmeActivity_ViewBinding(ReadmeActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(24984);
    AppMethodBeat.o(24984);
  }

  public ReadmeActivity_ViewBinding(final ReadmeActivity target, View source) {
    AppMethodBeat.i(24990);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.header_back, "field 'headerBack' and method 'onViewClicked'");
    target.headerBack = Utils.castView(view, com.xh.acldtch.R.id.header_back, "field 'headerBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24981);
        // The clicked view is passed on so that onViewClicked's id check can match header_back.
        target.onViewClicked(p0);
        AppMethodBeat.o(24981);
      }
    });
    // tv_title is looked up through the imported R class, while the other ids use com.xh.acldtch.R
    // directly.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.webview, "field 'webview'", WebView.class);
    AppMethodBeat.o(24990);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(24992);
    ReadmeActivity target = this.target;
    // Calling unbind again throws, since target is already null after the first call.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the enter and exit calls stay paired.
      AppMethodBeat.o(24992);
      throw localIllegalStateException;
    }
    this.target = null;

    target.headerBack = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.webview = null;

    backView.setOnClickListener(null);
    backView = null;

    AppMethodBeat.o(24992);
  }
}
