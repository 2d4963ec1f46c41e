/*
 * Looks up each view field of BookMenuListFragment in a given root view when constructed, and sets
 * those same fields back to null on unbind, following ButterKnife's Unbinder contract. The
 * constructor has to run after the fragment's layout exists, because every lookup is required and
 * fails when its id is absent. unbind may run only once: it clears target, so a second call finds
 * null and throws.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coil.base.R;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BookMenuListFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; unbind sets it to null, which marks this binding
     * as spent.
     */
    private BookMenuListFragment target;

    public BookMenuListFragment_ViewBinding(BookMenuListFragment target, View source) {
        // Each AppMethodBeat.i here is matched by an o with the same id on every way out of the
        // method, including the throw in unbind.
        AppMethodBeat.i(16924);
        this.target = target;

        // Each findRequiredViewAsType call fails with an error naming the quoted field when the id
        // is missing from source or the view has another type, so a layout change that drops or
        // retypes one of these views breaks here at bind time rather than later in the fragment.
        target.llTab = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, com.tom.player.R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.bottom, "field 'bottom'", FrameLayout.class);
        target.iconStore = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_store, "field 'iconStore'", LinearLayout.class);
        target.iconShelf = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_shelf, "field 'iconShelf'", LinearLayout.class);
        target.iconRoll = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_roll, "field 'iconRoll'", LinearLayout.class);
        target.first = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.first, "field 'first'", FrameLayout.class);
        target.prompt = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.book_prompt, "field 'prompt'", ImageView.class);
        target.roll = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.roll_prompt, "field 'roll'", ImageView.class);
        // endView and viewShadow are bound as plain View, so no type check is made for them.
        target.endView = Utils.findRequiredView(source, com.xh.acldtch.R.id.endView, "field 'endView'");
        target.llResource = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_resource, "field 'llResource'", LinearLayout.class);
        target.viewShadow = Utils.findRequiredView(source, com.xh.acldtch.R.id.view_shadow, "field 'viewShadow'");
        AppMethodBeat.o(16924);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16928);
        BookMenuListFragment target = this.target;
        // A null target means unbind already ran; the o call before the throw keeps the trace
        // bracket balanced on this path too.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16928);
            throw e;
        } else {
            // Clearing target first makes any later unbind throw, and the field resets drop the
            // fragment's references to its views while the fragment object itself lives on.
            this.target = null;
            target.llTab = null;
            target.tabLayout = null;
            target.vpPager = null;
            target.tvTitle = null;
            target.llTitle = null;
            target.bottom = null;
            target.iconStore = null;
            target.iconShelf = null;
            target.iconRoll = null;
            target.first = null;
            target.prompt = null;
            target.roll = null;
            target.endView = null;
            target.llResource = null;
            target.viewShadow = null;
            AppMethodBeat.o(16928);
        }
    }
}
