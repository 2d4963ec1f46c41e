/*
 * Maps ResultV1 entities to the Result_V1 SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into statement slots 1 to 25, and
 * readEntity rebuilds an entity from cursor columns offset+0 to offset+24. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor
 * offsets (offset plus ordinal) must stay aligned, or values land in the wrong columns. The list
 * of photo replies passes through one converter instance that turns it into a string for a TEXT
 * column and back. Insert row ids flow back into the entity through updateKeyAfterInsert.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.work.bean.ResultV1;
import com.pribelio.component.base.bean.PhotoResultBean;
import com.pribelio.component.base.converter.ListPhotoResultBeanConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column, and it is the only value readKey, getKey and hasKey look
 * at.
 */
public class ResultV1Dao extends AbstractDao<ResultV1, Long> {

    /**
     * createTable and dropTable spell the same name as literals, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "Result_V1";

    /**
     * Properties of entity ResultV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; ordinal 0 is read at cursor offset+0 and bound at
         * statement index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentWorkId = new Property(1, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
        /**
         * Primitive-typed properties such as this int become NOT NULL columns, while boxed ones
         * (Double, Integer, Float) and Strings may hold NULL.
         */
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property Score = new Property(4, int.class, "score", false, "SCORE");
        public final static Property Area = new Property(5, int.class, "area", false, "AREA");
        public final static Property StudentProof = new Property(6, int.class, "studentProof", false, "STUDENT_PROOF");
        public final static Property TeacherProof = new Property(7, int.class, "teacherProof", false, "TEACHER_PROOF");
        /**
         * Booleans are stored as INTEGER, written as 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property ShowImage = new Property(8, boolean.class, "showImage", false, "SHOW_IMAGE");
        public final static Property StuDoing = new Property(9, String.class, "stuDoing", false, "STU_DOING");
        public final static Property DoneStatus = new Property(10, int.class, "doneStatus", false, "DONE_STATUS");
        public final static Property ProofreadResultChanged = new Property(11, boolean.class, "proofreadResultChanged", false, "PROOFREAD_RESULT_CHANGED");
        public final static Property EmendState = new Property(12, int.class, "emendState", false, "EMEND_STATE");
        public final static Property IsTchRestRevise = new Property(13, boolean.class, "isTchRestRevise", false, "IS_TCH_REST_REVISE");
        public final static Property WriteScore = new Property(14, Double.class, "writeScore", false, "WRITE_SCORE");
        public final static Property WriteScoreText = new Property(15, String.class, "writeScoreText", false, "WRITE_SCORE_TEXT");
        public final static Property AnswerImgLeftMargin = new Property(16, Integer.class, "answerImgLeftMargin", false, "ANSWER_IMG_LEFT_MARGIN");
        public final static Property AnswerImgTopMargin = new Property(17, Integer.class, "answerImgTopMargin", false, "ANSWER_IMG_TOP_MARGIN");
        public final static Property AnswerImgScale = new Property(18, Float.class, "answerImgScale", false, "ANSWER_IMG_SCALE");
        public final static Property TchScore = new Property(19, double.class, "tchScore", false, "TCH_SCORE");
        public final static Property TchCorrectScore = new Property(20, String.class, "tchCorrectScore", false, "TCH_CORRECT_SCORE");
        /**
         * Stored as INTEGER but read through getShort and cast to byte, so a stored 200 comes back
         * as -56; only -128 to 127 round-trip.
         */
        public final static Property TchProofreadResult = new Property(21, byte.class, "tchProofreadResult", false, "TCH_PROOFREAD_RESULT");
        public final static Property LastTopicScore = new Property(22, long.class, "lastTopicScore", false, "LAST_TOPIC_SCORE");
        public final static Property IsCorrect = new Property(23, boolean.class, "isCorrect", false, "IS_CORRECT");
        /**
         * Declared as String because the column is TEXT, while the entity holds a
         * List<PhotoResultBean> that photoStuReplyConverter translates.
         */
        public final static Property PhotoStuReply = new Property(24, String.class, "photoStuReply", false, "PHOTO_STU_REPLY");
    }

    /**
     * Used by both bindValues overloads and by readEntity, so the same converter handles writing
     * and reading.
     */
    private final ListPhotoResultBeanConverter photoStuReplyConverter = new ListPhotoResultBeanConverter();

    public ResultV1Dao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also passes the DaoSession on to AbstractDao.
     */
    public ResultV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so with ifNotExists
        // true, running this against an existing schema creates nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when none is bound. The unique index that follows
        // rejects a second row with the same STUDENT_WORK_ID, TOPIC_ID, NUM and AREA, though
        // SQLite treats NULLs as distinct, so rows with a null id or topic never conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"Result_V1\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_WORK_ID\" TEXT," + // 1: studentWorkId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"AREA\" INTEGER NOT NULL ," + // 5: area
                "\"STUDENT_PROOF\" INTEGER NOT NULL ," + // 6: studentProof
                "\"TEACHER_PROOF\" INTEGER NOT NULL ," + // 7: teacherProof
                "\"SHOW_IMAGE\" INTEGER NOT NULL ," + // 8: showImage
                "\"STU_DOING\" TEXT," + // 9: stuDoing
                "\"DONE_STATUS\" INTEGER NOT NULL ," + // 10: doneStatus
                "\"PROOFREAD_RESULT_CHANGED\" INTEGER NOT NULL ," + // 11: proofreadResultChanged
                "\"EMEND_STATE\" INTEGER NOT NULL ," + // 12: emendState
                "\"IS_TCH_REST_REVISE\" INTEGER NOT NULL ," + // 13: isTchRestRevise
                "\"WRITE_SCORE\" REAL," + // 14: writeScore
                "\"WRITE_SCORE_TEXT\" TEXT," + // 15: writeScoreText
                "\"ANSWER_IMG_LEFT_MARGIN\" INTEGER," + // 16: answerImgLeftMargin
                "\"ANSWER_IMG_TOP_MARGIN\" INTEGER," + // 17: answerImgTopMargin
                "\"ANSWER_IMG_SCALE\" REAL," + // 18: answerImgScale
                "\"TCH_SCORE\" REAL NOT NULL ," + // 19: tchScore
                "\"TCH_CORRECT_SCORE\" TEXT," + // 20: tchCorrectScore
                "\"TCH_PROOFREAD_RESULT\" INTEGER NOT NULL ," + // 21: tchProofreadResult
                "\"LAST_TOPIC_SCORE\" INTEGER NOT NULL ," + // 22: lastTopicScore
                "\"IS_CORRECT\" INTEGER NOT NULL ," + // 23: isCorrect
                "\"PHOTO_STU_REPLY\" TEXT);"); // 24: photoStuReply
        // 加索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Result_V1_STUDENT_WORK_ID_TOPIC_ID_NUM_AREA ON \"Result_V1\"" +
                " (\"STUDENT_WORK_ID\" ASC,\"TOPIC_ID\" ASC,\"NUM\" ASC,\"AREA\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Result_V1\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResultV1 entity) {
        // A reused statement keeps earlier bindings; clearing them makes every slot skipped below
        // for a null value bind as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound inserts NULL into _id, so SQLite picks the row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(2, studentWorkId);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getArea());
        stmt.bindLong(7, entity.getStudentProof());
        stmt.bindLong(8, entity.getTeacherProof());
        // Encodes the boolean as 1 or 0; readEntity reverses this with getShort != 0.
        stmt.bindLong(9, entity.getShowImage() ? 1L : 0L);

        String stuDoing = entity.getStuDoing();
        if (stuDoing != null) {
            stmt.bindString(10, stuDoing);
        }
        stmt.bindLong(11, entity.getDoneStatus());
        stmt.bindLong(12, entity.getProofreadResultChanged() ? 1L : 0L);
        stmt.bindLong(13, entity.getEmendState());
        stmt.bindLong(14, entity.getIsTchRestRevise() ? 1L : 0L);

        Double writeScore = entity.getWriteScore();
        if (writeScore != null) {
            stmt.bindDouble(15, writeScore);
        }

        String writeScoreText = entity.getWriteScoreText();
        if (writeScoreText != null) {
            stmt.bindString(16, writeScoreText);
        }

        Integer answerImgLeftMargin = entity.getAnswerImgLeftMargin();
        if (answerImgLeftMargin != null) {
            stmt.bindLong(17, answerImgLeftMargin);
        }

        Integer answerImgTopMargin = entity.getAnswerImgTopMargin();
        if (answerImgTopMargin != null) {
            stmt.bindLong(18, answerImgTopMargin);
        }

        Float answerImgScale = entity.getAnswerImgScale();
        if (answerImgScale != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it again
            // with getFloat.
            stmt.bindDouble(19, answerImgScale);
        }
        stmt.bindDouble(20, entity.getTchScore());

        String tchCorrectScore = entity.getTchCorrectScore();
        if (tchCorrectScore != null) {
            stmt.bindString(21, tchCorrectScore);
        }
        // The byte is bound as a long; reading it back applies the byte cast described at its
        // property.
        stmt.bindLong(22, entity.getTchProofreadResult());
        stmt.bindLong(23, entity.getLastTopicScore());
        stmt.bindLong(24, entity.getIsCorrect() ? 1L : 0L);

        List<PhotoResultBean> photoStuReply = entity.getPhotoStuReply();
        if (photoStuReply != null) {
            // Only a non-null list is converted; a null list leaves the column NULL, which
            // readEntity turns back into null without calling the converter.
            stmt.bindString(25, photoStuReplyConverter.convertToDatabaseValue(photoStuReply));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResultV1 entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(2, studentWorkId);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getArea());
        stmt.bindLong(7, entity.getStudentProof());
        stmt.bindLong(8, entity.getTeacherProof());
        stmt.bindLong(9, entity.getShowImage() ? 1L : 0L);

        String stuDoing = entity.getStuDoing();
        if (stuDoing != null) {
            stmt.bindString(10, stuDoing);
        }
        stmt.bindLong(11, entity.getDoneStatus());
        stmt.bindLong(12, entity.getProofreadResultChanged() ? 1L : 0L);
        stmt.bindLong(13, entity.getEmendState());
        stmt.bindLong(14, entity.getIsTchRestRevise() ? 1L : 0L);

        Double writeScore = entity.getWriteScore();
        if (writeScore != null) {
            stmt.bindDouble(15, writeScore);
        }

        String writeScoreText = entity.getWriteScoreText();
        if (writeScoreText != null) {
            stmt.bindString(16, writeScoreText);
        }

        Integer answerImgLeftMargin = entity.getAnswerImgLeftMargin();
        if (answerImgLeftMargin != null) {
            stmt.bindLong(17, answerImgLeftMargin);
        }

        Integer answerImgTopMargin = entity.getAnswerImgTopMargin();
        if (answerImgTopMargin != null) {
            stmt.bindLong(18, answerImgTopMargin);
        }

        Float answerImgScale = entity.getAnswerImgScale();
        if (answerImgScale != null) {
            stmt.bindDouble(19, answerImgScale);
        }
        stmt.bindDouble(20, entity.getTchScore());

        String tchCorrectScore = entity.getTchCorrectScore();
        if (tchCorrectScore != null) {
            stmt.bindString(21, tchCorrectScore);
        }
        stmt.bindLong(22, entity.getTchProofreadResult());
        stmt.bindLong(23, entity.getLastTopicScore());
        stmt.bindLong(24, entity.getIsCorrect() ? 1L : 0L);

        List<PhotoResultBean> photoStuReply = entity.getPhotoStuReply();
        if (photoStuReply != null) {
            stmt.bindString(25, photoStuReplyConverter.convertToDatabaseValue(photoStuReply));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so callers can get a row's id without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ResultV1 readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it with the in-place overload, so both readEntity forms
        // share one mapping.
        ResultV1 entity = new ResultV1();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ResultV1 entity, int offset) {
        // The offset lets the entity's columns start partway into a cursor row: with offset 0, _id
        // is column 0 and PHOTO_STU_REPLY is column 24; with offset 5, they are columns 5 and 29.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns are read directly without an isNull check.
        entity.setNum(cursor.getInt(offset + 3));
        entity.setScore(cursor.getInt(offset + 4));
        entity.setArea(cursor.getInt(offset + 5));
        entity.setStudentProof(cursor.getInt(offset + 6));
        entity.setTeacherProof(cursor.getInt(offset + 7));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setShowImage(cursor.getShort(offset + 8) != 0);
        entity.setStuDoing(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoneStatus(cursor.getInt(offset + 10));
        entity.setProofreadResultChanged(cursor.getShort(offset + 11) != 0);
        entity.setEmendState(cursor.getInt(offset + 12));
        entity.setIsTchRestRevise(cursor.getShort(offset + 13) != 0);
        entity.setWriteScore(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setWriteScoreText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnswerImgLeftMargin(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAnswerImgTopMargin(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // Nullable numeric columns keep a NULL as a null boxed value instead of turning it into 0.
        entity.setAnswerImgScale(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setTchScore(cursor.getDouble(offset + 19));
        entity.setTchCorrectScore(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // getShort then a byte cast, matching bindLong of a byte; values stay exact only within
        // -128 to 127.
        entity.setTchProofreadResult((byte) cursor.getShort(offset + 21));
        entity.setLastTopicScore(cursor.getLong(offset + 22));
        entity.setIsCorrect(cursor.getShort(offset + 23) != 0);
        // The isNull check keeps the converter from ever receiving null from the cursor.
        entity.setPhotoStuReply(cursor.isNull(offset + 24) ? null : photoStuReplyConverter.convertToEntityProperty(cursor.getString(offset + 24)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ResultV1 entity, long rowId) {
        // Stores the SQLite row id in the entity, so later updates or deletes by key reach the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ResultV1 entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ResultV1 entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; it expects a
        // non-null entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be updated in place by key.
        return true;
    }

}
