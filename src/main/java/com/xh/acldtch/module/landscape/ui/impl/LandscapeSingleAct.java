/*
 * A full-screen activity that shows one question per page in a ViewPager, with a top bar that
 * fades in and out and a shared paint toolbar. initFragment appends pre-built fragments to
 * mFragments, and initViewPager builds an adapter and a page listener that read that same list.
 * setData hands the i-th topic bean to the i-th fragment by index. Toolbar changes, onPause saving
 * and finish resetting all go only to the fragment at the pager's current item. A double press of
 * key code 718 advances the toolbar to its next button.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.module.landscape.presenter.impl.LandscapeSinglePresener;
import com.xh.acldtch.module.landscape.ui.ILandscapeSingleView;
import com.xh.questiontype.QTQuestionView;
import com.xh.widget.login.R;
import com.pribelio.component.base.widget.XhViewPager;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.List;

public class LandscapeSingleAct extends BaseActivity<ILandscapeSingleView, LandscapeSinglePresener>
        implements ILandscapeSingleView,
        PaintsView.OnDrawTypeChangeListener,
        PaintsView.OnFontSizeChangeListener {
    public static final String TAG = "LandscapeSingleAct";

    @BindView(com.xh.acldtch.R.id.rlBar)
    RelativeLayout rlBar;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(com.xh.acldtch.R.id.vpPager)
    XhViewPager vpPager;
    @BindView(com.xh.acldtch.R.id.pvPaintTools)
    PaintsView pvPaintTools;

    public static final String INTENT_PARAMS = "SINGLE_INTENT_PARAMS";
    /**题目内容界面*/
    private List<LandscapeSingleFragment> mFragments = null;

    @Override
    public LandscapeSinglePresener initPresenter() {
        return new LandscapeSinglePresener(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.act_landscape_single;
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        // Pen colour and thickness come from the "pen_params" preferences (keys teacher_color and
        // teacher_thinkness), falling back to the color_ed2424 colour and the dp2_5 dimension when
        // nothing is stored.
        pvPaintTools.setParams(SharedPreferManager.getInt(this,
                        "pen_params", "teacher_color",
                        ContextCompat.getColor(this, com.xh.acldtch.R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(com.xh.acldtch.R.dimen.dp2_5)));
        // Both listeners forward toolbar changes to the current page's fragment through
        // onDrawTypeChange and onFontSizeChange.
        pvPaintTools.addOnDrawTypeChangeListener(this);
        pvPaintTools.setOnFontSizeChangeListener(this);
        pvPaintTools.setFontSizeVisibility(View.VISIBLE);

        presenter.setFragment();
    }

    @Override
    public void initFragment(String questionId, String studentLibraryInfoId, int currentPosition) {
        // Created lazily, so repeated calls keep appending to one list; the position passed in is
        // forwarded to the fragment and is not used to place it in the list.
        if (mFragments == null) mFragments = new ArrayList<>();
        LandscapeSingleFragment fragment = LandscapeSingleFragment.newInstance(
                questionId, studentLibraryInfoId, currentPosition);
        // Once a fragment has built its views, it triggers the presenter's asynchronous resource
        // load, and its navbar requests go through setNavbarVisibility so the bar fades.
        fragment.setSingleFragmentCallback(new LandscapeSingleFragment.OnSingleFragmentCallback() {
            @Override
            public void initViewComplete() {
                presenter.asyncLoadResourceBeans();
            }

            @Override
            public void setNavbarState(int state) {
                setNavbarVisibility(state);
            }
        });
        mFragments.add(fragment);
    }

    @Override
    public void initViewPager(int count) {
        // Setting the offscreen limit to the page count keeps every page's fragment alive; for
        // example, with 5 pages all 5 stay attached while swiping.
        vpPager.setOffscreenPageLimit(count);
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance already stored in mFragments instead of creating a new
                // fragment, so the callbacks set in initFragment stay attached.
                return getSingleFragment(position);
            }

            @Override
            public int getCount() {
                return mFragments == null ? 0 : mFragments.size();
            }
        });
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the bar follows the newly selected fragment's own navbar
                // setting.
                LandscapeSingleFragment fragment = getSingleFragment(position);
                if (fragment != null) {
                    boolean isShow = fragment.isShowNavbar();
                    setNavbarVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public LandscapeSingleFragment getCurrentFragment() {
        return vpPager != null ? getSingleFragment(vpPager.getCurrentItem()) : null;
    }

    @Override
    public LandscapeSingleFragment getSingleFragment(int position) {
        // Returns null when the list is unset or the position is past its end; for example, with 3
        // fragments position 3 gives null.
        return mFragments != null && mFragments.size() > position ?
                mFragments.get(position) : null;
    }

    @Override
    public void setNavbarVisibility(int visibility) {
        // The bar is made VISIBLE before the 0→1 fade so the animation is drawn, and setFillAfter
        // keeps the final alpha. If a hide fade is still running, the bar is INVISIBLE rather than
        // VISIBLE, so a show request starts a fresh fade-in.
        if (visibility == View.VISIBLE) {
            if (rlBar.getVisibility() != View.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rlBar.setVisibility(View.VISIBLE);
                rlBar.startAnimation(animation);
            }
        } else {
            // A hide is started only from the fully VISIBLE state. The bar sits at INVISIBLE
            // during the 1→0 fade and becomes GONE at the end, and clearAnimation drops the
            // fill-after alpha so a later fade-in starts clean.
            if (rlBar.getVisibility() == View.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlBar.setVisibility(View.GONE);
                        rlBar.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlBar.setVisibility(View.INVISIBLE);
                rlBar.startAnimation(animation);
            }
        }
    }


    @Override
    public void setCurrentPager(int position) {
        // Jumps straight to the page without a smooth-scroll animation.
        vpPager.setCurrentItem(position, false);
    }

    @Override
    public void setData(List<ItemTopicBean> itemTopicBeans, QTQuestionView.ICorrectAsyncLoadListener asyncLoadListener) {
        // Beans are paired with fragments by index. Beans past the fragment count are skipped
        // because getSingleFragment returns null for them.
        if (Utils.isListEmpty(itemTopicBeans)) return;
        int count = itemTopicBeans.size();
        ItemTopicBean itemTopicBean;
        for (int i = 0; i < count; i++) {
            itemTopicBean = itemTopicBeans.get(i);
            LandscapeSingleFragment fragment = getSingleFragment(i);
            if (fragment != null) fragment.setTopicData(itemTopicBean, asyncLoadListener);
        }
    }

    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        // Only the close button is routed here by the binding, and it closes the activity through
        // finish, which resets the current fragment first.
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }

    public PaintsView getPvPaintTools() {
        return pvPaintTools;
    }

    @Override
    public void onDrawTypeChange(int btnId, DrawType drawType, Boolean closePaint, float... percents) {
        // Only the page being viewed receives toolbar changes; with no fragments at all nothing
        // happens.
        LandscapeSingleFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setPaintTools(drawType, btnId, percents);
        }
    }

    @Override
    public void onFontSizeChange(int btnId, float percent) {
        LandscapeSingleFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setPaintFontSize(btnId, percent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the current page's fragment saves its question data when the activity pauses; other
        // pages are not saved here.
        if (vpPager != null) {
            LandscapeSingleFragment fragment = getSingleFragment(vpPager.getCurrentItem());
            if (fragment!=null) fragment.saveQuestionData();
        }
    }

    @Override
    public void finish() {
        if (vpPager != null) {
            // Resets the current fragment's question map before the activity closes.
            LandscapeSingleFragment fragment = getSingleFragment(vpPager.getCurrentItem());
            if (fragment!=null) fragment.resetQuestinMap();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The paint toolbar's resources are released after the superclass teardown.
        if (pvPaintTools != null) pvPaintTools.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 0 means no first press is pending: currentTime minus 0 is far above 500, so the next press
     * counts as a first press.
     */
    private long time = 0;
    // Key 718 pressed twice within 500 ms moves the paint tools to the next button
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For example, a press at 1000 ms stores 1000, and a press at 1300 ms (300 ≤ 500) advances
        // the button and resets time to 0, so a third press starts a new pair. A second press at
        // 1600 ms would instead become the new first press. Key-down events for this key are
        // consumed while the toolbar is visible; key-up events and all other keys reach the
        // superclass.
        if(pvPaintTools.getVisibility() == View.VISIBLE
                && event.getKeyCode() == 718
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - time > 500) {
                time = currentTime;
            } else {
                time = 0;
                pvPaintTools.toNextButton();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
