/*
 * Base fragment that hands toasts, request failures and progress indicators to the host activity
 * when it is a BaseActivity, and handles them itself or drops them otherwise. It turns the
 * framework's user-visible hint into first-visible, visible, first-invisible and invisible
 * callbacks. Those callbacks fire only after onActivityCreated marks the fragment prepared;
 * initPrepare replays a visible hint that arrived earlier. EventBus registration is switched on by
 * useEventBus, added when the view is created and removed in onDestroy. Error and empty screens
 * are built with ErrorDataViewHelper over a caller-supplied container.
 */
package com.xh.acldtch.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.base.XhBaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.baseview.IBaseActView;
import com.pribelio.component.base.dialogs.TipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;
import com.pribelio.component.base.widget.errordata.OnBaseErrorDataView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 1. 具有{@link EventBus}功能提供 <br/>
 * <br/>
 * 1) 是否需要注册
 * {@link #useEventBus()} <br/>
 */
public abstract class BaseFragment<V, T extends XhBasePresenter<V>> extends XhBaseFragment<V, T> implements IBaseActView, OnBaseErrorDataView {
    /** 当前Fragment是否可见 */
    private boolean isVisibleToUser = false;
    /***************************************用于控制Fragment的预加载性能*******************************************/
    /**是否是第一次不可见*/
    private boolean isFirstInvisible = true;
    /**是否是第一次可见*/
    private boolean isFirstVisible = true;
    /**是否是准备加载的状态*/
    private boolean isPrepared;

    /**
     * Empty hook, called from onCreateView after ButterKnife binding, so overrides can already use
     * bound views.
     */
    @Override
    protected void initView() {
    }

    @Override
    public void showToast(final String content) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(content)) return;
        final Activity activity = getActivity();
        // A BaseActivity shows the toast itself. Any other activity gets the toast posted to its
        // UI thread, so this can be called from a background thread. With no attached activity
        // nothing is shown.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(content);
        } else if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showLong(content);
                }
            });
        }
    }

    @Override
    public void requestFailed(String... errorMsg) {
        // Outside a BaseActivity, TipDialog receives the messages and routes the text it produces
        // back through showToast.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestFailed(errorMsg);
        } else {
            TipDialog.show(getActivity(), errorMsg, new TipDialog.MessageCallback() {
                @Override
                public void showMessage(String message) {
                    showToast(message);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while prepared and visible counts as the user leaving the page, so
        // onUserInvisible fires here as well as from setUserVisibleHint(false).
        if (isPrepared && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(layoutId(), container, false);
        // Registration happens on the first view creation and is undone in onDestroy. Subclasses turn
        // it on by overriding useEventBus.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The unbinder and root view go into fields inherited from XhBaseFragment.
        mUnbinder = ButterKnife.bind(this, view);
        mRootView = view;
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both first-time flags are reset whenever the activity is recreated. isPrepared is then
        // set, so later setUserVisibleHint calls dispatch callbacks.
        isFirstVisible = true;
        isFirstInvisible = true;
        isPrepared = true;
        // Must run after isPrepared is set. It delivers onFirstUserVisible for a visible hint that
        // came before this point and was ignored.
        initPrepare();
    }

    @Deprecated
    @Override
    public void attachToView() {
        // Always throws; the loading view belongs to BaseActivity and is reached through
        // getProgressLoadingView.
        throw new RuntimeException("在BaseActivity中创建加载动画View");
    }

    @Override
    public ProgressLoadingViewHelper getProgressLoadingView() {
        // Returns the activity's helper, or logs an error and returns null for any other host, so
        // callers must handle null.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getProgressLoadingView();
        } else {
            LogUtils.INSTANCE.e(getActivity().getClass(), "显示加载动画时请先调用attachToView()创建View");
        }
        return null;
    }

    @Override
    public void setFillScreen(boolean isFillScreen) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFillScreen(isFillScreen);
        }
    }

    @Deprecated
    @Override
    public void showProgress(String... message) {
        // Like the other progress overloads and updatePercent below, this forwards to BaseActivity
        // and does nothing under any other host.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    @Override
    public void showProgress(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    @Override
    public void showProgress(String message, boolean hasCanceled) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message, hasCanceled);
        }
    }

    @Override
    public void showProgress(int circularStrokeWidth, int circularColor) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(circularStrokeWidth, circularColor);
        }
    }

    @Override
    public void showProgress(String message, int circularStrokeWidth, int circularColor) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message, circularStrokeWidth, circularColor);
        }
    }

    @Override
    public void showProgress(String message, boolean hasCanceled, int circularStrokeWidth, int circularColor) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message, hasCanceled, circularStrokeWidth, circularColor);
        }
    }

    @Override
    public void updatePercent(int percent, int totalCount) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).updatePercent(percent, totalCount);
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the prepared check so initPrepare can read a hint that arrived too early
        // to dispatch.
        this.isVisibleToUser = isVisibleToUser;
        // Before onActivityCreated no callbacks fire; the value is only recorded.
        if (!isPrepared) {
            return;
        }

        if (isVisibleToUser) {
            // Example: hints true, false, true after preparation give onFirstUserVisible,
            // onFirstUserInvisible, then onUserVisible.
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }

        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 准备完成时若已可见，则触发第一次可见回调
     *
     */
    private synchronized void initPrepare() {
        // Clearing isFirstVisible here makes the next visible hint call onUserVisible instead of a
        // second onFirstUserVisible.
        if (isVisibleToUser) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    public boolean isVisibleToUser() {
        // Last value passed to setUserVisibleHint, false until the first call.
        return isVisibleToUser;
    }

    public boolean useEventBus() {
        // Default is no EventBus. Overrides should return a constant, because onCreateView and
        // onDestroy each check it separately.
        return false;
    }

    /**
     * 第一次不可见
     *
     */
    protected void onFirstUserInvisible() {
    };

    /**
     * 第一次可见
     *
     */
    protected void onFirstUserVisible() {
    };

    /**
     * 不可见
     *
     */
    protected void onUserInvisible() {
    };

    /**
     * 可见
     *
     */
    public void onUserVisible() {
    };

    @Override
    public ErrorDataViewHelper addErrorView(ViewGroup contentView, int errorRes, int textRes) {
        // Content is always centred here. The helper covers contentView and is returned so callers
        // can add a button or listener.
        ErrorDataViewHelper errorDataViewHelper = new ErrorDataViewHelper(getContext());
        // 是否居中显示
        errorDataViewHelper.setContentCenter(true);
        // 覆盖原来的view
        errorDataViewHelper.addEmptyView(contentView);
        // 设置图片
        errorDataViewHelper.setErrorImage(errorRes);
        // 设置文本
        errorDataViewHelper.setErrorNoticeText(textRes);
        return errorDataViewHelper;
    }

    @Override
    public ErrorDataViewHelper addErrorView(ViewGroup contentView, int errorRes, int textRes, boolean isTextUnderImg) {
        // Same as the three-argument form except that isTextUnderImg is what gets passed to
        // setContentCenter.
        ErrorDataViewHelper errorDataViewHelper = new ErrorDataViewHelper(getContext());
        // 是否居中显示
        errorDataViewHelper.setContentCenter(isTextUnderImg);
        // 覆盖原来的view
        errorDataViewHelper.addEmptyView(contentView);
        // 设置图片
        errorDataViewHelper.setErrorImage(errorRes);
        // 设置文本
        errorDataViewHelper.setErrorNoticeText(textRes);
        return errorDataViewHelper;
    }

    @Override
    public void showNetworkBadView(ViewGroup contentView,
                                   ErrorDataViewHelper.OnEmptyDataViewClickListener onEmptyDataViewClickListener) {
        // Fixed network-error image and text plus a reload button; clicks go to the supplied
        // listener.
        ErrorDataViewHelper errorDataViewHelper = addErrorView(contentView, R.mipmap.ic_network_bad, R.string.empty_network_bad, true);
        errorDataViewHelper.setOnClickListener(onEmptyDataViewClickListener);
        errorDataViewHelper.setActionBtnText(R.string.refresh_reload);
        errorDataViewHelper.setActionBtnBackgroundRes(R.drawable.shape_round_green);
        // The white colour resource is resolved to a colour value before it is set.
        errorDataViewHelper.setActionBtnTextColor(getResources().getColor(R.color.white));
        errorDataViewHelper.showActionBtn(true);
    }

    @Override
    public void showEmptyWithRetry(ViewGroup contentView, int imgRes, int textRes, int btnTextRes, int btnbgRes,
                                   int colorId, ErrorDataViewHelper.OnEmptyDataViewClickListener onEmptyDataViewClickListener) {
        // The three-argument addErrorView already centres the content. colorId is a colour
        // resource, resolved through getResources.
        ErrorDataViewHelper errorDataViewHelper = addErrorView(contentView, imgRes, textRes);
        errorDataViewHelper.setOnClickListener(onEmptyDataViewClickListener);
        errorDataViewHelper.setActionBtnText(btnTextRes);
        errorDataViewHelper.setActionBtnBackgroundRes(btnbgRes);
        errorDataViewHelper.setContentCenter(true);
        errorDataViewHelper.setActionBtnTextColor(getResources().getColor(colorId));
        errorDataViewHelper.showActionBtn(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any progress indicator shown through the activity, so it does not stay up after
        // this fragment's view is gone.
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same condition as registration in onCreateView, so only registered fragments are
        // unregistered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getStatusHeight() {
        int result = 0;
        // Looks up the platform dimension named status_bar_height. getIdentifier returns 0 when it
        // is absent, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this class with the current TextViewAdaptationUtil.isNoteCreatedNewVersion result
        // each time the fragment resumes.
        LogManager.Companion.getInstance().writeMix(getClass(), "isNoteCreatedNewVersion---->" + TextViewAdaptationUtil.isNoteCreatedNewVersion());
    }

}
