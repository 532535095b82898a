/*
 * Wraps a page of companies two levels deep, so callers reach the list through
 * getData().getData().getCompanies(); any level is null when the answer leaves it out.
 */
package com.alvolia.app.modules.explore.model;

import java.util.List;

/**
 * One page of companies: {data: {data: {companies: [...]}}}.
 */
public class RespCompanyListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InnerDataBean data;

        public InnerDataBean getData() {
            return data;
        }
    }

    /**
     * Holds the company list itself; only getters exist.
     */
    public static class InnerDataBean {
        private List<CompanyModel> companies;

        public List<CompanyModel> getCompanies() {
            return companies;
        }
    }
}
