/*
 * Runs a paged picker for choosing a replacement question. A ViewPager shows one question fragment
 * per ID, and the presenter feeds it batches of IDs through setData and tag and usage text through
 * setKnowledgeText. Paging happens either by swiping (onPageSelected) or with the arrows
 * (turnPage). Both paths use the same end-of-list check, which compares the presenter's page index
 * with mTotalPage and requests another batch through changeQuestion. Confirming sends the current
 * page's ID to the presenter's updateQuestion. Its success callback hands that ID back to the
 * caller as the activity result and closes the screen.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.book.adapter.ExchangeQuestionPagerAdapter;
import com.xh.acldtch.module.book.presenter.impl.ExchangeQuestionPresenter;
import com.xh.acldtch.module.book.ui.IExchangeQuestionView;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExchangeQuestionActivity extends BaseActivity implements IExchangeQuestionView, ViewPager.OnPageChangeListener {
    public static final String INTENT_BOOK_ID = "intent_book_id";
    public static final String INTENT_CATALOG_ID = "intent_catalog_id";
    public static final String INTENT_QUESTION_ID = "intent_question_id";

    @BindView(R.id.ivPre)
    ImageView ivPre;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.llKnowledge)
    LinearLayout llKnowledge;
    @BindView(R.id.tvKnowledgeTag)
    TextView tvKnowledgeTag;
    @BindView(R.id.tvUseCount)
    TextView tvUseCount;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(com.xh.widget.login.R.id.root_view)
    RelativeLayout rootView;

    private ExchangeQuestionPagerAdapter mAdapter;
    /**
     * Upper bound on the presenter's page index when deciding whether another batch may be
     * requested. It stays 100 until the presenter reports a total through setTotalPage.
     */
    private int mTotalPage = 100;

    @Override
    public ExchangeQuestionPresenter initPresenter() {
        AppMethodBeat.i(16158);
        // The presenter is built from the launching Intent, so it receives whatever extras the
        // caller put there.
        ExchangeQuestionPresenter exchangeQuestionPresenter = new ExchangeQuestionPresenter(getIntent());
        AppMethodBeat.o(16158);
        return exchangeQuestionPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(16161);
        super.initView();
        // The sizing is posted so it runs after layout. The null check returns early if the views
        // were unbound before the runnable fires.
        rlContent.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(16108);
                if (rlContent == null) {
                    AppMethodBeat.o(16108);
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                // Width takes the shorter screen side so the panel fits in either orientation.
                // Height is 65% of the screen height, so a 1920-pixel-high screen gives (int)
                // 1248.0 = 1248.
                layoutParams.width = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
                layoutParams.height = (int) (XHScreenUtil.getScreenHeight() * 0.65f);
                rootView.setLayoutParams(layoutParams);

                AppMethodBeat.o(16108);
            }
        });

        // Index 0 equals the pager's starting item, so this call hides the knowledge row until
        // real data arrives. The confirm button starts disabled and gray until
        // showTopicEmptyView(false) turns it on.
        setKnowledgeText(0, "", "");
        tvSure.setEnabled(false);
        tvSure.setTextColor(getResources().getColor(R.color.gray));

        vpContent.addOnPageChangeListener(this);
        mAdapter = new ExchangeQuestionPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(mAdapter);
        // Both arrows start unselected. changeQuestionShowProgress then asks the presenter for the
        // first batch, which returns through setData.
        vpContent.setCurrentItem(0);
        setPreSelected(false);
        setNextSelected(false);
        ((ExchangeQuestionPresenter) presenter).changeQuestionShowProgress();
        AppMethodBeat.o(16161);
    }

    @Override
    public void setData(Set<String> questions) {
        AppMethodBeat.i(16167);
        if (mAdapter == null) {
            AppMethodBeat.o(16167);
            return;
        }

        List<String> appendList = new ArrayList<>();
        if (questions != null && !questions.isEmpty()) {
            appendList.addAll(questions);
            // Runs only for the very first batch, when the pager is empty and on page 0. No
            // page-selected callback fires for that first page, so the tag info for its question
            // is requested here.
            if (presenter != null && vpContent != null && vpContent.getCurrentItem() == 0 && mAdapter.getCount() == 0) {
                String questionId = appendList.get(0);
                ((ExchangeQuestionPresenter) presenter).setTagRelationInfo(0, questionId);
            }
        }
        // Page order follows the iteration order of the incoming Set.
        mAdapter.append(appendList);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(16167);
    }

    @Override
    public void setKnowledgeText(int index, String tag, String useCount) {
        AppMethodBeat.i(16177);
        if (vpContent == null || llKnowledge == null || tvKnowledgeTag == null || tvUseCount == null) {
            AppMethodBeat.o(16177);
            return;
        }

        if (index != vpContent.getCurrentItem()) {
            AppMethodBeat.o(16177);
            return;
        }

        // When both values are empty the whole row is hidden; otherwise the tag and the use count
        // are each shown or hidden on their own.
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(useCount)) {
            llKnowledge.setVisibility(View.GONE);
            AppMethodBeat.o(16177);
            return;
        }

        llKnowledge.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tag)) {
            tvKnowledgeTag.setVisibility(View.GONE);
            tvKnowledgeTag.setText("");
        } else {
            // Each resource string is a format taking the value as its single argument.
            String tagText = String.format(getString(R.string.knowledge_tag), tag);
            tvKnowledgeTag.setVisibility(View.VISIBLE);
            tvKnowledgeTag.setText(tagText);
        }

        if (TextUtils.isEmpty(useCount)) {
            tvUseCount.setVisibility(View.GONE);
            tvUseCount.setText("");
        } else {
            String useCountText = String.format(getString(R.string.zujuan_use_count), useCount);
            tvUseCount.setVisibility(View.VISIBLE);
            tvUseCount.setText(useCountText);
        }
        AppMethodBeat.o(16177);
    }

    @Override
    public void setTotalPage(int total) {
        mTotalPage = total;
    }

    @Override
    public void updateQuestionSuccess(String questionId) {
        AppMethodBeat.i(16184);
        if (!TextUtils.isEmpty(questionId)) {
            Intent intent = new Intent();
            intent.putExtra(QuestionPoolActivity.BOOKDETAIL_RESULT_TYPE, 1100);
            intent.putExtra("questionId", questionId);
            setResult(RESULT_OK, intent);
        }
        finish();
        AppMethodBeat.o(16184);
    }

    @Override
    public void onPre() {
        AppMethodBeat.i(16187);
        turnPage(false, -1);
        AppMethodBeat.o(16187);
    }

    @Override
    public void onNext() {
        AppMethodBeat.i(16189);
        turnPage(true, 1);
        AppMethodBeat.o(16189);
    }

    @Override
    public void setPreSelected(boolean preSelected) {
        AppMethodBeat.i(16195);
        ivPre.setSelected(preSelected);
        AppMethodBeat.o(16195);
    }

    @Override
    public void setNextSelected(boolean nextSelected) {
        AppMethodBeat.i(16196);
        ivNext.setSelected(nextSelected);
        AppMethodBeat.o(16196);
    }

    @Override
    public void showTopicEmptyView(boolean isEmpty) {
        AppMethodBeat.i(16201);
        if (isEmpty) {
            setNextSelected(false);
            ivPre.setEnabled(false);
            ivNext.setEnabled(false);
            tvSure.setEnabled(false);
            tvSure.setTextColor(getResources().getColor(R.color.gray));
            vpContent.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
        } else {
            setNextSelected(true);
            ivPre.setEnabled(true);
            ivNext.setEnabled(true);
            tvSure.setEnabled(true);
            tvSure.setTextColor(getResources().getColor(R.color.app_primary));
            vpContent.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(16201);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AppMethodBeat.i(16207);
        closeListeningPlayer();
        if (position == 0) {
            setPreSelected(false);
            setNextSelected(true);
            showToast("没有更多题目了");
        } else {
            setPreSelected(true);
            setNextSelected(true);
        }

        QuestionFragment fragment;
        // Asks for the tag info of the newly shown question. The presenter's reply passes this
        // position back to setKnowledgeText.
        if (presenter != null && (fragment = getCurrentFragment(position)) != null) {
            ((ExchangeQuestionPresenter) presenter).setTagRelationInfo(position, fragment.getQuestionId());
        }

        if (presenter != null && this.mAdapter != null) {
            // Reaching the last loaded page requests the next batch while the page index is at
            // most mTotalPage. For example, with 10 pages loaded, position 9 gives curPosition 10,
            // which equals the list size. The first branch also wins when the index equals
            // mTotalPage, so the else branch only acts once the index is past it.
            int curPosition = position + 1;
            int listSize = mAdapter.getCount();
            if (((ExchangeQuestionPresenter) presenter).getPageIndex() <= mTotalPage && curPosition == listSize) {
                ((ExchangeQuestionPresenter) presenter).changeQuestion();
            } else if (((ExchangeQuestionPresenter) presenter).getPageIndex() >= mTotalPage && curPosition == listSize) {
                setNextSelected(false);
                showToast("没有更多题目了");
            }
        }
        AppMethodBeat.o(16207);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves num pages without animation when the target is already loaded; num 0 does nothing.
     * Synchronizes on the activity.
     */
    private synchronized void turnPage(boolean isNext, int num) {
        AppMethodBeat.i(16219);
        if (num == 0) {
            AppMethodBeat.o(16219);
            return;
        }

        if (vpContent == null || mAdapter == null) {
            AppMethodBeat.o(16219);
            return;
        }
        int maxIndex = mAdapter.getCount() - 1;
        int curIndex = vpContent.getCurrentItem();
        int tarIndex = curIndex + num;

        // With 5 pages on index 4 and num 1, tarIndex 5 exceeds maxIndex 4. No page is selected,
        // so onPageSelected never runs and its end-of-list check is repeated here. Going backward
        // out of range only shows a toast.
        if (tarIndex >= 0 && tarIndex <= maxIndex) {
            vpContent.setCurrentItem(tarIndex, false);
        } else {
            if (isNext) {
                int curPosition = vpContent.getCurrentItem() + 1;
                int listSize = mAdapter.getCount();
                if (((ExchangeQuestionPresenter) presenter).getPageIndex() <= mTotalPage && curPosition == listSize) {
                    ((ExchangeQuestionPresenter) presenter).changeQuestion();
                } else if (((ExchangeQuestionPresenter) presenter).getPageIndex() >= mTotalPage && curPosition == listSize) {
                    setNextSelected(false);
                    showToast("没有更多题目了");
                }
            } else {
                showToast("没有更多题目了");
            }
        }
        AppMethodBeat.o(16219);
    }

    /**
     * Returns the fragment for the pager's current item, or null when the pager is unbound.
     */
    private QuestionFragment getCurrentFragment() {
        AppMethodBeat.i(16223);
        if (vpContent == null) {
            AppMethodBeat.o(16223);
            return null;
        }
        QuestionFragment fragment = getCurrentFragment(vpContent.getCurrentItem());
        AppMethodBeat.o(16223);
        return fragment;
    }

    /**
     * Returns null for an unbound pager or an index outside 0..count-1. Otherwise it asks the
     * adapter's instantiateItem for that index and returns the result only if it is a
     * QuestionFragment.
     */
    private QuestionFragment getCurrentFragment(int index) {
        AppMethodBeat.i(16227);
        if (vpContent == null || mAdapter == null) {
            AppMethodBeat.o(16227);
            return null;
        }

        if (index < 0 || index > mAdapter.getCount() - 1) {
            AppMethodBeat.o(16227);
            return null;
        }

        Object object = mAdapter.instantiateItem(vpContent, index);
        if (object instanceof QuestionFragment) {
            QuestionFragment fragment = (QuestionFragment) object;
            AppMethodBeat.o(16227);
            return fragment;
        }
        AppMethodBeat.o(16227);
        return null;
    }

    /**
     * Hides the shared AccessoryPlayer singleton so audio started on one question does not carry
     * over to another page or outlive the screen.
     */
    private void closeListeningPlayer() {
        AppMethodBeat.i(16230);
        AccessoryPlayer.getInstance().hide();
        AppMethodBeat.o(16230);
    }

    @OnClick({R.id.ivPre, R.id.ivNext, R.id.tvSure, R.id.tvCancel})
    public void onClick(View view) {
        AppMethodBeat.i(16238);
        closeListeningPlayer();
        switch (view.getId()) {
            case R.id.ivPre:
                onPre();
                break;
            case R.id.ivNext:
                onNext();
                break;
            case R.id.tvSure:
                // A fast repeat tap on confirm is dropped before any request is sent.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    AppMethodBeat.o(16238);
                    return;
                }

                if (vpContent != null && mAdapter != null && presenter != null) {
                    // Sends the current page's ID; the reply arrives through
                    // updateQuestionSuccess.
                    String questionId = mAdapter.getItemData(vpContent.getCurrentItem());
                    if (!TextUtils.isEmpty(questionId)) {
                        ((ExchangeQuestionPresenter) presenter).updateQuestion(questionId);
                    }
                }
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
        AppMethodBeat.o(16238);
    }

    @Override
    public void finish() {
        AppMethodBeat.i(16243);
        super.finish();
        AppMethodBeat.o(16243);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(16247);
        closeListeningPlayer();
        if (vpContent != null) {
            vpContent.removeOnPageChangeListener(this);
        }
        super.onDestroy();
        AppMethodBeat.o(16247);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(16250);
        super.onConfigurationChanged(newConfig);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        layoutParams.height = (int) (XHScreenUtil.getScreenHeight() * 0.65f);
        rootView.setLayoutParams(layoutParams);
        AppMethodBeat.o(16250);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exchange_question;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
