package com.alvolia.app.base.http;

/**
 * Addresses of the backend and of the web pages the app opens. The host is read from the Java
 * system property "alvolia.host" when this class is first used, so it must be set before that.
 */
public class Constant {

    /**
     * Picks the production analytics host (true) or the test one (false) in the explore screens.
     */
    public static final boolean ENV = true;

    /**
     * Scheme, host and port of the backend, with no trailing slash.
     */
    public static final String HOST = System.getProperty("alvolia.host", "http://localhost:8080");

    /**
     * Base URL of the HTTP API; the paths in ApiService are relative to it.
     */
    public static final String API_HOST = HOST + "/";

    public static final String AGREEMENT = HOST + "/pages/agreement.html";

    public static final String PRIVACY = HOST + "/pages/privacy.html";

    public static final String CANCELLATION = HOST + "/pages/cancellation.html";

    /**
     * The discover page is SEARCH_HOST + "/mini-program#/discover".
     */
    public static final String SEARCH_HOST = HOST;

    /**
     * Followed by a page route such as "patent-view?patentId=".
     */
    public static final String ANALYTICS = HOST + "/analytics/mini-program#/";
}
