/*
 * Connects a QuestionTypeSettingTitleDialog to its layout. The list and text field go into the
 * dialog's fields, and the confirm, cancel and save views all forward clicks to onViewClicked,
 * which tells them apart by id. unbind undoes this once.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldlib.widget.MaxHeightRecyclerView;
import com.xh.widget.login.R;
import com.pribelio.component.base.widget.ClearEditText;

public class QuestionTypeSettingTitleDialog_ViewBinding implements Unbinder {
  private QuestionTypeSettingTitleDialog target;

  private View viewConfirm;

  private View viewTvCancel;

  private View viewTvSave;

  /**
   * Searches the dialog window's decor view, so the window must already hold the content view when
   * this runs.
   */
  public QuestionTypeSettingTitleDialog_ViewBinding(QuestionTypeSettingTitleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionTypeSettingTitleDialog_ViewBinding(final QuestionTypeSettingTitleDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text naming the field appears in that failure.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", MaxHeightRecyclerView.class);
    target.etAdd = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.et_add, "field 'etAdd'", ClearEditText.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    // Clicks go through a debouncing listener, so near-simultaneous repeat taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tom.player.R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionTypeSettingTitleDialog target = this.target;
    // A second unbind throws here; the fields and listeners are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.etAdd = null;

    // Listeners are removed so the views stop calling into the dialog after unbinding.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
