/*
 * Adds nothing to MediaItem; only the type tells videos apart from other files.
 */
package com.seltavan.audiovideocutter.model;

public class VideoItem extends MediaItem {

    public VideoItem(String title, String path, long size) {
        super(title, path, size);
    }
}
