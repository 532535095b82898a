/*
 * Maps VideoStudyModel to VIDEO_STUDY_MODEL for greenDAO, keeping Property ordinals 0 to 5, bind
 * positions 1 to 6 and cursor columns offset plus 0 to 5 aligned. The inherited insert and update
 * methods call bindValues, queries call readEntity to build or refill entities, and
 * updateKeyAfterInsert sets the id produced by an insert. The table is created and dropped through
 * the static methods that DaoMaster calls.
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
 * DAO for table "VIDEO_STUDY_MODEL".
*/
public class VideoStudyModelDao extends AbstractDao<VideoStudyModel, Long> {

    public static final String TABLENAME = "VIDEO_STUDY_MODEL";

    /**
     * Properties of entity VideoStudyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CourseId = new Property(2, String.class, "courseId", false, "COURSE_ID");
        public final static Property StudyTime = new Property(3, int.class, "studyTime", false, "STUDY_TIME");
        public final static Property AllSumTimes = new Property(4, int.class, "allSumTimes", false, "ALL_SUM_TIMES");
        public final static Property Finish = new Property(5, boolean.class, "finish", false, "FINISH");
    }


    public VideoStudyModelDao(DaoConfig config) {
        super(config);
    }
    
    public VideoStudyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the CREATE fails on an existing table; DevOpenHelper.onCreate
        // passes false on a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STUDY_TIME, ALL_SUM_TIMES and FINISH are NOT NULL because their fields are primitives
        // and always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_STUDY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"COURSE_ID\" TEXT," + // 2: courseId
                "\"STUDY_TIME\" INTEGER NOT NULL ," + // 3: studyTime
                "\"ALL_SUM_TIMES\" INTEGER NOT NULL ," + // 4: allSumTimes
                "\"FINISH\" INTEGER NOT NULL );"); // 5: finish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_STUDY_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoStudyModel entity) {
        // Clearing resets the reused statement so a null videoId or courseId binds NULL rather
        // than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key NULL so SQLite assigns one on insert.
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(3, courseId);
        }
        stmt.bindLong(4, entity.getStudyTime());
        stmt.bindLong(5, entity.getAllSumTimes());
        // True is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(6, entity.isFinish() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoStudyModel entity) {
        // Adapts the platform statement so there is one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from the first column at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoStudyModel readEntity(Cursor cursor, int offset) {
        // offset allows the row to start after other columns in the cursor; the arguments follow
        // column order.
        VideoStudyModel entity = new VideoStudyModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseId
            cursor.getInt(offset + 3), // studyTime
            cursor.getInt(offset + 4), // allSumTimes
            cursor.getShort(offset + 5) != 0 // finish
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoStudyModel entity, int offset) {
        // Refills an existing instance in place with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudyTime(cursor.getInt(offset + 3));
        entity.setAllSumTimes(cursor.getInt(offset + 4));
        entity.setFinish(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoStudyModel entity, long rowId) {
        // Copies the new row id into the entity so a later update or delete targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoStudyModel entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoStudyModel entity) {
        // Entities with a null id count as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
