/*
 * Maps CourseStudyModel to the COURSE_STUDY_MODEL table with the same greenDAO pattern as the
 * other DAOs here, where Property ordinals 0 to 2, bind positions 1 to 3 and cursor columns offset
 * plus 0 to 2 must agree. bindValues writes a row for the inherited insert and update methods.
 * readEntity rebuilds or refills an entity from a cursor, and updateKeyAfterInsert stores the
 * generated id back.
 */
package com.alvolia.app.modules.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_STUDY_MODEL".
*/
public class CourseStudyModelDao extends AbstractDao<CourseStudyModel, Long> {

    public static final String TABLENAME = "COURSE_STUDY_MODEL";

    /**
     * Properties of entity CourseStudyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the primary key, as its true flag marks, and maps to SQLite's conventional _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property CurStudyVideo = new Property(2, String.class, "curStudyVideo", false, "CUR_STUDY_VIDEO");
    }


    public CourseStudyModelDao(DaoConfig config) {
        super(config);
    }
    
    public CourseStudyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // False is used on a fresh database from DaoMaster.DevOpenHelper.onCreate; true tolerates
        // a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns are nullable, matching the String fields; _id is AUTOINCREMENT so the
        // ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_STUDY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"CUR_STUDY_VIDEO\" TEXT);"); // 2: curStudyVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_STUDY_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseStudyModel entity) {
        // Clears bindings first because the statement is reused, and a null field must bind as
        // NULL rather than keep the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 NULL on insert lets SQLite assign the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String curStudyVideo = entity.getCurStudyVideo();
        if (curStudyVideo != null) {
            stmt.bindString(3, curStudyVideo);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseStudyModel entity) {
        // Adapts the platform statement to greenDAO's interface so the binding logic lives in one
        // place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseStudyModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, with NULL columns becoming null fields.
        CourseStudyModel entity = new CourseStudyModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // curStudyVideo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseStudyModel entity, int offset) {
        // Refills an existing entity in place using the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurStudyVideo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CourseStudyModel entity, long rowId) {
        // Writes the generated row id back so the entity is keyed for a later update or delete.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseStudyModel entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CourseStudyModel entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
