/*
 * Callers set the load state through setData, and the row's own tap handler changes it too; both
 * go through show, so the stored state, the message text and the progress bar change together. A
 * tap does something only in CLICK_LOAD. It switches to LOADING before it calls the listener, so a
 * second tap while the page loads finds LOADING and does nothing.
 */
package com.xh.acldlib.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.R;
import com.xh.acldlib.constants.ListLoadProcessEnum;
import com.xh.acldlib.listener.OnLoadMoreListener;

/**
 * The footer row of a paged list: shows its {@link ListLoadProcessEnum} text, the progress while
 * LOADING, and on a tap in CLICK_LOAD turns to LOADING and asks the listener for the next page.
 */
public class ListLoadProcessViewHolder extends RecyclerView.ViewHolder {

    /**
     * The last state shown, which the tap handler reads. It is null until the first setData, so a
     * tap before then does nothing.
     */
    private ListLoadProcessEnum process;
    private OnLoadMoreListener onLoadMoreListener;
    private final ProgressBar pbLoading;
    private final TextView tvMessage;

    public ListLoadProcessViewHolder(@NonNull ViewGroup parent) {
        // The view is inflated with attachToRoot false because the RecyclerView adds the row to
        // the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_item_list_load_more, parent, false));
        pbLoading = itemView.findViewById(R.id.pb_loading);
        tvMessage = itemView.findViewById(R.id.tv_message);
        itemView.setOnClickListener(v -> {
            if (process == ListLoadProcessEnum.CLICK_LOAD) {
                show(ListLoadProcessEnum.LOADING);
                // With no listener set, the row still turns to LOADING but no page is asked for.
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setData(@NonNull ListLoadProcessEnum process) {
        show(process);
    }

    private void show(ListLoadProcessEnum process) {
        this.process = process;
        tvMessage.setText(process.getText());
        // The bar is set to GONE rather than INVISIBLE, so outside LOADING it takes no room beside
        // the message.
        pbLoading.setVisibility(process == ListLoadProcessEnum.LOADING ? View.VISIBLE : View.GONE);
    }
}
