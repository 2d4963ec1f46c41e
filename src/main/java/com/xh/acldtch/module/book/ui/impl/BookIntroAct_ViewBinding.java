/*
 * Binds BookIntroAct's views and click handlers to the layout. Each annotated field is looked up
 * by id under the given root view and cast to its type, and the four clickable views route through
 * DebouncingOnClickListener to onViewClick. unbind reverses this by nulling every field and
 * listener, and it may run only once. Each method body is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls with a matching id.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.NoScrollViewPager;

public class BookIntroAct_ViewBinding implements Unbinder {
  private BookIntroAct target;

  private View addToBookCaseView;

  private View questionNumLayoutView;

  private View backButtonView;

  private View browserSubjectView;

  public BookIntroAct_ViewBinding(BookIntroAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set for
    // the lookups to succeed.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16895);
    AppMethodBeat.o(16895);
  }

  public BookIntroAct_ViewBinding(final BookIntroAct target, View source) {
    AppMethodBeat.i(16902);
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType fails when the id is absent from the layout, so a
    // removed view breaks binding at once instead of leaving a null field.
    target.bookIntroTab = Utils.findRequiredViewAsType(source, R.id.book_intro_tabLayout, "field 'bookIntroTab'", TabLayout.class);
    target.xViewPager = Utils.findRequiredViewAsType(source, R.id.book_intro_pager, "field 'xViewPager'", NoScrollViewPager.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.bookAuthorName = Utils.findRequiredViewAsType(source, R.id.bookAuthorName, "field 'bookAuthorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToBookCase, "field 'addToBookCase' and method 'onViewClick'");
    target.addToBookCase = Utils.castView(view, R.id.addToBookCase, "field 'addToBookCase'", TextView.class);
    // The view is kept in a field so unbind can clear its listener later.
    addToBookCaseView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession; onViewClick also runs
    // its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16829);
        target.onViewClick(v);
        AppMethodBeat.o(16829);
      }
    });
    target.bookSubjectCount = Utils.findRequiredViewAsType(source, R.id.bookSubjectCount, "field 'bookSubjectCount'", TextView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.bookImg, "field 'bookImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bookSubjectLinear, "field 'questionNumLayout' and method 'onViewClick'");
    target.questionNumLayout = Utils.castView(view, R.id.bookSubjectLinear, "field 'questionNumLayout'", LinearLayout.class);
    questionNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16888);
        target.onViewClick(v);
        AppMethodBeat.o(16888);
      }
    });
    target.bookAppBar = Utils.findRequiredViewAsType(source, R.id.bookAppBar, "field 'bookAppBar'", AppBarLayout.class);
    target.bookIntroTitle = Utils.findRequiredViewAsType(source, R.id.bookIntroTitle, "field 'bookIntroTitle'", TextView.class);
    target.ivCloudBook = Utils.findRequiredViewAsType(source, R.id.ivCloudBook, "field 'ivCloudBook'", ImageView.class);
    target.boutiqueImg = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'boutiqueImg'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CoordinatorLayout.class);
    // back and browserSubject have no field on the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16898);
        target.onViewClick(v);
        AppMethodBeat.o(16898);
      }
    });
    view = Utils.findRequiredView(source, R.id.browserSubject, "method 'onViewClick'");
    browserSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16910);
        target.onViewClick(v);
        AppMethodBeat.o(16910);
      }
    });
    AppMethodBeat.o(16902);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16906);
    BookIntroAct target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) {
      IllegalStateException e = new IllegalStateException(
        "Bindings already cleared.");
      // The trace is closed before throwing so the i and o calls stay paired on this path.
      AppMethodBeat.o(16906);
      throw e;
    }
    this.target = null;

    // Drops the activity's references to every bound view; the offset listener's null check on
    // bookIntroTitle relies on this.
    target.bookIntroTab = null;
    target.xViewPager = null;
    target.bookName = null;
    target.bookAuthorName = null;
    target.addToBookCase = null;
    target.bookSubjectCount = null;
    target.bookImg = null;
    target.questionNumLayout = null;
    target.bookAppBar = null;
    target.bookIntroTitle = null;
    target.ivCloudBook = null;
    target.boutiqueImg = null;
    target.contentLayout = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    addToBookCaseView.setOnClickListener(null);
    addToBookCaseView = null;
    questionNumLayoutView.setOnClickListener(null);
    questionNumLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    browserSubjectView.setOnClickListener(null);
    browserSubjectView = null;
    AppMethodBeat.o(16906);
  }
}
