/*
 * Builds a per-question marking screen on top of QTCorrectSingleScene. It has a header of
 * per-blank statistic rows drawn by the base class, a row of four correct-type filter buttons with
 * a name-list toggle, and a RecyclerView of answer groups. change picks a blank, then loads that
 * blank's groups and student list on a background thread through the ICorrectAsyncLoadListener
 * found from the parent view. It applies the result on the main thread only if the blank and the
 * type are still selected. Proofreading a group records the result on its QTResultEntity, tracks
 * students who left the current type in mHwIgnoreStuIds and reports the change to the question
 * change listener.
 */
package com.pribelio.widget.question.scene;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.multitype.QTRecyclerView;

import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;
import com.xh.questiontype.IStemView;
import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.scene.QTCorrectSingleScene;
import com.xh.questiontype.worker.cs.CorrectConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 按题批改：上方是各空的对错统计（点击切换空），下方是所选空全班学生的作答（同样作答的学生一组），
 * 老师在列表或题干的校对按钮上给出对错，结果连同这些学生交给题目控件存储
 */
public class CorrectSingleQuestionScene extends QTCorrectSingleScene {

    /** 校对结果变化，答题区（同 AbstractQuestionView 的区域与校对标志） */
    private static final int FLAG_PROOF = 2 | 4096;
    /**
     * Background loads post their results here, because the adapter and the fields they touch
     * belong to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LinearLayout mCorrectHeader;
    private QTRecyclerView mQTRv;
    /**
     * Created with the field, so find and updateExhibition can use it even before the first load.
     */
    private final StuAdapter mAdapter = new StuAdapter();
    /**
     * Position within getAnswers, not the answer's own getIndex value; the stale-load check in
     * change compares against it.
     */
    private int mSelectedIndex;
    /**
     * null means the next copyAndPasteStroke copies; a non-null value means it pastes.
     */
    private String mCopiedStrokes;
    /** 批改类型的按钮：未批 0、对 1、错 2（含半对）、未答 3，对应 ICorrectAsyncLoadListener 的 type */
    private final Button[] mTypeBtns = new Button[4];
    /**
     * Index into mTypeBtns and the type passed to the load listener; it starts at 0, the unmarked
     * button.
     */
    private int mCorrectType = 0;
    private ImageView mHwStuInfoListClickIv;
    /**
     * Stays null until the first load completes, and is replaced only when a load's result is
     * applied.
     */
    private List<QTStuInfo> mCurTypeStuInfoList;
    /** 载入后在这里被校对成别的批改类型的学生，不再属于当前类型 */
    private final List<Integer> mHwIgnoreStuIds = new ArrayList<>();

    public LinearLayout getMCorrectHeader() {
        return mCorrectHeader;
    }

    public QTRecyclerView getMQTRv() {
        return mQTRv;
    }

    /** 场景的根布局（统计行与学生列表） */
    public ViewGroup getSceneRoot() {
        return mSceneRoot;
    }

    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    public Button getUnCorrectBtn() {
        return mTypeBtns[0];
    }

    public Button getRightBtn() {
        return mTypeBtns[1];
    }

    public Button getWrongBtn() {
        return mTypeBtns[2];
    }

    public Button getBlankBtn() {
        return mTypeBtns[3];
    }

    /** 学生名单的开关（选中时显示当前批改类型的学生名单） */
    public ImageView getHwStuInfoListClickIv() {
        return mHwStuInfoListClickIv;
    }

    /** 当前批改类型的学生（含之后被校对成别的类型的，见 getHwIgnoreStuIds） */
    public List<QTStuInfo> getCurCorrectTypeQTStuInfoList() {
        return mCurTypeStuInfoList;
    }

    public List<Integer> getHwIgnoreStuIds() {
        return mHwIgnoreStuIds;
    }

    @Override
    protected void initView() {
        mCorrectHeader = new LinearLayout(mContext);
        mCorrectHeader.setOrientation(LinearLayout.VERTICAL);
        mSceneRoot.addView(mCorrectHeader);
        // 各空的统计行放进 header
        ViewGroup root = mSceneRoot;
        // The base initView adds its rows to mSceneRoot, so it is pointed at the header for that
        // call and restored afterwards; without the restore, the filter row and list would also
        // land in the header.
        mSceneRoot = mCorrectHeader;
        super.initView();
        mSceneRoot = root;

        LinearLayout typeRow = new LinearLayout(mContext);
        typeRow.setOrientation(LinearLayout.HORIZONTAL);
        String[] names = {"未批", "对", "错", "未答"};
        for (int i = 0; i < mTypeBtns.length; i++) {
            // A per-iteration copy, because the click lambda needs an effectively final value.
            int type = i;
            mTypeBtns[i] = new Button(mContext);
            mTypeBtns[i].setText(names[i]);
            // The selected button shows COLOR_WRONG and the others show COLOR_TEXT.
            mTypeBtns[i].setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{COLOR_WRONG, COLOR_TEXT}));
            mTypeBtns[i].setSelected(i == mCorrectType);
            // Selects only the clicked button, then reloads the current blank with the new type.
            mTypeBtns[i].setOnClickListener(v -> {
                mCorrectType = type;
                for (int j = 0; j < mTypeBtns.length; j++) {
                    mTypeBtns[j].setSelected(j == type);
                }
                reload();
            });
            typeRow.addView(mTypeBtns[i]);
        }
        mHwStuInfoListClickIv = new ImageView(mContext);
        mHwStuInfoListClickIv.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        // Only flips its own selected state; callers read that state through
        // getHwStuInfoListClickIv.
        mHwStuInfoListClickIv.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        typeRow.addView(mHwStuInfoListClickIv);
        mSceneRoot.addView(typeRow);

        mQTRv = new QTRecyclerView(mContext);
        mQTRv.setLayoutManager(new LinearLayoutManager(mContext));
        mQTRv.setAdapter(mAdapter);
        mSceneRoot.addView(mQTRv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A negative selected index on the entity opens blank 0; lastIndex -1 marks an initial
        // load.
        change(-1, Math.max(mCurrentQuestionEntity.getSelectedIndex(), 0));
    }

    public void bindStem(IStemView stemView) {
        mStemView = stemView;
    }

    /**
     * 切换到第 currentIndex 个空，重新加载该空学生的作答
     */
    public void change(int lastIndex, int currentIndex) {
        List<QTQuestionAnswer> answers = getAnswers();
        if (answers == null || answers.isEmpty()) {
            return;
        }
        // Clamps into range. For example, with 5 answers, 7 becomes 4 and -1 becomes 0.
        int position = Math.min(Math.max(currentIndex, 0), answers.size() - 1);
        mSelectedIndex = position;
        // Written back to the entity, so a later initView reopens the same blank.
        mCurrentQuestionEntity.setSelectedIndex(position);
        updateRecIndexBtn(position);
        QTQuestionView.ICorrectAsyncLoadListener listener = QTHelper.getCorrectAsyncLoadListener(mSceneRootParent);
        // With no listener, the list is emptied but mCurTypeStuInfoList keeps its old value.
        if (listener == null) {
            mAdapter.setData(null);
            return;
        }
        // Built on the calling thread from the answer's own index and input type.
        CorrectConfig config = new CorrectConfig(mQuestionContent, answers.get(position).getIndex(), answers.get(position).getInputType());
        // Captured now, so the posted check compares against the type that was current when the
        // request was made.
        int type = mCorrectType;
        // Each call starts a new thread; both listener queries run off the main thread.
        new Thread(() -> {
            List<? extends QTCorrectStuResultEntity> data = listener.getInitData(config, type);
            List<QTStuInfo> stuInfos = listener.getStuInfoList(config, type);
            MAIN.post(() -> {
                // Drops stale results. For example, switching quickly from blank 0 to blank 1
                // leaves mSelectedIndex at 1, so blank 0's result (position 0) is discarded. The
                // ignore list is cleared only when fresh data is applied.
                if (mSelectedIndex == position && mCorrectType == type) {
                    mAdapter.setData(data);
                    mCurTypeStuInfoList = stuInfos;
                    mHwIgnoreStuIds.clear();
                }
            });
        }, "qt-correct-single").start();
    }

    /** 统计行中选中的空 */
    public void updateRecIndexBtn(int index) {
        if (mCorrectHeader == null) {
            return;
        }
        // Header child i is taken as blank i; exactly the matching child is selected and the rest
        // are deselected.
        for (int i = 0; i < mCorrectHeader.getChildCount(); i++) {
            mCorrectHeader.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * 各空的统计（按空的先后）变化后刷新统计行
     */
    public void notifyChanged(List<? extends IQuestionStatistics> statics) {
        List<QTQuestionAnswer> answers = getAnswers();
        // Returns quietly when called before initView has built the header.
        if (statics == null || answers == null || mCorrectHeader == null) {
            return;
        }
        // Created lazily and stored on the entity, so the counts persist between calls.
        SparseArray<QTStatisticsEntity> sparse = mCurrentQuestionEntity.getStatisticsDataSparse();
        if (sparse == null) {
            sparse = new SparseArray<>();
            mCurrentQuestionEntity.setStatisticsDataSparse(sparse);
        }
        // Stops at the shorter list; the i-th statistic belongs to the i-th answer but is keyed by
        // that answer's getIndex. For example, answers with indexes 3 and 5 fill keys 3 and 5.
        for (int i = 0; i < statics.size() && i < answers.size(); i++) {
            IQuestionStatistics s = statics.get(i);
            QTStatisticsEntity entity = sparse.get(answers.get(i).getIndex());
            if (entity == null) {
                entity = new QTStatisticsEntity();
                sparse.put(answers.get(i).getIndex(), entity);
            }
            entity.setTotalAnswerCount(s.getTotalCount());
            entity.setRightAnswerCount(s.getRightCount());
            entity.setWrongAnswerCount(s.getErrorCount());
            entity.setUnCorrectCount(s.getUnCorrectCount());
        }
        // Rebuilds the header with the same root swap as initView, then reapplies the selection
        // that the rebuild lost.
        mCorrectHeader.removeAllViews();
        ViewGroup root = mSceneRoot;
        mSceneRoot = mCorrectHeader;
        super.initView();
        mSceneRoot = root;
        updateRecIndexBtn(mSelectedIndex);
    }

    /**
     * 题干上的校对按钮：给这组学生的作答校对为 type（1 对 2 错 3 半对）
     */
    public void onStemProofreadImgClick(int type, QTResultEntity result) {
        if (result == null) {
            return;
        }
        // Type 1 is right, 2 is wrong and 3 is half right, narrowed to a byte.
        result.setProofreadResult((byte) type);
        result.setProofreadResultChanged(true);
        QTCorrectStuResultEntity group = mAdapter.find(result);
        // A result that no listed group holds is still recorded and reported, but with no
        // students.
        List<QTStuInfo> stuInfos = group == null ? new ArrayList<>() : group.getStuInfoList();
        // Type 1 maps to button 1 and types 2 and 3 map to button 2. For example, when viewing
        // button 2 and marking a group right, 1 differs from 2, so its students are added without
        // duplicates; marking them wrong again removes them.
        if ((type == 1 ? 1 : 2) != mCorrectType) {
            for (QTStuInfo stu : stuInfos) {
                Integer id = stu.getStuId();
                if (!mHwIgnoreStuIds.contains(id)) {
                    mHwIgnoreStuIds.add(id);
                }
            }
        } else {
            for (QTStuInfo stu : stuInfos) {
                Integer id = stu.getStuId();
                // id is a boxed Integer, so this calls remove(Object) and deletes the value, not
                // the element at that position.
                mHwIgnoreStuIds.remove(id);
            }
        }
        QTQuestionView.IQtQuestionChangeListener listener =
                mSceneRootParent == null ? null : QTHelper.getQtQuestionChangeListener(mSceneRootParent);
        if (listener != null) {
            listener.onChange(mQTQuestion, FLAG_PROOF, result, stuInfos.toArray(new QTStuInfo[0]));
        }
        // A full refresh, because each row's color and click action depend on its proofread
        // result.
        mAdapter.notifyDataSetChanged();
    }

    /** 重新加载当前空的学生作答 */
    public void reload() {
        // Re-queries the same blank with whatever mCorrectType is now.
        change(mSelectedIndex, mSelectedIndex);
    }

    /**
     * 学生的作答被展示到看板（或取消）后，更新列表中该学生所在组的状态
     */
    public void updateExhibition(long studentId, boolean exhibition, String showBoardName) {
        // Stops at the first group containing the student.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            QTCorrectStuResultEntity entity = mAdapter.list.get(i);
            for (QTStuInfo stu : entity.getStuInfoList()) {
                if (stu.getStuId() == studentId) {
                    QTResultEntity result = entity.getResultEntity();
                    // The flag is set on the group's shared result entity, so the whole row
                    // reflects it.
                    result.setExhibition(exhibition);
                    // Only YzyResultEntity carries a board name; other result types get just the
                    // flag.
                    if (result instanceof YzyResultEntity) {
                        ((YzyResultEntity) result).setShowBoardName(showBoardName);
                    }
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /** 题干手写：第一次复制，第二次粘贴 */
    public void copyAndPasteStroke() {
        if (mStemHandWritingView == null) {
            return;
        }
        // A null buffer means this call copies.
        if (mCopiedStrokes == null) {
            mCopiedStrokes = mStemHandWritingView.getStrokes();
        } else {
            mStemHandWritingView.restoreToImage(mCopiedStrokes);
            // Reset after pasting, so the next call copies again.
            mCopiedStrokes = null;
        }
    }

    private final class StuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * setData copies entries into this list instead of keeping the caller's list.
         */
        private final List<QTCorrectStuResultEntity> list = new ArrayList<>();

        void setData(List<? extends QTCorrectStuResultEntity> data) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
            notifyDataSetChanged();
        }

        QTCorrectStuResultEntity find(QTResultEntity result) {
            for (QTCorrectStuResultEntity e : list) {
                // Compares by identity, so only the same result object matches, not an equal one.
                if (e.getResultEntity() == result) {
                    return e;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QTCorrectStuResultEntity entity = list.get(position);
            // Row text is the reply text, then "：", then each student name followed by a space,
            // with a null name shown as empty.
            SpannableStringBuilder sb = new SpannableStringBuilder(replyText(entity.getResultEntity())).append("：");
            for (QTStuInfo stu : entity.getStuInfoList()) {
                sb.append(stu.getStuName() == null ? "" : stu.getStuName()).append(' ');
            }
            TextView tv = (TextView) holder.itemView;
            tv.setText(sb);
            byte result = entity.getResultEntity().getProofreadResult();
            // 1 shows COLOR_RIGHT, 2 shows COLOR_WRONG, and 0 or 3 shows COLOR_TEXT.
            tv.setTextColor(result == 1 ? COLOR_RIGHT : result == 2 ? COLOR_WRONG : COLOR_TEXT);
            // Tapping toggles: a right group (1) becomes wrong (2), and any other state becomes
            // right (1). The captured value refreshes because onStemProofreadImgClick rebinds
            // every row.
            tv.setOnClickListener(v -> onStemProofreadImgClick(result == 1 ? 2 : 1, entity.getResultEntity()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
