/*
 * Hosts a NewBookDetailsFragment for a book's work roll, built from a RollToQuestionEvent passed
 * in the launching intent. initView sizes a bottom spacer to the gap between real and usable
 * screen height, works out the catalog list and swaps the fragment into the content container. pop
 * returns the viewed catalog ids and an optional click position as the activity result, then
 * finishes. Back presses go to the fragment first. getBottomStatusHeight subtracts getScreenHeight
 * from getDpi.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.constants.BookTabTypeEnum;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.listener.IDrawLayoutState;
import com.xh.acldtch.module.book.presenter.impl.BookDetailsActPresenter;
import com.xh.acldtch.module.book.ui.IBookDetailsActView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BookDetailsAct extends BaseActivity implements IBookDetailsActView, IDrawLayoutState {

    private NewBookDetailsFragment fragment;

    @BindView(com.xh.acldtch.R.id.view2)
    View view2;

    /**
     * Intent extra key under which the caller puts a serializable RollToQuestionEvent. initView
     * reads it and expects it to be present.
     */
    public static final String EVENT = "EVENT";

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_book_work_roll;
    }

    @Override
    public BookDetailsActPresenter initPresenter() {
        AppMethodBeat.i(16573);
        BookDetailsActPresenter bookDetailsActPresenter = new BookDetailsActPresenter();
        AppMethodBeat.o(16573);
        return bookDetailsActPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(16583);
        super.initView();

        // Pads view2 to the navigation bar height at MATCH_PARENT width. For example, 2340
        // real minus 2214 usable gives 126 px.
        view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getBottomStatusHeight()));

        RollToQuestionEvent event = (RollToQuestionEvent) getIntent().getSerializableExtra(EVENT);

        // When the event carries no catalogs, one Catalog is built per roll id, using the id both
        // as its catalog id and as its single request id. For example, roll ids [a, b] give two
        // catalogs, each requesting only itself.
        List<Catalog> catalogs = event.getCatalogs();
        if (null == catalogs) {
            catalogs = new ArrayList<>();
            List<String> rollIds = event.getRollIds();
            for (String rollId : rollIds) {
                Catalog catalog = new Catalog();
                catalog.setCatalogId(rollId);
                List<String> requestIds = new ArrayList<>();
                requestIds.add(rollId);
                catalog.setRequestIds(requestIds);
                catalogs.add(catalog);
            }
        }

        fragment = NewBookDetailsFragment.newInstanceWithCatalogId(event.getBookId(), event.getBookName(), event.getCurPos(), catalogs, event.getSystemCatalogId());
        fragment.setBookModel(event.getBookMode());
        // Registers this activity with the fragment, together with the work-roll tab type, so the
        // fragment can call back into it.
        fragment.setListener(this, BookTabTypeEnum.TAB_WORK_ROLL);
        fragment.visible();
        // replace rather than add removes any fragment already in the content container before
        // this one is shown.
        getSupportFragmentManager().beginTransaction().replace(com.xh.view.R.id.content, fragment).commit();
        AppMethodBeat.o(16583);
    }

    @Override
    public void pop(Object clickPos, List<String> catalogIds) {
        AppMethodBeat.i(16587);
        // The ids are copied into an ArrayList because putStringArrayListExtra needs that type. A
        // null or empty list gives an empty extra rather than none.
        ArrayList<String> stringArrayList = new ArrayList<>();
        if (!Utils.isListEmpty(catalogIds)) {
            stringArrayList.addAll(catalogIds);
        }

        Intent intent = new Intent(this, BookWorkRollAct.class);
        // The click position is forwarded only when it is a String; any other type, including
        // null, leaves the clickPos extra unset.
        if (clickPos instanceof String) {
            intent.putExtra("clickPos", String.valueOf(clickPos));
        }

        intent.putStringArrayListExtra("viewIds", stringArrayList);
        // The result goes back to whichever activity started this one for a result. The intent's
        // component class does not route it.
        setResult(RESULT_OK, intent);
        finish();
        AppMethodBeat.o(16587);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(16593);
        // Back is handed to the fragment, which decides when to leave. The default behaviour runs
        // only if initView never created a fragment.
        if (fragment != null) {
            fragment.back();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(16593);
    }

    public int getBottomStatusHeight() {
        AppMethodBeat.i(16596);
        int totalHeight = getDpi();
        int contentHeight = getScreenHeight();
        // Real height minus usable height, which is the space taken by the navigation bar. It is 0
        // when the two are equal.
        int statusHeight = totalHeight - contentHeight;
        AppMethodBeat.o(16596);
        return statusHeight;
    }

    //屏幕真实高度（含虚拟键）
    public int getDpi() {
        AppMethodBeat.i(16604);
        int dpi = 0;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        // getRealMetrics is looked up and called through reflection. If either step fails, the
        // exception is printed and 0 is returned, and getBottomStatusHeight then subtracts the
        // whole content height from 0.
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(16604);
        return dpi;
    }

    //内容高度
    public int getScreenHeight() {
        AppMethodBeat.i(16608);
        // Read from the resources' display metrics rather than the real metrics, so this is the
        // height that getBottomStatusHeight subtracts from the real height.
        int height = getResources().getDisplayMetrics().heightPixels;
        AppMethodBeat.o(16608);
        return height;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus change is reported to the Matrix trace after the default handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
