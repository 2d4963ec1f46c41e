/*
 * Gives MVP fragments a fixed lifecycle. Arguments and the presenter are set in onCreate, and the
 * view and its binding in onCreateView. The binding is released in onDestroyView and the presenter
 * in onDestroy, so the presenter outlives view recreation on the back stack. Failure tips shrink
 * to a toast of the last text.
 */
package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xh.xhcore.common.config.XHAppConfigProxy;

/**
 * MVP fragment base: reads its arguments ({@link #getBundleData()}), creates its presenter and
 * ties it to the fragment, inflates {@link #layoutId()} into {@link #mRootView} and runs
 * {@link #initView()}. The loading-indicator methods do nothing here; subclasses forward them to
 * their screen.
 */
public abstract class XhBaseFragment<V, T extends XhBasePresenter<V>> extends Fragment implements IBaseView {

    /**
     * Null when initPresenter returns null; it is kept across view recreation.
     */
    public T presenter;

    /**
     * Set before initView runs so initView can look up views in it; it is not cleared when the
     * view is destroyed.
     */
    public View mRootView;

    /**
     * Null unless auto binding is on; it is cleared after unbinding, so a second onDestroyView
     * does nothing.
     */
    protected Unbinder mUnbinder;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initPresenter so the presenter factory can use the fields read from the
        // arguments.
        getBundleData();
        presenter = initPresenter();
        if (presenter != null) {
            // Unchecked cast: a subclass that does not implement V fails only where the presenter
            // uses its view as V.
            presenter.attach((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(layoutId(), container, false);
        if (XHAppConfigProxy.getInstance().getAutoBindUnbindButterKnife()) {
            // Binding comes before initView so bound fields are ready there.
            mUnbinder = ButterKnife.bind(this, view);
        }
        mRootView = view;
        initView();
        return view;
    }

    protected abstract int layoutId();

    protected abstract T initPresenter();

    protected abstract void initView();

    /** Reads the fragment's arguments into fields, before the presenter is made. */
    protected void getBundleData() {
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String content) {
        // No toast once the fragment has no context.
        if (!TextUtils.isEmpty(content) && getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestFailed(String... content) {
        // Only the last text, the formatted message, is shown; a null or empty array shows
        // nothing.
        if (content != null && content.length > 0) {
            showToast(content[content.length - 1]);
        }
    }

    @Override
    public void showProgress(String... texts) {
    }

    @Override
    public void showProgress(String progressText) {
    }

    @Override
    public void showProgress(String progressText, boolean isFillScreen) {
    }

    @Override
    public void showProgress(int percent, int percentType) {
    }

    @Override
    public void showProgress(String progressText, int percent, int percentType) {
    }

    @Override
    public void showProgress(String progressText, boolean isFillScreen, int percent, int percentType) {
    }

    @Override
    public void updatePercent(int percent, int percentType) {
    }

    @Override
    public void hideProgress() {
    }
}
