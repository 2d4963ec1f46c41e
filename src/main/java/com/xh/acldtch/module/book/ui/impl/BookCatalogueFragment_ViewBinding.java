/*
 * Binds views of a book catalogue layout into fields of a BookCatalogueFragment and clears them
 * again. The constructor looks up each view by id under the given root and assigns it to a field
 * of the target. unbind nulls those fields and the stored target, so it can run only once per
 * binding. Each method is bracketed by AppMethodBeat i and o calls that share an id.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class BookCatalogueFragment_ViewBinding implements Unbinder {
  private BookCatalogueFragment target;

  /**
   * Every lookup is required. If an id is absent under source, or the view is not of the named
   * class, ButterKnife throws and names the field from the description string. The back view's id
   * comes from the library module's R, not this app's R.
   */
  public BookCatalogueFragment_ViewBinding(BookCatalogueFragment target, View source) {
    AppMethodBeat.i(16909);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    target.layoutBook = Utils.findRequiredViewAsType(source, R.id.layout_book, "field 'layoutBook'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.back, "field 'back'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundedImageView.class);
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'ivCloud'", ImageView.class);
    target.bookDescription = Utils.findRequiredViewAsType(source, R.id.book_description, "field 'bookDescription'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ll_has_content = Utils.findRequiredViewAsType(source, R.id.ll_has_content, "field 'll_has_content'", LinearLayout.class);
    target.cb_has_content = Utils.findRequiredViewAsType(source, R.id.cb_has_content, "field 'cb_has_content'", CheckBox.class);
    AppMethodBeat.o(16909);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16912);
    BookCatalogueFragment target = this.target;
    // A null target means unbind already ran. The exit is recorded before the throw, so the
    // trace's i and o calls stay paired.
    if (target == null) {
      IllegalStateException illegalStateException;
      illegalStateException=new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16912);
      throw illegalStateException;
    }
    // Clearing the stored target first is what makes a second unbind hit the check above.
    this.target = null;

    target.recycleView = null;
    target.recycleView2 = null;
    target.layoutBook = null;
    target.back = null;
    target.parent = null;
    target.ivBook = null;
    target.ivCloud = null;
    target.bookDescription = null;
    target.empty = null;
    target.ll_has_content = null;
    target.cb_has_content = null;
    AppMethodBeat.o(16912);
  }
}
