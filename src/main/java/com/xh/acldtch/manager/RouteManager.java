/*
 * Static navigation helpers that turn caller arguments into Intents and Bundles and start the
 * matching teacher-side screen, either directly or for a result. Many entries first drop null or
 * empty input, then write extras under string keys that each target screen reads. The
 * version-gated entries ask WorkVersionUtil about the work version: a version rejected by
 * supportTeacherWorkVersionOfNewest logs and shows an upgrade dialog, while the V4 and V5 view
 * checks, plus a workMode of 0 or 2, decide between a correction page and the toast_old message.
 * Before launching, several routes also change shared state: the application's current work id
 * (setCurWid), the recognition editor (RecognitionUtilsHelper.createEditor), the global
 * TextViewAdaptationUtil switch, or EnlargeTopicActivity's static stem. The share methods send a
 * SendMessageToXH request when the context implements ISendRequest, otherwise an explicit
 * share-action intent, and catch any failure with a log line and a toast.
 */
package com.xh.acldtch.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.xh.acldlib.base.ISendRequest;
import com.xh.acldlib.image.ReviewImageClickHandler;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.sheet.bean.SheetTitleBean;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.KnowledgeToQuestionEvent;
import com.xh.acldtch.helper.RecognitionUtilsHelper;
import com.xh.acldtch.http.res.Exercise;
import com.xh.acldtch.http.res.QuestionStatics;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter;
import com.xh.acldtch.module.answersheet.bean.CorrectType;
import com.xh.acldtch.module.answersheet.bean.ScaleSheetJoinBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetShowTopicBoardParamBean;
import com.xh.acldtch.module.answersheet.common.AllCorrectType;
import com.xh.acldtch.module.answersheet.common.ShowSheetDetailMode;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetCorrectAct;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetDetailActivity;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetFastCreateAct;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetFileAct;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetShareDetailAct;
import com.xh.acldtch.module.answersheet.ui.impl.ChoiceDetailActivity;
import com.xh.acldtch.module.answersheet.ui.impl.EditAnswerSheetAct;
import com.xh.acldtch.module.answersheet.ui.impl.JudgeQuestionAct;
import com.xh.acldtch.module.answersheet.ui.impl.MoreSheetActivity;
import com.xh.acldtch.module.answersheet.ui.impl.ScaleSheetActivity;
import com.xh.acldtch.module.answersheet.ui.impl.SetQuestionNumAct;
import com.xh.acldtch.module.answersheet.ui.impl.SheetShowTopicBoardAct;
import com.xh.acldtch.module.answersheet.ui.impl.SinglePersonCorrectAct;
import com.xh.acldtch.module.arespunc.ArespuncHelper;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.ui.impl.AIListenerActivity;
import com.xh.acldtch.module.book.ui.impl.BookIntroAct;
import com.xh.acldtch.module.book.ui.impl.BookStoreAct;
import com.xh.acldtch.module.book.ui.impl.ExchangeQuestionActivity;
import com.xh.acldtch.module.book.ui.impl.KnowledgeTagDetailAct;
import com.xh.acldtch.module.book.ui.impl.MyBookActivity;
import com.xh.acldtch.module.book.ui.impl.QuestionPoolActivity;
import com.xh.acldtch.module.book.ui.impl.QuestionShowActivity;
import com.xh.acldtch.module.book.ui.impl.QuestionTypeSettingActivity;
import com.xh.acldtch.module.book.ui.impl.RecycleBinActivity;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.bookshelf.BookShelfAct;
import com.xh.acldtch.module.examination.ui.impl.ExaminDetailActivity;
import com.xh.acldtch.module.exercise.bean.RecommendQuestionDTO;
import com.xh.acldtch.module.exercise.ui.AnswerQuestionDetailAct;
import com.xh.acldtch.module.exercise.ui.ExerciseActivity;
import com.xh.acldtch.module.exercise.ui.ExerciseDetailAct;
import com.xh.acldtch.module.exercise.ui.ExerciseMainAct;
import com.xh.acldtch.module.exercise.ui.ExerciseSimilarQuestionAct;
import com.xh.acldtch.module.exercise.ui.HolidayPersonPictureActivity;
import com.xh.acldtch.module.exercise.ui.ReportActivity;
import com.xh.acldtch.module.exercise.ui.WorkBookCorrectActivity;
import com.xh.acldtch.module.guide.bean.GuideBean;
import com.xh.acldtch.module.guide.ui.impl.GuideAct;
import com.xh.acldtch.module.home.ui.impl.AIWorkDetailAct;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.home.ui.impl.MainActivity2;
import com.xh.acldtch.module.home.ui.impl.RecycleListActivity;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.bean.SearchQuestionBean;
import com.xh.acldtch.module.homework.ui.impl.EnlargeTopicActivity;
import com.xh.acldtch.module.homework.ui.impl.GradeTableActivity;
import com.xh.acldtch.module.homework.ui.impl.HomeWorkDetailActivity;
import com.xh.acldtch.module.homework.ui.impl.LookSearchQuestionActivity;
import com.xh.acldtch.module.homework.ui.impl.PaperWorkStatActivity;
import com.xh.acldtch.module.homework.ui.impl.SearchMoreActivity;
import com.xh.acldtch.module.homework.ui.impl.ShowQuestionImgNewActivity;
import com.xh.acldtch.module.homework.ui.impl.State;
import com.xh.acldtch.module.homework.ui.impl.StuListeningPlayTimesActivity;
import com.xh.acldtch.module.homework.ui.impl.StudentPerformanceDetailActivity;
import com.xh.acldtch.module.homework.ui.impl.WebViewActivity;
import com.xh.acldtch.module.homework.ui.impl.WorkStatOldActivity;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.landscape.ui.impl.LandscapeListAct;
import com.xh.acldtch.module.landscape.ui.impl.LandscapeSingleAct;
import com.xh.acldtch.module.lookcorrection.bean.HolidayReviewRevisedParamBean;
import com.xh.acldtch.module.lookcorrection.ui.impl.CorrectionDetailActivity;
import com.xh.acldtch.module.minefragment.ui.impl.ReadmeActivity;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.acldtch.module.questionlibfragment.ui.impl.PersonalizedJobDetailsAct;
import com.xh.acldtch.module.questionlibfragment.ui.impl.SetHomeworkAct;
import com.xh.acldtch.module.questionlibfragment.ui.impl.SetObjectActivity;
import com.xh.acldtch.module.questionlibfragment.ui.impl.SetObjectActivity2;
import com.xh.acldtch.module.work.bean.ImageDto;
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean;
import com.xh.acldtch.module.work.bean.WorkStatisticsExtendParamBean;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.ExamReportType;
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.exercise.ui.AnswerCardPreviewAct;
import com.xh.acldtch.module.work.ui.impl.ExamHelpExplainActivity;
import com.xh.acldtch.module.work.ui.impl.ReviewQuestionAct;
import com.xh.acldtch.module.work.ui.impl.ShowTopicBoardAct;
import com.xh.acldtch.module.work.ui.impl.WorkDetailsActivity;
import com.xh.acldtch.module.work.ui.impl.WorkExamNewReportAct;
import com.xh.acldtch.module.work.ui.impl.WorkExamReportAct;
import com.xh.acldtch.module.work.ui.impl.WorkListDetailAct;
import com.xh.acldtch.module.work.ui.impl.WorkStatisticsAct;
import com.xh.acldtch.module.work.ui.impl.WorkStatisticsDetailAct;
import com.xh.acldtch.module.work.v4.ui.impl.AllCorrectActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.AllCorrectReviseActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.SinglePersonCorrectActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.SinglePersonCorrectReviseActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.SingleTopicCorrectActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.SingleTopicCorrectReviseActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.SingleTopicTeacherCorrectActivityV4;
import com.xh.acldtch.module.work.v4.ui.impl.WorkDetailsBrowseActivityV4;
import com.xh.acldtch.module.work.v5.ui.impl.AllCorrectReviseActivityV5;
import com.xh.acldtch.module.work.v5.ui.impl.SinglePersonCorrectActivityV5;
import com.xh.acldtch.module.work.v5.ui.impl.SingleTopicCorrectReviseActivityV5;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.module.workroll.ui.impl.SearchRollActivity;
import com.xh.acldtch.module.workroll.ui.impl.WorkRollActivity;
import com.xh.acldtch.module.workroll.ui.impl.WorkRollListMoreActivity;
import com.xh.acldtch.module.workroll.ui.impl.WorkRollShareDetailAct;
import com.xh.acldtch.module.wrongtikunew.ui.impl.ReviewOldQuestionActivity;
import com.xh.acldtch.module.wrongtikunew.ui.impl.SetStudentsActivity;
import com.xh.acldtch.statistic.bean.StudentDataStaticsticBean;
import com.xh.acldtch.statistic.ui.impl.BlackRankListActivity;
import com.xh.acldtch.statistic.ui.impl.ExcellentRankActivity;
import com.xh.acldtch.statistic.ui.impl.ProgressRankActivity;
import com.xh.acldtch.statistic.ui.impl.StudentDataStatisticActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpMakerHelper;
import com.xh.acldtch.utils.DataJumpUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.lib.camera.CameraRouteManager;
import com.xh.photoplus.PPListener;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHAnswerCardObject;
import com.zalnerex.open.msg.XHAppPageObject;
import com.zalnerex.open.msg.XHExamObject;
import com.zalnerex.open.msg.XHHomeworkObject;
import com.zalnerex.open.msg.XHMediaMessage;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.PackageInfoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so callers never create an instance, and the only stored state is the
 * image-click handler field further down. The extra keys written here are the contract with each
 * target screen: if a key is renamed on only one side, the value is silently lost, because Bundle
 * lookups of an absent key return the type's default.
 */
public class RouteManager {

    /**
     * Opens the home screen on tab index 1 with no book. It goes through the three-argument
     * private overload, which in turn fixes sync to false. The log call writes a fixed trace
     * marker under tag "test" and has no effect on routing.
     */
    public static void toMain(Context context) {
        LogManager.Companion.getInstance().write("test", "RouteManager-------211");
        toMain(context, 1, null);
    }

    /**
     * Passing 0 here selects the book tab but sends no book id, so only KEY_SELECT_TAB reaches the
     * home screen. Use toBookDetails to open a particular book.
     */
    public static void toMainWithSelectedTab(Context context, int selectedTabIndex) {
        LogManager.Companion.getInstance().write("test", "RouteManager-------221");
        toMain(context, selectedTabIndex, null);
    }

    /**
     * Jumps straight to the four-argument toMain with tab 0, so autoRefresh becomes the sync flag.
     * Example: toBookDetails(ctx, "b1", true) puts KEY_SELECT_TAB=0, KEY_OPEN_BOOK_ID="b1" and
     * KEY_AUTO_REFRESH_COMMON_BOOK=true. An empty or null bookId leaves only the tab key.
     */
    public static void toBookDetails(Context context, String bookId, boolean autoRefresh) {
        LogManager.Companion.getInstance().write("test", "RouteManager-------233");
        toMain(context, 0, bookId, autoRefresh);
    }

    /**
     * Shared by the tab-only entry points. It never asks for an auto-refresh, because sync is
     * always false on this path.
     */
    private static void toMain(Context context, int selectedTabIndex, String bookId) {
        LogManager.Companion.getInstance().write("test", "RouteManager-------245");
        toMain(context, selectedTabIndex, bookId, false);
    }

    /**
     * The single place where the home-screen intent is built, so any new home extra belongs here.
     * A null context ends the call before any bundle is made.
     */
    private static void toMain(Context context, int selectedTabIndex, String bookId, boolean sync) {
        LogManager.Companion.getInstance().write("test", "RouteManager-------258");
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SELECT_TAB", selectedTabIndex);
        // 打开书本页时，额外传入书本id
        if (selectedTabIndex == 0) {
            // Both book extras are written only when the tab is 0 and the id is non-empty. On any
            // other tab a bookId is dropped, and the sync flag is never sent without an id.
            if(!TextUtils.isEmpty(bookId)) {
                LogManager.Companion.getInstance().write("test", "RouteManager-------265");
                bundle.putString("KEY_OPEN_BOOK_ID", bookId);
                bundle.putBoolean("KEY_AUTO_REFRESH_COMMON_BOOK", sync);
            }
        }
        Intent intent;
        // The home class is chosen on every call from the ConfigResourceManager holiday-work
        // switch: MainActivity2 when showHolidayWork() is true, MainActivity otherwise. Both
        // classes therefore receive the same extras and must read the same keys.
        if (ConfigResourceManager.get().showHolidayWork()) {
            intent = new Intent(context, MainActivity2.class);
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Picks the home class from the same holiday-work switch as toMain, but sends no tab or book
     * extras. It launches through CommonUtil.startActivity instead of Context.startActivity.
     */
    public static void toAssignWorkToMainAct(Context context) {
        if (context == null) { return; }
        if (ConfigResourceManager.get().showHolidayWork()) {
            CommonUtil.startActivity(context, MainActivity2.class);
        } else {
            CommonUtil.startActivity(context, MainActivity.class);
        }
    }

    /**
     * Plain launch with no extras. A null context is ignored.
     */
    public static void toMyBook(Context context) {
        if (context == null) { return; }
        context.startActivity(new Intent(context, MyBookActivity.class));
    }

    /**
     * The intent is built from fragment.getActivity() but started through the fragment, so the
     * result comes back to the fragment's onActivityResult under requestCode. The three ids travel
     * as separate string extras, and any of them may be null.
     */
    public static void toExchangeQuestion(Fragment fragment, String catalogId, String questionId, String bookId, int requestCode) {
        if (fragment == null) { return; }
        Bundle bundle = new Bundle();
        bundle.putString("intent_catalog_id", catalogId);
        bundle.putString("intent_question_id", questionId);
        bundle.putString("intent_book_id", bookId);
        Intent intent = new Intent(fragment.getActivity(), ExchangeQuestionActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void toQuestionPool(Fragment fragment, String bookId, int requestCode) {
        if (fragment == null) { return; }
        // The question pool is checked in the local database before anything else. When it is
        // empty, the user gets a long toast (tip_question_pool_null) and no screen opens, so the
        // caller receives no result for requestCode.
        if (DBUtils.isEmptyQuestionPool()) {
            ToastHelper.showLong(fragment.getResources().getString(R.string.tip_question_pool_null));
            return;
        }
        // Switches TextViewAdaptationUtil to the new version before the pool screen starts. Other
        // entries in this class set the same switch according to the work version, so it is not
        // fixed for the whole app.
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(fragment.getActivity(), QuestionPoolActivity.class);
        intent.putExtra(QuestionPoolActivity.BOOKDETAIL_BOOKID,bookId);
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * Activity variant that asks for a result and sends isWrongLib instead of a book id. It runs
     * the same empty-pool check and sets the same adaptation switch as the fragment variant.
     */
    public static void toQuestionPool(Activity activity, boolean isWrongLib, int requestCode) {
        if (activity == null) { return; }
        if (DBUtils.isEmptyQuestionPool()) {
            ToastHelper.showLong(activity.getString(R.string.tip_question_pool_null));
            return;
        }
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(activity, QuestionPoolActivity.class);
        intent.putExtra("isWrongLib", isWrongLib);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Variant with no book id and no result. It keeps the empty-pool guard and the adaptation
     * switch.
     */
    public static void toQuestionPool(Context context) {
        if (context == null) { return; }
        if (DBUtils.isEmptyQuestionPool()) {
            ToastHelper.showLong(context.getResources().getString(R.string.tip_question_pool_null));
            return;
        }
        TextViewAdaptationUtil.setIsNewVersion(true);
        context.startActivity(new Intent(context, QuestionPoolActivity.class));
    }

    /**
     * Opens the pool with a work-list bean stored under INTENT_WORK_LIST_BEAN for copying a work.
     * Unlike the other toQuestionPool entries it does not check whether the pool is empty. A null
     * context or bean returns without launching.
     */
    public static void toQuestionPoolForCopyWork(Context context, HomeWorkListBean bean) {
        if (context == null || bean == null) {
            return;
        }
        TextViewAdaptationUtil.setIsNewVersion(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(QuestionPoolActivity.INTENT_WORK_LIST_BEAN, bean);
        Intent intent = new Intent(context, QuestionPoolActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * requestCode matters only when context is an Activity. From any other Context the screen
     * starts normally and no result can come back.
     */
    public static void toQuestionTypeSetting(Context context, boolean isCopyWorkAction, int requestCode) {
        if (context == null) { return; }
        Intent intent = new Intent(context, QuestionTypeSettingActivity.class);
        intent.putExtra("INTENT-isCopyWorkAction", isCopyWorkAction);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Stores the work id on the application before the screen starts, so the application's current
     * work id already names this work when the batch correction page opens. A null context or an
     * empty workId launches nothing.
     */
    public static void toAllCorrectV4(Context context, String workId) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);

        Intent intent = new Intent(context, AllCorrectActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Extended form that carries exam and detail flags. skipScrollToQuestion is written only when
     * non-empty, so the target finds no key at all, rather than an empty string, when no jump is
     * wanted. hasAT is always written under KEY_HAS_APPLICANT_TEACHER.
     */
    public static void toAllCorrectV4(Context context, String workId, boolean isExam, String skipScrollToQuestion,boolean hasAT,boolean isExamDetail ) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putBoolean("KEY_IS_EXAM", isExam);
        bundle.putBoolean("KEY_EXAM_DETAIL", isExamDetail);
        // 跳转第几题
        if (!TextUtils.isEmpty(skipScrollToQuestion)) {
            bundle.putString("KEY_SKIP_SCROLL_TO_QUESTION", skipScrollToQuestion);
        }
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER", hasAT);
        Intent intent = new Intent(context, AllCorrectActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Revision variant for the V4 screen. It uses the same work-id guard and records the current
     * work, and adds only the exam flag.
     */
    public static void toAllCorrectReviseV4(Context context, String workId,boolean isExam) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putBoolean("KEY_IS_EXAM", isExam);


        Intent intent = new Intent(context, AllCorrectReviseActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V5 revision page. toAllCorrectRevise reaches it only when the version uses the V5 view and
     * workMode is 0 or 2. Apart from that, it has the same guard and current-work recording as the
     * V4 revision entry.
     */
    public static void toAllCorrectReviseV5(Context context, String workId,boolean isExam) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putBoolean("KEY_IS_EXAM", isExam);

        Intent intent = new Intent(context, AllCorrectReviseActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Prepares the recognition editor and records the work id before building the intent, so both
     * are ready when the single-topic page opens. isLogin is sent as KEY_IS_CORRECT,
     * isCorrectSingle as KEY_NEED_OPTIONAL, and yPosition as KEY_Y_POSITION.
     */
    public static void toSingleTopicCorrectV4(Context context, String workId, boolean isLogin, String questionId, int index, boolean isExam,int resultCode,boolean isCorrectSingle,boolean isWorkBook,long classId, int yPosition) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putBoolean("KEY_IS_CORRECT", isLogin);
        bundle.putString("KEY_DEFAULT_TOPIC_ID", questionId);
        bundle.putInt("KEY_DEFAULT_INDEX", index);
        bundle.putBoolean("KEY_IS_EXAM", isExam);
        bundle.putBoolean("KEY_NEED_OPTIONAL",isCorrectSingle);
        bundle.putBoolean("KEY_WORK_BOOK",isWorkBook);
        bundle.putLong("KEY_CLASS_ID",classId);
        bundle.putInt("KEY_Y_POSITION", yPosition);

        Intent intent = new Intent(context, SingleTopicCorrectActivityV4.class);
        intent.putExtras(bundle);
        // A resultCode of -1 means a plain start with no result, and the short
        // toSingleTopicCorrect overload passes exactly -1. Any other value requests a result,
        // which needs an Activity; from a non-Activity Context nothing is launched in that case,
        // although the editor and current work were already set.
        if(resultCode==-1) {
            context.startActivity(intent);
        } else {
            if(context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, resultCode);
            }
        }
    }

    /**
     * Teacher single-topic screen. It takes the same extras as toSingleTopicCorrectV4 without the
     * Y position, prepares the recognition editor the same way, and applies the same -1 rule for
     * resultCode.
     */
    public static void toSingleTopicTeacherCorrectV4(Context context, String workId, boolean isLogin, String questionId, int index, boolean isExam,int resultCode,boolean isCorrectSingle,boolean isWorkBook,long classId) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putBoolean("KEY_IS_CORRECT", isLogin);
        bundle.putString("KEY_DEFAULT_TOPIC_ID", questionId);
        bundle.putInt("KEY_DEFAULT_INDEX", index);
        bundle.putBoolean("KEY_IS_EXAM", isExam);
        bundle.putBoolean("KEY_NEED_OPTIONAL",isCorrectSingle);
        bundle.putBoolean("KEY_WORK_BOOK",isWorkBook);
        bundle.putLong("KEY_CLASS_ID",classId);


        Intent intent = new Intent(context, SingleTopicTeacherCorrectActivityV4.class);
        intent.putExtras(bundle);
        if(resultCode==-1) {
            context.startActivity(intent);
        } else {
            if(context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, resultCode);
            }
        }
    }

    /**
     * V4 single-topic revision. It sends the topic id list and the default topic id. Neither this
     * method nor the V5 single-topic revision below prepares the recognition editor; they only
     * record the current work.
     */
    public static void toSingleTopicCorrectReviseV4(Context context, String workId, ArrayList<String> topicIds, String questionId) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putStringArrayList("KEY_TOPIC_IDS", topicIds);
        bundle.putString("KEY_DEFAULT_TOPIC_ID", questionId);

        Intent intent = new Intent(context, SingleTopicCorrectReviseActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * isIntent is written as KEY_NEED_OPTIONAL and isIntentRevise as KEY_WORK_HASREVISE. topicIds
     * may be null, and the bundle stores it as null.
     */
    public static void toSingleTopicCorrectReviseV5(Context context, String workId, ArrayList<String> topicIds,boolean isIntent, String questionId,boolean isExam,boolean isIntentRevise) {
        if (context == null || TextUtils.isEmpty(workId)) {
            return;
        }

        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORK_ID", workId);
        bundle.putStringArrayList("KEY_TOPIC_IDS", topicIds);
        bundle.putString("KEY_DEFAULT_TOPIC_ID", questionId);
        bundle.putBoolean("KEY_NEED_OPTIONAL", isIntent);
        bundle.putBoolean("KEY_IS_EXAM", isExam);
        bundle.putBoolean("KEY_WORK_HASREVISE", isIntentRevise);
        Intent intent = new Intent(context, SingleTopicCorrectReviseActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Converts both lists with getArrayByList, which returns null for an empty list, so an empty
     * correctIds makes the array overload return without launching. Example: correctIds=[5,9] and
     * reviseIds=[] become {5,9} and null, and the launch goes ahead with a null revise array.
     */
    public static void toSinglePersonCorrectV4(Context context, List<Long> correctIds, List<Long> reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        toSinglePersonCorrectV4(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId,isExam,isIntent);
    }

    /**
     * Three guards run in order: a context, at least one correct id, and a statistic row found
     * through DBUtil for statisticId. Only after all three pass are the id arrays and flags
     * packed; reviseIds may be null.
     */
    public static void toSinglePersonCorrectV4(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        if (context == null) {
            return;
        }
        if (correctIds == null || correctIds.length <= 0) {
            return;
        }
        if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT", correctIds);
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE", reviseIds);
        bundle.putLong("KEY_STATISTIC_ID", statisticId);
        bundle.putBoolean("KET_IS_EXAM", isExam);
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER", isIntent);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shortcut that fixes isOff to false.
     */
    public static void toSinglePersonCorrectV5(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        toSinglePersonCorrectV5(context, correctIds, reviseIds, statisticId, isExam, isIntent, false);
    }

    /**
     * Runs the same three guards as the V4 array overload, then creates the recognition editor
     * before building the intent, a step the V4 person screens skip. isOff is sent as KEY_IS_OFF.
     */
    public static void toSinglePersonCorrectV5(Context context, long[] correctIds, long[] reviseIds, long statisticId, boolean isExam, boolean isIntent, boolean isOff) {
        if (context == null) {
            return;
        }
        if (correctIds == null || correctIds.length <= 0) {
            return;
        }
        if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
            return;
        }

        RecognitionUtilsHelper.INSTANCE.createEditor();
        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT", correctIds);
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE", reviseIds);
        bundle.putLong("KEY_STATISTIC_ID", statisticId);
        bundle.putBoolean("KET_IS_EXAM", isExam);
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER", isIntent);
        bundle.putBoolean("KEY_IS_OFF",isOff);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the V4 per-student screen for one student of one work, identified by the KEY_CLICK_*
     * extras instead of statistic ids. The work id is not checked for emptiness, and no database
     * lookup is made.
     */
    public static void toSinglePersonCorrectV4(Context context, String workId, long studentUserId,boolean isRollout) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V5 counterpart of the click-student entry. It also creates the recognition editor first.
     */
    public static void toSinglePersonCorrectV5(Context context, String workId, long studentUserId,boolean isRollout) {
        if (context == null) {
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the statistics-origin flag and the exam flag to the click-student extras for the V4
     * screen.
     */
    public static void toSinglePersonCorrectV4(Context context, String workId, long studentUserId,boolean isRollout,boolean isStatisc,boolean isExam) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putBoolean("KEY_IS_STATISC", isStatisc);
        bundle.putBoolean("KET_IS_EXAM", isExam);
        Intent intent = new Intent(context, SinglePersonCorrectActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V5 version of the previous entry, with the recognition editor set up first.
     */
    public static void toSinglePersonCorrectV5(Context context, String workId, long studentUserId,boolean isRollout,boolean isStatisc,boolean isExam) {
        if (context == null) {
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putBoolean("KEY_IS_STATISC", isStatisc);
        bundle.putBoolean("KET_IS_EXAM", isExam);
        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V4 for-result entry that also carries the student name and question number. It launches only
     * when context is an Activity, so from any other Context the call has no effect.
     */
    public static void toSinglePersonCorrectForResultV4(Context context, String workId, long studentUserId,String stuName, boolean isRollout, int resultCode,String questionNumber,boolean isExam) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putString("KEY_CLICK_STU_NAME",stuName);
        bundle.putString("KEY_QUESTION_NUMBER",questionNumber);
        bundle.putBoolean("KET_IS_EXAM", isExam);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV4.class);
        intent.putExtras(bundle);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, resultCode);
        }
    }
    /**
     * Same extras as the V4 for-result entry, with the recognition editor created first. The
     * Activity requirement applies in the same way.
     */
    public static void toSinglePersonCorrectForResultV5(Context context, String workId, long studentUserId,String stuName, boolean isRollout, int resultCode,String questionNumber,boolean isExam) {
        if (context == null) {
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putString("KEY_CLICK_STU_NAME",stuName);
        bundle.putString("KEY_QUESTION_NUMBER",questionNumber);
        bundle.putBoolean("KET_IS_EXAM", isExam);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Works like the correct overload, but the array overload it reaches requires revision ids. An
     * empty reviseIds list becomes null and stops the launch.
     */
    public static void toSinglePersonCorrectReviseV4(Context context, List<Long> correctIds, List<Long> reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        toSinglePersonCorrectReviseV4(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId,isExam,isIntent);
    }

    /**
     * Guards on reviseIds rather than correctIds, so correctIds may be null here. The statistic
     * row must exist in the local database, and the exam flag is written as KEY_IS_EXAM.
     */
    public static void toSinglePersonCorrectReviseV4(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        if (context == null) {
            return;
        }
        if (reviseIds == null || reviseIds.length <= 0) {
            return;
        }
        if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT", correctIds);
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE", reviseIds);
        bundle.putLong("KEY_STATISTIC_ID", statisticId);
        bundle.putBoolean("KEY_IS_EXAM", isExam);
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER", isIntent);

        Intent intent = new Intent(context, SinglePersonCorrectReviseActivityV4.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V5 revision entry with the same revise-id and statistic guards. It creates the recognition
     * editor and then starts SinglePersonCorrectActivityV5 with both id arrays.
     */
    public static void toSinglePersonCorrectReviseV5(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent) {
        if (context == null) {
            return;
        }
        if (reviseIds == null || reviseIds.length <= 0) {
            return;
        }
        if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
            return;
        }

        RecognitionUtilsHelper.INSTANCE.createEditor();
        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT", correctIds);
        bundle.putLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE", reviseIds);
        bundle.putLong("KEY_STATISTIC_ID", statisticId);
        bundle.putBoolean("KET_IS_EXAM", isExam);
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER", isIntent);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * V4 for-result revision by student. Its parameter order puts isRollout before stuName, unlike
     * the correct-by-student for-result methods, and it sends no exam flag.
     */
    public static void toSinglePersonCorrectReviseForResultV4(Context context, String workId, long studentUserId, boolean isRollout,String stuName, int resultCode,String questionNumber ) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putString("KEY_CLICK_STU_NAME",stuName);
        bundle.putString("KEY_QUESTION_NUMBER",questionNumber);

        Intent intent = new Intent(context, SinglePersonCorrectReviseActivityV4.class);
        intent.putExtras(bundle);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Seven-argument V5 overload, called by toSinglePersonCorrectReviseForResult. It shares its
     * name with the eight-argument method but takes isRollout before stuName and writes no exam
     * flag. It starts only from an Activity context.
     */
    public static void toSinglePersonCorrectForResultV5(Context context, String workId, long studentUserId, boolean isRollout,String stuName, int resultCode,String questionNumber ) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        RecognitionUtilsHelper.INSTANCE.createEditor();
        bundle.putString("KEY_CLICK_WORK_ID", workId);
        bundle.putLong("KEY_CLICK_STUDENT_USER_ID", studentUserId);
        bundle.putBoolean("KEY_IS_FASTSKIP", isRollout);
        bundle.putString("KEY_CLICK_STU_NAME",stuName);
        bundle.putString("KEY_QUESTION_NUMBER",questionNumber);

        Intent intent = new Intent(context, SinglePersonCorrectActivityV5.class);
        intent.putExtras(bundle);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Returns true only when the V4 batch page was launched. A null context or empty workId
     * returns false with no UI. A version rejected by supportTeacherWorkVersionOfNewest logs and
     * shows the upgrade dialog. A supported version that is not on the general V4 view shows
     * toast_old.
     */
    public static boolean toAllCorrect(Context context, String workId, int workVersion) {
        if (context != null && !TextUtils.isEmpty(workId)) {
            //判断作业支持的版本
            if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
                //判断此版本是否需要4.0批阅页打开
                if (WorkVersionUtil.Companion.useGeneralWorkViewOfV4(workVersion)) {
                    toAllCorrectV4(context, workId);
                    return true;
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                    return false;
                }
            } else {
                LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
                // The anonymous dialog listener overrides nothing, so only the base listener's
                // behavior runs when its buttons are used.
                CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
                });
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same gate and return contract as the two-argument toAllCorrect. It passes the exam,
     * scroll-target, applicant-teacher and detail flags on to the extended V4 launcher.
     */
    public static boolean toAllCorrect(Context context, String workId, boolean isExam, String skipScrollToQuestion,boolean hasAT,boolean isExamDetail, int workVersion ) {
        if (context != null && !TextUtils.isEmpty(workId)) {
            //判断作业支持的版本
            if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
                //判断此版本是否需要4.0批阅页打开
                if (WorkVersionUtil.Companion.useGeneralWorkViewOfV4(workVersion)) {
                    toAllCorrectV4(context, workId, isExam, skipScrollToQuestion,hasAT,isExamDetail);
                    return true;
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                    return false;
                }
            } else {
                LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
                CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
                });
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Revision routing. A version on the V4 view is refused with toast_old. Otherwise, the V5 view
     * together with workMode 0 or 2 launches the V5 page and returns true. Example: a V5 version
     * with workMode 1 shows toast_old and returns false, and so does a supported version on
     * neither view.
     */
    public static boolean toAllCorrectRevise(Context context, String workId, boolean isExam, int workVersion, int workMode) {
        if (context != null && !TextUtils.isEmpty(workId)) {
            //判断作业支持的版本
            if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
                //判断此版本是否需要4.0批阅页打开
                if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                    ToastHelper.showShort(R.string.toast_old);
                    return false;
                } else {
                    if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                        // workMode 0 and 2 are the only modes accepted for the V5 revision page.
                        // Every other mode ends in the toast.
                        if (workMode == 2 || workMode == 0) {
                            toAllCorrectReviseV5(context, workId, isExam);
                            return true;
                        } else {
                            ToastHelper.showShort(R.string.toast_old);
                            return false;
                        }
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                        return false;
                    }
                }
            } else {
                LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
                CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
                });
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Defaults: isCorrectSingle false, resultCode -1 (plain start), classId -1 and Y position 0.
     */
    public static void toSingleTopicCorrect(Context context, String workId, boolean isLogin, String questionId, int index, boolean isExam, int workVersion,boolean isWorkBook) {
        toSingleTopicCorrect(context, workId, isLogin, questionId, index, isExam, false,workVersion, -1,isWorkBook,-1,0);
    }

    /**
     * Gate only, with no return value, so callers cannot tell a launch from a toast or a dialog.
     * On the general V4 view it passes every argument, including resultCode, to
     * toSingleTopicCorrectV4.
     */
    public static void toSingleTopicCorrect(Context context, String workId, boolean isLogin, String questionId, int index, boolean isExam, boolean isCorrectSingle, int workVersion, int resultCode,boolean isWorkBook,long classId, int YPosition) {
        if (context != null && !TextUtils.isEmpty(workId)) {
            //判断作业支持的版本
            if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
                //判断此版本是否需要4.0批阅页打开
                if (WorkVersionUtil.Companion.useGeneralWorkViewOfV4(workVersion)) {
                    toSingleTopicCorrectV4(context, workId, isLogin, questionId, index, isExam,resultCode,isCorrectSingle,isWorkBook,classId,YPosition);
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            } else {
                LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
                CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
                });
            }
        }
    }

    /**
     * Same decision tree as toAllCorrectRevise but without a return value. On success it passes
     * isIntent, isExam and isIntentRevise on to the V5 single-topic revision page.
     */
    public static void toSingleTopicCorrectRevise(Context context, String workId, ArrayList<String> topicIds, String questionId,boolean isIntent, int workVersion,int workMode,boolean isExam,boolean isIntentRevise) {
        if (context != null && !TextUtils.isEmpty(workId)) {
            //判断作业支持的版本
            if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
                //判断此版本是否需要4.0批阅页打开
                if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                    ToastHelper.showShort(R.string.toast_old);
                } else {
                    //判断是否是5.0批阅页
                    if(WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)){
                        if(workMode==2 ||workMode==0) {
                            toSingleTopicCorrectReviseV5(context, workId, topicIds, isIntent, questionId, isExam,isIntentRevise);
                        } else {
                            ToastHelper.showShort(R.string.toast_old);
                        }
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                }
            } else {
                LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
                CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
                });
            }
        }
    }

    /**
     * Shortcut that fixes isOff to false.
     */
    public static void toSinglePersonCorrect(Context context, List<Long> correctIds, List<Long> reviseIds, long statisticId,boolean isExam,boolean isIntent, int workVersion,int workMOde) {
        toSinglePersonCorrect(context, correctIds, reviseIds, statisticId, isExam, isIntent, workVersion, workMOde, false);
    }

    /**
     * List-based entry with no null-context check of its own. On the V5 path it converts the lists
     * and launches the V5 person page with isOff. When the version is supported but uses neither
     * the V4 nor the V5 view, it hands arrays to the array overload; that overload's own checks
     * end in toast_old, or in a silent return when ids are empty or the statistic row is missing.
     */
    public static void toSinglePersonCorrect(Context context, List<Long> correctIds, List<Long> reviseIds, long statisticId, boolean isExam, boolean isIntent, int workVersion, int workMOde, boolean isOff) {
        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMOde == 2 || workMOde == 0) {
                        toSinglePersonCorrectV5(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId, isExam, isIntent, isOff);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    toSinglePersonCorrect(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId, isExam, isIntent, workVersion, workMOde);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Array entry. The context, correctIds and statistic-row guards run before the version gate,
     * so a missing row returns silently even for an unsupported version. The V5 launch uses the
     * six-argument form, so isOff is always false from here.
     */
    public static void toSinglePersonCorrect(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent, int workVersion,int workMode) {
        if (context == null) {
            return;
        }
        if (correctIds == null || correctIds.length <= 0) {
            return;
        }
        if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
            return;
        }
        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectV5(context, correctIds, reviseIds, statisticId, isExam, isIntent);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Routes a click on one student. The V5 view with workMode 0 or 2 opens the V5 click-student
     * page. The V4 view, any other view or any other mode shows toast_old. workId is not checked
     * here.
     */
    public static void toSinglePersonCorrect(Context context, String workId, long studentUserId, boolean isRollout,int workVersion,int workMode) {

        if (context == null) {
            return;
        }

        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectV5(context, workId, studentUserId, isRollout);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Same routing as the previous method, passing the statistics-origin and exam flags on to the
     * V5 page.
     */
    public static void toSinglePersonCorrect(Context context, String workId, long studentUserId, boolean isRollout,boolean isStatisc,int workVersion,boolean isExam,int workMode) {

        if (context == null) {
            return;
        }

        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectV5(context, workId, studentUserId, isRollout,isStatisc,isExam);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * For-result routing. Even after the version checks pass, the V5 method launches only from an
     * Activity context; otherwise it returns after creating the recognition editor and nothing
     * opens.
     */
    public static void toSinglePersonCorrectForResult(Context context, String workId, long studentUserId,String stuName, boolean isRollout,int resultCode,String questionNumber,boolean isExam,int workVersion,int workMode) {
        if (context == null) {
            return;
        }
        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectForResultV5(context, workId, studentUserId, stuName, isRollout, resultCode, questionNumber,isExam);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * List<Long> 转换成 long[]，空列表返回 null
     *
     * @param ids
     * @return
     */
    private static long[] getArrayByList(List<Long> ids) {
        // An empty list is treated like null, so callers need to test the result only for null.
        // Example: [3, 7] gives {3, 7}, while [] and null both give null.
        if (ids == null || ids.size() <= 0) {
            return null;
        }
        int size = ids.size();
        long[] values = new long[size];
        for (int i = 0; i < size; i++) {
            // Each element is unboxed with longValue(), so a null element inside the list throws
            // NullPointerException.
            values[i] = ids.get(i).longValue();
        }
        return values;
    }

    /**
     * List entry for revision routing, with no null-context check. The V5 view with workMode 0 or
     * 2 goes to the V5 revision page. A supported version on neither view is handed to the array
     * overload, which then ends in a silent return or toast_old.
     */
    public static void toSinglePersonCorrectRevise(Context context, List<Long> correctIds, List<Long> reviseIds, long statisticId,boolean isExam,boolean isIntent, int workVersion,int workMode) {
        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectReviseV5(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId, isExam, isIntent);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    toSinglePersonCorrectRevise(context, getArrayByList(correctIds), getArrayByList(reviseIds), statisticId, isExam, isIntent, workVersion, workMode);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Here the revise-id and statistic checks sit inside the supported-version branch. An
     * unsupported version therefore shows the upgrade dialog even when reviseIds is empty or the
     * statistic row is missing.
     */
    public static void toSinglePersonCorrectRevise(Context context, long[] correctIds, long[] reviseIds, long statisticId,boolean isExam,boolean isIntent, int workVersion,int workMode) {

        if (context == null) {
            return;
        }

        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {

            if (reviseIds == null || reviseIds.length <= 0) {
                return;
            }
            if (DBUtil.getStudentWorkStatisticService().query(statisticId) == null) {
                return;
            }
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectReviseV5(context, correctIds, reviseIds, statisticId, isExam, isIntent);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Sends a for-result revision by student to the seven-argument V5 method. It passes isRollout
     * before stuName, in that method's order, and no exam flag is sent.
     */
    public static void toSinglePersonCorrectReviseForResult(Context context, String workId, long studentUserId, boolean isRollout,String stuName,int resultCode,String questionNumber, int workVersion,int workMode ) {

        if (context == null) {
            return;
        }
        //判断作业支持的版本
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            //判断此版本是否需要4.0批阅页打开
            if (WorkVersionUtil.Companion.useWorkViewOfV4(workVersion)) {
                ToastHelper.showShort(R.string.toast_old);
            } else {
                //判断是否是5.0批阅页
                if (WorkVersionUtil.Companion.useWorkViewOfV5(workVersion)) {
                    if (workMode == 2 || workMode == 0) {
                        toSinglePersonCorrectForResultV5(context, workId, studentUserId, isRollout, stuName, resultCode, questionNumber);
                    } else {
                        ToastHelper.showShort(R.string.toast_old);
                    }
                } else {
                    ToastHelper.showShort(R.string.toast_old);
                }
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }


    /**
     * 旧版批阅入口，已不支持，仅提示
     */
    public static void toSingleProcess(Context context, List<Long> ids, long workId, int type) {
        // Keeps the shorter call shape by fixing isIdlBos to false. The overload it calls reads
        // none of its arguments.
        toSingleProcess(context, ids, workId, type,false);
    }

    /**
     * 旧版批阅入口，已不支持，仅提示
     */
    public static void toSingleProcess(Context context, List<Long> ids, long workId, int type, boolean isIdlBos) {
        ToastHelper.showShort(R.string.toast_old);
    }

    /**
     * 旧版按学生批阅入口，已不支持，仅提示
     */
    public static void toTotalCorrect(Context context, String workId, int correctFilter, int scene) {
        ToastHelper.showShort(R.string.toast_old);
    }

    /**
     * 旧版按学生纠错入口，已不支持，仅提示
     */
    public static void toTotalRevise(Context context, String workId, int correctFilter, int scene) {
        ToastHelper.showShort(R.string.toast_old);
    }

    /**
     * 旧版按题批阅入口，已不支持，仅提示
     */
    public static void toSingleTopic(Context context, List<String> ids, String workId, String questionId, int index, int scene, int correctFilter) {
        ToastHelper.showShort(R.string.toast_old);
    }

    /**
     * 分享答题卡
     *
     * @param shareType    分享类型
     * @param answerCardId 答题卡id
     * @param answerCardTitle      答题卡标题
     * @param answerCardCreator      创建人姓名
     * @param answerCardCreatDate  创建时间
     */
    public static void shareSheetToArespunc(Context context, String answerCardId, String answerCardTitle, String answerCardCreator, long answerCardCreatorId, long answerCardCreatDate, String shareType) {
        // Everything runs in one try block. A missing handler for the share action, or a context
        // that is neither an ISendRequest nor an Activity, ends in the catch, which prints the
        // stack trace, logs and shows a failure toast.
        try {
            // A blank creator is replaced by a fixed placeholder name and a blank title by "", so
            // neither value is null in the message or the intent.
            String creator = "佚名";
            if (!TextUtils.isEmpty(answerCardCreator)) {
                creator = answerCardCreator;
            }
            String title = "";
            if (!TextUtils.isEmpty(answerCardTitle)) {
                title = answerCardTitle;
            }
            // userId is the signed-in account's id, not answerCardCreatorId. The creator-id
            // argument is used only inside the schema data URI, and the object's creator id is
            // filled from userId.
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            // The data URI is built from the share type, card id, creator id and normalized title.
            // The same string is used on both delivery paths.
            String dataUri = SchemaUriUtils.Companion.getSchemaDataUri(shareType, answerCardId,answerCardCreatorId,title);
            // Contexts that implement ISendRequest receive a structured request object. Any other
            // context must be an Activity, because the fallback starts the share action for result
            // under REQUEST_CODE_ARESPUNC.
            if (context instanceof ISendRequest) {
                XHAnswerCardObject answerCardObject = new XHAnswerCardObject();
                answerCardObject.answerCardId = answerCardId;
                answerCardObject.answerCardTitle = title;
                // The creation time is formatted with CommonUtil.formatData, the same formatting
                // the intent path uses for homeWorkDate.
                answerCardObject.answerCardDate = CommonUtil.formatData(answerCardCreatDate);
                answerCardObject.answerCardCreator = creator;
                answerCardObject.answerCardCreatorId = String.valueOf(userId);
                answerCardObject.answerCardUri = new XHAppPageObject();
                answerCardObject.answerCardUri.appPageDataUri = dataUri;

                XHMediaMessage xhMediaMessage = new XHMediaMessage();
                xhMediaMessage.mediaObject = answerCardObject;
                // Title and description are fixed strings, not card data. The card details travel
                // inside the media object.
                xhMediaMessage.title = "标题";
                xhMediaMessage.description = "这是一个答题卡分享";

                SendMessageToXH.Req req = new SendMessageToXH.Req();
                req.message = xhMediaMessage;
                // This request carries an empty transaction string, while shareToArespunc uses a
                // fixed non-empty one.
                req.transaction = "";
                ((ISendRequest)context).request(req);
            } else {
                // The fallback intent uses the same extra names as the homework share (homeWorkId,
                // homeWorkTitle, homeWorkCreator, homeWorkDate) to carry answer-card values.
                Intent intent = new Intent();
                intent.setAction("com.xh.arespunc.share");
                intent.putExtra("dataUri", dataUri);
                intent.putExtra("userId", String.valueOf(userId));
                intent.putExtra("shareType", shareType);
                intent.putExtra("homeWorkId", answerCardId);
                intent.putExtra("homeWorkTitle", title);
                intent.putExtra("homeWorkCreator", creator);
                intent.putExtra("homeWorkDate", CommonUtil.formatData(answerCardCreatDate));
                ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 分享答题卡
     *
     * @param shareType    分享类型
     * @param answerCardId 答题卡id
     * @param answerCardTitle      答题卡标题
     * @param answerCardCreator      创建人姓名
     * @param answerCardCreatDate  创建时间
     */
    public static void shareSheetToArespuncOld(Context context, String answerCardId, String answerCardTitle, String answerCardCreator, long answerCardCreatorId, long answerCardCreatDate, String shareType) {
        // Always takes the intent path. The same placeholder and empty-title rules apply. The cast
        // needs an Activity context, and any failure is caught below.
        try {
            String creator = "佚名";
            if (!TextUtils.isEmpty(answerCardCreator)) {
                creator = answerCardCreator;
            }
            String title = "";
            if (!TextUtils.isEmpty(answerCardTitle)) {
                title = answerCardTitle;
            }
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            String dataUri = SchemaUriUtils.Companion.getSchemaDataUri(shareType, answerCardId,answerCardCreatorId,title);
            Intent intent = new Intent();
            intent.setAction("com.xh.arespunc.share");
            intent.putExtra("dataUri", dataUri);
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("shareType", shareType);
            intent.putExtra("homeWorkId", answerCardId);
            intent.putExtra("homeWorkTitle", title);
            intent.putExtra("homeWorkCreator", creator);
            intent.putExtra("homeWorkDate", CommonUtil.formatData(answerCardCreatDate));
            ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 分享作业
     *
     * @param homeworkType    分享类型
     * @param homeworkId   作业id
     * @param homeworkTitle      作业标题
     * @param homeworkCreator      创建人姓名
     * @param homeworkCreatorId    创建人id
     * @param homeworkCreatDate  创建时间
     */
    public static void shareToArespunc(Context context, String homeworkId, String homeworkTitle, String homeworkCreator, long homeworkCreatorId, long homeworkCreatDate, String homeworkType) {
        // Homework version of the share. It uses the same normalization and branching, but the
        // message object carries the homework type and data URI directly instead of inside a page
        // object.
        try {
            String creator = "佚名";
            if (!TextUtils.isEmpty(homeworkCreator)) {
                creator = homeworkCreator;
            }
            String title = "";
            if (!TextUtils.isEmpty(homeworkTitle)) {
                title = homeworkTitle;
            }
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            String dataUri = SchemaUriUtils.Companion.getSchemaDataUri(homeworkType, homeworkId,homeworkCreatorId,title);
            if (context instanceof ISendRequest) {
                XHHomeworkObject homeworkObject = new XHHomeworkObject();
                homeworkObject.homeworkId = homeworkId;
                homeworkObject.homeworkTitle = title;
                homeworkObject.homeworkDate = CommonUtil.formatData(homeworkCreatDate);
                homeworkObject.homeworkCreator = creator;
                // As with answer cards, the creator id that is sent belongs to the signed-in user.
                // homeworkCreatorId only feeds the data URI.
                homeworkObject.homeworkCreatorId = String.valueOf(userId);
                homeworkObject.homeworkType = homeworkType;
                homeworkObject.homeworkDataUri = dataUri;

                XHMediaMessage xhMediaMessage = new XHMediaMessage();
                xhMediaMessage.mediaObject = homeworkObject;
                xhMediaMessage.title = "标题";
                xhMediaMessage.description = "这是一个作业卷分享";

                SendMessageToXH.Req req = new SendMessageToXH.Req();
                req.message = xhMediaMessage;
                // The transaction is a fixed literal rather than a generated id.
                req.transaction = "transactionID";
                ((ISendRequest)context).request(req);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.xh.arespunc.share");
                intent.putExtra("dataUri", dataUri);
                intent.putExtra("userId", String.valueOf(userId));
                intent.putExtra("shareType", homeworkType);
                intent.putExtra("homeWorkId", homeworkId);
                intent.putExtra("homeWorkTitle", title);
                intent.putExtra("homeWorkCreator", creator);
                intent.putExtra("homeWorkDate", CommonUtil.formatData(homeworkCreatDate));
                ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 分享作业
     *
     * @param homeWorkId   作业id
     * @param homeWorkTitle      作业标题
     * @param homeWorkCreator      创建人姓名
     * @param homeWorkCreatDate    创建时间
     * @param shareType      分享类型
     */
    public static void shareToArespuncOld(Context context, String homeWorkId, String homeWorkTitle, String homeWorkCreator, long homeWorkCreatorId, long homeWorkCreatDate, String shareType) {
        // Intent-only homework share, the same as shareSheetToArespuncOld but with homework
        // parameter names.
        try {
            String creator = "佚名";
            if (!TextUtils.isEmpty(homeWorkCreator)) {
                creator = homeWorkCreator;
            }
            String title = "";
            if (!TextUtils.isEmpty(homeWorkTitle)) {
                title = homeWorkTitle;
            }
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            String dataUri = SchemaUriUtils.Companion.getSchemaDataUri(shareType, homeWorkId,homeWorkCreatorId,title);
            Intent intent = new Intent();
            intent.setAction("com.xh.arespunc.share");
            intent.putExtra("dataUri", dataUri);
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("shareType", shareType);
            intent.putExtra("homeWorkId", homeWorkId);
            intent.putExtra("homeWorkTitle", title);
            intent.putExtra("homeWorkCreator", creator);
            intent.putExtra("homeWorkDate", CommonUtil.formatData(homeWorkCreatDate));
            ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 跳转说明页面
     */
    public static void toReadme(Context context, int readmeType) {
        // Failures are printed and swallowed without a toast, so the user gets no feedback when
        // the launch fails.
        try {
            Intent intent = new Intent(context, ReadmeActivity.class);
            intent.putExtra("key_readme_type", readmeType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches another installed package by its package name through PackageInfoUtil, not through
     * a component intent. The bundle is handed to that helper.
     */
    public static void toArespunc(Context context) {
        Bundle bundle = new Bundle();
        // 标记来源应用
        bundle.putString("fromApp", "com.xh.acldtch");
        PackageInfoUtil.launchIntentForPackage(context, "com.xh.arespunc", bundle);
    }

    /**
     * Shares a micro-lecture through the share action with a plain startActivity, so no result
     * comes back. All fields are strings, shareType comes from SchemaUriType.SHARE_LECTURE, and
     * fromApp marks this package.
     */
    public static void mcrotoArespunc(Context context, String microTitle, String userId, String userName, String url, String courseDuration, String courseDate, String lectureId, String topicId, String workId) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.xh.arespunc.share");
            intent.putExtra("userId", userId);
            intent.putExtra("shareType", SchemaUriUtils.SchemaUriType.SHARE_LECTURE.getValue());
            intent.putExtra("url", url);
            intent.putExtra("courseDuration", courseDuration);
            intent.putExtra("courseDate", courseDate);
            intent.putExtra("userName", userName);
            intent.putExtra("microTitle", microTitle);
            intent.putExtra("lectureId", lectureId);
            intent.putExtra("topicId", topicId);
            intent.putExtra("workId", workId);
            intent.putExtra("fromApp", "com.xh.acldtch");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 作业卷
     *
     * @param context
     * @param bean
     */
    public static void toWorkTaskDetail(Context context, HomeWorkListBean bean) {
        // 判断5.0适配版本
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(bean.getWorkVersion())) {
            // bean must be non-null, because its version is read before any check. The adaptation
            // switch is set from supportWorkVersionOfPadMixing before the support gate, so it
            // changes even when the upgrade dialog follows.
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        //判断作业版本支持
        if (WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(bean.getWorkVersion())) {
            //判断打开类型
            if (bean.isSheetWork()) {
                // Sheet works split two ways: exam sheets open the answer-sheet detail in
                // MODE_MODIFY_SCORE with the scan work id and total score, and other sheets open
                // the statistics detail as WORK_OF_ANSWER_SHEET. Non-sheet works open the work
                // list detail with no topic id.
                if (bean.isExamSheet()) {
                    toAnswerSheetDetailAct(context, bean.getWorkVersion(), bean.getScanWorkId(), bean.getName(), ShowSheetDetailMode.MODE_MODIFY_SCORE, bean.getTotalScore(), bean.getWorkId());
                } else {
                    toWorkStatisticsDetailAct(context, bean.getWorkId(), bean, WorkTypeEnum.WORK_OF_ANSWER_SHEET);
                }
            } else {
                toWorkTaskDetail(context, bean.getWorkId(), null);
            }
        } else {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
        }
    }

    /**
     * Records the current work id and prepares the recognition editor before opening the work list
     * detail. questionId may be null, and then TopicId is sent as null.
     */
    public static void toWorkTaskDetail(Context context, String workId, String questionId) {
        XhTchApplication.getXhApplication().setCurWid(workId);
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(context, WorkListDetailAct.class);
        intent.putExtra("WorkId", workId);
        intent.putExtra("TopicId", questionId);
        context.startActivity(intent);
    }

    /**
     * The parameter named resultCode is used as the request code for startActivityForResult.
     */
    public static void toWorkTaskDetailForResult(Activity activity, String workId, int resultCode) {
        XhTchApplication.getXhApplication().setCurWid(workId);
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(activity, WorkListDetailAct.class);
        intent.putExtra("WorkId", workId);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Review variant that sets intent_review to true and passes the whole bean. The current-work
     * and editor setup steps are the same.
     */
    public static void toWorkTaskDetail(Activity activity, String workId, HomeWorkListBean bean) {
        XhTchApplication.getXhApplication().setCurWid(workId);
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(activity, WorkListDetailAct.class);
        intent.putExtra("WorkId", workId);
        intent.putExtra("intent_review", true);
        intent.putExtra("intent_bean", bean);
        activity.startActivity(intent);
    }

    /**
     * Opens the work-book correction page with assignWay 1 and isNormalBook 0 through the
     * four-argument toWorkBookCorrect, which also fixes workMode to 1 and number to 0.
     */
    public static void toReviewWorkBookRecordAct(Context context, String workId) {
        toWorkBookCorrect(context, workId, 1,0);
    }

    /**
     * 单份作业统计
     *
     * @param context
     * @param bean
     */
    public static void toWorkStat(Context context, HomeWorkListBean bean) {
        // 设置当前作业id
        XhTchApplication.getXhApplication().setCurWid(bean.getWorkId());

        // 传递作业对象
        Bundle bundle = new Bundle();
        // The bean's work id has already been stored as the current work, so bean must be
        // non-null. The whole bean is sent under the Homework key.
        bundle.putSerializable("Homework", bean);

        Intent intent = new Intent(context, WorkStatOldActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        LogUtils.INSTANCE.i("路由==>", "单份作业统计页面");
    }

    /**
     * 跳转作业报告
     *
     * @param workId   作业id
     * @param workName 作业名称
     * @param topicNum  题目数
     * @param workBook 作业本标识
     * @param workNormalBook 是否开放普通作业本
     * @param workAssignWay
     */
    public static void toWorkStatisticsAct(Context context, String workId, String workName, int topicNum,int workBook, int workNormalBook,int workAssignWay) {
        // Normal-work defaults: WORK_OF_NORMAL, class id -99 and the GOOD_GRADES catch-up scene,
        // with no extension parameters.
        toWorkStatisticsAct(context, workId, workName, topicNum, WorkTypeEnum.WORK_OF_NORMAL, -99L, WorkScenesCatchUpEnum.GOOD_GRADES, workBook, workNormalBook,workAssignWay);

    }

    /**
     * 跳转作业报告
     *
     * @param workId   作业id
     * @param workName 作业名称
     * @param topicNum  题目数
     * @param workBook 作业本标识
     * @param workNormalBook 是否开放普通作业本
     * @param workAssignWay
     * @param workExtendParam  作业报告传参，字段可扩展
     */
    public static void toWorkStatisticsAct(Context context, String workId, String workName, int topicNum,int workBook, int workNormalBook, int workAssignWay, WorkStatisticsExtendParamBean workExtendParam) {
        // Same defaults as the previous overload, with the extension parameters passed through.
        toWorkStatisticsAct(context, workId, workName, topicNum, WorkTypeEnum.WORK_OF_NORMAL, -99L, WorkScenesCatchUpEnum.GOOD_GRADES, workBook, workNormalBook,workAssignWay,workExtendParam);
    }

    /**
     * @param context
     * @param workId         作业id
     * @param workName       作业名称
     * @param topicNum        题目数
     * @param selectedClassId 班级id
     * @param workType       作业类型
     * @param catchUp        疑难生
     * @param workBook 作业本标识
     * @param workNormalBook 是否开放普通作业本
     */
    public static void toWorkStatisticsAct(Context context, String workId, String workName, int topicNum, WorkTypeEnum workType,
                                           long selectedClassId, WorkScenesCatchUpEnum catchUp, int workBook, int workNormalBook,int workAssignWay) {
        // Passes null extension parameters, so KetWorkExtendParams is left out of the bundle.
        toWorkStatisticsAct(context, workId, workName, topicNum, workType, selectedClassId, catchUp, workBook, workNormalBook,workAssignWay,null);
    }

    /**
     * @param context
     * @param workId         作业id
     * @param workName       作业名称
     * @param topicNum        题目数
     * @param selectedClassId 班级id
     * @param workType       作业类型
     * @param catchUp        疑难生
     * @param workBook 作业本标识
     * @param workNormalBook 是否开放普通作业本
     * @param workAssignWay
     */
    public static void toWorkStatisticsAct(Context context, String workId, String workName, int topicNum, WorkTypeEnum workType,
                                           long selectedClassId, WorkScenesCatchUpEnum catchUp, int workBook, int workNormalBook,int workAssignWay, WorkStatisticsExtendParamBean workExtendParam) {
        // Records the current work, then flattens both enums to their getValue() ints, so workType
        // and catchUp must be non-null. The extension bean is written only when it is present.
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("WorkId", workId);
        bundle.putString("WorkName", workName);
        bundle.putInt("TopicNum", topicNum);
        bundle.putInt("WorkType", workType.getValue());
        bundle.putLong("SelectedClassId", selectedClassId);
        bundle.putInt("WorkScenesCatchUp", catchUp.getValue());
        bundle.putInt("WorkBOOK", workBook);
        bundle.putInt("WorkNormalBook", workNormalBook);
        bundle.putInt("WorkAssignWay", workAssignWay);
        // 扩展传参
        if (workExtendParam != null) {
            bundle.putSerializable("KetWorkExtendParams", workExtendParam);
        }
        Intent intent = new Intent(context, WorkStatisticsAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 班级统考报告
     */
    public static void toClassExamReportAct(Context context, String workId, String workName, long classId, ExamCorrectState examSchoolStatus, ExamCorrectState examTotalStatus, WorkTypeEnum workType,boolean HasAT) {
        // Forwards with no extension parameters.
        toClassExamReportAct(context, workId, workName, classId, examSchoolStatus, examTotalStatus, workType,HasAT,null);
    }

    /**
     * @param context
     * @param workId
     * @param workName
     * @param classId     班级id
     * @param examSchoolStatus
     * @param examTotalStatus
     * @param workType    作业类型
     * @param workExtendParam  作业报告传参，字段可扩展
     */
    public static void toClassExamReportAct(Context context, String workId, String workName, long classId, ExamCorrectState examSchoolStatus, ExamCorrectState examTotalStatus, WorkTypeEnum workType, boolean hasApplicantTeacher, WorkStatisticsExtendParamBean workExtendParam) {
        // Reuses WorkStatisticsAct with exam fields. TopicNum is fixed at 0 and the catch-up scene
        // at GOOD_GRADES. Both exam states are sent as their getState() ints, so both must be
        // non-null.
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("WorkId", workId);
        bundle.putString("WorkName", workName);
        bundle.putInt("TopicNum", 0);
        bundle.putInt("WorkType", workType.getValue());
        bundle.putLong("SelectedClassId", classId);
        bundle.putInt("WorkScenesCatchUp", WorkScenesCatchUpEnum.GOOD_GRADES.getValue());
        bundle.putInt("SchoolCorrectState", examSchoolStatus.getState());
        bundle.putInt("TotalCorrectState", examTotalStatus.getState());
        bundle.putBoolean("KEY_HAS_APPLICANT_TEACHER",hasApplicantTeacher);

        // 扩展传参
        if (workExtendParam != null) {
            bundle.putSerializable("KetWorkExtendParams", workExtendParam);
        }

        Intent intent = new Intent(context, WorkStatisticsAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 学校统考报告
     */
    public static void toSchoolExamReportAct(Context context, String workId, String name, ExamCorrectState correctState) {
        // Selects the school report type for the shared new-report launcher.
        toWorkExamNewReportAct(context, workId, name, ExamReportType.EXAM_REPORT_SCHOOL, correctState);
    }

    /**
     * 统考总统计报告
     */
    public static void toTotalExamReportAct(Context context, String workId, String name, ExamCorrectState correctState) {
        // Selects the total report type for the same launcher.
        toWorkExamNewReportAct(context, workId, name, ExamReportType.EXAM_REPORT_TOTAL, correctState);
    }

    /**
     * Common launcher for the new exam report. It records the current work id and sends the work
     * name, the report type value and the correct-state int.
     */
    private static void toWorkExamNewReportAct(Context context, String workId, String name, ExamReportType reportType, ExamCorrectState correctState) {
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KeyWorkId", workId);
        bundle.putString("key_work_name", name);
        bundle.putInt("KeyType", reportType.getValue());
        bundle.putInt("KeyCorrectState", correctState.getState());

        Intent intent = new Intent(context, WorkExamNewReportAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Older report page. It gets the same extras as the new launcher except the work name.
     */
    public static void toWorkExamOldReportAct(Context context, String workId, ExamReportType reportType, ExamCorrectState correctState) {
        XhTchApplication.getXhApplication().setCurWid(workId);
        Bundle bundle = new Bundle();
        bundle.putString("KeyWorkId", workId);
        bundle.putInt("KeyType", reportType.getValue());
        bundle.putInt("KeyCorrectState", correctState.getState());

        Intent intent = new Intent(context, WorkExamReportAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 作业卷，纸上作业成绩统计
     *
     * @param context
     * @param bean
     */
    public static void toPaperWorkStat(Context context, HomeWorkListBean bean) {
        // 设置当前作业id
        XhTchApplication.getXhApplication().setCurWid(bean.getWorkId());

        // 传递作业对象
        Bundle bundle = new Bundle();
        // Paper-work counterpart of toWorkStat. It records the current work the same way and uses
        // the same Homework key, but opens a different screen.
        bundle.putSerializable("Homework", bean);

        Intent intent = new Intent(context, PaperWorkStatActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        LogUtils.INSTANCE.i("路由==>", "纸上单份作业统计页面");
    }

    /**
     * The question stem is handed over through the static EnlargeTopicActivity.stemHtml field, not
     * through the intent, so a later call replaces it. A fresh QTQuestion copies only the client
     * type and the question content, with scene type fixed at 5. item must carry resource and
     * question info, because that chain is dereferenced without checks.
     */
    public static void toEnlargeTopicActivity(Context context, QTQuestion stem, ItemTopicBean item) {
        String questionNumber = item.getResourceBean().getmQuestionInfo().getQuestionNumber();
        String title = item.getTitle();
        Intent intent = new Intent();
        EnlargeTopicActivity.stemHtml = new QTQuestion();
        EnlargeTopicActivity.stemHtml.setClientType(stem.getClientType());
        EnlargeTopicActivity.stemHtml.setSceneType(5);
        EnlargeTopicActivity.stemHtml.setQTQuestionEntity(new QTQuestionEntity());
        EnlargeTopicActivity.stemHtml.getQTQuestionEntity().setQuestionContent(stem.getQTQuestionEntity().getQuestionContent());
        intent.putExtra("questionNumber", questionNumber);
        intent.putExtra("type", title);
        XHActivityUtil.startActivity(context, EnlargeTopicActivity.class, intent);
    }

    /**
     * Same static stem hand-off as the item-based overload, with the question number and type
     * given directly.
     */
    public static void toEnlargeTopicActivity(Context context, QTQuestion stem, String questionNumber, String type) {
        Intent intent = new Intent();
        EnlargeTopicActivity.stemHtml = new QTQuestion();
        EnlargeTopicActivity.stemHtml.setClientType(stem.getClientType());
        EnlargeTopicActivity.stemHtml.setSceneType(5);
        EnlargeTopicActivity.stemHtml.setQTQuestionEntity(new QTQuestionEntity());
        EnlargeTopicActivity.stemHtml.getQTQuestionEntity().setQuestionContent(stem.getQTQuestionEntity().getQuestionContent());
        intent.putExtra("questionNumber", questionNumber);
        intent.putExtra("type", type);
        XHActivityUtil.startActivity(context, EnlargeTopicActivity.class, intent);
    }

    /**
     * 跳转听说人播放详情页面
     *
     * @param context
     * @param questionId
     */
    public static void toStuListeningPlayTimes(Context context, String workId, String questionId) {
        // The page is started first. The accessory player is hidden 500 ms later on the main
        // handler, not at once.
        Intent intent = new Intent();
        intent.putExtra("workId", workId);
        intent.putExtra("questionId", questionId);
        XHActivityUtil.startActivity(context, StuListeningPlayTimesActivity.class, intent);
        // 隐藏半透明播放控件
        XhTchApplication.mMainHandler.postDelayed(() -> AccessoryPlayer.getInstance().hide(), 500L);
    }

    /**
     * Nothing happens for a null context, or for a URL that is null, empty or only whitespace.
     * title may be null.
     */
    public static void toWebView(Context conext, String webUrl, String title) {
        if (conext == null) {
            return;
        }
        if (webUrl == null || webUrl.trim().length() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", webUrl);
        bundle.putString("TITLE", title);
        Intent intent = new Intent(conext, WebViewActivity.class);
        intent.putExtras(bundle);
        conext.startActivity(intent);
    }

    /***
     * 打开横屏列表页面
     * @param context
     * @param param
     */
    public static void toLandscapeListAct(Context context, LandscapeParamsEntity param) {
        // The list page reads its parcel under landscape-intent-param, while the single page below
        // uses SINGLE_INTENT_PARAMS. The two keys cannot be swapped.
        Bundle bundle = new Bundle();
        bundle.putParcelable("landscape-intent-param", param);
        Intent intent = new Intent(context, LandscapeListAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 打开横屏详情页面
     * @param context
     * @param param
     */
    public static void toLandscapeSingleAct(Context context, LandscapeParamsEntity param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SINGLE_INTENT_PARAMS", param);
        Intent intent = new Intent(context, LandscapeSingleAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /***
     * 跳转选择年级班级或年级班级组
     * @param context
     * @param bean
     */
    public static void toSetObjectActivity(Context context, SetSelectedObjectBean bean) {
        // The bean is serialized under intent-selected_object. toSetStudentsAct uses the same key
        // for the same bean type.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent-selected_object", bean);
        Intent intent = new Intent(context, SetObjectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 跳转选择年级班级或年级班级组
     * @param context
     * @param bean
     */
    public static void toSetObjectActivity2(Context context, int stageId, int subjectId, SetSelectedObjectBean2 bean) {
        // The second selection screen also receives the stage and subject ids, next to its own
        // bean type under the shared key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent-selected_object", bean);
        bundle.putInt("intent-stageId", stageId);
        bundle.putInt("intent-subjectId", subjectId);
        Intent intent = new Intent(context, SetObjectActivity2.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 打开作卷页面
     * @param context
     */
    public static void toWorkRollActivity(Context context) {
        context.startActivity(new Intent(context, WorkRollActivity.class));
    }


    /**
     * Delegates to BookShelfAct, which builds its own intent. The next three methods open other
     * sections of the same shelf activity.
     */
    public static void toWorkRollListAct(Context context) {
        BookShelfAct.openWithRoll(context);
    }

    public static void toBookShelfAct(Context context) {
        BookShelfAct.open(context);
    }

    public static void toBookCloud(Context context) {
        BookShelfAct.openBookCloud(context);
    }

    public static void toMineBook(Context context) {
        BookShelfAct.openMineBook(context);
    }

    public static void toWorkBook(Context context) {
        context.startActivity(new Intent(context, ExerciseMainAct.class));
    }
    /***
     * 跳转指定的 week/month/year  集合页面
     * @param context
     */
    public static void toWorkRollListMoreAct(Context context, WorkRollTypeEnum type, int count) {
        // The roll type is sent as its getValue() int, so type must be non-null.
        Intent intent = new Intent(context, WorkRollListMoreActivity.class);
        intent.putExtra("intent_work_roll_type", type.getValue());
        intent.putExtra("intent_work_roll_count", count);
        context.startActivity(intent);
    }
    /**
     * 跳转指定的 week/month/year  集合页面列表项增加查询内容
     *
     */
    public static void toWorkRollListMoreActSearch(Context context, WorkRollTypeEnum type, int count, String search, Integer share, String title) {
        // search and title are always written, but share only when non-null, so a null share
        // leaves that key absent instead of storing a default.
        Intent intent = new Intent(context, WorkRollListMoreActivity.class);
        intent.putExtra("intent_work_roll_type", type.getValue());
        intent.putExtra("intent_work_roll_count", count);
        intent.putExtra("intent_work_roll_search", search);
        intent.putExtra("INTENT_WORK_ROLL_TITLE", title);
        if (share != null) {
            intent.putExtra("intent_work_roll_search_share", share);
        }
        context.startActivity(intent);
    }
    /**
     * 查看作卷详情页
     * @param context
     * @param
     */
    public static void toHomeWorkDetailActivity(Context context, boolean isNewWorkRollList, String workVolumeId,Long workLocalId, int workRollType,int needCheckLock) {
        // Defaults topicJson and contentUrl to empty strings.
        toHomeWorkDetailActivity(context, isNewWorkRollList, workVolumeId, workLocalId, workRollType, needCheckLock, "", "");
    }
    /**
     * 查看作卷详情页
     * @param context
     * @param
     */
    public static void toHomeWorkDetailActivity(Context context, boolean isNewWorkRollList, String workVolumeId, Long workLocalId,int workRollType,int needCheckLock,String topicJson,String contentUrl) {
        // workLocalId is a boxed Long and may be null. The other fields are sent as given, with no
        // null checks on context.
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("isNewWorkRollList",isNewWorkRollList);
        intent.putExtra("WorkVolumeId",workVolumeId);
        intent.putExtra("WorkLocalId",workLocalId);
        intent.putExtra("WorkRollType",workRollType);
        intent.putExtra("needCheckLock",needCheckLock);
        intent.putExtra("topicJson",topicJson);
        intent.putExtra("contentUrl",contentUrl);
        context.startActivity(intent);
    }

    /**
     * 打开设置作业页面
     *
     * @param context
     */
    public static void toSetHomeworkAct(Context context, SetHomeworkParamsEntity param) {
        // The parameters travel as one serialized entity under intent-workParams, the same key
        // toSetHolidayWorkAct fills.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent-workParams", param);
        Intent intent = new Intent(context, SetHomeworkAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 跳转设置寒暑作业页面
     * @param context
     * @param subjectId
     */
    public static void toSetHolidayWorkAct(Context context, int subjectId, String workId, String workName, int totalScore) {
        // Builds the entity from fixed constructor values (7, 1, ""), then fills in the
        // holiday-work fields. The work id is stored as the exam id.
        SetHomeworkParamsEntity param = new SetHomeworkParamsEntity(7, 1, "");
        param.setExamId(workId);
        param.setHolidayWork(ConfigResourceManager.get().showHolidayWork());  //设置寒暑作业新接口字段
        param.setWorkName(workName);  //寒暑作业进入设置作业页面带入参数
        param.setSubjectId(subjectId);  //寒假作业进入设置作业页面带入科目
        long workTotalScore = Convert.INSTANCE.format(totalScore);  //类型转换
        param.setHolidayWorkScore(workTotalScore);  //寒暑作业设置作业页面默认总分
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent-workParams", param);
        Intent intent = new Intent(context, SetHomeworkAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 老作业详情页面，已不支持，仅提示
     *
     * @param context
     */
    public static void toOldWorkDetails(Context context, HomeWorkStatics bean) {
        ToastHelper.showShort(R.string.toast_old);
    }

    /**
     * 个性化作业详情页面
     *
     * @param context
     */
    public static void toPersonalizedJobDetailsAct(Context context, SetHomeworkParamsEntity paramsEntity, IssueWorkParamsEntity entity) {
        // Both entities go into one bundle under separate keys. Either may be null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent-Workparam", paramsEntity);
        bundle.putSerializable("intent-IssueWorkparam", entity);
        Intent intent = new Intent(context, PersonalizedJobDetailsAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 作业详情页面
     *
     * @param context
     */
    public static void toWorkDetails(Context context, PersonGradeTable person) {
        // A null context or person shows a long toast instead of launching. The given table is
        // sent unchanged under KEY_GRADE_TABLE.
        if (context == null || person == null) {
            ToastHelper.showLong("不能打开作业");
            return;
        }
        PersonGradeTable gradeTable = person;
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GRADE_TABLE", gradeTable);
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 作业详情页面
     *
     * @param context
     */
    public static void toNewsWorkDetails(Context context, HomeWorkStatics person) {
        // Same null handling as toWorkDetails. There is no supportTeacherWorkVersionOfNewest gate
        // here: the adaptation switch is set from the pad-mixing check, and then only
        // useGeneralWorkViewOfV4 decides between the browse page and toast_old.
        if (context == null || person == null) {
            ToastHelper.showLong("不能打开作业");
            return;
        }
        // 判断5.0适配版本
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(person.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        // The statistics record is converted to a PersonGradeTable before the view check, so the
        // conversion also runs when the toast path follows.
        PersonGradeTable gradeTable = getPersonGradeTable(person);
        if (WorkVersionUtil.Companion.useGeneralWorkViewOfV4(person.getWorkVersion())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_GRADE_TABLE", gradeTable);
            Intent intent = new Intent(context, WorkDetailsBrowseActivityV4.class);

            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            ToastHelper.showShort(R.string.toast_old);
        }
    }

    /**
     * Returns a new table on every call. For null input it returns an empty table rather than
     * null, so callers never get null back.
     */
    public static PersonGradeTable getPersonGradeTable(HomeWorkStatics person) {
        PersonGradeTable gradeTable = new PersonGradeTable();
        if (person == null) {
            return gradeTable;
        }
        gradeTable.setName(person.getName());
        gradeTable.setContentUrl(person.getContentUrl());
        gradeTable.setDelayState(person.getDelayState());
        gradeTable.setEmendFinishNum(person.getEmendFinishNum());
        gradeTable.setHandInTime(person.getHandInTime());
        gradeTable.setOpenState(person.getOpenState());
        gradeTable.setSchedule(person.getSchedule());
        gradeTable.setScore(person.getScore());
        gradeTable.setState(person.getState());
        gradeTable.setStudentId(person.getStudentId());
        gradeTable.setStudentWorkId(person.getStudentWorkId());
        // The teacher id is taken from the signed-in account, not from the statistics record.
        gradeTable.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        gradeTable.setTopicNum(person.getTopicNum());
        gradeTable.setUnEmendNum(person.getUnEmendNum());
        gradeTable.setUpdateTime(person.getUpdateTime());
        gradeTable.setWorkFlag(person.getWorkFlag());
        gradeTable.setWorkId(person.getWorkId());
        gradeTable.setWorkVersion(person.getWorkVersion());
        gradeTable.setWrongNum(person.getWrongNum());
        gradeTable.setTotalScore(person.getTotalScore());
        gradeTable.setProofreadState(person.getProofreadState());
        gradeTable.setScoreForm(person.getScoreForm() );
        return gradeTable;
    }

    /**
     * Created lazily by showQuestionImgAct and cleared inside its callback, so after each image
     * opens, the next call starts with a new handler.
     */
    private static ReviewImageClickHandler mImageClickHandler;

    public static void showQuestionImgAct(Context context, String imgUrl) {
        if (mImageClickHandler == null) {
            mImageClickHandler = new ReviewImageClickHandler();
        }
        // Reads the browse_img_toast preference and passes it to the handler as isFirst.
        boolean isFirst = XHSPUtil.getBoolean("browse_img_toast");
        // The handler decides whether and when to call back. Only the callback opens the image
        // page.
        mImageClickHandler.onClickImage(context, imgUrl, isFirst, new ReviewImageClickHandler.IClickImageCallback() {
            @Override
            public void onClickImage(Context context, String url) {
                Intent intent = new Intent();
                // The URL is normalized by CommonUtil.getPathOrUrlFromStr before it is sent as
                // ImgStr.
                intent.putExtra("ImgStr", CommonUtil.getPathOrUrlFromStr(url));
                XHActivityUtil.startActivity(context, ShowQuestionImgNewActivity.class, intent);
                mImageClickHandler = null;
            }
        });
    }

    /***
     * 跳转引导页面
     * @param context
     */
    public static void toGuideAct(Context context, ArrayList<GuideBean> list) {
        // A null context or list does nothing. The list is sent as a serializable ArrayList extra.
        if (context == null || list == null) return;
        Intent intent = new Intent(context, GuideAct.class);
        intent.putExtra("intentGuideParams", list);
        context.startActivity(intent);
    }
    /***
     * 题库的应用商城
     * @param conext
     */
    public static void toBookStoreAct(Context conext) {
        if (conext == null) {
            return;
        }
        Intent intent = new Intent(conext, BookStoreAct.class);
        conext.startActivity(intent);
    }
    /***
     * 题库的应用商城详情ACT
     * @param conext
     */
    public static void toBookIntroAct(Context conext, BookBean book) {
        if (conext == null || book == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The book is sent as a Gson JSON string under intentBook, not as an object, so the page
        // has to parse it back.
        bundle.putString("intentBook", new Gson().toJson(book));
        Intent intent = new Intent(conext, BookIntroAct.class);
        intent.putExtras(bundle);
        // The page opens only from an Activity, with BookStoreAct.REQUEST_CODE_BOOK_INTRO as the
        // request code. Other contexts open nothing.
        if(conext instanceof Activity) {
            ((Activity)conext).startActivityForResult(intent, BookStoreAct.REQUEST_CODE_BOOK_INTRO);
        }
    }
    /***
     * 跳转已开放章节
     * @param conext
     */
    public static void toBookShowQuestion(Context conext, String catalogId,String titleName) {
        // Only the context is checked. catalogId and titleName may be null.
        if (conext == null ) {
            return;
        }
        Intent intent = new Intent(conext, QuestionShowActivity.class);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("titleName", titleName);
        conext.startActivity(intent);
    }
    /***
     * 跳转回收站
     * @param conext
     */
    public static void toRecycleBinAct(Context conext) {
        if (conext == null ) {
            return;
        }
        conext.startActivity(new Intent(conext, RecycleBinActivity.class));
    }

    /**
     * 跳转更多搜索界面
     * @param conext
     * @param mState
     * @param keyWord
     */
    public static void toSearchMoreActivity(Context conext, State mState, String keyWord) {
        if (conext == null ) {
            return;
        }
        Intent intent = new Intent(conext, SearchMoreActivity.class);
        // The search state is sent as its ordinal, so reordering State's constants changes what
        // the target receives. mState must be non-null.
        intent.putExtra("search_state", mState.ordinal());
        intent.putExtra("search_keyword", keyWord);
        conext.startActivity(intent);

    }


    /**
     * 查看搜索到的题目
     * @param conext
     * @param questionBean
     * @param keyWord
     */
    public static void toLookSearchQuestion(Context conext, SearchQuestionBean questionBean, String keyWord) {
        // No null checks. The adaptation switch is set to the new version before launch.
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(conext, LookSearchQuestionActivity.class);
        intent.putExtra("question_bean", questionBean);
        intent.putExtra("key_word", keyWord);
        conext.startActivity(intent);
    }

    /**
     * 查看旧题
     * @param conext
     * @param
     */
    public static void toReviewOldQuestion(Context conext, HashMap<String,String> topicId) {
        // The HashMap is sent as a serializable extra under topicId, after the adaptation switch
        // is set to the new version.
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(conext, ReviewOldQuestionActivity.class);
        intent.putExtra("topicId", topicId);
        conext.startActivity(intent);
    }

    /**
     * 跳转查看题目页面
     *
     * @param context
     * @param questionId
     */
    public static void toReviewQuestionAct(Context context, String questionId,ReviewQuestionParamsBean paramBean) {
        // Defaults: empty title, question pool shown.
        toReviewQuestionAct(context, questionId,"",true,paramBean);
    }

    /**
     * 跳转查看题目页面
     * @param context
     * @param questionId
     */
    public static void toReviewQuestionNotReplaceAct(Context context, String questionId) {
        // Same defaults, but with no parameter bean.
        toReviewQuestionAct(context, questionId,"",true,null);
    }

    /**
     * 跳转查看原题页面
     *
     * @param context
     * @param questionId
     */
    public static void toReviewOldQuestionAct(Context context, String questionId) {
        // Uses a fixed title for the old question view and hides the question pool.
        toReviewQuestionAct(context, questionId,"查看旧题",false,null);
    }

    /**
     * 跳转查看题目页面
     *
     * @param context
     * @param questionId
     * @param title
     * @param paramBean
     */

    public static void toReviewQuestionAct(Context context, String questionId, String title,boolean showQuestionPool,ReviewQuestionParamsBean paramBean) {
        // A null context or an empty questionId launches nothing.
        if (context == null || TextUtils.isEmpty(questionId)) {
            return;
        }
        Intent intent = new Intent(context, ReviewQuestionAct.class);
        intent.putExtra("QuestionId",questionId);
        intent.putExtra("Title",title);
        intent.putExtra("ShowQuestionPool",showQuestionPool);
        intent.putExtra("IntentParams",paramBean);
        context.startActivity(intent);
    }

    /**
     * 生成答题卡页面
     *
     * @param context
     */
    public static void toGenerateAnswerSheetAct(Context context) {
        // Switches to the new adaptation mode, then opens the quick-create sheet page.
        TextViewAdaptationUtil.setIsNewVersion(true);
        context.startActivity(new Intent(context, AnswerSheetFastCreateAct.class));
    }

    /**
     *  编辑答题卡页面
     * @param context
     * @param id
     */
    public static void toEditAnswerSheetAct(Context context, String id) {
        // Same switch, then the editor page opens for the given sheet id, which may be null.
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(context, EditAnswerSheetAct.class);
        intent.putExtra("Intent-Sheet-Id", id);
        context.startActivity(intent);
    }

    /**
     *  进入答题卡列表页面
     * @param context
     */
    public static void toAnswerSheetListAct(Context context) {
        TextViewAdaptationUtil.setIsNewVersion(true);
        // Uses BookShelfAct's sheet section instead of a separate list activity.
        BookShelfAct.openWithSheet(context);
    }

    /**
     *  回收站答题卡列表页面
     * @param context
     */
    public static void toRecycleListAct(Context context) {
        context.startActivity(new Intent(context, RecycleListActivity.class));
    }

    /**
     *  更多答题卡页面
     * @param context
     */
    public static void toMoreAnswerSheetAct(Context context) {
        context.startActivity(new Intent(context, MoreSheetActivity.class));
    }

    /**
     *  查看答题卡页面
     * @param context
     */
    public static void toAnswerSheetDetailAct(Context context, int workVersion,String id,String name) {
        // Normal mode, total score 0 and no work id.
        toAnswerSheetDetailAct(context, workVersion, id, name, ShowSheetDetailMode.MODE_NORMAL,0L,null);
    }

    /**
     *  答题卡文件页面
     * @param activity
     * @param oFragment
     */
    public static void toAnswerSheetFileAct(Activity activity, Fragment oFragment, int from, AnswerSheetTabAdapter.Item data, List<AnswerSheetTabAdapter.Item> datas) {
        // data must be non-null and have a model, because its scan version drives the same support
        // gate as the other sheet entries. On success, the fragment starts the file page for
        // request code 6666.
        if (!WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(data.getModel().getScanVersion())) {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(activity, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
            return;
        }
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(activity, AnswerSheetFileAct.class);
        intent.putExtra("FILE_DATA", data);
        intent.putExtra("TYPE_FROM", from);
        // datas is cast to ArrayList so that it can be sent as a serializable extra. A List of any
        // other class fails the cast.
        intent.putExtra("FILE_DATAS", (ArrayList) datas);
        oFragment.startActivityForResult(intent, 6666);
    }

    /**
     *  查看答题卡页面
     * @param context
     */
    public static void toReviewAnswerSheetDetailAct(Context context, int workVersion,String id,String name) {
        // Review-only mode with the same defaults as toAnswerSheetDetailAct.
        toAnswerSheetDetailAct(context, workVersion, id, name, ShowSheetDetailMode.MODE_ONLY_REVIEW,0L,null);
    }

    /**
     *  查看答题卡页面
     * @param context
     */
    public static void toAnswerSheetDetailAct(Context context, int workVersion,String id,String name, ShowSheetDetailMode mode,long totalScore,String workId) {
        // The version gate runs first. An unsupported version shows the upgrade dialog and returns
        // before the adaptation switch is touched.
        if (!WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
            return;
        }
        TextViewAdaptationUtil.setIsNewVersion(true);
        Intent intent = new Intent(context, AnswerSheetDetailActivity.class);
        intent.putExtra("SHEET_DETAIL_ID", id);
        intent.putExtra("SHEET_NAME", name);
        // mode is sent as its getMode() value and must be non-null.
        intent.putExtra("ShowSheetDetailMode", mode.getMode());
        intent.putExtra("preview_total_score", totalScore);
        intent.putExtra("SHEET_WORK_ID", workId);
        context.startActivity(intent);
    }


    /**
     *  查看答题卡分享页面
     * @param context
     */
    public static void toSaveSharedAnswerSheetAct(Context context, String id, long uid, String sheetName) {
        // No version gate. The id is sent as sheetSnapshotId and uid as authorId.
        Intent intent = new Intent(context, AnswerSheetShareDetailAct.class);
        intent.putExtra("sheetSnapshotId", id);
        intent.putExtra("sheetName", sheetName);
        intent.putExtra("authorId", uid);

        context.startActivity(intent);
    }

    /**
     * 查看作卷分享页面
     */
    public static void toSaveSharedWorkRollShareDetailAct(Context context, String id, long uid, String rollName) {
        // Roll counterpart of the shared-sheet page: the id is sent as rollId and uid as authorId.
        Intent intent = new Intent(context, WorkRollShareDetailAct.class);
        intent.putExtra("rollId", id);
        intent.putExtra("rollName", rollName);
        intent.putExtra("authorId", uid);

        context.startActivity(intent);
    }

    /**
     * 答题卡详情展示
     * @param context
     * @param workId
     * @param bean
     * @param workType
     */
    public static void toWorkStatisticsDetailAct(Context context, String workId, HomeWorkListBean bean, WorkTypeEnum workType) {

        // workType is sent as getValue(), and the bean goes as a serializable extra next to the
        // id.
        Intent intent = new Intent(context, WorkStatisticsDetailAct.class);
        intent.putExtra("Intent-Work-Id", workId);
        intent.putExtra("Intent-Work-bean", bean);
        intent.putExtra("Intent-Work-Type", workType.getValue());
        context.startActivity(intent);
    }


    /**
     * 跳转 单选详情
     * @param conext
     * @param
     */
    public static void toChoiceOptionAct(Context conext, String sheetIdStr, String work,
                                         int allQuestionNum, int topicNo,
                                         int secondTopicIndex,
                                         int threeIndex,
                                         int fourIndex,
                                         String rightAnswer,
                                         List<ScanTopicsRequestBean> correctList,
                                         int correctType, int userId, int hasAnswer) {
        // All values go into a nested bundle stored under CHOICE_BUNDLE, so the target has to
        // unwrap that bundle first. correctList is cast to Serializable and must be a serializable
        // List. rightAnswer is stored under REALLY_QUESTION_NUM and userId under CLASS_ID.
        Intent intent = new Intent(conext, ChoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RIGHT_ANSWER_LIST", (Serializable) correctList);
        bundle.putInt("ALL_QUESTION_NUM", allQuestionNum);
        bundle.putInt("TOPIC_NO",topicNo);
        bundle.putInt("SON_QUESTION_INDEX", secondTopicIndex);
        bundle.putInt("THREE_INDEX", threeIndex);
        bundle.putInt("FOUR_INDEX", fourIndex);
        bundle.putString("REALLY_QUESTION_NUM",rightAnswer);
        bundle.putString("workId",work);
        bundle.putInt("CORRECT_TYPE",correctType);
        bundle.putString("SHEET_ID",sheetIdStr);
        bundle.putInt("CLASS_ID",userId);
        bundle.putInt("HAND_IN",hasAnswer);
        intent.putExtra("CHOICE_BUNDLE",bundle);
        conext.startActivity(intent);

    }
    /**
     * 跳转 判断题详情
     * @param conext
     * @param
     */
    public static void toJudgeQuestionAct(Context conext, String sheetIdStr, String work,
                                         int allQuestionNum, int topicNo,
                                         int secondTopicIndex,
                                         int threeIndex,
                                         int fourIndex,
                                         String rightAnswer,
                                         List<ScanTopicsRequestBean> correctList,
                                         int correctType, int userId, int hasAnswer) {
        // Same nested-bundle layout as toChoiceOptionAct. Only the answer-flag key differs:
        // JUDGE_HAND_IN instead of HAND_IN.
        Intent intent = new Intent(conext, JudgeQuestionAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RIGHT_ANSWER_LIST", (Serializable) correctList);
        bundle.putInt("ALL_QUESTION_NUM", allQuestionNum);
        bundle.putInt("TOPIC_NO",topicNo);
        bundle.putInt("SON_QUESTION_INDEX", secondTopicIndex);
        bundle.putInt("THREE_INDEX", threeIndex);
        bundle.putInt("FOUR_INDEX", fourIndex);
        bundle.putString("REALLY_QUESTION_NUM",rightAnswer);
        bundle.putString("workId",work);
        bundle.putInt("CORRECT_TYPE",correctType);
        bundle.putString("SHEET_ID",sheetIdStr);
        bundle.putInt("CLASS_ID",userId);
        bundle.putInt("JUDGE_HAND_IN",hasAnswer);
        intent.putExtra("CHOICE_BUNDLE",bundle);
        conext.startActivity(intent);

    }

    /**
     * 答题卡批阅页
     * @param context
     * @param workId
     * @param sheetId
     * @param userId
     * @param userName
     * @param workName
     * @param waitCorrectNum
     * @param correctedNum
     * @param totalNum
     */
    public static void toAnswerSheetAllCorrectAct(Context context, String workId, String sheetId, long userId, String userName, String workName, int waitCorrectNum, int correctedNum, int totalNum) {
        // Delegates to the ten-argument overload with 0 in the correctedTopicNum position.
        toAnswerSheetAllCorrectAct(context, workId, sheetId, userId, userName, workName, waitCorrectNum, correctedNum, 0, totalNum);
    }

    /**
     * 答题卡批阅页面
     * @param context
     * @param workId
     * @param sheetId
     * @param userId
     * @param userName
     * @param workName
     * @param waitCorrectNum
     * @param correctedNum
     * @param correctedTopicNum
     * @param questionId
     */
    public static void toAnswerSheetAllCorrectAct(Context context, String workId, String sheetId, long userId, String userName, String workName, int waitCorrectNum, int correctedNum, int correctedTopicNum,String questionId ,int workVersion) {

        //判断作业版本支持
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(workVersion)) {
            // The adaptation switch follows the pad-mixing check and is set before the support
            // gate, so it changes even when the dialog path follows.
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        if (!WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
            return;
        }
        // The recognition editor is prepared only after the gate passes.
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(context, AnswerSheetCorrectAct.class);
        intent.putExtra("correct_workId", workId);
        // userId is sent under correct_classId and userName under correct_className.
        intent.putExtra("correct_classId", userId);
        intent.putExtra("correct_sheetId",sheetId);
        intent.putExtra("correct_className", userName);
        intent.putExtra("correct_workName", workName);

        intent.putExtra("no_correct_num", waitCorrectNum);
        intent.putExtra("corrected_num", correctedNum);
        intent.putExtra("question_id", questionId);
        intent.putExtra("corrected_topic_num", correctedTopicNum);

        context.startActivity(intent);

    }

    public static void toAnswerSheetAllCorrectAct(Context context, String workId, String sheetId, long userId, String userName, String workName, int waitCorrectNum, int correctedNum, int correctedTopicNum, int workVersion) {
        // questionId defaults to an empty string.
        toAnswerSheetAllCorrectAct(context, workId, sheetId, userId, userName, workName, waitCorrectNum, correctedNum, correctedTopicNum, "",workVersion);
    }
    /**
     * 答题卡批阅单人批阅页跳转
     *
     * @param context
     * @param workId
     * @param studentId
     * @param students_ids
     */
    public static void toSheetSinglePersonCorrectAct(Context context, String workId, long studentId, ArrayList<Long> students_ids,int workVersion) {
        // An unsupported version shows the upgrade dialog and returns before the recognition
        // editor is created. The student id list is sent as a serializable ArrayList extra.
        if (!WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(context, SinglePersonCorrectAct.class);
        intent.putExtra("KEY_WORK_ID", workId);
        intent.putExtra("KEY_STUDENTS_IDS", students_ids);
        intent.putExtra("KEY_CURRENT_USER_ID", studentId);

        context.startActivity(intent);
    }

    /**
     * 答题卡批阅单人批阅页跳转
     *
     * @param context
     * @param workId
     * @param studentId
     * @param students_ids
     */
    public static void toSheetSinglePersonCorrectAct(Context context, String workId, long studentId, ArrayList<Long> students_ids,String sheetId,String className,int workVersion) {
        // Same gate and setup as the three-id overload. It adds the scan work id, and sends
        // className under KEY_WORK_NAME.
        if (!WorkVersionUtil.Companion.supportTeacherWorkVersionOfNewest(workVersion)) {
            LogUtils.INSTANCE.i(DataJumpUtil.class, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!");
            CommonUtil.showPostiveTipDialog(context, R.string.upgrade_prompt, "当前云作业版本比较低不支持该作业，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
            });
            return;
        }
        RecognitionUtilsHelper.INSTANCE.createEditor();
        Intent intent = new Intent(context, SinglePersonCorrectAct.class);
        intent.putExtra("KEY_WORK_ID", workId);
        intent.putExtra("KEY_STUDENTS_IDS", students_ids);
        intent.putExtra("KEY_CURRENT_USER_ID", studentId);
        intent.putExtra("KEY_SCAN_WORK_ID", sheetId);
        intent.putExtra("KEY_WORK_NAME", className);

        context.startActivity(intent);
    }

    /**
     * 跳转 历史学生界面
     * @param conext
     * @param
     */
    public static void toHistoryStudnetStatistic(Context conext, long studentId) {
        // Sends only the student id. The context is not checked for null.
        Intent intent = new Intent(conext, StudentPerformanceDetailActivity.class);
        intent.putExtra("student_id", studentId);
        conext.startActivity(intent);
    }

    /**
     * 跳转 学生数据统计界面
     * @param conext
     * @param
     */
    public static void toStudentDataStatistic(Context conext, StudentDataStaticsticBean studentDataStaticsticBean, long classId) {
        // Sends the statistics bean together with the class id.
        Intent intent = new Intent(conext, StudentDataStatisticActivity.class);
        intent.putExtra("to_student_data_parmars", studentDataStaticsticBean);
        intent.putExtra("classId", classId);
        conext.startActivity(intent);
    }

    /**
     * 跳转 成绩表
     * @param conext
     * @param
     */

    public static void toGradeTableActivity(Context conext, long classId, ArrayList<String> workIds) {
        // The work ids go as a string list extra next to the class id.
        Intent intent = new Intent(conext, GradeTableActivity.class);
        intent.putExtra("classId", classId);
        intent.putStringArrayListExtra("workIds", workIds);
        conext.startActivity(intent);
    }

    /**
     * 跳转 进退榜 黑榜
     * @param conext
     * @param
     */
    public static void toBlacksActivity(Context conext, long startTime, long endTime, ArrayList<String> workIds, long classId, String workRangeText,int groupType) {
        // startTime and endTime are sent as startDate and endDate. The three rank entries differ
        // only in the screen they open.
        Intent intent = new Intent(conext, BlackRankListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("startDate", startTime);
        intent.putExtra("endDate", endTime);
        intent.putExtra("workRangeText", workRangeText);
        intent.putStringArrayListExtra("workIds", workIds);
        intent.putExtra("groupType", groupType);
        conext.startActivity(intent);
    }

    /**
     * 跳转 进退榜 学霸榜
     * @param conext
     * @param
     */
    public static void toExcellentActivity(Context conext, long startTime, long endTime, ArrayList<String> workIds, long classId, String workRangeText,int groupType) {
        Intent intent = new Intent(conext, ExcellentRankActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("startDate", startTime);
        intent.putExtra("endDate", endTime);
        intent.putExtra("workRangeText", workRangeText);
        intent.putStringArrayListExtra("workIds", workIds);
        intent.putExtra("groupType", groupType);
        conext.startActivity(intent);
    }

    /**
     * 跳转 进退榜 进步榜
     * @param conext
     * @param
     */
    public static void toProgressActivity(Context conext, long startTime, long endTime, ArrayList<String> workIds, long classId, String workRangeText,int groupType) {
        Intent intent = new Intent(conext, ProgressRankActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("startDate", startTime);
        intent.putExtra("endDate", endTime);
        intent.putExtra("workRangeText", workRangeText);
        intent.putStringArrayListExtra("workIds", workIds);
        intent.putExtra("groupType", groupType);
        conext.startActivity(intent);
    }

    /**
     * 跳转 考试详情
     * @param conext
     * @param
     */
    public static void toExamWorkDetail(Context conext, String workId,long creatUserId ,String examId) {
        // creatUserId is sent as exam_sponsor_Id, next to the work and exam ids.
        Intent intent = new Intent(conext, ExaminDetailActivity.class);
        intent.putExtra("exam_work_Id", workId);
        intent.putExtra("exam_sponsor_Id", creatUserId);
        intent.putExtra("exam_exam_Id", examId);
        conext.startActivity(intent);
    }

    /**
     * 邀请考试阅卷
     * @param context
     * @param examDate
     * @param examId
     * @param examTitle
     * @param examCreatorId
     */
    public static void inviteToArespunc(Context context, String examDate, String examId, String examTitle, String examCreatorId) {
        // Invites are refused at once with a toast when ArespuncHelper reports no exam-invite
        // support, before any message or intent is built.
        if (!ArespuncHelper.getIns().isSupportExamInvite()) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应");
            return;
        }
        try {
            // ISendRequest contexts get an exam object whose page URI is the fixed
            // EXAM_WORK_SHARE_INVITE constant. Any other context must be an Activity for the
            // for-result share intent, or the catch reports failure.
            if (context instanceof ISendRequest) {
                XHExamObject zsExamObject = new XHExamObject();
                zsExamObject.examId = examId;
                zsExamObject.examTitle = examTitle;
                zsExamObject.examDate = examDate;
                zsExamObject.examCreatorId = examCreatorId;
                zsExamObject.examUri = new XHAppPageObject();
                zsExamObject.examUri.appPageDataUri = Constants.WebUrl.EXAM_WORK_SHARE_INVITE;

                XHMediaMessage xhMediaMessage = new XHMediaMessage();
                xhMediaMessage.mediaObject = zsExamObject;
                xhMediaMessage.title = "标题";
                xhMediaMessage.description = "这是一个考试邀请";

                SendMessageToXH.Req req = new SendMessageToXH.Req();
                req.message = xhMediaMessage;
                req.transaction = "";
                ((ISendRequest)context).request(req);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.xh.arespunc.share");
                intent.putExtra("dataUri", Constants.WebUrl.EXAM_WORK_SHARE_INVITE);
                // The intent path labels the share with the literal type EXAM_LINK, because this
                // method has no share-type parameter.
                intent.putExtra("shareType", "EXAM_LINK");
                intent.putExtra("examId", examId);
                intent.putExtra("examTitle", examTitle);
                intent.putExtra("examCreatorId", examCreatorId);
                intent.putExtra("examDate", examDate);
                ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 邀请考试阅卷
     * @param context
     * @param examDate
     * @param examId
     * @param examTitle
     * @param examCreatorId
     */
    public static void inviteToArespuncOld(Context context, String examDate, String examId, String examTitle, String examCreatorId) {
        // Intent-only invite. It has the same support check first and the same exception handling.
        if (!ArespuncHelper.getIns().isSupportExamInvite()) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.xh.arespunc.share");
            intent.putExtra("dataUri", Constants.WebUrl.EXAM_WORK_SHARE_INVITE);
            intent.putExtra("shareType", "EXAM_LINK");
            intent.putExtra("examId", examId);
            intent.putExtra("examTitle", examTitle);
            intent.putExtra("examCreatorId", examCreatorId);
            intent.putExtra("examDate", examDate);
            ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_ARESPUNC);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 设置小题个数
     *
     * @param context
     * @param requestCode
     * @param questionNum
     */
    public static void toSetSheetQuestionNum(Context context, int requestCode, List<SheetTitleBean> questionNum) {
        // The list is sent as Gson JSON only when non-null, so a null list leaves sheet_data_json
        // absent. context must be an Activity because of the cast below.
        Intent intent = new Intent(context, SetQuestionNumAct.class);
        if (questionNum != null) {
            intent.putExtra("sheet_data_json", new Gson().toJson(questionNum));
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 考试帮助说明页面
     * @param context
     */
    public static void toExamHelpExplainAct(Context context) {
        // context is cast to Activity before a plain start, so any other Context type throws
        // ClassCastException.
        Intent intent=new Intent(context, ExamHelpExplainActivity.class);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 答题卡大题
     * @param context
     */
    public static void toScaleSheetActivity(Context context, String workId, int topicNo, int sonIndex, int threeIndex, int userId,
                                            CorrectType correctType, AllCorrectType allCorrectType, Long classId, ArrayList<Integer> noCorrectStuIds,
                                            ArrayList<Integer> rightStuIds, ArrayList<Integer> wrongStuIds,
                                            ArrayList<Integer> emptyStuIds,int scene, boolean isExamSheet, boolean isSurportSmallTopic) {
        // All fields go into one ScaleSheetJoinBean sent under scalesheetjoinbean. The page starts
        // for request code 2003, so context must be an Activity.
        Intent intent = new Intent(context, ScaleSheetActivity.class);
        ScaleSheetJoinBean bean = new ScaleSheetJoinBean();
        bean.setWorkId(workId);
        bean.setTopicNo(topicNo);
        bean.setSonIndex(sonIndex);
        bean.setThreeIndex(threeIndex);
        bean.setUserId(userId);
        bean.setScene(scene);

        // classId, correctType and allCorrectType are copied only when non-null, so otherwise the
        // bean keeps its own defaults. The two enums are stored as getValue() ints.
        if (classId != null) {
            bean.setClassId(classId);
        }

        if (correctType != null) {
            bean.setCorrectType(correctType.getValue());
        }
        if (allCorrectType != null) {
            bean.setAllCorrectType(allCorrectType.getValue());
        }


        // The four student-id lists are set as given, nulls included.
        bean.setNoCorrectStuIds(noCorrectStuIds);
        bean.setRightStuIds(rightStuIds);
        bean.setWrongStuIds(wrongStuIds);
        bean.setEmptyStuIds(emptyStuIds);

        bean.setExamSheet(isExamSheet);
        bean.setSurportSmallTopic(isSurportSmallTopic);

        intent.putExtra("scalesheetjoinbean", bean);
        ((Activity)context).startActivityForResult(intent, 2003);
    }

    /**
     * Defaults isNew to false.
     */
    public static void toCwpMaker( Context context, String catalogId, String questionId, CwpMakerHelper.ISaveCompleteCallback saveCompleteCallback) {
        toCwpMaker(context, catalogId, questionId,false, saveCompleteCallback);
    }
    /**
     * 进入Cwp编辑的页面
     * @param context
     * @param catalogId
     * @param questionId
     * @param isNew
     */
    public static void toCwpMaker(Context context, String catalogId, String questionId,boolean isNew, CwpMakerHelper.ISaveCompleteCallback saveCompleteCallback) {
        // A new helper is created on each call and starts loading the question list with the save
        // callback. The shared-preference write comes after that call.
        new CwpMakerHelper(context).initQuestionList(catalogId, questionId,isNew, saveCompleteCallback);
        //---保存点击的题的Id
        SharedPreferManager.put(context, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", catalogId);
    }

    /**
     * A null context is ignored. The event object itself is sent as the extra.
     */
    public static void toKnowledgeTagDetailAct(Context conext,KnowledgeToQuestionEvent event) {
        if (conext!=null){
            Intent intent=new Intent(conext, KnowledgeTagDetailAct.class);
            intent.putExtra("IntentKnowledge",event);
            conext.startActivity(intent);
        }
    }

    /**
     * 打开做作业
     *
     * @param context
     * @param name
     * @param title
     * @param subject
     * @param packageId
     * @param gradeId
     * @param isHolidayWork
     */
    public static void toExercise(Context context, String name, String title, int subject, String packageId, int gradeId, boolean isHolidayWork) {
        // A null context is ignored. The holiday flag is sent as ISHOLIDAYWORK with the other
        // exercise fields.
        if (context != null) {
            Intent intent = new Intent(context, ExerciseActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("title", title);
            intent.putExtra("subject", subject);
            intent.putExtra("packageId", packageId);
            intent.putExtra("gradeId", gradeId);
            intent.putExtra("ISHOLIDAYWORK", isHolidayWork);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转 作业详情
     *
     * @param context
     * @param exercise
     * @param isWorkingView === false 作业详情查看,  === true 作业报告
     */
    public static void toExerciseDetail(Context context, Exercise exercise, boolean isWorkingView) {
        if (context != null) {
            // ExerciseDetailAct.open builds the launch.
            ExerciseDetailAct.open(context, exercise, isWorkingView);
        }
    }

    public static void toWorkBookCorrect(Context context, String workId, int assignWay, int isNormalBook) {
        // Fixes workMode to 1 and number to 0.
        toWorkBookCorrect(context, workId, 1, 0, assignWay, isNormalBook);
    }

    /**
     * 作业本统计页面跳转
     */
    public static void toWorkBookCorrect(Context context, String workId, int workMode, int number, int assignWay, int isNormalBook) {
        // A null context does nothing. assignWay and isNormalBook are sent as keyAssignWay and
        // keyNormalBook.
        if (context != null) {
            Intent intent = new Intent(context, WorkBookCorrectActivity.class);
            intent.putExtra("workId", workId);
            intent.putExtra("workMode", workMode);
            intent.putExtra("number", number);
            intent.putExtra("keyAssignWay", assignWay);
            intent.putExtra("keyNormalBook",isNormalBook);
            context.startActivity(intent);
        }
    }

    /**
     * 作业报告
     *
     * @param context
     * @param bean
     */
    public static void toReport(Context context, HomeWorkListBean bean) {
        // Only three bean fields are sent, not the bean itself. A null context or bean does
        // nothing.
        if (context != null && bean != null) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("workId", bean.getWorkId());
            intent.putExtra("isOnlyWorkBook", bean.isOnlyWorkBook());
            intent.putExtra("openAi", bean.isOpenAi());
            context.startActivity(intent);
        }
    }

    /**
     * 相似题推练
     *
     * @param context
     * @param dto
     */
    public static void toExerciseSimilarQuestions(Context context, RecommendQuestionDTO dto) {
        if (context != null) {
            // ExerciseSimilarQuestionAct.open builds the launch.
            ExerciseSimilarQuestionAct.open(context, dto);
        }
    }

    /**
     * 跳转 统计详情页面
     *
     * @param context
     * @param statics
     */
    public static void toExerciseAnswerQuestionDetail(Context context, QuestionStatics statics) {
        // Empty statistics are rejected with a toast before the context is checked, so the toast
        // shows even for a null context. A launch needs at least one group.
        if (statics == null || statics.getGroupStatics() == null || statics.getGroupStatics().size() == 0) {
            ToastHelper.showShort("统计数据为空");
            return;
        }
        if (context != null) {
            AnswerQuestionDetailAct.open(context, statics);
        }
    }

    /**
     * 跳转 统计详情页面
     *
     * @param context
     * @param statics
     */
    public static void toExerciseAnswerQuestionDetail(Context context, QuestionStatics statics, String homeworkId, String title, boolean resultEvaluate) {
        // Same empty-statistics rule as the short overload, with the homework id, title and
        // evaluation flag passed on.
        if (statics == null || statics.getGroupStatics() == null || statics.getGroupStatics().size() == 0) {
            ToastHelper.showShort("统计数据为空");
            return;
        }
        if (context != null) {
            AnswerQuestionDetailAct.open(context, statics, homeworkId, title, resultEvaluate);
        }
    }

    /**
     * 跳转 答题卡预览
     *
     * @param context
     * @param list
     */
    public static void toExerciseAnswerCardPreview(Context context, List<ImageDto> list) {
        if (context != null && list != null) {
            // list is copied into a new ArrayList before opening, so the preview always gets that
            // class, whatever List the caller passed.
            ArrayList<ImageDto> images = new ArrayList<>();
            images.addAll(list);
            AnswerCardPreviewAct.open(context, images);
        }
    }

    /***
     * 打开全卷批阅页
     */
    public static void toHolidayWorkFullRollCorrect(Context context, HolidayFullRollCorrectParamBean paramBean) {
        // A null context returns. paramBean is sent as given, even if null.
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PARAMS", paramBean);
        Intent intent = new Intent(context, HolidayPersonPictureActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 根据拍照方式跳转批阅详情页面
     * @param context
     */
    public static void toHolidayWorkRevise(Context context, HolidayReviewRevisedParamBean paramBean) {
        // paramBean and its student list must be non-null, and an empty list returns silently.
        // Photo-by-topic mode shows a not-supported toast. Every other photo mode goes to the
        // full-roll page.
        if (paramBean.getStudentParam().isEmpty()) return;
        if (paramBean.getPhotoType() == HolidayWorkPhotoModeEnum.SHOOT_BY_TOPIC.getValue()) {
            // 按题拍照暂不做处理
            ToastHelper.showShort("暂不支持的类型");
        } else {
            toHolidayWorkFullRollRevise(context, paramBean);
        }
    }
    /**
     * 跳转全卷批阅详情页面
     * @param context
     */
    public static void toHolidayWorkFullRollRevise(Context context, HolidayReviewRevisedParamBean paramBean) {
        // A null context returns. The bean is sent under KeyIntentParam.
        if (context == null)return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("KeyIntentParam", paramBean);
        Intent intent = new Intent(context, CorrectionDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
    /**
     * 打开拍照页面
     */
    public static void toPhotoAct(Activity activity, PPListener ppListener) {
        if (activity == null) return;
        // Delegates to CameraRouteManager and hands the listener through unchanged.
        CameraRouteManager.toPhoto(activity, ppListener);
    }

    public static void openAlbum(Activity activity, PPListener ppListener) {
        // Same delegation for the album picker.
        if (activity == null) return;
        CameraRouteManager.openAlbum(activity, ppListener);
    }


    /**
     * 跳转答题面板页面
     */
    public static void toShowTopicBroadAct(Context context, String workId, ShowTopicBoardParamBean paramsBean, int fromType,int requestCode) {
        // fromType is boxed and stored with putSerializable under keyUnveil. context must be an
        // Activity for the for-result start.
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("KeyWorkId", workId);
        bundle.putSerializable("KeyParamsBean", paramsBean);
        bundle.putSerializable("keyUnveil", fromType);
        Intent intent = new Intent(context, ShowTopicBoardAct.class);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 答题卡详情 跳转答题面板页面
     */
    public static void toSheetShowTopicBroadAct(Context context, String workId, SheetShowTopicBoardParamBean paramsBean,int requestCode) {
        // Sheet version of the topic board, with the same Activity requirement and no fromType
        // extra.
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("KeyWorkId", workId);
        bundle.putSerializable("KeyParamsBean", paramsBean);
        Intent intent = new Intent(context, SheetShowTopicBoardAct.class);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 作卷搜索页面跳转
     */
    public static void toSearchRollAct(Context context){
        if (context == null) return;
        // A null context returns. Plain launch with no extras.
        Intent intent = new Intent(context, SearchRollActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳AI听说人
     * @param context
     */
    public  static  void  AIListenerAct(Context context){
        if (context == null) return;
        // A null context returns. Plain launch with no extras.
        Intent intent = new Intent(context, AIListenerActivity.class);
        context.startActivity(intent);
    }

    /***
     * 跳转设置推荐学生页面
     * @param activity
     * @param bean
     */
    public static void toSetStudentsAct(Activity activity, SetSelectedObjectBean bean) {
        // Uses SetStudentsActivity.CODE as the request code, so the caller's onActivityResult must
        // check for that constant.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SetStudentsActivity.class);
        intent.putExtra("intent-selected_object", bean);
        activity.startActivityForResult(intent, SetStudentsActivity.CODE);
    }

    public static void toAIWorkDetailAct(Context context, String title, int position) {
        // No null check. title and position are sent as given.
        Intent intent = new Intent(context, AIWorkDetailAct.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

}
