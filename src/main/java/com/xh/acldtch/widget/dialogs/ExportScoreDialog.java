/*
 * A plain Dialog in the type_dialog style with a message and one submit button. onCreate sets the
 * layout and binds fields and the click handler through ButterKnife via
 * ExportScoreDialog_ViewBinding. Submit notifies the listener with a null argument and dismisses.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.OnDialogClickListener;

/**
 * @description: 导出出分的弹窗
 */
public class ExportScoreDialog extends Dialog {
    @BindView(R.id.contentText)
    TextView textView;

    String content;

    private OnDialogClickListener onDialogClickListener;

    public ExportScoreDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    public ExportScoreDialog(Context context, String content) {
        super(context, R.style.type_dialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(25756);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_score);
        // Must follow setContentView, because binding looks views up in the window's content.
        ButterKnife.bind(this);
        // Null or empty content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(content))
            textView.setText(content);
        setCanceledOnTouchOutside(true);
        AppMethodBeat.o(25756);
    }

    @OnClick(com.xh.acldlib.R.id.submit)
    public void submit() {
        AppMethodBeat.i(25759);
        // The listener is optional and always receives null here; dismiss runs either way.
        if (onDialogClickListener != null)
            onDialogClickListener.onItemClick(null);
        dismiss();
        AppMethodBeat.o(25759);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
