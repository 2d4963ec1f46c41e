/*
 * Flattens a list of student groups into RecyclerView rows and reports totals. setJobDetailData
 * appends a title row for each group with students, followed by one row of type 100 per student,
 * and hands the counts to an OnWorkCountListener. getItemViewType then reads each row's stored
 * type, which decides how holders are created and bound. Title rows get the
 * item_personalized_job_title layout and setCustomValue, while student rows get a holder of type
 * 100 and setValue.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.module.questionlibfragment.adapter.viewholder.PersonalizedJobDetailsViewHolder;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.JobDetailsDataItem;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedJobDetailsAdapter extends BaseRecyclerViewAdapterOld<PersonalizedJobDetailsViewHolder, JobDetailsDataItem> {
    /**
     * Optional: when it is null, setJobDetailData still fills the rows but reports no counts.
     */
    private PersonalizedJobDetailsAdapter.OnWorkCountListener mOnWorkCountListener = null;


    @Override
    protected PersonalizedJobDetailsViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23362);
        // Delegates to newItemViewHolder, which treats viewType as the layout to inflate.
        PersonalizedJobDetailsViewHolder holder = newItemViewHolder(parent, viewType);
        AppMethodBeat.o(23362);
        return holder;
    }

    @Override
    public PersonalizedJobDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23375);
        // Routes through createTypedViewHolder so that title rows get their own layout.
        PersonalizedJobDetailsViewHolder holder = createTypedViewHolder(parent, viewType);
        AppMethodBeat.o(23375);
        return holder;
    }

    @Override
    protected PersonalizedJobDetailsViewHolder onCreateViewHolder(ViewGroup parent) {
        AppMethodBeat.i(23364);
        AppMethodBeat.o(23364);
        return null;
    }

    public PersonalizedJobDetailsAdapter(Context context) {
        super(context);
    }


    public void setOnWorkCountListener(OnWorkCountListener mOnWorkCountListener) {
        this.mOnWorkCountListener = mOnWorkCountListener;
    }


    // Adds a title row for each group with students and one row per student, then reports the totals.
    public void setJobDetailData(List<IndividutionGroup> data) {
        AppMethodBeat.i(23343);
        // Rows are appended to whatever mDatas already holds, and nothing here clears it, so a
        // second call adds the groups again after the old rows.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Null or empty input reports all-zero counts and leaves the existing rows unchanged.
        if (Utils.isListEmpty(data)) {
            if (mOnWorkCountListener != null) {
                mOnWorkCountListener.onWorkCount(0, 0, 0,0);
            }
            AppMethodBeat.o(23343);
            return;
        }
        // Tracks the groups already given a title row, compared with equals, so a group listed
        // twice gets one title but its students are added on each occurrence.
        List<IndividutionGroup> publish = new ArrayList<>();
        int allDoCount = 0;
        int stuCount = 0;
        int status1Count = 0;
        int status3Count = 0;

        for (IndividutionGroup w : data) {
            List<IndividutionStu> individutionStus = w.getIndividutionStus();
            int studentCount = individutionStus.size();
            // A group with no students gets no title and, because the inner loop is empty, no
            // rows, though it still sets allDoCount.
            if (!publish.contains(w) && !Utils.isListEmpty(individutionStus)) {
                publish.add(w);
                JobDetailsDataItem groupListItem = new JobDetailsDataItem(PersonalizedJobDetailsAdapter.JobDetailViewType.TYPE_TITLE);
                groupListItem.setStudentCount(studentCount);
                groupListItem.setIndividutionGroup(w);
                mDatas.add(groupListItem);
            }
            // Assigned rather than summed, so the reported value is the last group's count; for
            // groups with counts 5 then 8, the listener receives 8.
            allDoCount = w.getAllDoCount();
            int status3 = 0;
            // For group A with 2 students and group B with 1, the rows become title A, A1, A2,
            // title B, B1, and stuCount ends at 3.
            for (IndividutionStu individutionStu : individutionStus) {
                List<String> allDoPositions = individutionStu.getAllDoPositions();
                // A null position list counts as zero, here and for the wrong positions below.
                if (allDoPositions != null)
                    status1Count += allDoPositions.size();
                List<String> wrongDoPositions = individutionStu.getWrongDoPositions();
                if (wrongDoPositions != null)
                    status3 += wrongDoPositions.size();
                JobDetailsDataItem item = new JobDetailsDataItem(100);
                item.setIndividutionGroup(w);
                item.setIndividutionStu(individutionStu);
                mDatas.add(item);
            }
            stuCount += studentCount;
            status3Count += status3;
        }

        // The third argument is the summed size of every student's getAllDoPositions list, and the
        // fourth is the summed size of getWrongDoPositions.
        if (mOnWorkCountListener != null) {
            mOnWorkCountListener.onWorkCount(allDoCount, stuCount, status1Count, status3Count);
        }
        AppMethodBeat.o(23343);
    }


    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(23345);
        // Falls back to the base class type when getItem returns null for this position.
        JobDetailsDataItem item = (JobDetailsDataItem) getItem(position);
        if (item != null) {
            int type = item.getType();
            AppMethodBeat.o(23345);
            return type;
        } else {
            int itemViewType = super.getItemViewType(position);
            AppMethodBeat.o(23345);
            return itemViewType;
        }
    }





    public PersonalizedJobDetailsViewHolder createTypedViewHolder(
            ViewGroup parent,
            int viewType) {
        AppMethodBeat.i(23350);
        // Only TYPE_TITLE is built here, and every other type goes to the base class's typed
        // creation.
        switch (viewType) {
            case PersonalizedJobDetailsAdapter.JobDetailViewType.TYPE_TITLE:
                View titleRootView = mInflater.inflate(
                        R.layout.item_personalized_job_title, parent, false);
                PersonalizedJobDetailsViewHolder titleHolder = new PersonalizedJobDetailsViewHolder(titleRootView, viewType);
                AppMethodBeat.o(23350);
                return titleHolder;
            default:
                PersonalizedJobDetailsViewHolder holder = super.onCreateTypedViewHolder(parent, viewType);
                AppMethodBeat.o(23350);
                return holder;

        }
    }



    protected PersonalizedJobDetailsViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23354);
        // viewType is passed as a layout resource id to inflate, and the holder is tagged type 100
        // whatever that id was.
        View itemView = mInflater.inflate(viewType, parent, false);
        PersonalizedJobDetailsViewHolder holder = new PersonalizedJobDetailsViewHolder(itemView, 100);
        AppMethodBeat.o(23354);
        return holder;
    }


    @Override
    public void onBindViewHolder(PersonalizedJobDetailsViewHolder holder, int position) {
        AppMethodBeat.i(23358);
        // Types other than TYPE_TITLE and 100 are bound to nothing, which leaves the holder's
        // views as they were.
        switch (getItemViewType(position)) {
            case PersonalizedJobDetailsAdapter.JobDetailViewType.TYPE_TITLE:
                holder.setCustomValue(position, (JobDetailsDataItem) getItem(position));
                break;
            case 100:
                holder.setValue(position, (JobDetailsDataItem) getItem(position));
                break;
            default:
                break;
        }
        AppMethodBeat.o(23358);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_personalized_job_details;
    }


    /**
     * TYPE_TITLE is 1 and student rows use the literal 100, so these two values must stay
     * distinct.
     */
    public interface JobDetailViewType extends BaseRecyclerViewAdapterOld.ViewTypes {

        int TYPE_TITLE = 1;
    }



    /**
     * Called once per setJobDetailData call, with zeros for empty input.
     */
    public interface OnWorkCountListener {
        void onWorkCount(int allDoCount, int stuCount, int allWrongCount, int wrongCount);
    }
}
