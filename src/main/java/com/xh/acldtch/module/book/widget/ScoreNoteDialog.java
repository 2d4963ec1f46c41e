/*
 * Shows a centred note dialog with a reset action and an acknowledge action, sized so its height
 * never exceeds 80% of the screen. showDialog creates, configures and shows it in one call,
 * installing the reset callback before the dialog appears. onCreate inflates the layout and fixes
 * the window width, then waits for the first global layout to learn the measured height, caps it,
 * and shrinks the scroll area to fit beneath the fixed parts of the layout.
 */
package com.xh.acldtch.module.book.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

public class ScoreNoteDialog extends Dialog {

    /**
     * Optional; when null, tapping reset only closes the dialog.
     */
    private OnResetScoreCallback mOnResetScoreCallback = null;

    /**
     * Touching outside dismisses it. The dialog is returned already showing so the caller can
     * dismiss it later.
     */
    public static ScoreNoteDialog showDialog(Context context, OnResetScoreCallback callback) {
        AppMethodBeat.i(15429);
        ScoreNoteDialog dialog = new ScoreNoteDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnResetScoreCallback(callback);
        dialog.show();
        AppMethodBeat.o(15429);
        return dialog;
    }

    /**
     * Private so instances come only from showDialog, which also sets the callback.
     */
    private ScoreNoteDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    private void setOnResetScoreCallback(OnResetScoreCallback onResetScoreCallback) {
        mOnResetScoreCallback = onResetScoreCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(15443);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_score_note, null, false);
        setContentView(view);
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            final WindowManager.LayoutParams lp = window.getAttributes();
            // Width comes from Constants.TANCHUANG_WIDTH; height is left for the layout listener
            // below.
            lp.width = Constants.TANCHUANG_WIDTH;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        final TextView resetScoreView = (TextView) CommonUtil.findView(view, R.id.tvResetScore);
        final TextView gotItView = (TextView) CommonUtil.findView(view, R.id.tvGotIt);
        final NestedScrollView scrollView = (NestedScrollView) CommonUtil.findView(view, R.id.scroll_view);
        final TextView title = (TextView) CommonUtil.findView(view, coil.base.R.id.title);
        resetScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(15202);
                // Dismisses before calling back, so the callback runs with the dialog already
                // closing.
                dismiss();
                if (mOnResetScoreCallback != null) {
                    mOnResetScoreCallback.onResetScore();
                }
                AppMethodBeat.o(15202);
            }

        });
        // Measured sizes are only known after layout, so resizing waits for the first layout pass
        // and then removes this listener so it runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppMethodBeat.i(15200);
                int height = view.getMeasuredHeight();
                // Example: with a 2000px screen the cap is 1600; a measured 1800 becomes 1600,
                // while 1200 is kept as is.
                if (height > XHScreenUtil.getScreenHeight() * 0.8) {
                    height = (int) (XHScreenUtil.getScreenHeight() * 0.8);
                }
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.height = height;
                    window.setAttributes(layoutParams);
                }
                ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
                // The scroll area gets what is left after the dp_135 offset and the title's
                // measured height, e.g. 1600 - 405 - 60 = 1135 if those resolved to 405px and
                // 60px.
                scrollParams.height = height - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_135) - title.getMeasuredHeight();
                scrollView.setLayoutParams(scrollParams);
                // Removing the listener stops a loop, since setting the window and scroll sizes
                // requests new layout passes that would fire it again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppMethodBeat.o(15200);
            }
        });
        gotItView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(15199);
                dismiss();
                AppMethodBeat.o(15199);
            }

        });
        AppMethodBeat.o(15443);
    }

    public interface OnResetScoreCallback {
        void onResetScore();
    }
}
