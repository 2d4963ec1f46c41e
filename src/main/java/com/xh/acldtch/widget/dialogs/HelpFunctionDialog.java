/*
 * Wraps an Android Dialog that asks whether to turn the help function fully on for all students in
 * a class. builder must be called first, since it inflates the layout, sets this object as both
 * buttons' click listener and creates dialog; show, hide and setEditorText all use fields it sets.
 * Submit calls the optional listener and then hides, while back only hides.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;

/**
 * Acts as the click listener for its own buttons, so onClick tells them apart by view id.
 */
public class HelpFunctionDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    private OnItemClickListener mOnItemClickListener;
    private TextView mTvContent;

    public HelpFunctionDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates with a null parent, then fixes lLayout_bg to Constants.TANCHUANG_WIDTH wide with a
     * wrap-content height.
     */
    public HelpFunctionDialog builder(){
        AppMethodBeat.i(25760);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_help_function, null);
        // 获取自定义Dialog布局中的控件
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        TextView mTvConfirm = (TextView) view.findViewById(com.xh.acldlib.R.id.submit);
        TextView mTvCancel = (TextView) view.findViewById(com.xh.acldlib.R.id.back);
        mTvContent = (TextView) view.findViewById(com.pribelio.http.R.id.tv_content);

        // 定义Dialog布局和参数
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        dialog = new Dialog(context, R.style.type_dialog);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(Constants.TANCHUANG_WIDTH,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AppMethodBeat.o(25760);
        return this;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(25765);
        // Ids other than submit and back are ignored.
        switch (view.getId()) {
            case com.xh.acldlib.R.id.submit://开启
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDetermineClick();
                }
                // hide calls dismiss, so the same Dialog can be shown again with show.
                hide();
                break;
            case com.xh.acldlib.R.id.back://关闭
               hide();
                break;
            default:
                break;
        }
        AppMethodBeat.o(25765);
    }

    /**
     * className must be non-null. An empty string leaves tv_content as the layout set it; otherwise the
     * question text is appended to className.
     */
    public HelpFunctionDialog setEditorText(String className){
        AppMethodBeat.i(25767);
        if (!className.isEmpty()){
            mTvContent.setText(className + "全部学生的求助功能设为全开？");
            mTvContent.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(25767);
        return this;
    }

    public HelpFunctionDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    /**
     * Called only from the submit button, just before the dialog is dismissed.
     */
    public interface OnItemClickListener {
        void onDetermineClick();
    }

    /**
     * 显示Dialog
     */
    public void show() {
        AppMethodBeat.i(25771);
        dialog.show();
        AppMethodBeat.o(25771);
    }

    /**
     * 隐藏Dialog
     */
    public void hide() {
        AppMethodBeat.i(25774);
        dialog.dismiss();
        AppMethodBeat.o(25774);
    }

}
