/*
 * Shows an editable list of titles in which each row can be toggled as selected and, if flagged as
 * removable, offers a delete button. setData replaces the title-to-flag map and resets order and
 * selection. add appends a removable title, and delete drops a title from the map, the selection
 * and the rows. Selection lives in the adapter and is read back through getSelectTitles, while
 * delete clicks are only forwarded to OnDeleteListener. Row order follows the map's insertion
 * order at setData, then each add.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QuestionTypeSettingTitleAdapter extends RecyclerView.Adapter {
    /**
     * Selected titles in the order they were picked; cleared by setData.
     */
    private List<String> select;
    /**
     * Title to whether its delete button is shown; add always stores true.
     */
    private LinkedHashMap<String, Boolean> map;
    /**
     * Row order, one entry per displayed row; a title appears twice if add is called twice with
     * it.
     */
    private List<String> dataList;

    public QuestionTypeSettingTitleAdapter() {
        select = new ArrayList<>();
        map = new LinkedHashMap<>();
        dataList = new ArrayList<>();
    }

    class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String title;
        private ImageView ivSelect;
        private TextView tvTitle;
        private ImageView ivDelete;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivSelect.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The row is not removed here; it stays until delete is called with this title.
            if (id == R.id.iv_delete) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(title);
                }
            } else if (id == R.id.iv_select) {
                // Selection is changed on the view directly, without a notify; setData restores
                // the state from select whenever the holder is rebound.
                if (select.contains(title)) {
                    select.remove(title);
                    v.setSelected(false);
                } else {
                    select.add(title);
                    v.setSelected(true);
                }
            }
        }

        void setData(String title) {
            this.title = title;
            tvTitle.setText(title);
            ivDelete.setVisibility(map.containsKey(title) && map.get(title) ? View.VISIBLE : View.GONE);
            ivSelect.setSelected(select.contains(title));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTitleHolder is the only source of holders.
        onBindViewHolder(((TitleHolder) holder), position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);

    }

    /**
     * A null or empty map leaves the list empty, and selection is always cleared.
     */
    public void setData(LinkedHashMap<String, Boolean> data) {
        map.clear();
        select.clear();
        dataList.clear();
        if (data != null && data.size() > 0) {
            map.putAll(data);
            dataList.addAll(data.keySet());
        }
        notifyDataSetChanged();
    }

    public boolean contains(String title) {
        return map.containsKey(title);
    }

    /**
     * There is no duplicate check: adding an existing title keeps one map entry but adds a second
     * row, so callers can test with contains first.
     */
    public void add(String title) {
        map.put(title, true);
        dataList.add(title);
        notifyItemInserted(dataList.size() - 1);
    }

    public void delete(String title) {
        if (map.containsKey(title)) {
            //自定义的可以删除
            map.remove(title);
        }

        if (select.contains(title)) {
            select.remove(title);
        }

        // The walk is backwards so that removing index i doesn't shift rows not yet visited, and
        // every row with an equal title is removed and notified. Example: rows [A, B, A] with
        // title A remove index 2, then index 0, leaving [B].
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(dataList.get(i), title)) {
                dataList.remove(i);
                notifyItemRemoved(i);
            }
        }

    }


    /**
     * Returns the live list, so changes made by the caller alter the adapter's selection.
     */
    public List<String> getSelectTitles() {
        return select;
    }


    @NonNull
    public TitleHolder createTitleHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_setting_title, parent, false));
    }


    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(String title);
    }


}
