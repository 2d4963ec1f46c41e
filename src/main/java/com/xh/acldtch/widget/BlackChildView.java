/*
 * Shows a short list of flagged students, one row each with a generated head image and labels for
 * the problems counted against them, and reports which student was tapped. The list constructor
 * inflates the layout, builds the rows into blackContentLayout through initView, then attaches the
 * inflated view. The other constructors only inflate and read dimensions. Each row's view id is
 * its list index, which onClick uses to find the student and pass their id and name to the
 * listener with the BLACK rank title.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;

import java.util.List;

public class BlackChildView extends LinearLayout implements View.OnClickListener {

    private View mView;
    private LinearLayout blackContentLayout;
    private List<DataStatisticBean.BlacksBean> blacksBeanList;
    private AchievementView.IOnAchievementViewClickListener mOnAchieveViewClick;
    /**
     * Pixel sizes are read once from dimension resources in the three-argument constructor, which
     * every constructor reaches.
     */
    private int dp38;
    private int dp45;
    private int dp20;
    private int dp5;

    public BlackChildView(List<DataStatisticBean.BlacksBean> blacksBeanList, Context context,
                          AchievementView.IOnAchievementViewClickListener onAchieveViewClick) {
        // this(context) runs the inflation and dimension reads first, so blackContentLayout and
        // the sizes are ready before initView uses them.
        this(context);
        AppMethodBeat.i(26525);
        this.blacksBeanList = blacksBeanList;
        this.mOnAchieveViewClick = onAchieveViewClick;
        initView(context);
        addView(mView);
        AppMethodBeat.o(26525);
    }

    public BlackChildView(Context context) {
        this(context, null);
    }

    public BlackChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26534);
        dp38 = (int) getResources().getDimension(R.dimen.dp_38);
        dp45 = (int) getResources().getDimension(R.dimen.dp_45);
        dp20 = (int) getResources().getDimension(R.dimen.dp_20);
        dp5 = (int) getResources().getDimension(R.dimen.dp_5);
        // Inflated with no parent, so it is not attached here; only the list constructor adds it
        // to this layout.
        mView = LayoutInflater.from(context).inflate(R.layout.view_black_child, null);
        blackContentLayout = mView.findViewById(R.ViewIds.blackContentLayout);
        AppMethodBeat.o(26534);
    }

    private void initView(Context context) {
        AppMethodBeat.i(26550);
        // Starts from an empty container before adding rows.
        blackContentLayout.removeAllViews();

        // Each layout params object is built once, and the same instance is given to the matching
        // view in every row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp38,
                dp38);
        LinearLayout.LayoutParams imgFirstlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgFirstlayoutParams.setMargins(0, dp45 , 0, 0);
        LinearLayout.LayoutParams imgOtherLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgOtherLayoutParams.setMargins(0, dp20, 0, 0);

        LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTv.gravity = Gravity.CENTER_VERTICAL;
        layoutParamsTv.setMargins(dp5, 0, dp5, 0);

        // A null or empty list leaves the container empty.
        if (!Utils.isListEmpty(blacksBeanList)) {
            for (int i = 0; i < blacksBeanList.size(); i++) {
                Space space = new Space(context);
                LinearLayout.LayoutParams s = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_9),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                space.setLayoutParams(s);
                //最多显示四个
                if (i > 3) break;
                DataStatisticBean.BlacksBean blackBean = blacksBeanList.get(i);
                String name = blackBean.getStudentName();
                int studentId = blackBean.getStudentId();
                int unhandIn = blackBean.getUnhandIn();
                int randomLearn = blackBean.getRandomLearn();
                int randomCheck = blackBean.getRandomCheck();
                //头像
                BlackHeadDrawable drawable = new BlackHeadDrawable(name, studentId);
                ImageView ivhead = new ImageView(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                ivhead.setLayoutParams(layoutParams);
                ivhead.setImageDrawable(drawable);
                linearLayout.addView(ivhead);
                linearLayout.addView(space);
                // Each label is added only when its count is positive, so a student with all three
                // counts at zero gets a row with just the head image and the spacer.
                if (unhandIn > 0) {  //缺交
                    TextView tv1 = new TextView(context);
                    tv1.setText("缺交");
                    tv1.setTextColor(context.getResources().getColor(R.color.black_dark));
                    tv1.setTextSize(12f);
                    tv1.setLayoutParams(layoutParamsTv);
                    linearLayout.addView(tv1);
                }
                if (randomLearn > 0) { // 乱学
                    TextView tv2 = new TextView(context);
                    tv2.setText("乱做");
                    tv2.setTextColor(context.getResources().getColor(R.color.gray));
                    tv2.setTextSize(12f);
                    tv2.setLayoutParams(layoutParamsTv);
                    linearLayout.addView(tv2);
                }
                if (randomCheck > 0) {  //  乱批改
                    TextView tv3 = new TextView(context);
                    tv3.setText("乱校对");
                    tv3.setTextColor(context.getResources().getColor(R.color.gray));
                    tv3.setTextSize(12f);
                    tv3.setLayoutParams(layoutParamsTv);
                    linearLayout.addView(tv3);
                }
                // The first row gets a larger top margin (dp45) than the rows after it (dp20).
                if (i == 0){
                    linearLayout.setLayoutParams(imgFirstlayoutParams);
                }else {
                    linearLayout.setLayoutParams(imgOtherLayoutParams);
                }
                // The index doubles as the view id, so onClick can map the tapped row back to its
                // list entry.
                linearLayout.setId(i);
                linearLayout.setOnClickListener(this);
                blackContentLayout.addView(linearLayout);
                ivhead.invalidate();
            }
        }
        AppMethodBeat.o(26550);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(26551);
        int id = v.getId();
        // The size check keeps a tap from indexing past the list when the id does not match an
        // entry.
        if (mOnAchieveViewClick != null && !Utils.isListEmpty(blacksBeanList) && id < blacksBeanList.size()) {
            DataStatisticBean.BlacksBean subItemBean = blacksBeanList.get(id);
            mOnAchieveViewClick.onHeadClick(subItemBean.getStudentId(), subItemBean.getStudentName(), AchievementView.RankTitle.BLACK);
        }
        AppMethodBeat.o(26551);
    }
}
