/*
 * Maps CacheVideoModel to the CACHE_VIDEO_MODEL SQLite table for greenDAO. Three numberings must
 * stay in step: Property ordinals 0 to 11, statement bind positions 1 to 12 in bindValues, and
 * cursor columns offset plus 0 to 11 in readKey and readEntity. The inherited insert and update
 * methods call bindValues to write a row, queries call readEntity to rebuild one, and after an
 * insert updateKeyAfterInsert copies the new row id back into the entity. createTable and
 * dropTable are static and driven by DaoMaster.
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
 * DAO for table "CACHE_VIDEO_MODEL".
*/
public class CacheVideoModelDao extends AbstractDao<CacheVideoModel, Long> {

    public static final String TABLENAME = "CACHE_VIDEO_MODEL";

    /**
     * Properties of entity CacheVideoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position, so reordering here needs the same change
         * in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CourseId = new Property(2, String.class, "courseId", false, "COURSE_ID");
        public final static Property VideoName = new Property(3, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Duration = new Property(6, Integer.class, "duration", false, "DURATION");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property Index = new Property(8, int.class, "index", false, "INDEX");
        public final static Property DownStatus = new Property(9, int.class, "downStatus", false, "DOWN_STATUS");
        public final static Property IsDownload = new Property(10, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Breakpoint = new Property(11, int.class, "breakpoint", false, "BREAKPOINT");
    }


    public CacheVideoModelDao(DaoConfig config) {
        super(config);
    }
    
    public CacheVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table already exists;
        // DaoMaster.DevOpenHelper passes false only for a newly created database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted because INDEX is an SQL keyword, and AUTOINCREMENT keeps
        // SQLite from reusing the id of a deleted row. NOT NULL columns match the primitive
        // fields, while the nullable ones back object fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_VIDEO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"COURSE_ID\" TEXT," + // 2: courseId
                "\"VIDEO_NAME\" TEXT," + // 3: videoName
                "\"URL\" TEXT," + // 4: url
                "\"PATH\" TEXT," + // 5: path
                "\"DURATION\" INTEGER," + // 6: duration
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"INDEX\" INTEGER NOT NULL ," + // 8: index
                "\"DOWN_STATUS\" INTEGER NOT NULL ," + // 9: downStatus
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 10: isDownload
                "\"BREAKPOINT\" INTEGER NOT NULL );"); // 11: breakpoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheVideoModel entity) {
        // The statement is reused across entities, so clearing first makes a skipped null field
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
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
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            // The Integer is unboxed only after the null check; a null duration stays NULL.
            stmt.bindLong(7, duration);
        }
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getIndex());
        stmt.bindLong(10, entity.getDownStatus());
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and readEntity turns
        // any non-zero value back into true.
        stmt.bindLong(11, entity.isDownload() ? 1L: 0L);
        stmt.bindLong(12, entity.getBreakpoint());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheVideoModel entity) {
        // Wraps the platform statement so both statement kinds go through the single binding
        // routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheVideoModel readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read from a cursor whose own columns start after others; the
        // arguments follow the constructor's column order, with NULL columns becoming null fields.
        CacheVideoModel entity = new CacheVideoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // duration
            cursor.getLong(offset + 7), // size
            cursor.getInt(offset + 8), // index
            cursor.getInt(offset + 9), // downStatus
            cursor.getShort(offset + 10) != 0, // isDownload
            cursor.getInt(offset + 11) // breakpoint
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheVideoModel entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setIndex(cursor.getInt(offset + 8));
        entity.setDownStatus(cursor.getInt(offset + 9));
        entity.setDownload(cursor.getShort(offset + 10) != 0);
        entity.setBreakpoint(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CacheVideoModel entity, long rowId) {
        // Keeps the in-memory entity in step with its new row so a later update or delete targets
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheVideoModel entity) {
        if(entity != null) {
            // A null entity has no key; otherwise the key is whatever id it holds, possibly null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CacheVideoModel entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
