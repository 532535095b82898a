package com.alvolia.app.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Formats a duration in seconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String getStrTime(int seconds) {
        return UIUtils.formatDuring(seconds * 1000L);
    }

    /**
     * Removes script and style blocks and every HTML tag, and trims the rest.
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return null;
        }
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        text = text.replaceAll("(?s)<[^>]+>", "");
        return text.trim();
    }

    /**
     * The text, or the fallback when the text is null or empty.
     */
    public static String dataFilter(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
