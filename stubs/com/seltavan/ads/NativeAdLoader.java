// Stand-in for the ads library's native ad: load() inflates the given layout into the container
// as the slot's placeholder, and fetches no ad.
package com.seltavan.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class NativeAdLoader {
    private Context context;
    private FrameLayout container;
    private int layout;

    public void load() {
        LayoutInflater.from(context).inflate(layout, container, true);
    }

    public static class NativeAdLoaderBuilder {
        private NativeAdLoader loader = new NativeAdLoader();

        public NativeAdLoaderBuilder(Context context) {
            loader.context = context;
        }

        public NativeAdLoaderBuilder setAdUnitId(String adUnitId) {
            return this;
        }

        public NativeAdLoaderBuilder setContainer(FrameLayout container) {
            loader.container = container;
            return this;
        }

        public NativeAdLoaderBuilder setLayout(int layout) {
            loader.layout = layout;
            return this;
        }

        public NativeAdLoader build() {
            return loader;
        }
    }
}
