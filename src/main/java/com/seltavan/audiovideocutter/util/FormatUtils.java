/*
 * Turns byte counts into short size labels.
 */
package com.seltavan.audiovideocutter.util;

import java.util.Locale;

public class FormatUtils {

    /**
     * Bytes below 1024 as "N B", larger sizes with one decimal in KB, MB, GB and up.
     */
    public static String formatSize(long size) {
        if (size < 1024)
            return size + " B";
        // unit is the largest power of 1024 not above size: 1536 gives 1, so it prints 1536 / 1024
        // as "1.5 KB", and the letter comes from index unit - 1.
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
