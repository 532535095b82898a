/*
 * Stores and looks up cached videos, cached courses and study progress in a local SQLite database
 * through greenDAO. The constructor opens the database and one DaoSession, which every method then
 * uses. Most writes are upserts: a query by video id or course id decides between updating the
 * first match and inserting the new entity. Lookups return the query's list, while the
 * single-model variants return the first match or null.
 */
package com.alvolia.app.modules.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.modules.cache.model.CacheCourseModelDao;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.modules.cache.model.CacheVideoModelDao;
import com.alvolia.app.modules.cache.model.CourseStudyModel;
import com.alvolia.app.modules.cache.model.CourseStudyModelDao;
import com.alvolia.app.modules.cache.model.DaoMaster;
import com.alvolia.app.modules.cache.model.DaoSession;
import com.alvolia.app.modules.cache.model.VideoStudyModel;
import com.alvolia.app.modules.cache.model.VideoStudyModelDao;

import java.util.List;

/**
 * Wraps a greenDAO session on "alvolia.db"; each instance opens its own helper and session.
 */
public class DbHelper {

    /**
     * Created in the constructor and recreated by getWritableDatabase only if null. greenDAO's
     * DevOpenHelper drops and recreates all tables on a schema version upgrade.
     */
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster daoMaster;
    private Context context;
    private DaoSession mDaoSession;

    public DbHelper(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "alvolia.db", null);
        // Opening the writable database here means construction does disk I/O and may create or
        // upgrade the schema.
        daoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = daoMaster.newSession();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "alvolia.db", null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

    public void insertVideo(CacheVideoModel model) {
        // Only the first row with this video id is updated. Its name, path and duration are copied
        // from model, other columns keep their stored values, and the passed model itself is not
        // saved.
        List<CacheVideoModel> videos = searchByVideoId(model.getVideoId());
        if (videos != null && videos.size() > 0) {
            CacheVideoModel video = videos.get(0);
            video.setVideoName(model.getVideoName());
            video.setPath(model.getPath());
            video.setDuration(model.getDuration());
            video.setPath(model.getPath());
            mDaoSession.update(video);
        } else {
            mDaoSession.insert(model);
        }
    }

    public void insertCourse(CacheCourseModel model) {
        // Same upsert keyed by course id: the first match takes its video count, image URL and
        // name from model.
        List<CacheCourseModel> courses = searchCourseByCourseId(model.getCourseId());
        if (courses != null && courses.size() > 0) {
            CacheCourseModel course = courses.get(0);
            course.setVideoSum(model.getVideoSum());
            course.setImageUrl(model.getImageUrl());
            course.setName(model.getName());
            mDaoSession.update(course);
        } else {
            mDaoSession.insert(model);
        }
    }

    public void update(CacheVideoModel model) {
        // greenDAO updates by the entity's key, so model must carry the key of an existing row.
        mDaoSession.update(model);
    }

    public void update(CacheCourseModel model) {
        // Matches by primary key Id, not course id, and copies only the name. A missing row leaves
        // the database unchanged.
        CacheCourseModel course = mDaoSession.getCacheCourseModelDao()
                .queryBuilder()
                .where(CacheCourseModelDao.Properties.Id.eq(model.getId()))
                .build()
                .unique();
        if (course != null) {
            course.setName(model.getName());
            mDaoSession.update(course);
        }
    }


    public List<CacheVideoModel> searchByVideoId(String videoId) {
        List<CacheVideoModel> models = mDaoSession.getCacheVideoModelDao()
                .queryBuilder()
                .where(CacheVideoModelDao.Properties.VideoId.eq(videoId))
                .build()
                .list();
        return models;
    }


    public void delete(CacheVideoModel model) {
        // Deletes by the entity's key, so model must carry one.
        mDaoSession.delete(model);
    }

    /**
     * 查询
     */
    public List<CacheVideoModel> searchByCourseId(String courseId) {
        List<CacheVideoModel> models = mDaoSession.getCacheVideoModelDao()
                .queryBuilder()
                .where(CacheVideoModelDao.Properties.CourseId.eq(courseId))
                .build()
                .list();
        return models;
    }


    /**
     * Same query as searchByCourseId, but keeps only the first row in query order, or returns null
     * when none match.
     */
    public CacheVideoModel searchModelByCourseId(String courseId) {
        List<CacheVideoModel> models = mDaoSession.getCacheVideoModelDao()
                .queryBuilder()
                .where(CacheVideoModelDao.Properties.CourseId.eq(courseId))
                .build()
                .list();
        if (models != null && models.size() > 0) {
            return models.get(0);
        } else {
            return null;
        }
    }

    /**
     * 课程
     */
    public List<CacheCourseModel> searchCourseByCourseId(String courseId) {
        List<CacheCourseModel> models = mDaoSession.getCacheCourseModelDao()
                .queryBuilder()
                .where(CacheCourseModelDao.Properties.CourseId.eq(courseId))
                .build()
                .list();
        return models;
    }

    public List<CacheCourseModel> searchAllCourse() {
        // No filter: loads every cached course.
        List<CacheCourseModel> models = mDaoSession.getCacheCourseModelDao()
                .queryBuilder().list();
        return models;
    }

    public void delete(String courseTitle) {
        // Deletes every course row whose name equals courseTitle in one SQL DELETE. Entities
        // already loaded in the session stay in its memory cache.
        mDaoSession.getCacheCourseModelDao()
                .queryBuilder()
                .where(CacheCourseModelDao.Properties.Name.eq(courseTitle))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertStudyCourse(CourseStudyModel model) {
        // A null model is ignored. Otherwise the first row for its course id gets only the current
        // study video.
        if (model != null) {
            List<CourseStudyModel> models = searchStudyCourseByCId(model.getCourseId());
            if (models != null && models.size() > 0) {
                CourseStudyModel existing = models.get(0);
                existing.setCurStudyVideo(model.getCurStudyVideo());
                mDaoSession.update(existing);
            } else {
                mDaoSession.insert(model);
            }
        }

    }

    public void insertStudyVideo(VideoStudyModel model) {
        if (model != null) {
            List<VideoStudyModel> models = searchStudyVideoByVId(model.getVideoId());
            if (models != null && models.size() > 0) {
                VideoStudyModel studyModel = models.get(0);
                // Progress only moves forward. With a stored study time of 120, a new time of 90
                // leaves the row untouched, while 150 replaces the course id, finish flag, study
                // time and total time.
                if (studyModel.getStudyTime() < model.getStudyTime()) {
                    studyModel.setCourseId(model.getCourseId());
                    studyModel.setFinish(model.isFinish());
                    studyModel.setStudyTime(model.getStudyTime());
                    studyModel.setAllSumTimes(model.getAllSumTimes());
                    mDaoSession.update(studyModel);
                }
            } else {
                mDaoSession.insert(model);
            }
        }
    }

    public List<CourseStudyModel> searchStudyCourseByCId(String courseId) {
        List<CourseStudyModel> models = mDaoSession.getCourseStudyModelDao()
                .queryBuilder()
                .where(CourseStudyModelDao.Properties.CourseId.eq(courseId))
                .build()
                .list();
        return models;
    }


    public CourseStudyModel getCourseStudyModel(String courseId) {
        List<CourseStudyModel> models = searchStudyCourseByCId(courseId);
        if (models != null && models.size() > 0) {
            return models.get(0);
        } else {
            return null;
        }
    }

    public List<VideoStudyModel> searchStudyVideoByVId(String videoId) {
        List<VideoStudyModel> models = mDaoSession.getVideoStudyModelDao()
                .queryBuilder()
                .where(VideoStudyModelDao.Properties.VideoId.eq(videoId))
                .build()
                .list();
        return models;
    }

    public VideoStudyModel searchVideoStudyModel(String videoId) {
        List<VideoStudyModel> models = searchStudyVideoByVId(videoId);
        if (models != null && models.size() > 0) {
            return models.get(0);
        } else {
            return null;
        }
    }


    /**
     * Routes through insertStudyVideo, so a missing row is inserted and a lower study time is
     * dropped.
     */
    public void update(VideoStudyModel model) {
        insertStudyVideo(model);
    }


}
