package com.xh.xhcore.common.base;

/**
 * Presenter base: holds its view from {@link #attach} until {@link #detach}; {@link #mView} is
 * null outside that span, so callers check it before use.
 */
public class XhBasePresenter<V> implements IBasePresenter {

    public V mView;

    public void attach(V view) {
        mView = view;
    }

    @Override
    public void detach() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
