/*
 * Registers the four entity DAOs under one schema version and builds DaoSessions from the
 * resulting config map. createAllTables and dropAllTables call each DAO's static table method in
 * turn. The constructor's registerDaoClass calls fill the daoConfigMap that every newSession
 * passes on, so a DAO must be registered here before a session can serve it. DevOpenHelper opens
 * the database file and triggers either table creation or the drop-and-recreate upgrade.
 */
package com.alvolia.app.modules.cache.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheCourseModelDao.createTable(db, ifNotExists);
        CacheVideoModelDao.createTable(db, ifNotExists);
        CourseStudyModelDao.createTable(db, ifNotExists);
        VideoStudyModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CacheCourseModelDao.dropTable(db, ifExists);
        CacheVideoModelDao.dropTable(db, ifExists);
        CourseStudyModelDao.dropTable(db, ifExists);
        VideoStudyModelDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw SQLiteDatabase so the DAOs work through greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(CacheCourseModelDao.class);
        registerDaoClass(CacheVideoModelDao.class);
        registerDaoClass(CourseStudyModelDao.class);
        registerDaoClass(VideoStudyModelDao.class);
    }

    /**
     * Each session caches the entities it has loaded (IdentityScopeType.Session).
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets a caller pick another scope, such as IdentityScopeType.None, so that each query
        // builds fresh instances.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open. WARNING: drops all tables on upgrade, so cached rows are
     * lost when SCHEMA_VERSION rises.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION makes the platform helper call onUpgrade when an older
            // database file is opened.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False because onCreate runs only for a database with no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // True because an upgrade may meet a database where some tables are absent; onCreate
            // then rebuilds all four tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
