/*
 * Binds one row per student of a grade table: the name, score, wrong count, corrected and
 * uncorrected counts, plus a paper-pattern label whose visibility depends on the work flag.
 */
package com.xh.acldtch.module.homework.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class PersonGradeTableAdapter extends BaseQuickAdapter<PersonGradeTable, BaseViewHolder> {

    public PersonGradeTableAdapter(int layoutResId, List<PersonGradeTable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PersonGradeTable personGradeTable) {
        baseViewHolder.setText(R.id.name, personGradeTable.getName());
        // A zero score is blanked only while schedule is below 6; from 6 on, even 0 is formatted
        // and shown.
        if (personGradeTable.getScore() == 0f && personGradeTable.getSchedule() < 6) {
            baseViewHolder.setText(R.id.grade,"");
        }else {
            baseViewHolder.setText(R.id.grade, CommonUtil.formatScore(personGradeTable.getScore(), false, personGradeTable.getWorkId()));
        }
        // Zero counts here and in the two checks below show as blank cells rather than "0".
        if (personGradeTable.getWrongNum() == 0) {
            baseViewHolder.setText(R.id.errorTopic, "");
        } else {
            baseViewHolder.setText(R.id.errorTopic, personGradeTable.getWrongNum() + "");
        }
        if (personGradeTable.getEmendFinishNum() == 0) {
            baseViewHolder.setText(R.id.ok_fix, "");
        } else {
            baseViewHolder.setText(R.id.ok_fix, personGradeTable.getEmendFinishNum() + "");
        }
        if (personGradeTable.getUnEmendNum() == 0) {
            baseViewHolder.setText(R.id.no_fix, "");
        } else {
            baseViewHolder.setText(R.id.no_fix, personGradeTable.getUnEmendNum() + "");
        }
        // Both branches set visibility, so a recycled row cannot keep the previous item's state;
        // work flag 3 hides the label.
        if (personGradeTable.getWorkFlag() == 3) {
            baseViewHolder.setGone(R.id.paper_pattern_tv, true);
        } else {
            baseViewHolder.setGone(R.id.paper_pattern_tv, false);
        }
    }
}
