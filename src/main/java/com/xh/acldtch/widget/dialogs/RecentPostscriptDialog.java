/*
 * A centred dialog that lists the user's recent postscripts. onCreate inflates the layout, sizes
 * the window, creates a PostscriptModel and the adapter, and shows the locally loaded list. It
 * then asks the server for the list; the reply replaces the local one if the dialog is still
 * showing. Tapping a row's delete icon deletes that entry through the model and reloads from the
 * server. Tapping the row itself hands the entry to the optional listener and closes the dialog.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.MaxHeightRecyclerView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.adapter.RecentPostscriptAdapter;
import com.xh.acldtch.module.questionlibfragment.model.IPostscriptModel;
import com.xh.acldtch.module.questionlibfragment.model.impl.PostscriptModel;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

/**
 * 最近批注弹框
 */
public class RecentPostscriptDialog extends Dialog implements OnListItemClickListener {
    private MaxHeightRecyclerView srlList;
    private FrameLayout flEmpty;
    /**
     * Content root; initParams compares its height with Constants.TANCHUANG_MAX_HEIGHT_ONE to
     * choose the window height.
     */
    private View view;
    private RecentPostscriptAdapter mAdapter = null;
    private IPostscriptModel mPostscriptModel = null;

    /**
     * Optional; without it a row tap only dismisses the dialog.
     */
    private OnClickPostscriptItemListener mClickPostscriptItemListener = null;

    public interface OnClickPostscriptItemListener {
        void onClickItem(Postscripts postscript);
    }

    public RecentPostscriptDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the R.style.type_dialog theme.
     */
    public RecentPostscriptDialog(Context context) {
        this(context, R.style.type_dialog);
    }

    public void setClickPostscriptItemListener(OnClickPostscriptItemListener listener) {
        this.mClickPostscriptItemListener = listener;
    }

    /**
     * Order matters: view is inflated before initParams reads it, and the adapter exists before
     * loadPostscriptData, because setPostscriptData skips the adapter while it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recent_postscript, null, false);
        srlList = CommonUtil.findView(view, R.id.srlList);
        flEmpty = CommonUtil.findView(view, R.id.flEmpty);
        setContentView(view);

        // The view has not been laid out yet, so its height is 0 and the window starts at
        // WRAP_CONTENT; the server reply calls this again.
        initParams();

        mPostscriptModel = new PostscriptModel();
        //配置RecyclerView
        CommonUtil.configRecyclerView(srlList, new LinearLayoutManager(getContext()));
        //初始化Adapter
        mAdapter = new RecentPostscriptAdapter(getContext(), this);
        srlList.setAdapter(mAdapter);
        //加载最近批注
        loadPostscriptData();
        //从服务器获取最近批注
        getPostscriptData();
    }

    /**
     * Width is dp_480 from resources. Height is capped: a view 900 px tall with a cap of 600 gets
     * 600, a shorter one wraps its content.
     */
    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.dp_480);
            if (view != null) {
                if (view.getHeight() > Constants.TANCHUANG_MAX_HEIGHT_ONE) {
                    layoutParams.height = Constants.TANCHUANG_MAX_HEIGHT_ONE;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }


    /**
     * 从服务器获取最近批注
     */
    private void getPostscriptData() {
        // Asynchronous; the result is dropped once the dialog is no longer showing.
        mPostscriptModel.getPostscriptData(XhTchApplication.getXhApplication().getUserIdStr(), new RequestCallback<List<Postscripts>>() {
            // initParams runs even when the list was dropped, rechecking the window height against
            // the now laid-out view.
            @Override
            protected void onSuccess(List<Postscripts> data) {
                if (isShowing()) {
                    setPostscriptData(data);
                }
                initParams();
            }
        });
    }

    /**
     * 加载最近批注
     */
    private void loadPostscriptData() {
        // Synchronous read from the model, so the dialog has rows to show before the server
        // replies.
        List<Postscripts> data = mPostscriptModel.loadPostscriptData();

        setPostscriptData(data);
    }

    /**
     * 设置最近批注
     */
    private void setPostscriptData(List<Postscripts> data) {
        // An empty result hides the list and shows flEmpty; a non-empty one does the reverse. The
        // null checks cover calls made before onCreate has found the views.
        if (Utils.isListEmpty(data)) {
            if (srlList != null) {
                srlList.setVisibility(View.GONE);
            }
            if (flEmpty != null) {
                flEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            if (srlList != null) {
                srlList.setVisibility(View.VISIBLE);
            }
            if (flEmpty != null) {
                flEmpty.setVisibility(View.GONE);
            }
        }
        // Clearing before appending makes each call replace the rows rather than add to them.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.appendData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes the adapter, and the tapped child's id chooses between deleting and
     * selecting.
     */
    @Override
    public void onClickItem(int position, View view) {
        // Captured before the asynchronous delete so the success handler removes this object even
        // if positions change meanwhile.
        Postscripts postscripts = mAdapter.getItem(position);

        int vId = view.getId();
        if (vId == R.id.ivDel) {
            mPostscriptModel.deletePostscriptData(postscripts, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    // Drops the deleted row at once, then a fresh server list replaces the whole
                    // adapter contents.
                    mAdapter.getList().remove(postscripts);
                    mAdapter.notifyDataSetChanged();
                    ToastHelper.showShort("删除成功");
                    getPostscriptData();
                }

                @Override
                protected void onFail(int code, String msg, String rawMsg, String rawCode) {
                    // On failure the list is left unchanged and the server message is shown.
                    ToastHelper.showShort(msg);
                }
            });

        } else if (vId == R.id.llPostscriptItem) {
            // The entry goes to the listener first, then the dialog closes whether or not a
            // listener is set.
            if (mClickPostscriptItemListener != null) {
                mClickPostscriptItemListener.onClickItem(postscripts);
            }
            dismiss();
        }
    }

    /**
     * Only delegates to Dialog.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
