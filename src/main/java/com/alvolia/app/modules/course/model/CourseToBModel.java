/*
 * Models one part of a course package by reusing the catalogue entry and adding part fields, a
 * progress value and a list of attachments. Because of the overrides, code that handles an
 * instance as a CourseCatalogue reads the part fields for title, id and url. The other inherited
 * getters still read the parent's fields. Attachments are nested AttachInfoListBean objects, each
 * holding its own id, title and url.
 */
package com.alvolia.app.modules.course.model;

import java.util.List;

/**
 * 2B端课程
 * 继承 CourseCatalogue，并以 part 字段覆盖 getTitle、getId、getUrl
 **/
public class CourseToBModel extends CourseCatalogue {

    private String partId;
    private String packageId;
    private String partTitle;
    private String partDesc;
    private String partSummary;
    private String partUrl;
    /**
     * progress is an int kept apart from the inherited studyRate; neither one updates the other.
     */
    private int progress;
    private String paperId;
    private int hits;
    /**
     * partSize and partDuration are separate from the inherited size and duration; getSize and
     * getDuration still read the parent's fields.
     */
    private int partSize;
    private int partDuration;// 节时长
    /**
     * Null until set; the getter hands back the stored reference itself, so changes made to the
     * returned list show up in this object.
     */
    private List<AttachInfoListBean> attachInfoList;

    public int getPartSize() {
        return partSize;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public int getPartDuration() {
        return partDuration;
    }

    public void setPartDuration(int partDuration) {
        this.partDuration = partDuration;
    }

    /**
     * The inherited setTitle still writes the parent's title, which this getter ignores: after
     * only setTitle("A"), getTitle returns null until setPartTitle is called.
     */
    @Override
    public String getTitle() {
        return partTitle;
    }

    /**
     * setId likewise writes a parent field that is never read here, so only setPartId changes what
     * getId returns.
     */
    @Override
    public String getId() {
        return partId;
    }

    /**
     * Only setPartUrl affects this result; a value stored through the inherited setUrl is not
     * returned.
     */
    @Override
    public String getUrl() {
        return partUrl;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPartTitle() {
        return partTitle;
    }

    public void setPartTitle(String partTitle) {
        this.partTitle = partTitle;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public String getPartSummary() {
        return partSummary;
    }

    public void setPartSummary(String partSummary) {
        this.partSummary = partSummary;
    }

    public String getPartUrl() {
        return partUrl;
    }

    public void setPartUrl(String partUrl) {
        this.partUrl = partUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public List<AttachInfoListBean> getAttachInfoList() {
        return attachInfoList;
    }

    public void setAttachInfoList(List<AttachInfoListBean> attachInfoList) {
        this.attachInfoList = attachInfoList;
    }

    /**
     * A static nested class, so an attachment can be created and used without any enclosing
     * CourseToBModel instance.
     */
    public static class AttachInfoListBean {

        private String attachId;
        private String title;
        private String url;

        public String getAttachId() {
            return attachId;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
