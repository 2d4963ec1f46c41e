/*
 * Shows one question page as a vertical RecyclerView and routes the list's item actions to players
 * and dialogs. newInstance stores the question id and page position in the arguments,
 * getBundleData hands them to the presenter, and initView registers for events and asks the
 * presenter to load; the presenter then answers through setData, which builds the adapter and
 * attaches its callbacks. Starting a video records which page and which item started it, so that a
 * later RefreshListEvent refreshes only the fragment on that page. The shared listening player is
 * hidden before another player or dialog opens and again when the fragment pauses, is hidden or
 * loses its view.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.ExchangeQuestionAdapter;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.presenter.impl.QuestionPresenter;
import com.xh.acldtch.module.book.ui.IQuestionView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.widget.login.R;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends BaseFragment implements IQuestionView {

	public static final String KEY_QUESTION_ID = "KEY_QUESTION_ID";
	public static final String KEY_POSITION = "KEY_POSITION";

	/**
	 * Bound by QuestionFragment_ViewBinding once the layout is inflated.
	 */
	@BindView(R.id.rv_content)
	RecyclerView rvContent;

	private ExchangeQuestionAdapter mAdapter = null;

	//发起播放的列表项位置
	private int mCurrentPosition = -1;

	//发起播放时所在页面的位置
	private int mPlayPosition = -1;


	/**
	 * The position is the page index, not a list item index; the presenter keeps it and hands it
	 * back through getPosition.
	 */
	public static QuestionFragment newInstance(String questionId, int position) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_QUESTION_ID, questionId);
		bundle.putInt(KEY_POSITION, position);
		QuestionFragment bookMasterFragment = new QuestionFragment();
		bookMasterFragment.setArguments(bundle);
		return bookMasterFragment;
	}

	@Override
	public QuestionPresenter initPresenter() {
		return new QuestionPresenter();
	}


	@Override
	protected void getBundleData() {
		// initData reads the question id and page position put into the arguments by newInstance.
		if (null != presenter) {
			((QuestionPresenter)presenter).initData(getArguments());
		}
	}

	@Override
	protected int layoutId() {
		return com.xh.acldtch.R.layout.fragment_exchange_question;
	}

	@Override
	protected void initView() {
		super.initView();
		// Must stay paired with the unregister call in onDestroyView, or the bus keeps a reference
		// to a fragment whose view is gone.
		EventBus.getDefault().register(this);
		//初始化布局管理器
		RecyclerViewUtils.configVertical(rvContent, null);
		if (null != presenter) {
			((QuestionPresenter) presenter).loadData();
		}
	}

	public String getQuestionId() {
		// Returns an empty string rather than null when no presenter exists.
		return null!=presenter?((QuestionPresenter) presenter).getQuestionId():"";
	}



	@Override
	public void setData(Set<String> playSet, List<QuestionBean> mResultList, String from) {
		// A new adapter is built on each call, so its callbacks are attached again every time data
		// arrives.
		mAdapter = new ExchangeQuestionAdapter(playSet, mResultList, from);
		setAdapterListener(mAdapter);
		rvContent.setAdapter(mAdapter);
	}

	private void setAdapterListener(ExchangeQuestionAdapter adapter) {
		adapter.setOnPlayVideoListener(new QuestionsListener.IOnPlayVideoListener() {
			@Override
			public void onPlayVideo(int position, String videoUrl, QuestionBean questionBean) {
				// Taps landing too close together are ignored, so one tap opens only one player
				// dialog.
				if (OnClickHelper.isFastDoubleClick()) return;

				// For example, page 2 starting playback on item 3 stores 2 and 3, so a later
				// refresh on page 2 calls notifyItemChanged(3).
				mPlayPosition = ((QuestionPresenter) presenter).getPosition();
				mCurrentPosition = position;
				// The listening player is hidden first so its audio does not play on top of the
				// video.
				closeListeningPlayer();
				CommonUtil.showPlayDialog(getActivity(), videoUrl, false, false);
			}
		});

		adapter.setOnShowExplainListener(new QuestionsListener.IOnShowExplainListener() {
			@Override
			public void onShowExplain(String explain) {
				if (OnClickHelper.isFastDoubleClick()) return;

				closeListeningPlayer();
				CommonUtil.showExplanatDialog(getActivity(), explain);
			}
		});

		adapter.setOnShowListeningPlayerListener(new QuestionsListener.IOnShowListeningPlayerListener() {
			@Override
			public void onShowListeningPlayer(String name, String accessoryUrl) {
				if (OnClickHelper.isFastDoubleClick()) return;

				closeListeningPlayer();
				// The player is a shared single instance, so it is reset and given this activity
				// before each show, at normal speed.
				AccessoryPlayer.getInstance()
						.reset()
						.initContext(getActivity())
						.initView()
						.setIsFromTiku(false)
						.setAccessoryUrl(accessoryUrl)
						.setPlayMultiple(1.0f, getActivity().getSupportFragmentManager())
						.show();
			}
		});
		adapter.setOnStemImgClickListener(new OnStemImgClickListener() {
			@Override
			public void onStemImgClick(String url) {
				RouteManager.showQuestionImgAct(getContext(), url);
			}
		});
	}

	/**
	 * 关闭听力播放器
	 */
	private void closeListeningPlayer() {
		AccessoryPlayer.getInstance().hide();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshListAdapter(RefreshListEvent refreshListEvent) {
		// Fragments on other pages skip the event, because their page position differs from the
		// one stored when playback started.
		if (null != mAdapter && null != presenter && ((QuestionPresenter) presenter).getPosition() == mPlayPosition) {
			if (mCurrentPosition != -1) {
				mAdapter.notifyItemChanged(mCurrentPosition);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the shared player so its audio does not go on while the fragment is not in front.
		closeListeningPlayer();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			closeListeningPlayer();
		}
	}

	@Override
	public void onDestroyView() {
		// Unregisters before the view is torn down so no event is delivered to a list without a
		// view.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		closeListeningPlayer();
	}

}
