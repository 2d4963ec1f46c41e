/*
 * Collects the app's shared constants: log tag prefixes, key names for stored settings and passed
 * values, sizes and limits, relative server paths (many written as %s or %d format templates), web
 * page addresses, and int code sets grouped under source-retained annotation types. Literal fields
 * are compile-time constants, which the compiler copies into the code that reads them. The blank
 * finals get their one value from the static block when the class is first initialized. Most of
 * them are key names with the current user id appended; the rest are pixel sizes taken from
 * dimension resources and the screen. Share and invite addresses call environment or service
 * lookups once, when their nested interface is initialized.
 */
package com.xh.acldtch.common.constants;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Name：常量类
 */
public class Constants {

    /**
     * 日志输出TAG标记
     */
    public static final String TAG_WEL = "启动页==>";
    /**
     * Like TAG_WEL above, every tag in this run ends with the marker ==>, so a message logged
     * after it reads as a labelled line. UP_TIME alone has a space before the marker.
     */
    public static final String TAG_FILE_SERVER = "文件服务器==>";
    public static final String TAG_HWLIST = "作业列表==>";
    public static final String TAG_TOTAL_CORRECT = "总批改==>";
    public static final String TAG_SINGLE_CORRENT = "单人批==>";
    public static final String TAG_TOTAL_REVISE = "总批订==>";
    public static final String TAG_STAT = "单份作业统计==>";
    public static final String TAG_SHARE_SET = "作业分享设置==>";
    public static final String TAG_ROUTE = "路由==>";
    public static final String TAG_TIKU = "题库界面==>";
    public static final String TAG_WRONGTIKU = "错题库界面==>";
    public static final String CREATE_WORKROLL = "创建作业卷==>";
    public static final String COLLECT_WORK_ROLL = "收藏作业卷==>";
    public static final String WORKROLL_ACTIVITY = "作业卷列表界面功能==>";
    public static final String WORKROLL_PACKAGE = "作业包功能==>";
    public static final String UPLOAD_FILE = "上传文件服务器==>";
    public static final String TAG_MYCLASS = "我的班级==>";
    public static final String UP_TIME = "上交时间界面 ==>";
    public static final String TAG_STU_SET = "学生设置==>";
    public static final String TAG_GRADE_TABLE = "成绩总表==>";
    public static final String TAG_DATA_STATISTIC = "班级学情==>";
    /**
     * 资源包名
     */
    public static final String ARESPON = "com.xh.arespunc";
    public static final String CWPMAKER = "com.zalnerex.cwpmaker";


    /**
     * CWP 缓存
     */
    public static final String CWP_OPEN_STATUS  = "cwp_open_status";
    /**
     * Key names like these are stored text. Renaming one leaves any value saved under the old name
     * unreachable, because a lookup under the new name finds nothing.
     */
    public static final String FRIST_COMMON_OBJECT  = "frist_common_object";
    /**
     * 打开CwpMaker Activity回传监听
     */
    public static final String CWP_MAKER_CLICK_QUESTIONID = "cwp_maker_click_questionId";
    /**
     * 打开CwpMaker Activity回传监听(SP)
     */
    public static final String CWP_MAKER_CLICK_QUESTIONID_SP = "cwp_maker_click_questionId_SP";
    /**
     * 打开CwpMaker Activity回传监听
     */
    public static final String CWP_MAKER_CURRENT_TEACHER_MAKED_CWP = "cwp_maker_current_teacher_maked_cwp";


    /**
     * 打开CwpMaker Activity回传的时间,记录文件名是否正确
     */
    public static final String CWP_MAKER_CURRENT_TEACHER_MAKED_CWP_CREATTIME = "cwp_maker_current_teacher_maked_cwp_creattime";


    /**
     * 教师上次从CwpMaker获取的课程id
     */
    public static final String CWP_MAKER_LAST_LECTURE_OF_CURRENT_TEACHER_ID = "cwp_maker_last_lecture_of_current_teacher_id";

    /**
     * 自动上传标识
     */
    public static final String CWP_MAKER_ACLDTCH_AUTOUPLOAD = "acldtch_autoUploadcwp";


    /**
     * 提醒填写课程封面上传弹窗
     */
    public static final String CWP_MAKER_ACLDTCH_REMIND_COVER_UPLOAD = "acldtch_remindUpload";

    /**
     * 进入CwpMaker界面
     */
    public static final String CWP_MAKER_MODE_SELECT_FILE = "cwp_maker_mode_select_file";

    /**
     * key
     */
    public static final String CWP_MAKER_MODE_SELECT_FILE_KEY = "cwp_maker_mode_select_file_key";

    /**
     * 获取当前被选中Activity
     */
    public static final String CWP_MAKER_CLICKED_ACTIVITY = "cwp_maker_clicked_activity";

    /**
     * CwpMkaer接收文件存储地址sp存储 value
     */
    public static final String CWP_MAKER_RECEIVER_FILE = "CWP_MAKER_RECEIVER_FILE";
    /**
     * CwpMkaer接收文件存储地址sp存储 Key
     */
    public static final String CWP_MAKER_RECEIVER_FILE_KEY = "CWP_MAKER_RECEIVER_FILE_Key";

    /**
     * CwpMaker 回传广播
     */
    public static final String CWP_MAKER_BACK_BROADCASTRECEIVER = "upload_broadcast_receiver";
    public static final String CWP_MAKER_BACK_BROADCASTRECEIVER_NAME = "com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver";

    /**
     * 背景图地址
     */
    public static final String CWP_MAKER_NEED_BG_PATH = "backgroud_image";
    /**
     * 目录名字
     */
    public static final String DIR_ZALNEREX = "zalnerex";

    /**
     * 目录名字
     */
    public static final String AUDIOS_ASSETS = "AudiosAssets";

    /**
     * 图片资源目录
     */
    public static final String PICTURE_ASSETS = "/PictureAssets";

    /**
     * cwp 背景图片
     */
    public static final String CWP_MAKER_BG = "cwpmaker_bg.bmp";

    /**
     * cwp 背景 pdf
     */
    public static final String CWP_MAKER_PDF = "cwpmaker_bg.pdf";


    /**
     * 错题id分隔符
     */
    public static final String SEPARATOR_WRONG_ID = ",";

    /**
     * 屏幕高度比例
     */
    public static final float SCREENT_HEIGHT_RATE = 0.8f;

    /**
     * 作业列表 照片过期开关
     */
    public static final String DEFAULT_PHOTO_OVERDUE_SWITCH = "defaultPhotoOverdueSwitch";
    /**
     * 作业列表 老师默认输入数字开关
     */
    public static final String INPUT_NUMBER_SWITCH = "inputnumberSwitch";
    /**
     * 学生作答状态
     */
    public static final String WORK_ANSWER_STATUS = "work_answer_status";
    /**
     * 考试控制开启状态
     */
    public static final String EXAM_CONTROL_OPEN_STATUS = "exam_control_open";
    /**
     * 考试--设置页面中【定时】中的时间
     */
    public static final String EXAM_LIMIT_TIME = "exam_limit_time";
    /**
     * 考试---保密类型
     */
    public static final String EXAM_SECRECY_TYPE = "ExamsecrecyType";
    /**
     * 考试---班级选择记录
     */
    public static final String EXAM_SELECT_CLASS = "key_exam_select_class";
    /**
     * Key template with one %s slot. Filled by String.format with a value such as 42, it gives
     * exam_change_total_score_42, so each filled value gets its own entry.
     */
    public static final String EXAM_CHANGE_TOTAL_SCORE = "exam_change_total_score_%s";
    /**
     * Same one-slot template pattern as the line above; filled with 42 it yields
     * exam_chart_new_type_42.
     */
    public static final String EXAM_CHART_TYPE = "exam_chart_new_type_%s";
    /**
     * 作业列表---标签名字
     */
    public static final String WORK_SORT_TYPE = "workSortType";
    /**
     * 作业列表---标签分类场景
     */
    public static final String WORK_SORT_SCENE = "workSortScene";
    /**
     * 作业列表---标签分类分状态
     */
    public static final String WORK_SORT_STATE = "workSortSate";
    /**
     * 作业列表---标签分类分班级人数
     */
    public static final String WORK_SORT_STUDENTNUM = "workSortStudentNum";

    public static final String SHOW_AUTO_CORRECT = "showAutoCorrect";


    /**
     * 班级id
     */
    public static final String CLASS_ID = "classId";

    /**
     * 学生id
     */
    public static final String STUDENT_ID = "student_id";

    /**
     * 一周的毫秒数
     */
    public static final long WEEK_TIME = 7 * 24 * 60 * 60 * 1000;
    /**
     * 全局规则---时间选择 年份和月份
     */
    public static final int MONTH_TAG = 1;

    /**
     * LIMIT_TAG, LAST_SART_TIME and LAST_END_TIME share the _grade_tab suffix. Unlike the keys
     * assigned in the static block, they carry no user id, so the key text is the same whichever
     * user is signed in.
     */
    public static final String LIMIT_TAG = "limitTag_grade_tab";
    /**
     * 成绩查询时间
     */
    public static final String LAST_SART_TIME = "last_sartTime_grade_tab";
    /**
     * 成绩查询时间
     */
    public static final String LAST_END_TIME = "last_endTime_grade_tab";
    public static final String GRADETABLE = "gradeTable";

    /**
     * 作业列表页size
     */
    public static final int PAGE_SIZE = 20;
    /**
     * ARESPON near the top and this field hold identical text, so changing one without the other
     * makes them disagree.
     */
    public static final String PACKAGENAME_ARESPUNC = "com.xh.arespunc";
    public static final int REQUEST_CODE_ARESPUNC = 6666;
    public static final String KEY_MICRO_CLASS_SPEED_TYPE = "keyMicroClassSpeedType";
    public static final String SYSTEM_BOOKAPP_SCOPE = "systemBookAppScope";
    /**
     * 上一次选择的范围
     */
    public static final String LAST_SELECT_SCOPE_KEY;
    /**
     * Blank finals with no initializer. Each gets its one value in the static block, which appends
     * the user id with no separator: with id 1001 this one becomes
     * last_select_scope_value_key1001.
     */
    public static final String LAST_SELECT_SCOPE_VALUE_KEY;
    public static final String LAST_SELECT_SET_OBJECT_KEY;
    public static final String LAST_SELECT_SUBMIT_TIME_KEY;
    public static final String IS_NOT_FRIST_LIMIT_TIME;
    public static final String LAST_SELECT_SUBIMT_TIME_SELECT_TIME;
    public static final String LAST_SELECT_SET_OBJECT_SELECT_TIME;
    /**
     * 选择题目上的底部栏选择按钮 全局 (1.全选 0.取消)
     */
    public static final int CHECKED = 1;
    /**
     * 存放到习题库的key，布尔值
     */
    public static final String BOOKDETAIL_SELECT_NOTUSE = "BOOKDETAIL_NEW_SELECT_NOTUSE";
    public static final String CONST_NOTIFY_APPLICANT_TEACHER = "notifyApplicantTeacher";
    public static final String MAIN_TIP_VERSION = "mainTipVersion";
    /**
     * 习题库tab名字
     */
    public static final String USED_NOT_UESE = "uesedNotUse";
    /**
     * Same path text as RequestUrl.GET_USER_CONFIG_URL; both end in a slash.
     */
    public static final String SAVE_SHARE_SET = "/v2/t/WorkVolumeShareSettings/";
    /**
     * 作业分享的 action
     */
    public static final String ACTION_FOR_ARESPUNC_SHARE = "com.xh.arespunc.share";
    /**
     * A count limit of 2000, separate from MAX_QUESTION_POOL_OBJECT_COUNT (200) below. Which one
     * applies depends on the code that reads it.
     */
    public static final int MAXIMUM_OBJECT_NUM = 2000;

    /**
     * Another blank final; the static block appends the user id, giving for example
     * isOpenWorkCopy_key1001.
     */
    public static final String IS_OPEN_COPY_WORK_KEY;
    /**
     * Per-user keyboard key, built as KeyboardKey plus the user id. It is distinct from
     * KEY_REMEMBER_KEYBOARD_TYPE further down, which is plain key_board_type with no user id, so
     * the two similar names address different entries.
     */
    public static final String KEY_KEYBOARD_TYPE;
    public static final String ENROLL_TAB_KEY;
    /**
     * 上次选择的答案是否公开
     */
    public static final String IS_PUBLICK_ANSWER_KEY;
    /**
     * 上次选择是否自动批改
     */
    public static final String ISCHECK_ANSWER_KEY;

    /**
     * Per-user key assigned in the static block. Its base text equals the field name, so the
     * result is CORRECTION_TOOLS_ARES followed directly by the user id.
     */
    public static final String CORRECTION_TOOLS_ARES;

    /**
     * 练习册页面作业类型的key
     */
    public static final String HOME_WORK = "Homework";
    /**
     * 作业列表分页大小
     */
    public static final int HOME_WORK_PAGE_SIZE = 30;
    /**
     * Label texts for the select-all toggle whose states CHECKED encodes. As literals rather than
     * resources, they show in this language whatever the device locale.
     */
    public static final String ALL_CHOICE = "全选";
    public static final String NO_ALL_CHOICE = "取消";
    public static final int LANDSCAPE_MODE = 1;
    /**
     * MICRO_LESSON_SWITCH and MICRO_LESSON_MASTER_SWITCH are separate entries. RequestUrl has
     * matching lectures switch paths, one under work/%s (SAVE_MICRO_LESSON_SWITCH) and one
     * directly under t/%s (REQUEST_SAVE_MICRO_LESSON_MASTER_SWITCH).
     */
    public static final String MICRO_LESSON_SWITCH = "microLessonSwitch";
    public static final String MICRO_LESSON_MASTER_SWITCH = "microLessonMasterSwitch";
    public static final String MICRO_VOLUME_SWITCH = "microvolumeswitch";
    public static final String TRANSLATE_SWITCH = "translateSwitch";
    public static final String KEY_BATCH_REDO_DISORDER = "key_batch_redo_disorder";
    public static final String KEY_REMEMBER_KEYBOARD_TYPE = "key_board_type";
    public static final String KEY_SHOW_KEYBOARD_DIALOG = "KeyShowKeyboardDialog";
    /**
     * The _v5 suffix is part of the stored name. Changing it would make the flag read as fresh and
     * unset for every user.
     */
    public static final String IS_FIRST_JOIN_TPOIC_REVISE_V5 = "is_first_join_topic_revise_v5";
    public static final String IS_FRIST_JOIN_EXAM_CORRECT = "IS_FRIST_JOIN_EXAM_CORRECT";

    /**
     * 录音时长
     */
    public static final String ACCESSORY_TIME = "accessory_time";

    /**
     * 是否是常用册 Boolean
     */
    public static final String ISCOMMONUSE = "isCommonUse";
    /**
     * Filled in the static block as isCommonUse_key plus the user id. ISCOMMONUSE above is the
     * plain isCommonUse name with no suffix, so the two address different entries.
     */
    public static final String ISCOMMONUSE_KEY;

    /**
     * 选择页面习题册数据--点击确定后，记录所选择的习题册名字
     */
    public static final String SELECTBOOK_TO_SAVE = "isSelectBookToSave";
    /**
     * Filled as isSelectBookToSave_Key_ plus the user id. This group puts an _Key_ separator
     * before the id (isSelectBookToSave_Key_1001), while keys like ISCOMMONUSE_KEY join with none.
     */
    public static final String SELECTBOOK_TO_SAVE_KEY;
    /**
     * 目录名持久化存储key
     */
    public static final String OPENCATALOG_TO_SAVE = "OpenCatalogToSave";
    /**
     * Same _Key_ pattern: for user id 1001 this becomes OpenCatalogToSave_Key_1001.
     */
    public static final String OPENCATALOG_TO_SAVE_KEY;
    /**
     * 习题册选中目录持久化存储key
     */
    public static final String SELECTCATALOG_TO_SAVE = "isSelectCatalogToSave";


    public static final String SELECTCATALOG_TO_SAVE_KEY;

    public static final String WORK_IDS = "workIds";


    /**
     * 拍照作答开关记录
     */
    public static final String IS_ANSWER_OF_PHOTO_KEY;


    /**
     * Per-user pair, both assigned in the static block: is_open_disorder_key plus id, and
     * is_open_disorder_one_key plus id. They are independent entries.
     */
    public static final String IS_OPEN_DISORDER_KEY;

    public static final String IS_OPEN_DISORDER_ONE_KEY;
    /**
     * 是否校验同校
     */
    public static final String IS_CHECK_SAME_SCHOOL = "isCheckSameSchool";

    public static final String IS_HOLIDAY_WORK_CONFIG = "isHolidayWork";
    public static final String SHOW_WORK_BOOK_CONFIG = "workBookConfig";
    public static final String SECTION_WORK_CONFIG = "section";

    public static final String IS_SHOW_COPY_PASTESTROKE = "is_show_copy_pastestroke";
    public static final String SHOW_EMPTY_CORRECT_REVISE_STATE = "show_empty_correct_revise_state";

    /**
     * 是否展开知识点
     */
    public static final String OPEN_KNOWLEDGE = "open_knowledge";

    public static final String QUESTION_POOL_SENIOR_SETTING = "QUESTION_POOL_SENIOR_SETTING";
    /**
     * 支持的最大题目数量
     */
    public static final int MAX_QUESTION_POOL_COUNT = 100;

    /**
     * 支持的最大题目对象数量
     */
    public static final int MAX_QUESTION_POOL_OBJECT_COUNT = 200;

    /**
     * 支持的最大题目小标题数量
     */
    public static final int MAX_QUESTION_POOL_TITLE_COUNT = 10;

    /**
     * 题目最长保存时间（毫秒）
     */
    public static final int MAX_QUESTION_SAVE_TIME = 14400000;
    /**
     * 常用册最大数量
     */
    public static final int MAX_COMMON_BOOK_COUNT = 20;
    /**
     * 作业卷id对应的名称，考试用
     */
    public static final String KEY_WORK_ROLL_ID = "KEY_WORK_ROLL_ID";
    /**
     * 作业卷名称，考试用
     */
    public static final String KEY_WORK_ROLL_NAME = "KEY_WORK_ROLL_NAME";
    /**
     * 作业数量，考试用
     */
    public static final String KEY_WORK_COUNT = "KEY_WORK_COUNT";

    /**
     * 查询参数最大数量
     */
    public static final int MAX_QUERY_PARAM_COUNT = 900;
    /**
     * 开始日期
     */
    public static final String START_DATE = "startDate";
    /**
     * 结束日期
     */
    public static final String END_DATE = "endDate";
    /**
     * PARAMS_DATA and the three names after it are plain text keys. DIFFICULT_LEVEL, QUESTION_TYPE
     * and WRONG_RATE are camelCase, so anything matching them by name must use the same case.
     */
    public static final String PARAMS_DATA = "PARAMS_DATA";
    public static final String DIFFICULT_LEVEL = "difficultLevel";
    public static final String QUESTION_TYPE = "questionType";
    public static final String WRONG_RATE = "wrongRate";
    /**
     * Level keys built in the static block: is_open_level_key, level_list_key and
     * is_last_level_open_key, each followed by the user id. The text of IS_LEVEL_LAST_STATUS
     * orders its words differently from its field name.
     */
    public static final String IS_OPEN_LEVEL_KEY;
    public static final String LEVEL_LIST_KEY;
    public static final String IS_LEVEL_LAST_STATUS;
    public static final String WORK_RANGE_TEXT = "workRangeText";
    /**
     * Popup widths in pixels, set once in the static block from the dp_480 and dp_592 dimension
     * resources. The float from getDimension is truncated by the int cast, so 720.75 becomes 720.
     */
    public static final int TANCHUANG_WIDTH;
    public static final int LARGE_TANCHUANG_WIDTH;

    /**
     * Popup height limits in pixels, computed once at class initialization from the screen size
     * read at that moment; the static block holds the formulas.
     */
    public static final int TANCHUANG_MAX_HEIGHT_ONE;
    public static final int TANCHUANG_MAX_HEIGHT_TWO;
    public static final int TANCHUANG_MAX_HEIGHT_THREE;
    public static final int TANCHUANG_MIN_HEIGHT_THREE;
    /**
     * Not final. The static block gives it its starting text cwp_Ispublic; any code may reassign
     * it, and every later reader in the process sees the new value.
     */
    public static String cwp_Ispublic;

    /**
     * 是否显示材料、答案、解析
     */
    public static final String IS_SHOW_MATERIAL;
    /**
     * Show flags keyed per user, but built from XhTchApplication.getXHUserId() rather than the
     * getUserIdStr() that the other per-user keys in the static block use.
     */
    public static final String IS_SHOW_ANSWER;
    public static final String IS_SHOW_EXPLANATION;

    public static final String GROUP_TYPE = "groupType";
    public static final String TYPE_SETTING = "typesetting";
    public static final String TYPESETTING_TITLE_REQ = "/v2/t/titles/";
    public static final String BIND_ID = "bindId";
    public static final String ATTENDTYPE = "ATTENDTYPE";
    public static final String DATA_STATISTIC_FIRST_IN = "DATA_STATISTIC_FIRST_IN";
    public static final String TO_STUDENT_DATA_PARMARS = "to_student_data_parmars";
    public static final String KEY_GROUP_HOME_WORK = "key_group_home_work";
    public static final String KEY_GROUP_HOME_WORK_ID = "key_group_home_work_id";
    public static final String KEY_INPUT_LOCK_TYPE = "keyInputLockType";
    public static final String KEY_IS_CAL_REDO_RESULT = "key_cal_redo_result";
    public static final String KEY_IS_NEED_PROOF = "key_need_proof";
    public static final String KEY_README_TYPE = "key_readme_type";
    public static final String KEY_SUBSECTION_ANSWER_MODE = "keySubsectionAnswerMode";
    /**
     * Unlike the %s templates in this class, this text has no format slot. The angle-bracket run
     * is literal, so String.format would return it unchanged.
     */
    public static final String KEY_SUBSECTION_STU_DOING = "<<<<<sectionIndex>>>>>";
    /**
     * DELETE_DATA and GET_DICTIONARY_WAY are both 1. They belong to separate code sets, so a value
     * of 1 alone does not tell them apart.
     */
    public static final int DELETE_DATA = 1;
    public static final int GET_DICTIONARY_WAY = 1;
    public static final int UPDATE_DICTIONARY_WAY = 2;

    /**
     * HOME_WORK_NEW_OR_OLD names an entry; the two codes that follow are distinct and consecutive,
     * 4950 and 4951.
     */
    public static final String HOME_WORK_NEW_OR_OLD = "HOME_WORK_NEW_OR_OLD";
    public static final int HOME_WORK_SHOW_NEW = 4950;
    public static final int HOME_WORK_SHOW_OLD = 4951;
    /**
     * HOMEWORK_BATCH_REDO has one %s slot and the _NEW form has two, the first placed after t/.
     * With String.format, too few arguments throw MissingFormatArgumentException and extra ones
     * are ignored, so the argument count must suit the chosen template.
     */
    public static final String HOMEWORK_BATCH_REDO = "/v3/s/studentWorks/work/%s/batchRedo";
    public static final String HOMEWORK_BATCH_REDO_NEW = "/api/v4/pub/t/%s/studentWorks/work/%s/batchRedo";
    /**
     * 60 * 1000 evaluates to 60000 and is held as a long. The REQUEST_TIMEOUT_ ints below are 60,
     * so the two styles differ by a factor of 1000; their units follow whatever the reader passes
     * them to.
     */
    public static final long REQUEST_CORRECT_TIMEOUT = 60 * 1000;
    /**
     * The V3 and NEW statistics templates differ in slot count: one slot versus two, with the
     * extra slot ahead of works.
     */
    public static final String HOMEWORK_STATISTICS_STUDENT_LIST_V3 = "/v3/t/works/%s/statical/";
    public static final String HOMEWORK_STATISTICS_STUDENT_LIST_NEW = "/api/v4/pub/t/%s/works/%s/statical";
    public static final String HOMEWORK_STATISTICS_WORK_GROUP = "/v2/t/works/%s/groups/";
    public static final String STUDENT_USER_ID_KEY = "STUDENT_USER_ID_KEY";
    public static final String BROWSE_IMG_TOAST = "browse_img_toast";
    public static final String CREATE_WORK_NORMAL_BOOK = "/api/v1/t/work/normal/book/assign";
    public static final String CREATE_HOLIDAY_WORK_BOOK = "/api/v1/t/work/holiday/book/assign";
    public static final String CREATE_AI_WORK = "/api/v1/t/work/ai/assign";
    public static final String CREATE_WORK = "/api/v3/pub/t/works";
    public static final String CREATE_SCHOOL_WORK = "/api/v1/inner-api/t/work/assign";
    public static final String CORRECT_RECORD = "/api/v1/inner-api/s/studentWork/%s/info/emend";
    public static final int REQUEST_TIMEOUT_GET_TOTAL_CORRECT = 60;
    /**
     * 1 * 60 evaluates to 60, the same as REQUEST_TIMEOUT_GET_TOTAL_CORRECT. The three timeouts
     * are separate fields and can be changed independently.
     */
    public static final int REQUEST_TIMEOUT_UPLOAD_SINGLE_CORRECT = 1 * 60;
    public static final int REQUEST_TIMEOUT_UPLOAD_TOTAL_CORRECT = 1 * 60;
    public static final String SCORES_CLASS_LIST = "/v2/t/users/%s/teaching/";
    /**
     * activity的type值
     *
     * 0：习题库界面
     * 1：作业列表界面
     */
    public static final int POOL_ACTIVITY = 0;
    public static final int HOME_WORK_ACTIVITY = 1;
    /**
     * STUDENT_SET_LIST and UPDATE_STUDENT_SET_LIST hold the same path text; what separates the two
     * requests is decided where they are sent, not here.
     */
    public static final String STUDENT_SET_LIST = "/v2/t/userStatistical/";
    /**
     * Per-value key template: the text SINGLE_PERSON_CORRECT_FILTER_TYPE_ followed by the filled
     * value.
     */
    public static final String SINGLE_PERSON_CORRECT_FILTER_TYPE = "SINGLE_PERSON_CORRECT_FILTER_TYPE_%s";
    public static final String WORK_ROLL_MINE_LIST = "/v2/t/workVolumes/";
    public static final String WORK_ROLL_COLLECTION_LIST = "/v2/t/workVolumeCollects/";
    public static final String WORK_ROLL_SHARE_LIST = "/v2/t/workVolumeShares/";
    public static final String UPDATE_STUDENT_SET_LIST = "/v2/t/userStatistical/";
    public static final String UPDATE_STUDENT_SET_LIST_NEW = "/api/v3/pub/t/%s/userStatistical";
    public static final String DELETE_POSTSCRIPT = "/v2/t/postscripts/";
    /**
     * CHANGE_GROUP_INFO and DELETE_GROUP_INFO are the same two-slot path; filled with 7 and 9 it
     * reads /v2/t/users/7/contacts/groups/9/.
     */
    public static final String CHANGE_GROUP_INFO = "/v2/t/users/%s/contacts/groups/%s/";
    public static final String DELETE_GROUP_INFO = "/v2/t/users/%s/contacts/groups/%s/";
    public static final String CANCEL_COLLECT_WORKROLL = "/v2/t/workVolumeCollects/%s/";
    public static final String GET_CLASS_USER_STATISTICAL_V3 = "/v3/t/userStatistical/class/";
    public static final String GET_DATA_STATISTIC_CLASS_GROUP = "/api/v3/pub/t/users/%s/groups";
    public static final String GET_RESPONSE_TEACHER_STUDENT_INFO = "/api/v1/pub/t/schools/%s/teachers/by-enroll-year";
    public static final String POST_LECTURES_INFO_URL = "/api/v4/pub/lectures";
    /**
     * Two slots, in order: after users/ and after works/.
     */
    public static final String STUDENT_WORKS_ATTITUDE = "/v1/s/studentWorks/users/%s/works/%s/attitude";
    public static final String WRONG_QUESTIONS_STUDENT_WRONG_LIST_V3 = "/api/v3/admin/wrongQuestions/queryStudentWrongList";
    public static final String KEY_EXAM_OVER_CONTROL = "key_exam_over_control";
    /**
     * One %s slot; filled with 55 it gives key_is_hide_answer_by_55.
     */
    public static final String KEY_IS_HIDE_ANSWER_BY_WORKID = "key_is_hide_answer_by_%s";
    public static final String IS_SHOW_POPUP_KEYBOARD = "IS_SHOW_POPUP_KEYBOARD";
    public static final String IS_SHOW_TIP_TOP = "IS_SHOW_TIP_TOP";
    public static final String GET_RESPONSE_STUDENT_INFO = "/api/v4/pub/t/users/%s/groups/members";

    static {
        // Runs once, on first initialization of Constants, after all the field initializers above.
        // Each blank final must be assigned exactly once here or the class does not compile. The
        // user id is read at that moment, so these keys keep that id for the life of the process
        // even if another user signs in later. If any call here throws, initialization fails with
        // ExceptionInInitializerError and later uses of the class fail too.
        ISCOMMONUSE_KEY = "isCommonUse_key" + XhTchApplication.getXhApplication().getUserIdStr();
        // From here, the _Key_ group puts a separator before the id: id 1001 gives
        // isSelectBookToSave_Key_1001, while the line above gives isCommonUse_key1001.
        SELECTBOOK_TO_SAVE_KEY = "isSelectBookToSave_Key_" + XhTchApplication.getXhApplication().getUserIdStr();
        OPENCATALOG_TO_SAVE_KEY = "OpenCatalogToSave_Key_" + XhTchApplication.getXhApplication().getUserIdStr();
        SELECTCATALOG_TO_SAVE_KEY = "isSelectCatalogToSave_Key_" + XhTchApplication.getXhApplication().getUserIdStr();
        // Keys from this line on join the id directly after their base text, for example
        // KeyboardKey1001 and EnrollTabKey1001.
        IS_OPEN_COPY_WORK_KEY = "isOpenWorkCopy_key" + XhTchApplication.getXhApplication().getUserIdStr();
        KEY_KEYBOARD_TYPE = "KeyboardKey" + XhTchApplication.getXhApplication().getUserIdStr();
        ENROLL_TAB_KEY = "EnrollTabKey" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_PUBLICK_ANSWER_KEY = "isPublic_answer_key" + XhTchApplication.getXhApplication().getUserIdStr();
        ISCHECK_ANSWER_KEY = "isCheck_answer_key" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_ANSWER_OF_PHOTO_KEY = "isAnswerOfPhotoKey" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_OPEN_DISORDER_KEY = "is_open_disorder_key" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_OPEN_DISORDER_ONE_KEY = "is_open_disorder_one_key" + XhTchApplication.getXhApplication().getUserIdStr();
        LAST_SELECT_SCOPE_KEY = "last_select_scope_key" + XhTchApplication.getXhApplication().getUserIdStr();
        LAST_SELECT_SCOPE_VALUE_KEY = "last_select_scope_value_key" + XhTchApplication.getXhApplication().getUserIdStr();
        // The base text temp_change_last_select_object_key differs from the field name; only the
        // text decides which entry is addressed.
        LAST_SELECT_SET_OBJECT_KEY = "temp_change_last_select_object_key" + XhTchApplication.getXhApplication().getUserIdStr();
        LAST_SELECT_SUBMIT_TIME_KEY = "change_last_select_submit_time_key" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_NOT_FRIST_LIMIT_TIME = "is_not_frist_limit_time" + XhTchApplication.getXhApplication().getUserIdStr();
        LAST_SELECT_SUBIMT_TIME_SELECT_TIME = "last_select_submit_time_select_time" + XhTchApplication.getXhApplication().getUserIdStr();
        LAST_SELECT_SET_OBJECT_SELECT_TIME = "last_select_set_object_select_time" + XhTchApplication.getXhApplication().getUserIdStr();
        CORRECTION_TOOLS_ARES = "CORRECTION_TOOLS_ARES" + XhTchApplication.getXhApplication().getUserIdStr();

        IS_OPEN_LEVEL_KEY = "is_open_level_key" + XhTchApplication.getXhApplication().getUserIdStr();
        LEVEL_LIST_KEY = "level_list_key" + XhTchApplication.getXhApplication().getUserIdStr();
        IS_LEVEL_LAST_STATUS = "is_last_level_open_key" + XhTchApplication.getXhApplication().getUserIdStr();

        // getDimension returns pixels as a float already scaled for the device; the int cast drops
        // any fraction.
        TANCHUANG_WIDTH = (int) XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_480);
        LARGE_TANCHUANG_WIDTH = (int) XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_592);

        // Evaluation order: the dp_70 dimension is cast to int first, then added to 0.6 times the
        // screen height as a double, and the sum is truncated. With a height of 1201 and dp_70 at
        // 105 px: 720.6 + 105 = 825.6, stored as 825.
        TANCHUANG_MAX_HEIGHT_ONE = (int) (XHScreenUtil.getScreenHeight() * 0.6 + (int) XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_70));
        // Same shape with dp_140: a height of 1200 and dp_140 at 210 px give 720 + 210 = 930.
        TANCHUANG_MAX_HEIGHT_TWO = (int) (XHScreenUtil.getScreenHeight() * 0.6 + (int) XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.dp_140));
        // Uses the larger of height and width, so the value does not depend on which side the
        // screen reports as height at initialization; 1920 by 1200 gives 1152.
        TANCHUANG_MAX_HEIGHT_THREE = (int) (Math.max(XHScreenUtil.getScreenHeight(), XHScreenUtil.getScreenWidth()) * 0.6);
        // Uses the smaller side: 1920 by 1200 gives 960. Like the lines above, it is final and
        // computed once, so it keeps that value after any rotation.
        TANCHUANG_MIN_HEIGHT_THREE = (int) (Math.min(XHScreenUtil.getScreenHeight(), XHScreenUtil.getScreenWidth()) * 0.8);
        IS_SHOW_MATERIAL = "is_show_material" + XhTchApplication.getXHUserId();
        IS_SHOW_ANSWER = "is_show_answer" + XhTchApplication.getXHUserId();
        IS_SHOW_EXPLANATION = "is_show_explanation" + XhTchApplication.getXHUserId();
        cwp_Ispublic = "cwp_Ispublic";
    }

    /**
     * Picks the share page base from the stored user's environment code. Codes 2, 3 and 4 select
     * their own bases; any other code, and a null user, keep the release base. Each result ends
     * with a slash, so the share templates in RequestUrl append their page paths without a leading
     * one. Being private, it is called only from the RequestUrl field initializers, so it runs
     * once, when that interface is first initialized.
     */
    private static String getShareH5Url() {
        CPVDUser user = CPVDUserData.getUser(XhTchApplication.mContext);
        String result = "https://school.example/";
        if (user != null) {
            // For example, environment 3 sets the dev base and breaks, while 7 falls to default.
            switch (user.getEnvironment()) {
                // 测试环境
                case 2:
                    result = "http://school-test.example/";
                    break;
                // 开发环境
                case 3:
                    result = "http://school-dev.example/";
                    break;
                // 预发布环境
                case 4:
                    result = "https://school-staging.example/";
                    break;
                default:
                    result = "https://school.example/";
                    break;
            }
        }
        return result;
    }

    /**
     * Asks XHMicroServer for the address registered under the service id and returns it unchanged.
     * Its only caller is the WebUrl.EXAM_WORK_SHARE_INVITE initializer, so the lookup happens
     * once, when WebUrl is first initialized.
     */
    private static String getExamH5Url() {
        // 考试 H5 服务标识
        String result = XHMicroServer.getInstance().getActualIp("SA103001");
        return result;
    }

    /**
     * Unlike the two private helpers, this is a method called on demand, so the environment is
     * read on each call and a change of stored user takes effect at the next call. Codes 2 and 3
     * share the test report page. Code 4, every other code, and a null user get the release page.
     */
    public static String getWrongStatisticsUrl() {
        CPVDUser user = CPVDUserData.getUser(XhTchApplication.mContext);
        String result = WebUrl.WRONG_STATISTICS_RELEASE;
        if (user != null) {
            switch (user.getEnvironment()) {
                // 测试、开发环境
                case 2:
                case 3:
                    // case 2 has no statements or break of its own, so it falls through to here
                    // and both codes pick the test page.
                    result = WebUrl.WRONG_STATISTICS_TEST;
                    break;
                default:
                    result = WebUrl.WRONG_STATISTICS_RELEASE;
                    break;
            }
        } else {
            result = WebUrl.WRONG_STATISTICS_RELEASE;
        }
        return result;
    }

    /**
     * h5界面的地址
     * 区分环境
     */
    public interface WebUrl {
        /**
         * H5 测试地址
         */
        String TEST_H5_URL = "http://school-test.example/";
        /**
         * H5 正式地址
         */
        String RELEASE_H5_URL = "https://school.example/";
        /**
         * H5 预发布地址
         */
        String PRE_RELEASE_H5_URL = "https://school-staging.example/";
        /**
         * H5 本地开发地址
         */
        String DEVELOP_H5_URL = "http://school-dev.example/";
        /**
         * 学情报告测试地址
         */
        String WRONG_STATISTICS_TEST = "http://report-test.example/studyReportTobPad/index.html";
        /**
         * 学情报告正式地址
         */
        String WRONG_STATISTICS_RELEASE = "https://report.example/xueqing/studyReportTobPad/index.html";
        /**
         * Relative to a base that is not part of the string: it starts with a slash and ends in a
         * hash fragment, so it needs a base without a trailing slash prepended.
         */
        String SHEET_CARD_INSTRUCTION = "/index.html#/usage?id=523";
        String EXAM_INSTRUCTION = "/index.html#/usage?id=690";
        /**
         * Absolute addresses, used as written with no environment switch.
         */
        String HELP_CENTER_URL = "https://help.example/faq/index/CA103001";
        String PAPER_PATTERN_USEAGE_INSTRUCTION = "https://docs.example/paper/paperUsage.html";
        String PAPER_PATTERN_ADVANTAGE = "https://docs.example/paper/paperAdvan.html";

        /**
         * 文件服务器URL
         */
        String H5_ZALNEREX_FILE_OSS = "https://files.example/CA103001/";

        /**
         * H5_ZALNEREX_FILE_OSS ends with "/", so each help page is appended without a leading one.
         * Every part is a literal, so these remain compile-time constants.
         */
        String README_URL_TIKU = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher1.html";
        String README_URL_WORKLIST = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher2.html";
        String README_URL_WORKROLL = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher3.html";
        String README_URL_ROLL_DETAIL = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher4.html";
        String README_URL_WORK_STATISIC = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher5.html";
        String README_URL_TOPIC_COLLECT = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher6.html";
        String README_URL_STUDENT_SETTING = H5_ZALNEREX_FILE_OSS + "helpInfo/help-teacher7.html";

        String EXAM_SHARE_TEST = "http://192.168.10.47/cloudwk";

        /**
         * 邀请考试作业 H5 地址
         */
        String EXAM_WORK_SHARE_INVITE = getExamH5Url() + "/static/attend/index.html?";

    }

    //*****************  请求接口地址   *******************//
    public interface RequestUrl {
        /**
         * Fields of a nested interface are implicitly public static final. Literal paths here are
         * compile-time constants copied into the classes that read them, so a change needs those
         * classes recompiled. SHARE_URL and EXAM_SHARE_URL are not constants: the first read of
         * either initializes this interface and, through getShareH5Url, the Constants class as
         * well.
         */
        String GET_STUDENT_WORK_URL = "/api/v4/pub/s/studentWork/%s/info";
        /**
         * Three slots in a row: after t/, after work/, and the segment that follows, e.g.
         * /api/v1/pub/t/1/work/2/3/restore.
         */
        String RESTORE_DELETE = "/api/v1/pub/t/%s/work/%s/%s/restore";
        String GET_ALL_CORRECT_WORK = "/v1/s/scanWorks/works/%s/correct";
        String CORRECT_STUDENT_COUNT = "/api/v1/t/work/%s/student/count";
        String GET_XZL_HOMEWORK = "/api/v1/pub/t/%s/work/study";
        String GET_ALL_CORRECT_REVISE_DETAIL = "/api/v4/pub/t/exam/%s/multipleEmendCorrectInfo";
        String GET_ALL_CORRECT_REVISE_DETAIL_NEW = "/api/v5/pub/t/%s/exam/%s/multipleEmendCorrectInfo";
        String GET_COOPERATE_GROUPS = "/api/v1/pub/t/cooperativeGroups";
        String GET_COOPERATE_LIST = "/api/v1/pub/t/cooperativeGroupPaper/%s";
        String GET_COOPERATE_BOOKS = "/api/v1/s/bookShelf/%s/cooperativeBook/%s";
        String GET_COOPERATE_SEARCH_LIST = "/api/v1/pub/t/cooperativeGroupPaper/search";
        /**
         * Holds only the /api prefix, with no trailing slash.
         */
        String HOLIDAY_WORK_DOWNLOAD_URL = "/api";
        String REQUEST_CONFIG = "/api/v4/pub/t/%s/config";
        String ANSWER_COMPARE = "/api/v1/t/work/comparator";
        String CORRECT_EXAM_SHEET_DETAIL = "/api/v4/s/scan/exam/%s/correct";
        String CORRECT_POLL_EXAM_DETAIL = "/api/v1/pub/t/exam/%s/correct";
        String CORRECT_POLL_EXAM = "/api/v4/pub/t/exam/%s/correct/poll";
        String CORRECT_POLL_WORK = "/api/v4/pub/t/works/%s/correct/poll";
        String CHANGE_QUESTION = "/api/v1/questions/changeQuestion";
        String GET_OBTAIN_DIALOG_INFO = "/api/v4/pub/t/exams/%s/handIn/members";
        String HOLIDAY_WORK_TOPIC_SCORE = "/api/v1/t/work/%s/holiday/score";
        /**
         * Mixed slots: the first %s takes any value. The second is %d, and String.format needs an
         * integral argument such as an int or long for it, or it throws
         * IllegalFormatConversionException; ("w1", 12) gives
         * /v1/t/works/w1/teacher/12/holiday/multipleCorrectWork/display.
         */
        String GET_HOLLIDAY_DISPLAY = "/v1/t/works/%s/teacher/%d/holiday/multipleCorrectWork/display";
        String POST_HOLLIDAY_SUBMIT = "/v1/t/works/%s/teacher/%d/holiday/multipleCorrectWork/submit";
        String POST_KNOWLEDGE_QUESTIONS_LIST = "/api/v1/pub/t/knowledge/questions/list";

        String WORK_DETAIL_INFO_STATISTICS = "/api/v3/t/scan/work/info/statistics/%s";

        /**
         * The _NEW form adds a leading slot after t/ and keeps the original slot last.
         */
        String WORK_DETAIL_INFO_STATISTICS_NEW = "/api/v4/pub/t/%s/scan/work/info/statistics/%s";

        String EXAM_ANSWER_STATE = "/api/v4/t/exam/%s/answerState";
        String EXAM_ANSWER_STATE_NEW = "/api/v5/pub/t/%s/exam/%s/answerState";
        String EXAM_SECRECY_STATE = "/api/v4/t/exam/%s/secrecyState";
        /**
         * The %d slot needs an integral argument when formatted.
         */
        String GET_WRONG_QUESTIONS = "/api/v3/teacher/%d/wrongQuestions/question/statics";
        String POST_CHOICE_QUESTION_IDS_NEW = "/api/v3/admin/studentErrorRatesAndCorrect/questionIds";
        String POST_CHOICE_QUESTION_IDS_NEW2 = "/api/v2/admin/studentErrorRates/questionIds";

        /**
         * %d then %s: the slot after teachers/ must be integral, and the slot after packages/
         * takes any value.
         */
        String GET_EXERCISE_LIST = "/api/v1/t/exams/teachers/%d/packages/%s";

        String ASSIGN_WORK_BOOK_WORK = "/api/v1/t/exams/%s/schools/%s/assign";

        String HOMEWORK_STUDENT_RODO_WORK = "/v2/s/studentWorks/work/%s/student/%s/redo/";
        String HOMEWORK_STUDENT_RODO_WORK_NEW = "/api/v3/pub/t/%s/studentWorks/work/%s/student/%s/redo";
        /**
         * The query string is part of the template: the second slot fills teacherId, e.g.
         * exams/8/st?teacherId=3. The v4 and v5 forms differ only in the version segment.
         */
        String PATCH_CANCEL_EXAM_WORK = "/api/v4/pub/t/exams/%s/st?teacherId=%s";
        String PATCH_CANCEL_EXAM_WORK_V5 = "/api/v5/pub/t/exams/%s/st?teacherId=%s";
        String PATCH_EXIT_EXAM_WORK = "/api/v4/pub/t/exams/%s/qt?teacherId=%s";
        String PATCH_FORCE_COLLECT_EXAM_WORK_V5 = "/api/v5/pub/t/exams/%s/ef?teacherId=%s";
        String PATCH_EXIT_EXAM_WORK_V5 = "/api/v5/pub/t/exams/%s/qt?teacherId=%s";
        String PATCH_DELETE_EXAM_WORK = "/api/v4/pub/t/exams/%s/dt?teacherId=%s";
        /**
         * topState is filled from the second slot, inside the query string.
         */
        String PATCH_CHANGE_TOPSTATE = "/api/v4/pub/t/exams/%s/top?topState=%s";
        String PATCH_WORK_CHANGE_TOP_STATE = "/api/v1/pub/t/work/%s/top?topState=%s";
        /**
         * Three slots in order: after exams/, then teacherId, then signState.
         */
        String PATCH_CHANGE_ENROLL_STATE = "/api/v4/pub/t/exams/%s/sign?teacherId=%s&signState=%s";
        String PATCH_CONTROL_SWITCH = "/api/v4/pub/t/%s/exam/control/switch";
        String SHOW_BOARDS_URL = "/v2/t/showBoards/";
        String SHOW_BOARDS_URL_NEW = "/api/v3/pub/t/%s/showBoards";
        String EXAM_SHOW_BOARDS_URL = "/api/v4/pub/t/showBoards";
        String HOMEWORK_DELETE_STUDENT = "/v2/s/studentWorks/%s/";
        String PUT_TCH_IGNORE_CASE_STATE_URL = "/v2/userEquip/teachers/%s/ignoreCaseState";
        String PUT_TCH_WORK_MODE = "/v2/userEquip/teachers/%s/workMode";
        String GET_MY_BOOK_URL = "/v3/s/bookShelf/users/%s/all";
        String GET_RECYCLE_BOOK_LIST = "/v1/s/bookShelf/users/%s/recycle";
        String PUT_BOOK_INTRO_ADD_BOOK_COMMONUSE = "/v3/s/bookShelf/users/%s/books/%s";
        String DELETE_BOOKS = "/v3/s/bookShelf/users/%s/books";
        String MATCH_BOOK_MALL_CATEGORIES = "/v3/s/bookMallCategories/users/%s/match";
        String SYSTEM_CATALOGID = "/api/v2/catalogTitles/systemCatalogId";
        String GRADE_TABLE_STUDENT_WORKS = "/v2/s/studentWorks/works/";
        String TEACHER_FOLLOW_STUDENT_OR_UNFOLLOW = "/v2/t/userStatistical/%s/focusOn";
        String WORK_VOLUMES = "/v3/t/workVolumes/";
        String WORK_VOLUMES_NEW = "/api/v3/pub/t/workVolumes";
        /**
         * Evaluated once, when RequestUrl is initialized. getShareH5Url picks the base from the
         * stored user at that time, and the result is kept for the process. Four slots in order:
         * workid, classid, grouptype, userids.
         */
        String SHARE_URL = getShareH5Url()
                + "static/pageframe/cloudwork/honorRoll.html?workid=%s&classid=%s&grouptype=%s&userids=%s";
        /**
         * Same base as SHARE_URL, but the query names here are camelCase (workId, classId,
         * groupFlag, userIds) where SHARE_URL's are lowercase, so the two templates are not
         * interchangeable.
         */
        String EXAM_SHARE_URL = getShareH5Url()
                + "static/pageframe/cloudwork/honorRanking/index.html?workId=%s&classId=%s&groupFlag=%s&userIds=%s";
        String DELETE_ANSWER_SHEET = "/v1/t/scanWorks/%s/";
        String GET_WORK_ANSWER_SHEET = "/v1/t/scanWorks/works/";//作业下答卷
        String GET_WORK_ANSWER_SHEET_NEW = "/api/v2/pub/t/%s/scanWorks/works";//作业下答卷
        /**
         * Same path text as the outer HOMEWORK_STATISTICS_STUDENT_LIST_V3 except for the v2
         * version segment.
         */
        String HOMEWORK_STATISTICS_STUDENT_LIST = "/v2/t/works/%s/statical/";
        String GET_USER_INFO_URL = "/v2/t/users/%s/teacher/";
        String WORK_ROLL_CATALOGS = "/api/v4/pub/t/catalogs";
        /**
         * The second slot is %d, so the open value must be an integral type when formatted; the
         * first slot comes before /openState/.
         */
        String UPDATE_WORK_STATE_URL = "/v2/t/works/%s/openState/?open=%d";
        String DELETE_WORK_URL = "/v2/t/works/%s/";
        /**
         * The NEW form ends with a slash like the older one and puts an extra slot after t/.
         */
        String DELETE_WORK_URL_NEW = "/api/v3/pub/t/%s/works/%s/";
        String GET_WORK_DATA_STUDENT_OF_WORK_EXAM = "/api/v4/pub/s/works/teacher/%s/students/%s";
        String GET_WORK_DATA_STUDENT_OF_WORK = "/api/v3/t/works/teacher/%s/students/%s";
        String WORK_OVERDUE_RECORDING_SWITCH = "/api/v1/pub/t/%s/record/switch";
        String WORK_LATESUBMIT_SWITCH = "/api/v1/pub/t/%s/submit/late/switch";
        String WORK_ANSWER_OF_PHOTO_SWITCH = "/api/v4/pub/t/work/%s/photograph/switch";
        /**
         * SAVE_MICRO_LESSON_SWITCH and REQUEST_MICRO_LESSON_SWITCH are the same text; the speed
         * switch two lines down uses lesson instead of lectures.
         */
        String SAVE_MICRO_LESSON_SWITCH = "/api/v4/pub/t/work/%s/lectures/switch";
        String REQUEST_MICRO_LESSON_SWITCH = "/api/v4/pub/t/work/%s/lectures/switch";
        String SAVE_MICRO_LESSON_SPEED_SWITCH = "/api/v4/pub/t/work/%s/lesson/switch";
        String REQUEST_SAVE_MICRO_LESSON_MASTER_SWITCH = "/api/v4/pub/t/%s/lectures/switch";
        String WORK_REVISE_SWITCH = "/api/v1/pub/t/%s/emend/switch";
        String WORK_EXCELLENT_SWITCH = "/api/v1/pub/t/%s/show/board/switch";
        String WORK_SHOW_AI_SWITCH = "/api/v1/pub/t/%s/show/ai/switch";
        String REPORT_ERROR_URL = "/api/v1/errorManages";
        String PUBLISH_ANSWER_STATE = "/api/v1/pub/t/%s/publish/answer/switch";
        String REQUEST_SAVE_TRANSLATE_SWITCH = "/api/v1/pub/t/%s/words/switch";
        String REQUEST_SAVE_SCORE = "/api/v4/pub/t/work/%s/topic/score";
        /**
         * The %d slot needs an integral argument when formatted.
         */
        String REQUEST_SAVE_UNVEIL_SWITCH = "/api/v1/pub/t/%d/unveil/switch";
        String EXAM_TOTAL_CHANGE_STATE = "/api/v4/pub/t/totalScore";
        String WORK_TOTAL_CHANGE_STATE = "/api/v1/pub/t/work/totalScore";
        String REQUEST_SAVE_DEFAULT_INPUT_NUMBER_SWITCH = "/api/v1/pub/t/%s/input/switch";
        String REQUEST_SAVE_DEFAULT_PHOTO_OVERDUE_SWITCH = "/api/v1/pub/t/%s/photo/switch";
        String GET_WORK_BOOK_CLASS_GROUPS = "/api/v4/pub/t/users/%s/groups/%s";
        String GET_WORK_CHECK_STATUS = "/api/v4/pub/t/workVolume/%s";
        String WORKS_ANSWER_STATE = "/v3/t/works/%s/answerState/";
        String WORKS_ANSWER_STATE_NEW = "/api/v4/pub/t/%s/works/%s/answerState/";
        String PUT_PUBLISH_PAPER_ANSWER_URL = "/v2/t/works/%s/answer";
        String PUT_SET_PAPER_TIME_URL = "/v2/t/works/%s/uptoTime";
        String GET_STU_PAPER_WORK_PERFORMANCE_URL = "/api/v4/pub/t/works/%s/statical/paperMode";
        String UPLOAD_TOTAL_REVISE_URL = "/v2/t/works/%s/multipleCorrectEmendWork/";
        String UPLOAD_TOTAL_CORRECT_URL = "/v2/t/works/%s/multipleCorrectWork/";
        String UPLOAD_TOTAL_CORRECT_URL_NEW = "/api/v4/pub/t/works/%s/multipleCorrectWork";
        String POST_BATCH_CORRECT_CONTENT = "/api/v4/pub/t/work/topicTraceUrl";
        String UPLOAD_TOTAL_CORRECT_URL_NEW2 = "/api/v5/pub/t/%s/works/%s/multipleCorrectWork";
        String UPLOAD_TOTAL_REVISE_URL_NEW = "/api/v4/pub/t/works/%s/multipleCorrectEmendWork";
        String GET_SINGLE_REVISE_URL = "/api/v4/pub/t/work/%s/singleCorrectEmendInfo";
        String GET_SINGLE_REVISE_URL_NEW = "/api/v5/pub/t/%s/work/%s/singleCorrectEmendInfo";
        String UPLOAD_SINGLE_REVISE_URL = "/v2/t/works/%s/singleCorrectEmendWork/";
        /**
         * Although the name says V5, this path is under /api/v4; the path text, not the name,
         * decides the request.
         */
        String UPLOAD_SINGLE_REVISE_URL_V5 = "/api/v4/pub/t/works/%s/singleCorrectEmendWork";
        String UPLOAD_SINGLE_REVISE_URL_V5_NEW = "/api/v5/pub/t/%s/works/%s/singleCorrectEmendWork";
        String RESET_REVISE_URL = "/v2/t/works/%s/topics/%s/answers/revise/";
        String EXAM_RESET_REVISE_URL = "/api/v4/pub/t/works/%s/topics/%s/answers/revise";
        String GET_ANSWER_SHEET = "/v1/t/scanWorks/teachers/%s/";
        String GET_ANSWER_SHEET_DETAIL = "/v1/t/scanWorks/%s/";
        String GET_ANSWER_SHEET_DETAIL_NEW = "/api/v2/pub/t/%s/scanWorks/%s";
        String GET_SINGLE_CORRECT_URL = "/api/v4/pub/t/work/%s";
        /**
         * 上传单独批改url
         */
        String UPLOAD_SINGLE_CORRECT_URL_V4 = "/api/v4/pub/t/works/%s/singleCorrectWork";
        /**
         * 上传单独批改url
         */
        String UPLOAD_SINGLE_CORRECT_URL = "/v2/t/works/%s/singleCorrectWork/";
        String UPLOAD_SINGLE_CORRECT_URL_NEW = "/api/v5/pub/t/%s/works/%s/singleCorrectWork";

        String GET_EXAM_SINGLE_CORREMT_AMEND_DETAIL = "/api/v4/pub/t/exam/%s/singleCorrectEmendInfo";
        String GET_EXAM_SINGLE_CORREMT_AMEND_DETAIL_NEW = "/api/v5/pub/t/%s/exam/%s/singleCorrectEmendInfo";

        /***
         * 阅卷详情
         */
        String GET_EXAM_SINGLE_CORRECT_DETAIL = "/api/v4/pub/t/exam/%s";
        String PUT_SINGLE_CORRECT_SUBMIT = "/api/v4/pub/t/exams/%s/singleCorrectWork";
        /**
         * Likewise, PUT_SINGLE_CORRECT_SUBMIT_V4 points at /api/v5.
         */
        String PUT_SINGLE_CORRECT_SUBMIT_V4 = "/api/v5/pub/t/exams/%s/singleCorrectWork";
        String PUT_SINGLE_AMEND_SUBMIT_V5 = "/api/v5/pub/t/exams/%s/singleCorrectEmendWork";
        String PUT_ALL_CORRECT_AMEND_SUBMIT_V5 = "/api/v5/pub/t/exams/%s/multipleCorrectEmendWork";
        String PUT_ALL_CORRECT_SUBMIT_V5 = "/api/v5/pub/t/exams/%s/multipleCorrect";
        String GET_EXAM_ALL_CORRECT_DETAIL = "/api/v4/pub/t/exam/%s/correct/batchInfo";

        String PUT_SINGLE_AMEND_SUBMIT = "/api/v4/pub/t/exams/%s/singleCorrectEmendWork";
        /**
         * The v6 NEW forms take two slots, the first after t/ and the second after exams/.
         */
        String PUT_SINGLE_AMEND_SUBMIT_NEW = "/api/v6/pub/t/%s/exams/%s/singleCorrectEmendWork";
        String PUT_ALL_CORRECT_AMEND_SUBMIT = "/api/v4/pub/t/exams/%s/multipleCorrectEmendWork";
        String PUT_ALL_CORRECT_AMEND_SUBMIT_NEW = "/api/v6/pub/t/%s/exams/%s/multipleCorrectEmendWork";
        String PUT_ALL_CORRECT_SUBMIT = "/api/v4/pub/t/exams/%s/multipleCorrect";

        String GET_WORK_LIST_INCREMENT_URL = "/v2/t/works/increment/";
        String GET_WORK_LECTURES = "/v2/t/topics/lectures/questionIdList/";
        String GET_EXAM_WORK_LECTURES = "/api/v4/pub/t/topics/lectures/questionIdList/";
        String SCAN_SHOW_BOARD_EXAM = "/api/v4/pub/t/exam/scan/showBoard";

        String GET_EXAM_WORK_DETAIL = "/api/v4/pub/t/exams/%s";
        String GET_EXAM_WORK_DETAIL_NEW = "/api/v5/pub/t/%s/exams/%s";
        String EXAM_REPORT_OF_CLASS_GROUP = "/api/v4/pub/t/exams/%s/statical/group";
        String EXAM_REPORT_OF_SCHOOL = "/api/v4/pub/t/exams/%s/statical/school";
        String EXAM_REPORT_OF_OVERALL = "/api/v4/pub/t/exams/%s/statical/overall";
        String POST_SUBMIT_EXAM_WORK = "/api/v5/pub/t/exams";

        /**
         * Three slots: two consecutive segments after schools/ and one after classes/.
         */
        String POST_BLACK_RANK_LIST = "/api/v3/pub/t/schools/%s/%s/classes/%s/blackRank/analysis";
        String POST_EXCELLENT_RANK_LIST = "/api/v3/pub/t/schools/%s/%s/classes/%s/avgScoreRank/analysis";
        String POST_PROGRESS_RANK_LIST = "/api/v3/pub/t/schools/%s/%s/classes/%s/progressRank/analysis";
        /**
         * POST_STUDENT_WORK_ANALYSIS_OF_WORK and the _OF_RANGE line below are the same template
         * text.
         */
        String POST_STUDENT_WORK_ANALYSIS_OF_WORK = "/api/v3/pub/t/schools/%s/%s/%s/statics";
        String POST_STUDENT_WORK_DATA_ANALYSIS_OF_RANGE = "/api/v3/pub/t/schools/%s/%s/%s/statics";
        /**
         * Four slots; the last follows detail/.
         */
        String POST_STUDENT_WORK_DETAILL_OF_WORK = "/api/v3/pub/t/schools/%s/%s/%s/detail/%s";

        String POST_WORK_DATA_ANALYSIS_OF_WORK = "/api/v3/pub/t/schools/%s/%s/classes/%s/works/analysis";

        String GET_WORK_DATA_ANALYSIS_OF_RANGE = "/api/v3/pub/t/schools/%s/%s/classes/%s/range/analysis";

        /**
         * 新接口 全年级班级所有列表数据
         */
        String GET_WORK_RANGE_INCREMENT = "/api/v3/t/works/teacher/%s/%s";
        /**
         * 新接口 单个班级作业列表
         */
        String GET_WORK_EXAM_RANGE_INCREMENT = "/api/v4/pub/t/works/teacher/%s/%s/incr";
        String GET_WORK_EAXM_INCREATMT_URL = "/api/v4/pub/t/works/incrment/full";
        /*
          考试作业---增量+last 统一接口
         */
        String GET_WORK_EXAM_LIST_URL = "/api/v5/pub/t/works/full";

        /**
         * The v6 full list path; GET_WORK_EXAM_LIST_URL above is the same path at v5.
         */
        String GET_WORK_EXAM_LIST_URL_CZL = "/api/v6/pub/t/works/full";
        /**
         * 考试作业--剩余列表
         */
        String GET_LEFT_WORK_EXAM_LIST = "/api/v4/pub/t/works/teacher/%s/incr";
        /**
         * 冷列表
         */
        String GET_WORKS_COLD = "/api/v4/pub/t/works/teacher/%s/cold";
        String DELETE_WORK_VOLUMES = "/v2/t/workVolumes/%s/";
        String GET_WORKROLLDETAIL_BY_ID = "/insecurity/t/workVolumes/%s/";
        String NOTICE_WORK = "/v2/s/users/%s/messages/push";
        String STUDENT_RETRY = "/api/v1/inner-api/ai/student/retry";
        String STUDENT_RETRY_CORRECT = "/api/v1/inner-api/ai/student/retry/correct";

        /**
         * 提交后自动批改
         */
        String AUTO_CORRECT_SWITCH = "/api/v1/pub/t/%s/correction/auto/switch";
        String MATCH_BANNERS = "/api/v1/banners/match";  //首页banner
        String GET_SCHOOL_BOOK_LIST = "/api/v1/books/new/schoolBookList";//获取学校书籍列表
        String BOOKS_SCHOOL_BOOK_LIST = "/api/v1/books/schoolBookList";//获取学校书籍列表
        /**
         * Two consecutive slots after users/, before /bookName/match.
         */
        String BOOKS_NAME_SCHOOL_BOOK_LIST = "/api/v1/schoolBookList/users/%s/%s/bookName/match";//根据学校书籍名称获取书籍列表
        String MATCH_NAME_BOOK_MALL_CATEGORIES = "/v1/s/bookMallCategories/users/%s/bookName/match";//查询常用册书籍
        String PUBLIC_VOLUME_STATUS = "/api/v1/pub/t/volume/public";//改变习题册的公开状态
        String SHARE_SCHOOL_VOLUME_STATUS = "/api/v1/pub/t/volume/share/school";//习题册分享学校
        String GET_VOLUME_CATALOG_LIST = "/api/v1/pub/t/volume/catalog/list";//获取目录
        String PRE_DOWNLOAD_STU_DATA_URL = "/api/v5/pub/t/works/%s/studentWorks/dataPackUrls";
        String GET_BOOK_WORK_ROLL = "/api/v4/pub/t/volume/findBySystemCatalogId/%s";
        String GET_VOLUMES_COUNT = "/api/v1/pub/t/volumes/count";
        String GET_VOLUMES_LIST = "/api/v1/pub/t/volumes/list";
        /**
         * 考试信息
         */
        String GET_EXAM_INFO = "/api/v1/t/exams/teacher/%d/info";
        String POST_CHECK_STUDENT_TIME = "/api/v5/t/time/exams";
        /**
         * SCAN_SHOW_BOARD and SCAN_DELETE_SHOW_BORAD are the same text, as are
         * SCAN_DELETE_SHOW_BORAD_EXAM and the outer SCAN_SHOW_BOARD_EXAM; the path itself does not
         * carry the intended action.
         */
        String SCAN_SHOW_BOARD = "/api/v4/pub/t/scan/showBoard";
        String SCAN_DELETE_SHOW_BORAD = "/api/v4/pub/t/scan/showBoard";
        String SCAN_DELETE_SHOW_BORAD_EXAM = "/api/v4/pub/t/exam/scan/showBoard";

        String SCAN_DELETE_SHOW_BORAD_NEW = "/api/v5/pub/t/%s/scan/showBoard";

        /**
         * ADD_TYPE_SETTING_TITLE matches the outer TYPESETTING_TITLE_REQ; the delete form adds one
         * slot.
         */
        String ADD_TYPE_SETTING_TITLE = "/v2/t/titles/";
        String DELETE_TYPE_SETTING_TITLE = "/v2/t/titles/%s/";
        String BOOK_RECOMMEND_URL = "/api/v4/pub/t/books/volume/recommend";
        String BOOK_USE_DETAILS_URL = "/api/v4/pub/t/books/%s";
        String CANCEL_QUESTIONLIB_STATE = "/api/v1/catalogs/cancelJoinOther";
        String CLEAN_USERD_STATUS_BY_TIME_URL = "/api/v3/pub/t/questions/used/clean";
        String QUERY_AYNS_TASK_IS_FINISH_URL = "/api/v3/pub/t/questions/used/clean/status";
        String CLOSE_RECOMMENDED_BOOK_STATUS = "/api/v1/books/%s/status/close";
        /**
         * COLLECT_QUESTION and DELETE_TOPIC share one two-slot template: a catalog segment, then a
         * question segment.
         */
        String COLLECT_QUESTION = "/api/v1/catalogs/%s/questions/%s";
        String DELETE_TOPIC = "/api/v1/catalogs/%s/questions/%s";
        String COLLECT_WORKROLL = "/api/v3/pub/t/%s/workVolumeCollects";
        String CREATE_LECTURES = "/api/v1/lectures";
        String DELETE_LECTURES_USERID = "/v2/t/topics/users/";
        String DELETE_CREATESELF_BOOK = "/api/v1/books/%s";
        String DELETE_LIST = "/api/v1/pub/t/delete/works";
        String DEL_BATCH_DEL_SCANWORKS = "/api/v1/pub/t/scanWorks";
        String PUT_BATCH_TOP_SCANWORKS = "/api/v1/pub/t/scanWorks/top";
        String EXCHANGE_HOMEWORK_SHEET = "/api/v1/pub/t/scanWorks/workId";
        String DICTIONARY_DATA_EXTEND = "/api/v3/pub/t/users/%s/extend";
        String EXAM_WORK_DETAIL_QUESTION_STATISTICS = "/api/v4/t/scan/exam/info/%s/question/state/count";
        String WORK_DETAIL_QUESTION_STATISTICS = "/api/v3/t/scan/work/info/%s/question/state/count/errorRate";
        String WORK_DETAIL_QUESTION_STATISTICS_BY_OLD = "/api/v3/t/scan/work/info/%s/question/state/count/errorRate/old";
        String GET_BOOK_QUESTION_COUNT = "/api/v1/books/%s/topicNum";
        String GET_CATALOG_BY_BOOK_ID_URL = "/api/v3/pub/t/books/%s/catalogs";
        String GET_CATALOG_LIST = "/api/v1/t/exams/packages/%s/catalogs";
        String GET_CATALOG_TITLE_URL = "/api/v1/catalogTitles";
        String GET_CHANGE_CHOICE_ANSWER_URL = "/api/v4/pub/work/topic/answer";
        String POST_CHANGE_CHOICE_ANSWER_URL = "/api/v5/pub/t/work/topic/correct";
        String GET_EXAM_STATISTIC_BY_CHART = "/api/v4/pub/t/works/%s/question/statistical/chart";
        String GET_EXAM_STATISTIC_INFO = "/api/v4/pub/t/exams/%s/question/statistical/errorRate";
        String GET_EXAM_STATISTIC_INFO_BY_OLD = "/api/v4/pub/t/exams/%s/question/statistical/errorRate/old";
        String GET_EXAM_STATISTIC_INFO_NEW = "/api/v5/pub/t/%s/exams/%s/question/statistical/errorRate";
        String GET_KNOWLEDGE_CATALOG = "/api/v1/pub/t/tags";
        String GET_QUESTION_BY_CATALOG_ID_URL = "/api/v1/catalogs/%s/questions";
        String GET_QUESTION_BY_ID_URL = "/api/v4/pub/questions";
        String GET_QUESTION_USED_URL = "/api/v1/assignHomework/queryQuestionUsed/";
        String GET_SCHOOL_BOOK_SHARE_USER_LIST = "/api/v2/books/school/creator/list";
        String GET_SCHOOL_VOLUME_SHARE_USER_LIST = "/api/v1/pub/t/schoolVolumes/shareUserList";
        String GET_SINGLE_STU_WORK_RANGE = "/api/v4/pub/s/studentWorks/works/incr";
        String GET_SINGLE_WORK = "/api/v3/work/%s/get";
        String GET_STUS_LISTENING_PLAY_TIME = "/v2/t/works/%s/topics/%s/times";
        String GET_TOPIC_CONFIG = "/api/v1/put/t/topic/config";
        String GET_TOTAL_CORRECTED_URL = "/api/v4/pub/t/works/%s/corrected";
        String GET_TOTAL_UNCORRECTED_URL = "/api/v4/pub/t/works/%s/unCorrect";
        String GET_TOTAL_REVISE_URL = "/api/v4/pub/t/work/%s/multipleEmendCorrectInfo";
        String GET_TOTAL_REVISE_URL_NEW = "/api/v5/pub/t/%s/work/%s/multipleEmendCorrectInfo";
        String GET_UPDATED_QUESTION = "/api/v4/pub/t/%s/topic/correct";
        /**
         * Same text as the outer SAVE_SHARE_SET.
         */
        String GET_USER_CONFIG_URL = "/v2/t/WorkVolumeShareSettings/";
        String HOLIDAY_UN_CORRECTION_STUDENTS = "/v1/t/works/%s/holiday/un/correction/students";
        String LIBRARY_COLLECTION = "/api/v1/users/%s/library/collection";
        String POST_BANK_QUESTIONS = "/api/v1/pub/t/es/questions";
        String POST_BOOK_QUESTIONS1 = "/api/v5/pub/t/books/question/customScore";
        String POST_LOAD_QUESTION_BY_PAGE_URL = "/api/v4/pub/t/books/question";
        String POST_LOAD_QUESTION_BY_PAGE_URL1 = "/api/v4/pub/t/books/question/customScore";
        String POST_LOAD_QUESTION_TOTAL_URL = "/api/v4/t/books/question/count";
        String PRE_LOAD_CORRECT_POLL_EXAM = "/api/v5/pub/t/exam/%s/correct/poll";
        String PRE_LOAD_CORRECT_POLL_WORK = "/api/v5/pub/t/works/%s/correct/poll";
        String PUT_EXAM_REDO = "/api/v4/pub/t/work/%s/batchRedo";
        String PUT_EXAM_REDO_NEW = "/api/v5/pub/t/%s/work/%s/batchRedo";
        String PUT_EXAM_SWITCH = "/api/v5/pub/t/exam/attend/switch";
        String PUT_UPDATE_TIMING = "/v3/t/works/%s/update/timing";
        String REBROADCAST = "/api/v4/pub/t/paper/rebroadcast";
        String SAVE_TOPIC = "/api/v1/questionRelation";
        String UPDATE_QUESTION_ID = "/api/v1/questionRelation/updateQuestionId";
        String SCAN_EXAM_CORRECT = "/api/v4/pub/t/scan/exams/%s/correct";
        String SEARCH_WORK_LECTURE = "/api/v3/work/searcher";
        String SEARCH_WORK_V4 = "/api/v4/pub/t/work/search";
        String UPDATE_COMMON_BOOK_STATE_URL = "/api/v1/oftenUsedBooks/";
        String WRONG_TIKU_CANDIDATES_QUERY = "/api/v1/pub/work/candidates/query";
    }

    /**
     * Members of an annotation type are implicitly public static final, so these are int constants
     * read as QuestionSourceType.SCOURCE_BY_BOOK and so on. SOURCE retention makes the compiler
     * drop the annotation itself, so it leaves nothing in the class file for reflection. Values
     * are 0 to 3, each distinct.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionSourceType {
        int SCOURCE_BY_BOOK = 1;
        int SCOURCE_BY_NONE = 0;
        int SCOURCE_BY_ROLL = 2;
        int SCOURCE_BY_SIMILAR = 3;
    }

    /**
     * Five distinct values covering 0 to 4 with no gap; the declaration order is not the numeric
     * order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainTab {
        int CLASS_DATA_STATISTIC = 2;
        int MINE = 3;
        int QUESTION_BANK = 0;
        int RESPONSE = 4;
        int WORK_LIST = 1;
    }

    /**
     * Six distinct values from 0 to 5; FLAG_DEPARTMENT is 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ObjectGroupFlag {
        int FLAG_CLASS = 1;
        int FLAG_CLASS_TEACHER_GROUP = 4;
        int FLAG_DEPARTMENT = 0;
        int FLAG_GROUP = 2;
        int FLAG_PEIYOU_CLASS = 5;
        int FLAG_STUDENT = 3;
    }

    /**
     * PaperMode and WorkAnswerState both define CLOSE 0 and OPEN 1, so each use must be qualified
     * by the enclosing name; WorkAnswerState adds SUBMIT_OPEN 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaperMode {
        int CLOSE = 0;
        int OPEN = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupCommonType {
        int GROUP_COMMON = 1;
        int GROUP_UNCOMMON = 0;
    }

    /**
     * Eight distinct values from 1 to 8; no member is 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkType {
        int AI_WORK = 8;
        int ANSWER_SHEET = 3;
        int EXAM_ANSWER_SHEET = 5;
        int EXAM_WORK = 4;
        int HOLIDAY_WORK = 7;
        int PAPER_WORK = 6;
        int QUESTION_LIB = 1;
        int WORNG_QUESTION_LIB = 2;
    }

    /**
     * Two values, 1 for open and 2 for close; no member is 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ManualPublishAnswer {
        int MANUAL_PUBLISH_CLOSE = 2;
        int MANUAL_PUBLISH_OPEN = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkAnswerState {
        int CLOSE = 0;
        int OPEN = 1;
        int SUBMIT_OPEN = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BookType {
        int COACH = 1;
        int DEFAULT = 0;
        int MYSELF = 2;
        int SCHOOL = 3;
    }

    /**
     * ProofType uses 1 and 2. Its AUTO value 2 equals ProofResult.WRONG, so one field should not
     * mix the two sets.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProofType {
        int AUTO = 2;
        int MANUAL = 1;
    }

    /**
     * Four distinct values 0 to 3; NONE is 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProofResult {
        int HALF = 3;
        int NONE = 0;
        int RIGHT = 1;
        int WRONG = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {
        int CHOICE = 1;
        int KEYBOARD = 2;
        int NONE = 0;
        int WRITE = 3;
    }

    /**
     * Process runs 1 to 4 with no 0; Area below runs 1 to 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Process {
        int STUDENT_DOING = 1;
        int STUDENT_REVISE = 3;
        int TEACHER_CORRECT = 2;
        int TEACHER_REVISE = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Area {
        int ANSWER = 2;
        int REVISE = 3;
        int STEM = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TopicState {
        int NEED_REVISE = 1;
        int NO_REVISE = 0;
        int STUDENT_REVISED = 2;
        int TEACHER_REVISED = 3;
    }

    /**
     * Five distinct values 0 to 4; the declaration order differs from the numeric order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataPacketType {
        int STUDENT_WORK_NOTE = 1;
        int TOPIC_ANSWER = 4;
        int TOPIC_TOTAL_CORRECT = 2;
        int TOPIC_TOTAL_REVISE = 3;
        int WORK_NOTE = 0;
    }

    /**
     * Ten distinct values covering 0 to 9 with no gap.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkState {
        int ANSWER_ROLL = 5;
        int BROWSE = 8;
        int CORRECT_ALL = 1;
        int CORRECT_SINGLE = 3;
        int FINISH = 9;
        int NONE = 0;
        int REVISE_ALL = 2;
        int REVISE_SINGLE = 4;
        int TOPIC_CORRECT = 6;
        int TOPIC_REVISE = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParentType {
        int STUDENT_WORK = 1;
        int WORK = 0;
    }

    /**
     * Seven values 0 to 6. Each value plus one is the page number of the WebUrl README_URL
     * constant with the matching name: TIKU 0 pairs with help-teacher1, and STUDENT_SETTING 6 with
     * help-teacher7.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadmeType {
        int ROLL_DETAIL = 3;
        int STUDENT_SETTING = 6;
        int TIKU = 0;
        int TOPIC_COLLECT = 5;
        int WORKLIST = 1;
        int WORKROLL = 2;
        int WORK_STATISIC = 4;
    }

    /**
     * DEFALUT is 0, while CLOSE and OPEN are 1 and 2, so 0 is a third state distinct from both.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmendVersionFlag {
        int CLOSE = 1;
        int DEFALUT = 0;
        int OPEN = 2;
    }
}
