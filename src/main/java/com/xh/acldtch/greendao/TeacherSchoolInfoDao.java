/*
 * Maps TeacherSchoolInfo objects to rows of a table that has no primary key; a unique index over
 * class id, user id, grade and subject is its only uniqueness rule. createTable builds the table
 * and then the index. The two bindValues overloads fill statement parameters 1 to 13 from the
 * entity, and the readEntity pair rebuilds entities from cursor columns in that same order. The
 * key methods all use the Void key type and return null or false, so none of them produces a
 * usable key.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.TeacherSchoolInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TeacherSchoolInfoDao extends AbstractDao<TeacherSchoolInfo, Void> {

    public static final String TABLENAME = "TeacherSchoolInfo";

    /**
     * Each ordinal gives a column's position in CREATE TABLE and its cursor offset in readEntity,
     * and its bind index is the ordinal plus one. No property is flagged as primary key.
     */
    public static class Properties {
        public final static Property ClazzId;
        public final static Property Avatar;
        public final static Property UserId;
        public final static Property Mobile;
        public final static Property VersionStr;
        public final static Property UserName;
        public final static Property Roles;
        public final static Property ClazzName;
        public final static Property EnrollYear;
        public final static Property Grade;
        public final static Property SchoolId;
        public final static Property SchoolName;
        public final static Property Subject;

        static {
            AppMethodBeat.i(27894);
            // ClazzId uses the boxed Long type, so unlike UserId and SchoolId it can hold null and
            // maps to a nullable column.
            ClazzId = new Property(0, Long.class, "clazzId", false, "CLAZZ_ID");
            Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
            UserId = new Property(2, long.class, "userId", false, "USER_ID");
            Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
            VersionStr = new Property(4, String.class, "versionStr", false, "VERSION_STR");
            UserName = new Property(5, String.class, "userName", false, "USER_NAME");
            Roles = new Property(6, String.class, "roles", false, "ROLES");
            ClazzName = new Property(7, String.class, "clazzName", false, "CLAZZ_NAME");
            EnrollYear = new Property(8, int.class, "enrollYear", false, "ENROLL_YEAR");
            Grade = new Property(9, int.class, "grade", false, "GRADE");
            SchoolId = new Property(10, long.class, "schoolId", false, "SCHOOL_ID");
            SchoolName = new Property(11, String.class, "schoolName", false, "SCHOOL_NAME");
            Subject = new Property(12, String.class, "subject", false, "SUBJECT");
            AppMethodBeat.o(27894);
        }
    }


    public TeacherSchoolInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherSchoolInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27690);
        // The same prefix is reused for the index statement. With ifNotExists true, both
        // statements tolerate objects that already exist; with false, either statement fails if
        // its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TeacherSchoolInfo\" (" + //
                "\"CLAZZ_ID\" INTEGER," + // 0: clazzId
                "\"AVATAR\" TEXT," + // 1: avatar
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"VERSION_STR\" TEXT," + // 4: versionStr
                "\"USER_NAME\" TEXT," + // 5: userName
                "\"ROLES\" TEXT," + // 6: roles
                "\"CLAZZ_NAME\" TEXT," + // 7: clazzName
                "\"ENROLL_YEAR\" INTEGER NOT NULL ," + // 8: enrollYear
                "\"GRADE\" INTEGER NOT NULL ," + // 9: grade
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 10: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 11: schoolName
                "\"SUBJECT\" TEXT);"); // 12: subject
        // The unique index rejects a second row with the same clazzId, userId, grade and subject.
        // SQLite treats NULLs as distinct here: two rows with clazzId 5, userId 7, grade 3 and a
        // null subject are both accepted, but the same four values with subject "math" make the
        // second insert fail.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TeacherSchoolInfo_CLAZZ_ID_USER_ID_GRADE_SUBJECT "
                + "ON \"TeacherSchoolInfo\"" + " (" + //
                "\"CLAZZ_ID\" ASC," + // 0: clazzId
                "\"USER_ID\" ASC," + // 1: userId
                "\"GRADE\" ASC," + // 2: grade
                "\"SUBJECT\" ASC);"); // 3: subject
        AppMethodBeat.o(27690);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27692);
        // In SQLite, dropping the table also removes its unique index, so no separate DROP INDEX
        // is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TeacherSchoolInfo\"";
        db.execSQL(sql);
        AppMethodBeat.o(27692);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherSchoolInfo entity) {
        AppMethodBeat.i(27711);
        // Clearing matters because the statement is reused and each nullable field, clazzId
        // included, is left unbound when null; the column then gets NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindLong(1, clazzId);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
        // userId, enrollYear, grade and schoolId are primitives and are always bound, which
        // matches their NOT NULL columns.
        stmt.bindLong(3, entity.getUserId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String versionStr = entity.getVersionStr();
        if (versionStr != null) {
            stmt.bindString(5, versionStr);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(7, roles);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
        stmt.bindLong(9, entity.getEnrollYear());
        stmt.bindLong(10, entity.getGrade());
        stmt.bindLong(11, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(12, schoolName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
        AppMethodBeat.o(27711);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherSchoolInfo entity) {
        AppMethodBeat.i(27721);
        stmt.clearBindings();
 
        Long clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindLong(1, clazzId);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
        stmt.bindLong(3, entity.getUserId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String versionStr = entity.getVersionStr();
        if (versionStr != null) {
            stmt.bindString(5, versionStr);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(7, roles);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
        stmt.bindLong(9, entity.getEnrollYear());
        stmt.bindLong(10, entity.getGrade());
        stmt.bindLong(11, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(12, schoolName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
        AppMethodBeat.o(27721);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TeacherSchoolInfo readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27723);
        TeacherSchoolInfo entity = new TeacherSchoolInfo();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27723);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TeacherSchoolInfo entity, int offset) {
        AppMethodBeat.i(27742);
        entity.setClazzId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoles(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClazzName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnrollYear(cursor.getInt(offset + 8));
        entity.setGrade(cursor.getInt(offset + 9));
        entity.setSchoolId(cursor.getLong(offset + 10));
        entity.setSchoolName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSubject(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        AppMethodBeat.o(27742);
    }
     
    @Override
    protected final Void updateKeyAfterInsert(TeacherSchoolInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TeacherSchoolInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(TeacherSchoolInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
