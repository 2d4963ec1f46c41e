/*
 * Butter Knife binding that assigns the fragment's refresh layout and list from the inflated view
 * when constructed, and clears both fields on unbind.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class SchoolBooksListFragment_ViewBinding implements Unbinder {
  private SchoolBooksListFragment target;

  public SchoolBooksListFragment_ViewBinding(SchoolBooksListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is of another type.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh_2131233758, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlvList_2131233519, "field 'rlvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolBooksListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rlvList = null;
  }
}
