/*
 * Binds the views of a single-person correction activity to that activity's fields and routes
 * clicks on nine of them into the activity's one onViewClicked(View) method. The constructor looks
 * up each view by id under a root view, assigns it to a field on the target and, for clickable
 * views, installs a debounced listener. It also keeps its own reference to each clicked view.
 * unbind() later nulls every target field, detaches those listeners and drops the target, and it
 * may succeed only once. The constructor must complete before unbind() is called.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;
import com.xh.acldtch.widget.ViewAISwitch;
import com.xh.widget.login.R;

public class SinglePersonCorrectActivityV5_ViewBinding implements Unbinder{
  /**
   * Set by the constructor and cleared by unbind(); a null value here is how unbind() detects that
   * it has already run.
   */
  private SinglePersonCorrectActivityV5 target;

  /**
   * Click-bound views are held here, apart from the target's fields, so that unbind() can remove
   * their listeners after the target fields are nulled. ivBackView has no matching field on the
   * target.
   */
  private View tvSaveView;
  private View ivChangeImgsView;
  private View elevatorView;
  private View toAnswerCardView;
  private View ivResponseView;
  private View llFilterView;
  private View ivAddToKeTangView;
  private View toKeTangView;
  private View ivBackView;

  /**
   * Uses the activity window's decor view as the lookup root, so every id below must be present in
   * the activity's current content. The second constructor does all the binding; the paired
   * AppMethodBeat i/o calls with one id only bracket this method for Matrix tracing.
   */
  public SinglePersonCorrectActivityV5_ViewBinding(SinglePersonCorrectActivityV5 target){
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(23065);
    AppMethodBeat.o(23065);
  }

  /**
   * Any lookup here can throw if its id is missing under source or the view has an unexpected
   * type. The quoted description string only feeds that error message. A throw leaves the earlier
   * fields assigned and their listeners installed, and the closing AppMethodBeat.o call is never
   * reached.
   */
  public SinglePersonCorrectActivityV5_ViewBinding(final SinglePersonCorrectActivityV5 target,
      View source){
    AppMethodBeat.i(23081);
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view under source and casts it to the given class in one
    // step. It fails instead of returning null, so every field set this way is non-null once the
    // constructor finishes.
    target.paintsView =
        Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    target.tvName =
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore =
        Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // A click binding takes four steps: find the view untyped, cast it separately for the field,
    // keep the untyped view for unbind(), and attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener from ButterKnife suppresses rapid repeat clicks. The anonymous
    // listener captures the final target, so it keeps the activity reachable until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23051);
        // Every listener passes the clicked view to the same method, so onViewClicked must tell
        // the sources apart from that View argument.
        target.onViewClicked(p0);
        AppMethodBeat.o(23051);
      }
    });

    target.ivExtend =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.mpLayout =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.singlePersonMpLayout, "field 'mpLayout'", FrameLayout.class);
    target.mpView =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mp_view, "field 'mpView'", MpView.class);

    target.rvContent =
        Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.viewAiSwitch =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.view_ai_switch, "field 'viewAiSwitch'", ViewAISwitch.class);
    target.llChangeImgs =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_change_imgs, "field 'llChangeImgs'", LinearLayout.class);

    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_change_imgs, "field 'ivChangeImgs' and method 'onViewClicked'");
    target.ivChangeImgs = Utils.castView(view, com.xh.acldtch.R.id.iv_change_imgs, "field 'ivChangeImgs'", ImageView.class);
    ivChangeImgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23023);
        target.onViewClicked(p0);
        AppMethodBeat.o(23023);
      }
    });

    view = Utils.findRequiredView(source, R.id.elevator, "field 'elevator' and method 'onViewClicked'");
    target.elevator = Utils.castView(view, R.id.elevator, "field 'elevator'", ImageView.class);
    elevatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23026);
        target.onViewClicked(p0);
        AppMethodBeat.o(23026);
      }
    });

    view = Utils.findRequiredView(source, R.id.toAnswerCard, "field 'toAnswerCard' and method 'onViewClicked'");
    target.toAnswerCard = Utils.castView(view, R.id.toAnswerCard, "field 'toAnswerCard'", ImageView.class);
    toAnswerCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23073);
        target.onViewClicked(p0);
        AppMethodBeat.o(23073);
      }
    });

    target.toolLayout =
        Utils.findRequiredViewAsType(source, R.id.appBarLayout_LL, "field 'toolLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout =
        Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.correctWidget =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.single_person_correctWidget, "field 'correctWidget'", CorrectWidget.class);

    target.paintLayout =
        Utils.findRequiredViewAsType(source, R.id.paintLayout, "field 'paintLayout'", FrameLayout.class);

    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.ivResponse, "field 'ivResponse' and method 'onViewClicked'");
    target.ivResponse = Utils.castView(view, com.xh.acldtch.R.id.ivResponse, "field 'ivResponse'", ImageView.class);
    ivResponseView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23033);
        target.onViewClicked(p0);
        AppMethodBeat.o(23033);
      }
    });
    // The clickable view is a LinearLayout container rather than an image, so a tap anywhere
    // inside it reaches onViewClicked. tvFilterText, tvFilterCount and ivFilterIcon, bound below,
    // are only assigned and get no listener.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.llFilter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, com.xh.acldtch.R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23036);
        target.onViewClicked(p0);
        AppMethodBeat.o(23036);
      }
    });
    target.tvFilterText =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvFilterText, "field 'tvFilterText'", TextView.class);
    target.tvFilterCount =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvFilterCount, "field 'tvFilterCount'", TextView.class);
    target.ivFilterIcon =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ivFilterIcon, "field 'ivFilterIcon'", ImageView.class);
    target.ivRedo =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.iv_redo, "field 'ivRedo'", ImageView.class);

    target.llEmpty =
        Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty =
        Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty =
        Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.title1 =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.title1, "field 'title1'", TextView.class);
    target.title2 =
        Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.title2, "field 'title2'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_add_to_ketang, "field 'ivAddToKeTang' and method 'onViewClicked'");
    target.ivAddToKeTang = Utils.castView(view, com.xh.acldtch.R.id.iv_add_to_ketang, "field 'ivAddToKeTang'", ImageView.class);
    ivAddToKeTangView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23182);
        target.onViewClicked(p0);
        AppMethodBeat.o(23182);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.toKeTang, "field 'toKeTang' and method 'onViewClicked'");
    target.toKeTang = Utils.castView(view, com.xh.acldtch.R.id.toKeTang, "field 'toKeTang'", ImageView.class);
    toKeTangView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23080);
        target.onViewClicked(p0);
        AppMethodBeat.o(23080);
      }
    });

    target.llTitle =
        Utils.findRequiredViewAsType(source, com.tom.player.R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // This view is bound as a plain View with no type cast, so any view class under that id is
    // accepted.
    target.viewLine =
        Utils.findRequiredView(source, com.xh.acldtch.R.id.view_line, "field 'viewLine'");
    // This is a method-only binding: the view gets a listener, but no target field is assigned,
    // and unbind() has nothing to null for it on the target.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View p0){
        AppMethodBeat.i(23095);
        target.onViewClicked(p0);
        AppMethodBeat.o(23095);
      }
    });

    // Reached only when every lookup and cast above has succeeded.
    AppMethodBeat.o(23081);
  }

  /**
   * Reverses the constructor and must be called at most once per binding.
   */
  @Override public void unbind(){
    AppMethodBeat.i(23088);
    SinglePersonCorrectActivityV5 target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if(target == null){
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      // AppMethodBeat.o is called before the throw so that the trace entry opened above is still
      // closed on this path.
      AppMethodBeat.o(23088);
      throw ise;
    }
    // The binding's own reference is cleared before anything else, so any later call takes the
    // already-cleared branch above.
    this.target = null;

    // Nulls each view field the constructor assigned, so the activity no longer refers to its
    // views after unbinding.
    target.paintsView = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvSave = null;
    target.ivExtend = null;
    target.mpLayout = null;
    target.mpView = null;
    target.rvContent = null;
    target.viewAiSwitch = null;
    target.llChangeImgs = null;
    target.ivChangeImgs = null;
    target.elevator = null;
    target.toAnswerCard = null;
    target.toolLayout = null;
    target.appBarLayout = null;
    target.correctWidget = null;
    target.paintLayout = null;
    target.ivResponse = null;
    target.llFilter = null;
    target.tvFilterText = null;
    target.tvFilterCount = null;
    target.ivFilterIcon = null;
    target.ivRedo = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.title1 = null;
    target.title2 = null;
    target.ivAddToKeTang = null;
    target.toKeTang = null;
    target.llTitle = null;
    target.viewLine = null;

    // Removing each listener releases the target captured by its anonymous class. There is no null
    // check, so these fields must still hold the views the constructor stored.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivChangeImgsView.setOnClickListener(null);
    ivChangeImgsView = null;
    elevatorView.setOnClickListener(null);
    elevatorView = null;
    toAnswerCardView.setOnClickListener(null);
    toAnswerCardView = null;
    ivResponseView.setOnClickListener(null);
    ivResponseView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ivAddToKeTangView.setOnClickListener(null);
    ivAddToKeTangView = null;
    toKeTangView.setOnClickListener(null);
    toKeTangView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    AppMethodBeat.o(23088);
  }
}
