/*
 * Shows one student's homework summary and lists their homework in a RecyclerView. initView reads
 * the GradeTable passed in the intent, fills the header and the score, help, missing and integral
 * fields, then asks the presenter for the student's homework. The List overload of
 * setStudentWorkInfo fills the list or shows the empty layout. A tapped item passes three checks
 * before presenter.downloadWork runs. jumpSolveProblem opens a work's details in the old or the
 * new screen, depending on its work version.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.homework.adapter.PersonGradeTableAdapter;
import com.xh.acldtch.module.homework.presenter.impl.PersonGradeTablePresenter;
import com.xh.acldtch.module.homework.ui.IpersonGradeTableView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.HeaderView;
import com.xh.xhcore.common.util.XHActivityUtil;

import java.util.List;

@Deprecated
public class PersonGradeTableActivity extends BaseActivity<IpersonGradeTableView, PersonGradeTablePresenter> implements IpersonGradeTableView, OnItemClickListener {


    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(com.xh.acldtch.R.id.tv_avg_score)
    TextView tvAvgScore;
    @BindView(com.xh.acldtch.R.id.tv_check_score)
    TextView tvCheckScore;
    @BindView(com.xh.acldtch.R.id.tv_help_num)
    TextView tvHelpNum;
    @BindView(com.xh.acldtch.R.id.tv_unhandCount)
    TextView tvUnhandCount;
    @BindView(com.xh.acldtch.R.id.tv_integral)
    TextView tvIntegral;

    /**
     * Created lazily on the first list delivery and reused afterwards, so the click listener is
     * attached only once.
     */
    private PersonGradeTableAdapter adapter;

    @BindView(com.tom.player.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not bound by annotation; built in initView from the window's decor view, so it exists only
     * after initView has run.
     */
    private HeaderView headerView;

    /**
     * Shown when the delivered homework list is null or empty, and hidden otherwise.
     */
    @BindView(com.xh.acldtch.R.id.layout_null_content)
    LinearLayout layoutNullContent;

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_person_grade_table;
    }

    @Override
    public PersonGradeTablePresenter initPresenter() {
        AppMethodBeat.i(18373);
        PersonGradeTablePresenter presenter = new PersonGradeTablePresenter();
        AppMethodBeat.o(18373);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18378);
        super.initView();
        setFillScreen(true);
        headerView = new HeaderView(getWindow().getDecorView());
        headerView.showBack();
        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(this), true, false);
        // The caller must put a GradeTable under the "gradeTable" key; setStudentWorkInfo reads
        // from it at once.
        GradeTable gradeTable = (GradeTable) getIntent().getSerializableExtra("gradeTable");
        setStudentWorkInfo(gradeTable);
        AppMethodBeat.o(18378);
    }

    /**
     * Fills the header and summary fields from the GradeTable before the presenter is asked for
     * the homework list, so the summary is visible while the list loads.
     */
    private void setStudentWorkInfo(GradeTable bean) {
        AppMethodBeat.i(18384);
        headerView.setTitle(bean.getUserName(), 0);
        headerView.setRightTitle(presenter.getClassName(bean), 0);
        tvAvgScore.setText(String.valueOf(bean.getAvgScore()));
        // A zero check-wrong score is shown as "0", and any other value gets a leading minus sign,
        // so 5 is shown as "-5".
        tvCheckScore.setText(bean.getCheckWrongScore() == 0 ? String.valueOf(bean.getCheckWrongScore()) : "-" + bean.getCheckWrongScore());
        tvHelpNum.setText(String.valueOf(bean.getForHelpTimes()));
        tvUnhandCount.setText(String.valueOf(bean.getMissingTimes()));
        tvIntegral.setText(String.valueOf(bean.getIntegral()));
        // Starts the presenter's request for this student's homework; the list itself is filled by
        // the List overload below.
        presenter.studentAllWork(bean);
        AppMethodBeat.o(18384);
    }

    @Override
    public void setStudentWorkInfo(List<PersonGradeTable> data) {
        AppMethodBeat.i(18389);
        if (null != data && data.size() > 0) {
            layoutNullContent.setVisibility(View.GONE);
        } else {
            layoutNullContent.setVisibility(View.VISIBLE);
        }
        if (null == adapter) {
            adapter = new PersonGradeTableAdapter(com.xh.acldtch.R.layout.item_person_grade_table, data);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(data);
        }
        AppMethodBeat.o(18389);
    }

    @Override
    public void jumpSolveProblem(PersonGradeTable homeWork) {
        AppMethodBeat.i(18395);
        if (homeWork.getWorkFlag() == 3) {
            AppMethodBeat.o(18395);
            return;
        }

        //套题作业接口新老共存
        if (!WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PersonGradeTable", homeWork);
            intent.putExtras(bundle);
            XHActivityUtil.startActivity(this, StdWorkDetailsOldActivity.class, intent);
        } else {
            RouteManager.toWorkDetails(this, homeWork);
        }
        AppMethodBeat.o(18395);
    }

    @OnClick(com.xh.acldtch.R.id.imgBtn_back)
    public void setBack() {
        AppMethodBeat.i(18397);
        finish();
        AppMethodBeat.o(18397);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        AppMethodBeat.i(18402);
        if (baseQuickAdapter instanceof PersonGradeTableAdapter) {
            PersonGradeTable bean = ((PersonGradeTableAdapter) baseQuickAdapter).getItem(i);
            if (bean == null) {
                AppMethodBeat.o(18402);
                return;
            }
            // The checks run in order (missing item, deleted state, hand-in time of 0). Each
            // failure after the first shows a toast and returns, so only a present, undeleted,
            // handed-in item reaches downloadWork.
            if (bean.getState() == PersonGradeTable.STATE_DELETE) {
                showToast("作业已删除");
                AppMethodBeat.o(18402);
                return;
            }
            if(bean.getHandInTime()==0){
                showToast("作业未上交");
                AppMethodBeat.o(18402);
                return;
            }
            presenter.downloadWork(bean);
        }
        AppMethodBeat.o(18402);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
