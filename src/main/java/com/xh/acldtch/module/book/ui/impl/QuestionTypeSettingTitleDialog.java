/*
 * Shows a dialog for managing a list of titles held on a server. On create it loads the titles
 * into a list, and the user can then add, delete, cancel or save. Adds and deletes go through the
 * model first and change the adapter only in the success callback, so the list follows server
 * state. Saving may submit a typed title, then hands the selected titles to the ICallback and
 * dismisses.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.widget.MaxHeightRecyclerView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.QuestionTypeSettingTitleAdapter;
import com.xh.acldtch.module.book.model.IQuestionTypeSettingTitleModel;
import com.xh.acldtch.module.book.model.impl.QuestionTypeSettingTitleModel;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.pribelio.component.base.widget.ClearEditText;
import com.pribelio.component.base.widget.EmojoInputFilter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the adapter's delete listener, so a delete action on a row ends up in onDelete.
 */
public class QuestionTypeSettingTitleDialog extends Dialog implements QuestionTypeSettingTitleAdapter.OnDeleteListener {

    /**
     * Receives the selected titles when the user saves; cancel never calls it.
     */
    public interface ICallback {
        void callback(List<String> titles);
    }

    @BindView(com.xh.widget.login.R.id.rv_content)
    MaxHeightRecyclerView rvContent;
    @BindView(R.id.et_add)
    ClearEditText etAdd;

    private Context context;

    private InputMethodManager imm;

    private IQuestionTypeSettingTitleModel model;

    private ICallback callback;

    /**
     * Stays null until getData succeeds, which is why the click paths check it before use.
     */
    private QuestionTypeSettingTitleAdapter adapter;


    QuestionTypeSettingTitleDialog(Context context) {
        super(context, R.style.type_dialog);
        this.context = context;
        model = new QuestionTypeSettingTitleModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_setting_title);
        // Binding must come before etAdd and rvContent are touched below, or they are still null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        etAdd.setClearOnFocusChangeListener(new ClearEditText.ClearOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAdd.setHint("自定义");
                }
            }
        });

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Input is limited to 10 characters, with the emoji filter placed before the length
        // filter.
        etAdd.setFilters(new InputFilter[]{new EmojoInputFilter(), new InputFilter.LengthFilter(10)});

        RecyclerViewUtils.configVertical(rvContent);

        model.getData(new RequestCallback<LinkedHashMap<String, Boolean>>() {
            @Override
            protected void onSuccess(LinkedHashMap<String, Boolean> data) {
                // A repeated load reuses the adapter and only replaces its data, so the delete
                // listener is attached once.
                if (adapter == null) {
                    adapter = new QuestionTypeSettingTitleAdapter();
                    adapter.setOnDeleteListener(QuestionTypeSettingTitleDialog.this);
                    rvContent.setAdapter(adapter);
                }
                adapter.setData(data);
            }
        });
    }

    @OnClick({R.id.confirm, com.tom.player.R.id.tv_cancel, com.xh.widget.login.R.id.tv_save})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Checks run in order and the first failure shows a toast and stops: offline, no network,
        // empty text, no list yet, duplicate title, then the limit. With 10 titles listed
        // getItemCount() is 10 and the add is refused; with 9 it goes ahead.
        if (i == R.id.confirm) {
            if (XhTchApplication.isOffline()) {
                ToastHelper.showLong("离线模式无法添加标题");
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                ToastHelper.showLong("网络未连接");
                return;
            }
            String titleName = etAdd.getText().toString().trim();
            if (TextUtils.isEmpty(titleName)) {
                ToastHelper.showShort("标题名称不能为空");
                return;
            }
            if (adapter == null) {
                ToastHelper.showLong("列表数据为空(adapter is null)");
                return;
            }
            if (adapter.contains(titleName)) {
                ToastHelper.showLong("不能添加重复标题");
                return;
            }
            if (adapter.getItemCount() >= 10) {
                ToastHelper.showLong("添加的标题个数超过上限(10),请删除其他标题,再进行添加");
                return;
            }
            model.add(titleName, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (adapter != null) {
                        // The title is added locally only after the server accepts it; from 9
                        // titles the list grows to 10 and the scroll goes to position 9, the new
                        // last row.
                        adapter.add(titleName);
                        if (rvContent != null) {
                            rvContent.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                    if (etAdd != null) {
                        if (etAdd.getText() != null)
                            etAdd.getText().clear();
                    }
                }
            });
        } else if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_save) {
            // With no list or no receiver there is nothing to report, so the dialog closes without
            // calling anything.
            if (adapter == null || callback == null) {
                dismiss();
                return;
            }
            // A typed title is submitted only when online, non-empty, under the limit and not a duplicate
            boolean submit = !XhTchApplication.isOffline();
            String title = etAdd.getText().toString().trim();
            boolean empty = TextUtils.isEmpty(title);
            if (empty) {
                submit = false;
            } else {
                // Reaching the limit only warns; the save still continues and returns the current
                // selection without the typed title.
                if (adapter.getItemCount() >= 10) {
                    ToastHelper.showLong("添加的标题个数超过上限(10),请删除其他标题,再进行添加");
                    submit = false;
                }
            }
            boolean contains = adapter.contains(title);
            if (contains) {
                submit = false;
            }

            // The selection is read before the request, so the same list is passed back whether
            // the add succeeds or fails.
            List<String> sourceTitles = adapter.getSelectTitles();
            if (submit) {

                model.add(title, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // 添加成功，进行回调
                        if (adapter != null) {
                            sourceTitles.add(title);
                            callback.callback(sourceTitles);
                        }
                        if (etAdd != null) {
                            if (etAdd.getText() != null)
                                etAdd.getText().clear();
                        }

                        dismiss();
                    }

                    // A failed add still completes the save, returning the selection without the
                    // typed title.
                    @Override
                    protected void onFail(String[] codes, String reason) {
                        callback.callback(sourceTitles);
                        dismiss();
                    }
                });
            } else {
                callback.callback(sourceTitles);
                dismiss();
            }

        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden only while etAdd is attached to a window, since hiding needs its
        // window token.
        if (imm != null && etAdd != null && etAdd.getWindowToken() != null)
            imm.hideSoftInputFromWindow(etAdd.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Must be set before the save button is used; without it save just closes the dialog.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDelete(String title) {
        if (model == null) return;
        if (XhTchApplication.isOffline()) {
            ToastHelper.showLong("离线模式无法删除标题");
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            ToastHelper.showLong("网络未连接");
            return;
        }
        model.delete(title, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (adapter != null) {
                    adapter.delete(title);
                }
            }

            @Override
            protected void onFail(String[] codes, String reason) {
                ToastHelper.showLong(reason);
            }
        });
    }
}
