/*
 * Shows a popup list of drawing tools whose items, layout and placement depend on a mode of 1, 2
 * or 3. setActivityMode has to run before showPop, because it sets the width, creates the
 * RecyclerView adapter and fills it, and showPop reads the mode for its offsets. Tapping an item
 * posts a PAINT_TOOLS EventMessage on the default EventBus, carrying the matched tool code and the
 * caller's tag object, and then dismisses the window. In modes 2 and 3 the listener hears
 * itemClick(-1, null) on each close. In mode 1 it receives the last chosen line style through
 * itemClickTwo.
 */
package com.xh.acldtch.widget.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.impl.SingleCorrectWorkOldActivity;
import com.xh.acldtch.module.homework.ui.impl.SingleQuestionCorrectOldActivity;
import com.xh.acldtch.module.questionlibfragment.adapter.ToolBaseAdapter;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.acldtch.widget.ToolBean;
import com.xh.acldtch.widget.ToolTypeBean;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class SelectLineTypeDialog extends PopupWindow {
    private static final String TAG = "SelectLineTypeDialog";

    /**
     * Set in the constructor by ButterKnife through SelectLineTypeDialog_ViewBinding, so the field
     * must not be private.
     */
    @BindView(R.id.recyclerList)

    SwipRecyclerView recyclerViewList;
    private View contentView;
    private ToolBaseAdapter toolBaseAdapter;
    private OnToolViewListener onToolViewLIstener;
    private int popupHeight;
    private int popupWidth;
    @BindView(R.id.ll_backgroundView)
    LinearLayout llBackgroundView;
    /**
     * Passed unchanged as the third argument of every posted EventMessage, and null until
     * setObjectTag is called.
     */
    private Object mTag;

    /**
     * Last line style picked in mode ONE. It starts at WRITE and changes only when one of the five
     * line-style items is tapped, so a shape or size tap leaves it as it was.
     */
    private int shuXieMode = EventBusTags.WRITE;

    public void setObjectTag(Object objectTag) {
        this.mTag = objectTag;
    }

    /**
     * ONE lists line styles, TWO lists shapes in a three-column grid and THREE lists three size
     * items. Any other value, including the default 0, gives an empty list.
     */
    private int moedeType;
    public static final int ONE = 1;
    public static final int TWO = 2;

    public static final int THREE = 3;

    /**
     * Outside touches also come through here, so in modes TWO and THREE every close reports
     * itemClick(-1, null). The listener must therefore be set before the window can be dismissed
     * in those modes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.INSTANCE.i(TAG, "消失了");
        if (moedeType == TWO || moedeType == THREE) {
            onToolViewLIstener.itemClick(-1, null);
        }
    }

    /**
     * Checked with instanceof in showPop to pick the background for the geometry anchor.
     */
    private Object activityMode;

    /**
     * Inflates the layout with no parent and binds its views; width, height and list contents are
     * left for setActivityMode.
     */
    public SelectLineTypeDialog(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_line_type2, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Outside touches dismiss the window, and focus lets it receive touch and back-key events
        // before the screen beneath.
        setOutsideTouchable(true);
        //设置为可获取焦点
        setFocusable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(000000));
    }


    /**
     * Needs toolBaseAdapter, which initView creates. Each item carries only a display string, and
     * the click handler compares that string with ToolTypeBean names, so an item posts an event
     * only while the two stay equal.
     */
    private void initData() {
        List<ToolBean> toolBeanList = new ArrayList<>();
        if (moedeType == ONE) {
            ToolBean toolBean = new ToolBean();
            toolBean.setImageStr("书写");
            toolBeanList.add(toolBean);
            ToolBean toolBean2 = new ToolBean();
            toolBean2.setImageStr("直线");
            toolBeanList.add(toolBean2);
            ToolBean toolBean3 = new ToolBean();
            toolBean3.setImageStr("虚线");
            toolBeanList.add(toolBean3);
            ToolBean toolBean4 = new ToolBean();
            toolBean4.setImageStr("虚直线");
            toolBeanList.add(toolBean4);
            ToolBean toolBean5 = new ToolBean();
            toolBean5.setImageStr("箭头");
            toolBeanList.add(toolBean5);
            ToolBean toolBean6 = new ToolBean();
            toolBean6.setImageStr("长按亦可展开");
            toolBeanList.add(toolBean6);
        } else if (moedeType == TWO) {
            ToolBean toolBean = new ToolBean();
            toolBean.setImageStr("数轴");
            toolBeanList.add(toolBean);


                ToolBean toolBean2 = new ToolBean();
                toolBean2.setImageStr("坐标轴");
                toolBeanList.add(toolBean2);

            ToolBean toolBean3 = new ToolBean();
            toolBean3.setImageStr("矩形");
            toolBeanList.add(toolBean3);
            ToolBean toolBean4 = new ToolBean();
            toolBean4.setImageStr("三角形");
            toolBeanList.add(toolBean4);
            ToolBean ladderView = new ToolBean();
            ladderView.setImageStr("梯形");
            toolBeanList.add(ladderView);
            ToolBean toolBean5 = new ToolBean();
            toolBean5.setImageStr("正圆");
            toolBeanList.add(toolBean5);
            ToolBean toolBean_two = new ToolBean();
            toolBean_two.setImageStr("正圆*");
            toolBeanList.add(toolBean_two);
            ToolBean toolBean6 = new ToolBean();
            toolBean6.setImageStr("椭圆");
            toolBeanList.add(toolBean6);
        } else if (moedeType == THREE) {
            //超大线
            // 大线
            ToolBean toolBean = new ToolBean();
            toolBean.setImageStr("超级大");
            toolBeanList.add(toolBean);
            ToolBean toolBean1 = new ToolBean();
            toolBean1.setImageStr("很大");

            toolBeanList.add(toolBean1);
            ToolBean toolBean3 = new ToolBean();
            toolBean3.setImageStr("大");

            toolBeanList.add(toolBean3);


        }
        // Replaces the adapter's data, so calling setActivityMode again shows only the new mode's
        // items.
        toolBaseAdapter.setNewData(toolBeanList);
    }

    /**
     * In mode TWO the width wraps its content so the grid decides it; the other modes use a fixed
     * 120 dp.
     */
    private void initView() {
        if (moedeType == TWO) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            setWidth(DensityHelper.dp2px(120f));
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size, which
        // is kept in the two fields below.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Applies the new width and height to the window if it is already showing.
        update();
        LogUtils.INSTANCE.i(TAG, "moedeType = " + moedeType);
        if (moedeType == TWO) {
            recyclerViewList.setLayoutManager(new GridLayoutManager(AjLatexMath.getContext(), 3));
        } else {
            CommonUtil.configRecyclerView(recyclerViewList, new LinearLayoutManager(AjLatexMath.getContext()), true, false);

        }
        // A new adapter is made on every call and gets the mode, but has no data until initData
        // runs.
        toolBaseAdapter = new ToolBaseAdapter(R.layout.toolbase_view, null);
        toolBaseAdapter.setModeType(moedeType);
        toolBaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries that are not a ToolBean post nothing but still reach the mode-ONE
                // callback and dismiss below.
                Object object = adapter.getData().get(position);
                if (object instanceof ToolBean) {
                    LogUtils.INSTANCE.i("abilog", ((ToolBean) object).getImageStr());
                    if (moedeType == TWO || moedeType == THREE) {
                        onToolViewLIstener.itemClick(-1, null);
                    }
                    // Strings are matched against ToolTypeBean names in order, and the first match
                    // posts its EventBusTags code; a string that matches none posts nothing. Only
                    // the five line styles also update shuXieMode.
                    if (((ToolBean) object).getImageStr().equals(ToolTypeBean.WRITE.getName())) {
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.WRITE, mTag));
                        //自由
                        shuXieMode = EventBusTags.WRITE;
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.LINE.getName())) {
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.LINE, mTag));
                        shuXieMode = EventBusTags.LINE;
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.HIDDEN_LINE.getName())) {
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.HIDDEN_LINE, mTag));
                        shuXieMode = EventBusTags.HIDDEN_LINE;
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.PHANTOM_LINE.getName())) {
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.PHANTOM_LINE, mTag));
                        shuXieMode = EventBusTags.PHANTOM_LINE;
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.ARROW.getName())) {
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.ARROW, mTag));
                        shuXieMode = EventBusTags.ARROW;

                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.NUMBER_AXIS.getName())) {
                        //数轴
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.NUMBER_AXIS, mTag));

                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.COORDINATE_AXIS.getName())) {
                        //坐标轴
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.COORDINATE_AXIS, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.RECTANGLE.getName())) {
                        //矩形
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.RECTANGLE, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.TRIANGLE.getName())) {
                        //三角形
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.TRIANGLE, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.CIRCLE.getName())) {
                        //正圆
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.CIRCLE, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.TRAPEZOID.getName())) {
                        //梯形
                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.TRAPEZOID, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.RIGHT_CIRCLE.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.RIGHTCIRCLE, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.DOT_CIRCLE.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.DOTCIRCLE, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.ARC.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.ARC, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.LARGE1.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.LARGE1, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.LARGE2.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.LARGE2, mTag));
                    } else if (((ToolBean) object).getImageStr().equals(ToolTypeBean.LARGE3.getName())) {

                        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.LARGE3, mTag));
                    }

                }
                // Reports shuXieMode even when the tapped item matched nothing. For example,
                // tapping the line item and then an unmatched one reports LINE both times.
                if (moedeType == ONE) {
                    onToolViewLIstener.itemClickTwo(shuXieMode);
                }
                // Closes after every tap. In modes TWO and THREE, dismiss also calls itemClick(-1,
                // null).
                dismiss();
            }
        });
        recyclerViewList.setAdapter(toolBaseAdapter);
    }

    public void setOnToolViewLIstener(OnToolViewListener onToolViewLIstener) {
        this.onToolViewLIstener = onToolViewLIstener;
    }

    /**
     * Type 1 picks one of two backgrounds by whether the anchor is iv_geometry and drops at fixed
     * offsets per mode. Any other type picks among four backgrounds and offsets from the anchor's
     * width.
     */
    public void showPop(View v, int type) {
        if (type == 1) {
            if (v.getId() == R.id.iv_geometry) {
                llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_5_9one));

            } else {
                llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_1_9one));

            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // These offsets are raw pixels, not dp. Mode ONE shifts 18 px further left for
            // iv_paint_linechild (-61 against -43). A mode outside 1 to 3 shows nothing.
            if (moedeType == ONE) {
                if (v.getId() == R.id.iv_paint_linechild) {
                    super.showAsDropDown(v, -61, -423);

                } else {
                    super.showAsDropDown(v, -43, -423);

                }
            } else if (moedeType == TWO) {
                super.showAsDropDown(v, -3, -304);

            } else if (moedeType == THREE) {
                super.showAsDropDown(v);

            }
        } else {
            // For iv_geometry the background depends on the class of the object given to
            // setActivityMode.
            if (v.getId() == R.id.iv_geometry) {
                if (activityMode instanceof SingleQuestionCorrectOldActivity) {
                    llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_4_9two));
                } else if (activityMode instanceof SingleCorrectWorkOldActivity) {
                    llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_6_9two));
                } else {
                    llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_3_9two));
                }
            } else {
                llBackgroundView.setBackground(XhTchApplication.getXhApplication().getApplicationContext().getResources().getDrawable(R.drawable.bg_2_9two));
            }

            // The x offset is -dp2px(56) plus half the anchor width. If dp2px(56f) gives 112 and
            // the anchor is 80 px wide, the window's left edge lands 72 px left of the anchor's
            // left edge, directly below it.
            super.showAsDropDown(v, -DensityHelper.dp2px(56f) + v.getWidth() / 2, 0);

        }
    }

    /**
     * The view setup must come before the data, because initData fills the adapter that initView
     * creates.
     */
    public void setActivityMode(int moedeType, Object activityMode) {
        this.moedeType = moedeType;
        this.activityMode = activityMode;
        initView();
        initData();
    }

    /**
     * itemClick gets -1 and null in modes TWO and THREE, and itemClickTwo gets an EventBusTags
     * line-style code in mode ONE.
     */
    public interface OnToolViewListener {
        void itemClick(int selectType, Object parentObject);

        void itemClickTwo(int itemType);
    }
}
