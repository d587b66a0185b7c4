/*
 * Robolectric tests of BaseActivity and of the adapter and view holder behind its list. The
 * activity is launched with a tool action after rows are inserted through the content resolver or
 * files are created in the studio folder. The tests then read back the rows, the titles, the
 * selection and the intents that taps start. The last two tests use MediaAdapter and
 * MediaViewHolder directly: filtering, adding and removing items in the list the adapter was
 * given, clearing the selection, and binding a row with no adapter.
 */
package com.seltavan.audiovideocutter.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seltavan.audiovideocutter.adapter.MediaAdapter;
import com.seltavan.audiovideocutter.adapter.MediaViewHolder;
import com.seltavan.audiovideocutter.model.AlbumItem;
import com.seltavan.audiovideocutter.model.MediaItem;
import com.seltavan.audiovideocutter.model.VideoItem;
import com.videocutter.musiccutter.ringtone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.provider.MediaStore.MediaColumns.SIZE;
import static android.provider.MediaStore.MediaColumns.TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDownGlide() {
        // Glide keeps a static instance; tearing it down after each test keeps one test's Glide
        // state from reaching the next.
        Glide.tearDown();
    }

    private RecyclerView start(String action) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, new Intent(action)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.recycler_view);
    }

    private MediaViewHolder row(RecyclerView list, int position) {
        return (MediaViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private RecyclerView startStudio() throws IOException {
        // The folder name must equal the app_name string that loadStudio uses, or the studio lists
        // nothing.
        File folder = new File(Environment.getExternalStorageDirectory(), "Audio Video Cutter");
        folder.mkdirs();
        // Sorted with case ignored, Clip.mp4 becomes row 0 and a VideoItem, and notes.txt becomes
        // row 1; the tests below rely on that order.
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "Clip.mp4").createNewFile();
        return start("studio");
    }

    private void insert(Uri uri, String title, long size, Long albumId) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        values.put(SIZE, size);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        // IS_MUSIC is 1 only for songs, so they pass loadMedia's IS_MUSIC != 0 filter; video rows
        // leave both album fields null.
        values.put(MediaStore.Audio.Media.IS_MUSIC, albumId == null ? null : 1);
        context.getContentResolver().insert(uri, values);
    }

    @Test
    public void videoToolListsMediaStoreVideosSorted() {
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach", 2048, null);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Alps", 10, null);
        // "merge_video" contains no "audio", so the video query runs and the title comes from the
        // merge_video string.
        RecyclerView list = start("merge_video");
        assertEquals("Merge video", ((BaseActivity) list.getContext()).getTitle());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alps", row(list, 0).title.getText().toString());
        // Row 1 is "beach": 2048 bytes is unit 1 in formatSize, and 2048 / 1024 prints "2.0 KB".
        assertEquals("2.0 KB", row(list, 1).size.getText().toString());
    }

    @Test
    public void audioToolListsSongsWithAlbumId() {
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Song", 5, 7L);
        RecyclerView list = start("audio_cutter");
        assertEquals(1, list.getAdapter().getItemCount());
        // A long press selects the row, and the selected item carries the album id read from the
        // cursor.
        row(list, 0).itemView.performLongClick();
        assertEquals(7, ((AlbumItem) ((MediaAdapter) list.getAdapter()).getSelectedItems().get(0)).getAlbumId());
    }

    @Test
    public void studioListsItsFolderTapOpensAndMoreShares() throws IOException {
        RecyclerView list = startStudio();
        assertEquals(2, list.getAdapter().getItemCount());
        BaseActivity activity = (BaseActivity) list.getContext();
        // Row 0 is Clip.mp4, so the view intent has type video/mp4 and a FileProvider content uri.
        row(list, 0).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content", view.getData().getScheme());
        // Row 1 is notes.txt; its more button shares it through EXTRA_STREAM.
        row(list, 1).moreButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void longPressSelectsShowsCountAndCheckboxes() throws IOException {
        RecyclerView list = startStudio();
        BaseActivity activity = (BaseActivity) list.getContext();
        row(list, 0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1 selected", activity.getTitle());
        // Once something is selected, every row shows its checkbox, not only the pressed one.
        assertEquals(View.VISIBLE, row(list, 1).checkBox.getVisibility());
        assertTrue(((MediaAdapter) list.getAdapter()).getSelectedItems().get(0) instanceof VideoItem);
        // With a selection, a tap toggles it instead of opening the item.
        row(list, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Clearing the last selection brings back the tool name through onItemSelected.
        assertEquals("Studio", activity.getTitle());
        assertEquals(View.VISIBLE, row(list, 1).moreButton.getVisibility());
    }

    @Test
    public void adapterFiltersAddsRemovesAndClearsSelection() {
        MediaItem alpha = new MediaItem("Alpha", "/a", 1), beta = new MediaItem("beta", "/b", 2);
        List<MediaItem> items = new ArrayList<>(Arrays.asList(alpha, beta));
        MediaAdapter adapter = new MediaAdapter(context, items, R.layout.item_media);
        // filter works on the very list given to the adapter and matches case-insensitively: "ALP"
        // keeps only "Alpha".
        adapter.filter("ALP");
        assertEquals(Arrays.asList(alpha), items);
        // A blank query leaves the current result unchanged, while the empty string below restores
        // every item.
        adapter.filter(" ");
        assertEquals(Arrays.asList(alpha), items);
        adapter.filter("");
        assertEquals(Arrays.asList(alpha, beta), items);

        MediaItem apple = new MediaItem("apple", "/c", 3);
        adapter.addItem(apple);
        // addItem inserts in title order with case ignored, so "apple" goes between "Alpha" and
        // "beta".
        assertEquals(Arrays.asList(alpha, apple, beta), items);
        // After filter("b") the list is [beta] and removeItem(0) drops it; removing alpha while it
        // is filtered out still drops it for good, as the later empty filter shows.
        adapter.filter("b");
        adapter.removeItem(0);
        adapter.removeItem(alpha);
        adapter.filter("");
        assertEquals(Arrays.asList(apple), items);

        apple.selected = true;
        adapter.setSelectedItems(Arrays.asList(apple));
        // clearSelection resets each item's public selected flag as well as the count.
        adapter.clearSelection();
        assertFalse(apple.selected);
        assertEquals(0, adapter.getSelectedCount());
    }

    @Test
    public void viewHolderBindsRowOutsideTheAdapter() {
        MediaViewHolder holder = new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, null));
        MediaViewHolder.bindItem(context, holder, new MediaItem("Song", "/s", 1536));
        assertEquals("1.5 KB", holder.size.getText().toString());
        // The test expects bindItem on its own to leave the more button hidden.
        assertEquals(View.GONE, holder.moreButton.getVisibility());
        MediaViewHolder.bindText(holder, new MediaItem("Other", "/o", 5));
        assertEquals("Other", holder.title.getText().toString());
    }
}
