/*
 * Lists the media for one tool. onCreate takes the intent's action, looks up a title string of
 * that name, and picks a source: the app's folder on external storage, or a MediaStore query for
 * songs or for videos. The loaded items are sorted and handed to a MediaAdapter, and the activity
 * registers itself for taps and selection changes. Taps and more-button clicks both go through
 * fileIntent, which wraps the item's file in a FileProvider uri so another app can view or share
 * it.
 */
package com.seltavan.audiovideocutter.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.MimeTypeMap;

import com.seltavan.audiovideocutter.adapter.MediaAdapter;
import com.seltavan.audiovideocutter.listener.ItemActionListener;
import com.seltavan.audiovideocutter.listener.ItemClickListener;
import com.seltavan.audiovideocutter.model.AlbumItem;
import com.seltavan.audiovideocutter.model.MediaItem;
import com.seltavan.audiovideocutter.model.VideoItem;
import com.videocutter.musiccutter.ringtone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tool screen: it lists the media of the tool named by the intent's action.
 */
public class BaseActivity extends AppCompatActivity implements ItemClickListener, ItemActionListener {

    /**
     * Filled once in onCreate, before the adapter is built over it; fileIntent looks items up by
     * the position the adapter reports, so the two must stay in step.
     */
    private List<MediaItem> items = new ArrayList<>();
    private MediaAdapter adapter;
    private String toolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Every launch needs an action that names a string resource: an unknown name gives
        // identifier 0, and getString(0) then throws.
        String action = getIntent().getAction();
        // Each tool's name is the string named after its action.
        toolName = getString(getResources().getIdentifier(action, "string", getPackageName()));
        setTitle(toolName);

        // Any other action containing "audio", such as "merge_audio", lists songs; the rest, such
        // as "video_cutter", list videos.
        if (action.equals("studio"))
            loadStudio();
        else
            loadMedia(action.contains("audio"));
        // Sorted once, before the adapter sees the list, using MediaItem.compareTo: "Alps" comes
        // before "beach" because case is ignored.
        Collections.sort(items);

        adapter = new MediaAdapter(this, items, R.layout.item_media);
        adapter.setSelectionMode(true);
        adapter.setItemClickListener(this);
        adapter.setSelectionListener(this);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    /**
     * Videos, or with songs true the music, as MediaStore lists them.
     */
    private void loadMedia(boolean songs) {
        // With no projection all columns come back; songs are limited to rows whose IS_MUSIC is
        // non-zero, while videos take no selection.
        Cursor cursor = getContentResolver().query(songs ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                songs ? MediaStore.Audio.Media.IS_MUSIC + " != 0" : null, null, null);
        if (cursor == null)
            return;
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            // Only the audio query reads ALBUM_ID, so only songs become AlbumItems.
            items.add(songs ? new AlbumItem(title, path, size,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)))
                    : new VideoItem(title, path, size));
        }
        cursor.close();
    }

    /**
     * The studio lists the files in the app's own folder on external storage.
     */
    private void loadStudio() {
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder does not exist, which leaves the studio empty.
        if (files == null)
            return;
        for (File file : files) {
            String type = mimeType(file.getPath());
            // Only a type starting with "video/", as for "Clip.mp4", makes a VideoItem; an unknown
            // extension gives a null type and a plain MediaItem.
            items.add(type != null && type.startsWith("video/")
                    ? new VideoItem(file.getName(), file.getPath(), file.length())
                    : new MediaItem(file.getName(), file.getPath(), file.length()));
        }
    }

    private static String mimeType(String path) {
        // The extension is whatever follows the last dot, lowercased, so "Clip.MP4" looks up
        // "mp4"; with no dot, lastIndexOf gives -1 and the whole path is looked up.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }

    /**
     * A file:// uri throws on Android 7 and up when handed to another app, so files go out through
     * the FileProvider.
     */
    private Intent fileIntent(String action, int position) {
        String path = items.get(position).getPath();
        // The authority must match the provider declared for the app, and getUriForFile throws if
        // the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(action).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Viewing carries the uri as the data along with its type; sending puts the type on the
        // intent and the uri in EXTRA_STREAM.
        if (action.equals(Intent.ACTION_VIEW))
            return intent.setDataAndType(uri, mimeType(path));
        return intent.setType(mimeType(path)).putExtra(Intent.EXTRA_STREAM, uri);
    }

    @Override
    public void onItemClick(int position) {
        startActivity(fileIntent(Intent.ACTION_VIEW, position));
    }

    @Override
    public void onMoreClick(int position) {
        startActivity(fileIntent(Intent.ACTION_SEND, position));
    }

    @Override
    public void onItemSelected(int position) {
        int count = adapter.getSelectedCount();
        // With at least one item selected the title shows the count, such as "1 selected"; at zero
        // it goes back to the tool name.
        setTitle(count > 0 ? getString(R.string.selected, count) : toolName);
    }
}
