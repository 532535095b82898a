package com.jaltara.bean;

import java.util.List;

/**
 * A parsed media playlist: every entry (segments and keys, in playlist order) named relative to
 * basepath, the directory URL they share (ending in "/").
 */
public class M3U8 {

    private String basepath;
    private List<M3U8Item> tsList;

    public M3U8(String basepath, List<M3U8Item> tsList) {
        this.basepath = basepath;
        this.tsList = tsList;
    }

    public String getBasepath() {
        return basepath;
    }

    public List<M3U8Item> getTsList() {
        return tsList;
    }
}
