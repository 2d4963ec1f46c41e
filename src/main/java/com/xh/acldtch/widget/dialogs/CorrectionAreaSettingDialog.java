/*
 * Lets the user choose whether the correction bar sits at the top right or the bottom right. The
 * choice is stored as one boolean preference, where true means bottom right. onCreate builds the
 * views, sizes the window and shows the stored choice. Tapping either row only changes the
 * highlighted choice inside the dialog. Nothing is written until the confirm button saves it, and
 * cancel closes without saving.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;

/**
 * 订正区域设置（右上角、右下角）
 */
public class CorrectionAreaSettingDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llRightTop,llRightBottom;
    private ImageView ivRightTop,ivRightBottom;
    private TextView tvRightTop,tvRightBottom,tvDescribe,tvSure,tvCancel;
    /**
     * Current choice shown in the dialog: 0 for top right, any other value for bottom right. Only
     * 0 and 1 are ever passed to initView.
     */
    private int type = 0;
    /**
     * These are colour resource ids, not colour values; initView resolves them with
     * ContextCompat.getColor each time it repaints.
     */
    private int selectTextColor = R.color.greenwrong;
    private int unSelectTextColor = R.color.black_dark;

    public CorrectionAreaSettingDialog(@NonNull Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_correction_area_setting,null,false);
        llRightTop=view.findViewById(R.id.ll_right_top);
        llRightBottom=view.findViewById(R.id.ll_right_bottom);
        ivRightTop=view.findViewById(R.id.iv_right_top);
        ivRightBottom=view.findViewById(R.id.iv_right_bottom);
        tvRightTop=view.findViewById(R.id.tv_right_top);
        tvRightBottom=view.findViewById(R.id.tv_right_bottom);
        tvDescribe=view.findViewById(R.id.tv_describe);
        tvSure=view.findViewById(R.id.tv_sure);
        tvCancel=view.findViewById(com.tom.player.R.id.tv_cancel);
        setContentView(view);
        // Window attributes are changed after setContentView, taking the width from the shared
        // dialog width constant and centring the dialog. If there is no window, the default size
        // stays.
        Window window=getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params=window.getAttributes();
            params.width= Constants.TANCHUANG_WIDTH;
            params.gravity=Gravity.CENTER;
            window.setAttributes(params);
        }

        llRightTop.setOnClickListener(this);
        llRightBottom.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Maps the stored boolean to the dialog's choice code, true to 1 (bottom right) and false
        // to 0. This must run after all views are found, because initView writes to them.
        boolean correctionTools=ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES);
        int aresType=(correctionTools)?1:0;
        initView(aresType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_right_top:
                initView(0);
                break;
            case R.id.ll_right_bottom:
                initView(1);
                break;
            case R.id.tv_sure:
                // Saving happens only on confirm; type 1 is stored as true, so a later open shows
                // bottom right.
                ConstConfigHelper.putValue(Constants.CORRECTION_TOOLS_ARES,type == 1);
                dismiss();
                break;
            case com.tom.player.R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    /**
     * Repaints both options so exactly one shows the selected icon and colour, and sets the
     * description text. It also records the choice in the field that the confirm button reads.
     */
    private void initView(int type){
        this.type=type;
        if (type == 0){
            ivRightTop.setImageResource(R.mipmap.ic_pigaiqu_shang_pre);
            tvRightTop.setTextColor(ContextCompat.getColor(getContext(),selectTextColor));
            ivRightBottom.setImageResource(R.mipmap.ic_pigaiqu_xia_nor);
            tvRightBottom.setTextColor(ContextCompat.getColor(getContext(),unSelectTextColor));
            tvDescribe.setText("将批改栏置于右上角") ;
        }else{
            ivRightTop.setImageResource(R.mipmap.ic_pigaiqu_shang_nor);
            tvRightTop.setTextColor(ContextCompat.getColor(getContext(),unSelectTextColor));
            ivRightBottom.setImageResource(R.mipmap.ic_pigaiqu_xia_pre);
            tvRightBottom.setTextColor(ContextCompat.getColor(getContext(),selectTextColor));
            tvDescribe.setText("将批改栏置于右下角") ;
        }
    }
}
