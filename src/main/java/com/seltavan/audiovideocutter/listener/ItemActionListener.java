/*
 * Position-based row callbacks for selection changes and more-button clicks.
 */
package com.seltavan.audiovideocutter.listener;

public interface ItemActionListener {
    void onItemSelected(int position);

    void onMoreClick(int position);
}
