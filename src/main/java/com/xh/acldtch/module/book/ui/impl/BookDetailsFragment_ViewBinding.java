/*
 * Wires a BookDetailsFragment to its layout. The constructor finds each required view under source
 * and casts it into a field of the target. For each clickable view it attaches a debouncing
 * listener that forwards the click to the target's single onViewClicked method, which receives the
 * clicked View. The private View fields keep a reference to each clickable view, because five of
 * them have no field on the target and unbind needs every one to detach its listener. unbind nulls
 * the target's fields, detaches the listeners and may run only once.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.widget.expand.ExpandAnimationView;

public class BookDetailsFragment_ViewBinding implements Unbinder {
    private BookDetailsFragment target;

    /**
     * Each field holds a view that was given a click listener. It is kept only so unbind can
     * remove that listener; it is set in the constructor and nulled in unbind.
     */
    private View tvTitleView;
    private View tvCatalogNameView;
    private View tvSelectView;
    private View tvQuestionTypeView;
    private View tvErrorRateView;
    private View tvDifficultyView;
    private View tvEmptyTipsView;
    private View llQuestionPoolView;
    private View ivMenuView;
    private View chooseFilterView;
    private View allSelectView;
    private View tvMyBookView;
    private View tvBookStoreView;
    private View viewCloseSwitchBookView;
    private View ivOpenDrawerView;
    private View ivCloseDrawerView;

    /**
     * Lookups run in the order written. The first missing or wrongly typed view throws out of the
     * constructor, leaving the target partly bound and no listeners attached to the views after
     * that point.
     */
    public BookDetailsFragment_ViewBinding(BookDetailsFragment target, View source) {
        AppMethodBeat.i(16896);
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dlRoot'", DrawerLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
        target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", RecyclerView.class);
        // The title id comes from another module's R class, so the view must carry that module's
        // id in the merged resources. The description names both the field and the click method,
        // so a failure message covers both uses.
        View tv_title = Utils.findRequiredView(source, com.pribelio.http.R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(tv_title, com.pribelio.http.R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = tv_title;
        // DebouncingOnClickListener ignores clicks while its enabled flag is off. That flag is
        // shared by all such listeners and turned back on through a post to the main thread, so a
        // tap on one view also blocks taps on the others until then.
        tv_title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16853);
                target.onViewClicked(v);
                AppMethodBeat.o(16853);
            }
        });
        // The field and the listener come from one lookup, so the same view is both the text the
        // fragment updates and the source of the clicks it receives.
        View tv_catalog_name = Utils.findRequiredView(source, R.id.tv_catalog_name, "field 'tvCatalogName' and method 'onViewClicked'");
        target.tvCatalogName = Utils.castView(tv_catalog_name, R.id.tv_catalog_name, "field 'tvCatalogName'", TextView.class);
        tvCatalogNameView = tv_catalog_name;
        tv_catalog_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16900);
                target.onViewClicked(v);
                AppMethodBeat.o(16900);
            }
        });
        // The question count is display only. It is found and cast but gets no listener and no
        // private View field, so unbind only nulls it.
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        View tv_select = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(tv_select, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectView = tv_select;
        tv_select.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16865);
                target.onViewClicked(v);
                AppMethodBeat.o(16865);
            }
        });
        // The question type, error rate and difficulty headers follow the same pattern. All three
        // clicks reach the same handler, which receives the clicked view to tell them apart.
        View tv_question_type = Utils.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType' and method 'onViewClicked'");
        target.tvQuestionType = Utils.castView(tv_question_type, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
        tvQuestionTypeView = tv_question_type;
        tv_question_type.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16860);
                target.onViewClicked(v);
                AppMethodBeat.o(16860);
            }
        });
        View tv_error_rate = Utils.findRequiredView(source, R.id.tv_error_rate, "field 'tvErrorRate' and method 'onViewClicked'");
        target.tvErrorRate = Utils.castView(tv_error_rate, R.id.tv_error_rate, "field 'tvErrorRate'", TextView.class);
        tvErrorRateView = tv_error_rate;
        tv_error_rate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16862);
                target.onViewClicked(v);
                AppMethodBeat.o(16862);
            }
        });
        View tv_difficulty = Utils.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty' and method 'onViewClicked'");
        target.tvDifficulty = Utils.castView(tv_difficulty, R.id.tv_difficulty, "field 'tvDifficulty'", TextView.class);
        tvDifficultyView = tv_difficulty;
        tv_difficulty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16873);
                target.onViewClicked(v);
                AppMethodBeat.o(16873);
            }
        });
        target.rvCommonBook = Utils.findRequiredViewAsType(source, R.id.rv_common_book, "field 'rvCommonBook'", RecyclerView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        // The empty-state tip is clickable and also routes to onViewClicked, unlike the
        // surrounding empty container, which is bound without a listener.
        View tvEmptyTips = Utils.findRequiredView(source, R.id.tvEmptyTips, "field 'tvEmptyTips' and method 'onViewClicked'");
        target.tvEmptyTips = Utils.castView(tvEmptyTips, R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
        tvEmptyTipsView = tvEmptyTips;
        tvEmptyTips.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16876);
                target.onViewClicked(v);
                AppMethodBeat.o(16876);
            }
        });
        target.llSwitchBook = Utils.findRequiredViewAsType(source, R.id.ll_switch_book, "field 'llSwitchBook'", LinearLayout.class);
        target.tvQuestionPool = Utils.findRequiredViewAsType(source, R.id.tv_question_pool, "field 'tvQuestionPool'", TextView.class);
        // llQuestionPool is stored without castView because the target field takes a plain View.
        // Any view type under that id is accepted.
        View ll_question_pool = Utils.findRequiredView(source, R.id.ll_question_pool, "field 'llQuestionPool' and method 'onViewClicked'");
        target.llQuestionPool = ll_question_pool;
        llQuestionPoolView = ll_question_pool;
        ll_question_pool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16868);
                target.onViewClicked(v);
                AppMethodBeat.o(16868);
            }
        });
        View iv_menu = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        // castView checks the real class of the view, so the layout must declare iv_menu as an
        // ImageView or a subclass of it.
        target.ivMenu = Utils.castView(iv_menu, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuView = iv_menu;
        iv_menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16872);
                target.onViewClicked(v);
                AppMethodBeat.o(16872);
            }
        });
        View chooseFilter = Utils.findRequiredView(source, R.id.chooseFilter, "field 'chooseFilter' and method 'onViewClicked'");
        // chooseFilter must be a TextView in the layout, or castView throws and names the field.
        target.chooseFilter = Utils.castView(chooseFilter, R.id.chooseFilter, "field 'chooseFilter'", TextView.class);
        chooseFilterView = chooseFilter;
        chooseFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16883);
                target.onViewClicked(v);
                AppMethodBeat.o(16883);
            }
        });
        target.llTopicEmptyView = Utils.findRequiredViewAsType(source, R.id.llTopicEmptyView, "field 'llTopicEmptyView'", LinearLayout.class);
        // allSelect is clickable but bound as an ImageView, and the cast fails if the layout uses
        // a different class.
        View allSelect = Utils.findRequiredView(source, R.id.allSelect, "field 'allSelect' and method 'onViewClicked'");
        target.allSelect = Utils.castView(allSelect, R.id.allSelect, "field 'allSelect'", ImageView.class);
        allSelectView = allSelect;
        allSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16885);
                target.onViewClicked(v);
                AppMethodBeat.o(16885);
            }
        });
        // expand is a custom ExpandAnimationView from a component library. It is bound as a field
        // only and gets no listener here.
        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandAnimationView.class);
        // From here on the bindings are method-only. These views have no field on the target, so
        // the private field set here is the only reference unbind has for removing the listener.
        View tv_my_book = Utils.findRequiredView(source, R.id.tv_my_book, "method 'onViewClicked'");
        tvMyBookView = tv_my_book;
        tv_my_book.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16879);
                target.onViewClicked(v);
                AppMethodBeat.o(16879);
            }
        });
        // The my-book and book-store entries and the close view below share the single click
        // handler with every other control.
        View tv_book_store = Utils.findRequiredView(source, R.id.tv_book_store, "method 'onViewClicked'");
        tvBookStoreView = tv_book_store;
        tv_book_store.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16880);
                target.onViewClicked(v);
                AppMethodBeat.o(16880);
            }
        });
        View view_close_switch_book = Utils.findRequiredView(source, R.id.view_close_switch_book, "method 'onViewClicked'");
        viewCloseSwitchBookView = view_close_switch_book;
        view_close_switch_book.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16882);
                target.onViewClicked(v);
                AppMethodBeat.o(16882);
            }
        });
        // The open-drawer and close-drawer icons both route to onViewClicked; the handler receives
        // whichever icon was tapped.
        View iv_open_drawer = Utils.findRequiredView(source, R.id.iv_open_drawer, "method 'onViewClicked'");
        ivOpenDrawerView = iv_open_drawer;
        iv_open_drawer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16891);
                target.onViewClicked(v);
                AppMethodBeat.o(16891);
            }
        });
        View iv_close_drawer = Utils.findRequiredView(source, R.id.iv_close_drawer, "method 'onViewClicked'");
        ivCloseDrawerView = iv_close_drawer;
        iv_close_drawer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16892);
                target.onViewClicked(v);
                AppMethodBeat.o(16892);
            }
        });
        // The constructor's trace exit is reached only when every lookup and cast above succeeded.
        AppMethodBeat.o(16896);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16903);
        BookDetailsFragment target = this.target;
        // Calling unbind twice throws. The exit is recorded first so each trace entry still has a
        // matching exit.
        if (target == null) {
            IllegalStateException illegalStateException;
            illegalStateException=new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16903);
            throw illegalStateException;
        }
        // Clearing the stored target first makes any later unbind hit the check above.
        this.target = null;

        // Every field the constructor set on the target is nulled, including the display-only
        // ones. After this the fragment's view fields read as null.
        target.llRoot = null;
        target.dlRoot = null;
        target.srlRefresh = null;
        target.rvQuestion = null;
        target.rvCatalog = null;
        target.tvTitle = null;
        target.tvCatalogName = null;
        target.tvQuestionCount = null;
        target.tvSelect = null;
        target.tvQuestionType = null;
        target.tvErrorRate = null;
        target.tvDifficulty = null;
        target.rvCommonBook = null;
        target.llEmptyView = null;
        target.tvEmptyTips = null;
        target.llSwitchBook = null;
        target.tvQuestionPool = null;
        target.llQuestionPool = null;
        target.ivMenu = null;
        target.chooseFilter = null;
        target.llTopicEmptyView = null;
        target.allSelect = null;
        target.expand = null;

        // Each listener is detached before its reference is dropped. Otherwise the view keeps the
        // anonymous listener, which captures the fragment and could still call onViewClicked.
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        tvCatalogNameView.setOnClickListener(null);
        tvCatalogNameView = null;
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        tvQuestionTypeView.setOnClickListener(null);
        tvQuestionTypeView = null;
        tvErrorRateView.setOnClickListener(null);
        tvErrorRateView = null;
        tvDifficultyView.setOnClickListener(null);
        tvDifficultyView = null;
        tvEmptyTipsView.setOnClickListener(null);
        tvEmptyTipsView = null;
        llQuestionPoolView.setOnClickListener(null);
        llQuestionPoolView = null;
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        chooseFilterView.setOnClickListener(null);
        chooseFilterView = null;
        allSelectView.setOnClickListener(null);
        allSelectView = null;
        tvMyBookView.setOnClickListener(null);
        tvMyBookView = null;
        tvBookStoreView.setOnClickListener(null);
        tvBookStoreView = null;
        viewCloseSwitchBookView.setOnClickListener(null);
        viewCloseSwitchBookView = null;
        ivOpenDrawerView.setOnClickListener(null);
        ivOpenDrawerView = null;
        ivCloseDrawerView.setOnClickListener(null);
        // All sixteen listener views are now cleared, matching the sixteen assigned in the
        // constructor.
        ivCloseDrawerView = null;
        AppMethodBeat.o(16903);
    }
}
