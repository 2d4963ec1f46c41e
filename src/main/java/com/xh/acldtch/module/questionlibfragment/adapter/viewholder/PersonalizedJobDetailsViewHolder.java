/*
 * Binds one row of the personalized homework details list, which is either a tiered group header
 * or a student row built from a JobDetailsDataItem. bindCustomView looks up the three header text
 * views only when the layout type is 1, and bindView looks up the four student text views.
 * setCustomValue and setValue later write into those fields, so each works only on a holder whose
 * matching lookup ran. Student rows join each position list into one text with the Chinese
 * enumeration comma and hide any line whose text would be empty.
 */
package com.xh.acldtch.module.questionlibfragment.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.JobDetailsDataItem;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

/**
 * 个性化作业详情列表项
 */
public class PersonalizedJobDetailsViewHolder extends BaseRecyclerViewHolderOld<JobDetailsDataItem> {

    // 分层群组
    private TextView tvGroupName;
    /**
     * Assigned only in bindCustomView when type is 1, so these three stay null on holders of any
     * other type.
     */
    private TextView tvStudentCount;
    private TextView tvGroupGrade;

    // 学生信息
    private TextView tvStudentName;
    /**
     * Assigned in bindView for every type and written only by setValue.
     */
    private TextView tvTotalNum;
    private TextView tvAllDoNum;
    private TextView tvWrongDoNum;

    public PersonalizedJobDetailsViewHolder(View itemView, int type) {
        super(itemView, type);
    }

    @Override
    protected void bindCustomView(View convertView, int type) {
        // 类型 1 为分层群组布局
        if (type == 1) {
            tvGroupName = (TextView) CommonUtil.findView(convertView, R.id.tvGroupName);
            tvStudentCount = (TextView) CommonUtil.findView(convertView, R.id.tvStudentCount);
            tvGroupGrade = (TextView) CommonUtil.findView(convertView, R.id.tvGroupGrade);
        }
    }

    @Override
    protected void bindView(View convertView) {
        tvStudentName = (TextView) CommonUtil.findView(convertView, R.id.tvStudentName);
        tvTotalNum = (TextView) CommonUtil.findView(convertView, R.id.tvTotalNum);
        tvAllDoNum = (TextView) CommonUtil.findView(convertView, R.id.tvAllDoNum);
        tvWrongDoNum = (TextView) CommonUtil.findView(convertView, R.id.tvWrongDoNum);
    }

    /**
     * Fills the group header from item.getIndividutionGroup(). Call it only on a type 1 holder,
     * because the header views are assigned nowhere else.
     */
    public void setCustomValue(int position, JobDetailsDataItem item) {

        setPosition(position);

        IndividutionGroup group = item.getIndividutionGroup();

        tvGroupName.setText(group.getGroupName());

        // The count comes from the item itself, not from the group, and is handed to the
        // people_count format as a String.
        String peopleCountText = String.format(XhTchApplication.getXhApplication().getString(R.string.people_count), String.valueOf(item.getStudentCount()));
        tvStudentCount.setText(peopleCountText);

        String groupGrade = group.getGroupGrade();

        // Putting the literal first means a null grade does not throw here. Only the exact text
        // "0" hides the grade line, and every other value shows it through the group_grade format.
        if ("0".equals(groupGrade)) {
            tvGroupGrade.setVisibility(View.GONE);
        } else {
            tvGroupGrade.setVisibility(View.VISIBLE);
            String groupGradeText = String.format(XhTchApplication.getXhApplication().getString(R.string.group_grade),
                    groupGrade);
            tvGroupGrade.setText(groupGradeText);
        }


    }

    @Override
    public void setValue(int position, JobDetailsDataItem item) {

        // Reads only the student part of the item. The row shows the name, a total, and up to two
        // lines of question positions.
        IndividutionStu stu = item.getIndividutionStu();

        List<String> allDoPositions = stu.getAllDoPositions();
        List<String> wrongDoPositions = stu.getWrongDoPositions();

        // A null list leaves its count at 0 and its text empty, so that line is hidden further
        // down.
        int allDoCount = 0;
        int wrongDoCount = 0;
        String allDoQuestionString = "";
        String wrongDoQuestionString = "";
        if (allDoPositions != null) {
            allDoCount = allDoPositions.size();
            allDoQuestionString = getQuestionString(allDoPositions);
        }

        if (wrongDoPositions != null) {
            wrongDoCount = wrongDoPositions.size();
            wrongDoQuestionString = getQuestionString(wrongDoPositions);
        }

        // The total is the sum of both list sizes. For example, 3 all-do positions and 2 wrong
        // ones give 5, and a position present in both lists counts twice.
        int totalWorkCount = allDoCount + wrongDoCount;

        tvStudentName.setText(stu.getStuName());
        String totalWorkCountText = String.format(XhTchApplication.getXhApplication().getString(R.string.total_work_count), String.valueOf(totalWorkCount));
        tvTotalNum.setText(totalWorkCountText);

        // Visibility follows the joined text, not the count. An empty list hides the line, and so
        // does a list holding one empty string.
        if (!TextUtils.isEmpty(allDoQuestionString)) {
            tvAllDoNum.setVisibility(View.VISIBLE);
            String doQuestionText = String.format(XhTchApplication.getXhApplication().getString(R.string.all_do_num), allDoQuestionString);
            tvAllDoNum.setText(doQuestionText);
        } else {
            tvAllDoNum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(wrongDoQuestionString)) {
            tvWrongDoNum.setVisibility(View.VISIBLE);
            String wrongDoQuestionText = String.format(XhTchApplication.getXhApplication().getString(R.string.wrong_work_num), wrongDoQuestionString);
            tvWrongDoNum.setText(wrongDoQuestionText);
        } else {
            tvWrongDoNum.setVisibility(View.GONE);
        }

    }

    /**
     * 获取空所在位置，以顿号分隔
     */
    private String getQuestionString(List<String> positions) {

        // Joins the positions in list order with the separator between neighbours. ["2", "5", "9"]
        // gives "2、5、9", one element gives just that element, and an empty list gives "". Elements
        // are appended as they are, so a null element appears as the text "null".
        StringBuilder questionStringBuilder = new StringBuilder();
        String questionString;

        int index = 0;
        int size = positions.size();
        String position;
        for (; index < size; index++) {
            position = positions.get(index);

            // Testing for the last index is what keeps a separator from trailing after the final
            // position.
            if (index != size - 1) {
                questionStringBuilder.append(position).append("、");
            } else {
                questionStringBuilder.append(position);
            }
        }

        questionString = questionStringBuilder.toString();
        return questionString;
    }



}
