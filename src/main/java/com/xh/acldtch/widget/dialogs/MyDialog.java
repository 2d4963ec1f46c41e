/*
 * Two-button dialog that shows a message string. Its button labels and a second text line change
 * depending on whether the message equals the update_info string resource. ButterKnife binds the
 * views in onCreate. Submit notifies the listener with null and dismisses, while back only
 * dismisses. Any dismissal, including a tap outside the dialog, runs the dismiss listener, which
 * calls back().
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.acldlib.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.OnDialogClickListener;

public class MyDialog extends Dialog {

    @BindView(com.xh.acldtch.R.id.contentText)
    TextView textView;

    @BindView(com.xh.acldtch.R.id.contentText2)
    TextView textView2;

    @BindView(R.id.back)
    TextView back;

    @BindView(R.id.submit)
    TextView submit;

    private OnDialogClickListener onDialogClickListener;

    String content;

    public MyDialog(Context context, String content) {
        super(context, com.xh.acldtch.R.style.type_dialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xh.acldtch.R.layout.dialog_emall);
        // Binding has to follow setContentView so the bound views already exist in the window.
        ButterKnife.bind(this);
        if(!TextUtils.isEmpty(content)){
            textView.setText(content);
        }
        //根据 content 返回 页面逻辑 需要在这里做修改  此处逻辑仓促了
        if (XhTchApplication.getXhApplication().getResources().getString(com.xh.acldtch.R.string.update_info).equals(content)){
            textView2.setVisibility(View.VISIBLE);
            back.setText("暂不需要");
            submit.setText("好的, 更新吧");
        }else {
            textView2.setVisibility(View.GONE);
            back.setText("取消");
            submit.setText("确定");
        }
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                back();
            }
        });

    }


    @OnClick(R.id.submit)
    public void submit(){
        // setOnDialogClickListener has to be called before the submit button can be tapped,
        // because the listener is called without a check. It always receives null.
        onDialogClickListener.onItemClick(null);
        dismiss();
    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }


    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
