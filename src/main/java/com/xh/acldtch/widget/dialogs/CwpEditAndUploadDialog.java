/*
 * Shows a dialog where the user names a lecture file, picks one of three sharing types, and then
 * either uploads the file or cancels, which stores the choices locally. Callers fill the fields
 * through the setters before the first show, because onCreate reads them to build the title, the
 * selected type and the last-creation note. Upload runs onUpload, coverUpload and upload in turn.
 * Cancel runs onCancelUpload, which takes the recorded path (onCancel copies the file into the
 * local lecture directory) or the file path (onCancelEdit updates the stored record). The shared
 * isUpload flag blocks both buttons while a request is running, and the chosen type is copied into
 * a preference that preselects it next time.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.ClearEditText;
import com.pribelio.component.base.widget.EmojoInputFilter;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/*===========================================================================
* 功能描述：根据CWP命名并上传的dialog
===========================================================================*/

public class CwpEditAndUploadDialog extends Dialog implements View.OnClickListener, ClearEditText.ClearOnFocusChangeListener {

    private static final String TAG = "CwpEditAndUploadDialog";
    /**
     * Overlay that is visible only while an upload request runs.
     */
    private FrameLayout flUploadBg;
    private ClearEditText cetTitle;
    private LinearLayout llPrivate, llPublic,llInterSchool;
    private ImageView ivPrivate, ivPublic,ivInterSchool;
    private TextView tvPrivate, tvPublic,tvInterSchool;
    private TextView tvNote, tvUpload, tvCancel, tvLastCWPTime;

    private String mQuestionId;//为了保存lecture到本地
    private String mLastLectureId;
    /**
     * Source file. The recorded flow copies it into the local lecture directory, and the file flow
     * uploads it where it is.
     */
    private String mCwpOriginalPath;
    /**
     * mCurrentDate can be replaced inside onCancel by the stored record's creation date before a
     * fallback title is built.
     */
    private String mCurrentDate, mCreateUserName;
    /**
     * Formatted in onCreate from mLastCwpCreateTime, only when mCurrentUserMakedCwp is true, and
     * shown by setData in the replace note.
     */
    private String mLastCreateDate;

    private boolean mCurrentUserMakedCwp;
    private long mLastCwpCreateTime;
    private String mMicroTitle;
    /**
     * Besides 1 and 2, the dialog also uses 3 for inter-school sharing and -1 for nothing picked
     * yet, which onUpload rejects. The cwp_Ispublic preference uses a different scale: 0 private,
     * 1 public, 2 inter-school.
     */
    private int mPublicType = 2;//1公开  2私有
    /**
     * Only its sign is read. Any positive value makes setData start with no type selected.
     */
    private int mDefaultPublicType = -1;
    private boolean isRecorded = false; // 是否是录音之后的上传 true 是  false 是文件
    private int mLectureLength;//课程的时长
    /**
     * True from the start of coverUpload until the request finishes or the copy fails. While it is
     * true, the upload button and onCancelUpload do nothing.
     */
    private boolean isUpload;
    /**
     * Passed unchanged to uploadLecture when the request starts.
     */
    private boolean isNeedPostEvent;

    private OnUploadCallback mOnUploadCallback = null;

    public void setNeedPostEvent(boolean needPostEvent) {
        isNeedPostEvent = needPostEvent;
    }

    public void setPublicType(int publicType) {
        mDefaultPublicType = publicType;
    }

    /**
     * Read in onCreate and setData, so it only has effect if set before the first show(). The same
     * holds for the last-create time, current date, user name, micro title and question id.
     */
    public void setCurrentUserMakedCwp(boolean currentUserMakedCwp) {
        mCurrentUserMakedCwp = currentUserMakedCwp;
    }

    public void setCreateUserName(String createUserName) {
        mCreateUserName = createUserName;
    }

    public void setCurrentDate(String currentDate) {
        mCurrentDate = currentDate;
    }

    public void setLastCwpCreateTime(long lastCwpCreateTime) {
        mLastCwpCreateTime = lastCwpCreateTime;
    }

    public void setLastLectureId(String lastLectureId) {
        mLastLectureId = lastLectureId;
    }

    public void setCwpOriginalPath(String cwpOriginalPath) {
        mCwpOriginalPath = cwpOriginalPath;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
    }

    public void setLectureLength(int lectureLength) {
        mLectureLength = lectureLength;
    }

    public void setMicroTitle(String microTitle) {
        mMicroTitle = microTitle;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public void setOnUploadCallback(OnUploadCallback onUploadCallback) {
        mOnUploadCallback = onUploadCallback;
    }

    /**
     * Created in onCreate over the content frame. The null checks in showLoadingView and
     * hideLoadingView cover calls made before that, such as an early dismiss.
     */
    private ProgressLoadingViewHelper mLoadingViewHelper = null;

    /**
     * Uses the app's type_dialog style.
     */
    public CwpEditAndUploadDialog(Context context) {
        this(context, R.style.type_dialog);
    }

    public CwpEditAndUploadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The paired i/o tracing calls are balanced on every exit of each method, which is why
        // every early return below also calls o before returning.
        AppMethodBeat.i(25825);
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_and_upload, null, false);
        FrameLayout flContent = CommonUtil.findView(mView, R.id.flContent);
        flUploadBg = CommonUtil.findView(mView, R.id.flUploadBg);
        LinearLayout llLectureInfo = CommonUtil.findView(mView, R.id.llLectureInfo);
        cetTitle = CommonUtil.findView(mView, R.id.cetTitle);
        llPrivate = CommonUtil.findView(mView, R.id.llPrivate);
        ivPrivate = CommonUtil.findView(mView, R.id.ivPrivate);
        tvPrivate = CommonUtil.findView(mView, R.id.tvPrivate);
        llPublic = CommonUtil.findView(mView, R.id.llPublic);
        ivPublic = CommonUtil.findView(mView, R.id.ivPublic);
        tvPublic = CommonUtil.findView(mView, R.id.tvPublic);
        llInterSchool=CommonUtil.findView(mView,R.id.llInterSchool);
        ivInterSchool= CommonUtil.findView(mView,R.id.ivInterSchool);
        tvInterSchool=CommonUtil.findView(mView,R.id.tvInterSchool);

        tvLastCWPTime = CommonUtil.findView(mView, R.id.tvLastCWPTime);
        tvNote = CommonUtil.findView(mView, R.id.tvNote);
        tvCancel = CommonUtil.findView(mView, R.id.tvCancel);
        tvUpload = CommonUtil.findView(mView, R.id.tvUpload);

        setContentView(mView);

        // Neither the back key nor an outside touch closes the dialog, so only the cancel and
        // upload paths dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mLoadingViewHelper = ProgressLoadingViewHelper.attachToView(flContent).setCancelable(true);
        // Titles are limited to 20 characters with emoji filtered. The filters are installed
        // before setData, so a default name set there passes through them as well.
        cetTitle.setFilters(new InputFilter[]{new EmojoInputFilter(), new InputFilter.LengthFilter(20)});
        cetTitle.setClearOnFocusChangeListener(this);
        setListener();
        // Must run before setData, which puts mLastCreateDate into the replace note.
        if (mCurrentUserMakedCwp) {
            mLastCreateDate = DateTimeUtil.format(new Date(mLastCwpCreateTime), "yyyy-MM-dd");
        }
        // The window and the info panel are both set to the same fixed width constant.
        int widthPX = Constants.LARGE_TANCHUANG_WIDTH;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = widthPX;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        ViewGroup.LayoutParams layoutParams = llLectureInfo.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = widthPX;
            llLectureInfo.setLayoutParams(layoutParams);
        }
        // Runs after the views and listeners exist, because the checked methods it calls change
        // the views.
        setData();
        // Runs on every dismissal path. It resets a shared-preference flag to false and hides the
        // keyboard tied to the content view's window.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppMethodBeat.i(25746);
                SharedPreferManager.putBoolean(getContext(), "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
                if (mView != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                    }
                }
                AppMethodBeat.o(25746);
            }
        });
        AppMethodBeat.o(25825);
    }

    /**
     * Each option registers its row, icon and label, so a tap anywhere on the row selects it.
     */
    private void setListener() {
        AppMethodBeat.i(25829);
        llPrivate.setOnClickListener(this);
        ivPrivate.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);

        llPublic.setOnClickListener(this);
        ivPublic.setOnClickListener(this);
        tvPublic.setOnClickListener(this);

        llInterSchool.setOnClickListener(this);
        ivInterSchool.setOnClickListener(this);
        tvInterSchool.setOnClickListener(this);

        tvCancel.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        AppMethodBeat.o(25829);
    }

    private void showUploadBg(boolean show) {
        AppMethodBeat.i(25831);
        if (flUploadBg != null) {
            flUploadBg.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        AppMethodBeat.o(25831);
    }

    /**
     * The title comes from the stored unuploaded record's name, then mMicroTitle, then "<current
     * date> <user name>". For example, with no record and an empty micro title, a date D and user
     * U give the title "D U".
     */
    private void setData() {
        AppMethodBeat.i(25836);
        LectureLocalBean mLectureLocal = getLectureLocal();
        String name = "";
        if (mLectureLocal != null) {
            name = mLectureLocal.getLectureName();
            // A stored type of 1 or 2 is copied into the preference (1 becomes 1, 2 becomes 0) so
            // the switch below preselects it. Any other stored value leaves the preference as it
            // was.
            int publicType = mLectureLocal.getPublicType();
            if (publicType == 1) {
                XHSPUtil.put(Constants.cwp_Ispublic, 1);
            } else if (publicType == 2) {
                XHSPUtil.put(Constants.cwp_Ispublic, 0);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = mMicroTitle;
        }
        if (TextUtils.isEmpty(name)) {
            name = mCurrentDate + " " + mCreateUserName;
        }
        cetTitle.setText(name);
        int length = cetTitle.getText().length();
        // Places the cursor after the last character of the prefilled title.
        cetTitle.setSelection(length);

        //数据源传递的
        if (mDefaultPublicType > 0) {
            // With a caller-supplied type, nothing is selected and mPublicType becomes -1, so the
            // user must tap an option before onUpload will go on.
            mPublicType = -1;
            clearPublicTypeCheck();
        } else {
            // A preference value of 1 selects public and 2 selects inter-school. Any other value
            // selects private.
            int publicType = XHSPUtil.getInt(Constants.cwp_Ispublic);
            switch (publicType) {
                case 1:
                    checkedPublic();
                    break;
                case 2:
                    checkedInterSchool();
                    break;
                default:
                    checkedPrivate();
                    break;
            }
        }
        if (mCurrentUserMakedCwp) {
            tvLastCWPTime.setVisibility(View.VISIBLE);
            String note = String.format(XhTchApplication.getXhApplication().getString(R.string.replace_org_cwp), mLastCreateDate);
            tvLastCWPTime.setText(note);
        } else {
            tvLastCWPTime.setVisibility(View.GONE);
        }
        String noteContent = XhTchApplication.getXhApplication().getString(R.string.cwp_upload_dialog_explain_example);
        // The explanation text comes from a string resource and is rendered as HTML.
        tvNote.setText(Html.fromHtml(noteContent));
        AppMethodBeat.o(25836);
    }

    //私密类型
    private void checkedPrivate(){
        // Each checked method sets mPublicType, highlights its own icon and label, greys the other
        // two, and writes its preference value. Private writes 0 while mPublicType becomes 2.
        AppMethodBeat.i(25838);
        mPublicType = 2;
        ivPrivate.setSelected(true);
        tvPrivate.setTextColor(getContext().getResources().getColor(R.color.app_primary));
        ivPublic.setSelected(false);
        tvPublic.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivInterSchool.setSelected(false);
        tvInterSchool.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        XHSPUtil.put(Constants.cwp_Ispublic, 0);
        AppMethodBeat.o(25838);
    }

    private void checkedPublic() {
        AppMethodBeat.i(25844);
        // Public is the one option whose mPublicType and preference value are both 1.
        mPublicType = 1;
        ivPrivate.setSelected(false);
        tvPrivate.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivPublic.setSelected(true);
        tvPublic.setTextColor(getContext().getResources().getColor(R.color.app_primary));
        ivInterSchool.setSelected(false);
        tvInterSchool.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        XHSPUtil.put(Constants.cwp_Ispublic, 1);
        AppMethodBeat.o(25844);
    }
    //校际共享
    private void checkedInterSchool(){
        AppMethodBeat.i(25917);
        // Inter-school sets mPublicType to 3 but writes 2 to the preference.
        mPublicType = 3;
        ivPrivate.setSelected(false);
        tvPrivate.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivPublic.setSelected(false);
        tvPublic.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivInterSchool.setSelected(true);
        tvInterSchool.setTextColor(getContext().getResources().getColor(R.color.app_primary));
        XHSPUtil.put(Constants.cwp_Ispublic, 2);
        AppMethodBeat.o(25917);
    }

    /**
     * Greys all three options without touching mPublicType or the preference. setData pairs it
     * with mPublicType = -1.
     */
    private void clearPublicTypeCheck() {
        AppMethodBeat.i(25920);
        ivPrivate.setSelected(false);
        tvPrivate.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivPublic.setSelected(false);
        tvPublic.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        ivInterSchool.setSelected(false);
        tvInterSchool.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        AppMethodBeat.o(25920);
    }

    /**
     * Looks up the stored, not yet uploaded record for mQuestionId and the current user. It can
     * return null, and every caller checks for that.
     */
    private LectureLocalBean getLectureLocal() {
        AppMethodBeat.i(25924);
        long paramId = XhTchApplication.getXhApplication().getUserIdLong();
        LectureLocalBean mLectureLocal = LectureHelper.getUnuploadLectureLocal(mQuestionId, paramId);
        AppMethodBeat.o(25924);
        return mLectureLocal;
    }

    /**
     * Saves using the current mPublicType and mLectureLength. Both upload and the recorded cancel
     * path call it.
     */
    private void saveLectureToLocal(String remindUploadFilePath, String micThumbPath) {
        AppMethodBeat.i(25928);
        LectureNewUtils.getInstance().saveLocalLecture(mPublicType, micThumbPath, mLectureLength, remindUploadFilePath, mQuestionId);
        AppMethodBeat.o(25928);
    }

    private void onCancel() {
        AppMethodBeat.i(25939);
        // Does nothing once the dialog is no longer showing, so a late second cancel cannot repeat
        // the copy.
        if (!isShowing()) {
            AppMethodBeat.o(25939);
            return;
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        String localLectureDir = FileUtil.getLocalLectureDir(mQuestionId, false);//本地微课的缓存目录
        File lectureFiles = new File(localLectureDir);
        // listFiles returns null when the directory does not exist, hence the null check. Only
        // direct children are deleted, and the delete results are ignored.
        File[] files = lectureFiles.listFiles();
        //存在文件，先删除
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
        // Fallback order for the title: the typed title, then the stored name, then the record's
        // creation date with the user name. With no record, the current date with the user name is
        // used.
        String title = cetTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            LectureLocalBean lectureLocal = getLectureLocal();
            if (lectureLocal == null) {
                title = mCurrentDate + " " + mCreateUserName;
            } else {
                title = lectureLocal.getLectureName();
                if (TextUtils.isEmpty(title)) {
                    long timeStart = lectureLocal.getCreateTime();
                    mCurrentDate = DateTimeUtil.format(timeStart, "yyyy-MM-dd");
                    title = mCurrentDate + " " + mCreateUserName;
                }
            }
        }
        String remindUploadFilePath = localLectureDir + File.separator + "cover@" + mLectureLength + "@" + mPublicType + ".cwp";
        boolean results = XHFileUtil.copyFile(mCwpOriginalPath, remindUploadFilePath);
        if (results) {
            LogUtils.INSTANCE.d(TAG, "remindUploadPath:" + remindUploadFilePath);
            saveLectureToLocal(remindUploadFilePath, title);
            // Posted only after a successful copy and save, so lists refresh once the record
            // exists.
            EventBus.getDefault().post(new RefreshListEvent());
        } else {
            //拷贝文件失败  或者是源文件损坏了。
            ToastHelper.showShort(R.string.cwp_maker_copy_orginalcwp_fail);
        }

        AppMethodBeat.o(25939);
    }

    //点击取消就保存用户编辑的数据到本地
    private void onCancelEdit() {
        AppMethodBeat.i(25943);
        if (!isShowing()) {
            AppMethodBeat.o(25943);
            return;
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Only an existing record is updated; without one, nothing is stored. A blank title keeps
        // the stored name, while mPublicType is written even when it is -1.
        LectureLocalBean lectureLocal = getLectureLocal();
        if (lectureLocal != null) {
            String title = cetTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                lectureLocal.setLectureName(title);
            }
            lectureLocal.setPublicType(mPublicType);
            LectureHelper.saveLectureLocalToLocal(lectureLocal);
        }
        AppMethodBeat.o(25943);
    }

    private void onUpload() {
        AppMethodBeat.i(25949);
        if (!isShowing()) {
            AppMethodBeat.o(25949);
            return;
        }
        // mPublicType is -1 only when a caller set a default type and no option has been tapped
        // since.
        if (mPublicType == -1) {
            ToastHelper.showShort("请先选择微课公开类型");
            AppMethodBeat.o(25949);
            return;
        }
        String title = cetTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastHelper.showShort(R.string.micro_title_is_empty);
            // Clearing removes whitespace-only input, so the field is empty again.
            cetTitle.getText().clear();
            AppMethodBeat.o(25949);
            return;
        }
        // Locks dismissal before the upload starts. Only the success callback turns the back key
        // on again.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        coverUpload(title, mCwpOriginalPath, mQuestionId, mLastLectureId);
        AppMethodBeat.o(25949);
    }

    private void coverUpload(String title, String cwpOriginalPath, String questionID, String mLastLectureId) {
        AppMethodBeat.i(25954);
        if (!isShowing()) {
            AppMethodBeat.o(25954);
            return;
        }
        // Set before copying, so a second tap on upload or cancel during the copy or the request
        // is ignored.
        isUpload = true;
        String remindUploadFilePath;
        //走了录音
        if (isRecorded) {
            String localLectureDir = FileUtil.getLocalLectureDir(questionID, false);
            File lectureFiles = new File(localLectureDir);
            File[] files = lectureFiles.listFiles();
            //存在文件，先删除
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
            // Uses the fixed name "cover.cwp", unlike onCancel, whose file name encodes the length
            // and type.
            remindUploadFilePath = localLectureDir + File.separator + "cover" + ".cwp";
            boolean results = XHFileUtil.copyFile(cwpOriginalPath, remindUploadFilePath);
            if (results) {
                LogUtils.INSTANCE.d(TAG, "remindUploadPath:" + remindUploadFilePath);
                upload(title, remindUploadFilePath, mLastLectureId);
            } else {
                //拷贝文件失败  或者是源文件损坏了。
                isUpload = false;
                ToastHelper.show(R.string.cwp_maker_copy_orginalcwp_fail, Toast.LENGTH_SHORT);
            }
        } else {//走了文件
            // The file flow uploads the original path as it is, with no copy and no directory
            // cleanup.
            remindUploadFilePath = cwpOriginalPath;
            LogUtils.INSTANCE.d(TAG, "remindUploadPath:" + remindUploadFilePath);
            upload(title, remindUploadFilePath, mLastLectureId);
        }
        AppMethodBeat.o(25954);
    }

    private void upload(String title, String remindUploadFilePath, String lastLectureId) {
        AppMethodBeat.i(25958);
        // The record is saved locally before the request starts, so it exists whatever the result.
        showUploadBg(true);
        showLoadingView("上传中");
        saveLectureToLocal(remindUploadFilePath, title);
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        // Passes empty strings for the first and fourth arguments, and forwards isNeedPostEvent.
        LectureNewUtils.getInstance().uploadLecture("", mQuestionId, userId, "", remindUploadFilePath, lastLectureId, isNeedPostEvent, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String dataJson) {
                AppMethodBeat.i(25737);
                hideLoadingView();
                // Turns the back key on again but keeps outside touches disabled, although dismiss
                // follows below anyway.
                setCancelable(true);
                setCanceledOnTouchOutside(false);
                showUploadBg(false);
                if (mOnUploadCallback != null) {
                    mOnUploadCallback.onUpload();
                }
                // Order on success: callback, flag cleared, play dialog opened on the current
                // activity, then dismiss.
                isUpload = false;
                uploadToLecturePlay();
                dismiss();
                AppMethodBeat.o(25737);
            }

            @Override
            protected void onProgress(int cur, String msg) {
                AppMethodBeat.i(25738);
                if (mLoadingViewHelper != null) {
                    // Shows the message together with cur and the fixed value 11, which the helper
                    // uses for its progress display.
                    mLoadingViewHelper.setProgressText(msg, cur, 11).show();
                }
                AppMethodBeat.o(25738);
            }

            @Override
            protected void onFail(String[] errMsg) {
                AppMethodBeat.i(25739);
                // isUpload must be false before onCancelUpload runs, or its first check would
                // return at once and leave the dialog open. The cancel path then saves the work
                // locally, fires onCancel and dismisses.
                isUpload = false;
                showUploadBg(false);
                hideLoadingView();
                onCancelUpload();
                uploadToLecturePlay();
                AppMethodBeat.o(25739);
            }
        });
        AppMethodBeat.o(25958);
    }

    private void uploadToLecturePlay() {
        AppMethodBeat.i(25963);
        // Acts only for recorded uploads. It passes a stored boolean flag to showPlayDialog, and
        // shows nothing unless the current activity is a FragmentActivity.
        if (isRecorded) {
            boolean finish = SharedPreferManager.getBoolean(XhTchApplication.mContext, "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", false);
            Activity mLastActivity = XhTchApplication.getXhApplication().getCurrentActivity();
            if (mLastActivity != null && mLastActivity instanceof FragmentActivity) {
                CommonUtil.showPlayDialog((FragmentActivity) mLastActivity, mQuestionId, finish, false);
            }
        }
        AppMethodBeat.o(25963);
    }

    private void showLoadingView(String msg) {
        AppMethodBeat.i(25967);
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.setProgressText(msg).show();
        }
        AppMethodBeat.o(25967);
    }

    /**
     * Also called from dismiss, so the loading overlay never outlives the dialog.
     */
    private void hideLoadingView() {
        AppMethodBeat.i(25968);
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.dismiss();
        }
        AppMethodBeat.o(25968);
    }

    /**
     * Shows the clear button only while the title field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppMethodBeat.i(25971);
        if (hasFocus) {
            cetTitle.showClear();
        } else {
            cetTitle.hideClear();
        }
        AppMethodBeat.o(25971);
    }

    /**
     * Every branch drops a tap that OnClickHelper reports as a fast repeat. Upload also ignores
     * taps while isUpload is true.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(25975);
        switch (v.getId()) {
            case R.id.llPrivate:
            case R.id.ivPrivate:
            case R.id.tvPrivate:
                if (OnClickHelper.isFastDoubleClick()){
                    AppMethodBeat.o(25975);
                    return;
                }
                checkedPrivate();
                break;
            case R.id.llPublic:
            case R.id.ivPublic:
            case R.id.tvPublic:
                if (OnClickHelper.isFastDoubleClick()){
                    AppMethodBeat.o(25975);
                    return;
                }
                checkedPublic();
                break;
            case R.id.llInterSchool:
            case R.id.ivInterSchool:
            case R.id.tvInterSchool:
                if (OnClickHelper.isFastDoubleClick()){
                    AppMethodBeat.o(25975);
                    return;
                }
                checkedInterSchool();
                break;
            case R.id.tvCancel:
                if(OnClickHelper.isFastDoubleClick()){
                    AppMethodBeat.o(25975);
                    return;
                }
                onCancelUpload();
                break;
            case R.id.tvUpload:
                if(OnClickHelper.isFastDoubleClick()){
                    AppMethodBeat.o(25975);
                    return;
                }
                if (isUpload) {
                    AppMethodBeat.o(25975);
                    return;
                }
                onUpload();
                break;
        }
        AppMethodBeat.o(25975);
    }

    /**
     * Shared by the cancel button and a failed upload, and ignored while a request is running.
     * Recorded files go through onCancel and others through onCancelEdit. After that, the onCancel
     * callback fires before the dialog closes.
     */
    private void onCancelUpload() {
        AppMethodBeat.i(25980);
        if (isUpload) {
            AppMethodBeat.o(25980);
            return;
        }
        if (isRecorded) {
            onCancel();
        } else {
            onCancelEdit();
        }
        if (mOnUploadCallback != null) {
            mOnUploadCallback.onCancel();
        }
        dismiss();
        AppMethodBeat.o(25980);
    }

    /**
     * Closes the loading overlay first, so it cannot stay on screen after the window goes away.
     */
    @Override
    public void dismiss() {
        AppMethodBeat.i(25984);
        hideLoadingView();
        // Exceptions from super.dismiss are printed and swallowed, so callers such as the success
        // callback carry on.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(25984);
    }

    /**
     * onCancel fires after the local save on every cancel, including the one after a failed
     * upload. onUpload fires after a successful request, before the dialog closes.
     */
    public interface OnUploadCallback {
        void onCancel();

        void onUpload();
    }
}
