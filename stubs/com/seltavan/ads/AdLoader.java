// Stand-in for the ads library's ad loader: it takes its settings and loads no ad.
package com.seltavan.ads;

import android.content.Context;

public class AdLoader {

    public static class AdLoaderBuilder {
        public AdLoaderBuilder(Context context) {
        }

        public AdLoaderBuilder setAdUnitId(String adUnitId) {
            return this;
        }

        public AdLoaderBuilder setEnabled(boolean enabled) {
            return this;
        }

        public AdLoaderBuilder setListener(Runnable listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
