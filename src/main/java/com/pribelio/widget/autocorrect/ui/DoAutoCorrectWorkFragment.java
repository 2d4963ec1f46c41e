/*
 * Shows one essay question for auto-correction and runs OCR and AI text actions on the student's
 * answer. The resource is handed to the view model and bound into the question view, and an AI
 * action bar starts the actions. For OCR, saved data is collected and its first path goes to the
 * upload object given at creation. onUploadSuccess stores the URL in path and starts OCR. OCR text
 * is written into the keyboard and, when long enough, sent on to an AI operation. AI results come
 * back through LiveData and are dropped unless they still match the current text, topic and
 * selected action.
 */
package com.pribelio.widget.autocorrect.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.lib.camera.YzyPPListener;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.baseview.LibBaseFragment;
import com.pribelio.component.base.consts.ClientTypeEnum;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.wrapper.ToastExtendKt;
import com.pribelio.widget.autocorrect.R;
import com.pribelio.widget.autocorrect.bean.AiResultBean;
import com.pribelio.widget.autocorrect.bean.AiViewParamsBean;
import com.pribelio.widget.autocorrect.bean.ResourceBean;
import com.pribelio.widget.autocorrect.consts.AiActionBarEnum;
import com.pribelio.widget.autocorrect.event.ShowKeyboardEvent;
import com.pribelio.widget.autocorrect.helper.DoAutoCorrectApiHelper;
import com.pribelio.widget.autocorrect.helper.DoAutoCorrectHelper;
import com.pribelio.widget.autocorrect.viewmodels.DoAutoCorrectWorkFragmentViewModel;
import com.pribelio.widget.autocorrect.widget.AiActionBar;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.DoAutoCorrectQuestionView;
import com.pribelio.widget.question.constants.YzyInputWriteAnswerMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the question view's scene listener, the action bar's listener and an IUpload whose
 * onUploadSuccess receives uploaded URLs.
 */
public class DoAutoCorrectWorkFragment extends LibBaseFragment<DoAutoCorrectWorkFragmentViewModel>
        implements DoAutoCorrectQuestionView.OnAutoCorrectSceneListener, AiActionBar.OnAiActionListener, IUpload {
    /**
     * Argument key for the student work id; newInstance writes it and getBundleData passes the
     * whole Bundle to the view model.
     */
    public static final String KEY_STUDENT_WORK_ID = "KEY_STUDENT_WORK_ID";
    public static final String KEY_AUTO_PROOFREAD_MATCH_CASE = "KEY_AUTO_PROOFREAD_MATCH_CASE";
    /**
     * Defaults to TEACHER until newInstance overwrites it; initView passes it to the question
     * view.
     */
    private ClientTypeEnum clientTypeEnum = ClientTypeEnum.TEACHER;
    /**
     * Receives the local image path in uploadPath; dropped in onDestroy.
     */
    private IUpload upload;
    TextView tvNum;
    TextView tvTopicTypeText;
    DoAutoCorrectQuestionView qtContent;
    LinearLayout llContentLayout;
    TextView tvScore;
    private AiActionBar aiActionBar;
    /**
     * Holds a successful AI evaluation for onClickAiEvaluation. It is cleared by results of other
     * actions, by stroke or photo changes and by mode changes.
     */
    private AiResultBean aiResultBean = null;
    /**
     * Kept as a plain field, not in the Bundle, until getBundleData hands it to the view model.
     */
    private ResourceBean tmpResourceBean;

    /**
     * Only the work id and matchCase go into the arguments Bundle; the resource, client type and
     * uploader are assigned straight to fields.
     */
    public static DoAutoCorrectWorkFragment newInstance(String studentWorkId, ResourceBean resourceBean, boolean matchCase, ClientTypeEnum clientType, IUpload upload) {
        AppMethodBeat.i(31147);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STUDENT_WORK_ID, studentWorkId);
        bundle.putBoolean(KEY_AUTO_PROOFREAD_MATCH_CASE, matchCase);
        DoAutoCorrectWorkFragment fragment = new DoAutoCorrectWorkFragment();
        fragment.tmpResourceBean = resourceBean;
        fragment.clientTypeEnum = clientType;
        fragment.upload = upload;
        fragment.setArguments(bundle);
        AppMethodBeat.o(31147);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.acd_fragment_do_auto_correct_work_layout;
    }

    @Override
    protected void getBundleData() {
        AppMethodBeat.i(31150);
        mViewModel.initData(getArguments(), tmpResourceBean);
        AppMethodBeat.o(31150);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(31152);
        tvNum = mRootView.findViewById(R.id.tvNum);
        tvTopicTypeText = mRootView.findViewById(R.id.tvTopicTypeText);
        qtContent = mRootView.findViewById(R.id.qtContent);
        llContentLayout = mRootView.findViewById(R.id.llContentLayout);
        tvScore = mRootView.findViewById(R.id.tvScore);
        aiActionBar = mRootView.findViewById(R.id.aiActionBar);
        qtContent.setClientTypeEnum(clientTypeEnum);
        qtContent.setShowTestHwBg(false);
        setClickListener();
        mViewModel.loadData(bean -> {
            AppMethodBeat.i(31245);
            if (bean == null) {
                hideAllView();
            } else {
                setCommonTopic(bean);
                setData(bean);
            }
            AppMethodBeat.o(31245);
            return null;
        });
        AppMethodBeat.o(31152);
    }

    @Override
    public void registerLiveData() {
        AppMethodBeat.i(31154);
        super.registerLiveData();
        mViewModel.getAiResultLiveData().observe(this, this::handleResult);
        mViewModel.getOcrResultLiveData().observe(this, bean -> {
            AppMethodBeat.i(31237);
            setOcrContentToKeyboard(bean.getContent());
            String keyboardContent = getKeyboardData(false);
            if (TextUtils.isEmpty(keyboardContent) || keyboardContent.length() < 20) {
                AppMethodBeat.o(31237);
                return;
            }
            mViewModel.onAiOperations(keyboardContent, () -> null);
            AppMethodBeat.o(31237);
        });
        AppMethodBeat.o(31154);
    }

    /**
     * Applies three filters, then handles the outcome. Loading shows progress and returns; any
     * other state hides progress. A failed or null result changes nothing else.
     */
    private void handleResult(DoAutoCorrectApiHelper.DoAutoCorrectApiResult result) {
        AppMethodBeat.i(31156);
        // isSame checks the result against the current keyboard text and topic id, so a result for
        // text edited since, or for another topic, is ignored.
        if (!result.isSame(getKeyboardData(false), getTopicId())) {
            AppMethodBeat.o(31156);
            return;
        }
        AiActionBarEnum aiActionBarEnum = getAiActionBarEnum();
        // The result's mode must equal the int value of the action now selected on the bar; a
        // result for an action the user has since switched away from is dropped.
        if (result.getMode() != aiActionBarEnum.getValue()) {
            AppMethodBeat.o(31156);
            return;
        }
        if (result.isLoading()) {
            showProgress("进行中,请稍后");
            AppMethodBeat.o(31156);
            return;
        }
        hideProgress();
        if (result.isSuccess() && result.getResult() != null) {
            // An evaluation stays on this page as a score; every other action opens its own result
            // page with the text and topic that produced it.
            if (AiActionBarEnum.AiEvaluation == aiActionBarEnum) {
                //AI评价的跳转二级页面的时候再使用
                aiResultBean = result.getResult();
                switchScoreStyle(true, result.getResult().getScore());
            } else {
                aiResultBean = null;
                AiViewParamsBean paramsBean = new AiViewParamsBean();
                paramsBean.setAiResultBean(result.getResult());
                paramsBean.setAiActionBarValue(result.getMode());
                paramsBean.setTopicId(result.getTopicId());
                paramsBean.setKeyboardContent(result.getContent());
                DoAutoCorrectHelper.toAiActionResultContent(getContext(), paramsBean);
                switchScoreStyle(false, 0);
            }
        }
        AppMethodBeat.o(31156);
    }

    @Override
    public void requestFailed(String... message) {
        AppMethodBeat.i(31157);
        showRequestRetryDialog();
        AppMethodBeat.o(31157);
    }

    /**
     * On confirm, a bar with no selected action (Default) asks the host activity to load the topic
     * again. Otherwise the action reruns. Cancel has no handler here.
     */
    private void showRequestRetryDialog() {
        AppMethodBeat.i(31158);
        BaseTipDialog.newInstance(getContext())
                .setMainBodyRes(R.string.acd_request_retry_content)
                .setPostiveTextId(R.string.acd_retry)
                .setPositiveButtonTextColor(R.color.color_FF14C49B)
                .setNegativeTextId(R.string.acd_cancel)
                .setNegativeButtonTextColor(R.color.color_666666)
                .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        AppMethodBeat.i(32529);
                        if (mViewModel != null) {
                            AiActionBarEnum aiActionBarEnum = getAiActionBarEnum();
                            if (aiActionBarEnum == AiActionBarEnum.Default) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof DoAutoCorrectWorkAct) {
                                    ((DoAutoCorrectWorkAct) activity).getTopic();
                                }
                                AppMethodBeat.o(32529);
                                return;
                            }
                            // A stored path means an image was already uploaded, so the retry goes
                            // straight to OCR with it instead of uploading again.
                            if (TextUtils.isEmpty(path)) {
                                onAiAction(aiActionBarEnum);
                            } else {
                                onUploadSuccess(path, null);
                            }
                        }
                        AppMethodBeat.o(32529);
                    }
                }).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        AppMethodBeat.o(31158);
    }

    /**
     * Shows upload progress, then hands the local path to the uploader with this fragment as the
     * IUpload argument.
     */
    private void uploadPath(String data) {
        AppMethodBeat.i(31160);
        showProgress("上传中");
        if (upload != null) {
            upload.onUploadSuccess(data, this);
        }
        AppMethodBeat.o(31160);
    }

    @Override
    public void onUploadSuccess(String url, IUpload iUpload) {
        AppMethodBeat.i(31161);
        path = url;
        mViewModel.onOcr(url, () -> {
            AppMethodBeat.i(31233);
            resetAiActionBar();
            AppMethodBeat.o(31233);
            return null;
        });
        AppMethodBeat.o(31161);
    }

    /**
     * Falls back to Default when the bar is absent, which handleResult and the retry dialog treat
     * as no action selected.
     */
    public AiActionBarEnum getAiActionBarEnum() {
        AppMethodBeat.i(31162);
        if (aiActionBar != null) {
            AiActionBarEnum aiActionBarEnum = aiActionBar.getAiActionBarEnum();
            AppMethodBeat.o(31162);
            return aiActionBarEnum;
        }
        AiActionBarEnum aiActionBarEnum = AiActionBarEnum.Default;
        AppMethodBeat.o(31162);
        return aiActionBarEnum;
    }

    public void resetAiActionBar() {
        AppMethodBeat.i(31163);
        if (aiActionBar != null) {
            aiActionBar.resetActionState();
        }
        AppMethodBeat.o(31163);
    }

    /**
     * The score is pushed only when switching on. For example, (true, 85.5) updates the score and
     * then switches style, while (false, 0) only switches back and ignores the 0.
     */
    public void switchScoreStyle(boolean switchStyle, double score) {
        AppMethodBeat.i(31164);
        if (qtContent != null) {
            if (switchStyle) {
                qtContent.onDoAutoCorrectUpdateCorrectScore(score);
            }
            qtContent.getQTView().switchScoreStyle(switchStyle);
        }
        AppMethodBeat.o(31164);
    }

    /**
     * The input-mode listener stores the question id, index, photo index and callback in the tmp
     * fields before opening the picker; toPhotoAct's listener reads them when an image returns.
     */
    private void setClickListener() {
        AppMethodBeat.i(31165);
        if (qtContent != null) {
            qtContent.setOnAutoCorrectSceneListener(this);
            qtContent.getEvent().setInputWriteAnswerModeListener((questionId, index, photoIndex, photoCallback) -> {
                AppMethodBeat.i(31231);
                tmpQuestionId = questionId;
                tmpIndex = index;
                tmpPhotoIndex = photoIndex;
                tmpPhotoCallback = photoCallback;
                toPhotoAct();
                AppMethodBeat.o(31231);
            });
        }
        if (aiActionBar != null) {
            aiActionBar.setOnAiActionListener(this);
        }
        AppMethodBeat.o(31165);
    }

    /**
     * Does nothing unless the host is DoAutoCorrectWorkAct. Both picker callbacks resume work and
     * clear path, because a new image makes any earlier upload stale. Both reject an image whose
     * width or height is 0 with a toast, then report the image through the stored photo callback.
     */
    public void toPhotoAct() {
        AppMethodBeat.i(31166);
        FragmentActivity activity = getActivity();
        if (activity instanceof DoAutoCorrectWorkAct) {
            ((DoAutoCorrectWorkAct) activity).toPhotoAct(activity, new YzyPPListener() {
                @Override
                public void onAlbumCompleteWarp(List<DataBean> list, Object o) {
                    AppMethodBeat.i(31328);
                    // An empty selection returns before work is resumed or path is cleared; only
                    // the first picked item is used.
                    if (Utils.isListEmpty(list)) {
                        AppMethodBeat.o(31328);
                        return;
                    }
                    int width = list.get(0).getWidth();
                    int height = list.get(0).getHeight();
                    String picPath = list.get(0).getPath();
                    if (qtContent != null) {
                        qtContent.setStopWork(false);
                    }
                    DoAutoCorrectWorkFragment.this.path = null;
                    if (width == 0 || height == 0) {
                        showToast("图片信息必须包含高宽信息");
                        AppMethodBeat.o(31328);
                        return;
                    }
                    // Images wider than the screen are scaled down to screen width. With a 1080
                    // screen and a 2160×3001 image, scale is 0.5, width becomes 1080 and height
                    // (int) 1500.5 = 1500.
                    if (width > XHScreenUtil.getScreenWidth()) {
                        float scale = (XHScreenUtil.getScreenWidth() * 1.0f / width);
                        ImageUtils.scalePath(picPath, scale);
                        width = XHScreenUtil.getScreenWidth();
                        height = (int) (scale * height);
                    }
                    if (tmpPhotoCallback != null) {
                        tmpPhotoCallback.onResult(tmpQuestionId, tmpIndex, tmpPhotoIndex, picPath, width, height);
                    }
                    AppMethodBeat.o(31328);
                }

                @Override
                public void onCompleteWarp(String path, Object o, int width, int height) {
                    AppMethodBeat.i(31332);
                    if (qtContent != null) {
                        qtContent.setStopWork(false);
                    }
                    DoAutoCorrectWorkFragment.this.path = null;
                    if (width == 0 || height == 0) {
                        showToast("图片信息必须包含高宽信息");
                        AppMethodBeat.o(31332);
                        return;
                    }
                    if (tmpPhotoCallback != null) {
                        tmpPhotoCallback.onResult(tmpQuestionId, tmpIndex, tmpPhotoIndex, path, width, height);
                    }
                    AppMethodBeat.o(31332);
                }
            });
        }
        AppMethodBeat.o(31166);
    }

    /**
     * The tmp fields hold the last picker request, so only one request is tracked at a time and a
     * new one overwrites the old.
     */
    private QTQuestionView.InputWriteAnswerModeListener.PhotoCallback tmpPhotoCallback;
    private int tmpIndex;
    private int tmpPhotoIndex;
    private String tmpQuestionId;
    /**
     * URL of the last uploaded answer image; null or empty means the next OCR must collect and
     * upload again.
     */
    private String path;

    @Override
    public void onClickAiEvaluation() {
        AppMethodBeat.i(31167);
        if (aiResultBean == null) {
            ToastExtendKt.toast("未取到评价内容");
            AppMethodBeat.o(31167);
            return;
        }
        AiViewParamsBean aiViewParamsBean = new AiViewParamsBean();
        aiViewParamsBean.setAiResultBean(aiResultBean);
        DoAutoCorrectHelper.toAiEvaluation(getContext(), aiViewParamsBean);
        AppMethodBeat.o(31167);
    }

    @Override
    public void isStrokeChanged() {
        AppMethodBeat.i(31169);
        if (!TextUtils.isEmpty(path)) {
            path = null;
            aiResultBean = null;
            switchScoreStyle(false, 0);
        }
        AppMethodBeat.o(31169);
    }

    @Override
    public void isPhotoPathChanged() {
        AppMethodBeat.i(31170);
        isStrokeChanged();
        AppMethodBeat.o(31170);
    }

    @Override
    public void onClickAiAction(AiActionBarEnum aiActionBarEnum, TextView textView) {
        AppMethodBeat.i(31171);
        onAiAction(aiActionBarEnum);
        AppMethodBeat.o(31171);
    }

    /**
     * TEXT_OCR uploads and reads the image; the five text actions work on keyboard content. Any
     * other value, such as Default, does nothing.
     */
    public void onAiAction(AiActionBarEnum aiActionBarEnum) {
        AppMethodBeat.i(31173);
        switch (aiActionBarEnum) {
            case TEXT_OCR:
                onUploadImgAndOcrContent();
                break;
            case AiModelText:
            case GrammarCheck:
            case StatementOptimization:
            case SpellCheck:
            case AiEvaluation:
                onKeyboardContentAiAction();
                break;
        }
        AppMethodBeat.o(31173);
    }

    /**
     * path is checked again inside onSuccess because it can be set while the save data is
     * collected. Only the first returned path is uploaded. A failure resets the bar.
     */
    private void onUploadImgAndOcrContent() {
        AppMethodBeat.i(31175);
        if (!TextUtils.isEmpty(path)) {
            onUploadSuccess(path, null);
        } else {
            getSaveData(new RequestCallback<List<String>>() {
                @Override
                protected void onSuccess(List<String> pathList) {
                    AppMethodBeat.i(31949);
                    if (TextUtils.isEmpty(path)) {
                        if (pathList != null && !pathList.isEmpty()) {
                            uploadPath(pathList.get(0));
                        }
                    } else {
                        onUploadSuccess(path, null);
                    }
                    AppMethodBeat.o(31949);
                }

                @Override
                protected void onFail(String... message) {
                    AppMethodBeat.i(31950);
                    resetAiActionBar();
                    AppMethodBeat.o(31950);
                }
            });
        }
        AppMethodBeat.o(31175);
    }

    /**
     * With a stored URL this reruns OCR, whose observer then starts the AI operation. Without one,
     * the keyboard text is read with paint (true), unlike the observer's read (false), and empty
     * text resets the bar.
     */
    private void onKeyboardContentAiAction() {
        AppMethodBeat.i(31177);
        if (!TextUtils.isEmpty(path)) {
            onUploadSuccess(path, null);
        } else {
            String keyboardContent = getKeyboardData(true);
            if (TextUtils.isEmpty(keyboardContent)) {
                resetAiActionBar();
                AppMethodBeat.o(31177);
                return;
            }
            mViewModel.onAiOperations(keyboardContent, () -> {
                AppMethodBeat.i(31227);
                resetAiActionBar();
                AppMethodBeat.o(31227);
                return null;
            });
        }
        AppMethodBeat.o(31177);
    }

    @Override
    public void onChangeModeStyle(int mode, String topicId) {
        AppMethodBeat.i(31179);
        if (!TextUtils.equals(getTopicId(), topicId)) {
            AppMethodBeat.o(31179);
            return;
        }
        path = null;
        aiResultBean = null;
        if (mode == YzyInputWriteAnswerMode.KEYBOARD_MODE) {
            if (aiActionBar != null) {
                aiActionBar.showAiActionBtn();
            }
        } else {
            if (aiActionBar != null) {
                aiActionBar.showOnlyOcrBtn();
            }
        }
        AppMethodBeat.o(31179);
    }

    public String getTopicId() {
        AppMethodBeat.i(31180);
        String topicId = mViewModel.getTopicId();
        AppMethodBeat.o(31180);
        return topicId;
    }

    /**
     * Blanks only the number and type label; the score text is left unchanged.
     */
    private void hideAllView() {
        AppMethodBeat.i(31183);
        setNum("");
        setTopicTypeText("");
        AppMethodBeat.o(31183);
    }

    /**
     * An empty user type falls back to a fixed default label. The topic score passes through
     * NumberUtil's one-decimal helpers before the suffix is added.
     */
    private void setCommonTopic(ResourceBean resource) {
        AppMethodBeat.i(31185);
        String name = resource.getNumber();
        String userType = resource.getUserType();
        String score = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(
                resource.getTopicScore()));
        String remark = "";
        if (TextUtils.isEmpty(userType)) {
            remark = "作文题";
        } else {
            remark = userType;
        }
        setNum(name);
        setTopicTypeText(remark);
        setQuestionScore(score + "分");
        AppMethodBeat.o(31185);
    }

    public void onHideKeyboard() {
        AppMethodBeat.i(31188);
        if (qtContent != null) {
            qtContent.getQTView().hideKeyboard();
        }
        AppMethodBeat.o(31188);
    }

    /**
     * Unlike setTopicTypeText this has no null check, so it relies on initView having found tvNum.
     */
    public void setNum(String num) {
        AppMethodBeat.i(31190);
        tvNum.setText(num);
        AppMethodBeat.o(31190);
    }

    public void setTopicTypeText(String topicTypeText) {
        AppMethodBeat.i(31193);
        if (tvTopicTypeText != null) {
            tvTopicTypeText.setText(topicTypeText);
        }
        AppMethodBeat.o(31193);
    }

    public void reloadQuestionView() {
        AppMethodBeat.i(31196);
        if (qtContent != null) {
            qtContent.reloadQuestionView();
        }
        AppMethodBeat.o(31196);
    }

    /**
     * The pager id is passed for both id arguments. The scroll area is 35% of screen height, so a
     * 2400 px screen gives (int) 840.0 = 840.
     */
    public void setData(IQuestionInfo questionInfo) {
        AppMethodBeat.i(31202);
        qtContent.bindData(mViewModel.getPagerId(), mViewModel.getPagerId(), questionInfo, Throwable::printStackTrace);
        int scrollLayoutHeight = (int) (XHScreenUtil.getScreenHeight() * 0.35f);
        qtContent.setQuestionScrollLayoutHeight(scrollLayoutHeight);
        AppMethodBeat.o(31202);
    }

    /**
     * Same as setNum: tvScore must already be found.
     */
    public void setQuestionScore(String questionScore) {
        AppMethodBeat.i(31204);
        tvScore.setText(questionScore);
        AppMethodBeat.o(31204);
    }

    public void setOcrContentToKeyboard(String content) {
        AppMethodBeat.i(31206);
        if (qtContent != null) {
            qtContent.setOcrContentToKeyboardMode(content);
        }
        AppMethodBeat.o(31206);
    }

    /**
     * Stops the timer and calls getQuestion, discarding its return value, before the result and
     * photo paths are collected. Without a question view the callback fails with an empty message.
     */
    public void getSaveData(RequestCallback<List<String>> requestCallback) {
        AppMethodBeat.i(31210);
        if (qtContent != null) {
            qtContent.stopTime();
            qtContent.getQTView().getQuestion();
            qtContent.getResultAndPhotoPath(result -> {
                AppMethodBeat.i(31226);
                if (requestCallback != null) {
                    requestCallback.callbackSuccess(result);
                }
                AppMethodBeat.o(31226);
                return null;
            });
        } else if (requestCallback != null) {
            requestCallback.callbackFail("");
        }
        AppMethodBeat.o(31210);
    }

    /**
     * Like getSaveData, it stops the timer and calls getQuestion before reading. hasPaint is
     * passed straight through, and the method returns null without a question view.
     */
    private String getKeyboardData(boolean hasPaint) {
        AppMethodBeat.i(31214);
        if (qtContent != null) {
            qtContent.stopTime();
            qtContent.getQTView().getQuestion();
            String contentStr = qtContent.getKeyboardContent(hasPaint);
            AppMethodBeat.o(31214);
            return contentStr;
        }
        AppMethodBeat.o(31214);
        return null;
    }

    @Override
    protected void onFragmentResume() {
        AppMethodBeat.i(31218);
        if (qtContent != null) {
            qtContent.startTime();
        }
        if (getActivity() instanceof DoAutoCorrectWorkAct) {
            PaintsView paintsView = ((DoAutoCorrectWorkAct) getActivity()).paintsView;
            if (paintsView != null) {
                if (qtContent != null) {
                    paintsView.setQTView(qtContent.getQTView());
                }
                try {
                    paintsView.onResetDefault();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AppMethodBeat.o(31218);
    }

    @Override
    protected void onFragmentPause() {
        AppMethodBeat.i(31220);
        LogUtils.i("onFragmentPause 离开题目");
        AppMethodBeat.o(31220);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKeyboardEvent(ShowKeyboardEvent event) {
        AppMethodBeat.i(31222);
        if (event == null || qtContent == null) {
            AppMethodBeat.o(31222);
            return;
        }
        if (event.getShow()) {
            qtContent.setFocusAndShowKeyboard();
        } else {
            qtContent.closeKeyboard();
        }
        AppMethodBeat.o(31222);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(31224);
        super.onDestroyView();
        if (qtContent != null) {
            // Work is stopped before the question view is released.
            qtContent.setStopWork(true);
        }
        // The question view is released after super.onDestroyView and after work is stopped.
        if (qtContent != null) {
            qtContent.getQTView().release();
        }
        AppMethodBeat.o(31224);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The uploader is set only by newInstance, so it is dropped with the fragment, not with
        // its view, which a pager can recreate.
        if (upload != null) {
            upload = null;
        }
    }
}
