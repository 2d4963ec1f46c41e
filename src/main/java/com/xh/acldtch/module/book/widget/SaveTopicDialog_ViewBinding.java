/*
 * Connects a SaveTopicDialog to the views of its layout: the constructor looks up each required
 * view by id, stores it into the dialog's fields, and attaches click listeners that all forward to
 * the dialog's onViewClick. The three clickable views are also kept here so unbind can later
 * detach their listeners. Binding must happen before the dialog reads those fields, and unbind may
 * run just once, because the target reference doubles as the marker of whether bindings are still
 * live.
 */
package com.xh.acldtch.module.book.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class SaveTopicDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind clears it first, so a second unbind call finds null
   * and throws.
   */
  private SaveTopicDialog target;

  private View closeView;
  private View selectCancelView;
  private View selectOkView;

  public SaveTopicDialog_ViewBinding(SaveTopicDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content must already be set
    // when this runs, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(15283);
    AppMethodBeat.o(15283);
  }

  public SaveTopicDialog_ViewBinding(final SaveTopicDialog target, View source) {
    AppMethodBeat.i(15289);
    this.target = target;

    View view;
    target.bookListRecycler = Utils.findRequiredViewAsType(source, R.id.bookListRecycler, "field 'bookListRecycler'", RecyclerView.class);
    target.bookCatalogRecycler = Utils.findRequiredViewAsType(source, R.id.bookCatalogRecycler, "field 'bookCatalogRecycler'", RecyclerView.class);
    // The close button is both stored as a field and wired for clicks; the description string only
    // feeds the error message thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.save_dialog_close, "field 'exchangeBookLayout' and method 'onViewClick'");
    target.exchangeBookLayout = Utils.castView(view, R.id.save_dialog_close, "field 'exchangeBookLayout'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been dispatched, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(15327);
        target.onViewClick(p0);
        AppMethodBeat.o(15327);
      }
    });
    target.bottomCheckLayout = Utils.findRequiredViewAsType(source, R.id.bottomCheckLayout, "field 'bottomCheckLayout'", LinearLayout.class);
    target.horizonLine = Utils.findRequiredView(source, R.id.horizonLine, "field 'horizonLine'");
    // This id comes from the com.pribelio.http R class, not this module's R.
    target.title = Utils.findRequiredViewAsType(source, com.pribelio.http.R.id.tv_title, "field 'title'", TextView.class);
    target.emptyCatalogView = Utils.findRequiredViewAsType(source, R.id.noCatalogEmptyView, "field 'emptyCatalogView'", LinearLayout.class);
    // Cancel and OK have no field; they are looked up only to attach the shared onViewClick
    // handler, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.selectCancel, "method 'onViewClick'");
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(15281);
        target.onViewClick(p0);
        AppMethodBeat.o(15281);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectOk, "method 'onViewClick'");
    selectOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(15282);
        target.onViewClick(p0);
        AppMethodBeat.o(15282);
      }
    });
    AppMethodBeat.o(15289);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(15294);
    SaveTopicDialog target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the entry at the top of unbind stays paired.
      AppMethodBeat.o(15294);
      throw exception;
    }
    // Cleared before the fields so that any later unbind call throws instead of repeating the
    // work.
    this.target = null;

    target.bookListRecycler = null;
    target.bookCatalogRecycler = null;
    target.exchangeBookLayout = null;
    target.bottomCheckLayout = null;
    target.horizonLine = null;
    target.title = null;
    target.emptyCatalogView = null;

    // Detaching lets each view drop its anonymous listener, which holds the dialog as target.
    closeView.setOnClickListener(null);
    closeView = null;
    selectCancelView.setOnClickListener(null);
    selectCancelView = null;
    selectOkView.setOnClickListener(null);
    selectOkView = null;
    AppMethodBeat.o(15294);
  }
}
