// Stand-in for the ads library's interstitial: it loads and shows no ad.
package com.seltavan.ads;

import android.content.Context;

public class InterstitialAd {

    public static InterstitialAd create(Context context) {
        return new InterstitialAd();
    }

    public InterstitialAd setEnabled(boolean enabled) {
        return this;
    }

    public InterstitialAd setAdUnitId(String adUnitId) {
        return this;
    }

    public void load() {
    }

    public void show() {
    }
}
