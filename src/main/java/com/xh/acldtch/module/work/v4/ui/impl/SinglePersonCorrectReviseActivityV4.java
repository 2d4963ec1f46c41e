/*
 * Runs the screen where a teacher reviews one student's revised answers. It hands the launching
 * Intent to a presenter, which loads the data and pushes it back through the view callbacks that
 * set the name, score, upload count, list contents and fast-skip layout. A RecyclerView adapter
 * draws the questions and reports taps through an ItemListener, and the activity turns those taps
 * into dialogs, routes and presenter calls. One PaintsView pen pad is shared: on orientation
 * changes it moves between the portrait paintLayout and the landscape CorrectWidget, and its tool
 * changes are forwarded to the adapter. EventBus subscriptions refresh lecture markers, show or
 * hide upload progress, and reload data when a question of the same work is replaced.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.answersheet.dialogs.LectureQuestionPopup;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.adapter.SinglePersonCorrectReviseAdapterV4;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.CorrectAppbarListener;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.presenter.impl.SinglePersonCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISinglePersonCorrectReviseViewV4;
import com.xh.acldtch.module.work.v4.utils.CorrectUIUtils;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, listens to pen draw-type changes, and receives the per-question
 * more-menu choices.
 */
public class SinglePersonCorrectReviseActivityV4 extends BaseActivity<ISinglePersonCorrectReviseViewV4, SinglePersonCorrectRevisePresenterV4>
		implements ISinglePersonCorrectReviseViewV4, PaintsView.OnDrawTypeChangeListener,
		QuestionMoreMenuPopu.OnClickMoreMenuCallback {

	private static final String TAG = SinglePersonCorrectReviseActivityV4.class.getSimpleName();
	/** 选择本地课件的请求码 */
	public static final int TOLINK = 100;
	/** 更正批改 作业ID */
	public static final String KEY_CLICK_WORK_ID = "KEY_CLICK_WORK_ID";
	/** 学生ID */
	public static final String KEY_CLICK_STUDENT_USER_ID = "KEY_CLICK_STUDENT_USER_ID";
	/** 更正批改 学生姓名 */
	public static final String KEY_CLICK_STU_NAME = "KEY_CLICK_STU_NAME";
	/** 更正批改 统计ID */
	public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";
	/** 更正批改--------是否快跳 */
	public static final String KEY_IS_FASTSKIP = "KEY_IS_FASTSKIP";
	/** 更正批改--------题号 */
	public static final String KEY_QUETSION_NUMBER = "KEY_QUESTION_NUMBER";
	public static final String KEY_STATISTIC_IDS_CORRECT = "KEY_STATISTIC_IDS_CORRECT";
	public static final String KEY_STATISTIC_IDS_CORRECT_REVISE = "KEY_STATISTIC_IDS_CORRECT_REVISE";
	public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
	public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
	/**
	 * Several views are bound through R classes of other modules, so those ids must exist in the
	 * inflated layout.
	 */
	@BindView(com.xh.widget.login.R.id.tv_score)
	TextView tvScore;
	@BindView(R.id.paintsView)
	PaintsView paintsView;
	@BindView(R.id.paintLayout)
	FrameLayout paintLayout;
	@BindView(R.id.appbarLayout)
	AppBarLayout appbarLayout;
	@BindView(com.xh.widget.login.R.id.rv_content)
	RecyclerView rvContent;
	@BindView(R.id.emptyView)
	FrameLayout emptyView;
	@BindView(com.xh.acldlib.R.id.tv_correct)
	TextView tvCorrect;

	@BindView(R.id.single_person_revise_correctWidget)
	CorrectWidget correctWidget;
	private SinglePersonCorrectReviseAdapterV4 adapter;
	/** 当前题目ID */
	private String mCurrentTopicId = null;
	private LectureRecordHelper mLectureRecordHelper = null;
	/** 是否点击了播放，播放时不处理屏幕方向切换 */
	private boolean isClickPlay = false;
	/**
	 * Created on the first menu click and reused afterwards, with its topic id and callback
	 * updated on each later click.
	 */
	private QuestionMoreMenuPopu mMoreMenuPopu = null;
	/**
	 * Catalog id of the last menu click, used by the collect option.
	 */
	private String mCatalogId;
	@BindView(R.id.tv_next)
	TextView tvNext;
	@BindView(R.id.tv_pre)
	TextView tvPre;
	private boolean isFastSkip;
	private String questionNum = "";

	@BindView(com.xh.widget.login.R.id.tv_save)
	TextView tvSave;

	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_open_or_close)
	TextView tvOpenOrClose;
	@BindView(R.id.toolLayout)
	CollapsingToolbarLayout toolLayout;

	/**
	 * Updated on init and on every configuration change; true only for ORIENTATION_PORTRAIT.
	 */
	private boolean isPortrait = false;

	private CorrectAppbarListener correctAppbarListener;

	@Override
	public SinglePersonCorrectRevisePresenterV4 initPresenter() {
		// Gives the presenter both this view and the launching Intent.
		return new SinglePersonCorrectRevisePresenterV4(this, getIntent());
	}

	@Override
	public void initView() {
		super.initView();
		addErrorView(emptyView, R.mipmap.ic_empty_cuoti, R.string.no_wrong_ti);

		mLectureRecordHelper = new LectureRecordHelper(this);

		// Pen colour and thickness come from the "pen_params" preferences, falling back to
		// color_ed2424 and dp2_5 when nothing is stored.
		paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color",
				ContextCompat.getColor(this, R.color.color_ed2424)),
				SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
		paintsView.addOnDrawTypeChangeListener(this);

		RecyclerViewUtils.configVertical(rvContent);
		// The adapter is built before presenter.initData so that the first bindListData finds it;
		// bindListData would rebuild it if it were null.
		initListAdapter();
		// isInit=true scales the list for the starting configuration and skips the portrait
		// restore step.
		initOreition(getResources().getConfiguration(), true);
		setFillScreen(true);
		if (presenter != null) {
			presenter.initData();
		}

		correctAppbarListener = CorrectAppbarListener.Companion.newInstance(appbarLayout);
	}


	/**
	 * Places the pen pad for the given orientation. While a video started from the list is
	 * playing, it returns at once, so a rotation then leaves the pad where it is. In landscape,
	 * paintLayout is emptied and the pad is handed to correctWidget. In portrait after a real
	 * rotation, the pad is restored into paintLayout only if that layout is empty. For example,
	 * portrait to landscape to portrait leaves paintLayout empty, so restorePaints runs on the way
	 * back.
	 */
	private void initOreition(Configuration newConfig, boolean isInit) {
		if (isClickPlay) {
			return;
		}
		if (isInit) {
			ScaleUtils.scaleTopic(newConfig, rvContent);
		}

		isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

		changeStatus(isPortrait);

		CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());

		if (isPortrait) {
			correctWidget.setVisibility(View.GONE);
			if (!isInit) {
				if (paintLayout.getChildCount() != 0) {
					return;
				}
				correctWidget.restorePaints(paintLayout);
			}

		} else {
			correctWidget.setVisibility(View.VISIBLE);
			correctWidget.setSceneType(9);
			paintLayout.removeAllViews();
			correctWidget.addPaints(paintsView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the stored pen settings only while the pad is visible, then has the adapter
		// reload its own colour, thickness and tools.
		if (paintsView.getVisibility() == View.VISIBLE)
			paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color",
					ContextCompat.getColor(this, R.color.color_ed2424)),
					SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));

		if (adapter != null) {
			adapter.initColorAndThinkness();
			adapter.setPaintTools();
		}
	}


	/**
	 * 初始化adapter
	 */
	private void initListAdapter() {
		// The work id and mode come from the presenter, so a presenter must exist here. The pad is
		// registered as the geometry listener, and onDestroy unregisters it.
		adapter = new SinglePersonCorrectReviseAdapterV4(presenter.getWorkId(),
				presenter.getWorkMode(), getAdapterListener());
		adapter.setGeometryViewListener(paintsView);
		rvContent.setAdapter(adapter);
	}

	/**
	 * Every handler except the more-menu and scene callbacks ignores fast double clicks. Most
	 * handlers close the listening player first, so audio stops before a new dialog or page
	 * appears.
	 */
	private ItemListener getAdapterListener() {
		return new ItemListener().setOnPlayVideoListener((topicId, accessorys) -> {/* 播放视频 */
			if (OnClickHelper.isFastDoubleClick()) {
				return;
			}
			// Turns orientation handling off until the play dialog is dismissed.
			isClickPlay = true;
			closeListeningPlayer();
			mCurrentTopicId = topicId;
			final BaseDialog dialog =
					CommonUtil.showPlayDialog(SinglePersonCorrectReviseActivityV4.this, accessorys, false, true,
							presenter.getWorkId());
			// The dismiss listener is attached 50 ms later, and only if getDialog() is non-null by
			// then; otherwise nothing resets isClickPlay here.
			paintsView.postDelayed(() -> {
				final Dialog dialog2 = dialog.getDialog();
				if (dialog2 != null) {
					dialog2.setOnDismissListener(dialog1 -> isClickPlay = false);
				}
			}, 50);
		}).setOnRecordListener((topicId, parentId, view) -> {/* 讲评 */
			if (OnClickHelper.isFastDoubleClick()) { return; }
			closeListeningPlayer();
			mCurrentTopicId = topicId;
			final LectureQuestionPopup popup = new LectureQuestionPopup(SinglePersonCorrectReviseActivityV4.this);
			// Popup position 0 opens the courseware maker for the topic and its parent. Any other
			// position opens the local resource picker under TOLINK.
			popup.setBlock(new Function1<Integer, Unit>() {
				@Override
				public Unit invoke(Integer position) {
					if (position == 0) {
						RouteManager.toCwpMaker(SinglePersonCorrectReviseActivityV4.this, topicId, parentId, null);
					} else { // 本地资源
						Intent intent = new Intent(SinglePersonCorrectReviseActivityV4.this, ResourceCenterLocalActivity.class);
						startActivityForResult(intent, TOLINK);
					}
					return null;
				}
			});
			popup.show(view);
		}).setOnShowExplainListener(explain -> {/* 查看解析 */
			if (OnClickHelper.isFastDoubleClick()) {
				return;
			}
			closeListeningPlayer();
			CommonUtil.showExplanatDialog(SinglePersonCorrectReviseActivityV4.this, explain);
		}).setOnListeningClickListener((accessoryId, accessoryUrl, isListLisenter) -> {
			if (OnClickHelper.isFastDoubleClick()) {
				return;
			}
			closeListeningPlayer();
			// The shared player is reset before each use, so settings from an earlier accessory do
			// not carry over.
			AccessoryPlayer.getInstance()
					.reset()
					.initContext(SinglePersonCorrectReviseActivityV4.this)
					.initView()
					.setIsFromTiku(false)
					.setParams(presenter.getWorkId(), accessoryId)
					.setProgressSavable()
					.setAccessoryUrl(accessoryUrl)
					.setPlayMultiple(presenter.getPlayMultiple(),
							getSupportFragmentManager())
					.show();
		}).setOnEnlargeClickListener((topicId, view, coordinate, attachmentAddress) -> {/* 题目放大 */
			if (OnClickHelper.isFastDoubleClick()) {
				return;
			}
			closeListeningPlayer();
			toEnlargeTopicAct(view, coordinate, attachmentAddress);
		}).setOnMenuClickListener((topicId, view, accessoryIds, catalogId) -> {/* 更多菜单 */
			// Not debounced, unlike the other handlers. The catalog id is stored before the menu
			// opens so that option 2 can use it.
			closeListeningPlayer();
			mCatalogId = catalogId;
			showPopMenu(topicId, view);
		}).setOnSceneListener(new OnSceneListener() {
			@Override
			public void onClickReviewImage(int position, List<String> questionList) {
				ReviewImageAct.Companion.toReviewImage(SinglePersonCorrectReviseActivityV4.this, position, questionList);
			}

			@Override
			public void onReviseStateStyleView(String s, YzyReviseStateViewBean bean) {
			}

			@Override
			public void onExpandOrCollapseStateChanged(String s, boolean b) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (-1 == resultCode && requestCode == TOLINK) {
			// 获取上一个页面传回的数据
			LectureResponseDTO lectureBean = (LectureResponseDTO) data.getSerializableExtra("ITEM");
			if (lectureBean != null) {
				// Attaches the chosen lecture to the question whose lecture button was tapped
				// last.
				presenter.mount(mCurrentTopicId, lectureBean);
			}
		}
	}

	/**
	 * Does nothing for a blank topic id or a missing anchor view. Save/delete is always hidden,
	 * and report is shown only when the presenter says the topic is a parent id.
	 */
	private void showPopMenu(String topicId, View v) {
		if (TextUtils.isEmpty(topicId) || v == null) {
			return;
		}
		if (mMoreMenuPopu == null) {
			mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
		} else {
			mMoreMenuPopu.setTopicId(topicId);
			mMoreMenuPopu.setOnClickMoreMenuCallback(this);
		}
		mMoreMenuPopu.setShowSaveOrDel(false);

		if (presenter != null) {
			mMoreMenuPopu.setShowReport(presenter.isParentId(topicId));
		}
		mMoreMenuPopu.show(v);
	}

	/**
	 * Routes only when both the view and the content are non-null; the view is not used otherwise.
	 */
	public void showCwpMaker(QuestionPoolContentInfo content, QTQuestionView questionContentView) {
		if (questionContentView != null) {
			if (content != null) {
				RouteManager.toCwpMaker(SinglePersonCorrectReviseActivityV4.this, content.getQuestionId(),
						content.getParentQuestionId(), null);
			}
		}
	}

	@Override
	public void changeLocalAnswerInfo(String workMode, List<String> answerLocal) {

	}

	/** 关闭语音播放器 */
	private void closeListeningPlayer() {
		AccessoryPlayer.getInstance().hide();
	}

	/** 跳转到题目放大界面 */
	private void toEnlargeTopicAct(QTQuestionView view, String userAnswers, String filePath) {
		try {
			RouteManager.toEnlargeTopicActivity(this, view.getQuestion(), userAnswers, filePath);
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.showLong("题目有误，请联系老师");
			LogManager.Companion.getInstance().writeException("V4 题目信息有误", e);
		}
	}

	@OnClick({com.xh.acldlib.R.id.iv_back, com.xh.widget.login.R.id.tv_save, R.id.tv_pre, R.id.tv_next, R.id.tv_open_or_close, com.xh.acldlib.R.id.tv_correct})
	public void onViewClicked(View view) {
		// Submit asks for confirmation. Confirm uploads with this activity as the argument. Cancel
		// goes to the single-person correct screen and closes this one with its references
		// cleared. The save button uploads with null instead. Previous and next are delegated, and
		// open/close only swallows double taps.
		switch (view.getId()) {
		case com.xh.acldlib.R.id.iv_back:
			onCloseActivity(false);
			break;
		case com.xh.acldlib.R.id.tv_correct:
			CommonUtil.showTipDialog(this, R.string.upload_work, R.string.question_upload_work, R.string.upload_right_now, 0,
					R.string.not_upload, 0, new BaseCustomDialog.DialogCommonListener() {
						@Override
						public void onClickConfirm() {
							if (presenter != null) {
								presenter.submit(SinglePersonCorrectReviseActivityV4.this);
							}
						}

						@Override
						public void onClickCancel() {
							if (presenter != null) {
								presenter.toSinglePersonCorrect(
										SinglePersonCorrectReviseActivityV4.this);
								// Passing true nulls adapter and paintsView, so later callbacks
								// depend on their null checks.
								onCloseActivity(true);
							}
						}
					});
			break;
		case com.xh.widget.login.R.id.tv_save:
			if (presenter != null) {
				presenter.submit(null);
			}
			break;
		case R.id.tv_pre:
			if (presenter != null) {
				presenter.onPre();
			}
			break;
		case R.id.tv_next:
			if (presenter != null) {
				presenter.onNext();
			}
			break;
		case R.id.tv_open_or_close:
			if (OnClickHelper.isFastDoubleClick()) {
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setStudentName(CharSequence name) {
		tvName.setText(name);
	}

	@Override
	public void setScore(CharSequence score) {
		tvScore.setText(score);
	}

	@Override
	public void setSaveNum(int saveNum) {
		// For example, saveNum 3 shows "上传 3", formatted with the default locale.
		tvSave.setText(String.format(Locale.getDefault(), "上传 %d", saveNum));
	}

	@Override
	public void bindListData(String value, List<ItemEntity> list, Map<String, UpdatedQuestionBean> modifyMap) {
		emptyView.setVisibility(Utils.isListEmpty(list) ? View.VISIBLE : View.GONE);
		if (adapter == null) {
			initListAdapter();
		}
		adapter.replaceAll(value, list, modifyMap, null);
		if (adapter.getItemCount() > 0) {
			rvContent.scrollToPosition(0);
		}

		tvOpenOrClose.setSelected(false);
		tvOpenOrClose.setText(com.xh.acldtch.R.string.text_open_correct_revised);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null-checked because onCloseActivity(true) may already have dropped the pad.
		if (paintsView != null) {
			paintsView.onResetDefault();
		}
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/** 刷新题目讲评状态 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshListAdapter(RefreshListEvent event) {
		// Starts from the stored ids of questions that have a lecture for this work. A delete
		// event removes its question ids, and an add event appends them and asks the presenter to
		// reload lecture info. The list is then saved, and the tapped item is refreshed. For
		// example, stored [a,b] and a delete event for [b] saves [a]. An event without a lecture
		// bean just re-saves and refreshes.
		if (adapter == null || presenter == null)
			return;
		List<String> ls = LectureExistsResponse.getLectureExistsByWorkId(presenter
				.getWorkId());
		if (event != null && event.getLectureBean() != null) {
			if (event.isDelete()) {
				if (!Utils.isListEmpty(ls) && !Utils.isListEmpty(event.getQuestionIds())) {
					ls.removeAll(event.getQuestionIds());
				}
			} else {
				if (!Utils.isListEmpty(event.getQuestionIds())) {
					ls.addAll(event.getQuestionIds());
					presenter.getWorkLectureInfos(presenter.getWorkId());
				}
			}
		}
		CommonUtil.saveExistsLectureIds(presenter.getWorkId(), ls);
		adapter.onRefreshItemData(mCurrentTopicId, ls);
		mCurrentTopicId = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void uploadShowProgress(ShowProgressEvent event) {
		// The loader is made non-cancellable before it is shown; a null event shows it with empty
		// text.
		ProgressLoadingViewHelper viewHelper = getProgressLoadingView();
		if (viewHelper != null) {
			viewHelper.setCancelable(false);
		}
		showProgress(event != null ? event.getText() : "", false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void uploadHideProgress(HideProgressEvent event) {
		hideProgress();
	}

	/**
	 * 同一作业的题目被替换后重新加载数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReplaceTopicEvent(ReplaceTopicEvent event) {
		// Reloads only when the replaced question belongs to the work shown here.
		if (presenter != null && event.isSameWork(presenter.getWorkId()))
			presenter.initData();
	}

	@Override
	public void onCloseActivity(boolean isClear) {
		if (isClear) { // 清空适配器和画板引用
			adapter = null;
			paintsView = null;
		}
		if (presenter != null) {
			if (presenter.isFastSkip()) {
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void updateView(boolean isFastSkip, String currentQuestionNum) {
		this.isFastSkip = isFastSkip;
		this.questionNum = currentQuestionNum;
		if (isFastSkip) {
			tvCorrect.setVisibility(View.GONE);
			tvPre.setVisibility(View.INVISIBLE);
			tvNext.setVisibility(View.INVISIBLE);
			tvSave.setVisibility(View.GONE);
		} else {
			tvCorrect.setVisibility(View.VISIBLE);
			tvPre.setVisibility(View.VISIBLE);
			tvNext.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		closeListeningPlayer();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the lecture receiver and detaches the pad from the adapter before
		// super.onDestroy, then drops the adapter.
		if (mLectureRecordHelper != null)
			mLectureRecordHelper.unregisterReceiver();
		if (adapter != null) {
			adapter.setGeometryViewListener(null);
		}
		super.onDestroy();
		adapter = null;
	}

	@Override
	public void onDrawTypeChange(final int sid, final DrawType drawType, final Boolean isErase, final float... params) {
		if (rvContent == null)
			return;
		rvContent.post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.setPaintTools(drawType, sid, params);
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClickMoreMenu(final String topicId, int type) {
		switch (type) {
		case 3:// 举报错题
			CommonUtil.showSendError(topicId, this);
			break;
		case 2:// 收藏
			presenter.addTopicCollects(mCatalogId, topicId);
			break;
		case 1:// 保存习题集
			new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
				@Override
				public void callback(List<String> needTopicCatalogIds, String bookId) {
					presenter.saveTopic(needTopicCatalogIds, topicId, bookId);
				}

				@Override
				public void onFail(String[] workIds) {
					requestFailed(workIds);
				}
			});
			break;
		case 6:// 保存到相册
			new TopicSaveToAlbumManager(SinglePersonCorrectReviseActivityV4.this).showSaveToAlbumDialog(topicId);
			break;
		case 9: /* 修改选择题答案 */
			showChangeChoiceAnswerDialog(topicId);
			break;
		default:
			break;
		}
	}

	/** 切换选择题的答案 */
	private void showChangeChoiceAnswerDialog(final String topicId) {
		// Runs only when the item at the topic's position holds ItemData for the same question id
		// and that question has answers.
		List<ItemEntity> list = adapter.getDataList();
		int position = adapter.getPosition(topicId);
		if (position < 0) {
			return;
		}
		ItemEntity entity = list.get(position);
		ResourceBean bean = null;
		if (entity != null && entity.data instanceof ItemData) {
			ItemData data1 = (ItemData) entity.data;
			bean = data1.getInfo();
			QuestionPoolContentInfo info = bean.getmQuestionInfo();
			if (info == null) {
				return;
			}
			if (!TextUtils.equals(info.getQuestionId(), topicId)) {
				bean = null;
			}
		}
		if (bean == null) {
			return;
		}
		QuestionPoolContentInfo contentInfo = bean.getmQuestionInfo();
		Long totalScores = contentInfo.getTotalScores();
		List<QuestionAnswer> answerList = bean.getmQuestionAnswers();
		// A saved record for this work and topic supplies the preselected options, split on
		// commas, so "A,C" becomes [A, C]. Without a record, each standard answer's content is
		// preselected.
		ChoiceAnswerRecordBean record = (ChoiceAnswerRecordBean) DBUtil.getChoiceAnswerFunction()
				.queryBuilder()
				.where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
						ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
				.unique();
		if (Utils.isListEmpty(answerList)) {
			return;
		}
		List<String> submitIds = new ArrayList<>();
		if (record != null) {
			Collections.addAll(submitIds, TextUtils.split(record.getAnswers(), ","));
		} else {
			for (QuestionAnswer a : answerList) {
				submitIds.add(a.getAnswerContent());
			}
		}
		// The option count comes from the first answer. The chosen ids are sent together with the
		// question's total score.
		ChoiceAnswerChangeDialog.newInstance(topicId, answerList.get(0).getOptionNum(), submitIds)
				.setCallBack(answerIds -> {
					if (presenter != null) {
						presenter.requestChangeChoiceAnswer(topicId, totalScores,
								answerIds);
					}
				})
				.show(getSupportFragmentManager());
	}

	@Override
	public void refreshItem(final int position) {
		// Posted through runOnUiThread so it can be called from any thread; the adapter may be
		// null by then.
		runOnUiThread(() -> {
			if (adapter != null) {
				adapter.notifyItemChanged(position);
			}
		});
	}

	@Override
	public void onBackPressed() {
		onCloseActivity(false);
	}

	@Override
	public boolean isInitStatusBar() {
		return false;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_single_person_correct_revise_new;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		hideView();
		ScaleUtils.scaleTopic(newConfig, rvContent);

		this.isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
		CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());

		initOreition(newConfig, false);
		correctWidget.updateMaxParams();
	}

	private void hideView() {
		if (mMoreMenuPopu != null && mMoreMenuPopu.isShowing()) {
			mMoreMenuPopu.dismiss();
		}
		if (paintsView != null) {
			paintsView.hidePop();
		}
	}

	// 按键双击计时
	private long time = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event
				.getAction() == KeyEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			if ((now - time) > 500) {
				time = now;
			} else {
				time = 0;
				paintsView.toNextButton();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
