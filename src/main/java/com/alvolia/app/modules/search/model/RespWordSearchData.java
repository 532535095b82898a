/*
 * Gson target for the suggestion answer, which SearchPresenter parses from the raw body text. The
 * list sits three levels down, and data, content or courseVideo can each be null when that field
 * is absent.
 */
package com.alvolia.app.modules.search.model;

import java.util.List;

/**
 * The suggestion words: {data: {content: {courseVideo: [{id, title}]}}}.
 */
public class RespWordSearchData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private List<WordSearchModel> courseVideo;

            public List<WordSearchModel> getCourseVideo() {
                return courseVideo;
            }
        }
    }
}
