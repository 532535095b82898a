package com.alvolia.app.modules.home.model;

/**
 * A banner page. type 10000 is shown with its own layout and does not open on click; any other
 * type opens url. image is the picture shown.
 */
public class BannerData {
    private int type;
    private String url;
    private String image;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
