/*
 * Shows a centered dialog of explanatory notes whose texts depend on an integer type given by the
 * caller. showDialog builds and shows it, but the layout is inflated and filled only in onCreate,
 * which the dialog runs when it is first shown. Its single button closes it, and the type is fixed
 * at construction, so another note set needs a new dialog.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.CommonUtil;

public class WorkAttitudeNoteDialog extends Dialog {

    /**
     * Type code chosen by the caller; only 100 to 105 change the texts, and any other value leaves
     * the layout's own texts in the notes.
     */
    private final int mAttitudeType;
    /**
     * Returns the shown dialog so the caller can dismiss it; a touch outside the window also
     * cancels it.
     */
    public static WorkAttitudeNoteDialog showDialog(Context mContext, int mAttitudeType) {
        AppMethodBeat.i(20473);
        WorkAttitudeNoteDialog dialog = new WorkAttitudeNoteDialog(mContext, mAttitudeType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        AppMethodBeat.o(20473);
        return dialog;
    }

    public WorkAttitudeNoteDialog(Context context, int mAttitudeType) {
        // The theme comes from R.style.type_dialog, while the window width is set separately in
        // onCreate.
        super(context, R.style.type_dialog);
        this.mAttitudeType = mAttitudeType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(20487);
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_work_attitude_note, null, false);
        setContentView(root);

        // The window can be null, hence the check; only the width is overridden, with
        // Constants.TANCHUANG_WIDTH, and the layout is centered.
        Window window = getWindow();
        if(null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = Constants.TANCHUANG_WIDTH;
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
        }
        TextView title = (TextView) CommonUtil.findView(root, R.id.tvAttiudeTitle);
        TextView attiude1 = (TextView) CommonUtil.findView(root, R.id.tvAttiudeNote1);
        TextView attiude2 = (TextView) CommonUtil.findView(root, R.id.tvAttiudeNote2);
        TextView attiude3 = (TextView) CommonUtil.findView(root, R.id.tvAttiudeNote3);
        TextView got = (TextView) CommonUtil.findView(root, R.id.tvGotIt);
        // Types 100 and 101 fill the first two notes and keep the third; 102, 103 and 105 hide the
        // third; 104 shows only the first note and blanks the second before hiding it. Example:
        // type 103 shows duplicate_do_note and duplicate_do_note1 only.
        if(mAttitudeType == 101){
            attiude1.setText(R.string.check_attitude_note);
            attiude2.setText(R.string.check_attitude_note1);
        }else if(mAttitudeType == 100){
            attiude1.setText(R.string.learn_attitude_note);
            attiude2.setText(R.string.learn_attitude_note1);
        }else if(mAttitudeType == 102){
            attiude1.setText(R.string.random_do_note);
            attiude2.setText(R.string.random_do_1_note1);
            attiude3.setVisibility(View.GONE);
        }else if(mAttitudeType == 103){
            attiude1.setText(R.string.duplicate_do_note);
            attiude2.setText(R.string.duplicate_do_note1);
            attiude3.setVisibility(View.GONE);
        }else if(mAttitudeType == 105){
            attiude1.setText(R.string.random_correction_note);
            attiude2.setText(R.string.random_do_note1);
            attiude3.setVisibility(View.GONE);
        }else if(mAttitudeType == 104){
            attiude1.setText(R.string.revising_do_content);
            attiude2.setText("");
            attiude2.setVisibility(View.GONE);
        }
        // Set for every type, even when the view was hidden above, so it only shows for types that
        // keep the third note visible.
        attiude3.setText(R.string.attitude_note);

        // The button only dismisses; nothing is reported back to the caller.
        got.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20494);
                dismiss();
                AppMethodBeat.o(20494);
            }
        });
        AppMethodBeat.o(20487);
    }
}
