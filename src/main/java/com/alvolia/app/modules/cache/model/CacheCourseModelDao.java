/*
 * Maps CacheCourseModel to the CACHE_COURSE_MODEL table for greenDAO. It creates and drops the
 * table, binds an entity's fields to statements, rebuilds entities from cursor rows, and manages
 * the row id as the key. Column order is shared by the Properties ordinals, the CREATE statement,
 * the bind indexes (ordinal plus one) and the cursor offsets, so adding or reordering a column
 * means changing all four together. Only nine model fields are mapped; hadCacheNum, isDownload,
 * currentTsNum, currentLoadingTsNum and isPause are not stored.
 */
package com.alvolia.app.modules.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_COURSE_MODEL".
*/
public class CacheCourseModelDao extends AbstractDao<CacheCourseModel, Long> {

    public static final String TABLENAME = "CACHE_COURSE_MODEL";

    /**
     * Properties of entity CacheCourseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key stored in the _id column; each later ordinal equals that
         * property's cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Progress = new Property(2, int.class, "progress", false, "PROGRESS");
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property VideoSum = new Property(4, int.class, "videoSum", false, "VIDEO_SUM");
        public final static Property CacheNum = new Property(5, int.class, "cacheNum", false, "CACHE_NUM");
        public final static Property ImagePath = new Property(6, String.class, "ImagePath", false, "IMAGE_PATH");
        public final static Property ImageUrl = new Property(7, String.class, "ImageUrl", false, "IMAGE_URL");
        public final static Property CourseId = new Property(8, String.class, "courseId", false, "COURSE_ID");
    }


    public CacheCourseModelDao(DaoConfig config) {
        super(config);
    }
    
    public CacheCourseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL because the entity cannot hold null for them,
        // while text columns may be NULL. AUTOINCREMENT has SQLite assign increasing ids when none
        // is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_COURSE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PROGRESS\" INTEGER NOT NULL ," + // 2: progress
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"VIDEO_SUM\" INTEGER NOT NULL ," + // 4: videoSum
                "\"CACHE_NUM\" INTEGER NOT NULL ," + // 5: cacheNum
                "\"IMAGE_PATH\" TEXT," + // 6: ImagePath
                "\"IMAGE_URL\" TEXT," + // 7: ImageUrl
                "\"COURSE_ID\" TEXT);"); // 8: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_COURSE_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheCourseModel entity) {
        // Clearing first matters because the statement is reused. A null field is simply not
        // bound, so without the clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive fields are always bound; positions are 1-based, one above the property
        // ordinal.
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getVideoSum());
        stmt.bindLong(6, entity.getCacheNum());
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(7, ImagePath);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(8, ImageUrl);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(9, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheCourseModel entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement; both
        // must stay in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getVideoSum());
        stmt.bindLong(6, entity.getCacheNum());
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(7, ImagePath);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(8, ImageUrl);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(9, courseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, and a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheCourseModel readEntity(Cursor cursor, int offset) {
        // Offset lets the entity be read from a cursor whose columns start later than 0. Nullable
        // columns map NULL to null, and NOT NULL columns are read directly into primitives.
        CacheCourseModel entity = new CacheCourseModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // progress
            cursor.getLong(offset + 3), // size
            cursor.getInt(offset + 4), // videoSum
            cursor.getInt(offset + 5), // cacheNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ImagePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheCourseModel entity, int offset) {
        // Refills an existing instance with the same mapping, leaving its unstored in-memory
        // fields as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgress(cursor.getInt(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setVideoSum(cursor.getInt(offset + 4));
        entity.setCacheNum(cursor.getInt(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CacheCourseModel entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheCourseModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CacheCourseModel entity) {
        // A null id marks an entity that was never inserted. getId is called directly, so the
        // entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for these entities.
        return true;
    }
    
}
