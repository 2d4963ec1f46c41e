/*
 * Looks up the views of the more-settings screen inside a given root view, stores them in the
 * activity's fields, and attaches click handlers that forward to activity methods. The unbind
 * method undoes both. The constructor must run after the layout is in place, because each required
 * lookup throws when its id is missing from the root. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener after the activity's fields are cleared.
 * The instance holds the activity until unbind, which can succeed only once.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind uses null here to detect a repeated call and
   * throws in that case.
   */
  private MoreSettingActivity target;

  /**
   * Each ...ClickView field keeps a view that received a listener, including views with no
   * matching activity field. This lets unbind remove the listener later. These fields stay
   * non-null until unbind.
   */
  private View rlWorkShareSetClickView;

  private View svOpenClickView;

  private View translateClickView;

  private View defaultPhotoOverdueClickView;

  private View microLessonClickView;

  private View oneClickView;

  private View twoClickView;

  private View fiveClickView;

  private View backClickView;

  private View handWriteClickView;

  private View restUsedClickView;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. The trace entry and exit calls come after the delegated constructor because Java
    // requires this(...) to be the first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(25029);
    AppMethodBeat.o(25029);
  }

  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    AppMethodBeat.i(25036);
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, naming the field and method from the
    // description string. castView then checks that the view really is a RelativeLayout before
    // assigning it.
    view = Utils.findRequiredView(source, R.id.rl_work_share_set, "field 'rlWorkShareSet' and method 'toWorkShare'");
    target.rlWorkShareSet = Utils.castView(view, R.id.rl_work_share_set, "field 'rlWorkShareSet'", RelativeLayout.class);
    rlWorkShareSetClickView = view;
    // The debounced listener drops a click that arrives before the listener has re-enabled itself
    // after the previous one. A quick double tap therefore runs toWorkShare once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25005);
        target.toWorkShare();
        AppMethodBeat.o(25005);
      }
    });
    // The header is only stored in a field; no click handler is attached to it here.
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sv_open, "field 'svOpen' and method 'switchIgnoreBtn'");
    target.svOpen = Utils.castView(view, R.id.sv_open, "field 'svOpen'", ImageView.class);
    svOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25009);
        target.switchIgnoreBtn();
        AppMethodBeat.o(25009);
      }
    });
    view = Utils.findRequiredView(source, R.id.translate, "field 'translate' and method 'switchTranslateBtn'");
    target.translate = Utils.castView(view, R.id.translate, "field 'translate'", ImageView.class);
    translateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25010);
        target.switchTranslateBtn();
        AppMethodBeat.o(25010);
      }
    });
    target.tvOverdueSwitchChecked = Utils.findRequiredViewAsType(source, R.id.tvOverdueSwitchChecked, "field 'tvOverdueSwitchChecked'", TextView.class);
    // The overdue switch image, like sv_open and translate above, is both stored in a field and
    // given its own dedicated handler method.
    view = Utils.findRequiredView(source, R.id.ivDefaultPhotoOverdueSwitch, "field 'ivDefaultPhotoOverdueSwitch' and method 'onClickDefaultPhotoOverdueSwitch'");
    target.ivDefaultPhotoOverdueSwitch = Utils.castView(view, R.id.ivDefaultPhotoOverdueSwitch, "field 'ivDefaultPhotoOverdueSwitch'", ImageView.class);
    defaultPhotoOverdueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25033);
        target.onClickDefaultPhotoOverdueSwitch();
        AppMethodBeat.o(25033);
      }
    });
    // This id comes from the library module's R class rather than the app's. The layout must
    // therefore contain the view with the library-defined flContent id, or the lookup throws.
    target.flContent = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvCurrentAre = Utils.findRequiredViewAsType(source, R.id.tv_current_are, "field 'tvCurrentAre'", TextView.class);
    target.llDebugConfig = Utils.findRequiredViewAsType(source, R.id.llDebugConfig, "field 'llDebugConfig'", LinearLayout.class);
    // rlMicroLesson and the three radio buttons below all call the same onClick with the clicked
    // view passed through as p0. The activity has to tell them apart by view id, so adding another
    // view here means adding a case there.
    view = Utils.findRequiredView(source, R.id.rlMicroLesson, "field 'rlMicroLesson' and method 'onClick'");
    target.rlMicroLesson = Utils.castView(view, R.id.rlMicroLesson, "field 'rlMicroLesson'", RelativeLayout.class);
    microLessonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25053);
        target.onClick(p0);
        AppMethodBeat.o(25053);
      }
    });
    target.tvMicroLessonChecked = Utils.findRequiredViewAsType(source, R.id.tvMicroLessonChecked, "field 'tvMicroLessonChecked'", TextView.class);
    target.tvHotfixVersion = Utils.findRequiredViewAsType(source, R.id.tvHotfixVersion, "field 'tvHotfixVersion'", TextView.class);
    target.cbWorkBatchOperate = Utils.findRequiredViewAsType(source, R.id.cbWorkBatchOperate, "field 'cbWorkBatchOperate'", CheckBox.class);
    target.cbShowPreDownloadInfo = Utils.findRequiredViewAsType(source, R.id.cbShowPreDownloadInfo, "field 'cbShowPreDownloadInfo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onClick'");
    target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    oneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25013);
        target.onClick(p0);
        AppMethodBeat.o(25013);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onClick'");
    target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    twoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25015);
        target.onClick(p0);
        AppMethodBeat.o(25015);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_five, "field 'rbFive' and method 'onClick'");
    target.rbFive = Utils.castView(view, R.id.rb_five, "field 'rbFive'", RadioButton.class);
    fiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25024);
        target.onClick(p0);
        AppMethodBeat.o(25024);
      }
    });
    // The last three views get listeners only and no activity field. After binding they are
    // reachable here only through the ...ClickView fields.
    view = Utils.findRequiredView(source, R.id.img_backs, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25021);
        target.back();
        AppMethodBeat.o(25021);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hand_write_set, "method 'setHandWriteArea'");
    handWriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25032);
        target.setHandWriteArea();
        AppMethodBeat.o(25032);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rest_used_set, "method 'restUsedStatus'");
    restUsedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25025);
        target.restUsedStatus();
        AppMethodBeat.o(25025);
      }
    });
    AppMethodBeat.o(25036);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(25042);
    MoreSettingActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the entry and exit pair stays balanced on
      // this path.
      AppMethodBeat.o(25042);
      throw e;
    }
    // Reset before any clearing, so a repeated call is caught by the check above.
    this.target = null;

    target.rlWorkShareSet = null;
    target.commonHeader = null;
    target.svOpen = null;
    target.translate = null;
    target.tvOverdueSwitchChecked = null;
    target.ivDefaultPhotoOverdueSwitch = null;
    target.flContent = null;
    target.tvExplain = null;
    target.tvCurrentAre = null;
    target.llDebugConfig = null;
    target.rlMicroLesson = null;
    target.tvMicroLessonChecked = null;
    target.tvHotfixVersion = null;
    target.cbWorkBatchOperate = null;
    target.cbShowPreDownloadInfo = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbFive = null;

    // Each anonymous listener captures the activity. Removing them keeps the views from holding
    // the activity after unbind.
    rlWorkShareSetClickView.setOnClickListener(null);
    rlWorkShareSetClickView = null;
    svOpenClickView.setOnClickListener(null);
    svOpenClickView = null;
    translateClickView.setOnClickListener(null);
    translateClickView = null;
    defaultPhotoOverdueClickView.setOnClickListener(null);
    defaultPhotoOverdueClickView = null;
    microLessonClickView.setOnClickListener(null);
    microLessonClickView = null;
    oneClickView.setOnClickListener(null);
    oneClickView = null;
    twoClickView.setOnClickListener(null);
    twoClickView = null;
    fiveClickView.setOnClickListener(null);
    fiveClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    handWriteClickView.setOnClickListener(null);
    handWriteClickView = null;
    restUsedClickView.setOnClickListener(null);
    restUsedClickView = null;

    AppMethodBeat.o(25042);
  }
}
