/*
 * Holds one course entry as plain mutable fields, each with a getter and a setter. Apart from
 * getLecturer, every accessor reads or writes its field unchanged, and nothing is validated or
 * derived from other fields. Most ids, counts, prices and times are kept as strings, two fields
 * are typed Object, and the yes/no attributes are booleans that read false until set. Callers fill
 * an instance through the setters and read it back through the getters, and no order of calls is
 * required.
 */
package com.alvolia.app.modules.course.model;

import android.text.TextUtils;

public class ClassifyCourse {

    /**
     * The id is a String, so two ids must be compared with equals rather than ==.
     */
    private String id;
    private String type_id;
    /**
     * category_id, level2_cate_id and level3_cate_id are three separate strings; nothing here
     * links them or checks that they agree.
     */
    private String category_id;
    private String level2_cate_id;
    private String level3_cate_id;
    private String title;
    private String desc;
    private String summary;
    private String thumb;
    private String thumb_id;
    private String video;
    private String lecturer_id;
    /**
     * Typed Object, so it holds whatever value was set, and a caller must check its runtime type
     * before casting; level below works the same way.
     */
    private Object collection_id;
    /**
     * The price stays a String with no parsing or rounding here, so any caller doing arithmetic
     * must parse it and handle text that is not a number.
     */
    private String price;
    private boolean status;
    /**
     * count and format_count are independent fields; neither is computed from the other here, so
     * each must be set on its own.
     */
    private String count;
    private String format_count;
    /**
     * duration and format_duration are likewise unrelated in this class; setting one leaves the
     * other as it was.
     */
    private String duration;
    private String priority;
    /**
     * isvip and free_for_vip are stored apart from the camel-case isVip and isFreeForVip fields
     * further down; setting one never updates its counterpart.
     */
    private boolean isvip;
    private boolean free_for_vip;
    private boolean isipiq;
    private Object level;
    private String favorite;
    private String created;
    private String updated;
    private String profession_cate_id;
    private String tags;
    /**
     * Read through isIsFree, isIsVip, isIsFreeForVip and isIsPaid; none of these flags is derived
     * from price or from the other flags.
     */
    private boolean isFree;
    private boolean isVip;
    private boolean isFreeForVip;
    private boolean isPaid;
    private String lecturer;
    private String lecturer_title;
    private String level_name;
    private String format_duration;
    private boolean isnew;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, unlike the string counts
     * above.
     */
    private int video_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLevel2_cate_id() {
        return level2_cate_id;
    }

    public void setLevel2_cate_id(String level2_cate_id) {
        this.level2_cate_id = level2_cate_id;
    }

    public String getLevel3_cate_id() {
        return level3_cate_id;
    }

    public void setLevel3_cate_id(String level3_cate_id) {
        this.level3_cate_id = level3_cate_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_id() {
        return thumb_id;
    }

    public void setThumb_id(String thumb_id) {
        this.thumb_id = thumb_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLecturer_id() {
        return lecturer_id;
    }

    public void setLecturer_id(String lecturer_id) {
        this.lecturer_id = lecturer_id;
    }

    public Object getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(Object collection_id) {
        this.collection_id = collection_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A plain boolean that reads false when never set, so an unset status cannot be told apart
     * from a false one.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isIsvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public boolean isFree_for_vip() {
        return free_for_vip;
    }

    public void setFree_for_vip(boolean free_for_vip) {
        this.free_for_vip = free_for_vip;
    }

    public boolean isIsipiq() {
        return isipiq;
    }

    public void setIsipiq(boolean isipiq) {
        this.isipiq = isipiq;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getProfession_cate_id() {
        return profession_cate_id;
    }

    public void setProfession_cate_id(String profession_cate_id) {
        this.profession_cate_id = profession_cate_id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isIsFreeForVip() {
        return isFreeForVip;
    }

    public void setIsFreeForVip(boolean isFreeForVip) {
        this.isFreeForVip = isFreeForVip;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, and in either case the
     * field is overwritten with the placeholder 暂无. The getter therefore never returns null or
     * empty. After the first call the field no longer shows that the value was missing: a null
     * lecturer returns 暂无 now and on every later call, until setLecturer stores something else.
     */
    public String getLecturer() {
        if (TextUtils.isEmpty(lecturer)) lecturer = "暂无";
        return lecturer;
    }

    /**
     * Stores the value as given, including null or empty; the placeholder appears only when
     * getLecturer is next called.
     */
    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getLecturer_title() {
        return lecturer_title;
    }

    public void setLecturer_title(String lecturer_title) {
        this.lecturer_title = lecturer_title;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getFormat_duration() {
        return format_duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getFormat_count() {
        return format_count;
    }

    public void setFormat_count(String format_count) {
        this.format_count = format_count;
    }

    public boolean isIsnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }
}
