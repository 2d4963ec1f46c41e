/*
 * Builds the two statistics fragments for one student's performance screen. getStudentData must be
 * called first to store the student id, which getFragmentList then hands to both fragments as a
 * string argument.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.acldtch.module.homework.model.IStudentPerformanceDetailModel;
import com.xh.acldtch.module.homework.model.impl.StudentPerformanceDetailModel;
import com.xh.acldtch.module.homework.presenter.IStudentPerformanceDetailPresenter;
import com.xh.acldtch.module.homework.ui.IStudentPerformanceDetailView;
import com.xh.acldtch.module.homework.ui.impl.HomeWorkRevisingStaticsFragment;
import com.xh.acldtch.module.homework.ui.impl.HomeWorkStaticsFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class StudentPerformanceDetailPresenter extends XhBasePresenter<IStudentPerformanceDetailView> implements IStudentPerformanceDetailPresenter {
    IStudentPerformanceDetailModel model;
    private long studentId;

    public StudentPerformanceDetailPresenter() {
        model = new StudentPerformanceDetailModel();
    }

    public List<Fragment> getFragmentList() {
        List<Fragment> fragments = new ArrayList<>();
        // One Bundle is shared by both fragments, so both read the same STUDENT_USER_ID_KEY value,
        // e.g. "42" for student id 42.
        Bundle bundle = new Bundle();
        bundle.putString("STUDENT_USER_ID_KEY", String.valueOf(studentId));
        HomeWorkStaticsFragment homeWorkStaticsFragment = new HomeWorkStaticsFragment();
        homeWorkStaticsFragment.setArguments(bundle);
        fragments.add(homeWorkStaticsFragment);

        HomeWorkRevisingStaticsFragment homeWorkRevisingStaticsFragment = new HomeWorkRevisingStaticsFragment();
        homeWorkRevisingStaticsFragment.setArguments(bundle);
        fragments.add(homeWorkRevisingStaticsFragment);
        return fragments;
    }

    @Override
    public void getStudentData(Intent intent) {
        // A missing student_id extra leaves the id at 0, and calling getFragmentList before this
        // method also passes "0".
        studentId = intent.getLongExtra("student_id",0);

    }
}
