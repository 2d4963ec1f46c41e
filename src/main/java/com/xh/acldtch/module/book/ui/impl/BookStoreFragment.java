/*
 * Shows a book store page: a two-column staggered list under a banner header, a row of category
 * tabs kept in step with the list, and a search mode. The presenter loads data and calls back into
 * setBanners and setData, and setData runs initTabView to group categories, build the tabs and
 * feed the adapter. Tapping a tab scrolls the list through smoothMoveToPosition, which may need a
 * second pass run from onScrollStateChanged once scrolling stops. Scrolling by hand moves the tab
 * indicator to the category of the first visible item, except while a tab-driven scroll is
 * running. toSearch and removeSearch switch between search mode and the normal store page.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.BookStoreAdapter;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.module.book.bean.BookStoreItem;
import com.xh.acldtch.module.book.listener.IBookState;
import com.xh.acldtch.module.book.presenter.impl.BookStoreFragmentPresenter;
import com.xh.acldtch.module.book.ui.IBookStoreFragmentView;
import com.xh.acldtch.module.book.widget.FourBooksView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.GlRecyclerViewUtils;
import com.xh.acldtch.widget.banner.Banner;
import com.xh.acldtch.widget.banner.Transformer;
import com.xh.acldtch.widget.banner.loader.GlideImageLoader;
import com.xh.acldtch.widget.decoration.StaggeredSpacesItemDecoration;
import com.xh.xhcore.common.util.XHKeyBoardUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tab, pull-to-refresh and list-item listener, so all of these events arrive at
 * the methods below.
 */
public class BookStoreFragment extends BaseFragment implements IBookStoreFragmentView,
        TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener, OnListItemClickListener, IBookState {

	public static final String INTENT_POSITION = "intentPosition";
	private static final String TAG = "BookStoreFragment";

	/**
	 * Sets the tab mode: with 5 tabs the row becomes scrollable, and with 4 or fewer the tabs are
	 * fixed.
	 */
	private static final int MAX_TAB_COUNT = 4;

	@BindView(R.id.srlRefresh)
	SwipeRefreshLayout srlRefresh;
	@BindView(R.id.rlvList)
	RecyclerView rlvList;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.llSearch)
	LinearLayout llSearch;
	@BindView(R.id.etSearch)
	EditText etSearch;
	/** 搜索为空 与 网络不佳为空 显示区别 */
	@BindView(R.id.empty)
	RelativeLayout empty;
	@BindView(R.id.flEmpty)
	FrameLayout flEmpty;

	@BindView(R.id.clear)
	ImageView clear;
	/** 首次进来是否可见 */
	private boolean isFirstVisible;
	/**
	 * Holds the beans from the last setData call. In normal mode they are in the grouped order
	 * that initTabView returns. setUpdatedBookId changes books in this list in place and passes it
	 * to the adapter again.
	 */
	private List<BookStoreBean> bookStoreBeansList = new ArrayList<>();
	/**
	 * Tells setUpdatedBookId whether to refill the adapter with setSearchData or setData.
	 */
	private boolean mIsSearchData = false;

	/** Banner */
	private Banner mBanner;
	private List<BannersBean> mBannersBeans = null;

	private BookStoreAdapter mAdapter = null;

	private GlHandler<BookStoreFragment> mHandler = null;
	/**
	 * Set by a tab tap and cleared by setShouldScroll when the scroll ends with no second pass
	 * waiting. While it is set, onScrolled leaves the tab indicator alone, so categories passed
	 * during the programmatic scroll do not grab it.
	 */
	private boolean isSelectedForTab = false;
	private ErrorDataViewHelper mErrorDataViewHelper = null;
	/**
	 * Consumes the IME search action even when the key is empty, in which case only the toast is
	 * shown. A fast double tap returns false, so the event is not consumed and no search starts.
	 */
	private TextView.OnEditorActionListener onEditActionListener = (view, actionId, event) -> {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (OnClickHelper.isFastDoubleClick()) {
				return false;
			}
			String key = etSearch.getText().toString().trim();
			if (!key.isEmpty()) {
				((BookStoreFragmentPresenter) presenter).search(key);
			} else {
				showToast("请输入要查询的书本名称");
			}
			return true;
		}
		return false;
	};

	/**
	 * Stores the position in the arguments under INTENT_POSITION; getBundleData in this class does
	 * not read it.
	 */
	public static BookStoreFragment newInstance(int postion) {
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_POSITION, postion);
		BookStoreFragment fragment = new BookStoreFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_book_store;
	}

	@Override
	protected void getBundleData() {
	}

	/**
	 * Sets up the error view, handler, listeners and list before asking the presenter for the
	 * first page, so the presenter's callbacks find the adapter, tabs and error helper ready.
	 */
	@Override
	protected void initView() {
		super.initView();
		initErrorView();
		mHandler = new GlHandler<>(this);
		tabLayout.setOnTabSelectedListener(this);
		srlRefresh.setOnRefreshListener(this);
		initList();
		etSearch.setOnEditorActionListener(onEditActionListener);
		isFirstVisible = false;
		showProgress("加载中", true);
		((BookStoreFragmentPresenter) presenter).onRefreshPage();
		clear.setOnClickListener(v -> {
			if (OnClickHelper.isFastDoubleClick()) return;
			removeSearch();
		});
	}

	private void initErrorView() {
		mErrorDataViewHelper =
			addErrorView(flEmpty, R.mipmap.ic_empty_my_book, R.string.empty_book_store_data);
	}

	/**
	 * Puts the error helper back to the empty-store image and text with no action button.
	 * showNetworkBad may have left it in the network-bad state with a retry action.
	 */
	private void setEmptyError() {
		if (mErrorDataViewHelper != null) {
			mErrorDataViewHelper.setErrorImage(R.mipmap.ic_empty_my_book);
			mErrorDataViewHelper.setErrorNoticeText(R.string.empty_book_store_data);
			mErrorDataViewHelper.showActionBtn(false);
		}
	}

	/**
	 * Lays the list out in two vertical spans. The banner header is made before the adapter is
	 * attached to the RecyclerView.
	 */
	private void initList() {
		//设置布局管理器
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
			StaggeredGridLayoutManager.VERTICAL);
		rlvList.setLayoutManager(layoutManager);
		//设置ItemDecoration
		int verticalSpace = getResources().getDimensionPixelOffset(R.dimen.dp_42);
		int horizontal = getResources().getDimensionPixelOffset(R.dimen.dp_36);
		int outHorizontal = getResources().getDimensionPixelOffset(R.dimen.dp_36);
		rlvList.addItemDecoration(
			new StaggeredSpacesItemDecoration(verticalSpace, horizontal, 0, outHorizontal));
		mAdapter = new BookStoreAdapter(getContext(), this);
		mAdapter.setCustomHeaderView(initBanner());
		rlvList.setAdapter(mAdapter);
		mAdapter.setFourBooksItemClickListener(new FourBooksView.OnFourBooksItemClickListener() {
			/**
			 * 书籍item的点击事件
			 * @param bookBean
			 */
			@Override
			public void onBookItemClick(BookBean bookBean) {
				if (OnClickHelper.isFastDoubleClick()) return;
				toBookIntro(bookBean);
			}
		});
		rlvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Does nothing when a view or the adapter is missing, or while a tab-driven scroll
				// is running.
				if (recyclerView == null || mAdapter == null || tabLayout == null) {
				} else if (isSelectedForTab) {
				} else {
					// Looks up the first visible adapter item and compares its categoryId with
					// each tab tag, which initTabView sets to the category id. The first tab that
					// matches gets the indicator.
					int firstVisibleItem = GlRecyclerViewUtils.getFirstVisibleItem(recyclerView);
					BookStoreItem item = (BookStoreItem) mAdapter.getItemDataFromInternal(firstVisibleItem);
					if (item == null) return;
					int tabCount = tabLayout.getTabCount();
					for (int i = 0; i < tabCount; ++i) {
						TabLayout.Tab tab = tabLayout.getTabAt(i);
						if (tab != null && tab.getTag() != null) {
							final long tagData = (long) tab.getTag();
							if (tagData == item.getCategoryId()) {
								tabLayout.setScrollPosition(i, 0f, true);
								// Writes TabLayout's private mSelectedTab by reflection, so the
								// tab counts as selected without calling onTabSelected. A later
								// tap on that tab then arrives as a reselect. If the field is
								// missing, only the indicator moves and the stack trace is
								// printed.
								try {
									Field field = tabLayout.getClass().getDeclaredField("mSelectedTab");
									field.setAccessible(true);
									field.set(tabLayout, tab);
									break;
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
									break;
								} catch (IllegalAccessException e) {
									e.printStackTrace();
									break;
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Each time scrolling stops, this either runs the pending second pass or ends the
				// tab-driven scroll.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					setShouldScroll();
				}
			}
		});
	}

	/**
	 * Inflates the header against rlvList without attaching it, so it gets RecyclerView layout
	 * params. Each call sets mBanner to the new view's banner, which autoplays every 2500 ms.
	 */
	private View initBanner() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, rlvList, false);
		mBanner = (Banner) CommonUtil.findView(view, R.id.banner);
		mBanner.setBannerStyle(1);
		mBanner.setImageLoader(new GlideImageLoader());
		mBanner.setBannerAnimation(Transformer.DepthPage);
		mBanner.isAutoPlay(true);
		mBanner.setDelayTime(2500);
		mBanner.setIndicatorGravity(6);
		// The click position indexes mBannersBeans, and a web view opens only for a banner with a
		// non-empty link.
		mBanner.setOnBannerListener(position -> {
			if(!Utils.isListEmpty(mBannersBeans)) {
				BannersBean item = mBannersBeans.get(position);
				if(!TextUtils.isEmpty(item.getLinkUrl())) {
					LogUtils.INSTANCE.i(TAG,"点击Banner跳转-->" + item.getLinkUrl());
					RouteManager.toWebView(getContext(), item.getLinkUrl(), item.getTitle());
				}
			}
		});
		return view;
	}

	/**
	 * 添加完成后 更新adapter中相关的数据
	 * @param bookId
	 */
	public void setUpdatedBookId(String bookId) {
		// In each category, sets addBookShelfTime to 1 on the first book whose id matches, then
		// redraws the adapter in the current mode. Categories with no book list are skipped.
		for (BookStoreBean bookStoreBean : bookStoreBeansList) {
			List<BookBean> categoryBookResponseList = bookStoreBean.getCategoryBookResponseList();
			if (categoryBookResponseList == null) {
				continue;
			}
			for (BookBean b : categoryBookResponseList) {
				if (b.getBookId().equals(bookId)) {
					b.setAddBookShelfTime(1);
					break;
				}
			}
		}
		if (mAdapter != null) {
			if (mIsSearchData) {
				mAdapter.setSearchData(bookStoreBeansList);
			} else {
				mAdapter.setData(bookStoreBeansList);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 跳转书籍详情页
	 * @param bookBean
	 */
	private void toBookIntro(BookBean bookBean) {
		RouteManager.toBookIntroAct(getActivity(), bookBean);
	}

	/**
	 * Second step of smoothMoveToPosition: after the first scroll brings the target into view,
	 * this scrolls it to the top. With no pass pending, the tab-driven scroll is over.
	 */
	public void setShouldScroll() {
		if (mShouldScroll) {
			//第二次RecyclerView滑动到指定位置
			mShouldScroll = false;
			smoothMoveToPosition(mToPosition);
		} else {
			isSelectedForTab = false;
		}
	}

	/**
	 * The pending second-pass flag and target position, set only by the far-target case in
	 * smoothMoveToPosition.
	 */
	private boolean mShouldScroll;
	private int mToPosition;

	public void smoothMoveToPosition(final int n) {
		//判断是当前屏幕首个可见Item与目标项的位置关系
		if (rlvList == null || rlvList.getChildCount() <= 0) {
			return;
		}
		// Example: children laid out at positions 3 to 8. n=1 calls smoothScrollToPosition. n=5
		// gives movePosition 2, so the list scrolls by child 2's top and item 5 reaches the top.
		// n=12 scrolls until 12 shows, then goes on from setShouldScroll.
		int firstItem = rlvList.getChildLayoutPosition(rlvList.getChildAt(0));
		int lastItem = rlvList.getChildLayoutPosition(rlvList.getChildAt(rlvList.getChildCount() - 1));
		if (n < firstItem) {
			//如果跳转目标项位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
			rlvList.smoothScrollToPosition(n);
		} else if (n <= lastItem) {
			//跳转位置在第一个可见项之后，最后一个可见项之前
			//smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
			int movePosition = n - firstItem;
			if (movePosition >= 0 && movePosition < rlvList.getChildCount()) {
				int top = rlvList.getChildAt(movePosition).getTop();
				rlvList.smoothScrollBy(0, top);
			}
		} else {
			//如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
			//再通过onScrollStateChanged控制再次调用smoothMoveToPosition，执行上一个判断中的方法
			rlvList.smoothScrollToPosition(n);
			mShouldScroll = true;
			mToPosition = n;
		}
	}

	/**
	 * 滑动recycleView到指定位置
	 * @param tab
	 */
	private void scrollToPosition(TabLayout.Tab tab) {
		// A tab tap while the list is still moving is ignored. isSelectedForTab stays set until
		// the next idle state clears it.
		if (rlvList == null) return;
		if (rlvList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
		if (tab.getTag() != null && mAdapter != null) {
			long id = (long) tab.getTag();
			// Uses the adapter's title items, which carry their adapter positions, and moves to
			// the first one whose category matches the tab.
			final List<BookStoreItem> items = mAdapter.getModeuleTitleList();
			if (items == null || items.isEmpty()) {
				return;
			}
			for (BookStoreItem item : items) {
				final long categoryId = item.getCategoryId();
				if (id == categoryId) {
					smoothMoveToPosition(item.getPosition());
					break;
				}
			}
		}
	}

	/**
	 * Builds one group per top-level bean (parent id 0): the bean followed by every bean whose
	 * parent id equals its categoryId, in input order. The LinkedHashMap keeps the groups in
	 * top-level order. Example: [A(id 1, parent 0), B(id 2, parent 1), C(id 3, parent 0)] returns
	 * [A, B, C]. Beans whose parent is not a top-level id are left out of the result.
	 */
	@Override
	public List<BookStoreBean> initTabView(List<BookStoreBean> bookStoreBeans) {
		tabLayout.removeAllTabs();
		Map<Long, List<BookStoreBean>> listMap = new LinkedHashMap<>();
		if (!Utils.isListEmpty(bookStoreBeans)) {
			final int size = bookStoreBeans.size();
			int tabCount = 0;
			for (BookStoreBean bean : bookStoreBeans) {
				final long parentCategoryId = bean.getParentCategoryId();
				final long categoryId = bean.getCategoryId();
				final String categoryName = bean.getCategoryName();
				if (parentCategoryId == 0) {
					List<BookStoreBean> dataList = listMap.get(categoryId);
					if (dataList == null) dataList = new ArrayList<>();
					dataList.add(bean);
					// A tab is added only if the top-level bean or one of its children has books.
					// Its tag is the boxed category id that onScrolled and scrollToPosition read
					// back.
					boolean addTab = !Utils.isListEmpty(bean.getCategoryBookResponseList());
					for (int i = 0; i < size; i++) {
						BookStoreBean item = bookStoreBeans.get(i);
						if (item.getParentCategoryId() == categoryId) {
							dataList.add(item);
							if (!Utils.isListEmpty(item.getCategoryBookResponseList())) {
								addTab = true;
							}
						}
					}
					listMap.put(categoryId, dataList);
					if (addTab) {
						++tabCount;
						tabLayout.addTab(tabLayout.newTab().setText(categoryName).setTag(categoryId));
					}
				}
			}
			tabLayout.setTabMode(tabCount > MAX_TAB_COUNT ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
		}
		List<BookStoreBean> datas = new ArrayList<>();
		final Iterator<List<BookStoreBean>> iterator = listMap.values().iterator();
		while (iterator.hasNext()) {
			datas.addAll(iterator.next());
		}
		// With empty input, all tabs are removed, the row is hidden and an empty list is returned.
		tabLayout.setVisibility(tabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
		return datas;
	}

	@Override
	public void setBanners(List<BannersBean> banners) {
		mBannersBeans = banners;
		if (!Utils.isListEmpty(banners)) {
			if(mAdapter!=null && mAdapter.getCustomHeaderView() == null){
				mAdapter.setCustomHeaderView(initBanner());
			}
			mBanner.setImages(banners);
			mBanner.start();
		} else {
			if(mAdapter!=null && mAdapter.getCustomHeaderView() != null){
				mAdapter.setCustomHeaderView(null);
			}
		}
	}

	@Override
	public void onRefreshComplete() {
		if (srlRefresh != null) srlRefresh.setRefreshing(false);
	}

	@Override
	public void showNetworkBad() {
		if (mErrorDataViewHelper != null) {
			mErrorDataViewHelper.setNetworkBad(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
				@Override
				public void onEmptyDataActionClick() {
					onRefresh();
				}
			});
		}
		rlvList.setVisibility(View.GONE);
		flEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(List<BookStoreBean> bookStoreBeans, boolean isSearch) {
		bookStoreBeansList.clear();
		bookStoreBeansList.addAll(bookStoreBeans);
		mIsSearchData = isSearch;
		if (isSearch) {
			if (mAdapter != null) {
				List<BookBean> items = mAdapter.setSearchData(bookStoreBeansList);
				mAdapter.notifyDataSetChanged();
				if (items.isEmpty()) {
					empty.setVisibility(View.VISIBLE);
					rlvList.setVisibility(View.GONE);
				} else {
					rlvList.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				}
			}
		} else {
			// Stays null when there is no adapter, and a null list is handled the same as an empty
			// one.
			List<BookBean> items = null;
			List<BookStoreBean> datas = initTabView(bookStoreBeans);
			bookStoreBeansList.clear();
			bookStoreBeansList.addAll(datas);
			if (mAdapter != null) {
				items = mAdapter.setData(datas);
				mAdapter.notifyDataSetChanged();
			}
			if (!Utils.isListEmpty(items)) {
				tabLayout.setVisibility(View.VISIBLE);
				rlvList.setVisibility(View.VISIBLE);
				flEmpty.setVisibility(View.GONE);
				if (mHandler != null) {
					// The scroll to the top is posted 10 ms later, so it runs after the adapter
					// change has been laid out. onDestroyView sets mHandler to null, so nothing is
					// posted after that.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (rlvList != null) {
								rlvList.scrollToPosition(0);
							}
						}
					}, 10);
				}
			} else {
				setEmptyError();
				tabLayout.setVisibility(View.GONE);
				rlvList.setVisibility(View.GONE);
				flEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void showSelectGradeDialog() {
		// Assumes the host activity is a BookStoreAct.
		BookStoreAct activity = (BookStoreAct) getActivity();
		if (activity != null) {
			activity.showSelectGradeDialog();
		}
	}

	@Override
	public void onClickItem(int position, View view) {
		if (OnClickHelper.isFastDoubleClickShowTips()) {
			return;
		}
		if (mAdapter == null) {
			return;
		}
		BookStoreItem item = (BookStoreItem) mAdapter.getItem(position);
		int id = view.getId();
		if (id == R.id.llOneBookItem || id == R.id.llTwoBooksItem) {
			if (item != null) {
				toBookIntro(item.getBookBean());
			}
		}
	}

	@Override
	public void onRefresh() {
		if (presenter != null) {
			if (llSearch.getVisibility() == View.VISIBLE) {
				String key = etSearch.getText().toString().trim();
				if (!key.isEmpty()) {
					((BookStoreFragmentPresenter) presenter).search(key);
				} else {
					showToast("请输入要查询的书本名称");
					onRefreshComplete();
				}
			} else {
				((BookStoreFragmentPresenter) presenter).onRefreshPage();
			}
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		isSelectedForTab = true;
		scrollToPosition(tab);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		isSelectedForTab = true;
		scrollToPosition(tab);
	}

	@Override
	public BookStoreFragmentPresenter initPresenter() {
		return new BookStoreFragmentPresenter();
	}

	/**
	 * Banner autoplay runs only between onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mBanner != null) {
			mBanner.startAutoPlay();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mBanner != null) {
			mBanner.stopAutoPlay();
		}
	}

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			mHandler.removeCallbacks(null);
			mHandler = null;
		}
		if(mBanner != null) {
			mBanner.releaseBanner();
		}
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes only on the first visible call while isFirstVisible is set. The flag is
		// cleared first, so this happens once.
		if (isVisibleToUser && isFirstVisible && presenter != null) {
			isFirstVisible = false;
			((BookStoreFragmentPresenter) presenter).onRefreshPage();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void toSearch() {
		if (llSearch.getVisibility() == View.VISIBLE) return;
		if(mAdapter != null && mAdapter.getCustomHeaderView() != null){
			mAdapter.setCustomHeaderView(null);
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		llSearch.setVisibility(View.VISIBLE);
		tabLayout.setVisibility(View.GONE);

		etSearch.requestFocus();
		etSearch.postDelayed(() -> XHKeyBoardUtil.openKeybord(etSearch, requireContext()),
			50L);
	}

	@Override
	public void removeSearch() {
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		llSearch.setVisibility(View.GONE);
		etSearch.setText("");
		etSearch.clearFocus();
		etSearch.postDelayed(() ->
			XHKeyBoardUtil.closeKeybord(etSearch, requireContext()),50L);
		empty.setVisibility(View.GONE);
		((BookStoreFragmentPresenter) presenter).onRefreshPage();
	}
}
