/*
 * Collects past handwritten annotations for a list of questions and lets the teacher copy them
 * into the current work. After the setters have run, convertView maps question ids to displayed
 * numbers and then starts handleData on a background task. handleData reads local copies, compares
 * them with server copies, downloads newer files and passes the kept beans to the dialog's
 * RequestCallback through handleMap. The loaded copyMap and the memory map of current handwriting
 * are shared with the continue button. That button either merges the beans directly or opens
 * CopyTopicV4TipDialog when some questions already carry annotations.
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
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.pribelio.widget.question.api.IHandwriting;
import com.pribelio.widget.question.data.read.impl.ReadAllCorrect;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pribelio.widget.question.utils.HandwritingMergeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyTopicV4Dialog extends BaseDialog {

    private TextView tvContent, tvSure, tvCancel, tvContinue, tvLoad;
    private ProgressBar pbLoading;
    private LinearLayout llLoad, bottomButtonLinear;
    private String workId;
    /**
     * Question ids to look up; the order of this list sets the order in which handleMap checks the
     * topics.
     */
    private List<String> topicIds;
    /**
     * Items of the current work. Both initTopicAndNumber and initMemoryHandWriting walk this list,
     * so it must be set before the dialog view is built.
     */
    private List<ItemEntity> dataLists;
    private ReadAllCorrect readAllCorrect;
    /**
     * Not used by this dialog itself; it is handed on to DataUtils.convertOrMergeAllV4 or to the
     * tip dialog.
     */
    private CopyTopicV1Dialog.CopyHandWritingCallBack callBack;
    /**
     * Result of the last successful load, keyed by question id; null until onSuccess runs and read
     * by handleConvert.
     */
    Map<String, CopyTopicAllV1Bean> copyMap;
    /**
     * Question id to displayed question number as text, filled by initTopicAndNumber.
     */
    private Map<String, String> topicNumMap;
    /**
     * Question id to the current merged handwriting content in this work, rebuilt on the worker
     * thread at the start of each handleData run.
     */
    private Map<String, String> memory;

    /**
     * The setters return this so calls can be chained after newInstance and before show.
     */
    public CopyTopicV4Dialog setWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public CopyTopicV4Dialog setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
        return this;
    }

    public CopyTopicV4Dialog setDataLists(List<ItemEntity> dataLists) {
        this.dataLists = dataLists;
        return this;
    }

    public CopyTopicV4Dialog setCallback(CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * 初始化实例
     *
     * @return 当前实例对象
     */
    public static CopyTopicV4Dialog newInstance() {
        AppMethodBeat.i(20434);

        CopyTopicV4Dialog dialog = new CopyTopicV4Dialog();
        // Only the width is fixed here; the content comes from intLayoutId and convertView.
        dialog.setWidth(Constants.TANCHUANG_WIDTH);

        AppMethodBeat.o(20434);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(20438);
        readAllCorrect = new ReadAllCorrect();
        llLoad = (LinearLayout) holder.getView(R.id.ll_load);
        tvContent = (TextView) holder.getView(R.id.tv_content);
        tvLoad = (TextView) holder.getView(R.id.tv_load);
        pbLoading = (ProgressBar) holder.getView(R.id.pb_loading);
        tvCancel = (TextView) holder.getView(R.id.dialog_cancel);
        tvContinue = (TextView) holder.getView(R.id.dialog_continue);
        bottomButtonLinear = (LinearLayout) holder.getView(R.id.bottomButtonLinear);
        tvSure = (TextView) holder.getView(R.id.dialog_sure);
        // The number map is built before loading starts, because handleNumByQuestionId needs it
        // when the load result arrives.
        initTopicAndNumber();

        handleData(new RequestCallback<Map<String, CopyTopicAllV1Bean>>() {
            @Override
            protected void onSuccess(Map<String, CopyTopicAllV1Bean> stringCopyTopicAllBeanMap) {
                AppMethodBeat.i(20411);
                super.onSuccess(stringCopyTopicAllBeanMap);

                // The load finishes asynchronously, so the result is dropped if the dialog is no
                // longer showing rather than touching its views.
                if(isFinish()) {
                    AppMethodBeat.o(20411);
                    return;
                }

                copyMap = stringCopyTopicAllBeanMap;
                // Returns null for an empty map and an empty list when no key has a numeric
                // question number; in both cases the else branch reports that nothing can be
                // copied.
                List<Integer> arr = handleNumByQuestionId(stringCopyTopicAllBeanMap);
                pbLoading.setVisibility(View.GONE);

                if (!Utils.isListEmpty(arr)) {
                    llLoad.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    // Numbers 3 and 5 become "3、5" inside the prompt; ToDBC then turns any
                    // full-width characters into half-width ones.
                    String numStr = TextUtils.join("、", arr);
                    tvContent.setText(ToDBC(String.format("将复制第%s题的历史批注到这份作业中", numStr)));
                    // Success shows the cancel/continue row and hides the single confirm button,
                    // the opposite of the two failure paths.
                    bottomButtonLinear.setVisibility(View.VISIBLE);
                    tvSure.setVisibility(View.GONE);
                } else {
                    tvLoad.setText("未找到可以同步笔迹的题目");
                    bottomButtonLinear.setVisibility(View.GONE);
                    tvSure.setVisibility(View.VISIBLE);
                }
                AppMethodBeat.o(20411);
            }

            @Override
            protected void onFail(String[] success, String fail) {
                AppMethodBeat.i(20413);
                super.onFail(success, fail);
                pbLoading.setVisibility(View.GONE);
                // The loader message is replaced by the failure text passed to onFail, for example
                // a download error from downBatchContent.
                tvLoad.setText(fail);
                bottomButtonLinear.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                AppMethodBeat.o(20413);
            }
        });

        initEvent();

        AppMethodBeat.o(20438);
    }

    private void initEvent() {
        AppMethodBeat.i(20440);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(20404);
                // The confirm button is only shown when there is nothing to copy, so it just
                // closes the dialog.
                dismiss();
                AppMethodBeat.o(20404);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(20492);
                dismiss();
                AppMethodBeat.o(20492);
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(20459);
                // handleConvert also stores the current handwriting into matching beans of
                // copyMap, so it must run before copyMap is handed on.
                final List<Integer> arr = handleConvert();

                // No question both has copied content and current handwriting, so the merge runs
                // at once without asking.
                if (Utils.isListEmpty(arr)) {
                    DataUtils.convertOrMergeAllV4(workId, copyMap, 0, callBack);
                } else {
                    String numStr = TextUtils.join(", ", arr);
                    String strResult = ToDBC(String.format("你已经给第%s题做了批注，是否保留当前批注？", numStr));
                    // The tip dialog gets the same copyMap, with its beans already marked by
                    // handleConvert, and decides whether to keep the current annotations.
                    CopyTopicV4TipDialog.newInstance()
                            .setWorkId(workId)
                            .setContent(strResult)
                            .setCopyMap(copyMap)
                            .setDataLists(dataLists)
                            .setCallback(callBack)
                            .show(getFragmentManager());
                }
                // This dialog closes in both branches; the tip dialog has already been shown
                // through the fragment manager by then.
                dismiss();
                AppMethodBeat.o(20459);
            }
        });

        AppMethodBeat.o(20440);
    }

    /**
     * 主要处理三部分数据
     * 1. 根据topicIds 从新的属性类中获取   若都能找到则不用查json
     * 2. 找不到的从json全部读取出来
     * 3. 电子云搜索出所有已经有电子云的题目
     *
     * @param callback 回调到dialog显示
     */
    private void handleData(final RequestCallback<Map<String, CopyTopicAllV1Bean>> callback) {
        AppMethodBeat.i(20441);
        // All file, database and network work runs in this runnable off the caller's thread; the
        // result only comes back through callback.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20433);
                // memory must exist before the loop below, which checks each topic against it.
                initMemoryHandWriting();
                // First source: beans found by topic id in the new storage, excluding v4 data.
                final Map<String, CopyTopicAllV1Bean> beanMap = DataUtils.getNewHandWritingTopicAllExcludeV4(topicIds);
                final List<String> noFindCopyList = new ArrayList<>();
                final List<String> findList = new ArrayList<>();
                final List<String> memoryNoFileList = new ArrayList<>();

                //原始文件 v1
                for (String key : topicIds) {
                    if (beanMap.containsKey(key)) {
                        CopyTopicAllV1Bean bean = beanMap.get(key);
                        if (!DataPacketUtils.isEmptyFile(bean.getJsonPath()) || !TextUtils.isEmpty(bean.getJsonContent())) {
                            // A bean with a file but no current handwriting in memory is moved
                            // back to the lookup lists. For example, if q1 has a json path but
                            // memory has no q1, q1 leaves beanMap and is added to both
                            // noFindCopyList and memoryNoFileList. When memory is null the bean
                            // stays.
                            if (memory != null && (!memory.containsKey(key) || TextUtils.isEmpty(memory.get(key)))) {
                                //优先判断内存是否有这个笔迹(初始笔迹也要求同步内存)
                                beanMap.remove(key);
                                noFindCopyList.add(key);
                                memoryNoFileList.add(key);
                            } else {
                                findList.add(key);
                            }
                        } else {
                            // A bean with neither a non-empty json file nor inline json content is
                            // dropped and looked up again from json.
                            beanMap.remove(key);
                            noFindCopyList.add(key);
                        }
                    } else {
                        noFindCopyList.add(key);
                    }
                }

                // Only topics that are still missing trigger the json read; the found values are
                // added on top of the beans that were kept.
                if (!Utils.isListEmpty(noFindCopyList)) {
                    //排除原始文件没有的
                    Map<String, CopyTopicAllV1Bean> value = DataUtils.getTopicAllV1MapById(noFindCopyList, workId, memoryNoFileList);
                    beanMap.putAll(value);
                }

                //根据作业id获取本地电子云笔迹v4
                final Map<String, CopyTopicAllV1Bean> handBeanMap = DataUtils.getHandWritingById(topicIds, workId, true);

                //两套本地文件比较，取时间最新的一份
                for (String key : topicIds) {
                    CopyTopicAllV1Bean beanOld = beanMap.get(key);
                    CopyTopicAllV1Bean beanNew = handBeanMap.get(key);

                    if (beanOld != null && beanNew == null) {
                        beanMap.put(key, beanOld);
                    } else if (beanOld == null && beanNew != null) {
                        beanMap.put(key, beanNew);
                    } else if (beanOld != null) {
                        if (beanOld.getUpdateTime() >= beanNew.getUpdateTime()) {
                            beanMap.put(key, beanOld);
                        } else {
                            beanMap.put(key, beanNew);
                        }
                    }
                }

                //获取网络的文件地址
                HTTPRequest.Companion.of("/api/v4/pub/t/work/topicTraceUrl", HTTPRequest.RequestMethod.POST)
                        .putParams("questionIds", topicIds)
                        .putParams("teacherId", XhTchApplication.getXhApplication().getUserId())
                        .async()
                        .sendRequest(new HTTPRequest.ICallback() {
                            @Override
                            public void onSuccess(String result) {
                                AppMethodBeat.i(20504);

                                if (!TextUtils.isEmpty(result)) {
                                    List<CopyTopicResponseBean> v4Beans = GlJsonUtil.getJsonToModel(result,
                                            new TypeToken<List<CopyTopicResponseBean>>() {
                                            });

                                    final Map<String, CopyTopicResponseBean> needDownMap = new HashMap<>();
                                    //去重
                                    if (v4Beans != null) {
                                        //如果远程文件不比本地旧，再添加到needDownMap里面
                                        for (CopyTopicResponseBean b : v4Beans) {
                                            String topicId = b.getQuestionId();
                                            CopyTopicAllV1Bean tBean = beanMap.get(topicId);

                                            if (tBean != null) {
                                                // Remote wins when it is at least as new, so equal
                                                // times favor the server here. The local bean is
                                                // removed first, so if the downloaded file turns out
                                                // empty that topic is left out entirely.
                                                if (tBean.getUpdateTime() <= b.getUpdateTime()) {
                                                    beanMap.remove(topicId);
                                                    // Entries are keyed by URL, so two responses with
                                                    // the same URL keep only the last one.
                                                    needDownMap.put(b.getTopicTraceUrl(), b);
                                                }
                                            } else {
                                                needDownMap.put(b.getTopicTraceUrl(), b);
                                            }
                                        }

                                        if (!needDownMap.isEmpty()) {
                                            Set<String> request = needDownMap.keySet();
                                            downBatchContent(request, needDownMap, beanMap, callback);
                                        } else {
                                            handleMap(beanMap, callback);
                                        }
                                    } else {
                                        handleMap(beanMap, callback);
                                    }
                                } else {
                                    handleMap(beanMap, callback);
                                }

                                AppMethodBeat.o(20504);
                            }

                            @Override
                            public void onFailed(int errno, String strMsg, String content) {
                                AppMethodBeat.i(20505);
                                handleMap(beanMap, callback);
                                AppMethodBeat.o(20505);
                            }
                        });

                AppMethodBeat.o(20433);
            }
        });

        AppMethodBeat.o(20441);
    }

    /**
     * Downloads every URL in request into a folder named after the work. A failed download reports
     * through callbackFail, which shows the error and discards the local beans as well.
     */
    private void downBatchContent(final Set<String> request, final Map<String, CopyTopicResponseBean> needDownMap,
                                  final Map<String, CopyTopicAllV1Bean> beanMap, final RequestCallback callback) {
        AppMethodBeat.i(20444);

        DownloadEntity entity = new DownloadEntity(102, request);
        entity.setSaveDir("copy" + workId);
        entity.setWorkId(workId);

        DownloadFileManager.getInstance()
                .download(entity, new AbstractDownloadResultCallback() {
                    @Override
                    public void onProgress(int downProgress, String downFileName) {

                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        AppMethodBeat.i(20486);
                        callback.callbackFail(errorMessage);
                        AppMethodBeat.o(20486);
                    }

                    @Override
                    public void onSuccess(Map<String, String> resultMap) {
                        AppMethodBeat.i(20481);
                        Set<String> maps = resultMap.keySet();

                        if (!Utils.isListEmpty(maps)) {
                            // Result keys are the same URLs used as keys of needDownMap, so each
                            // file can be matched back to its response bean.
                            for (String key : maps) { //key是downUrl地址
                                String filePath = resultMap.get(key);
                                if (DataPacketUtils.isEmptyFile(filePath)) {
                                    continue;
                                }

                                String content = DataPacketUtils.readString(filePath);
                                CopyTopicResponseBean responseBean = needDownMap.get(key);//需要下载的网络地址
                                CopyTopicAllV1Bean bean = new CopyTopicAllV1Bean();
                                bean.setTopicId(responseBean.getQuestionId());
                                bean.setWorkId(responseBean.getWorkId());
                                bean.setContent(content);
                                // Marking the bean as from the network makes handleMap use the
                                // downloaded content rather than getLocalContent.
                                bean.setFromNet(true);
                                bean.setUpdateTime(responseBean.getUpdateTime());
                                // The downloaded copy replaces any bean already stored for that
                                // question.
                                beanMap.put(responseBean.getQuestionId(), bean);
                            }
                        }

                        handleMap(beanMap, callback);
                        AppMethodBeat.o(20481);
                    }
                });

        AppMethodBeat.o(20444);
    }

    /**
     * Filters beanMap down to the beans worth copying, in topicIds order. A bean from this same
     * work is kept only if it came from the network and the question has no current handwriting. A
     * bean from another work is kept when its content differs from the current handwriting.
     */
    private void handleMap(Map<String, CopyTopicAllV1Bean> beanMap, RequestCallback callback) {
        AppMethodBeat.i(20452);
        Map<String, CopyTopicAllV1Bean> needBeanMap = new HashMap<>();

        for (int i = 0; i < topicIds.size(); i++) {
            String id = topicIds.get(i);
            CopyTopicAllV1Bean bean = beanMap.get(id);

            if (bean != null) {
                // Example: a network bean for this work whose question has memory content "abc" is
                // skipped; one whose question has no memory entry is kept when its content is
                // non-null.
                if (TextUtils.equals(workId, bean.getWorkId())) {
                    if (bean.isFromNet() && TextUtils.isEmpty(memory.get(id))) {
                        String localStr = memory != null ? memory.get(id) : "";
                        String readContent = bean.isFromNet() ? bean.getContent() : bean.getLocalContent();

                        //排除相同的文件
                        if (!TextUtils.equals(localStr, readContent)) {
                            bean.setContent(readContent);
                            needBeanMap.put(id, bean);
                        }
                    }
                    // Beans of the current work never reach the general comparison below.
                    continue;
                }

                String localStr = memory != null ? memory.get(id) : "";
                // The chosen content is written back into content, so later steps read one field
                // whatever the source.
                String readContent = bean.isFromNet() ? bean.getContent() : bean.getLocalContent();

                //排除相同的文件
                if (!TextUtils.equals(localStr, readContent)) {
                    bean.setContent(readContent);
                    needBeanMap.put(id, bean);
                }
            }
        }

        // Always called, even with an empty map, which the dialog shows as nothing to copy.
        callback.callbackSuccess(needBeanMap);
        AppMethodBeat.o(20452);
    }

    /**
     * Turns question ids into sorted, distinct question numbers. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, so ids missing from topicNumMap are
     * silently skipped. Example: q1→"3", q2→"3", q3→"1" gives [1, 3].
     */
    private List<Integer> handleNumByQuestionId(Map<String, CopyTopicAllV1Bean> map) {
        AppMethodBeat.i(20463);
        if (map == null || map.isEmpty()) {
            AppMethodBeat.o(20463);
            return null;
        }

        List<Integer> arr = new ArrayList<>();
        Set<String> keys = map.keySet();

        for (String key : keys) {
            try {
                int tempId = Integer.parseInt(topicNumMap.get(key));

                if (!arr.contains(tempId)) {
                    arr.add(tempId);
                }
            } catch (NumberFormatException nfe) {

            }
        }
        Collections.sort(arr);

        AppMethodBeat.o(20463);
        return arr;
    }

    /**
     * Walks the items in order; a question without a number takes the number of the next numbered
     * question. Example: A has no number and B has "4", so both A and B map to "4". Only the
     * latest unnumbered id is held, so of two unnumbered questions in a row only the second gets a
     * number. An unnumbered question at the end gets none.
     */
    private void initTopicAndNumber() {
        AppMethodBeat.i(20469);
        topicNumMap = new HashMap<>();
        String noNumQuestionId = "";
        // dataLists must not be null here; an empty list leaves topicNumMap empty.
        int size = dataLists.size();

        if (size <= 0) {
            AppMethodBeat.o(20469);
            return;
        }

        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = dataLists.get(i);

            if (itemEntity != null && itemEntity.data instanceof ItemData) {
                ItemData data = (ItemData) itemEntity.data;

                if (data.getInfo() != null && data.getInfo().getmQuestionInfo() != null) {
                    if (TextUtils.isEmpty(data.getInfo().getmQuestionInfo().getQuestionNumber())) {
                        noNumQuestionId = data.getInfo().getQuestionId();
                    } else {
                        String qNumber = data.getInfo().getmQuestionInfo().getQuestionNumber();
                        if (TextUtils.isEmpty(noNumQuestionId)) {
                            topicNumMap.put(data.getInfo().getQuestionId(), qNumber);
                        } else {
                            topicNumMap.put(noNumQuestionId, qNumber);
                            noNumQuestionId = "";
                            topicNumMap.put(data.getInfo().getQuestionId(), qNumber);
                        }
                    }
                }
            }
        }

        AppMethodBeat.o(20469);
    }

    /**
     * 合并每道题的初始笔迹与数据库笔迹，记录当前笔迹内容到memory
     */
    private void initMemoryHandWriting() {
        AppMethodBeat.i(20474);
        memory = new HashMap<>();

        for (ItemEntity itemEntity : dataLists) {
            if (itemEntity != null && itemEntity.data instanceof ItemData) {
                ItemData data = (ItemData) itemEntity.data;

                // Items without initial data or info are skipped, so they never appear in memory.
                if (data.getInitData() == null || data.getInfo() == null) {
                    continue;
                }

                String qId = data.getInfo().getQuestionId();
                if (TextUtils.isEmpty(qId)) {
                    continue;
                }

                //合并 DB
                final Map<String, IHandwriting> result = HandwritingMergeUtils.INSTANCE
                        .merge(data.getInitData().getHandwriting(),
                                HandwritingDaoImpl.readData(workId, qId), 0);
                //取合并后的笔迹
                String key = HandwritingMergeUtils.getKey(workId, qId, 0, 1, 3);
                IHandwriting handwriting = result.get(key);
                // Only non-empty content is stored, so a missing key in memory means the question
                // has no current handwriting.
                if (handwriting != null && !TextUtils.isEmpty(handwriting.getContent())) {
                    memory.put(qId, handwriting.getContent());
                }
            }
        }

        AppMethodBeat.o(20474);
    }

    /**
     * Returns null when nothing was loaded or nothing is drawn, and the continue button then
     * merges directly. Otherwise, for each question present in both maps, it copies the current
     * handwriting into the bean's converContent and collects its number. Numbers are made distinct
     * and sorted, and ids without a numeric entry are skipped through NumberFormatException.
     */
    private List<Integer> handleConvert() {
        AppMethodBeat.i(20482);
        if (copyMap == null || copyMap.isEmpty()) {
            AppMethodBeat.o(20482);
            return null;
        }

        if (memory == null || memory.isEmpty()) {
            AppMethodBeat.o(20482);
            return null;
        }

        List<Integer> arr = new ArrayList<>();
        Set<String> keys = memory.keySet();

        for (String key : keys) {
            CopyTopicAllV1Bean copyBean = copyMap.get(key);

            if (copyBean != null) {
                String content = memory.get(key);
                if (!TextUtils.isEmpty(content)) {
                    copyBean.setConverContent(content);
                }

                try {
                    int tempId = Integer.parseInt(topicNumMap.get(key));

                    if (!arr.contains(tempId)) {
                        arr.add(tempId);
                    }
                } catch (NumberFormatException nfe) {

                }
            }
        }
        Collections.sort(arr);

        AppMethodBeat.o(20482);
        return arr;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(20483);

        super.onDismiss(dialog);
        AppMethodBeat.o(20483);
    }

    /**
     * True when there is no dialog or it is not showing; the async load result checks this before
     * updating views.
     */
    public boolean isFinish() {
        AppMethodBeat.i(20485);

        if (getDialog() != null && getDialog().isShowing()) {
            AppMethodBeat.o(20485);
            return false;
        }

        AppMethodBeat.o(20485);
        return true;
    }

    /**
     * 全角转换为半角
     *
     * @param input 待转换的字符串
     * @return 转换后的字符串
     */
    public static String ToDBC(String input) {
        AppMethodBeat.i(20490);
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code 12288 becomes 32, a plain space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Codes from 65281 to 65374 are shifted down by 65248; for example 65281 becomes 33
            // and 65292 becomes 44. Every other character is left unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }

        AppMethodBeat.o(20490);
        return new String(c);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_copy_topic_all_v1;
    }
}
