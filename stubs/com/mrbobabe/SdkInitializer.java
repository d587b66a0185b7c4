// Stand-in for a third-party SDK that no registry serves: initialize does nothing.
package com.mrbobabe;

import android.content.Context;

public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
