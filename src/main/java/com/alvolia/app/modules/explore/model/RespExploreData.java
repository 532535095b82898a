/*
 * Holds the explore page's hot lists under one data object: companies come as full CompanyModel
 * records, while patents and technologies come only as plain keyword strings.
 */
package com.alvolia.app.modules.explore.model;

import java.util.List;

/**
 * Hot companies and hot patent and technology keywords.
 */
public class RespExploreData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CompanyModel> company;
        /**
         * Keyword strings only, not patent records.
         */
        private List<String> patent;
        private List<String> technology;

        public List<CompanyModel> getCompany() {
            return company;
        }

        public List<String> getPatent() {
            return patent;
        }

        public List<String> getTechnology() {
            return technology;
        }
    }
}
