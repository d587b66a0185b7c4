// Stand-in for a third-party SDK that no registry serves: init does nothing.
package com.mrbobabe;

import android.content.Context;

public class ZAndroidSDK {
    public static void init(Context context) {
    }
}
