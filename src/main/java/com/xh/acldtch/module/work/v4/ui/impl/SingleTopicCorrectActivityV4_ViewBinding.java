/*
 * Binds the views of the single-question correction screen to fields on the activity and routes
 * their clicks back to it, then undoes that binding. The two-argument constructor looks up each
 * required id under a root view, casts it to the expected class and stores it on the activity. For
 * twenty of those views it also installs a debounced click listener that forwards to the
 * activity's onViewClicked. The one-argument constructor supplies the window's decor view as that
 * root. The clickable views are also kept in this object, so unbind can detach their listeners
 * after it has nulled the activity's fields; a second unbind throws.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.widget.ViewAISwitch;
import com.pribelio.component.base.widget.FontAdjustTextView;
import com.pribelio.widget.question.api.view.SingleTopicCorrectQuestionView;
import com.pribelio.widget.question.view.qtstem.NonBackQuestionView;
import com.pelnotor.xh_handwriting.HandScrollView;

/**
 * V4：单题批改 页面 ViewBinding
 */
public class SingleTopicCorrectActivityV4_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this object fills. It is set once by the constructor and nulled by
     * unbind, which uses the null to detect a second call.
     */
    private SingleTopicCorrectActivityV4 target;

    // Views that got a click listener, kept so unbind() can clear it
    private View viewIvVideo;
    private View viewTvExplain;
    private View viewTvResetRevise;
    private View viewIvMenu;
    private View viewTvScore;
    private View viewTvRelativeRate;
    private View viewIvOpenDrawer;
    private View viewLlCopyLand;
    private View viewLlChangeHandLand;
    private View viewLlNameListLand;
    private View viewIcLandBack;
    private View viewIvMore;
    private View viewRelativeLayout;
    private View viewIvAddToKeTang;
    private View viewToKeTang;
    private View viewToPool;
    private View viewToAdd;
    private View viewIvClose;
    private View viewIvPre;
    private View viewIvNext;

    /**
     * Binds against the activity's whole window. The decor view is read immediately, so the
     * activity's content view should already be set, or the required lookups fail because the ids
     * are not in the tree yet.
     */
    public SingleTopicCorrectActivityV4_ViewBinding(SingleTopicCorrectActivityV4 target) {
        this(target, target.getWindow().getDecorView());
        // Java requires the this(...) call to come first, so this trace pair brackets only the
        // empty remainder; the lookups are traced by the two-argument constructor's own pair.
        AppMethodBeat.i(20165);
        AppMethodBeat.o(20165);
    }

    /**
     * Searches the given root for every id. Lookups run top to bottom, and the first view that is
     * missing or of the wrong class throws, so fields assigned before that point are already set
     * on the target when the constructor fails.
     */
    public SingleTopicCorrectActivityV4_ViewBinding(SingleTopicCorrectActivityV4 target, View source) {
        AppMethodBeat.i(20190);
        // Kept so unbind can reach the same activity later and clear the fields it is about to
        // receive.
        this.target = target;

        // Reused for every clickable view. It holds the raw View so the view can be cast into the
        // typed field and also remembered in the matching listener field.
        View view;
        // findRequiredViewAsType looks the id up under source and casts it. If the id is absent it
        // throws IllegalStateException, and the quoted description names the field in that
        // message.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
        // This id, and tv_score, tv_class_name and iv_close below, come from another module's R
        // class. The view carrying it must still be present in the layout searched here.
        target.tvNum = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // icon is typed as TextView, so the cast inside this call fails if the layout declares any
        // class that is not a TextView.
        target.icon = Utils.findRequiredViewAsType(source, coil.base.R.id.icon, "field 'icon'", TextView.class);
        // Clickable views take two steps: findRequiredView returns the plain View, and castView on
        // the next line checks its class and stores it. The description names both the field and
        // the handler, so a failure message identifies both.
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        // Kept apart from target.ivVideo because unbind nulls the activity's fields before it
        // clears listeners, and it still needs this exact view at that point.
        viewIvVideo = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a fast double tap runs onViewClicked once. Each clickable view below repeats
        // this pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each click callback has its own trace pair, separate from the enclosing
                // constructor's pair.
                AppMethodBeat.i(20092);
                // Every listener in this constructor calls the same onViewClicked with the clicked
                // view, so the activity has to tell them apart by the view's id. Adding a
                // clickable view here means onViewClicked needs a case for it.
                target.onViewClicked(v);
                AppMethodBeat.o(20092);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
        target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        viewTvExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20068);
                target.onViewClicked(v);
                AppMethodBeat.o(20068);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_revise, "field 'tvResetRevise' and method 'onViewClicked'");
        target.tvResetRevise = Utils.castView(view, R.id.tv_reset_revise, "field 'tvResetRevise'", TextView.class);
        viewTvResetRevise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20047);
                target.onViewClicked(v);
                AppMethodBeat.o(20047);
            }
        });
        // A plain field with no listener. Only the lookup and the cast run, so unbind has nothing
        // to do for it except null the field.
        target.qtTopic = Utils.findRequiredViewAsType(source, R.id.qt_topic, "field 'qtTopic'", SingleTopicCorrectQuestionView.class);
        target.tvTotalExhibition = Utils.findRequiredViewAsType(source, R.id.tvTotalExhibition, "field 'tvTotalExhibition'", TextView.class);
        // ivStar is cast to CheckBox, so the activity receives a compound button with checked
        // state, and the layout must declare a CheckBox or a subclass of it.
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", CheckBox.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.bqAmendQuestionView = Utils.findRequiredViewAsType(source, R.id.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);
        target.viewAiSwitch = Utils.findRequiredViewAsType(source, R.id.view_ai_switch, "field 'viewAiSwitch'", ViewAISwitch.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", FontAdjustTextView.class);
        target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        viewIvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20050);
                target.onViewClicked(v);
                AppMethodBeat.o(20050);
            }
        });
        // tv_score is both a field and a click target, and its id comes from the other module's R
        // class, like tv_num.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
        target.tvScore = Utils.castView(view, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
        viewTvScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20082);
                target.onViewClicked(v);
                AppMethodBeat.o(20082);
            }
        });
        target.tvChangeAnswerTip = Utils.findRequiredViewAsType(source, R.id.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_relative_rate, "field 'tvRelativeRate' and method 'onViewClicked'");
        target.tvRelativeRate = Utils.castView(view, R.id.tv_relative_rate, "field 'tvRelativeRate'", TextView.class);
        viewTvRelativeRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20057);
                target.onViewClicked(v);
                AppMethodBeat.o(20057);
            }
        });
        // Typed lookups into androidx classes. The cast checks the declared class, so changing the
        // layout's widget type breaks this line at runtime, not at build time.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_open_drawer, "field 'ivOpenDrawer' and method 'onViewClicked'");
        target.ivOpenDrawer = Utils.castView(view, R.id.iv_open_drawer, "field 'ivOpenDrawer'", ImageView.class);
        viewIvOpenDrawer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20099);
                target.onViewClicked(v);
                AppMethodBeat.o(20099);
            }
        });
        target.flOpen = Utils.findRequiredViewAsType(source, R.id.fl_open, "field 'flOpen'", FrameLayout.class);
        target.rvNum = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rvNum'", RecyclerView.class);
        target.flTopic = Utils.findRequiredViewAsType(source, R.id.fl_topic, "field 'flTopic'", HandScrollView.class);
        target.flAnswerTotal = Utils.findRequiredViewAsType(source, R.id.fl_answer_total, "field 'flAnswerTotal'", FrameLayout.class);
        target.flAnswer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'flAnswer'", FrameLayout.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_copy_land, "field 'llCopyLand' and method 'onViewClicked'");
        target.llCopyLand = Utils.castView(view, R.id.ll_copy_land, "field 'llCopyLand'", LinearLayout.class);
        viewLlCopyLand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20061);
                target.onViewClicked(v);
                AppMethodBeat.o(20061);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_hand_land, "field 'llChangeHandLand' and method 'onViewClicked'");
        target.llChangeHandLand = Utils.castView(view, R.id.ll_change_hand_land, "field 'llChangeHandLand'", LinearLayout.class);
        viewLlChangeHandLand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20085);
                target.onViewClicked(v);
                AppMethodBeat.o(20085);
            }
        });
        target.ivChangeHandLand = Utils.findRequiredViewAsType(source, R.id.iv_change_hand_land, "field 'ivChangeHandLand'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_name_list_land, "field 'llNameListLand' and method 'onViewClicked'");
        target.llNameListLand = Utils.castView(view, R.id.ll_name_list_land, "field 'llNameListLand'", LinearLayout.class);
        viewLlNameListLand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20075);
                target.onViewClicked(v);
                AppMethodBeat.o(20075);
            }
        });
        // The field is rvNameList but the id is name_list_rv. Binding goes by id, so renaming
        // either side means updating this line.
        target.rvNameList = Utils.findRequiredViewAsType(source, R.id.name_list_rv, "field 'rvNameList'", RecyclerView.class);
        target.tvTotalNameList = Utils.findRequiredViewAsType(source, R.id.tv_total_name_list, "field 'tvTotalNameList'", TextView.class);
        target.llNameList = Utils.findRequiredViewAsType(source, R.id.ll_name_list, "field 'llNameList'", LinearLayout.class);
        target.flPaintsView = Utils.findRequiredViewAsType(source, R.id.fl_paints_view, "field 'flPaintsView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ic_land_back, "field 'icLandBack' and method 'onViewClicked'");
        target.icLandBack = Utils.castView(view, R.id.ic_land_back, "field 'icLandBack'", ImageView.class);
        viewIcLandBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20106);
                target.onViewClicked(v);
                AppMethodBeat.o(20106);
            }
        });
        target.flQuestionTitle = Utils.findRequiredViewAsType(source, R.id.fl_question_title, "field 'flQuestionTitle'", FrameLayout.class);
        target.llQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ll_question_title, "field 'llQuestionTitle'", LinearLayout.class);
        // CorrectWidget is a custom view from this app. As with the other custom classes here, the
        // layout must declare that exact class or a subclass for the cast to pass.
        target.correctWidget = Utils.findRequiredViewAsType(source, R.id.correctWidget, "field 'correctWidget'", CorrectWidget.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20115);
                target.onViewClicked(v);
                AppMethodBeat.o(20115);
            }
        });
        // This RelativeLayout container gets the same listener as the buttons, so onViewClicked
        // also receives it as v.
        view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onViewClicked'");
        target.relativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        viewRelativeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20114);
                target.onViewClicked(v);
                AppMethodBeat.o(20114);
            }
        });
        // The last field that takes its id from the other module's R class. It is looked up in the
        // same source tree as the rest.
        target.tvClassName = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_class_name, "field 'tvClassName'", TextView.class);

        // Views for the parent-question block. They are bound the same way as the others and have
        // no listener.
        target.llParentQuestion = Utils.findRequiredViewAsType(source, R.id.ll_parent_question, "field 'llParentQuestion'", LinearLayout.class);
        target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        target.tvShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'tvShrink'", TextView.class);
        target.qtParent = Utils.findRequiredViewAsType(source, R.id.qt_parent, "field 'qtParent'", NonBackQuestionView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_to_ketang, "field 'ivAddToKeTang' and method 'onViewClicked'");
        target.ivAddToKeTang = Utils.castView(view, R.id.iv_add_to_ketang, "field 'ivAddToKeTang'", ImageView.class);
        viewIvAddToKeTang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20088);
                target.onViewClicked(v);
                AppMethodBeat.o(20088);
            }
        });
        // toKeTang, toPool and toAdd are TextViews with listeners. Each follows the same sequence:
        // find, cast into the field, remember, then listen.
        view = Utils.findRequiredView(source, R.id.toKeTang, "field 'toKeTang' and method 'onViewClicked'");
        target.toKeTang = Utils.castView(view, R.id.toKeTang, "field 'toKeTang'", TextView.class);
        viewToKeTang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20119);
                target.onViewClicked(v);
                AppMethodBeat.o(20119);
            }
        });
        view = Utils.findRequiredView(source, R.id.toPool, "field 'toPool' and method 'onViewClicked'");
        target.toPool = Utils.castView(view, R.id.toPool, "field 'toPool'", TextView.class);
        viewToPool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20132);
                target.onViewClicked(v);
                AppMethodBeat.o(20132);
            }
        });
        view = Utils.findRequiredView(source, R.id.toAdd, "field 'toAdd' and method 'onViewClicked'");
        target.toAdd = Utils.castView(view, R.id.toAdd, "field 'toAdd'", TextView.class);
        viewToAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20102);
                target.onViewClicked(v);
                AppMethodBeat.o(20102);
            }
        });

        // These last three views are bound only for clicks. The activity has no field for them, so
        // this object holds the only reference, and unbind is where they are released.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20197);
                target.onViewClicked(v);
                AppMethodBeat.o(20197);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onViewClicked'");
        viewIvPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20103);
                target.onViewClicked(v);
                AppMethodBeat.o(20103);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(20137);
                target.onViewClicked(v);
                AppMethodBeat.o(20137);
            }
        });
        // Closes the trace pair opened at the start. It is reached only if every lookup and cast
        // above succeeded.
        AppMethodBeat.o(20190);
    }

    /**
     * Meant to be called once. Steps run in this order: check the guard, drop the target, null the
     * activity's 54 bound fields, then detach and drop the 20 remembered clickable views.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(20400);
        // Copied into a local so the field can be cleared right away while the rest of the method
        // still reaches the activity.
        SingleTopicCorrectActivityV4 target = this.target;
        // Only the constructor sets target to a non-null value, so null here means unbind already
        // ran. A second call therefore fails instead of clearing anything twice.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, so the entry and exit calls stay paired
            // on this path too.
            AppMethodBeat.o(20400);
            throw e;
        }
        // Cleared before any other work, so any later call to unbind hits the guard above.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity drops its
        // view references. Code in the activity that reads these fields after unbind sees null.
        target.llHeader = null;
        target.paintsView = null;
        target.tvNum = null;
        target.tvType = null;
        target.icon = null;
        target.ivVideo = null;
        target.tvExplain = null;
        target.tvResetRevise = null;
        target.qtTopic = null;
        target.tvTotalExhibition = null;
        target.ivStar = null;
        target.contentLayout = null;
        target.bqAmendQuestionView = null;
        target.viewAiSwitch = null;
        target.tvText = null;
        target.tvPageNum = null;
        target.ivMenu = null;
        target.tvScore = null;
        target.tvChangeAnswerTip = null;
        target.tvRelativeRate = null;
        target.drawerLayout = null;
        target.flRight = null;
        target.llRight = null;
        target.ivOpenDrawer = null;
        target.flOpen = null;
        target.rvNum = null;
        target.flTopic = null;
        target.flAnswerTotal = null;
        target.flAnswer = null;
        target.llBtn = null;
        target.llCopyLand = null;
        target.llChangeHandLand = null;
        target.ivChangeHandLand = null;
        target.llNameListLand = null;
        target.rvNameList = null;
        target.tvTotalNameList = null;
        target.llNameList = null;
        target.flPaintsView = null;
        target.icLandBack = null;
        target.flQuestionTitle = null;
        target.llQuestionTitle = null;
        target.correctWidget = null;
        target.ivMore = null;
        target.relativeLayout = null;
        target.tvClassName = null;
        target.llParentQuestion = null;
        target.llExpand = null;
        target.tvExpand = null;
        target.tvShrink = null;
        target.qtParent = null;
        target.ivAddToKeTang = null;
        target.toKeTang = null;
        target.toPool = null;
        target.toAdd = null;
        // Passing null removes the debounced listener, which captured the activity as target. The
        // view field is then dropped, so this object no longer refers to the view either.
        viewIvVideo.setOnClickListener(null);
        viewIvVideo = null;
        viewTvExplain.setOnClickListener(null);
        viewTvExplain = null;
        viewTvResetRevise.setOnClickListener(null);
        viewTvResetRevise = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        viewTvScore.setOnClickListener(null);
        viewTvScore = null;
        viewTvRelativeRate.setOnClickListener(null);
        viewTvRelativeRate = null;
        viewIvOpenDrawer.setOnClickListener(null);
        viewIvOpenDrawer = null;
        viewLlCopyLand.setOnClickListener(null);
        viewLlCopyLand = null;
        viewLlChangeHandLand.setOnClickListener(null);
        viewLlChangeHandLand = null;
        viewLlNameListLand.setOnClickListener(null);
        viewLlNameListLand = null;
        viewIcLandBack.setOnClickListener(null);
        viewIcLandBack = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewRelativeLayout.setOnClickListener(null);
        viewRelativeLayout = null;
        viewIvAddToKeTang.setOnClickListener(null);
        viewIvAddToKeTang = null;
        viewToKeTang.setOnClickListener(null);
        viewToKeTang = null;
        viewToPool.setOnClickListener(null);
        viewToPool = null;
        viewToAdd.setOnClickListener(null);
        viewToAdd = null;
        // The three click-only views are detached the same way. They never appear among the
        // activity's fields, so this is their only cleanup.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvPre.setOnClickListener(null);
        viewIvPre = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        // Closes unbind's trace pair on the normal path; the guard above closes it on the
        // exception path.
        AppMethodBeat.o(20400);
    }
}
