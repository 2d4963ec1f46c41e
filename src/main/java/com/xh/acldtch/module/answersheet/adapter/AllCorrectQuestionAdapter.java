/*
 * Drives a RecyclerView in which a teacher marks many students' answers to one question, choosing
 * one of five row layouts from the ItemEntity type of each row. A row holds a SheetStudentWork
 * (hand-written blanks, short-answer marking area, recording) or an AllCorrectRowStuAnswerBean
 * (keyboard blanks, short-answer input area). Callers first push shared settings through the
 * setters (pen, geometry listener, combination map, point and width), then load rows with
 * setAllStuRowBeans, and each bind hands those settings plus the listeners to the holder.
 * updateData applies a bulk verdict to every loaded answer, reports keyboard-blank changes through
 * OnCallbackCorrectDataListener, and rewrites composition scores. updateStudentExhibition flags
 * one student's topic as shown on the board and redraws only that row.
 */
package com.xh.acldtch.module.answersheet.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntity.Type;
import com.xh.acldtch.module.answersheet.bean.AllCorrectRowStuAnswerBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType;
import com.xh.acldtch.module.answersheet.holder.AllCorrectRecordingHolder;
import com.xh.acldtch.module.answersheet.holder.AllCorrectShortAnswerHolder;
import com.xh.acldtch.module.answersheet.holder.AllCorrectShortAnswerInputHolder;
import com.xh.acldtch.module.answersheet.holder.BlankQuestionHandInputHolder;
import com.xh.acldtch.module.answersheet.holder.BlankQuestionKeyInputHolder;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Job;

/**
 * 试卷订正适配器
 */
public class AllCorrectQuestionAdapter extends RecyclerView.Adapter {

    private final LayoutInflater mInflater;
    /**
     * Backing rows for the list; the adapter keeps its own list, so replacing rows always goes
     * through setAllStuRowBeans or clearAll, which refill it and then redraw everything.
     */
    private final List<ItemEntity> datas = new ArrayList<>();

    private Context context;
    /**
     * Read by isScrolling and passed into the short-answer and recording holders at bind time;
     * nothing in this class assigns it.
     */
    private boolean scrolling;//是否正在滚动学生书写  ---->子线程中使用
    private PaintsView paintsView;

    private OnCallbackCorrectDataListener onCallbackCorrectDataListener;
    private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;

    /**
     * Forwarded unchanged to the short-answer and recording holders on every bind.
     */
    private boolean isSurportSmallTopic = false;//支持超大小题试卷
    /**
     * Fixed at construction and handed to both keyboard-style holders at bind time.
     */
    private boolean listenWrite = false;//是否听写
    /**
     * Reference answer text passed to both keyboard-style holders; starts empty rather than null.
     */
    private String answer = "";
    private boolean isIgnoreLetter = false;
    /**
     * Only read by updateData, where the OTHER_ALL_RIGHT and OTHER_ALL_HALF cases check its
     * question type to decide whether a composition score is written.
     */
    private ScanTopicsRequestBean topicBean;

    private HandWritingView.IGeometryViewListener mGeometryListener;//图片处理 监听

    /**
     * Shared by every hand-writing holder together with handWidth and level, so all rows lay out
     * their writing areas the same way.
     */
    private Point point;
    private int handWidth;
    private int level;

    /**
     * Exactly two entries are expected: index 0 is the pen color (an int color stored as a float)
     * and index 1 is the stroke thickness; binds reload it from preferences when it is null or has
     * another length.
     */
    private float[] colorAndThickness;//保存 画笔     颜色  粗细
    private SheetExcellentListener mSheetExcellentListener = null;

    private DrawType mDrawType = DrawType.CURVE;
    /**
     * Together with mDrawType and colorAndThickness this is pushed to each hand-writing holder
     * through setPaints after its data is bound.
     */
    private int actionType = HandWritingView.ACTION_TYPE_WRITE;   //0=正常笔书写   1 =橡皮 默认提供
    private boolean isEnableWriteScore = false;
    /**
     * Only handed to the short-answer and recording holders; changing it through setCorrectArea
     * has no effect until rows are bound again.
     */
    private int correctArea = 0; //0 客观题  1 主观题批注区   2 上场展示???
    /**
     * Looked up by studentWorkId in both onBindViewHolder and updateData for short-answer and
     * recording rows, so it must be set and hold an entry for each such row before those rows are
     * bound or updated.
     */
    private Map<String, SheetStuTopicCombinationBean> combinationBeanMap;//题型、 分数、 系统题型

    /**
     * Reads the saved pen color and thickness once here; later changes in preferences are only
     * picked up when initColorAndThinkness runs again.
     */
    public AllCorrectQuestionAdapter(Context context, PaintsView paintsView, boolean listenWrite) {
        this.context = context;
        this.paintsView = paintsView;
        this.listenWrite = listenWrite;
        this.mInflater = LayoutInflater.from(context);
        initColorAndThinkness();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * The argument is not stored, so scrolling keeps its previous value.
     */
    public void setScrolling(boolean scrolling) {
    }

    public void setIgnoreLetter(boolean isIgnoreLetter) {
        this.isIgnoreLetter = isIgnoreLetter;
    }

    public void setSurportSmallTopic(boolean surportSmallTopic) {
        isSurportSmallTopic = surportSmallTopic;
    }

    public void setTopicBean(ScanTopicsRequestBean topicBean) {
        this.topicBean = topicBean;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCombinationBeanMap(Map<String, SheetStuTopicCombinationBean> combinationBeanMap) {
        this.combinationBeanMap = combinationBeanMap;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Stores the writing-area width and the level passed to the hand-writing holders; like
     * setPoint it does not redraw, so new values show on the next bind.
     */
    public void setSpanParams(int width, int level) {
        this.handWidth = width;
        this.level = level;
    }

    /**
     * Rebinds every row at once, because the short-answer and recording holders read this flag
     * only inside setData.
     */
    public void setEnableWriteScore(boolean enableWriteScore) {
        this.isEnableWriteScore = enableWriteScore;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setOnCorrectNameClickListener(ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener) {
        this.onCorrectNameClickListener = onCorrectNameClickListener;
    }

    public void setSheetExcellentListener(SheetExcellentListener sheetExcellentListener) {
        mSheetExcellentListener = sheetExcellentListener;
    }

    public void setOnCallbackCorrectDataListener(OnCallbackCorrectDataListener onCallbackCorrectDataListener) {
        this.onCallbackCorrectDataListener = onCallbackCorrectDataListener;
    }

    /**
     * Loads pen color and thickness from the "pen_params" preference group, falling back to the
     * color_ed2424 color resource and the dp2_5 dimension when nothing was saved, and replaces the
     * whole two-entry array.
     */
    public void initColorAndThinkness() {
        colorAndThickness = new float[]{//颜色和粗细
                SharedPreferManager.getInt(context, "pen_params", "teacher_color", ContextCompat.getColor(context, R.color.color_ed2424)),
                SharedPreferManager.getFloat(context, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
        };
    }

    /**
     * Copies the given rows into the adapter's own list after clearing it, then redraws
     * everything; passing an empty list leaves the adapter empty.
     */
    public void setAllStuRowBeans(List<ItemEntity> allData) {
        datas.clear();
        datas.addAll(allData);
        notifyDataSetChanged();
    }

    public void clearAll() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * 上下讲台
     *
     * @param sheetQuestionIndex
     * @param sonQuestionIndex
     * @param studentId
     * @param exhibition
     */
    public void updateStudentExhibition(int sheetQuestionIndex, int sonQuestionIndex, int bigThreeQuestionIndex, int bigFourQuestionIndex, long studentId, boolean exhibition, String showBoardName) {
        // Walks the rows in order and stops at the first match: a hand-written blank, short-answer
        // or recording row whose student id equals studentId and which holds a topic with the key
        // built from the four indices.
        int size = datas.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = datas.get(i);
            Type type = itemEntity.type;
            Object data = itemEntity.data;
            // Keyboard-blank and short-answer input rows are skipped here, so exhibition state is
            // only kept on rows that carry a single SheetStudentWork.
            if ((type == Type.TYPE_ALL_CORRECT_BLANK_HAND_INPUT ||
                    type == Type.TYPE_ALL_CORRECT_SHORT_ANSWER ||
                    type == Type.TYPE_ALL_CORRECT_RECORDING) &&
                    data instanceof SheetStudentWork) {
                SheetStudentWork sheetStudentWork = (SheetStudentWork) data;
                if (sheetStudentWork.getStudentId() == studentId) {
                    List<StuScanTopics> stuScanRowBeans = sheetStudentWork.getStudentScanWorkBeanList();
                    int stuScanRowSize = stuScanRowBeans.size();
                    for (int j = 0; j < stuScanRowSize; j++) {
                        StuScanTopics stuScanBean = stuScanRowBeans.get(j);
                        // The key is built by SheetQuestionBean.getKey from all four indices, so a
                        // topic matches only when every index level agrees; a stored key from
                        // another depth will not match.
                        String key = SheetQuestionBean.getKey(sheetQuestionIndex, sonQuestionIndex, bigThreeQuestionIndex, bigFourQuestionIndex);
                        if (TextUtils.equals(stuScanBean.getKey(), key)) {
                            stuScanBean.setExhibition(exhibition);
                            stuScanBean.setShowBoardName(showBoardName);
                            // Remembering the row index both ends the outer loop and selects the
                            // single position to redraw.
                            index = i;
                            break;
                        }
                    }
                }
            }
            if (index >= 0)
                break;
        }
        // When no row matches, nothing is changed or redrawn.
        if (index >= 0)
            notifyItemChanged(index);
    }

    /**
     * 更新数据
     */
    public void updateData(CorrectUtilsType type) {
        // Applies one bulk verdict to every loaded answer. ALL_* values overwrite any existing
        // verdict, while OTHER_ALL_* values only fill answers whose proof is still
        // JudgeResult.NONE, so answers already marked keep their result; the whole list is redrawn
        // at the end.
        int size = datas.size();
        // Stays false throughout, so the ALL_WRONG, ALL_HALF, OTHER_ALL_WRONG and OTHER_ALL_HALF
        // callbacks report false while the two right-verdict cases pass true explicitly.
        Boolean isRight = false;
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = datas.get(i);
            // A keyboard-blank row bundles many students, so this branch loops students and then
            // their topics, and it is the only branch that reports each change through
            // callbackUpdateAnswer with the topic's indices and the student's answer text.
            if (itemEntity.type == Type.TYPE_ALL_CORRECT_BLANK_QUESTION_KEY_INPUT) {//填空题   键盘输入
                if (itemEntity.data instanceof AllCorrectRowStuAnswerBean) {
                    AllCorrectRowStuAnswerBean allCorrectRowStuAnswerBean = (AllCorrectRowStuAnswerBean) itemEntity.data;
                    List<SheetStudentWork> sheetStudentWorkList = allCorrectRowStuAnswerBean.getSheetStudentWorkList();
                    if (sheetStudentWorkList != null) {
                        int stusize = sheetStudentWorkList.size();
                        for (int j = 0; j < stusize; j++) {
                            SheetStudentWork sheetStudentWork = sheetStudentWorkList.get(j);
                            List<StuScanTopics> studentScanWorkBeanList = sheetStudentWork.getStudentScanWorkBeanList();
                            if (studentScanWorkBeanList != null) {
                                int stuScanRowBeansize = studentScanWorkBeanList.size();
                                for (int k = 0; k < stuScanRowBeansize; k++) {
                                    StuScanTopics stuScanBean = studentScanWorkBeanList.get(k);
                                    switch (type) {//订正题目
                                        case ALL_RIGHT:
                                            stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                            if (null != onCallbackCorrectDataListener) {
                                                onCallbackCorrectDataListener.callbackUpdateAnswer(true, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                            }
                                            break;
                                        case ALL_WRONG:
                                            stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                            if (null != onCallbackCorrectDataListener) {
                                                onCallbackCorrectDataListener.callbackUpdateAnswer(isRight, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                            }
                                            break;
                                        case ALL_HALF:
                                            stuScanBean.setProof(JudgeResult.HALF.getValue());
                                            if (null != onCallbackCorrectDataListener) {
                                                onCallbackCorrectDataListener.callbackUpdateAnswer(isRight, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                            }
                                            break;
                                        case OTHER_ALL_RIGHT:
                                            // Example: with OTHER_ALL_RIGHT, a topic already
                                            // proofed ERROR stays ERROR and raises no callback,
                                            // while a NONE topic becomes RIGHT and reports true.
                                            if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                                stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                                if (null != onCallbackCorrectDataListener) {
                                                    onCallbackCorrectDataListener.callbackUpdateAnswer(true, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                                }
                                            }
                                            break;
                                        case OTHER_ALL_WRONG:
                                            if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                                stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                                if (null != onCallbackCorrectDataListener) {
                                                    onCallbackCorrectDataListener.callbackUpdateAnswer(isRight, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                                }
                                            }
                                            break;
                                        case OTHER_ALL_HALF:
                                            if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                                stuScanBean.setProof(JudgeResult.HALF.getValue());
                                                if (null != onCallbackCorrectDataListener) {
                                                    onCallbackCorrectDataListener.callbackUpdateAnswer(isRight, stuScanBean.getSheetQuestionIndex(), stuScanBean.getSonQuestionIndex(), stuScanBean.getThreeQuestionIndex(), stuScanBean.getFourQuestionIndex(), stuScanBean.getStuAnswer());
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (itemEntity.type == Type.TYPE_ALL_CORRECT_BLANK_HAND_INPUT) {//填空题  手写
                if (itemEntity.data instanceof SheetStudentWork) {
                    SheetStudentWork sheetStudentWork = (SheetStudentWork) itemEntity.data;
                    List<StuScanTopics> stuScanRowBeans = sheetStudentWork.getStudentScanWorkBeanList();
                    int stuScanRowSize = stuScanRowBeans.size();
                    for (int j = 0; j < stuScanRowSize; j++) {//把相同学生的大题点击批改后   此学生下的所有的填空题也设置批改状态
                        StuScanTopics stuScanBean = stuScanRowBeans.get(j);
                        switch (type) {//订正题目
                            case ALL_RIGHT:
                                stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                break;
                            case ALL_WRONG:
                                stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                break;
                            case ALL_HALF:
                                stuScanBean.setProof(JudgeResult.HALF.getValue());
                                break;
                            case OTHER_ALL_RIGHT:
                                if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                    stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                }
                                break;
                            case OTHER_ALL_WRONG:
                                if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                    stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                }
                                break;
                            case OTHER_ALL_HALF:
                                if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                    stuScanBean.setProof(JudgeResult.HALF.getValue());
                                }
                                break;
                        }
                    }
                }
            } else if (itemEntity.type == Type.TYPE_ALL_CORRECT_SHORT_ANSWER) {
                if (itemEntity.data instanceof SheetStudentWork) {
                    SheetStudentWork sheetStudentWork = (SheetStudentWork) itemEntity.data;
                    String studentWorkId = sheetStudentWork.getStudentWorkId();
                    List<StuScanTopics> stuScanRowBeans = sheetStudentWork.getStudentScanWorkBeanList();
                    int stuScanRowSize = stuScanRowBeans.size();
                    for (int j = 0; j < stuScanRowSize; j++) {//把相同学生的大题点击批改后   此学生下的所有的填空题也设置批改状态
                        StuScanTopics stuScanBean = stuScanRowBeans.get(j);
                        if (stuScanBean.getSonQuestionIndex() == 0) {//展示第一行   计算学生的分数已经作相应更改
                            // The combination entry for this student's work id is read before the
                            // switch, for every case, so the map must hold it; its first question
                            // bean supplies the full score.
                            SheetStuTopicCombinationBean combinationBean = combinationBeanMap.get(studentWorkId);
                            long score = combinationBean.getFirstQuestionBean().getScore();
                            long writeScore = 0;
                            switch (type) {//订正题目
                                case ALL_RIGHT:
                                    stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                    //----------------修改分数-----------------
                                    if (stuScanBean.getSystemType() == SheetQuestionType.ARTS.getValue()) {//作文
                                        writeScore = Convert.INSTANCE.format(score);
                                        // The formatted score is divided by 10000 to get the
                                        // displayed value and passed through
                                        // NumberUtil.get1PointDouble; for example a formatted
                                        // score of 50000 gives 5.0, and that text is stored next
                                        // to the raw writeScore.
                                        stuScanBean.setWriteCorrect(String.valueOf(NumberUtil.get1PointDouble(writeScore * 1.0 / 10000)));
                                        stuScanBean.setWriteScore(writeScore);
                                    }
                                    break;
                                case ALL_WRONG:
                                    stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                    // A wrong verdict clears both the displayed text and the
                                    // numeric score for any question type, not only compositions.
                                    stuScanBean.setWriteCorrect("0");
                                    stuScanBean.setWriteScore(0L);
                                    break;
                                case ALL_HALF:
                                    stuScanBean.setProof(JudgeResult.HALF.getValue());
                                    if (stuScanBean.getSystemType() == SheetQuestionType.ARTS.getValue()) {
                                        writeScore = Convert.INSTANCE.format(score);
                                        // Half credit uses integer division on the formatted
                                        // score, so 50000 becomes 25000 (shown as 2.5) and an odd
                                        // value such as 50001 also becomes 25000.
                                        writeScore = writeScore / 2;
                                        stuScanBean.setWriteCorrect(String.valueOf(NumberUtil.get1PointDouble(writeScore * 1.0 / 10000)));
                                        stuScanBean.setWriteScore(writeScore);
                                    }
                                    break;
                                case OTHER_ALL_RIGHT:
                                    if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                        stuScanBean.setProof(JudgeResult.RIGHT.getValue());
                                        // Unlike ALL_RIGHT, the OTHER_ALL cases decide whether a
                                        // composition score applies from the adapter's topicBean
                                        // question type, and skip scoring when topicBean is null.
                                        if (topicBean != null && topicBean.getQuestionType() == SheetQuestionType.ARTS) {
                                            writeScore = Convert.INSTANCE.format(score);
                                            stuScanBean.setWriteCorrect(String.valueOf(NumberUtil.get1PointDouble(writeScore * 1.0 / 10000)));
                                            stuScanBean.setWriteScore(writeScore);
                                        }
                                    }
                                    break;
                                case OTHER_ALL_WRONG:
                                    if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                        stuScanBean.setProof(JudgeResult.ERROR.getValue());
                                        stuScanBean.setWriteCorrect("0");
                                        stuScanBean.setWriteScore(0L);
                                    }
                                    break;
                                case OTHER_ALL_HALF:
                                    if (stuScanBean.getProof() == JudgeResult.NONE.getValue()) {//无判定
                                        stuScanBean.setProof(JudgeResult.HALF.getValue());
                                        if (topicBean != null && topicBean.getQuestionType() == SheetQuestionType.ARTS) {
                                            writeScore = Convert.INSTANCE.format(score);
                                            writeScore = writeScore / 2;
                                            stuScanBean.setWriteCorrect(String.valueOf(NumberUtil.get1PointDouble(writeScore * 1.0 / 10000)));
                                            stuScanBean.setWriteScore(writeScore);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, which onCreateViewHolder turns back into the Type
        // through Type.values(), so both sides rely on the same enum order.
        return datas.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the five Type values handled below gets its own holder and layout.
        switch (Type.values()[viewType]) {
            case TYPE_ALL_CORRECT_BLANK_QUESTION_KEY_INPUT: {//填空题   键盘输入
                return new BlankQuestionKeyInputHolder(mInflater.inflate(R.layout.item_all_correct_blank_key_input, parent, false));
            }
            case TYPE_ALL_CORRECT_BLANK_HAND_INPUT: {//填空题   手写输入
                return new BlankQuestionHandInputHolder(mInflater.inflate(R.layout.item_all_correct_sheet_blank_question_, parent, false));
            }
            case TYPE_ALL_CORRECT_SHORT_ANSWER: {//简答题 批改区
                return new AllCorrectShortAnswerHolder(mInflater.inflate(R.layout.item_all_correct_short_answer, parent, false));
            }
            case TYPE_ALL_CORRECT_SHORT_ANSWER_INPUT: {//简答题  输入区
                return new AllCorrectShortAnswerInputHolder(mInflater.inflate(R.layout.item_all_correct_short_answer_input, parent, false));
            }
            case TYPE_ALL_CORRECT_RECORDING: {//录音题
                return new AllCorrectRecordingHolder(mInflater.inflate(R.layout.item_all_correct_recording, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding order per holder: layout settings and listeners first, then setData with the
        // row's data, then the current pen through setPaints.
        if (holder instanceof BlankQuestionHandInputHolder) {//填空题   手写输入
            // Reloads the pen from preferences if a caller left the array null or of the wrong
            // size, so setPaints on the holder always receives two values.
            if (colorAndThickness == null || 2 != colorAndThickness.length) {
                initColorAndThinkness();
            }
            BlankQuestionHandInputHolder blankQuestionHandInputHolder = (BlankQuestionHandInputHolder) holder;
            blankQuestionHandInputHolder.setLevel(level);
            blankQuestionHandInputHolder.setPoint(point);
            blankQuestionHandInputHolder.setWidth(handWidth);
            blankQuestionHandInputHolder.setmGeometryListener(mGeometryListener);
            blankQuestionHandInputHolder.setOnCorrectNameClickListener(onCorrectNameClickListener);
            // The cast assumes hand-written blank rows always carry a SheetStudentWork, as
            // updateData and updateStudentExhibition also check.
            blankQuestionHandInputHolder.setData(context,
                    (SheetStudentWork) datas.get(position).data,
                    paintsView, onCallbackCorrectDataListener);
            blankQuestionHandInputHolder.setPaints(actionType, mDrawType, colorAndThickness);
        } else if (holder instanceof BlankQuestionKeyInputHolder) {//填空题   键盘输入
            // Keyboard-blank rows get no pen, geometry or layout settings; they are driven by the
            // reference answer, the letter-case flag and the dictation flag.
            BlankQuestionKeyInputHolder blankQuestionKeyInputHolder = (BlankQuestionKeyInputHolder) holder;
            blankQuestionKeyInputHolder.setOnCorrectNameClickListener(onCorrectNameClickListener);
            blankQuestionKeyInputHolder.setData(context,
                    (AllCorrectRowStuAnswerBean) datas.get(position).data,
                    answer,
                    isIgnoreLetter, listenWrite, onCallbackCorrectDataListener);
        } else if (holder instanceof AllCorrectShortAnswerInputHolder) {//简答题  输入区
            // The input-area holder gets point and width but no pen or geometry listener, and it
            // casts the row data to AllCorrectRowStuAnswerBean like the keyboard-blank holder.
            AllCorrectShortAnswerInputHolder allCorrectShortAnswerInputHolder = (AllCorrectShortAnswerInputHolder) holder;
            allCorrectShortAnswerInputHolder.setOnCorrectNameClickListener(onCorrectNameClickListener);
            allCorrectShortAnswerInputHolder.setPoint(point);
            allCorrectShortAnswerInputHolder.setWidth(handWidth);
            allCorrectShortAnswerInputHolder.setData(context,
                    scrolling,
                    (AllCorrectRowStuAnswerBean) datas.get(position).data,
                    answer,
                    isIgnoreLetter, listenWrite, onCallbackCorrectDataListener);

        } else if (holder instanceof AllCorrectShortAnswerHolder) {//简答题 批改区
            if (colorAndThickness == null || 2 != colorAndThickness.length) {
                initColorAndThinkness();
            }
            AllCorrectShortAnswerHolder allCorrectShortAnswerHolder = (AllCorrectShortAnswerHolder) holder;
            allCorrectShortAnswerHolder.setPoint(point);
            allCorrectShortAnswerHolder.setLevel(level);
            allCorrectShortAnswerHolder.setWidth(handWidth);
            allCorrectShortAnswerHolder.setGeometryListener(mGeometryListener);
            allCorrectShortAnswerHolder.setOnCorrectNameClickListener(onCorrectNameClickListener);
            allCorrectShortAnswerHolder.setSheetExcellentListener(mSheetExcellentListener);
            // The combination bean is chosen by this row's studentWorkId, the same key updateData
            // uses when it rewrites scores.
            SheetStudentWork sheetStudentWork = (SheetStudentWork) datas.get(position).data;
            allCorrectShortAnswerHolder.setData(scrolling,
                    isSurportSmallTopic,
                    combinationBeanMap.get(sheetStudentWork.getStudentWorkId()),
                    sheetStudentWork,
                    paintsView,
                    isEnableWriteScore, correctArea, onCallbackCorrectDataListener);
            allCorrectShortAnswerHolder.setPaints(actionType, mDrawType, colorAndThickness);
        } else if (holder instanceof AllCorrectRecordingHolder) {//录音题
            if (colorAndThickness == null || 2 != colorAndThickness.length) {
                initColorAndThinkness();
            }
            AllCorrectRecordingHolder allCorrectRecordingHolder = (AllCorrectRecordingHolder) holder;
            allCorrectRecordingHolder.setPoint(point);
            allCorrectRecordingHolder.setLevel(level);
            allCorrectRecordingHolder.setWidth(handWidth);
            allCorrectRecordingHolder.setGeometryListener(mGeometryListener);
            allCorrectRecordingHolder.setOnCorrectNameClickListener(onCorrectNameClickListener);
            allCorrectRecordingHolder.setSheetExcellentListener(mSheetExcellentListener);
            SheetStudentWork sheetStudentWork = (SheetStudentWork) datas.get(position).data;
            allCorrectRecordingHolder.setData(scrolling,
                    isSurportSmallTopic,
                    combinationBeanMap.get(sheetStudentWork.getStudentWorkId()),
                    sheetStudentWork,
                    paintsView, isEnableWriteScore, correctArea, onCallbackCorrectDataListener);
            allCorrectRecordingHolder.setPaints(actionType, mDrawType, colorAndThickness);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        //用于监听生命周期
        if (holder instanceof AllCorrectShortAnswerHolder) {
            // A short-answer holder may keep a coroutine Job in its item view's tag; cancelling it
            // when the view is recycled keeps that work from running against a view now reused for
            // another row.
            Object tag = holder.itemView.getTag();
            if (tag instanceof Job) {
                try {
                    Job job = (Job) tag;
                    // Any exception from cancelling is printed and swallowed, so recycling
                    // continues.
                    job.cancel(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The action type and draw type always change; the color and thickness array is replaced only
     * when exactly two values are passed, so for example setPaints(type, drawType) with no extra
     * values keeps the current pen. Every row is then rebound so the holders receive the new pen.
     */
    public void setPaints(int pType, DrawType drawType, float... typeCT) {
        actionType = pType;
        mDrawType = drawType;
        if (typeCT != null && 2 == typeCT.length) {
            colorAndThickness = typeCT;
        }
        notifyDataSetChanged();
    }

    /**
     * 图片处理 监听
     *
     * @param geometryListener
     */
    public void setGeometryListener(HandWritingView.IGeometryViewListener geometryListener) {
        // Rebinds every row because the geometry listener is handed to the hand-writing holders
        // only during binding.
        mGeometryListener = geometryListener;
        notifyDataSetChanged();
    }

    /**
     * @param correctArea 0 客观题  1 主观题批注区   2 上场展示???
     */
    public void setCorrectArea(int correctArea) {
        // Stored without a redraw; the value reaches the short-answer and recording holders on
        // their next bind.
        this.correctArea = correctArea;
    }

    /**
     * 批改   以及 保存  数据回调
     */
    public interface OnCallbackCorrectDataListener {

        /**
         * Notifies the listener of a correction at a three-level question index.
         */
        void callbackCorrectData(int sheetQuestionIndex, int sonQuestionIndex, int threeQuestionIndex);

        /**
         * Passes the HandWritingView along with the three-level index so the listener can save
         * what was written in it.
         */
        void callbackSaveData(int sheetQuestionIndex, int sonQuestionIndex, int threeQuestionIndex, HandWritingView handWritingView);

        /**
         * 批改客观题
         */
        void callbackBlankCorrectData(int sheetQuestionIndex, int sonQuestionIndex, int bigThreeQuestionIndex, int bigFourQuestionIndex, int bigFiveQuestionIndex, List<SheetStudentWork> sheetStudentWorks, boolean isTakeExhibition);

        /**
         * Called by updateData for each keyboard-blank topic it changes, with the verdict flag,
         * the topic's four indices and the student's answer text.
         */
        void callbackUpdateAnswer(Boolean isRight, int sheetQuestionIndex, int sonQuestionIndex, int bigThreeQuestionIndex, int bigFourQuestionIndex, String stuAnswerStr);

        /**
         * Hands over the question bean and a file path for a recording to be played.
         */
        void onPlayRecording(SheetQuestionBean sheetQuestionBean, String filePath);

        /**
         * Delivers a tapped topic together with its position.
         */
        void onItemClick(StuScanTopics stuScanTopics, int position);

    }

}
