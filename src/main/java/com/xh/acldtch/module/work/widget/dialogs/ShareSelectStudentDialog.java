/*
 * Lets a teacher pick which students' results to share and turns that choice into a share link
 * shown by ShareQrCodeDialog. The caller configures the dialog through the chained setters, and
 * setWorkStatistics must come after setWorkType because it calls isExam() to preselect up to ten
 * eligible students. convertView binds the header and rows, then keeps selectWorkStatisticslist in
 * step with the check flags on the shared StudentWorkStatistic objects through row clicks and the
 * select-all toggle. Confirming builds the URL in createUrl, and onDismiss clears every check flag
 * and drops both lists.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择分享学生
 */
public class ShareSelectStudentDialog extends BaseDialog {
    private static final String TAG ="ShareSelectStudentDialog";
    /**
     * Caller's list, stored by reference, so the check flags set here stay on the caller's objects
     * until onDismiss resets them; the adapter's position argument indexes this same list.
     */
    private List<StudentWorkStatistic> workStatistics;
    private TextView allSelect;
    private RecyclerView mRecycleView;
    /**
     * Holds the currently checked students in the order they were checked, which is also the order
     * of user IDs in the share URL; created in convertView and set to null in onDismiss.
     */
    private List<StudentWorkStatistic> selectWorkStatisticslist;
    private TextView sureSelect;
    /**
     * Compared against WorkTypeEnum values to choose between exam, answer-sheet and ordinary
     * layouts, both here and in the adapter.
     */
    private int workType = 0;
    private boolean isWorkBook; // 是否是作业本
    private boolean isNormalBook;//是否是普通本
    /**
     * Caps the automatic preselection: with 15 eligible students, the first 10 in list order are
     * checked and the other 5 are not.
     */
    private static final int DEFAULT_SELECT_COUNT=10;
    /**
     * When true, the score-level column replaces the numeric score column in both the header and
     * the rows.
     */
    private boolean levelWorkOpen;//分等级考试
    /**
     * Must run before setWorkStatistics, since the preselection rule depends on isExam(), which
     * reads this field.
     */
    public ShareSelectStudentDialog setWorkType(int workType) {
        this.workType = workType;
        return this;
    }
    public ShareSelectStudentDialog setWorkBook(boolean isOpen) {
        isWorkBook = isOpen;
        return this;
    }

    public ShareSelectStudentDialog setNormalBook(boolean isOpen) {
        isNormalBook = isOpen;
        return this;
    }

    public ShareSelectStudentDialog setLevelWorkOpen(boolean levelWorkOpen) {
        this.levelWorkOpen = levelWorkOpen;
        return this;
    }
    /**
     * AppMethodBeat.i and AppMethodBeat.o with the same number wrap the body of this and most
     * other methods in the file, and every early return calls o first so each pair stays balanced.
     */
    public static ShareSelectStudentDialog newInstance() {

        AppMethodBeat.i(20980);
        ShareSelectStudentDialog dialog = new ShareSelectStudentDialog();
        int width = Constants.LARGE_TANCHUANG_WIDTH;
        // Height is 60% of screen height, truncated to int: a 2000 px screen gives 1200 px.
        int height = (int) (((float)XHScreenUtil.getScreenHeight())*0.6f);
        dialog.setWidth(width);
        dialog.setHeight(height);
        AppMethodBeat.o(20980);
        return dialog;
    }
    /**
     * Rewrites every item's check flag, then stores the list. The list must be non-null, because
     * size() is read first. An item skipped as ineligible never counts toward the cap of ten.
     */
    public ShareSelectStudentDialog setWorkStatistics(List<StudentWorkStatistic> workStatistics){
        AppMethodBeat.i(20990);
        int checkCount = 0;
        int size = workStatistics.size();
        for (int i = 0; i < size; i++) {
            StudentWorkStatistic studentWorkStatistic = workStatistics.get(i);
            // The learn-attitude code is resolved for every item, exam or not, although only the
            // non-exam branch uses it.
            LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.valueOf(studentWorkStatistic.getLearnAttitudeNo());
            if(isExam()){
                // In exams, absent students and those whose schedule is below 6 are never
                // preselected.
                if(studentWorkStatistic.isExamAbsent()||studentWorkStatistic.getSchedule()<6){
                    studentWorkStatistic.setCheck(false);
                    continue;
                }
                // checkCount only rises on items that pass the filter above, so the ten checked
                // items are the first ten eligible ones, not the first ten in the list.
                if(checkCount>=DEFAULT_SELECT_COUNT){
                    studentWorkStatistic.setCheck(false);
                }else {
                    studentWorkStatistic.setCheck(true);
                    checkCount ++;
                }
            }else {
                // Non-exam work leaves out students flagged for copying or random answers
                // (confirmed or not), the same codes the adapter labels 抄袭 and 乱做.
                if(learnAttitudeEnum==LearnAttitudeEnum.LEARNATTITUDE_DUPLICATE
                        ||learnAttitudeEnum==LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_DUPLICATE
                        ||learnAttitudeEnum==LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_RANDOM
                        ||learnAttitudeEnum==LearnAttitudeEnum.LEARNATTITUDE_RANDOM){
                    workStatistics.get(i).setCheck(false);
                    continue;
                }
                if(checkCount>=DEFAULT_SELECT_COUNT){
                    workStatistics.get(i).setCheck(false);
                }else {
                    workStatistics.get(i).setCheck(true);
                    checkCount ++;
                }
            }
        }
        this.workStatistics = workStatistics;
        AppMethodBeat.o(20990);
        return this;
    }

    /**
     * Wires the header columns to match the row layout, builds the adapter over workStatistics,
     * seeds the selection list from the preselected flags, then attaches the click handlers.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(21009);
        allSelect = holder.getView(R.ViewIds.allSelect);
        mRecycleView = holder.getView(R.ViewIds.selectRecycleView);
        sureSelect = holder.getView(R.ViewIds.dialog_sure);
        TextView useTime=holder.getView(R.ViewIds.useTime);
        TextView schoolRank=holder.getView(R.ViewIds.schoolRank);
        TextView score = holder.getView(com.xh.widget.login.R.LoginIdRes.tv_score);
        TextView scoreLevel = holder.getView(R.ViewIds.tv_score_level);
        Space sheetTitleLeftSpace = holder.getView(R.ViewIds.sheetTitleLeftSpace);
        Space sheetTitleRightSpace = holder.getView(R.ViewIds.sheetTitleRightSpace);

        // Header columns mirror the adapter rows: score and score-level are exclusive, chosen by
        // levelWorkOpen.
        score.setVisibility(levelWorkOpen?View.GONE:View.VISIBLE);
        scoreLevel.setVisibility(levelWorkOpen?View.VISIBLE:View.GONE);
        // Exam layout shows school rank in place of time used and drops the answer-sheet spacers.
        if(isExam()){
            useTime.setVisibility(View.GONE);
            schoolRank.setVisibility(View.VISIBLE);


            sheetTitleLeftSpace.setVisibility(View.GONE);
            sheetTitleRightSpace.setVisibility(View.GONE);
        }else{
            schoolRank.setVisibility(View.GONE);
            // Answer sheets have no time column; the spacers keep the header aligned with rows,
            // which show their own spacers in the same case.
            if(workType==WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()){
                useTime.setVisibility(View.GONE);
                sheetTitleLeftSpace.setVisibility(View.VISIBLE);
                sheetTitleRightSpace.setVisibility(View.VISIBLE);
            }else{
                useTime.setVisibility(View.VISIBLE);
                sheetTitleLeftSpace.setVisibility(View.GONE);
                sheetTitleRightSpace.setVisibility(View.GONE);
            }

            // Work books hide time used whatever the work type, matching the same override at the
            // end of the adapter's convert.
            if (isWorkBook) {
                useTime.setVisibility(View.GONE);
            }
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh list on every bind; the following updateSureTextNum call fills it from the flags
        // set by setWorkStatistics, so it is not cleared again here.
        selectWorkStatisticslist = new ArrayList<>();
        SelectStudentAdapter studentAdapter = new SelectStudentAdapter(R.layout.item_select_student,
                workStatistics,
                workType,
                levelWorkOpen);
        // Passing the full list makes updateSureTextNum add each checked item; later calls pass
        // null so nothing is added twice.
        updateSureTextNum(workStatistics);
        checkAllSelect();
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(studentAdapter);
        studentAdapter.notifyDataSetChanged();
        // Toggles one student: flips the flag, mirrors the change in the selection list, then
        // refreshes the confirm label and the select-all state.
        studentAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(21085);
            if (workStatistics != null) {
                StudentWorkStatistic studentWorkStatistic = workStatistics.get(position);
                if (studentWorkStatistic == null) {
                    AppMethodBeat.o(21085);
                    return;
                }
                // The flag is flipped before the branch, so isCheck() below reads the new state.
                studentWorkStatistic.setCheck(!studentWorkStatistic.isCheck());

                if (studentWorkStatistic.isCheck()) {
                    selectWorkStatisticslist.add(studentWorkStatistic);
                } else {
                    selectWorkStatisticslist.remove(studentWorkStatistic);
                }
                // null means only relabel the confirm button from the selection list already
                // updated above.
                updateSureTextNum(null);
                checkAllSelect();
                // Redraws only the clicked row so its check icon matches the new flag.
                studentAdapter.notifyItemRangeChanged(position, 1);
            }
            AppMethodBeat.o(21085);
        });
        // createUrl returns an empty string when no student is selected; in that case a toast asks
        // for a selection and the dialog stays open.
        sureSelect.setOnClickListener(v -> {
            AppMethodBeat.i(21081);
            String url = createUrl();
            if(!TextUtils.isEmpty(url)) {
                ShareQrCodeDialog.newInstance().setImageUrl(url).show(getFragmentManager());
                dismiss();
            }else{
                ToastHelper.show(R.string.please_select_praise_stu, 0);
            }
            AppMethodBeat.o(21081);
        });
        holder.getView(com.tom.player.R.PlayerIds.dialog_cancel).setOnClickListener(v -> {
            AppMethodBeat.i(21078);
            dismiss();
            AppMethodBeat.o(21078);
        });
        // The select-all control's selected state is the current all-or-not flag, so a tap
        // requests the opposite.
        allSelect.setOnClickListener(v -> {
            AppMethodBeat.i(21073);
            selectAll(!allSelect.isSelected());
            AppMethodBeat.o(21073);
        });
        AppMethodBeat.o(21009);
    }

    /**
     * With a non-null src, appends each checked item to the selection list, then sets the confirm
     * label, colour and clickability from the list size: 3 selected shows 确定 (3) and is clickable;
     * 0 shows plain 确定 in gray and cannot be clicked.
     */
    public void updateSureTextNum(List<StudentWorkStatistic> src) {
        AppMethodBeat.i(21017);
        if (src != null) {
            int size = src.size();
            for (int i = 0; i < size; i++) {
                if (src.get(i).isCheck()) {
                    selectWorkStatisticslist.add(src.get(i));
                }
            }
        }
        if (selectWorkStatisticslist.size() > 0) {
            sureSelect.setText("确定 (" + selectWorkStatisticslist.size() + ")");
            sureSelect.setTextColor(getResources().getColor(R.color.question_pool));
            sureSelect.setClickable(true);
        } else {
            sureSelect.setText("确定");
            sureSelect.setTextColor(getResources().getColor(R.color.gray));
            sureSelect.setClickable(false);
        }
        AppMethodBeat.o(21017);
    }

    /**
     * Builds the share URL from the first student's work ID, group ID and group type plus the
     * comma-joined IDs of the selected students; returns an empty string when nothing is selected.
     */
    public String createUrl(){
        AppMethodBeat.i(21038);
        StringBuilder students = new StringBuilder();
        String groupId;
        String groupType;
        String applyId;
        String url = "";

        List<Integer> groups = new ArrayList<>();

        // Work and group values come from the first list item, since the URL carries one set of
        // them for all students.
        if(workStatistics!=null&&workStatistics.size()>0){
            StudentWorkStatistic studentWorkStatistic1 = workStatistics.get(0);
            applyId = studentWorkStatistic1.getWorkId();
            groupId = String.valueOf(studentWorkStatistic1.getGroupId());
            groupType = String.valueOf(studentWorkStatistic1.getGroupType());
            // For exams, gathers each distinct group type across the whole list, not just the
            // selected students.
            if(isExam()){
                for(StudentWorkStatistic workStatistic:workStatistics){
                    int type = workStatistic.getGroupType();
                    if(!groups.contains(type)){
                        groups.add(type);
                    }
                }
            }
        }else{
            // With no list, all three parts become empty strings, but a URL is still built if a
            // selection exists.
            applyId = groupId = groupType = "";
        }
        // Joins user IDs in selection order, a comma between each: selected IDs 101 then 205 give
        // "101,205".
        if (!Utils.isListEmpty(selectWorkStatisticslist)) {
            int size = selectWorkStatisticslist.size();
            long userId;
            for (int i = 0; i < size; i++) {
                userId = selectWorkStatisticslist.get(i).getUserId();
                if (i != size - 1) {
                    students.append(userId).append(",");
                } else {
                    students.append(userId);
                }
            }
            if(isExam()){
                // Students spread over several group types send "-1"; a single type sends that
                // type; with none, the value read from the first item stays and a log line is
                // written.
                if(groups.size()>1){
                    groupType = "-1";
                }else if(groups.size()==1){
                    groupType = groups.get(0).toString();
                }else{
                    LogUtils.INSTANCE.d(ShareSelectStudentDialog.class,"获取groupType失败");
                }

                // Both templates receive the same four arguments in the order work ID, group ID,
                // group type, students; exams use their own template.
                url = String.format(Constants.RequestUrl.EXAM_SHARE_URL, applyId,
                        groupId, groupType, students.toString());
            }else{
                url = String.format(Constants.RequestUrl.SHARE_URL, applyId,
                        groupId, groupType, students.toString());
            }

        }
        LogUtils.INSTANCE.d(TAG,"createUrl=====>"+url);
        AppMethodBeat.o(21038);
        return url;
    }

    /**
     * Sets every student to checked or unchecked and rebuilds the selection list to match, then
     * refreshes the rows, the select-all flag and the confirm label.
     */
    private void selectAll(boolean select) {
        AppMethodBeat.i(21048);
        // After onDismiss the list is null, so a late tap returns here before touching the data.
        if (selectWorkStatisticslist == null) {
            AppMethodBeat.o(21048);
            return;
        }
        if (select) {
            // Clearing first keeps each student from being added twice when some were already
            // selected.
            selectWorkStatisticslist.clear();
            for (StudentWorkStatistic statistic : workStatistics) {
                statistic.setCheck(true);
                selectWorkStatisticslist.add(statistic);
            }
        } else {
            selectWorkStatisticslist.clear();
            for (StudentWorkStatistic statistic : workStatistics) {
                statistic.setCheck(false);
            }
        }
        // The whole list changed, so every row must redraw its check icon.
        RecyclerView.Adapter adapter = mRecycleView.getAdapter();
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
        updateAllSelect(select);
        updateSureTextNum(null);
        AppMethodBeat.o(21048);
    }

    /**
     * Marks select-all as on only when every student is in the selection list: 12 of 12 gives on,
     * 11 of 12 gives off.
     */
    private void checkAllSelect() {
        AppMethodBeat.i(21053);
        if (selectWorkStatisticslist != null && workStatistics != null) {
            if (selectWorkStatisticslist.size() == workStatistics.size()) {
                updateAllSelect(true);
            } else {
                updateAllSelect(false);
            }
        }
        AppMethodBeat.o(21053);
    }

    private void updateAllSelect(boolean select) {
        AppMethodBeat.i(21055);
        allSelect.setSelected(select);
        AppMethodBeat.o(21055);
    }

    /**
     * Exam mode covers both exam and exam-sheet work types; it drives preselection, the header,
     * the URL template and row rendering.
     */
    private boolean isExam(){
        AppMethodBeat.i(21060);
        boolean isExam = workType == WorkTypeEnum.WORK_OF_EXAM.getValue()||
                workType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue();
        AppMethodBeat.o(21060);
        return isExam;
    }
    /**
     * Resets the check flags on the caller's objects so a reused list does not show stale
     * selections, then drops both list references.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(21069);
        super.onDismiss(dialog);
        selectWorkStatisticslist=null;
        if(workStatistics!=null){
            int size = workStatistics.size();
            for (int i = 0; i < size; i++) {
                workStatistics.get(i).setCheck(false);
            }
            workStatistics=null;
        }
        AppMethodBeat.o(21069);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_select_student;
    }

    /**
     * Binds one row per student: ordinal, name, score or level, check icon, and a status, rank or
     * time column that depends on the work type and the student's state.
     */
    class SelectStudentAdapter extends BaseQuickAdapter<StudentWorkStatistic, BaseViewHolder> {

        private Calendar calendar;
        private LinearLayout schoolRankLayout;
        private LinearLayout userTimeLayout;
        /**
         * Copies taken at construction; isExam() and isWorkBook are read live from the enclosing
         * dialog instead.
         */
        private int workType;
        private boolean levelWorkOpen;
        SelectStudentAdapter(int layoutResId, List<StudentWorkStatistic> data,int workType,boolean levelWorkOpen) {
            super(layoutResId, data);
            AppMethodBeat.i(20309);
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            this.workType = workType;
            this.levelWorkOpen = levelWorkOpen;
            AppMethodBeat.o(20309);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentWorkStatistic item) {
            AppMethodBeat.i(20348);
            // One-based ordinal, also used for striping: the first row is position 1, so it is
            // white, the second gray, and so on.
            int position = getItemPosition(item) + 1;
            TextView tvStatus = helper.getView(R.ViewIds.statusText);
            TextView tvScore = helper.getView(R.ViewIds.tvScore);
            TextView tvScoreLevel = helper.getView(R.ViewIds.tvScoreLevel);
            TextView tvSortId = helper.getView(R.ViewIds.tvNumber);
            tvSortId.setText(position+"");
            TextView tvName = helper.getView(R.ViewIds.tvStuName);
            tvName.setText(item.getUserName());
                tvScore.setVisibility(levelWorkOpen?View.GONE:View.VISIBLE);
                tvScoreLevel.setVisibility(levelWorkOpen?View.VISIBLE:View.GONE);

                tvScore.setText(CommonUtil.formatScore(item.getScore(),false,item.getWorkId()));
                tvScoreLevel.setText(item.getLevelShow());

            if (position % 2 != 0) {
                helper.getView(R.ViewIds.selectStuItemView).setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.white));
            } else {
                helper.getView(R.ViewIds.selectStuItemView).setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.gray_f9));
            }
            if (item.isCheck()) {
                ((ImageView) helper.getView(R.ViewIds.isCheckStudent)).setImageResource(R.drawable.ic_xuanze_pre);
            } else {
                ((ImageView) helper.getView(R.ViewIds.isCheckStudent)).setImageResource(R.drawable.ic_xuanze_nor);
            }

            // Exam rows fall into three cases: absent shows 缺交, schedule 4 or below shows a status
            // with no score, anything higher shows ranks.
            if (isExam()) {
                if (item.isExamAbsent()) {
                    tvScore.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.schoolRankLayout).setVisibility(View.GONE);
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_f85a40));
                    tvStatus.setText("缺交");
                }else if(item.getSchedule()<=4){
                    tvScore.setVisibility(View.GONE);
                    helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.schoolRankLayout).setVisibility(View.GONE);

                    tvStatus.setVisibility(View.VISIBLE);
                    if(item.getSchedule()==4){
                        tvStatus.setTextColor(Color.parseColor("#7D7D7D"));
                        tvStatus.setText("未批");
                    }else {
                        tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_f85a40));
                        tvStatus.setText("未上交");
                    }
                }else{
                    // The ranked branch sets score visibility again because the branches above
                    // hide it and views are reused between rows.
                    tvScore.setVisibility(levelWorkOpen?View.GONE:View.VISIBLE);
                    tvStatus.setVisibility(View.GONE);
                    helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.schoolRankLayout).setVisibility(View.VISIBLE);

                    TextView schoolRankText = helper.getView(R.ViewIds.schoolRankText);
                    TextView schoolAllRankText = helper.getView(R.ViewIds.schoolAllRankText);
                    schoolRankText.setText(String.format("%d",item.getSchoolRank()));
                    //考虑到一下总排名不一定存在的问题
                    int totalRank = item.getTotalRank();
                    // The total rank shows only when positive, as 总 plus the rank; zero or below
                    // hides it.
                    if(totalRank>0){
                        schoolAllRankText.setVisibility(View.VISIBLE);
                        schoolAllRankText.setText(String.format("总%d",totalRank));
                    }else {
                        schoolAllRankText.setVisibility(View.GONE);
                    }
                }
            }else {
                // Answer-sheet rows show neither status nor time, only the spacers that match the
                // header.
                if(workType==WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()){
                    tvStatus.setVisibility(View.GONE);
                    helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.schoolRankLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.sheetLeftSpace).setVisibility(View.VISIBLE);
                    helper.getView(R.ViewIds.sheetRightSpace).setVisibility(View.VISIBLE);
                }else{
                    tvStatus.setVisibility(View.GONE);
                    helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.VISIBLE);
                    helper.getView(R.ViewIds.schoolRankLayout).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.sheetLeftSpace).setVisibility(View.GONE);
                    helper.getView(R.ViewIds.sheetRightSpace).setVisibility(View.GONE);
                    // Cost time is treated as seconds and shown as minutes:seconds, both padded to
                    // two digits: 125 gives "02:05", 725 gives "12:05"; minutes are not capped, so
                    // 3700 gives "61:40".
                    if(item.getCostTime()==0){
                        helper.setText(R.ViewIds.tvUseTime, "00:00");
                    }else {
                        //设置耗时
                        long costTime=item.getCostTime();
                        long min = costTime/60;//分钟
                        long sec = costTime%60;//秒
                        String second = String.valueOf(sec);
                        if(sec<10){
                            second = "0"+sec;
                        }

                        if(min<10){
                            helper.setText(R.ViewIds.tvUseTime,"0"+min+":"+second);
                        }else{
                            helper.setText(R.ViewIds.tvUseTime,min+":"+second);
                        }
                    }

                    String result;
                    tvLearnAttitude = helper.getView(R.ViewIds.tvLearnAttitude);
                    // Maps the learn-attitude code to a label: random and confirmed random read
                    // 乱做, duplicate and confirmed duplicate read 抄袭, and good or any other code
                    // leaves it empty so the label is hidden.
                    LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.valueOf(item.getLearnAttitudeNo());
                    switch (learnAttitudeEnum){
                        default:
                        case LEARNATTITUDE_GOOD:
                            result = "";
                            break;
                        case LEARNATTITUDE_RANDOM:
                        case LEARNATTITUDE_CONFIRM_RANDOM:
                            result = "乱做";
                            break;
                        case LEARNATTITUDE_CONFIRM_DUPLICATE:
                        case LEARNATTITUDE_DUPLICATE:
                            result = "抄袭";
                            break;
                    }
                    if(android.text.TextUtils.isEmpty(result)){
                        tvLearnAttitude.setVisibility(View.GONE);
                    }else {
                        tvLearnAttitude.setVisibility(View.VISIBLE);
                        tvLearnAttitude.setText(result);;
                    }
                }

            }

            //作业本隐藏耗时
            if(isWorkBook){
                // Runs after every branch above, so it overrides whatever visibility they set for
                // the time column.
                helper.getView(R.ViewIds.userTimeLayout).setVisibility(View.GONE);
            }
            AppMethodBeat.o(20348);
        }

        /**
         * One field shared by all rows and reassigned on each bind, so it only refers to the row
         * bound most recently.
         */
        TextView tvLearnAttitude;
    }
}
