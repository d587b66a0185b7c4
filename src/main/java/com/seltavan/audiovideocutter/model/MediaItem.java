/*
 * Holds one file's title, path and byte size, all set once in the constructor, plus a public
 * selected flag that callers change directly. compareTo supplies the order that BaseActivity sorts
 * its list by.
 */
package com.seltavan.audiovideocutter.model;

/**
 * One media file. Items sort by title, case ignored.
 */
public class MediaItem implements Comparable<MediaItem> {

    public boolean selected;
    private String title;
    private String path;
    private long size;

    public MediaItem(String title, String path, long size) {
        this.title = title;
        this.path = path;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int compareTo(MediaItem other) {
        return title.compareToIgnoreCase(other.title);
    }
}
