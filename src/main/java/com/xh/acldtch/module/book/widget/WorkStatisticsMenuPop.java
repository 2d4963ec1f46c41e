/*
 * Shows a popup menu with share, switch version, help and batch redo rows, and reports a tapped
 * row to a callback as a WorkStatisMenuType int. The constructor stores the flags and the
 * callback, then calls init. init uses the flags to show or hide each row and its divider, and
 * registers this class as the click listener. init dereferences the row views that initPopupView
 * looks up in the inflated layout, so that lookup has to be done by the time init runs. onClick
 * maps the tapped view id to a menu constant, forwards it and dismisses the popup.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BasePopupWindow;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WorkStatisticsMenuPop extends BasePopupWindow implements View.OnClickListener {


    private View rootView;
    private TextView share;
    private TextView exchangeVersion;
    private TextView tv_help;
    private TextView tv_batchRedo;
    private View viewCancelCollectLine;
    private View view_helpLine;

    private Context context;

    private boolean isOldVersion;
    private boolean isExam;
    private boolean showOldVersion;
    private boolean showShare;
    private boolean isShowBatchRedo;

    /**
     * May be null; in that case onClick ignores every tap and leaves the popup open.
     */
    private IWorkStatisticsMenuItemClick menuItemClick;
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(15310);
        if (menuItemClick == null) {
            AppMethodBeat.o(15310);
            return;
        }
        // An id that matches no case still reaches dismiss, just without a callback.
        switch (view.getId()) {
            case R.id.share:
                menuItemClick.onMenuItemClick(WorkStatisMenuType.MENU_SHARE);
                break;
            case R.id.exchangeVersion:
                menuItemClick.onMenuItemClick(WorkStatisMenuType.MENU_EXCHANGE_VERSION);
                break;
            case R.id.tv_help:
                menuItemClick.onMenuItemClick(WorkStatisMenuType.MENU_HELP);
                break;
            case R.id.tv_batchRedo:
                menuItemClick.onMenuItemClick(WorkStatisMenuType.MENU_BATCH_REDO);
                break;
        }
        dismiss();
        AppMethodBeat.o(15310);
    }


    /**
     * With SOURCE retention the annotation exists only in source, to mark which int values a
     * menuType parameter takes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkStatisMenuType {
        int MENU_SHARE = 0;
        int MENU_EXCHANGE_ORIENTATION = 1;      // 横版/竖版
        int MENU_EXCHANGE_VERSION = 2;          // 新版/旧版
        int MENU_HELP = 3;
        int MENU_BATCH_REDO = 4;
    }

    public WorkStatisticsMenuPop(Context context, boolean isOldVersion, boolean showOldVersion, boolean showShare, boolean isExam, boolean isShowBatchRedo, IWorkStatisticsMenuItemClick menuItemClick) {
        super(context);
        AppMethodBeat.i(15315);
        this.context = context;
        this.isOldVersion = isOldVersion;
        this.isShowBatchRedo = isShowBatchRedo;
        this.showOldVersion = showOldVersion;
        this.showShare = showShare;
        this.menuItemClick = menuItemClick;
        this.isExam = isExam;
        // init reads the row views assigned in initPopupView, so they must already be set when it
        // runs here.
        init();
        AppMethodBeat.o(15315);
    }

    @Override
    public void initPopupView(View view) {
        AppMethodBeat.i(15319);
        rootView = view;
        setAlphaBackground(true);
        share = (TextView) CommonUtil.findView(view, R.id.share);
        viewCancelCollectLine = CommonUtil.findView(view, R.id.viewCancelCollectLine);
        exchangeVersion = (TextView) CommonUtil.findView(view, R.id.exchangeVersion);
        tv_help = (TextView) CommonUtil.findView(view, R.id.tv_help);
        tv_batchRedo = (TextView) CommonUtil.findView(view, R.id.tv_batchRedo);
        view_helpLine = CommonUtil.findView(view, R.id.view_helpLine);
        AppMethodBeat.o(15319);
    }

    private void init() {
        AppMethodBeat.i(15329);

        // The version row shows only outside exam mode. Its text offers the version the user is
        // not on, so isOldVersion true shows the switch-to-new string.
        if (showOldVersion && !isExam) {
            exchangeVersion.setVisibility(View.VISIBLE);
            if (isOldVersion) {
                exchangeVersion.setText(context.getResources().getText(R.string.exchange_new_version));
            } else {
                exchangeVersion.setText(context.getResources().getText(R.string.exchange_old_version));
            }
        } else {
            // The divider tied to the version row is hidden along with it.
            viewCancelCollectLine.setVisibility(View.GONE);
            exchangeVersion.setVisibility(View.GONE);
        }

        tv_help.setVisibility(isExam ? View.VISIBLE : View.GONE);
        // The help divider is hidden whenever the help row is; nothing here shows it again.
        if(tv_help.getVisibility() == View.GONE) view_helpLine.setVisibility(View.GONE);
        share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        share.setOnClickListener(this);
        // When the version, help and batch redo rows are all hidden, share is the only row that
        // can show, so it gets the single-row background.
        if(!showOldVersion && !isExam && !isShowBatchRedo) share.setBackgroundResource(R.drawable.pop_back_click_single_center);

        tv_batchRedo.setVisibility(isShowBatchRedo ? View.VISIBLE : View.GONE);

        exchangeVersion.setOnClickListener(this);
        tv_batchRedo.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        AppMethodBeat.o(15329);
    }

    public interface IWorkStatisticsMenuItemClick {
        void onMenuItemClick(@WorkStatisMenuType int menuType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popwindow_workstatismenu;
    }
}
