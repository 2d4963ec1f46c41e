/*
 * Wires the views of SaveAndSettingDialog to its fields and routes its row clicks to one handler,
 * acting as ButterKnife's view binder for that class. bind looks up each id in source through the
 * Finder and casts the view to the field's type. For the six clickable rows it also installs a
 * listener that calls saveAndSettingDialogClick with the clicked view. unbind clears the same ten
 * fields, so the dialog drops its view references.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.acldtch.R;

public class SaveAndSettingDialog$$ViewBinder<T extends SaveAndSettingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in the
    // error, so each of these ids must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.saveAndSettiong, "field 'saveAndeSettiong'");
    target.saveAndeSettiong = finder.castView(view, R.id.saveAndSettiong, "field 'saveAndeSettiong'");
    view = finder.findRequiredView(source, R.id.cb_DoWorkMode, "field 'cbDoWorkMode'");
    target.cbDoWorkMode = finder.castView(view, R.id.cb_DoWorkMode, "field 'cbDoWorkMode'");
    view = finder.findRequiredView(source, R.id.ll_cb_DoWorkMode, "field 'llDoWorkMode'");
    target.llDoWorkMode = finder.castView(view, R.id.ll_cb_DoWorkMode, "field 'llDoWorkMode'");
    view = finder.findRequiredView(source, R.id.workLayout, "field 'workLayout' and method 'saveAndSettingDialogClick'");
    target.workLayout = finder.castView(view, R.id.workLayout, "field 'workLayout'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap does not run the handler twice. All six rows share the one
    // handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.normalWorkLayout, "field 'normalWorkLayout' and method 'saveAndSettingDialogClick'");
    target.normalWorkLayout = finder.castView(view, R.id.normalWorkLayout, "field 'normalWorkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.examWorkLayout, "field 'examWorkLayout' and method 'saveAndSettingDialogClick'");
    target.examWorkLayout = finder.castView(view, R.id.examWorkLayout, "field 'examWorkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.paperWorkLayout, "field 'paperWorkLayout' and method 'saveAndSettingDialogClick'");
    target.paperWorkLayout = finder.castView(view, R.id.paperWorkLayout, "field 'paperWorkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wrongWorkLayout, "field 'wrongWorkLayout' and method 'saveAndSettingDialogClick'");
    target.wrongWorkLayout = finder.castView(view, R.id.wrongWorkLayout, "field 'wrongWorkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.saveToWorkRoll, "field 'saveToWorkRoll' and method 'saveAndSettingDialogClick'");
    target.saveToWorkRoll = finder.castView(view, R.id.saveToWorkRoll, "field 'saveToWorkRoll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAndSettingDialogClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    // bottomLine is held as a plain View, so it is stored without a cast.
    target.bottomLine = view;
  }

  /**
   * Clears exactly the fields bind set; the click listeners are not removed and stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.saveAndeSettiong = null;
    target.cbDoWorkMode = null;
    target.llDoWorkMode = null;
    target.workLayout = null;
    target.normalWorkLayout = null;
    target.examWorkLayout = null;
    target.paperWorkLayout = null;
    target.wrongWorkLayout = null;
    target.saveToWorkRoll = null;
    target.bottomLine = null;
  }
}
