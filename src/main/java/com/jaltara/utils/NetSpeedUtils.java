package com.jaltara.utils;

import com.alvolia.app.utils.UIUtils;

/**
 * Formats byte counts for the download screens.
 */
public class NetSpeedUtils {

    private static NetSpeedUtils instance;

    private NetSpeedUtils() {
    }

    public static synchronized NetSpeedUtils getInstance() {
        if (instance == null) {
            instance = new NetSpeedUtils();
        }
        return instance;
    }

    /**
     * Same format as UIUtils.formetFileSize, e.g. 1536 gives "1.50K".
     */
    public String displayFileSize(long size) {
        return UIUtils.formetFileSize(size);
    }
}
