/*
 * Connects a QuestionTypeSettingActivity to its layout. The constructor looks up each view by id,
 * stores the typed ones in the activity's fields, and sends clicks on nine views to the activity's
 * single onViewClicked method, which must tell them apart by view id. The listeners are debounced,
 * so near-simultaneous repeat taps run the handler once. unbind reverses this work and may run
 * only once per binding.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.widget.login.R;

public class QuestionTypeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private QuestionTypeSettingActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can detach its listener,
   * including views the activity keeps no field for.
   */
  private View viewTvTotalScore;

  private View viewTvQuestionTypeSort;

  private View viewTvTitleTypeSort;

  private View viewTvQuestionTypeBatch;

  private View viewPrompt;

  private View viewIvBg1;

  private View viewTvTitleBack;

  private View viewTvTitleSave;

  private View viewTvTitleAdd;

  /**
   * Searches the activity window's decor view, so every id below must be somewhere in that
   * window's hierarchy.
   */
  public QuestionTypeSettingActivity_ViewBinding(QuestionTypeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionTypeSettingActivity_ViewBinding(final QuestionTypeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the id is missing, and the quoted text naming the field
    // and method appears in that failure message.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvTotalScore, "field 'tvTotalScore' and method 'onViewClicked'");
    // castView checks the found view against TextView, so a layout using another widget type for
    // this id fails here rather than later.
    target.tvTotalScore = Utils.castView(view, com.xh.acldtch.R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    viewTvTotalScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only, with no click handling, and its id comes from a different
    // R class than the ids around it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvQuestionTypeSort, "field 'tvQuestionTypeSort' and method 'onViewClicked'");
    target.tvQuestionTypeSort = Utils.castView(view, com.xh.acldtch.R.id.tvQuestionTypeSort, "field 'tvQuestionTypeSort'", TextView.class);
    viewTvQuestionTypeSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvTitleTypeSort, "field 'tvTitleTypeSort' and method 'onViewClicked'");
    target.tvTitleTypeSort = Utils.castView(view, com.xh.acldtch.R.id.tvTitleTypeSort, "field 'tvTitleTypeSort'", TextView.class);
    viewTvTitleTypeSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvQuestionTypeBatch, "field 'tvQuestionTypeBatch' and method 'onViewClicked'");
    target.tvQuestionTypeBatch = Utils.castView(view, com.xh.acldtch.R.id.tvQuestionTypeBatch, "field 'tvQuestionTypeBatch'", TextView.class);
    viewTvQuestionTypeBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.prompt, "field 'prompt' and method 'onViewClicked'");
    target.prompt = Utils.castView(view, com.xh.acldtch.R.id.prompt, "field 'prompt'", ImageView.class);
    viewPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.ivBg1, "field 'ivBg1' and method 'onViewClicked'");
    target.ivBg1 = Utils.castView(view, com.xh.acldtch.R.id.ivBg1, "field 'ivBg1'", ImageView.class);
    viewIvBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, save and add title views get only a click listener, and the activity holds no
    // field for them, so they are stored here just for unbind.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_title_back, "method 'onViewClicked'");
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_title_save, "method 'onViewClicked'");
    viewTvTitleSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_title_add, "method 'onViewClicked'");
    viewTvTitleAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionTypeSettingActivity target = this.target;
    // A second call finds target already null and throws, so the listener clearing below never
    // runs against views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means later use of these views after unbinding shows up as
    // null.
    target.tvTotalScore = null;
    target.rvContent = null;
    target.tvQuestionTypeSort = null;
    target.tvTitleTypeSort = null;
    target.tvQuestionTypeBatch = null;
    target.prompt = null;
    target.ivBg1 = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity once it is unbound.
    viewTvTotalScore.setOnClickListener(null);
    viewTvTotalScore = null;
    viewTvQuestionTypeSort.setOnClickListener(null);
    viewTvQuestionTypeSort = null;
    viewTvTitleTypeSort.setOnClickListener(null);
    viewTvTitleTypeSort = null;
    viewTvQuestionTypeBatch.setOnClickListener(null);
    viewTvQuestionTypeBatch = null;
    viewPrompt.setOnClickListener(null);
    viewPrompt = null;
    viewIvBg1.setOnClickListener(null);
    viewIvBg1 = null;
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
    viewTvTitleSave.setOnClickListener(null);
    viewTvTitleSave = null;
    viewTvTitleAdd.setOnClickListener(null);
    viewTvTitleAdd = null;
  }
}
