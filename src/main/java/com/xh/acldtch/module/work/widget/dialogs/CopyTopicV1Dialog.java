/*
 * Builds a dialog that finds, for each topic id given, the newest handwritten annotation held
 * locally, in earlier work records or on the server, and offers to copy it into the current work.
 * convertView first builds two maps from dataLists: topic id to question number (topicNumMap) and
 * topic id to the annotation already present (memory). It then runs handleData on a background
 * executor, which merges the three sources and passes a filtered map to a RequestCallback whose
 * success handler lists the affected question numbers. The Continue button uses handleConvert to
 * find topics the user has already annotated: with none, it merges straight away through
 * DataUtils.convertOrMergeAll; otherwise it opens CopyTopicV1TipDialog so the user can choose. The
 * setters must be called before the dialog is shown, because convertView reads dataLists, topicIds
 * and workId at once.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.module.work.bean.CopyTopicResponseBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.bean.QTQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds the lookup inputs, the three derived maps and the view references that the background
 * callbacks update.
 */
public class CopyTopicV1Dialog extends BaseDialog {

    /**
     * Topic ids to look up; handleData and handleMap iterate it, so it must be set and non-null.
     */
    private List<String> topicIds;
    private List<ItemEntity> dataLists;
    private CopyHandWritingCallBack callBack;
    private String workId;
    /**
     * Topic id to the annotation content already in this work; only non-empty contents are stored,
     * so a present key implies a non-empty value.
     */
    private Map<String, String> memory;
    /**
     * Topic id to its question number as text, used to turn map keys into the numbers shown to the
     * user.
     */
    private Map<String, String> topicNumMap;
    /**
     * Filtered copy candidates, stored by the success callback and read later by the Continue
     * handler and handleConvert; null until a successful load.
     */
    Map<String, CopyTopicAllV1Bean> copyMap;

    private LinearLayout llLoad;
    private TextView tvContent;
    private TextView tvLoad;
    private ProgressBar pbLoading;

    private LinearLayout bottomButtonLinear;
    private TextView tvCancel;
    private TextView tvContinue;
    private TextView tvSure;

    /**
     * Fluent setters return this so calls can be chained after newInstance.
     */
    public CopyTopicV1Dialog setWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public CopyTopicV1Dialog setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
        return this;
    }

    public CopyTopicV1Dialog setDataLists(List<ItemEntity> dataLists) {
        this.dataLists = dataLists;
        return this;
    }

    public CopyTopicV1Dialog setCallback(CopyHandWritingCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Creates the dialog with the shared popup width; the caller must still supply the data
     * through the setters.
     */
    public static CopyTopicV1Dialog newInstance(){
        AppMethodBeat.i(20408);
        CopyTopicV1Dialog dialog = new CopyTopicV1Dialog();
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(20408);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_copy_topic_all_v1;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(20414);
        llLoad = holder.getView(R.id.ll_load);
        tvContent = holder.getView(com.pribelio.http.R.id.tv_content);
        tvLoad = holder.getView(R.id.tv_load);
        pbLoading = holder.getView(com.xh.widget.login.R.id.pb_loading);
        tvCancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        tvContinue = holder.getView(R.id.dialog_continue);
        bottomButtonLinear = holder.getView(R.id.bottomButtonLinear);
        tvSure = holder.getView(R.id.dialog_sure);
        initTopicAndNumber();
        initMemoryHandWriting();
        handleData(new RequestCallback<Map<String, CopyTopicAllV1Bean>>() {
            @Override
            protected void onSuccess(Map<String, CopyTopicAllV1Bean> copyMap) {
                AppMethodBeat.i(20375);
                super.onSuccess(copyMap);
                // The load can finish after the user has closed the dialog; isFinish then returns
                // true and the view updates are skipped.
                if(!CopyTopicV1Dialog.this.isFinish()) {
                    CopyTopicV1Dialog.this.copyMap = copyMap;
                    List<Integer> numList = handleNumByQuestionId(copyMap);
                    pbLoading.setVisibility(View.GONE);
                    // With no numbers (handleNumByQuestionId returns null for an empty map), only
                    // the single confirm button is shown, so Continue cannot be pressed.
                    if(!Utils.isListEmpty(numList)){
                        llLoad.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                        // Numbers 2 and 5, for example, are joined as "2、5" before being formatted
                        // into the message.
                        String strNumber = TextUtils.join("、", numList);
                        tvContent.setText(ToDBC(String.format("将复制第%s题的历史批注到这份作业中", strNumber)));
                        bottomButtonLinear.setVisibility(View.VISIBLE);
                        tvSure.setVisibility(View.GONE);
                    } else {
                        tvLoad.setText("未找到可以同步笔迹的题目");
                        bottomButtonLinear.setVisibility(View.GONE);
                        tvSure.setVisibility(View.VISIBLE);
                    }
                }
                AppMethodBeat.o(20375);
            }

            @Override
            protected void onFail(String[] type, String msg) {
                AppMethodBeat.i(20379);
                super.onFail(type, msg);
                pbLoading.setVisibility(View.GONE);
                tvLoad.setText(msg);
                bottomButtonLinear.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                AppMethodBeat.o(20379);
            }
        });
        initEvent();
        AppMethodBeat.o(20414);
    }

    /**
     * Confirm and Cancel both just dismiss; only Continue applies the copy.
     */
    private void initEvent() {
        AppMethodBeat.i(20416);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20371);
                dismiss();
                AppMethodBeat.o(20371);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20384);
                dismiss();
                AppMethodBeat.o(20384);
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20410);
                // handleConvert also writes each current annotation into the matching bean's
                // converContent, so it has to run before either branch passes copyMap on.
                List<Integer> convertNum = handleConvert();
                if(Utils.isListEmpty(convertNum)){
                    DataUtils.convertOrMergeAll(copyMap, dataLists, 0, callBack);
                } else {
                    String strNumber = TextUtils.join(", ", convertNum);
                    String content = ToDBC(String.format("你已经给第%s题做了批注，是否保留当前批注？", strNumber));
                    CopyTopicV1TipDialog.newInstance().setContent(content).setCopyMap(copyMap)
                            .setDataLists(dataLists).setCallback(callBack)
                            .show(getFragmentManager());
                }
                // The tip dialog is shown before this one dismisses, and it receives the same
                // copyMap, dataLists and callback.
                dismiss();
                AppMethodBeat.o(20410);
            }
        });
        AppMethodBeat.o(20416);
    }

    /**
     * Merges three sources per topic: the local store, earlier work records and the server,
     * keeping the newest by updateTime, then hands the result to handleMap.
     */
    private void handleData(RequestCallback<Map<String, CopyTopicAllV1Bean>> callback) {
        AppMethodBeat.i(20418);
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20401);
                //数据库中可以找到的题目笔迹
                Map<String, CopyTopicAllV1Bean> newHandWritingMap = DataUtils.getNewHandWritingTopicAll(topicIds);
                List<String> topicIdList = new ArrayList<>();
                List<String> containsList = new ArrayList<>();
                List<String> notMemoryTopicList = new ArrayList<>();
                for(String topicId : topicIds){
                    if(newHandWritingMap.containsKey(topicId)) {
                        CopyTopicAllV1Bean bean = newHandWritingMap.get(topicId);
                        String jsonPath = bean.getJsonPath();
                        String jsonContent = bean.getJsonContent();
                        // An entry with neither a file at jsonPath nor inline content is dropped,
                        // and its topic is queued for the record lookup below.
                        if(DataPacketUtils.isEmptyFile(jsonPath) && TextUtils.isEmpty(jsonContent)){
                            newHandWritingMap.remove(topicId);
                            topicIdList.add(topicId);
                            continue;
                        }
                        // When this work has no annotation for the topic, the local entry is also
                        // dropped and re-queried; containsList marks these topics for
                        // getTopicAllV1MapById.
                        if(Objects.nonNull(memory) && (!memory.containsKey(topicId)
                                || TextUtils.isEmpty(memory.get(topicId)))) {
                            newHandWritingMap.remove(topicId);
                            topicIdList.add(topicId);
                            containsList.add(topicId);
                        } else {
                            notMemoryTopicList.add(topicId);
                        }
                    } else {
                        topicIdList.add(topicId);
                    }
                }
                // Only topics that were missing or dropped above are queried again, and the
                // results are added to the map.
                if(!Utils.isListEmpty(topicIdList)) {
                    Map<String, CopyTopicAllV1Bean> handWritingMap = DataUtils.getTopicAllV1MapById(topicIdList, workId, containsList);
                    newHandWritingMap.putAll(handWritingMap);
                }
                // Second source: handwriting records looked up by topic and work id.
                Map<String, CopyTopicAllV1Bean> handWritingMap = DataUtils.getHandWritingById(topicIds, workId, Boolean.FALSE);
                // Keeps whichever copy exists; when both exist, the larger updateTime wins and
                // ties go to the newer source (new 100 against old 90 keeps new; 100 against 100
                // also keeps new).
                for(String topicId : topicIds){
                    CopyTopicAllV1Bean newCopy = newHandWritingMap.get(topicId);
                    CopyTopicAllV1Bean oldCopy = handWritingMap.get(topicId);
                    if(Objects.nonNull(newCopy) && Objects.isNull(oldCopy)){
                        newHandWritingMap.put(topicId, newCopy);
                    } else if(Objects.isNull(newCopy) && Objects.nonNull(oldCopy)){
                        newHandWritingMap.put(topicId, oldCopy);
                    } else if(Objects.nonNull(newCopy)){
                        if(newCopy.getUpdateTime() >= oldCopy.getUpdateTime()){
                            newHandWritingMap.put(topicId, newCopy);
                        } else {
                            newHandWritingMap.put(topicId, oldCopy);
                        }
                    }
                }
                // The server request is asynchronous, so the rest of the work continues in its
                // callbacks.
                HTTPRequest.Companion.of("/api/v4/pub/t/work/topicTraceUrl", HTTPRequest.RequestMethod.POST)
                        .putParams("questionIds", topicIds)
                        .putParams("teacherId", XhTchApplication.getXhApplication().getUserId())
                        .async().sendRequest(new HTTPRequest.ICallback() {

                            @Override
                            public void onFailed(int code, String errorInfo, String rawData) {
                                AppMethodBeat.i(20391);
                                handleMap(newHandWritingMap, callback);
                                AppMethodBeat.o(20391);
                            }

                            @Override
                            public void onSuccess(String rawData) {
                                AppMethodBeat.i(20389);
                                if (!TextUtils.isEmpty(rawData)){
                                    List<CopyTopicResponseBean> list = GlJsonUtil.getJsonToModel(rawData,
                                            new TypeToken<List<CopyTopicResponseBean>>(){});
                                    Map<String, CopyTopicResponseBean> needDownMap = new HashMap<>();
                                    if(Objects.nonNull(list)){
                                        for(CopyTopicResponseBean response : list){
                                            String topicId = response.getQuestionId();
                                            CopyTopicAllV1Bean oldBean = newHandWritingMap.get(topicId);
                                            if(Objects.nonNull(oldBean)){
                                                // The server copy wins when its updateTime is equal
                                                // or newer (local 100, server 100 downloads). The
                                                // local entry is removed first, so if the download
                                                // yields an empty file the topic ends up with no
                                                // copy at all.
                                                if(oldBean.getUpdateTime() <= response.getUpdateTime()){
                                                    newHandWritingMap.remove(topicId);
                                                    // Keyed by trace URL, so two responses that share a
                                                    // URL collapse to the last one.
                                                    needDownMap.put(response.getTopicTraceUrl(), response);
                                                }
                                            } else {
                                                // Topics with no local copy are always downloaded.
                                                needDownMap.put(response.getTopicTraceUrl(), response);
                                            }
                                        }
                                        if(!needDownMap.isEmpty()){
                                            Set<String> needDownList = needDownMap.keySet();
                                            downBatchContent(needDownList, needDownMap, newHandWritingMap, callback);
                                        } else {
                                            handleMap(newHandWritingMap, callback);
                                        }
                                    } else {
                                        handleMap(newHandWritingMap, callback);
                                    }
                                } else {
                                    handleMap(newHandWritingMap, callback);
                                }
                                AppMethodBeat.o(20389);
                            }
                        });
                AppMethodBeat.o(20401);
            }
        });
        AppMethodBeat.o(20418);
    }

    private void downBatchContent(Set<String> needDownList, Map<String, CopyTopicResponseBean> needDownMap,
                                  Map<String, CopyTopicAllV1Bean> newHandWritingMap, RequestCallback callback) {
        AppMethodBeat.i(20421);
        DownloadEntity downLoad = new DownloadEntity(102, needDownList);
        // Files are saved under a folder named from workId, e.g. "copy" followed by the work id.
        downLoad.setSaveDir("copy" + workId);
        downLoad.setWorkId(workId);
        DownloadFileManager.getInstance().download(downLoad, new AbstractDownloadResultCallback() {
            @Override
            public void onProgress(int progress, String url) {

            }

            @Override
            public void onSuccess(Map<String, String> result) {
                AppMethodBeat.i(20393);
                Set<String> keySet = result.keySet();
                if(!Utils.isListEmpty(keySet)){
                    for(String key : keySet){
                        String jsonPath = result.get(key);
                        // Empty downloads are skipped, which leaves that topic without a copy.
                        if(DataPacketUtils.isEmptyFile(jsonPath)){
                            continue;
                        }
                        String content = DataPacketUtils.readString(jsonPath);
                        CopyTopicResponseBean response = needDownMap.get(key);
                        CopyTopicAllV1Bean bean = new CopyTopicAllV1Bean();
                        bean.setTopicId(response.getQuestionId());
                        bean.setWorkId(response.getWorkId());
                        bean.setContent(content);
                        // fromNet makes handleMap read content rather than localContent.
                        bean.setFromNet(true);
                        bean.setUpdateTime(response.getUpdateTime());
                        newHandWritingMap.put(response.getQuestionId(), bean);
                    }
                }
                handleMap(newHandWritingMap, callback);
                AppMethodBeat.o(20393);
            }

            @Override
            public void onFailed(String errorMsg) {
                AppMethodBeat.i(20397);
                callback.callbackFail(errorMsg);
                AppMethodBeat.o(20397);
            }
        });
        AppMethodBeat.o(20421);
    }

    /**
     * Keeps only the copies that would change this work. A copy from another work qualifies when
     * its content differs from memory; a copy from this same work qualifies only if it came from
     * the server and the work holds no annotation for that topic.
     */
    private void handleMap(Map<String, CopyTopicAllV1Bean> newHandWritingMap, RequestCallback callback) {
        AppMethodBeat.i(20427);
        Map<String, CopyTopicAllV1Bean> copyMap = new HashMap<>();
        for(String topicId : topicIds){
            CopyTopicAllV1Bean bean = newHandWritingMap.get(topicId);
            if(Objects.nonNull(bean)){
                if(!TextUtils.equals(workId, bean.getWorkId())){
                    // A missing memory entry gives null, which TextUtils.equals treats as
                    // different from any non-null content.
                    String old = Objects.isNull(memory) ? "" : memory.get(topicId);
                    String current = bean.isFromNet() ? bean.getContent() : bean.getLocalContent();
                    if (!TextUtils.equals(old, current)) {
                        // The chosen text is written into content, so later code reads a single
                        // field whatever the copy's source.
                        bean.setContent(current);
                        copyMap.put(topicId, bean);
                    }
                } else {
                    if(bean.isFromNet() && TextUtils.isEmpty(memory.get(topicId))){
                        String old = Objects.isNull(memory) ? "" : memory.get(topicId);
                        String current = bean.isFromNet() ? bean.getContent() : bean.getLocalContent();
                        if (!TextUtils.equals(old, current)) {
                            bean.setContent(current);
                            copyMap.put(topicId, bean);
                        }
                    }
                }
            }
        }
        // The map is delivered from the background thread that ran the merge.
        callback.callbackSuccess(copyMap);
        AppMethodBeat.o(20427);
    }

    /**
     * Converts copy keys to sorted, distinct question numbers; a topic with a missing or
     * non-numeric number makes parseInt throw NumberFormatException and is skipped. Keys A→"3",
     * B→"3", C→"1" give [1, 3].
     */
    private List<Integer> handleNumByQuestionId(Map<String, CopyTopicAllV1Bean> copyMap) {
        AppMethodBeat.i(20431);
        if(Objects.isNull(copyMap) || copyMap.isEmpty()){
            AppMethodBeat.o(20431);
            return null;
        }
        List<Integer> numList = new ArrayList<>();
        for(String key : copyMap.keySet()){
            try {
                int strNum = Integer.parseInt(topicNumMap.get(key));
                if (!numList.contains(strNum)) {
                    numList.add(strNum);
                }
            } catch (NumberFormatException e){

            }
        }
        Collections.sort(numList);
        AppMethodBeat.o(20431);
        return numList;
    }

    /**
     * An unnumbered topic takes the number of the next numbered topic; only the latest unnumbered
     * id is held, so for t1 (none), t2 (none), t3 "4" only t2 and t3 map to 4.
     */
    private void initTopicAndNumber(){
        AppMethodBeat.i(20435);
        topicNumMap = new HashMap<>();
        // dataLists must be set before the dialog is shown, since size() is called on it here.
        int size = dataLists.size();
        if(size <= 0){
            AppMethodBeat.o(20435);
            return;
        }
        String currentTopicId = "";
        for (int i = 0; i < size; i++) {
            ItemEntity entity = dataLists.get(i);
            if(entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION){
                if(entity.data instanceof WorkTopicBean){
                    WorkTopicBean topicBean = (WorkTopicBean) entity.data;
                    if(Objects.isNull(topicBean.getResourceBean())
                            || Objects.isNull(topicBean.getResourceBean().getmQuestionInfo())){
                        continue;
                    }
                    if(TextUtils.isEmpty(topicBean.getResourceBean().getmQuestionInfo().getQuestionNumber())){
                        String topicId = topicBean.getTopicId();
                        currentTopicId = topicId;
                        continue;
                    } else {
                        String nextQuestionNumber = topicBean.getResourceBean().getmQuestionInfo().getQuestionNumber();
                        if(!TextUtils.isEmpty(currentTopicId)){
                            topicNumMap.put(currentTopicId, nextQuestionNumber);
                            currentTopicId = "";
                        }
                        topicNumMap.put(topicBean.getTopicId(), nextQuestionNumber);
                    }
                }
            }
        }
        AppMethodBeat.o(20435);
    }

    /**
     * The key is the question id from the question content, and only non-empty stem contents are
     * recorded.
     */
    private void initMemoryHandWriting(){
        AppMethodBeat.i(20439);
        memory = new HashMap<>();
        for(ItemEntity entity : dataLists){
            if(entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION){
                if(entity.data instanceof WorkTopicBean){
                    WorkTopicBean topicBean = (WorkTopicBean) entity.data;
                    QTQuestion question = topicBean.getQuestion();
                    if(Objects.isNull(question)
                            || Objects.isNull(question.getQTQuestionEntity())
                            || Objects.isNull(question.getQTQuestionEntity().getQuestionContent())){
                        continue;
                    }
                    String topicId = question.getQTQuestionEntity().getQuestionContent().getQuestionId();
                    if(TextUtils.isEmpty(topicId)){
                        continue;
                    }
                    String memoryContent = DataUtils.getStemContent(question);
                    if(!TextUtils.isEmpty(memoryContent)) {
                        memory.put(topicId, memoryContent);
                    }
                }
            }
        }
        AppMethodBeat.o(20439);
    }

    /**
     * Finds the topics that have both a copy candidate and an existing annotation, records that
     * annotation as converContent on the candidate, and returns their sorted, distinct question
     * numbers. It returns null when either map is empty, which sends Continue down the
     * direct-merge path.
     */
    private List<Integer> handleConvert() {
        AppMethodBeat.i(20443);
        if(Objects.isNull(copyMap) || copyMap.isEmpty()){
            AppMethodBeat.o(20443);
            return null;
        }
        if(Objects.isNull(memory) || memory.isEmpty()) {
            AppMethodBeat.o(20443);
            return null;
        }
        List<Integer> numList = new ArrayList<>();
        for(String key : memory.keySet()){
            CopyTopicAllV1Bean topicAll = copyMap.get(key);
            if(Objects.nonNull(topicAll)){
                String content = memory.get(key);
                if(!TextUtils.isEmpty(content)) {
                    topicAll.setConverContent(content);
                }
                try {
                    int strNum = Integer.parseInt(topicNumMap.get(key));
                    if (!numList.contains(strNum)) {
                        numList.add(strNum);
                    }
                } catch (NumberFormatException e){

                }
            }
        }
        Collections.sort(numList);
        AppMethodBeat.o(20443);
        return numList;
    }

    /**
     * Passed through to the merge code and the tip dialog, which receive dataLists along with it.
     */
    public interface CopyHandWritingCallBack{
        void sure(List<ItemEntity> dataLists);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(20445);
        super.onDismiss(dialog);
        AppMethodBeat.o(20445);
    }

    /**
     * Also true once the dialog has been hidden, not only when it no longer exists.
     */
    public boolean isFinish(){
        AppMethodBeat.i(20446);
        //这里除了判null ，记得判断是否消失
        if(getDialog() == null || !getDialog().isShowing()){
            AppMethodBeat.o(20446);
            return true;
        }
        AppMethodBeat.o(20446);
        return false;
    }

    /**
     * Converts full-width characters to their half-width forms so the message text uses narrow
     * punctuation and digits.
     */
    public static String ToDBC(String input) {
        AppMethodBeat.i(20450);
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 (12288) becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E shift down by 65248 to ASCII 33 to 126; for
            // example '，' (65292) becomes ',' (44). '、' lies outside this range and is kept.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        AppMethodBeat.o(20450);
        return returnString;
    }

}
