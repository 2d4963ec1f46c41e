/*
 * Shows one topic of a work as a vertical list on a landscape screen and passes user actions on to
 * a presenter. The work id, topic id and position arrive as arguments built by newInstance.
 * getBundleData reads them, and the presenter is built from the same Bundle. Scrolling drives a
 * navbar flag that the host callback mirrors. Answers in the list are saved through
 * presenter.saveData before the play dialog opens or the answer view toggles. The adapter is
 * created in initList, so setters called before that, or after onDestroyView nulls it, are skipped
 * without effect.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.landscape.adapter.LandscapeSingleAdapter;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeSingleViewHolder;
import com.xh.acldtch.module.landscape.presenter.impl.LandscapeFragmentPresener;
import com.xh.acldtch.module.landscape.ui.AbstractVerticalScrollListener;
import com.xh.acldtch.module.landscape.ui.ILandscapeFragmentView;
import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.utils.LogUtils;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

public class LandscapeSingleFragment
        extends BaseFragment<ILandscapeFragmentView, LandscapeFragmentPresener>
        implements ILandscapeFragmentView, OnListItemClickListener, OnQuestionViewClickListener, WorkTopicHolder.OnStartCheckedListener {
    private static final String TAG = "LandscapeSingleFragment";
    /**
     * Created in initList and set back to null in onDestroyView; every other method that uses it
     * checks for null first.
     */
    private LandscapeSingleAdapter mAdapter = null;
    public static final String WORKID_INTENT_PARAM = "workId-intent-param";
    public static final String TOPICID_INTENT_PARAM = "topicid-intent-param";
    private static final String POSITION_INTENT_PARAM = "position-intent-param";
    @BindView(R.id.srlList)
    RecyclerView srlList;
    private String mWorkId;
    private String mTopicId;
    /**
     * Index passed to newInstance; when it is 0, initView sends initViewComplete to the callback.
     */
    private int mPosition;
    private OnSingleFragmentCallback mSingleFragmentCallback = null;
    /**
     * Starts true, so isShowNavbar reports a visible navbar before any scroll; the scroll
     * callbacks and the delayed runnable in onClickItem update it together with setNavbarState.
     */
    private boolean isShowNavbar = true;

    @Override
    protected int layoutId() {
        return R.layout.fragment_landscape_single;
    }

    /**
     * Packs the ids and position into the fragment arguments, which the framework keeps when it
     * re-creates the fragment through the no-arg constructor.
     */
    public static LandscapeSingleFragment newInstance(String workId, String topicId, int position) {
        Bundle args = new Bundle();
        args.putString(WORKID_INTENT_PARAM, workId);
        args.putString(TOPICID_INTENT_PARAM, topicId);
        args.putInt(POSITION_INTENT_PARAM, position);
        LandscapeSingleFragment fragment = new LandscapeSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckedChanged(String questionId, boolean isChecked) {
        // Star toggles go straight to the presenter with no view refresh here; the adapter only
        // receives starred ids through setStarData.
        presenter.updateStarQuestion(questionId, isChecked);
    }

    /**
     * Replaces any earlier callback; while it is null, navbar updates and the completion signal
     * are dropped.
     */
    public void setSingleFragmentCallback(OnSingleFragmentCallback mSingleFragmentCallback) {
        this.mSingleFragmentCallback = mSingleFragmentCallback;
    }

    @Override
    protected void getBundleData() {
        // Without arguments the ids stay null and the position stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mWorkId = arguments.getString(WORKID_INTENT_PARAM);
            mTopicId = arguments.getString(TOPICID_INTENT_PARAM);
            mPosition = arguments.getInt(POSITION_INTENT_PARAM);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setFillScreen(true);
        initList();
        // Only the page at position 0 signals the host; if the callback is set after this point,
        // the signal is lost.
        if (mPosition == 0 && mSingleFragmentCallback != null) {
            mSingleFragmentCallback.initViewComplete();
        }
        // Runs after initList has created the adapter, because setStarData drops starred ids while
        // mAdapter is null.
        presenter.initStarQuestion();
    }

    /**
     * width is varargs and is passed through unchanged, so callers may give zero or more stroke
     * widths.
     */
    public void setPaintTools(DrawType pt, int color, float... width) {
        if (mAdapter != null) {
            mAdapter.setPaintTools(pt, color, width);
        }
    }

    public void setPaintFontSize(int changeSize, float rawSize) {
        if (mAdapter != null) {
            mAdapter.setPaintFontSize(changeSize, rawSize);
        }
    }

    @Override
    public void initList() {
        CommonUtil.configRecyclerView(srlList, new LinearLayoutManager(getContext()));
        // With no item animator, notifyItemChanged in onClickItem redraws the item in place
        // without the default change animation.
        srlList.setItemAnimator(null);
        mAdapter = new LandscapeSingleAdapter(getContext(), srlList, this, this);
        // Casts the host activity, so this fragment only works inside LandscapeSingleAct; any
        // other host throws ClassCastException here.
        mAdapter.setGeometryViewListener(((LandscapeSingleAct) getActivity()).getPvPaintTools());
        srlList.setAdapter(mAdapter);
        mAdapter.setOnChangeListener(this);
        // Maps scroll direction to the navbar: scrolling up or reaching the top shows it, and
        // scrolling down hides it.
        srlList.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                isShowNavbar = true;
                if (mSingleFragmentCallback != null) {
                    mSingleFragmentCallback.setNavbarState(View.VISIBLE);
                }
            }

            @Override
            public void onScrolledUp() {
                isShowNavbar = true;
                if (mSingleFragmentCallback != null) {
                    mSingleFragmentCallback.setNavbarState(View.VISIBLE);
                }
            }

            @Override
            public void onScrolledDown() {
                isShowNavbar = false;
                if (mSingleFragmentCallback != null) {
                    mSingleFragmentCallback.setNavbarState(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView != null) {
                    // When a drag starts, walks only the currently attached children and logs the
                    // question of each LandscapeSingleViewHolder; other holder types are ignored.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        int childCount = recyclerView.getChildCount();
                        //查找所有题目
                        for (int i = 0; i < childCount; i++) {
                            View relatedView = recyclerView.getChildAt(i);
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(relatedView);
                            if (viewHolder instanceof LandscapeSingleViewHolder) {
                                QTQuestion question = ((LandscapeSingleViewHolder) viewHolder).getQuestion();
                                LogUtils.INSTANCE.i(TAG, "点击QTQuestion保存几何-->question：" + question);
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public boolean isShowNavbar() {
        return isShowNavbar;
    }

    @Override
    public void setStarData(List<String> starData) {
        if (mAdapter != null) {
            mAdapter.setStarQuestions(starData);
        }
    }

    @Override
    public void setTopicData(final ItemTopicBean topicBean, QTQuestionView.ICorrectAsyncLoadListener listener) {
        // Clears the old contents before appending, so the list shows this topic instead of adding
        // it to the previous one; the call does nothing while the adapter is gone.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.setCorrectAsyncLoadListener(listener);
            mAdapter.appendData(topicBean);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭听力的小播放器
     */
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    @Override
    public void onClickItem(int position, View item) {
        if (mAdapter == null) {
            return;
        }
        // The item is cast to ItemTopicBean, and each case checks it for null on its own.
        final ItemTopicBean topicBean = (ItemTopicBean) mAdapter.getItem(position);
        switch (item.getId()) {
            case R.id.ivTopicAudio:
                if (topicBean != null) {
                    String questionId = topicBean.getResourceBean().getmQuestionInfo().getQuestionId();
                    // Hides the small listening player before showPlayDialog, which saves the
                    // answers and then opens the dialog.
                    closeListeningPlayer();
                    showPlayDialog(questionId);
                }
                break;
            case R.id.tvShowTheAnswer:  // 查看解析
                // Saves the current answers first; the answer view toggles only once the save
                // reports completion.
                presenter.saveData(srlList, new ISaveDataCallback() {
                    @Override
                    public void onSaveDataComplete() {
                        if (topicBean != null && mAdapter != null) {
                            QTQuestion question = topicBean.getQuestion();
                            // Answer and explanation both take the inverse of the answer flag, so
                            // they end up in step. For example, a shown answer (true) sets both to
                            // false.
                            boolean isShowAnswer = question.isShowAnswer();
                            question.setShowAnswer(!isShowAnswer);
                            question.setShowExplain(!isShowAnswer);
                            mAdapter.notifyItemChanged(position);

                            // new Handler() uses the looper of the thread running
                            // onSaveDataComplete. After 500 ms it forces the navbar visible and
                            // scrolls back to the first item.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    isShowNavbar = true;
                                    if (mSingleFragmentCallback != null) {
                                        mSingleFragmentCallback.setNavbarState(View.VISIBLE);
                                    }
                                    srlList.scrollToPosition(0);
                                }
                            }, 500);
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onItemClick(QTQuestionView questionView, boolean selectItem, String selectItemValue, List<String> mAswer, int nCount) {

    }

    @Override
    public void onClickOpenListeningPlayer(QTQuestionView questionViewById, ResourceBean resourceBean) {
        QuestionPoolContentInfo questionPoolContentInfo = resourceBean.getmQuestionInfo();
        // Configures the shared player singleton in one chain that starts with reset(). The work
        // id comes from the presenter rather than mWorkId, and getActivity() must be non-null
        // here.
        AccessoryPlayer.getInstance()
                .reset()
                .initContext(getActivity())
                .initView()
                .setIsFromTiku(false)
                .setParams(presenter.getWorkId(), questionPoolContentInfo.getQuestionId())
                .setProgressSavable()
                .setAccessoryUrl(questionPoolContentInfo.getListeningUrl())
                .setPlayMultiple(presenter.getPlayMultiple(), getActivity().getSupportFragmentManager())
                .show();
    }

    @Override
    public void showStuListeningPlayTime(String qid) {
        // Hides the player before routing to the play-times screen for the same work id.
        closeListeningPlayer();
        RouteManager.toStuListeningPlayTimes(getContext(), presenter.getWorkId(), qid);
    }

    @Override
    public void showPlayDialog(final String questionId) {
        // The dialog opens inside the save callback, so it appears only after the save completes.
        presenter.saveData(srlList, new ISaveDataCallback() {
            @Override
            public void onSaveDataComplete() {
                CommonUtil.showPlayDialog(getActivity(), questionId, false, true, presenter.getWorkId());
            }
        });
    }

    @Override
    public LandscapeFragmentPresener initPresenter() {
        // The presenter gets the same arguments Bundle, which is null if the fragment was created
        // without newInstance.
        return new LandscapeFragmentPresener(getArguments());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the player on every pause; onDestroyView hides it again.
        closeListeningPlayer();
    }

    public void resetQuestinMap() {
        if (mAdapter != null) {
            mAdapter.resetQuestionViewMap();
        }
    }

    /**
     * Public save hook for the host. It does nothing before the presenter exists and ignores the
     * completion callback.
     */
    public void saveQuestionData() {
        if (presenter == null) {
            return;
        }
        presenter.saveData(srlList, new ISaveDataCallback() {
            @Override
            public void onSaveDataComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the question view map and the geometry listener taken from the activity before
        // dropping the adapter. After that, the paint and data setters do nothing.
        if (mAdapter != null) {
            mAdapter.resetQuestionViewMap();
            mAdapter.setGeometryViewListener(null);
        }
        mAdapter = null;
        closeListeningPlayer();
        super.onDestroyView();
    }

    /**
     * Host contract: initViewComplete comes from the first page's initView, and setNavbarState
     * receives View.VISIBLE or View.GONE.
     */
    public interface OnSingleFragmentCallback {
        void initViewComplete();

        void setNavbarState(int visibility);
    }
}
