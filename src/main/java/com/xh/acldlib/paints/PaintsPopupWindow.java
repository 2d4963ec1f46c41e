/*
 * Popup listing drawing choices for one of three kinds: pen styles in one column, shape tools in a
 * three-column grid, or font sizes in one column. The constructor inflates the layout, chooses the
 * layout manager and ToolsType list by kind, and binds them through MyAdapter. Each row shows the
 * entry's text with either a top icon or a pixel text size. show defers sizing and placement to
 * the anchor's message queue, after which a one-shot layout listener centres the arrow on the side
 * the popup opened. Tapping a row dismisses the popup and then passes the entry to the registered
 * listener.
 */
package com.xh.acldlib.paints;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.acldlib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PaintsPopupWindow extends PopupWindow {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

        int PAINT = 0;

        int TOOLS = 1;

        int FONT = 2;
    }

    /**
     * Column count for the TOOLS grid; its nine entries fill exactly three rows.
     */
    private static final int SPAN = 3;

    private View rootView;
    private View upArrow;
    private View downArrow;

    PaintsPopupWindow(@NonNull Context context, @Type int type) {
        // A throwaway parent lets the root's layout params resolve, while attachToRoot false keeps
        // the view detached until setContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_paints, new FrameLayout(context), false);
        upArrow = rootView.findViewById(R.id.up_arrow);
        downArrow = rootView.findViewById(R.id.down_arrow);
        setContentView(rootView);
        setOutsideTouchable(true);//设置外部点击关闭
        setFocusable(true);//设置获取焦点
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rvPvContent = rootView.findViewById(R.id.rv_pv_content);
        RecyclerView.LayoutManager manager = null;
        List<ToolsType> list = null;
        switch (type) {
            case Type.PAINT:
                manager = new LinearLayoutManager(rvPvContent.getContext());
                list = getListByPaint();
                break;
            case Type.TOOLS:
                manager = new GridLayoutManager(rvPvContent.getContext(), SPAN);
                list = getListByTools();
                break;
            case Type.FONT:
                manager = new LinearLayoutManager(rvPvContent.getContext());
                list = getListByFont();
                break;
            // For any other type, manager and list stay null and the adapter then reports zero
            // items.
            default:
                break;
        }
        rvPvContent.setLayoutManager(manager);
        // The lists are built once and never change, so fixed size and no item animator fit this
        // static menu.
        rvPvContent.setHasFixedSize(true);
        rvPvContent.setItemAnimator(null);
        rvPvContent.setAdapter(new MyAdapter(type, list));
    }

    @NonNull
    private List<ToolsType> getListByFont() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.BIG);
        list.add(ToolsType.GREAT);
        list.add(ToolsType.SUPER_BIG);
        return list;
    }

    @NonNull
    private List<ToolsType> getListByPaint() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.CURVE);
        list.add(ToolsType.LINE);
        list.add(ToolsType.DASH);
        list.add(ToolsType.DASH_LINE);
        list.add(ToolsType.ARROW);
        return list;
    }

    @NonNull
    private List<ToolsType> getListByTools() {
        // Add order is grid order, filled row by row: NUMBER_AXIS, COORDINATE and RECTANGLE form
        // the first row, and TRAPEZIUM comes before OVAL here, unlike in the enum.
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.NUMBER_AXIS);
        list.add(ToolsType.COORDINATE);
        list.add(ToolsType.RECTANGLE);
        list.add(ToolsType.TRIANGLE);
        list.add(ToolsType.TRAPEZIUM);
        list.add(ToolsType.OVAL);
        list.add(ToolsType.RIGHT_CIRCLE);
        list.add(ToolsType.DOT_CIRCLE);
        list.add(ToolsType.ARC2);
        return list;
    }

    public void show(@NonNull final View view) {
        // Posting runs the work later on the UI thread through the anchor's queue, so sizing and
        // placement happen after the current call returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Both specs of 0 mean UNSPECIFIED, so the content reports its natural size, which
                // then becomes the window size.
                rootView.measure(0, 0);
            setWidth(rootView.getMeasuredWidth());//设置宽高
            setHeight(rootView.getMeasuredHeight());
            // Arrow placement needs the window's final screen position, so it waits for the next
            // global layout and then unregisters itself so it runs once.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    autoAdjustArrowPos(rootView, view, upArrow, downArrow, isAboveAnchor());
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
            // The x offset is minus half the measured width in integer maths: a 301px popup gives
            // -1505/10 = -150, shifting it left of the anchor's left edge.
            showAsDropDown(view, -rootView.getMeasuredWidth() * 5 / 10, 0);

            }
        });
    }

    /**
     * May stay null; clicks are then ignored and the popup stays open.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ToolsType tools);
    }

    /**
     * Inner, not static, so its holders can call dismiss and read onItemClickListener from the
     * enclosing popup.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private int type;
        private List<ToolsType> list;

        MyAdapter(@Type int type, @Nullable List<ToolsType> list) {
            this.type = type;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_paints_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only called for positions below getItemCount, so a null list is never read here.
            holder.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @Nullable
            private ToolsType tools;

            private ViewHolder(View itemView) {
                super(itemView);
                // The click listener is set once per holder and reads the tools field at click
                // time, so a recycled holder reports the item bound last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null && tools != null) {
                            // Dismissing first means the listener runs with the popup already
                            // closed.
                            dismiss();
                            onItemClickListener.onItemClick(tools);
                        }
                    }
                });
            }

            private void setData(@NonNull ToolsType tools) {
                this.tools = tools;
                // The row layout's root must be a TextView; otherwise only the tools field is
                // stored and nothing is displayed.
                if (!(itemView instanceof TextView)) {
                    return;
                }
                TextView view = (TextView) itemView;
                view.setText(tools.getText());
                switch (type) {
                    case Type.PAINT:
                    case Type.TOOLS:
                        // For PAINT and TOOLS, obj is a drawable resource id placed above the
                        // text; a value of zero or below gives no icon.
                        view.setCompoundDrawablesWithIntrinsicBounds(null,
                                tools.getObj() <= 0 ?
                                        null :
                                        ContextCompat.getDrawable(itemView.getContext(), tools.getObj()),
                                null,
                                null);
                        break;
                    case Type.FONT:
                        // For FONT, obj is used directly as pixels, so BIG yields 32px text.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tools.getObj());
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 用来设置pop弹框的小箭头自动居中
     *
     * @param targetView   弹框目标view
     * @param anchorView   目标按钮
     * @param isAboveView  上方的箭头视图
     * @param isBelowView  下方的箭头视图
     * @param needShowUP   弹框是否显示在目标按钮上方
     */
    public static void autoAdjustArrowPos(View targetView, View anchorView, View isAboveView, View isBelowView, boolean needShowUP) {

        int[] pos = new int[2];
        targetView.getLocationOnScreen(pos);
        int target_x = pos[0];

        anchorView.getLocationOnScreen(pos);
        // The arrow's left margin is the anchor's centre relative to the popup's left edge minus
        // half the arrow width: popup at 100, anchor at 250 and 60 wide, arrow 20 wide gives 250 -
        // 100 + 30 - 10 = 170.
        int arrow_x = pos[0] - target_x + anchorView.getWidth() / 2 - isAboveView.getWidth() / 2;

        //箭头显示与隐藏
        isAboveView.setVisibility(needShowUP ? View.INVISIBLE : View.VISIBLE);
        // When the popup sits above the anchor, the lower arrow shows and the upper one hides;
        // INVISIBLE keeps both in the layout so positions stay stable.
        isBelowView.setVisibility(needShowUP ? View.VISIBLE : View.INVISIBLE);

        //重新设置箭头的位置
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) isAboveView.getLayoutParams();
        lp.leftMargin = arrow_x;
        isAboveView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) isBelowView.getLayoutParams();
        lp2.leftMargin = arrow_x;
        isBelowView.setLayoutParams(lp2);
    }   }
