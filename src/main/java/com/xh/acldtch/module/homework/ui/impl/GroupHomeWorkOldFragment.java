/*
 * Shows per-student statistics for one group homework in a swipeable list that is filled by a
 * presenter. Each time the fragment becomes visible, and on every pull-to-refresh, onRefreshData
 * asks the presenter to load the data, and the presenter returns it through
 * setStudentPerformanceStatistic. That callback stores the list, sorts it in place using a sort
 * mode saved under the work id, and gives it to the adapter. Row clicks build id lists of
 * submitted and revised students from that same stored list and open a correcting screen chosen by
 * work version. Swipe-menu actions call reformWork or deleteWork on the presenter and show a
 * progress dialog.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.adapter.WorkStatOldAdapter;
import com.xh.acldtch.module.homework.presenter.impl.GroupHomeWorkOldPresenter;
import com.xh.acldtch.module.homework.ui.IGroupHomeWorkOldView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupHomeWorkOldFragment extends BaseFragment<IGroupHomeWorkOldView, GroupHomeWorkOldPresenter> implements IGroupHomeWorkOldView {

    @BindView(R.id.sw_recycler_view)
    SwipRecyclerView swRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Stays null until the first data delivery. After that it is reused, and later deliveries only
     * swap its data.
     */
    private WorkStatOldAdapter statisticsAdapter;

    /**
     * Holds the list from the latest delivery. sortData reorders it in place, and the click
     * handlers read their id lists from it, so both follow the order shown on screen.
     */
    private List<StudentWorkStatistic> studentWorkStatisticList;

    @Override
    public int layoutId() {
        return R.layout.fragment_group_home_work;
    }

    @Override
    public GroupHomeWorkOldPresenter initPresenter() {
        return new GroupHomeWorkOldPresenter();
    }

    public List<StudentWorkStatistic> getStudentWorkStatisticList() {
        // Before the first delivery this returns a new empty list that is not stored, so anything
        // added to it is lost.
        return studentWorkStatisticList != null ? studentWorkStatisticList : new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        CommonUtil.configRecyclerView(swRecyclerView, new LinearLayoutManager(getContext()), true, false);
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Passes the fragment arguments to the presenter; the refresh and sort paths only call the
        // presenter and never read the arguments themselves.
        presenter.initArgFromBundle(getArguments());
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The data is reloaded every time the fragment becomes visible again, not only the first
        // time.
        onRefreshData();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        onRefreshData();
    }

    private void onRefreshData() {
        // In offline mode or without a connection the presenter's get method is used; otherwise
        // its refresh method is used.
        if (XhTchApplication.isOffline() || XhTchApplication.networkNotConnected()) {
            presenter.getStudentPerformanceStatistic();
        } else {
            presenter.refreshStudentPerformanceStatistic();
        }
    }

    @Override
    public void setStudentPerformanceStatistic(GroupWorkStatistic groupWorkStatistic,
                                               List<StudentWorkStatistic> statisticList) {
        studentWorkStatisticList = statisticList;
        // The sort mode is read per work id and defaults to 0, student-number order. Passing true
        // stops sortData from calling the adapter, which may still be null on the first delivery.
        sortData(true, XHSPUtil.get(presenter.getGroupHomeWork().getWorkId(), 0));
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOMEWORK_DIVIDE", groupWorkStatistic);
        // The first delivery creates and wires the adapter. Later deliveries only swap its data.
        // Every delivery stops the pull-to-refresh indicator.
        if (statisticsAdapter == null) {
            statisticsAdapter = new WorkStatOldAdapter(R.layout.item_work_stat, statisticList);
            swRecyclerView.setAdapter(statisticsAdapter);
            statisticsAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
        } else {
            statisticsAdapter.setNewData(statisticList);
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Collects, in current list order, the ids of students whose hand-in time is nonzero. For
     * example, hand-in times 0, 1700, 5 give the ids of the second and third students.
     */
    private List<Long> getStudentWorkStatisticIdsBySubmitted(List<StudentWorkStatistic> studentWorkStatistics) {
        List<Long> list = new ArrayList<>();
        for (StudentWorkStatistic studentWorkStatistic : studentWorkStatistics) {
            if (studentWorkStatistic.getHandInTime() != 0) {
                list.add(studentWorkStatistic.getId());
            }
        }
        return list;
    }

    /**
     * A student counts as revised when any of the three revision counters is positive.
     */
    private List<Long> getStudentWorkStatisticIdsByRevised(List<StudentWorkStatistic> studentWorkStatistics) {
        List<Long> list = new ArrayList<>();
        for (StudentWorkStatistic studentWorkStatistic : studentWorkStatistics) {
            if (studentWorkStatistic.getHaveEmendTopicNum() > 0 || studentWorkStatistic.getEmendTopicCorrectNum() > 0 || studentWorkStatistic.getEmendTopicNum() > 0) {
                list.add(studentWorkStatistic.getId());
            }
        }
        return list;
    }

    private List<Long> getStudentWorkStatisticIdsByRevised(List<StudentWorkStatistic> studentWorkStatistics,
                                                           boolean isSpecial) {
        List<Long> list = new ArrayList<>();
        if (isSpecial) {
            for (StudentWorkStatistic studentWorkStatistic : studentWorkStatistics) {
                if (studentWorkStatistic.getHaveEmendTopicNum() == 0 && studentWorkStatistic.getEmendTopicCorrectNum() > 0) {
                    list.add(studentWorkStatistic.getId());
                }
            }
        } else {
            for (StudentWorkStatistic studentWorkStatistic : studentWorkStatistics) {
                if (studentWorkStatistic.getHaveEmendTopicNum() > 0) {
                    list.add(studentWorkStatistic.getId());
                }
            }
        }
        return list;
    }

    @Override
    public void showToast(String text) {
        // The progress dialog shown by the swipe actions is hidden before the message appears.
        hideProgress();
        ToastHelper.showShort(text);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRefreshData();
        }
    };

    private OnItemChildClickListener mOnItemChildClickListener = new OnItemChildClickListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only clicks from this adapter are handled, and a position with no item is ignored.
            if (adapter instanceof WorkStatOldAdapter) {
                StudentWorkStatistic statistic = ((WorkStatOldAdapter) adapter).getItem(position);
                if (statistic == null) return;
                switch (view.getId()) {
                    case R.id.layout_fix:
                        // The fix button responds only when the student has revision topics still
                        // open or already corrected ones; otherwise the click does nothing.
                        if (statistic.getHaveEmendTopicNum() > 0 || statistic.getEmendTopicCorrectNum() > 0) {
                            // Work details come from the local database by work id. If they are
                            // missing, a short toast is shown and no screen opens.
                            HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(statistic.getWorkId());
                            if (bean == null) {
                                ToastHelper.showShort("\u7f3a\u5c11\u4f5c\u4e1a\u4fe1\u606f");
                                break;
                            }
                            // Inside this branch, when haveEmendTopicNum is 0 the check above
                            // already ensures emendTopicCorrectNum > 0, so the flag passed on the
                            // older route equals isEmendSpecial.
                            boolean isEmendSpecial = statistic.getHaveEmendTopicNum() == 0;
                            // The work version picks the route. The newer view gets both the
                            // submitted and revised id lists plus version flags; the older view
                            // gets only the submitted ids with mode 4.
                            if (WorkVersionUtil.Companion.useWorkViewOfNew(bean.getWorkVersion())) {
                                RouteManager.toSinglePersonCorrectRevise(GroupHomeWorkOldFragment.this.getContext(),
                                        getStudentWorkStatisticIdsBySubmitted(studentWorkStatisticList),
                                        getStudentWorkStatisticIdsByRevised(studentWorkStatisticList),
                                        statistic.getId(), false, false, bean.getWorkVersion(), bean.getNewCorrectEmendVersionFlag());
                            } else {
                                RouteManager.toSingleProcess(GroupHomeWorkOldFragment.this.getContext(),
                                        getStudentWorkStatisticIdsBySubmitted(studentWorkStatisticList),
                                        statistic.getId(), 4, isEmendSpecial && statistic.getEmendTopicCorrectNum() > 0);
                            }
                        }
                        break;
                    case R.id.item_layout:
                    case R.id.name:
                        // Only students with a hand-in time open a screen. The others produce a
                        // toast that starts with their user name.
                        if (statistic.getHandInTime() != 0) {
                            HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(statistic.getWorkId());
                            if (bean == null) {
                                ToastHelper.showShort("\u7f3a\u5c11\u4f5c\u4e1a\u4fe1\u606f");
                                break;
                            }
                            List list = getStudentWorkStatisticIdsBySubmitted(studentWorkStatisticList);
                            if (WorkVersionUtil.Companion.useWorkViewOfNew(bean.getWorkVersion())) {
                                RouteManager.toSinglePersonCorrect(
                                        GroupHomeWorkOldFragment.this.getContext(),
                                        list,
                                        getStudentWorkStatisticIdsByRevised(studentWorkStatisticList),
                                        statistic.getId(),
                                        bean.isExam(),
                                        false,
                                        bean.getWorkVersion(),
                                        bean.getNewCorrectEmendVersionFlag());
                            } else {
                                // Uses the same older route as the fix button, but with mode 3
                                // instead of 4.
                                RouteManager.toSingleProcess(GroupHomeWorkOldFragment.this.getContext(), list,
                                        statistic.getId(), 3);
                            }
                        } else {
                            ToastHelper.showShort(statistic.getUserName() + "\u672a\u505a\u9898\u6216\u672a\u63d0\u4ea4");
                        }
                        break;
                    // Closes the swiped row before calling the presenter. The progress dialog
                    // stays up until showToast hides it.
                    case R.id.right_menu:
                        ((SwipItemLayout) adapter.getViewByPosition(position, R.id.swipe_item_layout)).close();
                        presenter.reformWork(statistic.getUserId(), statistic.getWorkId());
                        GroupHomeWorkOldFragment.this.showProgress("\u52a0\u8f7d\u4e2d");
                        break;
                    case R.id.right_menu2:
                        ((SwipItemLayout) adapter.getViewByPosition(position, R.id.swipe_item_layout)).close();
                        presenter.deleteWork(statistic.getUserId(), statistic.getWorkId());
                        GroupHomeWorkOldFragment.this.showProgress("\u52a0\u8f7d\u4e2d");
                        break;
                }
            }
        }
    };

    /**
     * Values 0 to 6 of which select a comparator, and any other value leaves the order unchanged.
     * With isNotify false the sorted list is pushed to the adapter; with true, the caller does
     * that.
     */
    public void sortData(boolean isNotify, int which) {
        if (studentWorkStatisticList == null) return;
        switch (which) {
            case 0:
                Collections.sort(studentWorkStatisticList, studentNoComparator);
                break;
            case 1:
                Collections.sort(studentWorkStatisticList, scoreComparator);
                break;
            case 2:
                Collections.sort(studentWorkStatisticList, costTimeComparator);
                break;
            case 3:
                Collections.sort(studentWorkStatisticList, handInTimeComparator);
                break;
            case 4:
                Collections.sort(studentWorkStatisticList, wrongNumComparator);
                break;
            case 5:
                Collections.sort(studentWorkStatisticList, unReviseNumComparator);
                break;
            case 6:
                Collections.sort(studentWorkStatisticList, unCorrectReviseNumComparator);
                break;
        }
        if (!isNotify) {
            statisticsAdapter.setNewData(studentWorkStatisticList);
        }
    }

    /**
     * Sorts in ascending order by student-number string, so the comparison is by characters: "10"
     * comes before "9".
     */
    public Comparator<StudentWorkStatistic> studentNoComparator = new Comparator<StudentWorkStatistic>() {
        @Override
        public int compare(StudentWorkStatistic o1, StudentWorkStatistic o2) {
            return o1.getStudentNo().compareTo(o2.getStudentNo());
        }
    };

    /**
     * Sorts by score, highest first, and breaks ties with the larger correct state first. For
     * example, with p1 at 80 and p2 at 90 the difference is 10 > 0, so it returns 1 and p2 comes
     * first.
     */
    public Comparator<StudentWorkStatistic> scoreComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            float score = p2.getScore() - p1.getScore();
            int state = p2.getCorrectState() - p1.getCorrectState();
            int result = 0;

            if (score > 0) {
                result = 1;
            } else if (score == 0) {
                if (state > 0) {
                    result = 1;
                } else if (state < 0) {
                    result = -1;
                } else {
                    result = 0;
                }
            } else if (score < 0) {
                result = -1;
            }

            return result;
        }
    };

    /**
     * Sorts by cost time, longest first. The long difference is cast to int to give the sign.
     */
    public Comparator<StudentWorkStatistic> costTimeComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            return (int) (p2.getCostTime() - p1.getCostTime());
        }
    };

    /**
     * Sorts by hand-in time, latest first; the long difference is turned into -1, 0 or 1. With
     * positive times, students whose hand-in time is 0 end up last.
     */
    public Comparator<StudentWorkStatistic> handInTimeComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            int result = 0;
            long d = p2.getHandInTime() - p1.getHandInTime();
            if (d > 0) {
                result = 1;
            } else if (d == 0) {
                result = 0;
            } else if (d < 0) {
                result = -1;
            }
            return result;
        }
    };

    /**
     * Sorts by wrong-answer count, highest first.
     */
    public Comparator<StudentWorkStatistic> wrongNumComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            return p2.getWrongNum() - p1.getWrongNum();
        }
    };

    /**
     * Sorts by emendTopicNum, highest first; the sign of the difference becomes -1, 0 or 1.
     */
    public Comparator<StudentWorkStatistic> unReviseNumComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            int result = 0;
            long d = p2.getEmendTopicNum() - p1.getEmendTopicNum();
            if (d > 0) {
                result = 1;
            } else if (d == 0) {
                result = 0;
            } else if (d < 0) {
                result = -1;
            }
            return result;
        }
    };

    /**
     * Sorts by haveEmendTopicNum, highest first, using the same sign reduction.
     */
    public Comparator<StudentWorkStatistic> unCorrectReviseNumComparator = new Comparator<StudentWorkStatistic>() {
        public int compare(StudentWorkStatistic p1, StudentWorkStatistic p2) {
            int result = 0;
            long d = p2.getHaveEmendTopicNum() - p1.getHaveEmendTopicNum();
            if (d > 0) {
                result = 1;
            } else if (d == 0) {
                result = 0;
            } else if (d < 0) {
                result = -1;
            }
            return result;
        }
    };

}
