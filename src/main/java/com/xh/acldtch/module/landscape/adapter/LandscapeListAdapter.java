/*
 * Feeds a RecyclerView with three kinds of rows: big-topic titles, question rows and a trailing
 * note row. Pen settings (draw type, paint or eraser action, a colour/thickness pair) and font
 * size with image scale are held here. They are pushed straight to attached holders and reapplied
 * on every bind. Positions whose views detached without being recycled are notified so they pick
 * the settings up too. Binding also caches each question's QTQuestionView by question id, and
 * appending data rebuilds a map from question id to list position.
 */
package com.xh.acldtch.module.landscape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeListViewHolder;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.questiontype.QTQuestionView;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LandscapeListAdapter extends BaseRecyclerViewAdapterOld<LandscapeListViewHolder, ItemEntity> {
    /**
     * Filled on bind through OnSetDataCallback, keyed by question id, so a later bind of the same
     * id replaces the earlier view.
     */
    private HashMap<String, QTQuestionView> mQuestionViewMap = new HashMap<>();

    public interface OnSetDataCallback {
        void onSetData (String questionId,QTQuestionView questionView);
    }
    private final RecyclerView mRecyclerView;
    private OnQuestionViewClickListener mQuestionViewClickListener;

    private DrawType mDrawType = PaintsView.DEFAULT_DRAW_TYPE;
    /**
     * Passed to the holders' setPaintOrEraser to choose between pen and eraser.
     */
    private int actionType = 0;
    /**
     * Two-element array holding colour then thickness; the colour int from preferences is stored
     * as a float.
     */
    private float[] colorAndThickness;
    /**
     * Holds the value given to setPaintFontSize, passed to holders together with mImageScale.
     */
    private int mFontSize = 32;
    private float mImageScale = 1.1f;

    /**
     * Adapter positions of holders detached from the window but not yet recycled; the child loops
     * in setPaintTools and setPaintFontSize miss these, so they are refreshed with
     * notifyItemChanged instead.
     */
    private final Set<Integer> mPositionSet = new HashSet<>();
    private  WorkTopicHolder.OnStartCheckedListener onStarCheckedListener;
    private List<String> starQuestions = new ArrayList<>();

    private  QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener;
    /**
     * Rebuilt by appendData and read by getPosition.
     */
    private final Map<String, Integer> questionIndexMap = new HashMap<>();  // 题目id与列表位置的映射

    public void setCorrectAsyncLoadListener(QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener) {
        this.correctAsyncLoadListener = correctAsyncLoadListener;
    }

    public LandscapeListAdapter(Context context, RecyclerView recyclerView, OnListItemClickListener itemClickListener,OnQuestionViewClickListener mQuestionViewClickListener) {
        super(context, itemClickListener);
        this.mRecyclerView = recyclerView;
        this.mQuestionViewClickListener = mQuestionViewClickListener;
        // Must run after mRecyclerView is assigned, because the preference lookups use its
        // context.
        initColorAndThinkness();
    }

    public void initColorAndThinkness(){
        // Falls back to the color_ed2424 resource and the dp2_5 dimension when the "pen_params"
        // preferences lack "teacher_color" or "teacher_thinkness".
        colorAndThickness = new float[]{
                SharedPreferManager.getInt(mRecyclerView.getContext(), "pen_params", "teacher_color",
                        ContextCompat.getColor(mRecyclerView.getContext(), R.color.color_ed2424)),
                SharedPreferManager.getFloat(mRecyclerView.getContext(), "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(R.dimen.dp2_5)),
        };
    }

    public HashMap<String, QTQuestionView> getQuestionViewMap() {
        return mQuestionViewMap;
    }

    /**
     * Before the cache is dropped, any stem handwriting view with an editable geometry has it
     * cancelled; null entries are skipped.
     */
    public void resetQuestionViewMap() {
        for (QTQuestionView qtQuestionView : getQuestionViewMap().values()) {
            if (qtQuestionView == null) {
                continue;
            }

            HandWritingView handWritingView = qtQuestionView.getStemHandWritingView();
            if (handWritingView != null && handWritingView.isGeometryEditable()) {
                handWritingView.cancelGeometryView();
            }
        }
        mQuestionViewMap.clear();
    }

    /**
     * Reapplies the stored tools to the attached holders and queues refreshes for detached
     * positions.
     */
    public void setPaintTools() {
        setPaintTools(mDrawType, actionType, colorAndThickness);
    }

    /**
     * 设置画笔工具
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThickness) {
        this.mDrawType = drawType;
        this.actionType = actionType;
        // The stored array is replaced only when exactly two values arrive; a call such as
        // setPaintTools(type, 1) passes an empty varargs array of length 0 and keeps the previous
        // colour and thickness.
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
        if (mRecyclerView != null) {
            // getChildCount covers only children currently in the layout, so only those holders
            // are updated directly here.
            int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                // Holders receive this.colorAndThickness, which is the kept array when the
                // argument was rejected above.
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (viewHolder instanceof LandscapeListViewHolder) {
                    ((LandscapeListViewHolder) viewHolder).setPaintTools(drawType, actionType, this.colorAndThickness);
                }
            }
        }
        /**
         * 在notify前处理
         */
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int position : mPositionSet) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 设置题目字体大小与图片缩放
     */
    public void setPaintFontSize(int fontSizeIndex, float imageScale) {
        // Both values are stored first so holders created or bound later use them as well.
        this.mFontSize = fontSizeIndex;
        this.mImageScale = imageScale;

        if (mRecyclerView != null) {
            int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (viewHolder instanceof LandscapeListViewHolder) {
                    ((LandscapeListViewHolder) viewHolder).setPaintFontSize(mFontSize, mImageScale, colorAndThickness);
                }
            }
        }

        /**
         * 在notify前处理
         */
        for (int position : mPositionSet) {
            // Unlike setPaintTools, these notifications run synchronously within this call.
            notifyItemChanged(position);
        }
    }

    /**
     * When the list is not empty after appending, a TYPE_WORK_LIST_LOAD entry is added at the end.
     * The whole list is then rescanned for question ids. Example: [title, question A, question B]
     * becomes [title, A, B, load], with A mapped to 1 and B to 2.
     */
    public void appendData(List<ItemEntity> data) {
        super.appendData(data);
        if (!Utils.isListEmpty(mDatas)) {
            ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, null);
            mDatas.add(itemEntity);
        }

        int size = mDatas.size();
        for (int i=0;i<size;i++){
            ItemEntity entity = mDatas.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION){
                // Question entities are cast to ItemTopicBean, so any other data type here throws
                // ClassCastException.
                ItemTopicBean itemTopicBean = (ItemTopicBean)entity.data;
                questionIndexMap.put(itemTopicBean.getResourceBean().getmQuestionInfo().getQuestionId(),i);
            }
        }
    }

    @Override
    public void clear() {
        // Pending refresh positions and the id index refer to the old rows, so both are dropped
        // with the data.
        super.clear();
        mPositionSet.clear();
        questionIndexMap.clear();
    }

    @Override
    public void onViewRecycled(LandscapeListViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder is rebound before it is shown again, so its pending refresh is
        // removed.
        mPositionSet.remove(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(LandscapeListViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached view can be reattached from the cache without a rebind, so its position is
        // marked for notification when settings change.
        mPositionSet.add(holder.getAdapterPosition());

    }

    @Override
    public void onViewAttachedToWindow(LandscapeListViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Once the view is attached again, the direct child loops reach it, so the mark is
        // removed.
        mPositionSet.remove(holder.getAdapterPosition());

    }

    @Override
    public int getItemViewType(int position) {
        final ItemEntity entity = (ItemEntity) getItem(position);
        if (entity != null) {
            // Titles map to 1, questions to 100 and the load entry to the note type 2; null
            // entities and other types fall back to the base class.
            switch (ItemEntity.Type.values()[entity.type.ordinal()]) {
                case TYPE_TOPIC_TITLE:
                    return LandscapeDataType.TOPIC_TITLE;
                case TYPE_TOPIC_QUESTION:
                    // Question rows use 100, the same value onBindViewHolder and newViewHolder use
                    // for them.
                    return 100;
                case TYPE_WORK_LIST_LOAD:
                    return LandscapeDataType.TOPIC_NOTE;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public LandscapeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LandscapeDataType.TOPIC_TITLE: {//大题
                View view = mInflater.inflate(R.layout.item_big_topic, parent, false);
                LandscapeListViewHolder holder = new LandscapeListViewHolder(view, LandscapeDataType.TOPIC_TITLE, mItemClickListener);
                return holder;
            }
            case LandscapeDataType.TOPIC_NOTE: {//注
                View view = mInflater.inflate(R.layout.item_landscape_bottom_tips, parent, false);
                LandscapeListViewHolder holder = new LandscapeListViewHolder(view, LandscapeDataType.TOPIC_NOTE, mItemClickListener);
                return holder;
            }
        }
        // Types other than title and note, including 100, are created by the base class.
        return (LandscapeListViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_landscape;
    }

    @Override
    protected LandscapeListViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    protected LandscapeListViewHolder newViewHolder(ViewGroup parent, int layoutResId) {
        View view = mInflater.inflate(layoutResId, parent, false);
        // A new holder starts with the current pen settings before its first bind.
        LandscapeListViewHolder holder = new LandscapeListViewHolder(view, 100, mItemClickListener);
        holder.setDrawType(mDrawType);
        holder.setPaintOrEraser(actionType);
        holder.setColorAndThickness(colorAndThickness);
        return holder;
    }

    @Override
    public void onBindViewHolder(LandscapeListViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ItemEntity itemEntity = (ItemEntity)getItem(position);
        switch (viewType) {
            case LandscapeDataType.TOPIC_TITLE: {
                Object data = itemEntity.data;
                // The title text is set only when the entity's data is a String.
                if (data instanceof String) {
                    holder.setTitleValue(position, String.valueOf(data));
                }
                break;
            }
            case LandscapeDataType.TOPIC_NOTE: {
                // The note row is always bound with an empty string.
                holder.setNoteValue(position, "");
                break;
            }
            case 100: {
                // Every bind reapplies the adapter-wide settings, so a reused holder does not keep
                // tools from an older position.
                holder.setDrawType(mDrawType);//切换画笔类型、画笔粗细、颜色设置
                holder.setPaintOrEraser(actionType);//画笔或橡皮擦
                holder.setColorAndThickness(colorAndThickness);
                holder.setQuestionFontSize(mFontSize, mImageScale);//设置题干文字大小与图片缩放
                holder.setItemEntities(getList());
                holder.setGeometryViewListener(geometryViewListener);
                holder.setQuestionViewClickListener(this.mQuestionViewClickListener);
                holder.setCorrectAsyncLoadListener(this.correctAsyncLoadListener);
                // A fresh callback is created on each bind, and through it the holder registers
                // its question view in mQuestionViewMap.
                holder.setDataCallback(new OnSetDataCallback() {
                    @Override
                    public void onSetData(String questionId, QTQuestionView questionView) {
                        mQuestionViewMap.put(questionId, questionView);
                    }
                });
                holder.setOnStarCheckedListener(onStarCheckedListener);
                holder.setValue(position, itemEntity);
                if (itemEntity.data instanceof ItemTopicBean){
                    String questionId = ((ItemTopicBean)itemEntity.data).getResourceBean().getmQuestionInfo().getQuestionId();
                    // The star state comes from membership in starQuestions, the list last given
                    // to setStarQuestions.
                    holder.setStar(starQuestions.contains(questionId));
                }
                break;
            }
        }
    }
    private HandWritingView.IGeometryViewListener geometryViewListener;
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        this.geometryViewListener = geometryViewListener;
    }

    public void setOnStarCheckedListener (WorkTopicHolder.OnStartCheckedListener listener){
        this.onStarCheckedListener = listener;
    }

    /**
     * Replaces the starred ids by copying them. The full refresh is posted to the RecyclerView so
     * it runs later on the UI thread rather than within this call.
     */
    public void setStarQuestions(List<String> questions){
        starQuestions.clear();
        starQuestions.addAll(questions);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * An unknown id returns 0, the same value as a question at the first position.
     */
    public int getPosition(String questionId){
        Integer integer = questionIndexMap.get(questionId);
        if (integer == null){
            return 0;
        }
        return integer;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }

    /**
     * Title and note use 1 and 2, which stay distinct from the question row type 100.
     */
    public class LandscapeDataType implements ViewTypes {
        public static final int TOPIC_TITLE = 1;//题目标题
        public static final int TOPIC_NOTE = 2;//注
    }
}
