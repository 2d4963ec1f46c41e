/*
 * Maps HomeWorkListBean objects to rows of the SQLite table homeWork on behalf of greenDAO's
 * AbstractDao, which makes the calls. createTable and dropTable manage the schema, bindValues
 * copies an entity's fields into an insert or update statement, and readEntity copies a cursor row
 * back into an entity. Position is the only link between these: Properties ordinal n, the nth
 * column in createTable, statement parameter n + 1 in both bindValues overloads and cursor column
 * offset + n in readEntity must all refer to the same field. WORK_ID is a text primary key, so
 * keys come from the entity and not from SQLite's row id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.TeacherData;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.TeacherDataListToStringConvert;
import com.xh.acldtch.bean.TeacherDataToStringConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so every key method below works with the WORK_ID text value.
 */
public class HomeWorkListBeanDao extends AbstractDao<HomeWorkListBean, String> {

  /**
   * The SQL in createTable and dropTable spells the table name as a literal rather than reading
   * this constant. Renaming the table therefore means changing all three places.
   */
  public static final String TABLENAME = "homeWork";
  /**
   * Properties of entity HomeWorkListBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each Property holds the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal is the cursor position readEntity uses and one less than the bind index:
     * TopicNum has ordinal 5 and is bound as parameter 6. Only WorkId has the primary-key flag
     * set.
     */
    public final static Property WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
    public final static Property WorkVolumeId = new Property(1, String.class, "workVolumeId", false, "WORK_VOLUME_ID");
    public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    public final static Property AnswerType = new Property(3, int.class, "answerType", false, "ANSWER_TYPE");
    public final static Property Postscript = new Property(4, String.class, "postscript", false, "POSTSCRIPT");
    public final static Property TopicNum = new Property(5, int.class, "topicNum", false, "TOPIC_NUM");
    public final static Property State = new Property(6, int.class, "state", false, "STATE");
    public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    public final static Property UptoTime = new Property(8, long.class, "uptoTime", false, "UPTO_TIME");
    public final static Property HandIn = new Property(9, int.class, "handIn", false, "HAND_IN");
    public final static Property HandInNum = new Property(10, int.class, "handInNum", false, "HAND_IN_NUM");
    public final static Property UnCorrectNum = new Property(11, int.class, "unCorrectNum", false, "UN_CORRECT_NUM");
    public final static Property EmendNum = new Property(12, int.class, "emendNum", false, "EMEND_NUM");
    public final static Property OpenState = new Property(13, int.class, "openState", false, "OPEN_STATE");
    public final static Property UpdateTime = new Property(14, long.class, "updateTime", false, "UPDATE_TIME");
    public final static Property ServerTime = new Property(15, int.class, "serverTime", false, "SERVER_TIME");
    public final static Property ContentUrl = new Property(16, String.class, "contentUrl", false, "CONTENT_URL");
    public final static Property LocalPath = new Property(17, String.class, "localPath", false, "LOCAL_PATH");
    public final static Property CorrectNum = new Property(18, int.class, "correctNum", false, "CORRECT_NUM");
    public final static Property CorrectEmendNum = new Property(19, int.class, "correctEmendNum", false, "CORRECT_EMEND_NUM");
    public final static Property WorkFlag = new Property(20, int.class, "workFlag", false, "WORK_FLAG");
    public final static Property TimingOpenTime = new Property(21, long.class, "timingOpenTime", false, "TIMING_OPEN_TIME");
    public final static Property WorkVersion = new Property(22, int.class, "workVersion", false, "WORK_VERSION");
    public final static Property TotalScore = new Property(23, int.class, "totalScore", false, "TOTAL_SCORE");
    public final static Property Subject = new Property(24, int.class, "subject", false, "SUBJECT");
    public final static Property ScanWorkId = new Property(25, String.class, "scanWorkId", false, "SCAN_WORK_ID");
    public final static Property PictureUrl = new Property(26, String.class, "pictureUrl", false, "PICTURE_URL");
    public final static Property PlaySpeed = new Property(27, float.class, "playSpeed", false, "PLAY_SPEED");
    public final static Property ProofreadState = new Property(28, int.class, "proofreadState", false, "PROOFREAD_STATE");
    /**
     * LimitTime is a boxed Integer, unlike most numeric fields, so its column has no NOT NULL and
     * a null value survives a save and a load. LevelWorkOpen, OpenAutoTime and OverdueTime follow
     * the same pattern.
     */
    public final static Property LimitTime = new Property(29, Integer.class, "limitTime", false, "LIMIT_TIME");
    public final static Property PublishTime = new Property(30, long.class, "publishTime", false, "PUBLISH_TIME");
    public final static Property KeyboardType = new Property(31, int.class, "keyboardType", false, "KEYBOARD_TYPE");
    public final static Property InputAssociate = new Property(32, int.class, "inputAssociate", false, "INPUT_ASSOCIATE");
    public final static Property ExamStep = new Property(33, int.class, "examStep", false, "EXAM_STEP");
    public final static Property StartTime = new Property(34, long.class, "startTime", false, "START_TIME");
    public final static Property EndTime = new Property(35, long.class, "endTime", false, "END_TIME");
    public final static Property TopState = new Property(36, int.class, "topState", false, "TOP_STATE");
    public final static Property WorkMode = new Property(37, int.class, "workMode", false, "WORK_MODE");
    public final static Property SponsorId = new Property(38, long.class, "sponsorId", false, "SPONSOR_ID");
    public final static Property ExamId = new Property(39, String.class, "examId", false, "EXAM_ID");
    public final static Property SponsorName = new Property(40, String.class, "sponsorName", false, "SPONSOR_NAME");
    public final static Property Control = new Property(41, int.class, "control", false, "CONTROL");
    public final static Property Disorder = new Property(42, int.class, "disorder", false, "DISORDER");
    public final static Property NewErrorRate = new Property(43, int.class, "newErrorRate", false, "NEW_ERROR_RATE");
    public final static Property PhotoSwitch = new Property(44, int.class, "photoSwitch", false, "PHOTO_SWITCH");
    public final static Property OverdueSwitch = new Property(45, int.class, "overdueSwitch", false, "OVERDUE_SWITCH");
    public final static Property LateRecording = new Property(46, int.class, "lateRecording", false, "LATE_RECORDING");
    public final static Property NewCorrectEmendVersionFlag = new Property(47, int.class, "newCorrectEmendVersionFlag", false, "NEW_CORRECT_EMEND_VERSION_FLAG");
    public final static Property LevelWorkOpen = new Property(48, Integer.class, "levelWorkOpen", false, "LEVEL_WORK_OPEN");
    public final static Property WorkBook = new Property(49, int.class, "workBook", false, "WORK_BOOK");
    public final static Property AssignWay = new Property(50, int.class, "assignWay", false, "ASSIGN_WAY");
    public final static Property NormalBook = new Property(51, int.class, "normalBook", false, "NORMAL_BOOK");
    public final static Property Holiday = new Property(52, int.class, "holiday", false, "HOLIDAY");
    public final static Property PhotoType = new Property(53, int.class, "photoType", false, "PHOTO_TYPE");
    public final static Property ScoreCorrection = new Property(54, int.class, "scoreCorrection", false, "SCORE_CORRECTION");
    public final static Property PdfUrl = new Property(55, String.class, "pdfUrl", false, "PDF_URL");
    /**
     * The five boolean properties (NewCancel, SupportReport, Optimize, ListenWrite,
     * Recommendations) live in INTEGER columns holding 1 or 0.
     */
    public final static Property NewCancel = new Property(56, boolean.class, "newCancel", false, "NEW_CANCEL");
    public final static Property TargetContent = new Property(57, String.class, "targetContent", false, "TARGET_CONTENT");
    public final static Property SupportReport = new Property(58, boolean.class, "supportReport", false, "SUPPORT_REPORT");
    public final static Property Optimize = new Property(59, boolean.class, "optimize", false, "OPTIMIZE");
    public final static Property EmendOpenState = new Property(60, int.class, "emendOpenState", false, "EMEND_OPEN_STATE");
    public final static Property StudentCorrect = new Property(61, int.class, "studentCorrect", false, "STUDENT_CORRECT");
    public final static Property Unveil = new Property(62, int.class, "unveil", false, "UNVEIL");
    public final static Property CorrectionAuto = new Property(63, int.class, "correctionAuto", false, "CORRECTION_AUTO");
    public final static Property SubmitLate = new Property(64, int.class, "submitLate", false, "SUBMIT_LATE");
    public final static Property OpenAi = new Property(65, int.class, "openAi", false, "OPEN_AI");
    public final static Property ShowAi = new Property(66, int.class, "showAi", false, "SHOW_AI");
    public final static Property PublishAnswer = new Property(67, long.class, "publishAnswer", false, "PUBLISH_ANSWER");
    public final static Property OpenAutoTime = new Property(68, Long.class, "openAutoTime", false, "OPEN_AUTO_TIME");
    public final static Property OverdueTime = new Property(69, Long.class, "overdueTime", false, "OVERDUE_TIME");
    public final static Property ListenWrite = new Property(70, boolean.class, "listenWrite", false, "LISTEN_WRITE");
    public final static Property ExamCorrectType = new Property(71, int.class, "examCorrectType", false, "EXAM_CORRECT_TYPE");
    /**
     * Teacher and TeacherQuestions are declared as String because the column stores the
     * converters' text. The entity fields themselves are a TeacherData and a List of TeacherData.
     */
    public final static Property Teacher = new Property(72, String.class, "teacher", false, "TEACHER");
    public final static Property TeacherQuestions = new Property(73, String.class, "teacherQuestions", false, "TEACHER_QUESTIONS");
    public final static Property UnExamCorrectNum = new Property(74, int.class, "unExamCorrectNum", false, "UN_EXAM_CORRECT_NUM");
    public final static Property TeacherId = new Property(75, int.class, "teacherId", false, "TEACHER_ID");
    public final static Property Ai = new Property(76, int.class, "ai", false, "AI");
    public final static Property Recommendations = new Property(77, boolean.class, "recommendations", false, "RECOMMENDATIONS");
    public final static Property ShowBoard = new Property(78, int.class, "showBoard", false, "SHOW_BOARD");
  }

  /**
   * Shared by both bindValues overloads and by readEntity. It turns a single TeacherData into the
   * TEACHER text and parses that text back, so its two methods must stay inverses of each other or
   * loaded entities will differ from saved ones.
   */
  private final TeacherDataToStringConvert teacherConverter = new TeacherDataToStringConvert();
  /**
   * Counterpart for the TEACHER_QUESTIONS column, converting a whole List of TeacherData to one
   * text value and back. Like teacherConverter, it is called only with non-null values.
   */
  private final TeacherDataListToStringConvert teacherQuestionsConverter = new TeacherDataListToStringConvert();

  /**
   * Both constructors pass the config straight to AbstractDao. The second also hands over the
   * session it belongs to.
   */
  public HomeWorkListBeanDao(DaoConfig config) {
    super(config);
  }
  
  public HomeWorkListBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "homeWork" (...), so
    // running it on a database that already has the table does nothing instead of failing.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // Column order here must match the Properties ordinals, because readEntity reads by position.
    // Columns for primitive Java fields are NOT NULL, while columns for String, boxed and
    // converted fields allow NULL. WORK_ID is TEXT PRIMARY KEY NOT NULL, so a row cannot be stored
    // without a work id. Booleans use INTEGER and playSpeed uses REAL.
    db.execSQL("CREATE TABLE " + constraint + "\"homeWork\" (" + //
        "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
        "\"WORK_VOLUME_ID\" TEXT," + // 1: workVolumeId
        "\"NAME\" TEXT," + // 2: name
        "\"ANSWER_TYPE\" INTEGER NOT NULL ," + // 3: answerType
        "\"POSTSCRIPT\" TEXT," + // 4: postscript
        "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 5: topicNum
        "\"STATE\" INTEGER NOT NULL ," + // 6: state
        "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
        "\"UPTO_TIME\" INTEGER NOT NULL ," + // 8: uptoTime
        "\"HAND_IN\" INTEGER NOT NULL ," + // 9: handIn
        "\"HAND_IN_NUM\" INTEGER NOT NULL ," + // 10: handInNum
        "\"UN_CORRECT_NUM\" INTEGER NOT NULL ," + // 11: unCorrectNum
        "\"EMEND_NUM\" INTEGER NOT NULL ," + // 12: emendNum
        "\"OPEN_STATE\" INTEGER NOT NULL ," + // 13: openState
        "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 14: updateTime
        "\"SERVER_TIME\" INTEGER NOT NULL ," + // 15: serverTime
        "\"CONTENT_URL\" TEXT," + // 16: contentUrl
        "\"LOCAL_PATH\" TEXT," + // 17: localPath
        "\"CORRECT_NUM\" INTEGER NOT NULL ," + // 18: correctNum
        "\"CORRECT_EMEND_NUM\" INTEGER NOT NULL ," + // 19: correctEmendNum
        "\"WORK_FLAG\" INTEGER NOT NULL ," + // 20: workFlag
        "\"TIMING_OPEN_TIME\" INTEGER NOT NULL ," + // 21: timingOpenTime
        "\"WORK_VERSION\" INTEGER NOT NULL ," + // 22: workVersion
        "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 23: totalScore
        "\"SUBJECT\" INTEGER NOT NULL ," + // 24: subject
        "\"SCAN_WORK_ID\" TEXT," + // 25: scanWorkId
        "\"PICTURE_URL\" TEXT," + // 26: pictureUrl
        "\"PLAY_SPEED\" REAL NOT NULL ," + // 27: playSpeed
        "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 28: proofreadState
        "\"LIMIT_TIME\" INTEGER," + // 29: limitTime
        "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 30: publishTime
        "\"KEYBOARD_TYPE\" INTEGER NOT NULL ," + // 31: keyboardType
        "\"INPUT_ASSOCIATE\" INTEGER NOT NULL ," + // 32: inputAssociate
        "\"EXAM_STEP\" INTEGER NOT NULL ," + // 33: examStep
        "\"START_TIME\" INTEGER NOT NULL ," + // 34: startTime
        "\"END_TIME\" INTEGER NOT NULL ," + // 35: endTime
        "\"TOP_STATE\" INTEGER NOT NULL ," + // 36: topState
        "\"WORK_MODE\" INTEGER NOT NULL ," + // 37: workMode
        "\"SPONSOR_ID\" INTEGER NOT NULL ," + // 38: sponsorId
        "\"EXAM_ID\" TEXT," + // 39: examId
        "\"SPONSOR_NAME\" TEXT," + // 40: sponsorName
        "\"CONTROL\" INTEGER NOT NULL ," + // 41: control
        "\"DISORDER\" INTEGER NOT NULL ," + // 42: disorder
        "\"NEW_ERROR_RATE\" INTEGER NOT NULL ," + // 43: newErrorRate
        "\"PHOTO_SWITCH\" INTEGER NOT NULL ," + // 44: photoSwitch
        "\"OVERDUE_SWITCH\" INTEGER NOT NULL ," + // 45: overdueSwitch
        "\"LATE_RECORDING\" INTEGER NOT NULL ," + // 46: lateRecording
        "\"NEW_CORRECT_EMEND_VERSION_FLAG\" INTEGER NOT NULL ," + // 47: newCorrectEmendVersionFlag
        "\"LEVEL_WORK_OPEN\" INTEGER," + // 48: levelWorkOpen
        "\"WORK_BOOK\" INTEGER NOT NULL ," + // 49: workBook
        "\"ASSIGN_WAY\" INTEGER NOT NULL ," + // 50: assignWay
        "\"NORMAL_BOOK\" INTEGER NOT NULL ," + // 51: normalBook
        "\"HOLIDAY\" INTEGER NOT NULL ," + // 52: holiday
        "\"PHOTO_TYPE\" INTEGER NOT NULL ," + // 53: photoType
        "\"SCORE_CORRECTION\" INTEGER NOT NULL ," + // 54: scoreCorrection
        "\"PDF_URL\" TEXT," + // 55: pdfUrl
        "\"NEW_CANCEL\" INTEGER NOT NULL ," + // 56: newCancel
        "\"TARGET_CONTENT\" TEXT," + // 57: targetContent
        "\"SUPPORT_REPORT\" INTEGER NOT NULL ," + // 58: supportReport
        "\"OPTIMIZE\" INTEGER NOT NULL ," + // 59: optimize
        "\"EMEND_OPEN_STATE\" INTEGER NOT NULL ," + // 60: emendOpenState
        "\"STUDENT_CORRECT\" INTEGER NOT NULL ," + // 61: studentCorrect
        "\"UNVEIL\" INTEGER NOT NULL ," + // 62: unveil
        "\"CORRECTION_AUTO\" INTEGER NOT NULL ," + // 63: correctionAuto
        "\"SUBMIT_LATE\" INTEGER NOT NULL ," + // 64: submitLate
        "\"OPEN_AI\" INTEGER NOT NULL ," + // 65: openAi
        "\"SHOW_AI\" INTEGER NOT NULL ," + // 66: showAi
        "\"PUBLISH_ANSWER\" INTEGER NOT NULL ," + // 67: publishAnswer
        "\"OPEN_AUTO_TIME\" INTEGER," + // 68: openAutoTime
        "\"OVERDUE_TIME\" INTEGER," + // 69: overdueTime
        "\"LISTEN_WRITE\" INTEGER NOT NULL ," + // 70: listenWrite
        "\"EXAM_CORRECT_TYPE\" INTEGER NOT NULL ," + // 71: examCorrectType
        "\"TEACHER\" TEXT," + // 72: teacher
        "\"TEACHER_QUESTIONS\" TEXT," + // 73: teacherQuestions
        "\"UN_EXAM_CORRECT_NUM\" INTEGER NOT NULL ," + // 74: unExamCorrectNum
        "\"TEACHER_ID\" INTEGER NOT NULL ," + // 75: teacherId
        "\"AI\" INTEGER NOT NULL ," + // 76: ai
        "\"RECOMMENDATIONS\" INTEGER NOT NULL ," + // 77: recommendations
        "\"SHOW_BOARD\" INTEGER NOT NULL );"); // 78: showBoard
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists true this yields DROP TABLE IF EXISTS "homeWork", which succeeds when the
    // table is absent. With false, SQLite raises an error in that case. Either way, dropping
    // discards every stored row.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"homeWork\"";
    db.execSQL(sql);
  }

  /**
   * Fills an insert or update statement through greenDAO's Database wrapper. Parameter n + 1
   * receives the field whose Property ordinal is n. AbstractDao may call either this overload or
   * the SQLiteStatement one below, so the two must stay identical field for field.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, HomeWorkListBean entity) {
    // The same statement is reused across entities, so earlier bindings are cleared first. Without
    // this, a null field would keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();
 
    String workId = entity.getWorkId();
    if (workId != null) {
      // If workId is null, parameter 1 stays NULL, and the NOT NULL primary key rejects the row on
      // insert.
      stmt.bindString(1, workId);
    }
 
    String workVolumeId = entity.getWorkVolumeId();
    if (workVolumeId != null) {
      stmt.bindString(2, workVolumeId);
    }
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }
    // Primitive fields are bound unconditionally. An int such as answerType is widened to long by
    // bindLong, so no value is lost.
    stmt.bindLong(4, entity.getAnswerType());
 
    String postscript = entity.getPostscript();
    if (postscript != null) {
      stmt.bindString(5, postscript);
    }
    stmt.bindLong(6, entity.getTopicNum());
    stmt.bindLong(7, entity.getState());
    // The time fields are Java longs and go into 64-bit INTEGER columns without conversion.
    // serverTime at index 16 is an int and is only widened.
    stmt.bindLong(8, entity.getCreateTime());
    stmt.bindLong(9, entity.getUptoTime());
    stmt.bindLong(10, entity.getHandIn());
    stmt.bindLong(11, entity.getHandInNum());
    stmt.bindLong(12, entity.getUnCorrectNum());
    stmt.bindLong(13, entity.getEmendNum());
    stmt.bindLong(14, entity.getOpenState());
    stmt.bindLong(15, entity.getUpdateTime());
    stmt.bindLong(16, entity.getServerTime());
 
    String contentUrl = entity.getContentUrl();
    if (contentUrl != null) {
      stmt.bindString(17, contentUrl);
    }
 
    String localPath = entity.getLocalPath();
    if (localPath != null) {
      stmt.bindString(18, localPath);
    }
    stmt.bindLong(19, entity.getCorrectNum());
    stmt.bindLong(20, entity.getCorrectEmendNum());
    stmt.bindLong(21, entity.getWorkFlag());
    stmt.bindLong(22, entity.getTimingOpenTime());
    stmt.bindLong(23, entity.getWorkVersion());
    stmt.bindLong(24, entity.getTotalScore());
    stmt.bindLong(25, entity.getSubject());
 
    String scanWorkId = entity.getScanWorkId();
    if (scanWorkId != null) {
      stmt.bindString(26, scanWorkId);
    }
 
    String pictureUrl = entity.getPictureUrl();
    if (pictureUrl != null) {
      stmt.bindString(27, pictureUrl);
    }
    // The float is widened to double for the REAL column, and readEntity narrows it back with
    // getFloat. A value such as 1.5f therefore round-trips exactly.
    stmt.bindDouble(28, entity.getPlaySpeed());
    stmt.bindLong(29, entity.getProofreadState());
 
    // The value is unboxed only after the null check. A null limitTime leaves parameter 30
    // unbound, which after clearBindings means NULL.
    Integer limitTime = entity.getLimitTime();
    if (limitTime != null) {
      stmt.bindLong(30, limitTime);
    }
    stmt.bindLong(31, entity.getPublishTime());
    stmt.bindLong(32, entity.getKeyboardType());
    stmt.bindLong(33, entity.getInputAssociate());
    stmt.bindLong(34, entity.getExamStep());
    stmt.bindLong(35, entity.getStartTime());
    stmt.bindLong(36, entity.getEndTime());
    stmt.bindLong(37, entity.getTopState());
    stmt.bindLong(38, entity.getWorkMode());
    stmt.bindLong(39, entity.getSponsorId());
 
    String examId = entity.getExamId();
    if (examId != null) {
      stmt.bindString(40, examId);
    }
 
    String sponsorName = entity.getSponsorName();
    if (sponsorName != null) {
      stmt.bindString(41, sponsorName);
    }
    stmt.bindLong(42, entity.getControl());
    stmt.bindLong(43, entity.getDisorder());
    stmt.bindLong(44, entity.getNewErrorRate());
    stmt.bindLong(45, entity.getPhotoSwitch());
    stmt.bindLong(46, entity.getOverdueSwitch());
    stmt.bindLong(47, entity.getLateRecording());
    stmt.bindLong(48, entity.getNewCorrectEmendVersionFlag());
 
    Integer levelWorkOpen = entity.getLevelWorkOpen();
    if (levelWorkOpen != null) {
      stmt.bindLong(49, levelWorkOpen);
    }
    stmt.bindLong(50, entity.getWorkBook());
    stmt.bindLong(51, entity.getAssignWay());
    stmt.bindLong(52, entity.getNormalBook());
    stmt.bindLong(53, entity.getHoliday());
    stmt.bindLong(54, entity.getPhotoType());
    stmt.bindLong(55, entity.getScoreCorrection());
 
    String pdfUrl = entity.getPdfUrl();
    if (pdfUrl != null) {
      stmt.bindString(56, pdfUrl);
    }
    // Stored as 1L for true and 0L for false, matching readEntity's getShort(...) != 0 test. Index
    // 57 corresponds to ordinal 56.
    stmt.bindLong(57, entity.getNewCancel() ? 1L: 0L);
 
    String targetContent = entity.getTargetContent();
    if (targetContent != null) {
      stmt.bindString(58, targetContent);
    }
    stmt.bindLong(59, entity.getSupportReport() ? 1L: 0L);
    stmt.bindLong(60, entity.getOptimize() ? 1L: 0L);
    stmt.bindLong(61, entity.getEmendOpenState());
    stmt.bindLong(62, entity.getStudentCorrect());
    stmt.bindLong(63, entity.getUnveil());
    stmt.bindLong(64, entity.getCorrectionAuto());
    stmt.bindLong(65, entity.getSubmitLate());
    stmt.bindLong(66, entity.getOpenAi());
    stmt.bindLong(67, entity.getShowAi());
    stmt.bindLong(68, entity.getPublishAnswer());
 
    Long openAutoTime = entity.getOpenAutoTime();
    if (openAutoTime != null) {
      stmt.bindLong(69, openAutoTime);
    }
 
    Long overdueTime = entity.getOverdueTime();
    if (overdueTime != null) {
      stmt.bindLong(70, overdueTime);
    }
    stmt.bindLong(71, entity.getListenWrite() ? 1L: 0L);
    stmt.bindLong(72, entity.getExamCorrectType());
 
    // The converter runs only for a non-null teacher. A null teacher becomes SQL NULL in TEACHER,
    // and the converter never sees null.
    TeacherData teacher = entity.getTeacher();
    if (teacher != null) {
      stmt.bindString(73, teacherConverter.convertToDatabaseValue(teacher));
    }
 
    // A null list is stored as NULL. An empty list still goes through the converter and is stored
    // as whatever text the converter returns for it.
    List<TeacherData> teacherQuestions = entity.getTeacherQuestions();
    if (teacherQuestions != null) {
      stmt.bindString(74, teacherQuestionsConverter.convertToDatabaseValue(teacherQuestions));
    }
    stmt.bindLong(75, entity.getUnExamCorrectNum());
    stmt.bindLong(76, entity.getTeacherId());
    stmt.bindLong(77, entity.getAi());
    stmt.bindLong(78, entity.getRecommendations() ? 1L: 0L);
    // Index 79 is the last of the table's 79 columns. Adding a field needs a column in
    // createTable, a Property with the next ordinal, a bind at the next index in both overloads
    // and a read in readEntity.
    stmt.bindLong(79, entity.getShowBoard());
  }

  /**
   * Android SQLiteStatement twin of the overload above, with the same index-to-field mapping, the
   * same null skipping and the same boolean and float handling. Any change to one overload must be
   * copied to the other.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, HomeWorkListBean entity) {
    // This overload also clears first, for the same reason: a reused statement must not carry the
    // previous entity's values into NULL columns.
    stmt.clearBindings();
 
    String workId = entity.getWorkId();
    if (workId != null) {
      stmt.bindString(1, workId);
    }
 
    String workVolumeId = entity.getWorkVolumeId();
    if (workVolumeId != null) {
      stmt.bindString(2, workVolumeId);
    }
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }
    stmt.bindLong(4, entity.getAnswerType());
 
    String postscript = entity.getPostscript();
    if (postscript != null) {
      stmt.bindString(5, postscript);
    }
    stmt.bindLong(6, entity.getTopicNum());
    stmt.bindLong(7, entity.getState());
    stmt.bindLong(8, entity.getCreateTime());
    stmt.bindLong(9, entity.getUptoTime());
    stmt.bindLong(10, entity.getHandIn());
    stmt.bindLong(11, entity.getHandInNum());
    stmt.bindLong(12, entity.getUnCorrectNum());
    stmt.bindLong(13, entity.getEmendNum());
    stmt.bindLong(14, entity.getOpenState());
    stmt.bindLong(15, entity.getUpdateTime());
    stmt.bindLong(16, entity.getServerTime());
 
    String contentUrl = entity.getContentUrl();
    if (contentUrl != null) {
      stmt.bindString(17, contentUrl);
    }
 
    String localPath = entity.getLocalPath();
    if (localPath != null) {
      stmt.bindString(18, localPath);
    }
    stmt.bindLong(19, entity.getCorrectNum());
    stmt.bindLong(20, entity.getCorrectEmendNum());
    stmt.bindLong(21, entity.getWorkFlag());
    stmt.bindLong(22, entity.getTimingOpenTime());
    stmt.bindLong(23, entity.getWorkVersion());
    stmt.bindLong(24, entity.getTotalScore());
    stmt.bindLong(25, entity.getSubject());
 
    String scanWorkId = entity.getScanWorkId();
    if (scanWorkId != null) {
      stmt.bindString(26, scanWorkId);
    }
 
    String pictureUrl = entity.getPictureUrl();
    if (pictureUrl != null) {
      stmt.bindString(27, pictureUrl);
    }
    stmt.bindDouble(28, entity.getPlaySpeed());
    stmt.bindLong(29, entity.getProofreadState());
 
    Integer limitTime = entity.getLimitTime();
    if (limitTime != null) {
      stmt.bindLong(30, limitTime);
    }
    stmt.bindLong(31, entity.getPublishTime());
    stmt.bindLong(32, entity.getKeyboardType());
    stmt.bindLong(33, entity.getInputAssociate());
    stmt.bindLong(34, entity.getExamStep());
    stmt.bindLong(35, entity.getStartTime());
    stmt.bindLong(36, entity.getEndTime());
    stmt.bindLong(37, entity.getTopState());
    stmt.bindLong(38, entity.getWorkMode());
    stmt.bindLong(39, entity.getSponsorId());
 
    String examId = entity.getExamId();
    if (examId != null) {
      stmt.bindString(40, examId);
    }
 
    String sponsorName = entity.getSponsorName();
    if (sponsorName != null) {
      stmt.bindString(41, sponsorName);
    }
    stmt.bindLong(42, entity.getControl());
    stmt.bindLong(43, entity.getDisorder());
    stmt.bindLong(44, entity.getNewErrorRate());
    stmt.bindLong(45, entity.getPhotoSwitch());
    stmt.bindLong(46, entity.getOverdueSwitch());
    stmt.bindLong(47, entity.getLateRecording());
    stmt.bindLong(48, entity.getNewCorrectEmendVersionFlag());
 
    Integer levelWorkOpen = entity.getLevelWorkOpen();
    if (levelWorkOpen != null) {
      stmt.bindLong(49, levelWorkOpen);
    }
    stmt.bindLong(50, entity.getWorkBook());
    stmt.bindLong(51, entity.getAssignWay());
    stmt.bindLong(52, entity.getNormalBook());
    stmt.bindLong(53, entity.getHoliday());
    stmt.bindLong(54, entity.getPhotoType());
    stmt.bindLong(55, entity.getScoreCorrection());
 
    String pdfUrl = entity.getPdfUrl();
    if (pdfUrl != null) {
      stmt.bindString(56, pdfUrl);
    }
    stmt.bindLong(57, entity.getNewCancel() ? 1L: 0L);
 
    String targetContent = entity.getTargetContent();
    if (targetContent != null) {
      stmt.bindString(58, targetContent);
    }
    stmt.bindLong(59, entity.getSupportReport() ? 1L: 0L);
    stmt.bindLong(60, entity.getOptimize() ? 1L: 0L);
    stmt.bindLong(61, entity.getEmendOpenState());
    stmt.bindLong(62, entity.getStudentCorrect());
    stmt.bindLong(63, entity.getUnveil());
    stmt.bindLong(64, entity.getCorrectionAuto());
    stmt.bindLong(65, entity.getSubmitLate());
    stmt.bindLong(66, entity.getOpenAi());
    stmt.bindLong(67, entity.getShowAi());
    stmt.bindLong(68, entity.getPublishAnswer());
 
    Long openAutoTime = entity.getOpenAutoTime();
    if (openAutoTime != null) {
      stmt.bindLong(69, openAutoTime);
    }
 
    Long overdueTime = entity.getOverdueTime();
    if (overdueTime != null) {
      stmt.bindLong(70, overdueTime);
    }
    stmt.bindLong(71, entity.getListenWrite() ? 1L: 0L);
    // As in the other overload, the converted teacher values go to indexes 73 and 74, directly
    // after examCorrectType at 72.
    stmt.bindLong(72, entity.getExamCorrectType());
 
    TeacherData teacher = entity.getTeacher();
    if (teacher != null) {
      stmt.bindString(73, teacherConverter.convertToDatabaseValue(teacher));
    }
 
    List<TeacherData> teacherQuestions = entity.getTeacherQuestions();
    if (teacherQuestions != null) {
      stmt.bindString(74, teacherQuestionsConverter.convertToDatabaseValue(teacherQuestions));
    }
    stmt.bindLong(75, entity.getUnExamCorrectNum());
    stmt.bindLong(76, entity.getTeacherId());
    stmt.bindLong(77, entity.getAi());
    stmt.bindLong(78, entity.getRecommendations() ? 1L: 0L);
    stmt.bindLong(79, entity.getShowBoard());
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // The key is read from column offset + 0, the same position as WorkId's ordinal. A NULL there
    // yields a null key.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public HomeWorkListBean readEntity(Cursor cursor, int offset) {
    // Creates an empty entity and fills every field from the row starting at offset. The offset is
    // non-zero when this entity's columns follow other columns in the cursor.
    HomeWorkListBean entity = new HomeWorkListBean();
    readEntity(cursor, entity, offset);
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, HomeWorkListBean entity, int offset) {
    // Field n is read from column offset + n. With offset 3, for example, workId comes from column
    // 3 and showBoard from column 81. Nullable columns are tested with isNull first, so NULL
    // becomes a Java null.
    entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setWorkVolumeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    // NOT NULL columns are read directly with no isNull test, relying on createTable's constraint
    // to guarantee a value.
    entity.setAnswerType(cursor.getInt(offset + 3));
    entity.setPostscript(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setTopicNum(cursor.getInt(offset + 5));
    entity.setState(cursor.getInt(offset + 6));
    entity.setCreateTime(cursor.getLong(offset + 7));
    entity.setUptoTime(cursor.getLong(offset + 8));
    entity.setHandIn(cursor.getInt(offset + 9));
    entity.setHandInNum(cursor.getInt(offset + 10));
    entity.setUnCorrectNum(cursor.getInt(offset + 11));
    entity.setEmendNum(cursor.getInt(offset + 12));
    entity.setOpenState(cursor.getInt(offset + 13));
    entity.setUpdateTime(cursor.getLong(offset + 14));
    entity.setServerTime(cursor.getInt(offset + 15));
    entity.setContentUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setLocalPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    entity.setCorrectNum(cursor.getInt(offset + 18));
    entity.setCorrectEmendNum(cursor.getInt(offset + 19));
    entity.setWorkFlag(cursor.getInt(offset + 20));
    entity.setTimingOpenTime(cursor.getLong(offset + 21));
    entity.setWorkVersion(cursor.getInt(offset + 22));
    entity.setTotalScore(cursor.getInt(offset + 23));
    entity.setSubject(cursor.getInt(offset + 24));
    entity.setScanWorkId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    entity.setPictureUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    // The REAL value is narrowed to float, the reverse of the widening bindDouble did when saving.
    entity.setPlaySpeed(cursor.getFloat(offset + 27));
    entity.setProofreadState(cursor.getInt(offset + 28));
    // For boxed fields, NULL maps to null and any other value is autoboxed from getInt. Calling
    // getInt without the isNull check would lose the null.
    entity.setLimitTime(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
    entity.setPublishTime(cursor.getLong(offset + 30));
    entity.setKeyboardType(cursor.getInt(offset + 31));
    entity.setInputAssociate(cursor.getInt(offset + 32));
    entity.setExamStep(cursor.getInt(offset + 33));
    entity.setStartTime(cursor.getLong(offset + 34));
    entity.setEndTime(cursor.getLong(offset + 35));
    entity.setTopState(cursor.getInt(offset + 36));
    entity.setWorkMode(cursor.getInt(offset + 37));
    entity.setSponsorId(cursor.getLong(offset + 38));
    entity.setExamId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
    entity.setSponsorName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
    entity.setControl(cursor.getInt(offset + 41));
    entity.setDisorder(cursor.getInt(offset + 42));
    entity.setNewErrorRate(cursor.getInt(offset + 43));
    entity.setPhotoSwitch(cursor.getInt(offset + 44));
    entity.setOverdueSwitch(cursor.getInt(offset + 45));
    entity.setLateRecording(cursor.getInt(offset + 46));
    entity.setNewCorrectEmendVersionFlag(cursor.getInt(offset + 47));
    entity.setLevelWorkOpen(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
    entity.setWorkBook(cursor.getInt(offset + 49));
    entity.setAssignWay(cursor.getInt(offset + 50));
    entity.setNormalBook(cursor.getInt(offset + 51));
    entity.setHoliday(cursor.getInt(offset + 52));
    entity.setPhotoType(cursor.getInt(offset + 53));
    entity.setScoreCorrection(cursor.getInt(offset + 54));
    entity.setPdfUrl(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
    // Any non-zero stored value reads as true and only 0 reads as false. This matches the 1L/0L
    // written by bindValues.
    entity.setNewCancel(cursor.getShort(offset + 56) != 0);
    entity.setTargetContent(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
    entity.setSupportReport(cursor.getShort(offset + 58) != 0);
    entity.setOptimize(cursor.getShort(offset + 59) != 0);
    entity.setEmendOpenState(cursor.getInt(offset + 60));
    entity.setStudentCorrect(cursor.getInt(offset + 61));
    entity.setUnveil(cursor.getInt(offset + 62));
    entity.setCorrectionAuto(cursor.getInt(offset + 63));
    entity.setSubmitLate(cursor.getInt(offset + 64));
    entity.setOpenAi(cursor.getInt(offset + 65));
    entity.setShowAi(cursor.getInt(offset + 66));
    entity.setPublishAnswer(cursor.getLong(offset + 67));
    // The nullable Long columns follow the same isNull pattern as the Integer ones, so a missing
    // openAutoTime or overdueTime reloads as null rather than 0.
    entity.setOpenAutoTime(cursor.isNull(offset + 68) ? null : cursor.getLong(offset + 68));
    entity.setOverdueTime(cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69));
    entity.setListenWrite(cursor.getShort(offset + 70) != 0);
    entity.setExamCorrectType(cursor.getInt(offset + 71));
    // The text reaches the converter only when the column is not NULL, mirroring bindValues. So
    // convertToEntityProperty never receives null from this DAO.
    entity.setTeacher(cursor.isNull(offset + 72) ? null : teacherConverter.convertToEntityProperty(cursor.getString(offset + 72)));
    entity.setTeacherQuestions(cursor.isNull(offset + 73) ? null : teacherQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 73)));
    entity.setUnExamCorrectNum(cursor.getInt(offset + 74));
    entity.setTeacherId(cursor.getInt(offset + 75));
    entity.setAi(cursor.getInt(offset + 76));
    entity.setRecommendations(cursor.getShort(offset + 77) != 0);
    // Ordinal 78 is the last column, matching bind index 79 in both bindValues overloads.
    entity.setShowBoard(cursor.getInt(offset + 78));
  }
  
  /**
   * The key is the entity's own workId, not the SQLite row id, because WORK_ID is a text primary
   * key. The rowId argument is ignored and the entity is left unchanged.
   */
  @Override
  protected final String updateKeyAfterInsert(HomeWorkListBean entity, long rowId) {
    return entity.getWorkId();
  }
  
  /**
   * A null entity yields a null key instead of an exception.
   */
  @Override
  public String getKey(HomeWorkListBean entity) {
    if(entity != null) {
      return entity.getWorkId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override
  public boolean hasKey(HomeWorkListBean entity) {
    // Unlike getKey, this reads the entity without a null check, so callers must pass a non-null
    // entity. A null workId reports that the entity has no key.
    return entity.getWorkId() != null;
  }

  /**
   * Tells AbstractDao that entities of this type are updateable. Changing the value changes how
   * the base class treats saved instances.
   */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
