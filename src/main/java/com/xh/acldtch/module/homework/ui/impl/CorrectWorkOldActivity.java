/*
 * Shows a homework's topics in a scrolling list, lets the teacher mark them up with a paint
 * toolbar and a collapsible MpViewOld panel, and switches between the corrected and uncorrected
 * topic lists. The presenter is built from the launching Intent and pushes titles, counts and
 * topic data back through the setters below; the work state it reports decides which tools appear
 * and where single-topic navigation goes. Almost every action that leaves the list first calls
 * adapter.save with the panel's stroke, and acts only inside the save callback, so marks are
 * stored before the screen changes. Event bus subscribers handle paint-type changes, lecture add
 * or delete refreshes, upload progress and pausing the shared listening player.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.receiver.ScreenListener;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.homework.adapter.TopicAdapter;
import com.xh.acldtch.module.homework.presenter.impl.CorrectWorkOldActivityPresenter;
import com.xh.acldtch.module.homework.ui.ICorrectWorkOldActivityView;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.receiver.ScreenoffReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpMakerHelper;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.MpViewOld;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import com.xh.acldtch.bean.WorkLectureInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业详情页面
 *
 */
@Deprecated
public class CorrectWorkOldActivity extends BaseActivity implements
        ICorrectWorkOldActivityView,
        TopicAdapter.OnItemClickListener,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * Used as the log tag and as the object tag on mpView and paintsView; paintTools accepts only
     * EventMessage events carrying this same tag, so paint events tagged for other screens are
     * ignored.
     */
    private final static String TAG = "CorrectWorkOldActivity";

    /**
     * 作业完成数量和未完成数量
     */
    public static final String KEY_WORK_DONE_COUNT = "KEY_WORK_DONE_COUNT";
    public static final String KEY_WORK_UNDONE_COUNT = "KEY_WORK_UNDONE_COUNT";
    /**
     * 作业ID和作业状态
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_WORK_STATE = "KEY_WORK_STATE";

    /**
     * 设置页面布局
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_correct_work;
    }

    /**
     * 创建presenter
     */
    @Override
    public CorrectWorkOldActivityPresenter initPresenter() {
        // The presenter receives the launching Intent; later work id, work state and play multiple
        // values are all read through this instance, cast from the base class's presenter field.
        return new CorrectWorkOldActivityPresenter(getIntent());
    }

    /**
     * 订正 未订正
     */
    @BindView(com.xh.acldlib.R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_uncorrect)
    TextView tvUnCorrect;
    /**
     * The two count labels are paired with tvCorrect and tvUnCorrect and are made bold or normal
     * together with them in selectCorrected and selectUncorrected, but only when the work state is
     * 1.
     */
    @BindView(R.id.tvCorrectCount)
    TextView tvCorrectCount;
    @BindView(R.id.tvUncorrectCount)
    TextView tvUncorrectCount;

    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(R.id.tvWorkCount)
    TextView tvWorkCount;

    /**
     * 切换查看题目
     */
    @BindView(R.id.ll_switch_mode)
    LinearLayout llSwitchMode;
    @BindView(R.id.tv_mode_one)
    TextView tvMpdeOne;
    @BindView(R.id.tv_mode_two)
    TextView tvMpdeTwo;

    /**
     * 单个订正
     */
    @BindView(R.id.tv_single_correct)
    TextView tvSingleCorrect;

    /**
     * 保存并上传
     */
    @BindView(com.xh.widget.login.R.id.tv_save)
    TextView tvUpload;

    /**
     * 关闭
     */
    @BindView(com.xh.widget.login.R.id.iv_close)
    ImageView ivClose;

    /**
     * 列表控件
     */
    @BindView(R.id.recycler_view)
    SwipRecyclerView recyclerView;

    /**
     * 画笔工具
     */
    @BindView(R.id.paint_tools)
    PaintsViewOld paintsView;

    /**
     * The stroke read from this panel with getStroke is what every adapter.save call stores, and
     * setData loads it from the presenter's mp4LocalUrl; its open state (getMpState) decides what
     * back press and the unfold icon do.
     */
    @BindView(R.id.mpview)
    MpViewOld mpView;

    /**
     * Registered as mpView's handle view in initMPView, and hidden together with the panel when
     * the work state is 2.
     */
    @BindView(R.id.llMeipi)
    LinearLayout llMeipi;

    @BindView(R.id.tvMeipi)
    TextView tvMeipi;

    @BindView(R.id.ivUnfold)
    ImageView ivUnfold;
    @BindView(R.id.ivFull)
    ImageView ivFull;

    /**
     * Visible while the MP panel is open, and always visible when the work state is 2 and the
     * panel is hidden.
     */
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.rlWorkNoteBar)
    RelativeLayout rlWorkNoteBar;

    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;

    /**
     * Maps to the adapter's scene type in onSwitchShowStem: true gives scene 1, false gives scene
     * 5.
     */
    private boolean showStem = true;  //true：查看题干；false：查看答卷
    private ScreenListener mScreenListener= null;
    /**
     * 适配器
     */
    private TopicAdapter adapter;
    /**
     * 选择改变颜色
     */
    private ColorStateList colorUp, colorDown;
    /**
     * Set by selectCorrected and selectUncorrected, then copied into the landscape parameters so
     * the full-screen views open on the same list.
     */
    private boolean isCorrect = false; //"订正"：true、"未订正"：false

    /**
     * Set by onClickPlay and onClickRecord; refreshListAdapter re-binds only this row after a
     * lecture is sent or deleted.
     */
    private int mCurrentPosition;

    /**
     * Created on the first menu tap and reused afterwards, with its topic id and callback replaced
     * each time.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null; //更多popu菜单
    /**
     * Captured in onClickMenu because the menu callback only gets the topic id, and COLLECT needs
     * the catalog of the topic whose menu was opened.
     */
    private String mCatalogId = "";
    private CwpMakerReceiver cwpMakerReceiver; //显示录制微课dialog
    private ScreenoffReceiver screenoffReceiver;
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDataChange() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver only sees broadcasts whose action equals this string exactly; it stays
        // registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
        cwpMakerReceiver = new CwpMakerReceiver();
        registerReceiver(cwpMakerReceiver, intentFilter);
        // The screen listener saves the current marks when the screen turns off, alongside the
        // separately registered screen-off receiver.
        initScreenListener();
        IntentFilter screenoffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenoffReceiver = new ScreenoffReceiver();
        registerReceiver(screenoffReceiver, screenoffFilter);
    }

    @Override
    protected void onDestroy() {
        // Releases the listener and both receivers registered in onCreate, and hides the shared
        // AccessoryPlayer instance so its view does not stay up after this screen is gone.
        if (mScreenListener!=null) {
            mScreenListener.unregisterListener();
        }
        if (cwpMakerReceiver != null) {
            unregisterReceiver(cwpMakerReceiver);
        }
        if (null != screenoffReceiver) {
            unregisterReceiver(screenoffReceiver);
        }
        closeListeningPlayer();
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);

        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged redraws a row in place instead of running the
        // default change animation.
        recyclerView.setItemAnimator(null);
        // The adapter gets the work state and work id from the presenter plus this activity as its
        // click listener, so every onClick... callback below is triggered from list rows.
        adapter = new TopicAdapter(((CorrectWorkOldActivityPresenter) presenter).getWorkState(),
                ((CorrectWorkOldActivityPresenter) presenter).getWorkId(), 0, recyclerView, this);
        recyclerView.setAdapter(adapter);
        adapter.setGeometryViewListener(paintsView);
        // The single-correct button is hidden here, so its toast branch in onViewClicked is only
        // reached if something makes it visible again.
        tvSingleCorrect.setVisibility(View.GONE);

        // These tags must equal TAG for paintTools to accept paint events sent for this screen.
        mpView.setObjectTag(TAG);
        paintsView.setObjectTag(TAG);

        // initToolbar needs the adapter already built, because onSwitchShowStem sets its scene
        // type; initData runs last so results arrive after the views are configured.
        initToolbar();
        initMPView();
        ((CorrectWorkOldActivityPresenter) presenter).initData();
    }

    private void initScreenListener() {
        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // When the screen turns off, the current stroke and topic marks are saved, and the
                // paint toolbar is reset once saving completes.
                if(adapter!=null){
                    adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                            paintsView.reset();
                        }
                    });
                }
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        // Forces stem mode without a full list refresh, since no data has been loaded yet at this
        // point.
        llSwitchMode.setVisibility(View.GONE);
        onSwitchShowStem(true, false);
        tvUpload.setVisibility(View.INVISIBLE);

        // Colors are captured once, before any select call: selectCorrected and selectUncorrected
        // swap them between the two labels, so the selected label always takes tvUnCorrect's
        // original colors.
        colorUp = tvUnCorrect.getTextColors();
        colorDown = tvCorrect.getTextColors();
    }

    private void initMPView() {
        int state = ((CorrectWorkOldActivityPresenter) presenter).getWorkState();
        // State 2 has no marking tools: panel, paint toolbar, handle and full-screen button are
        // hidden and the divider stays visible; every other state wires the panel to the handle,
        // the paint toolbar and the open-state callback.
        if (state == 2) {
            mpView.setVisibility(View.GONE);
            paintsView.setVisibility(View.GONE);
            llMeipi.setVisibility(View.GONE);
            ivFull.setVisibility(View.GONE);
            viewDivider1.setVisibility(View.VISIBLE);
        } else {
            mpView.setMpTuckVisibility(View.GONE);
            mpView.setHandleView(llMeipi, 0);
            mpView.setPlusAndReduceVis(false);
            mpView.setGeometryViewListener(paintsView);
            mpView.setCallback(new MpViewOld.OnMpCallback() {
                @Override
                public void onMpState(boolean mpState) {
                    // Keeps the divider and arrow icon in step with the panel: open shows the
                    // divider and the up arrow, closed hides the divider and shows the down arrow.
                    viewDivider1.setVisibility(mpState ? View.VISIBLE : View.GONE);
                    ivUnfold.setImageResource(mpState ? R.mipmap.icon_mp_arrow_up : R.mipmap.icon_mp_arrow_down);
                }
            });
        }
    }

    /**
     * 画笔类型变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintTools(com.xh.acldtch.eventbus.EventMessage messageEvent) {
        // Both the event code and the tag must match; the payload is cast to Integer, so the
        // sender must put the paint type in as an Integer.
        if (messageEvent.getWhat() == EventBusTags.PAINT_TOOLS && TAG.equals(messageEvent.getTag())) {
            if (adapter != null) {
                adapter.setPaintType((Integer) messageEvent.getObj());
            }
        }
    }

    /**
     * 收到作业讲解发送或删除操作后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        // Updates the adapter's list of question ids that have a lecture, saves it under the work
        // id and re-binds the last played or recorded row. For example, with [a, b], deleting b
        // gives [a]; adding c then gives [a, c]; adding a again leaves it unchanged, since
        // duplicates are skipped.
        if (presenter == null || adapter == null) return;

        List<String> existsLectureQuestionId = adapter.getExistsLectureQuestionId();
        if (event != null && event.isDelete() && event.getLectureBean() != null) {
            LectureBean lecture = event.getLectureBean();
            if (existsLectureQuestionId != null && existsLectureQuestionId.contains(lecture.getQuestionId())) {
                existsLectureQuestionId.remove(lecture.getQuestionId());
                adapter.setExistsLectureQuestionId(existsLectureQuestionId);
            }
        }
        if (event != null && !event.isDelete() && event.getLectureBean() != null) {
            LectureBean lecture = event.getLectureBean();
            // A delete against a missing list changes nothing, but an add starts a new list so the
            // first lecture of a work is recorded.
            if (existsLectureQuestionId == null) {
                existsLectureQuestionId = new ArrayList<>();
            }
            if (!existsLectureQuestionId.contains(lecture.getQuestionId())) {
                existsLectureQuestionId.add(lecture.getQuestionId());
            }
            adapter.setExistsLectureQuestionId(existsLectureQuestionId);
        }
        // Runs even when the event brought no change, so the stored ids are rewritten with
        // whatever the adapter holds, null included.
        CommonUtil.saveExistsLectureIds(((CorrectWorkOldActivityPresenter) presenter).getWorkId(), existsLectureQuestionId);
        adapter.notifyItemChanged(mCurrentPosition);
    }

    @Override
    public void setTitleCorrected(int visibility, boolean enabled, CharSequence text) {
        // Each setter returns early if its view is not bound, so presenter calls that arrive
        // without a bound view do nothing.
        if (tvCorrect == null) {
            return;
        }
        tvCorrect.setVisibility(visibility);
        tvCorrect.setEnabled(enabled);
        tvCorrect.setText(text);
    }

    @Override
    public void setTitleUncorrected(int visibility, boolean enabled, CharSequence text) {
        if (tvUnCorrect == null) {
            return;
        }
        int screenWidth = XHScreenUtil.getScreenWidth();
        // Caps the label at 63% of the screen width, truncated to whole pixels: on a 1920 px wide
        // screen, 1920 × 0.63 = 1209.6, giving 1209 px.
        tvUnCorrect.setMaxWidth((int) (screenWidth * 0.63f));
        tvUnCorrect.setVisibility(visibility);
        tvUnCorrect.setEnabled(enabled);
        tvUnCorrect.setText(text);
    }

    @Override
    public void setCorrectCount(int visibility, CharSequence text) {
        if (tvCorrectCount == null) {
            return;
        }
        tvCorrectCount.setVisibility(visibility);
        tvCorrectCount.setText(text);
    }

    @Override
    public void setUncorrectCount(int visibility, CharSequence text) {
        if (tvUncorrectCount == null) {
            return;
        }
        tvUncorrectCount.setVisibility(visibility);
        tvUncorrectCount.setText(text);
    }

    @Override
    public void setWorkName(CharSequence text) {
        if (tvWorkName == null) {
            return;
        }
        int screenWidth = XHScreenUtil.getScreenWidth();
        // Same cap at 70%: a 1920 px wide screen gives 1344 px.
        tvWorkName.setMaxWidth((int) (screenWidth * 0.7f));
        tvWorkName.setText(text);
    }

    @Override
    public void setWorkCount(CharSequence text) {
        if (tvWorkCount == null) {
            return;
        }
        tvWorkCount.setText(text);
    }

    /**
     * 选中: 已订正
     */
    @Override
    public void selectCorrected() {
        // The flag is later passed to the landscape screens; the color swap always happens, while
        // the bold emphasis is applied only in work state 1.
        isCorrect = true;
        tvUnCorrect.setTextColor(colorDown);
        tvCorrect.setTextColor(colorUp);
        if (((CorrectWorkOldActivityPresenter) presenter).getWorkState() == 1) {
            Typeface typeface0 = Typeface.defaultFromStyle(Typeface.NORMAL);
            Typeface typeface1 = Typeface.defaultFromStyle(Typeface.BOLD);
            tvUnCorrect.setTypeface(typeface0);
            tvUncorrectCount.setTypeface(typeface0);
            tvCorrect.setTypeface(typeface1);
            tvCorrectCount.setTypeface(typeface1);
        }
    }

    /**
     * 选中: 未订正
     */
    @Override
    public void selectUncorrected() {
        isCorrect = false;
        tvUnCorrect.setTextColor(colorUp);
        tvCorrect.setTextColor(colorDown);
        if (((CorrectWorkOldActivityPresenter) presenter).getWorkState() == 1) {
            Typeface typeface0 = Typeface.defaultFromStyle(Typeface.NORMAL);
            Typeface typeface1 = Typeface.defaultFromStyle(Typeface.BOLD);
            tvUnCorrect.setTypeface(typeface1);
            tvUncorrectCount.setTypeface(typeface1);
            tvCorrect.setTypeface(typeface0);
            tvCorrectCount.setTypeface(typeface0);
        }
    }

    /**
     * 适配器设置数据
     */
    @Override
    public void setData(String mp4LocalUrl, List<ItemEntity> itemEntities, List<String> list) {
        // New data always returns to stem mode; the lecture ids are given to the adapter before
        // replaceAll so the new rows bind with them, and upload is offered only when at least one
        // item exists.
        onSwitchShowStem(true, false);
        if (adapter != null) {
            adapter.setExistsLectureQuestionId(list);
            adapter.replaceAll(itemEntities);
            tvUpload.setVisibility(adapter.getItemCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvUpload.setVisibility(View.INVISIBLE);
        }
        if (mpView != null) mpView.setStroke(mp4LocalUrl);
    }

    /**
     * 设置点击事件
     */
    @OnClick({
            R.id.tv_uncorrect,
            com.xh.acldlib.R.id.tv_correct,
            com.xh.widget.login.R.id.iv_close,
            R.id.ll_switch_mode,
            com.xh.widget.login.R.id.tv_save,
            R.id.tvMeipi,
            R.id.ivFull,
            R.id.tv_single_correct,
            R.id.ivUnfold
    })
    public void onViewClicked(View v) {
        // Most branches close the listening player, drop fast double taps, save the marks, and
        // then act inside the save callback; when the adapter is null the correct and uncorrect
        // taps do nothing at all.
        switch (v.getId()) {
            /**
             * 未订正
             */
            case R.id.tv_uncorrect:
                closeListeningPlayer();
                if (!OnClickHelper.isFastDoubleClick()) {
                    //利用接口回调先进行保存然后去不订正错题页面(接口)
                    if (adapter != null) {
                        adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                            @Override
                            public void onComplete() {
                                hideProgress();
                                if (paintsView != null) {
                                    paintsView.reset();
                                }
                                ((CorrectWorkOldActivityPresenter) presenter).onClickUncorrected();
                            }
                        });
                    }
                }
                break;
            /**
             * 订正
             */
            case com.xh.acldlib.R.id.tv_correct:
                closeListeningPlayer();
                if (!OnClickHelper.isFastDoubleClick()) {
                    //利用接口回调先进行保存然后去订正页面(接口)
                    if (adapter != null) {
                        adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                            @Override
                            public void onComplete() {
                                hideProgress();
                                if (paintsView != null) {
                                    paintsView.reset();
                                }
                                ((CorrectWorkOldActivityPresenter) presenter).onClickCorrected();
                            }
                        });
                    }
                }
                break;
            /**
             * 关闭
             */
            case com.xh.widget.login.R.id.iv_close:
                // finish is overridden below to save before closing, so the close button also
                // stores the marks.
                finish();
                break;

            case R.id.ll_switch_mode:
                if (!OnClickHelper.isFastDoubleClick()) {
                    // Flips between stem and answer-sheet mode and refreshes the whole list, since
                    // every row's scene type changes.
                    onSwitchShowStem(!showStem, true);
                }
                break;

            /**
             * 单个订正
             */
            case R.id.tv_single_correct:
                ToastHelper.showLong("作业统计页面");
                break;

            /**
             * 保存发布
             */
            case com.xh.widget.login.R.id.tv_save:
                // This is the only save callback that does not reset the paint toolbar; it hands
                // straight over to the presenter's upload.
                if (adapter != null && !OnClickHelper.isFastDoubleClick()) {
                    adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            ((CorrectWorkOldActivityPresenter) presenter).upload();
                        }
                    });
                }
                break;
            /**
             * 全屏
             */
            case R.id.ivFull:
                closeListeningPlayer();
                if (adapter != null && !OnClickHelper.isFastDoubleClick()) {
                    adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();

                            // Stays null if the adapter is gone by the time the save completes;
                            // the landscape list still opens with the work id and the correct
                            // flag.
                            List<String> topicIds = null;
                            if (adapter != null) {
                                topicIds = adapter.getTopicIds();
                            }

                            LandscapeParamsEntity paramsEntity = new LandscapeParamsEntity();
                            paramsEntity.setWorkVersion(WorkVersion.WORK_OLD);
                            paramsEntity.setWorkId(((CorrectWorkOldActivityPresenter) presenter).getWorkId());
                            paramsEntity.setTopicIds(topicIds);
                            paramsEntity.setCorrect(isCorrect);
                            RouteManager.toLandscapeListAct(CorrectWorkOldActivity.this, paramsEntity);
                        }
                    });
                }
                break;
            /**
             * 展开 收起
             */
            case R.id.tvMeipi:
            case R.id.ivUnfold:
                // Toggles the MP panel; unlike the other handlers, mpView is used here without a
                // null check.
                if (!mpView.getMpState()) {
                    mpView.openMP();
                } else {
                    mpView.closeMP();
                }
                break;

        }
    }

    /**
     * 切换查看题干 或 答卷
     */
    private void onSwitchShowStem(boolean isShowStem, boolean callback) {
        // There is no mode switch in work state 2 or before the presenter exists. The two labels
        // swap text so that tvMpdeOne always shows the mode that is not selected; callback decides
        // whether the list is re-bound right away.
        if (presenter == null || ((CorrectWorkOldActivityPresenter) presenter).getWorkState() == 2) {
            return;
        }
        closeListeningPlayer();
        showStem = isShowStem;
        if (showStem) {
            tvMpdeOne.setText("答卷");
            tvMpdeTwo.setText("题卷");
            if (adapter != null){
                adapter.setSceneType(1);
            }
        } else {
            tvMpdeOne.setText("题卷");
            tvMpdeTwo.setText("答卷");
            if (adapter != null){
                adapter.setSceneType(5);
            }
        }

        if (adapter != null && callback) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击更多按钮，显示弹出菜单(接口)
     */
    private void showPopMenu(View view, ResourceBean resourceBean) {
        // setShowSaveOrDel(false) is applied on every show, whether the popup is new or reused.
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, resourceBean.getmQuestionInfo().getQuestionId(), this);
        } else {
            mMoreMenuPopu.setTopicId(resourceBean.getmQuestionInfo().getQuestionId());
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(view);
    }

    /**
     * 打开录制Cwp
     */
    public void showCwpMaker(ItemTopicBean itemTopicBean, QTQuestionView questionView) {
        // Does nothing without a question view; the question id and the parent question id (passed
        // as bookId) go to the recorder route, and the paint toolbar is reset once the recording
        // is saved.
        if (questionView != null) {
            String questionId = itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionId();
            String bookId = itemTopicBean.getResourceBean().getmQuestionInfo().getParentQuestionId();
            CwpMakerHelper.CwpParamsEntity paramsEntity = new CwpMakerHelper.CwpParamsEntity(questionId, questionView.getQuestion(), false, false);
            paramsEntity.setTopicNum(itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionNumber());
            paramsEntity.setTopicTitle(itemTopicBean.getTitle());

            RouteManager.toCwpMaker(this, questionId, bookId, new CwpMakerHelper.ISaveCompleteCallback() {
                @Override
                public void onSaveComplete() {
                    LogUtils.INSTANCE.d(TAG, "cwpMakeHelper save complete");
                    paintsView.reset();
                }
            });
        }
    }

    /**
     * 保存后显示播放dialog
     */
    @Override
    public void showPlayDialog(String questionId) {
        // With an adapter, the play dialog opens only after the marks are saved; without one, it
        // opens at once with the same arguments.
        if (adapter != null) {
            adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    CommonUtil.showPlayDialog(
                            CorrectWorkOldActivity.this,
                            questionId,
                            false,
                            true,
                            ((CorrectWorkOldActivityPresenter) presenter).getWorkId());
                }
            });
        } else {
            CommonUtil.showPlayDialog(
                    CorrectWorkOldActivity.this,
                    questionId,
                    false,
                    true,
                    ((CorrectWorkOldActivityPresenter) presenter).getWorkId());
        }
    }

    @Override
    public void setTitleButtonEnabled(boolean enabled) {
        // Toggles the mode switch, paint toolbar, panel handle and upload button together; the
        // correct and uncorrect labels are not affected.
        llSwitchMode.setEnabled(enabled);
        paintsView.setEnabled(enabled);
        llMeipi.setEnabled(enabled);
        tvUpload.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open MP panel first; only a second back with the panel closed leaves the
        // screen.
        if (mpView != null && mpView.getMpState()) {
            mpView.closeMP();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Closing waits for the save to finish; the callback calls the superclass finish directly,
        // because calling finish() again would start another save.
        if (adapter != null) {
            adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    CorrectWorkOldActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * 适配器中点击事件
     */
    @Override
    public void onItemClick(final List<String> topicIds, final String topicId, final int resultIndex) {
        // Opens a single topic after saving; when there is no adapter it navigates at once without
        // resetting the paint toolbar.
        closeListeningPlayer();
        if (adapter != null) {
            adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    paintsView.reset();
                    toSingleTopic(topicIds, topicId, resultIndex);
                }
            });
        } else {
            toSingleTopic(topicIds, topicId, resultIndex);
        }
    }

    private void toSingleTopic(List<String> topicIds, String topicId, int resultIndex) {
        // Work states 1 and 5 open the single-topic screen with mode 6 and state 2 with mode 7;
        // any other state does nothing.
        int state = ((CorrectWorkOldActivityPresenter) presenter).getWorkState();
        switch (state) {
            case 1:
                RouteManager.toSingleTopic(this, topicIds, topicId, ((CorrectWorkOldActivityPresenter) presenter).getWorkId(),
                        6, ((CorrectWorkOldActivityPresenter) presenter).getState(), resultIndex);
                break;
            case 2:
                RouteManager.toSingleTopic(this, topicIds, topicId, ((CorrectWorkOldActivityPresenter) presenter).getWorkId(),
                        7, ((CorrectWorkOldActivityPresenter) presenter).getState(), resultIndex);
                break;
            case 5:
                RouteManager.toSingleTopic(this, topicIds, topicId, ((CorrectWorkOldActivityPresenter) presenter).getWorkId(),
                        6, ((CorrectWorkOldActivityPresenter) presenter).getState(), resultIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPlay(String questionId, List<WorkLectureInfo> lectureInfos, int position) {
        closeListeningPlayer();
        // Remembered before the dialog opens so a later RefreshListEvent re-binds this row.
        mCurrentPosition = position;
        showPlayDialog(questionId);
        LogUtils.INSTANCE.d(TAG, "播放");
    }

    private long lastTime = 0L;

    @Override
    public void onClickRecord(final ItemTopicBean itemTopicBean, final QTQuestionView questionView, List<WorkLectureInfo> lectureInfos, final int position) {
        // Taps within 3000 ms of the last accepted one are ignored, and only accepted taps update
        // lastTime: a tap at 10000 is accepted, one at 12500 (2500 ms later) is dropped, and one
        // at 13001 (3001 ms later) is accepted.
        if (System.currentTimeMillis() - lastTime <= 3000) {//录制微课太快保护一下
            return;
        } else {
            lastTime = System.currentTimeMillis();
        }

        closeListeningPlayer();
        final String questionId = itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionId();
        if (adapter != null) {
            adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    // The position is stored only once the save has finished, so a fast lecture
                    // event before then refreshes the previous row.
                    showCwpMaker(itemTopicBean, questionView);
                    mCurrentPosition = position;
                    LogUtils.INSTANCE.d(TAG, "录制微课");

                }
            });
        } else {
            showCwpMaker(itemTopicBean, questionView);
            mCurrentPosition = position;
            LogUtils.INSTANCE.d(TAG, "录制微课");
        }
    }

    @Override
    public void onClickDetail(QuestionDetailBean itemTopicBean) {
        // Shows the explanation text of the tapped topic in a dialog.
        CommonUtil.showExplanatDialog(this, itemTopicBean.getExplainContent());
    }

    @Override
    public void onClickMenu(View view, ResourceBean resourceBean) {
        closeListeningPlayer();
        // Stored before the popup opens so COLLECT can use it.
        mCatalogId = resourceBean.getmQuestionInfo().getCatalogId();
        showPopMenu(view, resourceBean);
    }

    @Override
    public void onClickOpenListeningPlayer(QTQuestionView questionView, ResourceBean resourceBean) {
        // The shared player is reset and rebuilt on each open, bound to this work and question,
        // with the listening URL, the presenter's play multiple and this screen's fragment
        // manager.
        QuestionPoolContentInfo poolContentInfo = resourceBean.getmQuestionInfo();
        AccessoryPlayer.getInstance()
                .reset()
                .initContext(CorrectWorkOldActivity.this)
                .initView()
                .setIsFromTiku(false)
                .setParams(((CorrectWorkOldActivityPresenter) presenter).getWorkId(), poolContentInfo.getQuestionId())
                .setProgressSavable()
                .setAccessoryUrl(poolContentInfo.getListeningUrl())
                .setPlayMultiple(((CorrectWorkOldActivityPresenter) presenter).getPlayMultiple(), getSupportFragmentManager())
                .show();
    }

    private void closeListeningPlayer() {
        // Hides the shared player; pauseAccessoryPlayer only pauses it and leaves it on screen.
        AccessoryPlayer.getInstance().hide();
    }

    private void pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause();
    }

    @Override
    public void onClickEnlargeTopic(QTQuestionView questionView, final ItemTopicBean itemTopicBean) {
        // Saves, resets the paint toolbar and then opens the landscape view of this one topic;
        // without an adapter it opens at once.
        if (adapter != null) {
            adapter.save(mpView!=null?mpView.getStroke():"", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    paintsView.reset();
                    toLandscapeSingleAct(itemTopicBean);
                }
            });
        } else {
            toLandscapeSingleAct(itemTopicBean);
        }
    }

    private void toLandscapeSingleAct(final ItemTopicBean itemTopicBean) {
        closeListeningPlayer();

        String questionId = itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionId();
        LandscapeParamsEntity paramsEntity = new LandscapeParamsEntity();
        paramsEntity.setWorkVersion(WorkVersion.WORK_OLD);
        paramsEntity.setWorkId(((CorrectWorkOldActivityPresenter) presenter).getWorkId());
        paramsEntity.setTopicId(questionId);
        // The landscape single view always starts at result index 0 and takes the current correct
        // flag.
        paramsEntity.setResultIndex(0);
        paramsEntity.setCorrect(isCorrect);
        RouteManager.toLandscapeSingleAct(CorrectWorkOldActivity.this, paramsEntity);
    }

    @Override
    public void showStuListeningPlayTime(String questionId, NewTopic newTopic, String name) {
        // Closes the player, then opens the per-student listening times for this work and
        // question.
        closeListeningPlayer();
        RouteManager.toStuListeningPlayTimes(CorrectWorkOldActivity.this, ((CorrectWorkOldActivityPresenter) presenter).getWorkId(), questionId);
    }

    /**
     * 订正总数变化后刷新对应题目
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // A change in the correct total re-binds only the item whose id arrives as String data;
        // any other data type or event type is ignored.
        switch (event.type) {
            case TOTAL_CORRECT_CHANGE:
                if (presenter != null && adapter != null && event.data instanceof String) {
                    adapter.refreshItem(String.valueOf(event.data), ((CorrectWorkOldActivityPresenter) presenter).getState());
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // The progress dialog cannot be dismissed by the user, and shows empty text if the event
        // is null; it stays until a HideProgressEvent arrives.
        getProgressLoadingView().setCancelable(false);
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseListeningPlayer(PauseListeningPlayerEvent event) {
        pauseAccessoryPlayer();
    }

    /**
     * 更多菜单接口处理
     */
    @Override
    public void onClickMoreMenu(final String topicId, int actionType) {
        // COLLECT uses the catalog saved by the last onClickMenu; SAVE_TO saves to the catalogs
        // picked in the dialog and reports failure messages through requestFailed; other action
        // types do nothing.
        switch (actionType) {
            case QuestionMoreMenuPopu.QuestionMoreMenuType.COLLECT:
                ((CorrectWorkOldActivityPresenter) presenter).addTopicCollects(mCatalogId, topicId);
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO:
                new SaveTopicDialog(CorrectWorkOldActivity.this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        ((CorrectWorkOldActivityPresenter) presenter).saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] failMsgs) {
                        requestFailed(failMsgs);
                    }
                });
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.REPORT_ERROR:
                CommonUtil.showSendError(topicId, CorrectWorkOldActivity.this);
                break;

            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO_ALBUM:
            {
                new TopicSaveToAlbumManager(CorrectWorkOldActivity.this).showSaveToAlbumDialog(topicId);
            }
                break;
            default:
                break;
        }
    }

}
