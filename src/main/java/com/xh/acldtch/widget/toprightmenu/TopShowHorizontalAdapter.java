/*
 * Binds the items of a horizontal popup menu as one segmented strip. Each text gets a left,
 * center, right or single-item background selector by its position, and dividers sit between
 * neighbours. A row click dismisses the owning TopShowHorizontalView and then passes the item text
 * and bound position to the listener. Items are replaced through setData, which refreshes every
 * row.
 */
package com.xh.acldtch.widget.toprightmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;

import java.util.List;

public class TopShowHorizontalAdapter extends RecyclerView.Adapter<TopShowHorizontalAdapter.TrmViewHolder> {

    private TopShowHorizontalView mTopRightMenu;

    private List<String> menuItemListStr;

    private TopShowHorizontalView.OnMenuItemClickListener onMenuItemClickListener;

    private Context mContext;

    private boolean showIcon;

    private String questionType = "";
    private String wrongRate = "";
    private String difficultLevel = "";
    private String currentChoice;

    public TopShowHorizontalAdapter(Context mContext, TopShowHorizontalView mTopRightMenu, List<String> menuItemListStr, boolean showIcon) {
        this.mContext = mContext;
        this.mTopRightMenu = mTopRightMenu;
        this.menuItemListStr = menuItemListStr;
        this.showIcon = showIcon;
    }

    public void setData(List<String> menuItemListStr) {
        this.menuItemListStr = menuItemListStr;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.top_item_popup_horizontal_menu_list, parent, false);
        return new TrmViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrmViewHolder holder, int i) {
        // The divider follows every item except the last, so n items show n - 1 dividers.
        if (i == menuItemListStr.size() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

        final String item = menuItemListStr.get(i);
        holder.text.setText(item);

        // Example: three items get the left, center and right selectors in turn, while a lone item
        // gets the one-item selector.
        if (menuItemListStr.size() > 1) {
            if (i == 0) {
                holder.text.setBackgroundResource(R.drawable.bg_question_left_selector);
            } else if (i == menuItemListStr.size() - 1) {
                holder.text.setBackgroundResource(R.drawable.bg_question_right_selector);
            } else {
                holder.text.setBackgroundResource(R.drawable.bg_question_center_selector);
            }
        } else {
            holder.text.setBackgroundResource(R.drawable.bg_question_one_selector);
        }

        // Position read at bind time; the click reports this with the item text bound alongside
        // it.
        final int pos = holder.getAdapterPosition();
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither dismisses the menu nor reports anything.
                if (onMenuItemClickListener != null) {
                    mTopRightMenu.dismiss();
                    onMenuItemClickListener.onMenuItemClick(item, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe, so a null list from setData shows an empty strip.
        return menuItemListStr == null ? 0 : menuItemListStr.size();
    }

    public void setOnMenuItemClickListener(TopShowHorizontalView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getWrongRate() {
        return wrongRate;
    }

    public void setWrongRate(String wrongRate) {
        this.wrongRate = wrongRate;
    }

    public String getDifficultLevel() {
        return difficultLevel;
    }

    public void setDifficultLevel(String difficultLevel) {
        this.difficultLevel = difficultLevel;
    }

    public String getCurrentChoice() {
        return currentChoice;
    }

    public void setCurrentChoice(String currentChoice) {
        this.currentChoice = currentChoice;
    }

    class TrmViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        LinearLayout llContainer;

        View mViewDivider;

        TrmViewHolder(View view) {
            super(view);
            llContainer = view.findViewById(R.id.ll_containerView);
            text = view.findViewById(R.id.trm_menu_item_text);
            mViewDivider = view.findViewById(R.id.view_divider);
        }
    }
}
