/*
 * Builds patent-search query strings from a set of filter widgets that the caller assigns to the
 * public fields. getQ combines the keyword, the two area toggles and the eight text fields into
 * one query. getEFQ builds a separate filter expression from the legal-status and patent-type
 * toggles. isCheck reports whether any filter is active. Toggle state is read live from each
 * FilterTextView's isCheck field, so each call reflects the taps made so far.
 */
package com.alvolia.app.widget;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

public class FilterManager {
    /**
     * Appended to getQ's result as given, without trimming.
     */
    public String keyword;

    /**
     * Each of the eight fields adds one " AND CODE:(text)" clause in getQ when its trimmed text is
     * non-empty.
     */
    public EditText etAbstract;
    public EditText etPatentTitle;
    public EditText etPatentSN;
    public EditText etApply;
    public EditText etClaimOfRight;
    public EditText etSpecification;
    public EditText etInventor;
    public EditText etAgent;

    public FilterTextView tv_filter_area_china;
    public FilterTextView tv_filter_area_other;

    public FilterTextView tv_filter_law_check;
    public FilterTextView tv_filter_law_invalid;
    public FilterTextView tv_filter_law_valid;

    public FilterTextView tv_filter_patent_type_facade;
    public FilterTextView tv_filter_patent_type_invent;
    public FilterTextView tv_filter_patent_type_practical;

    /**
     * True only when every text field is empty. It tests untrimmed text, so a field holding only
     * spaces counts as filled here even though getQ skips it.
     */
    private boolean isNull() {
        return TextUtils.isEmpty(etAbstract.getText().toString())
                && TextUtils.isEmpty(etPatentTitle.getText().toString())
                && TextUtils.isEmpty(etPatentSN.getText().toString())
                && TextUtils.isEmpty(etApply.getText().toString())
                && TextUtils.isEmpty(etClaimOfRight.getText().toString())
                && TextUtils.isEmpty(etSpecification.getText().toString())
                && TextUtils.isEmpty(etInventor.getText().toString())
                && TextUtils.isEmpty(etAgent.getText().toString());
    }

    public String getQ() {
        StringBuffer q = new StringBuffer();

        // Returns null instead of a query while the China area view is unassigned; every other
        // widget must be set before this runs.
        if (null == tv_filter_area_china) {
            return null;
        }

        // Ticking both areas leaves the keyword unrestricted, while ticking one wraps it and adds
        // or excludes TYPE:(CN). Example: keyword "battery", only China ticked and title "cell"
        // give "((battery)) AND TYPE:(CN) AND TTL:(cell)".
        if (tv_filter_area_china.isCheck && tv_filter_area_other.isCheck) {
            q.append(keyword);
        } else if (tv_filter_area_china.isCheck) {
            q.append("((" + keyword + ")) AND TYPE:(CN)");
        } else if (tv_filter_area_other.isCheck) {
            q.append("((" + keyword + ")) NOT TYPE:(CN)");
        }

        // When neither area is ticked, no branch above matches, so the bare keyword is added here.
        if (!tv_filter_area_china.isCheck && !tv_filter_area_other.isCheck) {
            q.append(keyword);
        }

        // Clauses follow in fixed field order, each with the user's trimmed text inserted verbatim
        // inside the parentheses.
        String abstractStr = etAbstract.getText().toString().trim();
        if (!TextUtils.isEmpty(abstractStr)) {
            q.append(" AND TA:(" + abstractStr + ")");
        }

        String tileStr = etPatentTitle.getText().toString().trim();
        if (!TextUtils.isEmpty(tileStr)) {
            q.append(" AND TTL:(" + tileStr + ")");
        }

        String pnStr = etPatentSN.getText().toString().trim();
        if (!TextUtils.isEmpty(pnStr)) {
            q.append(" AND PN:(" + pnStr + ")");
        }

        String anStr = etApply.getText().toString().trim();
        if (!TextUtils.isEmpty(anStr)) {
            q.append(" AND AN:(" + anStr + ")");
        }

        String clmsStr = etClaimOfRight.getText().toString().trim();
        if (!TextUtils.isEmpty(clmsStr)) {
            q.append(" AND CLMS:(" + clmsStr + ")");
        }

        String descStr = etSpecification.getText().toString().trim();
        if (!TextUtils.isEmpty(descStr)) {
            q.append(" AND DESC:(" + descStr + ")");
        }

        String inStr = etInventor.getText().toString().trim();
        if (!TextUtils.isEmpty(inStr)) {
            q.append(" AND IN:(" + inStr + ")");
        }

        String attnyStr = etAgent.getText().toString().trim();
        if (!TextUtils.isEmpty(attnyStr)) {
            q.append(" AND AT:(" + attnyStr + ")");
        }

        Log.e("filter", "getQ" + q.toString());
        return q.toString();
    }

    public String getEFQ() {
        StringBuffer q = new StringBuffer();
        // Returns null while the valid-status view is unassigned; the other toggles must already
        // be set.
        if (null == tv_filter_law_valid) {
            return null;
        }

        //生效状态
        Boolean que_sls = false;
        // The prefix is written once if any status is ticked, and que_sls records this so the type
        // clause below gets its AND.
        if (tv_filter_law_valid.isCheck || tv_filter_law_invalid.isCheck || tv_filter_law_check.isCheck) {
            que_sls = true;
            q.append("SIMPLE_LEGAL_STATUS:");
        }
        // Tests the three-way case first, then each pair, then singles, so exactly one value list
        // follows the prefix. Example: valid plus check gives "SIMPLE_LEGAL_STATUS:(1 OR 2)".
        if (tv_filter_law_check.isCheck && tv_filter_law_invalid.isCheck && tv_filter_law_valid.isCheck) {
            q.append("(0 OR 1 OR 2)");
        } else if (tv_filter_law_valid.isCheck && tv_filter_law_invalid.isCheck) {
            q.append("(1 OR 0)");
        } else if (tv_filter_law_valid.isCheck && tv_filter_law_check.isCheck) {
            q.append("(1 OR 2)");
        } else if (tv_filter_law_check.isCheck && tv_filter_law_invalid.isCheck) {
            q.append("(0 OR 2)");
        } else if (tv_filter_law_valid.isCheck) {
            q.append("(1)");
        } else if (tv_filter_law_invalid.isCheck) {
            q.append("(0)");
        } else if (tv_filter_law_check.isCheck) {
            q.append("(2)");
        }

        //专利类型
        if (tv_filter_patent_type_invent.isCheck || tv_filter_patent_type_practical.isCheck || tv_filter_patent_type_facade.isCheck) {
            // With no status and no type ticked, nothing is appended and the method returns an
            // empty string.
            q.append(que_sls ? "AND PATENT_TYPE:" : "PATENT_TYPE:");
        }
        // Invent contributes both A and B, so ticking all three types yields four codes.
        if (tv_filter_patent_type_invent.isCheck && tv_filter_patent_type_practical.isCheck && tv_filter_patent_type_facade.isCheck) {
            q.append("(A OR B OR U OR D)");
        } else if (tv_filter_patent_type_invent.isCheck && tv_filter_patent_type_practical.isCheck) {
            q.append("(A OR B OR U)");
        } else if (tv_filter_patent_type_invent.isCheck && tv_filter_patent_type_facade.isCheck) {
            q.append("(A OR B OR D)");
        } else if (tv_filter_patent_type_practical.isCheck && tv_filter_patent_type_facade.isCheck) {
            q.append("(U OR D)");
        } else if (tv_filter_patent_type_invent.isCheck) {
            q.append("(A OR B)");
        } else if (tv_filter_patent_type_practical.isCheck) {
            q.append("(U)");
        } else if (tv_filter_patent_type_facade.isCheck) {
            q.append("(D)");
        }

        return q.toString();
    }

    public boolean isCheck() {
        // True if any of the eight toggles is ticked or any text field is non-empty; the keyword
        // alone does not count.
        return tv_filter_area_china.isCheck || tv_filter_area_other.isCheck ||

                tv_filter_law_valid.isCheck || tv_filter_law_invalid.isCheck || tv_filter_law_check.isCheck ||

                tv_filter_patent_type_invent.isCheck || tv_filter_patent_type_practical.isCheck || tv_filter_patent_type_facade.isCheck ||

                !isNull();
    }
}
