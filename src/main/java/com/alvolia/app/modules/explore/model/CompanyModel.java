/*
 * Holds one company record as eight independent String fields, each with a plain getter and
 * setter. Nothing is validated, defaulted or derived, so every getter returns the value last
 * passed to its setter, or null if that setter was never called.
 */
package com.alvolia.app.modules.explore.model;

public class CompanyModel {
    private String company_type;
    private String ans_id;
    private String company_id;
    private String company_name;
    private String company_name_en;
    private String nname_en;
    private String nname_cn;
    /**
     * type is stored apart from company_type; neither setter touches the other field, so a caller
     * must set each one it needs.
     */
    private String type;

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getAns_id() {
        return ans_id;
    }

    public void setAns_id(String ans_id) {
        this.ans_id = ans_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name_en() {
        return company_name_en;
    }

    public void setCompany_name_en(String company_name_en) {
        this.company_name_en = company_name_en;
    }

    public String getNname_en() {
        return nname_en;
    }

    public void setNname_en(String nname_en) {
        this.nname_en = nname_en;
    }

    public String getNname_cn() {
        return nname_cn;
    }

    public void setNname_cn(String nname_cn) {
        this.nname_cn = nname_cn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
