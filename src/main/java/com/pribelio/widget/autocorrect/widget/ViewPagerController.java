/*
 * Drives a ViewPager of question pages: it listens for page changes, pauses the fragment that was
 * shown and resumes the one now shown, and reports the position with the total count, plus any
 * change of big-topic id, to optional listeners. Callers first pass an adapter through setAdapter,
 * optionally with a topic id to jump to, then move with onPre, onNext or turnPage(String). The
 * host forwards its own lifecycle through onResume and onPause. mCurrPosition (page last treated
 * as shown) and currBigTopicId (last reported big-topic id) are shared between setAdapter and the
 * page callback.
 */
package com.pribelio.widget.autocorrect.widget;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.pribelio.component.base.baseview.LibBaseFragment;
import com.pribelio.component.base.wrapper.ToastExtendKt;
import com.pribelio.widget.autocorrect.adapter.BaseQuestionPagerAdapter;

public class ViewPagerController implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private BaseQuestionPagerAdapter mAdapter;
    private OnPageSelectedListener mOnPageSelectedListener;
    private OnBigTopicChangeListener mOnBigTopicChangeListener;

    /**
     * Holds the previously shown page while onPageSelected runs, because it is only overwritten at
     * the end of that callback.
     */
    private int mCurrPosition = 0;
    /**
     * Stays false until the first onResume, so that first call resumes no fragment.
     */
    private boolean mIsResumed = false;
    /**
     * Last big-topic id passed to the listener; the listener fires only when the id at the new
     * position differs from this one.
     */
    private String currBigTopicId;

    /**
     * A null viewPager is tolerated, but then every navigation method returns early and does
     * nothing.
     */
    public ViewPagerController(ViewPager viewPager) {
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
    }

    public void setAdapter(BaseQuestionPagerAdapter adapter) {
        setAdapter(adapter, null);
    }

    /**
     * 设置adapter并可定位到指定的topicId
     *
     * @param adapter
     * @param topicId 可以为空
     */
    public void setAdapter(BaseQuestionPagerAdapter adapter, String topicId) {
        if (mViewPager == null) {
            return;
        }
        // The adapter is stored before positioning because turnPage and getFragment both read
        // mAdapter.
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        // Returns the target index only when an animated move was actually requested, and
        // onPageSelected then handles resume and listeners for that page.
        int position = turnPage(topicId);
        // -1 covers an empty or unknown topicId and a topic that is already current; page 0 is
        // then treated as shown and resume and listeners are run by hand. Example:
        // setAdapter(adapter, null) gives -1, so the listener receives (0, getCount()).
        if(position<0){
            mCurrPosition = 0;
            LibBaseFragment fragment = getFragment(mCurrPosition);
            if (fragment != null) {
                fragment.dispatchFragmentResume();
            }
            if (mOnPageSelectedListener != null) {
                mOnPageSelectedListener.onPageSelected(mCurrPosition, mAdapter.getCount());
            }
            if (mOnBigTopicChangeListener != null) {
                String bigTopicId = mAdapter.getBigTopicIdByPosition(mCurrPosition);
                // TextUtils.equals is null-safe, so a change from null to an id (or back) also
                // counts as a change.
                if (!TextUtils.equals(bigTopicId, currBigTopicId)) {
                    mOnBigTopicChangeListener.onBigTopicChange(bigTopicId);
                    currBigTopicId = bigTopicId;
                }
            }
        }
    }

    public void onPre() {
        turnPage(-1);
    }

    public void onNext() {
        turnPage(1);
    }

    /**
     * Relative move without animation. Example: count 5 gives maxNum 4; on page 4, onNext computes
     * 5 > 4, so a toast is shown and the page stays.
     */
    private synchronized void turnPage(int step) {
        if (step == 0 || mViewPager == null || mAdapter == null) {
            return;
        }
        int maxNum = mAdapter.getCount() - 1;
        int willTurn = mViewPager.getCurrentItem() + step;
        if (willTurn < 0 || willTurn > maxNum) {
            ToastExtendKt.showToastLong("没有了");
        } else {
            mViewPager.setCurrentItem(willTurn, false);
        }
    }

    /**
     * 定位到所属指定的topicId
     *
     * @param topicId
     */
    public synchronized int turnPage(String topicId) {
        if (mViewPager == null || mAdapter == null || TextUtils.isEmpty(topicId)) {
            return -1;
        }
        int index = mAdapter.getPositionByTopicId(topicId);
        if (index < 0) {
            return -1;
        }
        // A topic already on screen returns -1 so callers do not treat it as a move.
        if (mViewPager.getCurrentItem() == index) {
            return -1;
        }
        mViewPager.setCurrentItem(index, true);
        return index;
    }

    /**
     * 获取当前正在显示的题目ID
     */
    public String getCurrTopicId() {
        return mAdapter == null ? null : mAdapter.getTopicIdByPosition(mCurrPosition);
    }

    /**
     * 获取当前正在显示的题目fragment
     */
    public LibBaseFragment<?> getCurrFragment() {
        return getFragment(mCurrPosition);
    }

    /**
     * 获取对应的fragment
     */
    private LibBaseFragment getFragment(int position) {
        if (mViewPager == null || mAdapter == null || position < 0 || position > mAdapter.getCount() - 1) {
            return null;
        }
        Object fragment = mAdapter.instantiateItem(mViewPager, position);
        if (fragment instanceof LibBaseFragment) {
            return (LibBaseFragment) fragment;
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old page is paused before the new one is resumed, using mCurrPosition while it still
        // holds the old position.
        LibBaseFragment fragment = getFragment(mCurrPosition);
        if (fragment != null) {
            fragment.dispatchFragmentPause();
        }
        fragment = getFragment(position);
        if (fragment != null) {
            fragment.dispatchFragmentResume();
        }

        if (mAdapter != null) {
            int total = mAdapter.getCount();
            // With an empty adapter no listener is called, though the fragment dispatch above has
            // already run.
            if (total > 0) {
                if (mOnPageSelectedListener != null) {
                    mOnPageSelectedListener.onPageSelected(position, total);
                }
                if (mOnBigTopicChangeListener != null) {
                    String bigTopicId = mAdapter.getBigTopicIdByPosition(position);
                    if (!TextUtils.equals(bigTopicId, currBigTopicId)) {
                        mOnBigTopicChangeListener.onBigTopicChange(bigTopicId);
                        currBigTopicId = bigTopicId;
                    }
                }
            }
        }
        // Updated last so that the pause and listener logic above sees the previous page.
        mCurrPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each call after the first resumes the current fragment again, pairing with onPause.
     */
    public void onResume() {
        if (mIsResumed) {
            LibBaseFragment fragment = getFragment(mCurrPosition);
            if (fragment != null) {
                fragment.dispatchFragmentResume();
            }
        } else {
            mIsResumed = true;
        }
    }

    /**
     * Pauses only the fragment at mCurrPosition; nothing happens if no adapter is set or the
     * position has no LibBaseFragment.
     */
    public void onPause() {
        LibBaseFragment fragment = getFragment(mCurrPosition);
        if (fragment != null) {
            fragment.dispatchFragmentPause();
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    public void setOnBigTopicChangeListener(OnBigTopicChangeListener onBigTopicChangeListener) {
        mOnBigTopicChangeListener = onBigTopicChangeListener;
    }

    /**
     * Receives the zero-based position and the adapter's page count.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position, int total);
    }

    /**
     * Called with the new big-topic id, which may be null, only when it differs from the last one
     * reported.
     */
    public interface OnBigTopicChangeListener {
        void onBigTopicChange(String bigTopicId);
    }
}
