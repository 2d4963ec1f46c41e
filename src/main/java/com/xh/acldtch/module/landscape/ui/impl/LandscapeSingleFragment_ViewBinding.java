/*
 * Binds the srlList RecyclerView from the inflated view into the fragment field and clears it on
 * unbind. findRequiredViewAsType fails if the id is missing or of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class LandscapeSingleFragment_ViewBinding implements Unbinder {
  private LandscapeSingleFragment target;

  public LandscapeSingleFragment_ViewBinding(LandscapeSingleFragment target, View source) {
    this.target = target;

    target.srlList = Utils.findRequiredViewAsType(source, R.id.srlList, "field 'srlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LandscapeSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlList = null;
  }
}
