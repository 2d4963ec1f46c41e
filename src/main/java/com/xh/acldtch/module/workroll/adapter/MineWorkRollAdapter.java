/*
 * Feeds a swipe-enabled RecyclerView with work-roll entries. Each row is inflated from
 * item_mine_workroll2 and wrapped in an AllHolder, whose initView fills the texts for one
 * WorkRollDetail and attaches share, detail and upload click handlers. The handlers call the
 * adapter's OnWorkRollItemClickListener, so setRollItemClickListener must be called before a row
 * can be tapped. New data arrives through refreshData, which swaps the list and redraws on the
 * main handler.
 */
package com.xh.acldtch.module.workroll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.listeners.OnWorkRollItemClickListener;
import com.xh.acldtch.utils.TimeUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MineWorkRollAdapter extends SwipeMenuAdapter<MineWorkRollAdapter.AllHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until the first refreshData runs.
     */
    private List<WorkRollDetail> list = new ArrayList<>();
    private OnWorkRollItemClickListener mOnItemClickListener;

    public MineWorkRollAdapter(Context context) {
        AppMethodBeat.i(25056);
        this.context = context;
        AppMethodBeat.o(25056);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        AppMethodBeat.i(25057);
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_workroll2, parent, false);
        AppMethodBeat.o(25057);
        return view;
    }

    @Override
    public AllHolder onCompatCreateViewHolder(View view, int viewType) {
        AppMethodBeat.i(25059);
        AllHolder holder = new AllHolder(view);
        AppMethodBeat.o(25059);
        return holder;
    }

    @Override
    public void onBindViewHolder(AllHolder holder, int position) {
        AppMethodBeat.i(25061);
        // The position indexes the list directly, which stays in step with getItemCount because
        // both read the same field and it only changes together with notifyDataSetChanged.
        holder.initView(position, list.get(position));
        AppMethodBeat.o(25061);
    }

    /**
     * 刷新adapter
     */
    public void refreshData(List<WorkRollDetail> allData) {
        AppMethodBeat.i(25063);
        // A null argument is ignored and the previous rows stay on screen.
        if (allData != null) {
            // The list is swapped and the redraw issued together on the main handler, so until
            // it runs getItemCount keeps reporting the old size.
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(25045);
                    // The caller's list object is kept as is, so later edits the caller makes to
                    // it change what the adapter reads.
                    list = allData;
                    notifyDataSetChanged();
                    AppMethodBeat.o(25045);
                }
            });
        }
        AppMethodBeat.o(25063);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(25064);
        int size = list.size();
        AppMethodBeat.o(25064);
        return size;
    }

    /**
     * 设置条目点击监听
     */
    public void setRollItemClickListener(OnWorkRollItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public List<WorkRollDetail> getList() {
        // Returns the live list that the rows are drawn from.
        return list;
    }

    /**
     * Being an inner class, the click handlers read the adapter's current listener field at click
     * time, so a listener set after binding is still reached.
     */
    class AllHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_name)
        TextView mTopicName;
        @BindView(R.id.topic_num)
        TextView mTopicNum;
        @BindView(R.id.topic_author_name)
        TextView mTopicAuthorName;
        @BindView(R.id.topic_pen_Time)
        TextView mTopicPenTime;
        @BindView(R.id.topic_share_to)
        TextView mTopicShareTo;
        @BindView(R.id.topic_upload)
        TextView mTopicUpload;
        @BindView(R.id.topic_container)
        RelativeLayout mTopicContainer;

        AllHolder(View view) {
            super(view);
            AppMethodBeat.i(25039);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(25039);
        }

        public void initView(final int position, final WorkRollDetail workRollDetail) {
            AppMethodBeat.i(25049);
            mTopicName.setText(workRollDetail.getName());
            // For example, a topic count of 5 is shown as "5题".
            mTopicNum.setText(String.format(Locale.getDefault(), "%s题", workRollDetail.getTopicNum()));
            //获取用户名称
            String studentName = workRollDetail.getAuthorName();
            // An author name that is null or empty falls back to the teacher name.
            if (TextUtils.isEmpty(studentName)) {
                studentName = workRollDetail.getTeacherName();
            }
            mTopicAuthorName.setText(studentName);
            //获取笔迹时间
            if (workRollDetail.getUpdateTime() != null) {
                if (workRollDetail.getWorkRollType() == WorkRollType.COLLECTION.ordinal()) {
                    mTopicPenTime.setText(TimeUtil.getMonth2DayFromDate(new Date(workRollDetail.getUpdateTime())));
                } else {
                    mTopicPenTime.setText(TimeUtil.getMonth2DayFromDate(new Date(workRollDetail.getCreateTime())));
                }
            } else {
                // Rows are recycled, so the time is blanked to avoid showing the previous item's
                // date.
                mTopicPenTime.setText("");
            }
            // The share button appears only for rows of the MINE type that have an update time.
            if (workRollDetail.getWorkRollType() == WorkRollType.MINE.ordinal() && workRollDetail.getUpdateTime() != null) {
                mTopicShareTo.setVisibility(View.VISIBLE);

                mTopicShareTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(25034);
                        // The position passed is the one captured at bind time, not a position
                        // looked up at the moment of the click.
                        mOnItemClickListener.onShare(v, position, workRollDetail);
                        AppMethodBeat.o(25034);
                    }
                });
                //设置分享状态
                if (workRollDetail.getShareStatus() == 0) {//未分享
                    mTopicShareTo.setText(XhTchApplication.getXhApplication().getString(R.string.work_roll_share_not));
                } else if (workRollDetail.getShareStatus() == 1) {
                    mTopicShareTo.setText(XhTchApplication.getXhApplication().getString(R.string.work_roll_share_public));
                } else if (workRollDetail.getShareStatus() == 2) {
                    mTopicShareTo.setText(XhTchApplication.getXhApplication().getString(R.string.work_roll_share_have));
                } else {
                    mTopicShareTo.setText(XhTchApplication.getXhApplication().getString(R.string.work_roll_share_public_and_single));
                }
            } else {
                // Hiding it here keeps a recycled row from still showing the share button of an
                // earlier MINE item.
                mTopicShareTo.setVisibility(View.GONE);
            }
            // Rebinding on every bind makes the handler capture the item now shown in this row.
            mTopicContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(25035);
                    mOnItemClickListener.onJump2Detail(workRollDetail);
                    AppMethodBeat.o(25035);
                }
            });
            // The upload button shows only when the upload status is 2, but its handler below is
            // attached in every case.
            if (workRollDetail.getIsUploadSuccess() == 2) {
                mTopicUpload.setVisibility(View.VISIBLE);
            } else {
                mTopicUpload.setVisibility(View.GONE);
            }
            mTopicUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(25225);
                    // When isFastDoubleClick(5000) returns true the tap is dropped without calling
                    // onUpload.
                    if (OnClickHelper.isFastDoubleClick(5000)) {
                        AppMethodBeat.o(25225);
                        return;
                    }
                    mOnItemClickListener.onUpload(view, position, workRollDetail);
                    AppMethodBeat.o(25225);
                }
            });
            AppMethodBeat.o(25049);
        }
    }
}
