package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.pribelio.widget.question.bean.AiChineseJsonBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AI_CHINESE_JSON_BEAN". The key columns are kept for queries; the whole bean is kept as its
 * JSON text in BEAN_JSON, so it reads back with every field.
 */
public class AiChineseJsonBeanDao extends AbstractDao<AiChineseJsonBean, String> {

    public static final String TABLENAME = "AI_CHINESE_JSON_BEAN";
    private static final Gson GSON = new Gson();

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property StudentWorkId = new Property(2, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Index = new Property(4, int.class, "index", false, "TOPIC_NO");
        public final static Property BeanJson = new Property(5, String.class, "beanJson", false, "BEAN_JSON");
    }

    public AiChineseJsonBeanDao(DaoConfig config) {
        super(config);
    }

    public AiChineseJsonBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_CHINESE_JSON_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"WORK_ID\" TEXT," +
                "\"STUDENT_WORK_ID\" TEXT," +
                "\"QUESTION_ID\" TEXT," +
                "\"TOPIC_NO\" INTEGER NOT NULL," +
                "\"BEAN_JSON\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AI_CHINESE_JSON_BEAN_KEY ON \"AI_CHINESE_JSON_BEAN\" (\"WORK_ID\" ASC,\"STUDENT_WORK_ID\" ASC,\"QUESTION_ID\" ASC,\"TOPIC_NO\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_CHINESE_JSON_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiChineseJsonBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindString(1, entity.getId());
        if (entity.getWorkId() != null) stmt.bindString(2, entity.getWorkId());
        if (entity.getStudentWorkId() != null) stmt.bindString(3, entity.getStudentWorkId());
        if (entity.getQuestionId() != null) stmt.bindString(4, entity.getQuestionId());
        stmt.bindLong(5, entity.getIndex());
        stmt.bindString(6, GSON.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AiChineseJsonBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindString(1, entity.getId());
        if (entity.getWorkId() != null) stmt.bindString(2, entity.getWorkId());
        if (entity.getStudentWorkId() != null) stmt.bindString(3, entity.getStudentWorkId());
        if (entity.getQuestionId() != null) stmt.bindString(4, entity.getQuestionId());
        stmt.bindLong(5, entity.getIndex());
        stmt.bindString(6, GSON.toJson(entity));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public AiChineseJsonBean readEntity(Cursor cursor, int offset) {
        AiChineseJsonBean entity = cursor.isNull(offset + 5) ? null : GSON.fromJson(cursor.getString(offset + 5), AiChineseJsonBean.class);
        if (entity == null) {
            entity = new AiChineseJsonBean();
        }
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AiChineseJsonBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentWorkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(AiChineseJsonBean entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(AiChineseJsonBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AiChineseJsonBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
