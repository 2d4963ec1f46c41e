/*
 * Connects the views inside a fragment's layout to that fragment's fields and click handling, then
 * later disconnects them. The constructor looks up each id in the source view, casts it where a
 * specific type is needed and stores it on the target fragment. For thirteen of those views it
 * also installs a debouncing listener that forwards every click to the fragment's single
 * onViewClicked(View). unbind() nulls every bound fragment field, removes those listeners and
 * drops its own reference to the fragment. The expected order is one construction followed by at
 * most one unbind(), because a second unbind() throws.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.QuestionAppbar;
import com.pribelio.component.base.widget.expand.ExpandAnimationView;

/**
 * Implements Unbinder so the owner can release the bindings through unbind(). Every
 * Utils.findRequired call below throws if the id is missing from source or the view has the wrong
 * type, so a layout mismatch fails at bind time rather than leaving a null field.
 */
public class NewBookDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), which treats null here as the sign that
     * the bindings are already cleared.
     */
    private NewBookDetailsFragment target;

    // Views that carry a click listener, kept so unbind() can clear them
    private View viewTvTitle;
    private View viewLlQuestionPool;
    private View viewIvMenu;
    private View viewChooseFilter;
    private View viewMoreChoose;
    private View viewMoreSearch;
    private View viewAllSelect;
    private View viewZan;
    private View viewClose;
    private View viewChoice;
    private View viewUseMore;
    private View viewErrorMore;
    /**
     * click_view has no fragment field, so this is the only reference to it that unbind() can use.
     */
    private View viewClickView;

    /**
     * source must contain every id used below. Each anonymous listener captures target, so the
     * bound views keep the fragment reachable until unbind() detaches them.
     */
    public NewBookDetailsFragment_ViewBinding(final NewBookDetailsFragment target, View source) {
        // Paired with the AppMethodBeat.o call with the same argument at the end of this
        // constructor; each listener body and unbind() use their own matching pair.
        AppMethodBeat.i(16956);
        this.target = target;

        // Scratch slot reused for each clickable view, held just long enough to cast it, remember
        // it in a view field and attach its listener.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only
        // names the field in the error if either step fails.
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
        // This id comes from the com.pribelio.http module's R class rather than this app's R, so the
        // layout must use that module's tv_title id.
        view = Utils.findRequiredView(source, com.pribelio.http.R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, com.pribelio.http.R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvTitle = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled in the same frame, and that gate is shared by all these listeners,
        // so two of these views tapped together give one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16905);
                // Every listener calls this same handler, so onViewClicked must tell the views
                // apart by the View it receives, for example by its id.
                target.onViewClicked(v);
                AppMethodBeat.o(16905);
            }
        });
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        target.tvQuestionPool = Utils.findRequiredViewAsType(source, R.id.tv_question_pool, "field 'tvQuestionPool'", TextView.class);
        // Kept as a plain View with no cast, so ll_question_pool may be any view type in the
        // layout.
        view = Utils.findRequiredView(source, R.id.ll_question_pool, "field 'llQuestionPool' and method 'onViewClicked'");
        target.llQuestionPool = view;
        viewLlQuestionPool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16922);
                target.onViewClicked(v);
                AppMethodBeat.o(16922);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        viewIvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16908);
                target.onViewClicked(v);
                AppMethodBeat.o(16908);
            }
        });
        view = Utils.findRequiredView(source, R.id.chooseFilter, "field 'chooseFilter' and method 'onViewClicked'");
        target.chooseFilter = Utils.castView(view, R.id.chooseFilter, "field 'chooseFilter'", ImageView.class);
        viewChooseFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16938);
                target.onViewClicked(v);
                AppMethodBeat.o(16938);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreChoose, "field 'moreChoose' and method 'onViewClicked'");
        target.moreChoose = Utils.castView(view, R.id.moreChoose, "field 'moreChoose'", ImageView.class);
        viewMoreChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16969);
                target.onViewClicked(v);
                AppMethodBeat.o(16969);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreSearch, "field 'moreSearch' and method 'onViewClicked'");
        target.moreSearch = Utils.castView(view, R.id.moreSearch, "field 'moreSearch'", ImageView.class);
        viewMoreSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16985);
                target.onViewClicked(v);
                AppMethodBeat.o(16985);
            }
        });
        target.llTopicEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_TopicEmptyView, "field 'llTopicEmptyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.allSelect, "field 'allSelect' and method 'onViewClicked'");
        target.allSelect = Utils.castView(view, R.id.allSelect, "field 'allSelect'", ImageView.class);
        viewAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16917);
                target.onViewClicked(v);
                AppMethodBeat.o(16917);
            }
        });
        target.questionAppbar = Utils.findRequiredViewAsType(source, R.id.question_appbar, "field 'questionAppbar'", QuestionAppbar.class);
        target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", LinearLayout.class);
        target.llAllSelect = Utils.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
        target.llAllSelectPre = Utils.findRequiredViewAsType(source, R.id.ll_all_select_pre, "field 'llAllSelectPre'", LinearLayout.class);
        // filterChoose_pre, ll_question_pre, headStatusView and later line are looked up without a
        // cast, so they bind whatever view type the layout uses.
        target.filterChoosePre = Utils.findRequiredView(source, R.id.filterChoose_pre, "field 'filterChoosePre'");
        target.llQuestionPre = Utils.findRequiredView(source, R.id.ll_question_pre, "field 'llQuestionPre'");
        target.emptyScrollView = Utils.findRequiredViewAsType(source, R.id.empty_scrollView, "field 'emptyScrollView'", NestedScrollView.class);
        target.ivScreenShots = Utils.findRequiredViewAsType(source, R.id.iv_screenshots, "field 'ivScreenShots'", ImageView.class);
        target.headStatusView = Utils.findRequiredView(source, R.id.headStatusView, "field 'headStatusView'");
        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandAnimationView.class);
        target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
        target.zan = Utils.castView(view, R.id.zan, "field 'zan'", ImageView.class);
        viewZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16920);
                target.onViewClicked(v);
                AppMethodBeat.o(16920);
            }
        });
        // Like tv_title, close is resolved through another module's R class, com.xh.widget.login,
        // so the layout must carry that module's close id.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, com.xh.widget.login.R.id.close, "field 'close'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16951);
                target.onViewClicked(v);
                AppMethodBeat.o(16951);
            }
        });
        view = Utils.findRequiredView(source, R.id.choice, "field 'choice' and method 'onViewClicked'");
        target.choice = Utils.castView(view, R.id.choice, "field 'choice'", TextView.class);
        viewChoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16937);
                target.onViewClicked(v);
                AppMethodBeat.o(16937);
            }
        });
        view = Utils.findRequiredView(source, R.id.use_more, "field 'useMore' and method 'onViewClicked'");
        target.useMore = Utils.castView(view, R.id.use_more, "field 'useMore'", TextView.class);
        viewUseMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16925);
                target.onViewClicked(v);
                AppMethodBeat.o(16925);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_more, "field 'errorMore' and method 'onViewClicked'");
        target.errorMore = Utils.castView(view, R.id.error_more, "field 'errorMore'", TextView.class);
        viewErrorMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16929);
                target.onViewClicked(v);
                AppMethodBeat.o(16929);
            }
        });
        target.quickScreening = Utils.findRequiredViewAsType(source, R.id.quick_screening, "field 'quickScreening'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.llSousuo = Utils.findRequiredViewAsType(source, R.id.ll_sousuo, "field 'llSousuo'", LinearLayout.class);
        target.tvSousuo = Utils.findRequiredViewAsType(source, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
        // Only a listener is bound here; the description names no field because the fragment does
        // not store this view.
        view = Utils.findRequiredView(source, R.id.click_view, "method 'onViewClicked'");
        viewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16930);
                target.onViewClicked(v);
                AppMethodBeat.o(16930);
            }
        });
        AppMethodBeat.o(16956);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16964);
        NewBookDetailsFragment target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace pair opened above is closed before throwing, so this exit path stays
            // balanced too.
            AppMethodBeat.o(16964);
            throw e;
        }
        // Cleared before any other work, so that even if a later step threw, a repeat call would
        // still be refused.
        this.target = null;

        // After these assignments the fragment holds none of the bound views, and any fragment
        // code that reads these fields after unbind() sees null.
        target.srlRefresh = null;
        target.rvQuestion = null;
        target.tvTitle = null;
        target.tvQuestionCount = null;
        target.tvQuestionPool = null;
        target.llQuestionPool = null;
        target.ivMenu = null;
        target.chooseFilter = null;
        target.moreChoose = null;
        target.moreSearch = null;
        target.llTopicEmptyView = null;
        target.allSelect = null;
        target.questionAppbar = null;
        target.rootFl = null;
        target.llAllSelect = null;
        target.llAllSelectPre = null;
        target.filterChoosePre = null;
        target.llQuestionPre = null;
        target.emptyScrollView = null;
        target.ivScreenShots = null;
        target.headStatusView = null;
        target.expand = null;
        target.upvote = null;
        target.zan = null;
        target.close = null;
        target.choice = null;
        target.useMore = null;
        target.errorMore = null;
        target.quickScreening = null;
        target.line = null;
        target.llSousuo = null;
        target.tvSousuo = null;

        // Removing each listener breaks the link from the view back to the fragment captured in
        // that listener. These fields are non-null here because the constructor would have thrown
        // on any missing view.
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewLlQuestionPool.setOnClickListener(null);
        viewLlQuestionPool = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        viewChooseFilter.setOnClickListener(null);
        viewChooseFilter = null;
        viewMoreChoose.setOnClickListener(null);
        viewMoreChoose = null;
        viewMoreSearch.setOnClickListener(null);
        viewMoreSearch = null;
        viewAllSelect.setOnClickListener(null);
        viewAllSelect = null;
        viewZan.setOnClickListener(null);
        viewZan = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewChoice.setOnClickListener(null);
        viewChoice = null;
        viewUseMore.setOnClickListener(null);
        viewUseMore = null;
        viewErrorMore.setOnClickListener(null);
        viewErrorMore = null;
        // click_view is released only through this field, since the fragment has no field for it
        // to null above.
        viewClickView.setOnClickListener(null);
        viewClickView = null;
        AppMethodBeat.o(16964);
    }
}
