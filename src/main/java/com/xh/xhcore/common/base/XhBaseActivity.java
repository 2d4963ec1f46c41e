package com.xh.xhcore.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.xh.xhcore.common.config.XHAppConfigProxy;

/**
 * MVP screen base: creates its presenter and ties it to the screen, sets the layout, then runs
 * {@link #initView()}. The loading-indicator methods do nothing here; screens that own a loading
 * view override them.
 */
public abstract class XhBaseActivity<V, T extends XhBasePresenter<V>> extends AppCompatActivity implements IBaseView {

    public T presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher screen opened again from the home screen while the task already runs only
        // brings that task forward.
        if (isLauncherActivity() && !isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        setXHContentView();
        initView();
    }

    protected void setXHContentView() {
        setContentView(getLayoutResId());
        if (XHAppConfigProxy.getInstance().getAutoBindUnbindButterKnife()) {
            ButterKnife.bind(this);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract T initPresenter();

    public abstract void initView();

    protected boolean isLauncherActivity() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void requestFailed(String... content) {
        // The formatted message is the last entry.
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
