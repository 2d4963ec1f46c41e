/*
 * Shows a dialog listing the lectures (micro-lessons) attached to one or more question ids, and
 * lets the teacher play, re-edit, delete, share or open upload info for each row. onCreate reads
 * the ids and flags that the newInstance factories put in the fragment arguments. convertView
 * builds the list and calls setData, which fetches lectures into LectureAdapter, and the adapter
 * reports row taps back through onClickItem. The havaData flag and the adapter's item count decide
 * when an empty result closes the dialog. The instance is registered on EventBus in onCreate, and
 * the fetch, play and delete requests wrap themselves in showLoading/hideLoading.
 */
package com.xh.acldtch.module.lecture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.greendao.QuestionBeanDao;
import com.xh.acldtch.lecture.CwpExatraData;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.arespunc.ArespuncHelper;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LectureDialog extends BaseDialog implements OnListItemClickListener {

    private static final String TAG = "LectureDialog";
    private final static String KEY_PARAMS = "params";
    private static final String KEY_QUESTION_IDS_LIST = "QuestionIds";
    private final static String KEY_PARAM2 = "isFromTiku";
    private final static String KEY_PARAM3 = "isShowStuNum";
    private final static String KEY_PARAM4 = "workId";
    /**
     * Holds the question ids whose lectures are shown. It is a set, so an id passed both singly
     * and in the list is requested only once, and the same set is used when clearing local data
     * after every row is deleted.
     */
    private Set<String> mQuestionIds = new HashSet<>();

    private LectureAdapter mAdapter;

    private boolean isFromTiku;
    private boolean isShowStuNum;

    private FrameLayout flUploadBg;
    private ProgressLoadingViewHelper mLoadingViewHelper = null; // 加载框
    /**
     * Set false when a fetch ends with an empty adapter. onResume then dismisses the dialog, which
     * covers results that arrive while the dialog is not showing and so skip the dismiss in the
     * callback.
     */
    private boolean havaData = true; //默认有数据
    private String workId;

    public LectureDialog() {

    }

    /**
     * 默认请求类型
     */
    private int defaultType = 1;

    /**
     * Single-question factory without workId, so onCreate reads workId as null and
     * handleStatistics and isExam treat the dialog as not tied to a homework.
     */
    public static LectureDialog newInstance(String questionId, boolean isFromTiku, boolean isShowStuNum) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAMS, questionId);
        bundle.putBoolean(KEY_PARAM2, isFromTiku);
        bundle.putBoolean(KEY_PARAM3, isShowStuNum);
        LectureDialog dialog = new LectureDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the single-id factory, but for several ids, stored as a string list that onCreate
     * merges into mQuestionIds.
     */
    public static LectureDialog newInstance(ArrayList<String> questionIds, boolean isFromTiku, boolean isShowStuNum) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_QUESTION_IDS_LIST, questionIds);
        bundle.putBoolean(KEY_PARAM2, isFromTiku);
        bundle.putBoolean(KEY_PARAM3, isShowStuNum);
        LectureDialog dialog = new LectureDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Variant that also stores workId, enabling submission counts on the teacher's own lectures
     * and the exam check used when sharing.
     */
    public static BaseDialog newInstance(String queationId, boolean isFromTiku, boolean isShowStuNum, String workId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAMS, queationId);
        bundle.putBoolean(KEY_PARAM2, isFromTiku);
        bundle.putBoolean(KEY_PARAM3, isShowStuNum);
        bundle.putString(KEY_PARAM4, workId);
        LectureDialog dialog = new LectureDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static BaseDialog newInstance(ArrayList<String> questionIds, boolean isFromTiku, boolean isShowStuNum, String workId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_QUESTION_IDS_LIST,questionIds);
        bundle.putBoolean(KEY_PARAM2, isFromTiku);
        bundle.putBoolean(KEY_PARAM3, isShowStuNum);
        bundle.putString(KEY_PARAM4, workId);
        LectureDialog dialog = new LectureDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private Gson mGson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGson == null) {
            mGson = new Gson();
        }

        this.setWidth(Constants.LARGE_TANCHUANG_WIDTH);

        // This registration is undone in dismiss() or, at the latest, in onDestroy().
        EventBus.getDefault().register(this);
        ArespuncHelper.getIns().wakeUpResponse(getContext());

        final Bundle args = getArguments();

        String questionId = null;
        ArrayList<String> list = null;
        if (args != null) {
            if (args.containsKey(KEY_PARAMS)) {
                questionId = args.getString(KEY_PARAMS);
            }
            // Missing boolean keys read as false and a missing workId as null; that null replaces
            // any value set earlier through setWorkId, so setWorkId only sticks when called after
            // onCreate.
            isFromTiku = args.getBoolean(KEY_PARAM2);
            isShowStuNum = args.getBoolean(KEY_PARAM3);
            workId = args.getString(KEY_PARAM4);

            if (args.containsKey(KEY_QUESTION_IDS_LIST)) {
                list = args.getStringArrayList(KEY_QUESTION_IDS_LIST);
            }

        }

        // Example: single id "q1" plus list ["q1","q2"] leaves the set {q1, q2}; an empty or null
        // single id is skipped.
        if (!TextUtils.isEmpty(questionId)) {
            mQuestionIds.add(questionId);
        }
        if (list != null) {
            mQuestionIds.addAll(list);
        }

        // Writes isFromTiku to shared preferences under these keys each time a dialog is created,
        // so the value from the most recently created dialog is what remains stored.
        SharedPreferManager.putBoolean(getActivity(), "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", isFromTiku);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_lecture;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        holder.getView(R.id.tv_lecture_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The loading view is attached to the list's parent so it covers the list area; mAdapter
        // is created before setData runs, so the fetch callbacks normally find a non-null adapter.
        final RecyclerView view = holder.getView(R.id.recycler_view);
        flUploadBg = holder.getView(R.id.flUploadBg);

        mLoadingViewHelper = ProgressLoadingViewHelper.attachToView((ViewGroup) view.getParent());

        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setHasFixedSize(true);

        mAdapter = new LectureAdapter(getContext(), isShowStuNum, this);
        view.setAdapter(mAdapter);
        // Starts the fetch as soon as the views exist, with the loading overlay already attached.
        setData();
    }

    private void showUploadBg(boolean shouldShow) {
        // 设置上传背景可见、不可见
        if (flUploadBg != null) {
            // The null check matters because flUploadBg is only assigned in convertView, while
            // hideLoading can be reached earlier through dismissAllowingStateLoss.
            flUploadBg.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog whose fetch found no lectures while it was hidden, for example when
        // returning from another screen.
        if (!havaData) {    //无数据
            dismiss();
        }
    }

    // 拉取默认显示微课列表
    private void setData() {
        final long userId = XhTchApplication.getXhApplication().getUserIdLong();
        Set<String> questionIds = mQuestionIds;

        showLoading("加载中");
        // Sends the set of question ids, the current user id and the app's school id as a string;
        // the callback may run after the dialog has closed, so each branch checks mAdapter and
        // whether the dialog is still showing.
        LectureNewUtils.getInstance().getLectureByQuestionIds(questionIds, userId, String.valueOf(XhTchApplication.getXhApplication().getSchoolIdOfApp()), 1, defaultType, new RequestCallback<List<LectureBean>>() {
            @Override
            protected void onSuccess(List<LectureBean> list) {
                super.onSuccess(list);

                hideLoading();

                // A non-empty result replaces the adapter contents, with statistics attached
                // before appending so rows render with their counts; an empty result leaves
                // earlier rows in place.
                if (!Utils.isListEmpty(list) && mAdapter != null) {
                    havaData = true;
                    mAdapter.clear();
                    handleStatistics(list);
                    mAdapter.appendData(list);
                    mAdapter.notifyDataSetChanged();
                }

                // Reached after either path: no rows at all means the questions have no lectures,
                // so local lecture data for these ids is deleted and the dialog closes now, or
                // later in onResume if it is not showing.
                if (mAdapter != null && mAdapter.getItemCount() == 0) {
                    ToastHelper.showShort("该题目暂无微课");
                    LectureNewUtils.getInstance().deleteLocalLecture(mQuestionIds);
                    havaData = false;
                    if (getDialog() != null && getDialog().isShowing())
                        dismiss();
                }
            }

            @Override
            protected void onFail(String[] errStr) {
                super.onFail(errStr);
                hideLoading();
                // A failure counts as "no lectures" only when nothing is displayed yet; existing
                // rows stay on screen and no local data is deleted.
                if (mAdapter != null && mAdapter.getItemCount() == 0) {
                    havaData = false;
                    ToastHelper.showShort("该题目暂无微课");
                    if (getDialog() != null && getDialog().isShowing())
                        dismiss();
                }
            }
        });
    }

    private void handleStatistics(List<LectureBean> lectures) {
        // Counts are filled only for lectures opened from a homework, that is with workId set and
        // isShowStuNum on.
        if (TextUtils.isEmpty(workId) || !isShowStuNum) { //非作业的微课 或 点评 不显示 提交人数
            return;
        }
        HomeWorkListBean homeWork = DBUtil.getHomeWorkListBeanService().query(workId);
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        if (homeWork != null) {
            // Example: hand-in count 30, current user id 5, lectures created by users 5 and 7, so
            // only the first gets studentTotalNum 30; rows with an empty lecture id are skipped.
            for (LectureBean lecture : lectures) {
                if (lecture != null && !TextUtils.isEmpty(lecture.getLectureId())) {
                    if (lecture.getCreateUserId() == userId) { //只有老师自己的微课才可以获取统计数据
                        lecture.setStudentTotalNum(homeWork.getHandInNum());
                    }
                }
            }
        }
    }

    private void onPlayLecture(LectureBean item) {
        if (item == null) {
            return;
        }

        showLoading("下载中");
        // Passes the lecture's remote url and local path to LectureNewUtils; the overlay reads
        // "下载中" until the callback fires, and both outcomes only hide it, leaving the dialog open.
        LectureNewUtils.getInstance().playLecture(getActivity(), item.getLectureUrl(), item.getLecturePath(), item.getQuestionId(), item.getLectureId(), 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String path) {
                super.onSuccess(path);
                hideLoading();
            }

            @Override
            protected void onFail(String[] errStr) {
                super.onFail(errStr);
                hideLoading();
            }
        });

    }


    private void upload(LectureBean item) {
        String cwpId = SharedPreferManager.get(getContext(), "cwp_maker_click_questionId_SP", "cwp_maker_last_lecture_of_current_teacher_id", "0");
        showLoading("上传中");
        LectureNewUtils.getInstance().uploadLecture(item.getLectureId(), item.getQuestionId(), item.getCreateUserId(), item.getLectureUrl(), item.getLecturePath(), cwpId, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                hideLoading();
                dismiss();
            }

            @Override
            protected void onFail(String[] errStrs) {
                super.onFail(errStrs);
                hideLoading();
                dismiss();
            }
        });
    }

    @Override
    public void onClickItem(int position, View view) {
        // Drops rapid repeat taps so one tap cannot start two plays, deletes or dialogs.
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }

        LectureBean item = (LectureBean) mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Branches on the id of the tapped child view inside the row, as passed by LectureAdapter.
        switch (view.getId()) {
            case R.id.parent:
                onPlayLecture(item);
                break;
            case R.id.modifyCwp:  // 再次修改
                // On success the dialog closes after a short delay through delayDismiss; on
                // failure it stays open and shows a network toast.
                LectureNewUtils.getInstance().modifyCwpTwice(getActivity(), item.getLecturePath(), item.getQuestionId(), item.getLectureId(),
                        item.getLectureUrl(), item.getCreateTime(), item.getLectureName(), item.getPublicType(), new RequestCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                delayDismiss(view);
                            }

                            @Override
                            protected void onFail(String[] errStr) {
                                ToastHelper.showShort("获取微课失败，请检查网络后重试");
                            }
                        });
                break;
            case R.id.ivDel: // 只能自己可以删除
                // Delete taps on rows created by another user are ignored without any message.
                if (XhTchApplication.getXhApplication().getUserIdLong() != item.getCreateUserId()) {
                    return;
                }

                deleteCwp(position, item);
                break;
            case R.id.ivUpload:// 只能自己可以上传
                if (XhTchApplication.getXhApplication().getUserIdLong() != item.getCreateUserId()) {
                    return;
                }

                String userName=item.getUserName();
                String timeStr=DateTimeUtil.format(item.getCreateTime(), "yyyy-MM-dd");
                long createTime=item.getCreateTime();
                String lectureId=item.getLectureId();
                String lecturePath=item.getLecturePath();
                String questionId=item.getQuestionId();
                String lectureName=item.getLectureName();
                int publicType=item.getLectureLength();

                // Opens the lecture info dialog with the row's fields and then closes this dialog
                // right away.
                LectureNewUtils.getInstance().showLectureInfoDialog(getContext(),false,false,userName,timeStr,createTime,lectureId,
                        lecturePath,questionId,lectureName,publicType);

                dismiss();
                break;
            case R.id.ivShare:

                String shareFrom = item.getUserName();
                // The sender name falls back to the current user's name when the lecture is
                // theirs, otherwise to "佚名".
                if (TextUtils.isEmpty(shareFrom)) {
                    if (XhTchApplication.getXhApplication().getUserIdLong() == item.getCreateUserId()) {
                        shareFrom = XhTchApplication.getXhApplication().getUserName();
                    } else {
                        shareFrom = "佚名";
                    }
                }
                String userId = XhTchApplication.getXhApplication().getUserIdStr();

                String title = item.getLectureName();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(title)) {
                    title = DateTimeUtil.format(item.getCreateTime(), "yyyy-MM-dd") + " " + shareFrom;// 如果没有名称，则设置成日期加老师名字
                }
                // The last argument is 2 when workId points to a locally stored homework marked as
                // an exam, otherwise 1.
                LectureNewUtils.getInstance().shareLecture(getActivity(), item.getLectureId(), item.getQuestionId(), workId, shareFrom, userId, title,
                        item.getLectureUrl(), item.getLectureLength(), item.getCreateTime(), this.isExam() ? 2 : 1);
                break;
        }
    }

    /**
     * Dismisses 500 ms later through the tapped view's handler; when view is null nothing is
     * scheduled and the dialog stays open.
     */
    private void delayDismiss(final View view) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }


    private String getCwpExtraJson(LectureBean item) {

        if (mGson == null) {
            mGson = new Gson();
        }
        String lectureName = item.getLectureName();
        int publicType = item.getPublicType();

        CwpExatraData data = new CwpExatraData();

        data.setLectureName(lectureName);
        data.setLectureType(publicType);

        return mGson.toJson(data);
    }

    private void deleteCwp(final int position, final LectureBean item) {
        if (item==null){
            return;
        }

        // Deletion runs only after the user confirms in the tip dialog; cancelling leaves the
        // lecture untouched.
        CommonUtil.showNoTitleTipDialog(
                getActivity(),
                R.string.cwp_play_dialog_delete_tip_content,
                R.string.cwp_play_dialog_delete_tip_title,
                R.color.color_FA3A3A,
                R.string.cancel,
                R.color.gray,
                new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        showLoading("删除中");
                        LectureNewUtils.getInstance().deleteLectureByIdForNet(item.getCreateUserId(), item.getLectureId(), item.getQuestionId(), item.getLectureUrl(), item.getLecturePath(), new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                hideLoading();

                                if (mAdapter != null) {
                                    List<LectureBean> data1 = mAdapter.getList();

                                    if (data1 != null) {
                                        // Removes the row at the position captured when the icon
                                        // was tapped, then deletes the same bean from the local
                                        // lecture table.
                                        data1.remove(position);
                                    }

                                    DBUtil.getLectureService().delete(item);

                                    mAdapter.notifyDataSetChanged();
                                    ToastHelper.showShort("删除成功");

                                    // When the last row is gone, the questions are marked with
                                    // existsLecture 2, and local lectures for all ids are cleared.
                                    // Then a RefreshListEvent carrying the deleted item,
                                    // isFromTiku and the id set is posted, and the dialog closes.
                                    if (mAdapter.getItemCount() == 0) {
                                        handleQuestionByDeleteAll(mQuestionIds);
                                        LectureNewUtils.getInstance().deleteLocalLecture(mQuestionIds);
                                        EventBus.getDefault().post(new RefreshListEvent(item, true, isFromTiku, mQuestionIds));
                                        dismiss();
                                    }
                                }
                            }

                            @Override
                            protected void onFail(String[] errStr) {
                                super.onFail(errStr);
                                hideLoading();
                            }
                        });
                    }
                });

    }

    private void handleQuestionByDeleteAll(Set<String> qids) {
        // Loads the stored questions whose ids are in qids through a greenDAO IN query and writes
        // them back in one insertOrUpdate; an empty result skips the write.
        List<QuestionBean> questionBeans = DBUtil.getQuestionBeanService().queryBuilder().where(QuestionBeanDao.Properties.QuestionId.in(qids)).list();
        if (!Utils.isListEmpty(questionBeans)) {
            for (QuestionBean bean : questionBeans) {
                bean.setExistsLecture(2);
            }
            DBUtil.getQuestionBeanService().insertOrUpdate(questionBeans);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Hides the overlay first so the loading view is not left showing when the dialog closes
        // without saving state.
        hideLoading();
        super.dismissAllowingStateLoss();
    }

    public void showLoading(String hint) {
        // The background panel is shown even before convertView has attached the progress helper;
        // the progress text only appears once the helper exists.
        showUploadBg(true);
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.setProgressText(hint).show();
        }
    }

    public void hideLoading() {
        showUploadBg(false);
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Unregisters unconditionally; onDestroy then finds the instance unregistered and skips
        // its own call.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Checks isRegistered so a dialog already closed through dismiss() is not unregistered a
        // second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshLecInfo(EventMessage eventMessage) {

    }

    /**
     * Returns the dialog for chaining; a later onCreate overwrites this value from the arguments.
     */
    public BaseDialog setWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public boolean isExam() {
        if (TextUtils.isEmpty(workId)) {
            return false;
        }
        // Looks the homework up through DBUtils, not the DBUtil service used in handleStatistics;
        // a missing record or an empty workId counts as not an exam.
        HomeWorkListBean homeWork = DBUtils.querySingleWorkListByWorkId(workId);
        if (homeWork != null && homeWork.isExam()) {
            return true;
        }
        return false;
    }
}
