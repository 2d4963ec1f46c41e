/*
 * Shows a question's explanation text in a dialog fragment. The text goes into the arguments
 * bundle in newInstance and is read back in onCreate, so it comes from the fragment's arguments
 * rather than from a setter. convertView renders it through JsoupBuilderUtils into a scrolling
 * TextView, or shows tv_empty when there is no text. The close button dismisses.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.utils.JsoupBuilderUtils;
import com.pribelio.component.base.log.LogManager;

public class ExplanationDialog extends BaseDialog {
    /**
     * Defaults to an empty string. If the bundle lacks the key, getString returns null, which the
     * TextUtils.isEmpty check in convertView treats as empty.
     */
    private String mExplainContent = "";//获取到的题目讲解的内容
    private TextView emptyData;
    private static final String KEY_PARAMS = "key_explain";

    public static ExplanationDialog newInstance(String explainContent) {
        AppMethodBeat.i(25755);
        Bundle args = new Bundle();
        args.putString(KEY_PARAMS, explainContent);
        ExplanationDialog fragment = new ExplanationDialog();
        fragment.setArguments(args);
        AppMethodBeat.o(25755);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(25758);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mExplainContent = getArguments().getString(KEY_PARAMS);
        }
        AppMethodBeat.o(25758);
    }

    @Override
    public int intLayoutId() {
        return R.layout.explain_dialog;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(25766);
        holder.getView(R.id.tvLectureClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25751);
                dismiss();
                AppMethodBeat.o(25751);
            }
        });
        emptyData = holder.getView(com.xh.acldlib.R.id.tv_empty);
        TextView explaintTextView = holder.getView(R.id.explaintTextView);
        // Lets long explanation text scroll inside the TextView itself.
        explaintTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(mExplainContent)) {
            try {
                // The two colour resources and the numbers 18 and 432 are passed straight to
                // JsoupBuilderUtils.
                JsoupBuilderUtils.fromBuilder(explaintTextView,mExplainContent,
                        ContextCompat.getColor(getContext(), R.color.red),
                        ContextCompat.getColor(getContext(), R.color.explainTextColor),
                        18,432);
            } catch (Exception e) {
                // A rendering failure is logged together with the content, and the text view is
                // still made visible below.
                e.printStackTrace();
                LogManager.Companion.getInstance().writeException("显示详解异常，详解内容：" + mExplainContent + "，异常：" + e.getMessage());
            }
            // Exactly one of tv_empty and the explanation view is visible in either branch.
            emptyData.setVisibility(View.GONE);
            explaintTextView.setVisibility(View.VISIBLE);
        } else {
            emptyData.setVisibility(View.VISIBLE);
            explaintTextView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(25766);
    }
}
