/*
 * Shows a work's question list in a RecyclerView, where each entry holds a type enum and a data
 * object: title entries become WorkTitleHolder rows showing a String, and question entries become
 * WorkTopicHolder rows bound to a WorkTopicBean. replaceAll swaps the work id and the whole list,
 * then redraws every row. The listeners and the draw type are stored in the adapter and pushed
 * into each question holder on every bind, so a listener set later only reaches rows bound after
 * that.
 */
package com.xh.acldtch.module.work.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTitleHolder;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 作业 - 结构题详情 - 试题适配器
public class WorkDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once in the constructor and then only cleared and refilled, so the caller's list is
     * copied in rather than kept.
     */
    private final List<ItemEntity> dataList; // 作业试题集合数据 + 作业标题
    /**
     * Fixed at construction from PaintsView.DEFAULT_DRAW_TYPE and handed to every question holder
     * together with 0.
     */
    private final DrawType drawType;    // 画笔类型
    private String workId;                     // 作业id
    private WorkTopicHolder.OnShowListeningPlayerListener onShowListeningPlayerListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    /**
     * Passed unchanged as the last argument of every WorkTopicHolder.setData call.
     */
    private static final int SCENE_TYPE = 6;// 试题展示的场景类型

    public WorkDetailsAdapter() {
        dataList = new CopyOnWriteArrayList<>();
        drawType = PaintsView.DEFAULT_DRAW_TYPE;
    }

    /**
     * 填充数据
     *
     * @param dataList 作业试题集合数据
     */
    public void replaceAll(String workId, List<ItemEntity> dataList) {
        this.workId = workId;
        this.dataList.clear();
        // A null or empty input leaves the list empty but still notifies, so replaceAll(id, null)
        // blanks the view.
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据不同的条目类型,产生不同的Holder
     *
     * @param position 条目位置
     * @return 条目类型的int常量
     */
    @Override
    public int getItemViewType(int position) {
        // The ordinal is turned back into the enum by values()[viewType] in onCreateViewHolder, so
        // both methods must keep using the same enum.
        return dataList.get(position).type.ordinal();
    }

    /**
     * RecyclerView创建ViewHolder
     *
     * @param parent   RecyclerView所在的父控件
     * @param viewType 条目类型
     * @return ViewHolder，未知类型返回 null
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_TOPIC_TITLE:
                viewHolder = new WorkTitleHolder(parent);
                break;
            case TYPE_TOPIC_QUESTION:
                viewHolder = new WorkTopicHolder(9, parent);
                break;
            default:
                // Only title and question entries have a holder here; any other entry type gets
                // null.
                viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * RecyclerView 绑定数据
     *
     * @param holder   Holder 对象
     * @param position 条目位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 获取绑定数据
        Object object = dataList.get(position).data;
        // 判断再绑定数据
        if (holder instanceof WorkTitleHolder && object instanceof String) {
            ((WorkTitleHolder) holder).setTitle((String) object);
        } else if (holder instanceof WorkTopicHolder && object instanceof WorkTopicBean) {
            ((WorkTopicHolder) holder).setOnShowListeningPlayerListener(onShowListeningPlayerListener);
            ((WorkTopicHolder) holder).setOnStemImgClickListener(mOnStemImgClickListener);
            ((WorkTopicHolder) holder).setData(workId, position, (WorkTopicBean) object, SCENE_TYPE);
            ((WorkTopicHolder) holder).setPaintTools(this.drawType, 0);
        }
    }

    /**
     * 获取条目总数
     *
     * @return 条目总数
     */
    @Override
    public int getItemCount() {
        // Counts title entries as well as questions.
        return dataList.size();
    }

    /**
     * Stored only; it is applied to a question holder when that holder is next bound.
     */
    public void setOnShowListeningPlayerListener(WorkTopicHolder.OnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.onShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        this.mOnStemImgClickListener = listener;
    }
}
