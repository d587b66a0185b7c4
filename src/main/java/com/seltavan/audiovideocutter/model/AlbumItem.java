/*
 * A MediaItem that also keeps a song's MediaStore album id, which loadMedia reads and
 * AlbumArtUtils can turn into an art uri.
 */
package com.seltavan.audiovideocutter.model;

/**
 * A song, with the id of its album for the album art.
 */
public class AlbumItem extends MediaItem {

    private long albumId;

    public AlbumItem(String title, String path, long size, long albumId) {
        super(title, path, size);
        this.albumId = albumId;
    }

    public long getAlbumId() {
        return albumId;
    }
}
