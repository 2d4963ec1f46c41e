/*
 * Connects a WebViewActivity to its header container, WebView and progress bar by ID, and routes
 * taps on the header back view to back(). unbind may run once, nulling those fields and removing
 * the listener; a second call throws.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18603);
    AppMethodBeat.o(18603);
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    AppMethodBeat.i(18605);
    this.target = target;

    View view;
    // Each required lookup throws if its ID is absent or the view is of another type, so the
    // activity never runs with these fields null after binding.
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgressBar = Utils.findRequiredViewAsType(source, R.id.pbProgressBar, "field 'pbProgressBar'", ProgressBar.class);
    // header_back is found only for its click. No field is assigned, and the view is kept in
    // backView for unbind.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18583);
        target.back();
        AppMethodBeat.o(18583);
      }
    });
    AppMethodBeat.o(18605);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18607);
    WebViewActivity target = this.target;
    // A null target means an earlier unbind already cleared everything.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18607);
      throw e;
    }
    this.target = null;

    target.commonHeader = null;
    target.webView = null;
    target.pbProgressBar = null;

    backView.setOnClickListener(null);
    backView = null;

    AppMethodBeat.o(18607);
  }
}
