/*
 * Wraps one BannerData two levels deep; getAppBanner().getBannerData() yields what the banner view
 * holders bind.
 */
package com.alvolia.app.modules.home.model;

/**
 * One banner entry: {appBanner: {bannerData: {...}}}.
 */
public class AppBanner {
    private AppBannerBean appBanner;

    public AppBannerBean getAppBanner() {
        return appBanner;
    }

    public static class AppBannerBean {
        private BannerData bannerData;

        public BannerData getBannerData() {
            return bannerData;
        }
    }
}
