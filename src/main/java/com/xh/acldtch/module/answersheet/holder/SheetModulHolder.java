/*
 * Shows one answer-sheet module card: a title plus up to three rows, each pairing a topic title
 * with its topic count. The constructor binds the two views through ButterKnife, which fills the
 * annotated fields via the generated binding class. setData rebuilds the rows on every bind.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.bean.SheetModulBean;

import java.util.List;

public class SheetModulHolder extends BaseViewHolder {


    /**
     * These fields must not be private, because the generated binding class assigns them directly.
     */
    @BindView(R.id.modulName)
    TextView modulName;
    @BindView(R.id.contentlayout)
    LinearLayout contentLayout;

    public SheetModulHolder(View view) {
        super(view);
        AppMethodBeat.i(17146);
        // Must run before setData, since it assigns modulName and contentLayout.
        ButterKnife.bind(this, view);
        AppMethodBeat.o(17146);
    }

    public void setData(Context context, SheetModulBean.ModulBean modulBean) {
        AppMethodBeat.i(17149);
        // Clears the rows of a previous item so that a recycled holder does not pile up rows.
        contentLayout.removeAllViews();
        // A null bean leaves the card empty and keeps the old title text; a null title list still
        // sets the title.
        if (modulBean != null) {
            List<SheetModulBean.ModulBean.TopicTitlesBean> topicTitles = modulBean.getTopicTitles();
            if (topicTitles != null) {
                for (SheetModulBean.ModulBean.TopicTitlesBean titlesBean : topicTitles) {
                    int childCount = contentLayout.getChildCount();
                    // childCount counts the rows already added in this call, so at most three rows
                    // appear. With five titles, the fourth and fifth are skipped, although the
                    // loop still visits them.
                    if (childCount < 3) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_30);
                        linearLayout.setLayoutParams(linearParams);
                        TextView textName = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Zero widths with weights 1 and 1.5 split the row, so the name takes
                        // 1/2.5 = 40% of the width and the count 60%.
                        layoutParams.weight = 1;
                        // A long name is cut to one line with an ellipsis at the end.
                        textName.setLines(1);
                        textName.setEllipsize(TextUtils.TruncateAt.END);
                        textName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                context.getResources().getDimension(R.dimen.sp_16));
                        textName.setTextColor(context.getResources().getColor(R.color.black_dark));
                        textName.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_25);
                        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_15);
                        textName.setLayoutParams(layoutParams);

                        TextView topicCount = new TextView(context);
                        LinearLayout.LayoutParams topicParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        topicCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                context.getResources().getDimension(R.dimen.sp_18));
                        topicParams.weight = 1.5f;
                        topicParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_25);
                        topicCount.setTextColor(context.getResources().getColor(R.color.black));
                        topicCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        topicCount.setGravity(Gravity.CENTER);
                        topicCount.setLayoutParams(topicParams);

                        textName.setText(titlesBean.getTitleName());
                        // The count is converted with String.valueOf, because passing the int
                        // straight to setText would treat it as a string resource id.
                        topicCount.setText(String.valueOf(titlesBean.getTopicNum()));
                        linearLayout.removeAllViews();
                        linearLayout.addView(textName);
                        linearLayout.addView(topicCount);
                        contentLayout.addView(linearLayout);
                    }
                }
            }
            modulName.setText(modulBean.getTitle());
        }
        AppMethodBeat.o(17149);
    }
}
