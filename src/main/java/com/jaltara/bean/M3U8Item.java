package com.jaltara.bean;

/**
 * One playlist entry: a segment ("ts") with its duration in seconds, or an AES key ("key").
 * fileName is relative to M3U8.getBasepath() and is also the entry's local file name.
 */
public class M3U8Item {

    private String fileName;
    private float seconds;
    private String type;

    public M3U8Item(String fileName, float seconds, String type) {
        this.fileName = fileName;
        this.seconds = seconds;
        this.type = type;
    }

    /**
     * Where the entry is fetched from; always relative to the base path here, so the same as
     * getFileName().
     */
    public String getFile() {
        return fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public float getSeconds() {
        return seconds;
    }

    public String getType() {
        return type;
    }
}
