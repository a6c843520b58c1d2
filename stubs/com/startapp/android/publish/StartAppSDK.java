// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad service that no registry here serves.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
