/*
 * Assigns GuideAct's view fields from views found under a source view, routes close-button clicks
 * to onClick, and undoes all of this in unbind. Each lookup throws with a message naming the field
 * when a required view is missing or has the wrong type.
 */
package com.xh.acldtch.module.guide.ui.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldlib.viewpagerindicator.CirclePageIndicator;
import com.xh.acldtch.R;

public class GuideAct_ViewBinding implements Unbinder {
  private GuideAct target;

  /**
   * Held so that unbind can detach the click listener installed here.
   */
  private View closeView;

  public GuideAct_ViewBinding(GuideAct target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideAct_ViewBinding(final GuideAct target, View source) {
    this.target = target;

    View view;
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.cpiPageIndicator = Utils.findRequiredViewAsType(source, R.id.cpiPageIndicator, "field 'cpiPageIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, com.xh.widget.login.R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing wrapper drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideAct target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.cpiPageIndicator = null;
    target.ivClose = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
