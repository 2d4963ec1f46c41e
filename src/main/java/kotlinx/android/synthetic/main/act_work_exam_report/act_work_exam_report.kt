// Views of layout act_work_exam_report, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_work_exam_report.*" gives WorkExamReportAct.
package kotlinx.android.synthetic.main.act_work_exam_report

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

/**
 * These are the sort-indicator images. They have only Activity forms, so they are found by
 * searching the activity's whole content view, once per read.
 */
val Activity.ivAverageSort: ImageView get() = findViewById(R.id.ivAverageSort)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
/**
 * The View form of ivBack finds the button only inside the given view's subtree. The Activity form
 * searches the whole window.
 */
val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivClassNumSort: ImageView get() = findViewById(R.id.ivClassNumSort)
val Activity.ivHandInCountSort: ImageView get() = findViewById(R.id.ivHandInCountSort)
val Activity.ivHighestScore: ImageView get() = findViewById(R.id.ivHighestScore)
val Activity.ivMinimumScoreSort: ImageView get() = findViewById(R.id.ivMinimumScoreSort)
val Activity.ivPassRateSort: ImageView get() = findViewById(R.id.ivPassRateSort)
/**
 * The header containers come in Activity and View pairs, so code holding any view that contains
 * one of these ids can reach it by the same name. The search covers only that view and its
 * descendants.
 */
val Activity.llAverage: LinearLayout get() = findViewById(R.id.llAverage)
val View.llAverage: LinearLayout get() = findViewById(R.id.llAverage)
val Activity.llHandInCount: LinearLayout get() = findViewById(R.id.llHandInCount)
val View.llHandInCount: LinearLayout get() = findViewById(R.id.llHandInCount)
val Activity.llHighestScore: LinearLayout get() = findViewById(R.id.llHighestScore)
val View.llHighestScore: LinearLayout get() = findViewById(R.id.llHighestScore)
val Activity.llMinimumScore: LinearLayout get() = findViewById(R.id.llMinimumScore)
val View.llMinimumScore: LinearLayout get() = findViewById(R.id.llMinimumScore)
val Activity.llPassRate: LinearLayout get() = findViewById(R.id.llPassRate)
val View.llPassRate: LinearLayout get() = findViewById(R.id.llPassRate)
val Activity.llSchoolName: LinearLayout get() = findViewById(R.id.llSchoolName)
val View.llSchoolName: LinearLayout get() = findViewById(R.id.llSchoolName)
/**
 * The list and the refresh layout resolve only through the activity. Every property read repeats
 * the search, so keep the result in a local inside loops or binders.
 */
val Activity.rlvList: RecyclerView get() = findViewById(R.id.rlvList)
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tvExamReportTitle: TextView get() = findViewById(R.id.tvExamReportTitle)
val Activity.tvSchoolName: TextView get() = findViewById(R.id.tvSchoolName)
val Activity.tvTotalAverage: TextView get() = findViewById(R.id.tvTotalAverage)
/**
 * The unit texts are separate views from their value texts, so a value and its unit must each be
 * set on its own view.
 */
val Activity.tvTotalAverageUnit: TextView get() = findViewById(R.id.tvTotalAverageUnit)
val Activity.tvTotalHandInCount: TextView get() = findViewById(R.id.tvTotalHandInCount)
val Activity.tvTotalHighestScore: TextView get() = findViewById(R.id.tvTotalHighestScore)
val Activity.tvTotalHighestScoreUnit: TextView get() = findViewById(R.id.tvTotalHighestScoreUnit)
val Activity.tvTotalPassRate: TextView get() = findViewById(R.id.tvTotalPassRate)
