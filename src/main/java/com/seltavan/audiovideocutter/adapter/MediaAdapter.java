/*
 * RecyclerView adapter for a list of media items that supports text filtering and multi-selection.
 * items is the caller's own list and is changed in place, while allItems is a separate copy that
 * serves as the source for filter(). Selection is tracked two ways, through each item's selected
 * flag and through selectedItems, and toggleSelection keeps the two in step. A long press starts
 * selection, after which plain taps toggle items instead of opening them. Each change to selection
 * is reported to the selection listener.
 */
package com.seltavan.audiovideocutter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltavan.audiovideocutter.listener.ItemActionListener;
import com.seltavan.audiovideocutter.listener.ItemClickListener;
import com.seltavan.audiovideocutter.model.AlbumItem;
import com.seltavan.audiovideocutter.model.MediaItem;
import com.seltavan.audiovideocutter.model.VideoItem;
import com.seltavan.audiovideocutter.util.AlbumArtUtils;
import com.seltavan.audiovideocutter.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    //Member Variables for the context, items, and layout
    private List<MediaItem> items;
    /**
     * Unfiltered copy of the list; filter() rebuilds items from it.
     */
    private List<MediaItem> allItems;
    /**
     * Selected items in the order they were chosen; its size decides whether the checkboxes are
     * shown.
     */
    private List<MediaItem> selectedItems;
    private Context context;
    private int itemLayoutResId;
    private RequestOptions glideOptions;

    // Listener.
    private ItemClickListener itemClickListener;
    /**
     * Receives selection and more-button events, and long presses are only handled when it is set.
     */
    private ItemActionListener selectionListener;

    // States.
    private boolean selectionMode = false;

    /**
     * Set this to {@code true} if you need to enable selection mode.
     *
     * @param selectionMode {@code true} to enable.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Set this to register a click callback.
     *
     * @param listener The listener.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Set this to register a selection callback.
     *
     * @param listener The listener.
     */
    public void setSelectionListener(ItemActionListener listener) {
        selectionListener = listener;
    }

    /**
     * Constructor initializes the variables
     *
     * @param context         The context
     * @param items           Item values
     * @param itemLayoutResId Layout resource
     */
    public MediaAdapter(Context context, List<MediaItem> items, int itemLayoutResId) {
        //Store the context and item list reference locally
        this.context = context;
        // Stored by reference, so filter, removeItem and addItem change the list the caller passed
        // in.
        this.items = items;
        this.allItems = new ArrayList<>();
        this.allItems.addAll(this.items);
        this.itemLayoutResId = itemLayoutResId;
        selectedItems = new ArrayList<>();
        glideOptions = new RequestOptions().centerCrop();
    }

    @NonNull
    public MediaViewHolder createMediaViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(itemLayoutResId, parent, false);
        return new MediaViewHolder(v);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MediaViewHolder) holder, position);
    }

    public void bindItem(@NonNull final MediaViewHolder holder, final int position) {
        MediaItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.size.setText(FormatUtils.formatSize(item.getSize()));

        // In selection mode, rows show checkboxes while anything is selected and show the more
        // button otherwise. Outside selection mode the more button is hidden and the checkbox is
        // left as it is.
        if (selectionMode) {
            if (getSelectedCount() > 0) {
                holder.moreButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.selected);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // AlbumItems load their album art and VideoItems load a frame from the file. Any other
        // type starts no load, so a recycled row keeps the image it showed before.
        if (item instanceof AlbumItem) {
            AlbumItem albumItem = (AlbumItem) item;
            Glide.with(context).load(AlbumArtUtils.getAlbumArtUri(albumItem.getAlbumId()))
                    .apply(glideOptions).into(holder.thumbnail);
        } else if (item instanceof VideoItem) {
            Glide.with(context).load(Uri.fromFile(new File(item.getPath())))
                    .apply(glideOptions).into(holder.thumbnail);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than taken from bindItem,
                // because rows can move after binding.
                int position = holder.getAdapterPosition();
                // Once anything is selected, a tap toggles the row, but only when a selection
                // listener is registered. With no selection, the tap goes to the click listener.
                if (getSelectedCount() > 0) {
                    if (selectionListener != null) {
                        toggleSelection(holder, position);
                        selectionListener.onItemSelected(position);
                    }
                } else {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press toggles the row even when nothing is selected yet, which is how
                // selection begins. Returning true consumes the press, so a click does not follow.
                if (selectionListener != null) {
                    toggleSelection(holder, holder.getAdapterPosition());
                    selectionListener.onItemSelected(holder.getAdapterPosition());
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    return true;
                }
                return false;
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null)
                    selectionListener.onMoreClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Flips the item's flag and adds or removes it from selectedItems so the two stay consistent,
     * then refreshes the whole list when the checkboxes need to appear or disappear.
     */
    private void toggleSelection(MediaViewHolder holder, int position) {
        MediaItem item = items.get(position);

        if (item.selected) {
            selectedItems.remove(item);
            item.selected = false;
        } else {
            item.selected = true;
            selectedItems.add(item);
        }

        holder.checkBox.setChecked(item.selected);

        // A hidden checkbox means this is the first selection (count was 0, now 1), so every row
        // is rebound to swap the more buttons for checkboxes.
        if (holder.checkBox.getVisibility() != View.VISIBLE) {
            notifyDataSetChanged();
        }

        // When the last item is deselected (count goes from 1 to 0), a full refresh brings the
        // more buttons back.
        if (getSelectedCount() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * This does not notify the adapter, so the rows go on showing their old state until they are
     * rebound.
     */
    public void clearSelection() {
        selectedItems.clear();

        for (MediaItem item : items)
            item.selected = false;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<MediaItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Only the list is replaced, and the items' selected flags are left as they are.
     */
    public void setSelectedItems(List<MediaItem> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Matching ignores case and looks for a substring of the title, so "Song" matches "My
     * Song.mp3". An empty string matches every item, and a single space leaves the current list
     * unchanged.
     */
    public void filter(String text) {
        if (text.equals(" "))
            return;
        items.clear();
        text = text.toLowerCase();
        for (MediaItem item : allItems) {
            if (item.getTitle().toLowerCase().contains(text))
                items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the filter source only; the visible items and the display are not touched.
     */
    public void setAllItems(List<? extends MediaItem> allItems) {
        this.allItems.clear();
        this.allItems.addAll(allItems);
    }

    /**
     * Removes the entry at that index from the visible list, then removes the same object from
     * allItems. No notification is sent.
     */
    public void removeItem(int position) {
        allItems.remove(items.remove(position));
    }

    public void removeItem(MediaItem item) {
        items.remove(item);
        allItems.remove(item);
    }

    /**
     * Both lists are re-sorted by MediaItem's natural ordering so the new item lands in place. No
     * notification is sent.
     */
    public void addItem(MediaItem item) {
        items.add(item);
        allItems.add(item);

        // Sort again.
        Collections.sort(items);
        Collections.sort(allItems);
    }
}
