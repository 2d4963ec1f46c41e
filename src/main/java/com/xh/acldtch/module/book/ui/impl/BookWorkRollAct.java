/*
 * Hosts a BookWorkRollFragment for one item chosen from a Data list passed in the launching
 * Intent, and routes the fragment's navigation to the detail and more screens. initView sizes
 * view2 to the bottom bar height, reads LIST and POSITION, and builds the fragment from the chosen
 * item's id and name plus the saved directory's text version. toNext and toMore both hide the
 * fragment before leaving. Only toNext waits for a result, which onActivityResult uses to show the
 * fragment again and pass back the clicked position and view ids.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.eventbus.ToMoreRollEvent;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.presenter.impl.BookWorkRollActPresenter;
import com.xh.acldtch.module.book.ui.IBookWorkRollActView;
import com.xh.acldtch.module.book.utils.DBUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BookWorkRollAct extends BaseActivity<IBookWorkRollActView, BookWorkRollActPresenter> implements IBookWorkRollActView {

    /**
     * Intent extra keys read in initView: LIST holds a serialized List of Data, and POSITION is
     * the index into it, defaulting to 0.
     */
    public static final String LIST = "LIST";
    public static final String POSITION = "POSITION";
    /**
     * Request code for BookDetailsAct; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Set once in initView; the null checks in the navigation and result methods guard calls that
     * arrive before then.
     */
    private BookWorkRollFragment fragment;
    /**
     * Result extra keys read from the Intent that BookDetailsAct returns.
     */
    public static final String CLICK_POS = "clickPos";
    public static final String VIEW_IDS = "viewIds";

    @Override
    public BookWorkRollActPresenter initPresenter() {
        return new BookWorkRollActPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Makes view2 as tall as the gap between the real and the usable screen height, for
        // example 2340 - 2214 = 126 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getBottomStatusHeight());
        view2.setLayoutParams(layoutParams);
        List<Data> list = (List<Data>) getIntent().getSerializableExtra(LIST);
        int position = getIntent().getIntExtra(POSITION,0);
        // The saved directory row for key 0 supplies the text version id passed to the fragment.
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade(0L);
        fragment = BookWorkRollFragment.Companion.newInstance(list.get(position).getId(), savedDirectoryBean.getTextversionId(),list.get(position).getName(),position,(ArrayList<Data>) list);
        fragment.visible();
        // Replacing rather than adding keeps a single fragment in the content container.
        getSupportFragmentManager().beginTransaction().replace(com.xh.view.R.id.content,fragment).commit();
    }

    public void toNext(RollToQuestionEvent event){
        if (fragment != null){
            fragment.invisible();
        }
        Intent intent = new Intent(this, BookDetailsAct.class);
        intent.putExtra("EVENT",event);
        // Started for a result so that onActivityResult can show the fragment hidden above again.
        startActivityForResult(intent,REQUEST_CODE);
    }

    public void toMore(ToMoreRollEvent event){
        if (fragment != null){
            fragment.invisible();
        }
        Intent intent = new Intent(this, BookWorkRollMoreAct.class);
        // The literal key matches BookWorkRollMoreAct.EVENT, which that screen reads in its
        // initView.
        intent.putExtra("EVENT",event);
        // Started without a result, so onActivityResult never re-shows the fragment hidden above.
        startActivity(intent);
    }



    /**
     * Pixels outside the app's display metrics, usually a navigation bar, computed as the real
     * height from getDpi minus getScreenHeight.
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
            // Display.getRealMetrics is called by reflection; on any exception the stack trace is
            // printed and 0 is returned.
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
        // Resource display metrics give the usable height, which excludes system bars such as the
        // navigation bar.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if (data != null && fragment != null){
                // The fragment is shown again first and then receives the clicked position and
                // view id list; either extra is null if BookDetailsAct did not set it.
                fragment.visible();
                String clickPos = data.getStringExtra(CLICK_POS);
                ArrayList<String> viewIds = data.getStringArrayListExtra(VIEW_IDS);
                fragment.notifyPaperViewIds(clickPos,viewIds);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // This layout is shared with BookWorkRollMoreAct and must contain view2.
        return R.layout.activity_book_work_roll;
    }
}
