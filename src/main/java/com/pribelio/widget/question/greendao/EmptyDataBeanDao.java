/*
 * Maps EmptyDataBean objects to the EMPTY_DATA_BEAN table through greenDAO, keyed by an
 * auto-assigned numeric _id. A unique index allows one row per student work, question, blank index
 * and area. The two bindValues overloads write an entity into 23 statement parameters, and
 * readEntity reads the same 23 columns back in Properties order, so all three must change
 * together. Booleans travel as 0 or 1, nullable wrapper fields map to NULL, and the
 * ScoreTypeExtBean object is stored as JSON through the shared Gson instance.
 */
package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.pribelio.widget.question.bean.EmptyDataBean;
import com.pribelio.widget.question.bean.ScoreTypeExtBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPTY_DATA_BEAN".
 */
public class EmptyDataBeanDao extends AbstractDao<EmptyDataBean, Long> {

    public static final String TABLENAME = "EMPTY_DATA_BEAN";
    /**
     * One Gson instance both writes ScoreTypeExtBean to JSON in bindValues and parses it back in
     * readEntity, so both directions use the same default field mapping.
     */
    private static final Gson GSON = new Gson();

    public static class Properties {
        /**
         * _id is a nullable Long so that an unsaved entity can leave it null and let SQLite assign
         * it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentWorkId = new Property(1, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property EmptyIndex = new Property(3, int.class, "emptyIndex", false, "EMPTY_INDEX");
        public final static Property Area = new Property(4, int.class, "area", false, "AREA");
        public final static Property ShowImage = new Property(5, boolean.class, "showImage", false, "SHOW_IMAGE");
        /**
         * Boolean, Integer, Double and Float wrapper types mark columns that may be NULL. The
         * primitive int, boolean and long properties are declared NOT NULL in createTable.
         */
        public final static Property ExistDoing = new Property(6, Boolean.class, "existDoing", false, "EXIST_DOING");
        public final static Property ExistRevise = new Property(7, Boolean.class, "existRevise", false, "EXIST_REVISE");
        public final static Property TchProof = new Property(8, Integer.class, "tchProof", false, "TCH_PROOF");
        public final static Property StuProof = new Property(9, Integer.class, "stuProof", false, "STU_PROOF");
        public final static Property WriteScore = new Property(10, Double.class, "writeScore", false, "WRITE_SCORE");
        public final static Property WriteScoreText = new Property(11, String.class, "writeScoreText", false, "WRITE_SCORE_TEXT");
        public final static Property ShowBoard = new Property(12, Boolean.class, "showBoard", false, "SHOW_BOARD");
        public final static Property EmendState = new Property(13, int.class, "emendState", false, "EMEND_STATE");
        public final static Property ReviseState = new Property(14, boolean.class, "reviseState", false, "REVISE_STATE");
        public final static Property LocalRestState = new Property(15, boolean.class, "localRestState", false, "LOCAL_REST_STATE");
        public final static Property AnswerImgLeftMargin = new Property(16, Integer.class, "answerImgLeftMargin", false, "ANSWER_IMG_LEFT_MARGIN");
        public final static Property AnswerImgTopMargin = new Property(17, Integer.class, "answerImgTopMargin", false, "ANSWER_IMG_TOP_MARGIN");
        public final static Property AnswerImgScale = new Property(18, Float.class, "answerImgScale", false, "ANSWER_IMG_SCALE");
        public final static Property ModifyTime = new Property(19, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ScoreType = new Property(20, int.class, "scoreType", false, "SCORE_TYPE");
        public final static Property LastTopicScore = new Property(21, long.class, "lastTopicScore", false, "LAST_TOPIC_SCORE");
        /**
         * Typed as String because the column holds the JSON text of the entity's ScoreTypeExtBean,
         * not the object itself.
         */
        public final static Property ScoreTypeExtBean = new Property(22, String.class, "scoreTypeExtBean", false, "SCORE_TYPE_EXT_BEAN");
    }

    public EmptyDataBeanDao(DaoConfig config) {
        super(config);
    }

    public EmptyDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, calling this when the table already exists throws. With true,
        // both the table and its index are skipped if present.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPTY_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"STUDENT_WORK_ID\" TEXT," +
                "\"QUESTION_ID\" TEXT," +
                "\"EMPTY_INDEX\" INTEGER NOT NULL," +
                "\"AREA\" INTEGER NOT NULL," +
                "\"SHOW_IMAGE\" INTEGER NOT NULL," +
                "\"EXIST_DOING\" INTEGER," +
                "\"EXIST_REVISE\" INTEGER," +
                "\"TCH_PROOF\" INTEGER," +
                "\"STU_PROOF\" INTEGER," +
                "\"WRITE_SCORE\" REAL," +
                "\"WRITE_SCORE_TEXT\" TEXT," +
                "\"SHOW_BOARD\" INTEGER," +
                "\"EMEND_STATE\" INTEGER NOT NULL," +
                "\"REVISE_STATE\" INTEGER NOT NULL," +
                "\"LOCAL_REST_STATE\" INTEGER NOT NULL," +
                "\"ANSWER_IMG_LEFT_MARGIN\" INTEGER," +
                "\"ANSWER_IMG_TOP_MARGIN\" INTEGER," +
                "\"ANSWER_IMG_SCALE\" REAL," +
                "\"MODIFY_TIME\" INTEGER NOT NULL," +
                "\"SCORE_TYPE\" INTEGER NOT NULL," +
                "\"LAST_TOPIC_SCORE\" INTEGER NOT NULL," +
                "\"SCORE_TYPE_EXT_BEAN\" TEXT);");
        // SQLite treats NULLs as distinct in a unique index, so rows with a null student work id
        // or question id never collide. Two rows with the same four non-null values do collide:
        // the second insert fails, while greenDAO's insertOrReplace deletes the old row first.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMPTY_DATA_BEAN_KEY ON \"EMPTY_DATA_BEAN\" (\"STUDENT_WORK_ID\" ASC,\"QUESTION_ID\" ASC,\"EMPTY_INDEX\" ASC,\"AREA\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_EMPTY_DATA_BEAN_KEY, so a later createTable
        // recreates both.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPTY_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmptyDataBean entity) {
        // The statement is reused for each entity. Every field left unbound because it is null
        // must end up NULL, not the value bound for the previous entity.
        stmt.clearBindings();
        {
            // A null id stays unbound, so the _id parameter is NULL and AUTOINCREMENT picks the
            // next id. An id that is already set is written as given.
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getStudentWorkId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            int v = entity.getEmptyIndex();
            // EMPTY_INDEX and AREA are bound as longs. An int widens exactly, and readEntity
            // narrows the value back with getInt.
            stmt.bindLong(4, v);
        }
        {
            int v = entity.getArea();
            stmt.bindLong(5, v);
        }
        {
            boolean v = entity.getShowImage();
            // SQLite has no boolean type, so booleans become 1 or 0. readEntity reverses this with
            // getShort != 0, so any nonzero stored value reads back as true.
            stmt.bindLong(6, v ? 1L : 0L);
        }
        {
            // For the wrapper Boolean, all three cases stay distinct: null stays NULL, false binds
            // 0 and true binds 1.
            Boolean v = entity.getExistDoing();
            if (v != null) {
                stmt.bindLong(7, v ? 1L : 0L);
            }
        }
        {
            Boolean v = entity.getExistRevise();
            if (v != null) {
                stmt.bindLong(8, v ? 1L : 0L);
            }
        }
        {
            Integer v = entity.getTchProof();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Integer v = entity.getStuProof();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
        {
            Double v = entity.getWriteScore();
            if (v != null) {
                stmt.bindDouble(11, v);
            }
        }
        {
            String v = entity.getWriteScoreText();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            Boolean v = entity.getShowBoard();
            if (v != null) {
                stmt.bindLong(13, v ? 1L : 0L);
            }
        }
        {
            int v = entity.getEmendState();
            stmt.bindLong(14, v);
        }
        {
            boolean v = entity.getReviseState();
            stmt.bindLong(15, v ? 1L : 0L);
        }
        {
            boolean v = entity.getLocalRestState();
            stmt.bindLong(16, v ? 1L : 0L);
        }
        {
            Integer v = entity.getAnswerImgLeftMargin();
            if (v != null) {
                stmt.bindLong(17, v);
            }
        }
        {
            Integer v = entity.getAnswerImgTopMargin();
            if (v != null) {
                stmt.bindLong(18, v);
            }
        }
        {
            Float v = entity.getAnswerImgScale();
            if (v != null) {
                // The Float is widened to double for binding and narrowed back by getFloat in
                // readEntity. Widening float to double is exact, so a value such as 1.5f returns
                // unchanged.
                stmt.bindDouble(19, v);
            }
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(20, v);
        }
        // The score type and last topic score are primitives, so they are always bound and need no
        // null check.
        stmt.bindLong(21, entity.getScoreType());
        stmt.bindLong(22, entity.getLastTopicScore());
        {
            ScoreTypeExtBean v = entity.getScoreTypeExtBean();
            if (v != null) {
                // A null bean is skipped, so the column stays NULL and reads back as null.
                // Otherwise the bean's JSON text is stored.
                stmt.bindString(23, GSON.toJson(v));
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmptyDataBean entity) {
        // The SQLiteStatement overload mirrors the DatabaseStatement one parameter for parameter,
        // so any column change must be made in both.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getStudentWorkId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            int v = entity.getEmptyIndex();
            stmt.bindLong(4, v);
        }
        {
            int v = entity.getArea();
            stmt.bindLong(5, v);
        }
        {
            boolean v = entity.getShowImage();
            stmt.bindLong(6, v ? 1L : 0L);
        }
        {
            Boolean v = entity.getExistDoing();
            if (v != null) {
                stmt.bindLong(7, v ? 1L : 0L);
            }
        }
        {
            Boolean v = entity.getExistRevise();
            if (v != null) {
                stmt.bindLong(8, v ? 1L : 0L);
            }
        }
        {
            Integer v = entity.getTchProof();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Integer v = entity.getStuProof();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
        {
            Double v = entity.getWriteScore();
            if (v != null) {
                stmt.bindDouble(11, v);
            }
        }
        {
            String v = entity.getWriteScoreText();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            Boolean v = entity.getShowBoard();
            if (v != null) {
                stmt.bindLong(13, v ? 1L : 0L);
            }
        }
        {
            int v = entity.getEmendState();
            stmt.bindLong(14, v);
        }
        {
            boolean v = entity.getReviseState();
            stmt.bindLong(15, v ? 1L : 0L);
        }
        {
            boolean v = entity.getLocalRestState();
            stmt.bindLong(16, v ? 1L : 0L);
        }
        {
            Integer v = entity.getAnswerImgLeftMargin();
            if (v != null) {
                stmt.bindLong(17, v);
            }
        }
        {
            Integer v = entity.getAnswerImgTopMargin();
            if (v != null) {
                stmt.bindLong(18, v);
            }
        }
        {
            Float v = entity.getAnswerImgScale();
            if (v != null) {
                stmt.bindDouble(19, v);
            }
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(20, v);
        }
        stmt.bindLong(21, entity.getScoreType());
        stmt.bindLong(22, entity.getLastTopicScore());
        {
            ScoreTypeExtBean v = entity.getScoreTypeExtBean();
            if (v != null) {
                stmt.bindString(23, GSON.toJson(v));
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns. offset is nonzero when the cursor
        // carries other columns before them; with offset 5, _id is read from column 5 and
        // SCORE_TYPE_EXT_BEAN from column 27.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmptyDataBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument overload, so both overloads
        // share one column mapping.
        EmptyDataBean entity = new EmptyDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmptyDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive fields are read without an isNull check because their columns are NOT NULL.
        entity.setEmptyIndex(cursor.getInt(offset + 3));
        entity.setArea(cursor.getInt(offset + 4));
        // getShort reads the stored 0 or 1. The nullable flags at relative columns 6, 7 and 12
        // check isNull first, so a flag that was never set reads back as null rather than false.
        entity.setShowImage(cursor.getShort(offset + 5) != 0);
        entity.setExistDoing(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setExistRevise(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTchProof(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStuProof(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWriteScore(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setWriteScoreText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShowBoard(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setEmendState(cursor.getInt(offset + 13));
        entity.setReviseState(cursor.getShort(offset + 14) != 0);
        entity.setLocalRestState(cursor.getShort(offset + 15) != 0);
        entity.setAnswerImgLeftMargin(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAnswerImgTopMargin(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAnswerImgScale(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setModifyTime(cursor.getLong(offset + 19));
        entity.setScoreType(cursor.getInt(offset + 20));
        entity.setLastTopicScore(cursor.getLong(offset + 21));
        // A NULL column yields a null bean. Non-null text is parsed with Gson, which throws if the
        // stored text is not valid JSON for ScoreTypeExtBean.
        entity.setScoreTypeExtBean(cursor.isNull(offset + 22) ? null : GSON.fromJson(cursor.getString(offset + 22), ScoreTypeExtBean.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmptyDataBean entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id. An entity inserted with a null id
        // and given row 42 afterwards reports getId() as 42, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmptyDataBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmptyDataBean entity) {
        // An entity with a null id counts as not yet stored. Unlike getKey, this method expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
