/*
 * Binds the rows of a vertical popup menu of strings and highlights the row that matches the saved
 * value for the filter named by currentChoice. The owning TopShowWindowView passes itself in, so a
 * row click dismisses it before the listener gets the item text and position. The filter values
 * and currentChoice are plain fields read during binding. Setting them does not rebind rows, so a
 * change shows on the next refresh, such as a setData or setShowIcon call.
 */
package com.xh.acldtch.widget.toprightmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;

import java.util.List;

public class TopShowAdapter extends RecyclerView.Adapter<TopShowAdapter.TrmViewHolder> {

    private TopShowWindowView mTopRightMenu;

    /**
     * Item texts in display order; a null list shows no rows.
     */
    private List<String> menuItemListStr;

    private TopShowWindowView.OnMenuItemClickListener onMenuItemClickListener;

    private Context mContext;

    private boolean showIcon;

    /**
     * Saved value per filter, compared by text with each row; the empty default matches only an
     * empty item.
     */
    private String questionType = "";
    private String wrongRate = "";
    private String difficultLevel = "";

    private String useNotUse = "";

    /**
     * Selects which saved value rows are compared with; a value other than the four case labels
     * leaves rows unstyled.
     */
    private String currentChoice;

    public TopShowAdapter(Context mContext,TopShowWindowView mTopRightMenu, List<String> menuItemListStr,boolean showIcon) {
        this.mContext = mContext;
        this.mTopRightMenu = mTopRightMenu;
        this.menuItemListStr = menuItemListStr;
        this.showIcon = showIcon;
    }

    public void setData(List<String> menuItemListStr){
        this.menuItemListStr = menuItemListStr;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon){
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.top_item_popup_menu_list, parent, false);
        return new TrmViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrmViewHolder holder, int position) {
        final String item = menuItemListStr.get(position);
        if(showIcon){
            holder.icon.setVisibility(View.VISIBLE);
        }else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item);

        // Each case styles the row as selected when its saved value equals the item text, and
        // otherwise resets it, because recycled views keep the background and colour of their last
        // bind.
        switch (currentChoice){
            case "uesedNotUse":
                if (useNotUse.equals(item)){
                    updateItemView(true,holder.text,position);
                }else {
                    updateItemView(false,holder.text,position);
                }
                break;
            case "questionType":
                // 判断当前item是否被选中，选中改变背景
                if (questionType.equals(item)){
                    updateItemView(true,holder.text,position);
                }else {
                    updateItemView(false,holder.text,position);
                }
                break;
            case "wrongRate":
                // 判断当前item是否被选中，选中改变背景
                if (wrongRate.equals(item)){
                    updateItemView(true,holder.text,position);
                }else {
                    updateItemView(false,holder.text,position);
                }
                break;
            case "difficultLevel":
                // 判断当前item是否被选中，选中改变背景
                if (difficultLevel.equals(item)){
                    updateItemView(true,holder.text,position);
                }else {
                    updateItemView(false,holder.text,position);
                }
                break;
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

    /**
     * Selected rows get green text and a background by position: topshow_top_back for the first
     * row, topshow_center_back for the last, and topshow_bottom_back for rows in between; a single
     * row counts as first. Unselected rows lose any background and get dark text at every
     * position.
     */
    private void updateItemView(boolean isSelect,TextView view,int position){
        if (isSelect){
            if (position == 0){
                view.setBackgroundResource(R.drawable.topshow_top_back);
                view.setTextColor(mContext.getResources().getColor(R.color.green_light));
            }else if(position == menuItemListStr.size() - 1){
                view.setBackgroundResource(R.drawable.topshow_center_back);
                view.setTextColor(mContext.getResources().getColor(R.color.green_light));
            }else {
                view.setBackgroundResource(R.drawable.topshow_bottom_back);
                view.setTextColor(mContext.getResources().getColor(R.color.green_light));
            }
        }else {
            if (position == 0){
                view.setBackgroundResource(0);
                view.setTextColor(mContext.getResources().getColor(R.color.black_dark));
            }else if(position == menuItemListStr.size() - 1){
                view.setBackgroundResource(0);
                view.setTextColor(mContext.getResources().getColor(R.color.black_dark));
            }else {
                view.setBackgroundResource(0);
                view.setTextColor(mContext.getResources().getColor(R.color.black_dark));
            }
        }
    }

    /**
     * 创建背景的StateListDrawable:
     * @param context 上下文
     * @param normalId 普通状态背景资源
     * @param pressedId 按下状态背景资源
     * @return StateListDrawable
     */
    private StateListDrawable addStateDrawable(Context context, int normalId, int pressedId){
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An id of -1 means no drawable for that state.
        Drawable normalDrawable = normalId == -1 ? null : context.getResources().getDrawable(normalId);
        Drawable pressedDrawable = pressedId == -1 ? null : context.getResources().getDrawable(pressedId);
        //注意 该处的顺序 只要有一个状态与之相配 背景就会被换掉
        //所以不要把大范围放在前面了 如果这样 其他的背景交替就没机会了
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }



    @Override
    public int getItemCount() {
        // Null-safe, matching setData, which accepts any list.
        return menuItemListStr == null ? 0 : menuItemListStr.size();
    }

    public void setOnMenuItemClickListener(TopShowWindowView.OnMenuItemClickListener onMenuItemClickListener) {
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

    public void setUseNotUse(String useNotUse) {
        this.useNotUse = useNotUse;
    }

    public String getCurrentChoice() {
        return currentChoice;
    }

    public void setCurrentChoice(String currentChoice) {
        this.currentChoice = currentChoice;
    }

    class TrmViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        TextView text;

        LinearLayout llContainer;

        View mViewDivider;

        TrmViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.trm_menu_item_icon);
            llContainer = view.findViewById(R.id.ll_containerView);
            text = view.findViewById(R.id.trm_menu_item_text);
            mViewDivider = view.findViewById(R.id.view_divider);
        }
    }
}
