/*
 * Shows a menu of work-type rows plus a save-to-roll row and reports the tapped choice to a
 * listener. The constructor flags choose which rows updateView shows. A teacher config, read from
 * the local TchShareSet table by user id or fetched through MineModel when absent, then decides
 * whether the paper row and the mode checkbox appear. The checkbox and the row clicks both write
 * the "paper_mode" preference string, which the next opening reads back to preset the checkbox.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

public class SaveAndSettingDialog extends Dialog {
    private static final String TAG = "SaveAndSettngDialog";
    @Bind(R.id.saveAndSettiong)
    TextView saveAndeSettiong;
    @Bind(R.id.cb_DoWorkMode)
    CheckBox cbDoWorkMode;
    @Bind(R.id.ll_cb_DoWorkMode)
    LinearLayout llDoWorkMode;
    @Bind(R.id.workLayout)
    FrameLayout workLayout;
    @Bind(R.id.normalWorkLayout)
    FrameLayout normalWorkLayout;
    @Bind(R.id.examWorkLayout)
    FrameLayout examWorkLayout;
    @Bind(R.id.paperWorkLayout)
    FrameLayout paperWorkLayout;
    @Bind(R.id.wrongWorkLayout)
    FrameLayout wrongWorkLayout;
    @Bind(R.id.saveToWorkRoll)
    TextView saveToWorkRoll;
    @Bind(R.id.bottomLine)
    View bottomLine;
    /**
     * 回调接口
     */
    private OnSaveAndSettingClickListener onDialogClickListener;
    /**
     * 为1时不显示保存到作业卷
     */
    private int isPoolDialog;
    /**
     * 是否是错题重做
     */
    private boolean isWrongActivity;

    /**
     * isPoolDialog is tested against 0 in updateView but against 1 in onCreate, so only the values
     * 0 and 1 give consistent row and button states.
     */
    public SaveAndSettingDialog(boolean isWrongActivity, int isPoolDialog, @NonNull Context context) {
        super(context, R.style.type_dialog);
        this.isPoolDialog = isPoolDialog;
        this.isWrongActivity = isWrongActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_and_settingdialog);
        // Binding must follow setContentView, because the binder looks the ids up in the content
        // view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Row visibility is set before the config step, so the config can still hide the paper row
        // afterward.
        updateView();
        TchShareSet tchShareSet = DBUtil.getTchShareSetService().queryBuilder().where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong())).unique();
        if (tchShareSet == null) {
            // The fetch is asynchronous: on success the result adjusts the rows later, and a null
            // result leaves them as updateView set them. On failure only the checkbox row is
            // hidden.
            new MineModel().getUserConfig(new RequestCallback<TchShareSet>() {
                @Override
                protected void onSuccess(@Nullable TchShareSet result) {
                    updateWorkModeStatus(result);
                }

                @Override
                protected void onFail(@NonNull String[] errMsg) {
                    llDoWorkMode.setVisibility(View.GONE);
                }
            });
        } else {
            updateWorkModeStatus(tchShareSet);
        }

        // With isPoolDialog 1 the save-to-roll row is hidden here explicitly, because updateView
        // leaves it untouched in that case.
        if (isPoolDialog == 1) {
            saveToWorkRoll.setVisibility(View.GONE);
            Window window = this.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = Constants.TANCHUANG_WIDTH;
                window.setAttributes(params);
            }
        } else {
            saveToWorkRoll.setVisibility(View.VISIBLE);
        }
        initView();
    }

    private void updateView() {
        // With 0 and redo, the normal, redo and save rows show; with 0 otherwise, the ordinary,
        // exam, paper and save rows show. Any other value shows the ordinary, exam and paper rows,
        // with the top and bottom backgrounds set.
        if (isPoolDialog == 0) {
            //是否是错题重做
            if (isWrongActivity) {//三个
                normalWorkLayout.setVisibility(View.VISIBLE);
                wrongWorkLayout.setVisibility(View.VISIBLE);
                saveToWorkRoll.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                normalWorkLayout.setBackgroundResource(R.drawable.back_click_f2_white_top);
            } else {//四个
                workLayout.setVisibility(View.VISIBLE);
                examWorkLayout.setVisibility(View.VISIBLE);
                paperWorkLayout.setVisibility(View.VISIBLE);
                saveToWorkRoll.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                workLayout.setBackgroundResource(R.drawable.back_click_f2_white_top);
            }
        } else {//三个
            workLayout.setVisibility(View.VISIBLE);
            examWorkLayout.setVisibility(View.VISIBLE);
            paperWorkLayout.setVisibility(View.VISIBLE);
            workLayout.setBackgroundResource(R.drawable.back_click_f2_white_top);
            paperWorkLayout.setBackgroundResource(R.drawable.back_click_f2_white_bottom);
        }

    }

    private void updateWorkModeStatus(TchShareSet tchShareSet) {
        if (tchShareSet != null) {
            // Work mode 1 outside redo shows the checkbox row and the paper row, while in redo
            // only the paper row is hidden. Any other mode hides both.
            if (tchShareSet.getWorkMode() == 1) {
                //不是错题重做
                if (!isWrongActivity) {
                    //展示新模式
                    llDoWorkMode.setVisibility(View.VISIBLE);
                    paperWorkLayout.setVisibility(View.VISIBLE);
                    // A missing or unrecognized stored value defaults to checked and is written
                    // back as "true", so the next opening reads it directly.
                    String paper_mode = XHSPUtil.get("paper_mode", "");
                    if ("true".equals(paper_mode)) {
                        cbDoWorkMode.setChecked(true);
                    } else if ("false".equals(paper_mode)) {
                        cbDoWorkMode.setChecked(false);
                    } else {
                        cbDoWorkMode.setChecked(true);
                        XHSPUtil.put("paper_mode", "true");
                    }
                } else {
                    //显示传统的模式，不显示新模式
                    paperWorkLayout.setVisibility(View.GONE);
                }
            } else {
                //显示传统的模式，不显示新模式
                llDoWorkMode.setVisibility(View.GONE);
                paperWorkLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.workLayout,
            R.id.normalWorkLayout,
            R.id.examWorkLayout,
            R.id.paperWorkLayout,
            R.id.wrongWorkLayout,
            R.id.saveToWorkRoll})
    public void saveAndSettingDialogClick(View view) {
        // Exam sets paper_mode to "false" and passes true; the paper row sets "true" and passes
        // false; the other three work rows set "false" and pass false. The save row leaves the
        // preference alone. The listener is called without a null check, so it must be set before
        // any row is tapped.
        switch (view.getId()) {
            case R.id.examWorkLayout:
                XHSPUtil.put("paper_mode", "false");
                onDialogClickListener.onSaveAndSettingClick(true);
                break;
            case R.id.paperWorkLayout:
                XHSPUtil.put("paper_mode", "true");
                onDialogClickListener.onSaveAndSettingClick(false);
                break;
            case R.id.workLayout:
                XHSPUtil.put("paper_mode", "false");
                onDialogClickListener.onSaveAndSettingClick(false);
                break;
            case R.id.normalWorkLayout:
                XHSPUtil.put("paper_mode", "false");
                onDialogClickListener.onSaveAndSettingClick(false);
                break;
            case R.id.wrongWorkLayout:
                XHSPUtil.put("paper_mode", "false");
                onDialogClickListener.onSaveAndSettingClick(false);
                break;
            case R.id.saveToWorkRoll:
                onDialogClickListener.onSaveToWorkRollClick();
                break;
        }
    }

    private void initView() {
        // The listener is attached after the local-config setChecked calls, so that preset does
        // not trigger it. A config applied after this point, such as one from the fetch callback,
        // does trigger it and rewrites the value just read.
        cbDoWorkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    XHSPUtil.put("paper_mode", "true");
                    XHLog.i(TAG,"buttonView = 选中" );
                } else {
                    XHSPUtil.put("paper_mode", "false");
                    XHLog.i(TAG,"buttonView = 取消选中" );
                }
            }
        });
    }

    public void setSaveAndeSettingClickListener(OnSaveAndSettingClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void show() {
        // Width and height are set after super.show, once the window is shown, giving a fixed
        // width and a content-sized height on every show.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Constants.TANCHUANG_WIDTH;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }

    /**
     * 回调接口
     */
    public interface OnSaveAndSettingClickListener {
        /**
         * isExamMode is true only when the exam row is tapped.
         */
        void onSaveAndSettingClick(boolean isExamMode);

        void onSaveToWorkRollClick();
    }
}
