/*
 * A dialog for writing a note with attached photos, which hands the text and the selected photo
 * list to a Callback when the user confirms. Launch arguments are packed by newInstance and read
 * back in convertView. Recent note texts are stored per user as a JSON string list and shown as a
 * tappable history list. Photo picking is delegated to a PhotographEngine, whose results come back
 * through onActivityResult, either directly or via a TeacherNoteDialogEvent on EventBus. While the
 * engine compresses, isCompress blocks further photo taps and a loading view attached by
 * attachToView is shown.
 */
package com.xh.acldtch.widget.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.ui.PhotographEngine;
import com.xh.acldtch.module.questionlibfragment.ui.impl.PhotographEngineImpl;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.ChoosePhotoDisplayView;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHKeyBoardUtil;
import com.pribelio.component.base.widget.EmojoInputFilter;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 老师笔记填写框
 */
public class TeacherNoteDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Source of truth for the photos returned on confirm; onClick reads them back with
     * getSelectedPhotos, not from teacherNotePhotoUrls.
     */
    private ChoosePhotoDisplayView flPhoto;
    private EditText etNote;
    private Callback callback;
    private ProgressLoadingViewHelper mProgressLoadingViewHelper = null;
    private RecyclerView rvLocalNote;
    /**
     * Recent notes, newest at index 0, never null once loadLocalDatas has run; this same list
     * object is handed to LocalNoteAdapter, so removals here are what the history list shows after
     * notifyDataSetChanged.
     */
    private List<String> localNotes;
    /**
     * True from the engine's progress report until its success callback; while true, the add and
     * preview taps only show a toast.
     */
    private boolean isCompress = false;
    /**
     * Created lazily on the first add tap and cleared in dismiss; while null, picker results
     * reaching onActivityResult are dropped.
     */
    private PhotographEngine photographEngine = null;
    /**
     * Seeded only from the "photoUrls" argument and displayed once during setup.
     */
    private ArrayList<String> teacherNotePhotoUrls;
    private View line_1;

    /**
     * Overwritten from the arguments in convertView; when false, confirming reports to the
     * callback but leaves the dialog open.
     */
    private boolean sureDismiss = true;//点击确定时，是不是要消失

    @Override
    public int intLayoutId() {
        return R.layout.dialog_teacher_note;
    }

    /**
     * 将加载动画View依附到Dialog的DecorView中
     */
    public void attachToView() {
        // Replaces any earlier helper before attaching a new one, so repeated calls leave one
        // loading view; must run before showProgress, whose posted work does nothing while the
        // helper is null.
        ViewGroup decorView = (ViewGroup) this.getDialog().getWindow().getDecorView();
        if (decorView == null) {
            throw new NullPointerException("无法创建加载动画View，DecorView为null");
        } else {
            if (mProgressLoadingViewHelper != null) {
                mProgressLoadingViewHelper.dismiss();
                mProgressLoadingViewHelper = null;
            }
            mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView(decorView);
        }
    }

    /**
     * The keys here must match those read in convertView; a null photoUrls is treated as no photos
     * there.
     */
    public static TeacherNoteDialog newInstance(String noteMessage, ArrayList<String> photoUrls, boolean sureDismiss) {
        Bundle args = new Bundle();
        TeacherNoteDialog dialog = new TeacherNoteDialog();
        args.putString("noteMessage", noteMessage);
        args.putBoolean("sureDismiss", sureDismiss);
        args.putStringArrayList("photoUrls", photoUrls);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        dialog.setOutCancel(false);
        // Attached first, before any picker callback can call showProgress.
        attachToView();
        teacherNotePhotoUrls = new ArrayList<>();
        String noteMessage = getArguments().getString("noteMessage");
        ArrayList<String> photoUrls = getArguments().getStringArrayList("photoUrls");
        sureDismiss = getArguments().getBoolean("sureDismiss");
        if (!Utils.isListEmpty(photoUrls)) {
            teacherNotePhotoUrls.addAll(photoUrls);
        }
        line_1 = holder.getView(R.id.line_1);
        etNote = holder.getView(R.id.et_note);
        flPhoto = holder.getView(R.id.flPhoto);
        rvLocalNote = holder.getView(R.id.rv_local_note);
        // Must precede the uses of localNotes further down, which rely on it being non-null.
        loadLocalDatas();
        etNote.setText(noteMessage);
        // Places the cursor at the end, e.g. "abc" gives 3; a null or empty message gives 0.
        etNote.setSelection(TextUtils.isEmpty(noteMessage) ? 0 : noteMessage.length());
        // Set after setText, so the emoji filter and the 200-character cap apply to later edits
        // and a longer prefilled message is kept as passed.
        etNote.setFilters(new InputFilter[]{new EmojoInputFilter(), new InputFilter.LengthFilter(200)});

        //监听输入法完成键/回车键
        etNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only key events for Enter; editor actions that arrive with a null event
                // return false and get default handling.
                return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
        flPhoto.setOnClickPhotoListener(new ChoosePhotoDisplayView.OnClickPhotoListener() {
            @Override
            public void onClickAdd(int curPicCount) {
                // Taps within 400 ms of the previous one are ignored.
                if (OnClickHelper.isFastDoubleClickShowTips(400)) {
                    return;
                }
                if (isCompress) {
                    ToastHelper.show("正在压缩图片中，请等待", Toast.LENGTH_SHORT);
                    return;
                }
                if (photographEngine == null) {
                    photographEngine = new PhotographEngineImpl();
                }
                // The count reported by the photo view is passed straight through as the selection
                // limit.
                photographEngine.setMaxSelectable(curPicCount);
                // The picked images arrive later through onActivityResult, not as a return value.
                photographEngine.onChooseFromAlbum(getActivity());
            }

            @Override
            public void onClickPhoto(String path, int index, List<String> list) {
                if (OnClickHelper.isFastDoubleClickShowTips(400)) {
                    return;
                }
                if (isCompress) {
                    ToastHelper.show("正在压缩图片中，请等待", Toast.LENGTH_SHORT);
                    return;
                }

                // Opens the preview at the tapped index within the list the photo view supplies.
                ReviewImageAct.Companion.toReviewImage(getActivity(), index, list);
            }
        });
        flPhoto.displayPhoto(teacherNotePhotoUrls);
        flPhoto.setVisibility(View.VISIBLE);

        TextView tvCancel = holder.getView(com.tom.player.R.id.tv_cancel);
        TextView tvSure = holder.getView(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // Divider is hidden when there is no history; the delete handler reapplies the same rule.
        line_1.setVisibility(Utils.isListEmpty(localNotes) ? View.GONE : View.VISIBLE);
        CommonUtil.configRecyclerView(rvLocalNote, new LinearLayoutManager(getActivity()));
        rvLocalNote.setAdapter(new LocalNoteAdapter(R.layout.item_recent_postscript, localNotes));
        resetRecyclerHeight();
        dialog.setWidth((int) getResources().getDimension(R.dimen.dp_480));
    }

    private void resetRecyclerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvLocalNote.getLayoutParams();
        // Height follows the history size: 0 entries gives 0, 1 gives dp_71, 2 or more give
        // dp_112; the layout params object is edited in place.
        if (localNotes.size() == 0) {
            layoutParams.height = 0;
        } else if (localNotes.size() == 1) {
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_71);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_112);
        }
    }

    private void loadLocalDatas() {
        // Key is the user id string followed by "local_note", e.g. user "42" reads "42local_note",
        // so each user keeps a separate history.
        String localDataStr = ConstConfigHelper.getStringValue(XhTchApplication.getXhApplication().getUserIdStr() + "local_note");
        if (!TextUtils.isEmpty(localDataStr)) {
            localNotes = new Gson().fromJson(localDataStr, new TypeToken<List<String>>() {
            }.getType());
        }
        // Covers both a missing stored value and JSON that parses to null.
        if (localNotes == null) {
            localNotes = new ArrayList<>();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens if the engine was never created or was cleared by dismiss.
        if (photographEngine != null) {
            photographEngine.onPhotographEngineResult(requestCode, resultCode, data, new RequestCallback<List<String>>() {
                @Override
                protected void onSuccess(List<String> resultList) {
                    // With the activity gone, the result is ignored and isCompress is left as it
                    // was.
                    if (null == getActivity()) {
                        return;
                    }
                    hideProgress();
                    isCompress = false;
                    // Drops results already shown, e.g. shown [a, b] and result [b, c] keeps only
                    // c and shows the duplicate toast; duplicates inside resultList itself are not
                    // compared.
                    List<String> listAdd = flPhoto.getSelectedPhotos();
                    List<String> imageList = new ArrayList<>();
                    boolean existSame = false;
                    if (resultList != null) {
                        for (String uri : resultList) {
                            if (!listAdd.contains(uri)) {
                                imageList.add(uri);
                            } else {
                                existSame = true;
                            }
                        }
                    }
                    if (existSame) {
                        ToastHelper.show("有重复图片，已自动去重", Toast.LENGTH_SHORT);
                    }
                    if (flPhoto != null && !Utils.isListEmpty(imageList)) {
                        flPhoto.displayPhoto(imageList);
                    }
                }

                @Override
                protected void showInnerProgress(String info) {

                    if (null == getActivity()) {
                        return;
                    }

                    // Set before the progress view so photo taps are blocked for the whole
                    // compression.
                    isCompress = true;
                    showProgress(info);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading view when the dialog stops so it is not left showing.
        if (null != getActivity()) {
            hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.tom.player.R.id.tv_cancel) {
            this.dismiss();
        } else if (id == R.id.tv_sure) {
            // A non-empty text moves to the front and at most one entry is trimmed: history [A, B,
            // C] plus D becomes [D, A, B]; plus B becomes [B, A, C], since removing the copy
            // leaves two entries.
            String noteText = etNote.getText().toString();
            List<String> selectedPhotos = flPhoto.getSelectedPhotos();
            if (!TextUtils.isEmpty(noteText)) {
                if (localNotes.contains(noteText)) {
                    localNotes.remove(noteText);
                }
                if (localNotes.size() >= 3) {
                    localNotes.remove(2);
                }
                localNotes.add(0, noteText);
            }
            // History is saved and the callback runs even for empty text, which is passed through
            // as is.
            saveLocalData();
            if (callback != null) {
                callback.noteTextAndPhoto(noteText, selectedPhotos);
            }
            if (sureDismiss) {
                this.dismiss();
            }
        }
    }

    private void saveLocalData() {
        // Writes the whole list as a JSON array under the same per-user key loadLocalDatas reads.
        String jsonStr = new Gson().toJson(localNotes);
        ConstConfigHelper.putValue(XhTchApplication.getXhApplication().getUserIdStr() + "local_note", jsonStr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Inner class, so item views can reach etNote, localNotes, line_1 and saveLocalData of the
     * dialog.
     */
    class LocalNoteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LocalNoteAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            TextView tvNote = helper.getView(R.id.tvNote);
            tvNote.setText(item);
            LinearLayout itemLayout = helper.getView(R.id.llPostscriptItem);
            ImageView deleteView = helper.getView(R.id.ivDel);
            OnClickHelper.setOnClickListener(itemLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces whatever is typed with the history entry and puts the cursor at its
                    // end.
                    etNote.setText(item);
                    etNote.setSelection(item.length());
                }
            });
            OnClickHelper.setOnClickListener(deleteView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, saves, then redoes the list refresh, height and divider
                    // steps used at setup.
                    localNotes.remove(item);
                    saveLocalData();
                    notifyDataSetChanged();
                    resetRecyclerHeight();
                    line_1.setVisibility(Utils.isListEmpty(localNotes) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Clearing the engine makes later picker results no-ops; the keyboard is closed before
        // super.dismiss while etNote is still attached.
        photographEngine = null;
        if (etNote != null){
            XHKeyBoardUtil.closeKeybord(etNote, etNote.getContext());
        }
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherNoteDialogEvent(TeacherNoteDialogEvent event) {
        // Results posted as an event take the same path as a direct onActivityResult, on the main
        // thread.
        TeacherNoteDialog.this.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    @Override
    public BaseDialog show(FragmentManager manager) {
        // The keyboard request runs 300 ms later; etNote stays null until convertView has run, and
        // showKeyboard does nothing while it is null.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 300);
        return super.show(manager);
    }

    public void showKeyboard(){
        if (etNote != null) {
            etNote.setFocusable(true);
            etNote.setFocusableInTouchMode(true);
            etNote.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etNote.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etNote, 0);
        }
    }

    /**
     * The activity is checked at call time and the helper again inside the main-thread runnable,
     * so a call before attachToView shows nothing.
     */
    public void showProgress(String info) {
        if (null == getActivity()) {
            return;
        }
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressLoadingViewHelper == null) {
                    return;
                }
                mProgressLoadingViewHelper
                        .setProgressText(info)
                        .show();
            }
        });
    }

    /**
     * 隐藏加载动画
     */
    public void hideProgress() {
        if (null == getActivity()) {
            return;
        }

        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressLoadingViewHelper != null) {
                    mProgressLoadingViewHelper.dismiss();
                }
            }
        });
    }

    /**
     * Receives the note text and the photo list read from the photo view at the moment of
     * confirming.
     */
    public interface Callback {
        /**
         * @param content 填写的文字
         * @param photos  填写的图片地址集合
         */
        void noteTextAndPhoto(String content, List<String> photos);
    }
}
