/*
 * Binds MainActivity's layout views to its fields and sends clicks on five tab containers to the
 * activity's onClick, following ButterKnife's Unbinder contract. The two-argument constructor
 * looks up every view in the source hierarchy and stores it on the target. It keeps the container
 * views in its own fields so that unbind can detach their listeners. unbind clears every binding
 * once and throws on any later call. Each method is wrapped in a pair of AppMethodBeat entry and
 * exit calls that use the same argument.
 */
package com.xh.acldtch.module.home.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.view.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null in unbind, and that null is the only sign that the
     * bindings are already cleared.
     */
    private MainActivity target;
    /**
     * The tab container views are kept only so that unbind can remove their click listeners.
     */
    private View tabTikuRl;
    private View tabAllHomeworkRl;
    private View tabClassDataStatisticRl;
    private View tabMineRl;
    private View tabResponseRl;

    /**
     * Binds against the window's decor view, so lookups search the whole activity window; call
     * this after the layout is set, or the required-view lookups fail.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(24561);
        AppMethodBeat.o(24561);
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        AppMethodBeat.i(24567);
        View view;
        this.target = target;
        // Each required lookup throws if the id is missing or the view is not of the given class,
        // and the quoted string names the field or method in that error; ids from several R
        // classes all resolve within this one source tree.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", NoScrollViewPager.class);
        target.tabTikuImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_tiku_img, "field 'tabTikuImg'", ImageView.class);
        target.tabTikuTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_tiku_tv, "field 'tabTikuTv'", TextView.class);
        target.tabAllHomeworkImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_all_homework_img, "field 'tabAllHomeworkImg'", ImageView.class);
        target.tabAllHomeworkTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_all_homework_tv, "field 'tabAllHomeworkTv'", TextView.class);
        target.tabDataStatisticImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_class_data_statistic_img, "field 'tabDataStatisticImg'", ImageView.class);
        target.tabDataStatisticTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_class_data_statistic, "field 'tabDataStatisticTv'", TextView.class);
        target.tabMineImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_mine_img, "field 'tabMineImg'", ImageView.class);
        target.tabMineTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_mine_tv, "field 'tabMineTv'", TextView.class);
        target.unReadCountTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_response_num_tv, "field 'unReadCountTv'", TextView.class);
        target.tabResponseImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_response_img, "field 'tabResponseImg'", ImageView.class);
        target.tabResponseTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_response, "field 'tabResponseTv'", TextView.class);
        // view1 is bound as a plain View, so no type check is made.
        target.view1 = Utils.findRequiredView(source, com.xh.widget.login.R.id.view1, "field 'view1'");
        target.dlRoot = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.root, "field 'dlRoot'", DrawerLayout.class);
        // The local variable is reused for each container and saved in a field before its listener
        // is set, which lets unbind reach it later.
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_tiku_rl, "method 'onClick'");
        tabTikuRl = view;
        // The debouncing listener ignores rapid repeat taps, so onClick is not sent twice for one
        // burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24560);
                // All five containers call the same target.onClick, so the activity can tell the
                // tabs apart only through v.
                target.onClick(v);
                AppMethodBeat.o(24560);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_all_homework_rl, "method 'onClick'");
        tabAllHomeworkRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24549);
                target.onClick(v);
                AppMethodBeat.o(24549);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_class_data_statistic_rl, "method 'onClick'");
        tabClassDataStatisticRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24552);
                target.onClick(v);
                AppMethodBeat.o(24552);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_mine_rl, "method 'onClick'");
        tabMineRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24580);
                target.onClick(v);
                AppMethodBeat.o(24580);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tab_response_rl, "method 'onClick'");
        tabResponseRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(24559);
                target.onClick(v);
                AppMethodBeat.o(24559);
            }
        });
        AppMethodBeat.o(24567);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(24575);
        MainActivity target = this.target;
        if (target != null) {
            // Clearing target first makes any second unbind take the throwing branch.
            this.target = null;
            target.content = null;
            target.tabTikuImg = null;
            target.tabTikuTv = null;
            target.tabAllHomeworkImg = null;
            target.tabAllHomeworkTv = null;
            target.tabDataStatisticImg = null;
            target.tabDataStatisticTv = null;
            target.tabMineImg = null;
            target.tabMineTv = null;
            target.unReadCountTv = null;
            target.tabResponseImg = null;
            target.tabResponseTv = null;
            target.view1 = null;
            target.dlRoot = null;
            // The anonymous listeners capture the activity, so removing them stops these views
            // from holding a reference to it after unbind.
            tabTikuRl.setOnClickListener(null);
            tabTikuRl = null;
            tabAllHomeworkRl.setOnClickListener(null);
            tabAllHomeworkRl = null;
            tabClassDataStatisticRl.setOnClickListener(null);
            tabClassDataStatisticRl = null;
            tabMineRl.setOnClickListener(null);
            tabMineRl = null;
            tabResponseRl.setOnClickListener(null);
            tabResponseRl = null;
            AppMethodBeat.o(24575);
        } else {
            // The exit marker is recorded before the throw so that entry and exit calls stay
            // paired.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(24575);
            throw illegalStateException;
        }
    }
}
