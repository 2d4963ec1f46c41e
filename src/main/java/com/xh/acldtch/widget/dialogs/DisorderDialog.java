/*
 * A dialog fragment with a part that can be folded away. convertView binds the layout, and isClose
 * decides two things: whether iv_close shows ic_shouqi or icon_zhankai, and whether iv_disorder is
 * hidden. Tapping iv_close or tv_preview flips isClose and re-applies both views. Cancel only
 * dismisses, while confirm calls the optional listener and then dismisses. Callers build it with
 * newInstance and chain setListener.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.widget.login.R;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

public class DisorderDialog extends BaseDialog {

    /**
     * Starts true, so the first render hides iv_disorder. The field lives on the fragment, so if
     * convertView runs again the views show the last toggled state instead of resetting.
     */
    private boolean isClose = true;

    private BaseCustomDialog.DialogCommonListener listener;

    /**
     * The arguments bundle is empty; the width is set to Constants.TANCHUANG_WIDTH before the
     * dialog is shown.
     */
    public static DisorderDialog newInstance() {
        AppMethodBeat.i(25744);
        Bundle args = new Bundle();
        DisorderDialog fragment = new DisorderDialog();
        fragment.setArguments(args);
        int width = Constants.TANCHUANG_WIDTH;
        fragment.setWidth(width);
        AppMethodBeat.o(25744);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. A null listener is allowed because the
     * confirm handler checks for it.
     */
    public DisorderDialog setListener(BaseCustomDialog.DialogCommonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return com.xh.acldtch.R.layout.dialog_disorder;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(25750);
        final ImageView ivStatus = holder.getView(R.id.iv_close);
        final ImageView ivDisorder = holder.getView(com.xh.acldtch.R.id.iv_disorder);
        // Applies the current isClose before any click so the icon and iv_disorder start in step;
        // the click handlers below repeat these same two ternaries.
        ivStatus.setImageResource(isClose ? com.xh.acldtch.R.mipmap.ic_shouqi : com.xh.acldtch.R.mipmap.icon_zhankai);
        ivDisorder.setVisibility(isClose ? View.GONE : View.VISIBLE);
        holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25740);
                // Flips the state and then redraws both views; the tv_preview handler does exactly
                // the same, so both taps toggle one shared state.
                isClose = !isClose;
                ivStatus.setImageResource(isClose ? com.xh.acldtch.R.mipmap.ic_shouqi : com.xh.acldtch.R.mipmap.icon_zhankai);
                ivDisorder.setVisibility(isClose ? View.GONE : View.VISIBLE);
                AppMethodBeat.o(25740);
            }
        });
        holder.getView(com.xh.acldtch.R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25763);
                isClose = !isClose;
                ivStatus.setImageResource(isClose ? com.xh.acldtch.R.mipmap.ic_shouqi : com.xh.acldtch.R.mipmap.icon_zhankai);
                ivDisorder.setVisibility(isClose ? View.GONE : View.VISIBLE);
                AppMethodBeat.o(25763);
            }
        });

        // The cancel view id comes from the com.tom.player R class; this button dismisses without
        // telling the listener.
        holder.getView(com.tom.player.R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25742);
                dismiss();
                AppMethodBeat.o(25742);
            }
        });

        holder.getView(com.xh.acldtch.R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25802);
                // The listener is optional, and dismiss runs either way, after the callback
                // returns.
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dismiss();
                AppMethodBeat.o(25802);
            }
        });
        AppMethodBeat.o(25750);
    }
}
