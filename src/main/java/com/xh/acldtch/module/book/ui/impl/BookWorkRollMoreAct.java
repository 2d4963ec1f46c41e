/*
 * Hosts a MoreBookRollFragment built from the ToMoreRollEvent in the launching Intent and relays
 * the fragment's navigation. initView sizes view2 to the bottom bar height, copies the event's
 * catalog id, text book version and book name into the fragment's arguments, and registers this
 * activity as the fragment's IDrawLayoutState listener so that pop can close the screen. toNext
 * opens BookDetailsAct for a result. onActivityResult forwards the returned clicked position and
 * view ids to the fragment without changing its visibility.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.eventbus.ToMoreRollEvent;
import com.xh.acldtch.module.book.listener.IDrawLayoutState;
import com.xh.acldtch.module.book.presenter.impl.BookWorkRollMoreActPresenter;
import com.xh.acldtch.module.book.ui.IBookWorkRollMoreActView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BookWorkRollMoreAct extends BaseActivity<IBookWorkRollMoreActView, BookWorkRollMoreActPresenter> implements IBookWorkRollMoreActView, IDrawLayoutState {

    @BindView(R.id.view2)
    View view2;
    /**
     * Key for the event extra; initView reads it, and toNext reuses it when forwarding to
     * BookDetailsAct.
     */
    public static final String EVENT = "EVENT";
    private MoreBookRollFragment fragment;
    private static final int REQUEST_CODE = 1;
    public static final String CLICK_POS = "clickPos";
    public static final String VIEW_IDS = "viewIds";

    @Override
    public BookWorkRollMoreActPresenter initPresenter() {
        return new BookWorkRollMoreActPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getBottomStatusHeight());
        view2.setLayoutParams(layoutParams);
        ToMoreRollEvent event = (ToMoreRollEvent) getIntent().getSerializableExtra(EVENT);
        Bundle bundle = new Bundle();
        // The argument keys come from BookWorkRollFragment's companion, so both fragments use the
        // same names.
        bundle.putString(BookWorkRollFragment.Companion.getSYSTEM_CATALOG_ID(),event.getSystemCatalogId());
        bundle.putInt(BookWorkRollFragment.Companion.getBOOK_VERSION(), event.getTextBookVersion());
        bundle.putString(BookWorkRollFragment.Companion.getBOOK_NAME(),event.getBookName());
        fragment = new MoreBookRollFragment();
        // The listener and arguments are set before the transaction commits, so both exist when
        // the fragment starts.
        fragment.setListener(this);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(com.xh.view.R.id.content,fragment).commit();
    }

    public void toNext(RollToQuestionEvent event){
        Intent intent = new Intent(this, BookDetailsAct.class);
        // Unlike BookWorkRollAct.toNext, this method does not hide the fragment first.
        intent.putExtra(EVENT,event);
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void pop(Object o, List<String> titleIds) {
        // Both arguments are ignored; any pop call closes the activity.
        finish();
    }


    /**
     * Real screen height from getDpi minus usable height; getDpi gives 0 when its reflection call
     * fails.
     */
    public int getBottomStatusHeight() {
        int totalHeight = getDpi();

        int contentHeight = getScreenHeight();

        return totalHeight - contentHeight;
    }

    //获取当前屏幕的真实高度
    public int getDpi() {
        int dpi = 0;
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Reflective call to Display.getRealMetrics; any exception is printed and leaves the
            // result at 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    //获取屏幕的高度
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result before this screen runs its own request code check.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if (data != null && fragment != null){
                String clickPos = data.getStringExtra(CLICK_POS);
                ArrayList<String> viewIds = data.getStringArrayListExtra(VIEW_IDS);
                // Only the clicked position and view id list are passed on; the fragment's
                // visibility stays as it is.
                fragment.notifyPaperViewIds(clickPos,viewIds);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // Same layout as BookWorkRollAct, which supplies the view2 bound here.
        return R.layout.activity_book_work_roll;
    }
}
