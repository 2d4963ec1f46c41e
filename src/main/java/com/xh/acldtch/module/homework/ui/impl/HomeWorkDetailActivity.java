/*
 * Shows one work roll as a pull-to-refresh list of questions, with a header of title, author,
 * topic count and attachments, plus actions to assign, collect or comment on it. initView sets up
 * the external API handler and two broadcast receivers, then has the presenter read the roll from
 * the launching intent. Once prepareData receives the roll, it builds the adapter, fills the
 * header, stores the roll on the presenter and calls initData; the fetched list comes back through
 * getWorkRollDetailSuccess. Header clicks are gated on offline and network state, on the
 * presenter's isFromBoutique flag and on the roll's upload status. Event-bus subscribers refresh
 * rows, show or hide progress and pause the audio player, and onDestroy undoes the receiver and
 * API setup.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.ISendRequest;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.image.ResourceCenterActivity;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.AttachView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollDataBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.HomeWorkDetailAdapter;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.adapter.holder.HomeWorkDetailHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkDetailView;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.receiver.ScreenoffReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpMakerHelper;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl;
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog;
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.util.JsonUtil;
import com.zalnerex.open.api.IXHAPI;
import com.zalnerex.open.api.IXHAPIEventHandler;
import com.zalnerex.open.api.XHAPIFactory;
import com.zalnerex.open.base.BaseRequest;
import com.zalnerex.open.base.BaseResponse;
import com.zalnerex.open.msg.SendMessageToXH;
import com.pribelio.component.base.helper.HtmlUrlHelper;
import com.pribelio.component.base.helper.ViewHelper;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.FontAdjustTextView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the pull-to-refresh listener, the question "more" menu callback,
 * the event handler for the external API, and an ISendRequest that forwards requests to that API.
 */
public class HomeWorkDetailActivity extends BaseActivity implements IHomeWorkDetailView, SwipeRefreshLayout.OnRefreshListener ,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback, IXHAPIEventHandler, ISendRequest {

    /**
     * Log tag shared by the debug and error lines of this screen.
     */
    private static final String TAG = "Detail";

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.activity_home_work_detail_list)
    RecyclerView contentList;

    @BindView(R.id.workRollTitle)
    TextView workRollTitle;
    @BindView(R.id.tv_workRollCount)
    TextView tvWorkRollCount;
    @BindView(R.id.list_container)
    FrameLayout listContainer;

    /**
     * Created in prepareData and null before that, which is why onResume, setAdapterListener, the
     * select button and refreshListAdapter check it first.
     */
    private HomeWorkDetailAdapter homeWorkDetailAdapter;
    /**
     * Registered in initView and unregistered in onDestroy only when non-null.
     */
    private CwpMakerReceiver cwpMakerReceiver;
    private ScreenoffReceiver screenoffReceiver;
    /**
     * Taken from the detail in prepareData; initData does nothing while it is null or empty.
     */
    private String workRollId;
    /**
     * Built on the first "more" tap and reused afterwards, with only the topic id and callback
     * rebound.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Read only in toArrange, where the value 1 yields an answer flag of 1 and every other value
     * yields 0.
     */
    private int mAnSwerState;
    @BindView(R.id.ll_question_pool)
    LinearLayout llQuestionPool;
    @BindView(R.id.tv_question_pool)
    FontAdjustTextView tvQuestionPool;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_attachs)
    LinearLayout llAttachs;
    @BindView(R.id.lockLayout)
    LinearLayout lockLayout;
    @BindView(R.id.headTool)
    LinearLayout headTool;
    /**
     * Adapter position of the row last used to play video or record; -1 means no row is pending,
     * and refreshListAdapter resets it after one targeted refresh.
     */
    private int mCurrentPosition = -1;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    //***********************我们班精品作业卷*********************************************************
    @BindView(R.id.tv_workRollAuthorName)
    TextView tvWorkRollAuthorName;
    @BindView(R.id.tv_workRollScore)
    TextView tvWorkRollScore;
    @BindView(R.id.iv_fixUp)
    ImageView ivFixUp;
    @BindView(R.id.CollectWorkRool)
    ImageView ivCollectWorkRool;
    @BindView(R.id.response)
    ImageView response;
    /**
     * Created in initView before handleIntent needs it, and detached in onDestroy.
     */
    private IXHAPI api;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Passes the current intent to the API with this activity as the handler. Any exception is
     * printed and swallowed, so a bad intent does not abort screen setup. It is called from both
     * initView and onNewIntent.
     */
    private void handleIntent() {
       try{
           api.handleIntent(getIntent(), this);

       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Rebuilds the attachment area from scratch as horizontal rows of at most three AttachViews,
     * and hides the area when the list is null or empty.
     */
    private void notifyAttachs(List<AttachData> attachments) {
        // Clearing first keeps repeated calls from stacking a second copy of the rows.
        llAttachs.removeAllViews();
        if (Utils.isListEmpty(attachments)) {
            llAttachs.setVisibility(View.GONE);
        } else {
            llAttachs.setVisibility(View.VISIBLE);
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            for (AttachData attachMent : attachments) {
                AttachView item = new AttachView(this);
                item.setData(attachMent, null);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null entry still gets a view in the row, but tapping it does nothing.
                        if (attachMent == null) {
                            return;
                        }
                        if (OnClickHelper.isFastDoubleClick()) {
                            return;
                        }
                        // Resolves the resource id to a path through the helper, then opens
                        // ResourceCenterActivity with that path under the "PATH" extra; the
                        // callback's return value is null.
                        HtmlUrlHelper.useResourceDetail(attachMent.getResourceId(), path -> {
                            Intent intent = new Intent(HomeWorkDetailActivity.this, ResourceCenterActivity.class);
                            intent.putExtra("PATH", path);
                            startActivity(intent);
                            return null;
                        });
                    }
                });
                // 每行最多放 3 个附件
                if (ll.getChildCount() == 3) {
                    llAttachs.addView(ll);
                    ll = new LinearLayout(this);
                    ll.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                }
                ll.addView(item);
            }
            // The last row is added after the loop; for a non-empty list it always holds between
            // one and three items.
            llAttachs.addView(ll);
            llAttachs.invalidate();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is needed because handleIntent reads getIntent(), which
        // would otherwise still return the first intent.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Order matters: the API object and its handler must exist before handleIntent runs, and the
     * presenter reads the intent before the boutique branch checks isFromBoutique.
     */
    @Override
    public void initView() {
        super.initView();
        api = XHAPIFactory.createXHAPI(this); //返回IXHAPI对象
        api.setEventHandler(this);
        handleIntent();

        setFillScreen(true);
        // Listens for a custom broadcast action; the receiver instance is kept so onDestroy can
        // unregister it.
        IntentFilter cwpFilter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
        cwpMakerReceiver = new CwpMakerReceiver();
        registerReceiver(cwpMakerReceiver, cwpFilter);

        IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        screenoffReceiver = new ScreenoffReceiver();
        registerReceiver(screenoffReceiver, screenOffFilter);

        refreshLayout.setOnRefreshListener(this);
        // The question pool entry stays disabled until setQuestionPoolCount enables it.
        llQuestionPool.setEnabled(false);
        //获取传递过来的作业卷id
        ((HomeWorkDetailPresenter) presenter).getWorkRollDetailByIntent(getIntent());
        // Boutique mode takes its header from intent extras: totalScore plus "分", titleShow as the
        // author line, and "well" to keep the collect icon. It also hides the comment button.
        if (((HomeWorkDetailPresenter) presenter).isFromBoutique) {//我们班精品作业
            response.setVisibility(View.GONE);
            tvWorkRollScore.setText(getIntent().getStringExtra("totalScore") + "分");
            tvWorkRollAuthorName.setText(getIntent().getStringExtra("titleShow"));

            if (!getIntent().getBooleanExtra("well", false)) ivCollectWorkRool.setVisibility(View.GONE);
            //优秀试卷解析入口添加
            tvAnalysis.setVisibility(View.VISIBLE);
            // The analysis link uses the WorkVolumeId extra to fetch a URL, then opens it in a web
            // view titled with the roll title text shown at tap time.
            ViewHelper.shakeClick(tvAnalysis,o->{
                HtmlUrlHelper.useAnalysisOfExcellentTestPaper(getIntent().getStringExtra("WorkVolumeId"),url->{
                    RouteManager.toWebView(this, url, workRollTitle.getText().toString());
                    return null;
                });
                return null;
            });
        }
    }

    /**
     * @param detail 作业卷对象
     */
    @Override
    public void prepareData(WorkRollDetail detail) {
        // A null detail ends the screen with a toast and a log line instead of showing an empty
        // list.
        if (detail == null) {
            LogUtils.INSTANCE.e(TAG, "无效的作业卷");
            ToastHelper.showShort("无效的作业卷");
            finish();
            return;
        }

        workRollId = detail.getWorkVolumeId();
        Long authorId = detail.getAuthorId();
        String authorName = detail.getAuthorName();// 可能为null
        // Falls back to the teacher name when the author name is null or empty; this resolved name
        // is also what the presenter later uses for collecting.
        if (TextUtils.isEmpty(authorName)) {
            authorName = detail.getTeacherName();
        }
        notifyAttachs(detail.getAttachments());
        // In boutique mode the author line keeps the titleShow text set in initView.
        if(!((HomeWorkDetailPresenter) presenter).isFromBoutique) tvWorkRollAuthorName.setText(authorName);
        workRollTitle.setText(detail.getName());
        workRollTitle.requestLayout();

        String topicCountText = detail.getTopicNum() + "题";
        tvWorkRollCount.setText(topicCountText);

        // A new adapter is built on each call; the presenter must also implement the adapter's
        // OnRefreshListener, and the subject goes through SubjectEnum.valueOf.
        homeWorkDetailAdapter = new HomeWorkDetailAdapter((HomeWorkDetailAdapter.OnRefreshListener) presenter, null, 0, 0, 0, false, SubjectEnum.valueOf(detail.getSubject()), detail.getName());
        homeWorkDetailAdapter.setToView(tvQuestionPool);
        // The listeners are attached right after the adapter exists, because setAdapterListener
        // does nothing while the adapter is null.
        setAdapterListener();
        homeWorkDetailAdapter.setShowAnswer(true);
        homeWorkDetailAdapter.setShowKnowledgeTag(false);

        RecyclerViewUtils.configVertical(contentList, null);
        contentList.setAdapter(homeWorkDetailAdapter);

        //作业卷是否收藏，1为已收藏
        if (detail.getFavorite() == 1) {
            ivCollectWorkRool.setSelected(true);
            ivCollectWorkRool.setImageResource(R.mipmap.ic_guanzhu_pre);
        } else {
            ivCollectWorkRool.setSelected(false);
            ivCollectWorkRool.setImageResource(R.mipmap.ic_guanzhu_nor);
        }
        ((HomeWorkDetailPresenter) presenter).setWorkRollId(workRollId);
        ((HomeWorkDetailPresenter) presenter).setWorkRollAuthorId(authorId);
        ((HomeWorkDetailPresenter) presenter).setWorkRollAuthorName(authorName);
        ((HomeWorkDetailPresenter) presenter).setWorkRollDetail(detail);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        // The fetch is started only after the presenter holds the id, author and detail, because
        // later collect, assign and comment actions read those values back.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the adapter's question type to 0 every time the screen resumes.
        if(homeWorkDetailAdapter!=null)
            homeWorkDetailAdapter.setQuestionType(0);
    }

    @Override
    protected void onPause() {
        // The floating player is hidden before the activity pauses so it does not stay on screen
        // in the background.
        closeListeningPlayer();
        super.onPause();

    }

    /**
     * Each media action first ignores fast double taps and hides the floating player, so only one
     * playback or recording surface is active at a time.
     */
    private void setAdapterListener() {
        if (null != homeWorkDetailAdapter) {
            homeWorkDetailAdapter.setOnPlayVideoListener(new HomeWorkDetailHolder.IOnPlayVideoListener() {
                @Override
                public void onPlayVideo(int position, String videoUrl) {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    // Recording the row lets the next RefreshListEvent redraw only that row.
                    mCurrentPosition = position;
                    LogUtils.INSTANCE.d(TAG, "播放");
                    CommonUtil.showPlayDialog(HomeWorkDetailActivity.this, videoUrl, true, false);
                }
            });
            homeWorkDetailAdapter.setOnRecordListener(new HomeWorkDetailHolder.IOnRecordListener() {
                @Override
                public void onRecord(int position, String topicNum, QuestionBean questionBean, QTQuestionView questionView) {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    mCurrentPosition = position;
                    // Opens the recorder for this question; if the question view or bean is null,
                    // nothing opens.
                    showCwpMaker(topicNum, questionBean, questionView);
                    LogUtils.INSTANCE.d(TAG, "录制微课");
                }
            });
            homeWorkDetailAdapter.setOnShowExplainListener(new HomeWorkDetailHolder.IOnShowExplainListener() {
                @Override
                public void onShowExplain(String audioUrl) {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    CommonUtil.showExplanatDialog(HomeWorkDetailActivity.this, audioUrl);
                }
            });
            homeWorkDetailAdapter.setOnShowListeningPlayerListener(new HomeWorkDetailHolder.IOnShowListeningPlayerListener() {
                @Override
                public void onShowListeningPlayer(String audioName, String audioPath) {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    // The player singleton is reset and re-bound to this activity before each
                    // show, so no state from an earlier screen carries over.
                    AccessoryPlayer.getInstance().reset().initContext(HomeWorkDetailActivity.this).initView()
                            .setIsFromTiku(true).setAccessoryUrl(audioPath).show();
                }
            });

            homeWorkDetailAdapter.setOnMenuClickListener(new HomeWorkDetailHolder.IOnMenuClickListener() {
                @Override
                public void onMenuClick(String topicId, View view) {
                    closeListeningPlayer();
                    // An empty topic id opens no menu, though the player has already been hidden.
                    if (!TextUtils.isEmpty(topicId)) {
                        showMoreMenuPopu(topicId, view);
                    }
                }
            });

            homeWorkDetailAdapter.setOnStemImgClickListener(imagePath -> {
                RouteManager.showQuestionImgAct(this, imagePath);
            });

            homeWorkDetailAdapter.setOnReviewOldQuestionListener(questionId -> {
                RouteManager.toReviewOldQuestionAct(this, questionId);
            });

            // Select toggles from a row are fed straight back into the adapter's own selection
            // data.
            homeWorkDetailAdapter.setmOnQuestionSelectListener((oldQuestionId, isSelect) -> homeWorkDetailAdapter.onRefreshSelectQuestionData(oldQuestionId, isSelect));
        }
    }

    /**
     * 全部题目“更多”弹窗
     */
    private void showMoreMenuPopu(String topicId, View view) {
        // The collect and save-or-delete entries are turned off on every show, so a reused popup
        // never shows them.
        if (null == mMoreMenuPopu) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.setShowCollect(false);
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(view);
    }

    /**
     * Navigates only when both the question view and the bean are present, passing the question id
     * and its parent id.
     */
    public void showCwpMaker(String topicNum, QuestionBean questionBean, QTQuestionView questionView) {
        if (null != questionView) {
            if (null == questionBean) {
                return;
            }

            String questionId = questionBean.getQuestionId();
            CwpMakerHelper.CwpParamsEntity entity = new CwpMakerHelper.CwpParamsEntity(questionId,
                    questionView.getQuestion(), false, false);
            entity.setTopicNum(topicNum);
            entity.setTopicTitle(questionBean.getUserTypeName());

            RouteManager.toCwpMaker(this, questionBean.getQuestionId(), questionBean.getParentId(), null);
        }
    }

    /**
     * hide removes the player, while pauseAccessoryPlayer keeps it shown and only pauses playback.
     */
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    private void pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause();
    }

    /**
     * 作业卷数据
     */
    private void initData() {
        // Turns on the spinner before asking the presenter for the roll; onRefreshComplete turns
        // it off again.
        if (null != workRollId && !workRollId.isEmpty()) {
            refreshLayout.setRefreshing(true);
            ((HomeWorkDetailPresenter) presenter).getWorkRollDetail(workRollId);
        }
    }

    /**
     * POSTING runs the handler on the poster's thread. A successful upload refetches the whole
     * roll, while a failed one only redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void reFreshLecInfo(EventMessage message) {
        if (message.getWhat() == EventBusTags.CWPUPLOAD_SUCCESS) {
            initData();
            LogUtils.INSTANCE.d(TAG, "刷新讲评信息");
        } else if (message.getWhat() == EventBusTags.CWPUPLOAD_FAIL) {
            homeWorkDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置题数和选择按钮的数据
     */
    @Override
    public void setQuestionCount(String text) {

    }

    /**
     * Stops the pull-to-refresh spinner, and skips this when the layout reference is null.
     */
    @Override
    public void onRefreshComplete() {
        if(refreshLayout!=null)
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getWorkRollDetailSuccess(WorkRollDataBean data) {
        // The spinner is stopped and the data handed to the adapter before the old-to-new question
        // mapping is built.
        onRefreshComplete();
        homeWorkDetailAdapter.setData(data);
        // 错题回顾: a corrected question of the roll leads back to its old one (new id → old id), as in WrongTiKuActivity
        Map<String, String> oldNewRelation = new HashMap<>();
        // Null entities are treated as an empty list, and entities that do not hold a QuestionBean
        // are skipped.
        for (ItemEntity entity : data.getEntities() != null ? data.getEntities() : Collections.<ItemEntity>emptyList()) {
            if (!(entity.data instanceof QuestionBean)) continue;
            // For each question, queries the local table for rows whose NewQuestionId equals that
            // question's id and maps new id to old id. If question q2 has a row with old id q1,
            // the map gets q2 → q1; when several rows match, the last one read wins.
            for (OldNewQuestionRealationBean bean : DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(
                    OldNewQuestionRealationBeanDao.Properties.NewQuestionId.eq(((QuestionBean) entity.data).getQuestionId())).list()) {
                oldNewRelation.put(bean.getNewQuestionId(), bean.getOldQuestionId());
            }
        }
        // The adapter gets a fresh map on every successful fetch, replacing the previous one.
        homeWorkDetailAdapter.setOldNewRelation(oldNewRelation);
    }

    /**
     * Mirrors the favorite == 1 branch of prepareData, so the icon turns selected and later taps
     * send nothing more.
     */
    @Override
    public void collectSuccess() {
        ivCollectWorkRool.setSelected(true);
        ivCollectWorkRool.setImageResource(R.mipmap.ic_guanzhu_pre);
    }

    /**
     * One fast-double-tap guard covers every header button.
     */
    @OnClick({R.id.back, R.id.CollectWorkRool, R.id.iv_fixUp, R.id.response, R.id.tv_select, R.id.ll_question_pool})
    public void setHeader(View view) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_fixUp://作业布置
                // The offline state is checked before connectivity, and each has its own message;
                // either one stops assignment.
                if(XhTchApplication.isOffline()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available3));
                    break;
                }
                if(XhTchApplication.networkNotConnected()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available4));
                    break;
                }
                closeListeningPlayer();
                HomeworkAssignmentDialog.Companion.showHomeworkAssDialog(this,
                        HomeworkDialogEnum.ROLL_WORK, new HomeworkAssImpl());
                break;
            case R.id.CollectWorkRool://收藏作业卷
                if(XhTchApplication.isOffline()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available3));
                    break;
                }
                if(XhTchApplication.networkNotConnected()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available4));
                    break;
                }
                // In boutique mode the collect tap does nothing.
                if(((HomeWorkDetailPresenter) presenter).isFromBoutique){//我们班精品作业
                    break;
                }
                //作业卷上传失败
                if (((HomeWorkDetailPresenter) presenter).getWorkRollDetail().getIsUploadSuccess() == 2) {
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available));
                    break;
                }
                // An already-collected roll sends no second request.
                if (ivCollectWorkRool.isSelected()) {
                    break;
                }
                //收藏作业卷
                ((HomeWorkDetailPresenter) presenter).collectWorkRoll(((HomeWorkDetailPresenter) presenter).getWorkRollAuthorId(),
                        ((HomeWorkDetailPresenter) presenter).getWorkRollAuthorName(),
                        ((HomeWorkDetailPresenter) presenter).getWorkRollId());
                break;
            case R.id.response://点评作业
                if(XhTchApplication.isOffline()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available3));
                    break;
                }
                if(XhTchApplication.networkNotConnected()){
                    ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available4));
                    break;
                }
                // With no presenter the handler returns without any toast.
                if (presenter == null)
                    return;

                // Comment needs the stored detail; without it a toast is shown instead.
                if(((HomeWorkDetailPresenter) presenter).getWorkRollDetail()==null){
                    ToastHelper.showLong("未获取到作业卷详情");
                    break;
                }

                //作业卷上传失败
                if (((HomeWorkDetailPresenter) presenter).getWorkRollDetail().getIsUploadSuccess() == 2) {
                    ToastHelper.showLong(getString(R.string.work_roll_response_net_is_not_available));
                    break;
                }
                // The player is hidden before the comment flow starts with the flag true;
                // onResponse re-enters it with false.
                closeListeningPlayer();
                ((HomeWorkDetailPresenter) presenter).toResponse(this,true);
                break;
            case R.id.tv_select:
                if (null != homeWorkDetailAdapter) {
                    // The button's selected state, set by setSelect, decides whether this tap
                    // clears or selects all questions.
                    if (tvSelect.isSelected()) {
                        homeWorkDetailAdapter.unSelectAll();
                    } else {
                        homeWorkDetailAdapter.selectAll();
                    }
                }
                break;
            case R.id.ll_question_pool:
                RouteManager.toQuestionPool(this);
                break;
        }
    }

    // 订阅事件，刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        // A recorded position refreshes just that row once and is then cleared; otherwise every
        // row is redrawn.
        if (null != homeWorkDetailAdapter) {
            if (mCurrentPosition != -1) {
                homeWorkDetailAdapter.notifyItemChanged(mCurrentPosition);
                mCurrentPosition = -1;
            } else {
                homeWorkDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent param) {
        // The progress view is made non-cancelable, and a null event shows empty text.
        ProgressLoadingViewHelper progressLoadingView = getProgressLoadingView();
        if (progressLoadingView != null) {
            progressLoadingView.setCancelable(false);
        }
        String text = "";
        if (param != null) {
            text = param.getText();
        }

        showProgress(text, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent param) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseListeningPlayer(PauseListeningPlayerEvent param) {
        pauseAccessoryPlayer();
    }

    @Override
    public void setQuestionPoolCount(String poolText, boolean isEnable) {
        // The pool entry's enabled state follows the presenter, which also covers the initial
        // disable done in initView.
        tvQuestionPool.setText(poolText);
        llQuestionPool.setEnabled(isEnable);
    }

    @Override
    public void setSelect(String selectText, boolean isSelect) {
        tvSelect.setText(selectText);
        tvSelect.setSelected(isSelect);
    }

    @Override
    public void finishAct() {
        finish();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Each dialog option ignores fast repeat taps with a tip, dismisses the dialog, then calls
     * toArrange with type 1 for homework, 4 for exam or 6 for paper homework.
     */
    private class HomeworkAssImpl extends AbstractHomeworkAssImpl {
        @Override
        public void onAssignmentWork(Dialog dialog) {//作业
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(1);
        }

        @Override
        public void onAssignmentExamWork(Dialog dialog) {//考试
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(4);
        }

        @Override
        public void onAssignmentPaperWork(Dialog dialog) {//试卷作业
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(6);
        }
    }

    /**
     * 布置作业
     */
    private void toArrange(int arrangeType) {
        // The stored detail is required here. The id sent is workRollDetail.getId() only when the
        // topic JSON is empty and the upload status is 2; in every other case it is the
        // presenter's roll id. For example, empty JSON with status 1 uses the presenter's id.
        WorkRollDetail workRollDetail = ((HomeWorkDetailPresenter) presenter).getWorkRollDetail();
        SetHomeworkParamsEntity entity;
        if (TextUtils.isEmpty(workRollDetail.getTopicJson())) {
            if (workRollDetail.getIsUploadSuccess() == 2) {
                entity = new SetHomeworkParamsEntity(arrangeType, mAnSwerState == 1 ? 1 : 0, workRollDetail.getId());
            } else {
                entity = new SetHomeworkParamsEntity(arrangeType, mAnSwerState == 1 ? 1 : 0, ((HomeWorkDetailPresenter) presenter).getWorkRollId());
            }
        } else {
            entity = new SetHomeworkParamsEntity(arrangeType, mAnSwerState == 1 ? 1 : 0, ((HomeWorkDetailPresenter) presenter).getWorkRollId());
        }
        // Presenter flags carry over: a listening question turns on the speed dialog, and
        // all-auto-check marks the work as needing no proofreading.
        entity.setDefJoinSourceBean(((HomeWorkDetailPresenter) presenter).defJoinSourceBean);
        entity.setShowSelectSpeedDialog(((HomeWorkDetailPresenter) presenter).isHasListenQuestion());
        entity.setAllNoNeedProofread(((HomeWorkDetailPresenter) presenter).isAllAutoCheck());
        entity.setWorkName(workRollDetail.getName());
        entity.setWorkRollType(workRollDetail.getWorkRollType());
        entity.setFrom(SetHomeworkParamsEntity.HomeworkFrom.WORK_ROLL);
        entity.setSubjectId(workRollDetail.getSubject());
        entity.setGradeId(workRollDetail.getPeriod());
        entity.setAttachments(workRollDetail.getAttachments());
        // The remaining fields come from the stored detail: name, roll type, subject, period as
        // grade, and attachments.
        RouteManager.toSetHomeworkAct(this, entity);
    }

    @Override
    public void onClickMoreMenu(String topicId, int type) {
        // SAVE_TO creates a dialog whose callback saves the topic into the chosen catalogs of a
        // book and sends failures to requestFailed. REPORT_ERROR and SAVE_TO_ALBUM open their own
        // flows, and any other type is ignored.
        switch (type) {
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO:
                SaveTopicDialog saveTopicDialog = new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        ((HomeWorkDetailPresenter) presenter).saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] mes) {
                        requestFailed(mes);
                    }
                });
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.REPORT_ERROR:
                CommonUtil.showSendError(topicId, this);
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO_ALBUM:
                TopicSaveToAlbumManager topicSaveToAlbumManager = new TopicSaveToAlbumManager(this);
                topicSaveToAlbumManager.showSaveToAlbumDialog(topicId);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards the focus change to AppMethodBeat after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Locked mode shows the lock overlay, hides comment, assign, pool and collect, and turns off
     * pull-to-refresh.
     */
    @Override
    public void initNoLookLock() {
        lockLayout.setVisibility(View.VISIBLE);
        response.setVisibility(View.GONE);
        ivFixUp.setVisibility(View.GONE);
        llQuestionPool.setVisibility(View.GONE);
        ivCollectWorkRool.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The player is hidden, the receivers unregistered and the API detached before
        // super.onDestroy.
        closeListeningPlayer();
        if (null != cwpMakerReceiver) {
            unregisterReceiver(cwpMakerReceiver);
        }

        if (null != screenoffReceiver) {
            unregisterReceiver(screenoffReceiver);
        }
        if(api!=null)api.detach();
        super.onDestroy();
    }

    @Override
    public void request(SendMessageToXH.Req req) {
        // Requests are dropped when the API object is null.
        if(api!=null) api.request(req);
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {//跳转调用结果
        LogUtils.INSTANCE.d("onRequest", JsonUtil.toJsonString(baseRequest));
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response is ignored. Any code other than -3 shows errorStr as a toast and logs
        // the response as JSON.
        if(baseResponse!=null){
            // errorCode 为 -3 时重新进入点评
            if(-3 == baseResponse.errorCode){
                ((HomeWorkDetailPresenter) presenter).toResponse(this,false);
            }else {
                showToast(baseResponse.errorStr);
                LogUtils.INSTANCE.d("onResponse", JsonUtil.toJsonString(baseResponse));
            }
        }
    }

}
