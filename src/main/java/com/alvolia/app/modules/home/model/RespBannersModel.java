/*
 * Banner list answer: HomePresenter reads data.content.results and passes the AppBanner list on
 * only when every level is present.
 */
package com.alvolia.app.modules.home.model;

import java.util.List;

public class RespBannersModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }
    }

    public static class ContentBean {
        private List<AppBanner> results;

        public List<AppBanner> getResults() {
            return results;
        }
    }
}
