/*
 * Binds MainActivity2's annotated fields to views found under a root view and wires the three tab
 * containers to its onClick. The click views are kept so unbind can remove their listeners. unbind
 * also clears the target's fields and can run only once. AppMethodBeat.i and AppMethodBeat.o calls
 * bracket each method body and click handler.
 */
package com.xh.acldtch.module.home.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.view.R;

public class MainActivity2_ViewBinding implements Unbinder {
    private MainActivity2 target;

    private View viewTabTikuRl;

    private View viewTabAllHomeworkRl;

    private View viewTabMineRl;

    /**
     * Uses the window's decor view as the root, so every bound view must exist in the activity
     * layout.
     */
    public MainActivity2_ViewBinding(MainActivity2 target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(24563);
        AppMethodBeat.o(24563);
    }

    public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
        AppMethodBeat.i(24569);
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout change shows up here at bind time.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", NoScrollViewPager.class);
        target.tabTikuImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_tiku_img, "field 'tabTikuImg'", ImageView.class);
        target.tabTikuTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_tiku_tv, "field 'tabTikuTv'", TextView.class);
        target.tabAllHomeworkImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_all_homework_img, "field 'tabAllHomeworkImg'", ImageView.class);
        target.tabAllHomeworkTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_all_homework_tv, "field 'tabAllHomeworkTv'", TextView.class);
        target.tabMineImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_mine_img, "field 'tabMineImg'", ImageView.class);
        target.tabMineTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_mine_tv, "field 'tabMineTv'", TextView.class);
        target.view1 = Utils.findRequiredView(source, com.xh.widget.login.R.id.view1, "field 'view1'");
        // The view is kept in a field so unbind can detach its listener later; the same pattern
        // follows for the other two tabs.
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_tiku_rl, "method 'onClick'");
        viewTabTikuRl = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so fast
        // double taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24538);
                target.onClick(v);
                AppMethodBeat.o(24538);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_all_homework_rl, "method 'onClick'");
        viewTabAllHomeworkRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24570);
                target.onClick(v);
                AppMethodBeat.o(24570);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_mine_rl, "method 'onClick'");
        viewTabMineRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24542);
                target.onClick(v);
                AppMethodBeat.o(24542);
            }
        });
        AppMethodBeat.o(24569);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(24574);
        MainActivity2 target = this.target;
        // A second unbind throws. The matching AppMethodBeat.o call runs before the throw, so the
        // trace pair is still closed.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(24574);
            throw ex;
        }
        // The target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.content = null;
        target.tabTikuImg = null;
        target.tabTikuTv = null;
        target.tabAllHomeworkImg = null;
        target.tabAllHomeworkTv = null;
        target.tabMineImg = null;
        target.tabMineTv = null;
        target.view1 = null;

        // Listeners are removed before the references are dropped, so the tab views no longer hold
        // the activity through their click handlers.
        viewTabTikuRl.setOnClickListener(null);
        viewTabTikuRl = null;
        viewTabAllHomeworkRl.setOnClickListener(null);
        viewTabAllHomeworkRl = null;
        viewTabMineRl.setOnClickListener(null);
        viewTabMineRl = null;
        AppMethodBeat.o(24574);
    }
}
