/*
 * ButterKnife binder that looks up the list, arrow and loading-text views by id in the inflated
 * content and assigns them to the popup's fields; findRequiredViewAsType throws when a view is
 * missing or of the wrong type. unbind nulls those fields and throws if called twice, because
 * target is cleared on the first call.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldtch.R;

public class SimilarIndexPopupWindow_ViewBinding implements Unbinder {
  private SimilarIndexPopupWindow target;

  public SimilarIndexPopupWindow_ViewBinding(SimilarIndexPopupWindow target, View source) {
    this.target = target;
    target.questionIndex = Utils.findRequiredViewAsType(source, R.id.questionIndex, "field 'questionIndex'", TakeLiftRecyclerView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.loadText = Utils.findRequiredViewAsType(source, R.id.lift_loadText, "field 'loadText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarIndexPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionIndex = null;
    target.arrow = null;
    target.loadText = null;
  }
}
