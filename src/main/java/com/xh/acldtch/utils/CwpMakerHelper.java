/*
 * Turns one question, with its parent and child questions, into a preview dialog and then into a
 * single image for the micro-lecture recorder. initQuestionList fetches the questions on a
 * background task and initCwpEntity wraps each one as a CwpParamsEntity row. makeCwp then resets
 * the shared-preference markers for each row and calls showCwpDialog, which fills a RecyclerView
 * and wires its buttons. Tapping the create button posts message 0 to the handler, which captures
 * the whole list as one bitmap. The bitmap is saved as BMP or PDF, handed to the recorder, and the
 * dialog is dismissed. The views and dialog that showCwpDialog stores are reused by the capture
 * and error paths, and isCreateCwp stops a second capture while one is running.
 */
package com.xh.acldtch.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.ConfigurationViewGroup;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.widget.CwpMakerAdapter;
import com.xh.acldtch.widget.dialogs.QuestionPlaceSelectDialog;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pribelio.component.base.wrapper.ViewExtendKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the display-mode dialog's callback, so the layout, answer, material and explanation
 * choices made there come back through callbackMode and reach the adapter.
 */
public class CwpMakerHelper implements QuestionPlaceSelectDialog.OnCallbackSelectMode {
    private static final String TAG = "CwpMakerHelper";

    /**
     * Must be a FragmentActivity, because the mode dialog casts it to one, and the capture casts
     * it to Activity.
     */
    private final Context mContext;
    private RecyclerView questionRecycler = null;
    private TextView questionPlaceMethod;
    /**
     * Read from a persistent preference in showCwpDialog and changed by callbackMode; it goes to
     * the adapter and to the capture.
     */
    private boolean isSelectVertical;
    /**
     * Set when a capture starts and cleared on success, on an exception or in the error callback;
     * create taps are ignored while it is true.
     */
    private boolean isCreateCwp;
    private CwpMakerAdapter cwpMakerAdapter;
    private boolean isShowMaterial;     //是否显示习题材料
    private boolean isShowAnswer;       //是否显示答案
    private boolean isShowExplanation;       //是否显示解析
    private Dialog dialog;
    private TextView tvCwp;             //生成微课按钮
    private TextView tvDialogCancel;
    /**
     * Rows shown when material is hidden, rebuilt by initNoMaterialData each time the dialog is
     * built.
     */
    private List<CwpParamsEntity> noMaterialEnities = new ArrayList<>();

    public CwpMakerHelper(Context context) {
        mContext = context;
    }

    /**
     * The full row list from the last showCwpDialog call; callbackMode puts it back into the
     * adapter when material is switched on.
     */
    private List<CwpParamsEntity> allMaterialEnities = new ArrayList<>();

    /**
     * Every row writes to the same preference keys, so the topicId of the last row is the one left
     * stored. Rows from initCwpEntity all share one questionId, so it makes no difference there.
     * An empty list writes nothing but still opens an empty dialog.
     */
    public void makeCwp(List<CwpParamsEntity> list, ISaveCompleteCallback callback) {
        for (int i = 0; i < list.size(); i++) {
            CwpParamsEntity cwpParamsEntity = list.get(i);
            String topicId = cwpParamsEntity.getTopicId();
            if (cwpParamsEntity.isFromTiku()) {
                saveDataToSPFromTiku(topicId);
            } else {
                saveDataToSPFromWork(topicId);
            }
            // Removes the parent of this id's local lecture directory.
            deletTmpFiles(topicId);
        }
        //弹窗
        showCwpDialog(list, callback);
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates this helper,
     * so the helper must be created on a thread that has one. Message 0 is the only message
     * handled, and it starts the capture with the completion callback carried in msg.obj.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The callback travels inside the message; the recycler and layout mode are read
                // from the fields when the message is handled.
                getRecycleViewBitmap(questionRecycler, isSelectVertical, (ISaveCompleteCallback) msg.obj);
            }
        }
    };

    /**
     * Builds and shows the preview dialog. The no-material list, the child-layout flag and the
     * saved display flags must be ready before the adapter is created and configured.
     */
    private void showCwpDialog(List<CwpParamsEntity> list, ISaveCompleteCallback callback) {
        allMaterialEnities = list;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_cwp_view, null, false);
        ConfigurationViewGroup layoutRootView = CommonUtil.findView(contentView, com.xh.widget.login.R.id.root_view);
        questionPlaceMethod = ((TextView) CommonUtil.findView(contentView, R.id.questionPlaceMethod));
        questionPlaceMethod.setClickable(true);
        questionRecycler = CommonUtil.findView(contentView, R.id.questionRecycler);
        questionRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Defaults to false and keeps the last choice, because callbackMode writes the same file
        // and key.
        isSelectVertical = SharedPreferManager.getBoolean(mContext, "cwp_maker_mode_select_file", "cwp_maker_mode_select_file_key", false);
        isShowMaterial = XHSPUtil.get(Constants.IS_SHOW_MATERIAL,true);
        // Must run before the adapter is chosen below, which may use noMaterialEnities.
        initNoMaterialData(list);
        // True when any row uses the child-question layout.
        boolean hasChildQuestion = getTopicLayout(list);

        tvCwp = CommonUtil.findView(contentView, R.id.tvCwp);
        tvDialogCancel = CommonUtil.findView(contentView, R.id.tvDialogCancel);
        if (tvDialogCancel != null) {
            ViewExtendKt.shakeClickNoMsg(tvDialogCancel,(v->{
                if (dialog != null) {
                    dialog.dismiss();
                }
                return null;
            }));
        }
        // With material shown, the adapter gets the same list object stored in allMaterialEnities.
        if (isShowMaterial){
            cwpMakerAdapter = new CwpMakerAdapter(list);
        }else{
            cwpMakerAdapter = new CwpMakerAdapter(noMaterialEnities);
        }
        // callbackMode writes only the material flag back, so these two are just read here, with
        // false as the default.
        isShowAnswer = XHSPUtil.get(Constants.IS_SHOW_ANSWER,false);
        isShowExplanation = XHSPUtil.get(Constants.IS_SHOW_EXPLANATION,false);

        cwpMakerAdapter.setChildLayout(hasChildQuestion);
        cwpMakerAdapter.setSelectVertical(isSelectVertical);
        cwpMakerAdapter.setShowAnswer(isShowAnswer);
        cwpMakerAdapter.setShowExplanation(isShowExplanation);
        questionRecycler.setAdapter(cwpMakerAdapter);

        dialog = new Dialog(mContext, R.style.type_dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        layoutRootView.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Height is 60% of the screen height; for example, 2000 px gives 1200 px. The width is
            // a fixed constant.
            attributes.height = (int) (XHScreenUtil.getScreenHeight() * 0.6f);
            attributes.width = Constants.LARGE_TANCHUANG_WIDTH;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        // Skips fast double taps and taps while a capture is running. It then locks the dialog:
        // cancel is greyed and disabled, the waiting text is shown, outside touches no longer
        // dismiss, and mode selection is off. Capture is posted as message 0, so it runs after
        // this click handler returns, not inside it.
        OnClickHelper.setOnClickListener(tvCwp, (v) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            if (isCreateCwp) {
                return;
            }
            if (questionRecycler != null) {

                isCreateCwp = true;
                if (tvDialogCancel != null) {
                    tvDialogCancel.setEnabled(false);
                    tvDialogCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_dbdbdb));
                }
                tvCwp.setText(mContext.getResources().getString(R.string.waiting_for_cwp_creating));
                tvCwp.invalidate();
                dialog.setCanceledOnTouchOutside(false);
                questionPlaceMethod.setClickable(false);
                handler.sendMessage(handler.obtainMessage(0, callback));
            } else {
                // Shown only when the recycler field is null.
                ToastHelper.show(R.string.cwp_maker_please_wait_questionview_loaded, Toast.LENGTH_SHORT);
            }
        });
        // Opens the mode dialog with the current layout choice; results come back through
        // callbackMode.
        OnClickHelper.setOnClickListener(questionPlaceMethod, (v) -> {
            QuestionPlaceSelectDialog.newInstance()
                    .setCallbackSelectMode(this)
                    .setSelectVertical(isSelectVertical)
                    .show(((FragmentActivity) mContext).getSupportFragmentManager());
        });
        // Dropping pending messages means a capture queued but not yet handled never runs once the
        // dialog is gone.
        dialog.setOnDismissListener(dialog1 -> {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        // The dialog is not shown over an activity that is finishing.
        if (!isActFinish(dialog.getContext())){
            dialog.show();
        }
    }

    /**
     * Checks the context itself, or one level of ContextThemeWrapper base context, for an
     * Activity. Any other context counts as not finishing.
     */
    private boolean isActFinish(Context context){
        if (context instanceof Activity){
            return ((Activity) context).isFinishing();
        }
        if (context instanceof ContextThemeWrapper){
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof Activity){
                return ((Activity) baseContext).isFinishing();
            }
        }
        return false;
    }

    @Override
    public void callbackMode(boolean isSelectVertical, boolean showAnswer, boolean showMaterial,boolean showExplanation) {
        this.isShowAnswer = showAnswer;
        this.isShowMaterial = showMaterial;
        this.isShowExplanation = showExplanation;
        if (cwpMakerAdapter != null){
            if (isShowMaterial){
                cwpMakerAdapter.setCwpParamsEntityList(allMaterialEnities);
            }else{
                cwpMakerAdapter.setCwpParamsEntityList(noMaterialEnities);
            }
            cwpMakerAdapter.setShowAnswer(showAnswer);
            cwpMakerAdapter.setShowExplanation(showExplanation);
            cwpMakerAdapter.setSelectVertical(isSelectVertical);
            cwpMakerAdapter.notifyDataSetChanged();
        }
        XHSPUtil.put(Constants.IS_SHOW_MATERIAL,showMaterial);

        if (this.isSelectVertical == isSelectVertical) {
            return;
        }
        this.isSelectVertical = isSelectVertical;
        SharedPreferManager.putBoolean(mContext, "cwp_maker_mode_select_file", "cwp_maker_mode_select_file_key", isSelectVertical);

    }

    /**
     * Fetches the parent when parentQuestionId is set, otherwise the question itself. Every
     * fetched question is converted and kept. Its children are all kept when there is no parent,
     * but only the child matching questionId when there is one. For example, parent P with
     * children C1 and C2 and questionId C2 gives [P, C2]; question Q with children A and B and no
     * parent gives [Q, A, B].
     */
    public void initQuestionList(String questionId, String parentQuestionId, boolean isFromTiku, ISaveCompleteCallback callback) {
        Task.getInstance().executor(() -> {
            List<String> idList = new ArrayList<>();
            if (TopicUtils.haveParentId(parentQuestionId)) {
                idList.add(parentQuestionId);
            } else {
                idList.add(questionId);
            }
            // Maps question id to bean, so initCwpEntity can get back the bean behind each
            // converted question.
            Map<String, QuestionBean> questionBeanMap = new HashMap<>();
            CommonModel.getQuestionById(idList, new RequestCallback<List<QuestionBean>>() {
                @Override
                protected void onSuccess(List<QuestionBean> result) {
                    if (result != null) {
                        List<QTQuestion> questionList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            QuestionBean questionBean = result.get(i);
                            if (questionBean != null) {
                                try {

                                        QTQuestion qtQuestion = com.xh.acldtch.module.book.utils.QuestionUtils.getQuestion(7, questionBean);
                                        questionBeanMap.put(questionBean.getQuestionId(), questionBean);
                                        questionList.add(qtQuestion);
                                        //判断是主观大题还是主观小题
                                        List<QuestionBean> childList = questionBean.getChild();
                                        if (childList != null) {
                                            for (int j = 0; j < childList.size(); j++) {
                                                QuestionBean child = childList.get(j);
                                                if (!TopicUtils.haveParentId(parentQuestionId)) {
                                                    qtQuestion = com.xh.acldtch.module.book.utils.QuestionUtils.getQuestion(7, child);
                                                    questionBeanMap.put(child.getQuestionId(), child);
                                                    questionList.add(qtQuestion);
                                                } else if (questionId.equals(childList.get(j).getQuestionId())) {
                                                    qtQuestion = com.xh.acldtch.module.book.utils.QuestionUtils.getQuestion(7, child);
                                                    questionBeanMap.put(child.getQuestionId(), child);
                                                    questionList.add(qtQuestion);
                                                }
                                            }
                                        }

                                } catch (TypeException e) {
                                    e.printStackTrace();
                                    ToastHelper.showLong("题目有误，请联系老师");
                                    LogManager.Companion.getInstance().writeException("题目有误", e);
                                    return;
                                }
                            }
                        }
                        // A null result reaches nowhere, so no dialog appears.
                        initCwpEntity(questionId, questionList, questionBeanMap, isFromTiku, callback);
                    }
                }


                @Override
                protected void onFail(String[] code, String desc) {
                    ToastHelper.show(desc, Toast.LENGTH_SHORT);
                }
            });

        });
    }

    /**
     * Builds one row per converted question whose bean is found in the map, and every row gets the
     * outer questionId. Questions of user type 9 or 7 get an empty number. The others get their
     * list index, except index 0, which gets an empty number. For example, [P, C1, C2] with P of
     * another type gives "", "1", "2".
     */
    public void initCwpEntity(String questionId, List<QTQuestion> questionList, Map<String, QuestionBean> questionBeanMap, boolean isFromTiku, ISaveCompleteCallback callback) {
        List<CwpParamsEntity> cwpParamsEntityList = new ArrayList<>();
        if (questionList != null) {
            for (int j = 0; j < questionList.size(); j++) {
                // Questions whose id is missing from the map are skipped, but numbering still
                // follows the index j, so skipping index 1 of three gives "" and "2".
                QuestionBean tempQuestion = questionBeanMap.get(questionList.get(j).getQTQuestionEntity().getQuestionContent().getQuestionId());
                if (tempQuestion != null) {
                    CwpParamsEntity paramsEntity;
                    //主观大题显示习题材料，这时题目序号传空
                    if (tempQuestion.getUserType() == 9 || tempQuestion.getUserType() == 7) {
                        paramsEntity = new CwpParamsEntity(questionId, tempQuestion.getUserType(), "", tempQuestion.getUserTypeName(), questionList.get(j), isFromTiku, tempQuestion.getLayoutType());
                    } else {
                        String topicNum = "";
                        if (j != 0) {
                            topicNum = "" + j;
                        }
                        paramsEntity = new CwpParamsEntity(questionId, tempQuestion.getUserType(), topicNum, tempQuestion.getUserTypeName(), questionList.get(j), isFromTiku, tempQuestion.getLayoutType());
                    }
                    cwpParamsEntityList.add(paramsEntity);
                }
            }
        }
        //开始创建微课
        makeCwp(cwpParamsEntityList, callback);
    }

    /**
     * Deletes the parent of the lecture directory computed for this id. File.delete removes a
     * directory only when it is empty.
     */
    private void deletTmpFiles(String dataId) {
        String path = FileUtil.getLocalLectureDir(dataId, false);
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile != null && parentFile.exists()) {
            parentFile.delete();
        }
    }

    /**
     * For questions from work, this clears the last lecture id as well, resets the made flag and
     * the create time, and stores clicked_activity as false.
     */
    private void saveDataToSPFromWork(String questionId) {
        XhTchApplication.getXhApplication().getUserId();
        SharedPreferManager.put(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", questionId);
        SharedPreferManager.put(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_last_lecture_of_current_teacher_id", "");
        SharedPreferManager.putBoolean(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp", false);
        SharedPreferManager.putLong(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp_creattime", 0L);
        SharedPreferManager.putBoolean(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", false);
    }

    /**
     * Same as the work version, except that the last lecture id is left alone and clicked_activity
     * is true.
     */
    private void saveDataToSPFromTiku(String questionId) {
        SharedPreferManager.put(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", questionId);
        SharedPreferManager.putBoolean(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp", false);
        SharedPreferManager.putLong(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp_creattime", 0L);
        SharedPreferManager.putBoolean(mContext, "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", true);
    }

    /**
     * With a bitmap, it saves the image under the external storage directory, starts the recorder,
     * and then resets state, re-enables cancel, dismisses the dialog and calls the callback. A
     * null bitmap skips saving and the recorder but still resets, dismisses and calls back. An
     * exception restores the controls and keeps the dialog open for another try, without calling
     * the callback.
     */
    private void getRecycleViewBitmap(RecyclerView mRecyclerView, boolean isSelectVertical, ISaveCompleteCallback callback) {
        try {
            shotRecyclerView(mRecyclerView, isSelectVertical, new ICallbackBitmap() {
                @Override
                public void onCallBackBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        File sdcard = Environment.getExternalStorageDirectory();
                        String picPath = sdcard.getPath() + File.separator + "zalnerex" + File.separator + "cwpmaker_bg.bmp";

                        // Tall captures become a PDF: a height of 4200 gives cwpmaker_bg.pdf, and
                        // 3500 gives cwpmaker_bg.bmp.
                        if (bitmap.getHeight() > 4000) {
                            picPath = sdcard.getPath() + File.separator + "zalnerex" + File.separator + "cwpmaker_bg.pdf";
                            ViewToBitmap.toPDF(bitmap, picPath, null);
                        } else {
                            ImageUtils.saveBmp(bitmap, picPath);
                        }
                        goCwpMaker(picPath);
                    }
                    isCreateCwp = false;
                    if (tvDialogCancel != null) {
                        tvDialogCancel.setEnabled(true);
                        tvDialogCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onSaveComplete();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(mContext.getResources().getString(R.string.cwp_make_error), Toast.LENGTH_SHORT);
            isCreateCwp = false;
            if (tvDialogCancel != null) {
                tvDialogCancel.setEnabled(true);
                tvDialogCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }
            dialog.setCanceledOnTouchOutside(true);
            questionPlaceMethod.setClickable(true);
            tvCwp.setText(mContext.getResources().getString(R.string.start_recording));
            tvCwp.invalidate();
        }
    }

    /**
     * Hands the recycler to ViewToBitmap together with its item count, an LruCache and a height
     * holder. A recycler with no adapter does nothing and never calls the callback.
     */
    public void shotRecyclerView(RecyclerView recyclerView, boolean isSelectVertical, ICallbackBitmap callback) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            // A one-element array starting at 0, so the callee can write into it.
            final int[] height = {0};
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // One eighth of maxMemory divided by 1024; a 256 MB heap gives 262144, and then 32768.
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> lruCache = new LruCache<>(cacheSize);
            ViewToBitmap.add(recyclerView, isSelectVertical, size, 0, lruCache, height, new ViewToBitmap.CallBack() {
                @Override
                public void success(Bitmap bt) {
                    callback.onCallBackBitmap(bt);
                }

                @Override
                public void error() {
                    ToastHelper.show(mContext.getResources().getString(R.string.cwp_make_error), Toast.LENGTH_SHORT);
                    isCreateCwp = false;
                    if (tvDialogCancel != null) {
                        tvDialogCancel.setEnabled(true);
                        tvDialogCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    }
                    dialog.setCanceledOnTouchOutside(true);
                    questionPlaceMethod.setClickable(true);
                    tvCwp.setText(mContext.getResources().getString(R.string.start_recording));
                    tvCwp.invalidate();
                }
            }, ((Activity) mContext));
        }
    }

    /**
     * Carries the captured bitmap, which may be null, from shotRecyclerView to
     * getRecycleViewBitmap.
     */
    private interface ICallbackBitmap {
        void onCallBackBitmap(Bitmap bitmap);
    }

    /**
     * Called after a capture has been handled and the dialog dismissed, whether or not a bitmap
     * was produced.
     */
    public interface ISaveCompleteCallback {
        void onSaveComplete();
    }

    /**
     * Keeps every row when the first row uses the child-question layout. Otherwise the first row
     * is dropped when there is more than one, and a single row is kept. For example, [P, C1, C2]
     * gives [C1, C2] and [Q] gives [Q]. An empty list leaves the result empty.
     */
    private void initNoMaterialData(List<CwpParamsEntity> list) {
        noMaterialEnities.clear();
        if (!Utils.isListEmpty(list)) {
            if (TopicUtils.isChildQuestionLayout(list.get(0).questionLayoutType)) {
                noMaterialEnities.addAll(list);
            } else {
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i != 0) {
                            noMaterialEnities.add(list.get(i));
                        }
                    }
                } else {
                    noMaterialEnities.addAll(list);
                }
            }
        }
    }

    /**
     * Returns false for an empty list.
     */
    private boolean getTopicLayout(List<CwpParamsEntity> list) {
        for (CwpParamsEntity cwpParamsEntity : list) {
            if (TopicUtils.isChildQuestionLayout(cwpParamsEntity.questionLayoutType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the receiver-file flag to false before handing the saved file path to the recorder.
     */
    private void goCwpMaker(String pdfPath) {
        SharedPreferManager.putBoolean(mContext, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
        LectureNewUtils.getInstance(). goCwpMaker(mContext, pdfPath);
    }

    /**
     * Deletes the lecture file for this data id and question id, if it exists.
     */
    public static void deleteCwp(String questionId, String dataId) {
        String cwpPath = FileUtil.getLecturePath(dataId, questionId);
        File cwpFile = new File(cwpPath);
        if (cwpFile.exists()) {
            cwpFile.delete();
        }
    }

    //微课参数实体类
    public static class CwpParamsEntity {
        String topicId;     //问题id
        QTQuestion qtQuestion;    //问题实体
        /**
         * Set only by the two shorter constructors; the seven-argument one leaves it false.
         */
        boolean showAnswer = false;   //是否显示答案
        boolean fromTiku;   //是否来自题库
        String topicNum;    //题目序号
        String topicTitle;  //题型名称
        int topicType;      //题型类型
        /**
         * Stays at 1 unless the seven-argument constructor or the setter changes it;
         * initNoMaterialData and getTopicLayout read the field directly.
         */
        private int questionLayoutType = 1;

        public CwpParamsEntity(String topicId, int topicType, String topicNum, String topicTitle, QTQuestion qtQuestion, boolean fromTiku, int questionLayoutType) {
            this.topicId = topicId;
            this.topicTitle = topicTitle;
            this.qtQuestion = qtQuestion;
            this.fromTiku = fromTiku;
            this.topicNum = topicNum;
            this.topicType = topicType;
            this.questionLayoutType = questionLayoutType;
        }

        /**
         * Leaves topicNum and topicTitle null and topicType at 0.
         */
        public CwpParamsEntity(String topicId, QTQuestion qtQuestion, boolean showAnswer, boolean fromTiku) {
            this.topicId = topicId;
            this.qtQuestion = qtQuestion;
            this.showAnswer = showAnswer;
            this.fromTiku = fromTiku;

        }
        /**
         * Also leaves topicId null, along with the fields the four-argument constructor leaves
         * unset.
         */
        public CwpParamsEntity(QTQuestion qtQuestion, boolean showAnswer, boolean fromTiku) {
            this.qtQuestion = qtQuestion;
            this.showAnswer = showAnswer;
            this.fromTiku = fromTiku;

        }

        public int getQuestionLayoutType() {
            return questionLayoutType;
        }

        public void setQuestionLayoutType(int questionLayoutType) {
            this.questionLayoutType = questionLayoutType;
        }

        public String getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(String topicNum) {
            this.topicNum = topicNum;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicId() {
            return topicId;
        }

        public QTQuestion getQtQuestion() {
            return qtQuestion;
        }

        public boolean isShowAnswer() {
            return showAnswer;
        }

        public boolean isFromTiku() {
            return fromTiku;
        }

    }
}
