/*
 * Binds one row per answer choice: a strip of icons for the selected option letters and a flowing
 * list of the students who picked that choice, headed by their count. The convert method rebuilds
 * both containers from the row's StudentOptionBean each time a row is bound. Each name view
 * carries a click handler that reports that student's work id, user id and name to the listener
 * set through setOnCorrectNameClickListener.
 */
package com.xh.acldtch.module.answersheet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The holder type is the inner ChoiceHolder, so BaseQuickAdapter creates rows through it and the
 * two containers are looked up once per view rather than on every bind.
 */
public class ChoiceAdapter extends BaseQuickAdapter<StudentOptionBean,ChoiceAdapter.ChoiceHolder> {


    /**
     * Kept from the constructor and used to create every icon and name view and to read colours,
     * sizes and drawables.
     */
    private Context context;

    /**
     * BaseQuickAdapter inflates layoutId for each row, so that layout must contain
     * item_choice_optionContentLayout, item_choice_stuNameLayout and item_choice_studentNumsTV.
     */
    public ChoiceAdapter(Context context, int layoutId, @Nullable List<StudentOptionBean> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull ChoiceHolder holder, final StudentOptionBean item) {
        AppMethodBeat.i(17127);
        // Holders are reused, so the views added for a previous row have to be removed first or
        // they would pile up next to the new ones.
        holder.optionContentLayout.removeAllViews();
        holder.stuNameLayout.removeAllViews();

        Set<String> optionSet = item.getOptions();
        // Copied into a list only to get indexed access; the icon order is the iteration order of
        // whatever Set getOptions returns.
        List<String> optionList = new ArrayList<>(optionSet);

        // One LayoutParams object is shared by every icon in the row, giving each a 5 px margin on
        // all sides.
        LinearLayout.LayoutParams paramsWH = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsWH.setMargins(5,5,5,5);

        for (int i = 0; i < optionList.size() ; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(paramsWH);

            // Only the exact upper-case letters A to L get their own icon; any other string, lower
            // case included, falls through to the default icon.
            switch (optionList.get(i)){
                case "A":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_a);
                    break;
                case "B":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_b);
                    break;
                case "C":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_c);
                    break;
                case "D":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_d);
                    break;
                case "E":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_e);
                    break;
                case "F":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_f);
                    break;
                case "G":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_g);
                    break;
                case "H":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_h);
                    break;
                case "I":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_i);
                    break;
                case "J":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_j);
                    break;
                case "K":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_k);
                    break;
                case "L":
                    imageView.setImageResource(R.mipmap.ic_tan_tj_l);
                    break;
                default:
                    imageView.setImageResource(R.mipmap.ic_tan_tj_kong);
                    break;
            }
            holder.optionContentLayout.addView(imageView);
        }

        List<StuScanTopics> stuScanTopicsList = item.getStuScanTopicsList();
        // With a null list, this row shows a count of zero and no names.
        if (stuScanTopicsList != null){
            // The header is the list size followed by 人:, so three students give "3人:".
            holder.setText(R.id.item_choice_studentNumsTV,stuScanTopicsList.size()+"人:");
            for (int i = 0; i < stuScanTopicsList.size(); i++) {
                StuScanTopics stuScanTopics = stuScanTopicsList.get(i);
                TextView textView = new TextView(context);
                // getDimension already returns pixels, so the size is applied in PX units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_18));
                textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // A comma follows every name except the last: for names A, B, C the views read
                // "A,", "B," and "C".
                if (i == stuScanTopicsList.size() - 1){
                    textView.setText(stuScanTopics.getStudentName());
                } else {
                    textView.setText(stuScanTopics.getStudentName() + ",");
                }
                if (stuScanTopics.getIsFocus()){
                    Drawable end = context.getResources().getDrawable(R.mipmap.ic_star_dati);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null,null,end,null);
                } else {
                    // The end drawable is cleared explicitly for students who are not focused.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(17168);

                        // The listener field is read when the click happens, so a listener set
                        // after binding still gets the click, and clicks do nothing while it is
                        // null; the user id is cast to long and boxed to match the Long parameter.
                        if (onCorrectNameClickListener != null){
                            onCorrectNameClickListener.onCallbackName(stuScanTopics.getWorkId(),(long) stuScanTopics.getUserId(),stuScanTopics.getStudentName());
                        }

                        AppMethodBeat.o(17168);
                    }
                });
                holder.stuNameLayout.addView(textView);
            }
        } else {
            holder.setText(R.id.item_choice_studentNumsTV, 0 + "人:");
        }
        AppMethodBeat.o(17127);
    }

    /**
     * Package-private and null until the setter is called.
     */
    OnCorrectNameClickListener onCorrectNameClickListener;
    public void setOnCorrectNameClickListener(OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    public class ChoiceHolder extends BaseViewHolder {

        LinearLayout optionContentLayout;//选项容器
        FlowLayout stuNameLayout;//学生姓名容器

        public ChoiceHolder(View view) {
            super(view);
            AppMethodBeat.i(17109);
            optionContentLayout = view.findViewById(R.id.item_choice_optionContentLayout);
            stuNameLayout = view.findViewById(R.id.item_choice_stuNameLayout);
            AppMethodBeat.o(17109);
        }

    }

    /**
     * Callbacks to the screen using this adapter: onCallbackName gets the work id, user id and
     * name of a clicked student, and onDetails takes a list of student works.
     */
    public interface OnCorrectNameClickListener{
        void onCallbackName(String workId, Long userId, String studentName);
        void onDetails(List<SheetStudentWork> stuWorkList);//详情
    }

}
