/*
 * Builds the patent search result with setters instead of reading it through getters: the answer
 * is filled in field by field, and the only value this class hands back is the total hit count
 * inside PatentCountBean.
 */
package com.alvolia.app.modules.explore.model;

import java.util.List;

/**
 * Patent search result, filled in by hand from the raw answer.
 */
public class RespExplorePatentsData {
    /**
     * status and error_code are set from the raw answer, but this class has no getters for them.
     */
    private boolean status;
    private int error_code;
    private DataBean data;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> keywords;
        /**
         * Holds a group count and a total count; only the total can be read back.
         */
        private PatentCountBean patent_count;
        /**
         * The hits themselves, as PatentSearchModel items rather than PatentModel.
         */
        private List<PatentSearchModel> patent_data;

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        public void setPatent_count(PatentCountBean patent_count) {
            this.patent_count = patent_count;
        }

        public void setPatent_data(List<PatentSearchModel> patent_data) {
            this.patent_data = patent_data;
        }

        public static class PatentCountBean {
            private int group_count;
            private int total_count;

            public void setGroup_count(int group_count) {
                this.group_count = group_count;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }
        }
    }
}
