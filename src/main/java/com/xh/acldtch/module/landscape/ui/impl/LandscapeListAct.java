/*
 * Shows an assignment's questions in a full-width, landscape vertical list where the teacher can
 * write or draw on each question with a shared paint toolbar. The presenter loads the data and
 * pushes it back through setData, setStarData and showQuestionPercents, while the adapter reports
 * clicks to this activity. Before showing an answer, opening a single question, playing audio or
 * leaving the screen, the activity first asks the presenter to save the list's current
 * handwriting, and only continues in the save callback. The top bar fades in or out as the list
 * scrolls. Pen colour and thickness come from stored preferences and are reapplied on every
 * resume.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.landscape.adapter.LandscapeListAdapter;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeListViewHolder;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.landscape.presenter.impl.LandscapePresenter;
import com.xh.acldtch.module.landscape.ui.AbstractVerticalScrollListener;
import com.xh.acldtch.module.landscape.ui.ILandscapeView;
import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.widget.login.R;
import com.pribelio.component.base.utils.LogUtils;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 横向铺满的列表界面
 */
public class LandscapeListAct extends BaseActivity<ILandscapeView, LandscapePresenter> implements ILandscapeView,
        OnListItemClickListener, OnQuestionViewClickListener,
        PaintsView.OnDrawTypeChangeListener, PaintsView.OnFontSizeChangeListener {
    private static final String TAG = "LandscapeListAct";


    public static final String INTENT_PARAMS = "landscape-intent-param";


    @BindView(com.xh.acldtch.R.id.rlBar)
    RelativeLayout rlBar;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(com.xh.acldtch.R.id.srlList)
    RecyclerView srlList;
    @BindView(com.xh.acldtch.R.id.pvPaintTools)
    PaintsView pvPaintTools;
    @BindView(com.xh.acldtch.R.id.questionIndex)
    ImageView questionIndex;
    private Context mContext;

    private LandscapeListAdapter mAdapter = null;
    /**
     * Time in milliseconds of the last unmatched stylus key press; it goes back to 0 once a double
     * press has been handled.
     */
    private long time = 0;

    @Override
    public LandscapePresenter initPresenter() {
        // The presenter is built from the launching intent, so the work it loads depends on the
        // extras this screen was started with.
        return new LandscapePresenter(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate, so it is already set if the base class
        // builds the views during that call; initList passes it to the layout manager and the
        // adapter.
        mContext = this;
        super.onCreate(savedInstanceState);
        //设置为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.act_landscape_list;
    }

    @Override
    public void initView() {
        super.initView();
        //初始化数据
        setFillScreen(true);
        // Pen colour and thickness are read from the "pen_params" preference group, falling back
        // to the color_ed2424 colour and the dp2_5 dimension when nothing is stored.
        pvPaintTools.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, com.xh.acldtch.R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(com.xh.acldtch.R.dimen.dp2_5)));
        pvPaintTools.addOnDrawTypeChangeListener(this);
        pvPaintTools.setOnFontSizeChangeListener(this);
        pvPaintTools.setFontSizeVisibility(View.VISIBLE);

        // The list and adapter are built before loading starts, so the adapter already exists when
        // the presenter delivers data; setData still rebuilds them if they are missing.
        initList();
        //加载数据
        presenter.asyncLoadData();
    }

    @Override
    public void initList() {
        //初始化列表
        CommonUtil.configRecyclerView(srlList, new LinearLayoutManager(mContext));
        //解决移动、修改和改变子条目时，出现闪烁的现象
        srlList.setItemAnimator(null);
        // This activity is passed as both the row click listener and the question view click
        // listener, so onClickItem, onItemClick and onClickOpenListeningPlayer all arrive here.
        mAdapter = new LandscapeListAdapter(mContext, srlList, this, this);
        //绑定画板
        mAdapter.setGeometryViewListener(pvPaintTools);
        //绑定点击收藏、取消收藏
        mAdapter.setOnStarCheckedListener(presenter);
        srlList.setAdapter(mAdapter);
        // Scrolling up shows the top bar and scrolling down hides it, giving the list more room
        // while reading downward.
        srlList.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                setNavbarVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledDown() {
                setNavbarVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When a drag starts, this only walks the visible rows and logs the question held
                // by each LandscapeListViewHolder; rows of other holder types are skipped.
                if (recyclerView != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int visibleCount = recyclerView.getChildCount();
                    for (int i = 0; i < visibleCount; i++) {
                        final View view = recyclerView.getChildAt(i);
                        final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        if (viewHolder instanceof LandscapeListViewHolder) {
                            QTQuestion question = ((LandscapeListViewHolder) viewHolder).getQuestion();
                            LogUtils.INSTANCE.i(TAG, "点击QTQuestion保存几何-->question：" + question);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setNavbarVisibility(int visibility) {
        // Each branch acts only if the bar is not already in the target state, so repeated scroll
        // callbacks do not restart the 500 ms fade.
        if (rlBar != null) {
            if (visibility == View.VISIBLE) {
                if (rlBar.getVisibility() != View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    // The bar is made visible before the fade-in starts, because an animation on a
                    // view that is not shown would not be seen.
                    rlBar.setVisibility(View.VISIBLE);
                    rlBar.startAnimation(alphaAnimation);
                }
            } else {
                if (rlBar.getVisibility() == View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    // On hiding, the bar turns INVISIBLE at once, so a second hide call skips this
                    // branch, and it becomes GONE only when the fade ends. Clearing the animation
                    // there also drops the faded state kept by setFillAfter.
                    rlBar.setVisibility(View.INVISIBLE);
                    rlBar.startAnimation(alphaAnimation);
                }
            }
        }
    }

    /**
     * 关闭听力播放器
     */
    private void closeListeningPlayer(){
        AccessoryPlayer.getInstance().hide();
    }

    @Override
    public void onClickItem(int position, View view) {
        if (mAdapter == null) return;
        // The row's data is cast to ItemTopicBean, so any row clicked here must hold that type or
        // the cast throws.
        ItemEntity itemEntity = mAdapter.getItem(position);
        final ItemTopicBean topicBean = (ItemTopicBean) itemEntity.data;
        QuestionPoolContentInfo questionPoolContentInfo;
        switch (view.getId()) {
            case com.xh.acldtch.R.id.ivTopicAudio://播放听力题地址
                if (topicBean != null) {
                    questionPoolContentInfo = topicBean.getResourceBean()
                            .getmQuestionInfo();
                    String questionId = questionPoolContentInfo.getQuestionId();//题目id
                    closeListeningPlayer();
                    showPlayDialog(questionId, null);
                }
                break;
            case com.xh.acldtch.R.id.tvShowTheAnswer://查看答案
                closeListeningPlayer();
                // Handwriting is saved first, and the answer is toggled only in the callback, so
                // the row is redrawn after the save has finished.
                presenter.asyncSaveData(srlList, new ISaveDataCallback() {
                    @Override
                    public void onSaveDataComplete() {
                        //更换标记
                        if (topicBean != null) {
                            final QTQuestion question = topicBean.getQuestion();
                            final boolean isShowAnswer = question.isShowAnswer();
                            // Answer and explanation are both set from the old answer flag, so
                            // they always end up shown or hidden together. For example, if the
                            // answer was hidden, both become shown.
                            question.setShowAnswer(!isShowAnswer);
                            question.setShowExplain(!isShowAnswer);
                            // Only this row is rebound, which keeps the other rows and their
                            // handwriting as they are.
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickOpenListeningPlayer(QTQuestionView questionView, ResourceBean mResourceBean) {
        QuestionPoolContentInfo questionPoolContentInfo = mResourceBean
                .getmQuestionInfo();
        // The shared player is reset and set up again on each open. It gets this work's id and the
        // question id for saved progress, the question's listening URL, and the presenter's play
        // count setting.
        AccessoryPlayer.getInstance()
                .reset()
                .initContext(this)
                .initView()
                .setIsFromTiku(false)
                .setParams(presenter.getWorkId(), questionPoolContentInfo.getQuestionId())
                .setProgressSavable()
                .setAccessoryUrl(questionPoolContentInfo.getListeningUrl())
                .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                .show();
    }

    /**
     * 查看听力用时
     */
    @Override
    public void showStuListeningPlayTime(String listeningUrl) {
        closeListeningPlayer();
        RouteManager.toStuListeningPlayTimes(mContext, presenter.getWorkId(), listeningUrl);
    }

    @Override
    public void onItemClick(QTQuestionView questionView, final boolean showAnswer,
                            final String topicId, final List<String> topicIds, final int resultIndex) {
        //在点击放大的时候关闭听力播放器
        closeListeningPlayer();
        // Handwriting is saved before the single-question screen opens, so that screen can start
        // from the latest strokes.
        presenter.asyncSaveData(srlList, new ISaveDataCallback() {
            @Override
            public void onSaveDataComplete() {
                LandscapeParamsEntity paramsEntity = new LandscapeParamsEntity();
                paramsEntity.setWorkVersion(presenter.getWorkV());//版本号
                paramsEntity.setWorkId(presenter.getWorkId());//作业id
                paramsEntity.setTopicId(topicId);//题目对应的id
                paramsEntity.setTopicIds(topicIds);//当前的试卷id
                paramsEntity.setResultIndex(resultIndex);//当前题目在试卷中的位置
                paramsEntity.setShowAnswer(showAnswer);//当前显示的是否是答案

                // The correcting mode from the presenter is passed along so the single-question
                // screen opens in the same mode.
                paramsEntity.setCorrect(presenter.isCorrect());

                RouteManager.toLandscapeSingleAct(mContext, paramsEntity);
            }
        });
    }

    @OnClick({R.id.ivClose, com.xh.acldtch.R.id.questionIndex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                closeListeningPlayer();
                finish();
                break;
            case com.xh.acldtch.R.id.questionIndex://查看索引
                // The presenter builds the question index and returns it through
                // showQuestionPercents.
                presenter.initPercents();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(String title, List<ItemEntity> items, List<WorkLectureInfo> playTimes, QTQuestionView.ICorrectAsyncLoadListener listener) {
        // If the adapter was never built, or was dropped in onDestroy, the list is built again
        // before data is loaded into it.
        if (mAdapter == null) {
            initList();
        }
        // The old rows are cleared before the new items are appended, so each call replaces the
        // list instead of adding to it.
        mAdapter.clear();
        mAdapter.setCorrectAsyncLoadListener(listener);
        mAdapter.appendData(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示播放界面
     *
     * @param questionId
     */
    @Override
    public void showPlayDialog(final String questionId, List<WorkLectureInfo> playTaskList) {
        // Audio playback opens only after the current handwriting has been saved.
        presenter.asyncSaveData(srlList, new ISaveDataCallback() {
            @Override
            public void onSaveDataComplete() {
                CommonUtil.showPlayDialog(LandscapeListAct.this, questionId,
                        false, true, presenter.getWorkId());
            }
        });
    }

    @Override
    public void onDrawTypeChange(int color, DrawType drawType, Boolean isClearCurrentHandwritting, float... lineThickness) {
        // Toolbar changes arriving before the list exists or after onDestroy are ignored.
        if (mAdapter != null) {
            mAdapter.setPaintTools(drawType, color, lineThickness);
        }
    }

    @Override
    public void onFontSizeChange(int color, float fontSize) {
        if (mAdapter != null) {
            mAdapter.setPaintFontSize(color, fontSize);
        }
    }

    /**
     * 显示索引
     */
    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> percentList) {
        SelectQuestionPopupWindow.newInstance(this, percentList, presenter.getWorkId())
                .setOnLiftItemClickListener(new TakeLiftRecyclerView.IOnLiftItemClickListener() {
                    @Override
                    public void onItemClick(int position, String questionId) {
                        // The paint toolbar is reset before the jump, so a tool chosen on one
                        // question is not carried over to another.
                        pvPaintTools.onReset(true);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) srlList.getLayoutManager();
                        if (mAdapter != null)
                            layoutManager.scrollToPositionWithOffset(mAdapter.getPosition(questionId), DensityHelper.dp2px(66));
                    }
                })
                .setX(questionIndex).showAsDropDown(questionIndex);
    }

    @Override
    public void setStarData(List<String> questionIds) {
        if (mAdapter != null) {
            mAdapter.setStarQuestions(questionIds);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is reset only when rows exist, so returning from another screen starts with
        // a fresh tool state.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            pvPaintTools.onReset(true);
        }
        //加载收藏的题目id
        presenter.initStarQuestion();

        //重新赋值画笔颜色和画笔宽度
        pvPaintTools.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color",
                        ContextCompat.getColor(this, com.xh.acldtch.R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(com.xh.acldtch.R.dimen.dp2_5)));

        //初始化画笔的颜色和宽度
        if (mAdapter != null) {
            mAdapter.initColorAndThinkness();
            mAdapter.setPaintTools();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭听力播放器
        closeListeningPlayer();
        //保存当前的几何信息
        presenter.asyncSaveData(srlList, new ISaveDataCallback() {
            @Override
            public void onSaveDataComplete() {

            }
        });
    }

    @Override
    public void finish() {
        // The adapter's question view map and the application's stored handwriting are cleared
        // before finishing, so the next launch does not show old strokes.
        if(mAdapter != null){
            //清空数据
            mAdapter.resetQuestionViewMap();
        }
        //清空题型下手写的内容
        XhTchApplication.getXhApplication().resetQuestionHandwriting();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        //清空题型下手写的内容
        XhTchApplication.getXhApplication().resetQuestionHandwriting();
        //关闭听力播放器
        closeListeningPlayer();
        super.onDestroy();
        if (mAdapter != null) {
            // The adapter's link to the paint view is removed before both are released.
            mAdapter.setGeometryViewListener(null);
        }
        mAdapter = null;
        if (pvPaintTools != null) {
            pvPaintTools.release();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截手写笔按键，短时间内连按两次切换到下一个按钮
        if (pvPaintTools.getVisibility() == View.VISIBLE &&
                event.getKeyCode() == 718) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final long currentTime = System.currentTimeMillis();
                if (currentTime - time > 500) {
                    time = currentTime;
                } else {
                    time = 0;
                    pvPaintTools.toNextButton();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
