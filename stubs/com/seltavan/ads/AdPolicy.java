// Stand-in for the ads library's purchase state: nothing is bought here, so ads are never removed.
package com.seltavan.ads;

public class AdPolicy {
    public static boolean isAdFree() {
        return false;
    }
}
