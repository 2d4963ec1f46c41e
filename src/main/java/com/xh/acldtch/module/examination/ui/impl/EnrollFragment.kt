/*
 * Fragment that lists enrollment members in a RecyclerView and lets the user cycle a school column
 * through three sort states. newInstance stores workId in the arguments, getBundleData reads it
 * back, and initEnrollPresenter builds an EnrollPresenter from it. showType, sponsorId and members
 * are set directly on the fragment and must be in place before initView builds the adapter. The
 * presenter holds schoolSortType: the click handler advances it, onPause asks the presenter to
 * save it, and showSchoolSortType sets the matching icon.
 */
package com.xh.acldtch.module.examination.ui.impl

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.module.examination.adapter.EnrollInfoAdapter
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.comparator.SchoolCompare
import com.xh.acldtch.module.examination.presenter.impl.EnrollPresenter
import com.xh.acldtch.module.examination.ui.IEnrollFragmentView
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.ArrayList
import java.util.Collections

class EnrollFragment : BaseFragment<IEnrollFragmentView, XhBasePresenter<IEnrollFragmentView>>(), IEnrollFragmentView {
    var enrollRecyclerView: RecyclerView? = null
    var enrollSchoolImg: ImageView? = null
    var workId: String? = null //作业Id
    var sponsorId: Long? = null //发起人Id
    /**
     * Only SHOW_CLASS_INFO changes the layout; any other value, including this default, shows the
     * school column.
     */
    var showType: Int = SHOW_ALL_MAN_INFO //显示类型  1：显示班级 2：显示人员
    /**
     * Starts as an empty list. setData replaces the reference, and the adapter keeps whatever list
     * it was given in initView, so setData must come first.
     */
    var members: MutableList<ExamWorkDetailBean.MembersBean>? = ArrayList()

    override fun initPresenter(): XhBasePresenter<IEnrollFragmentView> {
        return initEnrollPresenter()
    }

    companion object{
        const val WORK_ID = "workId"
        const val SHOW_CLASS_INFO = 1 //显示班级信息
        const val SHOW_ALL_MAN_INFO = 2 //显示所有参与者信息

        /**
         * workId may be null; it is stored as-is, and initEnrollPresenter later turns it into an
         * empty string.
         */
        fun newInstance(workId: String?): EnrollFragment {
            val enrollFragment = EnrollFragment()
            val bundle = Bundle()
            bundle.putString(WORK_ID, workId)
            enrollFragment.arguments = bundle
            return enrollFragment
        }
    }

    fun setData(members: MutableList<ExamWorkDetailBean.MembersBean>) {
        this.members = members
    }

    override fun getBundleData() {
        workId = arguments?.getString(WORK_ID)
    }

    fun initEnrollPresenter(): EnrollPresenter {
        // A missing workId becomes an empty string, so the presenter always gets a non-null id.
        return EnrollPresenter(workId ?: "")
    }

    override fun initView() {
        enrollRecyclerView = mRootView.findViewById(R.id.enrollRecycler)
        enrollSchoolImg = mRootView.findViewById<ImageView>(R.id.schoolSortImg)
        val classView: TextView = mRootView.findViewById(R.id.fragment_enrollClassInfo)
        val schoolLayout: RelativeLayout = mRootView.findViewById(R.id.enrollSchoolLayout)
        val schoolView: TextView = mRootView.findViewById(R.id.enrollSchoolText)
        val manView: TextView = mRootView.findViewById(R.id.enrollManText)
        // Both branches set START gravity on manView; only the visibility of the class text and
        // the school layout differs.
        if (showType == SHOW_CLASS_INFO) {
            classView.visibility = View.VISIBLE
            schoolLayout.visibility = View.GONE
            manView.gravity = Gravity.START
        } else {
            classView.visibility = View.GONE
            schoolLayout.visibility = View.VISIBLE
            manView.gravity = Gravity.START
        }

        enrollRecyclerView?.layoutManager = LinearLayoutManager(activity)
        val members = this.members
        // If members is null there is no adapter, and the school sort click then has nothing to
        // sort.
        val adapter: EnrollInfoAdapter? = if (members == null) {
            null
        } else {
            // The last argument is true only in class mode.
            EnrollInfoAdapter(
                members, sponsorId,
                showType == SHOW_CLASS_INFO
            )
        }
        enrollRecyclerView?.adapter = adapter

        // Each click advances the presenter's schoolSortType 0 -> 1 -> 2 -> 0 and picks a matching
        // comparator. For example, from 1 the type becomes 2, the ic_sort_desc icon shows, and
        // SchoolCompare(false, false) is used.
        schoolLayout?.setOnClickListener(View.OnClickListener { v ->
            val enrollPresenter = presenter as EnrollPresenter
            val sortType: Int = enrollPresenter.schoolSortType
            var mComparator: SchoolCompare? = null
            when (sortType) {
                0 -> {
                    enrollPresenter.schoolSortType = 1
                    enrollSchoolImg?.visibility = View.VISIBLE
                    enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_asc)
                    mComparator = SchoolCompare(true, false)
                }
                1 -> {
                    enrollPresenter.schoolSortType = 2
                    enrollSchoolImg?.visibility = View.VISIBLE
                    enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_desc)
                    mComparator = SchoolCompare(false, false)
                }
                2 -> {
                    // Going back to 0 leaves the image visible but shows the neutral icon, and
                    // SchoolCompare(false, true) is used for this state.
                    enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_normal)
                    enrollPresenter.schoolSortType = 0
                    mComparator = SchoolCompare(false, true)
                }
            }
            // Sorts the adapter's own list in place, assigns it back, then redraws the whole list.
            val data = adapter?.members
            if (data != null) {
                Collections.sort(data, mComparator)
            }
            adapter?.members = data
            adapter?.notifyDataSetChanged()
        })
    }

    override fun onPause() {
        super.onPause()
        //报名界面切换到后台时保存排序数据
        (presenter as EnrollPresenter).saveSortData()
    }

    /**
     * Sets only the icon and not its visibility; a value outside 0..2 leaves the image unchanged.
     */
    override fun showSchoolSortType(sortType: Int) {
        when (sortType) {
            0 -> {
                enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_normal)
            }

            1 -> {
                enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_asc)
            }

            2 -> {
                enrollSchoolImg?.setImageResource(R.mipmap.ic_sort_desc)
            }
        }
    }

    /**
     * This layout must contain enrollRecycler, schoolSortImg and the other ids that initView looks
     * up.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_enroll
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
