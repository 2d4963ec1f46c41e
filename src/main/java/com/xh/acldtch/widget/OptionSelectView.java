/*
 * Builds a centred horizontal row of lettered option buttons, one per letter from A up to the
 * requested count (at most twelve), each showing an icon above a count of votes. initOptions
 * rebuilds the row from the vote data, choosing a highlighted icon and adding a grey percentage
 * for options in the selected set. A tap reports the option letter and the horizontal centre of
 * its icon to the registered callback. getDefaultMargin reports the same centre for the first
 * button, so it is only meaningful after initOptions and a layout pass.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OptionSelectView extends LinearLayout {

    /**
     * 正常显示时的选项
     */
    private int normalOptions[] = new int[]{R.mipmap.ic_tan_a, R.mipmap.ic_tan_b, R.mipmap.ic_tan_c, R.mipmap.ic_tan_d, R.mipmap.ic_tan_e,
            R.mipmap.ic_tan_f, R.mipmap.ic_tan_g, R.mipmap.ic_tan_h, R.mipmap.ic_tan_i, R.mipmap.ic_tan_j, R.mipmap.ic_tan_k, R.mipmap.ic_tan_l};

    /**
     * 选择时显示的选项
     */
    private int selectOptions[] = new int[]{R.mipmap.ic_tan_a_shi, R.mipmap.ic_tan_b_shi, R.mipmap.ic_tan_c_shi, R.mipmap.ic_tan_d_shi, R.mipmap.ic_tan_e_shi,
            R.mipmap.ic_tan_f_shi, R.mipmap.ic_tan_g_shi, R.mipmap.ic_tan_h_shi, R.mipmap.ic_tan_i_shi, R.mipmap.ic_tan_j_shi, R.mipmap.ic_tan_k_shi, R.mipmap.ic_tan_l_shi};

    /**
     * Pixel width of the decoded A icon, used as the width of every option icon when spacing
     * buttons and when computing icon centres.
     */
    private int imgWidth = 0;
    private OnCallbackOptionSelect onCallbackOptionSelect;

    /**
     * Parallel to normalOptions and selectOptions: index i holds the letter whose icons sit at
     * index i of both arrays.
     */
    private String[] allOptions = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};


    public OptionSelectView(Context context) {
        super(context);
        AppMethodBeat.i(26983);
        // The bitmap is decoded only to read its width; each constructor repeats this step.
        imgWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tan_a).getWidth();
        AppMethodBeat.o(26983);
    }

    public OptionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(26986);
        imgWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tan_a).getWidth();
        AppMethodBeat.o(26986);
    }

    public OptionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26992);
        imgWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tan_a).getWidth();
        // Only the three-argument constructor sets gravity and orientation explicitly.
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        AppMethodBeat.o(26992);
    }

    private int defaultMargin = 0;

    /**
     * Returns the first button's icon centre relative to this layout; with no children it returns
     * the last cached value, which starts at 0.
     */
    public int getDefaultMargin() {
        AppMethodBeat.i(26979);
        TextView tv = (TextView) getChildAt(0);
        if (tv != null) {
            // 需先调用initOptions并完成布局，getLeft才有效
            defaultMargin = tv.getLeft() + imgWidth / 2;
        }
        int margin = defaultMargin;
        AppMethodBeat.o(26979);
        return margin;
    }

    public void setOnCallbackOptionSelect(OnCallbackOptionSelect onCallbackOptionSelect) {
        this.onCallbackOptionSelect = onCallbackOptionSelect;
    }


    /**
     * 根据idx生成选项按钮，userSelectNum为null时人数显示为0
     *
     * @param idx            标识有多少选项
     * @param isSelectedData 判断哪些选项被选中（点赞）
     * @param userSelectNum  点赞人数
     * @param totalStudent   总人数
     */
    public void initOptions(final int idx, Set<String> isSelectedData, HashMap<String, Integer> userSelectNum, int totalStudent) {
        AppMethodBeat.i(27000);
        // Clearing first means repeated calls replace the row rather than appending to it.
        removeAllViews();
        // 需要流出的控制选项按钮之间间距的空间
        float gap = getResources().getDimension(R.dimen.dp_30) * 2;
        // Row width for icons: the shorter screen side minus the gap, times five sixths, minus the
        // gap again; for example a 1200 px side with a 120 px gap gives (1080 * 5 / 6) - 120 =
        // 780.
        float imgWidthSum = (Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight()) - gap) * 5 / 6 - gap;
        final List<String> options = getOptions(idx);
        // Half of the free width per neighbour pair, since each pair of neighbours is separated by
        // two margins: 780 px with four 100 px icons gives (780 - 400) / (3 * 2) = 63.3.
        float space = (imgWidthSum - imgWidth * options.size()) / ((options.size() - 1) * 2);
        // Spacing never exceeds dp_25, so on wide screens the buttons stay close together instead
        // of spreading across the row.
        if (space > getContext().getResources().getDimension(R.dimen.dp_25)) {
            space = getContext().getResources().getDimension(R.dimen.dp_25);
        }
        for (int i = 0; i < options.size(); i++) {
            final String currentOption = options.get(i);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp_10));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_18));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            SpannableStringBuilder spb = new SpannableStringBuilder();
            int selectNum = 0;
            // Missing map or missing entry both show a count of 0.
            if (userSelectNum != null && userSelectNum.get(currentOption) != null) {
                selectNum = userSelectNum.get(currentOption);
            }
            spb.append("" + selectNum);
            // Outer edges get no margin and inner edges get space, so adjacent buttons end up 2 *
            // space apart.
            if (i == 0) {// 第一个按钮
                lp2.leftMargin = 0;
                lp2.rightMargin = (int) space;
            } else if (i == options.size() - 1) {
                // 最后一个按钮
                lp2.leftMargin = (int) space;
                lp2.rightMargin = 0;
            } else {
                lp2.leftMargin = (int) space;
                lp2.rightMargin = (int) space;
            }
            // Equal weights split any leftover width evenly between the buttons.
            lp2.weight = 1;

            textView.setLayoutParams(lp2);

            // isSelectedData must not be null. For a selected option with a non-zero total, 7
            // votes out of 30 gives round(700 / 30) = 23, so the label reads "7 23%"; with a zero
            // total only the count is shown.
            if (isSelectedData.contains(options.get(i))) {
                if (totalStudent != 0) {
                    spb.append(" ");
                    int begin = spb.length();
                    spb.append("" + Math.round((selectNum * 100D) / totalStudent));
                    spb.append("%");
                    // The span starts after the space, so only the percentage turns grey while the
                    // count keeps the base text colour.
                    spb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), begin, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The icon arrays are indexed by position, which matches the letter because
                // getOptions always starts at A.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, selectOptions[i], 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, normalOptions[i], 0, 0);
            }

            textView.setText(spb);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(26991);
                    if (onCallbackOptionSelect != null) {
                        // getLeft is relative to this layout, so the reported value is the icon
                        // centre in this view's coordinates, matching getDefaultMargin.
                        final int leftMargin = view.getLeft() + imgWidth / 2;
                        LogUtils.INSTANCE.d("OptionSelectView", "leftMargi");
                        onCallbackOptionSelect.callbackSelect(currentOption, leftMargin);
                    }
                    AppMethodBeat.o(26991);
                }
            });

            addView(textView);
        }
        AppMethodBeat.o(27000);
    }

    /**
     * @param idx 标识需要显示哪些选项，默认从A开始
     */
    private List<String> getOptions(int idx) {
        AppMethodBeat.i(27002);
        List<String> optionList = new ArrayList<>();
        for (int i = 0; i < allOptions.length; i++) {
            // Keeps the first idx letters: idx of 0 or less gives an empty list, and values above
            // twelve are capped at all twelve letters.
            if (i < idx) {
                optionList.add(allOptions[i]);
            }
        }
        AppMethodBeat.o(27002);
        return optionList;
    }

    /**
     * Receives the tapped letter and that button's icon centre in this layout's coordinates.
     */
    public interface OnCallbackOptionSelect {
        void callbackSelect(String selectVal, int leftMargin);
    }

}
