/*
 * Toolbar of four drawing tools (pen, eraser, geometry, font size), of which exactly one icon is
 * marked selected after each tool action. Each tool action posts a PAINT_TOOLS EventMessage on the
 * default EventBus carrying a mode and mTag, so subscribers can tell which board the change
 * targets. Pen, geometry and font size also open a shared SelectLineTypeDialog in modes 1, 2 and 3
 * respectively. The dialog writes the chosen writing mode back into shuXieMode, which later pen
 * selections post. As a geometry listener, cancelling or saving a shape returns the toolbar to the
 * pen.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.widget.dialogs.SelectLineTypeDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pelnotor.xh_handwriting.HandWritingView;

import org.greenrobot.eventbus.EventBus;

public class PaintsViewOld extends LinearLayout implements
        HandWritingView.IGeometryViewListener {


    /**
     * Created on first use and reused afterwards, so the listener attached at creation stays for
     * the lifetime of this view.
     */
    private SelectLineTypeDialog dialog;
    /**
     * Opaque tag attached to every posted message and passed to the dialog.
     */
    private Object mTag;
    private Object activityMode;
    public int isLandscapeMode;
    /**
     * Mode posted when the pen is chosen; defaults to WRITE and is replaced by the dialog's second
     * callback.
     */
    public int shuXieMode = EventBusTags.WRITE;

    @BindView(R.id.iv_fontSize)
    ImageView ivFontSize;
    @BindView(R.id.iv_paint_line)
    ImageView lines;
    @BindView(R.id.iv_paint_eraser)
    ImageView rubber;
    @BindView(R.id.iv_geometry)
    ImageView ivGeometry;

    private static final String TAG = "PaintsViews";

    private void init(Context context, AttributeSet attrs, int defStyle) {
        AppMethodBeat.i(26412);
        // Inflated with no parent; binding must run before lines is used below, because the
        // binding fills in the ImageView fields.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_paints_view2, null);
        ButterKnife.bind(this, inflate);
        // The pen starts as the active tool.
        lines.setSelected(true);
        removeAllViews();
        addView(inflate);
        setOrientation(LinearLayout.HORIZONTAL);
        AppMethodBeat.o(26412);
    }

    public PaintsViewOld(Context context) {
        this(context, null);
    }

    public PaintsViewOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintsViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(26408);
        init(context, attrs, defStyle);
        AppMethodBeat.o(26408);
    }

    @OnClick({R.id.iv_fontSize, R.id.iv_geometry, R.id.iv_paint_line, R.id.iv_paint_linechild, R.id.iv_paint_eraser})
    public void onToolClick(View v) {
        AppMethodBeat.i(26428);
        // Plain pen taps open the type dialog only if the pen was already active, while the child
        // line button always opens it.
        int toolId = v.getId();
        switch (toolId) {
            case R.id.iv_paint_line:
            case R.id.iv_paint_linechild:
                setPaintState(v, toolId == R.id.iv_paint_linechild);
                break;
            case R.id.iv_paint_eraser:
                ivGeometry.setSelected(false);
                rubber.setSelected(true);
                lines.setSelected(false);
                ivFontSize.setSelected(false);
                //发送状态到白板
                EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.ERASER, mTag));
                LogUtils.INSTANCE.i(TAG, "橡皮");
                break;
            case R.id.iv_geometry:
                ivGeometry.setSelected(true);
                rubber.setSelected(false);
                lines.setSelected(false);
                ivFontSize.setSelected(false);
                //发送状态到白板
                EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.WRITE, mTag));
                showLineTypePop(v, 2);
                LogUtils.INSTANCE.i(TAG, "几何图形");
                break;
            case R.id.iv_fontSize:
                ivGeometry.setSelected(false);
                rubber.setSelected(false);
                lines.setSelected(false);
                ivFontSize.setSelected(true);
                //发送状态到白板
                EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, EventBusTags.PAINT, mTag));
                showLineTypePop(v, 3);
                LogUtils.INSTANCE.i(TAG, "字体大小");
                break;
        }
        AppMethodBeat.o(26428);
    }

    /**
     * Returning true consumes the event, so no ordinary click follows on release.
     */
    @OnLongClick({R.id.iv_paint_line})
    public boolean onToolLongClick(View v) {
        AppMethodBeat.i(26429);
        int toolId = v.getId();
        // A long press on the pen always opens the type dialog, even if another tool was active.
        if (toolId == R.id.iv_paint_line) {
            setPaintState(v, true);
        }
        AppMethodBeat.o(26429);
        return true;
    }

    private void setPaintState(View view, boolean change) {
        AppMethodBeat.i(26432);
        // Checked before setPenStata marks the pen selected; a second tap on an already active pen
        // therefore opens the dialog.
        if (lines.isSelected()) {//已经选中则弹出线型选择
            change = true;
        }
        setPenStata();

        // A null view comes from the dialog's item callback: only the icons change, with no post
        // and no reopening of the dialog.
        if (null != view) {
            //发送状态到白板
            EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, shuXieMode, mTag));
            if (change) {//画笔变化
                showLineTypePop(view, 1);
            }
        }

        LogUtils.INSTANCE.i(TAG, "选择线型");
        AppMethodBeat.o(26432);
    }

    /**
     * Marks the pen as the only selected tool icon.
     */
    private void setPenStata() {
        AppMethodBeat.i(26433);
        ivGeometry.setSelected(false);
        rubber.setSelected(false);
        lines.setSelected(true);
        ivFontSize.setSelected(false);
        AppMethodBeat.o(26433);
    }


    public void showLineTypePop(View v, int mode) {
        AppMethodBeat.i(26434);
        // On first use the tag, mode and listener are set and the dialog is shown at once.
        if (null == dialog) {
            dialog = new SelectLineTypeDialog(v.getContext());
            dialog.setObjectTag(mTag);

            dialog.setActivityMode(mode, activityMode);

            dialog.setOnToolViewLIstener(new SelectLineTypeDialog.OnToolViewListener() {
                @Override
                public void itemClick(int type, Object t) {
                    AppMethodBeat.i(26307);
                    /**选择画笔图标*/
                    setPaintState(null, false);
                    AppMethodBeat.o(26307);
                }

                @Override
                public void itemClickTwo(int type) {
                    // Stores the chosen writing mode; it is not posted here, only on the next pen
                    // selection or geometry callback.
                    PaintsViewOld.this.shuXieMode = type;
                }
            });
            dialog.showPop(v, isLandscapeMode);
        } else {
            // A tap while the dialog is open closes it, so the same button toggles the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // Tag and mode are refreshed before each reshow, since the same dialog serves all
                // three modes.
                dialog.setObjectTag(mTag);
                dialog.setActivityMode(mode, activityMode);
                dialog.showPop(v, isLandscapeMode);
            }
        }
        AppMethodBeat.o(26434);
    }

    /**
     * 重置为默认状态
     */
    public void reset() {
        AppMethodBeat.i(26438);
        try {
            // Restores WRITE and the pen icon, then posts so subscribers return to writing as
            // well.
            shuXieMode = EventBusTags.WRITE;
            rubber.setSelected(false);
            lines.setSelected(true);

            EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, shuXieMode, mTag));
            LogUtils.INSTANCE.i(TAG, "重置");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(26438);
    }

    public void setIsActivity(Object mode) {
        activityMode = mode;
    }


    @Override
    public void onCancelGeometry(HandWritingView handWritingView) {
        AppMethodBeat.i(26439);
        setPenStata();
        //发送状态到白板
        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, shuXieMode, mTag));
        AppMethodBeat.o(26439);
    }

    @Override
    public void onSaveGeometry(HandWritingView handWritingView) {
        AppMethodBeat.i(26442);
        setPenStata();
        //发送状态到白板
        EventBus.getDefault().post(new EventMessage(EventBusTags.PAINT_TOOLS, shuXieMode, mTag));
        AppMethodBeat.o(26442);
    }

    /**
     * Affects only messages posted and dialogs shown after this call.
     */
    public void setObjectTag(Object tag) {
        this.mTag = tag;
    }
}
