/*
 * Shows a list of statistic records for a student's work in a dialog, in a RecyclerView whose
 * title and row text depend on an int type. The factory stores type and data in fields. onCreate
 * reads those fields, so setType and setDatas must be called before the dialog is first shown.
 * Tapping a row hands its bean to the CallBack and dismisses the dialog, except for a type-0 row
 * whose work was never handed in, which only shows a toast. More than five rows pin the list to a
 * fixed height that depends on orientation.
 */
package com.xh.acldtch.widget.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.ConfigurationViewGroup;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.decoration.SimpleDividerDecoration;

import java.util.List;
import java.util.Locale;

public class StudentStatisticWorkDialog extends Dialog {

    /**
     * Context given to the constructor; it is used for dimensions and colours, while inflation
     * uses getContext().
     */
    private Context mContext;
    private CallBack listener;
    /**
     * Rows for the adapter; the list may be null or empty, and Utils.isListEmpty is what decides
     * the height rule for that case.
     */
    private List<MultipleStatisticBean> datas;
    /**
     * Chooses the title and the toast rule; each row's own getType() decides how that row is
     * rendered.
     */
    private int type;

    public StudentStatisticWorkDialog setCallBack(CallBack listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the dialog and loads its state before any view exists. Touching outside the dialog
     * cancels it.
     */
    public static StudentStatisticWorkDialog newInstance(Context context, int type,List<MultipleStatisticBean> datas) {
        // AppMethodBeat.i and AppMethodBeat.o are paired around each method body; every return
        // path calls o with the same number as i.
        AppMethodBeat.i(25870);
        StudentStatisticWorkDialog dialogFragment = new StudentStatisticWorkDialog(context);
        dialogFragment.setCanceledOnTouchOutside(true);
        dialogFragment.setType(type);
        dialogFragment.setDatas(datas);
        AppMethodBeat.o(25870);
        return dialogFragment;
    }

    private StudentStatisticWorkDialog(@NonNull Context context) {
        super(context, R.style.type_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(25879);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.dialog_student_statistic_work, null, false);
        setContentView(root);

        // This id comes from another module's R class; the layout root is a ConfigurationViewGroup
        // that is handed this dialog.
        ConfigurationViewGroup rootView = root.findViewById(com.xh.widget.login.R.id.root_view);
        rootView.setDialog(this);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Every orientation uses the same fixed width from Constants.
            layoutParams.width = Constants.TANCHUANG_WIDTH;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        // Orientation is read once, at creation; later rotation does not redo the height choice
        // below.
        boolean isVertical = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        TextView tvAttiudeTitle = CommonUtil.findView(root, R.id.tvAttiudeTitle);
        TextView tvGotIt = CommonUtil.findView(root, R.id.tvGotIt);
        RecyclerView recyclerView = CommonUtil.findView(root, R.id.rv_work_data);
        CommonUtil.configRecyclerView(recyclerView, null, true);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(recyclerView.getContext(),
            R.color.dividing_line,
            (int) mContext.getResources().getDimension(R.dimen.dp_1)));
        tvAttiudeTitle.setText(getTitle(type));
        StudentStatisicAdapter adapter = new StudentStatisicAdapter(R.layout.dialog_item_student_work,datas);
        recyclerView.setAdapter(adapter);
        // Five or fewer rows keep the layout's own list height. With six or more, the list gets a
        // fixed height of dp_442 in portrait or dp_352 in landscape. Width -1 is MATCH_PARENT.
        if (!Utils.isListEmpty(datas)) {
            if (datas.size()>5){
                float height;
                if (isVertical){
                    height = mContext.getResources().getDimension(R.dimen.dp_442);
                }else {
                    height = mContext.getResources().getDimension(R.dimen.dp_352);
                }
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) height);
                recyclerView.setLayoutParams(params);
            }
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                AppMethodBeat.i(25864);
                // The bean is read from the adapter's list, the same list object that was passed
                // in as datas.
                MultipleStatisticBean bean = adapter.getData().get(position);
                // Type 0 lists hand-ins; a missing hand-in has nothing to open
                if (type == 0 && bean.isUnHandIn()){
                    ToastHelper.showShort("该份作业学生缺交");
                    AppMethodBeat.o(25864);
                    return;
                }
                if (listener != null) {
                    listener.callBack(bean);
                }
                // The dialog is dismissed even when no listener was set.
                dismiss();
                AppMethodBeat.o(25864);
            }
        });

        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25861);
                dismiss();
                AppMethodBeat.o(25861);
            }
        });
        AppMethodBeat.o(25879);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDatas(List<MultipleStatisticBean> datas) {
        this.datas = datas;
    }

    /**
     * Maps the dialog type to a fixed title; any type other than 0 to 3 gives an empty title.
     */
    private String getTitle(int type){
        switch (type){
            case 0:
                return "上交情况";
            case 2:
                return "校正情况";
            case 3:
                return "订正情况";
            case 1:
                return "做题情况";

        }
        return "";
    }

    /**
     * Binds one MultipleStatisticBean per row into dialog_item_student_work. It reads mContext
     * from the outer dialog for colours.
     */
    private class StudentStatisicAdapter extends BaseQuickAdapter<MultipleStatisticBean,BaseViewHolder> {

        StudentStatisicAdapter(int layoutResId, @Nullable List<MultipleStatisticBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        protected void convert(BaseViewHolder helper, MultipleStatisticBean item) {
            AppMethodBeat.i(25880);
            // Builds the deadline line from getUptoTime(), converted twice by CommonUtil: once to
            // a date and once to a day form.
            String time = String.format(Locale.CHINA, "上交截止 %s %s", CommonUtil.convertDate(item.getUptoTime()), CommonUtil.convertDayDate(item.getUptoTime()));
            helper.setText(com.xh.widget.login.R.id.tv_time, time);
            helper.setText(R.id.tv_name, item.getWorkName());
            helper.setText(com.xh.widget.login.R.id.tv_num, String.format(Locale.CHINA, "%d题", item.getTopicNum()));
            // This local type shadows the dialog's field and comes from the row itself. A value
            // other than 0 to 3 leaves tv_describe and tv_message untouched.
            int type = item.getType();
            switch (type){
                case 0:
                    // A missing hand-in hides the message line. A late one shows the delay,
                    // formatted from getDelayTime() by secToHourOrMinute.
                    if (item.isUnHandIn()){
                        helper.setText(R.id.tv_describe, "缺交");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                        helper.setGone(com.xh.widget.login.R.id.tv_message,true);
                    }else{
                        helper.setText(R.id.tv_describe, "迟交");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F6A460));
                        helper.setGone(com.xh.widget.login.R.id.tv_message,false);
                        helper.setText(com.xh.widget.login.R.id.tv_message, CommonUtil.secToHourOrMinute(item.getDelayTime()));
                    }
                    break;
                case 2:
                    helper.setText(R.id.tv_describe, String.format(Locale.CHINA, "校错%s分", item.getCheckWrongScore()));
                    helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                    helper.setGone(com.xh.widget.login.R.id.tv_message,true);
                    break;
                case 3:
                    helper.setText(R.id.tv_describe, String.format(Locale.CHINA, "未订%s", item.getUnEmendNum()));
                    helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                    helper.setGone(com.xh.widget.login.R.id.tv_message,true);

                    break;
                case 1:
                    // Attitude codes 1 to 5 each set a label: codes 1 to 3 use colour F26E44 and
                    // codes 4 and 5 use F6A460. Any other code leaves the label unset, but the
                    // score and time line is still shown.
                    if (item.getLearnAttitude() == 1){
                        helper.setText(R.id.tv_describe, "未知");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                    }
                    if (item.getLearnAttitude() == 2){
                        helper.setText(R.id.tv_describe, "疑似乱做");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                    }
                    if (item.getLearnAttitude() == 3){
                        helper.setText(R.id.tv_describe, "乱做");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F26E44));
                    }
                    if (item.getLearnAttitude() == 4){
                        helper.setText(R.id.tv_describe, "疑似抄袭");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F6A460));
                    }
                    if (item.getLearnAttitude() == 5){
                        helper.setText(R.id.tv_describe, "抄袭");
                        helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(mContext,R.color.color_F6A460));
                    }
                    // Combines the score with getCostTime() formatted by secToMinuteOrSecond.
                    helper.setText(com.xh.widget.login.R.id.tv_message, String.format(Locale.CHINA, "%s分 %s", item.getScore(), CommonUtil.secToMinuteOrSecond(item.getCostTime())));
                    helper.setGone(com.xh.widget.login.R.id.tv_message,false);
                    break;

            }
            AppMethodBeat.o(25880);
        }
    }

    /**
     * Receives the bean of the tapped row, just before the dialog dismisses.
     */
    public interface CallBack {
        void callBack(MultipleStatisticBean data);
    }
}
