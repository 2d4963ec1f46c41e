/*
 * Adapts a list of question items to landscape rows, each bound by a LandscapeSingleViewHolder
 * that carries handwriting pen settings and question display sizes. The adapter keeps the current
 * draw type, pen/eraser action, colour and thickness, font size and image scale, and pushes
 * changes straight to the holders on screen. Positions of detached holders are tracked in
 * mPositionSet so a settings change can redraw them with notifyItemChanged. While binding, holders
 * report their QTQuestionView through a callback into mQuestionViewMap, which resetQuestionViewMap
 * empties after cancelling any open geometry editing.
 */
package com.xh.acldtch.module.landscape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeSingleViewHolder;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.questiontype.QTQuestionView;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LandscapeSingleAdapter extends BaseRecyclerViewAdapterOld<LandscapeSingleViewHolder, ItemTopicBean> {
    private OnQuestionViewClickListener mQuestionViewClickListener;
    private final RecyclerView mRecyclerView;
    /**
     * Filled by the OnSetDataCallback given to each holder during binding, so a later view
     * reported under the same tag replaces the earlier one; getQuestionViewMap hands out this same
     * map instance.
     */
    private HashMap<String, QTQuestionView> mQuestionViewMap = new HashMap<>();
    private DrawType mDrawType = PaintsView.DEFAULT_DRAW_TYPE;
    private int actionType = 0;
    /**
     * Two entries, colour first and thickness second; the colour is an int colour value widened to
     * float.
     */
    private float[] colorAndThickness;
    private int mFontSize = 32;
    private float mImageScale = 1.1f;
    private HandWritingView.IGeometryViewListener geometryViewListener;
    private QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener;

    // Positions of detached items that need a refresh after paint settings change
    private final Set<Integer> mPositionSet = new HashSet<>();
    private WorkTopicHolder.OnStartCheckedListener mChangeListener;
    /**
     * Question ids shown as starred; each bind checks the item's question id against this list.
     */
    private List<String> starQuestions = new ArrayList<>();
    public LandscapeSingleAdapter(Context context, RecyclerView recyclerView, OnListItemClickListener itemClickListener, OnQuestionViewClickListener clickListener) {
        super(context, itemClickListener);
        mRecyclerView = recyclerView;
        mQuestionViewClickListener = clickListener;
        // Must run after mRecyclerView is assigned, because the preference lookup takes its
        // Context from the RecyclerView.
        initColorAndThinkness();
    }

    public void setCorrectAsyncLoadListener(QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener) {
        this.correctAsyncLoadListener = correctAsyncLoadListener;
    }

    /**
     * Reads the saved teacher pen colour and thickness from the "pen_params" preferences, falling
     * back to the color_ed2424 colour resource and the dp2_5 dimension when nothing is stored.
     */
    public void initColorAndThinkness() {
        colorAndThickness = new float[]{
                SharedPreferManager.getInt(mRecyclerView.getContext(), "pen_params", "teacher_color", mRecyclerView.getContext().getResources().getColor(R.color.color_ed2424)),
                SharedPreferManager.getFloat(mRecyclerView.getContext(), "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
        };
    }

    public HashMap<String, QTQuestionView> getQuestionViewMap() {
        return mQuestionViewMap;
    }

    /**
     * Ends geometry editing on each registered stem handwriting view before dropping the
     * references, so no question view is left in geometry edit mode once it leaves the map.
     */
    public void resetQuestionViewMap() {
        for (QTQuestionView qtQuestionView : getQuestionViewMap().values()) {
            if (qtQuestionView == null) continue;
            HandWritingView stemHandWritingView = qtQuestionView.getStemHandWritingView();
            if (stemHandWritingView != null && stemHandWritingView.isGeometryEditable()) {
                stemHandWritingView.cancelGeometryView();
            }
        }
        mQuestionViewMap.clear();
    }

    /**
     * Colour and thickness change only when exactly two values are passed, so setPaintTools(type,
     * action) with no extras keeps the previous pen colour while still switching draw type and
     * action.
     */
    public void setPaintTools(DrawType drawType, int action, float... colorThickness) {
        this.mDrawType = drawType;
        this.actionType = action;
        if (colorThickness != null && colorThickness.length == 2) {
            colorAndThickness = colorThickness;
        }
        // Only holders currently laid out as children are reached here; detached ones are covered
        // by the notify pass below.
        if (mRecyclerView != null) {
            final int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                final RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (vh instanceof LandscapeSingleViewHolder) {
                    ((LandscapeSingleViewHolder) vh).setPaintTools(drawType, action, colorAndThickness);
                }
            }
        }
        // The refresh of detached positions is posted to the main handler, so it reads
        // mPositionSet as it is when the post runs, not at the time of this call.
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Integer integer : mPositionSet) {
                    notifyItemChanged(integer);
                }
            }
        });
    }

    public void setPaintFontSize(int fontSize, float imageScale) {
        this.mFontSize = fontSize;
        this.mImageScale = imageScale;
        if (mRecyclerView != null) {
            final int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                final RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (vh instanceof LandscapeSingleViewHolder) {
                    ((LandscapeSingleViewHolder) vh).setPaintFontSize(fontSize, imageScale);
                }
            }
        }
        // Unlike setPaintTools, detached positions are notified at once rather than posted.
        for (Integer integer : mPositionSet) {
            notifyItemChanged(integer);
        }
    }

    @Override
    public void clear() {
        super.clear();
        mPositionSet.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports type 100, so the viewType == 100 branch in onBindViewHolder always
        // runs.
        return 100;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_landscape;
    }

    @Override
    protected LandscapeSingleViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onViewRecycled(LandscapeSingleViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder gets the current settings when it is bound again, so its position no
        // longer needs a refresh.
        mPositionSet.remove(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(LandscapeSingleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached holder is no longer a RecyclerView child, so the direct loops in
        // setPaintTools and setPaintFontSize miss it; remembering its position lets them redraw it
        // later.
        mPositionSet.add(holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(LandscapeSingleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Once reattached the holder is a child again and the direct loops reach it.
        mPositionSet.remove(holder.getAdapterPosition());
    }

    @Override
    protected LandscapeSingleViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(viewType, parent, false);
        // Initial paint settings are applied at creation; onBindViewHolder applies them again on
        // every bind, including font size and listeners.
        LandscapeSingleViewHolder landscapeViewHolder = new LandscapeSingleViewHolder(itemView, 100, mItemClickListener);
        landscapeViewHolder.setDrawType(mDrawType);
        landscapeViewHolder.setPaintOrEraser(actionType);
        landscapeViewHolder.setColorAndThickness(colorAndThickness);
        return landscapeViewHolder;
    }

    @Override
    public void onBindViewHolder(LandscapeSingleViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        ItemTopicBean itemTopicBean = getItem(position);
        holder.setDrawType(mDrawType);
        holder.setPaintOrEraser(actionType);
        holder.setColorAndThickness(colorAndThickness);
        holder.setQuestionFontSize(mFontSize, mImageScale);
        holder.setGeometryViewListener(geometryViewListener);
        holder.setCorrectAsyncLoadListener(correctAsyncLoadListener);
        // Star state is fixed at bind time, so rows already bound keep their old state until
        // rebound after setStarQuestions.
        holder.setIsStar(starQuestions.contains(itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionId()));
        holder.setOnStarCheckedListener(mChangeListener);
        if (viewType == 100) {
            // A fresh callback is set on each bind; it only adds to the map and never removes the
            // holder's previous entry.
            holder.setDataCallback(new OnSetDataCallback() {
                @Override
                public void onSetData(String tag, QTQuestionView view) {
                    mQuestionViewMap.put(tag, view);
                }
            });
            holder.setQuestionViewClickListener(mQuestionViewClickListener);
            holder.setValue(position, itemTopicBean);
        }
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        this.geometryViewListener = geometryViewListener;
    }

    public void setOnChangeListener(WorkTopicHolder.OnStartCheckedListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }

    /**
     * Copies the ids into the adapter's own list, so later changes to the caller's list have no
     * effect; no rows are notified here.
     */
    public void setStarQuestions(List<String> starQuestions) {
        this.starQuestions.clear();
        this.starQuestions.addAll(starQuestions);
    }

    /**
     * Lets a holder report the QTQuestionView it built, under a tag, back to the adapter.
     */
    public interface OnSetDataCallback {
        void onSetData(String tag, QTQuestionView questionView);
    }
}
