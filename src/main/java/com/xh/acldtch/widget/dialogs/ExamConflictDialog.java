/*
 * Shows the students whose exam time clashes and lets the user either change the exam time or
 * continue without them. convertView runs initView, initData, initEvent and initAdapter in that
 * order, because the later steps use the views found first. dataLists and mSelectedObjectBean must
 * be set through the chained setters before showing, since initTitle and initContinue iterate them
 * without null checks. The title sums up the count and the overall time span, and the continue
 * button is hidden when the distinct selected users match the conflict entries in number. Both
 * buttons report the choice through CallBack and then dismiss.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.widget.ConflictTimeAdapter;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说    明：现场考 考试时间冲突显示
 */

public class ExamConflictDialog extends BaseDialog {
    private RecyclerView conflictRecycler;
    private TextView tvTitle;
    private TextView tvContinue;

    private TextView tvCancel;
    private View viewLine;
    /**
     * Conflict entries, looked up by user id through getDataMap. The list must hold at least one
     * entry, because initTitle reads index 0 of lists built from it.
     */
    private List<ConflictStudentBean> dataLists;
    /**
     * Selected targets and their users; initContinue copies user names from here onto the matching
     * conflict entries.
     */
    private SetSelectedObjectBean mSelectedObjectBean;

    private CallBack callBack;

    /**
     * Integer constants grouped under an annotation that is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**未开考时显示*/
        int EXAM_DIALOG_BEFORE = 0;
        /**考试过程中显示*/
        int EXAM_DIALOG_AFTER = 1;
    }

    /**
     * Takes no arguments bundle; the dialog's data comes in through the chained setters instead.
     */
    public static ExamConflictDialog newInstance() {
        AppMethodBeat.i(25754);
        ExamConflictDialog fragment = new ExamConflictDialog();
        int width = Constants.TANCHUANG_WIDTH;
        fragment.setWidth(width);
        AppMethodBeat.o(25754);
        return fragment;
    }

    public ExamConflictDialog setDataList(List<ConflictStudentBean> dataLists) {
        this.dataLists = dataLists;
        return this;
    }

    public ExamConflictDialog setSelectObject(SetSelectedObjectBean mSelectedObjectBean) {
        this.mSelectedObjectBean = mSelectedObjectBean;
        return this;
    }

    public ExamConflictDialog setCallback(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_exam_conflict;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(25761);
        // initData must follow initView because it writes to tvTitle, tvContinue, viewLine and
        // tvCancel, and it must precede initAdapter so user names are filled in before the list is
        // handed over.
        initView(holder);
        initData();
        initEvent();
        initAdapter();
        AppMethodBeat.o(25761);
    }

    private void initData() {
        AppMethodBeat.i(25764);
        initTitle();
        initContinue();
        AppMethodBeat.o(25764);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        AppMethodBeat.i(25768);
        // Start and end times are sorted separately, so the range runs from the earliest start to
        // the latest end even when they come from different entries. Example: entries 9:00–10:00
        // and 8:30–9:30 give starts [8:30, 9:00] and ends [9:30, 10:00], so the range is
        // 8:30–10:00.
        List<Long> startTime = new ArrayList<>();
        List<Long> endTime = new ArrayList<>();
        for (ConflictStudentBean dataList : dataLists) {
            startTime.add(dataList.getStartAt());
            endTime.add(dataList.getEndAt());
        }
        Collections.sort(startTime);
        Collections.sort(endTime);
        String startInfo = ConflictStudentBean.getTimeRange(startTime.get(0),endTime.get(endTime.size() - 1));
        // The count is the number of conflict entries, not the number of distinct users.
        tvTitle.setText(String.format("这%d名学生在%s已有其他考试",dataLists.size(),startInfo));
        AppMethodBeat.o(25768);
    }

    /**
     * 考试继续的文案
     */
    private void initContinue() {
        AppMethodBeat.i(25776);
        // Map from user id to conflict entry; if two entries share an id, the later one wins.
        Map<Long, ConflictStudentBean> stringStringMap = getDataMap();
        List<SetSelectedObjectBean.TargetsBean> targets = mSelectedObjectBean.getTargets();
        List<Long> userIds = new ArrayList<>();
        for (SetSelectedObjectBean.TargetsBean target : targets) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> users = target.getUsers();
            if (!Utils.isListEmpty(users)){
                for (SetSelectedObjectBean.TargetsBean.UsersBean user : users) {
                    // Writes the selected user's name onto the conflict entry, so the adapter
                    // created later in initAdapter shows it for the same objects.
                    ConflictStudentBean conflictStudentBean = stringStringMap.get(user.getUserId());
                    if (conflictStudentBean!=null){
                        conflictStudentBean.setUserName(user.getUserName());
                    }
                    // Collects distinct user ids, so a user listed under several targets is
                    // counted once; contains is a linear scan.
                    if (!userIds.contains(user.getUserId())){
                        userIds.add(user.getUserId());
                    }
                }
            }
        }
        // Only the counts are compared. Example: 5 distinct selected users and 5 conflict entries
        // hide the continue button and its line; 5 users against 3 entries show them.
        boolean isAllConflict = userIds.size() == dataLists.size();
        tvContinue.setVisibility(isAllConflict ? View.GONE : View.VISIBLE);
        viewLine.setVisibility(isAllConflict ? View.GONE : View.VISIBLE);
        tvContinue.setText("继续布置");
        tvCancel.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_right_press_back));
        AppMethodBeat.o(25776);
    }

    private void initAdapter() {
        AppMethodBeat.i(25779);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        conflictRecycler.setLayoutManager(gridLayoutManager);
        ConflictTimeAdapter conflictTimeAdapter = new ConflictTimeAdapter(dataLists);
        conflictRecycler.setAdapter(conflictTimeAdapter);
        AppMethodBeat.o(25779);
    }

    private void initEvent() {
        AppMethodBeat.i(25783);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25753);
                // The callback is optional; the dialog dismisses even without one.
                if (callBack!=null) callBack.continueExam();
                dismiss();
                AppMethodBeat.o(25753);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25745);
                if (callBack!=null) callBack.changeExamTime();
                dismiss();
                AppMethodBeat.o(25745);
            }
        });
        AppMethodBeat.o(25783);
    }

    /**删除要移除的学生*/
    private void removeNoNeedStudent(){
        AppMethodBeat.i(25785);
        List<SetSelectedObjectBean.TargetsBean> targets = mSelectedObjectBean.getTargets();
        List<SetSelectedObjectBean.TargetsBean> noLists = new ArrayList<>();
        Map<Long, ConflictStudentBean> stringStringMap = getDataMap();
        for (SetSelectedObjectBean.TargetsBean target : targets) {
            if (target.getUsers()!=null){
                List<SetSelectedObjectBean.TargetsBean.UsersBean> beRemoveUser = new ArrayList<>();
                for (SetSelectedObjectBean.TargetsBean.UsersBean user : target.getUsers()) {
                    ConflictStudentBean conflictStudentBean = stringStringMap.get(user.getUserId());
                    if (conflictStudentBean!=null){
                        beRemoveUser.add(user);
                    }
                }
                target.getUsers().removeAll(beRemoveUser);
                if (Utils.isListEmpty(target.getUsers())){
                    noLists.add(target);
                }
            }else {
                noLists.add(target);
            }
        }

        if (!Utils.isListEmpty(noLists)){
            targets.removeAll(noLists);
        }
        AppMethodBeat.o(25785);
    }

    /**
     * Built anew on each call from the current dataLists.
     */
    private Map<Long, ConflictStudentBean> getDataMap(){
        AppMethodBeat.i(25787);
        Map<Long,ConflictStudentBean> stringStringMap = new HashMap<>();
        for (ConflictStudentBean conflictStudentBean : dataLists) {
            stringStringMap.put(conflictStudentBean.getUserId(),conflictStudentBean);
        }
        AppMethodBeat.o(25787);
        return stringStringMap;
    }

    private void initView(ViewHolder holder) {
        AppMethodBeat.i(25790);
        conflictRecycler = holder.getView(R.id.conflict_recycler);
        // The title id comes from the com.pribelio.http R class.
        tvTitle = holder.getView(com.pribelio.http.R.id.tv_title);
        tvContinue = holder.getView(R.id.dialog_continue);
        tvCancel = holder.getView(R.id.dialog_change);
        viewLine = holder.getView(R.id.view_line);
        AppMethodBeat.o(25790);
    }

    /**
     * The two outcomes a caller must handle; each is called at most once per click, just before
     * dismiss.
     */
    public interface CallBack{
        /**调整考试时间*/
        void changeExamTime();
        /**排除在外继续考试布置*/
        void continueExam();
    }
}
