/*
 * Position-based callback for a plain tap on a row.
 */
package com.seltavan.audiovideocutter.listener;

public interface ItemClickListener {
    void onItemClick(int position);
}
