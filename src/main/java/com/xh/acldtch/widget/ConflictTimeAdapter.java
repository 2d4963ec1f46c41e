/*
 * RecyclerView adapter that lists students with a clashing time, one row per bean showing the user
 * name and its time string. Each holder gets a freshly inflated item_conflict_time row and caches
 * its two text views. Binding copies the bean's two strings into them.
 */
package com.xh.acldtch.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;

import java.util.List;

public class ConflictTimeAdapter extends RecyclerView.Adapter<ConflictTimeAdapter.ConflictTimeHolder> {

    /**
     * The list is held by reference, not copied, so changes to the caller's list appear after a
     * notify call.
     */
    private List<ConflictStudentBean> dataLists;

    public ConflictTimeAdapter(List<ConflictStudentBean> dataLists) {
        this.dataLists = dataLists;
    }

    @Override
    public ConflictTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(27167);
        // With attachToRoot false, the row takes the parent's layout params, and RecyclerView
        // attaches it itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_conflict_time, parent, false);

        ConflictTimeHolder timeHolder = new ConflictTimeHolder(rootView);
        AppMethodBeat.o(27167);
        return timeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConflictTimeHolder holder, int position) {
        AppMethodBeat.i(27171);
        ConflictStudentBean bean = dataLists.get(position);
        holder.setData(bean);
        AppMethodBeat.o(27171);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(27175);
        int size = 0;
        // A null list counts as empty, so onBindViewHolder is never called for it.
        if (dataLists != null) {
            size = dataLists.size();
        }
        AppMethodBeat.o(27175);
        return size;
    }

    class ConflictTimeHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;

        public ConflictTimeHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(26543);
            tvName = itemView.findViewById(R.id.tv_name);
            // The time view's id comes from a different resource class than the name view's id.
            tvTime = itemView.findViewById(com.xh.widget.login.R.LoginIdRes.tv_time);
            AppMethodBeat.o(26543);
        }

        public void setData(ConflictStudentBean bean) {
            AppMethodBeat.i(26545);
            tvName.setText(bean.getUserName());
            tvTime.setText(bean.getTimeStr());
            AppMethodBeat.o(26545);
        }
    }
}
