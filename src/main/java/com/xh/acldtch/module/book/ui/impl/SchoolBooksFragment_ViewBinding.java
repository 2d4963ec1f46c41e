/*
 * Assigns the fragment's tab layout, pager and refresh layout by id from the given root view, and
 * clears them again in unbind. Each lookup is a required one, so a missing view or a wrong type
 * fails during binding. No click listeners are set here, so unbind only needs to null the three
 * fields.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.NoScrollViewPager;

public class SchoolBooksFragment_ViewBinding implements Unbinder {
  private SchoolBooksFragment target;

  public SchoolBooksFragment_ViewBinding(SchoolBooksFragment target, View source) {
    AppMethodBeat.i(16749);
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", NoScrollViewPager.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh_2131233758, "field 'srlRefresh'", SwipeRefreshLayout.class);
    AppMethodBeat.o(16749);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16751);
    SchoolBooksFragment target = this.target;
    // A second unbind throws. The trace exit is logged first, so entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16751);
      throw e;
    }
    this.target = null;

    target.tabLayout = null;
    target.vpPager = null;
    target.srlRefresh = null;
    AppMethodBeat.o(16751);
  }
}
