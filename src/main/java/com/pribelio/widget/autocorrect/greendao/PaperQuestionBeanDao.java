/*
 * Maps PaperQuestionBean to the auto_correct_paper_question_bean table. The table has a text
 * PAPER_ID primary key and PAPER_QUESTIONS, a string that PaperQuestionResConvert makes from the
 * question list on write and turns back into a list on read. Because the class extends raw
 * AbstractDao, the Object-typed overrides cast and forward to the typed methods below. Keys are
 * the bean's own paperId rather than SQLite row ids, so inserts leave the key as it was, and
 * hasKey is unsupported.
 */
package com.pribelio.widget.autocorrect.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.widget.autocorrect.bean.PaperQuestionBean;
import com.pribelio.widget.autocorrect.bean.PaperQuestionRes;
import com.pribelio.widget.autocorrect.convert.PaperQuestionResConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PaperQuestionBeanDao extends AbstractDao {
    public static final String TABLENAME = "auto_correct_paper_question_bean";
    /**
     * One converter per DAO, set in both constructors, serves both writes and reads.
     */
    private final PaperQuestionResConvert paperQuestionsConverter;

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        AppMethodBeat.i(33137);
        // A bean of another type fails here with ClassCastException.
        bindValues(stmt, (PaperQuestionBean) entity);
        AppMethodBeat.o(33137);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        AppMethodBeat.i(33140);
        bindValues(stmt, (PaperQuestionBean) entity);
        AppMethodBeat.o(33140);
    }

    @Override
    public Object getKey(Object entity) {
        AppMethodBeat.i(33134);
        String key = getKey((PaperQuestionBean) entity);
        AppMethodBeat.o(33134);
        return key;
    }

    @Override
    public boolean hasKey(Object entity) {
        AppMethodBeat.i(33132);
        boolean hasKey = hasKey((PaperQuestionBean) entity);
        AppMethodBeat.o(33132);
        return hasKey;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(33146);
        PaperQuestionBean entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(33146);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        AppMethodBeat.i(33142);
        readEntity(cursor, (PaperQuestionBean) entity, offset);
        AppMethodBeat.o(33142);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(33144);
        String key = readTypedKey(cursor, offset);
        AppMethodBeat.o(33144);
        return key;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        AppMethodBeat.i(33135);
        // rowId is not used; the typed method keeps the text key.
        String key = updateKeyAfterInsert((PaperQuestionBean) entity, rowId);
        AppMethodBeat.o(33135);
        return key;
    }

    public PaperQuestionBeanDao(DaoConfig config) {
        super(config);
        AppMethodBeat.i(33079);
        paperQuestionsConverter = new PaperQuestionResConvert();
        AppMethodBeat.o(33079);
    }

    public PaperQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        AppMethodBeat.i(33080);
        paperQuestionsConverter = new PaperQuestionResConvert();
        AppMethodBeat.o(33080);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(33082);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is PAPER_ID then PAPER_QUESTIONS. This matches bind indexes 1 and 2, cursor
        // offsets +0 and +1, and Property ordinals 0 and 1, so changing one means changing all.
        db.execSQL("CREATE TABLE " + constraint + "\"auto_correct_paper_question_bean\" (\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ,\"PAPER_QUESTIONS\" TEXT);");
        AppMethodBeat.o(33082);
    }

    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(33083);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auto_correct_paper_question_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(33083);
    }

    protected final void bindValues(DatabaseStatement stmt, PaperQuestionBean entity) {
        AppMethodBeat.i(33084);
        // Clearing first matters because bindings persist on a reused statement. With a null list
        // nothing is bound at index 2, so without this step the previous bean's questions would be
        // written.
        stmt.clearBindings();
        // paperId must be non-null: the column is NOT NULL, and Android's bindString rejects null.
        stmt.bindString(1, entity.getPaperId());
        List<PaperQuestionRes> paperQuestions = entity.getPaperQuestions();
        // A null list leaves the column NULL; an empty list is still converted and stored.
        if (paperQuestions != null) {
            stmt.bindString(2, this.paperQuestionsConverter.convertToDatabaseValue(paperQuestions));
        }

        AppMethodBeat.o(33084);
    }

    protected final void bindValues(SQLiteStatement stmt, PaperQuestionBean entity) {
        AppMethodBeat.i(33085);
        // Same steps as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.getPaperId());
        List<PaperQuestionRes> paperQuestions = entity.getPaperQuestions();
        if (paperQuestions != null) {
            stmt.bindString(2, this.paperQuestionsConverter.convertToDatabaseValue(paperQuestions));
        }

        AppMethodBeat.o(33085);
    }

    public String readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(33086);
        // offset is the cursor index of this entity's first column, so the key is at offset + 0.
        String key = cursor.getString(offset + 0);
        AppMethodBeat.o(33086);
        return key;
    }

    public PaperQuestionBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(33087);
        PaperQuestionBean entity = new PaperQuestionBean();
        this.readEntity(cursor, entity, offset);
        AppMethodBeat.o(33087);
        return entity;
    }

    public void readEntity(Cursor cursor, PaperQuestionBean entity, int offset) {
        AppMethodBeat.i(33118);
        entity.setPaperId(cursor.getString(offset + 0));
        // A NULL column reads back as a null list, matching bindValues. For example, with offset
        // 3, PAPER_ID comes from column 3 and PAPER_QUESTIONS from column 4.
        entity.setPaperQuestions(cursor.isNull(offset + 1) ? null : this.paperQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        AppMethodBeat.o(33118);
    }

    protected final String updateKeyAfterInsert(PaperQuestionBean entity, long rowId) {
        AppMethodBeat.i(33121);
        // The key is the paperId the caller supplied, since SQLite does not generate text keys.
        String paperId = entity.getPaperId();
        AppMethodBeat.o(33121);
        return paperId;
    }

    public String getKey(PaperQuestionBean entity) {
        AppMethodBeat.i(33125);
        String key;
        // A null bean yields a null key rather than an exception.
        if (entity != null) {
            key = entity.getPaperId();
            AppMethodBeat.o(33125);
            return key;
        } else {
            key = null;
            AppMethodBeat.o(33125);
            return key;
        }
    }

    public boolean hasKey(PaperQuestionBean entity) {
        AppMethodBeat.i(33128);
        // Every call throws, whatever the bean holds.
        UnsupportedOperationException exception = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(33128);
        throw exception;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls, which locate the row by PAPER_ID.
        return true;
    }

    public static class Properties {
        public static final Property PaperId;
        public static final Property PaperQuestions;

        static {
            AppMethodBeat.i(33369);
            // PaperQuestions is typed String because the column holds the converted text, not the
            // list. true on PaperId marks the primary key.
            PaperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
            PaperQuestions = new Property(1, String.class, "paperQuestions", false, "PAPER_QUESTIONS");
            AppMethodBeat.o(33369);
        }
    }
}
