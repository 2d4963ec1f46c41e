/*
 * Shows a correction prompt with a no-longer-prompt check box whose state is persisted per user in
 * shared preferences. The stored flag, read through isShowCheck under the key built by getKey,
 * decides through isShowDialog whether the prompt should appear, and save writes it back under the
 * same key. Inside the dialog, isCheck tracks the box and setCheck toggles it. Both the sure
 * button and the got-it button hand the current isCheck to the listener on confirm.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

/**
 * 矫正弹窗
 * */
public class CorrectShowBoardsDialog extends BaseCustomDialog implements View.OnClickListener{
    /**
     * Prefix only: getKey appends an underscore and the current user id, so each user keeps a
     * separate flag.
     */
    private static final String SP_NO_LONGER_PROMPT_KEY ="spNoLongerPromptKkey";
    private boolean isCheck = false;
    private ImageView ivCheck;
    public CorrectShowBoardsDialog(Context context) {
        super(context);
    }

    @Override
    public void initBodyData(View bodyView) {
        AppMethodBeat.i(20447);
        LinearLayout llNoLongerPrompt = bodyView.findViewById(R.id.llNoLongerPrompt);
        ivCheck = bodyView.findViewById(R.id.ivCheck);
        TextView tvGotIt =bodyView.findViewById(R.id.tvGotIt);
        tvGotIt.setOnClickListener(this);
        llNoLongerPrompt.setOnClickListener(this);
        // Pre-inverted because setCheck flips it: with a stored false, isCheck becomes true here
        // and false after setCheck, so the box opens matching the stored value.
        isCheck = !isShowCheck();
        setCheck();
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20442);
                if (null != dialogCommonListener) {
                    dialogCommonListener.onClickConfirm(isCheck);
                }
                AppMethodBeat.o(20442);
            }
        });
        AppMethodBeat.o(20447);
    }

    /**
     * True when nothing is stored for the user or false was stored, since the preference read
     * defaults to false.
     */
    public static boolean isShowDialog() {
        AppMethodBeat.i(20448);
        boolean showCheck = !isShowCheck();
        AppMethodBeat.o(20448);
        return showCheck;
    }

    public static CorrectShowBoardsDialog newInstance(Context context){
        AppMethodBeat.i(20449);
        CorrectShowBoardsDialog dialog = new CorrectShowBoardsDialog(context);
        AppMethodBeat.o(20449);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_correct_show_boards;
    }

    /**
     * Flips isCheck and mirrors it in the image's selected state; the null check covers calls made
     * before initBodyData binds ivCheck.
     */
    private void setCheck() {
        AppMethodBeat.i(20457);
        if (isCheck){
            isCheck=false;
            if (null != ivCheck){
                ivCheck.setSelected(false);
            }
        }else {   //选中
            isCheck=true;
            if (null != ivCheck){
                ivCheck.setSelected(true);
            }
        }
        AppMethodBeat.o(20457);
    }

    private static boolean isShowCheck() {
        AppMethodBeat.i(20458);
        boolean showCheck = XHSPUtil.get(getKey(), false);
        AppMethodBeat.o(20458);
        return showCheck;
    }

    /**
     * Storing true makes isShowDialog return false for the same user, because the value goes under
     * the key that isShowCheck reads.
     */
    public static void save(boolean isCheck){
        AppMethodBeat.i(20462);
        XHSPUtil.put(getKey(),isCheck);
        AppMethodBeat.o(20462);
    }
    public static String getKey(){
        AppMethodBeat.i(20465);
        String key = SP_NO_LONGER_PROMPT_KEY+"_"+ XhTchApplication.getXhApplication().getUserIdStr();
        AppMethodBeat.o(20465);
        return key;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(20466);

        // The no-longer-prompt row toggles the box; the got-it button confirms as the sure button does.
        if (v.getId() == R.id.llNoLongerPrompt){
            setCheck();
        } else if (v.getId() == R.id.tvGotIt && null != dialogCommonListener) {
            dialogCommonListener.onClickConfirm(isCheck);
        }
        AppMethodBeat.o(20466);
    }
}
