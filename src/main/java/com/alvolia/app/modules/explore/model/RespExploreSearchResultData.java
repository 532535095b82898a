/*
 * Combines a patent part and a company part under data. Each part pairs num, the total match
 * count, with data, the hits returned; num can therefore be larger than the list size.
 */
package com.alvolia.app.modules.explore.model;

import java.util.List;

/**
 * Keyword search over patents and companies: each part has the total count and the first hits.
 */
public class RespExploreSearchResultData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PatentBean patent;
        private CompanyBean company;

        public PatentBean getPatent() {
            return patent;
        }

        public CompanyBean getCompany() {
            return company;
        }
    }

    /**
     * Has the same shape as CompanyBean but holds PatentModel items.
     */
    public static class PatentBean {
        private int num;
        private List<PatentModel> data;

        public int getNum() {
            return num;
        }

        public List<PatentModel> getData() {
            return data;
        }
    }

    /**
     * num counts every matching company, not only those in data.
     */
    public static class CompanyBean {
        private int num;
        private List<CompanyModel> data;

        public int getNum() {
            return num;
        }

        public List<CompanyModel> getData() {
            return data;
        }
    }
}
