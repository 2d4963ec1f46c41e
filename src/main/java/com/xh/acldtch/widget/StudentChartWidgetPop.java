/*
 * Shows a fixed-width popup comparing one student's result on a work item with the class average
 * and the work-wide average, all taken from a TrendBean. initPopupView finds the twelve views and
 * applies the DIN medium font to the numeric ones; initData then writes the values, and setBean
 * swaps the bean and score type and rewrites the same views. A type of 0 selects standard scores
 * and hides the percentile view, and any other type selects raw scores. initData dereferences the
 * views found by initPopupView, so those must be assigned before the constructor's initData call
 * runs.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.base.BasePopupWindow;
import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class StudentChartWidgetPop extends BasePopupWindow {
    private TextView tvWorkName;
    private TextView tvStudentName;
    private TextView tvStudentScore;
    private TextView tvStudentCostime;
    private TextView tvClassName;
    private TextView tvClassScore;
    private TextView tvClassCostime;
    private TextView tvPercentile;
    private ImageView ivRedo;
    private TextView tvWorkName2;
    private TextView tvWorkScore;
    private TextView tvWorkCostime;
    /**
     * Set only in the constructor; setBean keeps the original student name.
     */
    private String studentName;
    private StudentDataStatisticWorkBean.TrendBean bean;
    /**
     * Score mode: 0 for standard scores, anything else for raw scores.
     */
    private int type;

    public StudentChartWidgetPop(Context c, String studentName, StudentDataStatisticWorkBean.TrendBean bean, int type) {
        super(c);
        this.studentName = studentName;
        this.bean = bean;
        this.type = type;
        setWidth((int) c.getResources().getDimension(R.dimen.dp_340));
        setAnimationStyle(R.style.ChartPopupAnimationDown);
        initData();
    }

    public void setBean(StudentDataStatisticWorkBean.TrendBean bean, int type) {
        this.bean = bean;
        this.type = type;
        initData();
    }

    @Override
    public void initPopupView(View contentView) {
        tvWorkName = CommonUtil.findView(contentView,R.id.workName);
        tvStudentName = CommonUtil.findView(contentView,R.id.tv_student_name);
        tvStudentScore = CommonUtil.findView(contentView,R.id.tv_student_score);
        tvStudentCostime = CommonUtil.findView(contentView,R.id.tv_student_costime);
        tvClassName = CommonUtil.findView(contentView,R.id.tv_class_name);
        tvClassScore = CommonUtil.findView(contentView,R.id.tv_class_score);
        tvClassCostime = CommonUtil.findView(contentView,R.id.tv_class_costime);
        tvPercentile = CommonUtil.findView(contentView,R.id.tv_percentile);
        ivRedo = CommonUtil.findView(contentView,R.id.iv_redo);
        tvWorkName2 = CommonUtil.findView(contentView,R.id.tv_work_name);
        tvWorkScore = CommonUtil.findView(contentView,R.id.tv_work_score);
        tvWorkCostime = CommonUtil.findView(contentView,R.id.tv_work_costime);

        Typeface din = FontProvider.getTypeface(FontType.DIN_MEDIUM);
        tvStudentScore.setTypeface(din);
        tvStudentCostime.setTypeface(din);
        tvClassScore.setTypeface(din);
        tvClassCostime.setTypeface(din);
        tvWorkScore.setTypeface(din);
        tvWorkCostime.setTypeface(din);
    }

    private void initData() {
        // A null bean leaves every view showing its previous text, so setBean(null, type) changes
        // nothing on screen, not even the percentile visibility.
        if (bean != null) {
            tvWorkName.setText(bean.getWorkName());
            tvStudentName.setText(studentName);
            // For example, type 0 shows getStandardScore while type 1 shows getScore.
            tvStudentScore.setText(String.valueOf(type == 0 ? bean.getStandardScore() : bean.getScore()));
            tvStudentCostime.setText(CommonUtil.secToMinuteOrSecond(bean.getCostTime()));//s 转分钟秒显示

            tvClassName.setText("班级平均");
            tvClassScore.setText(String.valueOf(type == 0 ? bean.getAvgStandardScore() : bean.getAvgScore()));
            tvClassCostime.setText(CommonUtil.secToMinuteOrSecond(bean.getAvgCostTime()));//s 转分钟秒显示

            tvPercentile.setVisibility(type == 0 ? View.GONE : View.VISIBLE);//标准分隐藏百分位数

            // The redo icon is visible only when bean.isRedo() is true.
            ivRedo.setVisibility(bean.isRedo()?View.VISIBLE:View.GONE);
            tvWorkName2.setText("作业平均");
            tvWorkScore.setText(String.valueOf(type == 0 ? bean.getWorkAvgStandardScore() : bean.getWorkAvgScore()));
            tvWorkCostime.setText(CommonUtil.secToMinuteOrSecond(bean.getWorkAvgCostTime().longValue()));//s 转分钟秒显示
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_data_student_chartwidget;
    }
}
