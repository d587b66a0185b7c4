/*
 * View holder for one media row that looks up the row's views once, plus static helpers for
 * binding an item into a holder outside of MediaAdapter. bindItem sets the title and the formatted
 * size, hides the more button and loads a thumbnail. The thumbnail is album art for AlbumItem and
 * the video file for VideoItem. bindText sets only the two text fields.
 */
package com.seltavan.audiovideocutter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltavan.audiovideocutter.model.MediaItem;
import com.seltavan.audiovideocutter.model.VideoItem;
import com.seltavan.audiovideocutter.model.AlbumItem;
import com.seltavan.audiovideocutter.util.AlbumArtUtils;
import com.seltavan.audiovideocutter.util.FormatUtils;
import com.videocutter.musiccutter.ringtone.R;

import java.io.File;

public class MediaViewHolder extends RecyclerView.ViewHolder {

    public TextView title, size;
    public ImageView thumbnail, moreButton;
    public CheckBox checkBox;
    /**
     * findViewById returns null when the inflated layout lacks this id, so this field and
     * adPlaceholder may be null for some row layouts.
     */
    public View itemEntity;
    public FrameLayout adPlaceholder;

    public MediaViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        size = itemView.findViewById(R.id.size);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        moreButton = itemView.findViewById(R.id.btn_more);
        checkBox = itemView.findViewById(R.id.checkbox);
        itemEntity = itemView.findViewById(R.id.item_entity);
        adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
    }

    /**
     * The more button is always hidden here, whatever selection state the row had, and each call
     * builds a fresh centre-crop RequestOptions.
     */
    public static void bindItem(Context context, MediaViewHolder holder, MediaItem item) {
        holder.title.setText(item.getTitle());
        holder.size.setText(FormatUtils.formatSize(item.getSize()));
        holder.moreButton.setVisibility(View.GONE);

        // Other item types start no image load, so a reused holder keeps its previous thumbnail.
        if (item instanceof AlbumItem) {
            AlbumItem albumItem = (AlbumItem) item;
            Glide.with(context).load(AlbumArtUtils.getAlbumArtUri(albumItem.getAlbumId()))
                    .apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
        } else if (item instanceof VideoItem) {
            Glide.with(context).load(Uri.fromFile(new File(item.getPath())))
                    .apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
        }
    }

    /**
     * Touches only the text views, leaving the thumbnail, the more button and the checkbox as they
     * were.
     */
    public static void bindText(MediaViewHolder holder, MediaItem item) {
        holder.title.setText(item.getTitle());
        holder.size.setText(FormatUtils.formatSize(item.getSize()));
    }
}
