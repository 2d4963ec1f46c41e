/*
 * Shows a RecyclerView list that mixes section titles with questions, and draws each question in a
 * QTQuestionView that supports handwriting. The int workState decides which buttons appear, how
 * clicks are handled, and whether save writes anything. Because holders get recycled, any ink or
 * answers entered in the visible views are copied back into their ItemTopicBean when a drag starts
 * and before save runs. User actions go to OnItemClickListener. Pen, scene and geometry settings
 * are kept in fields and applied to each question view when it is bound. Refresh and save build
 * their data off the main thread and come back through the main handler.
 */
package com.xh.acldtch.module.homework.adapter;

import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.greendao.QuestionDetailBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.PaintsToolsUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The position of each row comes from the ordinal of ItemEntity.Type. Title rows carry a String
 * and question rows carry an ItemTopicBean, and onBindViewHolder checks the holder type and the
 * data type together before it binds.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is set only by the longer constructor. When it is null, no scroll listener is added and
     * save does not copy the visible views' state back before it persists.
     */
    @Nullable
    private RecyclerView recyclerView;
    /**
     * A CopyOnWriteArrayList lets the background thread in save iterate over a snapshot while the
     * main thread replaces the contents, with no ConcurrentModificationException.
     */
    private List<ItemEntity> dataList = new CopyOnWriteArrayList<>();
    /**
     * When this is null, every click handler and onDataChange does nothing.
     */
    @Nullable
    private OnItemClickListener itemClickListener;

    /**
     * The code branches on the values 1, 2, 3, 4, 5 and 9. The constructor sets it and nothing
     * changes it afterwards, so refreshItem, save and every bind see the same value.
     */
    private int workState;
    private String parentId;
    private int parentType;

    /**
     * drawType and paintOrEraser are pushed into each question view when it is bound. setPaintType
     * updates them and then rebinds everything.
     */
    private DrawType drawType;
    private int paintOrEraser;

    /**
     * -1 means no scene was chosen. In that case setData leaves the question's own scene type as
     * it is.
     */
    private int sceneType = -1;

    /**
     * This controls whether the record and enlarge buttons show. Only setSceneType changes it, to
     * false for scene 5.
     */
    private boolean canRecod = true;

    /**
     * It is passed to each question view in setQuestionViewListener, so a value set after binding
     * only takes effect on the next bind.
     */
    private HandWritingView.IGeometryViewListener geometryViewListener;

    //课件
    private List<WorkLectureInfo> lectureInfos;
    /** Ids of the questions that already have a lecture; the screen keeps it in step with lecture events. */
    private List<String> existsLectureQuestionId;
 

    /**
     * This form has no RecyclerView and no listener, so clicks are ignored and save persists only
     * what the beans already hold. The PAINT initializer at the bottom runs before this body, so
     * PAINT is 0 here.
     */
    public TopicAdapter(int workState, String parentId, int parentType) {
        this.workState = workState;
        this.parentId = parentId;
        this.parentType = parentType;
        drawType = DrawType.CURVE;
        paintOrEraser = PAINT;
    }


    /**
     * The scroll listener added here is what keeps beans in step with the views during scrolling.
     * Without a RecyclerView, only save's own pass can copy view state back.
     */
    public TopicAdapter(int workState,
                        String parentId,
                        int parentType,
                        @Nullable RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        this.workState = workState;
        this.parentId = parentId;
        this.parentType = parentType;
        this.itemClickListener = itemClickListener;
        this.recyclerView = recyclerView;
        drawType = DrawType.CURVE;
        paintOrEraser = PAINT;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only the start of a user drag triggers the copy-back, which happens before
                    // any visible holder can scroll off and be rebound. Settling and idle states
                    // are ignored.
                    if (recyclerView == null || newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        return;
                    }
                    // Only attached children are walked, because off-screen items have no live
                    // view whose state could be lost.
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                        if (holder instanceof QuestionHolder) {
                            QuestionHolder questionHolder = (QuestionHolder) holder;
                            if (questionHolder.questionView != null) {
                                // Storing the view's current question in the bean means that a
                                // later bind of this position restores the ink and answers,
                                // instead of the question as it was when it was loaded.
                                questionHolder.bean.setQuestion(questionHolder.questionView.getQuestion());
                            }
                        }
                    }
                    // This fires once for each drag start, after all visible beans are updated,
                    // even if no question holder was visible.
                    if (itemClickListener != null) {
                        itemClickListener.onDataChange();
                    }
                }
            });
        }
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        this.geometryViewListener = geometryViewListener;
    }

    /**
     * A null or empty list leaves the adapter empty. The list is copied into dataList, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void replaceAll(List<ItemEntity> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the live backing list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public List<ItemEntity> getData() {
        return dataList;
    }

    /**
     * This rebuilds one question's review data with a given student score, and only in state 1. An
     * empty id, a state other than 1, or no matching question row returns without doing anything.
     */
    public void refreshItem(String questionId, int stuScore) {
        if (TextUtils.isEmpty(questionId) || dataList == null) {
            return;
        }
        if (workState != 1) {
            return;
        }
        int size = dataList.size();
        ItemTopicBean itb = null;
        int index = -1;
        // This is a linear scan for the first question row whose question id matches. itb is
        // reassigned at every question row, but the break leaves it holding the matched bean.
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = dataList.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                itb = (ItemTopicBean) itemEntity.data;
                if (TextUtils.equals(questionId, itb.getResourceBean().getmQuestionInfo().getQuestionId())) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return;
        }
        // These copies are effectively final so the anonymous Runnable can capture them. The index
        // is taken here, before the background work, and is used later in notifyItemChanged.
        ItemTopicBean finalItb = itb;
        int finalIndex = index;
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // The question and its statistics are built on the Task executor, because they
                // come from QuestionUtils and the local work record. Only the final assignment and
                // notify happen on the main thread.
                QTQuestion question = QuestionUtils.getQuestionByResource(finalItb.getResourceBean(),
                        parentId, 0, workState);
                QTQuestionEntity entity = question.getQTQuestionEntity();
                // answerNum is the size of the question's answer file list. It is passed to the
                // non-subsection statistics builder.
                int answerNum = question.getQTQuestionEntity().getQuestionContent().getAnswerFileList().size();
                boolean stuHasReview = workState == 1;
                NewWork work = DBLocalUtils.queryWorkDetailById(parentId);
                if (stuHasReview) {
                    // System type 10 gets its statistics per subsection. Every other type gets
                    // them per answer, using answerNum.
                    if (entity.getQuestionContent().getQuestionSystemType() == 10) {
                        entity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesBySubsectionNew(work, true, stuScore, questionId));
                    } else {
                        entity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesNew(work, true, stuScore, questionId, answerNum));
                    }
                    entity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntities(work, true, stuScore, questionId,
                            entity.getQuestionContent().getQuestionSystemType(), true));
                } else {
                    entity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntitiesByTotalRevise(work, questionId));
                }
                // The bean is updated on the main handler so that the change and the rebind it
                // triggers happen on the UI thread. Only the row at finalIndex is redrawn.
                XhTchApplication.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalItb.setQuestion(question);
                        notifyItemChanged(finalIndex);
                    }
                });
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal becomes the view type, and onCreateViewHolder turns it back with
        // values()[viewType]. Reordering the enum constants changes the numbers but not the
        // mapping.
        return dataList.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TOPIC_TITLE and TYPE_TOPIC_QUESTION are given a holder here.
        switch (ItemEntity.Type.values()[viewType]) {
            case TYPE_TOPIC_TITLE:
                return new TitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_big_topic, parent, false));
            case TYPE_TOPIC_QUESTION:
                return new QuestionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_topic, parent, false));
            default:
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data whose class does not match its holder is skipped, and the row keeps whatever the
        // recycled holder showed before.
        Object obj = dataList.get(position).data;
        if (holder instanceof TitleHolder && obj instanceof String) {
            ((TitleHolder) holder).setData((String) obj);
        } else if (holder instanceof QuestionHolder && obj instanceof ItemTopicBean) {
            ((QuestionHolder) holder).setData((ItemTopicBean) obj);
        }
    }

    @Override
    public int getItemCount() {
        // dataList is assigned at declaration and never reassigned in the code shown, so the null
        // check falls through to size().
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Holds a single TextView that shows the section title string.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        private TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv);
        }

        private void setData(String data) {
            tvTitle.setText(data);
        }
    }


    /**
     * Holds the views for one question row. Its bean field is the ItemTopicBean currently bound,
     * and the click handlers and the adapter's copy-back passes read it.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;
        private TextView tvTitle;
        private TextView tvAudioNum;
        private TextView tvDetail;
        private TextView tvRevise;
        private ImageView ivAudio;
        private ImageView ivRecod;
        private ImageView ivMenu;

        private ImageView ivEnlargeTopic;//题目放大

        private View divider;

        private QTQuestionView questionView;

        /**
         * This stays null until the first setData. Most click handlers check it, but the
         * question-view listeners are attached only after it has been set.
         */
        private ItemTopicBean bean;

        private View topicError;//纠错布局

        private QuestionHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.topic_num);
            tvTitle = (TextView) itemView.findViewById(R.id.topic_type);
            tvAudioNum = (TextView) itemView.findViewById(R.id.topic_audio_num);
            tvDetail = (TextView) itemView.findViewById(R.id.topic_detail);
            tvRevise = (TextView) itemView.findViewById(R.id.topic_correct);
            ivAudio = (ImageView) itemView.findViewById(R.id.topic_audio);
            ivRecod = (ImageView) itemView.findViewById(R.id.topic_audio1);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu);

            divider = itemView.findViewById(R.id.view_divider1);
            questionView = (QTQuestionView) itemView.findViewById(R.id.question_v);
            topicError = itemView.findViewById(R.id.fl_topic_error);

            ivEnlargeTopic = (ImageView) itemView.findViewById(R.id.enlarge_topic);

            // The divider is forced visible on every holder, whatever the layout inflates.
            if (divider.getVisibility() == View.GONE) {
                divider.setVisibility(View.VISIBLE);
            }
            topicError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            itemView.findViewById(R.id.tv_topic_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Each tap flips the selected state of the revise button and writes the new value into
            // the bound bean, so the view and the bean stay in agreement.
            tvRevise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean last = !v.isSelected();
                    v.setSelected(last);
                    bean.setRevise(last);
                }
            });

            ivAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps in quick succession are dropped before the play request reaches the
                    // listener.
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    if (itemClickListener != null && bean != null) {
                        QuestionPoolContentInfo info = bean.getResourceBean().getmQuestionInfo();
                        // The current lecture list is passed along so the listener can find this
                        // question's lecture. The position is read at tap time through
                        // getAdapterPosition.
                        itemClickListener.onClickPlay(info.getQuestionId(), lectureInfos, getAdapterPosition());
                    }
                }
            });
            itemView.findViewById(R.id.topic_audio1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //该模式下禁止录课
                    if (workState == 5) {
                        ToastHelper.showShort("当前模式不能录课");
                        return;
                    }
                    if (itemClickListener != null && bean != null) {
                        itemClickListener.onClickRecord(bean, questionView, lectureInfos, getAdapterPosition());
                    }
                }
            });
            itemView.findViewById(R.id.topic_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && bean != null) {
                        itemClickListener.onClickDetail(getQuestionDetail(bean.getResourceBean()));
                    }
                }
            });

            itemView.findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && bean != null) {
                        itemClickListener.onClickMenu(v, bean.getResourceBean());
                    }
                }
            });
            ivEnlargeTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && bean != null) {
                        itemClickListener.onClickEnlargeTopic(questionView, bean);
                    }
                }
            });
        }

        /**
         * This is called on every bind. The listeners read the holder's bean field when they fire,
         * so they always act on the question bound at that moment.
         */
        private void setQuestionViewListener() {
            questionView.setGeometryViewListener(geometryViewListener);
            questionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    if (itemClickListener != null && bean.getResourceBean() != null) {
                        itemClickListener.onClickOpenListeningPlayer(questionView, bean.getResourceBean());
                    }
                }

                @Override
                public void pause() {
                    if (itemClickListener != null && bean.getResourceBean() != null) {
                        itemClickListener.onClickOpenListeningPlayer(questionView, bean.getResourceBean());
                    }
                }
            });
            questionView.setQTTimeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) {
                        return;
                    }
                    // State 1 sends only the question id. State 3 looks up the topic and student
                    // work in the local DB and sends the topic with the student's name. If either
                    // lookup misses, or in any other state, nothing is shown.
                    if (workState == 1) {
                        itemClickListener.showStuListeningPlayTime(bean.getResourceBean().getmQuestionInfo().getQuestionId(), null, null);

                    } else if (workState == 3) {
                        NewTopic topic = DBLocalUtils.queryTopic(parentId, parentType, bean.getResourceBean().getmQuestionInfo().getQuestionId());
                        NewStudentWork stuWork = DBLocalUtils.queryStudentWork(parentId);
                        if (topic == null || stuWork == null) {
                            return;
                        }
                        itemClickListener.showStuListeningPlayTime(null, topic, stuWork.getStudentName());
                    }
                }
            });
            questionView.setQtOnClickListener(new QTQuestionView.IQTonClickListener() {
                @Override
                public void onClick(int questionType, int position) {
                    if (itemClickListener == null) {
                        return;
                    }
                    // In state 2, a click on a question with no uncorrected revisions is ignored.
                    if (workState == 2) {
                        //没有未批改的订正时不响应点击
                        if (bean.getQuestion().getQTQuestionEntity().getReviseStatisticsData().getNoCorrectReviseCount() < 1) {
                            return;
                        }
                    }
                    int type = bean.getResourceBean().getmQuestionInfo().getQuestionSystemType();
                    // System types 7 and 9 never open the item view. They are also left out of the
                    // id list built below, so every id in that list belongs to a question that can
                    // be opened.
                    if (type == 7 || type == 9) {
                        return;
                    }
                    // The ids follow list order with title rows skipped. For example, title, A,
                    // B(type 7), C gives [A, C], with the clicked question's id and the position
                    // reported by the question view.
                    List<String> questionIds = new ArrayList<>();
                    for (ItemEntity entity : dataList) {
                        if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemTopicBean) {
                            ItemTopicBean question = (ItemTopicBean) entity.data;
                            QuestionPoolContentInfo info = question.getResourceBean().getmQuestionInfo();
                            int targetType = info.getQuestionSystemType();
                            if (targetType != 7 && targetType != 9) {
                                questionIds.add(info.getQuestionId());
                            }
                        }
                    }
                    itemClickListener.onItemClick(questionIds, bean.getResourceBean().getmQuestionInfo().getQuestionId(), position);
                }
            });
        }

        /**
         * Binds one question row. The icons' visibility depends on the state, on whether a lecture
         * exists and on the scene, and then the question is loaded into the view with the current
         * pen settings and listeners.
         */
        private void setData(ItemTopicBean data) {
            this.bean = data;
            // State 9 hides the detail, play, record and menu buttons. In every other state,
            // detail shows only when there is explain content, and play shows only when
            // checkCurrentCwpExisted finds a lecture.
            if (workState == 9) {
                tvDetail.setVisibility(View.GONE);
                ivAudio.setVisibility(View.GONE);
                ivRecod.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
            } else {
                tvDetail.setVisibility(TextUtils.isEmpty(bean.getResourceBean().getmQuestionInfo().getExplainContent())
                        ? View.GONE : View.VISIBLE);
                ivAudio.setVisibility(checkCurrentCwpExisted(bean.getResourceBean().getmQuestionInfo().getQuestionId()) ? View.VISIBLE : View.GONE);
                ivRecod.setVisibility(canRecod ? View.VISIBLE : View.GONE);
                ivMenu.setVisibility(View.VISIBLE);
            }
            // A question whose parent question id is not "0" never shows the menu, whatever the
            // state.
            if (bean != null && bean.getResourceBean() != null && !"0".equals(bean.getResourceBean().getmQuestionInfo().getParentQuestionId())) {
                ivMenu.setVisibility(View.GONE);
            }
            topicError.setVisibility(View.GONE);

            tvRevise.setVisibility(View.GONE);
            int type = bean.getResourceBean().getmQuestionInfo().getQuestionSystemType();
            // The enlarge button is hidden in state 9, when recording is turned off by scene 5,
            // and for system types 7 and 9.
            if (workState == 9 || !canRecod) {
                ivEnlargeTopic.setVisibility(View.GONE);
            } else {
                if (type == 7 || type == 9) {
                    ivEnlargeTopic.setVisibility(View.GONE);
                } else {
                    ivEnlargeTopic.setVisibility(View.VISIBLE);
                }
            }

            tvNum.setText(bean.getResourceBean().getmQuestionInfo().getQuestionNumber());
            tvTitle.setText(bean.getTitle());
            tvAudioNum.setText("");
            QTQuestion question = bean.getQuestion();
            // A scene chosen through setSceneType replaces the question's own scene type. The
            // default of -1 leaves it alone.
            if (sceneType != -1) {
                question.setSceneType(sceneType);
            }
            // Answers are always shown. An exception thrown while the view loads the question is
            // printed and swallowed, so the listener and time-view setup below still run.
            try {
                question.setShowAnswer(true);
                questionView.setQuestion(question);
                questionView.setDrawType(drawType);
                questionView.setPaintOrEraser(paintOrEraser);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setQuestionViewListener();
            showOrHideTimeView();

        }

        /**
         * If the listening URL is empty, the time view is hidden. Audio is matched by substring,
         * in all-lower or all-upper case only. The
         * view shows only in states 1 and 3.
         */
        private void showOrHideTimeView() {
            String url = bean.getResourceBean().getmQuestionInfo().getListeningUrl();
            if (TextUtils.isEmpty(url)) {
                questionView.setTimeViewVisibility(false);
                return;
            }
            //是否是音频类型
            boolean isAudio = (url.contains(".mp3") || url.contains(".MP3") || url.contains(".amr") || url.contains(".AMR"));
            // For example, ".../a.mp3" in state 3 shows the time view, while the same URL in state
            // 2, or ".../a.Mp3" in any state, hides it.
            boolean isShow = (workState == 1 || workState == 3) && isAudio;
            if (isShow) {
                questionView.setTimeViewVisibility(true);
            } else {
                questionView.setTimeViewVisibility(false);
            }
        }
    }

    /**
     * Scene 1 maps to scene type 8 with recording on, and scene 5 maps to 13 with recording off.
     * Any other value leaves both fields unchanged. Nothing is redrawn here, so the new values
     * take effect on the next bind.
     */
    public void setSceneType(int sceneType) {
        if (sceneType == 1 || sceneType == 5) {
            this.sceneType = 8;
            this.canRecod = true;
            if (sceneType == 5) {
                this.sceneType = 13;
                this.canRecod = false;
            }
        }
    }


    /**
     * Checks three sources in order and returns at the first hit: the in-memory lecture list by
     * question id, then any file in the question's local lecture directory, then lectures that
     * LectureHelper holds for the question.
     */
    private boolean checkCurrentCwpExisted(String questionId) {
        if (lectureInfos != null && lectureInfos.size() > 0) {
            for (WorkLectureInfo info : lectureInfos) {
                if (info.getQuestionId().equals(questionId)) {
                    return true;
                }
            }
        }
        String lecturePath = FileUtil.getLocalLectureDir(questionId, false);
        File file = new File(lecturePath);
        // File.listFiles returns null when the path is not a directory or cannot be read, so a
        // missing folder simply falls through to the LectureHelper lookup.
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            return true;
        } else {
            List<LectureBean> lectureBeans = LectureHelper.getLecturesByQuestion(questionId);
            if (lectureBeans != null && lectureBeans.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks through which the adapter hands user actions and data changes to its host. The
     * adapter itself only decides when each one fires.
     */
    public interface OnItemClickListener {
        void onItemClick(List<String> ids, String id, int position);

        void showStuListeningPlayTime(String questionId, NewTopic bean, String name);

        void onClickPlay(String questionId, @Nullable List<WorkLectureInfo> lectureInfos, int position);

        void onClickDetail(@Nullable QuestionDetailBean bean);

        void onClickRecord(ItemTopicBean itemTopicBean, QTQuestionView questionView, @Nullable List<WorkLectureInfo> lectureInfos, int position);

        void onClickOpenListeningPlayer(QTQuestionView questionView, ResourceBean itemTopicBean);

        void onClickMenu(View view, ResourceBean itemTopicBean);

        void onClickEnlargeTopic(QTQuestionView questionView, ItemTopicBean bean);

        void onDataChange();
    }

    /**
     * An instance initializer, so it is already 0 when the constructors read it, even though it is
     * declared after them.
     */
    private int PAINT = 0;//画笔

    /**
     * PaintsToolsUtils works out the new draw type and paint or eraser mode from the current pair
     * and the requested type. Every row is then rebound through a posted Runnable so that each
     * visible question view receives them.
     */
    public void setPaintType(int paintType) {
       PaintsToolsUtils.PaintsToolType type = PaintsToolsUtils.getPaintType(drawType, paintOrEraser, paintType);
        drawType = type.getDrawType();
        paintOrEraser = type.getPaintOrEraser();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取所有题目id
     */
    public List<String> getTopicIds() {
        // An empty list returns null, not an empty list. Otherwise the ids of question rows come
        // back in list order, and title rows are skipped.
        if (Utils.isListEmpty(dataList)) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (ItemEntity entity : dataList) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemTopicBean) {
                ResourceBean bean = ((ItemTopicBean) entity.data).getResourceBean();
                ids.add(bean.getmQuestionInfo().getQuestionId());
            }
        }
        return ids;
    }


    /**
     * 实现子线程的数据收集工作
     */
    public void save(String workNote, @Nullable final ISaveDataCallback saveDataCallback) {
        // Only states 1, 3, 4 and 5 persist anything. Any other state calls onComplete at once
        // without saving.
        if (workState != 1 && workState != 5 && workState != 3 && workState != 4) {
            if (saveDataCallback != null) {
                saveDataCallback.onComplete();
            }
            return;
        }
        // This pass runs on the calling thread because it reads live views. It copies each visible
        // question view's state into its bean before the background thread reads the beans.
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof QuestionHolder) {
                    QuestionHolder questionHolder = (QuestionHolder) holder;
                    QTQuestionView questionView = questionHolder.questionView;
                    if (questionView != null) {
                        questionHolder.bean.setQuestion(questionView.getQuestion());
                    }
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The note is saved in every state except 4.
                if (workState != 4) {
                    DataPacketUtils.saveDataPacketByNote(parentId, parentType, workNote);
                }
                List<NewTopic> list = new ArrayList<>();
                for (ItemEntity entity : dataList) {
                    if (entity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                        continue;
                    }
                    ItemTopicBean itemTopicBean = (ItemTopicBean) entity.data;
                    // Each question row can expand into several NewTopic records, and all of them
                    // are gathered into one list before saving.
                    list.addAll(QuestionUtils.getTopicByQuestion(itemTopicBean.getQuestion(), itemTopicBean.getResourceBean(), parentId, parentType));
                }
                // The packet flag is 4 in state 4 and 2 otherwise. States 3 and 4 also save the
                // topic details with the same flag.
                DataPacketUtils.saveDataPacketByTopics(parentId, parentType, list, workState == 4 ? 4 : 2);
                if (workState == 4 || workState == 3) {
                    DBLocalUtils.saveTopicDetail(list, workState == 4 ? 4 : 2);
                }
                if (saveDataCallback != null) {
                    // onComplete is posted to the main handler, so it runs on the UI thread after
                    // both saves have finished, whatever thread called save.
                    XhTchApplication.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveDataCallback.onComplete();
                        }
                    });
                }
            }
        }).start();
    }

    public interface ISaveDataCallback {
        void onComplete();
    }

    /**
     * Looks up the stored detail row by question id with unique(). When no row exists, it returns
     * a new bean that carries only the question's explain content, and a null resource returns
     * null.
     */
    private QuestionDetailBean getQuestionDetail(ResourceBean bean) {
        if (bean != null) {
            QuestionDetailBean detailBean = DBUtil.getQuestionDetailService()
                    .queryBuilder()
                    .where(QuestionDetailBeanDao.Properties.QuestionId.eq(bean.getmQuestionInfo().getQuestionId()))
                    .unique();
            if (detailBean == null) {
                detailBean = new QuestionDetailBean();
                detailBean.setExplainContent(bean.getmQuestionInfo().getExplainContent());
            }
            return detailBean;
        }
        return null;
    }

    /**
     * This is the same list instance that the play and record clicks pass on. It may be null until
     * setLectureInfos is called.
     */
    public List<WorkLectureInfo> getLectureInfos() {
        return lectureInfos;
    }

    /**
     * Stored as given and read when rows are bound, so play buttons reflect a new list only after
     * the affected rows are rebound.
     */
    public void setLectureInfos(List<WorkLectureInfo> lectureInfos) {
        this.lectureInfos = lectureInfos;
    }

    public List<String> getExistsLectureQuestionId() {
        return existsLectureQuestionId;
    }

    /**
     * Stored as given and returned by the getter. No other code shown here reads it.
     */
    public void setExistsLectureQuestionId(List<String> existsLectureQuestionId) {
        this.existsLectureQuestionId = existsLectureQuestionId;
    }

}
