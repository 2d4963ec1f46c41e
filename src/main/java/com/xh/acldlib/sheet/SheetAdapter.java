package com.xh.acldlib.sheet;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.R;
import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.event.TitleScoreEvent;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.ItemBean;
import com.xh.acldlib.sheet.bean.JudgeType;
import com.xh.acldlib.sheet.bean.SheetBean;
import com.xh.acldlib.sheet.bean.SheetParsingBean;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.sheet.bean.SheetTitleBean;
import com.xh.acldlib.sheet.event.SheetPhotoEvent;
import com.xh.acldlib.sheet.event.SheetScaleEvent;
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper;
import com.xh.acldlib.sheet.holder.ArtsHolder;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * The list of an answer sheet: its titles (大题) and, under each, the answer slots of its questions,
 * one row each (the rows are {@link ItemBean}s whose type is the view type). It holds the sheet
 * being shown or edited, the scene, the students' work data by slot key, the selection of the edit
 * scene and the sheet as it was set, to tell what changed.
 */
public class SheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Joins the accepted answers of a keyboard blank in its answer text. */
    public static final String COMPLETION_ANSWER_SEPARATOR = "<<<<<<<我是填空题键盘输入类型的分隔符>>>>>>>";

    private SheetScene scene = SheetScene.details;
    private SheetCallback callback;
    private SheetBean sheetBean = new SheetBean();
    private final List<SheetTitleBean> sourceData = new ArrayList<>();
    private final List<SheetParsingBean> parsingList = new ArrayList<>();
    private final Map<String, SheetWorkData> workDataMap = new LinkedHashMap<>();
    private final Set<Integer> selectTitleIndexSet = new LinkedHashSet<>();
    private final Set<String> selectQuestionIdSet = new LinkedHashSet<>();
    private final List<ItemBean> items = new ArrayList<>();
    /** Answers of the slots (by key) when the sheet was set, to find the teacher's changes. */
    private final Map<String, String> originalAnswers = new LinkedHashMap<>();
    private String originalData;
    private boolean emendOpen;
    private boolean showAnswer = true;
    private boolean enableWriteScore;
    private TextView.OnEditorActionListener onEditListener;
    private View.OnFocusChangeListener onFocusChange;
    /** Batch editing: titles and slots can be ticked. */
    private boolean editMode;
    /** Whether slots may take answer photos. */
    private boolean openPhoto;
    /** 1 when the teacher's correction writing area is shown in the correction scenes, 0 when not. */
    private int correctArea;
    /** The work whose answers are corrected: its key names the file of changed answers, its id the folder of written answers. */
    private String workKey;
    private String workId;
    private PaintsView paintsView;
    private int penColor = Constants.SHEET_TEACHER_PAINT_COLOR;
    private float penThickness;

    // ------------------------------------------------------------------ data

    /**
     * Shows a sheet: its titles each get their questions (the title's own list, else the sheet's
     * questions whose question index the title holds), ordered by their indices.
     */
    public void setData(SheetScene scene, SheetBean bean, Collection<? extends SheetWorkData> workData, boolean emendOpen,
                        TextView.OnEditorActionListener onEditListener, View.OnFocusChangeListener onFocusChange) {
        this.scene = scene == null ? SheetScene.details : scene;
        this.sheetBean = bean == null ? new SheetBean() : bean;
        this.emendOpen = emendOpen;
        this.onEditListener = onEditListener;
        this.onFocusChange = onFocusChange;
        sourceData.clear();
        List<SheetTitleBean> titles = sheetBean.getTitleBeen();
        List<SheetQuestionBean> questions = sheetBean.getQuestionBeen();
        if (titles != null) {
            for (SheetTitleBean title : titles) {
                List<SheetQuestionBean> own = new ArrayList<>();
                if (title.getQuestionBeen() != null && !title.getQuestionBeen().isEmpty()) {
                    own.addAll(title.getQuestionBeen());
                } else if (questions != null && title.getQuestionIndexSet() != null) {
                    for (SheetQuestionBean question : questions) {
                        if (title.getQuestionIndexSet().contains(question.getQuestionIndex())) {
                            own.add(question);
                        }
                    }
                }
                own.sort(SLOT_ORDER);
                title.setQuestionBeen(own);
                sourceData.add(title);
            }
        }
        sourceData.sort(Comparator.comparingInt(SheetTitleBean::getTitleIndex));
        parsingList.clear();
        if (sheetBean.getSheetParsing() != null) {
            parsingList.addAll(sheetBean.getSheetParsing());
        }
        workDataMap.clear();
        if (workData != null) {
            for (SheetWorkData data : workData) {
                workDataMap.put(data.getKey(), data);
            }
        }
        selectTitleIndexSet.clear();
        selectQuestionIdSet.clear();
        originalAnswers.clear();
        for (SheetQuestionBean question : getAllQuestions()) {
            originalAnswers.put(question.getKey(), question.getAnswer());
        }
        originalData = SheetHelper.INSTANCE.toCompareJson(buildSheetBean());
        rebuildRows();
        notifyDataSetChanged();
    }

    /** Orders the slots of a title by question, second, third and fourth index. */
    static final Comparator<SheetQuestionBean> SLOT_ORDER = Comparator
            .comparingInt(SheetQuestionBean::getQuestionIndex)
            .thenComparingInt(SheetQuestionBean::getSonIndex)
            .thenComparingInt(SheetQuestionBean::getThreeIndex)
            .thenComparingInt(SheetQuestionBean::getFourIndex);

    /** The titles of the sheet, each holding its questions. */
    public List<SheetTitleBean> getSourceData() {
        return sourceData;
    }

    public List<SheetParsingBean> getParsingList() {
        return parsingList;
    }

    public SheetScene getScene() {
        return scene;
    }

    public SheetBean getSheetBean() {
        return sheetBean;
    }

    String getOriginalData() {
        return originalData;
    }

    Map<String, String> getOriginalAnswers() {
        return originalAnswers;
    }

    public SheetCallback getCallback() {
        return callback;
    }

    public void setCallback(SheetCallback callback) {
        this.callback = callback;
    }

    /** Every answer slot of the sheet, title by title. */
    public List<SheetQuestionBean> getAllQuestions() {
        List<SheetQuestionBean> list = new ArrayList<>();
        for (SheetTitleBean title : sourceData) {
            if (title.getQuestionBeen() != null) {
                list.addAll(title.getQuestionBeen());
            }
        }
        return list;
    }

    /** The sheet as it stands now: its titles with their question indices, and all its slots. */
    public SheetBean buildSheetBean() {
        SheetBean bean = new SheetBean();
        bean.setSheetId(sheetBean.getSheetId());
        bean.setColumn(sheetBean.getColumn());
        bean.setAnswerPath(sheetBean.getAnswerPath());
        bean.setScanVersion(sheetBean.getScanVersion());
        bean.setExtData(sheetBean.getExtData());
        bean.setListenWrite(sheetBean.isListenWrite());
        bean.setHolidayWork(sheetBean.isHolidayWork());
        bean.setIgnoreCase(sheetBean.isIgnoreCase());
        List<SheetTitleBean> titles = new ArrayList<>();
        List<SheetQuestionBean> questions = new ArrayList<>();
        for (SheetTitleBean title : sourceData) {
            Set<Integer> indexSet = new LinkedHashSet<>();
            if (title.getQuestionBeen() != null) {
                for (SheetQuestionBean question : title.getQuestionBeen()) {
                    indexSet.add(question.getQuestionIndex());
                    questions.add(question);
                }
            }
            title.setQuestionIndexSet(indexSet);
            titles.add(title);
        }
        bean.setTitleBeen(titles);
        bean.setQuestionBeen(questions);
        bean.setSheetParsing(parsingList.isEmpty() ? null : new ArrayList<>(parsingList));
        return bean;
    }

    /** The slots named by the titles' indices (all their slots) or by their own ids. */
    public List<SheetQuestionBean> getQuestion(Set<Integer> titleIndexSet, Set<String> questionIdSet) {
        List<SheetQuestionBean> list = new ArrayList<>();
        for (SheetTitleBean title : sourceData) {
            if (title.getQuestionBeen() == null) {
                continue;
            }
            boolean wholeTitle = titleIndexSet != null && titleIndexSet.contains(title.getTitleIndex());
            for (SheetQuestionBean question : title.getQuestionBeen()) {
                if (wholeTitle || (questionIdSet != null && questionIdSet.contains(question.getId()))) {
                    list.add(question);
                }
            }
        }
        return list;
    }

    /** The sum of the scores of all slots; slots not to be done (doNot) count nothing. */
    public long getTotalScore() {
        long total = 0L;
        for (SheetQuestionBean question : getAllQuestions()) {
            if (!question.isDoNot()) {
                total += question.getScore();
            }
        }
        return total;
    }

    /** Rebuilds the rows after the sheet changed and reports the new total score. */
    public void refreshWithChanged() {
        rebuildRows();
        notifyDataSetChanged();
        reportScore();
    }

    /** Tells the screen the score: the student's in the correction scenes (null before any mark), else the sheet's. */
    private void reportScore() {
        if (callback != null) {
            callback.onTotalScoreChangeListener(isCorrectScene() ? SheetHelper.INSTANCE.getCurrScore(this) : Long.valueOf(getTotalScore()));
        }
    }

    /** Redraws the row of the slot with this id. */
    public void notifyItemById(String questionId) {
        if (questionId == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data instanceof SheetQuestionBean && questionId.equals(((SheetQuestionBean) data).getId())) {
                notifyItemChanged(i);
            }
        }
    }

    /** Redraws the row of a title or slot (its number or name changed), with the change as the payload. */
    public void notifyItemChangedByBean(Object bean, Object payload) {
        SheetHelper.INSTANCE.renumber(sourceData);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getData() == bean) {
                notifyItemChanged(i, payload);
            }
        }
    }

    /** The teacher gave the question its own number: the numbers are worked out again and its rows redrawn. */
    public void updateNumByQuestionBean(SheetQuestionBean question) {
        SheetHelper.INSTANCE.renumber(sourceData);
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data instanceof SheetQuestionBean && ((SheetQuestionBean) data).getQuestionIndex() == question.getQuestionIndex()) {
                notifyItemChanged(i);
            }
        }
    }

    /** The slot's answer photos changed (taken or removed). */
    public void onPhotosChange(String questionId, List<SheetPhotoInfo> photos) {
        SheetQuestionBean question = findById(questionId);
        if (question != null) {
            question.setAnswerPhotos(photos);
            question.setChange(true);
            notifyItemById(questionId);
        }
    }

    /** The slot's answer changed; its span is set with it. */
    public void onAnswerChange(String questionId, String answer, int span) {
        SheetQuestionBean question = findById(questionId);
        if (question != null) {
            question.setAnswer(answer);
            question.setSpan(span);
            question.setChange(true);
            notifyItemById(questionId);
        }
    }

    /** Puts a title's or question's parsing in the place of its old one (or adds it). */
    public void notifySheetParsing(SheetParsingBean bean) {
        if (bean == null) {
            return;
        }
        removeParsing(bean.getQuestionId());
        parsingList.add(bean);
        notifyParsingRows(bean.getQuestionId());
    }

    /** Removes a title's or question's parsing. */
    public void notifySheetParsingByRemove(SheetParsingBean bean) {
        if (bean == null) {
            return;
        }
        removeParsing(bean.getQuestionId());
        notifyParsingRows(bean.getQuestionId());
    }

    private void removeParsing(String questionId) {
        for (int i = parsingList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(parsingList.get(i).getQuestionId(), questionId)) {
                parsingList.remove(i);
            }
        }
    }

    /** The parsing of a title or question, null without one. */
    public SheetParsingBean getParsing(String questionId) {
        for (SheetParsingBean bean : parsingList) {
            if (TextUtils.equals(bean.getQuestionId(), questionId)) {
                return bean;
            }
        }
        return null;
    }

    private void notifyParsingRows(String questionId) {
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data instanceof SheetTitleBean && TextUtils.equals(((SheetTitleBean) data).getQuestionId(), questionId)
                    || data instanceof SheetQuestionBean && TextUtils.equals(((SheetQuestionBean) data).getId(), questionId)) {
                notifyItemChanged(i);
            }
        }
    }

    public SheetQuestionBean findById(String questionId) {
        if (questionId == null) {
            return null;
        }
        for (SheetQuestionBean question : getAllQuestions()) {
            if (questionId.equals(question.getId())) {
                return question;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ work data

    /** Puts the students' work data of these slots (by key) in place of what was shown. */
    public void updateWorkData(Collection<? extends SheetWorkData> workData) {
        if (workData != null) {
            for (SheetWorkData data : workData) {
                workDataMap.put(data.getKey(), data);
            }
        }
        notifyDataSetChanged();
        reportScore();
    }

    public Set<SheetWorkData> getWorkDataSet() {
        return new LinkedHashSet<>(workDataMap.values());
    }

    public SheetWorkData getWorkData(String key) {
        return workDataMap.get(key);
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        notifyDataSetChanged();
    }

    public void setEnableWriteScore(boolean enableWriteScore) {
        this.enableWriteScore = enableWriteScore;
        notifyDataSetChanged();
    }

    public boolean isEnableWriteScore() {
        return enableWriteScore;
    }

    public boolean isEmendOpen() {
        return emendOpen;
    }

    // ------------------------------------------------------------------ selection (edit scene)

    public Set<Integer> getSelectTitleIndexSet() {
        return selectTitleIndexSet;
    }

    public Set<String> getSelectQuestionIdSet() {
        return selectQuestionIdSet;
    }

    /** Drops from the selection what the sheet no longer holds, and reports it. */
    public List<SheetQuestionBean> notifySelectChange() {
        Set<Integer> titleIndices = new LinkedHashSet<>();
        Set<String> ids = new LinkedHashSet<>();
        for (SheetTitleBean title : sourceData) {
            titleIndices.add(title.getTitleIndex());
            if (title.getQuestionBeen() != null) {
                for (SheetQuestionBean question : title.getQuestionBeen()) {
                    ids.add(question.getId());
                }
            }
        }
        selectTitleIndexSet.retainAll(titleIndices);
        selectQuestionIdSet.retainAll(ids);
        List<SheetQuestionBean> selected = getQuestion(selectTitleIndexSet, selectQuestionIdSet);
        if (callback != null) {
            Set<Integer> levelSet = new LinkedHashSet<>();
            SheetQuestionType type = null;
            boolean sameType = true;
            boolean haveMulti = false;
            for (SheetQuestionBean question : selected) {
                levelSet.add(question.getLevel());
                if (type == null) {
                    type = question.getType();
                } else if (type != question.getType()) {
                    sameType = false;
                }
                haveMulti |= question.getType() == SheetQuestionType.CHOICE_MULTI;
            }
            callback.onEditSelectChange(new LinkedHashSet<>(selectTitleIndexSet), new LinkedHashSet<>(selectQuestionIdSet),
                    levelSet, sameType ? type : null, selected.size(), haveMulti);
        }
        return selected;
    }

    /** Clears the answers of the selected slots. */
    public void clearSelectAnswer() {
        for (SheetQuestionBean question : getQuestion(selectTitleIndexSet, selectQuestionIdSet)) {
            question.clearAnswer();
            question.setChange(true);
        }
        notifyDataSetChanged();
    }

    /** Enters or leaves batch editing; leaving it drops the selection. */
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectTitleIndexSet.clear();
            selectQuestionIdSet.clear();
        }
        notifyDataSetChanged();
    }

    public void setOpenPhoto(boolean openPhoto) {
        this.openPhoto = openPhoto;
        notifyDataSetChanged();
    }

    public void setCorrectArea(int correctArea) {
        this.correctArea = correctArea;
        notifyDataSetChanged();
    }

    public int getCorrectArea() {
        return correctArea;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public PaintsView getPaintsView() {
        return paintsView;
    }

    public void setPaintsView(PaintsView paintsView) {
        this.paintsView = paintsView;
    }

    /** The teacher's pen (colour, thickness) that the writing areas of the rows take. */
    public void setPen(int color, float thickness) {
        this.penColor = color;
        this.penThickness = thickness;
        notifyDataSetChanged();
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenThickness() {
        return penThickness;
    }

    /** Whether the sheet's recognition corrects its small topics one by one. */
    public boolean isSupportCorrectionSmallTopic() {
        return sheetBean.supportCorrectionSmallTopic();
    }

    /** The recognised text of a slot's written answer arrived. */
    public void onTextChange(String questionId, String text) {
        SheetQuestionBean question = findById(questionId);
        if (question != null) {
            question.setText(text);
            notifyItemById(questionId);
        }
    }

    // ------------------------------------------------------------------ rows

    private void rebuildRows() {
        items.clear();
        for (SheetTitleBean title : sourceData) {
            items.add(new ItemBean(ItemBean.Type.SHEET_TITLE, title));
            if (title.getQuestionBeen() != null) {
                for (SheetQuestionBean question : title.getQuestionBeen()) {
                    items.add(new ItemBean(rowType(question), question));
                }
            }
        }
    }

    private boolean isCorrectScene() {
        return scene == SheetScene.allCorrect || scene == SheetScene.singleCorrect || scene == SheetScene.singleFullRoll;
    }

    private ItemBean.Type rowType(SheetQuestionBean question) {
        boolean correct = isCorrectScene();
        switch (question.getType()) {
            case COMPLETION_KEYBOARD:
                return correct ? ItemBean.Type.SHEET_COMPLETION_KEYBOARD_ANSWER : ItemBean.Type.SHEET_COMPLETION_KEYBOARD;
            case COMPLETION_WRITE:
                return correct ? ItemBean.Type.SHEET_COMPLETION_WRITE_ANSWER : ItemBean.Type.SHEET_COMPLETION_WRITE;
            case ARTS:
            case COMPLETION_ARTS:
                return correct ? ItemBean.Type.SHEET_ARTS_ANSWER : ItemBean.Type.SHEET_ARTS;
            case RECORDING:
                return ItemBean.Type.SHEET_TEXT_ANSWER;
            default:
                return correct ? ItemBean.Type.SHEET_TEXT_ANSWER : ItemBean.Type.SHEET_CHOICE;
        }
    }

    /** The row (adapter position) of a slot, -1 when the sheet does not hold it. */
    public int getPosition(SheetQuestionBean question) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getData() == question) {
                return i;
            }
        }
        return -1;
    }

    public ItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().getValue();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == ItemBean.Type.SHEET_TITLE.getValue()) {
            return new TitleHolder(context);
        }
        if (viewType == ItemBean.Type.SHEET_ARTS.getValue()) {
            return new ArtsHolder(context, this);
        }
        return new QuestionHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = items.get(position).getData();
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind((SheetTitleBean) data);
        } else if (holder instanceof ArtsHolder) {
            ((ArtsHolder) holder).bind((SheetQuestionBean) data, position);
        } else if (holder instanceof QuestionHolder) {
            ((QuestionHolder) holder).bind((SheetQuestionBean) data, position);
        }
    }

    /** The number of a slot as shown: the question's number and those of its blanks (1.2). */
    String getShowNum(SheetQuestionBean question) {
        if (!TextUtils.isEmpty(question.getQuestionNum())) {
            return question.getQuestionNum();
        }
        String num = SheetQuestionNumHelper.getQuestionFullNumByShow(question.getQuestionNumMap(), question.getLevel());
        return TextUtils.isEmpty(num) ? String.valueOf(question.getQuestionIndex() + 1) : num;
    }

    /** A score as labelled: the holiday sheet (AnswerDetailFragment) gives points, other sheets the app's ×10000 units. */
    String formatScore(long score) {
        double value = sheetBean.isHolidayWork() ? score : Convert.INSTANCE.makeScoreToOrginDouble(score);
        return value == Math.floor(value) ? String.valueOf((long) value) + "分" : value + "分";
    }

    private static TextView action(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(0x2F, 0x6B, 0xFF));
        view.setPadding(12, 8, 12, 8);
        return view;
    }

    /**
     * The parsing entry of a title or question: in the edit scene it makes or edits the parsing,
     * elsewhere it shows one that exists.
     */
    void bindParsing(TextView view, String questionId, List<Integer> canCreateType, boolean edit) {
        SheetParsingBean parsing = getParsing(questionId);
        boolean shown = callback != null && (edit || parsing != null);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            boolean photos = parsing != null && parsing.getPhoto() != null && !parsing.getPhoto().isEmpty();
            if (edit) {
                if (parsing != null && parsing.isCwp()) {
                    callback.showEditParsingCwp(v, parsing.getCwp(), parsing);
                } else if (photos) {
                    callback.showEditParsingPhoto(v, parsing.getPhoto(), parsing);
                } else {
                    callback.showParsingCreate(v, new SheetParsingBean(questionId), canCreateType);
                }
            } else if (parsing.isCwp()) {
                callback.playParsingCwp(parsing.getCwp(), parsing);
            } else if (photos) {
                callback.playParsingPhoto(parsing.getPhoto(), parsing, false);
            }
        });
    }

    /**
     * Answer photos of a slot: with photos open, the edit scene takes one (event type 0); the
     * photos there are shown (type 3), a long press deletes the first (type 1).
     */
    void bindPhotos(TextView take, TextView shown, SheetQuestionBean question, boolean edit) {
        SheetQuestionType type = question.getType();
        boolean canPhoto = openPhoto && edit && (type == SheetQuestionType.ARTS
                || type == SheetQuestionType.COMPLETION_KEYBOARD || type == SheetQuestionType.COMPLETION_WRITE);
        take.setVisibility(canPhoto ? View.VISIBLE : View.GONE);
        take.setOnClickListener(canPhoto ? v -> EventBus.getDefault().post(
                new SheetPhotoEvent(EVENT_TAKE_PHOTO, question.getId(), 0, null)) : null);
        ArrayList<String> paths = new ArrayList<>();
        if (question.getAnswerPhotos() != null) {
            for (SheetPhotoInfo info : question.getAnswerPhotos()) {
                paths.add(info.getPath());
            }
        }
        shown.setVisibility(paths.isEmpty() ? View.GONE : View.VISIBLE);
        shown.setText("图片" + paths.size());
        shown.setOnClickListener(paths.isEmpty() ? null : v -> EventBus.getDefault().post(
                new SheetPhotoEvent(EVENT_SHOW_PHOTOS, question.getId(), 0, paths)));
        shown.setOnLongClickListener(paths.isEmpty() || !edit ? null : v -> {
            EventBus.getDefault().post(new SheetPhotoEvent(EVENT_DELETE_PHOTO, question.getId(), 0, paths));
            return true;
        });
    }

    /** Types of {@link SheetPhotoEvent}: take an answer photo, delete one, show them. */
    private static final int EVENT_TAKE_PHOTO = 0;
    private static final int EVENT_DELETE_PHOTO = 1;
    private static final int EVENT_SHOW_PHOTOS = 3;

    /** Ticks a title or slot in or out of the edit selection. */
    void toggleSelect(Object data, boolean checked) {
        if (data instanceof SheetTitleBean) {
            int index = ((SheetTitleBean) data).getTitleIndex();
            if (checked) {
                selectTitleIndexSet.add(index);
            } else {
                selectTitleIndexSet.remove(index);
            }
        } else if (data instanceof SheetQuestionBean) {
            String id = ((SheetQuestionBean) data).getId();
            if (checked) {
                selectQuestionIdSet.add(id);
            } else {
                selectQuestionIdSet.remove(id);
            }
        }
        notifySelectChange();
    }

    private final class TitleHolder extends RecyclerView.ViewHolder {
        private final CheckBox check;
        private final TextView name;
        private final TextView parsing;

        TitleHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setGravity(Gravity.CENTER_VERTICAL);
            check = new CheckBox(context);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(16, 16, 16, 16);
            root.addView(check);
            root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            parsing = action(context, "解析");
            root.addView(parsing);
        }

        void bind(SheetTitleBean title) {
            String num = SheetQuestionNumHelper.getQuestionNumByCustom(title);
            if (TextUtils.isEmpty(num)) {
                num = SheetQuestionNumHelper.getQuestionNumByDef(title);
            }
            long score = 0L;
            int count = 0;
            if (title.getQuestionBeen() != null) {
                Set<Integer> indices = new LinkedHashSet<>();
                for (SheetQuestionBean question : title.getQuestionBeen()) {
                    indices.add(question.getQuestionIndex());
                    if (!question.isDoNot()) {
                        score += question.getScore();
                    }
                }
                count = indices.size();
            }
            String titleName = title.getTitleName() == null ? "" : title.getTitleName();
            // a title that already holds its number (the holiday sheet's 一、) does not get it twice
            name.setText((titleName.startsWith(num + "、") ? "" : num + "、") + titleName
                    + "（共" + count + "题，" + formatScore(score) + "）");
            boolean edit = scene == SheetScene.edit;
            check.setVisibility(edit && editMode ? View.VISIBLE : View.GONE);
            check.setOnCheckedChangeListener(null);
            check.setChecked(selectTitleIndexSet.contains(title.getTitleIndex()));
            check.setOnCheckedChangeListener((button, checked) -> toggleSelect(title, checked));
            name.setOnClickListener(edit && callback != null ? v -> callback.onTitleMoreClick(v, title)
                    : scene == SheetScene.modifyScore && count > 0 ? v -> postTitleScore(title) : null);
            name.setOnLongClickListener(edit && callback != null ? v -> {
                callback.showEditNum(title);
                return true;
            } : null);
            bindParsing(parsing, title.getQuestionId(), SheetParsingBean.getCanCreateType(null), edit);
        }

        /** Modify-score scene: a tap on the title's score asks the screen to set the score of its questions. */
        private void postTitleScore(SheetTitleBean title) {
            List<String> ids = new ArrayList<>();
            SheetQuestionBean multi = null;
            for (SheetQuestionBean question : title.getQuestionBeen()) {
                ids.add(question.getId());
                if (multi == null && question.getType() == SheetQuestionType.CHOICE_MULTI) {
                    multi = question;
                }
            }
            long score = title.getQuestionBeen().get(0).getScore();
            EventBus.getDefault().post(multi == null ? new TitleScoreEvent(title.getSystemType(), score, ids, false, 0L, null, null)
                    : new TitleScoreEvent(title.getSystemType(), score, ids, true, multi.getCheckScore(), multi.getHalfRules(), multi.getErrorRules()));
        }
    }

    /** A row of one answer slot: its number and score, and its answer (or the student's reply). */
    final class QuestionHolder extends RecyclerView.ViewHolder {
        private final CheckBox check;
        private final TextView num;
        private final LinearLayout options;
        private final EditText input;
        private final TextView info;
        private final TextView parsing;
        private final TextView photo;
        private final TextView photos;
        private final TextView record;
        private final TextView maxTime;
        private final TextView play;
        private final TextView right;
        private final TextView wrong;
        private TextWatcher watcher;

        QuestionHolder(Context context) {
            super(new SheetSubjectiveLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(24, 8, 16, 8);
            check = new CheckBox(context);
            num = new TextView(context);
            num.setTextColor(Color.BLACK);
            num.setPadding(8, 8, 16, 8);
            options = new LinearLayout(context);
            input = new EditText(context);
            input.setSingleLine(true);
            info = new TextView(context);
            info.setTextColor(Color.DKGRAY);
            info.setPadding(16, 8, 8, 8);
            root.addView(check);
            root.addView(num);
            root.addView(options);
            root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(info);
            record = action(context, "录音");
            maxTime = action(context, "");
            play = action(context, "播放");
            parsing = action(context, "解析");
            photo = action(context, "拍照");
            photos = action(context, "");
            root.addView(photo);
            root.addView(photos);
            root.addView(record);
            root.addView(maxTime);
            root.addView(play);
            root.addView(parsing);
            right = action(context, "对");
            wrong = action(context, "错");
            root.addView(right);
            root.addView(wrong);
        }

        void bind(SheetQuestionBean question, int position) {
            ((SheetSubjectiveLayout) itemView).setBean(question);
            boolean edit = scene == SheetScene.edit;
            check.setVisibility(edit && editMode ? View.VISIBLE : View.GONE);
            check.setOnCheckedChangeListener(null);
            check.setChecked(selectQuestionIdSet.contains(question.getId()));
            check.setOnCheckedChangeListener((button, checked) -> toggleSelect(question, checked));
            num.setText(getShowNum(question) + ".");
            bindOptions(question, edit);
            bindInput(question, position, edit);
            StringBuilder text = new StringBuilder(formatScore(question.getScore()));
            if (question.isDoNot()) {
                text.append(" 不做");
            }
            SheetWorkData work = workDataMap.get(question.getKey());
            if (work != null) {
                if (!TextUtils.isEmpty(work.getStuReply())) {
                    text.append(" 作答:").append(work.getStuReply());
                }
                if (emendOpen && !TextUtils.isEmpty(work.getStuRevise())) {
                    text.append(" 订正:").append(work.getStuRevise());
                }
                if (work.getTeacherWriteScore() != null) {
                    text.append(" 得分:").append(formatScore(work.getTeacherWriteScore()));
                }
            }
            info.setText(text);
            boolean choice = work != null && !TextUtils.isEmpty(work.getStuReply()) && callback != null
                    && rowType(question) == ItemBean.Type.SHEET_TEXT_ANSWER && question.getType() != SheetQuestionType.RECORDING;
            info.setOnClickListener(choice ? v -> callback.onChoiceMoreClickListener(v, work.getStuReply()) : null);
            num.setOnClickListener(edit && callback != null ? v -> callback.showEditNum(question) : null);
            bindRecording(question, work, edit);
            bindPhotos(photo, photos, question, edit);
            bindParsing(parsing, question.getId(), SheetParsingBean.getCanCreateType(question), edit);
            bindMark(right, question, work, JudgeResult.RIGHT, question.getScore());
            bindMark(wrong, question, work, JudgeResult.ERROR, 0L);
            itemView.setOnLongClickListener(edit && callback != null ? v -> {
                SheetParsingBean parsing = getParsing(question.getId());
                callback.onQuestionLongClick(v, question.getId(), question.getType(), question.getScore(),
                        question.getOptionNum(), question.getCheckScore(), question.getHalfRules(),
                        question.getErrorRules(), question.getDeductScore(), question.getUnansweredScore(),
                        parsing, parsing == null ? null : parsing.getCwp());
                return true;
            } : null);
            itemView.setOnClickListener(isCorrectScene() && work != null
                    ? v -> EventBus.getDefault().post(new SheetScaleEvent(work)) : null);
        }

        /**
         * In the full-roll scene (where no scaled sheet takes the marks) the teacher judges a slot
         * with work data: right gives its score, wrong none, as the slot's judgement and checked
         * score; the student's new total is reported.
         */
        private void bindMark(TextView view, SheetQuestionBean question, SheetWorkData work, JudgeResult result, long score) {
            boolean shown = scene == SheetScene.singleFullRoll && work != null;
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
            view.setBackgroundColor(question.getJudgeResult() == result ? Color.rgb(0xD6, 0xE4, 0xFF) : Color.TRANSPARENT);
            view.setOnClickListener(shown ? v -> {
                question.setJudgeResult(result);
                question.setCheckScore(score);
                notifyItemById(question.getId());
                reportScore();
            } : null);
        }

        /**
         * A recording slot records its answer and sets its longest time in the edit scene, and plays
         * the teacher's answer (or, with work data, the student's recording).
         */
        private void bindRecording(SheetQuestionBean question, SheetWorkData work, boolean edit) {
            boolean recording = question.getType() == SheetQuestionType.RECORDING && callback != null;
            record.setVisibility(recording && edit ? View.VISIBLE : View.GONE);
            maxTime.setVisibility(recording && edit ? View.VISIBLE : View.GONE);
            SheetRecordingAudioBean audio = work != null && work.getRecordingAudioStuAnswerBean() != null
                    ? work.getRecordingAudioStuAnswerBean() : question.getRecordingAudioAnswerBean();
            play.setVisibility(recording && audio != null && !TextUtils.isEmpty(audio.getUrl()) ? View.VISIBLE : View.GONE);
            if (!recording) {
                return;
            }
            maxTime.setText(question.getRecordingMaxDuration() + "秒");
            record.setOnClickListener(v -> callback.onStartRecording(question, result -> {
                question.setAnswer(new Gson().toJson(result));
                question.setChange(true);
                notifyItemById(question.getId());
                return Unit.INSTANCE;
            }));
            maxTime.setOnClickListener(v -> callback.onRecordingChangeMaxTime(question, () -> {
                notifyItemById(question.getId());
                return Unit.INSTANCE;
            }));
            play.setOnClickListener(audio == null ? null : v -> callback.onPlayRecording(question, audio.getUrl()));
        }

        /** Choice and judge slots show their options; in the edit scene a tap sets the answer. */
        private void bindOptions(SheetQuestionBean question, boolean edit) {
            options.removeAllViews();
            List<String> letters = new ArrayList<>();
            SheetQuestionType type = question.getType();
            if (type == SheetQuestionType.JUDGE_RESULT) {
                for (JudgeType judgeType : JudgeType.values()) {
                    letters.add(judgeType.getValue());
                }
            } else if (type == SheetQuestionType.CHOICE_SINGLE || type == SheetQuestionType.CHOICE_MULTI
                    || type == SheetQuestionType.CHOICE_JUDGE) {
                for (int i = 0; i < question.getOptionNum(); i++) {
                    letters.add(String.valueOf((char) ('A' + i)));
                }
            }
            options.setVisibility(letters.isEmpty() ? View.GONE : View.VISIBLE);
            String answer = question.getAnswer() == null ? "" : question.getAnswer();
            for (String letter : letters) {
                TextView option = new TextView(options.getContext());
                option.setText(letter);
                option.setPadding(12, 8, 12, 8);
                boolean chosen = showAnswer && answer.contains(letter);
                option.setTextColor(chosen ? Color.WHITE : Color.BLACK);
                option.setBackgroundColor(chosen ? Color.rgb(0x30, 0xB4, 0x82) : Color.TRANSPARENT);
                if (edit) {
                    option.setOnClickListener(v -> {
                        SheetHelper.INSTANCE.toggleOption(question, letter);
                        notifyItemById(question.getId());
                    });
                }
                options.addView(option);
            }
        }

        /** A keyboard blank takes its accepted answers as typed text in the edit scene. */
        private void bindInput(SheetQuestionBean question, int position, boolean edit) {
            if (watcher != null) {
                input.removeTextChangedListener(watcher);
                watcher = null;
            }
            boolean keyboard = question.getType() == SheetQuestionType.COMPLETION_KEYBOARD;
            input.setVisibility(keyboard && showAnswer ? View.VISIBLE : View.GONE);
            if (!keyboard) {
                return;
            }
            String answer = question.getAnswer() == null ? "" : question.getAnswer();
            input.setText(answer.replace(COMPLETION_ANSWER_SEPARATOR, "/"));
            input.setEnabled(edit);
            input.setTag(R.id.tag_pos, position);
            input.setOnEditorActionListener(onEditListener);
            input.setOnFocusChangeListener(onFocusChange);
            if (edit) {
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        question.setAnswer(text.isEmpty() ? null : text.replace("/", COMPLETION_ANSWER_SEPARATOR));
                        question.setChange(true);
                    }
                };
                input.addTextChangedListener(watcher);
            }
        }
    }
}
