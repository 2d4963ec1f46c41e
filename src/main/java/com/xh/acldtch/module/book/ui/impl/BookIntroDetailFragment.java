/*
 * Shows a book's intro HTML in a web view, or a placeholder image when the intro is empty or
 * loading reported an error. The intro is placed in the arguments by newInstance and read in
 * initView, because getBundleData does nothing here. A WebViewClient records errors in
 * isLoadError, and onPageFinished uses that flag and the content to choose which view is visible.
 * A BookIntroDetailOffsetEvent, handled on the main thread, scrolls the placeholder by half of
 * each change in offset. onDestroyView unregisters from the bus, then detaches and destroys the
 * web view.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.BookIntroDetailOffsetEvent;
import com.xh.acldtch.module.book.presenter.impl.BookIntroDetailPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroDetailView;
import com.xh.acldtch.widget.WrapHeightWebView;
import com.pribelio.component.base.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookIntroDetailFragment extends BaseFragment implements IBookIntroDetailView {
    private static final String TAG="BookIntroDetailFragment";

    @BindView(R.ViewIds.detailWeb)
    WrapHeightWebView detailWeb;
    @BindView(com.xh.view.R.XhViewIds.llContent)
    LinearLayout llContent;
    @BindView(R.ViewIds.noDataShow)
    ImageView noDataShow;

    /**
     * Same key string as in BookIntroCatalogFragment; the position is stored here but only the
     * intro is read back.
     */
    private static final String POSITION = "BookIntroDetailFra";
    private static String INTRO = "bookIntro";

    /**
     * 是否加载失败
     */
    private boolean isLoadError = false;

    public static BookIntroDetailFragment newInstance(int position, String intro) {
        AppMethodBeat.i(16082);
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(INTRO, intro);
        BookIntroDetailFragment fragment = new BookIntroDetailFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(16082);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_intro_detail;
    }

    @Override
    public BookIntroDetailPresenter initPresenter() {
        AppMethodBeat.i(16100);
        BookIntroDetailPresenter bookIntroDetailPresenter = new BookIntroDetailPresenter();
        AppMethodBeat.o(16100);
        return bookIntroDetailPresenter;
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * Last offset seen, starting at 0, so each event scrolls only by how much the offset changed.
     */
    private int oldOffset = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDetailOffset(BookIntroDetailOffsetEvent bookIntroDetailOffsetEvent) {
        AppMethodBeat.i(16087);
        int offset = bookIntroDetailOffsetEvent.getOffset();
        // Uses magnitudes and halves the change, with integer division. For example, old -40 and
        // new -100 give (100-40)/2 = 30, so scrollBy(0,-30) moves the image down 30px. A change of
        // 5 gives 2; the lost pixel is not carried over, because oldOffset stores the full offset.
        int realOffset = (Math.abs(offset) - (Math.abs(oldOffset))) / 2;
        noDataShow.scrollBy(0, -realOffset);
        oldOffset = offset;
        AppMethodBeat.o(16087);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(16089);
        super.initView();
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();

        // A null intro is written into the page by the string concatenation as the text null, but
        // onPageFinished tests content itself and still shows the placeholder.
        String bookIntro = bundle.getString(INTRO);
        initWeb(bookIntro);
        AppMethodBeat.o(16089);
    }

    private void initWeb(String content) {
        AppMethodBeat.i(16095);

        WebSettings webSettings = detailWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // The intro is drawn with the larger text-size preset.
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        detailWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppMethodBeat.i(16044);
                super.onPageStarted(view, url, favicon);
                AppMethodBeat.o(16044);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(16047);
                super.onPageFinished(view, url);
                // isLoadError is only ever set to true, so after one error this fragment instance
                // shows the placeholder on every later page finish.
                if (!isLoadError && !TextUtils.isEmpty(content)) {
                    noDataShow.setVisibility(View.GONE);
                    detailWeb.setVisibility(View.VISIBLE);
                } else {
                    noDataShow.setVisibility(View.VISIBLE);
                    detailWeb.setVisibility(View.GONE);
                }
                AppMethodBeat.o(16047);
            }

            //报错信息
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                AppMethodBeat.i(16049);
                super.onReceivedError(view, req, rerr);
                LogUtils.INSTANCE.d(TAG,"onReceiveError");
                // Only sets a flag; the visibility switch itself happens in onPageFinished.
                isLoadError = true;
                AppMethodBeat.o(16049);
            }
        });
        // The intro is inserted into the markup as raw HTML, without escaping.
        String text = "<html><body>" + content + "<html><body>";
        // With a null base URL the page loads as about:blank, so relative links or image paths in
        // the intro do not resolve.
        detailWeb.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        AppMethodBeat.o(16095);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(16097);
        EventBus.getDefault().unregister(this);
        // Guards against the field already being null, so cleanup is skipped rather than throwing.
        if (null != detailWeb) {
            ViewGroup viewGroup = (ViewGroup) detailWeb.getParent();
            if (null != viewGroup) {
                // The web view is detached from its parent before destroy, which WebView requires
                // of a view still in a layout.
                viewGroup.removeView(detailWeb);
            }
            detailWeb.stopLoading();
            detailWeb.clearHistory();
            detailWeb.clearView();
            detailWeb.removeAllViews();
            detailWeb.destroy();
        }
        // The base class is called only after the web view is torn down.
        super.onDestroyView();
        AppMethodBeat.o(16097);
    }
}
