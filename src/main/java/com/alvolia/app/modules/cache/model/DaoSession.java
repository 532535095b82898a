/*
 * Builds a per-session copy of each DAO's configuration, gives each copy the requested identity
 * scope and creates the four DAOs on it. registerDao then maps each entity class to its DAO, so
 * the inherited generic methods can find the right one from the entity's class. The config map
 * must hold all four DAO classes, as DaoMaster's constructor ensures; a missing one makes get
 * return null and the clone call throw.
 */
package com.alvolia.app.modules.cache.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, all sharing this session's identity scope; insert, update and delete
 * of any of the four entities go through the inherited methods.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheCourseModelDaoConfig;
    private final DaoConfig cacheVideoModelDaoConfig;
    private final DaoConfig courseStudyModelDaoConfig;
    private final DaoConfig videoStudyModelDaoConfig;

    private final CacheCourseModelDao cacheCourseModelDao;
    private final CacheVideoModelDao cacheVideoModelDao;
    private final CourseStudyModelDao courseStudyModelDao;
    private final VideoStudyModelDao videoStudyModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // map, so cached entities are not shared between them.
        cacheCourseModelDaoConfig = daoConfigMap.get(CacheCourseModelDao.class).clone();
        // With IdentityScopeType.Session, loading the same row twice through this session returns
        // the same instance.
        cacheCourseModelDaoConfig.initIdentityScope(type);

        cacheVideoModelDaoConfig = daoConfigMap.get(CacheVideoModelDao.class).clone();
        cacheVideoModelDaoConfig.initIdentityScope(type);

        courseStudyModelDaoConfig = daoConfigMap.get(CourseStudyModelDao.class).clone();
        courseStudyModelDaoConfig.initIdentityScope(type);

        videoStudyModelDaoConfig = daoConfigMap.get(VideoStudyModelDao.class).clone();
        videoStudyModelDaoConfig.initIdentityScope(type);

        cacheCourseModelDao = new CacheCourseModelDao(cacheCourseModelDaoConfig, this);
        cacheVideoModelDao = new CacheVideoModelDao(cacheVideoModelDaoConfig, this);
        courseStudyModelDao = new CourseStudyModelDao(courseStudyModelDaoConfig, this);
        videoStudyModelDao = new VideoStudyModelDao(videoStudyModelDaoConfig, this);

        // Without this mapping the inherited insert(entity) and delete(entity) could not find a
        // DAO for the class.
        registerDao(CacheCourseModel.class, cacheCourseModelDao);
        registerDao(CacheVideoModel.class, cacheVideoModelDao);
        registerDao(CourseStudyModel.class, courseStudyModelDao);
        registerDao(VideoStudyModel.class, videoStudyModelDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public CacheCourseModelDao getCacheCourseModelDao() {
        return cacheCourseModelDao;
    }

    public CacheVideoModelDao getCacheVideoModelDao() {
        return cacheVideoModelDao;
    }

    public CourseStudyModelDao getCourseStudyModelDao() {
        return courseStudyModelDao;
    }

    public VideoStudyModelDao getVideoStudyModelDao() {
        return videoStudyModelDao;
    }

}
